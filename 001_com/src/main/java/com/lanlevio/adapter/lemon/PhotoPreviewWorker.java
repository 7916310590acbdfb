/*
 * Sends photo preview requests to a device one at a time on its own background thread. Requests
 * wait in a concurrent queue, and the thread's Handler takes them out in turn. Each one is encoded
 * and sent through the device SDK command call using RxJava. A successful send arms a 5 s timeout
 * message, and when that message fires the client is told and the next queued request starts. The
 * requesting flag marks work in flight and keeps postRequest and startRequest from starting the
 * queue again while it is set. handler exists only once the looper is prepared, so until the
 * thread is started, requests can only wait in the queue.
 */
package com.lanlevio.adapter.lemon;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.garviza.common.task.device.DevicePhotoApiClient;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DevicePhotoPreviewRequest;
import com.velravik.sdk.device.service.request.SendDanaDataRequest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The type Photo preview request worker.
 * <p>
 * Sends {@link DevicePhotoPreviewRequest}s to the device one at a time.
 */
public class PhotoPreviewWorker extends HandlerThread {

    /**
     * Also used as the name of the thread.
     */
    public static final String TAG = "PhotoPreviewRequestWorker";
    /**
     * The constant MSG_SEND.
     * 发送请求
     */
    public static final int MSG_SEND = 0;
    /**
     * The constant MSG_NEXT.
     * 下一个请求
     */
    public static final int MSG_NEXT = 1;
    /**
     * The constant MSG_TIMEOUT.
     * 请求超时
     */
    public static final int MSG_TIMEOUT = 2;

    /**
     * The delay between a successful send and its timeout message. onRequestTimeout then moves the
     * queue on.
     */
    public static final long TIMEOUT_MS = 5000;
    public final DevicePhotoApiClient client;
    /**
     * Created in onLooperPrepared on this thread's looper, so all messages are handled on this
     * worker thread. It is null before the thread has started.
     */
    public Handler handler;
    /**
     * The Request queue.
     */
    public ConcurrentLinkedQueue<DevicePhotoPreviewRequest> requestQueue = new ConcurrentLinkedQueue<>();
    /**
     * Set to true when a request is taken off the queue. It goes back to false when the queue runs
     * empty or when stopRequest or clearRequests runs. Being volatile, a write on one thread is
     * seen by reads on any other.
     */
    public volatile boolean requesting;

    /**
     * Instantiates a new Photo preview request worker.
     *
     * @param client the client
     */
    public PhotoPreviewWorker(DevicePhotoApiClient client) {
        // Runs at background priority so it yields to foreground work.
        super(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        this.client = client;
    }

    /**
     * Cancel request.
     *
     * @param reqItem the req item
     */
    public void cancelRequest(DevicePhotoPreviewRequest reqItem) {
        // Handler.removeMessages matches Message.obj by identity, so only the timeout armed for
        // this exact request object is dropped.
        removeTimeoutMessage(reqItem);
        try {
            // Only takes the request out if it is still waiting; a request that has already been
            // sent is not recalled.
            requestQueue.remove(reqItem);
            Log.d(TAG, "cancelRequest queue size=" + requestQueue.size());
        } catch (Throwable e) {
            Log.e(TAG, "onCancelRequest", e);
        }
    }

    /**
     * Clear requests.
     */
    public void clearRequests() {
        requestQueue.clear();
        if (handler != null) {
            // A null token removes every pending send, next and timeout message. After that, with
            // requesting false, the next postRequest or startRequest starts the queue again.
            handler.removeCallbacksAndMessages(null);
        }
        requesting = false;
    }

    public final void handleRequest(final DevicePhotoPreviewRequest req) {
        Log.i(TAG, "handleRequest sendDanaData req:" + req);
        // Without a device or its command info the request cannot be encoded and sent, so the
        // client is only told that the request finished.
        if (client.getDevice() == null) {
            Log.e(TAG, "handleRequest getDevice() == null" + new IllegalStateException());
            client.onRequestFinished(req);
            return;
        }
        if (client.getDevice().getCmdDeviceInfo() == null) {
            Log.e(TAG, "handleRequest getCmdDeviceInfo == null" + new IllegalStateException());
            client.onRequestFinished(req);
            return;
        }

        byte[] data = req.encode();
        Log.d(TAG, "handleRequest sendDanaData data:" + HexUtils.toHexDump(data));
        client.addCurrentRequest(req);
        // Work is subscribed on the io scheduler and observed on the main thread, so the success
        // and failure callbacks run on the main thread and not on this worker.
        Velravik.get().getDeviceSdk().command().sendDanaData(client.getDevice().getCmdDeviceInfo(ConnectWay.CMD),
                new SendDanaDataRequest(data)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse response) throws Throwable {
                        Log.i(TAG, "sendDanaData " + req + ",response=" + response);
                        // Success here only means the command went out. A timeout is armed to
                        // bound the wait for the request.
                        onSendCommandSuccess(req);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        onSendCommandFailed(req, throwable);
                    }
                });
    }

    public final void onRequestTimeout(DevicePhotoPreviewRequest req) {
        client.onRequestTimeout(req);
        // After the client hears about the timeout, the next queued request is taken, or
        // requesting is cleared if none is left.
        sendNextRequest();
    }

    /**
     * On send command failed.
     *
     * @param req   the req
     * @param error the error
     */
    public void onSendCommandFailed(DevicePhotoPreviewRequest req, Throwable error) {
        Log.i(TAG, "onSendCommandFailed request=" + req, error);
        // Only notifies the client; this method neither polls the queue nor changes requesting.
        client.onRequestFailed(req, error);
    }

    public final void onSendCommandSuccess(DevicePhotoPreviewRequest req) {
        Log.i(TAG, "onSendCommandSuccess " + req);
        scheduleTimeout(req);
    }

    /**
     * Post request.
     *
     * @param reqItem the client request
     */
    public void postRequest(DevicePhotoPreviewRequest reqItem) {
        Log.d(TAG, "postRequest request=" + reqItem);
        try {
            // ConcurrentLinkedQueue is unbounded, and add throws only for a null element, so the
            // catch handles a null request.
            requestQueue.add(reqItem);
        } catch (Exception e) {
            //添加未成功，回调失败
            Log.e(TAG, "putRequest", e);
            onSendCommandFailed(reqItem, e);
        }
        Log.d(TAG, "postRequest queue size=" + requestQueue.size() + ",requesting=" + requesting);
        // Starts the queue 100 ms later, but only when nothing is in flight. Otherwise the request
        // waits its turn, and if handler is still null, onLooperPrepared picks it up.
        if (null != handler && !requesting) {
            handler.sendEmptyMessageDelayed(MSG_NEXT, 100);
        } else {
            Log.d(TAG, "postRequest handler is null? " + (null == handler));
            if (null != handler) {
                Log.d(TAG, "postRequest request in flight, queued");
            }
        }
    }

    /**
     * Post request not start.
     *
     * @param reqItem the client request
     */
    public void postRequestNotStart(DevicePhotoPreviewRequest reqItem) {
        // Only queues the request; a later startRequest or sendNextRequest sends it.
        Log.d(TAG, "postRequestNotStart request=" + reqItem);
        Log.d(TAG, "postRequestNotStart queue=" + requestQueue.size());

        try {
            requestQueue.add(reqItem);
        } catch (Exception e) {
            //添加未成功，回调失败
            Log.e(TAG, "putRequest", e);
            onSendCommandFailed(reqItem, e);
        }
    }

    /**
     * Remove timeout message.
     *
     * @param req the req
     */
    public void removeTimeoutMessage(DevicePhotoPreviewRequest req) {
        if (null != handler) {
            handler.removeMessages(MSG_TIMEOUT, req);
        }
    }

    /**
     * Send next request.
     */
    public void sendNextRequest() {
        client.clearCurrentRequestCancelFlag();
        // On a concurrent queue, isEmpty and poll are separate steps, so another thread can empty
        // the queue in between; a null from poll is handled the same way as an empty queue.
        if (requestQueue.isEmpty()) {
            //结束
            requesting = false;
            Log.d(TAG, "sendNextRequest no more request, stopped");
            return;
        }
        requesting = true;
        DevicePhotoPreviewRequest req = requestQueue.poll();
        if (null == req) {
            requesting = false;
            Log.d(TAG, "sendNextRequest no more request, stopped");
            return;
        }
        // All shown calls to this method come from the handler or from onLooperPrepared after
        // handler is assigned, so handler is set at this point.
        Message msg = handler.obtainMessage();
        msg.what = MSG_SEND;
        msg.obj = req;
        // Sending through a MSG_SEND message makes handleRequest run on the worker thread even
        // when sendNextRequest is called from elsewhere.
        handler.sendMessage(msg);
        Log.d(TAG, "sendNextRequest starting request:" + req);
    }

    /**
     * Start request.
     */
    public void startRequest() {
        Log.d(TAG, "startRequest queue size=" + requestQueue.size() + ",requesting=" + requesting);
        if (null != handler && !requesting) {
            // The same 100 ms start as in postRequest, for requests added with
            // postRequestNotStart.
            handler.sendEmptyMessageDelayed(MSG_NEXT, 100);
        } else {
            Log.d(TAG, "postRequest handler is null? " + (null == handler));
            if (null != handler) {
                Log.d(TAG, "startRequest request in flight");
            }
        }
    }

    /**
     * Stop request.
     */
    public void stopRequest() {
        Log.d(TAG, "stopRequest queue size=" + requestQueue.size());
        if (null != handler) {
            // This also drops any armed timeout, so an in-flight request will not report a
            // timeout. Queued requests stay and resume on the next startRequest.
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
                // MSG_SEND carries a request to send, MSG_NEXT polls the queue, and MSG_TIMEOUT
                // carries the request whose wait has run out.
                switch (msg.what) {
                    case MSG_SEND:
                        final DevicePhotoPreviewRequest req = (DevicePhotoPreviewRequest) msg.obj;
                        if (null == req) {
                            Log.e(TAG, "no request in msg");
                            sendNextRequest();
                            return;
                        }
                        handleRequest(req);
                        break;
                    case MSG_NEXT:
                        // Drops any extra MSG_NEXT messages still pending, so several quick
                        // postRequest calls move the queue forward only once.
                        removeMessages(MSG_NEXT);
                        sendNextRequest();
                        break;
                    case MSG_TIMEOUT:
                        final DevicePhotoPreviewRequest req2 = (DevicePhotoPreviewRequest) msg.obj;
                        if (null == req2) {
                            Log.e(TAG, "no request in msg!");
                            sendNextRequest();
                            return;
                        }
                        onRequestTimeout(req2);
                        break;
                    default:
                        break;
                }
            }
        };
        // Starts sending any requests that were queued before the thread was ready.
        sendNextRequest();
    }

    public final void scheduleTimeout(DevicePhotoPreviewRequest req) {
        // Called from the send success callback on the main thread; it depends on handler already
        // being set.
        Message msg = handler.obtainMessage();
        msg.what = MSG_TIMEOUT;
        // The request is used as the message token so that removeTimeoutMessage can cancel exactly
        // this timeout.
        msg.obj = req;
        handler.sendMessageDelayed(msg, TIMEOUT_MS);
    }

}
