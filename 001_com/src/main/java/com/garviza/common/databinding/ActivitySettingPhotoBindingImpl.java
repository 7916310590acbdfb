/*
 * Binds a LinearLayout-rooted layout that holds an included titlebar, a ConstraintLayout, an
 * optional bottom popup bar and several identified views, and passes all of them to the parent
 * class. The titlebar is the only observed field, local field 0. A whole-binding change it reports
 * sets dirty bit 0x1, and invalidateAll sets bit 0x2 and also invalidates the titlebar.
 * executeBindings clears the bits and then runs the titlebar's own pending bindings. Lifecycle
 * owner and pending-binding checks are also forwarded to the titlebar.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivitySettingPhotoBindingImpl extends ActivitySettingPhotoBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are eleven slots. Index 0 is the root, which hosts one include whose binding lands
        // in slot 3 and is inflated from R.layout.titlebar. Slot 1 is found by its tag, and slots
        // 2 and 4 through 10 come from the ids below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[] {"titlebar"}, new int[] {3}, new int[] {R.layout.titlebar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_bottom_function, 2);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.view_tab_layout, 5);
        sViewsWithIds.put(R.id.view_pager, 6);
        sViewsWithIds.put(R.id.layout_flow, 7);
        sViewsWithIds.put(R.id.iv_use_storage, 8);
        sViewsWithIds.put(R.id.tv_use_size, 9);
        sViewsWithIds.put(R.id.tv_use_tips, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLinearLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;

    public ActivitySettingPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ActivitySettingPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The bottom bar is wrapped in its own binding only when mapBindings found a view for slot
        // 2; otherwise the parent receives null. The 1 declares the titlebar as the single
        // observed field.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , bindings[2] != null ? FileExplorePopupBarBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            , (android.view.View) bindings[5]
            );
        this.rootLinearLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLinearLayout.setTag(null);
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootConstraintLayout.setTag(null);
        // Registering the titlebar as a contained binding routes its change notifications to
        // onFieldChange as local field 0.
        setContainedBinding(titlebar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks this whole binding stale. The titlebar is invalidated too, so its
                // views are refreshed in the same pass.
                mDirtyFlags = 0x2L;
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
        // This binding's flags can be clear while the included titlebar still has work pending, so
        // both are checked.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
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
        // Only a whole-binding change of the titlebar sets bit 0x1; any other field id is reported
        // as not handled.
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
            mDirtyFlags = 0;
        }
        // The flags are cleared before the titlebar runs. A change reported while it executes
        // therefore sets a bit that survives for the next pass.
        executeBindingsOn(titlebar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
