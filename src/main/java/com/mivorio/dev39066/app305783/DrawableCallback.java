package com.mivorio.dev39066.app305783;

import android.graphics.drawable.Drawable;

/**
 * Asynchronous callback to deliver an image once it has been loaded.
 */
public interface DrawableCallback {
    /**
     * Notification that a requested image has been loaded.
     * @param drawable The loaded image.
     */
	void onDrawableLoaded(Drawable drawable);
}
