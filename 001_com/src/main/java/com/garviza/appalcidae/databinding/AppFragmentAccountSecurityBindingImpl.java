/*
 * Concrete binding for app_fragment_account_security that nests two child bindings and keeps them
 * in step with its own state. The constructor maps five slots, registers the included title bar
 * and recycler item as contained bindings, and calls invalidateAll. mDirtyFlags holds one bit per
 * child plus a whole-layout bit. onFieldChange sets a child's bit when that child reports a
 * change, and hasPendingBindings also asks both children. executeBindings clears the flags and
 * then runs each child's pending bindings, while setLifecycleOwner and invalidateAll are forwarded
 * to both children.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class AppFragmentAccountSecurityBindingImpl extends AppFragmentAccountSecurityBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The first argument is the slot of the parent view, here the root at slot 0, and the
        // arrays give the include's layout name, its target slot and its layout resource. This
        // places the title bar binding in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {2},
            new int[] {R.layout.layout_common_title_bar});
        // The recycler item include sits under the content layout in slot 1 and lands in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"recycler_item_common"},
            new int[] {3},
            new int[] {R.layout.recycler_item_common});
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView is found by ID and placed in slot 4, the last of the five slots.
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public AppFragmentAccountSecurityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public AppFragmentAccountSecurityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives observer slots 0 and 1, which onFieldChange maps to the
        // recycler item and the title bar respectively.
        super(bindingComponent, root, 2
            , (RecyclerItemCommonBinding) bindings[3]
            , (LayoutCommonTitleBarBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Registering the children lets their own changes reach this binding through
        // onFieldChange.
        setContainedBinding(this.recyclerItemCommon);
        setContainedBinding(this.commonTitleBar);
        this.contentLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) is the whole-layout flag, and the child bits 0 and 1 stay clear
                // while the children are invalidated by their own calls below.
                mDirtyFlags = 0x4L;
        }
        commonTitleBar.invalidateAll();
        recyclerItemCommon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (commonTitleBar.hasPendingBindings()) {
            return true;
        }
        if (recyclerItemCommon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        commonTitleBar.setLifecycleOwner(lifecycleOwner);
        recyclerItemCommon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRecyclerItemCommon((RecyclerItemCommonBinding) object, fieldId);
            case 1 :
                return onChangeCommonTitleBar((LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeRecyclerItemCommon(RecyclerItemCommonBinding RecyclerItemCommon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCommonTitleBar(LayoutCommonTitleBarBinding CommonTitleBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(commonTitleBar);
        executeBindingsOn(recyclerItemCommon);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recyclerItemCommon
        flag 1 (0x2L): commonTitleBar
        flag 2 (0x4L): null
    flag mapping end*/
}
