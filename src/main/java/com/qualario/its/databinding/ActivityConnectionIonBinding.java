/*
 * Base binding type for the Ion connection layout. It exposes one TextView by id plus the view
 * model slot. Static factories inflate the layout or wrap a view already inflated from it. Every
 * path ends in ViewDataBinding with R.layout.activity_connection_ion, which picks the concrete
 * binding.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;
import com.qualario.its.ui.connection.ion.connection.ConnectionIonViewModel;

public abstract class ActivityConnectionIonBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  /**
   * Stored by the subclass's setViewModel and returned by getViewModel; null until one is set.
   */
  @Bindable
  protected ConnectionIonViewModel mViewModel;

  /**
   * text is the only view with an id; the subclass passes it in already found, and
   * _localFieldCount is its count of watched slots.
   */
  protected ActivityConnectionIonBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  public abstract void setViewModel(@Nullable ConnectionIonViewModel viewModel);

  @Nullable
  public ConnectionIonViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot decides whether the tree joins root; when it is false, root only provides layout
   * parameters.
   */
  @NonNull
  public static ActivityConnectionIonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConnectionIonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConnectionIonBinding>inflateInternal(inflater, R.layout.activity_connection_ion, root, attachToRoot, component);
  }

  /**
   * Creates a detached tree with no parent, so the caller must add getRoot() where it is needed.
   */
  @NonNull
  public static ActivityConnectionIonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConnectionIonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityConnectionIonBinding>inflateInternal(inflater, R.layout.activity_connection_ion, null, false, component);
  }

  /**
   * The view must already be inflated from activity_connection_ion, because the lookup uses that
   * layout id.
   */
  public static ActivityConnectionIonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectionIonBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityConnectionIonBinding)bind(component, view, R.layout.activity_connection_ion);
  }
}
