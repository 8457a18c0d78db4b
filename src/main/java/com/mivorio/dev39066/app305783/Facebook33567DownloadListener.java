package com.mivorio.dev39066.app305783;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download in Facebook33567's WebView to the app that views its URL.
 */
final class Facebook33567DownloadListener implements DownloadListener {

    final Facebook33567 activity;

    Facebook33567DownloadListener(Facebook33567 activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
