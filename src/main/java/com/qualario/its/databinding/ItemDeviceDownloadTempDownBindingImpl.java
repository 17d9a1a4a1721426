/*
 * Keeps two text views in step with a SpinnerItemWorkOrderDropdownViewModel. A dirty mask records
 * what changed. setViewModel, the two LiveData change callbacks and invalidateAll each set a bit
 * under the object lock and then request a rebind. executeBindings takes and clears the mask,
 * re-reads only the LiveData whose bits are set, re-registers observers on them and writes their
 * current values to tvTemp and typeDevices.
 */
package com.qualario.its.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.qualario.its.R;

public class ItemDeviceDownloadTempDownBindingImpl extends ItemDeviceDownloadTempDownBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with ids but no binding expressions get fixed slots: constraintLayout2 at index 3
        // and ivITS at index 4, after the root and the two tagged text views in slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout2, 3);
        sViewsWithIds.put(R.id.ivITS, 4);
    }

    public ItemDeviceDownloadTempDownBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemDeviceDownloadTempDownBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 2 reserves the two LiveData observer slots used by onFieldChange:
        // 0 for idDevice and 1 for typeDevice.
        super(bindingComponent, root, 2,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[3],
                (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[1]);
        // mapBindings has already found these views by their tags, so the tags are cleared here,
        // and setRootTag attaches this binding to the root.
        this.clItemDevices.setTag(null);
        this.tvTemp.setTag(null);
        this.typeDevices.setTag(null);
        setRootTag(root);
        // The first executeBindings fills both text views, because flag 0x8 is covered by both the
        // 0xd and the 0xe masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (1 == variableId) {
            setViewModel((com.qualario.its.ui.main.ui.bases.temperatures.downloads.SpinnerItemWorkOrderDropdownViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualario.its.ui.main.ui.bases.temperatures.downloads.SpinnerItemWorkOrderDropdownViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 makes both LiveData fields be fetched again from the new model, so the
            // observers move off the old model's LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIdDevice((androidx.lifecycle.MutableLiveData<java.lang.String>) object,
                        fieldId);
            case 1:
                return onChangeViewModelTypeDevice(
                        (androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIdDevice(
            androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelIdDevice, int fieldId) {
        // Only field id 0 marks idDevice dirty. Returning true tells the base class to schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTypeDevice(
            androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTypeDevice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and resets the mask under the lock, so a change that arrives during the
            // rebind sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelIdDeviceGetValue = null;
        com.qualario.its.ui.main.ui.bases.temperatures.downloads.SpinnerItemWorkOrderDropdownViewModel viewModel = mViewModel;
        java.lang.String viewModelTypeDeviceGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelIdDevice = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTypeDevice = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1 | 0x4 | 0x8. For example, setViewModel leaves 0x4, which matches both 0xd
            // and 0xe. A lone idDevice update leaves 0x1, which matches only 0xd, so typeDevice is
            // not touched.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.idDevice
                    viewModelIdDevice = viewModel.getIdDevice();
                }
                // Called even with null, so the observer on a previous model's LiveData is dropped
                // when the model is cleared. tvTemp then gets null text.
                updateLiveDataRegistration(0, viewModelIdDevice);


                if (viewModelIdDevice != null) {
                    // read viewModel.idDevice.getValue()
                    viewModelIdDeviceGetValue = viewModelIdDevice.getValue();
                }
            }
            // 0xe is 0x2 | 0x4 | 0x8, the same rule applied to typeDevice.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.typeDevice
                    viewModelTypeDevice = viewModel.getTypeDevice();
                }
                updateLiveDataRegistration(1, viewModelTypeDevice);


                if (viewModelTypeDevice != null) {
                    // read viewModel.typeDevice.getValue()
                    viewModelTypeDeviceGetValue = viewModelTypeDevice.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter
                    .setText(this.tvTemp, viewModelIdDeviceGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter
                    .setText(this.typeDevices, viewModelTypeDeviceGetValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.idDevice
        flag 1 (0x2L): viewModel.typeDevice
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
