/*
 * Screen showing the motion-detection and sound-detection alarm levels for one device. It is
 * opened through startActivity with the device ID as an extra. onCreate binds the views, creates
 * the presenter with its model and reads the ID. Each onResume asks the presenter to load data for
 * channel mChannelSelected. The presenter answers through onGetMotionDetection and
 * onGetSoundDetection, which store the level and update the row text. Tapping a row opens
 * AlarmDialog with the stored level already chosen. Confirming dismisses the dialog and sends the
 * new level through the presenter.
 */
package com.zendanor.video.settings.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.settings.security.model.SettingSecurityModelImpl;
import com.zendanor.video.settings.security.presenter.SettingSecurityPresenter;
import com.zendanor.video.settings.security.presenter.SettingSecurityPresenterImpl;

/**
 * 安全监测设置界面
 */
@Deprecated
public class SettingSecurityActivity extends BaseActivity implements SettingSecurityView {

    @BindView(4491)
    TextView tvTitle;
    /**
     * Used both by startActivity to store the ID and by loadIntent to read it back.
     */
    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private String mDeviceId;
    private SettingSecurityPresenter mPresenter;
    /**
     * Starts at 1 and is passed as the channel to every presenter call on this screen.
     */
    private int mChannelSelected = 1;

    @BindView(3117)
    TextView motionTv; /* 移动侦测 */
    @BindView(3119)
    TextView soundTv; /* 声音侦测 */

    @OnClick(3431)
    void onClickBack() {
        finish();
    }

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, SettingSecurityActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_security);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.security_set);
        // The presenter must exist before onResume, which Android always runs after onCreate.
        mPresenter = new SettingSecurityPresenterImpl(new SettingSecurityModelImpl(), this);
        loadIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no device ID, no load is started.
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        // Runs on every resume, so the levels are fetched again whenever the user returns to this
        // screen.
        mPresenter.loadData(mDeviceId, mChannelSelected);//此处应考虑mChannelSelected 传入值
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
        // This ID is used by onResume and by both dialogs' confirm handlers.
        mDeviceId = deviceId;
        DeviceCache.getInstance().getDevice(mDeviceId);
    }

    /**
     * Both stay null until the presenter reports a level, so a dialog opened earlier shows no row
     * chosen.
     */
    private AlarmLevel motion_dection;
    private AlarmLevel sound_detection;

    @OnClick(3116)
    void onClickMotion() {
        // getIntVal is used as the dialog row index, the same index the dialog passes to
        // AlarmLevel.getAlarmLevel. A null level gives -1, which selectWhich ignores.
        int index = motion_dection != null ? motion_dection.getIntVal() : -1; /* 当前电平 */
        AlarmDialog.create(this, getResources().getString(R.string.guard_view_change))
                .setOnDialogCallback(new AlarmDialog.OnDialogCallback() {
                    @Override
                    public void onRadioChosen(AlarmDialog dialog, int which, AlarmLevel activeLevel) {
                    }

                    @Override
                    public void onEnsure(AlarmDialog dialog, int which, AlarmLevel activeLevel) {
                        // The dialog does not close itself on confirm, so it is dismissed here
                        // before the change is sent.
                        dialog.dismiss();
                        //todo;索引需传入对应的摄像机通道
                        mPresenter.setMotionDetectionLevel(mDeviceId, activeLevel, mChannelSelected);//此处应考虑mChannelSelected 传入值
                    }
                }).selectWhich(index)
                .show();
    }

    @OnClick(3118)
    void onClickSound() {
        // Same index rule as the motion row: the stored level's getIntVal, or -1 so no row is
        // chosen.
        int index = sound_detection != null ? sound_detection.getIntVal() : -1; /* 当前电平 */
        AlarmDialog.create(this, getResources().getString(R.string.sound_detect))
                .setOnDialogCallback(new AlarmDialog.OnDialogCallback() {
                    @Override
                    public void onRadioChosen(AlarmDialog dialog, int which,
                                              AlarmLevel activeLevel) {
                    }

                    @Override
                    public void onEnsure(AlarmDialog dialog, int which, AlarmLevel activeLevel) {
                        // Dismissed here for the same reason as in the motion dialog.
                        dialog.dismiss();
                        mPresenter.setSoundDetectionLevel(mDeviceId, activeLevel, mChannelSelected);//此处应考虑mChannelSelected 传入值
                    }
                }).selectWhich(index)
                .show();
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

    }

    @Override
    public void onGetMotionDetection(AlarmLevel alarmLevel) {
        // A null level is ignored, which keeps the stored level and the current text.
        if (alarmLevel != null) {
            motion_dection = alarmLevel;
            motionTv.setText(getAlarmLevelString(alarmLevel));
        }
    }

    /**
     * Maps a level to its string resource, and any other value falls back to the close text.
     * Callers pass a non-null level, because a switch on null throws NullPointerException.
     */
    private int getAlarmLevelString(AlarmLevel level) {
        switch (level) {
            case Close:
                return R.string.alarm_level_close;
            case Low:
                return R.string.alarm_level_low;
            case Medium:
                return R.string.alarm_level_medium;
            case High:
                return R.string.alarm_level_high;
        }
        return R.string.alarm_level_close;
    }


    /**
     * Same as the motion callback: stores the level for the dialog and updates the row text,
     * ignoring null.
     */
    @Override
    public void onGetSoundDetection(AlarmLevel alarmLevel) {
        if (alarmLevel != null) {
            sound_detection = alarmLevel;
            soundTv.setText(getAlarmLevelString(alarmLevel));
        }
    }

    @Override
    public void onGetPetDetection(boolean on) {

    }

    @Override
    public void onGetBabyCry(boolean on) {

    }

    @Override
    public void onGetHumanMove(boolean on) {

    }
}
