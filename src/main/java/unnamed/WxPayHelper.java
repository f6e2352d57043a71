package unnamed;

import android.content.Context;

import com.eltatro.cvs.data.bean.WxPayReq;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay through the WeChat SDK. init registers the app id, pay sends a WxPayReq as the SDK's
 * PayReq, and WeChat's answer comes back through wxapi.WXPayEntryActivity to onResp, which hands it
 * to the pending callback. Failure codes: 1 WeChat missing or too old for pay, 2 the request was
 * refused, 3 payment failed.
 */
public class WxPayHelper {
    private static WxPayHelper instance;

    private final String appId;
    private final IWXAPI api;
    private WxPayCallback callback;

    private WxPayHelper(Context context, String appId) {
        this.appId = appId;
        this.api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    /** Keeps the helper (and a payment still waiting for WeChat) when the app id is unchanged. */
    public static synchronized void init(Context context, String appId) {
        if (instance == null || !instance.appId.equals(appId)) {
            instance = new WxPayHelper(context.getApplicationContext(), appId);
        }
    }

    public static synchronized WxPayHelper getInstance() {
        return instance;
    }

    public IWXAPI getWXApi() {
        return api;
    }

    public void pay(WxPayReq req, WxPayCallback callback) {
        this.callback = callback;
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            answer(1);
            return;
        }
        PayReq payReq = new PayReq();
        payReq.appId = req.getAppId();
        payReq.partnerId = req.getPartnerId();
        payReq.prepayId = req.getPrepayId();
        payReq.packageValue = req.getPackageValue();
        payReq.nonceStr = req.getNonceStr();
        payReq.timeStamp = req.getTimeStamp();
        payReq.sign = req.getSign();
        if (!payReq.checkArgs() || !api.sendReq(payReq)) {
            answer(2);
        }
    }

    /** WeChat's answer to the payment: ERR_OK paid, ERR_USER_CANCEL cancelled, else failed. */
    public void onResp(int errCode) {
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            answer(0);
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            answer(-1);
        } else {
            answer(3);
        }
    }

    /** 0 success, -1 cancel, else a failure code; the callback is answered once. */
    private void answer(int code) {
        WxPayCallback pending = callback;
        callback = null;
        if (pending == null) {
            return;
        }
        if (code == 0) {
            pending.onSuccess();
        } else if (code == -1) {
            pending.onCancel();
        } else {
            pending.onFailure(code);
        }
    }

    public interface WxPayCallback {
        void onSuccess();

        void onFailure(int errcode);

        void onCancel();
    }
}
