/*
 * Declares the data-binding surface of the GPRS device historic screen. It has fifteen view fields
 * and a bindable HistoricGprsViewModel. The fields include a CalendarLayout and CalendarView from
 * the com.haibin.calendarview library, a RecyclerView, and start and end time text views. Every
 * inflate and bind factory routes into ViewDataBinding with
 * R.layout.fragment_device_gprs_historic, and the concrete class built there implements
 * setViewModel. The non-deprecated overloads differ only in supplying DataBindingUtil's default
 * component.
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
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.HistoricGprsViewModel;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public abstract class FragmentDeviceGprsHistoricBinding extends ViewDataBinding {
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
   * Despite the tv prefix, tvMonthYear and tvTimeRange are LinearLayouts, so they must be used as
   * containers, not set with text.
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
   * Set by the concrete class's setViewModel and read back through getViewModel; null until a
   * model is assigned.
   */
  @Bindable
  protected HistoricGprsViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches. The
   * fifteen views arrive already looked up, in the order the fields are declared.
   */
  protected FragmentDeviceGprsHistoricBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CalendarLayout calendarLayout, CalendarView calendarView,
      ImageView ivTime, ProgressBar progressBar, RecyclerView recyclerView, ImageView report,
      RelativeLayout rlTool, TextView tvDay, TextView tvEndTime, TextView tvMonth,
      LinearLayout tvMonthYear, TextView tvStartTime, LinearLayout tvTimeRange, TextView tvYear,
      ImageView update) {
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
   * The concrete class stores the model in mViewModel and schedules rebinding of any views whose
   * values depend on it.
   */
  public abstract void setViewModel(@Nullable HistoricGprsViewModel viewModel);

  @Nullable
  public HistoricGprsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDeviceGprsHistoricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload, using whatever default component DataBindingUtil holds,
    // possibly null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceGprsHistoricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the historic layout under root, attaching only when attachToRoot is
    // true, and returns the binding created for it.
    return ViewDataBinding.<FragmentDeviceGprsHistoricBinding>inflateInternal(inflater, R.layout.fragment_device_gprs_historic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceGprsHistoricBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below, with the default component supplied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceGprsHistoricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned root is detached until a caller adds it
    // somewhere.
    return ViewDataBinding.<FragmentDeviceGprsHistoricBinding>inflateInternal(inflater, R.layout.fragment_device_gprs_historic, null, false, component);
  }

  public static FragmentDeviceGprsHistoricBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceGprsHistoricBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when view is the root of fragment_device_gprs_historic, since bind
    // chooses the binding class from that layout ID.
    return (FragmentDeviceGprsHistoricBinding)bind(component, view, R.layout.fragment_device_gprs_historic);
  }
}
