/*
 * Shows a device's voice settings as a list: a volume row (only for an owner whose product has the
 * volume feature), an auto noise-suppression switch, an echo-cancellation row, a
 * howling-suppression switch and an audio-channel row. setupData creates the presenters, and
 * buildSettingItems creates the rows that onResume and the callbacks then update, so onResume
 * relies on those rows already existing. For volume, onDeviceOnline starts a read, and
 * onLevelChanged or onQualityChanged reports how it went. Changes made in the dialog are sent one
 * by one, and onModeChanged or onVolumeChanged(int) confirms or rolls back each one. The switches
 * and the channel label are read from and written to AnalyticsTracker preference values, which
 * SettingVoiceChannelActivity also writes.
 */
package com.garviza.common.activity.setting.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.garviza.common.R;
import com.garviza.common.activity.setting.BaseSettingItemsActivity;
import com.garviza.common.adapter.SettingAdapter;
import com.garviza.common.bean.SettingItem;
import com.garviza.common.dialog.CallEnhanceDialog;
import com.garviza.common.dialog.VolumeDialog;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.CallEnhancePresenter;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.DeviceCallbacks2;
import com.lanlevio.adapter.lemon.DeviceVolumePresenter;
import com.lanlevio.adapter.lemon.DeviceModelUtils;
import com.lanlevio.adapter.lemon.PlaybackSettingsListener;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.lanlevio.adapter.lemon.VolumePresenter;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;

import java.util.ArrayList;

public class SettingVoiceActivity extends BaseSettingItemsActivity implements DeviceCallbacks2.ResultListener,
        PlaybackSettingsListener {
    /**
     * Created in setupData only under the same owner-and-feature condition that creates
     * volumeItem, so a non-null controller implies a volume row exists; paths that can run without
     * it check for null.
     */
    public VolumePresenter volumeController;
    /**
     * Supplies the echo-cancellation row through onStringResult and onBooleanResult, and is given
     * the current device on every onResume.
     */
    public DeviceCallbacks2.DeviceListener2 switchPresenter;

    /**
     * 音量Item
     */
    public SettingItem volumeItem;
    /**
     * 记录上次的音量值
     */
    public int lastVolume = 100;
    /**
     * 记录当前的音量值
     */
    public int volume = 100;
    /**
     * Rebuilt each time the dialog opens; the set-failure callback dismisses it.
     */
    public VolumeDialog volumeDialog;
    /**
     * Gates showVolumeDialog. It becomes true only after a successful read and false after a
     * failed one, so the dialog never opens on the default 100.
     */
    public boolean volumeLoaded = false;

    /**
     * 自动降噪
     */
    public SettingItem autoNsItem;
    /**
     * 回声消除
     */
    public SettingItem callEnhanceItem;
    /**
     * 啸叫抑制
     */
    public SettingItem howlingItem;
    /**
     * 音频通道
     */
    public SettingItem channelItem;



    public CallEnhanceDialog callEnhanceDialog;

    //region dialog interaction
    public void showVolumeDialog() {
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
        if (!volumeLoaded) {
            return;
        }
        // Each slider change is sent to the device at once and shown in the row straight away,
        // before the device confirms it.
        volumeDialog = VolumeDialog.create(this, getString(R.string.device_volume))
                .setInitialVolume(volume)
                .setOnDialogCallback(new VolumeDialog.VolumeChangeListener() {
                    @Override
                    public void onVolumeChanged(VolumeDialog dialog, int value) {
                        LogUtil.d(tag, "onVolumeLevelChange " + value);
                        volumeController.setVolume(deviceId, 1, value);
                        // The rollback goes back only one step. From 60, changes to 70 and then 80
                        // leave lastVolume at 70, so a failure on the second change restores 70,
                        // not 60.
                        lastVolume = volume;
                        volume = value;
                        // The spinner stays on until onModeChanged reports success, or until the
                        // user confirms.
                        dialog.setLoading(true);
                        volumeItem.setStatusText(String.valueOf(volume));
                        notifyItemsChanged(volumeItem.getPosition());
                    }

                    @Override
                    public void onVolumeConfirmed(VolumeDialog dialog, int value) {
                        dialog.setLoading(false);
                        dialog.dismiss();
                    }
                });
        volumeDialog.show();
    }

    /**
     * Used only by the debug long-press in onCreate. It is created once and then reused.
     */
    public VolumeDialog agcDialog;

    /**
     * 点击回声消除
     */
    public final void showCallEnhanceDialog() {
        if (callEnhanceDialog != null) {
            callEnhanceDialog.dismiss();
        }
        callEnhanceDialog = CallEnhanceDialog.create(this)
                .setInfoTitle(R.string.setting_voip_call_enhance)
                .setokButtonText(R.string.go_setting)
                .onDialogClick(new CallEnhanceDialog.OnDialogClickListener() {
                    @Override
                    public void onButtonClick(CallEnhanceDialog dialog, View view, CallEnhanceDialog.BUTTON button) {
                        if (button == CallEnhanceDialog.BUTTON.OK) {
                            //前往电池优化设置
                            openBatterySettings();
                        }
                        dialog.dismiss();
                    }
                });
        callEnhanceDialog.show();
    }

    /**
     * 优化电池
     */
    public final void openBatterySettings() {
        // That settings action exists only from API 23 (M), so on older versions nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            try {
                startActivity(intent);
            } catch (Exception e) {
                // If no activity can handle the intent, the error is only logged and the user sees
                // nothing.
                LogUtil.s(tag, "onClickCallEnhance startActivity e = " + e.getMessage());
            }
        }
    }
    //endregion

    //region 3. data loading interact with presenter

    @Override
    public void setupData() {
        // This must match the condition in buildSettingItems, because the callbacks use volumeItem
        // whenever volumeController exists.
        if (isOwner && ProductFeature.get().hasVolumeSetting()) {
            volumeController = new DeviceVolumePresenter(this);
        }
        switchPresenter = new CallEnhancePresenter(this, this);
    }
    //endregion

    //region 4. result callback from presenter
    @Override
    public void onQualityChanged(int quality) {
        volumeItem.setNormalState(NormalSettingItem.State.FAILED);
        volumeLoaded = false;
        LogUtil.d(tag, "onGetVolumeFailed " + quality);
        notifyItemsChanged(volumeItem.getPosition());
    }

    @Override
    public void onLevelChanged(int level) {
        volume = level;
        volumeLoaded = true;

        volumeItem.setNormalState(NormalSettingItem.State.LOADED);
        volumeItem.setStatusText(String.valueOf(volume));
        LogUtil.d(tag, "onGetVolumeSuccess " + level);
        notifyItemsChanged(volumeItem.getPosition());
    }

    @Override
    public void onVolumeChanged(int failedVolume) {
        volumeItem.setNormalState(NormalSettingItem.State.FAILED);
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
        volume = lastVolume;
        volumeItem.setStatusText(String.valueOf(volume));
        ToastHelper.showShortRes(this, R.string.setting_volume_set_failed);
        LogUtil.d(tag, "onSetVolumeFailed " + failedVolume);
        notifyItemsChanged(volumeItem.getPosition());
    }

    @Override
    public void onModeChanged(int mode) {
        volumeItem.setNormalState(NormalSettingItem.State.LOADED);
        if (volumeDialog != null) {
            volumeDialog.setLoading(false);
        }
        LogUtil.d(tag, "onSetVolumeSuccess");
    }

    /**
     * 回声消除
     */
    @Override
    public void onStringResult(String result) {
        callEnhanceItem.setStatusText(result);
        notifyItemsChanged(callEnhanceItem.getPosition());
    }

    @Override
    public void onBooleanResult(boolean result) {
        callEnhanceItem.setVisible(result);
        notifyItemsChanged(callEnhanceItem.getPosition());
    }

    @Override
    public void onDeviceOnline() {
        if (volumeController != null) {
            volumeItem.setNormalState(NormalSettingItem.State.LOADING);
            notifyItemsChanged(volumeItem.getPosition());
            volumeController.getVolume(deviceId, 1);
        }

    }

    @Override
    public void onOnlineStatusChanged(boolean isOnline) {
        // volumeItem is null for non-owners or products without the volume feature.
        if(volumeItem != null){
            volumeItem.setActionable(isOnline);
            notifyItemsChanged(volumeItem.getPosition());
        }
    }

    //endregion

    //region static start method
    public static void startActivity(final Activity activity, String deviceID, boolean hasVideoCtrl) {
        Intent intent = new Intent(activity, SettingVoiceActivity.class);
        intent.putExtra("device_id", deviceID);
        intent.putExtra("hasVideoCtrl", hasVideoCtrl);
        activity.startActivityForResult(intent, 1066);
    }
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_ipc_function_voice);
        // Only in debug builds, a long press on the title opens a slider that edits the
        // "ns_agc_cgb" preference, which defaults to 14.
        if (AppHelper.getBuildConfig().getBuildConfigDebug()) {
            titleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (agcDialog == null) {
                        // The initial value is read only when the dialog is first created, and
                        // each later change is written to the preference at once.
                        agcDialog = VolumeDialog.create(SettingVoiceActivity.this, "降噪数值调节")
                                .setInitialVolume(AnalyticsTracker.getFenravioInt("ns_agc_cgb", 14))
                                .setOnDialogCallback(new VolumeDialog.VolumeChangeListener() {
                                    @Override
                                    public void onVolumeChanged(VolumeDialog dialog, int value) {
                                        LogUtil.d(tag, "agcDialog onVolumeLevelChange " + value);
                                        AnalyticsTracker.putFenravioValue("ns_agc_cgb", value);
                                    }

                                    @Override
                                    public void onVolumeConfirmed(VolumeDialog dialog, int value) {
                                        dialog.setLoading(false);
                                        dialog.dismiss();
                                    }
                                });
                    }
                    agcDialog.setStep10(false);
                    agcDialog.show();
                    // Returning false leaves the long press unconsumed, so the view's normal click
                    // handling can still run.
                    return false;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        switchPresenter.onDeviceReceived(device);

        //自动降噪
        boolean isAutoNs = AnalyticsTracker.getFenravioBoolean("ns_agc", true);
        autoNsItem.setChecked(isAutoNs);
        notifyItemsChanged(autoNsItem.getPosition());

        //音频通道

        boolean isMusicAudioOn = AnalyticsTracker.getFenravioBoolean("SP_EXTRA_SETTING_AUDIO_ROUTE", true);
        // Software echo cancellation defaults to DeviceModelUtils.isHonor() and overrides the audio
        // route. This is the same rule as SettingVoiceChannelActivity.checkChannelState; keep the
        // two in sync.
        boolean isSwAecOn = AnalyticsTracker.getFenravioBoolean("com.garviza.pref.aec.sw.enable", DeviceModelUtils.isHonor());
        if (isSwAecOn) {
            //软件回声消除
            channelItem.setStatusText(getString(R.string.setting_ipc_function_voice_channel_music2));
        } else {
            //传统模式 / 通话模式
            channelItem.setStatusText(getString(isMusicAudioOn ? R.string.setting_ipc_function_voice_channel_music : R.string.setting_ipc_function_voice_channel_phone));
        }
        Log.i(tag, " resumeFreshData  isMusicAudioOn = " + isMusicAudioOn);
        notifyItemsChanged(channelItem.getPosition());

        if(howlingItem != null){
            // Howling suppression also defaults to on when the preference is unset.
            boolean hsc = AnalyticsTracker.getFenravioBoolean("com.garviza.pref.hsc.enable", true);
            howlingItem.setChecked(hsc);
        }
    }

    @Override
    public void buildSettingItems() {
        settingItems = new ArrayList<>();
        //音量 设置 , bg_item_rectangle_top
        if (isOwner && ProductFeature.get().hasVolumeSetting()) {
            volumeItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.device_volume, null, null, R.drawable.bg_item_rectangle_top, false);
            settingItems.add(volumeItem);
        }

        //自动降噪
        autoNsItem = new SettingItem(SettingItem.Type.SWITCHABLE, -1, R.string.auto_ns, null, null, R.drawable.bg_item_rectangle_default, true);
        // Without a volume row, auto noise suppression heads the list, so it drops its line and,
        // when it is the only row so far, takes the top background.
        if (volumeItem == null) {
            autoNsItem.setLine(false);
        }
        settingItems.add(autoNsItem);
        if (settingItems.size() == 1) {
            autoNsItem.setBackground(R.drawable.bg_item_rectangle_top);
        }

// 回声消除
        callEnhanceItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.setting_voip_call_enhance, null, null, R.drawable.bg_item_rectangle_default, true);
        settingItems.add(callEnhanceItem);

        // 啸叫抑制
        howlingItem = new SettingItem(SettingItem.Type.SWITCHABLE, -1, R.string.use_howling_suppression, null, null, R.drawable.bg_item_rectangle_default, true);
        settingItems.add(howlingItem);

//通道设置
        channelItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.desc_media_channel_v2, null, null, R.drawable.bg_item_rectangle_bottom, true);
        settingItems.add(channelItem);
    }


    @Override
    public SettingAdapter.SettingItemListener createAdapterHelper() {
        // Clicks are routed by the item's text resource id, not by position, so changing the row
        // order does not affect which handler runs.
        return new SettingAdapter.SettingItemListener() {
            @Override
            public void onSwitchableItemClick(SwitchableSettingItem item) {
                Log.i(tag, " onSwitchableItemReloadClick  item = " + getResources().getString(item.getTextId()));
            }

            @Override
            public void onSwitchableGuideHelpClick(SwitchableSettingItem item) {
                Log.i(tag, " onSwitchGuideHelpClick  item = " + getResources().getString(item.getTextId()));
            }

            @Override
            public void onSwitchChanged(SwitchableSettingItem item, boolean isChecked) {
                int textId = item.getTextId();
                Log.i(tag, " onSwitchCheckedChange  item = " + getResources().getString(textId ));
                if (textId == R.string.auto_ns) {
                    AnalyticsTracker.putFenravioValue("ns_agc", isChecked);
                    autoNsItem.setChecked(isChecked);
                } else if (textId == R.string.use_howling_suppression) {
                    AnalyticsTracker.putFenravioValue("com.garviza.pref.hsc.enable", isChecked);
                }
            }

            @Override
            public void onNormalItemClick(int position, SettingItem item, NormalSettingItem normalSettingItem) {
                Log.i(tag, " onItemClick  item = " + getResources().getString(item.getItemText()));
                // The volume row opens the dialog, which shows only once a read has succeeded.
                // Echo cancellation opens its dialog, and the channel row opens
                // SettingVoiceChannelActivity.
                if (item.getItemText() == R.string.device_volume) {
                    showVolumeDialog();
                } else if (item.getItemText() == R.string.setting_voip_call_enhance) {
                    //回声消除
                    showCallEnhanceDialog();
                } else if (item.getItemText() == R.string.desc_media_channel_v2) {
                    //通道设置
                    SettingVoiceChannelActivity.startActivity(SettingVoiceActivity.this);
                }
            }

            @Override
            public void onNormalGuideHelpClick(NormalSettingItem item) {
                Log.i(tag, " onNormalGuideHelpClick  item = " + getResources().getString(item.getTextId()));
            }

            @Override
            public void onReloadClick(NormalSettingItem item) {
                Log.i(tag, " onNormalItemReloadClick  item = " + getResources().getString(item.getTextId()));
                // Reload starts a new read only for the volume row. Unlike onDeviceOnline, it does
                // not set the LOADING state first.
                if (item.getTextId() == R.string.device_volume) {
                    if (volumeController != null) {
                        volumeController.getVolume(deviceId, 1);
                    }
                }
            }

            // None of the rows built here is a progress item, so these three callbacks are left
            // empty.
            @Override
            public void onProgressChangeStart(ProgressSettingItem itemView) {

            }

            @Override
            public void onProgressChanged(ProgressSettingItem itemView, int progress) {

            }

            @Override
            public void onProgressChangeEnd(ProgressSettingItem itemView, int progress) {

            }
        };
    }
}
