/*
 * Process-wide cache of cloud storage info per device id, with observers that are told when that
 * info arrives or when a request fails. Observers added with addObserver are notified only while
 * their owner is at least STARTED; those added with observeForever are notified without that
 * check. Any notify that finds no cached response starts refreshCloudInfo. That call stores the
 * result under the device id and then, on the main thread, pushes it to every eligible observer
 * through observe; a failure goes to notifyError. The cache also answers isOpenCloud and takes
 * open-state changes through updateCloudService.
 */
package com.garviza.video.plugin.c314.main;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.request.cloud.GetCVRs2InfoRequest;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CloudServiceManager {
    private static final String TAG = "CloudServiceManager";
    /**
     * 缓存云存储信息 key = deviceId
     */
    private final Map<String, GetCVRsInfo2Response> mCloudServiceInfoCacheMap;
    /**
     * Observers from observeForever. A list, so adding an equal identifier twice keeps both copies
     * and each is notified.
     */
    private final List<ServiceIdentifier> identifiers;
    /**
     * Observers from addObserver, each mapped to the owner whose lifecycle state decides if it is
     * notified; an equal identifier replaces the earlier owner.
     */
    private final Map<ServiceIdentifier, LifecycleOwner> mObserverMap;
    private final CloudInterface mService;
    /**
     * The single request in flight, shared across all device ids.
     */
    private Subscription subscription;

    private CloudServiceManager() {
        mObserverMap = new HashMap<>();
        mCloudServiceInfoCacheMap = new HashMap<>();
        identifiers = new ArrayList<>();
        mService = new PlatformApiRetrofit<>(CloudInterface.class).getRxCallService();
    }

    public static CloudServiceManager getInstance() {
        return CloudServiceManagerHolder.INSTANCE;
    }

    /**
     * Sends the failure to visible lifecycle-bound observers and to every forever observer,
     * whatever device each one watches.
     */
    private void notifyError(Throwable throwable) {
        Set<ServiceIdentifier> identifierSet = mObserverMap.keySet();
        for (ServiceIdentifier identifier : identifierSet) {
            if (identifier == null) continue;
            LifecycleOwner lifecycleOwner = mObserverMap.get(identifier);
            if (lifecycleOwner == null)
                continue; // 不需要使用全局课件这个判断，因为在添加观察者时已经判断并对观察者进行了通知
            if (!isCurrentLifecycleStateVisible(lifecycleOwner)) continue;

            if (identifier.getCloudServiceObserver() != null) {
                identifier.getCloudServiceObserver().onError(throwable);
            }
        }

        for (ServiceIdentifier identifier : identifiers) {
            if (identifier.getCloudServiceObserver() != null) {
                identifier.getCloudServiceObserver().onError(throwable);
            }
        }
    }


    /**
     * Runs after a fresh response is cached and re-notifies every eligible observer from the
     * cache; observers of devices with no cached entry call refreshCloudInfo again.
     */
    private synchronized void observe() {
        Set<ServiceIdentifier> identifierSet = mObserverMap.keySet();
        for (ServiceIdentifier identifier : identifierSet) {
            if (identifier == null) continue;
            LifecycleOwner lifecycleOwner = mObserverMap.get(identifier);
            if (lifecycleOwner == null)
                continue; // 不需要使用全局课件这个判断，因为在添加观察者时已经判断并对观察者进行了通知
            if (!isCurrentLifecycleStateVisible(lifecycleOwner)) continue;

            notify(identifier);
        }

        for (ServiceIdentifier identifier : identifiers) {
            notify(identifier);
        }
    }


    /**
     * Visible means STARTED or RESUMED; a null owner counts as not visible.
     */
    private boolean isCurrentLifecycleStateVisible(LifecycleOwner lifecycleOwner) {
        boolean isVisible = false;
        if (lifecycleOwner != null) {
            Lifecycle.State currentState = lifecycleOwner.getLifecycle().getCurrentState();
            Log.e(TAG, "isCurrentLifecycleStateVisible: currentState = <" + currentState + "> lifecycleOwner = <" + lifecycleOwner + ">");
            isVisible = currentState.isAtLeast(Lifecycle.State.STARTED);
        }

        return isVisible;
    }

    /**
     * With a cached response, onObserver is always called, and record and service status follow
     * only when the body is non-null; without one, a fetch starts and this observer hears back
     * later through observe.
     */
    private void notify(ServiceIdentifier identifier) {
        GetCVRsInfo2Response response = mCloudServiceInfoCacheMap.get(identifier.getDevicesId());

        if (response != null) {
            GetCVRsInfo2Response.Body body = response.getBody();
            if (identifier.getCloudServiceObserver() != null) {
                identifier.getCloudServiceObserver().onObserver(response);
            }
            if (body != null) {
                Log.e(TAG, "notify: body = <" + body + ">");
                CloudServiceObserver cloudServiceObserver = identifier.getCloudServiceObserver();
                if (cloudServiceObserver != null) {
                    cloudServiceObserver.onRecordStatus(body.getRecordStatus());
                    cloudServiceObserver.onServiceState(body.getServiceStatus());
                }
            }
        } else {
            refreshCloudInfo(identifier.getDevicesId());
            Log.e(TAG, "addObserver: mResponse = <" + response + ">");
        }
    }

    /**
     * 在activity或fragment中添加监听器，仅在可见时通知
     */
    public synchronized void addObserver(LifecycleOwner lifecycleOwner, ServiceIdentifier identifier) {
        // The identifier is stored before the checks, so a hidden owner is still notified by a
        // later observe once it is visible, while a null owner stays in the map but is always
        // skipped.
        mObserverMap.put(identifier, lifecycleOwner);

        Log.e(TAG, "addObserver: mObserverMap.size() = <" + mObserverMap.size() + ">");

        if (lifecycleOwner == null) return;

        if (!isCurrentLifecycleStateVisible(lifecycleOwner)) return;

        notify(identifier);
    }

    public void removeObserver(ServiceIdentifier identifier) {
        // Null is ignored; an unknown identifier leaves the map unchanged.
        if (identifier == null) return;
        mObserverMap.remove(identifier);
    }

    /**
     * 在非activity或fragment中添加监听器
     */
    public synchronized void observeForever(ServiceIdentifier identifier) {
        // No visibility check: the observer is served at once from the cache, or through a fetch.
        identifiers.add(identifier);
        notify(identifier);
    }

    public void removeObserverForever(ServiceIdentifier identifier) {
        if (identifier == null) return;
        // Removes only the first equal entry from the list.
        identifiers.remove(identifier);
    }


    public void refreshCloudInfo(String deviceId) {
        Log.i(TAG, "refreshCloudInfo()");

        // Returns at once while an earlier request is still subscribed, even when that request was
        // for another device id.
        if (null != subscription && !subscription.isUnsubscribed()) {
            return;
        }

        GetCVRs2InfoRequest request = new GetCVRs2InfoRequest(1001, deviceId);
        subscription = mService.getCloudInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Runs on the main thread; a null response is dropped and no observer is told.
                    if (response != null) {
                        Log.e(TAG, "refreshCloudInfo: response = <" + response + ">");
                        mCloudServiceInfoCacheMap.put(deviceId, response);
                        observe();
                    }

                }, this::notifyError);


    }

    public synchronized GetCVRsInfo2Response findCloudServiceCache(String deviceId) {
        return mCloudServiceInfoCacheMap.get(deviceId);
    }

    /**
     * The flag is written into the cached response in place, so later isOpenCloud and notify calls
     * see it; with no cache it only starts a fetch and the flag is not applied.
     */
    public synchronized void updateCloudService(String deviceId, boolean open) {
        GetCVRsInfo2Response cloudServiceCache = findCloudServiceCache(deviceId);
        //没有就去获取
        if (cloudServiceCache == null) {
            refreshCloudInfo(deviceId);
            return;
        }
        cloudServiceCache.updateOpenRecord(open);
        Log.e(TAG, "updateCloudService: cloudServiceCache = <" + cloudServiceCache.toString() + ">");
    }

    /**
     * 云存是否开启（包括免费云存）。
     *
     * @param deviceId 设备ID
     * @see CloudServiceObserver#onObserver(GetCVRsInfo2Response)
     */
    public boolean isOpenCloud(String deviceId) {
        // No cached response reads as closed, for example before the first fetch for that device
        // completes.
        GetCVRsInfo2Response cloudServiceCache = findCloudServiceCache(deviceId);
        if (cloudServiceCache == null) {
            return false;
        } else {
            return cloudServiceCache.isOpenCloudService() || cloudServiceCache.isFreeCloudService();
        }
    }

    /**
     * Holder idiom: the instance is built when the JVM first initializes this class, on the first
     * getInstance call.
     */
    private static final class CloudServiceManagerHolder {
        private static final CloudServiceManager INSTANCE = new CloudServiceManager();
    }
}
