/*
 * A GET request type: it builds no body and finishes the shared request builder with get().
 */
package unnamed;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * GET请求类
 */
public class GetRequest extends OkHttpRequest {
    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
    }

    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // The body argument is ignored; url, tag and headers were already set on requestBuilder by
        // the OkHttpRequest constructor.
        return requestBuilder.get().build();
    }
}
