/*
 * Runs video downloads for alarm messages and SD storage through a ClipDownloadModel and turns its
 * callbacks and its own checks into DownLoadResult values. Each result goes to every registered
 * listener and is also posted on the default EventBus. startDownload and onClickDownEntrance begin
 * the work and set downloading. The shared downloadListener gets progress and finish callbacks,
 * updates the PushMsg inside currentDevice, and clears downloading and the timeout timer on
 * finishing results. A static instance lets other code reach the latest presenter to cancel it,
 * and listener lists are copied under a lock before each notification.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.os.StatFs;
import android.text.format.Formatter;

import androidx.annotation.Nullable;

import com.garviza.common.fungroup.download.DownType;
import com.garviza.common.fungroup.download.DownloadVideoType;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.callback.DownloadListener;
import com.velravik.video.constant.DownLoadResult;
import com.fenravio.libijkplayer.networkmonitor.NetType;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载 逻辑实现
 */
public class DownloadPresenterImpl implements DownloadPresenter {
    public static final String TAG = "DownloadPresenterImpl";
    /**
     * The one-argument constructor always replaces this instance, but the two-argument one does so
     * only when isRecording is true. release cancels and clears it.
     */
    public static DownloadPresenterImpl instance;
    public static int downloadPageType = -1;

    /**
     * Every add, remove and snapshot copy synchronizes on this list itself.
     */
    public final ArrayList<DownloadStateListener> listeners = new ArrayList<>();
    /**
     * The SD-type startDownload sets this false, and the SD-page branch of onClickDownEntrance
     * sets it true.
     */
    public boolean cancelled = false;
    /**
     * Stays true from a download request until a cancel, a non-DOWN_PREPARE finish callback or a
     * non-starting click result clears it; cancelDownload returns early while it is false.
     */
    public boolean downloading;
    /**
     * TYPE_SD and TYPE_ALARM are the accepted values of timeInterval in startDownload and of
     * pageType in onClickDownEntrance.
     */
    public static final int TYPE_SD = 0;
    public static final int TYPE_ALARM = 1;
    public final Downloader downloader;
    /**
     * Null until the first onNetChanged call; while null, startDownload sends no traffic warning.
     */
    public NetType netType;
    /**
     * Passed to every listener callback; when it is set, onDownFinish casts its data to PushMsg.
     */
    public MessageItem<?> currentDevice;
    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onProgressChange(int newProgress) {
            Log.d(TAG, "onProgressChange newProgress = " + newProgress);
            // Listeners are copied under the lock and called outside it, so a listener may
            // register or unregister during a callback.
            ArrayList<DownloadStateListener> snapshot;
            synchronized (listeners) {
                snapshot = new ArrayList<>(listeners);
            }
            for (DownloadStateListener listener : snapshot) {
                listener.onProgressChange(currentDevice, newProgress);
            }
        }

        @Override
        public void onDownFinish(DownLoadResult result) {
            Log.d(TAG, "onDownFinish(),result = " + result);
            // The message's flags are reset before the result is checked, so even a null or failed
            // result leaves downloading false and progress at 0.
            if (null != currentDevice) {
                ((PushMsg) currentDevice.data).setDownloading(false);
                ((PushMsg) currentDevice.data).setProgress(0);
                if (result == DownLoadResult.DOWN_SUCCESS) {
                    ((PushMsg) currentDevice.data).setDownloadCompleted(true);
                }
            }
            // A null result clears downloading and stops an SD or SD-clips download, but listeners
            // are not told.
            if (null == result) {
                Log.e(TAG, "null result!");
                downloading = false;
                if (downloader.getDownType().equals(DownType.downSD)
                        || downloader.getDownType().equals(DownType.downSDCilps)) {
                    downloader.stopDownloadSd();
                }
                return;
            }
            // These results end the wait that the alarm timeout timer watches, so the counter and
            // timer are reset; SEND_CMD_SUCCESS then returns without notifying anyone and without
            // changing downloading.
            if (result == DownLoadResult.SEND_CMD_SUCCESS
                    || result == DownLoadResult.DOWN_NET_ERROR_SD
                    || result == DownLoadResult.DEV_NO_RAM) {
                elapsedSeconds = 0;
                releaseTimer();
                if (result == DownLoadResult.SEND_CMD_SUCCESS) {
                    return;
                }
            }
            // DOWN_PREPARE is the only result that keeps downloading true.
            if (result.value != DownLoadResult.DOWN_PREPARE.value) {
                downloading = false;
            }
            // 判断如果SD卡下载失败则设备停止下载
            if ((result.value <= 0)) {
                // For example, a result with value 0 or below stops an SD or SD-clips download
                // before listeners hear of it.
                if (downloader.getDownType().equals(DownType.downSD)
                        || downloader.getDownType().equals(DownType.downSDCilps)) {
                    downloader.stopDownloadSd();
                }
            }
            notifyResult(result);
        }
    };
    /**
     * volatile because the Timer thread increments this while other methods reset it.
     */
    public volatile int elapsedSeconds = 0;
    public TimerTask timerTask;
    /**
     * The clip index passed to downloadCloudClips on the SD page.
     */
    public int clipsIndex = 0;
    public Timer timer;

    /**
     * Cancels only while an instance exists; cancelDownload itself does nothing unless a download
     * is running.
     */
    public static void cancelInstance() {
        if (instance != null) {
            instance.cancelDownload();
        }
    }

    public DownloadPresenterImpl(String deviceId, boolean isRecording) {
        downloader = new ClipDownloadModel(deviceId);
        if (isRecording) {
            instance = this;
        }
    }

    /** Points the downloader at this device. */
    @Override
    public void setDeviceId(String deviceId) {
        downloader.setDeviceId(deviceId);
    }

    public static DownloadPresenterImpl getInstance() {
        return instance;
    }

    public DownloadPresenterImpl(String deviceId) {
        downloader = new ClipDownloadModel(deviceId);
        instance = this;
    }

    /**
     * Cancels any running download before dropping the static reference; registered listeners stay
     * on the old object.
     */
    public static void release() {
        Log.i(TAG, "release() down");
        cancelInstance();
        instance = null;
    }

    @Override
    public void onNetChanged(NetType mobile) {
        // 网络变化了，保存当前的网络类型
        netType = mobile;
    }

    @Override
    public void startDownload(int timeInterval, long start_time, long end_time) {
        if (StorageChecker.isStorageLow()) {
            Log.e(TAG, "存储空间不足！！");
            notifyResult(DownLoadResult.DOWN_NO_STORAGE);
        }
        // 4G网络下提示使用流量
        if (null != netType) {
            if (netType == NetType.NET_4G) {
                notifyResult(DownLoadResult.DOWN_WITH_TRAFFIC);
            }
        }
        downloading = true;
        // The alarm type prepares an SD download for the range. Only a DOWN_PREPARE answer starts
        // the one-second timeout timer, and the prepare result always goes to listeners.
        if (timeInterval == TYPE_ALARM) {
            DownLoadResult result = downloader.prepareDownload(start_time, end_time, DownType.downSD, downloadListener);
            if (DownLoadResult.DOWN_PREPARE == result) {
                elapsedSeconds = 0;
                // An earlier timer is stopped first, so at most one timeout task runs.
                releaseTimer();
                timer = new Timer();
                // Kept in a final local so the task stops the timer it runs on, even after the
                // field is replaced or set to null.
                final Timer taskTimer = timer;
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // 超过10s没有反应，则提示用户操作超时
                        if (elapsedSeconds >= 10) {
                            notifyResult(DownLoadResult.DOWN_TIMEOUT);
                            cancel();
                            taskTimer.cancel();
                        }
                        elapsedSeconds++;
                    }
                };
                timer.schedule(timerTask, 0, 1000);
            }
            notifyResult(result);
        } else if (timeInterval == TYPE_SD) {
            cancelled = false;
            downloader.downloadCloudAllDay(start_time, end_time, downloadListener);
        }
    }

    @Override
    public void cancelDownload() {
        if (!downloading) {
            return;
        }
        // The timer is stopped before downloading is cleared and the model's download is
        // cancelled.
        releaseTimer();
        Log.d(TAG, "cancelDownload()");
        downloading = false;
        if (downloader != null) {
            downloader.cancelDownload();
        }
    }

    /**
     * timerTask is cancelled but stays set, while timer is set to null so a second call skips it.
     */
    public final void releaseTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void setSaveStorePath(String saveStorePath) {
        downloader.setSaveStorePath(saveStorePath);
    }

    public void registerDownloadStateListener(DownloadStateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public MessageItem<?> getCurrentDeviceInstance() {
        return currentDevice;
    }

    public int getClipsIndex() {
        return clipsIndex;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void unRegisterDownloadStateListener(DownloadStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void setCurrentDevice(MessageItem<?> messageItem) {
        this.currentDevice = messageItem;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setClipsIndex(int clipsIndex) {
        this.clipsIndex = clipsIndex;
    }

    /**
     * 点击下载按键
     *
     * @param pageType {@link #TYPE_ALARM}, {@link #TYPE_SD}
     * @param item     点击报警消息的对象
     * @param flag     下载视频类型
     */
    @Override
    public void onClickDownEntrance(int pageType, PushMsg item, DownloadVideoType flag) {
        Log.d(TAG, "onClickDownEntrance(),pageType = " + pageType + ",videoType = " + flag);
        if (StorageChecker.isStorageLow()) {
            Log.e(TAG, "存储空间不足！！");
            notifyResult(DownLoadResult.DOWN_NO_STORAGE);
        }
        // Only ALARM videos are handled; any other flag does nothing after the storage check.
        if (flag == DownloadVideoType.ALARM) {
            if (item != null) {
                downloading = true;
                DownLoadResult result = null;
                // The alarm page prepares an SD clips download from createTime to createTime +
                // timeLen; for example, 1000 and 30 give the range 1000 to 1030.
                if (pageType == TYPE_ALARM) {
                    result = downloader.prepareDownload(item.getCreateTime(),
                            item.getCreateTime() + item.getTimeLen(), DownType.downSDCilps, downloadListener);
                } else if (pageType == TYPE_SD) {
                    // The SD page sets cancelled to true and downloads cloud clips starting at
                    // clipsIndex.
                    cancelled = true;
                    result = downloader.downloadCloudClips(item, clipsIndex, downloadListener);
                }
                // Stays null when pageType is neither type, and then nothing is reported.
                if (result == null) {
                    return;
                }
                // Values are compared, not identities; only DOWN_STARTING_CLIPS keeps downloading
                // true.
                if (result.value != DownLoadResult.DOWN_STARTING_CLIPS.value) {
                    downloading = false;
                }
                notifyResult(result);
            } else {
                notifyResult(DownLoadResult.NO_MSG_FOR_ALARM);
            }
        }
    }

    /**
     * Runs on the calling thread, which may be the Timer thread. The same result also goes to the
     * default EventBus tagged "DownLoadResult".
     */
    public final void notifyResult(DownLoadResult result) {
        Log.i(TAG, "callback " + result);
        ArrayList<DownloadStateListener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        for (DownloadStateListener l : snapshot) {
            l.onDownloadResult(currentDevice, result);
        }
        EventBus.getDefault().post(new EventBusData<>("DownLoadResult", result));
    }

    @Override
    public boolean isDownloading() {
        Log.d(TAG, "isDownloading()," + downloading);
        return downloading;
    }

    // 存储空间
    public String getTotalStorage(Context ctx) {
        File file = ctx.getCacheDir();
        StatFs statFs = new StatFs(file.getAbsolutePath());
        long totalStorage = (statFs.getBlockCountLong() * statFs.getBlockSizeLong());
        return Formatter.formatFileSize(ctx, totalStorage);
    }


    /**
     * Callbacks run on whatever thread raised them, and currentDevice may be null.
     */
    public interface DownloadStateListener {
        /**
         * 当下载进度有改变时调用
         *
         * @param currentDevice 当前正在下载的{@link MessageItem} ，通过{@link MessageItem#data}转为PushMsg对象
         * @param newProgress   当前的进度
         */
        void onProgressChange(@Nullable MessageItem<?> currentDevice, int newProgress);

        /**
         * Called for every notifyResult, including warnings such as DOWN_WITH_TRAFFIC after which
         * the download still goes on.
         */
        void onDownloadResult(@Nullable MessageItem<?> currentDevice, DownLoadResult result);
    }
}
