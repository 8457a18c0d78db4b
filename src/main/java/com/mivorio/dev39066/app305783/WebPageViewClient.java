package com.mivorio.dev39066.app305783;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The view client the web pages share: it shows the page's progress while a page loads.
 * Telephone, mail, map and market links go to an outside app; every other link loads in the
 * WebView.
 */
abstract class WebPageViewClient extends WebViewClient {

    private final Activity activity;

    WebPageViewClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sets the page's progressVisible flag (so a menu built later shows the spinner too) and shows
     * or hides its action progress.
     */
    abstract void setProgressVisible(boolean visible);

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        setProgressVisible(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        setProgressVisible(false);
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
