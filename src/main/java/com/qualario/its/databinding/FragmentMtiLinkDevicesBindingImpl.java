/*
 * Connects the link-devices layout to its view model so the device RecyclerView shows the view
 * model's DevicesConnectedAdapter. Construction resolves views into a ten-slot array, passes them
 * to the parent, clears the tags used to find them, and schedules a first pass. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind, and executeBindings reads and clears
 * those bits under the lock before assigning the adapter.
 */
package com.qualario.its.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;

public class FragmentMtiLinkDevicesBindingImpl extends FragmentMtiLinkDevicesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 9 are located by view ID. Slot 0 (the CoordinatorLayout root) and slot 1 (the
        // RecyclerView) carry binding tags instead, which is why only those two are cleared below.
        sViewsWithIds.put(R.id.ll_topbar, 2);
        sViewsWithIds.put(R.id.ll_disconnect, 3);
        sViewsWithIds.put(R.id.iv_disconnect, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.tvLoadingDeviceList2, 7);
        sViewsWithIds.put(R.id.btnqr, 8);
        sViewsWithIds.put(R.id.btnUnlinkMti, 9);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentMtiLinkDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count, one more than the highest slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMtiLinkDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: btnUnlinkMti comes from
        // slot 9 and btnqr from slot 8.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.deviceListAdapter.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves flag 0x2 set so the first pass assigns the adapter even with no view model.
        invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is nothing to observe and false is returned.
        return false;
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
            setViewModel((com.qualario.its.ui.main.ui.bases.linkscan.MtiLinkDevicesDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // True only for ID 1; any other ID reports that this binding has no such variable.
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualario.its.ui.main.ui.bases.linkscan.MtiLinkDevicesDataViewModel ViewModel) {
        // The field is written before the lock; only the flag update is synchronized.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same ID 1 that setVariable accepts, so listeners on the binding see the view
        // model change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.qualario.its.ui.main.ui.bases.linkscan.MtiLinkDevicesDataViewModel viewModel = mViewModel;
        com.qualario.its.ui.main.adapters.DevicesListLinkedAdapter devicesConnectedAdapter = null;

        // Either flag triggers the read: 0x1 means the view model was set and 0x2 means the
        // binding was invalidated. With a null view model the adapter stays null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.devicesConnectedAdapter
                    devicesConnectedAdapter = viewModel.getDevicesConnectedAdapter();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Setting a null adapter detaches any previous one from the list.
            this.deviceListAdapter.setAdapter(devicesConnectedAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
