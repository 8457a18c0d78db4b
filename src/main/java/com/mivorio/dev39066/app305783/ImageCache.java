package com.mivorio.dev39066.app305783;

import android.graphics.drawable.Drawable;

/**
 * Keeps loaded dashboard thumbnails by position.
 */
public interface ImageCache {

    Drawable getDrawable(int key);

    void putDrawable(int key, Drawable drawable);

    boolean containsDrawable(int key);
}
