/*
 * A cancelable dialog that starts downloading a plugin APK with FileDownloader as soon as it is
 * shown and reports progress both in its own progress bar and text and through an
 * InstallStatusCallback. setPluginUrl must run before show, because show reads mUrl and
 * pluginSavePath to build the download task. The listener checks statusCallback for null each time
 * an event fires, so a callback set after show still gets later events. UI updates are posted to
 * the main looper, so they may be called from any thread. Cancelling pauses every FileDownloader
 * task in the process, not only this dialog's, and clears their stored task data.
 */
package com.velravik.video.plugin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class PluginDownloadDialog extends Dialog {
    private static final String TAG = PluginDownloadDialog.class.getSimpleName();

    private TextView mTvProgressValue;
    private ProgressBar mPb;
    private TextView mTvAlertInfo;
    /**
     * Set only by setPluginUrl; it stays null until then.
     */
    private String mUrl;
    /**
     * Built by setPluginUrl as filesDir/name.apk and passed unchanged to the callback on a
     * completed download.
     */
    private String pluginSavePath;
    private InstallStatusCallback statusCallback;

    public PluginDownloadDialog(@NonNull Context context) {
        this(context, 0);
        initView();
    }

    /**
     * A theme id of 0 makes Dialog use the default dialog theme of the given context.
     */
    public PluginDownloadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected PluginDownloadDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    /**
     * A null callback is allowed; the download listener skips every notification while it is null.
     */
    public void setInstatusCallback(InstallStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    /**
     * Called from every constructor; it inflates the install layout and binds the three views that
     * the update methods write to.
     */
    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_plugin_install, null);
        mTvProgressValue = rootView.findViewById(R.id.tv_install_value);
        mPb = rootView.findViewById(R.id.pb_install_process);
        mTvAlertInfo = rootView.findViewById(R.id.tv_alert_info);
        setContentView(rootView);
        // Tapping outside does not close the dialog, but back still cancels it and so triggers the
        // listener below.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d(TAG, "initView onCancel be called");
                // pauseAll and clearAllTaskData act on every FileDownloader task in the process,
                // and the second call also discards their stored task records.
                FileDownloader.getImpl().pauseAll();
                FileDownloader.getImpl().clearAllTaskData();
            }
        });
    }

    public void setPluginUrl(String url, String name) {
        this.mUrl = url;
        // The name is appended as given, so "player" becomes <filesDir>/player.apk; it must be a
        // valid file name with no path separators.
        this.pluginSavePath = getContext().getFilesDir() + File.separator + name + ".apk";
        Log.e("hyh", "pluginSavePath =" + pluginSavePath + "   ---pluginName=" + name);
    }

    /**
     * Posting to the main looper lets the download listener call this from any thread; value is
     * shown as a percent, so 42 displays "42%".
     */
    public void updateProgress(final int value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mPb.setProgress(value);
                mTvProgressValue.setText(value + "%");
            }
        });
    }

    public void updateDownloadingAlertInfo() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mTvAlertInfo.setText(R.string.plugin_is_downloading);
            }
        });
    }

    public void updateInstallingAlertInfo() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mTvAlertInfo.setText(R.string.plugin_is_installing);
            }
        });
    }

    /**
     * Each call to show starts a new download task to the same path after the dialog becomes
     * visible.
     */
    @Override
    public void show() {
        super.show();
        download();
    }

    private void download() {
        updateDownloadingAlertInfo();
        downloadByFileDownloader();
    }

    private void downloadByFileDownloader() {
        // FileDownloader needs setup with a context before getImpl is used; the application
        // context is passed rather than the dialog's.
        FileDownloader.setup(getContext().getApplicationContext());
        BaseDownloadTask downloadTask = FileDownloader.getImpl().create(mUrl)
                .setPath(pluginSavePath);
        downloadTask.setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.i(TAG, "download pending");
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // A zero or negative total means the size is not yet known, so the event is
                // dropped rather than dividing by it.
                if (totalBytes <= 0) {
                    return;
                }
                // Worked example: 3,145,728 of 12,582,912 bytes gives 0.25 * 100 = 25; the cast
                // truncates, so 99.9 shows as 99.
                int progress = (int) ((soFarBytes * 1.0f / totalBytes) * 100);
                Log.v(TAG, "download progress " + progress);
                updateProgress(progress);
                if (statusCallback != null) {
                    statusCallback.downloading(progress);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                Log.i(TAG, "download done");
                if (statusCallback != null) {
                    statusCallback.downloadSuccess(pluginSavePath);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.i(TAG, "download paused");
            }

            // Only error reaches downloadFailed; paused and warn below just log and send nothing
            // to the callback.
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Log.e(TAG, "error download error", e);
                if (statusCallback != null) {
                    statusCallback.downloadFailed();
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                Log.w(TAG, "error download warn:" + task);
            }
        });
        downloadTask.start();
    }

    private void initOkHttpClient() {
    }

    /**
     * The dialog itself only calls downloading, downloadSuccess and downloadFailed; none of the
     * other methods are called anywhere in this class.
     */
    interface InstallStatusCallback {
        void startDownload();

        void downloading(int progress);

        void downloadSuccess(String fileSavePath);

        void downloadFailed();

        void startInstalling();

        void installSuccess();

        void installFailed();
    }

}
