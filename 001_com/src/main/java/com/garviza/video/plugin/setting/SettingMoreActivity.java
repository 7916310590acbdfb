/*
 * Builds the "more" settings list: an auto play switch, optional rows that depend on the build
 * flavor and product features, an overlay permission row, an optional user guide and an about
 * entry. Switch changes are written straight to preferences. The overlay permission row is kept
 * current by a MoreSettingPresenterImpl, which pushes status text back through the MoreSettingView
 * callbacks. Each resume rereads the permission and both switch values, so changes made elsewhere
 * show up when the user returns.
 */
package com.garviza.video.plugin.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import app.VelravikApplication;

import utils.SpUtil;

import com.garviza.app.DataApplication;
import com.garviza.app.FaceManager;
import com.garviza.app.DeleteFaceCallback;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.activity.setting.more.AboutSettingActivity;
import com.garviza.video.plugin.c314.setting.pro.adapter.SettingAdapter;
import com.garviza.common.bean.SettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.web.UserGuideActivity;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.utils.device.ProductFeature;

import java.util.ArrayList;

import morecontract.MoreSettingContract;

import morepresenter.MoreSettingPresenterImpl;

import helper.AutoPlayPrefs;

public class SettingMoreActivity extends BaseSettingItemsActivity implements MoreSettingContract.MoreSettingView {

    /**
     * betaPlayerItem, voiceCtrlItem and userGuideItem are only created when their checks pass, so
     * they can stay null.
     */
    private SettingItem betaPlayerItem;
    private SettingItem voiceCtrlItem;
    private SettingItem pipPermissionItem;
    private SettingItem userGuideItem;

    private SettingItem aboutItem;

    /**
     * Set in initPresenter, with this activity passed as both arguments. onResume uses it without
     * a null check, so it must exist before the first resume.
     */
    private MoreSettingContract.MoreSettingPresenter presenter;
    private SettingItem autoPlayItem;

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingMoreActivity.class);
        intent.putExtra("device_id", deviceId);
        activity.startActivityForResult(intent, 1066);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_ipc_function_more);
    }

    @Override
    public void onResume() {
        // The overlay permission can change in system settings while this screen is hidden, so the
        // presenter rechecks it on every resume.
        super.onResume();
        presenter.checkPipPermission();
        autoPlayItem.setChecked(AutoPlayPrefs.isAutoPlay(deviceId));
        // The beta player row exists only in the "common" flavor, hence the null check. Its key is
        // the SDK client id plus a fixed suffix and must match the key written in
        // onSwitchCheckedChange.
        if (null != betaPlayerItem) {
            betaPlayerItem.setChecked(SpUtil.getBoolean(Velravik.get().getBuilder().getClientId() + "_com.garviza.pref.player3.enable", false));
        }
    }

    @Override
    public void initSettingItems() {
        settingItems = new ArrayList<>();

        // Auto play is always the first row with the top background and about is always the last
        // with the bottom background. Every row between uses the default background, so the list
        // draws as one block whatever optional rows are added.
        autoPlayItem = new SettingItem(SettingItem.Type.SWITCHABLE, -1, R.string.auto_play, null, R.drawable.bg_item_rectangle_top, false, false);
        settingItems.add(autoPlayItem);

        addOptionalItems();

        // The guide row is added only when the product feature returns a non-empty guide URL.
        if (!TextUtils.isEmpty(ProductFeature.get().getUrlUserGuide())) {
            userGuideItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.the_instructions, null, null, R.drawable.bg_item_rectangle_default, true);
            settingItems.add(userGuideItem);
        }

        aboutItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.about, null, null, R.drawable.bg_item_rectangle_bottom, true);
        settingItems.add(aboutItem);

    }

    /**
     * Adds the middle rows in a fixed order. The beta player row needs the "common" flavor, and
     * the voice control row needs both a flavor check and voice control support. The overlay
     * permission row is always added. Being protected, it can be overridden to change these rows.
     */
    protected void addOptionalItems() {
        if (TextUtils.equals(VelravikApplication.get().getBCFlavor(), "common")) {
            betaPlayerItem = new SettingItem(SettingItem.Type.SWITCHABLE, -1, R.string.use_beta_video_player, null, null, R.drawable.bg_item_rectangle_default, true);
            settingItems.add(betaPlayerItem);
        }

        if (DataApplication.isFlavorHuaWei() && ProductFeature.get().isSupportVoiceControl()) {
            voiceCtrlItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.voice_ctrl, null, null, R.drawable.bg_item_rectangle_default, true);
            settingItems.add(voiceCtrlItem);
        }
        pipPermissionItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.smarthome_pip_permission, null, null, R.drawable.bg_item_rectangle_default, true);
        settingItems.add(pipPermissionItem);
    }

    @Override
    public SettingAdapter.SettingItemListener createItemListener() {
        return new SettingAdapter.SettingItemListener() {
            @Override
            public void onSwitchCheckedChange(SwitchableSettingItem item, boolean checked) {
                int id = item.getTextId();
                Log.i(tag, " onSwitchCheckedChange " + " item = " + getResources().getString(id));
                // Auto play goes through setAutoPlay, which stores it per device. The beta player
                // choice is stored under the client-id key, so it is kept per client rather than
                // per device.
                if (id == R.string.auto_play) {
                    setAutoPlay(item, checked);
                } else if (id == R.string.use_beta_video_player) {
                    SpUtil.putBoolean(Velravik.get().getBuilder().getClientId() + "_com.garviza.pref.player3.enable", checked);
                }
            }

            @Override
            public void onSwitchableItemReloadClick(SwitchableSettingItem item) {
                int id = item.getTextId();
                Log.i(tag, " onSwitchableItemReloadClick " + " item = " + getResources().getString(id));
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

                // Normal rows are dispatched by title id, and a row that was never added can never
                // be clicked.
                if (item.getTextId() == R.string.smarthome_pip_permission) {
                    requestOverlayPermission();
                } else if (item.getTextId() == R.string.voice_ctrl) {
                    enableVoiceControl();
                } else if (item.getTextId() == R.string.the_instructions) {
                    UserGuideActivity.startActivity(SettingMoreActivity.this, deviceId);
                } else if (item.getTextId() == R.string.about) {
                    AboutSettingActivity.startActivity(SettingMoreActivity.this, deviceId, true);
                }
            }
        };
    }

    @Override
    public void updatePipPermissionStatus(String status) {
        if (pipPermissionItem != null) {
            // Shows the presenter's status text as the row's value and redraws only that row.
            pipPermissionItem.setValueText(status);
            notifyItemsChanged(pipPermissionItem.getPosition());
        }
    }

    @Override
    public void initPresenter() {
        presenter = new MoreSettingPresenterImpl(this, this);
    }

    @Override
    public void setPipPermissionEnabled(boolean enabled) {
        if (pipPermissionItem != null) {
            // Marks the row active or inactive, then asks the presenter for fresh status text,
            // which returns through updatePipPermissionStatus.
            pipPermissionItem.setActive(enabled);
        }
        presenter.refreshPipPermissionStatus();
    }

    private void requestOverlayPermission() {
        // The overlay permission screen exists from API 23 (M) on, so on older systems the click
        // does nothing. The intent targets this app's own package. If no activity handles it, the
        // exception is logged instead of crashing the screen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //跳转到权限设置界面
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + VelravikApplication.get().getPackageName()));
            try {
                startActivity(intent);
            } catch (Exception e) {
                Log.e(tag, "onClickPipPermission startActivity e = " + e.getMessage());
            }
        }

    }

    private void enableVoiceControl() {
        // Asks the face manager to turn voice control on. Both result callbacks are empty, so the
        // row shows no outcome.
        FaceManager.getInstance().voiceConrol(new DeleteFaceCallback() {
            @Override
            public void onSuccess(int requestCode, String type, String error) {

            }

            @Override
            public void onFailure(int requestCode, String type, String error) {

            }
        }, true);
    }

    private void setAutoPlay(SwitchableSettingItem item, boolean checked) {
        // Writes the row, the per-device auto play preference and the application-wide auto play
        // flag together so all three stay in step.
        autoPlayItem.setChecked(checked);
        AutoPlayPrefs.setAutoPlay(deviceId, checked);
        VelravikApplication.get().setAutoPlayAgreed(checked);
    }
}
