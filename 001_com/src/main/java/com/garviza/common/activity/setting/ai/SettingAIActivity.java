/*
 * Builds and drives the device's AI and alarm settings screen, a list of rows for guard time plan,
 * detection switches, alarm levels, message push, scope alert, AI lab and motion tracking.
 * buildSettingItems and setupData both decide from product features and the device which rows and
 * presenters exist, using matching tests so each presenter's row is present. onDeviceOnline puts
 * rows into loading and asks the presenters for data; their replies come back through the view
 * callbacks, which move rows to loaded or failed and refresh them. User taps and switch flips go
 * through the adapter listener from createAdapterHelper, which sets the row loading, records the
 * requested value and sends a request whose result arrives through the same callbacks.
 */
package com.garviza.common.activity.setting.ai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.activity.setting.BaseSettingItemsActivity;
import com.garviza.common.activity.setting.HouseGuardTimePlanActivity;
import com.garviza.common.activity.setting.ai.ailab.SettingAILabActivity;
import com.garviza.common.activity.setting.ai.scopealarm.ScopeAlertActivity;
import com.garviza.common.adapter.SettingAdapter;
import com.garviza.common.bean.GuardPlan;
import com.garviza.common.bean.RepeatTimeSpanBean;
import com.garviza.common.bean.SafeGuardDetail;
import com.garviza.common.bean.SafeGuardStatus;
import com.garviza.common.bean.SettingItem;
import com.garviza.common.dialog.HwInfoDialog;
import com.garviza.common.dialog.RadioSettingDialog;
import com.garviza.common.util.PopupWindowUtil;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.vm.BoundaryAlarmViewModel;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.NorleZoCallback;
import com.lanlevio.adapter.lemon.NorleZoPresenter;
import com.lanlevio.adapter.lemon.NorleZoRepository;
import com.lanlevio.adapter.lemon.ProductHintFlags;
import com.lanlevio.adapter.lemon.PushSettingsPresenter;
import com.lanlevio.adapter.lemon.SafeGuardPlanUtils;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.SafeGuardPreImpl;
import com.garviza.video.plugin.c314.setting.safeguard.view.SafeGuardView;
import com.lanlevio.adapter.lemon.AlarmRepository;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.AlarmSettingsApi;
import com.lanlevio.adapter.lemon.DeviceEventListener;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.SafeGuardPresenter;
import com.lanlevio.adapter.lemon.PushSettingsView;
import com.lanlevio.adapter.lemon.AlarmSettingsPresenter;
import com.lanlevio.adapter.lemon.AlarmSettingsView;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.NorleZoStatus;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.device.service.response.BoundaryAlarmStatus;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the view for four presenters at once, so every callback below updates rows built in
 * buildSettingItems and kept in the fields.
 */
public class SettingAIActivity extends BaseSettingItemsActivity implements SafeGuardView, AlarmSettingsView, NorleZoCallback, PushSettingsView {

    public static String sharedValue = "";
    /**
     * Last detection switch states, updated both optimistically from a switch flip and from device
     * replies; passed to HouseGuardTimePlanActivity on a guard-plan tap.
     */
    public boolean humanMoveEnabled;
    public SettingItem motionLevelItem;
    public SettingItem babyCryItem;
    public SettingItem soundDetectItem;
    public boolean babyCryEnabled;
    public SettingItem humanMoveItem;
    public SettingItem scopeAlertItem;
    public RadioSettingDialog soundLevelDialog;
    public RadioSettingDialog motionLevelDialog;
    public SettingItem aiLabItem;
    public RadioSettingDialog norleZoModeDialog;
    public SettingItem carDetectItem;
    public SettingItem guardTimePlanItem;
    public SettingItem norleZoItem;
    public SettingItem msgPushItem;
    public SafeGuardPresenter guardPlanPresenter;
    /**
     * Last known alarm levels, null until the device reports or the user confirms one; both must
     * be non-null before the guard time plan screen can open, and they preselect the level
     * dialogs.
     */
    public AlarmLevel soundAlarmLevel;
    public AlarmLevel motionAlarmLevel;
    public HwInfoDialog babyCryTipDialog;
    public PushSettingsPresenter pushPresenter;
    public NorleZoRepository norleZoPresenter;
    /**
     * Last motion tracking status the device reported; its getValue() preselects the tracking
     * dialog, and it stays null until the first report.
     */
    public NorleZoStatus norleZoStatus;
    public boolean petDetectEnabled;
    public SettingItem petDetectItem;
    public AlarmSettingsPresenter devicePresenter;
    /**
     * Channel passed with every alarm request to devicePresenter.
     */
    public int channelIndex = 1;
    public SettingItem boundaryAlertItem;
    public BoundaryAlarmViewModel boundaryAlarmViewModel;
    /**
     * True only between a user flip of the baby cry switch and the device's reply, so the
     * follow-up tip dialog appears for user changes and not for the status load.
     */
    public boolean babyCryPending = false;
    public SettingItem msgPushNormalItem;

    /**
     * Used for a general detection failure. humanMoveItem, motionLevelItem, babyCryItem and
     * soundDetectItem are always constructed in addDetectionItems even when their row is not
     * added, so they are not null here; petDetectItem is created only with pet support, hence its
     * check.
     */
    public final void markDetectionItemsFailed() {
        humanMoveItem.setSwitchState(SwitchableSettingItem.State.FAILED);
        if (petDetectItem != null) {
            petDetectItem.setSwitchState(SwitchableSettingItem.State.FAILED);
            notifyItemsChanged(petDetectItem.getPosition());
        }
        motionLevelItem.setNormalState(NormalSettingItem.State.FAILED);
        babyCryItem.setSwitchState(SwitchableSettingItem.State.FAILED);
        soundDetectItem.setNormalState(NormalSettingItem.State.FAILED);
        notifyItemsChanged(humanMoveItem.getPosition(), motionLevelItem.getPosition(), babyCryItem.getPosition(), soundDetectItem.getPosition());
    }

    /**
     * Returns a string resource id, not text. Values other than Low, Medium and High fall to the
     * closed text; callers pass only non-null levels, as the switch would throw on null.
     */
    public final int getAlarmLevelText(AlarmLevel level) {
        switch (level) {
            case Low:
                return R.string.alarm_level_low;
            case Medium:
                return R.string.alarm_level_medium;
            case High:
                return R.string.alarm_level_high;
            default:
                return R.string.alarm_level_close;
        }
    }

    /**
     * Maps each tracking status to its label; any value not listed falls through to the closed
     * label.
     */
    public final String getNorleZoText(NorleZoStatus status) {
        switch (status) {
            case CLOSE:
                return getString(R.string.track_mode_close);
            case OPEN:
                return getString(R.string.track_mode_pic);
            case PERSION:
                return getString(R.string.track_mode_humanoid);
            case PET:
                return getString(R.string.track_mode_pet);
            case PERSION_PET:
                return getString(R.string.track_mode_humanoid_pet);
        }
        return getString(R.string.track_mode_close);
    }

    /**
     * Order matters: any region or gesture feature makes the lab available regardless of flavor.
     * Without those, face detection is required, and then only the FenraVio flavor applies the
     * device check. Example: face detection only, FenraVio, no device loaded gives true.
     */
    public final boolean isAiLabAvailable() {
        if (ProductFeature.get().hasVgregionDetect() || ProductFeature.get().hasFeatureGestureCall() || ProductFeature.get().hasFeatureGestureCallForOK()) {
            return true;
        }
        if (!ProductFeature.get().hasFaceDetection()) {
            return false;
        }
        if (!DataApplication.isFlavorFenraVio()) {
            return true;
        }
        // FenraVio builds hide the AI lab for overseas products
        final Device currentDevice = this.device;
        return currentDevice == null || !currentDevice.isOverseaProduct();
    }

    /**
     * Null gives false. The same test decides both the push row type in buildSettingItems and
     * whether pushPresenter exists in setupData, so for an unchanged device msgPushItem and
     * pushPresenter exist together.
     */
    public final boolean isHqDevice(Device device) {
        boolean isHq = false;
        if (device == null) {
            return false;
        }
        if (DeviceHelper.isHQ1_HQ5Device(device) || DeviceHelper.isHQ3Device(device) ||
                DeviceHelper.isHQ3SDevice(device) || DeviceHelper.isRQ3LDevice(device)) {
            isHq = true;
        }
        return isHq;
    }

    /**
     * Reads only the first plan, so the detail must hold at least one. Times are split on a colon,
     * so "08:30" gives hour 8 and minute 30.
     */
    public final RepeatTimeSpanBean buildRepeatTimeSpan(SafeGuardDetail detail) {
        RepeatTimeSpanBean bean = new RepeatTimeSpanBean();
        GuardPlan plan = detail.getGuardPlen().get(0);
        String[] startTime = plan.getStart_time().split(":");
        String[] endTime = plan.getEnd_time().split(":");
        // Values without both parts are skipped; a parse failure is logged and leaves any later
        // fields unset, while fields already set keep their values.
        if (startTime.length >= 2 && endTime.length >= 2) {
            try {
                bean.setStartHour(Integer.parseInt(startTime[0]));
                bean.setStartMinute(Integer.parseInt(startTime[1]));
                bean.setEndHour(Integer.parseInt(endTime[0]));
                bean.setEndMinute(Integer.parseInt(endTime[1]));
            } catch (NumberFormatException e) {
                LogUtil.e(TAG, "getBean NumberFormatException = " + e.getMessage());
            }
        }
        // Day values are shifted down by one to index the day switches, so a day value of 1 sets
        // index 0.
        List<Weekday> week = plan.getWeek();
        for (Weekday weekday : week) {
            bean.setDaySwitches(weekday.getDayValue() - 1, true);
        }
        return bean;
    }

    private void logBoundaryAlarmError(Throwable throwable) throws Throwable {
        Log.e(TAG, "getBoundaryAlarmStatus err: ", throwable);
    }

    /**
     * Any earlier tip dialog is dismissed first so repeated baby cry changes do not stack dialogs.
     */
    public final void showBabyCryTipDialog() {
        if (this.babyCryTipDialog != null) {
            this.babyCryTipDialog.dismiss();
        }
        this.babyCryTipDialog = HwInfoDialog.create(this).setokButtonText(R.string.go_setting).setcancelButtonText(R.string.cancel).setInfoTitle(R.string.feature_tip).setInfoMessage(R.string.set_baby_cry_notification_tip).onDialogClick(new HwInfoDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(HwInfoDialog dialog, View v, HwInfoDialog.BUTTON button) {
                // Only OK opens the push message settings; both buttons close the dialog.
                if (button == HwInfoDialog.BUTTON.OK) {
                    PushMessageSettingActivity.startActivity(SettingAIActivity.this, SettingAIActivity.this.deviceId, ProductFeature.get().getDevice().getProductCode());
                }
                dialog.dismiss();
            }
        });
        this.babyCryTipDialog.show();
    }

    /**
     * Rebuilt on every call, unlike the tracking dialog. Preselection is the current level's int
     * value, or -1 with no selection when the level is still unknown.
     */
    public final void showMotionLevelDialog() {
        if (this.motionLevelDialog != null && this.motionLevelDialog.isShowing()) {
            this.motionLevelDialog.dismiss();
        }
        int which = -1;
        if (this.motionAlarmLevel != null) {
            which = this.motionAlarmLevel.getIntVal();
        }
        // Item order must match AlarmLevel int values, because the chosen position is turned back
        // into a level with AlarmLevel.getAlarmLevel.
        List<String> items = Arrays.asList(getString(R.string.alarm_level_close), getString(R.string.alarm_level_low), getString(R.string.alarm_level_medium), getString(R.string.alarm_level_high));
        this.motionLevelDialog = RadioSettingDialog.create(this).withEnsureOption(true).withTitleText(R.string.guard_view_change).withTipText(R.string.motion_level_tip).withItems(items).withInitialSelection(which).withListener(new RadioSettingDialog.OnItemSelectListener() {
            @Override
            public void onItemConfirmed(String item, int position) {
                // The level is stored before the device answers; a failed request is reported
                // through onShowError with key 0.
                motionAlarmLevel = AlarmLevel.getAlarmLevel(position);
                devicePresenter.setMotionAlarmLevel(deviceId, AlarmLevel.getAlarmLevel(position), channelIndex);
            }

            @Override
            public void onItemSelected(String item, int position) {
            }

            @Override
            public void onDismiss() {
            }
        });
        this.motionLevelDialog.show();
    }

    /**
     * The dialog is built once and then reused. Later calls only refresh the selection, so the
     * pet-detection check runs only the first time it is built. The position goes to
     * NorleZoStatus.getNorleZoStatus, so the item order must follow the status values.
     */
    public final void showNorleZoModeDialog() {
        // Falls back to -1, meaning no preselected item, while no status has been reported.
        int which;
        if (this.norleZoModeDialog != null && this.norleZoModeDialog.isShowing()) {
            this.norleZoModeDialog.dismiss();
        }
        if (this.norleZoStatus != null) {
            which = this.norleZoStatus.getValue();
        } else {
            which = -1;
        }
        if (this.norleZoModeDialog == null) {
            // Without pet support only three modes are offered; with it, five, whose positions go
            // straight to NorleZoStatus.getNorleZoStatus.
            List<String> items = Arrays.asList(getString(R.string.track_mode_close), getString(R.string.track_mode_pic), getString(R.string.track_mode_humanoid));
            List<Integer> tips = Arrays.asList(0, Integer.valueOf(R.string.track_mode_pic_tip), Integer.valueOf(R.string.track_mode_humanoid_tip));
            if (ProductFeature.get().isSupportPetDetection()) {
                items = Arrays.asList(getString(R.string.track_mode_close), getString(R.string.track_mode_pic), getString(R.string.track_mode_humanoid), getString(R.string.track_mode_pet), getString(R.string.track_mode_humanoid_pet));
            }
            this.norleZoModeDialog = RadioSettingDialog.create(this).withEnsureOption(true).withTitleText(R.string.motion_track).withTipText(R.string.track_mode_tip).withItemsAndTips(items, tips).withInitialSelection(which).withListener(new RadioSettingDialog.OnItemSelectListener() {
                @Override
                public void onItemConfirmed(String item, int position) {
                    // The row stays loading until onNorleZoStatusChanged or
                    // onNorleZoMessage arrives.
                    SettingAIActivity.this.norleZoItem.setNormalState(NormalSettingItem.State.LOADING);
                    SettingAIActivity.this.notifyItemsChanged(SettingAIActivity.this.norleZoItem.getPosition());
                    SettingAIActivity.this.norleZoPresenter.saveNorleZoStatus(SettingAIActivity.this.deviceId, NorleZoStatus.getNorleZoStatus(position));
                }

                @Override
                public void onItemSelected(String item, int position) {
                }

                @Override
                public void onDismiss() {
                }
            });
        }
        Log.i(TAG, "showNorleZoModeDialog which " + which);
        // Preselection is applied on every show, so a reused dialog reflects the status reported
        // since it was built.
        this.norleZoModeDialog.withInitialSelection(which).show();
    }

    /**
     * Chinese system locales anchor the tip arrow at bottom left; all others centre it.
     */
    public final void showScopeTip(View view) {
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            PopupWindowUtil.showPopupWindowNoOffset(this, view, PopupWindowUtil.PopArrow.BOTTOM_LEFT, 0, 0, R.string.alarm_scope_tip, null);
        } else {
            PopupWindowUtil.showPopupWindowNoOffset(this, view, PopupWindowUtil.PopArrow.BOTTOM_CENTER, 0, 0, R.string.alarm_scope_tip, null);
        }
    }

    /**
     * Same flow as the motion dialog, but confirmed choices go to setVoiceAlarmLevel and failures
     * arrive in onShowError with key 1.
     */
    public final void showSoundLevelDialog() {
        Log.i(TAG, "onClickSound()");
        if (this.soundLevelDialog != null && this.soundLevelDialog.isShowing()) {
            this.soundLevelDialog.dismiss();
        }
        int which = -1;
        if (this.soundAlarmLevel != null) {
            which = this.soundAlarmLevel.getIntVal();
        }
        List<String> items = Arrays.asList(getString(R.string.alarm_level_close), getString(R.string.alarm_level_low), getString(R.string.alarm_level_medium), getString(R.string.alarm_level_high));
        this.soundLevelDialog = RadioSettingDialog.create(this).withEnsureOption(true).withTitleText(R.string.sound_detect).withTipText(R.string.sound_level_tip).withItems(items).withInitialSelection(which).withListener(new RadioSettingDialog.OnItemSelectListener() {
            @Override
            public void onItemConfirmed(String item, int position) {
                Log.i(SettingAIActivity.this.TAG, "onEnsure()");
                soundAlarmLevel = AlarmLevel.getAlarmLevel(position);
                devicePresenter.setVoiceAlarmLevel(deviceId, AlarmLevel.getAlarmLevel(position), channelIndex);
            }

            @Override
            public void onItemSelected(String item, int position) {
            }

            @Override
            public void onDismiss() {
            }
        });
        this.soundLevelDialog.show();
    }

    /**
     * Runs from onResume, so each resume subscribes again; the disposable is handed to the view
     * model, which observes the activity lifecycle.
     */
    public final void subscribeBoundaryAlarmStatus() {
        this.boundaryAlarmViewModel.saveDisposable(this.boundaryAlarmViewModel.getBoundaryAlarmStatus(0).subscribe(
                status -> updateBoundaryAlarmStatus(status),
                throwable -> logBoundaryAlarmError(throwable)));
    }

    /**
     * boundaryAlertItem depends on a device feature while the subscription depends on a product
     * feature, so the row may be absent when a status arrives. Status 0 or zero rectangles reads
     * as off; for example status 1 with rectCnt 2 reads as set.
     */
    private void updateBoundaryAlarmStatus(BoundaryAlarmStatus status) throws Throwable {
        if (this.boundaryAlertItem != null) {
            if (status.status == 0 || status.rectCnt == 0) {
                this.boundaryAlertItem.setStatusText(getString(R.string.off));
            } else {
                this.boundaryAlertItem.setStatusText(getString(R.string.has_set));
            }
            notifyItemsChanged(this.boundaryAlertItem.getPosition());
        }
        Log.d(TAG, "getBoundaryAlarmStatus succ: $response");
    }

    /**
     * Named presets are checked first; a custom plan shows its time span and repeat days on two
     * lines, built by buildRepeatTimeSpan.
     */
    public final void updateGuardTimeStatus(SafeGuardDetail detail) {
        if (SafeGuardPlanUtils.isAllDayPlan(detail)) {
            guardTimePlanItem.setStatusText(getString(R.string.allday));
        } else if (SafeGuardPlanUtils.isOfficeHoursPlan(detail)) {
            guardTimePlanItem.setStatusText(getString(R.string.house_guard_daylight));
        } else if (SafeGuardPlanUtils.isNightPlan(detail)) {
            guardTimePlanItem.setStatusText(getString(R.string.house_guard_night));
        } else {
            RepeatTimeSpanBean bean = buildRepeatTimeSpan(detail);
            guardTimePlanItem.setStatusText(bean.getTimeString() + "\n" + bean.getRepeatString(), false);
        }
        guardTimePlanItem.setNormalState(NormalSettingItem.State.LOADED);
        notifyItemsChanged(guardTimePlanItem.getPosition());
    }

    /**
     * Adds the detection group to settingItems, which already holds guardTimePlanItem at index 0
     * when the guard plan is supported.
     */
    public void addDetectionItems() {
        // Constructed even when unsupported, so later code can use it without null checks; only
        // supported rows join the list.
        humanMoveItem = new SettingItem(SettingItem.Type.SWITCHABLE, R.string.guard_setting_event_detect, R.string.house_guard_human_move, null, null, Integer.valueOf(R.drawable.bg_item_rectangle_top), false);
        if (device != null && device.isSupportFeature(Feature.SUPPORT_DETECTION_HUMAN)) {
            settingItems.add(humanMoveItem);
        }
        carDetectItem = new SettingItem(SettingItem.Type.SWITCHABLE, R.string.guard_setting_event_detect, R.string.house_guard_car_detect, null, null, Integer.valueOf(R.drawable.bg_item_rectangle_default), true);
        if (device != null && device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_CAR_DETECT)) {
            settingItems.add(carDetectItem);
        }
        if (ProductFeature.get().isSupportPetDetection()) {
            petDetectItem = new SettingItem(SettingItem.Type.SWITCHABLE, R.string.guard_setting_event_detect, R.string.house_guard_pet_detect, getString(R.string.house_guard_pet_detect_tip), null, Integer.valueOf(R.drawable.bg_item_rectangle_default), true);
            settingItems.add(petDetectItem);
        }
        motionLevelItem = new SettingItem(SettingItem.Type.NORMAL, R.string.guard_setting_event_detect, R.string.guard_view_change, null, null, Integer.valueOf(R.drawable.bg_item_rectangle_default), true);
        settingItems.add(motionLevelItem);
        if (device != null ? device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_BOUNDARY_ALARM) : false) {
            boundaryAlertItem = new SettingItem(SettingItem.Type.NORMAL, R.string.guard_setting_event_detect, R.string.boundary_alert, null, null, Integer.valueOf(R.drawable.bg_item_rectangle_default), true);
            settingItems.add(boundaryAlertItem);
        }
        babyCryItem = new SettingItem(SettingItem.Type.SWITCHABLE, R.string.guard_setting_event_detect, R.string.babycry, null, null, Integer.valueOf(R.drawable.bg_item_rectangle_default), true);
        if (device != null && device.isSupportFeature(Feature.SUPPORT_DETECTION_CRY)) {
            settingItems.add(babyCryItem);
        }
        soundDetectItem = new SettingItem(SettingItem.Type.NORMAL, R.string.guard_setting_event_detect, R.string.sound_detect, null, null, Integer.valueOf(R.drawable.bg_item_rectangle_bottom), true);
        settingItems.add(soundDetectItem);
        // Fixes the group's first and last backgrounds after optional rows were skipped.
        if (settingItems.size() == 1) {
            settingItems.get(0).setBackground(R.drawable.bg_item_rectangle_single);
            return;
        }
        if (settingItems.size() > 1) {
            // Skips the guard plan row at index 0 when present. Example: guard plan, human move,
            // motion, cry and sound gives index 1, the human row, as top and the sound row as
            // bottom.
            int top = ProductFeature.get().isSupportGuardTimePlan() ? 1 : 0;
            settingItems.get(top).setBackground(R.drawable.bg_item_rectangle_top);
            settingItems.get(top).setLine(false);
            settingItems.get(settingItems.size() - 1).setBackground(R.drawable.bg_item_rectangle_bottom);
        }
    }

    @Override
    public void buildSettingItems() {
        settingItems = new ArrayList<>();
        if (ProductFeature.get().isSupportGuardTimePlan()) {
            guardTimePlanItem = new SettingItem(SettingItem.Type.NORMAL, R.string.guard_time_plan, R.string.guard_time_plan, null, null, Integer.valueOf(R.drawable.bg_item_rectangle_single), false);
            settingItems.add(guardTimePlanItem);
        }
        addDetectionItems();
        // HQ devices get a push switch handled by pushPresenter; others get a plain row that opens
        // PushMessageSettingActivity.
        if (isHqDevice(device)) {
            msgPushItem = new SettingItem(SettingItem.Type.SWITCHABLE, -1, R.string.msg_push, null, null, Integer.valueOf(R.drawable.bg_item_rectangle_single), false);
            settingItems.add(msgPushItem.setBottom(true));
        } else {
            msgPushNormalItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.msg_push, null, null, Integer.valueOf(R.drawable.bg_item_rectangle_single), false);
            settingItems.add(msgPushNormalItem.setBottom(true));
        }
        if (ProductFeature.get().isSupportScopeAlarm()) {
            scopeAlertItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.text_scope_alert_title, null, null, Integer.valueOf(R.drawable.bg_item_rectangle_single), false).setHaveGuideHelp(false);
            settingItems.add(scopeAlertItem.setBottom(true));
        }
        if (isAiLabAvailable()) {
            aiLabItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.setting_ipc_function_voice_channel_ai_lab, null, null, Integer.valueOf(R.drawable.bg_item_rectangle_single), false);
            settingItems.add(aiLabItem.setBottom(true));
        }
        // Mode support makes tracking a row that opens the mode dialog; plain control makes it a
        // switch, except on double devices, where it is a row that opens SetMotionActivity.
        if (ProductFeature.get().isSupportNorleZoControlMode()) {
            norleZoItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.motion_track, null, null, Integer.valueOf(R.drawable.bg_item_rectangle_single), false);
            settingItems.add(norleZoItem.setBottom(true));
        } else if (ProductFeature.get().isSupportNorleZoControl()) {
            norleZoItem = new SettingItem(ProductFeature.get().isDoubleDev() ? SettingItem.Type.NORMAL : SettingItem.Type.SWITCHABLE, -1, R.string.motion_track, null, null, Integer.valueOf(R.drawable.bg_item_rectangle_single), false);
            settingItems.add(norleZoItem.setBottom(true));
        }
        // Two final items with -1 for group, text and background, appended after all feature rows.
        settingItems.add(new SettingItem(SettingItem.Type.NORMAL, -1, -1, null, null, -1, true).setBottom(true));
        settingItems.add(new SettingItem(SettingItem.Type.NORMAL, -1, -1, null, null, -1, true).setBottom(true));
    }

    /**
     * Returns false, so every normal row click is handled; as a public method it can be overridden
     * to take over clicks.
     */
    public boolean isItemIntercepted(SettingItem settingItem) {
        return false;
    }

    @Override
    public void onBabyCryStatusChanged(boolean status) {
        this.babyCryEnabled = status;
        babyCryItem.setSwitchState(SwitchableSettingItem.State.LOADED);
        babyCryItem.setChecked(status);
        notifyItemsChanged(babyCryItem.getPosition());
        // Clears the flag first so one reply triggers at most one tip; the tip needs the switch
        // on, the spec push hint and the HuaWei flavor.
        if (babyCryPending) {
            babyCryPending = false;
            if (status && ProductFeature.get().hasSpecPushHint() && DataApplication.isFlavorHuaWei()) {
                showBabyCryTipDialog();
            }
        }
    }

    @Override
    public void onCarDetectionSet(boolean isSuccess, boolean isCarDetectionEnable) {
        Log.i(this.TAG, "onSetCarDetection isSuccess" + isSuccess + " isCarDetectionEnable " + isCarDetectionEnable);
        // The switch takes the reported value even on failure, so it matches the device rather
        // than the user's flip.
        carDetectItem.setChecked(isCarDetectionEnable);
        if (!isSuccess) {
            carDetectItem.setSwitchState(SwitchableSettingItem.State.FAILED);
            notifyItemsChanged(carDetectItem.getPosition());
            ToastUtil.showShortWithContext(this, getResources().getString(R.string.set_status_failed));
            return;
        }
        carDetectItem.setSwitchState(SwitchableSettingItem.State.LOADED);
        notifyItemsChanged(carDetectItem.getPosition());
    }

    @Override
    public void onCarDetectionStatus(boolean isSet, boolean status) {
        // A status that was not set marks the row failed and leaves the switch as it was.
        if (isSet) {
            carDetectItem.setSwitchState(SwitchableSettingItem.State.LOADED);
            carDetectItem.setChecked(status);
        } else {
            carDetectItem.setSwitchState(SwitchableSettingItem.State.FAILED);
        }
        notifyItemsChanged(carDetectItem.getPosition());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ai_set);
    }

    @Override
    public void onGetSateGuardDetail(SafeGuardDetail detail) {
        updateGuardTimeStatus(detail);
    }

    /**
     * Puts every loadable row into loading and asks for fresh data. guardTimePlanItem, msgPushItem
     * and norleZoItem are used only when their presenter exists. Each presenter is created
     * under the same feature test as its row, so the row is never null here.
     */
    @Override
    public void onDeviceOnline() {
        // guardPlanPresenter exists only with guard plan support, the same test that creates
        // guardTimePlanItem.
        if (guardPlanPresenter != null) {
            guardTimePlanItem.setNormalState(NormalSettingItem.State.LOADING);
            guardPlanPresenter.obtainSafeGuardDetail(1, deviceId);
        }
        humanMoveItem.setSwitchState(SwitchableSettingItem.State.LOADING);
        if (petDetectItem != null) {
            petDetectItem.setSwitchState(SwitchableSettingItem.State.LOADING);
        }
        motionLevelItem.setNormalState(NormalSettingItem.State.LOADING);
        babyCryItem.setSwitchState(SwitchableSettingItem.State.LOADING);
        soundDetectItem.setNormalState(NormalSettingItem.State.LOADING);
        // Both alarm requests are answered through this activity's AlarmSettingsView callbacks,
        // which move these rows out of loading.
        devicePresenter.clearAlarm(deviceId, channelIndex);
        carDetectItem.setNormalState(NormalSettingItem.State.LOADING);
        devicePresenter.deleteAlarm(deviceId, channelIndex);
        if (pushPresenter != null) {
            msgPushItem.setSwitchState(SwitchableSettingItem.State.LOADING);
            pushPresenter.fetchPushSwitch(deviceId);
        }
        if (norleZoPresenter != null) {
            if (ProductFeature.get().isSupportNorleZoControlMode()) {
                norleZoItem.setNormalState(NormalSettingItem.State.LOADING);
            } else {
                norleZoItem.setSwitchState(SwitchableSettingItem.State.LOADING);
            }
            norleZoPresenter.resetNorleZo(deviceId);
        }
        // Refreshes the AI lab row's new-feature dot on each online event.
        if (this.aiLabItem != null) {
            this.aiLabItem.setNeedNewRedPoint(ProductHintFlags.INSTANCE.shouldShowGestureCall());
        }
    }

    @Override
    public void onGetError(String error) {
        Log.e(this.TAG, "onGetSafeGuardError\uff1a" + error);
        // Only the guard plan reports through this error callback, so other rows are left
        // unchanged.
        if (guardPlanPresenter != null) {
            guardTimePlanItem.setNormalState(NormalSettingItem.State.FAILED);
            notifyItemsChanged(guardTimePlanItem.getPosition());
        }
    }

    @Override
    public void onHumanMoveStatusChanged(boolean status) {
        this.humanMoveEnabled = status;
        humanMoveItem.setSwitchState(SwitchableSettingItem.State.LOADED);
        humanMoveItem.setChecked(status);
        notifyItemsChanged(humanMoveItem.getPosition());
    }

    @Override
    public void onMotionLevelChanged(AlarmLevel level) {
        // Null levels are ignored, leaving the row in its current state.
        if (level != null) {
            this.motionAlarmLevel = level;
            motionLevelItem.setNormalState(NormalSettingItem.State.LOADED);
            motionLevelItem.setStatusText(getString(getAlarmLevelText(level)));
            notifyItemsChanged(motionLevelItem.getPosition());
        }
    }

    @Override
    public void onNorleZoMessage(String error) {
        String status = getResources().getString(R.string.set_status_failed);
        Log.i(this.TAG, "onMotionError result " + error);
        // Messages carrying the marker only mark the row failed; all others are treated as a
        // failed save and also show a toast.
        if (!error.contains("get====")) {
            if (ProductFeature.get().isSupportNorleZoControlMode()) {
                norleZoItem.setNormalState(NormalSettingItem.State.FAILED);
                status = getResources().getString(R.string.set_fail);
            } else {
                // The switch had already flipped before the request, so it is flipped back to the
                // value before the failed save.
                norleZoItem.setChecked(!norleZoItem.getChecked());
                norleZoItem.setSwitchState(SwitchableSettingItem.State.FAILED);
            }
            notifyItemsChanged(norleZoItem.getPosition());
            Log.i(this.TAG, "onMotionError getPosition " + norleZoItem.getPosition());
            // A message containing 3001 shows the network timeout text; any other uses the general
            // failure text chosen above.
            if (error.contains("3001")) {
                ToastUtil.showShortWithContext(this, getResources().getString(R.string.net_time_out_failed));
            } else {
                ToastUtil.showShortWithContext(this, status);
            }
            return;
        }
        if (ProductFeature.get().isSupportNorleZoControlMode()) {
            norleZoItem.setNormalState(NormalSettingItem.State.FAILED);
        } else {
            norleZoItem.setSwitchState(SwitchableSettingItem.State.FAILED);
        }
        notifyItemsChanged(norleZoItem.getPosition());
    }

    @Override
    public void onNorleZoStatusChanged(NorleZoStatus status) {
        this.norleZoStatus = status;
        // Mode rows show the status name; switch rows are checked only for OPEN, so PERSION or PET
        // reads as unchecked.
        if (ProductFeature.get().isSupportNorleZoControlMode()) {
            norleZoItem.setNormalState(NormalSettingItem.State.LOADED);
            norleZoItem.setStatusText(getNorleZoText(status));
        } else {
            norleZoItem.setSwitchState(SwitchableSettingItem.State.LOADED);
            norleZoItem.setChecked(status == NorleZoStatus.OPEN);
        }
        notifyItemsChanged(norleZoItem.getPosition());
    }

    /**
     * Outside the FenraVio flavor, the new state is also sent to the smart home manager. In that
     * listener, onDeviceAdded is handled as the failure path and onDeviceRemoved as success.
     */
    @Override
    public void onMsgPushStatusChanged(boolean status) {
        Log.e(this.TAG, "onSetHuaweiPushMsgStatus " + status);
        msgPushItem.setSwitchState(SwitchableSettingItem.State.LOADED);
        msgPushItem.setChecked(status);
        notifyItemsChanged(msgPushItem.getPosition());
        // The state is forwarded outside the FenraVio flavor only; the failure callback posts to
        // the UI thread before showing its toast.
        if (!DataApplication.isFlavorFenraVio()) {
            AppHelper.getSmartHomeManager2().setNotification(VelravikApplication.get().getHuaweiDeviceId(), status, new DeviceEventListener() {
                @Override
                public void onDeviceAdded(int resultCode, String deviceId, String deviceType) {
                    LogUtil.e("plugin-push", "push failure");
                    runOnUiThread(() -> notifyPushFailed(resultCode));
                }

                @Override
                public void onDeviceRemoved(int resultCode, String deviceId, String deviceType) {
                    LogUtil.e("plugin-push", "push success");
                }

                private void notifyPushFailed(int resultCode) {
                    onHuaweiPushStatusFailed(resultCode);
                }
            });
        }
    }

    @Override
    public void onHuaweiPushStatusFailed(int resultCode) {
        // The result code is appended in parentheses, so code 5 ends the message with "(5)".
        ToastUtil.showShortWithContext(BaseApplication.mContext, getString(R.string.set_huawei_push_msg_status_fail) + "(" + resultCode + ")");
    }

    /**
     * Makes rows tappable only while the device is online; each optional row is checked for null
     * because it exists only with its feature.
     */
    @Override
    public void onOnlineStatusChanged(boolean isOnline) {
        super.onOnlineStatusChanged(isOnline);
        if (guardTimePlanItem != null) {
            guardTimePlanItem.setActionable(isOnline);
            notifyItemsChanged(guardTimePlanItem.getPosition());
        }
        if (petDetectItem != null) {
            petDetectItem.setActionable(isOnline);
            notifyItemsChanged(petDetectItem.getPosition());
        }
        if (norleZoItem != null) {
            norleZoItem.setActionable(isOnline);
            notifyItemsChanged(norleZoItem.getPosition());
        }
        if (aiLabItem != null) {
            aiLabItem.setActionable(isOnline);
            notifyItemsChanged(aiLabItem.getPosition());
        }
        if (humanMoveItem != null) {
            humanMoveItem.setActionable(isOnline);
            notifyItemsChanged(humanMoveItem.getPosition());
        }
        if (motionLevelItem != null) {
            motionLevelItem.setActionable(isOnline);
            notifyItemsChanged(motionLevelItem.getPosition());
        }
        if (babyCryItem != null) {
            babyCryItem.setActionable(isOnline);
            notifyItemsChanged(babyCryItem.getPosition());
        }
        if (soundDetectItem != null) {
            soundDetectItem.setActionable(isOnline);
            notifyItemsChanged(soundDetectItem.getPosition());
        }
        if (scopeAlertItem != null) {
            scopeAlertItem.setActionable(isOnline);
            notifyItemsChanged(scopeAlertItem.getPosition());
        }
        if (boundaryAlertItem != null) {
            boundaryAlertItem.setActionable(isOnline);
            notifyItemsChanged(boundaryAlertItem.getPosition());
        }
    }

    @Override
    public void onPetDetectStatusChanged(boolean status) {
        if (petDetectItem != null) {
            this.petDetectEnabled = status;
            petDetectItem.setSwitchState(SwitchableSettingItem.State.LOADED);
            petDetectItem.setChecked(status);
            notifyItemsChanged(petDetectItem.getPosition());
        }
    }

    @Override
    public void onShowError(String result, int key) {
        Log.i(this.TAG, "showError err =" + result);
        // key identifies the setting whose request failed
        switch (key) {
            case -1:
                markDetectionItemsFailed();
                break;
            case 0:
                motionLevelItem.setNormalState(NormalSettingItem.State.FAILED);
                notifyItemsChanged(motionLevelItem.getPosition());
                ToastUtil.showShortWithContext(this, getResources().getString(R.string.set_fail));
                break;
            case 1:
                soundDetectItem.setNormalState(NormalSettingItem.State.FAILED);
                notifyItemsChanged(soundDetectItem.getPosition());
                ToastUtil.showShortWithContext(this, getResources().getString(R.string.set_fail));
                break;
            case 3:
                humanMoveItem.setSwitchState(SwitchableSettingItem.State.FAILED);
                // The switch had already moved, so it is flipped back; for example a failed
                // turn-on returns it to unchecked.
                humanMoveItem.setChecked(!humanMoveItem.getChecked());
                notifyItemsChanged(humanMoveItem.getPosition());
                ToastUtil.showShortWithContext(this, getResources().getString(R.string.set_status_failed));
                break;
            case 4:
                babyCryItem.setSwitchState(SwitchableSettingItem.State.FAILED);
                babyCryItem.setChecked(!babyCryItem.getChecked());
                notifyItemsChanged(babyCryItem.getPosition());
                ToastUtil.showShortWithContext(this, getResources().getString(R.string.set_status_failed));
                break;
            case 5:
                // Key 5 comes only from a pet request, which needs the pet row, so petDetectItem
                // is set here.
                petDetectItem.setSwitchState(SwitchableSettingItem.State.FAILED);
                petDetectItem.setChecked(!petDetectItem.getChecked());
                notifyItemsChanged(petDetectItem.getPosition());
                ToastUtil.showShortWithContext(this, getResources().getString(R.string.set_status_failed));
                break;
            default:
                // Unlike key -1, an unknown key also shows a toast.
                markDetectionItemsFailed();
                ToastUtil.showShortWithContext(this, getResources().getString(R.string.set_fail));
                break;
        }
    }

    @Override
    public void onSoundLevelChanged(AlarmLevel level) {
        // Mirrors onMotionLevelChanged for the sound row; null levels are ignored.
        if (level != null) {
            this.soundAlarmLevel = level;
            soundDetectItem.setNormalState(NormalSettingItem.State.LOADED);
            soundDetectItem.setStatusText(getString(getAlarmLevelText(level)));
            notifyItemsChanged(soundDetectItem.getPosition());
        }
    }

    @Override
    public void setupData() {
        if (ProductFeature.get().isSupportGuardTimePlan()) {
            guardPlanPresenter = new SafeGuardPreImpl(this);
        }
        this.devicePresenter = new AlarmSettingsPresenter(new AlarmRepository(), this);
        if (ProductFeature.get().isSupportNorleZoControl() || ProductFeature.get().isSupportNorleZoControlMode()) {
            norleZoPresenter = new NorleZoPresenter(this);
        }
        // The null check keeps a second call from creating another view model and registering a
        // second lifecycle observer.
        if (ProductFeature.get().hasBoundaryAlarm() && this.boundaryAlarmViewModel == null) {
            this.boundaryAlarmViewModel = new BoundaryAlarmViewModel(this.deviceId);
            getLifecycle().addObserver(this.boundaryAlarmViewModel);
        }
        if (isHqDevice(this.device)) {
            pushPresenter = new PushSettingsPresenter(this);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissProgress() {
    }

    @Override
    public void onSetError(String error) {
        Log.e(this.TAG, "onSetSafeGuardError\uff1a" + error);
    }

    @Override
    public void onSetSateGuard(SafeGuardStatus status) {
        Log.e(this.TAG, "onSetSateGuard\uff1a" + status);
    }

    /**
     * Updates the push switch from a read, without forwarding the state as onMsgPushStatusChanged
     * does.
     */
    @Override
    public void showMsgPushStatus(boolean status) {
        Log.i(this.TAG, "onSetMsgListener status =" + status);
        msgPushItem.setSwitchState(SwitchableSettingItem.State.LOADED);
        msgPushItem.setChecked(status);
        notifyItemsChanged(msgPushItem.getPosition());
    }

    /**
     * Updates from a change and from a direct status report go through the same row update.
     */
    @Override
    public void onNorleZoStatusUpdated(NorleZoStatus status) {
        onNorleZoStatusChanged(status);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscription happens on every resume, so the boundary status is refreshed each time the
        // screen returns.
        if (ProductFeature.get().hasBoundaryAlarm()) {
            subscribeBoundaryAlarmStatus();
        }
    }

    /**
     * Started for a result with request code 1066, so the caller can match it in onActivityResult.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingAIActivity.class);
        intent.putExtra("device_id", deviceId);
        activity.startActivityForResult(intent, 1066);
    }

    @Override
    public SettingAdapter.SettingItemListener createAdapterHelper() {
        // Handlers dispatch on a row's text resource id, so two rows sharing a text id would share
        // a handler.
        return new SettingAdapter.SettingItemListener() {
            @Override
            public void onSwitchChanged(SwitchableSettingItem item, boolean isChecked) {
                int textId = item.getTextId();
                Log.i(SettingAIActivity.this.TAG,
                        " onSwitchCheckedChange  item = " + SettingAIActivity.this.getResources().getString(textId));
                // Each branch sets its row loading, records the requested value and sends the
                // request; the view callbacks later confirm it or flip it back.
                if (item.getTextId() == R.string.house_guard_human_move) {
                    humanMoveEnabled = isChecked;
                    humanMoveItem.setSwitchState(SwitchableSettingItem.State.LOADING);
                    notifyItemsChanged(humanMoveItem.getPosition());
                    devicePresenter.setHumanDetect(deviceId, isChecked, channelIndex);
                } else if (item.getTextId() == R.string.house_guard_pet_detect) {
                    petDetectItem.setSwitchState(SwitchableSettingItem.State.LOADING);
                    notifyItemsChanged(petDetectItem.getPosition());
                    petDetectEnabled = isChecked;
                    devicePresenter.setPetDetect(deviceId, isChecked, channelIndex);
                } else if (item.getTextId() == R.string.babycry) {
                    babyCryEnabled = isChecked;
                    // Lets onBabyCryStatusChanged show the tip only for this user-driven change.
                    babyCryPending = true;
                    babyCryItem.setSwitchState(SwitchableSettingItem.State.LOADING);
                    notifyItemsChanged(babyCryItem.getPosition());
                    devicePresenter.setBabyCryDetect(deviceId, isChecked, channelIndex);
                } else if (item.getTextId() == R.string.motion_track) {
                    norleZoItem.setSwitchState(SwitchableSettingItem.State.LOADING);
                    notifyItemsChanged(norleZoItem.getPosition());
                    norleZoPresenter.saveNorleZoStatus(deviceId,
                            isChecked ? NorleZoStatus.OPEN : NorleZoStatus.CLOSE);
                } else if (item.getTextId() == R.string.msg_push) {
                    msgPushItem.setSwitchState(SwitchableSettingItem.State.LOADING);
                    notifyItemsChanged(msgPushItem.getPosition());
                    pushPresenter.setPushSwitch(isChecked, deviceId);
                } else if (item.getTextId() == R.string.house_guard_car_detect) {
                    carDetectItem.setSwitchState(SwitchableSettingItem.State.LOADING);
                    notifyItemsChanged(carDetectItem.getPosition());
                    devicePresenter.setCarDetect(deviceId, isChecked, channelIndex);
                }
            }

            @Override
            public void onNormalItemClick(int position, SettingItem settingItem, NormalSettingItem itemView) {
                Log.i(SettingAIActivity.this.TAG,
                        " onItemClick  item = " + SettingAIActivity.this.getResources().getString(settingItem.getItemText()));
                if (isItemIntercepted(settingItem)) {
                    return;
                }
                if (settingItem.getItemText() == R.string.guard_time_plan) {
                    // Both levels must be known first; until the device reports them, the tap is
                    // ignored.
                    if (deviceId != null && motionAlarmLevel != null && soundAlarmLevel != null) {
                        HouseGuardTimePlanActivity.startActivity(SettingAIActivity.this, deviceId,
                                motionAlarmLevel.getIntVal(), soundAlarmLevel.getIntVal(),
                                humanMoveEnabled, babyCryEnabled, petDetectEnabled);
                    }
                } else if (settingItem.getItemText() == R.string.guard_view_change) {
                    showMotionLevelDialog();
                } else if (settingItem.getItemText() == R.string.sound_detect) {
                    showSoundLevelDialog();
                } else if (settingItem.getItemText() == R.string.boundary_alert) {
                    SettingBoundaryAlertActivity.Companion companion = SettingBoundaryAlertActivity.Companion;
                    companion.startActivity(SettingAIActivity.this, deviceId);
                } else if (settingItem.getItemText() == R.string.msg_push) {
                    PushMessageSettingActivity.startActivity(SettingAIActivity.this, deviceId,
                            ProductFeature.get().getDevice().getProductCode());
                } else if (settingItem.getItemText() == R.string.text_scope_alert_title) {
                    ScopeAlertActivity.Companion companion = ScopeAlertActivity.Companion;
                    companion.startActivity(SettingAIActivity.this, deviceId);
                } else if (settingItem.getItemText() == R.string.setting_ipc_function_voice_channel_ai_lab) {
                    SettingAILabActivity.startActivity(SettingAIActivity.this, deviceId);
                } else if (settingItem.getItemText() == R.string.motion_track) {
                    // Double devices open a separate screen; others choose a mode in the dialog.
                    if (ProductFeature.get().isDoubleDev()) {
                        Intent intent = new Intent(SettingAIActivity.this, SetMotionActivity.class);
                        intent.putExtra("device_id", deviceId);
                        SettingAIActivity.this.startActivity(intent);
                    } else {
                        showNorleZoModeDialog();
                    }
                }
            }

            @Override
            public void onSwitchableItemClick(SwitchableSettingItem item) {
                Log.i(SettingAIActivity.this.TAG,
                        " onSwitchableItemReloadClick  item = "
                        + SettingAIActivity.this.getResources().getString(item.getTextId()));
                // Reload taps on the listed rows re-run onResume; the car detect row instead
                // repeats its own alarm request, and other rows do nothing.
                if (item.getTextId() != R.string.house_guard_human_move
                        && item.getTextId() != R.string.guard_view_change
                        && item.getTextId() != R.string.house_guard_pet_detect
                        && item.getTextId() != R.string.motion_track && item.getTextId() != R.string.babycry
                        && item.getTextId() != R.string.guard_time_plan && item.getTextId() != R.string.sound_detect) {
                    if (item.getTextId() == R.string.house_guard_car_detect) {
                        carDetectItem.setNormalState(NormalSettingItem.State.LOADING);
                        devicePresenter.deleteAlarm(deviceId, channelIndex);
                    }
                } else {
                    SettingAIActivity.this.onResume();
                }
            }

            @Override
            public void onReloadClick(NormalSettingItem item) {
                Log.i(SettingAIActivity.this.TAG,
                        " onNormalItemReloadClick  item = "
                        + SettingAIActivity.this.getResources().getString(item.getTextId()));
                // Only the guard plan and tracking rows reload; other normal rows ignore reload
                // taps.
                if (item.getTextId() == R.string.guard_time_plan || item.getTextId() == R.string.motion_track) {
                    SettingAIActivity.this.onResume();
                }
            }

            @Override
            public void onNormalGuideHelpClick(NormalSettingItem item) {
                Log.i(SettingAIActivity.this.TAG,
                        " onNormalGuideHelpClick  item = "
                        + SettingAIActivity.this.getResources().getString(item.getTextId()));
                // Only the scope alert row has a guide tip, anchored to its help view.
                if (item.getTextId() == R.string.text_scope_alert_title) {
                    showScopeTip(item.getGuideHelpView());
                }
            }

            @Override
            public void onProgressChanged(ProgressSettingItem item, int progress) {
            }

            @Override
            public void onProgressChangeEnd(ProgressSettingItem item, int progress) {
            }

            @Override
            public void onSwitchableGuideHelpClick(SwitchableSettingItem item) {
                Log.i(SettingAIActivity.this.TAG,
                        " onSwitchGuideHelpClick  item = "
                        + SettingAIActivity.this.getResources().getString(item.getTextId()));
            }

            @Override
            public void onProgressChangeStart(ProgressSettingItem item) {
            }
        };
    }
}
