/*
 * Tracks a two-pointer touch gesture by comparing each move event with the event that began it.
 * onMove needs firstEvent set beforehand to an event with at least two pointers. It records the
 * span between the pointers now and at the start, their midpoint, elapsed time and summed
 * pressures. The span lengths are computed lazily, with -1 marking them as not yet computed. reset
 * recycles both held events and clears the progress flags.
 */
package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TwoFingerGestureDetector {

    boolean inProgress;

    boolean handled;

    Context context;

    float edgeSlop;

    float pressureSum;

    private float prevSpanX;

    private float prevSpanY;

    private float spanX;

    private float spanY;

    MotionEvent firstEvent;

    private MotionEvent prevEvent;

    private float spanLength;

    private float prevSpanLength;

    float focusX;

    float focusY;

    float spanRatio;

    long timeDelta;

    float firstPressureSum;

    GestureListener listener;

    float velocityX;

    float velocityY;

    public TwoFingerGestureDetector(Context context, GestureListener listener) {

        ViewConfiguration vc = ViewConfiguration.get(context);
        this.context = context;
        this.listener = listener;
        this.edgeSlop = vc.getScaledEdgeSlop();
    }

    static float getCurrentX(MotionEvent e) {
        return e.getX() - e.getRawX() + e.getX(1);
    }

    static float getCurrentY(MotionEvent e) {
        return e.getY() - e.getRawY() + e.getY(1);
    }

    final void reset() {

        if (this.firstEvent != null) {
            this.firstEvent.recycle();
            this.firstEvent = null;
        }
        if (this.prevEvent != null) {
            this.prevEvent.recycle();
            this.prevEvent = null;
        }
        this.handled = false;
        this.inProgress = false;
    }

    public final float getCurrentSpan() {

        // Example: spanX=3 and spanY=4 give 5, which is kept until the next onMove resets it to
        // -1.
        if (this.spanLength == -1) {
            float dx = this.spanX;
            float dy = this.spanY;
            this.spanLength = (float)Math.sqrt(dx * dx + dy * dy);
        }
        return this.spanLength;
    }

    public final float getPreviousSpan() {

        if (this.prevSpanLength == -1) {
            float dx = this.prevSpanX;
            float dy = this.prevSpanY;
            this.prevSpanLength = (float)Math.sqrt(dx * dx + dy * dy);
        }
        return this.prevSpanLength;
    }

    final void onMove(MotionEvent e) {

        final MotionEvent oldEvent = this.prevEvent;
        if (oldEvent != null) {
            oldEvent.recycle();
        }
        // A copy is kept because the framework may recycle the event it passed in; the older copy
        // is recycled first so it is not leaked.
        this.prevEvent = MotionEvent.obtain(e);
        this.spanLength = -1;
        this.prevSpanLength = -1;
        this.spanRatio = -1;

        final MotionEvent first = this.firstEvent;
        float fx0 = first.getX(0);
        float fy0 = first.getY(0);
        float fx1 = first.getX(1);
        float fy1 = first.getY(1);
        float fx2 = e.getX(0);
        float fy2 = e.getY(0);
        float fx3 = e.getX(1);
        float fy3 = e.getY(1);

        spanX = fx3 - fx2;
        spanY = fy3 - fy2;

        // The previous span comes from the first event, so getPreviousSpan measures the span at
        // the start of the gesture.
        this.prevSpanX = fx1 - fx0;
        this.prevSpanY = fy1 - fy0;

        // Focus is the midpoint of the two current pointers: (100,200) and (300,600) give spans
        // 200 and 400, so focus is (200,400).
        this.focusX = fx2 + spanX * 0.5f;
        this.focusY = fy2 + spanY * 0.5f;

        this.timeDelta = e.getEventTime() - first.getEventTime();

        this.pressureSum = e.getPressure(0) + e.getPressure(1);
        this.firstPressureSum = first.getPressure(0) + first.getPressure(1);
    }
}
