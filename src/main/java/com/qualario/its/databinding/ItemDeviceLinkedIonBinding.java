/*
 * Holds typed references to the six views of the item_device_linked_ion layout and the
 * DeviceItemViewModel bound to them. The static inflate overloads create the view hierarchy from
 * that layout, while bind wraps a view already inflated from it. Both hand off to the data binding
 * runtime, which returns the concrete subclass. setViewModel is left to that subclass, which
 * stores the model in mViewModel and schedules a rebind.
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
import com.qualario.its.ui.main.adapters.models.DeviceItemViewModel;

public abstract class ItemDeviceLinkedIonBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clColorItemLink;
    @NonNull
    public final ConstraintLayout clItemDevices;
    @NonNull
    public final ImageView deleteLinkDevice;
    @NonNull
    public final ImageView imageView7;
    @NonNull
    public final TextView serialNumber;
    @NonNull
    public final TextView typeDevices;
    /**
     * Set by the subclass's setViewModel and read back through getViewModel. It stays null until a
     * model is supplied.
     */
    @Bindable
    protected DeviceItemViewModel mViewModel;

    /**
     * The views are passed in already located by the subclass, which also fixes _localFieldCount,
     * the number of observable fields it watches.
     */
    protected ItemDeviceLinkedIonBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            ConstraintLayout clColorItemLink,
            ConstraintLayout clItemDevices,
            ImageView deleteLinkDevice,
            ImageView imageView7,
            TextView serialNumber,
            TextView typeDevices) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clColorItemLink = clColorItemLink;
        this.clItemDevices = clItemDevices;
        this.deleteLinkDevice = deleteLinkDevice;
        this.imageView7 = imageView7;
        this.serialNumber = serialNumber;
        this.typeDevices = typeDevices;
    }

    public abstract void setViewModel(
            @Nullable DeviceItemViewModel ViewModel);

    @Nullable
    public DeviceItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemDeviceLinkedIonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component pass DataBindingUtil's default component. The
        // deprecated overloads take a component explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDeviceLinkedIonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemDeviceLinkedIonBinding>inflateInternal(inflater, R.layout.item_device_linked_ion, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDeviceLinkedIonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDeviceLinkedIonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given and nothing is attached, so the inflater applies no parent layout
        // parameters and the caller must add the root itself.
        return ViewDataBinding.<ItemDeviceLinkedIonBinding>inflateInternal(inflater, R.layout.item_device_linked_ion, null, false, component);
    }

    public static ItemDeviceLinkedIonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDeviceLinkedIonBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns a binding only for a view inflated from item_device_linked_ion. The cast relies
        // on the runtime mapping that layout id to this type.
        return (ItemDeviceLinkedIonBinding) bind(component, view, R.layout.item_device_linked_ion);
    }
}
