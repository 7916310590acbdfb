package com.velravik.video.mainpage.main;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.garviza.um.UMManager;
import com.garviza.common.activity.home.IJKMutichanelActivity;
import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.balysv.materialmenu.MaterialMenuDrawable;
import com.bumptech.glide.Glide;
import com.velravik.libanalytics.http.utils.DeviceUtils;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.AdAttentionInfo;
import com.velravik.sdk.platform.entity.cloud.AdInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.adddevice.util.LocationUtils;
import com.velravik.video.adddevice.util.WifiUtil;
import com.velravik.video.aplink.activity.AddDeviceBySearchProActivity;
import com.velravik.video.aqi.AqiMainActivity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.base.context.BaseFragment;
import com.velravik.video.curtain.view.CurtainActivity;
import com.velravik.video.digitalphotos.DigitalPhotos;
import com.velravik.video.hub.view.HubActivity;
import com.velravik.video.light.LightActivity;
import com.velravik.video.mainpage.OnFragmentCallback;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.velravik.video.mainpage.category.MainCategoryFragment;
import com.velravik.video.mainpage.category.MainCategoryView;
import com.velravik.video.mainpage.category.model.MainCategoryModelImpl;
import com.velravik.video.mainpage.category.presenter.MainCatePresenterImpl;
import com.velravik.video.mainpage.devicelist.AbsMainListFragment;
import com.velravik.video.mainpage.devicelist.card.ipc.IpcListFragment;
import com.velravik.video.mainpage.empty.MainEmptyFragment;
import com.velravik.video.mainpage.main.ad.DanaAdWebViewActivity;
import com.velravik.video.mainpage.main.ad.XBannerImageLoader;
import com.velravik.video.mainpage.main.model.MainModelImpl;
import com.velravik.video.mainpage.main.presenter.MainPresenter;
import com.velravik.video.mainpage.main.presenter.MainPresenterImpl;
import com.velravik.video.mainpage.main.tab.VideoPlayerObserver;
import com.garviza.common.adapter.FragmentAdapter;
import com.velravik.video.mainpage.util.AdUtil;
import com.velravik.video.mainpage.util.MainUtil;
import com.velravik.video.mainpage.util.MySharedPreference;
import com.velravik.video.player.category.doorbell.DoorBellActivity;
import com.velravik.video.player.category.ipc_hub.IpcHubActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.edition1.VideoActivity;
import com.zendanor.video.preference.GlobalPrefs;
import com.velravik.video.qrcodescan.ApQrScanActivity;
import com.velravik.video.sensor.view.SensorActivity;
import com.velravik.video.smartlock.SmartLockActivity;
import com.velravik.video.socket.SocketActivity;
import com.velravik.video.temperature.TemperatureMainActivity;
import com.velravik.video.tip.InfoDialog;
import com.velravik.video.tip.UpdateCommonDialog;
import com.velravik.video.util.ActivityUtil;
import com.velravik.video.util.ScreenUtil;
import com.garviza.libcore.utils.ScreenUtils;
import com.velravik.video.util.ServiceUtils;
import com.zendanor.video.util.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.stx.xhb.xbanner.XBanner;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页view
 * 状态一：暂无设备
 * 状态二：有一种设备
 * 状态三：有多种设备
 */

public class MainNewFragment extends BaseFragment implements MainView, MainCategoryView,
        OnFragmentCallback, VideoPlayerObserver
{

    /**
     * Log tag, also used by the static openBrowser.
     */
    private static final String TAG = "MainNewFragment";
    /**
     * Keys that child fragments pass to communicate(String, Object). Each case there matches one
     * of these constants or a literal string, and the expected value type depends on the key.
     */
    public static final String COM_KEY_ONLY_ONE_CATE = "COM_KEY_ONLY_ONE_CATE";

    /**
     * Not matched by any case in communicate, so a message with this key is ignored.
     */
    public static final String COM_KEY_TITLE = "COM_KEY_TITLE";
    /**
     * communicate answers this key with a remote device reload.
     */
    public static final String COM_KEY_REFRESH = "COM_KEY_REFRESH";
    /**
     * Handled like COM_KEY_REFRESH, with a remote reload. The similarly named
     * COM_KEY_ONE_DEVICE_IN_LIST_REFRESH only recomputes title state.
     */
    public static final String COM_KEY_ONE_DEV_IN_LIST_REFRESH = "COM_KEY_ONE_DEV_IN_LIST_REFRESH";

    /**
     * communicate answers this key by showing the empty page through showEmptyPage.
     */
    public static final String COM_KEY_EMPTY = "COM_KEY_EMPTY";
    /**
     * The value for this key must be a Boolean. It is read only while menuShowed is false.
     */
    public static final String COM_KEY_TITLE_HAS_ADD_BUTTON = "COM_KEY_TITLE_HAS_ADD_BUTTON";
    /**
     * Despite the name, communicate answers this key by refetching banner ads when the network is
     * connected.
     */
    public static final String COM_KEY_RECHECK_HAS_NEW_MSG = "COM_KEY_RECHECK_HAS_NEW_MSG";

    /**
     * Only triggers notifyTitleChanged; no devices are reloaded.
     */
    public static final String COM_KEY_ONE_DEVICE_IN_LIST_REFRESH = "COM_KEY_ONE_DEVICE_IN_LIST_REFRESH";
    /**
     * The value must be a ProductType. It replaces the current fragment with a list for that
     * category.
     */
    public static final String COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_LIST = "COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_LIST";

    /**
     * The value must be a Device. toDevicePage opens the screen for that device.
     */
    public static final String COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_PAGE = "COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_PAGE";

    //是否需要刷新
    public static final int REFRESH_NO_REFRESH = 0;
    /**
     * Values of the "refresh" bundle entry read in loadNewIntent: 1 reloads from the local cache
     * and 2 from the server. A missing entry reads as -1.
     */
    public static final int REFRESH_FROM_LOCAL = 1;
    public static final int REFRESH_FROM_REMOTE = 2;

    private static final String MENU_TAG_MENU = "menu";
    private static final String MENU_TAG_ARROW = "arrow";

    private static int NO_TIP = -1;

    /**
     * Set in onAttach. notifyTitleChanged casts it to MainActivity, so the host activity must be a
     * MainActivity.
     */
    private Context mContext;
    private BaseActivity mBaseActivity;
    /**
     * Target for the VideoPlayerObserver forwarding and for visibility forwarding in DEV_LIST
     * mode. It is set by the empty, error and category-click paths.
     */
    private MainBaseFragment mCurrentFragment;
    /**
     * Device, message, ad, update and user presenter. It receives this fragment as its MainView.
     */
    private MainPresenter mainPresenter;
    /**
     * Category presenter. showCategoryPage asks it for local categories, and its result arrives in
     * onGetCategories.
     */
    private MainCatePresenterImpl mPresenter;

    //用于展示一种设备
    private MainBaseFragment mFragmentV0;
    private MainEmptyFragment mEmptyFragment;
    // 用于展示多种设备或有无设备
    private MainCategoryFragment mCategoryFragment;

    private int refresh;
    /**
     * While false, communicate reads the COM_KEY_TITLE_HAS_ADD_BUTTON value.
     */
    private boolean menuShowed = false;
    /**
     * Last state reported by onNewMessage. It is replayed in onResume so the badge matches after
     * the screen returns.
     */
    private boolean mHasNewMessage = false;
    private boolean isHybridList;

    /**
     * Rebuilt on every onCreateView, so its content view always belongs to the current inflation.
     */
    private PopupWindow addDevicePopupWindow;

    /**
     * How many supported categories the home page has. Together with PageType it decides the menu
     * icon state in notifyTitleChanged.
     */
    public enum MainFragType {
        EMPTY, ONE_CATEGORY, MANY_CATEGORY, UNKNOWN
    }

    /**
     * Which kind of page is on screen. setUserVisibleHint and onBackPressed branch on it.
     */
    public enum PageType {
        EMPTY, CATEGORY, DEV_LIST, UNKNOWN
    }

    private MainFragType mMainFragType = MainFragType.UNKNOWN;
    private PageType mPageType = PageType.UNKNOWN;

    /**
     * Holds the single page for the empty, error and one-category cases. formatViewPagerAdapter
     * replaces it each time, while showErrorPage appends to the existing one.
     */
    private FragmentAdapter mSinglePagerAdapter;
    /**
     * One device-list fragment per category, added in category order, so page i lines up with tab
     * i.
     */
    private FragmentAdapter mHybridPagerAdapter;

    public static MainNewFragment newInstance() {
        MainNewFragment mainFragment = new MainNewFragment();
        return mainFragment;
    }

    /**
     * Cached root view. onCreateView inflates it only once and onDestroyView detaches it, so
     * presenters, banner setup and the initial loads happen once per fragment instance.
     */
    private View mRootView;

    private Map<ProductType, AbsMainListFragment> mDevListFragMap;
    /**
     * Category list read by the page-change listener added in initTabs to map a page index to its
     * ProductType.
     */
    private List<ProductType> mCates;

    private boolean mMenuAnimating;
    private int mCurrentSelectedTab;

    /**
     * Reset by initTabs and set by doCustomTabView when an IPC tab has at least one non-portrait
     * device. showTablayout reads it to show the four-screen button.
     */
    private boolean hasSomeIpc;

    /**
     * Pager position saved by refreshTab before the tabs are rebuilt.
     */
    private int mCurrentPageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls skip this block and return the cached view, so bindings, presenters and
        // network calls are not repeated when the view is recreated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.activity_velravik_main_new, null);
            // Binding must come before initBanner, which sizes and wires the bound header and
            // banner views.
            ButterKnife.bind(this, mRootView);
            mBaseActivity = (BaseActivity) requireActivity();
            initBanner();
            mDevListFragMap = new ArrayMap<>();
            mPresenter = new MainCatePresenterImpl(new MainCategoryModelImpl(), this);
            mainPresenter = new MainPresenterImpl(this, new MainModelImpl());
            // Kicks off the first remote device load and message check. Their results come back
            // asynchronously through the MainView callbacks.
            mainPresenter.loadDevicesRemote();
            mainPresenter.checkMessage();
            // 先检查本地有没有，如果没有才请求网络
            if (!checkLocalAdBanner()) {

                // getBannerData also stores today's day stamp, so the delayed check in onResume
                // does not fetch again on the same day.
                getBannerData();
            }
            ServiceUtils.scanLocalFile(HQApplication.get());
            checkFCM();
            isResume = false;
            mTvDevVersionName.setVisibility(View.GONE);
        }
        // Built outside the first-inflate guard, so every onCreateView call gets a fresh popup.
        initAddDevicePopupWindow();
        return mRootView;
    }

    private void initAddDevicePopupWindow() {
        // A non-null transparent background together with outside-touchable lets a tap outside the
        // popup dismiss it.
        addDevicePopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addDevicePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        addDevicePopupWindow.setOutsideTouchable(true);
        addDevicePopupWindow.setAnimationStyle(R.anim.add_device_pop_anim);
        addDevicePopupWindow.setFocusable(true);
        View view = LayoutInflater.from(app.HQApplication.get()).inflate(R.layout.pop_window_add_dev, null);
        view.findViewById(R.id.add_dev).setOnClickListener(view1 -> {
            // 进入添加设备逻辑
            AddDeviceBySearchProActivity.start(getContext(), "");
            if (getActivity() != null) {
                // Reported only while attached, because the event call needs the activity.
                UMManager.getInstance().reportConnectedDeviceEvent(getActivity(), "connecting_manually_add_device_click").apply();
            }
            // The popup closes after either choice so it is not left over the new screen.
            addDevicePopupWindow.dismiss();
        });
        view.findViewById(R.id.scan_qr).setOnClickListener(view1 -> {
            // The scan path goes through the Wi-Fi and GPS checks before the scanner can open.
            checkWifiAndGps();
            if (getActivity() != null) {
                UMManager.getInstance().reportConnectedDeviceEvent(getActivity(), "connecting_scan_add_device_click").apply();
            }
            addDevicePopupWindow.dismiss();
        });
        addDevicePopupWindow.setContentView(view);
    }

    /**
     * Opens the QR scanner only when Wi-Fi is on (or can be switched on here), GPS is on, and all
     * three permissions are granted. Otherwise it shows one dialog that leads to the matching
     * settings screen. For example, if Wi-Fi is off but setWifiEnabled succeeds, the same call
     * continues straight to the GPS check.
     */
    private void checkWifiAndGps() {
        boolean hasWifi = WifiUtil.getWifiEnabled(getContext());
        // Read before any Wi-Fi change, with the application context.
        boolean hasGps = LocationUtils.isGpsEnabled(getContext().getApplicationContext());
        if (!hasWifi) {
            // When the app cannot switch Wi-Fi on itself, the user is asked to do it in settings.
            if (!WifiUtil.setWifiEnabled(getContext(), true)) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.title_tips)
                        .setMessage(R.string.confirm_wifi_tips)
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                            WifiUtil.openWifiSettings(getContext());
                        })
                        .setCancelable(true)
                        .create()
                        .show();
                // Stops here so the GPS dialog is not stacked on top of the Wi-Fi dialog.
                return;
            }
        }
        if (!hasGps) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.title_tips)
                    .setMessage(R.string.confirm_gps_permiss)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        LocationUtils.openGpsSettings(getContext());
                    })
                    .setCancelable(true)
                    .create()
                    .show();
        } else {
            // RxPermissions asks for all three permissions together and emits true only when every
            // one is granted.
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CHANGE_WIFI_STATE)
                    .subscribe(granted -> {
                        if (granted) {
                            ApQrScanActivity.start(getContext(), true);
                        } else {
                            // On denial the GPS-permission text is shown as a toast and the
                            // scanner is not opened.
                            ToastUtil.showToast(getContext(), R.string.confirm_gps_permiss);
                        }
                    });
        }
    }

    @OnClick({R.id.add, R.id.iv_add})
    public void onClickAddDevice() {
        // Both add buttons open the same popup, anchored under iv_add_ad.
        addDevicePopupWindow.showAsDropDown(mRootView.findViewById(R.id.iv_add_ad));
    }

    /**
     * Header views. rl_top_default is shown when there are no ads and fl_top_ad when there are;
     * the banner code keeps exactly one of them visible.
     */
    @BindView(R.id.rl_top_default)
    RelativeLayout mRlTopDefault;
    @BindView(R.id.fl_top_ad)
    FrameLayout mFlTopAd;

    /**
     * Hidden on first creation.
     */
    @BindView(R.id.tvDevVersionName)
    TextView mTvDevVersionName;
    @BindView(R.id.x_banner)
    XBanner mXBanner;

    /**
     * Container of the four-screen button. It is shown only when an IPC tab has landscape devices,
     * or when the IPC page is selected.
     */
    @BindView(R.id.ll_four_screen)
    LinearLayout mLlFourScreen;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.iv_line_gap)
    ImageView mIvLineGap;

    /**
     * Bound from the player module's resources. initBanner looks it up again from the root view.
     */
    @BindView(com.velravik.player.R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;

    @BindView(R.id.iv_add)
    ImageView mIvAdd;

    /**
     * One loader shared by every setData call on the banner.
     */
    private XBannerImageLoader xBannerImageLoader;

    /**
     * Shows the cached top ads and returns true when the cache holds at least one ad. Otherwise it
     * shows the default header and returns false so the caller fetches. Autoplay is not set here;
     * onResume decides it after its delay.
     */
    private boolean checkLocalAdBanner() {
        List<AdInfo> adInfos = AdUtil.getAdBannerList();
        if (adInfos != null && adInfos.size() > 0) {
            mRlTopDefault.setVisibility(View.GONE);
            mFlTopAd.setVisibility(View.VISIBLE);
            this.adInfoList = adInfos;
            mXBanner.setData(R.layout.layout_fresco_imageview, adInfoList, null);
            mXBanner.loadImage(xBannerImageLoader);
            mXBanner.setOnPageChangeListener(onPageChangeListener);
            // The first ad's background is loaded here because onPageSelected fires only on a page
            // change, not for the initial page.
            Glide.with(app.HQApplication.mContext)
                    .load(adInfoList.get(0).getAd_bg_img_url())
                    .centerCrop()
                    .into(mIvAdBackgroud);
            return true;
        } else {
            mRlTopDefault.setVisibility(View.VISIBLE);
            mFlTopAd.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Sends locale, app version and screen size to the presenter. The result arrives in
     * onAdListCallback.
     */
    private void getBannerData() {
        // Passed through to the presenter unchanged.
        int notiNum = 123;
        // The yyyyMMdd text parsed as an int grows with each calendar day, so checkRefreshBannerAd
        // can use a plain greater-than test. The stamp is written before the request, so a failed
        // request still counts as today's check.
        MySharedPreference.putInt("CHECK_AD_BANNER_DAY", Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date())));
        String country = mBaseActivity.getResources().getConfiguration().locale.getCountry();
        String language = mBaseActivity.getResources().getConfiguration().locale.getLanguage();
        String appVersionName = DeviceUtils.getAppVersionName(mBaseActivity);
        int screenWidth = ScreenUtil.getScreenWidth(mBaseActivity);
        int screenHeight = ScreenUtil.getScreenHeight(mBaseActivity);

        mainPresenter.getBannerAds(notiNum, country, language, appVersionName, screenWidth, screenHeight);
    }

    /**
     * Keeps only the ads whose position is 1 and caches them as JSON for checkLocalAdBanner on the
     * next start. An empty or missing list, or one with no position-1 ads, clears the cache and
     * shows the default header. For example, positions [1, 2, 1] keep two ads and turn autoplay
     * on.
     */
    @Override
    public void onAdListCallback(ArrayList<AdInfo> adList) {
        if (adList == null || adList.size() < 1) {
            // The empty string empties the cache, so the next start falls back to the default
            // header instead of stale ads.
            AdUtil.setAdBannerListJson("");
            mRlTopDefault.setVisibility(View.VISIBLE);
            mFlTopAd.setVisibility(View.GONE);
            return;
        }
        List<AdInfo> topAdList = new ArrayList<>();
        for (int i = 0; i < adList.size(); i++) {
            if (adList.get(i).getAd_position() == 1) {
                topAdList.add(adList.get(i));
            }
        }
        if (topAdList.size() == 0) {
            AdUtil.setAdBannerListJson("");
            mRlTopDefault.setVisibility(View.VISIBLE);
            mFlTopAd.setVisibility(View.GONE);
            return;
        }
        this.adInfoList = topAdList;
        AdUtil.setAdBannerListJson(JSON.toJSONString(topAdList));
        mRlTopDefault.setVisibility(View.GONE);
        mFlTopAd.setVisibility(View.VISIBLE);
        // Autoplay only makes sense with at least two pages.
        mXBanner.setAutoPlayAble(adInfoList.size() > 1);
        mXBanner.setData(R.layout.layout_fresco_imageview, adInfoList, null);
        mXBanner.loadImage(xBannerImageLoader);
        mXBanner.setOnPageChangeListener(onPageChangeListener);
        Glide.with(app.HQApplication.mContext)
                .load(adInfoList.get(0).getAd_bg_img_url())
                .centerCrop()
                .into(mIvAdBackgroud);
    }

    /**
     * For a forced update the cancel button is hidden, and the dialog stays open after OK, so the
     * browser can be opened repeatedly but the dialog cannot be dismissed. A non-forced dialog
     * closes after OK.
     */
    @Override
    public void showAppUpdataDialog(final boolean isForceUpdate, String versionName, final String title, String desc, final String downloadUrl, String newVersionOs) {
        new UpdateCommonDialog(getActivity())
                .setInfoTitle(mBaseActivity.getString(R.string.find_new_app_version)
                        + "\n" + versionName)
                .setTextInfo(desc)
                .hasButtonCancel(!isForceUpdate)
                .onDialogClick(new UpdateCommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(UpdateCommonDialog dialog, View view, UpdateCommonDialog.BUTTON button) {
                        if (button == UpdateCommonDialog.BUTTON.OK) {
                            openBrowser(getActivity(), downloadUrl);
                            if (!isForceUpdate) {
                                dialog.dismiss();
                            }
                        } else {
                            // Cancel posts a Boolean EventBus event with code 10001 before
                            // closing.
                            EventBus.getDefault().post(new EventBusData<Boolean>(10001, true));
                            dialog.dismiss();
                        }

                    }
                })
                .show();

    }

    /**
     * Filters the given list in place, keeping only the entries isAttentionSupportedInList
     * accepts, and stores that same list. mergeAttentionInfos later adds their categories to the
     * tab lists. The argument must not be null.
     */
    @Override
    public void onAdAttentionInfo(List<AdAttentionInfo> adAttentionInfoList) {
        Iterator<AdAttentionInfo> iterator1 = adAttentionInfoList.iterator();
        while (iterator1.hasNext()) {
            if (!isAttentionSupportedInList(iterator1.next())) {
                iterator1.remove();
            }
        }
        this.adList = adAttentionInfoList;
    }

    /**
     * 只接门铃，判断这个
     */
    private boolean isAttentionSupportedInList(AdAttentionInfo info) {
        // Accepts an entry only when its class code, as text, equals the doorbell type string, its
        // attention type is 1 and its resource type is 2 or 3. A doorbell entry with attention
        // type 1 and resource type 4 is rejected.
        if (info == null) {
            return false;
        }
        if (!TextUtils.equals(ProductType.DOORBELL.getType(), String.valueOf(info.getClass_code()))) {
            return false;
        } else {
            if (info.getAttention_type() == 1) {
                if (info.getResource_type() == 2) {
                    return true;
                } else if (info.getResource_type() == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens downloadUrl through a chooser when at least one activity can handle ACTION_VIEW for
     * it. Otherwise it shows a toast. It is static and needs only a Context.
     */
    public static void openBrowser(Context context, String downloadUrl) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(downloadUrl));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            Log.i(TAG, "openBrowser" + intent.resolveActivity(context.getPackageManager()).getClassName());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtil.showToast(context, "链接错误或无浏览器");
        }
    }

    /**
     * Sizes the header from the screen width: the default header is 60/120 of the width, the ad
     * frame 62/120, and the banner 34/120, pinned to the bottom of the ad frame. On a 1080 px wide
     * screen these are 540, 558 and 306 px.
     */
    private void initBanner() {
        mRlTopDefault.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (60f * ScreenUtils.getScreenWidth(getActivity()) / 120f)));
        mFlTopAd.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (62f * ScreenUtils.getScreenWidth(getActivity()) / 120f)));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (34f * ScreenUtils.getScreenWidth(getActivity()) / 120f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mXBanner.setLayoutParams(layoutParams);
        mViewPager = mRootView.findViewById(com.velravik.player.R.id.viewpager);
        mTabLayout = mRootView.findViewById(R.id.tablayout);
        // Links pager and tabs both ways, so swiping selects the tab and tapping a tab moves the
        // pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        xBannerImageLoader = new XBannerImageLoader();
        // Off until ads are present. onResume and onAdListCallback turn it on when there are two
        // or more ads.
        mXBanner.setAutoPlayAble(false);
        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Clicks are ignored when there is no ad data or no network.
                if (adInfoList == null || adInfoList.size() == 0) {
                    return;
                }
                if (!DeviceUtils.isNetworkConnected(getActivity())) {
                    return;
                }
                // The position indexes adInfoList, which is the same list handed to setData.
                AdInfo adInfo = adInfoList.get(position);
                int action = adInfo.getAd_link_action();
                String linkContent = adInfo.getAd_link_content();
                if (TextUtils.isEmpty(linkContent)) {
                    return;
                }

                // Action codes: 0 and 1 do nothing, 2 opens the link in the in-app web view, 3
                // opens it with ACTION_VIEW, 4 opens the app part only when an app can handle it,
                // and 5 falls back to the web part when no app can.
                switch (action) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2: // 跳转html
                        Intent localIntent = new Intent();
                        localIntent.setClass(getActivity(), DanaAdWebViewActivity.class);
                        localIntent.putExtra("url", linkContent);
                        startActivity(localIntent);
                        break;
                    case 3: // 跳转原生
                        Intent intent1 = new Intent();
                        intent1.setAction(Intent.ACTION_VIEW);
                        intent1.setData(Uri.parse(linkContent));
                        // ACTION_VIEW throws ActivityNotFoundException when nothing handles the
                        // URI; that case is only logged.
                        try {
                            startActivity(intent1);
                        } catch (ActivityNotFoundException e) {
                            Log.d(TAG, "no activity for ad link");
                        }
                        break;
                    case 4: // deep-link
                        if (!TextUtils.isEmpty(linkContent) && linkContent.contains(";")) {
                            // The link is "appUri;webUrl". A limit of -1 keeps a trailing empty
                            // part, so deep[1] exists whenever a ';' is present; for example, "a;"
                            // splits into "a" and "".
                            String[] deep = linkContent.split(";", -1);
                            String app = deep[0];
                            String webs = deep[1];

                            PackageManager packageManager = getActivity().getPackageManager();
                            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(app));
                            // Checks for an installed handler before starting, so an unmatched app
                            // link does nothing instead of throwing.
                            List resolveInfo = packageManager.queryIntentActivities(it, 0);
                            if (!resolveInfo.isEmpty()) {
                                startActivity(it);
                            }
                        }
                        break;
                    case 5: // deep-link
                        if (!TextUtils.isEmpty(linkContent) && linkContent.contains(";")) {
                            String[] deep = linkContent.split(";", -1);
                            String app = deep[0];
                            String webs = deep[1];

                            PackageManager packageManager = getActivity().getPackageManager();
                            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(app));
                            List resolveInfo = packageManager.queryIntentActivities(it, 0);
                            if (resolveInfo.isEmpty()) {
                                //--- can't find the app by the URL, and then open the website.
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(webs));
                                startActivity(intent);
                            } else {
                                startActivity(it);
                            }
                        }
                        break;
                }
            }
        });
    }

    @OnClick(R.id.four_screen_btn)
    public void onClick4ScreenBtn() {
        // A value of -1 means the explanatory dialog has never been confirmed. After OK it is
        // stored as 1 and later taps go straight to the player.
        Integer integer = GlobalPrefs.getPreferences(HQApplication.mContext).getInt("hasShowKnowDialog", -1);
        if (integer == -1) {
            InfoDialog.create(getActivity())
                    .hasTitleView(false)
                    .setInfoMessage(R.string.screen_4_dialog_msg)
                    .setokButtonText(R.string.screen_4_dialog_got)
                    .hasButtonCancel(false)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View view, InfoDialog.BUTTON button) {
                            if (button == InfoDialog.BUTTON.OK) {
                                // The flag is written only on OK, so a dialog closed another way
                                // appears again on the next tap.
                                GlobalPrefs.getPreferences(HQApplication.mContext).putInt("hasShowKnowDialog", 1);
                                jumpHorizonScreen();
                            }
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            jumpHorizonScreen();
        }
    }

    /**
     * Collects the IPC devices, sorts them, drops the portrait ones and opens the multi-channel
     * player with the rest. The first remaining device supplies DeviceId and ProductCode, and
     * every remaining device goes into a map keyed by device id. For example, three IPCs with one
     * portrait device open the player with two entries.
     */
    private void jumpHorizonScreen() {
        // 这里要跳转到mutichanelplayer
        List<Device> videoAndSDcardDevices = MainUtil.getSameTypeDevices(ProductType.IPC);
        DeviceHelper.sortVideoDevice(videoAndSDcardDevices, new DeviceHelper.DeviceComparator());
        List<Device> videoDevices = new ArrayList<>();
        for (Device device : videoAndSDcardDevices) {
            if (device.isPortrait()){
                videoDevices.add(device);
            }
        }

        // The removed items come from the same list, so removeAll matches them even by identity.
        videoAndSDcardDevices.removeAll(videoDevices);
        // With no landscape IPC nothing is started.
        if (videoAndSDcardDevices.size() > 0) {
            Intent intent = new Intent(getActivity(), IJKMutichanelActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("DeviceId", videoAndSDcardDevices.get(0).getDeviceId());
            bundle.putSerializable("user_info", UserCache.getCache().getCurrentUser());
            bundle.putString("ProductCode", videoAndSDcardDevices.get(0).getProduct_code());
            Map<String, Device> deviceMap = new HashMap<>();
            for (Device device : videoAndSDcardDevices) {
                deviceMap.put(device.getDeviceId(), device);
            }
            // The HashMap is Serializable, so the cast lets the whole map travel in the bundle.
            bundle.putSerializable("DeviceCacheMap", (Serializable) deviceMap);
            intent.putExtra("MainBundle", bundle);
            startActivity(intent);
        }
    }

    private void hiddenTablayout(){
        // Collapses the tab row by zero height while keeping the views in the hierarchy.
        mRlTab.getLayoutParams().height = 0;
        mTabLayout.getLayoutParams().height = 0;
    }

    private void showTablayout(List<ProductType> mCates){
        // initTabs runs first because it recomputes hasSomeIpc, which the last line reads.
        initTabs(mCates);
        mRlTab.getLayoutParams().height = getActivity().getResources().getDimensionPixelSize(R.dimen.dp70);
        mTabLayout.getLayoutParams().height = getActivity().getResources().getDimensionPixelSize(R.dimen.dp50);
        mLlFourScreen.setVisibility(hasSomeIpc ? View.VISIBLE : View.GONE);
    }

    private void initTabs(List<ProductType> mCates) {
        // Clears the old tabs and the IPC flag so each rebuild starts from scratch.
        mTabLayout.removeAllTabs();
        hasSomeIpc = false;
        for (int i = 0; i < mCates.size(); i++) {
            // Each tab gets a custom view with its name and device count. Tab order equals list
            // order, which matches the page order of the hybrid adapter.
            mTabLayout.addTab(mTabLayout.newTab()
                    .setCustomView(doCustomTabView(getProductTypeName(mCates.get(i).getType()), mCates.get(i), i)));
        }
        // With several categories, a page-change listener shows the four-screen button only on the
        // IPC page. It reads the mCates field, which this call replaces, so the lookup uses the
        // newest list.
        if (mCates.size() > 1) {
            this.mCates = mCates;
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    if (ProductType.IPC == MainNewFragment.this.mCates.get(i)) {
                        mLlFourScreen.setVisibility(View.VISIBLE);
                    } else {
                        mLlFourScreen.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    /**
     * Matches the type string case-insensitively against each ProductType in turn. IPC, doorbell
     * and garage door get localized resource strings, other known types a fixed label, and
     * anything else "OTHER_UNKOWN".
     */
    private String getProductTypeName(String productType) {
        if (ProductType.IPC.getType().equalsIgnoreCase(productType)) {
            return mBaseActivity.getString(R.string.product_type_ipc);
        } else if (ProductType.DVR.getType().equalsIgnoreCase(productType)) {
            return "DVR";
        } else if (ProductType.NVR.getType().equalsIgnoreCase(productType)) {
            return "NVR";
        } else if (ProductType.DV.getType().equalsIgnoreCase(productType)) {
            return "DV";
        } else if (ProductType.DOORBELL.getType().equalsIgnoreCase(productType)) {
            return mBaseActivity.getString(R.string.product_type_doorbell);
        } else if (ProductType.AIR_CONDITION.getType().equalsIgnoreCase(productType)) {
            return "AIR_CONDITION";
        } else if (ProductType.TEMPERATURE_CONTROL.getType().equalsIgnoreCase(productType)) {
            return "TEMPERATURE_CONTROL";
        } else if (ProductType.DOOR_MAGNET.getType().equalsIgnoreCase(productType)) {
            return "DOOR_MAGNET";
        } else if (ProductType.HUMIDITY_DETECTOR.getType().equalsIgnoreCase(productType)) {
            return "HUMIDITY_DETECTOR";
        } else if (ProductType.SMOKE_DETECTOR.getType().equalsIgnoreCase(productType)) {
            return "SMOKE_DETECTOR";
        } else if (ProductType.WATER_DETECTOR.getType().equalsIgnoreCase(productType)) {
            return "WATER_DETECTOR";
        } else if (ProductType.LIGHT_DETECTOR.getType().equalsIgnoreCase(productType)) {
            return "LIGHT_DETECTOR";
        } else if (ProductType.TEMPERATURE_DETECTOR.getType().equalsIgnoreCase(productType)) {
            return "TEMPERATURE_DETECTOR";
        } else if (ProductType.SMART_LIGHT.getType().equalsIgnoreCase(productType)) {
            return "SMART_LIGHT";
        } else if (ProductType.SMART_SOCKET.getType().equalsIgnoreCase(productType)) {
            return "SMART_SOCKET";
        } else if (ProductType.ON_OFF_CONTROL.getType().equalsIgnoreCase(productType)) {
            return "ON_OFF_CONTROL";
        } else if (ProductType.VISUAL_GARAGE_DOOR.getType().equalsIgnoreCase(productType)) {
            return mBaseActivity.getString(R.string.product_type_garager);
        } else if (ProductType.SMART_CURTAIN.getType().equalsIgnoreCase(productType)) {
            return "SMART_CURTAIN";
        } else if (ProductType.HUMAN_BODY_SENSER.getType().equalsIgnoreCase(productType)) {
            return "HUMAN_BODY_SENSER";
        } else if (ProductType.SMART_SWITCH.getType().equalsIgnoreCase(productType)) {
            return "SMART_SWITCH";
        } else if (ProductType.FLOOR_LIGHT.getType().equalsIgnoreCase(productType)) {
            return "FLOOR_LIGHT";
        } else if (ProductType.HUB.getType().equalsIgnoreCase(productType)) {
            return "HUB";
        } else if (ProductType.SYLPH.getType().equalsIgnoreCase(productType)) {
            return "SYLPH";
        } else if (ProductType.SENSOR_BELL.getType().equalsIgnoreCase(productType)) {
            return "SENSOR_BELL";
        } else if (ProductType.SMART_PHOTO.getType().equalsIgnoreCase(productType)) {
            return "SMART_PHOTO";
        } else if (ProductType.SMART_LOCK.getType().equalsIgnoreCase(productType)) {
            return "SMART_LOCK";
        } else if (ProductType.NAS_DEVICE.getType().equalsIgnoreCase(productType)) {
            return "NAS_DEVICE";
        } else if (ProductType.INFRARED_HUB.getType().equalsIgnoreCase(productType)) {
            return "INFRARED_HUB";
        } else if (ProductType.INFRARED_ARICONDITION.getType().equalsIgnoreCase(productType)) {
            return "INFRARED_ARICONDITION";
        } else if (ProductType.INFRARED_NETBOX.getType().equalsIgnoreCase(productType)) {
            return "INFRARED_NETBOX";
        } else if (ProductType.INFRARED_STB.getType().equalsIgnoreCase(productType)) {
            return "INFRARED_STB";
        } else if (ProductType.INFRARED_TV.getType().equalsIgnoreCase(productType)) {
            return "INFRARED_TV";
        } else {
            return ("OTHER_UNKOWN");
        }


    }

    /**
     * Rebuilds only the tabs, not the pager pages, from the device cache plus the categories of
     * stored attention entries, then filters them to supported types. No category hides the row;
     * one category gets a single tab; several keep the current page when the pager already has one
     * page per category.
     */
    private void refreshTab() {
        List<Device> allDevices = DeviceCache.getInstance().getAllDevices();
        List<ProductType> categories = MainUtil.getCategoriesFromDevices(allDevices);
        // Merged before filtering, so attention categories also pass through the supported-type
        // filter.
        mergeAttentionInfos(categories);
        categories = filterSupportProductType(categories);
        if (categories.isEmpty()) {
            hiddenTablayout();
        } else if (categories.size() == 1) {
            ProductType category = categories.get(0);
            List<ProductType> list = new ArrayList();
            list.add(category);
            showTablayout(list);
        } else if (categories.size() > 1) {
            // Saved before the rebuild, because adding tabs anew selects the first tab, and the
            // linked listener moves the pager with it.
            mCurrentPageIndex = mViewPager.getCurrentItem();
            showTablayout(categories);
            // The saved index is restored only when the adapter has one page per category, so the
            // index is valid for both.
            if (mHybridPagerAdapter != null && mHybridPagerAdapter.getCount() == categories.size()) {
                updateTabSelection(mCurrentPageIndex);
            }
        }
    }

    /**
     * Appends, in place, the category of each stored attention entry. A class code that yields no
     * ProductType and a category already present are both skipped, so no duplicates are added.
     */
    private void mergeAttentionInfos(List<ProductType> categories) {
        if (adList != null) {
            for (AdAttentionInfo info : adList) {
                ProductType type = ProductType.getProductType(String.valueOf(info.getClass_code())) ;
                if (type != null && !categories.contains(type)) {
                    categories.add(type);
                }
            }
        }
    }

    /**
     * Builds one tab view with the name and device count, and hides the badge when the category
     * has no devices. For IPC it counts non-portrait devices to set hasSomeIpc. The line gap shows
     * when that count exceeds 4, and the last tab built sets it: an IPC tab with 6 devices, 5 of
     * them landscape, shows "6", sets hasSomeIpc and shows the gap.
     */
    private View doCustomTabView(String tabName, ProductType categoryItem, int position) {

        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_custom_view, null);
        TextView tv = (TextView) customView.findViewById(R.id.tv_tabtext);
        TextView tvCount = (TextView) customView.findViewById(R.id.tv_tabicon);
        View view = (View) customView.findViewById(R.id.view_div);

        tvCount.setVisibility(View.VISIBLE);
        tv.setText(tabName);
        List<Device> tsDevices = MainUtil.getSameTypeDevices(categoryItem);
        int count = 0;
        if (tsDevices != null && tsDevices.size() > 0) {
            tvCount.setText(tsDevices.size() + "");
            if (tsDevices.size() > 0 & ProductType.IPC == categoryItem) {
                count = 0;
                for (Device device : tsDevices) {
                    if (!device.isPortrait()) {
                        count++;
                    }
                }
                if (count > 0) {
                    hasSomeIpc = true;
                }
            } else {
                count = 0;
            }


        } else {
            tvCount.setVisibility(View.GONE);
        }
        mIvLineGap.setVisibility(count > 4 ? View.VISIBLE : View.INVISIBLE);


        return customView;
    }

    /**
     * Marks the view as ready so setUserVisibleHint may forward from now on, then shows the
     * "guide1" newbie guide around the add button. Tapping its known button removes the guide and
     * calls onShowPushOptimizeTip.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepare = true;
        NewbieGuide.with(this)
                .setLabel("guide1")
                .addGuidePage(GuidePage.newInstance().setEverywhereCancelable(false)
                        .addHighLight(view.findViewById(R.id.iv_add_ad), HighLight.Shape.CIRCLE, 20, null)
                        .setLayoutRes(R.layout.guide)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                view.findViewById(R.id.btn_known).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                        onShowPushOptimizeTip();
                                    }
                                });
                            }
                        })
                        )
                .show();
    }

    /**
     * False until onViewCreated, so visibility changes before the views exist are not forwarded.
     */
    private boolean isPrepare;

    /**
     * Forwards visibility only to IPC list fragments. In DEV_LIST it goes to mCurrentFragment; in
     * CATEGORY it goes to the page selected in the hybrid adapter, which must exist by then. Empty
     * pages get nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isPrepare) {
            return;
        }
        if (mPageType == PageType.DEV_LIST) {
            if (mCurrentFragment instanceof IpcListFragment) {
                mCurrentFragment.setUserVisibleHint(isVisibleToUser);
            }
        } else if (mPageType == PageType.CATEGORY) {
            mCurrentSelectedTab = mViewPager.getCurrentItem();
            if (mHybridPagerAdapter.getItem(mCurrentSelectedTab) instanceof IpcListFragment) {
                mHybridPagerAdapter.getItem(mCurrentSelectedTab).setUserVisibleHint(isVisibleToUser);
            }
        }

    }

    /**
     * Reads the "refresh" entry first (1 for a local reload, 2 for a remote one) and returns
     * whenever it is present. Only otherwise does it look at "delete" and the optional ProductType
     * "type". For example, {refresh: 2, delete: true} runs only the remote load. Each branch needs
     * mainPresenter, which is null until the first onCreateView.
     */
    public void loadNewIntent(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int refresh = bundle.getInt("refresh", -1);
        if (refresh != -1) {
            if (refresh == REFRESH_FROM_LOCAL) {
                if (mainPresenter != null) {
                    mainPresenter.loadDevicesLocal();
                }
            } else if (refresh == REFRESH_FROM_REMOTE) {
                if (mainPresenter != null) {
                    mainPresenter.loadDevicesRemote();
                }
            }

            return;
        }
        boolean isDelete = bundle.getBoolean("delete", false);
        if (isDelete) {
            // When present, this must be a ProductType; the cast below throws otherwise.
            Serializable type = bundle.getSerializable("type");
            if (type != null) {
                ProductType productType = (ProductType) type;
                if (mainPresenter != null) {
                    mainPresenter.onDeviceDeleted(productType);
                }
            } else {
                if (mainPresenter != null) {
                    mainPresenter.loadDevicesRemote();
                }
            }
        }
    }

    private boolean isResume;

    /**
     * Applies pending refresh flags and replays the message state. After 300 ms it sets banner
     * autoplay from the ad count and checks whether today's ads still need fetching.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkRefreshStatus();
        notifyHasNewMessage(mHasNewMessage);
        Log.d(TAG, "NEWMSG onResume" + mHasNewMessage);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Two or more ads autoplay; one or none stay still.
                if (adInfoList != null && adInfoList.size() > 1) {
                    mXBanner.setAutoPlayAble(true);
                    mXBanner.startAutoPlay();
                } else {
                    mXBanner.setAutoPlayAble(false);
                    mXBanner.stopAutoPlay();
                }
                checkRefreshBannerAd();
            }
        }, 300);
    }

    /**
     * The stored default of -1 makes the very first check always fetch. Because getBannerData
     * writes today's stamp, this path fetches at most once per day. When offline, the stamp is
     * left unchanged, so the next resume tries again.
     */
    private void checkRefreshBannerAd() {
        int checkday = MySharedPreference.getInt("CHECK_AD_BANNER_DAY", -1);
        int today = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
        if (today > checkday) {
            if (NetStateBaseUtil.isConnected()) {
                getBannerData();
            }
        }
    }

    /**
     * loadNewIntent runs before mContext is set. On the first attach mainPresenter is still null,
     * so argument-driven reloads happen only on later attaches.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loadNewIntent(getArguments());
        this.mContext = context;
    }

    /**
     * Order: devices, messages, user info. Each step reads and clears its own flag on the
     * application object.
     */
    private void checkRefreshStatus() {
        refreshDevice();
        refreshMessage();
        refreshUser();
    }

    private void refreshUser() {
        if (HQApplication.get().isNeedRefreshUserInfo()) {
            mainPresenter.loadUserInfo(true);
        }
        // Cleared whether or not a reload ran, so each request is acted on once.
        HQApplication.get().setNeedRefreshUserInfo(false);
    }

    private void refreshMessage() {
        if (HQApplication.get().isNeedRefreshMessage()) {
            mainPresenter.checkMessage();
        }
        HQApplication.get().setNeedRefreshMessage(false);
    }

    private void refreshDevice() {
        boolean isNeedRefreshRemote = HQApplication.get().isNeedRefreshDevice();
        // A local refresh request wins over a remote one. Both flags are then cleared, so when
        // both are set only the local load runs.
        if (HQApplication.get().isNeedRefreshDeviceLocal()) {
            mainPresenter.loadDevicesLocal();
        } else if (isNeedRefreshRemote) {
            mainPresenter.loadDevicesRemote();
        }
        HQApplication.get().setNeedRefreshDeviceLocal(false);
        HQApplication.get().setNeedRefreshDevice(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Autoplay stops while paused and is restarted by onResume.
        mXBanner.stopAutoPlay();
    }

    /**
     * Set in onDestroy. showErrorPage, showEmptyView and removeAllFragment check it to skip pager
     * and child-fragment work once destroyed.
     */
    boolean isDestroy;

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    /**
     * The index must be a valid tab index, because getTabAt returns null otherwise.
     */
    private void updateTabSelection(int index) {
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        tab.select();
        mViewPager.setCurrentItem(index);
    }

    /**
     * Switches to the error form of the empty page. Unlike showEmptyView, it appends the page to
     * the existing single adapter and selects the last page: an adapter that held one page now
     * holds two, with index 1 selected. Title state is recomputed even after destruction.
     */
    @Override
    public void showErrorPage() {
        mMainFragType = MainFragType.EMPTY;
        mPageType = PageType.EMPTY;
        mCurrentFragment = getEmptyFragment(true);
        if (!isDestroy) {
            if (mSinglePagerAdapter == null) {
                mSinglePagerAdapter = new FragmentAdapter(getChildFragmentManager());
            }
            mSinglePagerAdapter.addFragment(mCurrentFragment, "V0");
            mViewPager.setAdapter(mSinglePagerAdapter);
            mViewPager.setCurrentItem(mSinglePagerAdapter.getCount() - 1);
            hiddenTablayout();
        }


        notifyTitleChanged();
        hiddenTablayout();
    }

    @Override
    public void showEmptyPage() {
        showEmptyView();
    }

    /**
     * Finds the first child fragment whose class is exactly tsClass (subclasses do not match). It
     * pops the back stack once for each fragment listed after it and returns that fragment. It
     * returns null when not added, when the back stack is empty or when no match exists. With four
     * fragments and the match at index 1, it pops twice.
     */
    private Fragment popFragmentsUntil(Class<? extends Fragment> tsClass) {
        if (isAdded()) {
            int emptyFragmentIndex = -1;
            FragmentManager fragmentManger = getChildFragmentManager();
            List<Fragment> fragments = fragmentManger.getFragments();
            if (fragmentManger.getBackStackEntryCount() <= 0 || fragments == null || fragments.isEmpty()) {
                return null;
            }

            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null && fragments.get(i).getClass() == tsClass) {
                    emptyFragmentIndex = i;
                    break;
                }
            }

            if (emptyFragmentIndex != -1) {
                for (int j = fragments.size() - 1; j > emptyFragmentIndex; j--) {
                    fragmentManger.popBackStackImmediate();
                }
                return fragments.get(emptyFragmentIndex);
            } else {
                return null;
            }

        } else {
            return null;
        }
    }

    private void removeAllFragment() {
        if (isDestroy) {
            return;
        }
        FragmentManager fragmentManger = getChildFragmentManager();
        // Pops synchronously until the child back stack is empty.
        while (fragmentManger.getBackStackEntryCount() > 0) {
            fragmentManger.popBackStackImmediate();
        }
    }

    private MainBaseFragment getEmptyFragment() {
        return getEmptyFragment(false);
    }

    private MainBaseFragment getEmptyFragment(boolean isError) {
        // A new instance each call. isError selects the error variant, and registering this
        // fragment as callback routes the empty page's messages into communicate.
        mEmptyFragment = MainEmptyFragment.newInstance(isError);
        mEmptyFragment.setOnFragmentCallback(this);
        return mEmptyFragment;
    }

    /**
     * Only records the many-category state and asks the category presenter; the pages are built
     * when onGetCategories arrives.
     */
    @Override
    public void showCategoryPage() {
        // 显示 多个种类列表
        mMainFragType = MainFragType.MANY_CATEGORY;
        mPageType = PageType.CATEGORY;
        mPresenter.loadCategoriesLocal();
    }

    /**
     * Computes the menu icon and add-button state from the two type fields, then asks the host,
     * which must be a MainActivity, to recheck for new messages.
     */
    private void notifyTitleChanged() {
        MaterialMenuDrawable.IconState iconState = MaterialMenuDrawable.IconState.BURGER;
        switch (mMainFragType) {
            case EMPTY:
                iconState = MaterialMenuDrawable.IconState.BURGER;
                break;
            case ONE_CATEGORY:
                iconState = MaterialMenuDrawable.IconState.BURGER;
                break;
            case MANY_CATEGORY:
                switch (mPageType) {
                    case CATEGORY:
                        iconState = MaterialMenuDrawable.IconState.BURGER;
                        break;
                    case DEV_LIST:
                        iconState = MaterialMenuDrawable.IconState.ARROW;
                        break;
                    case EMPTY:
                        break;
                }
                break;
        }

        boolean showAddButton = false;
        if (mMainFragType == MainFragType.MANY_CATEGORY) {
            showAddButton = (mPageType == PageType.CATEGORY);
        }

        ((MainActivity) mContext).checkIsHasNewMsg();
    }

    /**
     * 回退栈时清除，当前主页展示的界面对应的fragment
     */
    private void removeEmptyFragment() {
        // Unlike popFragmentsUntil, this finds the last MainEmptyFragment and pops it too, along
        // with everything above it. Three fragments with the empty one at index 1 give two pops.
        FragmentManager fragmentManger = getChildFragmentManager();
        List<Fragment> fragments = fragmentManger.getFragments();
        if (fragments == null || fragments.isEmpty() || fragmentManger.getBackStackEntryCount() <= 0) {
            return;
        }
        int emptyFragmentIndex = -1;
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null && fragments.get(i) instanceof MainEmptyFragment) {
                emptyFragmentIndex = i;
            }
        }

        if (emptyFragmentIndex != -1) {
            for (int j = fragments.size() - 1; j >= emptyFragmentIndex; j--) {
                fragmentManger.popBackStackImmediate();
            }
        }
    }

    private MainBaseFragment getCategoryFragment() {
        if (mCategoryFragment == null) {
            mCategoryFragment.setOnFragmentCallback(this);
        }
        return mCategoryFragment;
    }

    /**
     * Unsupported categories fall back to the empty page. Otherwise a fresh single-page adapter
     * gets one list fragment for the category, and a one-tab row is shown for it.
     */
    @Override
    public void showDeviceListPage(ProductType productType, boolean refresh) {
        if (!isSupportProductType(productType)) {
            showEmptyView();
            return;
        }
        mMainFragType = MainFragType.ONE_CATEGORY;
        mPageType = PageType.DEV_LIST;
        MainBaseFragment fragment = getDeviceListFragment(productType, refresh, false);
        formatViewPagerAdapter("showDeviceListPage ", fragment);
        List<ProductType> list = new ArrayList<>();
        list.add(productType);
        showTablayout(list);
    }

    /**
     * Always builds a new one-page adapter, so any previously shown pages are dropped. The tag
     * only appears in the log.
     */
    private void formatViewPagerAdapter(String tag,MainBaseFragment fragment) {
        Log.i(TAG, "formatViewPagerAdapter tag: " + tag);
        mSinglePagerAdapter = null;
        mSinglePagerAdapter = new FragmentAdapter(getChildFragmentManager());
        mSinglePagerAdapter.addFragment(fragment, "V0");
        mViewPager.setAdapter(mSinglePagerAdapter);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Replaces the pager with one plain empty page and hides the tabs. State and title are still
     * updated after destruction, but the pager is not touched.
     */
    private void showEmptyView() {
        mMainFragType = MainFragType.EMPTY;
        mPageType = PageType.EMPTY;
        mCurrentFragment = getEmptyFragment();
        if (!isDestroy) {
            formatViewPagerAdapter("showEmptyView ", mCurrentFragment);
            hiddenTablayout();
        }
        notifyTitleChanged();
    }

    /**
     * Returns a new list fragment every call, with this fragment registered to receive its
     * communicate messages.
     */
    private MainBaseFragment getDeviceListFragment(ProductType productType, boolean refresh, boolean fromCategory) {
        AbsMainListFragment absMainListFragment = AbsMainListFragment.newInstance(productType, refresh, fromCategory);
        absMainListFragment.setOnFragmentCallback(this);
        return absMainListFragment;
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showError(String error) {
        Log.d(TAG, "showError...");
    }

    /**
     * Cached so onResume can replay it.
     */
    @Override
    public void onNewMessage(boolean hasNewMessage) {
        mHasNewMessage = hasNewMessage;
        notifyHasNewMessage(hasNewMessage);
    }

    /**
     * Filters to supported types first, then merges attention categories. An empty result shows
     * the empty page. Otherwise it builds one list fragment per category (refresh on) and the
     * matching tabs in the same order; for example, [IPC, DOORBELL] gives two pages and two tabs.
     */
    @Override
    public void onGetCategories(List<ProductType> productTypes) {
        productTypes = filterSupportProductType(productTypes);
        mergeAttentionInfos(productTypes);
        if (productTypes == null || productTypes.size() < 1) {
            showEmptyView();
            return;
        }
        mHybridPagerAdapter = null;
        mHybridPagerAdapter = new FragmentAdapter(getChildFragmentManager());
        for (int i = 0; i < productTypes.size(); i++) {
            // getSimilarType is applied again, here also to categories that came from attention
            // entries.
            MainBaseFragment fragment = getDeviceListFragment(MainUtil.getSimilarType(productTypes.get(i)), true, false);
            mHybridPagerAdapter.addFragment(fragment, "" + i);

        }
        mViewPager.setAdapter(mHybridPagerAdapter);
        // A limit equal to the page count keeps every category page created, so swiping never
        // recreates a list.
        mViewPager.setOffscreenPageLimit(mHybridPagerAdapter.getCount());
        showTablayout(productTypes);
    }

    @Override
    public void onGetUserPortrait(String userId, String portrait) {
    }

    @Override
    public void onGetUserAccount(String userName) {
    }

    @Override
    public void onGetUserAlias(String userAlias) {
    }

    @Override
    public void checkAppVersion() {
    }

    @Override
    public void onShowPushOptimizeTip() {
    }

    @Override
    public ImageView getMenuView() {
        return null;
    }

    @Override
    public void hideEmptyPage() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onGetOneCate(ProductType cate) {
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void refreshDeviceListPage(ProductType productType) {
    }

    /**
     * Dispatches messages from child fragments. An empty key and any unknown key are ignored, and
     * each case casts value to the type its key expects. Reload keys choose between a local and a
     * remote device load; others rebuild tabs, switch pages or open a device screen.
     */
    @Override
    public void communicate(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        switch (key) {

            case COM_KEY_TITLE_HAS_ADD_BUTTON:
                if (!menuShowed) {
                    // The value must be a Boolean or the cast throws.
                    boolean hasAddButton = (Boolean) value;
                }
                break;
            case COM_KEY_EMPTY:
                showEmptyPage();
                break;

            case COM_KEY_RECHECK_HAS_NEW_MSG:
                if (NetStateBaseUtil.isConnected()) {
                    getBannerData();
                }
                break;

            case COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_LIST:
                // Order matters: the child page is entered and the list fragment created before
                // the page type becomes DEV_LIST, which notifyTitleChanged then reads.
                enterChildPage(0);
                cateClickToDevList(value);
                mPageType = PageType.DEV_LIST;
                notifyTitleChanged();
                break;

            case COM_KEY_ONLY_ONE_CATE:
                ProductType productType = (ProductType) value;
                showDeviceListPage(productType, true);
                break;

            // Keys sent as literal strings by the empty and list fragments.
            case "MainEmptyFragment.KEY_REFRESH_DEVICES":
                mainPresenter.loadDevicesLocal();
                break;
            case COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_PAGE:
                Device device = (Device) value;
                toDevicePage(device);
                break;
            case COM_KEY_ONE_DEVICE_IN_LIST_REFRESH:
                notifyTitleChanged();
                break;

            case "AbsMainListFragment.COM_KEY_REFRESH":
                mainPresenter.loadDevicesRemote();
                break;

            case "AbsMainListFragment.COM_EMPTY_DEVICE":
                mainPresenter.loadDevicesRemote();
                break;

            // Rebuilds only the tab row from the cache, leaving the pages as they are.
            case "COM_KEY_REFRESH_TAB_LAYOUT":
                refreshTab();
                break;

            case COM_KEY_REFRESH:
                mainPresenter.loadDevicesRemote();
                break;

            case COM_KEY_ONE_DEV_IN_LIST_REFRESH:
                mainPresenter.loadDevicesRemote();
                break;


        }
    }

    /**
     * Creates a list fragment marked as opened from a category, without refresh, resets its list
     * and makes it the current fragment for observer and visibility forwarding.
     */
    private void cateClickToDevList(Object valueCate) {
        ProductType category = (ProductType) valueCate;
        MainBaseFragment fragment = getDeviceListFragment(category, false, true);
        if (fragment instanceof AbsMainListFragment) {
            ((AbsMainListFragment) fragment).resetListView();
        }
        mCurrentFragment = fragment;

    }

    /**
     * Caches the device, then chooses its screen. The IPC_HUB device type is checked first,
     * whatever its category. Portrait IPCs use one player and other IPCs another, and garage doors
     * share the landscape IPC player. Categories not listed in the switch do nothing.
     */
    private void toDevicePage(Device device) {
        if (device == null) {
            return;
        }
        String deviceId = device.getDeviceId();
        DeviceCache.getInstance().putDevice(device);
        if (device.getDeviceType() == DeviceType.IPC_HUB) {
            IpcHubActivity.startActivity(getContext(), deviceId, false);
            return;
        }
        // 设备分类
        ProductType productType = MainUtil.getDeviceMajorType(device);
        switch (productType) {
            case IPC:
                // 竖屏设备
                if (DeviceFeatureHelper.isPortrait(device)) {
                    VideoActivity.startActivity(getContext(), deviceId, VideoDataType.ONLINE_IPC);
                } else {

                    com.velravik.video.player.category.ipc.VideoActivity.startPlayingActivity(getActivity(), deviceId, false);

                }
                break;
            case SYLPH: // 空气质量计
                AqiMainActivity.startActivity(getContext(), deviceId);
                break;
            case DOORBELL: // 门铃
                DoorBellActivity.startPlayingActivity(getContext(), deviceId, false);
                break;
            case VISUAL_GARAGE_DOOR: // 车库门
                com.velravik.video.player.category.ipc.VideoActivity.startPlayingActivity(getActivity(), deviceId, false);
                break;
            case SMART_LIGHT:
                LightActivity.startActivity(getContext(), deviceId);
                break;
            case SMART_SOCKET:
                SocketActivity.startActivity(getContext(), deviceId);
                break;
            case TEMPERATURE_CONTROL:
                TemperatureMainActivity.startActivity(getContext(), deviceId);
                break;
            case SMART_PHOTO:
                ActivityUtil.startActivityWithSerialize(
                        DigitalPhotos.class,
                        getContext(),
                        device.getDeviceId());
                break;

            case SMART_CURTAIN:
                ActivityUtil.startActivityWithSerialize(CurtainActivity.class, getContext(), deviceId);
                break;

            case BODY_SENSING:
                SensorActivity.startActivity(getContext(), deviceId);
                break;
            case HUB:
                HubActivity.startActivity(getActivity(), deviceId);
                break;
            case SMART_LOCK:
                SmartLockActivity.startActivity(getContext(), deviceId, 0);
                break;

        }
    }

    private void checkFCM() {
    }

    private void notifyHasNewMessage(boolean hasNewMessage) {
    }

    /**
     * Returns true when the host should handle back itself (not added, or one back-stack entry or
     * none) and false when this fragment consumed it. With more than one entry, a device list
     * falls back to CATEGORY; when two entries or fewer remain, returnRootPage(0) runs before the
     * asynchronous pop.
     */
    public boolean onBackPressed() {
        if (!isAdded()) {
            return true;
        }
        FragmentManager fragmentMgr = getChildFragmentManager();
        if (fragmentMgr.getBackStackEntryCount() > 1) {
            if (mPageType == PageType.DEV_LIST) {
                mPageType = PageType.CATEGORY;
                notifyTitleChanged();
            }
            if (fragmentMgr.getBackStackEntryCount() <= 2) {
                returnRootPage(0);
            }
            fragmentMgr.popBackStack();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The three observer calls are forwarded only when the current fragment implements
     * VideoPlayerObserver; otherwise they do nothing.
     */
    @Override
    public void shouldPlayback() {
        if (mCurrentFragment instanceof VideoPlayerObserver) {
            ((VideoPlayerObserver) mCurrentFragment).shouldPlayback();
        }
    }

    @Override
    public void shouldStopVideo() {
        if (mCurrentFragment instanceof VideoPlayerObserver) {
            ((VideoPlayerObserver) mCurrentFragment).shouldStopVideo();
        }
    }

    @Override
    public void loadDeviceList() {
        if (mCurrentFragment instanceof VideoPlayerObserver) {
            ((VideoPlayerObserver) mCurrentFragment).loadDeviceList();
        }
    }

    /**
     * The cached root view is removed from its old parent, since a view can have only one parent
     * and onCreateView returns it again.
     */
    @Override
    public void onDestroyView() {
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        super.onDestroyView();
    }

    /**
     * Maps each type through getSimilarType and keeps only IPC, garage door and doorbell, in input
     * order and including duplicates. It always returns a new list, and null input gives an empty
     * list.
     */
    private List<ProductType> filterSupportProductType(List<ProductType> productTypes) {
        List<ProductType> listTypes = new ArrayList<>();
        if (productTypes == null) {
            return listTypes;
        }

        for (int i = 0; i < productTypes.size(); i++) {
            ProductType tpye = MainUtil.getSimilarType(productTypes.get(i));
            if (ProductType.IPC == tpye
                    || ProductType.VISUAL_GARAGE_DOOR == tpye
                    || ProductType.DOORBELL == tpye
                    ) {
                listTypes.add(tpye);
            }
        }
        return listTypes;
    }

    /**
     * Checks the same three types as filterSupportProductType, but on the raw type, without
     * getSimilarType.
     */
    private boolean isSupportProductType(ProductType productType) {
        if (ProductType.IPC == productType
                || ProductType.VISUAL_GARAGE_DOOR == productType
                || ProductType.DOORBELL == productType
                ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Banner data. Indices match the banner pages, and both the click handler and onPageSelected
     * index into it.
     */
    private List<AdInfo> adInfoList = new ArrayList<>();
    /**
     * Attention entries kept by onAdAttentionInfo; mergeAttentionInfos reads them.
     */
    public List<AdAttentionInfo> adList = new ArrayList<>();

    private void updateTabLayout(List<ProductType> cates) {
    }

    @BindView(R.id.iv_add_ad)
    ImageView mIvAddAd;

    @BindView(R.id.iv_ad_bg)
    ImageView mIvAdBackgroud;

    /**
     * True only between the start of a user drag and the return to idle.
     */
    private boolean manualDraging = false;

    /**
     * Fades the header background during a user drag and swaps it to the selected ad's background.
     * Dragging stops autoplay; reaching idle restores full alpha and restarts autoplay.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (manualDraging) {
                // Alpha is 1 minus the offset, floored at 0.3 once the offset passes 0.7: an
                // offset of 0.5 gives 0.5 and 0.8 gives 0.3.
                float offset = 1 - positionOffset;
                if (positionOffset > 0.7f) {
                    offset = 0.3f;
                }
                mIvAdBackgroud.setAlpha(offset);
                mXBanner.stopAutoPlay();
            }
        }

        // The position must index adInfoList, which holds the same data the banner shows.
        @Override
        public void onPageSelected(int position) {
            Glide.with(app.HQApplication.mContext)
                    .load(adInfoList.get(position).getAd_bg_img_url())
                    .centerCrop()
                    .into(mIvAdBackgroud);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // Restarts autoplay whenever scrolling settles, including after automatic page
                    // flips.
                    manualDraging = false;
                    mIvAdBackgroud.setAlpha(1f);
                    mXBanner.startAutoPlay();
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    manualDraging = true;
                    break;

            }
        }
    };

}
