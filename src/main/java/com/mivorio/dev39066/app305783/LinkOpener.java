package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a URL to the app that views it. Throws ActivityNotFoundException when none does.
 */
final class LinkOpener {

    static void openUrl(Context context, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A non-activity context (the about dialog's) needs a new task to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
