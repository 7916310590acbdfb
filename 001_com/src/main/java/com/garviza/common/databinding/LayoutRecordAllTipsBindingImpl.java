/*
 * Concrete binding for the record tips layout, where a RelativeLayout root holds five included
 * sub-layouts and no variables of its own. The constructor maps the inflated tree into a six-slot
 * array, wires each included binding in as a child, and then marks everything dirty. After that,
 * invalidateAll, setLifecycleOwner, hasPendingBindings and executeBindings are each forwarded to
 * all five children. dirtyFlags records which child reported a change, with one bit per child plus
 * one bit for a full refresh.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanlevio.adapter.lemon.BindingVariables;

public class LayoutRecordAllTipsBindingImpl extends LayoutRecordAllTipsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: index 0 is the root, and indices 1 to 5 hold the included bindings in the
        // order listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Declares that the view in slot 0 contains the five includes. The three arrays run in
        // parallel: the first name, slot 1 and the first layout id all describe the same include,
        // so reordering one array alone would put the wrong binding in a slot.
        sIncludes.setIncludes(0, 
            new String[] {"layout_record_pic_text", "layout_loading", "layout_record_tip_retry", "cloud_not_open_layout_new", "layout_record_pic_text_text_btn"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {com.garviza.common.R.layout.layout_record_pic_text, com.garviza.common.R.layout.layout_loading, com.garviza.common.R.layout.layout_record_tip_retry, com.garviza.common.R.layout.cloud_not_open_layout_new, com.garviza.common.R.layout.layout_record_pic_text_text_btn});
        // No plain child views are looked up by id; only the root and the includes are mapped.
        sViewsWithIds = null;
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public LayoutRecordAllTipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills the array using sIncludes, and the second
        // constructor then casts each slot to its type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public LayoutRecordAllTipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local field slots, one per included binding, matching ids 0 to 4
        // in onFieldChange. The array indices here must match the slots set in sIncludes; for
        // example, slot 4 is cloud_not_open_layout_new.
        super(bindingComponent, root, 5
            , (com.garviza.common.databinding.CloudNotOpenLayoutNewBinding) bindings[4]
            , (com.garviza.common.databinding.LayoutLoadingBinding) bindings[2]
            , (com.garviza.common.databinding.LayoutRecordTipRetryBinding) bindings[3]
            , (com.garviza.common.databinding.LayoutRecordPicTextBinding) bindings[1]
            , (com.garviza.common.databinding.LayoutRecordPicTextTextBtnBinding) bindings[5]
            );
        // Registers each include as contained in this binding, so that its rebind requests are
        // routed through this one.
        setContainedBinding(this.cloudNotOpenLayout);
        setContainedBinding(this.loading);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root, leaving the view's tag free.
        this.rootLayout.setTag(null);
        setContainedBinding(this.tipRetry);
        setContainedBinding(this.picText);
        setContainedBinding(this.picTextTextBtn);
        // Stores this binding on the root view so that later lookups of that view return it.
        setRootTag(root);
        // Runs last because invalidateAll dereferences every included binding, so all fields must
        // already be set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 is the full-refresh bit, so any per-child bits set
                // earlier are dropped.
                dirtyFlags = 0x20L;
        }
        picText.invalidateAll();
        loading.invalidateAll();
        tipRetry.invalidateAll();
        cloudNotOpenLayout.invalidateAll();
        picTextTextBtn.invalidateAll();
        // Schedules executeBindings to run later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock. Children are asked afterwards, outside the lock, and
        // the first child with pending work ends the search.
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
        if (cloudNotOpenLayout.hasPendingBindings()) {
            return true;
        }
        if (picTextTextBtn.hasPendingBindings()) {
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
        // Forwards the owner so that every included binding observes the same lifecycle as this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        picText.setLifecycleOwner(lifecycleOwner);
        loading.setLifecycleOwner(lifecycleOwner);
        tipRetry.setLifecycleOwner(lifecycleOwner);
        cloudNotOpenLayout.setLifecycleOwner(lifecycleOwner);
        picTextTextBtn.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId uses a numbering that differs from the bindings array slots. For example,
        // id 0 is tipRetry here, but tipRetry sits in array slot 3.
        switch (localFieldId) {
            case 0 :
                return onTipRetryChanged((com.garviza.common.databinding.LayoutRecordTipRetryBinding) object, fieldId);
            case 1 :
                return onLoadingChanged((com.garviza.common.databinding.LayoutLoadingBinding) object, fieldId);
            case 2 :
                return onPicTextTextBtnChanged((com.garviza.common.databinding.LayoutRecordPicTextTextBtnBinding) object, fieldId);
            case 3 :
                return onPicTextChanged((com.garviza.common.databinding.LayoutRecordPicTextBinding) object, fieldId);
            case 4 :
                return onCloudNotOpenChanged((com.garviza.common.databinding.CloudNotOpenLayoutNewBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onTipRetryChanged(LayoutRecordTipRetryBinding picText, int fieldId) {
        // Only a whole-object change of the include sets its bit. Any other field id returns
        // false, which tells the caller nothing needs rebinding.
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
    public final boolean onPicTextTextBtnChanged(LayoutRecordPicTextTextBtnBinding picText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPicTextChanged(LayoutRecordPicTextBinding picText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onCloudNotOpenChanged(CloudNotOpenLayoutNewBinding picText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared first, so a change reported while the children run sets a fresh
            // bit and is not lost.
            this.dirtyFlags = 0;
        }
        // Every child is executed whichever bit was set, always in this order: picText, loading,
        // tipRetry, cloudNotOpenLayout, picTextTextBtn.
        executeBindingsOn(picText);
        executeBindingsOn(loading);
        executeBindingsOn(tipRetry);
        executeBindingsOn(cloudNotOpenLayout);
        executeBindingsOn(picTextTextBtn);
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tipRetry
        flag 1 (0x2L): loading
        flag 2 (0x4L): picTextTextBtn
        flag 3 (0x8L): picText
        flag 4 (0x10L): cloudNotOpen
        flag 5 (0x20L): null
    flag mapping end*/
}
