/*
 * Binds the temp_hist_list_header layout, a LinearLayout root holding four TextViews that callers
 * reach through fields. The inflate overloads build the tree and pass it to bind, which resolves
 * all four views before the private constructor runs, so a built instance never holds a null view.
 * A missing view raises NullPointerException naming its id.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualario.its.R;

public final class TempHistListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeaderValue1;

  @NonNull
  public final TextView tvHeaderValue2;

  @NonNull
  public final TextView tvHeaderValue3;

  @NonNull
  public final TextView tvHeaderValue4;

  private TempHistListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHeaderValue1, @NonNull TextView tvHeaderValue2,
      @NonNull TextView tvHeaderValue3, @NonNull TextView tvHeaderValue4) {
    this.rootView = rootView;
    this.tvHeaderValue1 = tvHeaderValue1;
    this.tvHeaderValue2 = tvHeaderValue2;
    this.tvHeaderValue3 = tvHeaderValue3;
    this.tvHeaderValue4 = tvHeaderValue4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempHistListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempHistListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout's own root, not parent, reaches bind;
    // parent only shapes the layout parameters, and attachment happens explicitly below.
    View root = inflater.inflate(R.layout.temp_hist_list_header, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempHistListHeaderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id names it in the error below.
    int id;
    // Example: if only tvHeaderValue3 is absent, the first two lookups succeed, id is left at
    // R.id.tvHeaderValue3 and the exception names that id; tvHeaderValue4 is never searched.
    missingId: {
      id = R.id.tvHeaderValue1;
      TextView tvHeaderValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderValue1 == null) {
        break missingId;
      }

      id = R.id.tvHeaderValue2;
      TextView tvHeaderValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderValue2 == null) {
        break missingId;
      }

      id = R.id.tvHeaderValue3;
      TextView tvHeaderValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderValue3 == null) {
        break missingId;
      }

      id = R.id.tvHeaderValue4;
      TextView tvHeaderValue4 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderValue4 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException
      // follows the successful lookups.
      return new TempHistListHeaderBinding((LinearLayout) rootView, tvHeaderValue1, tvHeaderValue2,
          tvHeaderValue3, tvHeaderValue4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
