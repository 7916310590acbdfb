/*
 * Fills the user verification binding from its root view and keeps it in step with the included
 * title bar, which is its only observed field. The layout has no variables or expressions of its
 * own, so the dirty mask uses two bits: 0x1 when the title bar reports a whole change and 0x2 for
 * a full rebind. Each executeBindings clears the mask and forwards to the title bar's pending
 * bindings.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.adapter.lemon.BR;

public class AppFragmentUserVerificationBindingImpl extends AppFragmentUserVerificationBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots; the root at slot 0 includes layout_common_title_bar, bound into slot 1, and
        // the id map below fills slots 2 to 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {1},
            new int[] {com.garviza.appalcidae.R.layout.layout_common_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.appalcidae.R.id.main_body, 2);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.layout_message_verification, 3);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_message_verification, 4);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.layout_passwd_verification, 5);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_passwd_verification, 6);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): rebind all
    flag mapping end*/
    public long mDirtyFlags = -1L;

    public AppFragmentUserVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public AppFragmentUserVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the title bar at local id 0; the arguments follow the base
        // constructor's order, so slot 3 comes first.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Makes title bar changes reach onFieldChange with local id 0.
        setContainedBinding(this.titleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // A full rebind also invalidates the included title bar.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending bindings inside the title bar count as pending here.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleBar(com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        // Only BR._all marks bit 0x1; any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expression reads the mask, so clearing it is all that is needed before the title
            // bar is bound; a mask of 0x1 becomes 0 and only executeBindingsOn does work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
}
