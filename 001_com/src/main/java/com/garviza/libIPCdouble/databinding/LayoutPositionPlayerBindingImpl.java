/*
 * Builds the concrete position-player binding. A static table maps eleven view ids to slots 1 to
 * 11, mapBindings fills a 12-slot array from the inflated tree with the root in slot 0, and the
 * constructor casts each slot into the typed parent fields. The layout has no includes, variables
 * or observed fields. After construction mDirtyFlags only moves between 0x1 and 0, and rebinding
 * changes no view.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.libIPCdouble.R;

public class LayoutPositionPlayerBindingImpl extends LayoutPositionPlayerBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Traces two ids: scale_texture_view takes slot 1 and becomes scaleTextureView, and
        // position1 takes slot 11 and becomes position.
        sViewsWithIds.put(R.id.scale_texture_view, 1);
        sViewsWithIds.put(R.id.iv_preview, 2);
        sViewsWithIds.put(R.id.viewBorderLine, 3);
        sViewsWithIds.put(R.id.tv_guide_first_scale, 4);
        sViewsWithIds.put(R.id.tip_red_view_ver_end, 5);
        sViewsWithIds.put(R.id.tip_red_view_ver_start, 6);
        sViewsWithIds.put(R.id.tip_red_view_land_top, 7);
        sViewsWithIds.put(R.id.tip_red_view_land_bottom, 8);
        sViewsWithIds.put(R.id.llPositionAndScale, 9);
        sViewsWithIds.put(R.id.tv_scale, 10);
        sViewsWithIds.put(R.id.position1, 11);
    }

    public LayoutPositionPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 12 slots: the root in slot 0 plus the eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public LayoutPositionPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. For example, slot 8 is passed before slot
        // 7 because tipRedViewLandBottom comes before tipRedViewLandTop.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (com.fenravio.libijkplayer.widget.PtzPositionView) bindings[11]
            , (com.fenravio.libijkplayer.widget.ScaleTextureView) bindings[1]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[3]
            );
        // Clears the root's tag after the lookup, then setRootTag ties this binding to the root
        // view.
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
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this always reports no change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because the layout binds no expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
