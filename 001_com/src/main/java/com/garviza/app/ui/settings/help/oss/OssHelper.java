/*
 * Uploads one report file to Alibaba Cloud OSS using the values from a GetUploadInfoResult, then
 * registers the report with the feedback service, passing the uploaded object's URL.
 * uploadReportFile builds a fresh client, runs a resumable upload that blocks until done and, on
 * success, calls postReportInfo, which posts a FeedbackInfo. The OssCallBack set through
 * setCallBack gets false when the upload throws a ClientException or ServiceException, and true or
 * false from the post. It must be set before uploadReportFile to be notified.
 */
package com.garviza.app.ui.settings.help.oss;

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
import com.velravik.sdk.platform.service.v5.FeedbackService;
import com.velravik.sdk.utils.MetaDataUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;

public class OssHelper {
    private static final String TAG = "OssHelper";

    private BugReport report;
    private GetUploadInfoResult result;
    private Context context;
    private File reportFile;
    /**
     * Replaced by a new client on each uploadReportFile call.
     */
    private OSSClient client;

    /**
     * Set from elapsedRealtime, a monotonic clock that wall-clock changes do not affect.
     */
    private long uploadStartTs;

    public OssHelper(GetUploadInfoResult result, Context context,BugReport report, File reportFile) {
        this.result = result;
        this.context = context;
        this.report = report;
        this.reportFile = reportFile;
    }

    private void postReportInfo(String path) {
        BugReport info = report;
        if (info == null || !info.isValid()) {
            Log.e(TAG,"restore report failed report == null or not valid.");
        }

        // Combines the client id from MetaDataUtil with the report's detail, contact, category and
        // timestamp and the uploaded object's URL.
        FeedbackInfo feedbackInfo = new FeedbackInfo(MetaDataUtil.getClientId(context),info.getDetail(),
                info.getContact(),path,info.getCategoryId(),info.getTs());

        FeedbackService feedbackService = FeedbackService.getService();
        // retry(5) resubscribes up to five more times on error, so the post can be tried up to six
        // times before the error consumer reports false.
        feedbackService.postFeedbackInfo(feedbackInfo).retry(5).subscribe(new Consumer<AddFeedbackResult>() {
            @Override
            public void accept(AddFeedbackResult result) throws Throwable {
                Log.d(TAG,"SUCCESS");
                if (callBack != null) {
                    callBack.result(true);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                if (callBack != null) {
                    callBack.result(false);
                }
            }
        });


    }

    public void uploadReportFile() {
        String endpoint = result.getEndpoint();
        // The key id, secret and token come straight from the upload-info result.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(result.getAccess_key_id(), result.getAccess_key_secret(), result.getSecurity_token());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // The application context is used so the client does not hold a shorter-lived context.
        client = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);

        // The object key is the server-supplied path, used again when building the URL passed to
        // postReportInfo.
        String objKey = result.getPath();
        String uploadFilePath = reportFile.getAbsolutePath();

        uploadStartTs = SystemClock.elapsedRealtime();
        //上传文件
        ObjectMetadata metadata = new ObjectMetadata();
        ResumableUploadRequest request = new ResumableUploadRequest(result.getBucket(),objKey,uploadFilePath,metadata);
        // Parts are 1 MiB: a 3.5 MiB file goes up as three full parts and one 0.5 MiB part.
        request.setPartSize(1024* 1024);
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest resumableUploadRequest, long currentSize, long totalSize) {

                // Skips the division when the total is zero; otherwise 512 KiB of 2 MiB gives
                // 0.25. Progress is only logged, not passed to the callback.
                if (totalSize != 0) {
                    float progress = currentSize / ((totalSize * 1.0f));
                    Log.d("UploadTask","progress:"+progress);
                }

            }

        });
        try {
            // Blocks the calling thread until the upload finishes or throws.
            client.resumableUpload(request);
            // Builds a bucket-prefixed host followed by the object path, which assumes the
            // endpoint holds a bare host with no scheme.
            postReportInfo("https://" + result.getBucket() + "." + result.getEndpoint() + "/" + result.getPath());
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

    public void setCallBack(OssCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * When null, both upload and post results are dropped silently.
     */
    private OssCallBack callBack;

    public interface OssCallBack{
        void result(boolean isSuccess);
    }


}
