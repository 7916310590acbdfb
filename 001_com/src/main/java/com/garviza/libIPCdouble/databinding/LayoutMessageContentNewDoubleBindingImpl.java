/*
 * Builds the concrete message-content binding. A static table maps 19 view ids to slots 1 to 19,
 * mapBindings fills a 20-slot array from the inflated tree with the root in slot 0, and the
 * constructor casts each slot into the typed parent fields. The layout has no includes, variables
 * or observed fields. As a result, after construction mDirtyFlags only moves between 0x1 after
 * invalidation and 0 after executeBindings, and rebinding changes no view.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.libIPCdouble.R;

public class LayoutMessageContentNewDoubleBindingImpl extends LayoutMessageContentNewDoubleBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.ll_select_date, 2);
        sViewsWithIds.put(R.id.ll_day, 3);
        sViewsWithIds.put(R.id.tv_day, 4);
        sViewsWithIds.put(R.id.img_day, 5);
        sViewsWithIds.put(R.id.ll_video_type_alarm, 6);
        sViewsWithIds.put(R.id.tv_video_alarm_type, 7);
        sViewsWithIds.put(R.id.img_video_alarm_type, 8);
        sViewsWithIds.put(R.id.iv_cloud, 9);
        sViewsWithIds.put(R.id.iv_gap, 10);
        sViewsWithIds.put(R.id.iv_sd, 11);
        sViewsWithIds.put(R.id.view_pager_cloud_sd, 12);
        sViewsWithIds.put(R.id.rl_bg_shadow, 13);
        sViewsWithIds.put(R.id.rl_alarm_type_list, 14);
        sViewsWithIds.put(R.id.rv_lens, 15);
        sViewsWithIds.put(R.id.rv_msgtype, 16);
        sViewsWithIds.put(R.id.btn_close_alarm_type, 17);
        // Traces two ids: tv_btn_cancel takes slot 18 and becomes btnCancel, and tv_btn_confirm
        // takes slot 19 and becomes btnConfirm.
        sViewsWithIds.put(R.id.tv_btn_cancel, 18);
        sViewsWithIds.put(R.id.tv_btn_confirm, 19);
    }

    public LayoutMessageContentNewDoubleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 20 is one more than the highest slot, 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public LayoutMessageContentNewDoubleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 observed fields is why onFieldChange has no cases. Slot 0, the root
        // RelativeLayout, is passed as rlRoot.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (com.garviza.common.view.NoSlidingViewPager) bindings[12]
            );
        // Clears the root's tag after the lookup, then setRootTag ties this binding to the root
        // view.
        this.rlRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit this class sets.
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
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flag is cleared; no view is changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
