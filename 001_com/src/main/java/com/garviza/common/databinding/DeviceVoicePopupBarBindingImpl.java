/*
 * Supplies the concrete binding for device_voice_popup_bar, a layout with no variables or
 * expressions. sViewsWithIds gives each child with an id a slot in the array that mapBindings
 * fills from the view tree, with the tagged root in slot 0. The three-argument constructor then
 * casts those slots into the parent's fields. mDirtyFlags is the only state: invalidateAll sets it
 * and schedules a rebind, executeBindings clears it, and hasPendingBindings reads it, each under
 * the object's lock.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public class DeviceVoicePopupBarBindingImpl extends DeviceVoicePopupBarBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 always holds the layout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_rename, 1);
        sViewsWithIds.put(R.id.text_rename, 2);
        sViewsWithIds.put(R.id.rl_delete, 3);
        sViewsWithIds.put(R.id.text_delete, 4);
    }

    public DeviceVoicePopupBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 5 is the root slot plus the four ids above, so it must grow with the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public DeviceVoicePopupBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not the slot numbers. For example,
        // rl_delete in slot 3 fills deleteLayout and text_rename in slot 2 fills renameText.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The root's layout tag is only needed while mapBindings runs. setRootTag then records
        // this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 instead of OR-ing replaces the all-ones value that the field
                // initializer set just before this constructor body ran.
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so executing only marks the binding clean.
        // hasPendingBindings then returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
