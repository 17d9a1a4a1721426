/*
 * Declares the typed binding for the fragment_historic layout. It keeps final references to the
 * calendar, the day, month and year texts, the start and end time texts, the report and update
 * images, the progress bar and the RecyclerView, plus a protected slot for a HistoricViewModel.
 * The constructor only copies the views it receives. Binding the view model is left to the
 * subclass that implements setViewModel. The static inflate methods create a new view tree from
 * fragment_historic, and the bind methods wrap a tree that already exists. The overloads without a
 * component use DataBindingUtil's default component.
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
import com.qualario.its.ui.main.ui.its.historic.HistoricViewModel;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public abstract class FragmentHistoricBinding extends ViewDataBinding {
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
   * This field is a LinearLayout container, not a TextView, even though its name begins with tv.
   * The same holds for tvTimeRange.
   */
  @NonNull
  public final LinearLayout tvMonthYear;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final LinearLayout tvTimeRange;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final ImageView update;

  /**
   * Set by the subclass's setViewModel and returned by getViewModel. It is null until the first
   * call.
   */
  @Bindable
  protected HistoricViewModel mViewModel;

  /**
   * A subclass must pass the views in this exact parameter order. Several share the TextView or
   * ImageView type, so a swap still compiles but stores views in the wrong fields.
   */
  protected FragmentHistoricBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * Implementations decide when the stored view model reaches the views.
   */
  public abstract void setViewModel(@Nullable HistoricViewModel viewModel);

  @Nullable
  public HistoricViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHistoricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the new tree is added to root. When it is false, root only
    // supplies layout parameters for the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_historic and returns its binding, typed through
    // the explicit type argument.
    return ViewDataBinding.<FragmentHistoricBinding>inflateInternal(inflater, R.layout.fragment_historic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHistoricBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the tree is never attached to one here.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHistoricBinding>inflateInternal(inflater, R.layout.fragment_historic, null, false, component);
  }

  public static FragmentHistoricBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_historic layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoricBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for this layout, then casts it to this type.
    return (FragmentHistoricBinding)bind(component, view, R.layout.fragment_historic);
  }
}
