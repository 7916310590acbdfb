/*
 * Presents download actions for one device, turning UI clicks into calls on a DownloadModel and
 * passing model callbacks to a DownloadView. Both entry methods stop early when storage is low,
 * set isDownloading, pick a storage-card or cloud download by page type, and hand the immediate
 * result to the view. One shared DownloadListener receives progress and final results, clears
 * isDownloading and stops storage-card transfers when a download ends. For storage-card range
 * downloads, a one-second Timer reports a timeout unless the listener first gets a command-sent or
 * error result that releases it.
 */
package com.garviza.video.plugin.c314.download.present;

import android.content.Context;
import android.os.StatFs;
import android.text.format.Formatter;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.download.enums.DownType;
import com.garviza.video.plugin.c314.download.model.DownloadModel;
import com.garviza.video.plugin.c314.download.model.DownloadModelImpl;
import com.garviza.video.plugin.c314.download.view.DownloadView;
import com.garviza.common.fragment.BaseCloundSdFragment;
import com.garviza.common.fungroup.download.DownloadVideoType;
import com.garviza.video.plugin.c314.utils.StorageUtil;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.callback.DownloadListener;
import com.velravik.video.constant.DownLoadResult;
import com.fenravio.libijkplayer.networkmonitor.NetType;

import java.util.Timer;
import java.util.TimerTask;

public class DownloadPresenterImpl implements DownloadPresenter {


    private final DownloadModel downloadModel;
    private final DownloadView mView;
    private static final String TAG = "DownloadPresenterImpl";
    /**
     * True from a download request until the listener reports a final result or cancelDownload
     * runs; cancelDownload does nothing while it is false.
     */
    private boolean isDownloading;
    /**
     * Last value given through setNetType; while it is null, onClickStartDown skips the
     * mobile-data warning.
     */
    private NetType netType;
    TimerTask timerTask;

    /**
     * Page types passed by callers: cloud uses the model's cloud calls and local downloads from
     * the device storage card; any other value starts no download.
     */
    public static final int PAGE_TYPE_CLOUD = 0;
    public static final int PAGE_TYPE_LOCAL = 1;

    public static DownloadPresenterImpl getINSTANCE() {
        return INSTANCE;
    }

    /**
     * Each constructor call sets this and this class never clears it, so getINSTANCE returns the
     * most recently created presenter, or null before the first.
     */
    private static DownloadPresenterImpl INSTANCE;
    /**
     * Every download call on the model gets this one listener, so progress and results from cloud
     * and storage-card downloads all arrive here.
     */
    private DownloadListener listener = new DownloadListener() {
        @Override
        public void onProgressChange(int newProgress) {
            Log.d(TAG, "newProgress" + newProgress);
            if (mView != null) {
                // Progress is capped at 99 so the view never shows a full bar from progress alone;
                // completion reaches the view through onDownFinish.
                if (newProgress == 100) newProgress = 99;
                mView.downProgress(newProgress);
            }
        }

        @Override
        public void onDownFinish(DownLoadResult downLoadResult) {
            Log.d(TAG, "onDownFinish(),result = " + downLoadResult);
            // A null result ends the download quietly: the flag is cleared and a storage-card
            // transfer is stopped, but the view is not told.
            if (null == downLoadResult) {
                Log.e(TAG, "null result!");
                isDownloading = false;
                if (downloadModel.getDownType().equals(DownType.downSD)
                        || downloadModel.getDownType().equals(DownType.downSDCilps)) {
                    downloadModel.stopDownSD();
                }
                return;
            } else if (DownLoadResult.SEND_CMD_SUCCESS == downLoadResult
                    || DownLoadResult.DOWN_NET_ERROR_SD == downLoadResult
                    || DownLoadResult.DEV_NO_RAM == downLoadResult) {
                // These results release the storage-card timeout; SEND_CMD_SUCCESS then returns
                // early, leaving isDownloading set and not passing the result to the view.
                timeNum = 0;
                releaseTimer();
                // 如果收到是发送命令成功
                if (DownLoadResult.SEND_CMD_SUCCESS == downLoadResult) {
                    return;
                }

            }
            //正在准备
            if (downLoadResult.value == DownLoadResult.DOWN_PREPARE.value) {

            } else {//下载结束（错误或完成）
                isDownloading = false;
            }
            // Results with a value of zero or below also stop a storage-card transfer of either SD
            // type before the view is told.
            if (downLoadResult.value <= 0) {
                if (downloadModel.getDownType().equals(DownType.downSD) || downloadModel.getDownType().equals(DownType.downSDCilps)) {
                    downloadModel.stopDownSD();
                }
            }
            if (mView != null) mView.downResult(downLoadResult);

        }
    };
    /**
     * Seconds counted by the timeout task; reset when a new timer is armed and when the listener
     * releases the timer.
     */
    private int timeNum = 0;
    Timer timer;

    /**
     * Each new presenter replaces the static INSTANCE; a Timer for the SD timeout is created when an
     * SD download starts and released when it ends.
     */
    public DownloadPresenterImpl(DownloadView mBindings, String deviceId) {
        this.mView = mBindings;
        // The model is bound to this one device id for the presenter's lifetime.
        this.downloadModel = new DownloadModelImpl(deviceId);
        INSTANCE = this;
    }

    /**
     * 点击下载图标 【下载图片】
     *
     * @param msg 点击报警消息
     */
    @Override
    public void onClickDownEntrance(int pageType, PushMsg msg, DownloadVideoType type) {
        Log.d(TAG, "onClickDownEntrance(),pageType = " + pageType + ",videoType = " + type);
        // When StorageUtil reports low storage, the request ends with DOWN_NO_STORAGE.
        if (StorageUtil.checkStorageSizeLessThan100M()) {
            Log.e(TAG, "存储空间不足！！");
            if(mView != null){
                mView.downResult(DownLoadResult.DOWN_NO_STORAGE);
                return;
            }
        }
        // Alarm downloads fetch the clip for the message. From the storage card the range runs
        // from its create time for its time length, so create time 1000 with length 30 gives 1000
        // to 1030. In the cloud the message itself is passed. Non-alarm types only toggle the
        // download panel.
        if (type == DownloadVideoType.ALARM) {
            if (msg == null) {
                mView.downResult(DownLoadResult.NO_MSG_FOR_ALARM);
                return;
            }
            isDownloading = true;
            DownLoadResult result = null;
            if (pageType == PAGE_TYPE_LOCAL) {
                result = downloadModel.downloadSD(msg.getCreateTime(), msg.getCreateTime() + msg.getTimeLen(), DownType.downSDCilps, listener);
            } else if (pageType == PAGE_TYPE_CLOUD) {
                result = downloadModel.downloadCloudClips(msg, listener);
            }
            if (result == null) return;
            // Only DOWN_STARTING_CLIPS counts as a running clip download; any other immediate
            // result clears the flag.
            if (result.value != DownLoadResult.DOWN_STARTING_CLIPS.value) {   // 报警下载图片时
                isDownloading = false;
            }
            mView.downResult(result);
        } else {
            mView.showOrHideDownContainView();
        }
    }

    /**
     * 点击下载页面时开始下载
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    @Override
    public void onClickStartDown(int pageType, long startTime, long endTime) {
        if (StorageUtil.checkStorageSizeLessThan100M()) {
            Log.e(TAG, "存储空间不足！！");
            if(mView != null){
                mView.downResult(DownLoadResult.DOWN_NO_STORAGE);
                return;
            }
        }
        // On 4G the view is warned with DOWN_WITH_TRAFFIC, but the download still starts because
        // the switch breaks instead of returning.
        if (netType != null) {
            switch (netType) {
                case NET_4G:
                    if (mView != null) mView.downResult(DownLoadResult.DOWN_WITH_TRAFFIC);
                    break;
            }
        }
        isDownloading = true;
        if (pageType == PAGE_TYPE_LOCAL) {
            DownLoadResult result = downloadModel.downloadSD(startTime, endTime, DownType.downSD, listener);
            // Only a DOWN_PREPARE answer arms the timeout; any earlier timer is released first so
            // that just one runs.
            if (DownLoadResult.DOWN_PREPARE == result) {
                timeNum = 0;
                releaseTimer();
                timer = new Timer();
                final Timer taskTimer = timer;
                // Runs at once and then every second, incrementing timeNum. It first sees 10 on
                // its eleventh run, about ten seconds in, then reports DOWN_TIMEOUT and cancels
                // itself and the timer captured in taskTimer, even if the field has since been
                // replaced.
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (timeNum >= 10) {
                            if (mView != null) mView.downResult(DownLoadResult.DOWN_TIMEOUT);
                            this.cancel();
                            taskTimer.cancel();
                        }
                        timeNum++;
                    }
                };
                timer.schedule(timerTask, 0, 1000);
            }
            // The storage-card result goes to the view whether or not the timeout was armed.
            mView.downResult(result);
        } else if (pageType == PAGE_TYPE_CLOUD) {
            // The view learns how a cloud all-day download goes only through the listener.
            if (downloadModel != null)
                downloadModel.downloadCloudAllDay(startTime, endTime, listener);
        }
    }

    @Override
    public boolean isDownloading() {
        Log.d(TAG, "isDownloading()," + isDownloading);
        return isDownloading;
    }

    @Override
    public void cancelDownload() {
        if (!isDownloading)
            return;
        releaseTimer();
        Log.d(TAG, "cancelDownload()");
        isDownloading = false;
        if (downloadModel != null) {
            downloadModel.cancelDownload();
        }
    }

    /**
     * Cancels both the task and the timer's thread, and cancelling either twice is harmless. The
     * timer field is cleared so the next armed download creates a new one.
     */
    private void releaseTimer() {
        if (null != timerTask) {
            timerTask.cancel();
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void setNetType(NetType netType) {
        this.netType = netType;
    }


    /**
     * Returns the total capacity, not the free space, of the filesystem holding the app cache
     * directory: block size times block count. For example, 4096-byte blocks times 1,000,000
     * blocks is about 4 GB, formatted as a readable size.
     */
    public String getDataTotalSize(Context context) {
        StatFs statFs = new StatFs(context.getCacheDir().getAbsolutePath());
        return Formatter.formatFileSize(context, statFs.getBlockSizeLong() * statFs.getBlockCountLong());
    }

}
