/*
 * Loads help entries of a given type with a signed request and delivers them parsed as HelpBean
 * objects. Unlike the token-based requests, it sends no token and posts the signing map itself,
 * with sign added last.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.eltatro.cvs.data.bean.HelpBean;
import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;

public class HelpListRequest extends BaseApiTask {
    private HelpCallback callback;

    public HelpListRequest(HelpCallback callback) {
        this.callback = callback;
    }

    public void loadHelpList(int type) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appid", "1001");
        map.put("time", ParamUtil.getTime());
        // The int type is sent as its decimal text, so 3 becomes "3".
        map.put("type", "" + type);
        // The sign is computed before it is put, so it covers only appid, time and type, and the
        // same map then goes out as the form.
        map.put("sign", SignUtils.sign(ParamUtil.buildParams(map)));
        ApiClient.getInstance().requestForm("help/list", false, map, "", new
                RequestBeanCallback(context) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void handleBean(RequestBean bean, int id) {
                        super.handleBean(bean, id);
                        if (bean.getErrcode() == 0) {
                            List<HelpBean> helps = JSON.parseArray(bean.getData(),
                                    HelpBean.class);
                            callback.onHelpLoaded(helps);
                        }
                    }
                });
    }
}
