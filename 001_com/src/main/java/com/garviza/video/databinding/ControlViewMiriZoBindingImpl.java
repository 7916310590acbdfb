/*
 * Builds the concrete binding for the fun-shot control view. A static table gives each view id a
 * slot, mapBindings walks the root once to fill a 12-slot array, and the constructor casts the
 * slots into the superclass fields and keeps slot 0 as rootLayout. There are no variables and no
 * observed fields, so the rebind cycle only tracks mDirtyFlags. invalidateAll sets it and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package com.garviza.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.R;

public class ControlViewMiriZoBindingImpl extends ControlViewMiriZoBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 11 come from this table and slot 0 holds the root, which is why mapBindings
        // is given 12. An index at or above that count would not fit in the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_fun_shot_setting, 1);
        sViewsWithIds.put(R.id.item_fun_shot_track, 2);
        sViewsWithIds.put(R.id.item_fun_shot_duration, 3);
        sViewsWithIds.put(R.id.item_fun_shot_remove_watermark, 4);
        sViewsWithIds.put(R.id.layout_fun_shot_btn, 5);
        sViewsWithIds.put(R.id.iv_fun_shot_btn, 6);
        sViewsWithIds.put(R.id.process_view, 7);
        sViewsWithIds.put(R.id.progress_start, 8);
        sViewsWithIds.put(R.id.iv_to_pictures, 9);
        sViewsWithIds.put(R.id.iv_red_point, 10);
        sViewsWithIds.put(R.id.tv_recorded_tip, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ControlViewMiriZoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the array that the three-argument constructor reads. For example,
        // the view with id item_fun_shot_track lands in bindings[2].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ControlViewMiriZoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. bindings[3]
        // (item_fun_shot_duration) becomes durationItem, and bindings[2] (item_fun_shot_track)
        // becomes trackItem. If a view in a slot has another type, a ClassCastException is thrown
        // here.
        super(bindingComponent, root, 0
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[3]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[4]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.garviza.common.view.CircleProgressBar) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // setTag(null) clears the plain tag left on the root view. setRootTag then records this
        // binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones by this point. This call
        // replaces that value with 0x1, so the first pass has exactly one pending bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules the pending pass instead of running executeBindings inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, so both the all-ones start value and the 0x1
            // from invalidateAll report work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and returns true without storing anything, because this binding
        // has no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all the pass does. No view values are set, so the pass ends
            // pending work without changing anything on screen.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
