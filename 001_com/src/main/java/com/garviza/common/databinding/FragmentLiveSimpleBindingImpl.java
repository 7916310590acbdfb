/*
 * Binds a layout whose root is a ConstraintLayout and which holds a multi-player view and a
 * centred play-status view, and declares no binding variables or expressions. The static table
 * gives each of the two child views a slot in the bindings array. mapBindings fills that array,
 * and the constructor hands the typed views to the base class. Dirty-flag upkeep is the only work
 * left: invalidateAll sets the one flag, and executeBindings clears it.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;

public class FragmentLiveSimpleBindingImpl extends FragmentLiveSimpleBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts, mapBindings finds child views only through sViewsWithIds.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 of the bindings array is kept for the root, so the id-mapped views take slots 1
        // and 2.
        sViewsWithIds.put(R.id.mutliPlayerView, 1);
        sViewsWithIds.put(R.id.playStatusView, 2);
    }

    public FragmentLiveSimpleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 3 covers the root at slot 0 plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentLiveSimpleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing observable is bound and onFieldChange never has a
        // field to report.
        super(bindingComponent, root, 0
            , (com.garviza.common.view.player.StreamMultiPlayerView) bindings[1]
            , (com.garviza.common.view.playstates.PlayStatusViewCenter) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the root's layout tag before setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, so this marks everything dirty, and requestRebind schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flag is all that is needed for
            // hasPendingBindings to return false again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
