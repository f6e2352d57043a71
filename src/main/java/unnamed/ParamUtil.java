package unnamed;

import com.alibaba.fastjson.JSON;

import java.util.Map;
import java.util.TreeMap;

/**
 * The two pieces every signed request needs: the "time" value and the text that is signed.
 * <p>
 * time: the current Unix time in whole seconds, as decimal text.
 * <p>
 * Signed text: {@code k1=v1&k2=v2...} over the map's entries in ascending key order, values not
 * URL-encoded. A String value is used as it is, null as "", any other value as its JSON text
 * (fastjson), so an Integer 5 gives "5" and a list gives its JSON array.
 * <p>
 * The other names are the same two functions under the names the callers use.
 */
public final class ParamUtil {
    private ParamUtil() {
    }

    public static String getTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getTimestamp() {
        return getTime();
    }

    public static String timestamp() {
        return getTime();
    }

    public static String currentTime() {
        return getTime();
    }

    public static String toQueryString(Map<String, ?> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(valueText(entry.getValue()));
        }
        return builder.toString();
    }

    private static String valueText(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof String) {
            return (String) value;
        }
        return JSON.toJSONString(value);
    }

    public static String buildParams(Map<String, ?> params) {
        return toQueryString(params);
    }

    public static String buildSignString(Map<String, ?> params) {
        return toQueryString(params);
    }

    public static String buildSignSource(Map<String, ?> params) {
        return toQueryString(params);
    }

    public static String joinParams(Map<String, ?> params) {
        return toQueryString(params);
    }

    public static String concatParams(Map<String, ?> params) {
        return toQueryString(params);
    }

    public static String buildParamString(Map<String, ?> params) {
        return toQueryString(params);
    }
}
