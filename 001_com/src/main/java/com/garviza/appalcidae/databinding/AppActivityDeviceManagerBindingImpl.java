/*
 * Concrete binding for the device manager screen. On construction it walks the inflated view tree
 * once, collects each view and the included title bar binding into an array, and passes them to
 * the abstract parent. The layout declares no variables, so the only state is a dirty-flag word
 * guarded by synchronizing on this. All rebinding work is forwarded to the nested title bar
 * binding, and the lifecycle and pending-state methods cover both bindings as one unit.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lanlevio.adapter.lemon.BR;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AppActivityDeviceManagerBindingImpl extends AppActivityDeviceManagerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: the root at 0, the included title bar at 1, and views 2 to 13 found by
        // id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // Declares that the root view in slot 0 includes layout_common_title_bar, whose binding
        // goes in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {1},
            new int[] {com.garviza.appalcidae.R.layout.layout_common_title_bar});
        // Maps each view id to its slot; the constructor reads slots by these same numbers, so the
        // table and the casts must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.appalcidae.R.id.main_body, 2);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.layout_top, 3);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.layout_device_upgrade, 4);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.layout_sub_device_upgrade, 5);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_device_upgrade, 6);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_device_upgrade, 7);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_upgrade_red_hot, 8);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.layout_use_record, 9);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.ll_all_device, 10);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_title_little, 11);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.recycler, 12);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.layout_empty, 13);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public AppActivityDeviceManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array from the tree under root; its size must be at least the
        // largest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public AppActivityDeviceManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[8]
            , (ConstraintLayout) bindings[4]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[5]
            , (LayoutCommonTitleBarBinding) bindings[1]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[2]
            , (SwipeMenuRecyclerView) bindings[12]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[11]
            );
        // Makes this binding the title bar's container, so the title bar's rebind requests are
        // routed through this one.
        setContainedBinding(this.titleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the dirty word becomes 0x2, the full-rebind bit,
        // and a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own flags, so it is invalidated separately.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so nothing is stored and every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title bar, the single observable slot passed to the
                // constructor.
                return onChangeTitleBar((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleBar(com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        // Only a whole-object change sets bit 0; other property ids are reported as unhandled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared without being read because this layout binds no expressions itself;
        // only the title bar's pending bindings run here.
        executeBindingsOn(titleBar);
    }
    // bit 0: title bar changed, bit 1: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
