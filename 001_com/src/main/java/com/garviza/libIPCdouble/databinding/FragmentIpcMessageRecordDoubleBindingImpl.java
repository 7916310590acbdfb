/*
 * Links the record fragment's root RelativeLayout to one included message-content binding and
 * keeps the two in step. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each act on this binding and then pass the call to the included one. A change the included
 * binding reports under BindingIds.all sets bit 0 of the shared mask. executeBindings clears the
 * whole mask before running the included binding's pending work.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.libIPCdouble.R;
import com.lanlevio.adapter.lemon.BindingIds;

public class FragmentIpcMessageRecordDoubleBindingImpl extends FragmentIpcMessageRecordDoubleBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Two slots in all: slot 0 is the root, and the include inside it (include index 0) goes
        // to slot 1. No other views are looked up by id, hence the null map.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
                new String[]{"layout_message_content_new_double"},
                new int[]{1},
                new int[]{R.layout.layout_message_content_new_double});
        sViewsWithIds = null;
    }

    public FragmentIpcMessageRecordDoubleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public FragmentIpcMessageRecordDoubleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, index 0, matching the case in onFieldChange; slot 1 becomes
        // the included binding and slot 0 the RelativeLayout.
        super(bindingComponent, root, 1
                , (LayoutMessageContentNewDoubleBinding) bindings[1]
                , (RelativeLayout) bindings[0]
        );
        // Links the included binding to this one so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.layoutMessageContentNew);
        this.recordLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the child right after setting bit 1 makes a full refresh reach both levels.
        layoutMessageContentNew.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Consulted only when this binding's own mask is zero, so pending work in the child alone
        // still counts.
        if (layoutMessageContentNew.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutMessageContentNew.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLayoutContentChanged((LayoutMessageContentNewDoubleBinding) object, fieldId);
        }
        return false;
    }

    public final boolean onLayoutContentChanged(LayoutMessageContentNewDoubleBinding ViewModel, int fieldId) {
        // Only BindingIds.all is handled: with the mask at 0, this call leaves it at 0x1 and
        // returns true, while any other fieldId returns false and leaves the mask alone.
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The mask is cleared first, so a change flagged during the child's pass stays set for the
        // next pass instead of being lost.
        executeBindingsOn(layoutMessageContentNew);
    }

    // Bit 0: included content layout changed; bit 1: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
