/*
 * Implements the motion settings binding. mapBindings fills an 8-slot array from the inflated
 * tree, and the constructor casts the slots into the parent's fields and links the title bar as
 * its only observed child. A dirty-flag word records pending work: invalidateAll and title bar
 * changes set bits, and hasPendingBindings reads them along with the title bar's own state.
 * executeBindings clears the flags and runs the title bar binding, the only binding work this
 * layout has.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityMotionSetBindingImpl extends ActivityMotionSetBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: the root at 0, the title bar include at 1, and the six id-bearing views at
        // 2 to 7. The same count goes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {R.layout.titlebar});
        // Slot numbers here must match the casts in the three-argument constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_body, 2);
        // The ids differ from the field names: ll_motion_track1 feeds norleZo1Layout, and the
        // same holds for track2 and the tip. Search by id when renaming.
        sViewsWithIds.put(R.id.ll_motion_track1, 3);
        sViewsWithIds.put(R.id.normal_motion_one, 4);
        sViewsWithIds.put(R.id.ll_motion_track2, 5);
        sViewsWithIds.put(R.id.normal_motion_two, 6);
        sViewsWithIds.put(R.id.ll_motion_track_tip, 7);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityMotionSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once to fill the slot array that the next constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityMotionSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked, id 0 for the title bar, matching onFieldChange. Arguments
        // follow the parent's order, so slot 3 comes first as norleZo1Layout and slot 2 comes
        // fourth as mainBody.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[4]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[6]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the title bar a child of this binding, so its rebind requests pass through here.
        setContainedBinding(this.titlebarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2 alone, invalidates the title bar, and then
                // schedules executeBindings.
                mDirtyFlags = 0x2L;
        }
        titlebarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock; the title bar is asked outside it.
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titlebarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables, so every id returns true without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is known; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebarBinding((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebarBinding(com.garviza.common.databinding.TitlebarBinding TitlebarBinding, int fieldId) {
        // Only an _all change sets bit 0x1 and returns true to ask for a rebind; a specific field
        // id returns false.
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
            // Clearing before the title bar runs means a change raised during that run sets a new
            // bit for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titlebarBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
