/*
 * Robolectric tests of what RssService stores. setUp starts a fresh local HTTP server on a free
 * port for each test, serving the test feed files, and tearDown stops it. refresh points a channel
 * at one of those files, runs the service for that channel and blocks until its done broadcast.
 * entries and lastUpdate then read back the stored rows and the channel's last update time, so
 * each check happens after the service has finished.
 */
package com.mivorio.dev39066.app305783;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class RssStorageTest {
    private HttpServer server;
    private String base;
    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        // Serves src/test/resources/feeds/*; anything else is a 404.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The request path doubles as a classpath resource name, so /feeds/rss.xml is read from
        // the test resource /feeds/rss.xml.
        server.createContext("/feeds/", exchange -> {
            InputStream in = RssStorageTest.class.getResourceAsStream(exchange.getRequestURI().getPath());
            byte[] body = in == null ? new byte[0] : in.readAllBytes();
            // A missing file gets 404. A length of -1 tells HttpServer there is no body, whereas 0
            // would mean chunked, so an empty file also goes out with no body.
            exchange.sendResponseHeaders(in == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // base ends in a slash, so file names can simply be appended; the port is only known after
        // the server has started.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/feeds/";
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Points the channel at a served file, runs the service and waits for its broadcast. */
    private RssService refresh(long channelId, String file) throws Exception {
        ContentValues values = new ContentValues();
        values.put("url", base + file);
        resolver.update(ContentUris.withAppendedId(ChannelsContract.CHANNELS_URI, channelId), values, null, null);
        // Collects the channel id of each done broadcast; a broadcast without the extra records
        // -1.
        final List<Long> done = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done.add(intent.getLongExtra(RssService.EXTRA_CHANNEL_ID, -1));
            }
        };
        app.registerReceiver(receiver, new IntentFilter(RssService.ACTION_REFRESH_DONE), Context.RECEIVER_NOT_EXPORTED);
        ServiceController<RssService> controller = Robolectric.buildService(RssService.class,
                new Intent(app, RssService.class).putExtra(RssService.EXTRA_CHANNEL_ID, channelId));
        controller.create().startCommand(0, 1);
        // Waits up to 20 s. Sleeping in real time lets the service's work run, and idling the
        // looper delivers the broadcast to the receiver; the loop ends at the first broadcast.
        for (long end = System.currentTimeMillis() + 20000; done.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        app.unregisterReceiver(receiver);
        // Exactly one broadcast, carrying this channel's id, for example "[3]".
        assertEquals("[" + channelId + "]", done.toString());
        // The service must have stopped itself after the refresh.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        return controller.get();
    }

    /** Rows of the channel's list: title|link|summary|content|pubdate|thumb|media_link. */
    private List<String> entries(long channelId) {
        // No sort order is passed, so the order of the expected lists below, newest pubdate first,
        // is the list URI's own. A null column would show up as the text null, so the empty fields
        // in those lists are stored empty strings.
        List<String> rows = new ArrayList<>();
        Cursor c = resolver.query(EntriesContract.ENTRIES_LIST_URI, null, "channel_id=?",
                new String[] { Long.toString(channelId) }, null);
        while (c.moveToNext()) {
            rows.add(c.getString(c.getColumnIndexOrThrow("title")) + "|" + c.getString(c.getColumnIndexOrThrow("link"))
                    + "|" + c.getString(c.getColumnIndexOrThrow("summary")) + "|" + c.getString(c.getColumnIndexOrThrow("content"))
                    + "|" + c.getString(c.getColumnIndexOrThrow("pubdate")) + "|" + c.getString(c.getColumnIndexOrThrow("thumb"))
                    + "|" + c.getString(c.getColumnIndexOrThrow("media_link")));
        }
        c.close();
        return rows;
    }

    private String lastUpdate(long channelId) {
        Cursor c = resolver.query(ContentUris.withAppendedId(ChannelsContract.CHANNELS_URI, channelId), null, null, null, null);
        // Assumes the channel row exists; moveToFirst on an empty cursor would make getString
        // fail.
        c.moveToFirst();
        String value = c.getString(c.getColumnIndexOrThrow("lastupdate"));
        c.close();
        return value;
    }

    @Test
    public void refreshStoresNewEntriesWithThumbnails() throws Exception {
        // A list's cursor hears of the new entries (EntryListAdapter requeries on it).
        Cursor list = resolver.query(EntriesContract.ENTRIES_LIST_URI, null, "channel_id=?", new String[] { "1" }, null);
        // Atomic because the flag is set from whichever thread delivers the change notification
        // and read back on the test thread.
        final AtomicBoolean changed = new AtomicBoolean();
        list.registerContentObserver(new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed.set(true);
            }
        });
        refresh(1, "rss.xml");
        assertTrue(changed.get());
        list.close();
        String thumb = base + "thumb.png";
        // Dates are stored as yyyy-MM-dd HH:mm:ss. thumb holds an absolute URL on the test server
        // or is empty, and media_link is empty for all four items.
        assertEquals(List.of(
                "R1|http://example.com/r1|One text|<p>Full one</p>|2024-01-02 10:00:00|" + thumb + "|",
                "R2|http://example.com/r2|Two|Two <img src=\"/feeds/thumb.png\">|2024-01-02 07:00:00|" + thumb + "|",
                "R3|http://example.com/r3|Three|Three|2024-01-01 10:00:00||",
                "R4|http://example.com/r4|||2023-12-31 00:00:00||"), entries(1));
        // A successful refresh stamps lastupdate with a parseable date.
        assertNotNull(RelativeDates.parseDate(lastUpdate(1)));

        // The thumbnail is served by the provider for the entry's URI.
        Cursor c = resolver.query(EntriesContract.ENTRIES_LIST_URI, null, "channel_id=?", new String[] { "1" }, null);
        c.moveToFirst();
        // Column 0 is taken as the entry id. The first row is R1, whose stored thumbnail the
        // provider returns as a stream.
        InputStream in = resolver.openInputStream(ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, c.getLong(0)));
        c.close();
        // Not closed: closing a ParcelFileDescriptor stream needs --add-opens java.base/java.io on Java 17.
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        // 4 x 3 pixels is the size of the served test image.
        assertEquals(4, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());

        // A second run adds nothing.
        refresh(1, "rss.xml");
        // Entries that are already stored are not inserted again.
        assertEquals(4, entries(1).size());
    }

    /** Atom: xml:base joins relative links only, published before updated, ISO forms, an unreadable date as now. */
    @Test
    public void atomFeedDatesAndBases() throws Exception {
        refresh(2, "atom.xml");
        List<String> rows = entries(2);
        // The entry with the unreadable date is stored as now, so it sorts first, ahead of the two
        // dated ones.
        assertEquals(3, rows.size());
        // The relative link is joined with xml:base, while A2's absolute https link is kept as it
        // is.
        assertEquals("A1|http://example.com/blog/posts/a1.html|S1|<p>C1</p>|2024-01-03 10:30:00||", rows.get(1));
        assertEquals("A2|https://example.com/a2|S2|S2|2024-01-02 08:00:00||", rows.get(2));
        String now = rows.get(0).split("\\|")[4];
        // Within one minute of now; the row text is the failure message.
        assertTrue(rows.get(0), Math.abs(RelativeDates.parseDate(now).getTime() - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void failedRefreshStoresNothingAndToasts() throws Exception {
        // missing.xml gets a 404, which gives the download error toast; broken.xml is fetched but
        // fails to parse.
        refresh(3, "missing.xml");
        assertEquals(app.getString(R.string.rss_error_download), ShadowToast.getTextOfLatestToast());
        refresh(4, "broken.xml");
        assertEquals(app.getString(R.string.rss_error_parse), ShadowToast.getTextOfLatestToast());
        assertEquals(0, entries(3).size() + entries(4).size());
        // "" shows that both channels still have an empty lastupdate; a null would have added the
        // text null.
        assertEquals("", lastUpdate(3) + lastUpdate(4));
    }
}
