/*
 * Runs an app upgrade download as a started Android service and mirrors its progress in a
 * notification. startService puts the download URL in an intent, and onStartCommand passes it to
 * startDownloadIfNeeded. That method asks the upgrade manager for a download Observable, goes
 * foreground and subscribes. Progress values update the notification and completion removes it. An
 * error either removes it, for a user cancel, or shows a failure text. disposeTask is the shared
 * teardown: it ends the subscription and releases the manager, and it runs both on error and in
 * onDestroy.
 */
package com.garviza.app.task;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.garviza.appalcidae.R;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppConfig;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class UpgradeService extends Service {

    public static final String TAG = "UpgradeService";
    public static final String EXTRA_UPGRADE_URL = "upgrade_key_url";
    /**
     * The current download subscription; when it is non-null and not disposed, a task may still be
     * running.
     */
    public Disposable disposable;
    public IUpgradeManager upgradeManager;
    public NotificationManagerCompat notificationManager;
    public NotificationCompat.Builder notificationBuilder;

    //更新下载进度
    private void updateProgress(Integer progress) throws Throwable {
        // Declared to throw Throwable so it fits the RxJava 3 consumer used in subscribe. The
        // progress is read against a maximum of 100.
        Log.e(TAG, "addDownloadTaskIfNeed: progress = <" + progress + ">");
        // Uses the same id as startForeground, so each call replaces that one notification instead
        // of adding another.
        notificationManager.notify(1006,
                notificationBuilder.setContentText("")
                        .setProgress(100, progress, false)
                        .build());
    }

    private void onDownloadError(Throwable throwable) throws Throwable {
        // A user cancel removes the notification and leaves the foreground state. Any other error
        // keeps the notification but swaps in a failure text, and setProgress(0, 0, false) hides
        // the bar.
        if (throwable instanceof IUpgradeManager.UserCancelException){
            notificationManager.cancel(1006);
            stopForeground(true);
            Log.e(TAG, "addDownloadTaskIfNeed: UserCancelException = <" + throwable.getMessage() + ">");
        } else {
            notificationManager.notify(1006,
                    notificationBuilder.setContentText(getString(R.string.download_app_fail))
                            .setProgress(0, 0, false).build());
        }
        // Both branches then end the subscription and release the manager.
        disposeTask();
        Log.e(TAG, "addDownloadTaskIfNeed: throwable = <" + throwable.getMessage() + ">");
    }

    private void onDownloadComplete() throws Throwable {
        notificationManager.cancel(1006);
        Log.e(TAG, "addDownloadTaskIfNeed: complete ");
        stopForeground(true);
    }

    public static void startService(Context context, String url) {
        Log.e(TAG, "startService");
        Intent intent = new Intent(context, UpgradeService.class);
        intent.putExtra(EXTRA_UPGRADE_URL, url);
        // From Android O a background start must use startForegroundService, and the service then
        // has to call startForeground soon after. startDownloadIfNeeded does that once the manager
        // has answered, even when it creates no task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public final void startDownloadIfNeeded(Intent intent) {
        if (intent == null) return;
        String downloadUrl = intent.getStringExtra(EXTRA_UPGRADE_URL);
        // A repeated start while a subscription is live and the manager reports STATE_UPDATING is
        // ignored, so no second download begins. Any other state, such as after a failure, goes on
        // to create a new task.
        if (disposable != null && !disposable.isDisposed() && upgradeManager.getState() == IUpgradeManager.STATE_UPDATING) {
            Log.e(TAG, "addDownloadTaskIfNeed: The task is being updated");
            return;
        }
        Observable<Integer> observable = upgradeManager.createDownloadTask(UpgradeService.this, downloadUrl);
        Log.e(TAG, "addDownloadTaskIfNeed: observable = <" + observable + ">");
        startForeground(1006, notificationBuilder.build());
        // Nothing to subscribe to when the manager creates no task, so the foreground is left.
        if (observable == null) {
            Log.e(TAG, "addDownloadTaskIfNeed: observable = <" + null + ">");
            stopForeground(true);
            return;
        }
        // throttleLast passes on only the latest value in each 600 ms window. If progress emits
        // 10, 20 and 30 within one window, only 30 reaches updateProgress, which limits
        // notification updates.
        disposable = observable.throttleLast(500 + 100, TimeUnit.MILLISECONDS) //降低频率
                .subscribe(v -> updateProgress(v), t -> onDownloadError(t), () -> onDownloadComplete());
    }

    /**
     * The disposed check means a second call leaves the subscription alone, but release runs on
     * every call.
     */
    public final void disposeTask() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        upgradeManager.release();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager comes from a static accessor on ApkUpgradeManager and is kept for the
        // service's lifetime.
        upgradeManager = ApkUpgradeManager.getUpgradeManager();
        notificationManager = NotificationManagerCompat.from(this);
        Intent intent = new Intent(this, AppConfig.getInstance().getUpgradeActivity());
        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used
        // there; older versions use FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Built once on the app_upgrade channel and reused. Every notify call edits this same
        // builder, so text and progress set by one call carry into the next.
        notificationBuilder = new NotificationCompat.Builder(this, "app_upgrade")
                .setSmallIcon(R.drawable.velravik_logo)
                .setContentTitle(getString(R.string.update))
                .setProgress(100, 0, false)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(true);
    }

    @Override
    public void onDestroy() {
        // Ends the subscription and releases the manager when the system destroys the service.
        disposeTask();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand: startId = <" + startId + ">");
        startDownloadIfNeeded(intent);
        // If the process is killed, the service is not recreated, so an interrupted download does
        // not resume by itself.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }
}
