/*
 * Connects the activity_ion_data layout to its view model. A static table maps view ids to slots
 * in a 33-entry array, mapBindings fills that array from the inflated tree, and the private
 * constructor passes each slot to the abstract parent. A 64-bit dirty mask records pending work:
 * setViewModel and invalidateAll set bits and request a rebind. executeBindings then reads and
 * clears the mask under the lock and pushes the view model's devicesConnectedAdapter into the
 * RecyclerView. No observable fields are tracked, so rebinding follows only explicit setViewModel
 * or invalidateAll calls.
 */
package com.qualario.its.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualario.its.R;

public class ActivityIonDataBindingImpl extends ActivityIonDataBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for that table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slots 0 and 1 have no entry
        // because the root and the RecyclerView are found through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_topbar, 2);
        sViewsWithIds.put(R.id.ll_disconnect, 3);
        sViewsWithIds.put(R.id.iv_disconnect, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.ll_serial, 6);
        sViewsWithIds.put(R.id.tv_serial_title, 7);
        sViewsWithIds.put(R.id.tv_serial, 8);
        sViewsWithIds.put(R.id.ll_firmware, 9);
        sViewsWithIds.put(R.id.tv_firmware_title, 10);
        sViewsWithIds.put(R.id.tv_firmware, 11);
        sViewsWithIds.put(R.id.tvLoadingDeviceList2, 12);
        sViewsWithIds.put(R.id.constraintLayout, 13);
        sViewsWithIds.put(R.id.tvIdDevice, 14);
        sViewsWithIds.put(R.id.tvTipeDevice, 15);
        sViewsWithIds.put(R.id.tvStatus, 16);
        sViewsWithIds.put(R.id.tvIcanConectado, 17);
        sViewsWithIds.put(R.id.btnEnlazarDispositivo, 18);
        sViewsWithIds.put(R.id.btnUnlinkDispositivo, 19);
        sViewsWithIds.put(R.id.ll_date, 20);
        sViewsWithIds.put(R.id.tv_date_title, 21);
        sViewsWithIds.put(R.id.tv_date, 22);
        sViewsWithIds.put(R.id.ll_adjust, 23);
        sViewsWithIds.put(R.id.tv_adjust_title, 24);
        sViewsWithIds.put(R.id.tv_adjust, 25);
        sViewsWithIds.put(R.id.ll_satellite, 26);
        sViewsWithIds.put(R.id.tv_satellite_title, 27);
        sViewsWithIds.put(R.id.tv_satellite, 28);
        sViewsWithIds.put(R.id.imageView2, 29);
        sViewsWithIds.put(R.id.ll_matricula, 30);
        sViewsWithIds.put(R.id.tv_matricula_title, 31);
        sViewsWithIds.put(R.id.tv_matricula, 32);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 33 is the array size: the root, the tagged RecyclerView and the id-mapped views, at indices
     * 0 through 32.
     */
    public ActivityIonDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the view type at the matching parent constructor position. If a view
     * moves to a different slot or type, that surfaces here as a ClassCastException or a null
     * field.
     */
    private ActivityIonDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            );
        // Removes the lookup tag from this view so its tag is free for other uses once the binding
        // has found it.
        this.deviceListAdapter.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so later lookups on that view can find it.
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings sets the adapter even if no view
        // model is ever assigned; in that case the adapter is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 means a full refresh and falls under the same
                // 0x3 test as the view model bit in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only id this binding accepts. Any other id returns false, so callers can
        // tell the variable was not applied.
        if (1 == variableId) {
            setViewModel((com.qualario.its.ui.connection.ion.link.IonLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.qualario.its.ui.connection.ion.link.IonLinkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORing keeps a pending full-refresh bit. The write is synchronized because
            // executeBindings swaps the mask under the same lock.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners for property id 1, the same id setVariable routes to this method.
        notifyPropertyChanged(1);
        // Requests a rebind. Bits accumulate in the mask, so a single executeBindings pass covers
        // several changes made before it runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registered zero local fields, so no observable
        // field can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask in one locked step. Bits set during this pass then start
            // a new rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.qualario.its.ui.main.adapters.DevicesListLinkedAdapter deviceListAdapterIn = null;
        com.qualario.its.ui.connection.ion.link.IonLinkViewModel viewModel = mViewModel;

        // Example: right after construction the mask is 0x2, and 0x2 & 0x3 is nonzero, so the
        // adapter is read. With no view model it stays null.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read viewModel != null ? viewModel.devicesConnectedAdapter : null
                    deviceListAdapterIn = ((viewModel != null) ? viewModel.getDevicesConnectedAdapter() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the adapter as returned, null included. An unchanged adapter instance is
            // still set again whenever either bit is dirty.
            this.deviceListAdapter.setAdapter(deviceListAdapterIn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
