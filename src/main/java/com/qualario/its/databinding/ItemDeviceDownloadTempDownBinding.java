/*
 * Holds typed references to the views of the item_device_download_temp_down layout and the
 * SpinnerItemWorkOrderDropdownViewModel they display. Callers get an instance in one of two ways:
 * they inflate the layout through a static inflate overload, or they wrap an already inflated view
 * with bind. Either way the call ends in the data binding runtime, which picks the concrete
 * subclass for this layout. The view model is then passed to setViewModel, which subclasses
 * implement to store it in mViewModel and schedule a rebind.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;
import com.qualario.its.ui.main.ui.bases.temperatures.downloads.SpinnerItemWorkOrderDropdownViewModel;

public abstract class ItemDeviceDownloadTempDownBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clItemDevices;
    @NonNull
    public final ConstraintLayout constraintLayout2;
    @NonNull
    public final ImageView ivITS;
    @NonNull
    public final TextView tvTemp;
    @NonNull
    public final TextView typeDevices;
    @Bindable
    protected SpinnerItemWorkOrderDropdownViewModel mViewModel;

    /**
     * The view arguments arrive already located in the inflated hierarchy. _localFieldCount tells
     * the base class how many observable fields the subclass will watch.
     */
    protected ItemDeviceDownloadTempDownBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            ConstraintLayout clItemDevices,
            ConstraintLayout constraintLayout2,
            ImageView ivITS,
            TextView tvTemp,
            TextView typeDevices) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clItemDevices = clItemDevices;
        this.constraintLayout2 = constraintLayout2;
        this.ivITS = ivITS;
        this.tvTemp = tvTemp;
        this.typeDevices = typeDevices;
    }

    public abstract void setViewModel(@Nullable SpinnerItemWorkOrderDropdownViewModel ViewModel);

    @Nullable
    public SpinnerItemWorkOrderDropdownViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemDeviceDownloadTempDownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil, which is null unless one
        // was set there.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDeviceDownloadTempDownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemDeviceDownloadTempDownBinding>inflateInternal(inflater, R.layout.item_device_download_temp_down, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDeviceDownloadTempDownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDeviceDownloadTempDownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a hierarchy itself.
        return ViewDataBinding.<ItemDeviceDownloadTempDownBinding>inflateInternal(inflater, R.layout.item_device_download_temp_down, null, false, component);
    }

    public static ItemDeviceDownloadTempDownBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDeviceDownloadTempDownBinding bind(@NonNull View view, @Nullable Object component) {
        // The runtime creates the binding from the layout resource id, so the view must be the
        // root of an item_device_download_temp_down hierarchy for the cast to hold.
        return (ItemDeviceDownloadTempDownBinding) bind(component, view, R.layout.item_device_download_temp_down);
    }
}
