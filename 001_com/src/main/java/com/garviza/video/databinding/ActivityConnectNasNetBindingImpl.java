/*
 * Concrete binding for activity_connect_nas_net. A static table gives each view id a slot,
 * mapBindings fills a 13-slot array from the inflated tree, and the constructor hands those slots
 * to the abstract parent. The layout binds no variables, so its only observed child is the
 * included titlebar. A long dirtyFlags mask records pending work: invalidateAll and
 * onChangeTitlebar set bits, and executeBindings clears them and forwards to the titlebar's own
 * bindings.
 */
package com.garviza.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.video.R;
import com.lanlevio.adapter.lemon.BR;

public class ActivityConnectNasNetBindingImpl extends ActivityConnectNasNetBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: 0 is the root, 1 the included titlebar, and 2 through 12 the views
        // listed below. The size must equal the count later passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // The include sits under the root in slot 0, and its binding is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {com.garviza.common.R.layout.titlebar});
        // Maps a view id to its slot. For example, R.id.connect_to_nas goes to 12, which the
        // constructor then reads as bindings[12] for connectToNasText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_body, 2);
        sViewsWithIds.put(R.id.connect_nas, 3);
        sViewsWithIds.put(R.id.connect_device, 4);
        sViewsWithIds.put(R.id.connect_dots, 5);
        sViewsWithIds.put(R.id.connect_dot_1, 6);
        sViewsWithIds.put(R.id.connect_dot_2, 7);
        sViewsWithIds.put(R.id.connect_dot_3, 8);
        sViewsWithIds.put(R.id.connect_storage, 9);
        sViewsWithIds.put(R.id.nas_func_intro, 10);
        sViewsWithIds.put(R.id.nas_func_intro_tip, 11);
        sViewsWithIds.put(R.id.connect_to_nas, 12);
    }

    public ActivityConnectNasNetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once, storing each view found in sViewsWithIds or sIncludes at
        // its slot, and the filled array feeds the three-argument constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ActivityConnectNasNetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: titlebar is watched as local field 0. The casts follow
        // the parent constructor's parameter order, not slot order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            );
        // Clears the plain tag the inflated root view carried before this binding installs itself
        // on the root.
        this.connectDeviceLayout.setTag(null);
        // Registers titlebar so that its changes reach onFieldChange as local field 0 and its
        // rebinds run under this binding.
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Up to here dirtyFlags still holds its all-ones initializer, because field initializers
        // run only after super() returns. invalidateAll narrows it to 0x2 and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // The included binding keeps its own dirty state, so it must be invalidated separately.
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still due; only when this binding is clean does the
            // titlebar's state decide the answer.
            if (dirtyFlags != 0) {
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
        // The layout declares no variables, so nothing is stored, and the result is true for every
        // id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included titlebar observes LiveData under the same lifecycle.
        this.titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the titlebar, is registered; any other id returns false, meaning no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0 and reports true. A change to a single
        // field of the titlebar returns false and marks nothing here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are reset before the child runs, so a change raised during that pass sets bits
            // afresh instead of being wiped.
            this.dirtyFlags = 0;
        }
        // Runs the titlebar's pending bindings; this layout has no expressions of its own.
        executeBindingsOn(titlebar);
    }
    // bit 0: titlebar changed, bit 1: full rebind requested
    public  long dirtyFlags = 0xffffffffffffffffL;
}
