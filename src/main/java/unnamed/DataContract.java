package unnamed;

import android.content.Context;

import com.eltatro.cvs.data.bean.CartGoods;
import com.eltatro.cvs.data.bean.DeviceLoginInfo;
import com.eltatro.cvs.data.bean.Login;

import java.util.Map;

import rx.Observable;

/**
 * The data source the small presenters (add to cart, device login) talk to; ApiService is it.
 */
public class DataContract {
    public interface Repository {
        Observable<ApiResult<CartGoods>> addCartItem(Context tag, Map<String, String> params);

        Observable<ApiResult<Login>> login(Context tag, DeviceLoginInfo loginInfo);
    }
}
