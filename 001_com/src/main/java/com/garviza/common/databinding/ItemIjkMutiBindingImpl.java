/*
 * Supplies the concrete binding for item_ijk_muti. It maps the inflated tree into an array of
 * views, hands them to the ItemIjkMutiBinding constructor and tracks rebind state through
 * mDirtyFlags. The layout has no variables or expressions, so invalidating only marks the binding
 * dirty and executing bindings just clears the flag.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.fenravio.libijkplayer.widget.PlayerView;

public class ItemIjkMutiBindingImpl extends ItemIjkMutiBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the bindings array that mapBindings fills. Slot 0 is left for the
        // root, which is why the count passed below is 11 for ten ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.play_view, 1);
        sViewsWithIds.put(R.id.ll_voice_and_talk, 2);
        sViewsWithIds.put(R.id.iv_mute, 3);
        sViewsWithIds.put(R.id.iv_talk, 4);
        sViewsWithIds.put(R.id.tos_private_tip, 5);
        sViewsWithIds.put(R.id.iv_tos_private, 6);
        sViewsWithIds.put(R.id.tv_tos_private, 7);
        sViewsWithIds.put(R.id.no_device_tip, 8);
        sViewsWithIds.put(R.id.iv_no_device, 9);
        sViewsWithIds.put(R.id.tv_device_name, 10);
    }

    public ItemIjkMutiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ItemIjkMutiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The constructor's argument order differs from the slot order, so each view is picked by
        // slot: ivMute comes from slot 3 and rootLayout from slot 0. The 0 passed first means no
        // observable fields are watched.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[9]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[8]
            , (PlayerView) bindings[1]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            );
        // Clearing the tag removes the layout marker data binding placed on the root, once mapping
        // is done. setRootTag then stores this binding on the root so DataBindingUtil.getBinding
        // can return it.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so the binding reports pending work until the first
     * executeBindings; invalidateAll narrows it to bit 0.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
