/*
 * Supplies a SlidingPanel that shows nothing. canShow, bindView and show return false, getLayoutId
 * returns 0 and inflateView returns null.
 */
package com.mivorio.dev39066.app305783;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DefaultHeaderLayout extends SlidingPanel {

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

    @Override
    public View inflateView(final LayoutInflater layoutInflater) {
        return null;
    }

    @Override
    public boolean show(Activity activity, ViewGroup viewGroup, AdConfig adConfig) {
        return false;
    }
}
