/*
 * Declares the typed holder for the activity_device_select_details layout: nineteen view
 * references plus a bindable DeviceSelectDetailsViewModel slot. Every static inflate overload ends
 * in ViewDataBinding.inflateInternal with that layout id, and both bind overloads end in
 * ViewDataBinding.bind with the same id. A concrete subclass supplies the views in constructor
 * order and implements setViewModel. getViewModel only reads the protected field that the setter
 * writes.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qualario.its.R;
import com.qualario.its.ui.main.ui.bases.state.details.DeviceSelectDetailsViewModel;

public abstract class ActivityDeviceSelectDetailsBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so the reference stays the same
   * for the life of this binding.
   */
  @NonNull
  public final Button btnChangeAlias;

  @NonNull
  public final Button btnDeleteAlias;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final FloatingActionButton fabBack;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final Spinner spinner3;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView tvAliasNumber;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvDeviceNameTitle;

  @NonNull
  public final TextView tvDeviceStateTitle;

  @NonNull
  public final TextView tvSerialNumberTitle;

  @NonNull
  public final TextView tvSpinnerTitle;

  @NonNull
  public final TextView tvStatusDevices;

  @NonNull
  public final TextView tvTemperatureTitle;

  @NonNull
  public final TextView tvUbicacionTitle;

  @Bindable
  protected DeviceSelectDetailsViewModel mViewModel;

  /**
   * Views are positional: a subclass must pass them in exactly this order. Swapping two of the
   * same type, such as any two of the eleven TextViews, would still compile but wire the wrong
   * widget. _localFieldCount tells ViewDataBinding how many observable fields to track; the
   * implementation shown passes 0.
   */
  protected ActivityDeviceSelectDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnChangeAlias, Button btnDeleteAlias, Button button3, Button button4, FloatingActionButton fabBack, ImageView imageView14, Spinner spinner3, TextView textView30, TextView textView31, TextView tvAliasNumber, TextView tvDate, TextView tvDateTitle, TextView tvDeviceNameTitle, TextView tvDeviceStateTitle, TextView tvSerialNumberTitle, TextView tvSpinnerTitle, TextView tvStatusDevices, TextView tvTemperatureTitle, TextView tvUbicacionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeAlias = btnChangeAlias;
    this.btnDeleteAlias = btnDeleteAlias;
    this.button3 = button3;
    this.button4 = button4;
    this.fabBack = fabBack;
    this.imageView14 = imageView14;
    this.spinner3 = spinner3;
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.tvAliasNumber = tvAliasNumber;
    this.tvDate = tvDate;
    this.tvDateTitle = tvDateTitle;
    this.tvDeviceNameTitle = tvDeviceNameTitle;
    this.tvDeviceStateTitle = tvDeviceStateTitle;
    this.tvSerialNumberTitle = tvSerialNumberTitle;
    this.tvSpinnerTitle = tvSpinnerTitle;
    this.tvStatusDevices = tvStatusDevices;
    this.tvTemperatureTitle = tvTemperatureTitle;
    this.tvUbicacionTitle = tvUbicacionTitle;
  }

  /**
   * Kept abstract so each concrete binding decides whether storing a model also marks bindings
   * dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable DeviceSelectDetailsViewModel viewModel);

  @Nullable
  public DeviceSelectDetailsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Fills in the default binding component and defers to the four-argument overload.
   */
  @NonNull
  public static ActivityDeviceSelectDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceSelectDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Per LayoutInflater rules, root supplies layout params; the new view is added to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ActivityDeviceSelectDetailsBinding>inflateInternal(inflater, R.layout.activity_device_select_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceSelectDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the parentless overload below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceSelectDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is created detached and its root layout
    // params are not resolved against a container.
    return ViewDataBinding.<ActivityDeviceSelectDetailsBinding>inflateInternal(inflater, R.layout.activity_device_select_details, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; it should be the root of activity_device_select_details
   * so the cast in the overload below holds.
   */
  public static ActivityDeviceSelectDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceSelectDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind returns a ViewDataBinding, so the result is cast down to this type.
    return (ActivityDeviceSelectDetailsBinding)bind(component, view, R.layout.activity_device_select_details);
  }
}
