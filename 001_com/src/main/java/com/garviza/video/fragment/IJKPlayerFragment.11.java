package com.garviza.video.fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.base.BaseFragment;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.fungroup.home.RecordViewModel;
import com.garviza.foundation.logger.Log;
import com.garviza.video.activity.SingleSetMainActivity;
import com.garviza.video.databinding.FragmentIJKPlayerBinding;
import com.garviza.video.helper.PlayerHelper;
import com.lanlevio.adapter.lemon.Callback2;
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController;
import com.lanlevio.adapter.lemon.SyviRiaHelper;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.PlaybackCallback;
import com.lanlevio.adapter.lemon.DebouncedClickListener;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.PlayerEvents;
import com.lanlevio.adapter.lemon.ImageSaveCallback;
import com.lanlevio.adapter.lemon.DeviceEventListener;
import com.lanlevio.adapter.lemon.FragmentResources;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.PlayerPageCallback;
import com.lanlevio.adapter.lemon.NetworkTypeUtils;
import com.lanlevio.adapter.lemon.CmdListener;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.velravik.sdk.device.bean.PTZPosition;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.ui.Media;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.CmdConstance;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.widget.ScaleTextureView;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class IJKPlayerFragment extends BaseFragment implements PlayStatusListener, View.OnClickListener, DebouncedClickListener.ClickCallback, ScaleTextureView.TouchLimitListener, CmdListener, PlaybackCallback, OrientationHelper.Listener, PlayerPageCallback {
	public int groupHeight;
	public long playTime;
	public int bitrate;
	public Drawable photoDrawable;
	public VideoType videoType;
	public FragmentIJKPlayerBinding binding;
	public String deviceId;
	public IjkVideoPresenter ijkPlayerVm;
	public PlayStatus playStatus;
	public Bitmap snapshot;
	public FlipType flipType;
	public PlayerHelper playerHelper;
	public CalreRioPlayInfo calreRioInfo;
	public DeviceEventListener deviceStatusHelper;
	/**
	 * The length of the last recording in milliseconds. It is null until a recording has been
	 * stopped.
	 */
	public Long lastTimestamp;
	public NetType netType;
	public RecordViewModel recordViewModel;
	public ScreenshotCallback callback;
	public ImageSaveCallback loadingHelper;
	public int bufferPercent;
	public String deviceName;
	public CommonDialog dialog;
	public String currentPath;
	public boolean fullScreenLock;
	public ScopedStoragePermissionController alertHelper;
	/**
	 * volatile so that a write from one thread is seen by reads on another.
	 */
	public volatile boolean isPaused;
	public int orientation;
	public boolean isFullScreen;
	public final PlayerEvents.PlaybackCallback mediaLoadListener;
	public boolean hasAudioControl;
	public boolean hasAudio;
	public boolean hasExportPermission;
	public long lastRockerTime;
	public int pendingCommand;
	/**
	 * Set when a quality change fails; it can also be set directly through setQualityFailed.
	 */
	public boolean qualityFailed;
	public boolean isConnecting;
	public long recordStartTime;
	/**
	 * While true, the next quality failure shows a toast. The command handler clears it.
	 */
	public boolean isFirstNetChange;
	public boolean isPreviewMode;
	public String pendingToast;
	public float lastScale;
	public int controlsTick;
	public long currentPosition;
	public final AtomicInteger emmcSpeed;
	public int lastEmmcSpeed;
	public final AtomicInteger nasSeekToken;
	public int hdrStatus;
	public int allDaySpeed;

	public interface ScreenshotCallback {
		void onSnapshotSaved(Bitmap bitmap, Uri uri, File file);
	}

	public interface ActionCallback {
		void onAction();
	}

	public abstract static class AbstractTalkCallback implements Callback2 {
		@Override
		public void onCallbackReady() {
		}

		public abstract void onComplete();
	}

	@Override
	public void onCmdUpdate(final CmdConstance cmd, final Object object) {
		Log.w("IJKPlayerFragment", "onFail cmd =" + cmd + ",object=" + object);
		// The switch runs later on the UI thread through the view's message queue, whatever thread
		// delivered the command, so toasts and field writes happen there.
		this.binding.bottomButtonGroupBinding.getRoot().post(() -> {
			// the cases are ordinals of CmdConstance
			int ordinal = cmd.ordinal();
			// Each case number is matched against the command's position in CmdConstance, so
			// adding, removing or reordering enum constants silently changes which branch runs.
			switch (ordinal) {
				case 1:
				case 0:
					// The device is looked up twice; the null check must stay first. The failure
					// is reported only for a cached device that is online.
					if (DeviceCache.getInstance().getDevice(deviceId) != null && DeviceCache.getInstance().getDevice(deviceId).getOnlineType() == OnlineType.ONLINE) {
						if (DataApplication.isFlavorHuaWei()) {
							// The last value is the time elapsed since the application's recorded
							// plugin live-action time, in milliseconds. It is sent only for the
							// HuaWei flavor.
							AppHelper.getSmartHomeManager().pluginEventDef("1001", 1, System.currentTimeMillis() - VelravikApplication.get().getPluginEventLiveActionTime(), "START_LIVE Error");
						}
						Log.w("IJKPlayerFragment", "START_LIVE onFail  errorCode = " + PlayStatusManager.getInstance().getPlayStatus(deviceId).getErrorCode());
					}
					break;
				case 26:
					// qualityFailed is set on every quality failure. The toast appears only while
					// isFirstNetChange is true, and clearing it afterwards keeps later failures
					// silent until something sets it again.
					qualityFailed = true;
					if (isFirstNetChange) {
						ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.set_quality_fail);
					}
					isFirstNetChange = false;
					break;
				default:
					switch (ordinal) {
						case 8:
						case 23:
							// For these commands, object must be a non-null Integer, or the cast
							// and unboxing throw. Only codes 20185 and 20184 show the calibrating
							// toast; any other code is ignored.
							if (((Integer) object).intValue() == 20185 || ((Integer) object).intValue() == 20184) {
								ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.setting_pan_tilt_calibrating_calibrating);
							}
							break;
						case 9:
							// Only codes 20182 and 20181 show the cannot-turn toast.
							if (((Integer) object).intValue() == 20182 || ((Integer) object).intValue() == 20181) {
								ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
							}
							break;
						default:
							break;
					}
					break;
			}
		});

	}

	public void finishRecording(Uri uri, File file) {
		// lastTimestamp holds the recording length in milliseconds and must be non-null here, or
		// unboxing throws. A 2500 ms recording is too short: the user gets a toast and the file at
		// uri is deleted.
		if (this.lastTimestamp.longValue() < 3000L) {
			ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.record_to_fast);
			// The delete is skipped when currentPath is null, even though it acts on uri rather
			// than on the path.
			if (this.currentPath != null) {
				Log.d("IJKPlayerFragment", "executeWhenRecordStop: deletedFileCount = " + BaseApplication.mContext.getContentResolver().delete(uri, null, null));
			}
		} else {
			Log.i("IJKPlayerFragment", "executeWhenRecordStop 正常结束");
			// In portrait the result goes to the registered callback, if there is one. Otherwise
			// an in-page preview is built, but only when a snapshot exists, and 2 is passed as the
			// orientation whenever isLandscape() holds.
			if (orientation != 2 && !OrientationHelper.Listener.isLandscape()) {
				if (callback != null) {
					callback.onSnapshotSaved(this.snapshot, uri, file);
				}
			} else   if (snapshot != null) {
				SyviRiaHelper.showSyviRia2(snapshot, getContext(), binding.llContainer, binding.videoLayout, binding.snapshotContainer, OrientationHelper.Listener.isLandscape() ? 2 : orientation, uri, file);
			}
		}
		// Cleared on every path so the next recording never shows this snapshot.
		snapshot = null;
	}

	public void onItemClick() {
		if (ijkPlayerVm != null) {
			Log.w("IJKPlayerFragment", "onItemClick speed videostatus= " + playStatus.getVideoStatus() + ",mPlayStatus.getVideoPlayType()=" + playStatus.getVideoPlayType());
			// Only non-live playback that is neither Playing nor Resume is resumed. playStatus
			// must be non-null whenever ijkPlayerVm is set.
			if (playStatus.getVideoPlayType() != VideoPlayType.LIVE_PLAY && playStatus.getVideoStatus() != PlayStatus.VideoStatus.Playing && playStatus.getVideoStatus() != PlayStatus.VideoStatus.Resume) {
				ijkPlayerVm.resume();
			}
		}
	}

	public void stopRecordOnStatusChange() {
		Log.i("IJKPlayerFragment", "on status change to stop record");
		if (this.playStatus.isRecording()) {
			// The duration is stored before stopRecord is called because finishRecording reads it.
			// For example, a start at 10000 ms and a stop at 14500 ms store 4500, which keeps the
			// file.
			this.lastTimestamp = Long.valueOf(System.currentTimeMillis() - this.recordStartTime);
			Log.e("IJKPlayerFragment", "stopRecord: recordTime: " + this.lastTimestamp);
			// Zero marks that no recording is in progress.
			this.recordStartTime = 0L;
			this.ijkPlayerVm.stopRecord(mediaLoadListener);
		}
	}

	public void adjustBottomGroupMargin(boolean isLand) {
		Log.e("IJKPlayerFragment", "bottomGroupAdjustMargin: isLand = <" + isLand + ">");
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.binding.bottomButtonGroupBinding.btnNps.getLayoutParams();
		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.binding.bottomButtonGroupBinding.ivSpeed.getLayoutParams();
		LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.binding.llButtom.getLayoutParams();
		if (!isLand) {
			layoutParams.setMargins(0, 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f), 0);
			layoutParams2.setMargins(0, 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f), 0);
			layoutParams3.setMargins(ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f), 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f), 0);
			Log.e("IJKPlayerFragment", "bottomGroupAdjustMargin: getPlayType = <" + this.ijkPlayerVm.getPlayType() + ">");
			if (videoType == VideoType.RECORD) {
				this.binding.bottomButtonGroupBinding.bottomLayer.setOrientation(LinearLayout.VERTICAL);
				layoutParams.setMargins(0, 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f), ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f));
				layoutParams2.setMargins(0, 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f), 0);
				// A groupHeight of 0 skips the shrink step, so the buttons keep the size they
				// already had.
				if (this.groupHeight != 0) {
					// Despite its name, this local holds the height left for the buttons:
					// groupHeight minus 80 dp.
					int orientation = this.groupHeight - ScreenUtil.dpToPxContext(VelravikApplication.get(), 80.0f);
					// three 36dp buttons, two 8dp gaps and 3dp spare
					int dpToPxContext = ScreenUtil.dpToPxContext(VelravikApplication.get(), 36.0f * 3 + 2 * 8.0f + 3.0f);
					Log.e("IJKPlayerFragment", "bottomGroupAdjustMargin: llBottomGroup childCount= 3  defHeight " + dpToPxContext + "  cmdHeight " + orientation);
					// The default column is 36 × 3 + 2 × 8 + 3 = 127 dp. When less room is
					// available, each button shrinks to (available − 9 dp) / 3. At density 1, a
					// groupHeight of 170 leaves 90 px, which gives buttons of (90 − 9) / 3 = 27
					// px.
					if (orientation < dpToPxContext) {
						int dpToPxContext2 = (orientation - ScreenUtil.dpToPxContext(VelravikApplication.get(), 9.0f)) / 3;
						// This 3 dp bottom margin replaces the 8 dp one set a few lines above, but
						// only when the buttons are shrunk.
						layoutParams.setMargins(0, 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f), ScreenUtil.dpToPxContext(BaseApplication.mContext, 3.0f));
						layoutParams.width = dpToPxContext2;
						layoutParams.height = dpToPxContext2;
						layoutParams2.width = dpToPxContext2;
						layoutParams2.height = dpToPxContext2;
					}
				}
			}
		} else {
			// Landscape always uses fixed 36 dp buttons in a horizontal row, undoing any shrink
			// made in portrait.
			layoutParams.setMargins(0, 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 24.0f), 0);
			layoutParams2.setMargins(0, 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 24.0f), 0);
			layoutParams3.setMargins(ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f), 0, 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 28.0f));
			this.binding.bottomButtonGroupBinding.bottomLayer.setOrientation(LinearLayout.HORIZONTAL);
			int dpToPxContext3 = ScreenUtil.dpToPxContext(VelravikApplication.get(), 36.0f);
			layoutParams.width = dpToPxContext3;
			layoutParams.height = dpToPxContext3;
			layoutParams2.width = dpToPxContext3;
			layoutParams2.height = dpToPxContext3;
		}
		// The params are applied only after all margins and sizes are set, so each view gets the
		// final values.
		this.binding.llButtom.setLayoutParams(layoutParams3);
		this.binding.bottomButtonGroupBinding.btnNps.setLayoutParams(layoutParams);
		// The same layoutParams object is handed to every listed view except ivSpeed, so any
		// width, height or margin set on it above applies to all of them at once.
		this.binding.bottomButtonGroupBinding.tvChangeToLowerQualityTip.setLayoutParams(layoutParams);
		this.binding.bottomButtonGroupBinding.clipsSeekBar.setLayoutParams(layoutParams);
		this.binding.bottomButtonGroupBinding.frameLayout.setLayoutParams(layoutParams);
		this.binding.bottomButtonGroupBinding.miriZoMask.setLayoutParams(layoutParams);
		this.binding.bottomButtonGroupBinding.ivBack.setLayoutParams(layoutParams);
		this.binding.bottomButtonGroupBinding.ivDismiss.setLayoutParams(layoutParams);
		this.binding.bottomButtonGroupBinding.ivExport.setLayoutParams(layoutParams);
		this.binding.bottomButtonGroupBinding.ivHdr.setLayoutParams(layoutParams);
		this.binding.bottomButtonGroupBinding.ivSpeed.setLayoutParams(layoutParams2);
	}

	public int getCloudTimeLength() {
		// Returns 0 when there is no cloud record info, so progress is computed against a zero
		// length.
		if (this.calreRioInfo != null) {
			return this.calreRioInfo.getTimeLen();
		}
		return 0;
	}

	public final void rePlay(String replayTip) {
		Log.i("IJKPlayerFragment", "rePlay," + replayTip);
		// The tip is kept even when there is no network and nothing is replayed.
		this.pendingToast = replayTip;
		if (NetworkTypeUtils.getNetType(BaseApplication.mContext) != NetType.NOME) {
			// A null playType falls through to the replay branch below, not to this one.
			if (this.ijkPlayerVm != null && this.ijkPlayerVm.playType != null && this.ijkPlayerVm.playType == VideoPlayType.NONE) {
				// With play type NONE nothing is replayed. A RECORD fragment instead posts true to
				// the record view model's checked state.
				if (videoType == VideoType.RECORD) {
					this.recordViewModel.getCheckedLiveData().postValue(true);
					return;
				}
				return;
			} else if (this.ijkPlayerVm != null) {
				// The seek bar is reset before the replay resumes from currentPosition.
				resetSeekBar2();
				this.ijkPlayerVm.replay(replayTip, currentPosition);
				return;
			} else {
				return;
			}
		}
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.no_net2);
	}

	public final void stopRecordAndTalk() {
		// Recording is stopped before talk. The talk state is read from PlayStatusManager by
		// deviceId, not from the playStatus field.
		if (this.playStatus.isRecording()) {
			Log.e("IJKPlayerFragment", "stopRecord");
			stopRecordOnStatusChange();
		}
		if (PlayStatusManager.getInstance().getPlayStatus(this.deviceId).isTalking()) {
			Log.e("IJKPlayerFragment", "stopTalk 111");
			this.ijkPlayerVm.stopTalk();
		}
	}

	/**
	 * The static setters return the value they were given, so a call can be used as an expression.
	 */
	public static NetType accessSetNetType(IJKPlayerFragment fragment, NetType netType) {
		fragment.netType = netType;
		return netType;
	}

	public static void accessSetSpeedControlState(IJKPlayerFragment fragment, AtomicInteger atomicInteger, int i) {
		fragment.setSpeedControlState(atomicInteger, i);
	}

	private void showOfflineEmmc() {
		binding.tvPlayType.setText(com.garviza.video.R.string.offline_emmc);
	}

	private void showLocalRecordText() {
		// A local record space of 0 shows the SD-record label; any other value shows the eMMC
		// label.
		binding.tvPlayType.setText(ProductFeature.get().getLocalRecordSpace() == 0 ? com.garviza.video.R.string.sd_record : com.garviza.video.R.string.record_emmc);
	}

	private void showOfflineStatus() {
		binding.tvPlayType.setText(com.garviza.video.R.string.offline_emmc);
	}

	public static int accessGetLastEmmcSpeed(IJKPlayerFragment fragment) {
		return fragment.lastEmmcSpeed;
	}

	private void showNasRecord() {
		binding.tvPlayType.setText(com.fenravio.libijkplayer.R.string.nas_record);
	}

	private void refreshCloudProgress(long progress) {
		updateCloudProgress(progress, getCloudTimeLength());
	}

	public static int accessSetLastEmmcSpeed(IJKPlayerFragment fragment, int speed) {
		fragment.lastEmmcSpeed = speed;
		return speed;
	}

	private void replayFromStart() {
		this.playCloudAllDay(this.playTime);
	}

	public static int accessGetHdrStatus(IJKPlayerFragment fragment) {
		return fragment.hdrStatus;
	}

	public static int accessSetHdrStatus(IJKPlayerFragment fragment, int status) {
		fragment.hdrStatus = status;
		return status;
	}

	private boolean canRecord() {
		return !judgeNetType3();
	}

	public static CalreRioPlayInfo accessGetCalreRioInfo(IJKPlayerFragment fragment) {
		return fragment.calreRioInfo;
	}

	private boolean canSnapshot() {
		return !judgeNetType3();
	}

	public static CalreRioPlayInfo accessSetCalreRioInfo(IJKPlayerFragment fragment, CalreRioPlayInfo info) {
		fragment.calreRioInfo = info;
		return info;
	}

	private boolean canPause() {
		return !judgeNetType3();
	}

	private void onRemoteControlDenied(View view) {
		ToastUtil.showShortRes(getContext(), com.garviza.video.R.string.telecontrol_permission_not_granted);
	}

	private void onRemoteControlDeniedLand(View view) {
		ToastUtil.showShortRes(getContext(), com.garviza.video.R.string.telecontrol_permission_not_granted);
	}

	public static boolean accessIsSdPlayType(IJKPlayerFragment fragment) {
		return fragment.isSdPlayType();
	}

	public static void accessUpdateSpeedIcon(IJKPlayerFragment fragment, boolean paused, int orientation) {
		fragment.updateSpeedIcon(paused, orientation);
	}

	public static void showCannotTurnUp() {
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
	}

	public static void showCannotTurnDown() {
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
	}

	public static void accessHandlePermissionResult(IJKPlayerFragment fragment, Map map, int requestCode) {
		fragment.handlePermissionResult(map, requestCode);
	}

	public static void showCannotTurnLeft() {
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
	}

	public static void showCannotTurnRight() {
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
	}

	public static void accessHandleError(IJKPlayerFragment fragment, Throwable throwable) {
		fragment.handleError(throwable);
	}

	public static boolean accessSetPaused(IJKPlayerFragment fragment, boolean paused) {
		fragment.isPaused = paused;
		return paused;
	}

	public static boolean accessJudgeNetType3(IJKPlayerFragment fragment) {
		return fragment.judgeNetType3();
	}

	private void pausePlayback() {
		this.binding.playerView.pause();
	}

	public static int accessSetPendingCommand(IJKPlayerFragment fragment, int command) {
		fragment.pendingCommand = command;
		return command;
	}

	public static void accessOnSeekBarStop(IJKPlayerFragment fragment, SeekBar seekBar) {
		fragment.onSeekBarStop(seekBar);
	}

	private void showPlayerTip(String first, String second) {
		this.binding.playerView.showTip(first, second);
	}

	private void stopPlayback() {
		this.binding.playerView.stop();
	}

	public static int accessGetControlsTick(IJKPlayerFragment fragment) {
		return fragment.controlsTick;
	}

	public static void accessOnRockerMove(IJKPlayerFragment fragment, float x, float y, boolean first, boolean second) {
		fragment.onRockerMove(x, y, first, second);
	}

	private void showPlayerLoading() {
		this.binding.playerView.showLoading();
	}

	public static int accessSetControlsTick(IJKPlayerFragment fragment, int tick) {
		fragment.controlsTick = tick;
		return tick;
	}

	private void hidePlayerLoading() {
		this.binding.playerView.hideLoading();
	}

	public static void accessUpdateControls(IJKPlayerFragment fragment) {
		fragment.updateControls();
	}

	public static Drawable accessSetPhotoDrawable(IJKPlayerFragment fragment, Drawable drawable) {
		fragment.photoDrawable = drawable;
		return drawable;
	}

	public static void showCannotTurnUpInLandscape() {
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
	}

	public static void accessUpdatePlay(IJKPlayerFragment fragment, boolean play) {
		fragment.updatePlay(play);
	}

	public static void showCannotTurnDownInLandscape() {
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
	}

	public static AtomicInteger accessGetNasSeekToken(IJKPlayerFragment fragment) {
		return fragment.nasSeekToken;
	}

	public static int accessGetAllDaySpeed(IJKPlayerFragment fragment) {
		return fragment.allDaySpeed;
	}

	public static void showCannotTurnLeftInLandscape() {
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
	}

	public static int accessSetAllDaySpeed(IJKPlayerFragment fragment, int speed) {
		fragment.allDaySpeed = speed;
		return speed;
	}

	public static void showCannotTurnRightInLandscape() {
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
	}

	private void playMedia(Media media) {
		openMedia(media);
	}

	public static void ignoreError(Throwable throwable) throws Throwable {
	}

	public static boolean accessIsFullScreen(IJKPlayerFragment fragment) {
		return fragment.isFullScreen;
	}

	public static AtomicInteger accessGetEmmcSpeed(IJKPlayerFragment fragment) {
		return fragment.emmcSpeed;
	}

	private boolean canSeekForward() {
		return !judgeNetType3();
	}

	private boolean canSeekBackward() {
		return !judgeNetType3();
	}

	public static void accessRePlay(IJKPlayerFragment fragment, String replayTip) {
		fragment.rePlay(replayTip);
	}

	public static String accessGetPendingToast(IJKPlayerFragment fragment) {
		return fragment.pendingToast;
	}

	private boolean canTalk() {
		return !judgeNetType3();
	}

	public static void accessSwitchSpeed(IJKPlayerFragment fragment, int speed) {
		fragment.switchSpeed(speed);
	}

	public static String accessSetPendingToast(IJKPlayerFragment fragment, String toast) {
		fragment.pendingToast = toast;
		return toast;
	}

	private void doCaptureSnapshot() {
		captureSnapshot();
	}

	public static void accessStopRecordAndTalk(IJKPlayerFragment fragment) {
		fragment.stopRecordAndTalk();
	}

	private void openSettings() {
		SingleSetMainActivity.Companion.startActivity(getActivity(), deviceId, hasAudio, hasExportPermission);
	}

	private void resetPlayerView() {
		this.binding.playerView.reset();
	}

	private void onFullScreenClick(View view) {
		toggleFullScreen();
	}

	public static void accessStartHideTimer(IJKPlayerFragment fragment) {
		fragment.startHideTimer();
	}

	private void onFlipViewClick(View view) {
		onFlipClick((ImageView) view);
	}

	public static void accessStopHideTimer(IJKPlayerFragment fragment) {
		fragment.stopHideTimer();
	}

	public static void accessRefreshPlayer(IJKPlayerFragment fragment) {
		fragment.refreshPlayer();
	}

	public static boolean accessIsConnecting(IJKPlayerFragment fragment) {
		return fragment.isConnecting;
	}

	private void activatePlayer() {
		ijkPlayerVm.setActive(true);
	}

	public static void accessMoveToPosition(IJKPlayerFragment fragment, PTZPosition position) {
		fragment.moveToPosition(position);
	}

	public static boolean accessSetConnecting(IJKPlayerFragment fragment, boolean connecting) {
		fragment.isConnecting = connecting;
		return connecting;
	}

	private void showCalibratingToast() {
		ToastUtil.showShort(FragmentResources.getString(this, com.garviza.video.R.string.setting_pan_tilt_calibrating_calibrating));
	}

	public static NetType accessGetNetType(IJKPlayerFragment fragment) {
		return fragment.netType;
	}

	public static boolean accessSetFullScreenLock(IJKPlayerFragment fragment, boolean lock) {
		fragment.fullScreenLock = lock;
		return lock;
	}

	public void resetBufferPercent() {
		bufferPercent = 0;
	}

	public NetType currentNetType() {
		return netType;
	}

	public View getPlayerView() {
		return binding.ivSetting;
	}

	public final String getPlayTag() {
		// RECORD playback gets the local tag; every other type shares the generic one.
		if (videoType == VideoType.RECORD) {
			return "VIDEO_PLAY_LOCAL";
		}
		return "VIDEO_PLAY";
	}

	public void setEventListener(DeviceEventListener listener) {
		this.deviceStatusHelper = listener;
	}

	public void setDeviceName(String deviceName){
		this.deviceName=deviceName;
	}

	public void postResetPlayerView() {
		// Posted so that the reset runs on the UI thread after the work already queued on that
		// view.
		this.binding.playerView.post(() -> resetPlayerView());
	}

	public void setRecordSaveListener(ScreenshotCallback callback) {
		this.callback = callback;
	}

	public void setPreviewMode(boolean previewMode) {
		this.isPreviewMode = previewMode;
	}

	public void postRefreshLive(boolean isFlipVertical) {
		this.binding.tvCruising.post(() -> updateRockerVisibility(isFlipVertical));
	}

	public final void observeRecordState() {
		recordViewModel.getRecordState().observe(getViewLifecycleOwner(), state -> onRecordStateChanged(state));
	}

	public void postSettingState(boolean isLand) {
		this.binding.tvFunRecording.post(() -> setTipVisibility(isLand));
	}

	public void setQualityFailed(boolean x) {
		this.qualityFailed = x;
	}

	public void postPlayMedia(final Media media) {
		this.playerHelper.checkBreakThen(() -> playMedia(media));
	}

	public final boolean isSdPlayType() {
		// Both the SD play type and its all-day variant count as SD playback.
		return this.playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE || this.playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY;
	}

	public void setSpeedIndex(int i) {
		bitrate=i;
	}
}
