/*
 * Binds the select-base screen layout to its views and view model. A static table gives each of 23
 * child view ids a slot in a 24-entry array, mapBindings fills that array from the inflated root,
 * and the constructor passes the slotted views to the parent binding in its parameter order. One
 * dirty-flag word, read and written under the instance lock, tracks whether a rebind is pending.
 * executeBindings only clears that word, and the view model is the one variable that can be set.
 */
package com.qualario.its.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;

public class ActivitySelectBaseBindingImpl extends ActivitySelectBaseBinding  {

    /**
     * No included sub-layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its index in the bindings array; slot 0 is not listed because it
     * holds the root, read back below as mboundView0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clBluetooth, 1);
        sViewsWithIds.put(R.id.linkFromMTiS, 2);
        sViewsWithIds.put(R.id.textView18, 3);
        sViewsWithIds.put(R.id.imageViewiON, 4);
        sViewsWithIds.put(R.id.linkFromION, 5);
        sViewsWithIds.put(R.id.imageView12, 6);
        sViewsWithIds.put(R.id.textView17, 7);
        sViewsWithIds.put(R.id.clMatricula, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
        sViewsWithIds.put(R.id.button2, 10);
        sViewsWithIds.put(R.id.constraintLayout7, 11);
        sViewsWithIds.put(R.id.divider6, 12);
        sViewsWithIds.put(R.id.autoCompleteTextView, 13);
        sViewsWithIds.put(R.id.textView21, 14);
        sViewsWithIds.put(R.id.radioButton, 15);
        sViewsWithIds.put(R.id.radioButton2, 16);
        sViewsWithIds.put(R.id.textView14, 17);
        sViewsWithIds.put(R.id.textView16, 18);
        sViewsWithIds.put(R.id.constraintLayout14, 19);
        sViewsWithIds.put(R.id.imageView26, 20);
        sViewsWithIds.put(R.id.textView50, 21);
        sViewsWithIds.put(R.id.ivBackSelectBase, 22);
        sViewsWithIds.put(R.id.ivMenuSelectBases, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySelectBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the array length: slot 0 for the root plus slots 1 to 23 from sViewsWithIds. For
        // example, the view with R.id.clBluetooth lands in bindings[1] and is passed as the third
        // view argument to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivitySelectBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches. The views follow the
        // parent's parameter order, not slot order, so a view of the wrong class makes the
        // matching cast throw ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[13]
            , (android.widget.Button) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root view so that setRootTag can attach this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty right after construction, so the first binding pass runs even
        // though no variable has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1 (value 2), replacing the all-ones start value, so
                // hasPendingBindings reports true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        // Asks the base class to schedule executeBindings; the flag must already be set when that
        // pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending; this binding has no child bindings to check as
            // well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; any other id is ignored and false is returned,
        // so the caller can tell the value was not applied.
        if (1 == variableId) {
            setViewModel((com.qualario.its.ui.main.home.SelectBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualario.its.ui.main.home.SelectBaseViewModel ViewModel) {
        // Only stores the reference; it neither changes mDirtyFlags nor requests a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so there is nothing to react to and the
        // method always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings return false once this pass has
            // run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
