/*
 * Holds direct references to the fifteen views of the activity_select_its layout: three cards, a
 * nested constraint layout, six image views and five text views. inflate creates the layout from
 * R.layout.activity_select_its and passes its root to bind. bind resolves each view by id in field
 * order and builds the holder. The first id that cannot be found stops the process with a
 * NullPointerException that carries that id's resource name, so a holder is only ever built with
 * all fifteen views present.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualario.its.R;

/**
 * A view binding class for the layout `activity_select_its.xml`.
 *
 * This class provides direct references to views of `activity_select_its.xml`.
 */
public final class ActivitySelectItsBinding implements ViewBinding {

  /**
   * Root of the inflated layout; the ConstraintLayout cast in bind guarantees its type.
   */
  private final ConstraintLayout rootView;

  public final CardView btnEtiquetaQR;

  public final CardView btnSearchBluetoothIts;

  public final CardView btnSerialNumber;

  public final ConstraintLayout constraintLayout11;

  public final ImageView imageView19;

  public final ImageView imageView20;

  public final ImageView imageView21;

  public final ImageView imageView22;

  public final ImageView imageView23;

  public final ImageView ivMenu;

  public final TextView textTitle;

  public final TextView textView38;

  public final TextView textView42;

  public final TextView textView43;

  public final TextView textView46;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivitySelectItsBinding(final ConstraintLayout rootView, final CardView btnEtiquetaQR,
      final CardView btnSearchBluetoothIts, final CardView btnSerialNumber,
      final ConstraintLayout constraintLayout11, final ImageView imageView19,
      final ImageView imageView20, final ImageView imageView21, final ImageView imageView22,
      final ImageView imageView23, final ImageView ivMenu, final TextView textTitle,
      final TextView textView38, final TextView textView42, final TextView textView43,
      final TextView textView46) {
    this.rootView = rootView;
    this.btnEtiquetaQR = btnEtiquetaQR;
    this.btnSearchBluetoothIts = btnSearchBluetoothIts;
    this.btnSerialNumber = btnSerialNumber;
    this.constraintLayout11 = constraintLayout11;
    this.imageView19 = imageView19;
    this.imageView20 = imageView20;
    this.imageView21 = imageView21;
    this.imageView22 = imageView22;
    this.imageView23 = imageView23;
    this.ivMenu = ivMenu;
    this.textTitle = textTitle;
    this.textView38 = textView38;
    this.textView42 = textView42;
    this.textView43 = textView43;
    this.textView46 = textView46;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectItsBinding inflate(@NonNull final LayoutInflater inflater) {
    // Convenience form with no parent: no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectItsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Always inflates unattached so that bind can run on the new root. When attachToParent is true
    // the root is added to parent by hand, which needs a non-null parent; null there throws
    // NullPointerException.
    final View root = inflater.inflate(R.layout.activity_select_its, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectItsBinding bind(@NonNull final View rootView) {
    // Holds the id checked most recently; after a break it is the id reported in the exception.
    int id;
    // Each null result jumps out of this labeled block to the throw. Falling out of the block any
    // other way is impossible, because the block ends with a return.
    missingId: {
      // The order of these lookups decides which view is named when several are missing; here
      // btnEtiquetaQR is checked first.
      id = R.id.btnEtiquetaQR;
      final CardView btnEtiquetaQR = ViewBindings.findChildViewById(rootView, id);
      if (btnEtiquetaQR == null) {
        break missingId;
      }

      id = R.id.btnSearchBluetoothIts;
      final CardView btnSearchBluetoothIts = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchBluetoothIts == null) {
        break missingId;
      }

      id = R.id.btnSerialNumber;
      final CardView btnSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnSerialNumber == null) {
        break missingId;
      }

      id = R.id.constraintLayout11;
      // The generic lookup returns whatever type the assignment expects; a view of another class
      // under this id throws ClassCastException at the assignment, not the missing-view error.
      final ConstraintLayout constraintLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout11 == null) {
        break missingId;
      }

      id = R.id.imageView19;
      final ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.imageView20;
      final ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.imageView21;
      final ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.imageView22;
      final ImageView imageView22 = ViewBindings.findChildViewById(rootView, id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.imageView23;
      final ImageView imageView23 = ViewBindings.findChildViewById(rootView, id);
      if (imageView23 == null) {
        break missingId;
      }

      // The field name is the camel-case form of the id: iv_menu becomes ivMenu, and text_title
      // below becomes textTitle.
      id = R.id.iv_menu;
      final ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.text_title;
      final TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textView38;
      final TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView42;
      final TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      id = R.id.textView43;
      final TextView textView43 = ViewBindings.findChildViewById(rootView, id);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.textView46;
      final TextView textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views; the root must also be a
      // ConstraintLayout for the cast to succeed.
      return new ActivitySelectItsBinding((ConstraintLayout) rootView, btnEtiquetaQR,
          btnSearchBluetoothIts, btnSerialNumber, constraintLayout11, imageView19, imageView20,
          imageView21, imageView22, imageView23, ivMenu, textTitle, textView38, textView42,
          textView43, textView46);
    }
    // Example: if textView43 is absent, the first thirteen lookups pass, id holds R.id.textView43,
    // and its full resource name ends the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
