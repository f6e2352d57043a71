package unnamed;

import com.google.gson.Gson;

/**
 * JSON text to and from objects with Gson (field names are the JSON keys).
 */
public class JsonSerializer {
    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
