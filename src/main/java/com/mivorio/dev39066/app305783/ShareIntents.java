package com.mivorio.dev39066.app305783;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The share intent and the apps that take it, one model per history file name. No history is
 * stored; the name only picks the model.
 */
final class ShareIntents {

    private static final HashMap<String, ShareIntents> MODELS = new HashMap<String, ShareIntents>();

    private Context context;
    private Intent intent;
    /** The apps that take the intent; a menu item id is an index into this list. */
    List<ResolveInfo> activities = Collections.emptyList();
    ShareEnabledSource enabledSource;

    /**
     * Returns the model kept for this name, made on first use. The latest caller's context
     * resolves the apps from then on.
     */
    static synchronized ShareIntents create(Context context, String historyFileName) {
        ShareIntents model = MODELS.get(historyFileName);
        if (model == null) {
            model = new ShareIntents();
            MODELS.put(historyFileName, model);
        }
        model.context = context.getApplicationContext();
        return model;
    }

    /**
     * Sets the intent to share and resolves the apps that take it; null leaves no app.
     */
    void setIntent(Intent intent) {
        this.intent = intent;
        this.activities = intent != null
                ? context.getPackageManager().queryIntentActivities(intent, 0)
                : Collections.<ResolveInfo>emptyList();
    }

    /**
     * The share intent aimed at the app of that item, or null for an unknown item or while the
     * source says sharing is disabled.
     */
    Intent intentFor(int itemId) {
        if (itemId < 0 || itemId >= activities.size()
                || (enabledSource != null && !enabledSource.isEnabled())) {
            return null;
        }
        ActivityInfo info = activities.get(itemId).activityInfo;
        return new Intent(intent).setComponent(new ComponentName(info.packageName, info.name));
    }
}
