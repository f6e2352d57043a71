package unnamed;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Per request: onBefore runs on the calling thread and parseNetworkResponse on the OkHttp worker.
 * Then onResponse or onError, followed by onAfter, run on the main-thread executor.
 */
public abstract class Callback<T> {
    /**
     * request请求网络响应前，可在里面设置一些其它的参数
     * @param request
     * @param id
     */
    public void onBefore(Request request, int id) {}

    public void onAfter(int id) {}

    /**
     * The handshake and HTTP response have been successfully decoded，握手和HTTP响应已成功解码，可以返回响应体
     * run in work thread
     * @param response
     * @param id
     * @return
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * Override this to accept other status codes. Returning false sends the request to onError
     * without parsing.
     */
    public boolean validateResponse(Response response, int id) {
        return response.isSuccessful();
    }

    /**
     * 当解析到数据后的回调
     * run in UI thread
     * @param response
     * @param id
     */
    public abstract void onResponse(T response, int id);

    /**
     * 当网络或解析错误时回调
     * run in UI thread
     * @param call
     * @param e
     * @param id
     */
    public abstract void onError(Call call, Exception e, int id);

    /**
     * 默认回调对象
     */
    public static Callback defaultCallback = new Callback() {
        @Override
        public void onError(Call call, Exception e, int id) {}

        @Override
        public void onResponse(Object response, int id) {}

        // Returns null, so the body is discarded. enqueue uses this object when no callback is
        // given.
        @Override
        public Object parseNetworkResponse(Response response, int id) {
            return null;
        }
    };
}
