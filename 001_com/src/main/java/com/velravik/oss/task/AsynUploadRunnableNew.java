/*
 * Performs the same resumable OSS upload as AsynUploadRunnable, except that credentials come as an
 * RxJava Observable from LoadRunnableNew. run sends onStart and subscribes to the token
 * Observable. All upload work happens inside the onNext action: it builds the object name and
 * OSSClient, starts the SDK's async resumable upload, stores the task in mTask and waits on it.
 * Errors delivered by the Observable go to the onError action, which forwards them to onFailure.
 * cancel sets the base flag and aborts mTask once the upload has begun.
 */
package com.velravik.oss.task;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.velravik.oss.OssHttpClientNew;
import com.velravik.oss.exception.TokenFaileException;
import com.velravik.oss.test.App;
import com.velravik.oss.util.LogUtil;
import com.velravik.sdk.platform.entity.cloud.FileObjectInfo;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;

import rx.Observable;
import rx.functions.Action1;

public class AsynUploadRunnableNew extends LoadRunnableNew {
    private OSSClient ossClient;

    private String mUploadFilePath;
    private OssHttpClientNew.RequestCallBack mCallBack;
    private FileObjectInfo mObjectInfo;

    /**
     * Assigned inside the onNext action. If the Observable emitted more than one token, each
     * emission would start a new upload and replace this reference.
     */
    private OSSAsyncTask<ResumableUploadResult> mTask;

    public AsynUploadRunnableNew(OssHttpClientNew.TokenType token, String uploadFilePath, FileObjectInfo objectInfo, OssHttpClientNew.RequestCallBack callBack) {
        super(token);
        mObjectInfo = objectInfo;
        mUploadFilePath = uploadFilePath;
        mCallBack = callBack;
    }

    @Override
    public void cancel() {
        // super.cancel only sets mIsCancel. The upload itself is stopped through mTask.
        super.cancel();
        if(mTask != null){
            mTask.cancel();
        }
    }

    public void run() {
        // onStart is sent before the token request, so a run with a callback begins with onStart
        // even when the token fails.
        if (mCallBack != null) {
            mCallBack.onStart(mObjectInfo.getCloudFileName());
        }
        try {
            // For CLOUD_TOKEN, getCloudToken turns synchronous failures into Observable.error, so
            // they arrive in the second action below rather than in the catch.
            Observable<UserCloudToken> userCloudTokenObservable = getCloudToken();
            // Nothing is uploaded until the Observable emits. The upload starts from inside this
            // action, on whatever thread delivers the token.
            userCloudTokenObservable.subscribe(new Action1<UserCloudToken>() {
                                                   @Override
                                                   public void call(UserCloudToken cloudToken) {
                                                       String hostName = mObjectInfo.getHostName();
                                                       String bucket = mObjectInfo.getBucket();
                                                       // sitePath must be non-empty, because its first
                                                       // character is dropped. For example, "/video/" plus
                                                       // "a.mp4" gives the object name "video/a.mp4".
                                                       String sitePath = mObjectInfo.getSitePath();
                                                       String cloudFileName = mObjectInfo.getCloudFileName();

                                                       // object名字前面不能带“/"
                                                       String objectName = sitePath.substring(1) + cloudFileName;

                                                       // The client is built from the emitted token, so it
                                                       // uses exactly the credentials this subscription
                                                       // received.
                                                       ossClient = mOssManager.getOssClient(App.getContext(), cloudToken, hostName);
                                                       // 构造上传请求
                                                       ResumableUploadRequest request = new ResumableUploadRequest(bucket, objectName, mUploadFilePath);

                                                       OSSProgressCallback<ResumableUploadRequest> progressCallback = new OSSProgressCallback<ResumableUploadRequest>() {
                                                           @Override
                                                           public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                                                               LogUtil.i("UploadRunnable", "onProgress : current =" + currentSize + ", total = " + totalSize);
                                                               if (mCallBack != null) {
                                                                   // The SDK reports current before total, while
                                                                   // RequestCallBack takes total first, hence the
                                                                   // swapped order.
                                                                   mCallBack.onProgress(mObjectInfo.getCloudFileName(), totalSize, currentSize);
                                                               }
                                                           }
                                                       };

                                                       request.setProgressCallback(progressCallback);

                                                       // The outcome is reported from this callback. The
                                                       // action then blocks on the returned task until the
                                                       // upload ends.
                                                       OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> completedCallback = new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                                                           @Override
                                                           public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                                                               if (mCallBack != null) {
                                                                   mCallBack.onSuccess(mObjectInfo.getCloudFileName());
                                                               }

                                                           }

                                                           @Override
                                                           public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                                               if (mCallBack != null) {
                                                                   // 服务端错误时clientExcepion为null
                                                                   Exception error = clientExcepion != null ? clientExcepion : serviceException;
                                                                   // When both exceptions are null, onFailure receives
                                                                   // a null error and a null message.
                                                                   mCallBack.onFailure(mObjectInfo.getCloudFileName(), error, error != null ? error.getMessage() : null);
                                                               }

                                                           }
                                                       };

                                                       // 异步使用请求
                                                       mTask = ossClient.asyncResumableUpload(request, completedCallback);
                                                       // 等待上传完成
                                                       mTask.waitUntilFinished();

                                                   }


                                               }
                    , new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (mCallBack != null) {
                        // RequestCallBack needs an Exception, so a Throwable that is not one, such
                        // as an Error, is wrapped. The message still comes from the original
                        // throwable.
                        Exception error = throwable instanceof Exception ? (Exception) throwable : new Exception(throwable);
                        mCallBack.onFailure(mObjectInfo.getCloudFileName(), error, throwable.getMessage());
                    }
                }
            });

        } catch (final TokenFaileException e) {
            // Reached only when getCloudToken throws instead of returning an Observable, in which
            // case no subscription happens.
            if (mCallBack != null) {
                mCallBack.onFailure(mObjectInfo.getCloudFileName(),e, e.getMessage());

            }
        }
    }
}
