/*
 * Binds a view model to the layout by handing the model's adapter to the RecyclerView.
 * setViewModel stores the model and sets bit 0x1, and invalidateAll sets bit 0x2. Either bit makes
 * executeBindings call getDevicesConnectedAdapter() and install the result. The adapter reference
 * itself is not observed, so a model that swaps adapters shows the new one only after setViewModel
 * or invalidateAll triggers another pass.
 */
package com.qualario.its.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentMtiUnlinkBindingImpl extends FragmentMtiUnlinkBinding {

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

    public FragmentMtiUnlinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the bindings array: slot 0 is the root ConstraintLayout and slot 1 is
        // the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentMtiUnlinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: nothing the view model returns is watched for changes.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.deviceListAdapter.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is routed to setViewModel; any other id returns false and leaves the
        // state unchanged.
        if (1 == variableId) {
            setViewModel((com.qualario.its.ui.main.ui.bases.linkscan.unlink.MTiUnlinkDeviceScanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualario.its.ui.main.ui.bases.linkscan.unlink.MTiUnlinkDeviceScanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged lets listeners on this binding see the new model, and
        // requestRebind schedules executeBindings to push the adapter.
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
        // The flags are read and cleared under the lock, so a setViewModel that arrives mid-pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.qualario.its.ui.main.adapters.DevicesUnLinkedAdapter viewModelDevicesConnectedAdapter = null;
        com.qualario.its.ui.main.ui.bases.linkscan.unlink.MTiUnlinkDeviceScanViewModel viewModel = mViewModel;

        // Mask 0x3 covers both bits. With a null view model the adapter variable stays null, and
        // that null is set on the RecyclerView.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelDevicesConnectedAdapter = viewModel.getDevicesConnectedAdapter();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.deviceListAdapter.setAdapter(viewModelDevicesConnectedAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
