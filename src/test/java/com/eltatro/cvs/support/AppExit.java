package com.eltatro.cvs.support;

import static org.junit.Assert.fail;

import java.security.Permission;

/**
 * Test helper: the app ends its process on exit (AppManager.finishAll calls System.exit); this runs
 * an action and stops it at System.exit instead, returning the status asked for.
 */
public final class AppExit {
    private AppExit() {
    }

    private static final class Exited extends SecurityException {
        final int status;

        Exited(int status) {
            this.status = status;
        }
    }

    public static int status(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exited(status);
            }
        });
        try {
            action.run();
        } catch (Exited e) {
            return e.status;
        } finally {
            System.setSecurityManager(before);
        }
        fail("the app did not exit");
        return -1;
    }
}
