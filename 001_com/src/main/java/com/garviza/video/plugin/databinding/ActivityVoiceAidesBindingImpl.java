/*
 * Fills the fields of ActivityVoiceAidesBinding from an inflated layout and passes binding work on
 * to its included titlebar. Static tables steer mapBindings to collect 21 slots: the root, the
 * titlebar include and 19 views found by id. The constructor unpacks those slots into the
 * superclass fields, keeps the root as mboundView0, links the titlebar and schedules a first pass.
 * After that, a two-bit dirty word is set by invalidateAll and titlebar changes and cleared by
 * executeBindings, which passes the work on to the titlebar.
 */
package com.garviza.video.plugin.databinding;

import com.garviza.common.databinding.TitlebarBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.video.plugin.BR;

public class ActivityVoiceAidesBindingImpl extends ActivityVoiceAidesBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 21 is the root slot 0, plus the titlebar slot 1, plus the 19 ids in slots 2 to 20;
        // mapBindings below must get the same count.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        // Slot 0 contains the include named titlebar, and slot 1 receives that include's own
        // binding of R.layout.titlebar rather than its root view.
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] { com.garviza.video.plugin.R.layout.titlebar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.video.plugin.R.id.layout_main_body, 2);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.layout_aides_setting, 3);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.xbEmmc, 4);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.xbDotView, 5);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.xiaoque_tips_1, 6);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.xiaoque_tips_2, 7);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.voice_wakeup_item, 8);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.layout_voice_location, 9);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.voice_open_plan_line, 10);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.voice_open_plan, 11);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.voice_uninterrupted_conversation_line, 12);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.voice_uninterrupted_conversation, 13);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.voice_simple_mode_line, 14);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.voice_simple_mode, 15);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.voice_location_item, 16);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.line_ai_model, 17);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.fenravio_ai_model_item, 18);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.voice_commands_item, 19);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.voice_reminder_item, 20);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityVoiceAidesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public ActivityVoiceAidesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass parameters follow field order, not slot order, so each index is matched
        // by hand; for example, aiModelItem is slot 18, banner is slot 4 and dotView is slot 5.
        // Adding an id to sViewsWithIds needs a matching cast here.
        super(bindingComponent, root, 1
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[18]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[17]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[19]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[16]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[11]
            , (android.view.View) bindings[10]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[20]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[15]
            , (android.view.View) bindings[14]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[13]
            , (android.view.View) bindings[12]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[8]
            , (com.garviza.common.view.DotView) bindings[5]
            , (com.stx.xhb.xbanner.XBanner) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // The root is not a superclass field, so it is kept here. setTag(null) then removes the
        // layout tag that mapBindings used to recognise it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // This sets the dirty word to 0x2 and requests the first rebind. Field initializers have
        // already run, so the all-ones starting value is overwritten here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The titlebar is invalidated as well, so that the nested pass run from executeBindings
        // has pending work of its own.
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
        // This returns true for any id and stores nothing.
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
        // Local field 0, the titlebar, is the only observed field; any other id returns false,
        // meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        // Only BR._all counts here: with 0x2 already pending it gives 0x3, and the true result
        // asks for a rebind. Any other fieldId is ignored.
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
            // The word is reset first, under the lock, so a change that lands while the titlebar
            // runs sets a new bit instead of being wiped.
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
