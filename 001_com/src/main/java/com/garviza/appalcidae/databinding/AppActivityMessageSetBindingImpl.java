/*
 * Concrete binding for the message settings screen: it maps the inflated tree into thirteen slots,
 * casts each to the view its parent expects, and wires the title bar and empty-message includes as
 * children. mDirtyFlags holds one bit per include plus a full-rebind bit; change callbacks set
 * bits and executeBindings clears them before each include binds. Invalidation, pending checks and
 * the lifecycle owner are forwarded to both includes.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class AppActivityMessageSetBindingImpl  extends AppActivityMessageSetBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 reads as all bits dirty until the constructor's invalidateAll sets it to 0x4.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        // Slot 0 is the root, 1 the container holding the empty-message include, 2 the title bar
        // include, 3 the empty-message include.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(
            0
            , new String[]{"layout_common_title_bar"}
            , new int[]{2}
            , new int[]{R.layout.layout_common_title_bar});
        sIncludes.setIncludes(
            1
            , new String[]{"layout_empty_message"}
            , new int[]{3}
            , new int[]{R.layout.layout_empty_message});
        // Each index here is the slot cast in the constructor: R.id.tv_sys_des lands in slot 5 and
        // becomes sysMessageDesText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_sys_message, 4);
        sViewsWithIds.put(R.id.tv_sys_des, 5);
        sViewsWithIds.put(R.id.ll_sys_message_switch, 6);
        sViewsWithIds.put(R.id.device_notice_switch, 7);
        sViewsWithIds.put(R.id.line, 8);
        sViewsWithIds.put(R.id.activity_notice_switch, 9);
        sViewsWithIds.put(R.id.tv_event_message, 10);
        sViewsWithIds.put(R.id.tv_event_message_des, 11);
        sViewsWithIds.put(R.id.rv_device_list, 12);
    }

    public AppActivityMessageSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public AppActivityMessageSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: bindings[9] is
        // activityNoticeSwitch, bindings[7] deviceNoticeSwitch, and the four TextViews come from
        // slots 10, 11, 5 and 4.
        super(bindingComponent, root, 2
            , (com.garviza.common.view.SwitchableSettingItem) bindings[9]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[7]
            , (com.garviza.appalcidae.databinding.LayoutEmptyMessageBinding) bindings[3]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // containerLayout is assigned in the parent constructor from bindings[1], so its tag is
        // cleared only after super returns.
        this.containerLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.emptyMessage);
        setContainedBinding(this.titleBar);

        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        // Replaces all bits with 0x4, dropping child bits that a full rebind covers, then dirties
        // both includes before scheduling a pass.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        emptyMessage.invalidateAll();
        requestRebind();
    }

    /**
     * True while any own bit is set or either include has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (emptyMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables exist for this layout; the id is ignored and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
        emptyMessage.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Here field 0 is the title bar and field 1 the empty message, so the bits are 0x1 for the
     * title bar and 0x2 for the empty message; other ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
            case 1 :
                return onChangeEmptyMessage((com.garviza.appalcidae.databinding.LayoutEmptyMessageBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A BR._all notice ORs 0x1; after invalidateAll, 0x4 becomes 0x5. Narrower field ids return
     * false.
     */
    public final boolean onChangeTitleBar(com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A BR._all notice ORs 0x2, so 0x4 becomes 0x6; other field ids are not tracked.
     */
    public final boolean onChangeEmptyMessage(com.garviza.appalcidae.databinding.LayoutEmptyMessageBinding EmptyMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are zeroed under the lock before binding, so a change during the pass sets a fresh bit
     * and schedules another; each include then runs its own bindings.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
        executeBindingsOn(emptyMessage);
    }
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): emptyMessage
    flag mapping end*/
}
