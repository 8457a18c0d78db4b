package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A PullToRefreshHeader above a frame that holds the refreshable view. The negative top padding
 * keeps the header out of sight; a pull scrolls it in (a negative scroll), and releasing it past
 * its height calls the Refreshable.
 */
public abstract class PullToRefreshBase extends LinearLayout {

	/** Pixels of finger movement per pixel of header scroll. */
	private static final float FRICTION = 2.0f;

	private static final int PULL = 0;
	private static final int RELEASE = 1;
	private static final int REFRESHING = 2;

	private final PullToRefreshHeader header;
	/** Holds the refreshable view and, once set, its empty view. */
	protected final FrameLayout frame;
	private final int headerHeight;
	private final int touchSlop;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private HeaderScroller scroller;
	private Refreshable refreshable;
	private int state = PULL;
	private boolean dragging;
	private float initialY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// Edge 1 is the top edge: a down arrow.
		header = new PullToRefreshHeader(context, 1,
				context.getString(R.string.pull_to_refresh_release_label),
				context.getString(R.string.pull_to_refresh_pull_label),
				context.getString(R.string.pull_to_refresh_refreshing_label));
		header.showPull();
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		frame = new FrameLayout(context);
		addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

		header.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		headerHeight = header.getMeasuredHeight();
		setPadding(0, -headerHeight, 0, 0);
	}

	/** True when the refreshable view shows its top, so a pull down drags the header. */
	protected abstract boolean isReadyForPull();

	public final void setOnRefreshListener(Refreshable listener) {
		refreshable = listener;
	}

	/** Ends the refreshing state: the header scrolls away. */
	public final void onRefreshComplete() {
		if (state == REFRESHING) {
			state = PULL;
			header.showPull();
			smoothScrollTo(0);
		}
	}

	/** Scrolls the header in by -value pixels (0 hides it). */
	final void setHeaderScroll(int value) {
		scrollTo(0, value);
	}

	private void smoothScrollTo(int value) {
		if (scroller != null) {
			scroller.cancel();
		}
		scroller = new HeaderScroller(this, handler, getScrollY(), value);
		handler.post(scroller);
	}

	/** Starts a drag once the finger has moved down past the slop while the view is at its top. */
	private boolean checkDrag(MotionEvent event) {
		if (!dragging && state != REFRESHING && event.getY() - initialY > touchSlop && isReadyForPull()) {
			dragging = true;
			if (scroller != null) {
				scroller.cancel();
			}
		}
		return dragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dragging = false;
			initialY = event.getY();
			return false;
		}
		return event.getAction() == MotionEvent.ACTION_MOVE && checkDrag(event);
	}

	/** Gets the events no child took (e.g. over the empty view) and those of a drag. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			return state != REFRESHING && isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (checkDrag(event)) {
				int scroll = Math.round(Math.min(initialY - event.getY(), 0) / FRICTION);
				setHeaderScroll(scroll);
				if (state == PULL && -scroll >= headerHeight) {
					state = RELEASE;
					header.showRelease();
				} else if (state == RELEASE && -scroll < headerHeight) {
					state = PULL;
					header.showReversePull();
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) {
				return false;
			}
			dragging = false;
			if (state == RELEASE) {
				// Held open with the spinner until onRefreshComplete.
				state = REFRESHING;
				header.showRefreshing();
				smoothScrollTo(-headerHeight);
				if (refreshable != null) {
					refreshable.refresh();
				}
			} else {
				smoothScrollTo(0);
			}
			return true;
		}
		return false;
	}
}
