/*
 * Uploads a bug-report file to Alibaba OSS with temporary STS credentials taken from a
 * GetUploadInfoResult. After a successful upload it posts a feedback record that points at the
 * uploaded object through FeedbackService. Callers construct the helper, optionally set the
 * callback, then call uploadReportFile. The resumable upload blocks the calling thread until it
 * finishes. The callback receives true only after the feedback post succeeds.
 */
package com.velravik.sdk.oss;

import android.content.Context;
import android.os.SystemClock;

import com.garviza.foundation.logger.Log;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.velravik.sdk.platform.request.v5.feedback.FeedbackInfo;
import com.velravik.sdk.platform.result.v5.feedback.AddFeedbackResult;
import com.velravik.sdk.platform.result.v5.feedback.GetUploadInfoResult;
import com.velravik.sdk.platform.service.v5.FeedbackService;
import com.velravik.sdk.utils.MetaDataUtil;

import java.io.File;

import rx.functions.Action1;

public class OssHelper {
    private static final String TAG = "OssHelper";
    private OSSClient client;
    private GetUploadInfoResult result;
    private Context context;
    private long uploadStartTs;
    private BugReport report;
    private File reportFile;
    /**
     * Optional. A null callback simply means results are not reported.
     */
    private OssCallBack callBack;

    public void setCallBack(OssCallBack callBack) {
        this.callBack = callBack;
    }

    public OssHelper(GetUploadInfoResult result, Context context, BugReport report, File reportFile) {
        this.result = result;
        this.context = context;
        this.report = report;
        this.reportFile = reportFile;
    }

    public void uploadReportFile() {
        // The same endpoint configures the client and forms the public file URL below.
        String endPoint = result.getEndpoint();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(result.getAccess_key_id(),
                result.getAccess_key_secret(), result.getSecurity_token());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试2次
        // A new client is built on every call and kept in the field, replacing any earlier one.
        client = new OSSClient(context.getApplicationContext(), endPoint, credentialProvider, conf);
        // elapsedRealtime is monotonic, so the start time is not affected by wall-clock changes.
        uploadStartTs = SystemClock.elapsedRealtime();

        ObjectMetadata metadata = new ObjectMetadata();
        //设置文件访问授权
        metadata.setHeader("x-oss-object-acl", "default");
        // The object key is the server-provided path and the source is the local report file.
        ResumableUploadRequest resumableUploadRequest = new ResumableUploadRequest(result.getBucket(),
                result.getPath(), reportFile.getAbsolutePath(), metadata);
        //设置每块为1M
        resumableUploadRequest.setPartSize(1024 * 1024);
        //设置进度回调
        resumableUploadRequest.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest resumableUploadRequest, long currentSize, long totalSize) {
                // The guard avoids dividing by zero. Otherwise the logged value is a fraction from
                // 0 to 1, e.g. 512 KiB of 2 MiB logs 0.25.
                if (totalSize != 0) {
                    Log.d("UploadTask", "progress:" + (float)currentSize / (float)totalSize);
                }
            }
        });
        // On ClientException or ServiceException the stack trace is printed. No feedback is
        // posted and callBack receives false.
        try {
            client.resumableUpload(resumableUploadRequest);
            String fileUrl = "https://" + result.getBucket() + "." + result.getEndpoint() + "/" + result.getPath();
            postReportInfo(fileUrl);
        } catch (ClientException e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.result(false);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.result(false);
            }
        }
    }


    private void postReportInfo(String fileUrl) {
        // For a missing or invalid report the upload has already succeeded, but no feedback is
        // posted and the callback is never invoked.
        if (report == null || !report.isValid()) {
            Log.e(TAG, "restore report failed report == null or not valid.");
            return;
        }
        FeedbackInfo info = new FeedbackInfo(
                MetaDataUtil.getClientId(context),
                report.getDetail(),
                report.getContact(),
                fileUrl,
                report.getCategoryId(),
                report.getTs()
        );
        FeedbackService.getService().postFeedbackInfo(info)
                .retry(5)
                .subscribe(result -> {
                    Log.d(TAG, "SUCCESS");
                    if (callBack != null) {
                        callBack.result(true);
                    }
                }, throwable -> {
                    if (callBack != null) {
                        callBack.result(false);
                    }
                });
    }

    /**
     * Receives true once feedback is posted, and false when the upload or the post fails.
     */
    public interface OssCallBack {
        void result(boolean result);
    }
}
