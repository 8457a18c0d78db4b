/*
 * Web chrome client that grants a database more quota than it asked for and answers geolocation
 * prompts according to the owner's geolocationEnabled flag.
 */
package com.mivorio.dev39066.app305783;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

final class SecondaryQuotaChromeClient extends WebChromeClient {
    final Facebook33567 owner;
    SecondaryQuotaChromeClient(Facebook33567 owner) {
        this.owner = owner;
    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // The quota is set to twice the estimated size, so a database expected to need 5 MB is
        // given 10 MB.
        quotaUpdater.updateQuota(estimatedSize * 2);
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Permission is granted but not retained. When the flag is false, the callback is never
        // invoked.
        if (owner.geolocationEnabled) {
            callback.invoke(origin, true, false);
        }
    }
}
