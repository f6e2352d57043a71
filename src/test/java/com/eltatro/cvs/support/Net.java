package com.eltatro.cvs.support;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import backend.Backend;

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
