package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;

public class LayoutCameraLensState2BindingImpl extends LayoutCameraLensState2Binding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the ConstraintLayout root, so 12 slots are mapped.
        sViewsWithIds.put(R.id.miri_zo_mask, 1);
        sViewsWithIds.put(R.id.view_border_line, 2);
        sViewsWithIds.put(R.id.tip_red_view_ver_start, 3);
        sViewsWithIds.put(R.id.tip_red_view_ver_end, 4);
        sViewsWithIds.put(R.id.tip_red_view_land_top, 5);
        sViewsWithIds.put(R.id.tip_red_view_land_bottom, 6);
        sViewsWithIds.put(R.id.ll_position_and_scale, 7);
        sViewsWithIds.put(R.id.position_view, 8);
        sViewsWithIds.put(R.id.tv_scale, 9);
        sViewsWithIds.put(R.id.tv_guide_first_scale, 10);
        sViewsWithIds.put(R.id.rocker_view, 11);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutCameraLensState2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public LayoutCameraLensState2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (com.fenravio.libijkplayer.widget.PtzPositionView) bindings[8]
            , (com.fenravio.libijkplayer.widget.RockerView) bindings[11]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
