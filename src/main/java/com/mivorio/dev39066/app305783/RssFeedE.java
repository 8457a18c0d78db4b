/*
 * Feed page for channel 5. Pulls refresh it through RssRefreshCallbackE.
 */
package com.mivorio.dev39066.app305783;

/**
 * Feed page E: channel 5.
 */
public class RssFeedE extends RssFeedPage {

    @Override
    long getChannelId() {
        return 5;
    }

    @Override
    Refreshable createRefreshCallback() {
        return new RssRefreshCallbackE(this);
    }
}
