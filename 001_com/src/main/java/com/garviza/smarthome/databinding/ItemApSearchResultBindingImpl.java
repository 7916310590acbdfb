/*
 * Builds the concrete item_ap_search_result binding. mapBindings fills a four-slot array, with the
 * root at index 0 and the three id-bearing views at the indices from sViewsWithIds. The
 * constructor casts those slots into the parent's fields in parameter order, which differs from
 * slot order. No expressions are bound, so the dirty flags only mark a pending pass: invalidateAll
 * sets bit 0 and requests a rebind. executeBindings then clears the flags without changing any
 * view.
 */
package com.garviza.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemApSearchResultBindingImpl extends ItemApSearchResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These slots must match the casts in the private constructor. For example, tv_name is
        // stored at slot 2 and becomes tvName, the third constructor argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garviza.smarthome.R.id.iv_left, 1);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_name, 2);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_connect, 3);
    }
    /**
     * With all bits set, hasPendingBindings answers true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemApSearchResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: the root at index 0 plus the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root,4, sIncludes, sViewsWithIds));
    }
    private  ItemApSearchResultBindingImpl(DataBindingComponent bindingComponent, View root,Object [] bindings) {
        super(bindingComponent, root, 0
            , (ImageView)bindings[1]
            , (TextView)bindings[3]
            , (TextView)bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Storing the binding as the root tag lets later lookups on this row view find this
        // binding.
        this.mboundView0.setTag(null);        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0b1L;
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
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on binding state, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }

}
