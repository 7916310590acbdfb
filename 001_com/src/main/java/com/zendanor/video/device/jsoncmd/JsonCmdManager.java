/*
 * Sends JSON commands to one device over the SDK's data channel and matches replies to their
 * callbacks by transaction id. getInstance keeps one manager per device id, and each manager
 * registers a data listener and owns a Timer. sendRequest wraps the Gson JSON in a 15-byte binary
 * header plus a trailing zero byte, records the callback and the request, and schedules a
 * 15-second timeout once the SDK accepts the send. A parsed reply, a timeout, a send error,
 * cancelRequest and unregister each take the pending entry away. The static executeRequest
 * overload wraps this in an RxJava 1 Single.
 */
package com.zendanor.video.device.jsoncmd;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.privacy.FuzzyStr;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SendDanaDataRequest;
import com.velravik.sdk.device.util.DataUtil;
import com.google.gson.Gson;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class JsonCmdManager {
    /**
     * Frame layout built by formatByteArrayData: bytes 0-3 hold the total length, byte 4 is zero,
     * byte 5 the data code, bytes 6-9 the command int, byte 10 the notify code and bytes 11-14 the
     * custom type; the JSON starts at byte 15.
     */
    private static final int DANA_DATA_HEADER_LENGTH = 15;
    private static final int TIMEOUT_TIME_MS = 15_000;
    private static final String TAG = "JsonCmdManager";
    /**
     * Written at byte 5 of every outgoing frame, and required at byte 5 of an incoming frame
     * before it is parsed as a JSON reply.
     */
    private final static byte DATA_CODE_DANA_CMD_JSON = 1;
    /**
     * Maps device id to manager; it is created lazily with double-checked locking, hence volatile.
     */
    private static volatile Map<String, JsonCmdManager> sManagers;
    private OnExtendDataCallback innerCallback;
    private static Gson sGson = new Gson();
    /**
     * Pending callbacks and their requests, keyed by transaction id. removeCallback keeps both
     * maps in step, and cancelRequest searches the second map by command name.
     */
    private Map<Integer, JsonCmdCallback> executingRequests =  new ConcurrentHashMap<>();
    private final Map<Integer, BaseJsonCmdReq> executingCommands = new ConcurrentHashMap<>();

    /**
     * Fires request timeouts on its own thread. unregister cancels it, and after that schedule
     * throws IllegalStateException.
     */
    private Timer timeoutTimer;
    public String mDeviceId;

    private JsonCmdManager(String uuid){
        mDeviceId = uuid;
        timeoutTimer = new Timer();
        registerCallback();
    }
    /**
     * Returns null for a null or empty uuid. Otherwise it returns the same manager per uuid until
     * unregister removes it; after that a new one is built, with a new Timer and a new listener.
     */
    public static JsonCmdManager getInstance(String uuid){
        Log.w("JsonCmdManager","getRecordList getInstance ="+uuid);
        if (sManagers == null){
            synchronized (JsonCmdManager.class){
                if (sManagers == null){
                    sManagers = new ConcurrentHashMap<>();
                }
            }
        }
        if (!TextUtils.isEmpty(uuid)){
            JsonCmdManager m = sManagers.get(uuid);
            if (m == null){
                synchronized (JsonCmdManager.class){
                    m = sManagers.get(uuid);
                    if (m == null){
                        Log.w("JsonCmdManager","getRecordList m == null ="+uuid);
                        m = new JsonCmdManager(uuid);
                        sManagers.put(uuid,m);
                    }
                }
            }
            return m;
        }
        return null;

    }

    /**
     * Drops a pending request without notifying its callback; it creates a manager for the uuid if
     * none exists yet.
     */
    public static void removeRequest(int transactionId,String uuid){
        JsonCmdManager m = JsonCmdManager.getInstance(uuid);
        if (m!=null){
            m.removeCallback(transactionId);
        }

    }
    /**
     * Returns the removed callback, or null if the id was already handled; the reply, timeout and
     * error paths use this to decide whether anyone is still waiting.
     */
    public JsonCmdCallback removeCallback(int transactionId) {
        executingCommands.remove(transactionId);

        return executingRequests.remove(transactionId);
    }
    /**
     * With an empty uuid no manager exists, so the request is not sent and the callback is never
     * called.
     */
    public static void executeRequest(final String uuid, BaseJsonCmdReq request, JsonCmdCallback callback){
        Log.w("JsonCmdManager","getRecordList executeRequest deviceId="+uuid);
        JsonCmdManager m = JsonCmdManager.getInstance(uuid);
        if (m!=null){
            m.sendRequest(request,callback);
        }



    }
    /**
     * The callback must be non-null. If building the JSON fails, the callback is told at once and
     * nothing is recorded or sent.
     */
    public void sendRequest(final BaseJsonCmdReq req, JsonCmdCallback callback){
        Log.w("JsonCmdManager","getRecordList sendRequest deviceId="+mDeviceId );
        SendDanaDataRequest sendDanaDataRequest = new SendDanaDataRequest();
        try {
            byte[] data = formatByteArrayData(req);
            sendDanaDataRequest.setData(data);
        }catch (JSONException e){
            callback.onFailure(req.transactionId, new IllegalArgumentException
                    ("sendRequest failed building byte array data: " + e.getMessage(), e));
            return;
        }
        // Registered before the send, so a reply that arrives quickly still finds its callback.
        executingRequests.put(req.transactionId, callback);
        executingCommands.put(req.transactionId, req);
        Log.w("JsonCmdManager","getRecordList sendRequest, added callback=" + callback.hashCode()+", current size="
                +executingRequests.size()+",req.transactionId="+req.transactionId);
        // Results are observed on the Android main thread; the SDK's value only signals that the
        // frame went out.
        Velravik.get().getDeviceSdk().command().sendDanaData(CmdDeviceInfo.getCmdDeviceInfo(mDeviceId, ConnectWay.CMD),sendDanaDataRequest)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        Log.d(TAG, "getRecordList sendRequest, data send, start timer");
                        try {
                        // The 15 s timeout starts only after the send succeeds and runs on the
                        // Timer thread. If a reply has already removed the entry, the task finds
                        // no callback and only logs.
                        timeoutTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                JsonCmdCallback callback = removeCallback(req.transactionId);
                                if (callback != null) {
                                    callback.onFailure(req.transactionId,
                                            new TimeoutException("timeout executing task after " + TIMEOUT_TIME_MS));
                                }
                                Log.d(TAG, "getRecordList sendRequest, timer task for="+req.transactionId);
                                // Finds nothing left by now; the entry was removed above.
                                removeCallback(req.transactionId);
                            }
                        }, TIMEOUT_TIME_MS);
                        } catch (IllegalStateException e) {
                            // Timer.schedule throws IllegalStateException once the timer is
                            // cancelled, so a send that completes after unregister fails its
                            // request here instead of leaving it pending.
                            JsonCmdCallback pending = removeCallback(req.transactionId);
                            if (pending != null) {
                                pending.onFailure(req.transactionId, new CancellationException
                                        ("JsonCmdManager been unregistered, all requested been dropped"));
                            }
                        }
                    }
                }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Send errors reach the callback as IllegalArgumentException with the SDK
                        // error as cause; the callback is notified before its entry is removed.
                        Log.e(TAG, "getRecordList sendRequest, Throwable="+throwable.getMessage());
                        callback.onFailure(req.transactionId, new IllegalArgumentException
                                ("sendRequest failed sending data: " + throwable.getMessage(), throwable));
                        removeCallback(req.transactionId);
                    }
                });
    }

    /**
     * Only acts for a non-empty device id. It detaches the listener, fails every pending callback
     * with CancellationException, stops the timer and forgets this manager, so getInstance makes a
     * fresh one.
     */
    public void unregister(){
        Log.w("NullPointerException","unregister deviceId ="+mDeviceId );

        if (!TextUtils.isEmpty(mDeviceId)){
            Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(mDeviceId,innerCallback);
            clearRequests();
            if (timeoutTimer != null){
                timeoutTimer.cancel();
            }
            if (sManagers !=null){
                sManagers.remove(mDeviceId);
            }

        }

    }
    /**
     * Notifies every callback before clearing; the concurrent map allows this loop while other
     * threads add or remove entries.
     */
    private void clearRequests(){
        for (Integer id: executingRequests.keySet()){
            JsonCmdCallback callback = executingRequests.get(id);
            if (callback != null){
                callback.onFailure(id,new CancellationException
                        ("JsonCmdManager been unregistered, all requested been dropped"));
            }

        }
        executingRequests.clear();
        executingCommands.clear();
    }
    /**
     * Listens for data from this device id only; frames that pass checkResponse are decoded as
     * JSON replies.
     */
    private void registerCallback() {
        innerCallback = new OnExtendDataCallback() {
            @Override
            public void onRecieve(String s, MsgType msgType, byte[] byteArray) {
                Log.d(TAG,"registerCallback onReceive data = "+byteArray.length);
                if (checkResponse(s, byteArray)) {
                    parseResponse(byteArray);
                }
            }
        };

        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().register(mDeviceId, innerCallback);
    }

    /**
     * Accepts a frame when an id string is given and byte 5 equals DATA_CODE_DANA_CMD_JSON, the
     * same code formatByteArrayData writes; the array must hold at least six bytes.
     */
    private boolean checkResponse(String s, byte[] byteArray) {
        return s != null && s.equals(s) && byteArray[5] == DATA_CODE_DANA_CMD_JSON;
    }

    private void parseResponse(byte[] byteArray) {
        try {
            // Skips the 15-byte header and the trailing zero byte: a 36-byte frame yields bytes 15
            // to 34, which is 20 bytes of JSON. A frame of 15 bytes or fewer makes copyOfRange
            // throw, and the catch below logs it.
            byte[] content = Arrays.copyOfRange(byteArray, DANA_DATA_HEADER_LENGTH, byteArray.length - 1);
            Log.d(TAG,"parseResponse byteArray length = "+byteArray.length);
            String responseStr = new String(content, StandardCharsets.US_ASCII);
            JSONObject json = new JSONObject(responseStr);
            // A reply without an integer trans_id throws JSONException and is only logged; no
            // callback is failed for it.
            int tranId = json.getInt("trans_id");
            Log.d(TAG,"parseResponse, trans_id="+tranId+",executingRequests size="+executingRequests.size());
            // Null means the request already timed out, was cancelled or was not sent by this
            // manager; the reply is then logged and dropped.
            JsonCmdCallback callback = removeCallback(tranId);
            if (callback != null) {
                // A RequestCallback gets the same bytes decoded with its own charset, so non-ASCII
                // text can come through as, say, UTF-8; other callbacks get the US-ASCII string.
                callback.onSuccess(tranId, callback instanceof RequestCallback
                        ? new String(content, ((RequestCallback) callback).getCharset()) : responseStr);
            } else {
                Log.e(TAG, "parseResponse, data received with no callback");
                Log.e(TAG, "parseResponse, null on data hex="+ DataUtil.bytesToHex(byteArray));
            }
            removeCallback(tranId);
        }catch (Exception e) {
            Log.e(TAG, "parseResponse, error on data hex="+DataUtil.bytesToHex(byteArray));
            Log.e(TAG, "parseResponse, dev="+FuzzyStr.hideMiddle(mDeviceId), e);
        }
    }

    /**
     * Example: 40 bytes of JSON give dataLength 15 + 40 + 1 = 56, written as 00 00 00 38 in bytes
     * 0-3. The length counts the whole frame, header and final zero included. US_ASCII encoding
     * turns any non-ASCII character into '?'.
     */
    private byte[] formatByteArrayData(BaseJsonCmdReq request) throws JSONException {
        String jsonString = sGson.toJson(request);
        Log.d(TAG,"formatByteArrayData jsonString = "+jsonString);
        byte[] jsonBytes = jsonString.getBytes(StandardCharsets.US_ASCII);
        int dataLength = DANA_DATA_HEADER_LENGTH + jsonBytes.length + 1;
        byte[] totalDataByteArray = new byte[dataLength];
        // data length
        System.arraycopy(intToBytes(dataLength),0,totalDataByteArray,0,4);
        // data code
        totalDataByteArray[4] = 0;
        totalDataByteArray[5] = 1;
        // cmd int
        System.arraycopy(intToBytes(request.commandInt),0,totalDataByteArray,6,4);
        // notify code
        totalDataByteArray[10] = 0;
        // custom type
        System.arraycopy(intToBytes(0),0,totalDataByteArray,11,4);
        // json
        System.arraycopy(jsonBytes,0,totalDataByteArray,15,jsonBytes.length);
        // content end
        totalDataByteArray[dataLength - 1] = 0;
        Log.d(TAG,"formatByteArrayData data = "+DataUtil.bytesToHex(totalDataByteArray));

        return totalDataByteArray;
    }

    /**
     * On success the callback receives the reply's JSON text. On failure this class passes a
     * TimeoutException, CancellationException or IllegalArgumentException.
     */
    public interface JsonCmdCallback {
        public void onSuccess(int transactionId, String resultData);
        public void onFailure(int transactionId, Throwable throwable);
    }

    /**
     * A JsonCmdCallback that picks the charset its reply is decoded with (US-ASCII unless
     * overridden).
     */
    public interface RequestCallback extends JsonCmdCallback {
        default Charset getCharset() {
            return StandardCharsets.US_ASCII;
        }
    }

    /**
     * Drops every pending request of uuid whose command name is cmd; with notify, each gets a
     * CancellationException first.
     */
    public static void cancelRequest(String cmd, String uuid, boolean notify) {
        JsonCmdManager m = JsonCmdManager.getInstance(uuid);
        if (m == null) {
            return;
        }
        // The concurrent map lets removeCallback delete entries during this loop; a null cmd
        // matches nothing.
        for (Map.Entry<Integer, BaseJsonCmdReq> entry : m.executingCommands.entrySet()) {
            if (cmd != null && cmd.equals(entry.getValue().command)) {
                JsonCmdCallback callback = m.removeCallback(entry.getKey());
                if (notify && callback != null) {
                    callback.onFailure(entry.getKey(), new CancellationException("request " + cmd + " cancelled"));
                }
            }
        }
    }

    /**
     * Bridges the callback API to an RxJava 1 Single and sends the request on subscribe.
     * Subscribing again sends the same request object, with the same transaction id, and the
     * subscriber field then points at the latest subscriber.
     */
    private static class JsonCmdOnSubscribe implements Single.OnSubscribe<String>, JsonCmdCallback {
        private final String deviceId;
        private final BaseJsonCmdReq request;
        private SingleSubscriber<? super String> subscriber;

        public JsonCmdOnSubscribe(String deviceId, BaseJsonCmdReq request) {
            this.deviceId = deviceId;
            this.request = request;
        }

        @Override
        public void onSuccess(int transactionId, String resultData) {
            if(subscriber != null){
                subscriber.onSuccess(resultData);
            }
        }

        @Override
        public void onFailure(int transactionId, Throwable throwable) {
            if(subscriber != null) {
                subscriber.onError(throwable);
            }
        }

        @Override
        public void call(SingleSubscriber<? super String> singleSubscriber) {
            this.subscriber = singleSubscriber;
            JsonCmdManager.executeRequest(deviceId,request,this);
        }
    }


    /**
     * Nothing is sent until someone subscribes; with an empty deviceId the Single never emits.
     */
    public static Single<String> executeRequest(String deviceId, BaseJsonCmdReq request) {
        return Single.create(new JsonCmdOnSubscribe(deviceId, request));
    }

    /**
     * Runs unregister when the manager is collected; a manager still held in sManagers stays
     * reachable, so this only applies after it leaves the map.
     */
    @Override
    protected void finalize() {
        try {
            super.finalize();
        }catch (Throwable e){
            e.printStackTrace();
            Log.e("JsonCmdManager","getRecordList throwable ="+e.getLocalizedMessage());
        }
        unregister();
    }
    /**
     * Big-endian: 300 becomes 00 00 01 2C.
     */
    private static byte[] intToBytes( int value )
    {
        byte[] src = new byte[4];
        src[3] =  (byte) (value & 0xFF);
        src[2] =  (byte) ((value>>8) & 0xFF);
        src[1] =  (byte) ((value>>16) & 0xFF);
        src[0] =  (byte) ((value>>24) & 0xFF);
        return src;
    }

}
