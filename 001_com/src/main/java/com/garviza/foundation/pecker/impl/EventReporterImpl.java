/*
 * Sends event batches as JSON POSTs to a fixed endpoint, each request signed with an HMAC of a
 * fresh nonce. Events passed to reportEvent wait in a shared list until a main-looper handler
 * flushes them, either at once when more than ten are waiting or about sixty seconds after an
 * append. The immediate path and the saved-on-launch path skip that list. Every send goes through
 * doReportEventData, so setClientInfo must be called first; without both credentials that method
 * throws.
 */
package com.garviza.foundation.pecker.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.pecker.IPecker;
import com.garviza.foundation.privacy.FuzzyStr;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EventReporterImpl implements IPecker.EventReporter {

    public interface OnReportEventListener {
        void onReportEvent(HashMap<String, Object> eventMap);
    }

    private static final String SHARED_PERF_NAME = "com.garviza.foundation.pecker.EVENT_REPORTER_CACHE";
    private static final String PECKER_API = "https://report.example/api/pecker/app/v1/agw";

    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    /**
     * reportEvent can add from any thread while the handler takes snapshots on the main thread;
     * the copy-on-write list keeps both from interfering.
     */
    private final CopyOnWriteArrayList<IPecker.EventInterface> delayedEventList = new CopyOnWriteArrayList<>();

    // 客户端上报事件采用的 clientId 和 clientKey，由 setClientInfo 配置
    private String clientId = null;
    private String clientKey = null;

    private final EventReporterImpl.DelayedReportHandler delayedEventHandler;
    private final OkHttpClient httpClient;
    private final Gson gson;

    /**
     * Called on the main looper, once for each event map, after a delayed batch has been sent.
     */
    private OnReportEventListener mOnReportEventListener;

    public EventReporterImpl() {
        // The handler holds only a weak reference back, so a pending sixty-second message does not
        // keep this reporter alive.
        delayedEventHandler = new EventReporterImpl.DelayedReportHandler(this);
        gson = new Gson();
        httpClient = new OkHttpClient.Builder()
                .dns(preferIpv4SystemDns())
                .build();

    }

    public void setClientInfo(String id, String key) {
        this.clientId = id;
        this.clientKey = key;
    }

    @Override
    public void reportEvent(IPecker.EventInterface eventInterface) {
        // The event is added before the message is posted, so the handler's count check always
        // includes it.
        delayedEventList.add(eventInterface);
        delayedEventHandler.sendEmptyMessage(DelayedReportHandler.MSG_APPEND_NEW_EVENT);
    }

    @Override
    public void setOnReportEventListener(OnReportEventListener listener) {
        this.mOnReportEventListener = listener;
    }

    @Override
    public void flushDelayedEvents() {
        Log.i("Pecker", "flushDelayedEvents");
        // A flush runs on the main looper like timed reports, not on the caller's thread.
        delayedEventHandler.sendEmptyMessage(DelayedReportHandler.MSG_REPORT_EVENT);
    }

    private void doReportDelayedEvents() {
        if (delayedEventList.size() > 0) {
            // The copy keeps the events available for the listener loop after they leave the list.
            ArrayList<IPecker.EventInterface> snapshot = new ArrayList<>(delayedEventList);
            String json = gson.toJson(snapshot);

            // Sending before removal means a missing-credential exception leaves the events
            // queued; events added after the snapshot survive removeAll.
            doReportEventData(json, clientId, clientKey);
            delayedEventList.removeAll(snapshot);

            // 逐个通知监听者，并再次上报各事件的 map
            ArrayList<Object> monitorList = new ArrayList<>();
            for (IPecker.EventInterface eventInterface : snapshot) {
                monitorList.add(eventInterface.getMap());
                HashMap<String, Object> eventMap = eventInterface.getMap();
                OnReportEventListener listener = mOnReportEventListener;
                if (listener != null) {
                    listener.onReportEvent(eventMap);
                }
            }
            String monitorJson = gson.toJson(monitorList);
            doReportEventData(monitorJson, clientId, clientKey);
        } else {
            Log.i("Pecker", "doReportDelayedEvents, count is 0");
        }
    }

    @Override
    public void reportEventImmediate(IPecker.EventInterface eventInterface) throws IllegalStateException {
        // Bypasses the queue and the handler: the single map is wrapped in a one-element array and
        // sent from the caller's thread, so missing credentials throw straight to the caller.
        ArrayList<Map<String, Object>> csArray = new ArrayList<>();
        csArray.add(eventInterface.getMap());

        String json = gson.toJson(csArray);
        doReportEventData(json, clientId, clientKey);
    }

    @Override
    public void reportSavedEventsOnLaunch(Context context) {
        SharedPreferences cache = context.getSharedPreferences(SHARED_PERF_NAME, Context.MODE_PRIVATE);
        try {
            ArrayList<Map<String, Object>> csArray = new ArrayList<>();
            // Each entry holds one event map serialized by saveEventForReportOnNextLaunch; empty
            // values are skipped.
            for (String key : cache.getAll().keySet()) {
                String jsonValue = cache.getString(key, "");
                if (!TextUtils.isEmpty(jsonValue)) {
                    // Gson reads into a raw HashMap, so numbers come back as doubles; an SDK level
                    // of 30 is resent as 30.0.
                    Map<String, Object> map = gson.fromJson(jsonValue, HashMap.class);
                    csArray.add(map);
                }
            }
            if (csArray.size() > 0) {
                doReportEventData(gson.toJson(csArray), clientId, clientKey);
            } else {
                Log.i("Pecker", "reportSavedEventsOnLaunch, empty and skip");
            }
        } catch (Exception e) {
            Log.e("Pecker", "reportSavedEventsOnLaunch, unexpected exception", e);
        } finally {
            // Clearing in finally wipes the cache whether the send was queued, parsing failed or
            // credentials were missing, so saved events are offered once at most.
            cache.edit().clear().apply();
        }
    }

    @Override
    public void saveEventForReportOnNextLaunch(Context context, IPecker.EventInterface eventInterface) {
        SharedPreferences cache = context.getSharedPreferences(SHARED_PERF_NAME, Context.MODE_PRIVATE);
        try {
            // The event key is the preference key, so a later event with the same key replaces the
            // stored one; commit writes synchronously before returning.
            String key = eventInterface.getEventKey();
            String value = gson.toJson(eventInterface.getMap());
            cache.edit().putString(key, value).commit();
        } catch (Exception e) {
            Log.e("Pecker", "saveEventForReportOnNextLaunch, unexpected exception", e);
        }
    }

    private void doReportEventData(String eventDataArray, String clientId, String clientKey) throws IllegalStateException {
        if (clientId == null || clientKey == null) {
            // throw 这个异常，需通知调用者，应该在合适的地方 setClientInfo 避免调用会异常
            // 这个 throw，并不是 okhttp 方式那种，包装到 callback 的 onFailure，是直接调用 throw 能被检测到的
            throw new IllegalStateException("clientId or clientKey is null, can't report event");
        }
        try {
            // Each request gets its own nonce, and the signature covers only that nonce, not the
            // body.
            String nonce = getNonce();

            Request request = new Request.Builder()
                    .addHeader("X-Ak", clientId)
                    .addHeader("X-Type", "2")
                    .addHeader("X-Nonce", nonce)
                    .addHeader("X-Signature", getSignature(nonce, clientKey))
                    .addHeader("Accept", "application/json")
                    .url(PECKER_API)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), eventDataArray))
                    .build();
            // enqueue returns at once; the outcome is only logged, and a failed batch is neither
            // retried nor saved again.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("Pecker", "doReportEventData http failed", e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        Log.i("Pecker", "doReportEventData http success=" + response.code());
                    } else {
                        Log.e("Pecker", "doReportEventData http error=" + response.code());
                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            Log.e("Pecker", "doReportEventData unexpected exception", e);
        }
    }

    /**
     * The nonce is 16 random bytes, 24 Base64 characters long.
     */
    private String getNonce() {
        byte[] b16 = new byte[16];
        NONCE_RANDOM.nextBytes(b16);
        return Base64.encodeToString(b16, Base64.NO_WRAP);
    }

    // 取 num 的低 16 位，每位存为一个字节（0 或 1），高位在前
    private byte[] intToByte16(int num) {
        byte[] res = new byte[16];
        for (int i = res.length - 1; i >= 0; i--) {
            // E.g. num = 5 leaves res[15] = 1, res[14] = 0, res[13] = 1 and every earlier byte 0;
            // bits above the sixteenth are dropped.
            res[i] = (byte) (num & 0x0001);
            num = num >> 1;
        }
        return res;
    }

    private String getSignature(String nonce, String clientKey) throws NoSuchAlgorithmException, InvalidKeyException {
        // The client key's bytes are the HMAC-SHA256 key and the nonce's bytes are the message;
        // the 32-byte digest becomes 44 Base64 characters.
        byte[] sk = clientKey.getBytes();
        SecretKeySpec secretKey = new SecretKeySpec(sk, "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(secretKey);
        byte[] data = mac.doFinal(nonce.getBytes());
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private Dns preferIpv4SystemDns() {
        return new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                InetAddress[] allByName = InetAddress.getAllByName(hostname);
                // An empty result falls back to the system resolver; otherwise every resolved
                // address is returned in the order the resolver gave it.
                if (allByName == null || allByName.length <= 0) {
                    Log.d("Pecker", "lookup:" + FuzzyStr.hideMiddle(hostname) + ", fallback to system dns");
                    return SYSTEM.lookup(hostname);
                }
                Log.d("Pecker", "lookup:" + FuzzyStr.hideMiddle(hostname) + ", address[0].ip=" + FuzzyStr.hideMiddle(allByName[0].getHostAddress()));
                return Arrays.asList(allByName);
            }
        };
    }

    /**
     * Bound to the main looper, so every delayed batch send and every listener call happens on the
     * main thread.
     */
    static private class DelayedReportHandler extends Handler {

        public final static int MSG_APPEND_NEW_EVENT = 1;
        public final static int MSG_REPORT_EVENT = 2;

        /**
         * 若内部列表的事件数目超过该阈值，则立刻发送上报消息
         */
        public final static int CONST_MAX_DELAYED_EVENT_COUNT = 10;

        private final WeakReference<EventReporterImpl> weakReference;

        public DelayedReportHandler(EventReporterImpl eventCollector) {
            super(Looper.getMainLooper());
            weakReference = new WeakReference<>(eventCollector);
        }

        @Override
        public void handleMessage(Message msg) {
            EventReporterImpl eventCollector = weakReference.get();
            if (eventCollector == null) {
                Log.e("Pecker", "handleMessage, weakRef already null");
                return;
            }

            switch (msg.what) {
                case MSG_APPEND_NEW_EVENT:
                    // The threshold is strictly more than ten: with eleven queued the report is
                    // posted at once, and with ten or fewer one is scheduled sixty seconds out.
                    if (eventCollector.delayedEventList.size() > CONST_MAX_DELAYED_EVENT_COUNT) {
                        Log.i("Pecker", "delayed event count reached, reporting");
                        sendEmptyMessage(DelayedReportHandler.MSG_REPORT_EVENT);
                    } else {
                        // Each append posts another delayed message, so the earliest one fires
                        // about sixty seconds after the first unsent event.
                        sendEmptyMessageDelayed(DelayedReportHandler.MSG_REPORT_EVENT, 60_000);
                    }
                    break;
                case MSG_REPORT_EVENT:
                    eventCollector.doReportDelayedEvents();
                    // Removing after reporting cancels every report still pending, including
                    // delayed ones from earlier appends, since their events have just been sent.
                    removeMessages(DelayedReportHandler.MSG_REPORT_EVENT);
                    break;
                default:
                    Log.w("Pecker", "DelayedReportHandler, handleMessage, unknown");
                    break;
            }
        }
    }
}
