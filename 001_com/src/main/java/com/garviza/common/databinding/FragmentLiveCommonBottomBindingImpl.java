/*
 * Concrete binding for the live bottom layout, with the layout_aisetting_cloudservice binding
 * nested inside it. The first constructor maps the tree into seven slots: the root ScrollView at
 * 0, its LinearLayout child at 1 and the nested binding at 2. The second constructor casts those
 * slots and registers the nested binding as local field 0. Invalidation, pending checks, lifecycle
 * owner and execution are each forwarded to the nested binding, and whole-object changes from it
 * set bit 0x1 of mDirtyFlags.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class FragmentLiveCommonBottomBindingImpl extends FragmentLiveCommonBottomBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits inside slot 1, the LinearLayout, and its binding is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_aisetting_cloudservice"},
            new int[] {2},
            new int[] {R.layout.layout_aisetting_cloudservice});
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 3 to 6, so with slots 0 to 6 in use the count passed to mapBindings is 7.
        sViewsWithIds.put(R.id.recordLayout, 3);
        sViewsWithIds.put(R.id.recordCard, 4);
        sViewsWithIds.put(R.id.recyclerBanner, 5);
        sViewsWithIds.put(R.id.xbDotView, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentLiveCommonBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentLiveCommonBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because the nested binding is observed as local field
        // 0.
        super(bindingComponent, root, 1
            , (com.garviza.common.databinding.LayoutAisettingCloudserviceBinding) bindings[2]
            , (com.garviza.common.view.RecordCardView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.garviza.aiview.CarouselRecyclerView) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            , (com.garviza.common.view.DotView) bindings[6]
            );
        // Links the nested binding to this one, so its rebind requests go through this binding
        // instead of running on their own.
        setContainedBinding(this.cloudServiceBinding);
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        // The root ScrollView and the LinearLayout both carried mapping tags; both are cleared
        // before setRootTag records this binding on the root.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is this binding's own flag. The nested binding keeps its own flags, so
                // it is invalidated separately.
                mDirtyFlags = 0x2L;
        }
        cloudServiceBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also counts, so callers see pending work at either
        // level.
        if (cloudServiceBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner, so both follow one lifecycle.
        cloudServiceBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCloudServiceBinding((com.garviza.common.databinding.LayoutAisettingCloudserviceBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCloudServiceBinding(com.garviza.common.databinding.LayoutAisettingCloudserviceBinding CloudServiceBinding, int fieldId) {
        // Only a whole-object notification marks bit 0x1; for example, flags of 0x2 become 0x3.
        // Any other field id returns false and marks nothing.
        if (fieldId == BindingVariables._all) {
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
            // Flags are cleared first; the nested binding then runs its own pending pass, since
            // this binding has nothing of its own to compute.
            mDirtyFlags = 0;
        }
        executeBindingsOn(cloudServiceBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): CloudServiceBinding
        flag 1 (0x2L): null
    flag mapping end*/
}
