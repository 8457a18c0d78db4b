/*
 * Maps five URI shapes onto two SQLite tables, channels and entries, and serves entry thumbnails
 * as files. An id URI has "_id=?" put in front of the caller's selection, with the id from the
 * path as the first argument. The entries-list URI sorts newest first unless the caller gives an
 * order. Every write notifies the URI it was given, and writes to any entry URI also notify the
 * list URI, so cursors opened on the list reload. The database is built on first open with one
 * channel row per feed_urls item.
 */
package com.mivorio.dev39066.app305783;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The feeds' channels and entries in SQLite, and the entries' thumbnail files.
 */
public final class RssFeedProvider extends ContentProvider {

    private static final String AUTHORITY = "com.mivorio.dev39066.app305783.provider.RSSFeed";

    /**
     * The order of these values matters. table() sends codes up to CHANNEL_ID to channels, and
     * notifyChange treats codes from ENTRIES upward as entry changes.
     */
    private static final int CHANNELS = 0, CHANNEL_ID = 1, ENTRIES = 2, ENTRY_ID = 3, ENTRIES_LIST = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
        // "#" matches only a numeric segment, so "channels/abc" is rejected by match().
        MATCHER.addURI(AUTHORITY, "channels/#", CHANNEL_ID);
        MATCHER.addURI(AUTHORITY, "entries", ENTRIES);
        MATCHER.addURI(AUTHORITY, "entries/#", ENTRY_ID);
        MATCHER.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
    }

    private SQLiteOpenHelper helper;

    /** The file where RssService keeps an entry's thumbnail. */
    static File thumbnailFile(Context context, long entryId) {
        // The path is files/thumbs/<entry id>, and the thumbs folder is created when the first
        // thumbnail is saved.
        return new File(new File(context.getFilesDir(), "thumbs"), Long.toString(entryId));
    }

    @Override
    public boolean onCreate() {
        // Version 1, and onCreate runs when the database file is first opened.
        helper = new SQLiteOpenHelper(getContext(), "rssfeed.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY, url TEXT, title TEXT,"
                        + " lastupdate TEXT)");
                db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " channel_id INTEGER, title TEXT, link TEXT, summary TEXT, content TEXT,"
                        + " pubdate TEXT, thumb TEXT, media_link TEXT)");
                // Channels 1..5 are feeds A..E.
                String[] urls = getContext().getResources().getStringArray(R.array.feed_urls);
                String[] titles = getContext().getResources().getStringArray(R.array.feed_channel_titles);
                // Each url needs a title at the same index, or the loop throws
                // ArrayIndexOutOfBoundsException.
                for (int i = 0; i < urls.length; i++) {
                    ContentValues values = new ContentValues();
                    // Fixed ids from 1 upward, so the first five items become the channels that
                    // feed pages A to E ask for.
                    values.put("_id", i + 1);
                    values.put("url", urls[i]);
                    values.put("title", titles[i]);
                    // A lastupdate of "" is not a date in the stored form, so a fresh channel's
                    // last update reads as unknown.
                    values.put("lastupdate", "");
                    db.insert("channels", null, values);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        int match = match(uri);
        // Stored dates sort correctly as text, so "pubdate DESC" is newest first. Entries with the
        // same date show the higher _id first.
        if (match == ENTRIES_LIST && sortOrder == null) {
            sortOrder = "pubdate DESC, _id DESC";
        }
        Cursor cursor = helper.getReadableDatabase().query(table(match), projection,
                where(uri, match, selection), args(uri, match, selectionArgs), null, null, sortOrder);
        // Lets notifyChange on this same URI reach the returned cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        long id = helper.getWritableDatabase().insert(table(match), null, values);
        // A failed insert returns null and notifies no one.
        if (id == -1) {
            return null;
        }
        notifyChange(uri, match);
        // The new row's URI is built on the table's base URI whatever URI the caller used.
        return ContentUris.withAppendedId(match == CHANNELS ? ChannelsContract.CHANNELS_URI
                : EntriesContract.ENTRIES_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = helper.getWritableDatabase().update(table(match), values,
                where(uri, match, selection), args(uri, match, selectionArgs));
        // Observers are notified even when no row changed.
        notifyChange(uri, match);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = helper.getWritableDatabase().delete(table(match),
                where(uri, match, selection), args(uri, match, selectionArgs));
        notifyChange(uri, match);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Serves the thumbnail of entries/#. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only entries/# has a thumbnail, found by the id at the end of the path. Any other URI,
        // or a missing file, throws FileNotFoundException.
        File file = match(uri) == ENTRY_ID ? thumbnailFile(getContext(), ContentUris.parseId(uri)) : null;
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException("No thumbnail for " + uri);
        }
        // The file is opened read-only whatever mode was asked for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    private static String table(int match) {
        // For example, CHANNEL_ID (1) maps to channels, and ENTRY_ID (3) and ENTRIES_LIST (4) map
        // to entries.
        return match <= CHANNEL_ID ? "channels" : "entries";
    }

    /** For an id URI the row's id comes first, then the caller's selection. */
    private static String where(Uri uri, int match, String selection) {
        if (match != CHANNEL_ID && match != ENTRY_ID) {
            return selection;
        }
        // For example, the selection "channel_id=?" becomes "_id=? AND (channel_id=?)". The
        // parentheses keep an OR in the caller's text inside the id condition.
        return selection == null ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] args(Uri uri, int match, String[] selectionArgs) {
        if (match != CHANNEL_ID && match != ENTRY_ID) {
            return selectionArgs;
        }
        // For example, channels/3 with the arguments {"x"} gives {"3", "x"}, matching the order of
        // the "?" marks from where().
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = uri.getLastPathSegment();
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, n);
        }
        return args;
    }

    /** Entry changes also reach the lists' cursors. */
    private void notifyChange(Uri uri, int match) {
        getContext().getContentResolver().notifyChange(uri, null);
        // Covers ENTRIES, ENTRY_ID and ENTRIES_LIST, so a change to a single entry also refreshes
        // the lists built on ENTRIES_LIST_URI.
        if (match >= ENTRIES) {
            getContext().getContentResolver().notifyChange(EntriesContract.ENTRIES_LIST_URI, null);
        }
    }
}
