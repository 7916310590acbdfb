/*
 * Hosts the main device screen: a frame for one child page (an empty or error page, a category
 * list, or a device list for one product type), plus a title bar and a side menu.
 * MainPresenterImpl loads devices, messages and user data, then calls back into the MainView
 * methods here. Each show*Page method rebuilds the child back stack and records the current level
 * in mMainFragType and mPageType. notifyTitleChanged turns those two fields into title-bar button
 * states. Child fragments report actions through communicate(), which can reload data, push a
 * device list above the category page, or open a device activity. On resume, refresh flags held by
 * HQApplication decide what to reload, and each flag is cleared once it has been read.
 */
package com.velravik.video.mainpage.main;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.balysv.materialmenu.MaterialMenuDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.AdAttentionInfo;
import com.velravik.sdk.platform.entity.cloud.AdInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.video.account.thirdlogin.BindAccountActivity;
import com.velravik.video.aplink.activity.AddDeviceTipActivity1;
import com.velravik.video.aqi.AqiMainActivity;
import com.velravik.video.base.context.BaseFragment;
import com.velravik.video.cloud.activity.CloudStateListActivity;
import com.velravik.video.curtain.view.CurtainActivity;
import com.velravik.video.digitalphotos.DigitalPhotos;
import com.velravik.video.hub.view.HubActivity;
import com.velravik.video.light.LightActivity;
import com.garviza.common.activity.setting.photos.FileExplore;
import com.velravik.video.mainpage.OnFragmentCallback;
import com.velravik.video.mainpage.category.MainCategoryFragment;
import com.velravik.video.mainpage.devicelist.AbsMainListFragment;
import com.velravik.video.mainpage.empty.MainEmptyFragment;
import com.velravik.video.mainpage.main.model.MainModelImpl;
import com.velravik.video.mainpage.main.presenter.MainPresenter;
import com.velravik.video.mainpage.main.presenter.MainPresenterImpl;
import com.velravik.video.mainpage.main.tab.VideoPlayerObserver;
import com.velravik.video.mainpage.util.MainUtil;
import com.velravik.video.message.TotalMessageActivity;
import com.velravik.video.personalcenter.view.PersonalCenterActivity;
import com.velravik.video.player.category.doorbell.DoorBellActivity;
import com.velravik.video.player.category.ipc_hub.IpcHubActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.edition1.VideoActivity;
import com.velravik.video.sensor.view.SensorActivity;
import com.velravik.video.settings.system.SettingsActivity;
import com.velravik.video.sharedevice.SharedDeviceListActivity;
import com.velravik.video.smartlock.SmartLockActivity;
import com.velravik.video.socket.SocketActivity;
import com.velravik.video.temperature.TemperatureMainActivity;
import com.velravik.video.tip.InfoDialog;
import com.velravik.video.util.ActivityUtil;
import com.velravik.video.util.ServiceUtils;
import com.velravik.video.view.CircleImageView;
import com.velravik.video.view.ClickImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements MainView so the presenter can drive the page. Implements OnFragmentCallback so child
 * fragments can send actions to communicate(). Implements VideoPlayerObserver so playback events
 * can be forwarded to whichever child is current.
 */
public class MainFragment extends BaseFragment implements MainView, OnFragmentCallback, VideoPlayerObserver {
    private static final String TAG = "MainFragment";
    private static final String MENU_TAG_ARROW = "arrow";
    private static final String MENU_TAG_MENU = "menu";
    /**
     * Action keys handled in communicate(). COM_KEY_ONE_DEVICE_IN_LIST_REFRESH and
     * COM_KEY_ONE_DEV_IN_LIST_REFRESH are different strings with different handling: the first
     * only redraws the title bar, the second reloads devices from the server.
     */
    public static final String COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_LIST = "COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_LIST";
    public static final String COM_KEY_ONE_DEVICE_IN_LIST_REFRESH = "COM_KEY_ONE_DEVICE_IN_LIST_REFRESH";
    public static final String COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_PAGE = "COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_PAGE";
    public static final String COM_KEY_TITLE = "COM_KEY_TITLE";
    public static final String COM_KEY_EMPTY = "COM_KEY_EMPTY";
    public static final String COM_KEY_REFRESH = "COM_KEY_REFRESH";
    public static final String COM_KEY_ONE_DEV_IN_LIST_REFRESH = "COM_KEY_ONE_DEV_IN_LIST_REFRESH";
    public static final String COM_KEY_ONLY_ONE_CATE = "COM_KEY_ONLY_ONE_CATE";
    public static final String COM_KEY_TITLE_HAS_ADD_BUTTON = "COM_KEY_TITLE_HAS_ADD_BUTTON";
    public static final String COM_KEY_RECHECK_HAS_NEW_MSG = "COM_KEY_RECHECK_HAS_NEW_MSG";
    //无刷新
    public static final int REFRESH_NO_REFRESH = 0;
    //从本地刷新
    public static final int REFRESH_FROM_LOCAL = 1;
    //从网络刷新
    public static final int REFRESH_FROM_REMOTE = 2;

    //当前页面级别
    public enum MainFragType {
        EMPTY,//无设备时的空白页
        ONE_CATEGORY,//只有一个分类
        MANY_CATEGORY,//有多个分类
        UNKNOWN//不能确定
    }

    /**
     * PageType records which child page is visible, while MainFragType records how many categories
     * there are. notifyTitleChanged shows the back arrow only for the pair MANY_CATEGORY with
     * DEV_LIST.
     */
    public enum PageType {
        EMPTY,//无设备时的空白页
        CATEGORY,//分类列表页
        DEV_LIST,//设备列表页
        UNKNOWN//不能确定
    }

    /**
     * Created in onCreateView. onResume and the refresh helpers use it without a null check, so
     * they depend on onCreateView having run first.
     */
    private MainPresenter mainPresenter;

    @BindView(R.id.velravik_main_fragment_frame)
    FrameLayout mFrameView;
    @BindView(R.id.velravik_main_titlebar_text)
    TextView mTitleText;
    @BindView(R.id.velravik_main_menu_head)
    CircleImageView mUserHead;
    @BindView(R.id.velravik_main_menu_tv_name)
    TextView mUserAlias;
    @BindView(R.id.velravik_main_menu_tv_account)
    TextView mUserAccount;
    @BindView(R.id.velravik_main_menu)
    View mMenuView;
    @BindView(R.id.velravik_main_titlebar_add)
    View mTitleAdd;
    @BindView(R.id.velravik_main_titlebar_menu)
    ClickImageView mTitleMenu;
    @BindView(R.id.main_menu_message_red_iv)
    View mMessageRedDotIv;

    private Map<ProductType, AbsMainListFragment> mDevListFragMap;
    private MainCategoryFragment mCategoryFragment;
    private MainEmptyFragment mEmptyFragment;
    /**
     * When true, notifyTitleChanged and the add-button action only store the add button's
     * visibility in its tag instead of applying it, and onResume reloads user info.
     */
    private boolean menuShowed = false;
    /**
     * Set by the presenter through onNewMessage and cleared when the message menu entry is opened.
     */
    private boolean mHasNewMessage = false;
    private MainFragType mMainFragType = MainFragType.UNKNOWN;
    private PageType mPageType = PageType.UNKNOWN;
    /**
     * The child currently on screen. It drives the early return in the empty and error pages, the
     * refreshDeviceListPage check, and where video observer calls are forwarded.
     */
    private MainBaseFragment mCurrentFragment;
    private boolean mMenuAnimating;
    private Context mContext;
    private int refresh;
    /**
     * Set in onDestroy. removeAllFragment and the empty and error page switches check it so they
     * run no child fragment transactions after destruction.
     */
    boolean isDestroy;

    public static MainFragment newInstance() {
        return new MainFragment();
    }


    @OnClick(R.id.main_menu_message_rl)
    void onClickMenuMessage() {
        // Messages, files, subscriptions and sharing all require getIs_perfect() to be true;
        // otherwise the bind-account dialog opens instead. Clearing the flag before opening
        // messages means later onResume calls pass false.
        if (!UserCache.getCache().getUser().getIs_perfect()) {
            showBindAccDialog();
        } else {
            mHasNewMessage = false;
            notifyHasNewMessage(mHasNewMessage);
            TotalMessageActivity.startActivity(getContext());
        }
    }

    @OnClick(R.id.main_menu_myfiles_rl)
    void onClickMenuMyFiles() {
        if (!UserCache.getCache().getUser().getIs_perfect()) {
            showBindAccDialog();
        } else {
            startActivity(new Intent(getContext(), FileExplore.class));
        }
    }

    @OnClick(R.id.main_menu_subscribe_rl)
    void onClickMenuSubscribe() {
        //有手机登录 第三方登录的未绑定的账号做特殊处理
        if (!UserCache.getCache().getUser().getIs_perfect()) {
            showBindAccDialog();
        } else {
            CloudStateListActivity.startActivity(getContext());
        }
    }

    @OnClick(R.id.main_menu_share_rl)
    void onClickMenuShare() {
        if (!UserCache.getCache().getUser().getIs_perfect()) {
            showBindAccDialog();
        } else {
            SharedDeviceListActivity.startActivity(getContext());
        }
    }

    /**
     * Settings is the one menu entry that opens without the account check.
     */
    @OnClick(R.id.main_menu_setting_rl)
    void onClickMenuSetting() {
        startActivity(new Intent(getContext(), SettingsActivity.class));
    }

    @OnClick(R.id.main_titlebar_add)
    public void onClickAddDevice() {
        Intent intent = new Intent(getActivity(), AddDeviceTipActivity1.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.main_menu_head)
    public void onClickMenuHead() {
        // On Lollipop and later, the avatar view is shared with the personal center screen through
        // a scene transition named "headView". Older versions start the screen without that
        // transition.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                    mUserHead, "headView");
            startActivity(new Intent(getContext(), PersonalCenterActivity.class), options.toBundle());
        } else {
            PersonalCenterActivity.startActivity(getActivity());
        }
    }

    private void showBindAccDialog() {
        InfoDialog.create(getContext())
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View view, InfoDialog.BUTTON button) {
                        // Only the OK button leads to account binding; any button closes the
                        // dialog.
                        if (button == InfoDialog.BUTTON.OK) {
                            BindAccountActivity.startActivity(getContext(), BindAccountActivity.BIND_ACC);
                        }
                        dialog.dismiss();
                    }
                })
                .hasTitleView(false)
                .setInfoMessage(R.string.bind_tip)
                .setokButtonText(R.string.go_bind)
                .show();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // ButterKnife.bind must run before any bound view field is used, and everything below
        // depends on it.
        View fragmentView = inflater.inflate(R.layout.activity_velravik_main, null);
        ButterKnife.bind(this, fragmentView);
        mDevListFragMap = new ArrayMap<>();

        // The first loads start here: devices from the server, then messages, then the app version
        // check. Storage read/write permission is requested with request code 3.
        mainPresenter = new MainPresenterImpl(this, new MainModelImpl());
        mainPresenter.loadDevicesRemote();
        mainPresenter.checkMessage();
        mainPresenter.checkAppVersion();
        ServiceUtils.scanLocalFile(HQApplication.get());
        checkPermission(3, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE);


        checkFCM();
        return fragmentView;
    }

    private void checkFCM() {
    }


    /**
     * Applies arguments passed to the fragment. An int "refresh" picks the reload source: for
     * example refresh=2 calls loadDevicesRemote, and refresh=0 does nothing because it matches
     * neither branch and skips the delete path. Without "refresh", a true "delete" reports that a
     * device of the given "type" was deleted, or does a full remote load when "type" is missing.
     * When this runs from onAttach on first attach, mainPresenter is still null, so the request is
     * dropped; onCreateView then starts its own remote load.
     */
    public void loadNewIntent(Bundle bundle) {
        if (bundle == null) return;
        int ref = bundle.getInt("refresh", -1);
        if (ref != -1) {
            if (ref == REFRESH_FROM_LOCAL) {
                if (mainPresenter != null) {
                    mainPresenter.loadDevicesLocal();
                }
            } else if (ref == REFRESH_FROM_REMOTE) {
                if (mainPresenter != null) {
                    mainPresenter.loadDevicesRemote();
                }
            }

        } else {
            boolean delete = bundle.getBoolean("delete", false);
            if (delete) {
                Serializable productTypeSerializable = bundle.getSerializable("type");
                if (productTypeSerializable != null) {
                    ProductType productType = (ProductType) productTypeSerializable;
                    if (mainPresenter != null) {
                        mainPresenter.onDeviceDeleted(productType);
                    }
                } else if (mainPresenter != null) {
                    mainPresenter.loadDevicesRemote();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reload user info while the side menu is marked as shown.
        if (menuShowed) {
            mainPresenter.loadUserInfo(false);
        }
        // Consumes the app-wide refresh flags that other screens set.
        checkRefreshStatus();
        notifyHasNewMessage(mHasNewMessage);
        Log.d(TAG, "NEWMSG onResume" + mHasNewMessage);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() may be null; loadNewIntent returns at once in that case.
        loadNewIntent(getArguments());
        mContext = context;
    }

    private void checkRefreshStatus() {
        refreshDevice();
        refreshMessage();
        refreshUser();
    }

    private void refreshUser() {
        // The flag is cleared whether or not a reload ran, so each request triggers at most one
        // load.
        if (HQApplication.get().isNeedRefreshUserInfo()) {
            mainPresenter.loadUserInfo(true);
        }
        HQApplication.get().setNeedRefreshUserInfo(false);
    }

    private void refreshMessage() {
        if (HQApplication.get().isNeedRefreshMessage()) {
            mainPresenter.checkMessage();
        }
        HQApplication.get().setNeedRefreshMessage(false);
    }

    /**
     * A local refresh takes priority. If both flags are set, only loadDevicesLocal runs, and both
     * flags are cleared afterwards so the pending remote request is dropped.
     */
    private void refreshDevice() {
        boolean needRefreshDevice = HQApplication.get().isNeedRefreshDevice();
        boolean needRefreshDeviceLocal = HQApplication.get().isNeedRefreshDeviceLocal();
        //如果需要刷新本地(不需要过多刷新云端)
        if (needRefreshDeviceLocal) {
            mainPresenter.loadDevicesLocal();
        } else {
            if (needRefreshDevice) {
                mainPresenter.loadDevicesRemote();
            }
        }
        HQApplication.get().setNeedRefreshDeviceLocal(false);
        HQApplication.get().setNeedRefreshDevice(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //网络异常
    @Override
    public void showErrorPage() {
        // Levels are set before the early return, so an already visible empty page keeps
        // consistent state. If an empty fragment sits deeper in the stack, the entries above it
        // are popped and it is reused. A reused fragment keeps the error or empty mode it was
        // created with.
        mMainFragType = MainFragType.EMPTY;
        mPageType = PageType.EMPTY;
        if (mCurrentFragment instanceof MainEmptyFragment) {
            return;
        }
        Fragment emptyFragment = popFragmentsUntil(MainEmptyFragment.class);//得到之前元素中的emptyFragment
        if (emptyFragment != null) {
            mCurrentFragment = (MainBaseFragment) emptyFragment;
        } else {
            removeAllFragment();
            // Passing true creates the error variant of the empty fragment.
            mCurrentFragment = getEmptyFragment(true);
            if (!isDestroy) {
                MainUtil.switchFragment(getChildFragmentManager(), mCurrentFragment, mFrameView.getId());
            }
        }
        notifyTitleChanged();
    }

    @Override
    public void refreshDeviceListPage(ProductType newType) {
        // Acts only while a device list is showing. If the type matches, that list reloads its own
        // data; otherwise the presenter reloads the whole device set from local data. On the
        // category or empty page, nothing happens.
        if (mCurrentFragment != null && mCurrentFragment instanceof AbsMainListFragment) {
            AbsMainListFragment fragment = (AbsMainListFragment) mCurrentFragment;
            ProductType currentType = fragment.getProductType();
            //刷新的设备类型与当前展示的一致，刷新本地即可
            if (currentType == newType) {
                fragment.reloadData();
            } else {
                mainPresenter.loadDevicesLocal();
            }
        }
    }

    //device list 为空
    @Override
    public void showEmptyPage() {
        // Same stack handling as showErrorPage, but it creates the plain empty variant, hides the
        // title text and returns to the root page.
        mMainFragType = MainFragType.EMPTY;
        mPageType = PageType.EMPTY;
        if (mCurrentFragment instanceof MainEmptyFragment) {
            return;
        }
        Fragment emptyFragment = popFragmentsUntil(MainEmptyFragment.class);//得到之前元素中的emptyFragment
        if (emptyFragment != null) {
            mCurrentFragment = (MainBaseFragment) emptyFragment;
        } else {
            removeAllFragment();
            mCurrentFragment = getEmptyFragment();
            if (!isDestroy) {
                MainUtil.switchFragment(getChildFragmentManager(), mCurrentFragment, mFrameView.getId());
            }
        }
        mTitleText.setVisibility(View.INVISIBLE);
        notifyTitleChanged();
        returnRootPage(0);

    }

    @Override
    public void hideEmptyPage() {
    }

    /**
     * Finds the first child whose exact class equals clazz (subclasses do not match), pops one
     * back stack entry for each fragment above it, and returns it. For example, children [empty,
     * category, list] with the target at index 0 cause 2 pops. The pop count assumes one back
     * stack entry per fragment above the target. Returns null when the fragment is not added, the
     * stack is empty, or there is no match.
     */
    private Fragment popFragmentsUntil(Class<? extends Fragment> clazz) {
        if (isAdded()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            //当前子fragment栈中无元素
            if ((fragmentManager.getBackStackEntryCount() <= 0) || (fragmentList == null || fragmentList.isEmpty())) {
                return null;
            }
            int targetIndex = -1;
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i) != null && fragmentList.get(i).getClass() == clazz) {
                    targetIndex = i;
                    break;
                }
            }
            if (targetIndex != -1) {
                for (int i = fragmentList.size() - 1; i > targetIndex; i--) {
                    fragmentManager.popBackStackImmediate();
                }
                // Reads from the list captured before popping, so the index still points at the
                // target.
                return fragmentList.get(targetIndex);
            }
            return null;
        }
        return null;
    }


    /**
     * Pops every back stack entry synchronously, so the next switch starts from an empty stack.
     * Skipped after onDestroy.
     */
    private void removeAllFragment() {
        if (isDestroy) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        for (int i = fragmentManager.getBackStackEntryCount(); i > 0; i--) {
            fragmentManager.popBackStackImmediate();
        }
    }


    private MainBaseFragment getEmptyFragment() {
        return getEmptyFragment(false);
    }


    /**
     * Each call creates a new instance and replaces mEmptyFragment. The callback is registered so
     * the empty page's actions reach communicate().
     */
    private MainBaseFragment getEmptyFragment(boolean isErrorPage) {
        mEmptyFragment = MainEmptyFragment.newInstance(isErrorPage);
        mEmptyFragment.setOnFragmentCallback(this);
        return mEmptyFragment;
    }

    @Override
    public void showCategoryPage() {
        // Used when there are several categories. The cached category fragment is cleared so
        // getCategoryFragment builds a fresh one after the stack is emptied.
        mTitleText.setVisibility(View.VISIBLE);
        mMainFragType = MainFragType.MANY_CATEGORY;
        mPageType = PageType.CATEGORY;
        removeAllFragment();
        mCategoryFragment = null;
        mCurrentFragment = null;
        mCurrentFragment = getCategoryFragment();
        MainUtil.switchFragment(getChildFragmentManager(), mCurrentFragment, mFrameView.getId());
        notifyTitleChanged();
        returnRootPage(0);

    }

    //根据当前页面级别刷新标题栏的返回按钮和添加按钮
    private void notifyTitleChanged() {

        // Worked cases: MANY_CATEGORY with DEV_LIST hides the add button and shows the title menu
        // with icon_return. MANY_CATEGORY with CATEGORY, and ONE_CATEGORY, show the add button and
        // hide the title menu. EMPTY and UNKNOWN hide both.
        MaterialMenuDrawable.IconState menuState = MaterialMenuDrawable.IconState.BURGER;
        int menuAddVisibility = View.GONE;
        int iconRes = R.drawable.menu;
        switch (mMainFragType) {
            case EMPTY:
                break;
            case ONE_CATEGORY:
                menuAddVisibility = View.VISIBLE;
                break;
            case MANY_CATEGORY:
                menuAddVisibility = View.VISIBLE;
                switch (mPageType) {
                    case CATEGORY:

                        break;
                    case DEV_LIST:
                        menuState = MaterialMenuDrawable.IconState.ARROW;
                        menuAddVisibility = View.GONE;
                        iconRes = R.drawable.icon_return;
                        break;
                }
                break;
        }

        if (mMainFragType == MainFragType.MANY_CATEGORY && mPageType == PageType.DEV_LIST) {
            mTitleMenu.setVisibility(View.VISIBLE);
            mTitleMenu.setImageResource(iconRes);
        } else {
            mTitleMenu.setVisibility(View.GONE);
        }

        // The tag always records the computed visibility, even when menuShowed leaves the view
        // unchanged. The cast below requires the host activity to be MainActivity, with mContext
        // set in onAttach.
        if (!menuShowed) {
            mTitleAdd.setVisibility(menuAddVisibility);
            mTitleAdd.setTag(menuAddVisibility);
        } else {
            mTitleAdd.setTag(menuAddVisibility);
        }
        ((MainActivity) mContext).checkIsHasNewMsg();
    }

    /**
     * Uses instanceof without break, so it finds the last MainEmptyFragment, including subclasses,
     * and pops entries down to and including it. For example, a list size of 3 with the target at
     * 1 pops twice.
     */
    private void removeEmptyFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        //当前子fragment栈中无元素
        if (fragmentList == null || fragmentList.isEmpty() || fragmentManager.getBackStackEntryCount() <= 0)
            return;
        int targetIndex = -1;
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i) != null && fragmentList.get(i) instanceof MainEmptyFragment) {
                targetIndex = i;
            }
        }
        if (targetIndex != -1) {
            for (int i = fragmentList.size() - 1; i >= targetIndex; i--) {
                fragmentManager.popBackStackImmediate();
            }
        }
    }


    /**
     * Created lazily with the frame's id and reused until showCategoryPage clears it.
     */
    private MainBaseFragment getCategoryFragment() {
        if (mCategoryFragment == null) {
            mCategoryFragment = MainCategoryFragment.newInstance(mFrameView.getId());
            mCategoryFragment.setOnFragmentCallback(this);
        }
        return mCategoryFragment;
    }

    @Override
    public void showDeviceListPage(ProductType productType, boolean onlyOneCate) {
        mTitleText.setVisibility(View.VISIBLE);
        // Used when the device set has one category, so the level is ONE_CATEGORY.
        // notifyTitleChanged then shows the add button and no back arrow for this list.
        mMainFragType = MainFragType.ONE_CATEGORY;
        mPageType = PageType.DEV_LIST;
        removeAllFragment();
        mDevListFragMap.clear();
        mCurrentFragment = getDeviceListFragment(productType, onlyOneCate, false);
        MainUtil.switchFragment(getChildFragmentManager(), mCurrentFragment, mFrameView.getId());
        notifyTitleChanged();
        returnRootPage(0);
    }

    /**
     * Always builds a new list fragment. fromCategory is true only when the list is pushed from
     * the category page.
     */
    private MainBaseFragment getDeviceListFragment(ProductType productType, boolean onlyOneCate, boolean fromCategory) {
        AbsMainListFragment fragment = AbsMainListFragment.newInstance(productType, onlyOneCate, fromCategory);
        fragment.setOnFragmentCallback(this);
        return fragment;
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
    public void showError(String message) {

    }

    @Override
    public void onGetUserPortrait(String user_head_id, String portrait) {
        // portrait must be non-null. An empty string shows the default header; otherwise Glide
        // loads a bitmap tied to this fragment's lifecycle and sets it on the avatar once ready.
        if (portrait.isEmpty()) {
            mUserHead.setImageResource(R.drawable.default_header);
        } else {
            Glide.with(this)
                    .asBitmap()
                    .load(portrait)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            mUserHead.setImageBitmap(resource);
                        }
                    });
        }
    }

    @Override
    public void onGetUserAlias(String user_alias) {
        mUserAlias.setText(user_alias);
    }

    @Override
    public void onGetUserAccount(String account) {
        mUserAccount.setText(account);
    }

    @Override
    public void onNewMessage(boolean hasNewMessage) {
        mHasNewMessage = hasNewMessage;
        notifyHasNewMessage(mHasNewMessage);
    }

    @Override
    public void onAdAttentionInfo(List<AdAttentionInfo> infos) {

    }

    @Override
    public void onAdListCallback(ArrayList<AdInfo> infos) {

    }

    private void notifyHasNewMessage(boolean hasNewMessage) {
    }

    @Override
    public void checkAppVersion() {

    }

    @Override
    public void showAppUpdataDialog(boolean checked, final String downloadUrl, final String md5, String force, String existingUrl, String newUrl) {

    }

    @Override
    public void onShowPushOptimizeTip() {
    }

    @Override
    public ImageView getMenuView() {
        return null;
    }

    @Override
    public void communicate(String action, Object data) {
        // A null or empty action is ignored. The quoted literal cases match only callers that send
        // those exact strings. Data casts set the expected types: COM_KEY_TITLE takes a String,
        // the category keys take a ProductType or Device, and COM_KEY_TITLE_HAS_ADD_BUTTON takes a
        // non-null Boolean for unboxing.
        if (TextUtils.isEmpty(action)) return;
        switch (action) {
            case "AbsMainListFragment.COM_KEY_REFRESH":
                mainPresenter.loadDevicesRemote();
                break;
            case "MainEmptyFragment.KEY_REFRESH_DEVICES":
                mainPresenter.loadDevicesLocal();
                break;
            case COM_KEY_TITLE:
                mTitleText.setText((String) data);
                break;
            case COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_LIST:
                // The page type is switched to DEV_LIST after the push so notifyTitleChanged shows
                // the back arrow when there are several categories.
                enterChildPage(0);
                cateClickToDevList(data);
                mPageType = PageType.DEV_LIST;
                notifyTitleChanged();
                break;
            case COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_PAGE:
                toDevicePage((Device) data);
                break;
            case COM_KEY_EMPTY:
                showEmptyPage();
                break;
            case COM_KEY_REFRESH:
                mainPresenter.loadDevicesRemote();
                break;
            case COM_KEY_ONE_DEV_IN_LIST_REFRESH:
                mainPresenter.loadDevicesRemote();
                break;
            case "AbsMainListFragment.COM_EMPTY_DEVICE":
                mainPresenter.loadDevicesRemote();
                break;
            case COM_KEY_ONLY_ONE_CATE:
                showDeviceListPage((ProductType) data, true);
                break;
            case COM_KEY_ONE_DEVICE_IN_LIST_REFRESH:
                notifyTitleChanged();
                break;

            case COM_KEY_TITLE_HAS_ADD_BUTTON:
                if (!menuShowed) {
                    boolean hasAdd = (boolean) data;
                    mTitleAdd.setVisibility(hasAdd ? View.VISIBLE : View.GONE);
                }
                break;
            case COM_KEY_RECHECK_HAS_NEW_MSG:
                break;

        }
    }

    //产品跳转
    private void cateClickToDevList(Object productType) {
        // The list is reset before it is shown. The extra true argument sets this push apart from
        // the switchFragment calls in the show*Page methods, which stack-clearing methods later
        // pop.
        MainBaseFragment fragment = getDeviceListFragment((ProductType) productType, false, true);
        if (fragment instanceof AbsMainListFragment) {
            ((AbsMainListFragment) fragment).resetListView();
        }
        mCurrentFragment = fragment;
        MainUtil.switchFragment(getChildFragmentManager(), fragment, mFrameView.getId(), true);
    }


    /**
     * A null device is ignored. The device is stored in DeviceCache before any activity starts.
     * IPC_HUB is checked on the raw device type before the major product type is mapped. Product
     * types not listed below open nothing.
     */
    private void toDevicePage(Device device) {
        if (device == null) return;
        String deviceId = device.getDeviceId();
        DeviceCache.getInstance().putDevice(device);
        if (device.getDeviceType() == DeviceType.IPC_HUB) {
            IpcHubActivity.startActivity(getContext(), deviceId, false);
            return;
        }
        ProductType productType = MainUtil.getDeviceMajorType(device);
        switch (productType) {
            case SYLPH:
                AqiMainActivity.startActivity(getContext(), deviceId);
                break;
            case TEMPERATURE_CONTROL://地暖
                TemperatureMainActivity.startActivity(getContext(), deviceId);
                break;
            case DOORBELL://门铃
                DoorBellActivity.startPlayingActivity(getContext(), deviceId, false);
                break;
            case IPC:
                // Portrait IPC devices use the edition1 player with ONLINE_IPC data. Others use
                // the category ipc player, which garage doors use too.
                if (DeviceFeatureHelper.isPortrait(device)) {
                    VideoActivity.startActivity(getContext(), deviceId, VideoDataType.ONLINE_IPC);
                } else {
                    com.velravik.video.player.category.ipc.VideoActivity
                            .startPlayingActivity(getActivity(), deviceId, false);
                }
                break;
            case VISUAL_GARAGE_DOOR://车库门
                com.velravik.video.player.category.ipc.VideoActivity
                        .startPlayingActivity(getActivity(), deviceId, false);
                break;
            case SMART_LIGHT://智能灯
                LightActivity.startActivity(getContext(), deviceId);
                break;
            case SMART_CURTAIN://智能窗帘
                ActivityUtil.startActivityWithSerialize(CurtainActivity.class, getContext(), deviceId);
                break;
            case SMART_SOCKET://智能插座
                SocketActivity.startActivity(getContext(), deviceId);
                break;
            case HUB://网关
                HubActivity.startActivity(getActivity(), deviceId);
                break;
            case BODY_SENSING://人体传感器
                SensorActivity.startActivity(getContext(), deviceId);
                break;
            case SMART_PHOTO://智能相框
                ActivityUtil.startActivityWithSerialize(DigitalPhotos.class, getContext(), device.getDeviceId());
                break;
            case SMART_LOCK://智能门锁
                SmartLockActivity.startActivity(getContext(), deviceId, 0);
                break;
        }
    }

    @OnClick(R.id.velravik_main_titlebar_back)
    public void onclickBack() {
        onBackPressed();
    }

    /**
     * Returns false when back was consumed by popping a child page, and true when the caller
     * should handle it, including when the fragment is not added. Example: with 2 entries
     * (category and list), the page type returns to CATEGORY, returnRootPage(0) runs, and one
     * entry is popped. With 1 entry, it returns true. popBackStack is queued, unlike the immediate
     * pops elsewhere.
     */
    public boolean onBackPressed() {
        if (!isAdded()) return true;
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            if (mPageType == PageType.DEV_LIST) {
                mPageType = PageType.CATEGORY;
                mCurrentFragment = mCategoryFragment;
                notifyTitleChanged();
            }
            if (fragmentManager.getBackStackEntryCount() <= 2) {
                returnRootPage(0);
            }
            fragmentManager.popBackStack();
            return false;
        }
        return true;
    }


    //设备播放相关
    @Override
    public void shouldPlayback() {
        // Playback events reach the current child only if it implements VideoPlayerObserver;
        // otherwise they are dropped.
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
        // Forwarded under the same rule as the playback calls above.
        if (mCurrentFragment instanceof VideoPlayerObserver) {
            ((VideoPlayerObserver) mCurrentFragment).loadDeviceList();
        }
    }
}
