/*
 * Shows a two-row settings screen for one device's face detection: a switch that turns detection
 * on or off, and a row that opens face entry. Row callbacks from the settings adapter are routed
 * by the row's string resource ID, and switch changes go to the presenter created in setupData,
 * which reports back through the FaceUserListView methods. Those callbacks move the shared
 * faceDetectItem through LOADING, LOADED and FAILED, set its checked state and sub-text, and then
 * ask the adapter to redraw that row.
 */
package com.garviza.common.activity.setting.ai.face;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import com.garviza.common.R;
import com.garviza.common.activity.setting.BaseSettingItemsActivity;
import com.garviza.common.adapter.SettingAdapter;
import com.garviza.common.bean.SettingItem;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.bean.IFaceUserFetcher;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.EmptyHelper;
import com.lanlevio.adapter.lemon.FaceUserListView;
import com.lanlevio.adapter.lemon.FaceUserView;
import com.lanlevio.adapter.lemon.HqFrsPresenterImpl;
import com.lanlevio.adapter.lemon.StrangerFaceHelper;
import com.lanlevio.adapter.lemon.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingFaceActivity extends BaseSettingItemsActivity implements FaceUserListView {
    public SettingItem faceDetectItem;
    public FaceUserView presenter;

    /**
     * Launches for a result with request code 1066, so the caller must be an Activity; the device
     * ID travels in the "device_id" extra.
     */
    public static void startActivity(Activity context, String deviceId){
        Intent intent = new Intent(context, SettingFaceActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivityForResult(intent, 1066);
    }

    @Override
    public SettingAdapter.SettingItemListener createAdapterHelper() {
        // Each callback tells rows apart by comparing the row's text resource ID, so a new row
        // needs its own branch here; callbacks with no matching branch only log or do nothing.
        return new SettingAdapter.SettingItemListener() {
            @Override
            public void onSwitchChanged(SwitchableSettingItem item, boolean checked) {
                int itemText = item.getTextId();
                Log.i(tag," onSwitchCheckedChange  item = " + getResources().getString(item.getTextId()));
                // Only the face-detection switch sends a request; the switch has already moved
                // before any result arrives, and showMessage or showErrorMessage later settles it.
                if (itemText == R.string.ipc_setting_facedect) {
                    setFaceDetectEnabled(checked);
                }
            }

            @Override
            public void onProgressChanged(ProgressSettingItem item, int value) {

            }

            @Override
            public void onProgressChangeStart(ProgressSettingItem item) {

            }

            @Override
            public void onProgressChangeEnd(ProgressSettingItem item, int value) {

            }

            @Override
            public void onNormalItemClick(int section, SettingItem item, NormalSettingItem itemView) {
                Log.i(tag," onItemClick  item = " + getResources().getString(item.getItemText()));
                if (item.getItemText() == R.string.face_entering) {
                    openFaceEntering();
                }
            }

            @Override
            public void onReloadClick(NormalSettingItem item) {
                Log.i(tag," onNormalItemReloadClick  item = " + getResources().getString(item.getTextId()));
            }

            @Override
            public void onSwitchableItemClick(SwitchableSettingItem item) {
                Log.i(tag," onSwitchableItemReloadClick  item = " + getResources().getString(item.getTextId()));
                // A click on the face-detection switch row calls this activity's own onResume
                // directly, rerunning its resume logic without a real lifecycle change.
                if (item.getTextId() == R.string.ipc_setting_facedect) {
                    SettingFaceActivity.this.onResume();
                }
            }

            @Override
            public void onSwitchableGuideHelpClick(SwitchableSettingItem item) {
                Log.i(tag," onSwitchGuideHelpClick  item = " + getResources().getString(item.getTextId()));
            }

            @Override
            public void onNormalGuideHelpClick(NormalSettingItem item) {
                Log.i(tag," onNormalGuideHelpClick  item = " + getResources().getString(item.getTextId()));
            }
        };
    }

    @Override
    public void buildSettingItems() {
        // The list is rebuilt from scratch; the switch row starts unchecked with the closed tip,
        // and its reference is kept in faceDetectItem because every presenter callback updates
        // that row in place.
        settingItems = new ArrayList<>();
        faceDetectItem = new SettingItem(SettingItem.Type.SWITCHABLE, -1, R.string.ipc_setting_facedect, getString(R.string.house_guard_face_detect_tip), null, R.drawable.bg_item_rectangle_top, false);
        settingItems.add(faceDetectItem);
        settingItems.add(new SettingItem(SettingItem.Type.NORMAL, -1, R.string.face_entering, null, null, R.drawable.bg_item_rectangle_bottom, true));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ipc_setting_facedect);
    }

    public void openFaceEntering() {
        FaceDecorateActivity.startActivity(this, deviceId);

    }

    @Override
    public void setupData() {
        // Passing this activity as the view means presenter results arrive through the show and
        // onDevice methods below; any callback that uses presenter needs setupData to have run
        // first.
        presenter = new HqFrsPresenterImpl(this);
    }

    /**
     * The count and user-list callbacks are left empty, because this screen shows no list of face
     * users.
     */
    @Override
    public void showCount(int count) {

    }

    @Override
    public void showFaceUsers(List<IFaceUserFetcher> faceUserList) {

    }

    @Override
    public void showAliasResult(String xid, String alias) {

    }

    @Override
    public void showInfoMessage(String xid) {

    }

    @Override
    public void showUserNames(List<String> xids) {

    }

    @Override
    public void onDeviceOnline() {
        // Marks the switch as loading and calls the presenter with the device ID; the row is not
        // redrawn here.
        faceDetectItem.setSwitchState(SwitchableSettingItem.State.LOADING);
        presenter.onFaceRemoved(deviceId);
    }

    @Override
    public void onOnlineStatusChanged(boolean online) {
        super.onOnlineStatusChanged(online);
        // The switch can only be toggled while the device is online, and its row is redrawn so the
        // change shows at once.
        faceDetectItem.setActionable(online);
        notifyItemsChanged(faceDetectItem.getPosition());
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        // Any reported error leaves the switch in FAILED without changing its checked state.
        faceDetectItem.setSwitchState(SwitchableSettingItem.State.FAILED);
        notifyItemsChanged(faceDetectItem.getPosition());
    }

    @Override
    public void showFaceUsers2(List users) {
        com.lanlevio.adapter.lemon.EmptyHelper.apply(this, users);
    }

    @Override
    public void showStrangerFaces(Pair pair) {
        StrangerFaceHelper.apply(this, pair);
    }

    @Override
    public void showMessage(String message){
        // Matching ignores case, so "Open" or "OPEN" also count as on; any other text counts as a
        // failure, which shows FAILED and a toast and leaves the checked state as it was.
        if("open".equalsIgnoreCase(message)) {
            faceDetectItem.setSwitchState(SwitchableSettingItem.State.LOADED);
            faceDetectItem.setChecked(true);
            faceDetectItem.setSubText(getString(R.string.house_guard_face_detect_tip_open));
        } else if("close".equalsIgnoreCase(message)){
            faceDetectItem.setSwitchState(SwitchableSettingItem.State.LOADED);
            faceDetectItem.setChecked(false);
            faceDetectItem.setSubText(getString(R.string.house_guard_face_detect_tip));
        }else{
            faceDetectItem.setSwitchState(SwitchableSettingItem.State.FAILED);
            // A failure message containing "3001" gets the net_time_out_failed toast; all other
            // failures get set_status_failed.
            if(message.contains("3001")){
                ToastUtil.showShortWithContext(this, getResources().getString(R.string.net_time_out_failed));
            }else{
                ToastUtil.showShortWithContext(this,getResources().getString(R.string.set_status_failed));
            }
        }
        notifyItemsChanged(faceDetectItem.getPosition());
    }


    @Override
    public void showErrorCode(int status){
        // Only status 1 means on; 0 or any other value, such as 2 or -1, is shown as off.
        boolean open = status == 1;
        faceDetectItem.setSwitchState(SwitchableSettingItem.State.LOADED);
        faceDetectItem.setChecked(open);
        // The sub-text follows the status: the open tip when on, the closed tip when off.
        if (open){
            faceDetectItem.setSubText(getString(R.string.house_guard_face_detect_tip_open));
        } else {
            faceDetectItem.setSubText(getString(R.string.house_guard_face_detect_tip));
        }
        notifyItemsChanged(faceDetectItem.getPosition());
    }

    public void setFaceDetectEnabled(boolean enabled) {
        // The request sends 1 for on and 0 for off; the switch stays in LOADING until showMessage
        // or showErrorMessage reports back.
        faceDetectItem.setSwitchState(SwitchableSettingItem.State.LOADING);
        presenter.onFaceStatusChanged(deviceId, enabled ? 1:0);
    }

}
