/*
 * Typed binding for the item_management_old layout, which exposes no variables. The inflate
 * overloads end in ViewDataBinding.inflateInternal with R.layout.item_management_old, and bind
 * casts the base bind of a view that is already inflated. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;

public abstract class ItemManagementOldBinding extends ViewDataBinding {
  protected ItemManagementOldBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemManagementOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemManagementOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the view is added to root; root also supplies the layout
    // params.
    return ViewDataBinding.<ItemManagementOldBinding>inflateInternal(inflater, R.layout.item_management_old, root, attachToRoot, component);
  }

  @NonNull
  public static ItemManagementOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemManagementOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout params from one and is not attached.
    return ViewDataBinding.<ItemManagementOldBinding>inflateInternal(inflater, R.layout.item_management_old, null, false, component);
  }

  public static ItemManagementOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemManagementOldBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_management_old.
    return (ItemManagementOldBinding)bind(component, view, R.layout.item_management_old);
  }
}
