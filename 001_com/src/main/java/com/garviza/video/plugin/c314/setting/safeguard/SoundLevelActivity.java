/*
 * Lets the user pick one of four alarm sound levels for one device and hands the choice back to
 * the screen that launched it. The starting level comes from the shared SafeGuardCache entry for
 * the device id in the launch intent. Tapping a row changes only the in-memory soundLevel and the
 * check marks, never the cache. Each exit through the overridden finish() returns soundLevel as an
 * OK result, so the caller decides what to store. The back button compares soundLevel with the
 * cached value and asks before throwing a change away.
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

public class SoundLevelActivity extends BaseActivity {

    /**
     * Result extra key built from the full class name followed by '.KEY_SOUND_LEVEL'.
     */
    public static final String KEY_SOUND_LEVEL = SoundLevelActivity.class.getName() + ".KEY_SOUND_LEVEL";

    public static final int REQUEST_SOUND = 94;
    @BindView(R2.id.alarm_level_close_cb)
    ImageView imgCloseSelect;
    @BindView(R2.id.alarm_level_low_cb)
    ImageView imgLowSelect;
    @BindView(R2.id.alarm_level_medium_cb)
    ImageView imgMediumSelect;
    @BindView(R2.id.alarm_level_high_cb)
    ImageView imgHighSelect;
    /**
     * Current selection; set by updateLevel or by the discard path in onClickBack, and read by
     * finish() for the result.
     */
    private AlarmLevel soundLevel;
    private int channelNum = 1;
    private String deviceId;

    @OnClick(R2.id.title_back)
    void onClickBack() {
        // The confirmation dialog appears only when the selection differs from the cached level;
        // otherwise back finishes at once.
        if (checkModified()) {
            new InfoDialog(this)
                    .hasTitleView(false)
                    .setInfoMessage(R.string.abandon_all_changes)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON btnType) {
                            dialog.dismiss();
                            // On OK the selection is reset to the cached level before finishing,
                            // so the result carries the unchanged value; any other button just
                            // closes the dialog and the screen stays open.
                            if (btnType == InfoDialog.BUTTON.OK) {
                                soundLevel = SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getSoundLevel();
                                finish();
                            }
                        }
                    }).show();
        } else {
            finish();
        }

    }

    /**
     * Compares with == against the cached level: if the cache holds Medium and the user taps High
     * and then Medium again, this returns false.
     */
    private boolean checkModified() {
        AlarmLevel dbAlarmLevel = SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getSoundLevel();
        if (soundLevel == dbAlarmLevel)
            return false;
        return true;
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
        // Confirming only finishes; the overridden finish() attaches the selected level to the
        // result.
        finish();
    }

    /**
     * Starts the screen for a result, so the caller receives KEY_SOUND_LEVEL in onActivityResult
     * under requestCode; the extra names 'channle' and 'deviceId' must match those read in
     * loadIntent.
     */
    public static void startActivity(Activity context, String deviceId, int channle, int requestCode) {
        Intent in = new Intent();
        in.putExtra("channle", channle);
        in.putExtra("deviceId", deviceId);
        in.setClass(context, SoundLevelActivity.class);
        context.startActivityForResult(in, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_level);
        ButterKnife.bind(this);
        // deviceId has to be read before the cache lookup below uses it.
        loadIntent();
        if (SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId) == null) {
            // Calls super.finish() to bypass the overridden finish(), so no OK result is set when
            // the device has no cache entry.
            super.finish();
            return;
        }
        updateLevel(SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getSoundLevel());
    }

    private void loadIntent() {
        // Falls back to 1 when the extra is missing.
        channelNum = getIntent().getIntExtra("channle", 1);
        deviceId = getIntent().getStringExtra("deviceId");
    }

    /**
     * Stores the level and shows only the matching check mark; a value that matches none of the
     * four branches is still stored but leaves the marks as they were.
     */
    private void updateLevel(AlarmLevel al) {
        soundLevel = al;
        if (al == AlarmLevel.Close) {
            imgCloseSelect.setVisibility(View.VISIBLE);
            imgLowSelect.setVisibility(View.GONE);
            imgMediumSelect.setVisibility(View.GONE);
            imgHighSelect.setVisibility(View.GONE);
        } else if (al == AlarmLevel.Low) {
            imgCloseSelect.setVisibility(View.GONE);
            imgLowSelect.setVisibility(View.VISIBLE);
            imgMediumSelect.setVisibility(View.GONE);
            imgHighSelect.setVisibility(View.GONE);
        } else if (al == AlarmLevel.Medium) {
            imgCloseSelect.setVisibility(View.GONE);
            imgLowSelect.setVisibility(View.GONE);
            imgMediumSelect.setVisibility(View.VISIBLE);
            imgHighSelect.setVisibility(View.GONE);
        } else if (al == AlarmLevel.High) {
            imgCloseSelect.setVisibility(View.GONE);
            imgLowSelect.setVisibility(View.GONE);
            imgMediumSelect.setVisibility(View.GONE);
            imgHighSelect.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void finish() {
        // Every exit through this method reports RESULT_OK, even after the back button, and
        // carries whatever level is current at that moment.
        Intent intent = new Intent();
        intent.putExtra(KEY_SOUND_LEVEL, soundLevel);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
