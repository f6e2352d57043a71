/*
 * Callback whose parse reads the subclass's declared type argument: a String argument yields the
 * body text, any other argument yields null, and a raw subclass gets the Response itself.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 抽象StringCallback回调类，该回调处理类型为String：继承自Callback，主要是处理网络响应的类型解析
 */
public abstract class StringCallback<T> extends Callback<T> {
    /**
     * 处理String类型响应
     * @param response
     * @param id
     * @return
     */
    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // Only the direct superclass is inspected, so the subclass must itself extend
        // StringCallback<...>, as in new StringCallback<String>(){}.
        Type type = this.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] typeArguments = ((ParameterizedType)type).getActualTypeArguments();
            if (typeArguments[0] == String.class) {
                return (T) response.body().string();
            }
            return null;
        }

        return (T) response;
    }
}
