/*
 * Shows live IPC camera streams in a player that switches between a four-way split and a single
 * enlarged view, with a landscape device list for changing which camera fills a window.
 * onCreateView inflates the layout once and runs initData and then initView. initData builds the
 * sorted list of landscape IPC devices and the presenters, and initView sizes the layout. Each
 * onResume then binds the screen mode and starts playback through animationEnd, resumePlayer and
 * startVideo. Player callbacks and gestures update the shared fields device, device_id, isRunning,
 * isSpilt and mSelectedDevIds, which the title, list, alpha and layout code read afterwards.
 * Orientation changes resize the player, zone and placeholder views, and onPause releases playback
 * through the presenter.
 */
package com.velravik.video.player.category.ipc;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.SuspendManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;
import com.velravik.player.Utils;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.mainpage.util.MainUtil;
import com.velravik.video.player.adapter.IpcInnerAdapter;
import com.velravik.video.player.category.VideoBaseFragment;
import com.velravik.video.player.category.ipc.tool.FisherInstallTool;
import com.velravik.video.player.constant.ListContentType;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.presenter.IOtherPresenter;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.OtherPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;
import com.velravik.video.player.util.AutoPlayUtil;
import com.velravik.video.player.util.FishUtil;
import com.velravik.video.player.view.ILivePlayView;
import com.velravik.video.player.view.IOtherView;
import com.belvilix.player.view.IPlayerGestureView;
import com.belvilix.util.DensityConverter;
import com.zendanor.video.util.FileUtil;
import com.tbruyelle.rxpermissions.Permission;
import com.galvotra.fisheye.render.FishEyeRender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The fragment is the presenters' view: ILivePlayView receives playback state, IOtherView receives
 * extra overlay calls, and IPlayerGestureView receives taps on the player.
 */
public class Video4ScreenFragment extends VideoBaseFragment implements ILivePlayView, IOtherView, IPlayerGestureView {
    /*****************************************标准控件start***********************************************/
    /**
     * 预览
     */
    @BindView(R.id.video_thumbnail)
    protected ImageView videoThumbnail;

    /**
     * Multi-window player. Its source list, selected index and integrate state decide most layout
     * choices here. isIntegrate() true means a single enlarged window, and false means the split
     * view.
     */
    @BindView(R.id.video_player)
    protected SPlayer sPlayer;

    /**
     * 视频控制区域，主要是手势部分。
     */
    @BindView(R.id.video_player_layout)
    RelativeLayout playerLayout;

    /**
     * 视频区域
     */
    @BindView(R.id.layout_video_play_layout)
    RelativeLayout playerZoneLayout;

    /**
     * 通道页
     */
    @BindView(R.id.video_channel_page)
    protected ViewPager2 channelPage;

    /**
     * 横屏，通道页
     */
    @BindView(R.id.video_channel_page_land)
    protected ViewPager2 channelPageLand;

    /**
     * 通道提示
     */
    @BindView(R.id.video_channel_tip)
    protected TextView channelTip;

    /******************************横屏专用部分start************************************/
    /**
     * 横屏，顶部栏
     */
    @BindView(R.id.layout_video_orientation_title)
    RelativeLayout LSTitle;

    /**
     * 横屏，底部栏
     */
    @BindView(R.id.layout_video_orientation_bottom)
    RelativeLayout LSBottom;

    /**
     * 横屏，返回
     */
    @BindView(R.id.video_land_back)
    ImageView LSBack;

    /**
     * 横屏，标题
     */
    @BindView(R.id.video_land_name)
    TextView LSName;

    /**
     * 分屏标题1
     */
    @BindView(R.id.tv_title_1)
    TextView LSName1;

    /**
     * 分屏标题2
     */
    @BindView(R.id.tv_title_2)
    TextView LSName2;

    /**
     * 分屏标题3
     */
    @BindView(R.id.tv_title_3)
    TextView LSName3;

    /**
     * 分屏标题4
     */
    @BindView(R.id.tv_title_4)
    TextView LSName4;

    /**
     * 分屏副标题栏
     */
    @BindView(R.id.layout_video_orientation_subtitle)
    LinearLayout LSsubTitle;

    /**
     * 横屏，切屏
     */
    @BindView(R.id.video_land_switch)
    protected ImageView LSSwitch;

    /**
     * 横屏，设备列表
     */
    @BindView(R.id.video_land_list)
    protected ImageView LSDeviceList;

    /**
     * 横屏，列表布局
     */
    @BindView(R.id.rl_video_land_listview)
    LinearLayout rlVideoLandListview;

    /**
     * Collapse button that closes the landscape device list and channel page; onClick handles it.
     */
    @BindView(R.id.iv_screen_collapse)
    ImageView ivScreenCollapse;

    /**
     * 横屏，列表内容
     */
    @BindView(R.id.video_land_listview)
    ListView videoLandList;
    /******************************横屏专用部分end************************************/


    /**
     * 弹出窗口定位用的占位视图
     */
    @BindView(R.id.fill_of_screen_right)
    View fillOfScreenRight;

    /**
     * Placeholder used to position popups. setPreviewLocation scales its height by 100/9 when
     * entering landscape and by 9/100 when entering portrait.
     */
    @BindView(R.id.fill_of_screen_below)
    View fillOfScreenBottom;

    @BindView(R.id.screen_fl)
    View mScreenV;
    @BindView(R.id.screen_video_iv)
    View mScreenVideoV;
    /*****************************************标准控件end***********************************************/


    /*****************************************通用变量start***********************************************/
    /**
     * 当前设备id
     */
    protected String device_id;

    /**
     * 数据类型，可能是nvr、ipc、分屏等等
     */
    VideoDataType dataType;

    /**
     * IPC devices of one product type, sorted, with portrait devices removed. Landscape list
     * positions index straight into this list, and its first element is the starting device.
     */
    List<Device> deviceList;

    /**
     * 设备对象
     */
    protected Device device;

    /**
     * Playback presenter. The switch buttons, doBack and startVideo all call multiply(), and
     * setData, updateData and selectSubScreen point it at a device id.
     */
    protected IVideoPresenter videoPresenter;
    /**
     * 测量值
     */
    DisplayMetrics displayMetrics;

    /**
     * WindowManager根据Context获得
     */
    WindowManager windowManager;

    /**
     * Kept across onCreateView calls, so the same inflated tree, ButterKnife bindings and initData
     * results are reused.
     */
    View rootView;

    /**
     * Read from the "from_list" fragment argument in initData.
     */
    int from; //来自设备列表，还是通道列表

    /**
     * Timestamp taken each time startVideo begins playback.
     */
    long time;

    MediaState recordState;

    /**
     * Used as the portrait popup bottom offset in setPreviewLocation.
     */
    int bottom_height;

    /**
     * 当前分屏中的设备id
     */
    private List<String> mSelectedDevIds;

    /**
     * Width-to-height ratio of 16:9. For example, a 1080 px width gives (int)(1080 / 1.7777778) =
     * 607 px height.
     */
    private final float COEFFICIENT_NORMAL = 1.7777778f;
    /**
     * Fish-eye ratio of 1:1, so height equals width.
     */
    private final float COEFFICIENT_FISHER = 1.0f;
    /**
     * The player zone is square: its height equals its width.
     */
    private final float COEFFICIENT_PLAYER_ZONE = 1.0f;

    /**
     * Starts as landscape and is replaced in onConfigurationChanged. The bar toggles in
     * onSingleClick and updateView only act when this is landscape.
     */
    protected int orientation = Configuration.ORIENTATION_LANDSCAPE;
    /******************************鱼眼专用部分start************************************/
    /**
     * 鱼眼模式选择，是一个弹出的菜单
     */
    FisherInstallTool fisherInstallTool;

    /**
     * 弹出窗口右侧偏移量
     */
    int popup_right;

    /**
     * 弹出窗口底部偏移量
     */
    int popup_bottom;
    /******************************鱼眼专用部分end************************************/


    //--------------------------状态标识start-----------------------------//
    /**
     * 横屏列表是否显示，默认false
     */
    protected boolean isLandListAppear;

    /**
     * 是否已经进入过该页面，onPause后为true
     */
    protected boolean isEnter;

    /**
     * 是否正在观看视频（功能标识，防止未开始观看已退出）
     */
    boolean isRunning; //默认false，runing为true，stop为false；

    boolean isInit;

    /**
     * 是否处于分屏
     */
    private boolean isSpilt;

    /**
     * 横屏，顶部栏及底部栏是否隐藏。
     */
    boolean isLandDisappear; //默认false，点击，（2次）会在true和false之间切换

    /**
     * 是否需要先关闭命令连接
     */
    private boolean needCloseConn;

    /**
     * Cleared on every resume. While it is true, a STOPPED state does not restart the suspend
     * timer.
     */
    private boolean isEnterSetting;
    //--------------------------状态标识end-----------------------------//

    private IOtherPresenter otherPresenter;

    /**
     * Set through setIsback. In onPause it selects release(true) when auto-play is on and there is
     * more than one IPC device.
     */
    private boolean isBack;
    private boolean isPause;
    /*****************************************通用变量end***********************************************/


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long currentTime = System.currentTimeMillis();
        // Inflation, binding, initData and initView happen only on the first call. initData must
        // run before initView because initView reads device to pick the fish-eye or 16:9 height.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_4screen, null);
            ButterKnife.bind(this, rootView);
            initData();
            initView();
        }
        return rootView;
    }

    /**
     * Cancels the suspend timer for suspend-capable devices and stores the flag that onPause
     * reads. It then runs the same handling as the landscape back button.
     */
    public void setIsback(boolean isBack) {
        if (DeviceFeatureHelper.isSuspend(device)) {
            SuspendManager.getInstance(device_id).cancelSuspendTimer();
        }
        this.isBack = isBack;
        doBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // animationEnd runs on every resume, so the screen mode is bound again and playback
        // restarts after each return to this fragment.
        isEnterSetting = false;
        animationEnd();
    }

    /**
     * 重新播放
     */
    protected void resumePlayer() {
        // Only ONLINE_IPC playback is restarted here. IPC_HUB has already been folded into
        // ONLINE_IPC by initPlayer, which animationEnd calls first.
        if (dataType == VideoDataType.ONLINE_IPC) {
            // An offline or sleeping current device resets the player source to the full
            // deviceList before selection.
            if (device.getOnlineType() == OnlineType.OFFLINE || device.getOnlineType() == OnlineType.SLEEP) {
                sPlayer.setSource(deviceList);
            }
            // Marks device_id's window as selected and calls integrate for that id before any
            // connection is opened.
            sPlayer.initSelectIndex(new UniqueId.DeviceId(device_id));
            sPlayer.integrate(new UniqueId.DeviceId(device_id));
            //先关闭命令连接，无论成功与否都开始播放
            if (needCloseConn) {
                needCloseConn = false;
                Velravik.get().getDeviceSdk().command()
                        .closeConn(device.getCmdDeviceInfo())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseCmdResponse>() {
                            @Override
                            public void accept(BaseCmdResponse baseCmdResponse) {
                                startVideo();
                            }

                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                startVideo();
                            }
                        });
            } else {
                startVideo();
            }
        }
    }

    /**
     * Hands device_id to the presenter and stamps time. It then calls multiply() after 150 ms on
     * the main looper, so the call runs on the UI thread after the current frame's work.
     */
    private void startVideo() {
        videoPresenter.setData(device_id);
        time = System.currentTimeMillis();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                videoPresenter.multiply();
            }
        }, 150);
    }

    //补视频封面
    private void setThumbnail() {
        // Runs only for non-fish devices. It builds the cached thumbnail path for the current
        // account and this device at index 0, then loads it as a Drawable.
        if (!DeviceHelper.isFishDevice(device)) {
            String username = UserCache.getCache().getUser().getAccountName();
            String deviceId = device.getDeviceId();
            String localPath = FileUtil.getDeviceThumbAbsolutePath(username, deviceId, 0, false);
            if (!TextUtils.isEmpty(localPath) && !localPath.contains("$16_9$") && DeviceHelper.isFishDevice(device)) {
                localPath = localPath.replace("$1_1$", "$16_9$");
            }
            // Drawable.createFromPath returns null when the file cannot be read or decoded. The
            // flag passed with it tells the player whether the camera type is TYPE_130W.
            if (localPath != null) {
                Drawable drawable = Drawable.createFromPath(localPath);
                sPlayer.setThumbDrawable(drawable, FishUtil.getCameraType(device) == FishEyeRender.CameraType.TYPE_130W);
            }
        }

    }

    private void initData () {
        //填充deviceList
        deviceList = MainUtil.getSameTypeDevices(ProductType.IPC);
        DeviceHelper.sortVideoDevice(deviceList, new DeviceHelper.DeviceComparator());
        //去除竖屏视频
        List<Device> portraitDeviceList = new ArrayList<>();
        // Portrait devices are gathered first and removed after the loop. Removing inside the
        // for-each would throw ConcurrentModificationException.
        for(Device tempDevice : deviceList) {
            if (tempDevice.isPortrait()) {
                portraitDeviceList.add(tempDevice);
            }
        }
        deviceList.removeAll(portraitDeviceList);

        // Needs at least one landscape IPC device. With an empty list, get(0) throws
        // IndexOutOfBoundsException.
        device = deviceList.get(0);
        device_id = device.getDeviceId();
        // The fragment requires arguments with an int "from_list" and a serializable VideoDataType
        // under "data_type". Missing arguments make getArguments() null here.
        from = this.getArguments().getInt("from_list");
        dataType = (VideoDataType) this.getArguments().getSerializable("data_type");
        // The shared-element transition name is the device id, and it is set only on API 21 and
        // later. updateData and the list click update it when the main device changes.
        if (Build.VERSION.SDK_INT >= 21) {
            sPlayer.setTransitionName(device_id);
        }
        LSName.setText(device.getAlias());
        otherPresenter = new OtherPresenter(this);
        boolean isIPCHub = device.getDeviceType() == DeviceType.IPC_HUB;
        // The presenter is told whether the starting device is an IPC hub, and initPlayer uses the
        // same test to bind a single screen.
        videoPresenter = new VideoPresenter(this, dataType, sPlayer, isIPCHub);
        videoPresenter.setData(device_id);
        UserCache userCache = UserCache.getCache();
        // Owner and user account names are compared without case, so "Cam" and "cam" match. A
        // device owned by another account is dimmed to 0.2.
        if (userCache != null && !device.getOwnerAccount().toLowerCase().equals(userCache.getUser().getAccountName().toLowerCase())) {
            //不是自己的设备，置暗
            setExtraAlpha(0.2f, false);
        }
    }

    private void initPlayer() {
        // IPC_HUB is rewritten to ONLINE_IPC so later code only tests ONLINE_IPC. Data types other
        // than ONLINE_IPC, IPC_HUB and ONLINE_NVR leave the player unchanged.
        switch (dataType) {
            case ONLINE_IPC:
            case IPC_HUB:
                dataType = VideoDataType.ONLINE_IPC;
                sPlayer.setAspectRatio(COEFFICIENT_NORMAL);
                // A hub gets one screen, and its switch and list buttons are hidden. A fish-eye
                // device gets a 1:1 ratio in four screens, and any other device gets 16:9 in four
                // screens.
                if (device.getDeviceType() == DeviceType.IPC_HUB) {
                    sPlayer.bindScreen(ScreenType.One);
                    LSSwitch.setVisibility(View.GONE);
                    LSDeviceList.setVisibility(View.GONE);
                } else if (DeviceHelper.isFishDevice(device)) {
                    sPlayer.setAspectRatio(COEFFICIENT_FISHER);
                    sPlayer.bindScreen(ScreenType.Four);
                } else {
                    sPlayer.bindScreen(ScreenType.Four);
                }
                break;

            case ONLINE_NVR:
                sPlayer.setAspectRatio(COEFFICIENT_NORMAL);
                // NVR_SPLIT and DVR_SPLIT devices use the multi-channel screen. Every other NVR
                // device type uses the single channel screen.
                switch (device.getDeviceType()) {
                    case NVR_SPLIT:
                    case DVR_SPLIT:
                        sPlayer.bindScreen(ScreenType.MultiChannel);
                        break;
                    default:
                        sPlayer.bindScreen(ScreenType.Channel);
                        break;
                }
                break;
        }
    }

    private void initView() {
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();

        // Sizes the player to the full screen width. For example, 1080 px gives a height of 1080
        // for fish-eye and 607 otherwise. The thumbnail shares the same params object, so it
        // matches the player.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        ViewGroup.LayoutParams params = playerLayout.getLayoutParams();
        params.width = width;
        if (DeviceHelper.isFishDevice(device)) {
            params.height = (int) (params.width / COEFFICIENT_FISHER);
        } else {
            params.height = (int) (params.width / COEFFICIENT_NORMAL);
        }
        playerLayout.setLayoutParams(params);
        videoThumbnail.setLayoutParams(params);
        initPlayerZone(width);
        // Controls start dimmed until the RUNNING state in single view raises them.
        setBaseAlpha(0.2f, false);
    }


    protected void animationEnd() {
        initPlayer();
        if (dataType == VideoDataType.ONLINE_IPC) {
            // The loading indicator is shown only when the fragment has been paused before
            // (isEnter) and playback is not already running.
            if ((dataType == VideoDataType.ONLINE_IPC) && !isRunning && isEnter) {
                sPlayer.showLoading(new UniqueId.DeviceId(device_id));
            }
            resumePlayer();
        }

        // Fish-eye devices refresh their install orientation and camera type on every resume.
        if (DeviceHelper.isFishDevice(device)) {
            videoPresenter.getInstallOrientation();
            videoPresenter.setCameraType(FishUtil.getCameraType(device));
        }
    }

    @Override
    public void onGranted(Permission permission) {
        super.onGranted(permission);
    }


    void initPlayerZone(int width) {
        ViewGroup.LayoutParams RLParams = playerZoneLayout.getLayoutParams();
        RLParams.width = width;
        // Width divided by 1.0, so the zone is square: 1080 px wide gives 1080 px high.
        RLParams.height = (int) (width / COEFFICIENT_PLAYER_ZONE);
        playerZoneLayout.setLayoutParams(RLParams);
    }

    /**
     * Returns the player view itself, not the thumbnail ImageView.
     */
    public SPlayer getVideoThumbnail() {
        return sPlayer;
    }

    @Override
    public void showVideoState(String deviceId, MediaState state) {
        // STARTED stops suspend timing. RUNNING keeps the screen on, sets isRunning, raises
        // controls in single view and hides the thumbnail after one second. STOPPED clears
        // isRunning and restarts suspend timing with count 0 unless settings are open. Every other
        // state only lets the screen turn off.
        switch (state) {
            case STARTED: //开始打开视频连接：播放器开始获取数据
                if (DeviceFeatureHelper.isSuspend(DeviceCache.getInstance().getDevice(deviceId))) {
                    SuspendManager.getInstance(deviceId).stopTime();
                }
                break;
            case RUNNING: //视频正在播放：播放器正常获取数据
                Log.d("consumetime", "Video4ScreenFragment RUNNING currentTime = " + System.currentTimeMillis());
                playerZoneLayout.setKeepScreenOn(true);
                isRunning = true;
                switch (dataType) {
                    case ONLINE_IPC:
                        if (sPlayer.isIntegrate()) {
                            setBaseAlpha(1f, true);
                        }
                        break;
                }
                // The thumbnail stays visible for one second after the first frame before it is
                // hidden.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoThumbnail.setVisibility(View.GONE);
                    }
                }, 1000);
                break;
            case STOPPED: //播放停止
                isRunning = false;
                if (DeviceFeatureHelper.isSuspend(DeviceCache.getInstance().getDevice(deviceId)) && !isEnterSetting) {
                    SuspendManager.getInstance(deviceId).startTime();
                    SuspendManager.getInstance(deviceId).setCount(0);
                }
                playerZoneLayout.setKeepScreenOn(false);
                break;
            default:
                playerZoneLayout.setKeepScreenOn(false);
                break;
        }
    }

    /**
     * Audio, talk, record and capture callbacks have no effect on this screen.
     */
    @Override
    public void showAudioState(MediaState state) {

    }

    @Override
    public void showTalkState(MediaState state) {

    }

    @Override
    public void showRecordState(MediaState state, String path, String currentDeviceId) {

    }

    @Override
    public void showCaptureState(MediaState state, String currentPath) {

    }

    @Override
    public void showCaptureSuccess(String currentPath) {

    }
    /********************视频状态变化 track_end**************************/


    /********** 手势 track_start************************/
    //单击

    @Override
    public void onSingleClick(String deviceId) {
        // In landscape with the list closed, a tap flips isLandDisappear and animates the title
        // and bottom bars in or out together. While the list is open, this block is skipped and
        // the tap only closes the list and channel page.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !isLandListAppear) {
            if (isLandDisappear) {
                isLandDisappear = false;
                switchVideoMenuByAnimation(LSTitle, true, 0);
                switchVideoMenuByAnimation(LSBottom, true, 1);
            } else {
                isLandDisappear = true;
                switchVideoMenuByAnimation(LSTitle, false, 0);
                switchVideoMenuByAnimation(LSBottom, false, 1);
            }
        }
        if (isLandListAppear) {
            //单击后隐藏横屏列表
            switchVideoMenuByAnimation(rlVideoLandListview, false, 2);
            channelPageLand.setVisibility(View.GONE);
            isLandListAppear = false;
        }

        // 分屏时显示副标题，单屏时隐藏
        LSsubTitle.setVisibility(sPlayer.isIntegrate() ? View.GONE : View.VISIBLE);
    }

    //双击
    @Override
    public void onDoubleClick() {
        // Order matters. updateDevList refreshes mSelectedDevIds and the split titles, updateData
        // then reads the selected window's device and passes mSelectedDevIds on, updatePSByScreen
        // sizes the layout for that device, and updateView sets the icons.
        updateDevList();
        updateData();
        updatePSByScreen(); // 更新4屏变大屏或大屏变4屏
        updateView();
    }

    private void updateView() {
        //切屏时更新切屏图标，横屏时隐藏顶部栏及底部栏
        if (!sPlayer.isIntegrate()) {
            this.LSSwitch.setImageResource(R.drawable.screens4_single_screen);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!isLandDisappear) {
                    isLandDisappear = true;
                    switchVideoMenuByAnimation(LSTitle, false, 0);
                    switchVideoMenuByAnimation(LSBottom, false, 1);
                }
            }
        } else {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!isLandDisappear) {
                    isLandDisappear = true;
                    switchVideoMenuByAnimation(LSTitle, false, 0);
                    switchVideoMenuByAnimation(LSBottom, false, 1);
                }
            }
            this.LSSwitch.setImageResource(R.drawable.screens4_full);
        }

        // 分屏时显示副标题，单屏时隐藏
        LSsubTitle.setVisibility(sPlayer.isIntegrate() ? View.GONE : View.VISIBLE);

    }

    private void updateData() {
        if (dataType == VideoDataType.ONLINE_IPC) {
            // Reads the device in the player's selected window. A null entry dims the controls and
            // leaves the landscape title empty.
            int index = sPlayer.getCurrentSelectedIndex();
            Object data = sPlayer.get(index);
            device = (Device) data;
            // isSpilt must be set before setBaseAlpha, which reads it to force dimming in split
            // view.
            isSpilt = !sPlayer.isIntegrate();
            String name = "";
            if (device != null) {
                device_id = device.getDeviceId();
                // In single view the fish-eye tool and install orientation follow the new device.
                // The hosting Video4ScreenActivity's device_id is also updated, the presenter is
                // pointed at the device, controls are raised and the title is set. In split view
                // talk is stopped and controls are dimmed.
                if (!isSpilt) {
                    if (DeviceHelper.isFishDevice(device)) {
                        if (fisherInstallTool != null) {
                            fisherInstallTool.setDevice_id(device_id);
                        }
                        videoPresenter.getInstallOrientation();
                    }
                    if (getActivity() instanceof Video4ScreenActivity) {
                        ((Video4ScreenActivity) getActivity()).device_id = device_id;
                    }

                    name = device.getAlias();
                    videoPresenter.updateData(device_id);
                    setBaseAlpha(1f, true);
                    if (Build.VERSION.SDK_INT >= 21) {
                        sPlayer.setTransitionName(device_id);
                    }
                } else {
                    videoPresenter.stopTalk();
                    setBaseAlpha(0.2f, false);
                }
            } else {
                setBaseAlpha(0.2f, false);
            }
            videoPresenter.setFishEyeOrientations(mSelectedDevIds);
            LSName.setText(name);
        }
    }

    private void updateDevList() {
        if (dataType == VideoDataType.ONLINE_IPC) {
            if (videoLandList != null) {
                IpcInnerAdapter adapter = (IpcInnerAdapter) videoLandList.getAdapter();
                // Both the adapter's highlighted rows and updateData later use this snapshot of
                // on-screen device ids.
                mSelectedDevIds = getDeviceIdsInScreen();
                if (adapter != null) {
                    adapter.setSelectedDevices(mSelectedDevIds);
                    adapter.notifyDataSetChanged();
                }
                // In split view all four titles are cleared first, and then up to four aliases are
                // filled in order. With three devices on screen, LSName4 stays empty, and any
                // alias past the fourth is ignored.
                if (!sPlayer.isIntegrate()) {
                    LSName1.setText("");
                    LSName2.setText("");
                    LSName3.setText("");
                    LSName4.setText("");
                    List<String> names = getDeviceAliasInScreenName();
                    for (int index = 0; index < names.size(); index++) {
                        if (index == 0) {
                            LSName1.setText(names.get(0));
                        } else if (index == 1) {
                            LSName2.setText(names.get(1));
                        } else if (index == 2) {
                            LSName3.setText(names.get(2));
                        } else if (index == 3) {
                            LSName4.setText(names.get(3));
                        }
                    }
                }
            }
        }
    }

    /**
     * 4屏变大屏或大屏变4屏，更新相关排版信息
     */
    private void updatePSByScreen()
    {
        // Single view takes the screen width, with full screen height in landscape or a 1:1
        // (fish-eye) or 16:9 height in portrait. Split view always uses 16:9 in portrait. For
        // example, 1080 px wide gives 607 px, or 1080 px for a single fish-eye.
        if (dataType == VideoDataType.ONLINE_IPC) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            ViewGroup.LayoutParams params = playerLayout.getLayoutParams();
            if (sPlayer.isIntegrate()) {
                params.width = displayMetrics.widthPixels;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    params.height = displayMetrics.heightPixels;
                } else if (DeviceHelper.isFishDevice(device)) {
                    params.height = (int) (params.width / COEFFICIENT_FISHER);
                } else {
                    params.height = (int) (params.width / COEFFICIENT_NORMAL);
                }
                if (DeviceHelper.isFishDevice(device)) {
                    sPlayer.setAspectRatio(COEFFICIENT_FISHER);
                } else {
                    sPlayer.setAspectRatio(COEFFICIENT_NORMAL);
                }
            } else {
                params.width = displayMetrics.widthPixels;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    params.height = displayMetrics.heightPixels;
                } else {
                    params.height = (int) (params.width / COEFFICIENT_NORMAL);
                }
                sPlayer.setAspectRatio(COEFFICIENT_NORMAL);
            }
            // The player updates its windows for the new ratio before the container receives its
            // new params.
            sPlayer.updateWindow();
            playerLayout.setLayoutParams(params);
        }
    }
    /********** 手势 track_end************************/

    /**
     * 基础透明度，根据有没有权限来操作
     * @param alpha
     * @param isVisible
     */
    protected void setBaseAlpha(float alpha, boolean isVisible) {

        // For non-NVR data, a device owned by someone else or the split view forces 0.2 and hidden
        // whatever was asked. For example, setBaseAlpha(1f, true) in split view becomes
        // setExtraAlpha(0.2f, false). For NVR data only ownership counts: owned devices get 1 and
        // visible.
        if (dataType != VideoDataType.ONLINE_NVR) {
            if (!DeviceHelper.isMyDevice(device) || isSpilt) {
                setExtraAlpha(0.2f, false);
            } else {
                setExtraAlpha(alpha, isVisible);
            }
        } else {
            if (DeviceHelper.isMyDevice(device)) {
                setExtraAlpha(1f, true);
            } else {
                setExtraAlpha(0.2f, false);
            }
        }
    }

    void setExtraAlpha(float alpha, boolean isVisible) {
        if (getActivity() instanceof Video4ScreenActivity && (!DeviceHelper.isMyDevice(device) || isSpilt)
                && dataType == VideoDataType.ONLINE_NVR) {
            DeviceHelper.isMyDevice(device);
        }
    }

    /********* 屏幕变化 track_start*******************/

    /**
     * 监听横竖屏变化
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from the resources after the change. toggleHideyBar then flips
        // the system bar flags once for each configuration change.
        orientation = getResources().getConfiguration().orientation;
        setOrientation(orientation);
        toggleHideyBar(getActivity());
    }

    /**
     * 横/竖屏切换
     */
    private void setOrientation(int orientation) {
        View titleView = LSTitle;
        View bottomView = LSBottom;
        // Each rotation resets the bars to shown in landscape and gone in portrait, and closes an
        // open landscape list.
        isLandDisappear = false;
        int visibility = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? View.VISIBLE : View.GONE;
        if (isLandListAppear) {
            switchVideoMenuByAnimation(rlVideoLandListview, false);
            isLandListAppear = false;
        }
        titleView.setVisibility(visibility);
        bottomView.setVisibility(visibility);

        // Popup anchors are moved before the player is resized.
        setPreviewLocation(orientation);
        updatePSByOrientation(orientation);
    }

    private void updatePSByOrientation(int orientation) {
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.LayoutParams params = playerLayout.getLayoutParams();
        ViewGroup.LayoutParams rlParams = playerZoneLayout.getLayoutParams();
        ViewGroup.LayoutParams sParams = sPlayer.getLayoutParams();
        // In portrait, the zone and the player params are square at screen width. playerLayout
        // then takes 1:1 for a single fish-eye device and 16:9 in every other case, and only
        // ONLINE_IPC asks the player to redo its windows.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            playerZoneLayout.setBackgroundColor(getResources().getColor(R.color.color_e7e8ec));
            params.width = displayMetrics.widthPixels;
            rlParams.width = params.width;
            rlParams.height = (int) (rlParams.width / COEFFICIENT_FISHER);
            sParams.width = params.width;
            sParams.height = (int) (rlParams.width / COEFFICIENT_FISHER);
            if (sPlayer.isIntegrate()) {
                if (DeviceHelper.isFishDevice(device)) {
                    params.height = params.width;
                    sPlayer.setAspectRatio(COEFFICIENT_FISHER);
                } else {
                    params.height = (int) (params.width / COEFFICIENT_NORMAL);
                    sPlayer.setAspectRatio(COEFFICIENT_NORMAL);
                }
            } else {
                sPlayer.setAspectRatio(COEFFICIENT_NORMAL);
                params.height = (int) (params.width / COEFFICIENT_NORMAL);
            }
            if (dataType == VideoDataType.ONLINE_IPC) {
                sPlayer.updateWindow();
            }
        } else { //横屏：屏幕宽高比超过16:9时，播放器宽度按16:9缩放
            playerZoneLayout.setBackgroundColor(Color.BLACK);

            float winHeight = Utils.screenHeight(getContext());
            float winWidth = (float) getWidthDpi();
            // In a landscape window wider than 16:9, the player is narrowed to 16:9 of the height,
            // except for a single fish-eye view. For example, 2400×1080 gives a ratio of 2.22,
            // scale (1080*16/9)/2400 = 0.8, and a player width of 1920.
            boolean isWin16to9 = winWidth / winHeight > COEFFICIENT_NORMAL;
            float scale = (isWin16to9 && !(DeviceHelper.isFishDevice(device) && sPlayer.isIntegrate())) ? ((winHeight * 16 / 9) / winWidth) : 1f;

            rlParams.width = getWidthDpi();
            params.width = getWidthDpi();
            rlParams.height = displayMetrics.heightPixels;
            params.height = displayMetrics.heightPixels;
            sParams.width = (int) (getWidthDpi() * scale);
            sParams.height = displayMetrics.heightPixels;
        }
        // The subtitle bar receives the player's params, so the four titles span the same width as
        // the player.
        sPlayer.setLayoutParams(sParams);
        LSsubTitle.setLayoutParams(sParams);
        playerLayout.setLayoutParams(params);
        playerZoneLayout.setLayoutParams(rlParams);
    }

    private int getWidthDpi () {
        // Returns Utils.getTotalHeight(getContext()), which the landscape layout uses as its
        // width.
        return Utils.getTotalHeight(getContext());
    }


    /**
     * 设置弹出、浮动窗口的位置
     *
     * @param orientation 横竖屏模式
     */
    private void setPreviewLocation(int orientation) {
        // Entering landscape scales the bottom placeholder by 100/9 and the right one by 4, and
        // entering portrait reverses both. For example, a height of 90 becomes 1000 and then 90
        // again. Popup offsets become 15 dp bottom and 95 dp right in landscape, or bottom_height
        // and 15 dp in portrait.
        ViewGroup.LayoutParams RLParams = fillOfScreenRight.getLayoutParams();
        ViewGroup.LayoutParams params = fillOfScreenBottom.getLayoutParams();
        int viewHeight = params.height;
        int viewWidth = RLParams.width;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.height = viewHeight * 100 / 9;
            RLParams.width = viewWidth * 4;
            popup_bottom = DensityConverter.dp2px(getContext(), 15); //弹出窗口距离底部的距离
            popup_right = DensityConverter.dp2px(getContext(), 80) + popup_bottom;
        } else {
            params.height = viewHeight * 9 / 100;
            RLParams.width = viewWidth / 4;
            popup_bottom = bottom_height;
            popup_right = DensityConverter.dp2px(getContext(), 15);
        }
        fillOfScreenRight.setLayoutParams(RLParams);
        fillOfScreenBottom.setLayoutParams(params);
        // An open fish-eye popup is dismissed so that it next opens at the new offsets.
        if (fisherInstallTool != null) {
            fisherInstallTool.dismissPopup();
        }
    }
    /********* 屏幕变化 track_end*******************/

    /******click_track_start**********/
    //按钮识别
    @OnClick({R.id.iv_screen_collapse,
            R.id.video_land_back,
            R.id.video_land_list,
            R.id.video_land_switch,
            R.id.video_switch})
    public void onClick(View v) {
        // Collapse closes the list and channel page. Back runs doBack. The list button shows
        // devices for IPC data and channels for NVR data. Both switch buttons call multiply().
        switch (v.getId()) {
            case R.id.iv_screen_collapse:
                switchVideoMenuByAnimation(rlVideoLandListview, false, 2);
                channelPageLand.setVisibility(View.GONE);
                isLandListAppear = false;
                break;
            case R.id.video_land_back: //点击返回
                doBack();
                break;
            case R.id.video_land_list:
                switch (dataType) {
                    case ONLINE_IPC:
                        displayList(ListContentType.DEVICE_LIST);
                        break;

                    case ONLINE_NVR:
                        displayList(ListContentType.CHANNEL);
                        break;
                }

                break;
            case R.id.video_switch: //点击画屏切换
            case R.id.video_land_switch:
                videoPresenter.multiply();
                break;
        }
    }

    /**
     * In split view, back finishes the activity. In single view it calls multiply(), the same call
     * the switch buttons make.
     */
    private void doBack() {
        if (!sPlayer.isIntegrate()) {
            getActivity().finish();
        } else {
            videoPresenter.multiply();
        }
    }

    void displayList(ListContentType type) {
        // DEVICE_LIST highlights the devices now on screen and slides the list in. PRESET_POINT
        // uses wider dividers and an empty selector. CHANNEL shows the landscape channel page,
        // hides both bars and returns before any list setup. For any other type the list gets a
        // null adapter.
        isLandListAppear = true;
        IpcInnerAdapter adapter = null;
        if (type == ListContentType.DEVICE_LIST) {
            isLandDisappear = true;
            mSelectedDevIds = getDeviceIdsInScreen();
            adapter = new IpcInnerAdapter(getActivity(), deviceList, type);
            videoLandList.setDividerHeight(20);
            adapter.setSelectedDevices(mSelectedDevIds);
            switchVideoMenuByAnimation(rlVideoLandListview, true);
        } else if (type == ListContentType.PRESET_POINT) {
            adapter = new IpcInnerAdapter(getActivity(), deviceList, type);
            videoLandList.setDividerHeight(30);
            videoLandList.setSelector(R.drawable.video_list_null);
            switchVideoMenuByAnimation(rlVideoLandListview, true);
        } else if (type == ListContentType.CHANNEL) {
            isLandDisappear = true;
            switchVideoMenuByAnimation(channelPageLand, true, 2);
            switchVideoMenuByAnimation(LSBottom, false, 1);
            switchVideoMenuByAnimation(LSTitle, false, 0);
            return;
        }

        videoLandList.setAdapter(adapter);
        videoLandList.setVerticalScrollBarEnabled(false);
        videoLandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a device that is already on screen does nothing.
                if (mSelectedDevIds != null && mSelectedDevIds.contains(deviceList.get(position).getDeviceId())) {
                    return;
                }
                // device and device_id change before the offline check. Tapping an offline device
                // therefore updates them but does not load it into a window.
                device = deviceList.get(position);
                device_id = device.getDeviceId();
                if (device.getOnlineType() == OnlineType.OFFLINE) {
                    return;
                }
                // The device in the selected window is swapped for the tapped one in
                // mSelectedDevIds, so the highlights match the screen after selectSubScreen.
                int index = sPlayer.getCurrentSelectedIndex();
                Device oldDev = (Device) sPlayer.get(index);
                if (mSelectedDevIds != null) {
                    if (oldDev != null) {
                        mSelectedDevIds.remove(oldDev.getDeviceId());
                    }
                    mSelectedDevIds.add(device_id);
                    IpcInnerAdapter adapter = (IpcInnerAdapter) ((ListView) parent).getAdapter();
                    adapter.setSelectedDevices(mSelectedDevIds);
                    adapter.notifyDataSetChanged();
                }

                // Only in single view do the title, the hosting activity's device_id and the
                // transition name follow the new device. In split view the tapped device just
                // fills the selected window.
                if (sPlayer.isIntegrate()) {
                    if (DeviceHelper.isFishDevice(device)) {
                        videoPresenter.getInstallOrientation();
                    }
                    LSName.setText(device.getAlias());
                    if (getActivity() instanceof Video4ScreenActivity) {
                        ((Video4ScreenActivity) getActivity()).device_id = device_id;
                    }
                    if (Build.VERSION.SDK_INT >= 21) {
                        sPlayer.setTransitionName(device_id);
                    }
                }
                // For a fish-eye device the install tool is pointed at the new id and opened on
                // the DOME_VERTICAL scene.
                if (DeviceHelper.isFishDevice(device) && fisherInstallTool != null) {
                    fisherInstallTool.setDevice_id(device_id);
                    fisherInstallTool.showFisherLocation(FishEyeRender.DisplayScene.DOME_VERTICAL);
                }

                //视频数据加载
                videoPresenter.selectSubScreen(device_id);
            }
        });


        videoLandList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // In the preset list, a long press reveals that row's delete button. Returning
                // false leaves the long press unconsumed.
                if (type == ListContentType.PRESET_POINT) {
                    IpcInnerAdapter.ViewHolder holder = (IpcInnerAdapter.ViewHolder) view.getTag();
                    IpcInnerAdapter.PresetHolder presHolder = (IpcInnerAdapter.PresetHolder) holder;
                    presHolder.preset_delete.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    /**
     * Walks the player source in order and keeps the ids whose windows are on screen. The raw
     * double cast is needed because the source list is not typed as Device.
     */
    private List<String> getDeviceIdsInScreen() {
        List<String> list = new ArrayList<>();
        List<Device> dataList = (List<Device>) (List) sPlayer.getSource();
        for (Device device : dataList) {
            UniqueId.DeviceId deviceId = new UniqueId.DeviceId(device.getDeviceId());
            if (sPlayer.isInScreen(deviceId)) {
                list.add(device.getDeviceId());
            }
        }
        return list;
    }

    /**
     * Same walk as getDeviceIdsInScreen, returning aliases. The titles therefore follow source
     * order, not window position.
     */
    private List<String> getDeviceAliasInScreenName() {
        List<String> list = new ArrayList<>();
        List<Device> dataList = (List<Device>) (List) sPlayer.getSource();
        for (Device device : dataList) {
            UniqueId.DeviceId deviceId = new UniqueId.DeviceId(device.getDeviceId());
            if (sPlayer.isInScreen(deviceId)) {
                list.add(device.getAlias());
            }
        }
        return list;
    }

    @Override
    public void onPause() {
        super.onPause();
        // isEnter makes the next resume show the loading indicator. release(true) is chosen only
        // after setIsback(true) with auto-start on and more than one IPC device; every other case
        // uses release().
        isEnter = true;
        isPause = true;
        otherPresenter.dismissThumbnailWithNoAnim();
        otherPresenter.cancelPhoneTime();
        if (isBack && AutoPlayUtil.isAutoStartPlay() && DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false).size() > 1) {
            videoPresenter.release(true);
        } else {
            videoPresenter.release();
        }
        setBaseAlpha(0.2f, false);
        otherPresenter.cancelPhoneTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this fragment from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void showFisherPopup() {
        // Opens the fish-eye popup at the offsets last computed by setPreviewLocation.
        fisherInstallTool.showLocation(popup_right, popup_bottom);
    }

    public static void toggleHideyBar(Activity activty) {
        // Each flag is toggled with XOR, so two calls restore the original state. The API checks
        // gate HIDE_NAVIGATION (14), FULLSCREEN (16) and IMMERSIVE_STICKY (18).
        int newUiOptions = activty.getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= 14) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= 18) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        activty.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }


    private int getInstallOrientation() {
        // Looks up the fish-eye display scene for the current device_id through FishUtil.
        return FishUtil.getFishDisplayScene(device_id);
    }

    /**
     * Phone time, traffic, watcher count and time progress callbacks have no effect on this
     * screen.
     */
    @Override
    public void showPhoneTime(String deviceId, String contentId) {
    }

    @Override
    public void hideTrafficView() {
    }

    @Override
    public void showTrafficView() {
    }

    @Override
    public void updateTrafficData(String trafficData) {
    }

    @Override
    public void showWatcherCountView(int count, String[] aliasArray) {
    }

    @Override
    public void hideWatcherCountView() {
    }

    @Override
    public void showTimeProgress(long current_time) {

    }
}
