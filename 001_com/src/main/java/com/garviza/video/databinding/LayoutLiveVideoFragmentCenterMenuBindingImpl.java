/*
 * Maps the views of an inflated layout with a LinearLayout root into the slots its parent binding
 * expects, and tracks whether a rebind is pending for a layout with no variables or observed
 * fields. The two-argument constructor walks the view tree through mapBindings using
 * sViewsWithIds. It then hands the filled slot array to the three-argument constructor, which
 * casts each slot into the parent constructor. Dirty state lives in mDirtyFlags, guarded by a lock
 * on this object: invalidateAll sets it and asks for a rebind, hasPendingBindings reads it, and
 * executeBindings clears it without changing any view.
 */
package com.garviza.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.video.R;

public class LayoutLiveVideoFragmentCenterMenuBindingImpl extends LayoutLiveVideoFragmentCenterMenuBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_screenshot, 1);
        sViewsWithIds.put(R.id.ll_screenshot, 2);
        sViewsWithIds.put(R.id.btn_screenshot, 3);
        sViewsWithIds.put(R.id.tv_screenshot, 4);
        sViewsWithIds.put(R.id.rl_talk, 5);
        sViewsWithIds.put(R.id.ll_talk, 6);
        sViewsWithIds.put(R.id.iv_talk, 7);
        sViewsWithIds.put(R.id.tv_talk, 8);
        sViewsWithIds.put(R.id.rl_record, 9);
        sViewsWithIds.put(R.id.ll_record, 10);
        sViewsWithIds.put(R.id.iv_record, 11);
        sViewsWithIds.put(R.id.tv_record, 12);
        sViewsWithIds.put(R.id.rl_mult_screen, 13);
        sViewsWithIds.put(R.id.ll_mult_screen, 14);
        sViewsWithIds.put(R.id.btn_multi_screen, 15);
        sViewsWithIds.put(R.id.tv_multi_screen, 16);
        sViewsWithIds.put(R.id.rl_fun_shot, 17);
        sViewsWithIds.put(R.id.ll_fun_shot, 18);
        sViewsWithIds.put(R.id.btn_fun_shot, 19);
        sViewsWithIds.put(R.id.tv_fun_shot, 20);
        sViewsWithIds.put(R.id.fun_shot_placeholder, 21);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public LayoutLiveVideoFragmentCenterMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root in slot 0 plus the 21 ids above. This count must grow with every id
        // added to sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array. The casts follow the parent constructor's parameter order,
     * not slot order: five ImageViews come first (slots 19, 15, 3, 11, 7), then the LinearLayouts,
     * RelativeLayouts and HmTextViews, ending with slot 21, fun_shot_placeholder, as a plain View.
     * A slot holding a view of another type throws ClassCastException here.
     */
    public LayoutLiveVideoFragmentCenterMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.garviza.widgets.HmTextView) bindings[20]
            , (com.garviza.widgets.HmTextView) bindings[16]
            , (com.garviza.widgets.HmTextView) bindings[12]
            , (com.garviza.widgets.HmTextView) bindings[4]
            , (com.garviza.widgets.HmTextView) bindings[8]
            , (android.view.View) bindings[21]
            );
        // The root LinearLayout from slot 0 is kept in its own field. Its tag is cleared before
        // setRootTag ties the root view to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind runs; until then hasPendingBindings returns
        // true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, and any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules the rebind through the base class rather than calling executeBindings at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers take, so a concurrent invalidateAll or
        // executeBindings is seen whole.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value without storing them and reports true, so callers see every
        // variable as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist (the count passed to super is 0), so no change here ever
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the dirty flags and updates no view, so a rebind just ends the pending
        // state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
