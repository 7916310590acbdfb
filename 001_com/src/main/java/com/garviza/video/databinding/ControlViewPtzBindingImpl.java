/*
 * The concrete PTZ binding finds its five views once through mapBindings, using a 6-entry array.
 * It casts them into the superclass fields and keeps the LinearLayout root from slot 0. It binds
 * no data, so its only changing state is mDirtyFlags. The constructor sets that flag and schedules
 * a pass, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.garviza.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.R;

public class ControlViewPtzBindingImpl extends ControlViewPtzBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five ids fill slots 1 to 5. mapBindings is given 6 to leave room for the root in slot 0.
        sViewsWithIds.put(R.id.add_psp, 1);
        sViewsWithIds.put(R.id.multi_screen, 2);
        sViewsWithIds.put(R.id.ll_local_mode_exit, 3);
        sViewsWithIds.put(R.id.rockerView_direction_control, 4);
        sViewsWithIds.put(R.id.tvCalibration, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ControlViewPtzBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ControlViewPtzBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // add_psp in slot 1 becomes addPspLayout. ll_local_mode_exit in slot 3 is passed before
        // multi_screen in slot 2, because the constructor lists localModeExitLayout second.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.fenravio.libijkplayer.widget.RockerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is always the root view passed to mapBindings, cast here to LinearLayout.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit regardless of the previous value, so repeated calls leave the
                // same state.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value reports pending work, whether it is the all-ones start value or
            // 0x1.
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
            // Clearing the flag is the entire pass, because no view values are bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
