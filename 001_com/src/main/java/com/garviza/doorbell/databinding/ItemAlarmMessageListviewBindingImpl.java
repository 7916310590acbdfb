/*
 * Concrete binding for the list item layout, built by the data binding library when that layout is
 * inflated or bound. A static table gives each view id a slot number. mapBindings fills a
 * 19-element array by those numbers, and the three-argument constructor passes the slots to the
 * abstract parent in its argument order. The layout has no variables or observed fields, so
 * invalidateAll just sets a flag and requests a rebind, executeBindings just clears the flag, and
 * hasPendingBindings reports which of the two happened last.
 */
package com.garviza.doorbell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.doorbell.R;

public class ItemAlarmMessageListviewBindingImpl extends ItemAlarmMessageListviewBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root layout, so ids take slots 1 to 18, and mapBindings is asked
        // for 19 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.msy_type_img, 1);
        sViewsWithIds.put(R.id.line_long_bottom, 2);
        sViewsWithIds.put(R.id.ll_msg_info, 3);
        sViewsWithIds.put(R.id.tv_msg_type, 4);
        sViewsWithIds.put(R.id.tv_msg_time, 5);
        sViewsWithIds.put(R.id.tv_dev_channel, 6);
        sViewsWithIds.put(R.id.iv_offline_icon, 7);
        sViewsWithIds.put(R.id.img_edit, 8);
        sViewsWithIds.put(R.id.rl_msg_img, 9);
        sViewsWithIds.put(R.id.img, 10);
        sViewsWithIds.put(R.id.view_mongolian, 11);
        sViewsWithIds.put(R.id.duration, 12);
        sViewsWithIds.put(R.id.tv_playing, 13);
        sViewsWithIds.put(R.id.flPlayCompleted, 14);
        sViewsWithIds.put(R.id.fl_downloading, 15);
        sViewsWithIds.put(R.id.message_down_view, 16);
        sViewsWithIds.put(R.id.fl_downloadCompleted, 17);
        sViewsWithIds.put(R.id.ivDownloadCompleted, 18);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public ItemAlarmMessageListviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: R.id.tv_msg_type maps to slot 4, and the constructor below casts bindings[4] to
        // TextView and passes it as messageTypeText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public ItemAlarmMessageListviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 observed local fields agrees with onFieldChange returning false. The cast order
        // follows the parent's parameters, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garviza.common.view.CircleProgress) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[13]
            , (android.view.View) bindings[11]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapBindings has used it; setRootTag then ties this binding
        // to the root view, so a later lookup finds it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts dirty, so the first scheduled rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit suffices with no variables to track. The lock pairs with
                // executeBindings, which writes the same field.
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
        // Accepts any id without storing anything, since no variables are declared.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Updates no view; the only effect is that hasPendingBindings turns false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
