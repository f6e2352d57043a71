/*
 * Gates the welcome screen on five runtime permissions: storage read and write, coarse and fine
 * location, and phone state. checkPermissions moves on at once when all of them are held, and
 * otherwise asks for them with request code 1. The activity must pass its result back to
 * onRequestPermissionsResult, which moves on only if every permission was granted and otherwise
 * shows the activity's permission dialog.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.eltatro.cvs.module.welcome.WelcomeActivity1;

/**
 * 权限请求与回调处理类
 */
public final class PermissionHelper {

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * 申请权限
     */
    public static void checkPermissions(WelcomeActivity1 activity) {
        if (PermissionChecks.hasPermissions(activity, PERMISSIONS)) {
            //已经获取到权限
            activity.navigateDelayed();
        } else {
            //无权限，请求用户获取权限
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
        }
    }

    /**
     * 权限请求结果回调，供Activity使用
     */
    public static void onRequestPermissionsResult(WelcomeActivity1 activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Must match the request code used in checkPermissions; results for any other code are
            // ignored.
            case 1:
                if (PermissionChecks.allGranted(grantResults)) {
                    activity.navigateDelayed();
                } else {
                    activity.showPermissionDialog();
                }
                break;
            default:
                break;
        }
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionChecks.hasPermissions(context, permissions);
    }

    public static boolean allGranted(int... grantResults) {
        return PermissionChecks.allGranted(grantResults);
    }
}
