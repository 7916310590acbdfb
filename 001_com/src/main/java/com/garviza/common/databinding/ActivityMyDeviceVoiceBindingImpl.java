/*
 * Concrete data binding for activity_my_device_voice: it maps the inflated tree into a slot array,
 * hands the slots to the base class and tracks which of its three included bindings changed. The
 * views take seven slots: slot 0 is the root, slots 1 and 2 hold includes, slots 3 to 5 are the
 * included bindings and slot 6 is the record text. A reported change sets a bit in mDirtyFlags,
 * invalidateAll marks a full rebind, and executeBindings clears the bits and forwards pending work
 * to each include. Every access to mDirtyFlags is inside synchronized(this).
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public class ActivityMyDeviceVoiceBindingImpl extends ActivityMyDeviceVoiceBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots; each setIncludes call names the slot of the parent view (0, 1, 2) and the
        // slot that receives the included binding (3, 4, 5), matching the casts in the
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {3},
            new int[] {R.layout.titlebar});
        sIncludes.setIncludes(1, 
            new String[] {"layout_empty_view"},
            new int[] {4},
            new int[] {R.layout.layout_empty_view});
        sIncludes.setIncludes(2, 
            new String[] {"device_voice_popup_bar"},
            new int[] {5},
            new int[] {R.layout.device_voice_popup_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only one plain view is found by id, and it lands in slot 6, the AppCompatTextView passed
        // as recordNewVoiceText.
        sViewsWithIds.put(R.id.tv_record_new_voice, 6);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ActivityMyDeviceVoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 7-entry array from the two tables above before the
        // three-argument constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityMyDeviceVoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed fields, one per included binding, numbered 0 to 2 as
        // onFieldChange expects.
        super(bindingComponent, root, 3
            , (com.garviza.common.databinding.DeviceVoicePopupBarBinding) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.garviza.common.databinding.LayoutEmptyViewBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        setContainedBinding(this.devicePopupBar);
        // setTag(null) clears the tag each of these views carried from the layout; the included
        // bindings are linked to this one through setContainedBinding instead.
        this.contentLayout.setTag(null);
        setContainedBinding(this.emptyView);
        this.constraintLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titlebar);
        // The root tag and invalidateAll come last, once every field is set, because invalidateAll
        // calls into all three included bindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with flag 3 alone; at construction this turns the all-ones
                // start value into 0x8. The includes are invalidated separately because they keep
                // their own flags.
                mDirtyFlags = 0x8L;
        }
        titlebar.invalidateAll();
        emptyView.invalidateAll();
        devicePopupBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if any local bit is set or any include still has some; the checks
        // stop at the first true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        if (devicePopupBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is pushed down to each include so their own observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
        devicePopupBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the count of 3 given to super: 0 popup bar, 1 empty view, 2
        // titlebar; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDevicePopupBar((com.garviza.common.databinding.DeviceVoicePopupBarBinding) object, fieldId);
            case 1 :
                return onChangeEmptyView((com.garviza.common.databinding.LayoutEmptyViewBinding) object, fieldId);
            case 2 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeDevicePopupBar(com.garviza.common.databinding.DeviceVoicePopupBarBinding DevicePopupBar, int fieldId) {
        // Only the _all field id marks this include dirty, so a popup bar change from a clean
        // state leaves mDirtyFlags at 0x1; other ids return false.
        if (fieldId == com.lanlevio.adapter.lemon.BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeEmptyView(com.garviza.common.databinding.LayoutEmptyViewBinding EmptyView, int fieldId) {
        if (fieldId == com.lanlevio.adapter.lemon.BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        if (fieldId == com.lanlevio.adapter.lemon.BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Bits are cleared before the work runs, so a change raised during the calls below
            // sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titlebar);
        executeBindingsOn(emptyView);
        executeBindingsOn(devicePopupBar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): devicePopupBar
        flag 1 (0x2L): emptyView
        flag 2 (0x4L): titlebar
        flag 3 (0x8L): null
    flag mapping end*/
}
