/*
 * An animation listener that sets its view to GONE when the animation ends. The view is held
 * through a WeakReference, so the listener does not keep it alive; if the view has been collected,
 * the end event does nothing.
 */
package com.mivorio.dev39066.app305783;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {
    final int hiddenVisibility;
    final WeakReference<View> viewRef;

    public HideOnAnimationEnd(View theView) {
        viewRef = new WeakReference<View>(theView);
        hiddenVisibility = View.GONE;
    }

    @Override
	public final void onAnimationEnd(Animation animation) {
        final View view = viewRef.get();
        if (view != null) {
            view.setVisibility(hiddenVisibility);
        }
    }

    @Override
	public final void onAnimationRepeat(Animation animation) {
    }

    @Override
	public final void onAnimationStart(Animation animation) {
    }
}
