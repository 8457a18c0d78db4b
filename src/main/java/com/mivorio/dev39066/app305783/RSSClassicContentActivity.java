/*
 * Pages through every entry of one channel. onCreate runs the same entries-list query as the feed
 * page, scans it for the requested entry id to choose the start page, and hands the cursor to
 * ContentPagerAdapter. onCreateOptionsMenu creates the share provider. updateShareIntent then
 * rereads the current page's row from that same cursor when the menu is made and on each page
 * change. The other lifecycle callbacks forward to the ads, analytics and action bar helpers, and
 * the cursor stays open until onDestroy.
 */
package com.mivorio.dev39066.app305783;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Pages through the entries of one channel, opened at the entry a feed page was tapped on.
 */
public class RSSClassicContentActivity extends SherlockFragmentActivity implements ShareEnabledCheck {

    /**
     * Intent extra keys that the feed page fills when it opens this activity.
     */
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_ENTRY_ID = "entry_id";
    /** The name of a DisplayMode. */
    public static final String EXTRA_DISPLAY_MODE = "display_mode";

    /**
     * The dialog id that onCreateDialog and onPrepareDialog answer with the about dialog.
     */
    private static final int DIALOG_ABOUT = 0;
    private static final String RSS_CATEGORY = "RSS";
    private static final String SHARE_HISTORY = "share_history.xml";

    /** How the pages show an entry; SHOW_RSS_CONTENT when the intent names none. */
    DisplayMode contentOptions;
    private Cursor cursor;
    private ViewPager pager;
    private ShareActionProvider shareActionProvider;
    /**
     * Stays -1 until onCreate reads it, and onStart reapplies it to the action bar.
     */
    private int themeId = -1;

    /**
     * The page body is the content column, else the summary; with both empty or null the body is
     * empty.
     */
    static String getEntryHtml(Cursor cursor) {
        // Reads the cursor's current row, so the caller must move the cursor to the entry first.
        // For example, with content "" and summary "<p>Hi</p>", the body becomes "<p>Hi</p>".
        String body = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        if (body == null || body.equals("")) {
            body = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
        }
        // The viewport tag and the image style scale wide images down to the screen width and keep
        // their aspect ratio.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"/>"
                + "<style>img{max-width:100%;height:auto}</style></head><body>"
                + (body != null ? body : "") + "</body></html>";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_content);
        AnalyticsHelper.initialize(this);

        themeId = ActionBarHelper.getThemeId(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.setupActionBar(actionBar, false);
            ActionBarHelper.applyTheme(actionBar, themeId);
        }

        Intent intent = getIntent();
        String mode = intent.getStringExtra(EXTRA_DISPLAY_MODE);
        // valueOf throws IllegalArgumentException if the extra names no DisplayMode constant.
        contentOptions = mode != null ? DisplayMode.valueOf(mode) : DisplayMode.SHOW_RSS_CONTENT;
        // With the -1 default no row matches, because AUTOINCREMENT ids start at 1, so the pager
        // opens on the first entry.
        long entryId = intent.getLongExtra(EXTRA_ENTRY_ID, -1);

        // The same rows in the same order (newest first) as the feed page's list.
        cursor = getContentResolver().query(EntriesContract.ENTRIES_LIST_URI, null, "channel_id=?",
                new String[] { String.valueOf(intent.getLongExtra(EXTRA_CHANNEL_ID, -1)) }, null);
        // Stays 0 when the cursor is null or the id is not found. The scan leaves the cursor
        // moved, which is harmless because readers call moveToPosition.
        int position = 0;
        if (cursor != null) {
            int idColumn = cursor.getColumnIndexOrThrow("_id");
            while (cursor.moveToNext()) {
                if (cursor.getLong(idColumn) == entryId) {
                    position = cursor.getPosition();
                    break;
                }
            }
        }

        pager = (ViewPager) findViewById(R.id.rss_content_pager);
        pager.setAdapter(new ContentPagerAdapter(this, this, getSupportFragmentManager(), cursor));
        // Each page change rebuilds the share intent for the entry now shown.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateShareIntent();
            }
        });
        // A pager restored from saved state goes back to its own page afterwards.
        pager.setCurrentItem(position, false);

        AdsHelper.setupAds(this, (LinearLayout) findViewById(R.id.contentLayout), AdConfig.NONE, false);
        StartupHelper.handleStartup(this);
    }

    /**
     * True while the pager shows an entry.
     */
    @Override
    public boolean isEnabled() {
        // The share provider consults this through shareEnabledCheck. It is false before the pager
        // is set up and when the channel has no entries.
        return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
    }

    /**
     * Shares the title and link of the entry on the current page as text; no entry, no intent.
     */
    private void updateShareIntent() {
        // The menu may be created after onCreate. onCreateOptionsMenu calls this method again once
        // the provider exists.
        if (shareActionProvider == null) {
            return;
        }
        Intent share = null;
        // The page index equals the cursor row because the adapter was built on this cursor. For
        // example, page 2 reads row 2.
        if (isEnabled() && cursor.moveToPosition(pager.getCurrentItem())) {
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            // Titles may carry HTML, as the list shows them.
            title = title != null ? Html.fromHtml(title).toString() : "";
            // For example, the title "A &amp; B" with link L gives the subject "A & B" and the
            // text "A & B", a newline, then L.
            share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, title + "\n" + link);
        }
        // A null intent is passed when no entry is shown.
        shareActionProvider.setShareIntent(share);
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
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.rss_content_menu, menu);
        ActionBarHelper.inflateCommonItems(inflater, menu);
        // A new provider is made each time the menu is built, and its share history is kept in
        // SHARE_HISTORY.
        shareActionProvider = new ShareActionProvider(this, SHARE_HISTORY);
        shareActionProvider.shareEnabledCheck = this;
        menu.findItem(R.id.rss_content_share).setActionProvider(shareActionProvider);
        // Sets the intent for the page already showing, since no page change may follow.
        updateShareIntent();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The shared action bar items are handled first, and other items fall through to the
        // superclass.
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
        AnalyticsHelper.startTracking(this, RSS_CATEGORY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsHelper.handleResume(this);
    }

    @Override
    protected void onPause() {
        // The ads are suspended before the pause is forwarded.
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
        // The pager's adapter reads this cursor, so it is closed only once the activity itself is
        // torn down.
        if (cursor != null) {
            cursor.close();
        }
    }
}
