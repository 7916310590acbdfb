/*
 * Concrete binding for the PIN and QR code layout. The root ConstraintLayout is in slot 0, the
 * included titlebar in slot 1, and six views with ids in slots 2 through 7. The titlebar is the
 * only observed field (local id 0). Invalidation, pending checks, the lifecycle owner and
 * executeBindings are passed on to it, and a bind cycle otherwise only clears this binding's
 * flags.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class ActivityDevPinQrCodeBindingImpl extends ActivityDevPinQrCodeBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The size 8 matches the count given to mapBindings. The include tagged "titlebar" at root
        // index 0 goes into slot 1, inflated from R.layout.titlebar.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        String[] includes0 = new String[] {"titlebar"};
        int[] includes1 = new int[]{1};
        sIncludes.setIncludes(0, includes0, includes1, new int[]{R.layout.titlebar});
        // Maps each id to slots 2 through 7, after the root and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_pin_export_area, 2);
        sViewsWithIds.put(R.id.iv_qrcode_code_img, 3);
        sViewsWithIds.put(R.id.tv_dev_name, 4);
        sViewsWithIds.put(R.id.tv_dev_pin, 5);
        sViewsWithIds.put(R.id.tv_dev_pin_tip, 6);
        sViewsWithIds.put(R.id.btn_save, 7);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityDevPinQrCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the parameter order of the base constructor, so the button in slot 7 comes
     * first. The 1 is the number of observed fields, which is the titlebar.
     */
    public ActivityDevPinQrCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties the titlebar to this binding so that its rebinds run through this one.
        setContainedBinding(titlebar);
        setRootTag(root);
        // Called after every field is set, so the first rebind can reach the titlebar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with 0x2, the full-rebind flag, before the child is
                // invalidated and a rebind is scheduled.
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
        // Pending work in the titlebar also counts as pending for this binding.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for every id without storing anything, since the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that the titlebar follows the same lifecycle.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the titlebar; any other id returns false.
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        // Only the TITLEBAR field sets bit 0x1 and asks for a rebind.
        if (fieldId == BindingVariables.TITLEBAR) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are cleared under the lock before the child is bound, so changes made during the
        // bind are marked again rather than lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titlebar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
