/*
 * Binds the NAS main screen layout to typed view references. A static table gives each id-carrying
 * view a slot in a 28-entry array, and mapBindings fills that array from the inflated tree. The
 * constructor casts the slots into the parent's fields and registers the included title bar as a
 * child binding. A single mDirtyFlags word, guarded by the instance lock, is set by invalidateAll
 * and onChangeTitlebar, read by hasPendingBindings and cleared by executeBindings. Running the
 * bindings only forwards to the title bar's binding, because the layout binds no expressions of
 * its own.
 */
package com.garviza.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BR;

public class ActivityNasmainBindingImpl extends ActivityNasmainBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 28 is the total slot count: root at 0, the included title bar at 1, and the 26 id views
        // at 2 to 27. It must equal the count passed to mapBindings in the constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(28);
        // The root (slot 0) includes the "titlebar" layout, whose binding is placed in slot 1. R
        // here is the common module's R, so R.layout.titlebar resolves there.
        sIncludes.setIncludes(0,
                new String[] {"titlebar"},
                new int[] {1},
                new int[] {R.layout.titlebar});
        // Each view id maps to the array slot its view lands in. For example, delete_nas maps to
        // 27, and the constructor casts bindings[27] to TextView as the first view argument.
        // Changing a slot here means changing the matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garviza.video.R.id.main_body, 2);
        sViewsWithIds.put(com.garviza.video.R.id.nas_config_err, 3);
        sViewsWithIds.put(com.garviza.video.R.id.img_nas_config_err, 4);
        sViewsWithIds.put(com.garviza.video.R.id.nas_config_succ, 5);
        sViewsWithIds.put(com.garviza.video.R.id.nas_connect_status, 6);
        sViewsWithIds.put(com.garviza.video.R.id.nas_connect_status_img, 7);
        sViewsWithIds.put(com.garviza.video.R.id.nas_connect_status_text, 8);
        sViewsWithIds.put(com.garviza.video.R.id.nas_connect_tip, 9);
        sViewsWithIds.put(com.garviza.video.R.id.nas_connect_retry_text, 10);
        sViewsWithIds.put(com.garviza.video.R.id.ll_nas_storage_checked, 11);
        sViewsWithIds.put(com.garviza.video.R.id.nas_storage_checked, 12);
        sViewsWithIds.put(com.garviza.video.R.id.ll_nas_storage_option, 13);
        sViewsWithIds.put(com.garviza.video.R.id.start_save_time, 14);
        sViewsWithIds.put(com.garviza.video.R.id.nas_divide_line1, 15);
        sViewsWithIds.put(com.garviza.video.R.id.nas_save_time, 16);
        sViewsWithIds.put(com.garviza.video.R.id.nas_divide_line2, 17);
        sViewsWithIds.put(com.garviza.video.R.id.ll_nas_name, 18);
        sViewsWithIds.put(com.garviza.video.R.id.nas_name, 19);
        sViewsWithIds.put(com.garviza.video.R.id.nas_name_status, 20);
        sViewsWithIds.put(com.garviza.video.R.id.nas_divide_line4, 21);
        sViewsWithIds.put(com.garviza.video.R.id.ll_nas_place, 22);
        sViewsWithIds.put(com.garviza.video.R.id.nas_place, 23);
        sViewsWithIds.put(com.garviza.video.R.id.nas_place_status, 24);
        sViewsWithIds.put(com.garviza.video.R.id.ll_nas_storage_mode, 25);
        sViewsWithIds.put(com.garviza.video.R.id.nas_storage_mode, 26);
        sViewsWithIds.put(com.garviza.video.R.id.delete_nas, 27);
    }

    public ActivityNasmainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns the 28 slots that the second
        // constructor unpacks.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    public ActivityNasmainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the title bar, with local id 0, which
        // onFieldChange switches on. The casts must follow the parent constructor's parameter
        // order, not slot order. Slot 0, the root, goes in as the rootLayout argument.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[16]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[12]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[26]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[14]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            );
        // The layout tag on the root was only needed to locate it while mapping. It is cleared
        // before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        // Links the title bar binding to this one as its container, so the two are handled as a
        // parent and child pair.
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // Marks everything dirty at construction, so the first pass runs the title bar's bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment to 0x2 rather than OR: a full rebind covers the title-bar bit,
                // so any 0x1 is dropped.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so its own pending state is set before the rebind is
        // scheduled.
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's flags under the lock first. The title bar is queried after the
        // lock is released.
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        // The layout declares no variables, so every id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the title bar so its observers follow this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title bar, the single field counted in the constructor. Any other
        // id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true, which asks for a
        // rebind. Changes to individual fields of the title bar are ignored here.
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
        // Flags are cleared before the work runs, so a change arriving during execution sets them
        // again and gets its own pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings. This binding has none of its own to apply.
        androidx.databinding.ViewDataBinding.executeBindingsOn(titlebar);
    }
    // 0x1L: titlebar changed, 0x2L: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
