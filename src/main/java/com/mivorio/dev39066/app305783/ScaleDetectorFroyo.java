/*
 * Hands pinch detection to the platform ScaleGestureDetector and forwards its scale factor and
 * focus point to the same listener callback that the hand-driven handler uses.
 */
package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch detection through the platform's ScaleGestureDetector (API 8 and later).
 */
final class ScaleDetectorFroyo extends GestureHandler {
    private final ScaleGestureDetector detector;

    ScaleDetectorFroyo(Context context) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The platform's scale factor is a step from the previous event, not from the
                // start of the gesture.
                return listener.onScale(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The platform detector's result is passed back unchanged.
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean isInProgress() {
        return detector.isInProgress();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
