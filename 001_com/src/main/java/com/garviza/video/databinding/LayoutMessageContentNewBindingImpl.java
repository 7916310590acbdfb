/*
 * Fills the nineteen view fields of LayoutMessageContentNewBinding from a slot array built by
 * walking the inflated view tree, and tracks a pending-rebind flag for a layout with no variables
 * or observed fields. The two-argument constructor runs mapBindings with sViewsWithIds. The
 * three-argument constructor then casts each slot into the parent constructor, clears the root's
 * tag and tags the root with this binding. invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags under a lock on this object, and executeBindings only clears it.
 */
package com.garviza.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.video.R;

public class LayoutMessageContentNewBindingImpl extends LayoutMessageContentNewBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 18 each map one id. The count of 19 below includes slot 0 for the root, so a
        // new id needs the next slot number and a larger count.
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.ll_select_date, 2);
        sViewsWithIds.put(R.id.ll_day, 3);
        sViewsWithIds.put(R.id.tv_day, 4);
        sViewsWithIds.put(R.id.img_day, 5);
        sViewsWithIds.put(R.id.ll_video_type_alarm, 6);
        sViewsWithIds.put(R.id.tv_video_alarm_type, 7);
        sViewsWithIds.put(R.id.img_video_alarm_type, 8);
        sViewsWithIds.put(R.id.iv_nas, 9);
        sViewsWithIds.put(R.id.iv_gap1, 10);
        sViewsWithIds.put(R.id.iv_cloud, 11);
        sViewsWithIds.put(R.id.iv_gap, 12);
        sViewsWithIds.put(R.id.iv_sd, 13);
        sViewsWithIds.put(R.id.view_pager_cloud_sd, 14);
        sViewsWithIds.put(R.id.rl_bg_shadow, 15);
        sViewsWithIds.put(R.id.rl_alarm_type_list, 16);
        sViewsWithIds.put(R.id.rv_msgtype, 17);
        sViewsWithIds.put(R.id.btn_close_alarm_type, 18);
    }

    public LayoutMessageContentNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 19: the root in slot 0, and each view under it whose id
        // is in sViewsWithIds at that id's slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Casts follow the parent's parameter order. For example, the first argument,
     * btnCloseAlarmType, is slot 18 (btn_close_alarm_type), and tvDate is slot 4 (tv_day).
     */
    public LayoutMessageContentNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The rootLayout field receives slot 0, the root view. Slot 1 (the rl_title id) goes to
        // llTopTool instead.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (com.garviza.common.view.NoSlidingViewPager) bindings[14]
            );
        // rootLayout is the root here, so this clears the root's tag before setRootTag attaches the
        // binding.
        this.rootLayout.setTag(null);
        // Ties this binding to the root view so DataBindingUtil can find it from that view.
        setRootTag(root);
        // Sets the dirty flag so the first rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock that invalidateAll and executeBindings take.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, stores nothing and reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields (0 was passed to super), so nothing here triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind; no view is changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
