/*
 * Places a list in the pull-to-refresh frame that PullToRefreshBase provides, and tells the base
 * when a pull may begin. A pull may begin only when the list is scrolled to its very top or shows
 * nothing. The empty view shares that frame with the list.
 */
package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Pull to refresh around an InnerListView.
 */
public final class PullToRefreshListView extends PullToRefreshBase {

	private final InnerListView listView;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new InnerListView(this, context, attrs);
		// The list fills the inherited frame. The empty view is added later to the same frame.
		frame.addView(listView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}

	public ListView getRefreshableView() {
		return listView;
	}

	/** Moves the view into this widget's frame; the list shows it while it has no items. */
	public void setEmptyView(View emptyView) {
		// A view can have only one parent, and addView throws IllegalStateException for a view
		// that still has one, so the view is detached from its layout first.
		if (emptyView.getParent() != null) {
			((ViewGroup) emptyView.getParent()).removeView(emptyView);
		}
		frame.addView(emptyView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		listView.onViewClicked(emptyView);
	}

	@Override
	protected boolean isReadyForPull() {
		View first = listView.getChildAt(0);
		// For example, with position 0 first, top padding 0 and a first child at top 0, a pull
		// starts. If the list is scrolled 5 pixels, the child's top is -5, so the list scrolls
		// instead.
		return listView.getCount() == 0 || first == null
				|| (listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop());
	}
}
