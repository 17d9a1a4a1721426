/*
 * Abstract binding for the item_device_mti layout. It exposes the layout's two text views, two
 * image views and linear layout as final fields, and an MtiDeviceItemViewModel as the bindable
 * variable. The static inflate overloads build the layout, and the bind overloads wrap an existing
 * view from it; all of them return the subclass the data binding runtime associates with that
 * layout. Subclasses implement setViewModel to store the model in mViewModel and trigger a rebind,
 * and getViewModel reads that field back.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;
import com.qualario.its.ui.connection.mti.search.MtiDeviceItemViewModel;

public abstract class ItemDeviceMtiBinding extends ViewDataBinding {

    @NonNull
    public final TextView deviceLocation;
    @NonNull
    public final TextView deviceName;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView ivSignal;
    @NonNull
    public final LinearLayout linearLayout3;
    @Bindable
    protected MtiDeviceItemViewModel mViewModel;

    /**
     * Each view argument is stored as given. _localFieldCount is forwarded so the base class can
     * size its observer slots.
     */
    protected ItemDeviceMtiBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView deviceLocation,
            TextView deviceName,
            ImageView icon,
            ImageView ivSignal,
            LinearLayout linearLayout3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceLocation = deviceLocation;
        this.deviceName = deviceName;
        this.icon = icon;
        this.ivSignal = ivSignal;
        this.linearLayout3 = linearLayout3;
    }

    public abstract void setViewModel(
            @Nullable MtiDeviceItemViewModel ViewModel);

    @Nullable
    public MtiDeviceItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemDeviceMtiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Defaults the component to DataBindingUtil.getDefaultComponent() and leaves attachment to
        // attachToRoot.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDeviceMtiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemDeviceMtiBinding>inflateInternal(inflater, R.layout.item_device_mti, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDeviceMtiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDeviceMtiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The parent is null and attachToRoot is false, so the returned root is detached.
        return ViewDataBinding.<ItemDeviceMtiBinding>inflateInternal(inflater, R.layout.item_device_mti, null, false, component);
    }

    public static ItemDeviceMtiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDeviceMtiBinding bind(@NonNull View view, @Nullable Object component) {
        // Meant for a view inflated from item_device_mti, because the runtime picks the binding
        // type from that layout id before the cast.
        return (ItemDeviceMtiBinding) bind(component, view, R.layout.item_device_mti);
    }
}
