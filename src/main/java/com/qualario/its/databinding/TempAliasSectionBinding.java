/*
 * Wraps temp_alias_section: a FrameLayout root holding four FrameLayout containers and four
 * TextViews, each exposed as a final field. Both inflate overloads end in bind, which looks up all
 * eight children by ID once. A layout that lacks any of them fails at bind time with the ID of the
 * first one missing.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualario.its.R;

public final class TempAliasSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAlias1;

  @NonNull
  public final FrameLayout flAlias2;

  @NonNull
  public final FrameLayout flAlias3;

  @NonNull
  public final FrameLayout flAlias4;

  @NonNull
  public final TextView tvValue1;

  @NonNull
  public final TextView tvValue2;

  @NonNull
  public final TextView tvValue3;

  @NonNull
  public final TextView tvValue4;

  /**
   * Only bind calls this, after all eight lookups have succeeded.
   */
  private TempAliasSectionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flAlias1,
      @NonNull FrameLayout flAlias2, @NonNull FrameLayout flAlias3,
      @NonNull FrameLayout flAlias4, @NonNull TextView tvValue1, @NonNull TextView tvValue2,
      @NonNull TextView tvValue3, @NonNull TextView tvValue4) {
    this.rootView = rootView;
    this.flAlias1 = flAlias1;
    this.flAlias2 = flAlias2;
    this.flAlias3 = flAlias3;
    this.flAlias4 = flAlias4;
    this.tvValue1 = tvValue1;
    this.tvValue2 = tvValue2;
    this.tvValue3 = tvValue3;
    this.tvValue4 = tvValue4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempAliasSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params from XML are dropped until a container adds
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempAliasSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView below, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.temp_alias_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempAliasSectionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Containers are checked before text views. For example, if flAlias2 and tvValue1 are both
      // absent, the error names flAlias2.
      id = R.id.flAlias1;
      FrameLayout flAlias1 = ViewBindings.findChildViewById(rootView, id);
      if (flAlias1 == null) {
        break missingId;
      }

      id = R.id.flAlias2;
      FrameLayout flAlias2 = ViewBindings.findChildViewById(rootView, id);
      if (flAlias2 == null) {
        break missingId;
      }

      id = R.id.flAlias3;
      FrameLayout flAlias3 = ViewBindings.findChildViewById(rootView, id);
      if (flAlias3 == null) {
        break missingId;
      }

      id = R.id.flAlias4;
      FrameLayout flAlias4 = ViewBindings.findChildViewById(rootView, id);
      if (flAlias4 == null) {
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

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException.
      return new TempAliasSectionBinding((FrameLayout) rootView, flAlias1, flAlias2, flAlias3,
          flAlias4, tvValue1, tvValue2, tvValue3, tvValue4);
    }
    // Reached only through a break, so id holds the last ID tried, which is the one that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
