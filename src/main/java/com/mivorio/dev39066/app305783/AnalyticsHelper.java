package com.mivorio.dev39066.app305783;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which can't be had here: it only logs what it would send.
 */
final class AnalyticsHelper {
    private static final String TAG = "AnalyticsHelper";
    private static boolean active = false;

    static void initialize(Context context) {
        active = true;
        Log.d(TAG, "initialize " + context.getPackageName());
    }

    static void startTracking(Activity activity, String category) {
        Log.d(TAG, "start " + activity.getClass().getSimpleName() + " [" + category + "]");
    }

    static void stopTracking(Activity activity) {
        Log.d(TAG, "stop " + activity.getClass().getSimpleName());
    }

    static void trackEvent(String category, String action) {
        Log.d(TAG, "event " + category + ": " + action);
    }

    static boolean isActive() {
        return active;
    }

    /**
     * Nothing leaves the device, so there is no data collection to give notice of.
     */
    static boolean shouldShowNotice(Context context) {
        return false;
    }
}
