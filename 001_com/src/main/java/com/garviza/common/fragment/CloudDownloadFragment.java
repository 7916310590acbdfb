/*
 * Shows a device's recording timeline and lets the user choose a range to download. onCreateView
 * gets the activity-scoped RecordViewModel and calls initDownloadView, which wires the timeline
 * view's callbacks to the view model's result LiveData and to the singleton DownloadPresenter.
 * resetDownloadView resets the shared static DownloadPresenterImpl.downloadPageType to -1, then
 * schedules refreshDownloadView, which lays out the current file list and lets checkSameChannel
 * recompute that value. Playback progress arrives through setVolume and moves the timeline pointer
 * to selectedPlayTime plus an offset. A lost network, or a switch between WIFI and NET_4G, cancels
 * any running download.
 */
package com.garviza.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.base.BaseFragment;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.databinding.FragmentCloudDownloadBinding;
import com.garviza.common.fungroup.home.RecordViewModel;
import com.garviza.common.view.DownLoadContainerView;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DownIconState;
import com.lanlevio.adapter.lemon.DownloadPresenter;
import com.lanlevio.adapter.lemon.DownloadPresenterImpl;
import com.lanlevio.adapter.lemon.DownloadState;
import com.lanlevio.adapter.lemon.FileListParams;
import com.lanlevio.adapter.lemon.LifecycleCallbacks;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.PlayerControls;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.fenravio.libijkplayer.PlayerUtils;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;

import java.util.ArrayList;

/**
 * 云下载
 */
public class CloudDownloadFragment extends BaseFragment implements PlayerControls {
    public static final String TAG = "CloudDownloadFragment";

    public RecordViewModel recordViewModel;
    /**
     * Last accepted playback progress, added to selectedPlayTime to place the pointer; only the
     * type-0 branch of setVolume updates it.
     */
    public long lastPosition;
    /**
     * Base time for the pointer: currentTime × 1000 after a refresh, or the selection edge after a
     * handle drag.
     */
    public long selectedPlayTime;
    public FragmentCloudDownloadBinding binding;
    public DownloadPresenter downloadPresenter;
    /**
     * False after a reset; the first scroll event only sets it, and every later one repeats the
     * start-handle seek.
     */
    public boolean scrolling = false;
    public String deviceId;
    /**
     * Previous network type, null until the first change arrives; used to detect WIFI/NET_4G
     * switches.
     */
    public NetType netType;

    // 控件是否显示
    public boolean viewCreated = false;
    /**
     * Kept even while binding is null, so onViewCreated can choose the downloading or the ready
     * view later.
     */
    public boolean isShowDowningView;

    private void startDownload(long startSeconds, long endSeconds, int type) {
        if (downloadPresenter != null) {
            downloadPresenter.downloadRange(type, startSeconds, endSeconds);
        }
    }

    /**
     * Example: WIFI then NET_4G cancels the download. A first value with no previous type never
     * cancels unless it is NOME. NOME cancels directly and skips the switch check.
     */
    private void onNetTypeChanged(NetType netType) {
        if (netType == null) {
            return;
        }
        Log.d(TAG, "netType =" + netType);
        boolean isLastNoNet = false;
        if (netType == NetType.NOME && downloadPresenter != null) {
            downloadPresenter.cancelDownload();
            isLastNoNet = true;
        }
        if (this.netType != null && !isLastNoNet) {
            if (this.netType == NetType.WIFI && netType == NetType.NET_4G || this.netType == NetType.NET_4G && netType == NetType.WIFI) {
                if (downloadPresenter != null) {
                    downloadPresenter.cancelDownload();
                }
            }
        }
        this.netType = netType;
        // Whether or not a cancel happened, the new type is stored and shared with the
        // DownIconState singleton.
        DownIconState.getInstance().setNetType(netType);

    }

    /**
     * Nothing happens if the view model has no file list yet. checkSameChannel depends on
     * resetDownloadView having set downloadPageType to -1 first.
     */
    private void refreshDownloadView() {
        FileListParams tFileListParams = recordViewModel.getFileListLiveData().getValue();
        if (tFileListParams != null) {
            binding.downLoadContainerView.setType(0);
            binding.downLoadContainerView.setDate(tFileListParams.getYear(), tFileListParams.getMonth(), tFileListParams.getDay());
            binding.downLoadContainerView.setRecordList(tFileListParams.getRecordList(), false);
            Log.e(TAG, "initDownloadView: params.getCurrentTime() = <" + tFileListParams.getCurrentTime() + ">");
            selectedPlayTime = tFileListParams.getCurrentTime() * 1000L;
            binding.downLoadContainerView.scrollToTime(tFileListParams.getCurrentTime());
            binding.downLoadContainerView.reset();
            checkSameChannel(tFileListParams.getRecordList());
        }
    }

    public static CloudDownloadFragment newInstance(String deviceId) {
        CloudDownloadFragment fragment = new CloudDownloadFragment();
        fragment.setDeviceId(deviceId);
        return fragment;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setDuration(long duration) {

    }

    /**
     * 回放视频进度
     *
     * @param progress 播放进度
     */
    @Override
    public void setVolume(int progress) {
        // Progress can arrive before the view exists; binding would not be ready.
        if (!viewCreated) {
            return;
        }
        if (binding.downLoadContainerView.getType() == 0) {
            // A negative progress re-bases selectedPlayTime on the converted current position; a
            // result of 0 keeps the old base.
            if (progress < 0) {
                long tmpTime = binding.downLoadContainerView.convertPosition(selectedPlayTime + lastPosition);
                if (tmpTime != 0) {
                    selectedPlayTime = tmpTime;
                }
                Log.d(TAG, " init2 selectViewToPlayTime = " + selectedPlayTime);
            } else if (Math.abs(progress - lastPosition) < 1000) { // 避免频繁刷新时间轴
                return;
            } else {
                // Stored even while hidden, so updatePointPosition later uses the latest offset.
                lastPosition = progress;
                if (isHidden()) {
                    return;
                }
                binding.downLoadContainerView.setPointPosition(selectedPlayTime + progress);
            }
        } else {
            Log.d(TAG, "22 selectViewToPlayTime = " + selectedPlayTime);
            if (isHidden()) {
                return;
            }
            binding.downLoadContainerView.setPointPosition(selectedPlayTime + progress);
        }
    }

    /**
     * Needs binding and recordViewModel to be set first, as onCreateView does. If the presenter is
     * null, no listener or network observer is registered.
     */
    public final void initDownloadView() {
        PlayerUtils.setLivePointListener(this);
        downloadPresenter = DownloadPresenterImpl.getInstance();
        Log.e(TAG, "initDownloadView: downloadPresenter = <" + downloadPresenter + ">");
        if (downloadPresenter != null) {
            // May still be null here; onNetTypeChanged pushes later values to DownIconState, not
            // to the presenter.
            downloadPresenter.setNetType(netType);
            binding.downLoadContainerView.setStartDownListener((startSeconds, endSeconds, type) -> startDownload(startSeconds, endSeconds, type));
            // Page-index updates from the view model drive the download progress bar for as long
            // as the view lifecycle lasts.
            recordViewModel.getPageIndexLiveData().observe(getViewLifecycleOwner(), binding.downLoadContainerView::setProgress);
            binding.downLoadContainerView.setOnDownloadListener(new DownLoadContainerView.DownloadListener2() {
                @Override
                public void onConfirm() {
                    // Confirming clears the timeline, posts Cleared to observers and stops the
                    // running animation.
                    binding.downLoadContainerView.setRecordList(new ArrayList<>(), false);
                    recordViewModel.getResultLiveData().setValue(DownloadState.Cleared.INSTANCE);
                    binding.downLoadContainerView.setProgress(0);
                    binding.downLoadContainerView.stopRun2();
                }

                @Override
                public void onCancel() {
                    // Shows the toast and cancels only if a download is actually running.
                    if (downloadPresenter.isDownloading()) {
                        ToastHelper.showShortRes(getContext(), R.string.cancel_down);
                        downloadPresenter.cancelDownload();
                    }
                }
            });
            binding.downLoadContainerView.setOnTimeLineEvent(new LifecycleCallbacks() {

                @Override
                public void onStart() {
                    Log.w(TAG, "onChangeLeft");
                    // Start handle moved: seek to the selection start and let the timeline restart
                    // its run.
                    timeLineSelectToPlay2(true);
                    binding.downLoadContainerView.binding.timeLine.setNeedStartRun(true);
                }

                @Override
                public void onStop() {
                    Log.w(TAG, "onChangeScroll");
                    // The first scroll event is only recorded; every later one re-seeks to the
                    // selection start, as onStart does.
                    if (scrolling) {
                        onStart();
                    }
                    scrolling = true;
                }

                @Override
                public void onPause() {
                    Log.w(TAG, "onChangeRight");
                    // End handle moved: seek to the selection end instead.
                    timeLineSelectToPlay2(false);
                    binding.downLoadContainerView.binding.timeLine.setNeedStartRun(true);
                }

                @Override
                public void onResume() {
                    Log.e(TAG, "onScrollEndEvent: isHidden = <" + isHidden() + ">");
                    // Acts only while visible and while the timeline reports it is not ready. It
                    // posts ScrollEnd, defers the pointer update until the view is laid out, and
                    // marks this device's play status Play_End.
                    if (!isHidden() && !binding.downLoadContainerView.isTimelineReady()) {
                        recordViewModel.getResultLiveData().postValue(DownloadState.ScrollEnd.INSTANCE);
                        binding.getRoot().post(this::updatePointPosition);
                        if (deviceId != null) {
                            PlayStatus status = PlayStatusManager.getInstance().getPlayStatus(deviceId);
                            if (status != null) {
                                status.setVideoStatus(PlayStatus.VideoStatus.Play_End);
                            }
                        }
                    }
                }

                /**
                 * 更新当前播放点位置
                 */
                private void updatePointPosition() {
                    binding.downLoadContainerView.setPointPosition(selectedPlayTime + lastPosition);
                }
            });
            // 观察网络状态
            NetworkLiveData.getInstance(VelravikApplication.get()).observe(getViewLifecycleOwner(), this::onNetTypeChanged);
        }
    }

    public void setShowingDowning(boolean show) {
        // The flag is stored first, so a call made before the view exists still takes effect in
        // onViewCreated.
        isShowDowningView = show;
        if (binding == null) {
            return;
        }
        if (!show) {
            resetDownloadView();
        } else {
            binding.downLoadContainerView.showDownloading();
        }
    }

    /**
     * Requires binding to be non-null. The 300 ms delay runs the refresh after the ready state is
     * shown and the page type is cleared.
     */
    public final void resetDownloadView() {
        binding.downLoadContainerView.showReadyState();
        scrolling = false;
        DownloadPresenterImpl.downloadPageType = -1;
        binding.downLoadContainerView.postDelayed(this::refreshDownloadView, 300);
    }

    public final void timeLineSelectToPlay2(boolean isStartTime) {
        Log.d(TAG, "timeLineSelectToPlay(),isStart = " + isStartTime + ",type = " + binding.downLoadContainerView.getType());
        // -1 from the view means the chosen edge lies where there is no recording.
        long selectSeekTime = -1;
        if (isStartTime) { // 滑动左侧
            selectSeekTime = binding.downLoadContainerView.getSelectStartTime(true);
        } else {
            // 滑动右侧
            selectSeekTime = binding.downLoadContainerView.getSelectEndTime(true);
        }
        if (selectSeekTime != -1) {
            if (isStartTime) {
                // The pointer base comes from the timeline's own edge time, a separate value from
                // the seek time sent to observers.
                selectedPlayTime = binding.downLoadContainerView.binding.timeLine.getSelectStartTime();
            } else {
                selectedPlayTime = binding.downLoadContainerView.binding.timeLine.getSelectEndTime();
            }
            recordViewModel.getResultLiveData().setValue(new DownloadState.Seek(selectSeekTime));
        } else {
            Log.d(TAG, "选中无录像区域");
            // Observers receive an Error instead of a Seek when no recording covers the edge.
            recordViewModel.getResultLiveData().setValue(new DownloadState.Error(new RuntimeException("Select the area without recording")));
        }
    }

    /**
     * 检测通道
     */
    public final void checkSameChannel(ArrayList<CalreRioInfo> list) {
        for (CalreRioInfo calreRioInfo : list) {
            if (DownloadPresenterImpl.downloadPageType == -1) {
                DownloadPresenterImpl.downloadPageType = calreRioInfo.getChannel();
            } else {
                if (DownloadPresenterImpl.downloadPageType != calreRioInfo.getChannel()) {
                    DownloadPresenterImpl.downloadPageType = 0;
                    break;
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_cloud_zendezo, viewGroup, false);
        // Scoped to the activity, so every fragment of that activity shares this view model's
        // LiveData.
        recordViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(RecordViewModel.class);
        initDownloadView();
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.downLoadContainerView.stopAnimation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, or while the downloading view is shown, the timeline is only cleared;
        // becoming visible otherwise triggers a full reset and refresh.
        if (hidden || isShowDowningView) {
            if (binding != null) {
                binding.downLoadContainerView.setRecordList(new ArrayList<>(), false);
                binding.downLoadContainerView.setProgress(0);
                binding.downLoadContainerView.stopRun2();
            }
            return;
        }
        resetDownloadView();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.downLoadContainerView.resumeAnimation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onViewCreated: isShowDowningView = <" + isShowDowningView + ">");
        // viewCreated is set only after this choice, so setVolume cannot move the pointer before
        // the view shows a state.
        if (!isShowDowningView) {
            resetDownloadView();
        } else {
            binding.downLoadContainerView.showDownloading();
        }
        viewCreated = true;
    }
}
