package com.mivorio.dev39066.app305783;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The launcher screen: a grid of every page, each with its title, subtitle and thumbnail. A tap
 * opens that page.
 */
public class DashboardActivity extends SherlockActivity implements AdapterView.OnItemClickListener {

    /**
     * In the order of the activity_titles, activity_subtitles and dashboard_thumbnails arrays.
     */
    static final Class[] PAGES = { RssFeedA.class, RssFeedB.class, RssFeedC.class, RssFeedD.class,
            RssFeedE.class, Facebook33566.class, Facebook33567.class, Custompage133060.class,
            About30407.class };

    private static final int DIALOG_ABOUT = 0;
    private DashboardAdapter adapter;
    private int themeId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        AnalyticsHelper.initialize((Context) this);

        themeId = ActionBarHelper.getThemeId(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.setupActionBar(actionBar, true);
            ActionBarHelper.applyTheme(actionBar, themeId);
        }

        adapter = new DashboardAdapter(this);
        GridView grid = (GridView) findViewById(R.id.dashboard_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);

        AdsHelper.setupAds(this, (LinearLayout) findViewById(R.id.contentLayout), AdConfig.NONE, false);
        StartupHelper.handleStartup(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, PAGES[position]));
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
        AnalyticsHelper.startTracking(this, "Dashboard");
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.refreshResources(this);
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
        adapter.release();
        AdsHelper.handleDestroy(this);
        super.onDestroy();
    }
}
