/*
 * Concrete floating-player binding. The constructor with two arguments maps the root and ten child
 * views into an array by id, and the array constructor casts each slot into the base-class fields.
 * The root is kept as rootLayout. executeBindings evaluates nothing, so binding reduces to setting
 * and clearing mDirtyFlags under the instance lock.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.playstates.PlayStatusViewCenter;
import com.fenravio.libijkplayer.widget.ScaleTextureViewV2;

public class LayoutFloatViewStreamMultiBindingImpl extends LayoutFloatViewStreamMultiBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are array slots. Slot 0 is the root, so these ten ids fill
        // slots 1 through 10.
        sViewsWithIds.put(R.id.layout_float_player, 1);
        sViewsWithIds.put(R.id.container_float_player, 2);
        sViewsWithIds.put(R.id.floatRenderView, 3);
        sViewsWithIds.put(R.id.floatPlayStatusView, 4);
        sViewsWithIds.put(R.id.layout_bottom, 5);
        sViewsWithIds.put(R.id.iv_pause_or_resume, 6);
        sViewsWithIds.put(R.id.iv_voice, 7);
        sViewsWithIds.put(R.id.iv_select_channel, 8);
        sViewsWithIds.put(R.id.iv_pip, 9);
        sViewsWithIds.put(R.id.close_window, 10);
    }

    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    public LayoutFloatViewStreamMultiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size: the root's slot plus ten mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, LayoutFloatViewStreamMultiBindingImpl.sIncludes, LayoutFloatViewStreamMultiBindingImpl.sViewsWithIds));
    }

    public LayoutFloatViewStreamMultiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // closeWindow comes from slot 10, containerFloatPlayer from slot 2, floatPlayStatusView
        // from slot 4, floatRenderView from slot 3 and layoutFloatPlayer from slot 1.
        super(bindingComponent, root, 0, (ImageView)bindings[10], (FrameLayout)bindings[2], (PlayStatusViewCenter)bindings[4], (ScaleTextureViewV2)bindings[3], (ImageView)bindings[6], (ImageView)bindings[9], (ImageView)bindings[8], (ImageView)bindings[7], (ConstraintLayout)bindings[5], (ConstraintLayout)bindings[1]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // mDirtyFlags becomes 1 and a rebind is requested, so hasPendingBindings is true until
        // executeBindings runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any variable id.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass and ends any pending rebind.
            this.mDirtyFlags = 0L;
        }
    }
}
