/*
 * Shows a device's current video quality and image flip setting as text labels, and opens the
 * screens that change them. onCreate reads the device id from the intent, looks the device up in
 * DeviceCache and creates the two presenters. onResume asks both presenters for fresh values each
 * time the screen comes to the front, so values changed in the sub-screens are fetched again on
 * return. Results arrive through onGetQuality and onGetFlip, which store the value and set the
 * matching label. The stored values are handed to VideoQualityActivity and VideoFlipActivity when
 * they open.
 */
package com.velravik.video.settings.frame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.frame.presenter.FlipPresenter;
import com.velravik.video.settings.frame.presenter.QualityPresenter;
import com.velravik.video.settings.frame.view.IFlipView;
import com.velravik.video.settings.frame.view.IQualityView;
import com.zendanor.video.util.ToastUtil;

/**
 * @ 描述：画面设置
 */

public class FrameSettingActivity extends BaseActivity implements IQualityView, IFlipView {
    @BindView(R.id.tv_titlebar_title)
    TextView titleTv;
    @BindView(R.id.tv_quality_value)
    TextView tvQuality;
    @BindView(R.id.tv_flip_value)
    TextView tvFlip;
    Device mDevice;
    private String mDeivceId;
    private QualityPresenter qualityPresenter;
    private FlipPresenter flipPresenter;
    /**
     * Last quality reported through onGetQuality; it stays 0 until then, which
     * VideoQualityActivity marks as the smooth band.
     */
    private int mQuality;
    /**
     * Stays null until onGetFlip runs; VideoFlipActivity treats a null extra as UPRIGHT.
     */
    private FlipType mFlipType;

    @OnClick(R.id.video_quality_rl)
    void onClickFrame() {
        // Passes the last fetched value so the next screen can mark the current choice as soon as
        // it opens.
        VideoQualityActivity.startActivity(this, mDeivceId, mQuality);
    }

    @OnClick(R.id.flip_rl)
    void onClickFlip() {
        VideoFlipActivity.startActivity(this, mDeivceId, mFlipType);
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, FrameSettingActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_setting);
        ButterKnife.bind(this);

        // The key "deviceId" must match the one written by startActivity.
        mDeivceId = getIntent().getStringExtra("deviceId");
        mDevice = DeviceCache.getInstance().getDevice(mDeivceId);

        qualityPresenter = new QualityPresenter(this);
        flipPresenter = new FlipPresenter(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes both labels after returning from a
        // sub-screen.
        qualityPresenter.getVideoQuality(mDevice);
        flipPresenter.getFlips(mDevice);
    }

    @Override
    public void onSetQualitySuccess(int qualityValue) {
    }

    @Override
    public void onGetQuality(int qualityValue) {
        mQuality = qualityValue;
        // These bands match VideoQualityActivity.setQualityChecked; for example 38 falls in 25–49
        // and shows standard definition. A value below 0 or above 100 is still stored but leaves
        // the label unchanged.
        if (qualityValue >= 0 && qualityValue < 25) {
            tvQuality.setText(R.string.smooth);
        } else if (25 <= qualityValue && qualityValue < 50) {
            tvQuality.setText(R.string.standard_definition);
        } else if (50 <= qualityValue && qualityValue < 75) {
            tvQuality.setText(R.string.hd);
        } else if (75 <= qualityValue && qualityValue <= 100) {
            tvQuality.setText(R.string.super_definition);
        }
    }

    @Override
    public void onSetFlipSuccess() {
    }

    @Override
    public void onGetFlip(FlipType flipType) {
        mFlipType = flipType;
        // A null or any other FlipType leaves the label text as it was.
        if (flipType == FlipType.UPRIGHT) {
            tvFlip.setText(R.string.upright);
        } else if (flipType == FlipType.HORIZONTAL) {
            tvFlip.setText(R.string.horizontal);
        } else if (flipType == FlipType.VERTICAL) {
            tvFlip.setText(R.string.vertical);
        } else if (flipType == FlipType.TURN180) {
            tvFlip.setText(R.string.rotate_180);
        }
    }

    @Override
    public void onError(String error) {
        ToastUtil.showToast(HQApplication.mContext, error);
    }
}
