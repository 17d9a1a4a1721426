package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualario.its.R;

public final class ActivityConfirmQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLinkToMTi;

  @NonNull
  public final Button btnLinkToiON;

  /**
   * Declared as ImageView, so the view at btnTryAgain may be an ImageView or any subclass of it,
   * such as ImageButton. Any other class fails in bind with ClassCastException.
   */
  @NonNull
  public final ImageView btnTryAgain;

  @NonNull
  public final EditText etNumSerie;

  @NonNull
  public final ImageView ivItsCodigoBarras;

  @NonNull
  public final TextView tvTitleCode;

  /**
   * Two Button and two ImageView parameters sit side by side, so the argument order in bind must
   * follow this list exactly.
   */
  private ActivityConfirmQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLinkToMTi, @NonNull Button btnLinkToiON, @NonNull ImageView btnTryAgain,
      @NonNull EditText etNumSerie, @NonNull ImageView ivItsCodigoBarras,
      @NonNull TextView tvTitleCode) {
    this.rootView = rootView;
    this.btnLinkToMTi = btnLinkToMTi;
    this.btnLinkToiON = btnLinkToiON;
    this.btnTryAgain = btnTryAgain;
    this.etNumSerie = etNumSerie;
    this.ivItsCodigoBarras = ivItsCodigoBarras;
    this.tvTitleCode = tvTitleCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The root is then attached by addView only if
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_confirm_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmQrCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // A failed lookup leaves this block through break, and id then holds the R.id value that was
    // not found.
    missingId: {
      id = R.id.btnLinkToMTi;
      Button btnLinkToMTi = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkToMTi == null) {
        break missingId;
      }

      id = R.id.btnLinkToiON;
      Button btnLinkToiON = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkToiON == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      ImageView btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.etNumSerie;
      EditText etNumSerie = ViewBindings.findChildViewById(rootView, id);
      if (etNumSerie == null) {
        break missingId;
      }

      id = R.id.ivItsCodigoBarras;
      ImageView ivItsCodigoBarras = ViewBindings.findChildViewById(rootView, id);
      if (ivItsCodigoBarras == null) {
        break missingId;
      }

      id = R.id.tvTitleCode;
      TextView tvTitleCode = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCode == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ActivityConfirmQrCodeBinding((ConstraintLayout) rootView, btnLinkToMTi,
          btnLinkToiON, btnTryAgain, etNumSerie, ivItsCodigoBarras, tvTitleCode);
    }
    // The message names the id as written in the XML, e.g. "com.qualario.its:id/etNumSerie".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
