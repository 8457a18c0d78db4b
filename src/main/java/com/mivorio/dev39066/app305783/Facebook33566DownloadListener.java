package com.mivorio.dev39066.app305783;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download in Facebook33566's WebView to the app that views its URL.
 */
final class Facebook33566DownloadListener implements DownloadListener {

    final Facebook33566 activity;

    Facebook33566DownloadListener(Facebook33566 activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
