package com.mivorio.dev39066.app305783;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download in Custompage133060's WebView to the app that views its URL.
 */
final class Custompage133060DownloadListener implements DownloadListener {

    final Custompage133060 activity;

    Custompage133060DownloadListener(Custompage133060 activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
