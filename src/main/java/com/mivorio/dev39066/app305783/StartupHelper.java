package com.mivorio.dev39066.app305783;

import android.app.Activity;

final class StartupHelper {
    /**
     * A page start counts as an interstitial event: the selected interstitial shows once its
     * rules allow.
     */
    static void handleStartup(Activity activity) {
        final InterstitialAd ad = InterstitialAdSelector.selectInterstitial();
        if (ad != null) {
            ad.tryShow(activity);
        }
    }
}
