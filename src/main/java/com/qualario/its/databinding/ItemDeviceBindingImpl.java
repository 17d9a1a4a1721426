/*
 * Keeps a device row in sync with five LiveData properties of its view model: icon, name,
 * isVehicleLocation, location and levelIcon. executeBindings fetches each LiveData from the model
 * and registers it as observed field 0 to 4 through updateLiveDataRegistration. It then passes the
 * LiveData itself to the setMutableSrc or setMutableText adapters in BindingAdaptersLiveDataKt.
 * When a registered LiveData changes, onFieldChange sets that property's dirty bit, and the next
 * pass rebinds only the views whose mask includes that bit.
 */
package com.qualario.its.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemDeviceBindingImpl extends ItemDeviceBinding {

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
    /**
     * Text view at slot 3 that shows isVehicleLocation; it has no public field in the parent type.
     */
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 covers slots 0 to 5: root, icon, deviceName, the private text view,
        // deviceLocation and ivSignal.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed LiveData fields, local ids 0 to 4. The views are passed in
        // the parent constructor's order, not in slot order.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            );
        this.deviceLocation.setTag(null);
        this.deviceName.setTag(null);
        this.icon.setTag(null);
        this.ivSignal.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 alone marks a full rebind; every per-view mask in executeBindings
                // includes it, so all five views refresh.
                mDirtyFlags = 0x40L;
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
            setViewModel((com.qualario.its.ui.devices.DeviceItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualario.its.ui.devices.DeviceItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is also in every per-view mask, so a new model re-fetches and re-registers
            // all five LiveData objects.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so case n matches
        // registration n; unknown ids return false and request nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIcon((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsVehicleLocation((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLocation((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelLevelIcon((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIcon(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIcon, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, which asks for a rebind; other field ids
        // are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the icon handler, using bit 0x2 for deviceName.
     */
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives the slot 3 text view.
     */
    private boolean onChangeViewModelIsVehicleLocation(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelIsVehicleLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives deviceLocation.
     */
    private boolean onChangeViewModelLocation(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives ivSignal.
     */
    private boolean onChangeViewModelLevelIcon(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLevelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a LiveData change during this pass sets fresh
        // bits and schedules another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelIcon = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelIsVehicleLocation = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLocation = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLevelIcon = null;
        com.qualario.its.ui.devices.DeviceItemViewModel viewModel = mViewModel;

        // 0x7f is the union of all seven flags.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Example: if only name changed, the flags are 0x2. Since 0x2 & 0x61 is 0, the icon is
            // skipped, while 0x2 & 0x62 is nonzero, so the name LiveData is fetched again.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        viewModelIcon = viewModel.getIcon();
                    }
                    // Registration runs even when the model is null, so a null LiveData removes
                    // the observer on field 0 left by any previous model.
                    updateLiveDataRegistration(0, viewModelIcon);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        viewModelName = viewModel.getName();
                    }
                    updateLiveDataRegistration(1, viewModelName);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        viewModelIsVehicleLocation = viewModel.isVehicleLocation();
                    }
                    updateLiveDataRegistration(2, viewModelIsVehicleLocation);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        viewModelLocation = viewModel.getLocation();
                    }
                    updateLiveDataRegistration(3, viewModelLocation);
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        viewModelLevelIcon = viewModel.getLevelIcon();
                    }
                    updateLiveDataRegistration(4, viewModelLevelIcon);
            }
        }
        // The adapters receive the LiveData object, which may be null, rather than its current
        // value.
        if ((dirtyFlags & 0x61L) != 0) {

            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableSrc(this.icon, viewModelIcon);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableText(this.deviceName, viewModelName);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // isVehicleLocation is a String LiveData and is shown as text in the private slot 3
            // view.
            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableText(this.mboundView3, viewModelIsVehicleLocation);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableText(this.deviceLocation, viewModelLocation);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            com.qualario.its.utils.BindingAdaptersLiveDataKt.setMutableSrc(this.ivSignal, viewModelLevelIcon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.icon
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel.isVehicleLocation
        flag 3 (0x8L): viewModel.location
        flag 4 (0x10L): viewModel.levelIcon
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
