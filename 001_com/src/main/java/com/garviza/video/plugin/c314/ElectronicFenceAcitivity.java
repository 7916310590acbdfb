/*
 * Activity where the user drags a four-point detection region over a device preview and saves it
 * through VgRegionPresenter. onCreate inflates the layout, then initData reads the device id and
 * any stored region from the intent and creates the presenters, initView registers for player
 * callbacks and sizes the player, and initPlayerListener hooks the retry button. Player callbacks
 * are moved onto the UI thread with runOnUiThread, and handleVideoStatus shows the region overlay
 * only while video is actually playing. Stored region points are percentages (0 to 100) of the
 * overlay view's size: applyRegionToView turns them into pixels on load and saveScopeRegion2 turns
 * them back on save.
 */
package com.garviza.video.plugin.c314;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleObserver;

import app.VelravikApplication;

import util.ImageLoader;
import util.NetTypeUtil;
import com.garviza.libcore.utils.ScreenUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.databinding.ActivityElectronicFenceBinding;
import com.lanlevio.adapter.lemon.VgRegionPresenter;
import com.garviza.video.plugin.c314.setting.vgregion.VgregionDetectContract.VgRegionView;
import com.velravik.sdk.device.bean.PointForRegion;
import com.velravik.sdk.device.bean.Region;
import com.velravik.sdk.device.service.response.GetVgRegionResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.tip.CommonDialog;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayerCallback;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.widget.PlayerView;

import com.lanlevio.adapter.lemon.PlayerController;

import java.io.File;
import java.util.ArrayList;

import com.lanlevio.adapter.lemon.ToastUtil;

import imagecache.ImageCacheUtil;

import playermanager.PlayerManager;

public class ElectronicFenceAcitivity extends BaseActivity implements PlayerCallback, LifecycleObserver, VgRegionView {

    /**
     * Set in onCreate before initData runs; every view access below goes through it.
     */
    public ActivityElectronicFenceBinding binding;

    /**
     * Intent extra key under which the caller passes the current GetVgRegionResponse.
     */
    public static String VG_REGION_STATUS_KEY = "vg_region_status";

    public String deviceId;
    public PlayerController playerPresenter;
    public VgRegionPresenter vgRegionPresenter;
    /**
     * Region configuration received from the intent; when null the default region is drawn and
     * saveScopeRegion2 sends nothing.
     */
    public GetVgRegionResponse regionResponse;
    /**
     * Kept as a single instance so onDestroy can cancel the pending disconnect check;
     * removeCallbacks matches by reference, so a new method reference would not remove it.
     */
    private final Runnable checkPlayDisconnectRunnable = this::checkPlayDisconnect;

    /**
     * Corner count of a region; getRegion and saveScopeRegion2 convert the drawn points only when
     * exactly this many exist.
     */
    public static final int POINT_COUNT = 4;
    /**
     * 播放器总开关 true：播放器
     */
    public boolean playerEnabled = true;

    /**
     * 初始化数据
     */
    public void initData() {
        deviceId = getIntent().getStringExtra("device_id");
        regionResponse = (GetVgRegionResponse) getIntent().getSerializableExtra(VG_REGION_STATUS_KEY);
        Log.i(TAG, "initData " + (regionResponse == null));
        // Without a device id no presenter is created and the player view is not observed;
        // initView then shows a toast and stops.
        if (!TextUtils.isEmpty(deviceId)) {
            binding.playerView.setDeviceId(deviceId);
            getLifecycle().addObserver(binding.playerView);
            // The region presenter exists only when the product reports the feature, so
            // vgRegionPresenter stays null otherwise and saves are skipped.
            if (ProductFeature.get().hasVgregionDetect()) {
                vgRegionPresenter = getInstanceWithParams(VgRegionPresenter.class, this, deviceId);
                vgRegionPresenter.getVgRegion(0);
            }
            if (playerEnabled) {
                binding.previewImage.setVisibility(View.GONE);
                playerPresenter = new PlayerController(this, deviceId, binding.playerView.getScale_texture_view());
                playerPresenter.setFrameCallbackEnabled(true);
            } else if (vgRegionPresenter != null) {
                vgRegionPresenter.requestPreview(1);
            }
        }
        // Scheduled even without a device id, so the overlay still receives a region once it is
        // laid out.
        scheduleRegionApply();
    }

    /**
     * 初始化视图
     */
    public void initView() {
        // Returning here leaves the confirm button hidden and the region views unconfigured.
        if (TextUtils.isEmpty(deviceId)) {
            ToastUtil.show(this, R.string.no_device_id_tips);
            return;
        }
        if (playerEnabled) {
            // Registers this activity for play status and frame callbacks; the matching
            // removeCallback is in onDestroy.
            PlayerManager.getInstance().getPlayer(deviceId).addCallback(this);
        }
        binding.rectRegionView.setMinWidth(ScreenUtil.dp2px(24));
        binding.rectRegionView.setMinHeight(ScreenUtil.dp2px(24));
        // Posted so the layout width is already measured; 0.5625 gives a 16:9 box, e.g. 1080 px
        // wide yields (int) 607.5 = 607 px high.
        binding.playerLayout.post(() -> setPlayerSize(binding.playerLayout, 0.5625f, binding.playerLayout.getWidth()));
        binding.titleRightIcon.setVisibility(View.VISIBLE);
        binding.titleRightIcon.setImageResource(R.drawable.public_selected_ok);
        binding.titleRightIcon.setOnClickListener(v -> saveScopeRegion2());
        binding.pointRegionView.setOffset(0, 0);
    }

    public void setPlayerSize(View playerView, float aspectRatio, int width) {
        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        Log.i(TAG, "setPlayerSize aspectRatio=" + aspectRatio + " tagWidth =" + params.width);
        params.height = (int) (width * aspectRatio);
        playerView.setLayoutParams(params);
    }

    @Override
    public void onGetFrameFail() {
        Log.i(TAG, "onGetFrameFail()");
        // 获取Preview失败，则查询本地是否有历史，如果有历史缓存，则加载缓存，如果没有历史缓存，则加载默认图
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Fallback order is the cached preview file for this device first, then the
                // bundled default image.
                File file = ImageCacheUtil.getPreviewFile(ElectronicFenceAcitivity.this, deviceId);
                if (file != null && file.exists()) {
                    Log.i(TAG, "initView load image11111");
                    ImageLoader.loadFile(VelravikApplication.get().getApplicationContext(), file, R.drawable.default_video_preview, binding.previewImage);
                } else {
                    Log.i(TAG, "initView load image");
                    ImageLoader.loadResource(VelravikApplication.get().getApplicationContext(), R.drawable.default_video_preview, binding.previewImage);
                }
            }
        });
    }

    @Override
    public void onGetFrame(Bitmap bitmap, int timestamp) {
        Log.i(TAG, "onGetFrame bitmap");
        // The bitmap is handed to the UI thread because it is drawn into a view.
        runOnUiThread(() -> loadPreviewBitmap(bitmap));
    }

    @Override
    public void onOrientationChanged(boolean isVertical) {
    }

    @Override
    public void onPlayTypeChanged(VideoPlayType playType) {

    }

    @Override
    public void onVoiceTalkStatusChanged(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean isPreview) {

    }

    @Override
    public void onVideoStatusChanged(PlayStatus.VideoStatus videoStatus) {
        // Status changes are handled on the UI thread since handleVideoStatus updates views.
        runOnUiThread(() -> handleVideoStatus(videoStatus));
    }

    @Override
    public void onVgRegionFail(int errorCode) {
        runOnUiThread(this::showSetFailToast);
    }

    public final void initPlayerListener() {
        if (binding != null) {
            binding.playerView.setPlayerViewListener(new PlayerView.PlayerViewListener() {

                @Override
                public void onSingleTap() {

                }

                @Override
                public void onRetry(String playType) {
                    // The retry action shown in player tips restarts playback from scratch.
                    reloadPlayer();
                }

                @Override
                public void onDoubleTap() {

                }

                @Override
                public void onLongPress() {

                }
            });
        }
    }

    public final void reloadPlayer() {
        // The loading indicator is posted to the UI thread, so when called off that thread it may
        // appear after the restart has begun.
        stopPlayerOnUiThread();
        if (playerPresenter != null) {
            playerPresenter.stopPlay();
            playerPresenter.startPlay(deviceId, false, 0);
        }
    }

    public final void stopPlayerOnUiThread() {
        runOnUiThread(this::stopPlayerView);
    }

    /**
     * Only shows the loading indicator; the stream itself is stopped and restarted by
     * reloadPlayer.
     */
    private void stopPlayerView() {
        if (binding != null && binding.playerView != null) {
            binding.playerView.showLoading();
        }
    }

    private void onSaveDialogButton(CommonDialog dialog, View v, CommonDialog.BUTTON button) {
        // OK starts the save, and the screen closes later in onSetVgRegionSuccess; Cancel discards
        // the edits and closes right away; the dialog is dismissed in both cases.
        if (button == CommonDialog.BUTTON.OK) {
            onSaveConfirmed();
        } else if (button == CommonDialog.BUTTON.CANCEL) {
            finish();
        }
        dialog.dismiss();
    }

    public void onSaveConfirmed() {
        saveScopeRegion2();
    }

    private void onBackButtonClicked(View view) {
        onBackPressed();
    }

    /**
     * Public so a subclass can supply a different title for the save prompt.
     */
    public int getSaveTitleRes() {
        return R.string.is_save_vg_region;
    }

    private void handleVideoStatus(PlayStatus.VideoStatus status) {
        Log.d(TAG, "onVideoStatusChange: videoStatus = " + status);
        switch (status) {
            // The overlay is hidden while loading and on every error state, and shown again only
            // on Playing or Resume.
            case Begin_Playing:
                binding.playerView.showLoading();
                binding.playerView.hideTip();
                setRegionVisible(false);
                break;
            case Playing:
            case Resume:
                binding.playerView.hideLoading();
                binding.playerView.hideTip();
                setRegionVisible(true);
                break;
            case Play_Error:
                binding.playerView.hideLoading();
                int lastErrorCode = PlayerManager.getInstance().getPlayer(deviceId).getLastErrorCode();
                String errorHint = getString(R.string.network_bad);
                // An error code of 0 keeps the plain network text, 1001 has its own message, and
                // any other code is appended, e.g. 503 shows the network text followed by "
                // (503)".
                if (lastErrorCode != 0) {
                    if (lastErrorCode == 1001) {
                        errorHint = getString(R.string.error_tips_1001);
                    } else {
                        errorHint += " (" + lastErrorCode + ")";
                    }
                }
                binding.playerView.showTip(errorHint, getString(R.string.garviza_ijk_retry));
                setRegionVisible(false);
                break;
            case Play_Disconnect:
                binding.playerView.showTip(getString(R.string.network_bad), getString(R.string.garviza_ijk_retry));
                setRegionVisible(false);
                // Rather than retrying immediately, the state is checked again after two seconds
                // in checkPlayDisconnect.
                binding.getRoot().postDelayed(checkPlayDisconnectRunnable, 2000L);
                break;
            case Play_Offline:
                binding.playerView.hideLoading();
                Device device = DeviceCache.getInstance().getDevice(deviceId);
                if (device != null) {
                    // Marking the cached device offline also makes a later checkPlayDisconnect
                    // skip its retry.
                    device.setOnlineType(OnlineType.OFFLINE);
                }
                setRegionVisible(false);
                binding.playerView.showTip(getString(R.string.dev_offline_ijk), getString(R.string.check_help_ijk));
                break;
            case Pause:
                binding.playerView.hideLoading();
                break;
            default:
                Log.w(TAG, "onVideoStatusChange: unhandled status = " + status);
                break;
        }
    }

    public final void setRegionVisible(boolean visible) {
        binding.regionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void loadPreviewBitmap(Bitmap bitmap) {
        ImageLoader.loadBitmap(this, bitmap, R.drawable.default_video_preview, binding.previewImage);
    }

    private void checkPlayDisconnect() {
        NetType networkType = NetTypeUtil.getNetType(this);
        Log.w(TAG, "Play_Disconnect netType=" + networkType);
        // No network, an unknown device, or a device that is not online ends the check without a
        // retry.
        if (networkType == NetType.NOME || DeviceCache.getInstance().getDevice(deviceId) == null || DeviceCache.getInstance().getDevice(deviceId).getOnlineType() != OnlineType.ONLINE) {
            setRegionVisible(false);
            Log.w(TAG, "Play_Disconnect network or device offline");
            return;
        }
        PlayStatus.VideoStatus currentStatus = PlayerManager.getInstance().getPlayer(deviceId).getVideoStatus();
        Log.w(TAG, "Play_Disconnect after 2s getVideoStatus " + currentStatus);
        // If playback recovered by itself during the delay, the overlay is shown again and nothing
        // is restarted.
        if (currentStatus == PlayStatus.VideoStatus.Begin_Playing || currentStatus == PlayStatus.VideoStatus.Playing || currentStatus == PlayStatus.VideoStatus.Resume) {
            setRegionVisible(true);
            Log.w(TAG, "Play_Disconnect no need rePlay");
            return;
        }
        setRegionVisible(false);
        Log.w(TAG, "Play_Disconnect trigger retry");
        reloadPlayer();
    }

    private void showSetFailToast() {
        ToastUtil.show(this, R.string.set_fail);
    }

    public void scheduleRegionApply() {
        binding.pointRegionView.post(this::applyRegionToView);
    }

    private void applyRegionToView() {
        // A null response and a response with zero regions both fall back to the default
        // rectangle.
        if (regionResponse == null) {
            setDefaultRegion();
        } else if (regionResponse.getRegions_count() == 0) {
            setDefaultRegion();
        } else {
            float previewWidth = binding.pointRegionView.getWidth();
            float previewHeight = binding.pointRegionView.getHeight();
            ArrayList<PointF> pointFList = new ArrayList<>();
            Region[] regions = regionResponse.getRegions();
            // Only the first region is shown; coordinates are percentages, e.g. x = 25 on an 800
            // px wide view becomes 200 px.
            for (PointForRegion point : regions[0].getPoints()) {
                pointFList.add(new PointF(point.getX() * previewWidth / 100f, point.getY() * previewHeight / 100f));
            }
            binding.pointRegionView.setPointList(pointFList);
        }
    }

    @Override
    public void onSetVgRegionSuccess(GetVgRegionResponse response) {
        //图上报保存范围成功
        ToastUtil.show(this, R.string.set_success);
        finish();
    }

    @Override
    public void onGetVgRegionSuccess(GetVgRegionResponse response) {
    }

    @Override
    public void onBackPressed() {
        if (binding != null) {
            // The save prompt appears only when either region view reports a change; otherwise
            // back behaves normally.
            if (binding.rectRegionView.isChanged() || binding.pointRegionView.isChanged()) {
                CommonDialog.create(this).setTitleText(getSaveTitleRes()).setOkText(R.string.save).setCancelText(R.string.cancel).setButtonListener(this::onSaveDialogButton).show();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Converts the four drawn points to percentages of the overlay view and returns null unless
     * exactly four exist.
     */
    public Region getRegion() {
        Log.i(TAG, "getRegionV2()");
        ArrayList<PointF> pointFList = binding.pointRegionView.getPointList();
        float tagWidth = binding.pointRegionView.getWidth();
        float tagHeight = binding.pointRegionView.getHeight();
        if (pointFList.size() == POINT_COUNT) {
            PointForRegion[] pointForRegions = new PointForRegion[POINT_COUNT];
            for (int i = 0; i < POINT_COUNT; i++) {
                // Only x is shifted by the view's minimum x before scaling; e.g. point (300, 150)
                // with minX 100 on an 800×450 view gives (25, 33) after rounding 33.33.
                pointForRegions[i] = new PointForRegion(Math.round((pointFList.get(i).x - binding.pointRegionView.getMinX()) * 100f / tagWidth), Math.round((pointFList.get(i).y) * 100f / tagHeight));
            }
            Region region = new Region();
            region.setPoints(pointForRegions);
            region.setPoints_count(POINT_COUNT);
            return region;
        }
        Log.i(TAG, "getRegionV2() point num error");
        return null;
    }

    /**
     * Same conversion as getRegion. All regions in regionResponse are replaced by this one; nothing
     * is sent while regionResponse is null.
     */
    public void saveScopeRegion2() {
        Log.i(TAG, "saveScopeRegion()");
        ArrayList<PointF> pointFList = binding.pointRegionView.getPointList();
        float tagWidth = binding.pointRegionView.getWidth();
        float tagHeight = binding.pointRegionView.getHeight();
        if (pointFList.size() == POINT_COUNT) {
            PointForRegion[] pointForRegions = new PointForRegion[POINT_COUNT];
            for (int i = 0; i < POINT_COUNT; i++) {
                pointForRegions[i] = new PointForRegion(Math.round((pointFList.get(i).x - binding.pointRegionView.getMinX()) * 100f / tagWidth), Math.round((pointFList.get(i).y) * 100f / tagHeight));
            }
            Region region = new Region();
            region.setPoints(pointForRegions);
            region.setPoints_count(POINT_COUNT);
            Region[] regions = new Region[1];
            regions[0] = region;
            if (regionResponse == null) {
                Log.i(TAG, "regionResponse == null");
                return;
            }
            // The received response object is modified in place, so it ends up holding only this
            // one region.
            regionResponse.setRegions_count(1);
            regionResponse.setRegions(regions);
            // The result arrives through onSetVgRegionSuccess, which closes the screen, or
            // onVgRegionFail, which shows a toast.
            if (vgRegionPresenter != null)
                vgRegionPresenter.setVgRegion(0, regionResponse);
            else
                Log.i(TAG, "vgregionPresenter == null");
        } else {
            Log.i(TAG, "saveVgRegionV2() point num error");
        }
    }

    /**
     * Builds the four corners of the drawn rectangle in the order start, top-right, end,
     * bottom-left, truncating each percentage, e.g. 200 px of 800 becomes 25.
     */
    public final void saveVgRegion2() {
        float x1 = binding.rectRegionView.getStartX();
        float y1 = binding.rectRegionView.getStartY();
        float x2 = binding.rectRegionView.getEndX();
        float y2 = binding.rectRegionView.getEndY();
        float tagWidth = binding.rectRegionView.getWidth();
        float tagHeight = binding.rectRegionView.getHeight();
        Log.i(TAG, "saveVgRegion() startX = " + x1 + " startY = " + y1 + " endY = " + y2 + " endX = " + x2);

        PointForRegion[] pointForRegions = new PointForRegion[POINT_COUNT];
        pointForRegions[0] = new PointForRegion((int) (x1 * 100 / tagWidth), (int) (y1 * 100 / tagHeight));
        pointForRegions[1] = new PointForRegion((int) (x2 * 100 / tagWidth), (int) (y1 * 100 / tagHeight));
        pointForRegions[2] = new PointForRegion((int) (x2 * 100 / tagWidth), (int) (y2 * 100 / tagHeight));
        pointForRegions[3] = new PointForRegion((int) (x1 * 100 / tagWidth), (int) (y2 * 100 / tagHeight));
        Region region = new Region();
        region.setPoints(pointForRegions);
        region.setPoints_count(POINT_COUNT);
        Region[] regions = new Region[1];
        regions[0] = region;
        regionResponse.setRegions_count(1);
        regionResponse.setRegions(regions);
        if (vgRegionPresenter != null)
            vgRegionPresenter.setVgRegion(0, regionResponse);
    }

    /**
     * Draws a rectangle inset by a quarter of the size on each side, with height taken as 16:9 of
     * the width rather than the view height; an 800 px width gives corners (200, 112.5), (600,
     * 112.5), (600, 337.5) and (200, 337.5).
     */
    public void setDefaultRegion() {
        float region_default_padding = 4.0f;
        int tagWidth = binding.pointRegionView.getWidth();
        float tagHeight = tagWidth * 0.5625f;
        ArrayList<PointF> pointFList = new ArrayList<>();
        pointFList.add(new PointF(tagWidth / region_default_padding, tagHeight / region_default_padding));
        pointFList.add(new PointF(tagWidth * (region_default_padding - 1) / region_default_padding, tagHeight / region_default_padding));
        pointFList.add(new PointF(tagWidth * (region_default_padding - 1) / region_default_padding, tagHeight * (region_default_padding - 1) / region_default_padding));
        pointFList.add(new PointF(tagWidth / region_default_padding, tagHeight * (region_default_padding - 1) / region_default_padding));
        binding.pointRegionView.setPointList(pointFList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // The binding must exist before initData, and initData must run before initView because
        // initView relies on the device id it reads.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_electronic_fence);
        binding.titleText.setText(R.string.region_setting);
        binding.backButton.setOnClickListener(this::onBackButtonClicked);
        initData();
        initView();
        initPlayerListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerEnabled && playerPresenter != null) {
            Log.d(TAG, "scaleTextureView " + binding.playerView.getScale_texture_view().getVisibility());
            // Playback restarts on every resume, matching the pause done in onPause.
            playerPresenter.startPlay(deviceId, false, 0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerPresenter != null) {
            playerPresenter.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops player callbacks from reaching views that are about to be
        // released.
        PlayerManager.getInstance().getPlayer(deviceId).removeCallback(this, TAG);
        if (binding != null) {
            // Cancels a disconnect check that is still pending so it cannot run after the views
            // are released.
            binding.getRoot().removeCallbacks(checkPlayDisconnectRunnable);
            getLifecycle().removeObserver(binding.playerView);
            binding.playerView.release("ElectronicFenceActivity");
        }
        if (playerPresenter != null) {
            playerPresenter.release();
            playerPresenter.destroy(0);
        }
        super.onDestroy();
    }
}
