/*
 * WebView chrome client that grants a page geolocation, without remembering the grant, only while
 * the activity's geolocationEnabled flag is set. It answers every database quota request by
 * allowing twice the estimated size.
 */
package com.mivorio.dev39066.app305783;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

final class WebChromeClientImpl extends WebChromeClient {

    final Custompage133060 activity;

    WebChromeClientImpl(Custompage133060 activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback cb) {
        // When the flag is off, the callback is never invoked, so the page gets no answer.
        if (this.activity.geolocationEnabled) {
            cb.invoke(origin, true, false);
        }
    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
    }
}
