/*
 * Builds the concrete binding for a layout handled as an array of root views rather than a single
 * root. mapBindings walks those roots and fills six slots: slot 0 is the view found without an id,
 * and slots 1 to 5 come from the static id table. The constructor casts the slots into the
 * parent's six fields, passes roots[0] as the base root and records the binding on every root. No
 * expressions are bound, so the dirty flag is set by invalidateAll and only cleared by
 * executeBindings.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.appalcidae.R;

public class LayoutApConfigAlreadyBoundBindingImpl extends LayoutApConfigAlreadyBoundBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five ids take slots 1 to 5 after the untagged slot 0, which gives the array size of 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_big, 1);
        sViewsWithIds.put(R.id.tv_bound_info, 2);
        sViewsWithIds.put(R.id.layout_tip2, 3);
        sViewsWithIds.put(R.id.tv_unbind, 4);
        sViewsWithIds.put(R.id.tv_service_phone, 5);
    }

    public LayoutApConfigAlreadyBoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds));
    }
    public LayoutApConfigAlreadyBoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slots are reordered to match the parent's parameters. For example, tv_unbind is
        // registered at 4, so bindings[4] arrives last as tvUnbind, while tv_service_phone at 5
        // arrives just before it.
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Only slot 0 needs its lookup tag cleared, since the other views were found by id. The
        // roots overload of setRootTag then ties this binding to each root view.
        this.layoutRoot.setTag(null);
        setRootTag(roots);
        // This runs after the field initializer, so the flag goes from all ones to 0x1 before the
        // first pass is requested.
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
        // Nothing is stored, and every id yields true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions, the pass only resets the flag under the lock.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
