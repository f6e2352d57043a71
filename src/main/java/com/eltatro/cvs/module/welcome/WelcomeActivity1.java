/*
 * Runs a second launch screen with the same logo sizing and delayed guide-or-home navigation as
 * WelcomeActivity, but full-screen and with permission checks handed to PermissionHelper. The
 * activity passes itself to PermissionHelper at creation and forwards every permission result to
 * it. navigateDelayed and showPermissionDialog are public, so code outside the class can call
 * them. The permission dialog offers either to exit or to open this app's system settings page.
 */
package com.eltatro.cvs.module.welcome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltatro.cvs.CvsApplication;
import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseActivity;
import com.eltatro.cvs.common.widgets.tangram.RatioImageView;
import com.eltatro.cvs.module.guide.GuideActivity;
import com.eltatro.cvs.module.home.HomeActivity;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

import unnamed.AlertDialogBuilder;
import unnamed.PermissionHelper;
import unnamed.ScreenUtils;
import unnamed.SharedPrefs;

public class WelcomeActivity1 extends BaseActivity {

    private final LaunchHandler handler = new LaunchHandler(this);
    private static int navigateMessage = 0x2;
    @BindView(R.id.img_logo1)
    RatioImageView imgLogo1;
    @BindView(R.id.img_logo2)
    RatioImageView imgLogo2;
    private AlertDialogBuilder permissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView, so the layout is inflated into a
        // window without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        ButterKnife.bind(this);

        ViewGroup.LayoutParams layoutParams = imgLogo1.getLayoutParams();
        // The sizing matches the other launch screen: 40.1% and 35.1% of the screen width, so a
        // 1080 px screen gives 433 px and 379 px.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(context) * 0.401f);
        imgLogo1.setLayoutParams(layoutParams);
        imgLogo1.setRatio(1.654f);

        ViewGroup.LayoutParams layoutParams1 = imgLogo2.getLayoutParams();
        layoutParams1.width = (int) (ScreenUtils.getScreenWidth(context) * 0.351f);
        imgLogo2.setLayoutParams(layoutParams1);
        imgLogo2.setRatio(0.171f);

        Picasso.with(context).load(R.drawable.img_logo).into(imgLogo1);

        Picasso.with(context).load(R.drawable.img_logo1).into(imgLogo2);
        PermissionHelper.checkPermissions(this);
    }

    public void navigateDelayed() {
        // Navigation runs 800 ms later, through the weakly held handler.
        handler.sendEmptyMessageDelayed(navigateMessage, 800);
    }

    public void showPermissionDialog() {
        // The dialog is built once and kept, so repeated calls show the same instance instead of
        // stacking new ones.
        if (this.permissionDialog == null) {
            this.permissionDialog = new AlertDialogBuilder(context)
                    .builder()
                    .setTitle("权限提示")
                    .setMessage("我们需要获取一些基本权限(定位、读写手机存储、相机)，否则您将无法正常使用星橙app，是否跳转到设置界面添加权限?")
                    .setCancelable(false)
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((CvsApplication) getApplication()).exitApp();
                        }
                    })
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("----", "onClick: " + Build.MODEL);
                            // The dialog is dismissed first so that it is not left on screen
                            // behind the settings page.
                            permissionDialog.dismiss();
                            openAppSettings(context);
                        }
                    });
        }
        permissionDialog.show();
    }

    /**
     * 进入App设置界面
     */
    private void openAppSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and up open the app details settings for this package through a package URI. The
        // else-if covers every lower level, since FROYO is API 8, and uses the older settings
        // component with the package name passed as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);

    }

    //    在此处回调requestPermissions方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to PermissionHelper together with this activity; the permission names are not
        // passed on.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Works like the handler in WelcomeActivity: it is static, holds this activity weakly, and
     * skips navigation if the activity has been collected.
     */
    static class LaunchHandler extends Handler {
        private final WeakReference<WelcomeActivity1> activityRef;

        public LaunchHandler(WelcomeActivity1 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == navigateMessage) {
                WelcomeActivity1 activity = activityRef.get();
                navigate(activity);
            }
        }

        public void navigate(WelcomeActivity1 activity) {
            if (activity == null) {
                return;
            }
            // A flag that was never stored reads as true, so the first launch opens the guide and
            // stores false, and later launches open home.
            boolean isFirstLogin = (boolean) (SharedPrefs.get(activity, "IsFirstLogin", true));
            if (isFirstLogin) {
                SharedPrefs.put(activity, "IsFirstLogin", false);
                activity.startActivity(new Intent(activity, GuideActivity.class));
            } else {
                activity.startActivity(new Intent(activity, HomeActivity.class));
            }
            activity.finish();
        }
    }
}
