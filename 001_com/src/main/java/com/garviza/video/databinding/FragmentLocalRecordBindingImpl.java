/*
 * Concrete binding for the local-record fragment layout. Five view ids map to array slots 1 to 5,
 * the constructor casts those slots into the superclass fields, and slot 0 is kept as the root
 * RelativeLayout. The layout has no variables and no observed fields, so the dirty flag only
 * records whether a bind is still pending.
 */
package com.garviza.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentLocalRecordBindingImpl extends FragmentLocalRecordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts, the id table alone fills the six slots: slot 0 for the root
        // and slots 1 to 5 for these ids.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.video.R.id.time_aixs_view, 1);
        sViewsWithIds.put(com.garviza.video.R.id.ll_amplify_and_reduce, 2);
        sViewsWithIds.put(com.garviza.video.R.id.iv_amplify, 3);
        sViewsWithIds.put(com.garviza.video.R.id.iv_reduce, 4);
        sViewsWithIds.put(com.garviza.video.R.id.recordTipsView, 5);
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public FragmentLocalRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentLocalRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange below never reports a change.
        // Slot 1, found by time_aixs_view, becomes the time axis view argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garviza.common.view.RecordTipsView) bindings[5]
            , (com.zendanor.timeaxisview.VideoTimeAxisViewV2) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the first bind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requests a pass of executeBindings, which here only clears the flag.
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
        // No variables are declared, so nothing is stored and every id is reported as set.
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
            // Nothing in this layout is bound to data, so clearing the flag is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
