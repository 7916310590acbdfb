/*
 * A video window container: a FrameLayout that holds one FlexboxLayout window, fills it with
 * ScreenBit views (each wrapping a TextureView) and switches them between a split grid and an
 * integrated layout, where one screen is enlarged and the rest are hidden. Sizes flow in one
 * direction: updateScreenMatrix turns device screen size times the width and height proportions
 * into a measured size, updateWindowLayoutParams sizes the window from it, and updateSplitParams
 * or updateIntegrateParams size each screen from that. bindScreenType must run before any listener
 * setter, index-based notifier or split/integrate call, because those read mScreenType and the
 * screen list it fills. Channel and MultiChannel types do not resize screens; they forward
 * integrate state and loading state to a MultiDividerCover overlay and an OnChangeSourceListener
 * instead.
 */
package com.velravik.player.window;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.SurfaceView;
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
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 视频窗口容器，负责控制窗口的分屏与整合
 */
public class WindowController extends FrameLayout implements Splitable {
    private static final String TAG = "WindowController";

    /**
     * In MultiChannelSameScreen mode, List gives one column and GRID gives two columns (see
     * setColumnNum).
     */
    public enum MultiChanelSameScreenShowType {
        List, GRID
    }

    private OnDoubleClickListener mOnDoubleClickListener;
    private OnSingleClickListener mOnSingleClickListener;
    private OnScreenTouchListener mOnScreenTouchListener;
    private OnConnectListener mOnConnectListener;
    /**
     * Every entry is a ScreenBit added by generateScreenBit, in creation order, so a list position
     * equals that screen's ScreenBit index; the code casts entries to ScreenBit throughout.
     */
    private List<View> mScreensContainer;
    /**
     * Parallel to mScreensContainer: the TextureView at position i lives inside the screen at
     * position i, which splitScreen relies on.
     */
    private List<TextureView> mSurfaceViewContainer;
    /**
     * One GL view per generated screen, in the same order. It is created and initialised in
     * generateSurface but is not added to a screen here.
     */
    private List<SurfaceView> mGlSurfaceViewsContainer;
    /**
     * Starts with four null slots filled in prepareContainers.
     */
    private List<SurfaceView> mFishGlSurfaceViewsContainer;
    /**
     * The only layout child created in setupWindow; every ScreenBit is added to it, so their
     * layout params are FlexboxLayout.LayoutParams.
     */
    private FlexboxLayout sWindow;
    private FrameLayout.LayoutParams sWindowLp;
    /**
     * Reassigned for each generated surface, so it holds only the params of the most recently
     * created screen.
     */
    private FrameLayout.LayoutParams mSurfaceLp;

    //四窗口分屏时，被整合的视频小窗口索引
    private int mIntegrateIndex;
    /**
     * Written only through setIntegrate, which keeps it true for ScreenType.One.
     */
    private boolean isIntegrate;
    private boolean isNewGravityMode;
    /**
     * Set to 0 in setupWindow, so the divider margins computed in updateSplitParams are 0.
     */
    private int mScreenDivider;
    /**
     * Divides the measured width, and for Four also the height, into cells. It is chosen by
     * setColumnNum, which leaves the previous value for types it does not list.
     */
    private int mColumnNum = 1;
    private ScreenType mScreenType;
    /**
     * Width over height used in portrait: a 1080 px wide window gets a height of 1080 / 1.5 = 720.
     */
    private float mAspectRatio = 1.5f;
    /**
     * Margin on all four sides of each TextureView inside its ScreenBit, so a selected screen's
     * border stays visible around the video.
     */
    private int mBorderWidth = 2;
    private MultiDividerCover mMultiDividerCover;
    private MultiChanelSameScreenShowType mCurrentMultiChanelSameScreenShowType = MultiChanelSameScreenShowType.GRID;
    private OnWindowUpdateListener mOnWindowUpdateListener;
    private SPlayer.OnChangeSourceListener mOnChangeSourceListener;
    /**
     * Placeholders only; init calls updateScreenMatrix before anything reads these values.
     */
    private int mMeasureScreenWidth = 720, mMeasureScreenHeight = 1080;
    ShowMode showMode = ShowMode.NORMAL;
    /**
     * Fractions of the device screen width and height the player occupies; updateScreenMatrix
     * multiplies the screen size by them.
     */
    private float mWidthProportion = 1.0f;
    private float mHeightProportion = 1.0f;

    /**
     * When true, updateScreenMatrix skips its landscape width/height swap.
     */
    boolean inPip = false;

    /**
     * The flag is handed to each ScreenBit in generateScreenBit, so it only affects screens
     * created after this call.
     */
    public void setIsGaltaNoActivity(boolean isGaltaNoActivity){
        isNewGravityMode = isGaltaNoActivity;
    }

    public WindowController(Context context) {
        super(context);
        init();
    }

    /**
     * Aspect ratio and proportions are stored before init, so the first updateScreenMatrix and
     * window sizing already use them.
     */
    public WindowController(Context context,
                            float mAspectRatio,
                            float mWidthProportion,
                            float mHeightProportion,
                            ScreenType mStreamType) {
        super(context);
        this.mAspectRatio = mAspectRatio;
        setProportion(mWidthProportion, mHeightProportion);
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
     * The listener is stored for screens created later by generateScreenBit and for a cover set up
     * later by multiDraw, and is pushed to every existing screen now.
     */
    public void setOnScreenTouchListener(OnScreenTouchListener listener) {
        mOnScreenTouchListener = listener;
        for (int i = 0; i < mScreensContainer.size(); i++) {
            ScreenBit screenBit = (ScreenBit) mScreensContainer.get(i);
            screenBit.setOnScreenTouchListener(mOnScreenTouchListener);
        }
    }

    /**
     * Same pattern as setOnScreenTouchListener: stored for later screens and pushed to the
     * existing ones.
     */
    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mOnDoubleClickListener = listener;
        for (int i = 0; i < mScreensContainer.size(); i++) {
            ScreenBit screenBit = (ScreenBit) mScreensContainer.get(i);
            screenBit.setOnDoubleClickListener(mOnDoubleClickListener);
        }
    }

    /**
     * Same pattern: stored for later screens and the cover, and pushed to the existing screens.
     */
    public void setOnSingleClickListener(OnSingleClickListener listener) {
        mOnSingleClickListener = listener;
        for (int i = 0; i < mScreensContainer.size(); i++) {
            ScreenBit screenBit = (ScreenBit) mScreensContainer.get(i);
            screenBit.setOnSingleClickListener(mOnSingleClickListener);
        }
    }

    public void clearOnAll() {
        for (View view : this.mScreensContainer) {
            if (view instanceof ScreenBit) {
                ((ScreenBit) view).clear();
            }
        }
    }

    /**
     * Only stored; the new ratio takes effect on the next update(), setProportionAndUpdate or
     * layout pass that recomputes sizes.
     */
    public void setAspectRatio(float mAspectRatio) {
        this.mAspectRatio = mAspectRatio;
    }

    /**
     * Forwarded to an existing cover at once. Screens pick it up only when splitScreen or
     * generateSurface next apply margins.
     */
    public void setSelectedBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        if (null != mMultiDividerCover) {
            mMultiDividerCover.setSelectedBorderWidth(borderWidth);
        }
    }

    /**
     * The colour is not stored, so only screens and the cover that exist now receive it; screens
     * generated later keep their own default.
     */
    public void setSelectedBorderColor(int color) {
        for (View view : mScreensContainer) {
            ScreenBit screenBit = (ScreenBit) view;
            screenBit.setSelectedBorderColor(color);
        }

        if (null != mMultiDividerCover) {
            mMultiDividerCover.setSelectedBorderColor(color);
        }
    }

    /**
     * Pixel width from the window's current layout params, as set by updateWindowLayoutParams.
     */
    public float getWindowWidth() {
        return sWindowLp.width;
    }

    public float getWindowHeight() {
        return sWindowLp.height;
    }

    /**
     * For Four, the grid is restored and the screen at mIntegrateIndex is reselected. For Channel
     * and MultiChannel, the cover is split only if it exists, and the source listener is told the
     * new state, which is false. For One, setIntegrate keeps the flag true and nothing else runs.
     */
    @Override
    public void split() {
        setIntegrate(false);
        Log.i(TAG, "  setIntegrate(false); :" + 1);
        if (this.mScreenType == ScreenType.Four) {
            Log.i(TAG, "  setIntegrate(false);this.mScreenType == ScreenType.Four :" + 1 + "  mIntegrateIndex:" + mIntegrateIndex);
            // Sizes must be restored before reselecting. setScreenSelected also rewrites
            // mIntegrateIndex from the chosen screen.
            this.splitScreen();
            setScreenSelected(this.mScreensContainer.get(this.mIntegrateIndex), true);
        } else if ((this.mScreenType == ScreenType.Channel) || (this.mScreenType == ScreenType.MultiChannel)) {
            Log.i(TAG, "  setIntegrate(false);this.mScreenType == ScreenType.Four :" + 0);
            if (null != mMultiDividerCover) {
                Log.i(TAG, "  setIntegrate(false);null != mMultiDividerCover :" + 1);
                this.splitScreen();
                mMultiDividerCover.setIntegrate(this.isIntegrate);
            }

            if (null != mOnChangeSourceListener) {
                Log.i(TAG, "  setIntegrate(false);null != mOnChangeSourceListener :" + 1);
                mOnChangeSourceListener.onChange(this.isIntegrate);
            }
        }
    }

    /**
     * 将整合布局转为分屏
     */
    private void splitScreen() {
        Log.i(TAG, " splitScreen() :" + 1);
        // Each screen gets its grid size and is made visible again (undoing GONE from integrate),
        // and its TextureView gets the border margins back. Changing the params object in place
        // also affects the GL view, which shares that object.
        for (int index = 0; index < mScreensContainer.size(); index++) {
            Log.i(TAG, " int index = 0; index < mScreensContainer.size(); index++() :" + 1);
            ScreenBit screen = (ScreenBit) mScreensContainer.get(index);
            updateSplitParams(screen);
            FrameLayout.LayoutParams surfaceLp = (FrameLayout.LayoutParams) mSurfaceViewContainer.get(index).getLayoutParams();
            surfaceLp.setMargins(mBorderWidth, mBorderWidth, mBorderWidth, mBorderWidth);
        }
    }

    /**
     * screenIndex must be a valid position in mScreensContainer. For example, with Four,
     * integrate(2) gives screen 2 the full measured width and hides screens 0, 1 and 3.
     */
    @Override
    public void integrate(int screenIndex) {
        setIntegrate(true);
        // Has to be set before integrateScreen, because updateIntegrateParams compares each
        // screen's index against it.
        mIntegrateIndex = screenIndex;
        LogUtil.d(TAG, "integrate selectedIndex: " + screenIndex);
        if (this.mScreenType == ScreenType.One ||
                this.mScreenType == ScreenType.Four || this.mScreenType == ScreenType.LocalRecord) {
            LogUtil.d(TAG, "integrate screenIndex: " + screenIndex);
            this.integrateScreen();
            setScreenSelected(this.mScreensContainer.get(screenIndex), false);
        } else if ((this.mScreenType == ScreenType.Channel) || (this.mScreenType == ScreenType.MultiChannel)) {
            if (null != mMultiDividerCover) {
                mMultiDividerCover.setIntegrate(this.isIntegrate);
            }

            if (null != this.mOnChangeSourceListener) {
                this.mOnChangeSourceListener.onChange(this.isIntegrate);
            }
        }
    }

    /**
     * 将分屏布局切换为整合布局
     */
    private void integrateScreen() {
        // Each screen is passed through updateIntegrateParams, which enlarges the one at
        // mIntegrateIndex and hides all others.
        for (int i = 0; i < mScreensContainer.size(); i++) {
            ScreenBit screenBit = (ScreenBit) mScreensContainer.get(i);
            updateIntegrateParams(screenBit);
        }
    }

    /**
     * Reapplies the current mode after the measured size changes. In split mode it calls the full
     * split(), so Four also reselects its screen and the source listener is notified again.
     */
    public void updateScreenLayoutParams() {
        if (isIntegrate) {
            integrateScreen();
            if ((this.mScreenType == ScreenType.Channel) || (this.mScreenType == ScreenType.MultiChannel)) {
                if (null != mMultiDividerCover) {
                    mMultiDividerCover.setIntegrate(this.isIntegrate);
                }
            }
        } else {
            split();
        }
    }

    public boolean isIntegrate() {
        return this.isIntegrate;
    }

    /**
     * 通过mScreenType来计算区域号
     */
    public int getScreenIndex(int array_index) {
        // Maps a channel index onto a screen slot by modulo the type's screen count. With a count
        // of 4, index 6 goes to slot 2. It needs mScreenType to be bound.
        int nType = this.mScreenType.getScreenNum();
        return array_index % nType;
    }

    private void setIntegrate(boolean integrate) {
        // A single-screen type has nothing to split, so it is always treated as integrated.
        this.isIntegrate = this.mScreenType == ScreenType.One ? true : integrate;
    }

    public int getIntegrateIndex() {
        return this.mIntegrateIndex;
    }

    /**
     * Containers must exist before bindScreenType generates screens into them; setupWindow then
     * measures and attaches the window.
     */
    private void init() {
        prepareContainers();
        setupWindow();
    }

    private void setupWindow() {
        LogUtil.d(TAG, "setupWindow orientation: " + getResources().getConfiguration().orientation);
        // Measuring first lets updateWindowLayoutParams size the window from the real screen size
        // instead of the 720x1080 placeholders.
        updateScreenMatrix(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        this.mScreenDivider = 0;
        this.sWindow = new FlexboxLayout(getContext());
        this.updateWindowLayoutParams();
        this.addView(this.sWindow);
    }

    private void updateWindowLayoutParams() {
        // 2 is Configuration.ORIENTATION_LANDSCAPE. Landscape uses the whole measured size;
        // portrait derives the height from the width, for example 1080 / 1.5 = 720.
        if (getResources().getConfiguration().orientation == 2) {
            // A new params object replaces sWindowLp on each call, so anything holding the old
            // one, such as the cover in multiDraw, keeps the old size.
            this.sWindowLp = new FrameLayout.LayoutParams(mMeasureScreenWidth, mMeasureScreenHeight);
        } else {
            this.sWindowLp = new FrameLayout.LayoutParams(mMeasureScreenWidth, (int) (mMeasureScreenWidth / mAspectRatio));
        }
        LogUtil.d(TAG, "updateWindowLayoutParams, width: " + sWindowLp.width + ", height: " + sWindowLp.height);
        this.sWindow.setLayoutParams(this.sWindowLp);
        // The window-update listener fires only after multiDraw has created the cover.
        if (mMultiDividerCover != null && mOnWindowUpdateListener != null) {
            mOnWindowUpdateListener.onWindowUpdate();
        }
    }

    private void prepareContainers() {
        // Raw ArrayList constructors; the element types come from the field declarations.
        this.mScreensContainer = new ArrayList();
        this.mSurfaceViewContainer = new ArrayList();
        this.mGlSurfaceViewsContainer = new ArrayList();
        this.mFishGlSurfaceViewsContainer = new ArrayList();
        this.mFishGlSurfaceViewsContainer.add(null);
        this.mFishGlSurfaceViewsContainer.add(null);
        this.mFishGlSurfaceViewsContainer.add(null);
        this.mFishGlSurfaceViewsContainer.add(null);
    }

    /**
     * mColumnNum must be set before generateScreen, because updateSplitParams divides by it.
     * Screens are appended, not replaced, so a second call adds more screens after the existing
     * ones.
     */
    public void bindScreenType(ScreenType screenType) {
        this.mScreenType = screenType;
        setColumnNum();
        if (this.mScreenType == ScreenType.Four || this.mScreenType == ScreenType.One) {
            generateScreen(this.mScreenType.getScreenNum());
        } else {
            generateScreen(1);
        }
    }

    /**
     * Only MultiChannelSameScreen reads deviceList: 3 devices give 4 screens, which fill a
     * two-column grid in GRID mode.
     */
    public void bindScreenType(ScreenType screenType, List<Device> deviceList) {
        this.mScreenType = screenType;
        setColumnNum();
        if (this.mScreenType == ScreenType.MultiChannelSameScreen) {
            generateScreen(deviceList.size() + 1);
        } else {
            generateScreen(1);
        }
    }


    /**
     * 设置展示样式
     */
    private void setColumnNum() {
        // Four uses a 2x2 grid. For One and LocalRecord, integrate mode is also forced, and since
        // One has a single screen it stays enlarged.
        if (this.mScreenType == ScreenType.Four) {
            this.mColumnNum = 2;
        } else if (this.mScreenType == ScreenType.One || this.mScreenType == ScreenType.LocalRecord) {
            this.mColumnNum = 1;
            setIntegrate(true);
        } else if ((this.mScreenType == ScreenType.Channel) || (this.mScreenType == ScreenType.MultiChannel)) {
            this.mColumnNum = 1;
        } else if (this.mScreenType == ScreenType.MultiChannelSameScreen) {
            if (mCurrentMultiChanelSameScreenShowType == MultiChanelSameScreenShowType.List) {
                this.mColumnNum = 1;
            } else {
                this.mColumnNum = 2;
            }
        }
    }

    private void generateScreen(int screenNum) {
        // Screen and surface are created together for each index, so positions in
        // mScreensContainer, mSurfaceViewContainer and mGlSurfaceViewsContainer line up.
        for (int i = 0; i < screenNum; i++) {
            ViewGroup screenBit = generateScreenBit(i);
            generateSurface(i, screenBit);
        }
    }

    private FrameLayout generateScreenBit(int index) {
        ScreenBit screenBit = new ScreenBit(getContext());
        Log.d("lhn", "set ScreenBit");
        screenBit.setIsNewGravityMode(isNewGravityMode);
        // Called before addView, when the screen has no layout params yet; updateSplitParams
        // handles that null case. For Four before the first layout, mLayoutWidth and mLayoutHeight
        // are 0, so cells start at 0x0 until onLayout re-splits.
        updateSplitParams(screenBit);
        screenBit.setScreenBitIndex(index);
        // The listeners may still be null here; the setters push them to existing screens later.
        screenBit.setOnSingleClickListener(mOnSingleClickListener);
        screenBit.setOnDoubleClickListener(mOnDoubleClickListener);
        screenBit.setOnScreenTouchListener(mOnScreenTouchListener);
        sWindow.addView(screenBit);
        mScreensContainer.add(screenBit);
        return screenBit;
    }

    /**
     * Own bounds from the last onLayout that reported a change; only the Four split sizing reads
     * them.
     */
    private int mLayoutWidth;
    private int mLayoutHeight;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        Log.i(TAG, "onLayout  changed " + changed);
        // Only a real size change re-splits, and only for Four while not integrated, since that
        // layout depends on these bounds. Values are clamped at 0 or above.
        if (changed) {
            this.mLayoutWidth = Math.max(0, right - left);
            this.mLayoutHeight = Math.max(0, bottom - top);
            if (this.mScreenType == ScreenType.Four && !this.isIntegrate) {
                this.splitScreen();
            }
        }
    }

    private void updateSplitParams(ScreenBit screenBit) {
        FlexboxLayout.LayoutParams lp;
        int width, height, margin;
        // Four sizes cells from this view's laid-out bounds. For example, 1920x1080 with 2 columns
        // gives 960x540 per cell. The computed margin is not applied in this branch.
        if (this.mScreenType == ScreenType.Four) {
            lp = (FlexboxLayout.LayoutParams) screenBit.getLayoutParams();
            margin = this.mScreenDivider * (this.mColumnNum + 1);
            width = this.mLayoutWidth / this.mColumnNum;
            height = this.mLayoutHeight / this.mColumnNum;
            Log.i(TAG, "fourSplit: updateSplitParams, d=" + margin + ", w=" + width + ", h=" + height + ", nCol=" + this.mColumnNum);
            screenBit.setVisibility(View.VISIBLE);

            // Null only before the screen is added to the window; setLayoutParams is then called
            // in both cases so the new size is applied.
            if (null == lp) {
                lp = new FlexboxLayout.LayoutParams(width, height);
            }
            lp.width = width;
            lp.height = height;

            screenBit.setLayoutParams(lp);
        } else {
            // Other types size from the measured screen. With GRID, a width of 1080 and divider 0,
            // each cell is 540 wide, and in portrait 540 / 1.5 = 360 high.
            margin = this.mScreenDivider * (this.mColumnNum + 1);
            lp = (FlexboxLayout.LayoutParams) screenBit.getLayoutParams();
            width = (mMeasureScreenWidth - margin) / this.mColumnNum;
            if (getResources().getConfiguration().orientation == 2) {
                height = (mMeasureScreenHeight - margin) / this.mColumnNum;
            } else {
                height = (int) (width / mAspectRatio);
            }
            Log.i(TAG, "other: updateSplitParams, d=" + margin + ", w=" + width + ", h=" + height + ", nCol=" + this.mColumnNum);
            screenBit.setVisibility(View.VISIBLE);

            // A screen without params gets new ones; otherwise the existing params are changed in
            // place.
            if (null == lp) {
                screenBit.setLayoutParams(new FlexboxLayout.LayoutParams(width, height));
            } else {
                lp.width = width;
                lp.height = height;
            }
        }
    }

    private void updateIntegrateParams(ScreenBit screenBit) {
        // Assumes the screen already sits in the window, so its params are non-null FlexboxLayout
        // params.
        FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) screenBit.getLayoutParams();
        int dx = mMeasureScreenWidth;
        int dy;
        // Only the screen at mIntegrateIndex is enlarged (and shown, in case an earlier integrate
        // hid it); the others are hidden until updateSplitParams.
        if (isIntegrate() && (screenBit.getScreenBitIndex() == mIntegrateIndex)) {
            screenBit.setVisibility(View.VISIBLE);
            lp.width = mMeasureScreenWidth;
            if (getResources().getConfiguration().orientation == 2) {
                dy = mMeasureScreenHeight;
            } else {
                // Portrait height follows the aspect ratio, for example a 1080 width at 1.5 gives
                // 720; landscape uses the full measured height.
                dy = (int) (dx / mAspectRatio);
            }
            lp.height = dy;
        } else {
            // Hiding happens only in integrate mode, so calling this while split leaves every
            // screen unchanged.
            if (isIntegrate()) {
                screenBit.setVisibility(View.GONE);
            }
        }
    }

    private void generateSurface(int index, ViewGroup screenBit) {
        TextureView surfaceView = new TextureView(getContext());
        // The TextureView and the GL view share this one params object, so later margin changes
        // made through either view affect both.
        mSurfaceLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSurfaceLp.setMargins(mBorderWidth, mBorderWidth, mBorderWidth, mBorderWidth);
        surfaceView.setLayoutParams(mSurfaceLp);

        VelravikGlSurfaceView glView = new VelravikGlSurfaceView(getContext());
        glView.setLayoutParams(mSurfaceLp);
        glView.init(ShowMode.NORMAL);

        screenBit.addView(surfaceView);
        mSurfaceViewContainer.add(surfaceView);
        mGlSurfaceViewsContainer.add(glView);
    }

    public List<TextureView> getSurfaceViewContainer() {
        // Read-only views backed by the live lists, so callers see screens added later but cannot
        // modify the lists.
        return Collections.unmodifiableList(mSurfaceViewContainer);
    }

    public List<View> getScreensContainer() {
        return Collections.unmodifiableList(mScreensContainer);
    }

    /**
     * Checks only the screen that matches by identity and unchecks all others; a view not in the
     * list unchecks every screen and leaves mIntegrateIndex unchanged.
     */
    public void setScreenSelected(View view, boolean fromClick) {
        for (View screenBit : this.mScreensContainer) {
            if (screenBit == view) {
                if (screenBit instanceof ScreenBit) {
                    mIntegrateIndex = ((ScreenBit) view).getScreenBitIndex();
                }
                ((ScreenBit) screenBit).setChecked(true, fromClick);
            } else {
                ((ScreenBit) screenBit).setChecked(false, fromClick);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        LogUtil.d(TAG, "onConfigurationChanged orientation: " + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
        // The static flag is cleared while the layout is rebuilt for the new orientation, and is
        // then set to true whatever its earlier value was.
        SPlayer.needUpdateDeviceChannel = false;
        update();
        SPlayer.needUpdateDeviceChannel = true;
    }


    /**
     * Order matters: each step reads what the previous one wrote (measured size, then window
     * params, then screen params).
     */
    public void update(boolean isLandscape){
        updateScreenMatrix(isLandscape);
        updateWindowLayoutParams();
        updateScreenLayoutParams();
    }

    public void update(){
        LogUtil.d(TAG, "setupWindow orientation: " + getResources().getConfiguration().orientation);
        // Reads the orientation from the current resources, not from a passed Configuration.
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        update(isLandscape);
    }

    /**
     * Only stored; applied on the next updateScreenMatrix.
     */
    public void setProportion(float proportionWidth, float proportionHeight) {
        mWidthProportion = proportionWidth;
        mHeightProportion = proportionHeight;
    }

    public void updateScreenMatrix(boolean isLandscape) {
        float proportionWidth = mWidthProportion;
        float proportionHeight = mHeightProportion;
        float tempscreenHeight = Utils.screenHeight(getContext());
        float tempscreenWidth = Utils.screenWidth(getContext());

        Log.d(TAG, "Utils screenHeight: " + tempscreenHeight + "screenWidth : " + tempscreenWidth + ",isLandscape=" + isLandscape + ",mScreenType=" + mScreenType);
        // Four is always measured as landscape so its 2x2 grid gets the longer side as its width.
        if (mScreenType == ScreenType.Four) {
            isLandscape = true;
        }

        if (!inPip && isLandscape) {
            // 横屏时若屏幕宽小于高，则调换宽高
            if (tempscreenWidth < tempscreenHeight) {
                mMeasureScreenWidth = (int) (tempscreenHeight * proportionWidth);
                mMeasureScreenHeight = (int) (tempscreenWidth * proportionHeight);
                Log.d(TAG, " ORIENTATION_LANDSCAPE  && screenWidth < screenHeight , change ");
            } else {
                mMeasureScreenWidth = (int) (tempscreenWidth * proportionWidth);
                mMeasureScreenHeight = (int) (tempscreenHeight * proportionHeight);
            }
        } else {
            mMeasureScreenWidth = (int) (tempscreenWidth * proportionWidth);
            mMeasureScreenHeight = (int) (tempscreenHeight * proportionHeight);
        }

        Log.d(TAG, "mMeasureScreenWidth: " + mMeasureScreenWidth + " mMeasureScreenHeight: " + mMeasureScreenHeight);
    }

    public void setPip(boolean inPip) {
        this.inPip = inPip;
    }

    public float getScreenWidth() {
        return mMeasureScreenWidth;
    }

    public float getScreenHeight() {
        return mMeasureScreenHeight;
    }

    public MultiDividerCover getMultiDividerCover() {
        return mMultiDividerCover;
    }

    /**
     * 多视频源时绘制分屏覆盖层
     */
    public void multiDraw(List<MultiChannel> multiChannels) {
        if (null == mMultiDividerCover) {
            mMultiDividerCover = new MultiDividerCover(getContext());
            addView(mMultiDividerCover);
        }
        // The cover takes the window's current params object, which updateWindowLayoutParams
        // replaces rather than changes.
        mMultiDividerCover.setLayoutParams(sWindowLp);
        // Needs at least one generated screen; the cover is tied to the first one.
        mMultiDividerCover.bindScreenBit((ScreenBit) mScreensContainer.get(0));
        mMultiDividerCover.multiDraw(multiChannels);

        // The listeners current at this call are copied; the listener setters only update screens,
        // not the cover.
        mMultiDividerCover.setOnScreenTouchListener(mOnScreenTouchListener);
        mMultiDividerCover.setOnSingleClickListener(mOnSingleClickListener);
        mMultiDividerCover.setOnDoubleClickListener(mOnDoubleClickListener);

    }

    /**
     * The listener is registered on the window's tree observer, so it fires on global layout
     * passes of that tree.
     */
    public void addOnWindowLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        sWindow.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public View getWindow_2() {
        return sWindow;
    }

    public void setOnWindowUpdateListener(OnWindowUpdateListener listener) {
        mOnWindowUpdateListener = listener;
    }

    public void setOnChangeSourceListener(SPlayer.OnChangeSourceListener listener) {
        mOnChangeSourceListener = listener;
    }

    public void setOnConnectListener(OnConnectListener listener) {
        mOnConnectListener = listener;
    }

    public void notifyScreenBitOnPlaying(int index) {
        LogUtil.d(TAG, "notifyScreenBitOnPlaying, index: " + index);
        // Four and One reach a screen slot through getScreenIndex with a bounds check; Channel and
        // MultiChannel notify the cover; every other type is ignored.
        if (this.mScreenType != ScreenType.Four && this.mScreenType != ScreenType.One) {
            if ((this.mScreenType == ScreenType.Channel) || (this.mScreenType == ScreenType.MultiChannel)) {
                if (null != mMultiDividerCover) {
                    mMultiDividerCover.onPlaying();
                }
            }
        } else {
            int screenBitIndex = getScreenIndex(index);
            LogUtil.d(TAG, "notifyScreenBitOnPlaying, index: " + index + "  screenBitIndex: " + screenBitIndex);
            if (screenBitIndex < mScreensContainer.size()) {
                View child = mScreensContainer.get(screenBitIndex);
                if (child != null) {
                    ScreenBit view = (ScreenBit) child;
                    view.onPlaying();
                }
            }
        }
    }

    public void setOnLoading(int index, String coverUrl, boolean isLoading) {
        // Defaults: no thumbnail and isReCount true.
        setOnLoading(index, coverUrl, isLoading, false, true);
    }

    public void setOnLoading(int index, String coverUrl, boolean isLoading, boolean isReCount) {
        setOnLoading(index, coverUrl, isLoading, false, isReCount);
    }

    /**
     * For Channel and MultiChannel, index and isReCount are not read and only an existing cover is
     * updated. Four and One index the screen list with no bounds check, and other types do
     * nothing.
     */
    public void setOnLoading(int index, String coverUrl, boolean isLoading, boolean loadThumb, boolean isReCount) {
        if (this.mScreenType != ScreenType.Four && this.mScreenType != ScreenType.One) {
            if ((this.mScreenType == ScreenType.Channel) || (this.mScreenType == ScreenType.MultiChannel)) {
                if (null != mMultiDividerCover) {
                    if (loadThumb) {
                        mMultiDividerCover.onShowLoadThumb(coverUrl);
                    } else {
                        mMultiDividerCover.onHideLoadThumb();
                    }
                    if (isLoading) {
                        mMultiDividerCover.onShowLoadPb();
                    } else {
                        mMultiDividerCover.onHideLoadPd();
                    }
                }
            }
        } else {

            int screenBitIndex = getScreenIndex(index);
            LogUtil.d("onLoad", "screenBitIndex: " + screenBitIndex + " isReCount: " + isReCount);
            if (loadThumb) {
                ((ScreenBit) mScreensContainer.get(screenBitIndex)).onShowLoadThumb(coverUrl);
            } else {
                ((ScreenBit) mScreensContainer.get(screenBitIndex)).onHideLoadThumb();
            }

            if (isLoading) {
                ((ScreenBit) mScreensContainer.get(screenBitIndex)).onShowLoadPb(isReCount);
            } else {
                ((ScreenBit) mScreensContainer.get(screenBitIndex)).onHideLoadPd();
            }
        }
    }

    /**
     * No type check: the mapped screen is always updated, and the cover is never touched.
     */
    public void setOnLoading(int index, boolean isLoading) {
        int screenBitIndex = getScreenIndex(index);

        if (isLoading) {
            ((ScreenBit) mScreensContainer.get(screenBitIndex)).onShowLoadPb();
        } else {
            ((ScreenBit) mScreensContainer.get(screenBitIndex)).onHideLoadPd();
        }
    }

    public void onTimeout(int index) {
        int screenBitIndex = getScreenIndex(index);
        ScreenBit screenBit = (ScreenBit) mScreensContainer.get(screenBitIndex);
        // The original index, not the slot, is passed on together with the connect listener.
        screenBit.onTimeout(index, mOnConnectListener);
    }

    public void notifyScreenNotAgressTos(int index) {
        // These notifiers all map the index with getScreenIndex and throw if the resulting slot
        // has no screen.
        int screenBitIndex = getScreenIndex(index);
        Log.e(TAG, "notifyScreenNotAgressTos:index," + index + "," + mScreensContainer.get(screenBitIndex));
        ScreenBit screenBit = (ScreenBit) mScreensContainer.get(screenBitIndex);
        screenBit.onNoAgressTos();
    }

    public void notifyScreenNoData(int index) {
        int screenBitIndex = getScreenIndex(index);
        Log.e(TAG, "notifyScreenNoData:index," + index + "," + mScreensContainer.get(screenBitIndex));
        ScreenBit screenBit = (ScreenBit) mScreensContainer.get(screenBitIndex);
        screenBit.onNoDataView();
    }

    public void notifyScreenDeviceOffine(int index, String slideText) {
        int screenBitIndex = getScreenIndex(index);
        ScreenBit screenBit = (ScreenBit) mScreensContainer.get(screenBitIndex);
        screenBit.onDeviceOffineView(slideText);
    }

    public void notifyScreenDeviceSleep(int index, int endCause) {
        int screenBitIndex = getScreenIndex(index);
        ScreenBit screenBit = (ScreenBit) mScreensContainer.get(screenBitIndex);
        screenBit.onDeviceSleepView(endCause);
    }

    public void onStop(int index) {
        onStop(index, /*defaultValue*/true);
    }

    /**
     * With isClearBg false nothing happens. The one-argument overload passes true.
     */
    public void onStop(int index, boolean isClearBg) {
        int screenBitIndex = getScreenIndex(index);
        if (isClearBg) {
            ((ScreenBit) mScreensContainer.get(screenBitIndex)).clear();
        }
    }

    public void setProportionAndUpdate(int playerHeight, int playerWidth, int screenHeight, int screenWidth) {
        LogUtil.d(TAG, "setProportionAndUpdate playerHeight = " + playerHeight + " playerWidth = " + playerWidth + " screenHeight = " + screenHeight + " screenWidth = " + screenWidth);
        // The proportions are stored so later updateScreenMatrix calls reuse them. For example, a
        // 1080 wide player on a 1080 wide screen gives a width proportion of 1.0.
        mWidthProportion = playerWidth / (float) screenWidth;
        mHeightProportion = playerHeight / (float) screenHeight;

        // Multiplying back gives roughly the player size, truncated by the int cast.
        // updateScreenMatrix is not called, so no landscape swap applies here.
        mMeasureScreenWidth = (int) (mWidthProportion * screenWidth);
        mMeasureScreenHeight = (int) (mHeightProportion * screenHeight);
        LogUtil.d(TAG,
                "setProportionAndUpdate mWidthProportion = " + mWidthProportion +
                        " mHeightProportion = " + mHeightProportion +
                        " mMeasureScreenWidth = " + mMeasureScreenWidth +
                        " mMeasureScreenHeight = " + mMeasureScreenHeight
        );
        updateWindowLayoutParams();
        updateScreenLayoutParams();
    }

    /**
     * Called from updateWindowLayoutParams, and only once a cover exists.
     */
    public interface OnWindowUpdateListener {
        void onWindowUpdate();
    }

    /**
     * selectindex is used directly as a list position, not mapped with getScreenIndex; an
     * out-of-range value throws before the null check is reached.
     */
    public void setTouchEventMode(int selectindex, int touchEventMode, float aspectRatio) {
        int screenBitIndex = selectindex;

        ScreenBit screenBit = (ScreenBit) mScreensContainer.get(screenBitIndex);
        if (screenBit != null) {
            screenBit.setTouchEventMode(touchEventMode, aspectRatio);
        }
    }

    public void release() {

    }
}
