/*
 * Resolves the ten views of the account-input layout once, at construction, and tracks pending
 * work in one dirty flag. The layout's RelativeLayout root is kept in a field of this class,
 * because the parent class has no field for it. No variables or observable fields exist, so a
 * rebind pass only clears the flag. The constructor maps the views, stores them, re-tags the root
 * and requests a first pass.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public class LayoutInputAccountBindingImpl extends LayoutInputAccountBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow this map: tv_error takes 1 and tv_time takes 9, and slot 0 is left for the
        // root.
        sViewsWithIds.put(R.id.tv_error, 1);
        sViewsWithIds.put(R.id.edt_layout, 2);
        sViewsWithIds.put(R.id.layout_country_no_left, 3);
        sViewsWithIds.put(R.id.tv_country_no_left, 4);
        sViewsWithIds.put(R.id.edt_enter_account, 5);
        sViewsWithIds.put(R.id.img_delete, 6);
        sViewsWithIds.put(R.id.layout_country_no, 7);
        sViewsWithIds.put(R.id.tv_country_no, 8);
        sViewsWithIds.put(R.id.tv_time, 9);
    }
    /**
     * The cast in the constructor requires the layout's root view to be a RelativeLayout. Any
     * other root type throws ClassCastException.
     */
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public LayoutInputAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 10: one root slot plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public LayoutInputAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, edtEnterAccount, the first view argument, comes from bindings[5] because
        // edt_enter_account was put at 5, and tvError, the eighth, comes from bindings[1].
        // Changing a slot in the map means changing the matching index here.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // mapBindings reads the root's tag while mapping, and the tag is cleared once the array is
        // built.
        this.rootLayout.setTag(null);
        // This records the binding on the root view so the runtime can return it for that view
        // later.
        setRootTag(root);
        // The field initializer has already run, so the flag moves from all ones to 1, and one
        // rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because the layout has nothing else to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed. The check runs under the same lock as the
            // writes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so the value is ignored and the result is true for any
        // variableId.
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
            // There is nothing to write to the views, and clearing the flag marks the pass as
            // done.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
