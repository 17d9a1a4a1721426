/*
 * Declares the public face of the item_temperature_record data binding: the date and temperature
 * text views, plus a bindable HistoricItemViewModel that the generated subclass reads into those
 * views. Every static inflate and bind overload passes the layout ID to ViewDataBinding, which
 * builds the concrete binding. The overloads without a component argument use DataBindingUtil's
 * default component.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;
import com.qualario.its.ui.main.ui.its.historic.HistoricItemViewModel;

public abstract class ItemTemperatureRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final TextView temperature;

  /**
   * Protected so the implementation can read it while rebinding. The implementation's setViewModel
   * writes it and then schedules a rebind.
   */
  @Bindable
  protected HistoricItemViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the implementation
   * passes 3.
   */
  protected ItemTemperatureRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date, TextView temperature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.temperature = temperature;
  }

  /**
   * Implemented by the subclass, which also sets the dirty bit that forces all three value reads.
   */
  public abstract void setViewModel(@Nullable HistoricItemViewModel viewModel);

  @Nullable
  public HistoricItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemTemperatureRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTemperatureRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTemperatureRecordBinding>inflateInternal(inflater, R.layout.item_temperature_record, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTemperatureRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTemperatureRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTemperatureRecordBinding>inflateInternal(inflater, R.layout.item_temperature_record, null, false, component);
  }

  /**
   * Use this for a view that was already inflated from item_temperature_record; the layout ID
   * tells ViewDataBinding which binding to build.
   */
  public static ItemTemperatureRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTemperatureRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTemperatureRecordBinding)bind(component, view, R.layout.item_temperature_record);
  }
}
