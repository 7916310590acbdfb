/*
 * Resolves the message-record layout into a two-slot array, with slot 0 holding the root
 * RelativeLayout and slot 1 the included message-content binding, and hands both to the parent
 * constructor. It has no expressions of its own. mDirtyFlags records whether the included binding
 * changed (0x1) or everything was invalidated (0x2), and executeBindings clears the flags and runs
 * only the included binding. Invalidation and the lifecycle owner are likewise passed on to that
 * child.
 */
package com.garviza.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanlevio.adapter.lemon.BR;

public class FragmentIpcMessageRecordBindingImpl extends FragmentIpcMessageRecordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The root in slot 0 hosts layout_message_content_new, whose binding fills slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_message_content_new"},
            new int[] {1},
            new int[] {com.garviza.video.R.layout.layout_message_content_new});
        // No view is looked up by id; both slots come from the root and the include.
        sViewsWithIds = null;
    }

    public FragmentIpcMessageRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public FragmentIpcMessageRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the included binding observed slot 0, the only id
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.garviza.video.databinding.LayoutMessageContentNewBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        setContainedBinding(this.messageContent);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The first pass then covers this binding and its child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: 0x2 alone marks everything pending and drops
                // an earlier 0x1.
                mDirtyFlags = 0x2L;
        }
        messageContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no bits set here, the answer depends on the included binding.
        if (messageContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        messageContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids other than 0 report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMessageContent((com.garviza.video.databinding.LayoutMessageContentNewBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeMessageContent(com.garviza.video.databinding.LayoutMessageContentNewBinding MessageContent, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; any other field id of the child
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the child runs, so a change arriving during the pass
            // keeps its bit for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(messageContent);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageContent
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
