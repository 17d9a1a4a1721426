/*
 * Base binding type for the Mti connection layout. It holds only the view model slot, since no
 * views are exposed by id. Its factories inflate the layout or wrap an already inflated view.
 * Every path ends in ViewDataBinding with R.layout.activity_connection_mti; the deprecated
 * overloads take an explicit component.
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

import com.qualario.its.R;
import com.qualario.its.ui.connection.mti.connection.ConnectionMtiViewModel;

public abstract class ActivityConnectionMtiBinding extends ViewDataBinding {
  @Bindable
  protected ConnectionMtiViewModel mViewModel;

  /**
   * No view fields: the subclass keeps the views privately, and _localFieldCount is its number of
   * observed LiveData slots.
   */
  protected ActivityConnectionMtiBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ConnectionMtiViewModel viewModel);

  @Nullable
  public ConnectionMtiViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only provides layout parameters; with true, the inflated tree is
   * added to root.
   */
  @NonNull
  public static ActivityConnectionMtiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConnectionMtiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConnectionMtiBinding>inflateInternal(inflater, R.layout.activity_connection_mti, root, attachToRoot, component);
  }

  /**
   * Returns a detached tree, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityConnectionMtiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConnectionMtiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityConnectionMtiBinding>inflateInternal(inflater, R.layout.activity_connection_mti, null, false, component);
  }

  /**
   * The view must already come from activity_connection_mti, since the lookup is keyed by that
   * layout id.
   */
  public static ActivityConnectionMtiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectionMtiBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityConnectionMtiBinding)bind(component, view, R.layout.activity_connection_mti);
  }
}
