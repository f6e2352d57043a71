/*
 * main runs the one test through JUnitCore and exits with its outcome. The test prepares the
 * Robolectric application (granted permissions, device id, GPS), then moves between activities
 * with open and tap, printing each screen's visible texts. Work posted to the main looper only
 * runs when the test idles it, so every step idles before it looks at the next screen. settle
 * polls the text dump until it stops changing, and the end reads the stored DeviceToken to show
 * how the user was logged in.
 */
package com.eltatro.cvs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltatro.cvs.support.Gps;
import com.eltatro.cvs.support.Net;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.SharedPrefs;

/**
 * The README's start command (not a test: surefire's name patterns skip it). It starts the backend
 * replacement, launches the manifest's launcher activity in Robolectric and, playing the user,
 * walks on from screen to screen (start screen → splash → guide → home), printing what each one
 * shows. The home screen locates the user through a stand-in GPS fix and loads that store's page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // runClasses honours the RunWith annotation, so the test runs under Robolectric here too.
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status 0 only when the test passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Net.backend();
        Application app = RuntimeEnvironment.getApplication();
        // The user has granted what the manifest asks for, so the splash goes straight on.
        PackageInfo info = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // The device's id, by which the home screen logs in a user who has not logged in by phone.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("start-device");
        // The device's GPS: a plain fixed position near the first store (see support/Gps).
        Gps.install();

        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // findText returns null when no TextView has exactly this text, and tap then fails on
        // performClick.
        screen = tap(screen, findText(screen.getWindow().getDecorView(), "首页"));
        // The splash waits 800 ms before it moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        screen = open(shadowOf(screen).getNextStartedActivity());
        // The guide is passed only when it is the screen the splash opened; otherwise the flow is
        // already on the next screen.
        if (screen.getClass().getSimpleName().equals("GuideActivity")) {
            // findShown skips views with this id that are not VISIBLE themselves, so a hidden copy
            // of the same id is not tapped.
            screen = tap(screen, findShown(screen.getWindow().getDecorView(), R.id.imgCenter3));
        }
        final View shown = screen.getWindow().getDecorView();
        // The condition holds once some visible TextView or ImageView description contains 送至.
        Gps.fixUntil(23.129, 113.264, () -> texts(shown, new StringBuilder()).indexOf("送至") >= 0);
        settle(screen);
        print(screen);
        // A String default makes SharedPrefs read a String; "-1" has no underscore and prints
        // "none".
        String token = (String) SharedPrefs.get(app, "DeviceToken", "-1");
        // Prints the part before the first underscore, e.g. "a_b_c" gives "a".
        System.out.println("== logged in by " + (token.contains("_") ? token.substring(0, token.indexOf('_')) : "none"));
    }

    /**
     * setup drives the activity through create, start and resume, so its views exist before print
     * reads them.
     */
    private static Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        print(activity);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the activity the click started if there is one, else the same screen.
     */
    private static Activity tap(Activity screen, View view) {
        System.out.println("> tap " + describe(view));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? screen : open(next);
    }

    /** Lets the screen's requests to the backend come back (up to 5 s of quiet). */
    private static void settle(Activity screen) throws InterruptedException {
        // Each round advances the looper 200 ms and also sleeps 200 ms of real time for answers
        // from other threads. It stops at the first round after the fifth whose dump equals the
        // previous one, so it takes at least six rounds and at most 25.
        String before = "";
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(200);
            String now = texts(screen.getWindow().getDecorView(), new StringBuilder()).toString();
            if (i > 4 && now.equals(before)) {
                return;
            }
            before = now;
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.print(texts(screen.getWindow().getDecorView(), new StringBuilder()));
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return out;
        }
        String said = describe(view);
        // Only TextView and ImageView lines are printed; other views contribute only through their
        // children.
        if (!said.isEmpty() && (view instanceof TextView || view instanceof ImageView)) {
            out.append("   ").append(said).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Text is trimmed and wins over any content description; an ImageView with a drawable and a
     * real id (NO_ID is -1) gives e.g. "[image imgCenter3]".
     */
    private static String describe(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        }
        CharSequence description = view.getContentDescription();
        if (description != null) {
            return "[" + description + "]";
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.getId() > 0) {
            return "[image " + view.getResources().getResourceEntryName(view.getId()) + "]";
        }
        return "";
    }

    private static View findText(View view, String text) {
        // Depth-first search for the first exact match, untrimmed, including hidden views.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findShown(View view, int id) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
