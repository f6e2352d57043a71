/*
 * Declares the network calls the presenters make, as one interface nested in a holder class. Each
 * call takes a Context as its first argument and returns an RxJava Observable of ApiResult that
 * wraps the typed payload. Most calls take a flat map of string form fields, such as appid, time
 * and a sign added last. login and convertIds take request objects instead.
 */
package unnamed;

import android.content.Context;

import com.eltatro.cvs.data.bean.Cart;
import com.eltatro.cvs.data.bean.CartGoods;
import com.eltatro.cvs.data.bean.ConfirmOrderInfo;
import com.eltatro.cvs.data.bean.ConvertIdRequestInfo;
import com.eltatro.cvs.data.bean.ConvertIdResponseInfo;
import com.eltatro.cvs.data.bean.DeviceLoginInfo;
import com.eltatro.cvs.data.bean.GoodsUpdateInfo;
import com.eltatro.cvs.data.bean.Login;
import com.eltatro.cvs.data.bean.MyAddress;
import com.eltatro.cvs.data.bean.NearbyInfo;

import java.util.List;
import java.util.Map;
import rx.Observable;

public class ApiDefinitions {
	public interface ApiService {
		public Observable<ApiResult<Login>> login(Context tag, DeviceLoginInfo loginInfo);

		/**
		 * The payload type is Object, so callers get an untyped result.
		 */
		public Observable<ApiResult<Object>> getHome(Context tag, Map<String, String> params);

		//附近的商店
		public Observable<ApiResult<NearbyInfo>> getNearbyStore(Context tag, Map<String, String> params);

		//购物车
		public Observable<ApiResult<Cart>> getCart(Context tag, Map<String, String> params);

		public Observable<ApiResult<CartGoods>> addCartItem(Context tag, Map<String, String> params);

		///购物车数量修改
		public Observable<ApiResult<GoodsUpdateInfo>> updateCartQuantity(Context tag, Map<String, String> params);

		//删除购物车内容
		public Observable<ApiResult<CartGoods>> deleteCartItem(Context tag, Map<String, String> params);

		//地址列表
		public Observable<ApiResult<List<MyAddress>>> getAddressList(Context tag, Map<String, String> params);

		/**
		 * CartPresenter uses the from/to pairs returned here to replace the id of the stored
		 * address.
		 */
		public Observable<ApiResult<List<ConvertIdResponseInfo>>> convertIds(Context tag, ConvertIdRequestInfo request);

		//删除地址
		public Observable<ApiResult<String>> deleteAddress(Context tag, Map<String, String> params);

		// 设置默认的收货地址
		public Observable<ApiResult<String>> setDefaultAddress(Context tag, Map<String, String> params);

		public Observable<ApiResult<ConfirmOrderInfo>> confirmOrder(Context tag, Map<String, String> params);
	}
}
