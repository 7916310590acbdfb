/*
 * Fills ActivityVoiceAidesForCallBinding from an inflated layout with five slots: the root, the
 * titlebar include and three views found by id. Pending work is tracked in a two-bit dirty word,
 * which invalidateAll and titlebar changes set and executeBindings clears. All binding work
 * consists of running the titlebar's own pending bindings.
 */
package com.garviza.video.plugin.databinding;

import com.garviza.common.databinding.TitlebarBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.video.plugin.BR;

public class ActivityVoiceAidesForCallBindingImpl extends ActivityVoiceAidesForCallBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root is 0, the titlebar is 1, and the three ids take slots 2 to 4,
        // matching the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] { com.garviza.video.plugin.R.layout.titlebar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.video.plugin.R.id.voice_wakeup_item, 2);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.tv_voice_call_tip, 3);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.voice_reminder_item, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityVoiceAidesForCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityVoiceAidesForCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order: titlebar is slot 1, the tip text is
        // slot 3, the reminder is slot 4 and the wakeup item is slot 2.
        super(bindingComponent, root, 1
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[4]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[2]
            );
        // The root layout is kept as mboundView0, and the layout tag that mapBindings read from it
        // is cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // After this call the dirty word is 0x2 rather than its all-ones starting value, and a
        // first rebind has been requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Pending work inside the titlebar makes this binding pending too, even when its own word
        // is 0.
        if (titlebar.hasPendingBindings()) {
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
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        // For example, a BR._all change with 0x2 pending leaves 0x3 and returns true; any other
        // fieldId returns false and leaves the word unchanged.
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
            // The word is cleared before the nested pass, so bits set during that pass survive
            // until the next rebind.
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
