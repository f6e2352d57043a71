/*
 * Connects a GoodsDetailsFragment to its inflated layout. The constructor finds each required view
 * by id, casts it to the field's type and stores it on the fragment, and only the more-reviews row
 * gets a click listener, which calls onViewClicked. unbind clears those fields and the listener,
 * and it can run only once.
 */
package com.eltatro.cvs.module.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;
import com.eltatro.cvs.common.widgets.MyListView;
import com.recker.flybanner.FlyBanner;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GoodsDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind so that a repeat call is detected and throws.
   */
  private GoodsDetailsFragment target;

  /**
   * Kept so unbind can remove the listener after the fragment's releMorePj field has been nulled.
   */
  private View viewReleMorePj;

  @UiThread
  public GoodsDetailsFragment_ViewBinding(final GoodsDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.tvGoodsname = Utils.findRequiredViewAsType(source, R.id.tv_goodsname, "field 'tvGoodsname'", TextView.class);
    target.tvMemberprice = Utils.findRequiredViewAsType(source, R.id.tv_memberprice, "field 'tvMemberprice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.goodsdsetilsBanner = Utils.findRequiredViewAsType(source, R.id.goodsdsetils_Banner, "field 'goodsdsetilsBanner'", FlyBanner.class);
    target.lvGoodsimg = Utils.findRequiredViewAsType(source, R.id.lv_goodsimg, "field 'lvGoodsimg'", MyListView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvDseatilsPhone = Utils.findRequiredViewAsType(source, R.id.tv_dseatils_phone, "field 'tvDseatilsPhone'", TextView.class);
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", CircleImageView.class);
    target.tvDseatilsPj = Utils.findRequiredViewAsType(source, R.id.tv_dseatils_pj, "field 'tvDseatilsPj'", TextView.class);
    // This view needs both a field and a click method, so it is found once as a plain View and
    // cast separately. A missing id throws, with the quoted names in the message.
    view = Utils.findRequiredView(source, R.id.rele_more_pj, "field 'releMorePj' and method 'onViewClicked'");
    target.releMorePj = Utils.castView(view, R.id.rele_more_pj, "field 'releMorePj'", RelativeLayout.class);
    viewReleMorePj = view;
    // The debouncing listener drops rapid repeat taps before calling the no-argument
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailsFragment target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodsname = null;
    target.tvMemberprice = null;
    target.tvPrice = null;
    target.goodsdsetilsBanner = null;
    target.lvGoodsimg = null;
    target.tvSpec = null;
    target.tvBrand = null;
    target.tvDseatilsPhone = null;
    target.profile_image = null;
    target.tvDseatilsPj = null;
    target.releMorePj = null;
    target.tvSales = null;

    // Detaching the listener drops the anonymous object that holds the fragment.
    viewReleMorePj.setOnClickListener(null);
    viewReleMorePj = null;
  }
}
