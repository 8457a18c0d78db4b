/*
 * Cache that stores drawables as bitmaps in a Picasso LruCache, keyed by the decimal string of the
 * integer key. Each read wraps the bitmap in a new BitmapDrawable, using the resources of a weakly
 * held context. Drawables that are not bitmaps are first drawn into a new ARGB_8888 bitmap at
 * their intrinsic size. containsDrawable and getDrawable query the cache separately, so an entry
 * can be evicted between the two calls.
 */
package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.LruCache;

import java.lang.ref.WeakReference;

public final class LruDrawableCache implements ImageCache {

    private final LruCache cache;
    private WeakReference<Context> contextRef = null;

    public LruDrawableCache(Context context) {
        cache = new LruCache(context);
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    public final Drawable getDrawable(int key) {

        Drawable ret = null;
        Resources res = null;
        Bitmap bitmap = cache.get(Integer.toString(key));

        Context context;
        // Once the context has been collected, reads return null even when the bitmap is still
        // cached.
        if ((contextRef != null) && ((context = contextRef.get()) != null)) {
            res = context.getResources();
        }
        if ((bitmap != null) && (res != null)) {
            ret = new BitmapDrawable(res, bitmap);
        }

        return ret;
    }

    @Override
    public final void putDrawable(int key, Drawable drawable) {

        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            // Underlying data is ready to go
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        } else {
            // We have to draw the image before it can go into the cache
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Drawables with no intrinsic size report -1; clamping both sides to 1 keeps
            // createBitmap from rejecting a zero or negative dimension.
            if (w <= 0) {
                w = 1;
            }
            if (h <= 0) {
                h = 1;
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            final Canvas cvs = new Canvas(bitmap);
            drawable.setBounds(0, 0, cvs.getWidth(), cvs.getHeight());
            drawable.draw(cvs);
        }

        if (bitmap != null) {
            cache.set(Integer.toString(key), bitmap);
        }
    }

    @Override
    public final boolean containsDrawable(int key) {

        return(cache.get(Integer.toString(key)) != null);
    }
}
