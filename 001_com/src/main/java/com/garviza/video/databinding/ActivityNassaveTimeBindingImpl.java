/*
 * Connects the NAS save-time layout's views to the abstract binding's fields through 16 mapped
 * slots. It also keeps the root LinearLayout, which the parent class does not expose. The included
 * title bar is the one observed child. invalidateAll, hasPendingBindings, onFieldChange and
 * executeBindings share mDirtyFlags under the instance lock. Execution just clears the flags and
 * runs the title bar's bindings, since the layout binds no expressions.
 */
package com.garviza.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BR;

public class ActivityNassaveTimeBindingImpl extends ActivityNassaveTimeBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    static {
        // 16 slots: root 0, the title bar include 1, and 14 id views at 2 to 15. The same number
        // is passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // The title bar layout comes from the common module's R and fills slot 1.
        sIncludes.setIncludes(0,
                new String[] {"titlebar"},
                new int[] {1},
                new int[] {R.layout.titlebar});
        // Slot numbers drive the constructor's casts. For example, tv_tip1 maps to 15 and becomes
        // the final tipText argument as AppCompatTextView, and main_body maps to 2 as a
        // ScrollView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.video.R.id.main_body, 2);
        sViewsWithIds.put(com.garviza.video.R.id.nas_save_time_span_main, 3);
        sViewsWithIds.put(com.garviza.video.R.id.nas_save_span_real_time_ll, 4);
        sViewsWithIds.put(com.garviza.video.R.id.nas_save_real_time, 5);
        sViewsWithIds.put(com.garviza.video.R.id.nas_save_span_real_time_img, 6);
        sViewsWithIds.put(com.garviza.video.R.id.nas_save_span_day_ll, 7);
        sViewsWithIds.put(com.garviza.video.R.id.nas_save_daytime, 8);
        sViewsWithIds.put(com.garviza.video.R.id.tv_day_time_des, 9);
        sViewsWithIds.put(com.garviza.video.R.id.nas_save_span_day_img, 10);
        sViewsWithIds.put(com.garviza.video.R.id.nas_save_span_night_ll, 11);
        sViewsWithIds.put(com.garviza.video.R.id.nas_save_nighttime, 12);
        sViewsWithIds.put(com.garviza.video.R.id.tv_night_time_des, 13);
        sViewsWithIds.put(com.garviza.video.R.id.nas_save_span_night_img, 14);
        sViewsWithIds.put(com.garviza.video.R.id.tv_tip1, 15);
    }

    public ActivityNassaveTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the tree's views into the 16-entry array using the tables above.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public ActivityNassaveTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // One observed local field, the title bar at local id 0. The arguments follow the parent
        // constructor's parameter order, so slot numbers jump around: bindings[8] is the daytime
        // text, bindings[12] the nighttime text.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            );
        // The root is read from slot 0 after super returns. Its layout tag is cleared before
        // setRootTag stores this binding on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the title bar binding a child of this one.
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Initial dirty state, so the first pass executes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites with 0x2 instead of ORing, because a full rebind already includes the
                // title-bar change bit.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child before requestRebind makes its pending state visible when the
        // pass runs.
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag word means work is pending. Otherwise the answer depends on the title
            // bar.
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
        // Reports success for any id and stores nothing, because no layout variables exist.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar observes under the same lifecycle owner as this screen.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 (the title bar) is observed.
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        // Only a whole-object change sets bit 0x1 and requests a rebind. Changes to individual
        // fields return false.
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
        // Cleared first, so changes made while the child executes set flags again instead of being
        // lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The child's pending bindings are run. This screen contributes none.
        androidx.databinding.ViewDataBinding.executeBindingsOn(titlebar);
    }
    // 0x1L: titlebar changed, 0x2L: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
