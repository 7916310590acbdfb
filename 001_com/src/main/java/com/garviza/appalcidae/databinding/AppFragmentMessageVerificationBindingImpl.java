/*
 * Builds the message-verification binding from an inflated tree and coordinates it with the
 * included title bar binding. No view values are computed here. Construction maps views into an
 * eleven-slot array and registers the title bar as an observed child. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on the title bar
 * binding. A change reported by the title bar sets bit 0x1, which keeps hasPendingBindings true
 * until the next executeBindings clears every bit and runs the nested binding.
 */
package com.garviza.appalcidae.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.appalcidae.R;

public class AppFragmentMessageVerificationBindingImpl extends AppFragmentMessageVerificationBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots; the title bar include sits inside the root view (index 0), and its binding
        // is placed in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_common_title_bar});
        // Slots 2–10 are found by view id; slot 0 is the root and slot 1 the include, so every
        // slot is accounted for.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_body, 2);
        sViewsWithIds.put(R.id.message_verification_tip, 3);
        sViewsWithIds.put(R.id.ll_message_verification, 4);
        sViewsWithIds.put(R.id.tv_message_verification, 5);
        sViewsWithIds.put(R.id.et_message_code, 6);
        sViewsWithIds.put(R.id.iv_message_clear, 7);
        sViewsWithIds.put(R.id.tv_message_tip, 8);
        sViewsWithIds.put(R.id.tv_error, 9);
        sViewsWithIds.put(R.id.tv_message_code_tip, 10);
    }
    /**
     * The root LinearLayout from slot 0, kept so its layout tag can be cleared.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public AppFragmentMessageVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public AppFragmentMessageVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the title bar binding, as local field 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Makes the title bar a child binding, so its change events reach onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.titleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on it; reversing
        // the two would erase the binding tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind and replaces the all-ones initial value; the nested
                // binding is invalidated too.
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
        // Pending work in the title bar counts as pending here, even when this binding's own flags
        // are clear.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The nested binding gets the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleBarChanged((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onTitleBarChanged(com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        // BR._all means the title bar reported a change to any of its values.
        if (fieldId == com.lanlevio.adapter.lemon.BR._all) {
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
            // Clears both bits, 0x1 and 0x2; no view here depends on them, so the only remaining
            // step is the nested rebind.
            mDirtyFlags = 0;
        }
        // The title bar's pending bindings run on every pass.
        executeBindingsOn(titleBar);
    }
    // dirty flag: 0x1 title bar, 0x2 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
