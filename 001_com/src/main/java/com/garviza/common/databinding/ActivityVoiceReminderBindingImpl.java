/*
 * Concrete binding for the voice-reminder screen. The static tables describe fourteen slots: slot
 * 0 is the root LinearLayout, slot 1 receives the included titlebar binding, and slots 2 to 13
 * take the views whose ids are listed. mapBindings fills an Object array in that slot order, and
 * the constructor reorders the entries into the superclass's alphabetical parameter list. Dirty
 * state lives in mDirtyFlags under this object's lock: 0x1 marks a titlebar change and 0x2 a full
 * invalidation. executeBindings clears both and forwards to the titlebar. The layout uses no
 * variables, so nothing else is bound.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityVoiceReminderBindingImpl extends ActivityVoiceReminderBinding   {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0,
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {com.garviza.common.R.layout.titlebar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must agree with the indices read in the constructor, or the wrong view
        // is cast into a field.
        sViewsWithIds.put(com.garviza.common.R.id.layout_main_body, 2);
        sViewsWithIds.put(com.garviza.common.R.id.layout_voice_reminder, 3);
        sViewsWithIds.put(com.garviza.common.R.id.voice_reminder_item, 4);
        sViewsWithIds.put(com.garviza.common.R.id.layout_offline_sub_item, 5);
        sViewsWithIds.put(com.garviza.common.R.id.pass_by_reminder_item, 6);
        sViewsWithIds.put(com.garviza.common.R.id.reminder_interval_item, 7);
        sViewsWithIds.put(com.garviza.common.R.id.reminder_time_period, 8);
        sViewsWithIds.put(com.garviza.common.R.id.layout_alarm_sub_item, 9);
        sViewsWithIds.put(com.garviza.common.R.id.alarm_reminder_time_period_item, 10);
        sViewsWithIds.put(com.garviza.common.R.id.alarm_reminder_types_item, 11);
        sViewsWithIds.put(com.garviza.common.R.id.voice_select_item, 12);
        sViewsWithIds.put(com.garviza.common.R.id.my_voices_item, 13);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    public long mDirtyFlags = -1;

    public ActivityVoiceReminderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityVoiceReminderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. For example, slot 10
        // (alarm_reminder_time_period_item) comes first because alarmReminderTimePeriodItem sorts
        // first, and slot 1, the titlebar, comes eleventh.
        super(bindingComponent, root, 1
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[10]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[13]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[6]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[7]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[8]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[4]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[12]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the included binding to this one as its container. The titlebar is the only
        // observed field and matches local id 0 in onFieldChange.
        setContainedBinding(this.titlebarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind sets 0x2; the titlebar is invalidated on its own just after, so
                // its bit is not needed here.
                mDirtyFlags = 0x2L;
        }
        titlebarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titlebarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables, yet every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titlebarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebarBinding((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebarBinding(com.garviza.common.databinding.TitlebarBinding TitlebarBinding, int fieldId) {
        // Only a whole-object change from the titlebar marks this binding dirty; any other field
        // id returns false and triggers nothing.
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
            // Flags are cleared under the lock before any work, so a change arriving while
            // bindings run sets a fresh bit rather than being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titlebarBinding);
    }
}
