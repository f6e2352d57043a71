/*
 * Connects EditAddrActivity's nine view fields to the layout. The constructor looks up each
 * required view in source and casts it to the field's type. btn_add, tv_location and tv_city also
 * get debouncing click listeners that call onViewClicked, and only these three views are held
 * here. unbind clears every field and those three listeners, and a second call throws.
 */
package com.eltatro.cvs.module.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditAddrActivity_ViewBinding implements Unbinder {
  private EditAddrActivity target;

  private View btnSaveView;
  private View tvLocationView;
  private View tvCityView;

  @UiThread
  public EditAddrActivity_ViewBinding(EditAddrActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the view tree given as source, so every
    // bound id must exist in the activity's content layout.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_add, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // The debouncing listener may ignore repeated clicks that arrive in quick succession; the
    // forwarded view lets onViewClicked tell the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step by findRequiredViewAsType, and
    // this binding keeps no reference to them.
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rgGender'", RadioGroup.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbtnMale = Utils.findRequiredViewAsType(source, R.id.rbtn_male, "field 'rbtnMale'", RadioButton.class);
    target.rbtnFemale = Utils.findRequiredViewAsType(source, R.id.rbtn_female, "field 'rbtnFemale'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddrActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSave = null;
    target.editAddress = null;
    target.tvLocation = null;
    target.editMobile = null;
    target.rgGender = null;
    target.editName = null;
    target.tvCity = null;
    target.rbtnMale = null;
    target.rbtnFemale = null;

    // Listeners are detached so these views stop calling into the activity, and the held view
    // references are dropped.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
  }
}
