/*
 * Fills the guide binding's ten view fields from one walk of the layout and ties the included
 * titlebar into this binding's invalidate and execute cycle. The static tables give mapBindings
 * the slot of each view. The constructor unpacks the array, then invalidateAll sets the catch-all
 * dirty bit and requests a rebind. Later titlebar changes set bit 0x1, and executeBindings clears
 * all bits and runs the titlebar's bindings.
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

public class ActivityNetBaseGuideBindingImpl extends ActivityNetBaseGuideBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are ten slots: 0 is the root, 1 is the titlebar (included directly under the
        // root), and 2 to 9 are the eight id'd views.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {R.layout.titlebar});
        sViewsWithIds = new SparseIntArray();
        // The view with id main_body sits in slot 2 and is passed as scrollBody; the mainBody
        // field receives the root from slot 0.
        sViewsWithIds.put(com.garviza.video.R.id.main_body, 2);
        sViewsWithIds.put(com.garviza.video.R.id.tv_guide1, 3);
        sViewsWithIds.put(com.garviza.video.R.id.iv_guide1, 4);
        sViewsWithIds.put(com.garviza.video.R.id.tv_sub_guide1, 5);
        sViewsWithIds.put(com.garviza.video.R.id.tv_guide2, 6);
        sViewsWithIds.put(com.garviza.video.R.id.iv_guide2, 7);
        sViewsWithIds.put(com.garviza.video.R.id.tv_sub_guide2, 8);
        sViewsWithIds.put(com.garviza.video.R.id.to_active, 9);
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
            
        public final boolean onTitlebarChanged(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
            // Only BR._all counts; a change to a single titlebar property does not set bit 0x1.
            if (fieldId == BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }

    public ActivityNetBaseGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityNetBaseGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, tv_guide1 is slot 3, so bindings[3] is the seventh view argument, tvGuide1.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ScrollView) bindings[2]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        this.mainBody.setTag(null);
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Runs last, after every field and the root tag are set, so the first pass sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, which drops the all-ones initial value to just the
                // catch-all bit 0x2.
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
        // The included binding gets the same owner as this one.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared before the titlebar runs, so changes arriving mid-pass are kept for the next
            // pass.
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
