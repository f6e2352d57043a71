/*
 * Connects SeekGoodsListActivity to its layout through ButterKnife by filling fourteen view
 * fields, six of which also forward clicks to the activity's onViewClicked. The constructor looks
 * up each view under source by id and casts it to the field's type. For the six clickable views it
 * keeps its own reference and installs a debouncing listener. unbind nulls all fourteen fields,
 * then uses the kept references to detach the listeners, and may run only once.
 */
package com.eltatro.cvs.module.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SeekGoodsListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared so that a second unbind is rejected.
   */
  private SeekGoodsListActivity target;

  /**
   * The six clickable views are kept here because unbind clears the activity's fields before
   * removing listeners, so it cannot reach them through target.
   */
  private View viewImgSeekgoodsBack;

  private View viewBtnSeekelse;

  private View viewTvChechSynthesizeSortList;

  private View viewTvChechPriceSortList;

  private View viewTvChechSalesSortList;

  private View viewRelaSeekgoodslist;

  /**
   * Must run on the main thread, after the activity's content view has been set, so that every id
   * can be found under source.
   */
  @UiThread
  public SeekGoodsListActivity_ViewBinding(final SeekGoodsListActivity target, View source) {
    this.target = target;

    View view;
    // Views that are only read or shown, such as this grid, are fetched and cast in one call and
    // get no listener.
    target.gridSeekgoods = Utils.findRequiredViewAsType(source, R.id.grid_seekgoods, "field 'gridSeekgoods'", GridView.class);
    // If an id is absent from the layout, ButterKnife throws an IllegalStateException containing
    // this description, so the binding fails at once.
    view = Utils.findRequiredView(source, R.id.img_seekgoods_back, "field 'imgSeekgoodsBack' and method 'onViewClicked'");
    target.imgSeekgoodsBack = Utils.castView(view, R.id.img_seekgoods_back, "field 'imgSeekgoodsBack'", RelativeLayout.class);
    viewImgSeekgoodsBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All six listeners call the same
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.relaNogoods = Utils.findRequiredViewAsType(source, R.id.rela_nogoods, "field 'relaNogoods'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_seekelse, "field 'btnSeekelse' and method 'onViewClicked'");
    target.btnSeekelse = Utils.castView(view, R.id.btn_seekelse, "field 'btnSeekelse'", TextView.class);
    viewBtnSeekelse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutSeekTitle = Utils.findRequiredViewAsType(source, R.id.layout_seek_title, "field 'layoutSeekTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_chech_synthesize_sort_list, "field 'tvChechSynthesizeSortList' and method 'onViewClicked'");
    target.tvChechSynthesizeSortList = Utils.castView(view, R.id.tv_chech_synthesize_sort_list, "field 'tvChechSynthesizeSortList'", CheckedTextView.class);
    viewTvChechSynthesizeSortList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chech_price_sort_list, "field 'tvChechPriceSortList' and method 'onViewClicked'");
    target.tvChechPriceSortList = Utils.castView(view, R.id.tv_chech_price_sort_list, "field 'tvChechPriceSortList'", CheckedTextView.class);
    viewTvChechPriceSortList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The arrow views are bound only for their checked state, which onViewClicked reads and flips.
    // They do not receive clicks themselves.
    target.imgSortGrayListA = Utils.findRequiredViewAsType(source, R.id.img_sort_gray_list_a, "field 'imgSortGrayListA'", CheckedTextView.class);
    target.imgSortGrayListB = Utils.findRequiredViewAsType(source, R.id.img_sort_gray_list_b, "field 'imgSortGrayListB'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chech_sales_sort_list, "field 'tvChechSalesSortList' and method 'onViewClicked'");
    target.tvChechSalesSortList = Utils.castView(view, R.id.tv_chech_sales_sort_list, "field 'tvChechSalesSortList'", CheckedTextView.class);
    viewTvChechSalesSortList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imgSortGrayListSales1 = Utils.findRequiredViewAsType(source, R.id.img_sort_gray_list_sales1, "field 'imgSortGrayListSales1'", CheckedTextView.class);
    target.imgSortGrayListSales2 = Utils.findRequiredViewAsType(source, R.id.img_sort_gray_list_sales2, "field 'imgSortGrayListSales2'", CheckedTextView.class);
    // The edit box is bound without a listener, since the activity adds its own text watcher after
    // binding.
    target.edSeekgoodlist = Utils.findRequiredViewAsType(source, R.id.ed_seekgoodlist, "field 'edSeekgoodlist'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rela_seekgoodslist, "field 'relaSeekgoodslist' and method 'onViewClicked'");
    target.relaSeekgoodslist = Utils.castView(view, R.id.rela_seekgoodslist, "field 'relaSeekgoodslist'", RelativeLayout.class);
    viewRelaSeekgoodslist = view;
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
    SeekGoodsListActivity target = this.target;
    // Throwing here on a repeat call keeps the code below from calling setOnClickListener on views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released even if the activity object is kept alive.
    target.gridSeekgoods = null;
    target.imgSeekgoodsBack = null;
    target.relaNogoods = null;
    target.btnSeekelse = null;
    target.layoutSeekTitle = null;
    target.tvChechSynthesizeSortList = null;
    target.tvChechPriceSortList = null;
    target.imgSortGrayListA = null;
    target.imgSortGrayListB = null;
    target.tvChechSalesSortList = null;
    target.imgSortGrayListSales1 = null;
    target.imgSortGrayListSales2 = null;
    target.edSeekgoodlist = null;
    target.relaSeekgoodslist = null;

    // Removing each listener drops the reference the view holds to the activity through the
    // anonymous class.
    viewImgSeekgoodsBack.setOnClickListener(null);
    viewImgSeekgoodsBack = null;
    viewBtnSeekelse.setOnClickListener(null);
    viewBtnSeekelse = null;
    viewTvChechSynthesizeSortList.setOnClickListener(null);
    viewTvChechSynthesizeSortList = null;
    viewTvChechPriceSortList.setOnClickListener(null);
    viewTvChechPriceSortList = null;
    viewTvChechSalesSortList.setOnClickListener(null);
    viewTvChechSalesSortList = null;
    viewRelaSeekgoodslist.setOnClickListener(null);
    viewRelaSeekgoodslist = null;
  }
}
