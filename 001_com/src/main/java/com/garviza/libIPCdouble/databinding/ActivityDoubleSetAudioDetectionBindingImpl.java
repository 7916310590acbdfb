/*
 * Concrete binding for activity_double_set_audio_detection that also drives the included title bar
 * binding. The static tables tell mapBindings to fill a six-slot array: slot 0 is the root
 * ConstraintLayout, slot 1 is the TitlebarBinding of the included layout, and slots 2 to 5 are the
 * views found by id. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * handle this binding's own state and then forward to the title bar. The title bar is registered
 * as observed local field 0, so its changes mark this binding dirty.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanlevio.adapter.lemon.BR;

public class ActivityDoubleSetAudioDetectionBindingImpl extends ActivityDoubleSetAudioDetectionBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // holder field to track the dirty flags for values being bound
    public long mDirtyFlags = -1;

    static {
        // Six slots; the includes table places the layout tagged "titlebar" inside slot 0 and puts
        // its binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"titlebar"}, new int[] {1}, new int[] { com.garviza.common.R.layout.titlebar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.main_body, 2);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.item_sound_detect, 3);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.line1, 4);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.item_babycry, 5);
    }

    public ActivityDoubleSetAudioDetectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count must match the six slots used in the tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityDoubleSetAudioDetectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field id 0 for the title bar, which
        // onFieldChange watches.
        super(bindingComponent, root, 1
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[5]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the title bar a child of this binding, so the title bar's rebind requests go
        // through this binding.
        setContainedBinding(this.titlebar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets this binding's own flag, then invalidates the title bar, then requests one
                // rebind that covers both.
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
        // Pending work in the included binding also counts as pending here.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts every id without storing anything, since this class holds no variables.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the title bar so any lifecycle-aware observation in it follows
        // that owner.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the title bar binding.
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        // Only BR._all, which means the whole title bar changed, sets bit 0x1 and returns true;
        // any other field id is ignored and returns false.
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
            // This binding's own flags are cleared first, and executeBindingsOn then runs the
            // title bar's pending work in the same pass.
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(titlebar);
    }

}
