/*
 * Turns the single enabled variable of the screen-settings layout into view state. With true, the
 * three sliders and four numbered text views get full alpha and the sliders are enabled; otherwise
 * they dim to 0.5, and the sliders and textView3 are disabled. setEnabled and setVariable store
 * the value and raise bit 0x2, invalidateAll raises 0x4, and titlebar changes raise 0x1.
 * executeBindings takes and clears the mask under the lock, applies the enabled state when 0x2 or
 * 0x4 is set, then runs the titlebar's pending bindings.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityScreenSetBindingImpl extends ActivityScreenSetBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: 0 for the root, 1 to 7 for the sliders and numbered text views, 8 for
        // the titlebar include and 9 to 12 for the views found by id; this must agree with the 13
        // given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {8},
            new int[] {R.layout.titlebar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.reactive_main_body, 9);
        sViewsWithIds.put(R.id.container, 10);
        sViewsWithIds.put(R.id.fl_player_container, 11);
        sViewsWithIds.put(R.id.tv_tips, 12);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityScreenSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ActivityScreenSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow field order: slider1 comes from slot 4, slider2 from 2 and slider3
        // from 6, while textView1 to textView4 come from 3, 1, 7 and 5.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.garviza.common.view.CustomSlider) bindings[4]
            , (com.garviza.common.view.CustomSlider) bindings[2]
            , (com.garviza.common.view.CustomSlider) bindings[6]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.slider1.setTag(null);
        this.slider2.setTag(null);
        this.slider3.setTag(null);
        setContainedBinding(this.titlebar);
        this.textView1.setTag(null);
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        this.textView4.setTag(null);
        setRootTag(root);
        // The first pass runs with bit 0x4 set. Unless setEnabled runs before it executes, enabled
        // is still null, so the controls start dimmed and disabled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit 0x4, replacing earlier bits; it lies inside the 0x6
                // mask, so the next pass reapplies the enabled state.
                mDirtyFlags = 0x4L;
        }
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.enabled == variableId) {
            // A value that is not a Boolean throws ClassCastException here; null passes through
            // and later binds as false.
            setEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.enabled);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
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
        // Copy and clear happen together under the lock, so a change arriving during the pass sets
        // a new bit and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean enabled = mEnabled;
        boolean enabledUnboxed = false;
        float enabledViewAlpha = 0f;

        // 0x6 covers bit 0x2 (enabled changed) and bit 0x4 (full refresh); a titlebar-only change
        // (0x1) skips this block and leaves the views as they are.
        if ((dirtyFlags & 0x6L) != 0) {
                // read enabled
                enabledUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
            if((dirtyFlags & 0x6L) != 0) {
                // safeUnbox above turned null into false, so a null enabled takes the 0x8 branch
                // and the 0.5 alpha, the same as false; 0x10 marks the full-alpha result, recorded
                // only in the local copy.
                if(enabledUnboxed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read enabled ? 1.0f : 0.5f
                enabledViewAlpha = enabledUnboxed ? 1.0f : 0.5f;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Alpha is set only when the build SDK level reported by the base class is 11 or
            // higher; the enable calls below run regardless.
            if (getBuildSdkInt() >= 11) {

                this.slider1.setAlpha(enabledViewAlpha);
                this.slider2.setAlpha(enabledViewAlpha);
                this.slider3.setAlpha(enabledViewAlpha);
                this.textView1.setAlpha(enabledViewAlpha);
                this.textView2.setAlpha(enabledViewAlpha);
                this.textView3.setAlpha(enabledViewAlpha);
                this.textView4.setAlpha(enabledViewAlpha);
            }
            // Example: setEnabled(false) raises 0x2, so the next pass gives all seven views alpha
            // 0.5, disables the sliders through their setEnable and disables textView3, while
            // textView1, textView2 and textView4 are dimmed but keep their enabled state.
            this.slider1.setEnable(enabledUnboxed);
            this.slider2.setEnable(enabledUnboxed);
            this.slider3.setEnable(enabledUnboxed);
            this.textView3.setEnabled(enabledUnboxed);
        }
        // Runs on every pass, after this binding's own views are updated, so the titlebar's
        // pending work is flushed whichever bits were set.
        executeBindingsOn(titlebar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): enabled
        flag 2 (0x4L): null
        flag 3 (0x8L): enabled ? 1.0f : 0.5f
        flag 4 (0x10L): enabled ? 1.0f : 0.5f
    flag mapping end*/
}
