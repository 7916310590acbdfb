/*
 * Concrete binding for the video detection settings layout. It locates the views once through
 * mapBindings, hands them to the abstract parent, and tracks whether a rebind is pending in a
 * dirty-flag word. The layout declares no variables of its own, so executeBindings only clears the
 * flags and forwards to the included title bar binding. Invalidation, pending checks and the
 * lifecycle owner are also forwarded to that child, which keeps the two bindings in step.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingIds;

public class ActivityDoubleSetVideoDetectionBindingImpl extends ActivityDoubleSetVideoDetectionBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Three binding slots: 0 is the root, 1 is the included title bar, and 2 is ll_view. This
        // size must match the count passed to mapBindings.
        sIncludes = new IncludedLayouts(3);
        // Declares that the view in slot 0 contains an include tagged titlebar. That include's
        // binding goes to slot 1 and is inflated from the common titlebar layout.
        sIncludes.setIncludes(0
                , new String[]{"titlebar"}
                , new int[]{1}
                , new int[]{R.layout.titlebar});
        sViewsWithIds = new SparseIntArray();
        // Maps a view id to its slot, so mapBindings stores the ll_view view at index 2, which the
        // constructor then reads back.
        sViewsWithIds.put(com.garviza.libIPCdouble.R.id.ll_view, 2);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 0x2 straight
     * away.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout mboundView0;

    public ActivityDoubleSetVideoDetectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns a 3-element array indexed by the
        // slots declared above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3
                , sIncludes, sViewsWithIds));
    }

    public ActivityDoubleSetVideoDetectionBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // The 1 is the number of observed local fields; field id 0 is the title bar, routed in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[2]
                , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // bindings[0] is the root. Its layout-time tag is cleared before setRootTag stores this
        // binding on it, so these two calls must keep this order.
        this.mboundView0.setTag(null);
        // Links the title bar binding to this one as its containing binding.
        setContainedBinding(this.titlebar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidation. Bit 0x1 is set only by onTitlebarChanged.
            mDirtyFlags = 0x2L;
        }
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending state counts as pending here, so a caller waiting on this binding
        // also waits on the title bar.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No layout variables exist, so nothing is stored and every id gets true back.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so both bindings follow one lifecycle.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitlebarChanged((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onTitlebarChanged(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        // Only a change to all properties marks the title bar dirty. Any other field id returns
        // false, and no rebind is requested for it.
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the lock first means hasPendingBindings reports false from here on,
            // unless a later call sets bits again.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings now instead of waiting for its own scheduled pass.
        ViewDataBinding.executeBindingsOn(titlebar);
    }
}
