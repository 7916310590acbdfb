/*
 * Builds the binding for player_right_control_view by mapping the inflated tree into a 13-slot
 * array and handing the slots to the base constructor as typed views. The layout has no bound
 * expressions, so the dirty-flag cycle is minimal. The constructor's invalidateAll sets bit 0x1
 * and requests a rebind, and executeBindings only clears the flags without touching any view. As a
 * result, hasPendingBindings reports true from construction until that first pass runs.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public class PlayerRightControlViewBindingImpl extends PlayerRightControlViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_right_container, 1);
        sViewsWithIds.put(R.id.btn_quick_reply, 2);
        sViewsWithIds.put(R.id.btn_voice, 3);
        sViewsWithIds.put(R.id.btn_talk, 4);
        sViewsWithIds.put(R.id.btn_channel, 5);
        sViewsWithIds.put(R.id.btn_ptz, 6);
        sViewsWithIds.put(R.id.btn_download, 7);
        sViewsWithIds.put(R.id.btn_screenshot, 8);
        sViewsWithIds.put(R.id.btn_record, 9);
        sViewsWithIds.put(R.id.btn_quality, 10);
        sViewsWithIds.put(R.id.btn_pip, 11);
        sViewsWithIds.put(R.id.btn_fullscreen, 12);
    }

    public PlayerRightControlViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public PlayerRightControlViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (ImageView) bindings[12]
            , (ImageView) bindings[11]
            , (ImageView) bindings[6]
            , (ImageView) bindings[10]
            , (ImageView) bindings[2]
            , (ImageView) bindings[9]
            , (ImageView) bindings[8]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[1]
            , (FrameLayout) bindings[0]
            );
        // Only the root, the one view not found by ID, has its tag reset to null.
        this.rootFrame.setTag(null);
        // Records this binding on the root so DataBindingUtil can find it from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns false. With a local field count of 0, no field listeners are registered for this
        // binding.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so clearing the bits is the whole pass and makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
