/*
 * Turns the temp_hist_item layout into an object that holds its FrameLayout root and eighteen
 * child views, so callers reach them through fields instead of repeated lookups. Both inflate
 * overloads build the view tree and hand it to bind, which is the only place the fields are
 * resolved. bind can also be called directly on a tree inflated elsewhere. bind looks up each
 * child in a fixed order and calls the private constructor only after every lookup succeeds, so
 * each field of a built instance refers to a non-null view. A missing child, or a root that is not
 * a FrameLayout, makes bind throw instead of returning a partly filled object.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualario.its.R;

public final class TempHistItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is how the ViewBinding contract hands out the
   * tree's top view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is set once in the constructor from a view that bind found under the
   * root, and is not null after that.
   */
  @NonNull
  public final ConstraintLayout clHeaderTable;

  @NonNull
  public final FrameLayout flValue1;

  @NonNull
  public final FrameLayout flValue2;

  @NonNull
  public final FrameLayout flValue3;

  @NonNull
  public final FrameLayout flValue4;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout lldateTable;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvValue1;

  @NonNull
  public final TextView tvValue2;

  @NonNull
  public final TextView tvValue3;

  @NonNull
  public final TextView tvValue4;

  /**
   * Private so instances come only from bind, after every view has been checked; it stores the
   * references without checking them again.
   */
  private TempHistItemBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clHeaderTable,
      @NonNull FrameLayout flValue1, @NonNull FrameLayout flValue2, @NonNull FrameLayout flValue3,
      @NonNull FrameLayout flValue4, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout lldateTable,
      @NonNull TextView textView22, @NonNull TextView textView23, @NonNull TextView textView24,
      @NonNull TextView textView25, @NonNull TextView textView26, @NonNull TextView tvDate,
      @NonNull TextView tvValue1, @NonNull TextView tvValue2, @NonNull TextView tvValue3,
      @NonNull TextView tvValue4) {
    this.rootView = rootView;
    this.clHeaderTable = clHeaderTable;
    this.flValue1 = flValue1;
    this.flValue2 = flValue2;
    this.flValue3 = flValue3;
    this.flValue4 = flValue4;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.lldateTable = lldateTable;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.tvDate = tvDate;
    this.tvValue1 = tvValue1;
    this.tvValue2 = tvValue2;
    this.tvValue3 = tvValue3;
    this.tvValue4 = tvValue4;
  }

  /**
   * Returns the same root view that bind received. Unless inflate attached it, adding it to a
   * parent is left to the caller.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the layout parameters declared on the root
   * element and the view stays unattached.
   */
  @NonNull
  public static TempHistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build layout parameters from parent
   * without attaching. Attaching is done separately below so that bind still receives the layout's
   * own root rather than parent, which is what inflate returns when attachToRoot is true.
   */
  @NonNull
  public static TempHistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.temp_hist_item, parent, false);
    // With attachToParent true and a null parent this line throws NullPointerException, so a
    // parent must be given whenever attachment is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent id. For example, if only textView24 is
   * missing, the lookups through textView23 succeed, id is left at R.id.textView24, and the
   * message ends with that id's package:id/name string.
   */
  @NonNull
  public static TempHistItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id names it in the error below.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first failure, so reordering them changes which
      // id is reported when several views are missing.
      id = R.id.clHeaderTable;
      ConstraintLayout clHeaderTable = ViewBindings.findChildViewById(rootView, id);
      if (clHeaderTable == null) {
        break missingId;
      }

      id = R.id.flValue1;
      FrameLayout flValue1 = ViewBindings.findChildViewById(rootView, id);
      if (flValue1 == null) {
        break missingId;
      }

      id = R.id.flValue2;
      FrameLayout flValue2 = ViewBindings.findChildViewById(rootView, id);
      if (flValue2 == null) {
        break missingId;
      }

      id = R.id.flValue3;
      FrameLayout flValue3 = ViewBindings.findChildViewById(rootView, id);
      if (flValue3 == null) {
        break missingId;
      }

      id = R.id.flValue4;
      FrameLayout flValue4 = ViewBindings.findChildViewById(rootView, id);
      if (flValue4 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.lldateTable;
      LinearLayout lldateTable = ViewBindings.findChildViewById(rootView, id);
      if (lldateTable == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvValue1;
      TextView tvValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue1 == null) {
        break missingId;
      }

      id = R.id.tvValue2;
      TextView tvValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue2 == null) {
        break missingId;
      }

      id = R.id.tvValue3;
      TextView tvValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue3 == null) {
        break missingId;
      }

      id = R.id.tvValue4;
      TextView tvValue4 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue4 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type makes it throw
      // ClassCastException, after all the lookups have passed.
      return new TempHistItemBinding((FrameLayout) rootView, clHeaderTable, flValue1, flValue2,
          flValue3, flValue4, linearLayout4, linearLayout5, lldateTable, textView22, textView23,
          textView24, textView25, textView26, tvDate, tvValue1, tvValue2, tvValue3, tvValue4);
    }
    // Reached only through a break, so id still holds the lookup that returned null;
    // getResourceName turns it into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
