/*
 * Keeps the activity_devices views in step with a DevicesViewModel through a bitmask of dirty
 * flags. setViewModel and the three LiveData change callbacks each OR a bit into mDirtyFlags under
 * the object's lock and ask for a rebind. executeBindings then takes the mask, reads only the
 * properties whose bits are set (or whose reads depend on the model bit 0x8 or the full-refresh
 * bit 0x10), and re-registers the LiveData observers. It then writes the list adapter, the loading
 * indicator's visibility and the two text views. The other mapped views carry no expressions and
 * are only exposed as fields.
 */
package com.qualario.its.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;

public class ActivityDevicesBindingImpl extends ActivityDevicesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots 5–9 of the array mapBindings builds; slots 0–4 are the views
        // whose tags the constructor clears, with slot 0 the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_info, 5);
        sViewsWithIds.put(R.id.tvDeviceIdLabel, 6);
        sViewsWithIds.put(R.id.tvDeviceAliasLabel, 7);
        sViewsWithIds.put(R.id.ll_connect, 8);
        sViewsWithIds.put(R.id.searchViewiTS, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a ten-slot array, one slot per referenced view, before the private
        // constructor casts each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 3 reserves observer slots 0–2, the ones updateLiveDataRegistration uses for
        // showLoading, deviceId and deviceAlias.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.SearchView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // These five views carry binding expressions; their tags are cleared once mapping has
        // located them.
        this.devicesList.setTag(null);
        this.livIndicator.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDeviceAlias.setTag(null);
        this.tvDeviceId.setTag(null);
        // setRootTag attaches this binding to the root so the static bind methods can find it
        // again for that view.
        setRootTag(root);
        // Forces a first full pass; without it the views would keep layout defaults until some
        // value changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x10 is part of every mask executeBindings tests
                // (0x18, 0x19, 0x1a, 0x1c), so it alone refreshes all four outputs. The assignment
                // also replaces the all-ones value mDirtyFlags starts with.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // ID 1 is the same property ID setViewModel passes to notifyPropertyChanged; any other ID
        // returns false so the caller knows the variable does not belong to this layout.
        if (1 == variableId) {
            setViewModel((com.qualario.its.ui.devices.DevicesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualario.its.ui.devices.DevicesViewModel ViewModel) {
        // The field is written before the flag so the pass requested below reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every output mask, so a new model, or null, re-reads the adapter and
            // all three LiveData values.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 showLoading, 1 deviceId,
        // 2 deviceAlias. A true return tells the base class a rebind is needed; unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelDeviceId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDeviceAlias((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowLoading, int fieldId) {
        // Only fieldId 0 marks the value changed; any other ID leaves the flags untouched and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceId(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDeviceId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceAlias(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDeviceAlias, int fieldId) {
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
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being written sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDeviceIdGetValue = null;
        java.lang.String viewModelDeviceAliasGetValue = null;
        boolean viewModelShowLoadingInt0 = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDeviceId = null;
        int viewModelShowLoadingViewVISIBLEViewINVISIBLE = 0;
        com.qualario.its.ui.devices.DevicesAdapter viewModelDevicesAdapter = null;
        com.qualario.its.ui.devices.DevicesViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDeviceAlias = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowLoading = null;

        // 0x1f covers the five input bits; a zero mask skips every read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The adapter depends only on the model itself (0x8) or a full refresh (0x10), so a
            // LiveData change never replaces it. With no model it stays null and the list receives
            // a null adapter.
            if (((dirtyFlags & 0x18L) != 0) && (viewModel != null)) {
                    // read viewModel.devicesAdapter
                    viewModelDevicesAdapter = viewModel.getDevicesAdapter();
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLoading
                        viewModelShowLoading = viewModel.getShowLoading();
                    }
                    // Re-registering on each pass moves the observer to the current LiveData;
                    // passing null when there is no model drops the earlier registration.
                    updateLiveDataRegistration(0, viewModelShowLoading);


                    // read ViewModel.showLoading.getValue()
                    viewModelShowLoadingInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoading != null ? viewModelShowLoading.getValue() : null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelShowLoadingInt0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read ViewModel.showLoading.getValue() ? View.VISIBLE : View.INVISIBLE
                    viewModelShowLoadingViewVISIBLEViewINVISIBLE = ((viewModelShowLoadingInt0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceId
                        viewModelDeviceId = viewModel.getDeviceId();
                    }
                    // Slot 1 now observes the current deviceId LiveData; the text is null when the
                    // model or its value is absent.
                    updateLiveDataRegistration(1, viewModelDeviceId);


                    // read ViewModel.deviceId.getValue()
                    viewModelDeviceIdGetValue = viewModelDeviceId != null ? viewModelDeviceId.getValue() : null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceAlias
                        viewModelDeviceAlias = viewModel.getDeviceAlias();
                    }
                    // Slot 2 now observes the current deviceAlias LiveData, with the same null
                    // fallback as deviceId.
                    updateLiveDataRegistration(2, viewModelDeviceAlias);


                    // read ViewModel.deviceAlias.getValue()
                    viewModelDeviceAliasGetValue = viewModelDeviceAlias != null ? viewModelDeviceAlias.getValue() : null;
            }
        }
        // Each write uses the same mask as its read, so only affected views are touched. Example:
        // a deviceId change sets 0x2, which passes 0x1a but not 0x18, 0x19 or 0x1c, so only
        // tvDeviceId is written.
        if ((dirtyFlags & 0x18L) != 0) {

            this.devicesList.setAdapter(viewModelDevicesAdapter);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.livIndicator.setVisibility(viewModelShowLoadingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null string is passed through unchanged when there is no model or no alias value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceAlias, viewModelDeviceAliasGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceId, viewModelDeviceIdGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showLoading
        flag 1 (0x2L): viewModel.deviceId
        flag 2 (0x4L): viewModel.deviceAlias
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.showLoading.getValue() ? View.VISIBLE : View.INVISIBLE
        flag 6 (0x40L): viewModel.showLoading.getValue() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
