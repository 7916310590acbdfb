/*
 * Hosts up to three message playback pages (cloud, local and NAS) in a ViewPager and drives the
 * shared toolbar above them: the page icons, the date picker and the alarm-type filter.
 * checkPermissions sets the flags in onViewCreated from ownership or shared permissions. On lazy
 * load each child fragment is built once, registered in a FragmentAdapter under a fixed title, and
 * the starting page is selected. The selected date in selectedYear3/Month3/Day3 is pushed to every
 * existing child on each change, and the push-type filter in RecordViewModel is applied to all
 * three alarm-type adapters. Page identity is read back from the adapter titles, so the titles
 * given to addFragment must match CLOUD_FRAGMENT, LOCAL_FRAGMENT and NAS_FRAGMENT.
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
import com.garviza.common.fungroup.home.MessageViewModel;
import com.garviza.common.fungroup.home.PagerState;
import com.garviza.common.fungroup.home.RecordViewModel;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.common.view.GridSpaceItemDecoration;
import com.garviza.common.view.UserGuideView;
import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.bean.NasState;
import com.garviza.ui.CalendarDialog;
import com.garviza.video.R;
import com.garviza.video.activity.RecordVideoActivity;
import com.garviza.video.databinding.FragmentIpcMessageRecordBinding;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.DistortionListener;
import com.lanlevio.adapter.lemon.LoadingCallbacks;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.CalreRioExistPresenter;
import com.lanlevio.adapter.lemon.LoadCallback;
import com.lanlevio.adapter.lemon.EventLogger;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.EventReporter2;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.RecPeriodPresenter;
import com.velravik.sdk.device.callback.RecPeriodView;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;

import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RecPeriodView so that RecPeriodPresenter and the NAS view model can hand record
 * periods back through onGetPecPeriod.
 */
public class MessageFragment extends BaseLazyFragment implements View.OnClickListener, RecPeriodView {

    public static final String TAG = "MessageFragment";

    /**
     * 传递数据的key
     */
    private static final String ARG_PARAM1 = "param1";


    public FragmentIpcMessageRecordBinding binding;
    /**
     * Date shared by all pages, with a 1-based month. initViewPager sets it to today,
     * onDateSelected changes it, and the calendar dialogs open on it.
     */
    public int selectedYear3, selectedMonth3, selectedDay3;
    /**
     * The child pages and their calendar dialogs are created lazily by the show methods and stay
     * null until then, so every use of them is null-checked or comes after the matching show call.
     */
    public CloudMessageFragment cloudFragment;
    public LocalMessageFragment localFragment;
    public CalendarDialog recordCalendarDialog;
    public CalendarDialog cloudCalendarDialog;
    public CalendarDialog nasCalendarDialog;

    /**
     * Created in onViewCreated only when the product supports getting record periods; callers skip
     * the record-day request while it is null.
     */
    public RecPeriodPresenter recPeriodPresenter;

    /**
     * Last position passed to selectPage; onDestroy saves it as the device's last record type.
     */
    public int currentPage = 0;
    /**
     * Kept so that the grid spacing decoration is added to the RecyclerView only once, however
     * often the filter list is rebuilt.
     */
    public GridSpaceItemDecoration gridItemDecoration;
    public FragmentAdapter pagerAdapter;
    /**
     * There is one tag adapter per page so each page keeps its own tag selection;
     * initWarnMessageTypeRecycleView swaps the matching one into rvAlarmType.
     */
    public AlarmMsgAdapter cloudMsgAdapter;
    public AlarmMsgAdapter localMsgAdapter;
    public AlarmMsgAdapter nasMsgAdapter;
    /**
     * Set by updateOrientationLayout; the children's cancelLoading callbacks read it to pass the
     * third loading-state argument.
     */
    public boolean isLandscape = false;

    public NasMessageFragment nasFragment;


    /**
     * onClick sets ivDayArrow selected when ll_day is tapped, so every picker dismissal must clear
     * it again.
     */
    private void onRecordDialogDismiss(DialogInterface d) {
        Log.d(TAG, "mDialogSDCard onDismiss");
        binding.messageContent.ivDayArrow.setSelected(false);
    }

    /**
     * Closes the menu, shows the tag's label, publishes its push type and applies that type to all
     * three adapters, so that switching pages keeps the same type highlighted.
     */
    private void onAlarmTagSelected(int position, AlarmMsgTag tag) {
        hideVideoTypeMenu();
        binding.messageContent.tvAlarmType.setText(tag.text);
        recordViewModel.getPushTypeLiveData().setValue(tag.getPushType());
        cloudMsgAdapter.setCurrentPushMsgType(tag.getPushType());
        localMsgAdapter.setCurrentPushMsgType(tag.getPushType());
        nasMsgAdapter.setCurrentPushMsgType(tag.getPushType());
    }

    /**
     * The checked exception matches the RxJava 3 Consumer signature used in onClick. Status 7 and
     * status 8 each show their own toast string; any other status is only logged.
     */
    private void onNasStateLoaded(NasState nasState) throws Throwable {
        final int status = nasState.getStatus();
        if (status == 7) {
            ToastUtil.showShortRes(requireContext(), R.string.nas_storage_limit_tip1);
        } else if (status == 8) {
            ToastUtil.showShortRes(requireContext(), R.string.nas_storage_limit_tip2);
        }
        Log.d(TAG, "nasState/get error:" + nasState);
    }

    /**
     * Static so that it can be passed as a method reference for the error side of the NAS state
     * subscription.
     */
    public static void onNasStateError(Throwable throwable) throws Throwable {
        Log.e(TAG, "nasState/get error", throwable);
    }

    /**
     * Receives values observed from the standard SD LiveData. The second SD icon is used only when
     * the product reports isSdcV2 and the value is 1; anything else gets the default selector.
     */
    private void updateSdIcon(Integer standardType) {
        if (ProductFeature.get().isSdcV2() && standardType == 1) {
            binding.messageContent.ivSd.setImageResource(R.drawable.btn_sd2_selector);
        } else {
            binding.messageContent.ivSd.setImageResource(R.drawable.btn_sd_selector);
        }
    }

    /**
     * 显示 本地回看的新手引导
     */
    private void showLocalUserGuide() {
        Locale systemLocal = VelravikApplication.get().getLocal();
        boolean isZHLocal = LanguageUtil.isChineseSystem(systemLocal);
        UserGuideView.showHintPopupWithOffset(getContext(),
                binding.messageContent.ivSd, false,
                ScreenUtil.dpToPxContext(VelravikApplication.get(), 14.0F), isZHLocal ? 150 : 200, 52, R
                        .string.player_intro_local, null);
    }

    /**
     * Same reset of the day arrow as for the other two pickers, here for the NAS calendar.
     */
    private void onNasDialogDismiss(final DialogInterface dialog) {
        Log.d(TAG, "mDialogSDCard onDismiss");
        binding.messageContent.ivDayArrow.setSelected(false);
    }

    /**
     * Same reset of the day arrow for the cloud calendar dialog.
     */
    private void onCloudDialogDismiss(final DialogInterface dialog) {
        Log.d(TAG, "mDialogSDCard onDismiss");
        binding.messageContent.ivDayArrow.setSelected(false);
    }

    /**
     * Device id and resume listener are set through setters on the new instance and not through an
     * arguments Bundle.
     */
    public static MessageFragment newInstance(String deviceId, BaseCloundSdFragment.ResumeListener resumeListener) {
        MessageFragment fragment = new MessageFragment();
        fragment.setDeviceId(deviceId);
        fragment.setOnResumeListener(resumeListener);
        return fragment;
    }

    /**
     * The "launch" preference for this device, keyed by the SHA-256 of deviceId, defaults to true
     * and is written false once the guide is scheduled, so the guide is queued at most once per
     * device. It runs only with a JSON record list, for an owner device or when flagThree is set,
     * and additionally needs flagTwo.
     */
    public final void showLaunchGuideIfNeeded() {
        boolean isFirst = AppPrefsUtil.getBoolean2("launch", Sha256Util.sha256Hex(deviceId), true);
        if (!isFirst || !ProductFeature.get().hasJsonRecList()) {
            return;
        }
        if (ProductFeature.get().isOwnerDevice() || isFlagThree()) {
            if (!isFlagTwo()) {
                return;
            }

            // The guide is posted 500 ms later on a Handler bound to the calling thread's looper.
            // The preference is committed right away, so a later call returns early even if the
            // delayed popup never runs.
            new Handler().postDelayed(this::showLocalUserGuide, 500);
            AppPrefsUtil.putValueCommit("launch", Sha256Util.sha256Hex(deviceId), false);
        }
    }


    /**
     * Requests record days whenever the local page is shown, but creates and registers the local
     * fragment only on the first call. Later calls only log, so the adapter never gets a duplicate
     * page.
     */
    public final void showLocalView() {
        Log.e(TAG, "showLocalViewResult");
        binding.messageContent.ivSd.setVisibility(View.VISIBLE);
        if (ProductFeature.get().isSupportGetRecPeriod()) {
            if (recPeriodPresenter != null) {
                messageViewModel.requestRecordDays(recPeriodPresenter);
            }
        }
        if (localFragment == null) {
            localFragment = LocalMessageFragment.newInstance(deviceId);
            localFragment.setFlags(flagOne, flagTwo, flagThree);
            localFragment.setFragmentCallback(fragmentCallback);
            // The child reports its loading state through these callbacks. Loading dims the
            // toolbar to 0.5 and blocks the page icons; cancel restores alpha 1 and clickability.
            localFragment.setPageListener(new LoadingCallbacks() {
                @Override
                public void cancelLoading() {
                    Log.e(TAG, "cancelLoading()");
                    applyLoadingState(MessageFragment.this, 1f, true, !isLandscapeOf(MessageFragment.this));
                }

                @Override
                public void onLoading() {
                    Log.e(TAG, "onLoading()");
                    applyLoadingState(MessageFragment.this, 0.5f, false, false);
                }
            });
            // Whichever page is built first creates the shared adapter, so the order of the show
            // calls in loadViewResult decides each page's position.
            if (pagerAdapter == null) {
                pagerAdapter = new FragmentAdapter(getChildFragmentManager());
            }
            Log.e(TAG, "showLocalViewResult() hashCode = " + localFragment.hashCode());
            // This title is what getCurrentPageType and the date getters compare against to
            // recognise the local page.
            pagerAdapter.addFragment(localFragment, "LocalMessageFragment");
            Log.e(TAG, "showLocalViewResult() adapter count = " + pagerAdapter.getCount());
        } else {
            Log.e(TAG, "showLocalViewResult() hashCode2 = " + localFragment.hashCode());
        }
    }

    /**
     * The Kotlin callback expects a Unit result; null is returned in place of Unit.INSTANCE after
     * starting the NAS period request for the newly shown year and month.
     */
    private Unit onNasMonthChanged(Integer integer, Integer integer1) {
        requestNasRecordPeriods(integer, integer1);
        return null;
    }

    /**
     * isCallFromUser is true, so picking the date that is already selected does nothing.
     */
    private void onNasDateSelected(int year, int month, int day) {
        onDateSelected(year, month, day, true);
    }

    /**
     * Returns early when the product lacks NAS storage. The dialog and its listeners are created
     * once; each call then re-applies the selected day, the current tertiary record list and the
     * current orientation before showing it.
     */
    public void showNasPickDialog2() {
        Log.i(TAG, "showNasPickDialog()");
        if (!ProductFeature.get().isSupportNASNetworkStorage()) {
            Log.i(TAG, "showNasPickDialog() not Support");
            return;
        }

        if (nasCalendarDialog == null) {
            nasCalendarDialog = new CalendarDialog(getActivity());
            // Paging the calendar to another month triggers a NAS period request for that month.
            // The results arrive in onGetPecPeriod and are added to the tertiary list.
            nasCalendarDialog
                    .setMonthChangeCallback((integer, integer2) -> onNasMonthChanged(integer, integer2));
            nasCalendarDialog.setRecordList(messageViewModel.getTertiaryRecordList())
                    .setDateSelectListener((year, month, day) -> onNasDateSelected(year, month, day))
                    .setOnDismissListener(dialog -> onNasDialogDismiss(dialog));
        }
        nasCalendarDialog
                .setSelectDay(selectedYear3, selectedMonth3, selectedDay3)
                .setRecordList(messageViewModel.getTertiaryRecordList())
                .setOrientation(getContext().getResources().getConfiguration().orientation)
                .show();
    }

    /**
     * Like showLocalView it requests record days on every call. The NAS fragment is built only
     * when the product supports NAS storage and only on the first call.
     */
    public final void showNasView() {
        Log.e(TAG, "showNASViewResult");
        if (ProductFeature.get().isSupportGetRecPeriod()) {
            if (recPeriodPresenter != null) {
                messageViewModel.requestRecordDays(recPeriodPresenter);
            }
        }

        if (ProductFeature.get().isSupportNASNetworkStorage()) {

            if (null == nasFragment) {
                // The host activity is cast to RecordVideoActivity to share its NAS view model, so
                // this fragment must be hosted by that activity.
                nasFragment = new NasMessageFragment(((RecordVideoActivity) requireActivity()).getNasViewModel());
                Bundle args = new Bundle();
                args.putString(ARG_PARAM1, deviceId);
                nasFragment.setArguments(args);
                nasFragment.setFlags(flagOne, flagTwo, flagThree);
                nasFragment.setFragmentCallback(fragmentCallback);
                nasFragment.setPageListener(new LoadingCallbacks() {
                    @Override
                    public void cancelLoading() {
                        Log.e(TAG, "cancelLoading()");
                        applyLoadingState(MessageFragment.this, 1f, true, !isLandscapeOf(MessageFragment.this));
                    }

                    @Override
                    public void onLoading() {
                        Log.e(TAG, "onLoading()");
                        applyLoadingState(MessageFragment.this, 0.5f, false, false);
                    }
                });

                if (pagerAdapter == null) {
                    pagerAdapter = new FragmentAdapter(getChildFragmentManager());
                }
                Log.e(TAG, "showNASViewResult() hashCode = " + nasFragment.hashCode());
                // Title matched by getCurrentPageType as NAS_FRAGMENT, which maps the page to type
                // 2.
                pagerAdapter.addFragment(nasFragment, "NASMessageFragment");
                Log.e(TAG, "showNASViewResult() adapter count = " + pagerAdapter.getCount());
            }

        }

    }

    /**
     * Cloud date picker, backed by MessageViewModel's secondary record list. onGetPecPeriod
     * replaces that list and refreshes this dialog if it already exists.
     */
    public void showCloudPickDialog() {
        if (cloudCalendarDialog == null) {
            cloudCalendarDialog = new CalendarDialog(getActivity());
            cloudCalendarDialog
                    .setRecordList(messageViewModel.getSecondaryRecordList())
                    .setDateSelectListener(new CalendarDialog.OnDateSelectListener() {
                        @Override
                        public void onDateSelected(int year, int month, int day) {
                            // The qualifier is required: inside the anonymous listener the
                            // unqualified name onDateSelected resolves to the listener's own
                            // three-argument method, which would hide the fragment's four-argument
                            // overload.
                            MessageFragment.this.onDateSelected(year, month, day, true);
                        }
                    })
                    .setOnDismissListener(dialog -> onCloudDialogDismiss(dialog));
        }
        cloudCalendarDialog
                .setSelectDay(selectedYear3, selectedMonth3, selectedDay3)
                .setRecordList(messageViewModel.getSecondaryRecordList())
                .setOrientation(getContext().getResources().getConfiguration().orientation)
                .show();
    }

    /**
     * Called on stop and on every page change; each existing child resets its push message state.
     */
    public void pauseFragments() {
        if (null != cloudFragment) {
            cloudFragment.resetPushMsg();
        }
        if (null != localFragment) {
            localFragment.resetPushMsg();
        }
        if (null != nasFragment) {
            nasFragment.resetPushMsg();
        }
    }

    /**
     * Only the cloud and local pages have their timeline margin adjusted; a page is skipped when
     * it or its time axis view is null.
     */
    public final void applyTimelineMargin(int marginStart) {
        if (null != cloudFragment && null != cloudFragment.getVideoTimeAxisView()) {
            cloudFragment.getVideoTimeAxisView().setLeftMargin(marginStart);
        }
        if (null != localFragment && null != localFragment.getVideoTimeAxisView()) {
            localFragment.getVideoTimeAxisView().setLeftMargin(marginStart);
        }
    }

    /**
     * Delegates to the child whose page title is current. For any other title, the NAS page
     * included, it reports an unexpected-error event and returns 0.
     */
    @Override
    public int getContentType() {
        int type = 0;
        int pagePosition = binding.messageContent.vpContent.getCurrentItem();
        CharSequence title = pagerAdapter.getPageTitle(pagePosition);
        if ("cloudFragment".contentEquals(title)) {
            type = cloudFragment.getContentType();
        } else if ("LocalMessageFragment".contentEquals(title)) {
            type = localFragment.getContentType();
        } else {
            Log.e(TAG, "getVisibleRecordListCount, unknown type!");
            EventReporter2.reportUnexpectedError(new IllegalStateException("unknown type=" + title), "getVisibleRecordListCount");
        }
        return type;
    }

    /**
     * When hidden while the NAS icon is selected, it first moves to page 0 so that a gone tab is
     * not left as the current page.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            binding.messageContent.ivNas.setVisibility(View.VISIBLE);
            binding.messageContent.nasTabLayout.setVisibility(View.VISIBLE);
        } else {
            if (binding.messageContent.ivNas.isSelected()) {
                selectPage(0);
            }
            binding.messageContent.ivNas.setVisibility(View.GONE);
            binding.messageContent.nasTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the device change to each child that has been created.
     */
    @Override
    public void onDeviceSelected(String deviceId) {
        if (null != cloudFragment) {
            cloudFragment.onDeviceSelected(deviceId);
        }
        if (null != localFragment) {
            localFragment.onDeviceSelected(deviceId);
        }
        if (null != nasFragment) {
            nasFragment.onDeviceSelected(deviceId);
        }
    }

    /**
     * An offscreen limit of 2 keeps two pages on each side alive, so all three possible pages stay
     * created while switching.
     */
    public final void initViewPager() {
        binding.messageContent.vpContent.setAdapter(pagerAdapter);
        binding.messageContent.vpContent.setOffscreenPageLimit(2);

        Calendar calendar = Calendar.getInstance();
        selectedYear3 = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so January reads 0 and is stored as 1; every consumer of
        // selectedMonth3 expects the 1-based value.
        selectedMonth3 = calendar.get(Calendar.MONTH) + 1;
        selectedDay3 = calendar.get(Calendar.DAY_OF_MONTH);
        // Every adapter item is cast to BaseCloundSdFragment, so every page added must extend it;
        // each page starts on today's date.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseCloundSdFragment fragment = (BaseCloundSdFragment) pagerAdapter.getItem(i);
            fragment.setSelectedDate(selectedYear3, selectedMonth3, selectedDay3);
        }

        binding.messageContent.tvDate.setText(
                String.format(getStringSafe(R.string.date_month_day), selectedMonth3, selectedDay3));
    }

    /**
     * Builds pages in a fixed order (cloud, then local, then NAS), which fixes their adapter
     * positions. The pager is set up only if a cloud or local page can exist.
     */
    public final void loadViewResult() {
        if (flagTwo) {
            showCloudViewResult2();
        }

        // Pages are added in this order: cloud, then local, then NAS. selectPage takes 0, 1 and 2
        // as cloud, local and NAS; getCurrentPageType reads that type from the current page's
        // title, so a missing earlier page does not shift it.
        if (ProductFeature.get().hasJsonRecList() && flagThree) {
            // Needs both the JSON record list feature and flagThree; otherwise the SD tab area is
            // hidden.
            showLocalView();
        } else {
            //隐藏SD卡tab
            binding.messageContent.sdTabLayout.setVisibility(View.GONE);
        }
        //nas视频回看入口只针对主账号
        if (ProductFeature.get().isSupportNASNetworkStorage() && ProductFeature.get().isOwnerDevice()) {
            showNasView();
        }

        // && binds tighter than ||, so this reads (flagThree && hasJsonRecList) || flagTwo. A
        // NAS-only setup therefore never attaches the adapter to the pager.
        if (flagThree && ProductFeature.get().hasJsonRecList() || flagTwo) {
            initViewPager();
            setSelectedPager();
            showLaunchGuideIfNeeded();
        } else {
            Log.e(TAG, "loadViewResult: no ");
        }
    }

    /**
     * Portrait gets the rounded white toolbar background and the portrait timeline margin. Every
     * other orientation gets the screenshot background colour and the landscape margin. llDay
     * stays clickable in both.
     */
    public final void updateOrientationLayout(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.messageContent.llTopTool.setBackgroundResource(R.drawable.bg_cornor_white_normal);
            applyTimelineMargin(getResources().getDimensionPixelSize(R.dimen.vtav_ts_left_margin));
            isLandscape = false;
            binding.messageContent.llDay.setClickable(true);
        } else {
            binding.messageContent.llTopTool
                    .setBackgroundColor(getContext().getResources().getColor(R.color.hm_screenshot_background));
            applyTimelineMargin(getResources().getDimensionPixelSize(R.dimen.vtav_ts_left_margin_land));
            isLandscape = true;
            binding.messageContent.llDay.setClickable(true);
        }
    }

    /**
     * Date picker for the cloud page type, backed by the platform record list. onDayButtonClick
     * may fill that list first.
     */
    public final void showRecordPickDialog() {
        if (recordCalendarDialog == null) {
            recordCalendarDialog = new CalendarDialog(getActivity());
            recordCalendarDialog
                    .setRecordList(messageViewModel.getPlatformRecordList())
                    .setDateSelectListener(
                            (year, month, day) -> {
                                onRecordDateSelected(year, month, day);
                            })
                    .setOnDismissListener(dialog -> {
                        onRecordDialogDismiss(dialog);
                    });
        }
        recordCalendarDialog
                .setSelectDay(selectedYear3, selectedMonth3, selectedDay3)
                .setRecordList(messageViewModel.getPlatformRecordList())
                .setOrientation(getContext().getResources().getConfiguration().orientation)
                .show();
    }

    /**
     * Each entry sets a flag only when its status is 1; flagOne and flagTwo are never cleared
     * here, so values set earlier survive. flagThree is reassigned from getLocalRecordSpace and
     * ends false when that returns -2. hasTalk and hasVideoCtrl are only logged.
     */
    public void findPermissions(List<DevSharePermission> permissions) {
        Log.e(TAG, "findPermissions");

        boolean hasTalk = false;
        boolean hasVideoCtrl = false;

        for (DevSharePermission p : permissions) {

            //是否有 消息权限
            if (p.getPermissionValue() == 10004 && p.getStatus() == 1) {
                flagTwo = true;
            }

            //是否有 云存储权限
            if (p.getPermissionValue() == 10006 && p.getStatus() == 1) {
                flagOne = true;
            }

            //是否有 语音对讲权限
            if (p.getPermissionValue() == 10002 && p.getStatus() == 1) {
                hasTalk = true;
            }

            //是否有 视频控制权限
            if (p.getPermissionValue() == 10003 && p.getStatus() == 1) {
                hasVideoCtrl = true;
            }

            //是否有 本地回看权限
            if (p.getPermissionValue() == 10007 && p.getStatus() == 1) {

                if (ProductFeature.get().getLocalRecordSpace() != -2) {
                    flagThree = true;
                } else {
                    flagThree = false;
                }
            }

        }

        Log.i(TAG,
                "hasMsg: " + flagTwo + "   mHasCloud: " + flagOne + "   hasTalk: " + hasTalk +
                        "   hasVideoCtrl: " + hasVideoCtrl
                        + "   mHasSD: " + flagThree);
    }

    /**
     * Returns selectedDay3 when the current page title is the cloud or local title and 0 for any
     * other page, NAS included. The month and year getters below follow the same rule.
     */
    public int getCurrentDay() {
        int panelIndex = binding.messageContent.vpContent.getCurrentItem();
        int result = 0;
        if (pagerAdapter.getPageTitle(panelIndex).equals("cloudFragment")) {
            result = selectedDay3;
        } else if (pagerAdapter.getPageTitle(panelIndex).equals("LocalMessageFragment")) {
            result = selectedDay3;
        }
        return result;
    }

    public int getCurrentMonth() {
        int panelIndex = binding.messageContent.vpContent.getCurrentItem();
        int result = 0;
        if (pagerAdapter.getPageTitle(panelIndex).equals("cloudFragment")) {
            result = selectedMonth3;
        } else if (pagerAdapter.getPageTitle(panelIndex).equals("LocalMessageFragment")) {
            result = selectedMonth3;
        }
        return result;
    }

    /**
     * A user pick of the date already selected is dropped. Callers passing false, such as push
     * playback, always propagate, so children reload even on the same day. Example: with the 5th
     * selected, picking the 5th again returns early, while a push message for the 5th still calls
     * onDateChanged on every child.
     */
    public void onDateSelected(int year, int month, int day, final boolean isCallFromUser) {
        if (selectedYear3 == year && selectedMonth3 == month && selectedDay3 == day && isCallFromUser) {
            Log.i(TAG, "onDateSelectedBy same date");
            return;
        }
        hideVideoTypeMenu();

        selectedYear3 = year;
        selectedMonth3 = month;
        selectedDay3 = day;

        if (null != cloudFragment) {
            cloudFragment.onDateChanged(year, month, day);
        }
        if (null != localFragment) {
            localFragment.onDateChanged(year, month, day);
        }
        if (null != nasFragment) {
            nasFragment.onDateChanged(year, month, day);
        }

        // The date label is formatted from the month first, then the day, using the date_month_day
        // string.
        binding.messageContent.tvDate.setText(
                String.format(getStringSafe(R.string.date_month_day), selectedMonth3, selectedDay3));
    }

    /**
     * Positions are 0, 1 and 2. Each sets the pager item, marks exactly one icon selected and
     * publishes a matching PagerState. Any other value only updates currentPage and rebuilds the
     * filter list with the current adapter.
     */
    public void selectPage(int position) {
        Log.d(TAG, "onPageSelectChange  position  = " + position);
        // Nothing can be selected before any page has created the adapter.
        if (pagerAdapter == null) {
            Log.i(TAG, "message onPageSelectChange mCloudSdPagerAdapter == null position =" + position);
            return;
        }
        this.currentPage = position;
        if (position == 0) {
            binding.messageContent.vpContent.setCurrentItem(0);
            binding.messageContent.ivCloud.setSelected(true);
            binding.messageContent.ivSd.setSelected(false);
            binding.messageContent.ivNas.setSelected(false);
            recordViewModel.getCurrentPagerStateLiveData().setValue(new PagerState.Idle());
        } else if (position == 1) {
            binding.messageContent.vpContent.setCurrentItem(1);
            binding.messageContent.ivCloud.setSelected(false);
            binding.messageContent.ivSd.setSelected(true);
            binding.messageContent.ivNas.setSelected(false);
            // The SD page state wraps the current standard SD LiveData value, which may be null if
            // nothing has been posted yet.
            recordViewModel.getCurrentPagerStateLiveData().setValue(
                    new PagerState.StandardSdState(recordViewModel.getStandardSdLiveData().getValue()));
        } else if (position == 2) {
            binding.messageContent.vpContent.setCurrentItem(2);
            binding.messageContent.ivCloud.setSelected(false);
            binding.messageContent.ivSd.setSelected(false);
            binding.messageContent.ivNas.setSelected(true);
            recordViewModel.getCurrentPagerStateLiveData().setValue(new PagerState.Completed());
        }
        // Swaps in the tag adapter for this position and re-validates the current push-type filter
        // against it.
        initWarnMessageTypeRecycleView(position);
    }

    private void onDateSelectedPosted(int year, int month, int day) {
        onDateSelected(year, month, day, true);
    }

    /**
     * Posted to the root view so that the change runs on the main thread after the current
     * message. It goes through the user path, so a repeat of the current date is ignored.
     */
    @Override
    public void onDateChanged(int year, int month, int day) {
        binding.rootLayout.post(() -> {
            onDateSelectedPosted(year, month, day);
        });

    }

    /**
     * With flagTwo the picker depends on the page type: 0 opens the record picker, 1 opens the
     * cloud picker and anything else the NAS picker. Without flagTwo the cloud picker is always
     * used.
     */
    public void onDayButtonClick() {
        if (flagTwo) {
            if (getCurrentPageType() == 0) {
                if (messageViewModel.getPlatformRecordList().isEmpty()) {
                    // While the platform list is empty, record days are fetched with today's date
                    // (1-based month) and 30. On success with data the list is filled, and on
                    // success or error the record picker is opened from the callback.
                    DistortionListener existPresenter = new CalreRioExistPresenter(
                            new LoadCallback() {
                                @Override
                                public void onSuccess(List<String> days) {
                                    if (days != null && !days.isEmpty()) {
                                        getMessageViewModel(MessageFragment.this).setPlatformRecordList(days);
                                    }
                                    openRecordPicker(MessageFragment.this);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    openRecordPicker(MessageFragment.this);
                                }
                            }
                    );
                    Calendar calendar = Calendar.getInstance();
                    existPresenter
                            .applyDistortion(deviceId, 1,
                                    calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH) + 1,
                                    calendar.get(Calendar.DAY_OF_MONTH),
                                    30);
                }
                // Reached right after the request is started; if the list is still empty here,
                // opening the picker is left to the callback.
                if (!messageViewModel.getPlatformRecordList().isEmpty()) {
                    showRecordPickDialog();
                }


            } else if (getCurrentPageType() == 1) {
                showCloudPickDialog();
            } else {
                showNasPickDialog2();
            }
        } else {
            showCloudPickDialog();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The shadow and the close button both just hide the alarm type menu.
        if (id == R.id.rl_bg_shadow || id == R.id.btn_close_alarm_type) {
            hideVideoTypeMenu();
        } else if (id == R.id.ll_day) {
            onDayButtonClick();
            // Marks the day arrow open; every picker's dismiss listener clears it again.
            binding.messageContent.ivDayArrow.setSelected(true);
        } else if (id == R.id.iv_cloud) {
            //点击意味着确认 是 云存储模式
            selectPage(0);
        } else if (id == R.id.iv_sd) {
            // The SD icon switches pages only when flagTwo is set.
            if (flagTwo) {
                //点击意味着确认 是 本地存储模式
                selectPage(1);
            }
        } else if (id == R.id.iv_nas) {
            // The NAS state is queried only when switching to NAS from another page. The
            // subscription is stored on the NAS view model, and status results go to
            // onNasStateLoaded. This needs nasFragment to have been created.
            if (!binding.messageContent.ivNas.isSelected()) {
                final Disposable disposable = nasFragment.getNasVM()
                        .getNasState()
                        .subscribe(this::onNasStateLoaded, MessageFragment::onNasStateError);
                nasFragment.getNasVM().saveDisposable(disposable);
            }
            //点击意味着确认 是 nas存储模式
            selectPage(2);
        } else if (id == R.id.ll_video_type_alarm) {

            Log.i(TAG,
                    "onclick ll_video_type_alarm " + binding.messageContent.ivCloud.isSelected());

            // The filter menu toggles freely on the cloud page; on other pages it opens only when
            // the product has a JSON record list.
            if (binding.messageContent.ivCloud.isSelected()) {
                if (binding.messageContent.alarmTypeMenu.getVisibility() == View.VISIBLE) {
                    hideVideoTypeMenu();
                } else {
                    binding.messageContent.rlBgShadow.setVisibility(View.VISIBLE);
                    binding.messageContent.alarmTypeMenu.setVisibility(View.VISIBLE);
                    binding.messageContent.ivTypeArrow.setSelected(true);
                }
            } else {
                if (ProductFeature.get().hasJsonRecList()) {
                    if (binding.messageContent.alarmTypeMenu.getVisibility() == View.VISIBLE) {
                        hideVideoTypeMenu();
                    } else {
                        binding.messageContent.rlBgShadow.setVisibility(View.VISIBLE);
                        binding.messageContent.alarmTypeMenu.setVisibility(View.VISIBLE);
                        binding.messageContent.ivTypeArrow.setSelected(true);
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e(TAG, "onConfigurationChanged, newConfig=" + newConfig.orientation);
        // Open cloud and record pickers are dismissed, since their orientation is applied only
        // when shown; the next open re-reads it. An open NAS picker is left as it is.
        if (cloudCalendarDialog != null && cloudCalendarDialog.isShowing()) {
            cloudCalendarDialog.dismiss();
        }
        if (recordCalendarDialog != null && recordCalendarDialog.isShowing()) {
            recordCalendarDialog.dismiss();
        }
        updateOrientationLayout(newConfig.orientation);
    }


    /**
     * The EventBus registration made here is undone in onDestroy, so events reach this fragment
     * across its whole created lifetime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.getInstance().startItem("VIDEO_PLAY",
                "MessageFragment onCreate");
        EventBus.getDefault().register(this);
    }

    /**
     * The binding is created here, and most methods dereference it without a check. Only
     * getCurrentPageType and setLoadingState test it for null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.w(TAG, "onCreateView");
        // Inflate the layout for this fragment
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_ipc_message_record, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Stores 0 as the last record type when flagOne and flagTwo are both false, or when
        // flagThree is false; otherwise stores currentPage. Example: flags true/true/true with the
        // NAS page selected stores 2, which setSelectedPager's activity type could then report.
        if (!flagOne && !flagTwo) {
            AppPrefsUtil.putValue("LAST_RECORD_TYPE_" + Sha256Util.sha256Hex(deviceId), 0);
        } else if (!flagThree) {
            AppPrefsUtil.putValue("LAST_RECORD_TYPE_" + Sha256Util.sha256Hex(deviceId), 0);
        } else {
            AppPrefsUtil.putValue("LAST_RECORD_TYPE_" + Sha256Util.sha256Hex(deviceId), currentPage);
        }
        super.onDestroy();
        // Unregistered after super.onDestroy, so events still arriving during teardown are
        // delivered on the main thread.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSdCardFormated(String msg) {
        Log.i(TAG, "onEventSdCardFormated");
        switch (msg) {
            case "formatSdCardSuccess":
                if (flagThree && ProductFeature.get().isSupportGetRecPeriod()) {
                    if (recPeriodPresenter != null) {
                        Log.e(TAG, "onEventSdCardFormated refreshRecordDays");
                        messageViewModel.requestRecordDays(recPeriodPresenter);
                    }
                }
                break;
            case "updateCloudMessage":
                if (flagTwo) {
                    Log.d(TAG, "updateCloudMessage loadCloudMsgExist");
                    messageViewModel.load30DayRecords(deviceId);
                }
                break;
        }
    }

    @Override
    public void onGetPecPeriod(List<String> pecPeriods, boolean final_isForNasMessageRequest) {
        Log.i(TAG, "onGetPecPeriod isForNas =" + final_isForNasMessageRequest);
        if (pecPeriods == null) {
            Log.e(TAG, "onGetPecPeriod 获取到空值!");
            return;
        }
        Log.e(TAG, "onGetPecPeriod pecPeriods " + pecPeriods.size());
        if (final_isForNasMessageRequest) {
            if (messageViewModel != null) {
                List<String> dateStringsPos = this.messageViewModel.getTertiaryRecordList();
                dateStringsPos.addAll(pecPeriods);
                if (nasCalendarDialog != null) {
                    nasCalendarDialog.setRecordList(messageViewModel.getTertiaryRecordList());
                }
            }
        } else {
            messageViewModel.setSecondaryRecordList(pecPeriods);
            if (cloudCalendarDialog != null) {
                cloudCalendarDialog.setRecordList(pecPeriods);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cloud icon is refreshed on every resume because the device's local mode can change
        // while this fragment is in the background.
        if (LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId)) {
            binding.messageContent.ivCloud.setImageResource(R.drawable.btn_cloud_for_local_selector);
        } else {
            binding.messageContent.ivCloud.setImageResource(R.drawable.btn_cloud_selector);
        }
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        // Runs after super.onStop so that children reset their push message state whenever this
        // fragment stops.
        pauseFragments();
    }

    /**
     * Creates the presenter and the three tag adapters (the cloud one with false, the NAS and
     * local ones with true), then computes the flags. These must exist before lazy load builds the
     * pages.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.w(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        if (ProductFeature.get().isSupportGetRecPeriod()) {
            recPeriodPresenter = new RecPeriodPresenter(deviceId, MessageFragment.this);
        }

        cloudMsgAdapter = AlarmMsgAdapter.createAdapter(requireActivity(), false);
        nasMsgAdapter = AlarmMsgAdapter.createAdapter(requireActivity(), true);
        localMsgAdapter = AlarmMsgAdapter.createAdapter(requireActivity(), true);

        Log.w(TAG, "onViewCreated isOwnerDevice =" + ProductFeature.get().isOwnerDevice());

        checkPermissions();

        // When getLocalRecordSpace is nonzero and the dump or secure-mode debug check fails,
        // listeners are set and the method returns without observing the standard SD LiveData. In
        // every other case the observer is attached first.
        if (ProductFeature.get().getLocalRecordSpace() != 0) {
            DebugConfig debugConfig = DebugConfig.instance;
            if (!debugConfig.isDumpSupported() || !debugConfig.isSecureMode()) {
                setupListeners();
                return;
            }
        }
        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        recordViewModel.getStandardSdLiveData().observe(getViewLifecycleOwner(), this::updateSdIcon);

        setupListeners();

    }

    /**
     * Maps the current page's title to 0 for cloud, 1 for local and 2 for NAS. A missing binding,
     * a missing adapter or an unknown title all give 0.
     */
    public int getCurrentPageType() {
        //有空面板
        if (binding == null) {
            return 0;
        }
        int currentType = 0;

        int panelIndex = binding.messageContent.vpContent.getCurrentItem();
        //获取标题
        CharSequence pageTitle = pagerAdapter != null ? pagerAdapter.getPageTitle(panelIndex) : null;

        if (pagerAdapter != null && pageTitle != null) {

            if (pageTitle.equals(CLOUD_FRAGMENT)) {
                currentType = 0;
            } else if (pageTitle.equals(LOCAL_FRAGMENT)) {
                currentType = 1;
            } else if (pageTitle.equals(NAS_FRAGMENT)) {
                currentType = 2;
            }

        }
        return currentType;
    }

    /**
     * 未附加到 Context 时返回空字符串
     */
    @NonNull
    public String getStringSafe(int redId) throws Resources.NotFoundException {
        Context context = getContext();
        if (context == null) {
            Log.w(TAG, "getStringSafe, ctx == null");
            return "";
        }
        return context.getString(redId);
    }

    public int getCurrentYear() {
        int panelIndex = binding.messageContent.vpContent.getCurrentItem();
        int result = 0;
        if (pagerAdapter.getPageTitle(panelIndex).equals("cloudFragment")) {
            result = selectedYear3;
        } else if (pagerAdapter.getPageTitle(panelIndex).equals("LocalMessageFragment")) {
            result = selectedYear3;
        }
        return result;
    }


    /**
     * Resets all three parts that onClick turns on when it opens the menu: the shadow, the menu
     * and the arrow.
     */
    public final void hideVideoTypeMenu() {
        binding.messageContent.rlBgShadow.setVisibility(View.GONE);
        binding.messageContent.alarmTypeMenu.setVisibility(View.GONE);
        binding.messageContent.ivTypeArrow.setSelected(false);
    }

    @Override
    public void setFlags(boolean mHasCloud, boolean hasShareMessagePermission, boolean mHasSD) {
        Log.w(TAG,
                "setPermission hasCloud=" + mHasCloud + ",hasShareMessagePermission=" + hasShareMessagePermission + ",hasSD=" + mHasSD);
        this.flagOne = mHasCloud;
        this.flagTwo = hasShareMessagePermission;
        this.flagThree = mHasSD;
    }

    /**
     * Acts only when a warning message is stored on the application and the cloud page exists. It
     * marks clip playback, moves the date to the message's day and shows page 0.
     */
    public void playPushWarnMessage3() {
        final VelravikApplication ins = VelravikApplication.get();
        final PushMsg msg = ins.getWarningMessage();

        Log.i(TAG, "playPushWarnMessage() " + msg);

        if (msg != null) {
            long createTime = msg.getCreateTime();
            if (cloudFragment != null) {
                cloudFragment.markClipsPlayStart();

                Calendar calendar = Calendar.getInstance();
                // createTime is read as epoch milliseconds and converted in the default time zone,
                // then the month is made 1-based as elsewhere.
                calendar.setTime(new Date(createTime));
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                Log.e(TAG,
                        "playPushWarnMessage: year = <" + year + "> #### month = <" + month + "> #### day = <" + day +
                                ">");

                // false bypasses the same-date check, so the cloud page reloads even if that day
                // is already selected.
                onDateSelected(year, month, day, false);
                selectPage(0);
            }


        } else {
            Log.d(TAG, "playPushWarnMessage msg null");
        }
    }

    /**
     * Every toolbar control routes to onClick. This is called in both branches of onViewCreated.
     */
    public final void setupListeners() {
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
                // Children are reset immediately, but the selection itself is posted so it runs
                // after the ViewPager has finished switching.
                pauseFragments();
                binding.messageContent.vpContent.post(() -> notifyPageSelected(position));

                if (fragmentCallback != null) {
                    fragmentCallback.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            private void notifyPageSelected(int position) {
                // Selects by the title-derived page type rather than the raw position, then flags
                // a selection in the record view model.
                selectPage(getCurrentPageType());
                recordViewModel.getSelectionLiveData().setValue(true);
            }
        });
    }

    /**
     * Alpha applies to the type tool and the alarm-type row, and clickability of that row and of
     * the three page icons follows isLoadingComplete. It does nothing before the view exists.
     */
    public final void setLoadingState(float alpha, boolean isLoadingComplete, boolean clickFunction) {
        if (binding != null) {
            binding.messageContent.llTypeTool.setAlpha(alpha);
            binding.messageContent.llVideoTypeAlarm.setAlpha(alpha);
            binding.messageContent.llVideoTypeAlarm.setClickable(isLoadingComplete);
            binding.messageContent.ivCloud.setClickable(isLoadingComplete);
            binding.messageContent.ivSd.setClickable(isLoadingComplete);
            binding.messageContent.ivNas.setClickable(isLoadingComplete);
        }
    }

    public final void initWarnMessageTypeRecycleView(int currentPageIndex) {
        // English systems use the inherited autoLineWrapLayoutManager. Other languages use a
        // 3-column grid with 15 dp spacing, and the decoration guard stops the spacing from
        // stacking on repeated calls.
        boolean isEnglish = "EN-US".equals(LanguageUtil.getSystemLanguage(getContext()));
        if (isEnglish) {
            binding.messageContent.rvAlarmType.setLayoutManager(autoLineWrapLayoutManager);
        } else {
            binding.messageContent.rvAlarmType.setLayoutManager(new GridLayoutManager(getContext(), 3));
            if (gridItemDecoration == null) {
                gridItemDecoration = new GridSpaceItemDecoration(3, 0, ScreenUtil.dpToPxInt(15));
                binding.messageContent.rvAlarmType.addItemDecoration(gridItemDecoration);
            }
        }

        // Indices outside 0 to 2 keep whatever adapter was assigned last.
        if (currentPageIndex == 0) {
            alarmMsgAdapter = cloudMsgAdapter;
        } else if (currentPageIndex == 1) {
            alarmMsgAdapter = localMsgAdapter;
        } else if (currentPageIndex == 2) {
            alarmMsgAdapter = nasMsgAdapter;
        }

        binding.messageContent.rvAlarmType.setHasFixedSize(true);
        binding.messageContent.rvAlarmType.setAdapter(alarmMsgAdapter);
        // The click listener is set again each time, so the adapter now shown always routes taps
        // to onAlarmTagSelected.
        alarmMsgAdapter.setOnItemClickedListener((index, alarmTag) -> {
            onAlarmTagSelected(index, alarmTag);
        });
        PushMsgType msgType = recordViewModel.getPushTypeLiveData().getValue();
        boolean isPlaying = cloudFragment != null && cloudFragment.isClipsPlaying();
        Log.d(TAG, "initWarnMessageTypeRecycleView:isPlayPushMessage = " + isPlaying +
                " msg_type = " + msgType);

        // 播放推送消息时，类型被重置为 ALL
        boolean isTypeReset = false;
        // While cloud clips from a push message are playing, any filter other than ALL is replaced
        // with ALL.
        if (isPlaying && msgType != PushMsgType.ALL) {
            Log.d(TAG,
                    "initWarnMessageTypeRecycleView: msg_type = " + PushMsgType.ALL);
            msgType = PushMsgType.ALL;
            isTypeReset = true;
        }


        // Checks whether the active page's adapter offers the current type, since the three
        // adapters are created with different arguments and may hold different tags.
        boolean isSamePushType = false;
        for (AlarmMsgTag alarmMsgTag : alarmMsgAdapter.getTags()) {
            if (alarmMsgTag.msgType == msgType) {
                isSamePushType = true;
                break;
            }
        }
        Log.e(TAG,
                "initWarnMessageTypeRecycleView: isSamePushType = <" + isSamePushType +
                        ">");

        // If the type is not offered, all adapters fall back to their first tag and the filter
        // becomes ALL, keeping the label and the LiveData consistent.
        if (!isSamePushType) {
            cloudMsgAdapter.selectFirstTag();
            localMsgAdapter.selectFirstTag();
            nasMsgAdapter.selectFirstTag();
            alarmMsgAdapter.selectFirstTag();
            binding.messageContent.tvAlarmType.setText(R.string.message_filtrate_tag_all);
            recordViewModel.getPushTypeLiveData().setValue(PushMsgType.ALL);
        } else {
            cloudMsgAdapter.setCurrentPushMsgType(msgType);
            localMsgAdapter.setCurrentPushMsgType(msgType);
            nasMsgAdapter.setCurrentPushMsgType(msgType);
            if (isTypeReset) {
                // text is passed to setText as an int, so it holds a string resource id, not a
                // position. The label and LiveData are updated only when the type was forced to
                // ALL above.
                int position = cloudMsgAdapter.getSelectedTag().text;
                binding.messageContent.tvAlarmType.setText(position);
                recordViewModel.getPushTypeLiveData().setValue(msgType);
            }
        }
    }

    /**
     * Owner devices get flagOne, flagTwo and flagFour, with flagThree decided by whether
     * getLocalRecordSpace is -2. Shared devices get flagFour false and read permissions from the
     * cached Device. With no device or no permissions the other flags keep their earlier values.
     */
    public final void checkPermissions() {
        //如果不是共享账号,就有全部权限
        if (ProductFeature.get().isOwnerDevice()) {

            if (ProductFeature.get().getLocalRecordSpace() != -2) {
                flagThree = true;
            } else {
                flagThree = false;
            }


            flagOne = true;
            flagTwo = true;
            flagFour = true;

        } else {
            flagFour = false;
            final Device device = DeviceCache.getInstance().getDevice(deviceId);
            if (device != null) {
                List<DevSharePermission> permissions = device.getGivenPermissions();
                if (!(permissions == null || permissions.isEmpty())) {
                    Log.w(TAG, "已经请求过权限了");
                    findPermissions(permissions);
                } else {
                    Log.w(TAG, "givenPermissions is null");
                }
            } else {
                Log.w(TAG, "device is null");
            }
        }
    }

    /**
     * The base lazy fragment calls this; all page building happens here and not in onViewCreated.
     */
    @Override
    public void lazyLoad() {
        Log.e(TAG, "onLazyLoad: ");
        loadViewResult();
    }

    /**
     * Without flagTwo only the local page is shown, and without flagThree only the cloud page.
     * Both set icons directly instead of calling selectPage, so currentPage stays unchanged. With
     * both flags the activity's initial record type chooses the page.
     */
    public final void setSelectedPager() {

        Log.e(TAG, "setSelectedPager: mHasShareMessagePermission = <" + flagTwo +
                "> #### mHasSD = <" + flagThree + ">");

        if (!flagTwo) {
            if (localFragment != null) {
                binding.messageContent.ivCloud.setVisibility(View.GONE);
                binding.messageContent.ivSd.setVisibility(View.VISIBLE);
                binding.messageContent.ivSd.setSelected(true);
                localFragment.setFetchingState(true);
                initWarnMessageTypeRecycleView(1);
            }
            // 没有 本地回看
        } else if (!flagThree) {
            if (cloudFragment != null) {
                binding.messageContent.ivCloud.setVisibility(View.VISIBLE);
                binding.messageContent.ivSd.setVisibility(View.GONE);
                binding.messageContent.ivCloud.setSelected(true);
                cloudFragment.setFetchingState(true);
                initWarnMessageTypeRecycleView(0);
            }
        } else {
            // Type 0 selects cloud, 1 selects local, 5 tries NAS, and anything else falls back to
            // cloud.
            final int type = ((RecordVideoActivity) requireActivity()).getInitialRecordType();
            Log.d(TAG, "getLastType = " + type);
            if (type == 0) {
                selectPage(0);

                if (cloudFragment != null) {
                    cloudFragment.setFetchingState(true);
                }
            } else if (type == 1) {
                if (localFragment != null) {
                    localFragment.setFetchingState(true);
                }
                selectPage(1);

            } else if (type == 5) {
                // A device missing from the cache counts as online; only a cached device with a
                // non-ONLINE type blocks the NAS page.
                Device device = DeviceCache.getInstance().getDevice(deviceId);
                boolean isOnline = true;
                if (device != null && device.getOnlineType() != OnlineType.ONLINE) {
                    isOnline = false;
                }
                // 非局域网模式且设备在线时进入 nas 回看，否则进入云存储
                if (!LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId) && isOnline) {
                    if (nasFragment != null) {
                        nasFragment.setFetchingState(true);
                        selectPage(2);
                    } else {
                        Log.i(TAG, "mNasMessageFragment == null");
                    }
                } else {
                    // Falling back to cloud calls cloudFragment directly, which is non-null only
                    // when flagTwo built the cloud page.
                    selectPage(0);
                    cloudFragment.setFetchingState(true);
                }
            } else {
                selectPage(0);
            }
        }
    }

    /**
     * Creates the shared adapter if needed, because the cloud page is the first one loadViewResult
     * builds. It reloads 30-day records on every call but creates and registers the cloud fragment
     * only once.
     */
    public final void showCloudViewResult2() {
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentAdapter(getChildFragmentManager());
        }
        messageViewModel.load30DayRecords(deviceId);
        binding.messageContent.ivCloud.setVisibility(View.VISIBLE);
        if (LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId)) {
            binding.messageContent.ivCloud.setImageResource(R.drawable.btn_cloud_for_local_selector);
        }
        // The SD tab area is shown only when flagThree is set.
        binding.messageContent.sdTabLayout.setVisibility(flagThree ? View.VISIBLE : View.GONE);
        if (cloudFragment == null) {
            cloudFragment = CloudMessageFragment.newInstance(deviceId, resumeListener);
            cloudFragment.setPageListener(new LoadingCallbacks() {
                @Override
                public void cancelLoading() {
                    Log.e(TAG, "cancelLoading()");
                    applyLoadingState(MessageFragment.this, 1f, true, !isLandscapeOf(MessageFragment.this));
                }

                @Override
                public void onLoading() {
                    Log.e(TAG, "onLoading()");
                    applyLoadingState(MessageFragment.this, 0.5f, false, false);
                }
            });
            cloudFragment.setFlags(flagOne, flagTwo, flagThree);
            cloudFragment.setFragmentCallback(fragmentCallback);

            // Registered under the title that CLOUD_FRAGMENT matches, so this page maps to type 0.
            pagerAdapter.addFragment(cloudFragment, "cloudFragment");
            Log.e(TAG, "showCloudViewResult() hashCode = " + cloudFragment.hashCode());
            Log.e(TAG, "showCloudViewResult() adapter count = " + pagerAdapter.getCount());
        } else {
            Log.e(TAG, "showCloudViewResult() hashCode2 = " + cloudFragment.hashCode());
        }

    }

    private void onRecordDateSelected(int year, int month, int day) {
        onDateSelected(year, month, day, true);
    }

    /**
     * Static forwarders so that the anonymous loading callbacks and load callbacks can reach
     * instance members through an explicit fragment reference.
     */
    public static void applyLoadingState(MessageFragment messageFragment, float alpha, boolean isLoadingComplete, boolean clickFunction) {
        messageFragment.setLoadingState(alpha, isLoadingComplete, clickFunction);
    }

    public static boolean isLandscapeOf(MessageFragment messageFragment) {
        return messageFragment.isLandscape;
    }

    public static FragmentIpcMessageRecordBinding getBinding(MessageFragment messageFragment) {
        return messageFragment.binding;
    }

    public static RecordViewModel getRecordViewModel(MessageFragment messageFragment) {
        return messageFragment.recordViewModel;
    }

    public static MessageViewModel getMessageViewModel(MessageFragment messageFragment) {
        return messageFragment.messageViewModel;
    }

    public static void openRecordPicker(MessageFragment messageFragment) {
        messageFragment.showRecordPickDialog();
    }

    /**
     * The host activity's NAS view model does the fetch, with this fragment as the period view and
     * dateFormat2 for the dates. Fails with a ClassCastException or NullPointerException when the
     * host is not a RecordVideoActivity or the fragment is detached.
     */
    public final void requestNasRecordPeriods(int year, int month) {
        ((RecordVideoActivity) getActivity()).getNasViewModel().getNasRecordPeriods(year, month, this, dateFormat2);
    }

    /**
     * Day pattern year-month-day, zero-padded, in the default locale; it is passed to every NAS
     * period request.
     */
    public final SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Must be called before the fragment's view is created: the presenter, the preference keys and
     * every child are built from deviceId.
     */
    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    /**
     * These must equal the titles passed to addFragment in the show methods; getCurrentPageType
     * matches pages by them.
     */
    private static final String CLOUD_FRAGMENT = "cloudFragment";
    private static final String LOCAL_FRAGMENT = "LocalMessageFragment";
    private static final String NAS_FRAGMENT = "NASMessageFragment";
}
