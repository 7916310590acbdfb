/*
 * Request objects that callers fill in field by field and then run with execute. GET and POST wrap
 * themselves in helper classes and submit a task to HttpThreadPoolManager; the raw-body request
 * sends through DeviceCallbackAdapter. Exceptions thrown while building or submitting a GET or
 * POST task are logged under the ADVISTA tag and not rethrown.
 */
package com.lanlevio.adapter.lemon;

import android.os.Handler;
import android.os.Looper;

import com.sollalin.log.Logger2;

/**
 * HTTP 请求类集合
 */
public class HttpRequests {
    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * GET 请求
     */
    public static class GetRequest {
        public final String url;
        public int retryCount = 0;
        public ErrorCallback2 errorListener;
        public ResponseCallback successListener;
        public boolean cacheEnabled = true;

        public GetRequest(String url) {
            this.url = url;
        }

        /**
         * 执行GET请求
         */
        public final void execute() {
            
            // The task reads url and retryCount back through this wrapper, so fields set before
            // execute are the ones used.
            ResultDispatcher resultHandler = new ResultDispatcher(this);
            try {
                ProcessTask task = new ProcessTask(
                    resultHandler,
                    resultHandler.config.url,
                    new HttpGetRetryListener(resultHandler)
                );
                // retryCount is passed as the second argument; POST passes 0.
                HttpThreadPoolManager.getInstance().execute(task, resultHandler.config.retryCount);
            } catch (Exception e) {
                Logger2.errorWithThrowable("ADVISTA", "Error executing HTTP GET request", e);
            }
        }
    }

    /**
     * POST 请求
     */
    public static class PostRequest {
        public final String url;
        public String body;
        public int timeoutMillis = 5000;
        public ErrorCallback2 errorListener;
        public ResponseCallback successListener;

        public PostRequest(String url) {
            this.url = url;
        }

        /**
         * 执行POST请求，body 为空时使用 "{}"
         */
        public final void execute() {
            
            
            // The "{}" default is written back into the field, so it stays set for a later
            // execute.
            if (body == null) {
                body = "{}";
            }
            // timeoutMillis is read here, so changing it after execute does not affect this
            // request.
            TagListener responseHandler2 = new TagListener(this, this.timeoutMillis);
            try {
                StateCheckNode task = new StateCheckNode(responseHandler2, responseHandler2.request.url, new AdvistaPostCallback(responseHandler2));
                HttpThreadPoolManager.getInstance().execute(task, 0);
            } catch (Exception e) {
                Logger2.errorWithThrowable("ADVISTA", "Error executing HTTP POST request", e);
            }
        }
    }

    /**
     * 空类
     */
    public static class EmptyRequest {}

    /**
     * 带body的POST请求
     */
    public static class RawBodyRequest {
        public final String url;
        public String body;
        public ErrorCallback2 errorListener;
        public ResponseCallback successListener;

        public RawBodyRequest(String url) {
            this.url = url;
        }

        /**
         * 执行带body的POST请求，body 为空时使用 "{}"
         */
        public final void execute() {
            
            
            // A null body becomes "{}" and is stored back in the field before sending.
            if (body == null) {
                body = "{}";
            }
            String str = body;
            new DeviceCallbackAdapter(this, str).send();
            
        }
    }

    /**
     * 成功回调
     */
    public interface ResponseCallback {
        void onSuccess(String response);
    }

    /**
     * 错误回调
     */
    public interface ErrorCallback2 {
        void onError(int code, String message);
    }
}
