/*
 * Holds two content URIs in the RSSFeed provider, entries and entrieslist. EntryListAdapter
 * appends a row id to ENTRIES_URI to get a per-entry URI, which serves as the thumbnail cache key
 * and as the stream that ThumbnailLoadTask opens.
 */
package com.mivorio.dev39066.app305783;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntriesContract implements BaseColumns {
    public static final Uri   ENTRIES_URI = Uri.parse("content://com.mivorio.dev39066.app305783.provider.RSSFeed/entries");
    public static final Uri   ENTRIES_LIST_URI = Uri.parse("content://com.mivorio.dev39066.app305783.provider.RSSFeed/entrieslist");
}
