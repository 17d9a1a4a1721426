/*
 * Declares the binding for the activity_devices layout: final references to nine of its views, a
 * bindable DevicesViewModel slot, and static factories. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind overload in ViewDataBinding.bind, each keyed by
 * R.layout.activity_devices. The object returned is therefore the concrete subclass the data
 * binding runtime builds for that layout, such as ActivityDevicesBindingImpl, which implements
 * setViewModel and the rebinding.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualario.its.R;
import com.qualario.its.ui.devices.DevicesViewModel;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class ActivityDevicesBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final RecyclerView devicesList;

  @NonNull
  public final AVLoadingIndicatorView livIndicator;

  @NonNull
  public final LinearLayout llConnect;

  @NonNull
  public final SearchView searchViewiTS;

  @NonNull
  public final TextView tvDeviceAlias;

  @NonNull
  public final TextView tvDeviceAliasLabel;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceIdLabel;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel; it stays null until a
   * model is set. In ActivityDevicesBindingImpl a null model binds a null adapter, an invisible
   * indicator and null texts.
   */
  @Bindable
  protected DevicesViewModel mViewModel;

  /**
   * The nine view arguments are stored unchanged; _localFieldCount tells the base class how many
   * observable slots the subclass will register, three in ActivityDevicesBindingImpl.
   */
  protected ActivityDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clInfo, RecyclerView devicesList, AVLoadingIndicatorView livIndicator,
      LinearLayout llConnect, SearchView searchViewiTS, TextView tvDeviceAlias,
      TextView tvDeviceAliasLabel, TextView tvDeviceId, TextView tvDeviceIdLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clInfo = clInfo;
    this.devicesList = devicesList;
    this.livIndicator = livIndicator;
    this.llConnect = llConnect;
    this.searchViewiTS = searchViewiTS;
    this.tvDeviceAlias = tvDeviceAlias;
    this.tvDeviceAliasLabel = tvDeviceAliasLabel;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceIdLabel = tvDeviceIdLabel;
  }

  /**
   * An implementation must store the model in mViewModel and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable DevicesViewModel viewModel);

  @Nullable
  public DevicesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component from DataBindingUtil, so callers need not supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDevicesBinding>inflateInternal(inflater, R.layout.activity_devices, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container.
    return ViewDataBinding.<ActivityDevicesBinding>inflateInternal(inflater, R.layout.activity_devices, null, false, component);
  }

  public static ActivityDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by R.layout.activity_devices.
    return (ActivityDevicesBinding)bind(component, view, R.layout.activity_devices);
  }
}
