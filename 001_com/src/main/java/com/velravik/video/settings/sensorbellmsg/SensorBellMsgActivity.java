/*
 * Shows, and lets the user toggle, whether a device's sensor bell rings. onCreate reads the device
 * id from the launching intent, looks up the cached Device, asks the presenter for the current
 * ring state, and then wires the toggle so each switch sends OPEN or CLOSE. Results come back on
 * the main thread: onGetRingState sets the toggle and onControlRingState shows a toast.
 */
package com.velravik.video.settings.sensorbellmsg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.iotdevice.func.sensorbell.constant.RingStatus;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.util.ToastUtil;
import com.velravik.video.view.ClickImageView;
import com.galvotra.toggle.SmoothToggleButton;

public class SensorBellMsgActivity extends AppCompatActivity implements SensorBellMsgView{
	@BindView(R.id.velravik_sensor_bell_msg_title_back)
	ClickImageView imgBack;
	@BindView(R.id.velravik_camera_ring_stb)
	SmoothToggleButton cameraRingStb;

	private String mDeivceId;
	private Device mDevice;
	private SensorBellMsePresenterImpl sensorBellMsePresenter;
	public static void startActivity(Context context, String deviceId) {
		Intent intent = new Intent(context, SensorBellMsgActivity.class);
		// The extra key is a plain string literal, and loadIntent must read the same literal or
		// the device id comes back null.
		intent.putExtra("SettingActivity2.KEY_DEVICE_ID", deviceId);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sensor_bell_msg);
		ButterKnife.bind(this);
		// Must run before the presenter calls below, since they pass the mDevice set here.
		loadIntent();
		sensorBellMsePresenter = new SensorBellMsePresenterImpl(this);
		sensorBellMsePresenter.obtainRingState(mDevice);
		cameraRingStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
			@Override
			public void onSwitch(View v, boolean on) {
				if (on) {
					sensorBellMsePresenter.controlRingState(mDevice, RingStatus.OPEN);
				} else{
					sensorBellMsePresenter.controlRingState(mDevice, RingStatus.CLOSE);
				}
			}
		});
	}

	private void loadIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}
		String deviceId = intent.getStringExtra("SettingActivity2.KEY_DEVICE_ID");
		if (TextUtils.isEmpty(deviceId)) {
			finish();
		}
		this.mDeivceId = deviceId;
		// The device is looked up in the cache once, and every later request reuses this
		// reference.
		mDevice = DeviceCache.getInstance().getDevice(mDeivceId);
	}
	@OnClick(R.id.velravik_sensor_bell_msg_title_back)
	void onClickBack() {
		finish();
	}

	@Override
	public void onGetRingState(RingStatus ringStatus) {
		// Any status other than OPEN, including null, leaves the toggle off.
		if (ringStatus == RingStatus.OPEN) {
			cameraRingStb.setChecked(true);
		}else{
			cameraRingStb.setChecked(false);
		}
	}

	@Override
	public void onControlRingState(String message) {
		// "success" matches the marker sent by the presenter; any other text is the error message
		// and is shown as is.
		if ("success".equals(message)) {
			ToastUtil.showToast(getApplicationContext(), R.string.success);
		}else{
			ToastUtil.showToast(getApplicationContext(), message);
		}
	}
}
