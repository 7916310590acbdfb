/*
 * Binds the forgot-password layout, which has no variables or expressions of its own. The
 * constructor maps the inflated tree into nine slots, passes them to the superclass fields and
 * registers the included titlebar as a child binding. mDirtyFlags only records invalidation and
 * titlebar changes, and executeBindings clears it and then runs the titlebar's pending bindings.
 * Lifecycle owner, invalidation and pending checks are forwarded to the titlebar so the include
 * stays in step with this binding.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.common.R;
import com.garviza.common.databinding.TitlebarBinding;
import com.lanlevio.adapter.lemon.BR;

public class AppActivityForgotPwdBindingImpl extends AppActivityForgotPwdBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Nine slots: the root at 0, the titlebar include at 1 inside the root, and the id-mapped
        // views at 2 to 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // The unqualified R here is com.garviza.common.R, so the titlebar layout resolves from
        // that module.
        sIncludes.setIncludes(0, new String[]{"titlebar"},
                new int[]{1}, new int[]{R.layout.titlebar});
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids are qualified with the app module's R, while the include's layout id above
        // comes from the common module.
        sViewsWithIds.put(com.garviza.appalcidae.R.id.reactive_main_body, 2);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_title_flag, 3);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_title_flag_hint, 4);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.input_phone, 5);
        // R.id.commit lands in slot 6, which the constructor passes first, as commitButton.
        sViewsWithIds.put(com.garviza.appalcidae.R.id.commit, 6);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_no_code_help, 7);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_bottom_right, 8);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    // bit 0: title bar changed, bit 1: invalidate all
    public long mDirtyFlags = -1L;

    public AppActivityForgotPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegates with the nine-slot array that mapBindings fills from the inflated tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public AppActivityForgotPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                            Object[] bindings) {
        // The 1 declares one observed field, local id 0, the titlebar. Argument position, not slot
        // number, decides which superclass field receives each view.
        super(bindingComponent, root, 1,
                (android.widget.TextView) bindings[6],
                (com.garviza.app.views.InputAccountLayout) bindings[5],
                (android.widget.RelativeLayout) bindings[2],
                (com.garviza.common.databinding.TitlebarBinding) bindings[1],
                (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root was found through its layout tag, and clearing the tag frees it once mapping is
        // done.
        this.mboundView0.setTag(null);
        setContainedBinding(titlebar);
        setRootTag(root);
        // Queues the first full bind, which also runs the titlebar's bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 outright, replacing any pending titlebar bit.
            mDirtyFlags = 2L;
        }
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
        // The titlebar is asked only when this binding has nothing pending itself.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included titlebar on the same lifecycle owner as this screen.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist for this layout, so nothing is stored, yet every id is reported as
        // set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local id 0 is the titlebar, and any other id returns false.
                return onTitlebarChange((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onTitlebarChange(TitlebarBinding Titlebar, int fieldId) {
        // Marks bit 0 for a whole-object or property change and returns true so a rebind is
        // scheduled. Other field ids are ignored.
        if (fieldId == BR._all || fieldId == BR.property) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so the pass only clears the flags before
        // delegating.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // This is the only work a pass does: applying the titlebar's pending bindings.
        executeBindingsOn(titlebar);
    }

}
