/*
 * Pulls the detection layout's six views out of the inflated tree and passes them to the
 * superclass. There are no variables or expressions, so the binding cycle only sets and clears one
 * dirty bit.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public class LayoutChannelSetVideoDetectionBindingImpl extends LayoutChannelSetVideoDetectionBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout, and these ids fill slots 1 to 5, which is why
        // mapBindings is given 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCameraName, 1);
        sViewsWithIds.put(R.id.human_detection, 2);
        sViewsWithIds.put(R.id.line1, 3);
        sViewsWithIds.put(R.id.pet_detection, 4);
        sViewsWithIds.put(R.id.guard_view_change, 5);
    }
    @NonNull
    public final LinearLayout mboundView0;
    public long mDirtyFlags = -1L;

    public LayoutChannelSetVideoDetectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds));
    }

    public LayoutChannelSetVideoDetectionBindingImpl(
            DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The casts follow the table: slot 5 is guard_view_change, 2 is human_detection, 3 is
        // line1, 4 is pet_detection and 1 is tvCameraName. Zero local fields are observed.
        super(bindingComponent, root, 0,
                (NormalSettingItem) bindings[5],
                (NormalSettingItem) bindings[2],
                (View) bindings[3],
                (NormalSettingItem) bindings[4],
                (TextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the -1 from the field initializer with bit 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole pass. Afterwards hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
