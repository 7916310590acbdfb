/*
 * Hosts a two-page message screen: a cloud message page and a local SD card page, switched by
 * header icons and sharing one selected date and one push-type filter. onViewCreated reads share
 * permissions into flagOne, flagTwo and flagThree. lazyLoad then builds only the pages those flags
 * allow, sets today's date and chooses the starting page. selectDate copies the date held in year,
 * month and day into each existing child page. The filter lives in recordViewModel's push-list
 * LiveData as a Pair of selected types and lens index. onDestroy saves the page index under a
 * per-device preference key.
 */
package com.garviza.ipcdouble.fragment;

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
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.garviza.ui.CalendarDialog;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.EventReporter2;
import com.lanlevio.adapter.lemon.CalreRioExistPresenter;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.DistortionListener;
import com.lanlevio.adapter.lemon.LoadCallback;
import com.lanlevio.adapter.lemon.LoadingCallbacks;
import com.lanlevio.adapter.lemon.RecPeriodPresenter;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.EventLogger;
import com.velravik.sdk.device.callback.RecPeriodView;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Pair;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to its own header views through onClick, and receives record-day lists for the SD
 * calendar as a RecPeriodView.
 */
public class MessageFragmentV2 extends BaseLazyFragment implements  View.OnClickListener, RecPeriodView {

    public static final String TAG = "MessageFragmentV2";
    /**
     * Null until onCreateView. Only setCalendarButtonsState and getCurrentPageType check for null;
     * the other methods assume the view exists.
     */
    public FragmentIpcMessageRecordDoubleBinding binding;
    /**
     * Null unless showLocalViewResult ran, which needs flagThree and JSON record list support.
     */
    public LocalMessageFragmentV2 localFragment;
    /**
     * Null unless initCloudFragment ran, which only happens when flagTwo is true.
     */
    public CloudMessageFragmentV2 cloudFragment;
    /**
     * Selected date shared by both pages. month is 1-based: Calendar.MONTH is 0 for January and is
     * stored as 1.
     */
    public int year,month, day;
    /**
     * Pages are told apart by their titles, "cloudFragment" and "sdVideoFragment", and not by
     * position.
     */
    public FragmentAdapter pagerAdapter;
    public AlarmMsgAdapter alarmMsgAdapter2;
    /**
     * Both calendar dialogs are built once, reused on later opens, and dismissed when the
     * configuration changes.
     */
    public CalendarDialog cloudCalendarDialog  ;
    public CalendarDialog localCalendarDialog  ;
    public PushMessageTypeDialog pushMessageTypeDialog;
    public AlarmMsgAdapter alarmMsgAdapterSdCard;


    /**
     * 0 for the cloud page, 1 for the local page. Written by selectPage and saved in onDestroy.
     */
    public int currentPageIndex = 0;

    /**
     * Kept in a field so the grid spacing is added only once, even though initPushTypeDialog runs
     * on every page change.
     */
    public GridSpaceItemDecoration recordSpaceDecoration;
    /**
     * Created in onViewCreated only when the product supports fetching record periods. Callers
     * check it for null before use.
     */
    public RecPeriodPresenter recPeriodLoader;
    /**
     * Set by updateOrientationLayout and passed as the visible argument when loading ends.
     */
    public boolean landscape = false;

    /**
     * When isSdcV2 is true, sdCardVersion must be non-null, because comparing it with 1 unboxes
     * it. Only the combination of isSdcV2 and version 1 uses the btn_sd2 drawable.
     */
    private void updateSdIcon(Integer sdCardVersion) {
        if (ProductFeature.get().isSdcV2()) {
            if (sdCardVersion == 1) {
                binding.layoutMessageContentNew.ivSd.setImageResource(R.drawable.btn_sd2_selector);
            } else {
                binding.layoutMessageContentNew.ivSd.setImageResource(R.drawable.btn_sd_selector);
            }
        } else {
            binding.layoutMessageContentNew.ivSd.setImageResource(R.drawable.btn_sd_selector);
        }
    }
    public static final int DEFAULT_WIDTH_DP = 360;
    public static final int DEFAULT_HEIGHT_DP = 360;

    /**
     * Anchors the intro hint to the SD icon. Its size arguments change with whether the system
     * language is Chinese.
     */
    private void showLocalGuide() {
        boolean isChineseLanguage = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal());
        UserGuideView.showHintPopupWithOffset(getContext(), binding.layoutMessageContentNew.ivSd, false,
                ScreenUtil.dpToPxContext(VelravikApplication.get(), 14.0f),
                isChineseLanguage ? 150 : 200, isChineseLanguage ? 52 : 72,
                R.string.player_intro_local, null);
    }

    /**
     * Clears the date arrow's selected state, which onClick sets when the local calendar opens.
     */
    private void onSdCardDialogDismiss(DialogInterface dialog) {
        Log.d(TAG, "mDialogSDCard onDismiss");
        binding.layoutMessageContentNew.imgDay.setSelected(false);
    }
    /**
     * Passes sign as true, so choosing the date already shown does nothing.
     */
    private void onDateSelectedFromView(int year, int month, int day) {
        selectDate(year, month, day, true);
    }

    /**
     * Clears the same date arrow state for the cloud calendar.
     */
    private void onCalendarDialogDismiss(DialogInterface dialog) {
        Log.d(TAG, "mDialogSDCard onDismiss");
        binding.layoutMessageContentNew.imgDay.setSelected(false);
    }
    /**
     * Clears the filter arrow state that onClick sets before it shows the type dialog.
     */
    private void onPushTypeDialogDismiss(DialogInterface dialog) {
        binding.layoutMessageContentNew.imgVideoAlarmType.setSelected(false);
    }


    private void onCalendarDateSelected(int year, int month, int day) {
        selectDate(year, month, day, true);
    }

    /**
     * Copies the raw list into a typed list, updates the label and publishes the new filter.
     * postValue delivers it on the main thread later, not at once.
     */
    private void onPushMessageTypeSelected(List pushMessageTypes, int lensSelected) {
        ArrayList<PushMsgType> selected = new ArrayList<>(pushMessageTypes);
        updatePushFilterLabel(selected, lensSelected);
        recordViewModel.getPushListLiveData().postValue(new Pair<>(selected, lensSelected));
        Log.i(TAG, "update push message types =" + pushMessageTypes + ", lensSelected=" + lensSelected);
    }

    /**
     * An empty type list with lens index 0 means no filter is set; updatePushFilterLabel shows the
     * default label for exactly this pair. Because postValue is asynchronous, the LiveData can
     * still be null right after this call; onClick checks for that null.
     */
    public final void resetPushMessageTypes() {
        ArrayList<PushMsgType> selected = new ArrayList<>();
        recordViewModel.getPushListLiveData().postValue(new Pair<>(selected, 0));
    }

    /**
     * Example: currentIdx 0 with no types gives date_shaixuan. Any selected type, or currentIdx 1
     * with no types, gives date_shaixuan_already.
     */
    public final void updatePushFilterLabel(List<PushMsgType> selected, int currentIdx) {
        if (currentIdx == 0 && selected.isEmpty()) {
            binding.layoutMessageContentNew.tvVideoAlarmType.setText(R.string.date_shaixuan);
            // 所有选项
        } else {
            binding.layoutMessageContentNew.tvVideoAlarmType.setText(R.string.date_shaixuan_already);
        }
    }

    /**
     * The resume listener is stored through the base class and later handed to the cloud page.
     */
    public static MessageFragmentV2 newInstance(String deviceId, BaseCloundSdFragment.ResumeListener resumeListener) {
        MessageFragmentV2 fragment = new MessageFragmentV2();
        fragment.setDeviceId(deviceId);
        fragment.setOnResumeListener(resumeListener);
        return fragment;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Requires pagerAdapter to exist, so it runs only after at least one page was added. Every
     * page must be a BaseCloundSdFragment because of the cast. Each page gets today's date, and
     * tvDay shows it through the date_month_day format, with month then day.
     */
    public final void initDateAndPages()  {
        binding.layoutMessageContentNew.viewPagerCloudSd.setAdapter(pagerAdapter);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            ((BaseCloundSdFragment) pagerAdapter.getItem(i)).setSelectedDate(year, month, day);
        }
        binding.layoutMessageContentNew.tvDay.setText(String.format(getStringSafe(R.string.date_month_day), month, day));

    }

    /**
     * Returns year when the current page is either known page, and 0 when the title matches
     * neither.
     */
    public int getSelectedYear() {
        int currentPageNum = binding.layoutMessageContentNew.viewPagerCloudSd.getCurrentItem();
        CharSequence pageTitle = pagerAdapter.getPageTitle(currentPageNum);
        if (pageTitle.equals("cloudFragment")) {
            return year;
        } else if (pageTitle.equals("sdVideoFragment")) {
            return year;
        }
        return 0;
    }

    /**
     * Same page-title lookup as getSelectedYear, returning month.
     */
    public int getSelectedMonth() {
        int currentPageNum = binding.layoutMessageContentNew.viewPagerCloudSd.getCurrentItem();
        CharSequence pageTitle = pagerAdapter.getPageTitle(currentPageNum);
        if (pageTitle.equals("cloudFragment")) {
            return month;
        } else if (pageTitle.equals("sdVideoFragment")) {
            return month;
        }
        return 0;
    }

    /**
     * Same page-title lookup as getSelectedYear, returning day.
     */
    public int getSelectedDay() {
        int currentPageNum = binding.layoutMessageContentNew.viewPagerCloudSd.getCurrentItem();
        CharSequence pageTitle = pagerAdapter.getPageTitle(currentPageNum);
        if (pageTitle.equals("cloudFragment")) {
            return day;
        } else if (pageTitle.equals("sdVideoFragment")) {
            return day;
        }
        return 0;
    }

    /**
     * Delegates to the child page that is showing. An unrecognized title is logged, reported as an
     * IllegalStateException, and gives 0.
     */
    @Override
    public int getContentType() {
        int currentPageNum = binding.layoutMessageContentNew.viewPagerCloudSd.getCurrentItem();
        CharSequence pageTitle = pagerAdapter.getPageTitle(currentPageNum);

        if ("cloudFragment".contentEquals(pageTitle)) {
            return cloudFragment.getContentType();
        } else if ("sdVideoFragment".contentEquals(pageTitle)) {
            return localFragment.getContentType();
        }
        Log.e(TAG, "getVisibleRecordListCount, unknown type!");
        EventReporter2.reportUnexpectedError(new IllegalStateException("unknown type=" + pageTitle), "getVisibleRecordListCount");

        return 0;
    }


    /**
     * Three cases. Without flagTwo only the local page exists, so it sits at pager index 0 and
     * needs no setCurrentItem; only the icons and the filter dialog are set up. With flagTwo but
     * not flagThree only the cloud page is shown. With both, the host activity's last play type
     * picks the page.
     */
    public final void selectInitialPage() {
        Log.e(TAG, "setSelectedPager: mHasShareMessagePermission = <" + flagTwo + "> #### mHasSD = <"+flagThree+">");
        if (!flagTwo) {
            // 只有sd卡消息

            if( localFragment == null ) return ;

            binding.layoutMessageContentNew.ivCloud.setVisibility(View.GONE);
            binding.layoutMessageContentNew.ivSd.setVisibility(View.VISIBLE);
            binding.layoutMessageContentNew.ivSd.setSelected(true);
            localFragment.setFetchingState(true);
            initPushTypeDialog(1);

        } else if (!flagThree) {
            // 云信息
            if( cloudFragment == null ) return ;

            binding.layoutMessageContentNew.ivCloud.setVisibility(View.VISIBLE);
            binding.layoutMessageContentNew.ivSd.setVisibility(View.GONE);
            binding.layoutMessageContentNew.ivCloud.setSelected(true);
            cloudFragment.setFetchingState(true);
            initPushTypeDialog(0);
        } else {
            // 云信息和sd卡信息都有

            DoubleRecordVideoActivity activity = (DoubleRecordVideoActivity) requireActivity();
            int lastTypeIndex = activity.getLastPlayTypeIndex();
            Log.d(TAG,"getLastType = " + lastTypeIndex);

            // A last index of 0 or 1 restores that page. Any other value falls back to cloud
            // without setting the fetching state.
            if (lastTypeIndex == 0) {

                selectPage(0);
                cloudFragment.setFetchingState(true);

            } else if (lastTypeIndex == 1) {

                if(localFragment != null){
                    localFragment.setFetchingState(true);
                }
                selectPage(1);
            } else {
                // 默认选中 cloud
                selectPage(0);
            }

        }

    }

    /**
     * US English uses the shared auto-wrapping layout manager for the type list. Other languages
     * use a three-column grid with 15 dp spacing. Each call builds a new dialog, which replaces
     * the one the filter button opens.
     */
    public final void initPushTypeDialog(int pageIndex) {
        if ("EN-US".equals(LanguageUtil.getSystemLanguage(getContext()))) {
            binding.layoutMessageContentNew.rvMsgType.setLayoutManager(autoLineWrapLayoutManager);
        } else {
            binding.layoutMessageContentNew.rvMsgType.setLayoutManager(new GridLayoutManager(getContext(), 3));
            if (recordSpaceDecoration == null) {
                recordSpaceDecoration = new GridSpaceItemDecoration(3, 0, ScreenUtil.dpToPxInt(15));
                binding.layoutMessageContentNew.rvMsgType.addItemDecoration(recordSpaceDecoration);
            }
        }

        pushMessageTypeDialog = new PushMessageTypeDialog(requireActivity());
        pushMessageTypeDialog.setOnPushMessageTypeListener(
                (pushMessageTypes, lensSelected) -> onPushMessageTypeSelected(
                        (List<PushMsgType>) pushMessageTypes, lensSelected));
        pushMessageTypeDialog.setOnDismissListener(dialog -> onPushTypeDialogDismiss(dialog));

    }


    /**
     * Creates a new pagerAdapter, so it must run before showLocalViewResult. That method reuses
     * the adapter, which puts cloud at index 0 and local at index 1. The gap view beside the cloud
     * icon is shown only when flagThree is true.
     */
    public final void initCloudFragment() {
        pagerAdapter = new FragmentAdapter(getChildFragmentManager());

        messageViewModel.load30DayRecords(deviceId);

        binding.layoutMessageContentNew.ivCloud.setVisibility(View.VISIBLE);
        binding.layoutMessageContentNew.ivGap.setVisibility(!flagThree ? View.GONE : View.VISIBLE);

        cloudFragment = CloudMessageFragmentV2.newInstance(deviceId,resumeListener);
        // While the page loads, the date and filter rows are dimmed to half opacity and the
        // controls stop taking clicks. Both are restored when loading ends.
        cloudFragment.setPageListener(new LoadingCallbacks() {

            @Override
            public void onLoading() {
                Log.e(TAG, "onLoading()");
                setCalendarButtonsState(0.5f, false, false);
            }

            @Override
            public void cancelLoading() {
                Log.e(TAG, "cancelLoading()");
                setCalendarButtonsState(1.0f, true, !landscape);
            }
        });
        cloudFragment.setFlags(flagOne, flagTwo, flagThree);
        cloudFragment.setFragmentCallback(fragmentCallback);
        pagerAdapter.addFragment(cloudFragment, "cloudFragment");

    }

    /**
     * @param alpha 透明度 0-1
     * @param enable  可否点击
     */
    public final void setCalendarButtonsState(float alpha, boolean enable, boolean visible) {
        // Does nothing while binding is null. The date row is only dimmed, while the filter row
        // and both source icons also change clickability.
        if (binding != null) {
            binding.layoutMessageContentNew.llSelectDate.setAlpha(alpha);
            binding.layoutMessageContentNew.llVideoTypeAlarm.setAlpha(alpha);
            binding.layoutMessageContentNew.llVideoTypeAlarm.setClickable(enable);
            binding.layoutMessageContentNew.ivCloud.setClickable(enable);
            binding.layoutMessageContentNew.ivSd.setClickable(enable);
        }
    }


    /**
     * Returns the record count of the current page, or -1 when the title matches neither page.
     */
    public int getCurrentPageCount() {
        int currentPageNum = binding.layoutMessageContentNew.viewPagerCloudSd.getCurrentItem();
        CharSequence pageTitle = pagerAdapter.getPageTitle(currentPageNum);
        if (pageTitle.equals("cloudFragment")) {
            return cloudFragment.getRecordCount();
        } else if (pageTitle.equals("sdVideoFragment")) {
            return localFragment.messages.size();
        } else {
            return -1;
        }
    }


    @Override
    public void onClick(View view) {

        int i = view.getId();
        // Tapping the shadow or the close button hides the inline type list.
        if (i == R.id.rl_bg_shadow || i == R.id.btn_close_alarm_type) {
            hideAlarmTypeView();
        } else if (i == R.id.ll_day) {
            onDateButtonClicked();
            binding.layoutMessageContentNew.imgDay.setSelected(true);
        } else if (i == R.id.iv_cloud) {
            selectPage(0);
        } else if (i == R.id.iv_sd) {
            // Without flagTwo the pager holds only the local page at index 0, so switching to
            // index 1 is skipped.
            if (flagTwo) {
                selectPage(1);
            }
        } else if (i == R.id.ll_video_type_alarm) {
            Log.i(TAG, "onclick ll_video_type_alarm " + binding.layoutMessageContentNew.ivCloud.isSelected());

            // Assumes initPushTypeDialog has already run. A second tap while the dialog is open is
            // ignored.
            if (pushMessageTypeDialog.isShowing()) {
                return;
            }
            binding.layoutMessageContentNew.imgVideoAlarmType.setSelected(true);

            Pair<List<PushMsgType>, Integer> info = recordViewModel.getPushListLiveData().getValue();
            if (info != null) {
                // Reopens the dialog with the current filter and lens. The last argument tells it
                // whether the local page is showing.
                pushMessageTypeDialog.showWithParams(info.getFirst(), info.getSecond(), getCurrentPageType() == 1);
            }
        }
    }

    /**
     * Returns 1 only when the local page is current. Cloud, an unknown title, a missing binding or
     * a missing adapter all give 0.
     */
    public int getCurrentPageType() {
        if (binding == null) {
            return 0;
        }
        int currentPageNum = binding.layoutMessageContentNew.viewPagerCloudSd.getCurrentItem();
        if (pagerAdapter != null) {
            CharSequence pageTitle = pagerAdapter.getPageTitle(currentPageNum);
            if (pageTitle.equals("cloudFragment")) {
                return 0;
            } else if (pageTitle.equals("sdVideoFragment")) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Created once with the date listener and dismiss handler. Each open then refreshes the
     * selected day, the SD record-day list and the current orientation.
     */
    public void showLocalCalendarDialog() {
        if (localCalendarDialog == null) {
            localCalendarDialog = new CalendarDialog(getActivity());
            localCalendarDialog.setRecordList(messageViewModel.getSecondaryRecordList())
                    .setDateSelectListener(
                            (year, month, dayOfMonth) -> onCalendarDateSelected(year, month, dayOfMonth))
                    .setOnDismissListener(dialog -> onSdCardDialogDismiss(dialog));
        }
        localCalendarDialog
                .setSelectDay(year, month, day)
                .setRecordList(messageViewModel.getSecondaryRecordList())
                .setOrientation(getContext().getResources().getConfiguration().orientation)
                .show();
    }


    /**
     * Same pattern as the local dialog, but backed by the platform record list.
     */
    public final void showCalendarDialog() {
        if (cloudCalendarDialog == null) {
            cloudCalendarDialog = new CalendarDialog(getActivity());
            cloudCalendarDialog.setRecordList(messageViewModel.getPlatformRecordList())
                    .setDateSelectListener(
                            (year, month, day) -> onCalendarDateSelected(year, month, day))
                    .setOnDismissListener(dialog -> onCalendarDialogDismiss(dialog));
        }
        cloudCalendarDialog
                .setSelectDay(year, month, day)
                .setRecordList(messageViewModel.getPlatformRecordList())
                .setOrientation(getContext().getResources().getConfiguration().orientation)
                .show();
    }


    /**
     * When sign is true, re-selecting the shown date is ignored. When sign is false, the children
     * are refreshed even for the same date, as playPushWarnMessage2 does. Any child that exists
     * gets the new date, and tvDay is rewritten.
     */
    public void selectDate(int yearV, int monthV, int dayV, boolean sign) {
        boolean sameDate = year == yearV && month == monthV && day == dayV;
        if(sameDate && sign) {
            Log.i(TAG, "onDateSelectedBy same date");
            return;
        }
        hideAlarmTypeView();
        this.year = yearV;
        this.month = monthV;
        this.day = dayV;

        if (cloudFragment != null) cloudFragment.onDateChanged(year, month, day);
        if (localFragment != null) localFragment.onDateChanged(year, month, day);
        binding.layoutMessageContentNew.tvDay.setText(String.format(getStringSafe(R.string.date_month_day), month, day));
    }

    /**
     * Posting to recordLayout runs the change on the UI thread after the current frame. It then
     * goes through the same-date check.
     */
    @Override
    public void onDateChanged(int year,int month,int day) {
        binding.recordLayout.post(() -> {
            onDateSelectedFromView(year, month, day);
        });
    }

    /**
     * Position 0 selects the cloud page. Any other value selects pager index 1. The published
     * PagerState is Idle for cloud; for local it carries the current standard SD value. setValue
     * must be called on the main thread. The filter dialog is rebuilt for the new page.
     */
    public void selectPage(int position) {
        Log.d(TAG, "onPageSelectChange  position  = " + position);
        currentPageIndex = position;
        if (position == 0) {
            binding.layoutMessageContentNew.viewPagerCloudSd.setCurrentItem(0);
            binding.layoutMessageContentNew.ivCloud.setSelected(true);
            binding.layoutMessageContentNew.ivSd.setSelected(false);
            recordViewModel.getCurrentPagerStateLiveData().setValue(new PagerState.Idle());
        } else {
            binding.layoutMessageContentNew.viewPagerCloudSd.setCurrentItem(1);
            binding.layoutMessageContentNew.ivCloud.setSelected(false);
            binding.layoutMessageContentNew.ivSd.setSelected(true);
            recordViewModel.getCurrentPagerStateLiveData().setValue(new PagerState.StandardSdState(recordViewModel.getStandardSdLiveData().getValue()));
        }
        initPushTypeDialog(position);
    }

    /**
     * Without flagTwo only the local calendar exists. On the cloud page with no cached platform
     * records, a query from today over 31 is started. Both of its callbacks open the calendar;
     * onSuccess first stores a non-empty result.
     */
    public void onDateButtonClicked() {
        if (!flagTwo) {
            showLocalCalendarDialog();
            return;
        }
        int currentPageNum = binding.layoutMessageContentNew.viewPagerCloudSd.getCurrentItem();
        if (currentPageNum == 0) {

            if(messageViewModel.getPlatformRecordList().isEmpty()) {
                DistortionListener listener = new CalreRioExistPresenter(new LoadCallback() {

                    @Override
                    public void onSuccess(List<String> result) {
                        if(result != null && !result.isEmpty()) {
                            messageViewModel.setPlatformRecordList(result);
                        }
                        showCalendarDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showCalendarDialog();
                    }
                });
                Calendar calendar = Calendar.getInstance();
                listener.applyDistortion(deviceId,
                        1,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH),
                        31);
            }
            // When records were already cached, the calendar opens at once. An empty list leaves
            // the opening to the query callback.
            if (!messageViewModel.getPlatformRecordList().isEmpty() ) {
                showCalendarDialog();
            }
        } else {
            showLocalCalendarDialog();
        }
    }

    /**
     * Hides the inline type list and its shadow, and clears the filter arrow.
     */
    public final void hideAlarmTypeView() {
        binding.layoutMessageContentNew.rlBgShadow.setVisibility(View.GONE);
        binding.layoutMessageContentNew.rlAlarmTypeList.setVisibility(View.GONE);
        binding.layoutMessageContentNew.imgVideoAlarmType.setSelected(false);
    }

    /**
     * Swiping is turned off, so pages change only through the icons and selectPage.
     */
    public final void bindClickListeners() {

        binding.layoutMessageContentNew.ivCloud.setOnClickListener(this);
        binding.layoutMessageContentNew.ivSd.setOnClickListener(this);
        binding.layoutMessageContentNew.llDay.setOnClickListener(this);
        binding.layoutMessageContentNew.llVideoTypeAlarm.setOnClickListener(this);
        binding.layoutMessageContentNew.btnCloseAlarmType.setOnClickListener(this);
        binding.layoutMessageContentNew.rlBgShadow.setOnClickListener(this);

        setFragmentCallback(fragmentCallback);

        binding.layoutMessageContentNew.viewPagerCloudSd.setPagingEnabled(false);

        binding.layoutMessageContentNew.viewPagerCloudSd.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both children drop their push message state before the switch. selectPage is
                // posted so it runs after the pager finishes its own selection work.
                pauseSubFragments();
                binding.layoutMessageContentNew.viewPagerCloudSd.post(() -> {
                    selectPage(position);
                    recordViewModel.getSelectionLiveData().setValue(true);
                });
                if (fragmentCallback != null) {
                    fragmentCallback.onPageSelected(position);
                    pagerAdapter.getCount();
                    CloudServiceManager.getInstance().getCloudInfoCache(deviceId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Resets push messages in each child that exists. Runs on every page change and in onStop.
     */
    public void pauseSubFragments() {
        if (cloudFragment != null) {
            cloudFragment.resetPushMsg();
        }

        if (localFragment != null) {
            localFragment.resetPushMsg();
        }
    }

    /**
     * Skips any child, or time axis, that does not exist yet.
     */
    public final void setTimelineLeftMargin(int margin) {
        if (cloudFragment != null && cloudFragment.getVideoTimeAxisView() != null)
            cloudFragment.getVideoTimeAxisView().setLeftMargin(margin);
        if (localFragment != null && localFragment.getVideoTimeAxisView() != null)
            localFragment.getVideoTimeAxisView().setLeftMargin(margin);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.e(TAG, "onConfigurationChanged, newConfig=" + newConfig.orientation);

        // Open calendars are dismissed, and the next open passes the new orientation through
        // setOrientation.
        if(localCalendarDialog != null && localCalendarDialog.isShowing()) {
            localCalendarDialog.dismiss();
        }

        if(cloudCalendarDialog != null && cloudCalendarDialog.isShowing()) {
            cloudCalendarDialog.dismiss();
        }

        updateOrientationLayout(newConfig.orientation);
    }

    /**
     * Portrait uses the rounded white background and the portrait timeline margin. Any other
     * orientation uses a flat colour and the landscape margin.
     */
    public final void updateOrientationLayout(int orientation) {

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.layoutMessageContentNew.rlRoot.setBackgroundResource(R.drawable.bg_cornor_white_normal);
            setTimelineLeftMargin(getResources().getDimensionPixelSize(R.dimen.vtav_ts_left_margin));
            landscape = false;
        } else {
            binding.layoutMessageContentNew.rlRoot.setBackgroundColor(getContext().getResources().getColor(R.color.hm_screenshot_background));
            setTimelineLeftMargin(getResources().getDimensionPixelSize(R.dimen.vtav_ts_left_margin_land));
            landscape = true;
        }
    }

    /**
     * Forwards the device change to each child page that exists.
     */
    @Override
    public void onDeviceSelected(String deviceId) {
        if (cloudFragment != null) cloudFragment.onDeviceSelected(deviceId);
        if (localFragment != null) localFragment.onDeviceSelected(deviceId);
    }

    /**
     * A permission counts only when its status is 1. Matches only ever set flags to true and never
     * clear them, so values from setFlags are kept. hasTalk and hasVideoCtrl are only logged.
     */
    public void parsePermissions(List<DevSharePermission> permissions) {
        Log.e(TAG, "findPermissions");
        boolean hasTalk = false;
        boolean hasVideoCtrl = false;
        for (DevSharePermission permission : permissions) {

            if (permission.getPermissionValue() == 10004 && permission.getStatus() == 1) {
                // 查看推送消息
                flagTwo = true;
            }

            if (permission.getPermissionValue() == 10006 && permission.getStatus() == 1) {
                // 查看云存储
                flagOne = true;
            }

            if (permission.getPermissionValue() == 10002 && permission.getStatus() == 1) {
                hasTalk = true;
            }
            if (permission.getPermissionValue() == 10003 && permission.getStatus() == 1) {
                hasVideoCtrl = true;
            }
            // A match turns on flagThree, which decides whether loadViewResult adds the local
            // page.
            if (permission.getPermissionValue() == 10007 && permission.getStatus() == 1) {
                flagThree = true;
            }
        }

        Log.i(TAG, "hasMsg: " + flagTwo + "   mHasCloud: " + flagOne + "   hasTalk: " + hasTalk + "   hasVideoCtrl: " + hasVideoCtrl + "   mHasSD: " + flagThree);
    }

    /**
     * A null list is ignored. Otherwise the SD record days are stored and pushed into the local
     * calendar if it has been built.
     */
    @Override
    public void onGetPecPeriod(List<String> dateList, boolean fromWakeBye) {
        if (dateList == null) {
            Log.e(TAG, "onGetPecPeriod 获取到空值!");
            return;
        }
        messageViewModel.setSecondaryRecordList(dateList);
        if (localCalendarDialog != null) {
            localCalendarDialog.setRecordList(dateList);
        }
    }

    /**
     * Returns an empty string when the fragment has no context, so the date label becomes empty
     * instead of the call throwing.
     */
    @NonNull
    public String getStringSafe(int resId) throws Resources.NotFoundException {
        Context context = getContext();
        if(context == null) {
            Log.w(TAG, "getStringSafe, ctx == null");
            return "";
        }
        return context.getString(resId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already true while the base class creates
        // the fragment. The @Subscribe methods below depend on the event bus.
        eventBusEnabled = true;
        super.onCreate(savedInstanceState);

        EventLogger.getInstance().startItem("VIDEO_PLAY", "ijkcloudandsdfragment onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.w(TAG, "onCreateView");
        // Inflates without attaching; the fragment manager adds the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ipc_message_record_double, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {

        Log.d(TAG, "onDestroy");
        // The key uses the SHA-256 hex of the device ID. The real page index is saved only when
        // flagThree and either flagOne or flagTwo are set; otherwise 0 is saved. Example: all
        // three flags set and the local page showing saves 1.
        if (flagOne || flagTwo) {
            if (flagThree) {
                AppPrefsUtil.putValue("LAST_RECORD_TYPE_" + Sha256Util.sha256Hex(deviceId), currentPageIndex);
            } else {
                AppPrefsUtil.putValue("LAST_RECORD_TYPE_" + Sha256Util.sha256Hex(deviceId), 0);
            }

        } else {
            AppPrefsUtil.putValue("LAST_RECORD_TYPE_" + Sha256Util.sha256Hex(deviceId), 0);

        }
        super.onDestroy();

    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        // Children are paused after the base stop runs.
        pauseSubFragments();

    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");

        super.onPause();
    }

    // 该页面的监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsg(EventBusData msg) {
        // Only "event_alarm_msg_to_play" is handled; every other command is ignored.
        Log.i(TAG, "onEventBusMsg cmd: " + msg.getCmd());
        String cmd = msg.getCmd();
        switch (cmd) {
            case "event_alarm_msg_to_play":
                playPushWarnMessage2();
                break;

            default:
                break;
        }
    }

    /**
     * Plays the application's pending warning message. Its createTime in milliseconds becomes a
     * local date; a time on the fifth day of the third month gives monthV 3 and dayV 5. The date
     * is forced with sign false so the children reload even for the same day. The cloud page is
     * then selected. Nothing happens without a message or a cloud page.
     */
    public void playPushWarnMessage2() {
        PushMsg msg = VelravikApplication.get().getWarningMessage();
        Log.i(TAG, "playPushWarnMessage()  " + msg);
        if (msg == null) {
            return;
        }
        long time = msg.getCreateTime();

        if (null != msg && cloudFragment != null) {
            cloudFragment.markClipsPlayStart();
            Calendar calendar = Calendar.getInstance();
            Date date = new Date(time);
            calendar.setTime(date);
            int yearV = calendar.get(Calendar.YEAR);
            int monthV = calendar.get(Calendar.MONTH) + 1;
            int dayV = calendar.get(Calendar.DAY_OF_MONTH);

            Log.e(TAG, "playPushWarnMessage: year = <" + yearV + "> #### month = <" + monthV + "> #### day = <" + dayV + ">");
            selectDate(yearV, monthV, dayV, false);
            selectPage(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSdCardFormated(String msg) {
        Log.i(TAG, "onEventSdCardFormated");
        // "updateCloudMessage" reloads the 30-day cloud records when flagTwo is set.
        // "formatSdCardSuccess" requests the SD record days again when flagThree, period support
        // and the loader are all present.
        switch (msg) {
            case "updateCloudMessage":
                if (flagTwo) {
                    Log.d(TAG, "updateCloudMessage loadCloudMsgExist");

                    messageViewModel.load30DayRecords(deviceId);
                }
                break;
            case "formatSdCardSuccess":
                if (flagThree && ProductFeature.get().isSupportGetRecPeriod() && recPeriodLoader != null) {
                    Log.e(TAG, "onEventSdCardFormated refreshRecordDays");
                    messageViewModel.requestRecordDays(recPeriodLoader);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.w(TAG, "onViewCreated");

        super.onViewCreated(view, savedInstanceState);

        // The presenter must exist before showLocalViewResult and the format event use it.
        if (ProductFeature.get().isSupportGetRecPeriod()) {
            recPeriodLoader = new RecPeriodPresenter(deviceId, this);
        }

        alarmMsgAdapter2 = AlarmMsgAdapter.createAdapter(requireActivity(), false);
        alarmMsgAdapterSdCard = AlarmMsgAdapter.createAdapter(requireActivity(), true);
        // Publishes the empty filter so onClick later finds a value to pass to the dialog.
        resetPushMessageTypes();

        Log.w(TAG, "onViewCreated isOwnerDevice =" + ProductFeature.get().isOwnerDevice());
        // Permission flags are read here, before lazyLoad builds the pages from them.
        checkSharePermissions();

        // The SD version observer is registered only when the product has no local record space,
        // or when debug dump is supported and secure mode is on. In every other case the listeners
        // are bound and the method returns early.
        boolean noLocalStorage = (ProductFeature.get().getLocalRecordSpace() == 0);
        if (!noLocalStorage && (!DebugConfig.instance.isDumpSupported() || !DebugConfig.instance.isSecureMode())) {
            bindClickListeners();
            return;
        }
        recordViewModel.getStandardSdLiveData().observe(getViewLifecycleOwner(), sdCardVersion -> {
            updateSdIcon(sdCardVersion);
        });

        bindClickListeners();
    }

    /**
     * On an owner device all four flags become true. Otherwise flagFour is cleared, and the other
     * flags change only when the cached device has a non-empty given-permission list. A missing
     * device or list leaves them as they were.
     */
    public final void checkSharePermissions() {
        if (ProductFeature.get().isOwnerDevice()) {
            flagThree = flagOne = flagTwo = flagFour = true;
        } else {
            flagFour = false;
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            if (null != device) {
                List<DevSharePermission> permissions = device.getGivenPermissions();
                if (permissions != null && permissions.size() > 0) {
                    Log.w(TAG, "已经请求过权限了");
                    parsePermissions(permissions);
                    return;
                }
                Log.w(TAG, "givenPermissions is null");
            } else {
                Log.w(TAG, "device is null");
            }
        }
    }

    /**
     * Overwrites all three flags, unlike parsePermissions, which only raises them. A later
     * checkSharePermissions can still raise them.
     */
    @Override
    public void setFlags(boolean hasCloud, boolean hasShareMessagePermission, boolean hasSD) {
        Log.w(TAG, "setPermission hasCloud=" + hasCloud + ",hasShareMessagePermission=" + hasShareMessagePermission + ",hasSD=" + hasSD);
        flagOne = hasCloud;
        flagTwo = hasShareMessagePermission;
        flagThree = hasSD;
    }

    @Override
    public void lazyLoad() {
        Log.e(TAG, "onLazyLoad: ");
        loadViewResult();
    }

    /**
     * Adds the cloud page first, then the local page, so they take indices 0 and 1. When neither
     * page was added, the method returns before touching the pager or date. Example: flagTwo false
     * and flagThree true, but no JSON record list support, leaves the pager empty.
     */
    public final void loadViewResult() {
        if(flagTwo){
            initCloudFragment();
        }

        if (ProductFeature.get().hasJsonRecList() && flagThree) {
            showLocalViewResult();
        } else {
            binding.layoutMessageContentNew.ivGap.setVisibility(View.GONE);
        }

        if ((!flagThree || !ProductFeature.get().hasJsonRecList()) && !flagTwo) {
            Log.e(TAG, "loadViewResult: no ");
            return;
        }

        initDateAndPages();
        selectInitialPage();

        if (flagThree) {
            showGuideOnFirstLaunch();
        }
    }

    /**
     * The "launch" preference is kept per device under the SHA-256 of its ID and defaults to true.
     * The guide is posted 500 ms later on the current thread's looper. The flag is committed as
     * false so the guide shows once per device.
     */
    public final void showGuideOnFirstLaunch() {
        String sha256Hex = Sha256Util.sha256Hex(deviceId);
        boolean launch = AppPrefsUtil.getBoolean2("launch", sha256Hex, true);
        if (!ProductFeature.get().hasJsonRecList()) {
            return;
        }

        if (launch) {
            new Handler().postDelayed(() -> showLocalGuide(), 500L);
            AppPrefsUtil.putValueCommit("launch", Sha256Util.sha256Hex(deviceId), false);
        }
    }

    /**
     * Reuses the adapter made by initCloudFragment when one exists. The local page then lands at
     * index 1, or at index 0 when there is no cloud page. Record days are requested only when the
     * product supports it and the presenter exists.
     */
    public final void showLocalViewResult() {
        Log.e(TAG, "showLocalViewResult");
        binding.layoutMessageContentNew.ivSd.setVisibility(View.VISIBLE);
        if (ProductFeature.get().isSupportGetRecPeriod()) {
            if (recPeriodLoader != null) {
                messageViewModel.requestRecordDays(recPeriodLoader);
            }
        }
        localFragment = LocalMessageFragmentV2.newInstance2(deviceId);
        localFragment.setFlags(flagOne, flagTwo, flagThree);
        localFragment.setFragmentCallback(fragmentCallback);
        //监听sd卡录像族刷新情况，及时更新云按钮状态

        localFragment.setPageListener(new LoadingCallbacks() {

            @Override
            public void onLoading() {
                Log.e(TAG, "onLoading()");
                setCalendarButtonsState(0.5f, false, false);
            }

            @Override
            public void cancelLoading() {
                Log.e(TAG, "cancelLoading()");
                setCalendarButtonsState(1.0f, true, !landscape);
            }
        });

        if (pagerAdapter == null) {
            pagerAdapter = new FragmentAdapter(getChildFragmentManager());
        }
        pagerAdapter.addFragment(localFragment, "sdVideoFragment");
    }


}
