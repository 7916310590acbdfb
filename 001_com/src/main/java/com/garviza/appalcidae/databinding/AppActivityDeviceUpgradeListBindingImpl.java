/*
 * Concrete binding for the device-upgrade list screen. Its constructor walks the inflated tree
 * once with mapBindings, using the static include and id tables to place each view into a
 * five-slot array, then hands those slots to the parent's fields. The only observed piece is the
 * included title-bar binding, tracked as local field 0: a whole-object change to it sets a dirty
 * bit, and executeBindings clears the bits and forwards the work to the title bar. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also reach through to the title bar, so its state
 * follows this binding's.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.adapter.lemon.BR;

public class AppActivityDeviceUpgradeListBindingImpl extends AppActivityDeviceUpgradeListBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root LinearLayout, 1 the included title bar, 2 to 4 the views
        // listed in sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The include sits inside the view at slot 0, and its binding, built from
        // layout_common_title_bar, goes to slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {1},
            new int[] {com.garviza.appalcidae.R.layout.layout_common_title_bar});
        // Maps view ids to slots; for example, id smart_refresh_layout lands in slot 2 and becomes
        // refreshLayout in the constructor below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.appalcidae.R.id.smart_refresh_layout, 2);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.recycler, 3);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.layout_empty, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public AppActivityDeviceUpgradeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 matches the size given to sIncludes, so every slot used below exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public AppActivityDeviceUpgradeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the one observed field, the title bar, matched by case
        // 0 in onFieldChange; slots are passed in the parent's parameter order, not in slot order.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout put on the root for mapping, now that the view is resolved.
        this.mboundView0.setTag(null);
        // Links the included title-bar binding to this one as its container.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // The all-ones initializer of mDirtyFlags has already run once super returned; this call
        // overwrites it with 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: an earlier 0x1 bit from a title-bar change is replaced by 0x2,
                // which still counts as pending.
                mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means work is waiting; otherwise the title bar's own state decides.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleBar(com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; a single field id returns false and
        // leaves the flags alone.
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
            // The flags are cleared under the lock before binding runs, so a change that arrives
            // during the title-bar pass sets a fresh bit instead of being erased.
            mDirtyFlags = 0;
        }
        // This layout binds no expressions of its own, so the only work is the included binding's.
        executeBindingsOn(titleBar);
    }
    //dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
