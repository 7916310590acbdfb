/*
 * Hosts a ViewPager of up to three record pages (cloud, SD and NAS), each a BaseCloundSdFragment
 * child registered in one FragmentAdapter under a title string, and keeps one selected date, one
 * alarm-type filter and the toolbar icons in step across them. lazyLoad runs loadAllPages, which
 * adds the pages the flags allow, binds the pager, picks the starting page and replays any seek
 * that deferSeek stored while the pages did not exist yet. Every page change goes through
 * setPageSelection, which moves the pager, toggles the cloud, SD and NAS icons, pushes a
 * PagerState and rebuilds the alarm-type grid. Dates come from three CalendarDialogs fed with
 * record-day lists from messageViewModel, and selectDate passes each new date to every existing
 * page. The alarm adapters created in onViewCreated are used by setPageSelection through
 * initWarnRecycleView, so onViewCreated has to run before any page is selected.
 */
package com.garviza.video.fragment;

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
import com.garviza.common.bean.AlarmMsgTag;
import com.garviza.common.fragment.BaseCloundSdFragment;
import com.garviza.common.fungroup.home.PagerState;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.common.view.GridSpaceItemDecoration;
import com.garviza.common.view.UserGuideView;
import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.bean.NasState;
import com.garviza.ui.CalendarDialog;
import com.garviza.video.R;
import com.garviza.video.activity.RecordVideoActivity;
import com.garviza.video.databinding.FragmentIpcMessageRecordBinding;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.CalreRioExistPresenter;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.EventLogger;
import com.lanlevio.adapter.lemon.EventReporter2;
import com.lanlevio.adapter.lemon.LoadCallback;
import com.lanlevio.adapter.lemon.LoadingCallbacks;
import com.lanlevio.adapter.lemon.RecPeriodPresenter;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.device.callback.RecPeriodView;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;

import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every toolbar control and as the RecPeriodView that
 * RecPeriodPresenter and the NAS view model report record days to, through onGetPecPeriod.
 */
public class RecordFragment extends BaseLazyFragment implements View.OnClickListener, RecPeriodView {
    public static final String TAG = "RecordFragment";
    /**
     * Set in onCreateView; most methods use it without a null check, and only setControlsEnabled
     * and getCurrentPageType test it first.
     */
    public FragmentIpcMessageRecordBinding binding;
    /**
     * Cloud page, created once by showCloudView; stays null when the cloud flag is off, which is
     * why callers check it before use.
     */
    public CalreRioFragment calreRioFragment;
    /**
     * SD page, created once by showLocalView when flagThree is set; null otherwise.
     */
    public LocalRecordFragment localRecordFragment;
    /**
     * Created by whichever show*View method runs first. Pages are found by title rather than by
     * index, because the index depends on which pages were added: without a cloud page the SD page
     * sits at index 0.
     */
    public FragmentAdapter pagerAdapter;
    /**
     * Selected day, month and year shared by all pages. The month is 1-based, since initPager adds
     * 1 to Calendar.MONTH, so the fifth of the third month is stored as month 3, day 5.
     */
    public int selectedDay4;
    public int selectedMonth4;
    public int selectedYear4;
    /**
     * Dialog shown by doDatePicker, which pickDate2 uses while item 0 is shown and the cloud flag
     * is set; it is fed the platform record list.
     */
    public CalendarDialog sdCalendarDialog;
    /**
     * Page kind 0, 1 or 2 last passed to setPageSelection; onDestroy persists it and selectDate
     * uses it to choose which page autoplays.
     */
    public int lastRecordType = 0;
    /**
     * Set by applyOrientation; the loading callbacks pass its negation as the third argument of
     * setControlsEnabled.
     */
    public boolean landscape = false;
    /**
     * One alarm-type adapter per page kind, all created in onViewCreated; the cloud one is built
     * with false as its first flag, the SD and NAS ones with true.
     */
    public AlarmMsgAdapter sdAlarmAdapter;
    public AlarmMsgAdapter cloudAlarmAdapter;
    public AlarmMsgAdapter nasAlarmAdapter;
    /**
     * Only created when the product supports record-period queries, so every caller checks it for
     * null.
     */
    public RecPeriodPresenter presenter;
    public CalendarDialog nasCalendarDialog;
    public CalendarDialog localCalendarDialog;
    public NasRecordFragment nasRecordFragment;
    /**
     * When true, loadAllPages leaves page selection to the caller and skips selectDefaultPage.
     */
    public boolean suppressPageSelect = false;
    /**
     * Read from preferences in onResume with true as the default; gates the autoplay requests in
     * selectDate.
     */
    public boolean checkDateToPlay = false;
    /**
     * Time and extra seconds of a seek stored by deferSeek, valid only while pendingPosition2 is
     * not -1.
     */
    public long pendingTime;
    public int pendingOffset;
    /**
     * Page position of the stored seek; -1 means nothing is pending.
     */
    public int pendingPosition2 = -1;
    /**
     * Kept so the spacing decoration is added to the alarm-type grid only once; adding it on every
     * initWarnRecycleView call would stack the spacing.
     */
    public GridSpaceItemDecoration gridDecoration;
    /**
     * Passed to the NAS view model with each period request, using the device's default locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Clears the day arrow that the ll_day click set selected when the dialog opened.
     */
    private void onSdDialogDismissed(DialogInterface dialog) {
        Log.d(TAG, "mDialogSDCard onDismiss");
        binding.messageContent.ivDayArrow.setSelected(false);
    }

    /**
     * Stores the chosen push type in the shared filter LiveData and sets it on all three adapters,
     * so switching pages later shows the same tag highlighted.
     */
    private void onAlarmTagSelected(int position, AlarmMsgTag lastClickedTag) {
        hideAlarmTypePanel();
        binding.messageContent.tvAlarmType.setText(lastClickedTag.text);
        Log.e(TAG, "initWarnMessageTypeRecycleView: tag = <" + lastClickedTag + ">");
        recordViewModel.getPushTypeFilterLiveData().setValue(lastClickedTag.getPushType());
        cloudAlarmAdapter.setCurrentPushMsgType(lastClickedTag.getPushType());
        sdAlarmAdapter.setCurrentPushMsgType(lastClickedTag.getPushType());
        nasAlarmAdapter.setCurrentPushMsgType(lastClickedTag.getPushType());
    }

    private void onNasStateError(Throwable throwable) throws Throwable {
        Log.e(TAG, "nasState/get error", throwable);

    }

    /**
     * Only status 7 and status 8 show a toast, each with its own string; any other status is only
     * logged.
     */
    private void onNasState(NasState nasState) throws Throwable {
        int status = nasState.getStatus();
        if (status == 7) {
            ToastHelper.showShortRes(requireContext(), R.string.nas_storage_limit_tip1);
        } else if(status == 8) {
            ToastHelper.showShortRes(requireContext(), R.string.nas_storage_limit_tip2);
        }
        Log.d(TAG, "nasState/get error:" + nasState);
    }

    /**
     * Uses the alternate SD selector only when the product reports SdcV2 and the observed SD type
     * is 1; every other combination gets the default selector.
     */
    private void updateSdIcon(Integer sdType) {
        if (ProductFeature.get().isSdcV2() && sdType == 1) {
            binding.messageContent.ivSd.setImageResource(R.drawable.btn_sd2_selector);
        } else {
            binding.messageContent.ivSd.setImageResource(R.drawable.btn_sd_selector);
        }
    }

    /**
     * Products with a JSON record list always show the alarm-type button; for the rest it is
     * visible only while the observed pager state is PagerState.Loading and hidden for any other
     * state.
     */
    private void updatePagerResult(PagerState pagerResult) {
        if (ProductFeature.get()
                .hasJsonRecList()) {
            binding.messageContent.llVideoTypeAlarm.setVisibility(View.VISIBLE);
        } else {
            Log.e(TAG, "onViewCreated: pagerResult = <" + pagerResult + ">");
            if (pagerResult instanceof PagerState.Loading) {
                binding.messageContent.llVideoTypeAlarm.setVisibility(View.VISIBLE);
            } else {
                binding.messageContent.llVideoTypeAlarm.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Anchors the hint popup to the SD icon, passing 150 on a Chinese system locale and 200
     * otherwise, with a 14 dp value converted to pixels.
     */
    private void showLocalUserGuide() {
        boolean chineseSystem = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal());
        UserGuideView.showHintPopupWithOffset(getContext(),
                binding.messageContent.ivSd,
                false,
                ScreenUtil.dpToPxContext(VelravikApplication.get(), 14f),
                chineseSystem ? 150 : 200,
                52,
                R.string.player_intro_local,
                null);
    }

    private void onNasDialogDismissed(DialogInterface dialog) {
        Log.d(TAG, "mDialogSDCard onDismiss");
        binding.messageContent.ivDayArrow.setSelected(false);
    }

    private void onLocalDialogDismissed(DialogInterface dialog) {
        Log.d(TAG, "mDialogSDCard onDismiss");
        binding.messageContent.ivDayArrow.setSelected(false);
    }

    /**
     * Runs posted from applyPendingSeek. It selects the page before seeking, and a position whose
     * page is still null, or any position other than 0 or 1, is dropped without a seek.
     */
    private void onPendingRecordReady(int position, long time, int offset) {
        if (position == 0 && calreRioFragment != null) {
            setPageSelection(0);
            seekToTimestamp(position, time, offset);
        } else if (position == 1 && localRecordFragment != null) {
            setPageSelection(1);
            seekToTimestamp(position, time, offset);
        }
    }

    /**
     * Builds the fragment and stores the device id and resume listener before it is attached;
     * other methods read both later.
     */
    public static RecordFragment newInstance(String deviceId,
                                             BaseCloundSdFragment.ResumeListener resumeListener) {
        RecordFragment fragment = new RecordFragment();
        fragment.setDeviceId(deviceId);
        fragment.setOnResumeListener(resumeListener);
        return fragment;
    }

    /**
     * When the target page has not been created, the seek is stored instead and replayed by
     * applyPendingSeek at the end of loadAllPages. Only one seek is kept, so a second early call
     * overwrites the first. Position 2 always goes straight to seekToTimestamp, which changes the
     * date and filter but seeks nothing.
     */
    public void deferSeek(int position, long time, int seekDDL, int extraOffsetInSeconds) {
        // 框架没初始完成，现在seek不了，先记着
        if ((position == 0 && calreRioFragment == null)
                || (position == 1 && localRecordFragment == null)) {
            pendingPosition2 = position;
            pendingTime = time;
            pendingOffset = extraOffsetInSeconds;
        } else {
            seekToTimestamp(position, time, extraOffsetInSeconds);
        }
    }


    /**
     * Hides the shadow and the menu together and resets the arrow; the shadow click, the close
     * button, a date change and a tag choice all end here.
     */
    public final void hideAlarmTypePanel() {
        binding.messageContent.rlBgShadow.setVisibility(View.GONE);
        binding.messageContent.alarmTypeMenu.setVisibility(View.GONE);
        binding.messageContent.ivTypeArrow.setSelected(false);
    }

    /**
     * Returns the shared selected year whenever the current page has one of the three known
     * titles, and 0 for any other title.
     */
    public int getCurrentYear() {
        int currentItem = binding.messageContent.vpContent.getCurrentItem();
        if (pagerAdapter.getPageTitle(currentItem).equals("cloudFragment")) {
            return selectedYear4;
        } else if (pagerAdapter.getPageTitle(currentItem).equals("sdVideoFragment")) {
            return selectedYear4;
        }else if (pagerAdapter.getPageTitle(currentItem).equals("nasVideoFragment")) {
            return selectedYear4;
        }
        return 0;
    }

    /**
     * Dims the tool rows to the given alpha and toggles clickability of the filter row and of the
     * three page icons. The loading callbacks pass 0.5 and false while a page loads and 1.0 and
     * true when loading ends.
     */
    public final void setControlsEnabled(float alpha, boolean clickable, boolean showControls) {
        Log.i(TAG, "setClickable " + clickable);
        if (binding != null) {
            binding.messageContent.llTypeTool.setAlpha(alpha);
            binding.messageContent.llVideoTypeAlarm.setAlpha(alpha);
            binding.messageContent.llVideoTypeAlarm.setClickable(clickable);
            binding.messageContent.ivCloud.setClickable(clickable);
            binding.messageContent.ivSd.setClickable(clickable);
            binding.messageContent.ivNas.setClickable(clickable);
        }
    }

    /**
     * Wires every toolbar click to onClick, passes the fragment callback on, and listens for
     * swipes on the pager.
     */
    public final void initListeners() {
        binding.messageContent.ivCloud.setOnClickListener(this);
        binding.messageContent.ivSd.setOnClickListener(this);
        binding.messageContent.ivNas.setOnClickListener(this);
        binding.messageContent.llDay.setOnClickListener(this);
        binding.messageContent.llVideoTypeAlarm.setOnClickListener(this);
        binding.messageContent.btnCloseAlarmType.setOnClickListener(this);
        binding.messageContent.rlBgShadow.setOnClickListener(this);

        setFragmentCallback(fragmentCallback);

        binding.messageContent.vpContent.setPagingEnabled(true);
        binding.messageContent.vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Drops pending push messages on every page before the new page takes over.
                stopAllLoading();
                // Posted so setPageSelection runs after the pager has finished its own selection.
                // A NAS title maps to kind 2 even when NAS sits at index 1, for example with only
                // cloud and NAS pages added.
                binding.messageContent.vpContent.post(new Runnable() {
                    @Override
                    public void run() {
                        setPageSelection("nasVideoFragment".contentEquals(pagerAdapter.getPageTitle(position)) ? 2 : position);
                        recordViewModel.getSelectionLiveData().setValue(true);
                    }
                });
                if (null != fragmentCallback) {
                    fragmentCallback.onPageSelected(position);
                    int count = pagerAdapter.getCount();
                    CloudServiceManager.getInstance().getCloudInfoCache(deviceId);
                    // With exactly two pages, position 0 makes the cloud page check its state and
                    // position 1 reloads the SD page, each only when that page exists.
                    if (count == 2) {
                        if (calreRioFragment != null && position == 0) {
                            calreRioFragment.checkCloudStateToLoad();
                        }
                        if (localRecordFragment != null && position == 1) {
                            localRecordFragment.loadData(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Owner devices get every flag set, except that flagThree is false when the local record space
     * is -2. For other devices flagFour is cleared and the remaining flags change only if the
     * cached device has granted permissions; with no device or an empty list they keep their
     * earlier values.
     */
    public final void loadPermissions() {
        if (ProductFeature.get()
                .isOwnerDevice()) {
            flagOne = true;
            flagTwo = true;
            flagThree = ProductFeature.get()
                    .getLocalRecordSpace() != -2;
            flagFour = true;
        } else {
            flagFour = false;
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            if (device != null) {
                List<DevSharePermission> givenPermissions = device.getGivenPermissions();
                if (givenPermissions != null && givenPermissions.size() > 0) {
                    Log.w(TAG, "已经请求过权限了");
                    applyPermissions(givenPermissions);
                } else {
                    Log.w(TAG, "givenPermissions is null");
                }
            } else {
                Log.w(TAG, "device is null");
            }
        }
    }

    /**
     * Called from setPageSelection and selectDefaultPage with a page kind. A new three-column
     * layout manager is set on every call, while the spacing decoration is added only once.
     */
    public final void initWarnRecycleView(int currentPager) {
        Log.e(TAG, "initWarnMessageTypeRecycleView: currentPager = <" + currentPager + ">");
        binding.messageContent.rvAlarmType.setLayoutManager(new GridLayoutManager(getContext(), 3));
        if (gridDecoration == null) {
            gridDecoration = new GridSpaceItemDecoration(3, 0, ScreenUtil.dpToPxInt(15));
            binding.messageContent.rvAlarmType.addItemDecoration(gridDecoration);
        }
        // an unknown page keeps the previously shown adapter
        if (currentPager == 0) {
            alarmMsgAdapter = cloudAlarmAdapter;
        } else if (currentPager == 1) {
            alarmMsgAdapter = sdAlarmAdapter;
        } else if (currentPager == 2) {
            alarmMsgAdapter = nasAlarmAdapter;
        }
        binding.messageContent.rvAlarmType.setHasFixedSize(true);
        binding.messageContent.rvAlarmType.setAdapter(alarmMsgAdapter);
        // The click listener is reset each time because the adapter in use changes with the page.
        alarmMsgAdapter.setOnItemClickedListener((position, lastClickedTag) -> onAlarmTagSelected(position, lastClickedTag));
        PushMsgType selectedPushType = (PushMsgType) recordViewModel.getPushTypeFilterLiveData()
                .getValue();
        // Checks whether the filter currently stored in the view model is one of the shown
        // adapter's tags; a null filter matches only a tag with a null type.
        boolean contains = false;
        for (AlarmMsgTag tag : alarmMsgAdapter.getTags()) {
            if (tag.msgType == selectedPushType) {
                contains = true;
                break;
            }
        }

        // A filter the new page does not offer is reset to ALL on all adapters and in the view
        // model, so the label, adapters and filter agree again.
        if (!contains) {
            cloudAlarmAdapter.selectFirstTag();
            sdAlarmAdapter.selectFirstTag();
            nasAlarmAdapter.selectFirstTag();
            alarmMsgAdapter.selectFirstTag();
            binding.messageContent.tvAlarmType.setText(R.string.message_filtrate_tag_all_type);
            recordViewModel.getPushTypeFilterLiveData().setValue(PushMsgType.ALL);
        } else {
            // The filter is kept and set on all three adapters so each highlights the same tag.
            selectedPushType = (PushMsgType) recordViewModel.getPushTypeFilterLiveData().getValue();
            cloudAlarmAdapter.setCurrentPushMsgType(selectedPushType);
            sdAlarmAdapter.setCurrentPushMsgType(selectedPushType);
            nasAlarmAdapter.setCurrentPushMsgType(selectedPushType);
        }
    }

    /**
     * With no cloud flag only the SD page is shown; with cloud but no SD only the cloud page. In
     * both cases the icons and grid are set directly without moving the pager, because that page
     * is at index 0.
     */
    public final void selectDefaultPage() {
        Log.e(TAG, "setSelectedPager: mHasCloud = <" + flagOne + "> #### mHasSD = <" + flagThree + ">");
        if (!flagOne) {
            if (localRecordFragment != null) {
                binding.messageContent.ivCloud.setVisibility(View.GONE);
                binding.messageContent.ivSd.setVisibility(View.VISIBLE);
                binding.messageContent.ivSd.setSelected(true);
                localRecordFragment.setFetchingState(true);
                initWarnRecycleView(1);
            }
        } else if (!flagThree) {
            if (calreRioFragment != null) {
                binding.messageContent.ivCloud.setVisibility(View.VISIBLE);
                binding.messageContent.ivSd.setVisibility(View.GONE);
                binding.messageContent.ivCloud.setSelected(true);
                calreRioFragment.setFetchingState(true);
                initWarnRecycleView(0);
            }
        } else {
            // Both cloud and SD exist here, so the host activity's initial record type decides the
            // page: 2 opens the cloud page, 3 the SD page, 4 the NAS page, and any other value the
            // SD page.
            int lastType = ((RecordVideoActivity) requireActivity()).getInitialRecordType();
            Log.d(TAG, "getLastType = " + lastType);
            if (lastType == 2) {
                setPageSelection(0);
                // flagOne is true in this branch, so showCloudView has already created the cloud
                // page.
                calreRioFragment.setFetchingState(true);
            } else if (lastType == 3) {
                if (localRecordFragment != null) {
                    localRecordFragment.setFetchingState(true);
                }
                setPageSelection(1);
            } else if (lastType == 4) {
                Device device = DeviceCache.getInstance().getDevice(deviceId);
                // A device missing from the cache counts as online, so NAS is chosen unless the
                // device is known to be offline or is in local mode; in those cases the SD page
                // opens instead.
                boolean deviceOnline = device == null || device.getOnlineType() == OnlineType.ONLINE;
                if (!LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId) && deviceOnline) {
                    if (nasRecordFragment != null) {
                        nasRecordFragment.setFetchingState(true);
                        setPageSelection(2);
                    } else {
                        Log.i(TAG, "mNasRecordFragment == null");
                    }
                } else if (localRecordFragment != null) {
                    localRecordFragment.setFetchingState(true);
                    setPageSelection(1);
                }
            } else {
                setPageSelection(1);
            }
        }
    }

    /**
     * Requests the 31-day record list on every call, even when the page already exists, while the
     * page itself is created and added only once.
     */
    public final void showCloudView() {
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentAdapter(getChildFragmentManager());
        }

        messageViewModel.load31DayRecords(deviceId);

        binding.messageContent.ivCloud.setVisibility(View.VISIBLE);
        if (LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId)) {
            binding.messageContent.ivCloud.setImageResource(
                    R.drawable.btn_cloud_for_local_selector
            );
        }
        // The SD tab row follows flagThree and is hidden when the SD page is not allowed.
        binding.messageContent.sdTabLayout.setVisibility(flagThree ? View.VISIBLE : View.GONE);
        if (calreRioFragment == null) {
            calreRioFragment = CalreRioFragment.newInstance(deviceId, resumeListener);
            // While the cloud page loads, the toolbar is dimmed and made unclickable;
            // cancelLoading restores it.
            calreRioFragment.setPageListener(new LoadingCallbacks() {
                @Override
                public void cancelLoading() {
                    Log.e(TAG, "cancelLoading()");
                    setControlsEnabled(1.0f, true, landscape ? false : true);
                }

                @Override
                public void onLoading() {
                    Log.e(TAG, "onLoading()");
                    setControlsEnabled(0.5f, false, false);
                }
            });
            calreRioFragment.setFlags(flagOne,
                    flagTwo,
                    flagThree);
            calreRioFragment.setFragmentCallback(fragmentCallback);
            // loadAllPages calls this first, so the cloud page always takes index 0 when it
            // exists.
            pagerAdapter.addFragment(calreRioFragment, "cloudFragment");
            Log.d(TAG, "showCloudViewResult() adapter count = " + pagerAdapter.getCount());
            return;
        }
        Log.e(TAG, "showCloudViewResult() mCalreRioFragment already created");
    }

    /**
     * The flag is stored per device under a SHA-256 hash of the device id and defaults to true,
     * and only owner devices see the guide.
     */
    public final void showGuideIfFirstLaunch() {
        boolean guidesFirst = AppPrefsUtil.getBoolean2("launch", Sha256Util.sha256Hex(deviceId), true);
        boolean first = guidesFirst && ProductFeature.get()
                .isOwnerDevice();

        if (first) {
            new Handler().postDelayed(
                    () -> showLocalUserGuide(),
                    500
            );
            // Written with commit right after scheduling the 500 ms popup, so the guide appears at
            // most once per device even if the fragment goes away before the popup runs.
            AppPrefsUtil.putValueCommit("launch", Sha256Util.sha256Hex(deviceId), false);
        }

    }

    /**
     * Requests record days through the presenter whenever record periods are supported, then
     * creates and adds the SD page once under the title sdVideoFragment, after the cloud page.
     */
    public final void showLocalView() {
        Log.e(TAG, "showLocalViewResult");
        binding.messageContent.ivSd.setVisibility(View.VISIBLE);
        if (ProductFeature.get()
                .isSupportGetRecPeriod() && presenter != null) {
            messageViewModel.requestRecordDays(presenter);
        }
        if (null == localRecordFragment) {
            localRecordFragment = LocalRecordFragment.newInstance(deviceId);
            localRecordFragment.setFlags(flagOne,
                    flagTwo,
                    flagThree);
            localRecordFragment.setFragmentCallback(fragmentCallback);
            localRecordFragment.setPageListener(new LoadingCallbacks() {
                @Override
                public void cancelLoading() {
                    Log.e(TAG, "cancelLoading()");
                    setControlsEnabled(1.0f, true, landscape ? false : true);
                }

                @Override
                public void onLoading() {
                    Log.e(TAG, "onLoading()");
                    setControlsEnabled(0.5f, false, false);
                }
            });
            if (pagerAdapter == null) {
                pagerAdapter = new FragmentAdapter(getChildFragmentManager());
            }
            pagerAdapter.addFragment(localRecordFragment, "sdVideoFragment");
            Log.d(TAG, "showLocalViewResult() adapter count = " + pagerAdapter.getCount());
            return;
        }
        Log.e(TAG, "showLocalViewResult() mCalreRioFragment already created");
    }

    /**
     * Delegates to the page whose title is current. An unknown title is logged, reported as an
     * unexpected error and answered with 0.
     */
    @Override
    public int getContentType() {
        int currentItem = binding.messageContent.vpContent.getCurrentItem();
        CharSequence pageTitle = pagerAdapter.getPageTitle(currentItem);
        int i = 0;
        if ("cloudFragment".contentEquals(pageTitle)) {
            return calreRioFragment.getContentType();
        }
        if ("sdVideoFragment".contentEquals(pageTitle)) {
            return localRecordFragment.getContentType();
        }
        if ("nasVideoFragment".contentEquals(pageTitle)) {
            return nasRecordFragment.getContentType();
        }
        Log.e(TAG, "getVisibleRecordListCount, unknown type!");
        EventReporter2.reportUnexpectedError(new IllegalStateException("unknown type=" + pageTitle), "getVisibleRecordListCount");
        return i;
    }

    /**
     * Called by the NAS dialog when its shown month changes, so the record days for that month are
     * requested.
     */
    private Unit onMonthChanged(Integer year, Integer month) {
        requestNasPeriods(year, month);
        return null;
    }

    private void onDateSelect(int year, int month, int day) {
        selectDate(year, month, day);
    }

    /**
     * Does nothing on products without NAS storage. The dialog and its callbacks are created once;
     * every show refreshes the selected day, the NAS record list and the current orientation.
     */
    public void showNasDatePicker() {
        Log.i(TAG, "showNasPickDialog()");
        if (!ProductFeature.get().isSupportNASNetworkStorage()) {
            Log.i(TAG, "showNasPickDialog() not Support");
            return;
        }
        if (nasCalendarDialog == null) {
            nasCalendarDialog = new CalendarDialog(getActivity());
            nasCalendarDialog.setMonthChangeCallback((year, month) -> onMonthChanged(year, month));
            nasCalendarDialog.setRecordList(messageViewModel.getTertiaryRecordList())
                    .setDateSelectListener((year, month, day) -> onDateSelect(year, month, day))
                    .setOnDismissListener(dialog -> onNasDialogDismissed(dialog));
        }
        nasCalendarDialog.setSelectDay(selectedYear4,
                        selectedMonth4,
                        selectedDay4)
                .setRecordList(messageViewModel.getTertiaryRecordList())
                .setOrientation(getContext().getResources().getConfiguration().orientation)
                .show();
    }

    /**
     * The NAS page gets the host activity's NAS view model, the same one that requestNasPeriods
     * and the iv_nas click use, so the host must be a RecordVideoActivity.
     */
    public final void showNasView() {
        Log.e(TAG, "showNASViewResult");
        if (null == nasRecordFragment) {
            nasRecordFragment = new NasRecordFragment(((RecordVideoActivity) requireActivity()).getNasViewModel());
            nasRecordFragment.setFlags(flagOne, flagTwo, flagThree);
            nasRecordFragment.setFragmentCallback(fragmentCallback);
            nasRecordFragment.setPageListener(new LoadingCallbacks() {
                @Override
                public void cancelLoading() {
                    Log.e(TAG, "cancelLoading()");
                    setControlsEnabled(1.0f, true, landscape ? false : true);
                }

                @Override
                public void onLoading() {
                    Log.e(TAG, "onLoading()");
                    setControlsEnabled(0.5f, false, false);
                }
            });
            if (pagerAdapter == null) {
                pagerAdapter = new FragmentAdapter(getChildFragmentManager());
            }
            pagerAdapter.addFragment(nasRecordFragment, "nasVideoFragment");
            Log.d(TAG, "showNASViewResult() adapter count = " + pagerAdapter.getCount());
            return;
        }
        Log.e(TAG, "showNASViewResult() mCalreRioFragment already created");
    }

    /**
     * Same pattern as the NAS picker, but fed the secondary record list and without month
     * callbacks; onGetPecPeriod also updates this dialog's list when new days arrive.
     */
    public void showLocalDatePicker() {
        if (localCalendarDialog == null) {
            localCalendarDialog = new CalendarDialog(getActivity());
            localCalendarDialog
                    .setRecordList(messageViewModel.getSecondaryRecordList())
                    .setDateSelectListener(this::selectDate)
                    .setOnDismissListener(dialog -> onLocalDialogDismissed(dialog));
        }
        localCalendarDialog
                .setSelectDay(selectedYear4, selectedMonth4, selectedDay4)
                .setRecordList(messageViewModel.getSecondaryRecordList())
                .setOrientation(getContext().getResources().getConfiguration().orientation)
                .show();
    }

    /**
     * Called on every page change and from onStop; only pages that exist are reset.
     */
    public void stopAllLoading() {
        if (calreRioFragment != null) {
            calreRioFragment.resetPushMsg();
        }
        if (localRecordFragment != null) {
            localRecordFragment.resetPushMsg();
        }
        if (nasRecordFragment != null) {
            nasRecordFragment.resetPushMsg();
        }
    }

    /**
     * The marker is cleared before posting, so a second call cannot replay the same seek, and the
     * post lets the pager finish its layout before the page is selected and seeked.
     */
    public final void applyPendingSeek() {
        if (pendingPosition2 != -1) {
            int position = pendingPosition2;
            pendingPosition2 = -1;
            long time = pendingTime;
            int offset = pendingOffset;
            binding.getRoot().post(() -> onPendingRecordReady(position, time, offset));
        }
    }

    /**
     * applyOrientation passes pixel sizes read with getDimensionPixelSize; pages without a time
     * axis view are skipped.
     */
    public final void applyTimelineMargin(int marginDp) {
        if (calreRioFragment != null
                && calreRioFragment.getVideoTimeAxisView() != null) {
            calreRioFragment.getVideoTimeAxisView().setLeftMargin(marginDp);
        }
        if (localRecordFragment != null
                && localRecordFragment.getVideoTimeAxisView() != null) {
            localRecordFragment.getVideoTimeAxisView().setLeftMargin(marginDp);
        }
        if (nasRecordFragment != null
                && nasRecordFragment.getVideoTimeAxisView() != null) {
            nasRecordFragment.getVideoTimeAxisView().setLeftMargin(marginDp);
        }
    }

    /**
     * When the NAS page is hidden while selected, the SD page is selected first so the pager does
     * not stay on a page whose icon is gone.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            binding.messageContent.ivNas.setVisibility(View.VISIBLE);
            binding.messageContent.nasTabLayout.setVisibility(View.VISIBLE);
        } else {
            if (binding.messageContent.ivNas.isSelected()) {
                // 如果当前是NAS，需要切换过去
                setPageSelection(1);
            }
            binding.messageContent.ivNas.setVisibility(View.GONE);
            binding.messageContent.nasTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the device change to every page that has been created.
     */
    @Override
    public void onDeviceSelected(String deviceId) {
        if (calreRioFragment != null) {
            calreRioFragment.onDeviceSelected(deviceId);
        }

        if (localRecordFragment != null) {
            localRecordFragment.onDeviceSelected(deviceId);
        }

        if (nasRecordFragment != null) {
            nasRecordFragment.onDeviceSelected(deviceId);
        }
    }

    /**
     * Portrait gets the rounded white background and the portrait timeline margin; every other
     * orientation value gets the landscape color and margin. The day row stays clickable in both.
     */
    public final void applyOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.messageContent.rootLayout.setBackgroundResource(R.drawable.bg_cornor_white_normal);
            applyTimelineMargin(getResources().getDimensionPixelSize(R.dimen.vtav_ts_left_margin));
            landscape = false;
            binding.messageContent.llDay.setClickable(true);
        } else {
            binding.messageContent.rootLayout.setBackgroundColor(
                    getContext().getResources().getColor(R.color.hm_screenshot_background)
            );

            applyTimelineMargin(getResources().getDimensionPixelSize(R.dimen.vtav_ts_left_margin_land));
            landscape = true;
            binding.messageContent.llDay.setClickable(true);
        }
    }

    /**
     * Returns early when there is no activity, and also when the dialog is already showing, so a
     * second tap does not show it again.
     */
    public final void doDatePicker() {
        Log.i(TAG, "doDatePicker()");
        if (getActivity() == null) {
            Log.i(TAG, "doDatePicker() Activity = null ");
            return;
        }
        if (sdCalendarDialog == null) {
            sdCalendarDialog = new CalendarDialog(getActivity());
            sdCalendarDialog.setRecordList(messageViewModel.getPlatformRecordList())
                    .setDateSelectListener(this::selectDate)
                    .setOnDismissListener(dialog -> onSdDialogDismissed(dialog));
        } else if (sdCalendarDialog.isShowing()) {
            Log.i(TAG, "doDatePicker() dialog isShowing");
            return;
        }
        sdCalendarDialog
                .setSelectDay(selectedYear4, selectedMonth4, selectedDay4)
                .setRecordList(messageViewModel.getPlatformRecordList())
                .setOrientation(getContext().getResources().getConfiguration().orientation)
                .show();
    }

    /**
     * Splits the timestamp into date parts and a second of the day, adding 1 to the month to match
     * the 1-based selectedMonth4. For 10:00:00 with an offset of 5 the page is asked to seek to
     * second 36005.
     */
    public final void seekToTimestamp(int position, long time, int offset) {
        int year = DateDiffUtil.getYear(time);
        int month = DateDiffUtil.getMonth(time) + 1;
        int day = DateDiffUtil.getDay(time);
        int second = (int) DateDiffUtil.getSecondOfDay(time);

        int realSecond = second + offset;
        // The date is changed only when it differs, since selectDate also reloads every page.
        if (year != selectedYear4 || month != selectedMonth4 || day != selectedDay4) {
            selectDate(year, month, day);
        }

        // Any active alarm-type filter is reset to ALL and the label updated before the seek.
        if (recordViewModel.getPushTypeFilterLiveData().getValue() != PushMsgType.ALL) {
            recordViewModel.getPushTypeFilterLiveData().setValue(PushMsgType.ALL);
            binding.messageContent.tvAlarmType.setText(R.string.message_filtrate_tag_all_type);
        }

        if (position == 0) {
            calreRioFragment.requestSeek(realSecond);
        } else if (position == 1) {
            localRecordFragment.seekWhenReady(realSecond);
        }
    }

    /**
     * Must run after all pages are added. An offscreen limit of 2 keeps all three pages alive, and
     * each page is cast to BaseCloundSdFragment and given today's date.
     */
    public final void initPager() {
        binding.messageContent.vpContent.setAdapter(pagerAdapter);
        binding.messageContent.vpContent.setOffscreenPageLimit(2);

        Calendar instance = Calendar.getInstance();
        selectedYear4 = instance.get(Calendar.YEAR);
        selectedMonth4 = instance.get(Calendar.MONTH) + 1;
        selectedDay4 = instance.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseCloundSdFragment fragment = ((BaseCloundSdFragment) pagerAdapter.getItem(i));
            fragment.setSelectedDate(selectedYear4, selectedMonth4, selectedDay4);
        }

        // Label shows month then day from date_month_day; an empty string while detached leaves
        // the label empty.
        binding.messageContent.tvDate.setText(String.format(getStringSafe(R.string.date_month_day), selectedMonth4, selectedDay4));
    }

    /**
     * Dispatches toolbar clicks by view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_bg_shadow || id == R.id.btn_close_alarm_type) {
            // 关闭筛选菜单
            hideAlarmTypePanel();
        } else if (id == R.id.iv_cloud) {
            setPageSelection(0);
        } else if (id == R.id.ll_day) {
            pickDate2();
            binding.messageContent.ivDayArrow.setSelected(true);
        } else if (id == R.id.iv_sd) {
            // The SD icon only switches pages when a cloud page exists; without it the SD page is
            // already the first page.
            if (flagOne) {
                setPageSelection(1);
            }
        } else if (id == R.id.iv_nas) {
            boolean isSelected = binding.messageContent.ivNas.isSelected();
            // When NAS is not yet selected, it subscribes to the NAS state for the storage toasts,
            // handing the subscription to the view model to hold.
            if (!isSelected) {
                Disposable disposable = nasRecordFragment.getNasViewModel().getNasState()
                        .subscribe(nasState -> onNasState(nasState), throwable -> onNasStateError(throwable));
                nasRecordFragment.getNasViewModel().saveDisposable(disposable);
            }
            setPageSelection(2);
        } else if (id == R.id.ll_video_type_alarm) {
            if (binding.messageContent.alarmTypeMenu.getVisibility() == View.VISIBLE) {
                // 已经展开了，收起
                hideAlarmTypePanel();

            } else {
                // 展开
                binding.messageContent.rlBgShadow.setVisibility(View.VISIBLE);
                binding.messageContent.alarmTypeMenu.setVisibility(View.VISIBLE);
                binding.messageContent.ivTypeArrow.setSelected(true);
            }
        }
    }

    /**
     * Dismisses any open date dialog, since each dialog received its orientation when shown and
     * the next show passes the new one, then restyles for the new orientation.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e(TAG, "onConfigurationChanged, newConfig=" + newConfig.orientation);
        if (localCalendarDialog != null && localCalendarDialog.isShowing()) {
            localCalendarDialog.dismiss();
        }
        if (sdCalendarDialog != null && sdCalendarDialog.isShowing()) {
            sdCalendarDialog.dismiss();
        }
        if (nasCalendarDialog != null && nasCalendarDialog.isShowing()) {
            nasCalendarDialog.dismiss();
        }
        applyOrientation(newConfig.orientation);
    }

    /**
     * Registers for the String events handled by onEventSdCardFormated; onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.getInstance().startItem("VIDEO_PLAY", "ijkcloudandsdfragment onCreate");
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Log.w(TAG, "onCreateView");
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_ipc_message_record, viewGroup, false);
        return binding.getRoot();
    }

    /**
     * Stores the last page kind under LAST_RECORD_TYPE_ plus the device-id hash only when the SD
     * flag and the cloud or message flag are set; otherwise it stores 0. With cloud and SD and the
     * NAS page last shown, 2 is stored.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        if (flagOne || flagTwo) {
            if (flagThree) {
                AppPrefsUtil.putPrefValue("LAST_RECORD_TYPE_" + Sha256Util.sha256Hex(deviceId), Integer.valueOf(lastRecordType));
            } else {
                AppPrefsUtil.putPrefValue("LAST_RECORD_TYPE_" + Sha256Util.sha256Hex(deviceId), Integer.valueOf(0));
            }
        } else {
            AppPrefsUtil.putPrefValue("LAST_RECORD_TYPE_" + Sha256Util.sha256Hex(deviceId), Integer.valueOf(0));
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any String posted on the default EventBus arrives here on the main thread; only the two
     * known event names act, and others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSdCardFormated(String event) {
        Log.i(TAG, "onEventSdCardFormated");
        switch (event) {
            case "formatSdCardSuccess":
                // A formatted SD card changes which days hold recordings, so the record days are
                // requested again when the SD page and period queries are both available.
                if (flagThree
                        && ProductFeature.get().isSupportGetRecPeriod()
                        && presenter != null) {
                    Log.e(TAG, "onEventSdCardFormated refreshRecordDays");
                    messageViewModel.requestRecordDays(presenter);
                }
                return;
            case "updateCalreRio":
                if (flagOne) {
                    Log.d(TAG, "updateCalreRio loadCalreRioExist");
                    messageViewModel.load31DayRecords(deviceId);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * A null list is ignored. NAS lists are appended to the tertiary list, so months requested one
     * after another accumulate and repeated days are not removed, while SD lists replace the
     * secondary list.
     */
    @Override
    public void onGetPecPeriod(List<String> recordList, boolean isForNas) {
        Log.i(TAG, "onGetPecPeriod isForNas =" + isForNas);
        if (recordList == null) {
            Log.e(TAG, "onGetPecPeriod 获取到空值!");
            return;
        }
        if (isForNas) {
            if (messageViewModel != null) {
                messageViewModel.getTertiaryRecordList().addAll(recordList);
                if (nasCalendarDialog != null) {
                    nasCalendarDialog.setRecordList(messageViewModel.getTertiaryRecordList());
                }
            }
        } else {
            messageViewModel.setSecondaryRecordList(recordList);
            if (localCalendarDialog != null) {
                localCalendarDialog.setRecordList(recordList);
            }
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }

    /**
     * Rereads the autoplay preference each resume with true as default, and picks the cloud icon
     * for local-mode devices.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkDateToPlay = AppPrefsUtil.getPrefBoolean("KEY_CHECK_DATE_TO_PLAY_" + Sha256Util.sha256Hex(deviceId), true);
        Log.d(TAG, "checkDate2Play switch = " + checkDateToPlay);
        if (LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId)) {
            binding.messageContent.ivCloud.setImageResource(R.drawable.btn_cloud_for_local_selector);
        } else {
            binding.messageContent.ivCloud.setImageResource(R.drawable.btn_cloud_selector);
        }
    }

    /**
     * Clears pending push messages on every page once the fragment stops.
     */
    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        stopAllLoading();
    }

    /**
     * Creates the three alarm adapters before listeners are wired, since any page selection uses
     * them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.w(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        cloudAlarmAdapter = AlarmMsgAdapter.createAdapterWithTags(requireActivity(), false, true);
        nasAlarmAdapter = AlarmMsgAdapter.createAdapterWithTags(requireActivity(), true, true);
        sdAlarmAdapter = AlarmMsgAdapter.createAdapterWithTags(requireActivity(), true, true);
        if (ProductFeature.get()
                .isSupportGetRecPeriod()) {
            presenter = new RecPeriodPresenter(deviceId, this);
        }
        Log.w(TAG, "onViewCreated isOwnerDevice =" + ProductFeature.get().isOwnerDevice());
        // Sets the page flags before lazyLoad uses them to decide which pages to add.
        loadPermissions();

        // The SD icon observer is attached only when the local record space is 0, or when the
        // debug config allows dumps in secure mode.
        if (ProductFeature.get()
                .getLocalRecordSpace() == 0 || (DebugConfig.instance.isDumpSupported() && DebugConfig.instance.isSecureMode())) {
            recordViewModel.getStandardSdLiveData().observe(getViewLifecycleOwner(), sdType -> updateSdIcon(sdType));
        }

        binding.messageContent.tvAlarmType.setText(R.string.message_filtrate_tag_all_type);

        initListeners();

        // Observed with the view lifecycle owner, so updates stop when the view is destroyed.
        recordViewModel.getPagerResultLiveData().observe(
                getViewLifecycleOwner(),
                pagerResult -> updatePagerResult(pagerResult)
        );
    }

    /**
     * Each permission with status 1 and one of the listed values turns on the matching flag;
     * flagOne and flagTwo are only ever set true here, and hasTalk and hasVideoCtrl are only
     * logged.
     */
    public void applyPermissions(List<DevSharePermission> permissions) {
        Log.e(TAG, "findPermissions");
        boolean hasTalk = false;
        boolean hasVideoCtrl = false;
        for (DevSharePermission permission : permissions) {
            if (permission.getPermissionValue() == 10004 && permission.getStatus() == 1) {
                flagTwo = true;
            }

            if (permission.getPermissionValue() == 10006 && permission.getStatus() == 1) {
                flagOne = true;
            }

            if (permission.getPermissionValue() == 10002 && permission.getStatus() == 1) {
                hasTalk = true;
            }

            if (permission.getPermissionValue() == 10003 && permission.getStatus() == 1) {
                hasVideoCtrl = true;
            }

            // flagThree follows the local record space, so an SD permission still leaves it false
            // when that space is -2.
            if (permission.getPermissionValue() == 10007 && permission.getStatus() == 1) {
                flagThree = (ProductFeature.get()
                        .getLocalRecordSpace() != -2);
            }
        }

        Log.i(TAG, "hasMsg: " + flagTwo
                + "   mHasCloud: " + flagOne
                + "   hasTalk: " + hasTalk
                + "   hasVideoCtrl: " + hasVideoCtrl
                + "   mHasSD: " + flagThree);
    }

    /**
     * Returns the current time reported by whichever page is shown, and -1 for an unknown title.
     */
    public int getCurrentPageIndex() {
        int currentItem = binding.messageContent.vpContent.getCurrentItem();
        if (pagerAdapter.getPageTitle(currentItem)
                .equals("cloudFragment")) {
            return calreRioFragment.getCurrentTime();
        }

        if (pagerAdapter.getPageTitle(currentItem)
                .equals("sdVideoFragment")) {
            return localRecordFragment.getCurrentTimeSeconds();
        }

        if (pagerAdapter.getPageTitle(currentItem).equals("nasVideoFragment")) {
            return nasRecordFragment.getCurrentTimeSeconds();
        }

        return -1;
    }

    /**
     * Returns the shared selected day for any of the three known titles and 0 otherwise.
     */
    public int getCurrentDay() {
        int currentItem = binding.messageContent.vpContent.getCurrentItem();
        if (pagerAdapter.getPageTitle(currentItem).equals("cloudFragment")) {
            return selectedDay4;
        } else if (pagerAdapter.getPageTitle(currentItem).equals("sdVideoFragment")) {
            return selectedDay4;
        }
        if (pagerAdapter.getPageTitle(currentItem).equals("nasVideoFragment")) {
            return selectedDay4;
        }
        return 0;
    }

    /**
     * Returns the shared 1-based selected month for any known title and 0 otherwise.
     */
    public int getCurrentMonth() {
        int currentItem = binding.messageContent.vpContent.getCurrentItem();
        if (pagerAdapter.getPageTitle(currentItem).equals("cloudFragment")) {
            return selectedMonth4;
        } else if (pagerAdapter.getPageTitle(currentItem).equals("sdVideoFragment")) {
            return selectedMonth4;
        }
        if (pagerAdapter.getPageTitle(currentItem).equals("nasVideoFragment")) {
            return selectedMonth4;
        }
        return 0;
    }

    /**
     * Overwrites the three flags directly; loadPermissions in onViewCreated can change them again
     * afterwards.
     */
    @Override
    public void setFlags(boolean mHasCloud, boolean mHasShareMessage, boolean mHasSD) {
        Log.w(TAG, "setPermission hasCloud=" + mHasCloud + ",hasShareMessagePermission=" + mHasShareMessage + ",hasSD=" + mHasSD);
        this.flagOne = mHasCloud;
        this.flagTwo = mHasShareMessage;
        this.flagThree = mHasSD;
    }

    /**
     * The order of the add calls fixes page indices: with cloud, SD and NAS they are 0, 1 and 2;
     * with only SD and NAS, SD is 0 and NAS is 1. NAS is added only for owner devices that support
     * NAS storage.
     */
    public final void loadAllPages() {
        if (flagOne) {
            showCloudView();
        }

        if (flagThree) {
            showLocalView();
        }

        if (ProductFeature.get()
                .isSupportNASNetworkStorage() && ProductFeature.get()
                .isOwnerDevice()) {
            showNasView();
        }

        // Binds the adapter after all pages are added and sends today's date to each of them.
        initPager();

        if (!suppressPageSelect) {
            selectDefaultPage();
        }

        showGuideIfFirstLaunch();

        // Runs last so a seek stored by deferSeek finds its page created.
        applyPendingSeek();
    }

    /**
     * Maps the current title to a page kind, returning 0 when the view, the adapter or the title
     * is unknown.
     */
    public int getCurrentPageType() {
        if (binding != null) {
            int currentItem = binding.messageContent.vpContent.getCurrentItem();
            if (pagerAdapter != null) {
                if (pagerAdapter.getPageTitle(currentItem).equals("cloudFragment")) {
                    return 0;
                } else if (pagerAdapter.getPageTitle(currentItem).equals("sdVideoFragment")) {
                    return 1;
                }
                if (pagerAdapter.getPageTitle(currentItem).equals("nasVideoFragment")) {
                    return 2;
                }
            }
        }
        return 0;
    }

    /**
     * Returns an empty string when the fragment has no context instead of throwing.
     */
    @NonNull
    public String getStringSafe(int id) throws Resources.NotFoundException {
        Context context = getContext();
        if (context == null) {
            Log.w(TAG, "getStringSafe, ctx == null");
            return "";
        }
        return context.getString(id);
    }

    /**
     * A repeated date is ignored. Otherwise the filter panel closes, the shared date is stored,
     * and every existing page is told the new date.
     */
    public void selectDate(int year, int month, int day) {
        if (selectedYear4 == year && selectedMonth4 == month && selectedDay4 == day) {
            Log.i(TAG, "onDateSelectedBy same date");
            return;
        }

        hideAlarmTypePanel();
        selectedYear4 = year;
        selectedMonth4 = month;
        selectedDay4 = day;

        Log.i(TAG, "onDateSelectedBy isToday =" + DateDiffUtil.isToday(year, month, day));
        ((RecordVideoActivity) requireActivity()).getPlayType();
        if (calreRioFragment != null) {
            calreRioFragment.onDateChanged(year, month, day);
            // When autoplay is on, only the page matching lastRecordType plays: kind 0 asks the
            // cloud page to autoplay and kind 1 marks the SD page for it.
            if (checkDateToPlay && lastRecordType == 0) {
                calreRioFragment.requestAutoPlay();
            }
        }

        if (localRecordFragment != null) {
            localRecordFragment.onDateChanged(year, month, day);
            if (checkDateToPlay && lastRecordType == 1) {
                localRecordFragment.markPendingAutoPlay();
            }
        }

        if (nasRecordFragment != null) {
            nasRecordFragment.onDateChanged(year, month, day);
        }
        // For month 3 and day 7 the label is formatted from date_month_day with 3 and 7.
        binding.messageContent.tvDate.setText(String.format(getStringSafe(R.string.date_month_day), selectedMonth4, selectedDay4));
    }

    /**
     * Builds every page once the base class decides to load.
     */
    @Override
    public void lazyLoad() {
        Log.e(TAG, "onLazyLoad: ");
        loadAllPages();
    }

    /**
     * The argument is the page kind, 0 cloud, 1 SD and 2 NAS (also when NAS is at index 1), and is
     * stored in lastRecordType even when no adapter exists yet. onDestroy persists that value,
     * and selectDate uses it to pick which page autoplays. A value outside 0..2 changes no page
     * but still rebuilds the type list.
     */
    public void setPageSelection(int lastType) {
        Log.d(TAG, "onPageSelectChange  position  = " + lastType);

        lastRecordType = lastType;
        if (pagerAdapter == null) {
            Log.i(TAG, "onPageSelectChange mCloudSdPagerAdapter == null");
        } else {
            if (lastType == 0) {
                binding.messageContent.vpContent.setCurrentItem(0);
                binding.messageContent.ivCloud.setSelected(true);
                binding.messageContent.ivSd.setSelected(false);
                binding.messageContent.ivNas.setSelected(false);
                recordViewModel.getCurrentPagerStateLiveData().setValue(new PagerState.Loading());
            } else if (lastType == 1) {
                // When the adapter holds a single page, the SD page is added so index 1 exists
                // before the pager moves to it.
                if (pagerAdapter.getCount() == 1) {
                    pagerAdapter.addFragment(localRecordFragment, "sdVideoFragment");
                }
                binding.messageContent.vpContent.setCurrentItem(1);
                binding.messageContent.ivCloud.setSelected(false);
                binding.messageContent.ivSd.setSelected(true);
                binding.messageContent.ivNas.setSelected(false);
                // The SD page state carries the current standard SD value from the view model.
                recordViewModel.getCurrentPagerStateLiveData().setValue(new PagerState.NonStandardSdState(recordViewModel.getStandardSdLiveData().getValue()));
            } else if (lastType == 2) {
                binding.messageContent.vpContent.setCurrentItem(2);
                binding.messageContent.ivCloud.setSelected(false);
                binding.messageContent.ivSd.setSelected(false);
                binding.messageContent.ivNas.setSelected(true);
                recordViewModel.getCurrentPagerStateLiveData().setValue(new PagerState.Failed());
            }
            // Rebuilds the alarm-type grid for the new page kind, resetting the filter to ALL if
            // that page does not offer it.
            initWarnRecycleView(lastType);
        }
    }

    /**
     * With a cloud flag, index 0 opens the cloud dialog, an SD title opens the local dialog, and
     * any other page the NAS dialog. Without a cloud flag the local dialog opens whichever page is
     * shown.
     */
    public void pickDate2() {
        if (flagOne) {
            Log.i(TAG, "pickDate() viewPagerCloudSd.getCurrentItem() = " + binding.messageContent.vpContent.getCurrentItem());
            if (binding.messageContent.vpContent.getCurrentItem() == 0) {
                // An empty platform list is fetched asynchronously while the dialog already opens;
                // the result is stored and then posted to the main thread to update the open
                // dialog.
                if (messageViewModel.getPlatformRecordList().isEmpty()) {
                    CalreRioExistPresenter calreRioExistPresenter = new CalreRioExistPresenter(new LoadCallback() {
                        @Override
                        public void onSuccess(List<String> recDayList) {
                            if (recDayList != null && !recDayList.isEmpty()) {
                                messageViewModel.setPlatformRecordList(recDayList);
                            }
                            if (sdCalendarDialog != null) {
                                binding.getRoot().post(() -> showRecords(recDayList));
                            }
                        }

                        private void showRecords(List<String> recDayList) {
                            sdCalendarDialog.setRecordList(recDayList);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }
                    });
                    Calendar instance = Calendar.getInstance();
                    // The query uses the device id, 1, today's year, today's 1-based month,
                    // today's day and 31.
                    calreRioExistPresenter.applyDistortionAsync(deviceId, 1, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH), 31);
                }
                doDatePicker();
            } else if ("sdVideoFragment".contentEquals(pagerAdapter.getPageTitle(binding.messageContent.vpContent.getCurrentItem()))) {
                showLocalDatePicker();
            } else {
                showNasDatePicker();
            }
        } else {
            showLocalDatePicker();
        }
    }

    /**
     * Must be set before lazyLoad runs to have any effect on the starting page.
     */
    public void setSuppressPageSelect(boolean suppressPageSelect) {
        this.suppressPageSelect = suppressPageSelect;
    }

    public final void setDeviceId(String mDeviceId) {
        this.deviceId = mDeviceId;
    }

    /**
     * Passes this fragment as the RecPeriodView, so the returned days arrive in onGetPecPeriod
     * with the NAS flag; the activity must be a RecordVideoActivity.
     */
    public final void requestNasPeriods(int year, int month) {
        RecordVideoActivity activity = ((RecordVideoActivity) getActivity());
        activity.getNasViewModel().getNasRecordPeriods(year,
                month, RecordFragment.this, dateFormat);
    }

    /**
     * Posted to the root view so selectDate runs on the main thread after the current work.
     */
    @Override
    public void onDateChanged(int year, int month, int day) {
        binding.rootLayout.post(new Runnable() {
            @Override
            public void run() {
                selectDate(year, month, day);
            }
        });
    }
}
