/*
 * Shows one device's cloud recordings for a selected day on a scrollable time ruler and starts
 * playback from the point the user picks. onViewCreated wires the ruler, zoom buttons and three
 * LiveData observers, then posts checkCloudStateToLoad, which calls fetchCloudRecords on the view
 * model. Result states from the observer go to showAllDayResultView, which stores criList and
 * mAlarmPushMsgList and then runs showAlarmMessageForType, doRefreshMessageForType,
 * timeLineVideoUpdate and showTimelineValue to draw the blocks. A scroll end runs onScrollEnd,
 * then playAtTime, which looks up a record or push message and hands it to playAndForDown and the
 * fragmentCallback. Incoming frames in onAvData move the ruler and track the playing message;
 * requestSeek is held in pendingSeekSecond until isDataReady is set.
 */
package com.garviza.video.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;

import com.garviza.common.activity.web.CloudServiceUtil;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.fragment.BaseCloundSdFragment;
import com.garviza.common.fungroup.download.DownloadVideoType;
import com.garviza.common.fungroup.home.CloudDataState;
import com.garviza.common.fungroup.home.refresh.RefreshParams;
import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.bean.IFaceUserFetcher;
import com.garviza.video.R;
import com.garviza.video.databinding.FragmentCalreRioBinding;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.CloudCallback;
import com.lanlevio.adapter.lemon.CloudPlayEvent;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.DeviceKeyFactory;
import com.lanlevio.adapter.lemon.DownIconState;
import com.lanlevio.adapter.lemon.DownloadAction;
import com.lanlevio.adapter.lemon.DownloadPresenter;
import com.lanlevio.adapter.lemon.DownloadPresenterImpl;
import com.lanlevio.adapter.lemon.EventLogger;
import com.lanlevio.adapter.lemon.FaceRecognitionCallback;
import com.lanlevio.adapter.lemon.FaceUserPresenterImpl;
import com.lanlevio.adapter.lemon.LoadingCallbacks;
import com.lanlevio.adapter.lemon.ModeSettings;
import com.lanlevio.adapter.lemon.NonNull2;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.PushMsgIconUtil;
import com.lanlevio.adapter.lemon.RecordConverter;
import com.lanlevio.adapter.lemon.StrangerFaceHelper;
import com.lanlevio.adapter.lemon.StrangerFaceView;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.PushMsgAllDayPlayUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.timeaxisview.TimeRuler2;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the retry and go-to-cloud-service tip buttons, and as the
 * CloudCallback that receives decoded frames and playback-finished events.
 */
public class CalreRioFragment extends BaseCloundSdFragment implements View.OnClickListener, CloudCallback {
    public static final String TAG = "CalreRioFragment";
    public FragmentCalreRioBinding binding;
    /**
     * Bundle key under which newInstance stores the device id that onCreate reads back into
     * deviceId.
     */
    public static final String ARG_DEVICE_ID = "param1";

    /**
     * Only set in onViewCreated when the product supports face detection, so it stays null
     * otherwise; onResume checks for null before use.
     */
    public FaceRecognitionCallback mFaceUserPresenter;
    /**
     * The day's recording entries from the latest result. doRefreshMessageForType removes every
     * CLIPS entry from it in place, so after filtering it holds only the non-clip records that
     * findAllDayRecordAt searches.
     */
    public final ArrayList<CalreRioInfo> criList = new ArrayList<>();
    /**
     * The day's push messages. showAllDayResultView replaces the whole list, and onDateChanged
     * clears it; updatePlayingPushMsg, getMessagesForType and findPushMsgAt all read it.
     */
    public LinkedList<PushMsg> mAlarmPushMsgList = new LinkedList<>();
    public LoadingCallbacks loadingCallbacks;
    /**
     * The list actually drawn on the ruler, rebuilt by doRefreshMessageForType from criList plus
     * push messages converted into clip entries and filtered by pushMsgType; it is also sent in
     * CloudPlayEvent.
     */
    public final ArrayList<CalreRioInfo> mAlarmMessagesList = new ArrayList<>();
    /**
     * Filled by the face presenter callback and passed to isUnknownFace; it stays null until the
     * presenter reports users.
     */
    public List<IFaceUserFetcher> mFaceUser;
    /**
     * Set by requestAutoPlay; while it or fetchingState is true, the next result either auto-plays
     * or posts a video status. showTimelineValue and updateVideoStatus clear both flags once they
     * act on them.
     */
    public boolean pendingRefresh = false;
    /**
     * Second of the day to seek to once data arrives; -1 means no seek is pending.
     */
    public int pendingSeekSecond = -1;
    /**
     * False from a date change until a result, empty, error or no-service view has been shown;
     * requestSeek defers while it is false.
     */
    public boolean isDataReady = false;
    /**
     * Whole UTC second last handled by updatePlayingPushMsg; the -1 start makes sure the first
     * frame is always processed.
     */
    public int lastPlayingMsgTime = -1;

    /**
     * The device id goes into the arguments bundle, while the resume listener is set directly on
     * the instance.
     */
    public static CalreRioFragment newInstance(String param1, ResumeListener resumeListener) {
        Log.i(TAG, "newInstance");
        CalreRioFragment fragment = new CalreRioFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEVICE_ID, param1);
        fragment.setArguments(args);
        fragment.setOnResumeListener(resumeListener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.getInstance().startItem("VIDEO_PLAY", "ijkcloudFragment onCreate");
        Log.i(TAG, "========> onCreate");
        if (getArguments() != null) {
            // Without arguments deviceId keeps whatever value the base class holds.
            deviceId = getArguments().getString(ARG_DEVICE_ID);
        }
        // Paired with the unregister in onDestroy; posted strings arrive on the main thread in
        // onEventBusListener.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every later view method reads binding, so none of them may run before this inflation;
        // onDateChanged and refreshReduceAndAmplify check for null for that reason.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cloud_record, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Saves the current download video type's ordinal under a per-device key before the bus
        // registration is dropped.
        AnalyticsTracker.putValue("LAST_RECORD_TYPE_CLOUD_" + DeviceKeyFactory.createKey(deviceId), downloadVideoType.ordinal());

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void onEventBusListener(String cmd) {
        Log.i("CalreRioFragment", "onEventBusListener :" + "    cmd: " + cmd);
        // Both commands reload as a non-polling fetch with the time-axis flag off; any other
        // string is ignored.
        switch (cmd) {
            case "updateCloudMessage":
            case "updateCalreRio":
                fetchCloudRecords(false, false);
                break;
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w("CalreRioFragment", "onResume mIsVisibleToUser -- " + visibleToUser);
        // Reapplies the saved scale mode on every resume. refreshReduceAndAmplify below applies it
        // again and also syncs the zoom buttons.
        binding.timeAxisView.setTimeLineScale(ModeSettings.getInstance().getMode());
        if (resumeListener != null) {
            resumeListener.onResumeCallback();
        }
        if (mFaceUserPresenter != null) {
            mFaceUserPresenter.onRecognitionFailed();
        }
        refreshReduceAndAmplify();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "========> onViewCreated");
        // The ruler reports the blocks and whether it came from a click; onScrollEnd treats that
        // flag as "start playing".
        binding.timeAxisView.setOnScrollEndListener((videoBlocks, isClick) -> onScrollEnd(videoBlocks, isClick));
        // refreshRecordTimeLine reposts this same task every time it runs, which turns it into a
        // repeating poll for as long as uiHandler exists.
        refreshTask = () -> refreshRecordTimeLine();

        // All three observers use the view lifecycle, so they stop delivering when the view is
        // destroyed, while the fragment may live on.
        cloudViewModel.getResultLiveData().observe(getViewLifecycleOwner(), (cloudDataState) -> onCloudStateChanged(cloudDataState));
        recordViewModel.getPushTypeLiveData().observe(getViewLifecycleOwner(), (pushMsgType) -> onPushTypeChanged(pushMsgType));
        recordViewModel.getCalreRioLiveData().observe(getViewLifecycleOwner(), (downloadCategory) -> onDownloadCategoryChanged(downloadCategory));

        // Deferred with post so the first load runs after the view is attached and not inside
        // onViewCreated.
        view.post(() -> {
            checkCloudStateToLoad();
        });

        // Starts the zoom buttons' enabled and alpha state from whatever scale the ruler currently
        // has.
        int scale = binding.timeAxisView.getTimeLineScale();
        setReduceAndAmplifyEnable(scale);
        binding.ivAmplify.setOnClickListener(v -> onAmplifyClick(v));
        binding.ivReduce.setOnClickListener(v -> onReduceClick(v));

        if (ProductFeature.get().hasFaceDetection()) {
            // Only showFaceUsers and showStrangerFaces do anything; the face user list they store
            // feeds the stranger and known-face filters.
            mFaceUserPresenter = new FaceUserPresenterImpl(new StrangerFaceView() {
                @Override
                public void showInfoMessage(String message) {
                }

                @Override
                public void showErrorMessage(String msg) {

                }

                @Override
                public void showFaceUsers(List<IFaceUserFetcher> faceUsers) {
                    mFaceUser = faceUsers;
                }

                @Override
                public void showStrangerFaces(Pair strangerFacesPair) {
                    StrangerFaceHelper.apply(this, strangerFacesPair);
                }
            });
        }
    }

    /**
     * Maps the four known states to views: Empty to the retry view, Loading to the cloud-service
     * tips, CloudDataResult to storing and drawing the lists, Failed to the loading spinner. Any
     * other state is logged and ignored.
     */
    private void onCloudStateChanged(CloudDataState cloudDataState) {
        Log.e(TAG, "onViewCreated observe: key = <" + cloudDataState.getClass().getSimpleName() + ">");
        if (cloudDataState instanceof CloudDataState.Empty) {
            showErrorResultView();
        } else if (cloudDataState instanceof CloudDataState.Loading) {
            showCloudServiceResultView(false);
        } else if (cloudDataState instanceof CloudDataState.CloudDataResult) {
            CloudDataState.CloudDataResult result = (CloudDataState.CloudDataResult) cloudDataState;
            showAllDayResultView(result.getAllPushList(), result.getCalreRioList());
        } else if (cloudDataState instanceof CloudDataState.Failed) {
            loading();
        }
    }

    private void onPushTypeChanged(PushMsgType pushMsgType) {
        Log.e(TAG, "onChanged: pushMsgType = <" + pushMsgType + ">");
        // Before any data arrives it only records the type, and showAllDayResultView applies it
        // later; once data exists it refilters at once.
        if (mAlarmPushMsgList.isEmpty() && criList.isEmpty()) {
            Log.e(TAG, "onViewCreated: mAlarmMessagesList/calreRioInfoList.isEmpty()");
            this.pushMsgType = pushMsgType;
        } else {
            showAlarmMessageForType(pushMsgType);
        }
    }

    private void onDownloadCategoryChanged(DownloadAction downloadCategory) {
        Log.e(TAG, "onChanged: downloadCategory = <" + downloadCategory + ">");
        // Only the cloud clip download action is handled here; other download actions are ignored.
        if (downloadCategory instanceof DownloadAction.CloudClipDownload) {
            downloadClips();
        }
    }

    /**
     * Amplify lowers the scale index by one and stops at 0; for example, scale 2 becomes 1, while
     * a click at 0 does nothing.
     */
    private void onAmplifyClick(View v) {
        Log.i("CalreRioFragment", "放大时间轴");
        int scale = binding.timeAxisView.getTimeLineScale() - 1;
        if (scale >= 0) {
            binding.timeAxisView.setTimeLineScale(scale);
            setReduceAndAmplifyEnable(scale);
        }
    }

    /**
     * Reduce raises the scale index by one and stops at the ruler's max level; the buttons are
     * resynced only after a change.
     */
    private void onReduceClick(View v) {
        Log.i("CalreRioFragment", "缩小时间轴");
        int scale = binding.timeAxisView.getTimeLineScale() + 1;
        if (scale <= binding.timeAxisView.getMaxScaleLevel()) {
            Log.i("CalreRioFragment", "缩小时间轴 scale = " + scale);
            binding.timeAxisView.setTimeLineScale(scale);
            setReduceAndAmplifyEnable(scale);
        }
    }

    /**
     * Runs after the ruler finishes its animated scroll and plays only if playing was requested.
     */
    private void onScrollEndPlay(boolean play, int current) {
        if (play) {
            playAtTime(current, true);
        }
    }

    private void onDialogButtonClick(CommonDialog dialog, View v, CommonDialog.BUTTON button) {
        // Every button of the shared dialog simply dismisses it.
        commonDialog.dismiss();
    }

    private void enableRuler() {
        binding.timeAxisView.setEnabled(true);
    }

    /**
     * Decides where to start playback after the ruler stops: it needs blocks, a callback, flagOne
     * and a cached cloud info, and otherwise returns silently.
     */
    private void onScrollEnd(LinkedList<TimeRuler2.VideoBlock> videoBlocks, boolean isPlay) {
        Log.d(TAG, "onScrollEnd  mHasCloud=" + flagOne + ",mHasSD=" + flagThree
                + ",mHasShareMessagePermission=" + flagTwo);
        if (videoBlocks == null || fragmentCallback == null) {
            Log.e(TAG, "videoBlocks == null || mCallBack == null");
            return;
        }
        // Cleared before picking a new target, so downloadClips has no message until playAtTime
        // chooses one or a frame matches in updatePlayingPushMsg.
        currentPushMsg = null;
        if (!flagOne) {
            Log.e(TAG, "mHasCloud false");
            return;
        }

        GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().getCloudInfoCache(deviceId);
        if (cloudServiceCache == null) {
            Log.e(TAG, "onScrollEnd: cloudServiceCache = <" + cloudServiceCache + ">");
            return;
        }

        if (isPlay) {
            // Stops frames from moving the ruler while a user-chosen play starts; onFinished turns
            // updates back on.
            BaseCloundSdFragment.setEnableUpdateTimeLine(false, "CalreRioFragment setOnScrollEndListener");
        }
        int current = binding.timeAxisView.getCurrentTime();
        Log.d(TAG, "onPlayVideo current=" + (DateDiffUtil.formatSeconds(current)));
        boolean contain = TimeRuler2.VideoBlock.isTimeInBlockList(videoBlocks, current);
        Log.e(TAG, "TimeRulerV2.VideoBlock.isCurrentTimeInRange(videoBlocks, current)=" + (contain));
        onDeviceSelected("OnScrollEnd");

        // Absolute millisecond time of the ruler position; for example, current 36000 gives day
        // start plus 36,000,000 ms, which is 10:00.
        long startTime = DateDiffUtil.toDayStartMillis(selectedYear, selectedMonth, selectedDay) + current * 1000L;
        long currentTime = System.currentTimeMillis();

        // Seconds from the ruler position to now; for example, a ruler five seconds in the future
        // gives -5, so any value up to 2 means the ruler sits at or past now.
        long diff = currentTime / 1000 - startTime / 1000;
        Log.d(TAG, "onPlayVideo timeGap =" + diff);
        // When the ruler is at or near now, or outside every block, it snaps to the first block in
        // the list instead of playing the exact position.
        if (diff <= 2 || !contain) {
            TimeRuler2.VideoBlock block = videoBlocks.getFirst();
            Log.d(TAG, "onPlayVideo scroll to block=" + block);
            int start = block.startTime;
            int end = block.endTime;
            int duration = end - start;
            // For a first block longer than 120 s that the ruler has already passed, playback
            // starts two minutes before its end; for example, a block 3600–4000 with current 4100
            // starts at 3880.
            if (duration > 120 && current >= end) {
                Log.d(TAG, "setOnScrollEndListener block > 2 * 60 ");
                start = block.endTime - 2 * 60;
            }
            // Copied into an effectively final local for the lambda; the scroll callback is only
            // attached when isPlay is true.
            int target = start;
            binding.timeAxisView.finishRulerScrollTo(start, isPlay ? () -> onScrollEndPlay(isPlay, target) : null);
            return;
        }

        // The position lies inside a block and is not too close to now, so play exactly there.
        playAtTime(current, isPlay);
    }

    private void showEmptyView() {
        hideRecordView();
        Log.e(TAG, "showEmpty");
        binding.recordTipsView.showEmpty(false);
    }

    /**
     * Reschedules first, so the poll keeps running even while the ruler is hidden. It fetches only
     * when the ruler is visible, and refreshPending makes showTimelineValue stop after showing the
     * axis, so a poll does not move the ruler.
     */
    private void refreshRecordTimeLine() {
        Log.d(TAG, "run: updateRecordHandler 刷新时间轴");
        if (uiHandler != null) {
            uiHandler.postDelayed(refreshTask, refreshIntervalMs);
        }

        if (binding.timeAxisView.getVisibility() == View.VISIBLE) {
            Log.d(TAG, "run: updateRecordHandler 刷新时间轴real");
            refreshPending = true;
            fetchCloudRecords(true);
        }
    }

    private void showTimeAxisVisible() {
        hideRecordView();
        Log.e(TAG, "showTimeAixsView: setVisibility ");
        binding.timeAxisView.setVisibility(View.VISIBLE);
    }

    /**
     * Both branches set NOT_Cloud_RECORD; only the true branch also shows the empty tips view.
     */
    private void updateNoCalreRioState(boolean isOpenAlarmCloud) {
        hideRecordView();
        if (isOpenAlarmCloud) {
            binding.recordTipsView.showEmpty(false);
            updateVideoStatus(PlayStatus.VideoStatus.NOT_Cloud_RECORD);
        } else {
            //未开通云服务 or 过期
            updateVideoStatus(PlayStatus.VideoStatus.NOT_Cloud_RECORD);
        }
    }

    /**
     * Picking a different non-ALL type locks the timeline, so frames no longer move the ruler; ALL
     * always unlocks it. Picking the same non-ALL type again leaves the lock unchanged.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void showAlarmMessageForType(PushMsgType tag) {
        Log.w(TAG, "showAlarmMessageForType tag getPushType=" + tag + " mAlarmPushMsgList = " + mAlarmPushMsgList.size());
        boolean isCurrent = false;
        if (pushMsgType == tag) {
            isCurrent = true;
        }
        pushMsgType = tag;
        if (pushMsgType == PushMsgType.ALL) {
            timeLineLocked = false;
        } else {
            if (!isCurrent) {
                timeLineLocked = true;
            }
        }
        //遍历不同的自定义场景
        doRefreshMessageForType();
    }

    /**
     * Builds blocks relative to the cloud service createTime and does nothing without a cached
     * cloud info. The DownIconState flag follows the converted block count, while the
     * empty-or-draw choice follows the input list.
     */
    public final void timeLineVideoUpdate(ArrayList<CalreRioInfo> calreRioInfos) {
        ArrayList<CalreRioInfo> recordInfoList = calreRioInfos;

        GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().getCloudInfoCache(deviceId);

        if (cloudServiceCache == null) {
            Log.e(TAG, "run: cloudServiceCache = <" + cloudServiceCache + ">");
            return;
        }

        long createTime = cloudServiceCache.getCreateTime();

        Log.d(TAG, "timeLineVideoUpdate, before judge, size=" + recordInfoList.size());

        LinkedList<TimeRuler2.VideoBlock> videoBlocks = RecordConverter.toVideoBlocksWithTag(TAG, recordInfoList, createTime, true, true);

        Log.d(TAG, "timeLineVideoUpdate, after judge, size=" + videoBlocks.size());

        DownIconState.getInstance().setEmptyCloud(videoBlocks.size() == 0);

        if (calreRioInfos.isEmpty()) {
            updateTimelineEmptyState(true, "timeLineVideoUpdate");
        } else {
            Log.i(TAG, "timeLineVideoUpdate updateVideoBlocks isToday " + dateChanged);
            binding.timeAxisView.updateVideoBlocks(videoBlocks, dateChanged);
            showTimelineValue();
        }
    }

    /**
     * Replaces both lists, refilters, and hands PushMsgAllDayPlayUtil the messages newer than
     * currentPushMsg (empty when none). It marks data ready before running a deferred seek, and
     * playRecord then resets pendingSeekSecond.
     */
    public final void showAllDayResultView(List<PushMsg> pushMsgList, List<CalreRioInfo> calreRioInfos) {
        cancelLoading("showAllDayResultView");
        criList.clear();
        criList.addAll(calreRioInfos);
        mAlarmPushMsgList.clear();
        mAlarmPushMsgList.addAll(pushMsgList);

        showAlarmMessageForType(pushMsgType);
        PushMsgAllDayPlayUtil.INSTANCE.updatePushMsgList(getMessagesForType(currentPushMsg), false);
        isDataReady = true;
        if (pendingSeekSecond != -1) {
            playRecord(pendingSeekSecond);
        }
    }

    /**
     * 绘制时间轴
     */
    public void showTimelineValue() {
        // With no data it posts NOT_OPEN_CLOUD only when flagOne is set, flagTwo is not and
        // hasAllDayCloudService is false, and NOT_Cloud_RECORD otherwise; any pending seek is
        // dropped.
        Log.d(TAG, "showTimelineValue() isAutoPlay = " + fetchingState);
        if (criList.isEmpty() && mAlarmPushMsgList.isEmpty()) {
            Log.d(TAG, "showTimelineValue() isEmpty  ");
            if (fetchingState || pendingRefresh) {
                Log.d(TAG, "showTimelineValue() mHasCloud  " + flagOne + "  mHasShareMessagePermission " + flagTwo);
                //开通云 未共享或未开通一键开启 提示未开通云服务
                if (flagOne && !flagTwo && !hasAllDayCloudService()) {
                    PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.NOT_OPEN_CLOUD);
                } else {
                    PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.NOT_Cloud_RECORD);
                }
                fetchingState = false;
                pendingRefresh = false;
            }
            isDataReady = true;
            pendingSeekSecond = -1;
            showEmptyState(true);
        } else {
            Log.d(TAG, "绘制时间轴 showTimelineValue, recordInfoList size=" + criList.size());
            // With data the axis is shown; a polling refresh stops here, so the ruler position and
            // debug dialog are left alone.
            showTimeAxisView();
            if (refreshPending) {
                return;
            }

            // Only in sandboxed debug builds a single reused dialog lists the gaps between
            // recordings for the selected day.
            if (DebugConfig.instance.isSandboxed()) {
                if (commonDialog == null) {
                    commonDialog = CommonDialog.create(getContext())
                            .hasButtonCancel(false)
                            .onDialogClick(this::onDialogButtonClick);
                } else if (commonDialog.isShowing()) {
                    commonDialog.dismiss();
                }
                commonDialog.setInfoTitle(buildNoRecordTimeText(getDayStartMillis(), criList));
                commonDialog.setCanceledOnTouchOutside(false);
                commonDialog.show();
            }
            initDayStartMillis();
            // Puts the ruler back at the last selected time, which setSelectTime stores as
            // milliseconds after midnight.
            binding.timeAxisView.setTimeInSeconds((int) lastUpdateTime / 1000);
            // Passes true to notifyScrollEnd only when an auto-play is owed and no explicit seek
            // is waiting, then clears both flags; otherwise it passes false.
            if (pendingSeekSecond == -1 && (fetchingState || pendingRefresh)) {
                Log.d(TAG, "showTimelineValue 跳转到最近视频块 进行播放");
                binding.timeAxisView.notifyScrollEnd(true);
                fetchingState = false;
                pendingRefresh = false;
            } else {
                binding.timeAxisView.notifyScrollEnd(false);
            }
        }
    }

    /**
     * Shows the not-opened tips with this fragment as click handler, so its go-to-service button
     * ends in onClick.
     */
    public final void showCloudServiceResultView(boolean isOpenAlarmCloud) {
        cancelLoading("showCloudServiceResultView isOpenAlarmCloud =" + isOpenAlarmCloud);
        hideRecordView();
        isDataReady = true;
        pendingSeekSecond = -1;
        updateVideoStatus(PlayStatus.VideoStatus.NOT_OPEN_CLOUD);
        binding.recordTipsView.showTips(isOpenAlarmCloud, ProductFeature.get().isShareDevice(), false, this);
    }

    /**
     * Seeks made before data arrives are kept and run by showAllDayResultView; for example,
     * requestSeek(3600) during loading later plays 01:00. The empty, error and no-service views
     * drop it.
     */
    public void requestSeek(int targetSecondOfDay) {
        if (!isDataReady) {
            pendingSeekSecond = targetSecondOfDay;
            return;
        }
        playRecord(targetSecondOfDay);
    }

    /**
     * The ruler is disabled while being moved and re-enabled by a posted enableRuler, so this
     * programmatic jump is not taken as a user scroll. time is the absolute start in ms.
     */
    public final void playRecord(int second) {
        pendingSeekSecond = -1;
        binding.timeAxisView.setEnabled(false);
        binding.timeAxisView.setRulerMoving(false);
        binding.timeAxisView.setTimeInSeconds(second);
        long time = DateDiffUtil.toDayStartMillis(selectedYear, selectedMonth, selectedDay) + second * 1000L;
        setSelectTime(second, "playRecord");
        fragmentCallback.applyVideoSettings(this);
        playAndForDown(true, true, time, null);
        binding.timeAxisView.post(this::enableRuler);
    }

    /**
     * When isPlay is false it only scrolls the ruler to the selected offset. The clip path needs
     * both a non-all-day flag and a message; every other case, including a non-all-day call
     * without a message, plays all-day from playCurrentTime.
     */
    public final void playAndForDown(boolean isCloudAllDay, boolean isPlay, long playCurrentTime, PushMsg getData) {
        if (!isPlay) {
            Log.d(TAG, "playAndForDown changeTimeSmoothly  changeTimeSmoothly=" + dayStartMillis);
            binding.timeAxisView.finishRulerScrollTo((int) dayStartMillis / 1000, null);
            return;
        }

        Log.d(TAG, "playAndForDown  isAllDay=" + isCloudAllDay);
        if (!isCloudAllDay && getData != null) {
            currentPushMsg = getData;
            Log.e(TAG, "playAndForDown: pushMsg getTimeLen = <" + currentPushMsg.getTimeLen() + ">");
            fragmentCallback.applyVideoSettings(this);
            PushMsgAllDayPlayUtil.INSTANCE.updatePushMsgList(getMessagesForType(currentPushMsg), true);
            fragmentCallback.playCloudClipsRequest(currentPushMsg, false, null);

            // Tells bus subscribers to reset their message selection after a clip starts.
            EventBus.getDefault().post("resetMsgSelect");
        } else {
            Log.d(TAG, "playAndForDown startPlayCloudAllDay  startTime=" + playCurrentTime);
            fragmentCallback.applyVideoSettings(this);
            fragmentCallback.playCloudAllDayAction(playCurrentTime);
            // Publishes the selected second, the filtered ruler list and the date for observers of
            // the play parameters.
            CloudPlayEvent event = new CloudPlayEvent((int) (dayStartMillis / 1000L), mAlarmMessagesList, selectedYear, selectedMonth, selectedDay);
            recordViewModel.getPlayParamsLiveData().setValue(event);
        }
    }

    /**
     * Clearing refreshPending makes the next showTimelineValue go past the early return and reach
     * the auto-play step.
     */
    public void requestAutoPlay() {
        pendingRefresh = true;
        refreshPending = false;
    }

    /**
     * Converts the second of day to absolute ms. In ALL mode a covering record wins over a push
     * message; in other modes only messages count. If nothing covers the time, nothing plays and
     * no selection changes.
     */
    public final void playAtTime(int time, boolean isPlay) {
        long playCurrentTime = (long) time * 1000L + DateDiffUtil.toDayStartMillis(selectedYear, selectedMonth, selectedDay);
        timeLineLocked = false;
        if (pushMsgType == PushMsgType.ALL) {
            CalreRioInfo recordInfo = findAllDayRecordAt(playCurrentTime);
            if (recordInfo != null) {
                Log.d(TAG, "onPlayVideo recordInfo=" + recordInfo);
                setSelectTime(time, "all day");

                playAndForDown(true, isPlay, playCurrentTime, null);
            } else {
                PushMsg getData = findPushMsgAt(playCurrentTime);
                if (getData != null) {
                    Log.d(TAG, "onPlayVideo PushMsg=" + getData);
                    setSelectTime(time, "no all day");
                    playAndForDown(false, isPlay, playCurrentTime, getData);
                } else {
                    Log.d(TAG, "onPlayVideo msg=null do nothing");
                }
            }
        } else {
            PushMsg getData = findPushMsgAt(playCurrentTime);
            if (getData != null) {
                Log.d(TAG, "onPlayVideo PushMsg=" + getData);
                setSelectTime(time, "no all day");
                playAndForDown(false, isPlay, playCurrentTime, getData);
            } else {
                Log.d(TAG, "onPlayVideo msg=null do nothing");
            }
        }

    }

    @Override
    public void onFinished() {
        // Turns frame-driven ruler updates back on after playback finishes, undoing the switch-off
        // in onScrollEnd.
        BaseCloundSdFragment.setEnableUpdateTimeLine(true, "CalreRioFragment setStartUpdateTime");
    }

    public int getCurrentTime() {
        return binding.timeAxisView.getCurrentTime();
    }

    /**
     * The parameter only labels the log line; it shadows the TAG constant.
     */
    public void cancelLoading(String TAG) {
        Log.d("CalreRioFragment", "cancelLoading: " + TAG);
        if (loadingCallbacks != null) {
            loadingCallbacks.cancelLoading();
        }
        // Brings back the zoom buttons that loading hid, but only when the tips view is showing.
        if (binding.recordTipsView.isShowing()) {
            binding.recordTipsView.hideGif(loadingDrawable);
            binding.llAmplifyAndReduce.setVisibility(View.VISIBLE);
        }
    }

    public void loading() {
        Log.d(TAG, "loading");
        if (loadingCallbacks != null) {
            loadingCallbacks.onLoading();
        }

        binding.recordTipsView.showGif(loadingDrawable);

        binding.llAmplifyAndReduce.setVisibility(View.GONE);
    }

    /**
     * Marks cloud data as present at once, but posts the visibility change so it runs on the
     * ruler's UI queue after pending view work.
     */
    public final void showTimeAxisView() {
        DownIconState.getInstance().setEmptyCloud(false);
        Log.d(TAG, "showTimeAixsView showTimeAixsView =");
        binding.timeAxisView.post(this::showTimeAxisVisible);
    }

    /**
     * Shows a toast and the retry view, and drops any pending seek so it cannot fire against stale
     * data.
     */
    public final void showErrorResultView() {
        cancelLoading("showErrorResultView");
        ToastHelper.showShortRes(getContext(), R.string.fetch_info_failed_tip);
        hideRecordView();
        isDataReady = true;
        pendingSeekSecond = -1;
        binding.recordTipsView.showRetry(this);
    }

    /**
     * The flag goes only to DownIconState; the posted view always shows the same empty tips.
     */
    public final void showEmptyState(boolean isOpenCloud) {
        DownIconState.getInstance().setEmptyCloud(isOpenCloud);
        Log.d(TAG, "showEmpty isEmpty = " + isOpenCloud);
        binding.timeAxisView.post(() -> showEmptyView());
    }

    /**
     * Sets the empty-cloud flag to true whatever isOpenCloud holds; isOpenCloud only chooses which
     * no-record state the posted call shows.
     */
    public final void updateTimelineEmptyState(boolean isOpenCloud, String tag) {
        DownIconState.getInstance().setEmptyCloud(true);
        Log.d(TAG, "updateTimelineEmptyState isOpenCloud = " + isOpenCloud + " tag = " + tag);
        binding.timeAxisView.post(() -> updateNoCalreRioState(isOpenCloud));
    }

    @Override
    public int getContentType() {
        return criList.size();
    }

    /**
     * Hides both the ruler and every tip view; every show method calls this before it displays its
     * own view.
     */
    public final void hideRecordView() {
        Log.d(TAG, "hideRecordView");
        binding.timeAxisView.setVisibility(View.GONE);
        binding.recordTipsView.hideAll();
    }

    @Override
    public void onDeviceSelected(String caller) {
    }

    public ArrayList<CalreRioInfo> getRecordInfoList() {
        return criList;
    }

    /**
     * Walks entries in list order and reports each start later than the previous entry's end,
     * starting from midnight. For example, entries at 01:00 lasting 30 min and at 01:30 give one
     * gap, 00:00–01:00, and no gap before 01:30. Time lengths are treated as milliseconds.
     */
    public String buildNoRecordTimeText(long selectedDate, ArrayList<CalreRioInfo> infoArrayList) {
        if (infoArrayList == null || infoArrayList.size() <= 0) {
            return "数据为空！无法计算";
        }
        StringBuilder result = new StringBuilder("日期：");
        result.append(DateDiffUtil.formatDateTime(selectedDate));
        long firstStartTime = infoArrayList.get(0).getStartTime();
        long lastOverTime = selectedDate;
        boolean hasEmpty = false;
        Log.i(TAG, "getNoRecordTime 开始时间是 " + DateDiffUtil.formatDateTime(selectedDate)
                + "，录像开始时间是" + DateDiffUtil.formatDateTime(firstStartTime));

        for (CalreRioInfo info : infoArrayList) {
            Log.i(TAG, "getNoRecordTime() info =" + info + ",开始时间 =" + info.getStartTime() + "，lastOverTime =" + lastOverTime);
            if (info.getStartTime() > lastOverTime) {
                result.append("存在断点 ")
                        .append(DateDiffUtil.formatDateTime(lastOverTime))
                        .append("-")
                        .append(DateDiffUtil.formatDateTime(info.getStartTime()))
                        .append("\n");
                hasEmpty = true;
                Log.i(TAG, "getNoRecordTime() result =" + result);
            }
            lastOverTime = (info.getStartTime() + info.getTimeLen());
        }
        if (!hasEmpty) {
            result.append("\n无断点");
        }
        return result.toString();
    }

    @Override
    public void onAvData(@NonNull AvData avData) {
        // Tracks the playing message on every frame, even while ruler updates are off.
        updatePlayingPushMsg(avData.getUtc_time_stamp());
        if (!updateTimeLineEnabled.get()) {
            return;
        }
        long timeStamp = avData.getUtc_time_stamp();
        //当前时间的天的0点
        long startTime = DateDiffUtil.toDayStartMillis(selectedYear, selectedMonth, selectedDay);
        // Frame time as seconds since the selected day's midnight; for example, a frame at
        // 10:00:00.8 gives 36000.
        int seconds = (int) ((timeStamp - startTime) / 1000L);
        // retryCount holds the last second pushed to the ruler, so frames inside the same second
        // are skipped; a stored 0 always lets the next frame through.
        if (Math.abs(seconds - retryCount) >= 1 || retryCount == 0) {
            Log.d(TAG, "onVideoFramePlay changeTime seconds =" + seconds + "  isNotTimeChange= " + timeLineLocked);
            if (!timeLineLocked) {
                // Posted to the ruler's UI thread; updateRulerTime checks the enable flag again
                // because it can change before the post runs.
                binding.timeAxisView.post(() -> updateRulerTime(seconds));
            }
            retryCount = seconds;
        }
    }

    private void updateRulerTime(int currentTime) {
        if (updateTimeLineEnabled.get()) {
            binding.timeAxisView.setTimeInSeconds(currentTime);
        }
    }

    /**
     * Runs at most once per whole second and picks the latest-starting message whose span covers
     * the frame. A message with zero real length counts as open-ended. For example, messages
     * starting at 10:00 and 10:02 with zero length both cover 10:05, and the 10:02 one wins.
     */
    public final void updatePlayingPushMsg(long frameTimeMillis) {
        int sec = (int) (frameTimeMillis / 1000L);
        if (sec == lastPlayingMsgTime) {
            return;
        }
        lastPlayingMsgTime = sec;
        PushMsg active = null;
        for (PushMsg msg : mAlarmPushMsgList) {
            if (msg == null) {
                continue;
            }
            long startSec = msg.getStartTime() / 1000L;
            if (frameTimeMillis / 1000L < startSec) {
                continue;
            }
            if (msg.getRealTimeLen() != 0L) {
                long endSec = msg.getEndTime() / 1000L;
                if (frameTimeMillis / 1000L > endSec) {
                    continue;
                }
            }
            if (active == null || msg.getStartTime() > active.getStartTime()) {
                active = msg;
            }
        }
        if (active != null && active != currentPushMsg) {
            Log.i(TAG, "updatePlayingPushMsg: playingMsg startTime=" + active.getStartTime());
            currentPushMsg = active;
        }
    }

    /********************************************************************** Listener START ****************************************************************************************************************/

    @Override
    public void setPageListener(LoadingCallbacks loadingListener) {
        // Stores the loading listener that loading and cancelLoading notify.
        loadingCallbacks = loadingListener;
    }

    /**
     * Resets lists and readiness for the new day; dateChanged is true only for today and is passed
     * on to updateVideoBlocks. Without a view only the date is kept, and checkCloudStateToLoad
     * loads it later.
     */
    @Override
    public void onDateChanged(int year, int month, int day) {
        Log.w(TAG, "checkDate year=" + year + ",month=" + month + ",day=" + day);
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        criList.clear();
        mAlarmPushMsgList.clear();
        dateChanged = DateDiffUtil.isToday(year, month, day);
        isDataReady = false;
        if (binding != null) {
            binding.timeAxisView.resetAll();
            fetchCloudRecords(false);
        }
    }

    public void refreshReduceAndAmplify() {
        Log.i(TAG, "refreshReduceAndAmplify()");
        if (binding != null) {
            // Applies the saved mode and then reads the scale back from the ruler, so the button
            // states match what the ruler accepted.
            binding.timeAxisView.setTimeLineScale(ModeSettings.getInstance().getMode());
            setReduceAndAmplifyEnable(binding.timeAxisView.getTimeLineScale());
        }
    }

    /********************************************************************* Listener END ******************************************************************************************************************/

    public final void setReduceAndAmplifyEnable(int scale) {
        Log.i(TAG, "setReduceAndAmplifyEnable scale=" + scale);
        if (binding.timeAxisView.getMaxScaleLevel() == scale) {
            binding.ivReduce.setEnabled(false);
            binding.ivReduce.setAlpha(0.5f);
            binding.ivAmplify.setEnabled(true);
            binding.ivAmplify.setAlpha(1.0f);
        } else if (binding.timeAxisView.getMinScaleLevel() == scale) {
            binding.ivReduce.setEnabled(true);
            binding.ivReduce.setAlpha(1.0f);
            binding.ivAmplify.setEnabled(false);
            binding.ivAmplify.setAlpha(0.5f);
        } else {
            binding.ivReduce.setEnabled(true);
            binding.ivReduce.setAlpha(1.0f);
            binding.ivAmplify.setEnabled(true);
            binding.ivAmplify.setAlpha(1.0f);
        }
    }

    public final void checkCloudStateToLoad() {
        Log.d(TAG, "checkCloudState2Load: start");
        GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().getCloudInfoCache(deviceId);
        if (cloudServiceCache != null) {
            // Expire time is in seconds, hence the multiply by 1000. Records are fetched only for
            // a paid or free service that has not expired; otherwise the not-opened tips are
            // shown.
            boolean isOpenCloud = cloudServiceCache.isOpenCloudService() || cloudServiceCache.isFreeCloudService();
            boolean isExpire = System.currentTimeMillis() > cloudServiceCache.getExpireTime() * 1000L;

            Log.d(TAG, "checkCloudState2Load: isOpenCloud " + isOpenCloud + "  isExpire " + isExpire);
            if (isOpenCloud && !isExpire) {
                fetchCloudRecords(false);
            } else {
                //未开通云服务 or 过期
                showCloudServiceResultView(false);
            }
        } else {
            // With no cached cloud info it shows the no-record status and empty view without
            // fetching.
            Log.d(TAG, "checkCloudState2Load: 加载异常");
            updateVideoStatus(PlayStatus.VideoStatus.NOT_Cloud_RECORD);
            showEmptyState(true);
        }
    }

    /**
     * Acts only while an auto-play or fetch is owed, then clears both flags, so a status is posted
     * once per such request. NOT_Cloud_RECORD also pauses recording and refreshes the player view.
     */
    public final void updateVideoStatus(PlayStatus.VideoStatus status) {
        if (fetchingState || pendingRefresh) {
            if (status == PlayStatus.VideoStatus.NOT_Cloud_RECORD) {
                fragmentCallback.setRecordingPaused(true);
                fragmentCallback.refreshPlayerView();
            }
            PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(status);
            fetchingState = false;
            pendingRefresh = false;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lays out the ruler again for the new orientation or size.
        binding.timeAxisView.requestLayout();
    }

    /**
     * First strips CLIPS from criList in place, so converted push messages never build up there
     * across refilters. ALL merges records with every message; STRANGER_DETECT keeps unknown
     * faces, FACE_DETECT keeps known ones, VGREGION_DETECT_IN keeps in and out events, and any
     * other type uses matchesPushType.
     */
    public final void doRefreshMessageForType() {

        Iterator<CalreRioInfo> videoRecordInfoIterator = criList.iterator();
        Log.w(TAG, "doRefreshMessageForType calreRioInfoList size=" + criList.size());
        while (videoRecordInfoIterator.hasNext()) {
            CalreRioInfo calreRioInfo = videoRecordInfoIterator.next();
            if (calreRioInfo == null) {
                continue;
            }
            if (calreRioInfo.getRecordType() == RecordType.CLIPS) {
                videoRecordInfoIterator.remove();
            }
        }
        Log.w(TAG, "doRefreshMessageForType calreRioInfoList no clips size=" + criList.size());


        mAlarmMessagesList.clear();
        if (pushMsgType == PushMsgType.ALL) {
            mAlarmMessagesList.addAll(criList);
            Iterator<PushMsg> alarmPushMsgIterator = mAlarmPushMsgList.iterator();
            while (alarmPushMsgIterator.hasNext()) {
                PushMsg pushMsg = alarmPushMsgIterator.next();
                CalreRioInfo calreRioInfo = toCalreRioInfo(pushMsg);
                mAlarmMessagesList.add(calreRioInfo);

            }
        } else {
            Iterator<PushMsg> alarmPushMsgIterator = mAlarmPushMsgList.iterator();
            while (alarmPushMsgIterator.hasNext()) {
                PushMsg pushMsg = alarmPushMsgIterator.next();

                if (pushMsgType == PushMsgType.STRANGER_DETECT) {
                    //陌生人检测做特殊处理
                    if (pushMsg.getMsgType() == PushMsgType.FACE_DETECT && PushMsgIconUtil.isUnknownFace(pushMsg, mFaceUser)) {
                        CalreRioInfo calreRioInfo = toCalreRioInfo(pushMsg);
                        mAlarmMessagesList.add(calreRioInfo);
                    }
                } else if (pushMsgType == PushMsgType.FACE_DETECT) {
                    if (pushMsg.getMsgType() == PushMsgType.FACE_DETECT && !PushMsgIconUtil.isUnknownFace(pushMsg, mFaceUser)) {
                        CalreRioInfo calreRioInfo = toCalreRioInfo(pushMsg);
                        mAlarmMessagesList.add(calreRioInfo);
                    }
                } else if (pushMsgType == PushMsgType.VGREGION_DETECT_IN) {
                    if (pushMsg.getMsgType() == PushMsgType.VGREGION_DETECT_IN || pushMsg.getMsgType() == PushMsgType.VGREGION_DETECT_OUT) {
                        CalreRioInfo calreRioInfo = toCalreRioInfo(pushMsg);
                        mAlarmMessagesList.add(calreRioInfo);
                    }
                } else {
                    if (matchesPushType(pushMsg, pushMsgType)) {
                        CalreRioInfo calreRioInfo = toCalreRioInfo(pushMsg);
                        mAlarmMessagesList.add(calreRioInfo);
                    }
                }
            }
        }
        Log.w(TAG, "mAlarmMessagesList size=" + mAlarmMessagesList.size() + ",calreRioInfoList size=" + criList.size());
        timeLineVideoUpdate(mAlarmMessagesList);

    }

    /**
     * Downloads the current push message as an alarm clip. It returns without action when hidden,
     * during a transfer (with a toast), with no presenter, during a running download, without
     * cloud info, or with no current message.
     */
    public final void downloadClips() {
        if (!visibleToUser) {
            Log.i(TAG, "downloadClips not visible, skip");
            return;
        }


        if (PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus() == PlayStatus.VideoStatus.Play_Tranfor_ing) {
            ToastHelper.showShortRes(requireContext(), R.string.record_prepare_v2);
            return;
        }

        DownloadPresenter downloadPresenter = DownloadPresenterImpl.getInstance();
        if (downloadPresenter == null) {
            Log.i(TAG, "downloadClips  downloadPresenter null");
            return;
        }
        if (downloadPresenter.isDownloading()) {
            Log.i(TAG, "is downloading return");
            return;
        }
        GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().getCloudInfoCache(deviceId);
        if (cloudServiceCache == null) {
            return;
        }

        if (currentPushMsg != null) {
            downloadPresenter.download(0, currentPushMsg, DownloadVideoType.ALARM);
        } else {
            Log.i(TAG, "downloadClips mCurrentPlayItem null");
        }
    }
    /**
     * Returns the messages created strictly after the baseline that pass the same type filter as
     * doRefreshMessageForType; a null baseline gives an empty list. Callers hand the result to
     * PushMsgAllDayPlayUtil as the messages after the current one.
     */
    public final List<PushMsg> getMessagesForType(PushMsg baseline) {
        ArrayList<PushMsg> result = new ArrayList<>();
        if (baseline == null) {
            return result;
        }
        Iterator<PushMsg> pushMsgIterator = mAlarmPushMsgList.iterator();
        while (pushMsgIterator.hasNext()) {
            PushMsg pushMsg = pushMsgIterator.next();

            if (pushMsg.getCreateTime() <= baseline.getCreateTime()) {
                continue;
            }

            if (pushMsgType == PushMsgType.ALL) {
                result.add(pushMsg);
            } else if (pushMsgType == PushMsgType.STRANGER_DETECT) {
                if (pushMsg.getMsgType() == PushMsgType.FACE_DETECT && PushMsgIconUtil.isUnknownFace(pushMsg, mFaceUser)) {
                    result.add(pushMsg);
                }
            } else if (pushMsgType == PushMsgType.FACE_DETECT) {
                if (pushMsg.getMsgType() == PushMsgType.FACE_DETECT && !PushMsgIconUtil.isUnknownFace(pushMsg, mFaceUser)) {
                    result.add(pushMsg);
                }
            } else if (pushMsgType == PushMsgType.VGREGION_DETECT_IN) {
                if (pushMsg.getMsgType() == PushMsgType.VGREGION_DETECT_IN || pushMsg.getMsgType() == PushMsgType.VGREGION_DETECT_OUT) {
                    result.add(pushMsg);
                }
            } else if (matchesPushType(pushMsg, pushMsgType)) {
                result.add(pushMsg);
            }
        }

        return result;
    }

    /**
     * Matches when the message's main type or its types list equals the field pushMsgType; the
     * type argument is not read.
     */
    public final boolean matchesPushType(PushMsg pushMsg, PushMsgType type) {
        if (pushMsg.getMsgType() == pushMsgType) {
            return true;
        }
        return pushMsg.getTypes() != null && pushMsg.getTypes().contains(pushMsgType);
    }

    @NonNull2
    public final CalreRioInfo toCalreRioInfo(PushMsg pushMsg) {
        CalreRioInfo calreRioInfo = new CalreRioInfo();
        calreRioInfo.setStartTime((pushMsg.getCreateTime()));
        calreRioInfo.setTimeLen(pushMsg.getTimeLen() * 1000L);
        calreRioInfo.setRealTimeLen((int) (pushMsg.getRealTimeLen() * 1000L));
        calreRioInfo.setRecord_type(3);
        calreRioInfo.setRecordType(RecordType.CLIPS);
        if (pushMsg.getRealTimeLen() == 0) {
            calreRioInfo.setSpecialLen(8 * 1000L);
        } else {
            calreRioInfo.setSpecialLen(pushMsg.getTimeLen() * 1000L);
        }
        return calreRioInfo;
    }

    public final void fetchCloudRecords(boolean isPolling) {
        fetchCloudRecords(isPolling, true);
    }

    /**
     * A poll keeps the current view visible, while a user-driven load hides it first. The view
     * model receives this fragment, the selected date and flagOne and flagTwo as cloud and
     * warning-message permissions.
     */
    public final void fetchCloudRecords(boolean isPolling, boolean isShowTimeAxis) {
        if (!isPolling) {
            hideRecordView();
        }
        RefreshParams.YearMonthDay day = new RefreshParams.YearMonthDay();
        day.setDay(selectedDay);
        day.setYear(selectedYear);
        day.setMonth(selectedMonth);
        RefreshParams.Permissions permissions = new RefreshParams.Permissions();
        permissions.setCloudPermission(flagOne);
        permissions.setWarnMessagePermission(flagTwo);
        cloudViewModel.loadRefreshWarnMessageAnddAllDay(this, deviceId, isPolling, isShowTimeAxis, true, day, permissions);
    }

    /**
     * dayStartMillis here is the selected offset from midnight, not an absolute time; for example,
     * second 3600 stores 3,600,000. Selecting also unlocks the timeline.
     */
    public final void setSelectTime(int second, String tag) {
        Log.d(TAG, "setSelectTime  =" + tag);
        pendingPosition = selectedDay;
        dayStartMillis = second * 1000L;
        lastUpdateTime = dayStartMillis;
        timeLineLocked = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // sd_retry reloads as a non-polling fetch; tvGotoCloudService opens the service page.
        if (id == R.id.sd_retry) {
            fetchCloudRecords(false);
        } else if (id == R.id.tvGotoCloudService) {
            openCloudService();
        }
    }

    public final void openCloudService() {
        Log.d(TAG, "jumpToCloudService 跳转到云服务页面");
        if (fragmentCallback != null) {
            // Runs the jump through the callback's checkAndRun; with no callback nothing happens.
            fragmentCallback.checkAndRun("jumpToCloudService", () -> jumpToCloudServiceNow());
        }
    }

    private void jumpToCloudServiceNow() {
        CloudServiceUtil.INSTANCE.jumpToCloudServiceSimple(this, getActivity(), deviceId);
    }

    public long getDayStartMillis() {
        // Absolute midnight of the selected date, unlike the offset stored in dayStartMillis.
        return DateDiffUtil.toDayStartMillis(selectedYear, selectedMonth, selectedDay);
    }

    public final CalreRioInfo findAllDayRecordAt(long playCurrentTime) {
        Log.e(TAG, "isCurrentTimeInAlldayRange: 1 size = <" + criList.size() + ">");
        long startTime = System.currentTimeMillis();
        for (CalreRioInfo calreRioInfo : criList) {
            // Inclusive range whose end is the larger of the two end getters; the first covering
            // entry in list order wins.
            if (playCurrentTime >= calreRioInfo.getStartTime() && playCurrentTime <= Math.max(calreRioInfo.getEndTime(), calreRioInfo.getEnd_time())) {
                Log.e(TAG, "isCurrentTimeInAlldayRange: startTime = <" + playCurrentTime + "  getStartTime = <" + calreRioInfo.getStartTime() + " getEndTime = <" + calreRioInfo.getEndTime() + ">");
                Log.e(TAG, "isCurrentTimeInAlldayRange: use time = <" + (System.currentTimeMillis() - startTime) + ">");
                return calreRioInfo;
            }
        }
        return null;
    }

    public final PushMsg findPushMsgAt(long playCurrentTime) {
        long startTime = System.currentTimeMillis();
        Log.e(TAG, "isCurrentTimeInClipsRange: 1 size = <" + mAlarmPushMsgList.size() + ">");
        for (PushMsg msg : mAlarmPushMsgList) {
            if (msg == null) {
                continue;
            }
            // A zero-length message matches any time at or after its start second, so an earlier
            // message in the list can cover later times too.
            if (msg.getRealTimeLen() == 0) {

                if (playCurrentTime / 1000 >= msg.getStartTime() / 1000) {
                    Log.e(TAG, "isCurrentTimeInClipsRange: startTime = <" + playCurrentTime + "  getStartTime = <" + msg.getStartTime() + " getEndTime = <" + msg.getEndTime() + ">");
                    long findTime = playCurrentTime - msg.getStartTime();
                    Log.e(TAG, "isCurrentTimeInClipsRange: setStartTimeOffset = <" + findTime + ">");
                    if (findTime > 0) {
                        // As a side effect, the offset into the clip is stored on the message when
                        // positive; for example, a start of 10:00:00 and a time of 10:00:05.5
                        // store 5500 ms.
                        msg.setStartTimeOffset(findTime);
                    }
                    Log.e(TAG, "isCurrentTimeInClipsRange: use time = <" + (System.currentTimeMillis() - startTime) + ">");
                    return msg;
                }
            } else if (playCurrentTime / 1000 >= msg.getStartTime() / 1000 && playCurrentTime / 1000 <= msg.getEndTime() / 1000) {
                Log.e(TAG, "isCurrentTimeInClipsRange: startTime = <" + playCurrentTime + "  getStartTime = <" + msg.getStartTime() + " getEndTime = <" + msg.getEndTime() + ">");
                long findTime = playCurrentTime - msg.getStartTime();
                Log.e(TAG, "isCurrentTimeInClipsRange: setStartTimeOffset = <" + findTime + ">");
                if (findTime > 0) {
                    msg.setStartTimeOffset(findTime);
                }
                Log.e(TAG, "isCurrentTimeInClipsRange: use time = <" + (System.currentTimeMillis() - startTime) + ">");
                return msg;
            }
        }

        return null;
    }
}
