/*
 * Binds the personal-info overview screen. The constructor resolves nineteen slots from the
 * inflated view tree: slot 0 is the root layout, slot 1 is an included title bar binding, and
 * slots 2 to 18 are views found through viewIdMap. All slots except the root go to the superclass.
 * The layout has no variables, so the only dirty state is pendingFlags, which invalidateAll,
 * hasPendingBindings, executeBindings and the title bar's field-change callback read or write
 * under the object's lock. Each of these also forwards to the title bar, so the included layout is
 * invalidated, queried and rebound together with this one.
 */
package com.garviza.appalcidae.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.common.R;
import com.garviza.common.databinding.TitlebarBinding;
import com.lanlevio.adapter.lemon.BR;

public class AppActivityPersonalInfoOverviewBindingImpl extends AppActivityPersonalInfoOverviewBinding {

    // Included layouts: include index, layout name and layout id of each include
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    // Maps view ids to their binding indexes
    @Nullable
    public static final SparseIntArray viewIdMap;

    /**
     * Starts with every bit set until the constructor's call to invalidateAll replaces it with 2;
     * bit 0x1 is the title bar's change flag.
     */
    public long pendingFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;

    public AppActivityPersonalInfoOverviewBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View view
    ) {
        // The count 19 must cover the highest slot used by includedLayouts and viewIdMap, here 18
        // for btn_export; mapBindings fills the array that the next constructor reads.
        this(bindingComponent, view, ViewDataBinding.mapBindings(
                bindingComponent, view, 19, includedLayouts, viewIdMap));
    }

    // construct view and included binding
    public AppActivityPersonalInfoOverviewBindingImpl(
            DataBindingComponent bindingComponent,
            View view,
            Object[] bindings
    ) {
        // The 1 is the number of observed local fields, the title bar alone, matching the single
        // case 0 in onFieldChange. Each cast depends on the slot numbers fixed in the static
        // block, so a view placed in another slot fails here with ClassCastException.
        super(bindingComponent, view, 1
                , (android.widget.Button) bindings[18]
                , (android.widget.AutoCompleteTextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[15]
                , (android.widget.ImageView) bindings[13]
                , (com.garviza.common.view.CircleImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[9]
                , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[7]
                , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[8]
                , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[5]
                , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[6]
                , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[10]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Resets the root's tag once mapBindings has located the view.
        this.rootLayout.setTag(null);
        // Makes this binding the container of the title bar binding, so the title bar's rebind
        // requests go through this binding.
        setContainedBinding(this.titleBar);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(view);
        // binding invalidate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits, so hasPendingBindings reports true until executeBindings
            // clears the value.
            pendingFlags = 2;
        }
        // title bar invalidate
        titleBar.invalidateAll();
        // Schedules a rebind instead of running executeBindings here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        // This binding's flags can be zero while the title bar still has its own work pending, so
        // both are checked.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No view of this layout is set from variables, so clearing the flags is the only
            // local work; the title bar then binds its own views.
            pendingFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(titleBar);
    }
    // title bar listener
    @Override
    public boolean onFieldChange(
            int changeId,
            Object obj,
            int position
    ) {
        switch (changeId) {
            case 0 : {
                // Case 0 is the title bar's local field index; any other changeId returns false.
                return onTitleBarChanged((com.garviza.common.databinding.TitlebarBinding) obj, position);
            }
        }
        return false;
    }
    // title bar listener
    public final boolean onTitleBarChanged(TitlebarBinding titleBarBinding, int fieldId) {
        // Only a change reported with the id BR._all sets bit 0x1; any other field id returns
        // false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized (this) {
                pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the title bar so both bindings share one lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        // title bar
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int varId, @Nullable Object data) {
        // Returns true for every id and stores nothing; executeBindings reads no variables.
        return true;
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(19);
        // Include group 0 is the root slot; the titlebar layout included there takes slot 1.
        includedLayouts.setIncludes(0, new String[]{ "titlebar" }, new int[]{ 1 }, new int[]{ R.layout.titlebar });
        viewIdMap = new SparseIntArray();
        // Maps each view id to its slot in the bindings array; slots 2 to 18 must stay consistent
        // with the casts in the constructor.
        viewIdMap.put(com.garviza.appalcidae.R.id.ll_personal_info, 2);
        viewIdMap.put(com.garviza.appalcidae.R.id.layout_profile_photo, 3);
        viewIdMap.put(com.garviza.appalcidae.R.id.img_portrait, 4);
        viewIdMap.put(com.garviza.appalcidae.R.id.nsi_nickname, 5);
        viewIdMap.put(com.garviza.appalcidae.R.id.nsi_phone_number, 6);
        viewIdMap.put(com.garviza.appalcidae.R.id.nsi_email, 7);
        viewIdMap.put(com.garviza.appalcidae.R.id.nsi_logged_devices, 8);
        viewIdMap.put(com.garviza.appalcidae.R.id.ll_verify, 9);
        viewIdMap.put(com.garviza.appalcidae.R.id.tv_user_verify_tips, 10);
        viewIdMap.put(com.garviza.appalcidae.R.id.layout_img_code, 11);
        viewIdMap.put(com.garviza.appalcidae.R.id.edt_img_code, 12);
        viewIdMap.put(com.garviza.appalcidae.R.id.img_code, 13);
        viewIdMap.put(com.garviza.appalcidae.R.id.layout_edit, 14);
        viewIdMap.put(com.garviza.appalcidae.R.id.et_input, 15);
        viewIdMap.put(com.garviza.appalcidae.R.id.iv_account_clear, 16);
        viewIdMap.put(com.garviza.appalcidae.R.id.tv_send_capture, 17);
        viewIdMap.put(com.garviza.appalcidae.R.id.btn_export, 18);
    }

}
