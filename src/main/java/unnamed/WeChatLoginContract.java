/*
 * Pairs a WeChat login presenter with a view that shows loading state and receives either the
 * resulting login token or a bare error signal.
 */
package unnamed;

import android.content.Context;

public class WeChatLoginContract {
    public interface WeChatLoginView extends NetPageView {
        void setPresenter(WeChatLoginPresenter presenter);
        void onLoginToken(String token);
        void onLoginError();
    }
    public interface WeChatLoginPresenter {
        void login(Context context, String appid, String secret, String code, String grantType, String state);
    }
}
