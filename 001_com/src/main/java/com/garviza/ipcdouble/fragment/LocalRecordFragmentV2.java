/*
 * Shows one device's local recordings (SD card or eMMC) for a single selected day on a
 * multi-channel timeline, and starts playback from it. onViewCreated builds the presenter,
 * attaches two LiveData observers and calls loadRecords. Device and storage states then arrive as
 * LoadResult values or as an EventBus "DevStatus" event, and lead either to a sleep, offline,
 * error or retry view, or to loadOnlineRecords. Record lists come back through showRecordsWithTags
 * or showGroupedRecords, which refill criList, reapply the alarm filter and redraw the timeline.
 * Inherited flags such as refreshPending, loadingEnabled and fetchingState, together with
 * pendingAutoPlay, decide whether a load shows a spinner, reports errors or auto-plays once.
 */
package com.garviza.ipcdouble.fragment;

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

import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.OpenpermissionDialog;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.common.fragment.BaseCloundSdFragment;
import com.garviza.common.fungroup.home.LoadResult;
import com.garviza.common.fungroup.home.LocalViewModel;
import com.garviza.foundation.logger.Log;
import com.garviza.ipcdouble.dialog.RecordTypeColorHelpDialog;
import com.garviza.libIPCdouble.R;
import com.garviza.libIPCdouble.databinding.FragmentLocalRecordDoubleBinding;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.VideoBlocksManager;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.RecordConverter;
import com.lanlevio.adapter.lemon.PlayerControls;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.CloudCallback;
import com.lanlevio.adapter.lemon.MessageItem;
import com.lanlevio.adapter.lemon.DeviceKeyFactory;
import com.lanlevio.adapter.lemon.PlayerCallback2;
import com.lanlevio.adapter.lemon.CalreRioView;
import com.lanlevio.adapter.lemon.DownIconState;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.CalreRioListPresenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.timeaxisview.MultiTimeRuler;
import com.fenravio.libijkplayer.PlayerUtils;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalRecordFragmentV2 extends BaseCloundSdFragment implements CalreRioView, PlayerControls, View.OnClickListener, PlayStatusListener, CloudCallback {
    public static final String TAG = "LocalRecordFragmentV2";
    public static final String ARGUMENT_KEY = "param1";
    /**
     * criList holds every record of the selected day exactly as the last load delivered it.
     * filteredCriList is the subset that filterAlarmRecords keeps for the timeline. onDateChanged
     * empties both lists before reloading.
     */
    public final ArrayList<CalreRioInfo> criList = new ArrayList<>();
    public final ArrayList<CalreRioInfo> filteredCriList = new ArrayList<>();
    public FragmentLocalRecordDoubleBinding binding;
    public RequestOptions requestOptions;
    public PlayerCallback2 presenter;
    public OnlineType onlineType;
    public ProgressDialog progressDialog;
    public List<MessageItem<?>> recordGroups = new LinkedList<>();
    public List<MessageItem<?>> pendingRecordGroups = new LinkedList<>();
    /**
     * Set only by startLoading after it has shown the loading gif, and cleared by cancelLoading,
     * so the gif is hidden at most once per load.
     */
    public boolean isLoading = false;
    /**
     * Set by markAutoFirstPlay. Together with fetchingState it makes the next timeline update
     * either auto-play or report a play status exactly once; updateTimelineValue and
     * reportVideoStatus clear both flags after use.
     */
    public boolean pendingAutoPlay = false;
    /**
     * Seconds from the start of the selected day that seekToPosition stored because no records
     * were loaded yet; -1 means nothing is pending. It is consumed after the next successful load.
     */
    public int pendingPlayPosition = -1;

    /**
     * Shared by showSdCardError and showFormatSdConfirmDialog. Each of them dismisses a dialog
     * that is still showing before creating a new one, so only one storage dialog is on screen at
     * a time.
     */
    public OpenpermissionDialog sdErrorDialog = null;
    /**
     * Set true the first time showSdCardError runs; while it stays true, later calls to
     * showSdCardError return without showing anything.
     */
    public boolean isErrorEvent;

    /**
     * Raises the scale by one level and applies it only if the result does not exceed
     * getMaxScaleLevel. For example, at scale 3 with a maximum of 3 the new value 4 is dropped and
     * the buttons stay as they are.
     */
    private void zoomIn(View view) {
        Log.i(TAG, "缩小时间轴");
        int scale = binding.timelineView.getTimeLineScale();
        scale += 1;
        if (scale <= binding.timelineView.getMaxScaleLevel()) {
            Log.i(TAG, "缩小时间轴 scale = " + scale);
            binding.timelineView.setTimeLineScale(scale);
            updateZoomButtons(scale);
        }
    }

    private void onColorHelpClick(View view) {
        RecordTypeColorHelpDialog recordTypeColorHelpDialog = new RecordTypeColorHelpDialog(requireContext());
        recordTypeColorHelpDialog.show();
    }

    /**
     * Static so it can be passed as a method reference to the progress dialog's cancel listener;
     * it only writes a log entry.
     */
    public static void onFormatDialogCancel(DialogInterface dialog) {
        Log.save(TAG, "onClickFormatSd, dialog onCancel");
    }

    /**
     * The device id travels in the fragment arguments under ARGUMENT_KEY, and onCreate reads it
     * back. Android keeps fragment arguments when it recreates the fragment.
     */
    public static LocalRecordFragmentV2 newInstance(String deviceId) {

        LocalRecordFragmentV2 fragment = new LocalRecordFragmentV2();
        Bundle args = new Bundle();
        args.putString(ARGUMENT_KEY, deviceId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Turns each LoadResult subtype into one screen state: Empty restarts the spinner, Unknown
     * shows sleep, Cancelled starts the online load, Finished shows offline, and LoadData passes
     * the response on. Timeout and SdCardError show their error views only for user-started loads;
     * during an auto refresh they just clear refreshPending so the timeline already on screen
     * stays. FormatError opens the error dialog in both cases.
     */
    private void dispatchViewResult(LoadResult recordResult) {
        Log.i(TAG, "ViewRecordResult recordResult =" + recordResult.getClass().getSimpleName() + " isAutoRefreshing =" + refreshPending);
        if (recordResult instanceof LoadResult.Empty) { //初始状态，需要重新刷新录像
            startLoading("onChanged");
        } else if (recordResult instanceof LoadResult.Unknown) {
            showSleepView();
        } else if (recordResult instanceof LoadResult.Cancelled) { //获取录像
            loadOnlineRecords();
        } else if (recordResult instanceof LoadResult.Finished) { // 设备离线
            showOfflineView();
        } else if (recordResult instanceof LoadResult.Timeout) {//回调超时了, 进行重试
            if (!refreshPending) {
                showSdRetryView();
            } else {
                //自动刷新，不提示用户，直接切换自动刷新状态
                refreshPending = false;
            }
        } else if (recordResult instanceof LoadResult.SdCardError) {//无SD卡，或者异常
            if (!refreshPending) {
                int sdError = ((LoadResult.SdCardError) recordResult).getCode();
                showNoSdError(sdError);
            } else {
                refreshPending = false;
            }

        } else if (recordResult instanceof LoadResult.FormatError) {

            int type = ((LoadResult.FormatError) recordResult).getCode();
            showSdCardError(type);
        } else if (recordResult instanceof LoadResult.LoadData) {//真正的获取到回调了，更新UI刷新
            Calendar calendar = Calendar.getInstance();
            // If any part of the date has not been chosen yet, the date defaults to today.
            // Calendar.MONTH starts at zero, so adding 1 gives January as 1, the same 1 to 12
            // range that selectedMonth uses everywhere else.
            if (selectedYear == 0 || selectedMonth == 0 || selectedDay == 0) {
                selectedYear = calendar.get(Calendar.YEAR);
                selectedMonth = calendar.get(Calendar.MONTH) + 1;
                selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
            }
            Object model = ((LoadResult.LoadData) recordResult).getResponse();


            Log.d(TAG, "initLiveDataObserve: isSdcV2 " + ProductFeature.get().isSdcV2());
            // Only SdcV2 products also hand the response to recordViewModel's pager. showSdStatus
            // receives it for every product, together with the selected date and the presenter.
            if (ProductFeature.get().isSdcV2()) {
                recordViewModel.updatePagerResult(model);
            }

            localViewModel.showSdStatus(model, selectedYear, selectedMonth, selectedDay, presenter);
        }
    }

    /**
     * The pair holds the selected alarm types first and the selected channel position second. The
     * change is ignored until records are loaded, and for products without a JSON record list.
     * Both load callbacks read the current value again after loading, so an early change still
     * takes effect.
     */
    private void onAlarmFilterChanged(Pair it) {
        Log.e(TAG, "onChanged: pushMsgType = <" + it.getFirst() + ">, lenSelected = <" + it.getSecond() + ">");
        //filter by alarm type
        if (criList.isEmpty()) {
            Log.e(TAG, "initLiveDataObserve: mCriList.isEmpty()");
            return;
        }
        if (!ProductFeature.get().hasJsonRecList()) {
            Log.e(TAG, "initLiveDataObserve: ProductFeature.get().hasJsonRecList()");
            return;
        }
        filterAlarmRecords((ArrayList<PushMsgType>) it.getFirst(), (Integer) it.getSecond());
    }


    /**
     * Runs on the UI thread because onAvData posts it. The ruler only moves while timeline
     * updating is enabled. retryCount holds the newest second that onAvData has recorded by the
     * time this runs.
     */
    private void updatePlaybackTime(int avDataTime) {
        if (updateTimeLineEnabled.get()) {
            binding.timelineView.changeTimeSeconds(avDataTime);
        }
        // 刷新 LiveData
        recordViewModel.getTimestampLiveData().postValue(retryCount * 1L);
    }

    /**
     * Decides where playback starts once a timeline scroll settles. list must be non-empty because
     * its first block is the fallback target. The method returns without doing anything while the
     * fragment has no callback, is not resumed or is not visible, and also when flagThree is
     * false; currentPushMsg is cleared before the flagThree check.
     */
    private void onTimelineScrollEnd(LinkedList<MultiTimeRuler.VideoBlock> list, boolean isAutoPlay) {
        Log.d(TAG, "onScrollEnd " + " mHasCloud=" + flagOne + ",mHasSD=" + flagThree + ",mHasShareMessagePermission=" + flagTwo + "  isResumed " + isResumed());

        if (list == null || fragmentCallback == null || !isResumed() || !visibleToUser) {
            return;
        }
        currentPushMsg = null;
        if (!flagThree) {
            Log.e(TAG, "isVelravikShared");
            return;
        }
        // Timeline updates from incoming frames are switched off while an automatic seek starts,
        // so old frames cannot drag the ruler; onFinished switches them back on.
        if (isAutoPlay) {
            BaseCloundSdFragment.setEnableUpdateTimeLine(false, "LocalRecordFragment setOnScrollEndListener");
        }

        binding.timelineView.ruler.setMoving(false);
        MultiTimeRuler.VideoBlock videoBlock = list.getFirst();
        int currentTime = binding.timelineView.getCurrentTime();
        Log.d(TAG, "onPlayVideo current=" + DateDiffUtil.formatSeconds( binding.timelineView.getCurrentTime()));
        Log.d(TAG, "onPlayVideo block =" + videoBlock);
        onDeviceSelected("OnScrollEnd");
        MultiTimeRuler.VideoBlock playVideoBlock = null;
        // 判断播放
        if (playVideoBlock.isTimeInBlockList(list, currentTime)) {
            // lastUpdateTime is in milliseconds from the start of the day, and the UTC time adds
            // the day's start in milliseconds. For example, a cursor at 3600 s gives 3,600,000 ms
            // plus midnight of the selected date.
            lastUpdateTime = currentTime * 1000L;
            long utcTimeStamp = lastUpdateTime + DateDiffUtil.getDateStartMillis(selectedYear, selectedMonth, selectedDay);
            pendingPosition = selectedDay;
            dayStartMillis = lastUpdateTime;
            timeLineLocked = false;
            Log.d(TAG, "onPlayVideo isCurrentTimeInRange =" + lastUpdateTime);
            if (isAutoPlay) {
                VideoBlocksManager.setLocalPlayCurrentOverTime("startPlay", getLatestRecordEndTime());

                fragmentCallback.applyVideoSettings(this);
                fragmentCallback.playEmmcAtTimestamp(utcTimeStamp, 0L, null, null);
                recordViewModel.getTimestampLiveData().postValue(Long.valueOf(binding.timelineView.getCurrentTime()));

            } else {
                // The int cast happens before the division. A day has at most 86,400,000 ms, which
                // fits in an int, so the result is still the offset in seconds.
                binding.timelineView.animateToTimeThen((int) lastUpdateTime / 1000, null);
            }
        } else {
            pendingPosition = selectedDay;
            // Cursor outside every block: the target becomes the first block. If that block lasts
            // more than 120 s and the cursor is at or past its end, playback starts 120 s before
            // the end, otherwise at the start. For example, block 3600 to 4000 with the cursor at
            // 4100 gives 400 > 120, so the start is 3880 s, i.e. 3,880,000 ms.
            if (videoBlock.getEndTime() - videoBlock.getStartTime() > 120
                    && currentTime >= videoBlock.getEndTime()) {
                Log.d(TAG, "setOnScrollEndListener block > 2 * 60 ");
                lastUpdateTime = (videoBlock.getEndTime() - 120) * 1000L;
            } else {
                lastUpdateTime = videoBlock.getStartTime() * 1000L;
            }
            dayStartMillis = lastUpdateTime;
            timeLineLocked = false;
            Log.d(TAG, "onPlayVideo 222  =" + lastUpdateTime);
            // When auto-play is on, playback starts only in the callback that runs after the
            // scroll animation has finished. Without auto-play the ruler just moves to the block.
            binding.timelineView.animateToTimeThen((int) lastUpdateTime / 1000, isAutoPlay ? () -> {

                VideoBlocksManager.setLocalPlayCurrentOverTime("startPlay", getLatestRecordEndTime());

                fragmentCallback.applyVideoSettings(this);
                recordViewModel.getTimestampLiveData().postValue(Long.valueOf(binding.timelineView.getCurrentTime()));
                fragmentCallback.playEmmcAtTimestamp(lastUpdateTime + DateDiffUtil.getDateStartMillis(selectedYear, selectedMonth, selectedDay), 0L, null, null);
            } : null);
        }
    }

    /**
     * Schedules itself again first, so the periodic refresh keeps running even if this load fails.
     * refreshPending makes startLoading skip the spinner and makes timeout or SD errors pass
     * silently.
     */
    private void refreshTimelineTick() {
        Log.d(TAG, "run: updateRecordHandler 刷新时间轴");
        if (uiHandler != null) {
            uiHandler.postDelayed(refreshTask, refreshIntervalMs);
        }
        refreshPending = true;
        loadRecords(true);
    }

    /**
     * Lowers the scale by one level, with 0 as the floor. For example, at scale 0 the new value -1
     * is dropped.
     */
    private void zoomOut(View view) {
        Log.i(TAG, "放大时间轴");
        int scale = binding.timelineView.getTimeLineScale();
        scale -= 1;
        if (scale >= 0) {
            binding.timelineView.setTimeLineScale(scale);
            updateZoomButtons(scale);
        }
    }

    /**
     * Does nothing while the device is offline or asleep, so those tip views are never replaced by
     * an empty or timeline view. Otherwise all views are reset, and then either the empty tip or
     * the timeline is shown.
     */
    public final void updateTimelineEmptyState(boolean show, String tag) {
        Log.d(TAG, "updateTimelineEmptyState: " + show + " tag = " + tag + " videoStatus = " + onlineType);
        if (onlineType == OnlineType.OFFLINE || onlineType == OnlineType.SLEEP) {
            return;
        }
        resetTimelineViews();
        if (show) {
            binding.tipsView.showEmpty(true);
        } else {
            binding.timelineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PushMsg getCurrentPushMsg() {
        if (currentPushMsg == null) {
            return null;
        }
        if (getCriList() != null) {
            Log.d(TAG, "getCreateTime = " + currentPushMsg.getCreateTime());
            long startTime = DateDiffUtil.getDateStartMillis(selectedYear, selectedMonth, selectedDay) + (long) getCurrentTimeSeconds() * 1000 + 500;
            Log.d(TAG, "downSD,TS=" + startTime);
            for (CalreRioInfo item : getCriList()) {
                if (item.getRecordType() != RecordType.PLAN_RECORD && item.getStartTime() < startTime && startTime < item.getStartTime() + item.getTimeLen()) {
                    PushMsg pushMsg = new PushMsg();
                    pushMsg.setCreateTime(item.getStartTime());
                    pushMsg.setTimeLen(item.getTimeLen());
                    Log.d(TAG, "timeLen：" + item.getTimeLen() + "," + item.getRealTimeLen() + "," + startTime + ",type:" + item.getRecordType());
                    return pushMsg;
                }
            }
        }
        return null;
    }

    /**
     * A user-started load (autoRefresh false) clears the timeline area first; an auto refresh
     * keeps it on screen until new data arrives. Either way the device status is requested from
     * localViewModel before any records are fetched.
     */
    public final void loadRecords(boolean autoRefresh) {
        if (!autoRefresh) {
            resetTimelineViews();
        }
        //每次加载录像前, 设备是否在线, 设备是否正在休眠
        startLoading("loadData");
        localViewModel.checkDeviceStatus(deviceId);
    }

    @Override
    public void showRecordsWithTags(List<MessageItem<?>> list, ArrayList<CalreRioInfo> infos) {
        cancelLoading("onLoadDeviceRecordSuccess");
        Log.d(TAG, "onLoadDeviceRecordSuccess list = " + list.size() + " criList = " + infos.size());
        Log.e(TAG, "onLoadDeviceRecordSuccess: videoType = <" + downloadVideoType + ">");
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            loadingEnabled = false;
        }
        ArrayList<com.lanlevio.adapter.lemon.VideoBlockInfo> videoBlockInfoList = new ArrayList<>();
        for (CalreRioInfo info : infos) {
            com.lanlevio.adapter.lemon.VideoBlockInfo block = new com.lanlevio.adapter.lemon.VideoBlockInfo();
            block.setChannel(info.getChannel());
            block.setEndTime(info.getEnd_time());
            block.setStartTime(info.getStartTime());
            videoBlockInfoList.add(block);
        }
        VideoBlocksManager.INSTANCE.initVideoBlocks(VideoBlocksManager.localPlayKey, videoBlockInfoList);
        recordGroups.clear();
        recordGroups.addAll(list);
        criList.clear();
        criList.addAll(infos);
        filteredCriList.clear();
        filteredCriList.addAll(infos);

        if (fragmentCallback != null) {
            fragmentCallback.onFragmentSelected(this, infos.size());
        }

        // The timeline is redrawn only through filterAlarmRecords, so that only happens here when
        // the filter LiveData already holds a value.
        Pair<ArrayList<PushMsgType>, Integer> alertLiveData = (Pair) recordViewModel.getFilteredPushListLiveData().getValue();
        if (alertLiveData != null) {
            filterAlarmRecords(alertLiveData.getFirst(), alertLiveData.getSecond());
        }
        // This is cleared after the filter has run, so that during an auto refresh
        // updateTimelineValue redraws the blocks without moving the cursor or starting playback.
        refreshPending = false;

        if (pendingPlayPosition != -1) {
            playRecordAt(pendingPlayPosition);
        }

        // In sandboxed debug builds a single reusable dialog shows the gaps in the new records,
        // measured from midnight of the selected day; any button closes it.
        if (DebugConfig.instance.isSandboxed()) {
            if (commonDialog == null) {
                commonDialog = CommonDialog.create(getContext())
                        .hasButtonCancel(false)
                        .onDialogClick(this::onRecordDialogClick);

            } else if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
            commonDialog.setInfoTitle(describeRecordGaps(getDayStartMillis(), infos));
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.show();
        }

    }

    /**
     * Skipped during a pull-to-refresh or an auto refresh, so their own indicator or the current
     * timeline stays visible. It is also skipped before the view is bound.
     */
    public void startLoading(String tag) {
        Log.d(TAG, "loading tag = " + tag + " isRefreshing = " + loadingEnabled + " isAutoRefreshing = " + refreshPending);
        if (loadingEnabled || refreshPending) {
            return;
        }
        if (binding == null) {
            Log.e(TAG, "mBinding  == null!!");
            return;
        }
        isLoading = true;
        resetTimelineViews();
        binding.tipsView.showGif(loadingDrawable);
    }

    @Override
    public void showToast(String devid) {
        // Called when formatting fails: closes the format progress dialog and shows the failure
        // toast. The device id argument is not used.
        dismissProgressDialog();
        ToastHelper.showShortWithContext(requireContext(), getString(R.string.format_storage_failed));
    }

    /**
     * relativeTime is in seconds from the start of the selected day. Until records exist it is
     * stored and played by the next load callback.
     */
    public void seekToPosition(int relativeTime) {
        if (criList.isEmpty()) {
            pendingPlayPosition = relativeTime;
        } else {
            playRecordAt(relativeTime);
        }
    }

    @Override
    public void onFinished() {
        // Turns timeline updating back on after an automatic start had turned it off in
        // onTimelineScrollEnd.
        BaseCloundSdFragment.setEnableUpdateTimeLine(true, "LocalRecordFragment setEnableUpdateTime");
    }

    /**
     * Confirming posts "formatSdCard" on the EventBus, which onEventLocalSD ignores, and then asks
     * the presenter to act through onTextEvent with argument 1. Both buttons close the dialog.
     */
    public final void showFormatSdConfirmDialog() {
        if (sdErrorDialog != null && sdErrorDialog.isShowing()) {
            sdErrorDialog.dismiss();
        }
        sdErrorDialog = new OpenpermissionDialog(requireContext());
        sdErrorDialog.setDialogTitle(getResources().getString(R.string.format_storage));
        sdErrorDialog.setDesc(getString(R.string.storage_format_ensure_message));
        sdErrorDialog.setOkButton(getResources().getString(R.string.format_storage), getResources().getColor(R.color.hm_delete));
        sdErrorDialog.setCallBack(new OpenpermissionDialog.PermissionDialogCallback() {
            @Override
            public void onConfirm() {
                EventBus.getDefault().post("formatSdCard");
                // 开始格式化SD卡
                presenter.onTextEvent(deviceId, 1);
                sdErrorDialog.dismiss();
            }

            @Override
            public void cancel() {
                sdErrorDialog.dismiss();
            }
        });
        sdErrorDialog.show();
    }

    @Override
    public void showGroupedRecords(Map<Integer, List<CalreRioInfo>> infos) {
        Log.d(TAG, "onLoadDeviceRecordSuccess v2 videoType = <" + downloadVideoType + ">");
        cancelLoading("onLoadDeviceRecordSuccess");
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            loadingEnabled = false;
        }

        ArrayList<CalreRioInfo> infoList = new ArrayList<>();
        for (List<CalreRioInfo> list : infos.values()) {
            infoList.addAll(list);
        }
        ArrayList<com.lanlevio.adapter.lemon.VideoBlockInfo> videoBlockInfoList = new ArrayList<>();
        for (CalreRioInfo info : infoList) {
            videoBlockInfoList.add(info.createVideoBlockInfo());
        }
        VideoBlocksManager.INSTANCE.initVideoBlocks(VideoBlocksManager.localPlayKey, videoBlockInfoList);

        criList.clear();
        criList.addAll(infoList);
        filteredCriList.clear();
        filteredCriList.addAll(infoList);

        long maxTS = getLatestRecordEndTime();
        long mDay = DateDiffUtil.getDayOfMonth(System.currentTimeMillis());
        Log.d(TAG, "getDayOfMonth mDay=" + mDay + ", updateTime=" + DateDiffUtil.getDayOfMonth(maxTS));
        // The shared "local play current over time" moves to the newest record end only when both
        // the stored value and that end fall on today's day of the month. For example, if it is
        // the 14th and the stored value is from the 13th, it stays unchanged.
        if (mDay == DateDiffUtil.getDayOfMonth(VideoBlocksManager.getLocalPlayCurrentOverTime()) &&
                mDay == DateDiffUtil.getDayOfMonth(maxTS)) {
            VideoBlocksManager.setLocalPlayCurrentOverTime("onLoadDeviceRecordSuccess", maxTS);
        }
        Pair<ArrayList<PushMsgType>, Integer> alertLiveData = (Pair) recordViewModel.getFilteredPushListLiveData().getValue();
        if (alertLiveData != null) {
            filterAlarmRecords(alertLiveData.getFirst(), alertLiveData.getSecond());
        }
        refreshPending = false;
        if (pendingPlayPosition != -1) {
            playRecordAt(pendingPlayPosition);
        }
    }

    /**
     * Acts only while isLoading is set, so repeated calls from different error paths are harmless.
     * binding is non-null here because startLoading checks it before setting the flag.
     */
    public void cancelLoading(String tag) {
        Log.d(TAG, "cancelLoading: " + tag);
        if (isLoading) {
            isLoading = false;
            binding.tipsView.hideGif(loadingDrawable);
            if (pageListener != null) {
                pageListener.cancelLoading();
            }
        }
    }

    /**
     * Hides the timeline, the title and all tips. Callers then show exactly one state view.
     */
    public final void resetTimelineViews() {
        binding.timelineView.setVisibility(View.GONE);
        binding.titleText.setVisibility(View.GONE);
        binding.tipsView.hideAll();
    }

    /**
     * At the maximum level the zoom-in button (right) is disabled; at the minimum the zoom-out
     * button (left) is. A disabled button is dimmed to alpha 0.5, and all other buttons stay
     * enabled at full alpha.
     */
    public final void updateZoomButtons(int scale) {
        Log.i(TAG, "setReduceAndAmplifyEnable scale=" + scale);
        if (binding.timelineView.getMaxScaleLevel() == scale) {
            binding.imageRight.setEnabled(false);
            binding.imageRight.setAlpha(0.5f);
            binding.imageLeft.setEnabled(true);
            binding.imageLeft.setAlpha(1f);
        } else if (binding.timelineView.getMinScaleLevel() == scale) {
            binding.imageRight.setEnabled(true);
            binding.imageRight.setAlpha(1f);
            binding.imageLeft.setEnabled(false);
            binding.imageLeft.setAlpha(0.5f);
        } else {
            binding.imageRight.setEnabled(true);
            binding.imageRight.setAlpha(1f);
            binding.imageLeft.setEnabled(true);
            binding.imageLeft.setAlpha(1f);

        }

    }


    @Override
    public void showError(Throwable error) {
        Log.e(TAG, "onSdJsonResultError throwable=" + error);
        if (refreshPending) {
            //刷新失败的, 忽略掉
            refreshPending = false;
            return;
        }

        cancelLoading("onSdJsonResultError");
        showSdRetryView();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            loadingEnabled = false;
        }
    }

    /**
     * Reports a status only while a first play is pending (fetchingState or pendingAutoPlay), then
     * clears both flags, so later errors cannot overwrite the status that was reported.
     * NOT_LOCAL_RECORD also pauses recording and refreshes the player view through the callback.
     */
    public final void reportVideoStatus(PlayStatus.VideoStatus videoStatus) {
        if (fetchingState || pendingAutoPlay) {
            if (videoStatus == PlayStatus.VideoStatus.NOT_LOCAL_RECORD) {
                fragmentCallback.setRecordingPaused(true);
                fragmentCallback.refreshPlayerView();
            }
            PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(videoStatus);
            fetchingState = false;
            pendingAutoPlay = false;

        }
    }

    @Override
    public void showEmptyView() {
        showProgressDialog(R.string.format_storage_loading);
    }

    @Override
    public void showRecords(ArrayList<CalreRioInfo> recordInfos) {
        //do nothing
    }

    @Override
    public void setVolume(int nVolume) {
        //do nothing
    }

    @Override
    public int getContentType() {
        // Returns the number of unfiltered records loaded for the day; criList is final and never
        // null, so the zero branch is not reached.
        return criList != null ? criList.size() : 0;
    }

    @Override
    public void showMergedRecords(ArrayList<CalreRioInfo> recordInfos, ArrayList<CalreRioInfo> infos) {

    }

    @Override
    public void setDuration(long duration) {
        //do nothing
    }

    @Override
    public void onDeviceSelected(String tag) {
        Log.d(TAG, "onRefreshAlarmView tag = " + tag);
    }

    public long getDayStartMillis() {
        return DateDiffUtil.getDateStartMillis(selectedYear, selectedMonth, selectedDay);
    }

    /**
     * Drops the reference as well, so the next showProgressDialog builds a new dialog.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Returns 0 until the view is bound.
     */
    public int getCurrentTimeSeconds() {
        return binding != null ? binding.timelineView.getCurrentTime() : 0;
    }

    @Override
    public void onPageChanged(int i) {
        //do nothing
    }

    @SuppressLint("NotifyDataSetChanged")
    public void filterAlarmRecords(ArrayList<PushMsgType> pushMsgTypes, int selectedPos) {

        Log.i(TAG, "showAlarmMessageForType ");
        filteredCriList.clear();
        final List<CalreRioInfo> filteredList;
        if (selectedPos != 0) {
            //需要把clip也加进去
            filteredList = new ArrayList<>();
            for (CalreRioInfo calreRioInfo : criList) {
                boolean isNoChannelRecord = calreRioInfo.getAlarmType() != null && (calreRioInfo.getRecordType() == RecordType.CLIPS && PushMsg.isNoChannelPushMsgType(calreRioInfo.getAlarmType()));

                if (calreRioInfo.getChanNo() != selectedPos && !isNoChannelRecord) {
                    continue;
                }
                if (isNoChannelRecord) {
                    filteredList.add(new CalreRioInfo(calreRioInfo.getDeviceId(), selectedPos, calreRioInfo.getStartTime(), calreRioInfo.getTimeLen(), RecordType.CLIPS, calreRioInfo.getAlarmType(), true));
                } else {
                    filteredList.add(calreRioInfo);
                }
            }
        } else {
            filteredList = new ArrayList<>(criList);
            //selectedPos --> 0
            for (CalreRioInfo calreRioInfo : criList) {
                boolean isNoChannelRecord = calreRioInfo.getAlarmType() != null && (calreRioInfo.getRecordType() == RecordType.CLIPS && PushMsg.isNoChannelPushMsgType(calreRioInfo.getAlarmType()));
                if (isNoChannelRecord) {
                    // Mirrors the clip onto the other row: a clip on channel 1 gets a copy on
                    // channel 2, and a clip on any other channel gets a copy on channel 1.
                    CalreRioInfo info = new CalreRioInfo(calreRioInfo.getDeviceId(), calreRioInfo.getChanNo() == 1 ? 2 : 1, calreRioInfo.getStartTime(), calreRioInfo.getTimeLen(), RecordType.CLIPS, calreRioInfo.getAlarmType(), true);
                    filteredList.add(info);
                }
            }

        }
        // An empty type list means no type filter, so the whole channel selection is shown.
        // Otherwise only CLIPS records with a non-null alarm type can pass this loop.
        if (!pushMsgTypes.isEmpty()) {
            // filter same alarmType clip
            for (CalreRioInfo info : filteredList) {
                if (info != null && info.getAlarmType() != null && info.getRecordType() == RecordType.CLIPS) {
                    // When VGREGION_DETECT_IN is selected, only region-in and region-out clips are
                    // kept, and any other selected types are not checked.
                    if (pushMsgTypes.contains(PushMsgType.VGREGION_DETECT_IN)) {
                        if (info.getAlarmType() == PushMsgType.VGREGION_DETECT_IN || info.getAlarmType() == PushMsgType.VGREGION_DETECT_OUT) {
                            filteredCriList.add(info);
                        }
                    } else {
                        if (pushMsgTypes.contains(info.getAlarmType())) {
                            filteredCriList.add(info);
                        }
                    }
                }
            }
            // Only when at least one clip matched: records with offline_status 1 that overlap a
            // kept clip or alert are added too. hasOverlappingClip checks the list as it grows in
            // this loop.
            if (!filteredCriList.isEmpty()) {
                // filter in all type clip or offline_status clip
                for (CalreRioInfo info : filteredList) {
                    if (info.getOffline_status() == 1 && hasOverlappingClip(info)) {
                        filteredCriList.add(info);
                    }
                }
            }
        } else {
            filteredCriList.addAll(filteredList);
        }

        // true tells the timeline that a type filter is active.
        updateTimelineValue(!pushMsgTypes.isEmpty());

    }

    public ArrayList<CalreRioInfo> getCriList() {
        return criList;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventDeviceStatus(EventBusData<?> data) {
        Log.e(TAG, "eventDeviceStatus: data.getCmd() = <" + data.getCmd() + ">");
        if (data.getCmd() == null || !data.getCmd().equals("DevStatus")) {
            return;
        }
        fetchingState = true;
        if ((Integer) data.getData() != 0) {
            //设备处于休眠状态, 不需要进行加载
            showSleepView();
            return;
        }
        loadOnlineRecords();
    }

    /**
     * Returns the largest end time among the loaded records, or Long.MAX_VALUE when there are
     * none. For example, ends of 1000, 5000 and 3000 give 5000.
     */
    public final long getLatestRecordEndTime() {
        long updateTime = 0;
        if (criList.isEmpty()) {
            return Long.MAX_VALUE;
        }
        for (CalreRioInfo info : criList) {
            if (info.getEnd_time() > updateTime) {
                updateTime = info.getEnd_time();
            }
        }
        return updateTime;
    }

    /**
     * Replaces any existing dialog. Neither the back key nor a touch outside closes it, so only
     * dismissProgressDialog does.
     */
    public void showProgressDialog(int msgId) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.create(requireContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(LocalRecordFragmentV2::onFormatDialogCancel);
        progressDialog.setInfo(getString(msgId));
        progressDialog.show();
    }

    /**
     * Walks the records in list order and keeps startTime as the end of the coverage so far,
     * starting at the given day start; the list is expected to be sorted by start time. Each
     * record that starts later than that point adds a gap line. For example, with day start D and
     * records [D, 600,000 ms long] and [D+900,000, …], the gap D+600,000 to D+900,000 is reported.
     * A first record that starts after D gives a gap from D.
     */
    public String describeRecordGaps(long startTime, ArrayList<CalreRioInfo> calreRioInfos) {
        boolean flag = false;
        if (calreRioInfos == null || calreRioInfos.size() <= 0) {
            return "数据为空！无法计算";
        }

        StringBuilder builder = new StringBuilder("日期：" + DateDiffUtil.formatDateTime(startTime));
        long lastOverTime = calreRioInfos.get(0).getStartTime();
        Log.i(TAG, "getNoRecordTime 开始时间是 " + DateDiffUtil.formatDateTime(startTime) + "，录像开始时间是" + DateDiffUtil.formatDateTime(lastOverTime));
        for (CalreRioInfo info : calreRioInfos) {
            Log.i(TAG, "getNoRecordTime() info =" + info + ",开始时间 =" + info.getStartTime() + "，lastOverTime =" + startTime);
            if (info.getStartTime() > startTime) {
                builder.append("存在断点 ").append(DateDiffUtil.formatDateTime(startTime)).append("-").append(DateDiffUtil.formatDateTime(info.getStartTime())).append("\n");
                Log.i(TAG, "getNoRecordTime() result =" + builder);
                flag = true;

            }
            startTime = info.getStartTime() + info.getTimeLen();
        }
        if (!flag) {
            builder.append("\n无断点");
        }
        return builder.toString();
    }

    /**
     * True when some CLIPS or ALERT_RECORD entry in filteredCriList starts or ends inside info's
     * inclusive range. For example, info from 100 to 200 matches a clip from 150 to 300, but not
     * one from 50 to 300, because that clip's start and end both lie outside the range.
     */
    public boolean hasOverlappingClip(CalreRioInfo info) {
        for (CalreRioInfo calreRioInfo : filteredCriList) {
            if (calreRioInfo.getRecordType() == RecordType.CLIPS || calreRioInfo.getRecordType() == RecordType.ALERT_RECORD) {
                if ((calreRioInfo.getStartTime() >= info.getStartTime() && calreRioInfo.getStartTime() <= info.getEnd_time()) || (calreRioInfo.getEnd_time() >= info.getStartTime() && calreRioInfo.getEnd_time() <= info.getEnd_time())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void showNoSdError(int error) {
        Log.w(TAG, "showNoSD=" + error);
        cancelLoading("showNoSD");

        resetTimelineViews();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            loadingEnabled = false;
        }
        // The storage kind follows the product's local record space; debug dump mode replaces both
        // the kind and the error code with DebugConfig values.
        boolean isSd = ProductFeature.get().getLocalRecordSpace() == 0;
        DebugConfig debugConfig = DebugConfig.instance;
        if (debugConfig.isDumpSupported()) {
            isSd = debugConfig.isSecureMode();
            error = debugConfig.getRetryCount();
        }

        // eMMC storage gets its own error tip and the EMMC_ERROR status, and none of the SD code
        // handling below applies.
        if (!isSd) {
            Log.d(TAG, "showNoSD: emmc");
            binding.tipsView.showEmmcError(this);

            if (fetchingState || pendingAutoPlay) {
                reportVideoStatus(PlayStatus.VideoStatus.EMMC_ERROR);
            }
            return;
        }
        Log.d(TAG, "showNoSD: sd");

        binding.tipsView.showSdError(error, this);
        // For codes 8751, 8752 and 8753 the SD error dialog with the format option is also opened.
        if (error == 8751 || error == 8752 || error == 8753) {
            showSdCardError(error);
        }
        if (fetchingState || pendingAutoPlay) {
            if (error != 8750 && error != 1) {
                //其他情况都是SD卡异常,
                reportVideoStatus(PlayStatus.VideoStatus.SD_ERROR);
            } else {
                //SD卡卸载,或者不存在即没有SD卡
                reportVideoStatus(PlayStatus.VideoStatus.NOT_SD);
            }
        }
    }

    /**
     * Both observers are bound to the view lifecycle, so they are removed when the view is
     * destroyed and attached again by the next onViewCreated.
     */
    public final void observeLiveData() {
        localViewModel.getStateLiveData().observe(getViewLifecycleOwner(), this::dispatchViewResult);
        recordViewModel.getFilteredPushListLiveData().observe(getViewLifecycleOwner(), this::onAlarmFilterChanged);
    }

    /**
     * Sets OFFLINE after showing the tip. From then on updateTimelineEmptyState does nothing until
     * loadOnlineRecords sets ONLINE again.
     */
    public final void showOfflineView() {
        cancelLoading("showOfflineView");

        resetTimelineViews();
        binding.tipsView.showDeviceOff(true);
        onlineType = OnlineType.OFFLINE;
        if (fetchingState || pendingAutoPlay) {
            reportVideoStatus(PlayStatus.VideoStatus.Play_Offline);

        }
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
        ToastHelper.showShortWithContext(requireContext(), getString(R.string.format_storage_success));
        refreshPending = false;
        loadingEnabled = false;
        loadRecords(false);
    }

    public final void initRequestOptions() {
        // Image requests get 4 dp rounded corners and a fixed decode size of 300 by 300 px.
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dpToPxContext(getActivity(), 4))).override(300, 300);

    }

    /**
     * SdcV2 products request the SD status, including whether the user owns the device. Other
     * products register the command callback instead. In both cases the device counts as ONLINE
     * from here on.
     */
    public final void loadOnlineRecords() {
        //设备在线
        binding.tipsView.hideAll();
        if (ProductFeature.get().isSdcV2()) {
            //拿sd卡状况
            localViewModel.loadSdStatus(deviceId, ProductFeature.get().isOwnerDevice());
        } else {
            //注册命令回调
            localViewModel.registerCmdCallback(deviceId);
        }
        onlineType = OnlineType.ONLINE;
    }

    /**
     * Type 7 chooses the "over half" message from LocalViewModel, and every other type gets the
     * generic text. OK opens the format confirmation, which replaces this dialog in the shared
     * field.
     */
    public final void showSdCardError(int type) {
        if (isErrorEvent) {
            return;
        }
        isErrorEvent = true;
        if (sdErrorDialog != null && sdErrorDialog.isShowing()) {
            sdErrorDialog.dismiss();
        }
        sdErrorDialog = new OpenpermissionDialog(requireContext());
        sdErrorDialog.setDialogTitle(getResources().getString(R.string.sd_card_error));
        if (type != 7) {
            sdErrorDialog.setDesc(getString(R.string.storage_other_error_noTip));
        } else {
            sdErrorDialog.setDesc(getString(LocalViewModel.Companion.getOverHalfErrorTip()));
        }
        sdErrorDialog.setCanceledOnTouchOutside(false);
        sdErrorDialog.setOkButton(getResources().getString(R.string.format_storage), getResources().getColor(R.color.hm_delete));
        sdErrorDialog.setCallBack(new OpenpermissionDialog.PermissionDialogCallback() {
            @Override
            public void onConfirm() {
                showFormatSdConfirmDialog();
            }

            @Override
            public void cancel() {
                sdErrorDialog.dismiss();
            }
        });
        sdErrorDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_re_format) {
            showFormatSdConfirmDialog();
        } else if (id == R.id.sd_retry) {
            refreshPending = false;
            loadingEnabled = false;
            loadRecords(false);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BaseActivity.updateButtonWidth(binding.tipsView.getReFormatView());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            deviceId = getArguments().getString(ARGUMENT_KEY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_local_record_double, container, false);
        Log.d(TAG, "onCreateView");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onComplete3();
        }
        AppPrefsUtil.putFenravioValue("LAST_RECORD_TYPE_LOCAL_" + DeviceKeyFactory.sha256Hex(deviceId), downloadVideoType.ordinal());
        EventBus.getDefault().unregister(this);
        PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceError(this, "LocalRecordFragmentV2");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocalSD(String event) {
        switch (event) {
            case "formatSdCardSuccess":
                //重新获取录像
                loadingEnabled = false;
                refreshPending = false;
                loadRecords(false);
                break;
            case "formatSdCard":
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume " + visibleToUser + " isAutoFirstPlay = " + fetchingState);
        BaseActivity.updateButtonWidth(binding.tipsView.getReFormatView());
        DebugConfig debugConfig = DebugConfig.instance;
        if (debugConfig.isDumpSupported()) {
            showNoSdError(debugConfig.getRetryCount());
        }
    }

    @Override
    public void onVideoPlayTypeChange(VideoPlayType playType) {
        Log.d(TAG, "onVideoPlayTypeChange: playType = " + playType);
        if (playType != VideoPlayType.SD_PLAYTYPE) {
            onDeviceSelected("onVideoPlayTypeChange");
        }
    }

    @Override
    public void onVideoStatusChange(PlayStatus.VideoStatus videoStatus) {
        Log.d(TAG, "onVideoStatusChange: videoStatus = " + videoStatus);
        switch (videoStatus) {
            case Begin_Playing:
            case Playing:
            case Pause:
            case Resume:
                if (pushMsg != null) {
                    pushMsg.setPlaying(true);
                }
                break;
            default:
                if (pushMsg != null) {
                    pushMsg.setPlaying(false);
                }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "onViewCreated");
        presenter = new CalreRioListPresenter(this, deviceId, 1);

        initRequestOptions();
        initPlayer();
        observeLiveData();
        PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceChanged(this);
        binding.timelineView.resetToNow();
        binding.timelineView.setOnScrollEndListener(this::onTimelineScrollEnd);

        refreshTask = this::refreshTimelineTick;
        loadRecords(false);
        updateZoomButtons(binding.timelineView.getTimeLineScale());
        binding.imageLeft.setOnClickListener(this::zoomOut);
        binding.imageRight.setOnClickListener(this::zoomIn);
        binding.imageCenter.setOnClickListener(this::onColorHelpClick);
        Log.i(TAG, "onViewCreated over");
    }


    @Override
    public void onAvData(@NonNull AvData avData) {
        if (!updateTimeLineEnabled.get()) {
            return;
        }
        long utcTimeStamp = avData.getUtc_time_stamp();
        long dateStartTimestamp = DateDiffUtil.getDateStartMillis(selectedYear, selectedMonth, selectedDay);
        int avDataTime = (int) ((utcTimeStamp - dateStartTimestamp) / 1000L);
        if (Math.abs(avDataTime - retryCount) >= 1 || retryCount == 0) {
            Log.d(TAG, "onVideoFramePlay changeTime seconds =" + avDataTime);
            binding.timelineView.post(() -> updatePlaybackTime(avDataTime));
            retryCount = avDataTime;
        }
    }

    /**
     * Stops the spinner and any pull-to-refresh, then shows the storage timeout tip with its retry
     * button wired to onClick.
     */
    public final void showSdRetryView() {
        cancelLoading("showSdRetryLayout");
        resetTimelineViews();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            loadingEnabled = false;
        }
        boolean isSd = ProductFeature.get().getLocalRecordSpace() == 0;
        binding.tipsView.showStorageTimeout(isSd, true, this);
    }

    /**
     * Besides the sleep tip, it sets the shared play status to device sleep and notifies the
     * callback. SLEEP then stops updateTimelineEmptyState from replacing this view.
     */
    public final void showSleepView() {
        cancelLoading("showSleepView");
        resetTimelineViews();
        binding.tipsView.showSleepCentered(true);
        Log.e(TAG, "showSleepView: PlayStatusManger.getInstance().getPlayStatus(mDeviceId) = <" + (PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus()) + ">");
        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Device_Sleep);
        fragmentCallback.onDeviceSleep();
        onlineType = OnlineType.SLEEP;
    }

    /**
     * Converts filteredCriList into timeline blocks and also records for the download icon whether
     * there are any. During an auto refresh it only redraws the blocks. Otherwise it moves the
     * cursor to the computed day start; a pending first play is passed as notifyScrollEnd(true)
     * only when the page is visible, and the pending flags are cleared either way.
     */
    public final void updateTimelineValue(boolean isByCall) {
        if (!filteredCriList.isEmpty()) {
            Log.w(TAG, "showTimelineValue judge before size=" + filteredCriList.size() + " isAutoPlayFirst = " + fetchingState);
            LinkedList<MultiTimeRuler.VideoBlock> blockList = RecordConverter.toTimeAxisBlocks(filteredCriList, 0, false, true);

            Log.w(TAG, "showTimelineValue judge after size=" + blockList.size());
            DownIconState.getInstance().setEmptyEmmc(blockList.size() == 0);
            Log.i(TAG, "showTimelineValue isClipsFiltered=" + isByCall);
            binding.timelineView.setBlocksAndRefresh(blockList, false, isByCall);
            if (blockList.size() > 0) {
                updateTimelineEmptyState(false, "showTimelineValue11");
                if (refreshPending) {
                    return;
                }
                initDayStartMillis();
                // The int cast happens before the division. A day's millisecond offset fits in an
                // int, so this still gives seconds.
                binding.timelineView.changeTimeSeconds((int) dayStartMillis / 1000);
                if (fetchingState || pendingAutoPlay) {
                    //首次进入自动播放视频
                    if (visibleToUser) {
                        Log.d(TAG, "isAutoPlayFirst auto play");
                        binding.timelineView.notifyScrollEnd(true);
                    } else {
                        Log.d(TAG, "isAutoPlayFirst skip auto play, not visible to user");
                        binding.timelineView.notifyScrollEnd(false);
                    }
                    fetchingState = false;
                    pendingAutoPlay = false;
                } else {
                    binding.timelineView.notifyScrollEnd(false);
                }
            } else {
                //什么都播放不了
                if (fetchingState || pendingAutoPlay) {
                    reportVideoStatus(PlayStatus.VideoStatus.NOT_LOCAL_RECORD);
                }
                updateTimelineEmptyState(true, "showTimelineValue22");
            }

        } else {
            if (fetchingState || pendingAutoPlay) {
                reportVideoStatus(PlayStatus.VideoStatus.NOT_LOCAL_RECORD);
            }
            updateTimelineEmptyState(true, "showTimelineValue33");
        }
    }

    @Override
    public void onDateChanged(int year, int month, int dayOfMonth) {
        Log.w(TAG, "checkDate year=" + year + ",month=" + month + ",day=" + dayOfMonth + ",device status=" + (PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus()));
        selectedYear = year;
        selectedMonth = month;
        selectedDay = dayOfMonth;
        criList.clear();
        filteredCriList.clear();
        loadRecords(false);
    }

    /**
     * Registers this fragment with PlayerUtils as its SD point listener.
     */
    public final void initPlayer() {
        PlayerUtils.setSdPointListener(this);
    }

    /**
     * Clears the pending seek first so it is used only once. The timeline stays disabled while the
     * seek starts and is enabled again by a post that runs after the queued UI work. For example,
     * relativeTime 5400 plays at dayStart plus 5,400,000 ms.
     */
    public final void playRecordAt(int relativeTime) {
        pendingPlayPosition = -1;
        binding.timelineView.setEnabled(false);
        binding.timelineView.ruler.setMoving(false);
        binding.timelineView.changeTimeSeconds(relativeTime);
        long utcTimeStamp = relativeTime * 1000L + DateDiffUtil.getDateStartMillis(selectedYear, selectedMonth, selectedDay);
        pendingPosition = selectedDay;
        dayStartMillis = relativeTime * 1000L;
        lastUpdateTime = relativeTime * 1000L;
        timeLineLocked = false;
        VideoBlocksManager.setLocalPlayCurrentOverTime("playRecord", getLatestRecordEndTime());
        fragmentCallback.applyVideoSettings(this);
        recordViewModel.getTimestampLiveData().postValue((long) relativeTime);
        fragmentCallback.playEmmcAtTimestamp(utcTimeStamp, 0L, null, null);
        binding.timelineView.post(this::enableTimeline);

    }

    @Override
    public void onAudioStatusChange(PlayStatus.VoiceStatus enableVoice, PlayStatus.TalkStatus enableTalk, boolean isChangeVideoWidget) {
        // do nothing
    }


    @Override
    public void onRecorderStatusChange(boolean isRecorder) {
        //do nothing
    }

    /**
     * Marks the next load for one automatic play; see pendingAutoPlay.
     */
    public void markAutoFirstPlay() {
        pendingAutoPlay = true;
    }

    private void enableTimeline() {
        binding.timelineView.setEnabled(true);
    }

    /**
     * Any button of the sandbox gap dialog closes it.
     */
    private void onRecordDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
        commonDialog.dismiss();
    }

}
