/*
 * Holds typed references to the views of the item_devices_temp layout and the
 * DevicesTemperatureModel they display. Static factories either inflate that layout or wrap a view
 * already inflated from it. The inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which hand the layout id to
 * ViewDataBinding. Callers then set the model with setViewModel, whose concrete subclass copies
 * the model's values into the text views on the next binding pass.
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
import com.qualario.its.ui.main.adapters.models.DevicesTemperatureModel;

public abstract class ItemDevicesTempBinding extends ViewDataBinding {
  @NonNull
  public final TextView aliasHubAsociado;

  @NonNull
  public final ConstraintLayout clItemDevices;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivITS;

  @NonNull
  public final TextView serialNumber;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvBaterryLevel;

  @NonNull
  public final TextView tvNumberAlias;

  @NonNull
  public final TextView tvTemp;

  /**
   * Last model passed to setViewModel, possibly null; getViewModel returns it unchanged and the
   * subclass reads it while binding.
   */
  @Bindable
  protected DevicesTemperatureModel mViewModel;

  /**
   * Receives views already resolved from the inflated hierarchy, and each is stored once in its
   * final field; _localFieldCount tells ViewDataBinding how many observable fields to track.
   */
  protected ItemDevicesTempBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aliasHubAsociado, ConstraintLayout clItemDevices, ConstraintLayout constraintLayout2,
      View divider, ImageView imageView3, ImageView ivITS, TextView serialNumber, TextView textView6,
      TextView tvBaterryLevel, TextView tvNumberAlias, TextView tvTemp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aliasHubAsociado = aliasHubAsociado;
    this.clItemDevices = clItemDevices;
    this.constraintLayout2 = constraintLayout2;
    this.divider = divider;
    this.imageView3 = imageView3;
    this.ivITS = ivITS;
    this.serialNumber = serialNumber;
    this.textView6 = textView6;
    this.tvBaterryLevel = tvBaterryLevel;
    this.tvNumberAlias = tvNumberAlias;
    this.tvTemp = tvTemp;
  }

  /**
   * The subclass implementation also marks the model dirty and schedules a rebind, so assigning
   * mViewModel directly would leave the views showing old values.
   */
  public abstract void setViewModel(@Nullable DevicesTemperatureModel viewModel);

  @Nullable
  public DevicesTemperatureModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemDevicesTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDevicesTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDevicesTempBinding>inflateInternal(inflater, R.layout.item_devices_temp, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDevicesTempBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not attached and gets no layout
    // params from a parent; the caller must add it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDevicesTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDevicesTempBinding>inflateInternal(inflater, R.layout.item_devices_temp, null, false, component);
  }

  public static ItemDevicesTempBinding bind(@NonNull View view) {
    // Expects a view inflated from item_devices_temp, since that layout id is what the
    // two-argument overload passes along before casting the result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDevicesTempBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDevicesTempBinding)bind(component, view, R.layout.item_devices_temp);
  }
}
