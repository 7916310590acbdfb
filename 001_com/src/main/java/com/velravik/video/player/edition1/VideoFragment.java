/*
 * Hosts the player for one device and routes the user's actions (capture, record, talk, audio,
 * settings, back) to a VideoOperateHelper. onCreateView sets things up in a fixed order: it binds
 * the views, reads the device id and data type from the arguments, then builds the helpers that
 * need both. The helper reports screen, PTZ and capture events back to this fragment. The
 * isCapture flag records whether capture or record was clicked last, and that decides what tapping
 * the thumbnail opens. Live video starts in onResume, is released in onPause and is stopped in
 * onDestroy.
 */
package com.velravik.video.player.edition1;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.SuspendManager;

import com.garviza.app.DataApplication;
import com.garviza.common.activity.setting.photos.GalleryExplore;
import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;
import com.velravik.player.content.UniqueId;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.belvilix.main.entity.VideoQualityExtendData;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.VideoBaseFragment;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.edition1.util.FullScreenPlayHelper;
import com.velravik.video.player.edition1.util.NvrDvrHelper;
import com.velravik.video.player.edition1.util.OnScreenChangeListener;
import com.velravik.video.player.edition1.util.VideoOperateHelper;
import com.velravik.video.player.listener.OnCaptureBroadcastListener;
import com.velravik.video.player.util.ScreenShotManager;
import com.velravik.video.player.util.TransitionListenerAdapter;
import com.velravik.video.view.VideoSettingView;
import com.zendanor.video.base.context.BaseApplication;

import java.io.File;
import java.util.LinkedList;

public class VideoFragment extends VideoBaseFragment implements
        OnScreenChangeListener,
        OnScreenTouchListener,
        OnCaptureBroadcastListener {
    /**
     * Bound in initView; initData and most click handlers use it, so they must not run before
     * onCreateView.
     */
    SPlayer sPlayer;
    ImageView captureThumb;
    LinearLayout recordLayout;
    TextView recordTime;
    ImageView ptz_left_flag;
    ImageView ptz_right_flag;

    FullScreenPlayHelper fullScreenPlayHelper;
    private String deviceId;
    private VideoDataType dataType;
    private VideoOperateHelper videoOperateHelper;
    private boolean isCapture;
    private Device device;
    private NvrDvrHelper nvrDvrHelper;
    /**
     * Path of the latest capture, set by onCaptureBroadcastBack; onClickThumb builds its gallery
     * entry from it.
     */
    private String capturePath;
    /**
     * The gallery entry last built from a capture, with captureMediaPath as its source, so
     * repeated thumbnail taps can reuse it.
     */
    private Media captureMedia;
    private String captureMediaPath;
    View rootView;
    private VideoSettingView mVideoSettingView;
    int currSelectChan = 1;

    /**
     * The flag is cleared first, so isFullScreen already reports false while the layout is being
     * restored.
     */
    public void cancelFullScreen() {
        fullScreenPlayHelper.setFullScreen(false);
        fullScreenPlayHelper.cancelFullScreen();
    }

    /**
     * The device comes from the cache and is null when the id is not cached; onResume and
     * onClickVideoSettings check for null before using it.
     */
    private void getArgumentsData() {
        Bundle bundle = getArguments();
        deviceId = bundle.getString("device_id");
        dataType = (VideoDataType) bundle.getSerializable("data_type");
        device = DeviceCache.getInstance().getDevice(deviceId);
    }

    /**
     * Needs both sPlayer from initView and deviceId/dataType from getArgumentsData. The operate
     * helper gets this fragment as its PTZ and screen listener and receives the thumbnail and
     * record views it updates. NvrDvrHelper is built on top of that helper.
     */
    private void initData() {
        sPlayer.setTransitionName(deviceId);
        FragmentActivity activity = getActivity();
        if (activity instanceof VideoBaseActivity) {
            ((VideoBaseActivity) activity).setOnCaptureBroadcastListener(this);
        }
        videoOperateHelper = VideoOperateHelper
                .getInstance(getActivity(), sPlayer, deviceId, dataType);
        videoOperateHelper.setOnScreenTouchListener(this);
        videoOperateHelper.setScreenChangeListenerList(this);
        videoOperateHelper.setCaptureThumb(captureThumb);
        videoOperateHelper.recordLayout = recordLayout;
        videoOperateHelper.recordTime = recordTime;

        nvrDvrHelper = NvrDvrHelper.getInstance(videoOperateHelper, deviceId);
        fullScreenPlayHelper = new FullScreenPlayHelper(sPlayer);
    }

    private void initView() {
        sPlayer = (SPlayer) rootView.findViewById(R.id.player);
        captureThumb = (ImageView) rootView.findViewById(R.id.capture_thumb);
        // Tapping the capture thumbnail opens either the gallery or the recorded video; see
        // onClickThumb.
        captureThumb.setOnClickListener(v -> {
            onClickThumb();
        });
        recordLayout = (LinearLayout) rootView.findViewById(R.id.layout_video_record_time_land);
        recordTime = (TextView) rootView.findViewById(R.id.video_record_time_land);
        ptz_left_flag = (ImageView) rootView.findViewById(R.id.ptz_left_flag);
        ptz_right_flag = (ImageView) rootView.findViewById(R.id.ptz_right_flag);
    }

    @Override
    public void onSingleClickScreen() {
    }

    /**
     * Only NVR playback reacts. The grid is told it is no longer integrated and is given the
     * selected channel as a zero-based index, so channel 1 becomes 0.
     */
    @Override
    public void onMultiScreen(Object data) {
        if (dataType == VideoDataType.ONLINE_NVR) {
            nvrDvrHelper.setIntegrate(false);
            int selectChan = sPlayer.getSelectedScreenChannel();
            nvrDvrHelper.notifyChannelGrid(selectChan - 1, false);
        }
    }

    /**
     * Mirror of onMultiScreen, with integrate set to true; the channel is again shifted to a
     * zero-based index.
     */
    @Override
    public void onSingleScreen(Object data) {
        if (dataType == VideoDataType.ONLINE_NVR) {
            nvrDvrHelper.setIntegrate(true);
            int selectChan = sPlayer.getSelectedScreenChannel();
            nvrDvrHelper.notifyChannelGrid(selectChan - 1, false);
        }
    }

    @Override
    public void onCaptureBroadcastBack(String path) {
        this.capturePath = path;
        Log.i("videofragment", "onCaptureBroadcastBack capturePath " + capturePath);
        showCapture(path);
    }

    /**
     * 切换旋转点击回调
     */
    public void onClickBack() {
        // Forces portrait, then calls the inherited startListener.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        startListener();
    }

    /**
     * isCapture is true after onClickCapture and false after onClickRecord, so the thumbnail opens
     * the last capture in the gallery or the last recording in a video viewer.
     */
    public void onClickThumb() {
        if (isCapture) {
            if (DataApplication.cachedMedias == null) {
                DataApplication.cachedMedias = new LinkedList<>();
            }
            Media media;
            // The newest capture goes to the front of the shared list, which is created lazily.
            // Repeated clicks on the same capture reuse the entry already in the list.
            if (capturePath.equals(captureMediaPath) && DataApplication.cachedMedias.contains(captureMedia)) {
                media = captureMedia;
            } else {
                media = new Media(Uri.fromFile(new File(capturePath)));
                media.setMediaType(MediaType.IMAGE);
                DataApplication.cachedMedias.addFirst(media);
                captureMedia = media;
                captureMediaPath = capturePath;
            }
            Log.d("videofragment", "onClickCaptureThumb, cached medias count: " + DataApplication.cachedMedias.size() + ", media: " + media.toString());
            //使用统一管理的媒体库
            Intent intent = new Intent(getContext(), GalleryExplore.class);
            // A newly added capture sits at index 0 because it was added at the front. A reused
            // entry is looked up again because later additions may have moved it down.
            intent.putExtra("currentPlayingIndex", DataApplication.cachedMedias.indexOf(media));
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(BaseApplication.mContext, "com.garviza.smarthome.provider", new File(videoOperateHelper.getRecordPath()));
            } else {
                uri = Uri.parse("file://" + videoOperateHelper.getRecordPath());
            }
            // Lets the receiving viewer read the content URI without holding storage permission
            // itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "video/mp4");
            startActivity(intent);
        }
    }

    public void onClickRecord() {
        setCapture(false);
        videoOperateHelper.onClickRecord();
    }

    /**
     * 请求音频权限
     */
    public void onClickTalk() {
        // Only asks for RECORD_AUDIO; talking starts in onGranted once the permission is granted.
        checkPermission(-1, R.string.permission_tips_talk, -1, 3, Manifest.permission.RECORD_AUDIO);
    }

    public void onClickAudio() {
        videoOperateHelper.onClickAudio();
    }

    public void onClickCapture() {
        Log.d("videofragment", "splayer getX = " + sPlayer.getX() + "; getY = " + sPlayer.getY());
        Log.d("videofragment", "splayer getWidth = " + sPlayer.getWidth() + "; getHeight = " + sPlayer.getHeight());
        setCapture(true);
        videoOperateHelper.onClickCapture();
    }

    public boolean isFullScreen() {
        return fullScreenPlayHelper.isFullScreen();
    }

    /**
     * When the device supports suspend, its suspend timer is cancelled. The screenshot cache is
     * cleared in every case.
     */
    public void setIsback(boolean b) {
        if (DeviceFeatureHelper.isSuspend(device)) {
            SuspendManager.getInstance(deviceId).cancelSuspendTimer();
        }
        ScreenShotManager.getInstance().clear();
    }

    /**
     * 开始直播
     */
    public void startVideo() {
        // After playback starts, the player is told to select the screen for this device id.
        videoOperateHelper.startVideo();
        sPlayer.initSelectIndex(new UniqueId.DeviceId(deviceId));
    }

    public VideoOperateHelper getVideoOperateHelper() {
        return videoOperateHelper;
    }

    public SPlayer getVideoThumbnail() {
        return sPlayer;
    }

    public void showCapture(String capturePath) {
        videoOperateHelper.showCapture(capturePath, true);
    }

    private void setCapture(boolean isCapture) {
        this.isCapture = isCapture;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Steps must stay in this order, because initData reads the views from initView and the
        // arguments from getArgumentsData.
        this.rootView = inflater.inflate(R.layout.edition1_fragmetn_video, null);
        initView();
        getArgumentsData();
        initData();
        setTransitionListener();
        return rootView;
    }

    @Override
    public void onDestroy() {
        videoOperateHelper.stopVideo();
        super.onDestroy();
    }

    @Override
    public void onGranted(int requestCode, String permission) {
        super.onGranted(requestCode, permission);
        // Reached after onClickTalk's RECORD_AUDIO request is granted; this is the only path that
        // starts talking.
        videoOperateHelper.onClickTalk();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoOperateHelper.release(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cloud data types never start live video here. Other types start only when the device is
        // cached and not offline.
        if (dataType != VideoDataType.CLOUD_SINGLE && dataType != VideoDataType.CLOUD) {
            if (device != null && device.getOnlineType() != OnlineType.OFFLINE) {
                startVideo();
            }
        }
    }


    private void setTransitionListener() {
        // The listener removes itself when the shared-element enter transition ends, so it runs
        // only once.
        getActivity().getWindow().getSharedElementEnterTransition().addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                getActivity().getWindow().getSharedElementEnterTransition().removeListener(this);
            }
        });
    }

    @Override
    public void onControlPtz(PTZ ptz) {
        // Only IPC playback shows the arrows. Showing one arrow does not hide the other; any other
        // PTZ value hides both.
        if (dataType != VideoDataType.ONLINE_IPC) {
            return;
        }
        if (ptz == PTZ.MOVE_RIGHT) {
            ptz_right_flag.setVisibility(View.VISIBLE);
        } else if (ptz == PTZ.MOVE_LEFT) {
            ptz_left_flag.setVisibility(View.VISIBLE);
        } else {
            ptz_left_flag.setVisibility(View.GONE);
            ptz_right_flag.setVisibility(View.GONE);
        }
    }

    public void onClickVideoSetting() {
        onClickVideoSettings();
    }

    /**
     * 设置点击视频质量按钮的处理方法
     */
    private void onClickVideoSettings() {
        // Without a cached device nothing happens.
        if (device == null) {
            return;
        }
        // The settings view is created and added over the activity content once, then reused on
        // later clicks.
        if (mVideoSettingView == null) {
            mVideoSettingView = new VideoSettingView(getContext());
            getActivity().addContentView(mVideoSettingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Extend data that is missing or of another type is replaced with a VideoQualityExtendData
        // of 60, so the cast below cannot fail.
        if (device.getExtendData() == null || !(device.getExtendData() instanceof VideoQualityExtendData)) {
            device.setExtendData(new VideoQualityExtendData(60));
        }
        mVideoSettingView.setVideoQuality(device, ((VideoQualityExtendData) device.getExtendData()).getQuality(), false);
        mVideoSettingView.syncFlips(device);
        mVideoSettingView.setVisibility(View.VISIBLE);
    }
}
