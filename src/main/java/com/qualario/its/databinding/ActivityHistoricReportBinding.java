/*
 * Gives typed access to the views of the activity_historic_report layout. inflate creates the view
 * tree and hands its root to bind. bind finds twenty required descendants by ID and passes them,
 * with the root, to the private constructor. The instance only holds these references and observes
 * nothing. If any view is absent, bind throws instead of returning a partly filled object, so
 * every public field of an existing instance holds a found view.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualario.its.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityHistoricReportBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts its argument to ConstraintLayout, so the layout's
   * root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button7;

  @NonNull
  public final Button button8;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clNumberTicketPrinter;

  @NonNull
  public final FloatingActionButton fabBack;

  @NonNull
  public final FrameLayout fl10min;

  @NonNull
  public final FrameLayout fl15min;

  @NonNull
  public final FrameLayout fl5min;

  /**
   * Typed LinearLayout, so the view found for fl_interval must be a LinearLayout; the generic
   * lookup's result is cast on assignment and would throw ClassCastException otherwise.
   */
  @NonNull
  public final LinearLayout flInterval;

  @NonNull
  public final FrameLayout flPdf;

  @NonNull
  public final FrameLayout flShare;

  @NonNull
  public final FrameLayout flTicket;

  @NonNull
  public final LinearLayout llInterval;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final TextView textView49;

  @NonNull
  public final TextView tvIntervalTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: instances come only from bind, after each argument has been checked against null.
   */
  private ActivityHistoricReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button5, @NonNull Button button7, @NonNull Button button8,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clNumberTicketPrinter,
      @NonNull FloatingActionButton fabBack, @NonNull FrameLayout fl10min,
      @NonNull FrameLayout fl15min, @NonNull FrameLayout fl5min, @NonNull LinearLayout flInterval,
      @NonNull FrameLayout flPdf, @NonNull FrameLayout flShare, @NonNull FrameLayout flTicket,
      @NonNull LinearLayout llInterval, @NonNull TextView textView48, @NonNull TextView textView49,
      @NonNull TextView tvIntervalTitle, @NonNull TextView tvMessage, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.button5 = button5;
    this.button7 = button7;
    this.button8 = button8;
    this.clContainer = clContainer;
    this.clNumberTicketPrinter = clNumberTicketPrinter;
    this.fabBack = fabBack;
    this.fl10min = fl10min;
    this.fl15min = fl15min;
    this.fl5min = fl5min;
    this.flInterval = flInterval;
    this.flPdf = flPdf;
    this.flShare = flShare;
    this.flTicket = flTicket;
    this.llInterval = llInterval;
    this.textView48 = textView48;
    this.textView49 = textView49;
    this.tvIntervalTitle = tvIntervalTitle;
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
  public static ActivityHistoricReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoricReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; passing the parent still lets it build layout parameters for
    // that parent, and the view is added afterwards only on request. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_historic_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHistoricReportBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error code, with id
    // still holding the ID that failed.
    missingId: {
      id = R.id.button5;
      // findChildViewById searches the descendants of rootView, so each view may sit at any depth
      // below the root.
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button7;
      Button button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button8;
      Button button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.clNumberTicketPrinter;
      ConstraintLayout clNumberTicketPrinter = ViewBindings.findChildViewById(rootView, id);
      if (clNumberTicketPrinter == null) {
        break missingId;
      }

      id = R.id.fab_back;
      FloatingActionButton fabBack = ViewBindings.findChildViewById(rootView, id);
      if (fabBack == null) {
        break missingId;
      }

      id = R.id.fl_10min;
      FrameLayout fl10min = ViewBindings.findChildViewById(rootView, id);
      if (fl10min == null) {
        break missingId;
      }

      id = R.id.fl_15min;
      FrameLayout fl15min = ViewBindings.findChildViewById(rootView, id);
      if (fl15min == null) {
        break missingId;
      }

      id = R.id.fl_5min;
      FrameLayout fl5min = ViewBindings.findChildViewById(rootView, id);
      if (fl5min == null) {
        break missingId;
      }

      id = R.id.fl_interval;
      LinearLayout flInterval = ViewBindings.findChildViewById(rootView, id);
      if (flInterval == null) {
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

      id = R.id.fl_ticket;
      FrameLayout flTicket = ViewBindings.findChildViewById(rootView, id);
      if (flTicket == null) {
        break missingId;
      }

      id = R.id.ll_interval;
      LinearLayout llInterval = ViewBindings.findChildViewById(rootView, id);
      if (llInterval == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView49 = ViewBindings.findChildViewById(rootView, id);
      if (textView49 == null) {
        break missingId;
      }

      id = R.id.tv_interval_title;
      TextView tvIntervalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalTitle == null) {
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

      // Reached only when all twenty lookups succeeded; the cast requires the root view to be a
      // ConstraintLayout.
      return new ActivityHistoricReportBinding((ConstraintLayout) rootView, button5, button7,
          button8, clContainer, clNumberTicketPrinter, fabBack, fl10min, fl15min, fl5min, flInterval,
          flPdf, flShare, flTicket, llInterval, textView48, textView49, tvIntervalTitle, tvMessage,
          tvSubtitle, tvTitle);
    }
    // Example: if button5 is found but button7 is missing, id still holds R.id.button7 when the
    // block is left. The message then names button7, and button8 onward are never looked up.
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
