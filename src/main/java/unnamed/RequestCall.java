/*
 * Ties one OkHttpRequest to the OkHttp Call that sends it. execute builds the Request and Call,
 * gives the callback its onBefore hook, and passes itself to HttpClientManager.enqueue, which
 * reads getCall and getOkHttpRequest.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 1、OkHttpRequest：数据请求类，提供生成对应的具体的Call类：RequestCall类，生成相应请求内容的封装：Request类
 * 2、RequestCall：封装一个通用Call对象，理论上okhttp请求需要创建 请求OkHttpRequest 和 通用Call对象 (该类封装)
 * 3、OkHttpClient：okhttp的client，单例唯一存在（由HttpClientManager封装）
 */
public class RequestCall {
    private OkHttpRequest okHttpRequest;
    private long readTimeout;
    private long writeTimeout;
    private long connectTimeout;

    /**
     * Set only when a timeout is configured; otherwise the shared client is used and this stays
     * null.
     */
    private OkHttpClient okHttpClient;
    private Request request;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    /**
     * 创建一个具体的Call请求，也就是将Client、Request、Callback 封装成一个具体的请求
     *
     * @param callback
     */
    public Call buildCall(Callback callback) {
        // 创建Request请求对象，返回具体被封装的请求Request
        request = createRequest(callback);

        // The timeout fields start at zero; when all three are zero, the shared client is used
        // unchanged.
        if (readTimeout <= 0 && writeTimeout <= 0 && connectTimeout <= 0) {
            call = HttpClientManager.getDefaultInstance().getOkHttpClient().newCall(request);
        } else {
            // Any timeout left at zero becomes 10000 ms: readTimeout 5000 with the others 0 gives
            // read 5000, write 10000 and connect 10000. newBuilder derives a client from the
            // shared one, keeping its other settings.
            readTimeout = readTimeout > 0 ? readTimeout : 10 * 1000L;
            writeTimeout = writeTimeout > 0 ? writeTimeout : 10 * 1000L;
            connectTimeout = connectTimeout > 0 ? connectTimeout : 10 * 1000L;

            okHttpClient = HttpClientManager.getDefaultInstance().getOkHttpClient()
                    .newBuilder()
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .build();
            call = okHttpClient.newCall(request);
        }

        return call;
    }

    /**
     * 调用OkHttpRequest的generateRequest()生成Request对象
     * @param callback
     * @return
     */
    private Request createRequest(Callback callback) {
        return okHttpRequest.generateRequest(callback);
    }

    /**
     * 1、先构建Call
     * 2、通过Client的enqueue实现客户端请求入队列
     *
     * @param callback
     */
    public void execute(Callback callback) {
        // Must come first, so that onBefore sees the final Request and enqueue finds a non-null
        // call.
        buildCall(callback); // 创建Call请求

        if (callback != null) {
            callback.onBefore(request, getOkHttpRequest().getId());
        }

        // The callback may be null here; enqueue substitutes the default callback.
        HttpClientManager.getDefaultInstance().enqueue(this, callback);
    }

    /**
     * Null until buildCall has run.
     */
    public Call getCall() {
        return call;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }
}
