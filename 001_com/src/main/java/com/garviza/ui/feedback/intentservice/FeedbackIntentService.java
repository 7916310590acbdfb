/*
 * Runs bug-report uploads outside any screen. startReportTask packs a BugReport and a log folder
 * path into an ACTION_REPORT intent and starts the service. On the IntentService worker thread,
 * onHandleIntent reads them back under the "feedback" and "folderName" keys and passes them to
 * handleAction. handleAction starts a new thread that runs UploadBugReportTask with the
 * application context. One static ProgressListener serves all instances and is read when each task
 * is created, so it must be set before the intent is handled. A report intent without a folder is
 * logged and dropped.
 */
package com.garviza.ui.feedback.intentservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.HQApplication;

import com.garviza.ui.feedback.oss.BugReport;
import com.garviza.ui.feedback.task.UploadBugReportTask;

/**
 * 一个独立于任何 UI 上下文之外的用于处理 BugReport 文件的服务
 */
public class FeedbackIntentService extends IntentService {

    /**
     * Static, so it outlives the service and the screen that set it; a later setListener call
     * affects only tasks started afterwards.
     */
    private static ProgressListener listener; //用来更新进度

    public static void setListener(ProgressListener listener) {
        FeedbackIntentService.listener = listener;
    }

    public interface ProgressListener {
        void onProgressChange();
        void onFinish();
    }

    private static final String ACTION_REPORT = "com.garviza.logic.service.action.report_feedback";

    private final String ACTION_RETRY = "com.garviza.logic.service.action.retry_upload_feedback";
    private final String EXTRA_FEEDBACK = "com.garviza.logic.service.extra.feedback";
    private final String EXTRA_LOG_FOLDER = "com.garviza.logic.service.extra.folder";


    public FeedbackIntentService() {
        super("FeedbackIntentService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        switch (action) {
            case ACTION_REPORT:
                // These keys must match the literal keys written in startReportTask.
                BugReport report = intent.getParcelableExtra("feedback");
                Log.d("UploadTask"," onHandleIntent  report:"+report.toString());
                String logFolder = intent.getStringExtra("folderName");
                if (logFolder != null) {
                    handleAction(report, logFolder);
                } else {
                    Log.e("FeedbackIntentService", "onHandleIntent ACTION_REPORT logFolder = null");
                }
                break;

            case ACTION_RETRY:
                handleActionRetry();
                break;
        }
    }

    /**
     * 在一个新线程中上传 Bug 反馈
     */
    private void handleAction(BugReport report, String logPath) {
        Context context = HQApplication.get().getContext();
        // The upload runs on its own thread, so onHandleIntent returns at once and the service can
        // stop while the task is still running.
        new Thread(new UploadBugReportTask(context, report, logPath, listener)).start();
    }

    private void handleActionRetry() {
    }

    // 启动上报服务
    public static void startReportTask(Context context, BugReport report, String folderPath) {
        Intent intent = new Intent(context, FeedbackIntentService.class);
        intent.setAction(ACTION_REPORT);
        Log.d("UploadTask","startReportTask folderPath:"+folderPath);
        Log.d("UploadTask"," startReportTask  report:"+report.toString());
        intent.putExtra("folderName", folderPath);
        // The report travels as a Parcelable, so BugReport and its ExtraMedia list are written and
        // rebuilt through their Parcel code.
        intent.putExtra("feedback", report);

        context.startService(intent);
    }




}
