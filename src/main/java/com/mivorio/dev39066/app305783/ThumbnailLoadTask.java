/*
 * Loads one entry thumbnail off the main thread for EntryListAdapter. doInBackground opens the
 * entry URI through the adapter's ContentResolver and decodes it. onPostExecute caches a
 * successful bitmap under the URI string, then sets the image only if the ImageView still carries
 * this task as its tag.
 */
package com.mivorio.dev39066.app305783;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ThumbnailLoadTask extends AsyncTask<Uri, String, Bitmap> {

    final EntryListAdapter owner;
    /**
     * A WeakReference, so a pending task doesn't keep a discarded row view alive.
     */
    private final WeakReference<ImageView> imageViewRef;
    private Uri uri;

    public ThumbnailLoadTask(EntryListAdapter owner, ImageView imageView) {
        this.owner = owner;
        imageViewRef = new WeakReference<ImageView>(imageView);
    }

    /**
     * Returns null if opening or decoding fails. Only the first URI is used.
     */
    private Bitmap loadThumbnail(Uri... uris) {
        Bitmap image = null;
        // Kept in a field because onPostExecute needs it for the cache key.
        uri = uris[0];

        try {
            final InputStream imageStream = owner.context.getContentResolver()
                    .openInputStream(uri);
            final BufferedInputStream bufferedInputStream = new BufferedInputStream(imageStream, 4096);
            image = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();
            imageStream.close();

        } catch (Exception ignored) {
        }

        return image;
    }

    @Override
    protected Bitmap doInBackground(Uri... uris) {
        return loadThumbnail(uris);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            // Caching happens even if the view has since been recycled, so the next bind of this
            // entry hits the cache.
            EntryListAdapter.imageCache.put(uri.toString(), new SoftReference<Bitmap>(bitmap));
        }

        if (imageViewRef != null) {
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                // A mismatched tag means the view was rebound to another entry or already served,
                // so the result is not applied.
                if (this == imageView.getTag()) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        // place default feed icon
                        imageView.setImageResource(R.drawable.rss_feed_default);
                    }
                    // Clearing the tag marks the view as having no pending load.
                    imageView.setTag(null);
                }
            }
        }
    }
}
