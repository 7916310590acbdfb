/*
 * Asks for fine-location permission and, once it is granted, loads the current Wi-Fi details
 * through the presenter. The request is made only on API 27 and later. If location services are
 * off when permission arrives, the screen registers a settings observer and reloads once the GPS
 * provider becomes enabled, with a toast explaining the requirement. A denial only shows a toast,
 * and the result callbacks come from BaseActivity's permission handling.
 */
package com.velravik.video.adddevice.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.garviza.smarthome.R;
import com.velravik.video.adddevice.presenter.IWifiSettingPresenter;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.util.ToastUtil;
import com.tbruyelle.rxpermissions.Permission;

public class WifiInfoSetup extends BaseActivity {

  private LocationManager mLocationManager;
  private String SSID;
  private String BSSID;
  private IWifiSettingPresenter mPresenter;
  private ContentObserver mGpsMonitor = null;

  public static void startActivity(Context context) {
    Intent intent = new Intent(context, WifiInfoSetup.class);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData();

    // Below API 27 no permission is requested here, so onGranted is never reached from this
    // screen.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      checkPermission(3, Manifest.permission.ACCESS_FINE_LOCATION);
    }
  }

  public void initData() {
    SSID = mPresenter.getSSID();
    BSSID = "";

  }

  @Override
  public void onGranted(Permission permission) {
    super.onGranted(permission);
    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission.name)) {

      if (!isLocationEnabled()) {
        // Reload the Wi-Fi info once the user turns GPS on.
        if (mGpsMonitor == null) {
          // Created only once, so repeated grants do not register several observers for the same
          // setting.
          mGpsMonitor = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
              super.onChange(selfChange);

              // Any change to the allowed-providers setting triggers this, so it checks that GPS
              // in particular is now on before reloading.
              boolean isGpsProviderOpened = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
              if (isGpsProviderOpened) {
                mPresenter.loadCurrentWifiInfo();
              }
            }
          };

          // Passing false means only this exact setting's URI is observed, not any descendant
          // URIs.
          getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, mGpsMonitor);
        }

        ToastUtil.showToast(this, R.string.wifi_ssid_require_permission);
      } else {
        mPresenter.loadCurrentWifiInfo();
      }
    }
  }

  @Override
  public void onDenied(Context context, Permission permission, int requestCode) {
    super.onDenied(context, permission, requestCode);
    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission.name)) {
      ToastUtil.showToast(this, R.string.wifi_ssid_get_permisssion_failed);
    }
  }

  public boolean isLocationEnabled() {
    // From KitKat on, the single LOCATION_MODE value reports whether location is on, and a missing
    // setting counts as off.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      try {
        int locationMode = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;

      } catch (Settings.SettingNotFoundException e) {
        e.printStackTrace();
        return false;
      }

    } else {
      // Before KitKat, location counts as on when the allowed-providers list is non-empty; for
      // example, "gps" gives true and an empty or null value gives false.
      String locationProviders = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
      return !TextUtils.isEmpty(locationProviders);
    }
  }
}
