package unnamed;

import java.util.Map;

/**
 * Common part of the request builders: url, tag, headers, params and id, then build() makes the RequestCall.
 */
public abstract class BaseRequestBuilder<T extends BaseRequestBuilder> implements FormRequestBuilder {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @Override
    public T setParams(Map<String, String> params) {
        this.params = params;
        return (T) this;
    }

    public abstract RequestCall build();
}
