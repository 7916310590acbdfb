/*
 * Lets the user choose 50Hz or 60Hz power frequency for the device named by the "deviceId" extra.
 * onCreate reads that id, builds a PowerFreqPresenterImpl over a PowerFreqModelImpl with this
 * screen as its PowerFreqView, asks it to load the current value, and shows a two-row
 * single-choice list. The presenter reports back through showLoading and hideLoading,
 * onGetPowerFreq, onSetPowerfreqSucc or showError. Picking a row sends the new frequency through
 * setPowerFreq.
 */
package com.velravik.video.settings.powerfreq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.constant.PowerFrequency;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.OnSingleCheckSelectCallback;
import com.velravik.video.settings.SingleCheckAdapter;
import com.velravik.video.settings.powerfreq.model.PowerFreqModelImpl;
import com.velravik.video.settings.powerfreq.presenter.PowerFreqPresenter;
import com.velravik.video.settings.powerfreq.presenter.PowerFreqPresenterImpl;
import com.velravik.video.tip.ErrorDialog;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PowerFrequencyActivity extends BaseActivity implements PowerFreqView, OnSingleCheckSelectCallback {

	@BindView(R.id.velravik_setting_device_power_freq_lv)
	ListView powerLv;

	PowerFreqPresenter mPresenter;

	private String mDeivceId;

	@OnClick(R.id.velravik_socket_title_back)
	void onClickBack() {
		finish();
	}


	public static void startActivity(Activity ctx, String deviceId) {
		Intent i = new Intent(ctx, PowerFrequencyActivity.class);
		i.putExtra("deviceId", deviceId);
		ctx.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_power_frequency);
		ButterKnife.bind(this);
		// mDeivceId has to be set here, because loadData below and setPowerFreq in onSelect both
		// use it.
		loadIntent();

		mPresenter = new PowerFreqPresenterImpl(new PowerFreqModelImpl(), this);
		// Shows the loading indicator and returns; the device's value comes back later through
		// onGetPowerFreq.
		mPresenter.loadData(mDeivceId);

		List<String> dataList = new ArrayList<>();
		// Position 0 is 50Hz and position 1 is 60Hz; onSelect and onGetPowerFreq both rely on this
		// order.
		dataList.add("50Hz");
		dataList.add("60Hz");
		// Row 0 (50Hz) is checked until the device's value arrives.
		powerLv.setAdapter(new SingleCheckAdapter(this, dataList, 0, this));
	}

	/**
	 * Takes the device id from the launching intent and calls finish() if the intent is absent or
	 * the id is empty.
	 */
	private void loadIntent() {
		Intent i = getIntent();
		if (null == i) {
			finish();
		}

		String deivceId = i.getStringExtra("deviceId");
		if (TextUtils.isEmpty(deivceId)) {
			finish();
		}

		mDeivceId = deivceId;
	}

	@Override
	public void showLoading() {
		// Shown while a get or set command is pending; the presenter hides it before passing on a
		// result or an error.
		loading();
	}

	@Override
	public void hideLoading() {
	   cancelLoading();
	}

	@Override
	public void showError(String error) {
		// The error dialog is skipped while the activity is paused.
		if (!isActivityPaused()) {
			ErrorDialog.create(this, error).show();
		}
	}

	@Override
	public void onGetPowerFreq(PowerFrequency freq) {
		ListAdapter temp = powerLv.getAdapter();
		if (null != temp) {
			((SingleCheckAdapter) temp).setSelectItem(freq == PowerFrequency._60HZ ? 1 : 0);
		}
	}

	@Override
	public void onSetPowerfreqSucc() {
		// After a confirmed change the screen shows a toast and closes, so one successful pick
		// ends the flow.
		ToastUtil.showToast(getApplicationContext(), R.string.success);
		finish();
	}

	@Override
	public void onSelect(View v, String data, int position) {
		// Position 0 sends _50HZ, and any other position, such as 1, sends _60HZ.
		PowerFrequency freq = position == 0 ? PowerFrequency._50HZ : PowerFrequency._60HZ;
		mPresenter.setPowerFreq(mDeivceId, freq);
	}
}
