package com.mivorio.dev39066.app305783;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The about page: the app's about text with a web link and an e-mail link.
 */
public class About30407 extends SherlockActivity {

    private static final int DIALOG_ABOUT = 0;
    int themeId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about30407);
        AnalyticsHelper.initialize((Context) this);

        themeId = ActionBarHelper.getThemeId(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.setupActionBar(actionBar, false);
            ActionBarHelper.applyTheme(actionBar, themeId);
        }

        findViewById(R.id.about_web_link).setOnClickListener(
                new AboutLinkClickListener(this, getString(R.string.about_page_web_url)));
        findViewById(R.id.about_email_link).setOnClickListener(
                new AboutLinkClickListener2(this, getString(R.string.about_page_email_link)));

        AdsHelper.setupAds(this, (LinearLayout) findViewById(R.id.contentLayout), AdConfig.NONE, false);
        StartupHelper.handleStartup(this);
    }

    /**
     * Opens a web address in the browser; nothing happens when no app takes it.
     */
    void openUrl(String url) {
        try {
            LinkOpener.openUrl(this, url);
        } catch (ActivityNotFoundException e) {
            // no browser on this device
        }
    }

    /**
     * A mailto: link goes to a mail app (SENDTO), any other link to its viewer.
     */
    void openLink(String link) {
        final String action = link.startsWith("mailto:") ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW;
        try {
            startActivity(new Intent(action, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            // no app takes the link
        }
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
        AnalyticsHelper.startTracking(this, "About");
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
