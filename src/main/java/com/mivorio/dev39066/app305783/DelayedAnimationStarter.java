package com.mivorio.dev39066.app305783;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts the animation on the view when run (posted with a delay).
 */
final class DelayedAnimationStarter implements Runnable {
    final View view;
    final Animation animation;

    DelayedAnimationStarter(View view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        view.startAnimation(animation);
    }
}
