/*
 * Hosts the map-based address picker. It sets a title-less window and a custom toolbar, then
 * places a SelectAddrMapFragment in R.id.contentView. The toolbar's search menu item and the
 * tv_search text both open SelectAddrSearchActivity, and the navigation icon finishes the screen.
 */
package com.eltatro.cvs.module.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.module.search.SelectAddrSearchActivity;

public class SelectAddrMapActivity extends BaseNetActivity {

    private Toolbar toolbar;
    private TextView searchView;
    SelectAddrMapFragment mapFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; the custom toolbar then takes
        // the place of the default title bar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map_select);


        initViews();

        // An existing SelectAddrMapFragment found by findFragment is reused. Only when none is
        // found is a new one made through setupMap, which packs the map configuration into its
        // arguments.
        mapFragment = findFragment(SelectAddrMapFragment.class);
        if (mapFragment == null) {
            mapFragment = SelectAddrMapFragment.setupMap();
        }
        addFragment(R.id.contentView, mapFragment);

    }


    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchView = (TextView) findViewById(R.id.tv_search);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Only action_search acts; returning false for every item leaves the click
                // unconsumed.
                switch (item.getItemId()) {
                    case R.id.action_search:
                        openSearch();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
    }


    private void openSearch() {
        startActivity(new Intent(this, SelectAddrSearchActivity.class));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Returning true shows the inflated menu_search items, which the toolbar listener set in
        // initViews handles.
        return true;
    }

}
