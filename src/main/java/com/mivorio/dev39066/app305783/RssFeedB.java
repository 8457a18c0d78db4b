/*
 * Feed page for channel 2. Pulls refresh it through RssRefreshCallbackB.
 */
package com.mivorio.dev39066.app305783;

/**
 * Feed page B: channel 2.
 */
public class RssFeedB extends RssFeedPage {

    @Override
    long getChannelId() {
        return 2;
    }

    @Override
    Refreshable createRefreshCallback() {
        return new RssRefreshCallbackB(this);
    }
}
