/*
 * Concrete binding for fragment_doorbell_message: at construction it walks the inflated tree once,
 * puts each view with a mapped id into a slot of an array and passes those slots to the parent
 * constructor in field order. The layout binds no variables and watches no observable fields, so
 * its only state is mDirtyFlags, guarded by this object's lock. invalidateAll sets the flag and
 * asks for a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * non-zero.
 */
package com.garviza.doorbell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garviza.doorbell.R;

public class FragmentDoorbellMessageBindingImpl extends FragmentDoorbellMessageBinding {

    // views
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so the mapped ids
     * take slots 1 to 13, which is why 14 slots are requested below.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.ll_select_date, 2);
        sViewsWithIds.put(R.id.ll_day, 3);
        sViewsWithIds.put(R.id.tv_day, 4);
        sViewsWithIds.put(R.id.img_day, 5);
        sViewsWithIds.put(R.id.ll_video_type_alarm, 6);
        sViewsWithIds.put(R.id.tv_video_alarm_type, 7);
        sViewsWithIds.put(R.id.img_video_alarm_type, 8);
        sViewsWithIds.put(R.id.iv_cloud, 9);
        sViewsWithIds.put(R.id.rl_time_rule_view, 10);
        sViewsWithIds.put(R.id.alarm_recycle_view, 11);
        sViewsWithIds.put(R.id.recordTipsView, 12);
        sViewsWithIds.put(R.id.tv_tips, 13);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public FragmentDoorbellMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FragmentDoorbellMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange below
        // never reports a change.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (com.garviza.common.view.RecordTipsView) bindings[12]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 is the root element of the layout; its tag is cleared before setRootTag links
        // this binding to root, so the binding can later be found from that view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so a first binding pass is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag set, since the layout has no variables to track one by
                // one.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any variable id is accepted and nothing is stored, because the layout declares no
            // variables.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                break;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a pass only clears the flags;
            // hasPendingBindings then returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
