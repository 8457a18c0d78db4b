/*
 * A ListView whose setEmptyView forwards to the owning PullToRefreshListView. onViewClicked calls
 * ListView's own setEmptyView through super, which skips the override so the call doesn't loop
 * back to the owner.
 */
package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class InnerListView extends ListView implements ViewClickListener {

	final PullToRefreshListView owner;

	public InnerListView(PullToRefreshListView owner, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.owner = owner;
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}

	@Override
	public void setEmptyView(View emptyView) {
		owner.setEmptyView(emptyView);
	}

	@Override
	public void onViewClicked(View view) {
		super.setEmptyView(view);
	}
}
