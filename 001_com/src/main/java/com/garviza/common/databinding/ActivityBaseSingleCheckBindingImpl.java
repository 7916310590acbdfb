/*
 * Concrete binding for activity_base_single_check. mapBindings walks the root using the include
 * and id tables from the static block and fills a nine-slot array: the root at 0, the included
 * title bar at 1 and the seven id-tagged views at 2 to 8. The constructor passes those to the base
 * type by position. The title bar is the only observed child, so invalidation, pending checks, the
 * lifecycle owner and executeBindings forward to it; the layout has no variables. mDirtyFlags
 * holds bit 0 for a title bar change and bit 1 for full invalidation.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityBaseSingleCheckBindingImpl extends ActivityBaseSingleCheckBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: one root, one include and seven views found by id; this count must equal the
        // one passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {com.garviza.common.R.layout.titlebar});
        // Slot numbers pair with the casts in the three-argument constructor; for example,
        // setting_custom at 7 becomes settingCustom.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.common.R.id.main_body, 2);
        sViewsWithIds.put(com.garviza.common.R.id.group_title, 3);
        sViewsWithIds.put(com.garviza.common.R.id.ll_selection, 4);
        sViewsWithIds.put(com.garviza.common.R.id.ringtone_options_container, 5);
        sViewsWithIds.put(com.garviza.common.R.id.divide_line, 6);
        sViewsWithIds.put(com.garviza.common.R.id.setting_custom, 7);
        sViewsWithIds.put(com.garviza.common.R.id.tv_tips, 8);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ActivityBaseSingleCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegates to the array constructor once mapBindings has located every tracked view under
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityBaseSingleCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the title bar, which onFieldChange handles as local id 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[7]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag below then associates the root view with this
        // binding.
        this.rootLayout.setTag(null);
        setContainedBinding(this.titlebarBinding);
        setRootTag(root);
        // Called after the fields are assigned, because invalidateAll reaches into
        // titlebarBinding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits with the full-invalidation bit 0x2, then asks the
                // child to invalidate as well.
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
        // A pending title bar rebind keeps this binding pending even when its own flags are clear.
        if (titlebarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables, so every id is reported as accepted and nothing is stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Gives the included title bar the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        titlebarBinding.setLifecycleOwner(lifecycleOwner);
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
        // A change reported for a specific field id returns false and leaves the flags untouched;
        // only _all sets bit 0.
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
            // Flags are cleared first under the lock; the title bar's own pending bindings then
            // run through executeBindingsOn.
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(titlebarBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
