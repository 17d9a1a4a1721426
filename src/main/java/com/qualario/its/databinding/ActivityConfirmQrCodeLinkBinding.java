/*
 * Gives typed access to the views of the QR code link confirmation layout and holds the view model
 * slot. Static factories either inflate that layout or wrap a view already inflated from it. Every
 * factory ends in ViewDataBinding, which chooses the concrete binding by layout resource. The
 * component-taking overloads are deprecated; the others pass the default component.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;
import com.qualario.its.ui.main.scanner.ConfirmQrCodeToLinkViewModel;

public abstract class ActivityConfirmQrCodeLinkBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLinkToMTi;

  @NonNull
  public final ImageView btnTryAgain;

  @NonNull
  public final ImageView btnTryAgain2;

  @NonNull
  public final EditText etNumSerie;

  @NonNull
  public final EditText etNumSerie2;

  @NonNull
  public final Spinner spinnerSelectZone;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView tvTitleCode;

  @NonNull
  public final TextView tvTitleCode2;

  /**
   * Stored by the subclass's setViewModel and returned by getViewModel; null until a model is set.
   */
  @Bindable
  protected ConfirmQrCodeToLinkViewModel mViewModel;

  /**
   * The subclass finds the views and passes them in here; _localFieldCount is the number of
   * observable slots it watches, handed straight to the base.
   */
  protected ActivityConfirmQrCodeLinkBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnLinkToMTi, ImageView btnTryAgain, ImageView btnTryAgain2, EditText etNumSerie, EditText etNumSerie2, Spinner spinnerSelectZone, TextView textView10, TextView tvTitleCode, TextView tvTitleCode2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLinkToMTi = btnLinkToMTi;
    this.btnTryAgain = btnTryAgain;
    this.btnTryAgain2 = btnTryAgain2;
    this.etNumSerie = etNumSerie;
    this.etNumSerie2 = etNumSerie2;
    this.spinnerSelectZone = spinnerSelectZone;
    this.textView10 = textView10;
    this.tvTitleCode = tvTitleCode;
    this.tvTitleCode2 = tvTitleCode2;
  }

  public abstract void setViewModel(@Nullable ConfirmQrCodeToLinkViewModel viewModel);

  @Nullable
  public ConfirmQrCodeToLinkViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters, and a null root attaches nothing.
   */
  @NonNull
  public static ActivityConfirmQrCodeLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfirmQrCodeLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConfirmQrCodeLinkBinding>inflateInternal(inflater, R.layout.activity_confirm_qr_code_link, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static ActivityConfirmQrCodeLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfirmQrCodeLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityConfirmQrCodeLinkBinding>inflateInternal(inflater, R.layout.activity_confirm_qr_code_link, null, false, component);
  }

  /**
   * Wraps an existing view, which must come from activity_confirm_qr_code_link because the lookup
   * is keyed by that layout id.
   */
  public static ActivityConfirmQrCodeLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfirmQrCodeLinkBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityConfirmQrCodeLinkBinding)bind(component, view, R.layout.activity_confirm_qr_code_link);
  }
}
