/*
 * About screen for one device: it shows the record number, legal links and the environment switch,
 * and offers restart, factory reset, terms-of-service refusal and personal-info export. onCreate
 * inflates the binding, reads the device id from the intent, sets row visibility, builds the two
 * presenters and only then registers listeners, so every click reaches a non-null presenter.
 * Restart and reset go through restartPresenter, which reports back through the LoadingView2
 * methods; restartType, set just before each request, tells showLoading which progress text to
 * show. Refusing the terms goes through devicePresenter, and onClearDeviceDataSuccess records the
 * refusal.
 */
package com.garviza.common.activity.setting.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.activity.web.PrivacyActivity;
import com.garviza.common.activity.web.TermServiceActivity;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivitySetting2AboutBinding;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.HwInfoDialog;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.TextCallback;
import com.lanlevio.adapter.lemon.SdCardPresenter;
import com.lanlevio.adapter.lemon.SdCardPresenterImpl;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.LoadingView2;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.NetworkTypeUtils;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.lanlevio.adapter.lemon.DeviceSettingPresenter;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.TermsAgreementUtil;
import com.lanlevio.adapter.lemon.DanaConfigHelper;
import com.lanlevio.adapter.lemon.DeviceSettingView;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.VideoDispatcher;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.fenravio.libijkplayer.networkmonitor.NetType;

public class AboutSettingActivity extends BaseActivity implements DeviceSettingView, LoadingView2 {
    public static final String    TAG             = "AboutSettingActivity";
    /**
     * Built in onCreate as a DeviceSettingPresenter with this activity as its view; the deny-ToS
     * dialog hands it the device id through onText.
     */
    public               TextCallback devicePresenter;
    /**
     * Built in onCreate as an SdCardPresenterImpl with this activity as its view; the restart and
     * reset dialogs call reboot and resetDevice on it.
     */
    public               SdCardPresenter restartPresenter;

    /**
     * Kept when the intent carries no "device_id" extra, so later calls get this default rather
     * than null.
     */
    public String         deviceId        = "DEVICE_ID";
    public CommonDialog   restartDialog;
    public HwInfoDialog   resetDialog;
    public ProgressDialog progressDialog;
    /**
     * Last requested operation, read by showLoading: 0 for restart, 2 for reset, 1 for SD
     * formatting, and the starting -1 selects the generic progress text.
     */
    public int            restartType     = -1;
    public CommonDialog   denyTosDialog;
    /**
     * Host given to DanaConfigHelper.setAppApi when the environment switch is turned on.
     */
    public static final String TEST_ENV_HOST = "api-test.example";

    public ActivitySetting2AboutBinding binding;

    /**
     * OK hands the device id to devicePresenter and any other button only closes the dialog. The
     * dialog is dismissed in both cases.
     */
    private void onDenyTosDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
        if (button == CommonDialog.BUTTON.OK) {
            Log.i(TAG, "About deny TOS, clearing device data");
            devicePresenter.onText(deviceId);
        }
        dialog.dismiss();
    }

    /**
     * The "isNew" extra is not set here, so initView reads false and keeps the restart row
     * visible.
     */
    public static void startActivity(Context context, String deviceId) {
        LogUtil.d(TAG, "pxl||About startActivity device id = " + deviceId);
        Intent i = new Intent(context, AboutSettingActivity.class);
        i.putExtra("device_id", deviceId);
        context.startActivity(i);
    }

    /**
     * With isNewBind true, initView hides the restart row and its divider line.
     */
    public static void startActivity(Context context, String deviceId, boolean isNewBind) {
        LogUtil.d(TAG, "pxl||About startActivity device id = " + deviceId);
        Intent i = new Intent(context, AboutSettingActivity.class);
        i.putExtra("device_id", deviceId);
        i.putExtra("isNew", isNewBind);
        context.startActivity(i);
    }

    /**
     * Update the visual state of the controls: buttons are enabled/disabled
     * based on whether the device is online
     */
    public final void updateControlsState() {
        // Starts as offline, so an unknown id or an uncached device leaves both rows disabled.
        boolean deviceOnline = false;
        if (deviceId != null) {
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            if (device != null && OnlineType.ONLINE.equals(device.getOnlineType())) {
                deviceOnline = true;
            }
        }
        // Both setActionable and setEnabled are set on each row so the look and the click handling
        // match.
        binding.velravikResetItem.setActionable(deviceOnline);
        binding.velravikRestartDeviceItem.setActionable(deviceOnline);
        binding.velravikResetItem.setEnabled(deviceOnline);
        binding.velravikRestartDeviceItem.setEnabled(deviceOnline);
    }

    /**
     * Registers the switch and click listeners of the screen
     */
    public final void setupListeners() {
        // Detect the Environment toggle state change
        binding.envItem.setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Stays empty when hwCloudType is neither 0 nor 1, and then the toast shows only
                // the fixed suffix.
                String message = "";
                // Show busy state until complete
                binding.envItem.setState(SwitchableSettingItem.State.LOADING);
                // Turning the switch on maps hwCloudType to sThirdCloudType (1 becomes 1, 0
                // becomes 2), points the API at TEST_ENV_HOST, and after 2000 ms shows the toast,
                // ends the loading state and calls ActivityStack2.clearAll.
                if (isChecked) {
                    // testing, override the destination network address to the test/sandbox server
                    if (DataApplication.hwCloudType == 1) {
                        DataApplication.sThirdCloudType = 1;
                        message = "示例插件：已设置为 沙箱环境 标识 ";
                    } else if ((DataApplication.hwCloudType == 0)) {
                        DataApplication.sThirdCloudType = 2;
                        message = "示例插件：已设置为 开发测试环境 标识 ";
                    }
                    DanaConfigHelper.getInstance().setAppApi(TEST_ENV_HOST);
                    // The lambda needs a variable that is not reassigned, and message is
                    // reassigned above, so its final value is copied here.
                    final String toastMessage = message;
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        ToastUtil.showShortWithContext(getApplicationContext(), toastMessage + "请重新进入插件（不杀APP）！");
                        binding.envItem.setState(SwitchableSettingItem.State.LOADED);
                        ActivityStack2.clearAll();
                    }, 2000);
                } else {
                    // going back to the production environment needs an app restart
                    ToastUtil.showShortWithContext(getApplicationContext(), "请杀APP后台恢复商用环境！");
                    binding.envItem.setState(SwitchableSettingItem.State.LOADED);
                }
                // Posts an empty task to the main looper
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                    }
                });
            }
        });

        // Each row click goes to a small private handler that calls the matching public method.
        binding.titlebar.leftIcon.setOnClickListener(this::onBackButtonClick);
        binding.garvizaLogo.setOnClickListener(this::onFeedbackButtonClick);
        binding.itemTos.setOnClickListener(this::onTermServiceButtonClick);
        binding.itemDeclineTos.setOnClickListener(this::onDenyTosButtonClick);
        binding.itemPrivacy.setOnClickListener(this::onPrivacyButtonClick);
        binding.velravikRestartDeviceItem.setOnClickListener(this::onRestartButtonClick);
        binding.velravikResetItem.setOnClickListener(this::onResetButtonClick);
        binding.corporateName.setOnClickListener(this::onExtraDebugButtonClick);
        binding.infoExportItem.setOnClickListener(this::onPersonInfoButtonClick);
        binding.feedbackItem.setOnClickListener(this::onInfoButtonClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView and setupListeners, because both work through it.
        binding = ActivitySetting2AboutBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);
        // Localized dynamic text strings
        binding.titlebar.titleTextview.setText(R.string.about);

        // Runs before the presenters are built so deviceId already holds the intent value when
        // they are first used.
        loadDeviceIdFromIntent();
        initView();
        devicePresenter = new DeviceSettingPresenter(this);
        restartPresenter = new SdCardPresenterImpl(this);
        setNeedUpdateWidthView(binding.settingAboutMain);

        setupListeners();
    }

    /**
     * A missing intent or extra leaves the default id in place and is only logged.
     */
    public final void loadDeviceIdFromIntent() {
        if (this.getIntent() != null) {
            String loadedId = this.getIntent().getStringExtra("device_id");
            if (loadedId != null) {
                deviceId = loadedId;
                return;
            }
        }
        LogUtil.e(TAG, "pxl||About loadIntent getIntent() == null || deviceId == null");
    }

    public final void initView() {
        // The record-number row is shown only when the application returns a non-empty number, and
        // then it shows that number.
        if (!TextUtils.isEmpty(VelravikApplication.get().getRecordNumber())) {
            binding.rlRno.setVisibility(View.VISIBLE);
            binding.tvRno.setText(VelravikApplication.get().getRecordNumber());
        }

        binding.llFeedback.setVisibility(View.GONE);

        // An hwCloudType of -1 hides the environment row. Any other value shows it, with the
        // switch on whenever sThirdCloudType is not 0.
        if (DataApplication.hwCloudType == -1) {
            findViewById(R.id.ll_env).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_env).setVisibility(View.VISIBLE);
            binding.envItem.setState(SwitchableSettingItem.State.LOADED);
            binding.envItem.setSwitchChecked(DataApplication.sThirdCloudType != 0);
            Log.w(TAG, "sThirdCloudType " + DataApplication.sThirdCloudType + " hwCloudType " + DataApplication.hwCloudType);
        }
        if (DataApplication.isFlavorFenraVio()) {
            findViewById(R.id.item_tos).setVisibility(View.GONE);
            findViewById(R.id.item_tos_line).setVisibility(View.GONE);
            binding.setting2RegionDeclineTos.setVisibility(View.GONE);
            findViewById(R.id.item_privacy).setVisibility(View.GONE);
            findViewById(R.id.item_privacy_line).setVisibility(View.GONE);
        } else {
            findViewById(R.id.item_tos).setVisibility(View.VISIBLE);
            findViewById(R.id.item_tos_line).setVisibility(View.VISIBLE);
            // Decline-ToS shows only for owner devices and only outside the FenraVio flavor, which
            // hides all ToS and privacy rows.
            binding.setting2RegionDeclineTos.setVisibility(ProductFeature.get().isOwnerDevice() ? View.VISIBLE : View.GONE);
            findViewById(R.id.item_privacy).setVisibility(View.VISIBLE);
            findViewById(R.id.item_privacy_line).setVisibility(View.VISIBLE);
        }
        Intent intent = getIntent();
        // Defaults to false when the activity was started through the overload without isNewBind.
        boolean isNewBindDev = intent.getBooleanExtra("isNew", false);
        if (isNewBindDev) {
            binding.velravikRestartDeviceItem.setVisibility(View.GONE);
            findViewById(R.id.line_restart).setVisibility(View.GONE);
        }
        // Restart and reset are offered only on owner devices. The restart row can also be hidden
        // above for a newly bound device.
        binding.setting2RegionRestartReset.setVisibility(ProductFeature.get().isOwnerDevice() ? View.VISIBLE : View.GONE);
        // The export row is shown only in the HuaWei flavor, which matches the check in
        // onClickPersonInfo.
        if (!DataApplication.isFlavorHuaWei()){
            binding.llInfoExport.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the restart and reset rows follow the cached online state after
        // returning to the screen.
        updateControlsState();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A run of name-clicks broken by leaving the screen starts again from zero.
        eucLogClickCount = 0;
    }

    @Override
    public void onRetry() {
    }

    public void dismissDialog() {

    }

    @Override
    public void showMessage(String msg) {
        Log.d(TAG, msg);
        if (isActivityPaused()) return;
        if (msg.contains("-1")) {
            ToastUtil.showShortRes(this, R.string.net_time_out_failed);
        } else if (msg.contains("1004")) {
            ToastUtil.showShortWithContext(this, getString(R.string.warn_message_offline));
        } else if (msg.contains("3001")) {
            ToastUtil.showShortWithContext(this, getString(R.string.timeout));
        } else {
            ToastUtil.showShortWithContext(this, msg);
        }
    }

    public void onClickBack() {
        this.onBackPressed();
    }

    public void onClickFeedback() {
        // Feedback is not implemented, only logged
        Log.w(TAG, "feedback todo ");
    }

    public void openTermService() {
        TermServiceActivity.startActivity(this);
    }

    public void openPrivacy() {
        PrivacyActivity.startActivity(this);
    }

    public void showResetDialog() {
        // With no network (NetType.NOME) only a toast is shown and no dialog is built.
        NetType type = NetworkTypeUtils.getNetType(VelravikApplication.get().getContext());
        if (type == NetType.NOME) {
            ToastUtil.showShortRes(VelravikApplication.get().getContext(), R.string.pip_load_failed);
        } else {
            // Any reset dialog still showing is dismissed before a new one replaces the field, so
            // at most one stays on screen.
            if (resetDialog != null && resetDialog.isShowing()) {
                resetDialog.dismiss();
            }
            // Local record space above 0, or -1, selects the built-in storage text and any other
            // value selects the SD-card text; for example 0 gives restore_factory_set_detail_sd
            // and 64 gives restore_factory_set_detail.
            boolean isEmmcDev = ProductFeature.get().getLocalRecordSpace() > 0 || ProductFeature.get().getLocalRecordSpace() == -1;
            LogUtil.i(TAG, "onClickReset isEmmcDev= " + isEmmcDev);
            LogUtil.i(TAG, "onClickReset getProductName= " + ProductFeature.get().getProductName(this));

            resetDialog = HwInfoDialog.create(this)
                    .setInfoTitle(R.string.restore_factory_set)
                    .setInfoMessage(isEmmcDev ? R.string.restore_factory_set_detail : R.string.restore_factory_set_detail_sd)
                    .onDialogClick((dialog, view, button) -> {
                        if (button == HwInfoDialog.BUTTON.OK) {
                            LogUtil.i(TAG, "pxl||About reset device");
                            // Set before the request so showLoading, when the presenter calls it,
                            // picks device_reset_now.
                            restartType = 2;
                            restartPresenter.resetDevice(deviceId, 1);
                        }
                        dialog.dismiss();
                    });
            resetDialog.show();
        }
    }

    public void showRestartDialog() {
        NetType type = NetworkTypeUtils.getNetType(VelravikApplication.get().getContext());
        // Same offline guard as the reset dialog: only a toast is shown without a network.
        if (type == NetType.NOME) {
            ToastUtil.showShortRes(VelravikApplication.get().getContext(), R.string.pip_load_failed);
        } else {
            if (restartDialog != null && restartDialog.isShowing()) {
                restartDialog.dismiss();
            }
            restartDialog = CommonDialog.create(this)
                    .setInfoTitle(R.string.whether_restart_camera)
                    .setokButtonText(R.string.restart)
                    .setOkButtonTextColor(getResources().getColor(R.color.hm_delete_button))
                    .onDialogClick((dialog, view, button) -> {
                        if (button == CommonDialog.BUTTON.OK) {
                            LogUtil.i(TAG, "pxl||About restart device");
                            // Set before reboot so the progress dialog reads device_restart_now.
                            restartType = 0;
                            restartPresenter.reboot(deviceId, 1);
                        }
                        dialog.dismiss();
                    });
            restartDialog.show();
        }
    }

    public void onTimeoutError() {
        ToastUtil.showShortRes(this, R.string.timeout);
    }

    @Override
    public void showContent() {
        // Reached through the LoadingView2 callback; the toast is skipped while paused so none
        // appears over another screen.
        LogUtil.i(TAG, "pxl||About reset device success");
        if (isActivityPaused()) return;
        ToastUtil.showShortRes(this, R.string.reset_device_success);
    }

    @Override
    public void hideContent() {
        // Despite the method name, this shows the restart-success toast, with the same
        // paused-screen guard as showContent.
        LogUtil.i(TAG, "pxl||About restart device success");
        if (isActivityPaused()) return;
        ToastUtil.showShortRes(this, R.string.restart_device_success);
    }

    public void onLoading() {
    }

    @Override
    public void showLoading() {
        // For example, after the restart dialog restartType is 0 and the text is
        // device_restart_now. If no operation was requested, -1 falls to progress_now.
        String msg = "";
        if (restartType == 0) {
            msg = getResources().getString(R.string.device_restart_now);
        } else if (restartType == 1) {
            msg = getResources().getString(R.string.format_sd_now);
        } else if (restartType == 2) {
            msg = getResources().getString(R.string.device_reset_now);
        } else {
            msg = getResources().getString(R.string.progress_now);
        }
        // Each call builds a new dialog and stores it in the field, and hideLoading dismisses only
        // the one stored last.
        progressDialog = ProgressDialog.create(this);
        progressDialog.setInfo(msg);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // The null and isShowing checks let this run before any showLoading call or after the
        // dialog is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void setFormatProgress(int progress) {
    }

    @Override
    public void onClearDeviceDataSuccess() {
        // The agreed version is read before the ToS state is cleared, so it can still be written
        // into the refusal record.
        String lastAgreeVersion = TermsAgreementUtil.getLocalAgreeVersion(deviceId);
        LogUtil.s(TAG, "onClearDeviceDataSuccess reset ToS state, action time = " + lastAgreeVersion);
        // Clear the plugin ToS state locally
        TermsAgreementUtil.removePluginTosState();
        // Record the rejection for this device
        String rejected = Sha256Util.sha256Hex(deviceId);
        // The value is the version, "_time_" and the current millis; for example version "3" at
        // 1000 ms gives "3_time_1000". putValueCommit is called before clearAll.
        AppPrefsUtil.putValueCommit("HQ_REJECT", rejected, lastAgreeVersion + "_time_" +
                System.currentTimeMillis());
        ActivityStack2.clearAll();
    }

    private void onBackButtonClick(View view) {
        onClickBack();
    }

    private void onFeedbackButtonClick(View view) {
        onClickFeedback();
    }

    private void onTermServiceButtonClick(View view) {
        openTermService();
    }

    private void onPrivacyButtonClick(View view) {
        openPrivacy();
    }

    private void onRestartButtonClick(View view) {
        // Restart the device
        showRestartDialog();
    }

    private void onResetButtonClick(View view) {
        /**
         * confirm reset dialog shows: {@link #showResetDialog}
         */
        showResetDialog();
    }
    private void onInfoButtonClick(View view) {
        onClickPersonInfo();
    }

    /**
     * Counts taps on the corporate name. It keeps growing after the debug settings are enabled and
     * is not reset in onStop.
     */
    public long debugClickCount = 0;

    public void onClickExtraDebug() {
        debugClickCount++;
        // The tenth tap (count 10) enables the extra debug settings once. After that the flag is
        // true and no further toast is shown.
        if (debugClickCount > 9 && !VelravikApplication.get().showExtraDebugSettings) {
            ToastUtil.showShortWithContext(this, getString(
                    R.string.desc_extra_debug_settings));
            VelravikApplication.get().showExtraDebugSettings = true;
        }
    }

    private void onExtraDebugButtonClick(View view) {
        onClickExtraDebug();
    }

    /**
     * Counts taps toward enabling verbose logging; reset in onStop and after each activation.
     */
    public long eucLogClickCount = 0;

    public void onClickEucLogDebug() {
        eucLogClickCount++;
        // On the tenth tap the SDK debug level, application-wide debug and video debug are all
        // turned on, and the count returns to 0 so another ten taps trigger it again.
        if (eucLogClickCount > 9) {
            Log.i(TAG, "onClickName start euc debug log!!");
            ToastUtil.showShortWithContext(this, getString(
                    R.string.desc_extra_euc_log_debug_more));
            SdkManager.setDebugLevel(1);
            VelravikApplication.get().setDebugAll();
            VideoDispatcher.setIsDebug(true);
            eucLogClickCount = 0;
        }
    }

    private void onEucLogButtonClick(View view) {
        onClickEucLogDebug();
    }

    /**
     * Outside the HuaWei flavor a click does nothing, and initView hides that row there anyway.
     */
    public void onClickPersonInfo() {
        if (DataApplication.isFlavorHuaWei()) {
            PersonInfoExportActivity.Companion.startActivity(this, deviceId, null, true);
        }
    }

    private void onPersonInfoButtonClick(View view) {
        onClickPersonInfo();
    }

    public void showDenyTosDialog() {
        // An earlier deny dialog still showing is dismissed first so only one exists.
        if (denyTosDialog != null && denyTosDialog.isShowing()) {
            denyTosDialog.dismiss();
        }
        denyTosDialog = CommonDialog.create(this)
                .setInfoTitle(ProductFeature.get().isDoorBellDev()
                        ? R.string.deny_term_of_doorbell_service_tip
                        : R.string.deny_term_of_service_tip)
                .setokButtonText(R.string.stop_service)
                .setOkButtonTextColor(getResources().getColor(R.color.hm_delete_button))
                .onDialogClick((dialog, view, button) -> {
                    onDenyTosDialogClick(dialog, view, button);
                });
        denyTosDialog.show();
    }

    private void onDenyTosButtonClick(View view) {
        showDenyTosDialog();
    }

}
