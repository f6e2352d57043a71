/*
 * Connects SeekGoodsActivity to its layout through ButterKnife by filling four view fields, three
 * of which also forward clicks to the activity's onViewClicked. The constructor finds each view
 * under source and casts it to the field's type, then installs a debouncing click listener on the
 * clickable ones. unbind undoes both steps and may be called only once per binding.
 */
package com.eltatro.cvs.module.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SeekGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared so that a second unbind call is
   * rejected.
   */
  private SeekGoodsActivity target;

  /**
   * The clickable views are kept here as well because unbind nulls the activity's fields before it
   * detaches the listeners, so it needs its own references.
   */
  private View viewImgSeekgoodsBack;

  private View viewRelaSeek;

  private View viewImgSeekDele;

  @UiThread
  public SeekGoodsActivity_ViewBinding(final SeekGoodsActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, ButterKnife fails with an IllegalStateException that
    // includes this description, so a layout change shows up as soon as the activity binds.
    view = Utils.findRequiredView(source, R.id.img_seekgoods_back, "field 'imgSeekgoodsBack' and method 'onViewClicked'");
    target.imgSeekgoodsBack = Utils.castView(view, R.id.img_seekgoods_back, "field 'imgSeekgoodsBack'", RelativeLayout.class);
    viewImgSeekgoodsBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks. The anonymous class captures target, so
    // the view keeps a reference to the activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This view only fills a field and gets no click listener.
    target.edSeekgood = Utils.findRequiredViewAsType(source, R.id.ed_seekgood, "field 'edSeekgood'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rela_seek, "field 'relaSeek' and method 'onViewClicked'");
    target.relaSeek = Utils.castView(view, R.id.rela_seek, "field 'relaSeek'", RelativeLayout.class);
    viewRelaSeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_seek_dele, "field 'imgSeekDele' and method 'onViewClicked'");
    target.imgSeekDele = Utils.castView(view, R.id.img_seek_dele, "field 'imgSeekDele'", ImageView.class);
    viewImgSeekDele = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeekGoodsActivity target = this.target;
    // A second unbind throws here instead of calling setOnClickListener on views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSeekgoodsBack = null;
    target.edSeekgood = null;
    target.relaSeek = null;
    target.imgSeekDele = null;

    viewImgSeekgoodsBack.setOnClickListener(null);
    viewImgSeekgoodsBack = null;
    viewRelaSeek.setOnClickListener(null);
    viewRelaSeek = null;
    viewImgSeekDele.setOnClickListener(null);
    viewImgSeekDele = null;
  }
}
