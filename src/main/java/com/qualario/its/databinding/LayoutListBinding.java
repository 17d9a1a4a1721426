/*
 * Wraps layout_list, whose root is itself a single TextView, so getRoot and tv return the same
 * view object. No child lookup takes place; bind only checks for null and casts the root.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualario.its.R;

public final class LayoutListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tv;

  private LayoutListBinding(@NonNull TextView rootView, @NonNull TextView tv) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListBinding bind(@NonNull View rootView) {
    // This check is explicit because no child lookup takes place here that would otherwise fail on
    // a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast instead of searched, so a root that is not a TextView throws
    // ClassCastException.
    TextView tv = (TextView) rootView;

    return new LayoutListBinding((TextView) rootView, tv);
  }
}
