/*
 * Connects layout_scale_player to LayoutScalePlayerBinding. Three ids take slots 1 to 3, and
 * mapBindings fills four slots from the root. The root in slot 0 is passed to the base class as
 * constraintRoot, so this class keeps no root field of its own. No variables are bound, and a
 * dirty flag locked on this is the only state: invalidateAll sets it, hasPendingBindings reads it
 * and executeBindings clears it.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;

public class LayoutScalePlayerBindingImpl extends LayoutScalePlayerBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Three ids take slots 1 to 3, and slot 0 is the root, which is why mapBindings receives a
        // size of 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scale_texture_view, 1);
        sViewsWithIds.put(R.id.tv_guide_first_scale, 2);
        sViewsWithIds.put(R.id.tv_scale, 3);
    }

    public LayoutScalePlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public LayoutScalePlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes constraintRoot, slot 1 the texture view, slot 2 tv_guide_first_scale and
        // slot 3 tv_scale.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.fenravio.libijkplayer.widget.ScaleTextureView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // This reads the field the base constructor just set, so it must come after super. It
        // clears the root's tag, and setRootTag then records this binding on root.
        this.constraintRoot.setTag(null);
        setRootTag(root);
        // The all-ones initial flag becomes 1 here, and a rebind is requested, so pending bindings
        // are reported until executeBindings runs.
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
        // Nothing is stored, and the method returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No views are updated, and the flag is cleared under the lock that hasPendingBindings
        // also takes.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
