/*
 * The concrete PSP binding maps each view id to a slot, and mapBindings collects the views from
 * the root into a 10-entry array. The constructor casts the slots into the superclass fields and
 * keeps the RelativeLayout root from slot 0. After construction, only mDirtyFlags changes.
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reads it, each under the object's lock.
 */
package com.garviza.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.R;

public class ControlViewPspBindingImpl extends ControlViewPspBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Nine ids take slots 1 to 9. With slot 0 reserved for the root, the array needs 10
        // entries, which is the count passed to mapBindings.
        sViewsWithIds.put(R.id.psp_recycler_view, 1);
        sViewsWithIds.put(R.id.rl_add_psp, 2);
        sViewsWithIds.put(R.id.img_psp_add, 3);
        sViewsWithIds.put(R.id.tvPspCalibration, 4);
        sViewsWithIds.put(R.id.psp_tip1, 5);
        sViewsWithIds.put(R.id.psp_tip2, 6);
        sViewsWithIds.put(R.id.ll_psp_most_tip, 7);
        sViewsWithIds.put(R.id.tv_psp_most_tip, 8);
        sViewsWithIds.put(R.id.tvPspPtzCalibration, 9);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public ControlViewPspBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ControlViewPspBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order. img_psp_add in slot 3 becomes pspAddLayout as a
        // RelativeLayout, rl_add_psp in slot 2 becomes addPspLayout, and psp_recycler_view in slot
        // 1 becomes pspRecyclerView.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // A root element of another type would make this cast throw during construction.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after the field initializer's all-ones value is in place. It sets the flag to
        // 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            // Returns true for any id and stores nothing, because the binding has no variable
            // fields.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag. No view receives a value here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
