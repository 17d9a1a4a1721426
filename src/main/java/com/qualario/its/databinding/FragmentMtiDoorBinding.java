/*
 * Holds typed references to the views of the door alarm layout, plus a slot for its view model.
 * Callers get an instance from the static inflate or bind factories, which hand the layout
 * resource to the data binding runtime. The runtime builds the concrete subclass, and that
 * subclass fills every view field through the constructor and implements setViewModel. The view
 * fields are final and set once. getViewModel returns whatever setViewModel last stored, or null
 * before any call.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;
import com.qualario.its.ui.main.ui.bases.dooralarm.DoorAlarmViewModel;
import com.androchef.happytimer.countdowntimer.CircularCountDownView;

public abstract class FragmentMtiDoorBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAlarmTemporal;

  @NonNull
  public final Button btnDesactivateAlarmDevice;

  @NonNull
  public final Button btnStatusAlarmDoor;

  @NonNull
  public final CircularCountDownView circularCountDownView;

  @NonNull
  public final ConstraintLayout clStatusDoor;

  @NonNull
  public final ImageView ivDisconnect;

  @NonNull
  public final ImageView ivDoorStatus;

  @NonNull
  public final FrameLayout llDisconnect;

  @NonNull
  public final LinearLayout llStateAlarmDoor;

  @NonNull
  public final LinearLayout llStateDeshAlarm;

  @NonNull
  public final ConstraintLayout llTopbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStateAlarmDesh;

  @NonNull
  public final TextView tvStateAlarmDeshTitle;

  @NonNull
  public final TextView tvStateAlarmDoor;

  @NonNull
  public final TextView tvStateAlarmDoorTitle;

  @NonNull
  public final TextView tvStatusDoor;

  @Bindable
  protected DoorAlarmViewModel mViewModel;

  /**
   * The subclass passes each view in exactly this parameter order. Several parameters share a type
   * (three Buttons, seven TextViews), so two swapped arguments would still compile but would wire
   * the wrong widgets to the fields.
   */
  protected FragmentMtiDoorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAlarmTemporal, Button btnDesactivateAlarmDevice, Button btnStatusAlarmDoor,
      CircularCountDownView circularCountDownView, ConstraintLayout clStatusDoor,
      ImageView ivDisconnect, ImageView ivDoorStatus, FrameLayout llDisconnect,
      LinearLayout llStateAlarmDoor, LinearLayout llStateDeshAlarm, ConstraintLayout llTopbar,
      ProgressBar progressBar, TextView textView51, TextView tvName, TextView tvStateAlarmDesh,
      TextView tvStateAlarmDeshTitle, TextView tvStateAlarmDoor, TextView tvStateAlarmDoorTitle,
      TextView tvStatusDoor) {
    // The base constructor records the component, the root view and how many observable fields the
    // subclass watches. It must run before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAlarmTemporal = btnAlarmTemporal;
    this.btnDesactivateAlarmDevice = btnDesactivateAlarmDevice;
    this.btnStatusAlarmDoor = btnStatusAlarmDoor;
    this.circularCountDownView = circularCountDownView;
    this.clStatusDoor = clStatusDoor;
    this.ivDisconnect = ivDisconnect;
    this.ivDoorStatus = ivDoorStatus;
    this.llDisconnect = llDisconnect;
    this.llStateAlarmDoor = llStateAlarmDoor;
    this.llStateDeshAlarm = llStateDeshAlarm;
    this.llTopbar = llTopbar;
    this.progressBar = progressBar;
    this.textView51 = textView51;
    this.tvName = tvName;
    this.tvStateAlarmDesh = tvStateAlarmDesh;
    this.tvStateAlarmDeshTitle = tvStateAlarmDeshTitle;
    this.tvStateAlarmDoor = tvStateAlarmDoor;
    this.tvStateAlarmDoorTitle = tvStateAlarmDoorTitle;
    this.tvStatusDoor = tvStatusDoor;
  }

  /**
   * Left abstract because the concrete binding decides what else happens when the model changes,
   * beyond keeping it in mViewModel.
   */
  public abstract void setViewModel(@Nullable DoorAlarmViewModel viewModel);

  @Nullable
  public DoorAlarmViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the app-wide default binding component and delegates to the four-argument overload.
   */
  @NonNull
  public static FragmentMtiDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMtiDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentMtiDoorBinding>inflateInternal(inflater, R.layout.fragment_mti_door, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMtiDoorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root keeps no parent-derived layout parameters
    // until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMtiDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false for attachToRoot give a detached view tree that the caller must add to
    // a container itself.
    return ViewDataBinding.<FragmentMtiDoorBinding>inflateInternal(inflater, R.layout.fragment_mti_door, null, false, component);
  }

  /**
   * For a view already inflated from this layout; it is the usual path when a view exists before
   * its binding.
   */
  public static FragmentMtiDoorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMtiDoorBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks the view up against the door layout id. The cast assumes the view came
    // from that layout.
    return (FragmentMtiDoorBinding)bind(component, view, R.layout.fragment_mti_door);
  }
}
