/*
 * Supplies an InterstitialAd that never has anything to show. isLoaded and showAd always return
 * false, and reset does nothing.
 */
package com.mivorio.dev39066.app305783;

import android.app.Activity;

public final class ShareMenuOption extends InterstitialAd {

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
