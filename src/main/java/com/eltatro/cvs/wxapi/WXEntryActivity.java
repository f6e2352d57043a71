/*
 * Receives WeChat's answer to a sign-in, also when the screen is already open (onNewIntent). A
 * successful auth answer sends its code and state to the presenter; every other answer, request or
 * unreadable intent closes the screen. The presenter answers with onLoginToken, which opens
 * WxBindPhoneActivity with the token and closes, or with onLoginError, which shows a toast and
 * closes. The presenter comes only through setPresenter, which must happen before a sign-in answer
 * reaches onResp.
 */
package com.eltatro.cvs.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.module.login.WxBindPhoneActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.WeChatLoginContract;
import unnamed.WeChatLoginPresenterImpl;

/**
 * The screen WeChat opens with its answer to a sign-in (the SDK finds it by this name under the
 * app's package): the answer's code goes through WeChatLoginPresenterImpl (WeChat's token and
 * profile, then the app login by openid), and the app token opens WxBindPhoneActivity.
 */
public class WXEntryActivity extends BaseNetActivity implements IWXAPIEventHandler, WeChatLoginContract.WeChatLoginView {
    /**
     * Used both to create the WeChat API object and in the token exchange, so both refer to one
     * app.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    private IWXAPI wxApi;
    private WeChatLoginContract.WeChatLoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // The new object is not kept here; onResp uses whatever was handed to setPresenter.
        new WeChatLoginPresenterImpl(this, this);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest answer and not the one the screen started
        // with.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // handleIntent returns false for an intent that is no WeChat answer; the screen then
        // closes.
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth answer goes on; a cancel, a refusal or another command type
        // closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            // "authorization_code" is the OAuth grant type sent with the code in the token
            // exchange.
            presenter.login(this, APP_ID, APP_SECRET, auth.code, "authorization_code", auth.state);
        } else {
            finish();
        }
    }

    @Override
    public void setPresenter(WeChatLoginContract.WeChatLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginToken(String token) {
        startActivity(new Intent(this, WxBindPhoneActivity.class).putExtra("token", token));
        // Finishing after the start takes this screen off the back stack.
        finish();
    }

    @Override
    public void onLoginError() {
        showToast("微信登录失败");
        finish();
    }
}
