package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

/**
 * Concrete mobile-play binding. It maps the root and six child views into an array by id, hands
 * the children to the base class and keeps the root as rootLayout. executeBindings has nothing to
 * evaluate, so mDirtyFlags only moves between 1 (pending) and 0 (done).
 */
public class LayoutIjkMobilePlayBindingImpl extends LayoutIjkMobilePlayBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are array slots. Slot 0 is the root, and these six ids take
        // slots 1 through 6.
        sViewsWithIds.put(R.id.mobile_tip, 1);
        sViewsWithIds.put(R.id.tv_mobile_tip, 2);
        sViewsWithIds.put(R.id.rl_auto, 3);
        sViewsWithIds.put(R.id.iv_item_auto, 4);
        sViewsWithIds.put(R.id.tv_item_auto, 5);
        sViewsWithIds.put(R.id.rl_mobile_play, 6);
    }

    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout rootLayout;

    public LayoutIjkMobilePlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 7: the root plus six mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, LayoutIjkMobilePlayBindingImpl.sIncludes, LayoutIjkMobilePlayBindingImpl.sViewsWithIds));
    }

    public LayoutIjkMobilePlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. ivItemAuto comes from
        // slot 4, mobileTip from 1, rlAuto from 3, rlMobilePlay from 6, tvItemAuto from 5 and
        // tvMobileTip from 2.
        super(bindingComponent, root, 0, (ImageView)bindings[4], (RelativeLayout)bindings[1], (RelativeLayout)bindings[3], (RelativeLayout)bindings[6], (TextView)bindings[5], (TextView)bindings[2]);
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets the flags to 1 and requests a rebind, so a pending binding is reported until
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
        // Keeps nothing and returns true for any variable id.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
