/*
 * Builds and resizes a grid of video cells inside a FrameLayout: a wrapping FlexboxLayout holds
 * ScreenBit cells, and each cell holds one TextureView. bindScreenType must run first; it picks
 * the column count and creates the cells. updateScreenMatrix measures the window in pixels, and
 * the cells are sized from that measurement. integrate enlarges one cell and split returns to the
 * grid; in Channel and MultiChannel modes these calls go to a lazily created MultiDividerCover
 * overlay and a source-change listener. Playback events are keyed by play index, mapped to a cell
 * by modulo, and forwarded to that cell or to the cover.
 */
package com.velravik.player.window;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.garviza.foundation.logger.Log;
import com.velravik.player.SPlayer;
import com.velravik.player.Utils;
import com.velravik.player.entity.MultiChannel;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.video.sdk.player.ShowMode;
import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 播放器窗口视图 控制器
 */
public class WindowController extends FrameLayout implements Splitable {
    /**
     * Called after the window layout params are rebuilt, but only when a MultiDividerCover exists.
     */
    private OnWindowUpdateListener mOnWindowUpdateListener;

    public interface OnWindowUpdateListener {
        void onWindowUpdate();
    }

    /**
     * Created on the first multiDraw call and null before that, so each Channel and MultiChannel
     * path checks it first.
     */
    private MultiDividerCover mMultiDividerCover;
    /**
     * Set by bindScreenType. Most methods branch on it, and getScreenIndex dereferences it, so
     * those calls need bindScreenType to have run.
     */
    private ScreenType mScreenType;
    private OnSingleClickListener mOnSingleClickListener;
    private OnDoubleClickListener mOnDoubleClickListener;
    private OnConnectListener mOnConnectListener;
    private OnScreenTouchListener mOnScreenTouchListener;
    private SPlayer.OnChangeSourceListener mOnChangeSourceListener;

    /**
     * 屏幕分隔 间隙 宽度
     */
    private int mScreenDivider;
    /**
     * 窗口容器
     */
    private List<View> mScreensContainer;
    /**
     * TextureView 容器 用于管理播放窗口的句柄
     */
    private List<TextureView> mSurfaceViewContainer;
    /**
     * 屏幕宽高比 用于自动计算窗口高度
     */
    private float mAspectRatio = 1.5f;
    /**
     * 选中时的边框留白宽度
     */
    private int mBorderWidth = 2;
    /**
     * 屏幕窗口本身的宽度
     */
    private int mMeasureScreenWidth = 720;
    /**
     * 屏幕窗口本身的高度
     */
    private int mMeasureScreenHeight = 1080;
    /**
     * 布局列数 默认为1列
     */
    private int mColumnNum = 1;
    /**
     * 状态变量 判断当前的屏幕显示状态
     */
    private boolean isIntegrate;
    /**
     * 窗口管理容器
     */
    private FlexboxLayout sWindow;
    /**
     * FrameLayout 相关参数 用于独自更新布局
     */
    private FrameLayout.LayoutParams sWindowLp, mSurfaceLp;
    /**
     * 记录当前要合为全屏时的playIndex
     */
    private int mIntegrateIndex;

    /**
     * Stores the listener and pushes it to every existing cell; cells created later get the stored
     * value from generateScreenBit. The cast holds because generateScreenBit adds only ScreenBit
     * instances.
     */
    public void setOnScreenTouchListener(OnScreenTouchListener onScreenTouchListener) {
        this.mOnScreenTouchListener = onScreenTouchListener;
        for (int i = 0; i < mScreensContainer.size(); i++) {
            (((ScreenBit) mScreensContainer.get(i))).setOnScreenTouchListener(mOnScreenTouchListener);
        }
    }

    public WindowController(Context context) {
        super(context);
        init();
    }

    /**
     * 构造函数 手动修改宽高比
     *
     * @param context     上下文对象
     * @param aspectRatio 宽高比
     */
    public WindowController(Context context, float aspectRatio, float widthProportion, float heightProportion) {
        super(context);
        this.mAspectRatio = aspectRatio;
        // Proportions are stored before init, so the first updateScreenMatrix call inside
        // setupWindow already uses them.
        setProportion(widthProportion, heightProportion);
        init();
    }

    public WindowController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WindowController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 双击事件
     *
     * @param onDoubleClickListener 监听
     */
    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.mOnDoubleClickListener = onDoubleClickListener;
        for (int i = 0; i < mScreensContainer.size(); i++) {
            (((ScreenBit) mScreensContainer.get(i))).setOnDoubleClickListener(mOnDoubleClickListener);
        }
    }

    /**
     * 单击事件
     *
     * @param onSingleClickListener 监听
     */
    public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener) {
        this.mOnSingleClickListener = onSingleClickListener;
        // 给当前屏幕窗口设置单击事件
        for (int i = 0; i < mScreensContainer.size(); i++) {
            (((ScreenBit) mScreensContainer.get(i))).setOnSingleClickListener(mOnSingleClickListener);
        }
    }

    /**
     * 设置屏幕宽高比
     *
     * @param aspectRatio 宽高比
     */
    public void setAspectRatio(float aspectRatio) {
        this.mAspectRatio = aspectRatio;
    }

    /**
     * The stored width sets TextureView margins in generateSurface and splitScreen, so existing
     * surfaces keep their old margins until the next split.
     */
    public void setSelectedBorderWidth(int borderWidth) {
        this.mBorderWidth = borderWidth;
        if (mMultiDividerCover != null)
            mMultiDividerCover.setSelectedBorderWidth(borderWidth);
    }

    public void setSelectedBorderColor(int col) {
        for (View screenBit : mScreensContainer) {
            ((ScreenBit) screenBit).setSelectedBorderColor(col);
        }
        if (mMultiDividerCover != null)
            mMultiDividerCover.setSelectedBorderColor(col);
    }

    /**
     * Returns the width in the window params last built by updateWindowLayoutParams, widened to
     * float.
     */
    public float getWindowWidth() {
        return sWindowLp.width;
    }

    public float getWindowHeight() {
        return sWindowLp.height;
    }

    @Override
    public void split() {
        // 全屏转四分屏 无论哪个选中 都变成未全屏状态
        setIntegrate(false);
        // Four mode restores the grid and selects, with animation, the cell that was enlarged. In
        // One mode setIntegrate keeps the state integrated, and neither branch runs.
        if (mScreenType == ScreenType.Four) {
            splitScreen();
            setScreenSelected(mScreensContainer.get(mIntegrateIndex), true);
        } else if (mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {
            if (mMultiDividerCover != null) {
                splitScreen();
                mMultiDividerCover.setIntegrate(isIntegrate);
            }
            if (mOnChangeSourceListener != null)
                mOnChangeSourceListener.onChange(isIntegrate);
        }
    }

    /**
     * Restores every cell to grid size and visibility and resets each TextureView's margins. Index
     * i in both lists names the same cell, because generateScreen adds a cell and its surface
     * together.
     */
    private void splitScreen() {
        for (int i = 0; i < mScreensContainer.size(); i++) {
            updateSplitParams((ScreenBit) mScreensContainer.get(i));
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSurfaceViewContainer.get(i).getLayoutParams();
            lp.setMargins(mBorderWidth, mBorderWidth, mBorderWidth, mBorderWidth);
        }
    }

    @Override
    public void integrate(int selectedIndex) {
        setIntegrate(true);
        // 记录当前点击屏幕
        this.mIntegrateIndex = selectedIndex;
        Log.d("Index", "selectedIndex: " + selectedIndex);
        // Hides every cell except selectedIndex and stretches that one to the full window. For
        // example, in Four mode with selectedIndex 2, cells 0, 1 and 3 become GONE. The enlarged
        // cell is then selected without animation.
        if (mScreenType == ScreenType.One || mScreenType == ScreenType.Four || mScreenType == ScreenType.LocalRecord) {
            Log.d("Index", "screenIndex: " + selectedIndex);
            integrateScreen();
            setScreenSelected((mScreensContainer.get(selectedIndex)), false);
        } else if (mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {
                // No cells are resized here; the cover and the listener handle the integrated
                // state.
                if (mMultiDividerCover != null)
                    mMultiDividerCover.setIntegrate(isIntegrate);
                if (mOnChangeSourceListener != null)
                    mOnChangeSourceListener.onChange(isIntegrate);
        }
    }

    private void integrateScreen() {
        for (int i = 0; i < mScreensContainer.size(); i++) {
            updateIntegrateParams((ScreenBit) mScreensContainer.get(i));
        }
    }

    /**
     * Reapplies the current mode after a size change. An integrated layout stays integrated at the
     * new size; otherwise split rebuilds the grid.
     */
    public void updateScreenLayoutParams() {
        if (isIntegrate) {
            integrateScreen();
            if (mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {
                if (mMultiDividerCover != null)
                    mMultiDividerCover.setIntegrate(isIntegrate);
            }
        } else {
            split();
        }
    }

    public boolean isIntegrate() {
        return isIntegrate;
    }

    public int getScreenIndex(int playIndex) {
        // If getScreenNum returns 4, play index 6 maps to cell 2.
        return playIndex % mScreenType.getScreenNum();
    }

    private void setIntegrate(boolean integrate) {
        // The One type stays integrated whatever argument is passed.
        isIntegrate = mScreenType == ScreenType.One ? true : integrate;
    }

    public int getIntegrateIndex() {
        return mIntegrateIndex;
    }

    private void init() {
        // The lists must exist before the listener setters or bindScreenType iterate them.
        prepareContainers();
        setupWindow();
    }

    private void setupWindow() {
        // Measuring comes first, so the window params use the real display size and not the
        // 720x1080 field defaults.
        updateScreenMatrix();
        // With the divider at 0, cell sizes are plain divisions of the window size.
        mScreenDivider = 0;
        sWindow = new FlexboxLayout(getContext());
        sWindow.setFlexDirection(FlexDirection.ROW);
        sWindow.setAlignContent(AlignContent.CENTER);
        sWindow.setFlexWrap(FlexWrap.WRAP);
        updateWindowLayoutParams();
        addView(sWindow);
    }

    private void updateWindowLayoutParams() {
        // Landscape uses the measured height directly. Portrait derives the height from the width,
        // e.g. width 1080 with ratio 1.5 gives 720.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sWindowLp = new LayoutParams(mMeasureScreenWidth, mMeasureScreenHeight);
        } else {
            sWindowLp = new LayoutParams(mMeasureScreenWidth, (int) (mMeasureScreenWidth / mAspectRatio));
        }
        // A fresh LayoutParams object replaces the old one on each call. The cover is not resized
        // here; the update listener is notified instead.
        sWindow.setLayoutParams(sWindowLp);
        if (mMultiDividerCover != null && mOnWindowUpdateListener != null)
            mOnWindowUpdateListener.onWindowUpdate();
    }

    private void prepareContainers() {
        mScreensContainer = new ArrayList<>();
        mSurfaceViewContainer = new ArrayList<>();
    }

    public void bindScreenType(ScreenType screenType) {
        this.mScreenType = screenType;
        setColumnNum();
        // Four and One create getScreenNum cells, and every other type creates one. Existing cells
        // are not removed first.
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            generateScreen(mScreenType.getScreenNum());
        } else {
            generateScreen(1);
        }
    }

    /**
     * 设置当前窗口列数
     */
    private void setColumnNum() {
        // A type not listed here keeps the previous column count.
        if (mScreenType == ScreenType.Four) {
            this.mColumnNum = 2;
        } else if (mScreenType == ScreenType.One || mScreenType == ScreenType.LocalRecord) {
            this.mColumnNum = 1;
            // One and LocalRecord start integrated without any call to integrate, which keeps
            // mIntegrateIndex at 0.
            setIntegrate(true);
        } else if (mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {
            mColumnNum = 1;
        }
    }

    private void generateScreen(int screenNum) {
        for (int i = 0; i < screenNum; i++) {
            // Each cell gets its surface right after creation, which keeps both lists aligned by
            // index.
            generateSurface(i, generateScreenBit(i));
        }
    }

    private FrameLayout generateScreenBit(int index) {
        ScreenBit screenBit = new ScreenBit(getContext());
        // A new cell starts at grid size and receives whatever listeners have been stored, null
        // included.
        updateSplitParams(screenBit);
        screenBit.setScreenBitIndex(index);
        screenBit.setOnSingleClickListener(mOnSingleClickListener);
        screenBit.setOnDoubleClickListener(mOnDoubleClickListener);
        screenBit.setOnScreenTouchListener(mOnScreenTouchListener);
        sWindow.addView(screenBit);
        mScreensContainer.add(screenBit);
        return screenBit;
    }

    private void updateSplitParams(ScreenBit screenBit) {
        // Example for Four mode in portrait with a 1080-wide window, ratio 1.5 and divider 0: w =
        // 1080 / 2 = 540 and h = 540 / 1.5 = 360. In landscape the height is the window height
        // divided by the column count.
        int totalMeasureDivider = mScreenDivider * (mColumnNum + 1);
        FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) screenBit.getLayoutParams();
        int w = (mMeasureScreenWidth - totalMeasureDivider) / mColumnNum;
        int h = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? (mMeasureScreenHeight - totalMeasureDivider) / mColumnNum
                : (int) (w / mAspectRatio);
        // Makes visible again a cell that integrate hid.
        screenBit.setVisibility(View.VISIBLE);
        if (lp == null) {
            lp = new FlexboxLayout.LayoutParams(w, h);
            screenBit.setLayoutParams(lp);
        } else {
            lp.width = w;
            lp.height = h;
        }
    }

    private void updateIntegrateParams(ScreenBit screenBit) {
        FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) screenBit.getLayoutParams();
        // Does nothing when the layout is not integrated. Cells other than mIntegrateIndex become
        // GONE, so the flex row holds only the enlarged cell.
        if (isIntegrate() && screenBit.getScreenBitIndex() == mIntegrateIndex) {
            screenBit.setVisibility(View.VISIBLE);
            lp.width = mMeasureScreenWidth;
            lp.height = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? mMeasureScreenHeight
                    : (int) (mMeasureScreenWidth / mAspectRatio);
        } else if (isIntegrate()) {
            screenBit.setVisibility(GONE);
        }
    }

    private void generateSurface(int index, ViewGroup screenBit) {
        TextureView surfaceView = new TextureView(getContext());
        // 左右停留辅助线的留白效果
        mSurfaceLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Margins of mBorderWidth leave room for the selection border.
        mSurfaceLp.setMargins(mBorderWidth, mBorderWidth, mBorderWidth, mBorderWidth);
        surfaceView.setLayoutParams(mSurfaceLp);
        screenBit.addView(surfaceView);
        mSurfaceViewContainer.add(surfaceView);
    }

    public List<TextureView> getSurfaceViewContainer() {
        // Read-only views: callers see later additions but cannot change the lists.
        return Collections.unmodifiableList(mSurfaceViewContainer);
    }

    public List<View> getScreensContainer() {
        return Collections.unmodifiableList(mScreensContainer);
    }

    public void setScreenSelected(View sv, boolean isToAnm) {
        // One cell is checked when sv is in the list; otherwise every cell is unchecked.
        for (View screen : mScreensContainer) {
            if (screen == sv)
                ((ScreenBit) screen).setChecked(true, isToAnm);
            else
                ((ScreenBit) screen).setChecked(false, isToAnm);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The static flag is false only while this relayout runs, and is set to true afterwards
        // whatever its earlier value.
        SPlayer.needUpdateDeviceChannel = false;
        update();
        SPlayer.needUpdateDeviceChannel = true;
    }

    public void update() {
        // Order matters: measure the size, build the window params from it, then resize the cells
        // from both.
        updateScreenMatrix();
        updateWindowLayoutParams();
        updateScreenLayoutParams();
    }

    /**
     * In landscape, the 16:9 width clamp applies in NORMAL mode or whenever the layout is split.
     */
    ShowMode showMode = ShowMode.NORMAL;

    /**
     * Fractions of the display used for the window; both default to the full size.
     */
    private float mWidthProportion = 1;
    private float mHeightProportion = 1;

    public void setProportion(float widthProportion, float heightProportion) {
        mWidthProportion = widthProportion;
        mHeightProportion = heightProportion;
    }

    public void updateScreenMatrix() {
        float widthProportion = mWidthProportion;

        float screenHeight = Utils.screenHeight(getContext());
        float screenWidth = Utils.screenWidth(getContext());

        float realScreenWidth;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the width basis comes from Utils.getTotalHeight and not from
            // screenWidth.
            realScreenWidth = Utils.getTotalHeight(getContext());
            float screenRatio = realScreenWidth / screenHeight;
            // Example: realScreenWidth 2400 and screenHeight 1080 give a ratio of about 2.22,
            // which is above 1.78. The clamp sets widthProportion = 1080 * 16 / 9 / 2400 = 0.8, so
            // the width becomes 1920. The clamp replaces mWidthProportion instead of scaling it.
            if (screenRatio > 16.0f / 9.0f && (showMode == ShowMode.NORMAL || !isIntegrate())) {
                // 如果宽度大于16:9调整宽度为 16:9
                widthProportion = screenHeight * 16.0f / 9.0f / realScreenWidth;
            }
        } else {
            widthProportion = mWidthProportion;
            realScreenWidth = screenWidth;
        }

        mMeasureScreenWidth = (int) (realScreenWidth * widthProportion);
        // In both orientations the height is the display height times mHeightProportion.
        mMeasureScreenHeight = (int) (Utils.screenHeight(getContext()) * mHeightProportion);

        Log.d("PlayBox", "mMeasureScreenWidth = " + mMeasureScreenWidth);
        Log.d("PlayBox", "mMeasureScreenHeight = " + mMeasureScreenHeight);
    }

    public float getScreenWidth() {
        return mMeasureScreenWidth;
    }

    public float getScreenHeight() {
        return mMeasureScreenHeight;
    }

    public MultiDividerCover getMultiDividerCover() {
        // Stays null until multiDraw is first called.
        return mMultiDividerCover;
    }

    /**
     * 多画面接口绘制 加入辅助线层
     *
     * @param cellList 多画面通道列表
     */
    public void multiDraw(List<MultiChannel> cellList) {
        // The cover is added once. Because it is added after sWindow, it is drawn above the cells.
        if (mMultiDividerCover == null) {
            mMultiDividerCover = new MultiDividerCover(getContext());
            addView(mMultiDividerCover);
        }

        // Each call resizes the cover to the current window params and binds it to cell 0, which
        // needs bindScreenType to have created at least one cell. It then redraws the channel list
        // and passes the current listeners on again.
        mMultiDividerCover.setLayoutParams(sWindowLp);
        mMultiDividerCover.bindScreenBit((ScreenBit) mScreensContainer.get(0));
        mMultiDividerCover.multiDraw(cellList);
        mMultiDividerCover.setOnScreenTouchListener(mOnScreenTouchListener);
        mMultiDividerCover.setOnSingleClickListener(mOnSingleClickListener);
        mMultiDividerCover.setOnDoubleClickListener(mOnDoubleClickListener);
    }

    /**
     * 给序列窗口加layout监听
     *
     * @param onGlobalLayoutListener 布局完成监听
     */
    public void addOnWindowLayoutListener(ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        // The listener is registered on sWindow's observer, so it fires for every later global
        // layout until the caller removes it.
        sWindow.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public View getWindow_2() {
        return sWindow;
    }

    public void setOnWindowUpdateListener(OnWindowUpdateListener onWindowUpdateListener) {
        this.mOnWindowUpdateListener = onWindowUpdateListener;
    }

    public void setOnChangeSourceListener(SPlayer.OnChangeSourceListener onChangeSourceListener) {
        this.mOnChangeSourceListener = onChangeSourceListener;
    }

    public void setOnConnectListener(OnConnectListener onConnectListener) {
        mOnConnectListener = onConnectListener;
    }

    /**
     * 通知某一个屏幕处于播放状态
     *
     * @param playIndex 播放序号
     */
    public void notifyScreenBitOnPlaying(int playIndex) {
        // Four and One forward to the mapped cell and the channel modes to the cover; other types
        // are ignored.
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            int screenBitIndex = getScreenIndex(playIndex);
            ((ScreenBit) mScreensContainer.get(screenBitIndex)).onPlaying();
        } else if (mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {
            if (mMultiDividerCover != null) {
                mMultiDividerCover.onPlaying();
            }
        }
    }

    public void setOnLoading(int playIndex, String url, boolean showProgress) {
        // Defaults to showing the thumbnail.
        setOnLoading(playIndex, url, showProgress, true);
    }

    public void setOnLoading(int playIndex, String url, boolean showProgress, boolean showThumb) {
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            int screenBitIndex = getScreenIndex(playIndex);
            Log.d("onLoad", "screenBitIndex: " + screenBitIndex);
            // Thumbnail and progress bar are toggled independently of each other.
            if (showThumb) {
                ((ScreenBit) mScreensContainer.get(screenBitIndex)).onShowLoadThumb(url);
            } else {
                ((ScreenBit) mScreensContainer.get(screenBitIndex)).onHideLoadThumb();
            }
            if (showProgress) {
                ((ScreenBit) mScreensContainer.get(screenBitIndex)).onShowLoadPb();
            } else {
                ((ScreenBit) mScreensContainer.get(screenBitIndex)).onHideLoadPd();
            }
        } else if (mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {
            // When no cover exists yet, the channel modes skip the loading state entirely.
            if (mMultiDividerCover != null) {
                if (showThumb) {
                    mMultiDividerCover.onShowLoadThumb(url);
                } else {
                    mMultiDividerCover.onHideLoadThumb();
                }
                if (showProgress) {
                    mMultiDividerCover.onShowLoadPb();
                } else {
                    mMultiDividerCover.onHideLoadPd();
                }
            }
        }
    }

    public void onTimeout(int playIndex) {
        // Unlike the loading and playing paths, this has no screen-type branch; it always goes to
        // the mapped cell and passes the stored connect listener along with the play index.
        int screenBitIndex = getScreenIndex(playIndex);
        ((ScreenBit) mScreensContainer.get(screenBitIndex)).onTimeout(playIndex, mOnConnectListener);
    }

    public void notifyScreenNoData(int playIndex) {
        // Goes to the mapped cell whatever the screen type, including the channel modes.
        int screenBitIndex = getScreenIndex(playIndex);
        ((ScreenBit) mScreensContainer.get(screenBitIndex)).onNoDataView();
    }

    public void release() {
    }

    public void onStop(int playIndex) {
        // Clears only the mapped cell; the other cells keep their state.
        int screenBitIndex = getScreenIndex(playIndex);
        ((ScreenBit) mScreensContainer.get(screenBitIndex)).clear();
    }
}
