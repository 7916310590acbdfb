/*
 * Concrete binding for play_status_bar_view with no variables and no observed fields. The short
 * constructor maps the inflated tree into ten slots using the ID table. The long constructor casts
 * each slot into the field the parent constructor expects, clears the root tag and marks the
 * binding dirty. Binding work is limited to tracking mDirtyFlags under a lock on this:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public class PlayStatusBarViewBindingImpl extends PlayStatusBarViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot indices run from 1 to 9, and slot 0 is the root. The constructor casts by these
        // indices; for example, slot 9 is iv_hdr, which is passed first as ivHdr.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.play_type, 1);
        sViewsWithIds.put(R.id.tv_talking, 2);
        sViewsWithIds.put(R.id.tv_record_time, 3);
        sViewsWithIds.put(R.id.tv_cruising, 4);
        sViewsWithIds.put(R.id.tv_fun_recording, 5);
        sViewsWithIds.put(R.id.ll_cloud_clips_tip, 6);
        sViewsWithIds.put(R.id.tv_cloud_clips_tip, 7);
        sViewsWithIds.put(R.id.tv_free_time_len, 8);
        sViewsWithIds.put(R.id.iv_hdr, 9);
    }

    /**
     * Starts at -1 and is set to 1 by the constructor's invalidateAll call. It is cleared to 0 by
     * executeBindings, after which hasPendingBindings returns false.
     */
    public long mDirtyFlags = -1L;

    public PlayStatusBarViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the root plus the nine IDs in sViewsWithIds. Adding an ID to the table
        // needs this count raised to cover it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public PlayStatusBarViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // More of the slot order: tv_free_time_len is slot 8 and is passed seventh, as
        // freeTimeLen; tv_talking is slot 2 and is passed last, as tvTalking.
        super(bindingComponent, root, 0, (ImageView) bindings[9],
                (LinearLayout) bindings[6], (TextView) bindings[1],
                (ConstraintLayout) bindings[0], (TextView) bindings[7],
                (TextView) bindings[4], (TextView) bindings[8],
                (TextView) bindings[5], (TextView) bindings[3],
                (TextView) bindings[2]
        );

        // playTypeRoot is slot 0, the root itself. Its layout tag is cleared after mapping.
        playTypeRoot.setTag(null);

        // Called after the fields are assigned, so the root tag is set once the views are in
        // place. invalidateAll then marks the binding dirty.
        setRootTag(root);
        invalidateAll();
    }

    /** {@inheritDoc} */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts any variable id and value without storing anything or requesting a rebind.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, in line with the localFieldCount of 0 passed to the
        // parent.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the only work done. No view is changed by a rebind.
            mDirtyFlags = 0;
        }
    }

}
