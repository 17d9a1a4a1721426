/*
 * Binds one device row to a view model whose device icon, name, location and signal-level icon are
 * each exposed as MutableLiveData. Setting the view model, or a change in any observed LiveData,
 * only sets a bit in mDirtyFlags and asks for a rebind. executeBindings later reads and clears
 * those bits and refreshes only the views whose bits are set. Each LiveData is registered under a
 * fixed local field id from 0 to 3, and onFieldChange maps that id back to its bit, so the ids,
 * the bits and the masks in executeBindings must stay in step.
 */
package com.qualario.its.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;

public class ItemDeviceMtiBindingImpl extends ItemDeviceMtiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are located by id; this map puts
        // linearLayout3 into slot 5 of the six-slot array filled in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout3, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemDeviceMtiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated tree once into a six-element array: slot 0 is the root, slots 1 to 4
        // are the bound views and slot 5 is the id-mapped layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDeviceMtiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable fields, one for each LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Clears the tags that the mapping step used to find each bound view.
        this.deviceLocation.setTag(null);
        this.deviceName.setTag(null);
        this.icon.setTag(null);
        this.ivSignal.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass, replacing the all-ones starting value of
        // mDirtyFlags with the invalidate-all bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, because every mask in executeBindings includes
                // 0x20, so this one bit selects every branch.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that every writer uses.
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
        // Only variable id 1 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (1 == variableId) {
            setViewModel((com.qualario.its.ui.connection.mti.search.MtiDeviceItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualario.its.ui.connection.mti.search.MtiDeviceItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 marks a new view model, so every getter is read again and every LiveData
            // registration moves to the new instance.
            mDirtyFlags |= 0x10L;
        }
        // Tells listeners of the bindable viewModel property, id 1, that it changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration. Returning true makes the
        // base class request a rebind; false leaves the views as they are.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDeviceIcon((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLocation((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLevelIcon((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDeviceIcon(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDeviceIcon, int fieldId) {
        // Only fieldId 0 counts as a change of the LiveData value; any other id returns false and
        // marks nothing.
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
    private boolean onChangeViewModelLocation(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLevelIcon(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLevelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDeviceIcon = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLocation = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLevelIcon = null;
        com.qualario.its.ui.connection.mti.search.MtiDeviceItemViewModel viewModel = mViewModel;

        // 0x3f covers all six bits; it guards only the block that fetches and registers the
        // LiveData.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is invalidate-all 0x20, new view model 0x10 and deviceIcon 0x1. After
            // setViewModel the flags are 0x10, so all four masks match and every getter runs. If
            // only the name LiveData fires, the flags are 0x2 and only the 0x32 branches run.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        viewModelDeviceIcon = viewModel.getDeviceIcon();
                    }
                    // With a null view model the local stays null, which drops any earlier
                    // registration in slot 0, and the icon adapter later receives null.
                    updateLiveDataRegistration(0, viewModelDeviceIcon);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        viewModelName = viewModel.getName();
                    }
                    updateLiveDataRegistration(1, viewModelName);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        viewModelLocation = viewModel.getLocation();
                    }
                    updateLiveDataRegistration(2, viewModelLocation);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        viewModelLevelIcon = viewModel.getLevelIcon();
                    }
                    updateLiveDataRegistration(3, viewModelLevelIcon);
            }
        }
        // A local that was skipped above stays null, but its view branch uses the same mask, so
        // null reaches a view only when that view's bit is set.
        if ((dirtyFlags & 0x31L) != 0) {

            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableSrc(this.icon, viewModelDeviceIcon);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableText(this.deviceName, viewModelName);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableText(this.deviceLocation, viewModelLocation);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableSrc(this.ivSignal, viewModelLevelIcon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.deviceIcon
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel.location
        flag 3 (0x8L): viewModel.levelIcon
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
