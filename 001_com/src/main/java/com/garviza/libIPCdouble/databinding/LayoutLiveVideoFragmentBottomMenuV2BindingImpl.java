/*
 * Builds the concrete bottom-menu binding. A static table maps each view id to a slot in a
 * 14-entry array, mapBindings fills that array from the inflated tree, and the constructor casts
 * each slot into the typed parent fields. Slot 0 is the top RelativeLayout, slot 1 is the included
 * share-permission binding, and slots 2 to 13 are the views that carry ids. In mDirtyFlags, bit
 * 0x2 means everything is stale and bit 0x1 means the included binding reported a change; each
 * read and write of the flags is synchronized.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.libIPCdouble.R;
import com.lanlevio.adapter.lemon.BR;

public class LayoutLiveVideoFragmentBottomMenuV2BindingImpl extends LayoutLiveVideoFragmentBottomMenuV2Binding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // Declares one include inside the view in slot 0; it is stored in slot 1 and inflated from
        // the common module's layout.
        sIncludes.setIncludes(0, 
            new String[] {"layout_special_fragment_share_no_permission_new"},
            new int[] {1},
            new int[] {com.garviza.common.R.layout.layout_special_fragment_share_no_permission_new});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_root, 2);
        sViewsWithIds.put(R.id.rl_frag_change, 3);
        sViewsWithIds.put(R.id.select_panorama, 4);
        // Traces one id: btn_panorama_frag goes to slot 5, and the constructor casts that slot to
        // CheckBox and passes it as panoramaButton.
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
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public LayoutLiveVideoFragmentBottomMenuV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 14 must cover the highest slot used, which is 13 for view_pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public LayoutLiveVideoFragmentBottomMenuV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are listed in the parent constructor's parameter order rather than in numeric
        // order. The 1 is the count of observed fields and matches the single case, 0, in
        // onFieldChange.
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
            , (com.garviza.common.view.ViewPagerForScrollView) bindings[13]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the included binding as belonging to this one before the first invalidateAll,
        // which also reaches that included binding.
        setContainedBinding(this.shareNoPermissionBinding);
        setRootTag(root);
        // Runs after the field initializer, so it replaces the all-ones start value of mDirtyFlags
        // with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Passes the full invalidation on to the included binding, because this class sets no view
        // properties itself.
        shareNoPermissionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when the included binding has any, even when this class's own flags
        // are zero.
        if (shareNoPermissionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        shareNoPermissionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onShareBindingChanged((com.garviza.common.databinding.LayoutSpecialFragmentShareNoPermissionNewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change to BR.shareNoPermission sets bit 0x1 and returns true. Any other field id
     * returns false and leaves the flags unchanged.
     */
    public final boolean onShareBindingChanged(com.garviza.common.databinding.LayoutSpecialFragmentShareNoPermissionNewBinding ShareBinding, int fieldId) {
        if (fieldId == BR.shareNoPermission) {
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
        // The flags are cleared before the included binding's work runs, so a change reported
        // during that run sets new bits instead of being wiped.
        executeBindingsOn(shareNoPermissionBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
