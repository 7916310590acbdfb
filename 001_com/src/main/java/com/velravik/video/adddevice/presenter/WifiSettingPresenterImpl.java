package com.velravik.video.adddevice.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.garviza.app.ui.adddevice.entity.WifiInfoEntity;
import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.video.adddevice.util.WifiUtil;
import com.velravik.video.adddevice.view.IWifiSettingView;

/**
 * Shows the SSID the phone is connected to with the password saved for it (prefs file
 * "sp_save_wifi_password", keyed by SSID), and checks a typed SSID and password before they are
 * sent to a device.
 */
public class WifiSettingPresenterImpl implements IWifiSettingPresenter {

    private final IWifiSettingView mView;

    public WifiSettingPresenterImpl(IWifiSettingView view) {
        this.mView = view;
    }

    private Context getContext() {
        return Velravik.get().getBuilder().getContext();
    }

    @Override
    public String getSSID() {
        return WifiUtil.getConnectWifiSsid(getContext());
    }

    @Override
    public void loadCurrentWifiInfo() {
        String ssid = getSSID();
        mView.onShowSsid(ssid);
        mView.onShowPassword(getContext().getSharedPreferences("sp_save_wifi_password", Context.MODE_PRIVATE)
                .getString(ssid, ""));
    }

    /** The SSID must not be empty; a password, when given, needs the WPA minimum of 8 characters. */
    @Override
    public boolean verifyWifiInfo(WifiInfoEntity wifiInfoEntity) {
        if (TextUtils.isEmpty(wifiInfoEntity.getSsid())) {
            mView.onSsidError(getContext().getString(R.string.ssid_not_null));
            return false;
        }
        String password = wifiInfoEntity.getPassword();
        if (!TextUtils.isEmpty(password) && password.length() < 8) {
            mView.onPasswordError(getContext().getString(R.string.wifi_pwd_not_validate));
            return false;
        }
        return true;
    }
}
