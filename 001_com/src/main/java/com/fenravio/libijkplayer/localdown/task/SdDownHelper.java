/*
 * Lazily created singleton that holds the current pair of video and audio download tasks and
 * connects them to SdkManager's callback dispatchers. startDown creates both tasks and registers
 * them, the video task under the key "down". stopDown and cancelDown detach the video task, and
 * cancelDown also stops both tasks. isDownloading reports the video task's state.
 */
package com.fenravio.libijkplayer.localdown.task;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.SdkManager;
import com.velravik.video.callback.DownloadListener;

public class SdDownHelper {
    /**
     * volatile so the double-checked lock in getInstance does not publish a partly constructed
     * instance.
     */
    private static volatile SdDownHelper mInstance;
    private SDDownVideoTask controller;
    private SdDownAudioTask audioController;
    public static final String TAG = "SdDownHelper_download";

    private SdDownHelper() {
    }

    public static SdDownHelper getInstance() {
        if (mInstance == null) {
            synchronized (SdDownHelper.class) {
                if (mInstance == null) {
                    mInstance = new SdDownHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 开始下载
     *
     * @param mContext  上下文
     * @param filePath  下载路径
     * @param timeLen   下载时间长度
     * @param listener  回调
     * @param cachePath 临时文件h265所在路径
     */
    public void startDown(Context mContext, String filePath,String path, int timeLen, DownloadListener listener, String cachePath) {
        // Each call replaces the task pair held here. Only the video task gets the listener, so
        // every reported result comes from it.
        controller = new SDDownVideoTask(mContext, filePath, timeLen, listener, cachePath);
        audioController = new SdDownAudioTask(timeLen, cachePath);
        SdkManager.get().cbDispatcher().videoDispatcher().register("down", controller);
        SdkManager.get().cbDispatcher().audioDispatcher().setAudioDownCallback(audioController);
    }

    public void stopDown() {
        // Unregisters the video task only; neither task is cancelled, and the audio callback is
        // not cleared here.
        if (controller == null || audioController == null) return;
        SdkManager.get().cbDispatcher().videoDispatcher().unregister("down", controller);
    }

    public void cancelDown() {
        if (controller == null || audioController == null) return;
        Log.d(TAG, "cancelDown()");
        // The video task reports DOWN_CANCEL, and the audio task's worker is interrupted before
        // the video task is unregistered.
        controller.cancel();
        audioController.cancel();
        SdkManager.get().cbDispatcher().videoDispatcher().unregister("down", controller);
    }

    /**
     * 获取当前下载状态
     */
    public boolean isDownloading() {
        // Reflects the video task only, and is false before the first startDown.
        if (controller != null) {
            return controller.isRunning();
        }
        return false;
    }
}
