/*
 * Binds the set-password layout: it holds the three password rows with their clear and eye icons,
 * an error text and an included title bar, and evaluates one expression, the visibility of
 * passwordLayout from showPassword. A dirty bitmask guarded by synchronized(this) carries the
 * state: 0x1 is a title bar change, 0x2 a new showPassword value and 0x4 a full rebind.
 * setShowPassword, onChangeTitleBar and invalidateAll set bits and schedule a rebind.
 * executeBindings later takes and clears the mask, applies the visibility when 0x2 or 0x4 is set,
 * then runs the title bar's pending bindings.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.adapter.lemon.BR;

public class AppFragmentSetPwdBindingImpl extends AppFragmentSetPwdBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sixteen binding slots; the root at slot 0 includes layout_common_title_bar, whose
        // binding lands in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {2},
            new int[] {com.garviza.appalcidae.R.layout.layout_common_title_bar});
        // Maps view ids to slots 3 to 15; slot 1, passwordLayout, is not listed here and is found
        // by its binding tag, which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.appalcidae.R.id.main_body, 3);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.et_old_passwd, 4);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_old_passwd_clear, 5);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_old_passwd_eye, 6);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.ll_et_new_password, 7);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.et_new_passwd, 8);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_new_passwd_clear, 9);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_new_passwd_eye, 10);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.line_bw, 11);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.et_passwd_again, 12);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_passwd_again_clear, 13);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.iv_passwd_again_eye, 14);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_error, 15);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): showPassword
        flag 2 (0x4L): rebind all
    flag mapping end*/
    public long mDirtyFlags = -1L;

    public AppFragmentSetPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public AppFragmentSetPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the title bar at id 0. Casts follow the base constructor's
        // parameter order, not slot order, so the first argument is slot 8, et_new_passwd.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[2]
            , (android.view.View) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            );
        // Registers the title bar so its changes arrive in onFieldChange as local field 0.
        setContainedBinding(this.titleBar);
        this.passwordLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so passwordLayout visibility is applied once even if
        // showPassword is never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included title bar is invalidated too, so a full rebind also refreshes it.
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
        // Pending work in the title bar counts as pending here even when this mask is zero.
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
        // Only showPassword is a variable of this layout; any other id returns false. The value is
        // unboxed from Boolean, so passing null throws NullPointerException.
        if (BR.showPassword == variableId) {
            setShowPassword((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowPassword(boolean ShowPassword) {
        this.mShowPassword = ShowPassword;
        synchronized(this) {
            // ORed, not assigned, so bits already pending, such as 0x4 from invalidateAll, survive
            // until executeBindings reads them.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showPassword);
        super.requestRebind();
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
        // Only a whole-object change of the title bar marks bit 0x1; any other field id returns
        // false and causes no rebind here.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so bits set by another thread after
            // this point stay pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showPassword = mShowPassword;
        int passwordLayoutVisibility = 0;

        // 0x6 covers the showPassword bit and the rebind-all bit. After invalidateAll the copy is
        // 0x4, and 0x4 & 0x6 is 0x4, so visibility is recomputed; a title-bar-only change leaves
        // 0x1, and 0x1 & 0x6 is 0, so passwordLayout keeps its current visibility.
        if ((dirtyFlags & 0x6L) != 0) {
            dirtyFlags |= showPassword ? 0x10L : 0x8L;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // showPassword ? VISIBLE : GONE
            passwordLayoutVisibility = ((showPassword) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.passwordLayout.setVisibility(passwordLayoutVisibility);
        }
        // Runs the title bar's pending bindings on every pass, whatever this mask held.
        executeBindingsOn(titleBar);
    }
}
