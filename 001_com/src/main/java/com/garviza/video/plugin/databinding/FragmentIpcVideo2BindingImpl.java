/*
 * Binds the fragment_ipc_video2 layout. mapBindings fills a fifteen-slot array: slot 0 is the
 * root, slots 1 to 3 are included bindings, and slots 4 to 14 are views found by id. The private
 * constructor passes them to the base class and registers the three included bindings. A mask
 * guarded by this object's lock records which child changed (0x1 specialPtzLayout, 0x2
 * specialPspLayout, 0x4 llServiceAndGuard) or that all was invalidated (0x8). executeBindings
 * clears it and forwards the pass to each child, since the layout has no expressions of its own.
 */
package com.garviza.video.plugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.BR;

public class FragmentIpcVideo2BindingImpl extends FragmentIpcVideo2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The capacity 15 equals the array size given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The three includes inside the root at slot 0 land at slots 1, 2 and 3, in the order of
        // the names array.
        sIncludes.setIncludes(0, 
            new String[] {"layout_special_fragment_service_and_guard_new", "layout_pad_container_ptz_new", "special_psp_control_layout_ijk_new"},
            new int[] {1, 2, 3},
            new int[] {com.garviza.video.plugin.R.layout.layout_special_fragment_service_and_guard_new, com.garviza.video.plugin.R.layout.layout_pad_container_ptz_new, com.garviza.video.plugin.R.layout.special_psp_control_layout_ijk_new});
        // Maps view resource ids to slots 4 to 14 for views that carry an id but no binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garviza.video.plugin.R.id.fl, 4);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.rl_play_fragment, 5);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.function_controller_view, 6);
        // The second timeline switch takes slot 7 and the first takes slot 8. The constructor
        // casts follow these slots, not the numeric suffixes.
        sViewsWithIds.put(com.garviza.video.plugin.R.id.img_timeline_switch2, 7);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.img_timeline_switch1, 8);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.rl_cloudsd_fragment, 9);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.download_view, 10);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.rl_bottom, 11);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.rl_capture_thumb, 12);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.iv_capture_thumb, 13);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.tv_return_to_live_fab, 14);
    }

    public FragmentIpcVideo2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the view tree under root into a 15-slot array before the private constructor runs,
        // since that constructor reads every slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentIpcVideo2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is one observed local field per included binding, matching ids 0 to 2 in
        // onFieldChange. Each cast assumes its slot holds exactly that type and throws
        // ClassCastException otherwise.
        super(bindingComponent, root, 3
            , (com.garviza.video.plugin.c314.control.view.DownLoadContainerView) bindings[10]
            , (android.widget.FrameLayout) bindings[4]
            , (com.garviza.video.plugin.c314.control.view.FunctionControllerView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (com.garviza.video.plugin.databinding.LayoutSpecialFragmentServiceAndGuardNewBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.garviza.video.plugin.databinding.SpecialPspControlLayoutIjkNewBinding) bindings[3]
            , (com.garviza.video.plugin.databinding.LayoutPadContainerPtzNewBinding) bindings[2]
            , (android.widget.TextView) bindings[14]
            );
        // Registers each included binding, so its changes reach onFieldChange and it is rebound
        // from executeBindings.
        setContainedBinding(this.llServiceAndGuard);
        // Clears the root's tag, which mapBindings read to put it at slot 0.
        this.rlRoot.setTag(null);
        setContainedBinding(this.specialPspLayout);
        setContainedBinding(this.specialPtzLayout);
        setRootTag(root);
        // Overwrites the all-ones initial mask with 0x8 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the whole-binding bit. Assigning it drops any single-child bits, which a
                // full rebind covers anyway.
                mDirtyFlags = 0x8L;
        }
        llServiceAndGuard.invalidateAll();
        specialPtzLayout.invalidateAll();
        specialPspLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Its own mask is checked first under the lock, then each child in turn. False is returned
        // only when all four report nothing pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (llServiceAndGuard.hasPendingBindings()) {
            return true;
        }
        if (specialPtzLayout.hasPendingBindings()) {
            return true;
        }
        if (specialPspLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Gives the included bindings the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        llServiceAndGuard.setLifecycleOwner(lifecycleOwner);
        specialPtzLayout.setLifecycleOwner(lifecycleOwner);
        specialPspLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map as 0 specialPtzLayout, 1 specialPspLayout and 2 llServiceAndGuard.
        // This differs from the order used in invalidateAll, so the bits follow the ids, not the
        // call order.
        switch (localFieldId) {
            case 0 :
                return onChangeSpecialPtzLayout((com.garviza.video.plugin.databinding.LayoutPadContainerPtzNewBinding) object, fieldId);
            case 1 :
                return onChangeSpecialPspLayout((com.garviza.video.plugin.databinding.SpecialPspControlLayoutIjkNewBinding) object, fieldId);
            case 2 :
                return onChangeLlServiceAndGuard((com.garviza.video.plugin.databinding.LayoutSpecialFragmentServiceAndGuardNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSpecialPtzLayout(com.garviza.video.plugin.databinding.LayoutPadContainerPtzNewBinding SpecialPtzLayout, int fieldId) {
        // Only a whole-object change (BR._all) dirties this binding. Any other fieldId returns
        // false and sets nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpecialPspLayout(com.garviza.video.plugin.databinding.SpecialPspControlLayoutIjkNewBinding SpecialPspLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLlServiceAndGuard(com.garviza.video.plugin.databinding.LayoutSpecialFragmentServiceAndGuardNewBinding LlServiceAndGuard, int fieldId) {
        // Example: llServiceAndGuard reports BR._all while the mask is 0x1. The mask becomes 0x5
        // and the call returns true.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the children run, so a change raised during their rebind sets a new
            // bit and is kept.
            mDirtyFlags = 0;
        }
        // Each included binding executes its own pending work. No view of this layout is written
        // here.
        executeBindingsOn(llServiceAndGuard);
        executeBindingsOn(specialPtzLayout);
        executeBindingsOn(specialPspLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variable id without storing anything; this class has no variable
        // fields.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): specialPtzLayout
        flag 1 (0x2L): specialPspLayout
        flag 2 (0x4L): llServiceAndGuard
        flag 3 (0x8L): null
    flag mapping end*/
}
