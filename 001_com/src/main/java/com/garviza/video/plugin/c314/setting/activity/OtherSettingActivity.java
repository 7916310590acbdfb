/*
 * Runs the per-device "other settings" screen, identified by the "device_id" extra. onCreate binds
 * the views, shows the plugin version, and hides or shows items by build flavor, default locale,
 * the device's overseas flag and voice-control support. onResume then refreshes state: in the
 * HuaWei flavor it reloads the auto-play switch, and in other flavors it sets the restart/reset
 * region's visibility and whether those items can be used. Restart and factory reset each open a
 * confirmation dialog; OK stores an operation code in deviceOperationType and then calls the
 * presenter. The activity implements InitDeviceView, and showLoading reads that code to pick its
 * message, so the code must be set before the presenter call.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.common.activity.setting.more.AboutSettingActivity;
import com.garviza.video.plugin.R;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.video.plugin.c314.setting.UserGuideActivity;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.ui.Utils;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.settings.configure.init.InitDeviceView;
import com.zendanor.video.settings.configure.init.presenter.InitDevicePresenter;
import com.zendanor.video.settings.configure.init.presenter.InitDevicePresenterImpl;
import com.velravik.video.tip.CommonDialog;
import com.garviza.common.dialog.HwInfoDialog;
import com.zendanor.video.util.FileUtils;
import com.zendanor.video.util.ToastUtil;

public class OtherSettingActivity extends BaseActivity implements InitDeviceView {

    /**
     * Created anew in each showLoading call and dismissed in hideLoading.
     */
    private ProgressDialog progressDeleteDialog;

    @BindView(R.id.s2_others_setting_cellular_auto_play_rl)
    SwitchableSettingItem mCellularAutoPlayView;
    @BindView(R.id.plugin_version)
    NormalSettingItem pluginVersion;
    @BindView(R.id.velravik_reset_rl)
    NormalSettingItem resetItem;
    @BindView(R.id.velravik_restart_device_rl)
    NormalSettingItem restartItem;
    @BindView(R.id.tv_titlebar_title)
    TextView title;

    /**
     * Shown or hidden in onCreate by flavor, then set again by ensureShareDeviceVisibility on each
     * resume in non-HuaWei flavors.
     */
    @BindView(R.id.setting2_region_restart_reset)
    LinearLayout restartResetRegion;

    private CommonDialog restartDialog;
    private HwInfoDialog resetDialog;

    private static final String TAG = "OtherSettingActivity";

    InitDevicePresenter mInitDevicePresenter;

    /**
     * Replaced in onCreate by the intent extra, so it is null if the caller gave no "device_id";
     * ensureItemAvailabilityForDevStatus treats null as "no usable device".
     */
    private String mDeviceId = "DEVICE_ID";

    /**
     * Picks the loading text in showLoading: 0 restart, 1 SD format, 2 factory reset, and -1
     * (nothing chosen yet) the generic text.
     */
    private int deviceOperationType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2_other);
        // Fills the @BindView fields; it must run after setContentView and before any of those
        // fields is used, or they are still null.
        ButterKnife.bind(this);

        title.setText(R.string.setting2_other_setting);

        pluginVersion.setStatusText(VelravikApplication.get().getVersionName());

        //更多设置对应一个设备，通过 extra 找到对应设备并设置相关逻辑
        mDeviceId = getIntent().getStringExtra("device_id");

        // The listener exists only in the HuaWei flavor; each toggle saves the auto-play choice
        // under this device id.
        if (VelravikApplication.isFlavorHuaWei()) {
            mCellularAutoPlayView.setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    FileUtils.setAutoPlay(mDeviceId, isChecked);
                }

            });
        }

        // Passes this activity as the presenter's view, so the InitDeviceView methods below
        // receive its results.
        mInitDevicePresenter = new InitDevicePresenterImpl(this);

        // A device counts as overseas only if the id is non-empty, the cache holds the device, and
        // it reports an overseas product; a device missing from the cache counts as not overseas.
        boolean isDeviceOversea = false;
        if (!TextUtils.isEmpty(mDeviceId)) {
            Device device = DeviceCache.getInstance().getDevice(mDeviceId);
            if (device != null && device.isOverseaProduct()) {
                isDeviceOversea = true;
            }
        }

        // The manual row stays visible only when the default locale is zh_CN and the device is not
        // overseas; for example, zh_CN with an overseas device still hides it.
        if (!Utils.defaultLocaleIsZhCN() || isDeviceOversea) {
            findViewById(R.id.s2_others_setting_manual_rl).setVisibility(View.GONE);
            findViewById(R.id.s2_others_setting_manual_rl_bottom_line).setVisibility(View.GONE);
        }

        //海雀特殊处理
        if(VelravikApplication.isFlavorFenraVio()) {
            // In this flavor, restart/reset is shown and About is hidden, along with auto-play and
            // voice control; the other flavors do the reverse.
            findViewById(R.id.setting2_region_restart_reset).setVisibility(View.VISIBLE);
            findViewById(R.id.s2_others_setting_about_rl).setVisibility(View.GONE);
            //自动播放和语音控制都去掉
            findViewById(R.id.s2_others_setting_cellular_auto_play_rl).setVisibility(View.GONE);
            findViewById(R.id.s2_others_setting_cellular_auto_play_rl_line).setVisibility(View.GONE);
            findViewById(R.id.s2_others_setting_voice_control_rl).setVisibility(View.GONE);
            findViewById(R.id.s2_others_setting_voice_control_rl_line).setVisibility(View.GONE);
        } else {
            // In non-HuaWei flavors, onResume runs ensureShareDeviceVisibility afterwards, which
            // shows this region again for a device that is not shared, so this GONE holds only
            // until then.
            findViewById(R.id.setting2_region_restart_reset).setVisibility(View.GONE);
            findViewById(R.id.s2_others_setting_about_rl).setVisibility(View.VISIBLE);
            // The voice-control row and its divider stay only when the product reports support for
            // the feature.
            if(!ProductFeature.get().isSupportVoiceControl()) {
                findViewById(R.id.s2_others_setting_voice_control_rl).setVisibility(View.GONE);
                findViewById(R.id.s2_others_setting_voice_control_rl_line).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the switch shows the saved auto-play value even after it
        // changed elsewhere.
        if (VelravikApplication.isFlavorHuaWei()) {
            //每次来获取一次数据并设置（如果有变化，或者第一次来）
            mCellularAutoPlayView.setSwitchAndMarkLoaded(FileUtils.getAutoPlay(mDeviceId));
        } else {
            // Visibility comes first, then the items' actionable state from the device's online
            // status.
            ensureShareDeviceVisibility();
            ensureItemAvailabilityForDevStatus();
        }
    }

    /**
     * The extra key must match the "device_id" key read in onCreate.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, OtherSettingActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.s2_others_setting_voice_control_rl)
    void onClickVoice() {
        // Both callbacks are empty, so this screen ignores the voice-control result.
        AppHelper.getSmartHomeManager().voiceConrol(new ISmartHomeCallBack() {
                                                        @Override
                                                        public void onFailure(int code, String message, String data) {

                                                        }

                                                        @Override
                                                        public void onSuccess(int code, String message, String data) {

                                                        }
                                                    },
                true);
    }

    @OnClick(R.id.s2_others_setting_manual_rl)
    void onClickGuide() {
        UserGuideActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R.id.s2_others_setting_about_rl)
    void onClickAbout() {
        AboutSettingActivity.startActivity(this, mDeviceId);
    }

    private void ensureShareDeviceVisibility() {
        // onResume already calls this only outside the HuaWei flavor; the early return also guards
        // any other caller.
        if(VelravikApplication.isFlavorHuaWei()) {
            return;
        }

        DeviceCache.getInstance().getDevice(mDeviceId);
        // For a shared device, the restart/reset region and the divider under the plugin version
        // are hidden; otherwise the region is shown.
        if (ProductFeature.get().isShareDevice()) {
            restartResetRegion.setVisibility(View.GONE);
            findViewById(R.id.plugin_version_line).setVisibility(View.GONE);
        } else {
            restartResetRegion.setVisibility(View.VISIBLE);
        }
    }

    private void ensureItemAvailabilityForDevStatus() {
        // Reset and restart are actionable only for a non-null id whose cached device has an
        // online type equal to ONLINE; for example, an offline or uncached device disables both.
        // An empty id is not caught here and goes to the cache lookup.
        if (null != mDeviceId) {
            Device device = DeviceCache.getInstance().getDevice(mDeviceId);
            if (null == device || !OnlineType.ONLINE.equals(device.getOnlineType())) {
                resetItem.setActionable(false);
                restartItem.setActionable(false);
            } else {
                resetItem.setActionable(true);
                restartItem.setActionable(true);
            }
        } else {
            resetItem.setActionable(false);
            restartItem.setActionable(false);
        }
    }

    @OnClick(R.id.velravik_restart_device_rl)
    void onClickRestart() {
        // Dismissing any open dialog first keeps repeated taps from stacking confirmation dialogs.
        if (restartDialog != null && restartDialog.isShowing()) {
            restartDialog.dismiss();
        }
        restartDialog = CommonDialog.create(this)
                .setInfoTitle(R.string.setting_restart_device)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog alertDialog, View clickView, CommonDialog.BUTTON which) {
                        // Only OK starts the restart, with the code set to 0 before the presenter
                        // call; every button closes the dialog.
                        if (which == CommonDialog.BUTTON.OK) {
                            LogUtil.i(TAG, "pxl||About restart device");
                            // 0: restart
                            deviceOperationType = 0;
                            //重启设备
                            mInitDevicePresenter.restartDevice(mDeviceId, 1);
                        }
                        alertDialog.dismiss();
                    }
                });
        restartDialog.show();

    }

    @OnClick(R.id.velravik_reset_rl)
    void onClickReset(){
        // Dismissing any open dialog first keeps repeated taps from stacking confirmation dialogs.
        if (resetDialog != null && resetDialog.isShowing()) {
            resetDialog.dismiss();
        }

        resetDialog = HwInfoDialog.create(this)
                .setInfoTitle(R.string.restore_factory_set)
                .setInfoMessage(R.string.restore_factory_set_detail)
                .onDialogClick(new HwInfoDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(HwInfoDialog alertDialog, View clickView, HwInfoDialog.BUTTON which) {
                        // Only OK starts the reset, with the code set to 2 before the presenter
                        // call; every button closes the dialog.
                        if(which==HwInfoDialog.BUTTON.OK){
                            LogUtil.i(TAG, "pxl||About reset device");
                            // 2: factory reset
                            deviceOperationType = 2;
                            //恢复出厂设置
                            mInitDevicePresenter.reset(mDeviceId, 1);
                        }
                        alertDialog.dismiss();
                    }
                });
        resetDialog.show();
    }

    /**
     * The SD-format callbacks are empty; this screen starts no format operation.
     */
    @Override
    public void onFormatSDStart() {

    }

    @Override
    public void onFormatSDSucc() {

    }

    @Override
    public void onFormatSDFailure(String failMsg) {

    }

    @Override
    public void onFormatSDProgress(int percent) {

    }

    @Override
    public void onRestartSucc() {
        LogUtil.i(TAG, "pxl||About restart device success");

        // The success is always logged, but the toast appears only while the activity is not
        // paused.
        if (!isActivityPaused()) {
            ToastUtil.showToast(OtherSettingActivity.this, R.string.restart_device_success);
        }

    }

    @Override
    public void onResetSucc() {
        LogUtil.i(TAG, "pxl||About reset device success");

        // The success is always logged, but the toast appears only while the activity is not
        // paused.
        if (!isActivityPaused()) {
            ToastUtil.showToast(OtherSettingActivity.this, R.string.reset_device_success);
        }
    }

    @Override
    public void showLoading() {
        String info = "";
        // For example, after OK in the reset dialog the code is 2 and the text is
        // device_reset_now; the code is not reset afterwards, so a later loading call reuses it.
        switch (deviceOperationType) {
            case 0:
                info = getResources().getString(R.string.device_restart_now);
                break;
            case 1:
                info = getResources().getString(R.string.format_sd_now);
                break;
            case 2:
                info = getResources().getString(R.string.device_reset_now);
                break;
            default:
                info = getResources().getString(R.string.progress_now);
                break;
        }
        // The field keeps only the newest dialog, so hideLoading can dismiss only that one.
        progressDeleteDialog = ProgressDialog.create(this);
        progressDeleteDialog.setInfo(info);
        progressDeleteDialog.show();
    }

    @Override
    public void hideLoading() {
        // The null check covers hideLoading arriving before any showLoading.
        if(progressDeleteDialog != null && progressDeleteDialog.isShowing()) {
            progressDeleteDialog.dismiss();
        }
    }

    @Override
    public void showError(String result) {
        // The error toast appears only while the activity is not paused.
        if (!isActivityPaused()) {
            ToastUtil.showToast(OtherSettingActivity.this, result);
        }
    }
}
