/*
 * Adds pinch zoom, gesture handling and a stepped zoom cycle to an image view. Each touch event
 * goes first to the scale detector, and to the gesture detector only while no pinch is in
 * progress. When a finger lifts, the scale is pulled back into the range from 1 to the maximum
 * zoom. adjustZoom picks the next zoom level from zoomStep, set on every layout, and zoomState,
 * which initGestures starts at 1.
 */
package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ImageViewTouch extends ImageViewTouchBase {
	
	GestureHandler scaleDetector;
	protected GestureDetector gestureDetector;
	protected int touchSlop;
	protected float currentScale;
	protected float zoomStep;
	protected int zoomState;
	protected ImageGestureListener gestureListener;
	protected ImageZoomListener scaleListener;
	protected boolean touchActive;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called after a long press has performed the view's long click; the long-click listener does
	 * the work, so nothing is left to do here.
	 */
	static void onLongClickPerformed() {
	}

	/** A double tap steps by a third of the maximum zoom, which the layout sets. */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		this.zoomStep = getMaxZoom() / 3;
	}
	
	/**
	 * With a maximum of 3 the step is 1: from 1 this returns 2; from 2 the test 2 + 2 > 3 flips
	 * zoomState to -1 and returns the maximum 3; the next call returns 1 and sets zoomState back
	 * to 1.
	 */
	protected final float adjustZoom(float zoomLevel, float maxZoom) {
		
		float nextZoom = maxZoom;
		
		if (zoomState == 1) {
			
			// Step further in while the next step stays within the limit
			if (zoomLevel + zoomStep * 2 <= maxZoom) {
				nextZoom = zoomLevel + zoomStep;
			}
			else {
				
				zoomState = -1;
			}
			
		}
		else {
			
			zoomState = 1;
			nextZoom = 1;			
		}		
				
		return nextZoom;
	}

	@Override
	protected final void initGestures() {
		
		super.initGestures();
		
		this.touchSlop = ViewConfiguration.getTouchSlop();
		this.gestureListener = new ImageGestureListener(this);
		this.scaleListener = new ImageZoomListener(this);
		
		Context context = getContext();
		// Below API 8 (Froyo) the Eclair scale detector is used.
		GestureHandler detector = Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO ?  new ScaleDetectorEclair(context) : new ScaleDetectorFroyo(context);
        detector.listener = scaleListener;
		this.scaleDetector = detector;
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			this.gestureDetector = new GestureDetector(getContext(), this.gestureListener);
		}
		else {
			// From Froyo on, the four-argument constructor builds the detector with multitouch
			// ignored.
			this.gestureDetector = new GestureDetector(getContext(), this.gestureListener, null, true);
		}
		
		this.currentScale = 1.0f;
		
		zoomState = 1;
	}

	@Override
	protected final void onScaleChanged(float scale) {
		
		super.onScaleChanged(scale);
		
		// currentScale keeps the last scale reached outside a pinch; changes made during a pinch
		// do not overwrite it.
		if (!this.scaleDetector.isInProgress()) {
			this.currentScale = scale;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		this.scaleDetector.onTouchEvent(event);
        if (!this.scaleDetector.isInProgress()) {
            this.gestureDetector.onTouchEvent(event);
        }
        
        // ACTION_MASK strips the pointer index so secondary-pointer events match the cases below.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        
        switch (action) {
            
        	case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                this.touchActive = false;
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
               
            	// Lifting a finger snaps the scale back up to 1 if shrunk below it, or down to the
            	// maximum if zoomed past it.
            	if (getScale() < 1.0f) {
                    zoomTo(1.0f, 50.0f);
                }
                                
                if (getScale() > getMaxZoom()) {
                    zoomTo(getMaxZoom(), 500.0f);
                }
                break;

            default:
                break;
        }
        
        return true;
	}

}
