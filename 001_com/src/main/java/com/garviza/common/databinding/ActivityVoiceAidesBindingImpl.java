/*
 * Supplies the working binding for activity_voice_aides. It maps the inflated tree into a 26-slot
 * array, hands the slots to the abstract parent's fields and tracks pending work in the
 * mDirtyFlags bitmask. The layout declares no binding variables, so the only source of change is
 * the included title bar, observed as local field 0. The constructor calls invalidateAll, which
 * marks the binding dirty and schedules a pass. executeBindings then clears the flags and forwards
 * that pass to the title bar binding.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityVoiceAidesBindingImpl extends ActivityVoiceAidesBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Declares one include: slot 0 (the root) contains the titlebar layout, whose binding is
        // stored in slot 1. The 26 is the total slot count and must equal the count given to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0, 
            new String[]{"titlebar"},
            new int[]{1},
            new int[]{R.layout.titlebar});
        // Maps each view id to its slot. Ids fill slots 2 to 25, which is 24 slots, and with root
        // slot 0 and include slot 1 that makes exactly 26, so adding an id means raising both 26s.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_main_body, 2);
        sViewsWithIds.put(R.id.layout_aides_setting, 3);
        sViewsWithIds.put(R.id.xbEmmc, 4);
        sViewsWithIds.put(R.id.xbDotView, 5);
        sViewsWithIds.put(R.id.xiaoque_tips_1, 6);
        sViewsWithIds.put(R.id.xiaoque_tips_2, 7);
        sViewsWithIds.put(R.id.voice_wakeup_item, 8);
        sViewsWithIds.put(R.id.layout_voice_location, 9);
        sViewsWithIds.put(R.id.voice_ctrl_line, 10);
        sViewsWithIds.put(R.id.voice_ctrl_power_item, 11);
        sViewsWithIds.put(R.id.voice_setting_line, 12);
        sViewsWithIds.put(R.id.container_common_settings, 13);
        sViewsWithIds.put(R.id.aides_setting, 14);
        sViewsWithIds.put(R.id.voice_commands_item, 15);
        sViewsWithIds.put(R.id.tv_ai_model_title, 16);
        sViewsWithIds.put(R.id.layout_ai_model, 17);
        sViewsWithIds.put(R.id.fenravio_ai_model_item, 18);
        sViewsWithIds.put(R.id.voice_uninterrupted_conversation_line, 19);
        sViewsWithIds.put(R.id.voice_uninterrupted_conversation, 20);
        sViewsWithIds.put(R.id.sound_setting_line, 21);
        sViewsWithIds.put(R.id.sound_setting, 22);
        sViewsWithIds.put(R.id.voiceprint_authentication_line, 23);
        sViewsWithIds.put(R.id.voiceprint_authentication, 24);
        sViewsWithIds.put(R.id.voice_reminder_item, 25);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root once and returns an array in which slot i holds the view whose id
     * sViewsWithIds maps to i.
     */
    public ActivityVoiceAidesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public ActivityVoiceAidesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's field order, not slot order; for example, aidesSetting
        // takes slot 14, which sViewsWithIds gives to R.id.aides_setting. The leading 1 reserves
        // one observable local field for the title bar.
        super(bindingComponent, root, 1
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[22]
            , (android.view.View) bindings[21]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[15]
            , (android.view.View) bindings[10]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[11]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[25]
            , (android.view.View) bindings[12]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[20]
            , (android.view.View) bindings[19]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[8]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[24]
            , (android.view.View) bindings[23]
            , (com.garviza.common.view.DotView) bindings[5]
            , (com.stx.xhb.xbanner.XBanner) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Slot 0 is the layout root, kept only here because the parent has no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The plain tag is cleared once mapBindings has read it; setRootTag then attaches this
        // binding to root, so the bind methods can find it later.
        this.mboundView0.setTag(null);
        // Registers the title bar binding as contained by this one, so its rebind requests go
        // through this binding's pass.
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Comes last because invalidateAll dereferences titlebar and schedules executeBindings,
        // which need every field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags, leaving only bit 1 (0x2), the whole-binding
                // bit from the flag mapping, and dropping the initial all-ones value.
                mDirtyFlags = 0x2L;
        }
        // The title bar is invalidated too, so a full rebind refreshes both bindings.
        titlebar.invalidateAll();
        // This only schedules the pass; executeBindings runs later.
        requestRebind();
    }

    /**
     * Returns true while this binding or the title bar still has work; the own flags are read
     * under the instance lock, and the child is asked outside it.
     */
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

    /**
     * The layout declares no variables, so nothing is stored, and every variableId is reported as
     * set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Forwards the owner so the included title bar follows the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the title bar, is the only observed slot; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0 only when the whole child changed (BindingVariables._all), and returns true so
     * that the library requests a rebind; any other fieldId is ignored.
     */
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding TitlebarBinding, int fieldId) {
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
            // Flags are reset before the work is forwarded, so a change recorded during the pass
            // stays pending for the next one.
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
