/*
 * Small replacement of the unserved update library (ezy.boost.update): its error, written from
 * the app's callers.
 */
package ezy.boost.update;

/**
 * Replacement of the update library's error (the library is not served): a code, with an optional
 * detail. 1xxx codes tell how a check ended without being a fault (1002: no newer version);
 * 2xxx codes are faults (2004: I/O error, 2005: HTTP status, 2006: unreadable version file,
 * 2007: downloaded file does not match its md5).
 */
public class UpdateError extends Throwable {
    public static final int UPDATE_NO_NEWER = 1002;
    public static final int CHECK_IO_ERROR = 2004;
    public static final int CHECK_HTTP_STATUS = 2005;
    public static final int CHECK_PARSE = 2006;
    public static final int DOWNLOAD_VERIFY = 2007;

    public final int code;

    public UpdateError(int code) {
        this(code, null);
    }

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public boolean isError() {
        return code >= 2000;
    }

    @Override
    public String toString() {
        return "[" + code + "]" + (getMessage() == null ? "" : " " + getMessage());
    }
}
