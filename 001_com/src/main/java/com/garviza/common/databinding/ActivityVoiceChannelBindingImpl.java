/*
 * Supplies the working binding for activity_voice_channel. mapBindings fills a 6-slot array with
 * the root LinearLayout in slot 0, the title bar binding in slot 1 and four views with ids in
 * slots 2 to 5. No variables are declared, so mDirtyFlags only records a full invalidation (0x2)
 * and title bar changes (0x1). The constructor calls invalidateAll to schedule the first pass.
 * executeBindings clears the flags and forwards that pass to the title bar.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityVoiceChannelBindingImpl extends ActivityVoiceChannelBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 includes the titlebar layout into slot 1; 6 is the slot count shared with
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[]{"titlebar"},
            new int[]{1},
            new int[]{R.layout.titlebar});
        // Four ids fill slots 2 to 5, and with slots 0 and 1 that makes 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ir_night_main, 2);
        sViewsWithIds.put(R.id.channel_media, 3);
        sViewsWithIds.put(R.id.channel_media2, 4);
        sViewsWithIds.put(R.id.channel_phone, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityVoiceChannelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityVoiceChannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order: the three checkboxes from slots 3, 4 and 5,
        // irNightMain from slot 2 and titlebar from slot 1.
        super(bindingComponent, root, 1
            , (com.garviza.common.view.SingleCheckbox) bindings[3]
            , (com.garviza.common.view.SingleCheckbox) bindings[4]
            , (com.garviza.common.view.SingleCheckbox) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            );
        // The root here is a LinearLayout, while the two voice aides layouts use a
        // ConstraintLayout root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag read during mapping; setRootTag then attaches this binding to root.
        this.mboundView0.setTag(null);
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Called after titlebar is set, since invalidateAll uses it and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 1 (0x2), dropping the initial all-ones value.
                mDirtyFlags = 0x2L;
        }
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock, then the title bar is asked.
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
        // No variables exist for this layout, so every variableId is reported as set and nothing
        // is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the title bar the same lifecycle owner.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding TitlebarBinding, int fieldId) {
        // Sets bit 0 only for a whole-child change (BindingVariables._all), and returns true so
        // that a rebind is requested.
        if (fieldId == BindingVariables._all) {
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
            // Resetting first keeps any change recorded during the pass pending for the next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titlebar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
