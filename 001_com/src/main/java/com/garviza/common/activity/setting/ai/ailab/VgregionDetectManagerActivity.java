/*
 * Shows and edits a device's electronic-fence detection setting: an on/off switch, a row that
 * opens ElectronicFenceAcitivity to draw regions, and a row for the trigger type (in, out, or
 * both). The device id comes from the "device_id" extra and is handed to a VgRegionPresenter.
 * onResume and the switch's reload button call presenter.onRegionFailed(0), while the switch and
 * the type dialog send settingInfo with presenter.onRegionLoaded(0, settingInfo). Results come
 * back through showRegionDetails, showRegionInfo and onRegionIndexChanged, which redraw the switch
 * and rows. currentInfo holds the last response drawn, and settingInfo is a separate instance
 * built from it that takes the user's edits before they are sent.
 */
package com.garviza.common.activity.setting.ai.ailab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.garviza.common.R;
import com.garviza.common.activity.setting.ai.ElectronicFenceAcitivity;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityVgregionDetectManagerBinding;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.RadioSettingDialog;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.VgRegionContract;
import com.lanlevio.adapter.lemon.VgRegionPresenter;
import com.velravik.sdk.device.service.response.GetVgRegionResponse;

import java.util.Arrays;
import java.util.List;

/**
 * 电子围栏检测管理
 */
public class VgregionDetectManagerActivity extends BaseActivity
        implements View.OnClickListener, VgRegionContract.VgRegionView {

    public ActivityVgregionDetectManagerBinding binding;
    public String deviceId;
    public VgRegionContract.VgRegionCallback presenter;
    /**
     * Both stay null until the first non-null response is drawn; settingInfo is rebuilt from each
     * drawn response, so drawing currentInfo again undoes an edit whose save failed.
     */
    public GetVgRegionResponse currentInfo, settingInfo;
    /**
     * Kept so that a dialog still showing can be dismissed before showTypeDialog builds a new one.
     */
    public RadioSettingDialog typeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVgregionDetectManagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        deviceId = getIntent().getStringExtra("device_id");
        // deviceId has to be read before this line because the presenter is built with it.
        addDetachable(presenter = new VgRegionPresenter(this, deviceId));

    }

    @Override
    public void onResume() {
        super.onResume();
        // The region and type rows stay hidden while the setting is requested again, which happens
        // on every resume, including the return from ElectronicFenceAcitivity.
        setViewsVisible(false);
        presenter.onRegionFailed(0);
    }

    public final void initView() {
        binding.titlebar.titleTextview.setText(R.string.warn_message_vgregion_detect);
        binding.titlebar.leftIcon.setOnClickListener(this);

        binding.vgregionSetting.setOnClickListener(this);
        binding.vgregionTypeSetting.setOnClickListener(this);

        binding.switchVgregion.setOnSwitchCheckedChangeListener((buttonView, isChecked) -> {
            // Before the first response there is nothing to edit, so a toggle is ignored and
            // nothing is sent.
            if (settingInfo == null) {
                return;
            }
            settingInfo.setStatus(isChecked ? 1 : 0);
            // The switch stays in LOADING until showRegionDetails draws a result, either directly
            // or through showRegionInfo or onRegionIndexChanged.
            binding.switchVgregion.setState(SwitchableSettingItem.State.LOADING);
            presenter.onRegionLoaded(0, settingInfo);
        });

        binding.switchVgregion.setOnReloadClickListener(v -> {
            presenter.onRegionFailed(0);
        });
    }

    @Override
    public void onBackPressed() {
        if (settingInfo == null) {
            super.onBackPressed();
            return;
        }
        // Example: status 1 with regions_count 0 means detection is on but no region is drawn, so
        // leaving is stopped by a dialog; status 0, or a region count above zero, lets back go
        // ahead.
        if (settingInfo.getRegions_count() == 0 && settingInfo.getStatus() == 1) { // 开关已打开但未设置区域 提示先去设置
            CommonDialog dialog = CommonDialog.create(VgregionDetectManagerActivity.this);
            dialog.setInfoTitle(R.string.go_to_settiong_tip)
                    .setokButtonText(R.string.go_to)
                    .onDialogClick(this::handleDialogClick)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    private void handleDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON which) {
        Log.i(TAG, "onDialogClick " + which);
        if (CommonDialog.BUTTON.OK == which) {
            openRegionSetting();
        } else {
            finish();
        }
        // The dialog is dismissed after either choice; after OK this activity stays open under
        // ElectronicFenceAcitivity, and onResume calls the presenter again on return.
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vgregionSetting) {
            openRegionSetting();
        } else if (id == R.id.vgregionTypeSetting) {
            showTypeDialog();
        } else if (id == R.id.img_titlebar_left) {
            onBackPressed();
        }
    }


    public final void openRegionSetting() {
        Log.i(TAG, "toSetRegions()");
        Intent intent = new Intent(this, ElectronicFenceAcitivity.class);
        intent.putExtra("device_id", deviceId);
        // settingInfo is passed as it stands and is null if no response has been drawn yet.
        intent.putExtra(ElectronicFenceAcitivity.EXTRA_VG_REGION_STATUS, settingInfo);
        startActivity(intent);
    }

    public final void showTypeDialog() {
        if (typeDialog != null && typeDialog.isShowing()) {
            typeDialog.dismiss();
        }
        // pos stays -1 when there is no response or it has no regions; otherwise it is the stored
        // mode, so mode 2 preselects the third item.
        int pos = -1;
        if(null != currentInfo && (null != currentInfo.getRegions() && currentInfo.getRegions().length > 0)){
            pos = currentInfo.getMode();
        }
        Log.i(TAG, "showTypeDialog which: " + pos);
        // The item order must match the mode numbers in updateStatusText (0 in, 1 out, 2
        // in-and-out), because the chosen position is stored directly as the mode.
        List<String> stringList = Arrays.asList(getString(R.string.vgregion_detect_in),
                getString(R.string.vgregion_detect_out), getString(R.string.vgregion_detect_inout));
        typeDialog = RadioSettingDialog.create(this)
                .withEnsureOption(true)
                .withTitleText(R.string.vgr_trigger_type)
                .setDefPostion(pos)
                .withInitialSelection(pos)
                .withItems(stringList)
                .withListener(new RadioSettingDialog.OnItemSelectListener() {
                    @Override
                    public void onItemConfirmed(String itemText, int selectedPosition) {
                        Log.i(TAG, "onEnsure position: " + selectedPosition);
                        if (settingInfo != null) {
                            // Example: confirming the second item gives selectedPosition 1, so
                            // mode 1 is sent, and once the result is drawn the type row reads out.
                            settingInfo.setMode(selectedPosition);
                            presenter.onRegionLoaded(0, settingInfo);
                        }
                    }

                    @Override
                    public void onItemSelected(String itemText, int selectedPosition) {
                        Log.i(TAG, "onRadioSelected position: " + selectedPosition);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
        typeDialog.show();
    }

    @Override
    public void showRegionInfo(GetVgRegionResponse getVgRegionResponse) {
        // Drawing the response also rebuilds settingInfo from it, then the save-success toast is
        // shown.
        showRegionDetails(getVgRegionResponse);
        ToastUtil.showShortRes(this, R.string.save_success);
    }

    @Override
    public void onRegionCleared() {

    }

    @Override
    public void onRegionIndexChanged(int code) {
        Log.i(TAG, "onSetVgregionInfoFail code =" + code);
        ToastUtil.showShortRes(this, R.string.set_fail);
        // Drawing currentInfo again rebuilds settingInfo and drops the failed edit; for example, a
        // switch turned on whose save failed goes back to off. If currentInfo is null, the switch
        // goes to FAILED.
        showRegionDetails(currentInfo);
    }

    @Override
    public void showRegionImage(Bitmap bitmap, int index) {

    }

    @Override
    public void showRegionDetails(GetVgRegionResponse info) {
        Log.i(TAG, "onGetVgregionInfo " + info);
        // A null response sets FAILED, and the reload listener from initView then calls
        // presenter.onRegionFailed(0) again.
        if (info == null) {
            binding.switchVgregion.setState(SwitchableSettingItem.State.FAILED);
            setViewsVisible(false);
        } else {
            if (info.getStatus() == 1) { // 0-关 1-开
                currentInfo = info;
                // settingInfo is a new instance built from info and takes later edits, while
                // currentInfo keeps the response as it was drawn.
                settingInfo = new GetVgRegionResponse(info);
                Log.i(TAG, "1 mCurrentInfo: " + currentInfo.toString());
                Log.i(TAG, "1 mSettingInfo: " + settingInfo.toString());
                binding.switchVgregion.setSwitchAndMarkLoaded(true);
                setViewsVisible(true);
                updateStatusText(info);
                // With zero regions the region row reads not set; with one or more it reads
                // modify.
                if (info.getRegions_count() == 0) {
                    binding.vgregionSetting.setStatusText(R.string.setting_push_msg_type_not_set);
                } else {
                    binding.vgregionSetting.setStatusText(R.string.setting_push_msg_type_modify);
                }
            } else {
                // When off, both fields are still refreshed so that turning the switch on edits
                // the latest response; the region and type rows stay hidden.
                currentInfo = info;
                settingInfo = new GetVgRegionResponse(info);
                Log.i(TAG, "else info: " + info);
                binding.switchVgregion.setSwitchAndMarkLoaded(false);
                setViewsVisible(false);
            }
        }
    }

    public final void updateStatusText(GetVgRegionResponse info) {
        // The type text is set only when at least one region exists; a mode outside 0 to 2 leaves
        // the previous text in place.
        if(null != info && (null!= info.getRegions() && info.getRegions().length >0)){
            int mode = info.getMode();
            if (mode == 0) {
                binding.vgregionTypeSetting.setStatusText(R.string.vgregion_detect_in);
            } else if (mode == 1) {
                binding.vgregionTypeSetting.setStatusText(R.string.vgregion_detect_out);
            } else if (mode == 2) {
                binding.vgregionTypeSetting.setStatusText(R.string.vgregion_detect_inout_short);
            }
        }

    }

    public final void setViewsVisible(boolean status) {
        // Each row is shown or hidden together with its divider line.
        binding.vgregionSetting.setVisibility(status ? View.VISIBLE : View.GONE);
        binding.line1.setVisibility(status ? View.VISIBLE : View.GONE);
        binding.vgregionTypeSetting.setVisibility(status ? View.VISIBLE : View.GONE);
        binding.line2.setVisibility(status ? View.VISIBLE : View.GONE);
    }

}
