/*
 * Concrete binding for the voice-select screen, with five slots. Slot 0 is the root
 * ConstraintLayout kept in rootLayout8, and slot 1 is the ConstraintLayout handed to the
 * superclass as rootLayout. Slots 2 and 3 receive the titlebar and empty-view bindings, and slot 4
 * is tv_record_new_voice. Both nested bindings are linked as contained, invalidated, rebuilt and
 * given the lifecycle owner together with this binding. mDirtyFlags gives one bit per nested
 * binding by local id (0x1 for the empty view, 0x2 for the titlebar) and 0x4 for a full
 * invalidation.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityVoiceSelectBindingImpl extends ActivityVoiceSelectBinding   {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The first argument of setIncludes is the slot of the parent view: the titlebar sits
        // inside slot 0 and the empty view inside slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {2},
            new int[] {com.garviza.common.R.layout.titlebar});
        sIncludes.setIncludes(1, 
            new String[] {"layout_empty_view"},
            new int[] {3},
            new int[] {com.garviza.common.R.layout.layout_empty_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.common.R.id.tv_record_new_voice, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout8;
    public long mDirtyFlags = -1;

    public ActivityVoiceSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityVoiceSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.garviza.common.databinding.LayoutEmptyViewBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // The superclass constructor has already assigned rootLayout, so it can be used here.
        this.rootLayout.setTag(null);
        setContainedBinding(this.emptyViewBinding);
        this.rootLayout8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout8.setTag(null);
        setContainedBinding(this.titlebarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies above both nested-binding bits, so a full rebind is told apart from a
                // change in one include.
                mDirtyFlags = 0x4L;
        }
        titlebarBinding.invalidateAll();
        emptyViewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any bit set or either included binding still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titlebarBinding.hasPendingBindings()) {
            return true;
        }
        if (emptyViewBinding.hasPendingBindings()) {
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
        titlebarBinding.setLifecycleOwner(lifecycleOwner);
        emptyViewBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the empty view and 1 the titlebar; each change sets the bit 1 shifted left
        // by that id.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyViewBinding((com.garviza.common.databinding.LayoutEmptyViewBinding) object, fieldId);
            case 1 :
                return onChangeTitlebarBinding((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeEmptyViewBinding(com.garviza.common.databinding.LayoutEmptyViewBinding EmptyViewBinding, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitlebarBinding(com.garviza.common.databinding.TitlebarBinding TitlebarBinding, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears before executing so that changes arriving during execution set fresh bits.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titlebarBinding);
        executeBindingsOn(emptyViewBinding);
    }
}
