/*
 * Drives the panorama strip and the pan-tilt joystick of a live video screen. The rocker is wired
 * to a ShakeListener when absolute PTZ angles are supported, and otherwise straight to the player
 * fragment. A confirmed draw request shows a spinner and a blocking blank dialog, asks the
 * presenter to draw, and loads the resulting image with Glide. Touches on the image move a cover
 * frame and send an absolute pan angle computed from the touch x within the measured left/right
 * bounds. Direction reports arrive through onDirectChange, which moves the frame only once
 * getOverAllImagePosition has measured the image.
 */
package com.garviza.video.plugin.c314.test;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ScreenUtil;
import com.garviza.libcore.utils.ScreenUtils;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.LiveVideoFragment;
import com.garviza.video.plugin.c314.test.listener.ShakeListener;
import com.garviza.video.databinding.ControlViewPanoramaBinding;
import com.garviza.video.databinding.ControlViewPtzBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.player.edition1.presenter.PanoramaPresenter2;
import com.velravik.video.player.edition1.util.Util;
import com.zendanor.video.tip.CommonDialog;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.common.dialog.ShieldHomeKeyLoadingDialog;
import com.zendanor.video.util.PxUtil;
import com.zendanor.video.util.ToastUtil;
import com.fenravio.libijkplayer.CmdUtils;
import com.fenravio.libijkplayer.widget.RockerView;

public class PanomaViewHelperV2 {
    String TAG = "PanomaViewHelperV2";
    /**
     * Supplies the player fragment, panorama presenter, device id and stored panorama path; each
     * is read at the moment of use, so later changes to them are picked up.
     */
    LiveVideoFragment ipcVideoFragment2;
    private ControlViewPtzBinding ptzBinding;
    private ControlViewPanoramaBinding panoramaBinding;

    public PanomaViewHelperV2(LiveVideoFragment ipcVideoFragment2, ControlViewPtzBinding ptzBinding,
                              ControlViewPanoramaBinding binding) {
        this.ipcVideoFragment2 = ipcVideoFragment2;
        this.ptzBinding = ptzBinding;
        this.panoramaBinding = binding;
    }

    /**
     * Sets the rocker to report state changes with four directions rotated 45 degrees, then
     * installs the draw-button click handler; the bindings must already be inflated.
     */
    public void initRemoteControl() {
        ptzBinding.rockerViewDirectionControl.setHasControlPermission(true);
        ptzBinding.rockerViewDirectionControl.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        // With absolute-angle support, rocker events go to a ShakeListener built from the current
        // player fragment; otherwise the anonymous listener below forwards them one by one.
        if (ProductFeature.get().hasPTZAbsoluteAngle()) {
            ptzBinding.rockerViewDirectionControl.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45,
                    new ShakeListener(1, ipcVideoFragment2.ijkPlayerFragment));
        } else {
            ptzBinding.rockerViewDirectionControl.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
                @Override
                public void onStart() {
                    com.garviza.foundation.logger.Log.w(TAG, "rockerview onStart =");
                }
                @Override
                public void direction(RockerView.Direction direction) {
                    // The player fragment is read on every event rather than captured once, so a
                    // null or replaced fragment is handled; a null one only logs.
                    IJKPlayerFragment ijkPlayerFragment = ipcVideoFragment2.ijkPlayerFragment;
                    if (ijkPlayerFragment != null) {
                        ijkPlayerFragment.changDeviceDirection(direction);
                    } else {
                        Log.e(TAG, "initRemoteControl, direction, player frag is null");
                    }
                }
                @Override
                public void onFinish() {
                    com.garviza.foundation.logger.Log.w(TAG, "rockerview onFinish ");
                    IJKPlayerFragment ijkPlayerFragment = ipcVideoFragment2.ijkPlayerFragment;
                    if (ijkPlayerFragment != null) {
                        ijkPlayerFragment.onChangeDirectionFinsh();
                    } else {
                        Log.e(TAG, "initRemoteControl, onFinish, player frag is null");
                    }
                    // On panorama devices, finishing a joystick move asks the presenter for the
                    // device's current direction.
                    if (ProductFeature.get().isSupportPanorama()) {
                        PanoramaPresenter2 panoramaPresenter = ipcVideoFragment2.panoramaPresenter;
                        if (panoramaPresenter != null) {
                            panoramaPresenter.getDevDirection(ipcVideoFragment2.mDeviceId);
                        } else {
                            Log.e(TAG, "initRemoteControl, onFinish, panorama presenter is null");
                        }
                    }
                }
            });
        }

        panoramaBinding.tvOverallFirstDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A device missing from the cache does not block the dialog; only a cached device
                // whose online type is not ONLINE shows the offline toast.
                Device device = DeviceCache.getInstance().getDevice(ipcVideoFragment2.mDeviceId);
                if (device != null && device.getOnlineType() != OnlineType.ONLINE) {
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.dev_offline_tip);
                    return;
                }
                // The dialog is kept in a field; an OK press with no presenter returns before any
                // view changes, so the screen stays as it was.
                commonDialog = CommonDialog.create(ipcVideoFragment2.getContext()).onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog commonDialog, View clickedView, CommonDialog.BUTTON type) {
                        commonDialog.dismiss();
                        if (type == CommonDialog.BUTTON.OK) {
                            PanoramaPresenter2 panoramaPresenter = ipcVideoFragment2.panoramaPresenter;
                            if (panoramaPresenter == null) {
                                Log.e(TAG, "tvOverallFirstDraw, onDialogClick, panorama presenter is null");
                                return;
                            }
                            // The spinner and the blocking dialog go up before drawPanorama is
                            // requested; only onPanoramaSuccess or onPanoramaFailure take them
                            // down again.
                            panoLoading();
                            showFullScreenBlankDialog();
                            panoramaPresenter.drawPanorama(ipcVideoFragment2.mDeviceId);
                            panoramaBinding.tvPanoLoading.setVisibility(View.VISIBLE);
                            panoramaBinding.tvPanoLoading.setText(R.string.pano_moving);
                            // Records, under the current account name, that the draw button was
                            // pressed.
                            SpUtil.put(true, UserCache.getCache().getUser().getUserAccountName(), "PANORAMA_FIRST", 1); //表示点了绘制按钮
                            panoramaBinding.tvOverallFirstDraw.setVisibility(View.GONE);
                            panoramaBinding.tvNopanoTip.setVisibility(View.GONE);
                            panoramaBinding.overall.setImageResource(R.drawable.panorama_default);
                        }
                    }
                });
                // The tag is set by onPanoramaPath and onPanoramaSuccess and must be set before
                // the first click, because the cast unboxes it; it picks the dialog title.
                int tag = (int) panoramaBinding.tvOverallFirstDraw.getTag(); //0 为封面图;1未绘制
                Log.w(TAG, "新建全景图 onClick tag=" + tag);
                commonDialog.setInfoTitle(tag==0?R.string.cover_pano_img:R.string.first_draw_pano_img);
                commonDialog.show();
            }
        });
    }

    /**
     * Disables the draw button and hides the frame while drawing runs; the success and failure
     * callbacks re-enable the button.
     */
    public void panoLoading() {
        Log.d(TAG, "start panoLoading ");
        panoramaBinding.tvOverallFirstDraw.setEnabled(false);
        panoramaBinding.panoLoading.setVisibility(View.VISIBLE);
        panoramaBinding.coverOverall.setVisibility(View.GONE);
    }

    //设备校准等待中判断逻辑
    private boolean isShowFullScreenBlankDialog = false;
    private LoadingDialog mFullScreenBlankDialog;

    private void showFullScreenBlankDialog() {

        if (isShowFullScreenBlankDialog) {
            Log.e(TAG, "currently calibrating");
            return;
        }
        isShowFullScreenBlankDialog = true;
        mFullScreenBlankDialog = new ShieldHomeKeyLoadingDialog(ipcVideoFragment2.getContext());
        mFullScreenBlankDialog.setBlankDialog();
        mFullScreenBlankDialog.setCanceledOnTouchOutside(false);
        mFullScreenBlankDialog.setCancelable(false);
        // Consuming the back key, together with the non-cancelable settings, means the dialog
        // closes only through dismissFullScreenBlankDialog.
        mFullScreenBlankDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
        mFullScreenBlankDialog.show();

    }

    private void dismissFullScreenBlankDialog() {
        if (mFullScreenBlankDialog != null && mFullScreenBlankDialog.isShowing()) {
            mFullScreenBlankDialog.dismiss();
            isShowFullScreenBlankDialog = false;
        }
    }

    private CommonDialog commonDialog;

    /**
     * @param panoramaNotDrawn true：显示新建全景图，false不显示
     */
    public void controlFirstOverDrawShow(boolean panoramaNotDrawn) {
        Log.d(TAG, "controlFirstOverDrawShow: panoramaNotDrawn =" + panoramaNotDrawn);
        // Owners always see the draw or reset button, plus the no-panorama tip when none exists;
        // for other users the button and tip stay hidden and the share tip is shown instead.
        if (ProductFeature.get().isOwnerDevice()) {
            panoramaBinding.tvOverallFirstDraw.setVisibility(View.VISIBLE);
            panoramaBinding.tvNopanoTip.setVisibility(panoramaNotDrawn ? View.VISIBLE : View.GONE);
        } else {
            panoramaBinding.tvOverallFirstDraw.setVisibility(View.GONE);
            panoramaBinding.tvNopanoTip.setVisibility(View.GONE);
            panoramaBinding.tvNopanoShareTip.setVisibility(panoramaNotDrawn ? View.VISIBLE : View.GONE);
        }
        panoramaBinding.coverOverall.setVisibility(panoramaNotDrawn ? View.GONE : View.VISIBLE);
        panoramaBinding.tvOverallFirstDraw.setText(panoramaNotDrawn ? R.string.draw_new_panorama_v2 : R.string.reset_panorama_v2);
    }

    /**
     * Re-measures the image bounds and replaces the touch listener on each call; hasPanorama is
     * captured, so the callbacks call this again whenever availability changes.
     */
    public void setOnTouch(boolean hasPanorama) {
        getOverAllImagePosition();
        panoramaBinding.overall.setOnTouchListener((v, event) -> {
            if (!hasPanorama) {
                Log.d(TAG, "no panoma return ");
                return false;
            }
            if (panoramaBinding.panoLoading.getVisibility() == View.VISIBLE) {
                Log.d(TAG, "create panoma return ");
                return false;
            }

            // The raw screen x is shifted by the offset from ScreenUtils.getRight so it can be
            // compared with the measured left and right bounds.
            int eventOverAllX = (int) event.getRawX() - ScreenUtils.getRight(VelravikApplication.mContext, false);
            Log.d(TAG, "setOnTouch ------eventOverAllX = " + eventOverAllX + ",left = " + left + ",right =" + right);
            // Inside the bounds, the frame is centered on the finger and clamped. For example,
            // with left 0, right 1000 and a 200px frame, a touch at 950 gives 850, which is
            // clamped to 800.
            if (eventOverAllX >= left && eventOverAllX <= right) {
                Log.d(TAG, "setOnTouch ------A");
                leftCount = 0;
                rightCount = 0;
                int overAllX = (eventOverAllX - (panoramaBinding.coverOverall.getWidth() / 2));

                if (overAllX <= left) { //设置方框的坐标时,不要越过全景图的左右两边
                    overAllX = left;
                } else if (overAllX > right - panoramaBinding.coverOverall.getWidth()) {
                    overAllX = right - panoramaBinding.coverOverall.getWidth();
                }
                // The frame is drawn 24dp left of the computed x, with one more dp when it sits at
                // the left edge.
                int coverX;
                if (overAllX == left) {
                    coverX = overAllX - PxUtil.dp2px(24) - PxUtil.dp2px(1);
                } else {
                    coverX = overAllX - PxUtil.dp2px(24);
                }
                panoramaBinding.coverOverall.setX(coverX);

                Log.d(TAG, "setOnTouch event.getAction() : " + event.getAction());

                // A drag moves only the frame; the camera command is sent once, when the finger
                // lifts or the gesture is cancelled, using the touch x minus 22dp at speed 114.
                if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Log.d(TAG, "setOnTouch -------pano----A--------overAllX=" + overAllX);
                    ptzAngle(eventOverAllX - Util.dip2px(VelravikApplication.mContext, 22), 114);
                }
            } else {
                Log.d(TAG, "setOnTouch ------B eventOverAllX =" + eventOverAllX);
                // Outside the bounds, the counters make each edge send its command only on the
                // first event of the excursion; they reset once the touch comes back inside.
                if (eventOverAllX < left) { //向左滑
                    if (leftCount <= 0) {
                        Log.d(TAG, "setOnTouch -------pano-----B-------rightCount=" + eventOverAllX + ",leftCount=" + leftCount);
                        ptzAngle(left, 114);
                    }
                    leftCount++;
                } else if (eventOverAllX > right) { //向右滑
                    if (rightCount <= 0) {
                        ptzAngle(right, 114);
                        Log.d(TAG, "setOnTouch -------pano-------B-----rightCount=" + eventOverAllX + ",rightCount=" + rightCount);
                    }
                    rightCount++;
                }

            }
            // Stops the parent from taking over the drag, and the true return consumes the event.
            panoramaBinding.overall.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        });
    }

    /**
     * Screen x bounds of the panorama image, written by the runnable posted in
     * getOverAllImagePosition; both stay 0 until it runs.
     */
    int left, right;
    int leftCount, rightCount;

    private void getOverAllImagePosition() {
        Log.d(TAG, "getOverAllImagePosition");
        // Posting delays the read until after the pending layout pass, so the location and width
        // reflect the laid-out view.
        panoramaBinding.overall.post(new Runnable() {
            @Override
            public void run() {
                int[] location1 = new int[2];
                int[] location2 = new int[2];

                panoramaBinding.overall.getLocationOnScreen(location1);
                Log.d(TAG, "getOverAllImagePosition screen x = " + location1[0] + " y = " + location1[1]);
                panoramaBinding.overall.getLocationInWindow(location2);
                Log.d(TAG, "getOverAllImagePosition window x = " + location2[0] + " y = " + location2[1]);
                left = location1[0];
                int width = panoramaBinding.overall.getWidth();
                right = left + width;
                Log.d(TAG, "setOnTouch -------pano------------left=" + left + ";right=" + right);
                // The first measurement applies any angle already stored by onDirectChange; later
                // measurements leave the frame where it is.
                if (isFirst) {
                    setDirectX();
                    isFirst = false;
                }

            }
        });
    }

    private void ptzAngle(int eventOverAllX, int speed) {
        Log.d(TAG, "ptzAngle()");
        // Maps x linearly onto 0..360 degrees. For example, with left 100 and right 820, x 460
        // gives 360 * 360 / 720 = 180; a result below zero is raised to 0.
        int x = (int) ((eventOverAllX - left) * 360f / (right - left));
        x = Math.max(x, 0);
        CmdUtils.ptzControl(ipcVideoFragment2.mDeviceId, x, speed);

    }


    /**
     * Stays true until the first measurement and is set back to true by reSizeLyout, so that
     * re-measurement applies the stored angle again.
     */
    private boolean isFirst = true;
    private int angle_x = 0;

    /**
     * This stores the angle. If the layout read has already run, the frame is moved now;
     * otherwise it moves when the layout read runs setDirectX.
     */
    public void onDirectChange(int angle_x) {
        Log.i(TAG, "onDirectChange angle_x = " + angle_x);
        this.angle_x = angle_x;
        panoramaBinding.coverOverall.post(() -> {
            // The isFirst check runs in the posted runnable, not at call time.
            if (!isFirst) {
                setDirectX();
            }
        });
    }

    private void setDirectX() {
        Log.i(TAG, "setDirectX angle_x = " + this.angle_x + " width= " + panoramaBinding.coverOverall.getWidth());
        int x = 0;
        // Scales the angle to the image width. For example, with left 100, right 820, a 200px
        // frame and angle 180, x is 360; since 360 > 100 it becomes min(360, 620) - 100 = 260,
        // while results at or below left become 0.
        x = (int) ((right - left) * (float) angle_x / 360f);
        if (x <= left) {
            x = 0;
        } else {
            x = Math.min(x, right - panoramaBinding.coverOverall.getWidth()) - left;
        }
        com.garviza.foundation.logger.Log.w(TAG, "onDirectChange 设置全景图位置 x=" + x + ",right=" + right + ",left=" + left);
        panoramaBinding.coverOverall.setX(x);

    }


    /**
     * Reverses panoLoading and the blocking dialog, sets tag 0 so the next draw click uses the
     * overwrite title, enables touch, and loads the new image.
     */
    public void onPanoramaSuccess(String url1) {
        panoramaBinding.tvPanoLoading.post(new Runnable() {
            @Override
            public void run() {
                dismissFullScreenBlankDialog();
                ToastUtil.showToast(VelravikApplication.mContext, R.string.draw_panorama_end);
                controlFirstOverDrawShow(false);
                setOnTouch(true);
                com.garviza.foundation.logger.Log.w(TAG, "onPanoramaSuccess");
                panoramaBinding.panoLoading.setVisibility(View.GONE);
                panoramaBinding.tvPanoLoading.setVisibility(View.GONE);
                panoramaBinding.tvOverallFirstDraw.setEnabled(true);
                panoramaBinding.tvOverallFirstDraw.setTag(0);
                loadPanaormaGlide(url1);
            }
        });
    }

    /**
     * If a stored panorama path exists, it is shown again and stays touchable; otherwise the
     * screen goes back to the first-draw state with touch disabled.
     */
    public void onPanoramaFailure() {
        Log.i(TAG, "onPanoramaFailure()");
        panoramaBinding.overall.post(new Runnable() {
            @Override
            public void run() {
                panoramaBinding.panoLoading.setVisibility(View.GONE);
                panoramaBinding.coverOverall.setVisibility(View.VISIBLE);
                panoramaBinding.tvOverallFirstDraw.setEnabled(true);
                dismissFullScreenBlankDialog();
                ToastUtil.showToast(VelravikApplication.mContext, R.string.draw_panorama_failure);
                if (!TextUtils.isEmpty(ipcVideoFragment2.panoPath)) {
                    try {
                        // An IllegalArgumentException from the load is only logged, and the stored
                        // panorama is still treated as present.
                        loadPanaormaGlide(ipcVideoFragment2.panoPath);
                    } catch (IllegalArgumentException e) {
                        Log.d(TAG, "onPanoramaFailure, e = " + e.getMessage());
                    }
                    controlFirstOverDrawShow(false);
                    setOnTouch(true);
                } else {
                    controlFirstOverDrawShow(true);
                    setOnTouch(false);
                }

            }
        });
    }


    /**
     * A null or empty path leaves the first-draw state with tag 1 and the default image. A path
     * loads the image, sets tag 0 and asks for the device direction so the frame can be placed;
     * touch is not re-enabled here.
     */
    public void onPanoramaPath(String path) {
        panoramaBinding.overall.post(() -> {
            if (!TextUtils.isEmpty(path)) {
                loadPanaormaGlide(path);
                controlFirstOverDrawShow(false);
                panoramaBinding.tvOverallFirstDraw.setTag(0);
                PanoramaPresenter2 panoramaPresenter = ipcVideoFragment2.panoramaPresenter;
                if (panoramaPresenter != null) {
                    panoramaPresenter.getDevDirection(ipcVideoFragment2.mDeviceId);
                } else {
                    Log.e(TAG, "onPanoramaPath, getDevDirection, panorama presenter is null");
                }
            } else {
                controlFirstOverDrawShow(true);
                panoramaBinding.tvOverallFirstDraw.setTag(1);
                panoramaBinding.overall.setImageResource(R.drawable.panorama_default);
            }
        });
    }

    /**
     * The width is fixed to the view width, and Integer.MIN_VALUE equals Glide's
     * Target.SIZE_ORIGINAL for the height. Memory and disk caches are skipped, so the same URL is
     * fetched again on each call.
     */
    private void loadPanaormaGlide(String url) {
        Glide.with(VelravikApplication.get().getApplicationContext())
                .load(url).override(panoramaBinding.overall.getWidth(), Integer.MIN_VALUE)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.panorama_default)
                        .error(R.drawable.panorama_default).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.e(TAG, "onResourceReady, resource " + resource.getIntrinsicWidth());
                        Log.e(TAG, "onResourceReady, resource " + resource.getIntrinsicHeight());
                        Log.e(TAG, "onResourceReady, overall " + panoramaBinding.overall.getWidth());
                        Log.e(TAG, "onResourceReady, overall " + panoramaBinding.overall.getHeight());
                        // resize the panorama and its cover frame to the loaded image
                        setOverallSize(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        return false;
                    }

                }).into(panoramaBinding.overall);
    }

    /**
     * The height is raised to at least 52dp, and the frame width is the height times a fixed
     * ratio. For example, a height of 104 gives a frame width of 140.
     */
    public void setOverallSize(int width, int height) {
        int dp2px = ScreenUtil.dp2px(52);
        if (height < dp2px) {
            Log.e(TAG, "setOverallSize, dp2px 52 " + dp2px);
            height = dp2px;
        }
        ViewGroup.LayoutParams layoutParams = panoramaBinding.overall.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        panoramaBinding.overall.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = panoramaBinding.coverOverall.getLayoutParams();
        Log.e(TAG, "setOverallSize, height " + height);
        Log.e(TAG, "setOverallSize, layoutParams2.width " + layoutParams2.width);
        Log.e(TAG, "setOverallSize, layoutParams2.height " + layoutParams2.height);
        Log.e(TAG, "setOverallSize, coverOverall " + panoramaBinding.coverOverall.getHeight());

        layoutParams2.width = (int) (height * 1.3461539f);
        Log.e(TAG, "setOverallSize, layoutParams2.width " + layoutParams2.width);
        layoutParams2.height = height;
        panoramaBinding.coverOverall.setLayoutParams(layoutParams2);
    }

    /**
     * Fits the image to rlTopDraw's width while keeping its aspect ratio. For example, params of
     * 1040x208 in a 520px container give a height of 104. A zero or negative width or height
     * (match/wrap constants) gives 0, which setOverallSize raises to 52dp.
     */
    public void reSizeLyout() {
        if (panoramaBinding.rlTopDraw == null || panoramaBinding.overall == null || panoramaBinding.coverOverall == null) {
            return;
        }
        if (!ProductFeature.get().isSupportPanorama()) {
            return;
        }
        int width = (int) panoramaBinding.rlTopDraw.getWidth();
        Log.e(TAG, "reSizeLyout, rlTopDraw " + width);
        ViewGroup.LayoutParams layoutParams = panoramaBinding.overall.getLayoutParams();
        Log.e(TAG, "reSizeLyout, overall width " + layoutParams.width + "  height " + layoutParams.height);
        int height = 0;
        if (layoutParams.width != 0) {
            height = layoutParams.height * width / layoutParams.width;
        }
        if (layoutParams.height < 0 || layoutParams.width < 0) {
            height = 0;
        }
        setOverallSize(width, height);
        // Re-arming isFirst makes the re-measurement apply the stored angle_x again, which moves
        // the frame to the new bounds.
        isFirst = true;
        getOverAllImagePosition();
    }

    public void setPtzCalibrationTextViewStyle(SpannableStringBuilder builder, final boolean canCalibratePtz) {

        // LinkMovementMethod makes clickable spans in the builder respond to taps, and highlight
        // color 0 keeps tapped links from being tinted.
        ptzBinding.tvCalibration.setMovementMethod(LinkMovementMethod.getInstance());
        ptzBinding.tvCalibration.setText(builder);
        ptzBinding.tvCalibration.setHighlightColor(0);
        ptzBinding.tvCalibration.setVisibility(canCalibratePtz ? View.VISIBLE : View.GONE);
    }
}
