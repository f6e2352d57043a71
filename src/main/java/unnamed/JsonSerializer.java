package unnamed;

import com.google.gson.Gson;

/**
 * JSON text to and from objects with Gson (field names are the JSON keys). a(...) are the short
 * names some callers use for the same two calls.
 */
public class JsonSerializer {
    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String a(Object object) {
        return toJson(object);
    }

    public <T> T a(String json, Class<T> classOfT) {
        return fromJson(json, classOfT);
    }
}
