/*
 * Declares the data-binding surface of the ATP-mode fragment layout: eleven view fields plus a
 * bindable AtpModeViewModel. The static inflate and bind factories all funnel into
 * ViewDataBinding's inflateInternal or bind with R.layout.fragment_atpr, which construct the
 * concrete subclass. The non-deprecated overloads only add DataBindingUtil's default component.
 * setViewModel is abstract, so the concrete class decides how a new model marks views dirty and
 * schedules a rebind.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualario.its.R;
import com.qualario.its.ui.main.ui.bases.atpmode.AtpModeViewModel;

public abstract class FragmentAtprBinding extends ViewDataBinding {
  @NonNull
  public final Button btnActivateLaboratoryMode;

  @NonNull
  public final Button btnForzeUpdateAtpMode;

  @NonNull
  public final Button btnUnavalibleLaboratoryMode;

  @NonNull
  public final ConstraintLayout constraintLayout8;

  @NonNull
  public final RecyclerView deviceListLabAdapter;

  @NonNull
  public final ImageView ivDisconnect;

  @NonNull
  public final FrameLayout llDisconnect;

  @NonNull
  public final ConstraintLayout llTopbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView tvName;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; stays null until a model
   * is set.
   */
  @Bindable
  protected AtpModeViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * arrive already looked up, taken from the subclass's mapped bindings array.
   */
  protected FragmentAtprBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnActivateLaboratoryMode, Button btnForzeUpdateAtpMode,
      Button btnUnavalibleLaboratoryMode, ConstraintLayout constraintLayout8,
      RecyclerView deviceListLabAdapter, ImageView ivDisconnect, FrameLayout llDisconnect,
      ConstraintLayout llTopbar, ProgressBar progressBar, TextView textView28, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnActivateLaboratoryMode = btnActivateLaboratoryMode;
    this.btnForzeUpdateAtpMode = btnForzeUpdateAtpMode;
    this.btnUnavalibleLaboratoryMode = btnUnavalibleLaboratoryMode;
    this.constraintLayout8 = constraintLayout8;
    this.deviceListLabAdapter = deviceListLabAdapter;
    this.ivDisconnect = ivDisconnect;
    this.llDisconnect = llDisconnect;
    this.llTopbar = llTopbar;
    this.progressBar = progressBar;
    this.textView28 = textView28;
    this.tvName = tvName;
  }

  /**
   * Implementations store the model in mViewModel and then request a rebind of the views that
   * depend on it.
   */
  public abstract void setViewModel(@Nullable AtpModeViewModel viewModel);

  @Nullable
  public AtpModeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAtprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component registered through DataBindingUtil, which may be null
    // when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAtprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_atpr under root, attaching it only when attachToRoot is
    // true, and returns the binding created for that layout.
    return ViewDataBinding.<FragmentAtprBinding>inflateInternal(inflater, R.layout.fragment_atpr, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAtprBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAtprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the returned root is detached.
    return ViewDataBinding.<FragmentAtprBinding>inflateInternal(inflater, R.layout.fragment_atpr, null, false, component);
  }

  public static FragmentAtprBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAtprBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a fragment_atpr layout, because bind picks the
    // binding class from that layout ID.
    return (FragmentAtprBinding)bind(component, view, R.layout.fragment_atpr);
  }
}
