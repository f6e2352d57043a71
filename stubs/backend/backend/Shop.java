/*
 * Every app request reaches call, which routes it by path to a handler that checks the token where
 * needed and reads or changes the maps held here. Every public method and call are synchronized on
 * the Shop, so those handlers share that state under one lock. Orders move between the status
 * numbers of STATUS_NAMES through setStatus. An unpaid order falls to status 0 when it is read
 * after its fifteen minutes have run out.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

/**
 * The state and the rules of the backend replacement (see {@link Backend}): stores, goods, users
 * and their tokens, SMS codes, carts, addresses, orders, collections, comments and member cards,
 * all in memory, seeded from seed.json.
 */
public final class Shop {

    /** A request the backend refuses: a non-zero errcode with a message the app shows. */
    public static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int NOT_LOGGED_IN = 20007;
    static final int NOT_A_MEMBER = 20012;
    static final int REFUSED = 20001;
    private static final int PAGE_SIZE = 10;
    private static final int PAY_TIMEOUT_SECONDS = 15 * 60;

    static final class Account {
        final String key;
        String mobile;
        String password;
        final JSONObject info = new JSONObject(true);
        final LinkedList<String> history = new LinkedList<>();
        final List<JSONObject> cart = new ArrayList<>();
        final List<JSONObject> addresses = new ArrayList<>();
        final Set<Integer> collections = new LinkedHashSet<>();
        JSONObject member;
        JSONObject pending;

        Account(String key) {
            this.key = key;
        }
    }

    private final JSONObject seed;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JSONObject> members = new HashMap<>();
    private final Map<Integer, JSONObject> goods = new LinkedHashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<Integer, List<JSONObject>> comments = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private int nextId = 1000;

    public Shop() {
        try (InputStream in = Shop.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            Account a = account("mobile:" + u.getString("mobile"));
            a.mobile = u.getString("mobile");
            a.password = u.getString("password");
            a.info.putAll(u);
            a.info.remove("password");
        }
        for (Object o : seed.getJSONArray("members")) {
            JSONObject m = (JSONObject) o;
            members.put(m.getString("MobileNumber"), m);
        }
        JSONObject storeGoods = seed.getJSONObject("store_goods");
        for (String storeId : storeGoods.keySet()) {
            for (Object id : storeGoods.getJSONArray(storeId)) {
                JSONObject g = catalogue((Integer) id);
                int specId = Integer.parseInt(storeId) * 1000 + (Integer) id;
                JSONObject item = new JSONObject(true);
                item.putAll(g);
                item.put("id", specId);
                item.put("store_goods_spec_id", specId);
                item.put("store_goods_id", specId);
                item.put("store_id", Integer.parseInt(storeId));
                item.put("thumbnail", "img/goods_" + id + ".png");
                item.put("valid", true);
                goods.put(specId, item);
            }
        }
    }

    /** The last SMS code sent to a mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The store ships a paid order (a store clerk's action, outside the app). */
    public synchronized void ship(String orderNo) {
        JSONObject order = orders.get(orderNo);
        if (order != null && order.getIntValue("order_status") == 2) {
            // The code the user shows the deliveryman on receipt.
            order.put("take_code", String.format("%06d", random.nextInt(1000000)));
            setStatus(order, 3);
        }
    }

    /** The store tops up a member card (a store clerk's action, outside the app). */
    public synchronized void topUp(String mobile, int cents) {
        JSONObject m = members.get(mobile);
        m.put("balance", m.getIntValue("balance") + cents);
    }

    /** A help page (user agreement and the like) as HTML. */
    public synchronized String helpPage(String id) {
        for (Object o : seed.getJSONArray("helps")) {
            JSONObject h = (JSONObject) o;
            if (h.getString("id").equals(id)) {
                return "<html><head><title>" + h.getString("title") + "</title></head><body><p>"
                        + h.getString("content") + "</p></body></html>";
            }
        }
        return "<html><head><title>404</title></head><body></body></html>";
    }

    /** The version the update hosts publish (see {@link WebHosts}). */
    public synchronized JSONObject release() {
        return (JSONObject) seed.getJSONObject("release").clone();
    }

    /** The places AMap's place search knows here (see {@link AmapPlaces}). */
    public synchronized JSONArray places() {
        return (JSONArray) seed.getJSONArray("places").clone();
    }

    /** Signs a phone user in as an SMS-code login does (making the account if new); the token. */
    public synchronized String signIn(String mobile) {
        Account a = user(mobile);
        if (a == null) {
            a = account("mobile:" + mobile);
            a.mobile = mobile;
            a.info.put("mobile", mobile);
        }
        return token(a).getString("token");
    }

    /** Puts goods in a signed-in phone user's cart as the app's add-to-cart call does. */
    public synchronized void putInCart(String mobile, int specId, int quantity) {
        Map<String, String> p = new HashMap<>();
        p.put("store_goods_spec_id", String.valueOf(specId));
        p.put("quantity", String.valueOf(quantity));
        addToCart(user(mobile), p);
    }

    /** The feedback received so far: each one's description and contact mobile. */
    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The help entries, each with the address of its page. */
    private Object helps() {
        JSONArray list = new JSONArray();
        for (Object o : seed.getJSONArray("helps")) {
            JSONObject h = (JSONObject) ((JSONObject) o).clone();
            h.put("url", "http://help.example:" + Backend.PORT + "/app.php/page.help/show/id/" + h.getString("id"));
            list.add(h);
        }
        return list;
    }

    synchronized Object call(String path, Map<String, String> p) {
        switch (path) {
            // accounts
            case "sms/send": return sendSms(p.get("mobile"));
            case "user/login": return login(p);
            case "user/register": return register(p);
            case "user/resetPassword": return resetPassword(p);
            case "user/userinfo": return userInfo(phoneUser(p));
            case "user/saveuserinfo": return saveUserInfo(phoneUser(p), p);
            case "user/refreshtoken": return token(auth(p));
            case "user/bindmobile": return bindPhone(p);
            // stores, categories, goods, search
            case "store/nearby": return nearby(p);
            case "data/getcategory": return seed.getJSONArray("categories");
            case "data/getgoodslist": return goodsList(p);
            case "data/hotkey": return keywords(seed.getJSONArray("hot_keys").toJavaList(String.class));
            case "search/history": return keywords(auth(p).history);
            case "search/clear": auth(p).history.clear(); return null;
            case "data/gethome": return home(p.get("store_id"));
            case "goods/one": return goodsDetail(p);
            case "goods/commentlist": return commentList(p);
            case "collect/goods": return collect(auth(p), p);
            case "collect/goodslist": return collected(auth(p), storeId(p.get("store_id")));
            case "collect/removegoodscollect": return removeCollections(auth(p), p.get("id"));
            case "feedback/save": auth(p); feedback.add(new JSONObject(new HashMap<>(p))); return null;
            case "help/list": return helps();
            // cart
            case "cart/list": return cart(auth(p), p.get("store_id"));
            case "cart/add": return addToCart(auth(p), p);
            case "cart/update": return updateCart(auth(p), p);
            case "cart/remove": return deleteFromCart(auth(p), p.get("cart_item_id"));
            case "cart/count": return count(auth(p));
            case "order_shop/confirm": return confirm(auth(p), p);
            // addresses
            case "address/list": return addresses(auth(p), p.get("store_id"));
            case "address/save": return saveAddress(auth(p), p);
            case "address/remove": return deleteAddress(auth(p), p.get("id"));
            case "address/setdefault": return setDefault(auth(p), p.get("id"));
            case "address/convertid": return convertIds(auth(p));
            // orders and pay
            case "order_shop/changepaymethod": return changePayMethod(auth(p), p.get("pay_method"));
            case "order_shop/save": return saveOrder(auth(p), p);
            case "order_shop/repay": return repay(auth(p), p);
            case "order_shop/pay": return payWithCard(auth(p), p);
            case "pay/wxpay": return wxPay(auth(p), p.get("order_no"));
            case "pay/alipay": return aliPay(auth(p), p.get("order_no"));
            case "order_shop/list": return orderList(auth(p), p);
            case "order_shop/one": return orderDetail(order(auth(p), p.get("order_no")));
            case "order_shop/cancel": return cancel(order(auth(p), p.get("order_no")));
            case "order_shop/remove": return remove(order(auth(p), p.get("order_no")));
            case "order_shop/sign": return sign(order(auth(p), p.get("order_no")));
            case "order_shop/refundapply": return refund(order(auth(p), p.get("order_no")), p);
            case "order_shop/evaluate": return evaluate(auth(p), p);
            // member card
            case "abl_member/register": return registerMember(auth(p), p);
            case "abl_member/bind": return bindMember(auth(p), p);
            case "abl_member/changepwd": return changePayPassword(auth(p), p);
            case "abl_member/upgradeyearcard": return upgradeYearCard(auth(p), p);
            case "qiniu/token": return uploadToken(auth(p));
            default: throw new Refusal(40400, "unknown action: " + path);
        }
    }

    // ---------------------------------------------------------------- accounts

    private Account account(String key) {
        Account a = accounts.get(key);
        if (a == null) {
            a = new Account(key);
            accounts.put(key, a);
        }
        return a;
    }

    private Account user(String mobile) {
        return accounts.get("mobile:" + mobile);
    }

    private Account auth(Map<String, String> p) {
        Account a = tokens.get(p.get("token"));
        if (a == null) {
            throw new Refusal(NOT_LOGGED_IN, "请先登录");
        }
        return a;
    }

    private Account phoneUser(Map<String, String> p) {
        Account a = auth(p);
        if (a.mobile == null) {
            throw new Refusal(NOT_LOGGED_IN, "请先登录");
        }
        return a;
    }

    private JSONObject token(Account a) {
        String token = (a.mobile != null ? "mobile_" : a.key.startsWith("openid:") ? "openid_" : "device_") + Long.toHexString(random.nextLong())
                + Long.toHexString(random.nextLong());
        tokens.put(token, a);
        JSONObject data = new JSONObject(true);
        data.put("token", token);
        return data;
    }

    private Object sendSms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Refusal(REFUSED, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        // Unlike a real SMS service, this sends no message: the code is only kept in smsCodes and
        // printed, and tests read it back through smsCode.
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return null;
    }

    private void checkCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            throw new Refusal(REFUSED, "验证码错误");
        }
        smsCodes.remove(mobile);
    }

    private void checkPasswords(String password, String again) {
        if (password == null || password.isEmpty() || !password.equals(again)) {
            throw new Refusal(REFUSED, "两次输入的密码不一致");
        }
    }

    private Object login(Map<String, String> p) {
        if ("device-uuid".equals(p.get("type"))) {
            return deviceLogin(p);
        }
        if ("openid".equals(p.get("type"))) {
            Account a = account("openid:" + p.get("openid"));
            for (String key : new String[]{"nickname", "face", "sex"}) {
                a.info.putIfAbsent(key, p.get(key));
            }
            return token(a);
        }
        String mobile = p.get("mobile");
        Account a = user(mobile);
        if (p.get("vcode") != null) {
            checkCode(mobile, p.get("vcode"));
            if (a == null) {
                a = account("mobile:" + mobile);
                a.mobile = mobile;
                a.info.put("mobile", mobile);
            }
        } else if (a == null || a.password == null || !a.password.equals(p.get("password"))) {
            throw new Refusal(REFUSED, "手机号或密码错误");
        }
        return token(a);
    }

    private Object deviceLogin(Map<String, String> p) {
        String uuid = p.get("device-uuid");
        if (uuid == null || uuid.isEmpty()) {
            throw new Refusal(REFUSED, "缺少设备号");
        }
        return token(account("device:" + uuid));
    }

    private Object register(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (user(mobile) != null && user(mobile).password != null) {
            throw new Refusal(REFUSED, "该手机号已注册");
        }
        checkPasswords(p.get("password"), p.get("repassword"));
        checkCode(mobile, p.get("vcode"));
        Account a = account("mobile:" + mobile);
        a.mobile = mobile;
        a.password = p.get("password");
        a.info.put("mobile", mobile);
        return null;
    }

    private Object resetPassword(Map<String, String> p) {
        Account a = user(p.get("mobile"));
        if (a == null) {
            throw new Refusal(REFUSED, "该手机号未注册");
        }
        checkPasswords(p.get("password"), p.get("repassword"));
        checkCode(a.mobile, p.get("vcode"));
        a.password = p.get("password");
        return null;
    }

    private Object bindPhone(Map<String, String> p) {
        Account a = auth(p);
        String mobile = p.get("mobile");
        checkPasswords(p.get("password"), p.get("repassword"));
        checkCode(mobile, p.get("vcode"));
        if (user(mobile) != null && user(mobile) != a) {
            throw new Refusal(REFUSED, "该手机号已绑定其他账号");
        }
        accounts.remove(a.key);
        a.mobile = mobile;
        a.password = p.get("password");
        a.info.put("mobile", mobile);
        accounts.put("mobile:" + mobile, a);
        return null;
    }

    private Object userInfo(Account a) {
        JSONObject info = new JSONObject(true);
        info.put("nickname", a.info.getString("nickname") == null ? a.mobile : a.info.getString("nickname"));
        info.put("face", a.info.getString("face") == null ? "" : a.info.getString("face"));
        info.put("mobile", a.mobile);
        info.put("sex", a.info.getString("sex") == null ? 2 : a.info.getIntValue("sex")); // 2: not set (保密)
        info.put("age_range", a.info.getIntValue("age_range"));
        // The login platform ("0" WeChat); a phone user has none, and the app then shows the nickname.
        info.put("platform_id", a.info.getString("platform_id") == null ? "" : a.info.getString("platform_id"));
        info.put("platformlist", new JSONArray());
        info.put("abl_member", memberInfo(a.member));
        return info;
    }

    private Object saveUserInfo(Account a, Map<String, String> p) {
        for (String key : new String[]{"sex", "nickname", "age_range", "face"}) {
            if (p.get(key) != null) {
                a.info.put(key, p.get(key));
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- stores and goods

    private JSONObject catalogue(int shopGoodsId) {
        for (Object o : seed.getJSONArray("goods")) {
            if (((JSONObject) o).getIntValue("shop_goods_id") == shopGoodsId) {
                return (JSONObject) o;
            }
        }
        throw new IllegalStateException("no goods " + shopGoodsId);
    }

    private JSONObject store(int id) {
        for (Object o : seed.getJSONArray("stores")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /** The nearest store within the delivery radius of a point, or null. */
    private JSONObject nearestStore(double lat, double lng) {
        JSONObject best = null;
        double bestKm = seed.getDoubleValue("store_radius_km");
        for (Object o : seed.getJSONArray("stores")) {
            JSONObject s = (JSONObject) o;
            double d = km(lat, lng, s.getDoubleValue("lat"), s.getDoubleValue("lng"));
            if (d <= bestKm) {
                best = s;
                bestKm = d;
            }
        }
        return best;
    }

    private Object nearby(Map<String, String> p) {
        double lat = Double.parseDouble(p.get("lat"));
        double lng = Double.parseDouble(p.get("lng"));
        JSONObject s = nearestStore(lat, lng);
        JSONObject location = new JSONObject(true);
        location.put("formatted_address", s == null ? lat + "," + lng : s.getString("address"));
        location.put("cityCode", s == null ? "" : s.getString("city_code"));
        JSONObject point = new JSONObject(true);
        point.put("lat", p.get("lat"));
        point.put("lng", p.get("lng"));
        location.put("location", point);
        JSONObject data = new JSONObject(true);
        data.put("location", location);
        data.put("store", s == null ? null : storeInfo(s));
        return data;
    }

    private static JSONObject storeInfo(JSONObject s) {
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"id", "name", "address", "tel"}) {
            info.put(key, s.get(key));
        }
        return info;
    }

    private static int storeId(String id) {
        return id == null || id.isEmpty() ? -1 : Integer.parseInt(id);
    }

    private JSONObject goodsItem(JSONObject g) {
        JSONObject item = new JSONObject(true);
        item.putAll(g);
        item.put("goods_name", g.get("name"));
        item.put("goods_thumbnail", g.get("thumbnail"));
        item.put("goods_price", g.get("price"));
        return item;
    }

    private Object goodsList(Map<String, String> p) {
        int store = storeId(p.get("store_id"));
        String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
        String category = p.get("store_category_id");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : goods.values()) {
            if (g.getIntValue("store_id") != store) {
                continue;
            }
            if (!keyword.isEmpty() && !g.getString("name").toLowerCase().contains(keyword.toLowerCase())) {
                continue;
            }
            if (category != null && !category.isEmpty() && !inCategory(g, Integer.parseInt(category))) {
                continue;
            }
            list.add(goodsItem(g));
        }
        Comparator<JSONObject> order;
        switch (p.get("sort") == null ? "0" : p.get("sort")) {
            case "1": order = Comparator.comparingInt(g -> g.getIntValue("sales")); break;
            case "2": order = Comparator.comparingInt(g -> -g.getIntValue("sales")); break;
            case "3": order = Comparator.comparingInt(g -> g.getIntValue("price")); break;
            case "4": order = Comparator.comparingInt(g -> -g.getIntValue("price")); break;
            default: order = Comparator.comparingInt(g -> g.getIntValue("id"));
        }
        list.sort(order);
        Account a = tokens.get(p.get("token"));
        if (a != null && !keyword.isEmpty()) {
            a.history.remove(keyword);
            a.history.addFirst(keyword);
        }
        return list;
    }

    private boolean inCategory(JSONObject g, int category) {
        int child = g.getIntValue("category_id");
        if (child == category) {
            return true;
        }
        for (Object o : seed.getJSONArray("categories")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("id") == category) {
                for (Object ch : c.getJSONArray("children")) {
                    if (((JSONObject) ch).getIntValue("id") == child) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static List<JSONObject> keywords(List<String> words) {
        List<JSONObject> list = new ArrayList<>();
        for (String w : words) {
            JSONObject k = new JSONObject();
            k.put("keyword", w);
            list.add(k);
        }
        return list;
    }

    private List<JSONObject> storeGoodsBySales(int store, int count) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : goods.values()) {
            if (g.getIntValue("store_id") == store) {
                list.add(g);
            }
        }
        list.sort(Comparator.comparingInt(g -> -g.getIntValue("sales")));
        return list.subList(0, Math.min(count, list.size()));
    }

    /** The home-page modules of a store; goods modules are filled with the store's best sellers. */
    private Object home(String storeIdText) {
        int store = storeId(storeIdText);
        JSONArray modules = new JSONArray();
        for (Object o : seed.getJSONArray("home")) {
            JSONObject m = (JSONObject) ((JSONObject) o).clone();
            if (m.containsKey("source")) {
                JSONArray list = new JSONArray();
                for (JSONObject g : storeGoodsBySales(store, m.getIntValue("count"))) {
                    JSONObject item = new JSONObject(true);
                    for (String key : new String[]{"store_goods_id", "shop_goods_id", "thumbnail", "name", "price",
                            "member_year_card_price"}) {
                        item.put(key, g.get(key));
                    }
                    item.put("active_id", "");
                    list.add(item);
                }
                m.remove("source");
                m.put("list", list);
            }
            modules.add(m);
        }
        return modules;
    }

    private JSONObject storeGoods(String specId) {
        JSONObject g = specId == null ? null : goods.get(Integer.parseInt(specId));
        if (g == null) {
            throw new Refusal(REFUSED, "商品不存在");
        }
        return g;
    }

    private Object goodsDetail(Map<String, String> p) {
        JSONObject g = storeGoods(p.get("store_goods_spec_id"));
        Account a = tokens.get(p.get("token"));
        JSONObject d = new JSONObject(true);
        for (String key : new String[]{"name", "brand_name", "spec", "price", "member_year_card_price"}) {
            d.put(key, g.get(key));
        }
        d.put("saled_count", g.getIntValue("sales"));
        d.put("is_collect", a != null && a.collections.contains(g.getIntValue("id")));
        JSONArray images = new JSONArray();
        images.add(g.getString("thumbnail"));
        d.put("image_list", images);
        JSONObject intro = new JSONObject(true);
        intro.put("w", 750);
        intro.put("h", 750);
        intro.put("url", g.getString("thumbnail"));
        JSONArray intros = new JSONArray();
        intros.add(intro);
        d.put("intro_image_list", intros);
        List<JSONObject> list = comments.get(g.getIntValue("id"));
        d.put("comment", list == null || list.isEmpty() ? null : list.get(list.size() - 1));
        return d;
    }

    private Object commentList(Map<String, String> p) {
        JSONObject g = storeGoods(p.get("store_goods_spec_id"));
        String type = p.get("type") == null ? "1" : p.get("type");
        List<JSONObject> list = new ArrayList<>();
        List<JSONObject> all = comments.get(g.getIntValue("id"));
        if (all != null) {
            for (JSONObject c : all) {
                boolean withImages = !c.getJSONArray("image_list").isEmpty();
                if (type.equals("1") || (type.equals("5") && withImages)
                        || (type.equals("2") && c.getIntValue("rate_entirety") >= 4)) {
                    list.add(c);
                }
            }
        }
        JSONObject data = new JSONObject();
        data.put("list", list);
        return data;
    }

    private Object collect(Account a, Map<String, String> p) {
        int id = storeGoods(p.get("store_goods_spec_id")).getIntValue("id");
        if ("1".equals(p.get("type"))) {
            a.collections.add(id);
        } else {
            a.collections.remove(id);
        }
        return null;
    }

    /** The user's collected goods; those of another store are invalid at this one. */
    private Object collected(Account a, int store) {
        List<JSONObject> list = new ArrayList<>();
        for (int id : a.collections) {
            list.add(goodsItem(goods.get(id)));
            list.get(list.size() - 1).put("valid", goods.get(id).getIntValue("store_id") == store);
        }
        return list;
    }

    private Object removeCollections(Account a, String ids) {
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                a.collections.remove(Integer.parseInt(id.trim()));
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- cart

    private JSONObject cartItem(Account a, String id) {
        for (JSONObject item : a.cart) {
            if (item.getString("id").equals(id)) {
                return item;
            }
        }
        throw new Refusal(REFUSED, "购物车中没有该商品");
    }

    private int cartTotal(Account a) {
        int total = 0;
        for (JSONObject item : a.cart) {
            total += item.getIntValue("quantity");
        }
        return total;
    }

    private JSONObject cartGoods(Account a, JSONObject item) {
        JSONObject g = goods.get(item.getIntValue("spec_id"));
        JSONObject c = new JSONObject(true);
        c.put("id", item.getIntValue("id"));
        c.put("goods_name", g.get("name"));
        // The cart loads an invalid row's picture as it stands: a full address.
        c.put("goods_thumbnail", Backend.imageUrl(g.getString("thumbnail")));
        c.put("quantity", item.getString("quantity"));
        c.put("store_goods_spec_id", g.getString("id"));
        JSONObject price = new JSONObject(true);
        price.put("now", g.getString("price"));
        price.put("member_year_card_price", g.getString("member_year_card_price"));
        price.put("member_pay_status", isYearMember(a) ? "1" : "0");
        c.put("price", price);
        return c;
    }

    private Object cart(Account a, String storeIdText) {
        int store = storeId(storeIdText);
        List<JSONObject> list = new ArrayList<>();
        List<JSONObject> invalid = new ArrayList<>();
        for (JSONObject item : a.cart) {
            JSONObject g = goods.get(item.getIntValue("spec_id"));
            (g.getIntValue("store_id") == store ? list : invalid).add(cartGoods(a, item));
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("invalid", invalid);
        return data;
    }

    private Object addToCart(Account a, Map<String, String> p) {
        JSONObject g = storeGoods(p.get("store_goods_spec_id"));
        int quantity = p.get("quantity") == null ? 1 : Integer.parseInt(p.get("quantity"));
        JSONObject found = null;
        for (JSONObject item : a.cart) {
            if (item.getIntValue("spec_id") == g.getIntValue("id")) {
                found = item;
            }
        }
        if (found == null) {
            found = new JSONObject(true);
            found.put("id", nextId++);
            found.put("spec_id", g.getIntValue("id"));
            found.put("quantity", 0);
            a.cart.add(found);
        }
        found.put("quantity", found.getIntValue("quantity") + quantity);
        JSONObject data = new JSONObject();
        data.put("count", String.valueOf(cartTotal(a)));
        return data;
    }

    private Object updateCart(Account a, Map<String, String> p) {
        JSONObject item = cartItem(a, p.get("cart_item_id"));
        int quantity = Integer.parseInt(p.get("quantity"));
        if (quantity < 1) {
            throw new Refusal(REFUSED, "数量不能少于1");
        }
        item.put("quantity", quantity);
        JSONObject data = new JSONObject(true);
        data.put("count", cartTotal(a));
        data.put("item", cartGoods(a, item));
        return data;
    }

    private Object deleteFromCart(Account a, String ids) {
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                a.cart.remove(cartItem(a, id.trim()));
            }
        }
        JSONObject data = new JSONObject();
        data.put("count", String.valueOf(cartTotal(a)));
        return data;
    }

    private Object count(Account a) {
        JSONObject data = new JSONObject();
        data.put("count", cartTotal(a));
        return data;
    }

    // ---------------------------------------------------------------- orders

    private boolean isYearMember(Account a) {
        return a.member != null && "2001".equals(a.member.getString("CardType"));
    }

    private JSONObject address(Account a, String id) {
        for (JSONObject address : a.addresses) {
            if (address.getString("id").equals(id)) {
                return address;
            }
        }
        throw new Refusal(REFUSED, "地址不存在");
    }

    /** Prices a list of {spec_id, quantity}: member price for year-card members and card pay. */
    private JSONObject price(Account a, JSONObject pending) {
        boolean member = isYearMember(a) || (a.member != null && pending.getIntValue("pay_method") == 2);
        int goodsFee = 0;
        int memberFee = 0;
        JSONArray lines = new JSONArray();
        for (Object o : pending.getJSONArray("items")) {
            JSONObject item = (JSONObject) o;
            JSONObject g = goods.get(item.getIntValue("spec_id"));
            int q = item.getIntValue("quantity");
            goodsFee += g.getIntValue("price") * q;
            memberFee += g.getIntValue("member_year_card_price") * q;
            JSONObject line = new JSONObject(true);
            line.put("id", g.getIntValue("id"));
            line.put("goods_name", g.get("name"));
            // The review screen loads an order line's picture as it stands: a full address.
            line.put("goods_thumbnail", Backend.imageUrl(g.getString("thumbnail")));
            line.put("goods_quantity", q);
            line.put("buy_price", member ? g.getIntValue("member_year_card_price") : g.getIntValue("price"));
            lines.add(line);
        }
        int actualGoods = member ? memberFee : goodsFee;
        int delivery = actualGoods >= seed.getIntValue("free_delivery_from") ? 0 : seed.getIntValue("delivery_fee");
        JSONObject order = new JSONObject(true);
        order.put("goods_fee", goodsFee);
        order.put("member_goods_fee", memberFee);
        order.put("actual_goods_fee", actualGoods);
        order.put("preferential_amount", goodsFee - actualGoods);
        order.put("delivery_fee", delivery);
        order.put("actual_cost", actualGoods + delivery);
        order.put("pay_method", pending.getIntValue("pay_method"));
        JSONObject info = new JSONObject(true);
        info.put("address", pending.get("address"));
        info.put("store", storeInfo(store(pending.getIntValue("store_id"))));
        info.put("order", order);
        info.put("order_goods_list", lines);
        return info;
    }

    private Object confirm(Account a, Map<String, String> p) {
        int store = storeId(p.get("store_id"));
        if (store(store) == null) {
            throw new Refusal(REFUSED, "附近没有门店");
        }
        JSONArray items = new JSONArray();
        for (String id : p.get("cart_ids").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JSONObject item = cartItem(a, id.trim());
            if (goods.get(item.getIntValue("spec_id")).getIntValue("store_id") != store) {
                throw new Refusal(REFUSED, "商品已失效");
            }
            JSONObject line = new JSONObject(true);
            line.put("cart_id", item.getString("id"));
            line.put("spec_id", item.getIntValue("spec_id"));
            line.put("quantity", item.getIntValue("quantity"));
            items.add(line);
        }
        if (items.isEmpty()) {
            throw new Refusal(REFUSED, "请选择商品");
        }
        a.pending = new JSONObject(true);
        a.pending.put("store_id", store);
        a.pending.put("items", items);
        a.pending.put("address", address(a, p.get("address_id")));
        a.pending.put("pay_method", 1);
        return price(a, a.pending);
    }

    private Object changePayMethod(Account a, String payMethod) {
        if (a.pending == null) {
            throw new Refusal(REFUSED, "订单已失效");
        }
        requireMemberFor(a, payMethod);
        a.pending.put("pay_method", Integer.parseInt(payMethod));
        return price(a, a.pending);
    }

    /** Card pay (2) is only offered to members. */
    private static void requireMemberFor(Account a, String payMethod) {
        if ("2".equals(payMethod) && a.member == null) {
            throw new Refusal(NOT_A_MEMBER, "您还不是会员");
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private Object saveOrder(Account a, Map<String, String> p) {
        int payMethod = Integer.parseInt(p.get("pay_method"));
        if (p.get("order_no") != null && !p.get("order_no").isEmpty()) {
            JSONObject order = order(a, p.get("order_no"));
            if (order.getIntValue("order_status") != 1) {
                throw new Refusal(REFUSED, "订单状态已改变");
            }
            order.getJSONObject("pending").put("pay_method", payMethod);
            order.putAll(price(a, order.getJSONObject("pending")).getJSONObject("order"));
            return orderNo(order);
        }
        if (a.pending == null) {
            throw new Refusal(REFUSED, "订单已失效");
        }
        a.pending.put("pay_method", payMethod);
        JSONObject info = price(a, a.pending);
        JSONObject order = new JSONObject(true);
        order.put("id", nextId++);
        order.put("order_no", String.valueOf(System.currentTimeMillis()) + (nextId % 100));
        order.put("owner", a.key);
        order.put("store_id", a.pending.getIntValue("store_id"));
        order.put("memo", p.get("memo"));
        order.put("create_time", now());
        order.put("created", System.currentTimeMillis());
        order.put("pending", a.pending);
        order.putAll(info.getJSONObject("order"));
        order.put("address", a.pending.get("address"));
        order.put("order_goods_list", info.get("order_goods_list"));
        order.put("refund_apply_list", new JSONArray());
        order.put("refund_list", new JSONArray());
        setStatus(order, 1);
        orders.put(order.getString("order_no"), order);
        for (Object o : a.pending.getJSONArray("items")) {
            Iterator<JSONObject> it = a.cart.iterator();
            while (it.hasNext()) {
                if (it.next().getString("id").equals(((JSONObject) o).getString("cart_id"))) {
                    it.remove();
                }
            }
        }
        a.pending = null;
        return orderNo(order);
    }

    private static JSONObject orderNo(JSONObject order) {
        JSONObject data = new JSONObject();
        data.put("order_no", order.getString("order_no"));
        return data;
    }

    private JSONObject order(Account a, String orderNo) {
        JSONObject order = orderNo == null ? null : orders.get(orderNo);
        if (order == null || !order.getString("owner").equals(a.key)) {
            throw new Refusal(REFUSED, "订单不存在");
        }
        expire(order);
        return order;
    }

    private void expire(JSONObject order) {
        if (order.getIntValue("order_status") == 1 && payTimeout(order) == 0) {
            setStatus(order, 0);
        }
    }

    private static int payTimeout(JSONObject order) {
        long left = PAY_TIMEOUT_SECONDS - (System.currentTimeMillis() - order.getLongValue("created")) / 1000;
        return (int) Math.max(0, left);
    }

    private static final String[] STATUS_NAMES = {"已取消", "待支付", "待发货", "待签收", "待评价", "已完成", "退款/售后"};

    private static JSONObject operate(String name, String id) {
        JSONObject o = new JSONObject(true);
        o.put("name", name);
        o.put("operate_id", id);
        return o;
    }

    /** Sets an order's status with its name and the operations the screens offer for it. */
    private static void setStatus(JSONObject order, int status) {
        order.put("order_status", status);
        order.put("delivery_status", status);
        order.put("pay_status", status >= 2 && status != 6 || order.getIntValue("pay_status") == 1 ? 1 : 0);
        order.put("status_name", STATUS_NAMES[status]);
        JSONArray ops = new JSONArray();
        switch (status) {
            case 1: ops.add(operate("去支付", "OOBP01")); ops.add(operate("取消订单", "OOBC02")); break;
            case 2: ops.add(operate("申请退款", "OOBRA04")); break;
            case 3: ops.add(operate("确认收货", "OOBS03")); ops.add(operate("退货退款", "OOBSA05"));
                ops.add(operate("收货码", "CKSHM")); break;
            case 4: ops.add(operate("评价", "OOBC04")); ops.add(operate("删除订单", "OOBCS02")); break;
            case 0: case 5: ops.add(operate("删除订单", "OOBCS02")); break;
            default: break;
        }
        order.put("operates", ops);
    }

    private JSONObject orderBean(JSONObject order) {
        JSONObject bean = new JSONObject(true);
        for (String key : new String[]{"id", "order_no", "store_id", "actual_cost", "goods_fee", "delivery_fee",
                "pay_method", "pay_status", "memo", "create_time", "status_name", "operates", "order_status",
                "delivery_status", "take_code"}) {
            bean.put(key, order.get(key));
        }
        bean.put("goods_list", order.get("order_goods_list"));
        bean.put("update_time", order.get("create_time"));
        bean.put("pay_timeout", order.getIntValue("order_status") == 1 ? payTimeout(order) : 0);
        bean.put("expire_time", order.getLongValue("created") + PAY_TIMEOUT_SECONDS * 1000L);
        return bean;
    }

    private Object orderList(Account a, Map<String, String> p) {
        int type = p.get("type") == null ? 0 : Integer.parseInt(p.get("type"));
        int page = p.get("page") == null ? 1 : Math.max(1, Integer.parseInt(p.get("page")));
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (order.getString("owner").equals(a.key) && !order.getBooleanValue("year_card")) {
                expire(order);
                if (type == 0 || order.getIntValue("order_status") == type) {
                    mine.add(0, orderBean(order));
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("list", mine.subList(Math.min((page - 1) * PAGE_SIZE, mine.size()),
                Math.min(page * PAGE_SIZE, mine.size())));
        data.put("page_count", (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.put("now_time", System.currentTimeMillis());
        return data;
    }

    private Object orderDetail(JSONObject order) {
        JSONObject o = orderBean(order);
        for (String key : new String[]{"actual_goods_fee", "member_goods_fee", "preferential_amount", "address"}) {
            o.put(key, order.get(key));
        }
        JSONObject store = store(order.getIntValue("store_id"));
        o.put("store", storeInfo(store));
        o.put("clerk", order.getIntValue("order_status") >= 3 && order.getIntValue("order_status") != 6
                ? store.get("clerk") : null);
        JSONObject data = new JSONObject(true);
        data.put("order", o);
        data.put("order_goods_list", order.get("order_goods_list"));
        data.put("refund_apply_list", order.get("refund_apply_list"));
        data.put("refund_list", order.get("refund_list"));
        return data;
    }

    private static void requireStatus(JSONObject order, String message, int... allowed) {
        for (int s : allowed) {
            if (order.getIntValue("order_status") == s) {
                return;
            }
        }
        throw new Refusal(REFUSED, message);
    }

    private Object cancel(JSONObject order) {
        requireStatus(order, "该订单不能取消", 1);
        setStatus(order, 0);
        return null;
    }

    private Object remove(JSONObject order) {
        requireStatus(order, "该订单不能删除", 0, 4, 5);
        orders.remove(order.getString("order_no"));
        return null;
    }

    private Object sign(JSONObject order) {
        requireStatus(order, "该订单不能确认收货", 3);
        setStatus(order, 4);
        return null;
    }

    /** The refund reasons the refund screens offer, by code. */
    private static final Map<String, String> REFUND_REASONS = new HashMap<>();

    static {
        String[] texts = {"拍多/拍错/不想要", "商品质量问题", "商品与描述不符", "少件/漏发", "发错货"};
        for (int i = 0; i < texts.length; i++) {
            REFUND_REASONS.put(String.valueOf(i + 1), texts[i]);
        }
        REFUND_REASONS.put("999", "其他");
    }

    private Object refund(JSONObject order, Map<String, String> p) {
        requireStatus(order, "该订单不能申请退款", 2, 3);
        int money = Integer.parseInt(p.get("refund_money"));
        if (money < 0 || money > order.getIntValue("actual_cost")) {
            throw new Refusal(REFUSED, "退款金额不正确");
        }
        JSONObject apply = new JSONObject(true);
        apply.put("money", money);
        apply.put("actual_money", money);
        apply.put("create_time", now());
        order.getJSONArray("refund_apply_list").add(apply);
        JSONObject r = new JSONObject(true);
        r.put("refund_status", 0);
        r.put("reason_text", REFUND_REASONS.containsKey(p.get("refund_reason")) ? REFUND_REASONS.get(p.get("refund_reason")) : "");
        r.put("refused_reason_text", "");
        r.put("memo", p.get("memo"));
        order.getJSONArray("refund_list").add(r);
        setStatus(order, 6);
        return null;
    }

    private Object evaluate(Account a, Map<String, String> p) {
        JSONObject order = order(a, p.get("order_no"));
        requireStatus(order, "该订单不能评价", 4);
        int rate = Integer.parseInt(p.get("rate_entirety"));
        for (Object o : JSON.parseArray(p.get("order_goods_list"))) {
            JSONObject line = (JSONObject) o;
            JSONObject c = new JSONObject(true);
            c.put("comment", line.getString("comment") == null ? "" : line.getString("comment"));
            c.put("face", a.info.getString("face"));
            c.put("mobile", a.mobile == null ? "" : a.mobile.substring(0, 3) + "****" + a.mobile.substring(7));
            c.put("rate_entirety", rate);
            c.put("image_list", line.getJSONArray("image_list") == null ? new JSONArray() : line.getJSONArray("image_list"));
            List<JSONObject> list = comments.get(line.getIntValue("id"));
            if (list == null) {
                list = new ArrayList<>();
                comments.put(line.getIntValue("id"), list);
            }
            list.add(c);
        }
        setStatus(order, 5);
        return null;
    }

    // ---------------------------------------------------------------- pay

    /** Pays an order with the member card's balance and pay password. */
    private Object payWithCard(Account a, Map<String, String> p) {
        JSONObject order = order(a, p.get("order_no"));
        requireStatus(order, "订单状态已改变", 1);
        if (a.member == null) {
            throw new Refusal(NOT_A_MEMBER, "您还不是会员");
        }
        if (!a.member.getString("pay_password").equals(p.get("pwd"))) {
            throw new Refusal(REFUSED, "支付密码错误");
        }
        int cost = order.getIntValue("actual_cost");
        if (a.member.getIntValue("balance") < cost) {
            throw new Refusal(REFUSED, "会员卡余额不足");
        }
        a.member.put("balance", a.member.getIntValue("balance") - cost);
        order.put("pay_method", 2);
        order.put("pay_status", 1);
        if (order.getBooleanValue("year_card")) {
            a.member.put("CardType", "2001");
            a.member.put("CardTypeName", "Year card");
            setStatus(order, 5);
        } else {
            setStatus(order, 2);
        }
        return new JSONObject();
    }

    /** A WeChat pay package for the order; only WeChat's answer could mark it paid. */
    private Object wxPay(Account a, String orderNo) {
        JSONObject order = order(a, orderNo);
        requireStatus(order, "订单状态已改变", 1);
        JSONObject req = new JSONObject(true);
        req.put("appId", "wx-app");
        req.put("partnerId", "shop");
        req.put("prepayId", "prepay_" + orderNo);
        req.put("nonceStr", Long.toHexString(random.nextLong()));
        req.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.put("packageValue", "Sign=WXPay");
        // A real WeChat pay request's sign is computed over the other fields with the merchant's
        // key, and its appId and partnerId are registered ones. Here all of these are
        // placeholders, so WeChat cannot complete this payment and the order stays unpaid.
        req.put("sign", Long.toHexString(random.nextLong()));
        JSONObject data = new JSONObject();
        data.put("payPackage", req);
        return data;
    }

    /** An Alipay order string for the order; only Alipay's answer could mark it paid. */
    private Object aliPay(Account a, String orderNo) {
        JSONObject order = order(a, orderNo);
        requireStatus(order, "订单状态已改变", 1);
        JSONObject data = new JSONObject();
        // A real Alipay order string also carries the app id, method, biz content and a sign. This
        // one holds only the order number and the amount in yuan (9900 cents gives 99.0), so
        // Alipay cannot accept it.
        data.put("payPackage", "out_trade_no=" + orderNo + "&total_amount=" + order.getIntValue("actual_cost") / 100.0);
        return data;
    }

    private Object repay(Account a, Map<String, String> p) {
        JSONObject order = order(a, p.get("order_no"));
        requireStatus(order, "订单状态已改变", 1);
        requireMemberFor(a, p.get("pay_method"));
        order.getJSONObject("pending").put("pay_method", Integer.parseInt(p.get("pay_method")));
        return price(a, order.getJSONObject("pending"));
    }

    // ---------------------------------------------------------------- member card

    private static JSONObject memberInfo(JSONObject m) {
        if (m == null) {
            return null;
        }
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"CardNo", "CardType", "CardTypeName", "Name", "MobileNumber",
                "YearMemberExpire"}) {
            info.put(key, m.get(key));
        }
        info.put("CardBalance", String.format("%.2f", m.getIntValue("balance") / 100.0));
        return info;
    }

    private Object registerMember(Account a, Map<String, String> p) {
        String mobile = p.get("mobile");
        JSONObject waiting = members.get(mobile) != null && members.get(mobile) == a.member
                && "2001".equals(p.get("card_type")) ? unpaidYearCardOrder(a) : null;
        if (waiting != null) {
            // The same registration again (its payment was left): the card's year-card order to pay.
            return orderNo(waiting);
        }
        if (members.containsKey(mobile)) {
            throw new Refusal(REFUSED, "该手机号已开通会员卡");
        }
        checkPasswords(p.get("password"), p.get("confirm_password"));
        if (!p.get("password").matches("\\d{6}")) {
            throw new Refusal(REFUSED, "支付密码为6位数字");
        }
        checkCode(mobile, p.get("vcode"));
        JSONObject m = new JSONObject(true);
        m.put("CardNo", String.valueOf(8800000000L + nextId++));
        m.put("CardType", "1001");
        m.put("CardTypeName", "Normal card");
        m.put("Name", p.get("name"));
        m.put("MobileNumber", mobile);
        m.put("pay_password", p.get("password"));
        m.put("balance", 0);
        members.put(mobile, m);
        a.member = m;
        JSONObject data = new JSONObject();
        data.put("order_no", "2001".equals(p.get("card_type")) ? yearCardOrder(a) : "");
        return data;
    }

    /** A year-card fee order; the card becomes a year card once that order is paid. */
    private String yearCardOrder(Account a) {
        JSONObject order = new JSONObject(true);
        order.put("id", nextId++);
        order.put("order_no", "Y" + System.currentTimeMillis() + (nextId % 100));
        order.put("owner", a.key);
        order.put("year_card", true);
        order.put("created", System.currentTimeMillis());
        order.put("actual_cost", 9900);
        setStatus(order, 1);
        orders.put(order.getString("order_no"), order);
        return order.getString("order_no");
    }

    /** The account's year-card order that waits to be paid, or null. */
    private JSONObject unpaidYearCardOrder(Account a) {
        for (JSONObject order : orders.values()) {
            if (order.getString("owner").equals(a.key) && order.getBooleanValue("year_card")) {
                expire(order);
                if (order.getIntValue("order_status") == 1) {
                    return order;
                }
            }
        }
        return null;
    }

    private Object bindMember(Account a, Map<String, String> p) {
        String mobile = p.get("mobile");
        checkCode(mobile, p.get("vcode"));
        JSONObject m = members.get(mobile);
        if (m == null) {
            throw new Refusal(NOT_A_MEMBER, "该手机号还不是会员");
        }
        a.member = m;
        return null;
    }

    private Object changePayPassword(Account a, Map<String, String> p) {
        if (a.member == null) {
            throw new Refusal(NOT_A_MEMBER, "您还不是会员");
        }
        if (!a.member.getString("pay_password").equals(p.get("password"))) {
            throw new Refusal(REFUSED, "原支付密码错误");
        }
        checkPasswords(p.get("new_password"), p.get("confirm_password"));
        if (!p.get("new_password").matches("\\d{6}")) {
            throw new Refusal(REFUSED, "支付密码为6位数字");
        }
        a.member.put("pay_password", p.get("new_password"));
        return null;
    }

    private Object upgradeYearCard(Account a, Map<String, String> p) {
        if (a.member == null) {
            throw new Refusal(NOT_A_MEMBER, "您还不是会员");
        }
        JSONObject data = new JSONObject();
        data.put("order_no", yearCardOrder(a));
        return data;
    }

    private Object uploadToken(Account a) {
        JSONObject data = new JSONObject();
        data.put("token", Uploads.token(3600));
        return data;
    }

    // ---------------------------------------------------------------- addresses

    private JSONObject addressBean(JSONObject address, int store) {
        JSONObject bean = (JSONObject) address.clone();
        JSONObject s = store(store);
        // In the store's range 1, out of it 0 (the list warns), no store asked -1.
        int type = -1;
        if (s != null) {
            JSONObject point = address.getJSONObject("coordinate_config").getJSONObject("gcj02ll");
            type = km(point.getDoubleValue("lat"), point.getDoubleValue("lng"), s.getDoubleValue("lat"),
                    s.getDoubleValue("lng")) <= seed.getDoubleValue("store_radius_km") ? 1 : 0;
        }
        bean.put("type", type);
        bean.put("selected", address.getIntValue("area_default"));
        return bean;
    }

    private Object addresses(Account a, String storeIdText) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject address : a.addresses) {
            list.add(addressBean(address, storeId(storeIdText)));
        }
        return list;
    }

    private Object saveAddress(Account a, Map<String, String> p) {
        String id = p.get("id");
        JSONObject address;
        if (id == null || id.isEmpty()) {
            address = new JSONObject(true);
            address.put("id", nextId++);
            address.put("area_default", a.addresses.isEmpty() ? 1 : 0);
            a.addresses.add(address);
        } else {
            address = address(a, id);
        }
        for (String key : new String[]{"name", "sex", "mobile", "address", "address_name", "area_code"}) {
            address.put(key, p.get(key));
        }
        JSONObject point = new JSONObject(true);
        point.put("lat", p.get("lat"));
        point.put("lng", p.get("lng"));
        JSONObject coordinates = new JSONObject(true);
        coordinates.put("gcj02ll", point);
        address.put("coordinate_config", coordinates);
        JSONObject s = nearestStore(Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lng")));
        address.put("city_code", s == null ? "" : s.getString("city_code"));
        JSONObject codes = new JSONObject(true);
        if (s != null) {
            codes.put(s.getString("city_code"), s.getString("city"));
        }
        address.put("code_config", codes);
        return address.getIntValue("id");
    }

    private Object deleteAddress(Account a, String id) {
        JSONObject address = address(a, id);
        a.addresses.remove(address);
        if (address.getIntValue("area_default") == 1 && !a.addresses.isEmpty()) {
            a.addresses.get(0).put("area_default", 1);
        }
        return "";
    }

    private Object setDefault(Account a, String id) {
        JSONObject chosen = address(a, id);
        for (JSONObject address : a.addresses) {
            address.put("area_default", address == chosen ? 1 : 0);
        }
        return "";
    }

    /** Ids the app holds for addresses, each with the id the server keeps now (ours are stable). */
    private Object convertIds(Account a) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject address : a.addresses) {
            JSONObject pair = new JSONObject(true);
            pair.put("from", address.getString("id"));
            pair.put("to", address.getString("id"));
            list.add(pair);
        }
        return list;
    }
}
