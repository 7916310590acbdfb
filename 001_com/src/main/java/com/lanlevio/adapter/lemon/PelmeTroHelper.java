/*
 * Keeps one lazily created shared instance that tracks the current video download task and its
 * audio writer. startDown replaces both, registers the task with the SDK video dispatcher under
 * the key "down" and sets the writer as the audio callback. cancelDown cancels both and
 * unregisters the task.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.SdkManager;
import com.velravik.video.callback.DownloadListener;

/**
 * 下载辅助类，以双重检查锁定的单例提供全局入口。
 * 负责启动/取消下载、查询下载状态，以及注册/注销视频与音频下载回调。
 */
public class PelmeTroHelper {

    public static volatile PelmeTroHelper instance;
    public static final String TAG = "SdDownHelper_download";
    public PelmeTroVideoTask downloadTask;
    public AudioDownloadWriter audioDownCallback;

    public static PelmeTroHelper getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (PelmeTroHelper.class) {
                if (instance == null) {
                    instance = new PelmeTroHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing unless startDown has set both fields; the fields keep their objects afterwards,
     * so isDowning depends only on the task's own running state.
     */
    public void cancelDown() {
        if (downloadTask != null && audioDownCallback != null) {
            Log.d(TAG, "cancelDown()");
            downloadTask.cancel();
            audioDownCallback.stop();
            SdkManager.get().cbDispatcher().videoDispatcher().unregister("down", downloadTask);
        }
    }

    public boolean isDowning() {
        return downloadTask != null && downloadTask.isRunning();
    }

    public void startDown(Context context, String fileIdString, String reserved, int fileType, DownloadListener progressListener, String extra) {
        downloadTask = new PelmeTroVideoTask(context, fileIdString, fileType, progressListener, extra);
        audioDownCallback = new AudioDownloadWriter(fileType, extra);
        SdkManager.get().cbDispatcher().videoDispatcher().register("down", downloadTask);
        SdkManager.get().cbDispatcher().audioDispatcher().setAudioDownCallback(audioDownCallback);
    }

    public void unregisterVideoCallback() {
        if (downloadTask != null && audioDownCallback != null) {
            SdkManager.get().cbDispatcher().videoDispatcher().unregister("down", downloadTask);
        }
    }
}
