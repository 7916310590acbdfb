/*
 * Concrete binding for the download container layout. A static table maps each child id to a slot
 * in the array built by mapBindings, and the constructor passes those slots to the parent class. A
 * single dirty-flag long records whether a rebind is pending. With no variables or observed
 * fields, executeBindings only clears that flag.
 */
package com.garviza.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;

public class LayoutSpecialFragmentDownloadContainerBindingImpl extends LayoutSpecialFragmentDownloadContainerBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Values are array slots. Slot 0 is kept for the root, so ids run from 1 to 10, which is why
     * mapBindings is sized 11.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_pane, 1);
        sViewsWithIds.put(R.id.svSelectedTime, 2);
        sViewsWithIds.put(R.id.ll_top, 3);
        sViewsWithIds.put(R.id.time_line, 4);
        sViewsWithIds.put(R.id.ivDownloadClose, 5);
        sViewsWithIds.put(R.id.llDownloadProgress, 6);
        sViewsWithIds.put(R.id.ivLoadingView, 7);
        sViewsWithIds.put(R.id.tvProgress, 8);
        sViewsWithIds.put(R.id.bn_start_down, 9);
        sViewsWithIds.put(R.id.view_bottom, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public LayoutSpecialFragmentDownloadContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and puts each id-matched view at its slot. For example,
        // the view with R.id.bn_start_down lands in bindings[9] and becomes bnStartDown.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public LayoutSpecialFragmentDownloadContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ScrollView) bindings[2]
            , (com.garviza.common.view.DemoTimeLineView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            );
        // Slot 0 is the root, cast to LinearLayout, so the layout's root must be of that type.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root so the library can find it from the view later.
        setRootTag(root);
        // Sets the flags to 1 and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
