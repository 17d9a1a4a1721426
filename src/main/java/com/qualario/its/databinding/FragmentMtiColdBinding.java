/*
 * Gives typed access to the views of the fragment_mti_cold layout and to a ColdViewModel variable,
 * on top of the data binding library's ViewDataBinding. The static inflate and bind methods are
 * the entry points. Inflate builds a new view tree from R.layout.fragment_mti_cold, while bind
 * works on a tree that is already inflated. Both go through ViewDataBinding and use
 * DataBindingUtil's default binding component unless the caller passes one.
 * FragmentMtiColdBindingImpl extends this class, locates each view and hands all of them to the
 * protected constructor, which stores them in final fields. The view model lives in mViewModel,
 * which setViewModel in FragmentMtiColdBindingImpl writes and getViewModel reads back.
 */
package com.qualario.its.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;
import com.qualario.its.ui.main.ui.bases.cold.ColdViewModel;

/**
 * Abstract because setViewModel has no body here. Callers get instances from the static factories
 * below, which return the binding built for this layout, typed as this class.
 */
public abstract class FragmentMtiColdBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clBateryCold;

    @NonNull
    public final ConstraintLayout clDiesel;

    @NonNull
    public final ConstraintLayout clElectrico;

    @NonNull
    public final ConstraintLayout clFuncionamientoTotal;

    @NonNull
    public final ConstraintLayout clHorasDeFuncionamiento;

    @NonNull
    public final ConstraintLayout clModoMotor;

    @NonNull
    public final ConstraintLayout clNivelCombustible;

    @NonNull
    public final ConstraintLayout clZona1;

    @NonNull
    public final ConstraintLayout clZona11;

    @NonNull
    public final ConstraintLayout clZona2;

    @NonNull
    public final ConstraintLayout clZona22;

    @NonNull
    public final ConstraintLayout clZona3;

    @NonNull
    public final ConstraintLayout clZona33;

    /**
     * clZona4 is typed TextView, while the neighbouring cl fields are ConstraintLayouts. The cast
     * that fills it in the subclass has to agree with this type, or construction fails with
     * ClassCastException.
     */
    @NonNull
    public final TextView clZona4;

    @NonNull
    public final ConstraintLayout clZonas;

    @NonNull
    public final ConstraintLayout constraintLayout5;

    @NonNull
    public final ImageView ivDisconnect;

    @NonNull
    public final FrameLayout llDisconnect;

    @NonNull
    public final ConstraintLayout llTopbar;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView39;

    @NonNull
    public final TextView textView40;

    @NonNull
    public final TextView tvBattery;

    @NonNull
    public final TextView tvBatteryTitle;

    @NonNull
    public final TextView tvConsignaTitleZona1;

    @NonNull
    public final TextView tvConsignaTitleZona2;

    @NonNull
    public final TextView tvConsignaTitleZona3;

    @NonNull
    public final TextView tvDiesel;

    @NonNull
    public final TextView tvDieselTitle;

    @NonNull
    public final TextView tvElectrico;

    @NonNull
    public final TextView tvElectricoTitle;

    @NonNull
    public final TextView tvEstadoMotorZona1;

    @NonNull
    public final TextView tvEstadoTitleZona2;

    @NonNull
    public final TextView tvEstadoTitleZona3;

    @NonNull
    public final TextView tvEvaporadorMotorZona1;

    @NonNull
    public final TextView tvEvaporadorTitleZona2;

    @NonNull
    public final TextView tvHorasFuncionamiento;

    @NonNull
    public final TextView tvModoMotor;

    @NonNull
    public final TextView tvModoMotorTitle;

    @NonNull
    public final TextView tvModoMotorTitle3;

    @NonNull
    public final TextView tvModoMotorTitle4;

    @NonNull
    public final TextView tvModoMotorTitle5;

    @NonNull
    public final TextView tvModoMotorTitle6;

    @NonNull
    public final TextView tvModoMotorZona1;

    @NonNull
    public final TextView tvMotorTitleZona2;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNivelCombustible;

    @NonNull
    public final TextView tvNivelCombustibleTitle;

    @NonNull
    public final TextView tvRetornoMotorZona1;

    @NonNull
    public final TextView tvRetornoTitleZona2;

    @NonNull
    public final TextView tvSalidaMotorZona1;

    @NonNull
    public final TextView tvSalidaTitleZona2;

    @NonNull
    public final TextView tvTitleTipeZona2;

    @NonNull
    public final TextView tvTotales;

    @NonNull
    public final TextView tvTotalesTitle;

    @NonNull
    public final TextView tvZona1Consigna;

    @NonNull
    public final TextView tvZona1Estado;

    @NonNull
    public final TextView tvZona1Evaporador;

    @NonNull
    public final TextView tvZona1Modo;

    @NonNull
    public final TextView tvZona1Retorno;

    @NonNull
    public final TextView tvZona1Salida;

    @NonNull
    public final TextView tvZona2Consigna;

    @NonNull
    public final TextView tvZona2EstadoMotor;

    @NonNull
    public final TextView tvZona2Evaporador;

    @NonNull
    public final TextView tvZona2Modo;

    @NonNull
    public final TextView tvZona2Number;

    @NonNull
    public final TextView tvZona2Retorno;

    @NonNull
    public final TextView tvZona2Salida;

    @NonNull
    public final TextView tvZona3Consigna;

    @NonNull
    public final TextView tvZona3Estado;

    @NonNull
    public final TextView tvZona3Evaporador;

    @NonNull
    public final TextView tvZona3Modo;

    @NonNull
    public final TextView tvZona3Number;

    @NonNull
    public final TextView tvZona3Retorno;

    @NonNull
    public final TextView tvZona3Salida;

    @NonNull
    public final TextView tvZonasTitle;

    @Bindable
    protected ColdViewModel mViewModel;

    /**
     * Takes the binding component, the root view and the number of observed local fields for
     * ViewDataBinding, then one reference per view field in a fixed order. The subclass passes its
     * arguments in exactly this order. Reordering or inserting a parameter here therefore means
     * changing that argument list too; otherwise a view lands in the wrong field or fails its
     * cast. FragmentMtiColdBindingImpl passes 0 for _localFieldCount.
     */
    protected FragmentMtiColdBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clBateryCold, ConstraintLayout clDiesel, ConstraintLayout clElectrico,
            ConstraintLayout clFuncionamientoTotal, ConstraintLayout clHorasDeFuncionamiento,
            ConstraintLayout clModoMotor, ConstraintLayout clNivelCombustible, ConstraintLayout clZona1,
            ConstraintLayout clZona11, ConstraintLayout clZona2, ConstraintLayout clZona22,
            ConstraintLayout clZona3, ConstraintLayout clZona33, TextView clZona4, ConstraintLayout clZonas,
            ConstraintLayout constraintLayout5, ImageView ivDisconnect, FrameLayout llDisconnect,
            ConstraintLayout llTopbar, TextView textView11, TextView textView39, TextView textView40,
            TextView tvBattery, TextView tvBatteryTitle, TextView tvConsignaTitleZona1,
            TextView tvConsignaTitleZona2, TextView tvConsignaTitleZona3, TextView tvDiesel,
            TextView tvDieselTitle, TextView tvElectrico, TextView tvElectricoTitle,
            TextView tvEstadoMotorZona1, TextView tvEstadoTitleZona2, TextView tvEstadoTitleZona3,
            TextView tvEvaporadorMotorZona1, TextView tvEvaporadorTitleZona2, TextView tvHorasFuncionamiento,
            TextView tvModoMotor, TextView tvModoMotorTitle, TextView tvModoMotorTitle3,
            TextView tvModoMotorTitle4, TextView tvModoMotorTitle5, TextView tvModoMotorTitle6,
            TextView tvModoMotorZona1, TextView tvMotorTitleZona2, TextView tvName,
            TextView tvNivelCombustible, TextView tvNivelCombustibleTitle, TextView tvRetornoMotorZona1,
            TextView tvRetornoTitleZona2, TextView tvSalidaMotorZona1, TextView tvSalidaTitleZona2,
            TextView tvTitleTipeZona2, TextView tvTotales, TextView tvTotalesTitle,
            TextView tvZona1Consigna, TextView tvZona1Estado, TextView tvZona1Evaporador,
            TextView tvZona1Modo, TextView tvZona1Retorno, TextView tvZona1Salida,
            TextView tvZona2Consigna, TextView tvZona2EstadoMotor, TextView tvZona2Evaporador,
            TextView tvZona2Modo, TextView tvZona2Number, TextView tvZona2Retorno,
            TextView tvZona2Salida, TextView tvZona3Consigna, TextView tvZona3Estado,
            TextView tvZona3Evaporador, TextView tvZona3Modo, TextView tvZona3Number,
            TextView tvZona3Retorno, TextView tvZona3Salida, TextView tvZonasTitle) {
        // Java requires the super call first; it hands the component, root and local field count
        // to ViewDataBinding before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain one-to-one copies from parameters to fields, one line for each view.
        this.clBateryCold = clBateryCold;
        this.clDiesel = clDiesel;
        this.clElectrico = clElectrico;
        this.clFuncionamientoTotal = clFuncionamientoTotal;
        this.clHorasDeFuncionamiento = clHorasDeFuncionamiento;
        this.clModoMotor = clModoMotor;
        this.clNivelCombustible = clNivelCombustible;
        this.clZona1 = clZona1;
        this.clZona11 = clZona11;
        this.clZona2 = clZona2;
        this.clZona22 = clZona22;
        this.clZona3 = clZona3;
        this.clZona33 = clZona33;
        this.clZona4 = clZona4;
        this.clZonas = clZonas;
        this.constraintLayout5 = constraintLayout5;
        this.ivDisconnect = ivDisconnect;
        this.llDisconnect = llDisconnect;
        this.llTopbar = llTopbar;
        this.textView11 = textView11;
        this.textView39 = textView39;
        this.textView40 = textView40;
        this.tvBattery = tvBattery;
        this.tvBatteryTitle = tvBatteryTitle;
        this.tvConsignaTitleZona1 = tvConsignaTitleZona1;
        this.tvConsignaTitleZona2 = tvConsignaTitleZona2;
        this.tvConsignaTitleZona3 = tvConsignaTitleZona3;
        this.tvDiesel = tvDiesel;
        this.tvDieselTitle = tvDieselTitle;
        this.tvElectrico = tvElectrico;
        this.tvElectricoTitle = tvElectricoTitle;
        this.tvEstadoMotorZona1 = tvEstadoMotorZona1;
        this.tvEstadoTitleZona2 = tvEstadoTitleZona2;
        this.tvEstadoTitleZona3 = tvEstadoTitleZona3;
        this.tvEvaporadorMotorZona1 = tvEvaporadorMotorZona1;
        this.tvEvaporadorTitleZona2 = tvEvaporadorTitleZona2;
        this.tvHorasFuncionamiento = tvHorasFuncionamiento;
        this.tvModoMotor = tvModoMotor;
        this.tvModoMotorTitle = tvModoMotorTitle;
        this.tvModoMotorTitle3 = tvModoMotorTitle3;
        this.tvModoMotorTitle4 = tvModoMotorTitle4;
        this.tvModoMotorTitle5 = tvModoMotorTitle5;
        this.tvModoMotorTitle6 = tvModoMotorTitle6;
        this.tvModoMotorZona1 = tvModoMotorZona1;
        this.tvMotorTitleZona2 = tvMotorTitleZona2;
        this.tvName = tvName;
        this.tvNivelCombustible = tvNivelCombustible;
        this.tvNivelCombustibleTitle = tvNivelCombustibleTitle;
        this.tvRetornoMotorZona1 = tvRetornoMotorZona1;
        this.tvRetornoTitleZona2 = tvRetornoTitleZona2;
        this.tvSalidaMotorZona1 = tvSalidaMotorZona1;
        this.tvSalidaTitleZona2 = tvSalidaTitleZona2;
        this.tvTitleTipeZona2 = tvTitleTipeZona2;
        this.tvTotales = tvTotales;
        this.tvTotalesTitle = tvTotalesTitle;
        this.tvZona1Consigna = tvZona1Consigna;
        this.tvZona1Estado = tvZona1Estado;
        this.tvZona1Evaporador = tvZona1Evaporador;
        this.tvZona1Modo = tvZona1Modo;
        this.tvZona1Retorno = tvZona1Retorno;
        this.tvZona1Salida = tvZona1Salida;
        this.tvZona2Consigna = tvZona2Consigna;
        this.tvZona2EstadoMotor = tvZona2EstadoMotor;
        this.tvZona2Evaporador = tvZona2Evaporador;
        this.tvZona2Modo = tvZona2Modo;
        this.tvZona2Number = tvZona2Number;
        this.tvZona2Retorno = tvZona2Retorno;
        this.tvZona2Salida = tvZona2Salida;
        this.tvZona3Consigna = tvZona3Consigna;
        this.tvZona3Estado = tvZona3Estado;
        this.tvZona3Evaporador = tvZona3Evaporador;
        this.tvZona3Modo = tvZona3Modo;
        this.tvZona3Number = tvZona3Number;
        this.tvZona3Retorno = tvZona3Retorno;
        this.tvZona3Salida = tvZona3Salida;
        this.tvZonasTitle = tvZonasTitle;
    }

    /**
     * Implemented by the subclass, which stores the model in mViewModel; null is accepted and
     * clears the stored model.
     */
    public abstract void setViewModel(@Nullable ColdViewModel viewModel);

    /**
     * Returns whatever setViewModel last stored, or null if it was never called or was given null.
     */
    @Nullable
    public ColdViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates R.layout.fragment_mti_cold under root. With attachToRoot true, the new tree is
     * added to root. With false, root only supplies layout parameters and the caller adds
     * getRoot() itself.
     */
    @NonNull
    public static FragmentMtiColdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, passing whatever DataBindingUtil currently
        // holds as its default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that lets the caller choose the binding component; the three-argument
     * form feeds it the default one.
     */
    @NonNull
    @Deprecated
    public static FragmentMtiColdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the given layout id with the chosen parent, attach flag and
        // component, and returns the binding typed as this class.
        return ViewDataBinding.<FragmentMtiColdBinding>inflateInternal(inflater, R.layout.fragment_mti_cold, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent: the resulting root view is attached nowhere, and the caller must
     * add it to a container.
     */
    @NonNull
    public static FragmentMtiColdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMtiColdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Fixes the parent to null and attach to false, matching the parentless overload above.
        return ViewDataBinding.<FragmentMtiColdBinding>inflateInternal(inflater, R.layout.fragment_mti_cold, null, false, component);
    }

    /**
     * Binds to a view already inflated from fragment_mti_cold, using the default component.
     */
    public static FragmentMtiColdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMtiColdBinding bind(@NonNull View view, @Nullable Object component) {
        // The protected ViewDataBinding.bind resolves the binding for view against
        // R.layout.fragment_mti_cold. The cast throws ClassCastException if that result is a
        // binding of a different type.
        return (FragmentMtiColdBinding)bind(component, view, R.layout.fragment_mti_cold);
    }
}
