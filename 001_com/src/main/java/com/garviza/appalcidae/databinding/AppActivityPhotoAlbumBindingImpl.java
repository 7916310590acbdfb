/*
 * Binds the photo album screen, whose two variables drive the header: editing swaps the title bar
 * for an action layout, and allSelected switches selectAllText between two strings. Each setter
 * stores its value, sets its own bit in pendingFlags (0x2 for allSelected, 0x4 for editing),
 * notifies observers and requests a rebind. executeBindings then takes and clears the flags under
 * the lock and updates only the views whose bits are set. invalidateAll sets bit 0x8, which both
 * masks in executeBindings include, so a full pass refreshes everything, and every pass also runs
 * the included title bar's bindings.
 */
package com.garviza.appalcidae.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class AppActivityPhotoAlbumBindingImpl extends AppActivityPhotoAlbumBinding {

    // Included layouts: include index, layout name and layout id of each include
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    // Maps view ids to their binding indexes
    @Nullable
    public static final SparseIntArray viewIdMap;

    /**
     * Starts with every bit set until invalidateAll in the constructor replaces it with 8.
     */
    public long pendingFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout actionLayout;

    public AppActivityPhotoAlbumBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View view
    ) {
        // Eleven slots: 0 is the root, 1 is actionLayout, 2 is selectAllText, 3 is the included
        // title bar, and 4 to 10 come from viewIdMap.
        this(bindingComponent, view, ViewDataBinding.mapBindings(
                bindingComponent, view, 11, includedLayouts, viewIdMap));
    }

    // construct view and included binding
    public AppActivityPhotoAlbumBindingImpl(
            DataBindingComponent bindingComponent,
            View view,
            Object[] bindings
    ) {
        // The 1 is the single observed local field, the title bar, handled as case 0 in
        // onFieldChange; the casts depend on the slot numbers above.
        super(bindingComponent, view, 1
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[10]
                , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
        setContainedBinding(this.titleBar);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // actionLayout and selectAllText, unlike the other views, are written by executeBindings.
        this.actionLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.actionLayout.setTag(null);
        this.selectAllText.setTag(null);
        setRootTag(view);
        // binding invalidate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 falls inside both masks, 0xa and 0xc, so the next executeBindings recomputes the
            // text and the visibilities together.
            pendingFlags = 8;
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
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under one lock means a setter that runs during this pass sets
            // fresh bits, which lead to another pass instead of being lost.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        boolean allSelected = this.allSelected;
        boolean editing = this.editing;
        String selectAllTextValue = null;
        // These defaults are never written, because the writes below are guarded by the same masks
        // that compute the real values.
        int titleBarVisibility = View.VISIBLE;
        int actionLayoutVisibility = View.VISIBLE;

        // 0xa is allSelected (0x2) or a full refresh (0x8). For example, after only setEditing the
        // flags are 0x4, 0x4 & 0xa is 0, and the text is left unchanged.
        if ((dirtyFlags & 0xaL) != 0) {
            dirtyFlags |= allSelected ? 0x200L : 0x100L;
            Resources resources = this.selectAllText.getResources();
            // Resources are taken from the text view itself, so the string follows that view's
            // context and configuration.
            selectAllTextValue = resources.getString(allSelected ? R.string.cancel_select_all : R.string.select_all);
        }
        // 0xc is editing (0x4) or a full refresh (0x8).
        if ((dirtyFlags & 0xcL) != 0) {
            if (editing) {
                dirtyFlags |= 0x20L | 0x80L;
            } else {
                dirtyFlags |= 0x10L | 0x40L;
            }
            // while editing the action layout replaces the title bar
            actionLayoutVisibility = editing ? View.VISIBLE : View.GONE;
            // INVISIBLE keeps the title bar's space in the layout, while GONE removes the action
            // layout from it; for example, editing true gives an INVISIBLE title bar and a VISIBLE
            // action layout.
            titleBarVisibility = editing ? View.INVISIBLE : View.VISIBLE;
        }

        // Uses the same mask as the computation above, so only freshly computed visibilities reach
        // the views.
        if ((dirtyFlags & 0xcL) != 0) {
            this.titleBar.getRoot().setVisibility(titleBarVisibility);
            this.actionLayout.setVisibility(actionLayoutVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.selectAllText, selectAllTextValue);
        }
        // The title bar is rebound on every pass, whatever bits were set.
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
        super.setLifecycleOwner(lifecycleOwner);
        // title bar
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int varId, @Nullable Object data) {
        boolean set = true;
        // data is cast to boolean, so a null or non-Boolean value for either id throws instead of
        // returning false.
        if (BR.allSelected == varId) {
            {
                setAllSelected(
                        (boolean) data);
            }
        }
        else if (BR.editing == varId) {
            {
                setEditing(
                        (boolean) data);
            }
        }
        else {
            // Ids other than these two are reported as not handled.
            set = false;
        }
        return set;
    }

    @Override
    public void setEditing(boolean Editing) {
        this.editing = Editing;
        synchronized (this) {
            // Sets only the editing bit, so the next pass updates the visibilities but not the
            // select-all text.
            pendingFlags |= 0x4L;
        }
        // Observers of the editing property are told before the views are rebound.
        notifyPropertyChanged(BR.editing);
        super.requestRebind();
    }
    @Override
    public void setAllSelected(boolean AllSelected) {
        this.allSelected = AllSelected;
        synchronized (this) {
            // Sets only the allSelected bit, so the next pass rewrites selectAllText and leaves
            // the visibilities alone.
            pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.allSelected);
        super.requestRebind();
    }
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        // The common title bar layout is included under the root slot and takes slot 3.
        includedLayouts.setIncludes(0, new String[]{ "layout_common_title_bar" }, new int[]{ 3 }, new int[]{ R.layout.layout_common_title_bar });
        viewIdMap = new SparseIntArray();
        // Maps ids to slots 4 to 10, which must match the casts in the constructor.
        viewIdMap.put(R.id.tv_select_item_num, 4);
        viewIdMap.put(R.id.tv_cancel, 5);
        viewIdMap.put(R.id.recycler, 6);
        viewIdMap.put(R.id.layout_action_bar, 7);
        viewIdMap.put(R.id.layout_action_share, 8);
        viewIdMap.put(R.id.layout_action_delete, 9);
        viewIdMap.put(R.id.layout_empty, 10);
    }

}
