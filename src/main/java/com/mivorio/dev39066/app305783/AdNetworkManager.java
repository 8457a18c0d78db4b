/*
 * Chooses which banner ad network fills a view, keeping all selection state in static fields
 * shared by every instance. nextAd draws a random number in 0..99 and compares it with cumulative
 * cutoffs built from per-network percentages. loadNext instead walks a numbered fallback chain
 * through getNextAd, one step per call, until reset() or a successful nextAd sets the index back
 * to 0. Networks are created lazily and reused, and the lifecycle methods forward Activity events
 * to every instance created so far; turning fallback on leaves adMobNetwork out of both selection
 * paths.
 */
package com.mivorio.dev39066.app305783;

import android.app.Activity;
import android.view.View;

import java.util.Random;

public final class AdNetworkManager implements AdSource {
    private static boolean percentagesInitialized = false;

    private static boolean useFallback = false;

    /**
     * Share of the 100 possible draws for each network; -1 means not yet assigned.
     */
    private static int mobPartnerPercentage = -1;
    private static int adZerkPercentage = -1;
    private static int adIQuityPercentage = -1;
    private static int amazonPercentage = -1;
    private static int staticAdPercentage = -1;
    private static int adMobPercentage = -1;
    private static int millennialMediaPercentage = -1;
    private static int leadBoltPercentage = -1;
    /**
     * Exclusive upper bound of each network's range of draws in 0..99; the ranges are laid end to
     * end in the order the networks are checked.
     */
    private static int mobPartnerCutOff = -1;
    private static int adZerkCutOff = -1;
    private static int adIQuityCutOff = -1;
    private static int amazonCutOff = -1;
    private static int staticAdCutOff = -1;
    private static int adMobCutOff = -1;
    private static int millennialMediaCutOff = -1;
    private static int leadBoltCutOff = -1;


    /**
     * Created on first use and kept in these static fields; a null field means that network was
     * never used, and the lifecycle methods skip it.
     */
    private static AdZerkNetwork adZerkNetwork = null;
    private static DefaultHeaderLayout headerLayoutNetwork = null;
    private static AdIQuityNetwork adIQuityNetwork = null;
    private static AdMobNetwork adMobNetwork = null;
    private static NullAdView leadBoltNetwork = null;
    private static DefaultFooterLayout footerLayoutNetwork = null;
    private static AmazonNetwork amazonNetwork = null;
    private static EmptyAdNetwork emptyNetwork = null;

    /**
     * Forwards onResume to each network instance that exists, in a fixed order; networks never
     * created receive nothing.
     */
    static void onResume(Activity theActivity) {
        if (adMobNetwork != null) {
            adMobNetwork.onResume(theActivity);
        }
        if (headerLayoutNetwork != null) {
            headerLayoutNetwork.onResume(theActivity);
        }
        if (footerLayoutNetwork != null) {
            footerLayoutNetwork.onResume(theActivity);
        }
        if (adZerkNetwork != null) {
            adZerkNetwork.onResume(theActivity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onResume(theActivity);
        }
        if (adIQuityNetwork != null) {
            adIQuityNetwork.onResume(theActivity);
        }
        if (amazonNetwork != null) {
            amazonNetwork.onResume(theActivity);
        }
        if (emptyNetwork != null) {
            emptyNetwork.onResume(theActivity);
        }
    }

    /**
     * Changing the fallback mode marks the percentages uninitialized and resets every cutoff to -1. Passing
     * the current value leaves the cutoffs alone.
     */
    static void setUseFallback(boolean fallback) {
        if (fallback != useFallback) {
            percentagesInitialized = false;
            mobPartnerCutOff = adZerkCutOff = adIQuityCutOff = amazonCutOff = staticAdCutOff = adMobCutOff = millennialMediaCutOff = leadBoltCutOff = -1;
        }
        useFallback = fallback;
    }

    static void onPause(Activity theActivity) {
        if (adMobNetwork != null) {
            adMobNetwork.onPause(theActivity);
        }
        if (headerLayoutNetwork != null) {
            headerLayoutNetwork.onPause(theActivity);
        }
        if (footerLayoutNetwork != null) {
            footerLayoutNetwork.onPause(theActivity);
        }
        if (adZerkNetwork != null) {
            adZerkNetwork.onPause(theActivity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onPause(theActivity);
        }
        if (adIQuityNetwork != null) {
            adIQuityNetwork.onPause(theActivity);
        }
        if (amazonNetwork != null) {
            amazonNetwork.onPause(theActivity);
        }
        if (emptyNetwork != null) {
            emptyNetwork.onPause(theActivity);
        }
    }

    static void checkNetworks() {
    }

    /**
     * Passes onPause, not a destroy call, to each created network in the same order as onPause;
     * the instances remain in their static fields afterwards.
     */
    static void onDestroy(Activity theActivity) {
        if (adMobNetwork != null) {
            adMobNetwork.onPause(theActivity);
        }
        if (headerLayoutNetwork != null) {
            headerLayoutNetwork.onPause(theActivity);
        }
        if (footerLayoutNetwork != null) {
            footerLayoutNetwork.onPause(theActivity);
        }
        if (adZerkNetwork != null) {
            adZerkNetwork.onPause(theActivity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onPause(theActivity);
        }
        if (adIQuityNetwork != null) {
            adIQuityNetwork.onPause(theActivity);
        }
        if (amazonNetwork != null) {
            amazonNetwork.onPause(theActivity);
        }
        if (emptyNetwork != null) {
            emptyNetwork.onPause(theActivity);
        }
    }

    /**
     * Compile-time constants: with leadBoltEnabled false every leadBolt branch below is skipped,
     * and with adsEnabled true nextAd always makes a draw.
     */
    private static final boolean leadBoltEnabled = false;
    private static final boolean adsEnabled = true;
    /**
     * Step reached in the fallback chain; getNextAd moves it one forward on each call with a
     * non-null view.
     */
    private static int fallbackIndex = 0;
    private static final int maxFallbackIndex;
    static {
        // Evaluated once at class load, while useFallback is still false, so getAdCount() returns
        // 1 and the bound is max(1, 7) = 7; later fallback changes do not alter it.
        maxFallbackIndex = Math.max(AdNetworkManager.getAdCount(), 7);
    }

    /**
     * Counts the networks currently eligible: 1 for adMobNetwork unless fallback mode is on, plus
     * 1 if leadBolt were enabled, so 0 or 1 here.
     */
    private static int getAdCount() {
        int adCount = 0;
        if (!useFallback) {
            ++adCount;
        }
        if (leadBoltEnabled) {
            ++adCount;
        }
        return adCount;
    }

    private static SlidingPanel getAdMobNetwork() {
        if (adMobNetwork == null) {
            adMobNetwork = new AdMobNetwork();
        }
        return adMobNetwork;
    }

    private static SlidingPanel getLeadBoltNetwork() {
        if (leadBoltNetwork == null) {
            leadBoltNetwork = new NullAdView();
        }
        return leadBoltNetwork;
    }

    /**
     * Restarts the fallback chain, so the next getNextAd call begins again at step 1.
     */
    @Override
    public final void reset() {
        fallbackIndex = 0;
    }

    @Override
    public final void loadNext(View view) {
        // getNextAd runs before the null check, but with a null view it returns null without
        // touching fallbackIndex.
        final SlidingPanel slot = this.getNextAd(view);
        if (view == null) {
            return;
        }
        if (slot != null) {
            // The slot's layout id locates its container inside the given view; if none is found,
            // the slot is not bound.
            final View adView = AdViewFinder.find(view, slot.getLayoutId());
            if (adView != null) {
                slot.bindView(adView);
            }
        }
    }

    /**
     * Advances fallbackIndex by one and scans upward from the new step to maxFallbackIndex for the
     * first step mapped to an enabled network. Only step 1 matches (adMobNetwork, when fallback is
     * off), so right after reset() the first call returns it. A second call starts at step 2,
     * scans through 7 and returns null, and later calls start past 7 and return null at once.
     */
    private SlidingPanel getNextAd(View view) {
        SlidingPanel ad = null;
        if (view != null) {
            int lastFallback = fallbackIndex + 1;
            fallbackIndex = lastFallback;
            SlidingPanel nextAd = null;
            while (lastFallback <= maxFallbackIndex) {
                if (!useFallback && lastFallback == 1) {
                    nextAd = getAdMobNetwork();
                    break;
                } else if (leadBoltEnabled && lastFallback == 4) {
                    nextAd = getLeadBoltNetwork();
                    break;
                } else {
                    ++lastFallback;
                }
            }
            if (nextAd != null) {
                // The chosen panel is pointed back at this manager and marked not started, so the
                // shared instance begins fresh.
                nextAd.host = this;
                nextAd.started = false;
            }
            ad = nextAd;
        }
        return ad;
    }

    public final SlidingPanel nextAd() {
        SlidingPanel nextAd = null;
        if (adsEnabled) {
            // A new draw in 0..99 on every call.
            final int rand = new Random().nextInt(100);
            final int adCount = getAdCount();
            int cumulativePercent = 0;
            if (!useFallback) {
                cumulativePercent += AdNetworkManager.adMobPercentage;
            }
            if (leadBoltEnabled) {
                cumulativePercent += AdNetworkManager.leadBoltPercentage;
            }

            // percentages don't add up; split them evenly, the first network takes the remainder
            if (cumulativePercent != 100 && adCount > 0) {
                // With one eligible network, remainder is 100 % 1 = 0 and percent stays 100, so
                // adMobPercentage becomes 100; with two, each would get 50. With no eligible
                // network this block is skipped.
                int remainder = 100 % adCount;
                int percent = 100;
                if (adCount != 1) {
                    percent /= adCount;
                }
                if (!useFallback) {
                    adMobPercentage = percent + remainder;
                    remainder = 0;
                }
                if (leadBoltEnabled) {
                    leadBoltPercentage = percent + remainder;
                }
            }
            // While percentagesInitialized is false, the cutoffs are rebuilt as running sums:
            // adMob at 100 gives adMobCutOff 100, and a following network would get 100 plus its
            // own share.
            if (!percentagesInitialized) {
                cumulativePercent = 0;
                if (!useFallback) {
                    adMobCutOff = cumulativePercent + AdNetworkManager.adMobPercentage;
                    cumulativePercent += AdNetworkManager.adMobPercentage;
                }
                if (leadBoltEnabled) {
                    leadBoltCutOff = cumulativePercent + AdNetworkManager.leadBoltPercentage;
                    cumulativePercent += AdNetworkManager.leadBoltPercentage;
                }
            }

            // With adMobCutOff at 100, every draw from 0..99 picks adMobNetwork; in fallback mode
            // both branches are skipped and the result is null.
            if (!useFallback && rand < AdNetworkManager.adMobCutOff) {
                nextAd = getAdMobNetwork();
            }
            else if (leadBoltEnabled && rand < AdNetworkManager.leadBoltCutOff) {
                nextAd = getLeadBoltNetwork();
            }
        }
        if (nextAd != null) {
            nextAd.host = this;
            nextAd.started = false;
            // A successful pick also restarts the fallback chain used by loadNext.
            fallbackIndex = 0;
        }
        return nextAd;
    }
}
