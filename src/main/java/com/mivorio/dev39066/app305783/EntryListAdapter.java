/*
 * Binds rows of an entries cursor to list item views. newView inflates the row layout and keeps
 * its child views in an EntryViewHolder stored as the view's tag. bindView fills the title (as
 * HTML), the summary and the relative date, and in the thumbnail variant it also sets a bitmap.
 * That bitmap comes from a static soft-reference cache, or else from a ThumbnailLoadTask started
 * on the entry URI. Each thumbnail ImageView's tag holds the task that currently owns it, so
 * results arriving for recycled rows are dropped. onContentChanged keeps the top visible entry at
 * the same spot after the cursor requeries.
 */
package com.mivorio.dev39066.app305783;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A cursor adapter for use with entry lists, populates and manages thumbnails.
 */
public final class EntryListAdapter extends CursorAdapter {

    /* attribute names, indices */
    protected int idColumn;
    /**
     * Column indices are resolved once in the constructor and reused on every bind, so any cursor
     * later swapped in must have these columns at the same positions.
     */
    protected int titleColumn;
    protected int summaryColumn;
    protected int contentColumn, linkColumn;
    protected int pubDateColumn;
    protected int thumbColumn;
    protected int mediaLinkColumn;

    protected final LayoutInflater inflater;

    /**
     * Layout and child view ids. thumbnailViewId is assigned only by the thumbnail constructor.
     */
    protected int layoutResId;
    protected int titleViewId;
    protected int dateViewId;
    protected int descriptionViewId;
    protected int thumbnailViewId;

    /**
     * When true, bindView prefers the media_link column and falls back to thumb when media_link is
     * null or empty. Either way, the name only decides whether a load is started.
     */
    protected boolean useMediaLink = false;
    protected boolean hasThumbnails = false;
    /**
     * Only when both are nonzero does newView give the thumbnail and its selector fixed
     * FrameLayout sizes with thumbGravity. If either is 0, the layout's own sizes are kept.
     */
    protected int thumbWidth = 0;
    protected int thumbHeight = 0;
    protected int thumbGravity = Gravity.CENTER;

    protected Context context;
    /**
     * When true, onContentChanged subtracts one from the first visible position to skip a list
     * header. Both constructors set it false.
     */
    protected boolean hasHeaderView;
    protected ListView listView;

    protected static ColorDrawable placeholderImage = new ColorDrawable(Color.TRANSPARENT);
    /**
     * Static, so it is shared by all adapter instances. It is keyed by entry URI string and filled
     * by ThumbnailLoadTask.onPostExecute. Values are SoftReferences, so the garbage collector may
     * clear bitmaps under memory pressure, and bindView then removes the emptied entry. The 15 is
     * only an initial capacity, not a limit.
     */
    protected final static ConcurrentHashMap<String, SoftReference<Bitmap>> imageCache = //
    new ConcurrentHashMap<String, SoftReference<Bitmap>>(15);

    /**
     * Passing true to super turns on auto-requery, so a change to the cursor's content leads to
     * onContentChanged. Every getColumnIndexOrThrow call throws if its column is missing, so this
     * variant also needs the thumb and media_link columns even though hasThumbnails stays false.
     */
    public EntryListAdapter(Context context, Cursor cursor, ListView listView, int layoutResId) {
        super(context, cursor, true);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;

        this.idColumn = cursor.getColumnIndexOrThrow("_id");
        this.titleColumn = cursor.getColumnIndexOrThrow("title");
        this.summaryColumn = cursor.getColumnIndexOrThrow("summary");
        this.linkColumn = cursor.getColumnIndexOrThrow("link");
        this.contentColumn = cursor.getColumnIndexOrThrow("content");
        this.pubDateColumn = cursor.getColumnIndexOrThrow("pubdate");
        this.thumbColumn = cursor.getColumnIndexOrThrow("thumb");
        this.mediaLinkColumn = cursor.getColumnIndexOrThrow("media_link");

        this.titleViewId = R.id.entry_title;
        this.descriptionViewId = R.id.entry_description;
        this.dateViewId = R.id.entry_date;

        this.listView = listView;
        hasHeaderView = false;
    }

    // variant that also shows thumbnails
    public EntryListAdapter(Context context, Cursor cursor, ListView listView, int layoutResId,
            byte thumbnailsFlag) {
        super(context, cursor, true);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;

        this.idColumn = cursor.getColumnIndexOrThrow("_id");
        this.titleColumn = cursor.getColumnIndexOrThrow("title");
        this.summaryColumn = cursor.getColumnIndexOrThrow("summary");
        this.linkColumn = cursor.getColumnIndexOrThrow("link");
        this.contentColumn = cursor.getColumnIndexOrThrow("content");
        this.pubDateColumn = cursor.getColumnIndexOrThrow("pubdate");
        this.thumbColumn = cursor.getColumnIndexOrThrow("thumb");
        this.mediaLinkColumn = cursor.getColumnIndexOrThrow("media_link");

        this.titleViewId = R.id.entry_title;
        this.descriptionViewId = R.id.entry_description;
        this.dateViewId = R.id.entry_date;

        // With hasThumbnails set, newView looks up R.id.thumbnail and bindView loads images into
        // it.
        this.thumbnailViewId = R.id.thumbnail;
        this.hasThumbnails = true;

        this.listView = listView;
        this.hasHeaderView = false;
    }

    /**
     * The cursor is already positioned on the row to bind. Rows are reused, so every branch below
     * sets or clears its view, which keeps no stale data from a previous row.
     */
    @Override
    public void bindView(View view, Context applicationContext, Cursor cursor) {
        if ((view == null) || (cursor == null)) {
            return;
        }

        // A view whose tag is not an EntryViewHolder, such as one not made by newView, is left
        // untouched.
        EntryViewHolder holder = (EntryViewHolder) view.getTag();
        if (holder == null) {
            return;
        }
        // Recorded so onContentChanged can tell which entry heads the visible list.
        holder.entryId = cursor.getInt(idColumn);

        if (hasThumbnails && (holder.thumbnailView != null)) {
            ImageView imageView = holder.thumbnailView;

            // clear any pending load marker
            imageView.setTag(null);

            // The URI entries/<id> is both the cache key and the content URI the task reads the
            // image bytes from.
            try {
                Uri uri = ContentUris.withAppendedId(EntriesContract.ENTRIES_URI,
                        cursor.getInt(idColumn));
                if (uri != null) {
                    String uriAsString = uri.toString();
                    SoftReference<Bitmap> imageRef = imageCache.get(uriAsString);
                    Bitmap image = null;
                    // A SoftReference whose bitmap has been reclaimed yields null. Its entry is
                    // removed so the map doesn't keep holding empty references.
                    if (imageRef != null) {
                        image = imageRef.get();
                        if (image == null) {
                            imageCache.remove(uriAsString);
                        }
                    }

                    if (image != null) {
                        imageView.setImageBitmap(image);
                        imageView.setTag(null);
                    } else {

                        String imageName = null;

                        if (useMediaLink) {
                            imageName = cursor.getString(mediaLinkColumn);
                            if (imageName == null || imageName.equals("")) {
                                imageName = cursor.getString(thumbColumn);
                            }
                        } else {
                            imageName = cursor.getString(thumbColumn);
                        }

                        // For example, a null thumb with useMediaLink false means no load starts
                        // and the default feed icon is shown.
                        if (imageName != null && !imageName.equals("")) {
                            // Clears the bitmap left by the row's previous entry so it doesn't
                            // show while the new image loads.
                            imageView.setImageBitmap(null);

                            // The tag ties the view to this task. If the view is rebound before
                            // the task finishes, the tag is reset or replaced, and onPostExecute
                            // then ignores the stale result.
                            ThumbnailLoadTask imageViewTask = new ThumbnailLoadTask(this, imageView);
                            imageView.setTag(imageViewTask);
                            imageViewTask.execute(uri);
                        } else {
                            // no thumbnail here, show the default feed icon
                            imageView.setImageResource(R.drawable.rss_feed_default);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }

        if (holder.titleView != null) {
            String title = cursor.getString(titleColumn);
            if (title != null) {
                // Titles are parsed as HTML, so entities and tags render, and any inline image
                // becomes the transparent placeholder from imageGetter.
                holder.titleView.setText(Html.fromHtml(title, imageGetter, null));
            } else {
                holder.titleView.setText("");
            }
        }

        if (holder.descriptionView != null) {
            String summary = cursor.getString(summaryColumn);
            if (summary != null) {
                // The summary is shown only if it is nonempty and differs from the title. For
                // example, summary "News" with title "News" hides the view.
                if (!summary.equals(cursor.getString(titleColumn)) && !summary.equals("")) {

                    // Removes leading whitespace only, so "\n  Text" becomes "Text".
                    holder.descriptionView.setText(summary.replaceAll("^\\s+", ""));

                    // make sure the view is visible
                    if (holder.descriptionView.getVisibility() != View.VISIBLE) {
                        holder.descriptionView.setVisibility(View.VISIBLE);
                    }

                } else {
                    // hide the description view
                    holder.descriptionView.setVisibility(View.GONE);
                }
            } else {
                // hide the description view
                holder.descriptionView.setVisibility(View.GONE);
            }
        }

        // An empty or unparseable pubdate clears the text so that a recycled row doesn't keep the
        // previous entry's date.
        if (holder.dateView != null) {

            String timeAgo = "";

            String pubDateString = cursor.getString(pubDateColumn);
            if (pubDateString != null && !pubDateString.equals("")) {
                Date pubDateValue = RelativeDates.parseDate(pubDateString);
                Date currentDate = new Date();
                if (pubDateValue != null) {
                    timeAgo = getRelativeDate(context, pubDateValue, currentDate);
                    holder.dateView.setText(timeAgo);
                } else {
                    holder.dateView.setText("");
                }

            } else {
                holder.dateView.setText("");
            }

        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the ListView adds the row itself. The parent is still
        // passed so the layout params are resolved.
        View view = inflater.inflate(layoutResId, parent, false);

        if (view != null) {

            // Caches findViewById results so bindView doesn't search the view tree on every bind.
            EntryViewHolder holder = new EntryViewHolder();

            // Get all views of this item
            holder.titleView = (TextView) view.findViewById(titleViewId);
            holder.descriptionView = (TextView) view.findViewById(descriptionViewId);
            holder.dateView = (TextView) view.findViewById(dateViewId);

            if (hasThumbnails) {
                holder.thumbnailView = (ImageView) view.findViewById(thumbnailViewId);
            } else {
                holder.thumbnailView = null;
            }

            // Set custom thumb layout sizes
            if (thumbWidth != 0 && thumbHeight != 0) {
                if (holder.thumbnailView != null) {
                    holder.thumbnailView.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth,
                            thumbHeight, thumbGravity));

                    // The optional selector overlay gets the same size so it covers the resized
                    // thumbnail.
                    ImageView thumbnailSelector = (ImageView) view
                            .findViewById(R.id.thumbnail_selector);
                    if (thumbnailSelector != null) {
                        thumbnailSelector.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth,
                                thumbHeight, thumbGravity));
                    }
                }
            }

            view.setTag(holder);
        }

        return view;
    }

    /**
     * Records the id of the top visible row before requerying, then searches the new cursor for
     * that id. If the entry has moved, the list scrolls so the entry stays at the same pixel
     * offset.
     */
    @Override
    protected void onContentChanged() {
        int ourPos = 0;
        int matchId = -1;
        if (listView != null) {
            ourPos = listView.getFirstVisiblePosition();

            if (hasHeaderView) {
                ourPos--;
            }

            // When the header itself is the first visible row, ourPos is -1 and no entry is
            // tracked.
            if (ourPos >= 0) {
                View v = listView.getChildAt(0);
                if (v != null) {
                    EntryViewHolder hv = (EntryViewHolder) v.getTag();
                    if (hv != null) {
                        matchId = hv.entryId;
                    }
                }
            }
        }

        super.onContentChanged();

        if (matchId != -1 && listView != null) {
            Cursor c = getCursor();
            // moveToFirst returns false on an empty cursor, so the search is skipped.
            if (c != null && !c.isClosed() && c.moveToFirst()) {
                int pos = 0;

                do {
                    int id = c.getInt(idColumn);
                    if (id == matchId) {
                        // found entry, now match them up
                        if (pos != ourPos) {
                            // For example, with no header, the top entry was at ourPos 5 and now
                            // sits at pos 8, so newPos = 8 - 5 + 5 = 8. With a header, ourPos is
                            // one less than the first visible position, which adds the header
                            // back.
                            int newPos = pos - ourPos;
                            newPos += listView.getFirstVisiblePosition();

                            int yOffset = 0;
                            View v = listView.getChildAt(0);
                            if (v != null) {
                                // getTop is negative when the row is partly scrolled off, for
                                // example -20, and that offset is kept.
                                yOffset = v.getTop();
                            }
                            listView.setSelectionFromTop(newPos, yOffset);
                        }
                        break;
                    }
                    pos++;
                } while (c.moveToNext());
            }
        }
    }

    /**
     * Picks the coarsest unit that fits the age: seconds, then minutes, hours, and days up to 3
     * days. For example, 90 s gives minutes_ago with 1, and 50 h gives days_ago with 2 plus the
     * short time. Anything at least 3 days old, in the future, or with a null context shows the
     * medium date and short time.
     */
    static String getRelativeDate(Context context, Date date, Date currentDate) {
        long diff = currentDate.getTime() - date.getTime();
        if (context == null || diff < 0) {
            // no context or a future date: show the absolute date
            return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) + " - "
                    + DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
        }
        if (diff < DateUtils.MINUTE_IN_MILLIS) {
            long time = diff / DateUtils.SECOND_IN_MILLIS;
            return context.getResources().getQuantityString(R.plurals.seconds_ago, (int) time, time);
        }
        if (diff < DateUtils.HOUR_IN_MILLIS) {
            long time = diff / DateUtils.MINUTE_IN_MILLIS;
            if (time >= 0) {
                return context.getResources().getQuantityString(R.plurals.minutes_ago, (int) time,
                        time);
            }
        }
        if (diff < DateUtils.DAY_IN_MILLIS) {
            long time = diff / DateUtils.HOUR_IN_MILLIS;
            if (time >= 0) {
                return context.getResources().getQuantityString(R.plurals.hours_ago, (int) time,
                        time);
            }
        }
        if (diff < DateUtils.DAY_IN_MILLIS * 3) {
            long time = diff / DateUtils.DAY_IN_MILLIS;
            if (time >= 0) {
                return context.getResources().getQuantityString(R.plurals.days_ago, (int) time,
                        time)
                        + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
            }
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) + " - "
                + DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
    }

    /**
     * Static getter shared by every title rendered through Html.fromHtml.
     */
    static Html.ImageGetter imageGetter = new DefaultImageGetter();

}
