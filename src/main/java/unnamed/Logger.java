/*
 * Logs errors under the tag OkHttp, but only while debug, false at start, is true.
 */
package unnamed;

import android.util.Log;

public class Logger {
    private static boolean debug = false;

    public static void logError(String message) {
        if (debug) {
            Log.e("OkHttp", message);
        }
    }
}
