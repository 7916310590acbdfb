/*
 * Sends image preview requests to the selected device and hands the decoded JPEG streams to Glide
 * data callbacks. submit stores each callback in requestQueue under the request key and posts the
 * request to a PreviewRequestWorker that starts on first use. Device replies arrive through the
 * extend-data listener that setCurrentDevice registers, and onRequestSuccess matches each one by
 * key against currentRequestMap. Once a reply is matched, the success and failure paths remove the
 * callback under the QUEUE lock and call onRequestCallbackHandled so the worker sends the next
 * request. currentRequestCanceled makes those paths skip the callback.
 */
package com.garviza.common.task.device;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.HexUtils;
import com.lanlevio.adapter.lemon.FrameDecoder;
import com.lanlevio.adapter.lemon.PreviewRequestWorker;
import com.bumptech.glide.load.data.DataFetcher;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.request.PreviewRequest;
import com.velravik.sdk.device.service.response.PreviewResponse;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

public enum DeviceApiClient {
    INSTANCE;

    private static final String TAG = "DeviceApiClient";

    /**
     * Lock for adding and removing requestQueue entries; the worker is created under the enum
     * instance's own monitor instead.
     */
    private static final Object QUEUE = new Object();

    PreviewRequestWorker worker;

    /**
     * Set by cancelRequest; while it is true, a completing request drops its result without
     * calling the callback. It is cleared by cleanup, cleanup2, stopRequest and
     * clearCurrentRequestCancelFlag.
     */
    private boolean currentRequestCanceled;

    private Device currentDevice;

    private OnExtendDataCallback cmdDataCallback;

    /**
     * Callbacks of submitted requests, with one entry per key, so a key stays busy until its
     * request finishes, fails, times out, is canceled or a cleanup clears the map.
     */
    volatile HashMap<String, DataFetcher.DataCallback<? super InputStream>> requestQueue = new HashMap<>();

    /**
     * Requests waiting for a device reply, keyed by the same key that PreviewResponse.getKey
     * returns for the reply.
     */
    volatile HashMap<String, PreviewRequest> currentRequestMap = new HashMap<>();

    /**
     * Creates and starts the worker the first time any method needs it, which can even be cleanup.
     */
    private PreviewRequestWorker getWorker() {
        synchronized (this){
            if (worker == null){
                worker = new PreviewRequestWorker(this);
                worker.start();
            }
        }
        return worker;
    }

    public void addCurrentRequest(PreviewRequest currentRequest) {
        Log.d(TAG, "setCurrentRequest=" + currentRequest + " getTs()=" +currentRequest.getMsg().getTs());
        currentRequestMap.put(currentRequest.getKey(), currentRequest);
    }

    /**
     * Cancels in the worker first, then drops the stored callback so a late reply can't reach it.
     * When the map check fails, it sets currentRequestCanceled, so the next completion skips its
     * callback but still lets the worker move on.
     */
    public void cancelRequest(PreviewRequest currentRequest) {
        getWorker().cancelRequest(currentRequest);
        synchronized (QUEUE) {
            // 移除缓存
            Log.i(TAG, "cancelRequest queue size " + requestQueue.size());
            Log.i(TAG, "cancelRequest map size " + currentRequestMap.size());
            if(requestQueue.containsKey(currentRequest.getKey())) {
                requestQueue.remove(currentRequest.getKey());
            }

            if(currentRequestMap != null && !currentRequestMap.containsValue(currentRequest)) {
                currentRequestMap.remove(currentRequest);
            } else {
                currentRequestCanceled = true;
            }
        }
    }

    /**
     * Also unregisters the device listener and forgets the device, so no further replies arrive;
     * cleanup2 below does the rest of this work but keeps the device registered.
     */
    public void cleanup() {
        synchronized (QUEUE) {
            requestQueue.clear();
        }
        currentRequestCanceled = false;
        getWorker().stopAndClear();
        if (currentDevice != null && cmdDataCallback != null) {
            Log.i(TAG, "clean unregister id=" + currentDevice.getDeviceId());
            Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(currentDevice.getDeviceId(), cmdDataCallback);
        }
        currentDevice= null;
        cmdDataCallback = null;
    }

    public void cleanup2() {
        synchronized (QUEUE) {
            requestQueue.clear();
        }
        currentRequestCanceled = false;
        getWorker().stopAndClear();
    }

    public PreviewRequest getCurrentRequest(String requestTimeStamp) {
        // The entry is removed, so a second reply with the same key finds nothing and
        // onRequestSuccess drops it.
        PreviewRequest request = currentRequestMap.remove(requestTimeStamp);
        Log.i(TAG, "getCurrentRequest=" + request + " timeStamp " + requestTimeStamp);
        return request;
    }

    public void onRequestFailed(PreviewRequest request, Throwable throwable) {
        // A canceled request only frees its slot and advances the worker; its callback is never
        // told.
        if (currentRequestCanceled) {
            Log.i(TAG, "onRequestFailed currentRequestCanceled " + request);
            onRequestFinished(request);
            onRequestCallbackHandled();
            return;
        }

        // The callback must be read before onRequestFinished removes it from requestQueue, or this
        // lookup would return null.
        DataFetcher.DataCallback<? super InputStream> callback = requestQueue.get(request.getKey());
        onRequestFinished(request);
        try {
            if (callback != null) {
                callback.onLoadFailed(new Exception(throwable));
            } else {
                Log.e(TAG, "onRequestFailed callback not found! ts=" + request.getMsg().getTs());
            }
        } catch (Throwable throwable1) {
            Log.e(TAG, "onRequestFailed request=" + request, throwable1);
        } finally {
            Log.d(TAG, "onRequestFailed onRequestCallbackHandled");
            // This is in finally so the next request is still sent when the callback throws.
            onRequestCallbackHandled();
        }
    }

    public void onRequestFinished(PreviewRequest request) {
        Log.i(TAG, "onRequestFinished req ts=" + request.getMsg().getTs());
        synchronized (QUEUE) {
            requestQueue.remove(request.getKey());
        }
    }

    public void onRequestSuccess(byte[] responseData) {
        final PreviewResponse response = new PreviewResponse(responseData);

        String requestTimeStamp = null;
        try {
            // Reading the key can throw on malformed data; such a reply is dropped before
            // matching, and the worker is not advanced.
            requestTimeStamp = response.getKey();
        }
        catch(Throwable t) {
            Log.e(TAG, "onRequestSuccess getRequestTimeStamp fail = " + t.getMessage());
            return;
        }
        final PreviewRequest request = getCurrentRequest(requestTimeStamp);

        if(request == null) {
            Log.e(TAG, "onRequestSuccess getCurrentRequest  = null ");
            return;
        }
        // The reply has arrived, so the worker's pending timeout for this request is withdrawn
        // first.
        getWorker().removeTimeoutMessage(request);
        if (currentRequestCanceled) {
            Log.i(TAG, "onRequestSuccess currentRequestCanceled request=" + request);
            onRequestFinished(request);
            onRequestCallbackHandled();
            return;
        }
        Log.d(TAG, "onRequestSuccess req:" + request + ",data len=" + responseData.length + ",thread:" + Thread.currentThread());
        Log.v(TAG, "onRequestSuccess iframeData:" + HexUtils.toHexSummary(responseData));

        final DataFetcher.DataCallback<? super InputStream> callback = requestQueue.get(request.getKey());

        onRequestFinished(request);

        // With no stored callback, for example after cancelRequest dropped it, nothing is
        // delivered, but the worker still moves on.
        if (callback == null) {
            onRequestCallbackHandled();
            return;
        }

        // decode image raw data and return a stream
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                boolean delivered = false;
                try {
                    response.parse();

                    FrameDecoder decoder = new FrameDecoder(VelravikApplication.get(), 4);
                    ByteArrayInputStream inputStream = decoder.decodeToJpegStream(request.getMsg().getTs(), true, response.getIframeData(), 50);
                    // This is set before either callback runs, so if onDataReady or onLoadFailed
                    // itself throws, the catch below doesn't report a second result for the
                    // request.
                    delivered = true;

                    if (inputStream == null) {
                        Log.e(TAG, "onRequestSuccess decoder.decode error");
                        callback.onLoadFailed(new NullPointerException("inputStream is null, decode failed"));
                    } else {
                        callback.onDataReady(inputStream);
                    }

                } catch (Throwable t) {
                    Log.e(TAG, "onRequestSuccess parse response or decode error", t);
                    if (!delivered) {
                        try {
                            callback.onLoadFailed(new Exception(t));
                        } catch (Throwable t2) {
                            Log.e(TAG, "onRequestSuccess onLoadFailed error", t2);
                        }
                    }
                } finally {
                    Log.d(TAG, "onRequestSuccess onRequestCallbackHandled");
                    onRequestCallbackHandled();
                    worker.dispose();
                }
            }
        });
    }

    public void onRequestTimeout(PreviewRequest request) {
        // It reads the callback before removing it, as onRequestFailed does, then fails it with a
        // TimeoutException.
        DataFetcher.DataCallback<? super InputStream> callback = requestQueue.get(request.getKey());
        onRequestFinished(request);
        if (callback == null) {
            return;
        }
        callback.onLoadFailed(new TimeoutException("request" + request + ", time out"));
    }

    /**
     * A null device is ignored and leaves the old registration in place. Otherwise the previous
     * listener is unregistered first, so replies from the old device stop reaching this client.
     */
    public void setCurrentDevice(Device device) {
        if(device == null) {
            Log.e(TAG, "setCurrentDevice: device = <" + null + ">");
            return;
        }
        Log.i(TAG, "setCurrentDevice id=" + device.getDeviceId());
        if(currentDevice != null && cmdDataCallback != null) {
            Log.i(TAG, "setCurrentDevice unregister id=" + currentDevice.getDeviceId());
            Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(currentDevice.getDeviceId(), cmdDataCallback);
        }
        currentDevice = device;
        cmdDataCallback = new OnExtendDataCallback() {
            @Override
            public void onRecieve(String s, MsgType msgType, byte[] bytes) {
                Log.d(TAG, "cmdDataCallback receive deviceId=" + s + ",type=" + msgType);
                // currentDevice is read when each reply arrives, so only dana_data from the most
                // recently set device reaches onRequestSuccess.
                if(currentDevice != null && currentDevice.getDeviceId() != null && currentDevice.getDeviceId().equals(s)
                        && msgType == MsgType.dana_data) {
                    onRequestSuccess(bytes);
                } else {
                    Log.e(TAG, "cmdDataCallback onRecieve unexpected data from deviceId=" + s + ",type=" + msgType);
                }
            }
        };
        Log.i(TAG, "setCurrentDevice register " + currentDevice.getDeviceId());
        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().register(currentDevice.getDeviceId(), cmdDataCallback);
    }

    public void stopRequest() {
        currentRequestCanceled = false;
        getWorker().stopRequest();
    }

    /**
     * A duplicate key is logged and ignored: the first callback stays stored, and the new callback
     * is never called.
     */
    public void submit(PreviewRequest request, DataFetcher.DataCallback<? super InputStream> callback) {
        synchronized (QUEUE) {
            Log.i(TAG, "submit size " + requestQueue.size());
            Log.i(TAG, "submit map size " + currentRequestMap.size());
            if (!requestQueue.containsKey(request.getKey())) {
                Log.i(TAG, "submit request.getKey() =" + request.getKey());
                requestQueue.put(request.getKey(), callback);
                getWorker().postRequestNotStart(request);
                return;
            }
        }
        Log.w(TAG, "put request ignored timestamp=" + request.getMsg().getTs());
    }

    private void onRequestCallbackHandled() {
        getWorker().sendNextRequest();
    }

    public void clearCurrentRequestCancelFlag() {
        currentRequestCanceled = false;
    }

    public Device getDevice() {
        return currentDevice;
    }

    public void startRequest() {
        getWorker().startRequest();
    }
}
