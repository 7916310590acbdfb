/*
 * Lists the SD card actions for one device: opening the SD card manage screen and formatting the
 * card. The device id comes from the launching intent. Formatting asks for confirmation in a
 * dialog, then hands the id to InitDevicePresenter. Its success or failure callback shows a dialog
 * or a toast, but only while the activity is not paused. The other InitDeviceView callbacks do
 * nothing here.
 */
package com.velravik.video.settings.storageManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.init.InitDeviceView;
import com.velravik.video.settings.init.presenter.InitDevicePresenter;
import com.velravik.video.settings.init.presenter.InitDevicePresenterImpl;
import com.velravik.video.settings.sd_manage.SdManageActivity;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.tip.InfoDialog;

public class SDCardManagerActivity extends BaseActivity implements InitDeviceView{
	InitDevicePresenter mPresenter;

	/**
	 * startActivity and loadIntent both use this key, so the writer and reader of the extra stay
	 * in step.
	 */
	private static final String KEY_DEVICE_ID = "deviceId";

	private String mDeivceId;

	public static void startActivity(Activity context, String deviceId){
		Intent it = new Intent();
		it.setClass(context, SDCardManagerActivity.class);
		it.putExtra(KEY_DEVICE_ID, deviceId);
		context.startActivity(it);
	}

	@OnClick(R.id.velravik_socket_title_back)
	void onClickBack() {
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sdcard_manager);
		ButterKnife.bind(this);
		loadIntent();
		// The presenter is created after the intent is read. It is used only from click handlers,
		// which can fire only once the layout is shown.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		mPresenter = new InitDevicePresenterImpl(this);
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

		// The manage screen and the format request both receive this id.
		this.mDeivceId = deviceId;

	}

	@OnClick(R.id.velravik_sd_card_recordPlan_rl)
	public void onClickSdCard() {
		SdManageActivity.startActivity(this, mDeivceId);
	}

	@OnClick(R.id.velravik_sd_card_format_rl)
	public void onClickFormatSdCard() {
		InfoDialog.create(this).hasTitleView(false).setInfoMessage(R.string.setting_init_sd)
						.onDialogClick(new InfoDialog.OnDialogClickListener() {
							@Override
							public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
								// The dialog closes for any button, and only OK starts formatting.
								dialog.dismiss();
								if (button == InfoDialog.BUTTON.OK) {
									mPresenter.formatSd(mDeivceId, 1);
								}
							}
						}).show();
	}
	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void showError() {

	}

	@Override
	public void onFormatSDSucc() {
		// While the activity is paused, the success dialog is skipped and the result is not shown
		// at all.
		if(!isActivityPaused()){
			ErrorDialog.create(this, R.string.format_sd_card_success).show();
		}

	}

	@Override
	public void onFormatSDFailure(String errorMsg) {
		if(!isActivityPaused()){
			// The presenter's error text is shown unchanged, for the long toast duration.
			Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onFormatSDStart() {

	}

	@Override
	public void onFormatSDProgress(int percent) {

	}

	@Override
	public void onResetSucc() {

	}

	@Override
	public void onRestartSucc() {

	}
}
