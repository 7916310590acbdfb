/*
 * Wires the inflated tone-setting layout to typed view fields and keeps a one-bit pending-rebind
 * flag. The first constructor calls mapBindings to fill a ten-slot array from the view hierarchy:
 * slot 0 is the root and slots 1 to 9 are the views listed in viewIdIndexes. The second
 * constructor then casts each slot into the superclass fields. Construction ends with
 * invalidateAll, so a rebind is requested at once. executeBindings only clears the flag because
 * this class binds no expressions or observable fields.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public class LayoutToneSettingControlBindingImpl extends LayoutToneSettingControlBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdIndexes;
    static {
        includedLayouts = null;
        // Maps each view id to its slot in the bindings array; for example btn_my_tone_frag goes
        // to slot 4, which the second constructor casts to a CheckBox.
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.ll_root, 1);
        viewIdIndexes.put(R.id.rl_frag_change, 2);
        viewIdIndexes.put(R.id.select_my_tone, 3);
        viewIdIndexes.put(R.id.btn_my_tone_frag, 4);
        viewIdIndexes.put(R.id.my_tone_frag, 5);
        viewIdIndexes.put(R.id.select_recommended, 6);
        viewIdIndexes.put(R.id.btn_recommended_frag, 7);
        viewIdIndexes.put(R.id.recommended_frag, 8);
        viewIdIndexes.put(R.id.view_pager, 9);
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    public long dirtyFlags = -1L;

    public LayoutToneSettingControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 must exceed the largest index in viewIdIndexes, which is 9, or mapBindings
        // would have no slot for view_pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdIndexes));
    }
    public LayoutToneSettingControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (com.garviza.common.view.ViewPagerForScrollView) bindings[9]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it; setRootTag then records this binding
        // on the root so the library can return it for that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
