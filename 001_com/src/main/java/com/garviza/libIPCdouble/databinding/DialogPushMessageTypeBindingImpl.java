/*
 * Concrete binding for dialog_push_message_type. A static table places five view ids in slots 1 to
 * 5 of a bindings array, with the root LinearLayout in slot 0. The constructor casts each slot
 * into the matching parent field. No variables are bound, so the dirty flag only records that a
 * rebind is pending, and executeBindings just clears it.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;

public class DialogPushMessageTypeBindingImpl extends DialogPushMessageTypeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title goes in slot 1 and both RecyclerViews in slots 2 and 3. The constructor reads
        // them back in a different order, so each slot number must stay in step with its cast.
        sViewsWithIds.put(R.id.tv_push_message_type_title, 1);
        sViewsWithIds.put(R.id.recycler_lens, 2);
        sViewsWithIds.put(R.id.recycler_message_type, 3);
        sViewsWithIds.put(R.id.tv_btn_cancel, 4);
        sViewsWithIds.put(R.id.tv_btn_confirm, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public DialogPushMessageTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 6: the five ids in the table plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public DialogPushMessageTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order. For example, bindings[1], the
        // title, is passed last as titleView, and bindings[4] and bindings[5] become cancelButton
        // and confirmButton.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has used it.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later bind on that view can find it.
        setRootTag(root);
        // Called last so the flag becomes 1 and a rebind is requested only after every field is
        // set.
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
            // Any nonzero flag means executeBindings has not yet run since the last invalidateAll.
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
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the only work done here, because there are no bound expressions
            // to evaluate.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
