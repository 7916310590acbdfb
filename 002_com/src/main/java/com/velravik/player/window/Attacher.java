/*
 * Shows playback status over a video surface using a thumbnail image, a filling loading indicator,
 * a retry panel and a no-data message. Each of these is created as a child of this FrameLayout on
 * first use and afterwards only shown or hidden. Loading is animated by an ACTION_LOAD message on
 * uiHandler that reschedules itself, raising mProgress by one every delayMillis until it reaches
 * waitProgress. onPlaying sends one more step and queues a delayed ACTION_DISMISS_LOAD that hides
 * the thumbnail and indicator. onTimeout replaces both with the retry panel, whose clicks go to an
 * OnConnectListener and then hide the panel through another delayed message.
 */
package com.velravik.player.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.foundation.logger.Log;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.player.R;
import com.velravik.player.listener.OnConnectListener;

import java.io.File;
import java.util.Random;

public class Attacher extends FrameLayout {
    protected String mThumbPath; //缩略图
    /**
     * Fill percentage pushed to mLoadingView; loadPb resets it to 1 at the start of each loading
     * animation.
     */
    protected int mProgress = 30;// 进度
    /**
     * Message codes handled by uiHandler: ACTION_LOAD advances the animation, ACTION_DISMISS_LOAD
     * hides thumbnail and indicator, ACTION_DISMISS_RETRY hides the retry panel.
     */
    protected final int ACTION_LOAD = 2;
    protected final int ACTION_DISMISS_LOAD = 3;
    protected final int ACTION_DISMISS_RETRY = 4;
    /**
     * Ceiling the animation climbs to while waiting; setWaitProgress draws a new value each time
     * loading starts or playback begins.
     */
    protected int waitProgress = 95;

    protected LoadingView mLoadingView;
    protected ImageView mThumbView;
    protected RelativeLayout mRetryRl;
    protected ImageButton mRetryButton;
    protected TextView mRetryAlertTv;
    protected TextView mNoDataTips;
    /**
     * Interval between animation steps; rising from 1 to a ceiling of 90 takes 89 steps, about
     * 14.2 s.
     */
    private long delayMillis = 160;

    /**
     * Created without a Looper argument, so it runs messages on the looper of the thread that
     * builds this view; every delayed show or hide step of this class goes through it.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ACTION_LOAD) {// 进度动画
                // Each step increments once and reschedules itself, so the chain runs only while
                // below the ceiling; at a ceiling under 99 it stops silently and holds the
                // indicator there until another message arrives.
                if (mProgress < waitProgress && mLoadingView != null) {
                    mProgress++;
                    mLoadingView.setProgress(mProgress);
                    sendEmptyMessageDelayed(ACTION_LOAD, delayMillis);
                } else if (mProgress >= 99) {
                    onHideLoadThumb();
                    onHideLoadPd();
                }
            } else if (msg.what == ACTION_DISMISS_LOAD) {//隐藏加载动画
                Log.d("showVideoState", "ACTION_DISMISS_LOAD = " + System.currentTimeMillis());
                onHideLoadThumb();
                onHideLoadPd();
            } else if (msg.what == ACTION_DISMISS_RETRY) {//隐藏重试
                // Only the container is hidden; the button and text inside keep their visibility,
                // so showing mRetryRl again shows them too.
                mRetryRl.setVisibility(GONE);
            }
            super.handleMessage(msg);
        }
    };


    public Attacher(Context context) {
        super(context);
    }

    public Attacher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Attacher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载缩略图
     * @param path
     */
    public void onShowLoadThumb(String path) {
        loadThumb(path);
    }

    /**
     * 隐藏缩略图
     */
    public void onHideLoadThumb() {
        hideThumb();
    }

    public void onShowLoadPb() {
        loadPb();
    }

    /**
     * 隐藏进度条
     */
    public void onHideLoadPd() {
        hidePb();
    }


    /**
     * 加载进度条
     */
    private void loadPb() {
        // The indicator is built once, centred at its own measured size, and reused by every later
        // call.
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            mLoadingView.setLayoutParams(lp);
            addView(mLoadingView);
        }
        if (mRetryRl != null) mRetryRl.setVisibility(GONE);
        if (mNoDataTips != null) mNoDataTips.setVisibility(GONE);
        // Restarting from 1 means the fill always begins near empty, even if an earlier animation
        // was cut off higher.
        mProgress = 1;
        mLoadingView.setVisibility(VISIBLE);
        setWaitProgress(95);
        Log.d("showVideoState", "loadPb removeMessages(ACTION_DISMISS_LOAD) = " + System.currentTimeMillis());
        // Cancels a dismiss queued by an earlier onPlaying so it cannot hide this newly shown
        // indicator.
        uiHandler.removeMessages(ACTION_DISMISS_LOAD);
        // Pending ACTION_LOAD messages are removed here, so calling this while a chain runs
        // restarts that chain rather than starting a second one.
        uiHandler.removeMessages(ACTION_LOAD);
        uiHandler.sendEmptyMessage(ACTION_LOAD);
    }

    /**
     * 隐藏进度条
     */
    public void hidePb() {
        if (mRetryRl != null) mRetryRl.setVisibility(GONE);
        if (mNoDataTips != null) mNoDataTips.setVisibility(GONE);
        // Removing ACTION_LOAD ends the animation chain; otherwise the handler would keep calling
        // setProgress on the hidden view.
        uiHandler.removeMessages(ACTION_LOAD);
        Log.d("showVideoState", "hidePb removeMessages(ACTION_DISMISS_LOAD) = " + System.currentTimeMillis());
        uiHandler.removeMessages(ACTION_DISMISS_LOAD);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
    }

    public void loadThumbDrawable(Drawable drawable, boolean isCallVideo) {
        // mThumbView is shared with loadThumbBitmap and loadThumb; whichever call creates it fixes
        // its scale type and layout, so a later isCallVideo value has no effect.
        if (mThumbView == null) {
            mThumbView = new ImageView(getContext());
            // CENTER_CROP fills the frame and crops the overflow; CENTER shows the image at its
            // own size in the middle.
            if (isCallVideo){
                mThumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else{
                mThumbView.setScaleType(ImageView.ScaleType.CENTER);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(2, 2, 2, 2);
            mThumbView.setLayoutParams(lp);
            addView(mThumbView);
        }
        // Visibility is not changed here, so after hideThumb the new image stays hidden until the
        // view is made visible again.
        mThumbView.setImageDrawable(drawable);
    }
    /**
     * Same creation rule as loadThumbDrawable, with a Bitmap as the image source.
     */
    public void loadThumbBitmap(Bitmap bitmap,boolean isCallVideo){
        if (mThumbView == null) {
            mThumbView = new ImageView(getContext());
            if (isCallVideo){
                mThumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else{
                mThumbView.setScaleType(ImageView.ScaleType.CENTER);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(2, 2, 2, 2);
            mThumbView.setLayoutParams(lp);
            addView(mThumbView);
        }
        mThumbView.setImageBitmap(bitmap);
    }

    /**
     * 加载缩略图
     *
     * @param path
     */
    private void loadThumb(String path) {
        if (mThumbView == null) {
            mThumbView = new ImageView(getContext());
            // FIT_XY stretches the image to the view bounds regardless of aspect ratio.
            mThumbView.setScaleType(ImageView.ScaleType.FIT_XY);
            // 对于视频通话特殊处理。
            FrameLayout.LayoutParams lp;
            // The narrow centred layout applies only when the first path ever passed is this
            // marker; the view is not laid out again for later paths.
            if (path != null && (path.equals("call_image_pre"))) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
            } else {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            lp.setMargins(2, 2, 2, 2);
            mThumbView.setLayoutParams(lp);
            addView(mThumbView);
        }
        // A null path reuses the last stored path and reloads that thumbnail; if no path was ever
        // stored, nothing is loaded or shown.
        if (path != null)mThumbPath = path;
        // Glide decodes the file without the memory cache, shows black until ready, and first
        // renders a 10% size preview through thumbnail(0.1f).
        if (mThumbPath != null) {
            //每次去除缓存，刷新最新的缩略图
            Glide.with(getContext()).load(new File(mThumbPath)).apply(new RequestOptions().skipMemoryCache(true).placeholder(android.R.color.black)).thumbnail(0.1f).into(mThumbView);
            mThumbView.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏缩略图
     */
    private void hideThumb() {
        if (mThumbView != null) mThumbView.setVisibility(GONE);
    }

    /**
     * 播放成功状态处理
     */
    public void onPlaying() {
        Log.d("showVideoState", "onPlaying currentTime = " + System.currentTimeMillis());
        // Draws a new ceiling and sends one more step; if mProgress is already at or past it and
        // below 99 that step does nothing, and the delayed dismiss below does the hiding.
        setWaitProgress(99);
        uiHandler.sendEmptyMessage(ACTION_LOAD);

        // 播放50ms 后隐藏进度和缩略图
        Message message = Message.obtain();
        message.what = ACTION_DISMISS_LOAD;
        // When it fires, hidePb also drops pending ACTION_LOAD messages, so the animation stops at
        // whatever progress it reached.
        uiHandler.sendMessageDelayed(message, 50);
    }

    /**
     * 请求失败或超时
     *
     * @param channel
     * @param action
     */
    public void onTimeout(final int channel, final OnConnectListener action) {
        // The loading state is hidden first; hidePb also hides any earlier retry panel, which is
        // shown again at the end of this method.
        onHideLoadThumb();
        onHideLoadPd();
        // Panel, button and text are built only on the first timeout; their click listeners keep
        // that first call's channel and action, and later calls only change visibility.
        if (mRetryRl == null) {
            mRetryRl = new RelativeLayout(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            mRetryRl.setLayoutParams(lp);
            addView(mRetryRl);
        }
        if (mRetryButton == null) {
            mRetryButton = new ImageButton(getContext());
            // Resource 0 removes the default button background, leaving just the refresh image.
            mRetryButton.setBackgroundResource(0);
            mRetryButton.setImageResource(R.drawable.refresh);
            // The fixed id lets the alert text be placed BELOW the button inside the
            // RelativeLayout.
            mRetryButton.setId(R.id.retry_button);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mRetryButton.setLayoutParams(lp);
            mRetryButton.setOnClickListener(reTryClick(channel, action));
            mRetryRl.addView(mRetryButton);
        }
        // Cancels a hide queued by an earlier retry click, which would otherwise close this panel
        // within 100 ms.
        uiHandler.removeMessages(ACTION_DISMISS_RETRY);
        mRetryButton.setVisibility(VISIBLE);
        if (mRetryAlertTv == null) {
            mRetryAlertTv = new TextView(getContext());
            mRetryAlertTv.setTextColor(Color.WHITE);

            String alert = getContext().getString(R.string.network_bad);
            String retry = getContext().getString(R.string.pls_retry);
            SpannableString sp = new SpannableString(alert + retry);
            // Only the retry part is underlined: with a 5-character alert and a 3-character retry,
            // the span covers indexes 5 to 8 of the joined text.
            sp.setSpan(new UnderlineSpan(), alert.length(), alert.length() + retry.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mRetryAlertTv.setText(sp);
            mRetryAlertTv.setClickable(true);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.BELOW, mRetryButton.getId());
            lp.setMargins(0, 10, 0, 0);
            mRetryAlertTv.setOnClickListener(reTryClick(channel, action));
            mRetryRl.addView(mRetryAlertTv, lp);

        }
        mRetryAlertTv.setVisibility(VISIBLE);
        mRetryRl.setVisibility(VISIBLE);
    }

    /**
     * The button and the text each get their own listener from here, both bound to the same
     * channel and action.
     */
    public View.OnClickListener reTryClick(final int channel,final OnConnectListener action) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry(action, channel);
            }

        };
    }

    /**
     * 点击重试按钮处理
     *
     * @param connectListener
     */
    public void onRetry(final OnConnectListener connectListener,final int channel) {
        // connectListener must be non-null. The listener is told first, and the panel is hidden
        // 100 ms later unless another onTimeout cancels that hide.
        connectListener.onRetry(channel);
        Message msg = new Message();
        msg.what = ACTION_DISMISS_RETRY;
        uiHandler.sendMessageDelayed(msg, 100);
    }

    public void onNoDataView() {
        // Built once as a full-size black panel with centred white text, drawn over children added
        // before it.
        if (mNoDataTips == null) {
            mNoDataTips = new TextView(getContext());
            mNoDataTips.setGravity(Gravity.CENTER);
            mNoDataTips.setBackgroundColor(0xFF000000);
            mNoDataTips.setTextColor(0xFFFFFFFF);
            mNoDataTips.setTextSize(14);
            mNoDataTips.setText(R.string.no_video);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            lp.setMargins(2, 2, 2, 2);
            mNoDataTips.setLayoutParams(lp);
            addView(mNoDataTips);
        }
        // loadPb and hidePb hide it again.
        mNoDataTips.setVisibility(VISIBLE);
    }

    public void clear() {
        // Only visibility changes; queued handler messages stay pending and can still run
        // afterwards.
        if (mRetryRl != null) mRetryRl.setVisibility(GONE);
        if (mLoadingView != null) mLoadingView.setVisibility(GONE);
        if (mThumbView != null) mThumbView.setVisibility(GONE);
        if (mNoDataTips != null) mNoDataTips.setVisibility(GONE);
    }

    /**
     * Each call uses a fresh Random; for example nextInt returning 50 gives 50 * 19 / 100 = 9.5,
     * which the cast truncates to a ceiling of 89.
     */
    private void setWaitProgress(int progress) {
        // 参数未使用，等待进度取 80~98 之间的随机值
        waitProgress = ((int) (80 + ((float) new Random().nextInt(100) * 19 / 100)));
    }
}
