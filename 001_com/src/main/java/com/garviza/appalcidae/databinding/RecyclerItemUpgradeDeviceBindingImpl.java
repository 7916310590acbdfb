/*
 * Builds the device-row binding for recycler_item_upgrade_device and shows or hides an image view
 * according to checked. The constructor maps seven views through mapBindings, casts the five named
 * ones into the base class's order, keeps the root and one view without an id as mboundView0 and
 * mboundView1, and marks everything dirty. setChecked and setVariable set bit 1, invalidateAll
 * sets bit 2, and executeBindings clears them under the lock before updating mboundView1. The
 * object lock guards every access to mDirtyFlags.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class RecyclerItemUpgradeDeviceBindingImpl extends RecyclerItemUpgradeDeviceBinding {
    @NonNull
    public final AppCompatImageView mboundView1;
    @NonNull
    public final RelativeLayout mboundView0;
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 means checked changed and bit 2 means rebind everything; -1 keeps every bit set until
     * invalidateAll in the constructor narrows the flags to 2.
     */
    public long mDirtyFlags = -1;

    // binding indices of the views that have ids
    static {
        // Example: tv_device_list_title maps to slot 2, which is cast to AppCompatTextView and
        // becomes listTitle.
        sViewsWithIds.put(R.id.tv_device_list_title, 2);
        sViewsWithIds.put(R.id.layout_item, 3);
        sViewsWithIds.put(R.id.iv_device_icon, 4);
        sViewsWithIds.put(R.id.tv_device_name, 5);
        sViewsWithIds.put(R.id.tv_dev_version, 6);
    }

    public RecyclerItemUpgradeDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 covers slots 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public RecyclerItemUpgradeDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: bindings[3] becomes itemLayout as a LinearLayout, and bindings[4] becomes
        // deviceIcon; the cast types must match the inflated views.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[4], (LinearLayout) bindings[3], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[5]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag once it has been mapped.
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (AppCompatImageView) bindings[1];
        this.mboundView1.setTag((Object) null);
        setRootTag(root);
        // Forces the first pass, so mboundView1 starts GONE while mChecked is null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with bit 2, which the mask 3 in executeBindings still
            // catches.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The variable id here is BR.checked. A layout or caller must use checked to reach
        // setChecked.
        if (BR.checked == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChecked(@Nullable Boolean Checked) {
        // Assigned before the lock; setting the dirty bit under it keeps a concurrent pass from
        // dropping the change.
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        // Observers are told about BR.checked, which matches the id accepted in setVariable.
        notifyPropertyChanged(BR.checked);
        // Schedules executeBindings instead of updating the view here.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and reset in one locked step, so updates that arrive during the
            // pass are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean checked = mChecked;
        int CheckedVISIBLEMboundView1VISIBLEMboundView1GONE = 0;

        if ((dirtyFlags & 3) != 0) {
            // safeUnbox maps null to false, so an unset value hides mboundView1.
            boolean CheckedJavaLangBooleanFalse = ViewDataBinding.safeUnbox(checked);

            if ((dirtyFlags & 3) != 0) {
                if (CheckedJavaLangBooleanFalse) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // Example: checked true gives 0 (View.VISIBLE); false or null gives 8 (View.GONE).
            CheckedVISIBLEMboundView1VISIBLEMboundView1GONE = ((CheckedJavaLangBooleanFalse) ? 0 : 8);
        }
        // Without bit 1 or bit 2 the view is not touched.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView1.setVisibility(CheckedVISIBLEMboundView1VISIBLEMboundView1GONE);
        }
    }
}
