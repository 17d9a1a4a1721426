/*
 * Declares the typed binding for the fragment_device_gprs_state layout. It holds one final
 * reference for each layout view that has an id, plus a protected slot for a StateGprsViewModel.
 * The constructor only copies the views it receives into fields. Finding the views and binding the
 * view model are left to the subclass that implements setViewModel. The static inflate methods
 * build a new view tree from the layout, and the bind methods attach a binding to a view tree that
 * already exists. The overloads that take no component pass DataBindingUtil's default component on
 * to the deprecated overloads that accept one.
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
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.state.StateGprsViewModel;

public abstract class FragmentDeviceGprsStateBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEquipoDeFrio;

  @NonNull
  public final ConstraintLayout clMatriculaDevice;

  @NonNull
  public final ConstraintLayout clZona1;

  @NonNull
  public final ConstraintLayout clZona11;

  @NonNull
  public final ConstraintLayout clZona2;

  @NonNull
  public final ConstraintLayout clZona22;

  @NonNull
  public final ConstraintLayout clZona3;

  @NonNull
  public final ConstraintLayout clZona33;

  /**
   * This field is a TextView, unlike the other cl-prefixed fields, which are ConstraintLayouts.
   * Code that casts or styles it must treat it as text.
   */
  @NonNull
  public final TextView clZona4;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  /**
   * Despite its name, this field is the RecyclerView itself. It is the only view whose content the
   * implementation class binds, by setting the view model's connected-devices adapter on it.
   */
  @NonNull
  public final RecyclerView deviceListAdapter;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView ivDeviceConnected;

  @NonNull
  public final ImageView ivDisconnect;

  @NonNull
  public final ImageView ivMatriculaNueva;

  @NonNull
  public final ImageView ivPrint;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView tvAdjust;

  @NonNull
  public final TextView tvConsignaTitleZona1;

  @NonNull
  public final TextView tvConsignaZona1;

  @NonNull
  public final TextView tvConsignaZona2;

  @NonNull
  public final TextView tvConsignaZona2Title;

  @NonNull
  public final TextView tvFechaRecepcionDatos;

  @NonNull
  public final TextView tvLoadingDeviceList2;

  @NonNull
  public final TextView tvMatricula;

  @NonNull
  public final TextView tvModoMotor2;

  @NonNull
  public final TextView tvModoMotorTitle1;

  @NonNull
  public final TextView tvModoMotorTitle2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSatellite;

  @NonNull
  public final TextView tvTitleModoMotor2;

  @NonNull
  public final TextView tvTitleTipeZona2;

  @NonNull
  public final TextView tvZona1Motor;

  @NonNull
  public final TextView tvZona2Motor;

  @NonNull
  public final TextView tvZona2Number;

  @NonNull
  public final TextView tvZona3Number;

  /**
   * Holds the view model last passed to setViewModel. It is protected so the implementing subclass
   * can assign it, and it is null until that happens.
   */
  @Bindable
  protected StateGprsViewModel mViewModel;

  /**
   * The view parameters follow the field order, not the layout order. Many of them share a type,
   * so a subclass that passes two TextViews in the wrong order still compiles but swaps their
   * fields. _localFieldCount is the number of observable fields the subclass tracks, passed on to
   * ViewDataBinding.
   */
  protected FragmentDeviceGprsStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEquipoDeFrio, ConstraintLayout clMatriculaDevice, ConstraintLayout clZona1,
      ConstraintLayout clZona11, ConstraintLayout clZona2, ConstraintLayout clZona22,
      ConstraintLayout clZona3, ConstraintLayout clZona33, TextView clZona4,
      ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout6,
      RecyclerView deviceListAdapter, ImageView imageView2, ImageView imageView5,
      ImageView imageView9, ImageView ivDeviceConnected, ImageView ivDisconnect,
      ImageView ivMatriculaNueva, ImageView ivPrint, TextView textView39, TextView textView4,
      TextView textView40, TextView textView41, TextView textView44, TextView textView45,
      TextView tvAdjust, TextView tvConsignaTitleZona1, TextView tvConsignaZona1,
      TextView tvConsignaZona2, TextView tvConsignaZona2Title, TextView tvFechaRecepcionDatos,
      TextView tvLoadingDeviceList2, TextView tvMatricula, TextView tvModoMotor2,
      TextView tvModoMotorTitle1, TextView tvModoMotorTitle2, TextView tvName, TextView tvSatellite,
      TextView tvTitleModoMotor2, TextView tvTitleTipeZona2, TextView tvZona1Motor,
      TextView tvZona2Motor, TextView tvZona2Number, TextView tvZona3Number) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEquipoDeFrio = clEquipoDeFrio;
    this.clMatriculaDevice = clMatriculaDevice;
    this.clZona1 = clZona1;
    this.clZona11 = clZona11;
    this.clZona2 = clZona2;
    this.clZona22 = clZona22;
    this.clZona3 = clZona3;
    this.clZona33 = clZona33;
    this.clZona4 = clZona4;
    this.constraintLayout4 = constraintLayout4;
    this.constraintLayout6 = constraintLayout6;
    this.deviceListAdapter = deviceListAdapter;
    this.imageView2 = imageView2;
    this.imageView5 = imageView5;
    this.imageView9 = imageView9;
    this.ivDeviceConnected = ivDeviceConnected;
    this.ivDisconnect = ivDisconnect;
    this.ivMatriculaNueva = ivMatriculaNueva;
    this.ivPrint = ivPrint;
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
    this.tvFechaRecepcionDatos = tvFechaRecepcionDatos;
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
   * The implementation stores the view model, marks it dirty and requests a rebind. The views
   * change only on the next binding pass, not during this call.
   */
  public abstract void setViewModel(@Nullable StateGprsViewModel viewModel);

  @Nullable
  public StateGprsViewModel getViewModel() {
    // Returns exactly what setViewModel last stored, so it returns null before the first call.
    return mViewModel;
  }

  @NonNull
  public static FragmentDeviceGprsStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the inflated tree is added to root. If it is false, root is only
    // used to build the layout parameters for the tree's top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceGprsStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding for it. The cast comes from the
    // type argument, so this layout must map to this binding type.
    return ViewDataBinding.<FragmentDeviceGprsStateBinding>inflateInternal(inflater, R.layout.fragment_device_gprs_state, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceGprsStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so any layout parameters on the layout's top view are not
    // resolved until the caller adds the tree to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceGprsStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with root null and attachToRoot false.
    return ViewDataBinding.<FragmentDeviceGprsStateBinding>inflateInternal(inflater, R.layout.fragment_device_gprs_state, null, false, component);
  }

  public static FragmentDeviceGprsStateBinding bind(@NonNull View view) {
    // For a view tree that is already inflated; the view must be the root of a
    // fragment_device_gprs_state layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceGprsStateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for this layout, then narrows the returned ViewDataBinding
    // to this type.
    return (FragmentDeviceGprsStateBinding)bind(component, view, R.layout.fragment_device_gprs_state);
  }
}
