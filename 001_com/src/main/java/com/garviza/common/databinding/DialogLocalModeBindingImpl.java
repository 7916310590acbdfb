/*
 * Implements the dialog_local_mode binding for a layout with no variables or expressions. Nine ids
 * in sViewsWithIds fix slots 1 to 9 of the array that mapBindings fills from the view tree, with
 * slot 0 holding the root. The three-argument constructor casts each slot to the parent's field
 * type and keeps the root as mboundView0. mDirtyFlags records whether a rebind is pending.
 * invalidateAll, hasPendingBindings and executeBindings touch it under the object's lock.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public class DialogLocalModeBindingImpl extends DialogLocalModeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These entries decide the array index each view lands in. Nine ids plus the root give the
        // 10 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.tv_title_dialog, 2);
        sViewsWithIds.put(R.id.iv_connect_status, 3);
        sViewsWithIds.put(R.id.tv_disconnect_des, 4);
        sViewsWithIds.put(R.id.tv_failed_tips, 5);
        sViewsWithIds.put(R.id.tv_offline_tips, 6);
        sViewsWithIds.put(R.id.velravik_info_dialog_cancel_btn, 7);
        sViewsWithIds.put(R.id.id_line, 8);
        sViewsWithIds.put(R.id.velravik_info_dialog_ok_btn, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public DialogLocalModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public DialogLocalModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not the slots. content in slot 1 feeds
        // contentLayout, the cancel button in slot 7 feeds cancelButton, and the ok button in slot
        // 9 feeds okButton. id_line in slot 8 feeds divider, iv_connect_status in slot 3 feeds
        // connectStatusIcon, and tv_title_dialog in slot 2 comes last as titleText.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 holds the root. The parent class has no field for it, so it is kept here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with one bit. requestRebind then schedules
                // executeBindings instead of calling it directly.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Within this class the flag stays nonzero from construction until the first
            // executeBindings, because only invalidateAll and executeBindings change it.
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
        // There is nothing to evaluate, so executing only marks the binding clean until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
