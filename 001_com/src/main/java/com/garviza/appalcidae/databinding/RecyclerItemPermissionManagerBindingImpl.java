/*
 * Switches a permission row between two states from one nullable Boolean. setChecked stores the
 * value, sets dirty bit 0x1 and requests a rebind. executeBindings unboxes it with null read as
 * false. When true it shows the text view at slot 1 and hides the switch; when false it does the
 * reverse. The two views found by id are passed to the superclass together with the switch at slot
 * 2.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class RecyclerItemPermissionManagerBindingImpl extends RecyclerItemPermissionManagerBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Only slots 3 and 4 come from ids; the switch at slot 2 is located by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_device_icon, 3);
        sViewsWithIds.put(R.id.tv_device_alias, 4);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public long mDirtyFlags = -1L;

    public RecyclerItemPermissionManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public RecyclerItemPermissionManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (com.kyleduo.switchbutton.SwitchButton) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        // The switch is a tagged bound view, so its binding tag is cleared like those of
        // mboundView0 and mboundView1.
        this.switchButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit; together with 0x1 for checked, it makes up the 0x3 mask
            // in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.checked == variableId) {
            // null passes the cast and is later read as false.
            setChecked((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChecked(@Nullable java.lang.Boolean Checked) {
        this.checked = Checked;
        synchronized (this) {
            // ORing keeps a pending full refresh set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing under the lock means a concurrent setChecked keeps its bit for
            // the next pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean checked = this.checked;
        int mboundView1CheckedViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxChecked = false;
        int switchButtonCheckedViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(checked)
                androidxDatabindingViewDataBindingSafeUnboxChecked = androidx.databinding.ViewDataBinding.safeUnbox(checked);
                if ((dirtyFlags & 0x3L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxChecked) {
                        dirtyFlags |= 0x8L|0x20L;
                    } else {
                        dirtyFlags |= 0x4L|0x10L;
                    }
                }
            }
            // The two results are always opposite: Boolean.TRUE gives mboundView1 VISIBLE and the
            // switch GONE, while FALSE or null gives mboundView1 GONE and the switch VISIBLE.
            mboundView1CheckedViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxChecked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            switchButtonCheckedViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxChecked) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Both views are written under the same test, so a pass never leaves them both visible or
        // both hidden.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setVisibility(mboundView1CheckedViewVISIBLEViewGONE);
            this.switchButton.setVisibility(switchButtonCheckedViewGONEViewVISIBLE);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never requests a rebind.
        return false;
    }
}
