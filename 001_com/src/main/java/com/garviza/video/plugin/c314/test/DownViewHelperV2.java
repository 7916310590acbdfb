/*
 * Ties the recording activity's download timeline panel to playback, downloads and network state.
 * initView fills the timeline, and initRemoteControl wires the listeners: starting a download,
 * dragging the selection edges, ending a scroll, and a network observer that cancels downloads.
 * Timeline events and onAnimationEnd set selectViewToPlayTime, the base time of the current
 * playback. As the player's point listener, onNewAvdata adds each frame timestamp to that base to
 * move the playback marker. Download outcomes come to handleDownResult, which shows a toast and
 * resets the download UI on the main thread. The shared flags isToHide and isFirst decide whether
 * timeline events restart playback.
 */
package com.garviza.video.plugin.c314.test;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.GestureDetector;
import android.view.View;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.RecordVideoActivity;
import com.garviza.video.plugin.c314.control.listener.OnTimeLineEventListener;
import com.garviza.video.plugin.c314.control.view.DownLoadContainerView;
import com.garviza.video.plugin.c314.download.status.DownIconStatus;
import com.velravik.video.constant.DownLoadResult;
import com.garviza.common.bean.CalreRioInfo;
import com.zendanor.video.util.ToastUtil;
import com.fenravio.libijkplayer.PlayerUtils;
import com.fenravio.libijkplayer.inteface.PointListener;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusManger;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetUtil;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends AnimatorListenerAdapter so onAnimationEnd can run when the panel's animation ends, and
 * implements PointListener so initRemoteControl can register it with PlayerUtils for frame
 * timestamps.
 */
public class DownViewHelperV2 extends AnimatorListenerAdapter implements PointListener {
    public static final String TAG = "DownViewHelperV2";

    RecordVideoActivity recordVideoActivity;

    /**
     * This class only ever sets this to true, after a scroll end starts playback; other code reads
     * and clears it through the accessors below.
     */
    private boolean isScrollEndBack = false;

    public GestureDetector gestureDetector;

    /**
     * Makes onChangeScroll ignore one scroll callback. It is cleared either by that callback or by
     * the timer that onAnimationEnd starts.
     */
    public boolean isFirst = true;


    private String deviceId;

    /**
     * While true, dragging the selection edges does not restart playback. It is set true when a
     * download starts and when the network is lost, and cleared only through setToHide.
     */
    private boolean isToHide = true;

    /**
     * Stored by initView so that onAnimationEnd can scroll the timeline back to the same time.
     */
    private int currentTime;//当前时间 用于下载选择时间


    public DownViewHelperV2(RecordVideoActivity recordVideoActivity, String deviceId) {
        this.recordVideoActivity = recordVideoActivity;
        this.deviceId = deviceId;
    }

    /**
     * Stays null until the network observer has delivered its first non-null type.
     */
    public NetType getLastNetType() {
        return lastNetType;
    }

    public boolean isScrollEndBack() {
        return isScrollEndBack;
    }

    public void setScrollEndBack(boolean scrollEndBack) {
        isScrollEndBack = scrollEndBack;
    }

    public boolean isToHide() {
        return isToHide;
    }

    public void setToHide(boolean toHide) {
        isToHide = toHide;
    }

    /**
     * Static toast-only mapping of a result, and it touches no views. Unlike handleDownResult, it
     * reads the current network type when a download is cancelled and shows the prepare message
     * for DOWN_PREPARE and DOWN_STARTING_CLIPS. A null result is logged and ignored, and results
     * not listed show nothing.
     */
    public static void getDownloadResultToast(DownLoadResult result) {
        if (result == null) {
            Log.e(TAG, "result == null!");
            return;
        }
        Log.e(TAG, "getDownloadResultToast: result = <" + result + ">");
        switch (result) {
            case DOWN_SUCCESS:
                ToastUtil.showToast(VelravikApplication.get(), R.string.download_finsh);
                break;
            case DOWN_FAIL:
            case DOWN_FAIL_INTERNAL_CAUSES:
                ToastUtil.showToast(VelravikApplication.get(), R.string.download_fail);
                break;
            case DOWN_CANCEL:
                // A cancel with no network is shown as a failure, because the network observer
                // cancels downloads when the type becomes NOME.
                if (NetUtil.getNetType(VelravikApplication.get()) == NetType.NOME) {
                    ToastUtil.showToast(VelravikApplication.get(), R.string.download_fail);
                    return;
                }
                ToastUtil.showToast(VelravikApplication.get(), R.string.cancel_down);
                break;

            case DOWN_PREPARE:
            case DOWN_STARTING_CLIPS:
                ToastUtil.showToast(VelravikApplication.get(), R.string.down_prepare);
                break;
            case DOWN_NET_ERROR_SD:
                ToastUtil.showToast(VelravikApplication.get(), R.string.download_fail_sd_net_errer);
                break;
            case DEV_NO_RAM:
                ToastUtil.showToast(VelravikApplication.get(), R.string.dev_no_ram);
                break;
            case DOWN_NO_STORAGE:
                ToastUtil.showToast(VelravikApplication.get(), R.string.no_storage_toast);
                break;
            case NO_MSG_FOR_ALARM:
                ToastUtil.showToast(VelravikApplication.get(), R.string.select_current_time);
                break;
            case DOWN_FAIL_COMPOSITE:
                ToastUtil.showToast(VelravikApplication.get(), R.string.video_compose_fail);
                break;
            case CLIPS_HAD_DOWN:
                ToastUtil.showToast(VelravikApplication.get(), R.string.msg_has_download);
                break;
            case DOWN_NO_FILE_CLOUD:
                ToastUtil.showToast(VelravikApplication.get(), R.string.download_no_files);
                break;
            case DOWN_TIMEOUT:
                ToastUtil.showToast(VelravikApplication.get(), R.string.timeout);
                break;
            case DOWN_NET_ERROR_CLOUD:
                ToastUtil.showToast(VelravikApplication.get(), R.string.fetch_info_failed_tip);
                break;
            case DOWN_WITH_TRAFFIC:
                ToastUtil.showToast(VelravikApplication.get(), R.string.down_with_4g_traffic);
                break;
            default:
                break;
        }
    }

    /**
     * Timeline time where the current playback began. onNewAvdata adds frame offsets to it, so a
     * base of 1000 and a frame at 30 place the marker at 1030.
     */
    private long selectViewToPlayTime;

    /**
     * Runs its body through jumpOtherPage under a tag. It reads the timestamp at the start or end
     * edge of the selection, starts cloud or SD playback from it, and records the matching
     * timeline time as the new base. Unlike onScrollEndEvent, it always passes true to the
     * timestamp getters.
     */
    private void timeLineSelectToPlay(boolean isStart) {
        if (recordVideoActivity == null) {
            Log.i(TAG, "====** recordVideoActivity == nul **");
            return;
        }
        recordVideoActivity.jumpOtherPage("timeLineSelectToPlay",()->{
            Log.d(TAG, "timeLineSelectToPlay(),isStart = " + isStart + ",type = " +
                    recordVideoActivity.mBinding.downloadView.getType());
            long timestamp = isStart ? recordVideoActivity.mBinding.downloadView.getStartTimestamp(true) : recordVideoActivity.mBinding.downloadView.getEndTimestamp(true);
            // A value of -1 means the edge lies in a stretch with no recording. Playback is then
            // marked as having no signal and stopped, and the base time is left unchanged.
            if (timestamp == -1) {

                Log.d(TAG, "选中无录像区域");
                if (recordVideoActivity.ijkPlayerFragment != null) {
                    PlayStatusManger.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_with_noSign);
                    recordVideoActivity.ijkPlayerFragment.stopVideo();
                }
                return;
            }

            // The timeline time is stored apart from the player timestamp, because onNewAvdata
            // positions the marker in timeline terms.
            if (isStart) {
                selectViewToPlayTime = recordVideoActivity.mBinding.downloadView.binding.timeLine.getSelectStartTime();
            } else {
                selectViewToPlayTime = recordVideoActivity.mBinding.downloadView.binding.timeLine.getSelectEndTime();
            }


            // 类型 0：云录像，1：SD卡录像
            if (recordVideoActivity.mBinding.downloadView.getType() == 0) {
                // For a type other than 0 or 1, the base time is still updated but no playback
                // starts.
                recordVideoActivity.startPlayCloudAllDay(timestamp);
            } else if (recordVideoActivity.mBinding.downloadView.getType() == 1) {
                recordVideoActivity.startPlayEmmcAllDay(timestamp, 0, null);
            }
        });


    }

    /**
     * Previous network type, used to detect a switch between WIFI and NET_4G and read by
     * handleDownResult for cancels.
     */
    private NetType lastNetType;

    /**
     * 获取开始时间
     *
     */
    public long getStartTime() {
        // Unlike timeLineSelectToPlay, this does not check recordVideoActivity for null.
        return recordVideoActivity.mBinding.downloadView.binding.timeLine.getSelectStartTime();
    }

    /**
     * 获取结束时间
     *
     */
    public long getEndTime() {
        return recordVideoActivity.mBinding.downloadView.binding.timeLine.getSelectEndTime();
    }

    /**
     * 设置timeline的数据信息
     *  @param pageType       录像类型
     * @param currentTime    当前时间
     * @param recordInfoList 录制的历史信息
     * @param year           年
     * @param month          月
     * @param day            日
     */
    public void initView(int pageType, int currentTime, ArrayList<CalreRioInfo> recordInfoList, int year, int month, int day) {
        // Sets the type, the date and the record list, then scrolls to currentTime. The list is
        // refreshed with false as its flag.
        this.recordVideoActivity.mBinding.downloadView.setType(pageType);
        Log.d(TAG, "pageType = " + pageType);
        this.recordVideoActivity.mBinding.downloadView.initTime(year, month, day);
        this.recordVideoActivity.mBinding.downloadView.refreshTimeLine(recordInfoList, false);
        this.recordVideoActivity.mBinding.downloadView.scrollToCurrentTime(currentTime);
        // Kept so that onAnimationEnd can repeat the same scroll once the panel's animation has
        // finished.
        this.currentTime = currentTime;
    }

    /**
     * 重置界面内容
     */
    public void reset() {
        recordVideoActivity.mBinding.downloadView.binding.timeLine.reset();
    }

    /**
     * 初始化控制器动作
     */
    public void initRemoteControl() {
        // After this call, the player sends frame timestamps to onNewAvdata.
        PlayerUtils.setPointListener(this);
        recordVideoActivity.mBinding.downloadView.binding.viewBottom.setClickable(true);
        recordVideoActivity.mBinding.downloadView.binding.viewBottom.setOnClickListener(v -> {
        });//底部布局至于顶层，避免点击透底


        recordVideoActivity.mBinding.downloadView.setStartDownListener(new DownLoadContainerView.OnStartDownListener() {
            @Override
            public void onStartDown(long startTime, long endTime, int type) {
                // The activity performs the download. The controller view switches to its download
                // state, and isToHide blocks later edge drags from restarting playback.
                recordVideoActivity.startDown(startTime, endTime, type);
                recordVideoActivity.mBinding.functionControllerView.setDownView();
                isToHide = true;
            }
        });


        recordVideoActivity.mBinding.downloadView.setOnTimeLineEvent(new OnTimeLineEventListener() {
            @Override
            public void onChangeLeft() {
                Log.w(TAG, "onChangeLeft");
                // Edge drags restart playback only while the panel is not marked to hide.
                if (!isToHide) {
                    timeLineSelectToPlay(true);
                }
            }

            @Override
            public void onChangeRight() {
                Log.w(TAG, "onChangeRight");
                if (!isToHide) {
                    timeLineSelectToPlay(false);
                }
            }

            @Override
            public void onScrollEndEvent() {
                Log.w(TAG, "onScrollEndEvent");
                // View.post queues the work on the main thread, so the timestamp is read after the
                // current scroll callback returns.
                recordVideoActivity.mBinding.getRoot().post(() -> {
                    // Type 1 is passed as the flag to getStartTimestamp, so type 0 reads it with
                    // false.
                    boolean isEmmc = recordVideoActivity.mBinding.downloadView.getType() == 1;
                    long startTimestamp = recordVideoActivity.mBinding.downloadView.getStartTimestamp(isEmmc);
                    // A selection that starts where there is no recording leaves playback and the
                    // base time untouched.
                    if (startTimestamp == -1) {
                        return;
                    }
                    if (isEmmc) {
                        recordVideoActivity.startPlayEmmcAllDay(startTimestamp, 0, null);
                    } else {
                        recordVideoActivity.startPlayCloudAllDay(startTimestamp);
                    }
                    isScrollEndBack = true;
                    // Resets the base so that marker tracking starts from the selection start.
                    selectViewToPlayTime = recordVideoActivity.mBinding.downloadView.binding.timeLine.getSelectStartTime();
                });
            }

            @Override
            public void onChangeScroll() {
                Log.w(TAG, "onChangeScroll");
                // Only the first scroll callback after isFirst is set gets swallowed. Later ones
                // act as a left-edge change and so also honour isToHide.
                if (isFirst) {
                    isFirst = false;
                } else {
                    onChangeLeft();
                }
            }
        });

        // Bound to the activity's lifecycle. Losing the network cancels any download and hides the
        // visible panel. A direct switch between WIFI and NET_4G also cancels. For example, WIFI
        // to NET_4G cancels, WIFI to NOME cancels through the first branch, and NOME to WIFI does
        // not cancel.
        NetworkLiveData.get(VelravikApplication.get()).observe(recordVideoActivity, (netType) -> {
            if (netType == null) {
                return;
            }
            Log.d(TAG, "netType =" + netType);
            boolean isCancel = false;
            if (netType == NetType.NOME) {
                if (recordVideoActivity.getDownloadPresenter() != null) {
                    isCancel = true;
                    recordVideoActivity.getDownloadPresenter().cancelDownload();
                }
                // Hiding the panel also sets isToHide and deselects the download button, so
                // timeline events stop restarting playback.
                if (recordVideoActivity.mBinding.downloadView.getVisibility() == View.VISIBLE) {
                    recordVideoActivity.mBinding.downloadView.hide();
                    isToHide = true;
                    recordVideoActivity.mBinding.functionControllerView.setDownSelected(false);

                }

            }
            // Requires a previous type, so the first event never counts as a switch.
            if (lastNetType != null && !isCancel &&
                    (((lastNetType == NetType.WIFI) && (netType == NetType.NET_4G)) || ((lastNetType == NetType.NET_4G) && (netType == NetType.WIFI)))) {
                if (recordVideoActivity.getDownloadPresenter() != null) {
                    recordVideoActivity.getDownloadPresenter().cancelDownload();
                }
            }
            // Updated only after the comparison, so each event is compared with the one before it.
            lastNetType = netType;
            // The icon state gets the new type before checkDownIconEnable re-evaluates the
            // download icon.
            DownIconStatus.getINSTANCE().setNetType(netType);
            recordVideoActivity.mBinding.functionControllerView.checkDownIconEnable();

        });
    }

    /**
     * A null result is ignored. Otherwise the switch runs on the main thread through post. Most
     * cases show a toast and then fall through to stopDownloadUI. DOWN_PREPARE,
     * DOWN_STARTING_CLIPS and DOWN_WITH_TRAFFIC return early, so the download UI stays active.
     * Results not listed go straight to stopDownloadUI.
     */
    public void handleDownResult(DownLoadResult result) {
        if (result == null) {
            Log.e(TAG, "result == null!");
            return;
        }
        Log.d(TAG, "handleDownResult = " + result);
        recordVideoActivity.mBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                switch (result) {
                    case DOWN_SUCCESS:
                        // Shows full progress before stopDownloadUI resets the download UI after
                        // the switch.
                        recordVideoActivity.mBinding.functionControllerView.setDownProgress(100);
                        ToastUtil.showToast(VelravikApplication.get(), R.string.download_finsh);
                        break;
                    case DOWN_FAIL:
                    case DOWN_FAIL_INTERNAL_CAUSES:
                        ToastUtil.showToast(VelravikApplication.get(), R.string.download_fail);
                        break;
                    case DOWN_CANCEL:
                        // Uses the type the observer last recorded rather than querying the
                        // network, so a cancel caused by losing the network is reported as a
                        // failure.
                        if(lastNetType==NetType.NOME){
                            ToastUtil.showToast(VelravikApplication.get(), R.string.download_fail);
                        }else {
                            ToastUtil.showToast(VelravikApplication.get(), R.string.cancel_down);
                        }
                        break;


                    case DOWN_NET_ERROR_SD:
                        ToastUtil.showToast(VelravikApplication.get(), R.string.download_fail_sd_net_errer);
                        break;
                    case DOWN_PREPARE:
                        // Nothing is shown and the download UI is left running while the download
                        // prepares.
                        return;
                    case DOWN_STARTING_CLIPS:
                        recordVideoActivity.mBinding.functionControllerView.setDownView();
                        return;
                    case DEV_NO_RAM:
                        ToastUtil.showToast(VelravikApplication.get(), R.string.dev_no_ram);
                        break;
                    case DOWN_NO_STORAGE:
                        ToastUtil.showToast(VelravikApplication.get(), R.string.no_storage_toast);
                        break;
                    case NO_MSG_FOR_ALARM:
                        ToastUtil.showToast(VelravikApplication.get(), R.string.select_current_time);
                        break;
                    case DOWN_FAIL_COMPOSITE:
                        ToastUtil.showToast(VelravikApplication.get(), R.string.video_compose_fail);
                        break;
                    case CLIPS_HAD_DOWN:
                        ToastUtil.showToast(VelravikApplication.get(), R.string.msg_has_download);
                        break;
                    case DOWN_NO_FILE_CLOUD:
                        ToastUtil.showToast(VelravikApplication.get(), R.string.download_no_files);
                        break;
                    case DOWN_TIMEOUT:
                        ToastUtil.showToast(VelravikApplication.get(), R.string.timeout);
                        break;
                    case DOWN_NET_ERROR_CLOUD:
                        ToastUtil.showToast(VelravikApplication.get(), R.string.fetch_info_failed_tip);
                        break;
                    case DOWN_WITH_TRAFFIC:
                        ToastUtil.showToast(VelravikApplication.get(), R.string.down_with_4g_traffic);
                        // Returns instead of breaking, so a warning about mobile traffic does not
                        // stop the download UI.
                        return;
                    default:
                        break;
                }
                recordVideoActivity.mBinding.functionControllerView.stopDownloadUI();
            }
        });

    }

    /**
     * Last non-negative frame timestamp seen during cloud playback. It is used to find the current
     * position when a negative timestamp arrives.
     */
    long lastFrameTs;

    /**
     * Starts true and is not changed within this class. When false, onNewAvdata ignores every
     * frame.
     */
    boolean isToRefreshPoint = true;

    @Override
    public void resetStartTime(long timeStamp) {

    }

    @Override
    public void onNewAvdata(int timeStamp) {
        // Marker updates happen only while the download panel is visible.
        if (isToRefreshPoint && recordVideoActivity.mBinding.downloadView.getVisibility() == View.VISIBLE) {
            if (recordVideoActivity.mBinding.downloadView.getType() == 0) {
                // A negative timestamp during cloud playback moves the base to the next position
                // after the current one. For example, with a base of 1000 and a last frame of 30,
                // it asks for the position after 1030.
                if (timeStamp < 0) {
                    long nextPosition = recordVideoActivity.mBinding.downloadView.toNextPosition(selectViewToPlayTime + lastFrameTs);
                    // Zero means there is no next position, so the base is kept.
                    if (nextPosition == 0) return;
                    // lastFrameTs is not cleared, so until a new frame arrives the next lookup
                    // adds the old offset to the new base.
                    selectViewToPlayTime = nextPosition;
                } else {
                    lastFrameTs = timeStamp;
                    recordVideoActivity.mBinding.downloadView.setPointPosition(lastFrameTs + selectViewToPlayTime);
                }

            } else {
                Log.d(TAG, "selectViewToPlayTime = " + selectViewToPlayTime);
                // For SD playback, negative timestamps get no special handling and are added to
                // the base directly.
                recordVideoActivity.mBinding.downloadView.setPointPosition(timeStamp + selectViewToPlayTime);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Log.d(TAG, "onAnimationEnd");
        // Ensures isFirst is false 800 ms after the animation, even if no scroll callback has
        // cleared it. The task runs on the Timer's own thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isFirst = false;
                // Cancelling after the single run ends the Timer's background thread.
                timer.cancel();
            }
        }, 800);
        // Repeats the scroll from initView now that the animation is over, and takes the selection
        // start as the playback base.
        recordVideoActivity.mBinding.downloadView.scrollToCurrentTime(currentTime);
        selectViewToPlayTime = recordVideoActivity.mBinding.downloadView.binding.timeLine.getSelectStartTime();
        Log.d(TAG, "onAnimationEnd,selectViewToPlayTime = " + selectViewToPlayTime);
    }

    /**
     * 根据录像类型和列表是否为空更新下载图标状态
     *
     * @param pageType            录像类型
     * @param calreRioInfoList 录像列表
     */
    public void setIsEmptyList(int pageType, ArrayList<CalreRioInfo> calreRioInfoList) {
        // A null or empty list marks the page's type as empty, and any other list marks it as not
        // empty. Type 0 sets the cloud flag and type 1 the SD flag. For example, type 1 with an
        // empty list calls setEmptyEmmc(true). Other types change no flag, but the icon is still
        // rechecked.
        Log.e(TAG, "setIsEmptyList:type = " + pageType);
        if (calreRioInfoList == null || calreRioInfoList.size() == 0) {
            Log.e(TAG, "empty");
            if (pageType == 0) {
                DownIconStatus.getINSTANCE().setEmptyCloud(true);
            } else if (pageType == 1) {
                DownIconStatus.getINSTANCE().setEmptyEmmc(true);
            }
        } else {
            Log.e(TAG, "not empty");
            if (pageType == 0) {
                DownIconStatus.getINSTANCE().setEmptyCloud(false);
            } else if (pageType == 1) {
                DownIconStatus.getINSTANCE().setEmptyEmmc(false);
            }
        }
        // Re-evaluates the download icon after the flag changes, as the network observer does
        // after setNetType.
        recordVideoActivity.mBinding.functionControllerView.checkDownIconEnable();
    }


}
