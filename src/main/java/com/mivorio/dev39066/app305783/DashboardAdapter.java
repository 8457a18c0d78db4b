package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An adapter that binds dashboard titles and subtitles and loads and caches the dashboard
 * thumbnails in a background thread.
 */
public final class DashboardAdapter extends BaseAdapter {

    /**
     * Layout resource for dashboard list rows.
     */
    protected int rowLayout;

    /**
     * ID of the view which will be used for displaying the thumbnail image.
     */
    protected int thumbnailId;

    /**
     * ID of the view which will be used for displaying the title.
     */
    protected int titleId;

    /**
     * ID of the view which will be used for displaying the sub title with
     * details.
     */
    protected int subtitleId;

    /**
     * Inflater for the row views
     */
    protected final LayoutInflater inflater;

    /**
     * Asynchronous thumbnail loader
     */
    private ImageLoader imageLoader = null;

    /**
     * Thumbnail placeholder image
     */
    private Bitmap placeholder = null;

    /**
     * Context object referencing the owning activity.
     */
    private final Context context;

    /**
     * Thumbnail images.
     */
    private TypedArray thumbnails;

    /**
     * Page titles.
     */
    private String[] titles;

    /**
     * Page subtitles.
     */
    private String[] subtitles;

    /**
     * Accent color, taken from the secondary color of the theme.
     */
    private int accentColor;

    /**
     * Construct a new dashboard adapter that handles image loading and caching and 
     * building a row-based view of the dashboard data.
     * @param context The Context to bind the adapter to.
     */
    public DashboardAdapter(Context context) {

        // Save the context, and establish layout object references
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // The adapter uses the dashboard button grid row layout
        this.rowLayout = R.layout.mivorio_dashboard_buttongrid_row;

        // Establish the viewholder identifiers for the interchange views
        this.thumbnailId = R.id.dashboard_thumbnail;
        this.titleId = R.id.dashboard_title;
        this.subtitleId = R.id.dashboard_subtitle;

        // Get the dashboard page information: titles, subtitles and (deferred loading) thumbnails
        final Resources r = context.getResources();
        // Titles, subtitles and imageLoader are set only when resources exist. getCount and
        // getView depend on all three.
        if (r != null) {
            this.titles = r.getStringArray(R.array.activity_titles);
            this.subtitles = r.getStringArray(R.array.activity_subtitles);

            this.imageLoader = new ImageLoader(new LruDrawableCache(context), context);

            // Take the accent color from the secondary color resource
            try {
                this.accentColor = r.getColor(R.color.secondary_color);
                // Returning here skips the fallback. The fallback is used only when resources are
                // null or the colour is missing.
                return;

            } catch(Resources.NotFoundException nfe1) {
                // Fall back on the default accent color below
            }
        }
        // Fallback accent colour.
        this.accentColor = 0xFF0084C1;
    }

    /**
     * Recycle resources that are no longer needed.
     */
    public final void release() {

        // Recycle the TypedArray objects that the adapter was taking care of
        if (this.thumbnails != null)
            this.thumbnails.recycle();
        if (this.imageLoader != null)
            this.imageLoader.release();
    }

    /**
     * Refresh internal framework instance references with new ones that get supplied by the incoming context.
     */
    public final void refreshResources(Context context) {
        if ((context != null) && (this.imageLoader != null)) {
            final Resources r = context.getResources();
            if (r != null) {
                this.imageLoader.refreshResources(r);
            }
        }
    }

    /**
     * The subtitles array must be at least as long as titles, because getView indexes both by the
     * same position.
     */
    @Override
    public final int getCount() {
        return this.titles.length;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    /**
     * The position doubles as the id, which holds because the list comes from fixed resource
     * arrays.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // If the top-level item-bound UI framework elements were not supplied, 
        // They need to be inflated and set up
        View ret = convertView;
        if (ret == null) {
            ret = this.inflater.inflate(this.rowLayout, parent, false);
            if (ret != null) {
                // Set up the viewholder, find and cache references 
                // to component child views for later re-use
                DashboardViewHolder vh = new DashboardViewHolder();
                vh.titleView = (TextView)ret.findViewById(this.titleId);
                vh.subtitleView = (TextView)ret.findViewById(this.subtitleId);
                vh.thumbnailView = (ImageView)ret.findViewById(this.thumbnailId);
                ret.setTag(vh);
            }
        }

        // Get the current view holder object (which may have just been constructed 
        // if a valid view was not supplied during the getview operation)
        if (ret != null) {
            DashboardViewHolder vh = (DashboardViewHolder)ret.getTag();

            // We now have a valid viewholder instance - just update the data values within
            if (vh != null) {
                // Update the thumbnail if present
                if (vh.thumbnailView != null) {
                    final ImageViewTarget cb = new ImageViewTarget(vh.thumbnailView, position);
                    // A non-null tag marks the image view as waiting for this position's
                    // thumbnail. It is cleared once an image is set.
                    vh.thumbnailView.setTag(position);

                    // Use the cached image if there is one, else queue a background load
                    Drawable d = null;
                    final ImageLoader loader = this.imageLoader;
                    if (loader.cache.containsDrawable(position)) {
                        d = loader.cache.getDrawable(position);
                    }
                    if (d == null) {
                        LoadRequest request = new LoadRequest(loader);
                        request.position = position;
                        request.callback = cb;
                        loader.requests.add(request);
                        // A Thread can be started only once. A new one is started on first use,
                        // and a terminated one is replaced by a new thread running the same
                        // loaderTask.
                        if (loader.thread.getState() == Thread.State.NEW) {
                            loader.thread.start();
                        } else if (loader.thread.getState() == Thread.State.TERMINATED) {
                            loader.thread = new Thread(loader.loaderTask);
                            loader.thread.start();
                        }
                    }

                    if (d != null) {
                        vh.thumbnailView.setImageDrawable(d);

                        // Whenever we have succeeded in loading and setting the image of the view, 
                        // we should reset the tag for the containing image view to null.
                        // If the tag is set, then this position is currently waiting to be filled.
                        vh.thumbnailView.setTag(null);

                    } else {
                        // Clears the image a recycled row may still show from an earlier position
                        // while the load is pending.
                        vh.thumbnailView.setImageBitmap(null);
                    }
                }

                // Bind the subtitle text if present
                if (vh.subtitleView != null) {
                    String subtitle = this.subtitles[position];
                    vh.subtitleView.setText(subtitle);
                    // An empty subtitle is hidden with GONE so it takes no space in the row.
                    if (subtitle.equals("")) {
                        vh.subtitleView.setVisibility(View.GONE);
                    } else {
                        vh.subtitleView.setVisibility(View.VISIBLE);
                    }
                }

                // Bind the title text if present
                if (vh.titleView != null) {
                    vh.titleView.setText(this.titles[position]);
                }
            }
        }

        // Return the newly-updated view to the caller for display
        return ret;
    }
}
