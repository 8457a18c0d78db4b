/*
 * Turns raw touch events into pinch-scale callbacks by driving a TwoFingerGestureDetector by hand.
 * The second finger coming down starts a gesture and stores a copy of that event as firstEvent.
 * Each later move with two or more pointers updates the detector and reports the span ratio and
 * focus point to the shared listener. Lifting any finger, or a cancel, resets the detector, and
 * isInProgress reads the detector's own flag.
 */
package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Pinch detection through TwoFingerGestureDetector, for platforms without ScaleGestureDetector.
 */
final class ScaleDetectorEclair extends GestureHandler {
    private final TwoFingerGestureDetector detector;

    ScaleDetectorEclair(Context context) {
        // The scale is the current span over the previous one, so a span growing from 100 to 120
        // pixels reports 1.2. In onTouchEvent this callback runs only after getPreviousSpan() > 0
        // has been checked, so that path never divides by zero.
        detector = new TwoFingerGestureDetector(context, new DefaultGestureListener() {
            @Override
            public boolean onGestureChanged(TwoFingerGestureDetector d) {
                return listener.onScale(d.getCurrentSpan() / d.getPreviousSpan(), d.focusX, d.focusY);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final TwoFingerGestureDetector d = detector;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts when the second finger comes down.
                if (event.getPointerCount() == 2) {
                    // Resetting first clears any earlier gesture before the new firstEvent is
                    // stored.
                    d.reset();
                    // MotionEvent.obtain makes a copy, because the event passed in belongs to the
                    // framework and may be reused after this call returns.
                    d.firstEvent = MotionEvent.obtain(event);
                    d.inProgress = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move seen with only one pointer down is ignored, even while a pinch is in
                // progress.
                if (d.inProgress && event.getPointerCount() > 1) {
                    d.onMove(event);
                    if (d.getPreviousSpan() > 0 && d.listener.onGestureChanged(d)) {
                        // The detector measures against firstEvent: moving it here makes the next
                        // ratio a step from this event, as onScale expects.
                        d.firstEvent.recycle();
                        d.firstEvent = MotionEvent.obtain(event);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any one finger ends the pinch, even with three fingers down. A new pinch
                // starts only on a pointer-down that leaves exactly two pointers.
                d.reset();
                break;
            default:
                break;
        }
        // Returning true on every event keeps the rest of the touch stream coming to this handler.
        return true;
    }

    @Override
    public boolean isInProgress() {
        return detector.inProgress;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
