/*
 * Feed page for channel 3. Pulls refresh it through RssRefreshCallbackC.
 */
package com.mivorio.dev39066.app305783;

/**
 * Feed page C: channel 3.
 */
public class RssFeedC extends RssFeedPage {

    @Override
    long getChannelId() {
        return 3;
    }

    @Override
    Refreshable createRefreshCallback() {
        return new RssRefreshCallbackC(this);
    }
}
