package unnamed;

import android.content.Context;

/**
 * The permission checks of {@link PermissionUtils}, for {@link PermissionHelper}.
 */
public final class PermissionChecks {

    private PermissionChecks() {
    }

    /**
     * All the permissions are granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionUtils.hasPermissions(context, permissions);
    }

    /**
     * All the request results are granted.
     */
    public static boolean allGranted(int... grantResults) {
        return PermissionUtils.allGranted(grantResults);
    }
}
