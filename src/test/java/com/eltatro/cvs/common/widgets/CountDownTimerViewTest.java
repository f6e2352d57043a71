/*
 * Checks that CountDownTimerView drops a running countdown when given a new time and counts the
 * new time down instead. Elapsed time is simulated by advancing Robolectric's main looper clock by
 * hand.
 */
package com.eltatro.cvs.common.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eltatro.cvs.support.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The order list's pay countdown: a row given a new time counts that time down. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTimerViewTest {

    @Test
    public void aNewTimeReplacesTheRunningCountdown() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        CountDownTimerView countdown = new CountDownTimerView(host);
        final List<String> finished = new ArrayList<>();
        countdown.setOnTimerListener(new CountDownTimerView.OnTimerListener() {
            @Override
            public void onTick(long millisToFinished) {
            }

            @Override
            public void onFinish() {
                finished.add("finished");
            }
        });
        // The time is set before the view is attached. After 3 s of the 10000 ms, 7 s remain,
        // shown as 00:00:07.
        countdown.setTime(10000);
        host.setContentView(countdown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00:07", countdown.getText().toString());

        // The first countdown had 7 s left, which is less than the 10 s idled next, so an empty
        // finished list shows it was replaced. 60 s minus 10 s gives 00:00:50.
        countdown.setTime(60000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("00:00:50", countdown.getText().toString());
        assertTrue(finished.isEmpty());
    }
}
