/*
 * Collects the Wi-Fi name and password a device should join, then sends them back to the caller or
 * on to the linking page. Extras set by createIntent and the startWith helpers are read in
 * initData, where a feature request on the product code leads to onDeviceFeatures, which picks the
 * password strategy and fills the current network into the form. Pressing start checks the fields;
 * add types 1 and 2 return them as a result, and other types go through checkAndProceed, which
 * checks GPS and, in mix mode, Bluetooth before scanning a QR code for the pin or opening the link
 * page. The pendingActivityResult flag, set after choosing a network or after checkAndProceed's
 * last step, makes the next startScanning only refill the saved password.
 */
package com.garviza.app.ui.adddevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.garviza.app.beans.adddevice.MixSearchInfo;
import com.garviza.app.platform.api.ble.BleDeviceInfo;
import com.garviza.app.ui.adddevice.config.WifiConfigStrategy;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityInputWifiInfoBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.lanlevio.adapter.lemon.PrefStore;
import com.lanlevio.adapter.lemon.WifiConfigStrategies;
import com.lanlevio.adapter.lemon.DeviceFeatureRequester;
import com.lanlevio.adapter.lemon.DeviceFeatureListener;
import com.bumptech.glide.Glide;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoWrap;
import com.velravik.sdk.platform.response.v5.aplink.ProductSeriesDisplayName;

import java.util.ArrayList;
import java.util.Set;

public class AppInputWifiInfoActivity extends AddDevicePermissionActivity implements DeviceFeatureListener {

    public static final String TAG = "AppInputWifiInfoActivity";

    /**
     * onActivityResult uses these request codes to tell a QR scan result apart from a chosen
     * network, so the two values must differ.
     */
    public static final int REQUEST_QR_SCAN = 0x1001;
    public static final int REQUEST_CHOOSE_WIFI = 0x1002;

    public AppActivityInputWifiInfoBinding binding;

    public String ssid = "";
    public String password = "";

    /**
     * Read from the add_type extra, defaulting to 0. Values 1 and 2 make the start button return
     * the credentials as a result. Values 3 and 4 decide where a missing pin is taken from, and 4
     * also turns on mix mode.
     */
    public int addType;
    // 是否有密码
    public boolean hasPwd = true;

    public String imgUrl = "";
    public String productCode = "";
    /**
     * Forwarded to the link page, and only when it is not empty.
     */
    public String productCodeMix = "";
    /**
     * The link page opens only when this is exactly 8 characters long. An empty value sends the
     * user to QR scanning instead.
     */
    public String pinCode = "";

    // 使用密码帮助类
    public WifiConfigStrategy wifiPasswordHelper;
    // 是否是支持5G 的设备
    public boolean support5G;
    /**
     * Parcelable from the mix_link_info extra. Its BLE part or AP-link part supplies the pin when
     * none was passed, and its type decides which product name is forwarded.
     */
    public MixSearchInfo mixSearchInfo;

    /**
     * 双模设备添加，需要传递该值到下一个界面
     */
    public String deviceBssid;
    /**
     * 设备的SSID列表，需要传递到下一个界面
     */
    public ArrayList<String> deviceSsids;

    /**
     * 从选择WiFi或扫码界面返回时为true，此时startScanning()中只回填已保存的密码
     */
    public boolean pendingActivityResult = false;

    /**
     * Builds the base intent but does not start it. The startWith helpers take an intent like this
     * one, add their own extras and start it.
     */
    @NonNull
    public static Intent createIntent(Context context, String imgUrl, String productCode, int addType) {
        Intent intent = new Intent(context, AppInputWifiInfoActivity.class);
        intent.putExtra("img_url", imgUrl);
        intent.putExtra("product_code", productCode);
        intent.putExtra("add_type", addType);
        return intent;
    }
    /**
     * The BLE name is not stored in a field. jumpToLinkPage reads it back from the launch intent.
     */
    public static void startWithPinCode(Context context, Intent intent, String pinCode, String bleName,
                                        ArrayList<String> deviceSsids) {
        intent.putExtra("pin_code", pinCode);
        intent.putExtra("ble_name", bleName);
        intent.putStringArrayListExtra("device_ssids", deviceSsids);
        context.startActivity(intent);

    }
    /**
     * The BSSID is forwarded to the link page only when it is not empty.
     */
    public static void startWithMixLinkInfo(Context context, Intent intent,
                                            MixSearchInfo mixSearchInfo, String deviceBssid) {
        intent.putExtra("mix_link_info", mixSearchInfo);
        intent.putExtra("device_bssid", deviceBssid);
        context.startActivity(intent);
    }
    public static void startWithMixProductCode(Context context, Intent intent, String productCodeMix) {
        intent.putExtra("product_code_mix", productCodeMix);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is inflated before initView and initData because both touch its views, and
        // so does onDeviceFeatures, which initData may call directly.
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_input_wifi_info);
        setNeedUpdateWidthView(binding.mainBody);
        initView();
        initData();
        checkPermissions();
    }

    public final void initData() {
        addType = getIntent().getIntExtra("add_type", 0);
        imgUrl = getIntent().getStringExtra("img_url");
        productCode = getIntent().getStringExtra("product_code");
        mixSearchInfo = getIntent().getParcelableExtra("mix_link_info");
        productCodeMix = getIntent().getStringExtra("product_code_mix");

        pinCode = getIntent().getStringExtra("pin_code");

        // A pin passed in the intent wins. Without one, type 4 reads it from the BLE info and type
        // 3 from the AP-link info, so type 3 with no AP-link info leaves it null or empty and
        // scanning follows. Other types keep it as it is.
        if (TextUtils.isEmpty(pinCode) && mixSearchInfo != null) {
            if (addType == 4) {
                BleDeviceInfo bleDeviceInfo = mixSearchInfo.getBleDeviceInfo();
                if (bleDeviceInfo != null) {
                    pinCode = bleDeviceInfo.getPin();
                } else {
                    Log.d(TAG, "initData: BleDeviceInfo is null");
                }
            } else if (addType == 3) {
                AplinkInfoWrap aplinkInfoWrap = mixSearchInfo.getAplinkInfoWrap();
                if (aplinkInfoWrap != null && aplinkInfoWrap.getApLinkInfo() != null) {
                    pinCode = aplinkInfoWrap.getApLinkInfo().getPin();
                } else {
                    Log.d(TAG, "initData: ApLinkInfo is not contain pin");
                }
            } else {
                Log.d(TAG, "initData: pinCode is empty");
            }
        }

        Log.d(TAG, "initData: pinCode = <" + pinCode + ">");

        deviceBssid = getIntent().getStringExtra("device_bssid");
        deviceSsids = getIntent().getStringArrayListExtra("device_ssids");

        // With a product code, the features come back later through onDeviceFeatures on this
        // listener. Without one, onDeviceFeatures runs at once with no features, so support5G is
        // false and the non-5G strategy and hint are used.
        DeviceFeatureRequester device5Gabillities = new DeviceFeatureRequester(this);
        Log.e(TAG, "onCreate: productCode = <" + productCode + ">");
        if (!TextUtils.isEmpty(productCode)) {
            device5Gabillities.requestFeatures(productCode);
        } else {
            onDeviceFeatures(false, null);
        }

        // mixMode is inherited. Setting it here makes checkAndProceed also require Bluetooth.
        if (addType == 4) {
            mixMode = true;
        }
        // Glide loads the product image straight into the header view, and an empty URL leaves it
        // untouched.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(this)
                    .load(imgUrl)
                    .into(binding.productImg);
        }
    }

    public final void initView() {
        binding.titleBar.setTitle(getString(R.string.connecting_dev));
        binding.titleBar.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.bnStartLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are read when the button is clicked, so edits made after an auto-fill or
                // a network choice count. Checks run in order: empty SSID, empty password, then
                // length. For example, a 7-character password gets the not-valid toast, and with
                // hasPwd false both password checks are skipped.
                ssid = binding.etSsid.getText().toString();

                if (ssid.isEmpty()) {
                    ToastHelper.showShort(getString(R.string.ssid_not_null));
                    return;
                }

                password = binding.etPassword.getText().toString();

                if (hasPwd && password.isEmpty()) {
                    ToastHelper.showShort(getString(R.string.pwd_null));
                    return;
                }
                if (hasPwd && password.length() < 8) {
                    ToastHelper.showShort(getString(R.string.wifi_pwd_not_validate));
                    return;
                }
                // Types 1 and 2 return the credentials to the caller with RESULT_OK and skip the
                // GPS, Bluetooth and pin steps completely.
                if (addType == 2 || addType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("ssid", ssid);
                    intent.putExtra("password", password);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }

                checkAndProceed();
            }
        });

        binding.cbPwdEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                togglePasswordVisibility(isChecked);
            }
        });

        binding.tvSelectedWifi.setOnClickListener(v -> {
            Intent intent = new Intent(this, ChooseWifiActivity.class);
            intent.putExtra("support_5g_key", support5G);
            this.startActivityForResult(intent, REQUEST_CHOOSE_WIFI);
            // Set so the next startScanning only refills the saved password, instead of showing
            // loading and reading the current network again.
            pendingActivityResult = true;
        });

        binding.ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastHelper.showShort(getString(R.string.wifi_24_question));
            }
        });

        binding.llSaveWifiPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The log shows the state the box is about to take, then the row flips it. The
                // checked state is later forwarded as rememberPwd.
                Log.i(TAG, "click save wifi ,is to save :" + !binding.cbSaveWifi.isChecked());
                binding.cbSaveWifi.setChecked(!binding.cbSaveWifi.isChecked());
            }
        });
    }

    /**
     * 检查并处理权限和状态
     */
    public final void checkAndProceed() {
        // The checks run in order: GPS first, then Bluetooth only in mix mode, then the next step.
        // onBluetoothEnabled re-enters here, so the chain continues once a
        // setting is turned on.
        refreshEnableStates(true, mixMode);
        if (!gpsEnabled) {
            showOpenDialog(R.string.confirm_gps_permiss, this::onGpsPermissionConfirmed);
        } else if (mixMode && !bleEnabled) {
            showOpenDialog(R.string.open_ble_to_scan_dialog, this::onBleDialogConfirmed);
        } else {
            // With no pin yet, a QR scan starts and onActivityResult picks up from there. With a
            // pin, the link page opens directly.
            if (TextUtils.isEmpty(pinCode)) {
                Intent intent = new Intent(this, AppQRLinkActivity.class);
                intent.putExtra("product_code", productCode);
                startActivityForResult(intent, REQUEST_QR_SCAN);
            } else {
                jumpToLinkPage(ssid, password, pinCode);
            }

            // Set on both branches, so a return to this page only refills the password.
            pendingActivityResult = true;
        }
    }

    @Override
    public void startScanning() {
        Velravik.get().createMulticastLock();

        refreshEnableStates(true, false);
        // If Wi-Fi is off, a dialog offers the settings page, and onWifiEnabled later reads the
        // network. Execution still continues below either way.
        if (!wifiEnabled) {
            showOpenDialog(R.string.confirm_wifi_tips, this::onWifiTipsConfirmed);
        }
        // Restores the remember-password choice from preferences and defaults to checked when
        // nothing is stored.
        binding.cbSaveWifi.setChecked(PrefStore.getBooleanFrom("sp_save_wifi_password", "save_wifi_password_checked", true));

        // Returning from another page: only refill the saved password
        if (pendingActivityResult) {
            if (wifiPasswordHelper != null) {
                binding.etPassword.setText(wifiPasswordHelper.getSavedPassword(binding.etSsid.getText().toString()));
            }
            pendingActivityResult = false;
            return;
        }

        // The loading dialog stays up until onWifiResult hides it.
        showLoading2(getString(R.string.loading));
        registerWifiCallback();
    }

    @Override
    public void onBluetoothEnabled() {
        checkAndProceed();
    }

    @Override
    public void onWifiEnabled() {
        // Reads the current network again once Wi-Fi has been turned on.
        registerWifiCallback();
    }

    public final void jumpToLinkPage(String ssid, String password, String pinCode) {
        Log.d(TAG, "jumpLinkPage pinCode = " + pinCode);
        // Equivalent to pinCode being non-null with length 8. For example, a 6-character pin shows
        // the invalid-pin toast and stays on this page.
        if (!(pinCode == null || pinCode.length() != 8)) {
            Log.d(TAG, "jumpLinkPage addType = " + addType);

            Intent intent = new Intent(this, AppLinkToDevActivity.class);
            intent.putExtra("add_type", addType);
            intent.putExtra("img_url", imgUrl);
            intent.putExtra("product_code", productCode);
            intent.putExtra("ssid", ssid);
            intent.putExtra("password", password);
            // The link page receives the remember-password checkbox state, not a saved value.
            intent.putExtra("rememberPwd", binding.cbSaveWifi.isChecked());
            intent.putExtra("isSupport5G", support5G);
            intent.putExtra("pin_code", pinCode);
            intent.putExtra("ble_name", getIntent().getStringExtra("ble_name"));
            if (mixSearchInfo != null) {
                intent.putExtra("mix_link_info", mixSearchInfo);
                // Type 3 takes the display name from the AP-link info and type 4 from the BLE
                // info. Other types send no like_name.
                if (mixSearchInfo.getType() == 3) {
                    intent.putExtra("like_name", ProductSeriesDisplayName.getProductName(mixSearchInfo.getAplinkInfoWrap().getApLinkInfo().getProduct_name(), this));
                } else if (mixSearchInfo.getType() == 4) {
                    intent.putExtra("like_name", ProductSeriesDisplayName.getProductName(mixSearchInfo.getBleDeviceInfo().getProduct_name(), this));
                }
            }
            if (!TextUtils.isEmpty(productCodeMix)) {
                intent.putExtra("product_code_mix", productCodeMix);
            }
            if (!TextUtils.isEmpty(deviceBssid)) {
                intent.putExtra("device_bssid", deviceBssid);
            }
            if (deviceSsids != null) {
                intent.putStringArrayListExtra("device_ssids", deviceSsids);
            }

            startActivity(intent);
            // Removes this page once the transition ends, so going back from the link page does
            // not return here.
            finishAfterTransition();
        } else {
            ToastHelper.showShort(getString(R.string.invalidate_pin_code));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_QR_SCAN) {
            if (resultCode == RESULT_OK && data != null) {
                // The scanned text becomes the pin and jumpToLinkPage checks it. A value that is
                // not exactly 8 long is then cleared, so the next checkAndProceed goes back to
                // scanning.
                pinCode = data.getStringExtra("scanResult");
                Log.d(TAG, "pinCode = " + pinCode);
                String ssid = binding.etSsid.getText().toString();
                String password = binding.etPassword.getText().toString();

                jumpToLinkPage(ssid, password, pinCode);
                if (pinCode == null || pinCode.length() != 8) {
                    pinCode = "";
                }
            }
        } else if (requestCode == REQUEST_CHOOSE_WIFI) {
            if (resultCode == RESULT_OK && data != null) {
                // A chosen network fills the SSID, any password the strategy has saved for it, and
                // hasPwd from the chooser, defaulting to true. An empty SSID leaves the form
                // unchanged.
                String ssid = data.getStringExtra("ssid");
                if (!TextUtils.isEmpty(ssid)) {
                    binding.etSsid.setText(ssid);
                    if (wifiPasswordHelper != null) {
                        binding.etPassword.setText(wifiPasswordHelper.getSavedPassword(ssid));
                    }
                    hasPwd = data.getBooleanExtra("hasPwd", true);
                }
            }
        }
    }

    /**
     * Does nothing until onDeviceFeatures has chosen a strategy. The result of the check arrives
     * in onWifiResult.
     */
    public final void registerWifiCallback() {
        if (wifiPasswordHelper != null) {
            wifiPasswordHelper.checkCurrentWifi(this, this::onWifiResult);
        }
    }

    private void onWifiResult(boolean isSupported, String ssid, boolean hasPwd) {
        Log.e(TAG, "onResume: result = <" + ssid + ">");

        // Loading is hidden for every result. Only a supported network updates hasPwd and fills
        // the fields with its name and saved password.
        hideLoading();

        if (isSupported) {
            this.hasPwd = hasPwd;
            binding.etSsid.setText(ssid);
            binding.etPassword.setText(wifiPasswordHelper.getSavedPassword(ssid));
        }
    }

    /**
     * Dialog confirm handlers passed to showOpenDialog as method references. Each one opens the
     * matching system settings page.
     */
    private void onWifiTipsConfirmed(View view) {
        openWifiSettings();
    }

    private void onGpsPermissionConfirmed(View view) {
        openLocationSettings();
    }

    private void onBleDialogConfirmed(View view) {
        openBluetoothSettings();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ssid = " + binding.etSsid.getText().toString());
    }

    /**
     * 切换密码显示状态
     * @param show true显示密码，false隐藏密码
     */
    public final void togglePasswordVisibility(boolean show) {
        // Changing the input type moves the cursor, so the selection is saved first and put back
        // after the switch.
        final int selectionEnd = binding.etPassword.getSelectionEnd();
        final int selectionStart = binding.etPassword.getSelectionStart();

        // The text class must be combined with a variation. For example, show=true gives a visible
        // password field and false gives a masked one.
        int inputType = InputType.TYPE_CLASS_TEXT | (show ? 
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
            InputType.TYPE_TEXT_VARIATION_PASSWORD);
        
        binding.etPassword.setInputType(inputType);
        binding.etPassword.setSelection(selectionStart, selectionEnd);
    }

    @Override
    public void onDeviceFeatures(boolean isSupport5G, Set<Feature> features) {
        // 5G support comes from the feature set alone, and a null set counts as no support.
        support5G = features != null && features.contains(Feature.SUPPORT_5G_WIFI_CONFIG);
        // This strategy is the one that getSavedPassword and checkCurrentWifi use everywhere else
        // in the page, so it must be set before the network is read.
        wifiPasswordHelper = WifiConfigStrategies.getInstance().getStrategy(support5G);
        binding.etSsid.setHint(support5G ? R.string.enter_4g_5g_wifi_hint : R.string.enter_4g_wifi_hint);
        
        // Now that a strategy exists, the current network can be read and filled in.
        registerWifiCallback();
    }
}
