/*
 * Shows and edits a device's region-detection setting through an on/off switch, an entry to the
 * fence editor and a trigger-mode choice. On each resume it hides the detail rows and asks the
 * presenter for the current settings. The presenter answers through onGetVgregionInfo,
 * onSetVgregionInfoSuccess or onSetVgregionInfoFail, and all three end in the same render path. A
 * loaded response is held twice: currentInfo is the last confirmed state, and settingInfo is a
 * copy that user edits change before it is sent with setVgregionInfo.
 */
package com.garviza.video.plugin.c314.setting.vgregion;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.ElectronicFenceAcitivity;
import com.garviza.video.plugin.c314.setting.widget.RadioSettingDialog;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;
import com.garviza.common.databinding.ActivityVgregionDetectManagerBinding;
import com.velravik.sdk.device.service.response.GetVgRegionResponse;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.tip.CommonDialog;

import java.util.Arrays;

import com.lanlevio.adapter.lemon.ToastUtil;

public class VgregionDetectManagerActivity extends BaseActivity implements View.OnClickListener, VgregionContract.VgRegionView {

    public ActivityVgregionDetectManagerBinding binding;

    public VgregionContract.VgRegionPresenter presenter;
    public String deviceId;
    public RadioSettingDialog typeDialog;

    /**
     * Last response confirmed by the device, used to preselect the mode dialog and to restore the
     * screen after a failed save.
     */
    public GetVgRegionResponse currentInfo;
    /**
     * Working copy rebuilt from each rendered response, which switch and mode edits modify and
     * which is handed to the fence screen, so currentInfo stays untouched until a save succeeds.
     */
    public GetVgRegionResponse settingInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVgregionDetectManagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();

        // Read after initView, which is fine because the listeners set there only use deviceId and
        // presenter once the user acts.
        deviceId = getIntent().getStringExtra("device_id");
        presenter = getInstanceWithParams(VgregionContract.VgRegionPresenter.class, this, deviceId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the fence screen, so region changes made
        // there are fetched again. The detail rows stay hidden until a status-1 response arrives.
        setContentVisible(false);
        presenter.getVgregionInfo(0);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onGetVgregionInfo(GetVgRegionResponse resp) {
        Log.i(TAG, "onGetVgregionInfo " + resp);
        // A null response means the load failed, so the switch shows its failed state and the
        // details stay hidden.
        if (resp == null) {
            binding.vgregionSwitch.setState(SwitchableSettingItem.State.FAILED);
            setContentVisible(false);
        } else if (resp.getStatus() == 1) {
            // Status 1 means detection is on, so the details, the mode text and whether any region
            // has been set are shown.
            currentInfo = resp;
            settingInfo = new GetVgRegionResponse(resp);
            Log.i(TAG, "1 mCurrentInfo: " + currentInfo.toString());
            Log.i(TAG, "1 mSettingInfo: " + settingInfo.toString());
            binding.vgregionSwitch.setSwitchAndMarkLoaded(true);
            setContentVisible(true);
            showModeStatus(resp);
            if (resp.getRegions_count() == 0) {
                binding.vgregionSetting.setStatusText(R.string.setting_push_msg_type_not_set);
            } else {
                binding.vgregionSetting.setStatusText(R.string.setting_push_msg_type_modify);
            }
        } else {
            // Any other status is shown as off, but the response is still kept so that turning the
            // switch on has data to send.
            currentInfo = resp;
            settingInfo = new GetVgRegionResponse(resp);
            Log.i(TAG, "else info: " + resp);
            binding.vgregionSwitch.setSwitchAndMarkLoaded(false);
            setContentVisible(false);
        }
    }

    @Override
    public void onSetVgregionInfoSuccess(GetVgRegionResponse resp) {
        // The saved response becomes the new confirmed state through the same path used for loads.
        onGetVgregionInfo(resp);
        ToastUtil.show(VgregionDetectManagerActivity.this, R.string.save_success);
    }

    @Override
    public void onSetVgregionInfoFail(int code) {
        Log.i(TAG, "onSetVgregionInfoFail code =" + code);
        ToastUtil.show(this, R.string.set_fail);
        // Re-rendering the last confirmed state also rebuilds settingInfo from it, which discards
        // the failed edit and resets the switch. If nothing was ever loaded, currentInfo is null
        // and the switch shows failed.
        onGetVgregionInfo(currentInfo);
    }

    /**
     * Mode text changes only when at least one region exists. Modes 0, 1 and 2 map to in, out and
     * in/out, and any other value leaves the text as it was.
     */
    public final void showModeStatus(GetVgRegionResponse resp) {
        if (resp != null && resp.getRegions() != null && resp.getRegions().length > 0) {
            int mode = resp.getMode();
            if (mode == 0) {
                binding.vgregionTypeSetting.setStatusText(R.string.vgregion_detect_in);
            } else if (mode == 1) {
                binding.vgregionTypeSetting.setStatusText(R.string.vgregion_detect_out);
            } else if (mode == 2) {
                binding.vgregionTypeSetting.setStatusText(R.string.vgregion_detect_inout_short);
            }
        }
    }

    @Override
    public void onImageReceived(Bitmap bitmap, int code) {

    }

    public final void setContentVisible(boolean z) {
        binding.vgregionSetting.setVisibility(z ? View.VISIBLE : View.GONE);
        binding.vgregionDivider.setVisibility(z ? View.VISIBLE : View.GONE);
        binding.vgregionTypeSetting.setVisibility(z ? View.VISIBLE : View.GONE);
        binding.vgregionFooter.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    public final void showTypeDialog() {
        // An earlier instance that is still showing is dismissed before a new one replaces
        // typeDialog.
        Dialog dialog = typeDialog;
        if (dialog != null && dialog.isShowing()) {
            typeDialog.dismiss();
        }

        // -1 preselects nothing when no region exists; otherwise the confirmed mode is used as the
        // list position. The item order must therefore match the mode numbers in showModeStatus,
        // with 0 for in, 1 for out and 2 for in/out.
        int which = -1;
        if (currentInfo != null && currentInfo.getRegions() != null && currentInfo.getRegions().length > 0) {
            which = currentInfo.getMode();
        }
        Log.i(TAG, "showTypeDialog which: " + which);
        String[] strings = new String[]{getString(R.string.vgregion_detect_in),
                getString(R.string.vgregion_detect_out), getString(R.string.vgregion_detect_inout)};
        typeDialog = RadioSettingDialog.create(this)
                .setShowEnsure(true)
                .setTitle(R.string.vgr_trigger_type)
                .setDefaultPosition(which)
                .setSelectedPosition(which)
                .setItems(Arrays.asList(strings))
                .setListener(new RadioSettingDialog.RadioSettingListener() {

                    @Override
                    public void onRadioSelected(String s, int position) {
                        Log.i(TAG, "onRadioSelected position: " + position);
                    }

                    @Override
                    public void onEnsure(String s, int position) {
                        Log.i(TAG, "onEnsure position: " + position);
                        if (settingInfo != null) {
                            // The chosen list position is stored directly as the mode, so picking
                            // the second item sends mode 1.
                            settingInfo.setMode(position);
                            presenter.setVgregionInfo(0, settingInfo);
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
        typeDialog.show();
    }

    public final void openElectronicFence() {
        Log.i(TAG, "toSetRegions()");
        Intent intent = new Intent(this, ElectronicFenceAcitivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra(ElectronicFenceAcitivity.VG_REGION_STATUS_KEY, settingInfo);
        startActivity(intent);
    }

    /**
     * OK opens the fence editor and any other button closes this screen; the prompt is dismissed
     * in both cases.
     */
    private void onFenceDialogClick(CommonDialog commonDialog, View view, CommonDialog.BUTTON button) {
        Log.i(TAG, "onDialogClick " + button);
        if (button == CommonDialog.BUTTON.OK) {
            openElectronicFence();
        } else {
            finish();
        }
        commonDialog.dismiss();
    }

    public final void initView() {
        binding.titlebar.titleTextview.setText(R.string.warn_message_vgregion_detect);
        binding.titlebar.leftIcon.setOnClickListener(this);
        binding.vgregionSetting.setOnClickListener(this);
        binding.vgregionTypeSetting.setOnClickListener(this);
        binding.vgregionSwitch.setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignored until a response has been loaded. Otherwise the new state is sent and
                // the switch shows loading until the presenter replies.
                if (settingInfo != null) {
                    settingInfo.setStatus(isChecked ? 1 : 0);
                    binding.vgregionSwitch.setState(SwitchableSettingItem.State.LOADING);
                    presenter.setVgregionInfo(0, settingInfo);
                }
            }
        });
        // The reload action retries the same load that onResume starts.
        binding.vgregionSwitch.setOnReloadClickListener(v -> presenter.getVgregionInfo(0));
    }

    @Override
    public void onBackPressed() {
        // With no data loaded yet, back behaves normally.
        if (settingInfo == null) {
            super.onBackPressed();
        } else if (settingInfo.getRegions_count() == 0 && settingInfo.getStatus() == 1) {
            // Detection is on but no region has been set yet: offer to set one up
            CommonDialog.create(this)
                    .setMessage(R.string.go_to_settiong_tip)
                    .setOkText(R.string.go_to)
                    .setOnDialogClickListener((dialog, view1, button) -> onFenceDialogClick(dialog, view1, button))
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vgregionSetting) {
            openElectronicFence();
        } else if (id == R.id.vgregionTypeSetting) {
            showTypeDialog();
        } else if (id == R.id.img_titlebar_left) {
            // The title-bar back icon goes through the same region check as the system back key.
            onBackPressed();
        }
    }
}
