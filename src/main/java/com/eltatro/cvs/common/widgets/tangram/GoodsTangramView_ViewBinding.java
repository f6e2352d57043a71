/*
 * Binds GoodsTangramView's five annotated fields to their views within a source view, and clears
 * them again on unbind. The constructor looks up each id with a required, typed lookup. unbind
 * nulls those fields and its own target, so a second call throws IllegalStateException.
 */
package com.eltatro.cvs.common.widgets.tangram;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.Utils;

public class GoodsTangramView_ViewBinding implements Unbinder {
  private GoodsTangramView target;

  @UiThread
  public GoodsTangramView_ViewBinding(GoodsTangramView target, View source) {
    this.target = target;

    // The lookup fails with the quoted field name in its message when an id is missing or has the
    // wrong view type.
    target.imgGoods = Utils.findRequiredViewAsType(source, R.id.img_goods, "field 'imgGoods'", RatioImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsTangramView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the null check.
    this.target = null;

    target.imgGoods = null;
    target.tvGoodsName = null;
    target.tvVipPrice = null;
    target.tvPrice = null;
    target.imgAdd = null;
  }
}
