/*
 * Holds direct references to the views of the fragment_state layout so callers can reach them
 * without their own lookups. inflate builds the layout from R.layout.fragment_state, optionally
 * adds it to a parent, and hands the root to bind. bind finds 43 child views by id and stops at
 * the first one that is absent; only when all are present does it call the private constructor,
 * which stores them in final fields. getRoot then gives back the ConstraintLayout they hang from.
 * Nothing changes after construction, so one instance stays tied to the single view tree it was
 * bound to.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualario.its.R;
import com.qualario.its.ui.main.ui.its.state.TempGraph;

public final class FragmentStateBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot. bind casts the given root to
   * ConstraintLayout, so a layout whose top view is another class fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the one view bind found under the id used in its lookup. Because bind
   * throws rather than construct with a missing view, none of these fields is null on a built
   * instance.
   */
  @NonNull
  public final ConstraintLayout clWetData;

  @NonNull
  public final ImageView ivDisconnect;

  @NonNull
  public final ImageView ivLink;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llAdjust;

  @NonNull
  public final LinearLayout llClock;

  @NonNull
  public final LinearLayout llCrcAdjust;

  @NonNull
  public final LinearLayout llCrcFirmware;

  @NonNull
  public final LinearLayout llCrcParams;

  /**
   * Declared as FrameLayout, as are llLink and llPrint, while the other ll fields are LinearLayout
   * or ConstraintLayout; code that handles these fields together cannot assume one layout class.
   */
  @NonNull
  public final FrameLayout llDisconnect;

  @NonNull
  public final LinearLayout llFirmware;

  @NonNull
  public final LinearLayout llLabmodeEnabled;

  @NonNull
  public final LinearLayout llLevelBattery;

  @NonNull
  public final FrameLayout llLink;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llLowBattery;

  @NonNull
  public final LinearLayout llMemoryError;

  @NonNull
  public final FrameLayout llPrint;

  @NonNull
  public final LinearLayout llSerial;

  @NonNull
  public final ConstraintLayout llTopbar;

  @NonNull
  public final ProgressBar pgBarWet;

  /**
   * Typed as TempGraph, so the layout must place a view of that class or a subclass under
   * R.id.tempGraph; otherwise bind's assignment fails with ClassCastException.
   */
  @NonNull
  public final TempGraph tempGraph;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView47;

  @NonNull
  public final TextView tvAdjust;

  @NonNull
  public final TextView tvAdjustTitle;

  @NonNull
  public final TextView tvClock;

  @NonNull
  public final TextView tvClockTitle;

  @NonNull
  public final TextView tvCrcAdjust;

  @NonNull
  public final TextView tvCrcAdjustTitle;

  @NonNull
  public final TextView tvCrcFirmware;

  @NonNull
  public final TextView tvCrcFirmwareTitle;

  @NonNull
  public final TextView tvFirmware;

  @NonNull
  public final TextView tvFirmwareTitle;

  @NonNull
  public final TextView tvLevelBattery;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSerial;

  @NonNull
  public final TextView tvSerialTitle;

  @NonNull
  public final TextView tvTitleLeveBattery;

  @NonNull
  public final TextView tvWetPercent;

  /**
   * Private, so bind is the only way to build an instance, and every argument has passed its null
   * check first. Arguments are matched by position and many share a type, so a swapped pair in
   * bind's call would still compile and bind the wrong views; keep this list, the fields and that
   * call in the same order.
   */
  private FragmentStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWetData, @NonNull ImageView ivDisconnect,
      @NonNull ImageView ivLink, @NonNull ImageView ivShare, @NonNull LinearLayout llAdjust,
      @NonNull LinearLayout llClock, @NonNull LinearLayout llCrcAdjust,
      @NonNull LinearLayout llCrcFirmware, @NonNull LinearLayout llCrcParams,
      @NonNull FrameLayout llDisconnect, @NonNull LinearLayout llFirmware,
      @NonNull LinearLayout llLabmodeEnabled, @NonNull LinearLayout llLevelBattery,
      @NonNull FrameLayout llLink, @NonNull LinearLayout llLocation,
      @NonNull LinearLayout llLowBattery, @NonNull LinearLayout llMemoryError,
      @NonNull FrameLayout llPrint, @NonNull LinearLayout llSerial,
      @NonNull ConstraintLayout llTopbar, @NonNull ProgressBar pgBarWet,
      @NonNull TempGraph tempGraph, @NonNull TextView textTitle, @NonNull TextView textView34,
      @NonNull TextView textView47, @NonNull TextView tvAdjust, @NonNull TextView tvAdjustTitle,
      @NonNull TextView tvClock, @NonNull TextView tvClockTitle, @NonNull TextView tvCrcAdjust,
      @NonNull TextView tvCrcAdjustTitle, @NonNull TextView tvCrcFirmware,
      @NonNull TextView tvCrcFirmwareTitle, @NonNull TextView tvFirmware,
      @NonNull TextView tvFirmwareTitle, @NonNull TextView tvLevelBattery,
      @NonNull TextView tvLocation, @NonNull TextView tvLocationTitle, @NonNull TextView tvName,
      @NonNull TextView tvSerial, @NonNull TextView tvSerialTitle,
      @NonNull TextView tvTitleLeveBattery, @NonNull TextView tvWetPercent) {
    this.rootView = rootView;
    this.clWetData = clWetData;
    this.ivDisconnect = ivDisconnect;
    this.ivLink = ivLink;
    this.ivShare = ivShare;
    this.llAdjust = llAdjust;
    this.llClock = llClock;
    this.llCrcAdjust = llCrcAdjust;
    this.llCrcFirmware = llCrcFirmware;
    this.llCrcParams = llCrcParams;
    this.llDisconnect = llDisconnect;
    this.llFirmware = llFirmware;
    this.llLabmodeEnabled = llLabmodeEnabled;
    this.llLevelBattery = llLevelBattery;
    this.llLink = llLink;
    this.llLocation = llLocation;
    this.llLowBattery = llLowBattery;
    this.llMemoryError = llMemoryError;
    this.llPrint = llPrint;
    this.llSerial = llSerial;
    this.llTopbar = llTopbar;
    this.pgBarWet = pgBarWet;
    this.tempGraph = tempGraph;
    this.textTitle = textTitle;
    this.textView34 = textView34;
    this.textView47 = textView47;
    this.tvAdjust = tvAdjust;
    this.tvAdjustTitle = tvAdjustTitle;
    this.tvClock = tvClock;
    this.tvClockTitle = tvClockTitle;
    this.tvCrcAdjust = tvCrcAdjust;
    this.tvCrcAdjustTitle = tvCrcAdjustTitle;
    this.tvCrcFirmware = tvCrcFirmware;
    this.tvCrcFirmwareTitle = tvCrcFirmwareTitle;
    this.tvFirmware = tvFirmware;
    this.tvFirmwareTitle = tvFirmwareTitle;
    this.tvLevelBattery = tvLevelBattery;
    this.tvLocation = tvLocation;
    this.tvLocationTitle = tvLocationTitle;
    this.tvName = tvName;
    this.tvSerial = tvSerial;
    this.tvSerialTitle = tvSerialTitle;
    this.tvTitleLeveBattery = tvTitleLeveBattery;
    this.tvWetPercent = tvWetPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root stored by the constructor, which is the same view object that was handed to
    // bind.
    return rootView;
  }

  @NonNull
  public static FragmentStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a parent and is not attached;
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. The parent, when given,
    // then only supplies layout parameters, and the view returned is the layout's own top view,
    // which is what bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_state, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // If bind throws for a missing view after the root was added above, the root stays attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it; the block
    // can't fall through to that path, because it ends in a return.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      // When several views are absent, only the first in this order is reported, so reordering
      // these steps changes the message.
      id = R.id.clWetData;
      // The result type is taken from the variable, so a view of another class under this id fails
      // here with ClassCastException, not with the missing-view error.
      ConstraintLayout clWetData = ViewBindings.findChildViewById(rootView, id);
      if (clWetData == null) {
        break missingId;
      }

      id = R.id.iv_disconnect;
      ImageView ivDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivDisconnect == null) {
        break missingId;
      }

      id = R.id.iv_link;
      ImageView ivLink = ViewBindings.findChildViewById(rootView, id);
      if (ivLink == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_adjust;
      LinearLayout llAdjust = ViewBindings.findChildViewById(rootView, id);
      if (llAdjust == null) {
        break missingId;
      }

      id = R.id.ll_clock;
      LinearLayout llClock = ViewBindings.findChildViewById(rootView, id);
      if (llClock == null) {
        break missingId;
      }

      id = R.id.ll_crc_adjust;
      LinearLayout llCrcAdjust = ViewBindings.findChildViewById(rootView, id);
      if (llCrcAdjust == null) {
        break missingId;
      }

      id = R.id.ll_crc_firmware;
      LinearLayout llCrcFirmware = ViewBindings.findChildViewById(rootView, id);
      if (llCrcFirmware == null) {
        break missingId;
      }

      id = R.id.ll_crc_params;
      LinearLayout llCrcParams = ViewBindings.findChildViewById(rootView, id);
      if (llCrcParams == null) {
        break missingId;
      }

      // Looked up as FrameLayout, like ll_link and ll_print below; a LinearLayout under this id
      // would fail the assignment.
      id = R.id.ll_disconnect;
      FrameLayout llDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (llDisconnect == null) {
        break missingId;
      }

      id = R.id.ll_firmware;
      LinearLayout llFirmware = ViewBindings.findChildViewById(rootView, id);
      if (llFirmware == null) {
        break missingId;
      }

      id = R.id.ll_labmode_enabled;
      LinearLayout llLabmodeEnabled = ViewBindings.findChildViewById(rootView, id);
      if (llLabmodeEnabled == null) {
        break missingId;
      }

      id = R.id.ll_level_battery;
      LinearLayout llLevelBattery = ViewBindings.findChildViewById(rootView, id);
      if (llLevelBattery == null) {
        break missingId;
      }

      id = R.id.ll_link;
      FrameLayout llLink = ViewBindings.findChildViewById(rootView, id);
      if (llLink == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.ll_low_battery;
      LinearLayout llLowBattery = ViewBindings.findChildViewById(rootView, id);
      if (llLowBattery == null) {
        break missingId;
      }

      id = R.id.ll_memory_error;
      LinearLayout llMemoryError = ViewBindings.findChildViewById(rootView, id);
      if (llMemoryError == null) {
        break missingId;
      }

      id = R.id.ll_print;
      FrameLayout llPrint = ViewBindings.findChildViewById(rootView, id);
      if (llPrint == null) {
        break missingId;
      }

      id = R.id.ll_serial;
      LinearLayout llSerial = ViewBindings.findChildViewById(rootView, id);
      if (llSerial == null) {
        break missingId;
      }

      id = R.id.ll_topbar;
      ConstraintLayout llTopbar = ViewBindings.findChildViewById(rootView, id);
      if (llTopbar == null) {
        break missingId;
      }

      id = R.id.pgBarWet;
      ProgressBar pgBarWet = ViewBindings.findChildViewById(rootView, id);
      if (pgBarWet == null) {
        break missingId;
      }

      id = R.id.tempGraph;
      TempGraph tempGraph = ViewBindings.findChildViewById(rootView, id);
      if (tempGraph == null) {
        break missingId;
      }

      // Resource ids keep the layout's own spelling, such as text_title or tv_title_leve_battery,
      // while fields use camelCase, so an id renamed in the layout must be renamed in its lookup
      // here too.
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView textView47 = ViewBindings.findChildViewById(rootView, id);
      if (textView47 == null) {
        break missingId;
      }

      id = R.id.tv_adjust;
      TextView tvAdjust = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjust == null) {
        break missingId;
      }

      id = R.id.tv_adjust_title;
      TextView tvAdjustTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustTitle == null) {
        break missingId;
      }

      id = R.id.tv_clock;
      TextView tvClock = ViewBindings.findChildViewById(rootView, id);
      if (tvClock == null) {
        break missingId;
      }

      id = R.id.tv_clock_title;
      TextView tvClockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClockTitle == null) {
        break missingId;
      }

      id = R.id.tv_crc_adjust;
      TextView tvCrcAdjust = ViewBindings.findChildViewById(rootView, id);
      if (tvCrcAdjust == null) {
        break missingId;
      }

      id = R.id.tv_crc_adjust_title;
      TextView tvCrcAdjustTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCrcAdjustTitle == null) {
        break missingId;
      }

      id = R.id.tv_crc_firmware;
      TextView tvCrcFirmware = ViewBindings.findChildViewById(rootView, id);
      if (tvCrcFirmware == null) {
        break missingId;
      }

      id = R.id.tv_crc_firmware_title;
      TextView tvCrcFirmwareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCrcFirmwareTitle == null) {
        break missingId;
      }

      id = R.id.tv_firmware;
      TextView tvFirmware = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmware == null) {
        break missingId;
      }

      id = R.id.tv_firmware_title;
      TextView tvFirmwareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareTitle == null) {
        break missingId;
      }

      id = R.id.tv_level_battery;
      TextView tvLevelBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelBattery == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_location_title;
      TextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_serial;
      TextView tvSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvSerial == null) {
        break missingId;
      }

      id = R.id.tv_serial_title;
      TextView tvSerialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_leve_battery;
      TextView tvTitleLeveBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeveBattery == null) {
        break missingId;
      }

      // Last of the 43 lookups; reaching the return below means every required view was found.
      id = R.id.tvWetPercent;
      TextView tvWetPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvWetPercent == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after all lookups succeed, so a root of the wrong
      // class that also lacks a child reports the missing child first.
      return new FragmentStateBinding((ConstraintLayout) rootView, clWetData, ivDisconnect, ivLink,
          ivShare, llAdjust, llClock, llCrcAdjust, llCrcFirmware, llCrcParams, llDisconnect,
          llFirmware, llLabmodeEnabled, llLevelBattery, llLink, llLocation, llLowBattery,
          llMemoryError, llPrint, llSerial, llTopbar, pgBarWet, tempGraph, textTitle, textView34,
          textView47, tvAdjust, tvAdjustTitle, tvClock, tvClockTitle, tvCrcAdjust,
          tvCrcAdjustTitle, tvCrcFirmware, tvCrcFirmwareTitle, tvFirmware, tvFirmwareTitle,
          tvLevelBattery, tvLocation, tvLocationTitle, tvName, tvSerial, tvSerialTitle,
          tvTitleLeveBattery, tvWetPercent);
    }
    // getResourceName returns the full name, for example "com.qualario.its:id/iv_link", so the message
    // names the exact view. If the id is unknown to these resources, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, so callers must catch that type or a supertype to handle a
    // missing view; the message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
