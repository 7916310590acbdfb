/*
 * Binds the help screen layout, which has no variables or expressions. The constructor maps the
 * inflated tree into eleven slots, casts them into the superclass parameter order and registers
 * the included title bar as a child binding. mDirtyFlags records only invalidation and title bar
 * changes. Each executeBindings pass clears it and runs the title bar's pending bindings.
 * Lifecycle owner, invalidation and pending checks are forwarded to the title bar so the include
 * rebinds together with this screen.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class AppActivityHelpBindingImpl extends AppActivityHelpBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Eleven slots: the root at 0, the title bar include at 1 inside the root, and the
        // id-mapped views at 2 to 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"layout_common_title_bar"},
                new int[]{1}, new int[]{R.layout.layout_common_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to the slot the constructor reads back, so changing an index here requires
        // the matching cast there.
        sViewsWithIds.put(R.id.main_body, 2);
        sViewsWithIds.put(R.id.layout_device, 3);
        sViewsWithIds.put(R.id.iv_device_logo, 4);
        sViewsWithIds.put(R.id.tv_device_alias, 5);
        sViewsWithIds.put(R.id.tv_device_sn, 6);
        sViewsWithIds.put(R.id.tv_device_id, 7);
        sViewsWithIds.put(R.id.ll_help, 8);
        sViewsWithIds.put(R.id.tv_title2, 9);
        sViewsWithIds.put(R.id.recycler, 10);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    // bit 0: title bar changed, bit 1: invalidate all
    public long mDirtyFlags = -1L;

    public AppActivityHelpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegates with the eleven-slot array that mapBindings fills from the inflated tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public AppActivityHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        // The 1 declares one observed field, local id 0, the title bar. Argument position, not
        // slot number, decides which superclass field receives each view.
        super(bindingComponent, root, 1,
                (androidx.appcompat.widget.AppCompatImageView) bindings[4],
                (android.widget.LinearLayout) bindings[3],
                (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[1],
                (android.widget.LinearLayout) bindings[8],
                (android.widget.LinearLayout) bindings[2],
                (androidx.recyclerview.widget.RecyclerView) bindings[10],
                (androidx.appcompat.widget.AppCompatTextView) bindings[5],
                (androidx.appcompat.widget.AppCompatTextView) bindings[7],
                (androidx.appcompat.widget.AppCompatTextView) bindings[6],
                (android.widget.TextView) bindings[9]
        );
        // Makes the title bar a child of this binding, so its rebinds run through this parent.
        setContainedBinding(titleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root was located by its layout tag, and clearing the tag frees it after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first bind, which reaches the title bar through executeBindingsOn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 outright, replacing a pending title bar bit.
            mDirtyFlags = 2L;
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
        // Checked only when this binding's own flags are clear.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the include the same lifecycle owner as this screen.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so nothing is stored, yet every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local id 0 is the title bar, and any other id returns false.
                return onTitleBarChange((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onTitleBarChange(LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        // A whole-object or property change sets bit 0 and returns true to schedule a rebind.
        // Other ids are ignored.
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
        // With no expressions, a pass only clears the flags and then applies the title bar's
        // pending bindings.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }

}
