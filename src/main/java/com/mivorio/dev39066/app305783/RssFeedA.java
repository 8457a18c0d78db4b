/*
 * Feed page for channel 1. Pulls refresh it through RssRefreshCallbackA.
 */
package com.mivorio.dev39066.app305783;

/**
 * Feed page A: channel 1.
 */
public class RssFeedA extends RssFeedPage {

    @Override
    long getChannelId() {
        return 1;
    }

    @Override
    Refreshable createRefreshCallback() {
        return new RssRefreshCallbackA(this);
    }
}
