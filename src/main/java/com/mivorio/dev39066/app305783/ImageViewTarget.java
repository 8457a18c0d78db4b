package com.mivorio.dev39066.app305783;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Delivers a dashboard thumbnail to its image view, unless the view has since been bound to
 * another position.
 */
final class ImageViewTarget implements DrawableCallback {

    private final ImageView imageView;
    private final int position;

    ImageViewTarget(ImageView imageView, int position) {
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable) {
        final Object tag = imageView.getTag();
        if (tag instanceof Integer && ((Integer) tag).intValue() == position) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
