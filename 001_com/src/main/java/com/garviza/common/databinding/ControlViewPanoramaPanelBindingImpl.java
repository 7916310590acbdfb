/*
 * Supplies the concrete data binding for control_view_panorama_panel. A static table puts three
 * view ids into slots 1 to 3. mapBindings fills a four-slot array with the root ScrollView at slot
 * 0. The constructor passes the three views, in slot order, to the abstract parent. There are no
 * variables or observed fields, so rebinding only clears a single dirty bit.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;

public class ControlViewPanoramaPanelBindingImpl extends ControlViewPanoramaPanelBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each id to its slot in the bindings array. For example, panorama_view1 fills
        // bindings[1].
        sViewsWithIds.put(R.id.panorama_view1, 1);
        sViewsWithIds.put(R.id.panorama_view2, 2);
        sViewsWithIds.put(R.id.tv_overall_first_draw, 3);
    }
    @NonNull
    public final android.widget.ScrollView mboundView0;

    public ControlViewPanoramaPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 is three mapped views plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ControlViewPanoramaPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garviza.common.view.PanoramaImageView) bindings[1]
            , (com.garviza.common.view.PanoramaImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 must hold a ScrollView, or this cast throws.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root so the runtime can look it up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use. Any nonzero value means a rebind is pending.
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
            // Every variable id is reported as set, and nothing is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the parent was given zero observed fields, so nothing triggers a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No values are bound into views, so a rebind only clears the pending flag under the
            // shared lock.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set after the parent constructor runs. invalidateAll in this
     * constructor then narrows it to 0x1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
