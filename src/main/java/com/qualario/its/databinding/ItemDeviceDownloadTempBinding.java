/*
 * Typed API for the item_device_download_temp layout, exposing two ConstraintLayouts, an image and
 * two text views along with a view model variable. Every inflate and bind overload targets that
 * one layout resource and defaults the component to DataBindingUtil.getDefaultComponent(). The
 * implementation subclass passes in the views and implements setViewModel, and getViewModel
 * returns the value it stored.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;
import com.qualario.its.ui.main.ui.bases.temperatures.downloads.SpinnerItemWorkOrderDropdownViewModel;

public abstract class ItemDeviceDownloadTempBinding extends ViewDataBinding {
  /**
   * clItemDevices is the layout's root view, which the implementation takes from slot 0 of the
   * bindings array.
   */
  @NonNull
  public final ConstraintLayout clItemDevices;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView ivITS;

  /**
   * In the implementation's executeBindings, tvTemp is filled from the model's idDevice value and
   * typeDevices from typeDevice.
   */
  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView typeDevices;

  @Bindable
  protected SpinnerItemWorkOrderDropdownViewModel mViewModel;

  protected ItemDeviceDownloadTempBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clItemDevices, ConstraintLayout constraintLayout2, ImageView ivITS, TextView tvTemp, TextView typeDevices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clItemDevices = clItemDevices;
    this.constraintLayout2 = constraintLayout2;
    this.ivITS = ivITS;
    this.tvTemp = tvTemp;
    this.typeDevices = typeDevices;
  }

  public abstract void setViewModel(@Nullable SpinnerItemWorkOrderDropdownViewModel viewModel);

  @Nullable
  public SpinnerItemWorkOrderDropdownViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root and attachToRoot follow LayoutInflater rules: root gives layout params and is the parent
   * only when attachToRoot is true.
   */
  @NonNull
  public static ItemDeviceDownloadTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDeviceDownloadTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceDownloadTempBinding>inflateInternal(inflater, R.layout.item_device_download_temp, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceDownloadTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDeviceDownloadTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceDownloadTempBinding>inflateInternal(inflater, R.layout.item_device_download_temp, null, false, component);
  }

  public static ItemDeviceDownloadTempBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the inherited bind result; view is expected to be the root of an inflated
   * item_device_download_temp layout.
   */
  @Deprecated
  public static ItemDeviceDownloadTempBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDeviceDownloadTempBinding)bind(component, view, R.layout.item_device_download_temp);
  }
}
