/*
 * Concrete subclass for the common message-list layout. A static table gives four inner ids their
 * slots. The constructor has the runtime collect matching views into a five-slot array, then
 * passes the typed views and a nested filter-bar binding to the superclass. No variables or
 * observed fields exist, so the dirty flag only records whether a rebind is pending: it is set to
 * 0x1 on construction and cleared by executeBindings.
 */
package com.garviza.doorbell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.doorbell.R;

public class FragmentRecycleMsgListCommonBindingImpl extends FragmentRecycleMsgListCommonBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is kept for the root, so numbering starts at 1. For example, the filter bar's id
        // maps to slot 1, which the constructor wraps in its own binding.
        sViewsWithIds.put(R.id.view_filter_bar, 1);
        sViewsWithIds.put(R.id.srl_message_view, 2);
        sViewsWithIds.put(R.id.alarm_recycle_view, 3);
        sViewsWithIds.put(R.id.v_warning_msg_tip, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentRecycleMsgListCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus the four listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentRecycleMsgListCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the superclass's parameter order, so slot 3 precedes slot 2. The 0 means
        // no local fields are observed.
        super(bindingComponent, root, 0
            , (com.garviza.widgets.ScrollableRecyclerView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (com.garviza.doorbell.view.DoorbellWarningMsgEmptyView) bindings[4]
            , bindings[1] != null ? com.garviza.doorbell.databinding.ViewRecordListFilterBarBinding.bind((android.view.View) bindings[1]) : null
            );
        // Root ConstraintLayout from slot 0; its tag is cleared and the root is then associated
        // with this binding.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 0x1 and queues the first rebind.
        invalidateAll();
    }

    /**
     * The lock guards the long write against concurrent readers in hasPendingBindings and
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any bit is set, that is, from construction until the first
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Declares no variables, so it accepts any id and discards the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With zero observed fields there is nothing to react to, so every change is reported as
     * unhandled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag; no expressions need evaluating.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
