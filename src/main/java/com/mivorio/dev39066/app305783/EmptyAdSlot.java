/*
 * An InterstitialAd that never reports being loaded, never shows, and has nothing to reset.
 */
package com.mivorio.dev39066.app305783;

import android.app.Activity;

public final class EmptyAdSlot extends InterstitialAd {
    @Override
    protected final boolean isLoaded() {
        return false;
    }

    @Override
    protected final boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected final void reset() {
    }
}
