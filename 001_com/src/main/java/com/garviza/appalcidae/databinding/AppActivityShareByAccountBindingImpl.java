/*
 * Concrete share-by-account binding that turns the inflated tree into a 10-slot array, passes nine
 * entries to the parent and keeps the included title bar synchronized. mDirtyFlags, guarded by a
 * lock on this object, is set by invalidateAll and by title bar changes, read by
 * hasPendingBindings and cleared by executeBindings, which then runs the title bar's bindings.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class AppActivityShareByAccountBindingImpl extends AppActivityShareByAccountBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots, 0 to 9; the root in slot 0 includes the title bar layout, whose binding lands
        // in slot 1.
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_common_title_bar});
        // Maps ids to slots for mapBindings. For example, R.id.et_dev_id maps to slot 5, which
        // becomes accountInput after the EditText cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_body, 2);
        sViewsWithIds.put(R.id.iv_device, 3);
        sViewsWithIds.put(R.id.rl_center_part, 4);
        sViewsWithIds.put(R.id.et_dev_id, 5);
        sViewsWithIds.put(R.id.img_scan_code, 6);
        sViewsWithIds.put(R.id.ll_recently_shared, 7);
        sViewsWithIds.put(R.id.recent_sharers_recyclerview, 8);
        sViewsWithIds.put(R.id.tv_share_ok, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public AppActivityShareByAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills slot 0 with the root, slot 1 with the title bar binding and slots 2 to
        // 9 with the views from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public AppActivityShareByAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's order, not slot order: slot 5, then 6, 3, 1, 7, 2, 8,
        // 4, 9.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        // Makes the title bar local field 0 of this binding, so its changes reach onFieldChange.
        setContainedBinding(this.titleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the marker tag from the root layout once mapping is done.
        this.mboundView0.setTag(null);
        // Associates this binding with the root view for later lookups.
        setRootTag(root);
        // Sets the flags to 0x2, replacing the all-ones initial value, and queues the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding too, so both are refreshed together.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending while the title bar has work, even after this binding's own flags
        // are zero.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding receives the same lifecycle owner.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the title bar, is handled; other ids fall through to false.
                return onChangeTitleBar((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleBar(com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        // A BR._all notification marks bit 0x1 and returns true; any other fieldId returns false
        // without touching the flags.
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
            // Cleared under the lock first, so any change reported during the title bar pass sets
            // a bit for the following pass.
            mDirtyFlags = 0;
        }
        // Executes the title bar's pending bindings synchronously within this pass.
        executeBindingsOn(titleBar);
    }
    // dirty flags: 0x1L title bar changed, 0x2L everything invalidated
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
