/*
 * Concrete binding for the VoIP layout. It has no includes and eleven views with ids, so
 * mapBindings fills twelve slots: the root LinearLayout at 0 and the listed views at 1 to 11. The
 * constructor passes them to the superclass in its parameter order, drops the root's tag, attaches
 * this binding to the root view and calls invalidateAll. No variables or observed fields exist, so
 * the only dirty bit is 0x1 from invalidateAll. executeBindings merely clears it without touching
 * any view.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityVoipCommonBindingImpl extends ActivityVoipCommonBinding   {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null tells mapBindings there are no included layouts to turn into nested bindings.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.common.R.id.tv_voip_dev_name, 1);
        sViewsWithIds.put(com.garviza.common.R.id.call_status, 2);
        sViewsWithIds.put(com.garviza.common.R.id.first_control, 3);
        sViewsWithIds.put(com.garviza.common.R.id.fl_parent, 4);
        sViewsWithIds.put(com.garviza.common.R.id.live_container, 5);
        sViewsWithIds.put(com.garviza.common.R.id.calling_layout, 6);
        sViewsWithIds.put(com.garviza.common.R.id.img_calling_mute, 7);
        sViewsWithIds.put(com.garviza.common.R.id.img_calling_hangup, 8);
        sViewsWithIds.put(com.garviza.common.R.id.before_call_layout, 9);
        sViewsWithIds.put(com.garviza.common.R.id.img_hangup, 10);
        sViewsWithIds.put(com.garviza.common.R.id.img_accept, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    public long mDirtyFlags = -1;

    public ActivityVoipCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus the eleven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityVoipCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing is observed; onFieldChange therefore always returns false.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root in slot 0.
        this.rootLayout.setTag(null);
        // Records this binding on the root view so that a later lookup of that view returns this
        // instance.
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

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
