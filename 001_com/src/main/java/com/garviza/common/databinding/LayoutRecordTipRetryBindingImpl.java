/*
 * Connects layout_record_tip_retry, whose root is a ScrollView, to LayoutRecordTipRetryBinding. A
 * static id table places six views in slots 1 to 6, and mapBindings fills seven slots from the
 * inflated root. The constructor passes the slots to the base constructor in that constructor's
 * parameter order and keeps slot 0 as rootScrollView. No variables are bound, and a dirty flag
 * guarded by synchronized(this) is set by invalidateAll, checked by hasPendingBindings and cleared
 * by executeBindings.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;

public class LayoutRecordTipRetryBindingImpl extends LayoutRecordTipRetryBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers decide which array entry each view lands in. With slot 0 reserved for
        // the root, six ids need the seven slots passed below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_tag, 1);
        sViewsWithIds.put(R.id.iv_load_failed, 2);
        sViewsWithIds.put(R.id.layout_tag, 3);
        sViewsWithIds.put(R.id.sd_retry_tip, 4);
        sViewsWithIds.put(R.id.sd_retry, 5);
        sViewsWithIds.put(R.id.ll_reminder, 6);
    }
    @NonNull
    public final android.widget.ScrollView rootScrollView;

    public LayoutRecordTipRetryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public LayoutRecordTipRetryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced through the base parameters: slot 2 (iv_load_failed) becomes loadFailedImage,
        // slot 6 (ll_reminder) becomes reminderLayout, slot 5 (sd_retry) becomes retryButton, and
        // slot 4 (sd_retry_tip) becomes retryTipText.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[1]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        // This clears the root's tag left from mapping. setRootTag then lets the library find this
        // binding from the root view.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // The flag field's all-ones initial value is narrowed to bit 0 here, and a rebind is
        // requested, so the binding reports pending work until executeBindings runs.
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
        // The id and value are ignored, and the method still returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Executing updates no views and only resets the flag to 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
