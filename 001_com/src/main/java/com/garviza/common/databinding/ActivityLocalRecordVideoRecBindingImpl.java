/*
 * Implements the local record screen binding. On construction it maps the inflated tree into a
 * 35-slot array, casts each slot into the matching parent field, and links the two included
 * bindings as observed children. A dirty-flag word records which parts need a rebind:
 * invalidateAll and onFieldChange set bits, and hasPendingBindings reads them together with the
 * children's own state. executeBindings clears the flags and runs the children. No expressions of
 * its own are bound, so executing means only running the two included bindings.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityLocalRecordVideoRecBindingImpl extends ActivityLocalRecordVideoRecBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The 35 slots cover the root (0), the two includes (1 and 2) and the 32 id-bearing views
        // mapped below (3 to 34). This count must equal the one passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(35);
        // Slot 0, the root, contains both includes: the titlebar layout fills slot 1 and the no-SD
        // layout fills slot 2, which the constructor reads back as titlebarBinding and
        // noSdLayoutBinding.
        sIncludes.setIncludes(0,
            new String[] {"titlebar", "special_no_sd_layout_dz01"},
            new int[] {1, 2},
            new int[] {R.layout.titlebar,
                R.layout.special_no_sd_layout_dz01});
        // Each entry sends a view id to its slot. The casts in the three-argument constructor
        // depend on these numbers, so a slot changed here must change there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.local_record_rec_main, 3);
        sViewsWithIds.put(R.id.no_sd_card_layout, 4);
        sViewsWithIds.put(R.id.iv_no_sd, 5);
        sViewsWithIds.put(R.id.textView, 6);
        sViewsWithIds.put(R.id.gBanner, 7);
        sViewsWithIds.put(R.id.xbEmmc, 8);
        sViewsWithIds.put(R.id.xbDotView, 9);
        sViewsWithIds.put(R.id.clSdCardState, 10);
        sViewsWithIds.put(R.id.iv_record_carrier, 11);
        sViewsWithIds.put(R.id.tv_record_type, 12);
        sViewsWithIds.put(R.id.sd_fm_tip, 13);
        sViewsWithIds.put(R.id.space_cycle_text, 14);
        sViewsWithIds.put(R.id.used_space_text, 15);
        sViewsWithIds.put(R.id.cycling_record_text, 16);
        sViewsWithIds.put(R.id.progress, 17);
        sViewsWithIds.put(R.id.img_groups, 18);
        sViewsWithIds.put(R.id.circle_record, 19);
        sViewsWithIds.put(R.id.tv_record, 20);
        sViewsWithIds.put(R.id.circle_device_photo, 21);
        sViewsWithIds.put(R.id.tv_device_photo, 22);
        sViewsWithIds.put(R.id.circle_device_else, 23);
        sViewsWithIds.put(R.id.tv_device_else, 24);
        sViewsWithIds.put(R.id.circle_free, 25);
        sViewsWithIds.put(R.id.tv_free, 26);
        sViewsWithIds.put(R.id.tv_emmc_des, 27);
        sViewsWithIds.put(R.id.sdStatusLl, 28);
        sViewsWithIds.put(R.id.local_record_type, 29);
        sViewsWithIds.put(R.id.nas_network_storage, 30);
        sViewsWithIds.put(R.id.loading_failed_layout, 31);
        sViewsWithIds.put(R.id.iv_load_failed_emmc, 32);
        sViewsWithIds.put(R.id.not_sd_standard_tip, 33);
        sViewsWithIds.put(R.id.format_sd_btn, 34);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLocalRecordVideoRecBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the slot array that the three-argument constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    public ActivityLocalRecordVideoRecBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are tracked: 0 is noSdLayoutBinding and 1 is titlebarBinding, which is
        // what onFieldChange expects. Arguments follow the parent constructor's order, not the
        // slot numbers; for example, slot 23 goes first as circleDeviceElse.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Button) bindings[34]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garviza.common.view.LocalRecordTypeView) bindings[29]
            , (com.garviza.common.view.NASStorageView) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.garviza.common.databinding.SpecialNoSdLayoutDz01Binding) bindings[2]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[28]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (com.garviza.common.view.DotView) bindings[9]
            , (com.stx.xhb.xbanner.XBanner) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers each included binding as a child of this one, so a rebind the child requests
        // is routed through this binding.
        setContainedBinding(this.noSdLayoutBinding);
        setContainedBinding(this.titlebarBinding);
        setRootTag(root);
        // Marks the whole binding dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so bit 0x4 alone stands for a full rebind and any finer bits
        // already set are dropped. The included bindings are invalidated next, and then
        // requestRebind schedules executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        titlebarBinding.invalidateAll();
        noSdLayoutBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are read under the lock. The children are asked
        // afterwards, outside it, and any child with pending work makes the result true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titlebarBinding.hasPendingBindings()) {
            return true;
        }
        if (noSdLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner down to both included bindings, so they observe with the lifecycle
        // this binding uses.
        super.setLifecycleOwner(lifecycleOwner);
        titlebarBinding.setLifecycleOwner(lifecycleOwner);
        noSdLayoutBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is noSdLayoutBinding and 1 is titlebarBinding; any other id is ignored
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeNoSdLayoutBinding((com.garviza.common.databinding.SpecialNoSdLayoutDz01Binding) object, fieldId);
            case 1 :
                return onChangeTitlebarBinding((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeNoSdLayoutBinding(com.garviza.common.databinding.SpecialNoSdLayoutDz01Binding NoSdLayoutBinding, int fieldId) {
        // Only a change reported as _all counts. It sets bit 0x1 and returns true so a rebind is
        // requested; a specific field id returns false and leaves the flags unchanged.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitlebarBinding(com.garviza.common.databinding.TitlebarBinding TitlebarBinding, int fieldId) {
        // Same rule as for the no-SD layout, but on bit 0x2.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change that arrives while they
            // execute sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titlebarBinding);
        executeBindingsOn(noSdLayoutBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noSdLayout
        flag 1 (0x2L): titlebar
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
