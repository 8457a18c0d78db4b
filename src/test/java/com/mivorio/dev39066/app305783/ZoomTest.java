/*
 * Robolectric tests of ImageViewTouch zooming and panning and of ScaleDetectorEclair. setUp lays
 * out a 200x200 view holding a 100x50 bitmap. touch builds events with one pointer per coordinate
 * pair and sends them to the view, or straight to the GestureHandler in target when one is set.
 * Each touch advances SystemClock by 50 ms, which paces the taps, drags and flings that the
 * velocity and timing checks depend on. settle then runs the resulting animations in real time.
 */
package com.mivorio.dev39066.app305783;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomTest {
    /** Second pointer down / up. */
    private static final int P_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int P_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private ImageViewTouch view;
    /**
     * Null sends events through the view; the Eclair test sets it to drive a detector directly.
     */
    private GestureHandler target;
    /**
     * Set only on ACTION_DOWN, so every later event of a gesture carries the same down time.
     */
    private long downTime;

    @Before
    public void setUp() {
        view = new ImageViewTouch(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        int spec = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 200, 200);
    }

    /** Sends a touch event with one pointer per (x, y) pair, then lets 50 ms pass. */
    private void touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indexes, so id 0 is the first finger and id 1 the second.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        if (action == ACTION_DOWN) downTime = SystemClock.uptimeMillis();
        // After the pointers come meta state, button state, x and y precision 1, device 0, edge
        // flags 0, the touchscreen source and flags 0.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, props, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        if (target != null) target.onTouchEvent(e); else view.dispatchTouchEvent(e);
        e.recycle();
        SystemClock.sleep(50);
    }

    /**
     * Lets the animations run to their end. They time themselves by the wall clock, and a frame
     * that a view of another test schedules may hold the queue meanwhile, so time goes on for both.
     */
    private static void settle() {
        // About 700 ms of real time, idling the looper every 20 ms.
        for (long end = System.currentTimeMillis() + 700; System.currentTimeMillis() < end; ) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private float matrix(int index) {
        float[] v = new float[9];
        view.getImageMatrix().getValues(v);
        return v[index];
    }

    /** A pinch of two fingers on y=100 about x=100, spreading from span 200 to each span in turn. */
    private void pinch(float... spans) {
        // The fingers start at x = 0 and x = 200, a span of 200 around x = 100; spread keeps them
        // symmetric, so a span of 300 puts them at -50 and 250.
        touch(ACTION_DOWN, 0, 100);
        touch(P_DOWN, 0, 100, 200, 100);
        spread(spans);
    }

    private void spread(float... spans) {
        for (float s : spans) touch(ACTION_MOVE, 100 - s / 2, 100, 100 + s / 2, 100);
    }

    @Test
    public void doubleTapStepsZoomAnimated() {
        // 100x50 fits a 200x200 view at twice its size, centred vertically
        assertEquals(2f, matrix(Matrix.MSCALE_X), 1e-4);
        assertEquals(50f, matrix(Matrix.MTRANS_Y), 1e-4);
        assertEquals(3f, view.getMaxZoom(), 1e-4);
        touch(ACTION_DOWN, 100, 100);
        touch(ACTION_UP, 100, 100);
        touch(ACTION_DOWN, 100, 100);
        touch(ACTION_UP, 100, 100);
        // The zoom animates: straight after the double tap the scale is still 1, and it reaches 2
        // only after settle, which is 4 in matrix terms.
        assertEquals(1f, view.getScale(), 1e-4);
        settle();
        assertEquals(2f, view.getScale(), 1e-3);
        assertEquals(4f, matrix(Matrix.MSCALE_X), 1e-3);
    }

    @Test
    public void pinchScalesWithinLimitsAndReleaseSnapsBackToOne() {
        pinch(300, 400);
        assertTrue(view.scaleDetector.isInProgress());
        // 4/3 is 400/300, so the move to a span of 300 only starts the pinch and the step to 400
        // scales.
        assertEquals(4f / 3, view.getScale(), 1e-3);
        spread(1600);
        // 4/3 x 1600/400 would be 16/3, which is clamped to the maximum of 3.
        assertEquals(3f, view.getScale(), 1e-3);
        spread(300);
        // 3 x 300/1600 would be 0.5625; during a pinch the scale stops at 0.9.
        assertEquals(0.9f, view.getScale(), 1e-3);
        touch(P_UP, 0, 100, 300, 100);
        touch(ACTION_UP, 0, 100);
        settle();
        // On release the scale springs back to 1 and the image is centred again, 50 px from the
        // top.
        assertEquals(1f, view.getScale(), 1e-3);
        assertEquals(50f, matrix(Matrix.MTRANS_Y), 1e-2);
    }

    @Test
    public void dragPansOnlyWhenZoomed() {
        drag();
        // At fit scale a drag does not pan.
        assertEquals(0f, matrix(Matrix.MTRANS_X), 1e-3);
        // A fresh view, so that nothing the first drag set going is left over.
        setUp();
        view.zoomTo(2f, 100, 100);
        float x = matrix(Matrix.MTRANS_X);
        drag();
        // The finger moves from 100 to 20, and the image pans the same -80 px.
        assertEquals(-80f, matrix(Matrix.MTRANS_X) - x, 1e-3);
    }

    private void drag() {
        touch(ACTION_DOWN, 100, 100);
        touch(ACTION_MOVE, 60, 100);
        touch(ACTION_MOVE, 20, 100);
        touch(ACTION_UP, 20, 100);
    }

    @Test
    public void flingPansByAThirdOfItsVelocity() {
        view.zoomTo(2f, 100, 100);
        touch(ACTION_DOWN, 100, 100);
        touch(ACTION_MOVE, 110, 100);
        touch(ACTION_MOVE, 120, 100);
        touch(ACTION_UP, 130, 100);
        // Right after the up, the image sits at -80; the fling then adds a third of its velocity.
        assertEquals(-80f, matrix(Matrix.MTRANS_X), 1e-3);
        settle();
        // 10 px per 50 ms is 200 px/s
        assertEquals(-80f + 200f / 3, matrix(Matrix.MTRANS_X), 1f);
        // A fling whose down event never came pans nothing.
        setUp();
        view.zoomTo(2f, 100, 100);
        float x = matrix(Matrix.MTRANS_X);
        // No ACTION_DOWN here, so downTime is left from the gesture before.
        touch(ACTION_MOVE, 110, 100);
        touch(ACTION_MOVE, 120, 100);
        touch(ACTION_UP, 130, 100);
        settle();
        assertEquals(x, matrix(Matrix.MTRANS_X), 1e-3);
    }

    @Test
    public void longPressPerformsLongClick() {
        final boolean[] clicked = {false};
        view.setOnLongClickListener(v -> clicked[0] = true);
        touch(ACTION_DOWN, 100, 100);
        // A second of looper time is past the long-press timeout, so the long click fires without
        // an up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(clicked[0]);
    }

    @Test
    public void eclairDetectorReportsStepsOfThePinch() {
        final float[] got = {1, 0};
        target = new ScaleDetectorEclair(RuntimeEnvironment.getApplication());
        // Multiplies the deltas, so got[0] ends up as the total scale, and keeps the last focus x.
        target.listener = (delta, x, y) -> {
            got[0] *= delta;
            got[1] = x;
            return true;
        };
        pinch(300, 400);
        assertTrue(target.isInProgress());
        // 300/200 x 400/300 = 2, so this detector counts the pinch from its starting span of 200,
        // around x = 100.
        assertEquals(2f, got[0], 1e-4);
        assertEquals(100f, got[1], 1e-4);
        // Lifting the second finger ends the pinch.
        touch(P_UP, 0, 100, 400, 100);
        assertFalse(target.isInProgress());
    }
}
