package com.mivorio.dev39066.app305783;

import android.app.Dialog;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * What the dashboard, the about page and the feed pages share: the action bar, the common menu
 * with its About dialog, and handing each moment of the page on to the ad and analytics helpers.
 */
public abstract class PageActivity extends SherlockActivity {

    private static final int DIALOG_ABOUT = 0;
    private final String analyticsCategory;
    private int themeId = -1;

    PageActivity(String analyticsCategory) {
        this.analyticsCategory = analyticsCategory;
    }

    /**
     * Shows the layout, starts analytics and sets the action bar up; isHome for the dashboard.
     */
    final void setUpPage(int layoutId, boolean isHome) {
        setContentView(layoutId);
        AnalyticsHelper.initialize(this);

        themeId = ActionBarHelper.getThemeId(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.setupActionBar(actionBar, isHome);
            ActionBarHelper.applyTheme(actionBar, themeId);
        }
    }

    /**
     * Shows the banner in the layout's contentLayout and counts the page start for the
     * interstitial; the last step of onCreate.
     */
    final void setUpAds() {
        AdsHelper.setupAds(this, (LinearLayout) findViewById(R.id.contentLayout), AdConfig.NONE, false);
        StartupHelper.handleStartup(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DIALOG_ABOUT) {
            return AboutDialogs.createAboutDialog(this);
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        if (id == DIALOG_ABOUT) {
            AboutDialogs.updateAnalyticsNotice(dialog);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarHelper.inflateCommonItems(getSupportMenuInflater(), menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AdsHelper.handleBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdsHelper.handleStart(this);
        ActionBarHelper.restoreTheme(getSupportActionBar(), themeId);
        AnalyticsHelper.startTracking(this, analyticsCategory);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsHelper.handleResume(this);
    }

    @Override
    protected void onPause() {
        AdsHelper.suspend();
        AdsHelper.handlePause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdsHelper.handleStop();
        AnalyticsHelper.stopTracking(this);
    }

    @Override
    protected void onDestroy() {
        AdsHelper.handleDestroy(this);
        super.onDestroy();
    }
}
