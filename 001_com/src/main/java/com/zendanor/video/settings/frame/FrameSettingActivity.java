/*
 * Shows a device's current video quality and flip mode as text and opens the screen that edits
 * each one. onCreate looks up the Device in DeviceCache by the id in the intent and builds both
 * presenters with this activity as their view. onResume asks each presenter for its value, and
 * onGetQuality and onGetFlip store that value and set the label. The stored values are passed to
 * VideoQualityActivity and VideoFlipActivity, so those screens open with the current choice
 * marked.
 */
package com.zendanor.video.settings.frame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.R2;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.settings.frame.presenter.FlipPresenter;
import com.zendanor.video.settings.frame.presenter.QualityPresenter;
import com.zendanor.video.settings.frame.view.IFlipView;
import com.zendanor.video.settings.frame.view.IQualityView;
import com.zendanor.video.util.ToastUtil;

public class FrameSettingActivity extends BaseActivity implements IQualityView,IFlipView {

    @BindView(R2.id.tv_quality_value)
    TextView tvQuality;

    @BindView(R2.id.tv_flip_value)
    TextView tvFlip;

    @BindView(R2.id.tv_titlebar_title)
    TextView titleTv;

    private String mDeivceId;

    Device mDevice;

    /**
     * Holds the last value from onGetQuality and stays 0 until the first reply, so a tap before
     * then opens the quality screen with smooth marked.
     */
    private int mQuality;

    /**
     * Stays null until onGetFlip runs; if null is passed on, the flip screen marks no row.
     */
    private FlipType mFlipType;

    private QualityPresenter qualityPresenter;

    private FlipPresenter flipPresenter;

    public static void startActivity(Context context, String deviceId){
        Intent intent = new Intent(context,FrameSettingActivity.class);
        // The "deviceId" key must match the one read in onCreate and in the child screens.
        intent.putExtra("deviceId",deviceId);
        context.startActivity(intent);
    }
    @OnClick(R2.id.video_quality_rl)
    void onClickFrame(){
        VideoQualityActivity.startActivity(this,mDeivceId,mQuality);
    }

    @OnClick(R2.id.flip_rl)
    void onClickFlip(){
        VideoFlipActivity.startActivity(this,mDeivceId,mFlipType);
    }

    @OnClick(R2.id.img_titlebar_left)
    void onClickBack(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_setting);
        ButterKnife.bind(this);
        mDeivceId = getIntent().getStringExtra("deviceId");
        mDevice = DeviceCache.getInstance().getDevice(mDeivceId);
        titleTv.setText(R.string.frame_set);
        qualityPresenter = new QualityPresenter(this);
        flipPresenter = new FlipPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a child screen re-reads the value that was set
        // there.
        qualityPresenter.getVideoQuality(mDevice);
        flipPresenter.getFlips(mDevice);
    }

    @Override
    public void onGetFlip(FlipType flipType) {
        mFlipType = flipType;
        // A flip type that matches none of the four, including null, leaves the label unchanged.
        if(flipType==FlipType.UPRIGHT){
            tvFlip.setText(R.string.upright);
        }
        else if(flipType==FlipType.HORIZONTAL){
            tvFlip.setText(R.string.horizontal);
        }
        else if(flipType==FlipType.VERTICAL){
            tvFlip.setText(R.string.vertical);
        }
        else if(flipType==FlipType.TURN180){
            tvFlip.setText(R.string.rotate_180);
        }
    }

    @Override
    public void onSetFlipSuccess() {

    }

    @Override
    public void onGetQuality(int quality) {
        mQuality = quality;
        // The bands are 0 to 24 smooth, 25 to 49 standard, 50 to 74 HD and 75 to 100 super; for
        // example, 60 shows HD. A value outside 0 to 100 matches no band and leaves the label as
        // it was.
        if(quality>=0&&quality<25){
            tvQuality.setText(R.string.smooth);
        }
        else if(25<=quality&&quality<50){
            tvQuality.setText(R.string.standard_definition);
        }
        else if(50<=quality&&quality<75){
            tvQuality.setText(R.string.hd);
        }
        else if(75<=quality&&quality<=100){
            tvQuality.setText(R.string.super_definition);
        }
    }

    @Override
    public void onSetQualitySuccess(int quality) {

    }

    @Override
    public void onError(String errMsg) {
        // Shows the message with the application-wide context rather than with this activity.
        ToastUtil.showToast(VelravikApplication.mContext,errMsg);
    }
}
