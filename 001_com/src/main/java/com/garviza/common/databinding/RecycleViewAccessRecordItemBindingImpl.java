/*
 * Concrete binding for one access-record row. mapBindings collects the root and seven id-tagged
 * views into an eight-slot array, and the second constructor casts each slot into the matching
 * parent field. A single dirty flag, set by invalidateAll and cleared by executeBindings, drives
 * hasPendingBindings; nothing else is bound.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;

public class RecycleViewAccessRecordItemBindingImpl extends RecycleViewAccessRecordItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids map to slots 1 to 7, and slot 0 is the root. For example, tv_access_time goes to
     * bindings[6], which the constructor passes as tvAccessTime.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    // binding index of each view with an ID
    static {
        sViewsWithIds.put(R.id.tv_title_date, 1);
        sViewsWithIds.put(R.id.cl_access_record_items, 2);
        sViewsWithIds.put(R.id.tv_visitor, 3);
        sViewsWithIds.put(R.id.tv_tag, 4);
        sViewsWithIds.put(R.id.tv_visitor_phone_name, 5);
        sViewsWithIds.put(R.id.tv_access_time, 6);
        sViewsWithIds.put(R.id.item_line, 7);
    }
    /**
     * -1 marks all bits dirty before the constructor's invalidateAll sets the single bit 0x1.
     */
    public long mDirtyFlags = -1L;
    public RecycleViewAccessRecordItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at index 0 plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public RecycleViewAccessRecordItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order. For example,
        // itemLine is the third argument but comes from bindings[7].
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag mapBindings read from the root, then setRootTag stores this binding on
        // the root view so it can be found from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the flag's writes and reads consistent across threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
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
        // Only the flag is reset, so once this runs hasPendingBindings returns false until
        // invalidateAll is called again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
