/*
 * Shows one day of recordings kept in the device's SD card or internal storage as blocks on a
 * timeline, and plays the segment the user scrolls to. loadData starts each round by showing a
 * loading state. For two product series it then decides between the online and offline views
 * directly; otherwise it asks recordViewModel to check the device, and onRecordResult routes each
 * RecordResult to a status view or, for DayRecords, to loadRecordsForDate. Presenter callbacks
 * fill fullRecordList, partialRecordList and recordInfos. filterRecordsByType narrows recordInfos
 * by alarm type into filteredRecords, and showTimelineValue turns filteredRecords into timeline
 * blocks. Scrolling ends in onScrollEnd, which picks a start time and calls startPlayback;
 * onVideoFramePlay then moves the timeline frame by frame and jumps to the next filtered segment
 * once pendingSeekTime is passed. The refreshing and autoRefreshing flags suppress the loading
 * view and timeline repositioning during refreshes.
 */
package com.garviza.video.plugin.c314.test;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import utils.TimeUtil;
import com.garviza.libcore.utils.SpUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.video.plugin.c314.widget.OpenpermissionDialog;
import com.garviza.video.databinding.FragmentLocalRecordBinding;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;
import com.zendanor.timeaxisview.TimeLineBuilder;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.common.bean.CalreRioInfo;
import com.zendanor.video.tip.CommonDialog;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayerCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.lanlevio.adapter.lemon.ToastUtil;

import contract.RecordPresenter;

import presenter.LocalRecordPresenter;

import callback.RecordView;

import bitmap.BitmapCallback;

import com.velravik.video.digitalphotos.RecordItem;
import timeline.TimeLineScaleConfig;

import bean.RecordTimeBean;

import cache.RecordCache;

import com.lanlevio.adapter.lemon.PlayStatusManager;

import debug.TestConfig;

import holder.RecordHolder;

import helper.TimeLineHelper;

import state.TimelineState;

import statistics.PlayStatistics;

import device.DeviceIdHelper;

/**
 * 本地录像时间轴界面
 */
public class LocalRecordFragment extends BaseCloundSdFragment implements RecordView, View.OnClickListener, PlayerCallback, BitmapCallback {
    /**
     * Bundle key for the device id: newInstance stores it and onCreate reads it back into
     * deviceId.
     */
    public static final String ARG_PARAM1 = "param1";
    /**
     * Progress dialog shown while storage is being formatted; showProgressDialog replaces it and
     * dismissProgressDialog clears it to null.
     */
    public ProgressDialog progressDialog;
    public FragmentLocalRecordBinding binding;
    public RecordPresenter recordController;
    /**
     * 设备在线状态
     */
    public OnlineType onlineType;
    /**
     * Records for the selected day: either the full list or the partial list, depending on whether
     * pushMsgType is ALL. getRecordList returns this same list, not a copy.
     */
    public final ArrayList<CalreRioInfo> recordInfos = new ArrayList<>();
    /**
     * The subset of recordInfos that matches the current pushMsgType; it is the source for the
     * timeline blocks and for the next-segment search in onVideoFramePlay. It is locked on itself
     * whenever it is rebuilt or scanned for the next segment.
     */
    public final ArrayList<CalreRioInfo> filteredRecords = new ArrayList<>();
    /**
     * Replaced with the presenter's items on each successful load.
     */
    public List<RecordItem<?>> recordItems = new LinkedList<>();
    /**
     * 当前播放录像段的结束秒数，超过后切到下一段
     */
    public long pendingSeekTime = 0L;
    /**
     * Builds the fragment with the device id packed into its arguments; onCreate reads the id back
     * before any view is created.
     */
    public static LocalRecordFragment newInstance(String param1) {
        LocalRecordFragment fragment = new LocalRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * One field shared by the SD error dialog and the format-confirm dialog; each show method
     * dismisses whichever one is currently showing before it creates a new one.
     */
    public OpenpermissionDialog permissionDialog = null;
    /**
     * Set by the first showSdErrorDialog call; this class never clears it.
     */
    public boolean sdErrorShowing = false;
    /**
     * 服务器返回时候的值
     */
    public ArrayList<CalreRioInfo> partialRecordList = new ArrayList<>();
    public ArrayList<CalreRioInfo> fullRecordList = new ArrayList<>();

    /**
     * Key under which the start and end times of the shown records are saved as JSON in
     * RecordCache.
     */
    public String getRecordCacheKey() {
        return RecordCache.LOCAL_RECORD_KEY;
    }

    public final void initBindings() {

    }

    /**
     * Clears the loading state, ends any pull refresh, then chooses between the local-mode view
     * and the retry view. A device in local mode gets a connection attempt first. The flag passed
     * to showSdRetry is true when the local record space is 0.
     */
    public final void showSdRetryLayout2() {
        cancelLoading("showSdRetryLayout");
        hideAllViews();
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            // Dropping the layout after finishing means later paths skip finishRefresh. Clearing
            // refreshing lets showLoading show the spinner again.
            refreshLayout = null;
            refreshing = false;
        }
        Log.i(TAG, "showSdRetryLayout() 111");
        if (ProductFeature.get().isSupportLocalMode()) {
            LocalModeConnManager tmpMan = LocalModeConnManager.INSTANCE;
            if (tmpMan.isLocalMode(deviceId)) {
                // A connection that takes longer than 3 seconds arrives as an error, and the retry
                // view is then shown.
                tmpMan.getConnect(deviceId)
                        .timeout(3, TimeUnit.SECONDS)
                        .subscribe(this::onSdRetryConnected, this::onSdRetryConnectError);
            } else {
                binding.statusView.showSdRetry(ProductFeature.get().getLocalRecordSpace() == 0, this);
            }
        } else {
            Log.i(TAG, "showSdRetryLayout() 33333");
            binding.statusView.showSdRetry(ProductFeature.get().getLocalRecordSpace() == 0, this);
        }
    }

    /**
     * Shows the retry view by posting it through the status view's message queue instead of
     * calling it in place.
     */
    private void onSdRetryConnectError(Throwable throwable) throws Throwable {
        Log.i(TAG, "showSdRetryLayout getConnect error", throwable);
        binding.statusView.post(() -> binding.statusView.showSdRetry(ProductFeature.get().getLocalRecordSpace() == 0, this));
    }

    /**
     * A code of 0 shows the local-mode view; any other code falls back to the retry view.
     */
    private void onSdRetryConnected(Integer errorCode) throws Throwable {
        Log.i(TAG, "showSdRetryLayout() 222222 " + errorCode);
        if (errorCode == 0) {
            binding.statusView.showLocalMode();
        } else {
            Log.i(TAG, "showSdRetryLayout() 33333");
            binding.statusView.showSdRetry(ProductFeature.get().getLocalRecordSpace() == 0, this);
        }
    }

    /**
     * Both observers are bound to the view's lifecycle, so their results only arrive while the
     * view exists.
     */
    public final void observeLiveData() {
        recordViewModel.getRecordResult().observe(getViewLifecycleOwner(), this::onRecordResult);
        playViewModel.getPushMsgType().observe(getViewLifecycleOwner(), this::onPushMsgTypeChanged);

    }

    /**
     * Switches recordInfos between the full and partial lists when the message type changes. The
     * type is ignored while the SD card is in the exception state. An empty list shows the empty
     * timeline. Devices without a JSON record list only remember the type and keep the current
     * timeline. In every other case the records are re-filtered and redrawn.
     */
    private void onPushMsgTypeChanged(PushMsgType pushMsgType) {
        Log.e(TAG, "onChanged: pushMsgType = <" + pushMsgType + ">");
        boolean isAll = pushMsgType == PushMsgType.ALL;
        if (recordViewModel.getRecordResult().getValue() instanceof com.garviza.video.plugin.c314.test.viewmodel.RecordResult.SdException) {
            Log.e(TAG, "onChanged: pushMsgType = <" + pushMsgType + "> SDCardException can not change type");
            return;
        }
        recordInfos.clear();
        recordInfos.addAll(isAll ? fullRecordList : partialRecordList);
        if (recordInfos.isEmpty()) {
            Log.e(TAG, "initLiveDataObserve: mCriList.isEmpty()");
            // The type is stored here because filterRecordsByType, which normally stores it, is
            // skipped on this path; later loads in onLoadDeviceRecordSuccess read it.
            this.pushMsgType = pushMsgType;
            updateTimelineEmptyState(true, "showTimelineValue44");
            return;
        }
        if (!ProductFeature.get().hasJsonRecList()) {
            Log.e(TAG, "initLiveDataObserve: ProductFeature.get().hasJsonRecList()");
            this.pushMsgType = pushMsgType;
            return;
        }

        filterRecordsByType(pushMsgType);
    }

    /**
     * Rebuilds filteredRecords for the given type and redraws the timeline. isSame is read before
     * the field is overwritten. Switching to a new non-ALL type sets isNotTimeChange, which stops
     * frames from moving the timeline until startPlayback clears it. For a non-ALL type, only
     * matching records are kept and their start and end times replace the cache entry. Example: of
     * three records where two carry the chosen alarm type, two go into filteredRecords and two
     * pairs are saved.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void filterRecordsByType(PushMsgType pushMsgType) {
        boolean isSame = this.pushMsgType == pushMsgType;
        this.pushMsgType = pushMsgType;
        synchronized (filteredRecords) {
        filteredRecords.clear();
        if (this.pushMsgType == PushMsgType.ALL) {
            isNotTimeChange = false;
            filteredRecords.addAll(recordInfos);
        } else {
            if (!isSame) {
                isNotTimeChange = true;
            }
            // The loop works on a snapshot of recordInfos.
            List<CalreRioInfo> tempRecords = new ArrayList<>(recordInfos);
            ArrayList<RecordTimeBean> stringList = new ArrayList<>();
            for (CalreRioInfo info : tempRecords) {
                // A record with no alarm type never matches a non-ALL filter.
                if (info != null && info.getAlarmType() != null) {
                    RecordTimeBean bean = new RecordTimeBean();
                    // The region-detect-in filter also accepts region-detect-out records, so both
                    // directions appear together.
                    if (this.pushMsgType == PushMsgType.VGREGION_DETECT_IN) {
                        if (info.getAlarmType() == PushMsgType.VGREGION_DETECT_IN || info.getAlarmType() == PushMsgType.VGREGION_DETECT_OUT) {
                            filteredRecords.add(info);

                            bean.setEndTime(info.getEnd_time());
                            bean.setStartTime(info.getStartTime());
                            stringList.add(bean);
                        }
                    } else {
                        if (info.getAlarmType() == this.pushMsgType) {
                            filteredRecords.add(info);
                            bean.setEndTime(info.getEnd_time());
                            bean.setStartTime(info.getStartTime());
                            stringList.add(bean);
                        }
                    }
                }

            }
            RecordCache.INSTANCE.save(getRecordCacheKey(), RecordCache.INSTANCE.toJson(stringList));
        }
        }
        // Runs after the lock is released; showTimelineValue reads filteredRecords to build the
        // blocks.
        showTimelineValue();
    }

    /**
     * Sends each RecordResult subtype to its view. SdException also clears autoRefreshing. For
     * SdRetry during an auto refresh, the retry view is suppressed and only the flag is cleared,
     * so a failed background refresh does not replace the visible timeline.
     */
    private void onRecordResult(com.garviza.video.plugin.c314.test.viewmodel.RecordResult recordResult) {
        Log.i(TAG, "ViewRecordResult recordResult =" + recordResult.getClass().getSimpleName() + " isAutoRefreshing =" + autoRefreshing);
        if (recordResult instanceof com.garviza.video.plugin.c314.test.viewmodel.RecordResult.Loading) {
            showLoading("onChanged");
        } else if (recordResult instanceof com.garviza.video.plugin.c314.test.viewmodel.RecordResult.Sleep) {
            showSleepView();
        } else if (recordResult instanceof com.garviza.video.plugin.c314.test.viewmodel.RecordResult.Online) {

            showOnlineView();
        } else if (recordResult instanceof com.garviza.video.plugin.c314.test.viewmodel.RecordResult.Offline) {
            showOfflineView();
        } else if (recordResult instanceof com.garviza.video.plugin.c314.test.viewmodel.RecordResult.PlayOffline) {
            showPlayOffline();
        } else if (recordResult instanceof com.garviza.video.plugin.c314.test.viewmodel.RecordResult.SdRetry) {
            if (!autoRefreshing) {
                showSdRetryLayout2();
            } else {
                autoRefreshing = false;
            }
        } else if (recordResult instanceof com.garviza.video.plugin.c314.test.viewmodel.RecordResult.SdException) {
            showNoSdView(((com.garviza.video.plugin.c314.test.viewmodel.RecordResult.SdException) recordResult).getStatus());
            autoRefreshing = false;
        } else if (recordResult instanceof com.garviza.video.plugin.c314.test.viewmodel.RecordResult.SdError) {
            showSdErrorDialog(((com.garviza.video.plugin.c314.test.viewmodel.RecordResult.SdError) recordResult).getStatus());
        } else if (recordResult instanceof com.garviza.video.plugin.c314.test.viewmodel.RecordResult.DayRecords) {
            // DayRecords needs a date. If any part of the date is still 0, today's date is used;
            // the month gets +1 because Calendar months start at 0 (January gives 0, stored as 1).
            Calendar calendar = Calendar.getInstance();
            if (year == 0 || month == 0 || day == 0) {
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }
            Object dayResult = ((com.garviza.video.plugin.c314.test.viewmodel.RecordResult.DayRecords) recordResult).getData();
            //缓存该天的录像

            if (ProductFeature.get().isSdcV2()) {
                // On SDC v2 devices the day's result is also cached in playViewModel before the
                // records are loaded.
                playViewModel.cacheDayRecords(dayResult);
            }
            loadRecordsForDate(dayResult);
        }
    }

    /**
     * Shows the fun-record tip at most once for each device key, and only on an owner device; the
     * flag is saved right after the dialog is shown, without waiting for the user to press OK.
     */
    public final void showFunRecordTip() {
        if (!SpUtil.getBoolean("SP_RECORD_LOCAL_FUN_RECORD_TIP" + DeviceIdHelper.getKey(deviceId), false) && ProductFeature.get().isOwnerDevice()) {
            CommonDialog.create(requireActivity()).setMessageRes(R.string.fun_record_tips).setCancelVisible(false).setOkText(R.string.know)
                    .setOnButtonClickListener(LocalRecordFragment::dismissCommonDialog)
                    .show();
            SpUtil.put("SP_RECORD_LOCAL_FUN_RECORD_TIP" + DeviceIdHelper.getKey(deviceId), Boolean.TRUE);
        }
    }

    /**
     * The reformat button asks for confirmation before formatting. The retry button clears both
     * refresh flags so that showLoading is not suppressed, then does a full reload.
     */
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.tv_re_format) {
            showFormatDialog();
        } else if (resId == R.id.sd_retry) {
            autoRefreshing = false;
            refreshing = false;
            loadData(false);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes the reformat button for the new configuration.
        BaseActivity.updateButtonWidth(binding.statusView.getReFormatView());
    }

    /**
     * Reads the device id before anything uses it. The test switch resets the stored reminder
     * timestamp for this device. Registering with EventBus here pairs with the unregister call in
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            deviceId = getArguments().getString(ARG_PARAM1);
        }
        if (TestConfig.INSTANCE.isResetSdReminder()) {
            SpUtil.put("SD_UNSUIT_REMINDED_" + DeviceIdHelper.getKey(deviceId), 0L);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_local_record, container, false);
        Log.d(TAG, "onCreateView");
        PlayStatistics.getInstance().record("VIDEO_PLAY_LOCAL", "创建本地录像时间轴界面");

        return binding.getRoot();
    }

    /**
     * Releases the presenter, saves the ordinal of the current video type as this device's last
     * record type, and stops receiving EventBus events. It then reports a source error to the
     * shared play status, passing this fragment as the source.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != recordController) {
            recordController.release();
        }
        SpUtil.put("LAST_RECORD_TYPE_LOCAL_" + DeviceIdHelper.getKey(deviceId), videoType.ordinal());
        EventBus.getDefault().unregister(this);
        PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceError(this, TAG);
    }




    /**
     * Delivered on the main thread. A successful format clears both refresh flags and reloads, so
     * the new storage state is shown with a loading view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocalSD(String cmd) {
        switch (cmd) {
            case "formatSdCardSuccess":
                refreshing = false;
                autoRefreshing = false;
                loadData(false);
                break;
            case "formatSdCard":

                break;
            default:
                break;
        }
    }

    /**
     * Reapplies the saved timeline scale each time the fragment resumes. When the test config
     * mocks an SD status, that status overrides the view. refreshTimeAxisScale then applies the
     * scale again and syncs the zoom buttons.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume " + deviceTag + " isAutoFirstPlay = " + autoPlayFirst);
        BaseActivity.updateButtonWidth(binding.statusView.getReFormatView());
        //重新初始化下
        binding.timeLine.setTimeLineScale(TimeLineScaleConfig.getInstance().getScale());
        TestConfig video = TestConfig.INSTANCE;
        if (video.isMockSdStatus()) {
            showNoSdView(video.getMockSdStatus());
        }
        refreshTimeAxisScale();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before loadData, because loadRecordsForDate hands it to the
        // view model and the format dialog calls it.
        recordController = new LocalRecordPresenter(this, deviceId, 1);
        Log.i(TAG, "========> onViewCreated");
        initBindings();
        observeLiveData();
        PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceChanged(this);
        binding.timeLine.init();
        binding.timeLine.setOnScrollEndListener((list, isUser) -> onScrollEnd(list, isUser));
        // The periodic refresh task: each run reschedules itself with updateHandler and reloads in
        // auto-refresh mode.
        updateRunnable = this::refreshTimeAxis;
        loadData(false);
        updateZoomButtons(binding.timeLine.getTimeLineScale());
        binding.btnAmplify.setOnClickListener(this::zoomIn);
        binding.btnReduce.setOnClickListener(this::zoomOut);

    }

    /**
     * 滑动停止后播放新选取的时间
     *
     * @param list
     */
    private void onScrollEnd(LinkedList list, boolean isUser) {
        // Plays from the time chosen on the timeline, using the first block of the scrolled list.
        // Nothing happens without a list or a record callback, when the fragment is not resumed,
        // or when there is no SD card. pendingPushMsg is cleared, so getDownloadPushMsg returns
        // null until it is set again. A scroll made by the user stops frames from moving the
        // timeline; enableUpdateTime turns this back on.
        Log.d(TAG, "onScrollEnd  mHasCloud=" + hasCloud + ",mHasSD=" + hasSd + ",mHasShareMessagePermission=" + hasShareMessagePermission+ "  isResumed "+ isResumed());
        if (list == null || recordCallback == null || !isResumed()) {
            return;
        }
        pendingPushMsg = null;
        if (!hasSd) {
            Log.e(TAG, "isVelravikShared");
            return;
        }
        if (isUser) {
            BaseCloundSdFragment.setEnableUpdateTime(false, "LocalRecordFragment setOnScrollEndListener");
        }
        //本地录像
        TimeLineBuilder.Block block = (TimeLineBuilder.Block) list.getFirst();
        //用户拖拽滑动位置
        int currentTime = binding.timeLine.getCurrentTime();
        Log.d(TAG, "onPlayVideo current=" + TimeUtil.formatSeconds(binding.timeLine.getCurrentTime()));
        Log.d(TAG, "onPlayVideo block =" + block);
        // Example: with currentTime 3600, seekTimes is the day start plus 3,600,000 ms. timeGap is
        // how many seconds that moment lies before now.
        long current = currentTime * 1000L;
        long seekTimes = TimeUtil.getDayStart(year, month, day) + current;
        long timeGap = System.currentTimeMillis() / 1000 - seekTimes / 1000;
        Log.d(TAG, "onPlayVideo timeGap =" + timeGap);
        //是否正好在一个区间的时间判断
        boolean isCurrentTimeInRange = timeGap > 2 && TimeLineBuilder.Block.isInRange(list, currentTime)
                ;
        // Exact playback needs the point to lie inside a block and more than 2 seconds in the
        // past. A point that is closer to now is handled like a point outside every block.
        if (isCurrentTimeInRange) {
            selectedDay = day;
            playbackTimeMs = current;
            seekTimeMs = current;
            isUserSeeking = false;
            if (block.funRecord) {
                showFunRecordTip();
            }
            Log.d(TAG, "onPlayVideo isCurrentTimeInRange =" + playbackTimeMs);
            if (isUser) {
                // Segment switching in onVideoFramePlay starts after this block's end second.
                pendingSeekTime = block.endTime;
                startPlayback(seekTimes, 0);

            } else {
                // For a scroll not made by the user, only the timeline is placed at the chosen
                // point; playback is not restarted.
                binding.timeLine.seekTo((int) playbackTimeMs / 1000, null);
            }

        } else {//不在区间时候
            selectedDay = day;
            //选的时间不在录像区间时，取录像片段结束前2分钟或片段开始时间
            //录像片段大于2分钟
            if (block.endTime - block.startTime > 2 * 60 && currentTime >= block.endTime) {
                Log.d(TAG, "setOnScrollEndListener block > 2 * 60 ");
                playbackTimeMs = (block.endTime - 2 * 60) * 1000L;
            } else {
                playbackTimeMs = block.startTime * 1000L;
            }
            seekTimeMs = playbackTimeMs;
            isUserSeeking = false;
            Log.d(TAG, "onPlayVideo 222  =" + playbackTimeMs);

            // Playback starts only for a scroll made by the user, and only after the timeline has
            // finished seeking.
            binding.timeLine.seekTo((int) playbackTimeMs / 1000, isUser ? () -> {
                seekToBlock(block);
            } : null);
        }
    }

    /**
     * Starts playback at the adjusted start chosen in onScrollEnd. The end time 0 is what every
     * caller in this class passes.
     */
    private void seekToBlock(TimeLineBuilder.Block currentBlock) {
        pendingSeekTime = currentBlock.endTime;
        startPlayback(TimeUtil.getDayStart(year, month, day) + playbackTimeMs, 0);
    }


    /**
     * Schedules the next run before loading, so the refresh repeats every updateInterval while
     * updateHandler exists. Setting autoRefreshing makes showLoading and showTimelineValue leave
     * the visible timeline in place.
     */
    private void refreshTimeAxis() {
        Log.d(TAG, "run: updateRecordHandler 刷新时间轴");
        if (updateHandler != null) {
            updateHandler.postDelayed(updateRunnable, updateInterval);
        }
        autoRefreshing = true;
        loadData(true);
    }

    /**
     * A lower scale index zooms in; index 0 is the lowest allowed. Example: at scale 0 the request
     * is ignored.
     */
    private void zoomIn(View view) {
        Log.i(TAG, "放大时间轴");
        int scaleS = binding.timeLine.getTimeLineScale();
        int scale = scaleS - 1;
        if (scale >= 0) {
            binding.timeLine.setTimeLineScale(scale);
            updateZoomButtons(scale);
        }
    }


    /**
     * A higher scale index zooms out, up to the timeline's maximum scale level.
     */
    private void zoomOut(View view) {
        Log.i(TAG, "缩小时间轴");
        int scaleS = binding.timeLine.getTimeLineScale();
        int scale = scaleS + 1;
        if (scale <= binding.timeLine.getMaxScaleLevel()) {
            Log.i(TAG, "缩小时间轴 scale = " + scale);

            binding.timeLine.setTimeLineScale(scale);
            updateZoomButtons(scale);
        }
    }

    /**
     * Static so it can be passed as a button listener by method reference.
     */
    public static void dismissCommonDialog(CommonDialog dialog, View $, CommonDialog.BUTTON which) {
        dialog.dismiss();
    }

    /**
     * Closes the record-gap dialog kept in recordDialog.
     */
    private void onRecordDialogButton(CommonDialog dialog, View $, CommonDialog.BUTTON which) {
        recordDialog.dismiss();
    }

    /**
     * An auto refresh keeps the current views visible; showLoading itself returns early while
     * either refresh flag is set. The P_Q1 and P_Q1_LITE series skip the device-state check and
     * choose the view from the device's online type. Other series wait for a RecordResult in
     * onRecordResult.
     */
    public final void loadData(boolean isAutoRefresh) {
        if (!isAutoRefresh) {
            hideAllViews();
        }
        showLoading("loadData");
        PlayStatistics.getInstance().record("VIDEO_PLAY_LOCAL", "开始拉时间轴数据");
        if (ProductFeature.get().getSeries() == ProductSeries.P_Q1_LITE || ProductFeature.get().getSeries() == ProductSeries.P_Q1) {
            if (ProductFeature.get().getDevice().getOnlineType() == OnlineType.ONLINE) {
                showOnlineView();
            } else {
                showPlayOffline();

            }
            return;
        }
        recordViewModel.checkDeviceState(deviceId);
    }

    /**
     * 在线状态
     */
    public final void showOnlineView() {
        // With skipSdCheck set, records load at once with no day result. Otherwise the SD state is
        // checked through the V1 or V2 call, and its result returns through onRecordResult.
        binding.statusView.showOnline();
        if (skipSdCheck) {
            loadRecordsForDate(null);
        } else {
            if (ProductFeature.get().isSdcV2()) {
                recordViewModel.checkSdStateV2(deviceId);
            } else {
                recordViewModel.checkSdState(deviceId);
            }
            onlineType = OnlineType.ONLINE;
        }
    }

    /**
     * 设备休眠
     */
    public final void showSleepView() {
        // Marks the device as sleeping in the shared play status. onlineType SLEEP makes
        // updateTimelineEmptyState ignore later calls, so the sleep view stays in place.
        cancelLoading("showSleepView");
        hideAllViews();
        binding.statusView.showSleep();
        Log.e(TAG, "showSleepView: PlayStatusManger.getInstance().getPlayStatus(mDeviceId) = <" + PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus() + ">");
        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Device_Sleep);
        onlineType = OnlineType.SLEEP;
    }

    /**
     * 设备离线
     */
    public final void showPlayOffline() {
        // Shows the plain offline view and marks playback offline. Clearing autoPlayFirst prevents
        // a later timeline load from starting playback on its own.
        cancelLoading("showOfflineView");
        hideAllViews();
        binding.statusView.showOffline(false);
        onlineType = OnlineType.OFFLINE;
        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Offline);
        if (autoPlayFirst) {
            autoPlayFirst = false;
        }
    }

    /**
     * 设备离线，切换到本地模式
     */
    public final void showOfflineView() {
        // Like showPlayOffline, except that the status view switches to local mode and the play
        // status becomes Local_Mode.
        cancelLoading("showOfflineView");
        hideAllViews();
        binding.statusView.showLocalMode();
        onlineType = OnlineType.OFFLINE;
        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Local_Mode);
        if (autoPlayFirst) {
            autoPlayFirst = false;
        }
    }

    /**
     * Does nothing during a manual or automatic refresh, so the timeline stays visible, and does
     * nothing before the binding is inflated.
     */
    public void showLoading(String tag) {
        Log.d(TAG, "loading tag = " + tag + " isRefreshing = " + refreshing + " isAutoRefreshing = " + autoRefreshing);
        if (refreshing || autoRefreshing) {
            return;
        }
        if (binding == null) {
            Log.e(TAG, "mBinding  == null!!");
            return;
        }
        hideAllViews();
        binding.statusView.showLoading(loadingView);
        binding.layoutContent.setVisibility(View.GONE);
    }

    /**
     * Always makes the content layout visible again, even when no loading view was showing.
     */
    public void cancelLoading(String tag) {
        Log.d(TAG, "cancelLoading: " + tag);
        if (binding.statusView.isLoading()) {
            binding.statusView.hideLoading(loadingView);
        }
        binding.layoutContent.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the storage error that matches the storage kind. A local record space of 0 means SD
     * card storage; otherwise the storage is eMMC. A mocked test status can override both the kind
     * and the status. On SD storage, statuses 8751, 8752 and 8753 also open the format prompt.
     * During the first automatic play, the shared play status is set once and autoPlayFirst is
     * cleared: 8750 or 1 give NOT_SD, and any other status gives SD_ERROR.
     */
    public void showNoSdView(int sdStatus) {
        Log.w(TAG, "showNoSD=" + sdStatus);
        cancelLoading("showNoSD");
        hideAllViews();
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            refreshing = false;
        }
        boolean isSd = ProductFeature.get().getLocalRecordSpace() == 0;
        TestConfig video = TestConfig.INSTANCE;
        if (video.isMockSdStatus()) {
            isSd = video.isMockSdCard();
            sdStatus = video.getMockSdStatus();
        }

        if (!isSd) {//Emmc存储
            Log.d(TAG, "showNoSD: emmc");
            binding.statusView.showEmmcError(this);
            if (autoPlayFirst) {
                PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.EMMC_ERROR);
                autoPlayFirst = false;
            }
        } else {//SD卡存储
            Log.d(TAG, "showNoSD: sd");
            binding.statusView.showSdError(sdStatus, this);
            if (sdStatus == 8751 || sdStatus == 8752 || sdStatus == 8753) {
                showSdErrorDialog(sdStatus);
            }
            if (autoPlayFirst) {
                if (sdStatus == 8750 || sdStatus == 1) {
                    PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.NOT_SD);
                } else {
                    PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.SD_ERROR);
                }

                autoPlayFirst = false;
            }
        }

    }

    /**
     * SD卡异常时提示格式化，只提示一次
     *
     * @param status SD卡状态
     */
    public final void showSdErrorDialog(int status) {
        // Shows the format prompt at most once while sdErrorShowing stays set. Status 7 selects
        // its own message; every other status gets the general message. Confirming does not format
        // yet; it opens the second confirmation in showFormatDialog.
        if (sdErrorShowing) {
            return;
        }
        sdErrorShowing = true;
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = new OpenpermissionDialog(requireContext());
        permissionDialog.setTitle(getResources().getString(R.string.sd_card_error));
        if (status != 7) {
            permissionDialog.setMessage(getString(R.string.storage_other_error_noTip));
        } else {
            permissionDialog.setMessage(getString(R.string.storage_over_half_error_noTip));

        }
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setConfirmText(getResources().getString(R.string.format_storage), getResources().getColor(R.color.hm_delete));
        permissionDialog.setDialogListener(new OpenpermissionDialog.DialogListener() {
            @Override
            public void onConfirm() {
                triggerFormat(LocalRecordFragment.this);
            }

            @Override
            public void cancel() {
                getPermissionDialog(LocalRecordFragment.this).dismiss();
            }
        });
        permissionDialog.show();
    }

    /**
     * Static helpers called from the anonymous dialog listeners. getPermissionDialog reads the
     * field at call time, so it returns whichever dialog is current.
     */
    public static void triggerFormat(LocalRecordFragment localRecordFragment) {
        localRecordFragment.showFormatDialog();
    }


    public static OpenpermissionDialog getPermissionDialog(LocalRecordFragment localRecordFragment) {
        return localRecordFragment.permissionDialog;
    }

    /**
     * Final confirmation before formatting. Confirming posts "formatSdCard" on EventBus, asks the
     * presenter to format storage with argument 1, and closes the dialog. Progress and results
     * come back through onFormatStart, onFormatSuccess and onFormatFailed.
     */
    public final void showFormatDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = new OpenpermissionDialog(requireContext());

        permissionDialog.setTitle(getResources().getString(R.string.format_storage));
        permissionDialog.setMessage(getString(R.string.storage_format_ensure_message));
        permissionDialog.setConfirmText(getResources().getString(R.string.format_storage), getResources().getColor(R.color.hm_delete));
        permissionDialog.setDialogListener(new OpenpermissionDialog.DialogListener() {
            @Override
            public void onConfirm() {
                EventBus.getDefault().post("formatSdCard");
                recordController.formatStorage(deviceId, 1);
                getPermissionDialog(LocalRecordFragment.this).dismiss();
            }

            @Override
            public void cancel() {
                getPermissionDialog(LocalRecordFragment.this).dismiss();
            }
        });
        permissionDialog.show();
    }

    @Override
    public void onFormatStart() {
        showProgressDialog(R.string.format_storage_loading);
    }

    /**
     * The progress dialog cannot be cancelled by back press or by touching outside; its cancel
     * listener only logs.
     */
    public void showProgressDialog(int resId) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.create(requireContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(this::onProgressDialogCancel);
        progressDialog.setMessage(getString(resId));
        progressDialog.show();
    }

    private void onProgressDialogCancel(DialogInterface dialog) {
        Log.save(TAG, "onClickFormatSd, dialog onCancel");
    }

    /**
     * Closes the progress dialog, then reloads everything with both refresh flags cleared, so the
     * loading view is shown.
     */
    @Override
    public void onFormatSuccess() {
        dismissProgressDialog();
        ToastUtil.show(requireContext(), getString(R.string.format_storage_success));
        autoRefreshing = false;
        refreshing = false;
        loadData(false);
    }

    @Override
    public void onCloudRecordsLoaded(Map<Integer, List<CalreRioInfo>> calreRioMap) {

    }

    @Override
    public void onRecordListLoaded(ArrayList<CalreRioInfo> arrayList) {

    }

    /**
     * Keeps references to both lists; onPushMsgTypeChanged and onLoadDeviceRecordSuccess choose
     * between them based on the message type.
     */
    @Override
    public void onRecordListsLoaded(ArrayList<CalreRioInfo> allList, ArrayList<CalreRioInfo> partialList) {
        partialRecordList = partialList;
        fullRecordList = allList;
    }

    @Override
    public int getRecordCount() {
        return recordInfos != null ? recordInfos.size() : 0;
    }

    /**
     * Setting the field to null means the next showProgressDialog creates a new dialog rather than
     * dismissing a stale one.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * During an auto refresh the error is swallowed and only the flag is cleared, so the visible
     * timeline stays. Otherwise the retry layout replaces the timeline and any pull refresh is
     * finished.
     */
    @Override
    public void onSdJsonResultError(Throwable throwable) {
        Log.e(TAG, "onSdJsonResultError throwable=" + throwable);
        if (autoRefreshing) {
            autoRefreshing = false;
            return;
        }
        cancelLoading("onSdJsonResultError");
        showSdRetryLayout2();
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            refreshing = false;
        }

    }

    @Override
    public void onFormatFailed(String errorMsg) {
        dismissProgressDialog();
        ToastUtil.show(requireContext(), getString(R.string.format_storage_failed));
    }

    @Override
    public PushMsg getDownloadPushMsg() {

        // Returns a message only while pendingPushMsg is set and the record list exists. The
        // result describes the first non-plan record whose span strictly contains the current
        // timeline point. Example: with the day start D and the timeline at 3600 s, ts is D +
        // 3,600,500; a record starting at D + 3,600,000 with length 30,000 matches. The new
        // message gets that record's start time and length.
        if (pendingPushMsg == null) {
            return null;
        } else {
            if (getRecordList() != null) {
                Log.d(TAG, "getCreateTime = " + pendingPushMsg.getCreateTime());
                // 加500ms偏移，避免正好处于录像分段边界
                long ts = TimeUtil.getDayStart(year, month, day) + getCurrentPlayTime() * 1000L + 500;
                Log.d(TAG, "downSD,TS=" + ts);
                for (CalreRioInfo infoFirst : getRecordList()) {
                    if (infoFirst.getRecordType() != RecordType.PLAN_RECORD) {
                        if (infoFirst.getStartTime() < ts && ts < infoFirst.getStartTime() + infoFirst.getTimeLen()) {
                            PushMsg pushMsg = new PushMsg();
                            pushMsg.setCreateTime(infoFirst.getStartTime());
                            pushMsg.setTimeLen(infoFirst.getTimeLen());
                            Log.d(TAG, "timeLen：" + infoFirst.getTimeLen() + "," + infoFirst.getRealTimeLen() + "," + ts + ",type:" + infoFirst.getRecordType());
                            return pushMsg;
                        }
                    }
                }
            }

        }

        return null;
    }

    /**
     * Seconds since the start of the day at the timeline cursor, or 0 before the view is inflated.
     */
    public int getCurrentPlayTime() {
        if (binding != null) {
            return binding.timeLine.getCurrentTime();
        }
        return 0;
    }


    @Override
    public void enableUpdateTime() {
        BaseCloundSdFragment.setEnableUpdateTime(true, "LocalRecordFragment setEnableUpdateTime");
    }


    /**
     * Clears isNotTimeChange so that frames move the timeline again, and registers this fragment
     * as the play callback before asking for playback.
     */
    public void startPlayback(long startTime, long endTime) {
        isNotTimeChange = false;
        recordCallback.setPlayCallback(this);
        recordCallback.playRecord(startTime, endTime, null, null);
    }

    @Override
    public void setNeedUpdate(boolean isNeedUpdate) {


    }

    /**
     * Applies the scale saved in TimeLineScaleConfig and syncs the zoom buttons; it does nothing
     * without a binding.
     */
    public void refreshTimeAxisScale() {
        Log.i(TAG, "refreshReduceAndAmplify()");
        if (binding != null) {
            binding.timeLine.setTimeLineScale(TimeLineScaleConfig.getInstance().getScale());
            updateZoomButtons(binding.timeLine.getTimeLineScale());
        }

    }

    /**
     * Hides the timeline and every status view; each caller then shows the one view it needs.
     */
    public final void hideAllViews() {
        Log.i(TAG, "setAllGone()");
        binding.timeLine.setVisibility(View.GONE);
        binding.statusView.hideAll();
    }

    public long getDayStartTime() {
        return TimeUtil.getDayStart(year, month, day);
    }

    /**
     * Delivered on the main thread. For "DevStatus", the payload must be an Integer: 0 shows the
     * online view and any other value shows the sleep view. autoPlayFirst is set either way, so
     * the next timeline that loads starts playing on its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventDeviceStatus(EventBusData<?> data) {
        Log.e(TAG, "eventDeviceStatus: data.getCmd() = <" + data.getCmd() + ">");
        if (data.getCmd() == null) {
            return;
        }
        if (data.getCmd().equals("DevStatus")) {
            autoPlayFirst = true;
            if ((Integer) data.getData() != 0) {
                showSleepView();
            } else {
                showOnlineView();
            }
        }
    }

    /**
     * Does nothing while the device is offline or asleep, so those views are not replaced.
     * Otherwise it shows either the empty view or the timeline. A null onlineType also passes the
     * check.
     */
    public final void updateTimelineEmptyState(boolean isTimelineEmpty, String function) {
        Log.d(TAG, "updateTimelineEmptyState: " + isTimelineEmpty + " tag = " + function + " videoStatus = " + onlineType);
        if (onlineType != OnlineType.OFFLINE && onlineType != OnlineType.SLEEP) {
            hideAllViews();
            if (isTimelineEmpty) {
                binding.statusView.showEmpty(false);
            } else {
                binding.timeLine.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onRefreshAlarmView(String tag) {
        Log.d(TAG, "onRefreshAlarmView tag = " + tag);

    }

    @Override
    public void onVoiceTalkStatusChange(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean hasTalkPermission) {

    }

    /**
     * Marks the current message as playing for the beginning, playing, paused and resumed states,
     * and as not playing for every other state.
     */
    @Override
    public void onVideoStatusChange(PlayStatus.VideoStatus videoStatus) {
        Log.d(TAG, "onVideoStatusChange: videoStatus = " + videoStatus);
        switch (videoStatus) {
            case Begin_Playing:
            case Playing:
            case Pause:
            case Resume:
                if (currentPushMsg != null) {
                    currentPushMsg.setPlaying(true);
                }
                break;
            default:
                if (currentPushMsg != null) {
                    currentPushMsg.setPlaying(false);
                }
                break;
        }
    }

    @Override
    public void onVideoPlayTypeChange(VideoPlayType playType) {
        Log.d(TAG, "onVideoPlayTypeChange: playType = " + playType);
        if (playType != VideoPlayType.SD_PLAYTYPE) {
            onRefreshAlarmView("onVideoPlayTypeChange");
        }
    }

    /**
     * 每一帧播放时，按帧时间移动时间轴，播放到当前录像段末尾后跳到下一段
     *
     * @param avData
     */
    @Override
    public void onVideoFramePlay(@NonNull AvData avData) {

        // Frames are ignored while updates are off, for example after a user scroll. The frame's
        // UTC time minus the day start gives its second of the day. The timeline moves whenever
        // that second changes by at least 1, or on the first frame while lastSecond is 0, unless
        // isNotTimeChange is set. A frame past pendingSeekTime looks in filteredRecords, in list
        // order, for the first record that starts after that second. Example: with pendingSeekTime
        // 1500 and records starting at 1000, 1600 and 1800, the record at 1600 is chosen.
        if (!isEnableUpdate.get()) {
            return;
        }
        //当前帧的时间秒数
        long gapTime = TimeUtil.getDayStart(year, month, day);
        int newKeepSecond = (int) ((avData.getUtc_time_stamp() - gapTime) / 1000);
        if (Math.abs(newKeepSecond - lastSecond) >= 1 || lastSecond == 0) {
            Log.d(TAG, "onVideoFramePlay changeTime seconds =" + newKeepSecond + "  isNotTimeChange= " + isNotTimeChange);
            if (!isNotTimeChange) {
                binding.timeLine.post(() -> seekTimeline(newKeepSecond));
            }
            lastSecond = newKeepSecond;
        }
        if (newKeepSecond > pendingSeekTime) {
            //直接取下一个
            CalreRioInfo target = null;
            synchronized (filteredRecords) {
                if (!filteredRecords.isEmpty()) {
                    Iterator<CalreRioInfo> iterator = filteredRecords.iterator();
                    while (iterator.hasNext()) {
                        CalreRioInfo info = iterator.next();
                        int newStartSecond = (int) ((info.getStartTime() - gapTime) / 1000);
                        if (newStartSecond > pendingSeekTime) {
                            target = info;
                            break;
                        }
                    }
                }
            }
            // With no later record, pendingSeekTime stays unchanged, so each following frame
            // searches again.
            if (target != null) {
                int newStartSecond = (int) ((target.getStartTime() - gapTime) / 1000);
                int newEndSecond = (int) ((target.getEnd_time() - gapTime) / 1000);
                long seekDate = gapTime + newStartSecond * 1000L;
                // Moved forward before posting, so frames that arrive while the scroll is pending
                // do not start a second jump.
                pendingSeekTime = newEndSecond;
                binding.timeLine.post(() -> {
                    seekToRecordDelayed(newStartSecond, newEndSecond, seekDate);
                });
            }
        }
    }

    /**
     * Checks the flag again when the posted task runs, because the user may have started scrolling
     * after it was posted.
     */
    private void seekTimeline(int newKeepSecond) {
        if (isEnableUpdate.get()) {
            binding.timeLine.moveTo(newKeepSecond);
        }
    }

    private void seekToRecordDelayed(int time, int time1, long macTime) {
        // pendingSeekTime is already set to the new end second when this is posted, and is set
        // again once the smooth scroll finishes.
        binding.timeLine.smoothSeekTo(time, () -> {
            seekToRecord(time1, macTime);
        });
    }

    /**
     * Playback starts at the next record's start, and segment switching continues from that
     * record's end second.
     */
    private void seekToRecord(int time1, long macTime) {
        pendingSeekTime = time1;
        startPlayback(macTime, 0);
    }


    /**
     * Lists each gap between records in list order. A gap is counted when a record starts later
     * than the previous record's start plus its length; the first record is compared with the day
     * start. Example: for day start D with records at D+10 s (length 20 s) and D+40 s, the gaps
     * are D to D+10 s and D+30 s to D+40 s. Overlapping or touching records produce no gap. An
     * empty or null list returns a fixed message.
     */
    public String buildNoRecordTimeText(long dayStartTime, ArrayList<CalreRioInfo> list) {
        if (list == null || list.size() <= 0) {
            return "数据为空！无法计算";
        }
        StringBuilder result = new StringBuilder("日期：" + TimeUtil.formatTime(dayStartTime));
        boolean isFinished = false;
        long lastOverTime = dayStartTime;
        long startTime = list.get(0).getStartTime();
        Log.i(TAG, "getNoRecordTime 开始时间是 " + TimeUtil.formatTime(dayStartTime)
                + "，录像开始时间是" + TimeUtil.formatTime(startTime));
        for (CalreRioInfo info : list) {
            Log.i(TAG, "getNoRecordTime() info =" + info + ",开始时间 =" + info.getStartTime() + "，lastOverTime =" + lastOverTime);

            if (info.getStartTime() > lastOverTime) {
                result.append("存在断点 ")
                        .append(TimeUtil.formatTime(lastOverTime))
                        .append("-")
                        .append(TimeUtil.formatTime(info.getStartTime()))
                        .append("\n");
                Log.i(TAG, "getNoRecordTime() result =" + result);
                isFinished = true;
            }
            lastOverTime = info.getStartTime() + info.getTimeLen();
        }
        if (!isFinished) {
            result.append("\n无断点");
        }
        return result.toString();
    }


    public ArrayList<CalreRioInfo> getRecordList() {
        return recordInfos;
    }

    /**
     * Chooses criList or partialRecordList according to the current type and publishes the choice
     * to RecordHolder. It also finishes any pull refresh and caches the start and end times of
     * every record.
     */
    @Override
    public void onLoadDeviceRecordSuccess(List<RecordItem<?>> list, ArrayList<CalreRioInfo> criList) {
        PlayStatistics.getInstance().record("VIDEO_PLAY_LOCAL", "onLoadDeviceRecordSuccess");
        boolean isAll = pushMsgType == PushMsgType.ALL;
        recordInfos.clear();
        recordInfos.addAll(isAll ? criList : partialRecordList);
        RecordHolder.INSTANCE.setRecords(recordInfos);
        cancelLoading("onLoadDeviceRecordSuccess");
        Log.d(TAG, "onLoadDeviceRecordSuccess list = " + list.size() + " criList = " + criList.size());
        Log.e(TAG, "onLoadDeviceRecordSuccess: videoType = <" + videoType + ">");

        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            refreshing = false;
        }
        ArrayList<RecordTimeBean> stringList = new ArrayList<>();
        for (CalreRioInfo info : recordInfos) {
            RecordTimeBean bean = new RecordTimeBean();
            bean.setEndTime(info.getEnd_time());
            bean.setStartTime(info.getStartTime());
            stringList.add(bean);
        }

        RecordCache.INSTANCE.save(getRecordCacheKey(), RecordCache.INSTANCE.toJson(stringList));
        recordItems.clear();
        recordItems.addAll(list);
        synchronized (filteredRecords) {
            filteredRecords.clear();
            // filteredRecords first gets every record; filterRecordsByType then narrows it again
            // for the current type and redraws.
            filteredRecords.addAll(recordInfos);
        }

        if (recordCallback != null) {
            recordCallback.onRecordCountChanged(this, recordInfos.size());
        }
        // The type passed here equals the stored one, so isSame is true and a reload never sets
        // isNotTimeChange.
        filterRecordsByType(pushMsgType);
        // Cleared only after the redraw, so showTimelineValue still skips repositioning during
        // this auto refresh.
        autoRefreshing = false;
        // Under the test switch, a single dialog is reused to list the recording gaps for the day.
        if (TestConfig.INSTANCE.isShowRecordGap()) {
            if (null == recordDialog) {
                recordDialog = CommonDialog.create(getContext()).setCancelVisible(false)
                        .setOnButtonClickListener(this::onRecordDialogButton);
            } else {
                if (recordDialog.isShowing()) {
                    recordDialog.dismiss();
                }
            }
            recordDialog.setMessage(
                    buildNoRecordTimeText(getDayStartTime(), recordInfos));
            recordDialog.setCanceledOnTouchOutside(false);
            recordDialog.show();
        }
    }

    /**
     * 按筛选后的录像展示时间轴
     */
    public final void showTimelineValue() {
        // With no filtered records, the empty view is shown, and the first automatic play reports
        // NOT_LOCAL_RECORD.
        if (filteredRecords.isEmpty()) {
            if (autoPlayFirst) {
                PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.NOT_LOCAL_RECORD);
                autoPlayFirst = false;
            }
            updateTimelineEmptyState(true, "showTimelineValue33");
            return;
        }
        Log.w(TAG, "showTimelineValue judge before size=" + filteredRecords.size() + " isAutoPlayFirst = " + autoPlayFirst);

        // The block list can still be empty even when records exist; that case is handled below
        // like an empty record list.
        LinkedList<TimeLineBuilder.Block> list = TimeLineHelper.buildBlocks(TAG, filteredRecords, 0, false, true);
        Log.w(TAG, "showTimelineValue judge after size=" + list.size());

        TimelineState.getInstance().setTimelineEmpty(list.size() == 0);
        binding.timeLine.setBlocks(list, false);
        PlayStatistics.getInstance().record("VIDEO_PLAY_LOCAL", "showTimelineValue");

        if (list.size() > 0) {
            updateTimelineEmptyState(false, "showTimelineValue11");
            // An auto refresh replaces the blocks without moving the cursor or starting playback.
            if (autoRefreshing) {
                //自动刷新时只更新时间轴
                return;
            }
            prepareTimeline();
            // Places the cursor at seekTimeMs converted to seconds. onBlocksReady(true) is passed
            // only for the first automatic play, and autoPlayFirst is cleared afterwards.
            binding.timeLine.moveTo((int) seekTimeMs / 1000);
            if (autoPlayFirst) {
                Log.d(TAG, "isAutoPlayFirst auto play");
                binding.timeLine.onBlocksReady(true);
                autoPlayFirst = false;
            } else {
                binding.timeLine.onBlocksReady(false);
            }

        } else {
            if (autoPlayFirst) {
                PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.NOT_LOCAL_RECORD);
                autoPlayFirst = false;
            }
            updateTimelineEmptyState(true, "showTimelineValue22");
        }
    }

    /**
     * Passes the day result, the selected date and the presenter to the view model; a null day
     * result is passed as-is from showOnlineView.
     */
    public void loadRecordsForDate(Object dayResult) {
        recordViewModel.loadRecords(dayResult, year, month, day, recordController);
    }

    /**
     * At the maximum level, the zoom-out button is disabled and dimmed to half alpha; at the
     * minimum level, the zoom-in button is. When both levels are equal, the maximum branch
     * applies.
     */
    public final void updateZoomButtons(int scale) {
        Log.i(TAG, "setReduceAndAmplifyEnable scale=" + scale);

        if (binding.timeLine.getMaxScaleLevel() == scale) {
            binding.btnReduce.setEnabled(false);
            binding.btnReduce.setAlpha(0.5f);
            binding.btnAmplify.setEnabled(true);
            binding.btnAmplify.setAlpha(1f);
        } else if (binding.timeLine.getMinScaleLevel() == scale) {
            binding.btnReduce.setEnabled(true);
            binding.btnReduce.setAlpha(1f);
            binding.btnAmplify.setEnabled(false);
            binding.btnAmplify.setAlpha(0.5f);
        } else {
            binding.btnReduce.setEnabled(true);
            binding.btnReduce.setAlpha(1f);
            binding.btnAmplify.setEnabled(true);
            binding.btnAmplify.setAlpha(1f);
        }
    }

    @Override
    public void checkDate(int year, int month, int day) {
        Log.w(TAG, "checkDate year=" + year + ",month=" + month + ",day=" + day + ",device status=" + PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus());
        this.year = year;
        this.month = month;
        this.day = day;
        loadData(false);
    }

    @Override
    public void onAction(int action) {

    }


}
