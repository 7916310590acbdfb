/*
 * Concrete splash binding that finds seven views, the root by binding tag and six children by id,
 * and hands them to the base class. With no variables and no observed fields, mDirtyFlags only
 * ever holds bit 0x1 from invalidateAll, and executeBindings just clears it.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppActivitySplashBindingImpl extends AppActivitySplashBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so there is no include table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.appalcidae.R.id.activity_splash_fit, 1);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.place_holder, 2);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.img_splash_logo, 3);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_company, 4);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_skip, 5);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tvDevVersionName, 6);
    }

    public AppActivitySplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at index 0 and the six ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public AppActivitySplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields, which matches onFieldChange always returning
        // false. Slot 6 (tvDevVersionName) fills devVersionText and slot 5 (tv_skip) fills
        // skipText.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the root's binding tag after mapping so it is not bound again.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every id as set and stores nothing, since this class holds no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // There is nothing to bind, so a pass only clears the bit; after this, hasPendingBindings
        // returns false.
        synchronized(this) {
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
