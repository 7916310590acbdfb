/*
 * Hosts recorded-video playback with up to two pager pages: a cloud page (CalreRioFragmentV2) and
 * an SD-card page (LocalRecordFragmentV2). Each page is added only when its permission flag is
 * set. onViewCreated works out those flags, creates the alarm-type adapters and wires the LiveData
 * observers and click listeners. lazyLoad then builds the child fragments, fills the adapter, sets
 * today's date and picks the starting page. The selected date, currentPager and the flags are
 * shared. A date picked in either calendar dialog, or reached through seekToTimestamp, is sent to
 * both children, and onDestroy saves the last page per device.
 */
package com.garviza.ipcdouble.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.VelravikApplication;

import com.garviza.common.adapter.AlarmMsgAdapter;
import com.garviza.common.adapter.FragmentAdapter;
import com.garviza.common.base.BaseLazyFragment;
import com.garviza.common.fragment.BaseCloundSdFragment;
import com.garviza.common.fungroup.home.PagerState;
import com.garviza.common.view.GridSpaceItemDecoration;
import com.garviza.common.view.UserGuideView;
import com.garviza.foundation.logger.Log;
import com.garviza.ipcdouble.activity.DoubleRecordVideoActivity;
import com.garviza.ipcdouble.dialog.PushMessageTypeDialog;
import com.garviza.libIPCdouble.R;
import com.garviza.libIPCdouble.databinding.FragmentIpcMessageRecordDoubleBinding;
import com.garviza.ui.CalendarDialog;
import com.lanlevio.adapter.lemon.DistortionListener;
import com.lanlevio.adapter.lemon.CalreRioExistPresenter;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.DeviceKeyFactory;
import com.lanlevio.adapter.lemon.EventLogger;
import com.lanlevio.adapter.lemon.EventReporter2;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.FragmentCallback;
import com.lanlevio.adapter.lemon.LoadCallback;
import com.lanlevio.adapter.lemon.LoadingCallbacks;
import com.lanlevio.adapter.lemon.RecPeriodPresenter;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.velravik.sdk.device.callback.RecPeriodView;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Parent of the cloud and SD child pages. It answers the date and content-type queries for the
 * page currently showing, and sends device, date and playback changes to both children.
 */
public class RecordFragmentV2 extends BaseLazyFragment implements View.OnClickListener, RecPeriodView {

    public static final String TAG = "RecordFragment";

    public FragmentAdapter pagerAdapter;
    /**
     * Index of the page last chosen through selectPager: 0 for the cloud page, 1 for the SD page.
     * onDestroy stores it, and onDateSelected uses it to decide which child auto-plays.
     */
    public int currentPager = 0;
    public static final int DEFAULT_WIDTH = 360;
    public static final int DEFAULT_HEIGHT = 360;
    public boolean isLandscape = false;
    public FragmentIpcMessageRecordDoubleBinding binding;
    public CalreRioFragmentV2 cloudFragment;
    public LocalRecordFragmentV2 localFragment;
    public CalendarDialog localCalendarDialog;
    public CalendarDialog cloudCalendarDialog;
    /**
     * Selected date shared by both pages. The month is 1-based (1 to 12), matching Calendar.MONTH
     * + 1 in initToday and seekToTimestamp.
     */
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;
    public RecPeriodPresenter recordPeriodLoader;
    public AlarmMsgAdapter cloudAlarmAdapter;
    public AlarmMsgAdapter sdAlarmAdapter;
    public PushMessageTypeDialog pushTypeDialog;
    public GridSpaceItemDecoration spaceDecoration;
    /**
     * When true, picking a date starts playback on the current page. It is reloaded per device in
     * every onResume.
     */
    public boolean checkDateToPlay = false;

    /**
     * When true, loadLazyData leaves the current page as it is instead of choosing one through
     * restoreSelectedPager.
     */
    public boolean pagerRestored = false;

    /**
     * Public no-argument constructor, as the fragment framework requires to re-create the
     * fragment. Callers use newInstance to set the device and listener.
     */
    public RecordFragmentV2() {
    }

    /**
     * Creates the fragment and sets the device id and resume listener on fields directly, not
     * through a Bundle. Both must be set before the fragment is attached, because onViewCreated
     * and lazyLoad read deviceId.
     */
    public static RecordFragmentV2 newInstance(String deviceId, BaseCloundSdFragment.ResumeListener listener) {
        RecordFragmentV2 cloudVideoFragmentV2 = new RecordFragmentV2();
        cloudVideoFragmentV2.setDeviceId(deviceId);
        cloudVideoFragmentV2.setOnResumeListener(listener);
        return cloudVideoFragmentV2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers for EventBus string events here; onDestroy unregisters, so the two calls stay
        // paired over the fragment's whole life.
        super.onCreate(savedInstanceState);
        EventLogger.getInstance().startItem("VIDEO_PLAY", "ijkcloudandsdfragment onCreate");
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.w(TAG, "onCreateView");
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ipc_message_record_double, container, false);
        return binding.getRoot();
    }

    @Override
    public void lazyLoad() {
        Log.e(TAG, "onLazyLoad: ");
        loadLazyData();
    }

    /**
     * Builds the pages in a fixed order: cloud first, through initCloudFragment, which creates a
     * fresh adapter; then SD, which reuses that adapter. With both flags set, the cloud page is
     * index 0 and the SD page index 1. initToday expects at least one of these calls to have
     * created pagerAdapter. The flags it reads are set by checkPermissions in onViewCreated.
     */
    public final void loadLazyData() {
        if (flagOne) {
            initCloudFragment();
        }
        if (flagThree) {
            initLocalFragment();
        }

        initToday();
        if (!pagerRestored) {
            restoreSelectedPager();
        }
        if (flagThree) {
            showIntroOnce();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.w(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // Two alarm-type adapters differ only in their second argument: false for the cloud page,
        // true for the SD page. initPushTypeRecycler later picks one of them per page.
        cloudAlarmAdapter = AlarmMsgAdapter.createAdapterWithTags(requireActivity(), false, true);
        sdAlarmAdapter = AlarmMsgAdapter.createAdapterWithTags(requireActivity(), true, true);

        // Starts the shared push-type filter as an empty list with lens index 0, so the filter
        // label and dialog begin with no selection.
        clearPushMessageTypes();
        // The record-period loader exists only when the product supports period queries. Every
        // later use checks it for null.
        if (ProductFeature.get().isSupportGetRecPeriod()) {
            recordPeriodLoader = new RecPeriodPresenter(deviceId, this);
        }
        Log.w(TAG, "onViewCreated isOwnerDevice =" + ProductFeature.get().isOwnerDevice());
        checkPermissions();
        // The SD icon observer is attached only when the local record space is 0, or when both
        // debug dump support and secure mode are on. Otherwise the SD button keeps the icon from
        // the layout.
        if (ProductFeature.get().getLocalRecordSpace() == 0 ||
                (DebugConfig.instance.isDumpSupported() && DebugConfig.instance.isSecureMode())) {
            recordViewModel.getStandardSdLiveData().observe(getViewLifecycleOwner(), integer -> updateSdIcon(integer));
        }
        initListeners();
        // Each page state change shows or hides the alarm-type filter entry through
        // updateEmptyView.
        recordViewModel.getPagerResultLiveData().observe(getViewLifecycleOwner(), state -> updateEmptyView(state));
    }

    /**
     * The owner device gets all four flags set. For a shared device, flagFour is cleared, and the
     * other flags can only be raised by parsePermissions from the cached device's granted list. A
     * missing device, or a null or empty list, leaves flagOne, flagTwo and flagThree at their
     * earlier values, such as those from setFlags.
     */
    public final void checkPermissions() {
        if (ProductFeature.get().isOwnerDevice()) {
            flagThree = true;
            flagOne = true;
            flagTwo = true;
            flagFour = true;
        } else {
            flagFour = false;
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            if (device != null) {
                List<DevSharePermission> givenPermissions = device.getGivenPermissions();
                if (givenPermissions != null && givenPermissions.size() > 0) {
                    Log.w(TAG, "已经请求过权限了");
                    parsePermissions(givenPermissions);
                } else {
                    Log.w(TAG, "givenPermissions is null");
                }
            } else {
                Log.w(TAG, "device is null");
            }
        }
    }

    /**
     * 根据分享权限设置各项权限标志
     */
    public void parsePermissions(List<DevSharePermission> permissions) {
        // Only entries whose status is 1 count. Each matching value sets its flag to true, and
        // this loop never clears a flag. The talk and video-control results are logged only and
        // are not stored.
        Log.e(TAG, "findPermissions");
        boolean hasTalk = false;
        boolean hasVideoCtrl = false;
        for (DevSharePermission permission : permissions) {
            if (permission.getPermissionValue() == 10004
                    && permission.getStatus() == 1) {
                flagTwo = true;
                // 发现消息权限
            }
            if (permission.getPermissionValue() == 10006
                    && permission.getStatus() == 1) {
                flagOne = true;
                // 发现云存权限
            }
            if (permission.getPermissionValue() == 10002
                    && permission.getStatus() == 1) {
                // 发现双向对讲权限
                hasTalk = true;
            }

            if (permission.getPermissionValue() == 10003
                    && permission.getStatus() == 1) {
                hasVideoCtrl = true;
                // 发现录像控制权限
            }

            if (permission.getPermissionValue() == 10007
                    && permission.getStatus() == 1) {
                flagThree = true;
                // 发现SD卡看视频权限
            }
        }
        Log.i(TAG, "hasMsg: " + flagTwo + "   mHasCloud: " + flagOne + "   hasTalk: "
                + hasTalk + "   hasVideoCtrl: " + hasVideoCtrl + "   mHasSD: " + flagThree);
    }

    @Override
    public void setFlags(boolean hasCloud, boolean hasShareMessagePermission, boolean hasSD) {
        // Overwrites the cloud, message and SD flags in one call and leaves flagFour as it is. The
        // same three values are passed to both children when they are built.
        Log.w(TAG, "setPermission hasCloud=" + hasCloud + ",hasShareMessagePermission=" + hasShareMessagePermission
                + ",hasSD=" + hasSD);
        this.flagOne = hasCloud;
        this.flagTwo = hasShareMessagePermission;
        this.flagThree = hasSD;
    }

    public int getSelectedYear() {
        // The page title, not the index, decides the branch, because with only the SD page present
        // the SD page sits at index 0. Both known titles return the same shared field; an unknown
        // title returns 0.
        int curPos = binding.layoutMessageContentNew.viewPagerCloudSd.getCurrentItem();
        if (pagerAdapter.getPageTitle(curPos).equals("cloudFragment")) {
            return selectedYear;
        } else if (pagerAdapter.getPageTitle(curPos).equals("sdVideoFragment")) {
            return selectedYear;
        }
        return 0;
    }

    public int getSelectedMonth() {
        int curPos = binding.layoutMessageContentNew.viewPagerCloudSd.getCurrentItem();
        if (pagerAdapter.getPageTitle(curPos).equals("cloudFragment")) {
            return selectedMonth;
        } else if (pagerAdapter.getPageTitle(curPos).equals("sdVideoFragment")) {
            return selectedMonth;
        }
        return 0;
    }

    public int getSelectedDay() {
        int curPos = binding.layoutMessageContentNew.viewPagerCloudSd.getCurrentItem();
        if (pagerAdapter.getPageTitle(curPos).equals("cloudFragment")) {
            return selectedDay;
        } else if (pagerAdapter.getPageTitle(curPos).equals("sdVideoFragment")) {
            return selectedDay;
        }
        return 0;
    }

    /**
     * Returns the current playback time of the page on screen, or -1 when the title matches
     * neither page.
     */
    public int getSelectedRecordIndex() {
        int curPos = binding.layoutMessageContentNew.viewPagerCloudSd.getCurrentItem();
        if (pagerAdapter.getPageTitle(curPos).equals("cloudFragment")) {
            return cloudFragment.getCurrentTime();
        } else if (pagerAdapter.getPageTitle(curPos).equals("sdVideoFragment")) {
            return localFragment.getCurrentTimeSeconds();
        }
        return -1;
    }

    @Override
    public int getContentType() {
        int curPos = binding.layoutMessageContentNew.viewPagerCloudSd.getCurrentItem();
        CharSequence title = pagerAdapter.getPageTitle(curPos);
        // contentEquals compares the CharSequence title by its characters. An unknown title is
        // logged and reported as an unexpected error, and 0 is returned.
        if ("cloudFragment".contentEquals(title)) {
            return cloudFragment.getContentType();
        } else if ("sdVideoFragment".contentEquals(title)) {
            return localFragment.getContentType();
        }
        Log.e(TAG, "getVisibleRecordListCount, unknown type!");
        EventReporter2.reportUnexpectedError(new IllegalStateException("unknown type=" + title),
                "getVisibleRecordListCount");
        return 0;
    }

    /**
     * Maps the visible page to 0 for cloud and 1 for SD. Before the view or adapter exists, or for
     * an unknown title, it falls back to 0. onClick uses it to tell the alarm-type dialog whether
     * the SD page is showing.
     */
    public int getCurrentPagerType() {
        if (binding != null) {
            int curPos = binding.layoutMessageContentNew.viewPagerCloudSd.getCurrentItem();
            if (pagerAdapter != null) {
                if (pagerAdapter.getPageTitle(curPos).equals("cloudFragment")) {
                    return 0;
                } else if (pagerAdapter.getPageTitle(curPos).equals("sdVideoFragment")) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * 切换播放的设备时
     */
    @Override
    public void onDeviceSelected(String newDeviceId) {
        // Sends the new device id to whichever children have been created; a child that was never
        // built is skipped.
        if (cloudFragment != null) {
            cloudFragment.onDeviceSelected(newDeviceId);
        }
        if (localFragment != null) {
            localFragment.onDeviceSelected(newDeviceId);
        }
    }

    /**
     * 记录切换到哪个 Pager
     */
    public void selectPager(int pagerIndex) {
        // Page 0 shows the cloud page and publishes a Loading state. Any other index moves to item
        // 1 and publishes an SD state carrying the current standard-SD value. The push-type
        // recycler and dialog are rebuilt each time for the chosen page.
        Log.d(TAG, "onPageSelectChange  position  = " + pagerIndex);
        currentPager = pagerIndex;
        if (pagerIndex == 0) {
            binding.layoutMessageContentNew.viewPagerCloudSd.setCurrentItem(0);
            binding.layoutMessageContentNew.ivCloud.setSelected(true);
            binding.layoutMessageContentNew.ivSd.setSelected(false);
            recordViewModel.getCurrentPagerStateLiveData().setValue(new PagerState.Loading());
        } else {
            // When the adapter holds a single page, the SD fragment is appended so that item 1
            // exists before setCurrentItem(1) is called.
            if (pagerAdapter.getCount() == 1) {
                pagerAdapter.addFragment(localFragment, "sdVideoFragment");
            }
            binding.layoutMessageContentNew.viewPagerCloudSd.setCurrentItem(1);
            binding.layoutMessageContentNew.ivCloud.setSelected(false);
            binding.layoutMessageContentNew.ivSd.setSelected(true);
            recordViewModel.getCurrentPagerStateLiveData().setValue(new PagerState.NonStandardSdState(recordViewModel.getStandardSdLiveData().getValue()));
        }
        initPushTypeRecycler(pagerIndex);
    }

    /**
     * Resets the push-message state in both children. It is called on page changes and in onStop.
     */
    public void stopPlayback() {
        if (cloudFragment != null) {
            cloudFragment.resetPushMsg();
        }
        if (localFragment != null) {
            localFragment.resetPushMsg();
        }
    }

    /**
     * 设置当前显示的 Fragment
     */
    public final void restoreSelectedPager() {
        // Three cases. Without the cloud flag, only the SD button is shown and the SD page is
        // selected. Without the SD flag, only the cloud button is shown and page 0 is selected.
        // With both flags, the host activity's last play-type index decides: 2 selects page 0, 3
        // selects the SD page and marks it as fetching, and anything else (for example 0) selects
        // the SD page without setting that mark. The cast requires the host to be a
        // DoubleRecordVideoActivity.
        Log.e(TAG, "setSelectedPager: mHasCloud = <" + flagOne + "> #### mHasSD = <" + flagThree + ">");
        // 不支持云存
        if (!flagOne) {
            if (localFragment != null) {
                binding.layoutMessageContentNew.ivCloud.setVisibility(View.GONE);
                binding.layoutMessageContentNew.ivSd.setVisibility(View.VISIBLE);
                binding.layoutMessageContentNew.ivSd.setSelected(true);
                localFragment.setFetchingState(true);
                selectPager(1);
            }
        } else if (!flagThree) {  // 不支持 SD 卡
            if (cloudFragment != null) {
                binding.layoutMessageContentNew.ivCloud.setVisibility(View.VISIBLE);
                binding.layoutMessageContentNew.ivSd.setVisibility(View.GONE);
                binding.layoutMessageContentNew.ivCloud.setSelected(true);
                cloudFragment.setFetchingState(true);
                selectPager(0);
            }
        } else {
            int playTypeIndex = ((DoubleRecordVideoActivity) requireActivity()).getLastPlayTypeIndex();
            Log.d(TAG, "getLastType = " + playTypeIndex);
            if (playTypeIndex == 2) {
                selectPager(0);
                cloudFragment.setFetchingState(true);
            } else if (playTypeIndex == 3) {
                if (localFragment != null) {
                    localFragment.setFetchingState(true);
                }
                selectPager(1);
            } else {
                selectPager(1);
            }
        }
    }

    public void setPagerRestored(boolean restored) {
        this.pagerRestored = restored;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Must run before initLocalFragment, because initPager always replaces pagerAdapter and would
     * drop an SD page that had already been added.
     */
    public final void initCloudFragment() {
        initPager();
        initCalreRioPlayer();
        pagerAdapter.addFragment(cloudFragment, "cloudFragment");
    }

    private void initPager() {
        pagerAdapter = new FragmentAdapter(getChildFragmentManager());
        // Starts loading the 31-day cloud record list as soon as the cloud page is set up.
        // showCalendar can then use the list without waiting.
        messageViewModel.load31DayRecords(deviceId);
        binding.layoutMessageContentNew.ivCloud.setVisibility(View.VISIBLE);
        // The gap between the two buttons is shown only when the SD button will also be shown.
        binding.layoutMessageContentNew.ivGap.setVisibility(flagThree ? View.VISIBLE : View.GONE);
    }

    private void initCalreRioPlayer() {
        cloudFragment = CalreRioFragmentV2.newInstance(deviceId, resumeListener);
        // While the child is loading, the date selector and filter fade to half alpha, and the
        // filter and both page buttons stop taking clicks. cancelLoading restores full alpha and
        // clickability.
        cloudFragment.setPageListener(new LoadingCallbacks() {
            @Override
            public void cancelLoading() {
                Log.e(TAG, "cancelLoading()");
                setLoading(1.0f, true, !isLandscape);
            }

            @Override
            public void onLoading() {
                Log.e(TAG, "onLoading()");
                setLoading(0.5f, false, false);
            }
        });
        cloudFragment.setFlags(flagOne, flagTwo, flagThree);
        cloudFragment.setFragmentCallback(fragmentCallback);
    }

    public final void initLocalFragment() {
        Log.e(TAG, "showLocalViewResult");
        binding.layoutMessageContentNew.ivSd.setVisibility(View.VISIBLE);
        // Requests the SD record days only when period queries are supported and the loader was
        // created in onViewCreated. The result comes back through onGetPecPeriod.
        if (ProductFeature.get().isSupportGetRecPeriod()) {
            if (recordPeriodLoader != null) {
                messageViewModel.requestRecordDays(recordPeriodLoader);
            }
        }
        localFragment = LocalRecordFragmentV2.newInstance(deviceId);
        localFragment.setFlags(flagOne, flagTwo, flagThree);
        localFragment.setFragmentCallback(fragmentCallback);
        localFragment.setPageListener(new LoadingCallbacks() {
            @Override
            public void cancelLoading() {
                Log.e(TAG, "cancelLoading()");
                setLoading(1.0f, true, !isLandscape);
            }

            @Override
            public void onLoading() {
                Log.e(TAG, "onLoading()");
                setLoading(0.5f, false, false);
            }
        });
        // Creates the adapter only when no cloud page set one up, so an SD-only device still gets
        // a pager.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentAdapter(getChildFragmentManager());
        }
        pagerAdapter.addFragment(localFragment, "sdVideoFragment");
    }

    public final void initToday() {
        binding.layoutMessageContentNew.viewPagerCloudSd.setAdapter(pagerAdapter);  //添加适配器
        // Calendar.MONTH is 0-based, so 1 is added; March gives 2, stored as 3. The same date is
        // then passed to every page in the adapter, which therefore must contain only
        // BaseCloundSdFragment instances.
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DATE);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseCloundSdFragment fragment = (BaseCloundSdFragment) pagerAdapter.getItem(i);
            fragment.setSelectedDate(selectedYear, selectedMonth, selectedDay);
        }

        binding.layoutMessageContentNew.tvDay.setText(String.format(getStringSafe(R.string.date_month_day), selectedMonth, selectedDay));
    }

    public final void initListeners() {
        binding.layoutMessageContentNew.ivCloud.setOnClickListener(this);
        binding.layoutMessageContentNew.ivSd.setOnClickListener(this);
        binding.layoutMessageContentNew.llDay.setOnClickListener(this);
        binding.layoutMessageContentNew.llVideoTypeAlarm.setOnClickListener(this);
        binding.layoutMessageContentNew.btnCloseAlarmType.setOnClickListener(this);
        binding.layoutMessageContentNew.rlBgShadow.setOnClickListener(this);
        setFragmentCallback(fragmentCallback);

        // Swiping between pages is disabled, so pages change only through the two buttons and
        // restoreSelectedPager.
        binding.layoutMessageContentNew.viewPagerCloudSd.setPagingEnabled(false);
        binding.layoutMessageContentNew.viewPagerCloudSd.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Playback on both children is reset at once. The page bookkeeping and the
                // selection signal are posted to the pager's message queue, so they run after this
                // callback returns. The fragment callback is then told the new position right
                // away.
                stopPlayback();
                binding.layoutMessageContentNew.viewPagerCloudSd.post(new Runnable() {
                    @Override
                    public void run() {
                        selectPager(position);
                        recordViewModel.getSelectionLiveData().setValue(true);
                    }
                });

                FragmentCallback pageListener = fragmentCallback;
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }
        });
    }

    /**
     * The alpha is applied to the date selector and the filter entry. The flag turns clicks on or
     * off for the filter and both page buttons. The third argument is not read here.
     */
    public final void setLoading(float alpha, boolean flag, boolean show) {
        if (null != binding) {
            binding.layoutMessageContentNew.llSelectDate.setAlpha(alpha);
            binding.layoutMessageContentNew.llVideoTypeAlarm.setAlpha(alpha);
            binding.layoutMessageContentNew.llVideoTypeAlarm.setClickable(flag);
            binding.layoutMessageContentNew.ivCloud.setClickable(flag);
            binding.layoutMessageContentNew.ivSd.setClickable(flag);
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // The saved page is currentPager only when the SD flag is set and the cloud or message
        // flag is also set; every other case stores 0. For example, with all flags set and the SD
        // page open, 1 is saved. With no SD flag, 0 is saved even if currentPager was 1.
        if (flagOne || flagTwo) {
            if (flagThree) {
                AppPrefsUtil.putFenravioValue("LAST_RECORD_TYPE_" + DeviceKeyFactory.createKey(deviceId), currentPager);
            } else {
                AppPrefsUtil.putFenravioValue("LAST_RECORD_TYPE_" + DeviceKeyFactory.createKey(deviceId), 0);
            }
        } else {
            AppPrefsUtil.putFenravioValue("LAST_RECORD_TYPE_" + DeviceKeyFactory.createKey(deviceId), 0);
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The auto-play switch is read per device and defaults to true when nothing has been
        // stored.
        checkDateToPlay = AppPrefsUtil.getFenravioBoolean("KEY_CHECK_DATE_TO_PLAY_" + DeviceKeyFactory.createKey(deviceId), true);
        Log.d(TAG, "checkDate2Play switch = " + checkDateToPlay);
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        stopPlayback();
    }

    @Override
    public void onGetPecPeriod(List<String> dayVec, boolean isClod) {
        // A null day list is ignored. Otherwise it becomes the SD record list and also updates the
        // SD calendar dialog if that dialog has already been created.
        if (dayVec == null) {
            Log.e(TAG, "onGetPecPeriod 获取到空值!");
            return;
        }
        messageViewModel.setSecondaryRecordList(dayVec);
        if (localCalendarDialog != null) {
            localCalendarDialog.setRecordList(dayVec);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The shadow and the close button both hide the alarm-type panel.
        if (id == R.id.rl_bg_shadow || id == R.id.btn_close_alarm_type) {
            hideAlarmPanel();
        } else if (id == R.id.iv_cloud) {
            selectPager(0);
        } else if (id == R.id.ll_day) {
            showCalendar();
            binding.layoutMessageContentNew.imgDay.setSelected(true);
        } else if (id == R.id.iv_sd) {
            // The SD button switches pages only when the cloud or message flag is set.
            if (flagOne || flagTwo) {
                selectPager(1);
            }
        } else if (id == R.id.ll_video_type_alarm) {
            Log.i(TAG, "onclick ll_video_type_alarm " + binding.layoutMessageContentNew.ivCloud.isSelected());
            // pushTypeDialog is created in initPushTypeRecycler, which runs on every selectPager,
            // so a page must have been selected before this click. A second click while the dialog
            // is open does nothing.
            if (pushTypeDialog.isShowing()) {
                return;
            }
            binding.layoutMessageContentNew.imgVideoAlarmType.setSelected(true);
            // The dialog opens with the current filter list and lens index, and with whether the
            // SD page is showing. If no filter value has been posted yet, the dialog stays closed.
            Pair<List<PushMsgType>, Integer> pair = recordViewModel.getFilteredPushListLiveData().getValue();
            if (pair != null) {
                pushTypeDialog.showWithParams(pair.getFirst(), pair.getSecond(), getCurrentPagerType() == 1);
            }
        }
    }

    public void showCalendar() {
        // The cloud calendar is used only when the cloud flag is set and item 0 is showing. Every
        // other case opens the SD calendar.
        if (flagOne) {
            if (binding.layoutMessageContentNew.viewPagerCloudSd.getCurrentItem() == 0) {
                // With no cached cloud days, a 31-day query is started for today's date, using the
                // 1-based month. The dialog opens from the callback whether the query succeeds or
                // fails. A non-empty result replaces the cached list first; an empty or null
                // result leaves the cache untouched.
                if (messageViewModel.getPlatformRecordList().isEmpty()) {
                    DistortionListener presenter = new CalreRioExistPresenter(new LoadCallback() {
                        @Override
                        public void onSuccess(List<String> dayList) {
                            if (dayList != null && !dayList.isEmpty()) {
                                messageViewModel.setPlatformRecordList(dayList);
                            }
                            showCloudCalendar();
                        }

                        @Override
                        public void onError(Throwable t) {
                            showCloudCalendar();
                        }
                    });
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    presenter.applyDistortionAsync(deviceId, 1, year, month, day, 31);
                }
                // Opens at once when days are already cached. When the cache was empty, the
                // callback above opens the dialog instead.
                if (!messageViewModel.getPlatformRecordList().isEmpty()) {
                    showCloudCalendar();
                }
            } else {
                showLocalCalendar();
            }
        } else {
            showLocalCalendar();
        }
    }

    public void onDateSelected(int year, int month, int dayOfMonth) {
        // Closes the alarm-type panel, stores the date, and sends it to every existing child. Only
        // the child on the current page is asked to auto-play, and only when checkDateToPlay is
        // on. The day label is refreshed last.
        hideAlarmPanel();
        selectedYear = year;
        selectedMonth = month;
        selectedDay = dayOfMonth;

        Log.i(TAG, "onDateSelectedBy isToday =" + DateDiffUtil.isToday(year, month, dayOfMonth));
        ((DoubleRecordVideoActivity) requireActivity()).getPlayType();
        if (cloudFragment != null) {
            cloudFragment.onDateChanged(year, month, dayOfMonth);
            if (checkDateToPlay && currentPager == 0) {
                cloudFragment.requestAutoPlay();
            }
        }

        if (localFragment != null) {
            localFragment.onDateChanged(year, month, dayOfMonth);
            if (checkDateToPlay && currentPager == 1) {
                localFragment.markAutoFirstPlay();
            }
        }

        binding.layoutMessageContentNew.tvDay.setText(String.format(getStringSafe(R.string.date_month_day), selectedMonth, selectedDay));
    }

    @Override
    public void onDateChanged(int year, int month, int dayOfMonth) {
        // Defers the selection to a later turn of the UI message queue instead of handling it
        // inside the caller's stack.
        binding.recordLayout.post(new Runnable() {
            @Override
            public void run() {
                onDateSelected(year, month, dayOfMonth);
            }
        });
    }

    public final void showCloudCalendar() {
        // The dialog and its listeners are built once. Every later call only refreshes the
        // selected day, the cached cloud days and the current orientation before showing it.
        if (cloudCalendarDialog == null) {
            (cloudCalendarDialog = new CalendarDialog(getActivity())).setRecordList(messageViewModel.getPlatformRecordList())
                    .setDateSelectListener(new CalendarDialog.OnDateSelectListener() {
                        @Override
                        public void onDateSelected(int year, int month, int day) {
                            RecordFragmentV2.this.onDateSelected(year, month, day);
                        }
                    })
                    .setOnDismissListener(dialog -> onCloudCalendarDismiss(dialog));

        }
        cloudCalendarDialog.setSelectDay(selectedYear, selectedMonth, selectedDay)
                .setRecordList(messageViewModel.getPlatformRecordList())
                .setOrientation(getContext().getResources().getConfiguration().orientation)
                .show();
    }

    /**
     * Both dismiss handlers only clear the selected state of the day arrow set in onClick.
     */
    private void onCloudCalendarDismiss(DialogInterface dialog) {
        Log.d(TAG, "mDialogSDCard onDismiss");
        binding.layoutMessageContentNew.imgDay.setSelected(false);
    }

    private void onLocalCalendarDismiss(DialogInterface dialog) {
        Log.d(TAG, "mDialogSDCard onDismiss");
        binding.layoutMessageContentNew.imgDay.setSelected(false);
    }

    public void showLocalCalendar() {
        // Same lazy-build pattern as showCloudCalendar, but fed from the SD record list that
        // onGetPecPeriod fills.
        if (localCalendarDialog == null) {
            (localCalendarDialog = new CalendarDialog(getActivity())).setRecordList(messageViewModel.getSecondaryRecordList())
                    .setDateSelectListener(new CalendarDialog.OnDateSelectListener() {
                        @Override
                        public void onDateSelected(int year, int month, int day) {
                            RecordFragmentV2.this.onDateSelected(year, month, day);
                        }
                    })
                    .setOnDismissListener(dialog -> onLocalCalendarDismiss(dialog));
        }
        localCalendarDialog.setSelectDay(selectedYear, selectedMonth, selectedDay)
                .setRecordList(messageViewModel.getSecondaryRecordList())
                .setOrientation(getContext().getResources().getConfiguration().orientation)
                .show();
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e(TAG, "onConfigurationChanged, newConfig=" + newConfig.orientation);
        // Open calendars are dismissed because each one takes its orientation only when shown. The
        // next open then uses the new orientation.
        if (localCalendarDialog != null && localCalendarDialog.isShowing()) {
            localCalendarDialog.dismiss();
        }
        if (cloudCalendarDialog != null && cloudCalendarDialog.isShowing()) {
            cloudCalendarDialog.dismiss();
        }
        updateLayoutForOrientation(newConfig.orientation);
    }

    public final void updateLayoutForOrientation(int orientation) {
        // Only portrait gets the rounded white background and the portrait timeline margin. Any
        // other value, including undefined, is treated as landscape. isLandscape controls the last
        // argument that cancelLoading passes to setLoading.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            binding.layoutMessageContentNew.rlRoot.setBackgroundResource(R.drawable.bg_cornor_white_normal);
            updateTimelineMargin(getResources().getDimensionPixelSize(R.dimen.vtav_ts_left_margin));
            isLandscape = false;
        } else {
            binding.layoutMessageContentNew.rlRoot.setBackgroundColor(getContext().getResources().getColor(R.color.hm_screenshot_background));
            updateTimelineMargin(getResources().getDimensionPixelSize(R.dimen.vtav_ts_left_margin_land));
            isLandscape = true;
        }
    }

    public final void updateTimelineMargin(int marginLeft) {
        // Each child and its timeline view are null-checked, because either may not exist yet when
        // the orientation changes.
        if (cloudFragment != null) {
            if (cloudFragment.getVideoTimeAxisView() != null) {
                cloudFragment.getVideoTimeAxisView().setLeftMargin(marginLeft);
            }
        }
        if (localFragment != null) {
            if (localFragment.getVideoTimeAxisView() != null)
                localFragment.getVideoTimeAxisView().setLeftMargin(marginLeft);
        }
    }

    /**
     * Receives every String posted to the default EventBus, delivered on the main thread. Only two
     * values are acted on and all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSdCardFormated(String event) {
        Log.i(TAG, "onEventSdCardFormated");
        switch (event) {
            case "formatSdCardSuccess":
                // After a successful format, the SD record days are requested again. This happens
                // only when the SD flag is set, period queries are supported and the loader
                // exists.
                if (flagThree && ProductFeature.get().isSupportGetRecPeriod()) {
                    if (recordPeriodLoader != null) {
                        Log.e(TAG, "onEventSdCardFormated refreshRecordDays");
                        messageViewModel.requestRecordDays(recordPeriodLoader);
                    }
                }
                break;
            case "updateCalreRio":
                // Reloads the 31-day cloud list, but only when the cloud page is enabled.
                if (flagOne) {
                    Log.d(TAG, "updateCalreRio loadCalreRioExist");
                    messageViewModel.load31DayRecords(deviceId);
                }
                break;
            default:
                break;
        }
    }

    private void showLocalIntro() {
        // The hint offsets depend on the system language: 150 by 52 for a Chinese system,
        // otherwise 200 by 72. It is anchored to the SD button with a 14 dp value converted to
        // pixels.
        boolean isChinese = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal());
        int offsetX = isChinese ? 150 : 200;
        int offsetY = isChinese ? 52 : 72;
        UserGuideView.showHintPopupWithOffset(getContext(), binding.layoutMessageContentNew.ivSd, false, ScreenUtil.dpToPxContext(VelravikApplication.get(), 14.0f),
                offsetX, offsetY, R.string.player_intro_local, null);
    }

    public final void hideAlarmPanel() {
        binding.layoutMessageContentNew.rlBgShadow.setVisibility(View.GONE);
        binding.layoutMessageContentNew.rlAlarmTypeList.setVisibility(View.GONE);
        binding.layoutMessageContentNew.imgVideoAlarmType.setSelected(false);
    }

    @NonNull
    public String getStringSafe(int resId) throws Resources.NotFoundException {
        Context ctx = getContext();
        if (ctx == null) {
            Log.w(TAG, "getStringSafe, ctx == null");
            return "";
        }
        return ctx.getString(resId);
    }

    public final void showIntroOnce() {
        // The flag is kept per device under the "launch" group and defaults to true. It is set to
        // false right after scheduling, so the hint appears only on the first load for each
        // device.
        boolean needShow = AppPrefsUtil.getBoolean2("launch", DeviceKeyFactory.createKey(deviceId), true);
        if (needShow) {
            // The hint appears 500 ms later on the thread that calls this method, which is the UI
            // thread when called from loadLazyData.
            new Handler().postDelayed(() -> showLocalIntro(), 500);
            AppPrefsUtil.putValueCommit("launch", DeviceKeyFactory.createKey(deviceId), false);
        }
    }

    public final void initPushTypeRecycler(int pageIndex) {
        Log.e(TAG, "initWarnMessageTypeRecycleView: currentPager = <" + pageIndex + ">");
        // Uses a 3-column grid. The spacing decoration is added only on the first call, because
        // each addItemDecoration call would stack more spacing.
        binding.layoutMessageContentNew.rvMsgType.setLayoutManager(new GridLayoutManager(getContext(), 3));
        if (spaceDecoration == null) {
            spaceDecoration = new GridSpaceItemDecoration(3, 0, ScreenUtil.dpToPxInt(15));
            binding.layoutMessageContentNew.rvMsgType.addItemDecoration(spaceDecoration);
        }
        // Page 0 gets the cloud adapter; any other index gets the SD adapter.
        alarmMsgAdapter = pageIndex == 0 ? cloudAlarmAdapter : sdAlarmAdapter;
        binding.layoutMessageContentNew.rvMsgType.setHasFixedSize(true);
        binding.layoutMessageContentNew.rvMsgType.setAdapter(alarmMsgAdapter);

        // A new dialog is built on each page switch with fresh listeners. Any earlier dialog
        // object is simply replaced.
        pushTypeDialog = new PushMessageTypeDialog(requireActivity());
        pushTypeDialog.setOnPushMessageTypeListener((list, lensIndex) -> onPushMessageTypesChanged(list, lensIndex));
        pushTypeDialog.setOnDismissListener(dialog -> onPushDialogDismissed(dialog));
    }

    private void onPushDialogDismissed(DialogInterface dialog) {
        binding.layoutMessageContentNew.imgVideoAlarmType.setSelected(false);
    }

    public final void clearPushMessageTypes() {
        List<PushMsgType> list = new ArrayList<>();
        // postValue delivers the empty filter on a later main-thread turn, not at once.
        recordViewModel.getFilteredPushListLiveData().postValue(new Pair<>(list, 0));
    }

    private void onPushMessageTypesChanged(List<? extends PushMsgType> list, int lensIndex) {
        // Copies the dialog's list into a new list before updating the label and posting it. The
        // posted value is therefore separate from the dialog's list object.
        List<PushMsgType> filteredList = new ArrayList<>(list);
        updateFilterText(filteredList, lensIndex);
        recordViewModel.getFilteredPushListLiveData().postValue(new Pair<>(filteredList, lensIndex));
        Log.i(TAG, "update push message types =" + list + ", lensSelected=" + lensIndex);
    }

    public void seekToTimestamp(int pager, long timestamp, int selectedLens, int secondsToSec) {
        // DateDiffUtil.getMonth is treated as 0-based, so 1 is added to match the 1-based
        // selectedMonth. The playback offset is the second of the day plus secondsToSec. For
        // example, 08:30:00 with secondsToSec 5 gives 30600 + 5 = 30605.
        int year = DateDiffUtil.getYear(timestamp);
        int month = DateDiffUtil.getMonth(timestamp) + 1;
        int day = DateDiffUtil.getDay(timestamp);
        int seconds = (int) DateDiffUtil.getSecondOfDay(timestamp) + secondsToSec;
        // The date is changed synchronously only when it differs from the current selection, so
        // the children are not reset for a seek within the same day.
        if (year != selectedYear || month != selectedMonth || day != selectedDay) {
            onDateSelected(year, month, day);
        }

        // Clears the type filter but keeps the given lens index; the label reflects that lens.
        List<PushMsgType> list = new ArrayList<PushMsgType>();
        updateFilterText(list, selectedLens);
        recordViewModel.getFilteredPushListLiveData().postValue(new Pair<>(list, selectedLens));

        // Pager 0 asks the cloud child to play at the offset, and pager 1 seeks the SD child. Any
        // other value changes only the date and the filter.
        if (pager == 0) {
            cloudFragment.requestPlayAt(seconds);
        } else if (pager == 1) {
            localFragment.seekToPosition(seconds);
        }
    }

    public final void updateFilterText(List<PushMsgType> selectedTypes, int selectedLensIndex) {
        // The resource date_shaixuan is shown only when lens 0 is selected and no types are
        // selected. Any other lens or any selected type shows date_shaixuan_already.
        if (selectedLensIndex == 0 && selectedTypes.isEmpty()) {
            binding.layoutMessageContentNew.tvVideoAlarmType.setText(R.string.date_shaixuan);
        } else {
            binding.layoutMessageContentNew.tvVideoAlarmType.setText(R.string.date_shaixuan_already);
        }
    }

    private void updateEmptyView(PagerState pagerResult) {
        // Without JSON record-list support, the filter entry is visible only while the page state
        // is Loading. With that support, it is always visible.
        if (!ProductFeature.get().hasJsonRecList()) {
            Log.e(TAG, "onViewCreated: pagerResult = <" + pagerResult + ">");
            if (pagerResult instanceof PagerState.Loading) {
                binding.layoutMessageContentNew.llVideoTypeAlarm.setVisibility(View.VISIBLE);
            } else {
                binding.layoutMessageContentNew.llVideoTypeAlarm.setVisibility(View.GONE);
            }
        } else {
            binding.layoutMessageContentNew.llVideoTypeAlarm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据 SD 卡类型更新 SD 按钮图标
     */
    private void updateSdIcon(Integer sdType) {
        // The alternate SD icon is used only when the product reports isSdcV2 and the SD type is
        // 1. Every other combination falls through to the default selector.
        if (ProductFeature.get().isSdcV2()) {
            if (sdType == 1) {
                binding.layoutMessageContentNew.ivSd.setImageResource(R.drawable.btn_sd2_selector);
                return;
            }
        }
        binding.layoutMessageContentNew.ivSd.setImageResource(R.drawable.btn_sd_selector);
    }

}
