/*
 * Routes WebView navigation for an RSSContentFragment. Page start and finish set the fragment's
 * loading flag and call its matching callback. tel links open the dialer, and mailto, geo and
 * market links go to ACTION_VIEW. Other tapped links load in the WebView if they are asset URLs
 * and otherwise go to LinkOpener. Any failure falls back to loading the URL in the WebView.
 */
package com.mivorio.dev39066.app305783;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RssWebViewClient extends WebViewClient {

    final RSSContentFragment fragment;

    RssWebViewClient(RSSContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The flag is set before the callback so the fragment sees the new state inside
        // onLoadingFinished.
        fragment.loading = false;
        fragment.onLoadingFinished();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.loading = true;
        fragment.onLoadingStarted();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            // Telephone link - Handle with native telephone application.
            try {
                Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                fragment.startActivity(dial);
            } catch (Exception ignored) {
                // If no app can take the link, the WebView tries to load it itself.
                view.loadUrl(url);
            }
        } else if (url.startsWith("mailto:") || url.startsWith("geo:")
                || url.startsWith("market://")) {
            // Email, map & market links - Handle with native application.
            try {
                Intent openlink = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                fragment.startActivity(openlink);
            } catch (Exception ignored) {
                view.loadUrl(url);
            }
        } else {
            // Other links
            boolean handled = false;
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            // UNKNOWN_TYPE means no tapped element is known. Such loads, for example redirects,
            // stay in the WebView.
            if ((hitTestResult != null) && (hitTestResult.getType() != WebView.HitTestResult.UNKNOWN_TYPE)) {
                try {
                    // Asset URLs point into the app's own assets, so they load in place.
                    if (URLUtil.isAssetUrl(url)) {
                        view.loadUrl(url);
                        handled = true;
                    } else {
                        // Handle link with an external app.
                        try {
                            // If LinkOpener throws, whether ActivityNotFoundException or anything
                            // else, handled stays false and the WebView loads the URL instead.
                            LinkOpener.openUrl(view.getContext(), url);
                            handled = true;
                        } catch (ActivityNotFoundException e) {
                            // no activity can handle the link
                        }
                    }
                } catch (Exception e) {
                    // fall back to loading the url in the WebView
                }
            }

            // If not otherwise handled, have WebView load url.
            if (!handled) {
                view.loadUrl(url);
            }
        }
        // Returning true tells the WebView not to load the URL itself, because each branch above
        // has already loaded it or sent it elsewhere.
        return true;
    }

}
