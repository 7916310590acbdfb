/*
 * Lets the user pick one of four flip modes for a device and shows a check icon beside the
 * selected row. onCreate marks the mode passed in by the caller, looks up the Device in
 * DeviceCache and creates a FlipPresenter. A click on a row sends that mode through the presenter
 * and moves the check at once. The presenter answers through onSetFlipSuccess, which shows a
 * toast, onError, which shows the message, or onGetFlip, which moves the check again.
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
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.settings.frame.presenter.FlipPresenter;
import com.zendanor.video.settings.frame.view.IFlipView;
import com.zendanor.video.util.ToastUtil;

public class VideoFlipActivity extends BaseActivity implements IFlipView {

    @BindView(R2.id.img_upright)
    ImageView imgUpright;

    @BindView(R2.id.img_horizontal)
    ImageView imgHorizontal;

    @BindView(R2.id.img_vertical)
    ImageView imgVertical;

    @BindView(R2.id.img_rotate_180)
    ImageView imgRotate;

    @BindView(R2.id.tv_titlebar_title)
    TextView titleTv;

    private FlipPresenter flipPresenter;

    Device mDevice;

    private String mDeivceId;
    /**
     * Holds the mode passed in the intent and is used only to mark the first row shown.
     */
    FlipType mFlipType;
    public static void startActivity(Context context, String deviceId,FlipType flipType){
        Intent intent = new Intent(context,VideoFlipActivity.class);
        intent.putExtra("deviceId",deviceId);
        // FlipType goes in as a Serializable extra and is cast back in onCreate.
        intent.putExtra("flipType",flipType);
        context.startActivity(intent);
    }

    @OnClick(R2.id.upright_rl)
    void onClickUpright(){
        //修改视频翻转为正向
        flipPresenter.setFlip(mDevice,FlipType.UPRIGHT);
        // The check moves right away, without waiting for onSetFlipSuccess or onError.
        setFlipChecked(FlipType.UPRIGHT);
    }
    @OnClick(R2.id.horizontal_rl)
    void onClickHorizontal(){
        //修改视频翻转为水平
        flipPresenter.setFlip(mDevice,FlipType.HORIZONTAL);
        setFlipChecked(FlipType.HORIZONTAL);
    }
    @OnClick(R2.id.vertical_rl)
    void onClickVertical(){
        //修改视频翻转为垂直
        flipPresenter.setFlip(mDevice,FlipType.VERTICAL);
        setFlipChecked(FlipType.VERTICAL);
    }

    @OnClick(R2.id.rotate_180_rl)
    void onClickRatate(){
        flipPresenter.setFlip(mDevice,FlipType.TURN180);
        setFlipChecked(FlipType.TURN180);
    }

    @OnClick(R2.id.img_titlebar_left)
    void onClickBack(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_flip);
        ButterKnife.bind(this);
        mDeivceId = getIntent().getStringExtra("deviceId");
        mFlipType = (FlipType) getIntent().getSerializableExtra("flipType");
        // Runs before mDevice and the presenter exist, because marking a row needs only the bound
        // views. A missing extra gives null, which matches no branch and leaves the icons as the
        // layout sets them.
        setFlipChecked(mFlipType);
        mDevice = DeviceCache.getInstance().getDevice(mDeivceId);
        titleTv.setText(R.string.change_screen_view);

        flipPresenter = new FlipPresenter(this);
    }

    @Override
    public void onGetFlip(FlipType flipType) {
        setFlipChecked(flipType);
    }

    /**
     * Shows exactly one of the four check icons and hides the other three; for example, HORIZONTAL
     * leaves only imgHorizontal visible. A null or unknown type changes nothing.
     */
    private void setFlipChecked(FlipType flipType){
        if(flipType==FlipType.UPRIGHT){
            imgUpright.setVisibility(View.VISIBLE);
            imgHorizontal.setVisibility(View.GONE);
            imgVertical.setVisibility(View.GONE);
            imgRotate.setVisibility(View.GONE);
        }
        else if(flipType==FlipType.HORIZONTAL){
            imgUpright.setVisibility(View.GONE);
            imgHorizontal.setVisibility(View.VISIBLE);
            imgVertical.setVisibility(View.GONE);
            imgRotate.setVisibility(View.GONE);
        }
        else if(flipType==FlipType.VERTICAL){
            imgUpright.setVisibility(View.GONE);
            imgHorizontal.setVisibility(View.GONE);
            imgVertical.setVisibility(View.VISIBLE);
            imgRotate.setVisibility(View.GONE);
        }
        else if(flipType==FlipType.TURN180){
            imgUpright.setVisibility(View.GONE);
            imgHorizontal.setVisibility(View.GONE);
            imgVertical.setVisibility(View.GONE);
            imgRotate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSetFlipSuccess() {
        // Shows a fixed string resource, because the click handler has already marked the new
        // mode.
        ToastUtil.showToast(VelravikApplication.mContext,R.string.set_flip_success);
    }

    @Override
    public void onError(String errMsg) {
        ToastUtil.showToast(VelravikApplication.mContext,errMsg);
    }
}
