/*
 * Lets the user place the four corners of a detection region over the live video and saves them as
 * percentages of the drawing view's size. onCreate sets up the layout, then initData reads a
 * region response from the intent and creates the presenter when a device id is set and the
 * product supports region detection. initData also posts applySavedRegion to the gesture view, so
 * the stored or default points are placed only after that view has a size. Saving, from the
 * toolbar tick or the OK button of the back-press dialog, turns the gesture view's points into one
 * Region, writes it into that same response object and hands it to the presenter. showRegionInfo
 * then shows a success toast and closes the screen.
 */
package com.garviza.common.activity.setting.ai;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleObserver;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.activity.home.live.SimpleLiveActivity;
import com.garviza.common.databinding.ActivityElectronicFenceBinding;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.FileDirs;
import com.lanlevio.adapter.lemon.ImageLoader2;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.lanlevio.adapter.lemon.VgRegionContract;
import com.lanlevio.adapter.lemon.VgRegionPresenter;
import com.velravik.sdk.device.bean.PointForRegion;
import com.velravik.sdk.device.bean.Region;
import com.velravik.sdk.device.service.response.GetVgRegionResponse;
import com.velravik.sdk.utils.device.ProductFeature;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

import java.io.File;
import java.util.ArrayList;

/**
 * 智能分析设置：4个点单区域检测的区域范围设置
 */
public class ElectronicFenceAcitivity extends SimpleLiveActivity implements VgRegionContract.VgRegionView, LifecycleObserver {

    /**
     * getRegion and saveScopeRegion2 build a region only when the gesture view holds exactly this
     * many points; any other count is only logged.
     */
    public static final int MAX_POINTS = 4;
    /**
     * Intent extra key holding a serialized GetVgRegionResponse, read once in initData.
     */
    public static String EXTRA_VG_REGION_STATUS = "vg_region_status";

    public ActivityElectronicFenceBinding binding;
    public VgRegionContract.VgRegionCallback presenter;

    // 隐藏画面
    public boolean hidePreview = true;

    /**
     * Shared between loading and saving: applySavedRegion reads its first region, and the save
     * methods overwrite its regions in place before passing the same object to the presenter.
     */
    public GetVgRegionResponse response;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        // binding must be set before initData and initView, since both dereference it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_electronic_fence);
        binding.tvLabel6.setText(R.string.region_setting);
        binding.ivIcon3.setOnClickListener(this::onBackClick);

        // initData only posts the point layout, so it can run before the player fragment is
        // attached and before initView.
        initData();
        attachFragment(R.id.fl_player_container);
        initView();
    }

    @Override
    public void onBackPressed() {
        if (binding != null) {
            // The confirmation dialog appears only when the crop rectangle was moved or a point is
            // being dragged; otherwise back leaves at once.
            if (binding.cropRectView.isMoved()
                    || binding.gestureView.isMoving()) {
                CommonDialog.create(this)
                        .setInfoTitle(getSaveTitleRes())
                        .setokButtonText(R.string.save)
                        .setcancelButtonText(R.string.cancel)
                        .onDialogClick(this::onSaveDialogClick)
                        .show();
                return;
            }
        }
        super.onBackPressed();
    }

    public void initData() {
        // May be null when the caller passed no extra; applySavedRegion then falls back to the
        // default rectangle, and saveScopeRegion2 sends nothing.
        response = (GetVgRegionResponse) getIntent().getSerializableExtra(EXTRA_VG_REGION_STATUS);
        Log.i(TAG,"initData " + (response == null));
        if (!TextUtils.isEmpty(deviceId)) {
            // Without this feature presenter stays null, and a save only logs instead of sending.
            if (ProductFeature.get().hasVgregionDetect()) {
                presenter = new VgRegionPresenter(this, deviceId);
                addDetachable(presenter);
                presenter.onRegionFailed(0);
            }
            // hidePreview starts true, so the still image is hidden and onRegionUpdated(1) is only
            // requested when the flag is cleared before initData runs.
            if (hidePreview) {
                binding.ivImage.setVisibility(View.GONE);
            } else {
                if (presenter != null) {
                    presenter.onRegionUpdated(1);
                }
            }
        }
        applySavedRegionLater();
    }

    public void initView() {
        // With no device id the save tick and the crop size limits are never set, so the toolbar
        // cannot save.
        if (TextUtils.isEmpty(deviceId)) {
            ToastHelper.showShortRes(ElectronicFenceAcitivity.this, R.string.no_device_id_tips);
            return;
        }
        // The crop rectangle cannot shrink below 24 dp in either direction.
        int minWidth = ScreenUtil.dpToPxInt(24);
        binding.cropRectView.setMinWidth(minWidth);
        binding.cropRectView.setMinHeight(minWidth);
        binding.ivIcon1.setVisibility(View.VISIBLE);
        binding.ivIcon1.setImageResource(R.drawable.public_selected_ok);
        binding.ivIcon1.setOnClickListener(this::onSaveClick);

        binding.gestureView.setWidthLimit(0, 0);
    }

    public final void setControlsVisible(boolean isControlVisible){
        binding.ivIcon2.setVisibility(isControlVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRegionIndexChanged(int index) {
        // Callbacks may arrive off the main thread, so the failure toast is posted to it.
        runOnUiThread(this::showSaveFailed);
    }

    @Override
    public void onVideoStatusChange(PlayStatus.VideoStatus videoStatus) {
        runOnUiThread(() -> handleVideoStatus(videoStatus));
    }

    private void handleVideoStatus(PlayStatus.VideoStatus videoStatus) {
        Log.d(TAG, "onVideoStatusChange: videoStatus = " + videoStatus);
        // ivIcon2 is shown only while playing, resumed or in the device-sleep state; every other
        // status hides it.
        switch (videoStatus) {
            case Playing:
            case Resume:
            case Play_Device_Opened_Sleep:
                setControlsVisible(true);
                break;
            default:
                Log.w(TAG, "onVideoStatusChange: unhandled status = " + videoStatus);
                setControlsVisible(false);
                break;
        }
    }

    @Override
    public void onRegionCleared() {
        Log.i(TAG,"onGetFrameFail()");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the cached preview frame for this device when the file exists, else the
                // default preview drawable.
                File file = FileDirs.getDevicePreviewFile(ElectronicFenceAcitivity.this, deviceId);
                if (file != null && file.exists()) {
                    Log.i(TAG,"initView load image11111");

                    ImageLoader2.loadFileConditionalPlaceholder(VelravikApplication.get().getApplicationContext(),file, R.drawable.default_video_preview, binding.ivImage);
                } else {
                    Log.i(TAG,"initView load image");
                    ImageLoader2.loadResourceId(VelravikApplication.get().getApplicationContext(),R.drawable.default_video_preview, binding.ivImage);
                }
            }
        });
    }

    @Override
    public void showRegionInfo(GetVgRegionResponse regionResponse) {
        // Success path of a save: toast, then close the screen.
        ToastHelper.showShortRes(this, R.string.set_success);
        finish();
    }

    @Override
    public void showRegionDetails(GetVgRegionResponse response) {
    }

    /**
     * Same conversion as saveScopeRegion2 but only returns the Region; returns null unless exactly
     * four points exist.
     */
    public Region getRegion() {
        Log.i(TAG,"getRegionV2()");

        ArrayList<PointF> pointList = binding.gestureView.getPointList();
        float width = binding.gestureView.getWidth();
        float height = binding.gestureView.getHeight();
        if (pointList.size() == MAX_POINTS) {
            PointForRegion[] pointForRegions = new PointForRegion[MAX_POINTS];
            for (int i = 0; i < MAX_POINTS; i++){
                //减去左侧偏移
                pointForRegions[i] = new PointForRegion(Math.round((pointList.get(i).x - binding.gestureView.getMinX()) * 100 / width), Math.round(pointList.get(i).y * 100 / height));
            }
            Region regionV2 = new Region();
            regionV2.setPoints(pointForRegions);
            regionV2.setPoints_count(MAX_POINTS);
            return regionV2;
        } else {
            Log.i(TAG,"getRegionV2() point num error");
        }
        return null;
    }


    @Override
    public void showRegionImage(Bitmap bitmap, int timeOffset) {
        Log.i(TAG, "onGetFrame bitmap");
        runOnUiThread(() -> setPreviewBitmap(bitmap));
    }

    /**
     * Save handler for both the toolbar tick and the dialog's OK button.
     */
    public void saveScopeRegion2(){
        Log.i(TAG,"saveScopeRegion()");
        ArrayList<PointF> pointList = binding.gestureView.getPointList();
        float width = binding.gestureView.getWidth();
        float height = binding.gestureView.getHeight();

        if (pointList.size() == MAX_POINTS) {
            PointForRegion[] pointForRegions = new PointForRegion[MAX_POINTS];
            Region[] regions = new Region[1];
            for (int i = 0; i < MAX_POINTS; i++){
                //减去左侧偏移
                pointForRegions[i] = new PointForRegion(Math.round((pointList.get(i).x - binding.gestureView.getMinX()) * 100 / width), Math.round(pointList.get(i).y * 100 / height));
            }
            Region regionV2 = new Region();
            regionV2.setPoints(pointForRegions);
            regionV2.setPoints_count(MAX_POINTS);
            regions[0] = regionV2;
            // The region is built before this check, so with no response it is dropped and the
            // screen stays open.
            if (response == null) {
                Log.i(TAG, "response == null");
                return;
            }
            // 这里不重新生成对象，直接修改以前的response
            response.setRegions_count(1);
            // Any earlier regions are replaced by this single one.
            response.setRegions(regions);
            // 这里也不重新生成对象，直接用以前的response对象传过来
            if (presenter != null) {
                // The screen closes only once showRegionInfo is called.
                presenter.onRegionLoaded(0, response);
            } else {
                Log.i(TAG,"vgregionPresenter == null");
            }

        } else {
            Log.i(TAG,"saveVgRegionV2() point num error");
        }
    }

    /**
     * Builds the corners from the crop rectangle clockwise: start/start, end/start, end/end,
     * start/end. Each is truncated as a percentage of the crop view's size with no left offset,
     * e.g. startX 100 in a 400 px wide view gives 25.
     */
    public final void saveVgRegion2(){
        float startX = binding.cropRectView.getStartX();
        float startY = binding.cropRectView.getStartY();
        float endX = binding.cropRectView.getEndX();
        float endY = binding.cropRectView.getEndY();
        float width = binding.cropRectView.getWidth();
        float height = binding.cropRectView.getHeight();
        Log.i(TAG, "saveVgRegion() startX = " + startX+" startY = " + startY + " endY = " + endY + " endX = " + endX);

        PointForRegion[] pointForRegions = new PointForRegion[4];
        Region[] regions = new Region[1];

        pointForRegions[0]  = new PointForRegion((int) (startX * 100 / width), (int)(startY * 100 / height));
        pointForRegions[1]  = new PointForRegion((int) (endX * 100 / width), (int)(startY * 100 / height));
        pointForRegions[2]  = new PointForRegion((int) (endX * 100 / width), (int)(endY * 100 / height));
        pointForRegions[3]  = new PointForRegion((int) (startX * 100/ width), (int)(endY * 100 / height));
        Region regionV2 = new Region();
        regionV2.setPoints(pointForRegions);
        regionV2.setPoints_count(4);
        regions[0] = regionV2;
        // 这里不重新生成对象，直接修改以前的response
        response.setRegions_count(1);
        response.setRegions(regions);
        // 这里也不重新生成对象，直接用以前的response对象传过来
        if (presenter != null) {
            presenter.onRegionLoaded(0, response);
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void setPreviewBitmap(Bitmap bitmap) {
        ImageLoader2.loadBitmap(this, bitmap, R.drawable.default_video_preview, binding.ivImage);
    }

    private void showSaveFailed() {
        ToastHelper.showShortRes(this, R.string.set_fail);
    }

    private void onSaveClick(View v) {
        saveScopeRegion2();
    }

    /**
     * OK saves and keeps the screen open until a result arrives; Cancel leaves without saving; the
     * dialog is dismissed in both cases.
     */
    private void onSaveDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON buttonType) {
        if (buttonType == CommonDialog.BUTTON.OK) {
            onSaveConfirmed();
        } else if (buttonType == CommonDialog.BUTTON.CANCEL) {
            finish();
        }
        dialog.dismiss();
    }

    public void onSaveConfirmed() {
        saveScopeRegion2();
    }

    public int getSaveTitleRes() {
        return R.string.is_save_vg_region;
    }

    public void applySavedRegionLater() {
        // Posting delays the call until the gesture view has been laid out; run earlier, getWidth
        // and getHeight would be 0 and every point would collapse to the origin.
        binding.gestureView.post(this::applySavedRegion);
    }

    /**
     * Scales the stored percentages back to pixels by the full view width and height, e.g. x 50 in
     * a 1000 px view gives 500. Only the first stored region is used.
     */
    private void applySavedRegion() {
        if (response != null) {
            if (response.getRegions_count() != 0) {
                float width = binding.gestureView.getWidth();
                float height = binding.gestureView.getHeight();
                ArrayList<PointF> pList = new ArrayList<>();
                Region regionV2 = response.getRegions()[0];
                PointForRegion[] points = regionV2.getPoints();
                for (PointForRegion p : points) {
                    PointF pointF = new PointF(p.getX() * width / 100, p.getY() * height / 100);
                    pList.add(pointF);
                }
                binding.gestureView.setPointList(pList);
            } else {
                setDefaultPointList();
            }
        } else {
            setDefaultPointList();
        }
    }

    public void setDefaultPointList() {
        int width = binding.gestureView.getWidth();
        ArrayList<PointF> pointList = new ArrayList<>();
        // Corners sit at a quarter and three quarters of the width; heights derive from width *
        // 0.5625, e.g. width 1080 gives x 270 and 810, y 151.875 and 455.625.
        pointList.add(new PointF(width / 4f, width * 0.5625f / 4));
        pointList.add(new PointF(width * 3 / 4f, width * 0.5625f / 4));
        pointList.add(new PointF(width * 3 / 4f, width * 0.5625f * 3 / 4));
        pointList.add(new PointF(width / 4f, width * 0.5625f * 3 / 4));
        binding.gestureView.setPointList(pointList);
    }

}
