/*
 * Abstract binding for the item_device_unlinked_ion layout. It holds the layout's three views and
 * the current DeviceItemViewModel, and its static inflate and bind methods create or attach the
 * concrete binding through ViewDataBinding. The subclass supplies setViewModel and the refresh
 * logic.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;
import com.qualario.its.ui.main.adapters.models.DeviceItemViewModel;

public abstract class ItemDeviceUnlinkedIonBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TextView serialNumber;

  @NonNull
  public final TextView typeDevices;

  @Bindable
  protected DeviceItemViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register;
   * the views arrive already located in the inflated tree.
   */
  protected ItemDeviceUnlinkedIonBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintLayout2, TextView serialNumber, TextView typeDevices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout2 = constraintLayout2;
    this.serialNumber = serialNumber;
    this.typeDevices = typeDevices;
  }

  public abstract void setViewModel(@Nullable DeviceItemViewModel viewModel);

  @Nullable
  public DeviceItemViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null before it is first called.
    return mViewModel;
  }

  @NonNull
  public static ItemDeviceUnlinkedIonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the default component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDeviceUnlinkedIonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceUnlinkedIonBinding>inflateInternal(inflater, R.layout.item_device_unlinked_ion, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceUnlinkedIonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDeviceUnlinkedIonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the layout is inflated detached, so the caller must add the root view itself.
    return ViewDataBinding.<ItemDeviceUnlinkedIonBinding>inflateInternal(inflater, R.layout.item_device_unlinked_ion, null, false, component);
  }

  public static ItemDeviceUnlinkedIonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceUnlinkedIonBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_device_unlinked_ion layout for this cast to
    // hold.
    return (ItemDeviceUnlinkedIonBinding)bind(component, view, R.layout.item_device_unlinked_ion);
  }
}
