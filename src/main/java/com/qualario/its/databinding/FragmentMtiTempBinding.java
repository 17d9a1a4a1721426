/*
 * Gives callers a typed way to inflate the fragment_mti_temp layout, or to attach to a view
 * already inflated from it, and get back its binding. Every overload ends in
 * ViewDataBinding.inflateInternal or the inherited bind, always with R.layout.fragment_mti_temp.
 * The overloads without a component argument fill in DataBindingUtil.getDefaultComponent(). The
 * layout exposes no views or variables through this type.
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

public abstract class FragmentMtiTempBinding extends ViewDataBinding {
  protected FragmentMtiTempBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * root and attachToRoot have their LayoutInflater meaning: root supplies layout params, and it
   * also receives the inflated view only when attachToRoot is true.
   */
  @NonNull
  public static FragmentMtiTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMtiTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMtiTempBinding>inflateInternal(inflater, R.layout.fragment_mti_temp, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the inflated root gets no layout params from a container and is
   * attached nowhere.
   */
  @NonNull
  public static FragmentMtiTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMtiTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMtiTempBinding>inflateInternal(inflater, R.layout.fragment_mti_temp, null, false, component);
  }

  public static FragmentMtiTempBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMtiTempBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMtiTempBinding)bind(component, view, R.layout.fragment_mti_temp);
  }
}
