package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Image paths from the server are relative to the backend host; the completers below turn them
 * into full URLs. A URL that already carries a scheme (e.g. an uploaded image's
 * "http://images.example/..." URL) is returned as it is, and so is a null or empty one.
 */
public final class ImageUrlUtils {

    /**
     * Host of the backend that serves the images (the same host ApiClient calls).
     */
    private static final String IMAGE_HOST = "http://api.example:8999/";

    private ImageUrlUtils() {
    }

    public static String getFullUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return IMAGE_HOST + (url.startsWith("/") ? url.substring(1) : url);
    }

    public static String toFullUrl(String url) {
        return getFullUrl(url);
    }

    public static String getImageUrl(String url) {
        return getFullUrl(url);
    }

    public static String format(String url) {
        return getFullUrl(url);
    }

    public static String formatUrl(String url) {
        return getFullUrl(url);
    }

    public static String toUrl(String url) {
        return getFullUrl(url);
    }

    /**
     * The app's own package info (versionName, versionCode).
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Called by SettingActivity when it opens. No code reads anything an init could set up, so
     * there is nothing to prepare here.
     */
    public static void init(Activity activity) {
    }
}
