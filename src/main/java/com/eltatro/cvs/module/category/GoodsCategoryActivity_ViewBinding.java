/*
 * Connects GoodsCategoryActivity's annotated fields and click handler to the views under a source
 * view, and later undoes this. The constructor looks up each id in source and stores the typed
 * view on the target. For the six clickable ids it also keeps the view and attaches a listener.
 * unbind nulls every target field and detaches those listeners, using the views kept here because
 * the target's fields are already cleared by then.
 */
package com.eltatro.cvs.module.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and click handlers of GoodsCategoryActivity. All six clickable views send clicks
 * through a DebouncingOnClickListener into the single onViewClicked switch.
 */
public class GoodsCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null value to detect a second call.
   */
  private GoodsCategoryActivity target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View viewGoodscategoyBack;

  private View viewGoodscategoySeek;

  private View viewGoogsdown;

  private View viewSynthesizeSort;

  private View viewPriceSort;

  private View viewSalesSort;

  @UiThread
  public GoodsCategoryActivity_ViewBinding(final GoodsCategoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description when source has no
    // such id, so a layout missing a bound view fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.img_goodscategoy_back, "field 'imgGoodscategoyBack' and method 'onViewClicked'");
    // castView throws if the found view is not the declared class, here ImageView.
    target.imgGoodscategoyBack = Utils.castView(view, R.id.img_goodscategoy_back, "field 'imgGoodscategoyBack'", ImageView.class);
    viewGoodscategoyBack = view;
    // Each listener forwards the tapped view to onViewClicked, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_goodscategoy_seek, "field 'edGoodscategoySeek' and method 'onViewClicked'");
    target.edGoodscategoySeek = Utils.castView(view, R.id.ed_goodscategoy_seek, "field 'edGoodscategoySeek'", EditText.class);
    viewGoodscategoySeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_googsdown, "field 'imgGoogsdown' and method 'onViewClicked'");
    target.imgGoogsdown = Utils.castView(view, R.id.img_googsdown, "field 'imgGoogsdown'", ImageView.class);
    viewGoogsdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chech_synthesize_sort, "field 'chechSynthesizeSort' and method 'onViewClicked'");
    target.chechSynthesizeSort = Utils.castView(view, R.id.chech_synthesize_sort, "field 'chechSynthesizeSort'", CheckedTextView.class);
    viewSynthesizeSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chech_price_sort, "field 'chechPriceSort' and method 'onViewClicked'");
    target.chechPriceSort = Utils.castView(view, R.id.chech_price_sort, "field 'chechPriceSort'", CheckedTextView.class);
    viewPriceSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chech_sales_sort, "field 'chechSalesSort' and method 'onViewClicked'");
    target.chechSalesSort = Utils.castView(view, R.id.chech_sales_sort, "field 'chechSalesSort'", CheckedTextView.class);
    viewSalesSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four arrow views take no clicks, so they get only a typed lookup and no kept view
    // reference.
    target.imgSortGrayA = Utils.findRequiredViewAsType(source, R.id.img_sort_gray_a, "field 'imgSortGrayA'", CheckedTextView.class);
    target.imgSortGrayB = Utils.findRequiredViewAsType(source, R.id.img_sort_gray_b, "field 'imgSortGrayB'", CheckedTextView.class);
    target.imgSortGraySales1 = Utils.findRequiredViewAsType(source, R.id.img_sort_gray_sales1, "field 'imgSortGraySales1'", CheckedTextView.class);
    target.imgSortGraySales2 = Utils.findRequiredViewAsType(source, R.id.img_sort_gray_sales2, "field 'imgSortGraySales2'", CheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCategoryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so any later unbind call fails the check
    // above.
    this.target = null;

    target.imgGoodscategoyBack = null;
    target.edGoodscategoySeek = null;
    target.imgGoogsdown = null;
    target.chechSynthesizeSort = null;
    target.chechPriceSort = null;
    target.chechSalesSort = null;
    target.imgSortGrayA = null;
    target.imgSortGrayB = null;
    target.imgSortGraySales1 = null;
    target.imgSortGraySales2 = null;

    // Listeners are removed so the views no longer call into the activity once it is unbound.
    viewGoodscategoyBack.setOnClickListener(null);
    viewGoodscategoyBack = null;
    viewGoodscategoySeek.setOnClickListener(null);
    viewGoodscategoySeek = null;
    viewGoogsdown.setOnClickListener(null);
    viewGoogsdown = null;
    viewSynthesizeSort.setOnClickListener(null);
    viewSynthesizeSort = null;
    viewPriceSort.setOnClickListener(null);
    viewPriceSort = null;
    viewSalesSort.setOnClickListener(null);
    viewSalesSort = null;
  }
}
