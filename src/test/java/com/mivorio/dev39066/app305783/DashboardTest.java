/*
 * Holds two Robolectric tests of the dashboard. The first opens DashboardActivity, checks row 5's
 * text, and waits for its thumbnail to arrive from the loader thread. It then clicks that row and
 * expects Facebook33566 to start. The second drives ImageLoader directly: it seeds the cache for
 * position 0, queues requests for positions 99 and 0, and runs the loader task on the test thread
 * to see which requests deliver a drawable.
 */
package com.mivorio.dev39066.app305783;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void dashboardShowsEveryPageAndOpensTheTappedOne() throws Exception {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.dashboard_grid);
        DashboardAdapter adapter = (DashboardAdapter) grid.getAdapter();
        assertEquals(9, adapter.getCount());

        View row = adapter.getView(5, null, grid);
        assertEquals("Facebook", ((TextView) row.findViewById(R.id.dashboard_title)).getText().toString());
        assertEquals("Our page", ((TextView) row.findViewById(R.id.dashboard_subtitle)).getText().toString());

        // The thumbnail arrives once the loader thread has put it in the cache (the grid's own
        // rows may have queued it already) and the main looper has delivered it.
        ImageView thumbnail = (ImageView) row.findViewById(R.id.dashboard_thumbnail);
        // Polls at most 200 times at 10 ms each, roughly two seconds. The sleep gives the loader
        // thread time to work, and idleFor runs whatever it posted to the main looper.
        for (int i = 0; i < 200 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertNotNull(thumbnail.getDrawable());
        // After delivery the thumbnail view is expected to carry no tag.
        assertNull(thumbnail.getTag());

        // Position and id are both 5, the same row checked above.
        grid.performItemClick(row, 5, 5);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Facebook33566.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void loaderSkipsPositionsPastTheArrayAndServesCachedOnes() throws Exception {
        // The cache is seeded at position 0 with a 3x3 bitmap, so the delivered drawable can be
        // recognised by its width of 3.
        LruDrawableCache cache = new LruDrawableCache(RuntimeEnvironment.getApplication());
        Bitmap cached = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        cache.putDrawable(0, new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), cached));
        ImageLoader loader = new ImageLoader(cache, RuntimeEnvironment.getApplication());
        final List<Drawable> delivered = new ArrayList<Drawable>();
        DrawableCallback callback = new DrawableCallback() {
            @Override
            public void onDrawableLoaded(Drawable drawable) {
                delivered.add(drawable);
            }
        };
        // Position 99 is queued ahead of the cached position 0, so the test shows that the loader
        // moves past a position beyond its array and still serves the next request.
        for (int position : new int[] { 99, 0 }) {
            LoadRequest request = new LoadRequest(loader);
            request.position = position;
            request.callback = callback;
            loader.requests.add(request);
        }
        // Calling run directly keeps the work on the test thread, and idling the main looper
        // afterwards delivers any callbacks the task posted.
        loader.loaderTask.run();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one delivery means position 99 produced none.
        assertEquals(1, delivered.size());
        assertEquals(3, ((BitmapDrawable) delivered.get(0)).getBitmap().getWidth());
    }
}
