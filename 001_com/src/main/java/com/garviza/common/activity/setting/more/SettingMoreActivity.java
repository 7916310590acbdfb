/*
 * A settings screen builds a list with an auto-play switch, an optional voice-control row, a
 * picture-in-picture permission row, an optional user-guide row and an about row, and routes each
 * tap or switch change by the item's text resource id. The presenter is created in setupData with
 * this activity as its view; onResume calls showLoading and setEnabled calls hideLoading, while
 * showError and setEnabled update only the permission row. onResume dereferences both presenter
 * and autoPlayItem, so setupData and buildSettingItems must already have run.
 */
package com.garviza.common.activity.setting.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.activity.setting.BaseSettingItemsActivity;
import com.garviza.common.activity.web.UserGuideActivity;
import com.garviza.common.adapter.SettingAdapter;
import com.garviza.common.bean.SettingItem;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.AutoPlaySettings;
import com.lanlevio.adapter.lemon.DeviceEventListener;
import com.lanlevio.adapter.lemon.PipPermissionPresenterImpl;
import com.lanlevio.adapter.lemon.ViewContracts;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.utils.device.ProductFeature;

import java.util.ArrayList;

public class SettingMoreActivity extends BaseSettingItemsActivity implements ViewContracts.SettingsView {
	public ViewContracts.PlaybackView presenter;

	// 用户指南
	public SettingItem userGuideItem;
	// 关于
	public SettingItem aboutItem;
	// 自动播放开关
	public SettingItem autoPlayItem;
	// 语音控制
	public SettingItem voiceCtrlItem;
	// 画中画权限
	public SettingItem pipPermissionItem;

	/**
	 * The device id is put under the key "device_id", and the screen starts for a result with
	 * request code 1066.
	 */
	public static void startActivity(Activity activity, String deviceId) {
		Intent intent = new Intent(activity, SettingMoreActivity.class);
		intent.putExtra("device_id", deviceId);
		activity.startActivityForResult(intent, 1066);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setTitle(R.string.setting_ipc_function_more);
	}

	@Override
	public void setupData() {
		presenter = new PipPermissionPresenterImpl(this, this); // 画中画权限
	}

	@Override
	public void buildSettingItems() {
		// The list is rebuilt from scratch. Its order matters for backgrounds: auto-play is first
		// with the top shape, about is last with the bottom shape, and every row between them uses
		// the default shape. With neither optional row, the list is auto-play, picture-in-picture
		// and about.
		settingItems = new ArrayList<SettingItem>();

		//  自动播放开关
		autoPlayItem = new SettingItem(SettingItem.Type.SWITCHABLE, -1, R.string.auto_play, null,
				R.drawable.bg_item_rectangle_top, false, false);
		settingItems.add(autoPlayItem);

		addFeatureItems();

		// 用户指南
		if (!TextUtils.isEmpty(ProductFeature.get().getUrlUserGuide())) {
			userGuideItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.the_instructions, null, null,
					R.drawable.bg_item_rectangle_default, true);
			settingItems.add(userGuideItem);
		}

		//  关于
		aboutItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.about, null, null,
				R.drawable.bg_item_rectangle_bottom, true);
		settingItems.add(aboutItem);
	}

	public void addFeatureItems() {
		// Voice control is added only when both the flavor check and the feature flag are true;
		// otherwise voiceCtrlItem stays null.
		if (DataApplication.isFlavorHuaWei()) {
			// 语音控制
			if (ProductFeature.get().isSupportVoiceControl()) {
				voiceCtrlItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.voice_ctrl, null, null,
						R.drawable.bg_item_rectangle_default, true);
				settingItems.add(voiceCtrlItem);
			}
		}
		// 画中画权限
		pipPermissionItem = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.smarthome_pip_permission, null,
				null, R.drawable.bg_item_rectangle_default, true);
		settingItems.add(pipPermissionItem);
	}

	// 打开"设置画中画权限"界面
	public final void openPipPermissionSettings() {
		// The overlay-permission screen exists only from API 23, so on older devices a tap does
		// nothing. The package: URI scopes that screen to this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Intent intent = new Intent(
					android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
			intent.setData(Uri.parse("package:" + VelravikApplication.get().getPackageName()));
			// If no activity can handle the intent, the exception is logged instead of crashing
			// the screen.
			try {
				startActivity(intent);
			} catch (Exception e) {
				Log.e(tag, "onClickPipPermission startActivity e = " + e.getMessage());
			}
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
			public void onSwitchableItemClick(SwitchableSettingItem item) {
				Log.i(tag, " onSwitchableItemReloadClick  item = " + getResources().getString(item.getTextId()));
			}

			@Override
			public void onSwitchChanged(SwitchableSettingItem item, boolean checkStatus) {
				int textId = item.getTextId();
				Log.i(tag, " onSwitchCheckedChange  item = " + getResources().getString(textId));
				// These are two separate checks, not else-if, and both match on the text id. This
				// screen's own list never adds a use_beta_live_page item.
				if (textId == R.string.auto_play) {
					onAutoPlayChanged(item, checkStatus);
				}
				if (textId == R.string.use_beta_live_page) {
					// The flag is stored under the client id followed by "_new_live_page".
					AnalyticsTracker.putBoolean(Velravik.get().getBuilder().getClientId() + "_new_live_page", checkStatus);
				}
			}

			@Override
			public void onProgressChangeStart(ProgressSettingItem item) {
			}

			@Override
			public void onProgressChanged(ProgressSettingItem item, int value) {
			}

			@Override
			public void onProgressChangeEnd(ProgressSettingItem item, int value) {
			}

			@Override
			public void onReloadClick(NormalSettingItem item) {
				Log.i(tag, " onNormalItemReloadClick  item = " + getResources().getString(item.getTextId()));
			}

			@Override
			public void onNormalGuideHelpClick(NormalSettingItem item) {
				Log.i(tag, " onNormalGuideHelpClick  item = " + getResources().getString(item.getTextId()));
			}

			@Override
			public void onNormalItemClick(int position, SettingItem item, NormalSettingItem itemView) {
				Log.i(tag, " onItemClick  item = " + getResources().getString(item.getItemText()));
				// Only normal rows reach this point; the auto-play switch is handled in
				// onSwitchChanged.
				if (item.getItemText() == R.string.smarthome_pip_permission) {  // 画中画权限
					openPipPermissionSettings();
				} else if (item.getItemText() == R.string.voice_ctrl) {  // 语音控制
					enableVoiceControl();
				} else if (item.getItemText() == R.string.the_instructions) {  // 用户指南
					UserGuideActivity.startActivity(SettingMoreActivity.this, deviceId);
				} else if (item.getItemText() == R.string.about) {   // 关于
					AboutSettingActivity.startActivity(SettingMoreActivity.this, deviceId, true);
				}
			}
		};
	}

	public final void enableVoiceControl() {
		// Both listener callbacks are empty, so any result of the voice-control call is ignored.
		AppHelper.getSmartHomeManager2().voiceConrol(new DeviceEventListener() {
			@Override
			public void onDeviceAdded(int errorCode, String errorMessage, String errorInfo) {
			}

			@Override
			public void onDeviceRemoved(int switchType, String switchInfo, String deviceId) {
			}
		}, true);
	}

	@Override
	public void showError(String message) {
		// The row exists once the items are built. After its status text changes, the row at its
		// stored position is refreshed so the text shows.
		if (pipPermissionItem != null) {
			pipPermissionItem.setStatusText(message);
			notifyItemsChanged(pipPermissionItem.getPosition());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Auto-play is read from storage on every resume, so a change made on another screen
		// appears on return.
		presenter.showLoading();
		autoPlayItem.setChecked(AutoPlaySettings.isAutoPlay(deviceId));
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (pipPermissionItem != null) {
			// The enabled value sets whether the permission row is visible, and hideLoading then
			// ends the loading that onResume started.
			pipPermissionItem.setVisible(enabled);
		}
		presenter.hideLoading();
	}

	public final void onAutoPlayChanged(SwitchableSettingItem switchItem, boolean isOpen) {
		// The switch state is kept in the item, saved per device, and mirrored into the app-wide
		// auto-play agreement flag.
		autoPlayItem.setChecked(isOpen);
		AutoPlaySettings.setAutoPlay(deviceId, isOpen);
		VelravikApplication.get().setAutoPlayAgreed(isOpen);
	}

}
