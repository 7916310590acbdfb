/*
 * Concrete binding for the home loading layout, turning a walk of the view tree into the typed
 * fields of its parent class. A static table pairs each view id with a slot in the bindings array,
 * and the constructor has mapBindings fill that array from the root. The slots are then cast into
 * the parent's fields. The layout has no expressions or variables, so the dirty-flag cycle
 * (invalidateAll sets the one flag, executeBindings clears it) never writes to a view.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public class LayoutAppFragmentHomeLoadingBindingImpl extends LayoutAppFragmentHomeLoadingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the indices cast in the three-argument constructor. For example,
        // R.id.img_net_close maps to slot 4, which becomes imgNetClose. Slot 0 is the root and
        // needs no entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_net_tip, 1);
        sViewsWithIds.put(R.id.img_wifi, 2);
        sViewsWithIds.put(R.id.tv_error, 3);
        sViewsWithIds.put(R.id.img_net_close, 4);
        sViewsWithIds.put(R.id.layout_big, 5);
        sViewsWithIds.put(R.id.laght1, 6);
        sViewsWithIds.put(R.id.laght2, 7);
        sViewsWithIds.put(R.id.laght3, 8);
        sViewsWithIds.put(R.id.laght4, 9);
        sViewsWithIds.put(R.id.laght5, 10);
        sViewsWithIds.put(R.id.laght6, 11);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public LayoutAppFragmentHomeLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: slot 0 for the root plus the eleven id entries in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public LayoutAppFragmentHomeLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, because nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.garviza.app.views.LightingAnimationView) bindings[6]
            , (com.garviza.app.views.LightingAnimationView) bindings[7]
            , (com.garviza.app.views.LightingAnimationView) bindings[8]
            , (com.garviza.app.views.LightingAnimationView) bindings[9]
            , (com.garviza.app.views.LightingAnimationView) bindings[10]
            , (com.garviza.app.views.LightingAnimationView) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the tag that identified the root while bindings were mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view can find it.
        setRootTag(root);
        // Schedules the first pass. Until that pass runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. Any non-zero value counts as pending.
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
        // No variables exist, so every id is reported as set, and nothing is stored or rebound.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so there is nothing to react to, and a rebind is
        // never requested from here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since no view depends on data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
