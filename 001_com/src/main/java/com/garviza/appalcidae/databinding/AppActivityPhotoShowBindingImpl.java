/*
 * Binds the photo viewer screen. The constructor resolves eight slots: slot 0 is the root, slot 1
 * is the included title bar, and slots 2 to 7 are views found through viewIdMap. The layout has no
 * variables, so pendingFlags only records a full invalidation or a title bar change, and
 * executeBindings just clears it and rebinds the title bar. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each forward to the title bar, keeping the two bindings in step.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class AppActivityPhotoShowBindingImpl extends AppActivityPhotoShowBinding {

    // Included layouts: include index, layout name and layout id of each include
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    // Maps view ids to their binding indexes
    @Nullable
    public static final SparseIntArray viewIdMap;

    /**
     * Starts with every bit set until the constructor's call to invalidateAll replaces it with 2.
     */
    public long pendingFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;

    public AppActivityPhotoShowBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View view
    ) {
        // The count 8 must exceed the highest slot used by includedLayouts and viewIdMap, here 7
        // for layout_action_delete.
        this(bindingComponent, view, ViewDataBinding.mapBindings(
                bindingComponent, view, 8, includedLayouts, viewIdMap));
    }

    // construct view and included binding
    public AppActivityPhotoShowBindingImpl(
            DataBindingComponent bindingComponent,
            View view,
            Object[] bindings
    ) {
        // The 1 is the title bar as the single observed field; each cast must match the slot given
        // to that view in the static block.
        super(bindingComponent, view, 1
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[6]
                , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        // Makes this binding the container of the title bar binding, so the title bar's rebind
        // requests go through this binding.
        setContainedBinding(this.titleBar);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(view);
        // binding invalidate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits, so hasPendingBindings reports true until executeBindings
            // clears the value.
            pendingFlags = 2;
        }
        // title bar invalidate
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        // This binding's flags can be zero while the title bar still has its own work pending, so
        // both are checked.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No view here is set from variables, so clearing the flags is the only local work
            // before the title bar binds its own views.
            pendingFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(titleBar);
    }
    // title bar listener
    @Override
    public boolean onFieldChange(
            int changeId,
            Object obj,
            int position
    ) {
        switch (changeId) {
            case 0: {
                // Case 0 is the title bar's local field index; any other changeId returns false.
                return onTitleBarChanged((LayoutCommonTitleBarBinding) obj, position);
            }
        }
        return false;
    }
    // title bar listener
    public final boolean onTitleBarChanged(LayoutCommonTitleBarBinding titleBarBinding, int fieldId) {
        // Only a change reported with the id BR._all sets bit 0x1; any other field id returns
        // false.
        if (fieldId == BR._all) {
            synchronized (this) {
                pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the title bar so both bindings share one lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        // title bar
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int varId, @Nullable Object data) {
        // Returns true for every id and stores nothing; executeBindings reads no variables.
        return true;
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        // The common title bar layout is included under the root slot and takes slot 1.
        includedLayouts.setIncludes(0, new String[]{ "layout_common_title_bar" }, new int[]{ 1 }, new int[]{ R.layout.layout_common_title_bar });
        viewIdMap = new SparseIntArray();
        // Maps ids to slots 2 to 7, which must match the casts in the constructor.
        viewIdMap.put(R.id.recycler_main, 2);
        viewIdMap.put(R.id.tv_current_index, 3);
        viewIdMap.put(R.id.recycler_bottom, 4);
        viewIdMap.put(R.id.layout_action_bar, 5);
        viewIdMap.put(R.id.layout_action_share, 6);
        viewIdMap.put(R.id.layout_action_delete, 7);
    }

}
