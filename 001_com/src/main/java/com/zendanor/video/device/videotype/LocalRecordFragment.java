/*
 * Plays one locally stored recording, chosen by file path, inside the shared video fragment shell.
 * newInstance stores the path, type and device, and onCreateView binds the views, then runs
 * initData and initRecord. initRecord sets up the player, adds a seek bar, loads the file and
 * starts playback after a short delay. The presenter reports states to showVideoState, and STARTED
 * on a RECORD type starts a message loop on timeHandler. That loop moves the seek bar forward once
 * a second until the duration is reached. Pausing, resuming, dragging the bar and destroying the
 * view all stop or restart that loop.
 */
package com.zendanor.video.device.videotype;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.common.constant.PlayerPresenter;
import com.velravik.player.SPlayer;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.garviza.common.bean.CalreRioInfo;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.device.presenter.impl.VideoPresenter;
import com.zendanor.video.device.view.ICloudAndSdView;
import com.belvilix.main.view.ICloudSdPlayView;
import com.belvilix.util.DensityConverter;
import com.zendanor.video.util.TimerHelper;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Most methods of the two view interfaces and the timer callback are empty here. Only
 * showVideoState reacts to presenter callbacks.
 */
public class LocalRecordFragment extends BaseVideoFragment implements ICloudSdPlayView, ICloudAndSdView, TimerHelper.OnTimerCallback {
	@BindView(4550)
	RelativeLayout videoPlayerPluginLayout;
	@BindView(4136)
	SPlayer sPlayer;
	@BindView(3916)
	RelativeLayout rlLandTitleBar;
	@BindView(3958)
	View rlVideoTop;
	@BindView(4545)
	View rlVideoBottom1;
	@BindView(2901)
	ImageView ivMuteBtn;
	String filePath;


	/**
	 * filePath and the data type must be set before onCreateView, because initRecord reads them.
	 */
	public static LocalRecordFragment newInstance(String device_id, VideoDataType dataType, String filePath) {
		LocalRecordFragment fragment = new LocalRecordFragment();
		fragment.filePath = filePath;
		fragment.dataType = dataType;
		fragment.setDeviceType(dataType);
		fragment.setDeviceId(device_id);
		return fragment;
	}

	/**
	 * The order matters. ButterKnife must bind the views before initRecord, because initRecord
	 * adds the seek bar into videoPlayerPluginLayout and resizes into it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_local_record_video, null);
		ButterKnife.bind(this, contentView);
		initData();
		initRecord();
		return contentView;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setOrientationChanged(newConfig.orientation);
		resizePlayer();
	}

	private void resizePlayer() {
		// Landscape uses the land screen factor with the first argument true, and every other
		// orientation falls to the portrait factor.
		if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			videoPresenter.resize(true, PlayerPresenter.LAND_SCREEN_FACTORY);
		} else {
			videoPresenter.resize(false, PlayerPresenter.SCREEN_FACTORY);
		}
	}

	private void setOrientationChanged(int orientation) {
		// Repeated notifications for the same orientation are ignored, so the layout margin is not
		// applied twice.
		if (orientation == mOrientation) {
			return;
		}

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rlVideoTop.setVisibility(View.GONE);
			rlVideoBottom1.setVisibility(View.GONE);
			rlLandTitleBar.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoPlayerPluginLayout.getLayoutParams();
			// Pulls the player area up by 60dp in landscape, where the portrait top bar is gone
			// and the landscape title bar is shown.
			lp.topMargin = DensityConverter.dp2px(getContext(), -60);
			videoPlayerPluginLayout.setLayoutParams(lp);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			rlVideoTop.setVisibility(View.VISIBLE);
			rlVideoBottom1.setVisibility(View.VISIBLE);
			rlLandTitleBar.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoPlayerPluginLayout.getLayoutParams();
			lp.topMargin = DensityConverter.dp2px(getContext(), 0);
			videoPlayerPluginLayout.setLayoutParams(lp);
		}
		// Only LANDSCAPE and PORTRAIT change the views. Any other value is still recorded, so a
		// later change back to either one is applied.
		mOrientation = orientation;
	}


	/**
	 * 静音/非静音
	 */
	@OnClick(2901)
	void onClickMute() {
		// The icon is flipped locally, then the presenter toggles the audio. The icon tracks
		// mIsMuting, not the player's real audio state.
		if (isMuting()) {
			setMute(false);
		} else {
			setMute(true);
		}
		videoPresenter.clickAudio();
	}

	private boolean isMuting() {
		return mIsMuting;
	}

	/**
	 * Starts true, so the first tap shows the sound-on icon.
	 */
	private boolean mIsMuting = true;

	private void setMute(boolean isMuting) {
		mIsMuting = isMuting;
		if (isMuting()) {
			ivMuteBtn.setImageResource(R.drawable.icon_sound_off);
		} else {
			ivMuteBtn.setImageResource(R.drawable.icon_sound_on);
		}
	}


	/**
	 * 全屏
	 */
	@OnClick(2887)
	void onClickFullScreen() {
		// Requests sensor landscape. The resulting configuration change reaches
		// onConfigurationChanged, which hides the portrait bars and resizes.
		mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

	/**
	 * 返回
	 */
	@OnClick(2893)
	void onClickBack() {
		mActivity.onBackPressed();
	}

	/**
	 * Sets up playback for filePath. initPlay comes before initProgressBar, and the data is set
	 * before prepare(). The seek bar views exist before any STARTED state can post message 1 to
	 * timeHandler.
	 */
	private void initRecord(){
		isBindScreen = true;
		videoPresenter.initPlay(false, PlayerPresenter.LAND_SCREEN_FACTORY, ScreenType.LocalRecord);
		initProgressBar();
		videoPresenter.setLocalRecordData(filePath);
		videoPresenter.prepare();
		// startVideo runs 300 ms after prepare on a new Handler. If prepare fails, nothing here
		// cancels it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				videoPresenter.startVideo();
			}
		}, 300);

		if(!TextUtils.isEmpty(filePath)){
			String fileName = filePath.substring(filePath.lastIndexOf("/")+1,filePath.length() - 1);
		}
	}

	/**
	 * The elapsed playback position in milliseconds. It is advanced by the tick, set by user
	 * seeks, and reset to 0 once it passes the end.
	 */
	int currentPosition;

	SeekBar seekBar;
	TextView totalTime, currentTime;
	RelativeLayout reStartLayout;
	TextView restart;
	/**
	 * The recording length in whole seconds. It is also the seek bar's max.
	 */
	int total;

	// what 1: read the duration and start ticking; what 2: advance the progress once per second
	Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					int duration = videoPresenter.getDuration();
					totalTime.setText(VideoPresenter.switchRecordTime(duration));
					// Integer division drops the fraction. A 5400 ms recording gives total 5 and a
					// seek bar running 0..5.
					total = duration / 1000;
					seekBar.setMax(total);
					timeHandler.sendEmptyMessage(2);
					break;
				case 2:
					// Each tick posts the next one itself. If a tick skips resending, because the
					// view is destroyed, the bar is being dragged or the end is reached, the loop
					// stops until something sends message 2 again.
					timeHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!isDestroy && !isDraging) {
								currentPosition = currentPosition + 1000;
								int position = currentPosition / 1000;
								// With total 5, ticking from 4000 to 5000 ms gives position 5 and
								// continues. The next tick gives 6000 ms, position 6, so the
								// position resets to 0 and ticking stops.
								if (position <= total) {
									timeHandler.sendEmptyMessage(2);
									currentTime.setText(VideoPresenter.switchRecordTime(currentPosition));
									seekBar.setProgress(position);
								} else {
									currentPosition = 0;
								}
							}
						}
					}, 1000);
					break;
			}
		}
	};

	boolean isDraging;

	/**
	 * Builds the seek bar row in code, 30dp high and 15dp above the bottom of the player
	 * container. It must run before timeHandler uses seekBar, currentTime or totalTime.
	 */
	void initProgressBar() {
		LinearLayout mSeekbarLayout = (LinearLayout) View.inflate(getContext(), R.layout.layout_seekbar, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityConverter.dp2px(getContext(), 30));
		layoutParams.bottomMargin = DensityConverter.dp2px(getContext(), 15);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mSeekbarLayout.setLayoutParams(layoutParams);
		seekBar = mSeekbarLayout.findViewById(R.id.seek_bar);
		currentTime = mSeekbarLayout.findViewById(R.id.current_time);
		totalTime = mSeekbarLayout.findViewById(R.id.total_time);
		videoPlayerPluginLayout.addView(mSeekbarLayout);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					// The bar is in seconds and the player in milliseconds, so progress 12 seeks
					// to 12000 ms. Only user drags seek, so the tick's setProgress calls do not
					// loop back into seekTo.
					currentPosition = progress * 1000;
					videoPresenter.seekTo(currentPosition);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// While set, the tick skips its update and does not reschedule itself, so the
				// thumb is not moved under the user's finger.
				isDraging = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				isDraging = false;
				// Pending ticks are cleared first so that restarting leaves exactly one tick loop
				// running, starting from the position the user chose.
				timeHandler.removeCallbacksAndMessages(null);
				timeHandler.sendEmptyMessage(2);
			}
		});
	}


	@Override
	public void showSDState(GetSdcStatusResponse getSdcStatusResponse) {

	}

	@Override
	public void showSDStateDetail(BaseCmdResponse baseCmdResponse) {

	}

	@Override
	public void handleSDStartVideo(SdRecordDevice sdRecordDevice) {

	}

	@Override
	public void showClipsTimelineOverlay(List<CalreRioInfo> recordInfoList) {

	}

	@Override
	public void showTimelineValue(ArrayList<CalreRioInfo> recordInfoList) {

	}

	@Override
	public void handleCloudStartVideo(CalreRioDevice calreRioDevice, int i) {

	}

	@Override
	public void updateTrafficData(String s) {

	}

	@Override
	public void showTrafficView() {

	}

	@Override
	public void hideTrafficView() {

	}

	@Override
	public void showWatcherCountView(int i, String[] strings) {

	}

	@Override
	public void hideWatcherCountView() {

	}

	@Override
	public void onSingleClick(String point, int type) {

	}

	@Override
	public void onDoubleClick() {

	}

	@Override
	public void showCloudInfo(DeviceCloudInfo deviceCloudInfo) {

	}


	/***
	 * 更新界面视频的播放状态
	 */
	@Override
	public void showVideoState(String aesKey, MediaState state) {
		// While paused, state changes are ignored entirely, including the orientation request
		// below.
		if (isPause) {
			return;
		}

		if (getActivity() != null) {
			// Cloud types on a device that DeviceHelper calls a ring are locked to portrait.
			// Everything else follows the sensor.
			if ((dataType == VideoDataType.CLOUD || dataType == VideoDataType.CLOUD_SINGLE) && DeviceHelper.isRing(DeviceCache.getInstance().getDevice(device_id))) {
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else {
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
		}

		switch (state) {
			case STARTED:
				// The duration is read only after STARTED, and only for RECORD, so other types
				// never start the progress loop.
				if (dataType == VideoDataType.RECORD) {
					timeHandler.sendEmptyMessage(1);
				}
				break;
			case IDLE:
			// IDLE and END close the hosting activity for a RECORD, so playback ending leaves the
			// screen.
			case END:
				//播放结束
				if (dataType == VideoDataType.RECORD && getActivity() != null) {
					getActivity().finish();
				}
				break;
			case START_FAIL:
				//开启失败
				ToastUtil.showToast(VelravikApplication.get(), R.string.video_start_failure);
			// START_FAIL has no break. After its toast it falls into this case and also clears
			// keep-screen-on.
			case TIME_OUT:
				//停止keepscreenon
				videoPlayerPluginLayout.setKeepScreenOn(false);
				break;
			default:
				break;
		}
	}

	@Override
	public void showFreeCloudGetState(int day, long startTime, int state) {

	}

	@Override
	public void setFreeServiceSuccess() {

	}

	@Override
	public void showVideoPlayRunning() {

	}

	@Override
	public void showVideoPlayFailed() {

	}

	@Override
	public void showRecordVideoPlayEnd() {

	}

	@Override
	public void showCaptureState(MediaState state, String path) {

	}

	@Override
	public void selectDateTime(long time) {

	}

	@Override
	public void onTimer(long timeInterval, String mSelectDate) {

	}

	@Override
	public void onPause() {
		super.onPause();
		isPause = true;
		// Removes pending ticks, so the loop stops while paused. The position is kept for resume.
		timeHandler.removeCallbacksAndMessages(null);
		videoPresenter.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Undoes the pause that onPause issues, as CloudAndSdFragment does for RECORD.
		if (isPause) {
			isPause = false;
			videoPresenter.resume();
			// The loop restarts only if the duration was already read. If the pause came before
			// STARTED, message 1 still has to arrive.
			if (total > 0) {
				timeHandler.sendEmptyMessage(2);
			}
		}
	}

	private boolean isPause;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Set before clearing the handler, so a tick that is already running sees the flag and
		// does not touch the released views.
		isDestroy = true;
		timeHandler.removeCallbacksAndMessages(null);
	}

	public long timestamp;
	private TimerHelper mTimerHelper;
	private boolean isDestroy,isBindScreen,isSilence;
}
