/*
 * Robolectric tests of the RSS entry screen. Entries of channel 1 are inserted through the content
 * resolver, and the activity is opened with channel, entry and display-mode extras; each pager
 * page's view is then found through its fragment tag. The tests cover which page is shown first,
 * the HTML and base URL loaded, the progress view driven by the web client, tel links dialing out,
 * link mode loading the URL, and the share sub-menu and its intent. They also cover the
 * ShareIntents enable rule and the getEntryHtml fallback from content to summary.
 */
package com.mivorio.dev39066.app305783;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.MatrixCursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ActionProvider;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.fakes.RoboSubMenu;

@RunWith(RobolectricTestRunner.class)
public class RssContentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This component is registered to accept ACTION_SEND of text/plain, so a share resolves to
     * exactly this one app.
     */
    private static final ComponentName SHARER = new ComponentName("org.example.share", "org.example.share.Send");

    /** Stores an entry of channel 1 and returns its id. */
    private long entry(String title, String content, String summary, String pubdate) {
        ContentValues v = new ContentValues();
        v.put("channel_id", 1);
        v.put("title", title);
        v.put("link", "http://127.0.0.1/" + title);
        v.put("content", content);
        v.put("summary", summary);
        v.put("pubdate", pubdate);
        // insert returns the new row's URI, and parseId reads the id from its last segment.
        return ContentUris.parseId(app.getContentResolver().insert(EntriesContract.ENTRIES_URI, v));
    }

    private RSSClassicContentActivity open(long entryId, DisplayMode mode) {
        // The display mode travels as its enum name.
        Intent intent = new Intent(app, RSSClassicContentActivity.class)
                .putExtra(RSSClassicContentActivity.EXTRA_CHANNEL_ID, 1L)
                .putExtra(RSSClassicContentActivity.EXTRA_ENTRY_ID, entryId)
                .putExtra(RSSClassicContentActivity.EXTRA_DISPLAY_MODE, mode.name());
        RSSClassicContentActivity activity = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        // Idling the main looper lets posted work finish before the test reads the pages.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View page(RSSClassicContentActivity activity, long entryId) {
        // The tag has the form "android:switcher:<pager id>:<item id>", which FragmentPagerAdapter
        // gives its fragments; here the item id is the entry id.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.rss_content_pager + ":" + entryId).getView();
    }

    private void registerSharer() throws Exception {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(SHARER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(SHARER, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
    }

    @Test
    public void opensTappedEntryShowingItsHtmlWithProgressAndOutsideLinks() {
        // The three pubdates are a day apart, and the test expects the tapped middle entry at
        // pager index 1.
        entry("Newest", "<p>newest body</p>", "", "2026-01-03 10:00:00");
        long tapped = entry("Middle", "", "<b>middle summary</b>", "2026-01-02 10:00:00");
        entry("Oldest", "old", "", "2026-01-01 10:00:00");
        RSSClassicContentActivity activity = open(tapped, DisplayMode.SHOW_RSS_CONTENT);

        assertEquals(1, ((ViewPager) activity.findViewById(R.id.rss_content_pager)).getCurrentItem());
        View page = page(activity, tapped);
        assertEquals("Middle", ((TextView) page.findViewById(R.id.rss_content_title)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.rss_content_webview);
        // Middle's content is empty, so its summary is what the page's HTML must contain, loaded
        // with the entry link as base URL.
        assertEquals("http://127.0.0.1/Middle", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<b>middle summary</b>"));

        View progress = page.findViewById(R.id.rss_content_progress);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client's callbacks are called directly, with no page load, to check that the
        // progress view shows on start and is gone on finish.
        client.onPageStarted(web, "http://127.0.0.1/Middle", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(web, "http://127.0.0.1/Middle");
        assertEquals(View.GONE, progress.getVisibility());

        // A tel: link is handled outside the WebView: the method returns true and starts
        // ACTION_DIAL with the same URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:5551234"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234", dial.getDataString());
    }

    @Test
    public void openLinkInAppLoadsTheLink() {
        long tapped = entry("Linked", "body", "", "2026-01-03 10:00:00");
        RSSClassicContentActivity activity = open(tapped, DisplayMode.OPEN_LINK_IN_APP);
        WebView web = (WebView) page(activity, tapped).findViewById(R.id.rss_content_webview);
        // In this mode the entry's link is loaded as a URL instead of the entry's HTML.
        assertEquals("http://127.0.0.1/Linked", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void shareListsTextAppsAndSendsTheCurrentEntry() throws Exception {
        // The sharer has to be registered before the activity opens, because the app list is
        // resolved when the share intent is set.
        registerSharer();
        entry("Newest", "n", "", "2026-01-03 10:00:00");
        long tapped = entry("Shared", "s", "", "2026-01-02 10:00:00");
        RSSClassicContentActivity activity = open(tapped, DisplayMode.SHOW_RSS_CONTENT);
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu); // as the framework asks

        ActionProvider provider = menu.findItem(R.id.rss_content_share).getActionProvider();
        assertTrue(provider.hasSubMenu());
        RoboSubMenu apps = new RoboSubMenu(activity);
        // The sub-menu gets one item per resolved app; with only SHARER registered, that makes one
        // item.
        provider.onPrepareSubMenu(apps);
        assertEquals(1, apps.size());
        ((RoboMenuItem) apps.getItem(0)).click();

        // The click must start ACTION_SEND aimed at SHARER, with the entry title as subject and
        // its link in the text.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(SHARER, sent.getComponent());
        assertEquals("Shared", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1/Shared"));
    }

    @Test
    public void shareRulesAndEntryHtmlFallback() throws Exception {
        registerSharer();
        // The name "rules" selects a ShareIntents model of its own, apart from the one the
        // activity uses.
        ShareActionProvider provider = new ShareActionProvider(app, "rules");
        provider.setShareIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        // create with the same name returns the model that the provider just filled.
        ShareIntents model = ShareIntents.create(app, "rules");
        assertNull(model.intentFor(0)); // no check installed: disabled
        // Installing a check that returns true lets intentFor hand out intents.
        provider.shareEnabledCheck = () -> true;
        assertEquals(SHARER, model.intentFor(0).getComponent());
        // Index 1 is past the single resolved app, so no intent is returned.
        assertNull(model.intentFor(1));

        // The first row has both content and summary, and content is expected to win. The second
        // has null content and an empty summary, which is expected to give an empty body.
        MatrixCursor rows = new MatrixCursor(new String[] { "content", "summary" });
        rows.addRow(new Object[] { "<p>full</p>", "short" });
        rows.addRow(new Object[] { null, "" });
        rows.moveToFirst();
        String html = RSSClassicContentActivity.getEntryHtml(rows);
        assertTrue(html.contains("<p>full</p>") && !html.contains("short"));
        rows.moveToNext();
        assertTrue(RSSClassicContentActivity.getEntryHtml(rows).contains("<body></body>"));
    }
}
