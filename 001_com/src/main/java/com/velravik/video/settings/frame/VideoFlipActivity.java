/*
 * Lets the user choose one of four flip orientations for a device and shows a check image beside
 * the chosen row. The flip type passed by the caller is marked at once. The presenter then fetches
 * the device's setting, and onGetFlip replaces the mark. Each row click sends the new setting
 * through the presenter and moves the mark immediately. onSetFlipSuccess does nothing, and onError
 * only shows a toast, leaving the marks as they are.
 */
package com.velravik.video.settings.frame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.velravik.video.settings.frame.view.IFlipView;
import com.zendanor.video.util.ToastUtil;

public class VideoFlipActivity extends BaseActivity implements IFlipView {
    @BindView(R.id.tv_titlebar_title)
    TextView titleTv;
    @BindView(R.id.img_upright)
    ImageView imgUpright;
    @BindView(R.id.img_horizontal)
    ImageView imgHorizontal;
    @BindView(R.id.img_vertical)
    ImageView imgVertical;
    @BindView(R.id.img_rotate_180)
    ImageView imgRotate;

    Device mDevice;
    private String mDeivceId;
    private FlipPresenter flipPresenter;
    /**
     * Set from the intent in onCreate. Neither the click handlers nor onGetFlip update it.
     */
    FlipType mFlipType;

    @OnClick(R.id.upright_rl)
    void onClickUpright() {
        // The mark moves right away; no code here waits for the device's answer before updating
        // it.
        flipPresenter.setFlip(mDevice, FlipType.UPRIGHT);
        setFlipChecked(FlipType.UPRIGHT);
    }

    @OnClick(R.id.horizontal_rl)
    void onClickHorizontal() {
        flipPresenter.setFlip(mDevice, FlipType.HORIZONTAL);
        setFlipChecked(FlipType.HORIZONTAL);
    }

    @OnClick(R.id.vertical_rl)
    void onClickVertical() {
        flipPresenter.setFlip(mDevice, FlipType.VERTICAL);
        setFlipChecked(FlipType.VERTICAL);
    }

    @OnClick(R.id.rotate_180_rl)
    void onClickRatate() {
        flipPresenter.setFlip(mDevice, FlipType.TURN180);
        setFlipChecked(FlipType.TURN180);
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    public static void startActivity(Context context, String deviceId, FlipType flipType) {
        Intent intent = new Intent(context, VideoFlipActivity.class);
        intent.putExtra("deviceId", deviceId);
        // The enum goes in as a Serializable extra and is read back with getSerializableExtra.
        intent.putExtra("flipType", flipType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_flip);
        ButterKnife.bind(this);

        mDeivceId = getIntent().getStringExtra("deviceId");
        // The cast relies on startActivity storing a FlipType under this key; a missing extra
        // yields null.
        mFlipType = (FlipType) getIntent().getSerializableExtra("flipType");
        // FrameSettingActivity passes null if its own fetch has not answered yet, so the code
        // defaults to UPRIGHT to keep one row marked.
        if (mFlipType == null) {
            mFlipType = FlipType.UPRIGHT;
        }
        // Must come after ButterKnife.bind, since setFlipChecked touches the bound ImageViews.
        setFlipChecked(mFlipType);
        mDevice = DeviceCache.getInstance().getDevice(mDeivceId);
        titleTv.setText(R.string.screen_set);
        flipPresenter = new FlipPresenter(this);
        // The fetched value replaces the intent's value through onGetFlip.
        flipPresenter.getFlips(mDevice);
    }

    @Override
    public void onSetFlipSuccess() {
    }

    @Override
    public void onGetFlip(FlipType flipType) {
        setFlipChecked(flipType);
    }

    /**
     * Shows exactly one of the four check images for a known FlipType. A null leaves the previous
     * visibility unchanged.
     */
    private void setFlipChecked(FlipType flipType) {
        if (flipType == FlipType.UPRIGHT) {
            imgUpright.setVisibility(View.VISIBLE);
            imgHorizontal.setVisibility(View.GONE);
            imgVertical.setVisibility(View.GONE);
            imgRotate.setVisibility(View.GONE);
        } else if (flipType == FlipType.HORIZONTAL) {
            imgUpright.setVisibility(View.GONE);
            imgHorizontal.setVisibility(View.VISIBLE);
            imgVertical.setVisibility(View.GONE);
            imgRotate.setVisibility(View.GONE);
        } else if (flipType == FlipType.VERTICAL) {
            imgUpright.setVisibility(View.GONE);
            imgHorizontal.setVisibility(View.GONE);
            imgVertical.setVisibility(View.VISIBLE);
            imgRotate.setVisibility(View.GONE);
        } else if (flipType == FlipType.TURN180) {
            imgUpright.setVisibility(View.GONE);
            imgHorizontal.setVisibility(View.GONE);
            imgVertical.setVisibility(View.GONE);
            imgRotate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String error) {
        ToastUtil.showToast(HQApplication.mContext, error);
    }
}
