/*
 * Picks the interstitial to show by comparing a random draw in 0..99 against percentage cutoffs
 * held in static fields. The AdMob percentage is forced to 100, and while percentagesInitialized
 * is false it becomes the cutoff, so every draw falls below it. selectInterstitial therefore
 * returns the same AdMobInterstitial each time, marked enabled. The onAd event hooks do nothing.
 */
package com.mivorio.dev39066.app305783;

import java.util.Random;

/**
 * This class is responsible for holding and dynamically selecting the next InterstitialAd to
 * show.
 */
public final class InterstitialAdSelector {
    /**
     * Every percentage and cutoff starts at -1, meaning not yet set.
     */
    private static boolean    percentagesInitialized = false;
    private static int        tapgagePercentage = -1;
    private static int        mobPartnerPercentage = -1;
    private static int        appBrainPercentage = -1;
    private static int        adMobPercentage = -1;
    private static int        millennialMediaPercentage = -1;
    private static int        mobileCorePercentage = -1;
    private static int        tapgageCutOff = -1;
    private static int        mobPartnerCutOff = -1;
    private static int        appBrainCutOff = -1;
    private static int        adMobCutOff = -1;
    private static int        millennialMediaCutOff = -1;
    private static int        mobileCoreCutOff = -1;
    private static EmptyAdSlot emptyAdSlot = null;
    private static RateMenuOption     rateMenuOption = null;
    private static AdMobInterstitial  adMobInterstitial = null;
    private static ShareMenuOption  shareMenuOption = null;
    private static AboutMenuOption interstitialListener;

    public static InterstitialAd selectInterstitial() {
        InterstitialAd ad = null;
        final int fallbackRandom = new Random().nextInt(100);
        if (adMobPercentage != 100) {
            // using only one network; ignore percentages
            adMobPercentage = 100;
        }
        if (!percentagesInitialized) {
            adMobCutOff = adMobPercentage;
        }
        if (fallbackRandom < adMobCutOff) {
            if (adMobInterstitial == null) {
                // Created on the first selection and reused afterwards through the static field.
                adMobInterstitial = new AdMobInterstitial("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            }
            ad = adMobInterstitial;
        }
        if (ad != null) {
            // enabled is set back to true on every selection, even when the same instance is
            // returned again.
            ad.enabled = true;
        }
        return ad;
    }

    static void onAdClicked() {
    }

    static void onAdLoaded() {
    }

    static void onAdDismissed() {
    }

    static void onAdFailed() {
    }

    static void onAdShown() {
    }

    static void onAdClosed() {
    }
}
