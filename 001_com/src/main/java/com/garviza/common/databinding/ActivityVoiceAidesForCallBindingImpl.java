/*
 * Supplies the working binding for activity_voice_aides_for_call with a 5-slot view array: the
 * root in slot 0, the title bar binding in slot 1 and three views with ids in slots 2 to 4. The
 * layout declares no variables, so the title bar, observed as local field 0, is the only source of
 * change. The constructor invalidates everything, which schedules a pass. executeBindings clears
 * the dirty flags and forwards the pass to the title bar binding.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityVoiceAidesForCallBindingImpl extends ActivityVoiceAidesForCallBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 includes the titlebar layout into slot 1; 5 is the total slot count and must
        // match the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[]{"titlebar"},
            new int[]{1},
            new int[]{R.layout.titlebar});
        // Ids fill slots 2 to 4, and together with slots 0 and 1 that gives the 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.voice_wakeup_item, 2);
        sViewsWithIds.put(R.id.tv_voice_call_tip, 3);
        sViewsWithIds.put(R.id.voice_reminder_item, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityVoiceAidesForCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityVoiceAidesForCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order: titlebar from slot 1, tipText
        // from slot 3, reminderItem from slot 4 and wakeupItem from slot 2.
        super(bindingComponent, root, 1
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[4]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the plain tag read during mapping; setRootTag then attaches this binding to root.
        this.mboundView0.setTag(null);
        // Links the title bar binding to this one, so its rebinds run inside this binding's pass.
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Runs only after titlebar is assigned, since invalidateAll dereferences it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 1 (0x2), the whole-binding bit, and discards the initial
                // all-ones value.
                mDirtyFlags = 0x2L;
        }
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock, then the title bar is asked, so pending work in
        // either one counts.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Gives the title bar the same lifecycle owner.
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
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding TitlebarBinding, int fieldId) {
        // Only a whole-child change (BindingVariables._all) sets bit 0; returning true lets the
        // library request a rebind.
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
            // Resetting before forwarding keeps any change recorded during the pass pending for
            // the next one.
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
