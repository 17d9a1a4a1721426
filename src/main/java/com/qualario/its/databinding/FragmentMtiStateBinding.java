/*
 * Declares the state screen's binding: a view-model slot holding a BaseStateViewModel, one public
 * final field per view with an ID in fragment_mti_state, and static helpers that inflate or bind
 * that layout. The constructor only stores the views it is given, and the subclass decides through
 * the abstract setViewModel how the view model reaches them. Every helper ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_mti_state. The overloads that
 * take no component use DataBindingUtil.getDefaultComponent().
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualario.its.R;
import com.qualario.its.ui.main.ui.bases.state.BaseStateViewModel;

public abstract class FragmentMtiStateBinding extends ViewDataBinding {
  /**
   * Bindable so listeners can be told when it changes. It is written only through the subclass's
   * setViewModel, read through getViewModel, and may be null.
   */
  @Bindable
  protected BaseStateViewModel mViewModel;

  /**
   * Container fields; each holds the layout's view of that ID and stays fixed for the life of the
   * binding.
   */
  public final ConstraintLayout clEquipoDeFrio;

  public final ConstraintLayout clIcold;

  public final ConstraintLayout clMatriculaDevice;

  public final ConstraintLayout clZona1;

  public final ConstraintLayout clZona11;

  public final ConstraintLayout clZona2;

  public final ConstraintLayout clZona22;

  public final ConstraintLayout clZona3;

  public final ConstraintLayout clZona33;

  /**
   * Typed as a TextView, unlike the cl-prefixed fields above it.
   */
  public final TextView clZona4;

  public final ConstraintLayout constraintLayout10;

  public final ConstraintLayout constraintLayout4;

  public final ConstraintLayout constraintLayout6;

  /**
   * Both are RecyclerView handles; this class never sets their adapters.
   */
  public final RecyclerView deviceListAdapter;

  public final RecyclerView deviceListAdapteriCold;

  /**
   * Image handles taken from the layout; this class sets no images or click handlers on them.
   */
  public final ImageView imageView17;

  public final ImageView imageView18;

  public final ImageView imageView2;

  public final ImageView imageView25;

  public final ImageView imageView5;

  public final ImageView imageView9;

  public final ImageView ivDeviceConnected;

  public final ImageView ivDisconnect;

  public final ImageView ivMatriculaNueva;

  public final ImageView ivPrint;

  /**
   * Text handles named after their IDs in the layout; this class never writes their text.
   */
  public final TextView textView13;

  public final TextView textView29;

  public final TextView textView32;

  public final TextView textView33;

  public final TextView textView39;

  public final TextView textView4;

  public final TextView textView40;

  public final TextView textView41;

  public final TextView textView44;

  public final TextView textView45;

  /**
   * Further text handles; like every field here, each is assigned once in the constructor and
   * cannot be replaced.
   */
  public final TextView tvAdjust;

  public final TextView tvConsignaTitleZona1;

  public final TextView tvConsignaZona1;

  public final TextView tvConsignaZona2;

  public final TextView tvConsignaZona2Title;

  public final TextView tvLoadingDeviceList2;

  public final TextView tvMatricula;

  public final TextView tvModoMotor2;

  public final TextView tvModoMotorTitle1;

  public final TextView tvModoMotorTitle2;

  public final TextView tvName;

  public final TextView tvSatellite;

  public final TextView tvTitleModoMotor2;

  public final TextView tvTitleTipeZona2;

  public final TextView tvZona1Motor;

  public final TextView tvZona2Motor;

  public final TextView tvZona2Number;

  public final TextView tvZona3Number;

  /**
   * Parameters arrive sorted by field name and each is stored exactly once. The subclass supplies
   * them from the views the layout resolves, and _localFieldCount sets how many observable fields
   * the parent must watch.
   */
  protected FragmentMtiStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEquipoDeFrio, ConstraintLayout clIcold, ConstraintLayout clMatriculaDevice,
      ConstraintLayout clZona1, ConstraintLayout clZona11, ConstraintLayout clZona2,
      ConstraintLayout clZona22, ConstraintLayout clZona3, ConstraintLayout clZona33,
      TextView clZona4, ConstraintLayout constraintLayout10, ConstraintLayout constraintLayout4,
      ConstraintLayout constraintLayout6, RecyclerView deviceListAdapter,
      RecyclerView deviceListAdapteriCold, ImageView imageView17, ImageView imageView18,
      ImageView imageView2, ImageView imageView25, ImageView imageView5, ImageView imageView9,
      ImageView ivDeviceConnected, ImageView ivDisconnect, ImageView ivMatriculaNueva,
      ImageView ivPrint, TextView textView13, TextView textView29, TextView textView32,
      TextView textView33, TextView textView39, TextView textView4, TextView textView40,
      TextView textView41, TextView textView44, TextView textView45, TextView tvAdjust,
      TextView tvConsignaTitleZona1, TextView tvConsignaZona1, TextView tvConsignaZona2,
      TextView tvConsignaZona2Title, TextView tvLoadingDeviceList2, TextView tvMatricula,
      TextView tvModoMotor2, TextView tvModoMotorTitle1, TextView tvModoMotorTitle2,
      TextView tvName, TextView tvSatellite, TextView tvTitleModoMotor2, TextView tvTitleTipeZona2,
      TextView tvZona1Motor, TextView tvZona2Motor, TextView tvZona2Number,
      TextView tvZona3Number) {
    // The parent receives the root and field count; the view fields that follow are assigned once
    // each and never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.clEquipoDeFrio = clEquipoDeFrio;
    this.clIcold = clIcold;
    this.clMatriculaDevice = clMatriculaDevice;
    this.clZona1 = clZona1;
    this.clZona11 = clZona11;
    this.clZona2 = clZona2;
    this.clZona22 = clZona22;
    this.clZona3 = clZona3;
    this.clZona33 = clZona33;
    this.clZona4 = clZona4;
    this.constraintLayout10 = constraintLayout10;
    this.constraintLayout4 = constraintLayout4;
    this.constraintLayout6 = constraintLayout6;
    this.deviceListAdapter = deviceListAdapter;
    this.deviceListAdapteriCold = deviceListAdapteriCold;
    this.imageView17 = imageView17;
    this.imageView18 = imageView18;
    this.imageView2 = imageView2;
    this.imageView25 = imageView25;
    this.imageView5 = imageView5;
    this.imageView9 = imageView9;
    this.ivDeviceConnected = ivDeviceConnected;
    this.ivDisconnect = ivDisconnect;
    this.ivMatriculaNueva = ivMatriculaNueva;
    this.ivPrint = ivPrint;
    this.textView13 = textView13;
    this.textView29 = textView29;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView39 = textView39;
    this.textView4 = textView4;
    this.textView40 = textView40;
    this.textView41 = textView41;
    this.textView44 = textView44;
    this.textView45 = textView45;
    this.tvAdjust = tvAdjust;
    this.tvConsignaTitleZona1 = tvConsignaTitleZona1;
    this.tvConsignaZona1 = tvConsignaZona1;
    this.tvConsignaZona2 = tvConsignaZona2;
    this.tvConsignaZona2Title = tvConsignaZona2Title;
    this.tvLoadingDeviceList2 = tvLoadingDeviceList2;
    this.tvMatricula = tvMatricula;
    this.tvModoMotor2 = tvModoMotor2;
    this.tvModoMotorTitle1 = tvModoMotorTitle1;
    this.tvModoMotorTitle2 = tvModoMotorTitle2;
    this.tvName = tvName;
    this.tvSatellite = tvSatellite;
    this.tvTitleModoMotor2 = tvTitleModoMotor2;
    this.tvTitleTipeZona2 = tvTitleTipeZona2;
    this.tvZona1Motor = tvZona1Motor;
    this.tvZona2Motor = tvZona2Motor;
    this.tvZona2Number = tvZona2Number;
    this.tvZona3Number = tvZona3Number;
  }

  /**
   * Left to the subclass, which decides how the view model is stored and applied to the views.
   */
  public abstract void setViewModel(@Nullable BaseStateViewModel viewModel);

  @Nullable
  public BaseStateViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null if none was set.
    return mViewModel;
  }

  @NonNull
  public static FragmentMtiStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component, keeping root and attachToRoot
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMtiStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentMtiStateBinding>inflateInternal(inflater, R.layout.fragment_mti_state, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMtiStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMtiStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the returned binding's root view has no parent and must be added
    // by the caller.
    return ViewDataBinding.<FragmentMtiStateBinding>inflateInternal(inflater, R.layout.fragment_mti_state, null, false, component);
  }

  public static FragmentMtiStateBinding bind(@NonNull View view) {
    // Binds an existing view instead of inflating, for cases where the layout has already been
    // inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMtiStateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_mti_state.
    return (FragmentMtiStateBinding)bind(component, view, R.layout.fragment_mti_state);
  }
}
