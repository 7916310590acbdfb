/*
 * Concrete binding for activity_common_doorbell: mapBindings collects the root and two views with
 * ids into three slots, and the constructor passes them to the parent as typed fields. No
 * variables or observed fields exist, so binding state is a single dirty flag set by invalidateAll
 * and cleared by executeBindings.
 */
package com.garviza.doorbell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.doorbell.R;

public class ActivityCommonDoorbellBindingImpl extends ActivityCommonDoorbellBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the home container and slot 2 the error view; slot 0 is the root, making the 3
        // slots passed below.
        sViewsWithIds.put(R.id.rl_home_container, 1);
        sViewsWithIds.put(R.id.error_view, 2);
    }

    public  long dirtyFlags = 0xffffffffffffffffL;

    public ActivityCommonDoorbellBindingImpl( @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityCommonDoorbellBindingImpl( DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, so bindings[2] comes
        // first as errorView.
        super(component, root, 0
            , (com.garviza.common.view.DeviceInitErrorView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // rootLayout here is the parent's field, already set from bindings[0] by the super call.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial all-ones value.
            if (dirtyFlags != 0) {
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
            this.dirtyFlags = 0;
        }
    }
}
