/*
 * Binds the main photo item layout, which has no variables or expressions, so a binding pass only
 * clears its dirty flag. The constructor maps three views and casts them by position into the
 * parent's fields. It then sets the single 0x1 flag, so hasPendingBindings reports true until
 * executeBindings runs once.
 */
package com.garviza.appalcidae.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecyclerItemPhotoMainBindingImpl extends com.garviza.appalcidae.databinding.RecyclerItemPhotoMainBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids are found through this table: iv_image goes to slot 1 and iv_video to slot 2,
        // which matches the casts in the constructor.
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_image, 1);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_video, 2);
    }

    // Dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    public RecyclerItemPhotoMainBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull android.view.View root) {
        // Asks mapBindings for three slots: the root plus the two views listed in sViewsWithIds.
        this(bindingComponent, root, 
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public RecyclerItemPhotoMainBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Only the root's tag is cleared here. setRootTag then ties this binding to the root view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses.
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
            // There are no views to update. Clearing the flag is what makes hasPendingBindings
            // report false afterwards.
            mDirtyFlags = 0;
        }
    }
}
