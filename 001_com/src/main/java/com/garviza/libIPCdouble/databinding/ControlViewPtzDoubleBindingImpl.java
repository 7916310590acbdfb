/*
 * Concrete binding for control_view_ptz_double. A static table maps four view ids to slots 1 to 4
 * of a bindings array, and slot 0 holds the root RelativeLayout. The constructor casts each slot
 * into the matching parent field. No variables or observed fields exist here, so the dirty flag
 * only records whether a rebind is pending, and executeBindings just clears it.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;

public class ControlViewPtzDoubleBindingImpl extends ControlViewPtzDoubleBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The number given to each id is its index in the array that mapBindings fills. For
        // example, add_psp at slot 1 becomes addPspLayout in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_psp, 1);
        sViewsWithIds.put(R.id.llCalibration, 2);
        sViewsWithIds.put(R.id.rockerView_direction_control, 3);
        sViewsWithIds.put(R.id.tv_ptz_channel, 4);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ControlViewPtzDoubleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is the size of the bindings array: four id slots plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ControlViewPtzDoubleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.fenravio.libijkplayer.widget.RockerView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has used it to find the root view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view can return it.
        setRootTag(root);
        // Must run last. It replaces the all-ones initial value of mDirtyFlags with 1 and
        // schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // hasPendingBindings and executeBindings lock the same object, so their reads and writes
        // of the flag stay consistent with this one.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding step. After this, hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
