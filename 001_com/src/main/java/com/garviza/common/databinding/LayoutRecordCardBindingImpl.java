/*
 * Concrete binding for the record card layout, whose RelativeLayout root holds three included
 * sub-layouts plus a top bar, a title and a list found by id. The constructor fills a seven-slot
 * array from the inflated tree, hands the resolved views to the base class, registers the three
 * includes as children and marks everything dirty. invalidateAll, setLifecycleOwner,
 * hasPendingBindings and executeBindings then fan out to picText, loading and tipRetry. dirtyFlags
 * keeps one bit per include plus a full-refresh bit.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class LayoutRecordCardBindingImpl extends LayoutRecordCardBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 to 3 are the includes, and 4 to 6 are the views listed in
        // sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The three arrays are parallel: position 0 in each describes layout_record_pic_text going
        // to slot 1, so the arrays must be edited together.
        sIncludes.setIncludes(0, 
            new String[] {"layout_record_pic_text", "layout_loading", "layout_record_tip_retry"},
            new int[] {1, 2, 3},
            new int[] {com.garviza.common.R.layout.layout_record_pic_text, com.garviza.common.R.layout.layout_loading, com.garviza.common.R.layout.layout_record_tip_retry});
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to slots. tvTitle lands in slot 5, which the constructor passes on as
        // title.
        sViewsWithIds.put(R.id.layout_top, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.recycle_view, 6);
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public LayoutRecordCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public LayoutRecordCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local field slots, one per include, matching ids 0 to 2 in
        // onFieldChange. The plain views in slots 4 to 6 are not observed.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[4]
            , (com.garviza.common.databinding.LayoutLoadingBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.garviza.common.databinding.LayoutRecordTipRetryBinding) bindings[3]
            , (com.garviza.widgets.HmTextView) bindings[5]
            , (com.garviza.common.databinding.LayoutRecordPicTextBinding) bindings[1]
            );
        // Only the three includes are registered as contained; layoutTop, title and recycleView
        // are plain views with nothing to register.
        setContainedBinding(this.loading);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.tipRetry);
        setContainedBinding(this.picText);
        setRootTag(root);
        // Called last so that every field read by invalidateAll is already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and assignment drops any per-include bits already
                // set.
                dirtyFlags = 0x8L;
        }
        picText.invalidateAll();
        loading.invalidateAll();
        tipRetry.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock, then each include in turn; the first one with
        // pending work returns true.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (picText.hasPendingBindings()) {
            return true;
        }
        if (loading.hasPendingBindings()) {
            return true;
        }
        if (tipRetry.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        picText.setLifecycleOwner(lifecycleOwner);
        loading.setLifecycleOwner(lifecycleOwner);
        tipRetry.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids are observer slots, not array slots: id 2 is picText, even though picText sits
        // in array slot 1.
        switch (localFieldId) {
            case 0 :
                return onTipRetryChanged((com.garviza.common.databinding.LayoutRecordTipRetryBinding) object, fieldId);
            case 1 :
                return onLoadingChanged((com.garviza.common.databinding.LayoutLoadingBinding) object, fieldId);
            case 2 :
                return onPicTextChanged((com.garviza.common.databinding.LayoutRecordPicTextBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onTipRetryChanged(LayoutRecordTipRetryBinding picText, int fieldId) {
        // Marks only whole-include changes. Other field ids return false and leave the flags
        // untouched.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLoadingChanged(LayoutLoadingBinding picText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPicTextChanged(LayoutRecordPicTextBinding picText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared before the includes run, so a change raised during execution stays recorded.
            this.dirtyFlags = 0;
        }
        // All three includes run every time, whichever bit was set.
        executeBindingsOn(picText);
        executeBindingsOn(loading);
        executeBindingsOn(tipRetry);
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tipRetry
        flag 1 (0x2L): loading
        flag 2 (0x4L): picText
        flag 3 (0x8L): null
    flag mapping end*/
}
