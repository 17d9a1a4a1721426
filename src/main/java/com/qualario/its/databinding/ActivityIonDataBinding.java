/*
 * Holds typed references to the views of the activity_ion_data layout, one final field per view
 * with an id, plus a bindable IonLinkViewModel slot. The static inflate and bind methods pass the
 * layout id to ViewDataBinding. ViewDataBinding builds the concrete subclass and hands each
 * located view back through the protected constructor. The view model is stored and returned here,
 * but the subclass's setViewModel assigns it and decides what rebinding follows. Views stay fixed
 * for the binding's lifetime, while the view model can be replaced at any time.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualario.its.R;
import com.qualario.its.ui.connection.ion.link.IonLinkViewModel;

/**
 * Abstract so that layout-specific wiring such as setVariable and executeBindings lives in a
 * subclass. The constructor is protected, so callers obtain instances through the static factories
 * below.
 */
public abstract class ActivityIonDataBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEnlazarDispositivo;

  @NonNull
  public final Button btnUnlinkDispositivo;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Holds the RecyclerView itself. During binding the subclass sets its adapter from the view
   * model.
   */
  @NonNull
  public final RecyclerView deviceListAdapter;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivDisconnect;

  @NonNull
  public final LinearLayout llAdjust;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final FrameLayout llDisconnect;

  @NonNull
  public final LinearLayout llFirmware;

  @NonNull
  public final LinearLayout llMatricula;

  @NonNull
  public final ConstraintLayout llSatellite;

  @NonNull
  public final LinearLayout llSerial;

  @NonNull
  public final ConstraintLayout llTopbar;

  @NonNull
  public final TextView tvAdjust;

  @NonNull
  public final TextView tvAdjustTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvFirmware;

  @NonNull
  public final TextView tvFirmwareTitle;

  @NonNull
  public final TextView tvIcanConectado;

  @NonNull
  public final TextView tvIdDevice;

  @NonNull
  public final TextView tvLoadingDeviceList2;

  @NonNull
  public final TextView tvMatricula;

  @NonNull
  public final TextView tvMatriculaTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSatellite;

  @NonNull
  public final TextView tvSatelliteTitle;

  @NonNull
  public final TextView tvSerial;

  @NonNull
  public final TextView tvSerialTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTipeDevice;

  /**
   * Null until a subclass's setViewModel assigns it. getViewModel returns this reference as is.
   */
  @Bindable
  protected IonLinkViewModel mViewModel;

  /**
   * Stores each view passed by the subclass, in parameter order. Many parameters share a type, so
   * the caller must keep exactly this order: a swap still compiles and silently attaches a field
   * to the wrong view. _localFieldCount is the number of observable fields the base class tracks.
   */
  protected ActivityIonDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnEnlazarDispositivo, Button btnUnlinkDispositivo,
      ConstraintLayout constraintLayout, RecyclerView deviceListAdapter, ImageView imageView2,
      ImageView ivDisconnect, LinearLayout llAdjust, LinearLayout llDate, FrameLayout llDisconnect,
      LinearLayout llFirmware, LinearLayout llMatricula, ConstraintLayout llSatellite,
      LinearLayout llSerial, ConstraintLayout llTopbar, TextView tvAdjust, TextView tvAdjustTitle,
      TextView tvDate, TextView tvDateTitle, TextView tvFirmware, TextView tvFirmwareTitle,
      TextView tvIcanConectado, TextView tvIdDevice, TextView tvLoadingDeviceList2,
      TextView tvMatricula, TextView tvMatriculaTitle, TextView tvName, TextView tvSatellite,
      TextView tvSatelliteTitle, TextView tvSerial, TextView tvSerialTitle, TextView tvStatus,
      TextView tvTipeDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnlazarDispositivo = btnEnlazarDispositivo;
    this.btnUnlinkDispositivo = btnUnlinkDispositivo;
    this.constraintLayout = constraintLayout;
    this.deviceListAdapter = deviceListAdapter;
    this.imageView2 = imageView2;
    this.ivDisconnect = ivDisconnect;
    this.llAdjust = llAdjust;
    this.llDate = llDate;
    this.llDisconnect = llDisconnect;
    this.llFirmware = llFirmware;
    this.llMatricula = llMatricula;
    this.llSatellite = llSatellite;
    this.llSerial = llSerial;
    this.llTopbar = llTopbar;
    this.tvAdjust = tvAdjust;
    this.tvAdjustTitle = tvAdjustTitle;
    this.tvDate = tvDate;
    this.tvDateTitle = tvDateTitle;
    this.tvFirmware = tvFirmware;
    this.tvFirmwareTitle = tvFirmwareTitle;
    this.tvIcanConectado = tvIcanConectado;
    this.tvIdDevice = tvIdDevice;
    this.tvLoadingDeviceList2 = tvLoadingDeviceList2;
    this.tvMatricula = tvMatricula;
    this.tvMatriculaTitle = tvMatriculaTitle;
    this.tvName = tvName;
    this.tvSatellite = tvSatellite;
    this.tvSatelliteTitle = tvSatelliteTitle;
    this.tvSerial = tvSerial;
    this.tvSerialTitle = tvSerialTitle;
    this.tvStatus = tvStatus;
    this.tvTipeDevice = tvTipeDevice;
  }

  /**
   * Implemented per layout. The subclass stores the model and decides whether a rebind is
   * scheduled.
   */
  public abstract void setViewModel(@Nullable IonLinkViewModel ViewModel);

  @Nullable
  public IonLinkViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates activity_ion_data with the default DataBindingComponent. When attachToRoot is false,
   * root only supplies layout params and the new view is not added to it.
   */
  @NonNull
  public static ActivityIonDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityIonDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and lets DataBindingUtil build, from the inflated tree,
    // the binding class registered for activity_ion_data.
    return ViewDataBinding.<ActivityIonDataBinding>inflateInternal(inflater, R.layout.activity_ion_data, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place binding.getRoot() in a
   * hierarchy itself.
   */
  @NonNull
  public static ActivityIonDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIonDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityIonDataBinding>inflateInternal(inflater, R.layout.activity_ion_data, null, false, component);
  }

  /**
   * Binds an already inflated view tree. That tree must come from activity_ion_data, since the
   * layout id passed along selects the subclass.
   */
  public static ActivityIonDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ActivityIonDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the base class with this layout id. The cast relies on the base returning the
    // binding class registered for that id.
    return (ActivityIonDataBinding)bind(component, view, R.layout.activity_ion_data);
  }
}
