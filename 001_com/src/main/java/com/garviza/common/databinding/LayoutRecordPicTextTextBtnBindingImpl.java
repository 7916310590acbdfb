/*
 * Binds a layout whose root is a ScrollView to its base binding type, with no variables. A static
 * table gives each of six view ids a slot from 1 to 6, and mapBindings fills a seven-slot array
 * from the inflated root. The constructor passes the slots to the base constructor and keeps slot
 * 0 as rootScrollView. The only state is the dirty flag, read and written under
 * synchronized(this): invalidateAll sets it, hasPendingBindings reports it and executeBindings
 * clears it.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;

public class LayoutRecordPicTextTextBtnBindingImpl extends LayoutRecordPicTextTextBtnBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is keyed to its slot in the array that mapBindings returns. Slot 0 is kept for
        // the root, so six ids plus the root give the seven slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_tip, 1);
        sViewsWithIds.put(R.id.tv_tip, 2);
        sViewsWithIds.put(R.id.view_tag, 3);
        sViewsWithIds.put(R.id.tv_tip2, 4);
        sViewsWithIds.put(R.id.ll_re_format, 5);
        sViewsWithIds.put(R.id.tv_re_format, 6);
    }
    @NonNull
    public final android.widget.ScrollView rootScrollView;

    public LayoutRecordPicTextTextBtnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public LayoutRecordPicTextTextBtnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed over in the base constructor's parameter order, not in slot order. For
        // example, slot 5 (ll_re_format) goes second as the RelativeLayout, and slot 2 (tv_tip)
        // goes third as the first TextView. The 0 means no observable local fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[3]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        // This clears the root's tag after mapping. setRootTag then records this binding on the
        // root view.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // The flag field starts with all bits set before this body runs, and this call narrows it
        // to bit 0 and requests a rebind. hasPendingBindings stays true until executeBindings
        // clears the flag.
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
        // Nothing is stored, and the method returns true for any variable id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is updated, so executing only clears the flag, and hasPendingBindings then
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
