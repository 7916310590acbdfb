/*
 * Requests one ad from the ad server with an HTTP POST and parses the JSON reply into a
 * ResponseData tree. It reports the result to a per-call AdRequestListener and, on failure, also
 * to a weakly held AdLoadListener. requestAd has to come first: handleAdResponse stores the parsed
 * reply in adData, and reportExposure, reportVideoTrack and reportClick then read the first ad's
 * monitor URLs from it. Those URLs are filled in and queued on the shared TrackQueueProcessor
 * singleton, whose in-flight key set drops duplicates. Two static helpers post a
 * reward-verification body and turn its reply into a ResponseCallback result.
 */
package com.sollalin.mob.ad;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lanlevio.adapter.lemon.AdDataAccessor;
import com.lanlevio.adapter.lemon.AdErrorMapper;
import com.lanlevio.adapter.lemon.AdLoadListener;
import com.lanlevio.adapter.lemon.AdRequestBuilder;
import com.lanlevio.adapter.lemon.DeviceEventHub;
import com.lanlevio.adapter.lemon.LogDataProxy;
import com.lanlevio.adapter.lemon.ResponseData;
import com.lanlevio.adapter.lemon.ResponseData.Body2;
import com.lanlevio.adapter.lemon.ResponseData.Body2.EntryDetail;
import com.lanlevio.adapter.lemon.ResponseData.Body2.EntryDetail.Image;
import com.lanlevio.adapter.lemon.ResponseData.Body2.EntryDetail.Video;
import com.lanlevio.adapter.lemon.ResponseData.Body2.EntryDetail.Video.CoverImage;
import com.lanlevio.adapter.lemon.ResponseData.Body2.Interaction;
import com.lanlevio.adapter.lemon.ResponseData.Body2.Logo;
import com.lanlevio.adapter.lemon.ResponseData.Body2.Logo.LogoImage;
import com.lanlevio.adapter.lemon.ResponseData.Body2.Tracks;
import com.lanlevio.adapter.lemon.ResponseData.Detail;
import com.lanlevio.adapter.lemon.ResponseData.Detail.ClickCountLimit;
import com.lanlevio.adapter.lemon.ResponseData.Status;
import com.lanlevio.adapter.lemon.ResponseStatus;
import com.lanlevio.adapter.lemon.ResultHelper;
import com.lanlevio.adapter.lemon.TemplateFiller;
import com.sollalin.entity.BidRequestEntity;
import com.sollalin.log.LogReporter;
import com.sollalin.log.Logger2;
import com.sollalin.util.DeviceUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestHandler {

    /**
     * Replaced by handleAdResponse for every non-empty reply, error replies included; the three
     * tracking methods read the first ad's tracks from whatever response was stored last.
     */
    public AdDataAccessor adData;
    /**
     * Held weakly and re-read at each use; requestAd fails at once with 60010 when it has been
     * cleared, and handleAdResponse and onRequestError return without any callback.
     */
    public WeakReference<Context> contextRef;
    public final String appKey;
    public final String spotId;
    public final BidRequestEntity.SpaceScene sceneType;
    /**
     * adWidth and adHeight go into the bid request only for the feeds scene; every other scene
     * sends 0 for both.
     */
    public final int adWidth;
    public final int adHeight;
    public LogDataProxy logData;
    /**
     * Request timeout in milliseconds; requestAd replaces zero or negative values with 5000.
     */
    public final int timeout;
    /**
     * Only failure paths notify this listener, through AdErrorMapper; a successful load is
     * reported only to the per-call AdRequestListener.
     */
    public WeakReference<AdLoadListener> listenerRef;
    public final AdPlaceholder trackProxy;

    /**
     * Receives the outcome of one requestAd call, at most once: a code and message, or the
     * AdDataAccessor that was stored in adData.
     */
    public interface AdRequestListener {
        void onError(int i, String str);

        void onSuccess(AdDataAccessor adDataAccessor);
    }

    /**
     * handleResponse chooses between these two methods from the isValid flag of the
     * reward-callback reply.
     */
    public interface ResponseCallback {
        void onError(int code, String msg);

        void onSuccess();
    }

    /**
     * Only stores the slot configuration and wraps the context and load listener in weak
     * references; no request is sent until requestAd.
     */
    public AdRequestHandler(Context context, String appKey, String spotId, BidRequestEntity.SpaceScene sceneType, int adWidth, int adHeight, LogDataProxy logData, int timeout, AdLoadListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.appKey = appKey;
        this.spotId = spotId;
        this.sceneType = sceneType;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.logData = logData;
        this.timeout = timeout;
        this.listenerRef = new WeakReference<>(listener);
        this.trackProxy = new AdPlaceholder();
    }

    /**
     * Maps a reward-callback reply onto the callback in three ways. An empty reply gives onError
     * with code 0 and a fixed failure text. A reply whose isValid is true gives onSuccess. Any
     * other reply gives onError with the reply's own code and message. A null callback turns every
     * branch into a no-op.
     */
    public static void handleResponse(final ResponseCallback callback, String str) {
        if (TextUtils.isEmpty(str)) {
            if (callback != null) {
                callback.onError(0, "响应失败");
            }
        } else {
            ResponseStatus responseStatus = new ResponseStatus();
            // A parse failure is logged and leaves responseStatus with whatever values it held
            // before, so the isValid check below decides on those.
            try {
                JSONObject jsonObject = new JSONObject(str);
                responseStatus.isValid = jsonObject.optBoolean("isValid");
                responseStatus.message = jsonObject.optString("message");
                jsonObject.optLong("unixTime");
                responseStatus.code = jsonObject.optInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
                LogReporter.logAsync("AdResponse", e);
            }
            if (responseStatus.isValid) {
                if (callback != null) {
                    callback.onSuccess();
                    return;
                }
                return;
            }
            if (callback != null) {
                callback.onError(responseStatus.code, responseStatus.message);
            }
        }
    }

    /**
     * Builds the reward-verification body from the user and transaction ids, the app id held in
     * DeviceUtils.appInfo, the slot id of the loaded response, the bid price and the extra info.
     * It posts the body and routes the reply through handleResponse.
     */
    public static void reportCallback(String userId, String transId, String extraInfo, AdDataAccessor adDataAccessor, final RewardVerifyCallback rewardVerifyCallback) {
        final ResponseCallback callback;
        // The reward callback is used through the ResponseCallback interface; it may be null,
        // which is why both listeners below check it.
        callback = rewardVerifyCallback;
        JSONObject jsonObject = new JSONObject();
        // If filling any field throws, the error is logged and the post still goes out with the
        // fields that were set before the failure.
        try {
            DeviceUtils.putField(jsonObject, "userId", userId);
            DeviceUtils.putField(jsonObject, "transId", transId);
            DeviceUtils.putField(jsonObject, "appId", (String) DeviceUtils.appInfo.get("appid"));
            Detail header = ResultHelper.getHeader(adDataAccessor.adResponse);
            // slotId comes from the parsed slot_data header; the key is written as null when no
            // header is available.
            DeviceUtils.putField(jsonObject, "sposId", header != null ? header.slotId : null);
            // The bid price is sent as a string; for example, a price of 1.5 becomes "1.5".
            DeviceUtils.putField(jsonObject, "price", "" + adDataAccessor.getBidPrice());
            DeviceUtils.putField(jsonObject, "extraInfo", extraInfo);
        } catch (Exception e) {
            e.printStackTrace();
            LogReporter.logAsync("AdRequest", e);
        }
        String str = jsonObject.toString();
        Handler handler = DeviceEventHub.MAIN_HANDLER;
        DeviceEventHub.PostRequest postRequest = new DeviceEventHub.PostRequest("https://adserver.example/adn/v2/cb");
        // The empty-object fallback ensures the request body is never null.
        if (str == null) {
            str = "{}";
        }
        postRequest.body = str;
        postRequest.successListener = new DeviceEventHub.ResponseListener() {
            @Override
            public final void OnResponse(String str2) {
                AdRequestHandler.handleResponse(callback, str2);
            }
        };
        // Transport failures are reported with code 0 and the same fixed text as an empty reply,
        // so a caller cannot tell the two apart by code.
        postRequest.errorListener = new DeviceEventHub.ErrorListener() {
            @Override
            public final void onError(int i2, String str2) {
                if (callback != null) {
                    callback.onError(0, "响应失败");
                }
            }
        };
        postRequest.execute();
    }

    /**
     * Completion handler for one exposure batch. str is the group id that this exposure created
     * and str2 is the group that the processor finished. If the two match and the context is still
     * alive, a z of true reports an event built from the JSON saved at exposure time. Otherwise
     * the list handed over by the processor goes to reportFailedUrls.
     */
    public static void sendTrack(String str, WeakReference weakReference, JSONObject jSONObject, String str2, boolean z, List list) {
        Context context;
        // only the batch started for this exposure is reported
        if (TextUtils.equals(str2, str) && (context = (Context) weakReference.get()) != null) {
            if (z) {
                LogReporter.reportEvent(jSONObject, 7, 1, 0, 0, context);
            } else {
                LogReporter.reportFailedUrls(context, list);
            }
        }
    }

    /**
     * Queues the first ad's view monitor URLs with i and i2 filled into the first two template
     * values. It also registers a BatchTracker under a fresh group id, so that sendTrack is called
     * back for this batch.
     */
    public final void reportExposure(int i, int i2) {
        if (this.contextRef != null && this.logData != null) {
            // Group id example: with time 1234, appKey "k1" and spotId "s9", the id is
            // "exposure_1234_k1_s9".
            final String str = "exposure_" + System.currentTimeMillis() + "_" + this.appKey + "_" + this.spotId;
            final WeakReference<Context> weakReference = this.contextRef;
            // The report JSON is built now, at exposure time, and captured for the later batch
            // callback rather than rebuilt there.
            final JSONObject buildReportJson = this.logData.buildReportJson();
            TrackQueueProcessor.BatchListener batchListener = new TrackQueueProcessor.BatchListener() {
                @Override
                public final void batchProcessed(String str2, boolean z, List list) {
                    AdRequestHandler.sendTrack(str, weakReference, buildReportJson, str2, z, list);
                }
            };
            AdDataAccessor adDataAccessor = this.adData;
            if (ResultHelper.hasEntries(adDataAccessor.adResponse)) {
                ResponseData responseData = adDataAccessor.adResponse;
                ArrayList arrayList = new ArrayList();
                Body2 body2 = ResultHelper.getFirstAd(responseData);
                Tracks tracks = body2 != null ? body2.tracks : null;
                if (tracks != null) {
                    // Copying into a new list keeps this pass independent of later changes to the
                    // parsed tracks.
                    arrayList = new ArrayList(tracks.viewMonitorUrls);
                }
                if (!arrayList.isEmpty()) {
                    TrackQueueProcessor processor = TrackQueueProcessor.InstanceHolder.INSTANCE;
                    int size = arrayList.size();
                    // The tracker is sized with the full URL count, which is taken before the
                    // in-flight check further down.
                    TrackQueueProcessor.BatchTracker batchTracker = new TrackQueueProcessor.BatchTracker(size);
                    batchTracker.listener = batchListener;
                    // The tracker is registered before any request of its group is offered, so it
                    // already exists when those requests are processed.
                    processor.batchTrackers.put(str, batchTracker);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        String str2 = (String) it.next();
                        TrackQueueProcessor.TrackRequest trackRequest = new TrackQueueProcessor.TrackRequest();
                        // Only the first two numeric template values carry exposure data here. The
                        // next four get 0, the eighth gets 0L and the ninth gets -1, with the
                        // current time passed last.
                        trackRequest.key = TemplateFiller.fillPlaceholders(str2, i, i2, 0, 0, 0, 0, 0L, -1, System.currentTimeMillis());
                        // Each request inherits the ad's expiry time from getExpireTime as its
                        // timeout and is allowed 3 retries.
                        trackRequest.timeoutMs = adDataAccessor.getExpireTime();
                        trackRequest.createdAt = System.currentTimeMillis();
                        trackRequest.maxRetries = 3;
                        trackRequest.groupId = str;
                        TrackQueueProcessor queueProcessor = TrackQueueProcessor.InstanceHolder.INSTANCE;
                        // skip urls that are already queued
                        if (queueProcessor.inFlightKeys.add(trackRequest.key)) {
                            queueProcessor.sendQueue.offer(trackRequest);
                        }
                    }
                }
            }
        }
    }

    /**
     * Queues the same view monitor URLs as reportExposure, but with j and i filled into the eighth
     * and ninth template positions. It uses a group id for which no BatchTracker is registered.
     */
    public final void reportVideoTrack(long j, int i) {
        AdDataAccessor adDataAccessor = this.adData;
        if (ResultHelper.hasEntries(adDataAccessor.adResponse)) {
            ResponseData responseData = adDataAccessor.adResponse;
            ArrayList arrayList = new ArrayList();
            Body2 body2 = ResultHelper.getFirstAd(responseData);
            Tracks tracks = body2 != null ? body2.tracks : null;
            if (tracks != null) {
                arrayList = new ArrayList(tracks.viewMonitorUrls);
            }
            if (!arrayList.isEmpty()) {
                // Group id example: at time 1234, with an adData hash code of 42, the id is
                // "video_track_1234_42".
                String str = "video_track_" + System.currentTimeMillis() + "_" + adDataAccessor.hashCode();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String str2 = (String) it.next();
                    TrackQueueProcessor.TrackRequest trackRequest = new TrackQueueProcessor.TrackRequest();
                    trackRequest.key = TemplateFiller.fillPlaceholders(str2, 0, 0, 0, 0, 0, 0, j, i, System.currentTimeMillis());
                    trackRequest.timeoutMs = adDataAccessor.getExpireTime();
                    trackRequest.createdAt = System.currentTimeMillis();
                    trackRequest.maxRetries = 3;
                    trackRequest.groupId = str;
                    TrackQueueProcessor processor = TrackQueueProcessor.InstanceHolder.INSTANCE;
                    // Deduplication uses the filled URL text. A URL is dropped only while an
                    // identical filled string is still in flight, whether from this method or from
                    // reportExposure.
                    if (processor.inFlightKeys.add(trackRequest.key)) {
                        processor.sendQueue.offer(trackRequest);
                    }
                }
            }
        }
    }

    /**
     * Builds the bid request, posts it with the effective timeout and sends the reply to
     * handleAdResponse, or a transport failure to onRequestError. Each of those two paths decides
     * whether adRequestListener is called.
     */
    public final void requestAd(final AdRequestListener adRequestListener) {
        Context context = this.contextRef.get();
        if (context == null) {
            // With no live context, no request is sent and the caller gets 60010 straight away.
            adRequestListener.onError(60010, "Context已销毁");
            return;
        }
        // Only the feeds scene passes its width and height to the bid request; every other scene
        // passes 0, 0.
        String jSONObject = this.sceneType != BidRequestEntity.SpaceScene.feeds ? AdRequestBuilder.buildBidRequest(context, this.appKey, this.spotId, this.sceneType, 0, 0).toString() : AdRequestBuilder.buildBidRequest(context, this.appKey, this.spotId, this.sceneType, this.adWidth, this.adHeight).toString();
        Handler handler = DeviceEventHub.MAIN_HANDLER;
        DeviceEventHub.PostRequest postRequest = new DeviceEventHub.PostRequest("https://adserver.example/adn/v2/getAd");
        if (jSONObject == null) {
            jSONObject = "{}";
        }
        postRequest.body = jSONObject;
        int i = this.timeout;
        // For example, a timeout of 0 or -1 becomes 5000 ms; after that substitution the positive
        // check below always passes.
        if (i <= 0) {
            i = 5000;
        }
        if (i > 0) {
            postRequest.timeoutMillis = i;
        }
        postRequest.successListener = new DeviceEventHub.ResponseListener() {
            @Override
            public final void OnResponse(String str) {
                AdRequestHandler.this.handleAdResponse(adRequestListener, str);
            }
        };
        postRequest.errorListener = new DeviceEventHub.ErrorListener() {
            @Override
            public final void onError(int i2, String str) {
                AdRequestHandler.this.onRequestError(adRequestListener, i2, str);
            }
        };
        postRequest.execute();
    }

    /**
     * Queues the first ad's click monitor URLs, filled with the four click values, on the
     * processor's retry queue rather than its send queue. It returns whether this click passed the
     * click-callback sampling.
     */
    public final boolean reportClick(int i, int i2, int i3, int i4) {
        AdDataAccessor adDataAccessor = this.adData;
        // Starts as true; it becomes false only when the header has the click-callback switch on
        // and the sampling draw misses.
        boolean z = true;
        try {
            Detail header = ResultHelper.getHeader(adDataAccessor.adResponse);
            boolean z2 = header != null && header.clickCallbackSwitch;
            if (z2) {
                Detail header2 = ResultHelper.getHeader(adDataAccessor.adResponse);
                // The rate works as a percentage. With clickCallbackRate 30, nextInt(100) yields 0
                // to 99, so draws 0 to 29 keep z true, about 30% of clicks. A rate of 0, or NaN
                // after the check below, always sets z to false.
                double d = header2 != null ? header2.clickCallbackRate : 0.0d;
                if (Double.isNaN(d)) {
                    d = 0.0d;
                }
                // click callbacks are only sampled at the configured percentage
                if (!(d > 0.0d) || !(new Random().nextInt(100) < d)) {
                    z = false;
                }
            }
        } catch (Exception e) {
            LogReporter.logAsync("AdUploadTrackProxy", e);
        }
        if (ResultHelper.hasEntries(adDataAccessor.adResponse)) {
            ResponseData responseData = adDataAccessor.adResponse;
            ArrayList arrayList = new ArrayList();
            Body2 body2 = ResultHelper.getFirstAd(responseData);
            Tracks tracks = body2 != null ? body2.tracks : null;
            if (tracks != null) {
                arrayList = new ArrayList(tracks.clickMonitorUrls);
            }
            if (!arrayList.isEmpty()) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    String fillPlaceholders = TemplateFiller.fillPlaceholders(str, 0, 0, i, i2, i3, i4, 0L, -1, System.currentTimeMillis());
                    TrackQueueProcessor.TrackRequest trackRequest = new TrackQueueProcessor.TrackRequest();
                    // Clicks that are not sampled are still sent. URLs on the ad server's own host
                    // get an extra query parameter appended with "&", which assumes the URL
                    // already has a query string; other URLs go out unchanged.
                    if (!z && fillPlaceholders.contains("adserver.example")) {
                        fillPlaceholders = fillPlaceholders.concat("&tktp=j");
                    }
                    trackRequest.key = fillPlaceholders;
                    trackRequest.timeoutMs = adDataAccessor.getExpireTime();
                    trackRequest.maxRetries = 3;
                    trackRequest.createdAt = System.currentTimeMillis();
                    // Click requests belong to no group, so no batch callback is tied to them.
                    trackRequest.groupId = "";
                    TrackQueueProcessor processor = TrackQueueProcessor.InstanceHolder.INSTANCE;
                    if (processor.inFlightKeys.add(trackRequest.key)) {
                        processor.retryQueue.offer(trackRequest);
                    }
                }
            }
        }
        return z;
    }

    /**
     * Success handler for the getAd post. It reports a request event, parses the reply into
     * ResponseData, stores it in adData and settles on one of four outcomes. An empty reply gives
     * 60010. Code 0 with ads gives onSuccess. Code 0 without ads gives 60001. Any other code is
     * passed on as it is.
     */
    public final void handleAdResponse(AdRequestListener adRequestListener, String str) {
        AdLoadListener loadListener;
        Reference<Context> contextReference = this.contextRef;
        LogDataProxy logDataProxy = this.logData;
        // Returns without calling either listener when the context reference or the log data is
        // gone, so the requestAd caller then gets no answer at all.
        if (contextReference == null || logDataProxy == null) {
            return;
        }
        Context context = contextReference.get();
        if (context == null) {
            return;
        }
        // Each of these request parameters is copied from logData.params into the device JSON when
        // it is non-empty; the loop bound of 9 matches the length of this array.
        String[] strArr = {"spos_type", "spos_id", "c_request_id", "click_scene", "ad_height", "ad_width", "tagName", "tagVer", "tagCode"};
        Context context2 = logDataProxy.context;
        String str3 = DeviceUtils.sdkVersion;
        JSONObject deviceJson = new JSONObject();
        try {
            deviceJson = DeviceUtils.buildDeviceJson(context2, 0);
        } catch (Exception unused) {
            // falls back to the empty object
        }
        try {
            for (int i3 = 0; i3 < 9; i3++) {
                if (!TextUtils.isEmpty((CharSequence) logDataProxy.params.get(strArr[i3]))) {
                    deviceJson.put(strArr[i3], logDataProxy.params.get(strArr[i3]));
                }
            }
        } catch (Exception e) {
            LogReporter.logAsync("LogDataProxy", e);
        }
        // This request event goes out before the reply is checked, so it is sent for empty replies
        // as well.
        LogReporter.reportEvent(deviceJson, 6, 0, 0, 0, context);
        // An empty reply is reported the same way as a transport failure, with code 60010, and
        // adData is left unchanged.
        if (TextUtils.isEmpty(str)) {
            LogReporter.reportDebug(context, 2, -1, "AdNetwork ad response is empty");
            LogReporter.reportStage(context, 6, 1, 2, AdErrorMapper.getErrorMessage(60010));
            if (this.listenerRef != null) {
                Reference<AdLoadListener> reference = this.listenerRef;
                if (reference == null) {
                    loadListener = null;
                } else {
                    loadListener = reference.get();
                }
                if (loadListener != null) {
                    AdErrorMapper.reportDirectError(60010, loadListener);
                }
            }
            HashMap errorMessages = AdErrorMapper.errorMessages;
            adRequestListener.onError(60010, (String) errorMessages.get(60010));
            String logTag = Logger2.tag;
            Logger2.debug("ADNETWORK", "ad request error " + (String) errorMessages.get(60010));
            return;
        }
        ResponseData responseData = new ResponseData();
        // A JSONException anywhere in this block stops the parse at that point but keeps the
        // fields already set; the partly filled responseData is still stored and evaluated below.
        try {
            JSONObject jSONObject6 = new JSONObject(str);
            responseData.code = jSONObject6.optInt("code");
            responseData.msg = jSONObject6.optString("msg");
            responseData.requestId = jSONObject6.optString("request_id");
            jSONObject6.optString("trade_id");
            // Array elements that are not objects are skipped, and ads keep their order from the
            // array; the tracking methods read them through ResultHelper.getFirstAd.
            JSONArray optJSONArray = jSONObject6.optJSONArray("ads");
            if (optJSONArray != null) {
                ArrayList arrayList = new ArrayList();
                for (int i4 = 0; i4 < optJSONArray.length(); i4++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i4);
                    if (optJSONObject != null) {
                        Body2 body2 = new Body2();
                        // optDouble yields NaN when bid_price is missing, and optInt yields 0 when
                        // bid_type is missing.
                        body2.bidPrice = optJSONObject.optDouble("bid_price");
                        body2.bidType = optJSONObject.optInt("bid_type");
                        JSONObject optJSONObject2 = optJSONObject.optJSONObject("btn_interaction_info");
                        Interaction interaction = new Interaction();
                        // btnInteraction stays unset when the object is absent, whereas material
                        // and logo are always assigned, possibly with empty contents.
                        if (optJSONObject2 != null) {
                            interaction.interactionType = optJSONObject2.optInt("interaction_type");
                            interaction.deeplinkUrl = optJSONObject2.optString("deeplink_url");
                            interaction.landingUrl = optJSONObject2.optString("landing_url");
                            body2.btnInteraction = interaction;
                        }
                        JSONObject optJSONObject3 = optJSONObject.optJSONObject("material");
                        EntryDetail entryDetail = new EntryDetail();
                        if (optJSONObject3 != null) {
                            entryDetail.title = optJSONObject3.optString("title");
                            entryDetail.description = optJSONObject3.optString("description");
                            entryDetail.spaceScene = optJSONObject3.optInt("space_scene");
                            optJSONObject3.optInt("ad_style");
                            optJSONObject3.optString("crid");
                            JSONArray optJSONArray2 = optJSONObject3.optJSONArray("images");
                            if (optJSONArray2 != null) {
                                ArrayList arrayList2 = new ArrayList();
                                for (int i5 = 0; i5 < optJSONArray2.length(); i5++) {
                                    JSONObject optJSONObject4 = optJSONArray2.optJSONObject(i5);
                                    if (optJSONObject4 != null) {
                                        Image image = new Image();
                                        image.imageUrl = optJSONObject4.optString("image_url");
                                        image.width = optJSONObject4.optInt("width");
                                        image.height = optJSONObject4.optInt("height");
                                        arrayList2.add(image);
                                    }
                                }
                                entryDetail.images = arrayList2;
                            }
                            JSONArray optJSONArray3 = optJSONObject3.optJSONArray("videos");
                            if (optJSONArray3 != null) {
                                ArrayList arrayList3 = new ArrayList();
                                for (int i6 = 0; i6 < optJSONArray3.length(); i6++) {
                                    JSONObject optJSONObject5 = optJSONArray3.optJSONObject(i6);
                                    if (optJSONObject5 != null) {
                                        Video video = new Video();
                                        video.videoUrl = optJSONObject5.optString("video_url");
                                        JSONObject optJSONObject6 = optJSONObject5.optJSONObject("cover_image");
                                        CoverImage coverImage = new CoverImage();
                                        if (optJSONObject6 != null) {
                                            coverImage.imageUrl = optJSONObject6.optString("image_url");
                                        }
                                        video.coverImage = coverImage;
                                        arrayList3.add(video);
                                    }
                                }
                                entryDetail.videos = arrayList3;
                            }
                        }
                        body2.material = entryDetail;
                        optJSONObject.optString("space_id");
                        optJSONObject.optInt("expire_time");
                        JSONObject optJSONObject7 = optJSONObject.optJSONObject("logo_info");
                        Logo logo = new Logo();
                        if (optJSONObject7 != null) {
                            logo.logoTitle = optJSONObject7.optString("logo_title");
                            JSONObject optJSONObject8 = optJSONObject7.optJSONObject("logo_image");
                            LogoImage logoImage = new LogoImage();
                            if (optJSONObject8 != null) {
                                logoImage.imageUrl = optJSONObject8.optString("image_url");
                            }
                            logo.logoImage = logoImage;
                        }
                        body2.logo = logo;
                        JSONObject optJSONObject9 = optJSONObject.optJSONObject("tracks");
                        // A Tracks object is created only when the reply contains tracks, so
                        // body2.tracks can be null; the tracking methods check for that. Each URL
                        // list inside it stays unset when its array is absent.
                        if (optJSONObject9 != null) {
                            Tracks tracks3 = new Tracks();
                            JSONArray optJSONArray4 = optJSONObject9.optJSONArray("view_monitor_urls");
                            if (optJSONArray4 != null) {
                                ArrayList arrayList4 = new ArrayList();
                                for (int i7 = 0; i7 < optJSONArray4.length(); i7++) {
                                    arrayList4.add(optJSONArray4.optString(i7));
                                }
                                tracks3.viewMonitorUrls = arrayList4;
                            }
                            JSONArray optJSONArray5 = optJSONObject9.optJSONArray("click_monitor_urls");
                            if (optJSONArray5 != null) {
                                ArrayList arrayList5 = new ArrayList();
                                for (int i8 = 0; i8 < optJSONArray5.length(); i8++) {
                                    arrayList5.add(optJSONArray5.optString(i8));
                                }
                                tracks3.clickMonitorUrls = arrayList5;
                            }
                            JSONArray optJSONArray6 = optJSONObject9.optJSONArray("deep_track_success_monitor_urls");
                            if (optJSONArray6 != null) {
                                ArrayList arrayList6 = new ArrayList();
                                for (int i9 = 0; i9 < optJSONArray6.length(); i9++) {
                                    arrayList6.add(optJSONArray6.optString(i9));
                                }
                                tracks3.deepTrackSuccessUrls = arrayList6;
                            }
                            JSONArray optJSONArray7 = optJSONObject9.optJSONArray("deep_track_fail_monitor_urls");
                            if (optJSONArray7 != null) {
                                ArrayList arrayList7 = new ArrayList();
                                for (int i10 = 0; i10 < optJSONArray7.length(); i10++) {
                                    arrayList7.add(optJSONArray7.optString(i10));
                                }
                                tracks3.deepTrackFailUrls = arrayList7;
                            }
                            JSONArray optJSONArray8 = optJSONObject9.optJSONArray("video_view_monitor_urls");
                            if (optJSONArray8 != null) {
                                ArrayList arrayList8 = new ArrayList();
                                for (int i11 = 0; i11 < optJSONArray8.length(); i11++) {
                                    arrayList8.add(optJSONArray8.optString(i11));
                                }
                            }
                            body2.tracks = tracks3;
                        }
                        arrayList.add(body2);
                    }
                }
                responseData.adRequestDatas = arrayList;
            }
            // responseData.slotData is set only when slot_data is present; the clickCallbackSwitch
            // and clickCallbackRate that reportClick reads come from here.
            JSONObject optJSONObject10 = jSONObject6.optJSONObject("slot_data");
            Detail detail2 = new Detail();
            if (optJSONObject10 != null) {
                detail2.autoCloseCountdown = optJSONObject10.optInt("autoCloseCountdown");
                optJSONObject10.optInt("bidFloor");
                optJSONObject10.optInt("bidType");
                optJSONObject10.optInt("coStatus");
                detail2.drawType = optJSONObject10.optInt("drawType");
                optJSONObject10.optInt("expectCpm");
                detail2.interstitialAdAutoClose = optJSONObject10.optBoolean("interstitialAdAutoClose");
                detail2.materialType = optJSONObject10.optInt("materialType");
                detail2.ctrTriggerMode = optJSONObject10.optInt("ctrTriggerMode");
                detail2.clickRegion = optJSONObject10.optInt("clickRegion");
                optJSONObject10.optString("platAppId");
                detail2.resetSensitivityAfterResponse = optJSONObject10.optBoolean("resetSensitivityAfterResponse");
                optJSONObject10.optInt("screenType");
                optJSONObject10.optString("selfDrawType");
                optJSONObject10.optInt("sensitivityLevel");
                detail2.settingCrType = optJSONObject10.optInt("settingCrType");
                // The optDouble fields default to NaN when absent, which is why reportClick
                // replaces a NaN rate with 0.
                detail2.shakeAccelerationThreshold = optJSONObject10.optDouble("shakeAccelerationThreshold");
                detail2.shakeOperationTime = optJSONObject10.optDouble("shakeOperationTime");
                detail2.shakeRotationAngleThreshold = optJSONObject10.optDouble("shakeRotationAngleThreshold");
                detail2.slotId = optJSONObject10.optString("slotId");
                optJSONObject10.optString("slotName");
                detail2.slotShowType = optJSONObject10.optInt("slotShowType");
                optJSONObject10.optInt("slotStatus");
                optJSONObject10.optInt("slotType");
                detail2.splashScreenRedirectBehavior = optJSONObject10.optInt("splashScreenRedirectBehavior");
                detail2.templateType = optJSONObject10.optString("templateType");
                optJSONObject10.optLong("trackInterval");
                detail2.trackMaxRetryTimeout = optJSONObject10.optLong("trackMaxRetryTimeout");
                optJSONObject10.optInt("rewardSetting");
                detail2.rewardName = optJSONObject10.optString("rewardName");
                detail2.rewardCount = optJSONObject10.optInt("rewardCount");
                detail2.serverVerify = optJSONObject10.optInt("serverVerify");
                optJSONObject10.optString("callbackUrl");
                detail2.shakeAutoInvalid = optJSONObject10.optInt("shakeAutoInvalid");
                detail2.shakeInvalidTime = optJSONObject10.optDouble("shakeInvalidTime");
                detail2.interstitialRedirectBehavior = optJSONObject10.optInt("interstitialRedirectBehavior");
                detail2.rewardCountdownVideo = optJSONObject10.optDouble("rewardCountdownVideo");
                detail2.rewardCountdownImage = optJSONObject10.optDouble("rewardCountdownImage");
                detail2.groupFilterId = optJSONObject10.optInt("groupFilterID");
                detail2.enableShakeBothWays = optJSONObject10.optBoolean("enableShakeBothWays", false);
                detail2.ctrOptimization = optJSONObject10.optBoolean("ctrOptimization");
                detail2.ctrFrequencyLimit = optJSONObject10.optBoolean("ctrFrequencyLimit");
                detail2.ctrTriggerMode = optJSONObject10.optInt("ctrTriggerMode");
                detail2.ctrAutoTriggerDelayMin = optJSONObject10.optDouble("ctrAutoTriggerDelayMin");
                detail2.ctrAutoTriggerDelayMax = optJSONObject10.optDouble("ctrAutoTriggerDelayMax");
                detail2.ctrTriggerProbability = optJSONObject10.optDouble("ctrTriggerProbability");
                detail2.ctrTriggerInterval = optJSONObject10.optDouble("ctrTriggerInterval");
                detail2.clickCallbackSwitch = optJSONObject10.optBoolean("clickCallbackSwitch");
                detail2.clickCallbackRate = optJSONObject10.optDouble("clickCallbackRate");
                // A malformed limit string only loses the click limits; this inner catch keeps the
                // rest of slot_data and the parse of budget_data.
                try {
                    // the limits arrive as a JSON array encoded in a string
                    String optString = optJSONObject10.optString("ctrClickCountUpperLimitTime");
                    if (!TextUtils.isEmpty(optString)) {
                        // For example, the string [{"count":3,"times":[10,20]}] yields one
                        // ClickCountLimit with count 3 and times [10, 20].
                        JSONArray jSONArray = new JSONArray(optString);
                        ArrayList arrayList9 = new ArrayList();
                        for (int i12 = 0; i12 < jSONArray.length(); i12++) {
                            JSONObject optJSONObject11 = jSONArray.optJSONObject(i12);
                            if (optJSONObject11 != null) {
                                ClickCountLimit clickCountLimit = new ClickCountLimit();
                                clickCountLimit.count = optJSONObject11.optInt("count");
                                JSONArray optJSONArray9 = optJSONObject11.optJSONArray("times");
                                if (optJSONArray9 != null) {
                                    ArrayList arrayList10 = new ArrayList();
                                    for (int i13 = 0; i13 < optJSONArray9.length(); i13++) {
                                        arrayList10.add(Integer.valueOf(optJSONArray9.optInt(i13)));
                                    }
                                    clickCountLimit.times = arrayList10;
                                }
                                arrayList9.add(clickCountLimit);
                            }
                        }
                        detail2.clickCountLimits = arrayList9;
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                responseData.slotData = detail2;
            }
            // From budget_data only adExpire is kept, and budgetData is set only when the key is
            // present.
            JSONObject optJSONObject12 = jSONObject6.optJSONObject("budget_data");
            Status status2 = new Status();
            if (optJSONObject12 != null) {
                status2.adExpire = optJSONObject12.optInt("adExpire");
                optJSONObject12.optString("appId");
                optJSONObject12.optString("appName");
                optJSONObject12.optInt("bidFloor");
                optJSONObject12.optInt("bidType");
                optJSONObject12.optString("corporateCode");
                optJSONObject12.optString("corporateName");
                optJSONObject12.optInt("expectCPM");
                optJSONObject12.optString("providerSlotCode");
                optJSONObject12.optString("providerSlotName");
                optJSONObject12.optInt("providerSlotType");
                optJSONObject12.optInt("reqTimeout");
                optJSONObject12.optString("slotId");
                optJSONObject12.optString("slotName");
                optJSONObject12.optInt("slotType");
                responseData.budgetData = status2;
            }
        } catch (JSONException e3) {
            e3.printStackTrace();
            LogReporter.logAsync("AdResponse", e3);
        }
        // adData is replaced even for error codes and for text that could not be parsed, so
        // tracking calls made after a failed request read the failed response.
        this.adData = new AdDataAccessor(context, responseData);
        // Code 0 is the only success code; optInt returns 0 when the code key is missing, so a
        // parsed reply without a code is treated as successful.
        if (responseData.code == 0) {
            // A successful code without any ad entries is reported as 60001 instead of onSuccess.
            if (ResultHelper.hasEntries(responseData)) {
                LogReporter.reportDebug(context, 2, 0, "AdNetwork ad request success c_requestId = " + this.adData.getRequestId() + " sposId = " + this.spotId + " adType = " + this.sceneType + "aeCpm = " + this.adData.getBidPrice());
                // The caller receives the stored adData before the full log event is reported.
                adRequestListener.onSuccess(this.adData);
                LogDataProxy logDataProxy2 = this.logData;
                if (logDataProxy2 != null) {
                    LogReporter.reportEvent(logDataProxy2.buildFullJson(), 6, 1, 0, 0, context);
                }
                String logTag = Logger2.tag;
                Logger2.debug("ADNETWORK", "ad request success requestId: " + this.adData.getRequestId());
                return;
            }
            if (this.listenerRef != null) {
                Reference<AdLoadListener> reference2 = this.listenerRef;
                if (reference2 == null) {
                    loadListener = null;
                } else {
                    loadListener = reference2.get();
                }
                if (loadListener != null) {
                    AdErrorMapper.reportDirectError(60001, loadListener);
                }
            }
            HashMap errorMessages = AdErrorMapper.errorMessages;
            LogReporter.reportStage(context, 6, 1, 2, (String) errorMessages.get(60001));
            adRequestListener.onError(60001, (String) errorMessages.get(60001));
            Logger2.debug("ADNETWORK", "ad request success but no ad");
            return;
        }
        // From this point the server's own code is passed on: it is logged with the server message
        // and mapped to a text by AdErrorMapper.
        LogReporter.reportDebug(context, 2, -1, "" + this.adData.adResponse.msg);
        int i14 = this.adData.adResponse.code;
        // Code 1 still reaches both listeners, but it is not sent to reportError.
        if (i14 != 1) {
            LogReporter.reportError(context, i14, AdErrorMapper.getErrorMessage(i14));
        }
        if (this.listenerRef != null) {
            Reference<AdLoadListener> reference3 = this.listenerRef;
            if (reference3 == null) {
                loadListener = null;
            } else {
                loadListener = reference3.get();
            }
            if (loadListener != null) {
                // This path uses reportLoadError with the server code, while the empty-reply and
                // no-ad paths use reportDirectError with a fixed code.
                AdErrorMapper.reportLoadError(this.adData.adResponse.code, loadListener);
            }
        }
        int code = this.adData.adResponse.code;
        adRequestListener.onError(code, AdErrorMapper.getErrorMessage(code));
        String logTag = Logger2.tag;
        Logger2.debug("ADNETWORK", "ad request error " + AdErrorMapper.getErrorMessage(this.adData.adResponse.code));
    }

    /**
     * Handles a failure of the HTTP post itself. Whatever code i the network layer supplies, both
     * listeners receive 60010. The message str is only logged, attached to the report JSON as
     * errMsg and written to the debug log.
     */
    public final void onRequestError(AdRequestListener adRequestListener, int i, String str) {
        AdLoadListener loadListener;
        Reference<Context> contextReference = this.contextRef;
        LogDataProxy logDataProxy = this.logData;
        // As in handleAdResponse, a missing context reference, log proxy or context ends the call
        // without notifying adRequestListener.
        if (contextReference != null && logDataProxy != null) {
            Context context = contextReference.get();
            if (context == null) {
                return;
            }
            LogReporter.reportDebug(context, 2, -1, str);
            JSONObject buildReportJson = logDataProxy.buildReportJson();
            try {
                // A failure to attach errMsg is logged, and the event is still reported without
                // that key.
                buildReportJson.put("errMsg", str);
            } catch (Exception e) {
                LogReporter.logAsync("LogDataProxy", e);
            }
            LogReporter.reportEvent(buildReportJson, 6, 1, 2, 0, context);
            if (this.listenerRef != null) {
                Reference<AdLoadListener> reference = this.listenerRef;
                if (reference == null) {
                    loadListener = null;
                } else {
                    loadListener = reference.get();
                }
                if (loadListener != null) {
                    AdErrorMapper.reportDirectError(60010, loadListener);
                }
            }
            adRequestListener.onError(60010, (String) AdErrorMapper.errorMessages.get(Integer.valueOf(60010)));
            String logTag = Logger2.tag;
            Logger2.debug("ADNETWORK", "ad request error " + str);
        }
    }
}
