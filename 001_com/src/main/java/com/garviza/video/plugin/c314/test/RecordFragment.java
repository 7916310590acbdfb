/*
 * Shows a device's recordings on up to three swipeable pages (cloud, SD card and NAS) with a
 * shared date bar, date pickers and an alarm-type filter. onLazyLoad builds the pages in that
 * fixed order, binds them to the ViewPager, stamps today's date on each, and picks the first page
 * from permissions and the saved record type. Page positions are mapped back to page kinds through
 * the titles "cloudFragment", "sdVideoFragment" and "nasVideoFragment", so those titles must match
 * everywhere they are compared. Date changes, URL updates, loading cancellation and timeline
 * margins are pushed to each child page that exists, and permission flags decide which pages are
 * created at all.
 */
package com.garviza.video.plugin.c314.test;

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

import alarm.AlarmTypeItem;

import app.VelravikApplication;

import calrerio.RecordDatePresenter;
import calrerio.RecordDatePresenterImpl;
import calrerio.RecordDateView;

import cloudservice.CloudServiceCache;

import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.bean.NasState;
import com.garviza.ui.CalendarDialog;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.RecordVideoActivity;
import com.garviza.common.adapter.AlarmMsgAdapter;
import com.garviza.common.adapter.FragmentAdapter;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.common.view.GridSpaceItemDecoration;
import com.garviza.video.plugin.c314.test.viewmodel.PagerResult;
import com.garviza.video.databinding.FragmentIpcMessageRecordBinding;
import com.garviza.common.view.UserGuideView;
import com.velravik.sdk.device.callback.RecPeriodView;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;

import deviceid.DeviceIdUtil;

import feature.SdCardState;

import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import com.garviza.video.plugin.c314.test.listener.LoadingListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.lanlevio.adapter.lemon.RecPeriodPresenter;

import com.lanlevio.adapter.lemon.ErrorReporter;

import com.lanlevio.adapter.lemon.ToastUtil;

import trace.TraceManager;

import com.garviza.libcore.utils.ScreenUtil;
import com.garviza.libcore.utils.SpUtil;
import util.TimeUtil;

public class RecordFragment extends BaseLazyFragment implements View.OnClickListener, RecPeriodView {
    public static final String TAG = "RecordFragment";

    /**
     * Inflated in onCreateView; most methods dereference it without a null check, so they must
     * only run while the view exists.
     */
    public FragmentIpcMessageRecordBinding binding;

    /**
     * Each dialog is created lazily on first use and reused; onConfigurationChanged dismisses any
     * that are showing.
     */
    public CalendarDialog datePickerDialog, sdDatePickerDialog, nasDatePickerDialog;

    public CalreRioFragment calreRioFragment;
    public LocalRecordFragment localRecordFragment;
    public NasRecordFragment nasRecordFragment;
    public FragmentAdapter pagerAdapter;

    /**
     * Page kind (0 cloud, 1 SD, 2 NAS) last passed to selectPage; onDestroy persists it per device
     * when both cloud or message access and SD access are present.
     */
    public int lastPageType = 0;

    /**
     * Shared date for all pages: selectedYearDay holds the calendar year, selectedMonth is 1-based
     * (1 to 12) and selectedDay is the day of month; setupPager seeds them with today.
     */
    public int selectedYearDay, selectedMonth, selectedDay;

    /**
     * One filter adapter per page kind; initAlarmTypeRecycler picks one as the active adapter and
     * keeps the selected type in step across all three.
     */
    public AlarmMsgAdapter cloudAlarmAdapter, sdAlarmAdapter, nasAlarmAdapter;
    public GridSpaceItemDecoration itemDecoration;

    /**
     * Set by updateLayoutForOrientation; the loading listeners read it when they restore the
     * controls.
     */
    public boolean isLandscape = false;

    /**
     * Passed to the NAS view model when it requests record periods for a month.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Created only when the product supports getting record periods; every user checks it for null
     * first.
     */
    public RecPeriodPresenter recPeriodHelper;

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Device id and status listener are set on the new instance before it is attached, so they are
     * available by onViewCreated.
     */
    public static RecordFragment newInstance(String deviceId, BaseCloundSdFragment.OnDeviceStatusChangedListener deviceStatusChanged) {
        RecordFragment bugVideoFragment1 = new RecordFragment();
        bugVideoFragment1.setDeviceId(deviceId);
        bugVideoFragment1.setDeviceStatusChanged(deviceStatusChanged);
        return bugVideoFragment1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TraceManager.getInstance().record("VIDEO_PLAY", "ijkcloudandsdfragment onCreate");
        // Registration is paired with the unregister at the end of onDestroy; between them
        // onEventSdCardFormated receives String events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.w(TAG,"onCreateView");
        // The binding is kept in a field because almost every method reaches the layout through
        // binding.recordLayout.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ipc_message_record, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.w(TAG,"onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // The cloud adapter gets false as its first flag while the NAS and SD adapters get true;
        // all three get true as the second.
        cloudAlarmAdapter = AlarmMsgAdapter.create(requireActivity(), false, true);
        nasAlarmAdapter = AlarmMsgAdapter.create(requireActivity(), true, true);
        sdAlarmAdapter = AlarmMsgAdapter.create(requireActivity(), true, true);

        if(ProductFeature.get().isSupportGetRecPeriod()){
            recPeriodHelper = new RecPeriodPresenter(deviceId, this);
        }

        Log.w(TAG,"onViewCreated isOwnerDevice ="+ProductFeature.get().isOwnerDevice());
        // Permission flags are resolved here, before onLazyLoad reads hasCloud and hasSD to decide
        // which pages to build.
        loadDevicePermissions();


        // SD status is observed only when the local record space value is 0 or the SD card is both
        // supported and enabled; otherwise the SD icon keeps whatever image it already has.
        if(ProductFeature.get().getLocalRecordSpace() == 0
                || (SdCardState.INSTANCE.isSupported() && SdCardState.INSTANCE.isEnabled()))
        {
            recordViewModel.getSdStatus().observe(getViewLifecycleOwner(), this::updateSdIcon);
        }

        // The filter label starts at the all-types text, matching the ALL reset done in
        // initAlarmTypeRecycler.
        binding.recordLayout.tvAlarmType.setText(R.string.message_filtrate_tag_all_type);

        setupPagerListeners();
        // Every page switch posts a new PagerResult through selectPage, so this observer
        // re-evaluates the filter bar's visibility on each switch.
        recordViewModel.getPagerResult().observe(getViewLifecycleOwner(),pagerResult -> {
            onPagerResultChanged(pagerResult);
        });

    }
    private void onPagerResultChanged(PagerResult pagerResult) {
        // Devices without a JSON record list show the alarm-type filter only on the cloud page;
        // devices with one show it on every page.
        if(!ProductFeature.get().hasJsonRecList()){
            Log.e(TAG,"onViewCreated: pagerResult = <"+pagerResult+">");
            if(pagerResult instanceof PagerResult.Cloud){
                binding.recordLayout.llVideoTypeAlarm.setVisibility(View.VISIBLE);
            }else {
                binding.recordLayout.llVideoTypeAlarm.setVisibility(View.GONE);
            }
        }else {
            binding.recordLayout.llVideoTypeAlarm.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Creates the pager adapter if needed and adds the cloud page once; repeated calls only
     * refresh the cloud-existence data and the icons.
     */
    public final void showCloudView() {
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentAdapter(getChildFragmentManager());
        }
        messageViewModel.loadCalreRioExist(deviceId);
        binding.recordLayout.ivCloud.setVisibility(View.VISIBLE);
        if(LocalModeConnManager.INSTANCE.isLocalMode(deviceId)){
            binding.recordLayout.ivCloud.setImageResource(R.drawable.btn_cloud_for_local_selector);
        }
        // The divider between the cloud and SD icons is shown only when an SD page can follow.
        binding.recordLayout.cloudDivider.setVisibility(hasSD ? View.VISIBLE : View.GONE);
        if (calreRioFragment == null) {
            calreRioFragment = CalreRioFragment.newInstance(deviceId, recordParam);
            // While the child page loads, the filter bar and page icons are dimmed to half alpha
            // and made unclickable; cancelLoading restores full alpha and clickability.
            calreRioFragment.setLoadingListener(new LoadingListener() {
                @Override
                public void onLoading() {
                    Log.e("RecordFragment", "onLoading()");
                    updateClickableState(0.5f, false,false);
                }

                @Override
                public void cancelLoading() {
                    Log.e("RecordFragment", "cancelLoading()");
                    updateClickableState(1.0f, true, !isLandscape);
                }
            });
            calreRioFragment.setPermission(hasCloud, hasMessage, hasSD);
            calreRioFragment.setRecordCallback(this.recordCallback);
            // The title added here is what getCurrentPageType and the other lookups compare
            // against to recognise the cloud page.
            pagerAdapter.addFragment(calreRioFragment, "cloudFragment");
            Log.d(TAG, "showCloudViewResult() adapter count = "+pagerAdapter.getCount());
        } else {
            Log.e(TAG, "showCloudViewResult() mCalreRioFragment already created");
        }
    }
    /**
     * Adds the SD page once, after the cloud page when it exists, so it sits at index 1 with cloud
     * and at index 0 without it.
     */
    public final void showLocalView() {
        Log.e(TAG,"showLocalViewResult");
        binding.recordLayout.ivSd.setVisibility(View.VISIBLE);
        //获取录像日期
        if(ProductFeature.get().isSupportGetRecPeriod()) {
            // The helper may be null even when the feature check passes, if onViewCreated saw the
            // feature disabled; the null check covers that.
            if (recPeriodHelper != null) {
                messageViewModel.refreshRecordDays(recPeriodHelper);
            }
        }
        if (localRecordFragment == null) {
            localRecordFragment = LocalRecordFragment.newInstance(deviceId);
            localRecordFragment.setPermission(hasCloud, hasMessage, hasSD);
            localRecordFragment.setRecordCallback(this.recordCallback);
            localRecordFragment.setLoadingListener(new LoadingListener() {
                @Override
                public void onLoading() {
                    Log.e("RecordFragment", "onLoading()");
                    updateClickableState(0.5f, false,false);

                }

                @Override
                public void cancelLoading() {
                    Log.e("RecordFragment", "cancelLoading()");
                    updateClickableState(1.0f, true, !isLandscape);
                }
            });
            // The adapter may not exist yet when there is no cloud page, since showCloudView is
            // what normally creates it.
            if (pagerAdapter == null) {
                pagerAdapter = new FragmentAdapter(getChildFragmentManager());
            }
            pagerAdapter.addFragment(localRecordFragment, "sdVideoFragment");
            Log.d(TAG, "showLocalViewResult() adapter count = "+pagerAdapter.getCount());
        }else {
            Log.e(TAG, "showLocalViewResult() mCalreRioFragment already created");
        }
    }

    /**
     * Adds the NAS page once, built from the activity's NAS view model; it must be called after
     * showCloudView and showLocalView so it lands last in the pager.
     */
    public final void showNasView() {
        Log.e(TAG,"showNASViewResult");
        if (nasRecordFragment == null) {
            // The cast means this fragment must be hosted by RecordVideoActivity whenever the NAS
            // page is built.
            nasRecordFragment = new NasRecordFragment(((RecordVideoActivity)requireActivity()).getNasViewModel());
            nasRecordFragment.setPermission(hasCloud, hasMessage, hasSD);
            nasRecordFragment.setRecordCallback(recordCallback);
            nasRecordFragment.setLoadingListener(new LoadingListener() {
                @Override
                public void onLoading() {
                    Log.e(TAG, "onLoading()");
                    updateClickableState(0.5f, false,false);

                }

                @Override
                public void cancelLoading() {
                    Log.e(TAG, "cancelLoading()");
                    updateClickableState(1.0f, true, !isLandscape);
                }
            });
            if (pagerAdapter == null) {
                pagerAdapter = new FragmentAdapter(getChildFragmentManager());
            }
            pagerAdapter.addFragment(nasRecordFragment, "nasVideoFragment");
            Log.d(TAG, "showNASViewResult() adapter count = "+pagerAdapter.getCount());
        }else {
            Log.e(TAG, "showNASViewResult() mCalreRioFragment already created");
        }
    }

    /**
     * The binding null check lets loading callbacks that arrive after the view is destroyed do
     * nothing instead of crashing.
     */
    public final void updateClickableState(float alpha, boolean clickable, boolean enable) {
        Log.i(TAG, "setClickable " + clickable);
        if(binding != null) {
            binding.recordLayout.llFilterBar.setAlpha(alpha);
            binding.recordLayout.llVideoTypeAlarm.setAlpha(alpha);
            binding.recordLayout.llVideoTypeAlarm.setClickable(clickable);
            binding.recordLayout.ivCloud.setClickable(clickable);
            binding.recordLayout.ivSd.setClickable(clickable);
            binding.recordLayout.ivNas.setClickable(clickable);
        }
    }

    /**
     * Called on every page switch and in onStop so no child keeps a loading state once it is out
     * of view.
     */
    public void cancelAllLoading() {
        if (calreRioFragment != null) {
            calreRioFragment.cancelLoading();
        }
        if (localRecordFragment != null) {
            localRecordFragment.cancelLoading();
        }
        if (nasRecordFragment != null) {
            nasRecordFragment.cancelLoading();
        }
    }

    /**
     * Wires every clickable in the record bar to onClick and installs the page-change listener;
     * called once from onViewCreated before the pages exist.
     */
    public final void setupPagerListeners() {
        binding.recordLayout.ivCloud.setOnClickListener(this);
        binding.recordLayout.ivSd.setOnClickListener(this);
        binding.recordLayout.ivNas.setOnClickListener(this);
        binding.recordLayout.llDay.setOnClickListener(this);
        binding.recordLayout.llVideoTypeAlarm.setOnClickListener(this);
        binding.recordLayout.btnCloseAlarmType.setOnClickListener(this);
        binding.recordLayout.rlBgShadow.setOnClickListener(this);
        setRecordCallback(this.recordCallback);
        binding.recordLayout.viewPagerCloudSd.setPagingEnabled(true);
        binding.recordLayout.viewPagerCloudSd.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Loading on the page being left is cancelled before the new page is marked
                // selected.
                cancelAllLoading();
                // Posting runs selectPage after this page-change dispatch has returned, because
                // selectPage itself calls setCurrentItem on the same ViewPager.
                binding.recordLayout.viewPagerCloudSd.post(new Runnable() {
                    @Override
                    public void run() {
                        // The position is turned into a page kind by title: a NAS page at any
                        // position becomes kind 2, anything else keeps its position, e.g. with
                        // pages cloud and NAS, position 1 has the NAS title and maps to 2.
                        selectPage("nasVideoFragment".contentEquals(pagerAdapter.getPageTitle(position)) ? 2 : position);
                        recordViewModel.getPageChanged().setValue(true);
                    }
                });

                if (RecordFragment.this.recordCallback != null){
                    RecordFragment.this.recordCallback.onPageChanged(position);
                    // The cloud and local page hooks fire only when the pager holds exactly two
                    // pages; with three pages neither is called here.
                    int size =pagerAdapter.getCount();
                    CloudServiceCache.getInstance().refresh(deviceId);
                    if(size == 2){
                        if(calreRioFragment != null && position == 0){
                            calreRioFragment.onCloudPageSelected();
                        }
                        if(localRecordFragment != null && position == 1){
                            localRecordFragment.onLocalPageSelected();

                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Must run after the show*View methods have filled the adapter, since it binds that adapter
     * and stamps today's date on every page it holds.
     */
    public final void setupPager() {
        binding.recordLayout.viewPagerCloudSd.setAdapter(pagerAdapter);
        // With at most three pages, a limit of 2 keeps every page alive whichever one is current.
        binding.recordLayout.viewPagerCloudSd.setOffscreenPageLimit(2);
        Calendar calendar = Calendar.getInstance();
        selectedYearDay = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so January comes back as 0 and is stored as 1; the children
        // and the date label expect the 1-based value.
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DATE);
        for (int size = 0; size < pagerAdapter.getCount(); size++) {
            ((BaseCloundSdFragment) pagerAdapter.getItem(size)).setDate(selectedYearDay, selectedMonth, selectedDay);
        }
        // The label is formatted as month then day, e.g. 3 and 7 for March 7th; getStringSafe
        // yields an empty format when detached.
        binding.recordLayout.tvDate.setText(String.format(getStringSafe(R.string.date_month_day), selectedMonth, selectedDay));
    }

    /**
     * Returns the index reported by the child on the current page, or -1 when the current title
     * matches none of the three.
     */
    public int getCurrentRecordIndex() {
        int currentItem = binding.recordLayout.viewPagerCloudSd.getCurrentItem();
        if (pagerAdapter.getPageTitle(currentItem).equals("cloudFragment")) {
            return calreRioFragment.getCalreRioIndex();
        }
        if (pagerAdapter.getPageTitle(currentItem).equals("sdVideoFragment")) {
            return localRecordFragment.getLocalRecordIndex();
        }
        if (pagerAdapter.getPageTitle(currentItem).equals("nasVideoFragment")) {
            return nasRecordFragment.getLocalRecordIndex();
        }
        return -1;
    }

    /**
     * Every known page title returns the same shared field; only an unknown title gives 0.
     */
    public int getSelectedDay() {
        int currentItem = binding.recordLayout.viewPagerCloudSd.getCurrentItem();
        if (pagerAdapter.getPageTitle(currentItem).equals("cloudFragment")) {
            return selectedDay;
        }
        if (pagerAdapter.getPageTitle(currentItem).equals("sdVideoFragment")) {
            return selectedDay;
        }
        if (pagerAdapter.getPageTitle(currentItem).equals("nasVideoFragment")) {
            return selectedDay;
        }
        return 0;
    }

    public int getSelectedMonth() {
        int currentItem = binding.recordLayout.viewPagerCloudSd.getCurrentItem();
        if (pagerAdapter.getPageTitle(currentItem).equals("cloudFragment")) {
            return selectedMonth;
        }
        if (pagerAdapter.getPageTitle(currentItem).equals("sdVideoFragment")) {
            return selectedMonth;
        }
        if (pagerAdapter.getPageTitle(currentItem).equals("nasVideoFragment")) {
            return selectedMonth;
        }
        return 0;
    }

    public int getSelectedYear() {
        int currentItem = binding.recordLayout.viewPagerCloudSd.getCurrentItem();
        if (pagerAdapter.getPageTitle(currentItem).equals("cloudFragment")) {
            return selectedYearDay;
        }
        if (pagerAdapter.getPageTitle(currentItem).equals("sdVideoFragment")) {
            return selectedYearDay;
        }
        if (pagerAdapter.getPageTitle(currentItem).equals("nasVideoFragment")) {
            return selectedYearDay;
        }
        return 0;
    }

    /**
     * Falls back to 0 (cloud) when the view, the adapter or the title is not available, so callers
     * never see an out-of-range kind.
     */
    public int getCurrentPageType() {
        if (binding != null) {
            int currentItem = binding.recordLayout.viewPagerCloudSd.getCurrentItem();
            if (pagerAdapter != null) {
                if (pagerAdapter.getPageTitle(currentItem).equals("cloudFragment")) {
                    return 0;
                }
                if (pagerAdapter.getPageTitle(currentItem).equals("sdVideoFragment")) {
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
     * Returns an empty string instead of throwing when the fragment is not attached to a context.
     */
    public @NonNull String getStringSafe(int resId) throws Resources.NotFoundException {
        Context ctx = getContext();
        if (ctx == null) {
            Log.w(TAG, "getStringSafe, ctx == null");
            return "";
        }

        return ctx.getString(resId);
    }

    /**
     * Portrait uses a rounded white record bar and the portrait timeline margin; any other
     * orientation uses a flat background and the landscape margin.
     */
    public final void updateLayoutForOrientation(int orientation) {

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.recordLayout.rlRecordBar.setBackgroundResource(R.drawable.bg_cornor_white_normal);

            int marginLeft = getResources().getDimensionPixelSize(R.dimen.vtav_ts_left_margin);
            applyTimelineMargin(marginLeft);
            isLandscape = false;
            binding.recordLayout.llDay.setClickable(true);
        } else {
            binding.recordLayout.rlRecordBar.setBackgroundColor(getContext().getResources().getColor(R.color.hm_screenshot_background));
            int marginLeft = getResources().getDimensionPixelSize(R.dimen.vtav_ts_left_margin_land);
            applyTimelineMargin(marginLeft);
            isLandscape = true;
            binding.recordLayout.llDay.setClickable(true);
        }
    }

    /**
     * Only child pages that exist and already have a timeline view are updated; the others are
     * skipped.
     */
    public final void applyTimelineMargin(int marginLeft) {
        if (calreRioFragment != null && calreRioFragment.getTimeLineView() != null) {
            calreRioFragment.getTimeLineView().setLeftMargin(marginLeft);
        }
        if (localRecordFragment != null && localRecordFragment.getTimeLineView() != null) {
            localRecordFragment.getTimeLineView().setLeftMargin(marginLeft);
        }
        if (nasRecordFragment != null && nasRecordFragment.getTimeLineView() != null) {
            nasRecordFragment.getTimeLineView().setLeftMargin(marginLeft);
        }
    }

    /**
     * Handles two event strings: a cloud refresh when cloud access is granted, and a record-day
     * refresh after an SD format when SD access is granted; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSdCardFormated(String id) {
        Log.i(TAG, "onEventSdCardFormated");
        switch (id) {
            case "updateCalreRio":
                if (hasCloud) {
                    Log.d(TAG,"updateCalreRio loadCalreRioExist");
                    messageViewModel.loadCalreRioExist(deviceId);
                }
                break;
            case "formatSdCardSuccess":
                if (hasSD) {
                    if (ProductFeature.get().isSupportGetRecPeriod() && recPeriodHelper!= null) {
                        Log.e(TAG, "onEventSdCardFormated refreshRecordDays");
                        messageViewModel.refreshRecordDays(recPeriodHelper);
                    }

                }
                break;
        }
    }

    @Override
    public void onGetPecPeriod(List<String> list, boolean isForNas)
    {
        Log.i(TAG,"onGetPecPeriod isForNas ="+isForNas);
        // A null list is dropped without touching the stored dates or the dialogs.
        if(list == null){
            Log.e(TAG,"onGetPecPeriod 获取到空值!");
            return;
        }
        // NAS dates are appended to the collection already held, so periods fetched for several
        // months accumulate; SD dates replace the stored list.
        if(isForNas){
            if(this.messageViewModel != null){
                this.messageViewModel.getResultRecordPlatform().addAll(list);
                if (nasDatePickerDialog != null) {
                    nasDatePickerDialog.setRecordDates(this.messageViewModel.getResultRecordPlatform());
                }
            }
        }else {
            this.messageViewModel.setRecordListFromSD(list);
            if (sdDatePickerDialog != null) {
                sdDatePickerDialog.setRecordDates(list);
            }
        }
    }

    /**
     * Stores 0 as the last record type when the user has neither cloud nor message access, or has
     * no SD access; only with both does the real last page kind get saved.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG,"onDestroy");
        if (!hasCloud && !hasMessage) {
            SpUtil.putInt("LAST_RECORD_TYPE_" + DeviceIdUtil.getDeviceKey(deviceId), 0);
        } else if (!hasSD) {
            SpUtil.putInt("LAST_RECORD_TYPE_" + DeviceIdUtil.getDeviceKey(deviceId), 0);
        } else {
            SpUtil.putInt("LAST_RECORD_TYPE_" + DeviceIdUtil.getDeviceKey(deviceId), lastPageType);
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Each dismiss handler clears the day arrow that onClick set when the picker opened.
     */
    private void onDatePickerDismiss(DialogInterface dia) {
        Log.d(TAG, "mDialogSDCard onDismiss");

        binding.recordLayout.ivDayArrow.setSelected(false);
    }

    private void onSdDatePickerDismiss(DialogInterface dia) {
        Log.d(TAG, "mDialogSDCard onDismiss");

        binding.recordLayout.ivDayArrow.setSelected(false);
    }

    private void onNasDatePickerDismiss(DialogInterface dia) {
        Log.d(TAG, "mDialogSDCard onDismiss");
        binding.recordLayout.ivDayArrow.setSelected(false);
    }

    private void onNasDateSelected(int year, int month, int day) {
        onDateSelected(year,month,day);
    }

    /**
     * Choosing the date already selected returns early, so the children do not reload for the same
     * day.
     */
    public void onDateSelected(int year, int month, int day) {
        if (selectedYearDay == year && selectedMonth == month && selectedDay == day) {
            Log.i(TAG, "onDateSelectedBy same date");
            return;
        }
        // The filter list is closed so it does not stay open over the reloaded pages.
        hideAlarmTypeView();
        selectedYearDay = year;
        selectedMonth = month;
        selectedDay = day;
        Log.i(TAG, "onDateSelectedBy isToday =" + TimeUtil.isToday(year, month, day));
        // Every existing child gets the new date, not only the visible one, so switching pages
        // keeps the same day.
        if (calreRioFragment != null) {
            calreRioFragment.selectDate(year, month, day);
        }
        if (localRecordFragment != null) {
            localRecordFragment.selectDate(year, month, day);
        }
        if (nasRecordFragment != null) {
            nasRecordFragment.selectDate(year, month, day);//更新nas页面日历
        }
        binding.recordLayout.tvDate.setText(String.format(getStringSafe(R.string.date_month_day), selectedMonth, selectedDay));
    }

    /**
     * The guide points at the SD icon and uses 150 instead of 200 for its width argument on a
     * Chinese system locale.
     */
    private void showLaunchTip() {
        Context context = getContext();
        boolean chineseSystem = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal());
        UserGuideView.showGuide(context, binding.recordLayout.ivSd, false, ScreenUtil.dip2px(VelravikApplication.get(), 14f), (chineseSystem ? 150 : 200), 52, R.string.player_intro_local, null);
    }

    /**
     * 选择SD卡滚日历
     */
    public void showSdDatePicker() {
        // The dialog and its listeners are created once; the SD record dates, the selected date
        // and the orientation are reapplied on every show.
        if (sdDatePickerDialog == null) {
            sdDatePickerDialog = new CalendarDialog(getActivity());
            sdDatePickerDialog.setRecordDates(messageViewModel.getRecordListFromSD())
                    .setOnDateSelectedListener(new CalendarDialog.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(int year, int month, int day) {
                            RecordFragment.this.onDateSelected(year, month, day);
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dia) {
                            onSdDatePickerDismiss(dia);
                        }
                    });
        }
        sdDatePickerDialog.setSelectedDate(selectedYearDay, selectedMonth, selectedDay).setRecordDates(messageViewModel.getRecordListFromSD()).setOrientation(getContext().getResources().getConfiguration().orientation).show();
    }

    /**
     * Shows the cloud date picker; it returns early when detached or when the dialog is already
     * showing, so a second tap does not reopen it.
     */
    public final void showDatePicker() {
        Log.i(TAG, "doDatePicker()");
        if (getActivity() == null) {
            Log.i(TAG, "doDatePicker() Activity = null ");
            return;
        }
        if (datePickerDialog == null) {
            datePickerDialog = new CalendarDialog(getActivity());
            datePickerDialog.setRecordDates(messageViewModel.getRecordListFromCloud())
                    .setOnDateSelectedListener(this::onDateSelected)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dia) {
                            onDatePickerDismiss(dia);
                        }
                    });
        } else if (datePickerDialog.isShowing()) {
            Log.i(TAG, "doDatePicker() dialog isShowing");
            return;
        }
        datePickerDialog.setSelectedDate(selectedYearDay, selectedMonth, selectedDay).setRecordDates(messageViewModel.getRecordListFromCloud()).setOrientation(getContext().getResources().getConfiguration().orientation).show();
    }

    /**
     * Shows the NAS date picker only when the product supports NAS storage; turning the dialog to
     * another month asks the NAS view model for that month's record periods.
     */
    public void showNasPickDialog(){
        Log.i(TAG, "showNasPickDialog()");
        if(!ProductFeature.get().isSupportNASNetworkStorage()){
            Log.i(TAG, "showNasPickDialog() not Support");
            return;
        }
        if (nasDatePickerDialog == null) {
            nasDatePickerDialog = new CalendarDialog(getActivity());
            nasDatePickerDialog.setOnMonthChangeListener((year, month) -> onNasPeriodRequest(year, month));
            nasDatePickerDialog.setRecordDates(messageViewModel.getResultRecordPlatform())
                    .setOnDateSelectedListener((year, month, day) -> {
                        onNasDateSelected(year,month,day);
                    })
                    .setOnDismissListener(dia -> onNasDatePickerDismiss(dia));
        }
        nasDatePickerDialog.setSelectedDate(selectedYearDay, selectedMonth, selectedDay).setRecordDates(messageViewModel.getResultRecordPlatform()).setOrientation(getContext().getResources().getConfiguration().orientation).show();

    }

    /**
     * Returns null as the Kotlin Unit result the month-change listener type requires.
     */
    private Unit onNasPeriodRequest(Integer year, Integer month) {
        requestNasRecordPeriods(year, month);
        return null;
    }

    /**
     * Passes this fragment as the RecPeriodView callback; onGetPecPeriod with isForNas true
     * appends the NAS dates and refreshes the NAS dialog.
     */
    public final void requestNasRecordPeriods(int year, int month) {
        ((RecordVideoActivity)getActivity()).getNasViewModel().getNasRecordPeriods(year, month, this, dateFormat);
    }

    @Override
    public void selectDate(int year, int month, int day) {
        // The date change is posted so it runs on the main thread after the current message,
        // whichever thread calls in.
        binding.layoutContainer.post(new Runnable() {
            @Override
            public void run() {
                onDateSelected(year,month,day);
            }
        });
    }

    /**
     * Delegates to the child on the current page; an unknown title is logged and reported as an
     * error, and the count stays 0.
     */
    @Override
    public int getVisibleRecordListCount() {
        int resultCount = 0;
        int currentPageIndex = binding.recordLayout.viewPagerCloudSd.getCurrentItem();
        CharSequence pageTitle = pagerAdapter.getPageTitle(currentPageIndex);
        if ("cloudFragment".contentEquals(pageTitle)) {
            resultCount = calreRioFragment.getVisibleRecordListCount();
        } else if ("sdVideoFragment".contentEquals(pageTitle)) {
            resultCount = localRecordFragment.getVisibleRecordListCount();
        } else if ("nasVideoFragment".contentEquals(pageTitle)) {
            resultCount = nasRecordFragment.getVisibleRecordListCount();
        } else {
            Log.e(TAG, "getVisibleRecordListCount, unknown type!");
            ErrorReporter.report(new IllegalStateException("unknown type=" +pageTitle), "getVisibleRecordListCount");
        }

        return resultCount;
    }


    /**
     * Status values 7 and 8 each show a different storage-limit toast; any other status is only
     * logged.
     */
    private void onNasStateReceived(NasState nasState) throws Throwable {
        int status = nasState.getStatus();

        if (status == 7) {//空间不足提示
            ToastUtil.show(requireContext(), R.string.nas_storage_limit_tip1);
        } else if (status == 8) {
            ToastUtil.show(requireContext(), R.string.nas_storage_limit_tip2);
        }
        Log.d(TAG, "nasState/get error:" + nasState);
    }

    public static void onNasStateError(Throwable throwable) throws Throwable {
        Log.e(TAG, "nasState/get error", throwable);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The shadow behind the filter list and its close button both close the list.
        if (id == R.id.rl_bg_shadow || id == R.id.btn_close_alarm_type) {
            hideAlarmTypeView();
        } else if (id == R.id.iv_cloud) {
            selectPage(0);
        } else if (id == R.id.ll_day) {
            pickDate();
            binding.recordLayout.ivDayArrow.setSelected(true);
        } else if (id == R.id.iv_sd) {
            // The SD icon switches pages only when cloud access exists; without it the SD page is
            // already the only cloud-less choice from selectDefaultPager.
            if (hasCloud) {
                selectPage(1);
            }
        } else if (id == R.id.iv_nas) {
            // NAS state is fetched only when the NAS page is not already selected, and the
            // subscription is handed to the NAS view model to keep and dispose.
            if (!binding.recordLayout.ivNas.isSelected()) {
                Disposable disposable = nasRecordFragment.getNasViewModel().getNasState()
                        .subscribe(this::onNasStateReceived, RecordFragment::onNasStateError);
                nasRecordFragment.getNasViewModel().saveDisposable(disposable);
            }
            selectPage(2);
        } else if (id == R.id.ll_video_type_alarm) {
            // Tapping the filter bar toggles the list: hides it when visible, otherwise shows the
            // list, its shadow and the raised arrow.
            if (binding.recordLayout.llAlarmTypeList.getVisibility() == View.VISIBLE) {
                hideAlarmTypeView();
            } else {
                binding.recordLayout.rlBgShadow.setVisibility(View.VISIBLE);
                binding.recordLayout.llAlarmTypeList.setVisibility(View.VISIBLE);
                binding.recordLayout.ivAlarmTypeArrow.setSelected(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cloud icon is reset on every resume because local mode can change while the fragment
        // is paused.
        if(LocalModeConnManager.INSTANCE.isLocalMode(deviceId)){
            binding.recordLayout.ivCloud.setImageResource(R.drawable.btn_cloud_for_local_selector);
        }else {
            binding.recordLayout.ivCloud.setImageResource(R.drawable.btn_cloud_selector);
        }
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
        // Loading is cancelled after super.onStop so no child keeps its loading state while the
        // screen is not visible.
        cancelAllLoading();
    }

    @Override
    public void onLazyLoad() {
        Log.e(TAG,"onLazyLoad: ");
        loadAllViews();
    }

    /**
     * The tip is shown at most once per device, only for the owner; the flag is cleared right
     * away, before the 500 ms delayed tip actually appears.
     */
    public final void showLaunchTipIfNeeded() {
        boolean shouldShowTip = SpUtil.getBoolean("launch", DeviceIdUtil.getDeviceKey(deviceId),true);
        if (shouldShowTip && ProductFeature.get().isOwnerDevice()) {
            new Handler().postDelayed(()-> showLaunchTip(),500);
            SpUtil.putBoolean("launch", DeviceIdUtil.getDeviceKey(deviceId), Boolean.FALSE);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e(TAG,"onConfigurationChanged, newConfig="+newConfig.orientation);
        // Open pickers were laid out for the old orientation, so they are dismissed and rebuilt
        // with the new one on the next show.
        if (sdDatePickerDialog != null && sdDatePickerDialog.isShowing()){
            sdDatePickerDialog.dismiss();
        }
        if (datePickerDialog != null && datePickerDialog.isShowing()){
            datePickerDialog.dismiss();
        }
        if (nasDatePickerDialog != null && nasDatePickerDialog.isShowing()){
            nasDatePickerDialog.dismiss();
        }
        updateLayoutForOrientation(newConfig.orientation);
    }

    private void updateSdIcon(Integer status){
        // The alternate SD icon is used only on SD v2 products with status 1; any other
        // combination gets the standard icon.
        if (ProductFeature.get().isSdcV2() && status == 1) {
            binding.recordLayout.ivSd.setImageResource(R.drawable.btn_sd2_selector);
        } else {
            binding.recordLayout.ivSd.setImageResource(R.drawable.btn_sd_selector);
        }
    }

    /**
     * Page order is fixed as cloud, SD, NAS, e.g. all three give indexes 0, 1, 2, while no SD
     * gives cloud 0 and NAS 1; the pager is then bound, a default page chosen and the launch tip
     * considered.
     */
    public final void loadAllViews() {
        if (hasCloud) {
            showCloudView();
        }
        if (hasSD) {
            showLocalView();
        }
        // The NAS page is built only for owners on products that support NAS storage.
        if(ProductFeature.get().isSupportNASNetworkStorage() && ProductFeature.get().isOwnerDevice()){
            showNasView();
        }

        setupPager();
        selectDefaultPager();
        showLaunchTipIfNeeded();
    }

    /**
     * Without cloud access the SD page is selected directly; with cloud but no SD the cloud page
     * is; with both, the activity's saved record type decides.
     */
    public final void selectDefaultPager() {
        Log.e(TAG,"setSelectedPager: mHasCloud = <"+hasCloud+"> #### mHasSD = <"+hasSD+">");
        if (!hasCloud) {
            if (localRecordFragment != null) {
                binding.recordLayout.ivCloud.setVisibility(View.GONE);
                binding.recordLayout.ivSd.setVisibility(View.VISIBLE);
                binding.recordLayout.ivSd.setSelected(true);
                localRecordFragment.setPageSelected(true);

                initAlarmTypeRecycler(1);
            }
        } else {
            if (!hasSD) {
                if (calreRioFragment != null) {
                    binding.recordLayout.ivCloud.setVisibility(View.VISIBLE);
                    binding.recordLayout.ivSd.setVisibility(View.GONE);
                    binding.recordLayout.ivCloud.setSelected(true);
                    calreRioFragment.setPageSelected(true);

                    initAlarmTypeRecycler(0);
                }
            }else {
                // Saved type 2 selects cloud, 3 selects SD, 4 selects NAS, and anything else falls
                // back to SD.
                int lastType  =  ((RecordVideoActivity)requireActivity()).getSavedRecordType();
                Log.d(TAG, "getLastType = "+lastType);
                if (lastType == 2) {
                    selectPage(0);
                    calreRioFragment.setPageSelected(true);
                } else if(lastType == 3){
                    BaseCloundSdFragment sd = localRecordFragment;
                    if (sd != null) {
                        sd.setPageSelected(true);
                    }
                    selectPage(1);
                } else if (lastType == 4) {
                    Device device = DeviceCache.getInstance().getDevice(deviceId);
                    boolean isOnline = true;
                    // A device missing from the cache counts as online; only a known device with
                    // an online type other than ONLINE counts as offline.
                    if (device != null && device.getOnlineType() != OnlineType.ONLINE) {
                        isOnline = false;
                    }
                    // In local mode or when offline the NAS choice is replaced by the SD page, and
                    // nothing is selected if that page does not exist.
                    if(LocalModeConnManager.INSTANCE.isLocalMode(deviceId) || !isOnline){
                        BaseCloundSdFragment sd = localRecordFragment;
                        if (sd != null) {
                            sd.setPageSelected(true);
                            selectPage(1);
                        }
                    }else {
                        BaseCloundSdFragment sd = nasRecordFragment;
                        if (sd != null) {
                            sd.setPageSelected(true);
                            selectPage(2);
                        }else {
                            Log.i(TAG, "mNasRecordFragment == null");
                        }
                    }

                } else {
                    selectPage(1);
                }
            }
        }
    }

    @Override
    public void setNasVisible(boolean isShowNas) {
        if(isShowNas){
            binding.recordLayout.ivNas.setVisibility(View.VISIBLE);
            binding.recordLayout.nasDivider.setVisibility(View.VISIBLE);
        }else {

            // When NAS is hidden while its page is selected, the SD page is selected first so the
            // selection does not stay on a hidden icon.
            if (binding.recordLayout.ivNas.isSelected()){
                selectPage(1);
            }
            binding.recordLayout.ivNas.setVisibility(View.GONE);
            binding.recordLayout.nasDivider.setVisibility(View.GONE);

        }
    }

    /**
     * The URL goes to every child page that exists, not only the visible one.
     */
    @Override
    public void updateUrl(String url) {
        if (calreRioFragment != null) {
            calreRioFragment.updateUrl(url);
        }
        if (localRecordFragment != null) {
            localRecordFragment.updateUrl(url);
        }
        if (nasRecordFragment != null) {
            nasRecordFragment.updateUrl(url);
        }
    }

    @Override
    public void setPermission(boolean hasCloud, boolean hasMessage, boolean hasSD) {
        Log.w(TAG,"setPermission hasCloud=" + hasCloud + ",hasShareMessagePermission=" + hasMessage + ",hasSD=" + hasSD);
        this.hasCloud = hasCloud;
        this.hasMessage = hasMessage;
        this.hasSD = hasSD;
    }

    /**
     * Only sets flags to true for matching codes with status 1; a flag already true is never
     * cleared here, and a missing code leaves its flag as it was.
     */
    public void findPermissions(List<DevSharePermission> givenPermissions) {
        Log.e(TAG,"findPermissions");
        boolean bHasTalk = false;
        boolean bHasVideoContrl = false;

        for (DevSharePermission devSharePermission : givenPermissions) {
            if (devSharePermission.getPermissionValue() == 10004 && devSharePermission.getStatus() == 1) {
                hasMessage = true;
            }
            if (devSharePermission.getPermissionValue() == 10006 && devSharePermission.getStatus() == 1) {
                hasCloud = true;
            }
            if (devSharePermission.getPermissionValue() == 10002 && devSharePermission.getStatus() == 1) {
                bHasTalk = true;
            }
            if (devSharePermission.getPermissionValue() == 10003 && devSharePermission.getStatus() == 1) {
                bHasVideoContrl = true;
            }
            if (devSharePermission.getPermissionValue() == 10007 && devSharePermission.getStatus() == 1) {
                // SD access also requires the product's local record space to differ from -2,
                // matching the owner branch in loadDevicePermissions.
                hasSD = ProductFeature.get().getLocalRecordSpace() != -2;
            }
        }

        // The talk and video-control results are only logged; they are not stored in any field.
        Log.i(TAG, "hasMsg: " + hasMessage + "   mHasCloud: " + hasCloud + "   hasTalk: " + bHasTalk + "   hasVideoCtrl: " + bHasVideoContrl + "   mHasSD: " + hasSD);
    }

    /*
     * 主人拥有全部权限，但本地录像空间为 -2 时不显示 SD 卡录像
     */
    public final void loadDevicePermissions() {
        if (ProductFeature.get().isOwnerDevice()) {
            hasSD = ProductFeature.get().getLocalRecordSpace() != -2;
            hasCloud = true;
            hasMessage = true;
            isOwner = true;
        } else {
            isOwner = false;
            // For a shared device the flags come from the device's given permissions; a missing
            // device or an empty list leaves the flags unchanged.
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            if (device != null) {
                List<DevSharePermission> permissions = device.getGivenPermissions();
                if (permissions != null && permissions.size() > 0) {
                    String str = "已经请求过权限了";
                    Log.w(TAG, str);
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
     * The argument is the page kind: 0 is cloud, 1 is SD and 2 is NAS (also when NAS sits at index
     * 1 because there is no SD page). lastPageType is recorded before the null-adapter check, so it
     * changes even when nothing is switched.
     */
    public void selectPage(int selectedPage) {
        Log.d(TAG, "onPageSelectChange  position  = " + selectedPage);
        lastPageType = selectedPage;
        if (pagerAdapter == null) {
            Log.i(TAG, "onPageSelectChange mCloudSdPagerAdapter == null");
            return;
        }
        if (selectedPage == 0) {
            binding.recordLayout.viewPagerCloudSd.setCurrentItem(0);
            binding.recordLayout.ivCloud.setSelected(true);
            binding.recordLayout.ivSd.setSelected(false);
            binding.recordLayout.ivNas.setSelected(false);
            // Each branch posts a matching PagerResult, which onPagerResultChanged uses to show or
            // hide the filter bar.
            recordViewModel.getMutablePagerResult().setValue(new PagerResult.Cloud());
        } else if (selectedPage == 1) {
            // If the adapter holds a single page, the SD page is appended first so index 1 exists,
            // e.g. a cloud-only pager gets the SD page added.
            if (pagerAdapter.getCount() == 1) {
                pagerAdapter.addFragment(localRecordFragment, "sdVideoFragment");
            }
            binding.recordLayout.viewPagerCloudSd.setCurrentItem(1);
            binding.recordLayout.ivCloud.setSelected(false);
            binding.recordLayout.ivSd.setSelected(true);
            binding.recordLayout.ivNas.setSelected(false);
            // The Local result carries the SD status current at the moment of switching.
            recordViewModel.getMutablePagerResult().setValue(new PagerResult.Local(recordViewModel.getSdStatus().getValue()));
        } else if (selectedPage == 2) {
            binding.recordLayout.viewPagerCloudSd.setCurrentItem(2);
            binding.recordLayout.ivCloud.setSelected(false);
            binding.recordLayout.ivSd.setSelected(false);
            binding.recordLayout.ivNas.setSelected(true);
            recordViewModel.getMutablePagerResult().setValue(new PagerResult.Nas());
        }
        // The filter list is rebound for the chosen page kind on every switch.
        initAlarmTypeRecycler(selectedPage);
    }
    public final void initAlarmTypeRecycler(int currentPager) {
        Log.e(TAG,"initWarnMessageTypeRecycleView: currentPager = <"+currentPager+">");
        // The list is laid out as a three-column grid, and a new layout manager is set on each
        // call.
        binding.recordLayout.rvAlarmType.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The spacing decoration is added only once; adding it on every call would stack the
        // spacing.
        if (itemDecoration == null) {
            itemDecoration = new GridSpaceItemDecoration(3, 0, ScreenUtil.dp2px(15));

            binding.recordLayout.rvAlarmType.addItemDecoration(itemDecoration);
        }

        // For a page kind outside 0 to 2 the previously active adapter stays in use.
        if (currentPager == 0) {
            alarmAdapter = cloudAlarmAdapter;
        } else if (currentPager == 1) {
            alarmAdapter = sdAlarmAdapter;
        } else if (currentPager == 2) {
            alarmAdapter = nasAlarmAdapter;
        }

        binding.recordLayout.rvAlarmType.setHasFixedSize(true);
        binding.recordLayout.rvAlarmType.setAdapter(alarmAdapter);
        alarmAdapter.setOnItemClickListener(this::onWarnMessageTypeSelected);

        PushMsgType pushMsgTypeDataValue = recordViewModel.getSelectedMsgType().getValue();
        boolean findCurrentTypeMsg = false;
        // The current filter is kept only if the newly active adapter offers an item of that type.
        for (AlarmTypeItem warningType : alarmAdapter.getItems()) {
            if (warningType.msgType == pushMsgTypeDataValue) {
                findCurrentTypeMsg = true;
                break;
            }
        }
        // If the new page lacks the type, e.g. a type chosen on the cloud list that the SD list
        // does not offer, all adapters reset and the filter returns to ALL with the all-types
        // label.
        if (!findCurrentTypeMsg){
            cloudAlarmAdapter.resetSelection();
            sdAlarmAdapter.resetSelection();
            nasAlarmAdapter.resetSelection();
            alarmAdapter.resetSelection();
            binding.recordLayout.tvAlarmType.setText(R.string.message_filtrate_tag_all_type);
            recordViewModel.getSelectedMsgType().setValue(PushMsgType.ALL);
        }else {
            PushMsgType pushMsgType = recordViewModel.getSelectedMsgType().getValue();
            cloudAlarmAdapter.setSelectedType(pushMsgType);
            sdAlarmAdapter.setSelectedType(pushMsgType);
            nasAlarmAdapter.setSelectedType(pushMsgType);
        }

    }

    /**
     * The chosen type is applied to all three adapters so the highlight survives a page switch.
     */
    private void onWarnMessageTypeSelected(int position, AlarmTypeItem item) {
        hideAlarmTypeView();
        binding.recordLayout.tvAlarmType.setText(item.title);
        Log.e(TAG, "initWarnMessageTypeRecycleView: tag = <" + item + ">");
        recordViewModel.getSelectedMsgType().setValue(item.getPushMsgType());
        cloudAlarmAdapter.setSelectedType(item.getPushMsgType());
        sdAlarmAdapter.setSelectedType(item.getPushMsgType());
        nasAlarmAdapter.setSelectedType(item.getPushMsgType());
    }

    public final void hideAlarmTypeView() {
        binding.recordLayout.rlBgShadow.setVisibility(View.GONE);
        binding.recordLayout.llAlarmTypeList.setVisibility(View.GONE);
        binding.recordLayout.ivAlarmTypeArrow.setSelected(false);
    }


    public void pickDate() {

        if(hasCloud) {
            Log.i(TAG, "pickDate() viewPagerCloudSd.getCurrentItem() = " + binding.recordLayout.viewPagerCloudSd.getCurrentItem());
            // Index 0 is the cloud page here because the cloud page is always added first when
            // cloud access exists.
            if (binding.recordLayout.viewPagerCloudSd.getCurrentItem() == 0) {
                if (messageViewModel.getRecordListFromCloud().isEmpty()) {
                    // Cloud record dates are requested only while the stored list is empty; a
                    // failure leaves it empty, so the next tap requests again.
                    RecordDatePresenter nvr = new RecordDatePresenterImpl(new RecordDateView() {
                        @Override
                        public void onRecordDatesFailed(Throwable e) {

                        }

                        @Override
                        public void onRecordDatesLoaded(List<String> dates) {
                            // Non-empty results are stored; the open dialog is updated on the main
                            // thread through a post in either case.
                            if (dates != null && !dates.isEmpty()) {
                                messageViewModel.setRecordListFromCloud(dates);
                            }
                            if (datePickerDialog != null) {
                                binding.getRoot().post(() -> datePickerDialog.setRecordDates(dates));
                            }
                        }

                    });
                    Calendar calendar = Calendar.getInstance();
                    // The request is built from today's date, with the month made 1-based, plus
                    // the arguments 1 and 31.
                    nvr.loadRecordDates(deviceId, 1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), 31);
                }
                // The picker opens at once, without waiting for the request; loaded dates reach it
                // later through the post above.
                showDatePicker();
            } else if (getCurrentPageType() == 1) {
                showSdDatePicker();
            } else {
                showNasPickDialog();
            }
        }else {
            // Without cloud access the SD picker is always shown, whatever page is current.
            showSdDatePicker();
        }

    }
}
