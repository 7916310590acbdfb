/*
 * Concrete binding for activity_debug. A static table maps each view id to a slot in an 18-entry
 * array. The public constructor fills that array from the view tree, and the private constructor
 * casts each slot into the parent's fields. Slot 0 is the root layout and slot 1 is the included
 * title bar, which is registered as a contained binding so that invalidation, pending checks, the
 * lifecycle owner and execution all pass down to it. Dirty flags, guarded by synchronizing on
 * this, record pending work, and executeBindings only clears them and runs the title bar's
 * bindings.
 */
package com.garviza.video.plugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.BR;
import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.video.plugin.R;

public class ActivityDebugBindingImpl extends ActivityDebugBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 18 slots in total: the root at 0, the include at 1, and sixteen views with ids at 2
        // through 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The include tag directly inside the root (index 0) goes to slot 1 and uses the titlebar
        // layout.
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {R.layout.titlebar});
        // Views that have ids but no binding expressions. Their slot numbers must match the casts
        // in the private constructor; for example, debug_des maps to slot 2, which feeds the
        // debugDes argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.debug_des, 2);
        sViewsWithIds.put(R.id.debug_bar_common, 3);
        sViewsWithIds.put(R.id.debug_privacy_setting, 4);
        sViewsWithIds.put(R.id.debug_disable_verify, 5);
        sViewsWithIds.put(R.id.debug_always_show_guide, 6);
        sViewsWithIds.put(R.id.debug_bar_down, 7);
        sViewsWithIds.put(R.id.debug_down_save_h265, 8);
        sViewsWithIds.put(R.id.debug_bar_cloud, 9);
        sViewsWithIds.put(R.id.debug_disable_cache, 10);
        sViewsWithIds.put(R.id.debug_always_show_service_expiration, 11);
        sViewsWithIds.put(R.id.debug_bar_nps, 12);
        sViewsWithIds.put(R.id.debug_nps_days, 13);
        sViewsWithIds.put(R.id.debug_bar_sd, 14);
        sViewsWithIds.put(R.id.debug_always_show_sd_no_record_time, 15);
        sViewsWithIds.put(R.id.tv_audio, 16);
        sViewsWithIds.put(R.id.debug_save_audio, 17);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityDebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityDebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked, the title bar, which matches case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem) bindings[6]
            , (com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem) bindings[15]
            , (com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem) bindings[10]
            , (com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem) bindings[5]
            , (com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem) bindings[8]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[13]
            , (com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem) bindings[4]
            , (com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem) bindings[17]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (android.widget.TextView) bindings[16]
            );
        // Registers the title bar as a child binding so that its changes and its bindings pass
        // through this one.
        setContainedBinding(this.debugTitleBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's own tag is cleared, and setRootTag then attaches this binding to the root so
        // that a later bind call can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first full bind once construction is finished.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending, because hasPendingBindings only tests for
                // non-zero.
                mDirtyFlags = 0x4L;
        }
        // The title bar is invalidated as well, so a full rebind also refreshes the included
        // layout.
        debugTitleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has dirty bits or, failing that, the title bar
            // reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (debugTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only debugViewModel is accepted. Any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (BR.debugViewModel == variableId) {
            setDebugViewModel((com.quatetia.DebugViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDebugViewModel(com.quatetia.DebugViewModel DebugViewModel) {
        // This only stores the model. It sets no dirty bit and requests no rebind, and
        // executeBindings reads nothing from it.
        this.mDebugViewModel = DebugViewModel;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that the title bar uses the same lifecycle owner as this binding.
        this.debugTitleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title bar, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDebugTitleBar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDebugTitleBar(com.garviza.common.databinding.TitlebarBinding DebugTitleBar, int fieldId) {
        // Only a change to the whole included binding (BR._all) sets bit 0x1 and returns true. A
        // change to any single field returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the work runs, so changes that arrive during
            // execution mark new work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(debugTitleBar);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
