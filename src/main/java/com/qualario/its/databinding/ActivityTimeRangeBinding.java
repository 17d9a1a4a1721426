/*
 * Wraps the time-range screen's layout so its views can be used as typed fields instead of
 * repeated lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * finds each of the nine required children by ID and constructs the object only when all are
 * present. Otherwise it throws, naming the first absent view. All fields are final and set once by
 * the private constructor, so a returned binding always holds a complete set of views.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualario.its.R;

/**
 * Holds the layout root and nine child views; getRoot exposes the ConstraintLayout root for
 * callers to display.
 */
public final class ActivityTimeRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final ImageView ivSwitchTime;

  @NonNull
  public final LinearLayout llEndTime;

  @NonNull
  public final LinearLayout llStartTime;

  @NonNull
  public final RecyclerView rvEndTime;

  @NonNull
  public final RecyclerView rvStartTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field can be null.
   */
  private ActivityTimeRangeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivOk, @NonNull ImageView ivSwitchTime, @NonNull LinearLayout llEndTime,
      @NonNull LinearLayout llStartTime, @NonNull RecyclerView rvEndTime,
      @NonNull RecyclerView rvStartTime, @NonNull TextView tvEndTime,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivOk = ivOk;
    this.ivSwitchTime = ivSwitchTime;
    this.llEndTime = llEndTime;
    this.llStartTime = llStartTime;
    this.rvEndTime = rvEndTime;
    this.rvStartTime = rvStartTime;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, and its layout attributes have no parent to
    // build LayoutParams against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams are built for it; attaching happens separately so
    // that inflate returns the layout's own root, which bind expects, rather than the parent.
    // Passing attachToParent as true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_time_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeRangeBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup leaves this block on its first null and skips the constructor call; for example,
    // if iv_back is found but iv_ok is not, id still holds R.id.iv_ok when control reaches the
    // error code below.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      ImageView ivOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.iv_switch_time;
      ImageView ivSwitchTime = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchTime == null) {
        break missingId;
      }

      id = R.id.ll_end_time;
      LinearLayout llEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llEndTime == null) {
        break missingId;
      }

      id = R.id.ll_start_time;
      LinearLayout llStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llStartTime == null) {
        break missingId;
      }

      id = R.id.rv_end_time;
      RecyclerView rvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (rvEndTime == null) {
        break missingId;
      }

      id = R.id.rv_start_time;
      RecyclerView rvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (rvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityTimeRangeBinding((ConstraintLayout) rootView, ivBack, ivOk, ivSwitchTime,
          llEndTime, llStartTime, rvEndTime, rvStartTime, tvEndTime, tvStartTime);
    }
    // Reached only after a break; getResourceName turns the numeric ID into its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
