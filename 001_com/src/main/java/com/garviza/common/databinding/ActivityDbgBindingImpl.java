/*
 * Binds the debug-settings layout through the data-binding library. The static tables tell
 * mapBindings how to fill a 55-slot array with views. The second constructor then casts those
 * slots into the typed fields of the base class. A single long of dirty bits records what still
 * needs binding. The included titlebar is a nested binding in slot 1, and invalidation, pending
 * checks, the lifecycle owner and executeBindings are all passed on to it after this binding's own
 * step.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;
import com.lanlevio.adapter.lemon.DebugConfig;

public class ActivityDbgBindingImpl extends ActivityDbgBinding  {

    /**
     * Describes the one included layout. At root index 0, the include tagged "titlebar" goes into
     * slot 1 and is inflated from R.layout.titlebar.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The 55 must match the count passed to mapBindings in the first constructor. Slot 0 is
        // the root, slot 1 the titlebar, and slots 2 through 54 hold the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(55);
        String[] includes0 = new String[] {"titlebar"};
        int[] includes1 = new int[]{1};
        sIncludes.setIncludes(0, includes0, includes1, new int[]{R.layout.titlebar});
        // Maps each view id to its slot in the bindings array. The slots run from 2 to 54 with
        // none repeated, because slots 0 and 1 are already taken by the root and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.debug_des, 2);
        sViewsWithIds.put(R.id.debug_show_ll_reset_sp, 3);
        sViewsWithIds.put(R.id.ll_reset_sp, 4);
        sViewsWithIds.put(R.id.clear_fun_shot_tip_sp, 5);
        sViewsWithIds.put(R.id.clear_first_scale_tip_sp, 6);
        sViewsWithIds.put(R.id.clear_privacy_sp, 7);
        sViewsWithIds.put(R.id.clear_unstandard_sd_sp, 8);
        sViewsWithIds.put(R.id.clear_firmware_update_sp, 9);
        sViewsWithIds.put(R.id.clear_auto_update_sp, 10);
        sViewsWithIds.put(R.id.unbind_netbase, 11);
        sViewsWithIds.put(R.id.debug_bar_common, 12);
        sViewsWithIds.put(R.id.report_dump_bn, 13);
        sViewsWithIds.put(R.id.debug_log_setting, 14);
        sViewsWithIds.put(R.id.debug_show_red_point_always, 15);
        sViewsWithIds.put(R.id.debug_privacy_setting, 16);
        sViewsWithIds.put(R.id.debug_disable_verify, 17);
        sViewsWithIds.put(R.id.debug_always_show_guide, 18);
        sViewsWithIds.put(R.id.idle_live_limit_ratio, 19);
        sViewsWithIds.put(R.id.debug_idle_limit_ratio, 20);
        sViewsWithIds.put(R.id.debug_idle_limit_confirm, 21);
        sViewsWithIds.put(R.id.idle_live_limit_reset, 22);
        sViewsWithIds.put(R.id.debug_bar_down, 23);
        sViewsWithIds.put(R.id.debug_down_save_h265, 24);
        sViewsWithIds.put(R.id.debug_bar_cloud, 25);
        sViewsWithIds.put(R.id.debug_disable_cache, 26);
        sViewsWithIds.put(R.id.debug_always_show_service_expiration, 27);
        sViewsWithIds.put(R.id.debug_bar_nps, 28);
        sViewsWithIds.put(R.id.debug_nps_days, 29);
        sViewsWithIds.put(R.id.debug_bar_sd, 30);
        sViewsWithIds.put(R.id.debug_always_show_sd_no_record_time, 31);
        sViewsWithIds.put(R.id.tv_audio, 32);
        sViewsWithIds.put(R.id.debug_save_audio, 33);
        sViewsWithIds.put(R.id.show_firmware_update, 34);
        sViewsWithIds.put(R.id.show_privacy_changed, 35);
        sViewsWithIds.put(R.id.show_all_hdr_setting_option, 36);
        sViewsWithIds.put(R.id.tvLocal, 37);
        sViewsWithIds.put(R.id.debug_always_show_offline_record_tip, 38);
        sViewsWithIds.put(R.id.debug_always_show_sd_no_origin_tip, 39);
        sViewsWithIds.put(R.id.debug_simulate_sd_error, 40);
        sViewsWithIds.put(R.id.debug_is_sd, 41);
        sViewsWithIds.put(R.id.radio_no_sd, 42);
        sViewsWithIds.put(R.id.radio_sd_break, 43);
        sViewsWithIds.put(R.id.radio_sd_error, 44);
        sViewsWithIds.put(R.id.radio_sd_mount_fail, 45);
        sViewsWithIds.put(R.id.radio_sd_half_space, 46);
        sViewsWithIds.put(R.id.open_dev_unbind, 47);
        sViewsWithIds.put(R.id.open_adweb, 48);
        sViewsWithIds.put(R.id.click_to_see_emmc_snap, 49);
        sViewsWithIds.put(R.id.debug_close_hard_decode, 50);
        sViewsWithIds.put(R.id.debug_set_ijk_custom, 51);
        sViewsWithIds.put(R.id.debug_set_uuid_empty, 52);
        sViewsWithIds.put(R.id.jump_to_double_camera, 53);
        sViewsWithIds.put(R.id.clear_device_config, 54);
    }
    /**
     * The root LinearLayout from slot 0. It has no base-class field of its own, so it is kept
     * here.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the inflated tree once and uses the two tables to place each view in its
     * slot, so nothing is looked up with findViewById later.
     */
    public ActivityDbgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the parameter order of the base constructor, not slot order; for example,
     * the first view passed is slot 10 (clear_auto_update_sp) and the second is slot 54. The
     * literal 1 is the count of observed local fields, which is just the titlebar, local field id
     * 0 in onFieldChange.
     */
    public ActivityDbgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[10]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[54]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[9]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[6]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[5]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[7]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[8]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[49]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[18]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[38]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[39]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[31]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[50]
            , (android.widget.TextView) bindings[2]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[26]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[17]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[24]
            , (android.widget.Button) bindings[21]
            , (android.widget.EditText) bindings[20]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[41]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[14]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[29]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[16]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[33]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[51]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[52]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[3]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[15]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[40]
            , (com.garviza.common.databinding.TitlebarBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[19]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[22]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[53]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[48]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[47]
            , (android.widget.RadioButton) bindings[42]
            , (android.widget.RadioButton) bindings[43]
            , (android.widget.RadioButton) bindings[44]
            , (android.widget.RadioButton) bindings[46]
            , (android.widget.RadioButton) bindings[45]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[13]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[36]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[34]
            , (com.garviza.common.view.SwitchableSettingItem) bindings[35]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[37]
            , (com.garviza.video.plugin.c314.setting.widget.NormalSettingItem) bindings[11]
            );
        // Registers the titlebar as a child of this binding so that its rebinds go through this
        // one.
        setContainedBinding(this.titlebarBinding);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag the layout puts on the root view; setRootTag then stores this
        // binding on the root so it can be found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so that the first rebind sees every field already assigned.
        invalidateAll();
    }

    /**
     * Assigns 0x4 rather than OR-ing it in, so any earlier bits are replaced by the single
     * full-rebind bit. The titlebar is invalidated as well before a rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        titlebarBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true when either this binding or the titlebar has unbound changes. The lock covers
     * only the read of this binding's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titlebarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the owner on so that the titlebar follows the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titlebarBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only the VIEW_MODEL id is accepted. Its value is cast to DebugConfig, so an object of
     * another type throws ClassCastException. Any other id returns false, which tells the caller
     * the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.VIEW_MODEL == variableId) {
            setViewModel((DebugConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. It sets no dirty bit and asks for no rebind.
     */
    @Override
    public void setViewModel(@Nullable DebugConfig ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Local field 0 is the titlebar; any other id is reported as unchanged.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.garviza.common.databinding.TitlebarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change to the TITLEBAR field sets bit 0x1 and returns true, which lets the framework
     * schedule a rebind. Changes to other fields are ignored.
     */
    public final boolean onChangeTitlebar(com.garviza.common.databinding.TitlebarBinding Titlebar, int fieldId) {
        if (fieldId == BindingVariables.TITLEBAR) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every flag under the lock first, so changes that arrive during the bind mark the
     * binding dirty again. It then runs the titlebar's pending bindings outside the lock and
     * writes nothing to this layout's own views.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titlebarBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 2 (0x4L): null
    flag mapping end*/
}
