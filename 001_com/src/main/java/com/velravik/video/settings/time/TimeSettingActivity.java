/*
 * Shows a device's time and time zone and lets the user change them through a
 * TimeSettingPresenter. onCreate reads the device id from the launching intent, binds views, shows
 * the season row only for SYLPH products, and asks the presenter to load data. The presenter
 * answers through onGetTime and onGetTimeZone, which cache the time, zone token and zone number in
 * fields. Picker screens return their choices through onActivityResult, which feeds the same two
 * callbacks, so the ensure button sends the values last shown. After a successful set, the data is
 * reloaded from the device.
 */
package com.velravik.video.settings.time;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.time.aqiseason.SelectSeasonActivity;
import com.velravik.video.settings.time.devicetime.DeviceTimeActivity;
import com.velravik.video.settings.time.devicezone.DeviceTimeZoneActivity;
import com.velravik.video.settings.time.model.TimeSettingModelImpl;
import com.velravik.video.settings.time.presenter.TimeSettingPresenter;
import com.velravik.video.settings.time.presenter.TimeSettingPresenterImpl;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.tip.InfoDialog;
import com.belvilix.util.DateTimeUtil;
import com.zendanor.video.util.ToastUtil;

public class TimeSettingActivity extends BaseActivity implements TimeSettingView {
    /**
     * The extra key is prefixed with the class name. startActivity writes it and loadIntent reads
     * it.
     */
    private static final String KEY_DEVICE_ID = TimeSettingActivity.class.getName() + ".KEY_DEVICE_ID";

    @BindView(R.id.velravik_setting_device_time_tv)
    TextView timeTv;
    @BindView(R.id.velravik_setting_device_zone_tv)
    TextView zoneTv;
    @BindView(R.id.velravik_setting_aqi_season_rl)
    RelativeLayout selectSeasonRl;
    @BindView(R.id.velravik_setting_device_time_rl)
    RelativeLayout deviceTimeRl;
    @BindView(R.id.tv_sync_device_time)
    TextView tvSyncDevTime;

    /**
     * Device time in seconds since the epoch. It stays 0 until a load or a picker result arrives,
     * and it is what onClickEnsure sends.
     */
    long time = 0;
    /**
     * First whitespace-separated token of the displayed zone string. It stays empty until
     * onGetTimeZone runs.
     */
    String timeZone = "";
    /**
     * Zone number paired with timeZone. It is 0 until onGetTimeZone sets it.
     */
    int timeZoneNum ;
    private TimeSettingPresenter mPresenter;
    private String mDeivceId;


    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.velravik_setting_aqi_season_rl)
    void onClickSeason() {
        SelectSeasonActivity.startActivity(this, mDeivceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_setting);
        loadIntent();
        ButterKnife.bind(this);

        // Only the first product type of the cached device decides which rows are shown.
        ProductType productType = DeviceCache.getInstance().getDevice(mDeivceId).getProductTypes().get(0);
        if (productType == ProductType.SYLPH) {
            selectSeasonRl.setVisibility(View.VISIBLE);
            tvSyncDevTime.setVisibility(View.VISIBLE);
        } else {
            selectSeasonRl.setVisibility(View.GONE);
            // For other products, the sync hint's text is cleared rather than the view being
            // hidden.
            tvSyncDevTime.setText("");
        }
        // The views must already be bound at this point, because the presenter's callbacks write
        // to them.
        mPresenter = new TimeSettingPresenterImpl(new TimeSettingModelImpl(), this);
        mPresenter.loadData(mDeivceId);
    }

    @OnClick(R.id.velravik_setting_sync_phone_rl)
    void onClickSync() {
        InfoDialog.create(this)
                .hasTitleView(false)
                .setInfoMessage(R.string.if_sync_phone)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View view, InfoDialog.BUTTON btn) {
                        dialog.dismiss();
                        if (btn == InfoDialog.BUTTON.OK) {
                            // Sends the phone's current time in seconds but keeps the cached zone
                            // and number. For example, 12345 ms from currentTimeMillis becomes 12.
                            mPresenter.setTime(mDeivceId, System.currentTimeMillis() / 1000, timeZone, timeZoneNum);
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.velravik_socket_title_ensure)
    void onClickEnsure() {
        // Sends the time and zone that were last loaded or picked, so choices made in the picker
        // screens reach the device only here or through sync.
        mPresenter.setTime(mDeivceId,time,timeZone,timeZoneNum);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, TimeSettingActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    /**
     * Reads the device id that startActivity placed under KEY_DEVICE_ID and keeps it for every
     * later request.
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String deviceId = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }

        mDeivceId = deviceId;

    }

    @OnClick(R.id.velravik_setting_device_time_rl)
    void onClickDeviceTime() {
        // Opens the time picker with the cached seconds value. The picker's choice comes back in
        // onActivityResult.
        DeviceTimeActivity.startActivity(this, mDeivceId, time);
    }

    @OnClick(R.id.velravik_setting_time_zone_rl)
    void onClickDeviceTimeZone() {
        DeviceTimeZoneActivity.startActivity(this, mDeivceId, timeZone);
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showError(String msg) {
        // Skips the dialog while the activity is paused, so errors that arrive in the background
        // are not shown.
        if (!isActivityPaused()) {
            ErrorDialog.create(this, msg).show();
        }
    }

    @Override
    public void onGetVideoDeviceTimeInfo(String timeZoneId, String timeDisplayName, long time, int timeOffset, int timeState) {

    }

    @Override
    public void onNotifyTimeZoneID(String timeZone) {

    }

    @Override
    public void onGetTime(long time) {
        this.time = time;
        // Converts seconds to milliseconds for formatting. For example, 90 becomes 90000.
        timeTv.setText(DateTimeUtil.getTimeStringDefaultPattern(time * 1000));
    }

    @Override
    public void onGetTimeZone(String zone, int timeZoneNum) {
        // Keeps only the text before the first whitespace run, so "GMT+08:00 Beijing" gives
        // "GMT+08:00" and an empty string gives an empty token. The full string is still
        // displayed.
        this.timeZone = zone.split("\\s+")[0];
        this.timeZoneNum = timeZoneNum;
        zoneTv.setText(zone);
        zone.isEmpty();
    }

    @Override
    public void onSetTimeZoneSucc() {
        ToastUtil.showToast(getApplicationContext(), R.string.set_time_success);
    }

    @Override
    public void onSetTimeSucc() {
        // Reloads after a successful set, so the shown values come from the device rather than
        // from the cached fields.
        mPresenter.loadData(mDeivceId);
        ToastUtil.showToast(getApplicationContext(), R.string.set_time_success);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without data there is nothing to apply, so the cached values stay unchanged.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            String fromWhere = data.getStringExtra("from");
            // The "from" extra names the picker class, and it decides which extras are read.
            if (TextUtils.equals(fromWhere, DeviceTimeActivity.class.getName())) {
                // 更新时间
                int year = data.getIntExtra("year", 0);
                int month = data.getIntExtra("month", 0);
                // Missing extras default to 0, except day, which defaults to 1. The result is
                // turned back into seconds and routed through onGetTime.
                int day = data.getIntExtra("day", 1);
                int hour = data.getIntExtra("hour", 0);
                int minute = data.getIntExtra("minute", 0);
                onGetTime(DateTimeUtil.getTimeMillis(year, month, day, hour, minute, 0) / 1000);
            } else if (TextUtils.equals(fromWhere, DeviceTimeZoneActivity.class.getName())) {
                // 更新时区
                String gmt = data.getStringExtra("timeZone");
                // The chosen zone goes through onGetTimeZone, so the token and number are cached
                // the same way as loaded data.
                int GMTZone = data.getIntExtra("timeZoneNum",0);
                onGetTimeZone(gmt,GMTZone);
            }
        }
    }
}
