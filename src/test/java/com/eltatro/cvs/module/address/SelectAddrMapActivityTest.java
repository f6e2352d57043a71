package com.eltatro.cvs.module.address;

import static org.junit.Assert.assertEquals;

import com.amap.api.maps2d.model.LatLng;
import com.eltatro.cvs.support.Gps;
import com.eltatro.cvs.support.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The map pick: the map centres on the current position. */
@RunWith(RobolectricTestRunner.class)
public class SelectAddrMapActivityTest {

    @Test
    public void mapCentresOnTheCurrentPosition() {
        Net.backend();
        Gps.install();
        SelectAddrMapActivity screen = Robolectric.buildActivity(SelectAddrMapActivity.class).setup().get();
        SelectAddrMapFragment map = screen.mapFragment;
        Gps.fixUntil(23.1291, 113.2644, () -> Math.abs(map.map.getCameraPosition().target.latitude - 23.13) < 0.01);
        LatLng centre = map.map.getCameraPosition().target;
        assertEquals(113.27, centre.longitude, 0.01);
    }
}
