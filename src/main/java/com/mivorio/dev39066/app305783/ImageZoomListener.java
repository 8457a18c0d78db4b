/*
 * Applies pinch zoom deltas to an ImageViewTouch, keeping the stored scale within 0.9 and maxZoom.
 */
package com.mivorio.dev39066.app305783;

final class ImageZoomListener implements OnScaleListener {
    final ImageViewTouch view;
    ImageZoomListener(ImageViewTouch imageViewTouch) {
        view = imageViewTouch;
    }

    @Override
    public boolean onScale(float deltaZoom, float x, float y) {
        view.touchActive = true;
        // The delta multiplies the stored scale, so 2 × 1.5 gives 3, which is then clamped to
        // maxZoom if that is lower.
        final float newScale = view.currentScale * deltaZoom;
        final float targetScale = Math.min(view.getMaxZoom(), Math.max(newScale, 0.9f));
        view.zoomTo(targetScale, x, y);
        view.currentScale = Math.min(view.getMaxZoom(), Math.max(targetScale, 0.9f));
        view.zoomState = 1;
        view.invalidate();
        return true;
    }
}
