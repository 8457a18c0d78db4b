/*
 * Turns gestures on an ImageViewTouch into view actions. Flings start an animated scroll, and
 * double taps animate a zoom. Drags pan the image only while it is scaled. Long presses and single
 * taps become the view's long click and click. Each handler that moves the image calls invalidate
 * so the view redraws.
 */
package com.mivorio.dev39066.app305783;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ImageViewTouch view;
    ImageGestureListener(ImageViewTouch imageViewTouch) {
        view = imageViewTouch;
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
        // Multi-finger events, and any fling while a pinch is in progress, are left to the scale
        // detector.
        if (e1 == null || e2 == null || (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) || view.scaleDetector.isInProgress()) return false;

        // Velocity is divided by 3 to give the scroll distance, so a fling at 900 px/s scrolls 300
        // px.
        view.animateScrollBy(velocityX / 3, velocityY / 3);
        view.invalidate();
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        final float scale = view.getScale();
        // Never zoom out below 0.9
        final float targetScale = Math.min(view.getMaxZoom(), Math.max(view.adjustZoom(scale, view.getMaxZoom()), 0.9f));
        // currentScale is stored before the animation runs, so a later pinch multiplies from the
        // target scale.
        view.currentScale = targetScale;
        view.animateZoomTo(targetScale, e.getX(), e.getY(), 200f);
        view.invalidate();
        return super.onDoubleTap(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // After ImageZoomListener has set touchActive, a long press is not reported as a long
        // click.
        if (!view.touchActive) {
            view.performLongClick();
            ImageViewTouch.onLongClickPerformed();
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || e2 == null || (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) || view.scaleDetector.isInProgress()) return false;

        // At scale exactly 1 the drag is not handled and false is returned. The distances are
        // negated before they are passed to scrollBy.
        if (view.getScale() != 1f) {
            view.scrollBy(-distanceX, -distanceY);
            view.invalidate();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (view.performClick()) return true;
        return super.onSingleTapConfirmed(e);
    }
}
