/*
 * Builds a bug report archive and uploads it when run. run() may zip the log folder into a cache
 * report folder, then writes a system info text file and copies the attached media into that same
 * folder. packFiles zips the whole folder into one archive in the app's external files directory
 * and sets reportFile, which the upload and cleanup steps later read. An upload token is requested
 * from the feedback service, and OssHelper sends the archive. Success is reported to the listener
 * and by a toast on the main thread, and every outcome ends in cleanup, which deletes the archive
 * and the report folder.
 */
package com.garviza.ui.feedback.task;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.util.ZipUtils;
import com.garviza.ui.feedback.FeedbackService;
import com.garviza.ui.feedback.intentservice.FeedbackIntentService;
import com.garviza.ui.feedback.oss.BugReport;
import com.garviza.ui.feedback.oss.ExtraMedia;
import com.velravik.sdk.platform.result.v5.feedback.GetUploadInfoResult;
import com.garviza.ui.feedback.oss.OssHelper;
import com.zendanor.video.util.ToastUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class UploadBugReportTask implements Runnable {

    private static final String TAG = "UploadTask";
    private Context context;
    private BugReport report;
    /**
     * Bound to the main looper, so the toast shows on the UI thread whatever thread the upload
     * callback arrives on.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private GetUploadInfoResult result;
    private File logRootFolder;
    /**
     * Told only when an upload succeeds, and never on failure.
     */
    private FeedbackIntentService.ProgressListener listener;

    public UploadBugReportTask(Context context,
                               BugReport report, String logRootFolder, FeedbackIntentService.ProgressListener listener) {
        this.context = context;
        this.report = report;
        this.listener = listener;
        this.logRootFolder = new File(logRootFolder);
    }

    /**
     * Both names start with a slash because they are appended straight onto a folder path string.
     */
    private static final String REPORT_LOG_FILENAME = "/logs.zip";
    private static final String REPORT_SYSINFO_FILENAME = "/sysinfo.txt";

    @Override
    public void run() {
        // The logs zip is written into the report folder, so packFiles picks it up later. A null
        // result is only logged, and the report goes on without logs.
        if (report.isUploadLog()) {
            File zipFile = zipAllLogs();
            if (zipFile == null) {
                Log.e(TAG, "ZipLog is null!");
            }
        }
        dumpSystemInfo();
        List<File> videoFiles = copyMedias();
        // Packing zips everything in the report folder, so the logs, the system info and the media
        // must already be written when this runs.
        packAndUploadFiles();
        if (videoFiles == null || videoFiles.isEmpty()) {
            Log.d(TAG, "no videos");
        }
    }

    /**
     * Prefers the external cache and falls back to internal storage when it is unavailable. A
     * failed mkdirs is only logged, and the folder is still returned.
     */
    private File getOrCreateReportFolder(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File folder = new File(cacheDir.getAbsolutePath() + "/issue_report");
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                Log.e(TAG, "getOrCreateReportFolder ERROR");
            }
        }
        return folder;
    }

    private File zipAllLogs() {
        Log.d(TAG, "zip all logs");
        // The zip result is only logged, and the file is returned even when zipping reported
        // failure.
        if (logRootFolder.exists()) {
            if (context.getExternalFilesDir(null) != null) {
                File folder = getOrCreateReportFolder(context);
                File zipFile = new File(folder + REPORT_LOG_FILENAME);
                boolean result = com.garviza.foundation.util.ZipUtils.zipFileAtPath((logRootFolder.getAbsolutePath()), zipFile.getAbsolutePath(), "");
                Log.e(TAG, "zipAllLogs: result = <"+result+">");
                return zipFile;
            } else {
                Log.e(TAG, "external file dir not available");
                return null;
            }
        }else {
            Log.e(TAG, "logRootFolder not exists");
            return null;
        }
    }

    private void dumpSystemInfo() {
        File folder = getOrCreateReportFolder(context);
        File file = new File(folder.getAbsolutePath() + REPORT_SYSINFO_FILENAME);
        if (file.exists()) {
            file.delete();
        }
        String info = "APP Version:2.22.10\n nVersionCode:22210\n manufacturer:" + Build.MANUFACTURER
                + "\nproduct:" + Build.PRODUCT
                + "\nmodel:" + Build.MODEL
                + "\n brand:" + Build.BRAND
                + "\nboard:" + Build.BOARD
                + "\n android version:" + Build.VERSION.RELEASE + "\n";
        Log.d(TAG, "info:" + info);
        // Built from a static field on the application class, with whatever text its toString
        // gives.
        String deviceIdsInfo = "device ids:" + HQApplication.deviceIds.toString();
        FileWriter writer = null;
        // A write error is only printed, and the file, which may be empty or partial, is still
        // packed later.
        try {
            writer = new FileWriter(file);
            writer.write(info);
            writer.write(deviceIdsInfo);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    private List<File> copyMedias() {
        // Copying starts at index 1, so a one-item list returns null here. An empty list passes
        // this check, copies nothing and returns an empty list.
        if (report == null ||
                report.getMedias() == null ||
                report.getMedias().size() == 1) {

            Log.d(TAG, "copyMedias() return");
            return null;
        }

        File folder = getOrCreateReportFolder(context);
        List<File> videoFiles = new ArrayList<>();
        Log.d(TAG, "copyMedias()");
        for (int i = 1; i < report.getMedias().size(); i++) {
            // Each item from index 1 is read as ExtraMedia for its content uri and display name.
            ExtraMedia media = (ExtraMedia) report.getMedias().get(i);
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            File outFile = null;
            try {
                inputStream = context.getContentResolver().openInputStream(media.getUri());
                // The extension of the name is kept, e.g. media "clip.mp4" at index 2 is written
                // as "2.mp4".
                outFile = new File(folder.getAbsolutePath() + "/" + i + "." + media.getName().substring(media.getName().lastIndexOf('.') + 1));

                // Only names ending in ".mp4" count as videos, and run() uses that list only for a
                // log line.
                if (outFile.getName().endsWith(".mp4")) {
                    videoFiles.add(outFile);
                }
                Log.d(TAG, "outFile:" + outFile.getName());
                outputStream = new FileOutputStream(outFile);
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int len = inputStream.read(buffer);
                while (len != -1) {
                    outputStream.write(buffer, 0, len);
                    len = inputStream.read(buffer);
                }
                inputStream.close();
                outputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
                // A media item that fails to copy is dropped, not packed truncated, and the rest
                // are still copied.
                if (outFile != null) {
                    videoFiles.remove(outFile);
                    outFile.delete();
                }
                continue;
            } finally {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }
        }
        return videoFiles;
    }

    /**
     * A close error is only printed, so the streams in copyMedias each get their own close
     * attempt.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String reportFileName;
    private File reportFile;

    private void packAndUploadFiles() {
        Log.d(TAG, "packAndUploadFiles()");
        packFiles();
        // A missing archive covers a failed zip too, since packFiles deletes an archive whose zip
        // failed.
        if (!reportFile.exists()) {
            Log.e(TAG, "pack report files failed");
            cleanup();
            return;
        }
        requestUploadToken();
    }

    private void packFiles() {
        File folder = getOrCreateReportFolder(context);
        // The time in milliseconds makes the name unique per run, for example
        // "issue_report123.zip" when the clock reads 123.
        reportFileName = "issue_report" + System.currentTimeMillis() + ".zip";
        // The archive lives outside the report folder, so it does not zip itself, and cleanup must
        // delete it on its own.
        reportFile = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/" + reportFileName);
        if (reportFile.exists()) {
            reportFile.delete();
        }
        boolean success = com.garviza.foundation.util.ZipUtils.zipFileAtPath(folder.getAbsolutePath(), reportFile.getAbsolutePath());
        Log.d(TAG, "success:" + success);
        if (!success && reportFile.exists()) {
            reportFile.delete();
        }

    }

    private void requestUploadToken() {
        // There is no observeOn here, so the callbacks run on the thread the service emits on.
        // That is why the toast goes through uiHandler.
        FeedbackService.getService().getUploadInfo().subscribe(new Action1<GetUploadInfoResult>() {
            @Override
            public void call(GetUploadInfoResult result) {
                // An invalid response ends the task at once, with cleanup and no upload.
                if (result.isValid()) {
                    UploadBugReportTask.this.result = result;
                    OssHelper helper = new OssHelper(UploadBugReportTask.this.result, context, report, reportFile);
                    helper.setCallBack(new OssHelper.OssCallBack() {
                        @Override
                        public void result(boolean isSuccess) {
                            Log.d(TAG, "isSuccess：" + isSuccess);
                            if (isSuccess) {
                                listener.onFinish();
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(context, "反馈上传成功！");
                                    }
                                });

                            }
                            // Cleanup runs after every upload result, success or not.
                            cleanup();
                        }
                    });
                    helper.uploadReportFile();
                }else {
                    Log.e(TAG,"request upload token invalid response");
                    cleanup();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "request upload token error:" + throwable);
                cleanup();
            }
        });
    }

    /**
     * getOrCreateReportFolder recreates the folder if it is missing before it is emptied. The
     * folder is then deleted after its files, because File.delete removes a directory only when it
     * is empty.
     */
    private void cleanup() {
        reportFile.delete();
        File folder = getOrCreateReportFolder(context);
        File[] files = folder.listFiles();
        if (files != null && files.length != 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName() == "." || files[i].getName() == "..") {
                    continue;
                }
                files[i].delete();
            }
        }
        folder.delete();
    }

}
