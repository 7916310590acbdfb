/*
 * Builds the camera power screen: a switch that turns the camera on or off and, for owners on
 * products with planned shutdown, a row that opens the shutdown plan. A DeviceStatusPresenter
 * reads and sets the camera status through the DeviceStatusView callbacks. An optional
 * SleepPlanPresenter loads the shutdown configuration whose on/off text appears on the plan row.
 * Both loads start when the device comes online, and online changes enable or disable the rows. A
 * successful camera change is also broadcast on EventBus.
 */
package com.garviza.video.plugin.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.VelravikApplication;

import utils.NetTypeUtil;

import devstatus.DeviceStatusPresenter;
import devstatus.DeviceStatusPresenterImpl;
import devstatus.DeviceStatusView;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.activity.setting.camera.SleepPlanManageActivity;
import com.garviza.video.plugin.c314.setting.pro.adapter.SettingAdapter;
import com.garviza.common.bean.SettingItem;
import com.garviza.video.plugin.c314.setting.sleep.SleepPlanPresenter;
import com.garviza.video.plugin.c314.setting.sleep.SleepPlanView;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.velravik.sdk.device.service.response.GetShutdownConfResponse;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.beans.EventBusData;
import com.fenravio.libijkplayer.networkmonitor.NetType;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import com.lanlevio.adapter.lemon.ToastUtil;

public class SettingOnOffActivity extends BaseSettingItemsActivity implements SleepPlanView, DeviceStatusView {

    /**
     * Created only under the same condition as planOffItem, owner and planned-shutdown support, so
     * a non-null sleepPresenter means planOffItem is set too.
     */
    private SleepPlanPresenter sleepPresenter;
    private DeviceStatusPresenter cameraPresenter;
    private SettingItem planOffItem;
    /**
     * The camera switch is always present, and every device status callback updates it.
     */
    private SettingItem cameraSwitchItem;

    /**
     * isOwner travels as the "hasVideoCtrl" extra alongside the device id. Request code 1066 is
     * shared with the other setting screens.
     */
    public static void startActivity(Activity activity, String deviceId, boolean isOwner) {
        Intent intent = new Intent(activity, SettingOnOffActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("hasVideoCtrl", isOwner);
        activity.startActivityForResult(intent, 1066);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_ipc_function_on_off);
    }


    @Override
    public void initSettingItems() {
        settingItems = new ArrayList<>();

        cameraSwitchItem = new SettingItem(SettingItem.Type.SWITCHABLE, -1, R.string.device_carema, null, R.drawable.bg_item_rectangle_top, false, false);
        settingItems.add(cameraSwitchItem);

        // Without the plan row the camera switch is the only row, so it takes the single-row
        // background instead of the top one.
        if (isOwner && ProductFeature.get().hasPlanOffDevice()) {
            planOffItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.plan_off_device, null, null, R.drawable.bg_item_rectangle_bottom, true);
            settingItems.add(planOffItem);
        } else {
            cameraSwitchItem.setBackgroundResId(R.drawable.bg_item_rectangle_single);
        }
    }

    @Override
    public SettingAdapter.SettingItemListener createItemListener() {
        return new SettingAdapter.SettingItemListener() {
            @Override
            public void onSwitchCheckedChange(SwitchableSettingItem item, boolean checked) {
                int id = item.getTextId();
                Log.i(tag, " onSwitchCheckedChange " + " item = " + getResources().getString(id));

                // With no network the widget's toggle is undone and a timeout toast appears, and
                // no request is sent. The id list also names rows that this screen never adds.
                if (NetTypeUtil.getNetType(VelravikApplication.get()) == NetType.NOME && (id == R.string.device_carema
                        || id == R.string.led_status || id == R.string.gesture_call)) {
                    //如果当前网络不可达直接不让设置
                    item.setSwitchChecked(!checked);
                    ToastUtil.showToastRes(SettingOnOffActivity.this, R.string.net_time_out_failed);
                    return;
                }

                if (id == R.string.device_carema) {
                    setCameraSwitch(item, checked);
                }
            }

            @Override
            public void onSwitchableItemReloadClick(SwitchableSettingItem item) {
                int id = item.getTextId();
                Log.i(tag, " onSwitchableItemReloadClick " + " item = " + getResources().getString(id));

                // Each reload handler re-fetches only its own row.
                if (id == R.string.device_carema) {
                    requestCameraSwitch(item);
                }
            }

            @Override
            public void onNormalItemReloadClick(NormalSettingItem item) {
                int id = item.getTextId();
                Log.i(tag, " onNormalItemReloadClick " + " item = " + getResources().getString(id));

                if (id == R.string.plan_off_device) {
                    requestPlanOff(item);
                }
            }

            @Override
            public void onProgressChanged(ProgressSettingItem item, int progress) {

            }

            @Override
            public void onProgressChangeEnd(ProgressSettingItem item, int progress) {

            }

            @Override
            public void onProgressItemReloadClick(ProgressSettingItem item) {

            }

            @Override
            public void onSwitchGuideHelpClick(SwitchableSettingItem item) {
                int id = item.getTextId();
                Log.i(tag, " onSwitchGuideHelpClick " + " item = " + getResources().getString(id));


            }

            @Override
            public void onNormalGuideHelpClick(NormalSettingItem item) {
                int id = item.getTextId();
                Log.i(tag, " onNormalGuideHelpClick " + " item = " + getResources().getString(id));
            }

            @Override
            public void onItemClick(int groupId, SettingItem item, NormalSettingItem childItem) {
                int id = item.getTextId();
                Log.i(tag, " onItemClick " + " item = " + getResources().getString(id));
                if (id == R.string.plan_off_device) {
                    // The plan screen opens only once a device is set.
                    if (device != null) {
                        SleepPlanManageActivity.startActivity(SettingOnOffActivity.this, deviceId);
                    }
                }
            }
        };
    }

    @Override
    public void initPresenter() {
        cameraPresenter = new DeviceStatusPresenterImpl(this);
        if (isOwner && ProductFeature.get().hasPlanOffDevice()) {
            sleepPresenter = new SleepPlanPresenter(this);
        }
    }

    @Override
    public void onShutdownConfLoaded(GetShutdownConfResponse response) {
        if (response != null) {
            // opt_type 1 shows the "on" text and any other value shows "off". A null response
            // marks the row FAILED.
            if (response.getOpt_type() == 1) {
                planOffItem.setValueText(getString(R.string.setting_on));
            } else {
                planOffItem.setValueText(getString(R.string.setting_off));
            }
            planOffItem.setNormalState(NormalSettingItem.State.LOADED);
        } else {
            planOffItem.setNormalState(NormalSettingItem.State.FAILED);
        }

        notifyItemsChanged(planOffItem.getPosition());
    }

    @Override
    public void onGetShutdownConfFailed() {
        planOffItem.setNormalState(NormalSettingItem.State.FAILED);
        notifyItemsChanged(planOffItem.getPosition());
    }

    @Override
    public void onSetShutdownConfSuccess() {

    }

    @Override
    public void onSetShutdownConfFailed() {

    }

    private void requestCameraSwitch(SwitchableSettingItem item) {
        // Both the stored row and the widget passed in are set to LOADING, so the visible row
        // matches before the reply arrives. Nothing happens while device is null.
        if (device != null) {
            cameraSwitchItem.setSwitchState(SwitchableSettingItem.State.LOADING);
            item.setState(SwitchableSettingItem.State.LOADING);
            cameraPresenter.getDevStatus(deviceId);
        }
    }

    private void setCameraSwitch(SwitchableSettingItem item, boolean checked) {
        // The status value is inverted against the switch: checked sends 0 and unchecked sends 1.
        // For example, turning the switch on sends 0, which updateDevStatusUi reads back as open.
        int mode = checked ? 0 : 1;
        cameraPresenter.setDevStatus(deviceId, mode);
    }

    private void requestPlanOff(NormalSettingItem item) {
        // Reached only from the plan row's reload, and that row exists only together with
        // sleepPresenter.
        if (device != null) {
            planOffItem.setNormalState(NormalSettingItem.State.LOADING);
            item.setState(NormalSettingItem.State.LOADING);
            sleepPresenter.getShutdownConf(deviceId, 1);
        }
    }

    @Override
    public void onGetDevStatus(int devStatus) {
        // Applies the read status, then clears LOADING on the switch and redraws it.
        updateDevStatusUi(devStatus);
        cameraSwitchItem.setSwitchState(SwitchableSettingItem.State.LOADED);
        notifyItemsChanged(cameraSwitchItem.getPosition());
    }

    @Override
    public void onSetDevStatus(int devStatus) {
        updateDevStatusUi(devStatus);

        // The new status goes out on the default EventBus under the "DevStatus" tag, so
        // subscribers elsewhere can follow the camera state.
        EventBus.getDefault().post(new EventBusData<>("DevStatus", devStatus));
        if (planOffItem != null) {
            notifyItemsChanged(planOffItem.getPosition());
        }
    }

    @Override
    public void onSetDevError(String error) {
        Log.e(tag, " onSetDevError : " + cameraSwitchItem.isChecked());
        // An error containing "get=" marks the switch FAILED so the reload action appears. Any
        // other error shows a toast: the timeout one when the text contains "3001", otherwise the
        // generic failure one.
        if (!error.contains("get=")) {
            //设置出错将switch状态还原
            cameraSwitchItem.setChecked(cameraSwitchItem.isChecked());
            if (error.contains("3001")) {
                ToastUtil.showToastRes(this, R.string.net_time_out_failed);
            } else {
                ToastUtil.showToastRes(this, R.string.set_status_failed);
            }
        } else {
            cameraSwitchItem.setSwitchState(SwitchableSettingItem.State.FAILED);
        }
        notifyItemsChanged(cameraSwitchItem.getPosition());
    }

    @Override
    public void onDeviceOnline() {
        // Coming online reads the camera status and, when the plan row exists, the shutdown
        // configuration.
        cameraSwitchItem.setSwitchState(SwitchableSettingItem.State.LOADING);
        cameraPresenter.getDevStatus(deviceId);

        if (sleepPresenter != null) {
            planOffItem.setNormalState(NormalSettingItem.State.LOADING);
            sleepPresenter.getShutdownConf(deviceId, 1);
        }
    }

    @Override
    public void onOnlineTypeChanged(OnlineType onlineType) {
        // Any online type other than OFFLINE re-enables the rows and reloads only the shutdown
        // configuration. The camera status is not reread here.
        if (onlineType != OnlineType.OFFLINE) {
            onDeviceStateChanged(true);

            if (sleepPresenter != null) {
                planOffItem.setNormalState(NormalSettingItem.State.LOADING);
                sleepPresenter.getShutdownConf(deviceId, 1);
            }
        }
    }

    @Override
    public void onDeviceStateChanged(boolean online) {
        cameraSwitchItem.setEnabled(online);
        notifyItemsChanged(cameraSwitchItem.getPosition());

        // The plan row is touched only when it exists.
        if (planOffItem != null) {
            planOffItem.setEnabled(online);
            notifyItemsChanged(planOffItem.getPosition());
        }

    }

    // status 0 means the camera is on
    public void updateDevStatusUi(int status) {
        // The plan row stays enabled only for status 0 or 1. With status 2, the switch is
        // unchecked and the plan row is disabled.
        boolean isOpen = (status == 0);
        cameraSwitchItem.setChecked(isOpen);
        if (planOffItem != null) {
            planOffItem.setEnabled(isOpen || status == 1);
            notifyItemsChanged(planOffItem.getPosition());
        }
    }

}
