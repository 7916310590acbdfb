/*
 * Concrete binding for a layout that has no variables and no observed fields. A static table maps
 * thirteen view ids to slot numbers. The constructor fills a slot array from the inflated tree,
 * casts each slot to its view type and passes them to the superclass, then marks the binding
 * dirty. The long dirty flag is the only non-final field. invalidateAll sets it and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reads it, each under the instance
 * lock.
 */
package com.garviza.doorbell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.doorbell.R;

public class FragmentIjkvoipDoorbellBindingImpl extends FragmentIjkvoipDoorbellBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 belongs to the root view. mapBindings stores each
        // view whose id is listed here at its slot, so for example R.id.btn_accept lands at index
        // 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_background, 1);
        sViewsWithIds.put(R.id.main_live_container, 2);
        sViewsWithIds.put(R.id.tv_voip_dev_name, 3);
        sViewsWithIds.put(R.id.call_status, 4);
        sViewsWithIds.put(R.id.tv_call_time, 5);
        sViewsWithIds.put(R.id.play_status_tag, 6);
        sViewsWithIds.put(R.id.bell_voip_func_btn, 7);
        sViewsWithIds.put(R.id.btn_group_before, 8);
        sViewsWithIds.put(R.id.btn_quick_reply, 9);
        sViewsWithIds.put(R.id.before_call_layout, 10);
        sViewsWithIds.put(R.id.btn_hang_up, 11);
        sViewsWithIds.put(R.id.btn_accept, 12);
        sViewsWithIds.put(R.id.group_before, 13);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentIjkvoipDoorbellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the slot array: the root at slot 0 plus the thirteen listed ids at
        // slots 1 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FragmentIjkvoipDoorbellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not in slot order, which is why
        // slot 10 comes first. The 0 is the count of observed local fields, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[10]
            , (com.garviza.doorbell.view.BellFunCtrlView) bindings[7]
            , (com.garviza.doorbell.view.ImageTextButton) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (com.garviza.doorbell.view.ImageTextButton) bindings[11]
            , (com.garviza.doorbell.view.ImageTextButton) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (com.garviza.doorbell.view.VideoSuspendStatusView) bindings[6]
            , (com.garviza.doorbell.view.TimerTextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is the layout's root ConstraintLayout. Its tag is cleared before setRootTag ties
        // the root to this binding.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting value is narrowed to the
        // single bit 0x1 and a rebind is queued.
        invalidateAll();
    }

    /**
     * Writes the flag under the lock before requestRebind, so a concurrent executeBindings or
     * hasPendingBindings sees either the old or the new whole long value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending. After construction this stays true until the first
     * executeBindings clears the flag to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared, so any id is reported as set and the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Only resets the flag to 0. With no binding expressions there is no view work to do on a
     * rebind.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The switch is empty, so no local field change is ever reported, whatever id arrives.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
