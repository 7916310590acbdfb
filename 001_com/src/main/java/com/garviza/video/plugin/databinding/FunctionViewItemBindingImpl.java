/*
 * Concrete binding for function_view_item: maps the inflated views into a four-slot bindings
 * array, hands them to the parent constructor and tracks pending work in mDirtyFlags. setVariable
 * accepts only BR.functionItem, and executeBindings just clears the dirty flags without writing
 * anything to the views.
 */
package com.garviza.video.plugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.video.plugin.R;

import com.garviza.video.plugin.BR;

public class FunctionViewItemBindingImpl extends FunctionViewItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // View ids map to slots 1 to 3 of the bindings array; slot 0 is the root, so bindings[0]
        // is the RelativeLayout, [1] the LinearLayout, [2] the ImageView and [3] the TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_function_item, 1);
        sViewsWithIds.put(R.id.btn_function, 2);
        sViewsWithIds.put(R.id.tv_function, 3);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true until executeBindings resets it.
     */
    public long mDirtyFlags = -1L;

    public FunctionViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots, matching the root plus the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FunctionViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
        );
        // The root's tag is cleared before setRootTag marks the root as belonging to this binding.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks all bindings dirty; requestRebind then schedules executeBindings, which
            // resets the flags to 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than BR.functionItem, telling the caller this layout has
        // no such variable.
        boolean variableSet = true;
        if (BR.functionItem == variableId) {
            setFunctionItem((com.garviza.video.plugin.doublecamera.bean.FunctionItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFunctionItem(@Nullable com.garviza.video.plugin.doublecamera.bean.FunctionItem functionItem) {
        // Only stores the item; it neither changes mDirtyFlags nor calls requestRebind.
        this.functionItem = functionItem;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so every field change is
        // reported as not handled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
