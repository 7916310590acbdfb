/*
 * Resolves the root and the two text views of the cloud-manager popup layout at construction and
 * tracks pending work in one dirty flag. The root is kept in a LinearLayout field of this class,
 * because the parent class has none. The layout has no variables or observable fields, so a rebind
 * pass only clears the flag. The constructor maps, stores and re-tags the views, then requests a
 * first pass.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public class PopupCloudManagerBindingImpl extends PopupCloudManagerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tv_subscribe_manager gets slot 1 and tv_order_manager gets slot 2, and slot 0 is left
        // for the root.
        sViewsWithIds.put(R.id.tv_subscribe_manager, 1);
        sViewsWithIds.put(R.id.tv_order_manager, 2);
    }
    /**
     * The cast in the constructor requires the layout's root view to be a LinearLayout. Any other
     * root type throws ClassCastException.
     */
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public PopupCloudManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 3: one root slot plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public PopupCloudManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent class expects tvOrderManager first, so it comes from bindings[2], and
        // tvSubscribeManager comes from bindings[1]. Swapping these indices would swap the two
        // fields.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is read during mapping and cleared afterward.
        this.rootLayout.setTag(null);
        // The root view is tagged with this binding, so the runtime can return it for that view.
        setRootTag(root);
        // The field initializer has already run, so the flag drops from all ones to 1 and one
        // rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that executeBindings uses when it resets the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true is returned for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 means no observed field exists to report a change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the two text views, and setting 0 marks the pass as
            // complete.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
