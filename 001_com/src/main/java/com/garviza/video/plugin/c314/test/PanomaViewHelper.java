/*
 * Drives the PTZ control panel of an IpcVideoFragment2 by reading and writing its view bindings. A
 * rocker forwards pan directions to the player fragment, two tab buttons swap between the rocker
 * panel and a panorama strip, and touches on that strip become angle commands sent through
 * CmdUtils.ptzControl. The strip's window x bounds, left and right, are measured in setOnTouch and
 * shared by the touch handler, ptzAngle and onDirectChange, which map x linearly onto 0 to 360
 * degrees and back. Drawing a panorama runs through a confirmation dialog, a full-screen dialog
 * that cannot be cancelled and the presenter. Results come back through onPanoramaSuccess,
 * onPanoramaFailure and onPanoramaPath, which post their view work to the view's thread and reset
 * the strip through controlFirstOverDrawShow.
 */
package com.garviza.video.plugin.c314.test;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ScreenUtils;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.IpcVideoFragment2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import com.zendanor.video.util.ToastUtil;
import com.fenravio.libijkplayer.CmdUtils;
import com.fenravio.libijkplayer.widget.RockerView;

public class PanomaViewHelper {
    String TAG = "PanomaViewHelper";
    IpcVideoFragment2 ipcVideoFragment2;
    /**
     * Window x of the panorama image's left and right edges, filled in by the runnable posted from
     * setOnTouch; until it runs both stay 0, so angle maths that divide by right minus left need
     * it to have run first.
     */
    int left=0;
    int right=0;
    /**
     * Count touch events that landed left or right of the strip during the current drag, so only
     * the first one sends a command; both reset once a touch is back inside.
     */
    int leftCount=0;
    int rightCount=0;
    /**
     * Kept so the OK handler and the title setup below act on the dialog built by the latest
     * click.
     */
    private CommonDialog commonDialog;

    public PanomaViewHelper(IpcVideoFragment2 ipcVideoFragment2){
        this.ipcVideoFragment2 = ipcVideoFragment2;
    }

    /**
     * Hides the tab switcher when ProductFeature reports no panorama support, which leaves only
     * the rocker panel.
     */
    public void checkShowPanorama() {
        if(!ProductFeature.get().isSupportPanorama()) {
            ipcVideoFragment2.mBindings.specialPtzLayout.rlFragChange.setVisibility(View.GONE);
        }
    }

    /**
     * Registers every listener on the PTZ panel; the rocker reports state changes in four
     * directions.
     */
    public void initRemoteControl() {
        ipcVideoFragment2.mBindings.specialPtzLayout.rockerviewDirectionControl.setHasControlPermission(true);
        ipcVideoFragment2.mBindings.specialPtzLayout.rockerviewDirectionControl.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        ipcVideoFragment2.mBindings.specialPtzLayout.rockerviewDirectionControl.setOnShakeListener(
                RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
                    @Override
                    public void onStart() {
                        Log.w(TAG, "rockerview onStart =");
                    }

                    @Override
                    public void direction(RockerView.Direction direction) {
                        Log.w(TAG, "rockerview direction =" + direction);
                        // The first-use tip is hidden on the first direction change and stays
                        // hidden afterwards.
                        if (ipcVideoFragment2.mBindings.specialPtzLayout.firstPaneTipTv.getVisibility() == View.VISIBLE) {
                            {
                                ipcVideoFragment2.mBindings.specialPtzLayout.firstPaneTipTv.setVisibility(View.GONE);
                            }
                        }
                        // Direction changes are dropped, with a log, while the player fragment is
                        // absent.
                        if(ipcVideoFragment2.ijkPlayerFragment!=null){
                            ipcVideoFragment2.ijkPlayerFragment.changDeviceDirection(direction);
                        }else{
                            com.garviza.foundation.logger.Log.e(TAG,"initRemoteControl, direction, player frag is null");
                        }
                    }

                    @Override
                    public void onFinish() {
                        Log.w(TAG, "rockerview onFinish ");
                        if(ipcVideoFragment2.ijkPlayerFragment!=null){
                            ipcVideoFragment2.ijkPlayerFragment.onChangeDirectionFinsh();
                        }else{
                            com.garviza.foundation.logger.Log.e(TAG,"initRemoteControl, onFinish, player frag is null");
                        }
                        // After a move ends the presenter is asked for the device's direction, so
                        // the panorama cover can follow the camera's new position.
                        if(ProductFeature.get().isSupportPanorama()) {
                            PanoramaPresenter2 panoramaPresenter = ipcVideoFragment2.panoramaPresenter;
                            if(panoramaPresenter!=null){
                                panoramaPresenter.getDevDirection(ipcVideoFragment2.mDeviceId);
                            }else{
                                com.garviza.foundation.logger.Log.e(TAG,"initRemoteControl, onFinish, panorama presenter is null");
                            }
                        }
                    }
                });

        ipcVideoFragment2.mBindings.specialPtzLayout.btnLeftFrag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted so the panel swap runs on the view's thread after the click returns; the
                // calibration text is shown only for devices that report PTZ calibration support,
                // and its visibility is left unchanged when the device is not in the cache.
                ipcVideoFragment2.mBindings.specialPtzLayout.leftFrag.post(new Runnable() {
                    @Override
                    public void run() {
                        Device device = DeviceCache.getInstance().getDevice(ipcVideoFragment2.mDeviceId);
                        if(device!=null) {
                            ipcVideoFragment2.mBindings.specialPtzLayout.tvCalibration.setVisibility(device.isSupportPtzCalib() ? View.VISIBLE : View.GONE);
                        }
                        ipcVideoFragment2.mBindings.specialPtzLayout.btnLeftFrag.setVisibility(View.VISIBLE);
                        ipcVideoFragment2.mBindings.specialPtzLayout.leftFrag.setVisibility(View.VISIBLE);
                        ipcVideoFragment2.mBindings.specialPtzLayout.btnLeftFrag.setChecked(true);

                        // INVISIBLE rather than GONE keeps the right panel's layout space while it
                        // is hidden.
                        ipcVideoFragment2.mBindings.specialPtzLayout.rightFrag.setVisibility(View.INVISIBLE);
                        ipcVideoFragment2.mBindings.specialPtzLayout.btnRightFrag.setChecked(false);
                        ipcVideoFragment2.mBindings.specialPtzLayout.rockerviewDirectionControl.setVisibility(View.VISIBLE);
                        // The left tab shows the rocker and hides the panorama strip; the right
                        // tab below does the reverse.
                        ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.getRoot().setVisibility(View.GONE);
                    }
                });
            }
        });

        ipcVideoFragment2.mBindings.specialPtzLayout.btnRightFrag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the left tab: calibration text and rocker go, the panorama strip shows
                // and the left panel turns INVISIBLE.
                ipcVideoFragment2.mBindings.specialPtzLayout.btnRightFrag.post(new Runnable() {
                    @Override
                    public void run() {
                        ipcVideoFragment2.mBindings.specialPtzLayout.tvCalibration.setVisibility(View.GONE);
                        ipcVideoFragment2.mBindings.specialPtzLayout.btnRightFrag.setVisibility(View.VISIBLE);
                        ipcVideoFragment2.mBindings.specialPtzLayout.rightFrag.setVisibility(View.VISIBLE);
                        ipcVideoFragment2.mBindings.specialPtzLayout.btnRightFrag.setChecked(true);

                        ipcVideoFragment2.mBindings.specialPtzLayout.leftFrag.setVisibility(View.INVISIBLE);
                        ipcVideoFragment2.mBindings.specialPtzLayout.btnLeftFrag.setChecked(false);

                        ipcVideoFragment2.mBindings.specialPtzLayout.rockerviewDirectionControl.setVisibility(View.GONE);
                        ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.getRoot().setVisibility(View.VISIBLE);
                    }
                });

            }
        });


        ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvOverallFirstDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Device device = DeviceCache.getInstance().getDevice(ipcVideoFragment2.mDeviceId);
                // Drawing is refused with a toast only when the cached device is known and not
                // ONLINE; an uncached device falls through to the dialog.
                if (device != null && device.getOnlineType() != OnlineType.ONLINE) {
                    ToastUtil.showToast(VelravikApplication.mContext,R.string.dev_offline_tip);
                    return;
                }
                // The listener is attached before the title is chosen, so the same dialog serves
                // both the first-draw case and the replace case.
                commonDialog = CommonDialog.create(ipcVideoFragment2.getContext())
                        .onDialogClick(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                                // The dialog closes for any button; only OK starts a draw.
                                dialog.dismiss();
                                if (button == CommonDialog.BUTTON.OK) {
                                    PanoramaPresenter2 panoramaPresenter = ipcVideoFragment2.panoramaPresenter;
                                    // Returns before any view change, so a missing presenter
                                    // leaves the strip exactly as it was.
                                    if (panoramaPresenter == null) {
                                        Log.e(TAG, "tvOverallFirstDraw, onDialogClick, panorama presenter is null");
                                        return;
                                    }
                                    // Order matters: the strip is locked and the blocking dialog
                                    // shown before the presenter starts, so no touch or back press
                                    // can interrupt the draw.
                                    panoLoading();
                                    showFullScreenBlankDialog();
                                    panoramaPresenter.drawPanorama(ipcVideoFragment2.mDeviceId);
                                    ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvPanoLoading.setVisibility(View.VISIBLE);
                                    ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvPanoLoading.setText(R.string.pano_moving);
                                    // Records PANORAMA_FIRST as 1 through SpUtil, passing the
                                    // current user's account name.
                                    SpUtil.put(true, UserCache.getCache().getUser().getUserAccountName(), "PANORAMA_FIRST", 1);
                                    ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvOverallFirstDraw.setVisibility(View.GONE);
                                    ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvNopanoTip.setVisibility(View.GONE);
                                    // Shows the default drawing while the new panorama is made;
                                    // both Glide caches are skipped so no stale image is reused.
                                    Glide.with(VelravikApplication.get().getApplicationContext())
                                            .load(R.drawable.panorama_default)
                                            .apply(new RequestOptions().placeholder(R.drawable.panorama_default)
                                                    .error(R.drawable.panorama_default)
                                                    .skipMemoryCache(true)
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                                            .into(ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.overall);
                                }
                            }
                        });
                // The tag is set by onPanoramaPath: 0 when an image path exists and 1 when none
                // does.
                int tag = (int) ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvOverallFirstDraw.getTag();
                Log.w(TAG, "新建全景图 onClick tag=" + tag);
                //tag == 0 说明，图片已经存在，覆盖之前的图片，如果图片已经覆盖正在处理，则这个按钮隐藏了
                commonDialog.setInfoTitle(tag == 0 ? R.string.cover_pano_img : R.string.first_draw_pano_img);
                commonDialog.show();
            }
        });

        // The bottom view is made clickable explicitly so it takes taps and forwards them to
        // doClickPtz.
        ipcVideoFragment2.mBindings.specialPtzLayout.viewBottom.setClickable(true);
        ipcVideoFragment2.mBindings.specialPtzLayout.viewBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ipcVideoFragment2.doClickPtz();
            }
        });
    }

    //开始创建全景图
    public void panoLoading() {
        Log.d(TAG, "start panoLoading ");
        // Disables the draw button, shows the loading indicator and hides the cover, so the touch
        // handler's loading check blocks angle commands while drawing.
        ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvOverallFirstDraw.setEnabled(false);
        ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.panoLoading.setVisibility(View.VISIBLE);
        ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.coverOverall.setVisibility(View.GONE);
    }


    //显示创建全景图的全屏Dialog
    private LoadingDialog mFullScreenBlankDialog;
    /**
     * Guards against stacking a second blocking dialog; it is set when one is shown and cleared
     * only by dismissFullScreenBlankDialog.
     */
    private boolean isShowFullScreenBlankDialog = false;

    /**
     * Builds a non-cancellable ShieldHomeKeyLoadingDialog that ignores outside taps and back
     * presses, and stays up until a success or failure callback dismisses it.
     */
    private void showFullScreenBlankDialog() {
        //避免重复显示
        if (isShowFullScreenBlankDialog) {
            com.garviza.foundation.logger.Log.e(TAG, "currently calibrating");
            return;
        }
        isShowFullScreenBlankDialog = true;
        mFullScreenBlankDialog = new ShieldHomeKeyLoadingDialog(ipcVideoFragment2.getContext());
        mFullScreenBlankDialog.setBlankDialog();
        mFullScreenBlankDialog.setCanceledOnTouchOutside(false);
        mFullScreenBlankDialog.setCancelable(false);
        // Returning true for KEYCODE_BACK consumes the key, so back cannot close the dialog; every
        // other key is passed on.
        mFullScreenBlankDialog.setOnKeyListener((DialogInterface.OnKeyListener) (dialog, keyCode, event) -> {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    return true;//拦截返回键
            }
            return false;
        });

        mFullScreenBlankDialog.show();
    }

    //隐藏创建全景图的全屏Dialog
    private void dismissFullScreenBlankDialog() {
        // Safe to call when no dialog was ever created; the flag is cleared only when a showing
        // dialog is actually dismissed.
        if (mFullScreenBlankDialog != null && mFullScreenBlankDialog.isShowing()) {
            mFullScreenBlankDialog.dismiss();
            isShowFullScreenBlankDialog = false;
        }
    }


    /**
     * isshow true means no panorama is available: the no-image tip shows, touch on the strip is
     * disabled, the cover is hidden and the button reads as drawing a new one. false enables
     * touch, shows the cover and offers a reset.
     */
    public void controlFirstOverDrawShow(boolean isshow) {
        Log.d(TAG, "controlFirstOverDrawShow: isshow =" + isshow);
        // Only when ProductFeature reports isOwnerDevice is the draw button shown; otherwise it is
        // hidden and the shared-device tip is shown instead of the no-image tip.
        if (ProductFeature.get().isOwnerDevice()) {
            ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvOverallFirstDraw.setVisibility(View.VISIBLE);
            ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvNopanoTip.setVisibility(isshow?View.VISIBLE:View.GONE);
        } else {
            ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvOverallFirstDraw.setVisibility(View.GONE);
            ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvNopanoTip.setVisibility(View.GONE);
            ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvNopanoShareTip.setVisibility(isshow?View.VISIBLE:View.GONE);
        }
        // Touch is enabled exactly when a panorama is shown, that is the inverse of isshow.
        setOnTouch(!isshow);
        ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.coverOverall.setVisibility(isshow ? View.GONE : View.VISIBLE);
        ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvOverallFirstDraw.setText(!isshow ? R.string.reset_panorama:R.string.draw_new_panorama);
    }


    /**
     * Each call measures the strip again and replaces the previous touch listener, whose
     * isSupportTouch value is captured when it is created.
     */
    private void setOnTouch(final boolean isSupportTouch) {

        // Posted so the location and width are read after layout; for example an image at window x
        // 100 that is 720 wide gives left 100 and right 820.
        ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.overall.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.overall.getLocationInWindow(location);
                left = location[0];
                int width = ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.overall.getWidth();
                right = left + width;
                Log.d(TAG, "setOnTouch -------pano------------left=" + left + ";right=" + right);
            }
        });

        // Dragging inside the strip moves the cover under the finger, and lifting sends one angle
        // command; dragging past an edge sends a single command for that edge.
        ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.overall.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the gesture unconsumed, so this listener gets no further
                // events from it.
                if (!isSupportTouch) {
                    Log.d(TAG, "no panoma return ");
                    return false;
                }
                // While a panorama is being drawn the loading view is visible, and touches are
                // ignored the same way.
                if (ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.panoLoading.getVisibility() == View.VISIBLE) {
                    Log.d(TAG, "create panoma return ");
                    return false;
                }
                // Converts the raw screen x to the strip's coordinate space by subtracting the
                // value from ScreenUtils.getRight.
                int eventOverAllX = (int) event.getRawX() - ScreenUtils.getRight(VelravikApplication.mContext,false);
                Log.d(TAG, "setOnTouch ------eventOverAllX = " + eventOverAllX + ",left = " + left + ",right =" + right);
                if (eventOverAllX >= left && eventOverAllX <= right) {
                    Log.d(TAG, "setOnTouch ------A");
                    // Coming back inside resets both edge counters, so a later exit past an edge
                    // sends its command again.
                    leftCount = 0;
                    rightCount =0;
                    // Centres the cover on the finger, then clamps it to between left and right
                    // minus the cover width; with left 100, right 820 and a cover 120 wide, a
                    // touch at 130 gives 70, clamped to 100, and a touch at 800 gives 740, clamped
                    // to 700.
                    int overAllX = eventOverAllX - ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.coverOverall.getWidth() / 2;
                    if (overAllX <= left) {
                        overAllX = left;
                    } else if(overAllX > right-ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.coverOverall.getWidth()){
                        overAllX = right-ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.coverOverall.getWidth();
                    }
                    // The cover is placed at the clamped x minus 15dp plus 16dp; onDirectChange
                    // applies the same shift, so both paths agree on where the cover sits.
                    ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.coverOverall.setX(overAllX-(Util.dip2px(VelravikApplication.mContext, 15)+Util.dip2px(VelravikApplication.mContext, 16)));
                    Log.d(TAG,"setOnTouch event.getAction() : " +event.getAction());
                    // MOVE events only slide the cover; the camera turns once the finger lifts or
                    // the gesture is cancelled.
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        Log.d(TAG, "setOnTouch -------pano----A--------overAllX=" + overAllX);
                        // The angle uses the finger position minus 22dp, not the clamped cover
                        // position; with left 100, right 820, a touch at 460 and 22dp as 44px,
                        // ptzAngle gets 416 and sends 158 degrees.
                        int ptzAngle = eventOverAllX - Util.dip2px(VelravikApplication.mContext, 22);
                        ptzAngle(ptzAngle, 114);
                    }
                } else {
                    Log.d(TAG, "setOnTouch ------B");
                    // Past the left edge the camera is sent to the left bound, 0 degrees, once per
                    // excursion; past the right edge it is sent to the right bound, 360 degrees.
                    if (eventOverAllX < left) {
                        if (leftCount <= 0) {
                            Log.d(TAG, "setOnTouch -------pano-----B-------rightCount=" + eventOverAllX + ",leftCount=" + leftCount);
                            ptzAngle(left, 114);
                        }
                        leftCount ++;
                    } else if (eventOverAllX > right) {
                        if (rightCount <=0) {
                            ptzAngle(right,114);
                            Log.d(TAG, "setOnTouch -------pano-------B-----rightCount=" + eventOverAllX+",rightCount="+rightCount);
                        }
                        rightCount ++;
                    }
                }
                return true;
            }
        });
    }


    private void ptzAngle(int overAllX, int ptzType) {
        Log.d(TAG, "ptzAngle()");
        // Linear map from strip x to degrees: left gives 0, right gives 360 and the midpoint gives
        // 180, computed in float and truncated toward zero.
        int ptzAngle = (int) ((overAllX - left) * 360f / (right - left));
        CmdUtils.ptzControl(ipcVideoFragment2.mDeviceId, ptzAngle, ptzType);
    }

    /**
     * Inverse of ptzAngle, used to move the cover to the camera's reported angle; it reads left
     * and right, so it expects setOnTouch to have measured them.
     */
    public void onDirectChange(final int angle_x) {
        ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.coverOverall.post(new Runnable() {
            @Override
            public void run() {
                // Float math keeps the fraction before truncation. With a width of 720 and an
                // angle of 90, this gives left + 180.
                int overAllX = left + (int) ((float) (right - left) * angle_x / 360f);
                // Same clamp as in the touch handler, keeping the whole cover inside the strip; an
                // angle near 360 places it at right minus the cover width rather than at right.
                if (overAllX <= left) {
                    overAllX = left;
                } else if (overAllX > right - ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.coverOverall.getWidth()) {
                    overAllX = right - ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.coverOverall.getWidth();
                }
                com.garviza.foundation.logger.Log.w(TAG, "onDirectChange 设置全景图位置 x=" + overAllX + ",right-" + right + ",left=" + left);
                // overAllX is a window x; the same shift as in setOnTouch turns it into the cover's x.
                ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.coverOverall.setX(overAllX-(Util.dip2px(VelravikApplication.mContext, 15)+Util.dip2px(VelravikApplication.mContext, 16)));
            }
        });
    }

    /**
     * Runs on the view's thread: it closes the blocking dialog, re-enables touch and the button
     * through the same path as an existing image, and loads the new image from des with caching
     * off, so an image saved at the same path is read again.
     */
    public void onPanoramaSuccess(String des) {
        ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvPanoLoading.post(new Runnable() {
            @Override
            public void run() {
                dismissFullScreenBlankDialog();
                ToastUtil.showToast(VelravikApplication.mContext,R.string.draw_panorama_end);
                // false shows the cover and turns strip touch back on now that an image exists.
                controlFirstOverDrawShow(false);
                Log.w(TAG, "onPanoramaSuccess");
                ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.panoLoading.setVisibility(View.GONE);
                ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvPanoLoading.setVisibility(View.GONE);
                ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvOverallFirstDraw.setEnabled(true);
                Glide.with(VelravikApplication.get().getApplicationContext())
                        .load(des)
                        .apply(new RequestOptions().placeholder(R.drawable.panorama_default)
                                .error(R.drawable.panorama_default)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.overall);
            }
        });
    }

    /**
     * Undoes the loading state set by panoLoading and closes the blocking dialog, then falls back
     * to the earlier panorama if the fragment has a path for one.
     */
    public void onPanoramaFailure() {

        ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.overall.post(new Runnable() {
            @Override
            public void run() {
                ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.panoLoading.setVisibility(View.GONE);
                ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.coverOverall.setVisibility(View.VISIBLE);
                ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvOverallFirstDraw.setEnabled(true);
                dismissFullScreenBlankDialog();
                ToastUtil.showToast(VelravikApplication.mContext,R.string.draw_panorama_failure);
                // With a previous image the strip stays usable; without one it returns to the
                // no-panorama state.
                if (!TextUtils.isEmpty(ipcVideoFragment2.panoPath)) {
                    // An IllegalArgumentException from the load is only logged, and the state
                    // update after it still runs.
                    try {
                        Glide.with(VelravikApplication.get().getApplicationContext())
                                .load(ipcVideoFragment2.panoPath)
                                .apply(new RequestOptions().placeholder(R.drawable.panorama_default).error(R.drawable.panorama_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                                .into(ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.overall);
                    }catch (IllegalArgumentException e){
                        Log.d(TAG,"onPanoramaFailure, e = "+e.getMessage());
                    }
                    controlFirstOverDrawShow(false);
                } else {
                    controlFirstOverDrawShow(true);
                }
            }
        });
    }

    /**
     * Reports whether the device already has a panorama: a non-empty path loads it and enables the
     * strip, and an empty or null path shows the default drawing and the first-draw state.
     */
    public void onPanoramaPath(final String path) {

        ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.overall.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(path)) {
                    Glide.with(VelravikApplication.get().getApplicationContext())
                            .load(path)
                            .apply(new RequestOptions().placeholder(R.drawable.panorama_default)
                                    .error(R.drawable.panorama_default)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.overall);
                    controlFirstOverDrawShow(false);
                    // Tag 0 makes the draw button's dialog ask to replace the existing image; 1,
                    // set below, makes it ask for a first draw.
                    ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvOverallFirstDraw.setTag(0);
                    // Once an image is shown the device's direction is requested, so the cover can
                    // be placed on it.
                    PanoramaPresenter2 panoramaPresenter = ipcVideoFragment2.panoramaPresenter;
                    if (panoramaPresenter!=null){
                        panoramaPresenter.getDevDirection(ipcVideoFragment2.mDeviceId);
                    }else {
                        com.garviza.foundation.logger.Log.e(TAG, "onPanoramaPath, getDevDirection, panorama presenter is null");
                    }
                } else {
                    controlFirstOverDrawShow(true);
                    ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.tvOverallFirstDraw.setTag(1);
                    ipcVideoFragment2.mBindings.specialPtzLayout.layoutOverall.overall.setImageResource(R.drawable.panorama_default);
                }
            }
        });
    }


    /**
     * LinkMovementMethod lets clickable spans in builder respond to taps, and the transparent
     * highlight keeps a tapped span from getting a coloured background.
     */
    public void setPtzCalibrationTextViewStyle(SpannableStringBuilder builder, boolean isShowTv) {
        ipcVideoFragment2.mBindings.specialPtzLayout.tvCalibration.setMovementMethod(LinkMovementMethod.getInstance());
        ipcVideoFragment2.mBindings.specialPtzLayout.tvCalibration.setText(builder);
        ipcVideoFragment2.mBindings.specialPtzLayout.tvCalibration.setHighlightColor(Color.TRANSPARENT);
        ipcVideoFragment2.mBindings.specialPtzLayout.tvCalibration.setVisibility(isShowTv?View.VISIBLE:View.GONE);
    }

    public GestureDetector gestureDetector;

    /**
     * Treats an upward fling, negative velocityY, as the same action as tapping the bottom view,
     * doClickPtz.
     */
    private final GestureDetector.OnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
                    Log.d(TAG, "liftUpHotZone onFling velocityX = " + velocityX + " velocityY = " + velocityY);
                    if (velocityY < 0) {
                        ipcVideoFragment2.doClickPtz();
                    }

                    // Returns false whatever the direction, so the fling is not reported as
                    // handled.
                    return false;
                }
            };

}
