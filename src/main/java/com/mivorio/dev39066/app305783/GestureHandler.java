package com.mivorio.dev39066.app305783;

import android.view.MotionEvent;

/**
 * Subclasses decide which touch events they accept and when gestures are allowed.
 */
public abstract class GestureHandler {
    /**
     * Null until the owner assigns an OnScaleListener.
     */
    OnScaleListener listener;

    /**
     * Called when a touch event is targeted at the view
     * @param event the touch event
     * @return True if the event was accepted
     */
    public abstract boolean onTouchEvent(MotionEvent event);

    /**
     * Flag defining if the touch gestures are allowed at this time
     * @return True if enabled
     */
    public abstract boolean isEnabled();

    /**
     * @return True while a pinch is going on
     */
    public abstract boolean isInProgress();
}
