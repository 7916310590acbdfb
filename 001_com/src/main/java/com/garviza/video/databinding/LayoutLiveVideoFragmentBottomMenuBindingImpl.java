/*
 * Concrete binding for the bottom menu layout. It maps the inflated tree into seventeen slots,
 * hands them to the base constructor and tracks one observed dependency, the included layout's
 * binding. It evaluates nothing of its own, so its dirty flags only decide when the nested binding
 * runs again. invalidateAll and onShareBindingChanged set flags under a lock. The runtime then
 * calls executeBindings, which clears the flags and forwards to the nested binding.
 */
package com.garviza.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.common.R;
import com.garviza.common.databinding.LayoutSpecialFragmentShareNoPermissionNewBinding;
import com.garviza.common.view.ViewPagerForScrollView;
import com.lanlevio.adapter.lemon.BR;

public class LayoutLiveVideoFragmentBottomMenuBindingImpl extends LayoutLiveVideoFragmentBottomMenuBinding {

    /**
     * Slot 1 holds the included layout, placed inside the view in slot 0, the root.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps child view IDs to slots 2 through 16, which the base constructor reads.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout mboundView0;
    /**
     * Bit value 1 marks a change in the included binding and bit value 2 a full invalidation. The
     * initial -1 sets every bit until the constructor's invalidateAll assigns 2.
     */
    public long mDirtyFlags = -1L;

    static {
        // 17 is the slot count: root, include and the fifteen ID-mapped views. It must equal the
        // count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        String[] layouts = new String[]{"layout_special_fragment_share_no_permission_new"};
        int[] indexes = new int[]{1};
        int[] layoutIds = new int[]{R.layout.layout_special_fragment_share_no_permission_new};
        sIncludes.setIncludes(0, layouts, indexes, layoutIds);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garviza.video.R.id.ll_root, 2);
        sViewsWithIds.put(com.garviza.video.R.id.rl_frag_change, 3);
        sViewsWithIds.put(com.garviza.video.R.id.select_ptz, 4);
        sViewsWithIds.put(com.garviza.video.R.id.btn_ptz_frag, 5);
        sViewsWithIds.put(com.garviza.video.R.id.ptz_frag, 6);
        sViewsWithIds.put(com.garviza.video.R.id.select_panorama, 7);
        sViewsWithIds.put(com.garviza.video.R.id.btn_panorama_frag, 8);
        sViewsWithIds.put(com.garviza.video.R.id.panorama_frag, 9);
        sViewsWithIds.put(com.garviza.video.R.id.select_fun_shot, 10);
        sViewsWithIds.put(com.garviza.video.R.id.btn_fun_shot_frag, 11);
        sViewsWithIds.put(com.garviza.video.R.id.fun_shot_frag, 12);
        sViewsWithIds.put(com.garviza.video.R.id.select_psp, 13);
        sViewsWithIds.put(com.garviza.video.R.id.btn_psp_frag, 14);
        sViewsWithIds.put(com.garviza.video.R.id.psp_frag, 15);
        sViewsWithIds.put(com.garviza.video.R.id.view_pager, 16);
    }

    public LayoutLiveVideoFragmentBottomMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills an Object[17] by slot, so the second
        // constructor does no searching.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    public LayoutLiveVideoFragmentBottomMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, slot 11
        // (btn_fun_shot_frag) becomes btnMiriZo, and slot 5 (btn_ptz_frag) becomes btnPtz.
        super(bindingComponent, root, 1, (CheckBox)bindings[11], (CheckBox)bindings[8], (CheckBox)bindings[14], (CheckBox)bindings[5], (View)bindings[12], (LinearLayout)bindings[2], (View)bindings[9], (View)bindings[15], (View)bindings[6], (LinearLayout)bindings[3], (LayoutSpecialFragmentShareNoPermissionNewBinding)bindings[1], (LinearLayout)bindings[10], (LinearLayout)bindings[7], (LinearLayout)bindings[13], (LinearLayout)bindings[4], (ViewPagerForScrollView)bindings[16]);
        // Slot 0 is the root RelativeLayout; clearing its tag removes the layout marker
        // mapBindings used to find it.
        this.mboundView0 = (RelativeLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        // Registers the nested binding as contained by this one. This must come after super has
        // filled the field.
        this.setContainedBinding(this.shareNoPermissionBinding);
        // Storing this binding on the root lets later bind calls for the same view return this
        // instance.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any earlier bits with 2; a full rebind covers them.
            this.mDirtyFlags = 2L;
        }

        // The nested binding is invalidated too, after the lock is released. requestRebind then
        // schedules a pass.
        this.shareNoPermissionBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any own flag is set, for example 2 right after construction, or if the
            // nested binding still has work.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.shareNoPermissionBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so both follow one lifecycle.
        this.shareNoPermissionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only tracked slot, matching the count 1 passed to super; any other
        // ID returns false.
        switch(localFieldId) {
            case 0:
                return this.onShareBindingChanged((LayoutSpecialFragmentShareNoPermissionNewBinding)object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onShareBindingChanged(LayoutSpecialFragmentShareNoPermissionNewBinding shareBinding, int fieldId) {
        // Only a whole-binding notification, BR._all, marks this binding dirty; a single-property
        // change returns false.
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                // Returning true makes the runtime request a rebind.
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is kept; every ID returns true.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before forwarding, and with nothing evaluated here the only work
            // left is the nested binding.
            this.mDirtyFlags = 0L;
        }

        // Runs the included binding's pending bindings now.
        executeBindingsOn(this.shareNoPermissionBinding);
    }
}
