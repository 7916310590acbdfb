/*
 * Binds the fragment_ipc_clound_and_sd layout, whose root container holds two included layouts and
 * no expressions of its own. mapBindings fills a three-slot array: slot 0 is the root, and slots 1
 * and 2 are the included bindings. A mask guarded by this object's lock records which child
 * changed (0x1 rlShareNoPermission, 0x2 llCloudSd) or that all was invalidated (0x4).
 * executeBindings clears the mask and forwards the pass to both children.
 */
package com.garviza.video.plugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.BR;

public class FragmentIpcCloundAndSdBindingImpl extends FragmentIpcCloundAndSdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The includes inside the root at slot 0 become slots 1 and 2. No view is found by id
        // alone, so the id table is null.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_cloud_sd_new", "layout_special_fragment_share_no_permission_new"},
            new int[] {1, 2},
            new int[] {com.garviza.video.plugin.R.layout.layout_cloud_sd_new, com.garviza.video.plugin.R.layout.layout_special_fragment_share_no_permission_new});
        sViewsWithIds = null;
    }

    public FragmentIpcCloundAndSdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentIpcCloundAndSdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rlBottom is taken from slot 0, so it is the root view itself. The 2 is one local field
        // per included binding.
        super(bindingComponent, root, 2
            , (com.garviza.common.databinding.LayoutCloudSdNewBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.garviza.common.databinding.LayoutSpecialFragmentShareNoPermissionNewBinding) bindings[2]
            );
        setContainedBinding(this.llCloudSd);
        // Clears the root's tag, which mapBindings read to place it at slot 0.
        this.rlBottom.setTag(null);
        setContainedBinding(this.rlShareNoPermission);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the whole-binding bit. The children are invalidated after it is set and
                // before the rebind is requested.
                mDirtyFlags = 0x4L;
        }
        llCloudSd.invalidateAll();
        rlShareNoPermission.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are asked only after the own mask is found clean; the first one with
        // pending work ends the check.
        if (llCloudSd.hasPendingBindings()) {
            return true;
        }
        if (rlShareNoPermission.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        llCloudSd.setLifecycleOwner(lifecycleOwner);
        rlShareNoPermission.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is rlShareNoPermission and id 1 is llCloudSd, the reverse of their
        // declaration order. The bits follow the ids: 0x1 and 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeRlShareNoPermission((com.garviza.common.databinding.LayoutSpecialFragmentShareNoPermissionNewBinding) object, fieldId);
            case 1 :
                return onChangeLlCloudSd((com.garviza.common.databinding.LayoutCloudSdNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRlShareNoPermission(com.garviza.common.databinding.LayoutSpecialFragmentShareNoPermissionNewBinding RlShareNoPermission, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLlCloudSd(com.garviza.common.databinding.LayoutCloudSdNewBinding LlCloudSd, int fieldId) {
        // Example: llCloudSd reports BR._all while the mask is 0. The mask becomes 0x2 and the
        // call returns true. Any other fieldId returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the children run, so a change reported during their rebind sets a new
            // bit.
            mDirtyFlags = 0;
        }
        executeBindingsOn(llCloudSd);
        executeBindingsOn(rlShareNoPermission);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing, because this binding has no variable fields.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rlShareNoPermission
        flag 1 (0x2L): llCloudSd
        flag 2 (0x4L): null
    flag mapping end*/
}
