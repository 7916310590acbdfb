/*
 * Fills ActivityVoiceChannelBinding from an inflated layout of six slots: a LinearLayout root, the
 * titlebar include and four views found by id. The constructor maps and unpacks the slots, links
 * the titlebar and calls invalidateAll. After that, a two-bit dirty word decides
 * hasPendingBindings; invalidateAll and titlebar changes set it, and executeBindings clears it.
 * Each pass only runs the titlebar's pending bindings.
 */
package com.garviza.video.plugin.databinding;

import com.garviza.common.databinding.TitlebarBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.video.plugin.BR;

public class ActivityVoiceChannelBindingImpl extends ActivityVoiceChannelBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root is 0, the titlebar is 1, and the ids take slots 2 to 5; the count
        // given to mapBindings must match.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] { com.garviza.video.plugin.R.layout.titlebar});
        sViewsWithIds = new android.util.SparseIntArray();
        // ir_night_main in slot 2 becomes the mainLayout field.
        sViewsWithIds.put(com.garviza.video.plugin.R.id.ir_night_main, 2);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.channel_media, 3);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.channel_media2, 4);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.channel_phone, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityVoiceChannelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityVoiceChannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three checkboxes come from slots 3, 4 and 5, in the field order media, media2,
        // phone.
        super(bindingComponent, root, 1
            , (com.garviza.common.view.SingleCheckbox) bindings[3]
            , (com.garviza.common.view.SingleCheckbox) bindings[4]
            , (com.garviza.common.view.SingleCheckbox) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // This drops the tag that marked this root for mapBindings; setRootTag then attaches the
        // binding to root.
        this.mboundView0.setTag(null);
        setContainedBinding(this.titlebar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any titlebar bit, and executeBindings never tests
                // single bits, so all that matters is that the word is nonzero.
                mDirtyFlags = 0x2L;
        }
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the titlebar, the only observed field.
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        // For example, 0x2 | 0x1 gives 0x3 after a full titlebar change, and the true result asks
        // for a rebind.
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
            // The word is cleared before the titlebar runs, so changes made during that pass mark
            // the word again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titlebar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
