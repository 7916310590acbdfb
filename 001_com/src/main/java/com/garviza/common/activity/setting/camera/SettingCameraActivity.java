/*
 * Builds and runs a camera settings list for one device. setupData creates the presenters with
 * this activity as their view, and buildSettingItems picks rows based on device features,
 * ownership and the video-control flag. The adapter listener sends switch changes and row taps to
 * sub-screens, presenters or per-device preferences, and presenter callbacks update the rows and
 * redraw them with notifyItemsChanged. Calibration state is shared by the confirm dialog, a
 * blocking loading dialog, a main-thread Handler that schedules status queries, back-key handling
 * and a broadcast. The interesting-preset row loads in two steps: visit points first, then the
 * interesting psp id, which is matched to a point name.
 */
package com.garviza.common.activity.setting.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.activity.setting.BaseSettingItemsActivity;
import com.garviza.common.adapter.SettingAdapter;
import com.garviza.common.bean.AutomaticCalibrationStatus;
import com.garviza.common.bean.SettingItem;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.LedHelpDialog;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.common.dialog.ShieldHomeKeyLoadingDialog;
import com.garviza.common.util.PopupWindowUtil;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.AutoCalibrationCallback;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.lanlevio.adapter.lemon.InterestingPspContract;
import com.lanlevio.adapter.lemon.InterestingPspPresenter;
import com.lanlevio.adapter.lemon.LedDevicePresenter;
import com.lanlevio.adapter.lemon.LedPresenterContract;
import com.lanlevio.adapter.lemon.PspPresenter;
import com.lanlevio.adapter.lemon.PspController;
import com.lanlevio.adapter.lemon.PspView;
import com.lanlevio.adapter.lemon.ProductHintFlags;
import com.lanlevio.adapter.lemon.IPtzCalibrationPresenter;
import com.lanlevio.adapter.lemon.PtzCalibrationPresenter;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.TipsView;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.VisitPointCache;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.ImgResInfo;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the tip, calibration, interesting-psp and psp view interfaces so that each presenter
 * built in setupData can report back to this one activity.
 */
public class SettingCameraActivity extends BaseSettingItemsActivity implements TipsView,
        AutoCalibrationCallback, InterestingPspContract.IView, PspView {

    /**
     * Message codes for uiHandler: MSG_REFRESH_STATUS runs one calibration status query, and
     * MSG_CANCEL_REFRESH removes any refresh that is still queued.
     */
    public static final int MSG_REFRESH_STATUS = 0;
    public static final int MSG_CANCEL_REFRESH = 1;


    /**
     * Overwritten in setupData from the "hasVideoCtrl" extra. When it is false, the manual-control
     * and calibration rows are never built.
     */
    public boolean hasVideoCtrl = true;//是否支持视频控制

    public LedPresenterContract ledPresenter;
    public IPtzCalibrationPresenter calibrationPresenter;
    public InterestingPspContract.IPresenter pspPresenter;
    public PspController statusPresenter;
    /**
     * onOffItem, ledStatusItem and voiceItem are always constructed, even when not added to the
     * list. The other rows are assigned only under their build conditions and can stay null, so
     * code that uses them checks for null first.
     */
    public SettingItem onOffItem;
    public SettingItem ledStatusItem;
    public SettingItem pictureItem;
    public SettingItem voiceItem;
    public SettingItem timingCruiseItem;
    public SettingItem ctrlByHandItem;
    public SettingItem ptzCalibrationItem;
    public SettingItem autoCalibrationItem;

    public SettingItem interestingPspItem;
    /**
     * Stays -1 until onGetInterestingPsp stores the id, and is passed on to InterestingPspActivity
     * when that row is tapped.
     */
    public int pspId = -1;//预置点id

    // 设备的预置点列表信息
    public List<VisitPoint> visitPoints;

    /**
     * Starts the screen for a result with request code 1066. The "hasVideoCtrl" extra set here is
     * read back in setupData with a default of true.
     */
    public static void startActivity(Activity activity, String deviceId, boolean hasVideoCtrl) {
        Intent intent = new Intent(activity, SettingCameraActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("hasVideoCtrl", hasVideoCtrl);
        activity.startActivityForResult(intent, 1066);
    }


    /**
     * Created lazily the first time the help dialog is shown, then reused. dispatchDecorInsets
     * asks it to lay out again when the window insets change.
     */
    public LedHelpDialog ledHelpDialog;

    /**
     * Set by checkLedTipsImage when a remote entry matches the system language and the light or
     * dark mode. Both the help dialog and the background download read it.
     */
    public ImgResInfo ledTipsImgInfo = null;


    /**
     * Decides whether the LED row gets a help icon. Any resource value other than -2 returns
     * whether it differs from -1; for example, -1 gives false and any other value gives true. Only
     * -2 takes the remote path: it parses a cached JSON list, picks a matching entry, starts its
     * download and returns true once an entry is found.
     */
    public final boolean checkLedTipsImage() {
        boolean hasLedTips = ProductFeature.get().getLedTipsImageRes() != -1;
        boolean notUseRemote = ProductFeature.get().getLedTipsImageRes() != -2;
        if (notUseRemote) {
            return hasLedTips;
        }
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<ImgResInfo>>() {
        }.getType();
        // The cached image list is stored per product code under "img_led_" + product code, with
        // an empty default when nothing is cached.
        String ledJson = AppPrefsUtil.getString("img_led_" + device.getProductCode(), "");

        Log.e(tag, "getVoiceGif ledJson " + ledJson);

        // Only text that looks like a JSON array is parsed. Anything else is logged and falls
        // through to the null check below, which returns false unless an entry is already set.
        if (TextUtils.isEmpty(ledJson) || !ledJson.startsWith("[") || !ledJson.endsWith("]")) {
            Log.i(tag, "checkRemoteImg:json error ");
        } else {
            try {
                // Parse errors are caught below and logged, so bad cached JSON never breaks
                // building the list.
                List<ImgResInfo> imgLed = gson.fromJson(ledJson, listType);
                if (imgLed != null) {
                    // Dark mode is read from the current configuration's uiMode night bits.
                    boolean isNightMode = (getResources().getConfiguration().uiMode &
                            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                    // A Chinese system language looks for "zh-Hans" entries and every other
                    // language looks for "en". Entries in other languages are skipped.
                    String currentLocaleLanguage = LanguageUtil.isChineseSystem(this)
                            ? "zh-Hans" : "en";
                    for (ImgResInfo info : imgLed) {
                        if (!TextUtils.equals(info.getResource_language(),
                                currentLocaleLanguage)) {
                            continue;
                        }
                        // In dark mode the first entry with is_bright 0 wins, and in light mode
                        // the first with is_bright 1. Example: in dark mode, the en list
                        // [is_bright 1, is_bright 0] selects the second entry.
                        if (isNightMode && info.is_bright() == 0) {
                            ledTipsImgInfo = info;
                            break;
                        } else if (!isNightMode && info.is_bright() == 1) {
                            ledTipsImgInfo = info;
                            break;
                        }

                    }
                    Log.i(tag, "checkRemoteImg:imgLed " + ledTipsImgInfo);
                } else {
                    Log.i(tag, "checkRemoteImg:imgLed null");
                }
            } catch (Exception e) {
                Log.i(tag, "checkRemoteImg:Exception " + e);
            }
        }
        if (ledTipsImgInfo == null) {
            return false;
        }

        // The download runs on an io worker so the UI thread is not blocked, and true is returned
        // before it finishes. The worker is handed to the task so the task can dispose of it.
        Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> downloadLedImg(worker));
        return true;
    }

    /**
     * Downloads the chosen image by its URL together with its MD5, logs the result, then disposes
     * of the one-shot worker that ran it.
     */
    private void downloadLedImg(Scheduler.Worker worker) {

        boolean result = GlideUtil.downloadWithKey(VelravikApplication.get(),
                ledTipsImgInfo.getResource_url(),
                ledTipsImgInfo.getResource_md5());

        Log.i(tag, "checkRemoteImg:downloaded " + result);
        worker.dispose();
    }


    /**
     * Must run before any presenter call. Each presenter receives this activity as its view or
     * callback, and pspPresenter receives it twice for its two roles.
     */
    @Override
    public void setupData() {
        hasVideoCtrl = getIntent().getBooleanExtra("hasVideoCtrl", true);
        ledPresenter = new LedDevicePresenter(this);
        calibrationPresenter = new PtzCalibrationPresenter(this);
        pspPresenter = new InterestingPspPresenter(this, this);
        statusPresenter = new PspPresenter(this);
    }

    /**
     * Adds rows in display order. Each row's background comes from its position: top for the first
     * row and default for middle rows, and the final block fixes the last row. A row can be
     * constructed but left out, so later background changes can touch rows that are not in the
     * list.
     */
    @Override
    public void buildSettingItems() {
        settingItems = new ArrayList<>();
        onOffItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.setting_ipc_function_on_off, null, null,
                getItemBackground(settingItems), false);
        if (device != null && device.isSupportFeature(Feature.SUPPORT_ON_OFF)) {
            settingItems.add(onOffItem);
        }

        // The LED row is added only when the image resource value is not 0. Its help icon is then
        // set from checkLedTipsImage; for example, a value of -1 hides the icon.
        ledStatusItem = new SettingItem(SettingItem.Type.SWITCHABLE, -1, R.string.led_status, null, getItemBackground(settingItems), false, settingItems.size() != 0)
                .setHaveGuideHelp(true);
        if (ProductFeature.get().getLedTipsImageRes() != 0) {
            settingItems.add(ledStatusItem);

            boolean getRemote = checkLedTipsImage();

            ledStatusItem.setHaveGuideHelp(getRemote);
        }

        // The picture row is for owners only. Its red dot follows the distortion hint flag, which
        // onResume refreshes.
        if (isOwner) {
            pictureItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.setting_ipc_function_picture, null,
                    null, getItemBackground(settingItems), settingItems.size() != 0);
            settingItems.add(pictureItem);
            pictureItem.setNeedNewRedPoint(ProductHintFlags.INSTANCE.shouldShowDistortion());
        }

        voiceItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.setting_ipc_function_voice, null, null, getItemBackground(settingItems), settingItems.size() != 0);
        settingItems.add(voiceItem);

        // timingCruiseItem is assigned for every owner, but it is added to the list only when the
        // device supports cruise.
        if (isOwner) {
            timingCruiseItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.timing_cruise, null,
                    null, R.drawable.bg_item_rectangle_default, true);
            if (device != null && device.isSupportFeature(Feature.SUPPORT_CRUISE)) {
                settingItems.add(timingCruiseItem);
            }
        }

        // Manual control and PTZ calibration need video control plus either PTZ calibration
        // support or a GD device. The auto-calibration row also needs the auto-calibration feature
        // and an owner device.
        if (hasVideoCtrl && device != null && (device.isSupportPtzCalib() || DeviceHelper.isGDDevice(device))) {
            ctrlByHandItem = new SettingItem(SettingItem.Type.SWITCHABLE, -1, R.string.ctrl_by_hand_switch,
                    null, R.drawable.bg_item_rectangle_default, false, true);
            ctrlByHandItem.setHaveGuideHelp(true);
            settingItems.add(ctrlByHandItem);

            ptzCalibrationItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.ptz_calibration, null,
                    null, R.drawable.bg_item_rectangle_default, true);
            settingItems.add(ptzCalibrationItem);
            if (device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_PTZ_AUTO_CALIBRATION)
                    && ProductFeature.get().isOwnerDevice()) {
                autoCalibrationItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.auto_calibration, null,
                        null, R.drawable.bg_item_rectangle_bottom, true);
                settingItems.add(autoCalibrationItem);
            }
        } else {
            // With no PTZ rows, the cruise row or the voice row gets the bottom background. The
            // final pass below can still replace this.
            if (timingCruiseItem != null) {
                timingCruiseItem.setBackground(R.drawable.bg_item_rectangle_bottom);
            } else {
                voiceItem.setBackground(R.drawable.bg_item_rectangle_bottom);
            }
        }

        // Initial state comes from a per-device preference keyed by the SHA-256 hex of deviceId,
        // defaulting to true. The switch listener writes the same key back.
        SettingItem checkDateToPlayItem = new SettingItem(SettingItem.Type.SWITCHABLE, -1, R.string.check_date_to_play, null,
                R.drawable.bg_item_rectangle_default, AppPrefsUtil.getBoolean("KEY_CHECK_DATE_TO_PLAY_" + Sha256Util.sha256Hex(deviceId), true), true);
        settingItems.add(checkDateToPlayItem);

        // 关注过的预置点
        if (isOwner && ProductFeature.get().isSupportInterestingPsp()) {
            // This row becomes the new last row, so whichever row was last before it is switched
            // back to the default background.
            interestingPspItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.setting_interesting_psp, null,
                    null, R.drawable.bg_item_rectangle_bottom, true);
            settingItems.add(interestingPspItem);
            //添加进列表后重新修改底部分割线
            if (autoCalibrationItem != null) {
                autoCalibrationItem.setBackground(R.drawable.bg_item_rectangle_default);
            } else if (ptzCalibrationItem != null) {
                ptzCalibrationItem.setBackground(R.drawable.bg_item_rectangle_default);
            } else if (timingCruiseItem != null) {
                timingCruiseItem.setBackground(R.drawable.bg_item_rectangle_default);
            } else {
                voiceItem.setBackground(R.drawable.bg_item_rectangle_default);
            }
        }

        // 只有一项时设置为单项背景
        if (settingItems.size() == 1) {
            // The final pass overrides earlier choices. Example: with only the voice row present,
            // the list has size 1 and that row gets the single-row background.
            settingItems.get(0).setBackground(R.drawable.bg_item_rectangle_single);
        } else if (settingItems.size() > 1) {
            //更改尾部分割线
            settingItems.get(settingItems.size() - 1).setBackground(R.drawable.bg_item_rectangle_bottom);
        }
    }

    /**
     * Passes both the local image resource and the remote entry, which can be null, to the dialog.
     * The callback is set again on every show and only dismisses the dialog.
     */
    public final void showLedHelpDialog() {
        if (this.ledHelpDialog == null) {
            ledHelpDialog = new LedHelpDialog(this,
                    ProductFeature.get().getLedTipsImageRes());
        }
        ledHelpDialog.setImgLedInfo(ledTipsImgInfo);
        ledHelpDialog.setCallBack(() -> ledHelpDialog.dismiss());
        ledHelpDialog.show();
    }

    /**
     * Returns the top background while the list is still empty and the middle background
     * otherwise. The caller passes the list before adding the row, so the first row added gets
     * top.
     */
    public final int getItemBackground(List settingItems) {
        if (settingItems.size() == 0) {
            return R.drawable.bg_item_rectangle_top;
        } else {
            return R.drawable.bg_item_rectangle_default;
        }
    }

    @Override
    public SettingAdapter.SettingItemListener createAdapterHelper() {
        return new SettingAdapter.SettingItemListener() {
            @Override
            public void onSwitchChanged(SwitchableSettingItem item, boolean isChecked) {
                int itemTextId = item.getTextId();
                Log.i(tag, " onSwitchCheckedChange  item = " + getResources().getString(itemTextId));
                if (itemTextId == R.string.led_status) {
                    // Sends the new LED state to the device without updating the row model. The
                    // result arrives in updateLedStatus, or in showTitle on failure.
                    setLedEnabled(item, isChecked);
                } else if (item.getTextId() == R.string.ctrl_by_hand_switch) {
                    saveCtrlByHandSwitch(item, isChecked);
                } else if (item.getTextId() == R.string.check_date_to_play) {
                    // Stored locally at once; no presenter or device call is made for this switch.
                    AppPrefsUtil.putBoolean("KEY_CHECK_DATE_TO_PLAY_" + Sha256Util.sha256Hex(deviceId), isChecked);
                }
            }

            @Override
            public void onProgressChanged(ProgressSettingItem item, int progress) {
            }

            @Override
            public void onProgressChangeStart(ProgressSettingItem item) {
            }

            @Override
            public void onProgressChangeEnd(ProgressSettingItem item, int progress) {
            }

            @Override
            public void onNormalItemClick(int position, SettingItem item, NormalSettingItem view) {
                Log.i(tag, " onItemClick  item = " + getResources().getString(item.getItemText()));

                if (item.getItemText() == R.string.setting_ipc_function_on_off) {
                    if (device != null) {
                        SettingOnOffActivity.startActivity(SettingCameraActivity.this, deviceId, false);
                    }
                } else if (item.getItemText() == R.string.setting_ipc_function_picture) {
                    openPictureSettings();
                } else if (item.getItemText() == R.string.setting_ipc_function_voice) {
                    SettingVoiceActivity.startActivity(SettingCameraActivity.this, deviceId, false);
                } else if (item.getItemText() == R.string.timing_cruise) {
                    openTimingCruise();
                } else if (item.getItemText() == R.string.ptz_calibration) {
                    // PTZ calibration always goes through a confirm dialog before it starts.
                    showCalibrationConfirm();
                } else if (item.getItemText() == R.string.auto_calibration) {

                    SettingAutoCalibActivity.startActivity(SettingCameraActivity.this, deviceId);
                } else if (item.getItemText() == R.string.setting_interesting_psp) {
                    openInterestingPsp();
                }
            }

            @Override
            public void onSwitchableItemClick(SwitchableSettingItem item) {
                Log.i(tag, " onSwitchableItemReloadClick  item = " + getResources().getString(item.getTextId()));
                // A tap on the LED row reloads its status through reloadLedStatus.
                if (item.getTextId() == R.string.led_status) {
                    reloadLedStatus(item);
                }
            }

            @Override
            public void onReloadClick(NormalSettingItem view) {
                Log.i(tag, " onNormalItemReloadClick  item = " + getResources().getString(view.getTextId()));


            }

            @Override
            public void onNormalGuideHelpClick(NormalSettingItem item) {
                Log.i(tag, " onNormalGuideHelpClick  item = " + getResources().getString(item.getTextId()));

            }

            @Override
            public void onSwitchableGuideHelpClick(SwitchableSettingItem item) {
                Log.i(tag, " onSwitchGuideHelpClick  item = " + getResources().getString(item.getTextId()));
                // The LED help opens the image dialog, and the manual-control help shows a popup
                // anchored to the help icon.
                if (item.getTextId() == R.string.led_status) {
                    showLedHelpDialog();
                } else if (item.getTextId() == R.string.ctrl_by_hand_switch) {
                    showCtrlByHandTips(item.getGuideHelpView());
                }
            }
        };
    }

    /**
     * The popup arrow is placed bottom-left for a Chinese system language and bottom-centre
     * otherwise, with zero offsets in both cases.
     */
    public final void showCtrlByHandTips(View anchorView) {
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            PopupWindowUtil.showPopupWindowNoOffset(this, anchorView, PopupWindowUtil.PopArrow.BOTTOM_LEFT, 0, 0,
                    R.string.ctrl_by_hand_switch_tips, null);
        } else {
            PopupWindowUtil.showPopupWindowNoOffset(this, anchorView, PopupWindowUtil.PopArrow.BOTTOM_CENTER, 0, 0,
                    R.string.ctrl_by_hand_switch_tips, null);
        }
    }

    /**
     * Sets both the row model and the visible view to LOADING so the spinner shows at once, then
     * queries. The result comes back through setStatus, or through showTitle on failure. Does
     * nothing when device is null.
     */
    public final void reloadLedStatus(SwitchableSettingItem view) {
        if (device != null) {
            ledStatusItem.setSwitchState(SwitchableSettingItem.State.LOADING);
            view.setState(SwitchableSettingItem.State.LOADING);
            ledPresenter.getLedStatus(deviceId);
        }
    }

    /**
     * Keeps the row model in step with the switch and saves it under "SP_CRTL_BY_HAND_IS_OPEN"
     * plus the hashed device id, which onResume reads back.
     */
    public final void saveCtrlByHandSwitch(SwitchableSettingItem view, boolean isChecked) {
        ctrlByHandItem.setChecked(isChecked);
        AppPrefsUtil.putBoolean("SP_CRTL_BY_HAND_IS_OPEN" + Sha256Util.sha256Hex(deviceId), isChecked);
    }

    public final void setLedEnabled(SwitchableSettingItem view, final boolean isChecked) {
        Log.e(tag, " setLedListener :  isChecked= " + isChecked);
        // Maps the switch to 1 for on and 0 for off.
        ledPresenter.setLedStatus(deviceId, isChecked ? 1
                : 0);
    }

    /**
     * Re-reads the manual-control preference on every resume (default true), keeps the calibration
     * row disabled while calibrating, and refreshes the picture red dot in case it changed while
     * another screen was open.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ctrlByHandItem != null) {
            ctrlByHandItem.setChecked(AppPrefsUtil.getBoolean("SP_CRTL_BY_HAND_IS_OPEN"
                    + Sha256Util.sha256Hex(deviceId), true));
        }
        Log.d(tag, "checkDeviceOptionSettingsVisible: isCalibrating " + calibrating);
        if (calibrating && ptzCalibrationItem.isVisible()) {
            ptzCalibrationItem.setEnable(false);
        }
        if (ProductFeature.get().hasDistortion() && isOwner && pictureItem != null) {
            pictureItem.setNeedNewRedPoint(ProductHintFlags.INSTANCE.shouldShowDistortion());
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_ipc_function_camera);
    }

    /**
     * Lays out the LED help dialog again when the insets change while it is showing, then returns
     * the view's default inset handling.
     */
    private WindowInsets dispatchDecorInsets(View v, WindowInsets insets) {

        if (ledHelpDialog != null && ledHelpDialog.isShowing()) {
            ledHelpDialog.requestLayoutDialog();
        }

        return v.onApplyWindowInsets(insets);
    }

    /**
     * Replaces any insets listener already set on the decor root view.
     */
    public final void registerInsetsListener() {
        View v = getWindow().getDecorView().getRootView();
        v.setOnApplyWindowInsetsListener((v1, insets) -> dispatchDecorInsets(v1, insets));
    }

    public void openPictureSettings() {
        SettingPictureActivity.startActivity(this, deviceId);
    }

    public void openTimingCruise() {
        TimingCruiseActivity.startActivity(this, deviceId);
    }

    /**
     * True between a DOING and an ERROR or COMPLETED status. It blocks the back key, disables the
     * calibration row in onResume, and is published through DeviceHelper and a broadcast.
     */
    public boolean calibrating;
    /**
     * Tied to the main looper, so queries start on the UI thread. A cancel removes the pending
     * refresh so no query runs after calibration ends.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_STATUS:
                    calibrationPresenter.queryCalibrationStatus(deviceId);
                    return;
                case MSG_CANCEL_REFRESH:
                    removeMessages(MSG_REFRESH_STATUS);
                    return;
            }
        }
    };

    /**
     * The title depends on isDoubleDev. On OK, the blocking dialog is shown before calibration
     * starts. The dialog is dismissed for any button.
     */
    public final void showCalibrationConfirm() {
        CommonDialog.create(this)
                .hasTitleView(true)
                .hasButtonCancel(true)
                .setInfoTitle(ProductFeature.get().isDoubleDev()
                        ? R.string.ptz_calibration_reconfirm_all
                        : R.string.ptz_calibration_reconfirm)
                .onDialogClick((dialog, anchorView, button) -> {
                    if (button == CommonDialog.BUTTON.OK) {
                        // 确认进行云台校准
                        showCalibratingDialog();
                        calibrationPresenter.startCalibration(deviceId);
                    }
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Enables or disables each built row to match the device's online state and redraws it. The
     * LED and voice rows are touched even if they were not added.
     */
    @Override
    public void onOnlineStatusChanged(boolean isOnline) {
        ledStatusItem.setActionable(isOnline);
        voiceItem.setActionable(isOnline);
        notifyItemsChanged(ledStatusItem.getPosition(), voiceItem.getPosition());
        if (pictureItem != null) {
            pictureItem.setActionable(isOnline);
            notifyItemsChanged(pictureItem.getPosition());
        }
        if (timingCruiseItem != null) {
            timingCruiseItem.setActionable(isOnline);
            notifyItemsChanged(timingCruiseItem.getPosition());
        }
        if (ptzCalibrationItem != null) {
            ptzCalibrationItem.setActionable(isOnline);
            notifyItemsChanged(ptzCalibrationItem.getPosition());
        }
        if (autoCalibrationItem != null) {
            autoCalibrationItem.setActionable(isOnline);
            notifyItemsChanged(autoCalibrationItem.getPosition());
        }

        if (interestingPspItem != null) {
            interestingPspItem.setActionable(isOnline);
            notifyItemsChanged(interestingPspItem.getPosition());
        }
    }

    /**
     * Whenever the device comes online, the LED status is reloaded. The interesting-preset row is
     * refreshed too, but only if that row is visible.
     */
    @Override
    public void onDeviceOnline() {
        ledStatusItem.setSwitchState(SwitchableSettingItem.State.LOADING);
        notifyItemsChanged(ledStatusItem.getPosition());
        ledPresenter.getLedStatus(deviceId);
        if (interestingPspItem != null && interestingPspItem.isVisible()) {
            refreshDeviceStatus();
        }
    }

    /**
     * Completes an LED reload: LOADED state, and checked only when status is 1, so a status of 0
     * shows the switch off.
     */
    @Override
    public void setStatus(int status) {
        ledStatusItem.setSwitchState(SwitchableSettingItem.State.LOADED);
        ledStatusItem.setChecked(status == 1);
        notifyItemsChanged(ledStatusItem.getPosition());
    }

    /**
     * Updates only the checked value after a set; no redraw is requested here.
     */
    @Override
    public void updateLedStatus(int status) {
        ledStatusItem.setChecked(status == 1);
    }

    /**
     * Left empty, so psp errors from the presenter change nothing on this screen.
     */
    @Override
    public void onPspError(int errorType, String msg) {

    }

    public void onCalibrationStopped() {

    }

    public void onCommandResult(boolean result, int timeout, int invokerId) {

    }

    public void onCalibrationCanceled() {

    }

    @Override
    public void onPspPointsObtained(List<Psp_PspInfo> list) {

    }

    public void onCalibrationResult(boolean result, boolean isCalibration, boolean isCanceled) {

    }

    /**
     * First step of the interesting-preset load. The points are stored for the name lookup, then
     * the interesting psp id is requested and answered in onGetInterestingPsp.
     */
    @Override
    public void onVisitPointsObtained(List<VisitPoint> visitPoints) {
        this.visitPoints = visitPoints;
        pspPresenter.getInterestingPsp(1, deviceId);
    }

    @Override
    public void onPspFailed(String msg) {
        // Falls back to the shared VisitPointCache when it holds points. Otherwise the row stops
        // loading and keeps its current text.
        if (VisitPointCache.visitPoints != null && !VisitPointCache.visitPoints.isEmpty()) {
            onVisitPointsObtained(VisitPointCache.visitPoints);
        } else {
            interestingPspItem.setNormalState(NormalSettingItem.State.LOADED);
            notifyItemsChanged(interestingPspItem.getPosition());
        }
    }

    @Override
    public void showPspName(String pspName) {
    }

    @Override
    public void setControls(boolean show, boolean clearVisitPoint, boolean enableSwitch) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showPspError(int pspErrorCode, String pspError) {
    }

    @Override
    public void onSetPspPointResult(boolean isDelete, boolean isNull, boolean isModify) {
    }

    @Override
    public void onPspImageObtained(int index, String image) {
    }

    public void onOperatePoint(int opType, int putPointId) {

    }

    /**
     * Matches the id against each point's string point_id. Example: an id of 3 and a point with
     * point_id "3" named "Door" shows "Door". With no match or no points, the default text is
     * shown.
     */
    @Override
    public void onGetInterestingPsp(int pspId) {
        Log.e(tag, "onGetInterestingPsp pspId " + pspId);
        String pspName = getString(R.string.text_default);
        this.pspId = pspId;
        if (visitPoints != null) {
            for (VisitPoint visitPoint : visitPoints) {
                Log.e(tag, "onGetInterestingPsp point getPoint_int_id " + visitPoint.getPoint_int_id());
                Log.e(tag, "onGetInterestingPsp point getPoint_id " + visitPoint.getPoint_id());
                if (TextUtils.equals(visitPoint.getPoint_id(), pspId + "")) {
                    pspName = visitPoint.getName();
                    break;
                }
            }
        }
        interestingPspItem.setStatusText(pspName);
        interestingPspItem.setNormalState(NormalSettingItem.State.LOADED);
        notifyItemsChanged(interestingPspItem.getPosition());
    }


    /**
     * Failure path for LED calls. Messages without "get=" count as a failed set: the row's stored
     * checked value, which setLedEnabled never changed, is applied again so the redraw undoes the
     * tap. A "3001" message shows the timeout toast, and any other shows the generic failure
     * toast. "get=" messages mark the row FAILED so it can be tapped to reload.
     */
    @Override
    public void showTitle(String msg) {
        if (!msg.contains("get=")) {
            ledStatusItem.setChecked(ledStatusItem.getChecked());
            if (msg.contains("3001"))
                ToastUtil.showShortRes(this, R.string.net_time_out_failed);
            else ToastUtil.showShortRes(this, R.string.set_status_failed);
        } else {
            ledStatusItem.setSwitchState(SwitchableSettingItem.State.FAILED);
        }
        notifyItemsChanged(ledStatusItem.getPosition());
    }

    public LoadingDialog calibratingDialog;
    /**
     * Guards against stacking loading dialogs. It is set in showCalibratingDialog and cleared only
     * when a showing dialog is dismissed.
     */
    public boolean calibrationInProgress = false;

    /**
     * Can be reached from both the confirm dialog and a DOING status, so the guard makes it a
     * no-op while a dialog is already up. The dialog cannot be cancelled, and its key listener
     * consumes the back key.
     */
    public final void showCalibratingDialog() {
        if (calibrationInProgress) {
            Log.e(tag, "currently calibrating");
            return;
        }
        calibrationInProgress = true;
        calibratingDialog = new ShieldHomeKeyLoadingDialog(this);
        calibratingDialog.setMessage(getString(R.string.setting_calibrating));
        calibratingDialog.setCanceledOnTouchOutside(false);
        calibratingDialog.setCancelable(false);
        // 校准过程中屏蔽返回键
        calibratingDialog.setOnKeyListener((dialog, keyCode, event) -> {
            return (keyCode == KeyEvent.KEYCODE_BACK);
        });
        calibratingDialog.show();
    }

    /**
     * DOING marks calibrating, disables the row and queues a status query 5000 ms later. If that
     * query reports DOING again through these callbacks, another query is queued, until ERROR or
     * COMPLETED cancels the refresh and closes the dialog. For every status, the row is redrawn,
     * DeviceHelper is updated and the state is broadcast.
     */
    @Override
    public void onCalibrationStarted(AutomaticCalibrationStatus status) {
        Log.e(tag, "on resume onGetAutomaticCalibrationStatus: status = " + status);
        switch (status) {
            case DOING:
                calibrating = true;
                ptzCalibrationItem.setNormalState(NormalSettingItem.State.LOADING);
                ptzCalibrationItem.setEnable(false);
                uiHandler.sendEmptyMessageDelayed(MSG_REFRESH_STATUS, 5000);
                break;
            case ERROR:
                uiHandler.sendEmptyMessage(MSG_CANCEL_REFRESH);
                calibrating = false;
                ptzCalibrationItem.setNormalState(NormalSettingItem.State.LOADED);
                ptzCalibrationItem.setEnable(true);
                ToastUtil.showShortRes(this, R.string.setting_calibrating_failed);
                dismissCalibratingDialog();
                break;
            case COMPLETED:
                calibrating = false;
                ptzCalibrationItem.setEnable(true);
                ptzCalibrationItem.setNormalState(NormalSettingItem.State.LOADED);
                uiHandler.sendEmptyMessage(MSG_CANCEL_REFRESH);
                ToastUtil.showShortRes(this, R.string.setting_calibrating_completed);
                dismissCalibratingDialog();
                break;
            default:
                break;
        }
        notifyItemsChanged(ptzCalibrationItem.getPosition());
        DeviceHelper.setCalibrating(calibrating);
        sendCalibratingBroadcast(calibrating);
    }

    /**
     * Blocked with a toast while calibrating. The loading dialog already swallows back presses
     * while it is shown.
     */
    @Override
    public void onBackPressed() {
        if (calibrating) {
            ToastUtil.showShortRes(this, R.string.setting_pan_tilt_calibrating_calibrating);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Like onCalibrationStarted, but DOING also shows the blocking dialog, which the guard keeps
     * from duplicating. There is no COMPLETED branch, so that status leaves the fields unchanged
     * but still redraws and broadcasts the current value.
     */
    @Override
    public void onCalibrationFinished(AutomaticCalibrationStatus status) {
        switch (status) {
            case DOING:
                calibrating = true;
                ptzCalibrationItem.setEnable(false);
                ptzCalibrationItem.setNormalState(NormalSettingItem.State.LOADING);
                uiHandler.sendEmptyMessageDelayed(MSG_REFRESH_STATUS, 5000);
                showCalibratingDialog();
                break;
            case ERROR:
                calibrating = false;
                ptzCalibrationItem.setNormalState(NormalSettingItem.State.LOADED);
                ToastUtil.showShortRes(this, R.string.setting_calibrating_failed);
                ptzCalibrationItem.setEnable(true);
                uiHandler.sendEmptyMessage(MSG_CANCEL_REFRESH);
                dismissCalibratingDialog();
                break;
            default:
                break;
        }
        notifyItemsChanged(ptzCalibrationItem.getPosition());
        DeviceHelper.setCalibrating(calibrating);
        sendCalibratingBroadcast(calibrating);
    }

    /**
     * Sends action "CalibratingStatus" with a boolean "Status" extra through the SDK builder's
     * context.
     */
    public void sendCalibratingBroadcast(boolean calibrating) {
        Intent intent = new Intent();
        intent.setAction("CalibratingStatus");
        intent.putExtra("Status", calibrating);
        Velravik.get().getBuilder().getContext().sendBroadcast(intent);
    }

    /**
     * Clears the guard only when a dialog was actually showing.
     */
    public final void dismissCalibratingDialog() {
        if (calibratingDialog != null && calibratingDialog.isShowing()) {
            calibratingDialog.dismiss();
            calibrationInProgress = false;
        }
    }

    public void openInterestingPsp() {
        // Passes the current pspId, which is -1 if the interesting preset has not loaded yet.
        InterestingPspActivity.Launcher.startActivity(this, deviceId, pspId);
    }

    /**
     * Reads the device from DeviceCache and shows the row as loading first. A missing device goes
     * through onPspFailed and its cache fallback. Otherwise the presenter's answer comes back
     * through the PspView callbacks.
     */
    public void refreshDeviceStatus() {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        interestingPspItem.setNormalState(NormalSettingItem.State.LOADING);
        notifyItemsChanged(interestingPspItem.getPosition());
        if (device == null) {
            onPspFailed("");
        } else {
            statusPresenter.obtainPspPoints(device, 1);
        }
    }
}
