/*
 * Takes report requests through startService and hands each upload to a FeedbackUploadTask on a
 * new thread. startReportTask packs the BugReport and a log folder name into an Intent with
 * ACTION_REPORT; onHandleIntent unpacks them on the IntentService worker thread and starts the
 * task only when the folder name is present. One static ProgressListener, set through setListener,
 * is given to every task started after it is set.
 */
package com.garviza.app.ui.settings.help.oss;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import app.VelravikApplication;

import com.lanlevio.adapter.lemon.FeedbackUploadTask;

public class FeedbackIntentService extends IntentService {
    private final String ACTION_RETRY = "com.garviza.logic.service.action.retry_upload_feedback";
    private static final String ACTION_REPORT = "com.garviza.logic.service.action.report_feedback";

    private final String EXTRA_FEEDBACK = "com.garviza.logic.service.extra.feedback";
    private final String EXTRA_LOG_FOLDER = "com.garviza.logic.service.extra.folder";
    /**
     * Static, so one listener is shared across service instances; whatever value it holds when
     * handleAction runs is the one passed to the task.
     */
    private static ProgressListener listener;

    public FeedbackIntentService() {
        super("FeedbackIntentService");
    }


    public static void startReportTask(Context context, BugReport report, String folderName) {
        Intent intent = new Intent(context, FeedbackIntentService.class);
        intent.setAction(ACTION_REPORT);
        Log.d("UploadTask","startReportTask folderPath:"+folderName);
        Log.d("UploadTask"," startReportTask  report:"+report.toString());
        // These extra keys must match the ones read in onHandleIntent.
        intent.putExtra("folderName",folderName);
        intent.putExtra("feedback",report);
        context.startService(intent);
    }

    @Override
    public void onHandleIntent( @Nullable Intent intent) {
        String action = intent.getAction();
        // Any action other than the two constants matches no case and is ignored.
        switch (action) {
            case ACTION_REPORT:
                BugReport report = intent.getParcelableExtra("feedback");
                Log.d("UploadTask"," onHandleIntent  report:"+report.toString());
                String logFolder = intent.getStringExtra("folderName");
                // Without a folder name the report is dropped after an error is logged, and no
                // task is started.
                if (logFolder != null){
                    handleAction(report,logFolder);
                }else {
                    Log.e(FeedbackIntentService.class.getSimpleName(),"onHandleIntent ACTION_REPORT logFolder = null");
                }
                break;
            case ACTION_RETRY:
                handleActionRetry();
                break;
        }

    }

    private void handleAction(final BugReport report,String folderName) {
        Context context = VelravikApplication.get().getContext();
        // The upload runs on its own thread, so onHandleIntent returns at once and the service may
        // stop while the upload continues; the application's context is passed instead of the
        // service's.
        new Thread(new FeedbackUploadTask(context,report,folderName,listener)).start();
    }

    private void handleActionRetry() {

    }

    public static void setListener(ProgressListener listener) {
        FeedbackIntentService.listener = listener;
    }

    public interface ProgressListener{
        void onFinish();
        void onProgressChange();
    }
}
