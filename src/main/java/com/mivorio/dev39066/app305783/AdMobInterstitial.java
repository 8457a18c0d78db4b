package com.mivorio.dev39066.app305783;

import android.app.Activity;

/**
 * Stand-in for the AdMob interstitial, which can't be had here: it is never loaded and never shows.
 */
public final class AdMobInterstitial extends InterstitialAd {
    final String adUnitId;

    AdMobInterstitial(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected void reset() {
    }
}
