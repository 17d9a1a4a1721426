/*
 * Declares typed references to the views of the activity_select_base layout, plus a
 * SelectBaseViewModel slot, under the data binding library. setViewModel is left abstract for a
 * concrete subclass. The protected constructor receives every view reference already resolved and
 * stores each one in a public final field, so the references are fixed for the binding's life.
 * Instances come from the static inflate and bind overloads, which all reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;
import com.qualario.its.ui.main.home.SelectBaseViewModel;

public abstract class ActivitySelectBaseBinding extends ViewDataBinding {
  /**
   * Each public view field is assigned once in the constructor and cannot be reassigned afterward.
   */
  @NonNull
  public final AutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final Button button2;

  @NonNull
  public final ConstraintLayout clBluetooth;

  @NonNull
  public final ConstraintLayout clMatricula;

  @NonNull
  public final ConstraintLayout constraintLayout14;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final TextView divider6;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final ImageView imageViewiON;

  @NonNull
  public final ImageView ivBackSelectBase;

  @NonNull
  public final ImageView ivMenuSelectBases;

  @NonNull
  public final CardView linkFromION;

  @NonNull
  public final CardView linkFromMTiS;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView50;

  @Bindable
  protected SelectBaseViewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable fields the subclass
   * tracks. The view arguments are assigned positionally, so their order must match the parameter
   * list.
   */
  protected ActivitySelectBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView autoCompleteTextView, Button button2, ConstraintLayout clBluetooth,
      ConstraintLayout clMatricula, ConstraintLayout constraintLayout14,
      ConstraintLayout constraintLayout7, TextView divider6, ImageView imageView12,
      ImageView imageView26, ImageView imageViewiON, ImageView ivBackSelectBase,
      ImageView ivMenuSelectBases, CardView linkFromION, CardView linkFromMTiS,
      ProgressBar progressBar, RadioButton radioButton, RadioButton radioButton2,
      TextView textView14, TextView textView16, TextView textView17, TextView textView18,
      TextView textView21, TextView textView50) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoCompleteTextView = autoCompleteTextView;
    this.button2 = button2;
    this.clBluetooth = clBluetooth;
    this.clMatricula = clMatricula;
    this.constraintLayout14 = constraintLayout14;
    this.constraintLayout7 = constraintLayout7;
    this.divider6 = divider6;
    this.imageView12 = imageView12;
    this.imageView26 = imageView26;
    this.imageViewiON = imageViewiON;
    this.ivBackSelectBase = ivBackSelectBase;
    this.ivMenuSelectBases = ivMenuSelectBases;
    this.linkFromION = linkFromION;
    this.linkFromMTiS = linkFromMTiS;
    this.progressBar = progressBar;
    this.radioButton = radioButton;
    this.radioButton2 = radioButton2;
    this.textView14 = textView14;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView21 = textView21;
    this.textView50 = textView50;
  }

  /**
   * Abstract: the subclass decides how storing a new model reaches the views, while getViewModel
   * only returns the stored field.
   */
  public abstract void setViewModel(@Nullable SelectBaseViewModel viewModel);

  @Nullable
  public SelectBaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySelectBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed unchanged to inflateInternal along with the layout id.
    return ViewDataBinding.<ActivitySelectBaseBinding>inflateInternal(inflater, R.layout.activity_select_base, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySelectBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivitySelectBaseBinding>inflateInternal(inflater, R.layout.activity_select_base, null, false, component);
  }

  public static ActivitySelectBaseBinding bind(@NonNull View view) {
    // Binds a view that already holds the inflated layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is activity_select_base; the static ViewDataBinding.bind
    // resolves the binding for that layout id.
    return (ActivitySelectBaseBinding)bind(component, view, R.layout.activity_select_base);
  }
}
