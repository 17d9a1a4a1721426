/*
 * Typed API for the fragment_mti_unlink layout, exposing its RecyclerView and a view model
 * variable. Every inflate and bind overload resolves to that one layout resource and uses
 * DataBindingUtil.getDefaultComponent() when no component is given. The subclass for the layout
 * passes the RecyclerView to the constructor and implements setViewModel. getViewModel then reads
 * the stored model back through mViewModel.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualario.its.R;
import com.qualario.its.ui.main.ui.bases.linkscan.unlink.MTiUnlinkDeviceScanViewModel;

public abstract class FragmentMtiUnlinkBinding extends ViewDataBinding {
  /**
   * Holds the list's RecyclerView; executeBindings in the implementation assigns its adapter.
   */
  @NonNull
  public final RecyclerView deviceListAdapter;

  @Bindable
  protected MTiUnlinkDeviceScanViewModel mViewModel;

  protected FragmentMtiUnlinkBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView deviceListAdapter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceListAdapter = deviceListAdapter;
  }

  public abstract void setViewModel(@Nullable MTiUnlinkDeviceScanViewModel viewModel);

  @Nullable
  public MTiUnlinkDeviceScanViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root and attachToRoot follow LayoutInflater: root supplies layout params, and it is the parent
   * only when attachToRoot is true.
   */
  @NonNull
  public static FragmentMtiUnlinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMtiUnlinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMtiUnlinkBinding>inflateInternal(inflater, R.layout.fragment_mti_unlink, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMtiUnlinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMtiUnlinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMtiUnlinkBinding>inflateInternal(inflater, R.layout.fragment_mti_unlink, null, false, component);
  }

  /**
   * view is expected to be the root of an inflated fragment_mti_unlink layout; the inherited
   * result is cast to this type.
   */
  public static FragmentMtiUnlinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMtiUnlinkBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMtiUnlinkBinding)bind(component, view, R.layout.fragment_mti_unlink);
  }
}
