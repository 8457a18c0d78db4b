package com.mivorio.dev39066.app305783;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScroller implements Runnable {

	final PullToRefreshBase refreshBase;

	private final Interpolator interpolator;
	private final int startValue;
	private final int endValue;
	private final Handler handler;
	private boolean scrolling;
	private long startTime;
	private int headerScroll;

	public HeaderScroller(PullToRefreshBase base, Handler handler, int startValue, int endValue) {
		refreshBase = base;
		scrolling = true;
		startTime = -1;
		headerScroll = -1;

		this.handler = handler;
		this.startValue = startValue;
		this.endValue = endValue;
		this.interpolator = new AccelerateDecelerateInterpolator();
	}

	public void cancel() {
		// Clearing the flag stops a frame that is already running from posting itself again.
		scrolling = false;
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {

		/**
		 * Only set startTime if this is the first time we're starting, else actually calculate the Y delta
		 */
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {

			// progress of the 190 ms animation, scaled to 0..1000
			long oneSecond = 1000;
			long currentTime = System.currentTimeMillis();
			long normalizedTime = (oneSecond * (currentTime - startTime)) / 190;
			// Example: 95 ms elapsed gives 500, which is halfway. Past 190 ms it clamps to 1000,
			// so the header lands exactly on endValue and the loop stops.
			normalizedTime = Math.max(Math.min(normalizedTime, oneSecond), 0);

			final int deltaY = Math.round((startValue - endValue)
					* interpolator.getInterpolation(normalizedTime / (float) oneSecond));
			headerScroll = startValue - deltaY;
			refreshBase.setHeaderScroll(headerScroll);
		}

		// If we're not at the target Y, keep going...
		if (scrolling && endValue != headerScroll) {
            // About one frame at 60 fps.
            handler.postDelayed(this, 16);
		}
	}
}
