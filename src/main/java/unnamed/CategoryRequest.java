/*
 * Requests the category list for the store held in AppDataManager's nearby info and hands the
 * parsed ClassifyBean list to the ClassifyListener given at construction. fetchCategories fills a
 * sorted map to sign, copies the same values plus the signature into the form map posted to
 * data/getcategory, and reports back only when errcode is 0.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.eltatro.cvs.data.bean.ClassifyBean;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class CategoryRequest extends BaseApiTask {
    private ClassifyListener callback;

    public CategoryRequest(ClassifyListener callback) {
        this.callback = callback;
    }





    public void fetchCategories() {
        // 获取当前门店的id作为参数，没有门店时为-1
        String storeId = "-1";
        // Only a null store keeps the "-1" default; the nearby info object returned by
        // getNearbyInfo() is used without a null check.
        NearbyStore nearby = AppDataManager.getInstance().getNearbyInfo().getStore();
        if (nearby != null) {
            storeId = nearby.getId() + "";
        }

        // 构建参数
        TreeMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("time", ParamUtil.getTime());
        requestParams.put("appid", "1001");
        requestParams.put("store_id", storeId);
        // 加入请求

        Map<String, String> mapparams = new HashMap<>();
        mapparams.put("appid", "1001");
        // Time is read back from the signed map instead of calling getTime() again, so the posted
        // value is the one the signature covers.
        mapparams.put("time", requestParams.get("time"));
        mapparams.put("store_id", storeId);
        // The sign covers only the three TreeMap entries; the sign itself is not part of the
        // signed string.
        mapparams.put("sign", SignUtils.sign(ParamUtil.toQueryString(requestParams)));

        ApiClient.getInstance().requestForm("data/getcategory", false, mapparams, "", new RequestBeanCallback(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures go only to the base callback, so the listener gets no call at all.
                super.onError(call, e, id);
            }

            @Override
            public void handleBean(RequestBean requestBean, int id) {
                super.handleBean(requestBean, id);
                // A non-zero errcode ends after the base handling; errcode 0 parses data as a JSON
                // array of ClassifyBean.
                if (requestBean.getErrcode() == 0) {
                    List<ClassifyBean> categories = JSON.parseArray(requestBean.getData(), ClassifyBean.class);
                    callback.onClassifyLoaded(categories);
                }
            }

        });

    }


}
