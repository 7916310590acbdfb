/*
 * Connects the phone-binding screen's views to one binding object, including a nested title bar
 * binding. The static tables tell mapBindings where each view lands in a ten-slot array: the root
 * in slot 0, the included title bar in slot 1 and the tagged views in slots 2 to 9. The
 * constructor hands those slots to the superclass and then marks everything dirty. Dirty bit 0x1
 * records a title bar change and bit 0x2 a full invalidation. executeBindings clears both and runs
 * the title bar's pending bindings, because no variables are bound here.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.adapter.lemon.BR;

public class AppActivityBindPhoneBindingImpl extends AppActivityBindPhoneBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten is the slot count also passed to mapBindings below, so the two numbers must grow
        // together if a view is added.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // Slot 0 is the root layout that holds the include, and the title bar's binding is placed
        // into slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {com.garviza.common.R.layout.titlebar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to the slot the second constructor reads, so changing a number here means
        // changing the matching cast there.
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_title_flag, 2);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_title_flag_hint, 3);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.input_phone, 4);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.layout_img_code, 5);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.edt_img_code, 6);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.img_code, 7);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.input_verfi, 8);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.commit, 9);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public AppActivityBindPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public AppActivityBindPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the title bar, which onFieldChange watches
        // as field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[9]
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.garviza.app.views.InputAccountLayout) bindings[4]
            , (com.garviza.app.views.InputAccountLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that was used to find the root during mapping.
        this.rootLayout.setTag(null);
        // Links the title bar binding to this one so that its rebind requests are handled from
        // here.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending title bar bit 0x1 is replaced by the
                // full-refresh bit.
                mDirtyFlags = 0x2L;
        }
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
        // Pending work in the title bar also counts as pending work for this binding.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is handled: every call stores nothing and still returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleBar(com.garviza.common.databinding.TitlebarBinding TitleBar, int fieldId) {
        // Only a change reported as BR._all marks this binding dirty; any other field id returns
        // false and nothing is rebound.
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
            // The flags are cleared under the same lock that invalidateAll and onChangeTitleBar
            // use, so a change that arrives while the title bar runs sets a fresh bit.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
