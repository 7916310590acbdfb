/*
 * Screen for a hub's motion and sound alarm levels. It reads a device id from the intent and
 * creates a SettingSecurityPresenter, which is asked to load data for that device on channel 1
 * each time the screen resumes. Of the SettingSecurityView callbacks, only the motion and sound
 * ones do anything: they store the level and show it as text. Tapping either row opens an
 * AlarmDialog preselected to the stored level, and confirming sends the new level back through the
 * presenter. The remaining rows open the defence screen or close this one.
 */
package com.velravik.video.settings.hubsecurity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.hubdefence.HubDefenceActivity;
import com.velravik.video.settings.security.AlarmDialog;
import com.velravik.video.settings.security.SettingSecurityView;
import com.velravik.video.settings.security.model.SettingSecurityModelImpl;
import com.velravik.video.settings.security.presenter.SettingSecurityPresenter;
import com.velravik.video.settings.security.presenter.SettingSecurityPresenterImpl;

public class HubSecuritySettingActivity extends BaseActivity implements SettingSecurityView{
    private String deviceId;
    private Device hubDevice;
    /**
     * Never changed on this screen, so every presenter call uses channel 1.
     */
    private int mChannelSelected = 1;
    private SettingSecurityPresenter settingSecurityPresenter;
    /**
     * The last levels reported by the presenter; they stay null until the first callback arrives.
     */
    private AlarmLevel motion_dection, sound_detection;

    @BindView(R.id.velravik_setting_security_motion_tv)
    TextView motionTv;
    @BindView(R.id.velravik_setting_security_sound_tv)
    TextView soundTv;

    @OnClick(R.id.hub_security_mode_control_rl)
    void onClickDefence(){
        // Passes the device id from the intent, not the resolved hub's id.
        HubDefenceActivity.startActivity(this,deviceId);
    }

    @OnClick(R.id.hub_security_title_back)
    void onClickBack(){
        finish();
    }

    /**
     * The extra key must match the one read in loadIntent.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent();
        intent.setClass(context, HubSecuritySettingActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub_security_setting);
        ButterKnife.bind(this);
        // deviceId must be set before onResume calls loadData with it, which is why loadIntent
        // runs here.
        loadIntent();
        settingSecurityPresenter = new SettingSecurityPresenterImpl(new SettingSecurityModelImpl(),this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume refreshes the shown levels after returning from the defence
        // screen or another app.
        settingSecurityPresenter.loadData(deviceId, mChannelSelected);
    }

    private void loadIntent(){
        Intent intent = getIntent();
        if(intent != null){
            deviceId = intent.getStringExtra("deviceId");
            // Resolves the hub in two steps: the device named in the intent, then the device named
            // by its getHubDeviceId. If the first lookup returns null, the call on it throws.
            hubDevice =DeviceCache.getInstance().getDevice(DeviceCache.getInstance().getDevice(deviceId).getHubDeviceId());
        }else{
            // This branch is only taken for a null intent; finish only schedules the close, and
            // onCreate goes on to build the presenter.
            finish();
        }
    }

    @OnClick(R.id.velravik_setting_security_motion_rl)
    void onClickMotion() {
        // -1 is passed to selectWhich when no level has been reported yet.
        int motion_detection = motion_dection != null ? motion_dection.getIntVal() : -1;
        AlarmDialog.create(this, getResources().getString(R.string.setting_security_motion))
                .setOnDialogCallback(new AlarmDialog.OnDialogCallback() {
                    @Override
                    public void onRadioChosen(AlarmDialog dialog, int index, AlarmLevel alarmLevel) {
                    }

                    @Override
                    public void onEnsure(AlarmDialog dialog, int index, AlarmLevel alarmLevel) {
                        dialog.dismiss();
                        // The dialog is closed first, then the level is sent. The label changes
                        // only when the presenter later reports the level through
                        // onGetMotionDetection.
                        settingSecurityPresenter.setMotionDetectionLevel(deviceId, alarmLevel, mChannelSelected);
                    }
                })
                .selectWhich(motion_detection)
                .show();
    }

    @OnClick(R.id.velravik_setting_security_sound_rl)
    void onClickSound(){
        // Same as the motion row: -1 means no sound level has been reported yet.
        int sound_detections = sound_detection != null ? sound_detection.getIntVal() : -1;
        AlarmDialog.create(this, getResources().getString(R.string.setting_security_sound))
                .setOnDialogCallback(new AlarmDialog.OnDialogCallback() {
                    @Override
                    public void onRadioChosen(AlarmDialog dialog, int index, AlarmLevel alarmLevel) {
                    }

                    @Override
                    public void onEnsure(AlarmDialog dialog, int index, AlarmLevel alarmLevel) {
                        dialog.dismiss();
                        // As with motion, the label is updated only by the later
                        // onGetSoundDetection callback.
                        settingSecurityPresenter.setSoundDetectionLevel(deviceId, alarmLevel, mChannelSelected);
                    }
                })
                .selectWhich(sound_detections)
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

    /**
     * Errors, security status, PIR, channel popup and human-detect results are accepted but shown
     * nowhere on this screen.
     */
    @Override
    public void showError(String msg) {
    }

    @Override
    public void showChannnelPopWindow() {
    }

    @Override
    public void onGetSecurityStatus(int status) {
    }

    @Override
    public void onGetPirState(AlarmLevel alarmLevel) {
    }

    @Override
    public void onGetMotionDetection(AlarmLevel alarmLevel) {
        // A null level is ignored, so the stored field and the text both keep their previous
        // values.
        if(alarmLevel!=null){
            motion_dection = alarmLevel;
            motionTv.setText(getAlarmLevelString(alarmLevel));
        }
    }

    /**
     * Maps a level to a string resource id. Low, Medium and High get their own strings, and any
     * other value falls to the "close" string. For example, High returns
     * R.string.alarm_level_high. Switching on null would throw, which is why both callers check
     * for null first.
     */
    private int getAlarmLevelString(AlarmLevel level) {
        int id;
        switch (level) {
            case Low:
                id = R.string.alarm_level_low;
                break;
            case Medium:
                id = R.string.alarm_level_medium;
                break;
            case High:
                id = R.string.alarm_level_high;
                break;
            default:
                id = R.string.alarm_level_close;
                break;
        }
        return id;
    }

    @Override
    public void onGetSoundDetection(AlarmLevel alarmLevel) {
        if(alarmLevel!=null){
            sound_detection =alarmLevel;
            soundTv.setText(getAlarmLevelString(alarmLevel));
        }
    }

    @Override
    public void onGetHumanDetectState(AlarmLevel level) {
    }
}
