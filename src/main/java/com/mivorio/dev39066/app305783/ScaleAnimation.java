/*
 * Runnable that zooms an ImageViewTouchBase linearly around a fixed focus point. It reposts itself
 * through the view's handler until the duration in milliseconds has passed.
 */
package com.mivorio.dev39066.app305783;

final class ScaleAnimation implements Runnable {
    final ImageViewTouchBase view;
    final float duration;
    final long startTime;
    final float startScale;
    final float scaleSpeed;
    final float focusX, focusY;

    /**
     * The duration is in milliseconds.
     */
    ScaleAnimation(ImageViewTouchBase base, float duration, long startTime, float startScale, float scaleSpeed, float focusX, float focusY) {
        view = base;
        this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleSpeed = scaleSpeed;
        this.focusX = focusX;
        this.focusY = focusY;
    }
    @Override
    public void run() {
        final long t = System.currentTimeMillis();
        // Elapsed time is capped at the duration, so the last frame lands exactly on startScale +
        // scaleSpeed × duration. With a start of 1, a speed of 0.005 per ms and 200 ms, the scale
        // is 1.5 at 100 ms and ends at 2.0.
        float elapsed = Math.min(duration, t - startTime);
        float value = startScale + (scaleSpeed * elapsed);
        view.zoomTo(value, focusX, focusY);
        if (elapsed < duration) {
            view.handler.post(this);
        }
    }
}
