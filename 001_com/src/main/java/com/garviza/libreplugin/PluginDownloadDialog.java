/*
 * A dialog that starts a FileDownloader task as soon as it is shown, saving to the path set by
 * setPluginUrl, which must therefore be called before show. Progress is drawn into the bar and
 * percent label on the main thread and passed, with completion and errors, to the StatusCallback.
 * Cancelling pauses and clears every FileDownloader task, then notifies the callback.
 */
package com.garviza.libreplugin;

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
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class PluginDownloadDialog extends Dialog {

    private static final String TAG = "PluginDownloadDialog";
    private TextView mTvProgressValue;
    private ProgressBar mPb;
    private String mUrl;
    private String pluginSavePath;
    private StatusCallback statusCallback;
    private TextView mTvAlertInfo;

    public PluginDownloadDialog(@NonNull Context context) {
        // Theme 0 selects the default dialog theme.
        this(context, 0);
        initView();
    }

    public PluginDownloadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public PluginDownloadDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void download() {
        updateDownloadingAlertInfo();
        downloadByFileDownloader();
    }

    private void initOkHttpClient() {
    }

    private void downloadByFileDownloader() {
        // FileDownloader must be set up before getImpl is used; it gets the application context
        // rather than the dialog's.
        FileDownloader.setup(getContext().getApplicationContext());
        FileDownloader.getImpl().create(mUrl).setPath(pluginSavePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.i(TAG, "download pending");
                    }

                    @Override
                    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // An unknown or zero total would divide by zero, so such updates are
                        // skipped.
                        if (totalBytes <= 0) {
                            return;
                        }
                        // Float arithmetic keeps the fraction before scaling: 256 of 1024 bytes
                        // gives 0.25 * 100 = 25, where integer division would give 0.
                        int progress = (int) (soFarBytes * 1.0f / totalBytes * 100);
                        Log.v(TAG, "download progress " + progress);
                        updateProgress(progress);
                        if (statusCallback != null) {
                            statusCallback.onProgress(progress);
                        }
                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        Log.i(TAG, "download done");
                        if (statusCallback != null) {
                            // The callback receives the same path the task saved to.
                            statusCallback.onDownloadComplete(pluginSavePath);
                        }
                    }

                    @Override
                    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.i(TAG, "download paused");
                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                        // Errors only notify the callback; the dialog is not dismissed here.
                        Log.e(TAG, "error download error", e);
                        if (statusCallback != null) {
                            statusCallback.onDownloadError();
                        }
                    }

                    @Override
                    public void warn(BaseDownloadTask task) {
                        Log.w(TAG, "error download warn:" + task);
                    }
                }).start();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_plugin_install, null);
        mTvProgressValue = (TextView) view.findViewById(R.id.tv_install_value);
        mPb = (ProgressBar) view.findViewById(R.id.pb_install_process);
        mTvAlertInfo = (TextView) view.findViewById(R.id.tv_alert_info);
        // 指定dialog view
        setContentView(view);
        // 点击屏幕外部是否消失
        setCanceledOnTouchOutside(false);
        // Back-press cancels are allowed while outside touches are not; a cancel stops all
        // FileDownloader tasks, not only this dialog's, before onCancel2.
        setCancelable(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d(TAG, "initView onCancel be called");
                FileDownloader.getImpl().pauseAll();
                FileDownloader.getImpl().clearAllTaskData();
                if (statusCallback != null) {
                    statusCallback.onCancel2();
                }
            }
        });
    }

    public void setPluginUrl(String url, String pluginName) {
        mUrl = url;
        // The file goes to the app-specific external files directory as pluginName plus .apk, so
        // one name always maps to one path.
        pluginSavePath = getContext().getExternalFilesDir(null) + File.separator + pluginName + ".apk";
        Log.e("devlog","pluginSavePath ="+pluginSavePath +"   ---pluginName="+pluginName);
    }

    public void setInstatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public void show() {
        // The window appears before the download starts, and every show call starts a new download
        // task.
        super.show();
        download();
    }

    public void updateDownloadingAlertInfo() {
        // Posting to a main-looper Handler lets these update methods be called from download
        // callbacks on any thread while views change only on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mTvAlertInfo.setText(R.string.plugin_is_downloading);
            }
        });
    }

    public void updateInstallingAlertInfo() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mTvAlertInfo.setText(R.string.plugin_is_installing);
            }
        });
    }

    public void updateProgress(final int progress) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mPb.setProgress(progress);
                mTvProgressValue.setText(progress + "%");
            }
        });
    }

    /**
     * Of these, this dialog calls only onDownloadComplete, onDownloadError, onProgress and
     * onCancel2.
     */
    public interface StatusCallback {
        void onDownloadComplete(String path);

        void onInstallComplete();

        void onInstallError();

        void onDownloadError();

        void onProgress(int progress);

        void onCancel2();

        void onInstallStart();
    }
}
