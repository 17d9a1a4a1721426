/*
 * Fills in the item_devices_temp binding: it locates twelve views, keeps a bitmask of pending
 * changes, and on each binding pass copies five strings from the DevicesTemperatureModel into five
 * text views. setViewModel and invalidateAll set bits in mDirtyFlags and call requestRebind.
 * executeBindings later takes and clears those bits under the object lock and writes the views
 * only when bit 0 or bit 1 is set. The constructor runs invalidateAll, so the first pass always
 * writes the texts, with null values until a model is set.
 */
package com.qualario.its.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;
import com.qualario.its.ui.main.adapters.models.DevicesTemperatureModel;

public class ItemDevicesTempBindingImpl extends ItemDevicesTempBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // mapBindings puts each view listed here at the given slot of a twelve-slot array; slots 0 to
    // 5 hold the root card and the five text views whose tags the constructor resets to null.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_item_devices, 6);
    sViewsWithIds.put(R.id.constraintLayout2, 7);
    sViewsWithIds.put(R.id.divider, 8);
    sViewsWithIds.put(R.id.ivITS, 9);
    sViewsWithIds.put(R.id.imageView3, 10);
    sViewsWithIds.put(R.id.tvNumberAlias, 11);
  }

  @NonNull
  private final androidx.cardview.widget.CardView mboundView0;

  /**
   * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x2; bit 0
   * (0x1) marks a new model and bit 1 (0x2) a full refresh.
   */
  private long mDirtyFlags = -1L;

  public ItemDevicesTempBindingImpl(
      @NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ItemDevicesTempBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, @NonNull Object[] bindings) {
    // The 0 means no observable fields are tracked, which is why onFieldChange has nothing to
    // handle. The casts must follow the parent constructor's parameter order: slot 10 goes to
    // imageView3 and slot 9 to ivITS, so swapping indexes of same-typed views binds the wrong view
    // without any error.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (android.view.View) bindings[8]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[4]
        );
    this.aliasHubAsociado.setTag(null);
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.serialNumber.setTag(null);
    this.textView6.setTag(null);
    this.tvBaterryLevel.setTag(null);
    this.tvTemp.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags instead of ORing them; bit 1 alone passes the 0x3 test in
      // executeBindings, so every bound text view is rewritten.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only variable id 1 is accepted. A value that is not a DevicesTemperatureModel fails the cast
   * with ClassCastException, and any other id returns false without changing anything.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1 is the id of the viewModel variable
    if (1 == variableId) {
      setViewModel((DevicesTemperatureModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable DevicesTemperatureModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // ORing keeps a pending full refresh; notifyPropertyChanged(1) then tells listeners of the
      // viewModel property before the rebind is scheduled.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero observed fields no callback is expected, and returning false asks for no rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing under the same lock means a model set during this pass raises fresh bits
    // and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelSerialNumber = null;
    java.lang.String viewModelTypeDeviceWet = null;
    java.lang.String viewModelLevelBattery = null;
    java.lang.String viewModelInstantTemp = null;
    java.lang.String viewModelLocation = null;
    com.qualario.its.ui.main.adapters.models.DevicesTemperatureModel viewModel = mViewModel;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model the five strings stay null, so the writes below clear every text view;
        // for example, after setViewModel(null) the flags are 0x1, 0x1 & 0x3 is nonzero, and all
        // five texts are reset.
        if (viewModel != null) {
          // read viewModel.serialNumber
          viewModelSerialNumber = viewModel.getSerialNumber();
          // read viewModel.typeDeviceWet
          viewModelTypeDeviceWet = viewModel.getTypeDeviceWet();
          // read viewModel.levelBattery
          viewModelLevelBattery = viewModel.getLevelBattery();
          // read viewModel.instantTemp
          viewModelInstantTemp = viewModel.getInstantTemp();
          // read viewModel.location
          viewModelLocation = viewModel.getLocation();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aliasHubAsociado, viewModelLocation);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serialNumber, viewModelSerialNumber);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, viewModelTypeDeviceWet);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBaterryLevel, viewModelLevelBattery);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTemp, viewModelInstantTemp);
    }
  }

  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
