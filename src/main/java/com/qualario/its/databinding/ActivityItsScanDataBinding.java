/*
 * Holds typed references to six views of the activity_its_scan_data layout as final fields, plus a
 * ScanToConnectQRViewModel slot. The static inflate and bind methods pass that layout id to
 * ViewDataBinding. ViewDataBinding builds the concrete subclass and hands the located views back
 * through the protected constructor. The view model is stored here, and the subclass's
 * setViewModel assigns it.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;
import com.qualario.its.ui.main.home.itsscan.ScanToConnectQRViewModel;

public abstract class ActivityItsScanDataBinding extends ViewDataBinding {
  @NonNull
  public final Button btnInitConnectionIts;

  @NonNull
  public final ConstraintLayout constraintLayout12;

  @NonNull
  public final EditText etNumSerie;

  @NonNull
  public final ImageView ivItsCodigoBarras;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView tvTitleCode;

  /**
   * Null until a subclass's setViewModel assigns it. getViewModel returns this reference as is.
   */
  @Bindable
  protected ScanToConnectQRViewModel mViewModel;

  /**
   * Stores each view passed by the subclass, in parameter order. Three parameters are
   * TextView-compatible, so a swapped argument still compiles. _localFieldCount is the number of
   * observable fields the base class tracks.
   */
  protected ActivityItsScanDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnInitConnectionIts, ConstraintLayout constraintLayout12, EditText etNumSerie,
      ImageView ivItsCodigoBarras, TextView textView37, TextView tvTitleCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInitConnectionIts = btnInitConnectionIts;
    this.constraintLayout12 = constraintLayout12;
    this.etNumSerie = etNumSerie;
    this.ivItsCodigoBarras = ivItsCodigoBarras;
    this.textView37 = textView37;
    this.tvTitleCode = tvTitleCode;
  }

  public abstract void setViewModel(@Nullable ScanToConnectQRViewModel ViewModel);

  @Nullable
  public ScanToConnectQRViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates activity_its_scan_data with the default DataBindingComponent. When attachToRoot is
   * false, root only supplies layout params.
   */
  @NonNull
  public static ActivityItsScanDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityItsScanDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityItsScanDataBinding>inflateInternal(inflater, R.layout.activity_its_scan_data, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add getRoot() to a
   * hierarchy itself.
   */
  @NonNull
  public static ActivityItsScanDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityItsScanDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityItsScanDataBinding>inflateInternal(inflater, R.layout.activity_its_scan_data, null, false, component);
  }

  /**
   * Binds an existing view tree that must come from activity_its_scan_data, since the layout id
   * passed on selects the subclass.
   */
  public static ActivityItsScanDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ActivityItsScanDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityItsScanDataBinding)bind(component, view, R.layout.activity_its_scan_data);
  }
}
