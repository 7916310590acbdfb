/*
 * Shows and edits one device's push-message settings: the master push switch, the minimum interval
 * between pushes, which message types are pushed, and a summary of the push time plan. onCreate
 * binds the views, reads the device id and creates two presenters; onResume creates the other two
 * and sends four queries, and every answer comes back through a view callback that fills one row.
 * Edits go out through the same presenters. On a failed write, the interval and type map are
 * restored from a kept copy. The time-plan row stays dimmed and disabled until the device reports
 * push as on.
 */
package com.garviza.video.plugin.c314.setting.pushmsg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.aiprotocal.AiProtocalPresenter;
import com.garviza.video.plugin.c314.aiprotocal.IAiprotocolView;
import com.garviza.common.bean.MergedPlatformGuardPlan;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.MessagePushTypePresenter;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.MessagePushTypePresenterImpl;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.PlatformCrossDayGuardPlanPresenter;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.PlatformCrossDayGuardPlanPresenterImpl;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.PlatformCrossDayGuardPlanView;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.PushDurationPresenter;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.PushDurationPresenterImpl;
import com.garviza.video.plugin.c314.setting.safeguard.view.MessagePushTypeView;
import com.garviza.video.plugin.c314.setting.safeguard.view.PushDurationView;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;
import com.garviza.video.plugin.c314.setting.widget.StatusSwitch;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMsgManageActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, IAiprotocolView, PushDurationView,
        MessagePushTypeView, PlatformCrossDayGuardPlanView {
    private static final String TAG = PushMsgManageActivity.class.getSimpleName();

    /**
     * Built in initView from the three bound views below, so it only exists after ButterKnife.bind
     * has run.
     */
    StatusSwitch MsgStatusSwitch;
    private AiProtocalPresenter aiProtocalPresenter;

    private String mDeviceId;

    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;

    private PushDurationPresenter pushDurationPresenter;

    @BindView(R.id.push_timer_tv)
    TextView pushTimerTv;
    /**
     * Push interval in seconds as shown and sent; the dialog and the label work in whole minutes
     * of it.
     */
    private int cruise_interval = 0;
    /**
     * Last interval the device confirmed, so a failed write can roll cruise_interval back to it.
     */
    private int cruise_interval2 = 0;

    private MessagePushTypePresenter messagePushTypePresenter;

    private PlatformCrossDayGuardPlanPresenter crossDayPresenter;

    @BindView(R.id.push_phone_timer_tv)
    TextView pushTimePlanTv;

    @BindView(R.id.push_phone_timer_rl)
    RelativeLayout pushTimerPlan;

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.push_timer_rl)
    void onClickTimer() {
        // The dialog opens on the current interval in minutes, so 300 seconds preselects 5.
        PushDurationDialog.create(PushMsgManageActivity.this)
                .selectValue(cruise_interval / 60)
                .setOnDialogCallback(new PushDurationDialog.OnDialogCallback() {
                    @Override
                    public void onEnsure(PushDurationDialog dialog, int seconds) {
                        // The value the dialog returns is treated as minutes: 5 shows "5" plus the
                        // minute_gap text and stores 300 seconds, while 0 shows no_gap and stores
                        // 0.
                        if (seconds == 0) {
                            pushTimerTv.setText(R.string.no_gap);
                        } else {
                            pushTimerTv.setText(seconds + PushMsgManageActivity.this.getResources().getString(R.string.minute_gap));
                        }

                        //更新数据到设备
                        cruise_interval = 60 * seconds;
                        // The label and cruise_interval change before the device answers;
                        // onSetPushDurationError puts both back if the write fails.
                        pushDurationPresenter.setPushDuration(mDeviceId, cruise_interval);

                        dialog.dismiss();
                    }
                })
                .show();
    }

    @OnClick(R.id.push_phone_timer_rl)
    void onClickPushTimerPlan() {
        PsuhTimingActivity.startActivity(this, mDeviceId);
    }

    /**
     * The id is passed under "device_id", the same key initView reads back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, PushMsgManageActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    /**
     * Push type code, as a numeric string, mapped to 1 for on and 2 for off; it stays null until
     * the first read succeeds.
     */
    private Map<String, Integer> pushTypeSwitchMap;

    /**
     * Map from before the last edit, put back if the write fails.
     */
    private Map<String, Integer> lastPushTypeSwitchMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_push);
        ButterKnife.bind(this);
        // initView must come before initData and onResume because it sets mDeviceId, which every
        // presenter call uses.
        initView();
        initData();
    }

    public void initView() {
        msgTitle.setText(R.string.msg_push);
        mDeviceId = getIntent().getStringExtra("device_id");
        pushTimerPlan.setAlpha(0.2f);
        pushTimerPlan.setEnabled(false);
        // Needs the bound progress, toggle and reload views, so it must follow ButterKnife.bind.
        MsgStatusSwitch = new StatusSwitch(MsgProgress, MsgRecognizeToggle, MsgReload);
    }

    public void initData() {
        messagePushTypePresenter = new MessagePushTypePresenterImpl(this);
        crossDayPresenter = new PlatformCrossDayGuardPlanPresenterImpl(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the time-plan screen reloads the plan text and
        // the other three settings; the two presenters here are created anew each time.
        String callDevice = mDeviceId;
        LogUtil.e(TAG, "pxl||onResume mDeviceId :" + mDeviceId);
        aiProtocalPresenter = new AiProtocalPresenter(this);
        pushDurationPresenter = new PushDurationPresenterImpl(this);
        pushDurationPresenter.getPushDuration(callDevice);
        aiProtocalPresenter.getMsgpushstatus();
        // The fixed numbers passed to these presenter calls are sent as given.
        messagePushTypePresenter.getMessagePushType(106, callDevice);
        crossDayPresenter.getMergedPlatformGuardPlan(7112, callDevice);
    }


    @BindView(R.id.phone_push_progress)
    HMLoadingAnimView MsgProgress;
    @BindView(R.id.phone_push_reload)
    TextView MsgReload;
    @BindView(R.id.phone_push_switch)
    Switch MsgRecognizeToggle;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onOpenAIprotocolSuccess() {

    }

    @Override
    public void onOpenAIprotocolFail() {

    }

    @Override
    public void onSetSafeGuardPlan() {
    }

    @Override
    public void onSetSafeGuardPlanFail(Throwable throwable) {
    }

    /**
     * Stores the last failure code so the Runnable posted to the UI thread can read it.
     */
    int errocode;

    /**
     * The listener is removed before setChecked and attached again afterwards. Without that,
     * showing the device state would send it straight back through setMsgPushStatus. A false
     * status dims and disables the plan row.
     */
    @Override
    public void onSetMsgListener(boolean status) {
        MsgStatusSwitch.setStatusSwitchShow(MsgStatusSwitch, 1);
        MsgRecognizeToggle.setOnCheckedChangeListener(null);
        LogUtil.e("velravik-push", "boolean status : " + status);
        if (status) {
            pushTimerPlan.setAlpha(1.0f);
            pushTimerPlan.setEnabled(true);
        } else {
            pushTimerPlan.setAlpha(0.2f);
            pushTimerPlan.setEnabled(false);
        }
        MsgRecognizeToggle.setChecked(status);
        MsgRecognizeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pushTimerPlan.setAlpha(1.0f);
                    pushTimerPlan.setEnabled(true);
                    aiProtocalPresenter.setMsgPushStatus(true);
                } else {
                    pushTimerPlan.setAlpha(0.2f);
                    pushTimerPlan.setEnabled(false);
                    aiProtocalPresenter.setMsgPushStatus(false);
                }
            }
        });
    }

    @Override
    public void onGetAIprotocolState(boolean AIprotocolState) {

    }

    @Override
    public void onGetAIprotocolStateFail() {

    }

    @Override
    public void onSetHuaweiPushMsgStatus(boolean status) {
        // The FenraVio flavor never forwards the push status to the smart home manager.
        if(VelravikApplication.isFlavorFenraVio()){
            return;
        }

        // The result comes back through the callback; a failure is shown as a toast on the UI
        // thread, whatever thread the callback runs on.
        AppHelper.getSmartHomeManager().setNotification(VelravikApplication.get().getHuaweiDeviceId(), status, new ISmartHomeCallBack() {
            @Override
            public void onSuccess(int i, String s, String s1) {
                LogUtil.e("plugin-push","push success");

            }

            @Override
            public void onFailure(int errcode, String errMsg, String type) {
                LogUtil.e("plugin-push","push failure");
                errocode=errcode;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErroToast(errocode);
                    }
                });
            }
        });

    }

    @Override
    public void showErroToast(int errcode){
            // The code is added in brackets after the message, so code 12 gives the failure text
            // followed by "(12)".
            String errStr= getString(R.string.set_huawei_push_msg_status_fail)+"("+errcode+")";
            ToastUtil.showToast(VelravikApplication.mContext,errStr);
    }

    @Override
    public void onGetPushDuration(int interval) {
        Log.i("Push", "onGetPushDuration=" + interval);
        // A value read from the device counts as confirmed, so both copies are set.
        cruise_interval2 = interval;
        cruise_interval = interval;
        // Whole minutes, rounded down: 90 seconds shows 1 minute, and anything under 60 shows the
        // no_gap text.
        int m = interval / 60;
        String result = "";
        if (m == 0) {
            result = "";
        } else {
            result = m + getResources().getString(R.string.minute_gap);
        }
        if (m == 0) {
            pushTimerTv.setText(R.string.no_gap);
        } else {
            pushTimerTv.setText(result);
        }
    }

    @Override
    public void onSetPushDuration(int interval) {
        // The write succeeded, so the value the user chose becomes the new rollback point.
        cruise_interval2 = cruise_interval;
    }

    @Override
    public void onGetPushDurationError(String errorTip) {
        ToastUtil.showToast(VelravikApplication.mContext, getString(R.string.get_push_timer_tv));
    }

    @Override
    public void onSetPushDurationError(String errorTip) {
        // Rolls back to the last confirmed interval and redraws the label with the same minute
        // rule as onGetPushDuration.
        cruise_interval = cruise_interval2;
        int m = cruise_interval2 / 60;
        String result = "";
        if (m == 0) {
            result = "";
        } else {
            result = m + getResources().getString(R.string.minute_gap);
        }
        if (m == 0) {
            pushTimerTv.setText(R.string.no_gap);
        } else {
            pushTimerTv.setText(result);
        }
        ToastUtil.showToast(VelravikApplication.mContext, getString(R.string.set_push_timer_tv));
    }

    @BindView(R.id.push_type_rl)
    RelativeLayout pushTypeRl;

    @BindView(R.id.push_type_tv)
    TextView pushTypeText;

    @OnClick(R.id.push_type_rl)
    void onClickPushType() {
        // Only types with value 1 are preselected in the dialog; each key is parsed as an integer,
        // so a non-numeric key would throw NumberFormatException.
        List<PushMsgType> pushMsgTypeList = new ArrayList<>();
        if (pushTypeSwitchMap != null) {
            for (Map.Entry<String, Integer> item : pushTypeSwitchMap.entrySet()) {
                if (item.getValue().equals(1)) {
                    PushMsgType pushMsgType = PushMsgType.getMsgType(Integer.parseInt(item.getKey()));
                    pushMsgTypeList.add(pushMsgType);
                }
            }
        }

        PushMessageTypeDialog.create(PushMsgManageActivity.this, getString(R.string.push_type_tv))
                .setSelection(pushMsgTypeList)
                .setOnDialogCallback(new PushMessageTypeDialog.OnDialogCallback() {
                    @Override
                    public void onEnsure(List<PushMsgType> selectList) {
                        //更新数据到设备
                        lastPushTypeSwitchMap = pushTypeSwitchMap;
                        // Starts from all four known types set to off, then turns on each selected
                        // type. Selecting only MOTION gives MOTION 1 and the other three 2, and a
                        // selected type outside the four is ignored.
                        pushTypeSwitchMap = getEmptyMsgTypeMap();
                        for (PushMsgType pushMsgType : selectList) {
                            if (pushTypeSwitchMap.containsKey(pushMsgType.getNumString())) {
                                pushTypeSwitchMap.put(pushMsgType.getNumString(), 1);
                            }
                        }
                        // pushTypeSwitchMap already holds the new selection before the device
                        // answers; the failure callback swaps the old map back in.
                        messagePushTypePresenter.setMessagePushType(107, mDeviceId, pushTypeSwitchMap);
                    }
                }).show();

    }

    /**
     * Builds a new map on each call, so the previous map kept in lastPushTypeSwitchMap is not
     * changed.
     */
    private Map<String, Integer> getEmptyMsgTypeMap() {

        Map<String, Integer> resultMap = new HashMap<>();
        resultMap.put(PushMsgType.HUMAN_DETECTG.getNumString(), 2);
        resultMap.put(PushMsgType.MOTION.getNumString(), 2);
        resultMap.put(PushMsgType.VOICEDET_BABYCRY.getNumString(), 2);
        resultMap.put(PushMsgType.SOUND.getNumString(), 2);

        return resultMap;
    }

    @Override
    public void onSetMessagePushTypeSuccess() {
        LogUtil.d(TAG, "onSetMessagePushTypeSuccess");
        ToastUtil.showToast(this, R.string.setting_push_message_type_set_success);
        updatePushTypeDisplayText();
    }

    private void updatePushTypeDisplayText() {
        // A null map, or one with no value equal to 1, counts as stopped.
        boolean stopPush = true;
        if (pushTypeSwitchMap != null) {
            for (Map.Entry<String, Integer> item : pushTypeSwitchMap.entrySet()) {
                if (item.getValue().equals(1)) {
                    stopPush = false;
                }
            }
        }

        // 所有都为关则说明停止推送了
        if (stopPush) {
            pushTypeText.setText(R.string.push_type_tv_tip);
        } else {
            pushTypeText.setText(R.string.push_type_tv_tip_edit);
        }
    }

    @Override
    public void onSetMessagePushTypeFailed(Throwable throwable) {
        LogUtil.d(TAG, "onSetMessagePushTypeFailed throwable = " + throwable);
        // Only the map is restored; the label is redrawn on success alone, so here it keeps the
        // text it had before the edit.
        pushTypeSwitchMap = lastPushTypeSwitchMap;
        ToastUtil.showToast(this, R.string.setting_push_message_type_set_fail);
    }

    @Override
    public void onGetMessagePushTypeSuccess(Map<String, Integer> map) {
        // Replaces the map with the one from the device, with no copy, and redraws the type label
        // from it.
        this.pushTypeSwitchMap = map;
        LogUtil.d(TAG, "onGetMessagePushTypeSuccess map = " + map.toString());
        updatePushTypeDisplayText();
    }

    @Override
    public void onGetMessagePushTypeFailed(Throwable throwable) {
        LogUtil.d(TAG, "onGetMessagePushTypeFailed throwable = " + throwable);
        ToastUtil.showToast(this, R.string.setting_push_message_type_get_fail);
    }

    @Override
    public void onGetSafeGuardPlan(MergedPlatformGuardPlan mergedPlatformGuardPlan) {
        // Checks are made in order and the first match wins, so a plan that counts as both all-day
        // and daylight shows as all-day; a plan that matches none shows as custom.
        if (mergedPlatformGuardPlan.isAllDayPlan()) {
            pushTimePlanTv.setText(R.string.allday);
        } else if (mergedPlatformGuardPlan.isDayLightPlan()) {
            pushTimePlanTv.setText(R.string.baitian);
        } else if (mergedPlatformGuardPlan.isNightPlan()) {
            pushTimePlanTv.setText(R.string.night);
        } else {
            pushTimePlanTv.setText(R.string.custom);
        }
    }

    @Override
    public void onGetSafeGuardPlanFail(Throwable throwable) {
        // Clears the plan text so that a plan from an earlier load is not left on screen after a
        // failed read.
        pushTimePlanTv.setText("");
        ToastUtil.showToast(this, R.string.get_lockhome_plan);
    }
}
