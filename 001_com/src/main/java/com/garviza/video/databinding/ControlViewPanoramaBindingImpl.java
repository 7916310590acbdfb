/*
 * The concrete panorama binding looks up its views once and keeps no bound data. A static id table
 * gives each view a slot from 1 to 11, and mapBindings fills a 12-entry array from the root. The
 * three-argument constructor casts those slots into the superclass fields, keeps the ScrollView in
 * slot 0, tags the root and marks one pending rebind. Every later rebind only clears mDirtyFlags,
 * so that synchronized flag is the whole of its changing state.
 */
package com.garviza.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.R;

public class ControlViewPanoramaBindingImpl extends ControlViewPanoramaBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers run densely from 1 to 11. mapBindings receives 12, so the highest slot, 11
        // for tv_overall_first_draw, still fits beside slot 0.
        sViewsWithIds.put(R.id.rl_top_draw, 1);
        sViewsWithIds.put(R.id.overall, 2);
        sViewsWithIds.put(R.id.cover_overall, 3);
        sViewsWithIds.put(R.id.img_change_ptz, 4);
        sViewsWithIds.put(R.id.overall_draw, 5);
        sViewsWithIds.put(R.id.pano_loading, 6);
        sViewsWithIds.put(R.id.progress_pano, 7);
        sViewsWithIds.put(R.id.tv_panoLoading, 8);
        sViewsWithIds.put(R.id.tv_nopano_tip, 9);
        sViewsWithIds.put(R.id.tv_nopano_share_tip, 10);
        sViewsWithIds.put(R.id.tv_overall_first_draw, 11);
    }
    // views
    @NonNull
    public final android.widget.ScrollView rootLayout;

    public ControlViewPanoramaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ControlViewPanoramaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked mapping: cover_overall in slot 3 becomes coverImage, img_change_ptz in slot 4
        // becomes ptzImage, and rl_top_draw in slot 1 becomes topDrawLayout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.garviza.common.view.RoundImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        // The root is a ScrollView here. If the layout's root element had another type, this cast
        // would throw while the binding is being built.
        this.rootLayout = (android.widget.ScrollView) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones start value with 0x1 and schedules the first pass. Until that
        // pass runs, hasPendingBindings returns true.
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
        // Reads the flag under the same lock that invalidateAll and executeBindings take when they
        // write it.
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
        // Returns false because the local field count is 0, so there is no observed field whose
        // change could call for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all the pass does, because no expressions are bound. Calling it
            // twice has the same effect as calling it once.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
