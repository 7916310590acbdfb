/*
 * Uploads one local file to an OSS bucket as a runnable task and reports start, progress, success
 * or failure through an optional RequestCallBack. run() gets a cloud token from the inherited
 * getCloudToken and builds an OSSClient for the object's host from the inherited mOssManager. It
 * then sends a blocking PutObjectRequest whose key joins the site path and the cloud file name.
 * Every callback is keyed by the cloud file name, and the token, client and service exceptions it
 * catches end in onFailure rather than being thrown.
 */
package com.velravik.oss.task;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velravik.oss.OssHttpClient;
import com.velravik.oss.exception.TokenFaileException;
import com.velravik.oss.test.App;
import com.velravik.oss.util.LogUtil;
import com.velravik.video.sdk.cloud.storage.entity.FileObjectInfo;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudToken;

public class UploadRunnable extends LoadRunnable {
	
	/**
	 * Optional: every use is guarded by a null check, so a null callback makes the upload run
	 * without notifications.
	 */
	private OssHttpClient.RequestCallBack mCallBack;
	private FileObjectInfo mObjectInfo;
	private String mUploadFilePath;
	private OSSClient ossClient;
	/**
	 * When true, the request carries an x-oss-object-acl header of public-read.
	 */
	private boolean isPublic;
	

	public UploadRunnable(OssHttpClient.TokenType tokenType, String uploadFilePath,
			FileObjectInfo objectInfo, OssHttpClient.RequestCallBack callBack, boolean publicF) {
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

		try {
			if(mCallBack != null)
				mCallBack.onStart(mObjectInfo.getCloudFileName());
			
			// Fetched before any OSS call, so a TokenFaileException here skips the upload and goes
			// straight to onFailure.
			UserCloudToken cloudToken = getCloudToken();

			String hostName = mObjectInfo.getHostName();
			String bucket = mObjectInfo.getBucket();
			String sitePath = mObjectInfo.getSitePath();
			String cloudFileName = mObjectInfo.getCloudFileName();
			// Drops the first character of sitePath: for example, "/cam/01/" and "a.jpg" give
			// "cam/01/a.jpg". An empty sitePath throws StringIndexOutOfBoundsException, which none
			// of the catches below handle.
			String objectKey = sitePath.substring(1) + cloudFileName;
			
			ossClient = mOssManager.getOssClient(App.getContext(), cloudToken, hostName);

			PutObjectRequest req = new PutObjectRequest(bucket, objectKey, mUploadFilePath);
			if(isPublic) {
				ObjectMetadata meta = new ObjectMetadata();
				meta.setHeader("x-oss-object-acl", "public-read");
				req.setMetadata(meta);
				LogUtil.d("public", "here");
			}

			req.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
				@Override
				public void onProgress(PutObjectRequest arg0, long current, long total) {
					if(mCallBack != null){
						mCallBack.onProgress(mObjectInfo.getCloudFileName(), total, current);
					}
				}
			});
			// The listener passes total before current to onProgress, which is the reverse of the
			// SDK's argument order.
			req.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
				@Override
				public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
					LogUtil.i("UploadRunnable", "onProgress : current =" + currentSize + ", total = " + totalSize);
					if(mCallBack != null){
						mCallBack.onProgress(mObjectInfo.getCloudFileName(), totalSize, currentSize);
					}
				}
			});
			PutObjectResult putObject = ossClient.putObject(req);
			int statusCode = putObject.getStatusCode();
			LogUtil.i("UploadRunnable", "statusCode = " + statusCode);
			// Only 200 counts as success. Any other code is wrapped in a ServiceException that
			// carries it, so the caller sees the same onFailure path as a thrown service error.
			if(statusCode == 200) {
				if(mCallBack != null) {
					mCallBack.onSuccess(mObjectInfo.getCloudFileName());
				}
			} else {
				if(mCallBack != null) {
					ServiceException ex = new ServiceException(statusCode,
							"服务器请求失败", "-1", "0", "", "");
					mCallBack.onFailure(mObjectInfo.getCloudFileName(), ex, ex.getMessage());
				}
			}

		} catch (TokenFaileException ex) {
			if (mCallBack != null)
				mCallBack.onFailure(mObjectInfo.getCloudFileName(), ex, ex.getMessage());

		} catch (ClientException ex) {
			if (mCallBack != null)
				mCallBack.onFailure(mObjectInfo.getCloudFileName(), ex, ex.getMessage());
		} catch (ServiceException ex) {
			// Service errors report getRawMessage, the raw response text, instead of getMessage.
			if (mCallBack != null)
				mCallBack.onFailure(mObjectInfo.getCloudFileName(), ex, ex.getRawMessage());
		}
	}
}
