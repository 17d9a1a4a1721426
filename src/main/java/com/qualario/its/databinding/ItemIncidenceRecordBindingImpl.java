/*
 * Binds an incidence record row to IncidencesItemViewModel, whose date, description, old value,
 * new value and values-visible flag are each MutableLiveData. Each LiveData is registered under a
 * local field id from 0 to 4, and a value change sets the matching bit, 0x1 through 0x10. A new
 * view model sets 0x20 and invalidateAll sets 0x40. executeBindings takes a snapshot of the bits,
 * clears them, re-registers only the LiveData whose masks match, and then writes text or
 * visibility only to the affected views.
 */
package com.qualario.its.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemIncidenceRecordBindingImpl extends ItemIncidenceRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no id-mapped views, so all seven views are located through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemIncidenceRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: slot 0 is the root and slots 1 to 6 are the six TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemIncidenceRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 local fields, one for each LiveData registered in executeBindings.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.date.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDescription.setTag(null);
        this.tvNewValue.setTag(null);
        this.tvNewValueTitle.setTag(null);
        this.tvOldValue.setTag(null);
        this.tvOldValueTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings, so this single bit redoes all
                // five registrations and all view updates.
                mDirtyFlags = 0x40L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            // Only variable id 1, the view model, is accepted; any other id returns false.
            setViewModel((com.qualario.its.ui.main.ui.its.incidences.IncidencesItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualario.its.ui.main.ui.its.incidences.IncidencesItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 forces every getter to be read again, so the registrations follow the new view
            // model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the slot used in updateLiveDataRegistration; the order date,
        // description, valuesVisible, oldValue, newValue must match those calls and the flag bits.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDate((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDescription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelValuesVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelOldValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelNewValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDate(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDate, int fieldId) {
        // Only fieldId 0 counts as a value change; other ids return false and leave the dirty bits
        // alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValuesVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelValuesVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOldValue(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOldValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNewValue(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNewValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a LiveData change during this pass
        // sets a fresh bit and triggers another pass rather than being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDate = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDescription = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelValuesVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOldValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNewValue = null;
        com.qualario.its.ui.main.ui.its.incidences.IncidencesItemViewModel viewModel = mViewModel;

        // 0x7f covers all seven bits and guards only the registration block.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 is invalidate-all 0x40, new view model 0x20 and date 0x1. After setViewModel
            // the flags are 0x20, so every mask matches and all five LiveData are fetched and
            // registered. If only the old value changes, the flags are 0x8 and only the 0x68
            // branches run.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        viewModelDate = viewModel.getDate();
                    }
                    // A null view model leaves the local null, which unregisters slot 0 and later
                    // passes null to the text adapter.
                    updateLiveDataRegistration(0, viewModelDate);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        viewModelDescription = viewModel.getDescription();
                    }
                    updateLiveDataRegistration(1, viewModelDescription);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        viewModelValuesVisible = viewModel.getValuesVisible();
                    }
                    updateLiveDataRegistration(2, viewModelValuesVisible);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        viewModelOldValue = viewModel.getOldValue();
                    }
                    updateLiveDataRegistration(3, viewModelOldValue);
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        viewModelNewValue = viewModel.getNewValue();
                    }
                    updateLiveDataRegistration(4, viewModelNewValue);
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {

            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableText(this.date, viewModelDate);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableText(this.tvDescription, viewModelDescription);
        }
        // The four value views share one Boolean, so they are shown or hidden as a group;
        // tvOldValue and tvNewValue also get their text from separate branches below.
        if ((dirtyFlags & 0x64L) != 0) {

            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableVisibleG(this.tvOldValueTitle, viewModelValuesVisible);
            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableVisibleG(this.tvOldValue, viewModelValuesVisible);
            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableVisibleG(this.tvNewValueTitle, viewModelValuesVisible);
            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableVisibleG(this.tvNewValue, viewModelValuesVisible);
        }
        // A change to oldValue alone rewrites the text but does not reapply visibility, because
        // bit 0x8 lies outside the 0x64 mask.
        if ((dirtyFlags & 0x68L) != 0) {

            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableText(this.tvOldValue, viewModelOldValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableText(this.tvNewValue, viewModelNewValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.date
        flag 1 (0x2L): viewModel.description
        flag 2 (0x4L): viewModel.valuesVisible
        flag 3 (0x8L): viewModel.oldValue
        flag 4 (0x10L): viewModel.newValue
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
