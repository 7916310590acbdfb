/*
 * Connects the fragment_ijk_clound views to the fields of FragmentIjkCloundBinding and passes
 * rebinds on to its one included retry binding. The constructor gets a 10-slot array from
 * mapBindings, hands it to the parent, registers rlRetry and calls invalidateAll. After that,
 * changes only set bits in mDirtyFlags and request a rebind. executeBindings clears the bits and
 * runs the pass on rlRetry, because this layout evaluates no expressions of its own.
 */
package com.garviza.video.plugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.BR;
import com.garviza.video.plugin.R;

public class FragmentIjkCloundBindingImpl extends FragmentIjkCloundBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are ten slots: 0 is the root, 1 is rlTimeRuleView, 2 is the included retry
        // binding, and 3 to 9 are the views looked up by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"special_emmc_retry_layout_new"},
            new int[] {2},
            new int[] {R.layout.special_emmc_retry_layout_new});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_msgtype, 3);
        sViewsWithIds.put(R.id.time_aixs_view, 4);
        sViewsWithIds.put(R.id.ll_empty_view, 5);
        sViewsWithIds.put(R.id.img_empty_view, 6);
        sViewsWithIds.put(R.id.tv_nothing_happend, 7);
        sViewsWithIds.put(R.id.ll_loading_view, 8);
        sViewsWithIds.put(R.id.loading_apng_view, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentIjkCloundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentIjkCloundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 gives rlRetry slot 0 in onFieldChange. The casts follow the
        // parent constructor's parameter order; for example, bindings[1] becomes rlTimeRuleView,
        // the view that hosts the include.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.garviza.video.plugin.databinding.SpecialEmmcRetryLayoutNewBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.zendanor.timeaxisview.VideoTimeAxisView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags that mapBindings used to find the root; the same is done for
        // rlTimeRuleView below.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.rlRetry);
        this.rlTimeRuleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 is tied to no include, so setting it forces the next pass. rlRetry is invalidated
     * before requestRebind so it is dirty when that pass reaches it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        rlRetry.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if either this binding or rlRetry still has work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rlRetry.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rlRetry.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only localFieldId 0, the retry include, is handled. A whole-binding change (BR._all) sets
     * bit 0x1 and returns true; anything else returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRlRetry((com.garviza.video.plugin.databinding.SpecialEmmcRetryLayoutNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRlRetry(com.garviza.video.plugin.databinding.SpecialEmmcRetryLayoutNewBinding RlRetry, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Zeroes the flags before the include runs, so a change reported during the pass schedules a
     * fresh pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(rlRetry);
    }

    /**
     * This layout has no variables; every id returns true and the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rl_retry
        flag 1 (0x2L): null
    flag mapping end*/
}
