/*
 * Concrete binding for the home head layout; it has no variables, so its binding pass writes
 * nothing. Unlike the other bindings here, it is built from a single root view rather than an
 * array of roots. The constructor maps twelve views with ids plus the root into slots, keeps the
 * root as mboundView0 and marks the binding dirty. executeBindings only clears that mark.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public class LayoutAppFragmentHomeHeadBindingImpl extends LayoutAppFragmentHomeHeadBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 12 come from these ids, and the base-class fields named iv… are filled from
        // the img_… ids. Slot 0 is the root RelativeLayout, which has no id entry.
        sViewsWithIds.put(R.id.layout_head_top, 1);
        sViewsWithIds.put(R.id.tv_home, 2);
        sViewsWithIds.put(R.id.tv_debug, 3);
        sViewsWithIds.put(R.id.img_red_dot, 4);
        sViewsWithIds.put(R.id.img_msg, 5);
        sViewsWithIds.put(R.id.img_add, 6);
        sViewsWithIds.put(R.id.layout_msg, 7);
        sViewsWithIds.put(R.id.img_msg_type, 8);
        sViewsWithIds.put(R.id.tv_msg_content, 9);
        sViewsWithIds.put(R.id.img_msg_close, 10);
        sViewsWithIds.put(R.id.tv_refuse, 11);
        sViewsWithIds.put(R.id.tv_ok, 12);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public LayoutAppFragmentHomeHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover indexes 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public LayoutAppFragmentHomeHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields since nothing is observed; slot 1, layoutHeadTop, is a different
        // RelativeLayout from the root in slot 0.
        super(bindingComponent, root, 0, (ImageView) bindings[6], (ImageView) bindings[5],
                (ImageView) bindings[10], (ImageView) bindings[8], (ImageView) bindings[4],
                (RelativeLayout) bindings[1], (ConstraintLayout) bindings[7], (TextView) bindings[3],
                (TextView) bindings[2], (TextView) bindings[9], (TextView) bindings[12], (TextView) bindings[11]);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared first, and then setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag defined.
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
        // Nothing is registered, so nothing is routed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is written; clearing the flag makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
