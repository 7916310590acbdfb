/*
 * Collects the Wi-Fi network name and password a device should join, then hands them to
 * LinkToDevActivity. The three start helpers tag the intent with an action (AP search, scan or
 * manual entry), and that action later decides which extras are forwarded and whether a PIN must
 * first be scanned from a QR code. The product code triggers a feature lookup, and
 * onDeviceFeatures picks a WifiConfigStrategy by 5G support; the strategy then reads the current
 * network and stored passwords. Once permissions are reported granted, onGranted shows a loading
 * dialog and fills the fields, unless notResetSSidOnResume says the user just came back from
 * another screen, in which case the SSID in the field is kept.
 */
package com.velravik.video.aplink.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.garviza.app.ui.adddevice.AppQRLinkActivity;
import com.garviza.app.ui.adddevice.ChooseWifiActivity;
import com.garviza.app.ui.adddevice.config.WifiConfigStrategy;
import com.lanlevio.adapter.lemon.WifiConfigStrategies;
import com.lanlevio.adapter.lemon.DeviceFeatureListener;
import com.lanlevio.adapter.lemon.DeviceFeatureRequester;
import com.lanlevio.adapter.lemon.LocationUtil;
import com.lanlevio.adapter.lemon.WifiUtil;
import com.garviza.appalcidae.databinding.AppActivityInputWifiInfoBinding;
import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.request.aplink.ApLinkInfo;
import com.velravik.video.adddevice.constant.IntentConstant;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.util.ToastUtil;
import com.garviza.common.dialog.ShieldHomeKeyLoadingDialog;

import java.util.ArrayList;
import java.util.Set;

import com.lanlevio.adapter.lemon.PrefStore;

/**
 * Implements DeviceFeatureListener so the feature lookup started in onCreate reports back through
 * onDeviceFeatures, which is where the strategy gets set.
 */
public class InputWifiInfoActivity extends BaseActivity implements DeviceFeatureListener {

    private static final String TAG = "InputWifiInfoActivity";

    /**
     * Request codes that onActivityResult uses to tell a QR-scan result apart from a
     * chosen-network result.
     */
    private static final int REQUEST_CODE_SCAN_QR_CODE = 0x1001;
    private static final int REQUEST_CODE_CHOOSE_OTHER_WIFI = 0x1002;

    /**
     * Public extra keys shared by the start helpers, performNextClicked and jumpAPLinkPage;
     * PRODUCT_CODE_KEY is also the key sent to AppQRLinkActivity.
     */
    public static final String PRODUCT_CODE_KEY = "product_code";
    public static final String PRODUCT_CODE_MIX_KEY = "product_code_mix";

    /**
     * The product code is put only when non-empty, so a missing code makes onCreate call
     * onDeviceFeatures(false, null) and fall back to the non-5G strategy. initData reads back the
     * parcelled ApLinkInfo and the BSSID.
     */
    public static void start(Context context, ApLinkInfo apLinkInfo, String deviceBssid) {
        Intent intent = new Intent(context, InputWifiInfoActivity.class);
        intent.putExtra("action", IntentConstant.INTENT_ACTION_FROM_AP_SEARCH);
        if (apLinkInfo != null && !TextUtils.isEmpty(apLinkInfo.getProduct_code())) {
            intent.putExtra(PRODUCT_CODE_KEY, apLinkInfo.getProduct_code());
        }
        intent.putExtra("aplink_info", apLinkInfo);
        intent.putExtra("device_bssid", deviceBssid);
        context.startActivity(intent);
    }

    /**
     * The scan path already carries the PIN, so performNextClicked goes straight to jumpAPLinkPage
     * without the QR screen.
     */
    public static void start(Context context, ArrayList<String> deviceSsid, String imgUrl, String productCode, String pinCode) {
        Intent intent = new Intent(context, InputWifiInfoActivity.class);
        intent.putExtra("action", IntentConstant.INTENT_ACTION_FROM_SCAN);
        intent.putStringArrayListExtra("device_ssid", deviceSsid);
        intent.putExtra(PRODUCT_CODE_KEY, productCode);
        intent.putExtra("pin_code", pinCode);
        intent.putExtra("img_url", imgUrl);
        context.startActivity(intent);
    }

    /**
     * The mixed product code is read back only in the FROM_HAND branch of jumpAPLinkPage.
     */
    public static void start(Context context, String imgUrl, String productCode, String productCodeMix) {
        Intent intent = new Intent(context, InputWifiInfoActivity.class);
        intent.putExtra("action", IntentConstant.INTENT_ACTION_FROM_HAND);
        intent.putExtra("img_url", imgUrl);
        intent.putExtra(PRODUCT_CODE_KEY, productCode);
        intent.putExtra(PRODUCT_CODE_MIX_KEY, productCodeMix);
        context.startActivity(intent);
    }

    /**
     * Stays -1 when the intent has no action extra; then no branch in jumpAPLinkPage matches.
     */
    private int actionFrom = -1;

    private String pinCode = "";
    private String ssid = "";
    private String password = "";

    /**
     * Governs password validation; updated from the strategy's current-network check or from the
     * hasPwd flag of a network picked in ChooseWifiActivity.
     */
    private boolean thisWifiHasPwd = true;
    /**
     * Set in onDeviceFeatures and passed on to ChooseWifiActivity.
     */
    private boolean isSupport5G;

    private ApLinkInfo apLinkInfo;
    private String deviceBssid;
    private ShieldHomeKeyLoadingDialog loadingDialog;
    private AppActivityInputWifiInfoBinding binding;

    /**
     * Set before leaving for another screen; the next onGranted then refills only the saved
     * password for the SSID already in the field instead of re-reading the current network, and
     * clears the flag.
     */
    private boolean notResetSSidOnResume = false;
    /**
     * Null until onDeviceFeatures runs; every use is null-checked, so nothing is filled or saved
     * before then.
     */
    private WifiConfigStrategy strategy;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme = true;
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_input_wifi_info);
        String productCode = getIntent().getStringExtra(PRODUCT_CODE_KEY);
        DeviceFeatureRequester fetcher = new DeviceFeatureRequester(this);
        Log.e(TAG, "onCreate: productCode = <" + productCode + ">");
        // Without a product code, the listener is called directly with no features so a strategy
        // is still chosen.
        if (!TextUtils.isEmpty(productCode)) {
            fetcher.requestFeatures(productCode);
        } else {
            onDeviceFeatures(false, null);
        }
        binding.titleBar.setTitle(getString(R.string.connecting_dev));
        binding.titleBar.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.bnStartLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is read again from the intent. None of the three start helpers sets
                // INTENT_ACTION_TO_WIFI_WITH_BACK, so that return-to-caller mode happens only when
                // a caller supplies that action itself.
                int id = getIntent().getIntExtra("action", -1);
                Log.d(TAG, "bnStartLink onClick id = " + id);
                ssid = binding.etSsid.getText().toString();
                if (ssid.isEmpty()) {
                    ToastUtil.show(InputWifiInfoActivity.this, getString(R.string.ssid_not_null));
                    return;
                }
                password = binding.etPassword.getText().toString();
                // Both checks apply only to networks with a password; an open network may have an
                // empty field. For example, a seven-character password like "abc1234" is rejected,
                // and "abcd1234" passes.
                if (thisWifiHasPwd && password.isEmpty()) {
                    ToastUtil.show(InputWifiInfoActivity.this, getString(R.string.pwd_null));
                    return;
                }
                if (thisWifiHasPwd && password.length() < 8) {
                    ToastUtil.show(InputWifiInfoActivity.this, getString(R.string.wifi_pwd_not_validate));
                    return;
                }

                // In this mode the credentials go back to the caller as the result instead of
                // continuing to the link flow.
                if (id == IntentConstant.INTENT_ACTION_TO_WIFI_WITH_BACK) {
                    Intent intent = new Intent();
                    intent.putExtra("ssid", ssid);
                    intent.putExtra("password", password);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    performNextClicked();
                }
            }
        });

        binding.cbPwdEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                togglePassword(isChecked);
            }
        });

        //connect other wifis
        binding.tvSelectedWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 5G flag lets the chooser offer networks to match the device; the flag set
                // below stops the next onGranted from replacing the chosen SSID.
                Intent intent = new Intent(InputWifiInfoActivity.this, ChooseWifiActivity.class);
                intent.putExtra("support_5g_key", isSupport5G);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_OTHER_WIFI);
                notResetSSidOnResume = true;
            }
        });

        binding.ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(InputWifiInfoActivity.this, getString(R.string.wifi_24_question));
            }
        });

        binding.llSaveWifiPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the state the checkbox is about to take, which is why it is negated before
                // the toggle.
                Log.i(TAG,"click save wifi ,is to save :" + !binding.cbSaveWifi.isChecked());
                binding.cbSaveWifi.setChecked(!binding.cbSaveWifi.isChecked());
            }
        });

        Intent intent = getIntent();
        // Cached for performNextClicked; jumpAPLinkPage reads the action from the intent itself.
        actionFrom = intent.getIntExtra("action", -1);
        if (actionFrom == IntentConstant.INTENT_ACTION_FROM_SCAN) {
            pinCode = intent.getStringExtra("pin_code");
        }
        // Only the AP-search path reads the parcelled ApLinkInfo and takes the product image from
        // it; the other paths use the img_url extra.
        if (actionFrom == IntentConstant.INTENT_ACTION_FROM_AP_SEARCH) {
            initData();
            if (apLinkInfo != null) {
                Glide.with(this)
                        .load(apLinkInfo.getImage_url())
                        .into(binding.productImg);
            }
        } else {
            String imgUrl = intent.getStringExtra("img_url");
            if (imgUrl != null && !TextUtils.isEmpty(imgUrl)) {
                Glide.with(this)
                        .load(imgUrl)
                        .into(binding.productImg);
            }
        }
        // Asks for the Wi-Fi and location permissions the flow needs; a grant is reported through
        // onGranted.
        checkPermission(
                -1, R.string.get_permission_for_add_device,
                -1, 2, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE);
    }

    @Override
    public void onGranted(int requestCode, String permission) {
        super.onGranted(requestCode, permission);
        // After a grant, the multicast lock is created, Wi-Fi is switched on if possible, and the
        // save-password checkbox is restored from preferences, checked by default.
        Velravik.get().createMulticastLock();
        checkWifiSwitch();
        binding.cbSaveWifi.setChecked(PrefStore.getBooleanFrom("sp_save_wifi_password", "save_wifi_password_checked", true));
        // Back from another screen, the SSID in the field is kept and only its stored password is
        // filled; the flag is cleared so the next grant reads the current network again.
        if (notResetSSidOnResume) {
            if (strategy != null) {
                binding.etPassword.setText(strategy.getSavedPassword(binding.etSsid.getText().toString()));
            }
            notResetSSidOnResume = false;
            return;
        }
        // The dialog is hidden in the strategy callback. If the strategy is still null,
        // populateWifiInformation returns at once, and the later onDeviceFeatures call hides it.
        showLoading(getString(com.meishu.sdk.R.string.loading));
        populateWifiInformation();
    }

    private void checkWifiSwitch() {
        // The dialog appears only when Wi-Fi is off and turning it on from code fails. Cancel
        // closes the screen; OK opens settings and marks a recheck so onResume runs the permission
        // check, and thus onGranted, again.
        if (!WifiUtil.isWifiEnabled(this)
                && !WifiUtil.setWifiEnabled2(this, true)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.title_tips)
                    .setMessage(R.string.confirm_wifi_tips)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        WifiUtil.openWifiSettings(this);
                        if (mPermissionHelper != null) {
                            mPermissionHelper.setNeedRecheck(true);
                        }
                    })
                    .setCancelable(true)
                    .create()
                    .show();
        }
    }

    /**
     * Used only on the AP-search path; jumpAPLinkPage later reads the fields it sets.
     */
    private void initData() {
        apLinkInfo = getIntent().getParcelableExtra("aplink_info");
        deviceBssid = getIntent().getStringExtra("device_bssid");
    }

    private void performNextClicked() {
        // Linking needs location services on. If they are off, a dialog is shown and the method
        // returns early, so notResetSSidOnResume is not set.
        if (!LocationUtil.isLocationEnabled(getApplicationContext())) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.title_tips)
                    .setMessage(R.string.confirm_gps_permiss)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LocationUtil.openLocationSettings(InputWifiInfoActivity.this);
                            if (mPermissionHelper != null) {
                                mPermissionHelper.setNeedRecheck(true);
                            }
                        }
                    })
                    .setCancelable(true)
                    .create()
                    .show();
            return;
        }
        Intent intent = getIntent();
        // The scan path already has a PIN; the other paths open the QR scanner to get one, passing
        // the product code.
        if (actionFrom == IntentConstant.INTENT_ACTION_FROM_SCAN) {
            jumpAPLinkPage(ssid, password, pinCode);
        } else {
            Intent qrIntent = new Intent(this, AppQRLinkActivity.class);
            // Stays empty when the parcel is missing or the action is neither AP search nor manual
            // entry.
            String productCode = "";
            if (actionFrom == IntentConstant.INTENT_ACTION_FROM_AP_SEARCH) {
                ApLinkInfo linkInfo = intent.getParcelableExtra("aplink_info");
                if (linkInfo != null) {
                    productCode = linkInfo.getProduct_code();
                }
            } else if (actionFrom == IntentConstant.INTENT_ACTION_FROM_HAND) {
                productCode = intent.getStringExtra(PRODUCT_CODE_KEY);
            }
            qrIntent.putExtra(PRODUCT_CODE_KEY, productCode);
            startActivityForResult(qrIntent, REQUEST_CODE_SCAN_QR_CODE);
        }
        // Set on both branches so that, on return, onGranted keeps what the user typed.
        notResetSSidOnResume = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN_QR_CODE) {
            // The scanned text becomes the PIN, and the current field contents are used instead of
            // the ssid and password cached on click.
            if (resultCode == RESULT_OK && data != null) {
                // 返回成功
                pinCode = data.getStringExtra("scanResult");
                Log.d(TAG, "pinCode = " + pinCode);
                jumpAPLinkPage(binding.etSsid.getText().toString(),
                        binding.etPassword.getText().toString(), pinCode);
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_OTHER_WIFI) {
            // An empty SSID is ignored. hasPwd defaults to true, so password validation stays on
            // when the extra is missing.
            if (resultCode == RESULT_OK && data != null) {
                String ssid = data.getStringExtra("ssid");
                if (!TextUtils.isEmpty(ssid)) {
                    binding.etSsid.setText(ssid);
                    if (strategy != null) {
                        binding.etPassword.setText(strategy.getSavedPassword(ssid));
                    }
                    thisWifiHasPwd = data.getBooleanExtra("hasPwd", true);
                }
            }
        }
    }

    private void jumpAPLinkPage(String ssid, String psw, String pinCode) {
        // The PIN must be exactly eight characters; a seven-character scan result shows a toast
        // and leaves the screen open.
        if (pinCode == null || pinCode.length() != 8) {
            ToastUtil.showToast(this, getString(R.string.invalidate_pin_code));
            return;
        }
        // This local shadows the field and re-reads the intent extra.
        int actionFrom = getIntent().getIntExtra("action", -1);
        Log.d(TAG, "jumpAPLinkPage actionFrom = " + actionFrom);
        // Each action forwards its own set of extras. The default case starts nothing, but the
        // screen still finishes below.
        switch (actionFrom) {
            case IntentConstant.INTENT_ACTION_FROM_AP_SEARCH:
                LinkToDevActivity.start(this, ssid, psw, pinCode, apLinkInfo, deviceBssid);
                break;
            case IntentConstant.INTENT_ACTION_FROM_SCAN:
                ArrayList<String> deviceSsid = getIntent().getStringArrayListExtra("device_ssid");
                String fimUrl = getIntent().getStringExtra("img_url");
                LinkToDevActivity.start(this, ssid, psw, getIntent().getStringExtra(PRODUCT_CODE_KEY), pinCode, fimUrl, deviceSsid);
                break;
            case IntentConstant.INTENT_ACTION_FROM_HAND:
                String imgUrl = getIntent().getStringExtra("img_url");
                LinkToDevActivity.start(this, ssid, psw, getIntent().getStringExtra(PRODUCT_CODE_KEY),
                        getIntent().getStringExtra(PRODUCT_CODE_MIX_KEY), pinCode, imgUrl);
                break;
            default:
                break;
        }
        // Runs after every branch, including default, so this screen always closes once the PIN is
        // valid.
        finishAfterTransition();
    }

    private void populateWifiInformation() {
        // Both onGranted and onDeviceFeatures call this method, so whichever of the two arrives
        // last with a strategy set does the fill.
        if (null == strategy) {
            return;
        }
        strategy.checkCurrentWifi(this, (success, ssid, hasPwd) -> {
            Log.e(TAG, "onResume: result = <" + ssid + ">");
            hideLoading();
            // On failure the fields stay as they are, but the loading dialog is hidden either way.
            if (success) {
                thisWifiHasPwd = hasPwd;
                binding.etSsid.setText(ssid);
                binding.etPassword.setText(strategy.getSavedPassword(ssid));
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A recheck is set by the Wi-Fi and location dialogs when the user goes to settings, so
        // returning here runs the permission check, and thus onGranted, again.
        if (mPermissionHelper != null && mPermissionHelper.needRecheck()) {
            checkPermission(
                    -1, R.string.get_permission_for_add_device,
                    -1, 2, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On every pause the field contents go to the strategy together with the checkbox state,
        // so it can store or skip the password for that SSID.
        String ssid = binding.etSsid.getText().toString();
        String password = binding.etPassword.getText().toString();
        Log.d(TAG, "onPause: ssid = " + ssid);
        if (strategy != null) {
            strategy.savePassword(ssid, password, binding.cbSaveWifi.isChecked());
        }
    }

    private void hideLoading() {
        Log.d(TAG, "hideLoading");
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading(String msg) {
        Log.d(TAG, "showLoading text = " + msg);
        // The dialog is created once and reused; the key listener consumes Back, so the user
        // cannot dismiss it while the network is read.
        if (loadingDialog == null) {
            loadingDialog = new ShieldHomeKeyLoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            // 禁止取消框按钮
            loadingDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        loadingDialog.setMessage(msg);

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 控制密码显示和隐藏
     */
    private void togglePassword(boolean visibility) {
        // Changing the input type can move the cursor, so the selection is saved before and
        // restored after. The swapped names cancel out, giving setSelection(selectionStart,
        // selectionEnd). The flags are added, which matches OR here because the bits don't
        // overlap: 0x81 when hidden, 0x91 when visible.
        int start = binding.etPassword.getSelectionEnd();
        int end = binding.etPassword.getSelectionStart();
        binding.etPassword.setInputType((visibility ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD) + InputType.TYPE_CLASS_TEXT);
        binding.etPassword.setSelection(end, start);
    }

    @Override
    public void onDeviceFeatures(boolean success, Set<Feature> features) {
        // 5G support is taken only from the feature set; a null set counts as no 5G whatever the
        // success flag says.
        isSupport5G = features != null && features.contains(Feature.SUPPORT_5G_WIFI_CONFIG);
        strategy = WifiConfigStrategies.getInstance().getStrategy(isSupport5G);
        // The hint tells the user which bands the chosen strategy accepts.
        binding.etSsid.setHint(isSupport5G ? R.string.enter_4g_5g_wifi_hint : R.string.enter_4g_wifi_hint);
        populateWifiInformation();
    }
}
