/*
 * Wraps an inflated item_probes_selector layout and exposes its ConstraintLayout root, two image
 * views, two text views and one plain view as final fields. Both inflate overloads end in bind,
 * which looks up every child by ID once, so callers read the fields instead of searching the tree
 * again. A layout that lacks any of the five IDs fails at bind time, not later when a field is
 * used.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualario.its.R;

public final class ItemProbesSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final TextView tvAgsInfo;

  @NonNull
  public final TextView tvThermografDesc;

  @NonNull
  public final View viewColorDevice;

  /**
   * Only bind calls this, and only after all five lookups have returned non-null views.
   */
  private ItemProbesSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView imageView15, @NonNull TextView tvAgsInfo,
      @NonNull TextView tvThermografDesc, @NonNull View viewColorDevice) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView15 = imageView15;
    this.tvAgsInfo = tvAgsInfo;
    this.tvThermografDesc = tvThermografDesc;
    this.viewColorDevice = viewColorDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProbesSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params declared on the root in XML are dropped until
    // a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProbesSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the root gets layout params. Attaching is left to the
    // addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_probes_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProbesSelectorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.tvAgsInfo;
      TextView tvAgsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAgsInfo == null) {
        break missingId;
      }

      id = R.id.tvThermografDesc;
      TextView tvThermografDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvThermografDesc == null) {
        break missingId;
      }

      id = R.id.viewColorDevice;
      View viewColorDevice = ViewBindings.findChildViewById(rootView, id);
      if (viewColorDevice == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view whose root is of another type
      // throws ClassCastException here.
      return new ItemProbesSelectorBinding((ConstraintLayout) rootView, imageView, imageView15,
          tvAgsInfo, tvThermografDesc, viewColorDevice);
    }
    // Reached only through a break, so id still holds the ID that failed. For example, if both
    // images exist but tvAgsInfo does not, id is R.id.tvAgsInfo, and getResourceName turns it into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
