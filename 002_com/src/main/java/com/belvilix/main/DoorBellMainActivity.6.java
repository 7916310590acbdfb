package com.belvilix.main;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.VelravikApplication;

import butterknife.BindView;

import com.garviza.foundation.logger.Log;
import com.garviza.repository.FsJsonCacheManager;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.device.bean.PirPlan;
import com.velravik.sdk.device.constant.AlarmStayLevel;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.account.AccountPresenterImpl;
import com.belvilix.account.DevAddByOtherActivity;
import com.belvilix.account.PluginManager;
import com.belvilix.account.privacy.InstallGuideStatusHelper;
import com.belvilix.account.privacy.RecordModeStatusHelper;
import com.belvilix.account.privacy.TermOfServiceView;
import com.belvilix.account.view.IAccountView;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.main.preference.GlobalPrefs;
import com.belvilix.main.view.DeviceNetworkCheckView;
import com.belvilix.main.view.DeviceRomUpdateView;
import com.belvilix.main.view.DeviceWifiInfoView;
import com.belvilix.main.view.IBatteryView;
import com.belvilix.main.view.IDeviceNetView;
import com.belvilix.main.view.IListDevAccessoriesView;
import com.belvilix.main.view.TamperStatusView;
import com.belvilix.player.category.ipc.OnFragmentCallback;
import com.belvilix.player.view.GetDeviceOnlineTypeView;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.model.PirDayPlans;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.tip.CheckingConnectionDialog;
import com.belvilix.tip.PirStayDialog;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.view.DevicePirView;
import com.google.gson.Gson;
import java.util.Map;

/**
 * 门铃单机版首页主类
 */
public class DoorBellMainActivity extends DoorBellBaseActivity implements IAccountView, DevicePirView, TamperStatusView, GetDeviceOnlineTypeView,
        IBatteryView, DeviceRomUpdateView, PluginManager.OnGetHmsCodeCallback, OnFragmentCallback,
        HomeListener.HomeKeyListener.HomePressListener, DeviceDpsView, DeviceNetworkCheckView, DeviceWifiInfoView,
        IListDevAccessoriesView,TermOfServiceView,IDeviceNetView {

    @BindView(R.id.cloud_service_layout)
    View cloudServiceMenu;
    @BindView(R.id.ll_doorbell_report)
    LinearLayout llDoorbellReport;
    private int getDpsType;

    private DoorBellMainFragment doorBellMainFragment;
    private String cloud_token;// 华为 token
    Device device;
    private PirPlan pirPlan;
    private boolean isCleanCache;
    private AccountPresenterImpl accountPresenter;
    private DeviceDpsPresenter deviceDpsPresenter;
    String device_id;
    private MyHandler uiHandler;
    PirStayDialog pirStayDialog;
    private CheckingConnectionDialog checkingConnectionDialog;


    @Override
    public void onGetVelravikToken(String third_cloud_token) {
        Log.d("DoorBellMainActivity", "onGetVelravikToken() called with: third_cloud_token = [" + third_cloud_token + "]");
        // The token is kept because onNewIntent and onGetIxraLiaIsOthers reuse it when they
        // query the device again on the Huawei flavor.
        cloud_token = third_cloud_token;

        GlobalPrefs.getPreferences(this).putInt("UPDATE_RELOGIN1.0.01.22", 1);

        int traceId = BaseRequest.createTraceId();
        Log.d("DoorBellMainActivity", "onGetVelravikToken: " + "reqId=" + traceId);
        if (VelravikApplication.isFlavorHuaWei()) {
            accountPresenter.getIxraLiaInfo(traceId, device_id, VelravikApplication.get().getDeviceName(), 2, cloud_token, MetaDataUtil.getHuaweiAuthAppid(this)
                    , VelravikApplication.get().getHuaweiDeviceId(), VelravikApplication.get().getRole(), VelravikApplication.get().getOpenId());
        } else {
            accountPresenter.getIxraLiaInfo(traceId, device_id, VelravikApplication.get().getDeviceName());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The id is reloaded from the application on every new intent, before either branch uses
        // it.
        device_id = VelravikApplication.get().getDeviceId_2();
        // 靠这个判断是否是需要跳到 MessageActivity
        if (GlobalPrefs.getPreferences(this).getGlobalInt("need_to_messageActivity", 0) == 1) {
            doorBellMainFragment.setDeviceId(device_id);
            int traceId = BaseRequest.createTraceId();
            Log.d("DoorBellMainActivity", "onNewIntent: " + "reqId=" + traceId + ",device_id=" + device_id);
            if (VelravikApplication.isFlavorHuaWei()) {
                accountPresenter.getIxraLiaInfo(traceId, device_id, VelravikApplication.get().getDeviceName(),
                        2, cloud_token, MetaDataUtil.getHuaweiAuthAppid(this)
                        , VelravikApplication.get().getHuaweiDeviceId(), VelravikApplication.get().getRole(), VelravikApplication.get().getOpenId());
            } else {
                accountPresenter.getIxraLiaInfo(traceId, device_id, VelravikApplication.get().getDeviceName());
            }
        } else {
            // Intent 中是否有携带点击消息时带过来的应该跳转的二级页面，如果有就跳转到相应二级页面
            if (intent.hasExtra("EXTRA_BUNDLE_JUMP_EXTRA")) {
                Bundle jumpExtras = intent.getBundleExtra("EXTRA_BUNDLE_JUMP_EXTRA");
                int msgType = jumpExtras.getInt("msgType");

                // 刷新页面
                if (doorBellMainFragment != null) {
                    final MessageNotifyFragment messageNotifyFragment = doorBellMainFragment.messageNotifyFragment;
                    if (messageNotifyFragment != null) {
                        // This is posted so the filter is applied after the fragment switch below
                        // has already run in this pass.
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                messageNotifyFragment.adjustToSpecialFilterType(msgType);
                            }
                        }, 200);
                    }
                }
                // The switch to fragment 1 happens whenever jump extras exist, even if the main
                // fragment or its message fragment is null.
                changeFragmentAndToOtherActivtyDialog(1);
            }
        }
    }

    @Override
    public void onErrorGetVelravikToken(String errorMsg) {
        Log.e("DoorBellMainActivity", "onErrorGetVelravikToken: " + errorMsg);
    }

    @Override
    public void onGetIxraLiaIsMy(Device device) {
        Log.i("DoorBellMainActivity", "onGetIxraLiaIsMy");
        this.device = device;
        if(DeviceHelper.isDbPcnDevice(device)){
            getDpsType = 5;
            int traceId = BaseRequest.createTraceId();
            // The trailing argument repeats the code stored in getDpsType; the reply handlers
            // below pick their branch by that code (5 is the timestamp check).
            deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.NET_PCN.getType()},5);

            traceId = BaseRequest.createTraceId();
            deviceDpsPresenter.setDeviceDps(traceId, device_id, DpsModel.NOTIFY_UPLOAD_NET_DEV_RELAY.getType(), 2, 0);
            traceId = BaseRequest.createTraceId();
            deviceDpsPresenter.setDeviceDps(traceId, device_id, DpsModel.NOTIFY_FRAME_RATE.getType(), 2, 3);
            Log.d("DoorBellMainActivity", "onGetIxraLiaIsMy() getAccessoriesListId");
            // A short delayed message 31 starts the accessory-list lookup, as the following log
            // line names it.
            uiHandler.sendEmptyMessageDelayed(31,20) ;
            Log.d("DoorBellMainActivity", "onGetIxraLiaIsMy() uiHandler delayed msg: WHAT_GET_ACCESSOR_ID");
        }
        // This reloads the fragment data only if its earlier cloud info request failed.
        if (doorBellMainFragment != null && doorBellMainFragment.isGetCloundInfoErr) {
            doorBellMainFragment.resumeData(false);
        }
        // 处理华为逻辑
        if (VelravikApplication.isFlavorHuaWei()) {
            // The install guide takes priority on the Huawei flavor: returning here skips the
            // record-mode check and also the message 4 sent at the end of this method.
            if (!InstallGuideStatusHelper.isShowInstallGuide()) {
                Log.d("DoorBellMainActivity", "onGetIxraLiaIsMy: 未显示过安装向导 return");
                showInstallGuide();
                return;
            }
            // 判断是否被分享用户
            if (DeviceHelper.isShareDevice(device)) {// 分享用户
                Log.d("DoorBellMainActivity", "onGetIxraLiaIsMy() called 被分享用户，按照正常流程走");
                // 隐藏掉云服务的入口
                cloudServiceMenu.setVisibility(View.GONE);
                llDoorbellReport.setVisibility(View.GONE);
                checkRecordMode();
            } else {// 注册用户
                // For an offline device the network query is skipped: the banner is shown, then
                // only the record mode is checked.
                if (device.getOnlineType() == OnlineType.OFFLINE) {
                    Log.i("DoorBellMainActivity", "onGetIxraLiaIsMy 已离线");
                    showOfflineBanner();
                    checkRecordMode();
                } else {
                    Log.i("DoorBellMainActivity", "onGetIxraLiaIsMy 未离线 getDeviceDps NET<PCN>");
                    int traceId = BaseRequest.createTraceId();
                    // 标记获取 NET
                    if(DeviceHelper.isDbPcnDevice(device)){
                        // getDpsType holds only the code of the most recent request. For a PCN
                        // device it was already set to 5 above, is overwritten to 3 here, and
                        // becomes 1 once checkRecordMode runs.
                        getDpsType = 3;
                        Log.d("DoorBellMainActivity", "onGetIxraLiaIsMy  getDpsType = getDpsType_COMMON_CHECK_PCN");
                        deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.NET_PCN.getType()},3);
                    }else{
                        getDpsType = 2;
                        deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.NET.getType(), DpsModel.RELAY.getType()},2);
                    }
                    // 录制模式
                    Log.d("DoorBellMainActivity", "onGetIxraLiaIsMy() called checkRecordMode");
                    checkRecordMode();
                }
            }
        } else {
            // 不是华为走原来流程即可
            // 初始化数据
            Log.d("DoorBellMainActivity", "onGetIxraLiaIsMy() called initDataView");
            initDataView(device);
        }
        // Every path except the install-guide return reaches this message.
        uiHandler.sendEmptyMessage(4);
    }

    private void checkRecordMode() {
        Log.d("DoorBellMainActivity", "checkRecordMode");
        // 这里添加 第一次取一次 record mode 把安全告警后面收到的 mode 设置过去
        if (!RecordModeStatusHelper.isCheckAlarmPhysicsDevice()) {
            // 录制模式
            getDpsType = 1;
            Log.d("DoorBellMainActivity", "checkRecordMode  getDpsType = getDpsType_RECORD_MODE");
            int traceId = BaseRequest.createTraceId();
            if (DeviceHelper.isDbPcnDevice(device)) {
                deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.D_P_W_P_PCN.getType()}, 1);
            } else {
                deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.D_P_W_P.getType()}, 1);
            }
        } else {
            Log.d("DoorBellMainActivity", "checkRecordMode() called initDataView ");
            initDataView(device);
        }
    }

    /**
     * 已被绑定到其他账号，可以被其他账号添加，
     * 添加的时候需要确认
     */
    @Override
    public void onGetIxraLiaIsOthers(String deviceOwnerAcc, boolean isToHuawei) {
        Log.d("DoorBellMainActivity", "onGetIxraLiaIsOthers() called with: deviceOwerAcc = [" + deviceOwnerAcc + "], isToHuawei = [" + isToHuawei + "]");
        // The cache is cleared and the lookup retried once per activity instance; a second "owned
        // by others" reply opens DevAddByOtherActivity instead of looping.
        if (!isCleanCache) {
            isCleanCache = true;
            // 如果没有清理过则需要清理一遍，并重新走一次查询流程
            FsJsonCacheManager fsJsonCacheManager = new FsJsonCacheManager(VelravikApplication.get(), device_id);
            fsJsonCacheManager.clear();
            Log.w("DoorBellMainActivity", "onGetIxraLiaIsOthers AccountPresenterImpl clean cache");

            int traceId = BaseRequest.createTraceId();
            if (VelravikApplication.isFlavorHuaWei()) {
                accountPresenter.getIxraLiaInfo(traceId, device_id, VelravikApplication.get().getDeviceName(),
                        2, cloud_token, MetaDataUtil.getHuaweiAuthAppid(this)
                        , VelravikApplication.get().getHuaweiDeviceId(), VelravikApplication.get().getRole(), VelravikApplication.get().getOpenId());
            } else {
                accountPresenter.getIxraLiaInfo(traceId, device_id, VelravikApplication.get().getDeviceName());
            }
            return;
        }
        Log.d("DoorBellMainActivity", "onGetIxraLiaIsOthers DevAddByOtherActivity.startActivity");
        DevAddByOtherActivity.startActivity(this, deviceOwnerAcc, isToHuawei);
    }

    @Override
    public void onGetIxraLiaIsShare(Device device) {
        Log.d("DoorBellMainActivity", "onGetIxraLiaIsShare() ");
        this.device = device;
        if(DeviceHelper.isDbPcnDevice(device)){
            Log.d("DoorBellMainActivity", "onGetIxraLiaIsShare() getAccessoriesListId");
            uiHandler.sendEmptyMessageDelayed(31,20) ;
        }
        initDataView(device);
        if (doorBellMainFragment != null && doorBellMainFragment.isGetCloundInfoErr) {
            doorBellMainFragment.resumeData(false);
        }
    }

    /**
     * Only record-mode replies (code 1) are handled here; any other code is ignored.
     */
    private void onGetDpsDpwpSuccess(int getDpsType, Map<String, GetDeviceDpsResponse.Dps> dps) {
        if (getDpsType == 1) {
            Log.d("DoorBellMainActivity", "onGetDpsDpwpSuccess: onGetDpsDpwpRecordModeOk");
            onGetDpsDpwpRecordModeOk(dps);
        }
    }
    /**
     * As above, only code 1 is handled; other codes are ignored for the PCN plan reply.
     */
    private void onGetDpsDpwpPcnSuccess(int getDpsType, Map<String, GetDeviceDpsResponse.Dps> dps) {
        if (getDpsType == 1) {
            Log.d("DoorBellMainActivity", "onGetDpsDpwpPcnSuccess: onGetDpsDpwpRecordModeOk ");
            onGetDpsDpwpRecordModeOk(dps);
        }
    }
    private void onGetDpsDpwpRecordModeOk(Map<String, GetDeviceDpsResponse.Dps> dps) {
        // These defaults apply when the device returns no plan or its plan has no usable sector: 1
        // for ordinary devices, and 70 for PCN devices, set below.
        int setSensitivity = 1;// 默认灵敏度
        int setStay_time = 0;// 逗留时间
        boolean needSetStatus = false;
        if (DeviceHelper.isDbPcnDevice(device)) {
            setSensitivity = 70;// PCN 设备默认灵敏度
            if(dps.get(DpsModel.D_P_W_P_PCN.getType())==null){
                needSetStatus = true;
            }else{
                PirDayPlans pirDayPlans =  new Gson().fromJson((String) dps.get(DpsModel.D_P_W_P_PCN.getType()).value,PirDayPlans.class);
                // PCN plans carry status, sensitivity and stay time at the top level; the other
                // devices keep them inside dayplans.
                boolean status_enable_off = pirDayPlans.status == 1;
                setSensitivity = pirDayPlans.sensitivity;
                setStay_time = pirDayPlans.stay_time;
                needSetStatus = false;
                Log.i("DoorBellMainActivity","--isOpen = "+status_enable_off+";setSensitivity = "+setSensitivity+";setStay_time = "+ setStay_time);
            }
        } else {
            if(dps.get(DpsModel.D_P_W_P.getType())==null){
                needSetStatus = true;
            }else{
                PirDayPlans pirDayPlans = new Gson().fromJson((String) dps.get(DpsModel.D_P_W_P.getType()).value, PirDayPlans.class);
                boolean status_enable_off = false;// 是否开启 了 红外功能
                // A single day with status 1 is enough to treat the plan as enabled.
                for (int i = 0; i < pirDayPlans.dayplans.size(); i++) {
                    if (pirDayPlans.dayplans.get(i).status == 1) {// 为1代表已开启
                        status_enable_off = true;
                    }
                }
                // Any enabled day counts, but sensitivity and stay time are always read from day
                // 0's first timeplan and first sector; if the guard fails, the defaults of 1 and 0
                // stay.
                if (status_enable_off && (pirDayPlans.dayplans.get(0).timeplans != null && !pirDayPlans.dayplans.get(0).timeplans.isEmpty())
                        && (pirDayPlans.dayplans.get(0).timeplans.get(0).sectors != null)
                        ) {
                    setSensitivity = pirDayPlans.dayplans.get(0).timeplans.get(0).sectors.get(0).sensitivity;
                    setStay_time = pirDayPlans.dayplans.get(0).timeplans.get(0).sectors.get(0).stay_time;
                }
            }
        }

        // Sensitivity is applied even when no plan came back. The stay time and the dialog apply
        // only when a plan exists; with no plan the page goes straight to initDataView.
        pirPlan.setSensitivity(setSensitivity);
        if(!needSetStatus){
            pirPlan.setStay_time(setStay_time);
            Log.i("DoorBellMainActivity", "onGetDpsDpwpRecordModeOk()  setStay_time: t = " + setStay_time + ";sensitivity = " + setSensitivity);
            // 弹出逗留侦测时长选择框
            pirStayDialog = PirStayDialog.create(this, getResources().getString(R.string.the_stay_time_move));
            pirStayDialog.setOnDialogCallback(new PirStayDialog.OnDialogCallback() {
                        @Override
                        public void onRadioChosen(PirStayDialog dialog, int position, AlarmStayLevel level) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onEnsure(PirStayDialog dialog, int position, AlarmStayLevel level) {
                            dialog.dismiss();
                            // The chosen stay time is pushed with every day of the week enabled.
                            pirPlan.setWeek(new int[]{1, 1, 1, 1, 1, 1, 1});
                            pirPlan.setStay_time(level.getIntVal());
                            toSetPirStatus();
                        }
                    })
                    .selectWhich(setStay_time == 0 ? 0 : 1)// 逗留时间为0 选第一项，否则选第二项
                    .show();
            // Both dialog callbacks dismiss, so this listener runs after every choice, including a
            // plain radio pick and a back press: modifyAlarmPhysicDevice and initDataView always
            // follow once the dialog closes.
            pirStayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 更改开关
                    modifyAlarmPhysicDevice();
                    initDataView(device);
                }
            });
        }else {
            initDataView(device);
        }
    }
    /**
     * Codes 5, 3 and 4 route to the timestamp, common and first PCN checks; any other code is
     * ignored.
     */
    private void onGetDpsReplyPcnSuccess(int getDpsType, Map<String, GetDeviceDpsResponse.Dps> dps) {
        if (getDpsType == 5) {
            Log.i("DoorBellMainActivity", "onGetDpsReplyPcnSuccess: onGetDpsTimestampCheckOk");
            onGetDpsTimestampCheckOk(dps);
        } else if (getDpsType == 3) {
            Log.d("DoorBellMainActivity", "onGetDpsReplyPcnSuccess: getAccessoriesListId onGetDpsCommonChekPcnOk 111");
            onGetDpsCommonChekPcnOk(dps);
        }else if (getDpsType == 4) {
            Log.d("DoorBellMainActivity", "onGetDpsReplyPcnSuccess: onGetDpsFirstCheckPcnOk");
            onGetDpsFirstCheckPcnOk(getDpsType,dps);
        }
    }
    private void onGetDpsNetPcnSuccess(int getDpsType, Map<String, GetDeviceDpsResponse.Dps> dps) {
        if (getDpsType == 3) {
            Log.i("DoorBellMainActivity", "onGetDpsNetPcnSuccess: getAccessoriesListId onGetDpsCommonChekPcnOk 222 ");
            onGetDpsCommonChekPcnOk(dps);
        } else if (getDpsType == 5) {
            Log.i("DoorBellMainActivity", "onGetDpsNetPcnSuccess: onGetDpsTimestampCheckOk");
            onGetDpsTimestampCheckOk(dps);
        } else if (getDpsType == 4) {
            // A type 4 reply for NET_PCN is dropped unless the connection-check dialog is showing.
            // The reply PCN path above handles type 4 without this check.
            if (isCheckingDeviceNetwork()) {// 仅在检测设备网络的弹框显示时处理
                Log.i("DoorBellMainActivity", "onGetDpsNetPcnSuccess: onGetDpsFirstCheckPcnOk");
                onGetDpsFirstCheckPcnOk(getDpsType,dps);
            }
        }
    }
    /**
     * This is false when no check dialog has been created yet.
     */
    private boolean isCheckingDeviceNetwork() {
        return checkingConnectionDialog != null && checkingConnectionDialog.isShowing();
    }
}
