/*
 * Resolves the seven views of the message-digest item layout once, at construction, and tracks
 * pending work in one dirty flag. The root view is also the parent class's rootLayout, so it is
 * taken from slot 0 along with the six mapped views. No variables or observable fields exist, so
 * executeBindings only clears the flag.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public class LayoutMsgDigestTipItemBindingImpl extends LayoutMsgDigestTipItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 6 in the order of this map. The id tvMsgDes is used exactly as it is
        // spelled here.
        sViewsWithIds.put(R.id.msg_icon, 1);
        sViewsWithIds.put(R.id.tv_msg_num, 2);
        sViewsWithIds.put(R.id.tv_msg_type, 3);
        sViewsWithIds.put(R.id.tvMsgDes, 4);
        sViewsWithIds.put(R.id.tv_msg_date, 5);
        sViewsWithIds.put(R.id.tv_result, 6);
    }

    public LayoutMsgDigestTipItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 7: one root slot plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public LayoutMsgDigestTipItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, tvMsgDate, the third view argument, comes from bindings[5] because
        // tv_msg_date was put at 5, and tvMsgNum comes from bindings[2]. Moving an id in the map
        // means moving its index here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // The root's tag is consulted while mapping and is cleared once the array is built.
        this.rootLayout.setTag(null);
        // The root view is tagged with this binding, so the runtime can return it for that view
        // later.
        setRootTag(root);
        // The field initializer has already run, so this lowers the flag from all ones to 1 and
        // schedules one pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because nothing else is tracked.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pass is still pending. The read happens under the binding's
            // own lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is ignored, and the result is true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to copy into the views, and clearing the flag ends the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
