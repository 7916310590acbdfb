/*
 * Ties the record-video center-menu layout to typed view fields. The static table gives each view
 * id a slot. The two-argument constructor has mapBindings fill 14 slots from the view tree, and
 * the array constructor passes those slots to the parent and keeps slot 0 as the root. No
 * variables or observed fields exist, so a rebind only clears the dirty flag.
 */
package com.garviza.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.R;

public class LayoutRecordVideoFragmentCenterMenuBindingImpl extends LayoutRecordVideoFragmentCenterMenuBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 belongs to the root, so the ids take 1 through 13, and each number must match the
        // index cast in the array constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_screenshot_, 1);
        sViewsWithIds.put(R.id.ll_screenshot_, 2);
        sViewsWithIds.put(R.id.btn_screenshot_, 3);
        sViewsWithIds.put(R.id.tv_screenshot_, 4);
        sViewsWithIds.put(R.id.rl_record_, 5);
        sViewsWithIds.put(R.id.ll_record_, 6);
        sViewsWithIds.put(R.id.iv_record_, 7);
        sViewsWithIds.put(R.id.rl_download_, 8);
        sViewsWithIds.put(R.id.ll_download, 9);
        sViewsWithIds.put(R.id.download_message_image, 10);
        sViewsWithIds.put(R.id.message_down_view, 11);
        sViewsWithIds.put(R.id.tv_download_, 12);
        sViewsWithIds.put(R.id.cancel_download, 13);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public LayoutRecordVideoFragmentCenterMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public LayoutRecordVideoFragmentCenterMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. Slot 11, registered for
        // message_down_view, is the one cast to CircleProgress, and a wrong index would raise
        // ClassCastException or bind the wrong view. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garviza.common.view.CircleProgress) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag left from mapping, and setRootTag then records this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending, and the lock keeps this write apart
                // from hasPendingBindings and executeBindings.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
