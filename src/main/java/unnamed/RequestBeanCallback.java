/*
 * OkHttp callback that parses each response body into a RequestBean with fastjson. When the
 * context is a BaseNetActivity, it shows a non-cancelable loading dialog before the request and
 * calls showEmpty after it. Any error shows a failure toast. onResponse forwards to handleBean,
 * which passes a non-zero errcode to the activity's filterItem as an ApiResult.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBeanCallback extends Callback<RequestBean> {
    Context context;

    public RequestBeanCallback(Context context) {
        this.context = context;
    }

    @Override
    public RequestBean parseNetworkResponse(Response response, int id) throws Exception {
        RequestBean requestBean = parseBean(response, id);
        return requestBean;
    }

    public RequestBean parseBean(Response response, int id) throws IOException {
        // Reads the whole body as a string; an OkHttp response body can be read only once.
        RequestBean requestBean = JSON.parseObject(response.body().string(), RequestBean.class);
        return requestBean;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        // Other contexts get no dialog; the cancel listener does nothing, and the dialog is
        // requested as non-cancelable.
        if (context instanceof BaseNetActivity) {
            ((BaseNetActivity) context).showLoadingDialog(false,new StateView.OnCancelListener() {
                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (context instanceof BaseNetActivity) {
            ((BaseNetActivity) context).showEmpty();

        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Shows a short "request failed" toast for any error; nothing else is told about it.
        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(RequestBean bean, int id) {
        handleBean(bean, id);
    }

    /**
     * Subclasses override this (calling super) to read the bean. A non-zero errcode goes to the
     * activity's filterItem as an ApiResult (code = errcode, message = resultmsg).
     */
    public void handleBean(RequestBean bean, int id) {
        // errcode 0 means success and nothing happens here. For example, errcode 1001 with
        // resultmsg "x" yields an ApiResult with code 1001, message "x" and success false. In this
        // branch success is always false.
        if (bean.getErrcode() != 0) {
            ApiResult apiResult = new ApiResult();
            apiResult.setSuccess(bean.getErrcode() == 0);
            apiResult.setCode(bean.getErrcode());
            apiResult.setMessage(bean.getResultmsg());
            if (context instanceof BaseNetActivity) {
                ((BaseNetActivity) context).filterItem(apiResult);
            }
        }
    }
}
