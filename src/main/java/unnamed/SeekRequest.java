/*
 * Backs the search screen with three separate signed form requests to data/hotkey, search/history
 * and search/clear, reporting through the SearchView passed in. Each method signs a sorted map of
 * time and appid, plus the device token for history and clear, copies the same values and the sign
 * into the posted form, and calls back only when errcode is 0. Failures stop at the base
 * callback's handling, so the view never gets an error call.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.eltatro.cvs.data.bean.HistorySeekBean;
import com.eltatro.cvs.data.bean.TopSeekBean;
import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class SeekRequest extends BaseApiTask {

    private SearchView callback;

    public SeekRequest(SearchView callback) {
        this.callback = callback;
    }

    public void fetchHotKeys() {
        // Hot keys need no token, so only time and appid are signed and sent.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("time", ParamUtil.getTime());
        params.put("appid", "1001");
        // 加入请求

        Map<String, String> mapparams = new HashMap<>();
        mapparams.put("appid", "1001");
        mapparams.put("time", params.get("time"));
        mapparams.put("sign", SignUtils.sign(ParamUtil.toQueryString(params)));

        ApiClient.getInstance().requestForm("data/hotkey", false, mapparams, "", new RequestBeanCallback(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The view is not told of failures; an earlier hot-key list stays shown.
                super.onError(call, e, id);
            }

            @Override
            public void handleBean(RequestBean requestBean, int id) {
                super.handleBean(requestBean, id);
                if (requestBean.getErrcode() == 0) {
                    List<TopSeekBean> li_hot_info = JSON.parseArray(requestBean.getData(), TopSeekBean.class);
                    // The parsed TopSeekBean list goes straight to the view.
                    callback.showTopSeeks(li_hot_info);
                }
            }

        });

    }

    public void fetchSearchHistory() {
        // An unset DeviceToken yields "", which is still signed and sent.
        String token = (String) SharedPrefs.get(context, "DeviceToken", "");
        TreeMap<String, String> params = new TreeMap<>();
        // sign is called through an instance here rather than on the class as in fetchHotKeys; its
        // input is built the same way from the sorted map.
        SignUtils signUtils = new SignUtils();
        params.put("time", ParamUtil.getTime());
        params.put("appid", "1001");
        params.put("token", token);
        String sign = signUtils.sign(ParamUtil.toQueryString(params));
        Map<String, String> mapparams = new HashMap<>();
        mapparams.put("appid", "1001");
        mapparams.put("token", token);
        // The time is read from the signed map so the posted value matches the signature.
        mapparams.put("time", params.get("time"));
        mapparams.put("sign", sign);
        ApiClient.getInstance().requestForm("search/history", false, mapparams, "", new RequestBeanCallback(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void handleBean(RequestBean requestBean, int id) {
                super.handleBean(requestBean, id);
                if (requestBean.getErrcode() == 0) {
                    List<HistorySeekBean> history = JSON.parseArray(requestBean.getData(), HistorySeekBean.class);
                    callback.showHistory(history);
                }
            }

        });

    }


    /**
     * Uses the same token-signed parameters as fetchSearchHistory; only the endpoint and the
     * success action differ.
     */
    public void clearSearchHistory() {
        String token = (String) SharedPrefs.get(context, "DeviceToken", "");
        TreeMap<String, String> params = new TreeMap<>();
        SignUtils signUtils = new SignUtils();
        params.put("time", ParamUtil.getTime());
        params.put("appid", "1001");
        params.put("token", token);
        String sign = signUtils.sign(ParamUtil.toQueryString(params));
        Map<String, String> mapparams = new HashMap<>();
        mapparams.put("appid", "1001");
        mapparams.put("token", token);
        mapparams.put("time", params.get("time"));
        mapparams.put("sign", sign);
        ApiClient.getInstance().requestForm("search/clear", false, mapparams, "", new RequestBeanCallback(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void handleBean(RequestBean requestBean, int id) {
                super.handleBean(requestBean, id);
                if (requestBean.getErrcode() == 0) {
                    // The view clears its history only after the server confirms with errcode 0; a
                    // failed clear leaves the shown history as it is.
                    callback.clearHistory();
                }
            }

        });

    }
}
