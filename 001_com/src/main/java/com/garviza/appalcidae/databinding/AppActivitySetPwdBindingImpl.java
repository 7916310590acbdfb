package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binds app_activity_set_pwd, which has no variables and no expressions.
 */
public class AppActivitySetPwdBindingImpl extends AppActivitySetPwdBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"layout_common_title_bar"},
                new int[]{1}, new int[]{com.garviza.appalcidae.R.layout.layout_common_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.appalcidae.R.id.commit, 2);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.error_text, 3);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.input_pwd1, 4);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.input_pwd2, 5);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.title_flag_hint_text, 6);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.title_flag_text, 7);
    }

    @NonNull
    public final android.widget.LinearLayout mboundView0;

    // bit 0: invalidate all
    public long mDirtyFlags = -1L;

    public AppActivitySetPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public AppActivitySetPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[3],
                (com.garviza.app.views.InputPwdLayout) bindings[4],
                (com.garviza.app.views.InputPwdLayout) bindings[5],
                (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[1],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[7]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
}
