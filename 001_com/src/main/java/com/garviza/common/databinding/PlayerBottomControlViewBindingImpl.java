/*
 * Concrete binding for player_bottom_control_view. It maps the inflated hierarchy into a
 * seven-slot array by view id, passes the slots to the abstract class, and keeps a single dirty
 * bit. The layout has no variables or observed fields, so executing bindings only marks it clean.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public class PlayerBottomControlViewBindingImpl extends PlayerBottomControlViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, so the six ids take slots 1 to 6 and mapBindings is asked for 7.
     * Changing an id's slot means changing the matching cast in the constructor as well.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_control, 1);
        sViewsWithIds.put(R.id.ll_seekbar, 2);
        sViewsWithIds.put(R.id.clips_seek_bar, 3);
        sViewsWithIds.put(R.id.tv_now_time, 4);
        sViewsWithIds.put(R.id.tv_total_time, 5);
        sViewsWithIds.put(R.id.right_control, 6);
    }

    /**
     * Begins with all bits set, then the constructor's invalidateAll sets it to 0x1.
     */
    public long mDirtyFlags = -1L;

    public PlayerBottomControlViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public PlayerBottomControlViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as localFieldCount because nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[3]
            , (com.garviza.common.view.PlayerLeftControlView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.garviza.common.view.PlayerRightControlView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Removes the marker tag that mapBindings read from the root, then records this binding on
        // the root so it can be found from the view.
        this.rootLayout.setTag(null);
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
        return false;
    }

    /**
     * Clearing the flag is the whole rebind, since no expressions are bound.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
