/*
 * Binds the historic GPRS fragment layout, whose root is a LinearLayout holding a calendar, a
 * time-range bar and a RecyclerView, to a HistoricGprsViewModel. The constructor looks up each
 * view by id into a 16-slot array, passes the views to the superclass, and schedules a full
 * rebind. setVariable and setViewModel store the view model, raise dirty bit 0 and request a
 * rebind. executeBindings takes and clears the dirty bits under the lock, then gives the
 * RecyclerView the view model's temp history adapter, or null when there is no view model.
 */
package com.qualario.its.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualario.its.R;

public class FragmentDeviceGprsHistoricBindingImpl extends FragmentDeviceGprsHistoricBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Slots 0 and 1 are not listed
        // because they hold the root LinearLayout and the RecyclerView, which the constructor
        // reads by index and whose tags it clears.
        sViewsWithIds = new android.util.SparseIntArray();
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
    // bit 0: viewModel changed, bit 1: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDeviceGprsHistoricBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size, covering slots 0 to 15; 15 is the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceGprsHistoricBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange has nothing to
        // handle. Each index must match the slot that sViewsWithIds gave that view's id, for
        // example 14 for R.id.calendarLayout.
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
        // Clears the binding tags on the root and the RecyclerView so they do not stay on the
        // views.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        // Stores this binding on the root view so a later bind call on that view can find it.
        setRootTag(root);
        // Forces the first executeBindings to set the adapter, even if no view model has been set
        // yet. In that case the adapter is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags rather than ORing them, so any pending bit 0 is dropped. This
                // loses nothing because executeBindings tests both bits with the same 0x3 mask.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the viewModel variable, the same id that setViewModel notifies. Any other id
        // returns false so the caller knows the variable was not taken. A value of the wrong type
        // makes the cast throw.
        if (1 == variableId) {
            setViewModel((com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.HistoricGprsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.HistoricGprsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of bindable property 1 before scheduling the rebind that applies the
        // new adapter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock. If setViewModel runs during
            // the binding pass, it sets fresh bits and requests another pass, so its change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.HistoricGprsViewModel viewModel = mViewModel;
        com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.adapter.TempHistAdapter androidxDatabindingViewDataBindingSafeUnboxViewModelTempHistAdapter = null;

        // Reacts to either bit. Example: after only setViewModel the flags are 0x1, and 0x1 & 0x3
        // = 1, so the adapter is read. After invalidateAll the flags are 0x2, which also passes
        // the test.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.tempHistAdapter
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTempHistAdapter = viewModel.getTempHistAdapter();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // When the view model is null this passes null, which removes any adapter already on
            // the list.
            this.recyclerView.setAdapter(androidxDatabindingViewDataBindingSafeUnboxViewModelTempHistAdapter);
        }
    }
}
