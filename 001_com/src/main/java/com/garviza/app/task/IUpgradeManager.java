/*
 * Sets out the contract of an app upgrade manager: download an APK from a URL, report progress as
 * an Observable of integers, and install the result. UpgradeService subscribes to
 * createDownloadTask, checks getState against STATE_UPDATING and calls release when it drops a
 * task.
 */
package com.garviza.app.task;

import android.content.Context;

import com.velravik.sdk.bodys.UpdateInfo;

import io.reactivex.rxjava3.core.Observable;

public interface IUpgradeManager {
    String APK_FILE_NAME = "upgrade_app.apk";

    /**
     * Each state value is a separate bit.
     */
    int STATE_IDLE = 1;
    int STATE_UPDATING = 2;
    int STATE_COMPLETED = 4;
    int STATE_FAILED = 8;
    int STATE_CANCELLED = 16;

    String getApkPath();

    void setUpdateInfo(UpdateInfo info);

    /**
     * 设置任务回调
     */
    void setTaskCallback(TaskCallback taskCallback);

    /**
     * 开始下载
     *
     * @param url 下载地址
     */
    Observable<Integer> startDownload(String url);

    /**
     * 取消下载
     */
    void cancel();

    /**
     * 创建下载任务
     */
    Observable<Integer> createDownloadTask(Context context, String url);

    String getDownloadUrl();

    boolean isDownloading();

    /**
     * 安装升级包
     */
    void startInstall();

    boolean isInstallable();

    /**
     * 启动安装程序
     */
    void launchInstaller(Context context);

    int getState();

    String getLatestVersion();

    void release();

    public interface TaskCallback {
        void onTaskCreated(Observable<Integer> observable);
    }

    /**
     * When this arrives as an error, UpgradeService removes the notification instead of showing a
     * failure text.
     */
    final class UserCancelException extends Exception{
        public UserCancelException(String message) {
            super(message);
        }
    }
}
