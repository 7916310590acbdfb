/*
 * Manages a single app-upgrade download that is kept as a shared RxJava stream of integer progress
 * percentages and checked against the update's MD5. setUpdateInfo stores the update metadata and
 * sets the status. addDownloadTask then builds one Observable per URL from that metadata and a
 * freshly recreated file under the app's files directory. The download callbacks and
 * refreshUpgradeStatus share an atomic status code, and stopUpgrade reads it to decide whether to
 * raise the stop flag of the latest task before clearing the URL map and deleting the file.
 */
package com.velravik.video.task;

import android.content.Context;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.blankj.utilcode.util.AppUtils;
import com.velravik.sdk.bodys.UpdateInfo;
import com.velravik.sdk.utils.MD5Util;
import com.garviza.app.task.IUpgradeManager;
import com.garviza.app.task.UpgradeService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 负责封装下载任务
 */
public class UpgradeManager implements IUpgradeManager {

    private static final String TAG = UpgradeManager.class.getSimpleName();

    /**
     * The holder class is loaded only on the first call here, so the single instance is created
     * lazily, and the JVM's class initialisation makes that creation thread-safe.
     */
    public static IUpgradeManager getInstance() {
        return UpgradeManagerHolder.INSTANCE;
    }

    private UpgradeManager() {
    }

    private static final class UpgradeManagerHolder {
        private static final IUpgradeManager INSTANCE = new UpgradeManager();
    }

    /**
     * Runs the blocking download on each subscription. It emits whole percentages, and then either
     * completes or errors with a cancel, MD5 or I/O exception.
     */
    private static final class DownloadTaskObservableOnSubscribe implements ObservableOnSubscribe<Integer> {

        private static final String TAG = DownloadTaskObservableOnSubscribe.class.getSimpleName();

        /**
         * Written by stop() from another thread and polled once per read chunk, so a cancel takes
         * effect after at most one more 4096-byte read.
         */
        private final AtomicBoolean isStopDownloadTask = new AtomicBoolean(false);

        private final String downloadUrl;       // 设置请求网络资源的地址
        private final File file;
        private final String md5;

        public interface DownloadTaskStatusCallback {
            void onStart();
            void onStop();
            void onComplete();
        }

        private final DownloadTaskStatusCallback callback;

        private DownloadTaskObservableOnSubscribe(String downloadUrl ,
                                                  String full_md5,
                                                  File file,
                                                  DownloadTaskStatusCallback callback) {
            this.downloadUrl = downloadUrl;
            this.file = file;
            this.md5 = full_md5;
            this.callback = callback;
        }

        public void stop(boolean isStop) {
            isStopDownloadTask.set(isStop);
        }

        /**
         * Callbacks run on the subscribing io thread. onStart always fires first, and onComplete
         * fires only after the MD5 check passes.
         */
        @Override
        public void subscribe(ObservableEmitter<Integer> emitter) {
            Log.e(TAG, "subscribe: app_update = <" + file.getAbsoluteFile() + ">");
            if (callback != null) callback.onStart();
            HttpURLConnection connection = null;
            // Opening the stream truncates any existing content of the target file before the
            // connection is made.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // Create a connection to the server
                URL url = new URL(downloadUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // Get the size of the file
                int totalSize = connection.getContentLength();

                // Get the input stream of the server file
                InputStream inputStream = connection.getInputStream();

                // Create a buffer to store the data
                byte[] buffer = new byte[4096];
                long totalBytesRead = 0;
                int bytesRead;
                // Starts at 0, so a 0% value is never emitted, and only changes of at least one
                // whole percent reach subscribers.
                int lastProgress = 0;           // 设置上一次下载进度
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    // Disposal also counts as a cancel, because once every subscriber of the
                    // shared stream disposes, the emitter reports itself disposed.
                    if (isStopDownloadTask.get() || emitter.isDisposed()) {
                        if (callback != null) callback.onStop();
                        emitter.tryOnError(new IUpgradeManager.UserCancelException("User cancel"));
                        fileOutputStream.close();
                        inputStream.close();
                        return;
                    }
                    // totalBytesRead is a long, so multiplying by 100 cannot overflow. With a
                    // length of 1,000,000, 4096 bytes gives 0 and 12288 gives 1. With an unknown
                    // length of -1, progress stays at lastProgress and nothing is emitted.
                    totalBytesRead += bytesRead;
                    // Calculate the download progress
                    int progress = totalSize > 0 ? (int) (totalBytesRead * 100 / totalSize) : lastProgress;
                    // Publish the progress only when it changes
                    if(lastProgress != progress) {
                        emitter.onNext(lastProgress = progress);
                    }
                    // Write the data to the file
                    fileOutputStream.write(buffer, 0, bytesRead);
                }
                // The file must be flushed and closed before checkFile reads it back for the
                // digest.
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
                if (checkFile(file, md5)) {
                    if (callback != null) callback.onComplete();
                    // A stop requested during the MD5 check still overrides success, after
                    // onComplete has already set the status.
                    if (isStopDownloadTask.get()) {
                        if (callback != null) callback.onStop();
                        emitter.onError(new IUpgradeManager.UserCancelException("User cancel"));
                        return;
                    }
                    emitter.onComplete();
                }
                else {
                    // 校验失败
                    emitter.onError(new RuntimeException("MD5 check failed"));
                    if (callback != null) callback.onStop();
                }
            } catch (Exception e) {
                // tryOnError is used because the emitter may already be terminated or disposed at
                // this point.
                emitter.tryOnError(e);
                if (callback != null) callback.onStop();
                Log.e(TAG, "subscribe: e = <" + e.getMessage() + ">");
            } finally {
                if (connection != null) connection.disconnect();
            }
        }

        private boolean checkFile(File file, String md5) throws IOException {
            return MD5Util.checkMD5(md5, file);
        }

    }

    /**
     * Keyed by download URL, so repeated requests for the same URL reuse one shared stream instead
     * of starting a second download.
     */
    private final ConcurrentHashMap<String, Observable<Integer>> observableHashMap = new ConcurrentHashMap<>();

    /**
     * Returns the cached stream for a known URL. It returns null for a null or empty URL, and also
     * when no MD5 is available.
     */
    @Override
    public Observable<Integer> addDownloadTask(Context context, String url) {
        Observable<Integer> result = null;
        if (url != null && !url.isEmpty()) {
            result = observableHashMap.get(url);
            if (!observableHashMap.containsKey(url)) {
                // This recreates the target file even when the method then returns null because
                // the MD5 is missing.
                mApkFile = getApkFile(context);
                Log.e(TAG, "addDownloadTask: mApkFile = <" + mApkFile.getAbsoluteFile() + ">");
                if (updateInfo == null || updateInfo.getFull_md5() == null || updateInfo.getFull_md5().isEmpty()) {
                    Log.e(TAG, "addDownloadTask: updateInfo = <" + updateInfo + ">,return");
                    return null;
                }
                result = createDownloadTask(url, updateInfo.getFull_md5(), mApkFile);
                observableHashMap.put(url, result);
                if (callback != null) callback.onDownloadTasksAvailable(result);
            } else {
                Log.e(TAG, "addDownloadTask: url = <already added>");
                // Gives the callback the already-registered stream again, so a caller can
                // re-attach to a download in progress.
                Observable<Integer> downloadTask = findDownloadTask(url);
                if (callback != null &&  downloadTask!= null) callback.onDownloadTasksAvailable(downloadTask);
                else Log.e(TAG, "addDownloadTask: callback = <" + callback + "> #### downloadTask = <" + downloadTask + ">");
            }
        }
        return result;
    }

    /**
     * The subscriber is remembered in a field so that stopUpgrade can flag the most recent task.
     * Only one task at a time can be stopped this way.
     */
    private Observable<Integer> createDownloadTask(String url, String md5, File file) {
        Observable<Integer> observable = Observable.create(mDownloadTaskObservableOnSubscribe =
                new DownloadTaskObservableOnSubscribe(url, md5, file, mDownloadTaskStatusCallback));
        // share() sits after subscribeOn, so all subscribers drive a single connection. The
        // 15-second timeout errors if no progress arrives within that window, and it also errors
        // when the content length is unknown, because no progress is ever emitted then.
        return observable.subscribeOn(Schedulers.io())
                .share()
                .timeout(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Translates download lifecycle events into the shared status codes that refreshUpgradeStatus
     * and stopUpgrade read.
     */
    private final DownloadTaskObservableOnSubscribe.DownloadTaskStatusCallback mDownloadTaskStatusCallback
            = new DownloadTaskObservableOnSubscribe.DownloadTaskStatusCallback() {
        @Override
        public void onStart() {
            Log.e(TAG, "onStart");
            // Status 2 is the value that refreshUpgradeStatus logs as UPGRADING and leaves
            // untouched.
            status.set(2);
        }

        @Override
        public void onStop() {
            Log.e(TAG, "onStop");
            status.set(8);
        }

        @Override
        public void onComplete() {
            Log.e(TAG, "onComplete");
            status.set(4);
        }
    };

    @Override
    public void install(Context context) {
        Log.e(TAG, "install: mApkFile = <" + mApkFile.getAbsoluteFile() + ">");
    }

    @Override
    public String getNewVersionName() {
        if (updateInfo != null && updateInfo.getNew_version_name() != null && !updateInfo.getNew_version_name().isEmpty()) {
            return updateInfo.getNew_version_name();
        }
        return "";
    }

    @Override
    public boolean isForceUpdate() {
        if (updateInfo == null) return false;
        return updateInfo.getIs_force_update() == 1;
    }

    @Override
    public String getChange() {
        if (updateInfo != null && updateInfo.getChange_log() != null && !updateInfo.getChange_log().isEmpty()) {
            return updateInfo.getChange_log();
        }
        return "";
    }

    @Override
    public String getUpgradeUrl() {
        if (updateInfo != null && updateInfo.getFull_url() != null && !updateInfo.getFull_url().isEmpty()) {
            return updateInfo.getFull_url();
        }
        return "";
    }

    /**
     * Compares the server's version code with the installed one: greater gives 1 (NEED_UPGRADE),
     * otherwise 16 (UPGRADED). A running download at status 2 is not overwritten.
     */
    @Override
    public void refreshUpgradeStatus() {
        if (updateInfo == null) return;
        int curStatus = status.get();
        if (curStatus != 2) {
            int curVerCode = AppUtils.getAppVersionCode();
            if (updateInfo.getNewVersionCode() > curVerCode) {
                status.set(1);
                Log.e(TAG, "refreshUpgradeStatus: status = NEED_UPGRADE ");
            }
            else {
                status.set(16);
                Log.e(TAG, "refreshUpgradeStatus: status = UPGRADED ");
            }
        }
        else {
            Log.e(TAG, "refreshUpgradeStatus: status = UPGRADING ");
        }
    }

    @Override
    public void release() {
        Log.e(TAG, "release");
        // Clearing the map drops the cached streams, so a later addDownloadTask for the same URL
        // builds a new download.
        observableHashMap.clear();
        if (mApkFile != null) deleteFile(mApkFile);
    }

    @Override
    public int upgradeStatus() {
        return status.get();
    }

    @Override
    public void stopUpgrade() {
        Log.e(TAG, "stopUpgrade: status = <" + status.get() + "> #### mDownloadTaskObservableOnSubscribe = <" + mDownloadTaskObservableOnSubscribe + ">");
        // The flag is raised only while status is 2, that is between onStart and onComplete or
        // onStop. In any other state the download is left running and only release runs.
        if (status.get() == 2 && mDownloadTaskObservableOnSubscribe != null) {
            mDownloadTaskObservableOnSubscribe.stop(true);
        }
        // Deletes the file even while the cancelled download may still be writing its last chunk
        // to it.
        release();
    }

    /**
     * Setting new metadata immediately recomputes the status, so a getter called next sees the new
     * version comparison.
     */
    @Override
    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
        refreshUpgradeStatus();
    }

    @Override
    public void upgrade(DownloadTaskQueryCallback callback) {
        String upgradeUrl = getUpgradeUrl();
        if (upgradeUrl == null || upgradeUrl.isEmpty()) {
            Log.e(TAG, "upgrade: url = <" + upgradeUrl + ">");
            return;
        }
        else {
            // Starts the service with the full URL from the metadata. An empty URL returns before
            // the callback is stored.
            UpgradeService.startService(HQApplication.get(), upgradeUrl);
        }
        // The callback is stored after the service has been started, and a null argument keeps any
        // earlier callback.
        if (callback != null) this.callback = callback;
    }

    @Override
    public Observable<Integer> findDownloadTask(String url) {
        return observableHashMap.get(url);
    }

    private DownloadTaskQueryCallback callback;

    private File mApkFile;

    private UpdateInfo updateInfo;

    /**
     * Starts at 16, the value refreshUpgradeStatus logs as UPGRADED.
     */
    private final AtomicInteger status = new AtomicInteger(16);

    private DownloadTaskObservableOnSubscribe mDownloadTaskObservableOnSubscribe;

    // 如果存在，则移除; 然后重新创建
    private File getApkFile(Context context) {
        // Always the same fixed name in the app's files directory, so only one upgrade file exists
        // at a time, and each new task replaces the previous download.
        File appUpdate = new File(context.getFilesDir(), "upgrade_app.apk");
        if (appUpdate.exists()) {
            boolean delete = deleteFile(appUpdate);
            boolean newFile = createNewFile(appUpdate);
            Log.e(TAG, "getApkFile: deleteFile = <" + delete + "> #### newFile = <" + newFile + ">");
        }
        else {
            boolean newFile = createNewFile(appUpdate);
            Log.e(TAG, "addDownloadTask: newFile = <" + newFile + ">");
        }
        return appUpdate;
    }
}
