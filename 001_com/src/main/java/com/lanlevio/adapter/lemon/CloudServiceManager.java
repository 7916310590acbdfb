/*
 * Caches cloud recording service info per device id and pushes it to listeners held in
 * CacheKeyPair objects, whose key is used as the device id. refreshCloudInfo fetches info through
 * cloudApi on an io thread. onCloudInfoResponse stores the reply, asks for the upload status
 * separately when the info reports -1, and then calls notifyAllObservers. There are two kinds of
 * listener: lifecycle-bound pairs in lifecycleObservers, which the fan-out methods notify only
 * while their owner is at least STARTED, and plain pairs in observers, which are always notified.
 * notifyObserver delivers cached info or, on a miss, starts a refresh. The query methods return
 * defaults while nothing is cached.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.request.cloud.GetActivityRecommendationRequest;
import com.velravik.sdk.platform.request.cloud.GetCVRs2InfoRequest;
import com.velravik.sdk.platform.request.cloud.GetCvrsUploadStatusRequest;
import com.velravik.sdk.platform.request.v5.voice.GetVoiceInfoRequest;
import com.velravik.sdk.platform.response.cloud.GetActivityRecommendationResponse;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.platform.response.cloud.GetCvrsUploadStatusResponse;
import com.velravik.sdk.platform.response.v5.voice.GetVoiceInfoResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudServiceManager {

    public static final String TAG = "CloudServiceManager";

    /**
     * The nested holder is initialized on first access, so the shared instance and its cloudApi
     * are built the first time getInstance runs, not when this class loads.
     */
    public static final class InstanceHolder {
        public static final CloudServiceManager INSTANCE = new CloudServiceManager();

        public static CloudServiceManager get() {
            return INSTANCE;
        }
    }

    /**
     * 生命周期观察者，根据生命周期来处理观察者的回调
     */
    public final Map<CacheKeyPair, LifecycleOwner> lifecycleObservers = new ConcurrentHashMap<>();

    /**
     * 缓存云服务信息
     */
    public final Map<String, GetCVRsInfo2Response> cloudInfoCache = new ConcurrentHashMap<>();
    /**
     * 观察者列表
     */
    public final List<CacheKeyPair> observers = new ArrayList<>();
    /**
     * 管理异步请求
     */
    public Disposable refreshDisposable;

    /**
     * Built once in the constructor from CloudApiService; every network call in this class goes
     * through it.
     */
    public final CloudApiService cloudApi;

    /**
     * Maps a device id to its upload status. Only handleUploadStatus fills it, and removeCloudInfo
     * does not clear it.
     */
    public final Map<String, Integer> uploadStatusCache = new ConcurrentHashMap<>();

    public CloudServiceManager() {
        cloudApi = new ApiServiceFactory<>(CloudApiService.class).createRxService();
    }

    public static CloudServiceManager getInstance() {
        return CloudServiceManager.InstanceHolder.get();
    }

    /**
     * Starts one info request for devId unless any refresh is still in flight. Because
     * refreshDisposable is shared across devices, a call for device B while device A's request is
     * pending returns without fetching anything.
     */
    public synchronized void refreshCloudInfo(@NonNull final String devId) {
        Log.i(TAG, "refreshCloudInfo()");
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            return;
        }
        GetCVRs2InfoRequest request = new GetCVRs2InfoRequest(1001, devId);
        // The request runs on an io thread and both callbacks run on the main thread. After
        // success or error the subscription reports itself disposed, so the guard above lets the
        // next call through. Errors go to notifyError for every listener, not just those of this
        // device.
        refreshDisposable = cloudApi.getCvrsInfo2(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                            onCloudInfoResponse(devId, response);
                        },
                        this::notifyError
                );
    }

    /**
     * A null reply is ignored, so listeners hear nothing for it. A non-null reply replaces the
     * cached entry for devId before notifyAllObservers runs, so every listener, including those
     * keyed to other devices, is re-notified from the cache.
     */
    private void onCloudInfoResponse(String devId, GetCVRsInfo2Response response) {
        if (response != null) {
            Log.e(TAG, "refreshCloudInfo: response = <" + response + ">");
            cloudInfoCache.put(devId, response);
            // getCvrsUploadStatus treats -1 as having no usable status and falls back to
            // uploadStatusCache, so a separate request fills that cache. Listeners are notified
            // right away, without waiting for that second reply.
            if (response.body.getCvrsUploadStatus() == -1)
                requestUploadStatus(devId);
            notifyAllObservers();
        }
    }

    /**
     * Copies each device's status from the reply into uploadStatusCache, overwriting any earlier
     * value for the same id. No listener is notified, so readers see the new value only on their
     * next getCvrsUploadStatus call. A null reply is ignored.
     */
    private void handleUploadStatus(GetCvrsUploadStatusResponse response) {
        if (response != null) {
            Log.e(TAG, "getCvrsUploadStatus: res = <" + response + ">");
            for (int i = 0; i < response.getBody().size(); i++) {
                String devId = response.getBody().get(i).getDeviceId();
                uploadStatusCache.put(devId, response.getBody().get(i).getStatus());
            }
        }
    }

    /**
     * Re-delivers cached info to one lifecycle-bound listener if its owner is at least STARTED. A
     * pair added only through registerObserver has no owner entry, so it is logged and skipped
     * here.
     */
    public synchronized void notifyUpdate(CacheKeyPair serviceIdentifier) {
        Log.d(TAG, "notifyUpdate");
        if (serviceIdentifier != null) {
            LifecycleOwner lifecycleOwner = lifecycleObservers.get(serviceIdentifier);
            if (lifecycleOwner != null) {
                if (isLifecycleVisible(lifecycleOwner)) {
                    notifyObserver(serviceIdentifier);
                }
            } else {
                Log.e(TAG, "notifyCloud fail lifecycleOwner = null");
            }
        } else {
            Log.e(TAG, "notifyCloud fail serviceIdentifier = null");
        }
    }

    /**
     * Adds a plain listener and at once delivers the cached info, or starts a refresh if nothing
     * is cached. The list keeps duplicates: registering the same pair twice gives two callbacks
     * per notification, and removeObserver drops one occurrence per call.
     */
    public synchronized void registerObserver(@NonNull CacheKeyPair owner) {
        observers.add(owner);
        notifyObserver(owner);
    }


    /**
     * Maps the pair to its owner, replacing the owner of any equal pair already present. It
     * notifies at once only when the owner is at least STARTED; otherwise the listener waits for a
     * later fan-out. lifecycleOwner must be non-null, because the log line dereferences it.
     */
    public synchronized void addLifecycleObserver(LifecycleOwner lifecycleOwner, CacheKeyPair serviceIdentifier) {
        lifecycleObservers.put(serviceIdentifier, lifecycleOwner);
        Log.e(TAG, "addObserver: [" + lifecycleOwner.hashCode() + "] mObserverMap.size() = <" + lifecycleObservers.size() + ">");
        if (isLifecycleVisible(lifecycleOwner)) {
            notifyObserver(serviceIdentifier);
        }
    }

    /**
     * With cached info, the open flag is written into the cached response in place and no listener
     * is told. Without cached info, a refresh starts instead and isOpenService is not applied.
     */
    public synchronized void updateCloudService(String devId, boolean isOpenService) {
        GetCVRsInfo2Response response = getCloudInfoCache(devId);
        if (response == null) {
            refreshCloudInfo(devId);
        } else {
            response.updateOpenRecord(isOpenService);
            Log.e(TAG, "updateCloudService: cloudServiceCache = <" + response.toString() + ">");
        }
    }

    public synchronized void removeCloudInfo(String devId) {
        cloudInfoCache.remove(devId);
    }

    public synchronized GetCVRsInfo2Response getCloudInfoCache(String devId) {
        return cloudInfoCache.get(devId);
    }

    /**
     * Returns the cloudApi Observable as is, with no schedulers applied, unlike refreshCloudInfo.
     * The caller picks threads and subscribes, and nothing is cached or broadcast.
     */
    public Observable<GetActivityRecommendationResponse> getActivityRecommendation(@NonNull String devId, String code, boolean isRenew) {
        GetActivityRecommendationRequest request = new GetActivityRecommendationRequest(devId, code, isRenew);
        return
                cloudApi.getActivityRecommendation(request);
    }

    /**
     * Returns 0 while no info is cached for devId; otherwise returns the cached expiry time, not a
     * freshly fetched one.
     */
    public long getCloudExpiredTime(@NonNull String devId) {
        GetCVRsInfo2Response response = getCloudInfoCache(devId);
        if (response == null) {
            Log.d(TAG, "getCloudServiceExpiredTime: cloudServiceCache = null");
            return 0L;
        }
        return response.getPayCloudExpireTime();
    }

    /**
     * Like getActivityRecommendation, this hands back the raw Observable for the caller to
     * schedule and subscribe.
     */
    public Observable<GetVoiceInfoResponse> getVoiceInfo(@NonNull String deviceId) {
        GetVoiceInfoRequest request = new GetVoiceInfoRequest(deviceId);
        return cloudApi.getVoiceInfo(request);
    }

    /**
     * Asks for the status of a single device. This subscription is not kept, so repeated calls are
     * not merged and cannot be cancelled here. The reply lands in handleUploadStatus on the main
     * thread; failures go to notifyError.
     */
    public final void requestUploadStatus(@NonNull String deviceId) {
        ArrayList<String> mDeviceIdList = new ArrayList<>();
        mDeviceIdList.add(deviceId);
        GetCvrsUploadStatusRequest mGetCvrsUploadStatusRequest = new GetCvrsUploadStatusRequest(mDeviceIdList);
        cloudApi.getCvrsUploadStatus(mGetCvrsUploadStatusRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleUploadStatus,
                        this::notifyError);
    }

    /**
     * Resolves the status in this order: the cached info body if it is not -1, then
     * uploadStatusCache, then -1. Example: cached info holding -1 plus a status reply of 2 for the
     * device gives 2; with neither cached, the result is -1.
     */
    public synchronized int getCvrsUploadStatus(String deviceId) {
        GetCVRsInfo2Response response = cloudInfoCache.get(deviceId);
        if (response != null && response.body.getCvrsUploadStatus() != -1)
            return response.body.getCvrsUploadStatus();
        Integer status = uploadStatusCache.get(deviceId);
        if(status != null)
            return status;
        Log.e(TAG, "getCvrsUploadStatus deviceId=" + deviceId + ", response = null");
        return -1;
    }

    public int getVideoCoverDays(@NonNull String devId) {
        GetCVRsInfo2Response response = getCloudInfoCache(devId);
        if (response == null) {
            return 0;
        }
        return response.getVideoCoverDays();
    }

    /**
     * Returns false when nothing is cached, the same answer as for a cached record type other than
     * ALWAYS_RECORD.
     */
    public boolean isAlwaysRecord(@NonNull String devId) {
        GetCVRsInfo2Response response = getCloudInfoCache(devId);
        if (response == null) {
            return false;
        }
        return response.getServiceRecordType() == ServiceRecordType.ALWAYS_RECORD;
    }

    /**
     * Missing cached info reads as not expired here, while hasCloudService and isOpenCloudService
     * read it as no service.
     */
    public boolean isCloudServiceExpired(@NonNull String devId) {
        GetCVRsInfo2Response response = getCloudInfoCache(devId);
        if (response == null) {
            Log.d(TAG, "isCloudServiceExpired: cloudServiceCache = null");
            return false;
        }
        return response.isCloudServiceExpired();
    }


    /**
     * Returns true for STARTED and RESUMED, and false for lower states or a null owner. Every
     * visibility check in this class's fan-out goes through it.
     */
    public final synchronized boolean isLifecycleVisible(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner != null) {
            Lifecycle.State currentState = lifecycleOwner.getLifecycle().getCurrentState();
            Log.e(TAG, "isCurrentLifecycleStateVisible: currentState = <" + currentState + "> lifecycleOwner = <" + lifecycleOwner + ">");
            return currentState.isAtLeast(Lifecycle.State.STARTED);
        }
        return false;
    }

    public boolean isFreeCloudService(@NonNull String devId) {
        GetCVRsInfo2Response response = getCloudInfoCache(devId);
        if (response == null) {
            return false;
        }
        return response.isFreeCloudService();
    }

    /**
     * Returns true when the cached info reports either an opened or a free service, and false when
     * neither applies or nothing is cached.
     */
    public boolean hasCloudService(@NonNull String devId) {
        GetCVRsInfo2Response response = getCloudInfoCache(devId);
        if (response == null) {
            return false;
        }
        return response.isOpenCloudService() || response.isFreeCloudService();
    }

    public boolean isOpenCloudService(@NonNull String devId) {
        GetCVRsInfo2Response response = getCloudInfoCache(devId);
        if (response == null) {
            return false;
        }
        return response.isOpenCloudService();
    }


    /**
     * On a cache hit, the listener gets onObserver with the full response, then onRecordStatus and
     * onServiceState only when the body is non-null, in that order. On a miss, it starts
     * refreshCloudInfo for the pair's key and the listener gets nothing now. The pair must be
     * non-null.
     */
    public final synchronized void notifyObserver(CacheKeyPair serviceIdentifier) {
        GetCVRsInfo2Response response = cloudInfoCache.get(serviceIdentifier.getKey());
        if (response != null) {
            GetCVRsInfo2Response.Body body = response.getBody();
            if (serviceIdentifier.getInfo() != null) {
                serviceIdentifier.getInfo().onObserver(response);
            }
            if (body != null) {
                Log.e(TAG, "notify: body = <" + body + ">");
                CvrInfoListener cloudObserver = serviceIdentifier.getInfo();
                if (cloudObserver != null) {
                    cloudObserver.onRecordStatus(body.getRecordStatus());
                    cloudObserver.onServiceState(body.getServiceStatus());
                }
            }
        } else {
            // 缓存中没有云服务信息时重新获取
            refreshCloudInfo(serviceIdentifier.getKey());
            Log.e(TAG, "addObserver: mResponse = <" + response + ">");
        }
    }


    /**
     * Sends the throwable to every lifecycle-bound listener whose owner is at least STARTED and to
     * every plain listener, whichever device the failed request was for.
     */
    public final synchronized void notifyError(Throwable throwable) {
        for (CacheKeyPair key : lifecycleObservers.keySet()) {
            if (key != null) {
                LifecycleOwner keyLifecycleOwner = lifecycleObservers.get(key);
                if (keyLifecycleOwner != null && isLifecycleVisible(keyLifecycleOwner)) {
                    if (key.getInfo() != null) {
                        key.getInfo().onError(throwable);
                    }
                }
            }
        }
        for (CacheKeyPair owner : observers) {
            if (owner.getInfo() != null) {
                owner.getInfo().onError(throwable);
            }
        }
    }

    /**
     * Visits lifecycle-bound pairs first, each only when its owner is at least STARTED, then every
     * plain pair. A pair present in both collections is notified twice.
     */
    public final synchronized void notifyAllObservers() {
        Log.i(TAG, "observe it " + observers.size());

        for (CacheKeyPair key : lifecycleObservers.keySet()) {
            if (key != null) {
                LifecycleOwner keyLifecycleOwner = lifecycleObservers.get(key);
                if (keyLifecycleOwner != null && isLifecycleVisible(keyLifecycleOwner)) {
                    notifyObserver(key);
                }
            }
        }
        for (CacheKeyPair owner : observers) {
            notifyObserver(owner);
        }
    }

    /**
     * Removes only the first equal pair; null is ignored.
     */
    public synchronized void removeObserver(CacheKeyPair serviceIdentifier) {
        if (serviceIdentifier == null) {
            return;
        }
        observers.remove(serviceIdentifier);
    }

    /**
     * Drops the owner mapping for the pair; null is ignored. The log line runs only when a mapping
     * existed.
     */
    public synchronized void removeLifecycleObserver(CacheKeyPair serviceIdentifier) {
        if (serviceIdentifier == null) {
            return;
        }
        LifecycleOwner lifecycleOwner = lifecycleObservers.remove(serviceIdentifier);
        if (lifecycleOwner != null) {
            Log.e(TAG, "removeObserver: [" + lifecycleOwner.hashCode() + "] mObserverMap.size() = <" + lifecycleObservers.size() + ">");
        }
    }
}
