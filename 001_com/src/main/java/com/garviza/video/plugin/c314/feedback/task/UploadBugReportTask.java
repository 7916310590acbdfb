/*
 * Builds and uploads one bug report. It gathers files into an issue_report folder under the app's
 * external files directory, zips that folder into one timestamped archive, and then requests
 * upload info from the feedback service, which it passes with the archive to OssHelper. The steps
 * share the report, that folder and the reportFile field, so packFiles must run before
 * requestUploadToken and cleanup. On success the listener is told and a toast is posted on the
 * main thread. Each outcome handled after packing ends in cleanup.
 */
package com.garviza.video.plugin.c314.feedback.task;

import android.content.Context;
import com.velravik.sdk.rxhelper.RxBridge;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.VelravikApplication;

import com.garviza.app.AppHelper;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.feedback.intentservice.FeedbackIntentService;
import com.garviza.video.plugin.c314.utils.ZipUtils;
import com.velravik.sdk.oss.BugReport;
import com.velravik.sdk.oss.ExtraMedia;
import com.velravik.sdk.oss.OssHelper;
import com.velravik.sdk.platform.result.v5.feedback.GetUploadInfoResult;
import com.velravik.sdk.platform.service.v5.FeedbackService;
import com.zendanor.video.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 上传提交的bug报告内容
 */
public class UploadBugReportTask implements Runnable {

  private static final String TAG = "UploadTask";
  /**
   * A handler on the main looper, used only to show the success toast from whatever thread the
   * upload callback runs on.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper());
  private Context context;

  private BugReport report;
  private GetUploadInfoResult result;
  private File reportFile;
  private String reportFileName;
  private File logRootFolder;

  private FeedbackIntentService.ProgressListener listener;

  public UploadBugReportTask(Context context, BugReport report, String logPath, FeedbackIntentService.ProgressListener listener) {
    this.context = context;
    this.report = report;
    this.listener = listener;

    // Only stored here; zipAllLogs checks later whether the path exists.
    logRootFolder = new File(logPath);
  }

  @Override
  public void run() {
    // Order matters: the logs, system info and media are all written into the report folder before
    // packAndUploadFiles zips it.
    if (report.isUploadLog()) {
      File f = zipAllLogs();
      // A missing log zip is only logged, and the report still goes out with the other files.
      if (f == null) {
        Log.e(TAG, "ZipLog is null!");
      }
    }
    dumpSystemInfo();
    List<File> ms = copyMedias();
    packAndUploadFiles();
    // ms is null when only the placeholder media is present, and empty when no copied item ends in
    // .mp4; either case is only logged.
    if (ms == null || ms.isEmpty()) {
      Log.d(TAG, "no videos");
    }
  }

  private File getOrCreateReportFolder(Context context) {
    // The path is the external files directory plus /issue_report; every report file is gathered
    // here.
    File reportRoot = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/" + "issue_report");
    if (!reportRoot.exists()) {
      boolean ok = reportRoot.mkdirs();
      // A failed mkdirs is only logged, and the File is returned anyway.
      if (!ok) {
        Log.e(TAG, "getOrCreateReportFolder ERROR");
      }
    }
    return reportRoot;
  }

  /**
   * Both names start with a slash so they can be appended directly to a folder's absolute path.
   */
  private static final String REPORT_LOG_FILENAME = ("/" + "logs.zip");
  private static final String REPORT_SYSINFO_FILENAME = ("/" + "sysinfo.txt");

  private File zipAllLogs() {
    Log.d(TAG, "zip all logs");
    if (!logRootFolder.exists()) {
      Log.e(TAG, "logRootFolder not exists");
      return null;
    }
    if (context.getExternalFilesDir(null) == null) {
      Log.e(TAG, "external file dir not available");
      return null;
    }

    File reportRoot = getOrCreateReportFolder(context);

    File logFile = new File(reportRoot.getAbsolutePath() + REPORT_LOG_FILENAME);
    // The third argument is the name of the log file currently being written; how it is used is up
    // to ZipUtils.
    ZipUtils.zipFileAtPath(logRootFolder.getAbsolutePath(), logFile.getAbsolutePath(), Log.getCurrentLogFile().getName());

    return logFile;
  }

  private void dumpSystemInfo() {
    File reportRoot = getOrCreateReportFolder(context);

    File f = new File(reportRoot.getAbsolutePath() + REPORT_SYSINFO_FILENAME);
    if (f.exists())
      f.delete();
    // Writes one label:value pair per line, and several labels keep a leading space after the
    // newline.
    String buildInfo = "APP Version:" + AppHelper.getHostBuildConfig().getBCVersionName() + "\n nVersionCode:" +
        AppHelper.getHostBuildConfig().getBCVersionCode() +
        "\n manufacturer:" + Build.MANUFACTURER +//手机制造商
        "\nproduct:" + Build.PRODUCT +//产品
        "\nmodel:" + Build.MODEL +//型号
        "\n brand:" + Build.BRAND +//品牌
        "\nboard:" + Build.BOARD +      //主板
        "\n android version:" + Build.VERSION.RELEASE + "\n"//固件版本
        ;
    Log.d(TAG, "info:" + buildInfo);

    //device ids key values:
    String deviceIds = "device ids:" + VelravikApplication.get().getDeviceId_2();

    // Write errors are printed and swallowed, so packing still goes ahead.
    FileWriter writer = null;
    try {
      writer = new FileWriter(f);
      writer.write(buildInfo);
      writer.write(deviceIds);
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
    File reportRoot = getOrCreateReportFolder(context);
    List<File> videos = new ArrayList<>();

    // Item 0 of the media list is a placeholder, so a size of 1 means there is no real media, and
    // null is returned instead of an empty list.
    if (report.getMedias().size() == 1) return null;//only one place holder

    Log.d(TAG, "copyMedias()");
    //start from 1, skip the place holder item
    for (int i = 1; i < report.getMedias().size(); i++) {
      ExtraMedia m = (ExtraMedia) report.getMedias().get(i);
      InputStream is = null;
      FileOutputStream os = null;
      try {
        is = context.getContentResolver().openInputStream(m.getUri());
        // The output name is the index plus the extension of the source name, e.g.
        // item 2 "clip.mp4" becomes "2.mp4".
        File of = new File(reportRoot.getAbsolutePath() + "/" + i + "." + m.getName().substring(m.getName().lastIndexOf('.') + 1));
        // The file is added before its copy runs, so the list holds target names whether or not
        // the copy succeeds.
        if (of.getName().endsWith(".mp4")) {
          videos.add(of);
        }
        Log.d(TAG, "outFile:" + of.getName());
        os = new FileOutputStream(of);

        // Copies in 1 KB chunks until read returns -1 at the end of the stream.
        byte[] buf = new byte[1024];
        int len;
        while ((len = is.read(buf)) != -1) {
          os.write(buf, 0, len);
        }
        is.close();
        os.close();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        try {
          if (is != null) is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
        try {
          if (os != null) os.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return videos;
  }

  private void packAndUploadFiles() {
    Log.d(TAG, "packAndUploadFiles()");
    packFiles();
    // packFiles always assigns reportFile and deletes it when zipping fails, so exists() serves as
    // the success test.
    if (!reportFile.exists()) {
      Log.e(TAG, "pack report files failed");
      cleanup();
      return;
    }
    requestUploadToken();
  }

  private void packFiles() {
    File reportRoot = getOrCreateReportFolder(context);

    StringBuilder sb = new StringBuilder();
    sb.append("issue_report");
    // Gives names of the form issue_report<current millis>.zip.
    sb.append(System.currentTimeMillis());
    sb.append(".");
    sb.append("zip");

    reportFileName = sb.toString();

    // The archive sits beside the issue_report folder, not inside it, so zipping the folder does
    // not include the archive, and cleanup must delete the archive separately.
    reportFile = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/" + reportFileName);
    if (reportFile.exists()) {
      reportFile.delete();
    }
    boolean ok = ZipUtils.zipFileAtPath(reportRoot.getAbsolutePath(), reportFile.getAbsolutePath());
    Log.d(TAG, "success:" + ok);
    if (!ok) {
      if (reportFile.exists())
        reportFile.delete();
    }
  }

  private void requestUploadToken() {
    // RxBridge turns the service call into an RxJava 1 source for the Action1 callbacks. No
    // scheduler is set, so the callbacks run on whatever thread the source emits on.
    RxBridge.toV1(FeedbackService.getService().getUploadInfo())
        .subscribe(new Action1<GetUploadInfoResult>() {
          @Override
          public void call(GetUploadInfoResult getUploadInfoResult) {
            if (getUploadInfoResult.isValid()) {
              result = getUploadInfoResult;
              OssHelper ossHelper = new OssHelper(result, context, report, reportFile);
              ossHelper.setCallBack(new OssHelper.OssCallBack() {
                @Override
                public void result(boolean isSuccess) {
                  Log.d(TAG, "isSuccess：" + isSuccess);
                  // The listener is told only on success; a failure is just logged before cleanup.
                  if (isSuccess) {
                    listener.onFinish();
                    // The toast is posted to the main looper because this callback's thread is not
                    // fixed here.
                    uiHandler.post(new Runnable() {
                      @Override
                      public void run() {
                        ToastUtil.showToast(context, "反馈上传成功！");
                      }
                    });
                  }
                  // Runs for both outcomes, so the local files are removed whether or not the
                  // upload worked.
                  cleanup();
                }
              });
              ossHelper.uploadReportFile();
            } else {
              Log.e(TAG, "request upload token invalid response");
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

  private void cleanup() {
    // Deletes the archive, then each entry directly inside issue_report, then the folder itself;
    // none of the delete results are checked.
    reportFile.delete();
    File reportRoot = getOrCreateReportFolder(context);
    // listFiles returns null on an I/O error or when the path is not a directory, which is why
    // null is checked.
    File[] subs = reportRoot.listFiles();
    if (subs != null && subs.length != 0) {
      for (int i = 0; i < subs.length; i++) {
        if (subs[i].getName() == ".") continue;
        if (subs[i].getName() == "..") continue;

        subs[i].delete();
      }
    }
    reportRoot.delete();
  }

}
