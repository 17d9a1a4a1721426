/*
 * Wraps the activity_change_location layout in a binding object that holds its root and twelve
 * child views. Callers get an instance only through inflate or bind. Inflate builds the view tree
 * and hands it to bind, which looks up each required child and passes them all to the private
 * constructor. A missing child makes bind throw a NullPointerException, so a returned binding
 * never has a null field. After construction the binding only holds final references and keeps no
 * other state.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualario.its.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityChangeLocationBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same view that was passed to bind, cast to
   * ConstraintLayout.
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

  @NonNull
  public final FrameLayout flNew;

  @NonNull
  public final EditText tiNew;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvCurrentTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNewTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so each instance comes from bind, which has already found every argument. The
   * arguments are positional, and several share a type, so their order must match the call in
   * bind.
   */
  private ActivityChangeLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull FloatingActionButton fabBack,
      @NonNull FloatingActionButton fabUpdate, @NonNull FrameLayout flCurrent,
      @NonNull FrameLayout flNew, @NonNull EditText tiNew, @NonNull TextView tvCurrent,
      @NonNull TextView tvCurrentTitle, @NonNull TextView tvMessage, @NonNull TextView tvNewTitle,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.fabBack = fabBack;
    this.fabUpdate = fabUpdate;
    this.flCurrent = flCurrent;
    this.flNew = flNew;
    this.tiNew = tiNew;
    this.tvCurrent = tvCurrent;
    this.tvCurrentTitle = tvCurrentTitle;
    this.tvMessage = tvMessage;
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
  public static ActivityChangeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from a parent and stays
    // detached, for callers that place it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The inflater can still use parent to build layout params,
    // and attaching is done by the explicit addView below. Passing attachToParent as true with a
    // null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.activity_change_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeLocationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the constructor. Because id
    // still holds the id that failed, the code after the block knows which view to report.
    missingId: {
      id = R.id.cl_container;
      // The result is assigned to a typed local. If a view of an unrelated class carries this id,
      // the assignment throws ClassCastException rather than reaching the null check.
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
      FrameLayout flNew = ViewBindings.findChildViewById(rootView, id);
      if (flNew == null) {
        break missingId;
      }

      id = R.id.ti_new;
      EditText tiNew = ViewBindings.findChildViewById(rootView, id);
      if (tiNew == null) {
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

      // The cast requires the layout's top view to be a ConstraintLayout. Any other root type
      // throws ClassCastException here, and only after all twelve lookups have passed.
      return new ActivityChangeLocationBinding((ConstraintLayout) rootView, clContainer, fabBack,
          fabUpdate, flCurrent, flNew, tiNew, tvCurrent, tvCurrentTitle, tvMessage, tvNewTitle,
          tvSubtitle, tvTitle);
    }
    // getResourceName gives the "package:id/entry" form, e.g. "com.qualario.its:id/fab_back", so the
    // message names the XML id rather than the field.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if fl_new and tv_title are both absent, the checks stop at fl_new and the
    // message names only that id. tv_title is reported on a later run, once fl_new exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
