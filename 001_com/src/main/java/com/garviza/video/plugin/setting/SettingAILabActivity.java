/*
 * Drives the AI-lab settings screen. Which rows appear is decided by ProductFeature flags when the
 * base class asks for items: vgregion detection, face detection, the gesture-call switch and a
 * gesture-call status row. When the base class reports the device online, the gesture-call state
 * is queried through GestureCallPresenter. The presenter answers through the
 * GestureCallContract.IView callbacks onGestureCallLoaded and onGestureCallFailed, which update
 * the switch row and rebind it. Online state enables or disables the vgregion and gesture rows.
 * Taps are routed by each row's text resource id to the matching sub-screen or presenter call.
 */
package com.garviza.video.plugin.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import helper.SpUtil;

import com.garviza.app.DataApplication;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.dialog.GestureGuideDialog;
import com.garviza.video.plugin.c314.setting.pro.adapter.SettingAdapter;
import com.garviza.common.bean.SettingItem;
import com.garviza.video.plugin.c314.setting.vgregion.VgregionDetectManagerActivity;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.velravik.sdk.utils.device.ProductFeature;

import java.util.ArrayList;

import gesture.SimpleModeSetting;

import contract.GestureCallContract;

import presenter.GestureCallPresenter;

import com.lanlevio.adapter.lemon.ToastUtil;

public class SettingAILabActivity extends BaseSettingItemsActivity implements GestureCallContract.IView {

    /**
     * Created in initPresenter only when the product has the gesture-call feature, which is the
     * same condition under which gestureCallItem is built.
     */
    public GestureCallContract.IPresenter gesturePresenter;
    public SettingItem gestureCallItem;

    /**
     * A NORMAL row that shares the gesture_call text id with gestureCallItem. Its status text
     * comes from SimpleModeSetting, and tapping it opens SetGestureCallActivity.
     */
    public SettingItem gestureCallOkItem;

    public SettingItem vgregionItem;

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingAILabActivity.class);
        intent.putExtra("device_id", deviceId);
        // Launched for a result with request code 1066. The id goes in the "device_id" extra that
        // the base onCreate reads.
        activity.startActivityForResult(intent, 1066);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which creates the title view that setTitle writes into.
        setTitle(R.string.setting_ipc_function_voice_channel_ai_lab);
    }

    @Override
    public void onGestureCallLoaded(int status) {
        gestureCallItem.setState(SwitchableSettingItem.State.LOADED);
        // Only status 1 checks the switch; any other value, for example 0, shows it unchecked.
        gestureCallItem.setChecked(status == 1);
        notifyItemsChanged(gestureCallItem.getPosition());
    }

    @Override
    public void onDeviceOnline() {
        super.onDeviceOnline();
        if (ProductFeature.get().hasFeatureGestureCall()) {
            // The switch is put into LOADING before the query. The answer arrives later through
            // onGestureCallLoaded or onGestureCallFailed, and those callbacks do the rebind.
            gestureCallItem.setState(SwitchableSettingItem.State.LOADING);
            gesturePresenter.queryGestureCall(deviceId);
        }

        if (null != gestureCallOkItem) {
            // Re-reads the status from SimpleModeSetting on each online check, so the row shows
            // the latest value whenever the screen resumes with the device online.
            gestureCallOkItem.setStatus(SimpleModeSetting.INSTANCE.getStatus());
            notifyItemsChanged(gestureCallOkItem.getPosition());
        }
    }

    @Override
    public void onDeviceStateChanged(boolean isOnline) {
        super.onDeviceStateChanged(isOnline);
        // Runs on every resume. Each row that exists is enabled only while the device is online
        // and is rebound at its stored position.
        if (null != vgregionItem) {
            vgregionItem.setEnabled(isOnline);
            notifyItemsChanged(vgregionItem.getPosition());
        }
        if (null != gestureCallItem) {
            gestureCallItem.setEnabled(isOnline);
            notifyItemsChanged(gestureCallItem.getPosition());
        }
    }

    @Override
    public void onGestureCallFailed(String msg) {
        // a failed "get=" request marks the item as failed; otherwise the previous switch state is restored
        if (!msg.contains("get=")) {
            gestureCallItem.setState(SwitchableSettingItem.State.LOADED);
            gestureCallItem.setChecked(gestureCallItem.isChecked());
            // Messages containing "3001" get the network-timeout toast; every other set failure
            // gets the generic failure toast.
            if (msg.contains("3001")) {
                ToastUtil.show(this, R.string.net_time_out_failed);
            } else {
                ToastUtil.show(this, R.string.set_status_failed);
            }
        } else {
            gestureCallItem.setState(SwitchableSettingItem.State.FAILED);
        }
        notifyItemsChanged(gestureCallItem.getPosition());
    }


    @Override
    public void initSettingItems() {
        settingItems = new ArrayList<>();
        // Each row is added only if its feature flag is set, so the list holds between zero and
        // four items.
        if (ProductFeature.get().hasVgregionDetect()) {
            vgregionItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.warn_message_vgregion_detect,
                    null, null, R.drawable.bg_item_rectangle_top, false);
            settingItems.add(vgregionItem);
        }
        if (ProductFeature.get().hasFaceDetection()) {
            // The face detection row is hidden only for FenraVio flavor builds whose known device is
            // an oversea product.
            if (!DataApplication.isFlavorFenraVio() || device == null || !device.isOverseaProduct()) {
                settingItems.add(new SettingItem(SettingItem.Type.NORMAL, -1, R.string.ipc_setting_facedect,
                        null, null, R.drawable.bg_item_rectangle_default, true));
            }
        }

        if (ProductFeature.get().hasFeatureGestureCall()) {
            gestureCallItem = new SettingItem(SettingItem.Type.SWITCHABLE, -1, R.string.gesture_call,
                    null, R.drawable.bg_item_rectangle_bottom, false, true)
                    .setShowGuideHelp(true);
            settingItems.add(gestureCallItem);
        }

        if (ProductFeature.get().hasFeatureGestureCallForOK()){
            gestureCallOkItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.gesture_call,
                    null,null, R.drawable.bg_item_rectangle_bottom, true);
            gestureCallOkItem.setStatus(SimpleModeSetting.INSTANCE.getStatus());
            settingItems.add(gestureCallOkItem);

        }
        // Backgrounds are fixed up once all rows are known. A lone row gets the single-row shape
        // and no top line. With two or more, the first row gets the top shape without a top line
        // and the last row gets the bottom shape. For example, with only vgregion and face
        // detection, vgregion keeps the top shape and face detection changes from default to
        // bottom. Middle rows keep their constructor background, and an empty list is left as is.
        if (settingItems.size() == 1) {
            settingItems.get(0).setBackgroundId(R.drawable.bg_item_rectangle_single);
            settingItems.get(0).setShowTopLine(false);
        } else if (settingItems.size() > 1) {
            settingItems.get(0).setBackgroundId(R.drawable.bg_item_rectangle_top);
            settingItems.get(0).setShowTopLine(false);
            settingItems.get(settingItems.size() - 1).setBackgroundId(R.drawable.bg_item_rectangle_bottom);
        }
    }

    @Override
    public SettingAdapter.SettingItemListener createItemListener() {
        // Rows are matched by text resource id rather than by instance. Since both gesture rows
        // share R.string.gesture_call, the switch and reload callbacks act on the switchable row
        // and onItemClick handles the normal one.
        return new SettingAdapter.SettingItemListener() {
            @Override
            public void onProgressChanged(ProgressSettingItem progressSettingItem, int progress) {

            }

            @Override
            public void onSwitchCheckedChange(SwitchableSettingItem item, boolean isChecked) {
                int textId = item.getTextId();
                Log.i(tag, " onSwitchCheckedChange  item = " + getResources().getString(textId));
                // Sends the new value straight to the device without changing the row here;
                // onGestureCallFailed handles a failed set.
                if (textId == R.string.gesture_call) {
                    onGestureSwitchChanged(SettingAILabActivity.this,
                                           item,
                                           isChecked);
                }
            }

            @Override
            public void onProgressChangeFinished(ProgressSettingItem progressSettingItem, int progress) {

            }

            @Override
            public void onSwitchableItemReloadClick(SwitchableSettingItem item) {
                Log.i(tag, " onSwitchableItemReloadClick  item = " + getResources().getString(item.getTextId()));
                if (item.getTextId() == R.string.gesture_call) {
                    reloadGestureState(item);
                }
            }

            @Override
            public void onProgressItemReloadClick(ProgressSettingItem progressSettingItem) {

            }

            @Override
            public void onNormalItemReloadClick(NormalSettingItem item) {
                Log.i(tag, " onNormalItemReloadClick  item = " + getResources().getString(item.getTextId()));
            }

            @Override
            public void onSwitchGuideHelpClick(SwitchableSettingItem item) {
                Log.i(tag, " onSwitchGuideHelpClick  item = " + getResources().getString(item.getTextId()));
                if (item.getTextId() == R.string.gesture_call) {
                    onGestureGuideHelp(SettingAILabActivity.this);
                }
            }

            @Override
            public void onItemClick(int position, SettingItem item, NormalSettingItem normalSettingItem) {
                Log.i(tag, " onItemClick  item = " + getResources().getString(item.getTextId()));
                if (item.getTextId() == R.string.warn_message_vgregion_detect) {
                    Intent intent = new Intent(SettingAILabActivity.this, VgregionDetectManagerActivity.class);
                    intent.putExtra("device_id", deviceId);
                    startActivity(intent);
                } else if (item.getTextId() == R.string.gesture_call) {
                    // Clears the stored gesture-call show flag before opening the gesture-call
                    // setup screen.
                    SpUtil.put("SP_GARVIZA_GESTURE_CALL_SHOW", Boolean.FALSE);

                    SetGestureCallActivity.Companion.startActivity(SettingAILabActivity.this, deviceId);
                } else if (item.getTextId() == R.string.ipc_setting_facedect) {
                    SettingFaceActivity.startActivity(SettingAILabActivity.this, deviceId);
                }
            }

            @Override
            public void onNormalGuideHelpClick(NormalSettingItem item) {
                Log.i(tag, " onNormalGuideHelpClick  item = " + getResources().getString(item.getTextId()));
            }
        };
    }

    @Override
    public void initPresenter() {
        // Runs before initSettingItems in the base onCreate, so the presenter exists before any
        // row can trigger a query.
        if (ProductFeature.get().hasFeatureGestureCall()) {
            gesturePresenter = new GestureCallPresenter(this);
        }
    }

    public final void reloadGestureState(SwitchableSettingItem item) {
        // Skipped when the device was not found in the cache. Otherwise the row is marked LOADING,
        // and the result comes back through the IView callbacks.
        if (null != device) {
            item.setState(SwitchableSettingItem.State.LOADING);
            gesturePresenter.queryGestureCall(deviceId);
        }
    }

    /**
     * Static wrapper that only delegates to the instance method of the given activity.
     */
    public static void onGestureReload(SettingAILabActivity activity, SwitchableSettingItem item) {
        activity.reloadGestureState(item);
    }

    public final void setGestureEnabled(SwitchableSettingItem item, boolean isChecked) {
        Log.e(tag, " gesturePresenter :  isChecked= " + isChecked);
        // The switch state is sent as 1 for checked and 0 for unchecked, matching the status value
        // read back in onGestureCallLoaded.
        gesturePresenter.setGestureCall(deviceId, isChecked ? 1 : 0);
    }

    public static void onGestureSwitchChanged(SettingAILabActivity activity, SwitchableSettingItem item, boolean isChecked) {
        activity.setGestureEnabled(item, isChecked);
    }

    public final void showGestureGuide() {
        // Not cancelable, so the dialog closes only through its button.
        final GestureGuideDialog dialog = new GestureGuideDialog
                (this).withCancelable(false).withButtonText(R.string.know);
        dialog.setOnButtonClickListener((clickedDialog, v, button) -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    public static void onGestureGuideHelp(SettingAILabActivity activity) {
        activity.showGestureGuide();
    }

}
