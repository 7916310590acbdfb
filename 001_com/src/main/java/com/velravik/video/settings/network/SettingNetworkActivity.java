/*
 * Network settings screen for one device. It shows the device's current Wi-Fi name and opens the
 * Wi-Fi switch screen, the network setup flow or the LAN settings screen. The device id comes from
 * the launch intent set by startActivity, and the device itself is looked up in DeviceCache. The
 * Wi-Fi name is requested from DevWifiInfoPresenterImpl on each resume and shown when onGetDevWifi
 * is called back. The other view callbacks do nothing.
 */
package com.velravik.video.settings.network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.bean.ApWifiInfo;
import com.velravik.sdk.device.service.response.GetWifiResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.devwifi.presenter.DevWifiInfoPresenterImpl;
import com.velravik.video.settings.devwifi.view.DevWifiInfoActivity;
import com.velravik.video.settings.devwifi.view.DevWifiInfoView;
import com.velravik.video.settings.lan.LanSettingActivity;

import java.util.ArrayList;

public class SettingNetworkActivity extends BaseActivity implements DevWifiInfoView {
    /**
     * Extra key derived from the class name. startActivity writes it and loadIntent reads it, so
     * both must use this constant.
     */
    private static final String KEY_DEVICE_ID = SettingNetworkActivity.class.getName() + "" +
            ".KEY_DEVICE_ID";
    @BindView(R.id.velravik_setting_netinfo_rl)
    RelativeLayout rlNetinfo;
    @BindView(R.id.tv_cur_wifi_name)
    TextView tvCurWifiName;
    @BindView(R.id.velravik_setting_changewifi_rl)
    RelativeLayout rlChangeWifi;

    private String mDeivceId;
    /**
     * Cached device looked up once in loadIntent; onClickSetWifi reads it to choose which Wi-Fi
     * screen to open.
     */
    private Device mDevice;
    private DevWifiInfoPresenterImpl devWifiInfoPresenter;

    public static void startActivity(Context context, String deivceId) {
        Intent intent = new Intent(context, SettingNetworkActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deivceId);
        context.startActivity(intent);
    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickback() {
        finish();
    }

    @OnClick(R.id.velravik_setting_changewifi_rl)
    void onClickSetWifi() {
        // Online IPC devices go to the Wi-Fi switch screen; any other device goes through Wi-Fi
        // setup in network-configuration mode.
        if (isSupportWifiSwitc(mDevice)) {
            DevWifiInfoActivity.startActivity(this, mDeivceId);
        } else {
            WifiSettingActivity.startActivity(this, ConnectionMode.WIFI, IntentType.CONFIG_NET, mDeivceId);
        }
    }

    @OnClick(R.id.velravik_setting_netinfo_rl)
    void onClickSetLan() {
        LanSettingActivity.startActivity(this, mDeivceId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_network);
        ButterKnife.bind(this);
        // Reads the device id, which onResume then uses for the first fetch.
        loadIntent();
        devWifiInfoPresenter = new DevWifiInfoPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the name after the user returns from the Wi-Fi
        // screens opened here.
        devWifiInfoPresenter.getDevWifi(mDeivceId);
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

        mDeivceId = deviceId;
        mDevice = DeviceCache.getInstance().getDevice(mDeivceId);

    }

    private boolean isSupportWifiSwitc(Device device) {
        // Both conditions must hold, so an IPC device that is offline falls back to the setup
        // flow.
        return device.getProductTypes().contains(ProductType.IPC) && device.getOnlineType() == OnlineType.ONLINE;
    }


    @Override
    public void showloading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onGetDevWifi(GetWifiResponse response) {
        // A null response leaves the name shown before unchanged.
        if (response != null) {
            tvCurWifiName.setText(response.getEssid());
        }
    }

    @Override
    public void onSetWifi() {

    }

    @Override
    public void onGetDevWifiList(ArrayList<ApWifiInfo> response) {

    }

    @Override
    public void onError() {

    }
}
