/*
 * Sends requests to one fixed server base path through a shared HttpClientManager. getInstance
 * first configures that manager with an OkHttp client, then returns the single instance that was
 * created eagerly. The client has a ten-second connect timeout and logs full request and response
 * bodies. Each request method prefixes the relative url with the base path and passes params or a
 * body, together with a tag. It then hands the callback to the built call's execute.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {
    private ApiClient() {
    }

    private static ApiClient instance = new ApiClient();

    /**
     * Each call builds a new logging interceptor and a new client and passes them to
     * HttpClientManager.getInstance. What a second call does to an existing client depends on that
     * manager.
     */
    public static ApiClient getInstance() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("okhttp", message);
            }
        });
        // Level.BODY logs headers and bodies, so every exchange appears in Log.e under the
        // "okhttp" tag.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        HttpClientManager.getInstance(new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .build());
        return instance;
    }

    public void requestForm(String url, boolean isPost, Map<String, String> params, String tag, Callback<RequestBean>
            callback) {
        // url is relative and is appended to the base path as given, with no separator added, so a
        // value such as "user/login" must not start with a slash.
        String fullUrl = "http://api.example:8999/app.php/" + url;
        if (isPost) {
            HttpClientManager.getBuilder()
                    .url(fullUrl)
                    .setParams(params)
                    .tag(tag)
                    .build()
                    .execute(callback);
        } else {
            HttpClientManager.getBuilder()
                    .url(fullUrl)
                    .setParams(params)
                    .tag(tag)
                    .build()
                    .execute(callback);
        }
    }

    public void requestJson(String url, boolean isPost, Map<String, String> params, String tag, RequestBeanCallback
            callback) {
        String fullUrl = "http://api.example:8999/app.php/" + url;
        // Serialises the map to a JSON object string; for example, a map with key a and value "1"
        // becomes {"a":"1"}. Only the POST branch sends this string.
        String jsonParams = JSON.toJSONString(params);
        if (isPost) {
            HttpClientManager.postStringBuilder()
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .url(fullUrl)
                    .content(jsonParams)
                    .tag(tag)
                    .build()
                    .execute(callback);
        } else {
            // A GET carries the parameters in its query.
            HttpClientManager.getBuilder()
                    .url(fullUrl)
                    .setParams(params)
                    .tag(tag)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * body is sent as given under a JSON media type, so the caller must pass text that is already
     * encoded.
     */
    public void requestRaw(String url, boolean isPost, String body, String tag, RequestBeanCallback callback) {
        String fullUrl = "http://api.example:8999/app.php/" + url;
        if (isPost) {
            HttpClientManager.postStringBuilder()
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .url(fullUrl)
                    .content(body)
                    .tag(tag)
                    .build()
                    .execute(callback);
        } else {
            HttpClientManager.postStringBuilder()
                    .url(fullUrl)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(body)
                    .tag(tag)
                    .build()
                    .execute(callback);
        }
    }

}
