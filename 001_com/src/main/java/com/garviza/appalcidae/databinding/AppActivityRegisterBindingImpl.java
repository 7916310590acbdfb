package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binds app_activity_register, which has no variables and no expressions.
 */
public class AppActivityRegisterBindingImpl extends AppActivityRegisterBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"titlebar"},
                new int[]{1}, new int[]{com.garviza.common.R.layout.titlebar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.appalcidae.R.id.cb_agree, 2);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.commit, 3);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.input_phone, 4);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.page_title, 5);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_privacy, 6);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_skip, 7);
    }

    @NonNull
    public final android.widget.LinearLayout mboundView0;

    // bit 0: invalidate all
    public long mDirtyFlags = -1L;

    public AppActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public AppActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.CheckBox) bindings[2],
                (android.widget.TextView) bindings[3],
                (com.garviza.app.views.InputAccountLayout) bindings[4],
                (com.garviza.common.databinding.TitlebarBinding) bindings[1],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[7]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.narTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        narTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (narTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        narTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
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
        executeBindingsOn(narTitle);
    }
}
