/*
 * Builds the concrete binding for layout_ap_config_already_bound. This constructor takes an array
 * of root views, and the first of them becomes the binding's root. mapBindings fills a six-slot
 * array with the root LinearLayout at index 0 and the five id-bearing views at the indices from
 * sViewsWithIds. The constructor casts those slots into the parent's fields. No expressions are
 * bound, so invalidateAll only sets bit 0 and requests a rebind, and executeBindings only clears
 * the flags.
 */
package com.garviza.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutApConfigAlreadyBoundBindingImpl extends LayoutApConfigAlreadyBoundBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These slots must agree with the casts in the private constructor; for example,
        // layout_tip2 at slot 3 becomes layoutTip2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garviza.smarthome.R.id.iv_big, 1);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_bound_info, 2);
        sViewsWithIds.put(com.garviza.smarthome.R.id.layout_tip2, 3);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_unbind, 4);
        sViewsWithIds.put(com.garviza.smarthome.R.id.tv_service_phone, 5);
    }
    /**
     * All bits start set, so a pass counts as pending before invalidateAll reduces the flags to
     * bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutApConfigAlreadyBoundBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The array has six slots: index 0 for the root LinearLayout plus the five ids in
        // sViewsWithIds.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots,6, sIncludes, sViewsWithIds));
    }
    private  LayoutApConfigAlreadyBoundBindingImpl(DataBindingComponent bindingComponent, View[] roots,Object [] bindings) {
        // roots[0] is the view the base class treats as the binding's root. Slot 0 is cast to
        // layoutAlreadyBound, so that field and the root refer to the same view.
        super(bindingComponent, roots[0], 0
            , (ImageView)bindings[1]
            , (LinearLayout)bindings[0]
            , (LinearLayout)bindings[3]
            , (TextView)bindings[2]
            , (TextView)bindings[5]
            , (TextView)bindings[4]
            );
        // The root's tag is cleared, then the binding is stored on every view in roots, so a
        // lookup through any of them finds this binding.
        this.layoutAlreadyBound.setTag(null);        setRootTag(roots);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0b1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on binding state, so resetting the flags is the entire pass.
            mDirtyFlags = 0;
        }
    }

}
