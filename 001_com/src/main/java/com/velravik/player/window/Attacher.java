/*
 * Overlays playback status views on a FrameLayout: a loading bar with simulated progress, a cover
 * image, a retry panel, and text tips for no data, device offline, device sleep and terms not
 * agreed. Each child view is created on first use and then reused, so later calls only change its
 * content and visibility. A Handler bound to the constructing thread drives the bar: loadPb starts
 * a chain of ticks that raise mProgress every 160 ms up to a random cap, onPlaying queues a short
 * dismissal that hides bar and cover, and onTimeout replaces the bar with the retry panel. The
 * loading flag and the queued messages are shared by these paths, so each path removes the
 * messages that would conflict with it.
 */
package com.velravik.player.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.player.R;
import com.velravik.player.Utils;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.LogUtil;

import java.io.File;
import java.util.Random;


public class Attacher extends FrameLayout {
    private static final String TAG = "Attacher";

    protected TextView mRetryButton;
    protected TextView mRetryAlertTv;
    protected RelativeLayout mRetryRl;

    protected LoadingView mLoadingView;
    protected ImageView mThumbView;
    
    protected TextView mNoDataTips;
    protected TextView mDeviceOfflineTips;

    protected TextView mNoTosTip; // 没有声明“隐私与服务条款”

    /**
     * Current percentage shown by LoadingView. It starts at 30 and is reset to 1 only when loadPb
     * gets isReCount true; otherwise a new pass continues from where the last one stopped.
     */
    protected int mProgress = 30;
    /**
     * Message codes for uiHandler: ACTION_LOAD is one progress tick, ACTION_DISMISS_LOAD hides
     * cover and bar, and ACTION_DISMISS_RETRY hides the retry panel.
     */
    protected final int ACTION_LOAD = 2;
    protected final int ACTION_DISMISS_LOAD = 3;
    protected final int ACTION_DISMISS_RETRY = 4;
    /**
     * Cap at which the tick chain stops. setWaitProgress overwrites it with a value from 80 to 98
     * before each pass.
     */
    protected int waitProgress = 95;

    /**
     * Last non-null cover path, kept so that loadThumb(null) can reload the same file.
     */
    protected String mThumbPath;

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
     * Set true by loadPb and cleared by hidePb, onPlaying, onRetry and the timeout runnable.
     */
    private boolean mIsLoading = false;

    /**
     * Must be set before the first loadPb, because the LoadingView's layout params are fixed when
     * the view is created.
     */
    protected boolean isNewGravityMode;

    public void setIsNewGravityMode(boolean mode) {
        isNewGravityMode = mode;
    }

    public void onShowLoadThumb(String path) {
        loadThumb(path);
    }

    public void onHideLoadThumb() {
        hideThumb();
    }

    public void onShowLoadPb() {
        loadPb(true);
    }

    public void onShowLoadPb(boolean isReCount) {
        loadPb(isReCount);
    }

    public void onHideLoadPd() {
        hidePb();
    }

    /**
     * 加载Loadpb
     */
    private void loadPb(boolean isReCount) {
        // The LoadingView is built once, and its gravity and margins come from isNewGravityMode at
        // that moment.
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(getContext());
            Log.d(TAG, getContext().getPackageName());
            Log.d(TAG, getContext().getClass().getSimpleName());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            Log.d(TAG, "isGaltaNoFragment" + isNewGravityMode);
            if (isNewGravityMode) {
                params.gravity = Gravity.CENTER_HORIZONTAL;
                // New mode centres the bar horizontally only, 140 dp below the top, instead of
                // centring it in both axes.
                params.setMargins(0, Utils.dp2px(getContext(), 140f), 0, Utils.dp2px(getContext(), 74f));
            } else {
                params.gravity = Gravity.CENTER;
            }

            mLoadingView.setLayoutParams(params);
            addView(mLoadingView);
            LogUtil.d("attacher", "addView  time= " + System.currentTimeMillis());
        }

        // Hide the retry and no-data tips so they do not overlap the bar.
        if (mRetryRl != null) mRetryRl.setVisibility(GONE);
        if (mNoDataTips != null) mNoDataTips.setVisibility(GONE);

        // With isReCount false the bar resumes from the current mProgress, e.g. from 60 it
        // continues 61, 62 and so on.
        if (isReCount) mProgress = 1;
        mLoadingView.setVisibility(VISIBLE);

        setWaitProgress(95);

        LogUtil.d("attacher", "isReCount: " + isReCount + "  loadPb  = " + System.currentTimeMillis());
        setLoadingState(true);
        // A dismissal queued by onPlaying must not hide this new loading pass.
        uiHandler.removeMessages(ACTION_DISMISS_LOAD);
        // Drop any pending tick before sending a new one, so only one chain of 160 ms ticks runs;
        // two chains would advance the bar twice as fast.
        uiHandler.removeMessages(ACTION_LOAD);
        uiHandler.sendEmptyMessage(ACTION_LOAD);
    }

    private void setLoadingState(boolean state) {
        mIsLoading = state;
        LogUtil.e("attacher", "loading state = " + mIsLoading);
    }

    private boolean isLoading() {
        return mIsLoading;
    }

    /**
     * Removes both pending ticks and any queued dismissal, so a hidden bar does not keep
     * advancing.
     */
    public void hidePb() {
        if (mRetryRl != null) mRetryRl.setVisibility(GONE);
        if (mNoDataTips != null) mNoDataTips.setVisibility(GONE);

        setLoadingState(false);
        uiHandler.removeMessages(ACTION_LOAD);
        LogUtil.d("attacher", "hidePb removeMessages(ACTION_DISMISS_LOAD) = " + System.currentTimeMillis());
        uiHandler.removeMessages(ACTION_DISMISS_LOAD);

        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
    }

    /**
     * cropCenter picks the scale type only when the ImageView is first created; later calls keep
     * the first choice.
     */
    public void loadThumbDrawable(Drawable drawable, boolean cropCenter) {
        if (mThumbView == null) {
            mThumbView = new ImageView(getContext());
            if (cropCenter)
                mThumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            else mThumbView.setScaleType(ImageView.ScaleType.CENTER);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Insets the cover by 2 px on every side.
            params.setMargins(2, 2, 2, 2);
            mThumbView.setLayoutParams(params);
            addView(mThumbView);
        }
        mThumbView.setImageDrawable(drawable);
    }

    /**
     * Same as loadThumbDrawable but takes a Bitmap; the scale type is likewise fixed on first
     * creation.
     */
    public void loadThumbBitmap(Bitmap bitmap, boolean cropCenter) {
        if (mThumbView == null) {
            mThumbView = new ImageView(getContext());
            if (cropCenter)
                mThumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            else mThumbView.setScaleType(ImageView.ScaleType.CENTER);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(2, 2, 2, 2);
            mThumbView.setLayoutParams(params);
            addView(mThumbView);
        }
        mThumbView.setImageBitmap(bitmap);
    }

    /**
     * 装载封面
     */
    private void loadThumb(String thumbpath) {
        // When created here the cover uses CENTER scale, so the image is shown unscaled.
        if (mThumbView == null) {
            mThumbView = new ImageView(getContext());
            mThumbView.setScaleType(ImageView.ScaleType.CENTER);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(2, 2, 2, 2);
            mThumbView.setLayoutParams(params);
            addView(mThumbView);
        }
        // A null path keeps the stored one, so onShowLoadThumb(null) redisplays the last cover. If
        // no path was ever given, nothing loads.
        if (thumbpath != null) {
            mThumbPath = thumbpath;
        }
        if (mThumbPath != null) {
            // Memory and disk caches are both skipped, so the file is decoded again on each call
            // and a file rewritten at the same path shows its new content. thumbnail(0.1f) shows a
            // 10% size version first, and black fills the view until loading completes.
            Glide.with(getContext())
                    .load(new File(mThumbPath))
                    .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(android.R.color.black))
                    .thumbnail(0.1f)
                    .into(mThumbView);
            mThumbView.setVisibility(VISIBLE);
        }
    }

    /**
     * 关闭封面
     */
    private void hideThumb() {
        if (mThumbView != null) {
            mThumbView.setVisibility(GONE);
        }
    }

    /**
     * 播出界面
     */
    public void onPlaying() {

        LogUtil.e("attacher", "onPlaying currentTime = " + System.currentTimeMillis());
        // Rerolls the cap and restarts ticks. The dismissal queued 50 ms later then hides the bar
        // and cover, unless a new loadPb removes it first.
        setWaitProgress(99);
        uiHandler.removeMessages(ACTION_LOAD);
        uiHandler.sendEmptyMessage(ACTION_LOAD);

        Message msg = Message.obtain();
        msg.what = ACTION_DISMISS_LOAD;
        uiHandler.sendMessageDelayed(msg,50);
        setLoadingState(false);
    }

    /**
     * 超时处理
     */
    public void onTimeout(int index, OnConnectListener listener) {
        // Posting to uiHandler runs the retry-panel setup on the handler's thread, so callers on a
        // worker thread can use this.
        Runnable timeout = new TimeOutRunnable(index, listener);
        uiHandler.post(timeout);
    }

    /**
     * Wraps onRetry as the retry button's click listener.
     */
    public View.OnClickListener reTryClick(final int index, final OnConnectListener listener) {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetry(listener, index);
            }
        };
    }

    /**
     * listener must not be null. It is told first, then the retry panel is hidden 100 ms later
     * through the handler; a later timeout removes that queued hide so the panel stays shown.
     */
    public void onRetry(OnConnectListener listener, int index) {
        listener.onRetry(index);
        Message msg = new Message();
        msg.what = ACTION_DISMISS_RETRY;
        setLoadingState(false);
        uiHandler.sendMessageDelayed(msg, 100);
    }

    /**
     * Shows the terms-not-agreed tip on the UI thread. getContext() must be an Activity, or the
     * cast throws ClassCastException.
     */
    public void onNoAgressTos() {
        Log.e(TAG,"onNoAgressTos 111");
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNoTosTip == null) {
                    Drawable topDrawable = getResources().getDrawable(R.drawable.icon_yinsi);
                    // Bounds set to twice the minimum size draw the top icon at double size, since
                    // setCompoundDrawables uses the bounds as given.
                    topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth() * 2, topDrawable.getMinimumHeight() * 2);

                    mNoTosTip = new DisableTouchTextView(getContext());
                    mNoTosTip.setGravity(Gravity.CENTER);
                    mNoTosTip.setBackgroundColor(Color.BLACK);
                    mNoTosTip.setTextColor(Color.WHITE);
                    mNoTosTip.setTextSize(14);
                    // This colour replaces the white set just before.
                    mNoTosTip.setTextColor(getResources().getColor(R.color.textcolor_no_device));
                    mNoTosTip.setCompoundDrawables(null, topDrawable, null, null);
                    testMethod2(mNoTosTip);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    params.setMargins(2, 2, 2, 2);
                    mNoTosTip.setLayoutParams(params);
                    addView(mNoTosTip);
                }
                mNoTosTip.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Builds the terms text from R.string.pri_tos and makes one range bold and clickable; a click
     * only writes a log entry.
     */
    private void testMethod2( TextView mNoTosTip ) {

        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.d(TAG, "zwm, onClick");
            }

            @Override
            public void updateDrawState(TextPaint ds) {

                // The link is drawn white and underlined instead of in the theme's link colour.
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(true);
            }
        };

        SpannableStringBuilder ssb = new SpannableStringBuilder(getContext().getString(R.string.pri_tos));
        String currentSystemLanguage = LanguageUtil.getCurrentSystemLanguage(getContext());
        com.garviza.foundation.logger.Log.w(TAG, "currentSystemLanguage =" + currentSystemLanguage);
        if (LanguageUtil.isChineseSystem(getContext())) {
            // Offsets 3–7 (Chinese) and 9–23 (other languages) are char positions in the localized
            // string. If a translation is shorter than the end offset, setSpan throws
            // IndexOutOfBoundsException, so these numbers must match the resources.
            ssb.setSpan(styleSpan, 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(clickableSpan, 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ssb.setSpan(styleSpan, 9, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(clickableSpan, 9, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mNoTosTip.setText(ssb);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the span gets no clicks.
        mNoTosTip.setMovementMethod(LinkMovementMethod.getInstance());

    }


    public void onNoDataView() {
        Log.e(TAG,"onNoDataView");
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mNoDataTips is shared with onDeviceOffineView. Each call sets its own icon and
                // text before showing the view.
                if (mNoDataTips == null) {
                    mNoDataTips = new TextView(getContext());
                    mNoDataTips.setGravity(Gravity.CENTER);
                    mNoDataTips.setBackgroundColor(Color.BLACK);
                    mNoDataTips.setTextColor(Color.WHITE);
                    mNoDataTips.setTextSize(14);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    params.setMargins(2, 2, 2, 2);
                    mNoDataTips.setLayoutParams(params);
                    addView(mNoDataTips);
                }
                // The icon is drawn at double its minimum size and fully opaque, unlike the
                // offline variant, which uses natural size and half alpha.
                Drawable topDrawable = getResources().getDrawable(R.drawable.ic_wushebei);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth() * 2, topDrawable.getMinimumHeight() * 2);
                mNoDataTips.setTextColor(getResources().getColor(R.color.textcolor_no_device));
                mNoDataTips.setCompoundDrawables(null, topDrawable, null, null);
                mNoDataTips.setText(R.string.wait_add_video);
                mNoDataTips.setAlpha(1f);
                mNoDataTips.setVisibility(VISIBLE);
            }
        });
    }


    /***********
     *
     *
     * 设备离线状态
     */
    public void onDeviceOffineView(final String name) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Text and icon are set on every call, so the latest name is shown.
                if (mNoDataTips == null) {
                    mNoDataTips = new TextView(getContext());
                    mNoDataTips.setGravity(Gravity.CENTER);
                    mNoDataTips.setBackgroundColor(Color.BLACK);
                    mNoDataTips.setTextSize(14);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    params.setMargins(2, 2, 2, 2);
                    mNoDataTips.setLayoutParams(params);
                    addView(mNoDataTips);
                }
                Drawable topDrawable = getResources().getDrawable(R.drawable.ic_shebeilixian);
                // Natural-size icon, white text and half alpha mark the offline state, replacing
                // whatever onNoDataView set.
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                mNoDataTips.setCompoundDrawables(null, topDrawable, null, null);
                mNoDataTips.setTextColor(Color.WHITE);
                mNoDataTips.setText(name);
                mNoDataTips.setAlpha(0.5f);
                mNoDataTips.setVisibility(VISIBLE);
            }
        });
    }

    /***********
     *
     *
     * 设备休眠状态
     */
    public void onDeviceSleepView(final int resourceId) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Text is set only when the view is first created, so later calls with another
                // resourceId keep the first text.
                if (mDeviceOfflineTips == null) {
                    mDeviceOfflineTips = new TextView(getContext());
                    mDeviceOfflineTips.setGravity(Gravity.CENTER);
                    mDeviceOfflineTips.setBackgroundColor(Color.BLACK);
                    mDeviceOfflineTips.setTextColor(Color.WHITE);
                    mDeviceOfflineTips.setTextSize(14);
                    mDeviceOfflineTips.setText(resourceId);
                    mDeviceOfflineTips.setAlpha(0.5f);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    params.setMargins(2, 2, 2, 2);
                    mDeviceOfflineTips.setLayoutParams(params);
                    addView(mDeviceOfflineTips);
                }
                mDeviceOfflineTips.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs this view; all
     * tick, dismiss and retry-hide work runs there.
     */
    Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ACTION_LOAD) {
                // Each tick adds one percent and schedules the next in 160 ms. For example, going
                // from 1 to a cap of 95 takes 94 ticks, about 15 s. At the cap the chain stops and
                // the bar holds its value until something hides it.
                if (mProgress < waitProgress && mLoadingView != null) {
                    mProgress++;
                    mLoadingView.setProgress(mProgress);
                    LogUtil.d("attacher", "handleMessage  mProgress= " + mProgress );
                    sendEmptyMessageDelayed(ACTION_LOAD, 160);
                } else {
                    // Cover and bar are hidden here only when progress is already 99 or more.
                    if(mProgress >= 99){
                        onHideLoadThumb();
                        onHideLoadPd();
                    }
                }

            } else if (msg.what == ACTION_DISMISS_LOAD) {
                LogUtil.d("attacher", "ACTION_DISMISS_LOAD = " + System.currentTimeMillis());
                onHideLoadThumb();
                onHideLoadPd();
            } else if (msg.what == ACTION_DISMISS_RETRY) {
                mRetryRl.setVisibility(View.GONE);
            }

            super.handleMessage(msg);
        }
    };

    /**
     * 随机生成等待进度（80~98），参数未使用
     */
    private void setWaitProgress(int curProgress) {
        // nextInt(100) gives 0..99, so the fraction is 0..0.99 and the cap is 80..98 after
        // truncation. For example, 50 gives 80 + 9.5 = 89.5, stored as 89.
        waitProgress = (int) (80 + 19 * (new Random().nextInt(100) / 100F));
    }

    /**
     * Replaces the loading overlay with the retry panel.
     */
    class TimeOutRunnable implements Runnable {
        final int index;
        final OnConnectListener listener;

        public TimeOutRunnable(int index, OnConnectListener listener) {
            this.index = index;
            this.listener = listener;
        }

        @Override
        public void run() {
            onHideLoadThumb();
            onHideLoadPd();
            // The panel is inflated once. Its button keeps the index and listener of the first
            // timeout, and later timeouts reuse it unchanged.
            if (mRetryRl == null) {
                mRetryRl = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.attacher_retry_layout, null);
                mRetryAlertTv = (TextView) mRetryRl.findViewById(R.id.retry_desc_tv);
                mRetryButton = (TextView) mRetryRl.findViewById(R.id.retry_button_tv);
                mRetryButton.setOnClickListener(reTryClick(index, listener));

                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(mRetryRl, params);
            }
            setLoadingState(false);

            // Removes a hide queued by an earlier retry, so the panel shown now is not hidden 100
            // ms later.
            uiHandler.removeMessages(ACTION_DISMISS_RETRY);
            mRetryButton.setVisibility(View.VISIBLE);
            mRetryAlertTv.setVisibility(View.VISIBLE);
            mRetryRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides every overlay on the UI thread. Only visibility changes, so mProgress, the loading
     * flag and pending handler messages stay as they are.
     */
    public void clear() {
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mRetryRl) {
                    mRetryRl.setVisibility(View.GONE);
                }
                if (null != mLoadingView) {
                    mLoadingView.setVisibility(View.GONE);
                }
                if (null != mThumbView) {
                    mThumbView.setVisibility(View.GONE);
                }
                if (null != mNoDataTips) {
                    mNoDataTips.setVisibility(View.GONE);
                }
                if (null != mNoTosTip) {
                    mNoTosTip.setVisibility(View.GONE);
                }
                if (null != mDeviceOfflineTips) {
                    mDeviceOfflineTips.setVisibility(View.GONE);
                }
            }
        });

    }

}
