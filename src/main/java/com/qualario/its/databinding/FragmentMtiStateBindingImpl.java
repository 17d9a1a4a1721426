/*
 * Binds the MTI state fragment layout, a ScrollView root with fifty-three child views, and feeds
 * two RecyclerViews from a BaseStateViewModel. mapBindings fills a fifty-four-slot array: the
 * root, two tagged lists and fifty-one id views. The constructor passes the slots to the
 * superclass by position. setViewModel marks the model bit and requests a rebind. executeBindings
 * then reads both adapters from the model and installs them, while the other views are only held
 * by reference.
 */
package com.qualario.its.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualario.its.R;

public class FragmentMtiStateBindingImpl extends FragmentMtiStateBinding {

    /**
     * No included layouts in this fragment.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 and 2 are missing from this table: they hold the two RecyclerViews, found by
        // their binding tags rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        // Id entries start at 3 and run to 53, giving fifty-one views.
        sViewsWithIds.put(R.id.constraintLayout6, 3);
        sViewsWithIds.put(R.id.ivDeviceConnected, 4);
        sViewsWithIds.put(R.id.iv_print, 5);
        sViewsWithIds.put(R.id.iv_disconnect, 6);
        sViewsWithIds.put(R.id.tv_name, 7);
        sViewsWithIds.put(R.id.clMatriculaDevice, 8);
        sViewsWithIds.put(R.id.textView41, 9);
        sViewsWithIds.put(R.id.tv_matricula, 10);
        sViewsWithIds.put(R.id.ivMatriculaNueva, 11);
        sViewsWithIds.put(R.id.imageView2, 12);
        sViewsWithIds.put(R.id.tv_satellite, 13);
        sViewsWithIds.put(R.id.imageView5, 14);
        sViewsWithIds.put(R.id.imageView9, 15);
        sViewsWithIds.put(R.id.tv_adjust, 16);
        sViewsWithIds.put(R.id.constraintLayout4, 17);
        sViewsWithIds.put(R.id.tvLoadingDeviceList2, 18);
        sViewsWithIds.put(R.id.clEquipoDeFrio, 19);
        sViewsWithIds.put(R.id.textView4, 20);
        sViewsWithIds.put(R.id.clZona1, 21);
        sViewsWithIds.put(R.id.tvZona1Motor, 22);
        sViewsWithIds.put(R.id.clZona11, 23);
        sViewsWithIds.put(R.id.textView39, 24);
        sViewsWithIds.put(R.id.textView40, 25);
        sViewsWithIds.put(R.id.tvModoMotorTitle1, 26);
        sViewsWithIds.put(R.id.tvConsignaTitleZona1, 27);
        sViewsWithIds.put(R.id.tvConsignaZona1, 28);
        sViewsWithIds.put(R.id.clZona3, 29);
        sViewsWithIds.put(R.id.tvZona2Motor, 30);
        sViewsWithIds.put(R.id.clZona33, 31);
        sViewsWithIds.put(R.id.clZona4, 32);
        sViewsWithIds.put(R.id.tvZona3Number, 33);
        sViewsWithIds.put(R.id.tvModoMotorTitle2, 34);
        sViewsWithIds.put(R.id.textView44, 35);
        sViewsWithIds.put(R.id.textView45, 36);
        sViewsWithIds.put(R.id.clZona2, 37);
        sViewsWithIds.put(R.id.tvModoMotor2, 38);
        sViewsWithIds.put(R.id.clZona22, 39);
        sViewsWithIds.put(R.id.tvTitleTipeZona2, 40);
        sViewsWithIds.put(R.id.tvZona2Number, 41);
        sViewsWithIds.put(R.id.tvTitleModoMotor2, 42);
        sViewsWithIds.put(R.id.tvConsignaZona2Title, 43);
        sViewsWithIds.put(R.id.tvConsignaZona2, 44);
        sViewsWithIds.put(R.id.clIcold, 45);
        sViewsWithIds.put(R.id.textView29, 46);
        sViewsWithIds.put(R.id.textView32, 47);
        sViewsWithIds.put(R.id.imageView17, 48);
        sViewsWithIds.put(R.id.textView33, 49);
        sViewsWithIds.put(R.id.imageView18, 50);
        sViewsWithIds.put(R.id.constraintLayout10, 51);
        sViewsWithIds.put(R.id.textView13, 52);
        sViewsWithIds.put(R.id.imageView25, 53);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentMtiStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 54 = root slot 0 + the two tagged lists in 1 and 2 + fifty-one id slots 3 to 53.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    private FragmentMtiStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass constructor, so indices jump around: the first argument is
        // bindings[19] (clEquipoDeFrio), bindings[32] registered as clZona4 goes in as a TextView,
        // and bindings[1] and bindings[2] are the two RecyclerViews. Any change to the table must
        // be reflected here by index.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[33]
            );
        // Clears the tags that identified the two lists, once the array has been mapped.
        this.deviceListAdapter.setTag(null);
        this.deviceListAdapteriCold.setTag(null);
        // Unlike the activity bindings, the root here is a ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Refresh-all pass so both lists get their adapters even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 (refresh all) is set; the model bit is added later by setViewModel.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit remains.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the single declared variable; other ids are refused with false.
        if (1 == variableId) {
            setViewModel((com.qualario.its.ui.main.ui.bases.state.BaseStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualario.its.ui.main.ui.bases.state.BaseStateViewModel ViewModel) {
        // Stored first so that the pass triggered below reads the new reference.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any refresh-all bit that is still pending.
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 tells listeners that this variable changed.
        notifyPropertyChanged(1);
        // Schedules executeBindings rather than running it immediately.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Works on a local copy so the lock is held only for the swap.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared before reading the model; a later setViewModel re-marks it.
            mDirtyFlags = 0;
        }
        com.qualario.its.ui.main.adapters.DevicesTempDataAdapter viewModelDevicesConnectedAdapter = null;
        com.qualario.its.ui.main.adapters.DevicesTempiColdDataAdapter viewModelDevicesConnectedAdapterICold = null;
        com.qualario.its.ui.main.ui.bases.state.BaseStateViewModel viewModel = mViewModel;

        // Either bit (0x1 model, 0x2 refresh all) causes both adapters to be fetched again.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no model both adapters stay null, which empties both lists below.
            if (viewModel != null) {
                viewModelDevicesConnectedAdapter = viewModel.getDevicesConnectedAdapter();
                // The second list has its own adapter getter; the two lists are not fed from the
                // same object.
                viewModelDevicesConnectedAdapterICold = viewModel.getDevicesConnectedAdapterICold();
            }
        }
        // Same mask as above: reading and writing happen under one condition.
        if ((dirtyFlags & 0x3L) != 0) {

            // Each list gets the adapter of its own type; a null from the model is set unchanged.
            this.deviceListAdapter.setAdapter(viewModelDevicesConnectedAdapter);
            this.deviceListAdapteriCold.setAdapter(viewModelDevicesConnectedAdapterICold);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
