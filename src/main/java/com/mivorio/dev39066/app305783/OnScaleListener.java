package com.mivorio.dev39066.app305783;

/**
 * Receives the steps of a pinch.
 */
public interface OnScaleListener {

    /**
     * @param deltaZoom the scale factor since the previous call (1.1 grows the image by 10%)
     * @param x the focus of the pinch in view coordinates
     * @param y the focus of the pinch in view coordinates
     * @return True if the step was used
     */
    boolean onScale(float deltaZoom, float x, float y);
}
