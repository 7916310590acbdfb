/*
 * Shows a device's picture settings as a list of rows and keeps each row in step with the device.
 * buildSettingItems picks the rows from device and product features: a flip switch, night mode,
 * distortion, HDR and screen settings. onDeviceOnline marks the rows as loading and starts each
 * query. The presenter, command and night-mode callbacks then write results into the row fields
 * and refresh the rows by adapter position. Clicks arrive through the adapter listener: normal
 * rows open sub-screens, and switches send commands. The row fields must be built before
 * onDeviceOnline or onOnlineStatusChanged run, because those methods use flipItem and
 * nightModeItem without a null check.
 */
package com.garviza.common.activity.setting.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garviza.common.R;
import com.garviza.common.activity.setting.BaseSettingItemsActivity;
import com.garviza.common.adapter.SettingAdapter;
import com.garviza.common.bean.IRNightMode;
import com.garviza.common.bean.SettingItem;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.DistortionPresenter;
import com.lanlevio.adapter.lemon.EventReporter2;
import com.lanlevio.adapter.lemon.FlipPresenter;
import com.lanlevio.adapter.lemon.FlipView;
import com.lanlevio.adapter.lemon.IrNightPresenter;
import com.lanlevio.adapter.lemon.LiveCallback;
import com.lanlevio.adapter.lemon.NightModeCallback;
import com.lanlevio.adapter.lemon.PlaybackContract;
import com.lanlevio.adapter.lemon.ProductHintFlags;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.CmdConstance;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class SettingPictureActivity extends BaseSettingItemsActivity implements FlipView, NightModeCallback, PlaybackContract.PlaybackCallback {
    public FlipPresenter flipPresenter;
    public IrNightPresenter nightModePresenter;
    /**
     * Stays null unless the product reports distortion support, which is the same test that
     * creates distortionItem. loadDistortion and onDestroy check it for null before use.
     */
    public PlaybackContract.PlaybackView distortionPresenter;
    public SettingItem flipItem;
    public SettingItem nightModeItem;
    /**
     * distortionItem, hdrItem and screenSetItem are only created when their feature test passes,
     * so code that reads them checks for null first, as onOnlineStatusChanged does.
     */
    public SettingItem distortionItem;
    public SettingItem hdrItem;
    public SettingItem screenSetItem;
    /**
     * Null until the first night-mode read arrives. The click handler then passes
     * IRNightMode.EMPTY to IRNightActivity in its place.
     */
    public IRNightMode nightMode;
    /**
     * Keeps its default of 0 until onNightModeSwitched stores a value. It is passed to
     * IRNightActivity together with the mode.
     */
    public int nightModeParam;
    /**
     * Replaced each time loadSensorMode runs. onDestroy compares against it by identity before
     * clearing the shared slot.
     */
    public LiveCallback sensorModeCallback;

    /**
     * Uses request code 1066, so the calling activity gets this screen's result in its
     * onActivityResult. The device id travels in the "device_id" extra.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingPictureActivity.class);
        intent.putExtra("device_id", deviceId);
        activity.startActivityForResult(intent, 1066);
    }

    @Override
    public void setupData() {
        // Each presenter gets this activity as its view or callback, so their results come back
        // through the interface methods below.
        this.flipPresenter = new FlipPresenter(this);
        this.nightModePresenter = new IrNightPresenter(this);
        if (ProductFeature.get().hasDistortion()) {
            this.distortionPresenter = new DistortionPresenter(this);
        }

    }

    @Override
    public void onDeviceOnline() {
        // Each row is set to LOADING before its query starts. A result callback later moves it to
        // LOADED or FAILED.
        this.flipItem.setSwitchState(SwitchableSettingItem.State.LOADING);
        this.flipPresenter.loadFlipState(this.device);
        // nightModeItem always exists, so this line runs even when the row was not added to the
        // list for lack of ICR support.
        this.nightModeItem.setSwitchState(SwitchableSettingItem.State.LOADING);
        this.nightModePresenter.onNightModeFailed(this.deviceId);
        // loadDistortion does nothing without a distortion presenter. loadSensorMode does nothing
        // without WDR support.
        this.loadDistortion();
        this.loadSensorMode();
    }

    @Override
    public void buildSettingItems() {
        this.settingItems = new ArrayList();
        // The flip switch is always the first row, so it gets the top-rounded background. Its
        // subtitle is the flip tip string.
        this.flipItem = new SettingItem(SettingItem.Type.SWITCHABLE, -1, R.string.change_screen_view, this.getString(R.string.flip_tip), (String)null, R.drawable.bg_item_rectangle_top, false);
        this.settingItems.add(this.flipItem);
        // Built on every run so that other methods can use nightModeItem without a null check. It
        // is only shown when the device is known and supports ICR control.
        this.nightModeItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.setting_ipc_function_night, (String)null, (String)null, R.drawable.bg_item_rectangle_default, true);
        if (this.device != null && this.device.isSupportFeature(Feature.SUPPORT_ICR_CONTROL)) {
            this.settingItems.add(this.nightModeItem);
        }

        if (ProductFeature.get().hasDistortion()) {
            this.distortionItem = new SettingItem(SettingItem.Type.SWITCHABLE, -1, R.string.distortion, this.getString(R.string.distortion_sub_text), (String)null, R.drawable.bg_item_rectangle_default, true);
            this.settingItems.add(this.distortionItem);
            // When the flag is set, the row shows a red "new" dot. FALSE is then written under the
            // key SP_DISTORTION_NEW_SHOW.
            if (ProductHintFlags.INSTANCE.isDistortionShown()) {
                Log.i(this.TAG, "first show new tip for distortion!");
                this.distortionItem.setNeedNewRedPoint(true);
                AnalyticsTracker.putFenravioValue("SP_DISTORTION_NEW_SHOW", Boolean.FALSE);
            }
        }

        Log.i(this.TAG, "initItemsData: isWdrSensorModeSupported() " + ProductFeature.get().isWdrSensorModeSupported());
        if (ProductFeature.get().isWdrSensorModeSupported()) {
            this.hdrItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.hdr, (String)null, (String)null, R.drawable.bg_item_rectangle_default, true);
            this.settingItems.add(this.hdrItem);
        }

        if (ProductFeature.get().isSupportScreenSet()) {
            this.screenSetItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.screen_set_title, (String)null, (String)null, R.drawable.bg_item_rectangle_bottom, true);
            this.settingItems.add(this.screenSetItem);
        }

        // Fixes the backgrounds once the final row count is known. With only the flip row, that
        // row gets the single background. With flip, night and HDR rows, the HDR row, built with
        // the default background, gets the bottom one instead.
        if (this.settingItems.size() == 1) {
            ((SettingItem)this.settingItems.get(0)).setBackground(R.drawable.bg_item_rectangle_single);
        } else if (this.settingItems.size() > 1) {
            ((SettingItem)this.settingItems.get(this.settingItems.size() - 1)).setBackground(R.drawable.bg_item_rectangle_bottom);
        }

    }

    @Override
    public void onOnlineStatusChanged(boolean isEnabled) {
        // Flip and night rows are refreshed together in one call. The optional rows are refreshed
        // one by one, and only when they exist.
        this.flipItem.setActionable(isEnabled);
        this.nightModeItem.setActionable(isEnabled);
        this.notifyItemsChanged(new int[]{this.flipItem.getPosition(), this.nightModeItem.getPosition()});
        if (this.distortionItem != null) {
            this.distortionItem.setActionable(isEnabled);
            this.notifyItemsChanged(new int[]{this.distortionItem.getPosition()});
        }

        if (this.hdrItem != null) {
            this.hdrItem.setActionable(isEnabled);
            this.notifyItemsChanged(new int[]{this.hdrItem.getPosition()});
        }

        if (this.screenSetItem != null) {
            this.screenSetItem.setActionable(isEnabled);
            this.notifyItemsChanged(new int[]{this.screenSetItem.getPosition()});
        }
    }

    @Override
    public SettingAdapter.SettingItemListener createAdapterHelper() {
        // Routes events by the string resource id of each row's text, so a row's title id also
        // serves as its identity.
        return new SettingAdapter.SettingItemListener() {
            @Override
            public void onNormalItemClick(int position, SettingItem item, NormalSettingItem normalSettingItem) {
                Log.i(SettingPictureActivity.this.TAG, " onItemClick  item = " + SettingPictureActivity.this.getResources().getString(item.getItemText()));
                if (item.getItemText() == R.string.setting_ipc_function_night) {
                    // Before the first read, the sub-screen gets EMPTY's integer value instead of
                    // a real mode.
                    if (SettingPictureActivity.this.nightMode != null) {
                        IRNightActivity.startActivity(SettingPictureActivity.this, SettingPictureActivity.this.deviceId, SettingPictureActivity.this.nightMode.intVal(), SettingPictureActivity.this.nightModeParam);
                    } else {
                        IRNightActivity.startActivity(SettingPictureActivity.this, SettingPictureActivity.this.deviceId, IRNightMode.EMPTY.intVal(), SettingPictureActivity.this.nightModeParam);
                    }
                } else if (item.getItemText() == R.string.hdr) {
                    Intent intent = new Intent(SettingPictureActivity.this, HdrSettingActivity.class);
                    intent.putExtra("device_id", SettingPictureActivity.this.deviceId);
                    SettingPictureActivity.this.startActivity(intent);
                } else if (item.getItemText() == R.string.screen_set_title) {
                    Intent intent = new Intent(SettingPictureActivity.this, ScreenSetActivity.class);
                    intent.putExtra("device_id", SettingPictureActivity.this.deviceId);
                    SettingPictureActivity.this.startActivity(intent);
                }

            }

            @Override
            public void onSwitchChanged(SwitchableSettingItem switchableItem, boolean isChecked) {
                int textId = switchableItem.getTextId();
                Log.i(SettingPictureActivity.this.TAG, " onSwitchCheckedChange  item = " + SettingPictureActivity.this.getResources().getString(textId) + "  + isChecked " + isChecked);
                // The flip row is marked checked before the device answers. onSetFlipSuccess sets
                // it to LOADED. A failure comes back through onError with the set_flip_fail text,
                // which marks the row FAILED.
                if (textId == R.string.change_screen_view) {
                    switchableItem.setState(SwitchableSettingItem.State.LOADING);
                    SettingPictureActivity.this.flipItem.setChecked(isChecked);
                    SettingPictureActivity.this.flipPresenter.setFlipState(SettingPictureActivity.this.device, isChecked ? FlipType.TURN180 : FlipType.UPRIGHT);
                } else if (textId == R.string.distortion) {
                    switchableItem.setState(SwitchableSettingItem.State.LOADING);
                    // Distortion is written straight through DeviceCommandUtils rather than the
                    // presenter. The switch state is sent as 1 or 0, and both handlers run on the
                    // Android main thread.
                    DeviceCommandUtils.setDistortion(SettingPictureActivity.this.deviceId, 0, isChecked ? 1 : 0).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
                        // Inside this lambda, this refers to the anonymous listener, which is
                        // where onDistortionSuccess and onDistortionFailure are declared.
                        this.onDistortionSuccess(switchableItem, isChecked, response);
                    }, (throwable) -> {
                        this.onDistortionFailure(switchableItem, isChecked, throwable);
                    });
                }
            }

            private void onDistortionSuccess(SwitchableSettingItem switchableItem, boolean isChecked, BaseCmdResponse baseCmdResponse) throws Throwable {
                Log.i(SettingPictureActivity.this.TAG, "setDistortion success");
                switchableItem.setState(SwitchableSettingItem.State.LOADED);
                switchableItem.setSwitchChecked(isChecked);
                EventReporter2.reportSwitch("SetDistortion", 221, "Distortion is " + isChecked);
            }

            private void onDistortionFailure(SwitchableSettingItem switchableItem, boolean isChecked, Throwable throwable) throws Throwable {
                Log.e(SettingPictureActivity.this.TAG, "setDistortion failed", throwable);
                EventReporter2.reportUnexpectedError(throwable, "setDistortion failed");
                switchableItem.setState(SwitchableSettingItem.State.LOADED);
                // Puts the switch back to the state it had before the tap. For example, a failed
                // attempt to turn it on leaves it off.
                switchableItem.setSwitchChecked(!isChecked);
            }

            @Override
            public void onNormalGuideHelpClick(NormalSettingItem item) {
                Log.i(SettingPictureActivity.this.TAG, " onNormalGuideHelpClick  item = " + SettingPictureActivity.this.getResources().getString(item.getTextId()));
            }

            @Override
            public void onReloadClick(NormalSettingItem item) {
                Log.i(SettingPictureActivity.this.TAG, " onNormalItemReloadClick  item = " + SettingPictureActivity.this.getResources().getString(item.getTextId()));
            }

            @Override
            public void onSwitchableGuideHelpClick(SwitchableSettingItem item) {
                Log.i(SettingPictureActivity.this.TAG, " onSwitchGuideHelpClick  item = " + SettingPictureActivity.this.getResources().getString(item.getTextId()));
            }

            @Override
            public void onSwitchableItemClick(SwitchableSettingItem item) {
                Log.i(SettingPictureActivity.this.TAG, " onSwitchableItemReloadClick  item = " + SettingPictureActivity.this.getResources().getString(item.getTextId()));
                // A tap on a switch row reloads that setting from the device. This is how the user
                // can retry after a FAILED state.
                if (item.getTextId() == R.string.change_screen_view) {
                    SettingPictureActivity.this.flipPresenter.loadFlipState(SettingPictureActivity.this.device);
                } else if (item.getTextId() == R.string.distortion) {
                    SettingPictureActivity.this.loadDistortion();
                }

            }

            @Override
            public void onProgressChanged(ProgressSettingItem progressItem, int progress) {
            }

            @Override
            public void onProgressChangeStart(ProgressSettingItem progressItem) {
            }

            @Override
            public void onProgressChangeEnd(ProgressSettingItem progressItem, int progress) {
            }
        };
    }

    @Override
    public void onNightModeQueried(IRNightMode irNightMode) {

    }

    @Override
    public void onNightModeWritten(IRNightMode irNightMode, int result) {

    }

    @Override
    public void onSetFlipSuccess() {
        Log.i(this.TAG, "onSetFlipSuccess getChecked " + this.flipItem.getChecked());
        this.flipItem.setSwitchState(SwitchableSettingItem.State.LOADED);
        this.notifyItemsChanged(new int[]{this.flipItem.getPosition()});
    }

    @Override
    public void onGetFlipState(FlipType flipType) {
        // Only TURN180 checks the switch and only UPRIGHT clears it. HORIZONTAL and VERTICAL leave
        // the checked state as it was, so the switch only stands for the 180-degree view.
        this.flipItem.setSwitchState(SwitchableSettingItem.State.LOADED);
        if (flipType == FlipType.UPRIGHT) {
            this.flipItem.setChecked(false);
        } else if (flipType == FlipType.HORIZONTAL) {
        } else if (flipType == FlipType.VERTICAL) {
        } else if (flipType == FlipType.TURN180) {
            this.flipItem.setChecked(true);
        }

        this.notifyItemsChanged(new int[]{this.flipItem.getPosition()});
    }

    @Override
    public void onGetDistortion(boolean isEnable) {
        this.distortionItem.setSwitchState(SwitchableSettingItem.State.LOADED);
        this.distortionItem.setChecked(isEnable);
        this.notifyItemsChanged(new int[]{this.distortionItem.getPosition()});
    }

    @Override
    public void onGetDistortionFailed(Throwable throwable) {
        this.distortionItem.setSwitchState(SwitchableSettingItem.State.FAILED);
        this.notifyItemsChanged(new int[]{this.distortionItem.getPosition()});
    }

    @Override
    public void onNightModeSwitched(IRNightMode mode, int param) {
        // The parameter is stored first, so nightMode and nightModeParam are both current when the
        // row is redrawn.
        this.nightModeParam = param;
        this.onNightModeRead(mode);
    }

    @Override
    public void onNightModeRead(IRNightMode mode) {
        this.nightMode = mode;
        Log.d(this.TAG, "onGetIRState " + this.nightMode.intVal());
        this.nightModeItem.setSwitchState(SwitchableSettingItem.State.LOADED);
        // ON and OFF have their own labels. Every other mode, EMPTY included, is shown as auto.
        if (mode == IRNightMode.ON) {
            this.nightModeItem.setStatusText(this.getString(R.string.on));
        } else if (mode == IRNightMode.OFF) {
            this.nightModeItem.setStatusText(this.getString(R.string.off));
        } else {
            this.nightModeItem.setStatusText(this.getString(R.string.auto));
        }

        this.notifyItemsChanged(new int[]{this.nightModeItem.getPosition()});
    }

    @Override
    public void onError(String s) {
        // Errors are told apart by their message text. An exact match with the localized
        // set_flip_fail string marks the flip row FAILED. Messages containing "get=" are dropped
        // with no toast. Messages containing "3001" show the network time-out toast, and anything
        // else shows the generic failure toast.
        if (BaseApplication.mContext.getString(R.string.set_flip_fail).equals(s)) {
            this.flipItem.setSwitchState(SwitchableSettingItem.State.FAILED);
            this.notifyItemsChanged(new int[]{this.flipItem.getPosition()});
        } else if (!s.contains("get=")) {
            if (s.contains("3001")) {
                ToastHelper.showShortWithContext(this, this.getResources().getString(R.string.net_time_out_failed));
            } else {
                ToastHelper.showShortWithContext(this, this.getResources().getString(R.string.set_status_failed));
            }
        }

    }

    /**
     * Without a distortion presenter this does nothing, so it is safe to call on products without
     * distortion support.
     */
    public void loadDistortion() {
        if (this.distortionPresenter != null) {
            this.distortionItem.setSwitchState(SwitchableSettingItem.State.LOADING);
            // The row stays LOADING until onGetDistortion or onGetDistortionFailed changes its
            // state.
            this.distortionPresenter.onResult(this.deviceId, 0);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(this.TAG, "onDestroy()");
        if (this.distortionPresenter != null) {
            // Lets the distortion presenter finish its work when the screen is destroyed.
            this.distortionPresenter.onFinish();
        }
        // The shared slot is cleared only if it still holds this screen's listener; the screen
        // underneath has already installed its own on resume.
        if (sensorModeCallback != null && DeviceCommandUtils.getCallback() == sensorModeCallback) {
            DeviceCommandUtils.setCallback(null);
        }

    }

    /**
     * Runs only under the WDR support test that also creates hdrItem, so the callbacks below can
     * use hdrItem without a null check.
     */
    public final void loadSensorMode() {
        if (ProductFeature.get().isWdrSensorModeSupported()) {
            sensorModeCallback = new LiveCallback() {
                @Override
                public void onCmdFinished(CmdConstance cmd, Object object) {
                    Log.w(SettingPictureActivity.this.TAG, "onCmdSuccess cmd=" + cmd + ",object=" + object);
                    switch(cmd) {
                        case GET_SENSOR_MODE:
                            // The command callback may arrive off the main thread, so the row
                            // update is posted to the UI thread.
                            SettingPictureActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The reply is cast to Integer: 0 means close, 1 open and 2
                                    // auto. Any other value leaves the text unchanged, but the row
                                    // is still refreshed.
                                    if ((Integer)object == 0) {
                                        SettingPictureActivity.this.hdrItem.setStatusText(SettingPictureActivity.this.getString(R.string.hdr_close));
                                    } else if ((Integer)object == 1) {
                                        SettingPictureActivity.this.hdrItem.setStatusText(SettingPictureActivity.this.getString(R.string.hdr_open));
                                    } else if ((Integer)object == 2) {
                                        SettingPictureActivity.this.hdrItem.setStatusText(SettingPictureActivity.this.getString(R.string.hdr_auto));
                                    }

                                    SettingPictureActivity.this.notifyItemsChanged(new int[]{SettingPictureActivity.this.hdrItem.getPosition()});
                                }
                            });
                        default:
                            break;
                    }

                }

                @Override
                public void onCmdUpdate(CmdConstance cmd, Object object) {
                    Log.w(SettingPictureActivity.this.TAG, "onFail cmd=" + cmd + ",object=" + object);
                    switch(cmd) {
                        // Only SET_SENSOR_MODE updates show the set-failed toast. Other update
                        // commands are only logged.
                        case SET_SENSOR_MODE:
                            SettingPictureActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastHelper.showShortRes(SettingPictureActivity.this, R.string.set_fail);
                                }
                            });
                        default:
                            break;
                    }
                }
            };
            // The listener is installed in the shared DeviceCommandUtils slot before the request
            // is sent, so the GET_SENSOR_MODE reply has somewhere to go.
            DeviceCommandUtils.setCallback(sensorModeCallback);
            DeviceCommandUtils.getSensorMode(this.deviceId);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the screen title once the base class has finished its own creation.
        this.setTitle(R.string.setting_ipc_function_picture);
    }
}
