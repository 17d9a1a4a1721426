/*
 * Declares the typed view fields and view-model slot for the fragment_incidences layout, and
 * offers static factories that inflate or bind that layout. Every inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or bind with R.layout.fragment_incidences. The concrete
 * subclass the data binding runtime creates then fills the fields through the protected
 * constructor. setViewModel is abstract so that the subclass can mark its dirty flags and schedule
 * a rebind whenever the model changes.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualario.its.R;
import com.qualario.its.ui.main.ui.its.incidences.IncidencesViewModel;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public abstract class FragmentIncidencesBinding extends ViewDataBinding {
  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView report;

  @NonNull
  public final RelativeLayout rlTool;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvMonth;

  /**
   * Holds a LinearLayout, not a TextView; the implementation fills it from slot 4, which is mapped
   * from R.id.tv_month_year.
   */
  @NonNull
  public final LinearLayout tvMonthYear;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Also a LinearLayout container; it comes from slot 8, mapped from R.id.tv_time_range.
   */
  @NonNull
  public final LinearLayout tvTimeRange;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final ImageView update;

  @Bindable
  protected IncidencesViewModel mViewModel;

  /**
   * Stores the fifteen views in final fields exactly as passed, so the subclass must supply each
   * view in its matching parameter position; _localFieldCount goes straight to ViewDataBinding.
   */
  protected FragmentIncidencesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarLayout calendarLayout, CalendarView calendarView, ImageView ivTime,
      ProgressBar progressBar, RecyclerView recyclerView, ImageView report, RelativeLayout rlTool,
      TextView tvDay, TextView tvEndTime, TextView tvMonth, LinearLayout tvMonthYear,
      TextView tvStartTime, LinearLayout tvTimeRange, TextView tvYear, ImageView update) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.ivTime = ivTime;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.report = report;
    this.rlTool = rlTool;
    this.tvDay = tvDay;
    this.tvEndTime = tvEndTime;
    this.tvMonth = tvMonth;
    this.tvMonthYear = tvMonthYear;
    this.tvStartTime = tvStartTime;
    this.tvTimeRange = tvTimeRange;
    this.tvYear = tvYear;
    this.update = update;
  }

  /**
   * Implemented by the subclass, which also records a dirty flag and requests a rebind so that the
   * adapter on recyclerView follows the new model.
   */
  public abstract void setViewModel(@Nullable IncidencesViewModel viewModel);

  @Nullable
  public IncidencesViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned binding's root view itself.
   */
  @NonNull
  public static FragmentIncidencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed as Object; the non-deprecated overloads pass DataBindingUtil's default
   * component into this one.
   */
  @NonNull
  @Deprecated
  public static FragmentIncidencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentIncidencesBinding>inflateInternal(inflater, R.layout.fragment_incidences, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIncidencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root view gets no container layout
    // parameters until something adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIncidencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIncidencesBinding>inflateInternal(inflater, R.layout.fragment_incidences, null, false, component);
  }

  public static FragmentIncidencesBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating a new one; the layout id handed on is
    // always R.layout.fragment_incidences, and the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIncidencesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentIncidencesBinding)bind(component, view, R.layout.fragment_incidences);
  }
}
