package com.mivorio.dev39066.app305783;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Action bar set-up and the menu items every page shares: About, Rate and Home.
 */
final class ActionBarHelper {
    private static final int DIALOG_ABOUT = 0;

    /**
     * The theme resource the activity runs with (its own, else the application's), 0 if unknown.
     */
    static int getThemeId(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Every page but the dashboard (isHome) shows Up, which handleMenuItem takes back home.
     */
    static void setupActionBar(ActionBar actionBar, boolean isHome) {
        actionBar.setDisplayHomeAsUpEnabled(!isHome);
    }

    /**
     * The theme itself styles the bar; a themed page only makes sure its bar is showing.
     */
    static void applyTheme(ActionBar actionBar, int themeId) {
        if (themeId != 0) {
            actionBar.show();
        }
    }

    /**
     * Applies the theme again; the bar may be null here.
     */
    static void restoreTheme(ActionBar actionBar, int themeId) {
        if (actionBar != null) {
            applyTheme(actionBar, themeId);
        }
    }

    static void inflateCommonItems(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.common_items, menu);
    }

    /**
     * Handles the common items; false for any other item.
     */
    static boolean handleMenuItem(Activity activity, MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            activity.startActivity(new Intent(activity, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (id == R.id.menu_about) {
            activity.showDialog(DIALOG_ABOUT);
        } else if (id == R.id.menu_rate) {
            try {
                LinkOpener.openUrl(activity, storeUrl(activity.getPackageName()));
            } catch (ActivityNotFoundException e) {
                // no store app on this device
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * The app's page in the store it was built for.
     */
    private static String storeUrl(String packageName) {
        if (AppStore.current() == AppStore.AMAZON_APP_STORE) {
            return "amzn://apps/android?p=" + packageName;
        }
        return "market://details?id=" + packageName;
    }
}
