package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds recycleview_sys_message, which has no variables and no expressions.
 */
public class RecycleviewSysMessageBindingImpl extends RecycleviewSysMessageBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.appalcidae.R.id.image_view, 1);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_accept, 2);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_cancel, 3);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_content, 4);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_date, 5);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_state, 6);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_time, 7);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_title, 8);
    }

    @NonNull
    public final android.widget.LinearLayout mboundView0;

    // bit 0: invalidate all
    public long mDirtyFlags = -1L;

    public RecycleviewSysMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public RecycleviewSysMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[1],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[8]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
