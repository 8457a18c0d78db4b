/*
 * Each start request runs its own thread, which holds the class lock while it reads the channel's
 * URL, downloads the feed, and parses it into entry rows through FeedItemParser. It then inserts
 * only the rows whose link the channel does not store yet, oldest first. Each thumbnail is
 * downloaded after its row is inserted and written to that entry's file before the thumb column is
 * filled. After every refresh a broadcast carrying the channel id is sent within the package, and
 * a failure also shows a toast. lastupdate moves only when the feed was read in full.
 */
package com.mivorio.dev39066.app305783;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Xml;

import org.jsoup.Jsoup;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Refreshes one channel on a background thread: downloads its RSS 2.0 or Atom feed, stores the
 * entries not stored yet with their thumbnails, then sends ACTION_REFRESH_DONE and stops.
 */
public final class RssService extends Service {

    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String ACTION_REFRESH_DONE = "com.mivorio.dev39066.app305783.REFRESH_DONE";

    /**
     * Namespace of the xml:base attribute.
     */
    private static final String XML_NS = "http://www.w3.org/XML/1998/namespace";
    /**
     * Media RSS namespace for media:thumbnail and media:content.
     */
    private static final String MEDIA_NS = "http://search.yahoo.com/mrss/";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing extra gives -1. No channel has that id, so url stays null,
        // new URL(null) throws MalformedURLException, an IOException, and the download error is
        // reported.
        final long channelId = intent == null ? -1 : intent.getLongExtra(EXTRA_CHANNEL_ID, -1);
        new Thread("RssService") {
            @Override
            public void run() {
                int error;
                // One refresh at a time, so a channel refreshed twice gets no duplicates.
                synchronized (RssService.class) {
                    error = refresh(channelId);
                }
                // error is a string resource id. The toast is posted to the main looper because
                // this runs on a worker thread.
                if (error != 0) {
                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(RssService.this,
                            getString(error)));
                }
                // setPackage limits the broadcast to this app. The channel id lets each feed page
                // ignore the other pages' refreshes.
                sendBroadcast(new Intent(ACTION_REFRESH_DONE).setPackage(getPackageName())
                        .putExtra(EXTRA_CHANNEL_ID, channelId));
                // stopSelf(startId) stops the service only if no later start request has arrived.
                stopSelf(startId);
            }
        }.start();
        // The service is not restarted after being killed. A lost refresh is redone on the next
        // opening or pull.
        return START_NOT_STICKY;
    }

    /** Returns 0, or the message of what failed; a failed feed stores nothing. */
    private int refresh(long channelId) {
        ContentResolver resolver = getContentResolver();
        Uri channelUri = ContentUris.withAppendedId(ChannelsContract.CHANNELS_URI, channelId);
        // Stays null when the channel row does not exist.
        String url = null;
        Cursor cursor = resolver.query(channelUri, new String[] { "url" }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                url = cursor.getString(0);
            }
            cursor.close();
        }
        List<ContentValues> entries;
        try {
            InputStream in = open(url);
            try {
                entries = parse(in, url, channelId);
            } finally {
                // The stream is closed even when parsing throws.
                in.close();
            }
        } catch (IOException e) {
            // On either failure no entries are stored and lastupdate is unchanged, so the channel
            // still counts as stale.
            return R.string.rss_error_download;
        } catch (XmlPullParserException e) {
            return R.string.rss_error_parse;
        }
        // Oldest first, so that entries of one date keep the feed's order under "_id DESC".
        for (int i = entries.size() - 1; i >= 0; i--) {
            ContentValues values = entries.get(i);
            // An entry counts as stored when its channel already has a row with the same link.
            Cursor stored = resolver.query(EntriesContract.ENTRIES_URI, new String[] { "_id" },
                    "channel_id=? AND link=?",
                    new String[] { Long.toString(channelId), values.getAsString("link") }, null);
            boolean known = stored.getCount() > 0;
            stored.close();
            if (known) {
                continue;
            }
            String thumb = values.getAsString("thumb");
            // thumb is set once its file exists, so a list never asks for a missing file.
            values.put("thumb", "");
            Uri entryUri = resolver.insert(EntriesContract.ENTRIES_URI, values);
            if (entryUri != null && !thumb.equals("")) {
                // The file is named after the new row's id, so the row must exist first.
                thumb = saveThumbnail(url, thumb,
                        RssFeedProvider.thumbnailFile(this, ContentUris.parseId(entryUri)));
                if (thumb != null) {
                    ContentValues thumbValues = new ContentValues();
                    thumbValues.put("thumb", thumb);
                    resolver.update(entryUri, thumbValues, null, null);
                }
            }
        }
        ContentValues channelValues = new ContentValues();
        // Set only after a successful parse, in the stored date form.
        channelValues.put("lastupdate", RelativeDates.currentDate());
        resolver.update(channelUri, channelValues, null, null);
        return 0;
    }

    private static InputStream open(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        // Each limit is 15 seconds, one for connecting and one for each read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return connection.getInputStream();
    }

    /** Reads the items or entries of an RSS 2.0 or Atom feed into entry values. */
    private List<ContentValues> parse(InputStream in, String feedUrl, long channelId)
            throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // With namespaces on, getName returns local names such as "encoded", and getNamespace
        // tells media: elements apart.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        FeedItemParser item = new FeedItemParser(getContentResolver(), System.currentTimeMillis(),
                true, true);
        // Relative xml:base values build on the feed's folder unless the feed names its own base.
        item.setValue("feed_xmlbase", feedUrl);
        List<ContentValues> entries = new ArrayList<ContentValues>();
        // inImage marks a channel-level <image> block. hasPubDate records whether the current item
        // gave a publication date.
        boolean inItem = false, inImage = false, hasPubDate = false;
        for (int event = next(parser); event != XmlPullParser.END_DOCUMENT; event = next(parser)) {
            String name = parser.getName();
            if (event == XmlPullParser.END_TAG) {
                // Only the end of an item or entry builds a row. Text elements consume their own
                // end tags in text().
                if (inItem && (name.equals("item") || name.equals("entry"))) {
                    inItem = false;
                    item.findThumbnail(item.description);
                    ContentValues values = new ContentValues();
                    values.put("channel_id", channelId);
                    values.put("title", item.title);
                    values.put("link", item.link);
                    // The summary is the description's plain text with markup stripped by Jsoup.
                    values.put("summary", Jsoup.parse(item.description).text());
                    // Atom content is preferred over content:encoded.
                    String content = item.content.equals("") ? item.encodedContent : item.content;
                    // With neither, the entry page shows the description's HTML.
                    values.put("content", content.equals("") ? item.description : content);
                    // An item with pubDate, date or published uses that value. Otherwise updated
                    // is used when it is not empty.
                    values.put("pubdate", hasPubDate || item.updated.equals("") ? item.pubDate
                            : item.updated);
                    values.put("thumb", item.thumbUrl);
                    values.put("media_link", item.mediaLink);
                    entries.add(values);
                } else if (name.equals("image")) {
                    inImage = false;
                }
                continue;
            }
            // Text and other events between elements are skipped.
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (name.equals("item") || name.equals("entry")) {
                // Clears the previous item's values, so each row holds only its own item's data.
                item.reset();
                inItem = true;
                hasPubDate = false;
            }
            String base = parser.getAttributeValue(XML_NS, "base");
            if (base != null) {
                // xml:base inside an item sets that item's base. Elsewhere it replaces the
                // feed-level base.
                item.setValue(inItem ? "xmlbase" : "feed_xmlbase", base);
            }
            if (!inItem) {
                if (name.equals("image")) {
                    inImage = true;
                } else if ((inImage && name.equals("url")) || name.equals("logo")) {
                    item.setValue("channel_image", text(parser));
                }
            } else if (MEDIA_NS.equals(parser.getNamespace())) {
                if (name.equals("thumbnail")) {
                    set(item, "thumb", parser.getAttributeValue(null, "url"));
                } else if (name.equals("content")) {
                    set(item, "media_link", parser.getAttributeValue(null, "url"));
                }
            } else if (name.equals("link")) {
                // RSS gives the link as text, Atom as href of the alternate link.
                String href = parser.getAttributeValue(null, "href");
                String rel = parser.getAttributeValue(null, "rel");
                if (href == null) {
                    item.setValue("link", text(parser));
                } else if (rel == null || rel.equals("alternate")) {
                    item.setValue("link", href);
                }
            } else if (name.equals("enclosure")) {
                String type = parser.getAttributeValue(null, "type");
                // Only image enclosures become thumbnails. Audio and other types are ignored.
                if (type != null && type.startsWith("image/")) {
                    set(item, "thumb", parser.getAttributeValue(null, "url"));
                }
            } else if (name.equals("title")) {
                item.setValue("title", text(parser));
            } else if (name.equals("description") || name.equals("summary")) {
                item.setValue("description", text(parser));
            } else if (name.equals("content")) {
                item.setValue("content", text(parser));
            } else if (name.equals("encoded")) {
                item.setValue("encoded", text(parser));
            } else if (name.equals("pubDate") || name.equals("date") || name.equals("published")) {
                item.setValue("pubdate", text(parser));
                hasPubDate = true;
            } else if (name.equals("updated")) {
                item.setValue("updated", text(parser));
            }
        }
        return entries;
    }

    /** Passes an attribute on when the feed has it; keys stay the literals FeedItemParser knows. */
    private static void set(FeedItemParser item, String key, String value) {
        // A missing attribute leaves any value already set unchanged.
        if (value != null) {
            item.setValue(key, value);
        }
    }

    /** The next event; a feed cut off inside an element is an error, not an end. */
    private static int next(XmlPullParser parser) throws XmlPullParserException, IOException {
        int event = parser.next();
        // Depth above 0 at the end of the document means an element was never closed.
        if (event == XmlPullParser.END_DOCUMENT && parser.getDepth() > 0) {
            throw new XmlPullParserException("Feed ends inside an element");
        }
        return event;
    }

    /** The text of the current element, child tags left out; ends on its end tag. */
    private static String text(XmlPullParser parser) throws XmlPullParserException, IOException {
        StringBuilder text = new StringBuilder();
        // The loop stops at the END_TAG back at this depth. For example, <title>A<b>B</b>C</title>
        // gives "ABC", because </b> sits one level deeper and is passed over.
        int depth = parser.getDepth();
        for (int event = next(parser); event != XmlPullParser.END_TAG || parser.getDepth() > depth;
                event = next(parser)) {
            if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return text.toString().trim();
    }

    /**
     * Downloads and decodes a thumbnail (relative to the feed URL) and writes it as PNG to file.
     * Returns its full URL, or null when it could not be had.
     */
    private static String saveThumbnail(String feedUrl, String thumb, File file) {
        try {
            // Resolves thumb against the feed URL. For example, "img/a.png" for a feed in folder f
            // becomes "f/img/a.png", while an absolute URL stays as it is.
            URL url = new URL(new URL(feedUrl), thumb);
            InputStream in = open(url.toString());
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(new SkipFilterInputStream(in));
            } finally {
                in.close();
            }
            // Data that does not decode as an image writes no file.
            if (bitmap == null) {
                return null;
            }
            // Creates the thumbs folder on first use.
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return url.toString();
        } catch (IOException e) {
            return null;
        }
    }
}
