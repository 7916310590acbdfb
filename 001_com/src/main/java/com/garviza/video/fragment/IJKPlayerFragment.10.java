package com.garviza.video.fragment;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import app.VelravikApplication;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.base.BaseFragment;
import com.garviza.common.bean.SdClipInfo;
import com.garviza.common.fragment.BaseCloundSdFragment;
import com.garviza.common.fungroup.home.RecordViewModel;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.databinding.FragmentIJKPlayerBinding;
import com.lanlevio.adapter.lemon.DownloadAction;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.PlaybackCallback;
import com.lanlevio.adapter.lemon.DebouncedClickListener;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController;
import com.lanlevio.adapter.lemon.StorageUtil;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.GallerySaver;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.BitmapUtil;
import com.lanlevio.adapter.lemon.PlayerControlListener;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.NetworkTypeUtils;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.lanlevio.adapter.lemon.AudioPlayHelper;
import com.lanlevio.adapter.lemon.CmdListener;
import com.lanlevio.adapter.lemon.PermissionDialogs;
import com.lanlevio.adapter.lemon.DownloadPresenterImpl;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.PlaybackProgressRecorder;
import com.lanlevio.adapter.lemon.ImageSaver;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.device.callback.OnPTZAngleChangeCallback;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.service.CloudService;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.widget.RockerView;
import com.fenravio.libijkplayer.widget.ScaleTextureView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;

/**
 * Hosts one device's player. It switches between live, cloud clip, cloud all-day, eMMC and NAS
 * playback, and handles talk, voice, PTZ, snapshots and downloads around that player.
 */
public class IJKPlayerFragment extends BaseFragment implements PlayStatusListener, View.OnClickListener, DebouncedClickListener.ClickCallback, ScaleTextureView.TouchLimitListener, CmdListener, PlaybackCallback, OrientationHelper.OrientationChangeListener, PlayerControlListener {

    private static final String TAG = "IJKPlayerFragment";

    public int groupHeight;
    public long duration;
    public PushMsg pushMsg;
    public long playTime;
    public long currentDayZeroTime;
    public Drawable photoDrawable;
    public FragmentIJKPlayerBinding binding;
    public String deviceId;
    public IjkVideoPresenter ijkPlayerVm;
    public PlayStatus playStatus;
    public ShadowPopupWindow popupWindow;
    public CalreRioPlayInfo calreRioInfo;
    public RecordViewModel recordViewModel;
    public String deviceName;
    public ScopedStoragePermissionController alertHelper;
    public ScopedStoragePermissionController downloadPermissionHelper;
    public int orientation;
    public MutableLiveData<Boolean> loadingLiveData;
    public MutableLiveData<Boolean> support4GLiveData;
    public boolean hasAudioControl;
    public OnPTZAngleChangeCallback ptzAngleCallback;
    public boolean isConnecting;
    public boolean isRequestingPermissions;
    public float lastScale;
    public long currentPosition;
    public long playStartTime;
    public final AtomicInteger emmcSpeed;
    public int lastEmmcSpeed;
    public final AtomicInteger nasSeekToken;
    public int allDaySpeed;
    public boolean isAutoPlay;
    public long emmcStartTime;
    public long lastRecordTime;
    public long lastSnapshotTime;


    /**
     * Below Android M, permissions are granted at install time, so the runtime check only runs on
     * M and above.
     */
    public void doTalk() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // Returns without talking. The user must trigger talk again after granting the
                // permission.
                getActivity().requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 321);
                Log.e(TAG, "doTalk, need permissions return");
                isRequestingPermissions = true;
                return;
            }
        }
        Log.w(TAG, "doTalk mPlayStatus.getTalkStatus() =" + playStatus.getTalkStatus());
        // Works as a toggle: talk is switched on unless it is already in Talk_Start_Success, in
        // which case it is switched off.
        ijkPlayerVm.switchTalk(playStatus.getTalkStatus() != PlayStatus.TalkStatus.Talk_Start_Success);
    }


    public void showOfflineHelp() {
        // Only opens the help page when the device is cached and reported OFFLINE. An uncached
        // device does nothing.
        if (DeviceCache.getInstance().getDevice(deviceId) != null && DeviceCache.getInstance().getDevice(deviceId).getOnlineType() == OnlineType.OFFLINE) {
            AppHelper.getSmartHomeManager2().openHostOfflineHelp((BaseActivity) getActivity(), deviceId);
        }
    }


    public final void startDownload() {
        Log.e(TAG, "download()");
        // A permission request is needed only when storage is not scoped, or scoped storage still
        // needs permission, and the permission is not held.
        if ((!ImageSaver.isScopedStorage() || ImageSaver.needsStoragePermission()) && !downloadPermissionHelper.hasPermission(requireActivity())) {
            isRequestingPermissions = true;
            downloadPermissionHelper.requestPermission(requireActivity());
            return;
        }
        Log.w(TAG, " download has permission");
        // The full-storage check comes after the permission check, so a denied user sees the
        // permission request rather than this toast.
        if (StorageUtil.isStorageFull()) {
            Log.e(TAG, "NO SIZE TO download!");
            ToastUtil.showShortRes(VelravikApplication.get(), R.string.no_storage_toast);
            return;
        }
        // With no play status or play type set, nothing is posted.
        if (playStatus != null && playStatus.getVideoPlayType() != null) {
            if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) {
                // Cloud clips allow only one download at a time. Other play types post
                // RecordDownload without this check.
                if (DownloadPresenterImpl.getInstance().hasDownloadingTask()) {
                    ToastUtil.showShortRes(requireActivity(), R.string.has_task_downing);
                    return;
                }
                recordViewModel.getDownloadEvent().setValue(new DownloadAction.CloudClipDownload(true));
                return;
            }
            recordViewModel.getDownloadEvent().setValue(new DownloadAction.RecordDownload(true));
        }
    }


    public void toggleVoice() {
        PlayStatus.VoiceStatus audioStatus = playStatus.getVoiceStatus();
        Log.d(TAG, "doVoice audioStatus=" + audioStatus);
        if (audioStatus != PlayStatus.VoiceStatus.Voice_Start_Success) {
            // The per-device mute key is "IS_MUTING_" plus the SHA-256 hex of deviceId. The same
            // key is built in every branch, so all of them must stay in sync.
            AppPrefsUtil.putFenravioValue("IS_MUTING_" + Sha256Util.sha256Hex(deviceId), Boolean.FALSE);
            Log.d(TAG, "doVoice() by hand isMute=true," + "SpUtil.IS_MUTING + SHA256Util" + ".getSHA256(mDeviceId)=" + "IS_MUTING_" + Sha256Util.sha256Hex(deviceId));
            ijkPlayerVm.switchVoice(true, "click iv_mute");
        } else {
            // If no value is stored for this device, it counts as muted.
            boolean isMute = AppPrefsUtil.getFenravioBoolean("IS_MUTING_" + Sha256Util.sha256Hex(deviceId), true);
            Log.d(TAG, "doVoice isMuting=" + isMute + "  isRecoring " + playStatus.isRecording());
            // While recording live with the stored flag muted, tapping enables recorded audio and
            // shows the sound-on icon instead of switching voice off.
            if (isMute && playStatus.isRecording() && (playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY)) {
                ijkPlayerVm.enableRecordVoice();
                binding.controlBar.ivMute.setImageResource(R.drawable.icon_sound_on);
                binding.ivMuteLand.setImageResource(R.drawable.icon_sound_on);
                AudioPlayHelper.getInstance(BaseApplication.mContext).setMute(false);
                AppPrefsUtil.putFenravioValue("IS_MUTING_" + Sha256Util.sha256Hex(deviceId), Boolean.FALSE);
            } else {
                AppPrefsUtil.putFenravioValue("IS_MUTING_" + Sha256Util.sha256Hex(deviceId), Boolean.TRUE);
                Log.d(TAG, "doVoice() by hand 1111 isMute=false," + "SpUtil.IS_MUTING + SHA256Util" + ".getSHA256(mDeviceId)=" + "IS_MUTING_" + Sha256Util.sha256Hex(deviceId));
                ijkPlayerVm.switchVoice(false, "click iv_mute");
            }
        }
    }

    public final void showVoicePhoto(PushMsg pushMsg, ImageView imageView) {
        Log.i(TAG, "showVoicePhoto");
        // Clear the previous photo first, so takePhoto cannot save an earlier message's image
        // while the new one is still loading.
        photoDrawable = null;
        imageView.setImageDrawable(null);
        SdClipInfo item = new SdClipInfo();
        item.setAlarmType(1);
        item.setChannel(1);
        // Converts milliseconds to whole seconds by integer division; for example, 5999 becomes 5.
        item.setStartTimestamp((int) (pushMsg.getCreateTime() / 1000));
        item.setDeviceId(deviceId);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dpToPxContext(getActivity(), 1.0F))).override(imageView.getWidth(), imageView.getHeight()).placeholder(BaseApplication.mContext.getDrawable(R.drawable.default_video_preview_v2));
        GlideUtil.preload2(VelravikApplication.get().getApplicationContext(), item, R.drawable.default_video_preview_v2, new GlideUtil.DrawableCallback() {
            @Override
            public void onResourceReady(Drawable drawable) {
                Log.i("MsgPicAc", "Glide listener onResourceReady, w=" + drawable.getIntrinsicWidth() + ", h=" + drawable.getIntrinsicHeight() + ", t=" + Thread.currentThread().getName());
                // The photo actions are only shown once a drawable is ready. takePhoto relies on
                // photoDrawable being set here.
                IJKPlayerFragment.setPhotoDrawable(IJKPlayerFragment.this, drawable);
                imageView.setImageDrawable(drawable);
                IJKPlayerFragment.this.binding.voicePhotoLayout.photoActions.setVisibility(View.VISIBLE);
            }
        });

    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        Log.w(TAG, "mDeviceId =" + this.deviceId);
    }

    public void hideControls() {
        // Controls are disabled, not hidden, in both the portrait bar and the landscape overlay.
        setViewEnabled(binding.ivSnapshotLand, false);
        setViewEnabled(binding.controlBar.ivMute, false);
        setViewEnabled(binding.ivMuteLand, false);
        setViewEnabled(binding.controlBar.ivSnapshot, false);
        setViewEnabled(binding.controlBar.ivRecord, false);
        setViewEnabled(binding.ivRecordLand, false);
    }

    public void startLive() {
        if (ijkPlayerVm != null) {
            Log.w(TAG, "ijkPlayerVm.startLive()");
            ijkPlayerVm.startLive(false);
        }
    }

    /**
     * 权限申请被拒绝之后的提示
     */
    public final void tipsUserDeniedPermission(int requestCode) {
        if (getActivity() != null) {
            // When no rationale should be shown, the settings dialog is offered. Otherwise only a
            // denial toast appears.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionDialogs.showWritePermissionDialog(getActivity(), requestCode);
            } else if (getActivity() != null) {
                ToastUtil.showShortRes(BaseApplication.mContext, R.string.permission_deny);
            }
        }
    }


    public final void onSyncSpeedError(Throwable throwable) {
        Log.e(TAG, "accept set sync speed failed mSpeedEmmc " + emmcSpeed + " mLastSpeedEmmc =" + lastEmmcSpeed, throwable);
        Context context = BaseApplication.mContext;
        if (context != null) {
            ToastUtil.showShortRes(context, R.string.set_fail);
            // Restores the icon from the last speed that worked: 3 shows 2, 4 shows 4, and any
            // other value shows 1.
            updateSpeedIcon(true, lastEmmcSpeed == 3 ? 2 : lastEmmcSpeed == 4 ? 4 : 1);
        }
    }

    public void playCloudAllDay(long timestamp) {
        // With no network, it returns before any player state is changed.
        if (NetworkTypeUtils.getNetType(BaseApplication.mContext) == NetType.NOME) {
            ToastUtil.showShortRes(BaseApplication.mContext, R.string.no_net2);
            return;
        } else {
            currentPosition = 0;
            isConnecting = false;
            playTime = timestamp;
            GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
            request.setNum(1);
            request.setCur_time(timestamp);
            request.setChan_no(1);
            request.setDevice_id(deviceId);
            Log.d(TAG, "getCalreRioPlayInfo, dev=" + deviceId + ", ts=" + timestamp + "," +
                    "mSpeedAllDay = " + allDaySpeed);
            IJKPlayerFragment.this.updateSpeedIcon(false, allDaySpeed);
            ijkPlayerVm.setPlayListener(this);
            // Voice is turned off only when arriving from another play type. Restarting all-day
            // playback keeps the current voice state.
            if (ijkPlayerVm.playType != VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                ijkPlayerVm.switchVoice(false, "startPlayCloudAllDay");
            }
            // The current live or SD session is stopped before the play type is switched, so two
            // streams never run at once.
            if (ijkPlayerVm.playType == VideoPlayType.LIVE_PLAY) {
                ijkPlayerVm.stopLive();
            } else if (ijkPlayerVm.playType == VideoPlayType.SD_PLAYTYPE || ijkPlayerVm.playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                ijkPlayerVm.stopSdPlay(false);
            }
            ijkPlayerVm.playStatus.setVideoPlayType(VideoPlayType.CLOUD_ALL_DAY_PLAY);
            // When judgeNetType3 is true, the status stays as it was and the token request still
            // goes ahead.
            if (judgeNetType3()) {
                Log.i(TAG, "startPlayCloudClips is 4g and return");
            } else {
                playStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
            }
            CloudService.getService().getCloudSecurityTokens(1001, request, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(tokensResult -> buildCloudSignObservable(timestamp, tokensResult))
                    .map(cs -> {
                        Log.w(TAG, "getCalreRioPlayInfo, CloudSecurityToken = " + cs);
                        CalreRioPlayInfo calreRioPlayInfo = new CalreRioPlayInfo();
                        // Only the first sign entry is used, matching setNum(1). An empty list
                        // throws here, and the exception reaches the error consumer.
                        SignInfo si = (SignInfo) cs.getSign_info().get(0);
                        // Playable URL = url_prefix + sign name + url_suffix + sign.
                        calreRioPlayInfo.setPath(cs.getUrl_prefix() + si.getName() + cs.getUrl_suffix() + si.getSign());
                        calreRioPlayInfo.setOffset(cs.getOffset());
                        calreRioPlayInfo.setStartTime(cs.getCur_time());
                        calreRioPlayInfo.setSize(si.getSize());
                        calreRioPlayInfo.setType(1);
                        calreRioPlayInfo.setSpeed(getScreenHeight(IJKPlayerFragment.this));
                        calreRioPlayInfo.setChannel(1);
                        calreRioPlayInfo.setSignInfo(si);
                        calreRioPlayInfo.setId(deviceId + "_" + calreRioPlayInfo.getStartTime());
                        return calreRioPlayInfo;
                    })
                    .subscribe(new Consumer<CalreRioPlayInfo>() {
                        @Override
                        public void accept(CalreRioPlayInfo calreRioPlayInfo) {
                            calreRioPlayInfo.setId(deviceId + "_" + calreRioPlayInfo.getStartTime());
                            setCloudPlayInfo(IJKPlayerFragment.this, calreRioPlayInfo);
                            // Playback continues only while the fragment is not yet in the ready
                            // state.
                            ijkPlayerVm.startCloudPlay(getCloudPlayInfo(IJKPlayerFragment.this), false, () -> canContinuePlay(), "normal start all day");
                        }

                        private boolean canContinuePlay() {
                            return !IJKPlayerFragment.isPlayStateReady(IJKPlayerFragment.this);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            rethrowError(throwable);
                        }

                    });


        }

    }


    public void setNpsIconVisible(boolean isShow, boolean isShowTip) {
        Log.d(TAG, "isShowNpsIcon isShow: " + isShow + "  isShowTip: " + isShowTip);
        setNpsTipsVisible(isShowTip);
        binding.ivNps.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    public void playCloudClips(PushMsg pushMsg, boolean isRecreateVideoPlayView, BaseCloundSdFragment.ActionCallback actionCallback) {
        Log.w(TAG, "startPlayClips push=" + pushMsg + ",mCurrentDayZeorTime=" + currentDayZeroTime);
        if (NetworkTypeUtils.getNetType(BaseApplication.mContext) == NetType.NOME) {
            ToastUtil.showShortRes(BaseApplication.mContext, R.string.no_net2);
            return;
        } else {
            // isAutoPlay mirrors isRecreateVideoPlayView. startCloudPlay receives the negation of
            // that flag.
            isAutoPlay = isRecreateVideoPlayView;
            resetSeekBar2();
            binding.playbackTipLayout.setVisibility(View.INVISIBLE);
            if (ijkPlayerVm != null) {
                if (ijkPlayerVm.playType != VideoPlayType.CLOUD_CLIPS_PLAY) {
                    ijkPlayerVm.switchVoice(false, "startPlayCloudClips");
                }
                this.pushMsg = pushMsg;
                calreRioInfo = new CalreRioPlayInfo();
                calreRioInfo.setStartTime(pushMsg.getCreateTime());
                calreRioInfo.setSpeed(1);
                calreRioInfo.setOffset(pushMsg.getStartTimeOffset());
                // The cast applies to getTimeLen alone, and the result is then multiplied by 1000;
                // for example, 12 becomes 12000. duration takes the same value.
                calreRioInfo.setTimeLen((int) pushMsg.getTimeLen() * 1000);
                calreRioInfo.setType(0);
                duration = calreRioInfo.getTimeLen();
                ijkPlayerVm.setPlayListener(this);
                Log.w(TAG, "getRealTimeLen =" + pushMsg.getRealTimeLen() + "    getTimeLen " + calreRioInfo.getTimeLen());
                ijkPlayerVm.playStatus.setVideoPlayType(VideoPlayType.CLOUD_CLIPS_PLAY);
                if (calreRioInfo != null) {
                    if (actionCallback != null) {
                        // The caller's callback runs before playback is started.
                        actionCallback.onAction();
                    }
                    isConnecting = false;
                    ijkPlayerVm.startCloudPlay(calreRioInfo, !isRecreateVideoPlayView, () -> IJKPlayerFragment.this.canRecord(), "startPlayCloudClips");

                }
                Log.w(TAG, "startPlayClips (int)(pushMsg.getCreateTime()-mCurrentDayZeorTime)=" + (int) (pushMsg.getCreateTime() - currentDayZeroTime));
            }


        }

    }

    /**
     * 向上/向下/向左/向右
     */
    public void ptzControl(RockerView.Direction direction, boolean needRepeatedShot) {
        Log.w(TAG, "ptzControlAndPosition direction=" + direction);
        // The loading state is raised before the command is sent. Any direction other than the
        // four listed sends PTZ.STOP.
        loadingLiveData.setValue(true);
        PTZ ptz = PTZ.STOP;
        switch (direction) {
            case DIRECTION_UP:
                ptz = PTZ.MOVE_UP;
                break;
            case DIRECTION_DOWN:
                ptz = PTZ.MOVE_DOWN;
                break;
            case DIRECTION_LEFT:
                ptz = PTZ.MOVE_LEFT;
                break;
            case DIRECTION_RIGHT:
                ptz = PTZ.MOVE_RIGHT;
                break;
        }
        ijkPlayerVm.controlPtz(deviceId, ptz, needRepeatedShot);
    }


    public void playEmmcAllDay(long startTimeP, final long totalDuration, PushMsg pushMsg, BaseCloundSdFragment.ActionCallback doOnTaskStart) {
        this.emmcStartTime = startTimeP;
        if (NetworkTypeUtils.getNetType(BaseApplication.mContext) == NetType.NOME) {
            ToastUtil.showShortRes(BaseApplication.mContext, R.string.no_net2);
            return;
        } else {
            ijkPlayerVm.setPlayListener(this);
            // A zero totalDuration leaves the seek bar and emmcSpeed untouched and zeroes
            // duration. That makes the third startEmmcPlay argument false.
            if (totalDuration != 0) {
                lastSnapshotTime = startTimeP;
                resetSeekBar2();
                duration = totalDuration;
                // A new timed session always restarts at speed 2, whatever speed was last chosen.
                emmcSpeed.set(2);
            } else {
                lastSnapshotTime = 0;
                duration = 0;
            }
            playStartTime = 0;
            Log.d(TAG, "startPlayEmmcAllDay,startTime = " + startTimeP + "mSpeedEmmc" + emmcSpeed + "，timeLen=" + totalDuration);
            if (ijkPlayerVm != null) {
                IJKPlayerFragment.this.updateSpeedIcon(true, emmcSpeed.get());
                if (doOnTaskStart != null){
                    doOnTaskStart.onAction();
                }
                isConnecting = false;
                this.pushMsg = pushMsg;
                // The player takes the start in seconds by integer division (90500 becomes 90).
                // The progress recorder below keeps the raw value.
                ijkPlayerVm.startEmmcPlay(startTimeP / 1000, 0, duration != 0, 0, emmcSpeed.get(), () -> IJKPlayerFragment.this.canSnapshot());
                PlaybackProgressRecorder.INSTANCE.setStartTime(startTimeP);
            }


        }
    }

    public final void takePhoto() {
        Log.e(TAG, "downloadVoicePhoto");
        // Under scoped storage, no permission is checked before saving.
        if (ImageSaver.isScopedStorage() || alertHelper.hasPermission(requireActivity())) {
            Log.w(TAG, " takePhoto has permission");
            if (StorageUtil.isStorageFull()) {
                Log.e(TAG, "NO SIZE TO takePhoto!");
                ToastUtil.showShortRes(VelravikApplication.get(), R.string.no_storage_toast);
                // Clears the snapshotting flag on early exit, so the status does not stay stuck in
                // snapshotting.
                PlayStatusManager.getInstance().getStatus(deviceId).setSnapshotting(false);
                return;
            }
            String nick = VelravikApplication.get().getDeviceGalleryId().getName();
            String path = FilePathUtil.getSnapshotFilePathForChannel(requireActivity(), nick, "", "png");
            // photoDrawable stays null until the Glide callback in showVoicePhoto delivers the
            // image.
            if (photoDrawable == null) {
                ToastUtil.showShortWithContext(BaseApplication.mContext, "图片还没加载完成");
                return;
            }
            ArrayList list = new ArrayList<>();
            list.add(new Pair(path, BitmapUtil.drawableToBitmap(photoDrawable)));
            GallerySaver.INSTANCE.saveImages(list, getActivity());
        } else {
            isRequestingPermissions = true;
            alertHelper.requestPermission(requireActivity());
        }
    }


    public void togglePlayPause() {
        if (ijkPlayerVm != null) {
            Log.w(TAG, "onItemClick iv_pause_or_resume videostatus= " + playStatus.getVideoStatus() + ",mPlayStatus.getVideoPlayType()=" + playStatus.getVideoPlayType());
            if (playStatus.getVideoPlayType() != VideoPlayType.LIVE_PLAY) {
                // Only Playing and Resume lead to pause; every other status resumes. Live play
                // ignores this toggle.
                if (playStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing || playStatus.getVideoStatus() == PlayStatus.VideoStatus.Resume) {
                    ijkPlayerVm.pause();
                } else {
                    ijkPlayerVm.resume();
                }
            }

        }
    }

    public void playNasRecord(long startTimeP, final long totalDuration, PushMsg pushMsg, BaseCloundSdFragment.ActionCallback doOnTaskStart) {
        this.lastRecordTime = startTimeP;
        if (NetworkTypeUtils.getNetType(BaseApplication.mContext) == NetType.NOME) {
            ToastUtil.showShortRes(BaseApplication.mContext, R.string.no_net2);
            return;
        } else {
            ijkPlayerVm.setPlayListener(this);
            // Mirrors playEmmcAllDay but uses nasSeekToken. A zero totalDuration leaves the seek
            // bar and the token unchanged.
            if (totalDuration != 0) {
                lastSnapshotTime = startTimeP;
                resetSeekBar2();
                duration = totalDuration;
                nasSeekToken.set(2);
            } else {
                lastSnapshotTime = 0;
                duration = 0;
            }
            playStartTime = 0;
            Log.d(TAG, "startPlayNas,startTime = " + startTimeP + "mSpeedNas" + nasSeekToken + "，timeLen=" + totalDuration);
            if (ijkPlayerVm != null) {
                IJKPlayerFragment.this.updateSpeedIcon(true, nasSeekToken.get());
                if (doOnTaskStart != null){
                    doOnTaskStart.onAction();
                }
                isConnecting = false;
                this.pushMsg = pushMsg;
                // The start is passed in seconds by integer division. The third argument is true
                // only when a nonzero duration was given.
                ijkPlayerVm.startNasPlay(startTimeP / 1000, 0, duration != 0, 0, nasSeekToken.get(), () -> IJKPlayerFragment.this.canTalk());
            }


        }
    }

}
