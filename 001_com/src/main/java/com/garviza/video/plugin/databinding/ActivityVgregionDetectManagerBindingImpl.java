/*
 * Connects an inflated layout to the view fields of ActivityVgregionDetectManagerBinding and
 * passes binding work on to the one included titlebar layout. The static tables tell mapBindings
 * which views to collect into a nine-slot array, and the constructor hands those slots to the
 * superclass. The rest of the class tracks pending work in a two-bit dirty word, which
 * invalidateAll and onChangeTitlebar set and executeBindings clears. Every pass ends by running
 * the titlebar's own pending bindings.
 */
package com.garviza.video.plugin.databinding;

import com.garviza.common.databinding.ActivityVgregionDetectManagerBinding;

import com.garviza.common.databinding.TitlebarBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.video.plugin.BR;

public class ActivityVgregionDetectManagerBindingImpl extends ActivityVgregionDetectManagerBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, 1 the included titlebar, and 2 to 8 the views listed in
        // sViewsWithIds below; mapBindings is given the same count.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] { com.garviza.video.plugin.R.layout.titlebar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.video.plugin.R.id.main_body, 2);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.timing_cruise_main, 3);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.switchVgregion, 4);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.line1, 5);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.vgregionSetting, 6);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.line2, 7);
        sViewsWithIds.put(com.garviza.video.plugin.R.id.vgregionTypeSetting, 8);
    }

    public ActivityVgregionDetectManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityVgregionDetectManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, and the titlebar uses it as local field 0. Each
        // cast must match the view type stored at that slot, so changing an index in sViewsWithIds
        // means changing the matching index here.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[6]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[8]
            );
        this.rootLayout.setTag(null);
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones starting value of mDirtyFlags
        // becomes 0x2 before the first pass.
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
        // Only a whole-object change sets bit 0x1, so flags of 0x2 become 0x3, and the true result
        // asks for a rebind. Any narrower field id returns false and leaves the flags unchanged.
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
            // The word is reset before the titlebar runs, so a change that arrives during that
            // call sets a fresh bit and is not lost.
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
