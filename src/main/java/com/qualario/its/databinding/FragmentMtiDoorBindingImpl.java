/*
 * Concrete binding for the door alarm layout. At construction, mapBindings walks the inflated tree
 * and fills a 20-slot array using the static id-to-slot table. The slots are then cast and passed
 * to the parent constructor in its parameter order. Pending work is tracked in the mDirtyFlags bit
 * mask, guarded by this object's lock. No expression reads the view model: executeBindings only
 * clears the flags, and setViewModel only stores the model without scheduling a rebind.
 */
package com.qualario.its.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;

public class FragmentMtiDoorBindingImpl extends FragmentMtiDoorBinding {

    /**
     * Null because the layout includes no other layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to an array index that the private constructor reads back. For example,
        // R.id.btnAlarmTemporal maps to 6, and bindings[6] becomes the first Button argument. Slot
        // 0 is the root, which mapBindings finds without an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_topbar, 1);
        sViewsWithIds.put(R.id.ll_disconnect, 2);
        sViewsWithIds.put(R.id.iv_disconnect, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.btnStatusAlarmDoor, 5);
        sViewsWithIds.put(R.id.btnAlarmTemporal, 6);
        sViewsWithIds.put(R.id.circularCountDownView, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.ll_stateAlarmDoor, 9);
        sViewsWithIds.put(R.id.tv_stateAlarmDoor_title, 10);
        sViewsWithIds.put(R.id.tv_stateAlarmDoor, 11);
        sViewsWithIds.put(R.id.ll_stateDeshAlarm, 12);
        sViewsWithIds.put(R.id.tv_stateAlarmDesh_title, 13);
        sViewsWithIds.put(R.id.tv_stateAlarmDesh, 14);
        sViewsWithIds.put(R.id.clStatusDoor, 15);
        sViewsWithIds.put(R.id.tvStatusDoor, 16);
        sViewsWithIds.put(R.id.ivDoorStatus, 17);
        sViewsWithIds.put(R.id.textView51, 18);
        sViewsWithIds.put(R.id.btnDesactivateAlarmDevice, 19);
    }
    /**
     * The layout's root ConstraintLayout, taken from slot 0.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMtiDoorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 covers slot 0 for the root plus slots 1 to 19 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentMtiDoorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is watched, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[5]
            , (com.androchef.happytimer.countdowntimer.CircularCountDownView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag only marked the root for mapBindings, so it is cleared once the reference is
        // held.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty so the first pass is scheduled once construction finishes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment rather than an OR, so the initial all-ones value collapses to
                // the single 0x2 bit.
                mDirtyFlags = 0x2L;
        }
        // Only schedules a pass; executeBindings runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones value held before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable ids other than 1 leave the binding unchanged and return false, so the caller
        // can tell the variable does not belong here.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.qualario.its.ui.main.ui.bases.dooralarm.DoorAlarmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.qualario.its.ui.main.ui.bases.dooralarm.DoorAlarmViewModel ViewModel) {
        // Sets no dirty bit and requests no rebind, so hasPendingBindings stays false after this
        // call if the flags were already clear.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can ever require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, because no view reads from the model.
            // Afterwards hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending until its first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
