/*
 * Concrete binding for the device and system message list screen: it maps the inflated tree into
 * six slots, passes the typed views to its parent and wires the title bar and empty-message
 * includes as children. mDirtyFlags records which include changed, plus a bit for a full rebind;
 * change callbacks set bits and executeBindings clears them before each include binds itself.
 * Invalidation, pending checks and the lifecycle owner are forwarded to both includes.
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

public class AppActivityMessageDevSysBindingImpl  extends AppActivityMessageDevSysBinding {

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
        // Six slots: 0 the root, 1 the container holding the empty-message include, 2 and 3 the
        // includes, 4 and 5 the refresh layout and list.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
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
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_list_layout, 4);
        sViewsWithIds.put(R.id.rv_sys_message, 5);
    }

    public AppActivityMessageDevSysBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public AppActivityMessageDevSysBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one per include; positions follow the parent constructor's parameter
        // order, so bindings[4] becomes the refresh layout and bindings[5] the list.
        super(bindingComponent, root, 2
            , (com.garviza.appalcidae.databinding.LayoutEmptyMessageBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[2]
            );
        // containerLayout is only assigned by the parent constructor from bindings[1], so its tag
        // can be cleared only after super returns.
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
        // Replacing rather than OR-ing drops pending child bits 0x1 and 0x2; the full-rebind bit
        // 0x4 covers them.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        emptyMessage.invalidateAll();
        requestRebind();
    }

    /**
     * True while any own bit is set or either include reports pending work.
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
     * Field 0 is the empty-message include and field 1 the title bar, matching the flag mapping
     * below; unknown ids return false.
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
     * A BR._all notice ORs bit 0x1, so flags 0x4 become 0x5; narrower field ids are not tracked
     * and return false.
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
     * Flags are zeroed first under the lock so changes made during the pass schedule a new one;
     * the includes then flush their own bindings.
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
