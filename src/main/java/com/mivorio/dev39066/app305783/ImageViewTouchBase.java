package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose drawable fits the view at scale 1 (the base matrix) and is zoomed and panned on
 * top of that (the supp matrix). Scales are relative to the fitted image.
 */
public abstract class ImageViewTouchBase extends ImageView {

    /** Runs the zoom and pan animations on the main thread. */
    final Handler handler = new Handler(Looper.getMainLooper());
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private float maxZoom = 3f;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        initGestures();
    }

    protected void initGestures() {
    }

    /** Called after every zoomTo with the new scale. */
    protected void onScaleChanged(float scale) {
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Null while ImageView's constructor sets the drawable of the layout's src.
        if (suppMatrix != null) {
            suppMatrix.reset();
            fit();
            onScaleChanged(1f);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fit();
    }

    /**
     * Fits the drawable centred into the view. The maximum zoom shows the image's pixels twice their
     * size, but never less than 3.
     */
    private void fit() {
        Drawable d = getDrawable();
        float w = getWidth(), h = getHeight();
        if (d == null || w <= 0 || h <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        float scale = Math.min(w / dw, h / dh);
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((w - dw * scale) / 2, (h - dh * scale) / 2);
        maxZoom = Math.max(3f, 2f / scale);
        update(true);
    }

    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    /** Zooms to scale about (centerX, centerY) in view coordinates. */
    public void zoomTo(float scale, float centerX, float centerY) {
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        onScaleChanged(getScale());
        update(true);
    }

    /** Zooms to scale about the view's centre, animated over durationMs. */
    public void zoomTo(float scale, float durationMs) {
        animateZoomTo(scale, getWidth() / 2f, getHeight() / 2f, durationMs);
    }

    public void animateZoomTo(float scale, float x, float y, float durationMs) {
        float oldScale = getScale();
        handler.post(new ScaleAnimation(this, durationMs, System.currentTimeMillis(), oldScale,
                (scale - oldScale) / durationMs, x, y));
    }

    /** Moves the image by (dx, dy), even past its edges. */
    protected void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        update(false);
    }

    /** Moves the image by (x, y), then keeps it centred or its edges on the view's. */
    protected void scrollBy(float x, float y) {
        suppMatrix.postTranslate(x, y);
        update(true);
    }

    /** Pans by (dx, dy) over 500 ms, easing out. */
    protected void animateScrollBy(float dx, float dy) {
        handler.post(new ScrollAnimation(this, System.currentTimeMillis(), dx, dy));
    }

    /**
     * The offset (left, top) that centres the image where it is smaller than the view and otherwise
     * closes any gap between its edges and the view's; 0 where nothing is to move.
     */
    protected RectF getCenter() {
        Drawable d = getDrawable();
        if (d == null) return new RectF();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        displayMatrix.mapRect(r);
        return new RectF(offset(r.left, r.right, getWidth()), offset(r.top, r.bottom, getHeight()), 0, 0);
    }

    private static float offset(float start, float end, float size) {
        if (end - start < size) return (size - (end - start)) / 2 - start;
        if (start > 0) return -start;
        return end < size ? size - end : 0;
    }

    private void update(boolean center) {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        if (center) {
            RectF offset = getCenter();
            suppMatrix.postTranslate(offset.left, offset.top);
            displayMatrix.postTranslate(offset.left, offset.top);
        }
        setImageMatrix(displayMatrix);
    }
}
