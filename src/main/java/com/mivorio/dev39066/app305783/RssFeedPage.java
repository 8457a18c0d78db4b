package com.mivorio.dev39066.app305783;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Date;

/**
 * The logic of the feed pages RssFeedA..RssFeedE: a pull-to-refresh list of one channel's entries.
 * RssService fetches the channel when pulled, or on opening when the channel is empty or stale.
 */
public abstract class RssFeedPage extends PageActivity implements AdapterView.OnItemClickListener {

    /** A channel updated longer ago than this is fetched again when its page opens. */
    private static final long STALE_AFTER = DateUtils.HOUR_IN_MILLIS;

    PullToRefreshListView listWidget;
    EntryListAdapter adapter;
    /** How a tap opens an entry, from the feed_display_modes resource. */
    DisplayMode mode;

    /** Ends the pull's refreshing state when RssService is done with this channel. */
    private final BroadcastReceiver refreshDone = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(RssService.EXTRA_CHANNEL_ID, -1) == getChannelId()) {
                listWidget.onRefreshComplete();
            }
        }
    };

    RssFeedPage() {
        super("RSS");
    }

    /** The channel id, 1..5 for feeds A..E. */
    abstract long getChannelId();

    /** The callback a pull calls: it passes true to refresh. */
    abstract Refreshable createRefreshCallback();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpPage(R.layout.rss_feed, false);

        long channelId = getChannelId();
        mode = DisplayMode.valueOf(getResources().getStringArray(R.array.feed_display_modes)[(int) channelId - 1]);

        listWidget = (PullToRefreshListView) findViewById(R.id.feed_list);
        listWidget.setOnRefreshListener(createRefreshCallback());
        listWidget.setEmptyView(findViewById(R.id.feed_empty));
        ListView listView = listWidget.getRefreshableView();
        Cursor cursor = getContentResolver().query(EntriesContract.ENTRIES_LIST_URI, null, "channel_id=?",
                new String[] { String.valueOf(channelId) }, null);
        adapter = new EntryListAdapter(this, cursor, listView, R.layout.entry_list_row, (byte) 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        IntentFilter filter = new IntentFilter(RssService.ACTION_REFRESH_DONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(refreshDone, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(refreshDone, filter);
        }

        refresh(false);

        setUpAds();
    }

    /** Starts RssService for this channel when forced, or when the channel is empty or stale. */
    void refresh(boolean force) {
        if (force || adapter.getCount() == 0 || isStale()) {
            startService(new Intent(this, RssService.class).putExtra(RssService.EXTRA_CHANNEL_ID, getChannelId()));
        }
    }

    private boolean isStale() {
        Cursor c = getContentResolver().query(ContentUris.withAppendedId(ChannelsContract.CHANNELS_URI, getChannelId()),
                new String[] { "lastupdate" }, null, null, null);
        Date lastUpdate = null;
        if (c != null) {
            if (c.moveToFirst() && !c.isNull(0)) {
                lastUpdate = RelativeDates.parseDate(c.getString(0));
            }
            c.close();
        }
        return lastUpdate == null || System.currentTimeMillis() - lastUpdate.getTime() > STALE_AFTER;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (DisplayModeSwitchMap.DISPLAY_MODE_CASES[mode.ordinal()]) {
        case 1:
        case 2:
            startActivity(new Intent(this, RSSClassicContentActivity.class)
                    .putExtra(RSSClassicContentActivity.EXTRA_CHANNEL_ID, getChannelId())
                    .putExtra(RSSClassicContentActivity.EXTRA_ENTRY_ID, id)
                    .putExtra(RSSClassicContentActivity.EXTRA_DISPLAY_MODE, mode.name()));
            break;
        case 3:
            Cursor c = (Cursor) adapter.getItem(position);
            LinkOpener.openUrl(this, c.getString(c.getColumnIndexOrThrow("link")));
            break;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(refreshDone);
        // Closes the cursor.
        adapter.changeCursor(null);
        super.onDestroy();
    }
}
