/*
 * Connects the tone settings screen's inflated views to its binding and keeps the included title
 * bar binding in step with it. The static tables place the root in slot 0, the title bar include
 * in slot 1 and ten views with ids in slots 2 to 11 of a 12-slot array filled by mapBindings. The
 * array constructor casts each slot into the superclass's typed fields, registers the title bar as
 * a contained binding and calls invalidateAll. Title bar changes set bit 0x1, invalidateAll sets
 * bit 0x2, and executeBindings clears both and forwards the work to the title bar.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityToneSettingBindingImpl extends ActivityToneSettingBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 is the slot count and must equal the count passed to mapBindings below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // The include is a child of the root (slot 0), tagged "titlebar" and bound into slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {com.garviza.common.R.layout.titlebar});
        // The slot numbers here are the indexes read in the array constructor; moving one means
        // changing both places.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.common.R.id.main_body, 2);
        sViewsWithIds.put(com.garviza.common.R.id.cv_sound_clone_img, 3);
        sViewsWithIds.put(com.garviza.common.R.id.img_sound_clone, 4);
        sViewsWithIds.put(com.garviza.common.R.id.ll_current_tone, 5);
        sViewsWithIds.put(com.garviza.common.R.id.tv_current_tone, 6);
        sViewsWithIds.put(com.garviza.common.R.id.current_tone, 7);
        sViewsWithIds.put(com.garviza.common.R.id.control_tone_setting, 8);
        sViewsWithIds.put(com.garviza.common.R.id.ll_clone_sound, 9);
        sViewsWithIds.put(com.garviza.common.R.id.iv_clone_sound, 10);
        sViewsWithIds.put(com.garviza.common.R.id.tv_clone_sound, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityToneSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the root once with mapBindings to fill the 12-slot array, then delegates to the
        // array constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityToneSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameter order, so slots are read out of
        // order; for example control_tone_setting in slot 8 goes first, and slot 3 from
        // cv_sound_clone_img fills the cvAldaTorImg parameter.
        super(bindingComponent, root, 1
            , (com.garviza.common.view.ToneSettingControlView) bindings[8]
            , (com.garviza.common.view.NormalSettingItem3) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the root ConstraintLayout, which has no field in the superclass and is kept
        // here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After this call, title bar changes reach onFieldChange as local field 0.
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Marks everything dirty so the first rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-invalidation bit 0x2 is left set, replacing any title bar bit.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the title bar too keeps both bindings rebinding together.
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed; the title bar is checked outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout; the arguments are ignored and true is returned for
        // any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the title bar so both observe under one lifecycle.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title bar, the only tracked field; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(TitlebarBinding Titlebar, int fieldId) {
        // Only a change to all of the title bar's fields sets bit 0x1 and returns true; a
        // single-field change returns false and leaves the flags alone.
        if (fieldId == BindingVariables._all) {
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
            // Bits are cleared before the work so a change arriving mid-run marks the binding
            // dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        // Forwards to the title bar's own pending bindings, the only work this binding does.
        executeBindingsOn(titlebar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
