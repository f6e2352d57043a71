/*
 * Base for the request types. The constructor stores url, tag, params, headers and id, rejects a
 * null url, and seeds requestBuilder with url, tag and headers. buildCall wraps the object in a
 * RequestCall. When that call runs, generateRequest asks the subclass for a body, passes it
 * through wrapRequestBody, and lets the subclass finish requestBuilder into the final Request.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求基础类：用来生成具体的请求Request对象
 *
 * 数据请求OkHttpRequest，主要提供 2 个功能：
 * 1、生成对应的具体的Call类：RequestCall类
 * 2、生成相应请求内容的封装：Request类
 */
public abstract class OkHttpRequest {
    protected String url;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected Object tag;
    protected int id;
    /**
     * One builder per request object, shared by init and the subclass's buildRequest; each
     * generateRequest call finishes this same builder again.
     */
    protected Request.Builder requestBuilder = new Request.Builder();

    /**
     * 初始化网络请求基础要素
     * @param url
     * @param tag
     * @param params
     * @param headers
     * @param id
     */
    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag; // tag可以具体到每个网络请求
        this.params = params; // 请求参数
        this.headers = headers; // 请求头
        this.id = id;

        // Preconditions.fail throws IllegalArgumentException, so init is never reached with a null
        // url.
        if (url == null) {
            Preconditions.fail("url can not be null.");
        }

        // init runs inside this constructor, before any subclass constructor body, so it may only
        // use the fields set above; subclass fields such as content are still unset here.
        init();
    }

    private void init() {
        // OkHttp's url(String) throws IllegalArgumentException for a string it cannot parse as an
        // http or https URL.
        requestBuilder.url(url).tag(tag);
        addHeaders();
    }

    /**
     * 子类必须实现：将params封装为请求RequestBody，requestBuilder是利用组合的方式将该项加入进去
     * @return
     */
    protected abstract RequestBody buildRequestBody();

    /**
     * Hook between body creation and request assembly; by default it returns the body unchanged.
     */
    protected RequestBody wrapRequestBody(RequestBody requestBody, final Callback callback) { return requestBody; }

    /**
     * 子类必须实现：拼凑构造具体的Request
     * @param requestBody
     * @return
     */
    protected abstract Request buildRequest(RequestBody requestBody);

    /**
     * 根据具体OkHttpRequest子类实现buildRequestBody()和buildRequest()的封装对象，生成一个具体的RequestCall对象
     * GetRequest和PostStringRequest分别实现相应功能
     * @return
     */
    public RequestCall buildCall() {
        /**
         * 将Request封装给一个RequestCall
         *
         * RequestCall会模拟build一个Call，若该RequestCall具体被执行时，才会根据buildCall时的okHttpClient创建一个Call，
         * 入队列执行，否则不载入队列中
         */
        return new RequestCall(this);
    }

    /**
     * 生成一个Request请求对象
     *
     * 1、buildRequestBody()方法转化请求参数为字符串
     * 2、buildRequest()将参数内容进行添加
     * @param callback
     * @return
     */
    public Request generateRequest(Callback callback) {
        RequestBody requestBody = buildRequestBody();
        RequestBody actualRequestBody = wrapRequestBody(requestBody, callback);

        return buildRequest(actualRequestBody);
    }

    protected void addHeaders() {
        Headers.Builder builder = new Headers.Builder();
        // With no headers the builder is left without explicit headers; otherwise headers()
        // replaces whatever headers requestBuilder held.
        if (headers == null || headers.isEmpty()) {
            return;
        }

        Set<String> keys = headers.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            builder.add(key, headers.get(key));
        }

        requestBuilder.headers(builder.build());
    }

    public int getId() {
        return id;
    }
}
