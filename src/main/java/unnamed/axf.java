package unnamed;

import android.content.Context;

/**
 * Obfuscated name of the permission checks in {@link PermissionUtils}.
 */
public final class axf {

    private axf() {
    }

    /**
     * All the permissions are granted.
     */
    public static boolean a(Context context, String... permissions) {
        return PermissionUtils.hasPermissions(context, permissions);
    }

    /**
     * All the request results are granted.
     */
    public static boolean a(int... grantResults) {
        return PermissionUtils.allGranted(grantResults);
    }
}
