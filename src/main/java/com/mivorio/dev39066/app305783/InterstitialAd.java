package com.mivorio.dev39066.app305783;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public abstract class InterstitialAd {

    boolean enabled = true;

    protected abstract boolean isLoaded();
    protected abstract boolean showAd(Activity activity);

    /**
     * An ad shows only if it is loaded, the 15-minute cooldown has passed, and the event count has
     * reached zero.
     */
    public final boolean tryShow(Activity activity) {
        if (activity == null)
            return false;
        // Checked first, so an unloaded ad neither consumes events nor starts a cooldown.
        if (!isLoaded())
            return false;

        // Check the interstitial expiry date
        if (!getIsExpired(activity)) return false;

        // Only show once the event count has run down
        if (!getParse(activity)) return false;

        // We should be good to show the ad
        showAd(activity);
        // Saving the expiry and resetting the count follow every show, including when showAd
        // returns false.
        saveExpiryDate(activity);
        resetEventCount(activity);
        return true;
    }
    protected abstract void reset();

    /**
     * Returns whether the ad should be shown: true once the stored event count has reached zero,
     * otherwise the count is decremented and false is returned.
     */
    private static boolean getParse(Activity activity) {
        // Returns true at a count of zero; otherwise it stores the count minus one. A count of 3
        // refuses three calls, and the fourth shows the ad.
        int nextEventCount = -1;

        // If a preference-cache exists then read the values for the given activity
        SharedPreferences preferences = activity.getSharedPreferences("com.mivorio.dev39066.app305783.interstitial", Context.MODE_PRIVATE);
        if (preferences != null) {
            final String key = "interstitialAdEventCount";
            nextEventCount = preferences.getInt(key, -1);
            // A missing count is seeded first, so the first call after install is always refused.
            if (nextEventCount == -1) {
                nextEventCount = resetEventCount(activity);
            }
        }

        boolean showAd = true;
        if (nextEventCount > 0) {
            showAd = false;
            saveEventCount(activity, nextEventCount - 1);
        }
        return showAd;
    }

    private static int resetEventCount(Activity activity) {
        Random rand = new Random();
        // The stored count is 2, 3 or 4.
        int nextInt = rand.nextInt(3) + 2;
        saveEventCount(activity, nextInt);
        return nextInt;
    }

    private static void saveEventCount(Activity activity, final int nextEventCount) {
        SharedPreferences preferences;
        SharedPreferences.Editor editor;
        preferences = activity.getSharedPreferences("com.mivorio.dev39066.app305783.interstitial", Context.MODE_PRIVATE);
        editor = preferences.edit();
        final String key = "interstitialAdEventCount";
        editor.putInt(key, nextEventCount);
        editor.commit();
    }

    private static long getDateSeconds() {
        // The value is in milliseconds, matching the offset added in saveExpiryDate.
        return System.currentTimeMillis();
    }

    private static boolean getIsExpired(Activity activity) {
        // If there is no stored expiration, then we have not shown the ad
        final SharedPreferences preferences = activity.getSharedPreferences("com.mivorio.dev39066.app305783.interstitial", Context.MODE_PRIVATE);
        // A missing entry reads as -1, so any current time counts as expired.
        long secondsLeft = preferences.getLong("interstitialAdExpiration", -1);
        return getDateSeconds() > secondsLeft;
    }

    private static void saveExpiryDate(Activity activity) {
        final SharedPreferences preferences = activity.getSharedPreferences("com.mivorio.dev39066.app305783.interstitial", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        final long currentDateTimeSeconds = InterstitialAd.getDateSeconds();
        // 15 × 60 × 1000 = 900,000 ms.
        long expiryDateSeconds = currentDateTimeSeconds + (1 * 15 * 60 * 1000); // 15 minutes
        editor.putLong("interstitialAdExpiration", expiryDateSeconds);
        editor.commit();
    }
}
