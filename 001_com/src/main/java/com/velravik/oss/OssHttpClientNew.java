/*
 * Upload-only counterpart of OssHttpClient, built on the LoadRunnableNew tasks, whose credentials
 * arrive through an RxJava Observable. upload picks the task class from isPublic, submits it to
 * the upload pool and returns a Handler wrapping that task.
 */
package com.velravik.oss;

import com.velravik.oss.manager.ThreadManager;
import com.velravik.oss.task.AsynUploadRunnableNew;
import com.velravik.oss.task.LoadRunnableNew;
import com.velravik.oss.task.UploadRunnableNew;
import com.velravik.sdk.platform.entity.cloud.FileObjectInfo;

public class OssHttpClientNew {
    public enum TokenType{
        DEVICE_TOKEN, CLOUD_TOKEN
    }

    /*
   文件上传
    */
    public  Handler upload(TokenType tokenTyper, String uploadFilePath, FileObjectInfo objectInfo, RequestCallBack callBack, boolean isPublic){
        ThreadManager.ThreadPoolProxy uploadThreadPool = ThreadManager.getUploadPool();
        LoadRunnableNew uploadRunnable;
        // Public uploads use UploadRunnableNew. All others use AsynUploadRunnableNew, a resumable
        // upload.
        if(isPublic){
            uploadRunnable = new UploadRunnableNew(tokenTyper, uploadFilePath, objectInfo, callBack, isPublic);
        }else{
            uploadRunnable = new AsynUploadRunnableNew(tokenTyper, uploadFilePath, objectInfo, callBack);
        }
        uploadThreadPool.execute(uploadRunnable);

        return new Handler(uploadRunnable);

    }

    public class Handler{
        private LoadRunnableNew mTask;

        private Handler(LoadRunnableNew task){
            mTask = task;
        }

        /**
         * The task's own cancel runs first and sets its flag, then the download pool proxy is
         * asked to drop the same runnable.
         */
        public void cancel(){
            mTask.cancel();
            ThreadManager.ThreadPoolProxy threadPoolProxy = ThreadManager.getDownloadPool();
            threadPoolProxy.cancel(mTask);
        }
    }

    public interface RequestCallBack{

        void onStart(String cloudName);

        void onSuccess(String cloudName);

        void onProgress(String cloudName, long totalBytes, long currentBytes);

        void onFailure(String cloudName, Exception e, String msg);
    }
}
