package com.mivorio.dev39066.app305783;

import android.view.View;

/**
 * Stand-in for the AdMob banner network, which can't be had here: it never shows.
 */
public final class AdMobNetwork extends SlidingPanel {
    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected boolean bindView(View view) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
