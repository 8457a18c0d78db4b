package com.mivorio.dev39066.app305783;

import android.view.View;

/**
 * Delegate for view on-click events.
 */
public interface ViewClickListener {
    /**
     * Notification that a view was clicked.
     * @param v The view that was clicked.
     */
    void onViewClicked(View v);
}
