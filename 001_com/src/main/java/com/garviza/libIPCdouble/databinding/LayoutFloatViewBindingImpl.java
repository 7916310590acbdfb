/*
 * Collects the floating window's nine views from the inflated tree and hands them to the
 * superclass. With no expressions, the binding work is one dirty bit that invalidateAll sets and
 * executeBindings clears.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.ipcdouble.view.MultiPlayerView;
import com.garviza.ipcdouble.view.PlayStatusView;
import com.garviza.libIPCdouble.R;

public class LayoutFloatViewBindingImpl extends LayoutFloatViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The ids fill slots 1 to 8 and slot 0 is the root, which is why mapBindings is given 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_view, 1);
        sViewsWithIds.put(R.id.iv_pause_or_resume, 2);
        sViewsWithIds.put(R.id.iv_voice, 3);
        sViewsWithIds.put(R.id.iv_select_channel, 4);
        sViewsWithIds.put(R.id.group_icon_list, 5);
        sViewsWithIds.put(R.id.play_status_view, 6);
        sViewsWithIds.put(R.id.close_window, 7);
        sViewsWithIds.put(R.id.iv_pip, 8);
    }
    public long mDirtyFlags = -1L;

    public LayoutFloatViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes,
                sViewsWithIds));
    }

    public LayoutFloatViewBindingImpl(
            DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 0, the root, goes straight into rootLayout, so no separate root field is kept here.
        // Slot 7 (close_window) becomes closeWindow and slot 8 (iv_pip) becomes ivPip.
        super(bindingComponent, root, 0, (ImageView) bindings[7],
                (Group) bindings[5],
                (ImageView) bindings[2], (ImageView) bindings[8],
                (ImageView) bindings[4], (ImageView) bindings[3],
                (ConstraintLayout) bindings[0],
                (PlayStatusView) bindings[6],
                (MultiPlayerView) bindings[1]);
        // Clears the root's binding tag, and then setRootTag stores this binding on root so that
        // it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with 0x1 and asks for a first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // There are no observable fields, so every change report is ignored.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, and no view is written.
            mDirtyFlags = 0;
        }
    }
}
