/*
 * Copies two strings from a DeviceItemViewModel into the serialNumber and typeDevices text views.
 * It observes no fields inside the model, so its dirty mask changes only through setViewModel
 * (0x1) and invalidateAll (0x2). executeBindings takes and clears the mask under the lock. When
 * either bit is set it reads both strings and writes them, so a change to the model's values shows
 * only after setViewModel or invalidateAll runs again.
 */
package com.qualario.its.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.qualario.its.R;

public class ItemDeviceLinkedIonBindingImpl extends ItemDeviceLinkedIonBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // clColorItemLink, deleteLinkDevice and imageView7 have ids but no expressions. They fill
        // slots 3 to 5, after the root and the two text views in slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clColorItemLink, 3);
        sViewsWithIds.put(R.id.deleteLinkDevice, 4);
        sViewsWithIds.put(R.id.imageView7, 5);
    }

    public ItemDeviceLinkedIonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemDeviceLinkedIonBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 0 means no observable slots, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[3],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5],
                (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
        this.clItemDevices.setTag(null);
        this.serialNumber.setTag(null);
        this.typeDevices.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate bit. It is set even when no model exists, so the first pass
            // writes null text.
            mDirtyFlags = 0x2L;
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
        // Any variable id other than 1 is rejected with false.
        if (1 == variableId) {
            setViewModel((com.qualario.its.ui.main.adapters.models.DeviceItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualario.its.ui.main.adapters.models.DeviceItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelIdDevice = null;
        com.qualario.its.ui.main.adapters.models.DeviceItemViewModel viewModel =
                mViewModel;
        java.lang.String viewModelTypeDevices = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model both strings stay null and the text views are cleared.
            if (viewModel != null) {
                // read viewModel.idDevice
                viewModelIdDevice = viewModel.getIdDevice();
                // read viewModel.typeDevices
                viewModelTypeDevices = viewModel.getTypeDevices();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // serialNumber receives getTypeDevices, and the typeDevices view receives getIdDevice.
            androidx.databinding.adapters.TextViewBindingAdapter
                    .setText(this.serialNumber, viewModelTypeDevices);
            androidx.databinding.adapters.TextViewBindingAdapter
                    .setText(this.typeDevices, viewModelIdDevice);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
