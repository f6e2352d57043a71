/*
 * Checks the backend rules the shopping flows rest on, using the app's own request and presenter
 * classes and ApiService. The helpers build state in order. newUser registers a mobile with an SMS
 * code and logs in, storing DeviceToken. signed builds a parameter map with appid, time, token and
 * a sign over them. orderOf saves an address, fills the cart, confirms and saves an order and
 * returns its number, and detail and orders read orders back through presenters. Direct ApiService
 * calls block on the first Rx emission, while presenter calls are waited on with Net.await.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.data.bean.ConfirmOrderInfo;
import com.eltatro.cvs.data.bean.HistorySeekBean;
import com.eltatro.cvs.data.bean.Login;
import com.eltatro.cvs.data.bean.NewAddress;
import com.eltatro.cvs.data.bean.OrderBean;
import com.eltatro.cvs.data.bean.OrderDetailsBean;
import com.eltatro.cvs.data.bean.OrderPayRequest;
import com.eltatro.cvs.data.bean.OrderSaveRequest;
import com.eltatro.cvs.data.bean.TopSeekBean;
import com.eltatro.cvs.support.HostActivity;
import com.eltatro.cvs.support.Net;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The backend rules the shopping jobs rest on, through the app's request classes and ApiService. */
@RunWith(RobolectricTestRunner.class)
public class ShopFlowTest {
    private HostActivity host;
    private final ApiService api = new ApiService();

    @Before
    public void setUp() {
        Net.backend();
        // The host collects error messages that presenters report; detail and the refusal tests
        // read them.
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** Registers a fresh mobile through the request classes and logs in, storing the token. */
    private String newUser(String mobile) {
        // The SMS code must be requested first so the backend holds a code to register with.
        // Registration is then followed by a password login, which stores the token.
        final List<String> done = new ArrayList<>();
        SmsCodeRequest sms = new SmsCodeRequest(() -> done.add("sms"));
        sms.attachView(host);
        sms.requestSmsCode(mobile);
        Net.await(() -> done.contains("sms"));
        RegisterRequest register = new RegisterRequest(() -> done.add("registered"));
        register.attachView(host);
        register.register(mobile, "secret1", "secret1", Net.backend().smsCode(mobile));
        Net.await(() -> done.contains("registered"));
        return login(mobile, "secret1");
    }

    /**
     * Stores the new token under DeviceToken as well as returning it. When a test calls this
     * twice, the second login's token replaces the first.
     */
    private String login(String mobile, String password) {
        final List<Login> logins = new ArrayList<>();
        LoginRequest request = new LoginRequest(logins::add);
        request.attachView(host);
        request.loginByPassword("mobile", mobile, password);
        Net.await(() -> !logins.isEmpty());
        SharedPrefs.put(host, "DeviceToken", logins.get(0).getToken());
        return logins.get(0).getToken();
    }

    /** A parameter map signed the way the presenters sign theirs. */
    private static Map<String, String> signed(String token, String... pairs) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appid", "1001");
        map.put("time", ParamUtil.getTime());
        map.put("token", token);
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        map.put("sign", SignUtils.sign(ParamUtil.buildSignString(map)));
        return map;
    }

    private static <T> ApiResult<T> call(rx.Observable<ApiResult<T>> stream) {
        // Blocks until the first emission. An error in the stream is thrown here, and a stream
        // that ends empty throws NoSuchElementException.
        return stream.toBlocking().first();
    }

    private String orderOf(String token, String... cart) {
        NewAddress address = new NewAddress();
        // This map is used only for its time and its sign, computed over the same values the bean
        // is given below.
        TreeMap<String, String> a = new TreeMap<>(signed(token, "id", "", "coordtype", "gcj02ll", "lat", "23.13",
                "lng", "113.265", "area_code", "440104", "address_name", "Riverside", "address", "Room 1",
                "name", "Ann", "sex", "1", "mobile", "13700000000"));
        address.setAppid(a.get("appid"));
        address.setTime(a.get("time"));
        address.setToken(token);
        address.setId("");
        address.setCoordtype("gcj02ll");
        address.setLat("23.13");
        address.setLng("113.265");
        address.setArea_code("440104");
        address.setAddress_name("Riverside");
        address.setAddress("Room 1");
        address.setName("Ann");
        address.setSex("1");
        address.setMobile("13700000000");
        address.setSign(a.get("sign"));
        assertTrue(call(api.addAddress(host, address)).isSuccess());
        // Takes the first address the backend lists for the user as the delivery address.
        String addressId = String.valueOf(call(api.getAddressList(host, signed(token, "store_id", "1")))
                .getData().get(0).getId());
        StringBuilder cartIds = new StringBuilder();
        for (String spec : cart) {
            // Each spec is added with quantity 1; shop_goods_id stays "0" in every call.
            call(api.addCartItem(host, signed(token, "store_id", "1", "shop_goods_id", "0",
                    "store_goods_spec_id", spec, "quantity", "1")));
        }
        for (Object item : call(api.getCart(host, signed(token, "store_id", "1"))).getData().getList()) {
            // Joins the cart line ids with commas and no leading one, giving for example "7,8".
            cartIds.append(cartIds.length() == 0 ? "" : ",").append(((com.eltatro.cvs.data.bean.CartGoods) item).getId());
        }
        ConfirmOrderInfo info = call(api.confirmOrder(host, signed(token, "store_id", "1",
                "cart_ids", cartIds.toString(), "address_id", addressId))).getData();
        // One confirmed line is expected per spec. A repeated spec merges into a single cart line,
        // so orderOf(t, "1101", "1101") would fail here with 1 against 2.
        assertEquals(cart.length, info.getOrder_goods_list().size());
        OrderSaveRequest save = new OrderSaveRequest();
        // The sign covers pay_method, memo, appid, time and token, matching the fields set on the
        // bean.
        Map<String, String> s = signed(token, "pay_method", "2", "memo", "");
        save.setAppid("1001");
        save.setTime(s.get("time"));
        save.setPay_method("2");
        save.setMemo("");
        save.setToken(token);
        save.setSign(s.get("sign"));
        return call(api.saveOrder(host, save)).getData().getOrder_no();
    }

    private OrderDetailsBean detail(String orderNo) {
        final List<OrderDetailsBean> details = new ArrayList<>();
        OrderDetailPresenter presenter = new OrderDetailPresenter(details::add);
        presenter.setListener(host);
        presenter.loadOrderDetail(orderNo);
        // Waits for either the detail or an error. It returns null on an error, which
        // anotherUsersOrderIsRefused relies on.
        Net.await(() -> !details.isEmpty() || !host.errors.isEmpty());
        return details.isEmpty() ? null : details.get(0);
    }

    @Test
    public void loginTokenIsAcceptedByLaterRequests() {
        // The backend already knows this mobile and password. Once the token is stored, the same
        // collected-goods request that RequestStackTest sees refused now succeeds.
        login("13800000000", "123456");
        final List<List<CategoyGoodsBean>> loaded = new ArrayList<>();
        CollectedGoodsRequest request = new CollectedGoodsRequest(loaded::add);
        request.setActivity(host);
        request.loadCollectedGoods("1");
        Net.await(() -> !loaded.isEmpty());
        assertTrue(host.errors.isEmpty());
    }

    @Test
    public void addingTheSameGoodsTwiceRaisesTheCount() {
        String token = newUser("13600000001");
        Map<String, String> add = signed(token, "store_id", "1", "shop_goods_id", "0",
                "store_goods_spec_id", "1101", "quantity", "1");
        // The second add of the same spec raises the count from "1" to "2" instead of adding a
        // line, so the cart holds one line.
        assertEquals("1", call(api.addCartItem(host, add)).getData().getCount());
        assertEquals("2", call(api.addCartItem(host, signed(token, "store_id", "1", "shop_goods_id", "0",
                "store_goods_spec_id", "1101", "quantity", "1"))).getData().getCount());
        assertEquals(1, call(api.getCart(host, signed(token, "store_id", "1"))).getData().getList().size());
    }

    @Test
    public void orderFromTheCartCarriesItsItemsAndTotal() {
        String token = newUser("13600000002");
        String orderNo = orderOf(token, "1101", "1105");
        OrderDetailsBean order = detail(orderNo);
        assertEquals(2, order.getOrder_goods_list().size());
        // 2.00 + 6.50 with the 5.00 delivery fee below 30.00
        assertEquals(1350, order.getOrder().getActual_cost());
        assertEquals("待支付", order.getOrder().getStatus_name());
        // Saving the order empties the cart it was built from.
        assertTrue(call(api.getCart(host, signed(token, "store_id", "1"))).getData().getList().isEmpty());
    }

    @Test
    public void memberCardPaysOnlyWithItsPayPassword() {
        String token = login("13800000000", "123456");
        final List<String> sent = new ArrayList<>();
        SmsCodeRequest sms = new SmsCodeRequest(() -> sent.add("sms"));
        sms.attachView(host);
        sms.requestSmsCode("13800000000");
        Net.await(() -> !sent.isEmpty());
        com.eltatro.cvs.data.bean.BindAblMemberPost bind = new com.eltatro.cvs.data.bean.BindAblMemberPost();
        // Binding a member card needs a fresh SMS code for the same mobile, read back from the
        // backend.
        Map<String, String> b = signed(token, "mobile", "13800000000", "vcode", Net.backend().smsCode("13800000000"));
        bind.setAppid("1001");
        bind.setTime(b.get("time"));
        bind.setMobile("13800000000");
        bind.setVcode(b.get("vcode"));
        bind.setToken(token);
        bind.setSign(b.get("sign"));
        assertTrue(call(api.bindAblMember(host, bind)).isSuccess());
        String orderNo = orderOf(token, "1103");

        // A wrong pay password is refused with a message and leaves the order unpaid; the right
        // one moves it to the next status.
        ApiResult<?> wrong = call(api.payOrder(host, payBody(token, orderNo, "000000")));
        assertEquals("支付密码错误", wrong.getMessage());
        assertEquals("待支付", detail(orderNo).getOrder().getStatus_name());
        assertTrue(call(api.payOrder(host, payBody(token, orderNo, "123456"))).isSuccess());
        assertEquals("待发货", detail(orderNo).getOrder().getStatus_name());
    }

    /** The pay request as the pay screens send it: signed, encrypted, Base64 text. */
    private static RequestBody payBody(String token, String orderNo, String pwd) {
        // The sign covers order_no and pwd together with appid, time and token, matching the
        // bean's fields.
        Map<String, String> map = signed(token, "order_no", orderNo, "pwd", pwd);
        OrderPayRequest pay = new OrderPayRequest();
        pay.setAppid("1001");
        pay.setTime(map.get("time"));
        pay.setOrder_no(orderNo);
        pay.setPwd(pwd);
        pay.setToken(token);
        pay.setSign(map.get("sign"));
        // The bean's JSON is encrypted. Base64 flag 0 (DEFAULT) may wrap the text in lines, and it
        // is sent as plain text rather than a form.
        byte[] src = Encryptor.encrypt(new JsonSerializer().toJson(pay).getBytes());
        return RequestBody.create(MediaType.parse("text/plain"), new String(Base64.encode(src, 0)));
    }

    /**
     * Loads the first page of the given tab. showEmpty also adds a list, so the wait ends on an
     * empty tab, but showLoadError adds nothing: a load error waits until Net.await times out and
     * fails.
     */
    private List<OrderBean> orders(int tab) {
        final List<List<OrderBean>> pages = new ArrayList<>();
        OrderListPresenter presenter = new OrderListPresenter(new OrderListView() {
            @Override public void showOrders(List<OrderBean> list, int page, Date now) { pages.add(list); }
            @Override public void showLoadError() { }
            @Override public void showEmpty() { pages.add(new ArrayList<OrderBean>()); }
        });
        presenter.attachView(host);
        presenter.loadOrders(tab, 1);
        Net.await(() -> !pages.isEmpty());
        return pages.get(0);
    }

    @Test
    public void orderOperationsFollowItsStatus() {
        String orderNo = orderOf(newUser("13600000006"), "1102");
        // A new unpaid order appears in tab 1 and not in tab 2.
        assertEquals(orderNo, orders(1).get(0).getOrder_no());
        assertTrue(orders(2).isEmpty());

        final List<String> done = new ArrayList<>();
        OrderSignPresenter sign = new OrderSignPresenter(new OrderSignListener() {
            @Override public void onSigned() { done.add("signed"); }
        });
        sign.attachView(host);
        sign.signOrder(orderNo);
        // onSigned never fires on a refusal, so the wait watches the host's errors: an unpaid
        // order cannot be confirmed as received.
        Net.await(() -> !host.errors.isEmpty());
        assertEquals("该订单不能确认收货", host.errors.get(0));

        OrderActionPresenter actions = new OrderActionPresenter(new OrderActionListener() {
            @Override public void onCancelled() { done.add("cancelled"); }
            @Override public void onRemoved() { done.add("removed"); }
        });
        actions.attachView(host);
        actions.cancelOrder(orderNo);
        Net.await(() -> done.contains("cancelled"));
        // Once cancelled, the order leaves tab 1 but still shows in tab 0 with the cancelled
        // status, until it is removed.
        assertTrue(orders(1).isEmpty());
        assertEquals("已取消", orders(0).get(0).getStatus_name());
        actions.removeOrder(orderNo);
        Net.await(() -> done.contains("removed"));
        assertTrue(orders(0).isEmpty());
        // Checks that signing never fired and that the callbacks came in call order.
        assertEquals("[cancelled, removed]", done.toString());
    }

    @Test
    public void anotherUsersOrderIsRefused() {
        String orderNo = orderOf(newUser("13600000003"), "1101");
        // The second newUser replaces the stored DeviceToken, so the lookup below is made as the
        // second user and is refused.
        newUser("13600000004");
        assertNull(detail(orderNo));
        assertEquals("订单不存在", host.errors.get(0));
    }

    @Test
    public void searchHistoryIsKeptPerUserAndCleared() {
        // A new user starts with no history, so the only keyword afterwards is the one searched
        // here.
        newUser("13600000005");
        final List<String> seen = new ArrayList<>();
        GoodsSearchPresenter search = new GoodsSearchPresenter(goods -> seen.add("goods" + goods.size()));
        search.setListener(host);
        search.searchGoods("0", "juice");
        Net.await(() -> !seen.isEmpty());
        final List<List<HistorySeekBean>> history = new ArrayList<>();
        SeekRequest seek = new SeekRequest(new SearchView() {
            @Override public void showHistory(List<HistorySeekBean> list) { history.add(list); }
            @Override public void showTopSeeks(List<TopSeekBean> top) { }
            @Override public void clearHistory() { seen.add("cleared"); }
        });
        seek.setCallback(host);
        seek.fetchSearchHistory();
        Net.await(() -> !history.isEmpty());
        assertEquals("juice", history.get(0).get(0).getKeyword());
        seek.clearSearchHistory();
        Net.await(() -> seen.contains("cleared"));
        seek.fetchSearchHistory();
        // The second fetch adds a second list, so the wait counts two; an empty list shows that
        // clearing took effect.
        Net.await(() -> history.size() == 2);
        assertTrue(history.get(1).isEmpty());
    }
}
