/*
 * Wires CentreFragment to an inflated view hierarchy and undoes that wiring in unbind. The
 * constructor looks up each id in the source view, storing views that back fragment fields into
 * those fields. Every clickable view gets a debouncing listener that forwards to target.onClick,
 * and a reference to it is kept here. unbind uses those references to remove the listeners, and it
 * nulls the fragment's fields. The fragment holds the returned Unbinder and calls unbind from
 * onDestroyView, after which this object cannot be reused.
 */
package com.eltatro.cvs.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CentreFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null marks the binding as cleared.
   */
  private CentreFragment target;

  /**
   * These references exist only so unbind can detach each click listener. Views that are also
   * fragment fields are nulled on the fragment separately.
   */
  private View viewProfileImage;
  private View viewTvMeRegister;
  private View viewTvMeLogin;
  private View viewTvMeLocation;
  private View viewTvCollectGoods;
  private View viewTvMeSetting;
  private View viewTvMeGoodsrepertoire;
  private View viewTvExit;
  private View viewTvMeOpinion;
  private View viewTvMeRegardto;
  private View viewTvMeService;
  private View viewTvMemberTitle;
  private View viewTvMoreorder;
  private View viewTvMeUnpaid;
  private View viewTvMeSendout;
  private View viewTvMeSignfor;
  private View viewTvMeAppraise;
  private View viewTvMeAftersale;

  @UiThread
  public CentreFragment_ViewBinding(final CentreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that error. Views that are both a field and a click source are
    // looked up once, cast to the field type, stored, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_me_register, "field 'tv_me_register' and method 'onClick'");
    target.tv_me_register = Utils.castView(view, R.id.tv_me_register, "field 'tv_me_register'", TextView.class);
    viewTvMeRegister = view;
    // ButterKnife's debouncing listener drops clicks that arrive before its posted re-enable runs,
    // so a rapid double tap reaches onClick only once and does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_login, "field 'tv_me_login' and method 'onClick'");
    target.tv_me_login = Utils.castView(view, R.id.tv_me_login, "field 'tv_me_login'", TextView.class);
    viewTvMeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that are never clicked are found and cast in a single call and get no listener.
    target.tvMePhonenum = Utils.findRequiredViewAsType(source, R.id.tv_me_phonenum, "field 'tvMePhonenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onClick'");
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    viewProfileImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llLoginRegister = Utils.findRequiredViewAsType(source, R.id.ll_login_register, "field 'llLoginRegister'", LinearLayout.class);
    target.llPhoneMember = Utils.findRequiredViewAsType(source, R.id.ll_phone_member, "field 'llPhoneMember'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_member_title, "field 'tvMemberTitle' and method 'onClick'");
    target.tvMemberTitle = Utils.castView(view, R.id.tv_member_title, "field 'tvMemberTitle'", TextView.class);
    viewTvMemberTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id is only a click source. It has no fragment field, so it is found, kept here for
    // unbind, and given the forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_moreorder, "method 'onClick'");
    viewTvMoreorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_unpaid, "method 'onClick'");
    viewTvMeUnpaid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_sendout, "method 'onClick'");
    viewTvMeSendout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_signfor, "method 'onClick'");
    viewTvMeSignfor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_appraise, "method 'onClick'");
    viewTvMeAppraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_aftersale, "method 'onClick'");
    viewTvMeAftersale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_goodsrepertoire, "method 'onClick'");
    viewTvMeGoodsrepertoire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect_goods, "method 'onClick'");
    viewTvCollectGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_location, "method 'onClick'");
    viewTvMeLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_service, "method 'onClick'");
    viewTvMeService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_opinion, "method 'onClick'");
    viewTvMeOpinion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_regardto, "method 'onClick'");
    viewTvMeRegardto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_setting, "method 'onClick'");
    viewTvMeSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    viewTvExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CentreFragment target = this.target;
    // Copying target to a local and clearing the field first means a second call sees null and
    // throws instead of nulling fields on a fragment that may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the fragment so it keeps no references into the destroyed
    // hierarchy.
    target.tv_me_register = null;
    target.tv_me_login = null;
    target.tvMePhonenum = null;
    target.profileImage = null;
    target.llLoginRegister = null;
    target.llPhoneMember = null;
    target.tvMemberTitle = null;

    // Removing each listener matters because the anonymous listener captures the fragment. Each
    // view reference is then dropped, so neither side keeps the other reachable.
    viewProfileImage.setOnClickListener(null);
    viewProfileImage = null;
    viewTvMeRegister.setOnClickListener(null);
    viewTvMeRegister = null;
    viewTvMeLogin.setOnClickListener(null);
    viewTvMeLogin = null;
    viewTvMemberTitle.setOnClickListener(null);
    viewTvMemberTitle = null;
    viewTvMoreorder.setOnClickListener(null);
    viewTvMoreorder = null;
    viewTvMeUnpaid.setOnClickListener(null);
    viewTvMeUnpaid = null;
    viewTvMeSendout.setOnClickListener(null);
    viewTvMeSendout = null;
    viewTvMeSignfor.setOnClickListener(null);
    viewTvMeSignfor = null;
    viewTvMeAppraise.setOnClickListener(null);
    viewTvMeAppraise = null;
    viewTvMeAftersale.setOnClickListener(null);
    viewTvMeAftersale = null;
    viewTvMeGoodsrepertoire.setOnClickListener(null);
    viewTvMeGoodsrepertoire = null;
    viewTvCollectGoods.setOnClickListener(null);
    viewTvCollectGoods = null;
    viewTvMeLocation.setOnClickListener(null);
    viewTvMeLocation = null;
    viewTvMeService.setOnClickListener(null);
    viewTvMeService = null;
    viewTvMeOpinion.setOnClickListener(null);
    viewTvMeOpinion = null;
    viewTvMeRegardto.setOnClickListener(null);
    viewTvMeRegardto = null;
    viewTvMeSetting.setOnClickListener(null);
    viewTvMeSetting = null;
    viewTvExit.setOnClickListener(null);
    viewTvExit = null;
  }
}
