/*
 * Hosts a pager for one device: a message page that is always present, and a record page added
 * only when flagThree or flagOne is set. Swipes and tab taps reach setCurrentPager through the
 * page change listener, and selection events from the record view model call it directly.
 * setCurrentPager turns the visible page's type into a PagerState and publishes it on the view
 * model; refresh events then read that state to decide which page reloads. On resume it can query
 * NAS state through a NasViewModel and forward connectivity and the current month's record periods
 * to both pages. An event bus message can switch to the message page and start playback there.
 */
package com.garviza.video.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.garviza.common.adapter.FragmentAdapter;
import com.garviza.common.fragment.BaseCloundSdFragment;
import com.garviza.common.fungroup.home.PagerState;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.common.view.NoSlidingViewPager;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.garviza.oasis.android.bean.NasState;
import com.garviza.oasis.android.vm.NasViewModel;
import com.garviza.video.R;
import com.garviza.video.activity.RecordVideoActivity;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.ProductFeature;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageWithRecordContentFragment extends BaseCloundSdFragment {


    public static final String LOG_TAG = "MessageWithRecordContentFragment";
    public String deviceId;
    /**
     * Default-locale day format handed to the NAS period query in onNasStateChanged.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public RecordFragment recordFragment;
    public MessageFragment messageFragment;
    public NoSlidingViewPager viewPager;
    public TabLayout tabLayout;
    public FragmentAdapter pagerAdapter;
    /**
     * Set only after the first NAS period query returns, so later NAS state updates skip the
     * query.
     */
    public boolean nasPeriodsLoaded = false;
    public NasViewModel nasViewModel;
    /**
     * Stays -1 until the first NAS state arrives in onNasStateChanged.
     */
    public int nasStatus = -1;

    /**
     * A null view model is not stored, so nasViewModel stays null and the NAS query in onResume
     * never runs for this instance.
     */
    public static MessageWithRecordContentFragment newInstanceWithModel(String deviceId, NasViewModel nasViewModel) {
        MessageWithRecordContentFragment fragment = new MessageWithRecordContentFragment();
        fragment.setDeviceId(deviceId);
        if (nasViewModel != null) {
            fragment.setNasViewModel(nasViewModel);
        }
        return fragment;
    }

    public static MessageWithRecordContentFragment newInstance(String deviceId) {
        return newInstanceWithModel(deviceId, null);
    }

    /**
     * messageFragment is always created; the record page is built under the same flag check that
     * onViewCreated uses to add it to the pager, so recordFragment is non-null whenever that page
     * exists.
     */
    public final void initFragments() {
        messageFragment = MessageFragment.newInstance(deviceId, MessageWithRecordContentFragment::onMessageListReady);
        messageFragment.setFragmentCallback(fragmentCallback);
        if (flagThree || flagOne) {
            recordFragment = RecordFragment.newInstance(deviceId, MessageWithRecordContentFragment::onRecordListReady);
            recordFragment.setFragmentCallback(fragmentCallback);
        }
    }

    // true when only the record page may be used
    public final boolean shouldDisablePaging() {
        // For example, flagThree true with JSON record lists supported gives false (paging on);
        // flagTwo true gives false whatever the others are; flagThree and flagTwo both false give
        // true.
        return (!flagThree || !ProductFeature.get().hasJsonRecList()) && !flagTwo;
    }

    /**
     * Empty callbacks passed to the child factories; nothing happens when a list becomes ready.
     */
    public static void onMessageListReady() {
    }

    public static void onRecordListReady() {
    }


    @Override
    public void onDateChanged(int year, int month, int dayOfMonth) {
    }

    @Override
    public void onDeviceSelected(String deviceId) {
    }

    @Override
    public int getContentType() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it is already true while the base class runs
        // its own onCreate.
        eventBusEnabled = true;
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_record, container, false);
    }

    public final void setDeviceId(String devId) {
        deviceId = devId;
    }

    /**
     * Delivered on the main thread, so the pager can be changed directly; the event is ignored
     * until both the message page and the pager exist, and it switches to page 0 before playback
     * starts there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsg(EventBusData msg) {
        Log.i(LOG_TAG, "onEventBusMsg cmd: " + msg.getCmd());
        switch (msg.getCmd()) {
            case "event_alarm_msg_to_play":
                if (messageFragment != null && viewPager != null) {
                    viewPager.setCurrentItem(0);
                    messageFragment.playPushWarnMessage3();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i(LOG_TAG, "onResume " + "MessageWithRecordContentFragment");
        //onResume refresh state
        if ((null != nasViewModel && ProductFeature.get().isOwnerDevice() && !LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId))
                || ProductFeature.get().isSupportNASNetworkStorage()) {
            // Reached when a view model exists for an owner device outside local mode, or whenever
            // the product supports NAS storage. The query also needs a view model and a device
            // that is either missing from DeviceCache or ONLINE, and its disposable is kept by the
            // view model, not by this fragment.
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            if (nasViewModel != null && (device == null || device.getOnlineType() == OnlineType.ONLINE)) {
                nasViewModel.saveDisposable(nasViewModel.getNasState()
                        .subscribe(this::onNasStateChanged, MessageWithRecordContentFragment::onNasStateError));
            }
        }
    }

    /**
     * Stores the raw status, passes isConnectNasToPlay to each page that exists, and requests the
     * current month's NAS record periods until one answer has arrived. Calendar.MONTH is
     * zero-based, so in January it gives 0 and the query receives 1.
     */
    private void onNasStateChanged(NasState nasState) throws Throwable {
        Log.i(LOG_TAG, "onresume refresh Nas state " + nasState.isConnectNasToPlay());
        nasStatus = nasState.getStatus();
        if (messageFragment != null) {
            messageFragment.onVisibilityChanged(nasState.isConnectNasToPlay());
        }
        if (recordFragment != null) {
            recordFragment.onVisibilityChanged(nasState.isConnectNasToPlay());
        }
        if (!nasPeriodsLoaded) {
            Calendar calendar = Calendar.getInstance();
            nasViewModel.getNasRecordPeriods(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    this::onNasRecordPeriodsLoaded,
                    dateFormat);
        }
    }

    /**
     * Both pages receive the same list with true as the second argument; the flag is set here, so
     * a second NAS state update before this callback would still request the periods again.
     */
    private void onNasRecordPeriodsLoaded(List warnTimesList, boolean isForNas) {
        Log.i(LOG_TAG, "getNasRecordPeriods first success size =" + warnTimesList.size());
        if (messageFragment != null) {
            messageFragment.onGetPecPeriod(warnTimesList, true);
        }
        nasPeriodsLoaded = true;
        if (recordFragment != null) {
            recordFragment.onGetPecPeriod(warnTimesList, true);
        }
    }

    public static void onNasStateError(Throwable throwable) throws Throwable {
        Log.e(LOG_TAG, "getNasState error", throwable);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(LOG_TAG, "onViewCreated");
        viewPager = view.findViewById(R.id.vpMessageWithRecord);

        tabLayout = view.findViewById(R.id.tbMessageWithRecord);
        pagerAdapter = new FragmentAdapter(getChildFragmentManager());

        // The record page is added under the same flags used in initFragments, so the pager holds
        // one or two pages; paging is switched off whenever shouldDisablePaging is true.
        initFragments();
        pagerAdapter.addFragment(messageFragment, getString(R.string.message));
        if (flagThree || flagOne) {
            pagerAdapter.addFragment(recordFragment, getString(R.string.record));
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPagingEnabled(!shouldDisablePaging());
        // Every page selection, whether by swipe or tab tap, is passed to setCurrentPager so the
        // record view model follows the visible page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MessageWithRecordContentFragment.this.setCurrentPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The tabs take their titles from the fragments added to the pager adapter above.
        tabLayout.setupWithViewPager(viewPager);
        // Both observers are bound to the view lifecycle: selection events switch pages, and
        // checked events reload one of the pages.
        recordViewModel.getSelectionLiveData().observe(getViewLifecycleOwner(), this::onPagerSwitchRequested);
        recordViewModel.getCheckedLiveData().observe(getViewLifecycleOwner(), this::onRefreshRequested);

        // Runs last, after the pager and tabs exist, because it sets the current page and may
        // block touches on the first tab.
        restoreLastPager();
    }

    private void onPagerSwitchRequested(Boolean isValid) {
        // Only true values act; a false value leaves the page unchanged.
        if (isValid) {
            setCurrentPager(recordViewModel.getSelectedPosition());
        }
    }

    private void onRefreshRequested(Boolean isValid) {
        if (isValid) {
            PagerState<?> state = recordViewModel.getCurrentPagerStateLiveData().getValue();
            // Loading, NonStandardSdState and Failed are only set from the record page, so those
            // reload the record list; every other state reloads messages.
            if (state instanceof PagerState.Loading || state instanceof PagerState.NonStandardSdState
                    || state instanceof PagerState.Failed) {
                if (recordFragment != null) {
                    recordFragment.lazyLoad();
                }
                return;
            }
            if (messageFragment != null) {
                messageFragment.lazyLoad();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void restoreLastPager() {
        // The cast requires a RecordVideoActivity host. A value of -1 leaves the pager on its
        // default page. Otherwise: with paging disabled, the record page is shown and the message
        // tab is blocked; types 0, 1 and 5 select the message page; any other value, for example
        // 3, selects the record page.
        int playerTagForSharePreference = ((RecordVideoActivity) requireActivity()).getInitialRecordType();
        Log.e(LOG_TAG, "setUserLastPlayerPager: playerTagForSharePreference = <" + playerTagForSharePreference + ">");
        if (playerTagForSharePreference == -1) {
            return;
        }
        if (shouldDisablePaging()) {
            setupTabTouchListener();
            viewPager.setCurrentItem(1);
        } else if (playerTagForSharePreference != 0 && playerTagForSharePreference != 1 && playerTagForSharePreference != 5) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupTabTouchListener() {
        TabLayout.Tab tabAt = tabLayout.getTabAt(0);
        if (tabAt != null) {
            tabAt.view.setOnTouchListener((v, event) -> onTabTouched(v, event));
        }
    }

    /**
     * Returns true for every event, so the first tab never receives a touch and cannot be
     * selected; the no_permission toast appears only when the finger lifts.
     */
    private boolean onTabTouched(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ToastHelper.showShortRes(requireContext(), R.string.no_permission);
            return true;
        }
        return true;
    }

    /**
     * Publishes one PagerState per selection and sets both the current and the result LiveData, so
     * it must run on the main thread. Message page: type 0 gives Idle, 1 StandardSdState with the
     * current standard SD value, 2 Completed. Record page: the same types give Loading,
     * NonStandardSdState with that value, or Failed, except that disabled paging always gives an
     * empty NonStandardSdState. Any other type only logs and leaves both LiveData values as they
     * were.
     */
    public final void setCurrentPager(int position) {
        Log.i(LOG_TAG, "setCurrentPager position = " + position);
        recordViewModel.setSelectedPosition(position);
        PagerState<Integer> state = null;
        if (position == 0) {
            // initFragments always creates messageFragment, so it is set once onViewCreated has
            // run.
            int currentPageType = messageFragment.getCurrentPageType();
            Log.e(LOG_TAG, "setCurrentPager  pageType " + currentPageType);
            if (currentPageType == 0) {
                state = new PagerState.Idle();
            } else if (currentPageType == 1) {
                state = new PagerState.StandardSdState(recordViewModel.getStandardSdLiveData().getValue());
            } else if (currentPageType == 2) {
                state = new PagerState.Completed();
            }
            if (state != null) {
                recordViewModel.getCurrentPagerStateLiveData().setValue(state);
                recordViewModel.getPagerResultLiveData().setValue(state);
            } else {
                Log.e(LOG_TAG, "not know type " + currentPageType);
            }
        } else {
            // Positions other than 0 exist only when the record page was added, and that is the
            // case in which recordFragment is non-null.
            int currentPageType2 = recordFragment.getCurrentPageType();
            if (shouldDisablePaging()) {
                // Two separate instances are published here, while the other branches publish one
                // shared state object to both LiveData.
                recordViewModel.getCurrentPagerStateLiveData().setValue(new PagerState.NonStandardSdState());
                recordViewModel.getPagerResultLiveData().setValue(new PagerState.NonStandardSdState());
            } else {
                if (currentPageType2 == 0) {
                    state = new PagerState.Loading();
                } else if (currentPageType2 == 1) {
                    state = new PagerState.NonStandardSdState(recordViewModel.getStandardSdLiveData().getValue());
                } else if (currentPageType2 == 2) {
                    state = new PagerState.Failed();
                }
                if (state != null) {
                    recordViewModel.getCurrentPagerStateLiveData().setValue(state);
                    recordViewModel.getPagerResultLiveData().setValue(state);
                } else {
                    Log.e(LOG_TAG, "not know type " + currentPageType2);
                }
            }
        }
    }

    /**
     * Does nothing without a record page or a message. setSuppressPageSelect(true) is called
     * before the smooth switch to page 1; the record page then gets videoQuality as its selection,
     * plus a deferred seek to the message's start time with the other two values.
     */
    public void showRecordForMessage(PushMsg pushMsg, int videoQuality, int audioQuality, int playbackOffset) {
        if (recordFragment != null && pushMsg != null) {
            recordFragment.setSuppressPageSelect(true);
            if (viewPager != null) {
                viewPager.setCurrentItem(1, true);
            }
            recordFragment.setPageSelection(videoQuality);
            recordFragment.deferSeek(videoQuality, pushMsg.getStartTime(), audioQuality, playbackOffset);
        }
    }


    public int getNasStatus() {
        return nasStatus;
    }

    public NasViewModel getNasViewModel() {
        return nasViewModel;
    }

    public void setNasViewModel(NasViewModel nasViewModel) {
        this.nasViewModel = nasViewModel;
    }
}
