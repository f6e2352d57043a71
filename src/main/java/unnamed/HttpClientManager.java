/*
 * Holds one process-wide OkHttpClient and runs calls on it. enqueue hands a RequestCall's Call to
 * OkHttp; on OkHttp's worker thread it then checks cancellation, validates and parses the response
 * through the Callback. It posts onError or onResponse, each followed by onAfter, to the main
 * thread through MainThreadExecutor. RequestCall reads the client through getDefaultInstance, so
 * the client passed to the first getInstance call is the one every request uses.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 首先对Http库进行管理封装：全局封装唯一OkHttpClient客户端对象，方便调用
 */
public class HttpClientManager {
    /**
     * volatile lets the unsynchronised first null check see a fully built instance in this
     * double-checked lock.
     */
    private static volatile HttpClientManager instance;
    private OkHttpClient client;
    private MainThreadExecutor executor; // 回调执行器

    public HttpClientManager(OkHttpClient client) {
        if (client == null) {
            this.client = new OkHttpClient();
        } else {
            this.client = client;
        }

        executor = MainThreadExecutor.getInstance();
    }

    /**
     * The client argument only matters on the first call; once instance is set, later calls return
     * it and ignore their argument.
     */
    public static HttpClientManager getInstance(OkHttpClient client) {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager(client);
                }
            }
        }

        return instance;
    }

    public static HttpClientManager getDefaultInstance() {
        return getInstance(null);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static GetBuilder getBuilder() {
        return new GetBuilder();
    }

    public static PostStringBuilder postStringBuilder() {
        return new PostStringBuilder();
    }

    /**
     * A null callback is replaced by defaultCallback, whose parse returns null and whose handlers
     * do nothing, so every path below can call the callback unconditionally.
     */
    public void enqueue(RequestCall requestCall, Callback callback) {
        if (callback == null) {
            callback = Callback.defaultCallback; // 如果回调callback为空，则使用默认Callback回调
        }

        // id还是任务的id
        final int id = requestCall.getOkHttpRequest().getId();
        final Callback finalCallback = callback;

        // getCall must already be non-null, which RequestCall.execute ensures by calling buildCall
        // first.
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                sendFailedCallback(call, e, finalCallback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFailedCallback(call, new IOException("Canceled!"), finalCallback, id);
                        return;
                    }

                    if (!finalCallback.validateResponse(response, id)) {
                        Exception exception = new IOException("request failed , reponse's code is : " + response.code());

                        sendFailedCallback(call, exception, finalCallback, id);
                        return;
                    }

                    // Parsing runs on OkHttp's thread; any exception it throws reaches the catch
                    // below and is reported through onError.
                    Object resObj = finalCallback.parseNetworkResponse(response, id);
                    sendSuccessCallback(resObj, finalCallback, id);
                } catch (Exception e) {
                    sendFailedCallback(call, e, finalCallback, id);
                } finally {
                    // The body is closed on every path, after parsing has read what it needs, so
                    // the connection can be released.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * The Runnable runs onError and then onAfter on the main thread, so UI code in these methods
     * runs there.
     */
    public void sendFailedCallback(final Call call, final Exception exception, final Callback callback, final int id) {
        if (callback != null) {
            executor.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, exception, id);
                    callback.onAfter(id);
                }
            });
        }
    }

    public void sendSuccessCallback(final Object object, final Callback callback, final int id) {
        if (callback != null) {
            executor.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(object, id);
                    callback.onAfter(id);
                }
            });
        }
    }
}
