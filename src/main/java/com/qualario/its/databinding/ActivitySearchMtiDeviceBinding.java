/*
 * Declares the view fields and the view-model slot for the activity_search_mti_device layout under
 * the data binding library. setViewModel is left abstract for the concrete subclass, which reacts
 * to the model's LiveData. Every inflate and bind overload funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(), and the protected
 * constructor leaves these factories as the way in.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualario.its.R;
import com.qualario.its.ui.connection.mti.search.MtiDevicesViewModel;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class ActivitySearchMtiDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final RecyclerView devicesList;

  @NonNull
  public final ImageView ivStartScand;

  @NonNull
  public final AVLoadingIndicatorView livIndicator;

  @NonNull
  public final LinearLayout llConnect;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvDeviceAlias;

  @NonNull
  public final TextView tvDeviceAliasLabel;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceIdLabel;

  @Bindable
  protected MtiDevicesViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
   * view arguments arrive already resolved from the layout and are stored positionally.
   */
  protected ActivitySearchMtiDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clInfo, RecyclerView devicesList, ImageView ivStartScand,
      AVLoadingIndicatorView livIndicator, LinearLayout llConnect, SearchView searchView,
      TextView tvDeviceAlias, TextView tvDeviceAliasLabel, TextView tvDeviceId,
      TextView tvDeviceIdLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clInfo = clInfo;
    this.devicesList = devicesList;
    this.ivStartScand = ivStartScand;
    this.livIndicator = livIndicator;
    this.llConnect = llConnect;
    this.searchView = searchView;
    this.tvDeviceAlias = tvDeviceAlias;
    this.tvDeviceAliasLabel = tvDeviceAliasLabel;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceIdLabel = tvDeviceIdLabel;
  }

  /**
   * The subclass stores the model, marks it dirty and requests a rebind, rather than writing to
   * the views right away.
   */
  public abstract void setViewModel(@Nullable MtiDevicesViewModel viewModel);

  @Nullable
  public MtiDevicesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySearchMtiDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySearchMtiDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchMtiDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root with the caller's attach choice and returns the binding tied to the new
    // view tree.
    return ViewDataBinding.<ActivitySearchMtiDeviceBinding>inflateInternal(inflater, R.layout.activity_search_mti_device, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySearchMtiDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchMtiDeviceBinding>inflateInternal(inflater, R.layout.activity_search_mti_device, null, false, component);
  }

  /**
   * Binds a view that already holds this layout, using the default component.
   */
  public static ActivitySearchMtiDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchMtiDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_search_mti_device.
    return (ActivitySearchMtiDeviceBinding)bind(component, view, R.layout.activity_search_mti_device);
  }
}
