/*
 * Declares the typed view handles and the view-model slot for the link-devices layout, plus static
 * helpers that inflate or bind that layout and return this type. Every helper ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_mti_link_devices, and the
 * overloads without a component fill in DataBindingUtil.getDefaultComponent(). Subclasses
 * implement setViewModel and decide how mViewModel reaches the views.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualario.its.R;
import com.qualario.its.ui.main.ui.bases.linkscan.MtiLinkDevicesDataViewModel;

public abstract class FragmentMtiLinkDevicesBinding extends ViewDataBinding {
  /**
   * Bindable so a change can be announced through notifyPropertyChanged. The subclass's
   * setViewModel writes it and getViewModel reads it back.
   */
  @Bindable
  protected MtiLinkDevicesDataViewModel mViewModel;

  public final Button btnUnlinkMti;

  public final Button btnqr;

  /**
   * Typed as a RecyclerView despite its name; the subclass sets its adapter from the view model.
   */
  public final RecyclerView deviceListAdapter;

  public final ImageView ivDisconnect;

  public final FrameLayout llDisconnect;

  public final ConstraintLayout llTopbar;

  public final ProgressBar progressBar;

  public final TextView tvLoadingDeviceList2;

  public final TextView tvName;

  /**
   * Receives the views already resolved from the layout and stores each once in a final field.
   * _localFieldCount tells the parent how many observable fields it must track.
   */
  protected FragmentMtiLinkDevicesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnUnlinkMti, Button btnqr, RecyclerView deviceListAdapter,
      ImageView ivDisconnect, FrameLayout llDisconnect, ConstraintLayout llTopbar,
      ProgressBar progressBar, TextView tvLoadingDeviceList2, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUnlinkMti = btnUnlinkMti;
    this.btnqr = btnqr;
    this.deviceListAdapter = deviceListAdapter;
    this.ivDisconnect = ivDisconnect;
    this.llDisconnect = llDisconnect;
    this.llTopbar = llTopbar;
    this.progressBar = progressBar;
    this.tvLoadingDeviceList2 = tvLoadingDeviceList2;
    this.tvName = tvName;
  }

  public abstract void setViewModel(@Nullable MtiLinkDevicesDataViewModel viewModel);

  @Nullable
  public MtiLinkDevicesDataViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMtiLinkDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMtiLinkDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // inflated view itself.
    return ViewDataBinding.<FragmentMtiLinkDevicesBinding>inflateInternal(inflater, R.layout.fragment_mti_link_devices, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMtiLinkDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMtiLinkDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned binding's root has no parent and no parent
    // layout parameters.
    return ViewDataBinding.<FragmentMtiLinkDevicesBinding>inflateInternal(inflater, R.layout.fragment_mti_link_devices, null, false, component);
  }

  /**
   * Binds to an already-inflated view of this layout instead of inflating a new one.
   */
  public static FragmentMtiLinkDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMtiLinkDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_mti_link_devices.
    return (FragmentMtiLinkDevicesBinding)bind(component, view, R.layout.fragment_mti_link_devices);
  }
}
