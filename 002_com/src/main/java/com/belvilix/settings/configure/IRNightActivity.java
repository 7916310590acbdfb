/*
 * Screen for a device's infrared night mode (auto, on, off) and its LED switch, each painted from
 * what the device reports and changed by user taps. Creation reads the LED data points through the
 * dps presenter and the IR mode through the IR presenter, and their callbacks paint the three
 * check images and the switch. An IR tap paints the chosen row at once and sends the set, either
 * as a data point write on devices that DeviceHelper.isDbPcnDevice accepts or through the IR
 * presenter. A failed set repaints the mode held in value. The switch listener is detached around
 * each programmatic setChecked, or skipped once through isLedCustom, so only user toggles send an
 * LED set.
 */
package com.belvilix.settings.configure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.player.presenter.GetDeviceOnlineTypePresenter;
import com.belvilix.player.presenter.impl.GetDeviceOnlineTypePztImpl;
import com.belvilix.player.view.GetDeviceOnlineTypeView;
import com.belvilix.settings.configure.model.IRNightMode;
import com.belvilix.settings.configure.presenter.IRNightPresenterImpl;
import com.belvilix.settings.configure.presenter.LedPresenter;
import com.belvilix.settings.configure.presenter.LedPresenterImpl;
import com.belvilix.settings.configure.view.IRNightView;
import com.belvilix.settings.configure.view.Ledview;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.settings.presenter.DeviceDpsPresenterImpl;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.widget.StatusSwitch;

import java.util.Map;

/**
 * Results arrive through four view interfaces: IR mode callbacks, LED set callbacks, data point
 * get/set callbacks and online state callbacks.
 */
public class IRNightActivity extends DoorBellBaseActivity implements IRNightView,
        Ledview, DeviceDpsView, GetDeviceOnlineTypeView {
    @BindView(R.id.img_ir_off_right)
    ImageView imgOff;
    @BindView(R.id.img_ir_on_right)
    ImageView imgOn;
    @BindView(R.id.img_ir_auto_right)
    ImageView imgAuto;
    @BindView(R.id.toggle_power_saving_mode)
    Switch ledbtn;
    @BindView(R.id.progress_toggle_power_saving_mode)
    ProgressBar progressLED;
    @BindView(R.id.dev_carema_led)
    TextView txtLedReload;
    /**
     * Wraps progressLED, ledbtn and txtLedReload; this class passes status 0 when a read starts, 1
     * when a value was read and 2 when the read failed or lacked the value.
     */
    StatusSwitch ledStatusSwitch;
    private IRNightPresenterImpl irNightPresenter;
    private Device mDevice;
    private IRNightMode irNightMode;
    private LedPresenter ledPresenter;
    private DeviceDpsPresenter deviceDpsPresenter;
    private int irState;
    private String deviceId;
    private GetDeviceOnlineTypePresenter getDeviceOnlineTypePresenter;
    /**
     * Set to true just before a programmatic setChecked that must not send a set; the listener
     * clears it and returns on the next change.
     */
    private boolean isLedCustom = false;
    public static final int WAITTIME_INIT = 0;
    public static final int WAITTIME_ONE = 1;
    public static final int ONLINE = 2;
    public static final int WAITTIME_OFFINE = 3;
    public static final int LEDSTATUS = 4;
    public static final int GET = 4;

    public final static int IRSTATUS = 3;
    int value =0 ;
    int setType;
    /**
     * Sent as the handler message on each SUSPEND answer, and stepped by the handler from 0 to 1
     * to 2; 2 equals ONLINE, which resets it to 0.
     */
    int waiTime = 0;
    /**
     * Data point value written for the IR mode on isDbPcnDevice devices; setDeviceDpsSuccess
     * copies it into value.
     */
    int status;
    boolean isLedChecked;

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        finish();
    }

    /**
     * Passes the device id and an IR state as extras; onCreate uses the id to look the device up
     * in DeviceCache.
     */
    public static void startActivity(Context context, String deviceId, int irState) {
        Intent intent = new Intent(context, IRNightActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("irState", irState);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_irnight);
        ButterKnife.bind(this);
        deviceId = getIntent().getStringExtra("deviceId");
        mDevice = DeviceCache.getInstance().getDevice(deviceId);
        irState = getIntent().getIntExtra("irState", 0);
        ledStatusSwitch = new StatusSwitch(progressLED, ledbtn, txtLedReload);
        ledPresenter = new LedPresenterImpl(this);
        irNightPresenter = new IRNightPresenterImpl(this);
        deviceDpsPresenter = autoCleared(new DeviceDpsPresenterImpl(this));
        getDeviceOnlineTypePresenter = autoCleared(new GetDeviceOnlineTypePztImpl(this));
        // The LED row starts in status 0 and its read is sent. No switch listener is attached yet,
        // so toggling sends nothing until that read has answered.
        onClickCaremaLed();
        irNightPresenter.getIRState(deviceId);
    }

    /**
     * 自动
     */
    @OnClick(R.id.ir_auto_Layout)
    void onClickAuto() {
        // Sends the set and repaints right away, before any answer; only a failure callback moves
        // the images back.
        toSetIrStatus(IRNightMode.AUTO);
        setIRstate(IRNightMode.AUTO);
    }

    /**
     * open
     */
    @OnClick(R.id.ir_on_Layout)
    void onClickOn() {
        toSetIrStatus(IRNightMode.ON);
        setIRstate(IRNightMode.ON);
    }

    /**
     * off
     */
    @OnClick(R.id.ir_off_Layout)
    void onClickOff() {
        toSetIrStatus(IRNightMode.OFF);
        setIRstate(IRNightMode.OFF);
    }

    /**
     * 主动获取
     */
    @OnClick(R.id.dev_carema_led)
    void onClickCaremaLed() {
        // Status 0 before the read; the switch keeps its current checked value until
        // getDeviceDpsSuccess arrives.
        ledStatusSwitch.setStatusSwitchShow(ledStatusSwitch, 0);
        // isDbPcnDevice devices use the _PCN data point codes; both branches ask for two codes,
        // but getDeviceDpsSuccess reads only the LED one.
        if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            deviceDpsPresenter.getDeviceDps(123654, deviceId, new String[]{DpsModel.N_E_PCN.getType(),
                    DpsModel.BTN_LED_PCN.getType()});
        } else {
            deviceDpsPresenter.getDeviceDps(123654, deviceId, new String[]{DpsModel.N_E.getType(),
                    DpsModel.BTN_LED.getType()});
        }
    }

    /**
     * 设置IR状态
     */
    private void toSetIrStatus(IRNightMode irNightMode) {
        setType = IRSTATUS;
        this.irNightMode = irNightMode;
        // A mode whose intVal is 0 writes 0, and any other mode writes 1.
        if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            if (this.irNightMode.intVal() != 0){
                status = 1;
            }else {
                status = 0;
            }
            int requestId = BaseRequest.createTraceId();
            deviceDpsPresenter.setDeviceDps(requestId, deviceId, DpsModel.D_L_S_PCN.getType(),2, status);
        } else {
            // Other devices send the whole mode through the IR presenter instead of a data point
            // write.
            irNightPresenter.setIRState(deviceId, this.irNightMode);
        }
    }

    @Override
    public void onGetIRState(IRNightMode irNightMode) {
        // value holds the last mode the device reported, or the status it accepted (AUTO is stored
        // as 1). The set-failure path restores it.
        value = irNightMode.intVal();
        setIRstate(irNightMode);
    }


    /**
     * Lights exactly one of the three images for AUTO, OFF or ON; any other mode, null included,
     * turns all three off.
     */
    private void setIRstate(IRNightMode irNightMode) {
        if (irNightMode == IRNightMode.AUTO) {
            imgAuto.setImageResource(R.drawable.ic_seitch_on);
            imgOff.setImageResource(R.drawable.ic_seitch_off);
            imgOn.setImageResource(R.drawable.ic_seitch_off);
        } else if (irNightMode == IRNightMode.OFF) {
            imgAuto.setImageResource(R.drawable.ic_seitch_off);
            imgOff.setImageResource(R.drawable.ic_seitch_on);
            imgOn.setImageResource(R.drawable.ic_seitch_off);
        } else if (irNightMode == IRNightMode.ON) {
            imgAuto.setImageResource(R.drawable.ic_seitch_off);
            imgOff.setImageResource(R.drawable.ic_seitch_off);
            imgOn.setImageResource(R.drawable.ic_seitch_on);
        } else {
            imgAuto.setImageResource(R.drawable.ic_seitch_off);
            imgOff.setImageResource(R.drawable.ic_seitch_off);
            imgOn.setImageResource(R.drawable.ic_seitch_off);
        }
    }

    /**
     * Reattached after every programmatic setChecked, so a user toggle sends a set and the single
     * change flagged by isLedCustom is dropped.
     */
    public void setLedListener() {
        ledbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isLedCustom) {
                    isLedCustom = false;
                    return;
                }
                toSetLedStatus(isChecked);
            }
        });
    }

    /**
     * Sends 1 for checked and 0 for unchecked; the switch already shows the new value, and
     * onLedError flips it back if the set fails.
     */
    private void toSetLedStatus(boolean isChecked) {
        isLedChecked = isChecked;
        setType = LEDSTATUS;
        ledPresenter.setLedStatus(deviceId, isChecked ? 1 : 0);
    }


    @Override
    public void onGetLedStatus(int state) {

    }

    /**
     * Shows the state the device accepted, where 1 means checked, with the listener detached so
     * this change sends no further set.
     */
    @Override
    public void onSetLedStatus(int state) {
        ledbtn.setOnCheckedChangeListener(null);
        ledbtn.setChecked(state == 1);
        setLedListener();
    }

    @Override
    public void onLedError(String errorMsg) {
        // Messages containing Get come from reads and are ignored here; a set error whose text
        // contains 3001 gets the timeout toast, and any other set error gets the generic failure
        // toast.
        if (!errorMsg.contains("Get")) {
            // revert the switch without triggering another set request
            isLedCustom = true;
            ledbtn.setChecked(!ledbtn.isChecked());
            if (errorMsg.contains("3001")) {
                ToastUtil.showToast(this, getResources().getString(R.string.net_time_out_failed));
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.set_fail));
            }
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Messages without get are set failures, which repaint the last known mode in value; read
        // failures repaint the mode for 0.
        if (!errorMsg.contains("get")) {
            ToastUtil.showToast(this, getResources().getString(R.string.set_fail));
            setIRstate(IRNightMode.getIRNightMode(value));
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.network_error0));
            setIRstate(IRNightMode.getIRNightMode(0));
        }
    }

    @Override
    public void onGetDeviceOnlineTypeSuccess(OnlineType onlineType) {
        // Only ONLINE, SUSPEND, OFFLINE and OTHER are turned into handler messages; SUSPEND sends
        // the current waiTime, so repeated suspend answers step through the retries.
        switch (onlineType) {
            case ONLINE:
                UIhandler.sendEmptyMessage(ONLINE);
                break;
            case SUSPEND:
                UIhandler.sendEmptyMessage(waiTime);
                break;
            case OFFLINE:
            case OTHER:
                UIhandler.sendEmptyMessage(WAITTIME_OFFINE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int statusCode, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int statusCode, String msg) {

    }

    @Override
    public void getDeviceDpsSuccess(Map<String, GetDeviceDpsResponse.Dps> dpsMap) {
        // The LED value is cast through Number so any numeric boxing works, and 1 means on; a
        // missing entry still attaches the listener and shows status 2.
        if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            if (dpsMap.get(DpsModel.BTN_LED_PCN.getType()) != null) {
                int Status = ((Number) dpsMap.get(DpsModel.BTN_LED_PCN.getType()).value).intValue();
                ledStatusSwitch.setStatusSwitchShow(ledStatusSwitch, 1);
                // The listener is removed so the value read from the device is not sent back as a
                // set, then attached for the first time or again.
                ledbtn.setOnCheckedChangeListener(null);
                ledbtn.setChecked(Status == 1 ? true : false);
                setLedListener();
            }else {
                setLedListener();
                ledStatusSwitch.setStatusSwitchShow(ledStatusSwitch, 2);}
        } else {
            if (dpsMap.get(DpsModel.BTN_LED.getType()) != null) {
                int Status = ((Number) dpsMap.get(DpsModel.BTN_LED.getType()).value).intValue();
                ledStatusSwitch.setStatusSwitchShow(ledStatusSwitch, 1);
                ledbtn.setOnCheckedChangeListener(null);
                ledbtn.setChecked(Status == 1 ? true : false);
                setLedListener();
            }else {
                setLedListener();
                ledStatusSwitch.setStatusSwitchShow(ledStatusSwitch, 2);}

        }

    }
    @Override
    public void getDeviceDpsFail(String message) {
        // A toast is shown and the LED row goes to status 2 with the listener attached.
        ToastUtil.showToast(getApplicationContext(), R.string.network_error0);
        setLedListener();
        ledStatusSwitch.setStatusSwitchShow(ledStatusSwitch, 2);
    }

    @Override
    public void setDeviceDpsSuccess(int resultCode) {
        // Stores the 0 or 1 written by toSetIrStatus in value, so a later failed set repaints the
        // mode for that number.
        onSetTRState(status);
    }

    @Override
    public void setDeviceDpsFail(String message) {
        // The text "set" contains no "get", so onError takes its set-failure branch.
        onError("set");
    }

    @Override
    public void onGetDeviceOnlineTypeFirstSuccess(OnlineType onlineType) {

    }


    @Override
    public void onSetTRState(int status) {
        value = status;
    }

    /**
     * Message 0 sets waiTime to 1 and queues GET after one second, 1 sets it to 2 and queues GET
     * again, while ONLINE and the offline message reset it to 0; GET asks the presenter for the
     * online type. Three SUSPEND answers in a row send 0, 1 and then 2, so the third one stops the
     * retries.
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
                case ONLINE:
                    waiTime = WAITTIME_INIT;
                    break;
                case WAITTIME_OFFINE:
                    waiTime = WAITTIME_INIT;
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.device_is_offline);
                    break;
                case GET:
                    getDeviceOnlineTypePresenter.getDeviceOnlineType(deviceId);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued retries so that no GET reaches the presenter after the screen is gone.
        UIhandler.removeCallbacksAndMessages(null);
    }
}
