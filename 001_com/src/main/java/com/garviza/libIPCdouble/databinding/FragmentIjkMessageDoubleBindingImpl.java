/*
 * Collects four views from the inflated layout by id and hands them, with the root RelativeLayout,
 * to the superclass fields. No variables or observed fields exist, so binding work is only a
 * dirty-flag cycle. The constructor calls invalidateAll, which sets one flag and asks for a
 * rebind. executeBindings later just clears the flag, and hasPendingBindings reports true in
 * between.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.view.RecordTipsView;
import com.garviza.libIPCdouble.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentIjkMessageDoubleBindingImpl extends FragmentIjkMessageDoubleBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array; slot 0 is reserved for the root, which
        // is why mapBindings is asked for 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_time_rule_view, 1);
        sViewsWithIds.put(R.id.alarm_recycle_view, 2);
        sViewsWithIds.put(R.id.recordTipsView, 3);
        sViewsWithIds.put(R.id.tv_tips, 4);
    }
    @NonNull
    public final RelativeLayout mboundView0;

    public FragmentIjkMessageDoubleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentIjkMessageDoubleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the count of observed local fields; the casts follow the slot numbers above,
        // so tv_tips (slot 4) becomes the TextView and rl_time_rule_view (slot 1) the
        // SmartRefreshLayout.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (RecordTipsView) bindings[3]
            , (SmartRefreshLayout) bindings[1]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: it replaces whatever bits were set, including the all-ones
                // start value, with the single full-rebind bit.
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
        // Reports success for every variable id and drops the value, since this layout declares
        // nothing to store.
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
            // Clearing the mask is the whole binding pass; hasPendingBindings then returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // Non-zero while a rebind is pending
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
