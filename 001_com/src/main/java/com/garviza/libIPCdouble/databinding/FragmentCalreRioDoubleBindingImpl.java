/*
 * Concrete binding for fragment_cloud_record_double. A static table assigns seven view ids to
 * slots 1 to 7 of a bindings array, and slot 0 holds the root RelativeLayout. The constructor
 * casts each slot into the matching parent field. No variables or observed fields are declared, so
 * the dirty flag only records a pending rebind, and executeBindings just clears it.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;

public class FragmentCalreRioDoubleBindingImpl extends FragmentCalreRioDoubleBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers run in the order the table lists the ids, not the order the constructor
        // reads them. Renumbering a slot means updating its cast below.
        sViewsWithIds.put(R.id.time_aixs_view, 1);
        sViewsWithIds.put(R.id.ll_amplify_and_reduce, 2);
        sViewsWithIds.put(R.id.iv_amplify, 3);
        sViewsWithIds.put(R.id.iv_reduce, 4);
        sViewsWithIds.put(R.id.iv_record_type_color_help, 5);
        sViewsWithIds.put(R.id.recordTipsView, 6);
        sViewsWithIds.put(R.id.tv_tips, 7);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public FragmentCalreRioDoubleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is the size of the bindings array: seven id slots plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentCalreRioDoubleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's order. bindings[3] becomes amplifyButton, bindings[5]
        // becomes recordTypeColorHelpButton, and bindings[1], the time axis, becomes timeAxisView
        // in sixth position.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garviza.common.view.RecordTipsView) bindings[6]
            , (com.zendanor.timeaxisview.MultiAxisTimelineView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has used it to find the view.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so a later bind on the same view can return it.
        setRootTag(root);
        // Called after every field is set. It replaces the all-ones initial flag with 1 and
        // requests a rebind.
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
            // A nonzero flag means a rebind was requested and executeBindings has not run since.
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
            // The whole binding step is clearing the flag, since no expressions bind values to
            // these views.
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
