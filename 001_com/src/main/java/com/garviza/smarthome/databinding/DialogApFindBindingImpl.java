/*
 * Builds the concrete dialog_ap_find binding. mapBindings walks the inflated tree and fills a
 * five-slot array: the root goes at index 0, and the four id-bearing views go at the indices
 * listed in sViewsWithIds. The constructor then casts those slots into the parent's fields. No
 * expressions are bound here, so the dirty flags only record whether a pass is pending.
 * invalidateAll sets bit 0 and requests a rebind, and executeBindings clears the flags without
 * touching any view.
 */
package com.garviza.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public class DialogApFindBindingImpl extends DialogApFindBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. These slots must agree with the
        // casts in the private constructor; for example, tv_cancel at slot 3 becomes tvCancel.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_title_ap_find, 1);
        sViewsWithIds.put(com.garviza.smarthome.R.id.vp_product, 2);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_cancel, 3);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_ok, 4);
    }
    /**
     * Every bit starts set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the flags to bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final RelativeLayout mboundView0;

    public DialogApFindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots: index 0 for the root plus one per entry in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root,5, sIncludes, sViewsWithIds));
    }
    private  DialogApFindBindingImpl(DataBindingComponent bindingComponent, View root,Object [] bindings) {
        super(bindingComponent, root, 0
            , (TextView)bindings[3]
            , (TextView)bindings[4]
            , (TextView)bindings[1]
            , (ViewPager)bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's tag and storing this binding as the root tag lets later lookups on
        // the same view find this binding.
        this.mboundView0.setTag(null);        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0b1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views. Zeroing the flags is what ends the pending
            // state that hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }

}
