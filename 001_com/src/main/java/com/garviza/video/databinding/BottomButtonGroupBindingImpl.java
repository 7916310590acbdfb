/*
 * Concrete binding for bottom_button_group with no variables or expressions. Construction maps
 * views into a 21-slot array, casts each slot into the matching parent constructor parameter, tags
 * the root with this binding and requests a first pass. After that the dirty flag is the only
 * state: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it without
 * touching any view. Access to the flag is synchronized on the instance.
 */
package com.garviza.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.R;

public class BottomButtonGroupBindingImpl extends BottomButtonGroupBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Null, so mapBindings treats no part of the layout as an included binding.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the ten buttons get id-based slots, numbered 1 to 10, and slot 0 is kept for the
        // root.
        sViewsWithIds.put(R.id.iv_download, 1);
        sViewsWithIds.put(R.id.iv_quick_reply, 2);
        sViewsWithIds.put(R.id.iv_mute, 3);
        sViewsWithIds.put(R.id.iv_video_quality, 4);
        sViewsWithIds.put(R.id.iv_pip, 5);
        sViewsWithIds.put(R.id.iv_screenshot, 6);
        sViewsWithIds.put(R.id.iv_talk, 7);
        sViewsWithIds.put(R.id.iv_record, 8);
        sViewsWithIds.put(R.id.iv_direction, 9);
        sViewsWithIds.put(R.id.iv_zoom_screen, 10);
    }

    public BottomButtonGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots cover the root, the ten buttons mapped above and the ten hidden views the layout
        // tags binding_11 to binding_20. Adding a view means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public BottomButtonGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices are read through the table. For example, R.id.iv_direction is slot 9, so
        // bindings[9] is passed second and becomes ivDirection even though it is not the second
        // view mapped.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (com.garviza.common.view.BadgeView) bindings[11]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (com.garviza.video.views.MiriZoPlayerView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        // Clears the root's tag, and then setRootTag links the root view to this binding.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because nothing in this binding has its own flag.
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
        // Returns true for every variable id while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
