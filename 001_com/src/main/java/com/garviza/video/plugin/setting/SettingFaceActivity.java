/*
 * Builds the face detection settings screen: one switch that turns face detection on the device on
 * or off, and one row that opens the face enrollment screen. Every read and write of the detection
 * state goes through a FacePresenter2. Its FaceDetectView callbacks update the switch row's state,
 * checked flag and description, and then redraw that row. The switch shows LOADING while a request
 * is in flight and ends as LOADED or FAILED. Reading starts when the device comes online.
 */
package com.garviza.video.plugin.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.activity.setting.ai.face.FaceDecorateActivity;
import com.garviza.video.plugin.c314.setting.pro.adapter.SettingAdapter;
import com.garviza.common.bean.SettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;

import java.util.ArrayList;
import java.util.List;

import faceview.FaceDetectView;

import facepresenter.FacePresenter;
import facepresenter.FacePresenter2;

import com.lanlevio.adapter.lemon.ToastUtil;

public class SettingFaceActivity extends BaseSettingItemsActivity implements FaceDetectView {

    /**
     * Created in initPresenter as a FacePresenter2 bound to this view. Results come back through
     * the FaceDetectView callbacks below.
     */
    private FacePresenter presenter;
    /**
     * The single switch row for face detection. It is kept as a field so that each presenter
     * callback can change it and then refresh its position in the list.
     */
    private SettingItem faceDetectItem;

    /**
     * Passes the device id under the "device_id" extra and starts with request code 1066, the same
     * code that the other setting screens here use.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingFaceActivity.class);
        intent.putExtra("device_id", deviceId);
        activity.startActivityForResult(intent, 1066);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ipc_setting_facedect);
    }

    @Override
    public void initSettingItems() {
        // Two rows in order: the detection switch with the top background, then the enrollment
        // entry with the bottom background, so together they draw as one grouped block.
        settingItems = new ArrayList<>();
        faceDetectItem = new SettingItem(SettingItem.Type.SWITCHABLE, -1, R.string.ipc_setting_facedect, getString(R.string.house_guard_face_detect_tip), null, R.drawable.bg_item_rectangle_top, false);
        settingItems.add(faceDetectItem);
        SettingItem faceEntering = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.face_entering, null, null, R.drawable.bg_item_rectangle_bottom, true);
        settingItems.add(faceEntering);
    }

    @Override
    public SettingAdapter.SettingItemListener createItemListener() {
        return new SettingAdapter.SettingItemListener() {
            @Override
            public void onSwitchCheckedChange(SwitchableSettingItem item, boolean checked) {
                int id = item.getTextId();
                Log.i(tag, " onSwitchCheckedChange " + " item = " + getResources().getString(id));

                // Rows are told apart by their title string id. The switch shows LOADING and sends
                // 1 for on or 0 for off, and it only settles when onFaceDetectSwitched or
                // onFaceDetectError replies.
                if (id == R.string.ipc_setting_facedect) {
                    faceDetectItem.setSwitchState(SwitchableSettingItem.State.LOADING);
                    presenter.setFaceDetect(deviceId, checked ? 1 : 0);
                }
            }

            @Override
            public void onSwitchableItemReloadClick(SwitchableSettingItem item) {
                int id = item.getTextId();
                Log.i(tag, " onSwitchableItemReloadClick " + " item = " + getResources().getString(id));

                if (id == R.string.ipc_setting_facedect) {
                    // Reload reuses the activity's onResume path rather than asking the presenter
                    // directly.
                    onResume();
                }
            }

            @Override
            public void onNormalItemReloadClick(NormalSettingItem item) {
                int id = item.getTextId();
                Log.i(tag, " onNormalItemReloadClick " + " item = " + getResources().getString(id));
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
                // Only the enrollment row opens another screen, and it passes the same device id.
                if (id == R.string.face_entering) {
                    FaceDecorateActivity.startActivity(SettingFaceActivity.this, deviceId);
                }
            }
        };
    }

    @Override
    public void initPresenter() {
        presenter = new FacePresenter2(this);
    }

    @Override
    public void onFaceDetectStatus(String status) {
        // Matching is case-insensitive. "open" checks the switch and shows the open tip, and
        // "close" unchecks it and restores the default tip. Any other string marks the row FAILED
        // and shows the timeout toast when it contains "3001", or the generic failure toast
        // otherwise.
        if ("open".equalsIgnoreCase(status)) {
            faceDetectItem.setSwitchState(SwitchableSettingItem.State.LOADED);
            faceDetectItem.setChecked(true);
            faceDetectItem.setDescription(getString(R.string.house_guard_face_detect_tip_open));
        } else if ("close".equalsIgnoreCase(status)) {
            faceDetectItem.setSwitchState(SwitchableSettingItem.State.LOADED);
            faceDetectItem.setChecked(false);
            faceDetectItem.setDescription(getString(R.string.house_guard_face_detect_tip));
        } else {
            faceDetectItem.setSwitchState(SwitchableSettingItem.State.FAILED);
            if (status.contains("3001")) {
                ToastUtil.showToast(this, getResources().getString(R.string.net_time_out_failed));
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.set_status_failed));
            }
        }
        // Every branch ends with this single refresh so the adapter redraws the new state.
        notifyItemsChanged(faceDetectItem.getPosition());
    }

    @Override
    public void onFaceDetectError(String error) {
        // An error leaves the checked flag as it was and only switches the row to FAILED, which
        // offers the reload action to retry.
        faceDetectItem.setSwitchState(SwitchableSettingItem.State.FAILED);
        notifyItemsChanged(faceDetectItem.getPosition());
    }

    @Override
    public void onFaceDetectSwitched(int mode) {
        // mode 1 means face detection is on
        boolean on = (mode == 1);
        // Example: mode 1 gives a checked row with the open tip, while mode 0 or any other value
        // unchecks it and shows the default tip.
        faceDetectItem.setSwitchState(SwitchableSettingItem.State.LOADED);
        faceDetectItem.setChecked(on);
        if (on) {
            faceDetectItem.setDescription(getString(R.string.house_guard_face_detect_tip_open));
        } else {
            faceDetectItem.setDescription(getString(R.string.house_guard_face_detect_tip));
        }
        notifyItemsChanged(faceDetectItem.getPosition());
    }

    /**
     * The remaining FaceDetectView callbacks have no use on this screen and are left empty.
     */
    @Override
    public void onFaceCountChanged(int faceCount) {

    }

    @Override
    public void onFaceIdsLoaded(List<String> faceIds) {

    }

    @Override
    public void onFaceInfosLoaded(List<UserFaceInfo> faceInfos) {

    }

    @Override
    public void onFaceAddResult(String result) {

    }

    @Override
    public void onFaceDeleteResult(String result) {

    }

    @Override
    public void onDeviceOnline() {
        // Coming online starts a status read, and the switch stays LOADING until
        // onFaceDetectStatus or onFaceDetectError replies.
        faceDetectItem.setSwitchState(SwitchableSettingItem.State.LOADING);
        presenter.getFaceDetect(deviceId);
    }

    @Override
    public void onDeviceStateChanged(boolean online) {
        // After the base handling, the switch is disabled while the device is offline and is
        // redrawn at its position.
        super.onDeviceStateChanged(online);
        faceDetectItem.setEnabled(online);
        notifyItemsChanged(faceDetectItem.getPosition());
    }
}
