/*
 * Binds the title row layout, which has no variables. The constructor finds its three views, keeps
 * the root locally and hands the two text views to the parent, and a binding pass only clears the
 * dirty flag.
 */
package com.garviza.appalcidae.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecyclerItemPhotoTitleBindingImpl extends com.garviza.appalcidae.databinding.RecyclerItemPhotoTitleBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // tv_date goes to slot 1 and tv_count_desc goes to slot 2. The constructor passes slot 2
        // first because the parent takes countDesc before date. For example, changing these slots
        // without changing the casts would put the date view into countDesc.
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_date, 1);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_count_desc, 2);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    // Dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    public RecyclerItemPhotoTitleBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull android.view.View root) {
        this(bindingComponent, root, 
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public RecyclerItemPhotoTitleBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            
            );
        // Slot 0 is the layout's root view. It is kept only in this class because the parent has
        // no root field.
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses. It keeps hasPendingBindings true until
                // the next executeBindings.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both the id and the value and always reports true.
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
            // No expressions exist, so resetting the flag is the whole binding pass.
            mDirtyFlags = 0;
        }
    }
}
