/*
 * Settings screen that shows the installed version name, opens a screen for each settings row,
 * runs a manual update check against a remote JSON file, and handles logout. onViewClicked
 * dispatches by view id. checkUpdate builds an update request whose parser maps a VersionInfoBean
 * onto UpdateInfo and whose callback reports errors or the absence of a newer version. logout
 * clears stored login data and shared app state, and requestLogout then logs in again by device
 * id, posting a BusEvent and closing the screen on success.
 */
package com.eltatro.cvs.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.data.bean.VersionInfoBean;
import com.eltatro.cvs.module.home.WebActivity;

import ezy.boost.update.UpdateError;

import unnamed.AlertDialogBuilder;
import unnamed.AppDataManager;
import unnamed.BusEvent;
import unnamed.DeviceLoginPresenter;
import unnamed.HttpUpdateFetcher;
import unnamed.ImageUrlUtils;
import unnamed.NetworkInfoHelper;
import unnamed.SharedPrefs;
import unnamed.StreamUtils;
import unnamed.UpdateErrorCallback;
import unnamed.UpdateInfo;
import unnamed.UpdateInfoParser;
import unnamed.UpdateRequestBuilder;
import unnamed.JsonSerializer;
import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseNetActivity {

    @BindView(R.id.tv_versions)
    TextView tvVersions;
    @BindView(R.id.btn_exit)
    Button btnExit;
    /**
     * Filled in onCreate from the installed package info and shown in tvVersions.
     */
    String versionName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        versionName = ImageUrlUtils.getPackageInfo(context).versionName;
        ImageUrlUtils.init(this);
        tvVersions.setText("当前版本  " + versionName);
    }


    @OnClick({R.id.setting_back, R.id.rela_setting_account, R.id.rela_setting_terms,
            R.id.rela_setting_help, R.id.rela_setting_feedback, R.id.rela_setting_versions,
            R.id.rela_setting_us, R.id.btn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_back:
                finish();
                break;
            case R.id.rela_setting_account:
                //帐号与安全
                Intent intent = new Intent(this, AccountSecurityActivity.class);
                startActivity(intent);
                break;
            case R.id.rela_setting_terms:
                //使用条款
                Intent intent1 = new Intent(this, WebActivity.class);
                // The terms row opens the in-app WebActivity on a fixed help page given through
                // EXTRA_URL.
                intent1.putExtra(WebActivity.EXTRA_URL, "http://shopapp.example:8999/app.php/page.help/show/id/12");
                startActivity(intent1);
                break;
            case R.id.rela_setting_help:
                Intent intent2 = new Intent(this, CallCenterActivity.class);
                // The help row opens CallCenterActivity with a "type" extra of 0.
                intent2.putExtra("type", 0);
                startActivity(intent2);
                break;
            case R.id.rela_setting_feedback:
                //意见反馈
                Intent intent3 = new Intent(this, FeedbackActivity.class);
                startActivity(intent3);
                break;
            case R.id.rela_setting_versions:
                //检查更新
                checkUpdate();
                break;
            case R.id.rela_setting_us:
                //关于我们
                Intent intent4 = new Intent(this, AboutUsActivity.class);
                startActivity(intent4);
                break;
            case R.id.btn_exit:
                //退出登录
                logout();
                break;
        }
    }

    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        // Builds and starts one update check per click. The parser and the callback below decide
        // whether an update is offered and what the user sees.
        UpdateRequestBuilder.create(this)
                .setDebug(false)
                .setUrl("https://update.example/O2OVersion.json")
                .setManual(true)
                .setUpdateFetcher(new HttpUpdateFetcher())
                .setParser(new UpdateInfoParser() {
                    @Override
                    public UpdateInfo parse(String content) {
                        // 解析Json数据
                        VersionInfoBean versionInfo = new JsonSerializer().fromJson(content, VersionInfoBean.class);

                        // Integer.valueOf throws NumberFormatException if the remote version code
                        // is not numeric.
                        int versionCode = Integer.valueOf(versionInfo.getVersionCode());
                        UpdateInfo info = new UpdateInfo();
                        // An update is offered only for a strictly greater remote code: a remote
                        // code of 12 against an installed 12 gives false.
                        info.hasUpdate = versionCode > StreamUtils.getVersionCode(context);
                        info.updateContent = versionInfo.getUpdateContent();
                        info.versionCode = versionCode;
                        info.versionName = versionInfo.getVersionName();
                        info.url = versionInfo.getUrl();
                        info.md5 = versionInfo.getMd5();
                        info.size = versionInfo.getSize();
                        info.isForce = versionInfo.isForce();
                        info.isIgnorable = versionInfo.isIgnorable();
                        info.isSilent = versionInfo.isSilent();
                        return info;
                    }
                })
                .setCallback(new UpdateErrorCallback() {
                    @Override
                    public void onError(UpdateError error) {
                        StreamUtils.log(error.toString());
                        // Real errors are shown as a raw toast. Among non-errors only
                        // UPDATE_NO_NEWER produces a message, and any other code is just logged.
                        if (error.isError()) {
                            Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            // 1002: 没有新版本
                            if (error.code == UpdateError.UPDATE_NO_NEWER) {
                                showToast("当前已经是最新版本了");
                            }
                        }
                    }
                })
                .start();
    }

    private void logout() {
        // Only a stored token containing "mobile" gets the confirmation dialog. Any other value,
        // including a missing token, shows a toast and asks the server straight away.
        String s = (String) SharedPrefs.get(context, "DeviceToken", "");
        if (s.contains("mobile")) {
            new AlertDialogBuilder(context).setup().setTitle("提示").setMessage("亲，确定要退出登录吗？")
                    .setLeftButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Local data is cleared only after the network check passes; without a
                            // connection nothing changes and a toast asks the user to check the
                            // network.
                            boolean connected = new NetworkInfoHelper(context).isNetworkAvailable();
                            if (!connected) {
                                showToast("请检查网络连接是否正常");
                            } else {
                                // Removes the stored token, phone number and order number, and
                                // resets the nearby store, the selected address and the cart count
                                // before contacting the server.
                                SharedPrefs.remove(context, "DeviceToken");
                                SharedPrefs.remove(context, "PhoneNum");
                                SharedPrefs.remove(context, "order_no");
                                AppDataManager.getInstance().getNearbyInfo().setStore(null);
                                AppDataManager.getInstance().setSelectedAddress(null);
                                AppDataManager.getInstance().setCartCount(0);
                                requestLogout();
                            }
                        }
                    })
                    .setRightButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        } else {
            showToast("您已退出登录");
            requestLogout();
        }
    }

    /**
     * 向服务器请求退出登录
     */
    private void requestLogout() {
        // The server call is a device-id login. On success a BusEvent is posted for subscribers
        // and the screen closes. On failure a retry toast appears, the screen stays open, and
        // local data has already been cleared by then.
        DeviceLoginPresenter presenter = new DeviceLoginPresenter(context, new DeviceLoginPresenter.DeviceLoginCallback() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new BusEvent());
                finish();
            }

            @Override
            public void onFailure() {
                showToast("请重试！");
            }
        });
        // The device id from NetworkInfoHelper identifies this device for the login.
        presenter.loginByDeviceUuid(new NetworkInfoHelper(context).getDeviceId());
    }
}
