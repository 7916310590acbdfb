/*
 * Uploads one report file to Alibaba Cloud OSS and then registers it with the feedback service.
 * The GetUploadInfoResult supplies the endpoint, bucket, object path and temporary STS
 * credentials. uploadReportFile builds a client from them and runs a blocking resumable upload, so
 * it must run off the main thread. After a successful upload it builds the object's https URL and
 * posts a FeedbackInfo made from the BugReport. The OssCallBack gets true when that post succeeds
 * and false when the upload or the post fails; it must be set before uploading.
 */
package com.garviza.ui.feedback.oss;

import android.content.Context;
import android.os.SystemClock;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.result.v5.feedback.GetUploadInfoResult;
import com.garviza.ui.feedback.FeedbackService;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.velravik.sdk.platform.request.v5.feedback.FeedbackInfo;
import com.velravik.sdk.utils.MetaDataUtil;

import java.io.File;

import rx.functions.Action1;

public class OssHelper {
    private File reportFile; // 上传的文件
    private Context context;
    private GetUploadInfoResult result; // 存储上次后端 getUploadInfo 的结果
    private BugReport report;
    private static final String TAG = "OssHelper";
    /**
     * Created anew on each uploadReportFile call from the endpoint and credentials in result.
     */
    private OSSClient client;

    private long uploadStartTs;

    private OssCallBack callBack;


    public void setCallBack(OssCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OssCallBack{
        void result(boolean isFinished);
    }
    public OssHelper(GetUploadInfoResult result,Context context,BugReport report, File reportFile){
        this.result = result;
        this.context = context;
        this.report = report;
        this.reportFile = reportFile;
    }

    public void uploadReportFile() {
        String endpoint = result.getEndpoint();// url
        final OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(result.getAccess_key_id(), result.getAccess_key_secret(), result.getSecurity_token());
        /*ClientConfiguration 类配置*/
        ClientConfiguration conf = new ClientConfiguration();
        //连接超时，15秒
        conf.setConnectionTimeout(15 * 1000);
        //Socket超时，15秒。
        conf.setSocketTimeout(15 * 1000);
        //最大并行请求数，5个
        conf.setMaxConcurrentRequest(5);
        // 最大重试
        conf.setMaxErrorRetry(2);

        // OSSClient 上传
        client = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);

        uploadStartTs = SystemClock.elapsedRealtime();
        // Acl 用来规定 object 是否公开
        ObjectMetadata meta = new ObjectMetadata();
        meta.setHeader("x-oss-object-acl", "default");
        // 构建 request
        ResumableUploadRequest request = new ResumableUploadRequest(result.getBucket(), result.getPath(), reportFile.getAbsolutePath(), meta);
        //设置每次上传的片的大小
        request.setPartSize(1048576L);
        //设置上传进度的回调，ResumableTask
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest resumableUploadRequest, long currentSize, long totalSize) {
                // Guards the division, since an empty file reports a totalSize of 0.
                if(totalSize!=0){
                    // Logs a fraction from 0 to 1, e.g. 524288 of 1048576 bytes logs 0.5; nothing
                    // is passed on to callers.
                    Log.d("UploadTask","progress:"+(currentSize / (float) totalSize));
                }

            }
        });

        try {
            // Blocks until every 1 MiB part is sent, so a 3.5 MiB file goes up in 4 parts.
            client.resumableUpload(request);
            postReportInfo("https://" + result.getBucket() + "." + result.getEndpoint() + "/" + result.getPath());
        } catch (ClientException e) {
            e.printStackTrace();
            if(callBack!=null){
                callBack.result(false);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
            if(callBack!=null){
                callBack.result(false);
            }
        }
    }


    private void postReportInfo(String url) {
        if (report == null || !report.isValid()) {
            Log.e(TAG, "restore report failed report == null or not valid.");
        }

        // Sends the uploaded file's URL with the report's text fields, category, timestamp and the
        // app's client id.
        FeedbackInfo info = new FeedbackInfo(MetaDataUtil.getClientId(context),
                                                report.getDetail(),
                                                report.getContact(),
                                                url,
                                                report.getCategoryId(),
                                                report.getTs());

        // retry(5) resubscribes up to five more times, so the error callback sees only the sixth
        // failure. The success callback fires for any emitted AddFeedbackResult, and isSuccess is
        // not checked here.
        FeedbackService
                .getService()
                .postFeedbackInfo(info).retry(5).subscribe(new Action1<AddFeedbackResult>() {
            @Override
            public void call(AddFeedbackResult addFeedbackResult) {
                 Log.d(TAG,"SUCCESS");
                 if(callBack!=null){
                     callBack.result(true);
                 }
            }
        },  new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                  if(callBack!=null){
                     callBack.result(false);
                  }

            }
        });
    }
}
