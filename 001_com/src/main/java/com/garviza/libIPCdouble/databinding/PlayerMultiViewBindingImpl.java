/*
 * Concrete binding for player_multi_view. mapBindings fills an 11-slot array, and the constructor
 * casts each slot to its field. Slots 0 to 7 come from views carrying binding tags, and slots 8 to
 * 10 come from the three views listed by id in sViewsWithIds. The layout has no variables, so the
 * one dirty bit only records that a rebind was requested, and executeBindings just clears it.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;

public class PlayerMultiViewBindingImpl extends PlayerMultiViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no binding tags, so mapBindings finds them by id. Slots 8, 9
        // and 10 become arrowLeft, arrowRight and expendArrow.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow_left, 8);
        sViewsWithIds.put(R.id.arrow_right, 9);
        sViewsWithIds.put(R.id.expend_arrow, 10);
    }

    public PlayerMultiViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent
            bindingComponent, @NonNull View[] root) {
        // 11 is the size of the bindings array, covering slots 0 to 10. root is an array, and the
        // other constructor makes root[0] the binding's root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public PlayerMultiViewBindingImpl(androidx.databinding.DataBindingComponent
                                               bindingComponent, View[] root, Object[] bindings) {
        // 0 observable local fields, because the layout binds no variables.
        super(bindingComponent, root[0], 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.view.View) bindings[5]
                , (android.widget.FrameLayout) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (com.garviza.ipcdouble.view.SnapPlayerView) bindings[0]
                , (com.garviza.ipcdouble.view.SnapPlayerView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                );
        // mapBindings located these views by their binding tags, so the tags are reset to null.
        // The three arrow views were found by id and carry no binding tag, so they are left alone.
        this.mainLayout.setTag(null);
        this.divider.setTag(null);
        this.expandPlayerButton.setTag(null);
        this.guideline.setTag(null);
        this.player1.setTag(null);
        this.player2.setTag(null);
        this.tvDevChannel1.setTag(null);
        this.tvDevChannel2.setTag(null);
        // Tags the root views with this binding so that later bind calls on the same views can
        // find it.
        setRootTag(root);
        // Queues the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means invalidateAll has run but executeBindings has not cleared the
            // flags yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to push into the views, so a binding pass only marks the binding as up to
            // date.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
