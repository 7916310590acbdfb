/*
 * Concrete test-bar binding that maps the root RelativeLayout by tag and its two child views by
 * id, then requests one binding pass. It has no variables or observed fields, so only
 * invalidateAll sets a dirty bit (0x1), and executeBindings clears it without touching any view.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppActivityTestBarBindingImpl extends AppActivityTestBarBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // laght2 fills slot 1, which becomes the lighting view, and tv_head fills slot 2, the
        // title.
        sViewsWithIds.put(com.garviza.appalcidae.R.id.laght2, 1);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_head, 2);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public AppActivityTestBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public AppActivityTestBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garviza.app.views.LightingAnimationView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's binding tag so later mapping skips it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit this binding uses, which the next pass clears.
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
            // Every id is reported as set, although nothing is stored.
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // No expressions to evaluate, so clearing the flags is all a pass does.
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
