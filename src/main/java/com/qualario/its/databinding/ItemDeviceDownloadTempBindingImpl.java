/*
 * Shows two string values from a view model in a device row: typeDevice goes to typeDevices and
 * idDevice goes to tvTemp. Unlike the item_device binding, executeBindings unwraps each LiveData
 * with getValue() and sets plain text through TextViewBindingAdapter. Both LiveData objects are
 * registered as observed fields 0 and 1, so a change sets bit 0x1 or 0x2 through onFieldChange.
 * setViewModel sets 0x4 and invalidateAll sets 0x8, and either bit refreshes both text views.
 */
package com.qualario.its.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;

public class ItemDeviceDownloadTempBindingImpl extends ItemDeviceDownloadTempBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These views are found by id rather than by binding tag: constraintLayout2 goes to slot 3
        // and ivITS to slot 4, which is why the constructor clears no tag on them.
        sViewsWithIds.put(R.id.constraintLayout2, 3);
        sViewsWithIds.put(R.id.ivITS, 4);
    }

    public ItemDeviceDownloadTempBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 covers slot 0 (the root, clItemDevices), slot 1 (typeDevices), slot 2
        // (tvTemp) and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDeviceDownloadTempBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: typeDevice as local id 0 and idDevice as local id 1.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.clItemDevices.setTag(null);
        this.tvTemp.setTag(null);
        this.typeDevices.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit, and it falls inside both masks 0xd and 0xe.
                mDirtyFlags = 0x8L;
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
            setViewModel((com.qualario.its.ui.main.ui.bases.temperatures.downloads.SpinnerItemWorkOrderDropdownViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualario.its.ui.main.ui.bases.temperatures.downloads.SpinnerItemWorkOrderDropdownViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks too, so a new model refreshes both text views and re-registers
            // both LiveData objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 match the updateLiveDataRegistration slots used in executeBindings; any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTypeDevice((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIdDevice((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTypeDevice(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTypeDevice, int fieldId) {
        // Only fieldId 0 sets the typeDevice bit and returns true to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIdDevice(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelIdDevice, int fieldId) {
        if (fieldId == 0) {
            // Same rule for idDevice, using bit 0x2.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes that arrive during this pass set new bits
        // and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTypeDevice = null;
        java.lang.String viewModelTypeDeviceGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelIdDevice = null;
        java.lang.String viewModelIdDeviceGetValue = null;
        com.qualario.its.ui.main.ui.bases.temperatures.downloads.SpinnerItemWorkOrderDropdownViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is bits 0x1, 0x4 and 0x8. Example: if only idDevice changed, the flags are 0x2.
            // Since 0x2 & 0xd is 0, typeDevices keeps its text, while 0x2 & 0xe selects tvTemp.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        viewModelTypeDevice = viewModel.getTypeDevice();
                    }
                    updateLiveDataRegistration(0, viewModelTypeDevice);

                    // The value is read once here; a null model or null LiveData leaves the string
                    // null, and that null is passed to setText.
                    if (viewModelTypeDevice != null) {
                        viewModelTypeDeviceGetValue = viewModelTypeDevice.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        viewModelIdDevice = viewModel.getIdDevice();
                    }
                    updateLiveDataRegistration(1, viewModelIdDevice);

                    if (viewModelIdDevice != null) {
                        viewModelIdDeviceGetValue = viewModelIdDevice.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeDevices, viewModelTypeDeviceGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTemp, viewModelIdDeviceGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.typeDevice
        flag 1 (0x2L): viewModel.idDevice
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
