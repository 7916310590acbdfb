/*
 * Started service that uploads a batch of media files to Alibaba Cloud OSS. onStartCommand reads a
 * serialized list of UploadMedia from the intent and builds one OSS client from the first item's
 * put info. It then passes each item to upload, which names the object after the file's MD5 and
 * sets expiry and server callback options. upload then starts an asynchronous put whose outcome is
 * only logged.
 */
package com.velravik.video.digitalphotos;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.garviza.foundation.logger.Log;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.DateUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velravik.sdk.platform.response.v5.ephone.GetPhonePutInfoResponse;
import com.velravik.sdk.utils.MD5Util;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadService extends Service {

  /**
   * Extra key for the List of UploadMedia. The list has to be Serializable to travel in the
   * intent.
   */
  public static final String UPLOAD_LIST = "Upload_list";
  public static final String DEVICE_ID = "Device_id";

  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means the service can only be started, not bound.
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // The system can pass a null intent when it restarts the service, and that intent is ignored
    // here.
    if(intent != null){
      Serializable serializableExtra = intent.getSerializableExtra(UPLOAD_LIST);
      if (serializableExtra != null) {
        Log.d("GetPhonePutInfoResponse", "start upload");
        List<UploadMedia> uploadList = (List<UploadMedia>) serializableExtra;
        if (uploadList != null) {
          // The endpoint and STS credentials come from the first item only, so every item in one
          // batch shares them. Bucket, path and callback settings are read per item.
          OSS oss = initOssClient(uploadList.get(0).getPutInfo());
          for (UploadMedia media : uploadList) {
            upload(oss, media);
          }
        }
      }
    }
    // The uploads run asynchronously, so this returns before any of them finishes.
    return super.onStartCommand(intent, flags, startId);
  }

  protected OSS initOssClient(GetPhonePutInfoResponse.Body body) {
    String endpoint = body.cloud_url;
    OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(body.cloud_keyId, body.cloud_keySecret, body.cloud_token);
    OSS oss = new OSSClient(getApplicationContext(), endpoint, provider);
    return oss;
  }

  protected void upload(OSS oss, final UploadMedia uploadMedia) {
    File file = new File(uploadMedia.getItem().getPath());
    // The key is save_path, then the file's MD5, then the extension from the last dot of the file
    // name. For example, save_path "photos/" and "IMG_1.jpg" give "photos/<md5>.jpg". A name with
    // no dot gets no extension, and identical content always gives the same key.
    final String objectKey = uploadMedia.getPutInfo().save_path + MD5Util.calculateMD5(file) + (file.getName().lastIndexOf(".") < 0 ? "" : file.getName().substring(file.getName().lastIndexOf(".")));
    // 创建上传请求
    ObjectMetadata metadata = new ObjectMetadata();
    metadata.setContentType("application/octet-stream");

    // If the expiry string fails to parse, only the stack trace is printed and the upload goes
    // ahead without an expiration time.
    try {
      metadata.setExpirationTime(DateUtil.parseIso8601Date(uploadMedia.getPutInfo().object_expireTime));
    } catch (ParseException e) {
      e.printStackTrace();
    }

    PutObjectRequest put = new PutObjectRequest(uploadMedia.getPutInfo().cloud_bucket, objectKey, uploadMedia.getItem().getPath(), metadata);

    // The callback parameters tell OSS to call the given URL, with the given body, once the object
    // is stored. The callback vars add the bucket and the object key.
    final Map<String, String> callbackParam = new HashMap<String, String>() {
      {
        put("callbackUrl", uploadMedia.getPutInfo().call_back_url);
        put("callbackBody", uploadMedia.getPutInfo().call_back_body);
        put("callbackBodyType", uploadMedia.getPutInfo().call_back_body_type);
      }
    };

    final Map<String, String> callbackVars = new HashMap<String, String>() {
      {
        put("bucket", uploadMedia.getPutInfo().cloud_bucket);
        put("object", objectKey);
      }
    };

    put.setCallbackParam(callbackParam);
    put.setCallbackVars(callbackVars);
    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
      @Override
      public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        Log.d("UploadProgress", uploadMedia.getItem().getPath() + ": \ncurrentSize: " + currentSize + " totalSize: " + totalSize);
      }
    });
    Log.d("upload", "success_action_redirect: " + uploadMedia.getPutInfo().call_back_url);
    Log.d("upload", "objectKey: " + objectKey);
    Log.d("upload", "file: " + file.exists() + "  path:" + uploadMedia.getItem().getPath());

    // The put runs on the SDK's own thread. Success logs the body returned by the callback server,
    // and failure logs both exceptions without any retry.
    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
      @Override
      public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        Log.d("upload", "success: " + result.getServerCallbackReturnBody());
      }

      @Override
      public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        Log.d("upload", "failure: " + clientException + "\n" + serviceException);
      }
    });
  }

}
