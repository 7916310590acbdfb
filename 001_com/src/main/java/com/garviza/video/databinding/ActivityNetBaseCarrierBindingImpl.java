/*
 * Locates the views of a five-slot carrier layout, passes them to the base binding, and propagates
 * invalidation and execution to the included titlebar. The constructor maps the tree once through
 * mapBindings using the two static tables, then marks everything dirty. Titlebar change callbacks
 * and invalidateAll write mDirtyFlags under the instance lock. hasPendingBindings and
 * executeBindings read and clear it, and executeBindings passes the work on to the titlebar.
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

public class ActivityNetBaseCarrierBindingImpl extends ActivityNetBaseCarrierBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are five slots: the root at 0, the titlebar include (declared on slot 0) at 1, and
        // the three id'd views at 2 to 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {R.layout.titlebar});
        sViewsWithIds = new SparseIntArray();
        // The view with id main_body is slot 2 and becomes the mainBody field, while the root in
        // slot 0 becomes carrierLayout.
        sViewsWithIds.put(com.garviza.video.R.id.main_body, 2);
        sViewsWithIds.put(com.garviza.video.R.id.rv_carrier, 3);
        sViewsWithIds.put(com.garviza.video.R.id.tv_carrier_tip, 4);
    }

                @Override
                public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                    // Only local field 0, the titlebar, is observed; every other id reports no
                    // change.
                    switch (localFieldId) {
                        case 0: {
                            return onTitlebarChanged((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
                        }
                    }
                    return false;
                }
            
        public final boolean onTitlebarChanged(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
            if (fieldId == BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }

    public ActivityNetBaseCarrierBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityNetBaseCarrierBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the root's layout tag after mapBindings has read it.
        this.carrierLayout.setTag(null);
        setContainedBinding(this.titlebar);
        // Stores this binding on the root, so DataBindingUtil.getBinding on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own flags, so it is invalidated separately.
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
        // A dirty titlebar alone still counts as pending, even when this binding's flags are zero.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any variable id.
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
