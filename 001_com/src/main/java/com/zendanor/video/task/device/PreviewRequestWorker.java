/*
 * Runs preview requests for a device one at a time on a dedicated background HandlerThread.
 * Callers enqueue with postRequest, and while the worker is idle a delayed start message makes the
 * looper poll one request, encode it and send it through the SDK command service. The send result
 * arrives on the Android main thread. A successful send arms a 3-second timeout message carrying
 * the request; when it fires, the timeout is reported to the DeviceApiClient and the next request
 * starts. cancelRequest and removeRequestTimeoutWatcher drop that message, and the queue and the
 * requesting flag are shared between caller threads and the looper thread.
 */
package com.zendanor.video.task.device;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PreviewRequest;
import com.velravik.sdk.device.service.request.SendDanaDataRequest;
import com.velravik.sdk.device.util.DataUtil;

import java.util.concurrent.ConcurrentLinkedQueue;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

class PreviewRequestWorker extends HandlerThread {
    private static final String TAG = "PreviewRequestWorker";
    private static final int MSG_REQ = 0;
    private static final int MSG_TIME_OUT = 2;
    private static final int MSG_START = 1;

    /**
     * Delay in milliseconds between a successful send and the timeout callback, unless the watcher
     * is removed first.
     */
    private static final long TIMEOUT = 3000L;
    /**
     * Pending requests in arrival order; a concurrent queue because the public methods that add
     * and remove entries may run on threads other than the looper that polls it.
     */
    ConcurrentLinkedQueue<PreviewRequest> queue = new ConcurrentLinkedQueue<>();
    private final DeviceApiClient apiClientContext;
    /**
     * Null until onLooperPrepared runs, which is why postRequest and removeRequestTimeoutWatcher
     * check it before use.
     */
    private Handler handler;

    public PreviewRequestWorker(DeviceApiClient apiClientContext) {
        super(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        this.apiClientContext = apiClientContext;
    }

    /**
     * True from when sendNextRequest finds a queued request until a later call finds the queue
     * empty; postRequest reads it on the caller's thread to decide whether a start message is
     * needed, hence volatile.
     */
    private volatile boolean requesting;

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // Bound to this thread's looper, so every message below is processed serially on the
        // worker thread.
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_START:
                        // Each post made while idle queues its own start message, and the first
                        // one handled removes the rest: three posts within 100 ms lead to a single
                        // sendNextRequest call.
                        removeMessages(MSG_START);
                        sendNextRequest();
                        break;
                    case MSG_REQ:
                        PreviewRequest request = (PreviewRequest) msg.obj;
                        // A message without a request is skipped and the queue advances instead.
                        if (request == null) {
                            Log.e(TAG, "no request in msg");
                            sendNextRequest();
                            return;
                        }
                        handleRequest(request);
                        break;
                    case MSG_TIME_OUT:
                        PreviewRequest request1 = (PreviewRequest) msg.obj;
                        if (request1 == null) {
                            Log.e(TAG, "no request in msg!");
                            sendNextRequest();
                            return;
                        }
                        onRequestTimeout(request1);
                        break;
                }
            }
        };
        // Drains anything posted before the handler existed, since postRequest could not schedule
        // a start then.
        sendNextRequest();
    }

    /**
     * Within this class, a request that was sent successfully is followed by the next one only
     * here, after its timeout fires.
     */
    private void onRequestTimeout(PreviewRequest request1) {
        apiClientContext.onRequestTimeout(request1);
        sendNextRequest();
    }

    /**
     * 发送下一条请求
     */
    public void sendNextRequest() {
        // The client's cancel flag is reset before a new request is picked, even when the queue
        // turns out to be empty.
        apiClientContext.clearCurrentRequestCancelFlag();
        if (!queue.isEmpty()) {
            requesting = true;
            PreviewRequest request = queue.poll();
            // poll can still return null if another thread emptied the queue after the isEmpty
            // check.
            if (request == null) {
                requesting = false;
                Log.d(TAG, "sendNextRequest no more request, stopped");
                return;
            }
            // The request is handed to the looper as a message rather than sent here, so the send
            // always starts on the worker thread; handler must already be set.
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = MSG_REQ;
            obtainMessage.obj = request;
            handler.sendMessage(obtainMessage);
            Log.d(TAG, "sendNextRequest starting request:" + request);
        } else {
            requesting = false;
            Log.d(TAG, "sendNextRequest no more request, stopped");
        }
    }

    /**
     * 发送请求
     */
    private void handleRequest(final PreviewRequest req) {
        Log.i(TAG, "handleRequest sendDanaData req:" + req);
        // Without a device or its command info, the request is closed through onRequestFinished
        // and nothing is sent.
        if (apiClientContext.getDevice() == null) {
            Log.e(TAG, "handleRequest getDevice() == null" + new IllegalStateException());
            apiClientContext.onRequestFinished(req);
            return;
        }
        if (apiClientContext.getDevice().getCmdDeviceInfo() == null) {
            Log.e(TAG, "handleRequest getCmdDeviceInfo == null" + new IllegalStateException());
            apiClientContext.onRequestFinished(req);
            return;
        }
        byte[] data = req.encode();
        Log.d(TAG, "handleRequest sendDanaData data:" + DataUtil.bytesToHex(data));
        // The request is recorded as current on the client before the asynchronous send starts.
        apiClientContext.setCurrentRequest(req);
        // The send runs on RxJava's io scheduler, and both callbacks run on the Android main
        // thread, not on this worker thread.
        Velravik.get().getDeviceSdk().command()
                .sendDanaData(apiClientContext.getDevice().getCmdDeviceInfo(ConnectWay.CMD), new SendDanaDataRequest(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                               @Override
                               public void call(BaseCmdResponse baseCmdResponse) {
                                   Log.i(TAG, "sendDanaData " + req + ",response=" + baseCmdResponse);
                                   onSendCommandSuccess(req);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onSendCommandFailed(req, throwable);
                            }
                        });
    }

    /**
     * 发送请求成功
     */
    private void onSendCommandSuccess(PreviewRequest request) {
        Log.i(TAG, "onSendCommandSuccess " + request);
        // A successful send only arms the timeout here.
        watchRequestTimeout(request);
    }

    /**
     * 监听请求超时
     */
    private void watchRequestTimeout(PreviewRequest req) {
        // The request is the message object so that removeRequestTimeoutWatcher can find this
        // exact message; the delayed message is delivered on the worker thread even though this
        // runs on the main thread.
        Message obtainMessage = handler.obtainMessage();
        obtainMessage.what = MSG_TIME_OUT;
        obtainMessage.obj = req;
        handler.sendMessageDelayed(obtainMessage, TIMEOUT);
    }

    /**
     * 发送请求失败
     */
    public void onSendCommandFailed(PreviewRequest request, Throwable throwable) {
        Log.i(TAG, "onSendCommandFailed request=" + request, throwable);
        // Failure is passed to the client only; this method does not call sendNextRequest.
        apiClientContext.onRequestFailed(request, throwable);
    }

    public void postRequest(PreviewRequest request) {
        Log.d(TAG, "postRequest request=" + request);
        // If adding throws, the failure is reported like a failed send and the start logic below
        // still runs.
        try {
            queue.add(request);
        } catch (Exception e) {
            Log.e(TAG, "putRequest", e);
            onSendCommandFailed(request, e);
        }
        Log.d(TAG, "postRequest queue size=" + queue.size() + ",requesting=" + requesting);
        // A start is scheduled only when the looper is ready and no request is active; otherwise
        // the new request waits until sendNextRequest runs again.
        if (handler != null && !requesting) {
            handler.sendEmptyMessageDelayed(MSG_START, 100L);
        } else {
            Log.d(TAG, "postRequest handler is null? " + (handler == null));
        }
    }

    /**
     * 移除请求超时监听
     */
    public void removeRequestTimeoutWatcher(PreviewRequest request) {
        if (handler != null) {
            // Matches on both what and object identity, so the caller must pass the same
            // PreviewRequest instance that was given to watchRequestTimeout.
            handler.removeMessages(MSG_TIME_OUT, request);
        }
    }

    public void cancelRequest(PreviewRequest request) {
        // Drops the pending timeout first, then the queued entry; a request that was already
        // polled is no longer in the queue, so for it only the timeout goes away.
        removeRequestTimeoutWatcher(request);

        try {
            queue.remove(request);
        } catch (Throwable e) {
            Log.e(TAG, "onCancelRequest", e);
        }

    }

    public void cleanup() {
        // Empties the queue and removes every pending start, request and timeout message, since a
        // null token matches all of them.
        queue.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
