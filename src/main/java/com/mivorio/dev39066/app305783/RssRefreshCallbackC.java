/*
 * Adapts an RssFeedC to Refreshable: each refresh() calls the feed's refresh with true.
 */
package com.mivorio.dev39066.app305783;

final class RssRefreshCallbackC implements Refreshable {
    RssRefreshCallbackC(RssFeedC rssFeed) {
        feed = rssFeed;
    }

    final RssFeedC feed;

    @Override
    public final void refresh() {
        feed.refresh(true);
    }
}
