/*
 * Downloads an update package into app-private storage, checks it against a server-supplied MD5
 * and tracks upgrade status in one shared instance. setUpdateInfo stores the server's UpdateInfo
 * and recomputes status through cancel(); setTaskCallback starts UpgradeService with the package
 * URL, and createDownloadTask builds one timed, shared Observable per URL that streams percentages
 * from a DownloadTask, caches it in downloadTasks and hands it to the callback. The shared
 * listener moves status to 2, 8 or 4 as the download starts, stops or completes. launchInstaller
 * opens the saved file with the system installer, while startInstall flags a running task as
 * cancelled and then release clears the cache and deletes the file.
 */
package com.garviza.app.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppVersionUtil;
import com.lanlevio.adapter.lemon.FileUtils;
import com.velravik.sdk.bodys.UpdateInfo;
import com.velravik.sdk.utils.MD5Util;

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
 * app升级的功能类
 */
public class ApkUpgradeManager implements IUpgradeManager {

    /**
     * 日志的tag
     */
    private static final String TAG = "a";

    /**
     * 服务器返回的实体类
     */
    private UpdateInfo updateInfo;

    /**
     * 当前的下载任务
     */
    private final ConcurrentHashMap<String, Observable<Integer>> downloadTasks = new ConcurrentHashMap<>();

    /**
     * 升级状态: 1 需要升级, 2 升级中, 4 下载完成, 8 已停止, 16 已是最新
     */
    private final AtomicInteger status = new AtomicInteger(16);

    /**
     * 当前的下载的任务
     */
    private DownloadTask downloadTask;

    /**
     * 下载状态的监听器
     */
    private final DownloadListener listener = new DownloadListener() {
        @Override
        public void onStart() {
            Log.e(TAG, "onStart");
            // Status 2 is the value cancel() and startInstall() test to tell that a download is
            // still running.
            status.set(2);
        }

        @Override
        public void onStop() {
            Log.e(TAG, "onStop");
            // Reached on a user cancel, a dispose, any exception or an MD5 mismatch, so 8 covers
            // failure as well as stopping.
            status.set(8);
        }

        @Override
        public void onComplete() {
            Log.e(TAG, "onComplete");
            // Set only after the MD5 check passes; a cancel flag seen right afterwards still moves
            // status on to 8.
            status.set(4);
        }
    };

    /**
     * 任务回调
     */
    private TaskCallback callback;

    /**
     * app下载到本地的地址
     */
    private File apkFile;

    /**
     * 将自己设置成私有的构造方法,以实现单例的模式.
     */
    private ApkUpgradeManager() {
    }

    /**
     * Every call returns the same instance; the holder class is initialised on first access, so
     * the manager is built lazily and only once under the JVM's class-initialisation rules.
     */
    public static IUpgradeManager getUpgradeManager() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        public static final IUpgradeManager INSTANCE_UPGRADE = new ApkUpgradeManager();

        public static IUpgradeManager getInstance() {
            return InstanceHolder.INSTANCE_UPGRADE;
        }
    }

    /**
     * 下载任务的实体类
     */
    static final class DownloadTask implements ObservableOnSubscribe<Integer> {

        private static final String TAG = "a$b";

        @NonNull
        final String url;

        @NonNull
        final File file;

        /**
         * The constructor marks this non-null, but subscribe still null-checks it before every
         * callback.
         */
        final DownloadListener listener;

        /**
         * 任务是否已经取消
         */
        final AtomicBoolean cancelled = new AtomicBoolean(false);

        /**
         * Expected hash of the whole downloaded file, compared only after the last byte is
         * written.
         */
        @NonNull
        private final String md5;

        /**
         * 构造
         *
         * @param url      下载的url
         * @param file     保存文件的地址
         * @param md5      文件的md5
         * @param listener 下载状态的监听器
         */
        @SuppressWarnings("WeakerAccess")
        public DownloadTask(@NonNull String url,
                            @NonNull String md5,
                            @NonNull File file,
                            @NonNull DownloadListener listener) {
            this.url = url;
            this.file = file;
            this.md5 = md5;
            this.listener = listener;
        }

        /**
         * Runs once per upstream subscription on the io scheduler; because of share(), subscribers
         * that overlap get one download between them. Each item is the integer percent done,
         * emitted only when it changes.
         */
        @Override
        public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<Integer> e) {
            ObservableEmitter<Integer> emitter = e;
            int percent;
            // Starting at 0 means 0% is never emitted for a known length: 8,192 of 1,000,000 bytes
            // gives 819,200 / 1,000,000 = 0, so the first item is 1.
            int lastPercent = 0;
            Log.e(TAG, "subscribe: app_update = <" + file.getAbsoluteFile() + ">");
            if (listener != null) {
                listener.onStart();
            }
            HttpURLConnection connection = null;
            InputStream is = null;
            try (FileOutputStream fos = new FileOutputStream(file)) {
                int len;
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.connect();
                // HttpURLConnection reports -1 when the server sends no usable length, which sends
                // the loop into the per-chunk 0 branch.
                int totalLenght = connection.getContentLength();
                is = connection.getInputStream();
                byte[] data = new byte[4096];
                long total = 0;
                while ((len = is.read(data)) != -1) {
                    // Checked after each read but before the write, so the chunk just read is
                    // dropped; tryOnError does not throw if the subscriber has already gone.
                    if (cancelled.get() || emitter.isDisposed()) {
                        if (listener != null) {
                            listener.onStop();
                        }
                        emitter.tryOnError(new UserCancelException("User cancel"));
                        fos.close();
                        is.close();
                        return;
                    }
                    total = total + len;
                    if (totalLenght > 0) {
                        // total is a long so total * 100 cannot overflow: 2,000,000 of 4,000,000
                        // bytes gives 200,000,000 / 4,000,000 = 50.
                        percent = (int) ((total * 100 / totalLenght)); //转化成百分比
                        if (lastPercent != percent) {
                            emitter.onNext(percent);
                            lastPercent = percent;
                        }
                    } else {
                        // Unknown length: no percent, but each chunk still emits so the timeout
                        // does not fire while data arrives.
                        emitter.onNext(0);
                    }
                    fos.write(data, 0, len);
                }
                // The output is flushed and closed before hashing so the MD5 sees the full file;
                // the try-with-resources close that follows has no further effect.
                fos.flush();
                fos.close();
                is.close();
                if (checkMd5(file, md5)) {
                    if (listener != null) {
                        listener.onComplete();
                    }
                    // A cancel that lands during the MD5 check still wins: the listener reports
                    // complete and then stop, and the subscriber gets an error instead of
                    // completion.
                    if (cancelled.get()) {
                        if (listener != null) {
                            listener.onStop();
                        }
                        emitter.onError(new UserCancelException("User cancel"));
                        return;
                    }
                    emitter.onComplete();
                } else {
                    // Here the error goes out before onStop, the reverse of the cancel path.
                    emitter.onError(new RuntimeException("MD5 check failed"));
                    if (listener != null) {
                        listener.onStop();
                    }
                }
            } catch (Exception exception) {
                // Catches bad URLs, connection and I/O failures and errors from the MD5 check;
                // tryOnError is used because the emitter may already be disposed or terminated.
                emitter.tryOnError(exception);
                if (listener != null) {
                    listener.onStop();
                }
                Log.e(TAG, "subscribe: e = <" + exception.getMessage() + ">");
            } finally {
                // Runs on every path, including the early cancel return, so the stream is closed
                // and the connection released.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /**
         * 检测下载的文件是否正确
         *
         * @param file APK文件
         * @param md5  APK的MD5
         * @return true 正确; false 失败
         * @throws IOException 打卡文件的异常
         */
        private boolean checkMd5(File file, String md5) throws IOException {
            // The expected hash is passed first and the file second.
            return MD5Util.checkMD5(md5, file);
        }

        /**
         * 标记任务是否已经取消
         *
         * @param cancelled true 已经取消; false 没有取消
         */
        public void setCancelled(boolean cancelled) {
            // Written from the caller's thread and read by the download loop on the io thread; the
            // AtomicBoolean makes the change visible there.
            this.cancelled.set(cancelled);
        }
    }

    /**
     * 下载任务监听器
     */
    public interface DownloadListener {

        /**
         * 任务开始
         */
        void onStart();

        /**
         * 停止
         */
        void onStop();

        /**
         * 完成
         */
        void onComplete();
    }

    /**
     * 更新handle
     *
     * @param info 版本信息实体
     */
    @Override
    public void setUpdateInfo(UpdateInfo info) {
        // Each new info recomputes status at once through cancel().
        updateInfo = info;
        cancel();
    }

    @Override
    public Observable<Integer> startDownload(String url) {
        // Only looks up the cache; it returns null for an unknown URL, and nothing downloads until
        // someone subscribes.
        return downloadTasks.get(url);
    }

    /**
     * 启动升级服务并设置任务监听器
     *
     * @param callback 任务监听器
     */
    @Override
    public void setTaskCallback(TaskCallback callback) {
        // getLatestVersion returns "" rather than null when no URL is known, so the isEmpty test
        // stops the service from starting.
        String url = getLatestVersion();
        if (url == null || url.isEmpty()) {
            Log.e(TAG, "upgrade: url = <" + url + ">");
            return;
        }
        // The service is started before the callback is stored; a null callback leaves any earlier
        // callback in place.
        UpgradeService.startService(VelravikApplication.get(), url);
        if (callback != null) {
            this.callback = callback;
        }
    }

    /**
     * 刷新升级状态
     */
    @Override
    public void cancel() {
        // Does nothing until UpdateInfo is set.
        if (updateInfo == null) return;
        if (status.get() != 2) {
            // Any status other than 2, including 4 and 8, is overwritten: new version code 12
            // against installed 11 gives 1; 11 against 11 gives 16.
            if (updateInfo.getNewVersionCode() > AppVersionUtil.getVersionCode(VelravikApplication.get())) {
                status.set(1);
                Log.e(TAG, "refreshUpgradeStatus: status = NEED_UPGRADE ");
            } else {
                status.set(16);
                Log.e(TAG, "refreshUpgradeStatus: status = UPGRADED ");
            }
        } else {
            Log.e(TAG, "refreshUpgradeStatus: status = UPGRADING ");
        }
    }

    /**
     * 添加下载任务
     *
     * @param url 升级的地址
     */
    @Override
    public Observable<Integer> createDownloadTask(Context context, String url) {
        if (url == null || url.isEmpty()) return null;
        if (!downloadTasks.containsKey(url)) {
            // The file is reset before the MD5 is checked, so an info without an MD5 still empties
            // the earlier download.
            apkFile = getApkFile(context);
            Log.e(TAG, "addDownloadTask: mApkFile = <" + apkFile.getAbsoluteFile() + ">");
            if (updateInfo == null || updateInfo.getFull_md5() == null || updateInfo.getFull_md5().isEmpty()) {
                Log.e(TAG, "addDownloadTask: updateInfo = <" + updateInfo + ">,return");
                return null;
            }
            Observable<Integer> observable = createDownloadObservable(
                    url,
                    updateInfo.getFull_md5(),
                    apkFile);
            // Cached by URL; later calls with the same URL reuse this Observable until release()
            // clears the map.
            downloadTasks.put(url, observable);
            if (callback != null) {
                callback.onTaskCreated(observable);
            }
            return observable;
        } else {
            Log.e(TAG, "addDownloadTask: url = <already added>");
            // The reuse path still returns the cached task even when no callback is set, logging
            // that case.
            Observable<Integer> downloadTask = startDownload(url);
            if (callback != null && downloadTask != null) {
                callback.onTaskCreated(downloadTask);
            } else {
                Log.e(TAG, "addDownloadTask: callback = <" + callback + "> #### downloadTask = <" + downloadTask + ">");
            }
            return downloadTask;
        }
    }

    @Override
    public boolean isDownloading() {
        if (updateInfo == null) return false;
        // True only when is_support_app_store is exactly 1; the brand is only logged and does not
        // affect the result.
        boolean isSupAppStore = updateInfo.getIs_support_app_store() == 1;
        Log.e(TAG, "isSupAppStore isSupAppStore " + isSupAppStore);
        String board = Build.BRAND;
        Log.e(TAG, "isSupAppStore Build.BOARD " + board);
        if (isSupAppStore) {
            Log.e(TAG, "isSupAppStore  true");
            return true;
        }
        return false;
    }

    /**
     * 停止升级
     */
    @Override
    public void startInstall() {
        Log.e(TAG, "stopUpgrade: status = <" + status.get() + "> " +
                "#### mDownloadTaskObservableOnSubscribe = <" + downloadTask + ">");

        // The flag is set only while status is 2; the download loop sees it on its next read.
        // release() runs either way, clearing the cache and deleting the file.
        if (status.get() == 2 && downloadTask != null) {
            downloadTask.setCancelled(true);
        }
        release();
    }

    @Override
    public void release() {
        Log.e(TAG, "release");
        // Emptying the map makes the next createDownloadTask build a fresh DownloadTask instead of
        // reusing an old one.
        downloadTasks.clear();
        FileUtils.deleteIfExists(apkFile);
    }

    @Override
    public boolean isInstallable() {
        if (updateInfo == null) return false;
        // True only when is_force_update is exactly 1.
        return updateInfo.getIs_force_update() == 1;
    }

    /**
     * 开始安装
     *
     * @param context 上下文
     */
    @Override
    public void launchInstaller(Context context) {
        // Uses the file chosen by the most recent createDownloadTask.
        Log.e(TAG, "install: mApkFile = <" + apkFile.getAbsoluteFile() + ">");
        try {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From API 24 a content URI from FileProvider is needed, whose authority is the
            // package name plus ".provider" and must match a declared provider; older versions
            // take a file URI. The read-permission flag lets the installer open the content URI.
            // Any exception is logged and swallowed.
            if (Build.VERSION.SDK_INT >= 24) {
                Uri uri = FileProvider.getUriForFile(context,
                        context.getApplicationContext().getPackageName() + ".provider",
                        apkFile);
                Log.e(TAG, "install: uri = <" + uri + ">");
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            context.startActivity(installIntent);
        } catch (Exception e) {
            Log.e(TAG, "install: e = <" + e.getMessage() + ">");
        }
    }

    @Override
    public int getState() {
        return status.get();
    }

    /**
     * 获取安装包的下载地址
     *
     * @return 下载地址, 没有时为空字符串
     */
    @Override
    public String getLatestVersion() {
        // Returns the package URL, or "" rather than null when it is missing or empty.
        if (updateInfo == null || updateInfo.getFull_url() == null || updateInfo.getFull_url().isEmpty())
            return "";
        String url = updateInfo.getFull_url();
        return url;
    }

    @Override
    public String getDownloadUrl() {
        // Returns the new version name, or "" when it is missing or empty.
        if (updateInfo == null || updateInfo.getNew_version_name() == null || updateInfo.getNew_version_name().isEmpty())
            return "";
        return updateInfo.getNew_version_name();

    }

    @Override
    public String getApkPath() {
        // Returns the change log text, or "" when it is missing or empty.
        if (updateInfo == null || updateInfo.getChange_log() == null || updateInfo.getChange_log().isEmpty())
            return "";
        return updateInfo.getChange_log();
    }

    /**
     * 跳转到应用商店
     */
    public static void openAppStore(Context context) {
        try {
            Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
            appStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Points the market scheme at this app's package; if no app handles it the exception
            // is only logged.
            appStoreIntent.setData(Uri.parse("market://details?id=" + VelravikApplication.get().getPackageName()));
            context.startActivity(appStoreIntent);
        } catch (Exception e) {
            Log.e(TAG, "openAppStore: e = <" + e.getMessage() + ">");
        }
    }

    private Observable<Integer> createDownloadObservable(String url, String md5FromServer, File apkFile) {
        // Kept in a field so startInstall() can flag this task as cancelled later.
        DownloadTask downloadTask = new DownloadTask(url, md5FromServer, apkFile, listener);
        this.downloadTask = downloadTask;
        Observable<Integer> tempObservable = Observable.create(downloadTask);
        // Order matters: subscribeOn moves the download off the main thread, share gives
        // overlapping subscribers one download, and timeout errors if 15 seconds pass without an
        // item, which is why unknown-length downloads emit 0 per chunk. When it fires, the dispose
        // reaches the loop through isDisposed. observeOn delivers items on the main thread.
        return tempObservable
                .subscribeOn(Schedulers.io())
                .share()
                .timeout(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    private File getApkFile(Context context) {
        // A fixed name in app-private storage, deleted and recreated on each new task so no stale
        // package is left behind.
        File apkFile = new File(context.getFilesDir(), "upgrade_app.apk");
        if (apkFile.exists()) {
            boolean result = FileUtils.deleteFile(apkFile);
            boolean newFile = FileUtils.createFileIfNeeded(apkFile);
            Log.e(TAG, "getApkFile: deleteFile = <" + result + "> #### newFile = <" + newFile + ">");
        } else {
            boolean newFile = FileUtils.createFileIfNeeded(apkFile);
            Log.e(TAG, "addDownloadTask: newFile = <" + newFile + ">");
        }
        return apkFile;
    }

}
