/*
 * Collects the Wi-Fi SSID and password that a device should join, then hands them to the next step
 * of device setup. onCreate binds the views and reads the mode, intent type and optional device id
 * from the launching intent. It then builds a presenter that reports the current Wi-Fi back
 * through onShowSsid and onShowPassword, and on Android 8.1 and later it first asks for fine
 * location. The Airlink singleton is stopped and prepared again on every resume, and stopped on
 * pause unless the user is moving on to search or connect, which the mGotoAirlink flag records. A
 * null device id means a new device is being added; a non-null id means an existing device is
 * being configured.
 */
package com.velravik.video.adddevice.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.airlink.Airlink;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.garviza.app.ui.adddevice.entity.WifiInfoEntity;
import com.velravik.video.adddevice.presenter.IWifiSettingPresenter;
import com.velravik.video.adddevice.presenter.WifiSettingPresenterImpl;
import com.velravik.video.adddevice.util.WifiUtil;
import com.velravik.video.adddevice.view.IWifiSettingView;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.zendanor.video.util.ActivityStack;
import com.zendanor.video.util.ToastUtil;
import com.tbruyelle.rxpermissions.Permission;

import java.util.List;

public class WifiSettingActivity extends BaseActivity implements IWifiSettingView {
    @BindView(R.id.imgbtn_action_bar_left)
    ImageView mBackBtn;
    @BindView(R.id.btn_next)
    Button mNextBtn;
    @BindView(R.id.et_ssid)
    TextView mSsidEditText;
    @BindView(R.id.et_wifi_psd)
    EditText mWifiPwdEditText;
    @BindView(R.id.tv_action_bar_title)
    TextView mTitle;
    @BindView(R.id.iv_eye_control)
    ImageView mEyeControlBtn;
    @BindView(R.id.wire_added)
    View wireAddView;
    @BindView(R.id.tv_scan_qr)
    TextView tvScan;
    @BindView(R.id.tv_wire_add)
    TextView tvWire;
    @BindView(R.id.tv_knowmore)
    TextView tvKnowmore;
    @BindView(R.id.img_reset_tip)
    RelativeLayout resetRl;
    @BindView(R.id.edt_wifi_rl)
    RelativeLayout edtWifiRl;
    @BindView(R.id.wifi_rl)
    RelativeLayout wifiRl;
    @BindView(R.id.tv_install_alert)
    TextView tvInstall;
    /**
     * Fetched lazily by hideSoftKeyboard and then reused.
     */
    InputMethodManager inputMethodManager;
    private IWifiSettingPresenter mPresenter;
    /**
     * These defaults are replaced in initData by the intent extras, which leaves them null if the
     * activity was started without those extras.
     */
    private ConnectionMode mMode = ConnectionMode.WIFI;
    private IntentType mIntentType = IntentType.ADD_DEVICE;
    /**
     * True while the password is shown as plain text; controlPwdVisibility flips it.
     */
    private boolean mIsPwdVisible = true;
    /**
     * Null when started through the two-argument startActivity; that choice steers the layout, the
     * screen Next opens and the wired option.
     */
    private String mDevId;
    private LocationManager mLocationManager;

    /**
     * Set just before leaving for the search or connect screen, so onPause leaves Airlink running
     * for that screen; cleared again on every resume and by the wired option.
     */
    private boolean mGotoAirlink = false;

    /**
     * Starts the add-device flow: no device id is passed, so initData shows the QR scan and reset
     * views, and Next leads to SearchDevActivity.
     */
    public static void startActivity(Context context, ConnectionMode mode) {
        Intent intent = new Intent(context, WifiSettingActivity.class);
        intent.putExtra("connection_mode", mode);
        intent.putExtra("scan_type", IntentType.ADD_DEVICE);
        context.startActivity(intent);
    }

    /**
     * Starts the flow for a known device; a non-null uuid makes Next lead to ConnectDevActivity
     * with the given type and id.
     */
    public static void startActivity(Context context, ConnectionMode mode, IntentType type, String uuid) {
        Intent intent = new Intent(context, WifiSettingActivity.class);
        intent.putExtra("connection_mode", mode);
        intent.putExtra("scan_type", type);
        intent.putExtra("device_id", uuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_setting);
        ButterKnife.bind(this);
        // The views and presenter must exist before the permission request below, because
        // onGranted uses mPresenter and mLocationManager.
        initView();
        initData();
        // From Android 8.1 the SSID field is editable and fine location is requested with request
        // code 3, since the platform needs it to read the current SSID; on older versions the
        // field stays read-only and shows what the presenter loads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            mSsidEditText.setEnabled(true);
            checkPermission(3, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            mSsidEditText.setEnabled(false);
        }
    }

    private void setLayoutSoftInput() {
        wifiRl.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        // Hides the reset tip when the root view is more than 300 pixels taller
                        // than wifiRl, as happens when something such as the soft keyboard takes
                        // space. For example, a root of 1920 and a wifiRl of 1200 give 720, so the
                        // tip is hidden. The wired-add view is hidden in both branches.
                        int heightDiff = wifiRl.getRootView().getHeight()
                                - wifiRl.getHeight();
                        if (heightDiff > 300) {
                            resetRl.setVisibility(View.GONE);
                            wireAddView.setVisibility(View.GONE);
                        } else {
                            resetRl.setVisibility(View.VISIBLE);
                            wireAddView.setVisibility(View.GONE);
                        }
                    }
                });
    }

	@Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag means that returning from a later screen counts as staying here, so
        // the next pause stops Airlink again.
        setGotoAirlink(false);
        // Reloads the Wi-Fi info each time the screen comes back, so a network change made
        // meanwhile shows up.
        mPresenter.loadCurrentWifiInfo();
        // Stopping first means prepare never runs on an instance that is already prepared.
        if (Airlink.getInstance().isPrepared()) Airlink.getInstance().stop();
        Airlink.getInstance().setInterval(2);
        Airlink.getInstance().prepare();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Airlink keeps running only when the user has gone on to search or connect, which set the
        // flag in onClickSendWifiAirLink.
        if(!isGotoAirlink() && Airlink.getInstance().isPrepared())
            Airlink.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops Airlink even if the flag is set, and drops the GPS observer registered in
        // onGranted so it no longer fires after this activity is gone.
        if (Airlink.getInstance().isPrepared())
            Airlink.getInstance().stop();
        if (mGpsMonitor != null)
            getContentResolver().unregisterContentObserver(mGpsMonitor);
    }

    private void initView() {
        mBackBtn.setImageResource(R.drawable.icon_return);
        mBackBtn.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.network_settings);
    }

    private void initData() {
        mMode = (ConnectionMode) getIntent().getSerializableExtra("connection_mode");
        mIntentType = (IntentType) getIntent().getSerializableExtra("scan_type");
        mDevId = getIntent().getStringExtra("device_id");
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mPresenter = new WifiSettingPresenterImpl(this);
        // A known device hides the QR scan, the reset tip and the install notice and shows the
        // wired option. The add flow does the reverse and also installs the layout listener that
        // hides the reset tip while the layout is shrunk.
        if (mDevId != null) {
            tvScan.setVisibility(View.GONE);
            tvWire.setVisibility(View.VISIBLE);
            resetRl.setVisibility(View.GONE);
            tvInstall.setVisibility(View.GONE);
        } else {
            tvScan.setVisibility(View.VISIBLE);
            tvWire.setVisibility(View.GONE);
            resetRl.setVisibility(View.VISIBLE);
            tvInstall.setVisibility(View.VISIBLE);
            setLayoutSoftInput();
        }
    }

    @OnClick(R.id.imgbtn_action_bar_left)
    void onClickBack(){
        onBackPressed();
    }

    @OnClick(R.id.btn_next)
    void onClickSendWifiAirLink() {
        // Without a Wi-Fi connection a dialog is shown and nothing else is checked.
        if(!NetStateBaseUtil.isWifiConnected()) {
            showNoNetConnectDialog();
            return;
        }

        // Lengths are counted in bytes of the default charset, not in characters. An SSID of 11
        // three-byte characters is 33 bytes and is rejected. The limits checked are 32 bytes for
        // the SSID and 64 for the password.
        if (mSsidEditText.getText().toString().getBytes().length > 32 || mWifiPwdEditText.getText().toString().getBytes().length > 64) {
            ToastUtil.showToast(getApplicationContext(), R.string.ssid_pwd_too_long);
            return;
        }
        // The third argument is the security capabilities that WifiUtil finds for this SSID,
        // looked up with the SDK's application context.
        WifiInfoEntity wifiInfoEntity = new WifiInfoEntity(mSsidEditText.getText().toString(),
                mWifiPwdEditText.getText().toString(),
                WifiUtil.getCapabilities(Velravik.get().getBuilder().getContext(), mSsidEditText.getText().toString()));
        // A false result stops here; the flag stays false, so onPause still stops Airlink.
        boolean isLegal = mPresenter.verifyWifiInfo(wifiInfoEntity);
        if (isLegal) {
            // Set before starting the next screen so that this activity's onPause leaves Airlink
            // prepared for it.
            setGotoAirlink(true);
            if (mDevId == null) {
                SearchDevActivity.startActivity(this, wifiInfoEntity, mMode);
            } else {
                ConnectDevActivity.startActivity(this, wifiInfoEntity, mMode, mIntentType, mDevId);
            }
        }
    }

    @OnClick(R.id.wire_added)
    void onClickWireAdd() {
        // The wired path does not use Airlink, so onPause is allowed to stop it.
        setGotoAirlink(false);
        // A known device goes to the wired relink help screen; a new device goes straight to QR
        // scanning in wired mode.
        if (mDevId != null) {
            WireLInkActivity.startActivity(this);
        } else {
            QrScanActivity.startActivity(WifiSettingActivity.this, QrScanActivity.ScanType.ADD_DEVICE, ConnectionMode.WIRE);
        }
    }

    @OnEditorAction(R.id.et_wifi_psd)
    boolean onWifiPswInputOk(TextView textView, int actionId, KeyEvent event) {
        // Done on the keyboard acts like the Next button. Returning true marks every editor action
        // as handled, not only Done.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClickSendWifiAirLink();
        }
        return true;
    }

    @OnClick(R.id.iv_eye_control)
    void controlPwdVisibility() {
        // The first tap hides the password, since mIsPwdVisible starts true. Each tap then moves
        // the caret back to the end, because changing the input type can reset it.
        if (mIsPwdVisible) {
            mIsPwdVisible = false;
            mWifiPwdEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mWifiPwdEditText.setSelection(mWifiPwdEditText.getText().length());
            mEyeControlBtn.setImageResource(R.drawable.eye_off);
        } else {
            mIsPwdVisible = true;
            mWifiPwdEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mWifiPwdEditText.setSelection(mWifiPwdEditText.getText().length());
            mEyeControlBtn.setImageResource(R.drawable.eye_on);
        }
    }

    private boolean checkPass(String pass) {
        return false;
    }


    @OnClick(R.id.tv_knowmore)
    void onClickKnowmore() {
        KnowMoreActivity.startActivity(this);
    }

    @Override
    public void onShowSsid(String ssid) {
        // The platform reports this placeholder when the SSID cannot be read, such as without
        // location access; the field then keeps its current text.
        if (!"<unknown ssid>".equals(ssid)) {
            mSsidEditText.setText(ssid);
        }
    }

    @Override
    public void onShowPassword(String password) {
        // The caret goes to the end only for a non-empty password.
        mWifiPwdEditText.setText(password);
        if (!TextUtils.isEmpty(password)) {
            mWifiPwdEditText.setSelection(password.length());
        }
    }

    @Override
    public void onSsidError(String error) {
        ToastUtil.showToast(getApplicationContext(), error);
    }

    @Override
    public void onPasswordError(String error) {
        ToastUtil.showToast(getApplicationContext(), error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ConnectDevActivity reporting a finished network configuration closes this screen as
        // well; any other result leaves it open.
        if (requestCode == ConnectDevActivity.REQUEST_CODE_CONFIG_NET && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Only informs the user; the OK button just dismisses the dialog.
     */
    private void showNoNetConnectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.check_net_state);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 寻找并关闭添加设备流程中的所有activity
     */
    void findAndFinish() {
        // Each class listed is looked up in ActivityStack, and every instance found is finished,
        // this activity included.
        Class<? extends Activity>[] activities = new Class[]{
                ConnectDevActivity.class,
                SearchDevActivity.class,
                OtherWaysToAddActivity.class,
                WifiSettingActivity.class
        };
        for (Class<? extends Activity> a : activities) {
            List<Activity> activityList = ActivityStack.findActivities(a);
            for (Activity ac : activityList) {
                ac.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Finishing the whole flow first means Back leaves device setup completely instead of
        // stepping back to an earlier screen.
        findAndFinish();
        // finishAfterTransition exists from Lollipop on; older versions fall back to finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * Hides the keyboard from a new thread. When no view has focus, getCurrentFocus returns null,
     * and the resulting exception is caught and printed.
     */
    public void hideSoftKeyboard(Activity activity) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        inputMethodManager.hideSoftInputFromWindow
                                (activity.getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Created at most once, in onGranted when location is off, and unregistered in onDestroy.
     */
    private ContentObserver mGpsMonitor = null;
    /**
     * 权限申请按钮回调
     * @param Permission
     */
    @Override
    public void onGranted(Permission Permission) {
        super.onGranted(Permission);
        // With location turned on, the Wi-Fi info is loaded now. Otherwise an observer on the
        // allowed-providers setting reloads it once GPS is enabled, and a toast explains why the
        // SSID is missing.
        if (Permission.name == Manifest.permission.ACCESS_FINE_LOCATION) {
            if (isLocationEnabled()) {
                mPresenter.loadCurrentWifiInfo();
            } else {
                // The null check keeps a second grant from registering a second observer.
                if (mGpsMonitor == null) {
                    mGpsMonitor = new ContentObserver(null) {
                        @Override
                        public void onChange(boolean selfChange) {
                            super.onChange(selfChange);
                            // Only the GPS provider being enabled triggers a reload; other changes
                            // to the setting are ignored.
                            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                mPresenter.loadCurrentWifiInfo();
                            }
                        }
                    };
                    getContentResolver()
                            .registerContentObserver(
                                    Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
                                    false, mGpsMonitor);
                }
                ToastUtil.showToast(this, R.string.wifi_ssid_require_permission);
            }
        }
    }

    @Override
    public void onDenied(Context context, Permission Permission, int unRemindPermissionCount) {
        super.onDenied(context, Permission, unRemindPermissionCount);
        if (Permission.name == Manifest.permission.ACCESS_FINE_LOCATION) {
            ToastUtil.showToast(this, R.string.wifi_ssid_get_permisssion_failed);
        }
    }

    public boolean isLocationEnabled() {
        // From KitKat the location mode setting is read, and a missing setting counts as off;
        // before KitKat, any non-empty allowed-providers list counts as on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                return (Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    private boolean isGotoAirlink() {
        return mGotoAirlink;
    }

    /**
     * Returns the value it stores, so the call can be used inside a condition.
     */
    private boolean setGotoAirlink(boolean gotoAirlink) {
        this.mGotoAirlink = gotoAirlink;
        return gotoAirlink;
    }
}
