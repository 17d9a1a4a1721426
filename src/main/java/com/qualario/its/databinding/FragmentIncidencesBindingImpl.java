/*
 * Binds an IncidencesViewModel to the fragment_incidences views, pushing only the model's
 * IncidencesAdapter onto recyclerView. Construction maps sixteen views, passes fifteen to
 * FragmentIncidencesBinding and starts with a full invalidation. mDirtyFlags is the state shared
 * between callers and the rebind pass: bit 0x1 means a new model and bit 0x2 means refresh
 * everything. setViewModel and invalidateAll set those bits and request a rebind, and
 * executeBindings consumes them atomically before touching the view.
 */
package com.qualario.its.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;
import com.qualario.its.ui.main.ui.its.incidences.IncidencesViewModel;

public class FragmentIncidencesBindingImpl extends FragmentIncidencesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views that have an id but no binding expression are listed; the root LinearLayout
        // (slot 0) and recyclerView (slot 1) are reached without this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_tool, 2);
        sViewsWithIds.put(R.id.tv_day, 3);
        sViewsWithIds.put(R.id.tv_month_year, 4);
        sViewsWithIds.put(R.id.tv_month, 5);
        sViewsWithIds.put(R.id.tv_year, 6);
        sViewsWithIds.put(R.id.iv_time, 7);
        sViewsWithIds.put(R.id.tv_time_range, 8);
        sViewsWithIds.put(R.id.tv_start_time, 9);
        sViewsWithIds.put(R.id.tv_end_time, 10);
        sViewsWithIds.put(R.id.report, 11);
        sViewsWithIds.put(R.id.update, 12);
        sViewsWithIds.put(R.id.progressBar, 13);
        sViewsWithIds.put(R.id.calendarLayout, 14);
        sViewsWithIds.put(R.id.calendarView, 15);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentIncidencesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 passed here is the array length; slot 15, calendarView, is the highest index the
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentIncidencesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot recorded above; for example, R.id.progressBar maps to 13,
        // so bindings[13] is cast to ProgressBar and lands in the progressBar field.
        super(bindingComponent, root, 0
            , (com.haibin.calendarview.CalendarLayout) bindings[14]
            , (com.haibin.calendarview.CalendarView) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags of the two views found without ids; setRootTag then attaches this
        // binding to the root view.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Without this call the flags would stay all-ones until the first rebind; it narrows them
        // to 0x2 and requests the initial pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because flag 1 already forces every binding in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any dirty bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable; other ids report false, and a non-IncidencesViewModel under
        // id 1 throws ClassCastException.
        if (1 == variableId) {
            setViewModel((IncidencesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable IncidencesViewModel ViewModel) {
        // The model may be null; that is stored as given and later clears the adapter. Setting the
        // same model again still marks flag 0 and rebinds.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed field by field, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting the flags together under the lock lets concurrent setters queue a
        // new pass instead of having their bits wiped after the read.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.qualario.its.ui.main.ui.its.incidences.IncidencesAdapter viewModelIncidencesAdapter = null;
        com.qualario.its.ui.main.ui.its.incidences.IncidencesViewModel viewModel = mViewModel;

        // Either bit in 0x3 forces a refresh. Right after construction the flags are 0x2, so 0x2 &
        // 0x3 = 0x2 and the adapter is set from whatever model exists then.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no model the local stays null.
                if (viewModel != null) {
                    // read viewModel.getIncidencesAdapter()
                    viewModelIncidencesAdapter = viewModel.getIncidencesAdapter();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passing null detaches any earlier adapter from recyclerView.
            this.recyclerView.setAdapter(viewModelIncidencesAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
