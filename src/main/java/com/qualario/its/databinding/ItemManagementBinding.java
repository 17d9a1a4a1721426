/*
 * Typed binding for the item_management layout, whose one variable is a ManagementItemViewModel.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with R.layout.item_management,
 * and bind casts whatever the base bind makes of a view that is already inflated. Overloads that
 * take no component pass DataBindingUtil.getDefaultComponent(). The model is set through
 * setViewModel, which subclasses implement, and is read back through getViewModel.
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
import com.qualario.its.ui.main.ui.its.management.ManagementItemViewModel;

public abstract class ItemManagementBinding extends ViewDataBinding {
  /**
   * Null until setViewModel stores a model; getViewModel returns it as is.
   */
  @Bindable
  protected ManagementItemViewModel mViewModel;

  protected ItemManagementBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ManagementItemViewModel viewModel);

  @Nullable
  public ManagementItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false lets the parent supply layout params without adding the
    // view to it.
    return ViewDataBinding.<ItemManagementBinding>inflateInternal(inflater, R.layout.item_management, root, attachToRoot, component);
  }

  @NonNull
  public static ItemManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout params from one and is not attached
    // anywhere.
    return ViewDataBinding.<ItemManagementBinding>inflateInternal(inflater, R.layout.item_management, null, false, component);
  }

  public static ItemManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemManagementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_management.
    return (ItemManagementBinding)bind(component, view, R.layout.item_management);
  }
}
