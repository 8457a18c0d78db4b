/*
 * A SlidingPanel that never displays anything: it reports that it cannot show, refuses to bind or
 * show, returns layout id 0 and inflates no view, so callers get null from inflateView.
 */
package com.mivorio.dev39066.app305783;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyAdNetwork extends SlidingPanel {
    @Override
    protected final boolean canShow() {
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

    @Override
    public final boolean show(Activity activity, ViewGroup parent, AdConfig config) {
        return false;
    }

    @Override
    public final View inflateView(LayoutInflater inflater) {
        return null;
    }
}
