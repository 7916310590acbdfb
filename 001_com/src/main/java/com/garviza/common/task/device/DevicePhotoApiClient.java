/*
 * Requests previews of photos stored on the selected device and hands the decoded JPEG streams to
 * Glide data callbacks, keying everything by the photo's first file name. submit stores the
 * callback in requestQueue and posts the request to a PhotoPreviewWorker that starts on first use.
 * Replies come through the extend-data listener registered in setCurrentDevice, and
 * onRequestSuccess finds the waiting request in currentRequestMap by the file name the response
 * reports. Once a reply is matched, completions drop the callback under the QUEUE lock and call
 * onRequestCallbackHandled so the worker moves on. currentRequestCanceled makes them skip the
 * callback.
 */
package com.garviza.common.task.device;

import app.VelravikApplication;

import com.garviza.common.task.device.exception.RepeatRequestException;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.HexUtils;
import com.lanlevio.adapter.lemon.FrameDecoder;
import com.lanlevio.adapter.lemon.PhotoPreviewWorker;
import com.bumptech.glide.load.data.DataFetcher;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.request.DevicePhotoPreviewRequest;
import com.velravik.sdk.device.service.response.DevicePhotoPreviewResponse;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

public enum DevicePhotoApiClient {
    INSTANCE;

    private static final String TAG = "DevicePhotoApiClient";

    /**
     * Lock for changes to requestQueue; the worker is created under the enum instance's monitor
     * instead.
     */
    private static final Object QUEUE = new Object();

    PhotoPreviewWorker worker;

    /**
     * Set by cancelRequest; while it is true, a completion frees its slot without calling the
     * callback. It is cleared by both cleanups, stopRequest and clearCurrentRequestCancelFlag.
     */
    private boolean currentRequestCanceled;

    private Device currentDevice;

    private OnExtendDataCallback cmdDataCallback;

    /**
     * Callbacks keyed by first file name; an entry lives from submit until its request completes,
     * fails, times out, is canceled or a cleanup clears the map.
     */
    volatile HashMap<String, DataFetcher.DataCallback<? super InputStream>> requestQueue = new HashMap<>();

    /**
     * Requests waiting for a reply, keyed by first file name.
     */
    volatile HashMap<String, DevicePhotoPreviewRequest> currentRequestMap = new HashMap<>();

    /**
     * Creates and starts the worker on first use by any method, cleanup included.
     */
    private PhotoPreviewWorker getWorker() {
        synchronized (this){
            if (worker == null){
                worker = new PhotoPreviewWorker(this);
                worker.start();
            }
        }
        return worker;
    }

    public void addCurrentRequest(DevicePhotoPreviewRequest currentRequest) {
        Log.d(TAG, "setCurrentRequest=" + currentRequest);
        // The key must equal what getRequestFileName returns in the reply, or onRequestSuccess
        // drops the reply as unmatched.
        currentRequestMap.put(currentRequest.getDevicePhoto().getFirstFileName(), currentRequest);
    }

    /**
     * Cancels in the worker, then removes the callback; removing a key that isn't there changes
     * nothing. When the map check fails, the cancel flag is set, so the next completion skips its
     * callback.
     */
    public void cancelRequest(DevicePhotoPreviewRequest currentRequest) {
        getWorker().cancelRequest(currentRequest);
        synchronized (QUEUE) {
            // 移除缓存
            Log.i(TAG, "cancelRequest queue size " + requestQueue.size());
            Log.i(TAG, "cancelRequest map size " + currentRequestMap.size());

            requestQueue.remove(currentRequest.getDevicePhoto().getFirstFileName());

            if(currentRequestMap != null && !currentRequestMap.containsValue(currentRequest)) {
                currentRequestMap.remove(currentRequest.getDevicePhoto().getFirstFileName());
            } else {
                currentRequestCanceled = true;
            }
        }
    }

    /**
     * Also unregisters the device listener and forgets the device, so replies stop arriving;
     * cleanup2 below keeps the device registered.
     */
    public void cleanup() {
        synchronized (QUEUE) {
            requestQueue.clear();
        }
        currentRequestCanceled = false;
        getWorker().clearRequests();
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
        getWorker().clearRequests();
    }

    public DevicePhotoPreviewRequest getCurrentRequest(String requestFileName) {
        // The entry is removed, so a repeated reply for the same file name finds nothing and is
        // dropped.
        DevicePhotoPreviewRequest request = currentRequestMap.remove(requestFileName);
        Log.i(TAG, "getCurrentRequest=" + request);
        return request;
    }

    public void onRequestFailed(DevicePhotoPreviewRequest request, Throwable throwable) {
        // A canceled request only frees its slot and advances the worker; its callback is not
        // called.
        if (currentRequestCanceled) {
            Log.i(TAG, "onRequestFailed currentRequestCanceled " + request);
            onRequestFinished(request);
            onRequestCallbackHandled();
            return;
        }

        // The callback is read before onRequestFinished removes it, or the lookup would return
        // null.
        DataFetcher.DataCallback<? super InputStream> callback = requestQueue.get(request.getDevicePhoto().getFirstFileName());
        onRequestFinished(request);
        try {
            if (callback != null) {
                callback.onLoadFailed(new Exception(throwable));
            } else {
                Log.e(TAG, "onRequestFailed callback not found! ts=" + request.getDevicePhoto().getFirstFileName());
            }
        } catch (Throwable throwable1) {
            Log.e(TAG, "onRequestFailed request=" + request, throwable1);
        } finally {
            Log.d(TAG, "onRequestFailed onRequestCallbackHandled");
            // In finally, so the next request goes out even if the callback throws.
            onRequestCallbackHandled();
        }
    }

    public void onRequestFinished(DevicePhotoPreviewRequest request) {
        Log.i(TAG, "onRequestFinished req ts=" + request.getDevicePhoto().getFirstFileName());
        synchronized (QUEUE) {
            requestQueue.remove(request.getDevicePhoto().getFirstFileName());
        }
    }

    public void onRequestSuccess(byte[] responseData) {
        final DevicePhotoPreviewResponse response = new DevicePhotoPreviewResponse(responseData);
        String requestFileName;
        try {
            // A malformed reply throws here and is dropped before matching; the worker is not
            // advanced on that path.
            requestFileName = response.getRequestFileName();
        }
        catch(Throwable t) {
            Log.e(TAG, "onRequestSuccess getRequestFileName fail = " + t.getMessage());
            return;
        }

        Log.e(TAG, "onRequestSuccess requestFileName=" + requestFileName);
        final DevicePhotoPreviewRequest request = getCurrentRequest(requestFileName);

        if(request == null) {
            Log.e(TAG, "onRequestSuccess getCurrentRequest  = null ");
            return;
        }
        // The reply arrived, so this request's pending timeout in the worker is withdrawn first.
        getWorker().removeTimeoutMessage(request);
        if (currentRequestCanceled) {
            Log.i(TAG, "onRequestSuccess currentRequestCanceled request=" + request);
            onRequestFinished(request);
            onRequestCallbackHandled();
            return;
        }
        Log.d(TAG, "onRequestSuccess req:" + request + ",data len=" + responseData.length + ",thread:" + Thread.currentThread());
        Log.v(TAG, "onRequestSuccess iframeData:" + HexUtils.toHexSummary(responseData));

        final DataFetcher.DataCallback<? super InputStream> callback = requestQueue.get(request.getDevicePhoto().getFirstFileName());

        onRequestFinished(request);
        Log.d(TAG, "requestQueue.get=" + callback);
        // No stored callback, for example after a cancel: nothing is delivered, but the worker
        // still moves on.
        if (callback == null) {
            onRequestCallbackHandled();
            return;
        }

        // decode image raw data and return a stream
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    response.parse();

                    FrameDecoder decoder = new FrameDecoder(VelravikApplication.get(), 4);

                    // The first 13 characters must be digits. For example, "1700000000000_a" gives
                    // 1700000000000. A shorter or non-numeric name throws here, and the catch
                    // below reports it to the callback.
                    long photoId = Long.parseLong(requestFileName.substring(0, 13));
                    Log.i(TAG, "before decode time=" + photoId);
                    ByteArrayInputStream inputStream = decoder.decodeToJpegStream(
                            photoId, true, response.getIframeData(), 50);

                    if (inputStream == null) {
                        Log.e(TAG, "onRequestSuccess decoder.decode error");
                        callback.onLoadFailed(new NullPointerException("inputStream is null, decode failed"));
                    } else {
                        callback.onDataReady(inputStream);
                    }

                } catch (Throwable t) {
                    Log.e(TAG, "onRequestSuccess parse response or decode error", t);
                    try {
                        // Failures in parsing, reading the file-name prefix or decoding are
                        // reported here through onLoadFailed; if that call throws, the error is
                        // only logged.
                        callback.onLoadFailed(new Exception(t));
                    } catch (Throwable t1) {
                        Log.e(TAG, "onRequestSuccess onLoadFailed error", t1);
                    }
                } finally {
                    Log.d(TAG, "onRequestSuccess onRequestCallbackHandled");
                    // In finally, so the worker advances on both success and failure.
                    onRequestCallbackHandled();
                    worker.dispose();
                }
            }
        });
    }

    public void onRequestTimeout(DevicePhotoPreviewRequest request) {
        // Reads the callback before removing it, then fails it with a TimeoutException.
        DataFetcher.DataCallback<? super InputStream> callback = requestQueue.get(request.getDevicePhoto().getFirstFileName());
        onRequestFinished(request);
        if (callback == null) {
            return;
        }
        callback.onLoadFailed(new TimeoutException("request" + request + ", time out"));
    }

    /**
     * A null device is ignored and keeps the old registration. Otherwise the previous listener is
     * unregistered before the new one is registered, so replies from the old device stop arriving
     * here.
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
                // recently set device is passed on.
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
     * An empty first file name is rejected without calling the callback. A duplicate name fails
     * the new callback at once with RepeatRequestException and keeps the first one; after the lock
     * that path also logs the ignored request.
     */
    public void submit(DevicePhotoPreviewRequest request, DataFetcher.DataCallback<? super InputStream> callback) {
        synchronized (QUEUE) {
            Log.i(TAG, "submit size " + requestQueue.size());
            Log.i(TAG, "submit map size " + currentRequestMap.size());

            String nameKey = request.getDevicePhoto().getFirstFileName();
            if(nameKey.isEmpty()) {
                Log.e(TAG, "submit getFirstFileName isEmpty");
                return;
            }
            if (!requestQueue.containsKey(nameKey)) {
                requestQueue.put(request.getDevicePhoto().getFirstFileName(), callback);
                getWorker().postRequestNotStart(request);
                return;
            }
            else {
                callback.onLoadFailed(new RepeatRequestException());
            }
        }
        Log.w(TAG, "put request ignored nameKey=" + request.getDevicePhoto().getFirstFileName());
    }

    /**
     * Asks the worker to send its next queued request; the completion paths call this once their
     * result is handled.
     */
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
