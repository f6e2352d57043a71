/*
 * Manages the saved address list: loading it, deleting an entry and choosing one as the default.
 * Choosing runs two requests in sequence. The first looks up the nearby store for the address
 * coordinates and saves the result in AppDataManager. The second is setDefaultAddress, after which
 * the address is saved, a BusEvent is posted and the screen closes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.eltatro.cvs.data.bean.MyAddress;
import com.eltatro.cvs.data.bean.NearbyInfo;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.module.address.myaddr.MyAddrListContract;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import rx.Observable;
import org.greenrobot.eventbus.EventBus;

/**
 * The list is loaded as a single page: isLastPage is always true, and getList returns the
 * response unchanged.
 */
public class MyAddrListPresenter extends BasePoiPresenter<List<MyAddress>, MyAddress> implements MyAddrListContract.Presenter {

	private Context context;
	private MyAddrListContract.View view;

	private ApiDefinitions.ApiService apiService;

	public MyAddrListPresenter(Context context, MyAddrListContract.View view, ApiDefinitions.ApiService apiService) {
		super(context, view);
		this.context = context;
		this.view = view;
		this.view.setPresenter(this);
		this.apiService = apiService;
	}

	@Override
	public boolean isLastPage(List<MyAddress> responseData) {
		return true;
	}

	@Override
	public List<MyAddress> getList(List<MyAddress> responseData) {
		return responseData;
	}

	@Override
	public Observable<ApiResult<List<MyAddress>>> createRequest(int page, int pageSize) {
		view.showContentView();


		String store_id = "";
		NearbyStore store = AppDataManager.getInstance().getNearbyInfo().getStore();
		if (store != null) {
			store_id = store.getId() + "";
		}
		Map<String, String> params = new TreeMap<>();
		params.put("appid", "1001");
		params.put("time", ParamUtil.timestamp());
		params.put("token", (String) SharedPrefs.get(context, "DeviceToken", "-1"));
		if (!TextUtils.isEmpty(store_id)) {
			params.put("store_id", store_id);
		}
		params.put("sign", SignUtils.sign(ParamUtil.buildSignString(params)));
		return apiService.getAddressList(context, params);
	}

	@Override
	public void deleteAddress(final String id) {
		//删除地址
		final Map<String, String> params = new TreeMap<>();
		params.put("appid", "1001");
		params.put("time", ParamUtil.timestamp());
		params.put("token", (String) SharedPrefs.get(context, "DeviceToken", "-1"));
		params.put("id", id);
		params.put("sign", SignUtils.sign(ParamUtil.buildSignString(params)));

		ObservableUtils.bindUntilDestroy(context, apiService.deleteAddress(context, params), view.getFragment())
				.subscribe(new NetSubscriber<String>(context) {
					@Override
					public void onSuccess(ApiResult<String> result) {
						if (result.isSuccess()) {
							view.onAddressDeleted(id);
						}
					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}
				});
	}

	@Override
	public void selectAddress(final MyAddress address, String lat, String lng) {
		view.showLoading(false, null);
		final Map<String, String> params = new TreeMap<>();
		params.put("appid", "1001");
		params.put("time", ParamUtil.timestamp());
		params.put("coordtype", "gcj02ll");
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("catch_store", "1");
		params.put("sign", SignUtils.sign(ParamUtil.buildSignString(params)));

		NetSubscriber<NearbyInfo> subscriber = new NetSubscriber<NearbyInfo>(context) {
			@Override
			public void onSuccess(ApiResult<NearbyInfo> result) {
				if (result.isSuccess()) {
					if (result.getData() != null) {
						// A success without a store shows the no-nearby dialog and stops there.
						// With a store, the nearby info is saved before the second step, so the
						// store-based requests in this class and in CartPresenter read the store
						// for the new address.
						if (result.getData().getStore() == null) {
							view.showNoNearbyDialog();
						} else {
							AppDataManager.getInstance().saveNearbyInfo(result.getData());
							selectAddress(address);
						}
					} else {
						view.showError("查询不到地址和商户信息");
						view.hideLoading();
					}
				} else {
					view.showError(result.getMessage());
					view.hideLoading();
				}
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				view.showError("请求失败");
				view.hideLoading();
			}
		};

		ObservableUtils.bindUntilDestroy(context, apiService.getNearbyStore(context, params), view.getFragment())
				.compose(new CancelableLoadingOperator<NearbyInfo>(view, subscriber))
				.subscribe(subscriber);


	}

	/**
	 * Second step: marks the address as the default on the server. Only after success does it save
	 * the address and then post a BusEvent, in that order, so the stored address is already
	 * updated when the event is posted. Loading is then hidden and the activity closed.
	 */
	public void selectAddress(final MyAddress address) {
		final String token = (String) SharedPrefs.get(context, "DeviceToken", "-1");
		Map<String, String> params = new TreeMap<>();
		params.put("appid", "1001");
		params.put("time", ParamUtil.timestamp());
		params.put("token", token);
		params.put("id", address.getId() + "");
		params.put("sign", SignUtils.sign(ParamUtil.buildSignString(params)));

		ObservableUtils.bindUntilDestroy(context, apiService.setDefaultAddress(context, params), view.getFragment())
				.subscribe(new NetSubscriber<String>(context) {
					@Override
					public void onSuccess(ApiResult<String> result) {
						if (result.isSuccess()) {
							AppDataManager.getInstance().saveAddress(address);
							AppDataManager.getInstance().getMyAddress().setIdIsStable(token.contains("mobile"));   //false表示 id可能发生了变化，true表示不会变化
							EventBus.getDefault().post(new BusEvent());
							view.hideLoading();
							view.closeActivity();
						} else {
							view.showError(result.getMessage());
							view.hideLoading();
						}
					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						view.hideLoading();
						view.showError("失败，" + e.getMessage());
					}
				});
	}
}
