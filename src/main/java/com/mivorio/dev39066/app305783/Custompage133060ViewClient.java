package com.mivorio.dev39066.app305783;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows Custompage133060's progress while a page loads. Telephone, mail, map and market links go to an
 * outside app; every other link loads in the WebView.
 */
final class Custompage133060ViewClient extends WebViewClient {

    final Custompage133060 activity;

    /**
     * The byte parameter is never read.
     */
    Custompage133060ViewClient(Custompage133060 activity, byte ignored) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The flag lets a menu built later show the spinner too.
        activity.progressVisible = true;
        activity.showActionProgress();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressVisible = false;
        activity.hideActionProgress();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String action = null;
        if (url.startsWith("tel:")) {
            action = Intent.ACTION_DIAL;
        } else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
            action = Intent.ACTION_VIEW;
        }
        if (action != null) {
            try {
                activity.startActivity(new Intent(action, Uri.parse(url)));
                return true;
            } catch (ActivityNotFoundException e) {
                // no app takes the link: the WebView loads it itself
            }
        }
        view.loadUrl(url);
        return true;
    }
}
