/*
 * Runnable that pans an ImageViewTouchBase over a fixed 500 ms along an Easing.easeOut curve. It
 * reposts itself through the view's handler on each frame, then applies one last correction from
 * getCenter.
 */
package com.mivorio.dev39066.app305783;

import android.graphics.RectF;

final class ScrollAnimation implements Runnable {
    final ImageViewTouchBase view;
    final float duration;
    final long startTime;
    final float deltaX, deltaY;
    float lastX, lastY;

    ScrollAnimation(ImageViewTouchBase base, long startTime, float deltaX, float deltaY) {
        view = base;
        duration = 500f;
        this.startTime = startTime;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        lastX = 0;
        lastY = 0;
    }

    @Override
    public void run() {
        final long t = System.currentTimeMillis();
        float elapsed = Math.min(duration, t - startTime);
        final float x = Easing.easeOut(elapsed, deltaX, duration);
        final float y = Easing.easeOut(elapsed, deltaY, duration);
        // easeOut returns the total offset so far, so only the change since the last frame is
        // panned. If x was 30 and is now 40, the pan is 10.
        view.panBy(x - lastX, y - lastY);
        lastX = x;
        lastY = y;
        if (elapsed < duration) {
            view.handler.post(this);
        } else {
            // Once time is up, any non-zero left or top offset from getCenter is scrolled away in
            // a single step.
            RectF centerRect = view.getCenter();
            if (centerRect.left != 0 || centerRect.top != 0) {
                view.scrollBy(centerRect.left, centerRect.top);
            }
        }
    }
}
