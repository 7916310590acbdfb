/*
 * Connects the item_ctrl_view_cl views to the base binding: the img_item and tv_item ids fill
 * slots 1 and 2, and the ConstraintLayout root fills slot 0. The constructor maps the views,
 * passes them up, moves the root's tag aside and marks the binding dirty. executeBindings only
 * clears mDirtyFlags, because the layout declares no variables or observed fields. All reads and
 * writes of the flag hold the instance lock.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.widgets.HmTextView;

public class ItemCtrlViewClBindingImpl extends ItemCtrlViewClBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The slot numbers here must match the casts of bindings[1] and bindings[2] in the second
        // constructor, or a ClassCastException follows.
        sViewsWithIds.put(R.id.img_item, 1);
        sViewsWithIds.put(R.id.tv_item, 2);
    }

    public ItemCtrlViewClBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemCtrlViewClBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (HmTextView) bindings[2]
            );
        // The root's layout tag is cleared before setRootTag stores this binding on the view, so
        // the library can later find the binding from the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only one bit is used, since nothing else can be dirty; it stays set until
            // executeBindings clears it.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
