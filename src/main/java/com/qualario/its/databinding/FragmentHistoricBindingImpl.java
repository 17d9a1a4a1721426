/*
 * Connects a HistoricViewModel to a view tree whose root is a LinearLayout, where the only bound
 * value is the adapter of recyclerView. The constructor maps sixteen views into an array, passes
 * fifteen of them to the parent class and then calls invalidateAll. invalidateAll and setViewModel
 * both raise bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the same lock and, if either bit is set, fetches the model's HistoricAdapter
 * and installs it.
 */
package com.qualario.its.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;
import com.qualario.its.ui.main.ui.its.historic.HistoricViewModel;

public class FragmentHistoricBindingImpl extends FragmentHistoricBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Slots 0 and 1, the root and
        // recyclerView, have no entry here because they are the views the binding code itself sets
        // up.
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

    public FragmentHistoricBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 16 slots; that size must exceed the highest slot used, 15
        // for calendarView, or the casts below would index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentHistoricBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, and each slot is cast to its
        // parameter's type; for example, R.id.calendarLayout was put at 14, so bindings[14]
        // becomes calendarLayout. The leading 0 is the local field count, which matches
        // onFieldChange never reporting a change.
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
        // The root and recyclerView tags are reset to null once mapped, and setRootTag records
        // this binding on root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2, so the first executeBindings pass sets
        // the adapter even before any model is supplied, which leaves recyclerView with a null
        // adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR absorbs any pending flag 0, since flag 1 alone
                // already makes executeBindings run its whole body.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings to ask, so pending work means just a non-zero flag
            // word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is the view model. A value of another type under that id fails the
        // cast with ClassCastException, and any other id returns false without touching state.
        if (1 == variableId) {
            setViewModel((HistoricViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HistoricViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0 marks the model as replaced; notifyPropertyChanged(1) alerts this binding's
            // own property listeners, and requestRebind schedules executeBindings instead of
            // binding at once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a setViewModel that arrives during
        // this pass sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.qualario.its.ui.main.ui.its.historic.HistoricAdapter viewModelHistoricAdapter = null;
        com.qualario.its.ui.main.ui.its.historic.HistoricViewModel viewModel = mViewModel;

        // Mask 0x3 covers flag 0 (model replaced) and flag 1 (full invalidation). After
        // setViewModel alone the flags are 0x1, and 0x1 & 0x3 is non-zero, so the adapter is read
        // again.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves viewModelHistoricAdapter null, which then clears the list's
                // adapter.
                if (viewModel != null) {
                    // read viewModel.getHistoricAdapter()
                    viewModelHistoricAdapter = viewModel.getHistoricAdapter();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.recyclerView.setAdapter(viewModelHistoricAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
