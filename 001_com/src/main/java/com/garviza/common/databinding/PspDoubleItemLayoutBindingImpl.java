/*
 * Concrete binding for psp_double_item_layout that places the inflated views into typed fields and
 * tracks one dirty flag. The public constructor has mapBindings walk the tree into a four-slot
 * array, and the second constructor casts those slots into the parent's fields. executeBindings
 * binds nothing and only clears the flag that invalidateAll set.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;

public class PspDoubleItemLayoutBindingImpl extends PspDoubleItemLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    // binding index of each view with an ID
    static {
        sViewsWithIds.put(R.id.img_psp_item, 1);
        sViewsWithIds.put(R.id.img_psp_select, 2);
        sViewsWithIds.put(R.id.tv_psp_name, 3);
    }
    /**
     * Starts with every bit dirty until the constructor's invalidateAll narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;
    public PspDoubleItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three ids mapped below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public PspDoubleItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garviza.common.view.RoundImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag mapBindings used to recognise the root, then setRootTag records this
        // binding on the root view.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written and read under this lock so hasPendingBindings sees the latest
        // value.
        synchronized(this) {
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
            // Clearing the flag is the only work done, so hasPendingBindings reports false after
            // each rebind.
            mDirtyFlags = 0;
        }
    }
}
