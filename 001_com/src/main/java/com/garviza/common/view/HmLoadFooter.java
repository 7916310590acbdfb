/*
 * Provides a load-more footer for a SmartRefreshLayout that shows an animated APNG loading icon
 * from the asset loading48.png or, once flagged, a fixed no-more-data text in its place. The
 * layout drives it through the RefreshFooter callbacks: onInitialized and onMoving fade the view
 * by drag percent when adaptAlpha is set, onStartAnimator runs the animation and onFinish stops
 * it. setNoMoreData swaps which of the two child views is visible. onStateChanged uses the same
 * flag to notify an optional NoMoreDataListener when a pull-up is cancelled. setColorFilter tints
 * both children with one color.
 */
package com.garviza.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class HmLoadFooter extends LinearLayout implements RefreshFooter {
    public static final String TAG = "HmRefreshHeader";
    /**
     * Returned by getSpinnerStyle, which must not return null, so setSpinnerStyle should only be
     * given a non-null style.
     */
    public SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    public RefreshState refreshState = RefreshState.None;

    public ImageView loadingView;
    public TextView noMoreDataView;

    public APNGDrawable apngDrawable;
    public AssetStreamLoader assetLoader;

    /**
     * Read from the adaptAlpha attribute only in the attribute constructor; the one-argument
     * constructor keeps false, so the footer then stays fully opaque while dragged.
     */
    public boolean adaptAlpha = false;
    /**
     * Holds the last value applied by setNoMoreData, so a repeated call with the same value leaves
     * the views untouched; it also gates the listener in onStateChanged.
     */
    public boolean noMoreData = false;
    /**
     * Copied into the text view once in initViews; assigning this field later does not change the
     * text already shown.
     */
    public String noMoreDataText = "没有更多数据了";
    public NoMoreDataListener noMoreDataListener;


    public HmLoadFooter(Context context) {
        super(context);
        initViews(context);
    }

    public HmLoadFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The footer reuses the HmRefreshHeader styleable and reads only its adaptAlpha entry from
        // it.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HmRefreshHeader); //加载样式

        try {
            adaptAlpha = ta.getBoolean(R.styleable.HmRefreshHeader_adaptAlpha, false); //默认不自适应透明度
        } finally {
            ta.recycle();//回收
        }

        initViews(context);
    }

    public final void initViews(Context context) {
        setGravity(Gravity.CENTER);

        // The drawable is kept in a field so the animation callbacks and setColorFilter can drive
        // and tint the same instance that the image view shows.
        assetLoader = new AssetStreamLoader(context, "loading48.png");
        apngDrawable = new APNGDrawable(assetLoader);
        loadingView = new AppCompatImageView(context);
        loadingView.setImageDrawable(apngDrawable);

        // The icon is fixed at 30 by 30 dp and centred by the gravity set above; the text view
        // added next stays hidden until setNoMoreData(true).
        this.addView(loadingView, SmartUtil.dp2px(30), SmartUtil.dp2px(30));

        noMoreDataView = new TextView(context);
        noMoreDataView.setText(noMoreDataText);
        noMoreDataView.setVisibility(GONE);
        this.addView(noMoreDataView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Gives the footer a 64 dp minimum height, leaving room around the 30 dp icon.
        this.setMinimumHeight(SmartUtil.dp2px(64));
    }

    //<editor-fold desc="RefreshFooter">
    @Override
    @NonNull
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;//不能返回null
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setPrimaryColors(int... colors) { }

    @SuppressLint("RestrictedApi")
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        Log.d(TAG, "onInitialized: height = " + height + " maxDragHeight = " + maxDragHeight);

        // Starting at alpha 0 lets onMoving fade the footer in from invisible as it is dragged
        // out.
        if (adaptAlpha) {
            setAlpha(0);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) { }

    @SuppressLint("RestrictedApi")
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        Log.d(TAG, "onMoving: percent = " + percent + " offset = " + offset + " height = " + height + " maxDragHeight = " + maxDragHeight);

        // percent is the drag offset relative to the footer height, so at half that height the
        // alpha becomes 0.5.
        if (adaptAlpha) {
            setAlpha(percent);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Log.d(TAG, "onReleased: height = " + height + " maxDragHeight = " + maxDragHeight);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Log.d(TAG, "onStartAnimator: height = " + height + " maxDragHeight = " + maxDragHeight);

        // Keeps the loading animation running while the load is in progress; onFinish stops it
        // again.
        apngDrawable.start();
        apngDrawable.resume();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        Log.d(TAG, "onFinish success = " + success);
        apngDrawable.stop();
        // Zero lets the layout close the footer without waiting any extra time.
        return 0;//延迟时间
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change swaps the icon and text; a repeated value is ignored but still
        // returns true.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                noMoreDataView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
            } else {
                noMoreDataView.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
            }
        }
        // Returning true tells the layout that this footer shows the no-more-data state itself.
        return true;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        Log.d(TAG, "onStateChanged: oldState = " + oldState + " newState " + newState);
        // A pull-up that is cancelled while no more data is flagged notifies the listener.
        // The listener is optional; nothing is notified when none has been set.
        if (oldState == RefreshState.PullUpToLoad && newState == RefreshState.PullUpCanceled && noMoreData
                && noMoreDataListener != null) {
            noMoreDataListener.onLoadMore();
        }

        refreshState = newState;
    }
    //</editor-fold>

    public void setSpinnerStyle(SpinnerStyle style) {
        this.spinnerStyle = style;
    }

    /**
     * 设置文字和加载图标的颜色
     *
     * @param primaryColor 主题颜色
     */
    public void setColorFilter(int primaryColor) {
        noMoreDataView.setTextColor(primaryColor);
        // From API 29 a BlendMode filter goes on the drawable itself; older versions put a
        // PorterDuff filter on the image view. Both use SRC_ATOP, which paints the color only over
        // the icon's opaque pixels, so its shape is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BlendMode mode = BlendMode.SRC_ATOP;
            BlendModeColorFilter filter = new BlendModeColorFilter(primaryColor, mode);
            apngDrawable.setColorFilter(filter);
        } else {
            PorterDuff.Mode mode1 = PorterDuff.Mode.SRC_ATOP;
            PorterDuffColorFilter filter = new PorterDuffColorFilter(primaryColor, mode1);
            loadingView.setColorFilter(filter);
        }
    }


    /**
     * Callback fired from onStateChanged when a pull-up is cancelled while no more data is
     * flagged.
     */
    public interface NoMoreDataListener {
        void onLoadMore();
    }

    /**
     * Null is accepted and turns the notification off, because onStateChanged checks for it.
     */
    public void setNoMoreDataListener(NoMoreDataListener noMoreDataListener) {
        this.noMoreDataListener = noMoreDataListener;
    }
}
