/*
 * Gives typed access to the update dialog's layout: a button, an image, a progress bar and four
 * text views under a FrameLayout root. Each inflate overload creates the tree and passes its root
 * to bind. bind looks up each child by ID in a fixed order and either returns a complete binding
 * or throws, naming the first missing view. Once bind has returned, none of the public final
 * fields can be null.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualario.its.R;

/**
 * getRoot returns the FrameLayout at the top of the layout; the seven child views are public final
 * fields.
 */
public final class CustomDialogFragmentUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final ImageView ivDeviceUpdating;

  @NonNull
  public final ProgressBar progressBarDialog;

  @NonNull
  public final TextView tvBodyDialog;

  @NonNull
  public final TextView tvNumberProgressBar;

  @NonNull
  public final TextView tvTimeAprox;

  @NonNull
  public final TextView tvTitleDialog;

  /**
   * Called only from bind, after each of the seven lookups returned a non-null view.
   */
  private CustomDialogFragmentUpdateBinding(@NonNull FrameLayout rootView, @NonNull Button btnYes,
      @NonNull ImageView ivDeviceUpdating, @NonNull ProgressBar progressBarDialog,
      @NonNull TextView tvBodyDialog, @NonNull TextView tvNumberProgressBar,
      @NonNull TextView tvTimeAprox, @NonNull TextView tvTitleDialog) {
    this.rootView = rootView;
    this.btnYes = btnYes;
    this.ivDeviceUpdating = ivDeviceUpdating;
    this.progressBarDialog = progressBarDialog;
    this.tvBodyDialog = tvBodyDialog;
    this.tvNumberProgressBar = tvNumberProgressBar;
    this.tvTimeAprox = tvTimeAprox;
    this.tvTitleDialog = tvTitleDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogFragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and its root layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogFragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the dialog layout's own root, which bind needs.
    // Adding it to the parent is done separately, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.custom_dialog_fragment_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogFragmentUpdateBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null; if btn_yes and ivDeviceUpdating exist
    // but progressBarDialog does not, id still holds R.id.progressBarDialog at the throw.
    missingId: {
      id = R.id.btn_yes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      // Resource IDs mix snake_case and camelCase; each lookup must use exactly the ID name
      // declared in the layout.
      id = R.id.ivDeviceUpdating;
      ImageView ivDeviceUpdating = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceUpdating == null) {
        break missingId;
      }

      id = R.id.progressBarDialog;
      ProgressBar progressBarDialog = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDialog == null) {
        break missingId;
      }

      id = R.id.tvBodyDialog;
      TextView tvBodyDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyDialog == null) {
        break missingId;
      }

      id = R.id.tvNumberProgressBar;
      TextView tvNumberProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberProgressBar == null) {
        break missingId;
      }

      id = R.id.tvTimeAprox;
      TextView tvTimeAprox = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAprox == null) {
        break missingId;
      }

      id = R.id.tvTitleDialog;
      TextView tvTitleDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialog == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new CustomDialogFragmentUpdateBinding((FrameLayout) rootView, btnYes,
          ivDeviceUpdating, progressBarDialog, tvBodyDialog, tvNumberProgressBar, tvTimeAprox,
          tvTitleDialog);
    }
    // Only a break reaches here; the message carries the full resource name of the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
