/*
 * Fetches goods/commentlist for a goods spec id and type, signing token, time, appid, spec id and
 * type from a sorted map and posting the same values plus the sign as a form. On errcode 0 the
 * data field is parsed into an EvaluateBean and only its list reaches the CommentListCallback;
 * errors and other errcodes produce no callback.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.eltatro.cvs.data.bean.EvaluateBean;
import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class CommentListRequest extends BaseApiTask {

    private CommentListCallback callback;

    public CommentListRequest(CommentListCallback callback) {
        this.callback = callback;
    }

    public void fetchComments(String spec_id, String type) {
        String token = (String) SharedPrefs.get(context, "DeviceToken", "");
        TreeMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("time", ParamUtil.getTime());
        requestParams.put("appid", "1001");
        requestParams.put("token", token);
        requestParams.put("store_goods_spec_id", spec_id);
        requestParams.put("type", type);

        // 加入请求
        Map<String, String> mapparams = new HashMap<>();
        mapparams.put("appid", "1001");
        // Time comes from the signed map so both maps carry one timestamp.
        mapparams.put("time", requestParams.get("time"));
        mapparams.put("token", token);
        mapparams.put("store_goods_spec_id", spec_id);
        mapparams.put("type", type);
        mapparams.put("sign", SignUtils.sign(ParamUtil.toQueryString(requestParams)));

        ApiClient.getInstance().requestForm("goods/commentlist", false, mapparams, "", new RequestBeanCallback(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors stop at the base callback; the listener is not told.
                super.onError(call, e, id);
            }

            @Override
            public void handleBean(RequestBean requestBean, int id) {
                super.handleBean(requestBean, id);
                if (requestBean.getErrcode() == 0) {
                    EvaluateBean data = JSON.parseObject(requestBean.getData(), EvaluateBean.class);
                    // If parsing yields null, the getList() call throws here instead of reaching
                    // the callback.
                    callback.onCommentsLoaded(data.getList());
                }
            }

        });
    }


}
