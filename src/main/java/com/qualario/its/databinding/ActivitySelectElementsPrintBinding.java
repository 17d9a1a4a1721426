/*
 * Holds direct references to the five views of the activity_select_elements_print layout. inflate
 * builds the layout and hands its root to bind. bind looks up each required child by id and builds
 * the holder. If any lookup returns null, bind throws NullPointerException naming the resource id
 * that was not found.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualario.its.R;

/**
 * A view binding class for the layout `activity_select_elements_print.xml`.
 *
 * This class provides direct references to views of `activity_select_elements_print.xml`.
 */
public final class ActivitySelectElementsPrintBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final Button btnSelectProbes;

  public final View divider4;

  public final RecyclerView rvProbes;

  public final TextView textView12;

  public final TextView textView9;

  private ActivitySelectElementsPrintBinding(final ConstraintLayout rootView,
      final Button btnSelectProbes, final View divider4, final RecyclerView rvProbes,
      final TextView textView12, final TextView textView9) {
    this.rootView = rootView;
    this.btnSelectProbes = btnSelectProbes;
    this.divider4 = divider4;
    this.rvProbes = rvProbes;
    this.textView12 = textView12;
    this.textView9 = textView9;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectElementsPrintBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectElementsPrintBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passes false so the inflater never attaches; a given parent only supplies layout params, and
    // attaching happens just below. parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    final View root = inflater.inflate(R.layout.activity_select_elements_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectElementsPrintBinding bind(@NonNull final View rootView) {
    // Holds the id of the latest lookup, so after a break it names the view that was not found.
    int id;
    // Each break leaves this labeled block and falls through to the throw; the return is reached
    // only when all five views exist.
    missingId: {
      id = R.id.btnSelectProbes;
      final Button btnSelectProbes = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectProbes == null) {
        break missingId;
      }

      id = R.id.divider4;
      final View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.rvProbes;
      final RecyclerView rvProbes = ViewBindings.findChildViewById(rootView, id);
      if (rvProbes == null) {
        break missingId;
      }

      id = R.id.textView12;
      final TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView9;
      final TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivitySelectElementsPrintBinding((ConstraintLayout) rootView, btnSelectProbes,
          divider4, rvProbes, textView12, textView9);
    }
    // Example: if rvProbes is absent, id still holds R.id.rvProbes, and its full resource name is
    // appended to the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
