/*
 * Concrete binding for fragment_live_top_base. It builds an eight-slot view array from a table of
 * two included layouts and five id-mapped views, then passes the typed entries up to the abstract
 * base. The two nested bindings are registered as observable local fields 0 and 1. A change they
 * report sets a dirty bit, and invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings all fan out to both children. No variables or expressions of its own are bound,
 * so its own work per rebind is only resetting the flags.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class FragmentLiveTopBaseBindingImpl extends FragmentLiveTopBaseBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the full bindings array. setIncludes(0, …) states that both includes sit under
        // the root at index 0 and go into slots 1 and 2, each with its own layout resource.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_live_title_bar", "layout_nps_tip"},
            new int[] {1, 2},
            new int[] {R.layout.layout_live_title_bar,
                R.layout.layout_nps_tip});
        sViewsWithIds = new android.util.SparseIntArray();
        // The plain child views take slots 3 to 7, right after the two include slots, for 8 slots
        // in all.
        sViewsWithIds.put(R.id.mutliPlayerView, 3);
        sViewsWithIds.put(R.id.playTypeView, 4);
        sViewsWithIds.put(R.id.playBottomControl, 5);
        sViewsWithIds.put(R.id.playStatusView, 6);
        sViewsWithIds.put(R.id.change_to_lower_quality_tip, 7);
    }

    public FragmentLiveTopBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 equals the root, two includes and five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentLiveTopBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the localFieldId cases 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (com.garviza.common.databinding.LayoutNpsTipBinding) bindings[2]
            , (com.garviza.common.view.player.StreamMultiPlayerView) bindings[3]
            , (com.garviza.common.view.PlayerBottomControlView) bindings[5]
            , (com.garviza.common.view.playstates.PlayStatusViewV2) bindings[6]
            , (com.garviza.common.view.PlayStatusBarView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.garviza.common.databinding.LayoutLiveTitleBarBinding) bindings[1]
            );
        // Links each included binding back to this one so that their rebinds are tied to this
        // binding.
        setContainedBinding(this.npsTipLayout);
        this.rootLayout.setTag(null);
        setContainedBinding(this.titleBarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 2, this binding's own bit; the children are invalidated by their
                // own calls below.
                mDirtyFlags = 0x4L;
        }
        titleBarLayout.invalidateAll();
        npsTipLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or either child still has unexecuted bindings; it checks itself
        // first and then each child in turn.
        if (titleBarLayout.hasPendingBindings()) {
            return true;
        }
        if (npsTipLayout.hasPendingBindings()) {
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is npsTipLayout and field 1 is titleBarLayout, as the flag mapping below
        // records.
        switch (localFieldId) {
            case 0 :
                return onChangeNpsTipLayout((com.garviza.common.databinding.LayoutNpsTipBinding) object, fieldId);
            case 1 :
                return onChangeTitleBarLayout((com.garviza.common.databinding.LayoutLiveTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeNpsTipLayout(LayoutNpsTipBinding npsTipLayout, int fieldId) {
        // Only a whole-binding change (_all) counts. For example, npsTipLayout reporting _all sets
        // bit 0x1 and returns true, which tells the base class a rebind is needed; any other
        // fieldId returns false.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitleBarLayout(LayoutLiveTitleBarBinding titleBarLayout, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to both children, so their lifecycle-aware bindings follow this
        // fragment's lifecycle.
        titleBarLayout.setLifecycleOwner(lifecycleOwner);
        npsTipLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are reset under the lock first, then each child's pending bindings are run.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBarLayout);
        executeBindingsOn(npsTipLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): npsTipLayout
        flag 1 (0x2L): titleBarLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
