/*
 * Holds typed references to the views of a second temperature download layout and a slot for its
 * view model. This layout has a calendar, a list, a time range row and refresh icons, but no
 * spinner. The static inflate and bind factories hand this layout resource to the data binding
 * runtime, which creates the concrete subclass. That subclass supplies the final view fields
 * through the constructor and implements setViewModel. getViewModel returns the last stored model,
 * or null before any call.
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
import com.qualario.its.ui.main.ui.bases.temperatures.termotel.MtiDownloadTempTermotelViewModel;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public abstract class FragmentMtiDownloadTermotelTempBinding extends ViewDataBinding {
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

  @Bindable
  protected MtiDownloadTempTermotelViewModel mViewModel;

  /**
   * Views must be passed in exactly this parameter order. The six TextViews and three ImageViews
   * share types, so a swapped pair would compile but bind the wrong widgets.
   */
  protected FragmentMtiDownloadTermotelTempBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CalendarLayout calendarLayout, CalendarView calendarView,
      ImageView ivTime, ProgressBar progressBar, RecyclerView recyclerView, ImageView report,
      RelativeLayout rlTool, TextView tvDay, TextView tvEndTime, TextView tvMonth,
      LinearLayout tvMonthYear, TextView tvStartTime, LinearLayout tvTimeRange, TextView tvYear,
      ImageView update) {
    // Runs before any field is set and records the component, the root and the number of watched
    // observable fields.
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
   * Abstract so the concrete binding can decide whether storing a model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable MtiDownloadTempTermotelViewModel viewModel);

  @Nullable
  public MtiDownloadTempTermotelViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMtiDownloadTermotelTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMtiDownloadTermotelTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the termotel download layout. When attachToRoot is true the result is added to
    // root; otherwise root only supplies layout parameters.
    return ViewDataBinding.<FragmentMtiDownloadTermotelTempBinding>inflateInternal(inflater, R.layout.fragment_mti_download_termotel_temp, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMtiDownloadTermotelTempBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout parameters are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMtiDownloadTermotelTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false for attachToRoot leave the tree detached for the caller to place.
    return ViewDataBinding.<FragmentMtiDownloadTermotelTempBinding>inflateInternal(inflater, R.layout.fragment_mti_download_termotel_temp, null, false, component);
  }

  public static FragmentMtiDownloadTermotelTempBinding bind(@NonNull View view) {
    // For a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMtiDownloadTermotelTempBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind checks the view against the termotel layout id, and the cast assumes that
    // layout.
    return (FragmentMtiDownloadTermotelTempBinding)bind(component, view, R.layout.fragment_mti_download_termotel_temp);
  }
}
