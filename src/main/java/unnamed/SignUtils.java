package unnamed;

/**
 * The request signature: the MD5 (32 lower-case hex digits) of the text made by ParamUtil from
 * every other sent parameter.
 */
public class SignUtils {
    public SignUtils() {
    }

    public static String sign(String source) {
        return Md5Util.md5(source);
    }
}
