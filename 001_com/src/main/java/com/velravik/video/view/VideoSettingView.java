/*
 * Shows an overlay panel on a live video screen where the user picks a picture flip mode and a
 * video quality value for one device channel, and sends each choice to the device through the SDK
 * command interface. Callers pass a device through syncFlips or setVideoQuality, which store it in
 * the shared device field. The flip radio group, the seek bar and the later network callbacks all
 * read that field and mChannel. Requests run on the io scheduler and results are handled on the
 * main thread, where the view updates its radio drawables, its quality label and a "VIDEO_CONFIG"
 * preferences entry keyed by device id. Taps on the radio group send flip commands only after a
 * syncFlips call has finished or failed, because only those callbacks attach the check listener.
 */
package com.velravik.video.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garviza.smarthome.R;
import com.lanlevio.adapter.lemon.AppContextProvider;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.appplayer.content.BaseController;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.SetFlipRequest;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.belvilix.main.entity.VideoQualityExtendData;
import com.zendanor.video.base.context.BaseApplication;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The view is also the listener for its own quality seek bar, and the listener methods below
 * decide when a drag only updates the display and when the value reaches the device.
 */
public class VideoSettingView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * The index order is 0 upright, 1 horizontal, 2 vertical and 3 turned 180. pressDrawableRes
     * and every place that pairs a radio button with an index use the same order, so both arrays
     * must keep the same order and length.
     */
    private static int normalDrawableRes[] = new int[]{R.drawable.video_screen_upright_normal,
            R.drawable.video_screen_horizontal_normal,
            R.drawable.video_screen_vertical_normal,
            R.drawable.video_screen_180_normal};
    private static int pressDrawableRes[] = new int[]{R.drawable.video_screen_upright_selected,
            R.drawable.video_screen_horizontal_pressed,
            R.drawable.video_screen_vertical_pressed,
            R.drawable.video_screen_180_pressed};
    SeekBar mVideoQualityProgressbar;
    RadioButton mRbUpright;
    RadioButton mRbHorizontal;
    RadioButton mRbVertical;
    RadioButton mRbRotate;
    RadioGroup mRbGroup;
    TextView mQualityDesc;
    TextView mQualityProgress;
    private Device device;
    /**
     * On each check change the newly checked button gets its pressed drawable and triggers setFlip
     * with the FlipType stored in its tag, and the other three go back to normal. syncFlips
     * detaches this listener while it applies the device's state, so restoring a check does not
     * send a flip command back to the device.
     */
    RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            setRadioSelector(mRbUpright, normalDrawableRes[0], pressDrawableRes[0], checkedId == mRbUpright.getId());
            setRadioSelector(mRbHorizontal, normalDrawableRes[1], pressDrawableRes[1], checkedId == mRbHorizontal.getId());
            setRadioSelector(mRbVertical, normalDrawableRes[2], pressDrawableRes[2], checkedId == mRbVertical.getId());
            setRadioSelector(mRbRotate, normalDrawableRes[3], pressDrawableRes[3], checkedId == mRbRotate.getId());
        }
    };
    /**
     * Channel number put into every get-flip, set-flip and set-video request; it is 1 until
     * setChannel changes it.
     */
    int mChannel = 1;

    public VideoSettingView(Context context) {
        super(context);
        init();
    }

    public VideoSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 点击外部消失
     */
    public void onDismissOutside() {
        // init makes the root clickable, so a tap on the overlay area that no child handles
        // reaches this listener and hides the panel.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    /**
     * 拖动控制
     */
    public void onSeekBarChanged() {
        // The listener is attached at the first global layout, and the observer removes itself so
        // this runs only once. Progress changes made before that layout do not reach
        // onProgressChanged, unless notifyQualityChanged runs first, because it also attaches the
        // listener.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mVideoQualityProgressbar.setOnSeekBarChangeListener(VideoSettingView.this);
            }
        });
    }

    /**
     * 获取视频画面翻转请求
     */
    private GetFlipRequest setupGetFlipRequest(Device device) {
        GetFlipRequest request = new GetFlipRequest();
        request.setCh_no(mChannel);
        return request;
    }

    /**
     * 设置视频画面翻转请求
     */
    private SetFlipRequest setupSetFlipRequest(Device device, FlipType flipType) {
        SetFlipRequest request = new SetFlipRequest();
        request.setCh_no(mChannel);
        request.setFlip_type(flipType);
        return request;
    }

    /**
     * 设置视频质量请求
     */
    private SetVideoRequest setupVideoRequest(Device device, int value) {
        SetVideoRequest request = new SetVideoRequest();
        request.setCh_no(mChannel);
        request.setVideo_quality(value);
        return request;
    }

    /**
     * 设置画面翻转
     */
    public void setFlip(Device device, FlipType flipType) {
        // A toast is shown only from onNext. The radio drawables already show the new choice
        // before the reply arrives, and nothing here changes them when the reply comes.
        SdkManager.get().command().setFlip(BaseController.createLiveDeviceInfo(device), setupSetFlipRequest(device, flipType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseController.ResponseObserver<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse response) {
                        ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.set_flip_success);
                    }
                });
    }

    public void init() {
        setBackgroundResource(R.color.black_overlay);// 背景色
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        // Inflating with this view as the root attaches the layout inside it, so the findViewById
        // calls below find its children.
        View mContentView = View.inflate(getContext(), R.layout.view_video_settings, this);
        mVideoQualityProgressbar = (SeekBar) mContentView.findViewById(R.id.video_quality_progressbar);
        mRbUpright = (RadioButton) mContentView.findViewById(R.id.rb_upright);
        mRbHorizontal = (RadioButton) mContentView.findViewById(R.id.rb_horizontal);
        mRbVertical = (RadioButton) mContentView.findViewById(R.id.rb_vertical);
        mRbRotate = (RadioButton) mContentView.findViewById(R.id.rb_rotate);
        mRbGroup = (RadioGroup) mContentView.findViewById(R.id.rb_group);
        mQualityDesc = (TextView) mContentView.findViewById(R.id.quality_desc);
        mQualityProgress = (TextView) mContentView.findViewById(R.id.quality_progress);
        // Every button starts with its normal drawable and shows the pressed one only after a
        // check change or a syncFlips result.
        setRadioDrawable(mRbUpright, normalDrawableRes[0]);
        setRadioDrawable(mRbHorizontal, normalDrawableRes[1]);
        setRadioDrawable(mRbVertical, normalDrawableRes[2]);
        setRadioDrawable(mRbRotate, normalDrawableRes[3]);

        // setRadioSelector reads these tags back with a cast to FlipType, so each button must have
        // its tag before its first check change.
        mRbUpright.setTag(FlipType.UPRIGHT);
        mRbHorizontal.setTag(FlipType.HORIZONTAL);
        mRbVertical.setTag(FlipType.VERTICAL);
        mRbRotate.setTag(FlipType.TURN180);

        // The dismiss and seek-bar wiring comes last because both use fields assigned above.
        onDismissOutside();
        onSeekBarChanged();
    }

    /**
     * Maps the value to a label band: below 31 is smooth, 31 to 60 is clear, and 61 or more is hd.
     * For example, 45 skips the first branch, matches the second, and shows clear with "45" beside
     * it.
     */
    public void notifyQualityChanged(int value) {
        if (value < 31) {
            mQualityDesc.setText(com.garviza.video.R.string.smooth);
        } else if (value > 30 && value < 61) {
            mQualityDesc.setText(R.string.clear);
        } else if (value > 60) {
            mQualityDesc.setText(com.garviza.video.R.string.hd);
        }
        mQualityProgress.setText(String.valueOf(value));
        mVideoQualityProgressbar.setOnSeekBarChangeListener(null);//setProgress导致的onProgressChanged，无需反向设置视频质量
        mVideoQualityProgressbar.setProgress(value);
        mVideoQualityProgressbar.setOnSeekBarChangeListener(this);
        // The preference is saved with apply on every progress change once a device is known.
        // Before the first syncFlips or setVideoQuality call, nothing is stored.
        if (device != null) {
            getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                    .edit().putInt(device.getDeviceId(), value).apply();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The panel hides when the screen turns portrait. Nothing in this class makes it visible
        // again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setVisibility(GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the panel, but the event still goes to super, so this method does not consume
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setVisibility(GONE);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for drags and for programmatic setProgress. In both cases it only refreshes the
        // label, the seek bar and the local preference, and no request is sent until a drag ends.
        notifyQualityChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the final position of a drag is sent, with isNotify true so a success toast
        // appears. With no device yet, the drag changes only the display.
        if (device != null) {
            setVideoQuality(device, seekBar.getProgress(), true);
        }
    }

    /**
     * Only the four flip buttons are toggled, so the seek bar stays usable while a flip query is
     * pending.
     */
    public void setBtnEnabled(boolean value) {
        mRbUpright.setEnabled(value);
        mRbHorizontal.setEnabled(value);
        mRbVertical.setEnabled(value);
        mRbRotate.setEnabled(value);
    }

    public void setChannel(int channel) {
        this.mChannel = channel;
    }

    public void setRadioDrawable(RadioButton radio, int drawableRes) {
        radio.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(drawableRes), null, null);
    }

    public void setRadioSelector(RadioButton radio, int normalRes, int pressRes, boolean checked) {
        if (checked) {
            setRadioDrawable(radio, pressRes);
            // Each time a button becomes checked through the group listener, a command goes to the
            // device last given to syncFlips or setVideoQuality.
            setFlip(device, (FlipType) radio.getTag());
        } else {
            setRadioDrawable(radio, normalRes);
        }
    }

    /**
     * Updates the display and the local preference at once, then sends the value. On success it
     * shows a toast when isNotify is set, records the quality in the device's extend data (which
     * must be a VideoQualityExtendData for the cast to succeed), and writes the preference again
     * with commit.
     */
    public void setVideoQuality(Device device, int value, final boolean isNotify) {
        this.device = device;
        notifyQualityChanged(value);
        SdkManager.get().command().setVideo(BaseController.createLiveDeviceInfo(device), setupVideoRequest(device, value))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseController.ResponseObserver<SetVideoResponse>() {
                    @Override
                    public void onNext(SetVideoResponse response) {
                        if (isNotify) {
                            ToastUtil.showShortRes(BaseApplication.mContext, R.string.set_quality_success);
                        }
                        ((VideoQualityExtendData) device.getExtendData()).setQuality(value);
                        AppContextProvider.getInstance().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                                .edit().putInt(device.getDeviceId(), value).commit();
                    }
                });
    }

    /**
     * 获取翻转状态
     */
    public void syncFlips(Device device) {
        // The buttons are disabled and the check listener removed before the query, so taps and
        // the setChecked calls in onNext cannot send a flip command while the device state loads.
        this.device = device;
        setBtnEnabled(false);
        mRbGroup.setOnCheckedChangeListener(null);
        // All four buttons reset to normal so a pressed drawable from an earlier selection does
        // not stay visible.
        setRadioDrawable(mRbUpright, normalDrawableRes[0]);
        setRadioDrawable(mRbHorizontal, normalDrawableRes[1]);
        setRadioDrawable(mRbVertical, normalDrawableRes[2]);
        setRadioDrawable(mRbRotate, normalDrawableRes[3]);
        SdkManager.get().command().getFlip(BaseController.createLiveDeviceInfo(device), setupGetFlipRequest(device))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetFlipResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(GetFlipResponse response) {
                        // Drawables are set by hand because the listener that normally swaps them
                        // is detached. A flip type that matches none of the four leaves every
                        // button normal.
                        FlipType flipType = response.getFlip_type();
                        if (flipType == FlipType.UPRIGHT) {
                            mRbUpright.setChecked(true);
                            setRadioDrawable(mRbUpright, pressDrawableRes[0]);
                        } else if (flipType == FlipType.HORIZONTAL) {
                            mRbHorizontal.setChecked(true);
                            setRadioDrawable(mRbHorizontal, pressDrawableRes[1]);
                        } else if (flipType == FlipType.VERTICAL) {
                            mRbVertical.setChecked(true);
                            setRadioDrawable(mRbVertical, pressDrawableRes[2]);
                        } else if (flipType == FlipType.TURN180) {
                            mRbRotate.setChecked(true);
                            setRadioDrawable(mRbRotate, pressDrawableRes[3]);
                        }
                        // The check listener is not restored here. onComplete restores it after
                        // onNext, and onError restores it when the query fails, so both end states
                        // re-enable the buttons and reattach the listener.
                        setBtnEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setBtnEnabled(true);
                        mRbGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
                    }

                    @Override
                    public void onComplete() {
                        setBtnEnabled(true);
                        mRbGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
                    }
                });
    }
}
