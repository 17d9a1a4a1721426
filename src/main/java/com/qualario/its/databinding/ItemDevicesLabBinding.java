/*
 * Abstract binding for the item_devices_lab layout. It exposes nine of the layout's views as
 * public fields, along with the current DevicesTemperatureModel, and its static inflate and bind
 * methods create or attach the concrete binding through ViewDataBinding. Only the subclass decides
 * which views receive data.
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

public abstract class ItemDevicesLabBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivITS;

  @NonNull
  public final TextView serialNumber;

  @NonNull
  public final TextView tvBaterryLevel;

  @NonNull
  public final TextView tvNumberAlias;

  /**
   * Written by the subclass's setViewModel and null until that is called.
   */
  @Bindable
  protected DevicesTemperatureModel mViewModel;

  /**
   * The nine views arrive already located, in this parameter order; _localFieldCount is passed
   * straight to the base class.
   */
  protected ItemDevicesLabBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintLayout2, View divider, ImageView imageView13, ImageView imageView16, ImageView imageView3, ImageView ivITS, TextView serialNumber, TextView tvBaterryLevel, TextView tvNumberAlias) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout2 = constraintLayout2;
    this.divider = divider;
    this.imageView13 = imageView13;
    this.imageView16 = imageView16;
    this.imageView3 = imageView3;
    this.ivITS = ivITS;
    this.serialNumber = serialNumber;
    this.tvBaterryLevel = tvBaterryLevel;
    this.tvNumberAlias = tvNumberAlias;
  }

  public abstract void setViewModel(@Nullable DevicesTemperatureModel viewModel);

  @Nullable
  public DevicesTemperatureModel getViewModel() {
    // Returns the model last stored by setViewModel, or null if none has been set.
    return mViewModel;
  }

  @NonNull
  public static ItemDevicesLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDevicesLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.item_devices_lab fixes which layout is inflated; when attachToRoot is true the
    // inflated view is added to root.
    return ViewDataBinding.<ItemDevicesLabBinding>inflateInternal(inflater, R.layout.item_devices_lab, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDevicesLabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDevicesLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view to
    // a container.
    return ViewDataBinding.<ItemDevicesLabBinding>inflateInternal(inflater, R.layout.item_devices_lab, null, false, component);
  }

  public static ItemDevicesLabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDevicesLabBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an item_devices_lab layout for this cast to hold.
    return (ItemDevicesLabBinding)bind(component, view, R.layout.item_devices_lab);
  }
}
