package com.garviza.video.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.VelravikApplication;
import com.garviza.common.activity.web.CloudServiceUtil;
import com.garviza.common.base.BaseFragment;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.databinding.FragmentIJKPlayerBinding;
import com.garviza.video.helper.PlayerHelper;
import com.garviza.video.views.FloatIJKView;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.AudioControlManager;
import com.lanlevio.adapter.lemon.CmdListener;
import com.lanlevio.adapter.lemon.CompletionCallback;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.DebouncedClickListener;
import com.lanlevio.adapter.lemon.DownloadListener;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.ImageSaveCallback;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.PlaybackCallback;
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController;
import com.lanlevio.adapter.lemon.SyviRiaHelper;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.StorageChecker;
import com.lanlevio.adapter.lemon.SystemVolumeHelper;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.widget.ScaleTextureView;

import java.io.File;
import java.lang.ref.WeakReference;

public class IJKPlayerFragment extends BaseFragment implements PlayStatusListener, View.OnClickListener, DebouncedClickListener.ClickCallback, ScaleTextureView.TouchLimitListener, CmdListener, PlaybackCallback, OrientationHelper.OrientationListener, DownloadListener {
    public static final int INVALID_FLAG = 0;
    public int selectedIndex;
    public VideoType videoType;
    public FragmentIJKPlayerBinding binding;
    public String deviceId;
    public IjkVideoPresenter ijkPlayerVm;
    public PlayStatus playStatus;
    public Bitmap coverBitmap;
    public FlipType flipType;
    public PlayerHelper playerHelper;
    public Long playbackTime;
    public CompleteListener jumpListener;
    public int recordCount;
    public CommonDialog commonDialog;
    public FloatIJKView floatView;
    public ScopedStoragePermissionController permissionController;
    public ScopedStoragePermissionController savePermissionController;
    public final String TAG;
    public PlayHandler handler;
    public int orientation;
    public long lastActionTime;
    public boolean hasStarted;
    public boolean isPaused;
    public boolean isResumed;
    public boolean isVisibleToUser;
    public float currentScale;
    public boolean isBeforeTalkVoicePlaying;
    public float lastScale;
    public long lastClickTime;

    /**
     * The fragment is held weakly, so queued record messages do not keep it alive after it is
     * gone.
     */
    public static class PlayHandler extends Handler {
        public WeakReference<IJKPlayerFragment> mHandler;
        public String TAG = IJKPlayerFragment.class.getSimpleName();

        public PlayHandler(IJKPlayerFragment mainActivity) {
            mHandler = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage: " + msg.what);
            // Message codes: 1001 starts record UI, 1002 stops it, 1003 refreshes the time, 1004
            // hides the drag position view, 1005 reports a record failure.
            if (msg.what == 1002) {
                Log.d(TAG, "handleMessage: ACTION_STOP_RECORD");
                mHandler.get().binding.tvRecordTime.setVisibility(View.GONE);
                mHandler.get().binding.bottomButtonGroupBinding.btnRecord.setImageResource(R.drawable.btn_landrecord_selector);
                // Stopping a record also resets the fragment's retry count.
                mHandler.get().resetRetryCount();
            } else if (msg.what == 1005) {
                // recording failed
                if (StorageChecker.isStorageInsufficient()){
                    ToastUtil.showShortRes(VelravikApplication.get(),R.string.no_storage_toast);
                }else{
                    ToastUtil.showShortRes(VelravikApplication.get(),R.string.record_fail);
                }
            } else if (msg.what == 1001) {
                Log.d(TAG, "handleMessage: ACTION_START_RECORD");
                mHandler.get().binding.tvRecordTime.setVisibility(View.VISIBLE);
                mHandler.get().binding.bottomButtonGroupBinding.btnRecord.setImageResource(R.drawable.icon_vedio_check);

            } else if (msg.what == 1003) {
                Log.e(TAG, "ACTION_CHANG_RECORD_TIME recordCount = " + mHandler.get().recordCount);
                // recordCount is read at message time, so the label shows the latest count rather
                // than the value when the message was sent.
                String time = DateDiffUtil.formatDuration(mHandler.get().recordCount);
                mHandler.get().binding.tvRecordTime.setText(time);
            } else if (msg.what == 1004) {
                // hide the drag position view
                mHandler.get().binding.positionView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * True only for the two SD play types. False whenever the presenter is null.
     */
    public boolean isSdPlayType() {
        IjkVideoPresenter presenter = ijkPlayerVm;
        if (presenter != null) {
            VideoPlayType playType = presenter.playType;
            if (playType == VideoPlayType.SD_PLAYTYPE || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                return true;
            }
        }
        return false;
    }

    public void setVideoType(VideoType type) {
        videoType = type;
    }

    public void postOpenCapturedFile() {
        playerHelper.runWhenReady(() -> openCapturedFile());
    }

    public void postResetControls() {
        // The post runs on the UI thread after the view's pending work.
        binding.playerView.post(() -> resetControls());
    }

    public final void openCloudService() {
        CloudServiceUtil.INSTANCE.jumpToCloudServiceSimple(IJKPlayerFragment.this,getActivity(),deviceId);
    }

    public void postToggleRemoteControl() {
        binding.bottomButtonGroupBinding.controlBar.post(() -> toggleRemoteControl());
    }

    public void postResumePlayback() {
        binding.playerView.post(() -> resumePlayback());
    }

    public void postStopPlayback() {
        binding.playerView.post(() -> stopPlayback2());
    }

    /**
     * onComplete does nothing by default. Subclasses supply onCallbackReady.
     */
    public abstract static class AbstractTalkCallback implements CompletionCallback {

        @Override
        public void onComplete() {
        }

        public abstract void onCallbackReady();
    }

    @Override
    public void onAudioStatusChange(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean isTalkChange) {
        // View.post runs this on the UI thread, whatever thread reports the status.
        binding.bottomButtonGroupBinding.bottomLayer.post(new Runnable() {
            @Override
            public void run() {
                Log.w("IJKPlayerFragment", "voice =" + voiceStatus + ",talkStatus=" + talkStatus + ",isBeforTalkVoiceIsPlaying=" + isBeforeTalkVoicePlaying + ",isTalkChange=" + isTalkChange);
                // isTalkChange decides which status drives the UI: the talk branch reacts to
                // talkStatus, and the else branch reacts to voiceStatus alone.
                if (isTalkChange) {
                    switch (talkStatus) {
                        case Talk_Start_Success:
                            // If sound was off when talk started, it is switched on here and the
                            // flag is cleared. That tells the stop branch below to switch it off
                            // again afterwards.
                            if (voiceStatus == PlayStatus.VoiceStatus.Voice_Stop_Fail || voiceStatus == PlayStatus.VoiceStatus.Voice_Stop_Success) {
                                isBeforeTalkVoicePlaying = false;
                                Log.w("IJKPlayerFragment", "开启声音 voiceStatus" + voiceStatus);
                                ijkPlayerVm.doVoiceTagged(true,"Talk_Start_Success");
                            } else if (voiceStatus == PlayStatus.VoiceStatus.Voice_Start_Success) {
                                // The audio track is started at the product's voice sample rate
                                // before voice is enabled on the presenter.
                                AudioControlManager.getInstance().startAudioTrack(ProductFeature.get().voiceSampleRateInHz(),4,2);
                                binding.bottomButtonGroupBinding.bottomLayer.setImageResource(R.drawable.icon_sound_on);
                                binding.ivMute.setImageResource(R.drawable.icon_sound_on);
                                ijkPlayerVm.setVoiceEnabled(true);
                                // The flag records that sound was already on before talking.
                                // Stopping talk then leaves it on unless the per-device muting
                                // preference says otherwise.
                                isBeforeTalkVoicePlaying = true;
                                Log.i("IJKPlayerFragment", "isBeforTalkVoiceIsPlaying = " + isBeforeTalkVoicePlaying);

                            } else {
                                isBeforeTalkVoicePlaying = true;
                            }
                            binding.tvTalking.setVisibility(View.VISIBLE);
                            binding.bottomButtonGroupBinding.btnNps.setImageResource(R.drawable.icon_microphone_check);
                            break;
                        case Talk_Start:
                        case Talk_Stop_Fail:
                            binding.tvTalking.setVisibility(View.VISIBLE);
                            binding.bottomButtonGroupBinding.btnNps.setImageResource(R.drawable.icon_microphone);
                            break;
                        case Talk_Start_Fail:
                        case Talk_Stoping:
                        case Talk_Stop_Success:
                            if (voiceStatus == PlayStatus.VoiceStatus.Voice_Start_Success) {
                                // Sound was opened only for the talk session, so it is closed
                                // again.
                                if (!isBeforeTalkVoicePlaying) {
                                    Log.w("IJKPlayerFragment", "关闭声音 voiceStatus" + voiceStatus);
                                    ijkPlayerVm.doVoiceTagged(false,"Talk_Stop_Success");
                                } else {
                                    // The preference key is "IS_MUTING_" plus the SHA-256 hex of
                                    // deviceId. A missing key reads as true, so sound is turned
                                    // off by default.
                                    if (AppPrefsUtil.getBoolean("IS_MUTING_" + Sha256Util.sha256Hex(deviceId), true)) {
                                        ijkPlayerVm.doVoiceTagged(false,"Talk_Stop_Success");
                                    }
                                }
                            }
                            binding.tvTalking.setVisibility(View.GONE);
                            binding.bottomButtonGroupBinding.btnNps.setImageResource(R.drawable.btn_landmicro_selector);
                            break;
                        case Talk_Running_In_OtherDevice:
                            binding.tvTalking.setVisibility(View.GONE);
                            ToastUtil.showShortRes(BaseApplication.mContext, R.string.other_use_voice_retry_tip);
                            break;
                        default:
                            // Every TalkStatus value must have a case. A new constant reaches this
                            // throw inside the posted Runnable, on the UI thread.
                            throw new IllegalStateException("Unexpected value: " + talkStatus);
                    }
                } else {
                    switch (voiceStatus) {
                        case Voice_Satrt: //开启声音请求
                        case Voice_Start_Success: //开启声音成功
                        case Voice_Stop_Fail:
                            Log.w("IJKPlayerFragment", "IS_MUTING =" + AppPrefsUtil.getBoolean("IS_MUTING_" + Sha256Util.sha256Hex(deviceId), true) + "  isRecoring " + ijkPlayerVm.playStatus.isRecording());
                            // The sound-on icon and system unmute are applied only when audio is
                            // actually playing or starting, or talk has succeeded. Otherwise the
                            // icons are left as they are.
                            if (ijkPlayerVm.getPlayerUtils().isAudioPlaying() || ijkPlayerVm.getPlayerUtils().isAudioStarting()||talkStatus==PlayStatus.TalkStatus.Talk_Start_Success) {
                                binding.bottomButtonGroupBinding.bottomLayer.setImageResource(R.drawable.icon_sound_on);
                                binding.ivMute.setImageResource(R.drawable.icon_sound_on);
                                SystemVolumeHelper.getInstance(BaseApplication.mContext).setMuted(false);
                            } else {
                                Log.w("IJKPlayerFragment", "do not change voice icon");
                            }
                            break;
                        case Voice_Stoping://关闭声音请求
                        case Voice_Stop_Success://关闭声音成功
                        case Voice_Start_Error: //开启声音失败
                            binding.bottomButtonGroupBinding.bottomLayer.setImageResource(R.drawable.icon_sound_off);
                            binding.ivMute.setImageResource(R.drawable.icon_sound_off);
                            // While the floating view is showing, the icons still switch to off
                            // but the system volume is not muted.
                            if( (floatView!=null&&floatView.isShowing())){
                                break;
                            }
                            SystemVolumeHelper.getInstance(BaseApplication.mContext).setMuted(true);
                            break;
                        default:
                            // As with talkStatus, any VoiceStatus value without a case throws
                            // here.
                            throw new IllegalStateException("Unexpected value: " + voiceStatus);
                    }
                }
            }
        });

    }

    @Override
    public void onDownFileNull() {

    }

    @Override
    public void onDownloadError(Exception e) {

    }

    @Override
    public void onPlaybackPositionChanged(long currentPosition, boolean isPhone) {
        binding.playerView.post(new Runnable() {
            @Override
            public void run() {
                // The long position is narrowed to int before use.
                onGetClicPlayableTimelen((int) currentPosition, isPhone);
                // playerHelper may be null when this runs. In that case the seekbar refresh is
                // skipped and only logged.
                if (playerHelper != null) {
                    playerHelper.refreshSeekbar("onGetClicPlayableTimelen");
                } else {
                    Log.e("IJKPlayerFragment", "onGetClicPlayableTimelen has null");
                }
            }
        });
    }

    public void performBackPress() {
        onBackPress(() -> handleBack());
    }

    public interface ScreenshotCallback {
        void onSnapshotSaved(Bitmap bitmap, Uri uri, File file);
    }

    public interface CompleteListener {
        void onJumpToLocalExport();
    }

    public final void showSuccessPhoto(ImageSaveCallback callback, final Bitmap snapshotBitmap, File finalOutputFile, Uri imgUri) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                Log.i("IJKPlayerFragment", "showSuccessPhoto run () mOrientation =" + orientation);
                // The preview appears only in landscape or forced landscape. Forced landscape
                // passes ORIENTATION_LANDSCAPE even when the orientation field holds another
                // value.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE || OrientationHelper.INSTANCE.isForceLandscape()) {
                    SyviRiaHelper.showSyviRia2(snapshotBitmap, getContext(), binding.rlCaptureThumbThumb, binding.riCaptureThumb, binding.tvCaptureTip, OrientationHelper.INSTANCE.isForceLandscape() ? Configuration.ORIENTATION_LANDSCAPE : orientation, imgUri, finalOutputFile);
                }
                // The callback runs in every orientation, after any preview, when it is not null.
                if (callback != null) {
                    callback.onImageSaved(snapshotBitmap, imgUri, finalOutputFile);
                }
            }
        });
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one.
     */
    public void setOnJumpToLocalExportListener(CompleteListener jumpToLocalExportListener) {
        this.jumpListener = jumpToLocalExportListener;
    }
}
