package com.belvilix.main;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import app.VelravikApplication;

import butterknife.BindView;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.account.PluginManager;
import com.belvilix.account.privacy.TermOfServiceView;
import com.belvilix.account.view.IAccountView;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.main.presenter.DeviceNetworkCheckPresenter;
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
import com.belvilix.settings.lan.model.PcnRelayNetInfo;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.tip.ConnectionStatusDialog;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.view.DevicePirView;
import com.google.gson.Gson;
import java.util.Map;

/**
 * Activity that answers many view callbacks. Here it turns device DPS results into the
 * network-quality check: poll, wait for fresh data, then show a quality dialog and the bad-network
 * bar.
 */
public class DoorBellMainActivity extends DoorBellBaseActivity implements IAccountView,
        DevicePirView,
        TamperStatusView,
        GetDeviceOnlineTypeView, IBatteryView, DeviceRomUpdateView, PluginManager.OnGetHmsCodeCallback, OnFragmentCallback,
        HomeListener.HomeKeyListener.HomePressListener, DeviceDpsView, DeviceNetworkCheckView, DeviceWifiInfoView,
        IListDevAccessoriesView, TermOfServiceView, IDeviceNetView {

    private int getDpsType;

    private int countTime;

    private NetInfo netInfo;

    /**
     * Baseline from onGetDpsTimestampCheckOk. A NET_PCN reading counts as fresh only when
     * devTimeStampTemp is strictly greater than this.
     */
    private long devTimeStamp;

    private long relayTimeStamp;

    /**
     * Timestamp of the latest NET_PCN reading in the first check, compared against devTimeStamp.
     */
    private long devTimeStampTemp;

    private long relayTimeStampTemp;

    private DeviceDpsPresenter deviceDpsPresenter;

    private boolean isCancelCheck;

    String device_id;

    Device device;

    private DeviceNetworkCheckPresenter deviceNetworkCheckPresenter;

    private ConnectionStatusDialog connectionGoodDialog;

    @BindView(R.id.rl_check_net_bad)
    RelativeLayout rlCheckNetBad;

    /**
     * Set to 0 whenever the dialog is set up and to 4 when the bad-network dialog is shown.
     * Closing the dialog while it is 4 stops the check loop.
     */
    int checkNetStats;

    boolean checkNetTipIsVisible;

    boolean offlineTipIsVisible;

    boolean isStopCheckingNet;

    /**
     * Counts consecutive first-check results with empty doorbell info or no accessories id. It is
     * reset on stale data, on success and on giving up.
     */
    int retryCount;

    private MyHandler uiHandler;


    /**
     * Handles one DPS result of the first check. NET_PCN takes precedence, so if both keys are
     * present only NET_PCN is handled. The map must not be null.
     */
    private void onGetDpsFirstCheckPcnOk(int what, Map<String, GetDeviceDpsResponse.Dps> map) {
        if (map.get(DpsModel.NET_PCN.getType()) != null) {
            this.netInfo = new Gson().fromJson((String) map.get(DpsModel.NET_PCN.getType()).value, NetInfo.class);
            this.devTimeStampTemp = map.get(DpsModel.NET_PCN.getType()).timestamp;
            Log.d("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk NET_PCN=" + DpsModel.NET_PCN.getType() + "，netInfo=" + netInfo);


            // The timeout is checked before freshness, so a stale reading past the limit fails
            // with "004" instead of polling again. countTime is only read here.
            if (countTime > 30) {
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk: NET_PCN timeout");
                onGetDeviceDpsWithInfoFail(what, "004");
                return;
            }
            // Equal timestamps count as stale. The device is asked to upload again and message 33
            // polls after 5 s. retryCount is cleared so stale polls don't use up empty-info
            // retries.
            if (devTimeStampTemp <= devTimeStamp) {
                retryCount = 0;
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk NET_PCN 门铃信息未更新，循环检测");
                notifyPcnDevUploadNetInfo();
                uiHandler.sendEmptyMessageDelayed(33, 5000L);
                return;
            }

            // Door bell info and relay info are fetched one after the other: the relay request,
            // message 32, is sent only once doorbell info and an accessories id are both present.
            if (netInfo != null && !TextUtils.isEmpty(VelravikApplication.getAccessoriesId())) {
                retryCount = 0;
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk NET_PCN PCN--串行，继续请求中继");
                uiHandler.sendEmptyMessageDelayed(32, 10);

            } else {
                Log.d("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk NET_PCN PCN从平台获取信息为空.忽略往下执行");
                // A missing accessories id also schedules message 31 to fetch it, and still counts
                // as a retry below.
                if (TextUtils.isEmpty(VelravikApplication.getAccessoriesId())) {
                    Log.i("DoorBellMainActivity", " 从设备为空，再获取一次 getAccessoriesListId");
                    uiHandler.sendEmptyMessageDelayed(31, 20);
                }
                // Example: the third empty result in a row makes this 3, which fails with "001"
                // and resets to 0 so the next check starts fresh.
                retryCount++;
                if (retryCount < 3) {
                    notifyPcnDevUploadNetInfo();
                    uiHandler.sendEmptyMessageDelayed(33, 5000L);
                } else {
                    retryCount = 0;
                    onGetDeviceDpsWithInfoFail(what, "001");
                }
            }
        } else if (map.get(DpsModel.RELAY_PCN.getType()) != null) {
            PcnRelayNetInfo relayInfo = new Gson().fromJson((String) map.get(DpsModel.RELAY_PCN.getType()).value, PcnRelayNetInfo.class);
            this.relayTimeStampTemp = map.get(DpsModel.RELAY_PCN.getType()).timestamp;
            Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk getDpsType_FIRST_CHECK_PCN RELAY_PCN " + DpsModel.RELAY_PCN + "，relayInfo=" + relayInfo);

            if (countTime > 30) {
                onGetDeviceDpsWithInfoFail(what, "003");
                return;
            }
            // The relay has its own baseline. A stale relay reading asks both the doorbell and the
            // relay to upload again.
            if (relayTimeStampTemp <= relayTimeStamp) {
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk RELAY_PCN 中继信息未更新，循环检测");
                notifyPcnDevAndRelayUploadNetInfo();
                uiHandler.sendEmptyMessageDelayed(33, 5000L);
                return;
            }

            // A side with null info keeps 0 percent, so it can never reach the good or normal
            // branch.
            int pcnValuePercents = 0;
            int relayValuePercents = 0;
            if (netInfo != null) {
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk RELAY_PCN 平台获取信息1：netInfo = " + netInfo.toString());
                pcnValuePercents = getQualityByRssiInt(netInfo.getRssi());
            }

            if (relayInfo != null) {
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk RELAY_PCN 平台获取信息1：relayInfo = " + relayInfo.toString());
                relayValuePercents = getQualityByRssiInt(relayInfo.getRssi());
            }


            // The progress dialog is hidden before the cancel check, so it closes even if the user
            // cancelled.
            hindCheckConnectionDialog();
            if (isCancelCheck) {
                return;
            }
            if (countTime > 30) {
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk RELAY_PCN getDpsType_FIRST_CHECK_PCN() [timeout] countTime = " + countTime);
                return;
            }
            cancelCheckTimer();

            // Built once and reused. The click listener reads checkNetStats when clicked, not when
            // it was created.
            if (connectionGoodDialog == null) {
                connectionGoodDialog = new ConnectionStatusDialog(this).onDialogClick(new ConnectionStatusDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(final ConnectionStatusDialog dialog, View v, ConnectionStatusDialog.BUTTON button) {
                        dialog.dismiss();

                        if (button == ConnectionStatusDialog.BUTTON.CANCEL) {
                            Log.i("DoorBellMainActivity", " 点击 关闭或继续使用 ");
                            // Only after a bad-network result does closing hide the bar and stop
                            // the loop (flag plus removing message 9).
                            if (checkNetStats == 4) {
                                checkNetTipIsVisible = false;
                                rlCheckNetBad.setVisibility(View.GONE);

                                //停止循环
                                isStopCheckingNet = true;
                                uiHandler.removeMessages(9);
                            }
                            checkRecordMode();
                        } else if (button == ConnectionStatusDialog.BUTTON.OK) {
                            showCheckConnectionDialog();
                            //再次检验

                            if (DeviceHelper.isDbPcnDevice(device)) {
                                getDpsType = 4;

                                int trace_id = BaseRequest.createTraceId();
                                deviceDpsPresenter.getDeviceDpsWithInfo(trace_id,
                                        device_id, new String[]{DpsModel.NET_PCN.getType()}, 4);
                            } else {
                                //非门铃主动刷新网络
                                deviceNetworkCheckPresenter.checkDeviceNetwork();
                            }
                        }
                    }
                });
            }
            connectionGoodDialog.showButtonsCheckAgainAndIKnow();
            connectionGoodDialog.hasTitleView(false);
            // Reset so that closing after a good or normal result does not stop the loop.
            checkNetStats = 0;

            // Both sides must pass. Example: 95/80 gives normal, 95/70 gives bad. These two
            // branches are only reached with non-null netInfo and relayInfo, since null leaves 0.
            if (relayValuePercents >= 90 && pcnValuePercents >= 90) {
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk RELAY_PCN 获取信息 4格  最好 ");

                if (this.connectionGoodDialog != null) {
                    Log.d("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk: show connectionGoodDialog");
                    this.connectionGoodDialog.setWifiStatus(netInfo.getRssi());
                    this.connectionGoodDialog.setRepeaterStatus(relayInfo.getRssi());
                    this.connectionGoodDialog.setStatusTitleTxt(R.string.connection_good);
                    this.connectionGoodDialog.setStatusTitleSubTxt(R.string.connection_good_sub);
                    this.connectionGoodDialog.showOkButton(false);
                    this.connectionGoodDialog.showTipMsg(false);
                    this.connectionGoodDialog.show3mLayer(false);
                    this.connectionGoodDialog.show();
                }
                checkNetTipIsVisible = false;
                rlCheckNetBad.setVisibility(View.GONE);
            } else if (relayValuePercents >= 75 && pcnValuePercents >= 75) {
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk RELAY_PCN 获取信息 3格 较好 ");

                if (this.connectionGoodDialog != null) {
                    this.connectionGoodDialog.setWifiStatus(netInfo.getRssi());
                    this.connectionGoodDialog.setRepeaterStatus(relayInfo.getRssi());
                    this.connectionGoodDialog.setStatusTitleTxt(R.string.connection_normal);
                    this.connectionGoodDialog.setStatusTitleSubTxt(R.string.connection_normal_sub);
                    this.connectionGoodDialog.showOkButton(false);
                    this.connectionGoodDialog.showTipMsg(false);
                    this.connectionGoodDialog.show3mLayer(false);
                    this.connectionGoodDialog.show();
                }


                checkNetTipIsVisible = false;
                rlCheckNetBad.setVisibility(View.GONE);
            } else {
                // No relay info means the relay is offline: show the offline dialog, not the
                // quality dialog.
                if (relayInfo == null) {
                    checkNetTipIsVisible = true;
                    rlCheckNetBad.setVisibility(View.VISIBLE);
                    Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk RELAY_PCN 获取信息 中继断开 即离线");
                    showConnectionOfflineDialog();
                } else {

                    Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk RELAY_PCN 获取信息 网络较差 ");
                    checkNetTipIsVisible = true;
                    rlCheckNetBad.setVisibility(View.VISIBLE);

                    if (this.connectionGoodDialog != null) {
                        this.connectionGoodDialog.setWifiStatus(netInfo.getRssi());
                        this.connectionGoodDialog.setRepeaterStatus(relayInfo.getRssi());
                        this.connectionGoodDialog.setStatusTitleTxt(R.string.connection_bad);
                        this.connectionGoodDialog.setStatusTitleSubTxt(R.string.connection_bad_sub);
                        this.connectionGoodDialog.setCancelButtonText(R.string.continue_to_use);
                        this.connectionGoodDialog.showTipMsg(true);
                        this.connectionGoodDialog.showOkButton(true);
                        this.connectionGoodDialog.show3mLayer(true);
                        this.connectionGoodDialog.show();
                        checkNetStats = 4;
                    }


                }
            }

        } else {
            // Neither key is present: fail with "002".
            Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk  平台获取信息为空." + what);
            onGetDeviceDpsWithInfoFail(what, "002");
        }
    }

    /**
     * Records the baselines used for freshness. A missing key leaves its previous baseline
     * unchanged.
     */
    private void onGetDpsTimestampCheckOk(Map<String, GetDeviceDpsResponse.Dps> map) {
        if (map.get(DpsModel.NET_PCN.getType()) != null) {
            this.devTimeStamp = map.get(DpsModel.NET_PCN.getType()).timestamp;
            Log.i("DoorBellMainActivity", "onGetDpsTimestampCheckOk getDpsType_TIMSTAMP_CHECK_PCN获取pcn（门铃）时间戳：" + devTimeStamp);
        }
        if (map.get(DpsModel.RELAY_PCN.getType()) != null) {
            this.relayTimeStamp = map.get(DpsModel.RELAY_PCN.getType()).timestamp;
            Log.i("DoorBellMainActivity", "onGetDpsTimestampCheckOk getDpsType_TIMSTAMP_CHECK_PCN获取pcn（中继）时间戳：" + relayTimeStamp);
        }
    }

    /**
     * Periodic check: no timestamp freshness test, no retries and no dialog. Only the relay and
     * empty paths call checkRecordMode.
     */
    private void onGetDpsCommonChekPcnOk(Map<String, GetDeviceDpsResponse.Dps> map) {
        if (map.get(DpsModel.NET_PCN.getType()) != null) {
            this.netInfo = new Gson().fromJson((String) map.get(DpsModel.NET_PCN.getType()).value, NetInfo.class);
            Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk getDpsType_COMMON_CHECK_PCN获取pcn（门铃）时间戳：" + map.get(DpsModel.NET_PCN.getType()).timestamp);

            if (netInfo != null && !TextUtils.isEmpty(VelravikApplication.getAccessoriesId())) {
                Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk PCN WHAT_GET_RELAY_PCN--串行，继续请求中继");
                // Relay info is requested only after doorbell info, through message 34.
                uiHandler.sendEmptyMessageDelayed(34, 10);
            } else {
                Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk PCN从平台获取信息为空.忽略往下执行");
                TextUtils.isEmpty(VelravikApplication.getAccessoriesId());
            }


        } else if (map.get(DpsModel.RELAY_PCN.getType()) != null) {
            PcnRelayNetInfo relayInfo = new Gson().fromJson((String) map.get(DpsModel.RELAY_PCN.getType()).value, PcnRelayNetInfo.class);
            Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk getDpsType_COMMON_CHECK_PCN获取pcn（中继）时间戳：" + map.get(DpsModel.RELAY_PCN.getType()).timestamp);

            int pcnValuePercents = 0;
            int relayValuePercents = 0;

            if (netInfo != null) {
                Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk 平台获取信息1：netInfo = " + netInfo.toString());
                pcnValuePercents = getQualityByRssiInt(netInfo.getRssi());
            }

            if (relayInfo != null) {
                Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk 平台获取信息1：relayInfo = " + relayInfo.toString());
                relayValuePercents = getQualityByRssiInt(relayInfo.getRssi());
            }

            if (relayValuePercents >= 90 && pcnValuePercents >= 90) {
                Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk 平台获取信息 4格  最好 ");

                checkNetTipIsVisible = false;
                rlCheckNetBad.setVisibility(View.GONE);
                checkRecordMode();//检查录制状态

            } else if (relayValuePercents >= 75 && pcnValuePercents >= 75) {
                Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk 平台获取信息 3格 较好 ");

                checkNetTipIsVisible = false;
                rlCheckNetBad.setVisibility(View.GONE);
                checkRecordMode();//检查录制状态
            } else {
                Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk 平台获取信息 网络较差 ");
                checkNetTipIsVisible = true;
                // The bar stays hidden while the offline tip is shown, but checkNetTipIsVisible is
                // still set to true.
                rlCheckNetBad.setVisibility(offlineTipIsVisible ? View.GONE : View.VISIBLE);
                checkRecordMode();//检查录制状态
            }
        } else {
            Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk 平台获取信息为空.");
            checkRecordMode();//检查录制状态
        }
    }

}
