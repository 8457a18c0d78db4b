/*
 * Holds the content URI of the channels table in the RSSFeed provider. BaseColumns adds the
 * standard _ID and _COUNT column names.
 */
package com.mivorio.dev39066.app305783;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelsContract implements BaseColumns {
    public static final Uri   CHANNELS_URI = Uri.parse("content://com.mivorio.dev39066.app305783.provider.RSSFeed/channels");
}
