/*
 * Maps each backend call to a path and a result type and hands it to get, for parameter maps, or
 * postJson, for beans. Both end in fetch, which yields the answer text, and toResult, which
 * unwraps the envelope. The two WeChat calls skip the envelope and go through parse to WeChat's
 * own types. Public methods only assemble a cold Observable: no network work starts until a
 * subscription, and each further subscription repeats the request. Generic result types such as
 * lists are passed as a Type taken from an anonymous TypeReference.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.eltatro.cvs.data.bean.BindAblMemberPost;
import com.eltatro.cvs.data.bean.Cart;
import com.eltatro.cvs.data.bean.CartCount;
import com.eltatro.cvs.data.bean.CartGoods;
import com.eltatro.cvs.data.bean.ChangeAblPwdPost;
import com.eltatro.cvs.data.bean.ConfirmOrderInfo;
import com.eltatro.cvs.data.bean.ConvertIdRequestInfo;
import com.eltatro.cvs.data.bean.ConvertIdResponseInfo;
import com.eltatro.cvs.data.bean.DeviceLoginInfo;
import com.eltatro.cvs.data.bean.EvaluatePostBean;
import com.eltatro.cvs.data.bean.GoodsUpdateInfo;
import com.eltatro.cvs.data.bean.Login;
import com.eltatro.cvs.data.bean.LoginRequestInfo;
import com.eltatro.cvs.data.bean.MyAddress;
import com.eltatro.cvs.data.bean.NearbyInfo;
import com.eltatro.cvs.data.bean.NewAddress;
import com.eltatro.cvs.data.bean.OrderPayResponse;
import com.eltatro.cvs.data.bean.OrderSaveRequest;
import com.eltatro.cvs.data.bean.OrderSaveResponse;
import com.eltatro.cvs.data.bean.QiNiuToken;
import com.eltatro.cvs.data.bean.RefreshTokenRequest;
import com.eltatro.cvs.data.bean.RegisterAblMemberPost;
import com.eltatro.cvs.data.bean.ThirdPay;
import com.eltatro.cvs.data.bean.UpdateYearCardPost;
import com.eltatro.cvs.data.bean.WeChatToken;
import com.eltatro.cvs.data.bean.WeChatUserInfo;
import com.eltatro.cvs.data.bean.WxBindPhoneRequest;
import com.eltatro.cvs.data.bean.WxPayReq;
import com.eltatro.cvs.data.bean.YearVipOrder;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.functions.Func1;

/**
 * The Rx side of the backend (the callback side is ApiClient). Every call is one HTTP request to
 * http://api.example:8999/app.php/ + path, made when the stream is subscribed (the callers
 * subscribe on the io scheduler):
 * <ul>
 * <li>a parameter map (already holding appid, time, token, sign...) is sent as a GET query, as
 * ApiClient.requestForm does;</li>
 * <li>a request bean is sent as a POST with its JSON (Gson, field names) as the
 * application/json body, as ApiClient.requestRaw does;</li>
 * <li>a RequestBody is POSTed as it is.</li>
 * </ul>
 * The answer {errcode, resultmsg, data} becomes an ApiResult: code = errcode, message =
 * resultmsg, success = (errcode == 0), and, on success, data parsed to the declared type. An HTTP
 * status outside 200-299 or an unreadable answer ends the stream with onError.
 */
public class ApiService implements ApiDefinitions.ApiService, DataContract.Repository {
    /**
     * Paths are appended directly to this base, so they are written without a leading slash.
     */
    private static final String BASE_URL = "http://api.example:8999/app.php/";
    /**
     * Content type of every postJson body; payOrder keeps whatever type its caller gave the body.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Turns request beans into the JSON text postJson sends; one instance serves all calls.
     */
    private final JsonSerializer serializer = new JsonSerializer();

    public ApiService() {
        // Sets up the shared OkHttp client (timeouts, logging) if ApiClient has not done it yet.
        ApiClient.getInstance();
    }

    // ----- login and account

    @Override
    public Observable<ApiResult<Login>> login(Context tag, DeviceLoginInfo loginInfo) {
        return postJson("user/login", loginInfo, Login.class);
    }

    /**
     * Both login overloads post to the same path; only the bean, and so its JSON fields, differs.
     */
    public Observable<ApiResult<Login>> login(Context tag, LoginRequestInfo loginInfo) {
        return postJson("user/login", loginInfo, Login.class);
    }

    public Observable<ApiResult<Login>> refreshToken(Context tag, RefreshTokenRequest request) {
        return postJson("user/refreshtoken", request, Login.class);
    }

    public Observable<ApiResult<String>> bindWxPhone(Context tag, WxBindPhoneRequest request) {
        return postJson("user/bindmobile", request, String.class);
    }

    public Observable<ApiResult<String>> sendVerifyCode(Context tag, Map<String, String> params) {
        return get("sms/send", params, String.class);
    }

    /**
     * WeChat OAuth: exchanges the authorization code for an access token (WeChat's own answer,
     * not the backend envelope).
     */
    public Observable<WeChatToken> loginByWeChat(Context tag, String appid, String secret, String code, String grantType, String state) {
        // The four OAuth values go in the query; a TreeMap keeps the keys sorted, so the same
        // values build the same URL.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", appid);
        params.put("secret", secret);
        params.put("code", code);
        params.put("grant_type", grantType);
        // WeChat's answer has no errcode/resultmsg wrapper, so parse maps the whole text to
        // WeChatToken instead of going through toResult.
        return parse(fetch(getRequest("https://api.weixin.qq.com/sns/oauth2/access_token", params)), WeChatToken.class);
    }

    /**
     * The caller supplies the URL here, unlike the token exchange, whose URL is fixed.
     */
    public Observable<WeChatUserInfo> getWeChatUserInfo(Context tag, String url, String accessToken, String openid) {
        Map<String, String> params = new TreeMap<>();
        params.put("access_token", accessToken);
        params.put("openid", openid);
        return parse(fetch(getRequest(url, params)), WeChatUserInfo.class);
    }

    // ----- home and stores

    @Override
    public Observable<ApiResult<Object>> getHome(Context tag, Map<String, String> params) {
        // Object as the data type leaves the home data as fastjson's generic JSON structures for
        // the caller to read.
        return get("data/gethome", params, Object.class);
    }

    @Override
    public Observable<ApiResult<NearbyInfo>> getNearbyStore(Context tag, Map<String, String> params) {
        return get("store/nearby", params, NearbyInfo.class);
    }

    // ----- cart

    @Override
    public Observable<ApiResult<Cart>> getCart(Context tag, Map<String, String> params) {
        return get("cart/list", params, Cart.class);
    }

    @Override
    public Observable<ApiResult<CartGoods>> addCartItem(Context tag, Map<String, String> params) {
        return get("cart/add", params, CartGoods.class);
    }

    @Override
    public Observable<ApiResult<GoodsUpdateInfo>> updateCartQuantity(Context tag, Map<String, String> params) {
        return get("cart/update", params, GoodsUpdateInfo.class);
    }

    @Override
    public Observable<ApiResult<CartGoods>> deleteCartItem(Context tag, Map<String, String> params) {
        return get("cart/remove", params, CartGoods.class);
    }

    /**
     * Unlike the other map calls this takes Map<String, ?>; getRequest turns each value into text.
     */
    public Observable<ApiResult<CartCount>> getCartCount(Context tag, Map<String, ?> params) {
        return get("cart/count", params, CartCount.class);
    }

    // ----- addresses

    @Override
    public Observable<ApiResult<List<MyAddress>>> getAddressList(Context tag, Map<String, String> params) {
        // The anonymous TypeReference subclass keeps List<MyAddress> past erasure, so fastjson
        // builds MyAddress elements and not plain JSON objects.
        return get("address/list", params, new TypeReference<List<MyAddress>>() {
        }.getType());
    }

    @Override
    public Observable<ApiResult<List<ConvertIdResponseInfo>>> convertIds(Context tag, ConvertIdRequestInfo request) {
        // Posts the bean as JSON and expects an array in data, typed the same way.
        return postJson("address/convertid", request, new TypeReference<List<ConvertIdResponseInfo>>() {
        }.getType());
    }

    @Override
    public Observable<ApiResult<String>> deleteAddress(Context tag, Map<String, String> params) {
        return get("address/remove", params, String.class);
    }

    @Override
    public Observable<ApiResult<String>> setDefaultAddress(Context tag, Map<String, String> params) {
        return get("address/setdefault", params, String.class);
    }

    public Observable<ApiResult<Object>> addAddress(Context tag, NewAddress address) {
        return postJson("address/save", address, Object.class);
    }

    // ----- orders and payment

    @Override
    public Observable<ApiResult<ConfirmOrderInfo>> confirmOrder(Context tag, Map<String, String> params) {
        return get("order_shop/confirm", params, ConfirmOrderInfo.class);
    }

    public Observable<ApiResult<ConfirmOrderInfo>> changePayMethod(Context tag, Map<String, String> params) {
        return get("order_shop/changepaymethod", params, ConfirmOrderInfo.class);
    }

    public Observable<ApiResult<ConfirmOrderInfo>> repayOrder(Context tag, Map<String, String> params) {
        return get("order_shop/repay", params, ConfirmOrderInfo.class);
    }

    public Observable<ApiResult<OrderSaveResponse>> saveOrder(Context tag, OrderSaveRequest request) {
        return postJson("order_shop/save", request, OrderSaveResponse.class);
    }

    /**
     * The body is the Base64 text of the encrypted OrderPayRequest JSON (see Encryptor).
     */
    public Observable<ApiResult<OrderPayResponse>> payOrder(Context tag, RequestBody body) {
        // Unlike postJson this sends the caller's body unchanged, with its own media type, to
        // order_shop/pay.
        return toResult(fetch(new Request.Builder().url(BASE_URL + "order_shop/pay").post(body).build()), OrderPayResponse.class);
    }

    public Observable<ApiResult<OrderPayResponse>> payWithPassword(Context tag, RequestBody body) {
        // Same request as payOrder: both names reach one endpoint.
        return payOrder(tag, body);
    }

    public Observable<ApiResult<String>> submitEvaluate(Context tag, EvaluatePostBean evaluate) {
        return postJson("order_shop/evaluate", evaluate, String.class);
    }

    public Observable<ApiResult<ThirdPay<String>>> getAlipayInfo(Context tag, Map<String, String> params) {
        return get("pay/alipay", params, new TypeReference<ThirdPay<String>>() {
        }.getType());
    }

    public Observable<ApiResult<ThirdPay<String>>> getAlipayPayInfo(Context tag, Map<String, String> params) {
        // Another name for getAlipayInfo with the same path and type.
        return getAlipayInfo(tag, params);
    }

    public Observable<ApiResult<ThirdPay<WxPayReq>>> getWxPayInfo(Context tag, Map<String, String> params) {
        // ThirdPay<WxPayReq> lets fastjson fill WxPayReq's fields from the nested pay package.
        return get("pay/wxpay", params, new TypeReference<ThirdPay<WxPayReq>>() {
        }.getType());
    }

    public Observable<ApiResult<QiNiuToken>> getQiNiuToken(Context tag, Map<String, String> params) {
        return get("qiniu/token", params, QiNiuToken.class);
    }

    // ----- member card

    public Observable<ApiResult<String>> changeAblPwd(Context tag, ChangeAblPwdPost post) {
        return postJson("abl_member/changepwd", post, String.class);
    }

    public Observable<ApiResult<String>> bindAblMember(Context tag, BindAblMemberPost post) {
        return postJson("abl_member/bind", post, String.class);
    }

    public Observable<ApiResult<YearVipOrder>> registerMember(Context tag, RegisterAblMemberPost post) {
        // Both member-card calls that create an order return a YearVipOrder with its number.
        return postJson("abl_member/register", post, YearVipOrder.class);
    }

    public Observable<ApiResult<YearVipOrder>> upgradeYearCard(Context tag, UpdateYearCardPost post) {
        return postJson("abl_member/upgradeyearcard", post, YearVipOrder.class);
    }

    // ----- transport

    private <T> Observable<ApiResult<T>> get(String path, Map<String, ?> params, Type dataType) {
        // Example: get("cart/list", params, Cart.class) fetches the base plus cart/list with
        // params as the query and parses data into a Cart.
        return toResult(fetch(getRequest(BASE_URL + path, params)), dataType);
    }

    private <T> Observable<ApiResult<T>> postJson(String path, Object bean, Type dataType) {
        // The bean is serialized when postJson is called, not at subscription, so later changes to
        // it do not reach the request.
        Request request = HttpClientManager.postStringBuilder()
                .url(BASE_URL + path)
                .mediaType(JSON_TYPE)
                .content(serializer.toJson(bean))
                .build()
                .getOkHttpRequest()
                .generateRequest(null);
        return toResult(fetch(request), dataType);
    }

    private static Request getRequest(String url, Map<String, ?> params) {
        // Copies into a sorted map of strings: a null value becomes an empty string and any other
        // value its String.valueOf text, e.g. 3 becomes "3"; a null map throws here.
        Map<String, String> query = new TreeMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            query.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        return HttpClientManager.getBuilder()
                .url(url)
                .setParams(query)
                .build()
                .getOkHttpRequest()
                .generateRequest(null);
    }

    /**
     * The answer's text; the request runs on the subscribing thread, once per subscription.
     */
    private static Observable<String> fetch(final Request request) {
        // fromCallable defers the call until subscription and turns anything thrown, such as the
        // status failure below, into onError.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // execute() blocks the current thread, so subscribers must be off the main thread.
                Response response = HttpClientManager.getDefaultInstance().getOkHttpClient().newCall(request).execute();
                try {
                    // isSuccessful is true only for codes 200 to 299; e.g. a 404 throws with 404
                    // in the message.
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed , reponse's code is : " + response.code());
                    }
                    // string() reads the whole body into memory as text.
                    return response.body().string();
                } finally {
                    // Closing in finally frees the connection also when the status check throws.
                    response.close();
                }
            }
        });
    }

    private static <T> Observable<ApiResult<T>> toResult(Observable<String> answer, final Type dataType) {
        return answer.map(new Func1<String, ApiResult<T>>() {
            @Override
            public ApiResult<T> call(String text) {
                // Text that is no JSON makes parseObject throw inside map, which ends the stream
                // with onError.
                JSONObject envelope = JSON.parseObject(text);
                ApiResult<T> result = new ApiResult<>();
                // getIntValue gives 0 when errcode is absent, so such an answer counts as success.
                result.setCode(envelope.getIntValue("errcode"));
                result.setMessage(envelope.getString("resultmsg"));
                result.setSuccess(result.getCode() == 0);
                // On a non-zero code data stays unset even if the answer carries one; the caller
                // gets only code and message.
                if (result.getCode() == 0) {
                    // data is turned back into JSON text and parsed again, so the declared type
                    // decides its shape; e.g. a data array becomes List<MyAddress> for
                    // getAddressList.
                    T data = JSON.parseObject(JSON.toJSONString(envelope.get("data")), dataType);
                    result.setData(data);
                }
                return result;
            }
        });
    }

    private static <T> Observable<T> parse(Observable<String> answer, final Class<T> type) {
        return answer.map(new Func1<String, T>() {
            @Override
            public T call(String text) {
                // The answer's fields map by name onto the target class; no errcode check happens
                // here.
                return JSON.parseObject(text, type);
            }
        });
    }
}
