package com.garviza.video.fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.lifecycle.MutableLiveData;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.activity.setting.photos.GalleryExplore;
import com.garviza.common.base.BaseFragment;
import com.garviza.common.fungroup.home.RecordViewModel;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusInfo;
import com.garviza.video.R;
import com.garviza.video.databinding.FragmentIJKPlayerBinding;
import com.garviza.video.fungroup.PlayerViewModel;
import com.garviza.video.helper.IjkFragmentViewHelper;
import com.garviza.video.views.FloatIJKView;
import com.lanlevio.adapter.lemon.CmdApi;
import com.lanlevio.adapter.lemon.Callback2;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.PlaybackCallback;
import com.lanlevio.adapter.lemon.DebouncedClickListener;
import com.lanlevio.adapter.lemon.RecordEvent;
import com.lanlevio.adapter.lemon.DialogHelper;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.ImageSaveCallback;
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.lanlevio.adapter.lemon.ResUtil;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.PlayerEventListener;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.CmdListener;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.DownloadPresenterImpl;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.ScaleGuideHelper;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.widget.RockerView;
import com.fenravio.libijkplayer.widget.ScaleTextureView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class IJKPlayerFragment extends BaseFragment implements
        PlayStatusListener,
        View.OnClickListener,
        DebouncedClickListener.ClickCallback,
        ScaleTextureView.OnScaleListener,
        CmdListener,
        PlaybackCallback,
        OrientationHelper.Callback,
        PlayerEventListener {

    public int groupHeight;
    public PushMsg pushMsg;
    public int bitrate;
    public Drawable photoDrawable;
    /**
     * 播放的视频类型（实况、回放、其它）
     */
    public VideoType videoType;
    public FragmentIJKPlayerBinding binding;
    public String deviceId;
    public RockerView.Direction currentRockerDirection;
    /**
     * ijk视频播放Vm
     */
    public IjkVideoPresenter ijkPlayerVm;
    public PlayStatus playStatus;
    public FlipType flipType;
    public IjkFragmentViewHelper playerHelper;
    public ShadowPopupWindow popupWindow;
    /**
     * 云回放Vm
     */
    public RecordViewModel recordViewModel;
    public ImageSaveCallback loadingHelper;
    public String deviceName;
    public FloatIJKView floatView;
    public ScopedStoragePermissionController alertHelper;
    public PlayHandler handler;
    public int orientation;
    public MutableLiveData<Boolean> support4GLiveData;
    public boolean hasAudioControl;
    public PlayerViewModel playerViewModel;
    public long lastRockerTime;
    public boolean isFirstNetChange;
    public float horizontalStep;
    public boolean isCloudLoaded;
    public Disposable timerDisposable;
    public boolean isLiveVisible;
    public boolean enabled;
    public String pendingToast;
    public float lastScale;

    public interface ScreenshotCallback {
        void onSnapshotSaved(final Bitmap bitmap, final Uri contentUri, final File destFile);
    }

    public abstract static class AbstractTalkCallback implements Callback2 {
        @Override
        public void onComplete() {
        }

        public abstract void onCallbackReady();
    }

    /**
     * needUpdateAll sizes the mask to the full view; otherwise it uses 0.8 by 0.833 of it. Pinch
     * zoom is turned off while the mask is visible and back on when it is gone.
     */
    public void updateRockerView(boolean enable, boolean needUpdateAll) {
        if (binding == null) {
            return;
        }
        if (needUpdateAll) {
            binding.miriZoMask.setSizeRatio(1.0f, 1.0f);
        } else {
            binding.miriZoMask.setSizeRatio(0.8f, 0.833f);
        }
        binding.miriZoMask.setVisibility(enable ? View.VISIBLE : View.GONE);
        setScaleEnable(!enable);
        binding.miriZoMask.requestLayout();
    }

    /**
     * Margins are given in dp and converted with the application context, so this works without an
     * attached activity. It does nothing except log when binding is null.
     */
    public void setSpecialPositionView2(int playViewHeight) {
        groupHeight = playViewHeight;
        Log.i("IJKPlayerFragment", "setSpecialPositionView() playViewHeight " + playViewHeight);
        if (binding != null) {
            binding.llScaleAndPosition.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.positionView.getLayoutParams();
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) binding.tvScale.getLayoutParams();
            layoutParams2.leftMargin = ScreenUtil.dpToPxContext(VelravikApplication.get(), 10.0f);
            layoutParams2.topMargin = ScreenUtil.dpToPxContext(VelravikApplication.get(), 30.0f);
            layoutParams.setMarginStart(ScreenUtil.dpToPxContext(VelravikApplication.get(), 8.0f));
            layoutParams.topMargin = ScreenUtil.dpToPxContext(VelravikApplication.get(), 30.0f);
            binding.positionView.setLayoutParams(layoutParams);
            binding.tvScale.setLayoutParams(layoutParams2);

        } else {
            Log.e("IJKPlayerFragment", "setSpecialPositionView binding is empty");
        }
    }

    /**
     * Moves are ignored unless hasAudioControl is set. doAction marks finger lift: it clears the
     * limit latch instead of showing the position view.
     */
    public final void onRockerMove(float dx, float dy, boolean operatorIsY, boolean doAction) {
        if (!hasAudioControl) {
            return;
        }

        // A null playStatus does not block the move; only a known non-Playing status does.
        if (playStatus != null && playStatus.getVideoStatus() != PlayStatus.VideoStatus.Playing) {
            return;
        }
        float[] pos;
        if (doAction) {
            isCloudLoaded = false;
        } else {
            showPositionView4();
        }
        if (operatorIsY) {
            // dy 向屏幕下方为正，向上方为负，所以减去此值后越靠近屏幕下方基值越小
            // 再除以2是为了缓慢推进位置点，而不是一下就滑动到底部
            //+上滑
            //-下滑
            float dyRatio = dy / (float) getView().getHeight() / 2.0f;
            // For example, dy = -100 on a 1000 px tall view gives dyRatio = -0.05, so the Y target
            // rises by 0.05.
            pos = new float[]{binding.positionView.getTargetXRatio(), binding.positionView.getTargetYRatio() - dyRatio};

            // isCloudLoaded latches after the first limit toast, so the toast shows once per
            // gesture. Only a call with doAction true clears it.
            if (!isCloudLoaded && !doAction) {
                if (pos[1] >= 1.0f && binding.positionView.isTopLimit()) {//已经到上限
                    binding.positionView.post(() -> showNotTurnToast1());
                    currentRockerDirection = RockerView.Direction.DIRECTION_UP;
                    isCloudLoaded = true;
                } else if (pos[1] <= 0.0f && binding.positionView.isBottomLimit()) {//已经到下限
                    binding.positionView.post(() -> showNotTurnToast2());
                    currentRockerDirection = RockerView.Direction.DIRECTION_DOWN;
                    isCloudLoaded = true;
                }
            }

        } else {
            //+右滑
            //-左滑
            float dxRatio = dx / (float) getView().getWidth() / 2.0f;
            pos = new float[]{binding.positionView.getTargetXRatio() + dxRatio, binding.positionView.getTargetYRatio()};

            if (!isCloudLoaded && !doAction) {
                if (pos[0] >= 1.0f && binding.positionView.isRightLimit()) {
                    binding.positionView.post(() -> showNotTurnToast3());
                    currentRockerDirection = RockerView.Direction.DIRECTION_RIGHT;
                    isCloudLoaded = true;
                } else if (pos[0] <= 0.0f && binding.positionView.isLeftLimit()) {
                    binding.positionView.post(() -> showNotTurnToast4());
                    currentRockerDirection = RockerView.Direction.DIRECTION_LEFT;
                    isCloudLoaded = true;
                }
            }
        }
        // The target is set before the command is built, because the command reads the ratios back
        // from positionView.
        binding.positionView.setTargetRatio(pos[0], pos[1]);

        // Commands go out with the final flag only when more than 200 ms have passed since the
        // last flagged send, or when the finger lifts. For example, moves at 80, 160 and 240 ms
        // after a send give false, false, true. The timestamp resets only on a flagged send, so
        // intermediate moves never push the window forward.
        long rockerTime = System.currentTimeMillis() - lastRockerTime;
        // 超过200ms或手指抬起时才真正下发
        playerViewModel.controlPtzByRatio(1, binding.positionView.getTargetXRatio(), binding.positionView.getTargetYRatio(), doAction || rockerTime > 200);
        if (rockerTime > 200 || doAction) {
            lastRockerTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onScale2(float scale) {
        // playStatus is dereferenced without a null check here, unlike in onRockerMove.
        if (!PlayStatus.isPlayable(playStatus.getVideoStatus())) {//未成功播放前不需要处理缩放
            Log.d("IJKPlayerFragment", "非正常状态滑动不生效!");
            return;
        }
        // Zero means no earlier scale event. Seeding with the current value makes both strict
        // direction checks below false, so the first event never changes quality.
        if (lastScale == 0) {
            lastScale = scale;
        }
        ScaleGuideHelper.INSTANCE.showScaleGuide2(deviceId, binding.tvGuideFirstScale, orientation, 1);
        binding.playerView.getScale_texture_view().setScale(scale);
        // The scale is stored per device under a key built from the SHA-256 of deviceId, not the
        // raw id.
        AppPrefsUtil.putFenravioValue("SCALE_" + Sha256Util.sha256Hex(deviceId), scale);
        binding.playerView.getScale_texture_view().invalidate();
        binding.tvScale.post(new Runnable() {
            @Override
            public void run() {
                binding.tvScale.setVisibility(View.VISIBLE);
                binding.tvScale.setText(String.format("%1.2f", scale) + "X");
            }
        });

        int videoQuality = AppPrefsUtil.getInt2("VIDEO_CONFIG", Sha256Util.sha256Hex(deviceId), ProductFeature.get().getDefBitrate());
        int[] intArray = VelravikApplication.get().getResources().getIntArray(ProductFeature.get().getBitrateValues());
        // An empty bitrate array stops before any quality logic, because intArray[0] and the last
        // index would be out of range.
        if (intArray == null || intArray.length == 0) {
            Log.e("IJKPlayerFragment", "values == null or values.length == 0！！");
            return;
        }

        Log.w("IJKPlayerFragment", "onScale scale =" + scale + "videoQuality=" + videoQuality + "ProductFeature.get().isSupportSmartQuanity() = " + ProductFeature.get().isSupportSmartQuanity());
        Log.w("IJKPlayerFragment", "smartQuantityEnable  " + isLiveVisible + "   values = " + Arrays.toString(intArray));
        // 支持智能流量且手机为4G时才处理
        if (ProductFeature.get().isSupportSmartQuanity() && Boolean.TRUE.equals(support4GLiveData.getValue())) {
            if (playStatus.isRecording()) {
                //录制中不做画质改变
                return;
            }
            // Zooming past 2x while growing drops to intArray[0]. Clearing isLiveVisible stops
            // repeat switches until it is set true again elsewhere. The double-stream path leaves
            // it unchanged.
            if (scale > 2 && videoQuality != intArray[0] && isLiveVisible && lastScale < scale) {
                //仅实况状态处理
                if (playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY && !VelravikApplication.get().getChangeToLowerQualityAgreed()) {
                    if (videoType != null && videoType != VideoType.RECORD) {
                        if (ProductFeature.get().isDoubleCodeStream()) {
                            //独立码流的放大设置逻辑
                            ijkPlayerVm.startLive4K(deviceId, 120, false, true);
                        } else {
                            int iNewVideoQuality4Big = intArray[0];
                            Log.i("IJKPlayerFragment", "双指放大 设置 value =" + iNewVideoQuality4Big);
                            CmdApi.setVideoQualityDefault(deviceId, iNewVideoQuality4Big);//设置成流畅
                            isLiveVisible = false;
                        }
                    }
                }
            } else if (scale < 2 && videoQuality == intArray[0] && isLiveVisible && lastScale > scale
                    && playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY
                    && !VelravikApplication.get().getChangeToLowerQualityAgreed()) {
                if (videoType != null && videoType != VideoType.RECORD && bitrate != intArray[0]) {
                    if (ProductFeature.get().isDoubleCodeStream()) {
                        //独立码流的缩小设置逻辑
                        ijkPlayerVm.startLiveWithCallback(deviceId, null);
                    } else {
                        int iNewVideoQuality4Small = intArray[intArray.length - 1];
                        Log.i("IJKPlayerFragment", "双指缩小 设置 value =" + iNewVideoQuality4Small);
                        CmdApi.setVideoQualityDefault(deviceId, iNewVideoQuality4Small);//设置成高清
                        isLiveVisible = false;
                    }
                }
            }
        }
        // Every early return above leaves lastScale unchanged, so the next event compares against
        // the last processed scale. These returns are the not-playable check, the empty bitrate
        // array and recording.
        lastScale = scale;

    }

    /**
     * This returns true once per account and records 1 so later calls return false. In debug mode
     * it always returns true.
     */
    public final boolean checkTalkTips() {
        String userAccountName = UserCache.getCache().getUser().getUserAccountName();
        Log.e("IJKPlayerFragment", "check2talk: userAccountName = <" + userAccountName + ">");
        int times = AppPrefsUtil.getCachedInt(true, userAccountName, "show_talk_tips", 0);
        if (times > 0 && !DebugConfig.INSTANCE.isDebugMode()) {
            return false;
        }
        AppPrefsUtil.putCachedValue(true, userAccountName, "show_talk_tips", 1);
        return true;
    }

    public void setScaleEnable(boolean enable) {
        if (binding.playerView.getScale_texture_view() != null) {
            binding.playerView.getScale_texture_view().setEnableScale(enable);
        }
    }

    /**
     * Any pending timer is disposed first, so only one is live and each call restarts the delay
     * from zero. Results and errors are delivered on the main thread.
     */
    public void scheduleDelayed(long duration) {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = Observable.timer(duration, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLong -> updateScaleLabel(mLong), e -> onDismissPositionError(e));
    }

    @Override
    public void onSingleTap() {
        Log.w("IJKPlayerFragment", "doClickPlayer mIjkFragmentViewHelper.isRlYunControl=" + playerHelper.yunControlShown);
        // With the portrait title bar showing, a tap only hides the bar and the clips tip. It
        // never shows them.
        if (binding.rlPortraitTitleBar.getRoot().getVisibility() == View.VISIBLE) {
            //竖屏状态，有标题的情况
            binding.llButtom.setVisibility(View.GONE);
            binding.llCloudClipsTip.setVisibility(View.GONE);
            return;
        }

        // The tap toggles on llButtom's current visibility. playerView's tag records the result: 1
        // means hidden, 0 means shown.
        int vis = binding.llButtom.getVisibility();
        Log.w("IJKPlayerFragment", "doClickPlayer tag = " + binding.playerView.getTag() + ", vis=" + vis);
        if (vis == View.VISIBLE) {
            binding.playerView.setTag(1);
            hideHdrIv(true);
            binding.tvScale.setVisibility(View.GONE);
            // The rocker follows the controls only while btnNps's tag is 1. The cast requires that
            // tag to be set to an Integer.
            if ((int) binding.bottomButtonGroupBinding.btnNps.getTag() == 1) {
                binding.rockerView.setVisibility(View.INVISIBLE);
            }
            binding.llButtom.setVisibility(View.GONE);
            binding.playerLayer.setVisibility(View.GONE);
            playerHelper.updateInteractionPadding(orientation == 2, false);
            binding.clInteractionContainer.setVisibility(View.GONE);
            binding.screenShotBinding.llScreenShotInfo.setVisibility(View.GONE);
            updateNpsTipsVisibility(false);

            if (playerHelper.yunControlShown && ProductFeature.get().isOwnerDevice()) {
                binding.llYunfuwuHit.setVisibility(View.GONE);
            }
            Log.w("IJKPlayerFragment", "doClickPlayer tag 22222");
        } else {
            binding.playerView.setTag(0);
            hideHdrIv(false);
            PlayStatus.VideoStatus vs = PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus();
            if (binding.playerView.getScale_texture_view() != null) {
                final float scale = binding.playerView.getScale_texture_view().getmScale();
                // The zoom label shows only while playing, zoomed away from 1.0 and with
                // positionView hidden, so the two overlays never overlap.
                if (scale != 1.0f && vs == PlayStatus.VideoStatus.Playing && binding.positionView.getVisibility() != View.VISIBLE) {//播放时才显示缩放
                    //绘制缩放比例
                    binding.tvScale.setText(String.format("%1.2f", scale) + "X");
                    binding.tvScale.setVisibility(View.VISIBLE);
                }
            }
            if ((int) binding.bottomButtonGroupBinding.btnNps.getTag() == 1) {
                binding.rockerView.setVisibility(View.VISIBLE);
            }

            if (vs != null) {
                Log.e("IJKPlayerFragment", "onOnlyClick: vs = <" + vs + ">");
                // 这些状态下不显示底部按钮栏
                switch (vs.ordinal()) {
                    case 17:
                    case 18:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                        binding.llButtom.setVisibility(View.GONE);
                        break;
                    default:
                        binding.llButtom.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                Log.e("IJKPlayerFragment", "onOnlyClick: VideoStatus null ");
                binding.llButtom.setVisibility(View.VISIBLE);
            }
            // This runs after the switch, so shouldHideBottomBar or a NONE play type overrides
            // whatever the switch set.
            if (!binding.playerView.shouldHideBottomBar()) {
                if (ijkPlayerVm != null) {
                    VideoPlayType playType = ijkPlayerVm.playType;
                    if (playType != null && playType == VideoPlayType.NONE) {
                        binding.llButtom.setVisibility(View.GONE);
                    }
                }
            } else {
                binding.llButtom.setVisibility(View.GONE);
            }
            binding.playerLayer.setVisibility(View.VISIBLE);
            playerHelper.updateInteractionPadding(orientation == 2, true);
            binding.clInteractionContainer.setVisibility(View.VISIBLE);
            binding.screenShotBinding.llScreenShotInfo.setVisibility(View.VISIBLE);
            updateNpsTipsVisibility(true);

            if (playerHelper.yunControlShown && ProductFeature.get().isOwnerDevice()) {
                binding.llYunfuwuHit.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * true means the left edge was reached and turns the device left. Otherwise a live view only
     * resets the slide position and shows the guide.
     */
    @Override
    public void onLimitLeft(boolean isLeft) {
        Log.w("IJKPlayerFragment", "滑动到最左边");
        if (isLeft) {
            changeDeviceDirection(RockerView.Direction.DIRECTION_LEFT, true);
        } else {
            if (videoType == VideoType.LIVE) {
                binding.playerView.setSlidePosition(0);
                ScaleGuideHelper.INSTANCE.showGuide(binding.tvGuideFirstScale, orientation);
            }

        }
    }

    /**
     * Only the exact url "clickSleep" sets the sleep flag. Every other url, including null, passes
     * false.
     */
    public void jumpOtherPage(String url, Callback2 callback) {
        if (playerHelper != null) {
            boolean sleep = TextUtils.equals(url, "clickSleep");
            playerHelper.confirmBeforeAction(callback, sleep, false);
        } else {
            Log.e("IJKPlayerFragment", "jumpOtherPage *** has null");
        }
    }

    /**
     * photoDrawable is cleared before the asynchronous load, so a failed load leaves no earlier
     * preview behind.
     */
    public final void showCloudScreenshot(final ImageView imageView, PushMsg pushMsg) {
        photoDrawable = null;
        if (ProductFeature.get().isSupport4GBase()) {//显示网络标识
            Log.d("IJKPlayerFragment", "showCloudScreenshot: " + pushMsg.getNetModule());
            int resId = pushMsg.getNetModule() == 1 ? R.drawable.ic_net_base_shot : R.drawable.ic_screenshot2;
            binding.screenShotBinding.tvScreenShotType.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }

        // The callbacks can run after the view is gone. On failure the player view is shown again
        // in place of the screenshot layer.
        GlideUtil.preloadWithDrawableLoadCallback(VelravikApplication.get().getApplicationContext(), pushMsg, R.drawable.default_video_preview, new GlideUtil.DrawableLoadCallback() {

            @Override
            public void onResourceReady(Drawable resource) {
                Log.i("MsgPicAc", "Glide listener onResourceReady, w=" + resource.getIntrinsicWidth()
                        + ", h=" + resource.getIntrinsicHeight() + ", t=" + Thread.currentThread().getId());
                IJKPlayerFragment.setPreviewDrawable(IJKPlayerFragment.this, resource);

                imageView.setImageDrawable(resource);
                binding.screenShotBinding.ivScreenShotPlay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed() {
                Log.i("MsgPicAc", "Glide listener onLoadFailed");
                showErrorTip(ResUtil.getString(IJKPlayerFragment.this, R.string.pic_load_fail), ResUtil.getString(IJKPlayerFragment.this, R.string.garviza_ijk_retry));
                binding.playerView.setVisibility(View.VISIBLE);
                binding.screenShotBinding.getRoot().setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only a null signInfos is handled here; a non-null list returns without changes. Every branch
     * that sets a status reports error 2.
     */
    @Override
    public void onSignInfosLoaded(final List<SignInfo> signInfos, boolean isFreePlay) {
        Log.e("IJKPlayerFragment", "onDownLoadInfo 1111=" + (signInfos != null ? (Object) signInfos.size() : "sign_info null"));
        if (pushMsg == null) return;
        if (signInfos == null) {
            GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().getCloudServiceCache(deviceId);
            // With no cached service info this requests it and returns without setting any status.
            if (cloudServiceCache == null) {
                Log.e("IJKPlayerFragment", "onDownLoadInfo: cloudServiceCache = <" + cloudServiceCache + ">");
                CloudServiceManager.getInstance().requestCloudServiceInfo(deviceId);
                return;
            }
            if (!cloudServiceCache.isOpenCloudService() && !cloudServiceCache.isFreeCloudService()) {// 云服务已关闭

                Log.i("IJKPlayerFragment", "onDownLoadInfo play clips video is no cloud service");
                recordViewModel.getMessageLiveData().postValue(new RecordEvent.Message(pushMsg));
                PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_with_noSign);
                reportPlayError(2);
                return;
            }

            Log.w("IJKPlayerFragment", "有云服务 =" + (System.currentTimeMillis() - pushMsg.getCreateTime()) + ",mPushMsg.getCreateTime()=" + pushMsg.getCreateTime());
            if (!cloudServiceCache.isOpenRecord()) {// 未开启录制将直接显示封面
                recordViewModel.getMessageLiveData().postValue(new RecordEvent.Message(pushMsg));
                PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_with_noSign);
                reportPlayError(2);
            } else {
                // createTime is in milliseconds and startTime in seconds, hence the division by
                // 1000. A clip under 2 minutes (120000 ms) old, taken after the service started,
                // is treated as still uploading.
                if (System.currentTimeMillis() - pushMsg.getCreateTime() < 120000 && cloudServiceCache.getStartTime() < pushMsg.getCreateTime() / 1000) {// 还在上传中
                    Log.i("IJKPlayerFragment", "onDownLoadInfo play clips video is uploading");
                    PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Tranfor_ing);
                    reportPlayError(2);
                } else {// 返回没有视频片段
                    Log.i("IJKPlayerFragment", "onDownLoadInfo play clips video is no sign");
                    // Free play ends with Play_End and the free-time hint instead of showing the
                    // cover message.
                    if (isFreePlay) {
                        VelravikApplication.get().setFreePlayableTimeVisiable(true);
                        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_End);
                    } else {
                        recordViewModel.getMessageLiveData().postValue(new RecordEvent.Message(pushMsg));
                        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_with_noSign);
                    }
                    reportPlayError(2);
                }
            }
        }
    }

    /**
     * Returns true after showing the dialog when a download is running, so the caller can hold
     * back the exit. A null presenter counts as not downloading.
     */
    public final boolean checkDownloadNotCompleted() {
        Log.e("IJKPlayerFragment", "showDownloadNoCompletedDialog: DownloadPresenterImpl.getINSTANCE() = <" + DownloadPresenterImpl.getInstance() + ">");
        if (DownloadPresenterImpl.getInstance() != null) {
            Log.e("IJKPlayerFragment", "onBackPressed: DownloadPresenterImpl.getINSTANCE().isDownloading() " + DownloadPresenterImpl.getInstance().isDownloading());
        } else {
            Log.e("IJKPlayerFragment", "onBackPressed: DownloadPresenterImpl.getINSTANCE().isDownloading()=null");
        }
        if (DownloadPresenterImpl.getInstance() != null && DownloadPresenterImpl.getInstance().isDownloading()) {

            DialogHelper.INSTANCE.createDownloadBreakDialog(getActivity()).show();
            return true;
        }
        return false;
    }

    public void doClickThumbAction(Media media) {
        Log.e("IJKPlayerFragment", "doClickThumbAction: path = <" + media + ">");
        // The cache is replaced with a list holding only this media, so the gallery always opens
        // at index 0.
        DataApplication.cachedMedias = new LinkedList<>();
        if (media.getMediaType() == MediaType.IMAGE) {
            // 图片在图库中打开
            DataApplication.cachedMedias.addFirst(media);
            Log.d("IJKPlayerFragment", "onClickCaptureThumb, cached medias count: " + DataApplication.cachedMedias.size()
                    + ", media: " + media.toString());
            Intent intent = new Intent(VelravikApplication.get(), GalleryExplore.class);
            intent.putExtra("currentPlayingIndex", DataApplication.cachedMedias.indexOf(media));
            requireActivity().startActivity(intent);
        } else {
            // 视频交给系统播放器
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(media.getUri(), "video/mp4");
            requireActivity().startActivity(intent);
        }
        EventBus.getDefault().post(new EventBusInfo<>(700007, "IJKPlayerFragment"));
    }
}
