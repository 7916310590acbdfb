/*
 * Storage settings for one device, with an SD card row and a cloud service row. The launcher
 * decides whether an SD card is assumed present from the device's first product type. Each
 * onResume refreshes both rows: SdCardStatusPresenterImpl checks whether a card exists, and
 * CloudStatePresenterImpl loads the cloud state. The presenters answer through the view callbacks,
 * which update the row texts and the flags hasSd and hasCloudOpened. The click handlers read those
 * flags to choose between the SD manager and a toast, and between updating and adding a cloud
 * service.
 */
package com.velravik.video.settings.storageManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.cloud.activity.AppOrderDetailWebViewActivity;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.cloud.presenter.CloudStatePresenterImpl;
import com.velravik.video.cloud.view.ICloudStateView;
import com.velravik.video.settings.configure.ConfigureActivity;
import com.velravik.video.settings.sd_manage.SdCardStatusView;
import com.velravik.video.settings.sd_manage.presenter.SdCardStatusPresenterImpl;
import com.velravik.video.util.ClassCodeUtil;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class StorageManageActivity extends BaseActivity implements SdCardStatusView, ICloudStateView {
	/**
	 * The key is ConfigureActivity's class name plus a suffix; startActivity and loadIntent both
	 * use this constant, so they always agree.
	 */
	private static final String KEY_HAS_SD = ConfigureActivity.class.getName() + ".KEY_HAS_SD";
	@BindView(R.id.tv_sd_card_content) TextView tvSdCardContent;
	@BindView(R.id.velravik_sd_card_rl) RelativeLayout sdcardRl;
	@BindView(R.id.tv_cloud_service_state) TextView tvCloudServiceState;
	SdCardStatusPresenterImpl mSdStatusPresenter;
	CloudStatePresenterImpl mCloudStatusPresenter;
	private static final String KEY_DEVICE_ID = "deviceId";
	private String mDeivceId;
	private UserCloudInfo mCloudInfo;
	/**
	 * Starts true, is then set from the intent, and is overwritten by each SD check callback.
	 */
	boolean hasSd = true;
	private boolean hasCloudOpened = false;
	/**
	 * Keeps the layout's original row text so onCheckSdCardExist can restore it after the no-card
	 * message.
	 */
	private CharSequence mSdCardDefaultText;

	@OnClick(R.id.velravik_socket_title_back) void onClickBack() {
		finish();
	}

	public static void startActivity(Context context, String deviceId) {
		// The device must be in the cache and list at least one product type, and only the first
		// one counts. For example, a first type of NVR passes true, and any type other than IPC or
		// NVR passes false.
		Device device = DeviceCache.getInstance().getDevice(deviceId);
		ProductType productType = device.getProductTypes().get(0);
		if (productType == ProductType.IPC || productType == ProductType.NVR) {
			startActivity(context, deviceId, true);
		} else {
			startActivity(context, deviceId, false);
		}
	}

	public static void startActivity(Context context, String deviceId, boolean hasSd) {
		Intent intent = new Intent(context, StorageManageActivity.class);
		intent.putExtra(KEY_DEVICE_ID, deviceId);
		intent.putExtra(KEY_HAS_SD, hasSd);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storage_manager);
		ButterKnife.bind(this);

		loadIntent();
		initViews();
	}

	@Override public void onCheckSdCardExist() {
		tvSdCardContent.setText(mSdCardDefaultText);
		hasSd = true;
	}

	/**
	 * With no card, the row text changes and clicks show a toast instead of opening the manager.
	 * onCheckSdCardExist restores the original text.
	 */
	@Override public void onCheckSdCardNotExist() {
		tvSdCardContent.setText(getString(R.string.no_sdcard));
		hasSd = false;
	}

	@Override protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the SD manager or the cloud order screen shows
		// fresh state.
		mSdStatusPresenter.checkHasSdCard(mDeivceId, 1);
		List<Device> deviceList = new ArrayList<>();
		// The cloud presenter takes a list, but this one holds only this device, so
		// onShowCloudState reads index 0.
		deviceList.add(DeviceCache.getInstance().getDevice(mDeivceId));
		mCloudStatusPresenter.loadCloudState(deviceList);
	}

	private void initViews() {
		Device device = DeviceCache.getInstance().getDevice(mDeivceId);
		// Must be read here, before any SD callback replaces the text.
		mSdCardDefaultText = tvSdCardContent.getText();
		// Ring devices hide the SD card row entirely.
		if (DeviceHelper.isRing(device)) {
			sdcardRl.setVisibility(View.GONE);
		} else {
			sdcardRl.setVisibility(View.VISIBLE);
		}

		// onResume runs after onCreate, so both presenters exist before its first use of them.
		mSdStatusPresenter = new SdCardStatusPresenterImpl(this);
		mCloudStatusPresenter = new CloudStatePresenterImpl(this);
	}

	private void loadIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}

		String deviceId = intent.getStringExtra(KEY_DEVICE_ID);
		if (TextUtils.isEmpty(deviceId)) {
			finish();
		}

		this.mDeivceId = deviceId;

		// Defaults to true when the extra is missing.
		hasSd = intent.getBooleanExtra(KEY_HAS_SD, true);
	}

	@OnClick(R.id.velravik_sd_card_rl) public void onClickSdCard() {
		if (hasSd) {
			SDCardManagerActivity.startActivity(this, mDeivceId);
		} else {
			ToastUtil.showToast(this, getString(R.string.no_sdcard));
		}
	}

	@OnClick(R.id.velravik_cloud_manager_rl) public void onClickCloudManager() {
		Device device = DeviceCache.getInstance().getDevice(mDeivceId);
		// hasCloudOpened becomes true only right after mCloudInfo is assigned from the same
		// response, which the update path needs.
		if (hasCloudOpened) {
			AppOrderDetailWebViewActivity.startActivityForUpdateService(this, mCloudInfo, device.getAlias(),
							ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
		} else {
			AppOrderDetailWebViewActivity.startActivityForAddService(this, mDeivceId,
							DeviceHelper.getServiceType(device.getProductTypes().get(0)), device.getAlias(),
							ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
		}
	}

	@Override public void onShowCloudState(List<DeviceCloudInfo> deviceCloudInfoList) {
		// A null or empty list leaves the row text and hasCloudOpened unchanged.
		if (deviceCloudInfoList != null && deviceCloudInfoList.size() > 0) {
			DeviceCloudInfo deviceCloudInfo = deviceCloudInfoList.get(0);
			mCloudInfo = deviceCloudInfo.getCloudInfo();
			CloudDetailState cloudDetailState = deviceCloudInfo.getCloudState();
			// Not opened, expired and not supported all count as not open, and every other state
			// counts as opened. For example, HAS_EXPIRED shows not_open, so a later click takes
			// the add-service path.
			if (cloudDetailState == CloudDetailState.NOT_OPEN
							|| cloudDetailState == CloudDetailState.HAS_EXPIRED
							|| cloudDetailState == CloudDetailState.NOT_SUPPORT) {
				tvCloudServiceState.setText(R.string.not_open);
				hasCloudOpened = false;
			} else {
				hasCloudOpened = true;
				tvCloudServiceState.setText(R.string.has_opened);
			}
		}
	}

	@Override public void onLoadCloudStateFailed(String errorMsg) {

	}

	@Override public void onShowCloudStateComplete() {

	}
}
