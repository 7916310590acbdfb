/*
 * Lets a user view and change a doorbell's indoor chime settings: which ring plays, its volume, an
 * on/off switch and an outdoor-ring value. Each onResume asks the presenters for device data
 * points, and the replies reach getDeviceDpsSuccess, which fills the rows and two ChimePlan
 * objects. chimePlanP keeps the last values read from or confirmed by the device, and chimePlan
 * holds the user's pending edits. For devices where DeviceHelper.isDbPcnDevice holds, the ring
 * keys are read from a separate accessory device whose id is cached app-wide, so the read runs in
 * stages driven by delayed UIhandler messages. A chime write that succeeds copies pending values
 * into chimePlanP, and one that fails restores the switch and slider from chimePlanP.
 */
package com.belvilix.settings.tinkle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.device.bean.ChimePlan;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.garviza.foundation.hash.SHA256Util;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.main.view.IListDevAccessoriesView;
import com.belvilix.player.presenter.GetDeviceOnlineTypePresenter;
import com.belvilix.player.presenter.impl.GetDeviceOnlineTypePztImpl;
import com.belvilix.player.view.GetDeviceOnlineTypeView;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.presenter.DeviceChimePresenter;
import com.belvilix.settings.presenter.DeviceChimePresenterImpl;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.settings.presenter.DeviceDpsPresenterImpl;
import com.belvilix.settings.presenter.DeviceIndoorRingPresenter;
import com.belvilix.settings.presenter.DeviceIndoorRingPresenterImpl;
import com.belvilix.settings.presenter.ListDevAccessoriesPresenter;
import com.belvilix.settings.presenter.ListDevAccessoriesPresenterImpl;
import com.belvilix.tip.IndoorRingSelectDialog;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.DeviceChimeView;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.view.IndoorRingView;
import com.belvilix.widget.StatusSwitch;
import com.belvilix.widget.StatusText;

import java.util.Map;

/**
 * Acts as the view for all five presenters created in onCreate, so every callback below answers a
 * request issued from this class, and they all update the same rows and the shared ChimePlan pair.
 */
public class DoorBellTinkleActivity extends DoorBellBaseActivity implements DeviceDpsView, DeviceChimeView, GetDeviceOnlineTypeView, IndoorRingView, IListDevAccessoriesView {
    private static final String TAG = DoorBellTinkleActivity.class.getSimpleName();

    @BindView(R.id.toggle_power_saving_mode)
    Switch togglePowerS;
    @BindView(R.id.clips_seekBar)
    AppCompatSeekBar volSeekBar;
    @BindView(R.id.doorbell_tinkle_out_text)
    TextView outTv;
    @BindView(R.id.velravik_socket_title_text)
    TextView titleTv;
    @BindView(R.id.progress_toggle_power_saving_mode)
    ProgressBar togglePowerTvPro;
    @BindView(R.id.toggle_power_reload)
    TextView togglePowerTvReload;
    @BindView(R.id.progress_doorbell_tinkle_out)
    ProgressBar outTvPro;
    @BindView(R.id.doorbell_tinkle_out_reload)
    TextView outTvReload;

    @BindView(R.id.doorbell_tinkle_volume_tv)
    TextView tinkleVolumeTv;
    @BindView(R.id.progress_doorbell_tinkle_volume)
    ProgressBar tinkleVolumeTvPro;
    @BindView(R.id.doorbell_tinkle_volume_reload)
    TextView tinkleVolumeTvReload;


    @BindView(R.id.doorbell_tinkle_inside_text)
    TextView insideTv;
    @BindView(R.id.progress_doorbell_tinkle_inside)
    ProgressBar insideTvPro;
    @BindView(R.id.doorbell_tinkle_inside_reload)
    TextView insideTvReload;


    @BindView(R.id.seekbar_layout)
    LinearLayout volSeekBarLayout;
    @BindView(R.id.doorbell_tinkle_volume_button_layout)
    RelativeLayout rlTinkleVolumeBtnLayout;


    /**
     * Each wrapper groups a row's progress bar, value widget and reload button. This code puts a
     * row in state 0 when a request starts, 1 when a value is shown, and 2 when the value is
     * missing or the request failed. The non-PCN outdoor row is the exception: it uses 1 even when
     * its key is absent.
     */
    private StatusSwitch togglePowerStatue;
    private StatusText tinkleInsideStatue;
    private StatusText tinkleOutStatue;
    private StatusText doorbellTinkleVolumeStatue;

    private static final String EXTRA_DEVICE_ID = "device_id";
    /**
     * Read from the launch intent in onCreate; when it is null the activity finishes there.
     */
    private String device_id;
    private Device mDevice;
    private DeviceDpsPresenter deviceDpsPresenter;
    private DeviceChimePresenter deviceChimePresenter;
    private DeviceIndoorRingPresenter deviceIndoorRingPresenter;
    private ListDevAccessoriesPresenter listDevAccessoriesPresenter;
    private GetDeviceOnlineTypePresenter getDeviceOnlineTypePresenter;

    /**
     * Zero-based index into the ring dialog, equal to the ring number minus one, so ring 2 is
     * stored as 1. It starts at 0, so the dialog preselects the first ring until a read says
     * otherwise.
     */
    private int mWhich = 0;
    /**
     * True only while setDeviceChimeFail sets the switch itself, so the switch listener does not
     * answer that rollback with a new status write.
     */
    private boolean istogglePowerCustom = false;
    /**
     * Rollback source: holds values read from the device or confirmed by a successful chime write.
     */
    private ChimePlan chimePlanP = new ChimePlan();
    /**
     * Working copy that the switch and slider edit and the set calls send. Each read writes both
     * plans together, so they match until the user changes something.
     */
    private ChimePlan chimePlan = new ChimePlan();
    int setType;
    int status;


    /**
     * Shares UIhandler's message code space with the codes 0 to 4 below, so these two values must
     * stay distinct from them.
     */
    private static final int WHAT_GET_ACCESSOR_ID = 7;
    public static final int WHAT_GET_CMD_PCN = 6;

    /**
     * True when the last chime write was a status change and false when it was a volume change. It
     * picks the label in the failure toast.
     */
    private boolean isSetStatus;
    /**
     * UIhandler message codes. Equal values land in the same handler case, so WAITTIME_OFFINE and
     * LITION both mean offline, and GET and WORK both start an online-type query. The value 2 is
     * also what the WAITTIME_ONE case stores in waiTime.
     */
    public static final int WAITTIME_INIT = 0;
    public static final int WAITTIME_ONE = 1;
    public static final int ONLINE = 2;
    public static final int WAITTIME_OFFINE = 3;
    public static final int LITION = 3;
    public static final int GET = 4;
    public static final int WORK = 4;


    @OnClick(R.id.doorbell_setting_firmware_upgrade_layout)
    void onClickFirWare() {
        // Re-reads the key set onResume uses: four plain keys for a non-PCN device, only OUT_S_PCN
        // for a PCN device, whose ring keys then follow through getDeviceDpsSuccess. Only the
        // outdoor row is put into the loading state.
        int traceId = BaseRequest.createTraceId();
        if (!DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(device_id))) {
            deviceDpsPresenter.getDeviceDps(traceId, device_id, new String[]{DpsModel.R_B_N.getType(), DpsModel.I_B_V.getType(), DpsModel.I_B_S.getType(), DpsModel.OUT_S.getType()});
        } else {
            deviceDpsPresenter.getDeviceDps(traceId, device_id, new String[]{DpsModel.OUT_S_PCN.getType()});
        }
        tinkleOutStatue.setStatusTextShow(tinkleOutStatue, 0);
    }

    @OnClick(R.id.doorbell_tinkle_out_reload)
    void onProduceReload() {
        // The four reload handlers send the same request and differ only in which row they reset
        // to state 0. The other rows still refresh when the reply arrives.
        int traceId = BaseRequest.createTraceId();
        if (!DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(device_id))) {
            deviceDpsPresenter.getDeviceDps(traceId, device_id, new String[]{DpsModel.R_B_N.getType(), DpsModel.I_B_V.getType(), DpsModel.I_B_S.getType(), DpsModel.OUT_S.getType()});
            Log.d(TAG, "onProduceReload() called");
        } else {
            deviceDpsPresenter.getDeviceDps(traceId, device_id, new String[]{DpsModel.OUT_S_PCN.getType()});
        }
        tinkleOutStatue.setStatusTextShow(tinkleOutStatue, 0);
    }

    @OnClick(R.id.toggle_power_reload)
    void onProduceTypeReload() {
        // Only the switch row shows loading, but the reply updates every row it carries.
        int traceId = BaseRequest.createTraceId();
        if (!DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(device_id))) {
            deviceDpsPresenter.getDeviceDps(traceId, device_id, new String[]{DpsModel.R_B_N.getType(), DpsModel.I_B_V.getType(), DpsModel.I_B_S.getType(), DpsModel.OUT_S.getType()});
        } else {
            deviceDpsPresenter.getDeviceDps(traceId, device_id, new String[]{DpsModel.OUT_S_PCN.getType()});
        }
        togglePowerStatue.setStatusSwitchShow(togglePowerStatue, 0);
    }

    @OnClick(R.id.doorbell_tinkle_volume_reload)
    void onFirmwareReload() {
        // Same re-read, with the volume row shown as loading.
        int traceId = BaseRequest.createTraceId();
        if (!DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(device_id))) {
            deviceDpsPresenter.getDeviceDps(traceId, device_id, new String[]{DpsModel.R_B_N.getType(), DpsModel.I_B_V.getType(), DpsModel.I_B_S.getType(), DpsModel.OUT_S.getType()});
        } else {
            deviceDpsPresenter.getDeviceDps(traceId, device_id, new String[]{DpsModel.OUT_S_PCN.getType()});
        }
        doorbellTinkleVolumeStatue.setStatusTextShow(doorbellTinkleVolumeStatue, 0);
    }


    @OnClick(R.id.velravik_socket_title_left_layout)
    void onBack() {
        finish();
    }

    @OnClick(R.id.doorbell_setting_tinkle_check_layout)
    void onTinkleCheck() {
        // Opens with mWhich preselected. Only a confirm sends anything, and radio changes inside
        // the dialog are ignored.
        IndoorRingSelectDialog.create(this)
                .setOnDialogCallback(new IndoorRingSelectDialog.OnDialogCallback() {
                    @Override
                    public void onEnsure(IndoorRingSelectDialog dialog, int which) {
                        dialog.dismiss();
                        // Dialog indices start at 0 and ring numbers at 1, so confirming index 1
                        // sends ring 2.
                        toSetIndoorRing(which + 1);
                    }

                    @Override
                    public void onRadioChosen(IndoorRingSelectDialog dialog, int which) {

                    }
                }).selectWhich(mWhich).show();
    }


    /**
     * 去设置室内铃声
     */
    private void toSetIndoorRing(int which) {
        // Sends the ring number to the presenter. The label and mWhich change only later, in
        // setIndoorRingSuccess.
        int chooseTingyin = which;
        deviceIndoorRingPresenter.setIndoorRingStatus(device_id, chooseTingyin);
    }

    @Override
    public void setIndoorRingSuccess(int ringIndex) {
        // A ring index of 0 or less leaves the selection and label as they were but still shows
        // the success toast. For example, ringIndex 2 gives mWhich 1 and the second-ring label.
        // Any index above 1 shows the second-ring label.
        if (ringIndex > 0) {
            mWhich = ringIndex - 1;
            insideTv.setText(mWhich == 0 ? R.string.doorbell_tinkle_inside_text : R.string.doorbell_tinkle_inside_two_text);
        }
        ToastUtil.showToast(this, R.string.set_success);
    }

    @Override
    public void setIndoorRingFail(String errorMsg) {
        // The selection and label are left unchanged, so they still show the last confirmed ring.
        ToastUtil.showToast(this, R.string.set_fail);
    }

    @Override
    public void getDevAccessorSuccess(String[] deviceList) {
        // Only the first accessory id is kept, app-wide. The log prints SHA-256 hashes of both
        // ids, not the ids themselves.
        if (deviceList != null && deviceList.length > 0) {

            Log.d("RingPreImp", "--主设备id = " + SHA256Util.getSHA256(device_id) + ";中继id =" + SHA256Util.getSHA256(deviceList[0]));
            // Storing the id does not fetch the chime keys. They are fetched when the next
            // OUT_S_PCN reply sees the id and posts WHAT_GET_CMD_PCN.
            VelravikApplication.get().setAccessoriesId(deviceList[0]);
        }
    }

    @Override
    public void getDevAccessorFailed(String message, int status) {
        Log.d(TAG, "--getDevAccessorFailed: info = " + message + ";status =" + status);
        // Only status 0 leads to a command; every other status is just logged.
        switch (status) {
            case 0:
                // 无子设备，应下发收绑指令
                Log.d(TAG, "--NOTIFY_BOND_RELAY = ");
                int traceId = BaseRequest.createTraceId();
                // Each request here takes a fresh trace id from BaseRequest, as every other
                // request in this class does.
                deviceDpsPresenter.setDeviceDps(traceId, device_id, DpsModel.NOTIFY_BOND_RELAY.getType(), 2, 0);
                break;
            default:
                break;
        }
    }


    /**
     * Entry point for other screens. The device id must be passed, because onCreate finishes the
     * activity when the extra is missing.
     */
    public static void startActivity(Context context, String device_id) {
        Intent intent = new Intent(context, DoorBellTinkleActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, device_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_bell_tinkle);
        ButterKnife.bind(this);
        titleTv.setText(R.string.doorbell_setting_set);
        // The status wrappers are built after ButterKnife.bind, because they take the bound views.
        togglePowerStatue = new StatusSwitch(togglePowerTvPro, togglePowerS, togglePowerTvReload);
        tinkleOutStatue = new StatusText(outTvPro, outTv, outTvReload);
        doorbellTinkleVolumeStatue = new StatusText(tinkleVolumeTvPro, tinkleVolumeTv, tinkleVolumeTvReload);
        tinkleInsideStatue = new StatusText(insideTvPro, insideTv, insideTvReload);
        // The slider is limited to 0 to 100 and stays disabled until a volume value is read, so no
        // volume can be sent before the current one is known.
        volSeekBar.setMax(100);
        volSeekBar.setEnabled(false);
        //检测是否有设备id传入值
        device_id = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        // With no id, the activity shows a toast and closes, and the presenters are never created.
        if (device_id == null) {
            ToastUtil.showToast(this, com.velravik.cloud.R.string.net_error_msg);
            finish();
        } else {
            mDevice = DeviceCache.getInstance().getDevice(device_id);
            // Three presenters are wrapped in the base class's autoCleared; the chime and
            // indoor-ring presenters are held directly.
            deviceDpsPresenter = autoCleared(new DeviceDpsPresenterImpl(this));
            deviceChimePresenter = new DeviceChimePresenterImpl(this);
            deviceIndoorRingPresenter = new DeviceIndoorRingPresenterImpl(this);
            listDevAccessoriesPresenter = autoCleared(new ListDevAccessoriesPresenterImpl(this));
            getDeviceOnlineTypePresenter = autoCleared(new GetDeviceOnlineTypePztImpl(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-PCN device needs one read of four keys. A PCN device first gets a
        // NOTIFY_UPLOAD_NET_DEV_RELAY write and then an OUT_S_PCN read; its ring keys come later,
        // from the accessory.
        if (!DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(device_id))) {
            int traceId = BaseRequest.createTraceId();
            deviceDpsPresenter.getDeviceDps(traceId, device_id, new String[]{DpsModel.R_B_N.getType(), DpsModel.I_B_V.getType(), DpsModel.I_B_S.getType(), DpsModel.OUT_S.getType()});
        } else {
            int traceId = BaseRequest.createTraceId();
            deviceDpsPresenter.setDeviceDps(traceId, device_id, DpsModel.NOTIFY_UPLOAD_NET_DEV_RELAY.getType(), 2, 0);
            traceId = BaseRequest.createTraceId();
            deviceDpsPresenter.getDeviceDps(traceId, device_id, new String[]{DpsModel.OUT_S_PCN.getType()});
            // The accessory id is cached app-wide in VelravikApplication rather than per device_id.
            // It is looked up only when nothing is cached.
            if (TextUtils.isEmpty(VelravikApplication.get().getAccessoriesId())) {
                // The lookup is posted through UIhandler after 20 ms rather than called directly,
                // and its reply arrives in getDevAccessorSuccess or getDevAccessorFailed.
                UIhandler.sendEmptyMessageDelayed(WHAT_GET_ACCESSOR_ID, 20L);
            }
        }
    }

    @Override
    public void getDeviceDpsSuccess(Map<String, GetDeviceDpsResponse.Dps> map) {
        // For PCN devices this callback serves two replies: the main device's OUT_S_PCN reply and
        // the accessory's reply with the three _PCN ring keys. The first branch returns early, so
        // the ring handling below runs only for a reply without OUT_S_PCN.
        if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(device_id))) {
            if (map.get(DpsModel.OUT_S_PCN.getType()) != null) {
                Log.d(TAG, "getDeviceDpsSuccess() OUT_S_PCN called with: map = [" + map + "]");
                // The value goes into both plans. A missing value puts the outdoor row in state 2
                // instead.
                Number number = (Number) map.get(DpsModel.OUT_S_PCN.getType()).value;
                if (number != null) {
                    int out_s = number.intValue();
                    chimePlanP.setOut_music(out_s);
                    chimePlan.setOut_music(out_s);
                    Log.e(TAG, "getDeviceDpsSuccess: OUT_S_PCN value ok = " + out_s);
                    tinkleOutStatue.setStatusTextShow(tinkleOutStatue, 1);
                } else {
                    Log.e(TAG, "getDeviceDpsSuccess: OUT_S_PCN value is null");
                    tinkleOutStatue.setStatusTextShow(tinkleOutStatue, 2);
                }
                Log.d(TAG, "getDeviceDpsSuccess: VelravikApplication.get().getAccessoriesId()=" + VelravikApplication.get().getAccessoriesId());
                // With no accessory id, the ring, switch and volume rows cannot load yet, so a
                // lookup is posted and those rows go to state 2. With an id, WHAT_GET_CMD_PCN runs
                // 10 ms later and reads the ring keys from the accessory.
                if (TextUtils.isEmpty(VelravikApplication.get().getAccessoriesId())) {
                    if (TextUtils.isEmpty(VelravikApplication.get().getAccessoriesId())) {
                        UIhandler.sendEmptyMessageDelayed(WHAT_GET_ACCESSOR_ID, 20L);
                    }
                    tinkleInsideStatue.setStatusTextShow(tinkleInsideStatue, 2);
                    togglePowerStatue.setStatusSwitchShow(togglePowerStatue, 2);
                    doorbellTinkleVolumeStatue.setStatusTextShow(doorbellTinkleVolumeStatue, 2);
                } else {
                    UIhandler.sendEmptyMessageDelayed(WHAT_GET_CMD_PCN, 10L);
                }
                return;
            }
            /*铃声*/
            if ((map.get(DpsModel.R_B_N_PCN.getType())) != null) {
                // Ring values map as follows: 1 gives mWhich 0 and the first label, 2 gives mWhich
                // 1 and the second label, and 8 shows the outdoor label while keeping mWhich. Any
                // other value changes neither the label nor mWhich.
                int timmerSet = ((Number) map.get(DpsModel.R_B_N_PCN.getType()).value).intValue();
                chimePlanP.setMusic(timmerSet);
                chimePlan.setMusic(timmerSet);
                switch (timmerSet) {
                    case 1:
                        mWhich = 0;
                        insideTv.setText(R.string.doorbell_tinkle_inside_text);
                        break;
                    case 2:
                        mWhich = 1;
                        insideTv.setText(R.string.doorbell_tinkle_inside_two_text);
                        break;
                    case 8:
                        insideTv.setText(R.string.doorbell_tinkle_out_text);
                        break;
                }
                tinkleInsideStatue.setStatusTextShow(tinkleInsideStatue, 1);
            } else {
                tinkleInsideStatue.setStatusTextShow(tinkleInsideStatue, 2);
            }
            /*音量*/
            if ((map.get(DpsModel.I_B_V_PCN.getType())) != null) {
                int doorbellVolume = ((Number) map.get(DpsModel.I_B_V_PCN.getType()).value).intValue();
                chimePlanP.setVol(doorbellVolume);
                chimePlan.setVol(doorbellVolume);
                doorbellTinkleVolumeStatue.setStatusTextShow(doorbellTinkleVolumeStatue, 1);
                // SeekBar clamps progress to its 0 to 100 range, so a larger value shows as full.
                volSeekBar.setProgress(doorbellVolume);
                volSeekBar.setEnabled(true);
            } else {
                volSeekBar.setEnabled(false);
                doorbellTinkleVolumeStatue.setStatusTextShow(doorbellTinkleVolumeStatue, 2);
            }
            /*状态*/
            togglePowerS.setOnCheckedChangeListener(null);
            // The listener was cleared just above, so the setChecked calls below send no write. It
            // is reattached only when the status key is present; otherwise toggling the switch
            // sends nothing.
            if ((map.get(DpsModel.I_B_S_PCN.getType()) != null)) {
                int timmerStatus = ((Number) map.get(DpsModel.I_B_S_PCN.getType()).value).intValue();
                chimePlanP.setStatus(timmerStatus);
                chimePlan.setStatus(timmerStatus);
                togglePowerStatue.setStatusSwitchShow(togglePowerStatue, 1);
                // A checked switch stands for status 0: it hides the slider and dims the volume
                // button row to 0.3 alpha.
                if (0 == timmerStatus) {//关闭
                    togglePowerS.setChecked(true);
                    volSeekBarLayout.setVisibility(View.GONE);
                    rlTinkleVolumeBtnLayout.setAlpha(0.3f);
                } else {
                    togglePowerS.setChecked(false);
                    volSeekBarLayout.setVisibility(View.VISIBLE);
                    rlTinkleVolumeBtnLayout.setAlpha(1.0f);
                }
                togglePowerS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // The pending status is taken from the switch alone: checked sends 0 and
                        // unchecked sends 1, whatever value was read.
                        if (isChecked) {
                            volSeekBarLayout.setVisibility(View.GONE);
                            chimePlan.setStatus(0);
                            rlTinkleVolumeBtnLayout.setAlpha(0.3f);
                        } else {
                            volSeekBarLayout.setVisibility(View.VISIBLE);
                            chimePlan.setStatus(1);
                            rlTinkleVolumeBtnLayout.setAlpha(1.0f);
                        }
                        setDeviceChimeStatus();
                    }
                });
            } else {
                togglePowerStatue.setStatusSwitchShow(togglePowerStatue, 2);
            }
        } else {
            /*铃声*/
            if ((map.get(DpsModel.R_B_N.getType())) != null) {
                // Mirrors the PCN branch, using the plain keys read from the main device itself.
                int timmerSet = ((Number) map.get(DpsModel.R_B_N.getType()).value).intValue();
                chimePlanP.setMusic(timmerSet);
                chimePlan.setMusic(timmerSet);
                switch (timmerSet) {
                    case 1:
                        mWhich = 0;
                        insideTv.setText(R.string.doorbell_tinkle_inside_text);
                        break;
                    case 2:
                        mWhich = 1;
                        insideTv.setText(R.string.doorbell_tinkle_inside_two_text);
                        break;
                    case 8:
                        insideTv.setText(R.string.doorbell_tinkle_out_text);
                        break;
                }
                tinkleInsideStatue.setStatusTextShow(tinkleInsideStatue, 1);
            } else {
                tinkleInsideStatue.setStatusTextShow(tinkleInsideStatue, 2);
            }
            // The outdoor row is marked 1 in every case. out_music is stored only when a value is
            // present.
            if ((map.get(DpsModel.OUT_S.getType())) != null) {
                if (map.get(DpsModel.OUT_S.getType()).value == null){
                    tinkleOutStatue.setStatusTextShow(tinkleOutStatue, 1);
                } else {
                    int out_s = ((Number) map.get(DpsModel.OUT_S.getType()).value).intValue();
                    chimePlanP.setOut_music(out_s);
                    chimePlan.setOut_music(out_s);
                    tinkleOutStatue.setStatusTextShow(tinkleOutStatue, 1);
                }
            } else {
                tinkleOutStatue.setStatusTextShow(tinkleOutStatue, 1);
            }
            /*音量*/
            if ((map.get(DpsModel.I_B_V.getType())) != null) {
                int doorbellVolume = ((Number) map.get(DpsModel.I_B_V.getType()).value).intValue();
                chimePlanP.setVol(doorbellVolume);
                chimePlan.setVol(doorbellVolume);
                doorbellTinkleVolumeStatue.setStatusTextShow(doorbellTinkleVolumeStatue, 1);
                volSeekBar.setProgress(doorbellVolume);
                volSeekBar.setEnabled(true);
            } else {
                volSeekBar.setEnabled(false);
                doorbellTinkleVolumeStatue.setStatusTextShow(doorbellTinkleVolumeStatue, 2);
            }
            /*状态*/
            togglePowerS.setOnCheckedChangeListener(null);
            // Same switch handling as the PCN branch, including keeping the listener off when the
            // key is absent.
            if ((map.get(DpsModel.I_B_S.getType()) != null)) {
                int timmerStatus = ((Number) map.get(DpsModel.I_B_S.getType()).value).intValue();
                chimePlanP.setStatus(timmerStatus);
                chimePlan.setStatus(timmerStatus);
                togglePowerStatue.setStatusSwitchShow(togglePowerStatue, 1);
                if (0 == timmerStatus) {//关闭
                    togglePowerS.setChecked(true);
                    volSeekBarLayout.setVisibility(View.GONE);
                    rlTinkleVolumeBtnLayout.setAlpha(0.3f);
                } else {
                    togglePowerS.setChecked(false);
                    volSeekBarLayout.setVisibility(View.VISIBLE);
                    rlTinkleVolumeBtnLayout.setAlpha(1.0f);
                }
                togglePowerS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            volSeekBarLayout.setVisibility(View.GONE);
                            chimePlan.setStatus(0);
                            rlTinkleVolumeBtnLayout.setAlpha(0.3f);
                        } else {
                            volSeekBarLayout.setVisibility(View.VISIBLE);
                            chimePlan.setStatus(1);
                            rlTinkleVolumeBtnLayout.setAlpha(1.0f);
                        }
                        setDeviceChimeStatus();
                    }
                });
            } else {
                togglePowerStatue.setStatusSwitchShow(togglePowerStatue, 2);
            }
        }
        // A new listener replaces the old one on every reply. Volume is sent only when the finger
        // lifts, so one drag gives one write.
        volSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                chimePlan.setVol(progress);
                setDeviceChimeVol();
            }
        });
    }

    public void setDeviceChimeVol() {
        // Marks the write as a volume change, for the failure toast.
        isSetStatus = false;
        deviceChimePresenter.setChimeVol(device_id, chimePlan.getVol());
    }

    public void setDeviceChimeStatus() {
        // Returns early while setDeviceChimeFail restores the switch, so a rollback never sends
        // its own write.
        if (istogglePowerCustom) {
            return;
        }
        isSetStatus = true;
        deviceChimePresenter.setChimeStatus(device_id, chimePlan.getStatus());
    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int seq, Map<String, GetDeviceDpsResponse.Dps> map) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int seq, String message) {

    }

    @Override
    public void getDeviceDpsFail(String message) {
        // Any failed read, including the accessory read, sets all four rows to state 2.
        tinkleOutStatue.setStatusTextShow(tinkleOutStatue, 2);
        tinkleInsideStatue.setStatusTextShow(tinkleInsideStatue, 2);
        togglePowerStatue.setStatusSwitchShow(togglePowerStatue, 2);
        doorbellTinkleVolumeStatue.setStatusTextShow(doorbellTinkleVolumeStatue, 2);
    }

    @Override
    public void setDeviceDpsSuccess(int httpCode) {

    }

    @Override
    public void setDeviceDpsFail(String message) {

    }

    @Override
    public void getDeviceChimeSuccess(int retCode) {

    }

    @Override
    public void getDeviceChimeFail(String message) {

    }

    @Override
    public void setDeviceChimeSuccess(int retCode) {
        // Only volume and status are copied; music and out_music in chimePlanP change only on
        // reads.
        chimePlanP.setVol(chimePlan.getVol());
        chimePlanP.setStatus(chimePlan.getStatus());
    }

    @Override
    public void setDeviceChimeFail(String message) {
        // The UI is restored from chimePlanP, while chimePlan keeps the rejected values until the
        // next read or edit.
        volSeekBar.setProgress(chimePlanP.getVol());
        // The flag brackets setChecked so the switch listener skips its write.
        istogglePowerCustom = true;
        if (chimePlanP.getStatus() == 0) {//关闭
            togglePowerS.setChecked(true);
            volSeekBarLayout.setVisibility(View.GONE);
            rlTinkleVolumeBtnLayout.setAlpha(0.3f);
        } else {
            togglePowerS.setChecked(false);
            volSeekBarLayout.setVisibility(View.VISIBLE);
            rlTinkleVolumeBtnLayout.setAlpha(1.0f);
        }
        istogglePowerCustom = false;
        // The label follows the last write type: a failed volume write shows the volume label
        // followed by the set-fail text. The offline handler case also calls this method, with
        // "error", and gets the same label logic.
        ToastUtil.showToast(this, getString(isSetStatus ? R.string.indoor_ringtone_mode : R.string.doorbell_tinkle_volume) + getString(R.string.set_fail));
    }

    @Override
    public void onGetDeviceOnlineTypeFirstSuccess(OnlineType result) {

    }

    int waiTime = 0;


    @Override
    public void onGetDeviceOnlineTypeSuccess(OnlineType onlineType) {
        // SUSPEND sends the current waiTime as the message code, which steps the retry. OTHER and
        // OFFLINE are both handled as offline.
        switch (onlineType) {
            case SUSPEND://挂起时候要再次请求
                // Trace: waiTime 0 sends message 0, which sets waiTime 1 and queries after 1 s. A
                // second SUSPEND sends 1, which sets waiTime 2 and queries again. A third SUSPEND
                // sends 2, which the handler treats as ONLINE and resets to 0 with no further
                // query.
                UIhandler.sendEmptyMessage(waiTime);
                break;
            case OTHER:
            case OFFLINE://离线不再请求
                UIhandler.sendEmptyMessage(WAITTIME_OFFINE);
                break;
            case ONLINE://在线
                UIhandler.sendEmptyMessage(ONLINE);
                break;
            default:
                break;
        }
    }
    /**
     * The no-argument Handler uses the Looper of the thread that builds the activity, so messages
     * run on that thread.
     */
    Handler UIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WAITTIME_INIT:
                    waiTime = WAITTIME_ONE;
                    sendEmptyMessageDelayed(GET, 1000);
                    break;
                case WAITTIME_ONE:
                    waiTime = 2;
                    sendEmptyMessageDelayed(GET, 1000);
                    break;
                case ONLINE://在线
                    waiTime = WAITTIME_INIT;
                    break;
                case WAITTIME_OFFINE://离线不再请求
                    waiTime = WAITTIME_INIT;
                    // Uses the application context for the toast, then rolls the switch and slider
                    // back as a failed write.
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.device_is_offline);
                    setDeviceChimeFail("error");
                    break;
                case WHAT_GET_ACCESSOR_ID:
                    //获取中继设备
                    listDevAccessoriesPresenter.getAccessoriesListId(device_id);
                    break;
                case WHAT_GET_CMD_PCN:
                    // The id is read when the message is handled, not when it was posted; if it is
                    // empty by then, nothing is sent. This read targets the accessory id, not
                    // device_id.
                    String associateDevId = VelravikApplication.get().getAccessoriesId();
                    Log.d("TinkleActivity", "WHAT_GET_CMD_PCN，accessoriesId = " + associateDevId);
                    if (!TextUtils.isEmpty(associateDevId)) {
                        int traceId = BaseRequest.createTraceId();
                        deviceDpsPresenter.getDeviceDps(traceId, associateDevId, new String[]{DpsModel.R_B_N_PCN.getType(), DpsModel.I_B_V_PCN.getType(), DpsModel.I_B_S_PCN.getType()});
                    }
                    break;
                case GET:
                    // The reply comes back through onGetDeviceOnlineTypeSuccess, which can post
                    // the next step.
                    getDeviceOnlineTypePresenter.getDeviceOnlineType(device_id);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message, so delayed lookups, reads and retries do not run after
        // destroy.
        UIhandler.removeCallbacksAndMessages(null);
    }
}
