/*
 * Locates the views of app_profile_fragment by id and hands them to the base class in its
 * parameter order. The layout has no includes, variables or observed fields, so the dirty mask
 * holds only a rebind-all bit: invalidateAll sets it, hasPendingBindings reports it and
 * executeBindings clears it without touching any view.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppProfileFragmentBindingImpl extends AppProfileFragmentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts; the 19 slots are the root at 0 and the 18 ids mapped below.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.appalcidae.R.id.head_layout, 1);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.head, 2);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.user_alias, 3);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.user_acc, 4);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.reactive_main_body, 5);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.layout_album, 6);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_album, 7);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_album_title, 8);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.layout_share, 9);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_share, 10);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_share_title, 11);
        // Slot 12 becomes deviceManagerLayout, and the next two slots, iv_message and
        // tv_message_title, become messageIcon and messageTitle.
        sViewsWithIds.put(com.garviza.appalcidae.R.id.layout_device_manager, 12);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_message, 13);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_message_title, 14);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.layout_cloud_service, 15);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_cloud_service, 16);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_cloud_service, 17);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.recycler_bottom, 18);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // flag 0 (0x1L): rebind all
    public long mDirtyFlags = -1L;

    public AppProfileFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the root once and collects the 19 views into an array indexed by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public AppProfileFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. Arguments follow the base constructor, not slot order: slot 2
        // (head) goes first and slot 1 (headLayout) second.
        super(bindingComponent, root, 0
            , (com.garviza.common.view.CircleImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then stores this binding on the root so bind can
        // find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single bit so one executeBindings pass is scheduled after construction.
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
            // True from construction until the first executeBindings clears bit 0x1, and again
            // after each invalidateAll.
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
        // No observed fields exist, so no change can require a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // No expressions to evaluate; clearing the mask is the whole pass, so 0x1 becomes 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
