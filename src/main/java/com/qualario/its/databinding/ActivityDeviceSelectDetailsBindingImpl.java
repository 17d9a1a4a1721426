/*
 * Connects the device-select-details layout to its binding. A static table assigns each view id a
 * slot, mapBindings fills a twenty-entry array from the root, and the private constructor passes
 * those slots to the base class by position. A single dirty-flag long, guarded by this object's
 * lock, is set by invalidateAll, tested by hasPendingBindings and cleared by executeBindings. No
 * view reads the model, so a binding pass writes nothing to the views.
 */
package com.qualario.its.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;

public class ActivityDeviceSelectDetailsBindingImpl extends ActivityDeviceSelectDetailsBinding {

    /**
     * Null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 of the bindings array holds the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fab_back, 1);
        sViewsWithIds.put(R.id.imageView14, 2);
        sViewsWithIds.put(R.id.tvDeviceNameTitle, 3);
        sViewsWithIds.put(R.id.tvSerialNumberTitle, 4);
        sViewsWithIds.put(R.id.tvAliasNumber, 5);
        sViewsWithIds.put(R.id.btnChangeAlias, 6);
        sViewsWithIds.put(R.id.btnDeleteAlias, 7);
        sViewsWithIds.put(R.id.tvDateTitle, 8);
        sViewsWithIds.put(R.id.tvDate, 9);
        sViewsWithIds.put(R.id.tvTemperatureTitle, 10);
        sViewsWithIds.put(R.id.textView30, 11);
        sViewsWithIds.put(R.id.tvUbicacionTitle, 12);
        sViewsWithIds.put(R.id.textView31, 13);
        sViewsWithIds.put(R.id.tvDeviceStateTitle, 14);
        sViewsWithIds.put(R.id.tvStatusDevices, 15);
        sViewsWithIds.put(R.id.tvSpinnerTitle, 16);
        sViewsWithIds.put(R.id.spinner3, 17);
        sViewsWithIds.put(R.id.button3, 18);
        sViewsWithIds.put(R.id.button4, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 20 is the array size: the root in slot 0 plus the nineteen id entries in slots 1 to 19.
     */
    public ActivityDeviceSelectDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceSelectDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the table above, e.g. btnChangeAlias is registered at 6, so
        // bindings[6] is passed as the first view argument.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[19]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Spinner) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root layout so its tag can be set to this binding next.
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root, letting it be looked up again from that
        // view.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the refresh-all bit; no variable bit is set because nothing is known to
                // have changed yet.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one this layout declares; returning false for any other id
        // tells the caller it was not accepted.
        if (1 == variableId) {
            setViewModel((com.qualario.its.ui.main.ui.bases.state.details.DeviceSelectDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualario.its.ui.main.ui.bases.state.details.DeviceSelectDetailsViewModel ViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested, since no view
        // here depends on the model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change can ever require
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
