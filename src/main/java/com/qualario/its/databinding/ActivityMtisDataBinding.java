/*
 * Declares the typed holder for the activity_mtis_data layout: two buttons, a RecyclerView and
 * five TextViews, plus a bindable MtisDataViewModel slot. The inflate overloads create the view
 * tree from that layout id through ViewDataBinding.inflateInternal, and the bind overloads wrap an
 * existing root through ViewDataBinding.bind. A concrete subclass passes the views in order and
 * implements setViewModel, which writes the field getViewModel returns.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualario.its.R;
import com.qualario.its.ui.main.ui.bases.linkdeviceconnected.MtisDataViewModel;

public abstract class ActivityMtisDataBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEnlazarDispositivo;

  @NonNull
  public final Button btnUnlinkDispositivo;

  /**
   * The list whose adapter the binding sets from the model, rather than the fields being set by
   * hand.
   */
  @NonNull
  public final RecyclerView deviceListAdapterLinked;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvBootloader;

  @NonNull
  public final TextView tvIcanConectado;

  @NonNull
  public final TextView tvLibFirm;

  @NonNull
  public final TextView tvVersionFirm;

  /**
   * Null until setViewModel runs; this is the value the binding reads when it fills the list
   * adapter.
   */
  @Bindable
  protected MtisDataViewModel mViewModel;

  /**
   * Positional parameters: the five TextViews share a type, so passing them in the wrong order
   * compiles but swaps labels.
   */
  protected ActivityMtisDataBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnEnlazarDispositivo, Button btnUnlinkDispositivo, RecyclerView deviceListAdapterLinked, TextView textTitle, TextView tvBootloader, TextView tvIcanConectado, TextView tvLibFirm, TextView tvVersionFirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnlazarDispositivo = btnEnlazarDispositivo;
    this.btnUnlinkDispositivo = btnUnlinkDispositivo;
    this.deviceListAdapterLinked = deviceListAdapterLinked;
    this.textTitle = textTitle;
    this.tvBootloader = tvBootloader;
    this.tvIcanConectado = tvIcanConectado;
    this.tvLibFirm = tvLibFirm;
    this.tvVersionFirm = tvVersionFirm;
  }

  /**
   * Concrete bindings implement this, and may mark bindings dirty so the view updates.
   */
  public abstract void setViewModel(@Nullable MtisDataViewModel viewModel);

  @Nullable
  public MtisDataViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component and delegates to the four-argument form.
   */
  @NonNull
  public static ActivityMtisDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMtisDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_mtis_data under root; the view is added to root only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityMtisDataBinding>inflateInternal(inflater, R.layout.activity_mtis_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMtisDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMtisDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root is detached.
    return ViewDataBinding.<ActivityMtisDataBinding>inflateInternal(inflater, R.layout.activity_mtis_data, null, false, component);
  }

  public static ActivityMtisDataBinding bind(@NonNull View view) {
    // Wraps an inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMtisDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the generic bind is cast to this layout's binding type.
    return (ActivityMtisDataBinding)bind(component, view, R.layout.activity_mtis_data);
  }
}
