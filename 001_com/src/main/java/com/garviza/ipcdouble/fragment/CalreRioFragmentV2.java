/*
 * Shows one device's cloud recordings and alarm messages for a selected day on a time axis, and
 * drives cloud playback from that axis. onViewCreated attaches view-model observers and calls
 * checkCloudStateToLoad. That method either starts refreshRecords or shows the service-not-open
 * tips. Each result state goes to handleViewState; a CloudDataResult reaches showAllDayResultView,
 * which replaces the two source lists, filters them in refreshMessagesForType, draws blocks in
 * updateVideoBlocks and positions the axis in showTimelineValue. A finished scroll goes through
 * onScrollEnded, onPlayVideo and playOrSeek to fragmentCallback. onAvData feeds player timestamps
 * back to move the axis and track the current alarm message. The flags resultReady,
 * pendingPlayTime, pendingAutoPlay and fetchingState, plus the static updateTimeLineEnabled gate,
 * coordinate these paths.
 */
package com.garviza.ipcdouble.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.garviza.common.activity.web.CloudServiceUtil;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.fragment.BaseCloundSdFragment;
import com.garviza.common.fungroup.download.DownloadVideoType;
import com.garviza.common.fungroup.home.CloudDataState;
import com.garviza.common.fungroup.home.refresh.RefreshParams;
import com.garviza.foundation.logger.Log;
import com.garviza.ipcdouble.dialog.RecordTypeColorHelpDialog;
import com.garviza.libIPCdouble.R;
import com.garviza.libIPCdouble.databinding.FragmentCalreRioDoubleBinding;
import com.garviza.oasis.android.bean.IFaceUserFetcher;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.CloudCallback;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.DeviceKeyFactory;
import com.lanlevio.adapter.lemon.DownIconState;
import com.lanlevio.adapter.lemon.DownloadAction;
import com.lanlevio.adapter.lemon.DownloadPresenter;
import com.lanlevio.adapter.lemon.DownloadPresenterImpl;
import com.lanlevio.adapter.lemon.FileListParams;
import com.lanlevio.adapter.lemon.EventLogger;
import com.lanlevio.adapter.lemon.FaceRecognitionCallback;
import com.lanlevio.adapter.lemon.FaceUserPresenterImpl;
import com.lanlevio.adapter.lemon.LoadingCallbacks;
import com.lanlevio.adapter.lemon.NonNull2;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.PushMsgIconUtil;
import com.lanlevio.adapter.lemon.RecordConverter;
import com.lanlevio.adapter.lemon.StrangerFaceView;
import com.lanlevio.adapter.lemon.StrangerFaceHelper;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.timeaxisview.MultiTimeRuler;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for clicks on its own tips view and for cloud playback callbacks; most of its state
 * (selected date, permission flags, handlers, player callback) lives in BaseCloundSdFragment.
 */
public class CalreRioFragmentV2 extends BaseCloundSdFragment implements View.OnClickListener, CloudCallback {

    public static final String TAG = "CloudRecordFragmentV2";
    public static final String ARG_KEY = "param1";
    /**
     * Recordings for the selected day as last delivered; refreshMessagesForType removes CLIPS
     * entries from this list in place, and findAllDayRecord searches it.
     */
    public final ArrayList<CalreRioInfo> calreRioInfoList = new ArrayList<>();
    /**
     * Push messages for the selected day; updatePlayingMsg and findPushMsgAt search it in list
     * order.
     */
    public LinkedList<PushMsg> alarmMessagesList = new LinkedList<>();
    /**
     * Rebuilt from scratch on every filter pass; holds exactly what is drawn on the axis and is
     * also handed to FileListParams when all-day playback starts.
     */
    public final ArrayList<CalreRioInfo> filteredRecordList = new ArrayList<>();
    public FragmentCalreRioDoubleBinding binding;
    public DownloadPresenter downloadPresenter;
    public LoadingCallbacks loadingListener;
    /**
     * Set by requestAutoPlay and cleared by whichever of updateVideoStatus or showTimelineValue
     * consumes it first.
     */
    public boolean pendingAutoPlay = false;
    /**
     * -1 means no deferred position; requestPlayAt stores a second here while results are not
     * ready, and showAllDayResultView plays it once they arrive.
     */
    public int pendingPlayTime = -1;
    /**
     * False from onDateChanged until a result view (data, error or not-open tips) is shown;
     * decides whether requestPlayAt plays now or defers.
     */
    public boolean resultReady = false;
    /**
     * Set by loading(); makes cancelLoadingState act once per loading() call.
     */
    public boolean loadingShown = false;
    /**
     * Last whole second checked in updatePlayingMsg, so frames within the same second skip the
     * message scan.
     */
    public int lastPlaySecond = -1;
    /**
     * Filled by the face presenter's showFaceUsers callback; stays null until then and is passed
     * to isUnknownFace when filtering face messages.
     */
    public List<IFaceUserFetcher> faceUsers;
    public FaceRecognitionCallback faceUserHelper;

    /**
     * The device id travels in the arguments bundle under ARG_KEY and is read back in onCreate;
     * the resume listener is set directly on the instance.
     */
    public static CalreRioFragmentV2 newInstance(String deviceId, ResumeListener resumeListener) {
        Log.i(TAG, "newInstance");

        CalreRioFragmentV2 fragment = new CalreRioFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_KEY, deviceId);
        fragment.setArguments(bundle);

        fragment.setOnResumeListener(resumeListener);

        return fragment;
    }

    /**
     * A lower zoom number is a finer view: zoom-in subtracts one and zoom-out adds one. At the max
     * level the reduce button is disabled, at the min level amplify is disabled. A disabled button
     * is drawn at 0.5 alpha. If max and min were equal, the first branch wins.
     */
    public final void updateZoomButtons(int zoom) {
        Log.i(TAG, "setReduceAndAmplifyEnable scale=" + zoom);
        if (binding.timeAxisView.getMaxScaleLevel() == zoom) {
            binding.reduceButton.setEnabled(false);
            binding.reduceButton.setAlpha(0.5f);
            binding.amplifyButton.setEnabled(true);
            binding.amplifyButton.setAlpha(1.0f);
        } else if (binding.timeAxisView.getMinScaleLevel() == zoom) {
            binding.reduceButton.setEnabled(true);
            binding.reduceButton.setAlpha(1.0f);
            binding.amplifyButton.setEnabled(false);
            binding.amplifyButton.setAlpha(0.5f);
        } else {
            binding.reduceButton.setEnabled(true);
            binding.reduceButton.setAlpha(1.0f);
            binding.amplifyButton.setEnabled(true);
            binding.amplifyButton.setAlpha(1.0f);
        }
    }

    @Override
    public int getContentType() {
        // Reports the number of loaded recordings, so 0 means nothing is loaded yet or the day has
        // none.
        return this.calreRioInfoList.size();
    }

    public ArrayList<CalreRioInfo> getCalreRioInfoList() {
        return calreRioInfoList;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Asks the axis to measure again so it fits the new width after rotation.
        binding.timeAxisView.requestLayout();
    }

    @Override
    public void onFinished() {
        // Reopens the shared timeline gate that onScrollEnded closes for automatic moves, so
        // onAvData can move the axis again.
        BaseCloundSdFragment.setEnableUpdateTimeLine(true, "CalreRioFragment setStartUpdateTime");//恢复时间轴 纠正时间轴上滑动操做和播放的时间

    }

    /**
     * Runs as refreshTask and re-posts itself every refreshIntervalMs, so one post keeps it
     * repeating while uiHandler exists. It reloads only while the axis is visible. refreshPending
     * stops showTimelineValue from moving the axis, and passing true keeps the current view shown
     * during the reload.
     */
    private void scheduleRecordRefresh() {
        Log.d(TAG, "run: updateRecordHandler 刷新时间轴");
        if (uiHandler != null) {
            uiHandler.postDelayed(refreshTask, refreshIntervalMs);
        }
        if (binding.timeAxisView.getVisibility() == View.VISIBLE) {
            Log.d(TAG, "run: updateRecordHandler 刷新时间轴real");
            refreshPending = true;
            refreshRecords(true);
        }
    }

    public void cancelLoadingState(String tag) {
        Log.d(TAG, "cancelLoading: " + tag);
        // Repeat calls without a new loading() are no-ops, so the listener's cancelLoading is not
        // called twice.
        if (loadingShown) {
            loadingShown = false;
            if (loadingListener != null) {
                loadingListener.cancelLoading();
            }
            binding.recordTipsView.hideGif(loadingDrawable);
        }
    }

    /**
     * Writes the status only while a fetch or auto-play is pending, and clears both flags, so
     * later calls do nothing until a new request. NOT_Cloud_RECORD also pauses recording state and
     * refreshes the player view before the status is stored.
     */
    public final void updateVideoStatus(PlayStatus.VideoStatus videoStatus) {
        if (fetchingState || pendingAutoPlay) {
            if (videoStatus == PlayStatus.VideoStatus.NOT_Cloud_RECORD) {//设备播放状态切换 时间轴没有数据发生卡片显示为camera
                fragmentCallback.setRecordingPaused(true);
                fragmentCallback.refreshPlayerView();
            }
            PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(videoStatus);
            fetchingState = false;
            pendingAutoPlay = false;
        }
    }

    /**
     * Uses the cached cloud info only. The service counts as open when paid or free, and the
     * expiry value is in seconds, so it is scaled to milliseconds before comparing: an expire time
     * of 100 becomes 100000 ms. With no cache, the status becomes NOT_Cloud_RECORD and the empty
     * view is posted.
     */
    public final void checkCloudStateToLoad() {
        Log.d(TAG, "checkCloudState2Load: start");
        GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().getCloudInfoCache(deviceId);
        if (cloudServiceCache != null) {
            boolean isOpenCloud = cloudServiceCache.isOpenCloudService() || cloudServiceCache.isFreeCloudService();
            boolean isExpire = System.currentTimeMillis() > cloudServiceCache.getExpireTime() * 1000L;
            Log.d(TAG, "checkCloudState2Load: isOpenCloud " + isOpenCloud + "  isExpire " + isExpire);
            if (isOpenCloud && !isExpire) {
                refreshRecords(false);
            } else {
                showCloudServiceResultView(false);
            }
        } else {
            Log.d(TAG, "checkCloudState2Load: 加载异常");
            updateVideoStatus(PlayStatus.VideoStatus.NOT_Cloud_RECORD);
            postShowEmpty(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.getInstance().startItem("VIDEO_PLAY", "ijkcloudFragment onCreate");
        Log.i(TAG, "========> onCreate");
        // With no arguments, deviceId keeps whatever value the base class holds.
        if (getArguments() != null) {
            deviceId = getArguments().getString(ARG_KEY);
        }
        // Paired with the unregister in onDestroy, so events are received for the whole fragment
        // lifetime, not only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FragmentCalreRioDoubleBinding) DataBindingUtil.inflate(inflater,
                R.layout.fragment_cloud_record_double, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Saves the last download type's ordinal under a key built from a SHA-256 hex of the
        // device id, one entry per device.
        AnalyticsTracker.putInt("LAST_RECORD_TYPE_CLOUD_" + DeviceKeyFactory.sha256Hex(deviceId), downloadVideoType.ordinal());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void onEventBusListener(String cmd) {
        Log.i(TAG, "onEventBusListener :    cmd: " + cmd);
        // Only "updateCalreRio" has an effect; every other string, including the
        // "resetMsgSelect" this class posts, is ignored here.
        switch (cmd) {
            case "updateCalreRio": {
                refreshRecords(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w(TAG, "onResume mIsVisibleToUser -- " + visibleToUser);
        if (resumeListener != null) {
            resumeListener.onResumeCallback();
        }
        // Only created when the product supports face detection, so on other products this step is
        // skipped.
        if (faceUserHelper != null) {
            faceUserHelper.onRecognitionFailed();
        }
    }

    @Override
    public void onDeviceSelected(String tag) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.i(TAG, "========> onViewCreated");

        // Every scroll end on the axis, whether user or programmatic, goes through onScrollEnded.
        binding.timeAxisView.setOnScrollEndListener((videoBlocks, autoMoved) -> onScrollEnded(videoBlocks, autoMoved));
        // Assigned before checkCloudStateToLoad, which may lead to a refresh that posts this task.
        refreshTask = this::scheduleRecordRefresh;
        // Bound to the view lifecycle, so results stop arriving after the view is destroyed even
        // though the fragment lives on.
        cloudViewModel.getResultLiveData().observe(getViewLifecycleOwner(), this::handleViewState);
        recordViewModel.getFilteredPushListLiveData().observe(getViewLifecycleOwner(), this::onPushTypeChanged);
        recordViewModel.getCalreRioLiveData().observe(getViewLifecycleOwner(), this::onDownloadCategoryChanged);

        // Runs after the observers are registered, so states produced by this load reach
        // handleViewState.
        checkCloudStateToLoad();

        // 时间轴控制
        updateZoomButtons(binding.timeAxisView.getTimeLineScale());
        binding.amplifyButton.setOnClickListener(this::onZoomInClick);
        binding.reduceButton.setOnClickListener(this::onZoomOutClick);
        binding.recordTypeColorHelpButton.setOnClickListener(this::onHelpClick);

        // The stranger-face callback is routed to StrangerFaceHelper, while the known user list is
        // kept for filtering in refreshMessagesForType.
        if (ProductFeature.get().hasFaceDetection()) {
            faceUserHelper = new FaceUserPresenterImpl(new StrangerFaceView() {
                @Override
                public void showStrangerFaces(androidx.core.util.Pair lists) {
                    StrangerFaceHelper.apply(this, lists);
                }

                @Override
                public void showFaceUsers(List<IFaceUserFetcher> faceUsers) {
                    CalreRioFragmentV2.this.faceUsers = faceUsers;
                }

                @Override
                public void showErrorMessage(String msg) {

                }

                @Override
                public void showInfoMessage(String msg) {

                }
            });
        }
        Log.i(TAG, "onViewCreated over");
    }

    /**
     * Routes each state to its view: Empty shows the error toast and timeout tip, Loading shows
     * the not-open tips, CloudDataResult draws the axis and Failed shows the loading animation.
     */
    private void handleViewState(CloudDataState cloudBundleViewState) {
        Log.e(TAG, "onViewCreated observe: key = <" + cloudBundleViewState.getClass().getSimpleName() + ">");
        if (cloudBundleViewState instanceof CloudDataState.Empty) {
            showErrorResultView();
        } else if (cloudBundleViewState instanceof CloudDataState.Loading) {
            showCloudServiceResultView(false);//没开服
        } else if (cloudBundleViewState instanceof CloudDataState.CloudDataResult) {
            CloudDataState.CloudDataResult data = (CloudDataState.CloudDataResult) cloudBundleViewState;
            showAllDayResultView(data.getAllPushList(), data.getCalreRioList());//更新时间轴
        } else if (cloudBundleViewState instanceof CloudDataState.Failed) {
            loading();
        }
    }

    /**
     * Marks results as ready and drops any deferred play, so a later requestPlayAt plays at once.
     */
    public final void showErrorResultView() {
        resultReady = true;
        pendingPlayTime = -1;
        cancelLoadingState("showErrorResultView");
        ToastHelper.showShortRes(getContext(), R.string.fetch_info_failed_tip);
        hideRecordView();
        binding.recordTipsView.showStorageTimeout(false, true, this);
    }

    private void showEmptyView() {
        hideRecordView();
        Log.e(TAG, "showEmpty");
        binding.recordTipsView.showEmpty(true);
    }

    /**
     * The empty flag is set immediately, while the view change is posted to the axis's queue to
     * run on the UI thread.
     */
    public final void postShowEmpty(boolean isEmpty) {
        DownIconState.getInstance().setEmptyCloud(isEmpty);
        Log.d(TAG, "showEmpty isEmpty = " + isEmpty);
        binding.timeAxisView.post(this::showEmptyView);
    }

    /**
     * Called at the start of each show path, so only the panel shown next stays visible.
     */
    public final void hideRecordView() {
        Log.d(TAG, "hideRecordView");
        binding.timeAxisView.setVisibility(View.GONE);
        binding.tipsView.setVisibility(View.GONE);
        binding.recordTipsView.hideAll();
    }

    private void showTimeAxisView() {
        hideRecordView();
        Log.e(TAG, "showTimeAixsView: setVisibility ");
        binding.timeAxisView.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as postShowEmpty: the flag is cleared now and the visibility change runs later.
     */
    public final void postShowTimeAxis() {
        DownIconState.getInstance().setEmptyCloud(false);
        Log.d(TAG, "showTimeAixsView showTimeAixsView =");
        binding.timeAxisView.post(this::showTimeAxisView);
    }

    /**
     * First holds the selected message types and second the selected channel, with 0 meaning all
     * channels. While both lists are empty nothing is filtered; showAllDayResultView applies the
     * current filter once data arrives.
     */
    private void onPushTypeChanged(Pair pair) {
        Log.e(TAG, "onChanged: pushMsgType = <" + pair.getFirst() + ">, lenSelected = <" + pair.getSecond() + ">");
        if (this.alarmMessagesList.isEmpty() && this.calreRioInfoList.isEmpty()) {
            Log.e(TAG, "onViewCreated: mAlarmMessagesList/calreRioInfoList.isEmpty()");
        } else {
            this.refreshMessagesForType((ArrayList<PushMsgType>) pair.getFirst(), (Integer) pair.getSecond());
        }
    }

    /**
     * Only a cloud clip download request starts downloadClips; other actions are ignored here.
     */
    private void onDownloadCategoryChanged(DownloadAction downloadCategory) {
        Log.e(TAG, "onChanged: downloadCategory = <" + downloadCategory + ">");
        if (downloadCategory instanceof DownloadAction.CloudClipDownload) {
            downloadClips();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // These ids belong to the retry and go-to-service controls that recordTipsView wires to
        // this listener.
        if (id == R.id.sd_retry) {
            refreshRecords(false);
        } else if (id == R.id.tvGotoCloudService) {
            this.gotoCloudService();
        }
    }

    /**
     * Example: scale 1 becomes 0 and is applied; at 0 the new value -1 is rejected and nothing
     * changes.
     */
    private void onZoomInClick(View view) {
        Log.i(TAG, "放大时间轴");
        int scale = binding.timeAxisView.getTimeLineScale() - 1;
        if (scale >= 0) {
            binding.timeAxisView.setTimeLineScale(scale);
            updateZoomButtons(scale);
        }
    }

    /**
     * Grows the level up to the axis's max level, beyond which clicks are ignored.
     */
    private void onZoomOutClick(View view) {
        Log.i(TAG, "缩小时间轴");
        int scale = binding.timeAxisView.getTimeLineScale() + 1;
        if (scale <= binding.timeAxisView.getMaxScaleLevel()) {
            Log.i(TAG, "缩小时间轴 scale = " + scale);
            binding.timeAxisView.setTimeLineScale(scale);
            updateZoomButtons(scale);
        }
    }

    /**
     * Marks the cloud as empty now and posts the view update with the service-open flag.
     */
    public final void showTimelineEmpty(boolean isOpenCloud, String tag) {
        DownIconState.getInstance().setEmptyCloud(true);
        Log.d(TAG, "updateTimelineEmptyState isOpenCloud = " + isOpenCloud + " tag = " + tag);
        binding.timeAxisView.post(() -> showEmptyState(isOpenCloud));
    }

    /**
     * Both branches set NOT_Cloud_RECORD through updateVideoStatus, so the status only changes
     * while a fetch or auto-play is pending; only the open-service branch shows the empty tip.
     */
    private void showEmptyState(boolean isOpenCloud) {
        this.hideRecordView();
        if (isOpenCloud) {//提示当前没有云录像
            binding.recordTipsView.showEmpty(true);
            updateVideoStatus(PlayStatus.VideoStatus.NOT_Cloud_RECORD);
        } else {
            updateVideoStatus(PlayStatus.VideoStatus.NOT_Cloud_RECORD);
        }
    }

    public int getCurrentTime() {
        return binding.timeAxisView.getCurrentTime();
    }

    /**
     * The timestamp is in milliseconds and is compared in whole seconds: 12345 becomes 12. A
     * message matches when it started at or before that second and is still open (realTimeLen 0)
     * or ends at or after it. Among matches the latest start wins: open messages starting at 10 s
     * and 20 s with playTime 25 select the 20 s one.
     */
    public final void updatePlayingMsg(long pts) {
        long playTime = pts / 1000;
        int second = (int) playTime;
        if (second == lastPlaySecond) {
            return;
        }
        lastPlaySecond = second;
        PushMsg target = null;
        //遍历mAlarmMessagesList找到对应秒的消息
        for (PushMsg msg : alarmMessagesList) {
            if (msg != null && playTime >= (msg.getStartTime() / 1000)
                    && (msg.getRealTimeLen() == 0 || playTime <= (msg.getEndTime() / 1000))) {//如果正在播，直接匹配，如果已播完直接在范围内
                if (target == null || msg.getStartTime() > target.getStartTime()) {
                    target = msg;
                }
            }
        }
        // Compares references; the chosen message becomes currentPushMsg, which downloadClips
        // uses.
        if (target != null && target != currentPushMsg) {
            Log.i(TAG, "updatePlayingPushMsg: playingMsg startTime=" + target.getStartTime());
            currentPushMsg = target;
        }
    }

    /**
     * 下载接口
     */
    public final void downloadClips() {
        // Refuses while playback is transferring, and returns quietly if a download is already
        // running or no cloud cache exists. Only currentPushMsg is downloaded, as an ALARM type at
        // index 0; with no current message nothing happens.
        if (PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus() == PlayStatus.VideoStatus.Play_Tranfor_ing) {
            ToastHelper.showShortRes(requireContext(), R.string.record_prepare_v2);
            return;
        }
        downloadPresenter = DownloadPresenterImpl.getInstance();
        if (downloadPresenter != null) {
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
        } else {
            Log.i(TAG, "downloadClips  downloadPresenter null");
        }
    }

    public final void showAllDayResultView(List<PushMsg> msgs, List<CalreRioInfo> recordList) {
        // Replaces both lists rather than merging, so each result fully defines the day's data.
        cancelLoadingState("showAllDayResultView");
        calreRioInfoList.clear();
        calreRioInfoList.addAll(recordList);
        alarmMessagesList.clear();
        alarmMessagesList.addAll(msgs);
        // The filter LiveData holds a raw Pair; it is null until a filter has been chosen, and
        // then nothing is drawn here.
        Pair<List<PushMsgType>, Integer> pair = (Pair) recordViewModel.getFilteredPushListLiveData().getValue();
        if (pair != null) {
            this.refreshMessagesForType((ArrayList<PushMsgType>) pair.getFirst(), pair.getSecond());
        }
        resultReady = true;
        // Plays the position deferred by requestPlayAt, which also resets pendingPlayTime.
        if (pendingPlayTime != -1) {
            playRecordAt(pendingPlayTime);
        }
    }

    /**
     * Besides showing the tips, sets NOT_OPEN_CLOUD, which takes effect only while a fetch or
     * auto-play is pending.
     */
    public final void showCloudServiceResultView(boolean isOpenAlarmCloud) {
        resultReady = true;
        pendingPlayTime = -1;
        cancelLoadingState("showCloudServiceResultView isOpenAlarmCloud =" + isOpenAlarmCloud);
        hideRecordView();
        this.updateVideoStatus(PlayStatus.VideoStatus.NOT_OPEN_CLOUD);
        binding.recordTipsView.showTips(isOpenAlarmCloud, ProductFeature.get().isShareDevice(), true, this);
    }

    /**
     * Sets loadingShown so the next cancelLoadingState hides the animation and notifies the
     * listener.
     */
    public void loading() {
        Log.d(TAG, "loading");
        loadingShown = true;
        if (loadingListener != null) {
            loadingListener.onLoading();
        }
        binding.recordTipsView.showGif(loadingDrawable);
    }

    /**
     * With playNow false the current view is hidden first; the periodic refresh passes true to
     * keep it visible. The request carries the selected date and the cloud and warn-message
     * permission flags.
     */
    public final void refreshRecords(boolean playNow) {
        if (!playNow) {
            hideRecordView();
        }

        RefreshParams.YearMonthDay yearMonthDay = new RefreshParams.YearMonthDay();
        yearMonthDay.setDay(this.selectedDay);
        yearMonthDay.setYear(this.selectedYear);
        yearMonthDay.setMonth(this.selectedMonth);

        RefreshParams.Permissions permissions = new RefreshParams.Permissions();
        permissions.setCloudPermission(flagOne);
        permissions.setWarnMessagePermission(flagTwo);

        cloudViewModel.loadRefreshWarnMessageAnddAllDay(this, deviceId, playNow, false, true, yearMonthDay, permissions);
    }

    /**
     * The playing message is tracked for every frame, but the axis moves only while the shared
     * gate is open. The offset is counted from the selected day's start: avPts at day start plus
     * 3725000 ms gives 3725 s. retryCount holds the last second pushed; an update is sent when the
     * second changes or when retryCount is 0. The previous value is posted before retryCount is
     * overwritten.
     */
    @Override
    public void onAvData(@NonNull AvData avData) {
        updatePlayingMsg(avData.getUtc_time_stamp());
        if (!BaseCloundSdFragment.updateTimeLineEnabled.get()) {
            return;
        }
        //毫秒
        long avPts = avData.getUtc_time_stamp();
        long startTimeStamp = DateDiffUtil.getDayStart(selectedYear, selectedMonth, selectedDay);
        //除以1000转化成秒 时间轴上的当前时间单位是秒
        int currentTime = (int) ((avPts - startTimeStamp) / 1000);

        if (Math.abs(currentTime - retryCount) >= 1 || retryCount == 0) {
            Log.d(TAG, "onVideoFramePlay changeTime seconds =" + currentTime);
            //同步更新时间轴时间
            binding.timeAxisView.post(() -> updateTimeLineProgress(currentTime));
            recordViewModel.getTimestampLiveData().postValue((long) retryCount);
            retryCount = currentTime;
        }
    }

    /**
     * Returns without drawing when no cloud cache exists, since the cache's create time is needed
     * for the conversion. An empty block list shows the empty tip. Otherwise blocks are set with
     * dateChanged, which onDateChanged sets from isToday. The caller passes whether a type filter
     * is active as isToday.
     */
    public final void updateVideoBlocks(ArrayList<CalreRioInfo> recordList, boolean isToday) {
        GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().getCloudInfoCache(deviceId);
        if (cloudServiceCache == null) {
            Log.e(TAG, "run: cloudServiceCache = <" + cloudServiceCache + ">");
            return;
        }
        long currentTime = cloudServiceCache.getCreateTime();
        Log.d(TAG, "timeLineVideoUpdate, before judge, size=" + recordList.size());
        LinkedList<MultiTimeRuler.VideoBlock> videoBlockList = RecordConverter.toTimeAxisBlocks(recordList, currentTime, true, true);
        Log.d(TAG, "timeLineVideoUpdate, after judge, size=" + videoBlockList.size());
        DownIconState.getInstance().setEmptyCloud(videoBlockList.size() == 0);//更新时间轴闪图组件
        if (videoBlockList.isEmpty()) {
            this.showTimelineEmpty(true, "timeLineVideoUpdate");
        } else {
            Log.i(TAG, "timeLineVideoUpdate updateVideoBlocks isToday " + dateChanged);
            binding.timeAxisView.setBlocksAndRefresh(videoBlockList, dateChanged, isToday);
            this.showTimelineValue();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshMessagesForType(ArrayList<PushMsgType> typesSelected, int channelSelected) {
        Log.w(TAG, "showAlarmMessageForType tag getPushType=" + typesSelected + " lensSelected = " + channelSelected);
        Iterator<CalreRioInfo> iterator = calreRioInfoList.iterator();
        Log.w(TAG, "doRefreshMessageForType calreRioInfoList size=" + calreRioInfoList.size());
        Log.w(TAG, "doRefreshMessageForType mAlarmMessagesList size=" + alarmMessagesList.size());
        // 去除CLIPS类型的记录，抓拍记录由消息列表重新生成
        while (iterator.hasNext()) {
            CalreRioInfo recordInfo = iterator.next();
            if (recordInfo == null) {
                continue;
            } else {
                if (recordInfo.getRecordType() == RecordType.CLIPS) {
                    iterator.remove();
                }
            }
        }

        Log.w(TAG, "doRefreshMessageForType calreRioInfoList no clips size=" + calreRioInfoList.size());

        filteredRecordList.clear();

        LinkedList<CalreRioInfo> channelFilteredCalreRio;
        LinkedList<PushMsg> channelFilteredAlarmMsg;
        // For a specific channel, only matching records and messages are kept. Messages of a
        // no-channel type are cloned and stamped with the selected channel, leaving the originals
        // untouched. For channel 0, everything is kept, and each no-channel message gains a clone
        // on the other channel: one on channel 1 is copied to channel 2, and any other value
        // becomes 1.
        if (channelSelected != 0) {
            channelFilteredCalreRio = new LinkedList<>();
            channelFilteredAlarmMsg = new LinkedList<>();
            for (CalreRioInfo item : calreRioInfoList) {
                if (item.getChanNo() == channelSelected) {
                    channelFilteredCalreRio.add(item);
                }
            }
            for (PushMsg item : alarmMessagesList) {
                if (item.getChannel() == channelSelected || PushMsg.isNoChannelPushMsgType(item.getType())) {
                    if (PushMsg.isNoChannelPushMsgType(item.getType())) {
                        PushMsg pushMsg = item.clone();
                        pushMsg.setChannel(channelSelected);
                        channelFilteredAlarmMsg.add(pushMsg);
                    } else {
                        channelFilteredAlarmMsg.add(item);
                    }
                }
            }
        } else {
            channelFilteredCalreRio = new LinkedList<>(calreRioInfoList);
            channelFilteredAlarmMsg = new LinkedList<>(alarmMessagesList);
            for (PushMsg item : alarmMessagesList) {
                if (PushMsg.isNoChannelPushMsgType(item.getType())) {
                    PushMsg pushMsg = item.clone();
                    pushMsg.setChannel(item.getChannel() == 1 ? 2 : 1);
                    channelFilteredAlarmMsg.add(pushMsg);
                }
            }
        }
        Log.w(TAG, "channel filter calreRioInfoList=" + channelFilteredCalreRio.size() + ",alarmMessagesList=" + channelFilteredAlarmMsg.size());
        // With no types selected, every message becomes a clip and all recordings are added. With
        // types selected, only messages are added and recordings are left out. STRANGER_DETECT
        // takes precedence and keeps only unknown faces, even if other types are also selected.
        // Next comes FACE_DETECT for known faces, then VGREGION_DETECT_IN, which also admits OUT.
        // A plain type match applies only when none of these three is selected.
        if (typesSelected.isEmpty()) {
            for (PushMsg item : channelFilteredAlarmMsg) {
                this.filteredRecordList.add(this.toRecordInfo(item));
            }
            this.filteredRecordList.addAll(channelFilteredCalreRio);
        } else {
            for (PushMsg item : channelFilteredAlarmMsg) {
                if (typesSelected.contains(PushMsgType.STRANGER_DETECT)) {
                    if (item.getMsgType() == PushMsgType.FACE_DETECT && PushMsgIconUtil.isUnknownFace(item, faceUsers)) {
                        filteredRecordList.add(this.toRecordInfo(item));
                    }
                    continue;
                }
                if (typesSelected.contains(PushMsgType.FACE_DETECT)) {
                    if (item.getMsgType() == PushMsgType.FACE_DETECT && !PushMsgIconUtil.isUnknownFace(item, faceUsers)) {
                        filteredRecordList.add(this.toRecordInfo(item));
                    }
                    continue;
                }
                if (typesSelected.contains(PushMsgType.VGREGION_DETECT_IN)) {
                    if (item.getMsgType() == PushMsgType.VGREGION_DETECT_IN || item.getMsgType() == PushMsgType.VGREGION_DETECT_OUT) {
                        filteredRecordList.add(this.toRecordInfo(item));
                    }
                    continue;
                }

                if (typesSelected.contains(item.getMsgType())) {
                    filteredRecordList.add(this.toRecordInfo(item));
                }
            }
        }

        Log.w(TAG, "mAlarmMessagesList size=" + filteredRecordList.size() +
                ",calreRioInfoList size=" + calreRioInfoList.size());
        this.updateVideoBlocks(filteredRecordList, !typesSelected.isEmpty());
    }

    /**
     * Message lengths are in seconds and become milliseconds. specialLen falls back to 8 s when
     * realTimeLen is 0 and timeLen is 0, or when the compatibility feature is on and timeLen is 1
     * or 300. Example with realTimeLen 0 and timeLen 300: feature on gives 8000, feature off gives
     * 300000.
     */
    @NonNull2
    public final CalreRioInfo toRecordInfo(PushMsg pushMsg) {
        CalreRioInfo calreRioInfo = new CalreRioInfo();
        calreRioInfo.setStartTime(pushMsg.getCreateTime());
        calreRioInfo.setTimeLen(pushMsg.getTimeLen() * 1000L);
        calreRioInfo.setRealTimeLen((int) (pushMsg.getRealTimeLen() * 1000L));
        calreRioInfo.setRecord_type(3);
        calreRioInfo.setRecordType(RecordType.CLIPS);
        calreRioInfo.setChanNo(pushMsg.getChannel());
        if (pushMsg.getRealTimeLen() == 0
                && (pushMsg.getTimeLen() == 0 || (ProductFeature.get().hasJsonRecListCompatible() && (pushMsg.getTimeLen() == 1 || pushMsg.getTimeLen() == 300)))) {//5分钟数据，录像默认8秒钟
            calreRioInfo.setSpecialLen(8 * 1000L);
        } else {
            calreRioInfo.setSpecialLen(pushMsg.getTimeLen() * 1000L);
        }
        return calreRioInfo;
    }

    @Override
    public void setPageListener(LoadingCallbacks callbacks) {
        this.loadingListener = callbacks;
    }

    private void enableTimeAxis() {
        binding.timeAxisView.setEnabled(true);
    }

    /**
     * Clears the deferred position, disables the axis and stops the ruler so touches cannot fight
     * the programmatic move. It then moves to the second and builds an absolute time: 3600 becomes
     * day start plus 3600000 ms. Playback starts because isTimeLineStopped is true. Re-enabling is
     * posted so it runs after the move.
     */
    public final void playRecordAt(final int second) {
        pendingPlayTime = -1;
        binding.timeAxisView.setEnabled(false);
        binding.timeAxisView.ruler.setMoving(false);
        binding.timeAxisView.changeTimeSeconds(second);
        final long startTime = second * 1000L +
                DateDiffUtil.getDayStart(selectedYear, selectedMonth, selectedDay);
        setSelectTime(second, "playRecord");
        fragmentCallback.applyVideoSettings(this);
        playOrSeek(true, true, startTime, null);
        binding.timeAxisView.post(this::enableTimeAxis);
    }

    /**
     * Used as the completion of an automatic axis animation; plays the target only when the move
     * was automatic.
     */
    private void playIfSelected(boolean moved, int targetSecond) {
        if (moved) {
            onPlayVideo(targetSecond, true);
        }
    }

    /**
     * Before results are ready only the latest requested second is kept; later requests overwrite
     * earlier ones.
     */
    public void requestPlayAt(final int second) {
        if (!resultReady) {
            this.pendingPlayTime = second;
        } else {
            this.playRecordAt(second);
        }
    }

    public long getDayStartMillis() {
        return DateDiffUtil.getDayStart(selectedYear, selectedMonth, selectedDay);
    }

    /**
     * Clearing refreshPending lets showTimelineValue move the axis and auto-play instead of
     * returning early.
     */
    public void requestAutoPlay() {
        this.pendingAutoPlay = true;
        super.refreshPending = false;
    }

    /**
     * Clears both lists and marks results as not ready, so requests made in the gap are deferred.
     * dateChanged records whether the chosen day is today. Without a view only the date is stored,
     * and the load in onViewCreated uses it.
     */
    @Override
    public void onDateChanged(int year, int month, int day) {
        Log.w(TAG, "checkDate year=" + year + ",month=" + month + ",day=" + day);
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
        resultReady = false;
        calreRioInfoList.clear();
        alarmMessagesList.clear();
        super.dateChanged = DateDiffUtil.isToday(year, month, day);
        if (binding != null) {
            binding.timeAxisView.resetAll();
            refreshRecords(false);
        }
    }

    /**
     * Clears currentPushMsg, then stops if cloud permission or cache is missing. An automatic move
     * closes the shared timeline gate until onFinished. If the axis time lies inside a block it
     * plays there; otherwise it jumps to the first block's start.
     */
    private void onScrollEnded(LinkedList<MultiTimeRuler.VideoBlock> videoBlocks, boolean autoMoved) {
        Log.d(TAG, "onScrollEnd  mHasCloud=" + flagOne + ",mHasSD=" + flagThree + ",mHasShareMessagePermission=" + flagTwo);
        if (videoBlocks == null || fragmentCallback == null) {
            Log.e(TAG, "videoBlocks == null || mCallBack == null");
            return;
        }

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
        if (autoMoved) {
            // 此处不允许更新时间。
            BaseCloundSdFragment.setEnableUpdateTimeLine(false, "CalreRioFragment setOnScrollEndListener");
        }
        int current = binding.timeAxisView.getCurrentTime();

        Log.d(TAG, "onPlayVideo current=" + DateDiffUtil.formatSeconds(current));
        boolean isCurrentTimeInRange = MultiTimeRuler.VideoBlock.isTimeInBlockList(videoBlocks, current);
        Log.e(TAG, "TimeRulerV2.VideoBlock.isCurrentTimeInRange(videoBlocks, current)=" + isCurrentTimeInRange);
        this.onDeviceSelected("OnScrollEnd");
        if (isCurrentTimeInRange) {
            onPlayVideo(current, autoMoved);
        } else {
            // Assumes videoBlocks is non-empty here, since getFirst on an empty LinkedList throws
            // NoSuchElementException.
            MultiTimeRuler.VideoBlock block = videoBlocks.getFirst();
            Log.d(TAG, "onPlayVideo scroll to block=" + block);
            int targetSecond = block.getStartTime();
            // 时间块超过两分钟且当前时间已过块尾时，跳到块尾前两分钟
            if (block.getEndTime() - block.getStartTime() > 2 * 60
                    && current >= block.getEndTime()) {
                Log.d(TAG, "setOnScrollEndListener block > 2 * 60 ");
                targetSecond = block.getEndTime() - 2 * 60;
            }

            final int target = targetSecond;
            binding.timeAxisView.ruler.setMoving(false);
            // Only an automatic move plays after the animation; a user scroll just lands on the
            // block.
            binding.timeAxisView.animateToTimeThen(target, autoMoved ?
                    () -> this.playIfSelected(autoMoved, target) : null);
        }
    }

    /**
     * Checked again on the UI thread because the gate may have closed after onAvData posted this
     * update.
     */
    private void updateTimeLineProgress(int time) {
        if (BaseCloundSdFragment.updateTimeLineEnabled.get()) {
            binding.timeAxisView.changeTimeSeconds(time);
        }
    }

    /**
     * Both fields get the offset from day start in milliseconds, not an absolute time: 90 s gives
     * 90000. msg is used only in the log.
     */
    public final void setSelectTime(int time, String msg) {
        //校准日期
        Log.d(TAG, "setSelectTime  =" + msg);
        this.pendingPosition = this.selectedDay;
        this.dayStartMillis = this.lastUpdateTime = time * 1000L;
        this.timeLineLocked = false;
    }

    /**
     * 按时间轴位置（秒）查找录像或抓拍并播放
     */
    public final void onPlayVideo(int timeLinePos, boolean isTimeLineStopped) {
        // Turns the axis second into an absolute millisecond time. Full-day recordings take
        // priority: a message clip is tried only when no recording covers that time, and if
        // neither matches nothing happens.
        long forDownTimeStamp = timeLinePos * 1000L + DateDiffUtil.getDayStart(selectedYear, selectedMonth, selectedDay);
        CalreRioInfo recordInfo = findAllDayRecord(forDownTimeStamp);
        if (recordInfo != null) {//全天录像逻辑
            Log.d(TAG, "onPlayVideo recordInfo=" + recordInfo);
            setSelectTime(timeLinePos, "all day");
            playOrSeek(true, isTimeLineStopped, forDownTimeStamp, null);
        } else {
            PushMsg pushMsg = findPushMsgAt(forDownTimeStamp);
            if (pushMsg != null) {//抓拍逻辑
                Log.d(TAG, "onPlayVideo PushMsg=" + pushMsg);
                setSelectTime(timeLinePos, "no all day");
                playOrSeek(false, isTimeLineStopped, forDownTimeStamp, pushMsg);
            } else {
                Log.d(TAG, "onPlayVideo PushMsg=null do nothing");
            }
        }
    }

    /**
     * When the timeline has stopped, it plays: all-day mode or a missing message plays the cloud
     * stream and publishes FileListParams for download with the offset in seconds. Otherwise it
     * plays the message clip and posts "resetMsgSelect". When the timeline is still moving, it
     * only animates the axis to lastUpdateTime without playing.
     */
    public final void playOrSeek(boolean allDay, boolean isTimeLineStopped, long forDownTimeStamp, PushMsg pushMsg) {
        if (isTimeLineStopped) {//抬起手指系统主动调用
            Log.d(TAG, "playAndForDown  isAllDay=" + allDay);
            if (allDay || pushMsg == null) {
                // 云录像
                Log.d(TAG, "playAndForDown startPlayCloudAllDay  startTime=" + forDownTimeStamp);
                fragmentCallback.applyVideoSettings(this);
                recordViewModel.getTimestampLiveData().postValue((long) binding.timeAxisView.getCurrentTime());//重置时间
                fragmentCallback.playCloudAllDayAction(forDownTimeStamp);
                //下载的时候设置时间戳
                final FileListParams timeBean = new FileListParams(//滚动停止的时候同步下载时间
                        selectedYear, selectedMonth, selectedDay,
                        filteredRecordList, (int) (lastUpdateTime / 1000));
                recordViewModel.getFileListLiveData().setValue(timeBean);
            } else {
                // 快照
                currentPushMsg = pushMsg;
                Log.e(TAG, "playAndForDown: pushMsg getTimeLen = <" + currentPushMsg.getTimeLen() + ">");
                fragmentCallback.applyVideoSettings(this);
                fragmentCallback.playCloudClipsRequest(currentPushMsg, false, null);
                EventBus.getDefault().post("resetMsgSelect");
            }
        } else {//系统滑动时间轴的时候自动选中时间的时候调用
            Log.d(TAG, "playAndForDown changeTimeSmoothly  changeTimeSmoothly=" + lastUpdateTime);
            binding.timeAxisView.ruler.setMoving(false);
            binding.timeAxisView.animateToTimeThen((int) lastUpdateTime / 1000, null);
        }
    }

    /**
     * 查找快照
     */
    public final PushMsg findPushMsgAt(long time) {
        // The first match in list order wins. An open message (realTimeLen 0) matches any time at
        // or after its start second; a closed one must also end at or after that second. The match
        // has its startTimeOffset set to the positive millisecond gap: start 10000 and time 12500
        // give 2500.
        long start = System.currentTimeMillis();
        Log.e(TAG, "isCurrentTimeInClipsRange: 1 size = <" + alarmMessagesList.size() + ">");
        for (PushMsg pushMsg : alarmMessagesList) {
            if (pushMsg != null) {
                if (pushMsg.getRealTimeLen() == 0) {//仅比较开始时间
                    if (time / 1000 >= pushMsg.getStartTime() / 1000) {
                        Log.e(TAG, "isCurrentTimeInClipsRange: startTime = <" + time + "  getStartTime = <" + pushMsg.getStartTime() + " getEndTime = <" + pushMsg.getEndTime() + ">");
                        long timeSub = time - pushMsg.getStartTime();//相差的毫秒数
                        Log.e(TAG, "isCurrentTimeInClipsRange: setStartTimeOffset = <" + timeSub + ">");
                        if (timeSub > 0) {
                            pushMsg.setStartTimeOffset(timeSub);
                        }
                        Log.e(TAG, "isCurrentTimeInClipsRange: use time = <" + (System.currentTimeMillis() - start) + ">");
                        return pushMsg;
                    }
                } else if (time / 1000 >= pushMsg.getStartTime() / 1000
                        && time / 1000 <= pushMsg.getEndTime() / 1000) {
                    Log.e(TAG, "isCurrentTimeInClipsRange: startTime = <" + time + "  getStartTime = <" + pushMsg.getStartTime() + " getEndTime = <" + pushMsg.getEndTime() + ">");
                    long timeSub = time - pushMsg.getStartTime();//相差的毫秒数
                    Log.e(TAG, "isCurrentTimeInClipsRange: setStartTimeOffset = <" + timeSub + ">");
                    if (timeSub > 0) {
                        pushMsg.setStartTimeOffset(timeSub);
                    }
                    Log.e(TAG, "isCurrentTimeInClipsRange: use time = <" + (System.currentTimeMillis() - start) + ">");
                    return pushMsg;
                }
            }
        }
        return null;
    }

    /**
     * 查找全天录像
     */
    public final CalreRioInfo findAllDayRecord(long time) {
        // The range is inclusive and ends at the larger of the two end getters; the first covering
        // record in list order is returned.
        Log.e(TAG, "isCurrentTimeInAlldayRange: 1 size = <" + calreRioInfoList.size() + ">");
        long start = System.currentTimeMillis();
        for (CalreRioInfo recordInfo : calreRioInfoList) {
            if (time >= recordInfo.getStartTime() && time <= Math.max(recordInfo.getEndTime(), recordInfo.getEnd_time())) {
                Log.e(TAG, "isCurrentTimeInAlldayRange: startTime = <" + time + "  getStartTime = <" + recordInfo.getStartTime() + " getEndTime = <" + recordInfo.getEndTime() + ">");
                Log.e(TAG, "isCurrentTimeInAlldayRange: use time = <" + (System.currentTimeMillis() - start) + ">");
                return recordInfo;
            }
        }

        return null;
    }

    /**
     * 获取没有录像的时间段
     */
    public String getNoRecordTimeInfo(long lastOverTime, ArrayList<CalreRioInfo> infoList) {
        // Walks records in list order, treating each as ending at start plus timeLen. Any later
        // start is reported as a gap. Example: from 0 with records at 1000 lasting 500 and at 1500
        // lasting 200, one gap 0 to 1000 is listed. A null or empty list returns a fixed message.
        if (infoList != null && infoList.size() > 0) {
            StringBuilder result = new StringBuilder("日期：" + DateDiffUtil.formatTime(lastOverTime));
            long nextStartTime = infoList.get(0).getStartTime();
            Log.i(TAG, "getNoRecordTime 开始时间是 " + DateDiffUtil.formatTime(lastOverTime) + "，录像开始时间是" + DateDiffUtil.formatTime(nextStartTime));
            boolean haveBreak = false;
            for (CalreRioInfo recordInfo : infoList) {
                Log.i(TAG, "getNoRecordTime() info =" + recordInfo + ",开始时间 =" + recordInfo.getStartTime() + "，lastOverTime =" + lastOverTime);
                if (recordInfo.getStartTime() > lastOverTime) {
                    result.append("存在断点 ");
                    result.append(DateDiffUtil.formatTime(lastOverTime));
                    result.append("-");
                    result.append(DateDiffUtil.formatTime(recordInfo.getStartTime()));
                    result.append("\n");
                    haveBreak = true;
                    Log.i(TAG, "getNoRecordTime() result =" + result);
                }
                lastOverTime = recordInfo.getStartTime() + recordInfo.getTimeLen();
            }
            if (!haveBreak) {
                result.append("\n无断点");
            }
            return result.toString();
        } else {
            return "数据为空！无法计算";
        }
    }

    /**
     * The jump runs only through fragmentCallback.checkAndRun; with no callback nothing happens.
     */
    public final void gotoCloudService() {
        Log.d(TAG, "jumpToCloudService 跳转到云服务页面");
        if (fragmentCallback != null) {
            fragmentCallback.checkAndRun("jumpToCloudService", this::openCloudService);
        }
    }

    private void openCloudService() {
        CloudServiceUtil.INSTANCE.jumpToCloudServiceSimple(this, getActivity(), deviceId);
    }

    private void onHelpClick(View view) {
        RecordTypeColorHelpDialog recordTypeColorHelpDialog = new RecordTypeColorHelpDialog(requireContext());
        recordTypeColorHelpDialog.show();
    }

    /**
     * Any button closes the shared commonDialog.
     */
    private void onDialogButtonClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
        commonDialog.dismiss();
    }

    /**
     * For empty lists with a fetch or auto-play pending, it sets NOT_OPEN_CLOUD when cloud
     * permission is present but message permission and all-day service are absent, otherwise
     * NOT_Cloud_RECORD. With data the axis is shown; a periodic refresh returns early so playback
     * position is not disturbed.
     */
    public void showTimelineValue() {
        Log.d(TAG, "showTimelineValue() isAutoPlay = " + fetchingState);
        if (this.calreRioInfoList.isEmpty() && this.alarmMessagesList.isEmpty()) {
            Log.d(TAG, "showTimelineValue() isEmpty  ");
            if (fetchingState || pendingAutoPlay) {
                Log.d(TAG, "showTimelineValue() mHasCloud  " + flagOne + "  mHasShareMessagePermission " + flagTwo);
                if (flagOne && !flagTwo && !hasAllDayCloudService()) {
                    PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.NOT_OPEN_CLOUD);//没开通云服务
                } else {
                    PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.NOT_Cloud_RECORD);   //没有录像
                }
                fetchingState = false;
                pendingAutoPlay = false;
            }
            postShowEmpty(true);
        } else {
            Log.d(TAG, "绘制时间轴 showTimelineValue, recordInfoList size=" + calreRioInfoList.size());
            postShowTimeAxis();
            //刷新消息的时候  不去动时间轴
            if (refreshPending) {
                return;
            }
            // In sandboxed debug builds, a dialog lists gaps from day start, reusing one dialog
            // and dismissing it first if it is showing.
            if (DebugConfig.INSTANCE.isSandboxed()) {
                if (this.commonDialog == null) {
                    this.commonDialog = CommonDialog.create(getContext())
                            .hasButtonCancel(false)
                            .onDialogClick(this::onDialogButtonClick);
                } else if (commonDialog.isShowing()) {
                    this.commonDialog.dismiss();
                }
                this.commonDialog.setInfoTitle(getNoRecordTimeInfo(getDayStartMillis(), calreRioInfoList));
                this.commonDialog.setCanceledOnTouchOutside(false);
                this.commonDialog.show();
            }
            // Moves the axis to dayStartMillis, then notifyScrollEnd(true) makes onScrollEnded
            // treat it as automatic and start playback when auto-play is pending.
            initDayStartMillis();
            binding.timeAxisView.changeTimeSeconds((int) dayStartMillis / 1000);
            if (fetchingState || pendingAutoPlay) {//系统自动恢复的时候不需要跳转到最新的视频块
                Log.d(TAG, "showTimelineValue 跳转到最近视频块 进行播放");
                binding.timeAxisView.notifyScrollEnd(true);
                fetchingState = false;
                pendingAutoPlay = false;
            } else {
                binding.timeAxisView.notifyScrollEnd(false);
            }
        }
    }

}
