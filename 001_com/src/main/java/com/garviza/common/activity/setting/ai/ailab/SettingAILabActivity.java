/*
 * Builds the AI lab settings list for one device from product feature flags and routes taps on it
 * to other screens or to gesture call control. buildSettingItems decides which rows exist and
 * fixes the rounded backgrounds of the first and last rows. createAdapterHelper maps clicks and
 * switch changes by each row's text resource id, and setupData creates the gesture presenter when
 * the gesture call feature is present. The gesture switch row moves between loading, loaded and
 * failed states. onDeviceOnline and loadGestureState request its state, setGestureCall sends a new
 * value, and onSwitchResult or onLoadFailed apply the answer.
 */
package com.garviza.common.activity.setting.ai.ailab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.activity.setting.BaseSettingItemsActivity;
import com.garviza.common.activity.setting.ai.face.SettingFaceActivity;
import com.garviza.common.adapter.SettingAdapter;
import com.garviza.common.bean.SettingItem;
import com.garviza.common.dialog.GestureGuideDialog;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.GestureCallContract;
import com.lanlevio.adapter.lemon.GestureCallPresenter;
import com.lanlevio.adapter.lemon.ProductHintFlags;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.utils.device.ProductFeature;

import java.util.ArrayList;

public class SettingAILabActivity extends BaseSettingItemsActivity implements GestureCallContract.View2{
    /**
     * These rows are kept as fields so that online status and presenter results can update them
     * later. Each stays null when its feature flag is off.
     */
    public SettingItem vgregionDetectItem;
    public SettingItem gestureCallItem;
    public SettingItem gestureCallOkItem;
    public GestureCallContract.Presenter gesturePresenter;

    /**
     * Opened for a result with request code 1066, with the id passed under "device_id".
     */
    public static void startActivity(Activity source, String deviceId) {
        Intent starter = new Intent(source, SettingAILabActivity.class);
        starter.putExtra("device_id", deviceId);
        source.startActivityForResult(starter, 1066);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_ipc_function_voice_channel_ai_lab);
    }

    @Override
    public void buildSettingItems() {
        settingItems = new ArrayList<>();

        if (ProductFeature.get().hasVgregionDetect()){
            vgregionDetectItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.warn_message_vgregion_detect, null, null,
                    R.drawable.bg_item_rectangle_top, false);
            settingItems.add(vgregionDetectItem);
        }
        // Face detection is hidden only for overseas devices in the FenraVio flavor. A null device
        // does not hide it.
        if(ProductFeature.get().hasFaceDetection() && !(DataApplication.isFlavorFenraVio() && (this.device != null && this.device.isOverseaProduct()))) {
            SettingItem item = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.ipc_setting_facedect,
                    null, null, R.drawable.bg_item_rectangle_default, true);
            settingItems.add(item);
        }
        // gestureCallItem and gestureCallOkItem share the gesture_call text id, so the handlers
        // tell them apart only by row type. The switchable row reaches onSwitchChanged, and the
        // normal row opens SetGestureCallActivity.
        if (ProductFeature.get().hasFeatureGestureCall()) {
            // 手势呼叫引导帮助
            gestureCallItem = new SettingItem(
                    SettingItem.Type.SWITCHABLE, -1, R.string.gesture_call,
                    null, R.drawable.bg_item_rectangle_bottom, false, true
            ).setHaveGuideHelp(true);
            settingItems.add(gestureCallItem);
        }
        if (ProductFeature.get().hasFeatureGestureCallForOK()) {
            gestureCallOkItem = new SettingItem(SettingItem.Type.NORMAL, -1,
                    R.string.gesture_call, null, null, R.drawable.bg_item_rectangle_bottom, true);
            //是否需要新的小圆点
            gestureCallOkItem.setNeedNewRedPoint(ProductHintFlags.INSTANCE.isGestureCallShown());
            settingItems.add(gestureCallOkItem);
        }
        // Rows are shaped as a group after all flags are checked. A single row gets the single
        // background and its line turned off. With more rows, the first gets the top shape with no
        // line and the last gets the bottom shape, while middle rows keep the background they were
        // built with. For example, vgregion, face and gesture rows end as top, default and bottom.
        // An empty list is left unchanged.
        if (settingItems.size() == 1){
            settingItems.get(0).setBackground(R.drawable.bg_item_rectangle_single);
            settingItems.get(0).setLine(false);
        }else if (settingItems.size() > 1){
            settingItems.get(0).setBackground(R.drawable.bg_item_rectangle_top);
            settingItems.get(0).setLine(false);
            settingItems.get(settingItems.size() -1).setBackground(R.drawable.bg_item_rectangle_bottom);
        }
    }


    @Override
    public SettingAdapter.SettingItemListener createAdapterHelper() {
        return new SettingAdapter.SettingItemListener() {

            @Override
            public void onProgressChangeStart(ProgressSettingItem progressSettingItem) {
            }

            @Override
            public void onProgressChanged(ProgressSettingItem progressSettingItem, int value) {
            }

            @Override
            public void onProgressChangeEnd(ProgressSettingItem progressSettingItem, int value) {
            }

            @Override
            public void onNormalItemClick(int position, SettingItem settingItem, NormalSettingItem normalSettingItem) {
                Log.i(tag, " onItemClick  item = " + getResources().getString(settingItem.getItemText()));
                if (settingItem.getItemText() == R.string.warn_message_vgregion_detect){
                    Intent intent = new Intent(SettingAILabActivity.this,VgregionDetectManagerActivity.class);
                    intent.putExtra("device_id",deviceId);
                    startActivity(intent);
                } else if (settingItem.getItemText() == R.string.gesture_call) {
                    // 用于标识能否显示手势呼叫红点
                    AppPrefsUtil.putFenravioValue("SP_GARVIZA_GESTURE_CALL_SHOW", Boolean.FALSE);
                    SetGestureCallActivity.Companion.startActivity(SettingAILabActivity.this, deviceId);
                } else if (settingItem.getItemText() == R.string.ipc_setting_facedect) {
                    // 人脸检测
                    SettingFaceActivity.startActivity(SettingAILabActivity.this, deviceId);

                }
            }

            @Override
            public void onNormalGuideHelpClick(NormalSettingItem normalSettingItem) {
                Log.i(tag, " onNormalGuideHelpClick  item = " + getResources().getString(normalSettingItem.getTextId()));
            }

            @Override
            public void onReloadClick(NormalSettingItem normalSettingItem) {
                Log.i(tag, " onNormalItemReloadClick  item = " + getResources().getString(normalSettingItem.getTextId()));
            }

            @Override
            public void onSwitchChanged(SwitchableSettingItem switchableSettingItem, boolean isChecked) {
                int textId = switchableSettingItem.getTextId();
                Log.i(tag, " onSwitchCheckedChange  item = " + getResources().getString(textId));
                if (textId == R.string.gesture_call) {
                    setGestureCall(switchableSettingItem, isChecked);
                }
            }

            @Override
            public void onSwitchableGuideHelpClick(SwitchableSettingItem switchableSettingItem) {
                Log.i(tag, " onSwitchGuideHelpClick  item = " + getResources().getString(switchableSettingItem.getTextId()));
                if (switchableSettingItem.getTextId() == R.string.gesture_call) {
                    showGestureGuide();
                }
            }

            // A tap on the switchable gesture row requests its state again through
            // loadGestureState.
            @Override
            public void onSwitchableItemClick(SwitchableSettingItem switchableSettingItem) {
                Log.i(tag, " onSwitchableItemReloadClick  item = " + getResources().getString(switchableSettingItem.getTextId()));
                if (switchableSettingItem.getTextId() == R.string.gesture_call) {
                    loadGestureState(switchableSettingItem);
                }
            }
        };
    }

    @Override
    public void setupData() {
        // Created under the same feature check that creates gestureCallItem. The gesture handlers
        // depend on that check, since gesturePresenter stays null otherwise.
        if (ProductFeature.get().hasFeatureGestureCall()) {
            gesturePresenter = new GestureCallPresenter(this);
        }
    }

    @Override
    public void onDeviceOnline() {
        // The switch is set to loading before the request, so the row shows that state until
        // onSwitchResult or onLoadFailed replaces it. The red dot on the gesture OK row is
        // refreshed from ProductHintFlags, and only that row's position is redrawn.
        if (ProductFeature.get().hasFeatureGestureCall()) {
            gestureCallItem.setSwitchState(SwitchableSettingItem.State.LOADING);
            gesturePresenter.getGestureCallState(deviceId);
        }
        if (gestureCallOkItem != null) {
            //是否需要新的小圆点
            gestureCallOkItem.setNeedNewRedPoint(ProductHintFlags.INSTANCE.isGestureCallShown());
            notifyItemsChanged(gestureCallOkItem.getPosition());
        }
    }

    @Override
    public void onOnlineStatusChanged(boolean isOnline) {
        // Online status enables or disables only the vgregion row and the gesture switch row. The
        // face detection row and the gesture OK row are left as they are.
        if (vgregionDetectItem !=null) {
            vgregionDetectItem.setActionable(isOnline);
            notifyItemsChanged(vgregionDetectItem.getPosition());
        }
        if (gestureCallItem != null) {
            gestureCallItem.setActionable(isOnline);
            notifyItemsChanged(gestureCallItem.getPosition());
        }
    }

    @Override
    public void onSwitchResult(int onOff) {
        gestureCallItem.setSwitchState(SwitchableSettingItem.State.LOADED);
        gestureCallItem.setChecked(onOff == 1);
        notifyItemsChanged(gestureCallItem.getPosition());
    }

    @Override
    public void onLoadFailed(String methodTag) {
        // A tag containing "get=" marks a failed read and shows the failed state. Any other tag is
        // treated as a failed write: the switch goes back to loaded, and its stored checked value
        // is applied again to reset the toggle. Tags containing "3001" get the network timeout
        // toast, and all others get the generic failure toast.
        if (methodTag.contains("get=")) {
            gestureCallItem.setSwitchState(SwitchableSettingItem.State.FAILED);
        } else {
            gestureCallItem.setSwitchState(SwitchableSettingItem.State.LOADED);
            // 复位
            gestureCallItem.setChecked(gestureCallItem.getChecked());
            if (methodTag.contains("3001")) {
                ToastUtil.showShortRes(this, R.string.net_time_out_failed);
            } else {
                ToastUtil.showShortRes(this, R.string.set_status_failed);
            }
        }
        notifyItemsChanged(gestureCallItem.getPosition());
    }

    /**
     * 加载手势识别状态
     */
    public final void loadGestureState(SwitchableSettingItem item) {
        // Does nothing while device is null, so the row keeps its current state.
        if (device != null) {
            item.setState(SwitchableSettingItem.State.LOADING);
            gesturePresenter.getGestureCallState(deviceId);
        }
    }

    /**
     * 设置手势识别
     */
    public final void setGestureCall(SwitchableSettingItem item, boolean isChecked) {
        // The switch value is sent as 1 for on and 0 for off. The row is updated later by
        // onSwitchResult or onLoadFailed.
        Log.e(tag, " gesturePresenter :  isChecked= " + isChecked);
        gesturePresenter.setGestureCallState(deviceId, isChecked ? 1 : 0);
    }

    /**
     * 弹出手势识别
     */
    public final void showGestureGuide() {
        // The guide dialog has no cancel button, and its OK button, labelled with R.string.know,
        // only dismisses it.
        GestureGuideDialog dialog = new GestureGuideDialog(this).hasButtonCancel(false).setOkText(R.string.know);
        dialog.onDialogClick((dialog1, v, which) -> {
            dialog.dismiss();
        });
        dialog.show();
    }
}
