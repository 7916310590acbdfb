/*
 * Sends tracking events as JSON arrays in asynchronous OkHttp POSTs, by one of three paths. An
 * event can go out at once, wait in pendingEvents for a batch that a main-looper handler flushes,
 * or be stored in SharedPreferences and sent on the next launch. Every path ends in postEventData,
 * which sends nothing until setCredentials has supplied a non-empty key and secret. Each request
 * carries a fresh random nonce and an HMAC-SHA256 signature of it keyed by the secret. The handler
 * holds the reporter only weakly and collapses repeated scheduling into one batch send.
 */
package com.lanlevio.adapter.lemon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.Set;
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

/**
 * Reports events over HTTP, either immediately, delayed in batches, or on the next launch.
 */
public class EventReporter implements EventTracking.Reporter {
    /**
     * The SharedPreferences file holding events saved for the next launch. Its keys are event ids
     * and its values are the JSON of each event's map. It is emptied after every launch report.
     */
    public static final String CACHE_PREF_NAME = "com.garviza.foundation.pecker.EVENT_REPORTER_CACHE";
    /**
     * The single endpoint that every POST goes to.
     */
    public static final String REPORT_URL = "https://events.example/api/pecker/app/v1/agw";

    /**
     * The batch waiting for the handler. It is a copy-on-write list, so each iteration works on a
     * snapshot while enqueueDelayedEvent adds to it.
     */
    public final CopyOnWriteArrayList<EventTracking.Event> pendingEvents = new CopyOnWriteArrayList<>();
    public final DelayedReportHandler delayedHandler = new DelayedReportHandler(this);
    public final Gson gson = new Gson();
    public final OkHttpClient httpClient;
    private final SecureRandom nonceRandom = new SecureRandom();

    /**
     * Null until setCredentials is called. While this or appSecret is empty, postEventData drops
     * every payload without sending it.
     */
    @Nullable
    public String appKey;
    @Nullable
    public String appSecret;
    /**
     * Optional. It is called once per event after a delayed batch is sent.
     */
    public ReportEventListener listener;

    /**
     * The client is built once, with the logging DNS resolver, and reused for every request.
     */
    public EventReporter() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(createDns());
        httpClient = builder.build();
    }

    /**
     * Returns every address found for the host and logs only the first, passing both host and
     * address through IdMasker. An empty result falls back to OkHttp's system resolver.
     */
    public final Dns createDns() {
        return new Dns() {
            @Override
            public List<InetAddress> lookup(String host) throws UnknownHostException {
                InetAddress[] address = InetAddress.getAllByName(host);
                if (address != null && address.length > 0) {
                    Log.d("Pecker", "lookup:" + IdMasker.mask(host)
                            + ", address[0].ip=" + IdMasker.mask(address[0].getHostAddress()));
                    return Arrays.asList(address);
                }
                Log.d("Pecker", "lookup:" + IdMasker.mask(host)
                        + ", fallback to system dns");
                return Dns.SYSTEM.lookup(host);
            }
        };
    }

    /**
     * Collects every saved event into one JSON array and posts it. The finally block then clears
     * the whole cache, whether the post was queued, skipped for missing credentials, or ended in
     * an exception. Because the post is asynchronous, the cached events are already gone before
     * any response arrives.
     */
    @Override
    public void reportSavedEventsOnLaunch(@NonNull Context context) {
        SharedPreferences cache = context.getSharedPreferences(CACHE_PREF_NAME, Context.MODE_PRIVATE);
        try {
            Set<String> keys = cache.getAll().keySet();
            List<Map<String, ?>> rows = new ArrayList<>();

            for (String key : keys) {
                // A key whose value is empty is skipped. A value that is not a string makes
                // getString throw ClassCastException, which the catch below logs before the cache
                // is cleared.
                String cachedData = cache.getString(key, "");
                if (!TextUtils.isEmpty(cachedData)) {
                    // Gson rebuilds each row as a generic HashMap, so numbers come back as Double
                    // rather than as their original types.
                    Map cachedEventData = gson.fromJson(cachedData, HashMap.class);
                    rows.add(cachedEventData);
                }
            }

            if (rows.size() > 0) {
                String reportData = gson.toJson(rows);
                postEventData(reportData, appKey, appSecret);
            } else {
                Log.i("Pecker", "reportSavedEventsOnLaunch, empty and skip");
            }
        } catch (Exception e) {
            Log.e("Pecker", "reportSavedEventsOnLaunch, unexpected exception", e);
        } finally {
            // cache空，也清
            cache.edit().clear().apply();
        }
    }

    @Override
    public void reportEventImmediately(@NonNull EventTracking.Event event) throws IllegalStateException {
        // A single event is still wrapped in an array, so the endpoint always receives a JSON
        // array.
        String reportData = gson.toJson(new Map[]{event.toMap()});
        postEventData(reportData, appKey, appSecret);
    }

    @Override
    public void enqueueDelayedEvent(@NonNull EventTracking.Event event) {
        // Each enqueue also posts a check message, and the handler decides whether to send at once
        // or wait.
        pendingEvents.add(event);
        delayedHandler.sendEmptyMessage(DelayedReportHandler.MSG_DELAY_CHECK);
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void saveEventForReportOnNextLaunch(@NonNull Context context, @NonNull EventTracking.Event event) {
        SharedPreferences cache = context.getSharedPreferences(CACHE_PREF_NAME, Context.MODE_PRIVATE);
        try {
            String id = event.getId();
            String eventData = gson.toJson(event.toMap());
            // Keyed by event id, so saving a second event with the same id replaces the first.
            // commit writes synchronously, so the event is stored before this method returns.
            cache.edit().putString(id, eventData).commit();
        } catch (Exception e) {
            Log.e("Pecker", "saveEventForReportOnNextLaunch, unexpected exception", e);
        }
    }

    @Override
    public void flushDelayedEvents() {
        Log.i("Pecker", "flushDelayedEvents");
        // The send then runs on the main looper, not on the caller's thread.
        delayedHandler.sendEmptyMessage(DelayedReportHandler.MSG_REPORT_NOW);
    }

    public final void reportDelayedEvents() {
        int eventCount = pendingEvents.size();
        if (eventCount > 0) {
            // A snapshot used by the listener loop below, taken before pendingEvents is cleared.
            List<EventTracking.Event> events = new ArrayList<>(pendingEvents);

            String reportData = gson.toJson(pendingEvents);
            postEventData(reportData, appKey, appSecret);

            pendingEvents.clear();

            List<Map<String, ?>> tmpDatas = new ArrayList<>();
            for (EventTracking.Event event : events) {
                tmpDatas.add(event.toMap());
                HashMap<String, Object> eventData = event.toMap();

                // The listener is called once per event in the batch, on the thread running this
                // method. That is the main looper when the handler triggers it.
                if(listener != null){
                    listener.onReportEvent(eventData);
                }
            }
            String tmpReportData = gson.toJson(tmpDatas);
            postEventData(tmpReportData, appKey, appSecret);
        } else {
            Log.i("Pecker", "doReportDelayedEvents, count is 0");
        }
    }

    /**
     * 简单上报，不做重试逻辑
     */
    public final void postEventData(String reportData, String appKey, String appSecret) throws IllegalStateException {
        // Missing credentials make this a silent no-op: nothing is sent, logged or kept for a
        // retry.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            return;
        }
        try {
            // 每个请求都生成新的 nonce 并加签
            String nonce = generateNonce();
            // The signature covers only the nonce, so it changes with every request. Signing
            // errors land in the catch below and are logged.
            String signature = signPayload(nonce, appSecret);

            Request httpRequest = new Request.Builder()
                    .addHeader("", appKey)
                    .addHeader("X-Type", "2")
                    .addHeader("X-Nonce", nonce)
                    .addHeader("X-Signature", signature)
                    .addHeader("Accept", "application/json")
                    .url(REPORT_URL)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reportData))
                    .build();
            // enqueue returns at once, and the callback only logs the outcome. Failures are not
            // retried and never reach the caller.
            httpClient.newCall(httpRequest).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Log.e("Pecker", "doReportEventData http failed", e);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    if (response.isSuccessful()) {
                        Log.i("Pecker", "doReportEventData http success=" + response.code());
                    } else {
                        Log.e("Pecker", "doReportEventData http error=" + response.code());
                    }
                }
            });
        } catch (Exception e) {
            Log.e("Pecker", "doReportEventData unexpected exception", e);
        }
    }

    /**
     * 16 random bytes encode to a 24-character Base64 string: six 4-character groups, the last
     * padded with ==. NO_WRAP keeps it on one line, as a header value needs.
     */
    public final String generateNonce() {
        byte[] nonceBytes = new byte[16];
        nonceRandom.nextBytes(nonceBytes);
        return Base64.encodeToString(nonceBytes, Base64.NO_WRAP);
    }

    /**
     * Computes HMAC-SHA256 of the nonce, with the secret's bytes as the key. Both strings are
     * encoded with the platform default charset. The 32-byte MAC becomes a 44-character Base64
     * string.
     */
    public final String signPayload(String nonce, String appSecret)
            throws NoSuchAlgorithmException, InvalidKeyException {
        byte[] rawKey = appSecret.getBytes();
        Key key = new SecretKeySpec(rawKey, "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(key);
        return Base64.encodeToString(mac.doFinal(nonce.getBytes()), Base64.NO_WRAP);
    }

    /** Writes the low 16 bits of the value as one 0/1 byte per bit, most significant first. */
    public final byte[] intToBytes(int v) {
        byte[] data = new byte[16];

        // Fills the array from the end: each pass stores the lowest bit and shifts it off. So v =
        // 5 gives 1 at indexes 13 and 15 and 0 elsewhere. Bits above the lowest 16 are never
        // reached, so v = 65541 gives the same array.
        for (int i = 15; i >= 0; i--) {
            data[i] = (byte) (v & 0x1);
            v = v >> 1;
        }

        return data;
    }

    /**
     * Must be called before any post, because until then postEventData drops every payload.
     */
    public void setCredentials(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public interface ReportEventListener{
        void onReportEvent(HashMap<String, Object> resultData);
    }

    @Override
    public void setOnReportEventListener(ReportEventListener event){
        this.listener = event;
    }

    /**
     * A main-looper handler that drives the delayed batch. Every enqueue sends MSG_DELAY_CHECK,
     * and every send ends in MSG_REPORT_NOW.
     */
    public static class DelayedReportHandler extends Handler {

        public static final int MSG_DELAY_CHECK = 1;
        public static final int MSG_REPORT_NOW = 2;
        /**
         * The pending count above which a check sends the batch at once instead of waiting. A
         * count of exactly 10 still waits.
         */
        public static final int MAX_DELAYED_EVENTS = 10;

        /**
         * Weak, so queued messages do not keep the reporter alive. Once it has been collected,
         * messages are logged and dropped.
         */
        public final WeakReference<EventReporter> reporterRef;

        public DelayedReportHandler(EventReporter reporter) {
            super(Looper.getMainLooper());
            reporterRef = new WeakReference<>(reporter);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            EventReporter reporter = reporterRef.get();
            if (reporter == null) {
                Log.e("Pecker", "handleMessage, weakRef already null");
                return;
            }
            switch (msg.what) {
                case MSG_DELAY_CHECK:
                    int eventCount = EventReporter.getDelayedEvents(reporter).size();
                    if (eventCount > MAX_DELAYED_EVENTS) {
                        Log.i("Pecker", "delayed event count reached, reporting");
                        // 事件过多了，马上上报
                        sendEmptyMessage(MSG_REPORT_NOW);
                    } else {
                        // Each check schedules its own delayed send. For example, events at 0 s,
                        // 10 s and 20 s queue sends for 60 s, 70 s and 80 s. The send at 60 s
                        // reports all three and removes the other two.
                        sendEmptyMessageDelayed(MSG_REPORT_NOW, 60 * 1000); // 60秒
                    }
                    break;

                case MSG_REPORT_NOW:
                    EventReporter.reportDelayedEventsNow(reporter);
                    // Removing the queued MSG_REPORT_NOW messages after a send cancels the later
                    // timers that other checks set.
                    removeMessages(MSG_REPORT_NOW);
                    break;

                default:
                    Log.w("Pecker", "DelayedReportHandler, handleMessage, unknown");
                    break;
            }
        }
    }

    /**
     * Static bridges that the nested handler calls to reach the reporter's batch method and
     * pending list.
     */
    public static void reportDelayedEventsNow(EventReporter reporter) {
        reporter.reportDelayedEvents();
    }

    public static CopyOnWriteArrayList getDelayedEvents(EventReporter reporter) {
        return reporter.pendingEvents;
    }
}
