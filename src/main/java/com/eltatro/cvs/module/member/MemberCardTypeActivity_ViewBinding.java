/*
 * Connects MemberCardTypeActivity to its layout by finding the normal and yearly card views by id.
 * It routes clicks on both, through debouncing listeners, to onViewClicked(View), which receives
 * the tapped view so it can switch on the view's id. unbind clears both fields and both listeners,
 * and throws if called twice.
 */
package com.eltatro.cvs.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MemberCardTypeActivity_ViewBinding implements Unbinder {
  private MemberCardTypeActivity target;

  private View viewNormalMember;

  private View viewVipMember;

  @UiThread
  public MemberCardTypeActivity_ViewBinding(final MemberCardTypeActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing, and castView throws if the view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_normal_member, "field 'llNormalMember' and method 'onViewClicked'");
    target.llNormalMember = Utils.castView(view, R.id.ll_normal_member, "field 'llNormalMember'", LinearLayout.class);
    viewNormalMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed on so that onViewClicked can tell the two cards apart by id.
        target.onViewClicked(v);
      }
    });
    // The same local view variable is reused, and it has already been stored in viewNormalMember,
    // so that earlier reference is not lost.
    view = Utils.findRequiredView(source, R.id.ll_vip_member, "field 'llVipMember' and method 'onViewClicked'");
    target.llVipMember = Utils.castView(view, R.id.ll_vip_member, "field 'llVipMember'", LinearLayout.class);
    viewVipMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCardTypeActivity target = this.target;
    // target is nulled next, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNormalMember = null;
    target.llVipMember = null;

    // Each listener refers to target, so both are removed to release the activity.
    viewNormalMember.setOnClickListener(null);
    viewNormalMember = null;
    viewVipMember.setOnClickListener(null);
    viewVipMember = null;
  }
}
