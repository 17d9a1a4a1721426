/*
 * Shows the time LiveData of a TimeRangeItemViewModel in the layout's single text view.
 * setViewModel, the LiveData callback and invalidateAll only set bits in mDirtyFlags and request a
 * rebind. executeBindings then clears the bits, re-observes the time LiveData and passes it to
 * BindingAdaptersLiveDataKt.setMutableText. Every mask used is 0x7, so any of the three flags
 * rebinds the whole view.
 */
package com.qualario.its.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.qualario.its.ui.main.ui.its.TimeRangeItemViewModel;
import com.qualario.its.utils.BindingAdaptersLiveDataKt;

public class ItemTimeRangeBindingImpl extends ItemTimeRangeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final TextView mboundView1;

  public ItemTimeRangeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two views are mapped by position: the root at index 0 and the text view at index 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemTimeRangeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed slot, the time LiveData, used as local field 0.
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting flags with 0x4 and schedules the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1 is the id of the viewModel variable
    if (1 == variableId) {
      setViewModel((TimeRangeItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable TimeRangeItemViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x2 marks a new view model. Because every mask is 0x7, it triggers the same full rebind as
      // any other flag.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 exists, the one registered for time; any other ID reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTime((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  // fieldId 0 means the whole observable changed
  private boolean onChangeViewModelTime(MutableLiveData<String> ViewModelTime, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The snapshot is taken and cleared under the lock, so updates that arrive during binding set
    // bits for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TimeRangeItemViewModel viewModel = mViewModel;
    String viewModelTimeGetValue = null;
    MutableLiveData<String> viewModelTime = null;

    if ((dirtyFlags & 0x7L) != 0) {


      // This check uses the same mask as the outer one, so it always passes once the outer does.
      // Example: time posts a value, so the flags are 0x1; 0x1 & 0x7 is nonzero, and the LiveData
      // is fetched, re-registered and rebound.
      if ((dirtyFlags & 0x7L) != 0) {

          if (viewModel != null) {
            // read viewModel.time
            viewModelTime = viewModel.getTime();
          }
          // A null view model leaves viewModelTime null, which ends observation of the previous
          // LiveData.
          updateLiveDataRegistration(0, viewModelTime);


          if (viewModelTime != null) {
            // read viewModel.time.getValue()
            viewModelTimeGetValue = viewModelTime.getValue();
          }
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      BindingAdaptersLiveDataKt.setMutableText(this.mboundView1, viewModelTime);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.time
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
