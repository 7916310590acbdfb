/*
 * Concrete binding for the bottom menu that also owns the included share layout's binding.
 * mapBindings fills fourteen slots: 0 is the root, 1 the nested share binding, and 2 through 13
 * the id-tagged views. The constructor hands these slots to the parent in its argument order. The
 * share binding is observed as local field 0, so its reported changes reach onFieldChange and can
 * set dirty bit 0x1, while invalidateAll uses bit 0x2. Invalidation, pending checks, the lifecycle
 * owner and execution all carry over to share as well.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class LayoutLiveVideoFragmentBottomMenuV3BindingImpl extends LayoutLiveVideoFragmentBottomMenuV3Binding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 14 matches the slot count. setIncludes(0, ...) says the included layout sits under the
        // view in slot 0 and its binding is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"layout_special_fragment_share_no_permission_new"},
            new int[] {1},
            new int[] {com.garviza.common.R.layout.layout_special_fragment_share_no_permission_new});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 13 follow, and each index must match a cast in the constructor below.
        // Example: btn_ptz_frag at 8 becomes the third CheckBox argument, btnPtzFrag.
        sViewsWithIds.put(R.id.ll_root, 2);
        sViewsWithIds.put(R.id.rl_frag_change, 3);
        sViewsWithIds.put(R.id.select_panorama, 4);
        sViewsWithIds.put(R.id.btn_panorama_frag, 5);
        sViewsWithIds.put(R.id.panorama_frag, 6);
        sViewsWithIds.put(R.id.select_ptz, 7);
        sViewsWithIds.put(R.id.btn_ptz_frag, 8);
        sViewsWithIds.put(R.id.ptz_frag, 9);
        sViewsWithIds.put(R.id.select_psp, 10);
        sViewsWithIds.put(R.id.btn_psp_frag, 11);
        sViewsWithIds.put(R.id.psp_frag, 12);
        sViewsWithIds.put(R.id.view_pager, 13);
    }

    public LayoutLiveVideoFragmentBottomMenuV3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public LayoutLiveVideoFragmentBottomMenuV3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked: the share binding, observed as field 0.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garviza.common.databinding.LayoutSpecialFragmentShareNoPermissionNewBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (com.garviza.common.view.TouchBlockingRelativeLayout) bindings[0]
            , (androidx.viewpager2.widget.ViewPager2) bindings[13]
            );
        // Marks this binding as share's container, so a rebind request raised by share is
        // forwarded here.
        setContainedBinding(this.share);
        this.touchRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind. The nested binding is invalidated too, so both refresh
                // in the next pass.
                mDirtyFlags = 0x2L;
        }
        share.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending if this binding has dirty bits or the nested binding still does.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (share.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is accepted and ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes with the same lifecycle owner as this one.
        share.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the share binding. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeShare((com.garviza.common.databinding.LayoutSpecialFragmentShareNoPermissionNewBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeShare(com.garviza.common.databinding.LayoutSpecialFragmentShareNoPermissionNewBinding Share, int fieldId) {
        // Only the field id BindingVariables.onBtnBuy sets bit 0x1 and returns true. Every other
        // field id leaves the flags unchanged.
        if (fieldId == BindingVariables.onBtnBuy) {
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
            // All bits are cleared before share's pending work runs, so a change raised during
            // that run sets a fresh flag instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(share);
    }
    // dirty flag
    public  long mDirtyFlags = -1L;
}
