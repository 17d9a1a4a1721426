/*
 * Completes the item_icold_devices_temp binding: it finds seven views, records pending changes in
 * a bitmask, and on each binding pass writes the model's alias and instant temperature into two
 * text views. setViewModel and invalidateAll set bits and call requestRebind. executeBindings
 * takes and clears the bits under the object lock and writes the views when bit 0 or bit 1 is set.
 * The constructor calls invalidateAll, so the first pass runs even before a model exists.
 */
package com.qualario.its.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;
import com.qualario.its.ui.main.adapters.models.DevicesiColdTemperatureModel;

public class ItemIcoldDevicesTempBindingImpl extends ItemIcoldDevicesTempBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 3 to 6 of the seven-slot array come from these ids, while slots 0 to 2 hold the root
    // card, aliasHubAsociado and tvTemp, whose tags the constructor clears. textView6 is found by
    // id only, and no model value is written to it.
    sViewsWithIds.put(R.id.cl_item_devices, 3);
    sViewsWithIds.put(R.id.constraintLayout2, 4);
    sViewsWithIds.put(R.id.ivITS, 5);
    sViewsWithIds.put(R.id.textView6, 6);
  }

  @NonNull
  private final androidx.cardview.widget.CardView mboundView0;

  /**
   * All bits are set at first, and invalidateAll narrows this to 0x2; bit 0 marks a new model and
   * bit 1 a full refresh.
   */
  private long mDirtyFlags = -1L;

  public ItemIcoldDevicesTempBindingImpl(
      @NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemIcoldDevicesTempBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, @NonNull Object[] bindings) {
    // The 0 means no observable fields are tracked. The casts must follow the parent constructor's
    // parameter order: slot 6 becomes textView6 and slot 2 becomes tvTemp.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
        );
    this.aliasHubAsociado.setTag(null);
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.tvTemp.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replacing the flags with 0x2 still passes the 0x3 test, so both bound text views are
      // rewritten on the scheduled pass.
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
   * Only id 1 is handled. An object of the wrong type throws ClassCastException, and other ids
   * return false.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1 is the id of the viewModel variable
    if (1 == variableId) {
      setViewModel((DevicesiColdTemperatureModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable DevicesiColdTemperatureModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // ORing keeps any pending refresh bit; listeners of property 1 are notified before the
      // rebind is requested.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing together under the lock keeps a change made during the pass for the next
    // one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelInstantTemp = null;
    java.lang.String viewModelAlias = null;
    com.qualario.its.ui.main.adapters.models.DevicesiColdTemperatureModel viewModel = mViewModel;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null model leaves both strings null, so both text views are cleared; for example, the
        // constructor's flags 0x2 pass the 0x3 test and null is written to both.
        if (viewModel != null) {
          // read viewModel.instantTemp
          viewModelInstantTemp = viewModel.getInstantTemp();
          // read viewModel.alias
          viewModelAlias = viewModel.getAlias();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aliasHubAsociado, viewModelAlias);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTemp, viewModelInstantTemp);
    }
  }

  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
