/*
 * Searches a store's goods through the data/getgoodslist form endpoint and passes the parsed list
 * to a CategoryGoodsListener. Both methods build two maps that share one timestamp: a TreeMap that
 * is signed and a HashMap that is sent, and only the sent map holds the sign. When errcode is 0,
 * fastjson parses the bean's data string into CategoyGoodsBean objects. Other codes and errors
 * never reach the listener.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class GoodsSearchPresenter extends BaseApiTask {

	private CategoryGoodsListener listener;

	public GoodsSearchPresenter(CategoryGoodsListener listener) {
		this.listener = listener;
	}

	public void searchGoodsByCategory(String sort, String subSort, String keyWords) {
		// Unlike the presenters, the token falls back to an empty string. Without a nearby store,
		// the request is still sent, with store id "-1".
		String token = (String) SharedPrefs.get(context, "DeviceToken", "");
		String storeId = "-1";
		NearbyStore store = AppDataManager.getInstance().getNearbyInfo().getStore();
		if (store != null) {
			storeId = store.getId() + "";
		}
		Map<String, String> signParams = new TreeMap();
		signParams.put("time", ParamUtil.timestamp());
		signParams.put("token", token);
		signParams.put("appid", "1001");
		signParams.put("sort", sort);
		signParams.put("store_id", storeId);
		signParams.put("store_category_id", subSort);
		signParams.put("keyword", keyWords);

		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "1001");
		params.put("token", token);
		// Reuses the signed timestamp instead of calling ParamUtil.timestamp again, so the time
		// that is sent matches the time the sign covers.
		params.put("time", signParams.get("time"));
		params.put("sort", sort);
		params.put("store_id", storeId);
		params.put("store_category_id", subSort);
		params.put("keyword", keyWords);
		params.put("sign", SignUtils.sign(ParamUtil.buildSignString(signParams)));
		// context is inherited from BaseApiTask.
		ApiClient.getInstance().requestForm("data/getgoodslist", false, params, "", new RequestBeanCallback(context) {
			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
			}

			@Override
			public void handleBean(RequestBean bean, int id) {
				// super.handleBean runs first, whatever the errcode.
				super.handleBean(bean, id);

				if (bean.getErrcode() == 0) {
					List<CategoyGoodsBean> goodsBeen = JSON.parseArray(bean.getData(), CategoyGoodsBean.class);
					//请求成功的逻辑
					listener.onGoodsLoaded(goodsBeen);
				}
			}
		});
	}

	/**
	 * Same flow as searchGoodsByCategory but without store_category_id. Both use the same listener
	 * method, so the listener cannot tell which search produced a list.
	 */
	public void searchGoods(String sort, String keywords) {
		String token = (String) SharedPrefs.get(context, "DeviceToken", "");
		String storeId = "-1";
		NearbyStore store = AppDataManager.getInstance().getNearbyInfo().getStore();
		if (store != null) {
			storeId = store.getId() + "";
		}
		Map<String, String> signParams = new TreeMap();
		signParams.put("time", ParamUtil.timestamp());
		signParams.put("token", token);
		signParams.put("appid", "1001");
		signParams.put("sort", sort);
		signParams.put("store_id", storeId);
		signParams.put("keyword", keywords);

		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "1001");
		params.put("token", token);
		params.put("time", signParams.get("time"));
		params.put("sort", sort);
		params.put("store_id", storeId);
		params.put("keyword", keywords);
		params.put("sign", SignUtils.sign(ParamUtil.buildSignString(signParams)));
		ApiClient.getInstance().requestForm("data/getgoodslist", false, params, "", new RequestBeanCallback(context) {
			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
			}

			@Override
			public void handleBean(RequestBean bean, int id) {
				super.handleBean(bean, id);

				if (bean.getErrcode() == 0) {
					List<CategoyGoodsBean> goodsBeen = JSON.parseArray(bean.getData(), CategoyGoodsBean.class);
					//请求成功的逻辑
					listener.onGoodsLoaded(goodsBeen);
				}
			}
		});
	}
}
