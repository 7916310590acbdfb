/*
 * Concrete binding for the device share screen that turns its two booleans into view state.
 * Setters store the value, set their dirty bit under the object lock, and schedule a rebind.
 * executeBindings later snapshots and clears the flags, recomputes only the values whose inputs
 * changed, and applies them. Bit 0 tracks selectAll, bit 1 editMode and bit 2 a full rebind, so
 * invalidateAll reaches every expression at once.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;
import com.google.android.material.tabs.TabLayout;

public class AppActivityDeviceShareBindingImpl extends AppActivityDeviceShareBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings works only from the id table and the layout's
        // binding tags.
        sIncludes = null;
        // Slots 0 to 4 have no id entry here; those expression-bound views are found through the
        // binding tags the layout gives them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_left_icon, 5);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tab_layout, 6);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_right_edit, 7);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_select_item_num, 8);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_cancel, 9);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.view_pager, 10);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_delete, 11);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_delete, 12);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public AppActivityDeviceShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public AppActivityDeviceShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[7]
            , (LinearLayout) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (TabLayout) bindings[6]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[12]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[8]
            , (ViewPager2) bindings[10]
            );
        // Clears the binding tags on the expression-bound views now that their slots have been
        // read.
        this.bottomLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.selectAllText.setTag(null);
        this.toolbarLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x4 and schedules the first pass, so that pass
        // applies every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.selectAll == variableId) {
            // The cast unboxes the argument, so a null or non-Boolean variable throws.
            setSelectAll((boolean) variable);
        }
        else if (BR.editMode == variableId) {
            setEditMode((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectAll(boolean SelectAll) {
        this.mSelectAll = SelectAll;
        synchronized(this) {
            // Bit 0 is later tested through the 0x5 masks in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding; the views themselves are refreshed on the
        // scheduled pass.
        notifyPropertyChanged(BR.selectAll);
        super.requestRebind();
    }
    @Override
    public void setEditMode(boolean EditMode) {
        this.mEditMode = EditMode;
        synchronized(this) {
            // Bit 1 feeds the 0x6 masks, which cover only the three visibility updates.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.editMode);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter called during the pass marks fresh
            // bits and queues another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selectAll = mSelectAll;
        boolean editMode = mEditMode;
        java.lang.String androidXDatabindingViewDataBindingSafeUnboxSelectAllAndroidStringCancelSelectAllAndroidStringSelectAll = null;
        int editModeViewINVISIBLEViewVISIBLE = 0;
        int editModeViewVISIBLEViewGONE = 0;

        // 0x5 is the selectAll bit or the full-rebind bit, so the label is recomputed only when it
        // could have changed.
        if ((dirtyFlags & 0x5L) != 0) {



                if (selectAll) {
                    // These extra bits only mark the branch taken in the local copy and are never
                    // written back to mDirtyFlags.
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }


                // selectAll ? R.string.cancel_select_all : R.string.select_all
                androidXDatabindingViewDataBindingSafeUnboxSelectAllAndroidStringCancelSelectAllAndroidStringSelectAll = ((selectAll) ? (selectAllText.getResources().getString(R.string.cancel_select_all)) : (selectAllText.getResources().getString(R.string.select_all)));
        }
        // 0x6 is the editMode bit or the full-rebind bit. Example: editMode true gives VISIBLE for
        // the bars shown in edit mode and INVISIBLE for the toolbar, while false gives GONE and
        // VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {



                if (editMode) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }

            // editMode ? View.INVISIBLE : View.VISIBLE
            editModeViewINVISIBLEViewVISIBLE = ((editMode) ? (View.INVISIBLE) : (View.VISIBLE));
            // editMode ? View.VISIBLE : View.GONE
            editModeViewVISIBLEViewGONE = ((editMode) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // bottomLayout and mboundView2 share one value, both VISIBLE in edit mode and both
            // GONE otherwise; the toolbar is INVISIBLE in edit mode, so it keeps its space in the
            // layout.
            this.bottomLayout.setVisibility(editModeViewVISIBLEViewGONE);
            this.toolbarLayout.setVisibility(editModeViewINVISIBLEViewVISIBLE);
            this.mboundView2.setVisibility(editModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: with selectAll true the text shows the cancel_select_all string, and with
            // false the select_all string, both read from the text view's resources.
            TextViewBindingAdapter.setText(this.selectAllText, androidXDatabindingViewDataBindingSafeUnboxSelectAllAndroidStringCancelSelectAllAndroidStringSelectAll);
        }
    }
    // bit 0: selectAll, bit 1: editMode, bit 2: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
