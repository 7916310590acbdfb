/*
 * Starts an APK download through the system DownloadManager, installs the result, and reuses files
 * downloaded before instead of fetching them again. startDownload first looks for an earlier
 * download id for the same URL, in the in-memory map or in a saved record, and installs that file
 * if it still exists; otherwise it enqueues a request and registers receivers. checkStatus is the
 * single place that reacts to the final status: it tears down polling and receivers, records the
 * id, and hands off to startInstall. The static maps are shared by every instance in the process
 * and are keyed by URL, which is how repeated triggers for one app are detected.
 */
package com.lanlevio.adapter.lemon;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.mgmobi.overlay.DownloadCompleteReceiver;
import com.mgmobi.overlay.PackageAddedReceiver;

import java.util.concurrent.ConcurrentHashMap;

public final class AppDownloader {

    /**
     * Every StatusPoster, DownloadStatusNotifier and progress task is posted here, so listener
     * updates arrive on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Maps each URL that is enqueued but not yet finished to its download id; startDownload skips
     * a second enqueue while the URL is present.
     */
    public static final ConcurrentHashMap runningDownloads = new ConcurrentHashMap();

    /**
     * Maps each URL whose download succeeded to its id, which lets a later call reinstall the file
     * without downloading it again.
     */
    public static final ConcurrentHashMap downloadIds = new ConcurrentHashMap();
    public final Context context;
    public final DownloadCallbacks listener;
    public final String url;
    public final String appName;
    public final String appPackageName;
    public DownloadManager downloadManager;
    public long downloadId = -1L;

    /**
     * Set once a final status is seen, so later checkStatus calls return at once and the success
     * or failure steps run only one time.
     */
    public boolean finished;
    public DownloadCompleteReceiver downloadReceiver;

    public PackageAddedReceiver packageReceiver;
    public DownloadProgressTask2 progressPoller;

    /**
     * Reads the current status of this download. Status 8 is DownloadManager success and 16 is
     * failure; for any other value, including -1 left by a failed query or empty cursor, nothing
     * is done, so the caller can simply poll again.
     */
    public static void checkStatus(AppDownloader dl) {
        if (dl.finished) return;
        Cursor c = null;
        int status = -1;
        try {
            c = dl.downloadManager.query(new DownloadManager.Query().setFilterById(dl.downloadId));
            if (c != null) {
                if (c.moveToFirst()) status = c.getInt(c.getColumnIndexOrThrow("status"));
            }
        } catch (Throwable t) { /* ignore */
        } finally {
            if (c != null) c.close();
        }

        if (status == 8) {
            dl.finished = true;
            if (dl.progressPoller != null) {
                mainHandler.removeCallbacks(dl.progressPoller);
                dl.progressPoller = null;
            }
            if (dl.downloadReceiver != null) {
                try {
                    dl.context.unregisterReceiver(dl.downloadReceiver);
                } catch (Throwable ignored) {
                }
                dl.downloadReceiver = null;
            }
            // Removing the URL from the running set before recording the id means a new call to
            // startDownload finds the finished file rather than the running entry.
            runningDownloads.remove(dl.url);

            downloadIds.put(dl.url, dl.downloadId);
            // Persisted record: "<downloadId>|<savedAtMillis>|<url>"
            try {
                // The key is the URL's hash in hex plus its length, so a URL with hashCode 255 and
                // length 30 is stored under "ff-30"; the full URL kept in the value detects
                // collisions when the record is read back.
                SharedPreferences prefs = dl.context.getSharedPreferences("mgmobi_dl", 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(Integer.toHexString(dl.url.hashCode()) + "-" + dl.url.length(),
                        dl.downloadId + "|" + System.currentTimeMillis() + "|" + dl.url);
                // Pruning goes through the same editor, so the new record and any removals are
                // applied in one step.
                DownloadRecordPruner.prune(prefs, editor);
                editor.apply();
            } catch (Throwable ignored) {
            }
            mainHandler.post(new StatusPoster(dl, "endDown"));
            mainHandler.post(new DownloadStatusNotifier(dl, "done"));
            mainHandler.post(new DownloadProgressTask(dl, 100));
            AdLogger.logTagged("-", "DL", "endDown 下载完成，拉起安装器");
            // The package receiver stays registered after success, unlike the failure branch, so
            // that the install of the package can still be observed.
            dl.registerPackageReceiver();
            dl.startInstall(dl.downloadId);
        } else if (status == 16) {
            dl.finished = true;
            if (dl.progressPoller != null) {
                mainHandler.removeCallbacks(dl.progressPoller);
                dl.progressPoller = null;
            }
            if (dl.downloadReceiver != null) {
                try {
                    dl.context.unregisterReceiver(dl.downloadReceiver);
                } catch (Throwable ignored) {
                }
                dl.downloadReceiver = null;
            }
            if (dl.packageReceiver != null) {
                try {
                    dl.context.unregisterReceiver(dl.packageReceiver);
                } catch (Throwable ignored) {
                }
                dl.packageReceiver = null;
            }
            runningDownloads.remove(dl.url);
            mainHandler.post(new DownloadStatusNotifier(dl, "failed"));
            AdLogger.logTagged("-", "DL", "下载失败 status=FAILED");
        }
    }

    /**
     * Does nothing when no package name was given, because without one the added-package broadcast
     * cannot be matched to this app. A receiver that fails to register is dropped, so a later call
     * tries again.
     */
    public final void registerPackageReceiver() {
        if (appPackageName.isEmpty()) {
            AdLogger.logTagged("-", "DL", "⚠ 无 appPackageName，包监听不注册 → endInstall 将无法上报");
            return;
        }
        if (packageReceiver == null) {
            packageReceiver = new PackageAddedReceiver(this);
            IntentFilter pf = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            // The package scheme is needed because PACKAGE_ADDED broadcasts carry a package: data
            // URI, and a filter without a matching scheme would receive none of them.
            pf.addDataScheme("package");
            boolean ok = registerReceiverCompat(packageReceiver, pf);
            AdLogger.logTagged("-", "DL", (ok ? "包监听已注册" : "⚠ 包监听注册失败（endInstall 将丢）") + " pkg=" + appPackageName);
            if (!ok) packageReceiver = null;
        }
    }

    public final void startInstall(long id) {
        if (Build.VERSION.SDK_INT >= 26) {
            // Stays false when the permission check throws, so an error is handled as if
            // permission were refused.
            boolean canInstall = false;
            try {
                canInstall = context.getPackageManager().canRequestPackageInstalls();
                if (!canInstall) {
                    Intent gi = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
                    gi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(gi);
                }
            } catch (Throwable ignored) {
            }
            // Without the unknown-sources permission, wait for the user to return and resume installing
            if (!canInstall) {
                mainHandler.post(new DownloadStatusNotifier(this, "done"));
                AdLogger.logTagged("-", "DL", "未授权“安装未知来源应用”，已跳转设置页；回到前台若已授权将自动续装");
                if (Build.VERSION.SDK_INT < 26) return;
                if (context instanceof Application) {
                    Application app = (Application) context;
                    // The one-element array is filled only after the listener is built, which lets
                    // the listener be handed a reference to itself.
                    final Application.ActivityLifecycleCallbacks[] holder = new Application.ActivityLifecycleCallbacks[1];
                    Application.ActivityLifecycleCallbacks cb = new UnknownSourcesResumeListener(this, app, holder, id);
                    holder[0] = cb;
                    try {
                        app.registerActivityLifecycleCallbacks(cb);
                    } catch (Throwable ignored2) {
                    }
                }
                return;
            }
        }
        try {
            // A null URI means the downloaded file is gone, so the saved id is dropped from memory
            // and from preferences and the next startDownload downloads again.
            Uri uri = downloadManager.getUriForDownloadedFile(id);
            if (uri != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
                mainHandler.post(new StatusPoster(this, "startInstall"));
                mainHandler.post(new DownloadStatusNotifier(this, "installing"));
                AdLogger.logTagged("-", "DL", "startInstall 拉起系统安装器 uri=" + uri);
            } else {
                AdLogger.logTagged("-", "DL", "安装 uri 为空（文件失效）");
                downloadIds.remove(url);
                try {
                    context.getSharedPreferences("mgmobi_dl", 0).edit()
                            .remove(Integer.toHexString(url.hashCode()) + "-" + url.length()).apply();
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable t) {
            AdLogger.logTagged("-", "DL", "拉起安装器失败: " + t);
        }
    }

    /**
     * From API 33 a receiver for broadcasts from other apps must be registered with an export
     * flag. Returns false instead of throwing, so callers can decide whether to go on.
     */
    public final boolean registerReceiverCompat(BroadcastReceiver r, IntentFilter f) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= 33)
                context.registerReceiver(r, f, android.content.Context.RECEIVER_EXPORTED);
            else
                context.registerReceiver(r, f);
            return true;
        } catch (Throwable t) {
            AdLogger.logTagged("-", "DL", "registerReceiver 失败: " + t);
            return false;
        }
    }

    /**
     * Hands the URL to any app that can view it, used when DownloadManager is missing or enqueue
     * throws; returns false if no activity could be started.
     */
    public final boolean openInBrowser(String reason) {
        AdLogger.logTagged("-", "DL", "下载引擎不可用(" + reason + ")，回退浏览器打开");
        try {
            Intent b = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            b.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(b);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Tries, in order: reuse a finished download, skip if the same URL is already running, else
     * enqueue a new request. The persisted record is "<id>|<savedAtMillis>|<url>" and is only used
     * when the id is not in memory.
     */
    public final void startDownload() {
        downloadManager = (DownloadManager) context.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            openInBrowser("无 DownloadManager");
            return;
        }

        boolean fromPersist = false;
        Long knownId = (Long) downloadIds.get(url);
        if (knownId == null) {
            try {
                String record = context.getSharedPreferences("mgmobi_dl", 0)
                        .getString(Integer.toHexString(url.hashCode()) + "-" + url.length(), null);
                if (record != null) {
                    int first = record.indexOf('|');
                    int second = record.indexOf('|', first + 1);
                    // A record missing either separator is ignored; a number that fails to parse
                    // throws and is caught below, leaving knownId null.
                    if (first >= 0 && second >= 0) {
                        long savedId = Long.parseLong(record.substring(0, first));
                        long savedAt = Long.parseLong(record.substring(first + 1, second));
                        // Only records for this URL saved within the last 7 days are reused
                        if (url.equals(record.substring(second + 1))
                                && System.currentTimeMillis() - savedAt <= 604800000L) {
                            knownId = savedId;
                        }
                    }
                }
            } catch (Throwable ignored) {
                knownId = null;
            }
            if (knownId != null) fromPersist = true;
        }
        if (knownId != null) {
            // The id is checked against DownloadManager because the file can be removed after the
            // record was saved.
            if (downloadManager.getUriForDownloadedFile(knownId) != null) {
                downloadId = knownId;
                downloadIds.put(url, knownId);
                AdLogger.logTagged("-", "DL", "已下载过，复用文件直接安装（不重复下载）id=" + knownId + (fromPersist ? " 来源=持久化记录（跨进程）" : " 来源=内存表"));
                registerPackageReceiver();
                startInstall(knownId);
                return;
            } else {
                downloadIds.remove(url);
                try {
                    context.getSharedPreferences("mgmobi_dl", 0).edit()
                            .remove(Integer.toHexString(url.hashCode()) + "-" + url.length()).apply();
                } catch (Throwable ignored) {
                }
            }
        }

        if (runningDownloads.containsKey(url)) {
            AdLogger.logTagged("-", "DL", "下载中，跳过重复触发（url 已在下载队列）");
            mainHandler.post(new DownloadStatusNotifier(this, "downloading"));
            return;
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(appName);
            request.setDescription("正在下载 " + appName);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType("application/vnd.android.package-archive");
            // Each character outside ASCII letters, digits, underscore and hyphen becomes an
            // underscore, so "My App 2" is saved as "My_App_2.apk" and the default name "应用" as
            // "__.apk".
            String safe = appName.replaceAll("[^a-zA-Z0-9_\\-]", "_");
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, safe + ".apk");
            downloadReceiver = new DownloadCompleteReceiver(this);

            // Both receivers are registered before enqueue, so a completion broadcast cannot
            // arrive before anything is listening for it.
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            registerReceiverCompat(downloadReceiver, filter);
            registerPackageReceiver();
            downloadId = downloadManager.enqueue(request);
            runningDownloads.put(url, downloadId);
            mainHandler.post(new StatusPoster(this, "startDown"));
            mainHandler.post(new DownloadStatusNotifier(this, "downloading"));
            // Long URLs are cut for the log: a 100-character URL shows its first 60 characters
            // followed by an ellipsis.
            String dispUrl = url == null ? "" : (url.length() > 60 ? url.substring(0, 60) + "…" : url);
            AdLogger.logTagged("-", "DL", "startDown 入队 id=" + downloadId + " app=" + appName + " url=" + dispUrl);
            progressPoller = new DownloadProgressTask2(this);
            // The first progress check runs half a second after enqueue.
            mainHandler.postDelayed(progressPoller, 500L);

        } catch (Throwable t) {
            runningDownloads.remove(url);
            openInBrowser("enqueue 异常 " + t);
        }
    }

    public AppDownloader(android.content.Context context, String url, String appName, String appPackageName, DownloadCallbacks listener) {
        // The application context is kept so the downloader does not hold on to a shorter-lived
        // Activity.
        this.context = context.getApplicationContext();
        this.url = url;
        this.appName = (appName == null || appName.isEmpty()) ? "应用" : appName;
        // A null package name becomes empty, which makes registerPackageReceiver skip
        // registration.
        this.appPackageName = appPackageName == null ? "" : appPackageName;
        this.listener = listener;
    }
}
