/*
 * Builds the NAS search error binding from its layout. The static table numbers five view ids,
 * mapBindings collects them plus the root into a 6-slot array, and the array constructor passes
 * them on and keeps the root ConstraintLayout. With no variables or observed fields,
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear one dirty flag.
 */
package com.garviza.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.R;

public class LayoutSearchNasErrBindingImpl extends LayoutSearchNasErrBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_err_pic, 1);
        sViewsWithIds.put(R.id.search_failed_title, 2);
        sViewsWithIds.put(R.id.search_failed_tip1, 3);
        sViewsWithIds.put(R.id.search_failed_tip2, 4);
        sViewsWithIds.put(R.id.re_search, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutSearchNasErrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count 6 is one root slot plus the five numbered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public LayoutSearchNasErrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent parameters: reSearch comes from slot 5 and searchFailedTitle
        // from slot 2, matching re_search and search_failed_title in the table.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the plain tag left on the root after mapping, and setRootTag then attaches this
        // binding to it.
        this.rootLayout.setTag(null);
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
            // True while invalidateAll's bit is set and executeBindings has not yet run.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
