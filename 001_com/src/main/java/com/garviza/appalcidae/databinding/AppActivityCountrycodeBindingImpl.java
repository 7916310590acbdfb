/*
 * Concrete binding for the country-code screen: it locates its views and two included bindings, a
 * title bar and an empty-state layout, and keeps no variables of its own. mapBindings produces an
 * 8-slot array that feeds the parent constructor. Both included bindings are registered as
 * children, so invalidation, pending checks, the lifecycle owner and execution all pass down to
 * them. executeBindings only clears this binding's flags and runs the children, since it evaluates
 * no expression of its own.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.views.SlideBar;
import com.garviza.common.R;
import com.garviza.common.databinding.TitlebarBinding;
import com.lanlevio.adapter.lemon.BR;

public class AppActivityCountrycodeBindingImpl extends AppActivityCountrycodeBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 7: the root at 0, the includes at 1 and 2, and id-mapped views at 3 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // titlebar resolves through the com.garviza.common R imported here, while layout_empty is
        // named through the app's R; each must come from the module that defines it, or a
        // different resource id is used.
        sIncludes.setIncludes(0, 
            new String[] {"titlebar", "layout_empty"},
            new int[] {1, 2},
            new int[] {R.layout.titlebar, com.garviza.appalcidae.R.layout.layout_empty});
        // Each id fills one slot; for example R.id.slidebar fills slot 7, which the constructor
        // casts to SlideBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garviza.appalcidae.R.id.atv_search, 3);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_select_title, 4);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.tv_select, 5);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.recycle_view, 6);
        sViewsWithIds.put(com.garviza.appalcidae.R.id.slidebar, 7);
    }
    @NonNull
    public final RelativeLayout rootLayout;

    public AppActivityCountrycodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public AppActivityCountrycodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: 0 is layoutEmpty and 1 is titleBar, the order that onFieldChange
        // switches on.
        super(bindingComponent, root, 2
            , (AutoCompleteTextView) bindings[3]
            , (LayoutEmptyBinding) bindings[2]
            , (RecyclerView) bindings[6]
            , (SlideBar) bindings[7]
            , (TitlebarBinding) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        // Registers the included empty-state binding as a child of this one; titleBar is
        // registered the same way below.
        setContainedBinding(this.layoutEmpty);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Sets the invalidate-all bit and passes the invalidation to both children before the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value and any pending bits with the single
                // invalidate-all bit.
                mDirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        layoutEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (layoutEmpty.hasPendingBindings()) {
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
        titleBar.setLifecycleOwner(lifecycleOwner);
        // Both children get the same owner, so any lifecycle-aware updates in them follow this
        // screen's lifecycle.
        layoutEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Here id 0 is layoutEmpty and 1 is titleBar; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutEmpty((LayoutEmptyBinding) object, fieldId);
            case 1 :
                return onChangeTitleBar((TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLayoutEmpty(LayoutEmptyBinding LayoutEmpty, int fieldId) {
        // Only a whole-binding change (BR._all) sets a bit; any other id returns false and
        // triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitleBar(TitlebarBinding TitleBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are cleared without being read, because bits 0x1, 0x2 and 0x4 select no work
        // here and the children run on every pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
        executeBindingsOn(layoutEmpty);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutEmpty
        flag 1 (0x2L): titleBar
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
