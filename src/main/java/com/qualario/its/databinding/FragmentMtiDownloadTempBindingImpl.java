/*
 * Concrete binding for the temperature download layout. At construction, mapBindings fills a
 * 21-slot array using the static id table and the binding tags in the tree. The slots are cast and
 * passed to the parent constructor, and a first pass is scheduled. The only expression sets the
 * spinner's adapter from the view model's spinnerIts value. Setting the model marks a dirty bit,
 * notifies listeners and requests a rebind. executeBindings then reads the adapter and applies it.
 */
package com.qualario.its.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;

public class FragmentMtiDownloadTempBindingImpl extends FragmentMtiDownloadTempBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 2 because slot 0 is the root and slot 1 is the spinner. Those two are
        // located by their binding tags rather than by an entry in this table.
        sViewsWithIds.put(R.id.clSpinnerProbeTemp, 2);
        sViewsWithIds.put(R.id.imageView6, 3);
        sViewsWithIds.put(R.id.divider3, 4);
        sViewsWithIds.put(R.id.rl_tool, 5);
        sViewsWithIds.put(R.id.tv_day, 6);
        sViewsWithIds.put(R.id.tv_month_year, 7);
        sViewsWithIds.put(R.id.tv_month, 8);
        sViewsWithIds.put(R.id.tv_year, 9);
        sViewsWithIds.put(R.id.iv_time, 10);
        sViewsWithIds.put(R.id.tv_time_range, 11);
        sViewsWithIds.put(R.id.tv_start_time, 12);
        sViewsWithIds.put(R.id.tv_end_time, 13);
        sViewsWithIds.put(R.id.report, 14);
        sViewsWithIds.put(R.id.ivUpdateTemperature, 15);
        sViewsWithIds.put(R.id.update2, 16);
        sViewsWithIds.put(R.id.progressBar, 17);
        sViewsWithIds.put(R.id.calendarLayout, 18);
        sViewsWithIds.put(R.id.calendarView, 19);
        sViewsWithIds.put(R.id.recyclerView, 20);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMtiDownloadTempBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 covers slots 0 to 20: the root, the spinner and the 19 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentMtiDownloadTempBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observables are watched, so only setViewModel and invalidateAll can make the binding
        // dirty.
        super(bindingComponent, root, 0
            , (com.haibin.calendarview.CalendarLayout) bindings[18]
            , (com.haibin.calendarview.CalendarView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ProgressBar) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The spinner's tag only served to locate it, since it has a binding expression, so it is
        // cleared after mapping.
        this.spinner.setTag(null);
        // Attaches this binding to the root so a later bind on the same view can reuse it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with bit 0x2 instead of ORing, so the all-ones start value
                // becomes 0x2. That bit still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Schedules the pass; the adapter is assigned later, in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, which includes the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 1 is accepted; for any other id nothing is stored and false is returned.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.qualario.its.ui.main.ui.bases.temperatures.MtiDownloadTempViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.qualario.its.ui.main.ui.bases.temperatures.MtiDownloadTempViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs in the view-model bit so a pending 0x2 from invalidateAll is kept. For example,
            // 0x2 | 0x1 gives 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding that the viewModel property (id 1) changed.
        notifyPropertyChanged(1);
        // Schedules the pass that re-reads the adapter from the new model.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during the pass
        // then sets fresh bits and causes another pass, instead of being wiped out afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one model, even if setViewModel runs
        // meanwhile.
        com.qualario.its.ui.main.ui.bases.temperatures.MtiDownloadTempViewModel viewModel = mViewModel;
        com.qualario.its.ui.main.ui.bases.temperatures.downloads.TempSpinnerAdapter viewModelSpinnerIts = null;

        // Either bit triggers the read. For example, after construction the flags are 0x2, and 0x2
        // & 0x3 is nonzero, so the adapter is fetched.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no model, the adapter stays null.
                if (viewModel != null) {
                    // read viewModel.spinnerIts
                    viewModelSpinnerIts = viewModel.getSpinnerIts();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // When the model is null, the spinner receives a null adapter.
            this.spinner.setAdapter(viewModelSpinnerIts);
        }
    }
    /**
     * All bits start set, so the binding reports pending work until its first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
