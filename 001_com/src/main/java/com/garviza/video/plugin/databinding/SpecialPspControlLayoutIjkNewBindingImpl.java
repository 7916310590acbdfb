package com.garviza.video.plugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.R;

/**
 * Layout with no variables; binding work is limited to the dirty flag.
 */
public class SpecialPspControlLayoutIjkNewBindingImpl extends SpecialPspControlLayoutIjkNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_pane_tip_tv, 1);
        sViewsWithIds.put(R.id.rl_add_psp, 2);
        sViewsWithIds.put(R.id.img_psp_add, 3);
        sViewsWithIds.put(R.id.psp_recycler_view, 4);
        sViewsWithIds.put(R.id.ll_psp_most_tip, 5);
        sViewsWithIds.put(R.id.tv_psp_most_tip, 6);
        sViewsWithIds.put(R.id.psp_tip1, 7);
        sViewsWithIds.put(R.id.psp_tip2, 8);
        sViewsWithIds.put(R.id.tv_psp_calibration, 9);
        sViewsWithIds.put(R.id.tv_psp_ptz_calibration, 10);
        sViewsWithIds.put(R.id.view_bottom, 11);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SpecialPspControlLayoutIjkNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SpecialPspControlLayoutIjkNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[11]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
