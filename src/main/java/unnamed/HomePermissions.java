/*
 * Gates the home screen's location start on a fixed set of storage, location and phone-state
 * permissions: location starts at once if all are held, otherwise they are requested with code 0
 * and location starts only when every result comes back granted.
 */
package unnamed;

import com.eltatro.cvs.module.home.HomeFragment;

/**
 *一些权限的问题
 */

public final class HomePermissions {
    private static final String[] permissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    public static void requestLocationPermission(HomeFragment target) {
        if (PermissionHelper.hasPermissions(target.getActivity(), permissions)) {
            target.startLocation();
        } else {
            // Request code 0 must match case 0 in onPermissionResult, or a grant never starts
            // location.
            target.requestPermissions(permissions, 0);
        }
    }

    public static void onPermissionResult(HomeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // A partial grant does nothing; location stays off until requestLocationPermission
                // runs again.
                if (PermissionHelper.allGranted(grantResults)) {
                    target.startLocation();
                }
                break;
            default:
                break;
        }
    }
}
