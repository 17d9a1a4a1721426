/*
 * Binds the activity_mtis_data layout and pushes the model's linked-devices adapter into the
 * RecyclerView. setViewModel sets a dirty bit and requests a rebind; executeBindings takes the
 * flags under the lock, reads the adapter from the model and sets it on the list. Any other view
 * is only held by reference.
 */
package com.qualario.its.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;

public class ActivityMtisDataBindingImpl extends ActivityMtisDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_title, 2);
        sViewsWithIds.put(R.id.tvVersionFirm, 3);
        sViewsWithIds.put(R.id.tvLibFirm, 4);
        sViewsWithIds.put(R.id.tvBootloader, 5);
        sViewsWithIds.put(R.id.tvIcanConectado, 6);
        sViewsWithIds.put(R.id.btnEnlazarDispositivo, 7);
        sViewsWithIds.put(R.id.btnUnlinkDispositivo, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 9 slots: root 0, RecyclerView 1, and seven id views in 2 to 8.
     */
    public ActivityMtisDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMtisDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example bindings[1] becomes deviceListAdapterLinked and bindings[7]
        // btnEnlazarDispositivo, matching the table.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Removes the tag used to locate the RecyclerView, so it no longer carries a binding
        // marker.
        this.deviceListAdapterLinked.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the refresh-all bit so the first pass fills the adapter even if no model is ever
        // set.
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
        if (1 == variableId) {
            setViewModel((com.qualario.its.ui.main.ui.bases.linkdeviceconnected.MtisDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, notifies listeners of property id 1 (the id setVariable accepts) and requests
     * a rebind, so the list picks up the new model's adapter on the next pass.
     */
    @Override
    public void setViewModel(@Nullable com.qualario.its.ui.main.ui.bases.linkdeviceconnected.MtisDataViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags in one locked step; a model set during the pass re-marks the
     * flags and causes another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.qualario.its.ui.main.adapters.DevicesListLinkedAdapter viewModelDevicesConnectedAdapter = null;
        com.qualario.its.ui.main.ui.bases.linkdeviceconnected.MtisDataViewModel viewModel = mViewModel;

        // 0x3 covers the model bit and the refresh-all bit. After construction flags are 0x2, so
        // the branch runs; with a null model the adapter stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelDevicesConnectedAdapter = viewModel.getDevicesConnectedAdapter();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null adapter is set as is, leaving the list empty until a model supplies one.
            this.deviceListAdapterLinked.setAdapter(viewModelDevicesConnectedAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
