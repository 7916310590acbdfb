/*
 * Shows a device's current and newest firmware versions, starts an upgrade on request and follows
 * its progress until success or failure. init asks the presenter for firmware info, and each
 * answer arrives in onFirmwaveInfo, which reads the upgrade type and status and switches the
 * screen into one of its states. While an upgrade is in progress, a Timer calls checkFirmware
 * again so the screen keeps refreshing. The text of tvUpdate doubles as the state of the main
 * button, which onClick compares against string resources. The progress percent comes from the
 * static FirmwaveChecker.PERCENT and is animated upward from lastPercent.
 */
package com.velravik.video.settings.rom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.firmupgrade.checker.FirmwaveChecker;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;
import com.velravik.firmupgrade.helper.UpgradeStatusHelper;
import com.velravik.firmupgrade.upgrader.FirmwaveUpgrader;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FirmwareActivity extends BaseActivity implements FirmwareView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_wifi_firmware)
    TextView tvWifiFirmware;
    @BindView(R.id.tv_new_content)
    TextView tvNewContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_new_firmware)
    TextView tvNewFirmware;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_update_tips)
    TextView tvUpdateTip;
    @BindView(R.id.tv_updating)
    TextView tvUpdating;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_device_firmware)
    TextView tvDeviceFirmware;

    private String mDeviceId;
    /**
     * Last reported battery level. It stays 0 until showBatteryStatus runs, so for a device that
     * needs the battery check, startUpdating refuses to start until a reading of 20 or more
     * arrives.
     */
    private int mBatteryValue;

    private Unbinder unbinder;
    private FirmwarePresenter mPresenter;
    /**
     * Non-null exactly while polling runs; timeCheck and cancelTimeCheck keep that true.
     */
    private Timer mTimer;
    private ValueAnimator valueAnimator;
    /**
     * Percent shown by the last animation frame, used as the next animation's start so the number
     * never steps backwards.
     */
    private int lastPercent;
    /**
     * Set by a tap on update or retry. When status 0 is reached it selects the success text over
     * the no-update text.
     */
    private boolean isFromUserUpdate = false;
    /**
     * Whether polling was running at the last onPause, so onResume can restart it.
     */
    private boolean mPollOnResume = false;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, FirmwareActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware);
        unbinder = ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvMiddle.setText(R.string.firmware);
        mPresenter = bindAutoClean(new FirmwarePresenter(this));
        mDeviceId = getIntent().getStringExtra("device_id");
        isFromUserUpdate = false;
        // Resets the shared static percent so a value left from an earlier visit does not show on
        // this screen.
        FirmwaveChecker.PERCENT = 0;
        // An empty animator, so the cancel() calls in the show methods work before any animation
        // has started.
        valueAnimator = ValueAnimator.ofInt();
        mPresenter.checkFirmware(mDeviceId);
        // Battery is queried only for devices DeviceHelper.isDb003Device accepts; for other
        // devices mBatteryValue is never set.
        checkDeviceBatteryIfNeed();
    }

    private void checkDeviceBatteryIfNeed() {
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        if (device != null && DeviceHelper.isDb003Device(device)) {
            mPresenter.checkDeviceBatteryInfo(mDeviceId);
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_update})
    public void onClick(View view) {
        // The button's current text decides the action. Update now starts an upgrade, return
        // closes the screen, and retry clears the failed state and then starts again; any other
        // text does nothing.
        if (ivLeft.getId() == view.getId()) {
            finish();
        } else if (tvUpdate.getId() == view.getId() && tvUpdate.getText().equals(getResources().getString(R.string.firmware_update_now))) { // 立即更新
            isFromUserUpdate = true;
            // 开始升级
            startUpdating();
        } else if (tvUpdate.getId() == view.getId() && tvUpdate.getText().equals(getResources().getString(R.string.firmware_return))) {
            finish();
        } else if (tvUpdate.getId() == view.getId() && tvUpdate.getText().equals(getResources().getString(R.string.firmware_retry))) {
            isFromUserUpdate = true;
            // Clears the failed status before a new upgrade is requested.
            FirmwaveUpgrader.confirmAndResetUpgradeFailed(getApplicationContext(), mDeviceId);
            // retry upgrade
            startUpdating();
        }
    }

    private void timeCheck() {
        // The null check keeps at most one timer, so calling again while polling does nothing. The
        // first poll runs after 1000 ms, then every 3500 ms.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mPresenter.checkFirmware(mDeviceId);
                }
            }, 1000, 3500);
        }
    }

    private void cancelTimeCheck() {
        if (mTimer != null) {
            mTimer.cancel();
            // Set to null so a later timeCheck can create a new timer.
            mTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops on pause. If it was running, onResume starts it again.
        mPollOnResume = mTimer != null;
        cancelTimeCheck();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPollOnResume) {
            mPollOnResume = false;
            timeCheck();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopped before unbind so no animation frame writes to tvUpdating afterwards.
        valueAnimator.cancel();
        valueAnimator = null;
        unbinder.unbind();
        super.onDestroy();
    }

    private void startUpdating() {
        // Only devices accepted by isDb003Device are held back by a level under 20.
        if (mBatteryValue < 20 && DeviceHelper.isDb003Device(DeviceCache.getInstance().getDevice(mDeviceId))) {
            ToastUtil.show(this, getString(R.string.warn_message_low_battery));
            return;
        }
        // Requests the upgrade with the logged-in account, then shows progress and starts polling
        // so status changes reach onFirmwaveInfo.
        FirmwaveUpgrader.upgrade(getApplicationContext(), UserCache.getCache().getUser().getAccountName(), mDeviceId,
                UpgradeTypeUtil.getUpgradeType(mDeviceId));
        progress.setVisibility(View.VISIBLE);
        timeCheck();

    }

    @Override
    public void onFirmwaveInfo(DevFirmwaveInfo deviceVersionInfo, DevFirmwaveInfo wifiVersionInfo) {
        int upgradeType = UpgradeTypeUtil.getUpgradeType(mDeviceId);
        int upgradeStatus = UpgradeStatusHelper.getUpgradeStatus(getApplicationContext(), mDeviceId);
        Log.i("FirmwareActivity", "onFirmwaveInfo upgradeType: " + upgradeType + " romStatus: " + upgradeStatus);

        // Any type other than 1 shows only the device firmware line; type 1 also shows the wifi
        // line and null-checks each part.
        if (upgradeType != 1) {
            tvWifiFirmware.setVisibility(View.GONE);

            // A non-zero status shows the newest version and its change log; status 0 shows only
            // the current version.
            if (upgradeStatus != 0) {
                tvDeviceFirmware.setText(getResources().getString(R.string.firmware_device) +
                        deviceVersionInfo.getCurrentFirmwaveInfo().getRomVersion() + " " +
                        getResources().getString(R.string.firmware_can_update_to) + " " + deviceVersionInfo.getNewestFirmwaveInfo().getRomVersion());
                tvContent.setText(deviceVersionInfo.getNewestFirmwaveInfo().getRomChangeLog());
            } else {
                tvDeviceFirmware.setText(getResources().getString(R.string.firmware_device) +
                        deviceVersionInfo.getCurrentFirmwaveInfo().getRomVersion() + " " + getResources().getString(R.string.firmware_no_update));
            }

            // Status 1 offers the update button with no progress shown.
            if (upgradeStatus == 1) {
                progress.setVisibility(View.GONE);
                tvUpdate.setText(R.string.firmware_update_now);
                tvUpdateTip.setVisibility(View.GONE);
                return;
            }
            // Status 6 is handled only on this path. It animates toward 25 over 10000 ms, but only
            // once PERCENT is above 0.
            if (upgradeStatus == 6) {
                showUpdating(R.string.pre_upgrade, 10000, 25);
                return;
            }
            if (upgradeStatus == 5) { //  already in downloading status
                showUpdating(R.string.firmware_downloading, 3200);
                return;
            }

            // Statuses 2 and 5 share the same progress view and differ only in label.
            if (upgradeStatus == 2) {
                showUpdating(R.string.firmware_updating, 3200);
                return;
            }
            if (upgradeStatus == 4) {
                showUpGradeFailed();
                return;
            }
            // Status 0 ends the flow: success text after a user tap, no-update text otherwise, and
            // polling stops.
            if (upgradeStatus == 0) {
                showUpgradeSuccess(isFromUserUpdate ? R.string.firmware_update_success : R.string.firmware_no_update);
            }
        } else {
            tvWifiFirmware.setVisibility(View.VISIBLE);
            // Empty defaults keep the joined change log free of null when either info is missing.
            String deviceContent = "";
            String wifiContent = "";
            if (deviceVersionInfo != null) {
                FirmwaveInfo firmwaveInfo = deviceVersionInfo.getCurrentFirmwaveInfo();
                FirmwaveInfo newestFirmwaveInfo = deviceVersionInfo.getNewestFirmwaveInfo();
                if (upgradeStatus != 0) {
                    tvDeviceFirmware.setText(getResources().getString(R.string.firmware_device) +
                            (firmwaveInfo != null ? firmwaveInfo.getRomVersion() : "") + " "
                            + getResources().getString(R.string.firmware_can_update_to) + " " + (newestFirmwaveInfo != null ? newestFirmwaveInfo.getRomVersion() : ""));

                    deviceContent = newestFirmwaveInfo != null ? newestFirmwaveInfo.getRomChangeLog() : "";
                    if (deviceContent == null) deviceContent = "";
                } else {
                    tvDeviceFirmware.setText(getResources().getString(R.string.firmware_device) +
                            (firmwaveInfo != null ? firmwaveInfo.getRomVersion() : "") + " " +
                            getResources().getString(R.string.firmware_no_update));
                }
            }

            if (wifiVersionInfo != null) {
                FirmwaveInfo firmwaveInfo = wifiVersionInfo.getCurrentFirmwaveInfo();
                FirmwaveInfo newestFirmwaveInfo = wifiVersionInfo.getNewestFirmwaveInfo();
                if (upgradeStatus != 0) {
                    tvWifiFirmware.setText(getResources().getString(R.string.firmware_wifi) +
                            (firmwaveInfo != null ? firmwaveInfo.getRomVersion() : "") + " " +
                            getResources().getString(R.string.firmware_can_update_to) + " " + (newestFirmwaveInfo != null ? newestFirmwaveInfo.getRomVersion() : ""));
                    wifiContent = newestFirmwaveInfo != null ? newestFirmwaveInfo.getRomChangeLog() : "";
                    if (wifiContent == null) wifiContent = "";
                } else {
                    tvWifiFirmware.setText(getResources().getString(R.string.firmware_wifi) +
                            (firmwaveInfo != null ? firmwaveInfo.getRomVersion() : "") + " " +
                            getResources().getString(R.string.firmware_no_update));
                }

            }
            // The device and wifi change logs are joined with a newline, which appears even when
            // both are empty.
            tvContent.setText(deviceContent + "\n" + wifiContent);
            if (upgradeStatus == 1) {
                progress.setVisibility(View.GONE);
                tvUpdateTip.setVisibility(View.GONE);
                tvUpdate.setText(R.string.firmware_update_now);
                return;
            }
            if (upgradeStatus == 5) { //  already in downloading status
                showUpdating(R.string.firmware_downloading, 3200);
                return;
            }
            if (upgradeStatus == 2) { // 升级中
                showUpdating(R.string.firmware_updating, 3200);
                return;
            }
            if (upgradeStatus == 4) { // 升级失败
                showUpGradeFailed();
                return;
            }
            if (upgradeStatus == 0) {
                showUpgradeSuccess(isFromUserUpdate ? R.string.firmware_update_success : R.string.firmware_no_update);
            }

        }
    }

    @Override
    public void showBatteryStatus(int batteryValue) {
        // Stored for the low-battery guard in startUpdating; a warning is also shown right away
        // when the level is under 20.
        mBatteryValue = batteryValue;
        if (batteryValue < 20) {
            ToastUtil.show(this, getString(R.string.warn_message_low_battery));
        }
    }

    private void showUpgradeSuccess(int strId) {
        //升级成功 或者无更新
        valueAnimator.cancel();
        progress.setVisibility(View.GONE);
        // Success and no-update share the green icon and both turn the button into return.
        tvUpdating.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cancel_green), null, null, null);
        tvUpdating.setText(strId);
        tvUpdate.setText(R.string.firmware_return);
        tvUpdateTip.setVisibility(View.GONE);
        cancelTimeCheck();
    }

    private void showUpGradeFailed() {
        //升级失败
        valueAnimator.cancel();
        progress.setVisibility(View.GONE);
        tvUpdating.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.close_red), null, null, null);
        tvUpdating.setText(R.string.firmware_update_failed);
        tvUpdateTip.setVisibility(View.GONE);
        // Turns the button into retry, which onClick handles by resetting the failed state.
        tvUpdate.setText(R.string.firmware_retry);
        cancelTimeCheck();
    }

    private void showUpdating(int strId, int delayTime) {
        showUpdating(strId, delayTime, 0);
    }

    private void showUpdating(int strId, int delayTime, int currentPercent) {
        // 更新中
        progress.setVisibility(View.VISIBLE);
        tvUpdating.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        Log.i("FirmwareActivity", "showUpdating end: " + currentPercent +
                " PERCENT: " + FirmwaveChecker.PERCENT + " lastPercent: " + lastPercent);
        // Example: with lastPercent 40, PERCENT 55 and currentPercent 0, the text animates from 40
        // to 55 over delayTime. A PERCENT of 40 or less starts no animation.
        if (FirmwaveChecker.PERCENT > 0) {
            if (currentPercent == 0) {
                currentPercent = FirmwaveChecker.PERCENT;
            }
            if (currentPercent > lastPercent) {
                startAnmi(strId, lastPercent, currentPercent, delayTime);
            }
            // else don't assign to refresh ui, wait for new current percent to assign
        } else {
            // With no percent yet, the label is shown without a number.
            tvUpdating.setText(strId);
        }
        // During an upgrade the button reads return, so a tap only closes the screen.
        tvUpdate.setText(R.string.firmware_return);
        tvUpdateTip.setVisibility(View.VISIBLE);
        // Keeps polling going; this does nothing if the timer already runs.
        timeCheck();
    }

    private void startAnmi(final int strId, int start, int end, int delayTime) {
        // Only one animation runs at a time, so the old one is cancelled before the new range is
        // set.
        valueAnimator.cancel();
        valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(delayTime);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tvUpdating.setText(getString(strId) + animation.getAnimatedValue().toString() + "%");
                // Each frame records its value so the next animation starts from the last shown
                // percent.
                lastPercent = (int) animation.getAnimatedValue();
            }
        });
        valueAnimator.start();
    }
}
