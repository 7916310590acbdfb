/*
 * Drives the recorded-video timeline of a RecordVideoActivity. It moves the timeline point, starts
 * cloud playback (view type 0) or emmc playback (type 1) at the selected time, reports download
 * results with toasts, and cancels downloads when the network drops or switches between WIFI and
 * 4G. The listener callbacks share fields such as playTime, scrollOffset, selectEnabled, pending
 * and netType, which are also exposed through public accessors. bindListeners needs the activity's
 * viewBinding to exist, and setPageData sets the pageType that onAnimationEnd later scrolls to.
 */
package com.lanlevio.adapter.lemon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.GestureDetector;
import android.view.View;

import androidx.lifecycle.Observer;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.view.DownLoadContainerView;
import com.garviza.foundation.logger.Log;
import com.garviza.video.activity.RecordVideoActivity;
import com.velravik.video.constant.DownLoadResult;
import com.fenravio.libijkplayer.PlayerUtils;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetUtil;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class RecordVideoPresenter extends AnimatorListenerAdapter implements PlayerControls {

    public static final String TAG = "xm"+"2";
    public int pageType;
    public RecordVideoActivity activity;
    /**
     * Offset added to playTime to place the timeline point; setVolume stores it for type 0 views.
     */
    public long scrollOffset;
    /**
     * The selected start or end time that the point offset is measured from. It is refreshed after
     * each selection, after an animation ends and after a type 0 conversion.
     */
    public long playTime;
    /**
     * Starts as true so that the first onStop timeline event is consumed without playback. It is
     * cleared there, or 800 ms after an animation ends.
     */
    public boolean skipScrollEvent = true;
    public NetType netType;
    public GestureDetector gestureDetector;
    public String deviceUid;
    /**
     * Set to true once a scroll-end selection has started playback; in this class only setPending
     * sets it back.
     */
    public boolean pending = false;
    /**
     * While this is false, moving the selection's left or right edge replays from that edge. It is
     * set back to true when a download starts or the network is lost.
     */
    public boolean selectEnabled = true;
    /**
     * Gate for setVolume; nothing in this class changes it from true.
     */
    public boolean timelineEnabled = true;

    public RecordVideoPresenter(RecordVideoActivity activity, String devUid) {
        this.activity = activity;
        this.deviceUid = devUid;
    }

    @Override
    public void setVolume(int vol) {
        // Point updates are ignored unless the timeline gate is open and the download view is
        // visible.
        if (!timelineEnabled || activity.viewBinding.downloadView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (activity.viewBinding.downloadView.getType() == 0) {
            // For type 0, a negative value converts the current point (playTime + scrollOffset)
            // through the view and keeps the result as playTime, unless that result is 0. A
            // non-negative value becomes the new scrollOffset; for example, playTime 1000 and vol
            // 50 put the point at 1050.
            if (vol < 0) {
                long position = activity.viewBinding.downloadView.convertPosition(playTime + scrollOffset);
                if (position != 0) {
                    this.playTime = position;
                }
            } else {
                this.scrollOffset = vol;
                activity.viewBinding.downloadView.setPointPosition(playTime + scrollOffset);
            }
        } else {
            Log.d(TAG, "selectViewToPlayTime = " + playTime);
            // Other types place the point at vol + playTime without storing vol.
            activity.viewBinding.downloadView.setPointPosition(vol + playTime);
        }
    }

    /**
     * Empty click handler; attaching it in bindListeners makes the pane consume taps.
     */
    public static void onViewClick(View view) {
    }

    public long getSelectStartTime() {
        return activity.viewBinding.downloadView.binding.timeLine.getSelectStartTime();
    }
    public long getSelectEndTime() {
        return activity.viewBinding.downloadView.binding.timeLine.getSelectEndTime();
    }

    public NetType currentNetType() {
        return netType;
    }


    /**
     * Static mapping from each result to one short toast; results not listed show nothing.
     * DOWN_CANCEL checks the live network type, so a cancel while there is no network is shown as
     * a failure.
     */
    public static void showDownloadResultToast(DownLoadResult result) {
        if (result == null) {
            Log.e(TAG, "result == null!");
            return;
        }
        Log.e(TAG, "getDownloadResultToast: result = <" + result + ">");
        switch (result) {
            case DOWN_PREPARE:
            case DOWN_STARTING_CLIPS:
                ToastHelper.showShortRes(VelravikApplication.get(), R.string.down_prepare);
                break;
            case DOWN_SUCCESS:
                ToastHelper.showShortRes(VelravikApplication.get(), R.string.download_finsh);
                break;
            case DOWN_FAIL:
            case DOWN_FAIL_INTERNAL_CAUSES:
                ToastHelper.showShortRes(VelravikApplication.get(), R.string.download_fail);
                break;
            case DOWN_TIMEOUT:
                ToastHelper.showShortRes(VelravikApplication.get(), R.string.timeout);
                break;
            case DOWN_CANCEL:
                if (NetUtil.getNetType(VelravikApplication.get()) == NetType.NOME)
                    ToastHelper.showShortRes(VelravikApplication.get(), R.string.download_fail);
                else
                    ToastHelper.showShortRes(VelravikApplication.get(), R.string.cancel_down);
                break;
            case DOWN_NO_STORAGE:
                ToastHelper.showShortRes(VelravikApplication.get(), R.string.no_storage_toast);
                break;
            case DOWN_NO_FILE_CLOUD:
                ToastHelper.showShortRes(VelravikApplication.get(), R.string.download_no_files);
                break;
            case CLIPS_HAD_DOWN:
                ToastHelper.showShortRes(VelravikApplication.get(), R.string.msg_has_download);
                break;
            case DOWN_NET_ERROR_CLOUD:
                ToastHelper.showShortRes(VelravikApplication.get(), R.string.fetch_info_failed_tip);
                break;
            case DOWN_NET_ERROR_SD:
                ToastHelper.showShortRes(VelravikApplication.get(), R.string.download_fail_sd_net_errer);
                break;
            case DEV_NO_RAM:
                ToastHelper.showShortRes(VelravikApplication.get(), R.string.dev_no_ram);
                break;
            case DOWN_FAIL_COMPOSITE:
                ToastHelper.showShortRes(VelravikApplication.get(), R.string.video_compose_fail);
                break;
            case DOWN_WITH_TRAFFIC:
                ToastHelper.showShortRes(VelravikApplication.get(), R.string.down_with_4g_traffic);
                break;
            case NO_MSG_FOR_ALARM:
                ToastHelper.showShortRes(VelravikApplication.get(), R.string.select_current_time);
                break;
            default:
                break;
        }
    }
    public void handleDownResult(final DownLoadResult result) {
        if (result == null) {
            Log.e(TAG, "result == null!");
            return;
        }
        Log.d(TAG, "handleDownResult = " + result);
        // The switch runs later, posted to the root view's message queue, rather than on the
        // calling thread.
        activity.viewBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                switch (result) {
                    // DOWN_STARTING_CLIPS shows progress and then falls through to the return
                    // under DOWN_PREPARE, so neither case reaches the reset to normal state at the
                    // end.
                    case DOWN_STARTING_CLIPS:
                        activity.viewBinding.functionControllerView.showProgressState();
                    case DOWN_PREPARE:
                        return;
                    case DOWN_SUCCESS:
                        // On success the progress bar is filled to 100 before the final reset.
                        activity.viewBinding.functionControllerView.setDownProgress(100);
                        ToastHelper.showShortRes(VelravikApplication.get(), R.string.download_finsh);
                        break;
                    case DOWN_FAIL:
                    case DOWN_FAIL_INTERNAL_CAUSES:

                        ToastHelper.showShortRes(VelravikApplication.get(), R.string.download_fail);
                        break;
                    case DOWN_TIMEOUT:
                        ToastHelper.showShortRes(VelravikApplication.get(), R.string.timeout);
                        break;
                    case DOWN_CANCEL:
                        // Unlike showDownloadResultToast, this uses the last netType stored by
                        // onNetTypeChanged instead of querying the network again.
                        if (netType == NetType.NOME)
                            ToastHelper.showShortRes(VelravikApplication.get(), R.string.download_fail);
                        else
                            ToastHelper.showShortRes(VelravikApplication.get(), R.string.cancel_down);
                        break;
                    case DOWN_NO_STORAGE:
                        ToastHelper.showShortRes(VelravikApplication.get(), R.string.no_storage_toast);
                        break;
                    case DOWN_NO_FILE_CLOUD:
                        ToastHelper.showShortRes(VelravikApplication.get(), R.string.download_no_files);
                        break;
                    case CLIPS_HAD_DOWN:
                        ToastHelper.showShortRes(VelravikApplication.get(), R.string.msg_has_download);
                        break;
                    case DOWN_NET_ERROR_CLOUD:
                        ToastHelper.showShortRes(VelravikApplication.get(), R.string.fetch_info_failed_tip);
                        break;
                    case DOWN_NET_ERROR_SD:
                        ToastHelper.showShortRes(VelravikApplication.get(), R.string.download_fail_sd_net_errer);
                        break;
                    case DEV_NO_RAM:
                        ToastHelper.showShortRes(VelravikApplication.get(), R.string.dev_no_ram);
                        break;
                    case DOWN_FAIL_COMPOSITE:
                        ToastHelper.showShortRes(VelravikApplication.get(), R.string.video_compose_fail);
                        break;
                    case DOWN_WITH_TRAFFIC:
                        ToastHelper.showShortRes(VelravikApplication.get(), R.string.down_with_4g_traffic);
                        // The traffic warning returns here, leaving the controller in its current
                        // state instead of resetting it.
                        return;
                    case NO_MSG_FOR_ALARM:
                        ToastHelper.showShortRes(VelravikApplication.get(), R.string.select_current_time);
                        break;
                    default:
                        break;
                }
                // Every other result, including results not listed above, ends by returning the
                // controller to its normal state.
                activity.viewBinding.functionControllerView.showNormalState();
            }
        });
    }

    public void bindListeners() {
        // Registers this presenter with PlayerUtils as the live point listener.
        PlayerUtils.setLivePointListener(this);
        activity.viewBinding.downloadView.binding.rlPane.setClickable(true);
        activity.viewBinding.downloadView.binding.rlPane.setOnClickListener(RecordVideoPresenter::onViewClick);
        activity.viewBinding.downloadView.setStartDownListener(new DownLoadContainerView.StartDownListener() {
            @Override
            public void onStartDownload(long startTime, long endTime, int downType) {
                // Starting a download seeks the record to the chosen range, shows progress and
                // re-enables normal selection.
                activity.seekRecord(startTime, endTime, downType);
                activity.viewBinding.functionControllerView.showProgressState();
                selectEnabled = true;
            }
        });
        activity.viewBinding.downloadView.setOnTimeLineEvent(new LifecycleCallbacks() {
            @Override
            public void onStart() {
                Log.w(TAG, "onChangeLeft");
                if (!selectEnabled) {
                    playSelectedTimelineLater(true);
                }
            }

            @Override
            public void onStop() {
                Log.w(TAG, "onChangeScroll");
                // The first onStop after skipScrollEvent is set is swallowed; every later one
                // behaves exactly like onStart.
                if (skipScrollEvent) {
                    skipScrollEvent = false;
                } else {
                    onStart();
                }
            }

            @Override
            public void onPause() {
                // Same as onStart, except that playback starts from the selection end.
                Log.w(TAG, "onChangeRight");
                if (!selectEnabled) {
                    playSelectedTimelineLater(false);
                }
            }

            @Override
            public void onResume() {
                Log.w(TAG, "onScrollEndEvent");
                // The selection is handled later through a post onto the root view's queue, not
                // inside this callback.
                activity.viewBinding.getRoot().post(() -> playCurrentSelection());
            }

            private void playCurrentSelection() {
                // Type 1 views play from emmc storage and all other types play from the cloud. A
                // start time of -1 means there is no recording at the selection; in that case
                // pending and playTime stay unchanged.
                boolean isEmmcRecordViewOnForeground = activity.viewBinding.downloadView.getType() == 1;
                //选完以后
                long recordTime = activity.viewBinding.downloadView.getSelectStartTime(isEmmcRecordViewOnForeground);
                if (recordTime == -1) return;
                if (isEmmcRecordViewOnForeground) {
                    activity.playEmmcAtTimestamp(recordTime, 0L, null, null);
                } else {
                    activity.playCloudAllDayAction(recordTime);
                }
                pending = true;
                playTime = activity.viewBinding.downloadView.binding.timeLine.getSelectStartTime();
            }
        });
        // The observer is bound to the activity's lifecycle, so LiveData delivers network changes
        // only while the activity is active.
        NetworkLiveData.getInstance(VelravikApplication.get()).observe(activity, new Observer() {
            @Override
            public void onChanged(Object o) {
                onNetTypeChanged(o);
            }
        });
    }

    private void onNetTypeChanged(Object object) {

        // The LiveData value is cast to NetType, and null values are ignored.
        NetType net = (NetType) object;
        if (net == null) {
            return;
        }
        Log.d(TAG, "netType =" + net);
        boolean hasCancel = false;
        // Losing the network cancels any download manager that is present. If the download view is
        // shown, it also hides the view and resets the selection and the download button.
        if (net == NetType.NOME) {
            //下载中取消下载
            if (activity.getDownloadManager() != null) {
                hasCancel = true;
                activity.getDownloadManager().cancelDownload();
            }

            //重置下载按钮状态
            if (activity.viewBinding.downloadView.getVisibility() == View.VISIBLE) {
                activity.viewBinding.downloadView.hideView();
                selectEnabled = true;
                activity.viewBinding.functionControllerView.setDownSelected(false);
            }
        }
        //wifi切换到4g 或4g切换到wifi下载取消
        if (netType != null && !hasCancel) {
            if ((netType == NetType.WIFI && net == NetType.NET_4G) || (netType == NetType.NET_4G && net == NetType.WIFI)) {
                if (activity.getDownloadManager() != null) {
                    activity.getDownloadManager().cancelDownload();
                }
            }
        }

        // The new type is stored before DownIconState is updated and the download button is
        // refreshed, so the refresh sees the new type.
        netType = net;
        DownIconState.getInstance().setNetType(netType);
        activity.viewBinding.functionControllerView.refreshDownloadEnabled();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Log.d(TAG, "onAnimationEnd");
        // The flag is cleared 800 ms later on the Timer's own thread, not on the UI thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                skipScrollEvent = false;
            }
        }, 800);
        // Scrolls to the pageType saved by setPageData, then takes playTime from the resulting
        // selection start.
        activity.viewBinding.downloadView.scrollToTime(pageType);
        playTime = activity.viewBinding.downloadView.binding.timeLine.getSelectStartTime();
        Log.d(TAG, "onAnimationEnd,selectViewToPlayTime = " + playTime);
    }

    @Override
    public void setDuration(long duration) {
    }

    /**
     * 设置时间轴页面的数据
     */
    public void setPageData(int type, int index,ArrayList<CalreRioInfo> dataList, int year, int month, int dayOfMonth) {
        // type selects cloud (0) or emmc (1) records; index is scrolled to now and is also kept as
        // pageType for onAnimationEnd.
        activity.viewBinding.downloadView.setType(type);
        Log.d(TAG, "pageType = " + type);
        activity.viewBinding.downloadView.setDate(year, month, dayOfMonth);
        activity.viewBinding.downloadView.setRecordList(dataList,false);
        activity.viewBinding.downloadView.scrollToTime(index);
        pageType =index;
    }

    /**
     * 更新按钮状态
     */
    public void updateEmptyState(int type, ArrayList<CalreRioInfo> recordList) {
        Log.e(TAG, "setIsEmptyList:type = " + type);
        // A null or empty list marks the cloud (type 0) or emmc (type 1) source as empty. A
        // non-empty list only clears the emmc flag and leaves the cloud flag as it was. The
        // download button is refreshed in either case.
        if (recordList == null || recordList.size() == 0) {
            Log.e(TAG, "empty");
            if (type == 0) {
                DownIconState.getInstance().setEmptyCloud(true);
            } else if (type == 1) {
                DownIconState.getInstance().setEmptyEmmc(true);
            }
        } else {
            Log.e(TAG, "not empty");
            if (type == 1) {
                DownIconState.getInstance().setEmptyEmmc(false);
            }
        }
        activity.viewBinding.functionControllerView.refreshDownloadEnabled();
    }

    public final void playSelectedTimelineLater(final boolean leftRecord) {
        if (activity == null) {
            Log.i(TAG, "====** recordVideoActivity == nul **");
            return;
        }

        // Playback is queued through the activity's runOnPlayer under the tag
        // timeLineSelectToPlay, and it happens only when that callback completes.
        activity.runOnPlayer("timeLineSelectToPlay", new Callback2() {
            @Override
            public void onComplete() {
                playSelectedTimeline(leftRecord);
            }
        });
    }

    private void playSelectedTimeline(boolean isLeftRecord) {
        Log.d(TAG, "timeLineSelectToPlay(),isStart = " + isLeftRecord + ",type = " + activity.viewBinding.downloadView.getType());
        //选完以后
        long recordTime = isLeftRecord ?
                activity.viewBinding.downloadView.getSelectStartTime(activity.viewBinding.downloadView.getType() == 1) :
                activity.viewBinding.downloadView.getSelectEndTime(activity.viewBinding.downloadView.getType() == 1);

        // -1 means the chosen edge lies outside any recording. If a player fragment exists, the
        // status is set to no-signal and playback stops.
        if (recordTime == -1) {
            Log.d(TAG, "选中无录像区域");
            if (activity.playerFragment != null) {
                PlayStatusManager.getInstance().getPlayStatus(deviceUid).setVideoStatus(PlayStatus.VideoStatus.Play_with_noSign);
                activity.playerFragment.stopPlayback();
            }
            return;
        }
        // playTime comes from the timeline's own edge time, which is read separately from
        // recordTime.
        if (isLeftRecord) {
            playTime = activity.viewBinding.downloadView.binding.timeLine.getSelectStartTime();
        } else {
            playTime = activity.viewBinding.downloadView.binding.timeLine.getSelectEndTime();
        }
        // Types other than 0 and 1 start no playback, although playTime has already been updated.
        if (activity.viewBinding.downloadView.getType() == 0) {
            activity.playCloudAllDayAction(recordTime);
        } else if (activity.viewBinding.downloadView.getType() == 1) {
            activity.playEmmcAtTimestamp(recordTime, 0L, null, null);
        }
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isSelectEnabled() {
        return selectEnabled;
    }

    public void clearSelection() {
        activity.viewBinding.downloadView.binding.timeLine.clearSelection();
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setSelectEnabled(boolean selectEnabled) {
        this.selectEnabled = selectEnabled;
    }
}
