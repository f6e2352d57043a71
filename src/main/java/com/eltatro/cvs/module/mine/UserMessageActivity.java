/*
 * Shows and edits the user's profile: avatar, nickname, sex and age range. onCreate reads a
 * serialized UserMessage from the "userinfo" extra, creates the image uploader, attaches the
 * presenter and fills the screen from that object. Sex and age range are chosen in single-choice
 * dialogs that write the fields sex and age_range. The avatar is chosen in a photo picker started
 * with request code 233, and its local path is kept in avatarPath. Saving first uploads a newly
 * picked avatar and passes the returned string to presenter.saveUserInfo; otherwise it passes the
 * existing face. The onSuccess callback shows a toast and closes the screen.
 */
package com.eltatro.cvs.module.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.common.widgets.headpicker.ABL_PhotoPickerActivity;
import com.eltatro.cvs.data.bean.UserMessage;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import unnamed.QiNiuUploader;
import unnamed.UserInfoListener;
import unnamed.UserInfoSaver;

public class UserMessageActivity extends BaseNetActivity implements UserInfoListener {


    @BindView(R.id.img_user)
    CircleImageView imgUser;
    @BindView(R.id.edt_user)
    EditText editUserName;
    @BindView(R.id.tv_user_xingbie)
    TextView tvUserXingbie;
    @BindView(R.id.tv_user_nianling)
    TextView tvUserNianling;
    @BindView(R.id.tv_user_btn)
    TextView tvUserBtn;
    /**
     * Age range 1 maps to index 0 here, so stored values 1 through 7 cover these seven labels, and
     * 0 means 保密.
     */
    private String[] ageLabels = new String[]{"15岁以下", "15-20岁", "21-25岁", "26-30岁", "31-35岁", "36-40岁", "40岁以上"};
    /**
     * Dialog index 0 is 男 and 1 is 女; the stored sex code differs from these indexes (see
     * refreshUserInfo).
     */
    private String[] sexLabels = new String[]{"男", "女"};

    /**
     * Sex code: 1 is 男, 0 is 女, 2 is 保密; it starts as 保密 until refreshUserInfo copies the loaded
     * value.
     */
    int sex = 2;
    int age_range = 0;
    //保存头像本地路径
    private String avatarPath = "";

    /**
     * Starts as an empty object, but onCreate replaces it with the extra, which is null if the
     * extras lack "userinfo"; refreshUserInfo and saveUserInfo both check for that.
     */
    private UserMessage userMessage = new UserMessage();

    private UserInfoSaver presenter = new UserInfoSaver(this);
    private QiNiuUploader imageUploader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usermessage);
        ButterKnife.bind(this);

        //注意 序列化对象都需要检测空指针
        if(getIntent().getExtras()!=null){
            // getSerializable returns null when the key is missing, so userMessage can become null
            // here even though extras exist.
            userMessage = (UserMessage) getIntent().getExtras().getSerializable("userinfo");
        }
        //初始化图片上传
        imageUploader  = new QiNiuUploader( context);
        presenter.attachView(this);
        // Must run after ButterKnife.bind, because it writes into the bound views.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        if(userMessage != null){
            //头像
            if(TextUtils.isEmpty(userMessage.getFace())){
                // Picasso rejects an empty path, so an empty face is swapped for null, which it
                // shows as the placeholder. saveUserInfo then leaves the face out.
                userMessage.setFace(null);
            }
            //昵称
            if(TextUtils.isEmpty(userMessage.getNickname())){
                userMessage.setNickname("");
            }

            // The placeholder and error image are the same default avatar, so a null face and a
            // failed load look alike; the image is scaled to 300x300 and center-cropped.
            Picasso.with(context).load(userMessage.getFace()).placeholder(R.drawable.touxiang).error(R.drawable.touxiang).resize(300,300).centerCrop().into(imgUser);
            editUserName.setText(userMessage.getNickname());
            //性别
            sex = userMessage.getSex();
            switch (userMessage.getSex()){
                case 1://男
                    tvUserXingbie.setText("男");
                    break;
                case 2://保密
                    tvUserXingbie.setText("保密");
                    break;
                case 0://女
                    tvUserXingbie.setText("女");
                    break;
            }
            //年龄范畴
            age_range = userMessage.getAge_range();
            // 0 or below shows 保密; positive values index ageLabels starting from 1.
            if(age_range>0){
                // For example, age_range 3 shows ageLabels[2], "21-25岁".
                tvUserNianling.setText(ageLabels[age_range - 1]);
            }else{
                tvUserNianling.setText("保密");
            }
        }
    }

    @OnClick({R.id.iv_user_back,R.id.rela_usermessage_touxiang,R.id.rela_usermessage_xingbie,R.id.rela_usermessage_nianling,R.id.tv_user_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_back:
                finish();
                break;
            case R.id.rela_usermessage_touxiang:  //头像
                Intent it = new Intent( context, ABL_PhotoPickerActivity.class);
                // 可选配置属性
                it.putExtra("MAX_COUNT", 1);
                it.putExtra("column", 3);
                it.putExtra("SHOW_GIF", false);
                it.putExtra("SHOW_CAMERA", true);
                it.putExtra("PREVIEW_ENABLED", false); // 是否启用预览功能

                // Request code 233 is the only one onActivityResult handles.
                startActivityForResult(it, 233);
                break;
            case R.id.rela_usermessage_xingbie: //性别
                // Maps the stored sex code to a dialog index: 女 (0) preselects index 1, and 男, 保密
                // or any other code preselect index 0, because the dialog has no 保密 item.
                int xingbie = 1;
                switch (sex){
                    case 0:
                        xingbie = 1;
                        break;
                    case 1:
                        xingbie = 0;
                        break;
                    case 2:
                        xingbie = 0;
                        break;
                    default:
                        xingbie = 0;
                        break;
                }
               showSexDialog("请选择性别", sexLabels, xingbie, tvUserXingbie);
                break;
            case R.id.rela_usermessage_nianling://年龄
                // -1 tells setSingleChoiceItems to check no item, which is used when the range is
                // 保密 (0 or below).
                int age = -1;
                if(age_range>0){
                    age = age_range-1;
                }
                showAgeDialog("请选择年龄", ageLabels, age, tvUserNianling);
                break;
            case R.id.tv_user_btn:
                saveUserInfo();
                break;
        }
    }

    private void showSexDialog(String title, final String[] items, int select, final TextView textView) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(items, select, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index; the switch below converts it back to
                        // the stored sex code, e.g. index 1 (女) stores 0.
                        textView.setText(items[which]);
                        switch (which){
                            case 0: //男
                                sex = 1;
                                break;
                            case 1://女
                                sex = 0;
                                break;
                            default://保密
                                sex = 2;
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showAgeDialog(String title, final String[] items, int select, final TextView textView) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(items, select, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(items[which]);
                        dialog.dismiss();
                        // Converts the 0-based item index back to the 1-based stored range, e.g.
                        // tapping "26-30岁" (index 3) stores 4.
                        age_range = which + 1;
                    }
                })
                .show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so avatarPath keeps its previous
        // value.
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (data != null) {
                Uri uri = data.getParcelableExtra("abl_out_uri");
                // The Uri's path is treated as a local file; once it is non-empty, saveUserInfo
                // uploads it instead of reusing the old face.
                avatarPath = uri.getPath();
                Picasso.with( context).load(new File(avatarPath)).placeholder(R.drawable.touxiang)
                       .error(R.drawable.touxiang).resize(300,300).centerCrop().into(imgUser);
            }
        }
    }


    @Override
    public void onSuccess() {
        // Listener callback from UserInfoListener; closing the screen here means it stays open if
        // saving never succeeds.
        showToast("修改成功");
        finish();
    }

    private void saveUserInfo() {
        // An empty avatarPath means no new picture was picked during this visit.
        if(!TextUtils.isEmpty(this.avatarPath)){
            imageUploader.uploadImage(this.avatarPath, new QiNiuUploader.UploadResultListener() {
                @Override
                public void onUploaded( String s) {
                    // The save waits for the upload callback, and s, the uploader's result, is
                    // sent as the face; sex and age_range are sent as decimal strings, e.g. "1"
                    // and "3".
                    presenter.saveUserInfo(""+sex,editUserName.getText().toString(),""+age_range,s);
                }
            });
        }else {
            // Without a new picture, the existing face is sent; it is null when userMessage is
            // null or its face was empty on load.
            presenter.saveUserInfo(""+sex,editUserName.getText().toString(),""+age_range,userMessage == null ? null : userMessage.getFace());
        }

    }
}
