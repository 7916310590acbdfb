/*
 * Guard-settings screen for one device. onCreate reads the device id from the launch intent,
 * builds the presenters and three StatusSwitch groups, and requests the message-push status, the
 * tamper-alarm data point and the face-recognition status. The view callbacks here set each
 * switch's checked state with its listener detached, then attach a listener that sends user
 * toggles back to a presenter. A failed set flips the switch back, and a one-shot flag makes the
 * listener skip that programmatic change. Online-type polling runs through UIhandler, where
 * waiTime counts suspended replies.
 */
package com.belvilix.settings.ai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.player.presenter.GetDeviceOnlineTypePresenter;
import com.belvilix.player.presenter.impl.GetDeviceOnlineTypePztImpl;
import com.belvilix.player.view.GetDeviceOnlineTypeView;
import com.belvilix.settings.hqfrs.HqFrsView;
import com.belvilix.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.presenter.AiDeviceLitionPresenter;
import com.belvilix.settings.presenter.AiDeviceLitionPresenterImpl;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.settings.presenter.DeviceDpsPresenterImpl;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.AiDeviceLitionView;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.widget.StatusSwitch;
import com.huawei.smarthome.plugin.communicate.ICallback;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

import java.util.List;
import java.util.Map;

/**
 * Implements five view interfaces so each presenter calls back into this one activity; the
 * SmarthomeManager2 failure path reposts its view work with runOnUiThread before touching any
 * view.
 */
@Deprecated
public class AiSettingActivity extends DoorBellBaseActivity implements DeviceDpsView, HqFrsView, GetDeviceOnlineTypeView, AiDeviceLitionView, IAiprotocolView {
    private static final String TAG = "AiSettingActivity";

    /**
     * The handler switches on the number alone, so a message sent as LITION or IRSTATUS (both 3)
     * runs the WAITTIME_OFFINE branch, and LEDSTATUS (4) runs the GET branch.
     */
    public static final int WAITTIME_INIT = 0;
    public static final int WAITTIME_ONE = 1;
    public static final int WAITTIME_OFFINE = 3;
    public static final int ONLINE = 2;
    public static final int LITION = 3;
    public static final int IRSTATUS = 3;
    public static final int LEDSTATUS = 4;
    public static final int GET = 4;


    @BindView(R.id.msg_push_progress)
    ProgressBar MsgProgress;
    @BindView(R.id.msg_push_recognize)
    Switch MsgRecognizeToggle;
    @BindView(R.id.msg_push_reload)
    TextView MsgReload;

    /**
     * Not bound by ButterKnife: onCreate builds it from MsgProgress, MsgRecognizeToggle and
     * MsgReload, so it is null until onCreate runs, like tamperAlarmStatue and faceStatue.
     */
    StatusSwitch MsgStatusSwitch;
    @BindView(R.id.velravik_socket_title_text)
    TextView title;
    @BindView(R.id.progress_tamper_alarm)
    ProgressBar tamperCloud;
    @BindView(R.id.tamper_alarm_switch)
    Switch tamperSwitch;
    StatusSwitch tamperAlarmStatue;
    @BindView(R.id.tamper_alarm_reload)
    TextView tamperReload;

    @BindView(R.id.progress_toggle_face_mode)
    ProgressBar faceProgressBar;
    @BindView(R.id.toggle_face_mode)
    Switch faceSwitch;
    StatusSwitch faceStatue;
    @BindView(R.id.dev_carema_face)
    TextView faceReload;


    private HQfrsPresenterImpl mHqfrsPresenter;
    private DeviceDpsPresenter deviceDpsPresenter;
    private Device mDevice;
    private String deviceId;
    private AiDeviceLitionPresenter deviceLitionPresenter;
    private GetDeviceOnlineTypePresenter getDeviceOnlineTypePresenter;
    /**
     * Chooses which message code a SUSPEND reply sends; starts at WAITTIME_INIT, and both the
     * ONLINE and offline branches reset it to WAITTIME_INIT.
     */
    int waiTime = WAITTIME_INIT;
    /**
     * Written as LITION by setDeviceLitionStatus and read only by the switch in the ONLINE branch.
     */
    int setType;
    /**
     * Polls the online type: each GET asks the presenter, and onGetDeviceOnlineTypeSuccess posts
     * the next code from the reply. Trace for repeated SUSPEND replies: waiTime 0 sends
     * WAITTIME_INIT, which sets 1 and posts GET after 1000 ms; the next reply sends 1, which sets
     * 2 and posts GET again; the third sends 2, which is ONLINE, so waiTime returns to 0 and no
     * further GET is posted.
     */
    Handler UIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WAITTIME_INIT:
                    waiTime = WAITTIME_ONE;
                    sendEmptyMessageDelayed(GET, 1000L);
                    break;
                case WAITTIME_ONE:
                    waiTime = 2;
                    sendEmptyMessageDelayed(GET, 1000L);
                    break;
                case ONLINE:
                    waiTime = WAITTIME_INIT;
                    switch (setType) {
                    }
                    break;
                case GET:
                    getDeviceOnlineTypePresenter.getDeviceOnlineType(deviceId);
                    break;
                // Offline or OTHER reply: the counter is reset and the user is told the device is
                // offline; polling stops here.
                case WAITTIME_OFFINE:
                    waiTime = WAITTIME_INIT;
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.device_is_offline);
                    break;
            }
        }
    };
    /**
     * Created directly, not wrapped in autoCleared like the three presenters built beside it.
     */
    private AiProtocalPresenter aiProtocalPresenter;

    @OnClick(R.id.mobile_humanoid_detection)
    void onClickMove() {
        // Passes the same deviceId on to PhysicsMoveActivity.
        PhysicsMoveActivity.startActivity(this, deviceId);
    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.dev_carema_face)
    void onClickFace() {
        // Retry for face recognition: shows state 0 while the status is fetched again, then
        // showHqfrsStatus or showError sets the final state.
        faceStatue.setStatusSwitchShow(faceStatue, 0);
        mHqfrsPresenter.getHQfrsStatus(deviceId);
    }

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, AiSettingActivity.class);
        // onCreate reads the id back under this same "deviceId" key.
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_setting);
        // Must run before title and the StatusSwitch constructors below are used, because the
        // bound view fields are null until then.
        ButterKnife.bind(this);
        deviceId = getIntent().getStringExtra("deviceId");
        mDevice = DeviceCache.getInstance().getDevice(deviceId);
        title.setText(R.string.guarding_the_set);
        deviceDpsPresenter = autoCleared(new DeviceDpsPresenterImpl(this));
        getDeviceOnlineTypePresenter = autoCleared(new GetDeviceOnlineTypePztImpl(this));
        mHqfrsPresenter = autoCleared(new HQfrsPresenterImpl(this));
        // Kept in a plain field; it answers through the IAiprotocolView methods this class
        // implements.
        aiProtocalPresenter = new AiProtocalPresenter(this);

        // StatusSwitch states used on this screen: 0 while a request is pending, 1 after a good
        // reply, 2 after a failure (the reload state).
        MsgStatusSwitch = new StatusSwitch(MsgProgress, MsgRecognizeToggle, MsgReload);
        tamperAlarmStatue = new StatusSwitch(tamperCloud, tamperSwitch, tamperReload);
        faceStatue = new StatusSwitch(faceProgressBar, faceSwitch, faceReload);

        deviceLitionPresenter = new AiDeviceLitionPresenterImpl(this);
        aiProtocalPresenter.getMsgpushstatus();

        int traceId = BaseRequest.createTraceId();
        // The tamper data-point key depends on the device kind: PCN devices use A_R_A_S_PCN_DEV,
        // others A_R_A_S. getDeviceDpsSuccess picks the same key again to read the reply.
        if (DeviceHelper.isDbPcnDevice(mDevice)) {
            deviceDpsPresenter.getDeviceDps(traceId, deviceId, new String[]{DpsModel.A_R_A_S_PCN_DEV.getType()});
        } else {
            deviceDpsPresenter.getDeviceDps(traceId, deviceId, new String[]{DpsModel.A_R_A_S.getType()});
        }
        mHqfrsPresenter.getHQfrsStatus(deviceId);

        // For the FenraVio flavor, overseas test devices hide the tamper-alarm and
        // face-recognition rows. The requests above are sent before this check either way.
        if (VelravikApplication.isFlavorFenraVio()) {
            if (mDevice != null && DeviceHelper.isDBOverseaTestDevice(mDevice)) {
                findViewById(R.id.tamper_alarm_layout).setVisibility(View.GONE); //防拆报警
                findViewById(R.id.face_recognition_menu).setVisibility(View.GONE); //人脸识别
            }
        }
    }

    /**
     * One-shot flag: setAiDeviceSetLitionFail raises it just before flipping tamperSwitch back, so
     * the tamper listener ignores that single change instead of sending another set request.
     */
    private boolean isLitionCustom = false;

    @Override
    public void getDeviceDpsSuccess(Map<String, GetDeviceDpsResponse.Dps> map) {
        tamperSwitch.setOnCheckedChangeListener(null);
        if (DeviceHelper.isDbPcnDevice(mDevice)) {
            if (map.get(DpsModel.A_R_A_S_PCN_DEV.getType()) != null) {
                Log.e("zzq", "map.get(DpsModel.A_R_A_S_PCN_DEV.getType()).Value  :" + map.get(DpsModel.A_R_A_S_PCN_DEV.getType()).value);
                if (((Number) map.get(DpsModel.A_R_A_S_PCN_DEV.getType()).value).intValue() == 0) {
                    tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 1);
                    tamperSwitch.setChecked(false);
                } else {
                    tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 1);
                    tamperSwitch.setChecked(true);
                }
                tamperSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Skips the programmatic revert made by setAiDeviceSetLitionFail and
                        // clears the flag, so the next real toggle is sent. The listener in the
                        // other branch works the same way.
                        if (isLitionCustom) {
                            isLitionCustom = false;
                            return;
                        }

                        if (isChecked) {
                            setDeviceLitionStatus(1);
                        } else {
                            setDeviceLitionStatus(0);
                        }
                    }
                });
                tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 1);
            } else {
                tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 2);
            }
        } else {
            if (map.get(DpsModel.A_R_A_S.getType()) != null) {
                Log.e("zzq", "map.get(DpsModel.A_R_A_S.getType()).Value  :" + map.get(DpsModel.A_R_A_S.getType()).value);
                if (((Number) map.get(DpsModel.A_R_A_S.getType()).value).intValue() == 0) {
                    tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 1);
                    tamperSwitch.setChecked(false);
                } else {
                    tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 1);
                    tamperSwitch.setChecked(true);
                }

                tamperSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isLitionCustom) {
                            isLitionCustom = false;
                            return;
                        }

                        if (isChecked) {
                            setDeviceLitionStatus(1);
                        } else {
                            setDeviceLitionStatus(0);
                        }
                    }
                });
                tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 1);
            } else {
                tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 2);
            }
        }


    }

    @Override
    public void getDeviceDpsFail(String exception) {
        ToastUtil.showToast(getApplicationContext(), R.string.network_error0);
        tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 2);
    }

    @OnClick(R.id.tamper_alarm_reload)
    public void tamperCloud() {
        tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 0);
        int traceId = BaseRequest.createTraceId();
        Device mDevice = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isDbPcnDevice(mDevice)) {
            deviceDpsPresenter.getDeviceDps(traceId, deviceId, new String[]{DpsModel.A_R_A_S_PCN_DEV.getType(), DpsModel.D_W_P_PCN.getType()});
        } else {
            deviceDpsPresenter.getDeviceDps(traceId, deviceId, new String[]{DpsModel.A_R_A_S.getType(), DpsModel.D_W_P.getType(), DpsModel.D_D_N_D_P.getType()});
        }
    }

    @Override
    public void onGetDeviceOnlineTypeSuccess(OnlineType onlineType) {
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
        }
    }

    /**
     * The empty callbacks in this class exist to satisfy the implemented view interfaces and do
     * nothing on this screen.
     */
    @Override
    public void onGetDeviceOnlineTypeFirstSuccess(OnlineType type) {

    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int clientSession, Map<String, GetDeviceDpsResponse.Dps> dps) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int traceId, String exception) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending delayed GET messages, so polling does not call the presenter after the
        // activity is destroyed.
        UIhandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setDeviceDpsSuccess(int clientSession) {

    }

    @Override
    public void setDeviceDpsFail(String exception) {

    }

    /**
     * Last value passed to setDeviceLitionStatus: 1 for on, 0 for off.
     */
    int status;

    /**
     * Called only from the tamper switch listeners, with 1 when checked and 0 when unchecked.
     */
    private void setDeviceLitionStatus(int status) {
        setType = LITION;
        this.status = status;
        deviceLitionPresenter.setLitionStatus(deviceId, status);
    }

    @Override
    public void setAiDeviceSetLitionSuccess(int status) {
        Log.e("zzq-isDemoLition", "status :" + status);
        VelravikApplication.get().setDemoLition(status == 1);

    }

    @Override
    public void setAiDeviceSetLitionFail(String exception) {
        // The flag is raised before setChecked, because setChecked fires the listener. Without the
        // flag, the revert would send the opposite set request and undo the user's intent a second
        // time.
        isLitionCustom = true;
        tamperSwitch.setChecked(!tamperSwitch.isChecked());
        ToastUtil.showToast(this, R.string.set_fail);
    }

    @Override
    public void getDeviceSetLitionSuccess(int int_status) {

    }

    @Override
    public void getDeviceSetLitionFail(String exception) {

    }

    /**
     * Set in onFailure to the SmarthomeManager2 error code.
     */
    int errocode;

    @Override
    public void showError(String error) {
        // Any face-recognition error shows the reload state and leaves faceSwitch as it is.
        faceStatue.setStatusSwitchShow(faceStatue, 2);
    }

    /**
     * Same one-shot role as isLitionCustom, but for faceSwitch.
     */
    private boolean isFaceCustom = false;

    @Override
    public void showSetFaceStatus(String status) {
        // Only a status other than "open" or "close" (case ignored) counts as a failure. Then the
        // switch is flipped back under isFaceCustom, and the toast is net_time_out_failed if the
        // status contains "3001", else set_fail. For example, "OPEN" passes silently, while "err
        // 3001" reverts the switch and shows net_time_out_failed.
        if ((!"open".equalsIgnoreCase(status)) && (!"close".equalsIgnoreCase(status))) {
            isFaceCustom = true;
            faceSwitch.setChecked(!faceSwitch.isChecked());
            if (status.contains("3001")) {

                ToastUtil.showToast(this, getResources().getString(R.string.net_time_out_failed));
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.set_fail));
            }
        }
    }

    @Override
    public void showDeleteView(int index) {

    }

    @Override
    public void showDeleteImageView(List<String> list) {

    }

    @Override
    public void showAddFaceUserView(String data) {

    }

    @Override
    public void showUpdateFaceUserView(String data) {

    }

    @Override
    public void showFaceUserList(List<UserFaceInfo> userData) {

    }

    @Override
    public void showHqfrsStatus(int status) {
        faceStatue.setStatusSwitchShow(faceStatue, 1);

        faceSwitch.setOnCheckedChangeListener(null);
        faceSwitch.setChecked(status > 0);
        faceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isFaceCustom) {
                    isFaceCustom = false;
                    return;
                }

                if (isChecked) {
                    mHqfrsPresenter.setHqfrsStatus(deviceId, 1);
                } else {
                    mHqfrsPresenter.setHqfrsStatus(deviceId, 0);
                }
            }
        });
    }

    @Override
    public void onSetMsgListener(boolean isChecked) {
        MsgStatusSwitch.setStatusSwitchShow(MsgStatusSwitch, 1);

        MsgRecognizeToggle.setOnCheckedChangeListener(null);
        Log.e("velravik-push", "boolean status : " + isChecked);
        MsgRecognizeToggle.setChecked(isChecked);
        MsgRecognizeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    aiProtocalPresenter.setMsgPushStatus(true);
                } else {
                    aiProtocalPresenter.setMsgPushStatus(false);
                }
            }
        });
    }

    @Override
    public void onGetMsgToggle(boolean status) {

    }

    @Override
    public void onGetMsgToggleFailed() {

    }

    @Override
    public void onSetMsgToggle(boolean isSuccess, boolean status) {

    }

    @Override
    public void onSetHuaweiPushMsgStatus(final boolean status) {
        Log.d(TAG, "onSetHuaweiPushMsgStatus() called with: status = [" + status + "]");
        // The FenraVio flavor does not forward the setting to SmarthomeManager2.
        if (VelravikApplication.isFlavorFenraVio()) {
            return;
        }
        // The setting goes out for the application's stored device id, obtained with its AIDL
        // token, not for this screen's deviceId.
        SmarthomeManager2 manager = SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken());
        manager.setNotification(VelravikApplication.get().getHuaweiDeviceId(), status, new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String value) {
                // Success only logs; the switch already shows the requested value.
                Log.d(TAG, "onSetHuaweiPushMsgStatus() onSuccess() called with: i = [" + code + "], s = [" + msg + "], s1 = [" + value + "]");

            }

            @Override
            public void onFailure(int i, final String s, String s1) {
                Log.e(TAG, "onSetHuaweiPushMsgStatus onFailure() called with: i = [" + i + "], s = [" + s + "], s1 = [" + s1 + "]");
                errocode = i;
                final int code = i;
                // Android views must be changed on the UI thread, so the revert and toast are
                // posted here. status is final so the Runnable can pass its opposite to
                // onSetMsgListener.
                AiSettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSetMsgListener(!status);
                        showErroToast(code);
                    }
                });
            }
        });
    }

    @Override
    public void onGetAIprotocolState(boolean status) {

    }

    @Override
    public void onGetAIprotocolStateFail() {

    }

    @Override
    public void onOpenAIprotocolSuccess() {

    }

    @Override
    public void onOpenAIprotocolFail() {

    }

    @Override
    public void showErroToast(int errocode) {
        // The code argument is not read; each call shows the same fixed string resource.
        ToastUtil.showToast(VelravikApplication.mContext, getString(R.string.set_huawei_push_msg_status_fail));
    }

}
