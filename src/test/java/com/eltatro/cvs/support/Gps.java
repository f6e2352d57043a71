package com.eltatro.cvs.support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.amap.api.location.APSService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Test helper, a stand-in for the device's GPS: the served AMap location SDK runs as it is (its
 * location service bound in-process through Robolectric), and Robolectric's LocationManager hands
 * it a plain fixed GPS position.
 */
public final class Gps {
    private Gps() {
    }

    /** Location permission granted, GPS on, and the SDK's location service bound in-process. */
    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(app, APSService.class);
        APSService service = Robolectric.buildService(APSService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, APSService.class),
                service.onBind(intent));
    }

    /**
     * Sends the GPS fix (lat, lng) once a second of the looper's clock until the condition holds
     * (20 s of wall time at most) and still holds once the searches begun before it have answered.
     * A receiver reports satellites and an altitude with each fix.
     */
    public static void fixUntil(double lat, double lng, Callable<Boolean> condition) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Application.LOCATION_SERVICE);
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!Boolean.TRUE.equals(condition.call()) || !settled(condition)) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("no location reached the screen");
                }
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(lat);
                fix.setLongitude(lng);
                fix.setAltitude(20);
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                Bundle extras = new Bundle();
                extras.putInt("satellites", 8);
                fix.setExtras(extras);
                shadowOf(lm).simulateLocation(fix);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for a second (late answers land and lay out), then checks again. */
    private static boolean settled(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return Boolean.TRUE.equals(condition.call());
    }
}
