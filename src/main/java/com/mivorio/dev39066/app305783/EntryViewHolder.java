/*
 * Holds a row's child views found by newView and the entry id set by bindView, stored as the row
 * view's tag. A null view means the layout lacks that child, and bindView skips it.
 */
package com.mivorio.dev39066.app305783;

import android.widget.ImageView;
import android.widget.TextView;

public final class EntryViewHolder {

    TextView titleView = null;
    TextView descriptionView = null;
    TextView dateView = null;
    ImageView thumbnailView = null;
    int entryId = 0;

    protected EntryViewHolder() {
    }

}
