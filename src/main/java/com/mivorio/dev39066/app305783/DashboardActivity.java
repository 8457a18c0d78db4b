package com.mivorio.dev39066.app305783;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The launcher screen: a grid of every page, each with its title, subtitle and thumbnail. A tap
 * opens that page.
 */
public class DashboardActivity extends PageActivity implements AdapterView.OnItemClickListener {

    /**
     * In the order of the activity_titles, activity_subtitles and dashboard_thumbnails arrays.
     */
    static final Class<?>[] PAGES = { RssFeedA.class, RssFeedB.class, RssFeedC.class, RssFeedD.class,
            RssFeedE.class, Facebook33566.class, Facebook33567.class, Custompage133060.class,
            About30407.class };

    private DashboardAdapter adapter;

    public DashboardActivity() {
        super("Dashboard");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpPage(R.layout.dashboard, true);

        adapter = new DashboardAdapter(this);
        GridView grid = (GridView) findViewById(R.id.dashboard_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);

        setUpAds();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, PAGES[position]));
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.refreshResources(this);
    }

    @Override
    protected void onDestroy() {
        adapter.release();
        super.onDestroy();
    }
}
