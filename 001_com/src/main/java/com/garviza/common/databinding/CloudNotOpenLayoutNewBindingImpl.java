/*
 * Supplies the concrete data binding for cloud_not_open_layout_new. A static table maps nine view
 * ids to slots. mapBindings walks the root once and fills a ten-slot array, where slot 0 is the
 * root ScrollView. The constructor hands those slots to the abstract parent as typed views. The
 * layout has no variables or observed fields, so the dirty-flag cycle only marks and clears a
 * single bit.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;

public class CloudNotOpenLayoutNewBindingImpl extends CloudNotOpenLayoutNewBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id is paired with its index in the bindings array. For example, R.id.clCloud fills
        // bindings[1], and slot 0 is left for the root.
        sViewsWithIds.put(R.id.clCloud, 1);
        sViewsWithIds.put(R.id.cloud_1, 2);
        sViewsWithIds.put(R.id.tvCloud1, 3);
        sViewsWithIds.put(R.id.cloud_2, 4);
        sViewsWithIds.put(R.id.tvCloud2, 5);
        sViewsWithIds.put(R.id.cloud_3, 6);
        sViewsWithIds.put(R.id.tvCloud3, 7);
        sViewsWithIds.put(R.id.tv_open_all_day_cloud_tip, 8);
        sViewsWithIds.put(R.id.tvGotoCloudService, 9);
    }
    @NonNull
    public final android.widget.ScrollView mboundView0;

    public CloudNotOpenLayoutNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 covers the nine mapped ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public CloudNotOpenLayoutNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed by parameter order, not slot order. tvGotoCloudService comes from
        // bindings[9] and tvOpenAllDayCloudTip from bindings[8], matching the table above.
        // Changing the table means reordering these casts to match.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // The root is in slot 0 and must be a ScrollView, or this cast throws.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the runtime can find it again from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses. Any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock matches the one in invalidateAll and executeBindings, so the flag is read
            // consistently across threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every call reports success and nothing is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the parent was given zero observed fields, so no change ever needs
        // a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to push into views, so a rebind only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set until invalidateAll replaces it with 0x1. Its initializer runs
     * after the parent constructor but before the rest of this constructor's body.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
