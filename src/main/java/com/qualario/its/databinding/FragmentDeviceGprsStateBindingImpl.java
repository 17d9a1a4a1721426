/*
 * Binds the GPRS device-state fragment layout, whose root is a ScrollView, to a
 * StateGprsViewModel. Of all the views it finds, it drives only one: the device list RecyclerView.
 * The constructor looks up views by id into a 45-slot array and hands them to the superclass in
 * its constructor's parameter order. It then clears the view tags and schedules a full rebind.
 * Setting the view model raises dirty bit 0 and requests a rebind. executeBindings snapshots and
 * clears the dirty bits under the lock, reads the view model's DevicesTempDataAdapter, and sets it
 * on the RecyclerView. A missing view model gives a null adapter.
 */
package com.qualario.its.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;

public class FragmentDeviceGprsStateBindingImpl extends FragmentDeviceGprsStateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each layout id a slot from 2 to 44. Slot 0 is the ScrollView root and slot 1 the
        // RecyclerView. Neither is listed here, and the constructor reads both by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout6, 2);
        sViewsWithIds.put(R.id.ivDeviceConnected, 3);
        sViewsWithIds.put(R.id.iv_print, 4);
        sViewsWithIds.put(R.id.iv_disconnect, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.clMatriculaDevice, 7);
        sViewsWithIds.put(R.id.textView41, 8);
        sViewsWithIds.put(R.id.tv_matricula, 9);
        sViewsWithIds.put(R.id.ivMatriculaNueva, 10);
        sViewsWithIds.put(R.id.imageView2, 11);
        sViewsWithIds.put(R.id.tv_satellite, 12);
        sViewsWithIds.put(R.id.imageView5, 13);
        sViewsWithIds.put(R.id.imageView9, 14);
        sViewsWithIds.put(R.id.tv_adjust, 15);
        sViewsWithIds.put(R.id.tvFechaRecepcionDatos, 16);
        sViewsWithIds.put(R.id.constraintLayout4, 17);
        sViewsWithIds.put(R.id.tvLoadingDeviceList2, 18);
        sViewsWithIds.put(R.id.clEquipoDeFrio, 19);
        sViewsWithIds.put(R.id.textView4, 20);
        sViewsWithIds.put(R.id.clZona1, 21);
        sViewsWithIds.put(R.id.tvZona1Motor, 22);
        sViewsWithIds.put(R.id.clZona11, 23);
        sViewsWithIds.put(R.id.textView39, 24);
        sViewsWithIds.put(R.id.textView40, 25);
        sViewsWithIds.put(R.id.tvModoMotorTitle1, 26);
        sViewsWithIds.put(R.id.tvConsignaTitleZona1, 27);
        sViewsWithIds.put(R.id.tvConsignaZona1, 28);
        sViewsWithIds.put(R.id.clZona3, 29);
        sViewsWithIds.put(R.id.tvZona2Motor, 30);
        sViewsWithIds.put(R.id.clZona33, 31);
        sViewsWithIds.put(R.id.clZona4, 32);
        sViewsWithIds.put(R.id.tvZona3Number, 33);
        sViewsWithIds.put(R.id.tvModoMotorTitle2, 34);
        sViewsWithIds.put(R.id.textView44, 35);
        sViewsWithIds.put(R.id.textView45, 36);
        sViewsWithIds.put(R.id.clZona2, 37);
        sViewsWithIds.put(R.id.tvModoMotor2, 38);
        sViewsWithIds.put(R.id.clZona22, 39);
        sViewsWithIds.put(R.id.tvTitleTipeZona2, 40);
        sViewsWithIds.put(R.id.tvZona2Number, 41);
        sViewsWithIds.put(R.id.tvTitleModoMotor2, 42);
        sViewsWithIds.put(R.id.tvConsignaZona2Title, 43);
        sViewsWithIds.put(R.id.tvConsignaZona2, 44);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // bit 0: viewModel changed, bit 1: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDeviceGprsStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 45 slots hold indexes 0 to 44; 44 is the highest slot assigned above. Raising a slot
        // number past 44 would need a larger array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceGprsStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument takes a view from the slot matching the parameter it fills. For example,
        // the first parameter, clEquipoDeFrio, takes slot 19, which sViewsWithIds assigns to
        // R.id.clEquipoDeFrio. A mismatched index casts the wrong view and fails with
        // ClassCastException when the types differ, or silently swaps fields when they match.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[33]
            );
        // Removes the binding tag from the RecyclerView, the one bound view that has no id entry
        // above.
        this.deviceListAdapter.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that a later bind call on the same view can find it.
        setRootTag(root);
        // Schedules the first pass with bit 1 set, so the adapter is assigned even if setViewModel
        // is never called; in that case it is assigned null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-rebind bit alone. Dropping bit 0 is harmless
                // because both bits trigger the same work in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a new view model or a full rebind, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is viewModel, matching the id passed to notifyPropertyChanged in
        // setViewModel. For any other id this returns false and stores nothing. A value that is
        // not a StateGprsViewModel makes the cast throw.
        if (1 == variableId) {
            setViewModel((com.qualario.its.ui.main.ui.devicesgprs.devicedata.state.StateGprsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualario.its.ui.main.ui.devicesgprs.devicedata.state.StateGprsViewModel ViewModel) {
        // The field is written outside the lock and only the dirty bit is set inside it. The
        // binding pass reads the field after taking the flags.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners that bindable property 1 changed, then asks for the rebind that moves
        // the new adapter onto the list.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered there are no observed objects, so this always reports
        // no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step lets bits set during this pass
            // survive for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.qualario.its.ui.main.ui.devicesgprs.devicedata.state.StateGprsViewModel viewModel = mViewModel;
        com.qualario.its.ui.main.adapters.DevicesTempDataAdapter androidxDatabindingViewDataBindingSafeUnboxViewModelDevicesConnectedAdapter = null;

        // Example: a setViewModel call leaves the flags at 0x1, and 0x1 & 0x3 is nonzero, so the
        // adapter is read. With a null view model the local stays null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.devicesConnectedAdapter
                    androidxDatabindingViewDataBindingSafeUnboxViewModelDevicesConnectedAdapter = viewModel.getDevicesConnectedAdapter();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Setting a null adapter clears the list. Setting the same adapter again still goes
            // through setAdapter.
            this.deviceListAdapter.setAdapter(androidxDatabindingViewDataBindingSafeUnboxViewModelDevicesConnectedAdapter);
        }
    }
}
