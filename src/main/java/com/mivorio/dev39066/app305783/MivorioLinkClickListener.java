/*
 * Click listener that opens the site URL string resource through LinkOpener, whichever view was
 * clicked.
 */
package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.view.View;

/**
 * Opens the maker's site.
 */
final class MivorioLinkClickListener implements View.OnClickListener {
    final Context context;

    MivorioLinkClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The URL is read from the stored context on every click; LinkOpener's new-task flag lets
        // that context be a non-activity one.
        LinkOpener.openUrl(context, context.getString(R.string.mivorio_site_url));
    }
}
