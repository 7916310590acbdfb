/*
 * Screen for a device's security settings: motion and sound detection levels, a PIR switch, a
 * doorbell motion switch, and a channel picker for NVR and DVR devices. loadIntent reads the
 * device id passed in the intent and shows or hides rows based on the cached device's features and
 * product type. onResume asks the presenter for the current values of the selected channel, and
 * the presenter answers through the SettingSecurityView methods, which store the levels and update
 * text and toggles. Edits go back through the presenter: level rows open an AlarmDialog preset to
 * the stored level, toggles send Low or Close, and picking a channel reloads everything for it.
 */
package com.velravik.video.settings.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.security.model.SettingSecurityModelImpl;
import com.velravik.video.settings.security.presenter.SettingSecurityPresenter;
import com.velravik.video.settings.security.presenter.SettingSecurityPresenterImpl;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.widget.PopupWindowForListView;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.ArrayList;
import java.util.List;

public class SettingSecurityActivity extends BaseActivity implements SettingSecurityView {

    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    @BindView(R.id.motion_rl)
    LinearLayout motionRl;
    @BindView(R.id.sound_rl)
    LinearLayout soundRl;
    @BindView(R.id.velravik_setting_security_motion_tv)
    TextView motionTv;
    /**
     * The last levels the presenter reported, null until it does. While null, the dialogs open
     * with no row checked.
     */
    private AlarmLevel motion_dection;
    private AlarmLevel sound_detection;
    @BindView(R.id.velravik_setting_security_channel_rl)
    RelativeLayout channelRl;
    @BindView(R.id.security_channel_selected_channel_no_tv)
    TextView mChannnelSelectedTv;
    @BindView(R.id.velravik_setting_security_sound_tv)
    TextView soundTv;
    @BindView(R.id.pir_rl)
    LinearLayout pirRl;
    @BindView(R.id.velravik_setting_security_pir_stb)
    SmoothToggleButton pirStb;
    @BindView(R.id.doorbell_motion_rl)
    LinearLayout doorBellMotionRl;
    @BindView(R.id.velravik_setting_security_doorbell_stb)
    SmoothToggleButton doorBellMotionStb;


    private String mDeviceId;

    private SettingSecurityPresenter mPresenter;
    /**
     * Channel numbers start at 1, matching the 1..getChannelNum list offered in the popup. Every
     * load and set call sends this value.
     */
    private int mChannelSelected = 1;

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.velravik_setting_security_channel_rl)
    void onClickChannel() {
        showChannnelPopWindow();
    }

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, SettingSecurityActivity.class);
        // KEY_DEVICE_ID is the only extra that loadIntent reads.
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_security);
        // Binding must happen before loadIntent, which sets visibility and listeners on the bound
        // views.
        ButterKnife.bind(this);
        mPresenter = new SettingSecurityPresenterImpl(new SettingSecurityModelImpl(), this);
        loadIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded on every resume, for the channel picked last. The channel row appears
        // only when any of the device's product types is NVR or DVR.
        mPresenter.loadData(mDeviceId, mChannelSelected);
        if (DeviceCache.getInstance().getDevice(mDeviceId).getProductTypes().contains(ProductType.NVR)
                || DeviceCache.getInstance().getDevice(mDeviceId).getProductTypes().contains(ProductType.DVR)) {
            channelRl.setVisibility(View.VISIBLE);
            mChannnelSelectedTv.setText(mChannelSelected+"");
        } else {
            channelRl.setVisibility(View.GONE);
        }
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
        mDeviceId = deviceId;

        // The motion row follows feature support first. Doorbells then override it and hide the
        // motion and sound rows in favour of the doorbell switch.
        Device cacheDevice = DeviceCache.getInstance().getDevice(mDeviceId);
        boolean supportDetectionMotion = DeviceFeatureHelper.isSupportDetectionMotion(cacheDevice);

        motionRl.setVisibility(supportDetectionMotion ? View.VISIBLE : View.GONE);
        // Only the first product type is compared for a doorbell, while onResume searches the
        // whole list for NVR or DVR.
        if (cacheDevice.getProductTypes().get(0) == ProductType.DOORBELL) {
            soundRl.setVisibility(View.GONE);
            motionRl.setVisibility(View.GONE);
            doorBellMotionRl.setVisibility(View.VISIBLE);
        } else {
            soundRl.setVisibility(DeviceFeatureHelper.isSupportDetectionVoice(cacheDevice) ? View.VISIBLE : View.GONE);
            doorBellMotionRl.setVisibility(View.GONE);
        }

        pirRl.setVisibility(DeviceFeatureHelper.isSupportPIR(cacheDevice) ? View.VISIBLE : View.GONE);
        // On sends AlarmLevel.Low and off sends Close. Both toggles call setPirLevel, so the
        // doorbell switch and the PIR switch set the same value.
        pirStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View paramView, boolean isChecked) {
                if (isChecked) {
                    mPresenter.setPirLevel(mDeviceId, AlarmLevel.Low, mChannelSelected);
                } else {
                    mPresenter.setPirLevel(mDeviceId, AlarmLevel.Close, mChannelSelected);
                }
            }
        });
        doorBellMotionStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View paramView, boolean isChecked) {
                if (isChecked) {
                    mPresenter.setPirLevel(mDeviceId, AlarmLevel.Low, mChannelSelected);
                } else {
                    mPresenter.setPirLevel(mDeviceId, AlarmLevel.Close, mChannelSelected);
                }
            }
        });
    }


    @OnClick(R.id.velravik_setting_security_motion_rl)
    void onClickMotion() {
        // getIntVal serves as the dialog row index. When no level has loaded, -1 is passed, which
        // selectWhich ignores, so the dialog opens unchecked and OK just closes it.
        int motionIndex = (null != motion_dection) ? motion_dection.getIntVal() : -1;
        AlarmDialog.create(this, getResources().getString(R.string.setting_security_motion))
                .setOnDialogCallback(new AlarmDialog.OnDialogCallback() {
                    @Override
                    public void onRadioChosen(AlarmDialog dialog, int which, AlarmLevel motion_dection) {
                    }

                    @Override
                    public void onEnsure(AlarmDialog dialog, int which, AlarmLevel motion_dection) {
                        // AlarmDialog leaves dismissal to its caller on OK, so it is closed here
                        // before the level is sent for the current channel.
                        dialog.dismiss();
                        mPresenter.setMotionDetectionLevel(mDeviceId, motion_dection, mChannelSelected);
                    }
                }).selectWhich(motionIndex).show();
    }

    @OnClick(R.id.velravik_setting_security_sound_rl)
    void onClickSound() {
        // Same flow as onClickMotion, for the sound detection level.
        int soundIndex = (null != sound_detection) ? sound_detection.getIntVal() : -1;
        AlarmDialog.create(this, getResources().getString(R.string.setting_security_sound))
                .setOnDialogCallback(new AlarmDialog.OnDialogCallback() {
                    @Override
                    public void onRadioChosen(AlarmDialog dialog, int which, AlarmLevel sound_detection) {
                    }

                    @Override
                    public void onEnsure(AlarmDialog dialog, int which, AlarmLevel sound_detection) {
                        dialog.dismiss();
                        mPresenter.setSoundDetectionLevel(mDeviceId, sound_detection, mChannelSelected);
                    }
                }).selectWhich(soundIndex).show();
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
    public void showError(String message) {
        // Errors that arrive while the activity is paused are dropped instead of being shown.
        if (!isActivityPaused()) {
            ErrorDialog.create(this, message).show();
        }
    }

    @Override
    public void onGetMotionDetection(AlarmLevel motion_dection) {
        // A null level is ignored and keeps the previous text and stored value.
        if (null == motion_dection) {
            return;
        }
        this.motion_dection = motion_dection;
        motionTv.setText(getAlarmLevelString(motion_dection));
    }

    /**
     * Returns a string resource id for setText. Close, and any value not listed, falls to the
     * close text.
     */
    private int getAlarmLevelString(AlarmLevel alarmLevel) {
        int stringId;
        switch (alarmLevel) {
            case Low:
                stringId = R.string.alarm_level_low;
                break;
            case Medium:
                stringId = R.string.alarm_level_medium;
                break;
            case High:
                stringId = R.string.alarm_level_high;
                break;
            default:
                stringId = R.string.alarm_level_close;
                break;
        }
        return stringId;
    }

    @Override
    public void onGetSoundDetection(AlarmLevel sound_detection) {
        if (null == sound_detection) {
            return;
        }

        this.sound_detection = sound_detection;
        soundTv.setText(getAlarmLevelString(sound_detection));
    }

    @Override
    public void showChannnelPopWindow() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;
        View bottom_layout = findViewById(R.id.setting_bottom_view);
        Device cacheDevice = DeviceCache.getInstance().getDevice(mDeviceId);
        // The channel list runs from 1 to getChannelNum; for example, 4 channels give [1, 2, 3,
        // 4]. The current channel is passed so the popup can mark it.
        int channelNums = cacheDevice.getChannelNum();
        List<Integer> channels = new ArrayList<>();
        for (int i = 1; i <= channelNums; i++) {
            channels.add(i);
        }
        View mPopView = View.inflate(this, R.layout.list_channel_num, null);
        final PopupWindowForListView mPopupWindow = new PopupWindowForListView(this, mPopView,
                widthPixels,
                heightPixels,
                true, channels, mChannelSelected);

        mPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
        mPopupWindow.showAsDropDown(bottom_layout, 0, 0);

        // Dims the activity window while the popup is open. The dismiss listener below sets alpha
        // back to 1 and clears the dim flag, so the two must stay paired.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.7f;
        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = SettingSecurityActivity.this.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                SettingSecurityActivity.this.getWindow().setAttributes(lp);
                SettingSecurityActivity.this.getWindow().clearFlags(WindowManager.LayoutParams
                        .FLAG_DIM_BEHIND);
            }
        });

        mPopupWindow.setOnChannelSelectedListener(new PopupWindowForListView
                .OnChannelSelectedListener() {
            @Override
            public void onSelected(Integer channel) {
                // Later load and set calls use the new channel. The label is updated at once, and
                // the values follow when the presenter reports back.
                mChannelSelected = channel;
                mChannnelSelectedTv.setText(mChannelSelected+"");
                mPresenter.loadData(mDeviceId, mChannelSelected);
                mPopupWindow.dismiss();
            }
        });

    }

    @Override
    public void onGetHumanDetectState(AlarmLevel humanDetectState) {
    }

    @Override
    public void onGetPirState(AlarmLevel pirState) {
        // Only Low turns the switches on. Any other level, Close included, turns both off,
        // matching the two values the toggles send.
        if (pirState == AlarmLevel.Low) {
            pirStb.setChecked(true);
            doorBellMotionStb.setChecked(true);
        } else {
            pirStb.setChecked(false);
            doorBellMotionStb.setChecked(false);
        }
    }

    @Override
    public void onGetSecurityStatus(int state) {

    }
}
