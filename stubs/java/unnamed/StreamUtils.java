/*
 * Small replacement of the unserved update library (ezy.boost.update): its stream, version and
 * log helpers, under the name the app imports.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Replacement of the update library's helpers (the library is not served): reading a response,
 * the installed version code, and the library's log.
 */
public final class StreamUtils {
    static boolean debug;

    private StreamUtils() {
    }

    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    public static int getVersionCode(Context context) {
        return ImageUrlUtils.getPackageInfo(context).versionCode;
    }

    /** Logged under "ezy.update"; with the builder's debug flag set, at info level. */
    public static void log(String message) {
        Log.println(debug ? Log.INFO : Log.DEBUG, "ezy.update", message);
    }
}
