/*
 * Drives the cart screen: it loads the cart, changes an item's quantity, deletes items and
 * confirms orders, and reports results to the view. Each call signs a TreeMap of form fields,
 * passes the request through ObservableUtils.bindUntilDestroy with the view's fragment, and
 * subscribes a NetSubscriber whose onSuccess branches on ApiResult.isSuccess. Only loadCart keeps
 * its Subscription, so a new cart load cancels the previous one. Confirming with a MyAddress first
 * maps the address id through convertIds, then chains into the id-based confirmOrder.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.eltatro.cvs.data.bean.Cart;
import com.eltatro.cvs.data.bean.CartGoods;
import com.eltatro.cvs.data.bean.ConfirmOrderInfo;
import com.eltatro.cvs.data.bean.ConvertIdRequestInfo;
import com.eltatro.cvs.data.bean.ConvertIdResponseInfo;
import com.eltatro.cvs.data.bean.GoodsUpdateInfo;
import com.eltatro.cvs.data.bean.MyAddress;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.module.cart.CartContract;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import rx.Subscription;

/**
 * Every cart call except confirmOrder(String, MyAddress) needs a nearby store. Without one, no request is sent and
 * the view gets no callback.
 */
public class CartPresenter extends BasePresenter implements CartContract.Presenter {

	private Context context;

	private CartContract.View view;

	private ApiDefinitions.ApiService apiService;
	/**
	 * Used only by the log line. It is incremented on every onSuccess call, whether or not the
	 * result reports success.
	 */
	private int requestCount;
	/**
	 * Holds the latest cart request so that the next loadCart can cancel it.
	 */
	private Subscription subscription;

	public CartPresenter(Context context, CartContract.View view, ApiDefinitions.ApiService apiService) {
		super(context, view);
		this.context = context;
		this.view = view;
		this.apiService = apiService;
		view.setPresenter(this);
	}

	@Override
	public void loadCart() {
		NetSubscriber<Cart> subscriber = new NetSubscriber<Cart>(context) {
			@Override
			public void onSuccess(ApiResult<Cart> result) {
				Log.e("Lifecycle", "-------------requestCartList----->>>>>>" + requestCount++);
				// Only a successful result reaches the view. A failed result or an error leaves
				// the shown cart as it was.
				if (result.isSuccess()) {
					view.showCart(result);
				}
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Log.e("error", "-----" + e.getMessage());
			}
		};

		NearbyStore store = AppDataManager.getInstance().getNearbyInfo().getStore();
		if (store != null) {
			// A TreeMap keeps its keys in ascending order, so the map handed to buildSignString
			// iterates in a fixed order. The sign covers every field put before it and is added
			// last, so a field put after the sign line is sent but not signed.
			Map<String, String> params = new TreeMap<>();
			params.put("appid", "1001");
			params.put("time", ParamUtil.timestamp());
			params.put("store_id", store.getId() + "");
			// Falls back to "-1" when no device token is stored.
			params.put("token", (String) SharedPrefs.get(context, "DeviceToken", "-1"));
			params.put("sign", SignUtils.sign(ParamUtil.buildSignString(params)));

			// cancel a cart request that is still running before starting a new one
			if (subscription != null && !subscription.isUnsubscribed()) {
				subscription.unsubscribe();
				subscription = null;
			}

			subscription = ObservableUtils.bindUntilDestroy(context, apiService.getCart(context, params), view.getFragment()).subscribe(subscriber);
		}
	}

	@Override
	public void updateQuantity(final String cartItemId, final int count, CartContract.Operation op) {
		NetSubscriber<GoodsUpdateInfo> subscriber = new NetSubscriber<GoodsUpdateInfo>(context) {
			@Override
			public void onSuccess(ApiResult<GoodsUpdateInfo> result) {
				if (result.isSuccess()) {
					view.showCartCount(result.getData().getCount());
					// The server's quantity is parsed with Integer.valueOf, which throws
					// NumberFormatException on a non-numeric string. The commodity type argument
					// is always 0.
					view.showItemUpdateResult(0, cartItemId, Integer.valueOf(result.getData().getItem().getQuantity()));
				} else {
					view.showItemUpdateResult(0, cartItemId, count);
				}
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				view.showItemUpdateResult(0, cartItemId, count);
				Log.e("error", "-----" + e.getMessage());
			}
		};

		NearbyStore store = AppDataManager.getInstance().getNearbyInfo().getStore();
		if (store != null) {
			Map<String, String> params = new TreeMap<>();
			params.put("appid", "1001");
			params.put("time", ParamUtil.timestamp());
			params.put("store_id", store.getId() + "");
			params.put("token", (String) SharedPrefs.get(context, "DeviceToken", "-1"));
			params.put("cart_item_id", cartItemId);
			if (op == CartContract.Operation.ADD) {
				params.put("quantity", (count + 1) + "");
			} else if (op == CartContract.Operation.Sub) {
				params.put("quantity", (count - 1) + "");
			} else if (op == CartContract.Operation.EQUAL) {
				params.put("quantity", count + "");
			}
			params.put("sign", SignUtils.sign(ParamUtil.buildSignString(params)));

			// This subscription is not stored, so a later loadCart does not cancel it, and several
			// updates can be in flight at once.
			ObservableUtils.bindUntilDestroy(context, apiService.updateCartQuantity(context, params), view.getFragment()).subscribe(subscriber);
		}
	}

	@Override
	public void deleteItems(final int commodityType, final String cartItemId) {
		NetSubscriber<CartGoods> subscriber = new NetSubscriber<CartGoods>(context) {
			@Override
			public void onSuccess(ApiResult<CartGoods> result) {
				if (result.isSuccess()) {
					view.showCartCount(Integer.valueOf(result.getData().getCount()));
					view.showItemUpdate(commodityType, cartItemId);
				}
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Log.e("error", String.valueOf(e.getMessage()));
			}
		};

		NearbyStore store = AppDataManager.getInstance().getNearbyInfo().getStore();
		if (store != null) {
			Map<String, String> params = new TreeMap<>();
			params.put("appid", "1001");
			params.put("time", ParamUtil.timestamp());
			params.put("store_id", store.getId() + "");
			params.put("token", (String) SharedPrefs.get(context, "DeviceToken", "-1"));
			params.put("cart_item_id", cartItemId);
			params.put("sign", SignUtils.sign(ParamUtil.buildSignString(params)));

			ObservableUtils.bindUntilDestroy(context, apiService.deleteCartItem(context, params), view.getFragment()).subscribe(subscriber);
		}
	}

	@Override
	public void confirmOrder(String itemIds, String addressId) {
		NetSubscriber<ConfirmOrderInfo> subscriber = new NetSubscriber<ConfirmOrderInfo>(context) {
			@Override
			public void onSuccess(ApiResult<ConfirmOrderInfo> result) {
				if (result.isSuccess()) {
					view.showConfirmOrder(result.getData());
				}
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Log.e("error", "-----" + e.getMessage());
			}
		};

		NearbyStore store = AppDataManager.getInstance().getNearbyInfo().getStore();
		if (store != null) {
			Map<String, String> params = new TreeMap<>();
			params.put("appid", "1001");
			params.put("time", ParamUtil.timestamp());
			params.put("store_id", store.getId() + "");
			params.put("token", (String) SharedPrefs.get(context, "DeviceToken", "-1"));
			params.put("cart_ids", itemIds);
			params.put("address_id", addressId);
			params.put("sign", SignUtils.sign(ParamUtil.buildSignString(params)));
			ObservableUtils.bindUntilDestroy(context, apiService.confirmOrder(context, params), view.getFragment())
					.compose(new CancelableLoadingOperator<ConfirmOrderInfo>(view, subscriber))
					.subscribe(subscriber);
		}
	}

	@Override
	public void confirmOrder(final String itemIds, final MyAddress address) {
		NetSubscriber<List<ConvertIdResponseInfo>> subscriber = new NetSubscriber<List<ConvertIdResponseInfo>>(context) {
			@Override
			public void onSuccess(ApiResult<List<ConvertIdResponseInfo>> result) {
				if (result.isSuccess()) {
					for (ConvertIdResponseInfo responseInfo : result.getData()) {
						// Compares against the id of the passed address but writes the new id into
						// the address held by AppDataManager. For example, address id 17 with a
						// pair from "17" to "42" sets the stored id to 42, marks it stable and
						// confirms with address_id "42". If no pair matches, nothing reaches the
						// view.
						if (responseInfo.getFrom().equals(address.getId() + "")) {
							AppDataManager.getInstance().getMyAddress().setId(Integer.valueOf(responseInfo.getTo()));
							AppDataManager.getInstance().getMyAddress().setIdIsStable(true);
							confirmOrder(itemIds, AppDataManager.getInstance().getMyAddress().getId() + "");
							break;
						}
					}
				} else {
					view.showError(result.getMessage());
				}
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Log.e("error", "-----" + e.getMessage());
			}
		};

		final Map<String, String> params = new TreeMap<>();
		params.put("appid", "1001");
		params.put("time", ParamUtil.timestamp());
		params.put("token", (String) SharedPrefs.get(context, "DeviceToken", "-1"));
		params.put("sign", SignUtils.sign(ParamUtil.buildSignString(params)));

		ConvertIdRequestInfo request = new ConvertIdRequestInfo();
		request.setAppid(params.get("appid"));
		request.setTime(params.get("time"));
		request.setToken(params.get("token"));
		request.setSign(params.get("sign"));

		ObservableUtils.bindUntilDestroy(context, apiService.convertIds(context, request), view.getFragment()).subscribe(subscriber);

	}
}
