/*
 * Binds the record fragment's views to typed fields and has no data expressions. The constructor
 * collects the views into an array, passes them to the superclass, tags the root and sets one
 * dirty bit so that a rebind is requested. Later, executeBindings only clears that bit, so
 * hasPendingBindings turns false after the first pass.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.RecordTipsView;
import com.garviza.libIPCdouble.R;
import com.zendanor.timeaxisview.MultiAxisTimelineView;

public class FragmentLocalRecordDoubleBindingImpl extends FragmentLocalRecordDoubleBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is kept for the
        // root, so these ids fill slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.time_line_view, 1);
        sViewsWithIds.put(R.id.ll_amplify_and_reduce, 2);
        sViewsWithIds.put(R.id.iv_amplify, 3);
        sViewsWithIds.put(R.id.iv_reduce, 4);
        sViewsWithIds.put(R.id.iv_record_type_color_help, 5);
        sViewsWithIds.put(R.id.recordTipsView, 6);
        sViewsWithIds.put(R.id.tv_tips, 7);
    }
    @NonNull
    public final RelativeLayout mboundView0;
    public long mDirtyFlags = -1L;

    public FragmentLocalRecordDoubleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is the highest slot, 7, plus one. Adding an id to the table needs a larger
        // count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes,
                sViewsWithIds));
    }

    public FragmentLocalRecordDoubleBindingImpl(
            DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The casts follow the table above: slot 3 (iv_amplify) becomes the first ImageView
        // argument and slot 1 becomes the timeline view. A mismatched slot throws
        // ClassCastException here. Zero local fields are observed.
        super(bindingComponent, root, 0, (ImageView) bindings[3],
                (AppCompatImageView) bindings[5],
                (ImageView) bindings[4], (LinearLayout) bindings[2],
                (RecordTipsView) bindings[6],
                (MultiAxisTimelineView) bindings[1],
                (TextView) bindings[7]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root view's binding tag is cleared, and then setRootTag stores this binding on root
        // so that it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the -1 set by the field initializer with bit 0x1 and asks for a first rebind.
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
        // Returns true for any id and stores nothing.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
