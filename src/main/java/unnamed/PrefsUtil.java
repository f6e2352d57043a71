package unnamed;

import android.content.Context;

/**
 * Second name of {@link SharedPrefs}: reads the same preferences file.
 */
public final class PrefsUtil {

    private PrefsUtil() {
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return SharedPrefs.get(context, key, defaultValue);
    }
}
