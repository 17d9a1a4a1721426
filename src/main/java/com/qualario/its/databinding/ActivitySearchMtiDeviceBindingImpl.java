/*
 * Keeps the search-device screen in step with an MtiDevicesViewModel: the device list's adapter,
 * the start icon versus the loading indicator, and the device id and alias texts. Changes are
 * recorded as bits in mDirtyFlags, set either by setViewModel or by LiveData observers that call
 * onFieldChange. requestRebind later runs executeBindings, which snapshots and clears the bits and
 * rereads and applies only the values whose bits are set. Every access to mDirtyFlags is
 * synchronized on the binding, so a bit set during a pass survives for the next one.
 */
package com.qualario.its.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;

public class ActivitySearchMtiDeviceBindingImpl extends ActivitySearchMtiDeviceBinding {

    /**
     * No included layouts are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by binding tag: each entry maps a view id to its slot in the
     * bindings array, so cl_info lands in bindings[6] and searchView in bindings[10].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_info, 6);
        sViewsWithIds.put(R.id.tvDeviceIdLabel, 7);
        sViewsWithIds.put(R.id.tvDeviceAliasLabel, 8);
        sViewsWithIds.put(R.id.ll_connect, 9);
        sViewsWithIds.put(R.id.searchView, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySearchMtiDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an 11-slot array. Slot 0 is the root, 1 to 5 are the
        // views executeBindings writes to, and 6 to 10 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySearchMtiDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots, matching localFieldId 0 to 2 in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.SearchView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        // The tags used to locate these views are cleared once the views are mapped.
        this.devicesList.setTag(null);
        this.ivStartScand.setTag(null);
        this.livIndicator.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDeviceAlias.setTag(null);
        this.tvDeviceId.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Marks everything dirty so the first pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit; every mask tested in executeBindings includes
                // it, so this bit alone forces all values to be reread.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id for viewModel; any other id is left alone and reported as false.
        if (1 == variableId) {
            setViewModel((com.qualario.its.ui.connection.mti.search.MtiDevicesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.qualario.its.ui.connection.mti.search.MtiDevicesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only the viewModel bit is set, but each mask in executeBindings contains 0x8, so a
            // new model causes every LiveData to be reread and observed again.
            mDirtyFlags |= 0x8L;
        }
        // Uses the same property id 1 as setVariable, so observers of the binding's viewModel
        // property learn it changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for showLoading, 1 for
        // deviceAlias and 2 for deviceId. A true result tells the base class to rebind; unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelDeviceAlias((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDeviceId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowLoading, int fieldId) {
        // Only fieldId 0 sets the showLoading bit; any other id leaves the flags untouched and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceAlias(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDeviceAlias, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceId(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDeviceId, int fieldId) {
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
        // Taking and clearing the flags under one lock means a change arriving while views update
        // sets a fresh bit for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.qualario.its.ui.connection.mti.search.MtiDevicesViewModel viewModel = mViewModel;
        java.lang.String viewModelDeviceAliasGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDeviceId = null;
        java.lang.Boolean viewModelShowLoadingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowLoading = null;
        com.qualario.its.ui.connection.mti.search.MtiDevicesAdapter viewModelDevicesAdapter = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDeviceAlias = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoadingGetValue = false;
        java.lang.String viewModelDeviceIdGetValue = null;

        // 0x1f covers all five mapped bits; when none is set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 is viewModel or invalidate-all, so the adapter is reread only when the model
            // itself changes, not when one of its LiveData values does.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.devicesAdapter
                        viewModelDevicesAdapter = viewModel.getDevicesAdapter();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLoading
                        viewModelShowLoading = viewModel.getShowLoading();
                    }
                    // Runs even when the model is null, pointing slot 0 at the LiveData just read.
                    updateLiveDataRegistration(0, viewModelShowLoading);


                    // A null model or LiveData leaves the value null, and safeUnbox maps null to
                    // false.
                    if (viewModelShowLoading != null) {
                        // read viewModel.showLoading.getValue()
                        viewModelShowLoadingGetValue = viewModelShowLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoading.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoadingGetValue);
                if((dirtyFlags & 0x19L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoadingGetValue) {
                            dirtyFlags |= 0x140L;
                    }
                    else {
                            dirtyFlags |= 0xa0L;
                    }
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceAlias
                        viewModelDeviceAlias = viewModel.getDeviceAlias();
                    }
                    // Slot 1 follows the current model's deviceAlias LiveData, and its changes set
                    // bit 0x2.
                    updateLiveDataRegistration(1, viewModelDeviceAlias);


                    if (viewModelDeviceAlias != null) {
                        // read viewModel.deviceAlias.getValue()
                        viewModelDeviceAliasGetValue = viewModelDeviceAlias.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceId
                        viewModelDeviceId = viewModel.getDeviceId();
                    }
                    // Slot 2 follows deviceId, and its changes set bit 0x4.
                    updateLiveDataRegistration(2, viewModelDeviceId);


                    if (viewModelDeviceId != null) {
                        // read viewModel.deviceId.getValue()
                        viewModelDeviceIdGetValue = viewModelDeviceId.getValue();
                    }
            }
        }
        // Each view update below is gated by the same mask as its read above, so views whose
        // inputs did not change are not touched.
        if ((dirtyFlags & 0x18L) != 0) {

            this.devicesList.setAdapter(viewModelDevicesAdapter);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Example: showLoading posts true, bit 0x1 is set, and the next pass enters only the
            // 0x19 blocks, so ivStartScand turns INVISIBLE and livIndicator VISIBLE, while the
            // adapter and texts are left alone. INVISIBLE keeps each view's space in the layout.
            this.ivStartScand.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoadingGetValue ? View.INVISIBLE : View.VISIBLE);
            this.livIndicator.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoadingGetValue ? View.VISIBLE : View.INVISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The alias is null when the model, its LiveData or its value is missing, and is
            // passed on as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceAlias, viewModelDeviceAliasGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceId, viewModelDeviceIdGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showLoading
        flag 1 (0x2L): viewModel.deviceAlias
        flag 2 (0x4L): viewModel.deviceId
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
