/*
 * Starts cloud storage downloads and uploads on pools obtained from ThreadManager, and hands back
 * a Handler that can cancel them. Each method builds a LoadRunnable subclass from its arguments,
 * submits it with execute and wraps that same runnable in a Handler, so the caller and the pool
 * share one task object. Progress and results come back only through the RequestCallBack passed to
 * each call.
 */
package com.velravik.oss;

import com.velravik.oss.manager.ThreadManager;
import com.velravik.oss.task.AsynUploadRunnable;
import com.velravik.oss.task.DownloadRunnable;
import com.velravik.oss.task.LoadRunnable;
import com.velravik.oss.task.UploadRunnable;
import com.velravik.video.sdk.cloud.storage.entity.DownLoadObjectInfo;
import com.velravik.video.sdk.cloud.storage.entity.FileObjectInfo;

public class OssHttpClient {

    public enum TokenType{
        DEVICE_TOKEN, CLOUD_TOKEN
    }

    /*
    文件下载（云存储）
     */
    public Handler download(String filePathdir, String fileName, DownLoadObjectInfo objectInfo, boolean isRange, RequestCallBack callBack){
        // This overload always uses CLOUD_TOKEN and the pool from getSinglePool. The overload
        // below takes the token type and uses getDownloadPool.
        ThreadManager.ThreadPoolProxy download = ThreadManager.getSinglePool();
        LoadRunnable downloadRunnable = new DownloadRunnable(TokenType.CLOUD_TOKEN, filePathdir,fileName, objectInfo, isRange, callBack);
        download.execute(downloadRunnable);

        return new Handler(downloadRunnable);
    }

    /*
    文件下载(设备云存储)
    */
    public Handler download(TokenType tokenType, String filePathdir, String fileName, DownLoadObjectInfo objectInfo, boolean isRange, RequestCallBack callBack){
        ThreadManager.ThreadPoolProxy download = ThreadManager.getDownloadPool();
        LoadRunnable downloadRunnable = new DownloadRunnable(tokenType, filePathdir,fileName, objectInfo, isRange, callBack);
        download.execute(downloadRunnable);

        return new Handler(downloadRunnable);

    }

    /*
    文件上传
     */
    public Handler upload(TokenType tokenTyper, String uploadFilePath, FileObjectInfo objectInfo, RequestCallBack callBack, boolean isPublic){
        ThreadManager.ThreadPoolProxy uploadThreadPool = ThreadManager.getUploadPool();
        LoadRunnable uploadRunnable;
        // A public upload goes to UploadRunnable, which also receives the flag. Any other upload
        // goes to AsynUploadRunnable, a resumable upload that keeps its pool thread busy until it
        // ends.
        if(isPublic){
            uploadRunnable = new UploadRunnable(tokenTyper, uploadFilePath, objectInfo, callBack, isPublic);
        }else{
            uploadRunnable = new AsynUploadRunnable(tokenTyper, uploadFilePath, objectInfo, callBack);
        }

        uploadThreadPool.execute(uploadRunnable);

        return new Handler(uploadRunnable);

    }




    public class Handler{
        private LoadRunnable mTask;

        private Handler(LoadRunnable task){
            mTask = task;
        }

        /**
         * Calls the runnable's own cancel first, which stops a running transfer in that runnable's
         * own way. It then asks the download pool proxy to drop the same runnable.
         */
        public void cancel(){
            mTask.cancel();
            ThreadManager.ThreadPoolProxy threadPoolProxy = ThreadManager.getDownloadPool();
            threadPoolProxy.cancel(mTask);
        }
    }
    
    /**
     * cloudName is the cloud file name for uploads and the cloud object name for downloads.
     * onProgress takes the total first and the current count second, the reverse of the OSS SDK's
     * order.
     */
    public interface RequestCallBack{

        void onStart(String cloudName);

        void onSuccess(String cloudName);

        void onProgress(String cloudName, long totalBytes, long currentBytes);

        void onFailure(String cloudName, Exception e, String msg);
    }
}
