/*
 * Drives the account screen. refreshPage picks the logged-out or logged-in header from a stored
 * token string, then asks the UserInfoRequest presenter for user data. That data returns through
 * onUserInfoLoaded, which fills the nickname, avatar and member title. showMemberTitle stores the
 * member level in memberType, and that value later decides where a tap on the member title leads.
 * Every clickable row goes through onClick, and most branches are guarded by checkLoggedIn. View
 * fields are bound in onCreateView and released in onDestroyView through the kept Unbinder.
 */
package com.eltatro.cvs.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eltatro.cvs.R;
import com.eltatro.cvs.data.bean.UserMessage;
import com.eltatro.cvs.module.address.myaddr.MyAddrListActivity;
import com.eltatro.cvs.module.login.LoginActivity;
import com.eltatro.cvs.module.login.RegisterActivity;
import com.eltatro.cvs.module.member.BindMemberPhoneActivity;
import com.eltatro.cvs.module.member.PayForYearVipCardActivity;
import com.eltatro.cvs.module.mine.order.OrderListActivity;
import com.squareup.picasso.Picasso;
import com.zsygfddsd.spacestation.base.fragment.F_RxFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.AlertDialogBuilder;
import unnamed.PrefsUtil;
import unnamed.UserInfoCallback;
import unnamed.UserInfoRequest;

public class CentreFragment extends F_RxFragment implements UserInfoCallback {
  @BindView(R.id.tv_me_register)
  TextView tv_me_register;
  @BindView(R.id.tv_me_login)
  TextView tv_me_login;
  @BindView(R.id.tv_me_phonenum)
  TextView tvMePhonenum;
  @BindView(R.id.profile_image)
  CircleImageView profileImage;
  @BindView(R.id.ll_login_register)
  LinearLayout llLoginRegister;
  @BindView(R.id.ll_phone_member)
  LinearLayout llPhoneMember;
  @BindView(R.id.tv_member_title)
  TextView tvMemberTitle;
  Unbinder unbinder;
  /**
   * The presenter gets this fragment as its callback when the field is initialised, but it
   * receives an Activity only in refreshPage, which calls attach before every fetchUserInfo.
   */
  private UserInfoRequest presenter = new UserInfoRequest(this);
  /**
   * Holds the last data delivered by onUserInfoLoaded and stays null until the first load, so the
   * click handlers check it before putting it into an Intent.
   */
  private UserMessage userMessage;
  private int memberType = 0;//0:绑定会员卡,1:普通会员,2:年卡会员

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment machinery adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.frag_centre, container, false);
    // The Unbinder is kept so onDestroyView can clear the bound fields and click listeners once
    // the view is gone.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void refreshPage() {
    // Uses the same logged-in test as checkLoggedIn: the stored "DeviceToken" string, read with an
    // empty default, must contain "mobile". If it does not, the login/register row is shown and
    // the avatar is reset to the bundled image. User data is requested in both branches.
    if (!((String) PrefsUtil.get(getActivity(), "DeviceToken", "")).contains("mobile")) {
      llPhoneMember.setVisibility(View.GONE);
      llLoginRegister.setVisibility(View.VISIBLE);

      // Resizes to 300x300 and centre-crops, matching the size used for remote avatars in
      // onUserInfoLoaded, so both images render the same way.
      Picasso.with(getActivity())
          .load(R.drawable.touxiang)
          .placeholder(R.drawable.touxiang)
          .error(R.drawable.touxiang)
          .resize(300, 300)
          .centerCrop()
          .into(profileImage);
    } else {
      llPhoneMember.setVisibility(View.VISIBLE);
      llLoginRegister.setVisibility(View.GONE);
    }
    presenter.attach(getActivity());
    presenter.fetchUserInfo();
  }

  /**
   * Stores type in memberType for the member-title click before setting the label. A type other
   * than 0, 1 or 2 updates memberType but leaves the label text unchanged.
   */
  private void showMemberTitle(int type) {
    memberType = type;
    switch (type) {
      case 0:
        tvMemberTitle.setText("绑定会员卡");
        break;
      case 1:
        tvMemberTitle.setText("普通会员");
        break;
      case 2:
        tvMemberTitle.setText("年卡会员");
        break;
    }
  }

  @Override
  public void onFragmentCreated(@Nullable Bundle savedInstanceState) {

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbind on an already-cleared binding throws, so this must run once per bind from
    // onCreateView.
    unbinder.unbind();
  }

  @OnClick({
      R.id.profile_image, R.id.tv_me_login, R.id.tv_me_register,
      R.id.tv_member_title,
      R.id.tv_moreorder, R.id.tv_me_unpaid, R.id.tv_me_sendout,
      R.id.tv_me_signfor,
      R.id.tv_me_appraise,
      R.id.tv_me_aftersale,
      R.id.tv_me_goodsrepertoire,
      R.id.tv_collect_goods,
      R.id.tv_me_location,
      R.id.tv_me_service,
      R.id.tv_me_opinion,
      R.id.tv_me_regardto,
      R.id.tv_me_setting,
      R.id.tv_exit
  })
  public void onClick(View view) {
    // Each order row opens OrderListActivity with a "selectId" string extra. For example,
    // tv_moreorder passes "0", tv_me_unpaid passes "1" and tv_me_aftersale passes "6".
    switch (view.getId()) {
      case R.id.profile_image:
        if (checkLoggedIn()) {
          Intent intent = new Intent(getActivity(), UserMessageActivity.class);
          if (userMessage != null) {
            intent.putExtra("userinfo", userMessage);
          }
          startActivity(intent);
        }
        break;
      case R.id.tv_me_login:
        // The login screen opens only while the label text equals "登录". With any other label text,
        // the tap does nothing.
        if (TextUtils.equals(tv_me_login.getText(), "登录")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        break;
      case R.id.tv_me_register:
        startActivity(new Intent(getActivity(), RegisterActivity.class));
        break;
      case R.id.tv_member_title:
        // The target depends on memberType as last set by showMemberTitle. 0 opens card binding,
        // passing abl_member if data has loaded. 1 opens the year-card purchase with isUpgrade set
        // to true. 2 opens the user details, as the avatar does. Only branch 2 runs checkLoggedIn.
        switch (memberType) {
          case 0:
            Intent intent1 = new Intent(getActivity(), BindMemberPhoneActivity.class);
            if (userMessage != null) {
              intent1.putExtra("memberInfo", userMessage.getAbl_member());
            }
            startActivity(intent1);
            break;
          case 1:
            Intent intent3 = new Intent(getActivity(), PayForYearVipCardActivity.class);
            intent3.putExtra("isUpgrade", true);
            startActivity(intent3);
            break;
          case 2:
            if (checkLoggedIn()) {
              Intent intent = new Intent(getActivity(), UserMessageActivity.class);
              if (userMessage != null) {
                intent.putExtra("userinfo", userMessage);
              }
              startActivity(intent);
            }
            break;
        }
        break;
      case R.id.tv_moreorder:
        if (checkLoggedIn()) {
          startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("selectId", String.valueOf(0)));
        }
        break;
      case R.id.tv_me_unpaid:
        if (checkLoggedIn()) {
          startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("selectId", String.valueOf(1)));
        }
        break;
      case R.id.tv_me_sendout:
        if (checkLoggedIn()) {
          startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("selectId", String.valueOf(2)));
        }
        break;
      case R.id.tv_me_signfor:
        if (checkLoggedIn()) {
          startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("selectId", String.valueOf(3)));
        }
        break;
      case R.id.tv_me_appraise:
        if (checkLoggedIn()) {
          startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("selectId", String.valueOf(4)));
        }
        break;
      case R.id.tv_me_aftersale:
        if (checkLoggedIn()) {
          startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("selectId", String.valueOf(6)));
        }
        break;
      case R.id.tv_collect_goods:
        if (checkLoggedIn()) {
          startActivity(new Intent(getActivity(), CollectGoodsActivity.class));
        }
        break;
      case R.id.tv_me_location:
        if (checkLoggedIn()) {
          startActivity(new Intent(getActivity(), MyAddrListActivity.class));
        }
        break;
      case R.id.tv_me_service:
        if (checkLoggedIn()) {
          startActivity(new Intent(getActivity(), CallCenterActivity.class).putExtra("type",2));
        }
        break;
      case R.id.tv_me_opinion:
        if (checkLoggedIn()) {
          startActivity(new Intent(getActivity(), FeedbackActivity.class));
        }
        break;
      case R.id.tv_me_regardto:
        if (checkLoggedIn()) {
          startActivity(new Intent(getActivity(), AboutUsActivity.class));
        }
        break;
      case R.id.tv_me_setting:
        if (checkLoggedIn()) {
          startActivity(new Intent(getActivity(), SettingActivity.class));
        }
        break;
    }
  }

  /**
   * Returns true only when the stored token contains "mobile". Otherwise it shows a two-button
   * dialog and returns false immediately, before the user answers. The caller therefore never
   * opens its screen on that tap; only the confirm button leads on, to LoginActivity.
   */
  private boolean checkLoggedIn() {
    if (!((String) PrefsUtil.get(getActivity(), "DeviceToken", "")).contains("mobile")) {
      new AlertDialogBuilder(getActivity())
          .init()
          .setTitle("登录")
          .setMessage("要先登录才能看")
          .setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
          }).setPositiveButton("确定", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        }
      })
          .show();
      return false;
    } else {
      return true;
    }
  }

  @Override
  public void onUserInfoLoaded(UserMessage userMessage) {
    this.userMessage = userMessage;
    if (!TextUtils.isEmpty(this.userMessage.getPlatform_id())) {
      for (int i = 0; i < this.userMessage.getPlatformlist().size(); i++) {
        UserMessage.PlatformlistEntity platformlistEntity = this.userMessage.getPlatformlist().get(i);
        if (platformlistEntity.getType().equals(this.userMessage.getPlatform_id())) {
          tvMePhonenum.setText(platformlistEntity.getNickname());
          Picasso.with(getActivity())
              .load(platformlistEntity.getFace())
              .placeholder(R.drawable.touxiang)
              .error(R.drawable.touxiang)
              .resize(300, 300)
              .centerCrop()
              .into(profileImage);
          break;
        }
      }
    } else {
      if (TextUtils.isEmpty(this.userMessage.getNickname())) {
        tvMePhonenum.setText(this.userMessage.getMobile());
      } else {
        tvMePhonenum.setText(this.userMessage.getNickname());
      }
      Picasso.with(getActivity())
          .load(TextUtils.isEmpty(this.userMessage.getFace()) ? null : this.userMessage.getFace())
          .placeholder(R.drawable.touxiang)
          .error(R.drawable.touxiang)
          .resize(300, 300)
          .centerCrop()
          .into(profileImage);
    }
    // With no abl_member, memberType becomes 0. Card type "1001" gives 1 and "2001" gives 2. Any
    // other card type leaves the title and memberType from the previous call unchanged.
    if (this.userMessage.getAbl_member() != null) {
      if (this.userMessage.getAbl_member().getCardType().equals("1001")) {
        showMemberTitle(1);
      } else if (this.userMessage.getAbl_member().getCardType().equals("2001")) {
        showMemberTitle(2);
      }
    } else {
      showMemberTitle(0);
    }
  }

}
