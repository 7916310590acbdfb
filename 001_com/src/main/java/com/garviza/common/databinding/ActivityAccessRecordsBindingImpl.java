/*
 * Concrete binding for activity_access_records that wires two included layouts, the title bar and
 * the access-records body, and forwards all binding work to them. mapBindings fills a three-slot
 * array from the include table built in the static block: the root at 0, the title bar at 1 and
 * the body at 2. The constructor registers both children as contained bindings and marks
 * everything dirty. mDirtyFlags tracks pending work: bit 0 for a body change, bit 1 for a title
 * bar change and bit 2 for full invalidation. executeBindings clears it and runs each child's
 * pending bindings.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityAccessRecordsBindingImpl extends ActivityAccessRecordsBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are three slots, the root plus two includes; setIncludes on index 0 places both
        // includes under the root, at indexes 1 and 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar", "layout_access_records"},
            new int[] {1, 2},
            new int[] {com.garviza.common.R.layout.titlebar,
                com.garviza.common.R.layout.layout_access_records});
        // No views need separate id-based fields, so no id table is built.
        sViewsWithIds = null;
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ActivityAccessRecordsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityAccessRecordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields, the two child bindings, matching local ids 0
        // (body) and 1 (title bar) in onFieldChange.
        super(bindingComponent, root, 2
            , (com.garviza.common.databinding.LayoutAccessRecordsBinding) bindings[2]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that data binding placed on the root; setRootTag below then ties
        // the root view to this binding, so later lookups from the view return it.
        this.rootLayout.setTag(null);
        setContainedBinding(this.layoutAccessRecords);
        setContainedBinding(this.titlebarBinding);
        setRootTag(root);
        // Runs last, after the child fields are set, because invalidateAll dereferences both
        // children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit; assigning it replaces any finer-grained bits
                // instead of ORing with them.
                mDirtyFlags = 0x4L;
        }
        titlebarBinding.invalidateAll();
        layoutAccessRecords.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child also counts, so a caller waiting for this to turn false
        // also waits for the title bar and the body.
        if (titlebarBinding.hasPendingBindings()) {
            return true;
        }
        if (layoutAccessRecords.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything, because this layout declares no
        // variables of its own.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titlebarBinding.setLifecycleOwner(lifecycleOwner);
        layoutAccessRecords.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutAccessRecords((com.garviza.common.databinding.LayoutAccessRecordsBinding) object, fieldId);
            case 1 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLayoutAccessRecords(com.garviza.common.databinding.LayoutAccessRecordsBinding LayoutAccessRecords, int fieldId) {
        // Only a whole-object change (_all) of the body sets bit 0; specific field ids leave the
        // flags alone and return false.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before the children run, so a change raised while they run
            // sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(titlebarBinding);
        androidx.databinding.ViewDataBinding.executeBindingsOn(layoutAccessRecords);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutAccessRecords
        flag 1 (0x2L): titlebar
        flag 2 (0x4L): null
    flag mapping end*/
}
