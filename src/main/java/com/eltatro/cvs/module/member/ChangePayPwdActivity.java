/*
 * Checks the old password and a 6-character new password entered twice on a password-change
 * screen. It then signs the parameters with SignUtils and sends a ChangeAblPwdPost through
 * ApiService. A successful result shows a toast and closes the screen.
 */
package com.eltatro.cvs.module.member;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;
import com.eltatro.cvs.data.bean.ChangeAblPwdPost;

import java.util.TreeMap;

import unnamed.ApiResult;
import unnamed.ApiService;
import unnamed.NetSubscriber;
import unnamed.ObservableUtils;
import unnamed.ParamUtil;
import unnamed.SharedPrefs;
import unnamed.SignUtils;

public class ChangePayPwdActivity extends BaseNetToolbarActivity {
    @BindView(R.id.edit_old_password) EditText editOldPassword;
    @BindView(R.id.edit_password) EditText editPassword;
    @BindView(R.id.edit_password_again) EditText editPasswordAgain;
    @BindView(R.id.tv_submit) TextView tvSubmit;

    /**
     * A fresh ApiService per activity, used only for the change request.
     */
    ApiService apiService = new ApiService();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle("修改密码");

    }

    /**
     * The checks run in a fixed order and stop at the first failure: empty old password, empty new
     * password, empty repeat, lengths not both 6, then a mismatch. For example, "12345" and
     * "123456" get the length toast and never reach the mismatch check.
     */
    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        if (editOldPassword.getText().toString().isEmpty()){
            showToast("请输入旧密码");
        }else if (editPassword.getText().toString().isEmpty()){
            showToast("请输入6位数字新密码");
        } else if (editPasswordAgain.getText().toString().isEmpty()){
            showToast("请再次输入新密码");
        } else {
            // Only the length is checked here. No character check is made before sending.
            if (editPassword.getText().toString().length() == 6 && editPasswordAgain.getText().toString().length() == 6){
                if (editPassword.getText().toString().equals(editPasswordAgain.getText().toString())){
                    String deviceToken = (String)SharedPrefs.get(context, "DeviceToken","");
                    // TreeMap keeps its keys in ascending order, so the source built for signing
                    // has a stable order.
                    TreeMap<String,String> params = new TreeMap<>();
                    params.put("appid","1001");
                    params.put("time",ParamUtil.getTimestamp());
                    params.put("token",deviceToken);
                    params.put("password",editOldPassword.getText().toString());
                    params.put("new_password",editPassword.getText().toString());
                    params.put("confirm_password",editPasswordAgain.getText().toString());
                    // sign is computed before it is put, so the signature covers only the other
                    // six entries.
                    params.put("sign",SignUtils.sign(ParamUtil.buildSignSource(params)));

                    // Every field of the post comes from the signed map, so the body matches what
                    // was signed.
                    ChangeAblPwdPost post = new ChangeAblPwdPost();
                    post.setAppid(params.get("appid"));
                    post.setTime(params.get("time"));
                    post.setNew_password(params.get("new_password"));
                    post.setPassword(params.get("password"));
                    post.setConfirm_password(params.get("confirm_password"));
                    post.setToken(params.get("token"));
                    post.setSign(params.get("sign"));

                    ObservableUtils.wrap(context, apiService.changeAblPwd(context,post),getLifecycleProvider()).subscribe(
                            new NetSubscriber<String>(context) {
                                @Override
                                public void onSuccess(ApiResult<String> result) {
                                    // Only a success result gives feedback and finish. A failure
                                    // result leaves the screen as it is with no message from this
                                    // handler.
                                    if (result.isSuccess()){
                                        showToast("修改成功");
                                        finish();
                                    }
                                }
                                @Override public void onCompleted() {}
                                // Network errors are passed to the base class's onNetError.
                                @Override public void onError(Throwable e) { onNetError(); }
                            });

                } else {
                    showToast("两次新密码输入不一致");
                }


            } else {
                // The return has no effect here, because this is the last statement on this path.
                showToast("密码需为6位数字密码");
                return;
            }

        }
    }
}
