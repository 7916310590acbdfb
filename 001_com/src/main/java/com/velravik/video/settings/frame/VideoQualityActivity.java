/*
 * Lets the user choose one of four video quality levels and marks the choice with a check image.
 * Each level is sent as one fixed number in 0–100. The quality passed by the caller is marked at
 * start. This screen never calls getVideoQuality, so only that passed value, the user's clicks and
 * any onGetQuality callback decide the mark. Each click sends the value through the presenter with
 * a true flag and moves the mark at once. onSetQualitySuccess is empty, and onError only shows a
 * toast.
 */
package com.velravik.video.settings.frame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.frame.presenter.QualityPresenter;
import com.velravik.video.settings.frame.view.IQualityView;
import com.zendanor.video.util.ToastUtil;

public class VideoQualityActivity extends BaseActivity implements IQualityView {
    @BindView(R.id.img_smooth)
    ImageView imgSmooth;
    @BindView(R.id.img_standard)
    ImageView imgStandard;
    @BindView(R.id.img_hd)
    ImageView imgHd;
    @BindView(R.id.img_super)
    ImageView imgSuper;

    Device mDevice;
    private String mDeivceId;
    private QualityPresenter qualityPresenter;
    /**
     * Taken from the intent, defaulting to 100, which marks super.
     */
    private int quality;

    @OnClick(R.id.smooth_rl)
    void onClickSmooth() {
        // 13 lies in the 0–24 smooth band; the other rows send 38, 70 and 100, one value per band.
        qualityPresenter.setVideoQuality(mDevice, 13, true);
        setQualityChecked(13);
    }

    @OnClick(R.id.standard_rl)
    void onClickStandard() {
        qualityPresenter.setVideoQuality(mDevice, 38, true);
        setQualityChecked(38);
    }

    @OnClick(R.id.hd_rl)
    void onClickHD() {
        qualityPresenter.setVideoQuality(mDevice, 70, true);
        setQualityChecked(70);
    }

    @OnClick(R.id.super_rl)
    void onClickSuper() {
        qualityPresenter.setVideoQuality(mDevice, 100, true);
        setQualityChecked(100);
    }

    @OnClick(R.id.title_back)
    void onClickBack() {
        finish();
    }

    public static void startActivity(Context context, String deviceId, int quality) {
        Intent intent = new Intent(context, VideoQualityActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("quality", quality);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_quality);
        ButterKnife.bind(this);

        mDeivceId = getIntent().getStringExtra("deviceId");
        // A missing extra gives 100. FrameSettingActivity passes 0 before its first fetch answers,
        // which marks smooth.
        quality = getIntent().getIntExtra("quality", 100);
        // Must come after ButterKnife.bind so the ImageViews are already assigned.
        setQualityChecked(quality);
        mDevice = DeviceCache.getInstance().getDevice(mDeivceId);
        qualityPresenter = new QualityPresenter(this);
    }

    @Override
    public void onSetQualitySuccess(int qualityValue) {
    }

    @Override
    public void onGetQuality(int qualityValue) {
        // Runs only when the presenter reports a value; this screen sends no request of its own.
        setQualityChecked(qualityValue);
    }

    // Quality bands: 0-24 smooth, 25-49 standard, 50-74 HD, 75-100 super
    private void setQualityChecked(int qualityValue){
        // Exactly one image becomes visible for values 0–100; for example 70 shows the HD mark.
        // Values outside that range leave all four images as they were.
        if(qualityValue>=0&&qualityValue<25){
            imgSmooth.setVisibility(View.VISIBLE);
            imgStandard.setVisibility(View.GONE);
            imgHd.setVisibility(View.GONE);
            imgSuper.setVisibility(View.GONE);
        }else if(25<=qualityValue&&qualityValue<50){
            imgSmooth.setVisibility(View.GONE);
            imgStandard.setVisibility(View.VISIBLE);
            imgHd.setVisibility(View.GONE);
            imgSuper.setVisibility(View.GONE);
        }else if(50<=qualityValue&&qualityValue<75){
            imgSmooth.setVisibility(View.GONE);
            imgStandard.setVisibility(View.GONE);
            imgHd.setVisibility(View.VISIBLE);
            imgSuper.setVisibility(View.GONE);
        }else if(75<=qualityValue&&qualityValue<=100){
            imgSmooth.setVisibility(View.GONE);
            imgStandard.setVisibility(View.GONE);
            imgHd.setVisibility(View.GONE);
            imgSuper.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String error) {
        ToastUtil.showToast(HQApplication.mContext, error);
    }
}
