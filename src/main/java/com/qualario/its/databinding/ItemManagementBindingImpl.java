/*
 * Binds a ManagementItemViewModel's icon, name and description LiveData to an ImageView and two
 * TextViews under a ConstraintLayout root. setViewModel, invalidateAll and the three onChange
 * handlers record what changed as bits in mDirtyFlags, under a lock on this. executeBindings, run
 * on rebind, takes and clears those bits and refreshes only the views they touch. Local field ids
 * 0, 1 and 2 are the icon, name and description registrations, and onFieldChange uses them to
 * route a LiveData change to its handler.
 */
package com.qualario.its.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemManagementBindingImpl extends ItemManagementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the four bound views as bindings[0] to bindings[3], which the
        // private constructor reads in order; no included layouts or extra id views are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per LiveData registration, with ids 0 to 2.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask of executeBindings, so each LiveData is re-read and each
                // view refreshed.
                mDirtyFlags = 0x10L;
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
        // 1 is the viewModel variable id; any other id leaves the binding unchanged and returns
        // false.
        if (1 == variableId) {
            setViewModel((com.qualario.its.ui.main.ui.its.management.ManagementItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualario.its.ui.main.ui.its.management.ManagementItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is also in all three masks, so a new model, or null, re-reads and re-registers
            // all three LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIcon((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDescription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIcon(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIcon, int fieldId) {
        // fieldId 0 signals a change of the LiveData's value; other ids set no bit and return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDescription, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are taken and cleared under the lock, so a change that arrives during this pass
            // sets new bits for the next one.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelIcon = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDescription = null;
        com.qualario.its.ui.main.ui.its.management.ManagementItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is icon 0x1, viewModel 0x8 and invalidate-all 0x10. Example: setViewModel alone
            // leaves 0x8, which passes this test and the two below.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        viewModelIcon = viewModel.getIcon();
                    }
                    // With no model, null is registered, so the binding stops observing the
                    // previous icon LiveData.
                    updateLiveDataRegistration(0, viewModelIcon);
            }
            // 0x1a is name 0x2 together with 0x8 and 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        viewModelName = viewModel.getName();
                    }
                    updateLiveDataRegistration(1, viewModelName);
            }
            // 0x1c is description 0x4 together with 0x8 and 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        viewModelDescription = viewModel.getDescription();
                    }
                    updateLiveDataRegistration(2, viewModelDescription);
            }
        }
        // Example: only the name LiveData changes, giving 0x2. Only the 0x1a test passes, so just
        // mboundView2 is set again, and the null icon local is never used.
        if ((dirtyFlags & 0x19L) != 0) {

            // The adapter receives the LiveData itself rather than its current value.
            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableSrc(this.mboundView1, viewModelIcon);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableText(this.mboundView2, viewModelName);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableText(this.mboundView3, viewModelDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.icon
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel.description
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
