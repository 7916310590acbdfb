/*
 * Builds and runs the main settings list for one device, identified by the device_id extra.
 * initSettingItems builds SettingItem rows. Which rows appear, and their grouping backgrounds,
 * depend on ownership, build flavor and ProductFeature flags. ItemClickListener routes each tap by
 * the row's text resource to another screen, a dialog or a presenter. The presenters answer
 * through the contract View callbacks, which update the held item fields and call
 * notifyItemsChanged with their keys. Cloud state arrives through a CloudServiceCache subscription
 * kept for the activity's lifetime, and auto update status comes from either the platform service
 * or a device command.
 */
package com.garviza.video.plugin.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.VelravikApplication;

import util.GuideViewLocator;
import util.NetTypeUtil;
import util.ScreenUtil;
import util.SpUtil;
import util.TimeUtil;

import com.garviza.app.DataApplication;
import com.garviza.app.DeleteFaceCallback;
import com.garviza.app.DeviceDeleter;
import com.garviza.app.FaceManager;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.video.plugin.c314.setting.activity.AccessRecordActivity;
import com.garviza.video.plugin.c314.setting.activity.AccessRecordV2Activity;
import com.garviza.common.activity.setting.LocalModeActivity;
import com.garviza.video.plugin.c314.setting.activity.ShareManageActivity;
import com.garviza.video.plugin.c314.setting.activity.SupportRecModeRecordManagerActivity;
import com.garviza.video.activity.DeviceWeldeBexManageActivity;
import com.garviza.video.plugin.c314.setting.pro.adapter.SettingAdapter;
import com.garviza.common.bean.SettingItem;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.helper.MiriZoViewHelper;
import com.garviza.video.plugin.c314.widget.OpenpermissionDialog;
import com.garviza.video.plugin.setting.photo.SettingPhotoActivity;
import com.garviza.video.plugin.setting.voice.aides.VoiceAidesActivity;
import com.garviza.video.plugin.setting.voice.aides.VoiceAidesForCallActivity;
import com.garviza.video.views.PopupWindowUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.platform.result.device.GetAutoUpdateStatusResult;
import com.velravik.sdk.platform.result.device.SetAutoUpdateStatusResult;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.beans.EventBusInfo;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.localfile.FileExplore;
import com.zendanor.video.settings.product.DeviceInfoActivity;
import com.zendanor.video.tip.AutoUpdateCommonDialog;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.tip.DevicePositionDialog;
import com.zendanor.video.tip.EditDialog;
import com.zendanor.video.tip.LoadingDialog;
import com.fenravio.libijkplayer.CmdConstance;
import com.fenravio.libijkplayer.DeviceCmdHelper;
import com.fenravio.libijkplayer.networkmonitor.NetType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import cache.DeviceVoiceCache;

import java.util.ArrayList;

import simplemode.SimpleModeSetting;

import cloud.CloudServiceCache;
import cloud.CloudServiceObserver;
import cloud.CloudServiceWrapper;

import cloudpage.CloudPageLauncher;

import cmd.CmdCallback;

import common.ActivityStack;
import com.lanlevio.adapter.lemon.ToastUtil;

import contract.CloudContract;
import contract.NameContract;
import contract.RoomContract;
import contract.ShareContract;

import guide.GuidePopup;

import org.greenrobot.eventbus.EventBus;

import presenter.CloudPresenter;
import presenter.NamePresenter;
import presenter.RoomPresenter;
import presenter.SharePresenter;

import restart.RestartContract;

import restartimpl.RestartPresenter;

/**
 * Serves as the view for five presenters: name, room, cloud, share and restart. Each answer
 * reaches one of the callback methods below, which changes the matching item field and then
 * refreshes only that row by key.
 */
public class SettingMainActivity extends BaseSettingItemsActivity implements NameContract.View, RoomContract.View, CloudContract.View, ShareContract.View, RestartContract.View {
    /**
     * Passed to every cloud presenter call made here: resumeCalreRio, stopCalreRio and
     * removeCloudService.
     */
    public static final int CLOUD_REQUEST_CODE = 0x00006cf1;

    /**
     * Written only by the cloud observer. It is true when the response reports either a free or an
     * open cloud service.
     */
    public boolean hasValidCloudService;
    /**
     * Mirrors the auto update switch. changeAutoUpdateStatus2 stores the requested value before
     * any answer arrives, and each failure path restores the old value by negating it. The field
     * must therefore still hold the requested value when a failure is handled.
     */
    public boolean isAutoUpdateEnabled = false;

    /**
     * Kept so showRestartDialog can dismiss an earlier dialog that is still showing before it
     * builds a new one.
     */
    public CommonDialog restartDialog;
    /**
     * Starts empty and is reloaded from VelravikApplication in onResume. showEditNameDialog
     * pre-fills the dialog with it, compares the entered name against it to skip unchanged names,
     * and overwrites it before the presenter answers.
     */
    public String deviceName = "";
    /**
     * Set to the chosen position before roomPresenter answers. onRoomNameSetFailed resets it from
     * VelravikApplication.
     */
    public String deviceRoomName;
    /**
     * Replaced on every showProgress call, so dismissProgress can only close the most recent
     * dialog.
     */
    public ProgressDialog progressDialog;

    /**
     * These stay null until the builder methods set them. positionItem, localModeItem, aiSetItem,
     * voiceSettingItem, autoUpdateItem, weldeBexItem and restartItem are only created under owner,
     * flavor or feature conditions. nameItem, cameraFunctionItem, localFileItem, cloudServiceItem,
     * calreRioItem, removeCloudItem and localRecordingsItem are created on every pass through
     * initSettingItems.
     */
    public SettingItem nameItem;
    public SettingItem positionItem;
    public SettingItem cloudServiceItem;
    public SettingItem calreRioItem;
    public SettingItem removeCloudItem;
    public SettingItem autoUpdateItem;
    public SettingItem cameraFunctionItem;
    public SettingItem aiSetItem;
    public SettingItem voiceSettingItem;
    public SettingItem restartItem;
    public SettingItem localFileItem;
    public SettingItem localModeItem;
    public SettingItem localRecordingsItem;
    public SettingItem weldeBexItem;//华为dvkit入口

    /**
     * Filled by initPresenter, each with this activity as its view.
     */
    public NameContract.Presenter namePresenter;
    public RoomContract.Presenter roomPresenter;
    public CloudContract.Presenter cloudPresenter;
    public ShareContract.Presenter sharePresenter;
    public RestartContract.Presenter restartPresenter;

    /**
     * Kept in a field so onResume refreshes, and onDestroy unregisters, the same wrapper that
     * initCalreRioInfo registered.
     */
    public CloudServiceWrapper cloudInfoObserver;

    /**
     * Starts this screen for a result with request code 1066. The two flags are read back later:
     * hasVideoCtrl by openCameraSettings and hasLocalRecord by the local file row.
     */
    public static void startActivity(Activity activity, String deviceId, final boolean hasVideoCtrl, final boolean hasLocalRecord) {
        Intent intent = new Intent(activity, SettingMainActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("hasVideoCtrl", hasVideoCtrl);
        intent.putExtra("hasLocalRecord", hasLocalRecord);
        activity.startActivityForResult(intent, 1066);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cloud subscription is set up right after super.onCreate and the title. onResume
        // refreshes it and onDestroy releases it.
        super.onCreate(savedInstanceState);
        setTitle(R.string.set);
        initCalreRioInfo();
    }

    /**
     * Subscribes to cloud service info for deviceId. The observer writes to calreRioItem,
     * cloudServiceItem and removeCloudItem without null checks. initSettingItems creates all three
     * whether or not they join the list. The subscription is refreshed in onResume and dropped in
     * onDestroy.
     */
    public final void initCalreRioInfo() {
        Log.e(tag, "onResume: serviceIdentifier = start");
        // The wrapper ties the observer to deviceId. It is stored before registration so the later
        // lifecycle calls refer to this exact instance.
        cloudInfoObserver = new CloudServiceWrapper(deviceId, new CloudServiceObserver() {
            @Override
            public void onObserver(GetCVRsInfo2Response rsp) {
                // A null response leaves every row and hasValidCloudService unchanged.
                if (rsp == null) {
                    return;
                }
                hasValidCloudService = rsp.isFreeCloudService() || rsp.isOpenCloudService();
                Log.d(tag, "setCalreRioInfo: isHaveValidCloudService " + hasValidCloudService);
                // Without a valid service the record switch is forced off, set to LOADED so it
                // leaves any LOADING or FAILED look, and hidden. The two branches below then
                // differ on whether the service has expired.
                if (!hasValidCloudService) {
                    calreRioItem.setChecked(false);
                    calreRioItem.setSwitchState(SwitchableSettingItem.State.LOADED);
                    calreRioItem.setVisible(false);
                    // An expired service labels the service row has_expired and does not change
                    // removeCloudItem's visibility. When localRecordingsItem is hidden,
                    // removeCloudItem takes the bottom-rounded background.
                    if(rsp.getCloudDetailState() == CloudDetailState.HAS_EXPIRED){
                        cloudServiceItem.setValueText(getString(R.string.has_expired));
                        if (localRecordingsItem != null && !localRecordingsItem.isVisible()) {
                            removeCloudItem.setBackgroundRes(R.drawable.bg_item_rectangle_bottom);
                        }
                        notifyItemsChanged(cloudServiceItem.getKey(), calreRioItem.getKey(), removeCloudItem.getKey());
                    }else {
                        removeCloudItem.setVisible(false);
                        cloudServiceItem.setValueText(getString(R.string.not_open));
                        notifyItemsChanged(cloudServiceItem.getKey(), calreRioItem.getKey(), removeCloudItem.getKey());
                        if (localRecordingsItem != null && !localRecordingsItem.isVisible()) {
                            calreRioItem.setBackgroundRes(R.drawable.bg_item_rectangle_bottom);
                        }
                    }
                } else {
                    // getExpireTime is multiplied by 1000 so it is on the same millisecond scale
                    // as System.currentTimeMillis.
                    long validTime = rsp.getExpireTime() * 1000L;
                    long currentTime = System.currentTimeMillis();
                    // The day count picks the label. A count of 8 or more shows opened_cloud. From
                    // 1 up to below 8 it shows remain, the count cut to an int, days and expire,
                    // so 3.7 prints 3. From 0 up to below 1 it shows will_expire, and any negative
                    // count shows has_expired.
                    float dateDiffYun = TimeUtil.dateDiffDays(currentTime, validTime);
                    Log.d(tag, "setCalreRioInfo dateDiffYun = " + dateDiffYun);
                    if (dateDiffYun >= 8) {
                        cloudServiceItem.setValueText(getString(R.string.opened_cloud));
                    } else if (dateDiffYun >= 1) {
                        cloudServiceItem.setValueText(getString(R.string.remain) + ((int) dateDiffYun) + getString(R.string.days) + getString(R.string.expire));
                    } else if (dateDiffYun >= 0) {
                        cloudServiceItem.setValueText(getString(R.string.will_expire));
                    } else {
                        cloudServiceItem.setValueText(getString(R.string.has_expired));
                    }
                    // The cached service type decides whether the record and remove rows apply.
                    // NEW_SERVICE refreshes only the service row, -1 hides both rows, and any
                    // other value shows them. addCloudItems applies the same split when it builds
                    // the list.
                    int cacheState = DeviceVoiceCache.getInstance().getServiceType(deviceId);
                    if(cacheState != DeviceVoiceCache.NEW_SERVICE){
                        Log.i(tag,"loadCloudServiceInfo old service");
                        if(cacheState == -1){
                            Log.i(tag,"no cache 隐藏2");
                            calreRioItem.setVisible(false);
                            removeCloudItem.setVisible(false);
                        }else {
                            calreRioItem.setVisible(true);
                            removeCloudItem.setVisible(true);
                        }
                        // For these types the switch follows isOpenRecord and is set to LOADED,
                        // which clears a FAILED state left by onError.
                        calreRioItem.setChecked(rsp.isOpenRecord());
                        calreRioItem.setSwitchState(SwitchableSettingItem.State.LOADED);
                        notifyItemsChanged(calreRioItem.getKey(),removeCloudItem.getKey());
                    }else {
                        notifyItemsChanged(cloudServiceItem.getKey());
                    }
                }
            }

            // Marks the switch FAILED. onSwitchClick routes the cloud record row to
            // reloadCalreRio.
            @Override
            public void onError(Throwable throwable) {
                // Besides marking the switch FAILED, it shows the fetch_info_failed_tip toast. The
                // label and visibility of the other cloud rows are left alone.
                Log.d(tag, "onDeviceCVStateError, throwable=" + throwable.getMessage());
                ToastUtil.show(SettingMainActivity.this, R.string.fetch_info_failed_tip);
                calreRioItem.setSwitchState(SwitchableSettingItem.State.FAILED);
                notifyItemsChanged(calreRioItem.getKey());
            }
        });
        CloudServiceCache.getInstance().register(this, cloudInfoObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initCalreRioInfo.
        CloudServiceCache.getInstance().unregister(cloudInfoObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag, "onResume: current time " + System.currentTimeMillis());
        // Name and room are read again on every resume, so values stored in VelravikApplication
        // while this screen was hidden appear when the user returns.
        deviceName = VelravikApplication.get().getDeviceName();
        deviceRoomName = VelravikApplication.get().getDeviceRoomName();
        // The name row shows the device alias when a device object exists. Otherwise it falls back
        // to the name kept in VelravikApplication.
        if (null != device) {
            nameItem.setValueText(device.getAlias());
        } else {
            nameItem.setValueText(VelravikApplication.get().getDeviceName());
        }
        // positionItem only exists in the flavor that builds it in initSettingItems, hence the
        // null check.
        if (null != positionItem) {
            positionItem.setValueText(VelravikApplication.get().getDeviceRoomName());
        }

        // Asks CloudServiceCache for fresh data for the observer that was registered in onCreate.
        CloudServiceCache.getInstance().refresh(cloudInfoObserver);
        // Installs the device command callback on every resume. Only a GET_AUTO_UPDATE success and
        // a SET_AUTO_UPDATE failure are acted on, and both switch to the UI thread through
        // runOnUiThread before touching autoUpdateItem.
        DeviceCmdHelper.setCmdCallback(new CmdCallback() {
            @Override
            public void onCmdSuccess(CmdConstance cmdType, final Object object) {
                Log.w(tag, "onCmdSuccess cmd=" + cmdType + ",object="+object);
                switch (cmdType) {
                    case GET_AUTO_UPDATE:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On the command path, status 0 or 1 means off and 2 means on,
                                // which matches the 2 or 1 that changeAutoUpdateStatus2 sends. Any
                                // other value leaves the switch as it was, but the row is still
                                // notified.
                                int status1 = (int) object;
                                if (status1 == 0 || status1 == 1) {
                                    isAutoUpdateEnabled = false;
                                    autoUpdateItem.setSwitchState(SwitchableSettingItem.State.LOADED);
                                    autoUpdateItem.setChecked(false);
                                } else if (status1 == 2){
                                    isAutoUpdateEnabled = true;
                                    autoUpdateItem.setSwitchState(SwitchableSettingItem.State.LOADED);
                                    autoUpdateItem.setChecked(true);
                                }
                                notifyItemsChanged(autoUpdateItem.getKey());
                            }
                        });

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(CmdConstance cmdType, final Object object) {
                Log.w(tag,"onFail cmd=" + cmdType + ",object="+object);
                switch (cmdType) {
                    case SET_AUTO_UPDATE:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // changeAutoUpdateStatus2 already stored the requested value, so
                                // negating it brings back the previous one. A failed request to
                                // turn updates on goes from true back to false.
                                isAutoUpdateEnabled = !isAutoUpdateEnabled;
                                autoUpdateItem.setChecked(isAutoUpdateEnabled);
                                ToastUtil.show(SettingMainActivity.this, R.string.set_fail);
                                notifyItemsChanged(autoUpdateItem.getKey());
                            }
                        });
                        break;
                    default:break;
                }
            }
        });

        // The new badges are refreshed for owners only, matching addCameraItems, which creates
        // aiSetItem and sets both badges only on the owner path.
        if (isOwner) {
            if (cameraFunctionItem != null) {
                cameraFunctionItem.setShowNew(SimpleModeSetting.INSTANCE.isCameraNew());
                notifyItemsChanged(cameraFunctionItem.getKey());
            }

            if (aiSetItem != null) {
                aiSetItem.setShowNew(SimpleModeSetting.INSTANCE.isAiSetNew());
                notifyItemsChanged(aiSetItem.getKey());
            }
        }

        // Reads isVoiceUpdated here, while addCameraItems first sets the badge from isVoiceNew.
        if (isOwner && voiceSettingItem != null && ProductFeature.get().isSupportVoiceAssistant()) {
            voiceSettingItem.setShowNew(SimpleModeSetting.INSTANCE.isVoiceUpdated());
            notifyItemsChanged(voiceSettingItem.getKey());
        }

        // Posted 300 ms later on the root view, so showVoiceGuide runs after onResume has returned
        // and reads row positions from recyclerView at that point.
        binding.getRoot().postDelayed(this::showVoiceGuide, 300);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the cloud presenter each time the screen is paused.
        cloudPresenter.release();
    }

    @Override
    public void initPresenter() {
        // All five presenters take this activity as their view. Click handlers, dialogs and switch
        // changes use the fields set here.
        namePresenter = new NamePresenter(this);
        roomPresenter = new RoomPresenter(this);
        cloudPresenter = new CloudPresenter(this);
        sharePresenter = new SharePresenter(this);
        restartPresenter = new RestartPresenter(this);
    }

    @Override
    public void initSettingItems() {
        // Builds the rows top to bottom. A card group opens with the top background, uses default
        // in the middle and closes with bottom, and a row alone in its group uses single. Later
        // steps change backgrounds when an optional row changes which row ends a group.
        settingItems = new ArrayList<>();
        nameItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.name, null, null,
                R.drawable.bg_item_rectangle_top, false);
        settingItems.add(nameItem);
        // Non-owners see the name but the row is not clickable. onItemClick also checks isOwner
        // before it opens the edit dialog.
        if (!isOwner) {
            nameItem.setClickable(false);
        }

        // The position row is added only in this flavor and sits between name and device info, so
        // it uses the default background.
        if (DataApplication.isFlavorHuaWei()) {
            positionItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.device_position, null, null,
                    R.drawable.bg_item_rectangle_default, true);
            settingItems.add(positionItem);
            if (!isOwner) {
                positionItem.setClickable(false);
            }
        }

        // The device info row closes the first group with the bottom background.
        settingItems.add(new SettingItem(SettingItem.Type.NORMAL, -1, R.string.dev_info, null, null,
                R.drawable.bg_item_rectangle_bottom, true));
        addCameraItems();

        // Created here but added through addLocalFileItem, so the non-owner branch below can still
        // switch it to the single background.
        localFileItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.local_file, null, null,
                R.drawable.bg_item_rectangle_top, false).setGroupEnd(true);
        addLocalFileItem();
        cloudServiceItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.cloud_service, null, null,
                R.drawable.bg_item_rectangle_default, true);
        calreRioItem = new SettingItem(SettingItem.Type.SWITCHABLE, -1, R.string.cloud_record, getString(R.string.stop_cloud_tip), R.drawable.bg_item_rectangle_default, false, true);
        removeCloudItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.remove_cloud, null, null,
                R.drawable.bg_item_rectangle_default, true);
        if(ProductFeature.get().isSupportLocalMode()){
            localModeItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.local_mode, null, null,
                    R.drawable.bg_item_rectangle_default, true);
        }
        // Always created, so onOnlineTypeChanged and the observer's visibility checks have an
        // object even when the row was never added.
        localRecordingsItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.manage_local_recordings, null, null,
                R.drawable.bg_item_rectangle_bottom, true);
        // Owners with a loaded device get the service row and the cloud rows after the local file
        // row. Everyone else gets at most the local mode row, which then closes the group, or else
        // the local file row restyled as a lone single row.
        if (null != device && isOwner) {
            settingItems.add(cloudServiceItem);
            Log.i(tag,"分组一下 cloudService");
            addCloudItems();
        } else {
            if(ProductFeature.get().isSupportLocalMode()){
                settingItems.add(localModeItem);
                localModeItem.setBackgroundRes(R.drawable.bg_item_rectangle_bottom);
            }else {
                localFileItem.setBackgroundRes(R.drawable.bg_item_rectangle_single);
            }
        }
        // With the base isDeviceReady this is the same condition as the cloud branch above, so the
        // general group appears for exactly those users.
        if (isDeviceReady()) {
            // Outside FenraVio, the share manage row opens the general group and access records
            // follows it with the default background.
            if (!DataApplication.isFlavorFenraVio()) {
                settingItems.add(new SettingItem(SettingItem.Type.NORMAL, R.string.setting2_general_setting, R.string.setting_share_manage, null, null,
                        R.drawable.bg_item_rectangle_top, false));
                SettingItem accessRecord = new SettingItem(SettingItem.Type.NORMAL, R.string.setting2_general_setting, R.string.access_records, null, null,
                        R.drawable.bg_item_rectangle_default, true);
                settingItems.add(accessRecord);
            } else {
                // FenraVio has no share manage row, so access records opens the general group. It is
                // left out for H1, portrait, garage and new garage door devices.
                SettingItem accessRecord = new SettingItem(SettingItem.Type.NORMAL, R.string.setting2_general_setting, R.string.access_records, null, null,
                        R.drawable.bg_item_rectangle_top, false);
                if (DeviceHelper.isH1Device(device.getProductCode())
                        || device.isPortrait() || DeviceHelper.isGarage(device)
                        || DeviceHelper.isNewGarageDoor(device)) {
                } else {
                    settingItems.add(accessRecord);
                }
            }
            //华为云项目显示DvKit设置入口
            if(DataApplication.isFlavorHuaWei() && ProductFeature.get().hasWeldeBex()){
                weldeBexItem = new SettingItem(SettingItem.Type.NORMAL, R.string.setting2_general_setting,R.string.setting_device_huawei_weldebex_call, null, null,
                        R.drawable.bg_item_rectangle_default, true);
                settingItems.add(weldeBexItem);
            }
            // The auto update switch shows a help icon. Tapping it reaches onSwitchGuideHelpClick,
            // which calls showAutoUpdateHint.
            if (ProductFeature.get().isAutoUpdateSupported()) {
                autoUpdateItem = new SettingItem(SettingItem.Type.SWITCHABLE, R.string.setting2_general_setting, R.string.autoupdate, null,R.drawable.bg_item_rectangle_default, false, true).setShowGuideHelp(true);
                settingItems.add(autoUpdateItem);
            }
            addMoreItem();
        } else {
            // Without a ready device, the more row is the only row of the general group, so it
            // uses the single background.
            SettingItem more = new SettingItem(SettingItem.Type.NORMAL, R.string.setting2_general_setting, R.string.setting_ipc_function_more, null, null,
                    R.drawable.bg_item_rectangle_single, false);
            settingItems.add(more);
        }
        // Customer service always forms its own single-row group, placed after the general group.
        SettingItem customerService = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.tv_customer_service, null, null,
                R.drawable.bg_item_rectangle_single, false).setGroupEnd(true);
        settingItems.add(customerService);
        // Owners get restart and, depending on setup type, delete. Non-owners in FenraVio get exit
        // sharing instead.
        if (isOwner) {
            addRestartItems();
        } else if (DataApplication.isFlavorFenraVio()){
            addExitSharingItem();
        }
        // The last row uses -1 for both its text and background resources and is marked as a group
        // end.
        settingItems.add(new SettingItem(SettingItem.Type.NORMAL, -1, -1, null, null,
                -1,true).setGroupEnd(true));
    }

    /**
     * Opens the function group with the camera row. For owners the AI row closes the group unless
     * a voice row follows; then AI switches to default and voice takes the bottom background.
     * addExtraItems runs between the AI and voice rows, so anything it adds lands there.
     * Non-owners get only the camera row, styled single.
     */
    public void addCameraItems() {
        cameraFunctionItem = new SettingItem(SettingItem.Type.NORMAL, R.string.setting_ipc_function_title, R.string.setting_ipc_function_camera, null, null,
                R.drawable.bg_item_rectangle_top, false);
        settingItems.add(cameraFunctionItem);
        boolean hasVoiceItem = false;
        if (isOwner) {
            aiSetItem = new SettingItem(SettingItem.Type.NORMAL, R.string.setting_ipc_function_title,
                    R.string.ai_set, null, null, R.drawable.bg_item_rectangle_bottom, true);
            settingItems.add(aiSetItem);
            addExtraItems();
            aiSetItem.setShowNew(SimpleModeSetting.INSTANCE.isAiSetNew());
            cameraFunctionItem.setShowNew(SimpleModeSetting.INSTANCE.isCameraNew());

            // The voice row appears when any one of three voice features is supported. Its new
            // badge is only set for the assistant feature.
            if (ProductFeature.get().isSupportVoiceAssistant() || ProductFeature.get().isSupportVoiceActivatedCall() || ProductFeature.get().isSupportAlarmVoice()) {
                voiceSettingItem = new SettingItem(SettingItem.Type.NORMAL, R.string.setting_ipc_function_title, R.string.garviza_voice_setting, null, null,
                        R.drawable.bg_item_rectangle_bottom, true);
                if (ProductFeature.get().isSupportVoiceAssistant()) {
                    voiceSettingItem.setShowNew(SimpleModeSetting.INSTANCE.isVoiceNew());
                }
                settingItems.add(voiceSettingItem);
                aiSetItem.setBackgroundRes(R.drawable.bg_item_rectangle_default);
                hasVoiceItem = true;
            }
        } else {
            cameraFunctionItem.setBackgroundRes(R.drawable.bg_item_rectangle_single);
        }
        onCameraItemsAdded(hasVoiceItem);
    }

    /**
     * Empty in this class. For owners it is called right after the AI row is added and before the
     * voice row.
     */
    public void addExtraItems() {
    }

    public void addCloudItems() {
        // The NEW_SERVICE type adds no record or remove rows. A type of -1 adds both rows hidden,
        // so the cloud observer can show them later once the type is known.
        int cacheState = DeviceVoiceCache.getInstance().getServiceType(deviceId);
        if(cacheState != DeviceVoiceCache.NEW_SERVICE){
            settingItems.add(calreRioItem);
            settingItems.add(removeCloudItem);
            Log.i(tag,"分组一下 add 2");
            if(cacheState == -1){
                Log.i(tag,"no cache 隐藏");
                calreRioItem.setVisible(false);
                removeCloudItem.setVisible(false);
            }
        }
        if(ProductFeature.get().isSupportLocalMode()){
            settingItems.add(localModeItem);
        }
        // With local mode the tail is [cloudService, calreRio, removeCloud, localMode,
        // localRecordings], so a space of -2 moves the bottom background to localMode. For
        // NEW_SERVICE without local mode it moves to cloudServiceItem.
        settingItems.add(localRecordingsItem);
        // A local record space of -2 hides the local recordings row and moves the bottom
        // background to the row added just before it. Without local mode, [cloudService,
        // calreRio, removeCloud, localRecordings] makes removeCloud the bottom row.
        if(ProductFeature.get().getLocalRecordSpace() == -2){
            localRecordingsItem.setVisible(false);
            Log.i(tag,"分组一下 text " + getString(settingItems.get(settingItems.size() - 2).getTextRes()));
            settingItems.get(settingItems.size() - 2).setBackgroundRes(R.drawable.bg_item_rectangle_bottom);
        }
    }

    /**
     * Adds localFileItem at the point where initSettingItems calls it, after the camera group and
     * before the cloud rows.
     */
    public void addLocalFileItem() {
        settingItems.add(localFileItem);
    }

    /**
     * Setup type 1 gets only a restart row, styled single. Any other setup type pairs restart,
     * with the top background, with a red delete row that closes the group.
     */
    public void addRestartItems() {
        if (VelravikApplication.get().getSetupType() == 1) {
            restartItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.setting_ipc_function_restart, null, null,
                    R.drawable.bg_item_rectangle_single, false).setGroupEnd(true);
            settingItems.add(restartItem);
        } else {
            restartItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.setting_ipc_function_restart, null, null,
                    R.drawable.bg_item_rectangle_top, false).setGroupEnd(true);
            settingItems.add(restartItem);
            settingItems.add(new SettingItem(SettingItem.Type.NORMAL, -1, R.string.delete_device, null, null,
                    R.drawable.bg_item_rectangle_bottom, true).setTextColorRes(R.color.hm_red026));
        }
    }

    /**
     * Adds the more row as the bottom of the general group. The check below reads the row added
     * just before it.
     */
    public void addMoreItem() {
        SettingItem more = new SettingItem(SettingItem.Type.NORMAL, R.string.setting2_general_setting, R.string.setting_ipc_function_more, null, null,
                R.drawable.bg_item_rectangle_bottom, true);
        settingItems.add(more);
        // On FenraVio without auto update, the "more" row is styled as standalone and loses its
        // divider, unless access records opens the group just above it.
        if (DataApplication.isFlavorFenraVio() && !ProductFeature.get().isAutoUpdateSupported()
                && settingItems.get(settingItems.size() - 2).getTextRes() != R.string.access_records) {
            more.setShowDivider(false);
            more.setBackgroundRes(R.drawable.bg_item_rectangle_single);
        }
    }

    /**
     * A red single row. Tapping it opens showPermissionDialog with the exit_sharing text.
     */
    public void addExitSharingItem() {
        settingItems.add(new SettingItem(SettingItem.Type.NORMAL, -1, R.string.exit_sharing, null, null,
                R.drawable.bg_item_rectangle_single, false).setGroupEnd(true).setTextColorRes(R.color.hm_red026));
    }

    /**
     * Decides whether initSettingItems builds the full general group or only the more row.
     */
    public boolean isDeviceReady() {
        return null != device && isOwner;
    }

    @Override
    public SettingAdapter.SettingItemListener createItemListener() {
        return new ItemClickListener();
    }

    /**
     * Updates both VelravikApplication and the cached device alias. Event 700009 with deviceId is
     * posted only when DeviceCache holds the device. The name row is always refreshed from the
     * stored name.
     */
    @Override
    public void onNameChanged(String name) {
        VelravikApplication.get().setDeviceName(name);
        if (null != DeviceCache.getInstance().getDevice(deviceId)) {
            DeviceCache.getInstance().getDevice(deviceId).setAlias(name);
            EventBus.getDefault().post(new EventBusInfo<>(700009, deviceId));
        }
        nameItem.setValueText(VelravikApplication.get().getDeviceName());
        notifyItemsChanged(nameItem.getKey());
    }

    /**
     * Restores deviceName, which showEditNameDialog overwrote before sending, so the next edit
     * compares against the stored name again.
     */
    @Override
    public void onNameSetFailed(String name) {
        deviceName = VelravikApplication.get().getDeviceName();
        ToastUtil.showText(BaseApplication.mContext, getResources().getString(R.string.set_dev_name_fail) + " " + name);
    }

    /**
     * Every optional row is null-checked because it may never have been built. Online enables the
     * rows and offline disables them. Auto update stays disabled while the device is in local
     * mode, whatever the online flag says.
     */
    @Override
    public void onDeviceStateChanged(final boolean online) {
        if (null != localRecordingsItem) {
            localRecordingsItem.setItemEnabled(online);
            notifyItemsChanged(localRecordingsItem.getKey());
        }
        if(null != weldeBexItem){
            weldeBexItem.setItemEnabled(online);
            notifyItemsChanged(weldeBexItem.getKey());
        }
        if (null != autoUpdateItem) {
            if(ProductFeature.get().isSupportLocalMode()){
                if(LocalModeConnManager.Companion.isInLocalMode(deviceId)){
                    autoUpdateItem.setItemEnabled(false);
                    notifyItemsChanged(autoUpdateItem.getKey());
                } else {
                    autoUpdateItem.setItemEnabled(online);
                    notifyItemsChanged(autoUpdateItem.getKey());
                }
            } else {
                autoUpdateItem.setItemEnabled(online);
                notifyItemsChanged(autoUpdateItem.getKey());
            }
        }
        if (null != restartItem) {
            restartItem.setItemEnabled(online);
            notifyItemsChanged(restartItem.getKey());
        }

        if (null != voiceSettingItem) {
            voiceSettingItem.setItemEnabled(online);
            notifyItemsChanged(voiceSettingItem.getKey());
        }
    }

    /**
     * Any type other than OFFLINE enables local recordings and reloads the auto update status.
     * OFFLINE changes nothing here.
     */
    @Override
    public void onOnlineTypeChanged(OnlineType type) {
        if (type != OnlineType.OFFLINE) {
            localRecordingsItem.setItemEnabled(true);
            notifyItemsChanged(localRecordingsItem.getKey());
            loadAutoUpdateStatus();
        }
    }

    /**
     * Removes the device's local data through DeviceDeleter. Its callback goes to
     * postDeleteDeviceResult, which hands the result to the UI thread.
     */
    @Override
    public void onDeviceDeleted() {
        Log.e("DELETE", "DELETE plugin onDeviceDeleted : ");
        DeviceDeleter.deleteDeviceData(deviceId, canDelete -> postDeleteDeviceResult(canDelete));
    }

    private void postDeleteDeviceResult(final boolean result) {
        runOnUiThread(() -> onDeleteDeviceResult(result));
    }

    /**
     * On success it posts event 700001 with deviceId, sets isDelete on the application and
     * finishes every activity in ActivityStack. On failure it only shows a toast. Both paths close
     * the loading dialog opened from showPermissionDialog's confirm button.
     */
    private void onDeleteDeviceResult(boolean result) {
        if (result) {
            EventBus.getDefault().post(new EventBusInfo<>(700001, deviceId));
            ToastUtil.show(getApplicationContext(), R.string.delete_dev_success);
            dismissLoading();
            VelravikApplication.get().isDelete = true;
            ActivityStack.finishAll();
        } else {
            ToastUtil.showText(getApplicationContext(), getString(R.string.delete_dev_fail));
            dismissLoading();
        }
    }

    /**
     * Called with a failure text by the presenter. It closes the loading dialog, shows the failure
     * toast and finishes every stacked activity.
     */
    @Override
    public void onDeleteDeviceFailed(String throwable) {
        dismissLoading();
        ToastUtil.showText(getApplicationContext(), getString(R.string.delete_dev_fail));
        ActivityStack.finishAll();
    }

    /**
     * Saves the room name in VelravikApplication, so onResume and the position dialog read the new
     * value, then refreshes the position row.
     */
    @Override
    public void onRoomNameChanged(String roomName) {
        ToastUtil.show(BaseApplication.mContext, R.string.set_position_success);
        VelravikApplication.get().setDeviceRoomName(roomName);
        positionItem.setValueText(roomName);
        notifyItemsChanged(positionItem.getKey());
    }

    /**
     * Restores deviceRoomName, which the position dialog set before sending, from the stored
     * value.
     */
    @Override
    public void onRoomNameSetFailed() {
        ToastUtil.show(BaseApplication.mContext, R.string.set_position_fail);
        deviceRoomName = VelravikApplication.get().getDeviceRoomName();
    }

    /**
     * Waits 4000 ms on a Handler tied to the calling thread's looper, then runs
     * onRemoveCloudSuccess, which closes the progress shown by onRemoveCloudConfirm.
     */
    @Override
    public void onRemoveCloudDelayed() {
        new Handler().postDelayed(() -> onRemoveCloudSuccess(), 4000);
    }

    /**
     * Runs only for owners, when auto update is supported and the row exists. With
     * isSupportAutoUpdateNew the platform service replies on the main thread into
     * onAutoUpdateStatus. Otherwise a device command is sent, and its reply lands in the
     * GET_AUTO_UPDATE case of the callback set in onResume.
     */
    public final void loadAutoUpdateStatus() {

        if(ProductFeature.get().isAutoUpdateSupported() && isOwner && autoUpdateItem != null){
            Log.d(tag, "isSupportAutoUpdateNew= <" + ProductFeature.get().isSupportAutoUpdateNew() + ">");
            if (ProductFeature.get().isSupportAutoUpdateNew()) {
                Velravik.get().getPlatformDeviceService()
                        .getAutoUpdateStatus(21012, device.getDeviceId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onAutoUpdateStatus, this::onAutoUpdateStatusError);
            } else {
                DeviceCmdHelper.getAutoUpdate(deviceId);
            }
        }
    }

    /**
     * The platform path uses 0 for off and 1 for on, unlike the command path, where 2 means on.
     * Other values leave the switch as it was but still notify the row.
     */
    private void onAutoUpdateStatus(GetAutoUpdateStatusResult result) throws Throwable {
        Log.d(tag, "getAutoUpdateStatus: result = <" + result.getStatus() + ">");
        if (result.getStatus() == 0) {
            isAutoUpdateEnabled = false;
            autoUpdateItem.setSwitchState(SwitchableSettingItem.State.LOADED);
            autoUpdateItem.setChecked(false);
        } else if (result.getStatus() == 1) {
            isAutoUpdateEnabled = true;
            autoUpdateItem.setSwitchState(SwitchableSettingItem.State.LOADED);
            autoUpdateItem.setChecked(true);
        }
        notifyItemsChanged(autoUpdateItem.getKey());
    }

    /**
     * Only logs, so the switch keeps whatever state it had.
     */
    private void onAutoUpdateStatusError(Throwable throwable) throws Throwable {
        Log.e(tag, "getAutoUpdateStatus: throwable = <" + throwable + ">");
    }

    /**
     * Ends a resume started by changeCalreRioStatus. The switch ends checked and LOADED, and
     * CloudServiceCache is told that recording is open for deviceId.
     */
    @Override
    public void onCloudServiceSuccess() {
        Log.d(tag, "onResumeCloudServiceSuccess");
        calreRioItem.setSwitchState(SwitchableSettingItem.State.LOADED);
        calreRioItem.setChecked(true);
        notifyItemsChanged(calreRioItem.getKey());
        CloudServiceCache.getInstance().setRecordOpen(deviceId, true);
    }

    /**
     * The resume failed, so the switch returns to unchecked and shows FAILED. The cache's record
     * state is left as it was.
     */
    @Override
    public void onCloudServiceFailed() {
        Log.d(tag, "onResumeCloudServiceFail");
        calreRioItem.setSwitchState(SwitchableSettingItem.State.FAILED);
        calreRioItem.setChecked(false);
        notifyItemsChanged(calreRioItem.getKey());
    }

    /**
     * The stop succeeded, so the switch ends unchecked and LOADED, and CloudServiceCache is told
     * that recording is closed.
     */
    @Override
    public void onCalreRioStopped() {
        calreRioItem.setChecked(false);
        calreRioItem.setSwitchState(SwitchableSettingItem.State.LOADED);
        notifyItemsChanged(calreRioItem.getKey());
        CloudServiceCache.getInstance().setRecordOpen(deviceId, false);
    }

    /**
     * The stop failed, so the switch is checked again, because recording was on when the stop was
     * requested, and shows FAILED.
     */
    @Override
    public void onCalreRioFailed() {
        calreRioItem.setChecked(true);
        calreRioItem.setSwitchState(SwitchableSettingItem.State.FAILED);
        notifyItemsChanged(calreRioItem.getKey());
    }

    /**
     * Shows the success toast only while isActivityPaused reports false.
     */
    @Override
    public void onRestartDeviceSuccess() {
        LogUtil.i(tag, "pxl||About restart device success");
        if (!isActivityPaused()) {
            ToastUtil.show(this, R.string.restart_device_success);
        }
    }

    /**
     * Shows a LoadingDialog, then uses the one returned by getCurrent, if any, to block cancelling
     * by an outside touch. dismissLoading closes it through the same getCurrent lookup.
     */
    @Override
    public void onLoading() {
        LoadingDialog.create(this).show();
        Dialog dialog = LoadingDialog.getCurrent();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void dismissLoading() {
        LoadingDialog dialog = LoadingDialog.getCurrent();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The substring checks run in order, so a message containing -1004 matches the -1 branch and
     * shows the timeout text, not the offline one. A message matching none of the three codes is
     * shown as it is, and nothing is shown while paused.
     */
    @Override
    public void showErrorMessage(String errMsg) {
        Log.d(tag, errMsg);
        if (!isActivityPaused()) {
            if (errMsg.contains("-1")) {
                ToastUtil.show(this, R.string.net_time_out_failed);
            } else if (errMsg.contains("1004")) {
                ToastUtil.show(this, R.string.warn_message_offline);
            } else if (errMsg.contains("3001")) {
                ToastUtil.show(this, R.string.timeout);
            } else {
                ToastUtil.showText(this, errMsg);
            }
        }
    }

    /**
     * A textRes of -1 selects the default loading text. The same flag controls both back-press and
     * outside-touch cancelling.
     */
    @Override
    public void showProgress(int textRes, boolean isCancelable) {
        progressDialog = ProgressDialog.create(this);
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        progressDialog.setCancelable(isCancelable);
        if (textRes == -1) {
            progressDialog.setMessage(getResources().getString(R.string.loading));
        } else {
            progressDialog.setMessage(getResources().getString(textRes));
        }
        progressDialog.show();
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Closes the progress from onRemoveCloudConfirm and shows a dialog with only an OK button. Its
     * listener dismisses it on any button.
     */
    @Override
    public void showRemoveCloudFailed() {
        dismissProgress();
        CommonDialog dialog = CommonDialog.create(this).setCancelVisible(false).setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                dialog.dismiss();
            }
        });
        dialog.setTitleText(R.string.remove_cloud_fail);
        dialog.setOkText(R.string.know);
        dialog.show();
    }

    /**
     * Closes the progress, posts the two string events updateCloudMessage and updateCalreRio on
     * EventBus, and shows the success toast.
     */
    private void onRemoveCloudSuccess() {
        dismissProgress();
        EventBus.getDefault().post("updateCloudMessage");
        EventBus.getDefault().post("updateCalreRio");
        ToastUtil.show(this, R.string.remove_cloud_success);
    }

    /**
     * Shared by the delete row and the exit sharing row. Exit sharing swaps in the share
     * description and the quit button text. Both confirm through the same call: onLoading, then
     * sharePresenter.deleteDevice, and the result arrives in onDeviceDeleted or
     * onDeleteDeviceFailed.
     */
    public void showPermissionDialog(int textRes) {
        final OpenpermissionDialog dialog = new OpenpermissionDialog(this);
        int resId = R.string.unbind_carema_dialog_desc;
        int sendText = R.string.delete;
        if(textRes == R.string.exit_sharing){
            resId = R.string.unbind_carema_dialog_desc_share;
            sendText = R.string.nps_quit;
        }

        dialog.setTitleText(getResources().getString(textRes));
        dialog.setMessageText(getResources().getString(resId));
        dialog.setConfirmButton(getResources().getString(sendText), getResources().getColor(R.color.hm_delete));
        dialog.setOnButtonClickListener(new OpenpermissionDialog.OnButtonClickListener() {
            @Override
            public void onConfirm() {
                onLoading();
                sharePresenter.deleteDevice(deviceId);
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Every branch below dispatches on the text resource the row carries, so the text id of a row
     * also serves as its identity.
     */
    public class ItemClickListener implements SettingAdapter.SettingItemListener {

        /**
         * A row whose text id matches none of the branches does nothing. The name and position
         * rows also check isOwner here, on top of being set non-clickable.
         */
        @Override
        public void onItemClick(int pos, SettingItem item, NormalSettingItem view) {
            Log.i(tag, " onItemClick  item = " + getResources().getString(item.getTextRes()));
            if (item.getTextRes() == R.string.name) {
                if (isOwner) {
                    showEditNameDialog();
                }
            } else if (item.getTextRes() == R.string.device_position) {
                if (isOwner) {
                    showDevicePositionDialog();
                }
            } else if (item.getTextRes() == R.string.dev_info) {
                openDeviceInfo();
            } else if (item.getTextRes() == R.string.setting_ipc_function_camera) {
                openCameraSettings();
            } else if (item.getTextRes() == R.string.remote_manage) {
                openRemoteManage();
            } else if (item.getTextRes() == R.string.ai_set) {
                openAiSettings();
            } else if (item.getTextRes() == R.string.garviza_voice_setting) {
                // The assistant feature takes priority. It clears the SP_GARVIZA_VOICE_NEW_SHOW
                // flag before opening. A call or alarm voice feature opens the call variant, and
                // with none of them the tap is only logged.
                if (ProductFeature.get().isSupportVoiceAssistant()) {
                    SpUtil.putDefaultBoolean("SP_GARVIZA_VOICE_NEW_SHOW", false);
                    VoiceAidesActivity.Launcher.startActivity(SettingMainActivity.this, deviceId);
                }else if(ProductFeature.get().isSupportVoiceActivatedCall() || ProductFeature.get().isSupportAlarmVoice()){
                    VoiceAidesForCallActivity.Companion.startActivity(SettingMainActivity.this,deviceId);
                }else {
                    Log.i(tag, "not support this function");
                }
            } else if (item.getTextRes() == R.string.local_file) {
                // The device album opens only when the device supports a local album and the user
                // is an owner or the hasLocalRecord extra is true. In every other case the plain
                // file explorer opens.
                if (ProductFeature.get().getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_DEVICE_LOCAL_ALBUM)
                        && (isOwner || getIntent().getBooleanExtra("hasLocalRecord", false))) {
                    SettingPhotoActivity.Companion.startActivity(SettingMainActivity.this, deviceId);
                } else {
                    FileExplore.startActivity(SettingMainActivity.this);
                }
            } else if (item.getTextRes() == R.string.cloud_service) {
                openCloudPage();
            } else if (item.getTextRes() == R.string.remove_cloud) {
                showRemoveCloudDialog();
            } else if (item.getTextRes() == R.string.local_mode) {//local mode config
                // Passes request code 5001 and the device serial number from VelravikApplication.
                LocalModeActivity.startActivity(SettingMainActivity.this, 5001, deviceId, VelravikApplication.get().getDeviceSN());
            } else if (item.getTextRes() == R.string.manage_local_recordings) {
                openRecordManager();
            } else if (item.getTextRes() == R.string.setting_share_manage) {
                ShareManageActivity.startActivity(SettingMainActivity.this, deviceId);
            } else if (item.getTextRes() == R.string.access_records) {
                // isOwnerDevice selects the V2 access record screen. Otherwise the older screen
                // opens.
                if (ProductFeature.get().isOwnerDevice()) {
                    AccessRecordV2Activity.Companion.startActivity(SettingMainActivity.this, deviceId);
                } else {
                    AccessRecordActivity.Companion.startActivity(SettingMainActivity.this, deviceId);
                }
            } else if (item.getTextRes() == R.string.setting_device_huawei_weldebex_call){
                DeviceWeldeBexManageActivity.startActivity(SettingMainActivity.this,deviceId);
            } else if (item.getTextRes() == R.string.setting_ipc_function_more) {
                openMoreSettings();
            } else if (item.getTextRes() == R.string.tv_customer_service) {
                openHostOnlineService();
            } else if (item.getTextRes() == R.string.setting_ipc_function_restart) {
                showRestartDialog();
            } else if (item.getTextRes() == R.string.delete_device) {
                showPermissionDialog(item.getTextRes());
            }else if(item.getTextRes() == R.string.exit_sharing){
                showPermissionDialog(item.getTextRes());
            }
        }

        @Override
        public void onProgressStart(ProgressSettingItem view) {

        }

        @Override
        public void onProgressStop(ProgressSettingItem view, int progress) {

        }

        /**
         * Only the cloud record row reacts. Taps on other switch rows are only logged.
         */
        @Override
        public void onSwitchClick(SwitchableSettingItem item) {
            Log.i(tag, " onSwitchableItemReloadClick  item = " + getResources().getString(item.getTextId()));
            if (item.getTextId() == R.string.cloud_record) {
                reloadCalreRio(item);
            }
        }

        @Override
        public void onReloadClick(NormalSettingItem item) {
            Log.i(tag, " onNormalItemReloadClick  item = " + getResources().getString(item.getTextId()));
        }

        @Override
        public void onProgressChanged(ProgressSettingItem view, int progress) {

        }

        @Override
        public void onSwitchGuideHelpClick(SwitchableSettingItem item) {
            Log.i(tag, " onSwitchGuideHelpClick  item = " + getResources().getString(item.getTextId()));
            if (item.getTextId() == R.string.autoupdate) {
                showAutoUpdateHint(item.getGuideHelpView());
            }
        }

        @Override
        public void onNormalGuideHelpClick(NormalSettingItem item) {
            Log.i(tag, " onNormalGuideHelpClick  item = " + getResources().getString(item.getTextId()));
        }

        /**
         * The cloud record row goes to changeCalreRioStatus and the auto update row to
         * changeAutoUpdateStatus2. Other switch rows are only logged.
         */
        @Override
        public void onSwitchChanged(SwitchableSettingItem item, boolean isChecked) {
            int resId = item.getTextId();
            Log.i(tag, " onSwitchCheckedChange  item = " + getResources().getString(resId));
            if (resId == R.string.cloud_record) {
                changeCalreRioStatus(item, isChecked);
            } else if (resId == R.string.autoupdate) {
                changeAutoUpdateStatus2(item, isChecked);
            }
        }
    }

    /**
     * A missing hasVideoCtrl extra counts as true.
     */
    public void openCameraSettings() {
        SettingCameraActivity.startActivity(this, deviceId, getIntent().getBooleanExtra("hasVideoCtrl", true));
    }

    public void openDeviceInfo() {
        DeviceInfoActivity.startActivity(this, deviceId);
    }

    public void openMoreSettings() {
        SettingMoreActivity.startActivity(this, deviceId);
    }

    /**
     * Customer service is opened through FaceManager for this deviceId.
     */
    public final void openHostOnlineService() {
        FaceManager.getInstance().openHostOnLineService(this, deviceId);
    }

    /**
     * Empty in this class. The remote_manage branch of onItemClick calls it.
     */
    public void openRemoteManage() {
    }

    public void openAiSettings() {
        SettingAIActivity.startActivity(this, deviceId);
    }

    public void openRecordManager() {
        SupportRecModeRecordManagerActivity.startActivity(this, deviceId);
    }

    public final void openCloudPage() {
        CloudPageLauncher.INSTANCE.open(this, deviceId, false);
    }

    /**
     * On a Chinese system locale the hint arrow sits bottom left, and on any other locale bottom
     * center. Both use zero offsets and the autoupdatehit text.
     */
    public final void showAutoUpdateHint(View anchorView) {
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            PopupWindowUtil.showPopup(this, anchorView, PopupWindowUtil.PopArrow.BOTTOM_LEFT, 0, 0, R.string.autoupdatehit, null);
        } else {
            PopupWindowUtil.showPopup(this, anchorView, PopupWindowUtil.PopArrow.BOTTOM_CENTER, 0, 0, R.string.autoupdatehit, null);
        }
    }

    /**
     * The listener gets every button, and onRemoveCloudConfirm acts only on OK. The extra select
     * option, clean_msg_and_img, is read there through isSelectChecked.
     */
    public final void showRemoveCloudDialog() {
        AutoUpdateCommonDialog.create(this).setHeaderText(getString(R.string.remove_cloud))
                .setTitleText(R.string.remove_cloud_tip2)
                .setDescriptionVisible(false)
                .setCancelText(R.string.cancel)
                .setOkText(R.string.remove)
                .setSelectText(R.string.clean_msg_and_img)
                .setOkTextColor(Color.parseColor("#E84026"))
                .setButtonListener(this::onRemoveCloudConfirm)
                .show();
    }

    /**
     * Dismisses the dialog whatever button was pressed.
     */
    private void onRemoveCloudConfirm(AutoUpdateCommonDialog dialog, View view, AutoUpdateCommonDialog.BUTTON button) {
        // OK shows a non-cancelable progress and asks the presenter to remove the service. It
        // passes CLOUD_REQUEST_CODE, two zero values and the select option's state. The progress
        // is closed by onRemoveCloudSuccess, reached through onRemoveCloudDelayed, or by
        // showRemoveCloudFailed.
        if (button == AutoUpdateCommonDialog.BUTTON.OK) {
            showProgress(R.string.cleaning_record, false);
            cloudPresenter.removeCloudService(CLOUD_REQUEST_CODE, this, deviceId, 0L, 0L, dialog.isSelectChecked());
        }
        dialog.dismiss();
    }

    /**
     * With no network it stops with a toast before any dialog is built. Otherwise it replaces any
     * earlier restart dialog, which is dismissed if still showing.
     */
    public final void showRestartDialog() {

        if (NetType.NOME == NetTypeUtil.getNetType(VelravikApplication.get().getContext())) {
            ToastUtil.show(VelravikApplication.get().getContext(), R.string.pip_load_failed);
            return;
        }

        if (restartDialog != null && restartDialog.isShowing()) {
            restartDialog.dismiss();
        }

        restartDialog = CommonDialog.create(this)
                .setTitleText(R.string.whether_restart_camera)
                .setOkText(R.string.restart)
                .setOkTextColor(getResources().getColor(R.color.hm_delete_button))
                .setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                        if (button == CommonDialog.BUTTON.OK) {
                            LogUtil.i(tag, "pxl||About restart device");
                            // When the MiriZo feature is supported and running, a local
                            // ACTION_STOP_FUN_SHOT broadcast carrying device_id is sent before the
                            // restart request.
                            if (ProductFeature.get().isSupportMiriZo()) {
                                if (MiriZoViewHelper.Companion.isMiriZoRunning().get()) {
                                    Intent intent = new Intent("ACTION_STOP_FUN_SHOT");
                                    intent.putExtra("device_id", deviceId);
                                    LocalBroadcastManager.getInstance(SettingMainActivity.this).sendBroadcast(intent);
                                }
                            }
                            // The presenter answers through onRestartDeviceSuccess or
                            // showErrorMessage.
                            restartPresenter.restartDevice(deviceId, 1);
                        }
                        dialog.dismiss();
                    }
                });
        restartDialog.show();
    }

    /**
     * The name dialog enables symbol and name checks. In the flavor that also builds positionItem,
     * it shows the name tip and the error view.
     */
    public final void showEditNameDialog() {
        final EditDialog dialog = EditDialog.createDialog(this);
        dialog.setTitleText(getResources().getString(R.string.device_setting_naming));
        dialog.setHintText(getResources().getString(R.string.device_setting_name_hint));
        // Pre-fills the dialog with deviceName, which onResume loads from VelravikApplication.
        dialog.setNameWithGravity(Gravity.BOTTOM, deviceName);
        dialog.setSymbolCheck(true);
        dialog.setNameCheck(true);
        dialog.setFolderMode(true);
        dialog.setShowNameTip(DataApplication.isFlavorHuaWei());
        if (DataApplication.isFlavorHuaWei()) {
            dialog.errorView.setVisibility(View.VISIBLE);
        }
        dialog.show();
        dialog.setButtonListener(new EditDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(EditDialog dialog, View view, EditDialog.BUTTON button, String name) {
                if (button == EditDialog.BUTTON.OK) {
                    // An unchanged name only closes the dialog, without any request. A new name is
                    // stored in deviceName first; onNameChanged or onNameSetFailed settles it.
                    if(deviceName.equals(name)){
                        dialog.dismiss();
                    }else {
                        dialog.dismiss();
                        deviceName = name;
                        // The flavor with the position row sends the application's device id.
                        // Every other flavor sends deviceId.
                        if (DataApplication.isFlavorHuaWei()) {
                            namePresenter.setDeviceName(VelravikApplication.get().getHuaweiDeviceId(), name);
                        } else {
                            namePresenter.setDeviceName(deviceId, name);
                        }
                    }
                } else if (button == EditDialog.BUTTON.CANCEL) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Requires both the current room name and the room list from VelravikApplication. If either is
     * null it shows a toast and saves a log line instead of opening the dialog.
     */
    public final void showDevicePositionDialog() {
        final DevicePositionDialog dialog = DevicePositionDialog.createDialog(this);
        dialog.setTitleText(getResources().getString(R.string.position));
        if (null != VelravikApplication.get().getDeviceRoomName()
                && null != VelravikApplication.get().getRoomNameList()) {
            dialog.setRoomName(VelravikApplication.get().getDeviceRoomName());
            dialog.setRoomList(VelravikApplication.get().getRoomNameList());
            dialog.show();
            dialog.setButtonListener(new DevicePositionDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(DevicePositionDialog dialog, View view, DevicePositionDialog.BUTTON button, String position) {
                    if (button == DevicePositionDialog.BUTTON.OK) {
                        // The chosen position is stored before roomPresenter answers. The request
                        // uses the application's device id rather than deviceId, and the answer
                        // comes back through onRoomNameChanged or onRoomNameSetFailed.
                        deviceRoomName = position;
                        roomPresenter.setRoomName(VelravikApplication.get().getHuaweiDeviceId(), position);
                        dialog.dismiss();
                    } else if (button == DevicePositionDialog.BUTTON.CANCEL) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            ToastUtil.show(this, R.string.setting_room_list_null);
            Log.save(tag, "showDevicePositionWindow, room or room list is null");
        }
    }

    /**
     * The switch stays LOADING until the presenter reports back. Turning it on ends in
     * onCloudServiceSuccess or onCloudServiceFailed; turning it off ends in onCalreRioStopped
     * or onCalreRioFailed.
     */
    public final void changeCalreRioStatus(SwitchableSettingItem item, boolean isChecked) {
        item.setState(SwitchableSettingItem.State.LOADING);
        if (isChecked) {
            cloudPresenter.resumeCalreRio(CLOUD_REQUEST_CODE, deviceId, null);
        } else {
            cloudPresenter.stopCalreRio(CLOUD_REQUEST_CODE, deviceId, null);
        }
    }

    /**
     * Works in two stages. FaceManager is told first, with 1 for on and 0 for off. Only after it
     * succeeds does the device get the value: through the platform as 1 or 0 when
     * isSupportAutoUpdateNew is true, otherwise as a command with 2 or 1. Each failure path
     * negates isAutoUpdateEnabled to undo the value stored on entry.
     */
    public final void changeAutoUpdateStatus2(final SwitchableSettingItem item, final boolean isChecked) {
        Log.w(tag,"onCheckedChanged isChecked="+isChecked);
        isAutoUpdateEnabled = isChecked;
        FaceManager.getInstance().changeAutoUpdateStatus(VelravikApplication.get().getHuaweiDeviceId(), isChecked ? 1 : 0,
                VelravikApplication.get().getContext(), new DeleteFaceCallback() {
                    @Override
                    public void onSuccess(int code, String errMsg, String response) {
                        Log.w(tag,"onCheckedChanged onSuccess code ="+code+",msg="+errMsg+",response="+response);
                        autoUpdateItem.setChecked(isAutoUpdateEnabled);
                        // On the platform path, success only logs, and errors go to
                        // onAutoUpdateStatusSetError on the main thread. On the command path,
                        // failures come back through the SET_AUTO_UPDATE case of the onResume
                        // callback.
                        if (ProductFeature.get().isSupportAutoUpdateNew()) {
                            Velravik.get().getPlatformDeviceService()
                                    .setAutoUpdateStatus(21012, device.getDeviceId(), isChecked ? 1 : 0)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::onAutoUpdateStatusSet, this::onAutoUpdateStatusSetError);
                        }else{
                            DeviceCmdHelper.setAutoUpdate(deviceId, isChecked ? 2 : 1);
                        }
                    }

                    // A FaceManager failure restores the switch on both the item field and the
                    // view passed in, with no notifyItemsChanged call.
                    @Override
                    public void onFailure(int errcode, String errMsg, String response) {
                        ToastUtil.show(SettingMainActivity.this, R.string.set_fail);
                        isAutoUpdateEnabled = !isAutoUpdateEnabled;
                        autoUpdateItem.setChecked(isAutoUpdateEnabled);
                        item.setSwitchChecked(isAutoUpdateEnabled);
                        Log.e(tag,"onCheckedChanged onFailure errcode ="+errcode+",errMsg="+errMsg+",response="+response);
                    }

                    // A member of the anonymous callback, reached through the method reference
                    // above. It only logs.
                    private void onAutoUpdateStatusSet(SetAutoUpdateStatusResult result) throws Throwable {
                        Log.w(tag, "setAutoUpdateStatus success");
                    }

                    // Undoes the requested value, shows the failure toast and refreshes the row.
                    private void onAutoUpdateStatusSetError(Throwable throwable) throws Throwable {
                        isAutoUpdateEnabled = !isAutoUpdateEnabled;
                        autoUpdateItem.setChecked(isAutoUpdateEnabled);
                        ToastUtil.show(SettingMainActivity.this, R.string.set_fail);
                        notifyItemsChanged(autoUpdateItem.getKey());
                    }
                });
    }

    /**
     * Sets the row to LOADING and asks CloudServiceCache to reload cloud data for deviceId.
     */
    public final void reloadCalreRio(SwitchableSettingItem item) {
        item.setState(SwitchableSettingItem.State.LOADING);
        CloudServiceCache.getInstance().reload(deviceId);
    }

    /**
     * Shows the voice guide popup at most once. It runs only when the assistant feature is
     * supported, the guide flag in SP is still true and isOwnerDevice holds, and it clears the
     * flag after showing. It locates the voice row by its index in settingItems.
     */
    public final void showVoiceGuide() {
        Log.i(tag, "showGuide()" + ProductFeature.get().isSupportVoiceAssistant());
        if (!ProductFeature.get().isSupportVoiceAssistant()) {
            return;
        }
        // The flag is read from the lunch store under guide_setting_page, defaulting to true when
        // no value is stored yet.
        boolean flag = SpUtil.getBoolean("lunch", "guide_setting_page", true);
        if (flag && ProductFeature.get().isOwnerDevice()) {
            int index = settingItems.indexOf(voiceSettingItem);
            GuideViewLocator guider = GuideViewLocator.INSTANCE;
            int[] location = guider.getLocation(index, recyclerView);
            int dy = ScreenUtil.dp2px(this, 50.0F);
            int dx = ScreenUtil.dp2px(this, 180.0F);
            // Non-Chinese locales move the popup further, with offsets of 200 by 65 dp instead of
            // 180 by 50 dp.
            if(!LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())){
                dy = ScreenUtil.dp2px(VelravikApplication.get(), 65.0F) ;
                dx = ScreenUtil.dp2px(this, 200.0F);
            }
            GuidePopup.INSTANCE.show(guider.getView(index, recyclerView),
                    dx, dy, location,false, true, R.string.setting_guide_for_quedan,
                    this, ScreenUtil.dp2px(VelravikApplication.get(), 20.0F), 0, 51, () -> null);
            SpUtil.putBoolean("lunch", "guide_setting_page", false);
        }
    }

    /**
     * Reloads auto update status whenever the device comes online, using the same path as
     * onOnlineTypeChanged.
     */
    @Override
    public void onDeviceOnline() {
        loadAutoUpdateStatus();
    }
}
