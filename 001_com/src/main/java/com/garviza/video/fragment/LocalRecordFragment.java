/*
 * Shows one device's local recordings for a chosen day on a time ruler, and turns ruler scrolls
 * and incoming video frames into playback requests. loadData asks localViewModel for the device
 * state. onRecordResult maps each LoadResult to a tip view, or hands the record list to
 * showSdStatus along with presenter, whose callbacks such as showMergedRecords and
 * showRecordsWithTags fill criList. filterRecords narrows criList into filteredRecords by
 * pushMsgType, and updateTimelineValue draws the result; the ruler's scroll-end listener then
 * calls seekToMillis, which calls requestRecords on fragmentCallback. onAvData keeps the ruler in
 * step with played frames and jumps to the next record once playback passes playTimeOffset. The
 * auto-play flags, pendingScaleIndex and dataLoaded hold requests across the asynchronous load and
 * apply them when data arrives.
 */
package com.garviza.video.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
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
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.garviza.video.R;
import com.garviza.video.databinding.FragmentLocalRecordBinding;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.CloudCallback;
import com.lanlevio.adapter.lemon.CalreRioView;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.DownIconState;
import com.lanlevio.adapter.lemon.EventLogger;
import com.lanlevio.adapter.lemon.MessageItem;
import com.lanlevio.adapter.lemon.ModeSettings;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.PlayerCallback2;
import com.lanlevio.adapter.lemon.RecordCache;
import com.lanlevio.adapter.lemon.RecordConverter;
import com.lanlevio.adapter.lemon.SdRecordListCompat;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.VideoBlockInfo;
import com.lanlevio.adapter.lemon.VideoBlocksManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;
import com.zendanor.timeaxisview.TimeRuler2;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalRecordFragment extends BaseCloundSdFragment implements CalreRioView, View.OnClickListener, PlayStatusListener, CloudCallback {

    public static final String TAG = "LocalRecordFragment";
    /**
     * Bundle key for the device id; newInstance writes it and onCreate reads it back into
     * deviceId.
     */
    public static final String ARG_DEVICE_ID = "param1";
    /**
     * Set by refreshTask just before loadData(true). While it is true, showLoading returns early,
     * a Timeout result and showError only clear it, and updateTimelineValue redraws blocks without
     * moving the ruler or starting playback. It is cleared after records arrive, on errors and on
     * manual retry.
     */
    public boolean isAutoRefreshing;
    /**
     * Set when a DevStatus event arrives, so the next filled timeline starts playback or reports a
     * status. updateVideoStatus or updateTimelineValue consumes it, so auto play is attempted once
     * per event.
     */
    public boolean isAutoPlayFirst;
    public boolean isPendingTimeLine;
    /**
     * When true, showOnline skips the SD status query and loads records straight away with a null
     * list.
     */
    public boolean isFirstInit;

    public FragmentLocalRecordBinding binding;
    public OnlineType onlineType;
    /**
     * Records for the selected day, copied from either the merged list or the SD-only list
     * depending on pushMsgType; it is the source that filterRecords narrows.
     */
    public final ArrayList<CalreRioInfo> criList = new ArrayList<>();
    /**
     * Subset of criList that matches the current pushMsgType, read by onAvData, applyPendingSeek
     * and the timeline. Copy-on-write means each iteration works on a snapshot, even while
     * filterRecords clears and refills the list.
     */
    public final List<CalreRioInfo> filteredRecords = new CopyOnWriteArrayList<>();
    /**
     * Message items from the latest showRecordsWithTags call, replaced wholesale each time.
     */
    public List<MessageItem<?>> pendingItems = new LinkedList<>();
    /**
     * Seconds since the start of the selected day at which the current record ends. Once a played
     * frame goes past it, onAvData jumps to the first filtered record that starts later.
     */
    public long playTimeOffset = 0L;
    /**
     * Set by markPendingAutoPlay; every check treats it like isAutoPlayFirst, and both are cleared
     * together.
     */
    public boolean pendingAutoPlay = false;
    /**
     * Second of day from a seekWhenReady call that came before records loaded; -1 means no seek is
     * waiting.
     */
    public int pendingScaleIndex = -1;
    /**
     * True only after showRecordsWithTags has run for the current date; onDateChanged resets it so
     * seeks are deferred again.
     */
    public boolean dataLoaded = false;
    /**
     * Shared by showPermissionDialog and showFormatDialog; whichever opens later dismisses and
     * replaces the earlier dialog.
     */
    public OpenpermissionDialog permissionDialog = null;
    /**
     * Created in onViewCreated with this fragment as its view, so record results come back through
     * the callbacks below. It also formats storage (onTextEvent) and is released in onDestroy.
     */
    public PlayerCallback2 presenter;
    /**
     * SD-only list from showMergedRecords, used for every push type except ALL.
     */
    public ArrayList<CalreRioInfo> localRecordsFromSd = new ArrayList<>();
    /**
     * Merged list from showMergedRecords, used when the push type is ALL.
     */
    public ArrayList<CalreRioInfo> localRecordsFromCloud = new ArrayList<>();
    public ProgressDialog progressDialog;

    /**
     * Set on the first showPermissionDialog call and never reset in this class, so that dialog
     * opens at most once per fragment instance.
     */
    public boolean permissionDialogShown = false;

    public static LocalRecordFragment newInstance(String param1) {
        LocalRecordFragment fragment = new LocalRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEVICE_ID, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called by the state LiveData observer. The subtype alone picks the screen: Empty shows
     * loading, Unknown sleep, Cancelled online, Started local offline and Finished offline, while
     * the error results show retry, SD or format prompts.
     */
    private void onRecordResult(LoadResult recordResult) {
        Log.i(TAG, "ViewRecordResult recordResult =" + recordResult.getClass().getSimpleName() + " isAutoRefreshing =" + isAutoRefreshing);
        if (recordResult instanceof LoadResult.Empty) {
            showLoading("onChanged");
        } else if (recordResult instanceof LoadResult.Unknown) {
            showSleep();
        } else if (recordResult instanceof LoadResult.Cancelled) {
            showOnline();
        } else if (recordResult instanceof LoadResult.Started) {
            showLocalOffline();
        } else if (recordResult instanceof LoadResult.Finished) {
            showOffline();
        } else if (recordResult instanceof LoadResult.Timeout) {
            // A timeout during a background refresh stays silent and only clears the flag, so the
            // next user-started load shows errors again.
            if (!isAutoRefreshing) {
                showSdRetry();
            } else {
                isAutoRefreshing = false;
            }
        } else if (recordResult instanceof LoadResult.SdCardError) {
            showNoSd(((LoadResult.SdCardError) recordResult).getCode());
            isAutoRefreshing = false;
        } else if (recordResult instanceof LoadResult.FormatError) {
            showPermissionDialog(((LoadResult.FormatError) recordResult).getCode());
        } else if (recordResult instanceof LoadResult.LoadData) {
            Calendar calendar = Calendar.getInstance();
            // If any date part is unset (0), the date defaults to today. The month is stored
            // 1-based, so in January Calendar.MONTH is 0 and selectedMonth becomes 1.
            if (selectedYear == 0 || selectedMonth == 0 || selectedDay == 0) {
                selectedYear = calendar.get(Calendar.YEAR);
                selectedMonth = calendar.get(Calendar.MONTH) + 1;
                selectedDay = calendar.get(Calendar.DATE);
            }

            final Object recordList = ((LoadResult.LoadData) recordResult).getResponse();

            // On SDC v2 devices the raw response also feeds the pager view model before the
            // records are parsed.
            if (ProductFeature.get().isSdcV2()) {
                recordViewModel.updatePagerResult(recordList);
            }
            loadRecordsFromDevice(recordList);
        }
    }

    /**
     * Reacts to the alarm-type filter. It rebuilds criList from the list that matches the new
     * type, then refilters the timeline.
     */
    private void onPushMsgTypeChanged(PushMsgType msgType) {
        Log.e(TAG, "onChanged: pushMsgType = <" + msgType + ">");
        boolean isAllType = msgType == PushMsgType.ALL;
        // While the SD error state is showing, a type change is ignored and pushMsgType keeps its
        // old value.
        if (localViewModel.getStateLiveData().getValue() instanceof LoadResult.SdCardError) {
            Log.e(TAG, "onChanged: pushMsgType = <" + msgType + "> SDCardException can not change type");
            return;
        }
        criList.clear();
        // ALL uses the merged list; any specific type starts from the SD-only list.
        criList.addAll(isAllType ? localRecordsFromCloud : localRecordsFromSd);
        // With nothing to filter, the type is only stored and the timeline shows the empty tip;
        // filterRecords is not called.
        if (criList.isEmpty()) {
            Log.e(TAG, "initLiveDataObserve: mCriList.isEmpty()");
            this.pushMsgType = msgType;
            updateTimelineEmptyState(true, "showTimelineValue44");
            return;
        }
        // Devices without a JSON record list only store the type, so the drawn timeline stays as
        // it was.
        if (ProductFeature.get().hasJsonRecList()) {
            filterRecords(msgType);
        } else {
            Log.e(TAG, "initLiveDataObserve: ProductFeature.get().hasJsonRecList()");
            this.pushMsgType = msgType;
        }
    }

    @Override
    public void showRecords(ArrayList<CalreRioInfo> cloudRecords) {
    }

    @Override
    public void showMergedRecords(ArrayList<CalreRioInfo> criListAll, ArrayList<CalreRioInfo> criList) {
        // The second argument is the SD-only list and the first the merged one;
        // onPushMsgTypeChanged and showRecordsWithTags depend on this assignment.
        this.localRecordsFromSd = criList;
        this.localRecordsFromCloud = criListAll;
    }

    @Override
    public void onFinished() {
        // Lets played frames move the ruler again after a user scroll turned that off.
        setEnableUpdateTimeLine(true, "LocalRecordFragment setEnableUpdateTime");
    }

    @Override
    public void showEmptyView() {
        // Shows the non-cancellable format progress dialog.
        showProgressDialog(R.string.format_storage_loading);
    }

    public void showProgressDialog(int idResource) {
        // Any earlier dialog is dismissed first, so only one progress dialog shows at a time.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.create(requireContext());
        // Back and outside touches cannot close it; dismissProgressDialog closes it when the
        // format result arrives.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(dialog -> {
            Log.save(TAG, "onClickFormatSd, dialog onCancel");
        });
        progressDialog.setInfo(getString(idResource));
        progressDialog.show();
    }

    @Override
    public void showRecordsWithTags(List<MessageItem<?>> list, ArrayList<CalreRioInfo> criList) {
        EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL", "onLoadDeviceRecordSuccess");

        boolean isAllType = pushMsgType == PushMsgType.ALL;
        this.criList.clear();
        // Same choice as onPushMsgTypeChanged, except that ALL takes the list passed in here
        // rather than localRecordsFromCloud.
        this.criList.addAll(isAllType ? criList : localRecordsFromSd);

        RecordCache.INSTANCE.cache(this.criList);

        cancelLoading("onLoadDeviceRecordSuccess");
        Log.d(TAG, "onLoadDeviceRecordSuccess list = " + list.size() + " criList = " + criList.size());
        Log.e(TAG, "onLoadDeviceRecordSuccess: videoType = <" + downloadVideoType + ">");

        // Ends a pull-to-refresh once; nulling the layout and clearing loadingEnabled makes later
        // loads show the loading tip again.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            loadingEnabled = false;
        }

        // Blocks for all of criList are merged and registered under the local play key;
        // filterRecords replaces them when a specific type is active.
        final ArrayList<VideoBlockInfo> videoBlockInfoArrayList = new ArrayList<>();
        for (CalreRioInfo info : this.criList) {
            VideoBlockInfo videoBlockInfo = new VideoBlockInfo();
            videoBlockInfo.setEndTime(info.getEnd_time());
            videoBlockInfo.setStartTime(info.getStartTime());
            videoBlockInfoArrayList.add(videoBlockInfo);
        }
        VideoBlocksManager.INSTANCE.initVideoBlocks(getPlayKey(), VideoBlocksManager.INSTANCE.mergeCalreRioInfo(videoBlockInfoArrayList));

        pendingItems.clear();
        pendingItems.addAll(list);
        filteredRecords.clear();
        filteredRecords.addAll(this.criList);
        if (fragmentCallback != null) {
            fragmentCallback.onFragmentSelected(this, this.criList.size());
        }
        // filteredRecords was just seeded with all records, but filterRecords recomputes it for
        // pushMsgType and redraws. Because the type is unchanged, timeLineLocked is not set here.
        filterRecords(pushMsgType);
        isAutoRefreshing = false;
        dataLoaded = true;

        // A seek requested through seekWhenReady before the data arrived runs now, using the fresh
        // filteredRecords.
        if (pendingScaleIndex != -1) {
            applyPendingSeek(pendingScaleIndex);
        }

        // In sandboxed debug mode, a dialog lists the gaps between records for the selected day.
        // The dialog is created once and reused, and a visible one is dismissed before its text is
        // replaced.
        if (DebugConfig.INSTANCE.isSandboxed()) {
            if (this.commonDialog == null) {
                commonDialog = CommonDialog.create(getContext())
                    .hasButtonCancel(false)
                    .onDialogClick((dialog, v, button) -> {
                        commonDialog.dismiss();
                    });

            } else if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }

            commonDialog.setInfoTitle(buildNoRecordInfo(getSelectedDayMillis(), this.criList));
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.show();
        }
    }

    /**
     * Converts filteredRecords into ruler blocks and draws them. It then shows either the ruler or
     * the empty tip and decides whether a pending auto play starts now or is reported as having no
     * record.
     */
    public final void updateTimelineValue() {
        if (!filteredRecords.isEmpty()) {
            Log.w(TAG, "showTimelineValue judge before size=" + filteredRecords.size() + " isAutoPlayFirst = " + isAutoPlayFirst);
            LinkedList<TimeRuler2.VideoBlock> list = RecordConverter.toVideoBlocksWithTag(TAG, filteredRecords, 0L, false, true);
            Log.w(TAG, "showTimelineValue judge after size=" + list.size());
            // Tells the shared download-icon state whether the converted list came out empty.
            DownIconState.getInstance().setEmptyEmmc(list.size() == 0);
            binding.timeAxisView.updateVideoBlocks(list, false);
            EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL", "showTimelineValue");

            if (list.size() > 0) {
                updateTimelineEmptyState(false, "showTimelineValue11");
                // A background refresh stops after redrawing, so the current ruler position and
                // playback stay as they are.
                if (isAutoRefreshing) {
                    // Auto refresh only updates the timeline data
                    return;
                }
                initDayStartMillis();
                // The int cast applies to dayStartMillis before the division by 1000.
                binding.timeAxisView.setTimeInSeconds((int) dayStartMillis / 1000);

                // Auto play runs only when no deferred seek is waiting. A visible fragment passes
                // true and a hidden one false, and both flags are cleared either way, so the
                // request is not retried.
                if (pendingScaleIndex == -1 && (isAutoPlayFirst || pendingAutoPlay)) {
                    if (visibleToUser) {
                        Log.d(TAG, "isAutoPlayFirst auto play");
                        binding.timeAxisView.notifyScrollEnd(true);
                    } else {
                        Log.d(TAG, "isAutoPlayFirst skip auto play, not visible to user");
                        binding.timeAxisView.notifyScrollEnd(false);
                    }
                    isAutoPlayFirst = false;
                    pendingAutoPlay = false;
                } else {
                    binding.timeAxisView.notifyScrollEnd(false);
                }
            } else {
                // Blocks exist but none convert to a drawable block: a pending auto play is
                // reported as having no local record.
                if (isAutoPlayFirst || pendingAutoPlay) {
                    updateVideoStatus(PlayStatus.VideoStatus.NOT_LOCAL_RECORD);
                }
                updateTimelineEmptyState(true, "showTimelineValue22");
            }
        } else {
            if (isAutoPlayFirst || pendingAutoPlay) {
                updateVideoStatus(PlayStatus.VideoStatus.NOT_LOCAL_RECORD);
            }
            updateTimelineEmptyState(true, "showTimelineValue33");
        }
    }

    @Override
    public void showToast(String info) {
        // The info argument is not shown; any failure ends the progress dialog with the fixed
        // format-failed message.
        dismissProgressDialog();
        ToastUtil.showShortWithContext(requireContext(), getString(R.string.format_storage_failed));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before loadData, because loadRecordsFromDevice passes it to
        // showSdStatus.
        presenter = new SdRecordListCompat(this, deviceId, 1);
        Log.i(TAG, "========> onViewCreated");
        initViews();
        bindViewModels();
        // Registers for play status changes on this device; onDestroy reports onSourceError with
        // the same listener.
        PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceChanged(this);
        binding.timeAxisView.setTimeToNow();

        binding.timeAxisView.setOnScrollEndListener((blocks, scrolledByUser) -> {
            Log.d(TAG, "onScrollEnd  mHasCloud=" + flagOne + ",mHasSD=" + flagThree + ",mHasShareMessagePermission=" + flagTwo + "  isResumed " + isResumed());
            // Scroll ends are ignored until the fragment is resumed, visible and attached to a
            // callback.
            if (blocks == null || fragmentCallback == null || !isResumed() || !visibleToUser) {
                return;
            }
            currentPushMsg = null;
            // Without flagThree, a scroll end never leads to a playback request.
            if (!flagThree) {
                Log.e(TAG, "isVelravikShared");
                return;
            }
            // A user drag stops frames from moving the ruler until onFinished turns updates back
            // on.
            if (scrolledByUser) {
                setEnableUpdateTimeLine(false, "LocalRecordFragment setOnScrollEndListener");
            }
            TimeRuler2.VideoBlock block = blocks.getFirst();
            int current = binding.timeAxisView.getCurrentTime();
            Log.d(TAG, "onPlayVideo current=" + DateDiffUtil.formatTime(binding.timeAxisView.getCurrentTime()));
            Log.d(TAG, "onPlayVideo block =" + block);
            // current is seconds since the start of the selected day and seekMillis the matching
            // epoch time; timeGap is how many whole seconds that lies before now.
            long currentMillis = current * 1000L;
            long seekMillis = DateDiffUtil.toDayMillis(selectedYear, selectedMonth, selectedDay) + currentMillis;
            long timeGap = System.currentTimeMillis() / 1000 - seekMillis / 1000;
            Log.d(TAG, "onPlayVideo timeGap =" + timeGap);
            // Playback starts at the ruler position only if that point is more than 2 seconds in
            // the past and inside a block. For example, with now at 12:00:10 and the ruler at
            // 12:00:09, timeGap is 1, so the else branch snaps to the block instead.
            boolean isCurrentTimeInRange = timeGap > 2 && TimeRuler2.VideoBlock.isTimeInBlockList(blocks, current);
            if (isCurrentTimeInRange) {
                pendingPosition = selectedDay;
                lastUpdateTime = currentMillis;
                dayStartMillis = currentMillis;
                isPendingTimeLine = false;
                if (block.isFunRecord) {
                    showFunRecordTip();
                }
                Log.d(TAG, "onPlayVideo isCurrentTimeInRange =" + lastUpdateTime);

                if (scrolledByUser) {
                    // Block times are seconds of day, so playTimeOffset becomes the end of this
                    // block, where onAvData jumps onward.
                    playTimeOffset = block.endTime;
                    seekToMillis(seekMillis, 0);
                } else {
                    binding.timeAxisView.finishRulerScrollTo((int) lastUpdateTime / 1000, null);
                }
            } else {
                pendingPosition = selectedDay;
                // seek to old location
                if (block.endTime - block.startTime > 2 * 60 && current >= block.endTime) {
                    Log.d(TAG, "setOnScrollEndListener block > 2 * 60 ");
                    lastUpdateTime = (block.endTime - 2 * 60) * 1000L;
                } else {
                    lastUpdateTime = block.startTime * 1000L;
                }

                dayStartMillis = lastUpdateTime;
                isPendingTimeLine = false;
                Log.d(TAG, "onPlayVideo 222  =" + lastUpdateTime);
                // Only a user drag plays after the snap, through seekToBlockStart using the
                // lastUpdateTime just set.
                binding.timeAxisView.finishRulerScrollTo((int) lastUpdateTime / 1000, scrolledByUser ? () -> seekToBlockStart(block) : null);
            }
        });

        // The task reposts itself before loading, so refreshes keep repeating every
        // refreshIntervalMs for as long as uiHandler is set.
        refreshTask = () -> {
            Log.d(TAG, "run: updateRecordHandler 刷新时间轴");
            Handler handler = uiHandler;
            if (handler != null) {
                handler.postDelayed(refreshTask, refreshIntervalMs);
            }
            isAutoRefreshing = true;
            loadData(true);
        };

        loadData(false);

        updateScaleButtons(binding.timeAxisView.getTimeLineScale());

        binding.ivAmplify.setOnClickListener(v -> {
            Log.i(TAG, "放大时间轴");
            // A lower scale value zooms in; the change is ignored below 0.
            int scale = binding.timeAxisView.getTimeLineScale() - 1;
            if (scale >= 0) {
                binding.timeAxisView.setTimeLineScale(scale);
                updateScaleButtons(scale);
            }
        });
        binding.ivReduce.setOnClickListener(v -> {
            Log.i(TAG, "缩小时间轴");
            int scale = binding.timeAxisView.getTimeLineScale() + 1;
            // Zooming out stops at the ruler's maximum scale level.
            if (scale <= binding.timeAxisView.getMaxScaleLevel()) {
                Log.i(TAG, "缩小时间轴 scale = " + scale);
                binding.timeAxisView.setTimeLineScale(scale);
                updateScaleButtons(scale);
            }
        });
    }

    public final void initViews() {
    }

    public final void bindViewModels() {
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again with a new view.
        localViewModel.getStateLiveData().observe(getViewLifecycleOwner(), this::onRecordResult);
        recordViewModel.getPushTypeFilterLiveData().observe(getViewLifecycleOwner(), this::onPushMsgTypeChanged);
    }

    @Nullable
    @Override
    public PushMsg getCurrentPushMsg() {
        // currentPushMsg is cleared on every scroll end, so after a scroll this returns null until
        // something sets it again.
        if (currentPushMsg == null) {
            return null;
        }
        ArrayList<CalreRioInfo> crList = getCriList();
        if (crList != null) {
            Log.d(TAG, "getCreateTime = " + currentPushMsg.getCreateTime());
            // Probes the ruler position plus 500 ms against each record's [start, start + timeLen)
            // range in milliseconds. Example: ruler 3600 s gives D+3 600 500; a record starting at
            // D+3 590 000 with timeLen 20 000 matches.
            final long currentTimeMillis = getSelectedDayMillis() + getCurrentTimeSeconds() * 1000L + 500;
            Log.d(TAG, "downSD,TS=" + currentTimeMillis);
            for (CalreRioInfo calreRioInfo : crList) {
                // Plan recordings are skipped; the first other record that covers the probe
                // becomes a PushMsg with its start and length.
                if (calreRioInfo.getRecordType() != RecordType.PLAN_RECORD &&
                        calreRioInfo.getStartTime() < currentTimeMillis && currentTimeMillis < calreRioInfo.getStartTime() + calreRioInfo.getTimeLen()) {
                    PushMsg msg = new PushMsg();
                    msg.setCreateTime(calreRioInfo.getStartTime());
                    msg.setTimeLen(calreRioInfo.getTimeLen());
                    Log.d(TAG, "timeLen：" + calreRioInfo.getTimeLen() + "," + calreRioInfo.getRealTimeLen() + "," + currentTimeMillis + ",type:" + calreRioInfo.getRecordType());
                    return msg;
                }
            }
        }
        return null;
    }

    @Override
    public void onAvData(@NonNull AvData avData) {
        // While updates are off (after a user drag), frames neither move the ruler nor trigger
        // jumps.
        if (!updateTimeLineEnabled.get()) {
            return;
        }
        final long startMillis = DateDiffUtil.toDayMillis(selectedYear, selectedMonth, selectedDay);
        // Frame time as seconds since the selected day's start; a frame at D+3 661 000 ms gives
        // 3661.
        final int seconds = (int) ((avData.getUtc_time_stamp() - startMillis) / 1000);
        // retryCount holds the last second that was applied. The ruler is updated when the second
        // changes by at least 1, or when nothing has been applied yet (0).
        if (Math.abs(seconds - retryCount) >= 1 || retryCount == 0) {
            Log.d(TAG, "onVideoFramePlay changeTime seconds =" + seconds + "  isNotTimeChange= " + timeLineLocked);
            // timeLineLocked is set when the alarm filter changes to a new type and cleared by
            // requestRecords. Until then, frames still update retryCount but do not move the
            // ruler.
            if (!timeLineLocked) {
                binding.timeAxisView.post(() -> seekTimeLine(seconds));
            }
            retryCount = seconds;
        }
        // True only when the frame falls on the selected date; the month index is 0-based, hence
        // the +1.
        boolean isPlaying = DateDiffUtil.getYear(avData.getUtc_time_stamp()) == selectedYear &&
                DateDiffUtil.getMonthIndex(avData.getUtc_time_stamp()) + 1 == selectedMonth &&
                DateDiffUtil.getDay(avData.getUtc_time_stamp()) == selectedDay;
        // When playback passes the current record's end, it jumps to the first filtered record
        // that starts later. Example: offset 4000 and a record starting at 5000 s leads to
        // seekToRange(5000, its end, D+5 000 000).
        if (isPlaying && seconds > playTimeOffset) {
            CalreRioInfo playingRecord = filteredRecords.isEmpty() ? null : filteredRecords.stream().filter(item -> (int) ((item.getStartTime() - startMillis) / 1000) > playTimeOffset).findFirst().orElse(null);
            if (playingRecord != null) {
                int totalSecond = (int) ((playingRecord.getStartTime() - startMillis) / 1000);
                int endSecond = (int) ((playingRecord.getEnd_time() - startMillis) / 1000);
                long startTimeMillis = startMillis + totalSecond * 1000L;
                binding.timeAxisView.post(() -> seekToRange(totalSecond, endSecond, startTimeMillis));
            }
        }
    }

    /**
     * Runs later on the UI thread, so the update flag is checked again at that point.
     */
    private void seekTimeLine(int seconds) {
        if (updateTimeLineEnabled.get()) {
            binding.timeAxisView.setTimeInSeconds(seconds);
        }
    }

    @Override
    public int getContentType() {
        // criList is final and initialised, so this always returns its size.
        if (criList != null) {
            return criList.size();
        }
        return 0;
    }

    public int getCurrentTimeSeconds() {
        // Returns 0 before the view exists.
        if (binding != null) {
            return binding.timeAxisView.getCurrentTime();
        }
        return 0;
    }

    public void showLoading(String tag) {
        Log.d(TAG, "loading tag = " + tag + " isRefreshing = " + loadingEnabled + " isAutoRefreshing = " + isAutoRefreshing);
        // Pull-to-refresh and background refresh keep the current screen instead of showing the
        // loading animation.
        if (loadingEnabled || isAutoRefreshing) {
            // when refreshing, the loading prompt needs to be hidden
            return;
        }

        if (binding == null) {
            Log.e(TAG, "mBinding  == null!!");
            return;
        }

        // Clears every other tip and the ruler so that only the loading animation shows.
        hideAllViews();

        binding.recordTipsView.showGif(loadingDrawable);
        binding.llAmplifyAndReduce.setVisibility(View.GONE);
    }

    public final void hideAllViews() {
        Log.i(TAG, "setAllGone()");
        binding.timeAxisView.setVisibility(View.GONE);
        binding.recordTipsView.hideAll();
    }

    /**
     * Uses binding without a null check, so it must only run while the view exists; it also shows
     * the zoom buttons again.
     */
    public void cancelLoading(String tag) {
        Log.d(TAG, "cancelLoading: " + tag);
        if (binding.recordTipsView.isShowing()) {
            binding.recordTipsView.hideGif(loadingDrawable);
        }
        binding.llAmplifyAndReduce.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGroupedRecords(Map<Integer, List<CalreRioInfo>> map) {
        // no-op
    }

    @Override
    public void showError(Throwable throwable) {
        Log.e(TAG, "onSdJsonResultError throwable=" + throwable);
        // Errors during a background refresh only clear the flag; a user-started load gets the
        // retry view.
        if (isAutoRefreshing) {
            isAutoRefreshing = false;
            return;
        }
        cancelLoading("onSdJsonResultError");
        showSdRetry();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            loadingEnabled = false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // tv_re_format opens the format confirmation. sd_retry clears both refresh flags first so
        // the loading tip shows for the manual reload.
        if (id == R.id.tv_re_format) {
            showFormatDialog();
        } else if (id == R.id.sd_retry) {
            isAutoRefreshing = false;
            loadingEnabled = false;
            loadData(false);
        }
    }

    /**
     * Method reference target for the fun-record tip's button.
     */
    public static void dismissTipDialog(CommonDialog dialog, View view, CommonDialog.BUTTON buttonPressed) {
        dialog.dismiss();
    }

    public final void showFunRecordTip() {
        // Shown at most once per device, keyed by the SHA-256 hex of deviceId, and only on owner
        // devices; the flag is stored right after the dialog is shown.
        if (!AppPrefsUtil.getFenravioValue("SP_RECORD_LOCAL_FUN_RECORD_TIP" + Sha256Util.sha256Hex(deviceId), false) && ProductFeature.get().isOwnerDevice()) {
            CommonDialog.create(requireActivity()).setInfoTitle(R.string.fun_record_tips).hasButtonCancel(false)
                    .setokButtonText(R.string.know).onDialogClick(LocalRecordFragment::dismissTipDialog)
                    .show();
            AppPrefsUtil.putFenravioValue("SP_RECORD_LOCAL_FUN_RECORD_TIP" + Sha256Util.sha256Hex(deviceId), Boolean.TRUE);
        }
    }

    public final void loadData(boolean autoRefresh) {
        // A background refresh keeps the current views; showLoading also skips its animation in
        // that case.
        if (!autoRefresh) {
            hideAllViews();
        }
        showLoading("loadData");
        EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL", "开始拉时间轴数据");
        // These two series decide from the device's cached online type without asking
        // localViewModel.
        if (ProductFeature.get().getSeries() == ProductSeries.P_Q1_LITE || ProductFeature.get().getSeries() == ProductSeries.P_Q1) {
            if (ProductFeature.get().getDevice().getOnlineType() == OnlineType.ONLINE) {
                showOnline();
            } else {
                showOffline();
            }
            return;
        }
        // The result arrives later through the state LiveData and onRecordResult.
        localViewModel.checkDeviceStatus(deviceId);
    }

    public final void showOnline() {
        binding.recordTipsView.hideErrorViews();
        // Only the else branch records onlineType as ONLINE; the first-init path loads records
        // directly.
        if (isFirstInit) {
            loadRecordsFromDevice(null);
        } else {
            if (ProductFeature.get().isSdcV2()) {
                localViewModel.loadSdStatus(deviceId, ProductFeature.get().isOwnerDevice());
            } else {
                localViewModel.registerCmdCallback(deviceId);
            }
            onlineType = OnlineType.ONLINE;
        }
    }

    public final void showOffline() {
        cancelLoading("showOfflineView");
        hideAllViews();
        binding.recordTipsView.showDeviceOff(false);
        onlineType = OnlineType.OFFLINE;
        // A pending auto play is reported as offline and then consumed.
        if (isAutoPlayFirst || pendingAutoPlay) {
            updateVideoStatus(PlayStatus.VideoStatus.Play_Offline);
        }
    }

    public final void showLocalOffline() {
        cancelLoading("showOfflineView");
        hideAllViews();
        // Unlike showOffline, no tip is shown here and auto play is reported as Local_Mode.
        binding.recordTipsView.hideAll();
        onlineType = OnlineType.OFFLINE;
        if (isAutoPlayFirst || pendingAutoPlay) {
            updateVideoStatus(PlayStatus.VideoStatus.Local_Mode);
        }
    }

    public final void showSleep() {
        cancelLoading("showSleepView");
        hideAllViews();
        binding.recordTipsView.showSleep();
        Log.e(TAG, "showSleepView: PlayStatusManger.getInstance().getPlayStatus(mDeviceId) = <" + PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus() + ">");
        // Sets the sleep status directly, whether or not an auto play is pending.
        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Device_Sleep);
        // With SLEEP set, updateTimelineEmptyState leaves this view in place.
        onlineType = OnlineType.SLEEP;
    }

    public void showNoSd(int code) {
        Log.w(TAG, "showNoSD=" + code);
        cancelLoading("showNoSD");
        hideAllViews();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            loadingEnabled = false;
        }
        // A local record space of 0 selects the SD card error path; any other value selects the
        // eMMC error view.
        boolean isSdCard = ProductFeature.get().getLocalRecordSpace() == 0;
        DebugConfig debugConfig = DebugConfig.INSTANCE;
        // When dump support is on, debug settings override both the card type and the error code.
        if (debugConfig.isDumpSupported()) {
            isSdCard = debugConfig.isSecureMode();
            code = debugConfig.getRetryCount();
        }
        if (!isSdCard) {
            Log.d(TAG, "showNoSD: emmc");
            binding.recordTipsView.showEmmcError(this);
            if (isAutoPlayFirst || pendingAutoPlay) {
                updateVideoStatus(PlayStatus.VideoStatus.EMMC_ERROR);
            }
        } else {
            Log.d(TAG, "showNoSD: sd");
            binding.recordTipsView.showSdError(code, this);

            // These three codes also open the format prompt, which showPermissionDialog limits to
            // once per instance.
            if (code == 8751 || code == 8752 || code == 8753) {
                showPermissionDialog(code);
            }

            if (isAutoPlayFirst || pendingAutoPlay) {
                // Codes 8750 and 1 map to NOT_SD; every other code maps to SD_ERROR.
                if (code == 8750 || code == 1) {
                    updateVideoStatus(PlayStatus.VideoStatus.NOT_SD);
                } else {
                    updateVideoStatus(PlayStatus.VideoStatus.SD_ERROR);
                }
            }
        }
    }

    public final void showPermissionDialog(int code) {
        if (permissionDialogShown) return;
        permissionDialogShown = true;
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = new OpenpermissionDialog(requireContext());
        permissionDialog.setDialogTitle(getResources().getString(R.string.sd_card_error));
        // Code 7 picks the over-half message; every other code gets the generic storage error
        // text.
        if (code == 7) {
            permissionDialog.setDesc(getString(R.string.storage_over_half_error_noTip));
        } else {
            permissionDialog.setDesc(getString(R.string.storage_other_error_noTip));
        }
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setOkButton(getResources().getString(R.string.format_storage), getResources().getColor(R.color.hm_delete));
        permissionDialog.setCallBack(new OpenpermissionDialog.PermissionDialogCallback() {
            @Override
            public void onConfirm() {
                // Confirming opens the format confirmation, which replaces permissionDialog with a
                // new dialog.
                showFormatDialog();
            }

            @Override
            public void cancel() {
                permissionDialog.dismiss();
            }
        });
        permissionDialog.show();
    }

    public final void showSdRetry() {
        cancelLoading("showSdRetryLayout");
        hideAllViews();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            loadingEnabled = false;
        }
        Log.i(TAG, "showSdRetryLayout() 111");
        // For devices in local mode, the code waits up to 3 seconds for the local connection
        // count. A count of 0 hides all tips, any other count shows retry, and a timeout or error
        // posts the retry view to the UI thread.
        if (ProductFeature.get().isSupportLocalMode()) {
            if (LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId)) {
                LocalModeConnManager.INSTANCE.observeLocalConnNum(deviceId)
                    .timeout(3, TimeUnit.SECONDS)
                    .subscribe(val -> {
                        Log.i(TAG, "showSdRetryLayout() 222222 " + val);
                        if (val == 0) {
                            binding.recordTipsView.hideAll();
                        } else {
                            Log.i(TAG, "showSdRetryLayout() 33333");
                            binding.recordTipsView.showRetry(this);
                        }
                    }, err -> {
                        Log.i(TAG, "showSdRetryLayout getConnect error", err);
                        binding.recordTipsView.post(() -> binding.recordTipsView.showRetry(this));
                    });
            } else {
                binding.recordTipsView.showRetry(this);
            }
        } else {
            Log.i(TAG, "showSdRetryLayout() 33333");
            binding.recordTipsView.showRetry(this);
        }
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
        ToastUtil.showShortWithContext(requireContext(), getString(R.string.format_storage_success));
        isAutoRefreshing = false;
        loadingEnabled = false;
        loadData(false);
    }

    public void markPendingAutoPlay() {
        pendingAutoPlay = true;
    }

    /**
     * Seeks are deferred until records for the current date have loaded. For example,
     * seekWhenReady(3600) before loading is stored and then applied by showRecordsWithTags.
     */
    public void seekWhenReady(int totalSecond) {
        if (!dataLoaded) {
            pendingScaleIndex = totalSecond;
        } else {
            applyPendingSeek(totalSecond);
        }
    }

    public final void applyPendingSeek(int totalSecond) {
        pendingScaleIndex = -1;
        // The ruler is disabled while seeking and re-enabled by a post queued after the seek
        // request.
        binding.timeAxisView.setEnabled(false);
        binding.timeAxisView.setRulerMoving(false);
        binding.timeAxisView.setTimeInSeconds(totalSecond);
        long timeMillis = totalSecond * 1000L;
        long seekMillis = DateDiffUtil.toDayMillis(selectedYear, selectedMonth, selectedDay) + timeMillis;
        pendingPosition = selectedDay;
        lastUpdateTime = timeMillis;
        dayStartMillis = timeMillis;
        isPendingTimeLine = false;
        long dayOffset = DateDiffUtil.toDayMillis(selectedYear, selectedMonth, selectedDay);
        // Sets playTimeOffset to the end of the record that covers the target second. Example: a
        // record spanning 3500–3700 s with target 3600 gives 3700. If no record covers it, the old
        // offset stays.
        for (CalreRioInfo info : filteredRecords) {
            long relativeStart = (info.getStartTime() - dayOffset) / 1000;
            long relativeEnd = (info.getEnd_time() - dayOffset) / 1000;
            if (totalSecond >= relativeStart && totalSecond < relativeEnd) {
                playTimeOffset = relativeEnd;
                break;
            }
        }
        seekToMillis(seekMillis, 0);
        binding.timeAxisView.post(this::enableTimeline);
    }

    private void seekWithOffset(int endSecond, long seekMillis) {
        // Used for frame-driven jumps, so playback continues automatically from the new record.
        playTimeOffset = endSecond;
        requestRecords(seekMillis, 0, true);
    }

    public void loadRecordsFromDevice(@Nullable Object recordList) {
        // Results come back through the presenter's view callbacks on this fragment.
        localViewModel.showSdStatus(recordList, selectedYear, selectedMonth, selectedDay, presenter);
    }

    /**
     * Clears timeLineLocked so the ruler follows frames again. fragmentCallback must be set.
     * autoPlay selects loadRecords, otherwise seekRecords.
     */
    public void requestRecords(long timeMillis, long endTimeMillis, boolean autoPlay) {
        timeLineLocked = false;
        // fragmentCallback must be non-null here; video settings are applied before either play
        // call.
        fragmentCallback.applyVideoSettings(this);
        // Frame-driven jumps through seekWithOffset pass true; seeks through seekToMillis pass
        // false.
        if (autoPlay) {
            fragmentCallback.playEmmcAllDayAuto(timeMillis, endTimeMillis, null, null);
        } else {
            fragmentCallback.playEmmcAtTimestamp(timeMillis, endTimeMillis, null, null);
        }
    }

    /**
     * Every caller in this class passes 0 as the end time.
     */
    public void seekToMillis(long millis, long endMillis) {
        requestRecords(millis, endMillis, false);
    }

    private void seekToBlockStart(TimeRuler2.VideoBlock block) {
        playTimeOffset = block.endTime;
        // lastUpdateTime holds day-relative milliseconds set by the scroll-end listener just
        // before the ruler finished moving.
        long seekMillis = DateDiffUtil.toDayMillis(selectedYear, selectedMonth, selectedDay) + lastUpdateTime;
        seekToMillis(seekMillis, 0);
    }

    private void seekToRange(int startSecond, int endSecond, long seekMillis) {
        // The ruler moves first; playback is requested in the completion callback.
        binding.timeAxisView.setTimeDirectly(startSecond, () -> seekWithOffset(endSecond, seekMillis));
    }

    @Override
    public void onDeviceSelected(String tag) {
        Log.d(TAG, "onRefreshAlarmView tag = " + tag);
    }

    public long getSelectedDayMillis() {
        return DateDiffUtil.toDayMillis(selectedYear, selectedMonth, selectedDay);
    }

    private void enableTimeline() {
        binding.timeAxisView.setEnabled(true);
    }

    public void refreshScale() {
        Log.i(TAG, "refreshReduceAndAmplify()");
        if (binding != null) {
            // The stored mode value is used directly as the ruler scale level.
            binding.timeAxisView.setTimeLineScale(ModeSettings.getInstance().getMode());
            updateScaleButtons(binding.timeAxisView.getTimeLineScale());
        }
    }

    public final void updateScaleButtons(int scaleLevel) {
        Log.i(TAG, "setReduceAndAmplifyEnable scale=" + scaleLevel);
        // At the maximum level, zoom-out is disabled; at the minimum, zoom-in is disabled. Half
        // alpha marks the disabled button. If both limits are equal, the maximum check wins.
        if (binding.timeAxisView.getMaxScaleLevel() == scaleLevel) {
            binding.ivReduce.setEnabled(false);
            binding.ivReduce.setAlpha(0.5f);
            binding.ivAmplify.setEnabled(true);
            binding.ivAmplify.setAlpha(1f);
        } else if (binding.timeAxisView.getMinScaleLevel() == scaleLevel) {
            binding.ivReduce.setEnabled(true);
            binding.ivReduce.setAlpha(1f);
            binding.ivAmplify.setEnabled(false);
            binding.ivAmplify.setAlpha(0.5f);
        } else {
            binding.ivReduce.setEnabled(true);
            binding.ivReduce.setAlpha(1f);
            binding.ivAmplify.setEnabled(true);
            binding.ivAmplify.setAlpha(1f);
        }
    }

    @Override
    public void onDateChanged(int year, int month, int dayOfMonth) {
        // Clears the old day's records and resets dataLoaded before reloading, so seeks wait for
        // the new day.
        Log.w(TAG, "checkDate year=" + year + ",month=" + month + ",day=" + dayOfMonth + ",device status=" + PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus());
        selectedYear = year;
        selectedMonth = month;
        selectedDay = dayOfMonth;
        criList.clear();
        filteredRecords.clear();
        dataLoaded = false;
        loadData(false);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void filterRecords(PushMsgType type) {
        // Compared before pushMsgType is overwritten: only a switch to a new specific type locks
        // the ruler against frames until requestRecords runs.
        boolean isSameType = this.pushMsgType == type;
        this.pushMsgType = type;
        filteredRecords.clear();
        if (pushMsgType == PushMsgType.ALL) {
            timeLineLocked = false;
            filteredRecords.addAll(criList);
        } else {
            if (!isSameType) {
                timeLineLocked = true;
            }
            // Iterates over a copy of criList so the loop sees one fixed list.
            List<CalreRioInfo> tempList = new ArrayList<>(criList);
            final ArrayList<VideoBlockInfo> videoBlockInfoArrayList = new ArrayList<>();
            for (CalreRioInfo info : tempList) {
                // Records that are null or have no alarm type are dropped under any specific
                // filter but kept under ALL.
                if (null == info || null == info.getAlarmType()) {
                    continue;
                }
                VideoBlockInfo videoBlockInfo = new VideoBlockInfo();
                // The VGREGION_DETECT_IN filter also matches VGREGION_DETECT_OUT records.
                if (pushMsgType == PushMsgType.VGREGION_DETECT_IN) {
                    if (info.getAlarmType() == PushMsgType.VGREGION_DETECT_IN || info.getAlarmType() == PushMsgType.VGREGION_DETECT_OUT) {
                        filteredRecords.add(info);
                        videoBlockInfo.setEndTime(info.getEnd_time());
                        videoBlockInfo.setStartTime(info.getStartTime());
                        videoBlockInfoArrayList.add(videoBlockInfo);
                    }
                } else if (info.getAlarmType() == pushMsgType) {
                    filteredRecords.add(info);
                    videoBlockInfo.setEndTime(info.getEnd_time());
                    videoBlockInfo.setStartTime(info.getStartTime());
                    videoBlockInfoArrayList.add(videoBlockInfo);
                }
            }
            // Blocks are registered here only for specific types; under ALL the set from
            // showRecordsWithTags stays in place.
            VideoBlocksManager.INSTANCE.initVideoBlocks(getPlayKey(), VideoBlocksManager.INSTANCE.mergeCalreRioInfo(videoBlockInfoArrayList));
        }
        updateTimelineValue();
    }

    public String getPlayKey() {
        return VideoBlocksManager.localPlayKey;
    }

    @Override
    public void onPageChanged(int position) {
        // no-op
    }

    @Override
    public void onVideoPlayTypeChange(VideoPlayType videoPlayType) {
        Log.d(TAG, "onVideoPlayTypeChange: playType = " + videoPlayType);
        // Any play type other than SD only logs through onDeviceSelected.
        if (videoPlayType != VideoPlayType.SD_PLAYTYPE) {
            onDeviceSelected("onVideoPlayTypeChange");
        }
    }

    @Override
    public void onVideoStatusChange(PlayStatus.VideoStatus videoStatus) {
        Log.d(TAG, "onVideoStatusChange: videoStatus = " + videoStatus);

        // The four playing-like states mark pushMsg as playing; every other state clears the mark.
        switch (videoStatus) {
            case Begin_Playing:
            case Playing:
            case Pause:
            case Resume:
                if (null != pushMsg)
                    pushMsg.setPlaying(true);
                break;
            default:
                if (null != pushMsg)
                    pushMsg.setPlaying(false);
                break;
        }
    }

    @Override
    public void onAudioStatusChange(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean z) {
        // no-op
    }

    @Override
    public void onRecorderStatusChange(boolean isRecording) {
        // no-op
    }

    public final void showFormatDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = new OpenpermissionDialog(requireContext());
        permissionDialog.setDialogTitle(getResources().getString(R.string.format_storage));
        permissionDialog.setDesc(getString(R.string.storage_format_ensure_message));
        permissionDialog.setOkButton(getResources().getString(R.string.format_storage), getResources().getColor(R.color.hm_delete));
        permissionDialog.setCallBack(new OpenpermissionDialog.PermissionDialogCallback() {
            @Override
            public void onConfirm() {
                // onEventLocalSD receives this event but takes no action for it; the format itself
                // is sent through presenter.onTextEvent.
                EventBus.getDefault().post("formatSdCard");
                presenter.onTextEvent(deviceId, 1);
                permissionDialog.dismiss();
            }

            @Override
            public void cancel() {
                permissionDialog.dismiss();
            }
        });
        permissionDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventDeviceStatus(EventBusData<?> event) {
        Log.e(TAG, "eventDeviceStatus: data.getCmd() = <" + event.getCmd() + ">");
        // For DevStatus the data must be an Integer: 0 shows online and any other value shows
        // sleep. Both cases arm auto play for the next timeline.
        if (event.getCmd() != null && event.getCmd().equals("DevStatus")) {
            isAutoPlayFirst = true;
            if ((Integer) event.getData() != 0) {
                showSleep();
            } else {
                showOnline();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != presenter) {
            // Releases the presenter before the event bus and play status are unregistered.
            presenter.onComplete3();
        }

        // Stores the download video type ordinal under a key built from the hashed device id.
        AppPrefsUtil.putFenravioValue("LAST_RECORD_TYPE_LOCAL_" + Sha256Util.sha256Hex(deviceId), downloadVideoType.ordinal());
        EventBus.getDefault().unregister(this);
        PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceError(this, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Without arguments, deviceId is left unset, and it is later hashed and passed to
            // every device call.
            deviceId = getArguments().getString(ARG_DEVICE_ID);
        }

        if (DebugConfig.INSTANCE.isWifiOnly()) {
            // In wifi-only debug mode, the stored reminder time for this device is reset to 0.
            AppPrefsUtil.putFenravioValue("SD_UNSUIT_REMINDED_" + Sha256Util.sha256Hex(deviceId), 0L);
        }

        // Registered here and unregistered in onDestroy, so both subscribers receive events for
        // the fragment's whole life, even without a view.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_local_record, container, false);
        Log.d(TAG, "onCreateView");
        EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL", "创建本地录像时间轴界面");
        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocalSD(String data) {
        switch (data) {
            case "formatSdCard":
                break;
            case "formatSdCardSuccess":
                // Formatting success reloads the same way hideLoading does, but without the toast.
                loadingEnabled = false;
                isAutoRefreshing = false;
                loadData(false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume " + visibleToUser + " isAutoFirstPlay = " + isAutoPlayFirst);
        BaseActivity.updateButtonWidth(binding.recordTipsView.getReFormatView());
        // refreshScale below sets the same scale again and also updates the zoom buttons.
        binding.timeAxisView.setTimeLineScale(ModeSettings.getInstance().getMode());
        DebugConfig debugConfig = DebugConfig.INSTANCE;
        // Debug dump mode forces the SD error view on every resume.
        if (debugConfig.isDumpSupported()) {
            showNoSd(debugConfig.getRetryCount());
        }
        refreshScale();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BaseActivity.updateButtonWidth(binding.recordTipsView.getReFormatView());
    }

    public final void updateTimelineEmptyState(boolean isEmpty, String tag) {
        Log.d(TAG, "updateTimelineEmptyState: " + isEmpty + " tag = " + tag + " videoStatus = " + onlineType);
        // While the device is offline or asleep, the device-off or sleep view stays and timeline
        // updates do not replace it.
        if (onlineType == OnlineType.OFFLINE || onlineType == OnlineType.SLEEP) {
            return;
        }
        hideAllViews();
        if (isEmpty) {
            binding.recordTipsView.showEmpty(false);
        } else {
            binding.timeAxisView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @Description 关闭Progress弹窗
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even if the dialog was not showing, so showProgressDialog always starts fresh.
        progressDialog = null;
    }

    public final void updateVideoStatus(PlayStatus.VideoStatus videoStatus) {
        // Acts only while an auto play is pending, reports the status for the device, and then
        // consumes both flags.
        if (isAutoPlayFirst || pendingAutoPlay) {
            // When there is no local record, recording is unpaused and the player view refreshed
            // before the status is set.
            if (videoStatus == PlayStatus.VideoStatus.NOT_LOCAL_RECORD) {
                fragmentCallback.setRecordingPaused(false);
                fragmentCallback.refreshPlayerView();
            }
            PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(videoStatus);
            isAutoPlayFirst = false;
            pendingAutoPlay = false;
        }
    }

    public ArrayList<CalreRioInfo> getCriList() {
        return criList;
    }

    public String buildNoRecordInfo(long dayMillis, ArrayList<CalreRioInfo> list) {
        // Returns the fixed fallback text for a null or empty list.
        if (list != null && list.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("日期：").append(DateDiffUtil.formatDate(dayMillis));
            long lastOverTime = dayMillis;
            long firstAlarmTime = list.get(0).getStartTime();
            Log.i(TAG, "getNoRecordTime 开始时间是 " + DateDiffUtil.formatDate(dayMillis) + "，录像开始时间是" + DateDiffUtil.formatDate(firstAlarmTime));

            boolean isDrawBreak = false;
            // Each record is compared with the end (start + timeLen) of the one before it in list
            // order, so the list must be sorted by start time. Example: the day starts at D and
            // the first record starts at D+60 000, so the gap D to D+60 000 is reported.
            for (CalreRioInfo player : list) {
                Log.i(TAG, "getNoRecordTime() info =" + player + ",开始时间 =" + player.getStartTime() + "，lastOverTime =" + lastOverTime);
                if (player.getStartTime() > lastOverTime) {
                    stringBuilder.append("存在断点 ").append(DateDiffUtil.formatDate(lastOverTime))
                        .append("-").append(DateDiffUtil.formatDate(player.getStartTime())).append("\n");
                    isDrawBreak = true;
                    Log.i(TAG, "getNoRecordTime() result =" + stringBuilder);
                }
                lastOverTime = player.getStartTime() + player.getTimeLen();
            }

            if (!isDrawBreak) {
                stringBuilder.append("\n无断点");
            }
            return stringBuilder.toString();
        }
        return "数据为空！无法计算";
    }
}
