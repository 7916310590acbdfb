/*
 * Concrete binding for activity_bell_scope_dect that maps the inflated view tree into an array of
 * 27 slots and hands each slot to the parent constructor as a typed field. sViewsWithIds tells
 * ViewDataBinding.mapBindings which slot each id fills, with slot 0 taken by the root. The layout
 * has no variables or observed fields, so the rebind cycle only tracks a dirty flag: invalidateAll
 * sets it and requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.garviza.doorbell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.doorbell.R;

public class ActivityBellScopeDectBindingImpl extends ActivityBellScopeDectBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 1);
        sViewsWithIds.put(R.id.img_titlebar_left, 2);
        sViewsWithIds.put(R.id.tv_titlebar_title, 3);
        sViewsWithIds.put(R.id.img_title_right_confirm, 4);
        sViewsWithIds.put(R.id.scroll_content, 5);
        sViewsWithIds.put(R.id.layout_scope_alert, 6);
        sViewsWithIds.put(R.id.scope_alert_item, 7);
        sViewsWithIds.put(R.id.cv_player_cardview, 8);
        sViewsWithIds.put(R.id.ll_bell_player_container, 9);
        sViewsWithIds.put(R.id.play_view_v2, 10);
        sViewsWithIds.put(R.id.region_1, 11);
        sViewsWithIds.put(R.id.rl_player_and_region_1, 12);
        sViewsWithIds.put(R.id.gesture_view_1, 13);
        sViewsWithIds.put(R.id.crop_rect_view_1, 14);
        sViewsWithIds.put(R.id.view_border_line_1, 15);
        sViewsWithIds.put(R.id.region_2, 16);
        sViewsWithIds.put(R.id.rl_player_and_region_2, 17);
        sViewsWithIds.put(R.id.gesture_view_2, 18);
        sViewsWithIds.put(R.id.crop_rect_view_2, 19);
        sViewsWithIds.put(R.id.view_border_line_2, 20);
        sViewsWithIds.put(R.id.playStatusView, 21);
        sViewsWithIds.put(R.id.ll_dect_tips, 22);
        sViewsWithIds.put(R.id.tv_instructions_title, 23);
        sViewsWithIds.put(R.id.tv_tip1, 24);
        sViewsWithIds.put(R.id.tv_tip2, 25);
        sViewsWithIds.put(R.id.tv_reset, 26);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts with every bit set; the constructor replaces it through invalidateAll, and afterwards
     * only zero versus nonzero matters.
     */
    public  long dirtyFlags = 0xffffffffffffffffL;

    public ActivityBellScopeDectBindingImpl( @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is one more than the highest index in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    public ActivityBellScopeDectBindingImpl( DataBindingComponent component, View root, Object[] bindings) {
        // Each cast must match the view type in the layout; for example slot 14 holds
        // R.id.crop_rect_view_1 and becomes region1CropRectView, and slot 3 holds
        // R.id.tv_titlebar_title and becomes titlebarTitle; the 0 means no observed fields.
        super(component, root, 0
            , (com.garviza.ui.CropRectView) bindings[14]
            , (com.garviza.ui.CropRectView) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (com.garviza.ui.GestureView) bindings[13]
            , (com.garviza.ui.GestureView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[22]
            , (com.garviza.doorbell.view.BellPlayStatusView) bindings[21]
            , (com.garviza.common.view.MultiPlayerViewV2) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[20]
            );
        // The root is kept in this class's own field because the parent declares none for it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view so the library can find it from that view later.
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of dirtyFlags takes this instance's lock, so invalidateAll,
        // hasPendingBindings and executeBindings see a consistent value.
        synchronized(this) {
                dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings through the base class rather than running it
        // here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change ever triggers a
        // rebind.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flag is the whole bind;
            // hasPendingBindings then returns false until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
}
