/*
 * Concrete binding for the scope alert settings screen. It locates the nine id'd views and the
 * included titlebar in the inflated tree, passes them to the parent's final fields and keeps a
 * dirty-bit mask for the titlebar. With no variables or expressions, executeBindings only clears
 * the mask and lets the titlebar run its own bindings. Passes are scheduled by invalidateAll at
 * construction and later by titlebar changes arriving through onFieldChange.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityScopeAlertBindingImpl extends ActivityScopeAlertBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: 0 for the root, 1 for the titlebar include and 2 to 10 for the views in
        // sViewsWithIds; this must agree with the 11 given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {R.layout.titlebar});
        // Maps each layout id to its slot; for example, alert_voice_item lands in slot 10 and
        // becomes alertVoiceItem in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_main_body, 2);
        sViewsWithIds.put(R.id.layout_scope_alert, 3);
        sViewsWithIds.put(R.id.scope_alert_item, 4);
        sViewsWithIds.put(R.id.layout_sub_scope_alert, 5);
        sViewsWithIds.put(R.id.boundary_alert_object, 6);
        sViewsWithIds.put(R.id.divide_line1, 7);
        sViewsWithIds.put(R.id.detect_area_item, 8);
        sViewsWithIds.put(R.id.identify_object_item, 9);
        sViewsWithIds.put(R.id.alert_voice_item, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityScopeAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ActivityScopeAlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, hence the mixed indices:
        // slot 10 comes first and the titlebar from slot 1 comes last.
        super(bindingComponent, root, 1
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[10]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[6]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[8]
            , (android.view.View) bindings[7]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[4]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Runs after setContainedBinding and setRootTag, so the first pass finds the titlebar
        // registered and the root tagged with this binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit 0x2 and discards earlier bits; the titlebar is
                // invalidated separately because its state is not held in this mask.
                mDirtyFlags = 0x2L;
        }
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are read under the lock; the titlebar is asked afterwards, outside it.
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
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
        // A whole-object change sets bit 0x1 and returns true so that a rebind follows; a specific
        // property id returns false.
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
