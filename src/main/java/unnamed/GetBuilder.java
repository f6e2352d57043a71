/*
 * Builds a GET call: build folds params into the URL's query string and passes the result to
 * GetRequest, which produces a RequestCall.
 */
package unnamed;

import android.net.Uri;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * GET请求对应Builder配置类
 */
public class GetBuilder extends BaseRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        // The params map is still handed to GetRequest afterwards, but a GET carries no body, so
        // the query string is where params take effect.
        if (params != null) {
            url = appendParams(url, params);
        }

        return new GetRequest(url, tag, params, headers, id).buildCall();
    }

    protected String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }

        // Each key is appended in the map's iteration order and encoded by Uri.Builder, and
        // existing parameters are kept: a url ending in ?a=1 with params {b=2} becomes
        // ...?a=1&b=2.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Set<String> keys = params.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            builder.appendQueryParameter(key, params.get(key));
        }

        return builder.build().toString();
    }

    @Override
    public GetBuilder setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }
}
