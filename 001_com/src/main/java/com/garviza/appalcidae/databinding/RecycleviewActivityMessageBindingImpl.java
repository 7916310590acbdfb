/*
 * Maps the message row's views into the binding and otherwise does nothing at bind time. The
 * constructor resolves six slots through mapBindings and the id table, passes five to the base
 * class and keeps slot 0 as rootLayout, then marks the binding dirty. With no variables or
 * expressions, executeBindings only clears the flag.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public class RecycleviewActivityMessageBindingImpl extends RecycleviewActivityMessageBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 5; slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout rootLayout;

    // binding indices of the views that have ids
    static {
        sViewsWithIds.put(R.id.tv_data, 1);
        sViewsWithIds.put(R.id.msg_icon, 2);
        sViewsWithIds.put(R.id.tv_msg_content, 3);
        sViewsWithIds.put(R.id.tv_msg_time, 4);
        sViewsWithIds.put(R.id.iv_arrow, 5);
    }

    public RecycleviewActivityMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 covers slots 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public RecycleviewActivityMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: bindings[5], the iv_arrow view, is cast to ImageView and becomes arrowIcon.
        super(bindingComponent, root, 0, (ImageView) bindings[5], (ImageView) bindings[2], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag once mapping has found it.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough here because no variable has a bit of its own.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable field exists, so the id and value are not recorded.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, which makes hasPendingBindings return false
            // afterwards.
            this.mDirtyFlags = 0;
        }
    }
}
