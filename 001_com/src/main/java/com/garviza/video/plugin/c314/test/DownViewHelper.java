/*
 * Connects the fragment's download panel, which is a timeline of recordings of type 0 (cloud) or
 * type 1 (eMMC), to playback, download results and network changes. initRemoteControl must run
 * first. It registers this object as the player's point listener, routes the panel's download,
 * edge-change and scroll-end callbacks into the fragment's all-day playback, and observes the
 * network type so it can cancel downloads. selectViewToPlayTime holds the timeline time where the
 * current segment began: onNewAvdata adds each frame offset to it to move the play point, and
 * timeline events and onAnimationEnd reset it.
 */
package com.garviza.video.plugin.c314.test;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.IpcVideoFragment2;
import com.garviza.video.plugin.c314.control.listener.OnTimeLineEventListener;
import com.garviza.video.plugin.c314.control.view.DownLoadContainerView;
import com.garviza.video.plugin.c314.download.status.DownIconStatus;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.constant.DownLoadResult;
import com.garviza.common.bean.CalreRioInfo;
import com.zendanor.video.util.ToastUtil;
import com.fenravio.libijkplayer.PlayerUtils;
import com.fenravio.libijkplayer.inteface.PointListener;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusManger;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DownViewHelper extends AnimatorListenerAdapter implements PointListener {
    String TAG = "DownViewHelper";
    public GestureDetector gestureDetector;
    //滑动是否结束后回到直播
    private boolean isScrollEndBack = false;
    /**
     * While true, the next onChangeScroll callback is swallowed; it is cleared by that first
     * callback or 800 ms after the panel animation ends.
     */
    public boolean isFirst = true;

    /**
     * While true, onChangeLeft and onChangeRight do not start playback; it is set true after a
     * download starts or when lost network hides the panel.
     */
    private boolean isToHide = true;

    IpcVideoFragment2 ipcVideoFragment2;
    private String deviceId;
    /**
     * Base timeline time of the playing segment; the player's frame offset is added to it to place
     * the play point.
     */
    private long selectViewToPlayTime;
    /**
     * onNewAvdata returns at once while this is false.
     */
    boolean isToRefreshPoint = true;
    /**
     * Last non-negative frame offset seen during cloud playback, used to find where to jump when
     * the player reports a negative offset.
     */
    long lastFrameTs;
    /**
     * Previous network type from the observer, null until the first non-null emission;
     * handleDownResult also reads it to tell a cancel caused by lost network.
     */
    private NetType lastNetType;
    /**
     * Position given to initView, applied again in onAnimationEnd once the panel animation
     * finishes.
     */
    private int currentTime;

    public DownViewHelper(IpcVideoFragment2 ipcVideoFragment2, String deviceId) {
        this.ipcVideoFragment2 = ipcVideoFragment2;
        this.deviceId = deviceId;
    }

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

    public void initRemoteControl() {
        // Registering here routes the player's frame timestamps to onNewAvdata.
        PlayerUtils.setPointListener(this);
        ipcVideoFragment2.mBindings.downloadView.binding.viewBottom.setClickable(true);
        ipcVideoFragment2.mBindings.downloadView.binding.viewBottom.setOnClickListener(view -> ipcVideoFragment2.showOrHideDownContainView());
        ipcVideoFragment2.mBindings.downloadView.setStartDownListener(new DownLoadContainerView.OnStartDownListener() {
            @Override
            public void onStartDown(long startTimestamp, long endTimestamp, int type) {
                ipcVideoFragment2.startDown(startTimestamp, endTimestamp, type);
                ipcVideoFragment2.mBindings.rlCloudsdFragment.setVisibility(View.VISIBLE);
                ipcVideoFragment2.mBindings.tvReturnToLiveFab.setVisibility(View.VISIBLE);
                ipcVideoFragment2.mBindings.functionControllerView.setDownView();
                // After a download starts, edge drags no longer trigger playback until
                // setToHide(false) is called.
                isToHide = true;
            }
        });
        ipcVideoFragment2.mBindings.downloadView.setOnTimeLineEvent(new OnTimeLineEventListener() {
            @Override
            public void onChangeLeft() {
                Log.w(TAG, "onChangeLeft");
                if (!isToHide) timeLineSelectToPlay(true);//时间轴滑动后的播放,左右选点
            }

            @Override
            public void onChangeRight() {
                Log.w(TAG, "onChangeRight");
                if (!isToHide) timeLineSelectToPlay(false);
            }

            @Override
            public void onScrollEndEvent() {//滑动时间轴结束
                Log.w(TAG, "onScrollEndEvent");
                // Posted to the root view, so the work runs later on the main thread rather than
                // inside the scroll callback.
                ipcVideoFragment2.mBindings.getRoot().post(() -> {
                    boolean isEmmc = (ipcVideoFragment2.mBindings.downloadView.getType() == 1 ? true : false);
                    long startTimestamp = ipcVideoFragment2.mBindings.downloadView.getStartTimestamp(isEmmc);
                    // -1 means the selection covers no recording, so nothing plays and the base
                    // time is kept.
                    if (startTimestamp == -1) { //选择区域无录像
                        return;
                    }
                    if (isEmmc)
                        ipcVideoFragment2.startPlayEmmcAllDay(startTimestamp, 0);
                    else
                        ipcVideoFragment2.startPlayCloudAllDay(startTimestamp);
                    isScrollEndBack = true;
                    // Later frame offsets are added to this selection start in onNewAvdata.
                    selectViewToPlayTime = ipcVideoFragment2.mBindings.downloadView.binding.timeLine.getSelectStartTime();
                });
            }

            @Override
            public void onChangeScroll() {
                Log.w(TAG, "onChangeScroll");
                // The first scroll callback is dropped; later ones act like a left-edge change and
                // replay from the selection start.
                if (isFirst) {
                    isFirst = false;
                } else {
                    onChangeLeft();
                }

            }

        });
        // The observer is bound to the fragment's view lifecycle, so it stops receiving when that
        // view is destroyed.
        NetworkLiveData.get(VelravikApplication.get()).observe(ipcVideoFragment2.getViewLifecycleOwner(), netType -> {
            //根据网络变化停止下载
            if (netType == null) return;
            Log.d(TAG, "netType =" + netType);
            boolean isCancelDown = false;
            // NOME is the no-network value: any download is cancelled and a visible panel is
            // hidden, with the playback area shown again.
            if (netType == NetType.NOME) {
                //没网就停止下载
                if (ipcVideoFragment2.getDownloadPresenter() != null) {
                    isCancelDown = true;
                    ipcVideoFragment2.getDownloadPresenter().cancelDownload();
                }
                if (ipcVideoFragment2.mBindings.downloadView.getVisibility() == View.VISIBLE) {//隐藏下载控件
                    ipcVideoFragment2.mBindings.downloadView.hide();
                    isToHide = true;
                    ipcVideoFragment2.mBindings.functionControllerView.setDownSelected(false);
                    ipcVideoFragment2.mBindings.rlCloudsdFragment.setVisibility(View.VISIBLE);
                }
            }
            // The switch check needs a previous type, so the first emission never cancels, and
            // isCancelDown avoids a second cancel in the same callback. Example: WIFI then NET_4G
            // cancels here; NET_4G then NOME was already cancelled above and is skipped.
            if (lastNetType != null && !isCancelDown) {
                if ((lastNetType == NetType.WIFI && netType == NetType.NET_4G)
                        || (lastNetType == NetType.NET_4G && netType == NetType.WIFI)) { //wifi 和流量互转停止下载
                    if (ipcVideoFragment2.getDownloadPresenter() != null)
                        ipcVideoFragment2.getDownloadPresenter().cancelDownload();
                }

            }
            // The new type is stored even when nothing is cancelled and is passed to
            // DownIconStatus, so the icon check below sees the current network.
            lastNetType = netType;
            DownIconStatus.getINSTANCE().setNetType(netType);
            ipcVideoFragment2.mBindings.functionControllerView.checkDownIconEnable();
        });

    }

    /**
     * 选中区域左右滑动播放
     */
    private void timeLineSelectToPlay(boolean isStart) {
        if (ipcVideoFragment2 == null) {
            Log.i(TAG, "====** ipcVideoFragment2 == nul **");
            return;
        }
        // The body runs as the callback handed to jumpOtherPage, so whether and when it runs
        // depends on that method.
        ipcVideoFragment2.jumpOtherPage("timeLineSelectToPlay", () -> {
            Log.d(TAG, "timeLineSelectToPlay(),isStart = " + isStart + ",type = " + ipcVideoFragment2.mBindings.downloadView.getType());
            long startTimestamp;
            // isStart picks the selection's start edge, otherwise its end edge; when type is 1,
            // both are looked up in the eMMC list.
            if (isStart) {
                startTimestamp = ipcVideoFragment2.mBindings.downloadView.getStartTimestamp(ipcVideoFragment2.mBindings.downloadView.getType() == 1);
            } else {
                startTimestamp = ipcVideoFragment2.mBindings.downloadView.getEndTimestamp(ipcVideoFragment2.mBindings.downloadView.getType() == 1);
            }
            // When no recording lies at the edge, the device status is set to no signal and the
            // video is stopped instead of played.
            if (startTimestamp == -1) {
                Log.d(TAG, "选中无录像区域");
                if (ipcVideoFragment2.ijkPlayerFragment != null) {
                    PlayStatusManger.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_with_noSign);
                    ipcVideoFragment2.ijkPlayerFragment.stopVideo();
                }
                return;
            }
            // The base time follows the chosen edge, so onNewAvdata places the point relative to
            // where playback starts.
            if (isStart) {
                selectViewToPlayTime = ipcVideoFragment2.mBindings.downloadView.binding.timeLine.getSelectStartTime();
            } else {
                selectViewToPlayTime = ipcVideoFragment2.mBindings.downloadView.binding.timeLine.getSelectEndTime();
            }
            // Type 0 plays cloud and type 1 plays eMMC; any other type updates the base time but
            // starts no playback.
            if (ipcVideoFragment2.mBindings.downloadView.getType() == 0) {
                ipcVideoFragment2.startPlayCloudAllDay(startTimestamp);
            } else if (ipcVideoFragment2.mBindings.downloadView.getType() == 1) {
                ipcVideoFragment2.startPlayEmmcAllDay(startTimestamp, 0);
            }
        });
    }

    public long getStartTime() {
        return ipcVideoFragment2.mBindings.downloadView.binding.timeLine.getSelectStartTime();
    }

    public long getEndTime() {
        return ipcVideoFragment2.mBindings.downloadView.binding.timeLine.getSelectEndTime();
    }

    /**
     * An upward fling (negative velocityY) toggles the panel; it returns false, so the fling is
     * not reported as consumed.
     */
    private final GestureDetector.OnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    LogUtil.d(TAG, "liftUpHotZone onFling velocityX = " + velocityX + " velocityY = " + velocityY);
                    if (velocityY < 0) {
                        ipcVideoFragment2.showOrHideDownContainView();
                    }
                    return false;
                }
            };


    /**
     * The order matters: the type is set before the list is drawn, the day is set before the list,
     * and the scroll happens last, once the timeline has content.
     */
    public void initView(int type, int currentTime, ArrayList<CalreRioInfo> list, int year, int month, int day) {
        ipcVideoFragment2.mBindings.downloadView.setType(type);
        Log.d(TAG, "pageType = " + type);
        ipcVideoFragment2.mBindings.downloadView.initTime(year, month, day);
        ipcVideoFragment2.mBindings.downloadView.refreshTimeLine(list, false);
        ipcVideoFragment2.mBindings.downloadView.scrollToCurrentTime(currentTime);
        this.currentTime = currentTime;
    }

    public void reset() {
        ipcVideoFragment2.mBindings.downloadView.binding.timeLine.reset();
    }


    /**
     * A null result is only logged. The switch is posted to the main thread; cases ending in break
     * reach stopDownloadUI, while DOWN_PREPARE, DOWN_WITH_TRAFFIC and DOWN_STARTING_CLIPS return
     * and leave the download UI running.
     */
    public void handleDownResult(DownLoadResult result) {
        if (result == null) {
            Log.e(TAG, "result == null!");
            return;
        }
        Log.d(TAG, "handleDownResult = " + result);
        ipcVideoFragment2.mBindings.getRoot().post(new Runnable() {
            @Override
            public void run() {
                switch (result) {
                    case DEV_NO_RAM: {
                        ToastUtil.showToast(VelravikApplication.get(), R.string.dev_no_ram);
                        break;
                    }
                    case DOWN_PREPARE: {
                        return;
                    }
                    case DOWN_NO_STORAGE: {
                        ToastUtil.showToast(VelravikApplication.get(), R.string.no_storage_toast);
                        break;
                    }
                    case DOWN_TIMEOUT: {
                        ToastUtil.showToast(VelravikApplication.get(), R.string.timeout);
                        break;
                    }
                    case DOWN_CANCEL: {
                        // A cancel while the last network was NOME comes from the observer's
                        // cancel, so it is shown as a failure instead of a user cancel.
                        if (lastNetType == NetType.NOME) {
                            ToastUtil.showToast(VelravikApplication.get(), R.string.download_fail);
                        } else {
                            ToastUtil.showToast(VelravikApplication.get(), R.string.cancel_down);
                        }
                        break;
                    }
                    case CLIPS_HAD_DOWN: {
                        ToastUtil.showToast(VelravikApplication.get(), R.string.msg_has_download);
                        break;
                    }
                    case DOWN_SUCCESS: {
                        // Progress is set to 100 before stopDownloadUI runs at the end of the
                        // switch.
                        ipcVideoFragment2.mBindings.functionControllerView.setDownProgress(100);
                        ToastUtil.showToast(VelravikApplication.get(), R.string.download_finsh);
                        break;
                    }
                    case DOWN_FAIL_INTERNAL_CAUSES:
                    case DOWN_FAIL: {
                        ToastUtil.showToast(VelravikApplication.get(), R.string.download_fail);
                        break;
                    }
                    case DOWN_FAIL_COMPOSITE: {
                        ToastUtil.showToast(VelravikApplication.get(), R.string.video_compose_fail);
                        break;
                    }
                    case DOWN_WITH_TRAFFIC: {
                        ToastUtil.showToast(VelravikApplication.get(), R.string.down_with_4g_traffic);
                        return;
                    }
                    case DOWN_STARTING_CLIPS: {
                        ipcVideoFragment2.mBindings.functionControllerView.setDownView();
                        return;
                    }
                    case DOWN_NO_FILE_CLOUD: {
                        ToastUtil.showToast(VelravikApplication.get(), R.string.download_no_files);
                        break;
                    }
                    case DOWN_NET_ERROR_CLOUD: {
                        ToastUtil.showToast(VelravikApplication.get(), R.string.fetch_info_failed_tip);
                        break;
                    }
                    case DOWN_NET_ERROR_SD: {
                        ToastUtil.showToast(VelravikApplication.get(), R.string.download_fail_sd_net_errer);
                        break;
                    }
                    case NO_MSG_FOR_ALARM: {
                        ToastUtil.showToast(VelravikApplication.get(), R.string.select_current_time);
                        break;
                    }
                    default:
                        break;
                }
                ipcVideoFragment2.mBindings.functionControllerView.stopDownloadUI();
            }
        });

    }


    /**
     * Acts only while the panel is visible. For cloud (type 0), a non-negative ts places the point
     * at base plus ts, for example base 1000 and ts 30 give 1030. A negative ts jumps to the next
     * position after base plus lastFrameTs, for example toNextPosition(1030), and a nonzero result
     * becomes the new base. Other types always place the point at base plus ts.
     */
    @Override
    public void onNewAvdata(int ts) {
        if (!isToRefreshPoint) return;
        if (ipcVideoFragment2.mBindings.downloadView.getVisibility() == View.VISIBLE) {
            if (ipcVideoFragment2.mBindings.downloadView.getType() == 0) {
                if (ts < 0) {
                    long nextTs = ipcVideoFragment2.mBindings.downloadView.toNextPosition(selectViewToPlayTime + lastFrameTs);
                    if (nextTs != 0) selectViewToPlayTime = nextTs;
                } else {
                    lastFrameTs = ts;
                    ipcVideoFragment2.mBindings.downloadView.setPointPosition(ts + selectViewToPlayTime);
                }
            } else {
                Log.d(TAG, "selectViewToPlayTime = " + selectViewToPlayTime);
                ipcVideoFragment2.mBindings.downloadView.setPointPosition(ts + selectViewToPlayTime);
            }

        }
    }

    /**
     * After the panel animation, the timeline scrolls back to currentTime and the base resets to
     * the selection start; isFirst is cleared 800 ms later on the Timer's thread.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Log.d(TAG, "onAnimationEnd");
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                isFirst = false;
            }
        }, 800);
        ipcVideoFragment2.mBindings.downloadView.scrollToCurrentTime(currentTime);
        selectViewToPlayTime = ipcVideoFragment2.mBindings.downloadView.binding.timeLine.getSelectStartTime();
        Log.d(TAG, "onAnimationEnd,selectViewToPlayTime = " + selectViewToPlayTime);
    }

    @Override
    public void resetStartTime(long startTime) {

    }

    /**
     * An empty or null list marks the cloud (0) or eMMC (1) source as empty. A non-empty list
     * clears only the eMMC flag, so type 0 with items leaves the cloud flag as it was. The icon's
     * enabled state is rechecked in every case.
     */
    public void setIsEmptyList(int type, ArrayList<CalreRioInfo> list) {
        Log.e(TAG, "setIsEmptyList:type = " + type);
        if (list == null || list.size() == 0) {
            Log.e(TAG, "empty");
            if (type == 0) {
                DownIconStatus.getINSTANCE().setEmptyCloud(true);
            } else if (type == 1) {
                DownIconStatus.getINSTANCE().setEmptyEmmc(true);
            }
        } else {
            Log.e(TAG, "not empty");
            if (type == 1) {
                DownIconStatus.getINSTANCE().setEmptyEmmc(false);
            }
        }
        ipcVideoFragment2.mBindings.functionControllerView.checkDownIconEnable();
    }
}
