/*
 * Builds the quick-reply binding. Static tables place the title bar and voice popup bar includes,
 * plus two plain views, into slots that mapBindings fills, and the constructor casts them into the
 * parent's fields. Both included bindings are registered as contained children. Invalidation,
 * pending checks, execution and lifecycle owner changes pass down to them, and their reported
 * changes set this binding's dirty bits through onFieldChange.
 */
package com.garviza.doorbell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.doorbell.R;
import com.lanlevio.adapter.lemon.BR;

public class ActivityQuickReplyBindingImpl extends ActivityQuickReplyBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root at 0, the inner layout at 1, the title bar at 2, the voice popup bar
        // at 3, the fragment container at 4 and the add-reply text at 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The first argument is the parent slot: the title bar include sits directly in the root
        // (slot 0), and its binding lands in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {2},
            new int[] {com.garviza.common.R.layout.titlebar});
        // The voice popup bar include sits inside slot 1, the inner ConstraintLayout, and its
        // binding lands in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"device_voice_popup_bar"},
            new int[] {3},
            new int[] {com.garviza.common.R.layout.device_voice_popup_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 4);
        sViewsWithIds.put(R.id.add_reply, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityQuickReplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityQuickReplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 is voicePopupBar and 1 is titlebar, matching the switch in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[5]
            , (com.garviza.common.databinding.DeviceVoicePopupBarBinding) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[2]
            );
        // Marks this binding as the child's container, so the child's rebind requests go through
        // this binding.
        setContainedBinding(this.voicePopupBar);
        this.rootLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titlebar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is this binding's own flag; bits 0x1 and 0x2 are set only when a child
                // reports a change.
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated too, so they have pending work when executeBindings runs them.
        titlebar.invalidateAll();
        voicePopupBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks its own flags first, then each child; pending work in any of them counts.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        if (voicePopupBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing and returns true for any id.
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared first, then each child's pending bindings run through
            // executeBindingsOn.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titlebar);
        executeBindingsOn(voicePopupBar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): voicePopupBar
        flag 1 (0x2L): titlebar
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other field id returns false, leaving the flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeVoicePopupBar((com.garviza.common.databinding.DeviceVoicePopupBarBinding) object, fieldId);
            case 1 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVoicePopupBar(com.garviza.common.databinding.DeviceVoicePopupBarBinding VoicePopupBar, int fieldId) {
        // Only BR._all, which means the whole child changed, marks this binding dirty; any other
        // field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        // Example: the title bar reports BR._all as local field 1, so mDirtyFlags gets 0x2 and
        // true is returned.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to both children so they observe under the same lifecycle as this
        // binding.
        titlebar.setLifecycleOwner(lifecycleOwner);
        voicePopupBar.setLifecycleOwner(lifecycleOwner);
    }
}
