package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

/**
 * Connects the item_dual_live_service views to the base binding: img, tvText and tv_sub_text fill
 * slots 1 to 3, and the ConstraintLayout root fills slot 0. The base class has no field for the
 * root, so this class keeps it as mboundView0. The constructor maps four slots, moves the root's
 * tag aside and marks the binding dirty. executeBindings only clears mDirtyFlags, because the
 * layout binds no variables. All access to the flag holds the instance lock.
 */
public class ItemDualLiveServiceBindingImpl extends ItemDualLiveServiceBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot order must match the constructor's casts: image from slot 1, title from slot 2, and
        // subtitle from slot 3.
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.tvText, 2);
        sViewsWithIds.put(R.id.tv_sub_text, 3);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public ItemDualLiveServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count is 4 because it covers the root slot plus the three id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemDualLiveServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the view, so the
        // library can find the binding from the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because nothing else can change; it stays set until
            // executeBindings runs.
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
