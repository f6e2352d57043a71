/*
 * Runs a three-step WeChat sign-in as one RxJava chain: turn the code into a WeChatToken, fetch
 * the user profile with its access token and openid, then log in to the app's own user endpoint
 * with a signed request built from that profile. An error field in the token or the profile
 * becomes an IllegalStateException, which ends in onLoginError just as a network failure does. A
 * successful app login hands its token to the view; a reply that is not successful also ends in
 * onLoginError. The view shows a loading dialog from subscription onward.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.eltatro.cvs.data.bean.Login;
import com.eltatro.cvs.data.bean.LoginRequestInfo;
import com.eltatro.cvs.data.bean.WeChatToken;
import com.eltatro.cvs.data.bean.WeChatUserInfo;

import java.util.TreeMap;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WeChatLoginPresenterImpl implements WeChatLoginContract.WeChatLoginPresenter {

    private WeChatLoginContract.WeChatLoginView view;
    private ApiService api;
    private Context context;

    public WeChatLoginPresenterImpl(Context context, WeChatLoginContract.WeChatLoginView view) {
        this.api = new ApiService();
        this.context = context;
        this.view = view;
        // The presenter registers with the view during construction, so the view can call login
        // right away.
        view.setPresenter(this);
    }

    @Override
    public void login(Context context, String appid, String secret, String code, String grantType, String state) {
        // The context parameter shadows the field, so every context use in this chain, the token
        // lookup and NetSubscriber included, is the one passed in.
        api.loginByWeChat(context, appid, secret, code, grantType, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingDialog(false, null);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.showEmpty();
                    }
                })
                .flatMap(new Func1<WeChatToken, Observable<WeChatUserInfo>>() {
                    @Override
                    public Observable<WeChatUserInfo> call(WeChatToken token) {
                        // A token is accepted only when both errcode and errmsg are empty;
                        // TextUtils.isEmpty counts null as empty.
                        if (TextUtils.isEmpty(token.getErrcode()) && TextUtils.isEmpty(token.getErrmsg())) {
                            // Because observeOn(mainThread) comes before this flatMap, the
                            // function runs on the main thread; the inner request subscribes on io
                            // and delivers back on main.
                            return api.getWeChatUserInfo(context, "https://api.weixin.qq.com/sns/userinfo",
                                    token.getAccess_token(), token.getOpenid())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                        } else {
                            // The errmsg, possibly null, becomes the exception message, and the
                            // error skips the remaining steps and goes straight to onError.
                            return Observable.error(new IllegalStateException(token.getErrmsg()));
                        }
                    }
                })
                .flatMap(new Func1<WeChatUserInfo, Observable<ApiResult<Login>>>() {
                    @Override
                    public Observable<ApiResult<Login>> call(WeChatUserInfo weChatUserInfo) {
                        // The error observable is the default and is replaced only when the
                        // profile carries no error fields.
                        Observable<ApiResult<Login>> observable = Observable.error(new IllegalStateException(weChatUserInfo.getErrmsg()));
                        if (TextUtils.isEmpty(weChatUserInfo.getErrcode()) && TextUtils.isEmpty(weChatUserInfo.getErrmsg())) {
                            TreeMap<String, String> map = new TreeMap<String, String>();
                            map.put("appid", "1001");
                            map.put("time", ParamUtil.getTime());
                            map.put("type", "openid");
                            map.put("openid", weChatUserInfo.getOpenid());
                            //0表示微信登录
                            map.put("platform_id", "0");
                            map.put("nickname", weChatUserInfo.getNickname());
                            map.put("face", weChatUserInfo.getHeadimgurl());
                            //1为男性，2女性,0为未知
                            int sex = 2;
                            if (weChatUserInfo.getSex() == 1) {
                                sex = 1;
                            } else if (weChatUserInfo.getSex() == 2) {
                                sex = 0;
                            }
                            map.put("sex", "" + sex);
                            // When a device token is stored, it goes into both the signed map and
                            // the request body; the "-1" default means none was saved, and then
                            // neither gets it.
                            String token = (String) SharedPrefs.get(context, "DeviceToken", "-1");
                            if (!token.equals("-1")) {
                                map.put("token", token);
                            }
                            // The sign covers appid, time, type, openid, platform_id, nickname,
                            // face, sex and the optional token, and is computed before sign joins
                            // the map.
                            String sign = SignUtils.sign(ParamUtil.buildParams(map));
                            map.put("sign", sign);

                            // The body repeats each signed value, the same time included, so body
                            // and sign agree; the two must be kept in step when fields are added.
                            LoginRequestInfo loginRequestInfo = new LoginRequestInfo();
                            loginRequestInfo.setAppid("1001");
                            loginRequestInfo.setTime(map.get("time"));
                            loginRequestInfo.setType("openid");
                            loginRequestInfo.setPlatform_id("0");
                            loginRequestInfo.setOpenid(weChatUserInfo.getOpenid());
                            loginRequestInfo.setNickname(weChatUserInfo.getNickname());
                            loginRequestInfo.setFace(weChatUserInfo.getHeadimgurl());
                            loginRequestInfo.setSex("" + sex);
                            if (!token.equals("-1")) {
                                loginRequestInfo.setToken(token);
                            }
                            loginRequestInfo.setSign(sign);
                            observable = api.login(context, loginRequestInfo)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                        }
                        return observable;
                    }
                })
                .subscribe(new NetSubscriber<Login>(context) {
                    @Override
                    public void onSuccess(ApiResult<Login> result) {
                        // A reply that arrives but is not successful only calls onLoginError, with
                        // no details passed.
                        if (result.isSuccess()) {
                            String token = result.getData().getToken();
                            view.onLoginToken(token);
                        } else {
                            view.onLoginError();
                        }
                    }

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // Network failures and the IllegalStateExceptions from the flatMaps all
                        // land here, so the view cannot tell them apart.
                        view.onLoginError();
                    }
                });
    }
}
