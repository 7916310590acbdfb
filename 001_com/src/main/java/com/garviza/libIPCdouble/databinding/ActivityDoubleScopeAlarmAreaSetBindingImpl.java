/*
 * Concrete binding for activity_double_scope_alarm_area_set. A static id-to-slot table drives
 * mapBindings over a twenty-one-slot array, with slot 0 holding the root LinearLayout, and the
 * constructor passes slots 1 to 20 to the base class in field order. The class has no variables
 * and no observed fields, so its only state is mDirtyFlags. invalidateAll sets that flag,
 * executeBindings clears it and hasPendingBindings tests it, all under synchronized(this).
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;

public class ActivityDoubleScopeAlarmAreaSetBindingImpl extends ActivityDoubleScopeAlarmAreaSetBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout mboundView0;
    // holder field to track the dirty flags for values being bound
    public long mDirtyFlags = -1;

    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        // Slots run from 1 to 20; for example, R.id.crop_rect_view_1 is slot 11, so bindings[11]
        // becomes cropRectView1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 1);
        sViewsWithIds.put(R.id.img_titlebar_left, 2);
        sViewsWithIds.put(R.id.tv_titlebar_title, 3);
        sViewsWithIds.put(R.id.img_title_right_refresh, 4);
        sViewsWithIds.put(R.id.img_title_right_confirm, 5);
        sViewsWithIds.put(R.id.reactive_main_body, 6);
        sViewsWithIds.put(R.id.fl_player_container, 7);
        sViewsWithIds.put(R.id.fl_region_overlay, 8);
        sViewsWithIds.put(R.id.rl_region_1, 9);
        sViewsWithIds.put(R.id.gesture_view_1, 10);
        sViewsWithIds.put(R.id.crop_rect_view_1, 11);
        sViewsWithIds.put(R.id.rl_region_2, 12);
        sViewsWithIds.put(R.id.gesture_view_2, 13);
        sViewsWithIds.put(R.id.crop_rect_view_2, 14);
        sViewsWithIds.put(R.id.ll_dect_tips, 15);
        sViewsWithIds.put(R.id.tv_instructions_title, 16);
        sViewsWithIds.put(R.id.tv_tip1, 17);
        sViewsWithIds.put(R.id.tv_tip2, 18);
        sViewsWithIds.put(R.id.tv_tip3, 19);
        sViewsWithIds.put(R.id.tv_tip4, 20);
    }

    public ActivityDoubleScopeAlarmAreaSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the root slot 0 plus the twenty ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public ActivityDoubleScopeAlarmAreaSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garviza.ui.CropRectView) bindings[11]
            , (com.garviza.ui.CropRectView) bindings[14]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.garviza.ui.GestureView) bindings[10]
            , (com.garviza.ui.GestureView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // The root is cast to LinearLayout, so a root of any other type in the layout would throw
        // ClassCastException here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be looked up later from that view.
        setRootTag(root);
        // Leaves the new binding with a rebind pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the whole layout, because no variable has a bit of its own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every id even though nothing is stored, since this class has no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The pass only resets the flags; no view is updated.
            mDirtyFlags = 0;
        }
    }

}
