/*
 * Binds two boolean variables of a list-item layout to view visibility. Each setter stores its
 * value, sets a dirty bit and requests a rebind. executeBindings later reads and clears those bits
 * under the object lock and shows or hides the icon and the view held in slot 2. The constructors
 * map the layout's six views into an array, pass four of them to the superclass and keep the root
 * and the slot 2 view here. Bit 0x4 means a full refresh, so both views are refreshed once after
 * construction.
 */
package com.garviza.veiws.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.veiws.R;
import com.lanlevio.adapter.lemon.BR;

public class RecyclerItemLoginTerminalBindingImpl extends RecyclerItemLoginTerminalBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the views found by id and the slot each takes in the bindings array; slots 0 to 2
        // hold the root, the icon and the slot 2 view, which the constructor reads directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_terminal_name, 3);
        sViewsWithIds.put(R.id.tv_login_date, 4);
        sViewsWithIds.put(R.id.tv_terminal_main, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.view.View mboundView2;

    public RecyclerItemLoginTerminalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the size of the bindings array, one slot for each mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public RecyclerItemLoginTerminalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the count of observed fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clearing the tags removes the markers that were left on the bound views for mapping.
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of the flags with 0x4, so the first executeBindings
        // refreshes both views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x4 alone already selects both refresh
                // branches.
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
        // Returns false for any other variable id, so the caller knows the value was not taken. A
        // null value for either known id fails with a NullPointerException when it is unboxed to
        // boolean.
        boolean variableSet = true;
        if (BR.enabled == variableId) {
            setEnabled((boolean) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            // Example: setEnabled(false) leaves the flags at 0x1. That matches mask 0x5 but not
            // mask 0x6, so the next pass hides the icon and leaves the slot 2 view as it was.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selected);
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
            // Reading and clearing the flags in one locked step means a setter called during this
            // pass sets new bits for the following pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean Enabled = this.enabled;
        boolean Selected = this.selected;
        int boundView2ViewVisibleGone = 0;
        int enabledBooleanViewVISIBLEViewGONE = 0;

        // Mask 0x5 is the enabled bit or the full-refresh bit; mask 0x6 below is the selected bit
        // or the full-refresh bit.
        if ((dirtyFlags & 0x5L) != 0) {
                if ((dirtyFlags & 0x5L) != 0) {
                    if(Enabled) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read Enabled ? View.VISIBLE : View.GONE
                enabledBooleanViewVISIBLEViewGONE = ((Enabled) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
                if ((dirtyFlags & 0x6L) != 0) {
                    if(Selected) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read Selected ? View.VISIBLE : View.GONE
                boundView2ViewVisibleGone = ((Selected) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.icon.setVisibility(enabledBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView2.setVisibility(boundView2ViewVisibleGone);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Enabled
        flag 1 (0x2L): Selected
        flag 2 (0x4L): invalidate all
    */
}
