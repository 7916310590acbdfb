/*
 * Finds the five views of dialog_ap_find under a RelativeLayout root and passes them to the base
 * class. With no includes, variables or observed fields, the dirty mask has only the rebind-all
 * bit, which invalidateAll sets and executeBindings clears without changing any view.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogApFindBindingImpl extends DialogApFindBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root at 0 and the ids below at 1 to 5; there are no included layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_title_ap_find, 1);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.recyclerBanner, 2);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_cancel, 3);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_ok, 4);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.xbDotView, 5);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    // flag 0 (0x1L): rebind all
    public long mDirtyFlags = -1L;

    public DialogApFindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the six views from the root into an array indexed by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public DialogApFindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; arguments follow the base constructor order, so slot 2
        // (recyclerBanner) goes first and slot 1 (tv_title_ap_find) is second to last.
        super(bindingComponent, root, 0
            , (com.garviza.aiview.CarouselRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.garviza.common.view.DotView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so bind can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so resetting the mask to 0 completes the pass.
            mDirtyFlags = 0;
        }
    }
}
