package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;
import java.util.Map;

/**
 * Test helper: puts users, carts and orders into the backend replacement directly, so the screen
 * tests start where the user would be (signed in, with a confirmed cart or a saved order).
 */
public final class OrderFixture {
    private OrderFixture() {
    }

    public static Object call(String path, String token, String... pairs) {
        Map<String, String> p = new HashMap<>();
        p.put("token", token);
        for (int i = 0; i < pairs.length; i += 2) {
            p.put(pairs[i], pairs[i + 1]);
        }
        return Backend.start().shop().call(path, p);
    }

    /** A signed-in user with one address near store 1; returns the token. */
    public static String user(String mobile) {
        call("sms/send", null, "mobile", mobile);
        String token = ((JSONObject) call("user/login", null, "mobile", mobile,
                "vcode", Backend.start().smsCode(mobile))).getString("token");
        call("address/save", token, "name", "Ann", "sex", "1", "mobile", mobile, "address", "Room 1",
                "address_name", "Riverside", "area_code", "440104", "lat", "23.13", "lng", "113.265");
        return token;
    }

    /** Gives the user a member card (pay password 123456) holding 100.00. */
    public static void member(String token, String mobile) {
        call("sms/send", null, "mobile", mobile);
        call("abl_member/register", token, "name", "Ann", "mobile", mobile, "password", "123456",
                "confirm_password", "123456", "vcode", Backend.start().smsCode(mobile), "card_type", "1001");
        Backend.start().shop().topUp(mobile, 10000);
    }

    /** Puts the goods (store 1 spec ids) in the cart and confirms it: the JSON the app receives. */
    public static String confirm(String token, String... specs) {
        for (String spec : specs) {
            call("cart/add", token, "store_id", "1", "store_goods_spec_id", spec, "quantity", "1");
        }
        StringBuilder cartIds = new StringBuilder();
        for (Object item : ((JSONObject) call("cart/list", token, "store_id", "1")).getJSONArray("list")) {
            cartIds.append(cartIds.length() == 0 ? "" : ",").append(((JSONObject) item).getString("id"));
        }
        JSONArray addresses = JSON.parseArray(JSON.toJSONString(call("address/list", token, "store_id", "1")));
        return JSON.toJSONString(call("order_shop/confirm", token, "store_id", "1", "cart_ids", cartIds.toString(),
                "address_id", addresses.getJSONObject(0).getString("id")));
    }

    /** A saved, unpaid order of the goods; returns its number. */
    public static String order(String token, String... specs) {
        confirm(token, specs);
        return ((JSONObject) call("order_shop/save", token, "pay_method", "1", "memo", "")).getString("order_no");
    }

    /** An order paid with the member card (the user needs one), waiting for delivery. */
    public static String paidOrder(String token, String... specs) {
        String orderNo = order(token, specs);
        call("order_shop/pay", token, "order_no", orderNo, "pwd", "123456");
        return orderNo;
    }

    /** Until closed, the backend answers this path with a server failure (HTTP 503). */
    public static AutoCloseable failing(String path) {
        HttpServer server = Backend.start().server;
        String context = "/app.php/" + path;
        server.createContext(context, exchange -> Backend.send(exchange, 503, "text/plain", new byte[0]));
        return () -> server.removeContext(context);
    }

    /** The order as the detail screen receives it. */
    public static JSONObject detail(String token, String orderNo) {
        return JSON.parseObject(JSON.toJSONString(call("order_shop/one", token, "order_no", orderNo)));
    }
}
