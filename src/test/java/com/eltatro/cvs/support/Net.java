package com.eltatro.cvs.support;

import static org.junit.Assert.fail;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Test helper: the backend replacement in this JVM, and a wait that lets OkHttp and Rx io threads
 * finish while the main looper runs what they post back.
 */
public final class Net {
    private Net() {
    }

    public static Backend backend() {
        return Backend.start();
    }

    /**
     * ButterKnife lets the next click through only after the main looper has run once since the
     * last one, and screens of earlier tests are never destroyed: both are JVM-wide, so a test
     * starts with clicks open and an event bus of its own.
     */
    public static void freshScreens() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for the request to finish");
    }
}
