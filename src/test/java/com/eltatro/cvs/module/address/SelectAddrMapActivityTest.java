/*
 * Drives SelectAddrMapActivity, opened from the address form's location field. Given a GPS
 * position, it centres the map and lists the places around it, and a place picked there or found
 * by keyword search fills the form. Further tests check that its map fragment and the search
 * screen still work after being recreated. Each screen is built from the intent its caller
 * recorded, so a pick can finish the chain and write back into the form that started it.
 */
package com.eltatro.cvs.module.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.eltatro.cvs.R;
import com.eltatro.cvs.module.search.SelectAddrSearchActivity;
import com.eltatro.cvs.support.Gps;
import com.eltatro.cvs.support.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;

/**
 * The map pick: the map centres on the current position and lists the places around it; one
 * picked there or found by keyword in the search opened from it fills the address form.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAddrMapActivityTest {

    @Test
    public void mapListsThePlacesAroundThePositionAndAPickFillsTheForm() {
        // Gps.install lets the test supply a position later through Gps.fixUntil; the keyword test
        // below does without it.
        Net.backend();
        Gps.install();
        EditAddrActivity form = Robolectric.buildActivity(EditAddrActivity.class).setup().get();
        form.findViewById(R.id.tv_location).performClick();
        SelectAddrMapActivity screen = Robolectric.buildActivity(SelectAddrMapActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        ListView places = (ListView) screen.findViewById(R.id.lv_pois);
        // Waits until the position 23.1291, 113.2644 has filled the place list.
        Gps.fixUntil(23.1291, 113.2644, () -> places.getChildCount() > 0);

        // The fragment and its map field are read directly. The camera must lie within 0.01 of the
        // GPS position, which is 23.13 and 113.27 after rounding.
        LatLng centre = screen.mapFragment.map.getCameraPosition().target;
        assertEquals(23.13, centre.latitude, 0.01);
        assertEquals(113.27, centre.longitude, 0.01);
        List<String> names = new ArrayList<>();
        // Each row is built through the adapter for every position up to getCount, so places not
        // laid out as children are named as well.
        for (int i = 0; i < places.getCount(); i++) {
            View row = places.getAdapter().getView(i, null, places);
            names.add(((TextView) row.findViewById(R.id.tv_addr_name)).getText().toString());
        }
        assertEquals("[Riverside Garden, Pearl Square, Riverside Market]", names.toString());

        // Child 1 is Pearl Square. The form then shows its address, 1 Pearl Avenue, rather than
        // its name, and the map screen finishes.
        places.getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("Guangzhou", ((TextView) form.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("1 Pearl Avenue", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void aPlaceSearchedByKeywordFillsTheForm() {
        Net.backend();
        EditAddrActivity form = Robolectric.buildActivity(EditAddrActivity.class).setup().get();
        form.findViewById(R.id.tv_location).performClick();
        SelectAddrMapActivity map = Robolectric.buildActivity(SelectAddrMapActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        // The map's search button opens SelectAddrSearchActivity.
        map.findViewById(R.id.tv_search).performClick();
        SelectAddrSearchActivity search = Robolectric.buildActivity(SelectAddrSearchActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) search.findViewById(AppResources.ViewIds.com_recyclerView);
        EditText keyword = (EditText) search.findViewById(R.id.edit_addr_keyword);
        keyword.setText("riverside");
        search.findViewById(R.id.tv_search).performClick();
        Net.await(() -> rows.getChildCount() == 2);
        // A second keyword must replace the two riverside results with the single tower result, so
        // a new search clears the old rows.
        keyword.setText("tower");
        search.findViewById(R.id.tv_search).performClick();
        Net.await(() -> rows.getChildCount() == 1);

        assertEquals("Hill Tower", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_addr_name)).getText().toString());
        // A pick in the search finishes both the search and the map, and writes Hill Tower's
        // address, 90 Hill Street, into the form.
        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(search.isFinishing());
        assertTrue(map.isFinishing());
        assertEquals("Guangzhou", ((TextView) form.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("90 Hill Street", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void aRecreatedMapViewIsTheOneSetUp() {
        Net.backend();
        SelectAddrMapActivity screen = Robolectric.buildActivity(SelectAddrMapActivity.class).setup().get();
        // Detaching and then reattaching with commitNow destroys and rebuilds the fragment's view
        // straight away.
        screen.getSupportFragmentManager().beginTransaction().detach(screen.mapFragment).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(screen.mapFragment).commitNow();

        // The rebuilt view's MapView must return the same AMap the fragment holds in map, with
        // my-location enabled, so that field follows the new view.
        AMap shown = ((MapView) screen.mapFragment.getView().findViewById(R.id.map)).getMap();
        assertSame(shown, screen.mapFragment.map);
        assertTrue(shown.isMyLocationEnabled());
    }

    @Test
    public void theSearchRecreatedAfterARotationSearches() {
        Net.backend();
        // recreate() runs the same destroy and create as a rotation; the search must still work on
        // the new instance returned by screen.get().
        ActivityController<SelectAddrSearchActivity> screen = Robolectric.buildActivity(SelectAddrSearchActivity.class).setup();
        screen.recreate();
        SelectAddrSearchActivity search = screen.get();
        RecyclerView rows = (RecyclerView) search.findViewById(AppResources.ViewIds.com_recyclerView);
        ((EditText) search.findViewById(R.id.edit_addr_keyword)).setText("riverside");
        search.findViewById(R.id.tv_search).performClick();
        Net.await(() -> rows.getChildCount() == 2);
    }
}
