/*
 * Runs a download panel (binding.downloadContainer) where the user picks a time range on a
 * recording timeline and starts a download through the DownloadManagerImpl singleton. onCreateView
 * inflates the layout, gets an activity-scoped RecordViewModel and wires the listeners;
 * onViewCreated and onHiddenChanged then reset the panel, which 300 ms later reloads date, records
 * and current time from the view model's PlaybackParams. Timeline handle moves set selectTime and
 * publish RecordResult values to the view model, and player position callbacks place the play
 * pointer at selectTime plus the elapsed position. Losing the network, or switching between Wi-Fi
 * and 4G, cancels a running download.
 */
package com.garviza.video.plugin.c314.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.control.view.DownLoadContainerView;
import com.garviza.common.fungroup.home.RecordViewModel;
import com.garviza.common.databinding.FragmentCloudDownloadBinding;
import com.garviza.common.base.BaseFragment;
import com.garviza.common.bean.CalreRioInfo;
import com.fenravio.libijkplayer.PlayerUtils;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;

import java.util.ArrayList;

import o7.PlaybackParams;
import com.garviza.video.plugin.c314.test.viewmodel.RecordResult;

import com.lanlevio.adapter.lemon.ToastUtil;

import vf.BitmapCallback;

import w4.DownloadManager;
import w4.DownloadManagerImpl;

import q4.LineEventListener;

import cg.PlayerManager;

import x4.NetworkStateManager;

public class CloudDownloadFragment extends BaseFragment implements BitmapCallback {
    public static final String TAG = "CloudDownloadFragment";
    /**
     * Set only through newInstance or setDeviceId; when null, the scroll-end handler skips the
     * PlayStatus update.
     */
    public String deviceId;
    public FragmentCloudDownloadBinding binding;
    public RecordViewModel recordViewModel;
    /**
     * When true, the panel shows its loading state instead of being reset when the view is created
     * or shown.
     */
    public boolean isShowingDowningView;
    /**
     * Static, so every instance shares it: -1 means not yet computed, 0 means the records span
     * more than one channel, and any other value is the one channel all records share.
     */
    public static int commonChannel = -1;
    /**
     * Last network type seen; it is compared with each new type to detect a direct Wi-Fi/4G
     * switch.
     */
    public NetType netType;
    public DownloadManager downloadPresenter;
    /**
     * The first onChangeScroll after a reset only sets this flag; later scroll events re-run the
     * start-handle selection.
     */
    public boolean scrolled = false;
    /**
     * Gates onPositionChanged so the binding is touched only between onViewCreated and
     * onDestroyView.
     */
    public boolean viewCreated = false;
    /**
     * setupListeners runs on every onCreateView, and this flag keeps the player callback from
     * being registered more than once.
     */
    private boolean playCallbackAdded = false;

    /**
     * Last playback position accepted by onPositionChanged; the pointer is drawn at lastPlayTime +
     * selectTime.
     */
    public long lastPlayTime;
    /**
     * Timeline offset that positions are added to; initDownloadView sets it to getCurrentTime() *
     * 1000, and the timeline handles overwrite it.
     */
    public long selectTime;

    /**
     * Called by the container's start-download listener; the manager takes the channel first, and
     * nothing happens if no manager was obtained.
     */
    private void startDownload(long start, long end, int channel) {
        if (downloadPresenter != null) {
            downloadPresenter.download(channel, start, end);
        }
    }

    /**
     * The first event only records the type, because netType is still null. Example: WIFI then
     * NET_4G cancels the download; WIFI then WIFI does nothing; any NOME cancels. The type is then
     * stored, including NOME.
     */
    private void onNetTypeChanged(NetType type) {
        if (type == null) {
            return;
        }
        Log.d(TAG, "netType =" + type);
        boolean isNoNet = false;
        if (type == NetType.NOME) {
            isNoNet = true;
            if (downloadPresenter != null) {
                downloadPresenter.cancelDownload();
            }
        }
        if (netType != null && !isNoNet) {
            if ((netType == NetType.WIFI && type == NetType.NET_4G) || (netType == NetType.NET_4G && type == NetType.WIFI)) {
                if (downloadPresenter != null) {
                    downloadPresenter.cancelDownload();
                }
            }
        }

        // Because NOME is stored too, a later NOME to WIFI change does not match the switch rule
        // and does not cancel anything.
        netType = type;
        // Mirrors the latest type into the shared NetworkStateManager, so other code sees the same
        // value.
        NetworkStateManager.getInstance().setNetType(netType);
    }

    /**
     * Called from onCreateView before the root view is returned. Observers are tied to the view
     * lifecycle, so they are dropped in onDestroyView and added again on the next onCreateView.
     */
    public final void setupListeners() {
        if (!playCallbackAdded) {
            PlayerUtils.addPlayCallback(this);
            playCallbackAdded = true;
        }
        // Fetched again on each call; if it is null, no panel listener or observer below is wired.
        downloadPresenter = DownloadManagerImpl.getInstance();

        Log.e(TAG, "initDownloadView: downloadPresenter = <" + downloadPresenter + ">");
        if (downloadPresenter != null) {
            // Passes the last known type, which may still be null before the first network event.
            downloadPresenter.setNetType(netType);
            binding.downloadContainer.setStartDownListener((start, end, channel) -> startDownload(start, end, channel));
            recordViewModel.getProgress().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    binding.downloadContainer.setProgress(integer);
                }
            });
            binding.downloadContainer.setOnDownloadListener(new DownLoadContainerView.OnDownloadListener() {
                @Override
                public void onClose() {
                    // Closing empties the timeline, publishes Reset to the view model, zeroes
                    // progress and stops the running animation.
                    binding.downloadContainer.setRecordList(new ArrayList<>(), false);
                    recordViewModel.getRecordResult().setValue(RecordResult.Reset.INSTANCE);
                    binding.downloadContainer.setProgress(0);
                    binding.downloadContainer.stopRunning();
                }

                @Override
                public void onCancel() {
                    // Cancels and shows a toast only when a download is in progress; otherwise the
                    // cancel does nothing.
                    if (downloadPresenter.isDownloading()) {
                        ToastUtil.show(getContext(), R.string.cancel_down);
                        downloadPresenter.cancelDownload();
                    }
                }
            });
            binding.downloadContainer.setOnTimeLineEvent(new LineEventListener() {
                @Override
                public void onChangeLeft() {
                    Log.w(TAG, "onChangeLeft");
                    // 获取选中的起始位置
                    timeLineSelectToPlay2(true);
                    // After each handle change the timeline is told to start running again.
                    binding.downloadContainer.viewBinding.timeline.setNeedStartRun(true);
                }

                @Override
                public void onChangeScroll() {
                    Log.w(TAG, "onChangeScroll");
                    // Skips the first scroll after resetDownloadView, then treats every later
                    // scroll like a start-handle change.
                    if (scrolled) {
                        onChangeLeft();
                    }
                    scrolled = true;
                }

                @Override
                public void onChangeRight() {
                    Log.w(TAG, "onChangeRight");
                    // 获取选中的结束位置
                    timeLineSelectToPlay2(false);
                    binding.downloadContainer.viewBinding.timeline.setNeedStartRun(true);
                }

                @Override
                public void onScrollEndEvent() {
                    Log.e(TAG, "onScrollEndEvent: isHidden = <" + isHidden() + ">");
                    // Ignored while hidden or while the timeline is still active.
                    if (!isHidden()) {
                        if (binding.downloadContainer.isTimelineActive()) {
                            return;
                        }
                        recordViewModel.getRecordResult().postValue(RecordResult.ScrollEnd.INSTANCE);
                        // Deferred to a later UI loop pass, then moves the pointer to lastPlayTime
                        // + selectTime.
                        binding.getRoot().post(() -> updatePointPosition());
                        if (CloudDownloadFragment.this.deviceId != null) {
                            PlayStatus playStatus = PlayerManager.getInstance().getPlayStatus(CloudDownloadFragment.this.deviceId);
                            if (playStatus != null) {
                                // Marks this device's playback as ended when a scroll ends.
                                playStatus.setVideoStatus(PlayStatus.VideoStatus.Play_End);
                            }
                        }
                    }
                }

                private void updatePointPosition() {
                    binding.downloadContainer.setPointPosition(lastPlayTime + selectTime);
                }
            });
            NetworkLiveData.getInstance(VelravikApplication.get()).observe(getViewLifecycleOwner(), netType -> {
                onNetTypeChanged(netType);
            });
        }
    }

    /**
     * For type 0, a negative position asks the container to seek to selectTime + lastPlayTime, and
     * a nonzero result becomes the new selectTime. Non-negative positions that differ from
     * lastPlayTime by less than 1000 are dropped. Example: lastPlayTime 5000, position 5800 is
     * dropped, while 6200 is stored and the pointer goes to 6200 + selectTime. For other types
     * every position moves the pointer, and lastPlayTime is not updated.
     */
    @Override
    public void onPositionChanged(int position) {
        if (!viewCreated) {
            return;
        }
        if (binding.downloadContainer.getType() == 0) {
            if (position < 0) {
                long seekTime = binding.downloadContainer.seekTo(selectTime + lastPlayTime);
                if (seekTime != 0L) {
                    selectTime = seekTime;
                }
                Log.d(TAG, " init2 selectViewToPlayTime = " + selectTime);
            } else {
                //设置时间轴以及播放时间线，播放期间只刷新播放时间线
                if (Math.abs(position - lastPlayTime) < 1000L) {
                    return;
                }
                // Updated before the hidden check, so the pointer is still correct when the
                // fragment is shown again.
                lastPlayTime = position;
                if (isHidden()) {
                    return;
                }
                binding.downloadContainer.setPointPosition(position + selectTime);
            }
        } else {
            Log.d(TAG, "22 selectViewToPlayTime = " + this.selectTime);
            if (isHidden()) {
                return;
            }
            binding.downloadContainer.setPointPosition(position + this.selectTime);
        }

    }

    @Override
    public void onTimeChanged(long time) {
    }

    /**
     * The flag is stored before the null-binding check, so a call made before the view exists
     * still takes effect in onViewCreated.
     */
    public void setShowingDowningView(boolean value) {
        isShowingDowningView = value;
        if (binding == null) {
            return;
        }
        if (!isShowingDowningView) {
            resetDownloadView();
        } else {
            binding.downloadContainer.showLoading();
        }
    }

    /**
     * Clears scrolled and the shared commonChannel, then reloads the panel 300 ms later through
     * the container's post queue, so PlaybackParams are read at that time.
     */
    public final void resetDownloadView() {
        binding.downloadContainer.showDownloadButton();
        scrolled = false;
        commonChannel = -1;
        binding.downloadContainer.postDelayed(() -> {
            initDownloadView();
        }, 300L);
    }

    /**
     * Returns without change when the view model has no PlaybackParams. Setting type 0 turns on
     * the throttled pointer path in onPositionChanged. Example: getCurrentTime() 3600 gives
     * selectTime 3,600,000.
     */
    private void initDownloadView() {
        PlaybackParams playbackParams = recordViewModel.getPlaybackParams().getValue();
        if (playbackParams == null) {
            return;
        }
        binding.downloadContainer.setType(0);
        binding.downloadContainer.setDate(playbackParams.getYear(), playbackParams.getMonth(), playbackParams.getDay());
        ArrayList recordList = playbackParams.getRecordList();
        binding.downloadContainer.setRecordList(recordList, false);
        Log.e(TAG, "initDownloadView: params.getCurrentTime() = <" + playbackParams.getCurrentTime() + ">");
        selectTime = playbackParams.getCurrentTime() * 1000L;
        binding.downloadContainer.scrollToCurrentTime(playbackParams.getCurrentTime());
        binding.downloadContainer.reset2();
        // updateCommonChannel starts from the current static value, so the result is correct only
        // after resetDownloadView has set it to -1.
        updateCommonChannel(recordList);
    }

    /**
     * A value of -1 from the container means the selection covers no recording; an Error result is
     * published and selectTime is left unchanged. Otherwise selectTime comes from the timeline's
     * own start or end time, while the published Select carries the container's seek value.
     */
    public final void timeLineSelectToPlay2(boolean start) {
        Log.d(TAG, "timeLineSelectToPlay(),isStart = " + start + ",type = " + binding.downloadContainer.getType());
        long seek;
        if (start) {
            seek = binding.downloadContainer.getSelectStart(true);
        } else {
            seek = binding.downloadContainer.getSelectEnd(true);
        }
        if (seek == -1L) {
            Log.d(TAG, "选中无录像区域");
            // setValue must run on the main thread, and this is always reached from UI callbacks.
            recordViewModel.getRecordResult().setValue(new RecordResult.Error(new RuntimeException("Select the area without recording")));
            return;
        }
        if (start) {
            selectTime = binding.downloadContainer.viewBinding.timeline.getSelectStartTime();
        } else {
            selectTime = binding.downloadContainer.viewBinding.timeline.getSelectEndTime();
        }
        recordViewModel.getRecordResult().setValue(new RecordResult.Select(seek));
    }

    /**
     * The device id is kept in a plain field, not in the arguments Bundle.
     */
    public static CloudDownloadFragment newInstance(String deviceId) {
        CloudDownloadFragment playFragment = new CloudDownloadFragment();
        playFragment.setDeviceId(deviceId);
        return playFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cloud_zendezo, container, false);
        // Scoped to the activity, so other fragments in the same activity share this
        // RecordViewModel and its progress, results and params.
        recordViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(RecordViewModel.class);
        setupListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the container's loading state when the fragment itself is destroyed, which can
        // happen after the view is gone.
        binding.downloadContainer.stopLoading();
    }

    @Override
    public void onDestroyView() {
        // Cleared first so later position callbacks stop touching the binding.
        viewCreated = false;
        super.onDestroyView();
    }

    /**
     * Showing the fragment while no download is running resets the panel. Hiding it, or showing it
     * while a download is running, instead empties the timeline, zeroes progress and stops
     * running.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !isShowingDowningView) {
            resetDownloadView();
        } else {
            if (binding == null) {
                return;
            }
            binding.downloadContainer.setRecordList(new ArrayList<>(), false);
            binding.downloadContainer.setProgress(0);
            binding.downloadContainer.stopRunning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the loading state that onDestroy stops.
        binding.downloadContainer.resumeLoading();
    }

    /**
     * Makes the same choice as setShowingDowningView. viewCreated is set last, so position
     * callbacks start only after this setup.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onViewCreated: isShowDowningView = <" + isShowingDowningView + ">");
        if (!isShowingDowningView) {
            resetDownloadView();
        } else {
            binding.downloadContainer.showLoading();
        }
        viewCreated = true;
    }

    /**
     * Example, starting from -1 with channels [2, 2, 3]: the first record sets 2, the second
     * matches, and the third differs, so the value becomes 0 and the loop stops. An empty list
     * leaves the value as it was.
     */
    public final void updateCommonChannel(ArrayList<CalreRioInfo> calreRioInfos) {
        for (CalreRioInfo info : calreRioInfos) {
            if (commonChannel == -1) {
                commonChannel = info.getChannel();
            } else {
                if (commonChannel != info.getChannel()) {
                    commonChannel = 0;
                    break;
                }
            }
        }
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * These static accessors expose private state to code that holds a fragment reference.
     */
    public static RecordViewModel getRecordViewModel(CloudDownloadFragment cloudDownloadFragment) {
        return cloudDownloadFragment.recordViewModel;
    }

    public static DownloadManager getDownloadPresenter(CloudDownloadFragment cloudDownloadFragment) {
        return cloudDownloadFragment.downloadPresenter;
    }

    public static void timeLineSelect(CloudDownloadFragment cloudDownloadFragment, boolean b) {
        cloudDownloadFragment.timeLineSelectToPlay2(b);
    }

    public static String getDeviceId(CloudDownloadFragment cloudDownloadFragment) {
        return cloudDownloadFragment.deviceId;
    }

    public static boolean isScrolled(CloudDownloadFragment cloudDownloadFragment) {
        return cloudDownloadFragment.scrolled;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setScrolled(CloudDownloadFragment cloudDownloadFragment, boolean b) {
        return cloudDownloadFragment.scrolled = b;
    }

    public static long getSelectTime(CloudDownloadFragment cloudDownloadFragment) {
        return cloudDownloadFragment.selectTime;
    }
}
