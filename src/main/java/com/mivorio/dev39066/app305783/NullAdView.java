/*
 * SlidingPanel that never appears. Every override returns null, false or 0, so it inflates no view
 * and binds nothing. show reports failure for any activity or layout.
 */
package com.mivorio.dev39066.app305783;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NullAdView extends SlidingPanel {
    @Override
    public final View inflateView(final LayoutInflater inflater) {
        return null;
    }

    @Override
    protected final boolean canShow() {
        return false;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup layout, AdConfig layoutParams) {
        return false;
    }

    @Override
    protected final boolean bindView(View view) {
        return false;
    }

    @Override
    protected final int getLayoutId() {
        return 0;
    }
}
