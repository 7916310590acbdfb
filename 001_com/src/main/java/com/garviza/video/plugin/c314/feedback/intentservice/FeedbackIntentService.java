/*
 * Queues feedback uploads through an IntentService. startReport packs a BugReport and a log folder
 * path into an intent, and onHandleIntent, on the service's worker thread, unpacks them and starts
 * an UploadTask on a new thread. The listener from setTaskListener is static and is handed to each
 * UploadTask when it starts, so it must be set before startReport for that upload to see it.
 */
package com.garviza.video.plugin.c314.feedback.intentservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import app.VelravikApplication;

import com.garviza.video.plugin.c314.feedback.task.UploadTask;
import com.velravik.sdk.oss.BugReport;

public class FeedbackIntentService extends IntentService {

    /**
     * A final field with a constant initializer is a compile-time constant, which is why it can
     * serve as a case label in onHandleIntent.
     */
    private final String mActionRetryUpload = "com.garviza.logic.service.action.retry_upload_feedback";
    private final String mExtraFeedback = "com.garviza.logic.service.extra.feedback";
    private final String mExtraFolder = "com.garviza.logic.service.extra.folder";

    private static final String ACTION_REPORT_FEEDBACK = "com.garviza.logic.service.action.report_feedback";

    private static TaskListener sTaskListener;

    public FeedbackIntentService() {
        super("FeedbackIntentService");
    }

    public static void setTaskListener(TaskListener listener) {
        FeedbackIntentService.sTaskListener = listener;
    }


    public static void startReport(Context context, BugReport feedback, String folderPath) {
        Intent intent = new Intent(context, FeedbackIntentService.class);
        intent.setAction(ACTION_REPORT_FEEDBACK);
        Log.d("UploadTask", "folderPath:" + folderPath);
        // The log subfolder is derived here, e.g. "/data/report" becomes "/data/report/Log".
        String logFolder = folderPath + "/Log";
        // The extra keys "folderName" and "feedback" must match the ones read in onHandleIntent.
        intent.putExtra("folderName", logFolder);
        intent.putExtra("feedback", feedback);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case ACTION_REPORT_FEEDBACK:
                BugReport feedback = intent.getParcelableExtra("feedback");
                String logFolder = intent.getStringExtra("folderName");
                // A missing folder is logged and nothing is uploaded.
                if (logFolder != null) {
                    startUpload(feedback, logFolder);
                } else {
                    Log.e("FeedbackIntentService", "onHandleIntent ACTION_REPORT logFolder = null");
                }
                break;
            case mActionRetryUpload:
                retryUpload();
                break;
            default:
                break;
        }
    }

    private void startUpload(BugReport feedback, String folderPath) {
        // The upload runs on its own thread, so onHandleIntent returns without waiting; it gets
        // the application context, not the service.
        new Thread(new UploadTask(VelravikApplication.get().getContext(), feedback, folderPath, sTaskListener)).start();
    }

    private void retryUpload() {

    }

    public interface TaskListener {

        void onFinish();

        void onProgressChange();
    }
}
