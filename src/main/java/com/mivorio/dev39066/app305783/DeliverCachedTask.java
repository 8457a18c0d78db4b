/*
 * Runnable posted to the loader's handler that reads the request position's drawable from the
 * cache and passes it to the request's callback.
 */
package com.mivorio.dev39066.app305783;

import android.graphics.drawable.Drawable;

/**
 * Delivers the image as it currently exists in the cache.
 */
final class DeliverCachedTask implements Runnable {
    final LoaderTask task;
    final LoadRequest request;

    DeliverCachedTask(LoaderTask task, LoadRequest request) {
        this.task = task;
        this.request = request;
    }

    @Override
    public final void run() {
        if (request.callback != null) {
            Drawable drawable = task.loader.cache.getDrawable(request.position);
            // The bitmap may have been evicted, or the cache's context may be gone, by the time
            // this runs; then nothing is delivered.
            if (drawable != null) {
                request.callback.onDrawableLoaded(drawable);
            }
        }
    }
}
