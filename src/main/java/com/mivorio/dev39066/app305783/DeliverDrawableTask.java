/*
 * Runnable posted to the loader's handler carrying a drawable already loaded by LoaderTask; when
 * run, it hands that drawable to the request's callback, or does nothing if the request has no
 * callback.
 */
package com.mivorio.dev39066.app305783;

import android.graphics.drawable.Drawable;

/**
 * Delivers a drawable to its destination once it has been loaded.
 */
final class DeliverDrawableTask implements Runnable {
    final LoaderTask task;
    final LoadRequest request;
    final Drawable drawable;

    DeliverDrawableTask(LoaderTask task, LoadRequest request, Drawable drawable) {
        this.task = task;
        this.request = request;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        if (request.callback != null) {
            request.callback.onDrawableLoaded(drawable);
        }
    }
}
