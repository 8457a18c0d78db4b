/*
 * Feed page for channel 4. Pulls refresh it through RssRefreshCallbackD.
 */
package com.mivorio.dev39066.app305783;

/**
 * Feed page D: channel 4.
 */
public class RssFeedD extends RssFeedPage {

    @Override
    long getChannelId() {
        return 4;
    }

    @Override
    Refreshable createRefreshCallback() {
        return new RssRefreshCallbackD(this);
    }
}
