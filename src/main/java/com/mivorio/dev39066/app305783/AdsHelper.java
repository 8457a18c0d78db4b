package com.mivorio.dev39066.app305783;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Passes a page's banner moments on to AdNetworkManager.
 */
final class AdsHelper {
    /**
     * Shows the banner that the manager picks at the end of the layout.
     */
    static void setupAds(Activity activity, LinearLayout layout, AdConfig config, boolean useFallback) {
        AdNetworkManager.setUseFallback(useFallback);
        final SlidingPanel ad = new AdNetworkManager().nextAd();
        if (ad != null) {
            ad.show(activity, layout, config);
        }
    }

    static void handleStart(Activity activity) {
    }

    static void handleResume(Activity activity) {
        AdNetworkManager.onResume(activity);
    }

    static void handlePause(Activity activity) {
        AdNetworkManager.onPause(activity);
    }

    static void handleDestroy(Activity activity) {
        AdNetworkManager.onDestroy(activity);
    }

    static void handleStop() {
    }

    static void suspend() {
    }

    static void handleBackPressed(Activity activity) {
    }
}
