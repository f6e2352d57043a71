/*
 * Sends a signed add-to-cart request and pushes the returned cart count into shared app state and
 * the home badge. The constructor registers the presenter with the view, so creating it is enough
 * to wire the pair. addToCart builds a sorted parameter map, signs it, adds the sign, and
 * subscribes a NetSubscriber bound to the hosting activity's lifecycle. On a successful reply the
 * subscriber updates AppDataManager, then the HomeActivity badge when the host is one, and finally
 * tells the view.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.data.bean.CartGoods;
import com.eltatro.cvs.module.home.HomeActivity;

import java.util.TreeMap;

public class AddToCartPresenter implements AddToCartContract.CartPresenter {
    private NetworkInfoHelper networkInfoHelper = null;
    private Context context;
    private AddToCartContract.CartView view;
    private DataContract.Repository repository;
    public AddToCartPresenter(Context context, AddToCartContract.CartView view) {
        this.context = context;
        this.view = view;
        // The view gets this presenter during construction, so it can call addToCart as soon as
        // the presenter exists.
        this.view.setPresenter(this);
        this.repository = new ApiService();
    }

    @Override
    public void addToCart(String storeId, String token, String goodsId, String specId, String activeId, String quantity) {
        if(repository==null)
            repository = new ApiService();

        if(networkInfoHelper==null)
            networkInfoHelper = new NetworkInfoHelper(context);

        NetSubscriber<CartGoods> subscriber = new NetSubscriber<CartGoods>(context) {
            @Override
            public void onSuccess(ApiResult<CartGoods> result) {
                // A reply that is not successful produces no view callback at all: neither
                // onAddSuccess nor showError fires.
                if (result.isSuccess()) {
                    int count = 0;
                    try {
                        // If parsing throws NumberFormatException, count keeps 0, so the stored
                        // cart count and the badge are set to 0 rather than left as they were.
                        count = Integer.valueOf(result.getData().getCount());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Log.e("-后台返回的数据格式不是数字格式->>", "onCorrectResult: ");
                    }
                    AppDataManager.getInstance().setCartCount(count);
                    // The badge changes only when the presenter was created with a HomeActivity
                    // context; other hosts get just the stored count.
                    if (AddToCartPresenter.this.context instanceof HomeActivity) {
                        HomeActivity activity = (HomeActivity) AddToCartPresenter.this.context;
                        activity.setCartBadge(count);
                    }
                    view.onAddSuccess();
                }
            }

            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                view.showError(e.getMessage());
            }
        };

        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("appid", "1001");
        map.put("time", ParamUtil.getTime());
        map.put("store_id", storeId);
        map.put("token", token);
        map.put("shop_goods_id", "0");
        map.put("store_goods_spec_id", specId);
        // TextUtils.isEmpty treats null and empty alike, so either one leaves active_id out of
        // both the signed set and the request.
        if (!TextUtils.isEmpty(activeId))
            map.put("active_id", activeId);
        map.put("quantity", quantity);
        // The sign is computed before sign itself is added, so it covers every other entry; the
        // TreeMap iterates them in key order whatever order they were put in.
        String sign = SignUtils.sign(ParamUtil.buildParams(map));
        map.put("sign", sign);
        // The cast requires context to be a BaseNetActivity; any other Context throws
        // ClassCastException here.
        ObservableUtils.bindUntilDestroy(context, repository.addCartItem(context, map), ((BaseNetActivity) context).getLifecycleProvider())
                .subscribe(subscriber);
    }
}
