/*
 * Robolectric tests of the feed list pages, driven the way a user would drive them. Each test
 * first writes channel and entry rows through the content resolver, then opens a page as the
 * dashboard does. It then acts on the page with a local HTTP server, synthetic touches or item
 * clicks, and checks views, started services and started activities. The touch helpers share the
 * time field, so every MotionEvent is stamped 20 ms after the one before. waitFor advances real
 * time and the main looper together, so work that runs on other threads and work posted back to
 * the main thread both get to finish.
 */
package com.mivorio.dev39066.app305783;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RssPagesTest {

    /**
     * All helpers read and write the providers through this application's content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Clock for synthetic events; it starts at 0 and touch adds 20 before each use, so the first
     * event is at 20 ms.
     */
    private long time;

    /**
     * Updates the single column of the channel row whose id is appended to the channels URI; for
     * example channel(1, "url", ...) points channel 1 at the test server.
     */
    private void channel(long id, String column, String value) {
        ContentValues v = new ContentValues();
        v.put(column, value);
        app.getContentResolver().update(ContentUris.withAppendedId(ChannelsContract.CHANNELS_URI, id), v, null, null);
    }

    private long entry(long channel, String title) {
        ContentValues v = new ContentValues();
        v.put("channel_id", channel);
        v.put("title", title);
        v.put("link", "http://127.0.0.1/" + title);
        v.put("pubdate", RelativeDates.currentDate());
        return ContentUris.parseId(app.getContentResolver().insert(EntriesContract.ENTRIES_URI, v));
    }

    /** Opens a page as the dashboard does. */
    private <T extends Activity> T open(Class<T> page) {
        // setup() drives the activity through create, start and resume; idling the main looper
        // afterwards runs work the page posted, so its list is filled before any assertion.
        T activity = Robolectric.buildActivity(page, new Intent(app, page)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Polls up to 200 times. Each pass sleeps 20 ms of real time so background threads can
     * progress, and advances the looper by 20 ms so their posted results and delayed frames run,
     * for about 4 s in all. The final assertion fails the test if the condition never held.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    private void touch(View widget, int action, float y) {
        // Arguments are down time 0, event time, action, x fixed at 60, y and meta state 0.
        MotionEvent e = MotionEvent.obtain(0, time += 20, action, 60, y, 0);
        widget.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger put down at y=100 and moved down to y (not lifted). */
    private void pull(View widget, float y) {
        // With y = 140 this sends a down at 100, moves at 110, 120 and 130, then a last move at
        // exactly 140, so the finger travels y - 100 pixels.
        touch(widget, MotionEvent.ACTION_DOWN, 100);
        for (float at = 110; at < y; at += 10) {
            touch(widget, MotionEvent.ACTION_MOVE, at);
        }
        touch(widget, MotionEvent.ACTION_MOVE, y);
    }

    /**
     * Throws if the id is missing or is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyFeedStartsServiceAndShowsEntriesNewestFirst() throws Exception {
        // Locale.US keeps the day and month names in English, as RSS pubDate needs, whatever the
        // default locale is.
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        long now = System.currentTimeMillis();
        // 7260000 ms is 121 minutes and 300000 ms is 5 minutes before now. Old comes first in the
        // feed and carries the thumbnail, so the page has to reorder the items to show New first.
        final String feed = "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>T</title>"
                + "<item><title>Old</title><link>http://h/old</link><description>  Old news</description><pubDate>"
                + rfc822.format(now - 7260000) + "</pubDate><media:thumbnail url=\"t.png\"/></item>"
                + "<item><title>New</title><link>http://h/new</link><description>New</description><pubDate>"
                + rfc822.format(now - 300000) + "</pubDate></item></channel></rss>";
        // Port 0 lets the system pick a free port. Any path ending in .png gets the test image and
        // every other path gets the feed.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            byte[] body;
            try (InputStream in = getClass().getResourceAsStream("/feeds/thumb.png")) {
                body = x.getRequestURI().getPath().endsWith(".png") ? in.readAllBytes() : feed.getBytes("UTF-8");
            }
            x.sendResponseHeaders(200, body.length);
            try (OutputStream out = x.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // Channel 1 has no entries, so opening the page shows the empty view and starts
            // RssService for channel 1.
            channel(1, "url", "http://127.0.0.1:" + server.getAddress().getPort() + "/feed");
            RssFeedA page = open(RssFeedA.class);
            assertEquals(View.VISIBLE, page.findViewById(R.id.feed_empty).getVisibility());
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(RssService.class.getName(), service.getComponent().getClassName());
            assertEquals(1L, service.getLongExtra(RssService.EXTRA_CHANNEL_ID, 0));

            // Robolectric only records the started service, so the test builds it from the
            // recorded intent and runs it itself.
            Robolectric.buildService(RssService.class, service).create().startCommand(0, 1);
            final ListView list = page.listWidget.getRefreshableView();
            // Done once the old entry's thumbnail is cached and no load is pending on its row.
            EntryListAdapter.imageCache.clear();
            // The row at position 1 is the older entry, because the list is newest first.
            waitFor(() -> list.getChildCount() == 2
                    && EntryListAdapter.imageCache.containsKey(ContentUris.withAppendedId(
                            EntriesContract.ENTRIES_URI, list.getItemIdAtPosition(1)).toString())
                    && ((ImageView) list.getChildAt(1).findViewById(R.id.thumbnail)).getTag() == null);
            assertEquals(View.GONE, page.findViewById(R.id.feed_empty).getVisibility());

            View newRow = list.getChildAt(0), oldRow = list.getChildAt(1);
            assertEquals("New", text(newRow, R.id.entry_title));
            assertEquals(View.GONE, newRow.findViewById(R.id.entry_description).getVisibility());
            // 300000 ms before now reads as 5 minutes.
            assertEquals("5 minutes ago", text(newRow, R.id.entry_date));
            // Comparing constant states shows that the entry with no thumbnail shows the default
            // feed drawable.
            assertSame(page.getResources().getDrawable(R.drawable.rss_feed_default).getConstantState(),
                    ((ImageView) newRow.findViewById(R.id.thumbnail)).getDrawable().getConstantState());

            assertEquals("Old", text(oldRow, R.id.entry_title));
            assertEquals("Old news", text(oldRow, R.id.entry_description));
            // 121 minutes reads as 2 hours.
            assertEquals("2 hours ago", text(oldRow, R.id.entry_date));
            String key = ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, list.getItemIdAtPosition(1)).toString();
            // The row's bitmap is the very object held in the cache under the entry's URI, not an
            // equal copy.
            assertSame(EntryListAdapter.imageCache.get(key).get(),
                    ((BitmapDrawable) ((ImageView) oldRow.findViewById(R.id.thumbnail)).getDrawable()).getBitmap());
        } finally {
            // Stopping with no delay in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void pullPastHeaderRefreshesUntilDone() throws Exception {
        entry(1, "Only");
        // lastupdate is set to now so that the channel counts as fresh.
        channel(1, "lastupdate", RelativeDates.currentDate());
        RssFeedA page = open(RssFeedA.class);
        // A fresh channel with entries is not fetched on opening.
        assertNull(shadowOf(app).getNextStartedService());
        final View widget = page.listWidget;
        TextView label = (TextView) page.findViewById(R.id.pull_to_refresh_text);
        // The widget's first child is the pull header; the expected scroll offsets below are
        // measured in its height.
        final int header = page.listWidget.getChildAt(0).getHeight();

        // A finger travel of 2 * header + 40 is expected to scroll the widget by half that, header
        // + 20, which is 20 px past the header, so the label switches to release.
        pull(widget, 100 + 2 * header + 40);
        assertEquals(-header - 20, widget.getScrollY());
        assertEquals(page.getString(R.string.pull_to_refresh_release_label), label.getText().toString());
        // Releasing past the header starts a refresh of channel 1.
        touch(widget, MotionEvent.ACTION_UP, 100 + 2 * header + 40);
        assertEquals(page.getString(R.string.pull_to_refresh_refreshing_label), label.getText().toString());
        assertEquals(1L, shadowOf(app).getNextStartedService().getLongExtra(RssService.EXTRA_CHANNEL_ID, 0));
        // While it refreshes, the header stays shown: the scroll settles at exactly -header.
        waitFor(() -> widget.getScrollY() == -header);

        // The done broadcast is limited to this package and names channel 1; only after it does
        // the header scroll away and the label go back to pull.
        app.sendBroadcast(new Intent(RssService.ACTION_REFRESH_DONE).setPackage(app.getPackageName())
                .putExtra(RssService.EXTRA_CHANNEL_ID, 1L));
        waitFor(() -> widget.getScrollY() == 0);
        assertEquals(page.getString(R.string.pull_to_refresh_pull_label), label.getText().toString());
    }

    @Test
    public void shortPullOrPullBelowTopDoesNotRefresh() throws Exception {
        // Thirty rows make the list long enough to scroll to position 10.
        for (int i = 0; i < 30; i++) {
            entry(1, "E" + i);
        }
        channel(1, "lastupdate", RelativeDates.currentDate());
        RssFeedA page = open(RssFeedA.class);
        final View widget = page.listWidget;
        ListView list = page.listWidget.getRefreshableView();

        // A 40 px travel scrolls only 20 px, less than the header, so on release the widget
        // springs back and no service starts.
        pull(widget, 140);
        assertEquals(-20, widget.getScrollY());
        touch(widget, MotionEvent.ACTION_UP, 140);
        waitFor(() -> widget.getScrollY() == 0);
        assertNull(shadowOf(app).getNextStartedService());

        // The idle lays the list out at the new selection before its position is checked.
        list.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, list.getFirstVisiblePosition());
        // Below the top, the same gesture scrolls the list up instead: the widget stays at 0 and
        // the first visible position drops, so no refresh can start.
        pull(widget, 400);
        assertEquals(0, widget.getScrollY());
        assertTrue(list.getFirstVisiblePosition() < 10);
        touch(widget, MotionEvent.ACTION_UP, 400);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void tapFollowsTheFeedsDisplayMode() {
        // The assertions expect RssFeedA to list channel 1 and RssFeedE to list channel 5.
        long a = entry(1, "InA");
        entry(5, "InE");
        RssFeedA pageA = open(RssFeedA.class);
        ListView list = pageA.listWidget.getRefreshableView();
        // Clicks row 0 with its view, position and id, as a real tap would.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent content = shadowOf(app).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), content.getComponent().getClassName());
        assertEquals(a, content.getLongExtra(RSSClassicContentActivity.EXTRA_ENTRY_ID, 0));
        // Page A opens the in-app content activity with the entry id and display mode
        // SHOW_RSS_CONTENT.
        assertEquals("SHOW_RSS_CONTENT", content.getStringExtra(RSSClassicContentActivity.EXTRA_DISPLAY_MODE));

        list = open(RssFeedE.class).listWidget.getRefreshableView();
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent view = shadowOf(app).getNextStartedActivity();
        // Page E instead hands the entry's stored link to another app with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/InE", view.getDataString());
    }
}
