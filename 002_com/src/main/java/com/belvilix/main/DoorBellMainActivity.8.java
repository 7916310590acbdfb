package com.belvilix.main;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.device.service.response.GetDeviceWifiInfoResponse;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.account.PluginManager;
import com.belvilix.account.privacy.TermOfServiceView;
import com.belvilix.account.view.IAccountView;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.main.presenter.DeviceNetworkCheckPresenter;
import com.belvilix.main.presenter.DeviceWifiInfoPresenter;
import com.belvilix.main.view.DeviceNetworkCheckView;
import com.belvilix.main.view.DeviceRomUpdateView;
import com.belvilix.main.view.DeviceWifiInfoView;
import com.belvilix.main.view.IBatteryView;
import com.belvilix.main.view.IDeviceNetView;
import com.belvilix.main.view.IListDevAccessoriesView;
import com.belvilix.main.view.TamperStatusView;
import com.belvilix.player.category.ipc.OnFragmentCallback;
import com.belvilix.player.view.GetDeviceOnlineTypeView;
import com.belvilix.settings.lan.model.NetInfo;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.tip.CheckingConnectionDialog;
import com.belvilix.tip.ConnectionStatusDialog;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.view.DevicePirView;
import com.google.gson.Gson;
import java.util.Map;

public class DoorBellMainActivity extends DoorBellBaseActivity implements IAccountView, DevicePirView,
        TamperStatusView,
        GetDeviceOnlineTypeView, IBatteryView, DeviceRomUpdateView, PluginManager.OnGetHmsCodeCallback,OnFragmentCallback,
        HomeListener.HomeKeyListener.HomePressListener,DeviceDpsView, DeviceNetworkCheckView, DeviceWifiInfoView,
        IListDevAccessoriesView, TermOfServiceView, IDeviceNetView {

    @BindView(R.id.rl_check_net_bad)
    RelativeLayout rlCheckNetBad;

    int checkNetStats;
    private ConnectionStatusDialog connectionGoodDialog;
    boolean checkNetTipIsVisible = false;
    boolean offlineTipIsVisible = false;
    private CheckingConnectionDialog checkingConnectionDialog;
    private int countTime;
    String device_id;
    Device device;
    boolean isStopCheckingNet = false;
    private boolean mNeedGother;

    private MyHandler uiHandler;
    private boolean isCancelCheck;

    /**
     * getDeviceDps() 请求的类型：1 record_mode，2 net/relay，3 pcn 普通检测，4 pcn 初次检测
     */
    private int getDpsType;
    private DeviceDpsPresenter deviceDpsPresenter;
    private DeviceNetworkCheckPresenter deviceNetworkCheckPresenter;
    private DeviceWifiInfoPresenter deviceWifiInfoPresenter;

    /**
     * 处理平台返回的net、relay信息
     */
    private void onGetDpsNetAndRelaySuccess(int requestInfo, Map<String, GetDeviceDpsResponse.Dps> map) {
        Log.d("DoorBellMainActivity", "onGetDpsNetAndRelaySuccess() called with: requestInfo = [" + requestInfo + "], map = [" + map + "]");
        Log.d("DoorBellMainActivity", "onGetDpsNetAndRelaySuccess: getDpsType_COMMON_CHECK " + (requestInfo == 2));
        // The dispatcher calls this only when both the NET and RELAY keys are present, so the
        // RELAY lookup is reached only when NET is also in the map.
        if (map.get(DpsModel.NET.getType()) != null) {
            Gson gson = new Gson();
            NetInfo netInfo = gson.fromJson((String) map.get(DpsModel.NET.getType()).value, NetInfo.class);
            NetInfo relayInfo = gson.fromJson((String) map.get(DpsModel.RELAY.getType()).value, NetInfo.class);
            // A missing or unparsable entry leaves its level at 0, which always lands in the
            // poor-network branch.
            int rssiLevelOne = 0;
            int rssiLevelTwo = 0;
            if (netInfo != null) {
                Log.i("DoorBellMainActivity", "onGetDpsNetAndRelaySuccess 平台获取信息1：netInfo = " + netInfo.toString());
                rssiLevelOne = getQualityByRssiInt(netInfo.getRssi());
            }
            if (relayInfo != null) {
                Log.i("DoorBellMainActivity", "onGetDpsNetAndRelaySuccess 平台获取信息1：relayInfo = " + relayInfo.toString());
                rssiLevelTwo = getQualityByRssiInt(relayInfo.getRssi());
            }
            // Both links must pass a threshold, so the weaker one decides. For example, levels 95
            // and 80 give the 3-bar branch, while 95 and 70 count as poor.
            if (rssiLevelTwo >= 90 && rssiLevelOne >= 90) {
                // 4格 --》  最好  不弹窗
                Log.i("DoorBellMainActivity", "onGetDpsNetAndRelaySuccess 平台获取信息 4格  最好 ");
                checkNetTipIsVisible = false;
                rlCheckNetBad.setVisibility(View.GONE);
                // Every branch ends in checkRecordMode(), so the flow continues whatever the
                // network quality.
                checkRecordMode();
            } else if (rssiLevelTwo >= 75 && rssiLevelOne >= 75) {
                // 3格--》 较好 不弹窗
                Log.i("DoorBellMainActivity", "onGetDpsNetAndRelaySuccess 平台获取信息 3格 较好 ");
                checkNetTipIsVisible = false;
                rlCheckNetBad.setVisibility(View.GONE);
                checkRecordMode();
            } else {
                // 小于3格  --》 网络较差
                Log.i("DoorBellMainActivity", "onGetDpsNetAndRelaySuccess 平台获取信息 网络较差 ");
                checkNetTipIsVisible = true;
                // 未显示离线提示时，显示网络差提示
                rlCheckNetBad.setVisibility(offlineTipIsVisible ? View.GONE : View.VISIBLE);
                checkRecordMode();
            }
        } else {
            Log.i("DoorBellMainActivity", "onGetDpsNetAndRelaySuccess 平台获取信息为空.");
            checkRecordMode();
        }
    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int requestInfo, String e) {
        Log.e("DoorBellMainActivity", " onGetDeviceDpsWithInfoFail() 1111: " + e);
        // requestInfo follows the getDpsType codes: 1 record_mode, 2 net/relay, 3 PCN normal
        // check, 4 PCN first check.
        if (requestInfo == 1) {
            Log.d("DoorBellMainActivity", "onGetDeviceDpsWithInfoFail: initDataView getDpsType_RECORD_MODE");
            initDataView(device);
        } else if (requestInfo == 2 || requestInfo == 3) {
            Log.i("DoorBellMainActivity", "onGetDeviceDpsWithInfoFail 获取平台网络信息失败，则往下执行检测录制模式 getDpsType_COMMON_CHECK_PCN | getDpsType_COMMON_CHECK");
        } else if (requestInfo == 4) {
            Log.i("DoorBellMainActivity", "onGetDeviceDpsWithInfoFail 初次检测获取平台网络信息失败，则往下执行检测录制模式 getDpsType_FIRST_CHECK_PCN");
            // The pending message is removed before the cancel and timeout guards, so it is
            // cleared even when this result is dropped.
            uiHandler.removeMessages(33);
            if(isCancelCheck){
                return;
            }
            // Past 30 counts the check is treated as timed out, and a late result must not reopen
            // dialogs.
            if (countTime > 30) {
                Log.w("DoorBellMainActivity", "onGetDeviceDpsWithInfoFail timeout return.");
                return;
            }
            cancelCheckTimer();
            hindCheckConnectionDialog();
            // A message containing this text selects the no-connection-info dialog; any other or
            // empty message selects the offline dialog.
            if (!TextUtils.isEmpty(e) && e.contains("retry request with")) {
                showNoConnectionInfoDialog();
            } else {
                showConnectionOfflineDialog();
            }
        }
    }

    /**
     *  按返回的dps类型分发处理
     */
    @Override
    public void onGetDeviceDpsWithInfoSuccess(final int requestInfo, final Map<String, GetDeviceDpsResponse.Dps> map) {
        Log.d("DoorBellMainActivity", "isNeedToOtherAc 111 =" + mNeedGother);
        // This is a one-shot flag. It is cleared before navigating so later dps responses do not
        // navigate again.
        if (mNeedGother) {
            mNeedGother = false;
            DoorBellActivityStack.clearActivityTop(DoorBellMainActivity.class);
            toOtherActivity();
            Log.d("DoorBellMainActivity", "isNeedToOtherAc 111 222 =" + mNeedGother);
        }

        Log.i("DoorBellMainActivity", "onGetDeviceDpsWithInfoSuccess() called with: requestInfo =" + requestInfo + ", map keys=" + map.keySet());

        // The order matters. A map holding NET and RELAY goes to the combined handler even if PCN
        // keys are also present, and only the first matching key is handled.
        if (map.containsKey(DpsModel.NET.getType()) && map.containsKey(DpsModel.RELAY.getType())) {
            Log.d("DoorBellMainActivity", "onGetDeviceDpsWithInfoSuccess: NET=" +
            DpsModel.NET + ",RELAY="+DpsModel.RELAY);
            onGetDpsNetAndRelaySuccess(requestInfo, map);

        } else if (map.containsKey(DpsModel.NET_PCN.getType())) {
            Log.d("DoorBellMainActivity", "onGetDeviceDpsWithInfoSuccess: NET_PCN="+DpsModel.NET_PCN.getType());
            onGetDpsNetPcnSuccess(requestInfo, map);

        } else if (map.containsKey(DpsModel.RELAY_PCN.getType())) {
            Log.d("DoorBellMainActivity", "onGetDeviceDpsWithInfoSuccess: RELAY_PCN="+DpsModel.RELAY_PCN.getType());
            onGetDpsReplyPcnSuccess(requestInfo, map);

        } else if (map.containsKey(DpsModel.D_P_W_P_PCN.getType())) {
            Log.d("DoorBellMainActivity", "onGetDeviceDpsWithInfoSuccess: D_P_W_P_PCN="+DpsModel.D_P_W_P_PCN.getType());
            onGetDpsDpwpPcnSuccess(requestInfo, map);
        } else if (map.containsKey(DpsModel.D_P_W_P.getType())) {
            Log.d("DoorBellMainActivity", "onGetDeviceDpsWithInfoSuccess: D_P_W_P="+DpsModel.D_P_W_P.getType());
            onGetDpsDpwpSuccess(requestInfo, map);
        }

    }

    @Override
    public void getDeviceDpsSuccess(Map<String, GetDeviceDpsResponse.Dps> map) {
        Log.i("DoorBellMainActivity", "getDeviceDpsSuccess() called with: map = [" + map.keySet() + "],getDpsType=" + getDpsType);
    }

    /**
     * 未获取到设备网络信息
     */
    @Override
    public void getNetworkFail(String error) {
        Log.e("DoorBellMainActivity", " getNetworkFail 未获取到设备网络信息 error = " + error);
        // Cancellation is checked before the timeout, and both return before the timer or dialogs
        // are touched. The same guard order is used in every network-check callback.
        if(isCancelCheck){
            Log.i("DoorBellMainActivity", " getNetworkFail() isCancelCheck = " + isCancelCheck);
            return;
        }
        if (countTime > 30) {
            Log.i("DoorBellMainActivity", " getNetworkFail() [timeout]  countTime = " + countTime);
            return;
        }
        cancelCheckTimer();
        hindCheckConnectionDialog();
        // An error containing "networkError" selects the no-connection-info dialog; anything else
        // is shown as offline.
        if (!TextUtils.isEmpty(error) && error.contains("networkError")) {
            showNoConnectionInfoDialog();
        } else {
            showConnectionOfflineDialog();
        }
    }

    /**
     * 在线，获取网络成功
     */
    @Override
    public void getNetworkSuccess() {
        Log.i("DoorBellMainActivity", " getNetworkSuccess 在线，获取网络成功");
        if(isCancelCheck){
            Log.i("DoorBellMainActivity", " getNetworkSuccess() isCancelCheck = " + isCancelCheck);
            return;
        }
        if (countTime > 30) {
            Log.i("DoorBellMainActivity", " getNetworkSuccess() [timeout] countTime = " + countTime);
            return;
        }
        if(checkingConnectionDialog != null){
            checkingConnectionDialog.setCheckingStatus(R.string.detecting_signal_base_net);
        }
        // This is the second stage of the check: the device is online, so its Wi-Fi signal is
        // fetched next.
        deviceWifiInfoPresenter.getDeviceWifiInfo(device_id, 1);
    }

    /**
     *  获取设备连接信息
     */
    @Override
    public void onGetDeviceWifiInfo(GetDeviceWifiInfoResponse response) {

        Log.i("DoorBellMainActivity", " 获取信息：" + response.toString()+";isCancelCheck = " + isCancelCheck);
        // The checking dialog is hidden before the guards, so it closes even when a cancelled or
        // timed-out result is discarded.
        hindCheckConnectionDialog();
        if(isCancelCheck){
            return;
        }
        if (countTime > 30) {
            Log.i("DoorBellMainActivity", " onGetDeviceWifiInfo() [timeout] countTime = " + countTime);
            return;
        }
        // The timer is stopped only after the guards pass, so a discarded result does not end a
        // check that is still running.
        cancelCheckTimer();
        if(response == null){
            checkRecordMode();
            return;
        }
        GetDeviceWifiInfoResponse.WifiInfo wifiInfoDev = response.getDeviceWifiInfo();
        GetDeviceWifiInfoResponse.WifiInfo wifiInfoRepeater = null;
        // Repeater info is read only when the response reports it. Otherwise the repeater level
        // stays 0 and the result cannot rate better than poor.
        boolean hasRepeaterWifiInfo = response.isHasRepeaterWifiInfo();
        if (hasRepeaterWifiInfo) {
            wifiInfoRepeater = response.getRepeaterWifiInfo();
        }
        int rssiLevelOne = 0;
        int rssiLevelTwo = 0;
        if (wifiInfoDev != null) {
            Log.i("DoorBellMainActivity", " 获取信息1：wifiInfoDev = " + wifiInfoDev.toString());
            rssiLevelOne = getQualityByRssiInt(wifiInfoDev.getRssi());
        }
        if (wifiInfoRepeater != null) {
            Log.i("DoorBellMainActivity", " 获取信息2：wifiInfoRepeater = " + wifiInfoRepeater.toString());
            rssiLevelTwo = getQualityByRssiInt(wifiInfoRepeater.getRssi());
        }
        // The dialog and its listener are built once and reused. The listener reads checkNetStats
        // and the other fields at click time, not at creation.
        if (connectionGoodDialog == null) {
            connectionGoodDialog = new ConnectionStatusDialog(DoorBellMainActivity.this).onDialogClick(new ConnectionStatusDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(ConnectionStatusDialog dialog, View rootView, ConnectionStatusDialog.BUTTON button) {
                    dialog.dismiss();
                    if (button == ConnectionStatusDialog.BUTTON.CANCEL) {
                        Log.i("DoorBellMainActivity", " 点击 关闭或继续使用 ");
                        // This state is set only after the poor-connection dialog was shown.
                        // Continuing from that dialog hides the banner and stops further net
                        // checking.
                        if (checkNetStats == 4) {
                            checkNetTipIsVisible = false;
                            rlCheckNetBad.setVisibility(View.GONE);
                            isStopCheckingNet = true;
                            uiHandler.removeMessages(9);
                        }
                        checkRecordMode();

                    } else if (button == ConnectionStatusDialog.BUTTON.OK) {
                        showCheckConnectionDialog();
                        // A PCN device repeats the check through a first-check dps query (type 4).
                        // Other devices rerun the device network check.
                        if (DeviceHelper.isDbPcnDevice(device)) {
                            getDpsType = 4;
                            Log.d("DoorBellMainActivity", "ConnectionStatusDialog  getDpsType = getDpsType_FIRST_CHECK_PCN");
                            int requestInfo = BaseRequest.createTraceId();
                            deviceDpsPresenter.getDeviceDpsWithInfo(requestInfo, device_id, new String[]{DpsModel.NET_PCN.getType()}, 4);
                        } else {
                            deviceNetworkCheckPresenter.checkDeviceNetwork();
                        }
                    }
                }
            });
        }
        // Buttons and the title are reset on every use because the shared dialog keeps the
        // previous result's settings.
        connectionGoodDialog.showButtonsCheckAgainAndIKnow();
        connectionGoodDialog.hasTitleView(false);
        // This is reset before each result so a stale 4 from an earlier poor result cannot affect
        // the cancel handling.
        checkNetStats = 0;
        if (rssiLevelOne >= 90 && rssiLevelTwo >= 90) {
            // 4格  -->  最好
            Log.i("DoorBellMainActivity", " 获取信息 4格  最好 ");
            if (connectionGoodDialog != null) {
                connectionGoodDialog.setWifiStatus(wifiInfoDev.getRssi());
                connectionGoodDialog.setRepeaterStatus(wifiInfoDev.getRssi());
                connectionGoodDialog.setStatusTitleTxt(R.string.connection_good);
                connectionGoodDialog.setStatusTitleSubTxt(R.string.connection_good_sub);
                connectionGoodDialog.showOkButton(false);// 不显示确定按钮
                connectionGoodDialog.showTipMsg(false);
                connectionGoodDialog.show3mLayer(false);
                connectionGoodDialog.show();
            }
            checkNetTipIsVisible = false;
            rlCheckNetBad.setVisibility(View.GONE);
        } else if (rssiLevelOne >= 75 && rssiLevelTwo >= 75) {
            // 3格
            Log.i("DoorBellMainActivity", " 获取信息 3格 较好 ");
            if (connectionGoodDialog != null) {
                connectionGoodDialog.setWifiStatus(wifiInfoDev.getRssi());
                connectionGoodDialog.setRepeaterStatus(wifiInfoDev.getRssi());
                connectionGoodDialog.setStatusTitleTxt(R.string.connection_normal);
                connectionGoodDialog.setStatusTitleSubTxt(R.string.connection_normal_sub);
                connectionGoodDialog.showOkButton(false);// 不显示
                connectionGoodDialog.showTipMsg(false);
                connectionGoodDialog.show3mLayer(false);
                connectionGoodDialog.show();
            }
            checkNetTipIsVisible = false;
            rlCheckNetBad.setVisibility(View.GONE);
        } else {
            // 小于3格  --》  差
            if (!hasRepeaterWifiInfo) {
                // 中继断开
                checkNetTipIsVisible = true;
                rlCheckNetBad.setVisibility(View.VISIBLE);
                Log.i("DoorBellMainActivity", " 获取信息 中继断开 即离线");
                // 离线
                showConnectionOfflineDialog();
                return;
            }
            Log.i("DoorBellMainActivity", " 获取信息 网络较差 ");
            checkNetTipIsVisible = true;
            // 显示 连接差
            rlCheckNetBad.setVisibility(View.VISIBLE);
            if (connectionGoodDialog != null) {
                connectionGoodDialog.setWifiStatus(wifiInfoDev.getRssi());
                connectionGoodDialog.setRepeaterStatus(wifiInfoDev.getRssi());
                connectionGoodDialog.setStatusTitleTxt(R.string.connection_bad);
                connectionGoodDialog.setStatusTitleSubTxt(R.string.connection_bad_sub);
                connectionGoodDialog.setCancelButtonText(R.string.continue_to_use);

                connectionGoodDialog.showTipMsg(true);
                connectionGoodDialog.showOkButton(true);
                connectionGoodDialog.show3mLayer(true);
                connectionGoodDialog.show();
                // This marks that the poor-connection dialog is showing, which the cancel handler
                // checks.
                checkNetStats = 4;
            }

        }

    }

    @Override
    public void onGetDeviceWifiInfoError(Throwable e) {
        Log.e("DoorBellMainActivity", "onGetDeviceWifiInfoError 未获取到设备网络信息 " + isCancelCheck+";e = "+e.getMessage());
        // This path has no error-message branch: any failure that passes the guards is shown as
        // offline.
        if (isCancelCheck) {
            return;
        }
        if (countTime > 30) {
            Log.e("DoorBellMainActivity", " onGetDeviceWifiInfoError() [timeout] countTime = " + countTime);
            return;
        }
        cancelCheckTimer();
        hindCheckConnectionDialog();
        showConnectionOfflineDialog();
    }

    @Override
    public void getDeviceDpsFail(String e) {
        Log.e("DoorBellMainActivity", " getDeviceDpsFail(): " + e);
    }

    @Override
    public void setDeviceDpsSuccess(int code) {
        Log.d("DoorBellMainActivity", "setDeviceDpsSuccess() called with: code = [" + code + "]");
    }

    @Override
    public void setDeviceDpsFail(String e) {
        Log.e("DoorBellMainActivity", "setDeviceDpsFail() called with: e = [" + e + "]");
    }
}
