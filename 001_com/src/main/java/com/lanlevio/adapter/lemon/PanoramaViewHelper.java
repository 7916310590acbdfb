/*
 * Drives a panorama strip and its position indicator for a live device view, together with the
 * joystick and the draw-panorama button. The fragment's controller reports results through
 * postPanoramaPath, postPanoramaSuccess and onPanoramaFailure, which post UI work onto a view's
 * queue. That work shows or hides the masks, loads the image and then sizes the strip to it. The
 * strip's window-relative left and right edges, measured in refreshOverallPosition, are shared
 * state. Touches are mapped between those edges to a 0 to 360 angle passed to
 * DeviceCommandUtils.setDevDirectionDefault, and reported angles are mapped back to the
 * indicator's x. Both edges start at 0, so they must be measured before either mapping gives a
 * useful result.
 */
package com.lanlevio.adapter.lemon;

import static android.view.MotionEvent.ACTION_CANCEL;
import static android.view.MotionEvent.ACTION_UP;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;

import app.VelravikApplication;

import com.garviza.common.dialog.CommonDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.databinding.ControlViewPanoramaBinding;
import com.garviza.video.databinding.ControlViewPtzBinding;
import com.garviza.video.fragment.IJKPlayerFragment;
import com.garviza.video.fragment.LiveVideoFragment;
import com.garviza.video.plugin.c314.test.listener.ShakeListener;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.widget.RockerView;

import org.greenrobot.eventbus.EventBus;

/**
 * 全景显示帮助类
 */
public class PanoramaViewHelper {
    private String logTag = "PanomaViewHelperV2";

    /**
     * When set, sendPtzAngle mirrors the computed angle to 360 minus it, so a touch near the left
     * edge maps near 360 instead of 0.
     */
    private boolean isTurn180;

    /**
     * Window x of the strip's left and right edges, set only in the task posted by
     * refreshOverallPosition; both stay 0 until it runs, and every touch and angle mapping scales
     * by or clamps to their difference.
     */
    private int overallLeft, overallRight;

    private final ControlViewPtzBinding ptzBinding;
    private final ControlViewPanoramaBinding panoramaBinding;
    private LiveVideoFragment fragment;

    // 全景新建弹窗
    private com.garviza.common.dialog.CommonDialog dialog;

    /**
     * Makes the next refreshOverallPosition also call updateCoverX once; it starts true and
     * reSizeLayout sets it again, so the indicator is repositioned after each resize.
     */
    private boolean pendingDirect = true;
    /**
     * Counts consecutive touch events right of the strip so only the first sends an angle; a touch
     * inside the strip resets it, together with overallCount for the left side.
     */
    private int rightCount;

    /**
     * Only stores references; no listeners exist until initRemoteControl and enableOverallTouch
     * run.
     */
    public PanoramaViewHelper(LiveVideoFragment fragment, ControlViewPtzBinding ptzBinding, ControlViewPanoramaBinding panoramaBinding) {
        this.fragment = fragment;
        this.ptzBinding = ptzBinding;
        this.panoramaBinding = panoramaBinding;
    }

    public void reSizeLayout() {
        // Does nothing unless all three views exist and the product supports panorama.
        if (panoramaBinding.topDrawLayout != null && panoramaBinding.overallImage != null && panoramaBinding.coverImage != null && ProductFeature.get().isSupportPanorama()) {
            int currentWidth = panoramaBinding.topDrawLayout.getWidth();
            Log.e(logTag, "reSizeLyout, rlTopDraw " + currentWidth);
            ViewGroup.LayoutParams lp = panoramaBinding.overallImage.getLayoutParams();
            Log.e(logTag, "reSizeLyout, overall width " + lp.width + "  height " + lp.height);
            int currentHeight = 0;
            // Keeps the aspect ratio of the strip's layout params at the container width: params
            // 720 by 60 in a 1080-pixel container give 60 * 1080 / 720 = 90. A zero param width
            // leaves the height 0.
            if (!(lp.width == 0)) {
                currentHeight = lp.height * currentWidth / lp.width;
            }
            // Negative params, such as MATCH_PARENT or WRAP_CONTENT, force 0; setOverallSize then
            // raises any height below 52 dp.
            if (lp.height < 0 || lp.width < 0) {
                currentHeight = 0;
            }
            setOverallSize(currentWidth, currentHeight);
            // Set before refreshing so the posted measurement also moves the indicator to the
            // stored angle for the new width.
            pendingDirect = true;
            refreshOverallPosition();
        }
    }

    /**
     * 设置输出信息说明
     */
    public void setInfoText(SpannableStringBuilder spinfo, boolean isVisibility) {
        // The link movement method lets clickable spans in the text react to taps, and the
        // transparent highlight hides the tap color.
        ptzBinding.calibrationText.setMovementMethod(LinkMovementMethod.getInstance());
        ptzBinding.calibrationText.setText(spinfo);
        ptzBinding.calibrationText.setHighlightColor(Color.TRANSPARENT);
        ptzBinding.calibrationText.setVisibility(isVisibility ? VISIBLE : GONE);
    }

    public void setTurn180(boolean isTurn180) {
        // Only stores the flag; it affects angles sent after this, not the indicator position.
        this.isTurn180 = isTurn180;
        Log.d(logTag, "updateTurn180() isTurn180 " + isTurn180);
    }

    /**
     * @param isPanoramaPhotoNotDraw 全景图是否还未画
     */
    public void controlFirstOverDraw(boolean isPanoramaPhotoNotDraw) {
        Log.d(logTag, "controlFirstOverDrawShow: panoramaNotDrawn =" + isPanoramaPhotoNotDraw);

        // Owners see the draw button and, if no panorama exists yet, the centre mask; other users
        // get only the not-enabled tip, so they have no button to start a draw.
        if (ProductFeature.get().isOwnerDevice()) {
            panoramaBinding.overallFirstDrawText.setVisibility(VISIBLE);                                //[新建全景图]
            panoramaBinding.noPanoTipText.setVisibility(isPanoramaPhotoNotDraw ? VISIBLE : GONE);         //[新建全景图]界面中间遮罩
        } else {
            panoramaBinding.overallFirstDrawText.setVisibility(GONE);                                   //[新建全景图]
            panoramaBinding.noPanoTipText.setVisibility(GONE);                                   //[新建全景图]界面中间遮罩
            panoramaBinding.noPanoShareTipText.setVisibility(isPanoramaPhotoNotDraw ? VISIBLE : GONE);        //[设备尚未启用全景拍照]
        }
        // The indicator shows only once a panorama exists, and the button text switches between
        // the first-draw and reset strings on the same flag.
        panoramaBinding.coverImage.setVisibility(isPanoramaPhotoNotDraw ? GONE : VISIBLE);  //全景图位置指示器
        panoramaBinding.overallFirstDrawText.setText(isPanoramaPhotoNotDraw ? R.string.draw_new_panorama_v2 : R.string.reset_panorama_v2);
    }

    public final void refreshOverallPosition() {
        Log.d(logTag, "getOverAllImagePosition");
        // Posted so the measurement runs after pending layout passes; reading location or width
        // right after setLayoutParams could still give the old values.
        panoramaBinding.overallImage.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                //获取在整个屏幕内的绝对坐标
                panoramaBinding.overallImage.getLocationOnScreen(location);
                Log.d(logTag, "getOverAllImagePosition screen x = " + location[0] + " y = " + location[1]);

                //获取在当前窗口内的绝对坐标
                panoramaBinding.overallImage.getLocationInWindow(location);
                Log.d(logTag, "getOverAllImagePosition window x = " + location[0] + " y = " + location[1]);
                //iv_overall距离窗口左边的距离
                overallLeft = location[0];
                int width = panoramaBinding.overallImage.getWidth();
                overallRight = overallLeft + width;

                Log.d(logTag, "setOnTouch -------pano------------left=" + overallLeft + ";right=" + overallRight);

                // Consumed once so later refreshes, as from enableOverallTouch, do not move the
                // indicator away from where a touch placed it.
                if (pendingDirect) {
                    updateCoverX();
                    pendingDirect = false;
                }
            }
        });
    }

    /**
     * 刷新全景图指示器位置
     * iv_overall 总长 360度
     */
    public final void updateCoverX() {
        // Uses the angle last stored by onDirectChange and the edges from refreshOverallPosition;
        // while both edges are still 0 the result is always 0.
        Log.i(logTag, "setDirectX angle_x = " + angleX + " width= " + panoramaBinding.coverImage.getWidth());
        // Scales the angle to the image width. For example, width 360 and angle 180 give 180. The
        // result is an offset, and the next line clamps it between 0 and the image width minus
        // the indicator width. With left 40, right 400, indicator 70 and angle 180, x is 180.
        int x = (int) ((float) (overallRight - overallLeft) * angleX / 360);
        x = x <= 0 ? 0 : Math.min(x, overallRight - overallLeft - panoramaBinding.coverImage.getWidth());
        Log.w(logTag, "onDirectChange 设置全景图位置 x=" + x + ",right=" + overallRight + ",left=" + overallLeft);
        // The value is an offset within the strip's width, and setX places the view relative to
        // its parent.
        panoramaBinding.coverImage.setX(x);
    }

    /**
     * Last angle reported through onDirectChange, in degrees; read only by updateCoverX.
     */
    int angleX = 0;

    public void onDirectChange(int angle_x) {
        Log.i(logTag, "onDirectChange angle_x = " + angle_x);
        // Only records the angle; the indicator moves on the next updateCoverX, which
        // refreshOverallPosition runs when pendingDirect is set.
        angleX = angle_x;
    }

    //图片加载完成后按图片尺寸调整全景图大小
    private void onDrawableReady(Drawable drawable) {
        Log.e(logTag, "onResourceReady, Width " + drawable.getIntrinsicWidth() + " Height = " + drawable.getIntrinsicHeight());
        Log.e(logTag, "onResourceReady, overall Width = " + panoramaBinding.overallImage.getWidth() + " Height = " + panoramaBinding.overallImage.getHeight());
        // Resizes the strip to the drawable's intrinsic pixel size; setOverallSize lifts any
        // height below 52 dp and sizes the indicator from the result.
        setOverallSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    //画图成功回调
    private void onPanoramaSuccess(String panoramaPath) {
        {
            //取消全屏loading
            EventBus.getDefault().post("dismissFullScreenBlankDialog");
            ToastHelper.showShortRes(BaseApplication.mContext, R.string.draw_panorama_end);
            controlFirstOverDraw(false);
            // Installs an enabled touch listener, which also remeasures the strip edges.
            enableOverallTouch(true);
            Log.w(logTag, "onPanoramaSuccess");

            {
                panoramaBinding.panoLoadingLayout.setVisibility(GONE);
            }
            {
                //结束进度条
                panoramaBinding.panoLoadingText.setVisibility(GONE);
            }
            panoramaBinding.overallFirstDrawText.setTag(0);     // 设置为重画全景图
            // Re-enables the button that startPanoLoading disabled.
            panoramaBinding.overallFirstDrawText.setEnabled(true);
            if (fragment != null) {
                if (fragment.panoramaController != null) {
                    // The fragment gets the controller's output path for a null argument, while
                    // the image loaded below uses the path passed in.
                    fragment.onPanoramaPath(fragment.panoramaController.getOutputPath(null));
                }
            }
            loadPanoramaImage(panoramaPath);
        }
    }

    private void onPanoramaPath(String panoramaPath) {
        // An empty or null path means no panorama exists: the mask shows, tag 1 selects the
        // first-draw dialog title and the default image replaces any old one. Otherwise the image
        // loads and the controller is asked for the device's direction.
        if (!TextUtils.isEmpty(panoramaPath)) {
            loadPanoramaImage(panoramaPath);
            //隐藏蒙版
            controlFirstOverDraw(false);
            panoramaBinding.overallFirstDrawText.setTag(0); // 设置为重画全景图

            if (fragment.panoramaController != null) {
                fragment.panoramaController.queryDirection(fragment.mDeviceId);
            } else {
                Log.e(logTag, "onPanoramaPath, getDevDirection, panorama presenter is null");
            }
        } else {
            //显示蒙版
            controlFirstOverDraw(true);  // 首次新建全景图
            panoramaBinding.overallFirstDrawText.setTag(1);
            panoramaBinding.overallImage.setImageResource(R.drawable.panorama_default);

        }
    }

    public final void loadPanoramaImage(String panoramaPath) {
        // Requests the image at the strip's current width, which is 0 before layout; the loaded
        // drawable goes to onDrawableReady, which resizes the strip to it.
        ImageLoader2.loadStringWithWidth(
                VelravikApplication.get().getApplicationContext()
                , panoramaPath
                , R.drawable.panorama_default
                , panoramaBinding.overallImage.getWidth()
                , panoramaBinding.overallImage
                , drawable -> onDrawableReady(drawable));
    }

    /**
     * Counts consecutive touch events left of the strip so only the first sends the left-edge
     * angle; any touch inside the strip resets it.
     */
    private int overallCount = 0;

    @SuppressLint("ClickableViewAccessibility")
    public void enableOverallTouch(boolean enable) {
        // Each call replaces the previous listener, which captures enable. The edges are
        // remeasured in a posted task, so a touch before it runs uses the old edges.
        refreshOverallPosition();

        panoramaBinding.overallImage.setOnTouchListener((v, event) -> {
            // Returning false leaves the event unconsumed, so it passes on to other handlers.
            if (!enable) {
                Log.d(logTag, "no panoma return ");
                return false;
            }

            // Ignores touches while a draw runs, since startPanoLoading shows this layout.
            if (panoramaBinding.panoLoadingLayout.getVisibility() == VISIBLE) {
                Log.d(logTag, "create panoma return ");
                return false;
            }

            // Raw x is screen-relative; the pad offset is subtracted so it can be compared with
            // the window-relative edges.
            int eventOverAllX = (int) event.getRawX() - ScreenUtil.getPadRightOffset(BaseApplication.mContext, false); // 添加了padding
            Log.d(logTag, "setOnTouch ------eventOverAllX = " + eventOverAllX + ",left = " + overallLeft + ",right =" + overallRight);
            // Inclusive on both edges, so a touch exactly on an edge takes this branch and the
            // other branch only sees touches strictly outside.
            if (eventOverAllX >= overallLeft && eventOverAllX <= overallRight) {
                //落在全景图范围内
                Log.d(logTag, "setOnTouch ------A");
                overallCount = 0;
                rightCount = 0;
                // Centres the indicator on the finger, then clamps it to the strip: with left 40,
                // right 400, indicator 70 and touch 60, 60 - 35 = 25 is raised to 40.
                int overAllX = eventOverAllX - panoramaBinding.coverImage.getWidth() / 2;

                if (overAllX <= overallLeft)
                    overAllX = overallLeft;
                else if (overAllX > (overallRight - panoramaBinding.coverImage.getWidth())) {
                    overAllX = overallRight - panoramaBinding.coverImage.getWidth();
                }

                // 移动指示器位置
                int marginLeft = 0;
                // The indicator x is shifted left by 24 dp, and by one dp more at the left stop.
                if (overAllX == overallLeft) {
                    marginLeft = overAllX - ScreenUtil.dpToPxContext(VelravikApplication.get(), 24.0F) - ScreenUtil.dpToPxContext(VelravikApplication.get(), 1.0F);
                } else {
                    marginLeft = overAllX - ScreenUtil.dpToPxContext(VelravikApplication.get(), 24.0F);
                }
                int x = marginLeft;

                //图标移动
                panoramaBinding.coverImage.setX(x);
                Log.d(logTag, "setOnTouch event.getAction() : " + event.getAction() + " finalX = " + x);
                // The angle is sent only when the finger lifts or the gesture is cancelled, so
                // dragging only moves the indicator; the touch x less 22 dp is mapped, not the
                // clamped indicator x.
                if (event.getAction() == ACTION_UP ||
                        event.getAction() == ACTION_CANCEL) {
                    Log.d(logTag, "setOnTouch -------pano----A--------overAllX=" + overAllX);
                    sendPtzAngle(eventOverAllX - ScreenUtil.dpToPxInt(22), ptzAngleSpeed);
                }

            } else if (eventOverAllX <= overallLeft || eventOverAllX >= overallRight) {

                Log.d(logTag, "setOnTouch ------B eventOverAllX =" + eventOverAllX);
                // Outside the strip, the nearest edge's angle is sent once per excursion, since
                // the counter blocks repeats until a touch inside resets it. The left edge gives 0
                // and the right edge 360, both before any turn180 mirroring.
                if (eventOverAllX < overallLeft) {
                    if (overallCount <= 0) {
                        Log.d(logTag, "setOnTouch -------pano-----B-------rightCount=" + eventOverAllX + ",leftCount=" + overallCount);
                        sendPtzAngle(overallLeft, ptzAngleSpeed);
                    }
                    overallCount++;
                } else if (eventOverAllX > overallRight) {
                    if (rightCount <= 0) {
                        sendPtzAngle(overallRight, ptzAngleSpeed);
                        Log.d(logTag, "setOnTouch -------pano-------B-----rightCount=" + eventOverAllX + ",rightCount=" + rightCount);
                    }
                    rightCount++;
                }
            }
            //不让父容器拦截全景区内左右拖动事件
            panoramaBinding.overallImage.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        });
    }

    public final void sendPtzAngle(int eventOverAllX, int ptzAngleSpeed) {
        // Maps window x linearly over the strip: left 40, right 400 and x 220 give (220 - 40) *
        // 360 / 360 = 180.
        int rotateAngle = (int) ((eventOverAllX - overallLeft) * 360f / (overallRight - overallLeft));
        if (isTurn180) {
            // Negative angles count as 0 before mirroring, so 90 becomes 270 and -10 becomes 360.
            rotateAngle = 360 - Math.max(rotateAngle, 0);
        }
        Log.d(logTag, "ptzAngle() ra " + rotateAngle);
        // Angles left of the strip are sent as 0.
        DeviceCommandUtils.setDevDirectionDefault(fragment.mDeviceId, Math.max(rotateAngle, 0), ptzAngleSpeed);
    }

    public void setOverallSize(int currentWidth, int currentHeight) {
        //目标控件高度为52，当前高度不能低于52
        if (currentHeight < ScreenUtil.dpToPxInt(52)) {
            Log.e(logTag, "setOverallSize, dp2px 52 " + ScreenUtil.dpToPxInt(52));
            currentHeight = ScreenUtil.dpToPxInt(52);
        }
        ViewGroup.LayoutParams layoutParams = panoramaBinding.overallImage.getLayoutParams();
        layoutParams.width = currentWidth;
        layoutParams.height = currentHeight;
        panoramaBinding.overallImage.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = panoramaBinding.coverImage.getLayoutParams();
        Log.e(logTag, "setOverallSize, height " + currentHeight);
        Log.e(logTag, "setOverallSize, layoutParams2.width " + layoutParams2.width);
        Log.e(logTag, "setOverallSize, layoutParams2.height " + layoutParams2.height);
        Log.e(logTag, "setOverallSize, coverOverall " + panoramaBinding.coverImage.getHeight());

        // The indicator keeps a fixed width-to-height ratio at the strip's height: a height of 52
        // px gives (int)(52 * 1.3461539) = 70.
        layoutParams2.width = (int) (currentHeight * 1.3461539f);
        Log.e(logTag, "setOverallSize, layoutParams2.width " + layoutParams2.width);
        layoutParams2.height = currentHeight;

        panoramaBinding.coverImage.setLayoutParams(layoutParams2);
    }

    /**
     * Speed passed with every angle command sent from the strip.
     */
    private int ptzAngleSpeed = 114;

    /**
     * 初始化遥控
     */
    public void initRemoteControl() {
        ptzBinding.rockerView.setHasControlPermission(true);
        ptzBinding.rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        // Products with absolute PTZ angles get a ShakeListener; others get the inline listener,
        // which moves the device by direction and stops it on finish.
        if (ProductFeature.get().hasPTZAbsoluteAngle()) {
            ptzBinding.rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new ShakeListener(1, fragment.playerFragment));
        } else {
            ptzBinding.rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
                @Override
                public void onDirection(RockerView.Direction direction) {
                    // 发送方向控制命令
                    IJKPlayerFragment playerFragment = fragment.playerFragment;
                    if (playerFragment != null) {
                        playerFragment.changeDeviceDirection(direction, false);
                    } else {
                        Log.e(logTag, "initRemoteControl, direction, player frag is null");
                    }
                }

                @Override
                public void onFinish() {
                    Log.w(logTag, "rockerview onFinish ");
                    // 方向控制指令停止
                    IJKPlayerFragment playerFragment = fragment.playerFragment;
                    if (playerFragment != null) {
                        playerFragment.onChangeDirection(false);
                    } else {
                        Log.e(logTag, "initRemoteControl, onFinish, player frag is null");
                    }

                    // After the joystick is released on a panorama product, the controller is
                    // asked for the device's direction again.
                    if (ProductFeature.get().isSupportPanorama()) {
                        if (fragment.panoramaController != null) {
                            fragment.panoramaController.queryDirection(fragment.mDeviceId);
                        } else {
                            Log.e(logTag, "initRemoteControl, onFinish, panorama presenter is null");
                        }
                    }
                }

                @Override
                public void onStart() {
                    Log.w(logTag, "rockerview onStart =");
                }
            });
        }

        //新建全景图
        panoramaBinding.overallFirstDrawText.setOnClickListener(v -> {
            // A device missing from the cache is not treated as offline, so the dialog still
            // opens.
            Device currentDevice = DeviceCache.getInstance().getDevice(fragment.mDeviceId);
            if (null != currentDevice && currentDevice.getOnlineType() != OnlineType.ONLINE) {
                ToastHelper.showShortRes(BaseApplication.mContext, R.string.dev_offline_tip);
                return;
            }

            // The dialog is rebuilt on every click and stored in the field, replacing any earlier
            // one.
            dialog = CommonDialog.create(fragment.getContext())
                    .onDialogClick(new com.garviza.common.dialog.CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(com.garviza.common.dialog.CommonDialog dialog, View view, com.garviza.common.dialog.CommonDialog.BUTTON button) {
                            // Any button closes the dialog; only OK starts a draw, and a missing
                            // controller stops it after the dismiss.
                            dialog.dismiss();
                            if (button == com.garviza.common.dialog.CommonDialog.BUTTON.OK) {
                                PanoramaController mDrawPanoramaPresenter = fragment.panoramaController;
                                if (mDrawPanoramaPresenter == null) {
                                    Log.e(logTag, "tvOverallFirstDraw, onDialogClick, panorama presenter is null");
                                    return;
                                }
                                //设置进度条
                                startPanoLoading();

                                //当图片加载还未完成时显示提示进度条
                                EventBus.getDefault().post("showFullScreenBlankDialog");

                                //开始画图
                                mDrawPanoramaPresenter.startDraw(fragment.mDeviceId);

                                //设置为显示进度条
                                panoramaBinding.panoLoadingText.setVisibility(VISIBLE);
                                //进度条文本信息
                                panoramaBinding.panoLoadingText.setText(R.string.pano_moving);

                                //记录点击[新建全景图]动作
                                String namespace = "PANORAMA_FIRST";
                                // Records a count of 1 under the current user's account name.
                                String userAccountName = UserCache.getCache().getUser().getUserAccountName();
                                AnalyticsTracker.putCachedValue(
                                        true
                                        , userAccountName
                                        , namespace
                                        , 1);

                                //隐藏蒙版
                                panoramaBinding.overallFirstDrawText.setVisibility(GONE);
                                panoramaBinding.noPanoTipText.setVisibility(GONE);
                                panoramaBinding.overallImage.setImageResource(com.garviza.video.R.drawable.panorama_default);
                            }
                        }
                    });
            // Tag 0 gives the overwrite title and any other value the first-draw title; the
            // success and path handlers set the tag.
            int tag = (int) panoramaBinding.overallFirstDrawText.getTag();
            Log.w(logTag, "新建全景图 onClick tag=" + tag);
            dialog.setInfoTitle(tag == 0 ? R.string.cover_pano_img : R.string.first_draw_pano_img);
            dialog.show();
        });
    }

    public void onPanoramaFailure(){
        Log.i(logTag, "onPanoramaFailure()");
        // Posted so every view change runs on the UI thread; it undoes startPanoLoading, then
        // falls back to the fragment's stored path.
        panoramaBinding.overallImage.post(new Runnable() {
            @Override
            public void run() {
                panoramaBinding.panoLoadingLayout.setVisibility(GONE);
                panoramaBinding.coverImage.setVisibility(VISIBLE);
                panoramaBinding.overallFirstDrawText.setEnabled(true);

                //取消全屏进度条
                EventBus.getDefault().post("dismissFullScreenBlankDialog");
                ToastHelper.showShortRes(BaseApplication.mContext, R.string.draw_panorama_failure);

                //请求全景失败，查看是否有本地封面，有就显示本地封面，没有就显示蒙版
                if (!TextUtils.isEmpty(fragment.panoramaPath)) {
                    // If loading rejects the path, the error is logged and the mask still stays
                    // hidden with touch enabled.
                    try {
                        loadPanoramaImage(fragment.panoramaPath);
                    } catch (IllegalArgumentException e) {
                        Log.d(logTag, "onPanoramaFailure, e = " + e.getMessage());
                    }

                    controlFirstOverDraw(false);

                    enableOverallTouch(true);
                } else {
                    controlFirstOverDraw(true);

                    // A listener is still installed, but it returns false for every event.
                    enableOverallTouch(false);
                }
            }
        });
    }

    public void startPanoLoading() {
        // Marks a draw as running; the touch handler checks this layout's visibility and ignores
        // touches while it shows.
        Log.d(logTag, "start panoLoading ");
        //设置为正在画图状态
        panoramaBinding.overallFirstDrawText.setEnabled(false);
        panoramaBinding.panoLoadingLayout.setVisibility(VISIBLE);
        panoramaBinding.coverImage.setVisibility(GONE);
    }

    public void postPanoramaSuccess(String panoramaPath) {
        // Posting runs the success handling on the UI thread, after view work already queued.
        panoramaBinding.panoLoadingText.post(() -> onPanoramaSuccess(panoramaPath));
    }

    public void postPanoramaPath(String panoramaPath){
        // Posting runs the path handling on the UI thread, after view work already queued.
        panoramaBinding.overallImage.post(() -> onPanoramaPath(panoramaPath));
    }
}
