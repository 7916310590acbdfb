/*
 * Connects the region detection settings screen's views to its binding and keeps the included
 * title bar binding in step with it. mapBindings fills a 9-slot array: slot 0 is the root
 * RelativeLayout, slot 1 the title bar include and slots 2 to 8 the views listed by id. The array
 * constructor casts the slots into the superclass's fields, registers the title bar and calls
 * invalidateAll. mDirtyFlags collects bit 0x1 from title bar changes and bit 0x2 from
 * invalidateAll, and executeBindings clears them and forwards the work to the title bar.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityVgregionDetectManagerBindingImpl extends ActivityVgregionDetectManagerBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 9 is the total slot count and must match the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // The title bar is included under the root (slot 0) and bound into slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {com.garviza.common.R.layout.titlebar});
        // Slot numbers here are the indexes the array constructor reads; for example
        // vgregionSetting sits in slot 6 and is cast to NormalSettingItem.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.common.R.id.main_body, 2);
        sViewsWithIds.put(com.garviza.common.R.id.timing_cruise_main, 3);
        sViewsWithIds.put(com.garviza.common.R.id.switchVgregion, 4);
        sViewsWithIds.put(com.garviza.common.R.id.line1, 5);
        sViewsWithIds.put(com.garviza.common.R.id.vgregionSetting, 6);
        sViewsWithIds.put(com.garviza.common.R.id.line2, 7);
        sViewsWithIds.put(com.garviza.common.R.id.vgregionTypeSetting, 8);
    }

    public ActivityVgregionDetectManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One walk of the view tree fills the array before delegating.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityVgregionDetectManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the superclass's alphabetical parameter order; slot 0 fills rootLayout
        // because the root is itself one of the fields.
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
        // Clears the root's tag once mapping has read it; there is no separate root field here.
        this.rootLayout.setTag(null);
        // Title bar changes will now reach onFieldChange as local field 0.
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Forces an initial rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2, the full-invalidation flag, stays set.
                mDirtyFlags = 0x2L;
        }
        // The title bar is invalidated along with this binding.
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is owed; the title bar's own work is checked after the
            // lock is released.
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
        // The layout declares no variables; the arguments are ignored and true is returned for any
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar gets the same lifecycle owner.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title bar, is handled; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(TitlebarBinding Titlebar, int fieldId) {
        // Only a change to all of the title bar's fields sets bit 0x1 and requests a rebind; other
        // field ids return false.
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
            // Clearing before the work keeps a change made during the run from being lost.
            mDirtyFlags = 0;
        }
        // The title bar's pending bindings are this binding's only work.
        executeBindingsOn(titlebar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
