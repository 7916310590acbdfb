/*
 * Shows a video device's time zone and lets the user sync it with the phone or pick a new zone
 * through a TimeSettingPresenter. onCreate reads the device id, binds the views and asks the
 * presenter to load video-device data. The reply arrives in onGetVideoDeviceTimeInfo, which
 * updates the zone name, the sync hint, the device's local time, the offset label and the phone's
 * own zone id. Sync sends a null zone id with 1, while a zone chosen in
 * VideoDeviceTimeZoneActivity is sent with 2. After a successful set, the data is reloaded.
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

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.time.model.TimeSettingModelImpl;
import com.velravik.video.settings.time.presenter.TimeSettingPresenter;
import com.velravik.video.settings.time.presenter.TimeSettingPresenterImpl;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.tip.InfoDialog;
import com.belvilix.util.DateTimeUtil;
import com.zendanor.video.util.ToastUtil;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class VideoDeviceTimeSettingActivity extends BaseActivity implements TimeSettingView {
    private static final String TAG = "DeviceTimeStActivity";
    private static final String KEY_DEVICE_ID = VideoDeviceTimeSettingActivity.class.getName() + ".KEY_DEVICE_ID";

    @BindView(R.id.velravik_setting_device_time_tv)
    TextView timeDisplayName;
    @BindView(R.id.velravik_setting_device_zone_tv)
    TextView timeOffset;
    @BindView(R.id.velravik_setting_device_time_rl)
    RelativeLayout deviceTimeRl;
    @BindView(R.id.tv_sync_device_time)
    TextView syncPhoneTime;
    @BindView(R.id.time_zone_time)
    TextView timeZoneTime;
    @BindView(R.id.local_time_zone)
    TextView local_time_zone;


    /**
     * Current zone id. It is replaced by each load and passed to the zone picker.
     */
    String timeZoneId = "Asia/Beijing";
    /**
     * Set by each load. A value of 1 shows the sync hint text, and any other value clears it.
     */
    private int timeState = 1;
    /**
     * Offset label built by time0ffset from the loaded offset. It is passed to the zone picker
     * together with timeZoneId.
     */
    private String timeZoneOffset = "GMT+8:00";
    private TimeSettingPresenter mPresenter;
    private String mDeivceId;


    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_device_time_setting);
        loadIntent();
        ButterKnife.bind(this);

        mPresenter = new TimeSettingPresenterImpl(new TimeSettingModelImpl(), this);
        mPresenter.loadVideoDeviceData(mDeivceId);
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
                            // Syncing with the phone sends no zone id and 1, whereas the zone
                            // picker path sends an id with 2.
                            mPresenter.setVideoDeviceTime(mDeivceId, null, 1);
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, VideoDeviceTimeSettingActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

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

    @OnClick(R.id.velravik_setting_time_zone_rl)
    void onClickDeviceTimeZone() {
        VideoDeviceTimeZoneActivity.startActivity(this, mDeivceId, timeZoneId, timeZoneOffset);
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
        if (!isActivityPaused()) {
            ErrorDialog.create(this, msg).show();
        }
    }

    /**
     * Formats an offset in seconds as text of the form "GMT +HH:MM". Hours are padded to two
     * digits. Zero minutes become "00", while nonzero minutes are appended as is, and leftover
     * seconds are dropped. For example, 28800 gives "GMT +08:00", 19800 gives "GMT +05:30" and
     * -12600 gives "GMT -03:30".
     */
    public String time0ffset(int utc) {
        if (utc >= 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("GMT +");
            int head = utc / 3600;
            sb.append(head > 9 ? head : "0" + head);
            sb.append(":");
            int tail = utc % 3600 / 60;
            sb.append(tail != 0 ? tail : tail + "0");
            return sb.toString();
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("GMT -");
            // Negates the offset so the division and remainder in this branch work on a positive
            // length.
            int length = -utc;
            int head = length / 3600;
            sb.append(head > 9 ? head : "0" + head);
            sb.append(":");
            int tail = length % 3600 / 60;
            sb.append(tail != 0 ? tail : tail + "0");
            return sb.toString();
        }
    }

    @Override
    public void onGetVideoDeviceTimeInfo(String timeZoneId, String timeZoneDisplayName, long dateTime, int timeOffset, int timeState) {
        timeDisplayName.setText(timeZoneDisplayName);
        this.timeZoneId = timeZoneId;
        this.timeState = timeState;
        if (timeState == 1) {
            syncPhoneTime.setText(R.string.time_zone_sync);
        } else {
            syncPhoneTime.setText("");
        }

        //default language.
        String language = "";
        String country = "";
        // Only the configuration's language chooses the formatter. The country is read just for
        // the log line.
        Locale locale = getResources().getConfiguration().locale;
        language = locale.getLanguage();
        country = locale.getCountry();
        Log.e("getSystemLanguage", "language" + language + "; country " + country);

        if (language.equalsIgnoreCase("zh")) {
            // Both branches compute the same value: device seconds plus the device offset, in
            // milliseconds, minus the phone's zone and DST offsets. For example, a device time of
            // 0 with offset 28800 on a phone at UTC+1 without DST gives 28800000 - 3600000 =
            // 25200000.
            long systemTime = (dateTime + timeOffset) * 1000 - Calendar.getInstance().get(Calendar.ZONE_OFFSET)
                    - Calendar.getInstance().get(Calendar.DST_OFFSET);
            timeZoneTime.setText(DateTimeUtil.getTimeStringCn(systemTime));
        } else {
            long systemTime = (dateTime + timeOffset) * 1000 - Calendar.getInstance().get(Calendar.ZONE_OFFSET)
                    - Calendar.getInstance().get(Calendar.DST_OFFSET);
            // Only the formatter differs from the Chinese-language branch.
            timeZoneTime.setText(DateTimeUtil.getTimeStringEn(systemTime));
        }
        // The label is stored so that a later zone pick starts from it.
        this.timeZoneOffset = time0ffset(timeOffset);
        this.timeOffset.setText(this.timeZoneOffset);
        // Shows the phone's own zone id for comparison with the device's.
        local_time_zone.setText(TimeZone.getDefault().getID());
    }

    @Override
    public void onNotifyTimeZoneID(String tzid) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without data there is no zone to send.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            String fromWhere = data.getStringExtra("from");
            if (TextUtils.equals(fromWhere, VideoDeviceTimeZoneActivity.class.getName())) {
                // 更新时区
                String timeZoneId = data.getStringExtra("timeZoneId");
                // A picked zone is sent immediately with 2. The screen changes only after
                // onSetTimeSucc reloads the data.
                mPresenter.setVideoDeviceTime(mDeivceId, timeZoneId, 2);
            }
        }
    }

    @Override
    public void onSetTimeSucc() {
        // Reloads so the shown zone and time come from the device after the change.
        mPresenter.loadVideoDeviceData(mDeivceId);
        ToastUtil.showToast(getApplicationContext(), R.string.set_time_success);
    }

    @Override
    public void onGetTime(long time) {

    }

    @Override
    public void onGetTimeZone(String zone, int timeZoneNum) {

    }

    @Override
    public void onSetTimeZoneSucc() {

    }

}
