/*
 * Implements the gesture-call binding by mapping the inflated tree into a twelve-slot array: slot
 * 0 is the root LinearLayout, slot 1 the included title bar's binding, and slots 2 to 11 the views
 * that carry IDs. The constructor casts those slots into the parent's fields, registers the title
 * bar as a contained binding and marks everything dirty. After that, the dirty-flag methods only
 * relay work to the title bar, since this class binds no variables or expressions of its own.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityGestureCallBindingImpl extends ActivityGestureCallBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The include table has one entry per slot; slot 0 declares that the root contains the
        // layout tagged titlebar, whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {R.layout.titlebar});
        // Maps each view ID to its slot in the bindings array; the constructor below reads slots
        // by these same numbers, so the two must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reactive_main_body, 2);
        sViewsWithIds.put(R.id.xbEmmc, 3);
        sViewsWithIds.put(R.id.xbDotView, 4);
        sViewsWithIds.put(R.id.gesture_call_setting_item, 5);
        sViewsWithIds.put(R.id.tv_instructions_title, 6);
        sViewsWithIds.put(R.id.tv_instructions_des, 7);
        sViewsWithIds.put(R.id.tv_tip1, 8);
        sViewsWithIds.put(R.id.tv_tip2, 9);
        sViewsWithIds.put(R.id.tv_tip3, 10);
        sViewsWithIds.put(R.id.group_text_tips, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityGestureCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns the filled array that the other constructor
        // consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityGestureCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.garviza.common.view.SwitchableSettingItem) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.garviza.common.view.DotView) bindings[4]
            , (com.stx.xhb.xbanner.XBanner) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, which mapBindings read during mapping; setRootTag then attaches
        // this binding to root.
        this.mboundView0.setTag(null);
        setContainedBinding(this.titlebar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1, which the flag mapping lists as null, so a rebind is still
                // scheduled even though no observed field changed.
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
            // Returns true for every variableId without storing anything.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title bar, matching the local field count of 1 passed to the
        // parent; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        // Only a change to the whole included binding sets flag 0; other field ids are ignored.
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
            // Flags are cleared under the lock before work starts, so a change arriving during the
            // call stays visible to hasPendingBindings.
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
