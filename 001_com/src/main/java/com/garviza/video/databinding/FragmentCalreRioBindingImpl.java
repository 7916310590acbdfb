/*
 * Concrete binding for fragment_cloud_record, with no variables and no observed fields. The
 * constructor maps the view tree into a six-slot array, hands slots 1 to 5 to the base class and
 * keeps slot 0 as the root, then schedules one rebind. Pending work is tracked in dirtyFlags:
 * invalidateAll sets it, and executeBindings clears it and has nothing else to apply.
 */
package com.garviza.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.RecordTipsView;
import com.garviza.video.R;
import com.zendanor.timeaxisview.VideoTimeAxisViewV2;

public class FragmentCalreRioBindingImpl extends FragmentCalreRioBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots in the array that mapBindings fills. Slot 0 is
        // left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.time_aixs_view, 1);
        sViewsWithIds.put(R.id.ll_amplify_and_reduce, 2);
        sViewsWithIds.put(R.id.iv_amplify, 3);
        sViewsWithIds.put(R.id.iv_reduce, 4);
        sViewsWithIds.put(R.id.recordTipsView, 5);
    }
    @NonNull
    public final RelativeLayout rootLayout;

    public FragmentCalreRioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the root slot plus the five id slots listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentCalreRioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[2]
            , (RecordTipsView) bindings[5]
            , (VideoTimeAxisViewV2) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's lookup tag now that the view is held; setRootTag then puts this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used, so any nonzero value means a rebind is pending.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables; every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is all a rebind does here. hasPendingBindings then stays false until
        // the next invalidateAll.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
