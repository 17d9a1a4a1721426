/*
 * Holds typed references to the six text views of the item_incidence_record layout together with
 * the IncidencesItemViewModel they display. Static factories inflate that layout or wrap a view
 * already inflated from it. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated variants, which pass the layout id to
 * ViewDataBinding. The model is supplied through setViewModel, which is abstract here and left to
 * a concrete subclass.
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
import com.qualario.its.ui.main.ui.its.incidences.IncidencesItemViewModel;

public abstract class ItemIncidenceRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNewValue;

  @NonNull
  public final TextView tvNewValueTitle;

  @NonNull
  public final TextView tvOldValue;

  @NonNull
  public final TextView tvOldValueTitle;

  /**
   * Last model given to setViewModel, null before the first call; getViewModel returns it as is.
   */
  @Bindable
  protected IncidencesItemViewModel mViewModel;

  /**
   * Stores each resolved view once in its final field; _localFieldCount goes to ViewDataBinding as
   * the count of observable fields to track.
   */
  protected ItemIncidenceRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date, TextView tvDescription, TextView tvNewValue, TextView tvNewValueTitle,
      TextView tvOldValue, TextView tvOldValueTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.tvDescription = tvDescription;
    this.tvNewValue = tvNewValue;
    this.tvNewValueTitle = tvNewValueTitle;
    this.tvOldValue = tvOldValue;
    this.tvOldValueTitle = tvOldValueTitle;
  }

  public abstract void setViewModel(@Nullable IncidencesItemViewModel viewModel);

  @Nullable
  public IncidencesItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemIncidenceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIncidenceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIncidenceRecordBinding>inflateInternal(inflater, R.layout.item_incidence_record, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIncidenceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root comes back detached and the caller must attach it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIncidenceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIncidenceRecordBinding>inflateInternal(inflater, R.layout.item_incidence_record, null, false, component);
  }

  public static ItemIncidenceRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIncidenceRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the item_incidence_record layout id along with the view and casts the result to this
    // type, so the view must come from that layout.
    return (ItemIncidenceRecordBinding)bind(component, view, R.layout.item_incidence_record);
  }
}
