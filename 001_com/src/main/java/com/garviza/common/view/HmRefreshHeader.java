/*
 * Provides a pull-to-refresh header for a SmartRefreshLayout that shows the same APNG loading icon
 * as the footer, optionally above a small caption. Which layout is built depends on the
 * hasTextView attribute, so it is fixed at construction. The layout drives the header through
 * RefreshHeader callbacks: onInitialized and onMoving fade it by drag percent when adaptAlpha is
 * set, onStartAnimator runs the animation and onFinish stops it. setColorFilter tints the icon
 * and, when present, the caption.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.garviza.common.R;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class HmRefreshHeader extends LinearLayout implements RefreshHeader {
    public static final String TAG = "HmRefreshHeader";
    public SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    public RefreshState refreshState = RefreshState.None;
    /**
     * Boxed Boolean, unboxed in onInitialized and onMoving; only the attribute constructor reads
     * it from XML, otherwise it stays false.
     */
    public Boolean adaptAlpha = false;
    /**
     * Must be set before initViews runs, since it decides whether the caption and its wrapper are
     * built; changing it afterwards has no effect on the views.
     */
    public boolean hasTextView = false;

    public ImageView loadingView;

    public APNGDrawable apngDrawable;
    public AssetStreamLoader assetLoader;
    /**
     * Stays null unless hasTextView was true at construction, which is why setColorFilter checks
     * it.
     */
    public TextView refreshText;


    public HmRefreshHeader(Context context) {
        super(context);
        // hasTextView is still false here, so this constructor always builds the icon-only layout.
        initViews(context);
    }

    public HmRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HmRefreshHeader); //加载样式

        try {
            adaptAlpha = ta.getBoolean(R.styleable.HmRefreshHeader_adaptAlpha, false); //默认不自适应透明度
            hasTextView = ta.getBoolean(R.styleable.HmRefreshHeader_hasTextView, false); //默认没有下面的TextView
        } finally {
            ta.recycle();//回收
        }

        // Called only after both attributes are read, because initViews branches on hasTextView.
        initViews(context);
    }

    public final void initViews(Context context) {
        setGravity(Gravity.CENTER);

        assetLoader = new AssetStreamLoader(context, "loading48.png");
        apngDrawable = new APNGDrawable(assetLoader);
        loadingView = new AppCompatImageView(context);
        loadingView.setImageDrawable(apngDrawable);

        // With a caption, icon and text are stacked vertically in an inner layout that is centred
        // in this one; without it the icon is added directly.
        if (hasTextView) {
            LinearLayout head_view = new LinearLayout(context);
            head_view.setGravity(Gravity.CENTER);
            head_view.setOrientation(LinearLayout.VERTICAL);

            LayoutParams lp_loadingView;
            // Same 30 by 30 dp icon size as the icon-only branch, so the icon looks the same in
            // both layouts.
            lp_loadingView = new LayoutParams(SmartUtil.dp2px(30), SmartUtil.dp2px(30));

            head_view.addView(loadingView, lp_loadingView);

            refreshText = new AppCompatTextView(context);
            refreshText.setText("刷新中...");
            // The caption uses 12 sp and sits 8 dp below the icon through the top margin set next.
            refreshText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            LayoutParams lp_refresh_text = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp_refresh_text.setMargins(0, SmartUtil.dp2px(8), 0, 0);
            head_view.addView(refreshText, lp_refresh_text);

            this.addView(head_view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else {
            this.addView(loadingView, SmartUtil.dp2px(30), SmartUtil.dp2px(30));
        }

        // 64 dp minimum height; with the caption the content needs the 30 dp icon plus the 8 dp
        // margin plus the text height.
        this.setMinimumHeight(SmartUtil.dp2px(64));
    }

    //<editor-fold desc="RefreshHeader">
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
        if (adaptAlpha) {
            // Starting invisible lets onMoving fade the header in as it is pulled.
            setAlpha(0);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) { }

    @SuppressLint("RestrictedApi")
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (adaptAlpha) {
            // percent grows with the pull relative to the header height, for example 0.25 at a
            // quarter of it gives alpha 0.25.
            setAlpha(percent);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) { }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The animation runs only during the refresh; onFinish stops it before the header closes.
        apngDrawable.start();
        apngDrawable.resume();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        apngDrawable.stop();
        // Zero lets the layout close the header without waiting any extra time.
        return 0;//延迟时间
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only records the new state; unlike the footer, this header reacts to no particular
        // transition.
        refreshState = newState;
    }
    //</editor-fold>

    public void setSpinnerStyle(SpinnerStyle style) {
        this.spinnerStyle = style;
    }

    /**
     * 设置加载图标和文字的颜色
     *
     * @param primaryColor 主题颜色
     */
    public void setColorFilter(int primaryColor) {
        // SRC_ATOP tints only the icon's opaque pixels; the BlendMode filter needs API 29, so
        // older versions put a PorterDuff filter on the image view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BlendMode mode = BlendMode.SRC_ATOP;
            BlendModeColorFilter filter = new BlendModeColorFilter(primaryColor, mode);
            apngDrawable.setColorFilter(filter);
        } else {
            PorterDuff.Mode mode1 = PorterDuff.Mode.SRC_ATOP;
            PorterDuffColorFilter filter = new PorterDuffColorFilter(primaryColor, mode1);
            loadingView.setColorFilter(filter);
        }

        // refreshText exists only in the caption layout, so the text is tinted only then.
        if (refreshText != null) {
            refreshText.setTextColor(primaryColor);
        }
    }

}
