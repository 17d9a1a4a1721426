/*
 * Implements the ATP-mode fragment binding. It maps the inflated views into FragmentAtprBinding's
 * fields and keeps the RecyclerView's adapter in step with the view model. setViewModel and
 * invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the object's lock. If either bit was set, it reads the view model's
 * devicesReadyLabMode adapter and installs it. Only the view-model variable is bound; no
 * observable fields are watched.
 */
package com.qualario.its.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;

public class FragmentAtprBindingImpl extends FragmentAtprBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view that has an ID to its slot in the array built by mapBindings. Slots 0 and
        // 1, the root and the RecyclerView, are absent here; they are located through their tags,
        // which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_topbar, 2);
        sViewsWithIds.put(R.id.ll_disconnect, 3);
        sViewsWithIds.put(R.id.iv_disconnect, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.btnActivateLaboratoryMode, 6);
        sViewsWithIds.put(R.id.btnUnavalibleLaboratoryMode, 7);
        sViewsWithIds.put(R.id.btnForzeUpdateAtpMode, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
        sViewsWithIds.put(R.id.constraintLayout8, 10);
        sViewsWithIds.put(R.id.textView28, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAtprBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array, covering slots 0 through 11, the highest slot
        // used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentAtprBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, matching onFieldChange watching nothing. The indices below follow
        // sViewsWithIds, so bindings[6] is btnActivateLaboratoryMode and bindings[8] is
        // btnForzeUpdateAtpMode.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            );
        // The tags that marked these views for binding are removed once the views have been
        // mapped.
        this.deviceListLabAdapter.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets the adapter even if no view
        // model is ever supplied; in that case the adapter set is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits with the single
                // invalidate-all flag 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, from setViewModel or invalidateAll, means executeBindings still has work to
        // do.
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
        // Variable id 1 is the id setViewModel reports through notifyPropertyChanged. Any other id
        // is ignored, and false tells the caller the value was not applied.
        if (1 == variableId) {
            setViewModel((com.qualario.its.ui.main.ui.bases.atpmode.AtpModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.qualario.its.ui.main.ui.bases.atpmode.AtpModeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records the view-model change. notifyPropertyChanged informs observers of
            // this binding, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock means a flag set while bindings run is kept for the
        // next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.qualario.its.ui.main.ui.bases.atpmode.AtpModeViewModel viewModel = mViewModel;
        com.qualario.its.ui.main.adapters.DevicesLabDataAdapter viewModelDevicesReadyLabMode = null;

        // The 0x3 mask covers both the view-model bit and the invalidate-all bit. With a null view
        // model, the adapter variable stays null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.devicesReadyLabMode
                    viewModelDevicesReadyLabMode = viewModel.getDevicesReadyLabMode();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setViewModel(vm), dirtyFlags is 0x1, so vm.getDevicesReadyLabMode()
            // becomes the RecyclerView's adapter; after setViewModel(null), the adapter is cleared
            // to null.
            this.deviceListLabAdapter.setAdapter(viewModelDevicesReadyLabMode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
