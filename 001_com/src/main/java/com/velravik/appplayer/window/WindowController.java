/*
 * Builds and sizes the video area: a FlexboxLayout grid of ScreenBit cells inside this
 * FrameLayout, each cell holding one TextureView. measureScreenSize derives a base size from the
 * real screen size and the scale factors; layoutWindow sizes the grid from that base, and
 * layoutBit divides it by columnCount for each cell. changeScreenType must run before the loading,
 * selection and channel methods, because it sets screenType and fills screens and surfaces in
 * matching order. onFailure enters integrated single-screen display and onComplete leaves it. For
 * Channel and MultiChannel types these calls, loading and selection drive a MultiDividerCover
 * overlay instead of the cells.
 */
package com.velravik.appplayer.window;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ActionCallback;
import com.lanlevio.adapter.lemon.DoubleClickListener;
import com.lanlevio.adapter.lemon.MultiChannel;
import com.velravik.player.listener.OnConnectListener;
import com.lanlevio.adapter.lemon.OnScreenTouchListener;
import com.velravik.player.window.MultiDividerCover;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.SingleClickListener;
import com.velravik.appplayer.SPlayer;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 可以理解成视频界面控制器及容器
 */
public class WindowController extends FrameLayout implements
    ActionCallback {
  public static final String TAG = "WindowController";
  public FlexboxLayout flexLayout;
  public LayoutParams surfaceParams;
  public LayoutParams windowParams;
  public ScreenType screenType;
  public boolean isIntegrated;
  /**
   * Width divided by height for portrait sizes; with 1.5 a 720 px width gives 480 px of height.
   */
  public float aspectRatio = 1.5f;
  /**
   * Gap unit used by layoutBit; initLayout sets it to 0, so cells get no extra spacing unless it
   * is changed.
   */
  public int space;
  /**
   * Cells per row; layoutBit divides the base width by it.
   */
  public int columnCount = 1;
  /**
   * Index into screens of the cell shown alone in integrated mode, set by onFailure.
   */
  public int integrateIndex;
  //窗口底盘大小
  public int mMeasureScreenWidth = 720;
  public int mMeasureScreenHeight = 1080;
  /**
   * Factors that measureScreenSize applies to the real screen width and height; they must be set
   * before init to affect the first layout.
   */
  public float scaleX = 1.f;
  public float scaleY = 1.f;
  public ShowMode mShowMode = ShowMode.NORMAL;
  //screen 与 surfaceView 周边segment width的大小
  public int segment = 0;
  /**
   * createScreens fills screens and surfaces in pairs, so the same index in each belongs to one
   * cell; updateMargins relies on this.
   */
  public List<View> screens;
  public List<TextureView> surfaces;
  public MultiDividerCover multiDividerCover;
  public SingleClickListener singleClickListener;
  public DoubleClickListener doubleClickListener;
  /**
   * <p>ScreenBit 触摸事件处理接口
   */
  @NonNull public OnScreenTouchListener screenTouchListener;
  public OnConnectListener connectListener;
  public SPlayer.ChangeSourceListener changeSourceListener;
  public OnWindowUpdateListener windowUpdateListener;

  //region constructors
  public WindowController(Context context) {
    super(context);
    init();
  }

  public WindowController(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public WindowController(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * The second argument is stored as aspectRatio. setScale runs before init so the first
   * measureScreenSize already uses these factors.
   */
  public WindowController(Context context, float height, float scaleX, float scaleY) {
    super(context);
    this.aspectRatio = height;
    this.setScale(scaleX, scaleY);
    init();
  }
  //endregion


  public final void init() {
    initLists();
    initLayout();
  }

  public final void initLists() {
    screens = new ArrayList<>();
    surfaces = new ArrayList<>();
  }

  //region 窗口、以及SurfaceView 的初始化、设置、更新布局
  /** 窗口父容器即为 flexLayout */
  public final void initLayout() {
    // Measuring must come first because layoutWindow sizes the grid from mMeasureScreenWidth and
    // mMeasureScreenHeight. Rows wrap, so columnCount cells of width base / columnCount fill each
    // row.
    measureScreenSize();
    space = 0;
    flexLayout = new FlexboxLayout(getContext());
    flexLayout.setFlexDirection(FlexDirection.ROW);
    flexLayout.setAlignItems(AlignItems.STRETCH);
    flexLayout.setAlignContent(AlignContent.CENTER);
    flexLayout.setFlexWrap(FlexWrap.WRAP);
    //指定 窗口初始布局params
    layoutWindow();
    addView(flexLayout);
  }

  public void setAspectRatio(float ratio) {
    this.aspectRatio = ratio;
  }

  public void setScale(float scaleX, float scaleY) {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  /** 指定窗口底盘大小 */
  public void measureScreenSize() {
    // Landscape example: a cutout width of 2400 and height of 1080 exceed 16:9, so h = 1080 * 16 /
    // 9 / 2400 = 0.8 and the base width is 1920, with scaleX ignored. At 16:9 or less, in
    // portrait, or when integrated with a non-NORMAL mShowMode, the width is real width * scaleX.
    // The height is always real height * scaleY.
    float h = scaleX;
    float screenHeight = ScreenUtil.getRealScreenHeight(getContext());
    float screenWidth = ScreenUtil.getRealScreenWidth(getContext());
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      screenWidth = ScreenUtil.getRealWidthWithCutout(getContext());
      //手机横屏模式下宽高比大于16:9，则将宽限制为高的16/9
      if ((screenWidth / screenHeight) > (16.f / 9) && (mShowMode == ShowMode.NORMAL || !isIntegrated())) {
        h = screenHeight * 16.f / 9.f / screenWidth;
      }
    } else {
      h = scaleX;
    }
    mMeasureScreenWidth = (int) (screenWidth * h);
    mMeasureScreenHeight = (int) (ScreenUtil.getRealScreenHeight(getContext()) * scaleY);
    Log.d("PlayBox", "mMeasureScreenWidth = " + mMeasureScreenWidth);
    Log.d("PlayBox", "mMeasureScreenHeight = " + mMeasureScreenHeight);
  }

  /**
   * <p>针对 ScreenBit,指定
   * ---
   * 对它的 FlexLayout.LayoutParams int width, int height 信息.
   */
  @NonNull public final void layoutBit(ScreenBit screenBit) {
    //指定 窗口的padding
    int spacing = space * (columnCount + 1);
    // Example with a 720 x 1080 base, space 0 and two columns: each cell is 360 wide and, in
    // portrait, 360 / 1.5 = 240 high; in landscape it is (1080 - spacing) / columnCount high. A
    // cell not yet attached has no params, so new ones are created; otherwise the existing params
    // are changed in place.
    FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) screenBit.getLayoutParams();
    int width = ((mMeasureScreenWidth - spacing) / columnCount);
    int height;
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      height = (mMeasureScreenHeight - spacing) / columnCount;
    } else {
      height = (int) (width / aspectRatio);
    }
    // Making the cell visible here undoes the GONE that updateBitLayout sets during single-screen
    // display.
    screenBit.setVisibility(View.VISIBLE);
    if (params == null) {
      params = new FlexboxLayout.LayoutParams(width, height);
      screenBit.setLayoutParams(params);
    } else {
      params.width = width;
      params.height = height;
    }
  }

  public void setOnWindowUpdateListener(OnWindowUpdateListener windowUpdateListener) {
    this.windowUpdateListener = windowUpdateListener;
  }

  /**
   * Landscape uses the full base size; portrait uses the base width with a height of width /
   * aspectRatio. The update listener is told only once a MultiDividerCover exists, that is after
   * bindChannels.
   */
  public final void layoutWindow() {
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      windowParams = new LayoutParams(mMeasureScreenWidth, mMeasureScreenHeight);
    } else {
      //底盘铺满水平方向
      windowParams = new LayoutParams(mMeasureScreenWidth, (int) (mMeasureScreenWidth / aspectRatio));
    }
    flexLayout.setLayoutParams(windowParams);
    if (multiDividerCover != null) {
      if (windowUpdateListener != null) {
        windowUpdateListener.onWindowUpdate();
      }
    }
  }

  /** 重新测量并布局窗口 */
  public void update() {
    // Order matters: the window and the cells are sized from the base that was just measured.
    measureScreenSize();
    layoutWindow();
    applyIntegrate();
  }

  /**
   * When not integrated this takes the same exit path as onComplete, which in Four mode also
   * re-lays out every cell.
   */
  public void applyIntegrate() {
    if (isIntegrated) {
      relayoutIntegrated();
      if (screenType == ScreenType.Channel || screenType == ScreenType.MultiChannel) {
        if (multiDividerCover != null) {
          multiDividerCover.setIntegrate(isIntegrated);
        }
      }
    } else {//取消 单屏显示
      onComplete();
    }
  }

  /** 单屏模式下，按当前选中窗口调整每个 ScreenBit 的布局 */
  public final void relayoutIntegrated() {
    // Each entry is a ScreenBit, because createScreenBit is the only code here that adds to
    // screens.
    for (int i = 0; i < screens.size(); i++) {
      ScreenBit screenBit = (ScreenBit) screens.get(i);
      updateBitLayout(screenBit);
    }
  }

  /** 单屏时选中的窗口铺满底盘，其余窗口隐藏 */
  public final void updateBitLayout(ScreenBit screen) {
    // The selected cell takes the whole base size and the others are hidden. Outside integrated
    // mode nothing changes here, so the grid sizes return only through layoutBit.
    FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) screen.getLayoutParams();
    if (isIntegrated() && screen.getScreenBitIndex() == integrateIndex) {
      params.width = mMeasureScreenWidth;
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        params.height = mMeasureScreenHeight;
      } else {
        params.height = (int) (mMeasureScreenWidth / aspectRatio);
      }
    } else if (isIntegrated()) {
      screen.setVisibility(View.GONE);
    }
  }
  //endregion

  //region other util method to connect with windows

  public void selectView(View view, boolean firstChecked) {
    // Matching is by identity. With firstChecked true the chosen cell gets the stroke background;
    // with false only the flags change and every cell stays black.
    for (View screenView : this.screens) {
      ScreenBit screen = (ScreenBit) screenView;
      if (screenView == view) {
        screen.applyChecked(true, firstChecked);
      } else {
        screen.applyChecked(false, firstChecked);
      }
    }
  }

  /**
   * 将 screenType 切换为想要指定的，先更新 columnCount ，然后创建一定数量的 ScreenBit & surfaceView，并加入容器中
   *
   * @param type should be the same as {@link com.velravik.player.window.ScreenType}
   */
  public void changeScreenType(ScreenType type) {
    // Cells are only appended here; nothing in this method removes cells from earlier calls. Four
    // and One create getScreenNum() cells, and every other type creates a single cell.
    this.screenType = type;
    updateColumns();
    if (screenType == ScreenType.Four || screenType == ScreenType.One) {
      createScreens(screenType.getScreenNum());
    } else {
      createScreens(1);
    }
  }

  public final void createScreens(int count) {
    for (int i = 0; i < count; i++) {
      FrameLayout screen = this.createScreenBit(i);
      this.addSurfaceView(i, screen);
    }
  }

  /**
   * <p>根据 上方 {@link com.velravik.player.window.ScreenType}
   * 指定 columnCount
   * <p>当然，记录单、四屏的状态
   */
  public final void updateColumns() {
    // One and LocalRecord also turn integrated mode on; Channel and MultiChannel leave it as it
    // is, and any other type keeps the previous columnCount.
    if (screenType == ScreenType.Four) {
      columnCount = 2;
    } else if (screenType == ScreenType.One
        || screenType == ScreenType.LocalRecord) {
      columnCount = 1;
      setIntegrate(true);
    } else if (screenType == ScreenType.Channel || screenType == ScreenType.MultiChannel) {
      columnCount = 1;
    }
  }

  /**
   * <p>将其包装成 View，
   * 而里面装的瓶子依旧是 ScreenBit
   * ---
   * 指定 布局位置 & OnSingleClickListener，
   * ---
   * 加入 flexLayout，被统一管理
   * ---
   * 并将其纳入 screens
   * ---
   * 子View由 {@link #addSurfaceView(int, ViewGroup)} 加入
   */
  @NonNull public final FrameLayout createScreenBit(int index) {
    // layoutBit runs before the cell is attached, so the cell gets fresh params. Listeners are
    // copied now, and the setters below push later changes to the existing cells.
    ScreenBit screenBit = new ScreenBit(getContext());
    this.layoutBit(screenBit);
    screenBit.setScreenBitIndex(index);
    screenBit.setOnSingleClickListener(singleClickListener);
    screenBit.setOnDoubleClickListener(doubleClickListener);
    screenBit.setOnScreenTouchListener(screenTouchListener);
    flexLayout.addView(screenBit);
    screens.add(screenBit);
    return screenBit;
  }

  /** 指定位置以及上下左右边距，并收入{@link #surfaces } */
  public final void addSurfaceView(int index, ViewGroup screen) {
    // Margins use segment as it is at this moment: 0 until setSelectedBorderWidth or updateMargins
    // changes it. surfaceParams keeps only the params of the last surface created.
    TextureView surfaceView = new TextureView(getContext());
    surfaceParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    //屏幕之间分隔的宽度
    surfaceParams.setMargins(segment, segment, segment, segment);
    surfaceView.setLayoutParams(surfaceParams);
    screen.addView(surfaceView);
    surfaces.add(surfaceView);
  }

  /**
   * <p>convert to {@link ScreenBit}'s index
   * not {@link #surfaces}
   */
  public int toScreenIndex(int index) {
    // If getScreenNum() returns 4, channel 5 maps to cell 1. screenType must already be set, or
    // this throws NullPointerException.
    return index % (screenType.getScreenNum());
  }

  public boolean isIntegrated() {
    return isIntegrated;
  }

  private void setIntegrate(boolean isIntegrated) {
    // One forces integrated mode on, so onComplete cannot leave it for that type.
    this.isIntegrated = screenType == ScreenType.One || isIntegrated;
  }
  //endregion

  //region  addOnWindowLayoutListener、setOnChangeSourceListener、setOnConnectListener
  public void addOnWindowLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
    flexLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
  }

  public void setOnChangeSourceListener(SPlayer.ChangeSourceListener changeSourceListener) {
    this.changeSourceListener = changeSourceListener;
  }

  public void setOnConnectListener(OnConnectListener connectListener) {
    this.connectListener = connectListener;
  }

  public void setOnScreenTouchListener(@NonNull OnScreenTouchListener screenTouchListener) {
    // A ScreenBit's handler keeps the listener it got at that cell's first touch, so cells already
    // touched keep forwarding to the earlier listener.
    this.screenTouchListener = screenTouchListener;
    for (int i = 0; i < screens.size(); i++) {
      ScreenBit screenBit = (ScreenBit) screens.get(i);
      screenBit.setOnScreenTouchListener(this.screenTouchListener);
    }
  }

  public void setOnSingleClickListener(SingleClickListener singleClickListener) {
    // Only the cells are updated here; the cover keeps the listeners that bindChannels captured.
    this.singleClickListener = singleClickListener;
    for (int i = 0; i < screens.size(); i++) {
      ScreenBit screenBit = (ScreenBit) screens.get(i);
      screenBit.setOnSingleClickListener(this.singleClickListener);
    }
  }

  public void setOnDoubleClickListener(DoubleClickListener doubleClickListener) {
    this.doubleClickListener = doubleClickListener;
    for (int i = 0; i < screens.size(); i++) {
      ScreenBit screenBit = (ScreenBit) screens.get(i);
      screenBit.setOnDoubleClickListener(this.doubleClickListener);
    }
  }
  //endregion

  //region 实现 ActionCallback
  /** 退出单屏显示 */
  @Override public void onComplete() {
    // Integrated is cleared first so that updateMargins and the cover see the grid state. In Four
    // mode every cell is re-laid out and shown, and the previously integrated cell is selected
    // with its stroke.
    setIntegrate(false);
    if (screenType == ScreenType.Four) {
      updateMargins();//还是显示 屏幕分隔线
      selectView(screens.get(integrateIndex), true);
    } else if (screenType == ScreenType.Channel || screenType == ScreenType.MultiChannel) {
      //单屏回到多屏
      if (multiDividerCover != null) {
        updateMargins();
        multiDividerCover.setIntegrate(isIntegrated);
      }
      if (changeSourceListener != null) {
        changeSourceListener.onSourceChanged(isIntegrated);
      }
    }
  }

  /** 以单屏显示选中的窗口 */
  @Override public void onFailure(int selectedIndex) {
    // For One, Four and LocalRecord, selectedIndex must be a valid index into screens, or
    // screens.get throws; the cell is selected without a stroke. Channel types instead tell the
    // cover and the source listener true.
    setIntegrate(true);
    integrateIndex = selectedIndex;
    Log.d("Index", "selectedIndex: " + selectedIndex);
    if (screenType == ScreenType.One || screenType == ScreenType.Four || screenType == ScreenType.LocalRecord) {
      Log.d("Index", "screenIndex: " + selectedIndex);
      relayoutIntegrated();
      selectView(screens.get(selectedIndex), false);
    } else if (screenType == ScreenType.Channel || screenType == ScreenType.MultiChannel) {
      if (multiDividerCover != null) {
        multiDividerCover.setIntegrate(isIntegrated);
      }
      if (changeSourceListener != null) {
        changeSourceListener.onSourceChanged(isIntegrated);
      }
    }
  }
  //endregion

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // changeEnabled is a static flag on SPlayer that is false only while update re-measures and
    // re-lays out the window.
    SPlayer.changeEnabled = false;
    update();
    SPlayer.changeEnabled = true;
  }

  /**
   * Values from the last layoutWindow call; in portrait the height comes from aspectRatio, not
   * from the real screen.
   */
  public float getWindowHeight() {
    return windowParams.height;
  }

  public float getWindowWidth() {
    return windowParams.width;
  }

  public float getScreenHeight() {
    return mMeasureScreenHeight;
  }

  public float getScreenWidth() {
    return mMeasureScreenWidth;
  }

  public int getIntegrateIndex() {
    return integrateIndex;
  }

  /**
   * <p>surfaces 指定ScreenBit 周边分隔的segment大小
   */
  public final void updateMargins() {
    // Sets the gap to 1 dp, replacing any setSelectedBorderWidth value, then restores each cell's
    // grid size and visibility through layoutBit and applies the gap to that cell's surface.
    segment = ScreenUtil.dpToPxContext(getContext(), 1f);
    for (int i = 0; i < screens.size(); i++) {
      ScreenBit screenBit = (ScreenBit) screens.get(i);
      layoutBit(screenBit);
      TextureView surface = surfaces.get(i);
      LayoutParams params = (LayoutParams) surface.getLayoutParams();
      params.setMargins(segment, segment, segment, segment);
    }
  }

  public List<View> getScreensContainer() {
    // Read-only views that still reflect cells added later.
    return Collections.unmodifiableList(screens);
  }

  public List<TextureView> getSurfaceViewContainer() {
    return Collections.unmodifiableList(surfaces);
  }

  public void release() {
  }

  public View getWindowLayout() {
    return flexLayout;
  }

  public void setSelectedBorderColor(int borderColor) {
    for (View screenView : this.screens) {
      ScreenBit screen = (ScreenBit) screenView;
      screen.setSelectedBorderColor(borderColor);
    }
    if (multiDividerCover != null) {
      multiDividerCover.setSelectedBorderColor(borderColor);
    }
  }

  public void setSelectedBorderWidth(int borderWidth) {
    // Affects the cover and surfaces created later; existing surfaces keep their margins until
    // updateMargins, which resets the gap to 1 dp.
    this.segment = borderWidth;
    if (multiDividerCover != null) {
      multiDividerCover.setSelectedBorderWidth(this.segment);
    }
  }

  //region loading  startLoading() stop() error() softLoading()
  /**
   * <p>指定播放前需要显示的信息&loading
   * <p>当然针对 单、四屏，显示加载 imgfile 被放在 ScreenBit 上
   *
   * @param chan          上级回调传下来的 channel 号
   * @param imgPath       要显示的图片路径
   * @param loadingStatus 是否显示loading
   * @param checkable     是否显示图片
   */
  public void load(int chan, String imgPath, boolean loadingStatus, boolean checkable) {
    // One and Four update the cell chosen by toScreenIndex; Channel and MultiChannel update the
    // cover and do nothing before bindChannels; other types are ignored. checkable chooses between
    // showing and hiding the thumbnail, and loadingStatus between showing and hiding the progress.
    if (screenType == ScreenType.Four || screenType == ScreenType.One) {
      int screenBitIndex = toScreenIndex(chan);
      Log.d("onLoad","screenBitIndex: "+screenBitIndex);
      if (checkable) {
        ((ScreenBit) screens.get(screenBitIndex)).onShowLoadThumb(imgPath);
      } else {
        ((ScreenBit) screens.get(screenBitIndex)).onHideLoadThumb();
      }
      if (loadingStatus) {
        ((ScreenBit) screens.get(screenBitIndex)).onShowLoadPb();
      } else {
        ((ScreenBit) screens.get(screenBitIndex)).onHideLoadPd();
      }
    } else if (screenType == ScreenType.Channel || screenType == ScreenType.MultiChannel) {
      if (multiDividerCover != null) {
        if (checkable) {
          multiDividerCover.onShowLoadThumb(imgPath);
        } else {
          multiDividerCover.onHideLoadThumb();
        }
        if (loadingStatus) {
          multiDividerCover.onShowLoadPb();
        } else {
          multiDividerCover.onHideLoadPd();
        }
      }
    }
  }

  /**
   * Shorthand that always shows the thumbnail.
   */
  public void load(int chan, String imgPath, boolean loadingStatus) {
    load(chan, imgPath, loadingStatus, true);
  }

  public void stopLoading(int channel) {
    // Same routing as load: the cell for One and Four, the cover for channel types.
    if (screenType == ScreenType.Four || screenType == ScreenType.One) {
      int screenBitIndex = toScreenIndex(channel);
      ((ScreenBit) screens.get(screenBitIndex)).onPlaying();
    } else if (screenType == ScreenType.Channel || screenType == ScreenType.MultiChannel) {
      if (multiDividerCover != null) {
        multiDividerCover.onPlaying();
      }
    }
  }

  public void startLoading(int channel) {
    // Unlike load, this and the next two methods use toScreenIndex for every screen type, so
    // screens must hold a cell at the channel's index.
    int screenBitIndex = toScreenIndex(channel);
    ((ScreenBit) screens.get(screenBitIndex)).onNoDataView();
  }

  public void closeScreen(int channel) {
    int screenBitIndex = toScreenIndex(channel);
    ((ScreenBit) screens.get(screenBitIndex)).clear();
  }

  public void showErrorState(int channel, Device device) {
    int screenBitIndex = toScreenIndex(channel);
    ((ScreenBit) screens.get(screenBitIndex)).onTimeout(channel, connectListener);
  }
  //endregion

  //region bind channels
  public void bindChannels(List<MultiChannel> channels) {
    // The cover is created and added only once. Added after flexLayout it lies on top of the grid,
    // and reusing windowParams gives it the grid's size.
    if (multiDividerCover == null) {
      this.multiDividerCover = new MultiDividerCover(getContext());
      addView(multiDividerCover);
    }
    multiDividerCover.setLayoutParams(windowParams);
    // Needs at least one cell. The adapter captures cell 0's touchHandler now; ScreenBit creates
    // that handler on its first touch, so before then null is captured.
    multiDividerCover.bindScreenBit((ScreenBit) screens.get(0));
    multiDividerCover.multiDraw(toPlayerChannels(channels));
    multiDividerCover.setOnScreenTouchListener(toPlayerTouchListener(screenTouchListener, ((ScreenBit) screens.get(0)).touchHandler));
    // Listeners are copied into finals, so later setOnSingleClickListener or
    // setOnDoubleClickListener calls do not reach the cover; a null listener turns the click into
    // a no-op.
    final SingleClickListener single = singleClickListener;
    final DoubleClickListener twice = doubleClickListener;
    multiDividerCover.setOnSingleClickListener(v -> { if (single != null) single.onSingleClick(v); });
    multiDividerCover.setOnDoubleClickListener(v -> { if (twice != null) twice.onDoubleClick(v); });
  }

  // The cover (com.velravik.player.window) takes the player package's channel and listener types.
  private static List<com.velravik.player.entity.MultiChannel> toPlayerChannels(List<MultiChannel> channels) {
    // Copies each channel number with its minimum and maximum points into the player's channel
    // type, keeping the order.
    List<com.velravik.player.entity.MultiChannel> out = new java.util.ArrayList<>();
    for (MultiChannel c : channels) {
      com.velravik.player.entity.MultiChannel pc = new com.velravik.player.entity.MultiChannel(c.getChannel());
      pc.updateMinPoint(c.getMinPoint().x, c.getMinPoint().y);
      pc.updateMaxPoint(c.getMaxPoint().x, c.getMaxPoint().y);
      out.add(pc);
    }
    return out;
  }

  private static com.velravik.player.listener.OnScreenTouchListener toPlayerTouchListener(final OnScreenTouchListener l,
      final com.lanlevio.adapter.lemon.TouchGestureHandler handler) {
    // Each call is forwarded to l; the handler the cover passes in is ignored, and the captured
    // ScreenBit handler goes in its place.
    return new com.velravik.player.listener.OnScreenTouchListener() {
      @Override public android.graphics.PointF preScale(android.view.MotionEvent ev, com.velravik.player.window.TouchEventHandler h) {
        return l.preScale(ev, handler);
      }

      @Override public void onDragAndScale(android.view.MotionEvent ev, com.velravik.player.window.TouchEventHandler h) {
        l.onDragAndScale(ev, handler);
      }

      @Override public void onPTZPosition(com.velravik.sdk.device.service.response.PtzPositionResponse positionResponse) {
        l.onPTZPosition(positionResponse);
      }

      @Override public void onPTZCtrl(com.velravik.sdk.device.constant.PTZ direction) {
        l.onPTZCtrl(direction);
      }

      @Override public void onPTZCtrlError(com.velravik.sdk.device.constant.PTZ direction) {
        l.onPTZCtrlError(direction);
      }

      @Override public void onStopScale() {
        l.onStopScale();
      }
    };
  }

  public MultiDividerCover getMultiDividerCover() {
    return multiDividerCover;
  }

  /** 移除该窗口中的 VelravikGlSurfaceView */
  public void clearSurfaces(int channel) {
    // Walks the children from the end, so removing one does not shift those not yet visited; other
    // children such as the TextureView stay.
    ViewGroup child = (ViewGroup) this.screens.get(toScreenIndex(channel));
    for (int j = child.getChildCount() - 1; j >= 0; j--) {
      if (child.getChildAt(j) instanceof VelravikGlSurfaceView) {
        child.removeViewAt(j);
      }
    }
  }

  //endregion

  public interface OnWindowUpdateListener {

    /**
     * Called by layoutWindow, and only after bindChannels has created the cover.
     */
    void onWindowUpdate();
  }
}
