/*
 * Holds typed references to the views of the temperature download layout and a slot for its view
 * model. The views include a calendar, a spinner, a list, a time range row and refresh icons. The
 * static inflate and bind factories hand the layout resource to the data binding runtime, which
 * creates the concrete subclass. That subclass fills the final view fields through the constructor
 * and implements setViewModel. getViewModel returns the last stored model, or null before any
 * call.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualario.its.R;
import com.qualario.its.ui.main.ui.bases.temperatures.MtiDownloadTempViewModel;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public abstract class FragmentMtiDownloadTempBinding extends ViewDataBinding {
  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ConstraintLayout clSpinnerProbeTemp;

  /**
   * Typed only as View, so callers get no widget-specific methods from this field.
   */
  @NonNull
  public final View divider3;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final ImageView ivUpdateTemperature;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView report;

  @NonNull
  public final RelativeLayout rlTool;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final LinearLayout tvMonthYear;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final LinearLayout tvTimeRange;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final ImageView update2;

  @Bindable
  protected MtiDownloadTempViewModel mViewModel;

  /**
   * The subclass must pass the views in exactly this order. There are six TextViews and five
   * ImageViews, so a swapped pair would still compile but mismatch the fields.
   */
  protected FragmentMtiDownloadTempBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CalendarLayout calendarLayout, CalendarView calendarView,
      ConstraintLayout clSpinnerProbeTemp, View divider3, ImageView imageView6, ImageView ivTime,
      ImageView ivUpdateTemperature, ProgressBar progressBar, RecyclerView recyclerView,
      ImageView report, RelativeLayout rlTool, Spinner spinner, TextView tvDay, TextView tvEndTime,
      TextView tvMonth, LinearLayout tvMonthYear, TextView tvStartTime, LinearLayout tvTimeRange,
      TextView tvYear, ImageView update2) {
    // Must come first. It records the component, the root and the count of observed fields before
    // any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.clSpinnerProbeTemp = clSpinnerProbeTemp;
    this.divider3 = divider3;
    this.imageView6 = imageView6;
    this.ivTime = ivTime;
    this.ivUpdateTemperature = ivUpdateTemperature;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.report = report;
    this.rlTool = rlTool;
    this.spinner = spinner;
    this.tvDay = tvDay;
    this.tvEndTime = tvEndTime;
    this.tvMonth = tvMonth;
    this.tvMonthYear = tvMonthYear;
    this.tvStartTime = tvStartTime;
    this.tvTimeRange = tvTimeRange;
    this.tvYear = tvYear;
    this.update2 = update2;
  }

  /**
   * Abstract so the concrete binding can mark its state dirty and schedule a rebind along with
   * storing the model.
   */
  public abstract void setViewModel(@Nullable MtiDownloadTempViewModel viewModel);

  @Nullable
  public MtiDownloadTempViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component and forwards to the four-argument overload.
   */
  @NonNull
  public static FragmentMtiDownloadTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMtiDownloadTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters, and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<FragmentMtiDownloadTempBinding>inflateInternal(inflater, R.layout.fragment_mti_download_temp, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMtiDownloadTempBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout parameters are applied to the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMtiDownloadTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false for attachToRoot give a detached tree.
    return ViewDataBinding.<FragmentMtiDownloadTempBinding>inflateInternal(inflater, R.layout.fragment_mti_download_temp, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static FragmentMtiDownloadTempBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMtiDownloadTempBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind checks the view against the download-temperature layout id. The cast assumes a
    // matching layout.
    return (FragmentMtiDownloadTempBinding)bind(component, view, R.layout.fragment_mti_download_temp);
  }
}
