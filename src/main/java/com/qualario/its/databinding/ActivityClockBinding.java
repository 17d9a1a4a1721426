package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualario.its.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityClockBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view bind received, not a new container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FloatingActionButton fabBack;

  @NonNull
  public final FloatingActionButton fabUpdate;

  @NonNull
  public final FrameLayout flCurrent;

  /**
   * Declared as LinearLayout, not FrameLayout. The view with id fl_new must therefore be a
   * LinearLayout or a subclass, or bind throws ClassCastException when it assigns the lookup
   * result.
   */
  @NonNull
  public final LinearLayout flNew;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final LinearLayout llNew;

  /**
   * Uses the framework android.widget.Switch. The view at switch_new must be that class or a
   * subclass of it for bind to succeed.
   */
  @NonNull
  public final Switch switchNew;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvCurrentTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvNewTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Sixteen positional parameters, three of them of type LinearLayout and seven of type TextView.
   * Swapping two of the same type in bind's call would still compile but would wire the wrong
   * views.
   */
  private ActivityClockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull FloatingActionButton fabBack,
      @NonNull FloatingActionButton fabUpdate, @NonNull FrameLayout flCurrent,
      @NonNull LinearLayout flNew, @NonNull ImageView ivNew, @NonNull LinearLayout llNew,
      @NonNull Switch switchNew, @NonNull TextView tvCurrent, @NonNull TextView tvCurrentTitle,
      @NonNull TextView tvMessage, @NonNull TextView tvNew, @NonNull TextView tvNewTitle,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.fabBack = fabBack;
    this.fabUpdate = fabUpdate;
    this.flCurrent = flCurrent;
    this.flNew = flNew;
    this.ivNew = ivNew;
    this.llNew = llNew;
    this.switchNew = switchNew;
    this.tvCurrent = tvCurrent;
    this.tvCurrentTitle = tvCurrentTitle;
    this.tvMessage = tvMessage;
    this.tvNew = tvNew;
    this.tvNewTitle = tvNewTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClockBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no layout params from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but false, so parent only shapes the layout params. The view is then attached
    // once by addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClockBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // id is declared outside the block so it survives the break and still names the failed lookup
    // when the throw runs.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.fab_back;
      FloatingActionButton fabBack = ViewBindings.findChildViewById(rootView, id);
      if (fabBack == null) {
        break missingId;
      }

      id = R.id.fab_update;
      FloatingActionButton fabUpdate = ViewBindings.findChildViewById(rootView, id);
      if (fabUpdate == null) {
        break missingId;
      }

      id = R.id.fl_current;
      FrameLayout flCurrent = ViewBindings.findChildViewById(rootView, id);
      if (flCurrent == null) {
        break missingId;
      }

      id = R.id.fl_new;
      LinearLayout flNew = ViewBindings.findChildViewById(rootView, id);
      if (flNew == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.ll_new;
      LinearLayout llNew = ViewBindings.findChildViewById(rootView, id);
      if (llNew == null) {
        break missingId;
      }

      id = R.id.switch_new;
      // Like every lookup here, this searches the children of rootView. A null result means no
      // view in that subtree carries switch_new.
      Switch switchNew = ViewBindings.findChildViewById(rootView, id);
      if (switchNew == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_current_title;
      TextView tvCurrentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTitle == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_new_title;
      TextView tvNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The root must itself be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityClockBinding((ConstraintLayout) rootView, clContainer, fabBack, fabUpdate,
          flCurrent, flNew, ivNew, llNew, switchNew, tvCurrent, tvCurrentTitle, tvMessage, tvNew,
          tvNewTitle, tvSubtitle, tvTitle);
    }
    // The message carries the full resource name, e.g. "com.qualario.its:id/switch_new", so it can be
    // matched against the XML directly.
    String missingId = rootView.getResources().getResourceName(id);
    // The lookups run in source order, so with both iv_new and tv_message missing, only iv_new
    // appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
