/*
 * Holds direct references to the eleven views of the activity_select_type_device layout: two
 * cards, two plain dividers, two image views, four text views and a toolbar. inflate creates the
 * layout from R.layout.activity_select_type_device and passes its root to bind. bind looks up each
 * view by id in field order and builds the holder only when every one is found. Otherwise it
 * throws NullPointerException naming the first missing id.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualario.its.R;

/**
 * A view binding class for the layout `activity_select_type_device.xml`.
 *
 * This class provides direct references to views of `activity_select_type_device.xml`.
 */
public final class ActivitySelectTypeDeviceBinding implements ViewBinding {

  /**
   * Root of the inflated layout, returned by getRoot; bind casts it to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final CardView btnIon;

  public final CardView btnMti;

  public final View dividerIcan;

  public final View divideriON;

  public final ImageView ivFlowmeterDevice;

  public final ImageView ivMtiDevice;

  public final TextView textView2;

  public final Toolbar toolbar;

  public final TextView tvDeviceMti;

  public final TextView tvSelecDeviceMtiIon;

  public final TextView tvTitleFlowmeter;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private ActivitySelectTypeDeviceBinding(final ConstraintLayout rootView, final CardView btnIon,
      final CardView btnMti, final View dividerIcan, final View divideriON,
      final ImageView ivFlowmeterDevice, final ImageView ivMtiDevice, final TextView textView2,
      final Toolbar toolbar, final TextView tvDeviceMti, final TextView tvSelecDeviceMtiIon,
      final TextView tvTitleFlowmeter) {
    this.rootView = rootView;
    this.btnIon = btnIon;
    this.btnMti = btnMti;
    this.dividerIcan = dividerIcan;
    this.divideriON = divideriON;
    this.ivFlowmeterDevice = ivFlowmeterDevice;
    this.ivMtiDevice = ivMtiDevice;
    this.textView2 = textView2;
    this.toolbar = toolbar;
    this.tvDeviceMti = tvDeviceMti;
    this.tvSelecDeviceMtiIon = tvSelecDeviceMtiIon;
    this.tvTitleFlowmeter = tvTitleFlowmeter;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectTypeDeviceBinding inflate(@NonNull final LayoutInflater inflater) {
    // Builds the layout with no parent, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectTypeDeviceBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added below, and a null
    // parent then throws NullPointerException.
    final View root = inflater.inflate(R.layout.activity_select_type_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectTypeDeviceBinding bind(@NonNull final View rootView) {
    // Tracks the id of the current lookup so that the throw after a break can name it.
    int id;
    // A break from any check skips the return and lands on the throw below the block.
    missingId: {
      // Ids written in snake case map to camel-case fields: btn_ion becomes btnIon and
      // iv_flowmeter_device becomes ivFlowmeterDevice.
      id = R.id.btn_ion;
      final CardView btnIon = ViewBindings.findChildViewById(rootView, id);
      if (btnIon == null) {
        break missingId;
      }

      id = R.id.btn_mti;
      final CardView btnMti = ViewBindings.findChildViewById(rootView, id);
      if (btnMti == null) {
        break missingId;
      }

      id = R.id.dividerIcan;
      // Stored as a plain View, so any view class with this id is accepted.
      final View dividerIcan = ViewBindings.findChildViewById(rootView, id);
      if (dividerIcan == null) {
        break missingId;
      }

      id = R.id.divideriON;
      final View divideriON = ViewBindings.findChildViewById(rootView, id);
      if (divideriON == null) {
        break missingId;
      }

      id = R.id.iv_flowmeter_device;
      final ImageView ivFlowmeterDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivFlowmeterDevice == null) {
        break missingId;
      }

      id = R.id.iv_mti_device;
      final ImageView ivMtiDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivMtiDevice == null) {
        break missingId;
      }

      id = R.id.textView2;
      final TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Expects the appcompat Toolbar; a view of another class with this id throws
      // ClassCastException at this assignment.
      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_device_mti;
      final TextView tvDeviceMti = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceMti == null) {
        break missingId;
      }

      id = R.id.tvSelecDeviceMtiIon;
      final TextView tvSelecDeviceMtiIon = ViewBindings.findChildViewById(rootView, id);
      if (tvSelecDeviceMtiIon == null) {
        break missingId;
      }

      id = R.id.tv_title_flowmeter;
      final TextView tvTitleFlowmeter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFlowmeter == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed; the root cast still fails if the layout's root
      // is not a ConstraintLayout.
      return new ActivitySelectTypeDeviceBinding((ConstraintLayout) rootView, btnIon, btnMti,
          dividerIcan, divideriON, ivFlowmeterDevice, ivMtiDevice, textView2, toolbar,
          tvDeviceMti, tvSelecDeviceMtiIon, tvTitleFlowmeter);
    }
    // Example: if divideriON is absent, id holds R.id.divideriON, and the message ends with its
    // full resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
