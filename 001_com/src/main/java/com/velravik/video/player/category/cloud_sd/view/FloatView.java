/*
 * Shows a small draggable live-video window above other apps through the WindowManager, playing
 * one device's stream in an SPlayer driven by a VideoPresenter. The expected order is create,
 * show, startVideo, then closeView. show builds the layout params and window manager reference
 * that later drags reuse, and closeView stops the stream and removes the window. Touch handling is
 * split in two: onInterceptTouchEvent records each press and takes over the gesture once the
 * finger moves, and onTouchEvent drags the window, keeps it on screen and reports single, double
 * and delete taps to the listener.
 */
package com.velravik.video.player.category.cloud_sd.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;
import com.velravik.player.window.ScreenType;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;
import com.belvilix.util.DensityConverter;
import com.garviza.libcore.utils.ScreenUtils;

public class FloatView extends LinearLayout {
    /**
     * Window position and size, created in show and changed in place by each drag before being
     * passed back to updateViewLayout.
     */
    private WindowManager.LayoutParams param;
    private WindowManager mWindowManager;
    public interface OnClickListener{
        void onSingleClick();
        void onDoubleClick();
        void onDelete();
    }
    OnClickListener onClickListener;
    /**
     * Instance made by the latest create call; closeView stops and removes through this reference
     * and then clears it.
     */
    private static FloatView mFloatView;

    IVideoPresenter iVideoPresenter;
    SPlayer sPlayer;
    Activity activity;
    ImageView deleteBtn;
    public FloatView(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_float_window,null);
        deleteBtn = view.findViewById(R.id.delete_window);
        sPlayer = view.findViewById(R.id.float_player);
        this.addView(view);
        // The presenter is fixed to the online IPC data type and bound to the inflated player, so
        // startVideo only needs a device id.
        iVideoPresenter = new VideoPresenter(null, VideoDataType.ONLINE_IPC,sPlayer);
    }



    public static FloatView create(Activity activity) {
        mFloatView = new FloatView(activity);
        return mFloatView;
    }

    /**
     * Must run before any drag, because param and mWindowManager are only set here. Default
     * placement is the top-right corner: on a 1080 px wide screen, a 160 dp width at 3x density is
     * 480 px, so x = 1080 - 480 = 600 and y = 0.
     */
    public void show(){
        isShowing = true;
        mWindowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        param = new WindowManager.LayoutParams();
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for overlays, and earlier
        // releases use TYPE_SYSTEM_ALERT; both need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            param.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        param.format = PixelFormat.RGBA_8888;
        param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        param.alpha = 1.0f;
        //位置大小设置
        param.gravity = Gravity.TOP | Gravity.LEFT;
        param.width = DensityConverter.dp2px(getContext(),160);
        param.height = DensityConverter.dp2px(getContext(),90);
        param.x = ScreenUtils.getScreenWidth(getContext()) - param.width;
        param.y = 0;
        mWindowManager.addView(this,param);
    }
    private boolean isShowing;
    public boolean isShowing(){
        return isShowing;
    }
    public void closeView(){
        if(isShowing){
            isShowing = false;
            mFloatView.stopVideo();
            mWindowManager.removeView(mFloatView);
            mFloatView = null;
        }
    }

    public FloatView setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * The player is set to 16:9 and bound to a single screen first; after that the presenter gets
     * the device id, prepares and starts, in that order.
     */
    public void startVideo(String deviceId){
        sPlayer.setAspectRatio(16.0f/9.0f);
        sPlayer.setProportion(0.5f,0.5f);
        sPlayer.bindScreen(ScreenType.One);
        iVideoPresenter.setData(deviceId);
        iVideoPresenter.prepare();
        iVideoPresenter.startVideo();
    }
    public void stopVideo(){
        iVideoPresenter.stopVideo();
    }

    /**
     * Raw screen position of the previous touch event. It is reset after each MOVE, so every
     * update adds only the movement since the last event.
     */
    float mTouchStartX;
    float mTouchStartY;
    int top;
    float x;
    float y;
    /**
     * Wall-clock time of the last DOWN. It is used both to spot a second press within 300 ms and
     * to time a press for a single tap.
     */
    private long startTime;
    private long downEventTime;
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //获取相对屏幕的坐标，即以屏幕左上角为原点
        x = event.getRawX();
        y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://捕获手指触摸按下动作
                if(event.getEventTime() == downEventTime){
                    return true;
                }
                downEventTime = event.getEventTime();
                mTouchStartX = x;
                mTouchStartY = y;
                // Two presses whose DOWN events are under 300 ms apart count as a double tap; the
                // second press also starts a new timing window.
                if(System.currentTimeMillis() - startTime < 300){
                    // double tap
                    if(onClickListener!=null){
                        onClickListener.onDoubleClick();
                    }
                }
                startTime = System.currentTimeMillis();
                // Children still receive the gesture, since onInterceptTouchEvent ignores this
                // result. onInterceptTouchEvent also calls this method on DOWN to record the start
                // point and time, so a second call for the same DOWN is skipped above.
                return true;
            case MotionEvent.ACTION_MOVE://捕获手指触摸移动动作
                // The window moves by the finger's raw delta and is then clamped so it stays fully
                // on screen. With a 1080 px screen and a 480 px wide view, x is kept between 0 and
                // 600.
                param.x += (int) (x - mTouchStartX);
                param.y += (int) (y - mTouchStartY);
                if(param.x > ScreenUtils.getScreenWidth(getContext())-this.getWidth()){
                    param.x = ScreenUtils.getScreenWidth(getContext())-this.getWidth();
                }else if(param.x < 0){
                    param.x = 0;
                }

                if(param.y > ScreenUtils.getScreenHeight(getContext())-this.getHeight()){
                    param.y = ScreenUtils.getScreenHeight(getContext())-this.getHeight();
                }else if(param.y < 0){
                    param.y = 0;
                }

                mWindowManager.updateViewLayout(this, param);
                mTouchStartX = x;
                mTouchStartY = y;
                break;
            case MotionEvent.ACTION_UP://捕获手指触摸离开动作
                // A release within half the system double-tap timeout counts as a tap; for
                // example, with a 300 ms timeout the limit is 150 ms. Slower releases report
                // nothing.
                if((System.currentTimeMillis() - startTime) < ViewConfiguration.getDoubleTapTimeout()/2){
                    // single tap
                    if(onClickListener!=null){
                        if(isClickDeleteBtn(event)){
                            onClickListener.onDelete();
                        }else {
                            onClickListener.onSingleClick();
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Compares the touch point, in this view's coordinates, with the delete button's left, top,
     * right and bottom; points on an edge count as inside.
     */
    boolean isClickDeleteBtn(MotionEvent event){
        return event.getX() >= deleteBtn.getLeft() && event.getX() <= deleteBtn.getRight() && event.getY() >= deleteBtn.getTop() && event.getY() <= deleteBtn.getBottom();
    }

    /**
     * DOWN is recorded here but not intercepted, so children still receive it. The first MOVE is
     * intercepted, which cancels the children's gesture and sends the rest of it to onTouchEvent
     * for dragging.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                return true;
        }
        return false;
    }
}
