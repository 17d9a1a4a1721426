/*
 * Binds the temp_hist_section layout, a FrameLayout root with a single TextView exposed as
 * tvSection. inflate builds the tree and passes it to bind, which finds tvSection before
 * constructing the object, so the field is never null in a built instance.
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

public final class TempHistSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvSection;

  private TempHistSectionBinding(@NonNull FrameLayout rootView, @NonNull TextView tvSection) {
    this.rootView = rootView;
    this.tvSection = tvSection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempHistSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempHistSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's root; with attachToParent true the parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.temp_hist_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempHistSectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id names it in the error below.
    int id;
    missingId: {
      id = R.id.tvSection;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      return new TempHistSectionBinding((FrameLayout) rootView, tvSection);
    }
    // Reached only when tvSection is absent, so the message always carries R.id.tvSection's
    // resource name; a root other than a FrameLayout fails instead at the cast above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
