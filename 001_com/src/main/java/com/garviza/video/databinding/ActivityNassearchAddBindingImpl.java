/*
 * Holds the bindings for a six-slot layout whose root includes the common titlebar, and keeps that
 * titlebar in step with this binding. The static tables drive mapBindings in the constructor.
 * Titlebar changes and invalidateAll set bits in mDirtyFlags, and hasPendingBindings reads them.
 * executeBindings clears them and hands the pass to the titlebar. setVariable stores nothing, so a
 * pass only refreshes the titlebar.
 */
package com.garviza.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BR;

public class ActivityNassearchAddBindingImpl extends ActivityNassearchAddBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 is the titlebar included under it, and slots 2 to 5 are the
        // views listed by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {R.layout.titlebar});
        sViewsWithIds = new SparseIntArray();
        // main_body lands in slot 2, so bindings[2] becomes the third view argument to the base
        // constructor.
        sViewsWithIds.put(com.garviza.video.R.id.main_body, 2);
        sViewsWithIds.put(com.garviza.video.R.id.searching_nas, 3);
        sViewsWithIds.put(com.garviza.video.R.id.iv_progress, 4);
        sViewsWithIds.put(com.garviza.video.R.id.search_result_page, 5);
    }

                @Override
                public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                    switch (localFieldId) {
                        case 0: {
                            return onTitlebarChanged((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
                        }
                    }
                    return false;
                }
            
        /**
         * Only a whole-object change (BR._all) sets bit 0x1 and returns true, which makes the
         * caller schedule a rebind; any other field id is ignored.
         */
        public final boolean onTitlebarChanged(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
            if (fieldId == BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }

    public ActivityNassearchAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityNassearchAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order; the 1 is the single
        // observed local field, the titlebar.
        super(bindingComponent, root, 1
            , (com.garviza.app.views.SearchRadarView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            );
        this.contentLayout.setTag(null);
        setContainedBinding(this.titlebar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not ORed: the catch-all bit 0x2 replaces the all-ones
                // starting value.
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the titlebar runs, so a change signalled
            // during the pass sets a fresh bit rather than being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titlebar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
