/*
 * Uploads one local file to an OSS bucket, but the cloud token arrives through the subscription
 * that the inherited getCloudToken returns. The upload therefore runs inside the token action
 * rather than straight after the call. onStart fires before the token is requested. The token
 * action then builds an OSSClient from the inherited mOssManager, sends a blocking
 * PutObjectRequest and maps the status code to onSuccess or onFailure. Failures reach onFailure
 * three ways: client and service exceptions caught inside the action, a Throwable passed to the
 * error action, and a TokenFaileException thrown while getting the token.
 */
package com.velravik.oss.task;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velravik.oss.OssHttpClientNew;
import com.velravik.oss.exception.TokenFaileException;
import com.velravik.oss.test.App;
import com.velravik.oss.util.LogUtil;
import com.velravik.sdk.platform.entity.cloud.FileObjectInfo;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;

import rx.functions.Action1;

public class UploadRunnableNew extends LoadRunnableNew {

    /**
     * Nullable: each use is guarded, so a null callback makes the upload run without
     * notifications.
     */
    private OssHttpClientNew.RequestCallBack mCallBack;
    private FileObjectInfo mObjectInfo;
    private String mUploadFilePath;
    private OSSClient ossClient;
    /**
     * When true, the upload sets the public-read object ACL header.
     */
    private boolean isPublic;


    public UploadRunnableNew(OssHttpClientNew.TokenType tokenType, String uploadFilePath,
                             FileObjectInfo objectInfo, OssHttpClientNew.RequestCallBack callBack, boolean publicF) {
        super(tokenType);
        this.mObjectInfo = objectInfo;
        this.mUploadFilePath = uploadFilePath;
        this.mCallBack = callBack;
        this.isPublic = publicF;
    }

    @Override
    public void cancel() {
        super.cancel();
    }


    @Override
    public void run() {
        // Sent before the try block, so onStart fires even when getting the token fails
        // afterwards.
        if (mCallBack != null) {
            mCallBack.onStart(mObjectInfo.getCloudFileName());
        }
        try {
            Log.d("sharesdk", "UploadRunnableNew getCloudToken");
            // The first action receives the token and performs the whole upload, and the second
            // handles errors delivered by the subscription. No scheduler is chosen here, so the
            // upload runs on whichever thread emits the token.
            getCloudToken().subscribe(new Action1<UserCloudToken>() {
                @Override
                public void call(UserCloudToken cloudToken) {
                    try {
                        Log.d("sharesdk", "UploadRunnableNew getCloudToken call");
                        String hostName = mObjectInfo.getHostName();
                        String bucket = mObjectInfo.getBucket();
                        String sitePath = mObjectInfo.getSitePath();
                        String cloudFileName = mObjectInfo.getCloudFileName();
                        // Drops the leading character of sitePath: for example, "/cam/01/" plus
                        // "a.jpg" gives "cam/01/a.jpg". An empty sitePath throws
                        // StringIndexOutOfBoundsException, which these catches do not handle.
                        String objectKey = sitePath.substring(1) + cloudFileName;

                        // A client is obtained for each emitted token and this host, and stored in
                        // the field.
                        ossClient = mOssManager.getOssClient(App.getContext(), cloudToken, hostName);

                        PutObjectRequest req = new PutObjectRequest(bucket, objectKey, mUploadFilePath);
                        if (isPublic) {
                            ObjectMetadata meta = new ObjectMetadata();
                            meta.setHeader("x-oss-object-acl", "public-read");
                            req.setMetadata(meta);
                            LogUtil.d("public", "here");
                        }

                        req.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest arg0, long current, long total) {
                                if (mCallBack != null) {
                                    mCallBack.onProgress(mObjectInfo.getCloudFileName(), total, current);
                                }
                            }
                        });
                        // The listener forwards total before current to onProgress, matching the
                        // callback's own parameter order.
                        req.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                LogUtil.i("UploadRunnable", "onProgress : current =" + currentSize + ", total = " + totalSize);
                                if (mCallBack != null) {
                                    mCallBack.onProgress(mObjectInfo.getCloudFileName(), totalSize, currentSize);
                                }
                            }
                        });
                        // A synchronous call that blocks the emitting thread until the upload ends
                        // or throws.
                        PutObjectResult putObject = ossClient.putObject(req);
                        int statusCode = putObject.getStatusCode();
                        LogUtil.i("UploadRunnable", "statusCode = " + statusCode);
                        // Only 200 is a success; any other status becomes a ServiceException that
                        // carries the code, so the caller handles it like a thrown service error.
                        if (statusCode == 200) {
                            if (mCallBack != null) {
                                mCallBack.onSuccess(mObjectInfo.getCloudFileName());
                            }
                        } else {
                            if (mCallBack != null) {
                                ServiceException ex = new ServiceException(statusCode,
                                        "服务器请求失败", "-1", "0", "", "");
                                mCallBack.onFailure(mObjectInfo.getCloudFileName(), ex, ex.getMessage());
                            }
                        }
                    } catch (ClientException ex) {
                        // Both are checked exceptions, so call must handle them here; each becomes
                        // an onFailure and never reaches the error action.
                        if (mCallBack != null)
                            mCallBack.onFailure(mObjectInfo.getCloudFileName(), ex, ex.getMessage());
                        Log.d("sharesdk", "UploadRunnableNew ClientException");
                    } catch (ServiceException ex) {
                        // Uses the raw response message rather than getMessage.
                        if (mCallBack != null)
                            mCallBack.onFailure(mObjectInfo.getCloudFileName(), ex, ex.getRawMessage());
                        Log.d("sharesdk", "UploadRunnableNew ServiceException");
                    }
                }

            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.d("sharesdk", "UploadRunnableNew throwable : " + throwable.getMessage());
                    if (mCallBack != null) {
                        // Wraps non-Exception throwables such as Errors so that onFailure always
                        // gets an Exception; the wrapper's message is then the throwable's
                        // toString().
                        Exception ex = throwable instanceof Exception
                                ? (Exception) throwable : new Exception(throwable);
                        mCallBack.onFailure(mObjectInfo.getCloudFileName(), ex, ex.getMessage());
                    }
                }
            });
        } catch (TokenFaileException ex) {
            // Covers a TokenFaileException thrown while getting the token or subscribing. Unlike
            // the other paths, it logs only when a callback is set.
            if (mCallBack != null) {
                mCallBack.onFailure(mObjectInfo.getCloudFileName(), ex, ex.getMessage());
                Log.d("sharesdk", "UploadRunnableNew TokenFaileException");
            }
        }
    }
}
