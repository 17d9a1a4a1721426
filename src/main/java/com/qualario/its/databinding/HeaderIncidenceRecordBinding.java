/*
 * Declares the binding for the header_incidence_record layout: two TextView fields, date and
 * temperature, plus an IncidencesHeaderViewModel slot. Every inflate and bind overload ends in a
 * ViewDataBinding helper keyed by R.layout.header_incidence_record. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The subclass supplies setViewModel, which
 * is what fills mViewModel.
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
import com.qualario.its.ui.main.ui.its.incidences.IncidencesHeaderViewModel;

public abstract class HeaderIncidenceRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final TextView temperature;

  /**
   * Protected so the subclass's setViewModel can write it; null until a model is set.
   */
  @Bindable
  protected IncidencesHeaderViewModel mViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding, which sizes its list of observed local fields
   * from it.
   */
  protected HeaderIncidenceRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView date, TextView temperature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.temperature = temperature;
  }

  public abstract void setViewModel(@Nullable IncidencesHeaderViewModel viewModel);

  @Nullable
  public IncidencesHeaderViewModel getViewModel() {
    // Returns whatever setViewModel last stored, possibly null.
    return mViewModel;
  }

  @NonNull
  public static HeaderIncidenceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderIncidenceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated layout is added to root as part of
    // this call.
    return ViewDataBinding.<HeaderIncidenceRecordBinding>inflateInternal(inflater, R.layout.header_incidence_record, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderIncidenceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component-taking overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderIncidenceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderIncidenceRecordBinding>inflateInternal(inflater, R.layout.header_incidence_record, null, false, component);
  }

  public static HeaderIncidenceRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderIncidenceRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for this layout id through ViewDataBinding and casts it, so the cast
    // assumes the view was inflated from header_incidence_record.
    return (HeaderIncidenceRecordBinding)bind(component, view, R.layout.header_incidence_record);
  }
}
