/*
 * Lets the user pick one of four motion alarm levels for a device and hands the choice back to the
 * caller as an activity result. startActivity launches it for a result with the device id and
 * channel. onCreate binds the views, reads those extras and shows the level that SafeGuardCache
 * holds for that device. A row click only changes motionLevel and the check marks, and nothing is
 * written to the cache here. Every call to the overridden finish returns RESULT_OK with the
 * current motionLevel under KEY_MOTION_LEVEL.
 */
package com.garviza.video.plugin.c314.setting.safeguard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.R2;
import com.garviza.video.plugin.c314.setting.safeguard.cache.SafeGuardCache;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.tip.InfoDialog;

public class MotionLevelActivity extends BaseActivity {

    /**
     * Result extra key under which finish puts the chosen AlarmLevel, so a caller should read the
     * result through this constant rather than a literal string.
     */
    public final static String KEY_MOTION_LEVEL = SoundLevelActivity.class.getName() + ".KEY_MOTION_LEVEL";

    /**
     * Request code a caller may pass to startActivity; nothing in this class reads it.
     */
    public final static int REQUEST_MOTION = 0x5D;  //93

    @BindView(R2.id.alarm_level_close_cb)
    ImageView imgCloseSelect;

    @BindView(R2.id.alarm_level_low_cb)
    ImageView imgLowSelect;

    @BindView(R2.id.alarm_level_medium_cb)
    ImageView imgMediumSelect;

    @BindView(R2.id.alarm_level_high_cb)
    ImageView imgHighSelect;

    private int channelNum = 1;

    private String deviceId;

    /**
     * Level currently shown and returned. It starts as the cached level and changes on each row
     * click, and checkModified compares it with the cache to detect an edit.
     */
    private AlarmLevel motionLevel;

    @OnClick(R2.id.title_back)
    void onClickBack() {
        // With an edit pending, the dialog asks for confirmation. OK restores the cached level
        // before finishing, so the result carries the unchanged value; any other button only
        // closes the dialog and leaves the screen open.
        if (checkModified()) {
            new InfoDialog(MotionLevelActivity.this)
                    .hasTitleView(false)
                    .setInfoMessage(R.string.abandon_all_changes)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {

                        @Override
                        public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                            dialog.dismiss();
                            if (InfoDialog.BUTTON.OK == button) {
                                motionLevel = SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getMotionLevel();
                                finish();
                            }
                        }
                    })
                    .show();
        } else {
            finish();
        }
    }

    private boolean checkModified() {
        // Enum constants compare by reference, so any level other than the cached one counts as a
        // change.
        return !(this.motionLevel == SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getMotionLevel());
    }

    @OnClick(R2.id.alarm_level_close_rl)
    void onClickClose() {
        updateLevel(AlarmLevel.Close);
    }

    @OnClick(R2.id.alarm_level_low_rl)
    void onClickLow() {
        updateLevel(AlarmLevel.Low);
    }

    @OnClick(R2.id.alarm_level_medium_rl)
    void onClickMedium() {
        updateLevel(AlarmLevel.Medium);
    }

    @OnClick(R2.id.alarm_level_high_rl)
    void onClickHigh() {

        updateLevel(AlarmLevel.High);
    }

    @OnClick(R2.id.title_ensure)
    void onClickEsure() {
        // Nothing is saved here; the selection leaves only through the result that finish sets.
        finish();
    }

    /**
     * The extra keys "channle" and "deviceId" must match the ones loadIntent reads. requestCode is
     * passed through so the caller can tell this result apart from others.
     */
    public static void startActivity(Activity activity, String deviceId, int channel, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("channle", channel);
        intent.putExtra("deviceId", deviceId);

        intent.setClass(activity, MotionLevelActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_level);
        // Binding must come before updateLevel, which touches the four check-mark views.
        ButterKnife.bind(this);
        loadIntent();
        // With no cached detail for the device, super.finish bypasses the override, so no result
        // is set and the caller gets the default cancelled result rather than a null level.
        if (SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId) == null) {
            super.finish();
            return;
        }
        updateLevel(SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getMotionLevel());
    }

    private void loadIntent() {
        // A missing channel falls back to 1, and a missing device id leaves deviceId null.
        channelNum = this.getIntent().getIntExtra("channle", 1);
        deviceId = this.getIntent().getStringExtra("deviceId");
    }


    /**
     * Records the level and shows exactly one check mark. A level that matches none of the four
     * branches, null included, still sets motionLevel but leaves the marks as they were.
     */
    private void updateLevel(AlarmLevel level) {
        this.motionLevel = level;
        if (level == AlarmLevel.Close) {
            imgCloseSelect.setVisibility(View.VISIBLE);
            imgLowSelect.setVisibility(View.GONE);
            imgMediumSelect.setVisibility(View.GONE);
            imgHighSelect.setVisibility(View.GONE);
        } else if (level == AlarmLevel.Low) {
            imgCloseSelect.setVisibility(View.GONE);
            imgLowSelect.setVisibility(View.VISIBLE);
            imgMediumSelect.setVisibility(View.GONE);
            imgHighSelect.setVisibility(View.GONE);
        } else if (level == AlarmLevel.Medium) {
            imgCloseSelect.setVisibility(View.GONE);
            imgLowSelect.setVisibility(View.GONE);
            imgMediumSelect.setVisibility(View.VISIBLE);
            imgHighSelect.setVisibility(View.GONE);
        } else if (level == AlarmLevel.High) {
            imgCloseSelect.setVisibility(View.GONE);
            imgLowSelect.setVisibility(View.GONE);
            imgMediumSelect.setVisibility(View.GONE);
            imgHighSelect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // AlarmLevel goes in as a Serializable extra, since Java enums are serializable.
        intent.putExtra(KEY_MOTION_LEVEL, motionLevel);
        this.setResult(Activity.RESULT_OK, intent);
        super.finish();
    }


}
