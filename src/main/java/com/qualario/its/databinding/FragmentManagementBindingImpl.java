/*
 * Binds a ManagementViewModel to a layout whose root is a ConstraintLayout holding one
 * recyclerView, whose adapter is the only bound value. The constructor maps two views, passes
 * recyclerView to the parent class and invalidates everything. setViewModel and invalidateAll mark
 * bits in mDirtyFlags and request a rebind, and executeBindings clears those bits under a lock and
 * installs the model's ManagementAdapter.
 */
package com.qualario.its.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.ui.main.ui.its.management.ManagementViewModel;

public class FragmentManagementBindingImpl extends FragmentManagementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because no view here has an id without also being bound; both views are located
        // without an id map.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots hold the ConstraintLayout root at 0 and recyclerView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Tags of both mapped views are reset, the binding is attached to root, and invalidateAll
        // queues the first pass.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 replaces the all-ones starting value, and that bit alone is
                // enough to run every binding.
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
        // Accepts only id 1, casting the value to ManagementViewModel; any other id returns false
        // and changes nothing.
        if (1 == variableId) {
            setViewModel((ManagementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ManagementViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks flag 0 so the next pass reads the new model's adapter;
            // notifyPropertyChanged(1) informs listeners on this binding.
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
        synchronized(this) {
            // Taking the flags and zeroing them under the lock keeps bits set by a concurrent
            // setViewModel for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.qualario.its.ui.main.ui.its.management.ManagementAdapter viewModelManagementAdapter = null;
        com.qualario.its.ui.main.ui.its.management.ManagementViewModel viewModel = mViewModel;

        // Mask 0x3 matches either the model flag or the full-refresh flag; with no model the
        // adapter stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getManagementAdapter()
                    viewModelManagementAdapter = viewModel.getManagementAdapter();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null adapter here removes any adapter recyclerView held before.
            this.recyclerView.setAdapter(viewModelManagementAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
