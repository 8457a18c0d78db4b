/*
 * Caches one dashboard row's title, subtitle and thumbnail views, stored as the row's tag.
 */
package com.mivorio.dev39066.app305783;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Container for UI elements
 *
 */
final class DashboardViewHolder {
    TextView titleView = null;
    TextView subtitleView = null;
    ImageView thumbnailView = null;
    int position = 0;
}
