/*
 * Base binding type for the connection layout. It exposes no views by id, only the view model slot
 * and the inflate and bind factories. The non-deprecated inflate forms pass the default component.
 * Every path ends in ViewDataBinding with R.layout.activity_connection.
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
import com.qualario.its.ui.connection.its.ConnectionViewModel;

public abstract class ActivityConnectionBinding extends ViewDataBinding {
  @Bindable
  protected ConnectionViewModel mViewModel;

  /**
   * No view fields: the subclass holds the layout's views privately, and _localFieldCount gives
   * its number of observed slots.
   */
  protected ActivityConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ConnectionViewModel viewModel);

  @Nullable
  public ConnectionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is false, root only lends layout parameters; when it is true, the inflated
   * tree is added to root.
   */
  @NonNull
  public static ActivityConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConnectionBinding>inflateInternal(inflater, R.layout.activity_connection, root, attachToRoot, component);
  }

  /**
   * Creates a detached tree, so the caller must place getRoot() in a hierarchy.
   */
  @NonNull
  public static ActivityConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityConnectionBinding>inflateInternal(inflater, R.layout.activity_connection, null, false, component);
  }

  /**
   * Expects a view already inflated from activity_connection, because the lookup is keyed by that
   * layout id.
   */
  public static ActivityConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityConnectionBinding)bind(component, view, R.layout.activity_connection);
  }
}
