/*
 * Wires the personal center layout's views into the typed binding declared above. Two static
 * tables give each view its slot in a 25-element array: the root goes to slot 0, the included
 * title bar to slot 1, and the listed views with ids to slots 2 through 24. The second constructor
 * casts each slot to its parameter type and passes it up to the parent. Afterwards the only live
 * state is a dirty-flag word, because the nested title bar binding is the only thing observed and
 * no variables are bound.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.CircleImageView;
import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class AppActivityPersonalCenterBindingImpl extends AppActivityPersonalCenterBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 25 slots cover the root, one include and the 23 views with ids in slots 2 through 24.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // The include sits on the root (index 0), and its binding fills slot 1, which the
        // constructor casts to LayoutCommonTitleBarBinding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {1},
            new int[] {com.garviza.appalcidae.R.layout.layout_common_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a slot, and the constructor passes that slot to a parameter:
        // R.id.tv_logout goes to slot 24 and becomes logoutText, while R.id.right goes to slot 5
        // and becomes rightText.
        sViewsWithIds.put(R.id.main_body, 2);
        sViewsWithIds.put(R.id.layout_profile_photo, 3);
        sViewsWithIds.put(R.id.img_portrait, 4);
        sViewsWithIds.put(R.id.right, 5);
        sViewsWithIds.put(R.id.layout_nickname, 6);
        sViewsWithIds.put(R.id.tv_name_value, 7);
        sViewsWithIds.put(R.id.img_right, 8);
        sViewsWithIds.put(R.id.layout_qrcode, 9);
        sViewsWithIds.put(R.id.tv_qr_code_title, 10);
        sViewsWithIds.put(R.id.iv_qr_code, 11);
        sViewsWithIds.put(R.id.iv_qr_arrow, 12);
        sViewsWithIds.put(R.id.line_bw_phone_qr, 13);
        sViewsWithIds.put(R.id.layout_phone, 14);
        sViewsWithIds.put(R.id.tv_phone_title, 15);
        sViewsWithIds.put(R.id.tv_phone_value, 16);
        sViewsWithIds.put(R.id.line_bw_phone_email, 17);
        sViewsWithIds.put(R.id.layout_email, 18);
        sViewsWithIds.put(R.id.tv_email_title, 19);
        sViewsWithIds.put(R.id.tv_email_value, 20);
        sViewsWithIds.put(R.id.layout_acc_security, 21);
        sViewsWithIds.put(R.id.tv_acc_security_title, 22);
        sViewsWithIds.put(R.id.iv_acc_security_arrow, 23);
        sViewsWithIds.put(R.id.tv_logout, 24);
    }

    public AppActivityPersonalCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count sets the length of the array mapBindings fills, so it must exceed the largest
        // slot, 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    public AppActivityPersonalCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. Slot 0, the
        // root, becomes rootLayout, so the root is exposed through that field instead of a
        // separate one.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (CircleImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[1]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout.setTag(null);
        // Makes the title bar a child binding so its rebinds run through this binding.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full pass; bit 0x1 is set only by onChangeTitleBar.
                mDirtyFlags = 0x2L;
        }
        // The invalidation cascades, so the title bar also rebinds on the next pass.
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
        // Pending if this binding's own flags are set or if the title bar still has work.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed to the child too, so the title bar follows the same lifecycle owner.
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case (0) :
                // Local field 0 is the title bar; any other id returns false.
                return onChangeTitleBar((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleBar(com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        // Only BR._all marks bit 0x1 and returns true to ask for a rebind.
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
            // Cleared under the lock before the child pass, so changes that arrive during the pass
            // set flags for the next one.
            mDirtyFlags = 0;
        }
        // Runs the title bar's own pending bindings, since this binding has no expressions of its
        // own.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
