/*
 * Collects the nineteen views of one activity layout into the fields of its binding superclass and
 * keeps a dirty-flag mask that the data binding runtime polls. The static id table tells
 * mapBindings which array slot each view id fills. The constructor casts those slots into the
 * superclass fields, tags the root, and then calls invalidateAll to mark the binding dirty and
 * request a rebind. executeBindings only clears the mask, because no variables or observable
 * fields are bound, so a rebind writes no values into the views.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

/**
 * An implementation of ActivityElectronicFenceBinding.
 */
public class ActivityElectronicFenceBindingImpl extends ActivityElectronicFenceBinding {

    /**
     * There are no included layouts, so mapBindings has nothing to resolve through this argument.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array, so mapBindings fills slots 1 to 18
        // from these ids; slot 0 is not in this table and is cast below to llBottomBar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 1);
        sViewsWithIds.put(R.id.img_titlebar_left, 2);
        sViewsWithIds.put(R.id.tv_titlebar_title, 3);
        sViewsWithIds.put(R.id.img_title_right_refresh, 4);
        sViewsWithIds.put(R.id.img_title_right_confirm, 5);
        sViewsWithIds.put(R.id.reactive_main_body, 6);
        sViewsWithIds.put(R.id.rl_player_and_region, 7);
        sViewsWithIds.put(R.id.fl_player_container, 8);
        sViewsWithIds.put(R.id.iv_preview, 9);
        sViewsWithIds.put(R.id.fl_gesture, 10);
        sViewsWithIds.put(R.id.gesture_view, 11);
        sViewsWithIds.put(R.id.crop_rect_view, 12);
        sViewsWithIds.put(R.id.tv_instructions_title, 13);
        sViewsWithIds.put(R.id.tv_tip1, 14);
        sViewsWithIds.put(R.id.tv_tip2, 15);
        sViewsWithIds.put(R.id.tv_tip3, 16);
        sViewsWithIds.put(R.id.tv_tip4, 17);
        sViewsWithIds.put(R.id.group_text_tips, 18);
    }

    /**
     * Bit mask of pending changes. Starting at -1 sets every bit, and only the value 0 means
     * nothing is pending.
     */
    public long mDirtyFlags = -1L;

    public ActivityElectronicFenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length is 19, one more than the highest slot in sViewsWithIds, so index 18
        // still fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    public ActivityElectronicFenceBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 0 is the count of observable local fields, which fits the no-op onFieldChange. Each
        // cast reads the slot given to its id above; for example, bindings[12] is the view with id
        // crop_rect_view.
        super(bindingComponent, root, 0
                , (com.garviza.ui.CropRectView) bindings[12]
                , (android.widget.FrameLayout) bindings[10]
                , (android.widget.FrameLayout) bindings[8]
                , (com.garviza.ui.GestureView) bindings[11]
                , (androidx.constraintlayout.widget.Group) bindings[18]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (android.widget.ImageView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                );
        // Clears the tag that mapBindings used to locate this view, so the tag does not stay on
        // the view after binding.
        this.llBottomBar.setTag(null);
        // Tags the root with this binding so the runtime can return the same binding for that view
        // later. It runs before invalidateAll, so the rebind that call requests sees a fully
        // set-up object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 marks everything stale; requestRebind then runs outside the lock and schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is ignored and true is returned for every variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the mask is the entire rebind: no values are written to views, and
            // hasPendingBindings stays false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
