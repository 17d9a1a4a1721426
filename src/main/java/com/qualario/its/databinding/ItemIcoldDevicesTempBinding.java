/*
 * Holds typed references to the six views of the item_icold_devices_temp layout and the
 * DevicesiColdTemperatureModel they show. Static factories inflate that layout or wrap a view
 * already inflated from it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones, which give the layout id to
 * ViewDataBinding. A caller then sets the model through setViewModel, whose subclass copies its
 * values into the text views during the next binding pass.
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
import com.qualario.its.ui.main.adapters.models.DevicesiColdTemperatureModel;

public abstract class ItemIcoldDevicesTempBinding extends ViewDataBinding {
  @NonNull
  public final TextView aliasHubAsociado;

  @NonNull
  public final ConstraintLayout clItemDevices;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView ivITS;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvTemp;

  /**
   * Model last passed to setViewModel, null until then; getViewModel returns it as stored.
   */
  @Bindable
  protected DevicesiColdTemperatureModel mViewModel;

  /**
   * Views arrive already resolved from the inflated hierarchy and are stored once in final fields;
   * _localFieldCount is the number of observable fields ViewDataBinding tracks.
   */
  protected ItemIcoldDevicesTempBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aliasHubAsociado, ConstraintLayout clItemDevices, ConstraintLayout constraintLayout2,
      ImageView ivITS, TextView textView6, TextView tvTemp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aliasHubAsociado = aliasHubAsociado;
    this.clItemDevices = clItemDevices;
    this.constraintLayout2 = constraintLayout2;
    this.ivITS = ivITS;
    this.textView6 = textView6;
    this.tvTemp = tvTemp;
  }

  /**
   * Setting the model must go through this method so the subclass marks it dirty and schedules a
   * rebind; writing mViewModel directly refreshes nothing.
   */
  public abstract void setViewModel(@Nullable DevicesiColdTemperatureModel viewModel);

  @Nullable
  public DevicesiColdTemperatureModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemIcoldDevicesTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIcoldDevicesTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIcoldDevicesTempBinding>inflateInternal(inflater, R.layout.item_icold_devices_temp, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIcoldDevicesTempBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root comes back detached and the caller must add it to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIcoldDevicesTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIcoldDevicesTempBinding>inflateInternal(inflater, R.layout.item_icold_devices_temp, null, false, component);
  }

  public static ItemIcoldDevicesTempBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIcoldDevicesTempBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the item_icold_devices_temp layout id along with the view and casts the result to
    // this type, so the view must come from that layout.
    return (ItemIcoldDevicesTempBinding)bind(component, view, R.layout.item_icold_devices_temp);
  }
}
