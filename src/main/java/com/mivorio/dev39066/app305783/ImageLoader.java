package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads dashboard thumbnails from the thumbnails TypedArray on a background thread and hands them
 * to the UI thread through handler.
 */
final class ImageLoader {

    final ImageCache cache;
    /**
     * Filled on the UI thread and drained by LoaderTask, so access is synchronized.
     */
    final List<LoadRequest> requests = Collections.synchronizedList(new ArrayList<LoadRequest>());
    final Handler handler = new Handler(Looper.getMainLooper());
    final WeakReference<Context> contextRef;
    WeakReference<TypedArray> imagesRef;
    final LoaderTask loaderTask;
    Thread thread;

    ImageLoader(ImageCache cache, Context context) {
        this.cache = cache;
        this.contextRef = new WeakReference<Context>(context);
        this.loaderTask = new LoaderTask(this);
        this.thread = new Thread(loaderTask);
        refreshResources(context.getResources());
    }

    /**
     * Obtains the thumbnails array again from the given resources.
     */
    final void refreshResources(Resources resources) {
        imagesRef = new WeakReference<TypedArray>(resources.obtainTypedArray(R.array.dashboard_thumbnails));
    }

    final void release() {
        final TypedArray images = imagesRef != null ? imagesRef.get() : null;
        if (images != null) {
            images.recycle();
        }
        imagesRef = null;
    }
}
