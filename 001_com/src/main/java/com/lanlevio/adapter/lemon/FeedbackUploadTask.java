/*
 * Builds and uploads a feedback report as a Runnable. run fills a report folder in the cache dir
 * with an optional logs.zip, a sysinfo.txt and copies of the attached media. It then zips that
 * folder into a timestamped archive in the external files dir, fetches upload credentials, and
 * passes the archive to OssHelper. The fields zipFile and zipFileName are set by zipReportFiles
 * and read later by the upload and cleanup steps, so zipping must come first. The report folder
 * and the archive are deleted after the upload finishes and on each failure path reached after
 * zipping.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.garviza.app.ui.settings.help.oss.BugReport;
import com.garviza.app.ui.settings.help.oss.ExtraMedia;
import com.garviza.app.ui.settings.help.oss.FeedbackIntentService;
import com.garviza.app.ui.settings.help.oss.GetUploadInfoResult;
import com.garviza.app.ui.settings.help.oss.OssHelper;
import com.garviza.foundation.logger.Log;
import com.garviza.foundation.util.IoUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackUploadTask implements Runnable {

    public static final String TAG = "UploadTask";
    /**
     * Appended to the report folder path, so the zipped logs land at
     * <cache>/issue_report/logs.zip.
     */
    public static final String LOGS_ZIP_PATH = "/logs.zip";
    /**
     * Appended to the report folder path, giving <cache>/issue_report/sysinfo.txt.
     */
    public static final String SYSINFO_PATH = "/sysinfo.txt";
    /**
     * Passed to both ZipUtils calls as the exclusion argument, for the report folder and for the
     * log root.
     */
    public static final List<String> EXCLUDED_DIRS = Arrays.asList(
            "splash",
            "FenravioCameraPro",
            "bddownload",
            "spider_porval",
            "commonlog",
            "anythink_internal_resouce",
            "anythink_custom_resouce",
            "jy_adsdk_download",
            "qmdownload",
            "ksadsdk",
            "kwad_ex",
            "pangle_com.byted.pangle",
            "sdm_adx_rp_files",
            "sdm_internal_extra_resource",
            "sdm_internal_resouce",
            "tbslog",
            "Pictures"
    );
    public Context context;
    public BugReport report;
    /**
     * Built from the path string given to the constructor; zipAllLogs returns null when it does
     * not exist.
     */
    public File logRootFolder;
    public FeedbackIntentService.ProgressListener progressListener;
    /**
     * Bound to the main looper, so the success toast is posted to the UI thread whatever thread
     * the upload callback runs on.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by zipReportFiles; packAndUploadFiles, uploadReport and deleteTempFiles all read it, so
     * they need that call first.
     */
    public File zipFile;

    /**
     * Either "issue_report" followed by the current time in milliseconds and ".zip", or unset.
     */
    public String zipFileName;

    public FeedbackUploadTask(Context context, BugReport report, String logRootFolder, FeedbackIntentService.ProgressListener progressListener) {
        this.context = context;
        this.report = report;
        this.progressListener = progressListener;
        this.logRootFolder = new File(logRootFolder);
    }

    /**
     * Written only in uploadReport, and only with a result whose isValid is true.
     */
    public GetUploadInfoResult uploadInfo;

    /**
     * Deleting the report folder also removes logs.zip, sysinfo.txt and every copied media file
     * inside it.
     */
    public final void deleteTempFiles() {
        FileUtils.deleteFile(zipFile);
        FileUtils.deleteDirectory(getOrCreateReportFolder(context));
    }

    /**
     * Returns null when there is no report, no media list, or exactly one media. An empty list
     * skips the loop and returns an empty list. Otherwise each media from index 1 is copied into
     * the report folder, and the .mp4 copies that succeeded are returned.
     */
    public final List<File> copyVideoMedias() {
        if (report == null || report.getMedias() == null || report.getMedias().size() == 1) {
            Log.d(TAG, "copyMedias() return");
            return null;
        }
        File videoRoot = getOrCreateReportFolder(context);
        List<File> videos = new ArrayList<>();

        Log.d(TAG, "copyMedias()");
        // start at 1: the first media is skipped
        for (int i = 1; i < report.getMedias().size(); i++) {
            ExtraMedia media = report.getMedias().get(i);
            InputStream in = null;
            FileOutputStream out = null;
            File outFile = null;
            try {
                in = context.getContentResolver().openInputStream(media.getUri());
                // The name is the index plus the extension of the media name. For example,
                // media 2 named "clip.mp4" becomes "2.mp4".
                outFile = new File(videoRoot.getAbsolutePath() + "/" + i + "." + media.getName().substring(media.getName().lastIndexOf('.') + 1));
                // Only names ending in lowercase .mp4 are tracked; for example "clip.MP4" becomes
                // "2.MP4" and is still copied and zipped, but it is left out of the returned list.
                if (outFile.getName().endsWith(".mp4")) {
                    videos.add(outFile);
                }

                Log.d(TAG, "outFile:" + outFile.getName());
                out = new FileOutputStream(outFile);
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                byte[] buf = new byte[1024];
                int len;
                len = in.read(buf);
                while (len != -1) {
                    out.write(buf, 0, len);
                    len = in.read(buf);
                }
                // These are closed here on success; the finally block closes them again quietly,
                // which also covers the failure path.
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A copy that failed partway is not packed into the report.
                if (outFile != null) {
                    videos.remove(outFile);
                    FileUtils.deleteFile(outFile);
                }
            } finally {
                IoUtil.closeQuietly(in);
                IoUtil.closeQuietly(out);
            }
        }
        return videos;
    }

    /**
     * Replaces sysinfo.txt with the app version and code and the device build fields. An
     * IOException is only printed, which leaves the file missing or partly written.
     */
    public final void writeSysInfo() {
        File info = new File(getOrCreateReportFolder(context).getAbsolutePath() + SYSINFO_PATH);
        FileUtils.deleteFile(info);
        String infoContent = "APP Version:" + AppHelper.getBuildConfig().getBCVersionName() +
                "\n nVersionCode:" + AppHelper.getBuildConfig().getBCVersionCode() +
                "\n manufacturer:" + Build.MANUFACTURER +
                "\nproduct:" + Build.PRODUCT +
                "\nmodel:" + Build.MODEL +
                "\n brand:" + Build.BRAND +
                "\nboard:" + Build.BOARD +
                "\n android version:" + Build.VERSION.SDK_INT +
                "\n fingerprint :" + Build.FINGERPRINT;
        Log.d(TAG, "info:" + infoContent);

        FileWriter fwInfo = null;
        try {
            fwInfo = new FileWriter(info);
            fwInfo.write(infoContent);
            fwInfo.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fwInfo != null) {
                try {
                    fwInfo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final File getOrCreateReportFolder(Context context) {
        // Uses the external cache dir when there is one and falls back to the internal cache dir
        // when it is null.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File videoRoot = new File(cacheDir.getAbsolutePath()
                + "/issue_report");
        if (!videoRoot.exists()) {
            boolean mkSuccess = videoRoot.mkdirs();
            // The folder is returned even when mkdirs fails, so later writes into it can fail.
            if (!mkSuccess) {
                Log.e(TAG, "getOrCreateReportFolder ERROR");
            }
        }
        return videoRoot;
    }

    public final void packAndUploadFiles() {
        Log.d(TAG, "packAndUploadFiles()");
        zipReportFiles();
        // zipReportFiles deletes the archive when zipping fails, so this exists check is how that
        // failure shows up here.
        if (!zipFile.exists()) {
            Log.e(TAG, "pack report files failed");
            deleteTempFiles();
            return;
        }
        uploadReport();
    }

    public final void zipReportFiles() {
        File videoRoot = getOrCreateReportFolder(context);
        zipFileName = "issue_report" + System.currentTimeMillis() + ".zip";
        // The archive is placed in the external files dir, which lies outside the cache-based
        // report folder being zipped.
        zipFile = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/" + zipFileName);
        FileUtils.deleteFile(zipFile);
        boolean success = ZipUtils.zipFileAtPathExcluding(videoRoot.getAbsolutePath(), zipFile.getAbsolutePath(), EXCLUDED_DIRS);
        Log.d(TAG, "success:" + success + " path " + zipFile.getAbsolutePath());
        if (!success) {
            // Removes a partial archive so packAndUploadFiles sees it as missing.
            FileUtils.deleteFile(zipFile);
        }
    }

    /**
     * Returns null when the log root is missing or the external files dir is unavailable.
     * Otherwise it zips the log root into logs.zip in the report folder. The zip result is only
     * logged, so the returned file may not exist.
     */
    public final File zipAllLogs() {
        Log.d(TAG, "zip all logs");
        if (!logRootFolder.exists()) {
            Log.e(TAG, "logRootFolder not exists");
            return null;
        }
        if (context.getExternalFilesDir(null) == null) {
            Log.e(TAG, "external file dir not available");
            return null;
        }
        Log.e(TAG, "zipAllLogs logRootFolder " + logRootFolder.getAbsolutePath());
        // Clears earlier issue_report archives from the log root, by prefix and suffix, before it
        // is zipped.
        FileUtils.deleteFilesWithPrefixSuffix(logRootFolder, "issue_report", ".zip");
        File videoRoot = getOrCreateReportFolder(context);
        File zippedLogs = new File(videoRoot + LOGS_ZIP_PATH);

        boolean success = ZipUtils.zipFileAtPath(logRootFolder.getAbsolutePath(), zippedLogs.getAbsolutePath(), "", EXCLUDED_DIRS);
        Log.e(TAG, "zipAllLogs: result = <" + success + ">");
        return zippedLogs;
    }

    /**
     * Logs, sysinfo and media must all be in the report folder before packAndUploadFiles zips it.
     */
    @Override
    public void run() {
        if (report.isUploadLog()) {
            File zipLog = zipAllLogs();
            // A null result is only logged, and the report still goes out without logs.
            if (zipLog == null) {
                Log.e(TAG, "ZipLog is null!");
            }
        }
        writeSysInfo();
        List<File> videos = copyVideoMedias();
        packAndUploadFiles();
        if (videos == null || videos.isEmpty()) {
            Log.d(TAG, "no videos");
            return;
        }
    }

    /**
     * Fetches upload credentials, then uploads zipFile. Temp files are deleted after any upload
     * result, and also when the credentials are invalid or the request errors.
     */
    public final void uploadReport() {
        FeedbackService2.getInstance().getUploadInfo().subscribe(new Consumer<GetUploadInfoResult>() {
            @Override
            public void accept(GetUploadInfoResult getUploadInfoResult) {
                // An invalid response skips the upload entirely and only cleans up.
                if (getUploadInfoResult.isValid()) {
                    uploadInfo = getUploadInfoResult;
                    OssHelper ossHelper = new OssHelper(uploadInfo, context, report, zipFile);
                    ossHelper.setCallBack(new OssHelper.OssCallBack() {
                        @Override
                        public void result(boolean isSuccessful) {

                            Log.d(TAG, "isSuccess：" + isSuccessful);
                            // The progress listener gets onFinish and the toast is shown only on
                            // success.
                            if (isSuccessful) {
                                progressListener.onFinish();
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastHelper.showShortWithContext(context, "反馈上传成功！");
                                    }
                                });
                            }
                            deleteTempFiles();
                        }
                    });
                    ossHelper.uploadReportFile();
                } else {
                    Log.e(TAG, "request upload token invalid response");
                    deleteTempFiles();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                Log.e(TAG, "request upload token error:" + throwable);
                deleteTempFiles();
            }
        });
    }
}
