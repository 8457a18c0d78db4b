package com.mivorio.dev39066.app305783;

import android.app.Activity;

final class DeviceUtils {
    /**
     * Panels animate only for an activity that is still on screen, not one that is finishing.
     */
    static boolean shouldAnimate(Activity activity) {
        return !activity.isFinishing();
    }
}
