/*
 * Background HandlerThread that sends queued preview requests to the device one at a time. When
 * idle, postRequest or startRequest schedules MSG_NEXT_REQUEST after 100 ms. sendNextRequest polls
 * the queue and posts MSG_SEND_REQUEST, whose handling encodes the request and sends it through
 * the device SDK. A successful send schedules a 3 s timeout for that request, and the timeout
 * notifies the client and moves on to the next request. The handler exists only after the looper
 * is prepared, so start() must run before anything is sent.
 */
package com.lanlevio.adapter.lemon;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.garviza.common.task.device.DeviceApiClient;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PreviewRequest;
import com.velravik.sdk.device.service.request.SendDanaDataRequest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PreviewRequestWorker extends HandlerThread {
    public static final String TAG = "PreviewRequestWorker";
    /**
     * Concurrent queue, so postRequest, cancelRequest and the worker thread can use it from
     * different threads.
     */
    public ConcurrentLinkedQueue<PreviewRequest> requestQueue = new ConcurrentLinkedQueue<>();
    /**
     * Null until onLooperPrepared. Before then, postRequest and startRequest only enqueue or log.
     */
    public Handler handler;
    /**
     * True from the moment sendNextRequest takes a request. While it is true, postRequest and
     * startRequest schedule no further MSG_NEXT_REQUEST.
     */
    public volatile boolean requesting;
    public final DeviceApiClient deviceApiClient;
    public static final int MSG_SEND_REQUEST = 0;
    public static final int MSG_NEXT_REQUEST = 1;
    public static final int MSG_REQUEST_TIMEOUT = 2;
    public static final long REQUEST_TIMEOUT_MS = 3000;

    public PreviewRequestWorker(DeviceApiClient deviceApiClient) {
        super(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        this.deviceApiClient = deviceApiClient;
    }

    public void cancelRequest(final PreviewRequest request) {
        // Removes only this request's timeout message and drops the request from the queue if it
        // is still waiting; requesting is left unchanged.
        removeTimeoutMessage(request);
        try {
            requestQueue.remove(request);
            Log.d(TAG, "cancelRequest queue size=" + requestQueue.size());
        } catch (Throwable e) {
            Log.e(TAG, "onCancelRequest", e);
        }
    }

    /**
     * Unlike stopRequest, this also empties the queue, so a later startRequest has nothing to
     * resume.
     */
    public void stopAndClear() {
        requestQueue.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        requesting = false;
    }

    public final void sendRequestToDevice(final PreviewRequest req) {
        Log.i(TAG, "handleRequest sendDanaData req:" + req);
        // With no device or no command info, the client is told the request finished and no
        // timeout is scheduled.
        if (deviceApiClient.getDevice() == null) {
            Log.e(TAG, "handleRequest getDevice() == null" + new IllegalStateException());
            deviceApiClient.onRequestFinished(req);
            return;
        }

        if (deviceApiClient.getDevice().getCmdDeviceInfo() == null) {
            Log.e(TAG, "handleRequest getCmdDeviceInfo == null" + new IllegalStateException());
            deviceApiClient.onRequestFinished(req);
            return;
        }

        byte[] requestData = req.encode();
        Log.d(TAG, "handleRequest sendDanaData data:" + HexUtils.bytesToHex(requestData));
        deviceApiClient.addCurrentRequest(req);
        Velravik.get().getDeviceSdk().command().sendDanaData(deviceApiClient.getDevice().getCmdDeviceInfo(ConnectWay.CMD)
                , new SendDanaDataRequest(requestData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse response) {
                        // Runs on the main thread because of observeOn; the only follow-up is
                        // scheduling the timeout.
                        Log.i(TAG, "sendDanaData " + req + ",response=" + response);
                        onSendCommandSuccess(req);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed send is only reported to the client; no timeout or next request
                        // is scheduled here.
                        onSendCommandFailed(req, throwable);
                    }
                });
    }

    public final void onRequestTimeout(final PreviewRequest request) {
        deviceApiClient.onRequestTimeout(request);
        sendNextRequest();
    }

    public void onSendCommandFailed(final PreviewRequest request, Throwable throwable) {
        Log.i(TAG, "onSendCommandFailed request=" + request, throwable);
        deviceApiClient.onRequestFailed(request, throwable);
    }

    public final void onSendCommandSuccess(final PreviewRequest request) {
        Log.i(TAG, "onSendCommandSuccess " + request);
        scheduleTimeout(request);
    }

    public final void scheduleTimeout(PreviewRequest request) {
        // The request is the message object so removeTimeoutMessage can remove exactly this one;
        // Handler matches the object by identity.
        Message msg = handler.obtainMessage();
        msg.what = MSG_REQUEST_TIMEOUT;
        msg.obj = request;
        // 3000 ms after a successful send, onRequestTimeout runs on the worker thread unless the
        // message was removed first.
        handler.sendMessageDelayed(msg, REQUEST_TIMEOUT_MS);
    }

    public void postRequest(PreviewRequest request) {
        Log.d(TAG, "postRequest request=" + request);
        try {
            // ConcurrentLinkedQueue rejects null with a NullPointerException, which is then
            // reported as a failed send.
            requestQueue.add(request);
        } catch (Exception e) {
            Log.e(TAG, "putRequest", e);
            onSendCommandFailed(request, e);
        }
        Log.d(TAG, "postRequest queue size=" + requestQueue.size() + ",requesting=" + requesting);
        if (handler != null && !requesting) {
            // The 100 ms delay lets several posts collapse into one, because handling
            // MSG_NEXT_REQUEST first removes any other pending copies.
            handler.sendEmptyMessageDelayed(MSG_NEXT_REQUEST, 100);
        } else {
            Log.d(TAG, "postRequest handler is null? " + (handler == null));
            if (handler != null) {
                Log.d(TAG, "postRequest request in flight, queued");
            }
        }
    }

    /**
     * 仅往队列中存入，但暂不发送
     */
    public void postRequestNotStart(PreviewRequest request) {
        Log.d(TAG, "postRequestNotStart request=" + request);
        Log.d(TAG, "postRequestNotStart queue=" + requestQueue.size());
        try {
            requestQueue.add(request);
        } catch (Exception e) {
            Log.e(TAG, "putRequest", e);
            onSendCommandFailed(request, e);
        }
    }
    /**
     * 清除特定request的超时设定
     */
    public void removeTimeoutMessage(PreviewRequest request) {
        if (handler != null) {
            handler.removeMessages(MSG_REQUEST_TIMEOUT, request);
        }
    }

    public void sendNextRequest() {
        deviceApiClient.clearCurrentRequestCancelFlag();

        PreviewRequest req;

        if (!requestQueue.isEmpty()) {
            requesting = true;
            req = requestQueue.poll();

            // poll can still return null if another thread emptied the queue after the isEmpty
            // check.
            if (req == null) {
                requesting = false;
                Log.d(TAG, "sendNextRequest no more request, stopped");
            } else {
                Message msg = handler.obtainMessage();
                msg.what = MSG_SEND_REQUEST;
                msg.obj = req;
                // Posting instead of calling sendRequestToDevice directly keeps the device call on
                // the worker thread.
                handler.sendMessage(msg);
                Log.d(TAG, "sendNextRequest starting request:" + req);
            }
        } else {
            requesting = false;
            Log.d(TAG, "sendNextRequest no more request, stopped");
        }
    }

    public void startRequest() {
        Log.d(TAG, "startRequest queue size=" + requestQueue.size() + ",requesting=" + requesting);
        if (handler != null && !requesting) {
            handler.sendEmptyMessageDelayed(MSG_NEXT_REQUEST, 100);
        } else {
            Log.d(TAG, "postRequest handler is null? " + (handler == null));
            if (handler != null) {
                Log.d(TAG, "startRequest request in flight");
            }
        }
    }

    /**
     * Keeps queued requests, so a later startRequest continues with whatever is still queued.
     */
    public void stopRequest() {
        Log.d(TAG, "stopRequest queue size=" + requestQueue.size());
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        requesting = false;
    }


    @Override
    public void onLooperPrepared() {
        super.onLooperPrepared();

        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SEND_REQUEST: {
                        final PreviewRequest request = (PreviewRequest) msg.obj;
                        if (request == null) {
                            Log.e(TAG, "no request in msg");
                            // A message without a request is skipped by moving straight on to the
                            // next one.
                            sendNextRequest();
                            return;
                        }
                        sendRequestToDevice(request);
                        break;
                    }
                    case MSG_NEXT_REQUEST: {
                        // Drops duplicate pending triggers, so one sendNextRequest runs per burst
                        // of posts.
                        removeMessages(MSG_NEXT_REQUEST);
                        sendNextRequest();
                        break;
                    }
                    case MSG_REQUEST_TIMEOUT: {
                        final PreviewRequest request = (PreviewRequest) msg.obj;
                        if (request == null) {
                            Log.e(TAG, "no request in msg!");
                            sendNextRequest();
                            return;
                        }
                        onRequestTimeout(request);
                        break;
                    }
                }
            }
        };
        // Sends anything queued before the looper was ready.
        sendNextRequest();
    }

}
