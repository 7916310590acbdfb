/*
 * Keeps the login-terminal views in step with allSelected and editMode, and drives the included
 * title bar binding. The setters OR a bit into mDirtyFlags and request a rebind. executeBindings
 * then snapshots and clears the flags under the lock and updates only the views whose inputs
 * changed. The selection flag changes tvSelectAll's text, and edit mode swaps visibility between
 * the title bar and the edit controls. Changes from the title bar arrive through onFieldChange.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also act on the
 * nested binding.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.appalcidae.R;

public class AppFragmentLoginTerminalBindingImpl extends AppFragmentLoginTerminalBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots; the title bar include sits inside the root view (index 0), and its binding is
        // placed in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {4},
            new int[] {R.layout.layout_common_title_bar});
        // Slots 5–9 are found by id; slots 1–3 have no entry, so mapBindings finds them by their
        // binding tags, and the constructor clears those tags afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_select_item_num, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
        sViewsWithIds.put(R.id.main_body, 7);
        sViewsWithIds.put(R.id.tv_terminal_num, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
    }
    /**
     * The ConstraintLayout from slot 1, shown only while in edit mode.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public AppFragmentLoginTerminalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public AppFragmentLoginTerminalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the title bar binding, as local field 0.
        super(bindingComponent, root, 1
            , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Registers the title bar as a child binding so its change events reach onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.titleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvEditHint.setTag(null);
        this.tvSelectAll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks everything for recomputation and replaces the all-ones initial value;
                // the nested binding is invalidated as well so it also rebinds.
                mDirtyFlags = 0x8L;
        }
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
        // Work is pending if either this binding or the title bar has unapplied changes.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.lanlevio.adapter.lemon.BR.allSelected == variableId) {
            // The cast unboxes the Object; a null or non-Boolean value throws instead of returning
            // false.
            setAllSelected((boolean) variable);
        }
        else if (com.lanlevio.adapter.lemon.BR.editMode == variableId) {
            setEditMode((boolean) variable);
        }
        else {
            // Unknown ids leave nothing changed and return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAllSelected(boolean AllSelected) {
        // The field is written before the flag is set under the lock, so an executeBindings that
        // sees the flag under the same lock also sees the new value.
        this.mAllSelected = AllSelected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.lanlevio.adapter.lemon.BR.allSelected);
        super.requestRebind();
    }
    @Override
    public void setEditMode(boolean EditMode) {
        this.mEditMode = EditMode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.lanlevio.adapter.lemon.BR.editMode);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleBarChanged((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all means the title bar reported a change to anything; bit 0x1 keeps hasPendingBindings
     * true until the next executeBindings clears it.
     */
    public final boolean onTitleBarChanged(com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        if (fieldId == com.lanlevio.adapter.lemon.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter called during this pass sets fresh bits
        // for the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean allSelected = mAllSelected;
        boolean editMode = mEditMode;
        java.lang.String allSelectedText = null;
        int editModeViewVISIBLEViewGONE = 0;
        int editModeViewGONEViewVISIBLE = 0;

        // 0xa is the allSelected bit 0x2 or the full-rebind bit 0x8. For example,
        // setAllSelected(true) alone leaves 0x2, so the text is recomputed, while 0x2 & 0xc is 0
        // and visibility is left as it was.
        if ((dirtyFlags & 0xaL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                if(allSelected) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            // offer "cancel select all" while everything is selected, "select all" otherwise
            allSelectedText = ((allSelected) ? (tvSelectAll.getResources().getString(R.string.cancel_select_all)) : (tvSelectAll.getResources().getString(R.string.select_all)));
        }
        // 0xc is the editMode bit 0x4 or 0x8. With editMode true, the edit container and
        // tvEditHint become VISIBLE and the title bar GONE; false reverses all three.
        if ((dirtyFlags & 0xcL) != 0) {
            if((dirtyFlags & 0xcL) != 0) {
                if(editMode) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

            editModeViewVISIBLEViewGONE = ((editMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            editModeViewGONEViewVISIBLE = ((editMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The title bar is a binding, so it is hidden through its root view.
            this.titleBar.getRoot().setVisibility(editModeViewGONEViewVISIBLE);
            this.mboundView1.setVisibility(editModeViewVISIBLEViewGONE);
            this.tvEditHint.setVisibility(editModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectAll, allSelectedText);
        }
        // Runs the nested binding's own pending work on every pass, whatever bits were set here.
        executeBindingsOn(titleBar);
    }
    // dirty flag: 0x1 title bar, 0x2 allSelected, 0x4 editMode, 0x8 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
