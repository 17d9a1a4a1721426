package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualario.its.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityCompanyPrintBinding implements ViewBinding {
  /**
   * Private and returned through getRoot. The public fields below are the children bind found
   * under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup uses R.id.btnCheckCompanie exactly as spelled. Resource ids are case-sensitive, so
   * renaming the XML id requires changing the R.id reference in bind too.
   */
  @NonNull
  public final ImageButton btnCheckCompanie;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final EditText editTextTextPersonName;

  @NonNull
  public final FloatingActionButton fabBack;

  @NonNull
  public final FrameLayout flPrintTicket;

  @NonNull
  public final FrameLayout flSendMail;

  @NonNull
  public final ImageView ivCompanie;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvCompanieName;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvInfoMail;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are positional, and seven of them are TextViews. Reordering textView15, textView5
   * and textView7 in bind's call would compile but leave each field pointing at another view.
   */
  private ActivityCompanyPrintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCheckCompanie, @NonNull ConstraintLayout clContainer,
      @NonNull EditText editTextTextPersonName, @NonNull FloatingActionButton fabBack,
      @NonNull FrameLayout flPrintTicket, @NonNull FrameLayout flSendMail,
      @NonNull ImageView ivCompanie, @NonNull ImageView ivEmail, @NonNull TextView textView15,
      @NonNull TextView textView5, @NonNull TextView textView7, @NonNull TextView tvCompanieName,
      @NonNull TextView tvEmail, @NonNull TextView tvInfoMail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCheckCompanie = btnCheckCompanie;
    this.clContainer = clContainer;
    this.editTextTextPersonName = editTextTextPersonName;
    this.fabBack = fabBack;
    this.flPrintTicket = flPrintTicket;
    this.flSendMail = flSendMail;
    this.ivCompanie = ivCompanie;
    this.ivEmail = ivEmail;
    this.textView15 = textView15;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.tvCompanieName = tvCompanieName;
    this.tvEmail = tvEmail;
    this.tvInfoMail = tvInfoMail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanyPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached root with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanyPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout is not attached twice. The addView below attaches it
    // when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_company_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanyPrintBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Each failed check breaks to the code after this labeled block. At that point id holds the
    // R.id value of the view that was not found.
    missingId: {
      id = R.id.btnCheckCompanie;
      // The result goes into an ImageButton local. A view under this id that is not an ImageButton
      // throws ClassCastException here rather than taking the null branch.
      ImageButton btnCheckCompanie = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckCompanie == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.editTextTextPersonName;
      EditText editTextTextPersonName = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPersonName == null) {
        break missingId;
      }

      id = R.id.fab_back;
      FloatingActionButton fabBack = ViewBindings.findChildViewById(rootView, id);
      if (fabBack == null) {
        break missingId;
      }

      // The ids mix naming styles (fl_printTicket, fl_sendMail, tv_InfoMail), and each R.id
      // reference must match its XML id exactly, including case.
      id = R.id.fl_printTicket;
      FrameLayout flPrintTicket = ViewBindings.findChildViewById(rootView, id);
      if (flPrintTicket == null) {
        break missingId;
      }

      id = R.id.fl_sendMail;
      FrameLayout flSendMail = ViewBindings.findChildViewById(rootView, id);
      if (flSendMail == null) {
        break missingId;
      }

      id = R.id.ivCompanie;
      ImageView ivCompanie = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanie == null) {
        break missingId;
      }

      id = R.id.ivEmail;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      // The lookups run in the order of the statements, not in screen order. For example,
      // textView15 is checked before textView5.
      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tvCompanieName;
      TextView tvCompanieName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanieName == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_InfoMail;
      TextView tvInfoMail = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoMail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only once all fifteen lookups have succeeded. The cast then requires the root of the
      // inflated layout to be a ConstraintLayout.
      return new ActivityCompanyPrintBinding((ConstraintLayout) rootView, btnCheckCompanie,
          clContainer, editTextTextPersonName, fabBack, flPrintTicket, flSendMail, ivCompanie,
          ivEmail, textView15, textView5, textView7, tvCompanieName, tvEmail, tvInfoMail, tvTitle);
    }
    // The resource name, e.g. "com.qualario.its:id/tv_InfoMail", keeps the XML spelling. This makes a
    // missing view traceable even where field and id differ.
    String missingId = rootView.getResources().getResourceName(id);
    // If both ivEmail and tvTitle are missing, ivEmail is checked first, so the message names only
    // that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
