/*
 * Shows a device's camera on/off switch and, for owners whose product has either plan feature, a
 * row for the scheduled on/off plan. The two presenters fetch and change the device state, and
 * their callbacks update the shared SettingItem models and then call notifyItemsChanged with the
 * row position so the list redraws. User input comes back through the adapter listener: toggling
 * the switch sends a new status, tapping the plan row opens a plan manager, and tapping a failed
 * row loads it again. Going online re-enables the rows and reloads both.
 */
package com.garviza.common.activity.setting.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.activity.setting.BaseSettingItemsActivity;
import com.garviza.common.adapter.SettingAdapter;
import com.garviza.common.bean.SettingItem;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.DevStatusPresenter;
import com.lanlevio.adapter.lemon.DevStatusPresenterImpl;
import com.lanlevio.adapter.lemon.DevStatusView;
import com.fenravio.libijkplayer.networkmonitor.NetUtil;
import com.lanlevio.adapter.lemon.ShutdownConfView;
import com.lanlevio.adapter.lemon.ShutdownConfPresenter;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.device.service.response.GetShutdownConfResponse;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.utils.device.ProductFeature;
import com.fenravio.libijkplayer.networkmonitor.NetType;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SettingOnOffActivity extends BaseSettingItemsActivity implements ShutdownConfView, DevStatusView {

    /**
     * Created for every device in buildSettingItems, so the camera-only code paths use it without
     * a null check.
     */
    public SettingItem cameraItem;
    /**
     * Created only when the owner and plan-feature condition in buildSettingItems holds, which is
     * the same condition setupData uses for planPresenter, so it stays null whenever that
     * presenter does.
     */
    public SettingItem planItem;

    public ShutdownConfPresenter planPresenter;
    public DevStatusPresenter cameraPresenter;

    /**
     * The caller's Activity gets the result through its own onActivityResult under request code
     * 1066.
     */
    public static void startActivity(Activity from, String deviceId, boolean hasVideoCtrl) {
        Intent intent = new Intent(from, SettingOnOffActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("hasVideoCtrl", hasVideoCtrl);
        from.startActivityForResult(intent, 1066);
    }

    @Override
    public void setupData() {
        //拉取相关数据
        cameraPresenter = new DevStatusPresenterImpl(this);
        // planPresenter stays null unless the user owns the device and the product has either
        // plan feature; every later use checks it for null.
        if (isOwner) {
            if (ProductFeature.get().hasPlanOffDevice() || ProductFeature.get().isSupportNewOnOffPlan()) {
                planPresenter = new ShutdownConfPresenter(this);
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Only sets the plan row to the failed state and redraws it. It does not touch the camera
        // row.
        planItem.setNormalState(NormalSettingItem.State.FAILED);
        this.notifyItemsChanged(planItem.getPosition());
    }

    @Override
    public void showError() {

    }

    @Override
    public void onDeviceOffline(OnlineType type) {
        // Despite the name, this acts only when the type is something other than OFFLINE. It
        // treats the device as online: it enables the rows and starts a fresh load of each row
        // that has a presenter.
        if (type != OnlineType.OFFLINE) {
            onOnlineStatusChanged(true);
            if (cameraPresenter != null) {
                cameraItem.setSwitchState(SwitchableSettingItem.State.LOADING);
                cameraPresenter.getDevStatus(deviceId);
            }
            if (planPresenter != null) {
                planItem.setNormalState(NormalSettingItem.State.LOADING);
                loadPlanState();
            }
        }
    }

    @Override
    public void onDeviceOnline() {
        //拉取相关数据
        cameraItem.setSwitchState(SwitchableSettingItem.State.LOADING);
        cameraPresenter.getDevStatus(deviceId);
        if (planPresenter != null) {
            planItem.setNormalState(NormalSettingItem.State.LOADING);
            loadPlanState();
        }
    }

    @Override
    public void onOnlineStatusChanged(boolean online) {
        // The camera row always exists. The plan row is checked for null because it is only built
        // for owners with a plan feature.
        cameraItem.setActionable(online);
        this.notifyItemsChanged(cameraItem.getPosition());
        if (planItem != null) {
            planItem.setActionable(online);
            this.notifyItemsChanged(planItem.getPosition());
        }
    }


    public final void loadPlanState() {
        // Products with the new plan feature use loadSleepPlan. All others use the older
        // getSleepPlan with the argument 1. The reply reaches this screen through its
        // ShutdownConfView callbacks.
        if (ProductFeature.get().isSupportNewOnOffPlan()) {
            planPresenter.loadSleepPlan(deviceId);
        } else {
            planPresenter.getSleepPlan(deviceId, 1);
        }
    }


    /**
     * apply switch state
     */
    public final void applyCameraSwitch(SwitchableSettingItem item, boolean checked) {
        // The switch state maps the other way round from the device value: checked (camera on)
        // sends 0 and unchecked sends 1. This matches applyDevStatus, where 0 means checked.
        int b = checked ? 0 : 1;
        cameraPresenter.setDevStatus(deviceId, b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_ipc_function_on_off);
    }

    @Override
    public void onDestroy() {
        if (planPresenter != null) {
            planPresenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onGetDevStatus(int status) {
        // applyDevStatus only changes the checked flag, so this method marks the row loaded and
        // redraws it itself.
        applyDevStatus(status);
        cameraItem.setSwitchState(SwitchableSettingItem.State.LOADED);
        this.notifyItemsChanged(cameraItem.getPosition());
    }

    @Override
    public void onSetDevError(String m) {
        Log.e(tag," onSetDevError : "+ cameraItem.getChecked());
        // A message containing "get=" is treated as a failed read, and the row is put in the
        // failed state so the user can tap it to reload. Any other message is treated as a failed
        // write. Writing the stored checked value back moves the switch to where it was before the
        // tap. A message containing "3001" shows the time-out toast, and every other message shows
        // the generic failure toast.
        if(!m.contains("get=")){
            cameraItem.setChecked(cameraItem.getChecked());
            if(m.contains("3001")){
                ToastHelper.showShortRes(this,R.string.net_time_out_failed);
            }else {
                ToastHelper.showShortRes(this,R.string.set_status_failed);
            }
        }else {
            cameraItem.setSwitchState(SwitchableSettingItem.State.FAILED);
        }

        this.notifyItemsChanged(cameraItem.getPosition());
    }

    @Override
    public void onSetDevStatus(int status) {
        applyDevStatus(status);
        // The new status is broadcast on the default EventBus under the key "DevStatus" so other
        // subscribers can follow the change.
        EventBusData<Integer> data = new EventBusData<>("DevStatus", status);
        EventBus.getDefault().post(data);
        if(planItem != null){
            this.notifyItemsChanged(planItem.getPosition());
        }
    }

    public void applyDevStatus(int devStatus) {
        // Only 0 and 1 are known states, and both leave the plan row enabled. For example, 0 gives
        // checked true and enabled true, and 1 gives checked false and enabled true. Any other
        // value, such as 2, gives unchecked with the plan row disabled. The camera row is not
        // redrawn here; callers do that.
        boolean checked = devStatus == 0;
        boolean isEnable = checked || devStatus == 1;
        cameraItem.setChecked(checked);
        if(planItem != null){
            planItem.setActionable(isEnable);
            this.notifyItemsChanged(planItem.getPosition());
        }

    }

    @Override
    public void showShutdownConfig(GetShutdownConfResponse response) {
        // A null response marks the row failed. Otherwise opt_type 1 shows the "on" text and every
        // other value shows "off". Either way the row is redrawn.
        if (response == null) {
            planItem.setNormalState(NormalSettingItem.State.FAILED);
        } else {
            if (response.getOpt_type() == 1) {
                planItem.setStatusText(getString(R.string.setting_on));
            } else {
                planItem.setStatusText(getString(R.string.setting_off));
            }
            planItem.setNormalState(NormalSettingItem.State.LOADED);
        }
        SettingOnOffActivity.this.notifyItemsChanged(planItem.getPosition());
    }

    @Override
    public void buildSettingItems() {
        settingItems = new ArrayList<>();
        // The camera row starts with the top background. If no plan row follows it, the row is
        // switched to the single background so it is drawn as a standalone box.
        int boxStart = R.drawable.bg_item_rectangle_top;
        int boxBottom = R.drawable.bg_item_rectangle_bottom;
        cameraItem = new SettingItem(SettingItem.Type.SWITCHABLE, -1, R.string.device_carema, null, boxStart, false, false);
        settingItems.add(cameraItem);
        if (isOwner && (ProductFeature.get().hasPlanOffDevice() || ProductFeature.get().isSupportNewOnOffPlan())) {
            planItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.plan_off_device, null, null, boxBottom, true);
            settingItems.add(planItem);
        }else {
            cameraItem.setBackground(R.drawable.bg_item_rectangle_single);
        }
    }

    @Override
    public SettingAdapter.SettingItemListener createAdapterHelper() {
        return new SettingAdapter.SettingItemListener() {

            @Override
            public void onSwitchableGuideHelpClick(SwitchableSettingItem item) {
                Log.i(tag, " onSwitchGuideHelpClick  item = " + getResources().getString(item.getTextId()));
            }

            @Override
            public void onNormalGuideHelpClick(NormalSettingItem item) {
                Log.i(tag, " onNormalGuideHelpClick  item = " + getResources().getString(item.getTextId()));
            }

            @Override
            public void onSwitchChanged(SwitchableSettingItem item, boolean checked) {
                int textId = item.getTextId();
                Log.i(tag, " onSwitchCheckedChange  item = " + getResources().getString(textId));
                // When there is no network, the switch is flipped back and a time-out toast is
                // shown before any request is sent. The check covers three text ids, but only the
                // camera id goes on to the switch below. The other ids do nothing on this screen.
                if (NetUtil.getNetType(VelravikApplication.get()) == NetType.NOME && (textId == R.string.device_carema
                        || textId == R.string.led_status
                        || textId == R.string.gesture_call)) {
                    item.setSwitchChecked(!checked);
                    ToastHelper.showShortRes(SettingOnOffActivity.this, R.string.net_time_out_failed);
                    return;
                }
                switch (textId) {
                    case R.string.device_carema:
                        applyCameraSwitch(item, checked);
                        break;
                }
            }


            @Override
            public void onNormalItemClick(int position, SettingItem item, NormalSettingItem view) {
                Log.i(tag, " onItemClick  item = " + getResources().getString(item.getItemText()));
                // The plan row opens the V2 plan manager for products with the new plan feature,
                // and the older manager otherwise. Nothing opens while device is null.
                switch (item.getItemText()) {
                    case R.string.plan_off_device:
                        if (device != null) {
                            if (ProductFeature.get().isSupportNewOnOffPlan()) {
                                SleepPlanV2ManageActivity.startActivity(SettingOnOffActivity.this, deviceId);
                            }else {
                                SleepPlanManageActivity.startActivity(SettingOnOffActivity.this, deviceId);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onSwitchableItemClick(SwitchableSettingItem item) {
                Log.i(tag, " onSwitchableItemReloadClick  item = " + getResources().getString(item.getTextId()));
                // Tapping the camera row, such as after it failed, fetches the status again.
                switch (item.getTextId()) {
                    case R.string.device_carema:
                        reloadCameraItem(item);
                        break;
                }
            }

            @Override
            public void onReloadClick(NormalSettingItem view) {
                Log.i(tag, " onNormalItemReloadClick  item = " + getResources().getString(view.getTextId()));
                // The reload button on the plan row starts another plan load.
                switch (view.getTextId()) {
                    case R.string.plan_off_device:
                        reloadPlanItem(view);
                        break;
                }
            }

            @Override
            public void onProgressChangeStart(ProgressSettingItem item) {
            }

            @Override
            public void onProgressChanged(ProgressSettingItem item, int progress) {

            }

            @Override
            public void onProgressChangeEnd(ProgressSettingItem item, int progress) {

            }
        };
    }

    public final void reloadPlanItem(NormalSettingItem view) {
        // Both the model and the on-screen view are set to loading, so the row shows loading at
        // once without waiting for a redraw. Nothing happens while device is null.
        if (device != null) {
            planItem.setNormalState(NormalSettingItem.State.LOADING);
            view.setState(NormalSettingItem.State.LOADING);
            loadPlanState();
        }
    }

    public final void reloadCameraItem(SwitchableSettingItem item) {
        // Sets both the model and the view to loading, as reloadPlanItem does, and then asks the
        // presenter for the current status. The reply reaches onGetDevStatus or onSetDevError.
        if (device != null) {
            cameraItem.setSwitchState(SwitchableSettingItem.State.LOADING);
            item.setState(SwitchableSettingItem.State.LOADING);
            cameraPresenter.getDevStatus(deviceId);
        }
    }
}
