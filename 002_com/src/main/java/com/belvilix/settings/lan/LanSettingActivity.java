/*
 * Shows a doorbell's network details: Wi-Fi name, RSSI, IP, BSSID, link quality and, when present,
 * a relay's name, signal and RSSI. Each onResume or reload tap asks for the device's online type,
 * and the result is queued on UIhandler. When online, it requests device data points and the
 * network level. The data-point responses return to getDeviceDpsSuccess, which fills the rows
 * through StatusText wrappers (loading, success or failure). For PCN doorbells, the relay step
 * runs in sequence: the relay's accessory id, kept app-wide, drives a second data-point query
 * whose answer returns through the same callback.
 */
package com.belvilix.settings.lan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.device.constant.DnsType;
import com.velravik.sdk.device.constant.IpType;
import com.velravik.sdk.device.service.response.GetDeviceWifiInfoResponse;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.garviza.foundation.hash.SHA256Util;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.help.OfflineHelpWebActivity;
import com.belvilix.main.presenter.DeviceNetPresenter;
import com.belvilix.main.presenter.DeviceNetworkCheckPresenter;
import com.belvilix.main.presenter.DeviceWifiInfoPresenter;
import com.belvilix.main.view.DeviceNetworkCheckView;
import com.belvilix.main.view.DeviceWifiInfoView;
import com.belvilix.main.view.IDeviceNetView;
import com.belvilix.main.view.IListDevAccessoriesView;
import com.belvilix.player.presenter.GetDeviceOnlineTypePresenter;
import com.belvilix.player.presenter.impl.GetDeviceOnlineTypePztImpl;
import com.belvilix.player.view.GetDeviceOnlineTypeView;
import com.belvilix.settings.denytermservice.SimpleWebViewActivity;
import com.belvilix.settings.lan.model.NetInfo;
import com.belvilix.settings.lan.model.PcnRelayNetInfo;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.settings.presenter.DeviceDpsPresenterImpl;
import com.belvilix.settings.presenter.ListDevAccessoriesPresenter;
import com.belvilix.settings.presenter.ListDevAccessoriesPresenterImpl;
import com.belvilix.tip.ConnectionStatusDialog;
import com.belvilix.util.NetUtil;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.widget.StatusText;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Receives the callbacks of six presenter view interfaces, all on this one screen. Several of
 * those callbacks are left empty because this screen never acts on them.
 */
public class LanSettingActivity extends DoorBellBaseActivity implements DeviceDpsView, DeviceNetworkCheckView, DeviceWifiInfoView,
        GetDeviceOnlineTypeView, IListDevAccessoriesView, IDeviceNetView {
    /**
     * Message codes used only by clickHandler. They are separate from the UIhandler codes, so
     * MSG_WIFI_CLICK sharing the value 2 with WHAT_ONLINE causes no clash.
     */
    private static final int MSG_TITLE_CLICK = 0;
    private static final int MSG_TITLE_CLICK_TIMEOUT = 1;
    private static final int MSG_WIFI_CLICK = 2;
    private static final int MSG_WIFI_CLICK_TIMEOUT = 3;

    private static final String TAG = "LanSettingActivity";
    /**
     * Intent extra key, prefixed with the class name, that carries the device id from
     * startActivity to loadIntent.
     */
    private static final String KEY_DEVICE_ID = LanSettingActivity.class.getName() + ".KEY_DEVICE_ID";
    /**
     * Message codes handled by UIhandler. onGetDeviceOnlineTypeSuccess sends one of WHAT_ONLINE,
     * WAITTIME_OFFINE or WHAT_OTHER depending on the online type.
     */
    public static final int WHAT_ONLINE = 2;
    public static final int WHAT_OTHER = 4;
    public static final int WAITTIME_OFFINE = 3;
    /**
     * Follow-up codes for PCN doorbells, posted with a 10 ms delay from getDeviceDpsSuccess.
     */
    private static final int WHAT_TO_GET_RELAY_PCN = 10;
    private static final int WHAT_TO_GET_ACCESSORIES_ID = 11;
    /**
     * Device id taken from the launch intent; it is set only when loadIntent finds a non-empty
     * extra.
     */
    private String mDeivceId;
    private GetDeviceOnlineTypePresenter deviceOnlineTypePresenter;//获取在线状态
    private DeviceDpsPresenter deviceDpsPresenter;
    private DeviceNetworkCheckPresenter deviceNetworkCheckPresenter;
    private DeviceWifiInfoPresenter deviceWifiInfoPresenter;
    /**
     * Last NET_PCN payload parsed for a PCN doorbell. It is reused when the relay query is
     * chained.
     */
    private NetInfo netInfo;
    private ListDevAccessoriesPresenter listDevAccessoriesPresenter;
    @BindView(R.id.repeater_question_icon)
    View repeaterQuestionIcon;
    /**
     * The StatusText wrappers tie a progress bar, a value view and a reload view together for each
     * row. They are built in onCreate after view binding, so they are null before that.
     */
    private StatusText wifiQualityStatue;
    private StatusText relayNameStatus;
    private StatusText relaySignalStreStatus;
    private StatusText relayRssiStatus;
    @BindView(R.id.bssid_reload)
    TextView bssidReload;
    @BindView(R.id.bssid_progress)
    ProgressBar bssidBar;
    @BindView(R.id.wifi_bssid_text)
    TextView bssidTv;
    @BindView(R.id.ip_reload)
    TextView ipddressReload;
    @BindView(R.id.ip_progress)
    ProgressBar ipddressBar;
    @BindView(R.id.velravik_setting_ip_address_tv)
    TextView ipTv;
    @BindView(R.id.relayName_reload)
    TextView relayNameReload;
    @BindView(R.id.relayName_progress)
    ProgressBar relayNameBar;
    @BindView(R.id.relayName_text)
    TextView relayNameTv;
    @BindView(R.id.relaySignalStre_reload)
    TextView relaySignalStreReload;
    @BindView(R.id.relaySignalStre_progress)
    ProgressBar relaySignalStreBar;
    @BindView(R.id.relay_signal_text)
    TextView relaySignalStrengthTxt;
    @BindView(R.id.relayRssi_reload)
    TextView relayRssiReload;
    @BindView(R.id.relayRssi_progress)
    ProgressBar relayRssiBar;
    @BindView(R.id.relayRssi_text)
    TextView relayRssiTv;
    @BindView(R.id.velravik_info_dialog_cancel_btn)
    TextView tvViewHelp;
    @BindView(R.id.layout_offline)
    LinearLayout llNoNetLayout;
    @BindView(R.id.wifi_quality_reload)
    TextView wifiQualityReload;
    @BindView(R.id.wifi_quality_progress)
    ProgressBar wifiQualityBar;
    @BindView(R.id.wifi_signal_text)
    TextView wifiSignalStrengthTxt;
    /**
     * Network level from onGetDeviceNetlevelSuccess. wifiSignalLayoutClick picks the dialog text
     * from it for levels 1 to 3; any other value, including 0 before a level arrives, leaves the
     * dialog at its defaults.
     */
    int deviceNetLevel;
    private ConnectionStatusDialog statusDialog;
    /**
     * Percentages handed to the connection status dialog. repeaterSignalPercentage is computed by
     * getQualityByRssi whenever relay rows are filled.
     */
    private int wifiSignalPercentage;
    private int repeaterSignalPercentage;
    @BindView(R.id.wifi_name_reload)
    TextView wifiReload;
    @BindView(R.id.wifi_name_progress)
    ProgressBar wifiBar;
    @BindView(R.id.setting_wlan_name)
    TextView wifiTv;
    @BindView(R.id.rssi_reload)
    TextView rssiReload;
    @BindView(R.id.rssi_progress)
    ProgressBar rssiBar;
    @BindView(R.id.setting_rssi_text)
    TextView rssiTv;
    @BindView(R.id.question_icon)
    View wifiQuestionIcon;

    private StatusText wifiStatue;
    private StatusText rssiStatue;
    private StatusText ipAddressStatue;
    private StatusText bssidStatus;
    private IpType ipType = IpType.DHCP;
    private DnsType dnsType = DnsType.DHCP;
    @BindView(R.id.velravik_socket_title_text)
    TextView title;
    private boolean isDestroy;
    private DeviceNetPresenter deviceNetPresenter;

    /**
     * Entry point. The device id must be non-empty, or loadIntent finishes the activity.
     */
    public static void startActivity(Context context, String devId) {
        Intent intent = new Intent(context, LanSettingActivity.class);
        intent.putExtra(KEY_DEVICE_ID, devId);
        context.startActivity(intent);
    }

    @OnClick(R.id.velravik_socket_back_btn)
    void onClickBack() {
        finish();
    }

    /**
     * Counts repeated title and Wi-Fi messages. A fifth message of one kind resets that counter
     * and writes the debug connection-mode data point, and a timeout message clears the count so
     * that slow taps never add up.
     */
    Handler clickHandler = new Handler() {

        int baseClickCount = 0;
        int wifiClickCount = 0;

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_TITLE_CLICK:
                    // Example: after four title messages baseClickCount is 4; the fifth brings it
                    // to 5, resets it to 0 and calls setConnMethod2.
                    if (++baseClickCount >= 5) {
                        baseClickCount = 0;
                        setConnMethod2();
                    }
                    break;
                case MSG_TITLE_CLICK_TIMEOUT:
                    baseClickCount = 0;
                    break;
                case MSG_WIFI_CLICK:
                    if (++wifiClickCount >= 5) {
                        wifiClickCount = 0;
                        setConnMethod1();
                    }
                    break;
                case MSG_WIFI_CLICK_TIMEOUT:
                    wifiClickCount = 0;
                    break;
            }
        }
    };

    // StatusText 状态: 0 获取中, 1 成功, 2 失败
    @OnClick({R.id.wifi_name_reload, R.id.rssi_reload,
            R.id.wifi_quality_reload, R.id.ip_reload,
            R.id.bssid_reload, R.id.relayName_reload, R.id.relaySignalStre_reload, R.id.relayRssi_reload
    })
    void onClickWifiReload() {
        // Puts all eight rows, including wifi quality, back to loading (state 0). It also hides
        // the question icons and signal views, so the status dialog cannot open on stale data.
        wifiStatue.setStatusTextShow(wifiStatue, 0);
        wifiQualityStatue.setStatusTextShow(wifiQualityStatue, 0);
        rssiStatue.setStatusTextShow(rssiStatue, 0);
        ipAddressStatue.setStatusTextShow(ipAddressStatue, 0);
        bssidStatus.setStatusTextShow(bssidStatus, 0);
        relayNameStatus.setStatusTextShow(relayNameStatus, 0);
        relaySignalStreStatus.setStatusTextShow(relaySignalStreStatus, 0);
        relayRssiStatus.setStatusTextShow(relayRssiStatus, 0);
        repeaterQuestionIcon.setVisibility(View.GONE);
        wifiQuestionIcon.setVisibility(View.GONE);
        relaySignalStrengthTxt.setVisibility(View.GONE);
        wifiSignalStrengthTxt.setVisibility(View.GONE);
        // Restarts the whole flow: the online type result leads to the data-point and net-level
        // requests that refill the rows.
        deviceOnlineTypePresenter.getDeviceOnlineType(mDeivceId);
    }

    @OnClick({R.id.wifi_name_layout, R.id.wifi_signal_layout})
    void wifiSignalLayoutClick() {
        // The dialog opens only once a successful fill has made at least one question icon
        // visible.
        if (wifiQuestionIcon.getVisibility() != View.VISIBLE
                && repeaterQuestionIcon.getVisibility() != View.VISIBLE) return;

        // Pressing OK (shown only for level 3) opens the installation tutorial, with a Chinese and
        // an English page. The current time in each query string makes every request URL
        // different.
        statusDialog = new ConnectionStatusDialog(this)
                .onDialogClick((dialog, view, button) -> {
                    dialog.dismiss();
                    if (ConnectionStatusDialog.BUTTON.OK == button) {

                        SimpleWebViewActivity.start(
                                this,
                                "https://help.example/app-web/help/db003/index.html?lang=zh-hans&is_plugin=0&t=" + System.currentTimeMillis() + "#/install",
                                "https://help.example/app-web/help/db003/index.html?lang=en-us&is_plugin=0&t=" + System.currentTimeMillis() + "#/install",
                                getString(R.string.installation_tutorial));
                    }
                });
        statusDialog.show();
        // These setters run after show(), on the dialog that is already visible.
        statusDialog.hasTitleView(false);

        statusDialog.showButtonsIKnowAndViewInstallGuide();
        statusDialog.showTopImages(false);

        // Both percentages are read when the tap happens, so the dialog shows the latest computed
        // values.
        statusDialog.setWifiSignalPercentage(wifiSignalPercentage);
        statusDialog.setRepeaterSignalPercentage(repeaterSignalPercentage);

        // Level 1 and level 2 show only a Close button with good or normal text. Level 3 adds the
        // extra layer and the tip, shows the OK button for the guide, and labels cancel "know".
        switch (deviceNetLevel) {
            case 1:
                statusDialog.showOkButton(false);
                statusDialog.setCancelButtonText(R.string.close);
                statusDialog.setStatusTitleTxt(R.string.connection_good);
                statusDialog.setStatusTitleSubTxt(R.string.connection_good_sub);
                break;
            case 2:
                statusDialog.showOkButton(false);
                statusDialog.setCancelButtonText(R.string.close);
                statusDialog.setStatusTitleTxt(R.string.connection_normal);
                statusDialog.setStatusTitleSubTxt(R.string.connection_normal_sub);
                break;
            case 3:
                statusDialog.show3mLayer(true);
                statusDialog.showOkButton(true);
                statusDialog.setCancelButtonText(R.string.know);
                statusDialog.setStatusTitleTxt(R.string.connection_bad);
                statusDialog.setStatusTitleSubTxt(R.string.connection_bad_sub);
                statusDialog.showTipMsg(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before any StatusText is built, because the constructors take the
        // bound views.
        setContentView(R.layout.activity_lan_network);
        ButterKnife.bind(this);
        title.setText(R.string.doorbell_device_net_info);
        findViewById(R.id.net_info_main).setVisibility(View.VISIBLE);
        // Creates the presenters, so it must run before onResume uses deviceOnlineTypePresenter.
        loadIntent();
        wifiStatue = new StatusText(wifiBar, wifiTv, wifiReload);
        wifiQualityStatue = new StatusText(wifiQualityBar, wifiSignalStrengthTxt, wifiQualityReload);
        rssiStatue = new StatusText(rssiBar, rssiTv, rssiReload);
        ipAddressStatue = new StatusText(ipddressBar, ipTv, ipddressReload);
        bssidStatus = new StatusText(bssidBar, bssidTv, bssidReload);
        relayNameStatus = new StatusText(relayNameBar, relayNameTv, relayNameReload);
        relaySignalStreStatus = new StatusText(relaySignalStreBar, relaySignalStrengthTxt, relaySignalStreReload);
        relayRssiStatus = new StatusText(relayRssiBar, relayRssiTv, relayRssiReload);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the details are refreshed each time it becomes
        // visible.
        deviceOnlineTypePresenter.getDeviceOnlineType(mDeivceId);
    }

    /**
     * Writes value 1 to the debug data point DEBUG_1301010d, in the mode the comment below names
     * (doorbell directly on the router). The toast confirms the request was sent, not that it
     * succeeded.
     */
    private void setConnMethod1() {
        //1 门铃直连路由器
        int traceId = BaseRequest.createTraceId();
        deviceDpsPresenter.setDeviceDps(traceId, mDeivceId, DpsModel.DEBUG_1301010d, 2, 1);
        ToastUtil.showToast(this, "setDeviceDps 1301010d 1 门铃直连路由器...");
    }

    /**
     * Same write as setConnMethod1 but with value 2, in relay mode.
     */
    private void setConnMethod2() {
        //2 门铃连接中继
        int traceId = BaseRequest.createTraceId();
        deviceDpsPresenter.setDeviceDps(traceId, mDeivceId, DpsModel.DEBUG_1301010d, 2, 2);
        ToastUtil.showToast(this, "setDeviceDps 1301010d 2 门铃连接中继...");
    }

    /**
     * A second handler on the same back button. onBackPressed is overridden to call finish, so
     * either path closes the screen.
     */
    @OnClick(R.id.velravik_socket_back_btn)
    void onClickback() {
        onBackPressed();
    }

    @OnClick(R.id.velravik_info_dialog_cancel_btn)
    void onClickViewHelp() {
        Log.d(TAG, "onClickViewHelp() called");
        OfflineHelpWebActivity.startActivity(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Finishes the activity when there is no intent or no device id. In that case none of the
     * presenters is created.
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        final String mDeviceID = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(mDeviceID)) {
            finish();
            return;
        }
        mDeivceId = mDeviceID;

        // Each presenter is wrapped by autoCleared from the base activity, and this activity is
        // passed as its view for the callbacks.
        deviceDpsPresenter = autoCleared(new DeviceDpsPresenterImpl(this));
        deviceOnlineTypePresenter = autoCleared(new GetDeviceOnlineTypePztImpl(this));
        listDevAccessoriesPresenter = autoCleared(new ListDevAccessoriesPresenterImpl(this));
        deviceNetPresenter = autoCleared(new DeviceNetPresenter(this));
    }


    /**
     * Runs the network requests on the main thread, in response to the codes posted by the
     * callbacks. It is set to null in onDestroy.
     */
    Handler UIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_TO_GET_ACCESSORIES_ID:
                    //获取子设备列表,判断中继
                    listDevAccessoriesPresenter.getAccessoriesListId(mDeivceId);
                    break;
                case WHAT_ONLINE:
                    Log.d(TAG, "handleMessage: WHAT_ONLINE");
                    //门铃PCN设备
                    if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(mDeivceId))) {
                        int traceId = BaseRequest.createTraceId();
                        deviceDpsPresenter.setDeviceDps(traceId, mDeivceId, DpsModel.NOTIFY_UPLOAD_NET_DEV_RELAY.getType(), 2, 0);

                        traceId = BaseRequest.createTraceId();
                        deviceDpsPresenter.getDeviceDps(traceId, mDeivceId, new String[]{DpsModel.NET_PCN.getType()});
                    } else {
                        int traceId = BaseRequest.createTraceId();
                        // Other doorbells ask for NET and RELAY together. That way one
                        // getDeviceDpsSuccess call holds both payloads.
                        deviceDpsPresenter.getDeviceDps(traceId, mDeivceId, new String[]{DpsModel.NET.getType(), DpsModel.RELAY.getType()});
                    }
                    // The network level is requested in parallel and fills the wifi quality row on
                    // its own, through onGetDeviceNetlevelSuccess or onGetDeviceNetlevelFail.
                    deviceNetPresenter.getDeviceNetlevel(mDeivceId);
                    break;
                // Offline: every row except wifi quality fails, and the offline help panel is
                // shown.
                case WAITTIME_OFFINE:
                    Log.d(TAG, "handleMessage: WAITTIME_OFFINE show NoNetLayout");
                    failedStatusAll();
                    llNoNetLayout.setVisibility(View.VISIBLE);
                    break;
                // Any other online type: a toast, failed rows, and the offline panel hidden.
                case WHAT_OTHER:
                    Log.d(TAG, "handleMessage: WHAT_OTHER");
                    ToastUtil.showToast(LanSettingActivity.this, R.string.net_disconnected_alert);
                    failedStatusAll();
                    llNoNetLayout.setVisibility(View.GONE);
                    break;
                case WHAT_TO_GET_RELAY_PCN:
                    Log.d(TAG, "handleMessage: WHAT_TO_GET_RELAY_PCN");
                    // The accessory id is read from the application-wide holder that
                    // getDevAccessorSuccess fills. The query is addressed to the accessory, not to
                    // the doorbell.
                    String accessoriesId = VelravikApplication.get().getAccessoriesId();
                    Log.d(TAG, "查WHAT_GET_RELAY_PCN，accessoriesId = " + accessoriesId);
                    // If no id has been stored yet, nothing is sent and the relay rows keep their
                    // current state.
                    if (!TextUtils.isEmpty(accessoriesId)) {
                        int traceId = BaseRequest.createTraceId();
                        deviceDpsPresenter.getDeviceDps(traceId, accessoriesId, new String[]{DpsModel.RELAY_PCN.getType()});
                    }
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        isDestroy = true;
        // Drops pending clicks and the 10 ms delayed requests, so no presenter call is made after
        // destruction.
        if (clickHandler != null) {
            clickHandler.removeCallbacksAndMessages(null);
        }
        if (UIhandler != null) {
            UIhandler.removeCallbacksAndMessages(null);
            UIhandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onGetDeviceOnlineTypeFirstSuccess(OnlineType onlineType) {

    }


    /**
     * The handler only posts messages; all UI changes happen later, when UIhandler processes them.
     */
    @Override
    public void onGetDeviceOnlineTypeSuccess(OnlineType onlineType) {
        Log.d(TAG, "getDeviceOnlineType  onlineType = " + onlineType);
        // Every type other than OFFLINE and OTHER counts as online. Example: any other enum
        // constant goes to WHAT_ONLINE.
        switch (onlineType) {
            case OFFLINE:
                UIhandler.sendEmptyMessage(WAITTIME_OFFINE);
                break;
            case OTHER:
                UIhandler.sendEmptyMessage(WHAT_OTHER);
                break;
            default:
                UIhandler.sendEmptyMessage(WHAT_ONLINE);
        }
    }

    /**
     * Empty: the result of a data-point write does not change any row. The rows are refreshed only
     * through the read path.
     */
    @Override
    public void setDeviceDpsSuccess(int traceId) {

    }

    public void setDeviceDpsSuccess(String devId, int op) {

    }

    @Override
    public void setDeviceDpsFail(String info) {

    }

    public void setDeviceDpsFail(String error, String info) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int traceId, String info) {

    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int traceId, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {

    }

    /**
     * Marks seven rows as failed (state 2). Wifi quality is left alone because only the net-level
     * callbacks set it.
     */
    private void failedStatusAll() {
        wifiStatue.setStatusTextShow(wifiStatue, 2);
        rssiStatue.setStatusTextShow(rssiStatue, 2);
        bssidStatus.setStatusTextShow(bssidStatus, 2);
        ipAddressStatue.setStatusTextShow(ipAddressStatue, 2);
        relayNameStatus.setStatusTextShow(relayNameStatus, 2);
        relaySignalStreStatus.setStatusTextShow(relaySignalStreStatus, 2);
        relayRssiStatus.setStatusTextShow(relayRssiStatus, 2);
    }

    /**
     * Fills the upper four rows from the relay's RELAY_PCN payload; a null payload marks them
     * failed instead. Its IP arrives as text and is shown as is.
     */
    private void updatePcnRelayInfo(PcnRelayNetInfo pcnRelayNetInfo) {
        if (pcnRelayNetInfo != null) {

            Log.d(TAG, " 获取信息1：门铃InfoPcn = " + pcnRelayNetInfo.toString());
            //门铃PCN中继
            wifiTv.setText(pcnRelayNetInfo.getSsid());
            wifiStatue.setStatusTextShow(wifiStatue, 1);
            wifiQuestionIcon.setVisibility(View.VISIBLE);
            // RSSI is shown with a "db" suffix. Example: -58 becomes "-58db".
            rssiTv.setText(pcnRelayNetInfo.getRssi() + "db");
            rssiStatue.setStatusTextShow(rssiStatue, 1);
            ipTv.setText(pcnRelayNetInfo.getIp_address());
            ipAddressStatue.setStatusTextShow(ipAddressStatue, 1);
            bssidTv.setText(pcnRelayNetInfo.getBssid());
            bssidStatus.setStatusTextShow(bssidStatus, 1);
        } else {
            wifiStatue.setStatusTextShow(wifiStatue, 2);
            rssiStatue.setStatusTextShow(rssiStatue, 2);
            bssidStatus.setStatusTextShow(bssidStatus, 2);
            ipAddressStatue.setStatusTextShow(ipAddressStatue, 2);
            wifiQuestionIcon.setVisibility(View.GONE);
        }
    }

    /**
     * One NET_PCN payload fills both the upper four rows and the three relay rows. With null, all
     * seven fail and both question icons hide.
     */
    private void updatePcnNetInfo(NetInfo netInfo) {
        if (netInfo != null) {
            Log.d(TAG, " 获取信息2：中继netInfoPcn = " + netInfo.toString());
            //门铃PCN自身
            wifiTv.setText(netInfo.getSsid());
            wifiStatue.setStatusTextShow(wifiStatue, 1);
            wifiQuestionIcon.setVisibility(View.VISIBLE);
            rssiTv.setText(netInfo.getRssi() + "db");
            rssiStatue.setStatusTextShow(rssiStatue, 1);
            // Here the IP is numeric. It is cast to int and turned into dotted text by
            // NetUtil.int2Ip.
            ipTv.setText(NetUtil.int2Ip((int) netInfo.getIp_address()));
            ipAddressStatue.setStatusTextShow(ipAddressStatue, 1);
            bssidTv.setText(netInfo.getBssid());
            bssidStatus.setStatusTextShow(bssidStatus, 1);


            //中继 relayNamePcn
            relayNameTv.setText(netInfo.getSsid());
            relayNameStatus.setStatusTextShow(relayNameStatus, 1);
            repeaterQuestionIcon.setVisibility(View.VISIBLE);
            relaySignalStrengthTxt.setVisibility(View.VISIBLE);
            // Example: RSSI -58 gives 75 percent and the signal_length_3 icon. The text is cleared
            // so that only the drawable shows.
            repeaterSignalPercentage = getQualityByRssi(netInfo.getRssi());
            relaySignalStrengthTxt.setText("");
            relaySignalStrengthTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, getSignalStrengthIcon(repeaterSignalPercentage), 0);
            relaySignalStreStatus.setStatusTextShow(relaySignalStreStatus, 1);
            relayRssiTv.setText(netInfo.getRssi() + "db");
            relayRssiStatus.setStatusTextShow(relayRssiStatus, 1);

        } else {
            wifiStatue.setStatusTextShow(wifiStatue, 2);
            rssiStatue.setStatusTextShow(rssiStatue, 2);
            ipAddressStatue.setStatusTextShow(ipAddressStatue, 2);
            bssidStatus.setStatusTextShow(bssidStatus, 2);
            wifiQuestionIcon.setVisibility(View.GONE);

            relayNameStatus.setStatusTextShow(relayNameStatus, 2);
            relayRssiStatus.setStatusTextShow(relayRssiStatus, 2);
            relaySignalStreStatus.setStatusTextShow(relaySignalStreStatus, 2);
            repeaterQuestionIcon.setVisibility(View.GONE);
            relaySignalStrengthTxt.setVisibility(View.GONE);
        }
    }

    /**
     * A failed read clears every row except wifi quality and hides the offline panel; the device
     * was already judged online.
     */
    @Override
    public void getDeviceDpsFail(String info) {
        Log.e(TAG, " getDeviceDpsFail 获取信息失败：" + info);
        failedStatusAll();
        llNoNetLayout.setVisibility(View.GONE);
    }


    /**
     * Handles both rounds of responses. The PCN check runs again on each call, so the device must
     * stay in DeviceCache for the right branch to be taken.
     */
    @Override
    public void getDeviceDpsSuccess(Map<String, GetDeviceDpsResponse.Dps> dpsMap) {
        //门铃PCN设备
        if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(mDeivceId))) {
            // NET_PCN is checked first. A response to the accessory query holds only RELAY_PCN and
            // falls through to the next branch.
            if (dpsMap.get(DpsModel.NET_PCN.getType()) != null) {
                // The data-point value must be a JSON string; it is cast to String and parsed into
                // NetInfo by Gson.
                netInfo = new Gson().fromJson((String) dpsMap.get(DpsModel.NET_PCN.getType()).value, NetInfo.class);
                // Both a parsed payload and a known accessory id are needed to chain the relay
                // query.
                if (netInfo != null && !TextUtils.isEmpty(VelravikApplication.get().getAccessoriesId())) {
                    Log.d(TAG, "LanSettingActivity PCN--串行，继续请求中继" + netInfo.toString());
                    updatePcnNetInfo(netInfo);
                    // The relay query is posted 10 ms later instead of run inline. Returning here
                    // leaves the offline panel as it was.
                    UIhandler.sendEmptyMessageDelayed(WHAT_TO_GET_RELAY_PCN, 10);
                    return;
                } else {
                    Log.d(TAG, "LanSettingActivity PCN从平台获取信息为空." + "忽略往下执行 " +
                            netInfo);
                    failedStatusAll();
                    llNoNetLayout.setVisibility(View.GONE);
                    updatePcnNetInfo(netInfo);

                    // With no accessory id, the accessory list is requested; its success callback
                    // stores the id for later relay queries.
                    if (TextUtils.isEmpty(VelravikApplication.get().getAccessoriesId())) {//判断是否有获取到中继id
                        UIhandler.sendEmptyMessageDelayed(WHAT_TO_GET_ACCESSORIES_ID, 10);
                    }
                }
            } else if (dpsMap.get(DpsModel.RELAY_PCN.getType()) != null) {
                // The relay payload arrives as a JSON string in the accessory's RELAY_PCN data
                // point.
                PcnRelayNetInfo pcnRelayInfo = new Gson().fromJson((String) dpsMap.get(DpsModel.RELAY_PCN.getType()).value, PcnRelayNetInfo.class);
                updatePcnRelayInfo(pcnRelayInfo);
            } else {
                // Neither key is present: all rows except wifi quality fail.
                failedStatusAll();
            }
            llNoNetLayout.setVisibility(View.GONE);
        }
        else {
            // Without a NET payload every row fails, even when RELAY is present.
            if (dpsMap.get(DpsModel.NET.getType()) != null) {
                Gson gson = new Gson();
                NetInfo netInfo = gson.fromJson((String) dpsMap.get(DpsModel.NET.getType()).value, NetInfo.class);
                // RELAY may be absent. It then stays null, and the upper rows are marked failed.
                NetInfo relayInfo = dpsMap.get(DpsModel.RELAY.getType()) == null ? null
                        : gson.fromJson((String) dpsMap.get(DpsModel.RELAY.getType()).value, NetInfo.class);

                // The RELAY payload fills the Wi-Fi name, RSSI, IP and BSSID rows, and the IP is
                // used as text.
                if (relayInfo != null) {
                    Log.d(TAG, " 获取信息1：relayInfo = " + relayInfo.toString());
                    wifiTv.setText(relayInfo.getSsid());
                    wifiStatue.setStatusTextShow(wifiStatue, 1);
                    wifiQuestionIcon.setVisibility(View.VISIBLE);
                    rssiTv.setText(relayInfo.getRssi() + "db");
                    rssiStatue.setStatusTextShow(rssiStatue, 1);
                    ipTv.setText(relayInfo.getIp());
                    ipAddressStatue.setStatusTextShow(ipAddressStatue, 1);
                    bssidTv.setText(relayInfo.getBssid());
                    bssidStatus.setStatusTextShow(bssidStatus, 1);
                } else {
                    wifiStatue.setStatusTextShow(wifiStatue, 2);
                    rssiStatue.setStatusTextShow(rssiStatue, 2);
                    bssidStatus.setStatusTextShow(bssidStatus, 2);
                    ipAddressStatue.setStatusTextShow(ipAddressStatue, 2);
                    wifiQuestionIcon.setVisibility(View.GONE);
                }


                // The NET payload fills the relay name, strength and RSSI rows, using the same
                // percentage and icon mapping as the PCN path.
                if (netInfo != null) {
                    Log.d(TAG, " 获取信息2：netInfo = " + netInfo.toString());
                    //中继
                    relayNameTv.setText(netInfo.getSsid());
                    relayNameStatus.setStatusTextShow(relayNameStatus, 1);
                    repeaterQuestionIcon.setVisibility(View.VISIBLE);
                    relaySignalStrengthTxt.setVisibility(View.VISIBLE);
                    repeaterSignalPercentage = getQualityByRssi(netInfo.getRssi());
                    relaySignalStrengthTxt.setText("");
                    relaySignalStrengthTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, getSignalStrengthIcon(repeaterSignalPercentage), 0);
                    relaySignalStreStatus.setStatusTextShow(relaySignalStreStatus, 1);
                    relayRssiTv.setText(netInfo.getRssi() + "db");
                    relayRssiStatus.setStatusTextShow(relayRssiStatus, 1);
                } else {
                    relayNameStatus.setStatusTextShow(relayNameStatus, 2);
                    relayRssiStatus.setStatusTextShow(relayRssiStatus, 2);
                    relaySignalStreStatus.setStatusTextShow(relaySignalStreStatus, 2);
                    repeaterQuestionIcon.setVisibility(View.GONE);
                    relaySignalStrengthTxt.setVisibility(View.GONE);
                }

            } else {
                failedStatusAll();
            }
            // A response arrived, so the device is reachable and the offline panel is hidden on
            // every path of this branch.
            llNoNetLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onGetDeviceWifiInfo(GetDeviceWifiInfoResponse getDeviceWifiInfoResponse) {
        // A null response is ignored, and the rows stay in whatever state they were.
        if (getDeviceWifiInfoResponse == null) return;
        Log.d(TAG, " 获取信息：" + getDeviceWifiInfoResponse.toString());

        GetDeviceWifiInfoResponse.WifiInfo wifiInfoDev = getDeviceWifiInfoResponse.getDeviceWifiInfo();//门铃
        GetDeviceWifiInfoResponse.WifiInfo wifiInfoRepeater = null;
        // Repeater data is read only when the response says it is there; otherwise the upper rows
        // fail.
        if (getDeviceWifiInfoResponse.isHasRepeaterWifiInfo()) {
            wifiInfoRepeater = getDeviceWifiInfoResponse.getRepeaterWifiInfo();//中继
        }

        // The repeater's info fills the upper four rows. The doorbell's own info fills the relay
        // rows below.
        if (wifiInfoRepeater != null) {
            llNoNetLayout.setVisibility(View.GONE);

            Log.d(TAG, " 获取信息1：wifiInfoDev = " + wifiInfoRepeater.toString());
            wifiTv.setText(wifiInfoRepeater.getSsid());
            wifiStatue.setStatusTextShow(wifiStatue, 1);
            wifiQuestionIcon.setVisibility(View.VISIBLE);
            // This path appends a space, not "db", to the RSSI.
            rssiTv.setText(wifiInfoRepeater.getRssi() + " ");
            rssiStatue.setStatusTextShow(rssiStatue, 1);
            ipTv.setText(wifiInfoRepeater.getIpAddress());
            ipAddressStatue.setStatusTextShow(ipAddressStatue, 1);
            bssidTv.setText(wifiInfoRepeater.getBssid());
            bssidStatus.setStatusTextShow(bssidStatus, 1);

        } else {
            wifiStatue.setStatusTextShow(wifiStatue, 2);
            rssiStatue.setStatusTextShow(rssiStatue, 2);
            bssidStatus.setStatusTextShow(bssidStatus, 2);
            ipAddressStatue.setStatusTextShow(ipAddressStatue, 2);
            wifiQuestionIcon.setVisibility(View.GONE);
        }


        // The signal icon comes from the doorbell's RSSI, using the thresholds of
        // getQualityByRssi.
        if (wifiInfoDev != null) {
            Log.d(TAG, " 获取信息2：wifiInfoRepeater = " + wifiInfoDev.toString());
            relayNameTv.setText(wifiInfoDev.getSsid());
            relayNameStatus.setStatusTextShow(relayNameStatus, 1);
            repeaterQuestionIcon.setVisibility(View.VISIBLE);
            relaySignalStrengthTxt.setVisibility(View.VISIBLE);
            repeaterSignalPercentage = getQualityByRssi(wifiInfoDev.getRssi());
            relaySignalStrengthTxt.setText("");
            relaySignalStrengthTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, getSignalStrengthIcon(repeaterSignalPercentage), 0);
            relaySignalStreStatus.setStatusTextShow(relaySignalStreStatus, 1);
            relayRssiTv.setText(wifiInfoDev.getRssi() + "");
            relayRssiStatus.setStatusTextShow(relayRssiStatus, 1);
        } else {

            relayNameStatus.setStatusTextShow(relayNameStatus, 2);
            relayRssiStatus.setStatusTextShow(relayRssiStatus, 2);
            relaySignalStreStatus.setStatusTextShow(relaySignalStreStatus, 2);
            repeaterQuestionIcon.setVisibility(View.GONE);
            relaySignalStrengthTxt.setVisibility(View.GONE);
        }
    }


    /**
     * Fails every row except wifi quality, and shows the offline panel, unlike getDeviceDpsFail.
     */
    @Override
    public void onGetDeviceWifiInfoError(Throwable error) {
        Log.e(TAG, " 获取信息失败：" + error.getMessage());

        wifiStatue.setStatusTextShow(wifiStatue, 2);
        rssiStatue.setStatusTextShow(rssiStatue, 2);
        bssidStatus.setStatusTextShow(bssidStatus, 2);
        ipAddressStatue.setStatusTextShow(ipAddressStatue, 2);

        relayNameStatus.setStatusTextShow(relayNameStatus, 2);
        relayRssiStatus.setStatusTextShow(relayRssiStatus, 2);
        relaySignalStreStatus.setStatusTextShow(relaySignalStreStatus, 2);
        llNoNetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getNetworkFail(String checkResult) {
    }

    @Override
    public void getNetworkSuccess() {
    }


    /**
     * Stores only the first id. An empty or null array keeps any earlier id.
     */
    @Override
    public void getDevAccessorSuccess(String[] accessorIds) {
        if (accessorIds != null && accessorIds.length > 0) {
            // The id is logged as its SHA-256 hash, so the raw value stays out of the log.
            Log.d(TAG, "--getDevAccessorSuccess 中继id =" + SHA256Util.getSHA256(accessorIds[0]));
            // This app-wide value is what WHAT_TO_GET_RELAY_PCN and getDeviceDpsSuccess read, so
            // it lasts beyond this activity.
            VelravikApplication.get().setAccessoriesId(accessorIds[0]);
        }
    }

    @Override
    public void getDevAccessorFailed(String functionName, int type) {
        Log.e(TAG, "--getDevAccessorFailed: info = " + functionName + ";status =" + type);
        // Only type 0 goes on to write the relay-binding notification; any other type just logs.
        if (type != 0) {
            return;
        }
        Log.e(TAG, "getDevAccessorFailed --NOTIFY_BOND_RELAY = ");
        int traceId = BaseRequest.createTraceId();
        // Writes 0 to NOTIFY_BOND_RELAY on the doorbell. No row changes here.
        deviceDpsPresenter.setDeviceDps(traceId, mDeivceId, DpsModel.NOTIFY_BOND_RELAY.getType(), 2, 0);
    }


    @Override
    public void onGetDeviceNetDetailSuccess(NetInfo getDeviceNetResponse) {

    }

    @Override
    public void onGetDeviceNetDetailFail() {

    }

    /**
     * Maps RSSI in dBm to a percentage through descending thresholds, where the first match wins.
     * Examples: -50 and above gives 100, -53 gives 90, -70 gives 30, -74 gives 10, and anything
     * below -75 gives 0.
     */
    private int getQualityByRssi(int rssi) {
        if (rssi >= -50) {
            return 100;
        } else if (rssi >= -55) {
            return 90;
        } else if (rssi >= -60) {
            return 75;
        } else if (rssi >= -65) {
            return 50;
        } else if (rssi >= -71) {
            return 30;
        } else if (rssi >= -75) {
            return 10;
        }

        return 0;
    }


    /**
     * 根据信号百分比获取信号图标
     */
    public int getSignalStrengthIcon(int signalPercentage) {
        // Thresholds follow the percentages from getQualityByRssi. Example: 90 or 100 gives
        // signal_length_4, 10 gives signal_length_0.
        if (signalPercentage >= 90) {
            return R.drawable.signal_length_4;
        } else if (signalPercentage >= 75) {
            return R.drawable.signal_length_3;
        } else if (signalPercentage >= 50) {
            return R.drawable.signal_length_2;
        } else if (signalPercentage >= 30) {
            return R.drawable.signal_length_1;
        } else {
            return R.drawable.signal_length_0;
        }
    }

    @OnClick(R.id.velravik_socket_title_text)
    void onBaseTitleClick() {
    }

    @Override
    public void onGetDeviceNetlevelSuccess(int netlevel) {
        // The level is stored before any drawing, so a later tap on the signal layout picks the
        // matching dialog text.
        deviceNetLevel = netlevel;
        android.util.Log.e(TAG, "onGetDeviceNetlevelSuccess: netlevel:" + netlevel);
        wifiSignalStrengthTxt.setVisibility(View.VISIBLE);
        wifiQualityStatue.setStatusTextShow(wifiQualityStatue, 1);
        // Levels 1, 2 and 3 choose the good, not-bad and bad icons. Any other value shows the row
        // as success without changing its drawable.
        switch (netlevel) {
            case 1:
                wifiSignalStrengthTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_netlevel_good, 0);
                break;
            case 2:
                wifiSignalStrengthTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_netlevel_notbad, 0);
                break;
            case 3:
                wifiSignalStrengthTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_netlevel_bad, 0);
                break;
        }
    }

    @Override
    public void onGetDeviceNetlevelFail() {
        // Only the wifi quality row fails. The other rows keep whatever the data-point path set.
        wifiSignalStrengthTxt.setVisibility(View.GONE);
        wifiQualityStatue.setStatusTextShow(wifiQualityStatue, 2);
    }
}
