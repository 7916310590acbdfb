/*
 * Concrete binding for the timing cruise layout. The constructor has mapBindings walk the inflated
 * tree once into a 22-slot array, passes the typed slots to the parent constructor, and schedules
 * an initial rebind. No layout variables are declared, so the only dynamic state is the dirty-flag
 * word and the included title bar binding. Invalidation, pending checks, the lifecycle owner and
 * execution are all forwarded to that child. Changes it reports arrive through onFieldChange as
 * local field 0.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingIds;

public class ActivityDoubleTimingCruiseBindingImpl extends ActivityDoubleTimingCruiseBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // 22 slots: 0 is the root, 1 is the included title bar, and 2 to 21 are the twenty views
        // listed below. The same count is passed to mapBindings.
        sIncludes = new IncludedLayouts(22);
        // The include tagged titlebar inside the slot-0 view goes to slot 1 and is inflated from
        // the common titlebar layout.
        sIncludes.setIncludes(0
                , new String[]{"titlebar"}
                , new int[]{1}
                , new int[]{R.layout.titlebar});
        sViewsWithIds = new SparseIntArray();
        // Each put maps a view id to the slot the constructor reads. Adding a view means adding an
        // entry here, raising both counts, and passing the new slot to the parent constructor.
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.main_body, 2);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.timing_cruise_main, 3);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.ll_cruise_set1, 4);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.switch_time_cruise_item_1, 5);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.line1, 6);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.interval_time_curise_item1, 7);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.rl_set_cruise1, 8);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.check_all_ground_cruise1, 9);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.check_pre_point_cruise1, 10);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.ll_cruise_set2, 11);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.switch_time_cruise_item_2, 12);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.line2, 13);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.interval_time_curise_item2, 14);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.rl_set_cruise2, 15);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.check_all_ground_cruise2, 16);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.check_pre_point_cruise2, 17);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.rl_link_cruise, 18);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.switch_time_cruise_link, 19);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.line_link, 20);
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.interval_time_link_curise_item, 21);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final LinearLayout mboundView0;

    public ActivityDoubleTimingCruiseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Returns the 22-element array indexed by the slots declared in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22
                , sIncludes, sViewsWithIds));
    }

    public ActivityDoubleTimingCruiseBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // checkboxAllGround1 takes slot 9 (check_all_ground_cruise1), checkboxAllGround2 takes
        // slot 16, and cruiseSet1 takes slot 4 (ll_cruise_set1). Each cast throws
        // ClassCastException if a view in the layout changes type.
        super(bindingComponent, root, 1
                , (com.garviza.common.view.SingleCheckbox) bindings[9]
                , (com.garviza.common.view.SingleCheckbox) bindings[16]
                , (com.garviza.common.view.SingleCheckbox) bindings[10]
                , (com.garviza.common.view.SingleCheckbox) bindings[17]
                , (com.garviza.common.view.NormalSettingItem2) bindings[7]
                , (com.garviza.common.view.NormalSettingItem2) bindings[14]
                , (com.garviza.common.view.NormalSettingItem2) bindings[21]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[20]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.ScrollView) bindings[2]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[15]
                , (com.garviza.common.view.SwitchableSettingItem) bindings[5]
                , (com.garviza.common.view.SwitchableSettingItem) bindings[12]
                , (com.garviza.common.view.SwitchableSettingItem) bindings[19]
                , (android.widget.LinearLayout) bindings[3]
                , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // bindings[0] is the root. Its layout-time tag is cleared before setRootTag stores this
        // binding on it, so the order matters.
        this.mboundView0.setTag(null);
        // Makes this binding the title bar binding's containing binding.
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Sets the flags to 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidation. Bit 0x1 comes only from onTitlebarChanged.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full refresh here also refreshes the title bar.
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the child makes this binding report pending too.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no layout variables. Nothing is stored, and true comes back for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on, so both bindings share one lifecycle.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one, matching the count of 1 passed to the parent constructor;
        // other ids return false.
        switch (localFieldId) {
            case 0 :
                return onTitlebarChanged((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onTitlebarChanged(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        // Only an all-properties change sets bit 0x1 and returns true. Other field ids are
        // ignored.
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the child runs, so hasPendingBindings stays
            // false unless new bits are set later.
            mDirtyFlags = 0;
        }
        // Executes the child's pending bindings immediately instead of on its own schedule.
        ViewDataBinding.executeBindingsOn(titlebar);
    }
}
