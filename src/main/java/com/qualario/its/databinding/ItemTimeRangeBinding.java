/*
 * Declares the public face of the item_time_range data binding, which exposes no view fields, only
 * a bindable TimeRangeItemViewModel. The static inflate and bind overloads hand the
 * item_time_range layout ID to ViewDataBinding, which builds the concrete binding. The overloads
 * without a component argument use DataBindingUtil's default component.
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
import com.qualario.its.ui.main.ui.its.TimeRangeItemViewModel;

public abstract class ItemTimeRangeBinding extends ViewDataBinding {
  /**
   * The implementation reads this while rebinding; it is set through the abstract setViewModel.
   */
  @Bindable
  protected TimeRangeItemViewModel mViewModel;

  /**
   * The implementation passes 1, for its single observed time LiveData.
   */
  protected ItemTimeRangeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable TimeRangeItemViewModel viewModel);

  @Nullable
  public TimeRangeItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemTimeRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimeRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTimeRangeBinding>inflateInternal(inflater, R.layout.item_time_range, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimeRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimeRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTimeRangeBinding>inflateInternal(inflater, R.layout.item_time_range, null, false, component);
  }

  /**
   * Use this for a view already inflated from item_time_range; the layout ID tells ViewDataBinding
   * which binding to build.
   */
  public static ItemTimeRangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTimeRangeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTimeRangeBinding)bind(component, view, R.layout.item_time_range);
  }
}
