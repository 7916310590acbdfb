/*
 * Binds the message center screen's views and two included layouts, a title bar and an
 * empty-message panel, to one object. The static tables map slots to array indexes, the
 * constructors turn the view tree into that array, register the includes and schedule a first
 * bind. mDirtyFlags is shared state: child change callbacks set bits in it, invalidateAll sets its
 * full-rebind bit, and executeBindings clears it before handing work to both includes.
 * Invalidation, pending checks and the lifecycle owner are forwarded to the includes.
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

public class AppActivityMessageCenterBindingImpl extends AppActivityMessageCenterBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll replaces it with
     * 0x4, the bit above the two child flags listed at the end of the class.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final ConstraintLayout mboundView1;

    static {
        // Eleven slots: the title bar include lands in slot 2 inside the root view (slot 0), the
        // empty-message include in slot 3 inside view slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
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
        // Views with ids but no expressions fill slots 4 to 10; each index must match the cast
        // applied to it in the three-argument constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_body, 4);
        sViewsWithIds.put(R.id.smart_refresh_layout, 5);
        sViewsWithIds.put(R.id.tv_sys_message, 6);
        sViewsWithIds.put(R.id.sys_msg_digest_item, 7);
        sViewsWithIds.put(R.id.activity_msg_digest_item, 8);
        sViewsWithIds.put(R.id.tv_event_msg, 9);
        sViewsWithIds.put(R.id.rv_device_event_msg_list, 10);
    }

    public AppActivityMessageCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public AppActivityMessageCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, one per include, matching cases 0 and 1 in
        // onFieldChange. Arguments are positional, and slots 7 and 8 share a type, as do 6 and 9,
        // so swapping either pair still compiles but wires the wrong view.
        super(bindingComponent, root, 2
            , (com.garviza.app.views.message.MsgDigestTipsItem) bindings[8]
            , (com.garviza.appalcidae.databinding.LayoutEmptyMessageBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            , (com.garviza.app.views.message.MsgDigestTipsItem) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes the includes children of this binding, so their rebind requests are driven from
        // here.
        setContainedBinding(this.emptyMessage);
        setContainedBinding(this.titleBar);

        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        // Replaces all bits with 0x4, dropping child bits 0x1 and 0x2 that the full rebind covers,
        // then dirties both includes before requestRebind schedules a pass.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        emptyMessage.invalidateAll();
        requestRebind();
    }

    /**
     * True if any own bit is set or either include still has work; flags 0 with a dirty title bar
     * still gives true.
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
     * The layout declares no variables, so nothing is stored and any id is reported as set.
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
     * Field 0 is the empty-message include and field 1 the title bar, as in the flag mapping;
     * other ids mark nothing and return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyMessage((com.garviza.appalcidae.databinding.LayoutEmptyMessageBinding) object, fieldId);
            case 1 :
                return onChangeTitleBar((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notice (BR._all) is tracked: it ORs 0x1, so flags 0x4 become 0x5.
     */
    public final boolean onChangeEmptyMessage(com.garviza.appalcidae.databinding.LayoutEmptyMessageBinding EmptyMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitleBar(com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Zeroing the flags under the lock first means a change arriving during the pass sets a new
     * bit and triggers another pass.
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
        flag 0 (0x1L): emptyMessage
        flag 1 (0x2L): titleBar
    flag mapping end*/
}
