/*
 * Lets the user choose one of four video quality levels for a device, and shows a check icon on
 * the selected row. The level arrives as an int from the caller. setQualityChecked maps it into
 * one of four bands and shows only that band's icon. A click on a row sends a fixed number through
 * QualityPresenter.setVideoQuality and marks that row straight away. Replies come back through
 * onGetQuality, onSetQualitySuccess and onError.
 */
package com.zendanor.video.settings.frame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.R2;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.settings.frame.presenter.QualityPresenter;
import com.zendanor.video.settings.frame.view.IQualityView;
import com.zendanor.video.util.ToastUtil;

public class VideoQualityActivity extends BaseActivity implements IQualityView {
    @BindView(R2.id.img_smooth)
    ImageView imgSmooth;

    @BindView(R2.id.img_standard)
    ImageView imgStandard;

    @BindView(R2.id.img_hd)
    ImageView imgHd;

    @BindView(R2.id.img_super)
    ImageView imgSuper;

    @BindView(R2.id.tv_titlebar_title)
    TextView titleTv;

    private String mDeivceId;

    Device mDevice;

    private int quality;

    private QualityPresenter qualityPresenter;

    public static void startActivity(Context context, String deviceId,int quality){
        Intent intent = new Intent(context,VideoQualityActivity.class);
        intent.putExtra("deviceId",deviceId);
        // The level goes in as an int extra under "quality" and is read back with a default in
        // onCreate.
        intent.putExtra("quality",quality);
        context.startActivity(intent);
    }

    @OnClick(R2.id.smooth_rl)
    void onClickSmooth(){
        //设置画质为流畅
        qualityPresenter.setVideoQuality(mDevice,25,true);
        // The marking value only has to fall inside the smooth band, 0 to 25; it is not the number
        // that is sent.
        setQualityChecked(10);
    }

    @OnClick(R2.id.standard_rl)
    void onClickStandard(){
        //设置画质为标清
        qualityPresenter.setVideoQuality(mDevice,50,true);
        setQualityChecked(38);
    }

    @OnClick(R2.id.hd_rl)
    void onClickHD(){
        //设置画质为高清
        qualityPresenter.setVideoQuality(mDevice,75,true);
        setQualityChecked(60);
    }

    @OnClick(R2.id.super_rl)
    void onClickSuper(){
        //设置画质为超清
        qualityPresenter.setVideoQuality(mDevice,89,true);
        // 89 is sent and 80 marks the row, and both fall in the super band, 76 to 100.
        setQualityChecked(80);
    }

    @OnClick(R2.id.img_titlebar_left)
    void onClickBack(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_quality);
        ButterKnife.bind(this);
        mDeivceId = getIntent().getStringExtra("deviceId");
        // Without the extra, the level defaults to 100, which falls in the super band.
        quality = getIntent().getIntExtra("quality",100);
        // Runs before the presenter is created, because it only touches the bound icons.
        setQualityChecked(quality);
        mDevice = DeviceCache.getInstance().getDevice(mDeivceId);
        titleTv.setText(R.string.video_quality);
        qualityPresenter = new QualityPresenter(this);
    }

    @Override
    public void onGetQuality(int quality) {
        setQualityChecked(quality);
    }

    @Override
    public void onSetQualitySuccess(int quality) {

    }

    /**
     * The bands are 0 to 25 smooth, 26 to 50 standard, 51 to 75 HD and 76 to 100 super; for
     * example, 50 marks standard and 51 marks HD. A negative value or one above 100 matches no
     * band and leaves every icon as it was.
     */
    private void setQualityChecked(int quality){
        if(quality>=0&&quality<=25){
            imgSmooth.setVisibility(View.VISIBLE);
            imgStandard.setVisibility(View.GONE);
            imgHd.setVisibility(View.GONE);
            imgSuper.setVisibility(View.GONE);
        }
        else if(25<quality&&quality<=50){
            imgSmooth.setVisibility(View.GONE);
            imgStandard.setVisibility(View.VISIBLE);
            imgHd.setVisibility(View.GONE);
            imgSuper.setVisibility(View.GONE);
        }
        else if(50<quality&&quality<=75){
            imgSmooth.setVisibility(View.GONE);
            imgStandard.setVisibility(View.GONE);
            imgHd.setVisibility(View.VISIBLE);
            imgSuper.setVisibility(View.GONE);
        }
        else if(75<quality&&quality<=100){
            imgSmooth.setVisibility(View.GONE);
            imgStandard.setVisibility(View.GONE);
            imgHd.setVisibility(View.GONE);
            imgSuper.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String errMsg) {
        ToastUtil.showToast(VelravikApplication.mContext,errMsg);
    }
}
