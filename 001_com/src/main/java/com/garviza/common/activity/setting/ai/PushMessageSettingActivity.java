/*
 * Message-push settings screen for one device: a phone-push switch plus time-plan, interval and
 * push-type rows that stay dimmed and disabled until push is reported on. The static startActivity
 * helpers put the device id and, optionally, product code and is_from_app into the intent. After
 * onCreate builds the layout, the status callbacks update the rows, and user actions go to
 * pushPresenter or to dialogs and helpers it inherits. The push-type list from getPushTypeItems is
 * shared by the selection dialog, the cloud update and the row's status text.
 */
package com.garviza.common.activity.setting.ai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.bean.MergedPlatformGuardPlan;
import com.garviza.common.bean.RepeatTimeSpanBean;
import com.garviza.common.bean.push.PushTypeItemKt;
import com.garviza.common.databinding.ActivityHouseGuardPushMessageBinding;
import com.garviza.common.dialog.MultiSelectDialog;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.DeviceEventListener;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class PushMessageSettingActivity extends BasePushMessageSettingActivity implements View.OnClickListener {

    public ActivityHouseGuardPushMessageBinding binding;

    /**
     * Kept so that opening the push-type dialog again first dismisses one that is still showing.
     */
    public MultiSelectDialog selectDialog;

    /**
     * Same as the four-argument form with isFromApp false.
     */
    public static void startActivity(Context context, String deviceId, String productCode) {
        startActivity(context, deviceId, productCode, false);
    }

    public static void startActivity(Context context, String deviceId, String productCode, boolean isFromApp) {
        Intent intent = new Intent(context, PushMessageSettingActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("product_code", productCode);
        intent.putExtra("is_from_app", isFromApp);
        context.startActivity(intent);
    }

    /**
     * Puts only device_id in the intent; no product_code or is_from_app extra is added.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, PushMessageSettingActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityHouseGuardPushMessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titlebar.titleTextview.setText(R.string.msg_push);
        // On the Huawei flavor with this feature the phone-push row gets a different label and
        // hint.
        if (DataApplication.isFlavorHuaWei() && ProductFeature.get().hasSpecPushHint()) {
            binding.phonePushItem.setText(R.string.push_msg_phone_and_smart_screen);
            binding.phonePushItem.setSubText(R.string.push_msg_phone_tip_hw);
        }
        initView();
        bindListeners();

        setNeedUpdateWidthView(binding.pushMessageMain);
    }

    /**
     * The three rows start at alpha 0.2 and disabled; only showMsgPushStatus or
     * onMsgPushStatusChanged enables them.
     */
    public final void initView() {
        binding.pushMsgTimeItem.setAlpha(0.2f);
        binding.pushMsgTimeItem.setEnabled(false);


        binding.pushMsgTypeItem.setAlpha(0.2f);
        binding.pushMsgTypeItem.setEnabled(false);

        binding.pushMsgIntervalItem.setAlpha(0.2f);
        binding.pushMsgIntervalItem.setEnabled(false);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onCountUpdated(int interval) {
        Log.d(TAG, "PUSH " + "onGetPushDuration " + interval);
        // Integer division by 60, e.g. 300 gives "5 <minute_gap>", while any value below 60 gives
        // 0 and shows the tip text instead.
        setSelectedInterval(interval / 60);
        if (getSelectedInterval() == 0) {
            binding.pushMsgIntervalItem.setStatusText(R.string.push_type_tv_tip);
        } else {
            String minuteGapStr = getString(R.string.minute_gap);
            binding.pushMsgIntervalItem.setStatusText(String.format("%d %s", getSelectedInterval(), minuteGapStr));
        }
    }

    @Override
    public void onIndexChanged(int index) {
        // The index is handled exactly like an interval value.
        onCountUpdated(index);
    }

    @Override
    public void onPushStatusUpdated() {
        // Only the off case is handled: the phone switch is disabled and dimmed, and tapping the
        // push layout shows a toast. Nothing here re-enables it when the switch is on.
        if (!getPushSwitchOn()) {
            binding.phonePushItem.setSwitchButtonEnable(false);
            binding.phonePushItem.setAlpha(0.2f);

            findViewById(R.id.layout_push).setOnClickListener(v -> {
                onCloudServiceClick(v);
            });
        }
    }

    @Override
    public void showLoading() {
        // Posted to the view's queue so the loading state is set on the main thread.
        binding.pushMsgTypeItem.post(this::setPushTypeLoading);
    }

    private void setPushTypeLoading() {
        binding.pushMsgTypeItem.setState(NormalSettingItem.State.LOADING);
    }

    @Override
    public void showMsgPushStatus(boolean isOpen) {
        setCrossDayEnabled(isOpen);
        LogUtil.d(TAG, "onSetMsgListener status = " + isOpen);
        // All three rows are enabled only when both the reported status and getPushSwitchOn are
        // true; either one false dims them all. The phone switch always follows isOpen.
        if (isOpen && getPushSwitchOn()) {
            binding.pushMsgTypeItem.setAlpha(1f);
            binding.pushMsgTypeItem.setEnabled(true);

            binding.pushMsgTimeItem.setAlpha(1f);
            binding.pushMsgTimeItem.setEnabled(true);

            binding.pushMsgIntervalItem.setAlpha(1f);
            binding.pushMsgIntervalItem.setEnabled(true);
        } else {
            binding.pushMsgTimeItem.setAlpha(0.2f);
            binding.pushMsgTimeItem.setEnabled(false);

            binding.pushMsgTypeItem.setAlpha(0.2f);
            binding.pushMsgTypeItem.setEnabled(false);

            binding.pushMsgIntervalItem.setAlpha(0.2f);
            binding.pushMsgIntervalItem.setEnabled(false);
        }
        binding.phonePushItem.setSwitchAndMarkLoaded(isOpen);
    }

    @Override
    public void onMsgPushStatusChanged(boolean isOpen) {
        setCrossDayEnabled(isOpen);
        LogUtil.d(TAG, "plugin-push " + "onSetHuaweiPushMsgStatus status = " + isOpen);
        if (isOpen && getPushSwitchOn()) {
            binding.pushMsgTypeItem.setAlpha(1f);
            binding.pushMsgTypeItem.setEnabled(true);

            binding.pushMsgTimeItem.setAlpha(1f);
            binding.pushMsgTimeItem.setEnabled(true);

            binding.pushMsgIntervalItem.setAlpha(1f);
            binding.pushMsgIntervalItem.setEnabled(true);
        } else {
            binding.pushMsgTimeItem.setAlpha(0.2f);
            binding.pushMsgTimeItem.setEnabled(false);

            binding.pushMsgTypeItem.setAlpha(0.2f);
            binding.pushMsgTypeItem.setEnabled(false);

            binding.pushMsgIntervalItem.setAlpha(0.2f);
            binding.pushMsgIntervalItem.setEnabled(false);
        }
        binding.phonePushItem.setSwitchAndMarkLoaded(isOpen);
        LogUtil.d(TAG, "plugin-push " + "SmarthomeManager2 setNotification begin");
        if(DataApplication.isFlavorHuaWei()) {
            // onDeviceRemoved is logged as success; onDeviceAdded is logged as failure and passes
            // its error code to onPushTypeChanged on the main thread.
            AppHelper.getSmartHomeManager2().setNotification(VelravikApplication.get().getHuaweiDeviceId(), isOpen, new DeviceEventListener() {
                @Override
                public void onDeviceRemoved(int i, String deviceId, String data) {
                    LogUtil.d(TAG, "plugin-push " + "SmarthomeManager2 setNotification onSuccess");
                }

                @Override
                public void onDeviceAdded(int i, String s3, String s4) {
                    LogUtil.e(TAG, "plugin-push " + "SmarthomeManager2 setNotification onFailure i = " + i);
                    LogUtil.s(TAG, "AIDL setNotification " + "onFailure error code = " + i);
                    runOnUiThread(() -> revertSwitch(i));
                }

                private void revertSwitch(int i) {
                    onPushTypeChanged(i);
                }
            });
        }
    }

    @Override
    public void showChMessagePushError(Throwable e) {
        super.showChMessagePushError(e);
        // After the inherited error handling, the type row leaves its loading state.
        binding.pushMsgTypeItem.setState(NormalSettingItem.State.LOADED);
    }

    @Override
    public void showGuardPlan(MergedPlatformGuardPlan planInfo) {
        // With no plan the row shows the texts of a new RepeatTimeSpanBean; otherwise all-day,
        // daylight and night are checked in that order before falling back to a custom time span.
        if (planInfo == null) {
            RepeatTimeSpanBean repeatTimeSpanBean = new RepeatTimeSpanBean();
            binding.pushMsgTimeItem.setStatusTexts(repeatTimeSpanBean.getTimeString(),
                    repeatTimeSpanBean.getRepeatString());
            return;
        }
        if (planInfo.isAllDayPlan()) {
            binding.pushMsgTimeItem.setStatusText(R.string.allday);
        } else if (planInfo.isDayLightPlan()) {
            binding.pushMsgTimeItem.setStatusText(R.string.house_guard_daylight);
        } else if (planInfo.isNightPlan()) {
            binding.pushMsgTimeItem.setStatusText(R.string.house_guard_night);
        } else {
            RepeatTimeSpanBean repeatTimeSpanBean = toRepeatTimeSpan(planInfo);
            binding.pushMsgTimeItem.setStatusTexts(repeatTimeSpanBean.getTimeString(),
                    repeatTimeSpanBean.getRepeatString());
        }
    }

    private void onPlanClick(View v) {
        openPushTimePlan();
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        Log.i(TAG, "onCheckedChanged() isChecked =" + isChecked);
        // The request goes out at once and the row shows loading; the status callbacks then set
        // the switch through setSwitchAndMarkLoaded.
        pushPresenter.setMsgPushStatus(isChecked, getDeviceId(), false);
        binding.phonePushItem.setState(SwitchableSettingItem.State.LOADING);
    }

    private void onDurationClick(View v) {
        showIntervalDialog();
    }

    private void onPushTypeClick(View v) {
        showPushTypeDialog();
    }

    public void bindListeners() {
        binding.titlebar.leftIcon.setOnClickListener(this::onBackClick);
        binding.pushMsgTimeItem.setOnClickListener(this::onPlanClick);
        binding.pushMsgIntervalItem.setOnClickListener(this::onDurationClick);
        binding.pushMsgTypeItem.setOnClickListener(this::onPushTypeClick);

        binding.phonePushItem.setOnSwitchCheckedChangeListener(this::onSwitchChanged);
        // Reload taps land in onClick, the only click handler this activity registers on itself.
        binding.phonePushItem.setOnReloadClickListener(this);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        binding.phonePushItem.setState(SwitchableSettingItem.State.LOADING);
        refreshPushSettings();
    }

    public void showPushTypeDialog() {
        // Dismissing first avoids two dialogs stacked on screen.
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }

        selectDialog = MultiSelectDialog.create(this)
                .withTitleText(getString(R.string.push_msg_type))
                .withItems(PushTypeItemKt.toItemSelectionMap(getPushTypeItems(), 0))
                .withListener(new MultiSelectDialog.MultiSelectListener() {
                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onSelectionConfirmed(Map<String, Boolean> selectionMap) {
                        // The choices are converted and sent, and the row text is refreshed right
                        // away, without waiting for showMessagePushTypes.
                        HashMap<String, Integer> map = buildTypeSwitchMap(selectionMap);
                        pushPresenter.setMessagePushTypes(8009, getDeviceId(), map);
                        refreshPushTypeStatus();
                    }
                });

        Log.e(TAG, "onClickPushMessageType: pushTypeSelectionMap: " + getPushTypeItems());

        selectDialog.show();
    }

    @Override
    public void showMessagePushTypes(@NonNull Map<String, Integer> cloudTypes, @NonNull Map<Integer, ? extends Map<String, Integer>> cloudTimeTaskTypes) {
        // Cloud values are merged into the shared items before super runs, so super and
        // refreshPushTypeStatus both see them.
        PushTypeItemKt.updateStatusFromCloud(getPushTypeItems(), cloudTypes);
        super.showMessagePushTypes(cloudTypes, cloudTimeTaskTypes);

        Log.e(TAG, "onGetMessagePushTypeSuccess: getPushTypeItems: " + getPushTypeItems());

        refreshPushTypeStatus();

        binding.pushMsgTypeItem.setState(NormalSettingItem.State.LOADED);
    }

    public void refreshPushTypeStatus() {
        // Shows "modify" when any push type is enabled, otherwise "not set".
        binding.pushMsgTypeItem.setStatusText(PushTypeItemKt.hasAnyEnabled(getPushTypeItems()) ?
                R.string.setting_push_msg_type_modify : R.string.setting_push_msg_type_not_set);
    }

    /**
     * Static and uses the application context, so it needs no activity instance.
     */
    public static void onCloudServiceClick(View v) {
        ToastHelper.showShortRes(BaseApplication.mContext, R.string.cloud_service_cvrs_upload_status_open);
    }
}
