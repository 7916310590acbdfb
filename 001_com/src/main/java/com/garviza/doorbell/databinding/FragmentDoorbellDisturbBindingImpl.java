/*
 * Implements the do-not-disturb binding by mapping the root and eight id'd views into a nine-slot
 * array and handing them to the superclass in its parameter order. The layout binds no variables
 * or observable fields, so the dirty flag is the only state. It is set to one bit on invalidation
 * and cleared when bindings execute.
 */
package com.garviza.doorbell.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.doorbell.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public class FragmentDoorbellDisturbBindingImpl extends FragmentDoorbellDisturbBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots follow layout order, and the constructor reorders them. Slots 3, 5 and 7
        // (divide_line1–3) become divider1–3, slot 4 (start_time) becomes startTimeItem, and slot
        // 8 (repeat) becomes repeatItem.
        sViewsWithIds.put(R.id.switchable_item, 1);
        sViewsWithIds.put(R.id.ll_time_selector, 2);
        sViewsWithIds.put(R.id.divide_line1, 3);
        sViewsWithIds.put(R.id.start_time, 4);
        sViewsWithIds.put(R.id.divide_line2, 5);
        sViewsWithIds.put(R.id.end_time, 6);
        sViewsWithIds.put(R.id.divide_line3, 7);
        sViewsWithIds.put(R.id.repeat, 8);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public FragmentDoorbellDisturbBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentDoorbellDisturbBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (View) bindings[5]
            , (View) bindings[7]
            , (NormalSettingItem) bindings[6]
            , (LinearLayout) bindings[2]
            , (NormalSettingItem) bindings[8]
            , (NormalSettingItem) bindings[4]
            , (SwitchableSettingItem) bindings[1]
            );
        // The root is cast to LinearLayout, matching the layout's top element.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root tag after mapBindings has used it.
        this.mboundView0.setTag(null);
        // Saves this binding on root so a later bind on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit replaces the all-ones starting value, and requestRebind schedules
                // the pass.
                mDirtyFlags = 0x1L;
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
        // Reports success for any variable id without storing anything; no variable fields exist.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so changes never request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so the pass just marks the binding clean and hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
