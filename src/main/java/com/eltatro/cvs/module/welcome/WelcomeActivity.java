/*
 * Runs the launch screen: sizes and loads two logo images, checks a fixed set of runtime
 * permissions, and, once they are granted, waits 800 ms and opens either the guide or the home
 * screen. On Marshmallow and later it uses the platform permission request with code 234 and
 * handles the answer in onRequestPermissionsResult. Below that level it subscribes to
 * PermissionRequester's results and navigates when the stream completes. A refusal ends in a
 * dialog that either exits the app or, after a first refusal with rationale, recreates the
 * activity to ask again. The delayed navigation goes through a static Handler that holds the
 * activity weakly, and onDestroy drops any pending message.
 */
package com.eltatro.cvs.module.welcome;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltatro.cvs.CvsApplication;
import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseActivity;
import com.eltatro.cvs.common.widgets.tangram.RatioImageView;
import com.eltatro.cvs.data.bean.TitleString;
import com.eltatro.cvs.module.guide.GuideActivity;
import com.eltatro.cvs.module.home.HomeActivity;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

import unnamed.AlertDialogBuilder;
import unnamed.PermissionRequester;
import unnamed.PermissionResult;
import unnamed.PermissionUtils;
import unnamed.ScreenUtils;
import unnamed.SharedPrefs;
import rx.Subscriber;

public class WelcomeActivity extends BaseActivity {

    /**
     * The handler is created together with the activity on the main thread, so it uses the main
     * looper and its message runs on the UI thread.
     */
    private final LaunchHandler handler = new LaunchHandler(this);
    /**
     * This is the what code of the navigation message; sending and removing both use it, so both
     * must see the same value.
     */
    private static int navigateMessage = 0x2;
    @BindView(R.id.img_logo1)
    RatioImageView imgLogo1;
    @BindView(R.id.img_logo2)
    RatioImageView imgLogo2;
    // 权限请求类
    private PermissionRequester permissionRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        ButterKnife.bind(this);

        ViewGroup.LayoutParams layoutParams = imgLogo1.getLayoutParams();
        // The first logo takes 40.1% of the screen width, truncated to whole pixels: a 1080 px
        // wide screen gives 433 px.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(context) * 0.401f);
        imgLogo1.setLayoutParams(layoutParams);
        imgLogo1.setRatio(1.654f);

        ViewGroup.LayoutParams layoutParams1 = imgLogo2.getLayoutParams();
        // The second logo takes 35.1% of the width, so a 1080 px screen gives 379 px.
        layoutParams1.width = (int) (ScreenUtils.getScreenWidth(context) * 0.351f);
        imgLogo2.setLayoutParams(layoutParams1);
        imgLogo2.setRatio(0.171f);

        Picasso.with(context).load(R.drawable.img_logo).into(imgLogo1);
        Picasso.with(context).load(R.drawable.img_logo1).into(imgLogo2);

        permissionRequester = new PermissionRequester(this);

        // 在此处检查权限
        checkPermissions(permissionRequester, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void navigateDelayed() {
        // Navigation runs 800 ms after this call, through the handler.
        handler.sendEmptyMessageDelayed(navigateMessage, 800);
    }

    /**
     * A screen left before the delay is over navigates nowhere.
     */
    @Override
    protected void onDestroy() {
        handler.removeMessages(navigateMessage);
        super.onDestroy();
    }

    private void checkPermissions(PermissionRequester requester, String... permission) {
        // From Marshmallow on, the platform dialog asks with request code 234 and the answer
        // arrives in onRequestPermissionsResult. Below that level, the PermissionRequester stream
        // handles the permissions.
        if (PermissionUtils.isMarshmallow()) {
            // If nothing is missing, the screen moves on without asking.
            if (!PermissionUtils.lacksPermissions(this, permission)) {
                // 权限已经被授予
                navigateDelayed();
            } else {
                // 不具备获取权限，需要进行权限申请
                ActivityCompat.requestPermissions(this, permission, 234);
            }
        }
        else {
            // The requester's stream hands each result to onNext; reaching onCompleted is what
            // starts navigation on this path.
            requester
                    // 输入需要请求的权限
                    .requestEach(permission)
                    // 订阅一个结果Observable
                    .subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            // Results arrive as plain Objects because the Subscriber is raw, so
                            // each one is cast before it is handled.
                            onResult((PermissionResult) o);
                        }

                        public void onResult(PermissionResult result) {
                            // A granted permission needs no action, and the stream goes on to the
                            // next result.
                            if(result.granted){
                                // 权限被授予
                                return;
                            }

                            // The permission was refused but can still be asked for. A dialog
                            // explains the need: Cancel exits the app, and Confirm recreates the
                            // activity so that onCreate checks the permissions again.
                            if(result.shouldShowRationale){
                                // 权限被拒绝一次，下次还可以继续申请
                                // 根据特定名字的权限，写一个对话框提醒用户为什么要授权
                                TitleString titleString = new TitleString("", "");;
                                // Requested permissions with no branch here, such as
                                // READ_EXTERNAL_STORAGE, keep the empty title and text.
                                if (result.name.equals(Manifest.permission.CAMERA)) {
                                    titleString = new TitleString("照相机", "我们需要获取照相机权限，否则您将无法正常使用星橙app");
                                } else if (result.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    titleString = new TitleString("储存空间", "我们需要获取储存空间，否则您将无法正常使用星橙app");
                                } else if (result.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    titleString = new TitleString("位置信息", "我们需要获取位置信息，否则您将无法正常使用星橙app");
                                } else if (result.name.equals(Manifest.permission.READ_PHONE_STATE)) {
                                    titleString = new TitleString("手机状态", "我们需要获取手机状态，否则您将无法正常使用星橙app");
                                }
                                new AlertDialogBuilder(context)
                                        .builder()
                                        .setTitle(titleString.getTitle())
                                        .setMessage(titleString.getText())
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
                                                recreate();
                                            }
                                        })
                                        .show();
                                // Throwing from onNext ends the subscription; rx passes the
                                // exception to onError, which ignores it. Later results are not
                                // handled, and onCompleted, the only navigation trigger on this
                                // path, is not reached.
                                throw new RuntimeException(titleString.getTitle() + "中断了拒绝链");
                            }
                            // Reached only when the permission is neither granted nor askable
                            // again, that is, refused for good.
                            TitleString titleString = new TitleString("", "");;
                            if (result.name.equals(Manifest.permission.CAMERA)) {
                                titleString = new TitleString("照相机", "由于应用无法获取相机权限，不能正常运行，请开启权限后再使用");
                            } else if (result.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                titleString = new TitleString("储存空间", "由于应用无法获取储存空间，不能正常运行，请开启权限后再使用");
                            } else if (result.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                titleString = new TitleString("位置信息", "由于应用无法获取位置信息，不能正常运行，请开启权限后再使用");
                            } else if (result.name.equals(Manifest.permission.READ_PHONE_STATE)) {
                                titleString = new TitleString("手机状态", "由于应用无法获取手机状态，不能正常运行，请开启权限后再使用");
                            }
                            // 权限被永久拒绝
                            new AlertDialogBuilder(context)
                                    .builder()
                                    .setTitle(titleString.getTitle())
                                    .setMessage(titleString.getText())
                                    .setCancelable(false)
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ((CvsApplication) getApplication()).exitApp();
                                        }
                                    })
                                    .show();
                            // As above, the throw stops the stream so navigation never starts, and
                            // the dialog's only button exits the app.
                            throw new RuntimeException(result.name + "被永久拒绝");
                        }

                        @Override
                        public void onCompleted() {
                            // Runs only after every result was granted, because any refusal throws
                            // before completion.
                            navigateDelayed();
                        }

                        // This also receives the exceptions thrown from onNext above, and drops
                        // them.
                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }

    }

//   在此处回调requestPermissions方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only Marshmallow and later reach this with code 234, which matches the request made in
        // checkPermissions.
        if (PermissionUtils.isMarshmallow()) {
            switch (requestCode) {
                case 234:
                    // Every permission must be granted to move on; any denial shows a dialog whose
                    // only button exits the app.
                    if (PermissionUtils.allGranted(grantResults)) {
                        navigateDelayed();
                    } else {
                        // Permission Denied
                        new AlertDialogBuilder(context)
                                .builder()
                                .setTitle("提示")
                                .setMessage("您有部分权限未允许，请到设置-应用管理-权限管理里开启后重试")
                                .setCancelable(false)
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((CvsApplication) getApplication()).exitApp();
                                    }
                                })
                                .show();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The handler is static so it keeps no hidden reference to the activity, and the weak
     * reference lets a destroyed activity be collected while a message is still queued.
     */
    static class LaunchHandler extends Handler {
        private final WeakReference<WelcomeActivity> activityRef;

        public LaunchHandler(WelcomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what code are ignored.
            if (msg.what == navigateMessage) {
                WelcomeActivity activity = activityRef.get();
                navigate(activity);
            }
        }

        public void navigate(WelcomeActivity activity) {
            // The activity may already be gone when the delay ends; in that case nothing happens.
            if (activity == null) {
                return;
            }
            // The flag defaults to true when it was never stored. So the first launch opens the
            // guide and writes false, and every later launch opens home.
            boolean isFirstLogin = (boolean) (SharedPrefs.get(activity, "IsFirstLogin", true));
            if (isFirstLogin) {
                SharedPrefs.put(activity, "IsFirstLogin", false);
                activity.startActivity(new Intent(activity, GuideActivity.class));
            } else {
                activity.startActivity(new Intent(activity, HomeActivity.class));
            }
            // Finishing removes the launch screen, so Back from the next screen does not return
            // here.
            activity.finish();
        }
    }
}
