/*
 * Holds typed references to eight views of the activity_its_scan_qr layout as final fields, plus a
 * ScanToConnectQRViewModel slot of the same type the activity_its_scan_data binding uses. The
 * static inflate and bind methods hand the layout id to ViewDataBinding. ViewDataBinding returns
 * the concrete subclass for that layout and passes the located views back through the protected
 * constructor. The view model is stored here and read by getViewModel, while the subclass assigns
 * it.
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

public abstract class ActivityItsScanQrBinding extends ViewDataBinding {
  @NonNull
  public final Button btnInitConnectionIts;

  /**
   * Typed as ImageView, not Button, so a cast to Button would fail at runtime.
   */
  @NonNull
  public final ImageView btnTryAgain;

  @NonNull
  public final ConstraintLayout constraintLayout12;

  @NonNull
  public final EditText etNumSerie;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvTitleCode;

  /**
   * Null until a subclass's setViewModel assigns it.
   */
  @Bindable
  protected ScanToConnectQRViewModel mViewModel;

  /**
   * Stores each located view in parameter order. Several parameters share a type, so the subclass
   * must keep exactly this order: a swap compiles and silently attaches a field to the wrong view.
   */
  protected ActivityItsScanQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnInitConnectionIts, ImageView btnTryAgain, ConstraintLayout constraintLayout12,
      EditText etNumSerie, ImageView imageView24, TextView textView37, TextView textView8,
      TextView tvTitleCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInitConnectionIts = btnInitConnectionIts;
    this.btnTryAgain = btnTryAgain;
    this.constraintLayout12 = constraintLayout12;
    this.etNumSerie = etNumSerie;
    this.imageView24 = imageView24;
    this.textView37 = textView37;
    this.textView8 = textView8;
    this.tvTitleCode = tvTitleCode;
  }

  public abstract void setViewModel(@Nullable ScanToConnectQRViewModel ViewModel);

  @Nullable
  public ScanToConnectQRViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates activity_its_scan_qr with the default component. root supplies layout params and
   * becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static ActivityItsScanQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityItsScanQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityItsScanQrBinding>inflateInternal(inflater, R.layout.activity_its_scan_qr, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, so the caller adds getRoot() to the screen itself.
   */
  @NonNull
  public static ActivityItsScanQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityItsScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityItsScanQrBinding>inflateInternal(inflater, R.layout.activity_its_scan_qr, null, false, component);
  }

  /**
   * The view must have been inflated from activity_its_scan_qr, since the layout id passed on
   * selects the subclass.
   */
  public static ActivityItsScanQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ActivityItsScanQrBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base returning the binding class registered for this layout id.
    return (ActivityItsScanQrBinding)bind(component, view, R.layout.activity_its_scan_qr);
  }
}
