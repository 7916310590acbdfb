/*
 * Concrete binding for the image crop layout. It maps the inflated view tree into a three-slot
 * array and hands the typed views to AppActivityImgCropBinding. It forwards invalidation,
 * pending-binding checks, the lifecycle owner and execution to the included title bar binding. All
 * state is one dirty-flag word guarded by synchronized(this): invalidateAll and title bar changes
 * set bits, and executeBindings clears them. The layout declares no variables or expressions, so
 * the only binding work is running the title bar's.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.BR;

public class AppActivityImgCropBindingImpl extends AppActivityImgCropBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout, which includes layout_common_title_bar into slot 1. The
        // size of 3 must match the count passed to mapBindings.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_common_title_bar});
        sViewsWithIds = new SparseIntArray();
        // Slot 2 receives the view with id cv_crop_image.
        sViewsWithIds.put(R.id.cv_crop_image, 2);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public AppActivityImgCropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 is the local field count: one slot for titleBar, which onFieldChange sees as
     * localFieldId 0.
     */
    public AppActivityImgCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.velravik.ui.imagepicker.view.CropImageView) bindings[2]
            , (com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Runs after every field is assigned; it replaces the all-ones initial flags with 0x2 and
        // schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the whole-layout flag. After construction the word is 0x2, and a
                // later title bar change ORs in 0x1 to make 0x3.
                mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, means a rebind is pending; only
            // when none is set is the child asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout has no variables, so the value is ignored and true comes back for any id.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleBar(LayoutCommonTitleBarBinding TitleBar, int fieldId) {
        // Only a whole-object change (BR._all) marks the title bar dirty; any other field id
        // returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes with the same lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the child runs, so a change that arrives
            // during executeBindingsOn sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
