/*
 * Looks up the app's launcher activity from the package manager rather than naming a class, and
 * starts it under Robolectric. It prints the activity's title and each dashboard row's title and
 * subtitle, numbered from 1, then asserts that the grid holds nine entries.
 */
package com.mivorio.dev39066.app305783;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: launches the activity that the manifest names MAIN/LAUNCHER and
 * prints what its dashboard shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's MAIN/LAUNCHER declaration, so changing the
        // launcher there changes what this test starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + ": " + activity.getTitle());
        GridView grid = (GridView) activity.findViewById(R.id.dashboard_grid);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            View row = adapter.getView(i, null, grid);
            // Positions are printed from 1, so adapter position 0 appears as "1.".
            System.out.println("  " + (i + 1) + ". " + ((TextView) row.findViewById(R.id.dashboard_title)).getText()
                    + " - " + ((TextView) row.findViewById(R.id.dashboard_subtitle)).getText());
        }
        // Nine is the dashboard's page count; adding or removing a page means changing this number
        // and the one in DashboardTest.
        assertEquals(9, adapter.getCount());
    }
}
