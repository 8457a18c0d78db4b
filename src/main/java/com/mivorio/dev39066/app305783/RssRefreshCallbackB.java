/*
 * Adapts an RssFeedB to Refreshable: each refresh() calls the feed's refresh with true.
 */
package com.mivorio.dev39066.app305783;

final class RssRefreshCallbackB implements Refreshable {
    RssRefreshCallbackB(RssFeedB rssFeed) {
        feed = rssFeed;
    }

    final RssFeedB feed;

    @Override
    public final void refresh() {
        feed.refresh(true);
    }
}
