/*
 * Concrete binding for net_change_dialog with no variables and no observed fields. The first
 * constructor maps the inflated tree into an array of three slots using sViewsWithIds. The second
 * constructor casts those slots into the parent's fields, clears the root tag and marks the
 * binding dirty. mDirtyFlags, guarded by synchronizing on this, records whether a rebind is
 * pending: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;

public class NetChangeDialogBindingImpl extends NetChangeDialogBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each child ID to its slot in the bindings array. Slot 0 is the root, so an array of
        // three slots covers the root plus these two children.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_net_chang_status, 1);
        sViewsWithIds.put(R.id.iv_net_change_loading, 2);
    }

    @NonNull
    public final RelativeLayout mboundView0;
    /**
     * Starts at -1, which is nonzero, and the constructor's call to invalidateAll sets it to 1.
     * executeBindings returns it to 0, after which hasPendingBindings reports false.
     */
    public long mDirtyFlags = -1L;

    public NetChangeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public NetChangeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes to the loading view and slot 1 to the status text, matching the
        // sViewsWithIds entries. A localFieldCount of 0 matches onFieldChange, which handles no
        // field.
        super(bindingComponent, root, 0, (HMLoadingAnimView) bindings[2],
                (TextView) bindings[1]
        );

        mboundView0 = (RelativeLayout) bindings[0];
        // Slot 0 is the root RelativeLayout. Its tag is cleared once mapping is done.
        mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /** {@inheritDoc} */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts any variable id and value, stores nothing and requests no rebind.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only resets the dirty flag, since nothing else is evaluated here.
            mDirtyFlags = 0;
        }
    }

}
