/*
 * Hosts a ViewPager whose page 0 is the message list and whose page 1 is the record list. Page 1
 * is added only when flagThree or flagOne is set. Each page selection goes through selectPage,
 * which stores the index and publishes a PagerState into two view-model LiveData objects.
 * Selection and checked LiveData observers re-run selectPage or lazily load the visible child
 * fragment. Event-bus messages and the player broadcast switch back to the message page, while
 * jumpToRecord switches to the record page and seeks. onViewCreated must build the fragments
 * before filling the adapter, and it restores the last page at the end.
 */
package com.garviza.ipcdouble.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import com.garviza.common.view.NoSlidingViewPager;
import com.garviza.foundation.logger.Log;
import com.garviza.ipcdouble.activity.DoubleRecordVideoActivity;
import com.garviza.libIPCdouble.R;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.ProductFeature;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息与录像的合体页
 */
public class MessageWithRecordContentFragmentV2 extends BaseCloundSdFragment {

    public static final String TAG = "MessageWithRecordContentFragmentV2";

    /**
     * Switches back to the message page, but only when both the message fragment and the pager
     * exist.
     */
    public class PlayerMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "PlayerMessageReceiver onReceive");

            if (messageFragment != null && viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Set by newInstance; initFragments reads it when it builds the child fragments in
     * onViewCreated.
     */
    public String deviceId3;
    public FragmentAdapter pagerAdapter;
    public NoSlidingViewPager viewPager;
    public TabLayout tabLayout;
    public MessageFragmentV2 messageFragment;
    public RecordFragmentV2 recordFragment;


    /**
     * When the LiveData turns true, re-selects the stored position so its PagerState is published
     * again.
     */
    private void onPlayerStateChanged(Boolean isPlayerActive) {
        if (isPlayerActive) {
            selectPage(recordViewModel.getSelectedPosition());

        }
    }

    /**
     * Loading and NonStandardSdState are the states selectPage publishes for the record page, so
     * those states lazy-load the record fragment. Every other state lazy-loads the message
     * fragment. The stored state is only checked when the value is true.
     */
    private void refreshCurrentFragment(Boolean isActive) {
        if (isActive) {
            PagerState currentState = (PagerState) recordViewModel.getCurrentPagerStateLiveData().getValue();
            if (currentState instanceof PagerState.Loading || currentState instanceof PagerState.NonStandardSdState) {
                if (recordFragment != null) {
                    recordFragment.lazyLoad();

                }
            } else {
                if (messageFragment != null) {
                    messageFragment.lazyLoad();
                }
            }
        }
    }

    @Override
    public int getContentType() {
        return 0;
    }

    @Override
    public void onDeviceSelected(String deviceId) {

    }

    @Override
    public void onDateChanged(int recordType, int position, int offset) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_record, container, false);
    }

    /**
     * Keeps the device id in a field; it must be set before onViewCreated, because initFragments
     * uses it there.
     */
    public static MessageWithRecordContentFragmentV2 newInstance(String deviceId) {
        MessageWithRecordContentFragmentV2 fragment = new MessageWithRecordContentFragmentV2();
        fragment.setDeviceId(deviceId);
        return fragment;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId3 = deviceId;
    }

    /**
     * The record fragment is created only under the same flagThree or flagOne condition that adds
     * its page; otherwise it stays null.
     */
    public final void initFragments() {
        messageFragment = MessageFragmentV2.newInstance(deviceId3, () -> onMessageLoaded());
        messageFragment.setFragmentCallback(fragmentCallback);
        if (flagThree || flagOne) {
            recordFragment = RecordFragmentV2.newInstance(deviceId3, () -> onRecordLoaded());
            recordFragment.setFragmentCallback(fragmentCallback);
        }
    }


    /**
     * Returning true consumes every touch, so the tab can never be selected by touch. The
     * no-permission toast appears once per gesture, on ACTION_UP.
     */
    private boolean onNoPermissionTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ToastHelper.showShortRes(requireContext(), R.string.no_permission);
        }
        return true; // 总是消费事件
    }

    public static void onMessageLoaded() {
    }

    public static void onRecordLoaded() {
    }


    /**
     * Page 0 publishes Idle when the message fragment's page type is 0, otherwise StandardSdState
     * with the standard-SD value. Any other index requires recordFragment to exist. A locked pager
     * publishes a bare NonStandardSdState; otherwise it publishes Loading for pager type 0, or
     * NonStandardSdState with the standard-SD value. Both LiveData objects receive the same state
     * object.
     */
    public final void selectPage(int tabIndex) {
        recordViewModel.setSelectedPosition(tabIndex);
        if (tabIndex == 0) {
            // 设置消息页面状态
            PagerState newState = messageFragment.getCurrentPageType() == 0
                    ? new PagerState.Idle()
                    : new PagerState.StandardSdState(((Integer) recordViewModel.getStandardSdLiveData().getValue()).intValue());
            recordViewModel.getCurrentPagerStateLiveData().setValue(newState);
            recordViewModel.getPagerResultLiveData().setValue(newState);
        } else {
            int pagerType = recordFragment.getCurrentPagerType();
            if (isPagingLocked()) {
                recordViewModel.getCurrentPagerStateLiveData().setValue(new PagerState.NonStandardSdState());
                recordViewModel.getPagerResultLiveData().setValue(new PagerState.NonStandardSdState());
            } else {
                // 设置录像页面状态
                PagerState newState = pagerType == 0
                        ? new PagerState.Loading()
                        : new PagerState.NonStandardSdState(((Integer) recordViewModel.getStandardSdLiveData().getValue()).intValue());
                recordViewModel.getCurrentPagerStateLiveData().setValue(newState);
                recordViewModel.getPagerResultLiveData().setValue(newState);
            }
        }
    }


    /**
     * Locked unless flagTwo is set, or flagThree is set and the product has a JSON record list.
     * Example: flagThree true, no JSON list and flagTwo false gives true; flagTwo true always
     * gives false.
     */
    public final boolean isPagingLocked() {

        return (!flagThree || !ProductFeature.get().hasJsonRecList()) && !flagTwo;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupTabTouchListener() {
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tab.view.setOnTouchListener((v, event) -> onNoPermissionTouch(v,
                    event));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void restoreLastPage() {
        // A stored index of -1 returns early and leaves the pager on its current page. A locked
        // pager blocks the message tab and goes to page 1. Otherwise indexes 0 and 1 select the
        // message page and any other value selects the record page; for example, 2 gives page 1.
        int playerTagForSharePreference = ((DoubleRecordVideoActivity) requireActivity()).getLastPlayTypeIndex();
        Log.e(TAG, "setUserLastPlayerPager: playerTagForSharePreference = <"
                + playerTagForSharePreference + ">");
        if(playerTagForSharePreference==-1){
            return;
        }
        if (isPagingLocked()) {
            setupTabTouchListener();
            viewPager.setCurrentItem(1);
        } else {
            boolean shouldSelectFirstPage = playerTagForSharePreference == 0
                    || playerTagForSharePreference == 1;

            viewPager.setCurrentItem(shouldSelectFirstPage ? 0 : 1);
        }
    }

    /**
     * 切换到record，并跳转到对应位置
     */
    public void jumpToRecord(PushMsg pushMsg, int lenSelected2, int playTagForClick,
                             int onProgress) {

        // Marks the record fragment as restored before the page switch. It then selects the lens
        // pager and seeks to the message start time with the given tag and progress. Each step is
        // skipped when its target is null.
        if (recordFragment != null) {
            recordFragment.setPagerRestored(true);
        }

        if (viewPager != null) {
            viewPager.setCurrentItem(1, true);
        }
        if (recordFragment != null) {
            recordFragment.selectPager(lenSelected2);
            recordFragment.seekToTimestamp(lenSelected2, pushMsg.getStartTime(), playTagForClick,
                    onProgress);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees event-bus delivery enabled when it
        // initializes.
        eventBusEnabled = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Delivered on the main thread; only "event_alarm_msg_to_play" is handled, and it switches to
     * the message page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsg(EventBusData eventBusData) {
        Log.i(TAG, "onEventBusMsg cmd: " + eventBusData.getCmd());
        switch (eventBusData.getCmd()) {
            case "event_alarm_msg_to_play":
                if (messageFragment != null && viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.e(TAG, "onViewCreated");

        viewPager = view.findViewById(R.id.vpMessageWithRecord);
        tabLayout = view.findViewById(R.id.tbMessageWithRecord);

        // 初始化页面适配器
        pagerAdapter = new FragmentAdapter(getChildFragmentManager());
        // Must run before addFragment, which needs the child fragments to exist.
        initFragments();

        pagerAdapter.addFragment(messageFragment, getString(R.string.message));
        if (flagThree || flagOne) {
            pagerAdapter.addFragment(recordFragment, getString(R.string.record));
        }

        // 配置ViewPager
        viewPager.setAdapter(pagerAdapter);
        // Swiping is disabled whenever the pager is locked.
        viewPager.setPagingEnabled(!isPagingLocked());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Programmatic setCurrentItem calls that change the page also arrive here, so
                // every page change publishes a new PagerState.
                selectPage(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 配置TabLayout
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Both observers are tied to the view lifecycle. The last page is restored only after they
        // are registered.
        recordViewModel.getSelectionLiveData().observe(
                getViewLifecycleOwner(), this::onPlayerStateChanged);
        recordViewModel.getCheckedLiveData().observe(
                getViewLifecycleOwner(),
                this::refreshCurrentFragment
        );
        // 恢复之前的页面选择
        restoreLastPage();

    }

}
