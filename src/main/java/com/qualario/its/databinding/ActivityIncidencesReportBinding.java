/*
 * Gives typed access to the root ConstraintLayout and seven required views of the
 * activity_incidences_report layout. inflate builds the tree and hands it to bind, which finds
 * each view by ID among the root's descendants. It throws if one is absent; otherwise it builds
 * the instance through the private constructor, so every field of an instance holds a found view.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualario.its.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityIncidencesReportBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; bind casts its argument to ConstraintLayout, so the layout's
   * root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FloatingActionButton fabBack;

  @NonNull
  public final FrameLayout flPdf;

  @NonNull
  public final FrameLayout flShare;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every lookup succeeded.
   */
  private ActivityIncidencesReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull FloatingActionButton fabBack,
      @NonNull FrameLayout flPdf, @NonNull FrameLayout flShare, @NonNull TextView tvMessage,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.fabBack = fabBack;
    this.flPdf = flPdf;
    this.flShare = flShare;
    this.tvMessage = tvMessage;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncidencesReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncidencesReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent without attaching, then added only on request.
    // parent must be non-null when attachToParent is true. Because bind runs after addView, a
    // failed lookup still leaves the root attached.
    View root = inflater.inflate(R.layout.activity_incidences_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncidencesReportBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Example: if fl_pdf is missing, the break leaves id set to R.id.fl_pdf, and fl_share onward
    // are never looked up.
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

      id = R.id.fl_pdf;
      FrameLayout flPdf = ViewBindings.findChildViewById(rootView, id);
      if (flPdf == null) {
        break missingId;
      }

      id = R.id.fl_share;
      FrameLayout flShare = ViewBindings.findChildViewById(rootView, id);
      if (flShare == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityIncidencesReportBinding((ConstraintLayout) rootView, clContainer, fabBack,
          flPdf, flShare, tvMessage, tvSubtitle, tvTitle);
    }
    // The failing numeric ID is turned into its resource name so the exception message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
