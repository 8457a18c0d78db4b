/*
 * Adapts an RssFeedD to Refreshable: each refresh() calls the feed's refresh with true.
 */
package com.mivorio.dev39066.app305783;

final class RssRefreshCallbackD implements Refreshable {
    RssRefreshCallbackD(RssFeedD rssFeed) {
        feed = rssFeed;
    }

    final RssFeedD feed;

    @Override
    public final void refresh() {
        feed.refresh(true);
    }
}
