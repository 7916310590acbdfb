/*
 * Binds the fragment_i_j_k_sd layout: it places views into slots through static tables, casts them
 * into the fields of FragmentIJKSdBinding, and registers the included retry and no-SD layouts as
 * child bindings. The class binds no expressions of its own, so its dirty flags only record that a
 * child changed or that a full refresh was asked for. executeBindings clears the flags and runs
 * the retry binding and then the no-SD binding. invalidateAll, hasPendingBindings and
 * setLifecycleOwner pass the same operations on to both children.
 */
package com.garviza.video.plugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.BR;

public class FragmentIJKSdBindingImpl extends FragmentIJKSdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots matches the array size used in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Slot 1, the RelativeLayout used as rlTimeRuleView, includes the retry layout into slot 2
        // and the no-SD layout into slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"special_emmc_retry_layout_new", "special_no_sd_layout_hq5s_new"},
            new int[] {2, 3},
            new int[] {com.garviza.video.plugin.R.layout.special_emmc_retry_layout_new,
                com.garviza.video.plugin.R.layout.special_no_sd_layout_hq5s_new});
        // Ids for plain views, mapped to slots 4 to 11 so that mapBindings can place them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.video.plugin.R.id.rv_msgtype, 4);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.time_aixs_view, 5);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.ll_empty_view, 6);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.tv_nothing_happend, 7);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.ll_loading_view, 8);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.loading_apng_view, 9);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.ll_offline_view, 10);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.tv_dev_offline, 11);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FragmentIJKSdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the 12-slot array of views from the inflated tree and hands it to the private
        // constructor, which casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentIJKSdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are declared, one for each included binding, matching the cases 0 and 1
        // in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.ScrollView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.garviza.video.plugin.databinding.SpecialNoSdLayoutHq5sNewBinding) bindings[3]
            , (com.garviza.video.plugin.databinding.SpecialEmmcRetryLayoutNewBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.zendanor.timeaxisview.VideoTimeAxisView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clearing tags on the root and on rlTimeRuleView marks these views as taken by this
        // binding.
        this.rootLayout.setTag(null);
        // Makes the no-SD binding a child of this one; the retry binding is registered the same
        // way on the next line.
        setContainedBinding(this.rlNosd);
        setContainedBinding(this.rlRetry);
        this.rlTimeRuleView.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty so the first pass runs the child bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies outside the two bits mapped to children and serves as the
                // full-refresh marker, so hasPendingBindings stays true until the next
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the children as well, so a full refresh rebuilds them too.
        rlRetry.invalidateAll();
        rlNosd.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first under the lock, then each child; the first pending one
            // returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rlRetry.hasPendingBindings()) {
            return true;
        }
        if (rlNosd.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner to both included bindings as well as to the base class.
        super.setLifecycleOwner(lifecycleOwner);
        rlRetry.setLifecycleOwner(lifecycleOwner);
        rlNosd.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the retry layout and 1 the no-SD layout; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeRlRetry((com.garviza.video.plugin.databinding.SpecialEmmcRetryLayoutNewBinding) object, fieldId);
            case 1 :
                return onChangeRlNosd((com.garviza.video.plugin.databinding.SpecialNoSdLayoutHq5sNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRlRetry(com.garviza.video.plugin.databinding.SpecialEmmcRetryLayoutNewBinding RlRetry, int fieldId) {
        // Only a whole-object change of the retry binding sets bit 0x1; other field ids return
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRlNosd(com.garviza.video.plugin.databinding.SpecialNoSdLayoutHq5sNewBinding RlNosd, int fieldId) {
        // Records a whole-object change of the no-SD binding as bit 0x2.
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
        // The flags are reset without being read, because no expression here depends on them; the
        // work is running the children.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The retry binding runs first and then the no-SD binding, on every pass.
        executeBindingsOn(rlRetry);
        executeBindingsOn(rlNosd);
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rlRetry
        flag 1 (0x2L): rlNosd
    flag mapping end*/
}
