/*
 * Concrete binding for fragment_mti_cold. At construction it maps the inflated view tree into an
 * array indexed by the numbers in sViewsWithIds, then casts each slot into the matching field of
 * FragmentMtiColdBinding. It then schedules one binding pass. The rebinding cycle only tracks
 * state: invalidateAll sets a bit in mDirtyFlags and requests a rebind, hasPendingBindings reports
 * whether any bit is set, and executeBindings clears the bits without writing to any view.
 * setVariable routes variable id 1 to setViewModel, which only stores the model. invalidateAll,
 * hasPendingBindings and executeBindings each touch mDirtyFlags inside synchronized(this).
 */
package com.qualario.its.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;

public class FragmentMtiColdBindingImpl extends FragmentMtiColdBinding {

    /**
     * No included layouts exist, so null is what reaches mapBindings for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id in the layout to its slot in the bindings array. Slot 0 is kept for the
     * root view, so entries run from 1 to 76 and the array needs 77 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once in the static initializer, before any instance is built, and then shared by
        // all instances.
        sViewsWithIds = new SparseIntArray();
        // Example: R.id.ll_topbar is stored at 1, so mapBindings puts that view in bindings[1].
        // The constructor then casts it to ConstraintLayout and passes it as llTopbar.
        sViewsWithIds.put(R.id.ll_topbar, 1);
        sViewsWithIds.put(R.id.ll_disconnect, 2);
        sViewsWithIds.put(R.id.iv_disconnect, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.constraintLayout5, 5);
        sViewsWithIds.put(R.id.textView11, 6);
        sViewsWithIds.put(R.id.clBateryCold, 7);
        sViewsWithIds.put(R.id.tvBatteryTitle, 8);
        sViewsWithIds.put(R.id.tvBattery, 9);
        sViewsWithIds.put(R.id.clNivelCombustible, 10);
        sViewsWithIds.put(R.id.tvNivelCombustibleTitle, 11);
        sViewsWithIds.put(R.id.tvNivelCombustible, 12);
        sViewsWithIds.put(R.id.clModoMotor, 13);
        sViewsWithIds.put(R.id.tvModoMotorTitle, 14);
        sViewsWithIds.put(R.id.tvModoMotor, 15);
        sViewsWithIds.put(R.id.clHorasDeFuncionamiento, 16);
        sViewsWithIds.put(R.id.tvHorasFuncionamiento, 17);
        sViewsWithIds.put(R.id.clFuncionamientoTotal, 18);
        sViewsWithIds.put(R.id.tvTotalesTitle, 19);
        sViewsWithIds.put(R.id.tvTotales, 20);
        sViewsWithIds.put(R.id.clElectrico, 21);
        sViewsWithIds.put(R.id.tvElectricoTitle, 22);
        sViewsWithIds.put(R.id.tvElectrico, 23);
        sViewsWithIds.put(R.id.clDiesel, 24);
        sViewsWithIds.put(R.id.tvDieselTitle, 25);
        sViewsWithIds.put(R.id.tvDiesel, 26);
        sViewsWithIds.put(R.id.clZonas, 27);
        sViewsWithIds.put(R.id.tvZonasTitle, 28);
        sViewsWithIds.put(R.id.clZona1, 29);
        sViewsWithIds.put(R.id.clZona11, 30);
        sViewsWithIds.put(R.id.textView39, 31);
        sViewsWithIds.put(R.id.textView40, 32);
        sViewsWithIds.put(R.id.tvEstadoMotorZona1, 33);
        sViewsWithIds.put(R.id.tvModoMotorZona1, 34);
        sViewsWithIds.put(R.id.tvRetornoMotorZona1, 35);
        sViewsWithIds.put(R.id.tvSalidaMotorZona1, 36);
        sViewsWithIds.put(R.id.tvEvaporadorMotorZona1, 37);
        sViewsWithIds.put(R.id.tvConsignaTitleZona1, 38);
        sViewsWithIds.put(R.id.tvZona1Estado, 39);
        sViewsWithIds.put(R.id.tvZona1Consigna, 40);
        sViewsWithIds.put(R.id.tvZona1Modo, 41);
        sViewsWithIds.put(R.id.tvZona1Salida, 42);
        sViewsWithIds.put(R.id.tvZona1Retorno, 43);
        sViewsWithIds.put(R.id.tvZona1Evaporador, 44);
        sViewsWithIds.put(R.id.clZona2, 45);
        sViewsWithIds.put(R.id.clZona22, 46);
        sViewsWithIds.put(R.id.tvTitleTipeZona2, 47);
        sViewsWithIds.put(R.id.tvZona2Number, 48);
        sViewsWithIds.put(R.id.tvEstadoTitleZona2, 49);
        sViewsWithIds.put(R.id.tvMotorTitleZona2, 50);
        sViewsWithIds.put(R.id.tvRetornoTitleZona2, 51);
        sViewsWithIds.put(R.id.tvSalidaTitleZona2, 52);
        sViewsWithIds.put(R.id.tvEvaporadorTitleZona2, 53);
        sViewsWithIds.put(R.id.tvConsignaTitleZona2, 54);
        sViewsWithIds.put(R.id.tvZona2Modo, 55);
        sViewsWithIds.put(R.id.tvZona2Retorno, 56);
        sViewsWithIds.put(R.id.tvZona2Consigna, 57);
        sViewsWithIds.put(R.id.tvZona2Salida, 58);
        sViewsWithIds.put(R.id.tvZona2Evaporador, 59);
        sViewsWithIds.put(R.id.tvZona2EstadoMotor, 60);
        sViewsWithIds.put(R.id.clZona3, 61);
        sViewsWithIds.put(R.id.clZona33, 62);
        // Slot 63 is cast to TextView in the constructor, matching the declared type of clZona4.
        sViewsWithIds.put(R.id.clZona4, 63);
        sViewsWithIds.put(R.id.tvZona3Number, 64);
        sViewsWithIds.put(R.id.tvEstadoTitleZona3, 65);
        sViewsWithIds.put(R.id.tvModoMotorTitle3, 66);
        sViewsWithIds.put(R.id.tvModoMotorTitle5, 67);
        sViewsWithIds.put(R.id.tvModoMotorTitle4, 68);
        sViewsWithIds.put(R.id.tvModoMotorTitle6, 69);
        sViewsWithIds.put(R.id.tvConsignaTitleZona3, 70);
        sViewsWithIds.put(R.id.tvZona3Consigna, 71);
        sViewsWithIds.put(R.id.tvZona3Salida, 72);
        sViewsWithIds.put(R.id.tvZona3Evaporador, 73);
        sViewsWithIds.put(R.id.tvZona3Estado, 74);
        sViewsWithIds.put(R.id.tvZona3Modo, 75);
        // 76 is the highest index, which is why the public constructor asks mapBindings for 77
        // slots.
        sViewsWithIds.put(R.id.tvZona3Retorno, 76);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Public entry point: mapBindings walks root and fills a 77-slot array using sIncludes and
     * sViewsWithIds. The slot count must exceed the largest index in sViewsWithIds, which is 76,
     * so that every listed view has a place.
     */
    public FragmentMtiColdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 77, sIncludes, sViewsWithIds));
    }
    /**
     * A private second stage, so the mapped array can feed the super call, which has to be the
     * constructor's first statement.
     */
    private FragmentMtiColdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so nothing is observed. After that, the arguments follow the
        // superclass constructor's parameter order. For example, the first view argument is
        // bindings[7], which sViewsWithIds maps from R.id.clBateryCold, and it fills clBateryCold.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[61]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[62]
            , (android.widget.TextView) bindings[63]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[28]
            );
        // Slot 0 is the layout's root ConstraintLayout; it has no public field and is held only
        // here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root view once mapBindings has finished reading the tree.
        this.mboundView0.setTag(null);
        // setRootTag ties this binding to the root view passed in.
        setRootTag(root);
        // Runs last, so the first rebind request sees every field assigned. Field initializers run
        // right after the super call, so this also replaces the all-ones initial mDirtyFlags with
        // 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 sets bit 1, the only flag this class sets. Any non-zero value counts as
                // pending in hasPendingBindings.
                mDirtyFlags = 0x2L;
        }
        // Asks ViewDataBinding to run executeBindings on a later pass, which then resets the flags
        // to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as invalidateAll and executeBindings, because a 64-bit long written
        // on another thread without it could be seen half updated.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when mDirtyFlags is 0, that is after executeBindings has run and nothing
        // has invalidated since.
        return false;
    }

    /**
     * Sets a layout variable by numeric id and returns whether the id belongs to this layout.
     * Example: id 1 with a ColdViewModel stores it and returns true, while any other id returns
     * false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the generated id of the viewModel variable
        if (1 == variableId) {
            // A non-null object that is not a ColdViewModel makes this cast throw
            // ClassCastException; null passes through and clears the model.
            setViewModel((com.qualario.its.ui.main.ui.bases.cold.ColdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualario.its.ui.main.ui.bases.cold.ColdViewModel ViewModel) {
        // Only stores the model: no dirty bit is set and no rebind is requested, so this call
        // alone does not schedule executeBindings.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with 0 local fields passed to the superclass, there is no observed field
        // whose change could call for a rebind.
        return false;
    }

    /**
     * Runs when a requested rebind fires. It writes no values into views and only resets
     * mDirtyFlags, so hasPendingBindings reports false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
