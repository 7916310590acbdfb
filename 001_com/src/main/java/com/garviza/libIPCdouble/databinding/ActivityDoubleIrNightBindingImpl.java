/*
 * Builds the activity_double_ir_night binding from a 13-slot view array and keeps its nested title
 * binding in step with it. Static tables put the root in slot 0, the include in slot 1 and each
 * id'd view in slots 2 to 12, and the constructor casts each slot to its field. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all pass through to the title, and a
 * whole change to the title sets bit 0 of the dirty flags.
 */
package com.garviza.libIPCdouble.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.libIPCdouble.R;
import com.lanlevio.adapter.lemon.BR;

public class ActivityDoubleIrNightBindingImpl extends ActivityDoubleIrNightBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 13 must match the count passed to mapBindings: one slot for the root, one for the
        // include and eleven for id'd views.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The include under root index 0 is named titlebar and fills slot 1 from the common
        // titlebar layout.
        sIncludes.setIncludes(0, 
            new String[] {"titlebar"},
            new int[] {1},
            new int[] {com.garviza.common.R.layout.titlebar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reactive_main_body, 2);
        // The ir_auto, ir_on and ir_off layout ids become the checkboxes: slots 3, 6 and 7 for set
        // 1, and slots 8, 11 and 12 for set 2.
        sViewsWithIds.put(R.id.ir_auto_Layout_1, 3);
        sViewsWithIds.put(R.id.ir_auto_sensitivity_1, 4);
        sViewsWithIds.put(R.id.line1, 5);
        sViewsWithIds.put(R.id.ir_on_Layout_1, 6);
        sViewsWithIds.put(R.id.ir_off_Layout_1, 7);
        sViewsWithIds.put(R.id.ir_auto_Layout_2, 8);
        sViewsWithIds.put(R.id.ir_auto_sensitivity_2, 9);
        sViewsWithIds.put(R.id.line2, 10);
        sViewsWithIds.put(R.id.ir_on_Layout_2, 11);
        sViewsWithIds.put(R.id.ir_off_Layout_2, 12);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public ActivityDoubleIrNightBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ActivityDoubleIrNightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because the title binding is the only observed field, with local id
        // 0.
        super(bindingComponent, root, 1
            , (com.garviza.common.view.SingleCheckbox) bindings[3]
            , (com.garviza.common.view.SingleCheckbox) bindings[8]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[4]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[9]
            , (com.garviza.common.view.SingleCheckbox) bindings[7]
            , (com.garviza.common.view.SingleCheckbox) bindings[12]
            , (com.garviza.common.view.SingleCheckbox) bindings[6]
            , (com.garviza.common.view.SingleCheckbox) bindings[11]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            );
        // The root has no field in the base class, so it is kept here.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The title becomes a child binding, so its rebinds follow this binding.
        setContainedBinding(this.titlebar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is set here; the title is invalidated separately on the next line.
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
        // A pending title makes this binding pending too.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id without storing anything.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title gets the same lifecycle owner.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0 and returns true; any other field id is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This binding's flags are cleared first, then the title's bindings run.
        executeBindingsOn(titlebar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Titlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
