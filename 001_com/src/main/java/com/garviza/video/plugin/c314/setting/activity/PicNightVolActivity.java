/*
 * Screen for one camera device's picture settings: it reads the device id from the launching
 * intent, looks the device up in the device cache, and creates the night-vision and flip
 * presenters before the views are filled. onResume starts the queries, and the results come back
 * through the IRNightView, IFlipView and VolumeView callbacks, which update the night-vision
 * label, the flip toggle and the volume row. The auto noise-reduction switch is stored only in
 * local preferences. Volume changes go through a dialog that shows the new value at once and
 * restores the old one if setting fails.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.hash.SHA256Util;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.volume.VolumeDialog;
import com.garviza.video.plugin.c314.setting.volume.VolumePresenter;
import com.garviza.video.plugin.c314.setting.volume.VolumePresenterImpl;
import com.garviza.video.plugin.c314.setting.volume.VolumeView;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;
import com.garviza.video.plugin.c314.setting.widget.StatusSwitch;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.settings.configure.IRNightActivity;
import com.garviza.common.bean.IRNightMode;
import com.zendanor.video.settings.configure.presenter.IRNightPresenterImpl;
import com.zendanor.video.settings.configure.view.IRNightView;
import com.zendanor.video.settings.frame.presenter.FlipPresenter;
import com.zendanor.video.settings.frame.view.IFlipView;
import com.zendanor.video.util.ToastUtil;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 画质、夜视、音量、自动降噪
 */
public class PicNightVolActivity extends BaseActivity implements IRNightView, IFlipView, VolumeView {

    private static final String TAG = PicNightVolActivity.class.getSimpleName();

    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;

    /**
     * Last night-vision mode from onGetIRState. It is null until the first result, and in that
     * case a click on the row passes IRNightMode.EMPTY instead.
     */
    private IRNightMode irNightMode;
    @BindView(R.id.pic_night_vil_main)
    LinearLayout picNightVilMain;
    @BindView(R.id.main_body)
    View mainBody;

    /**
     * Taken from the "device_id" intent extra. It is the key for every presenter call and is part
     * of the noise-reduction preference key.
     */
    private String mDeviceId;
    /**
     * Looked up from DeviceCache for mDeviceId and may be null when the cache has no entry;
     * onResume and reloadFlip check for that.
     */
    private Device device;
    @BindView(R.id.tv_ir_value)
    TextView tvIRvalue;
    @BindView(R.id.toggle_flip)
    SwitchButton flipToggle;
    //反转
    private IRNightPresenterImpl irNightPresenter;
    private FlipPresenter flipPresenter;
    /**
     * Last orientation reported by onGetFlip.
     */
    private FlipType mFlipType;

    @BindView(R.id.progress_flip)
    HMLoadingAnimView flipProgressBar;
    @BindView(R.id.dev_flip_reload)
    TextView flipReload;
    /**
     * Groups the flip progress view, toggle and reload text so one status call switches between
     * them. It is built in initData, after ButterKnife has bound those three views.
     */
    StatusSwitch flipSwitch;

    // 设备音量
    @BindView(R.id.dev_volume_rl)
    RelativeLayout rlDeviceVolume;
    @BindView(R.id.dev_volume_progress)
    HMLoadingAnimView deviceVolumeProgress;
    @BindView(R.id.dev_volume_text)
    TextView tvDeviceVolume;
    @BindView(R.id.dev_volume_reload)
    TextView tvDeviceVolumeReload;

    @BindView(R.id.auto_ns)
    SwitchableSettingItem autoNs;


    /**
     * The open volume dialog, if any. The set-volume callbacks use it to end its loading state or
     * dismiss it.
     */
    VolumeDialog volumeDialog;

    private VolumePresenter mVolumePresenter;
    /**
     * Volume before the latest dialog change, which onSetVolumeFailed restores. It starts at 100,
     * the same as mDeviceVolume.
     */
    private int mDeviceVolumeLast = 100;
    private int mDeviceVolume = 100;

    /**
     * True only after a successful volume read. It blocks the dialog from opening with the default
     * 100, and a failed read sets it back to false.
     */
    private boolean volumeLoaded = false;

    @OnClick(R.id.img_titlebar_left)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.ir_night_rl)
    void onClickIRnight() {
        // The night-vision screen gets the current mode as its int value, so it can open with that
        // mode selected.
        if (irNightMode != null) {
            IRNightActivity.startActivity(this, mDeviceId, irNightMode.intVal());
        } else {
            IRNightActivity.startActivity(this, mDeviceId, IRNightMode.EMPTY.intVal());
        }
    }

    @OnClick(R.id.dev_flip_reload)
    void reloadFlip() {
        // Re-queries the flip only when a device was found, then sets the flip row status to 0
        // through flipSwitch.
        if (device != null) {
            flipPresenter.getFlips(device);
            flipSwitch.setStatusSwitchShow(flipSwitch, 0);
        }
    }

    @OnClick(R.id.dev_volume_reload)
    void onClickVolumeReload() {
        if (mVolumePresenter != null) {
            // Shows the progress view and hides both the value and the reload text while the
            // volume is read again; onGetVolumeSuccess or onGetVolumeFailed switches them back.
            deviceVolumeProgress.setVisibility(View.VISIBLE);
            tvDeviceVolumeReload.setVisibility(View.GONE);
            tvDeviceVolume.setVisibility(View.GONE);
            mVolumePresenter.getDeviceVolume(mDeviceId, 1);
        }
    }

    @OnClick(R.id.dev_volume_rl)
    void onClickDeviceVolume() {
        // Any earlier dialog is dismissed first, so at most one is open. This happens even when
        // the click is then ignored because no volume has loaded yet.
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
        if (!volumeLoaded) {
            return;
        }
        volumeDialog = VolumeDialog.create(this, getString(R.string.device_volume))
                .setInitialVolume(mDeviceVolume)
                .setOnDialogCallback(new VolumeDialog.OnDialogCallback() {
                    @Override
                    public void onClose(VolumeDialog dialog, int volume) {
                        dialog.setLoading(false);
                        dialog.dismiss();
                    }

                    @Override
                    public void onVolumeLevelChange(VolumeDialog dialog, int volume) {
                        LogUtil.d(TAG, "onVolumeLevelChange " + volume);
                        // Sends the level, keeps the old value for rollback, shows the new value
                        // at once and marks the dialog as loading until a set result arrives.
                        // Example: the current value is 100 and the user picks 60, so
                        // mDeviceVolumeLast becomes 100, mDeviceVolume becomes 60 and the label
                        // reads 60. If the set fails, the label goes back to 100.
                        mVolumePresenter.setDeviceVolume(mDeviceId, 1, volume);
                        mDeviceVolumeLast = mDeviceVolume;
                        mDeviceVolume = volume;
                        dialog.setLoading(true);
                        tvDeviceVolume.setText(String.valueOf(mDeviceVolume));
                    }

                });
        volumeDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstatnceBundle) {
        super.onCreate(savedInstatnceBundle);
        // Order matters: the layout must exist before ButterKnife.bind, and initData must run
        // before initView because initView reads mDeviceId and device, and flipSwitch wraps views
        // that are already bound.
        setContentView(R.layout.activity_setting_pic_night_vol);
        ButterKnife.bind(this);
        initData();
        initView();
        setNeedUpdateWidthView(mainBody);

    }

    private void initView() {
        msgTitle.setText(R.string.picture_night_volume);
        // The volume row is shown only when the product feature reports volume-setting support.
        if (ProductFeature.get().hasVolumeSetting()) {
            rlDeviceVolume.setVisibility(View.VISIBLE);
        } else {
            rlDeviceVolume.setVisibility(View.GONE);
        }


        if (device != null) {
            device.getRomInfo();
        }

        // The switch starts from the stored value, or on when nothing is stored, and the listener
        // writes each change back under the same key. The key is "ns_agc" plus the SHA-256 of the
        // device id, so each device keeps its own value.
        autoNs.setSwitchAndMarkLoaded(SpUtil.get("ns_agc" + SHA256Util.getSHA256(mDeviceId), true));
        autoNs.setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtil.put("ns_agc" + SHA256Util.getSHA256(mDeviceId), isChecked);
                autoNs.setSwitchAndMarkLoaded(isChecked);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no cached device, the flip row status is set to 2, and the queries below are still
        // issued.
        if (device == null) {
            flipSwitch.setStatusSwitchShow(flipSwitch, 2);
        }
        irNightPresenter.getIRState(mDeviceId);
        flipPresenter.getFlips(device);
        // A new volume presenter is made on every resume, and the volume is then read again.
        mVolumePresenter = new VolumePresenterImpl(this);
        mVolumePresenter.getDeviceVolume(mDeviceId, 1);
    }

    private void initData() {
        mDeviceId = getIntent().getStringExtra("device_id");
        device = DeviceCache.getInstance().getDevice(mDeviceId);
        irNightPresenter = new IRNightPresenterImpl(this);
        flipPresenter = new FlipPresenter(this);
        flipSwitch = new StatusSwitch(flipProgressBar, flipToggle, flipReload);
    }

    /**
     * 夜视查询结果
     */
    @Override
    public void onGetIRState(IRNightMode irNightMode) {
        this.irNightMode = irNightMode;
        // Any mode other than ON or OFF, including null, shows the "auto" label.
        if (irNightMode == IRNightMode.ON) {
            tvIRvalue.setText(R.string.on);
        } else if (irNightMode == IRNightMode.OFF) {
            tvIRvalue.setText(R.string.off);
        } else {
            tvIRvalue.setText(R.string.auto);
        }
    }

    /**
     * 夜视设置结果
     */
    @Override
    public void onSetTRState(IRNightMode irNightMode) {

    }

    @Override
    public void onError(String errorMsg) {
        // A flip-set failure is recognised by an exact match with the localized set_flip_fail
        // string. Messages containing "get=" show nothing, and any other message shows a toast:
        // the network-timeout text when it contains "3001", otherwise the generic failure text.
        if (VelravikApplication.mContext.getString(R.string.set_flip_fail).equals(errorMsg)) {
            flipSwitch.setStatusSwitchShow(StatusSwitch.State.FAILED);
        } else if (!errorMsg.contains("get=")) {
            if (errorMsg.contains("3001")) {
                ToastUtil.showToast(this, getResources().getString(R.string.net_time_out_failed));
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.set_status_failed));
            }
        }

    }

    @Override
    public void onSetFlipSuccess() {

    }

    @Override
    public void onGetFlip(FlipType data) {
        mFlipType = data;
        // The listener is removed before setChecked, so showing the device's state does not send a
        // setFlip back; it is attached again afterwards. Flip types other than UPRIGHT and TURN180
        // leave the toggle unchanged.
        flipToggle.setOnCheckedChangeListener(null);
        flipSwitch.setStatusSwitchShow(flipSwitch, 1);
        if (mFlipType == FlipType.UPRIGHT) {
            flipToggle.setChecked(false);
        } else if (mFlipType == FlipType.TURN180) {
            flipToggle.setChecked(true);
        }
        flipToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked toggle maps to TURN180 and an unchecked one to UPRIGHT.
                flipPresenter.setFlip(device, isChecked ? FlipType.TURN180 : FlipType.UPRIGHT);
            }
        });
    }

    @Override
    public void onGetVolumeFailed(int errorCode) {
        // After a failed read only the reload text is visible, and row clicks do nothing until a
        // reload succeeds.
        deviceVolumeProgress.setVisibility(View.GONE);
        tvDeviceVolumeReload.setVisibility(View.VISIBLE);
        tvDeviceVolume.setVisibility(View.GONE);
        volumeLoaded = false;
        LogUtil.d(TAG, "onGetVolumeFailed " + errorCode);
    }

    @Override
    public void onSetVolumeFailed(int errorCode) {
        deviceVolumeProgress.setVisibility(View.GONE);
        tvDeviceVolumeReload.setVisibility(View.VISIBLE);
        tvDeviceVolume.setVisibility(View.GONE);
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
        // Rolls back the optimistic value from the dialog callback, so a later dialog opens at the
        // previous level. The label is updated even though it is hidden until the next successful
        // read or set.
        mDeviceVolume = mDeviceVolumeLast;
        tvDeviceVolume.setText(String.valueOf(mDeviceVolume));
        ToastUtil.showToast(this, R.string.setting_volume_set_failed);

        LogUtil.d(TAG, "onSetVolumeFailed " + errorCode);
    }

    @Override
    public void onGetVolumeSuccess(int volume) {
        // The read value becomes the dialog's starting volume, and volumeLoaded now lets the row
        // open the dialog.
        mDeviceVolume = volume;
        volumeLoaded = true;
        deviceVolumeProgress.setVisibility(View.GONE);
        tvDeviceVolumeReload.setVisibility(View.GONE);
        tvDeviceVolume.setVisibility(View.VISIBLE);
        tvDeviceVolume.setText(String.valueOf(mDeviceVolume));
        LogUtil.d(TAG, "onGetVolumeSuccess " + volume);
    }

    @Override
    public void onSetVolumeSuccess(int volume) {
        // mDeviceVolume already holds the new level from the dialog callback, so success only
        // restores the views and ends the dialog's loading state.
        deviceVolumeProgress.setVisibility(View.GONE);
        tvDeviceVolumeReload.setVisibility(View.GONE);
        tvDeviceVolume.setVisibility(View.VISIBLE);
        if (volumeDialog != null) {
            volumeDialog.setLoading(false);
        }
        LogUtil.d(TAG, "onSetVolumeSuccess");
    }
}
