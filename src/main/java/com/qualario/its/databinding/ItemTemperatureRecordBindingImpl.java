/*
 * Keeps the date and temperature text views in step with a HistoricItemViewModel whose date,
 * isHour and temp are LiveData. Setters and LiveData callbacks only set bits in mDirtyFlags and
 * ask for a rebind. executeBindings later takes a snapshot of the bits, re-registers an observer
 * for each LiveData it fetches, and hands that LiveData to a BindingAdaptersLiveDataKt adapter.
 * Bit 4 forces a full bind, bit 3 marks a new view model, and bits 0 to 2 each stand for one
 * LiveData, so a change in one value rebinds only the views that depend on it.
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

import com.qualario.its.ui.main.ui.its.historic.HistoricItemViewModel;
import com.qualario.its.utils.BindingAdaptersLiveDataKt;

public class ItemTemperatureRecordBindingImpl extends ItemTemperatureRecordBinding {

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

  public ItemTemperatureRecordBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects 3 views by position: the root at index 0, then date and temperature at
    // 1 and 2, which the private constructor reads in that order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemTemperatureRecordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Here 3 is the number of observed LiveData slots, matching local field IDs 0 to 2 in
    // onFieldChange.
    super(bindingComponent, root, 3
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    // The tags the layout placed on these views are cleared once the views have been mapped.
    this.date.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.temperature.setTag(null);
    setRootTag(root);
    // Runs after all fields are assigned, so the first bind sees a complete object. It also
    // replaces the all-ones starting value of mDirtyFlags with 0x10.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is part of all three masks in executeBindings, so every view is bound again.
        mDirtyFlags = 0x10L;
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
    // Returns false for any ID other than the view model, which tells the caller this layout has
    // no such variable.
    boolean variableSet = true;
    // 1 is the id of the viewModel variable
    if (1 == variableId) {
      setViewModel((HistoricItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable HistoricItemViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 is in all three masks, so a new view model causes date, isHour and temp to be re-read
      // and re-observed.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 is date, 1 is isHour and 2
    // is temp. Any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelDate((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onChangeViewModelIsHour((MutableLiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelTemp((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  // fieldId 0 means the whole observable changed
  private boolean onChangeViewModelDate(MutableLiveData<String> ViewModelDate, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      // Returning true tells the base class that the field changed, so it schedules a rebind.
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsHour(MutableLiveData<Boolean> ViewModelIsHour, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTemp(MutableLiveData<String> ViewModelTemp, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The snapshot is taken and cleared under the lock, so a change that arrives while bindings
    // run sets fresh bits for the next pass instead of being wiped out.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelTempGetValue = null;
    MutableLiveData<Boolean> viewModelIsHour = null;
    Boolean viewModelIsHourGetValue = null;
    MutableLiveData<String> viewModelTemp = null;
    HistoricItemViewModel viewModel = mViewModel;
    String viewModelDateGetValue = null;
    MutableLiveData<String> viewModelDate = null;

    // 0x1f is the union of all five flags, and each inner mask is 0x18 plus one LiveData bit.
    // Example: only temp posts a value, so the flags are 0x4. Then 0x4 & 0x19 and 0x4 & 0x1a are
    // both 0, and only the temp block and the temperature adapter run.
    if ((dirtyFlags & 0x1fL) != 0) {


      if ((dirtyFlags & 0x19L) != 0) {

          if (viewModel != null) {
            // read viewModel.date
            viewModelDate = viewModel.getDate();
          }
          // Moves observer slot 0 onto the current date LiveData. With a null view model it
          // receives null, and observation of the previous LiveData ends.
          updateLiveDataRegistration(0, viewModelDate);


          if (viewModelDate != null) {
            // read viewModel.date.getValue()
            viewModelDateGetValue = viewModelDate.getValue();
          }
      }
      if ((dirtyFlags & 0x1aL) != 0) {

          if (viewModel != null) {
            // read viewModel.isHour
            viewModelIsHour = viewModel.isHour();
          }
          updateLiveDataRegistration(1, viewModelIsHour);


          if (viewModelIsHour != null) {
            // read viewModel.isHour.getValue()
            viewModelIsHourGetValue = viewModelIsHour.getValue();
          }
      }
      if ((dirtyFlags & 0x1cL) != 0) {

          if (viewModel != null) {
            // read viewModel.temp
            viewModelTemp = viewModel.getTemp();
          }
          updateLiveDataRegistration(2, viewModelTemp);


          if (viewModelTemp != null) {
            // read viewModel.temp.getValue()
            viewModelTempGetValue = viewModelTemp.getValue();
          }
      }
    }
    if ((dirtyFlags & 0x19L) != 0) {

      BindingAdaptersLiveDataKt.setMutableText(this.date, viewModelDate);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      // The date view gets its text from date and its background from isHour, each driven by its
      // own flag.
      BindingAdaptersLiveDataKt.setMutableBackgroundHour(this.date, viewModelIsHour);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

      BindingAdaptersLiveDataKt.setMutableText(this.temperature, viewModelTemp);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.date
      flag 1 (0x2L): viewModel.isHour
      flag 2 (0x4L): viewModel.temp
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
    flag mapping end*/
}
