/*
 * Drives the cloud-service settings actions. stopCloudService, resumeCloudService and
 * removeCalreRio each send one request through the SDK cloud service, run it on the io scheduler
 * and deliver the outcome on the Android main thread. A success maps to the view's matching
 * success callback and any error to its failure callback. Both check getView() first, because the
 * reply can arrive after the view is gone. checkCloudServiceStatus turns DeviceCVRInfo expiry
 * times into a status string, and disposeSubscriptions empties the shared subscriptions list.
 */
package com.garviza.video.plugin.c314.setting.pro.presenters;

import app.VelravikApplication;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.pro.contract.CloudServiceContract;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.cloud.DeviceCVRInfo;
import com.velravik.sdk.platform.result.cloud.RemoveCloudVideoResult;
import com.velravik.sdk.platform.result.cloud.ResumeCloudServiceResult;
import com.velravik.sdk.platform.result.cloud.StopCloudServiceResult;
import com.velravik.sdk.utils.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 云套餐
 */

public class CloudServicePresenterImpl extends BasePresenter<CloudServiceContract.CloudServiceView> implements CloudServiceContract.CloudServicePresenter {
    private static final String TAG = CloudServicePresenterImpl.class.getSimpleName();
    private static final int MAGIC_NUMBER_PAUSED = 2;
    /**
     * A copy-on-write list, so disposeSubscriptions can iterate it while other threads add
     * entries, without a ConcurrentModificationException.
     */
    private List<Disposable> subscriptions = new CopyOnWriteArrayList<>();

    public CloudServicePresenterImpl(CloudServiceContract.CloudServiceView view) {
        super(view);
    }

    @Override
    public void stopCloudService(int channel, String deviceId, String cloudId) {
        // subscribeOn moves the request off the calling thread, and observeOn brings both
        // callbacks back to the main thread, where the view may be touched.
        Velravik.get().getCloudService()
                .stopCloudService(channel, deviceId, cloudId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StopCloudServiceResult>() {
                    @Override
                    public void accept(StopCloudServiceResult stopCloudServiceResult) {
                        if (getView() != null) {
                            getView().onStopCloudServiceSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().onStopCloudServiceFail();
                        }
                    }
                });
    }

    @Override
    public void resumeCloudService(int channel, String deviceId, String cloudId) {
        Velravik.get().getCloudService()
                .resumeCloudService(channel, deviceId, cloudId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResumeCloudServiceResult>() {
                    @Override
                    public void accept(ResumeCloudServiceResult resumeCloudServiceResult) {
                        if (getView() != null) {
                            getView().onResumeCloudServiceSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().onResumeCloudServiceFail();
                        }
                    }
                });
    }

    @Override
    public void removeCalreRio(int channel, String deviceId, long startTime, long endTime) {
        // Passes the start and end bounds to removeCloudVideo unchanged, with the same threading
        // and null-view handling as the other two requests.
        Velravik.get().getCloudService()
                .removeCloudVideo(channel, deviceId, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RemoveCloudVideoResult>() {
                    @Override
                    public void accept(RemoveCloudVideoResult removeCloudVideoResult) {
                        if (getView() != null) {
                            getView().onRemoveCalreRioSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().onRemoveCalreRioFail();
                        }
                    }
                });
    }


    /*
     * 返回值：
     * 1、 getString(R.string.remain)+"N"+getString(R.string.days)+getString(R.string.expire)
     * 2、 getString(R.string.opened_cloud)
     * 3、 getString(R.string.not_open)
     * 4， getString(R.string.has_expired)
     *
     */
    private String checkCloudServiceStatus(List<DeviceCVRInfo> list) {
        // Every branch below assigns status, so the result is never null. displayActionLayouts
        // ends true exactly when a cloud or attribute service is still valid.
        String status = null;
        LogUtil.d(TAG, "getCloudServiceStatus, list=" + list);
        boolean displayActionLayouts = false;
        // A null or empty list goes straight to not_open, with no time checks.
        if (list != null && list.size() != 0) {

            long currentTime = System.currentTimeMillis();
            // Zero stands for no entry of this kind, which the later comparisons with currentTime
            // always treat as expired.
            long maxAttrExpireTime = 0;
            long maxCloudExpireTime = 0;
            boolean hasCloudFlag = false;
            // Splits entries into attribute services and the rest, keeping the latest expiry of
            // each group, converted from seconds to milliseconds. For example, two cloud entries
            // expiring at 100 s and 200 s give maxCloudExpireTime 200000.
            for (DeviceCVRInfo info : list) {
                if (info.isAttributeService()) {
                    // The long literal 1000L makes the multiplication happen in long arithmetic.
                    maxAttrExpireTime = Math.max(maxAttrExpireTime, info.getServiceExpireTimeSecond() * 1000L);
                } else {
                    maxCloudExpireTime = Math.max(maxCloudExpireTime, info.getServiceExpireTimeSecond() * 1000L);
                    // Set even for an already expired cloud entry; this is what later separates
                    // has_expired from not_open.
                    hasCloudFlag = true;
                }
            }

            boolean isAttrValid = maxAttrExpireTime > currentTime;
            boolean isCloudValid = maxCloudExpireTime > currentTime;
            LogUtil.d(TAG, "getCloudServiceStatus, attr=" + maxAttrExpireTime + ", cloud=" + maxCloudExpireTime);
            LogUtil.s(TAG, "getCloudServiceStatus, attr=" + isAttrValid + ", cloud=" + isCloudValid
                    + ", flag=" + hasCloudFlag);

            // A valid cloud service outranks every other case, and both of its outcomes set
            // displayActionLayouts.
            if (isCloudValid) {
                // expires within seven days
                if (currentTime + 604800000L >= maxCloudExpireTime) {
                    LogUtil.s(TAG, "getCloudServiceStatus, valid service, less than x days");

                    // Integer division truncates, so 216000000 ms left (2.5 days) gives 2, and
                    // anything under a day gives 0. The seven-day test above caps the result at 7.
                    // The remain, number, days and expire parts are joined with no spaces added.
                    int days = (int) ((maxCloudExpireTime - currentTime) / 1000 / 3600 / 24);
                    LogUtil.d(TAG, "getCloudServiceStatus, valid service, until expire days=" + days);
                    status = VelravikApplication.get().getString(R.string.remain) + days +
                            VelravikApplication.get().getString(R.string.days) +
                            VelravikApplication.get().getString(R.string.expire);
                } else {
                    LogUtil.s(TAG, "getCloudServiceStatus, service opened");

                    // valid service
                    status = VelravikApplication.get().getString(R.string.opened_cloud);
                }
                displayActionLayouts = true;
            } else {
                // With no valid cloud service, a lapsed attribute service gives has_expired if any
                // cloud entry existed, and not_open otherwise. A still-valid attribute service
                // gives not_open but sets displayActionLayouts.
                if (!isAttrValid) {
                    if (hasCloudFlag) {
                        LogUtil.s(TAG, "getCloudServiceStatus, cloud service expired");
                        status = VelravikApplication.get().getString(R.string.has_expired);
                    } else {
                        status = VelravikApplication.get().getString(R.string.not_open);
                    }
                } else {
                    LogUtil.s(TAG, "getCloudServiceStatus, attr valid");
                    status = VelravikApplication.get().getString(R.string.not_open);
                    displayActionLayouts = true;
                }
            }


        } else {
            status = VelravikApplication.get().getString(R.string.not_open);
            LogUtil.s(TAG, "getCloudServiceStatus, list is empty");
        }


        LogUtil.s(TAG, "getCloudServiceStatus, displayActionLayouts=" + displayActionLayouts);

        return status;
    }


    @Override
    public void disposeSubscriptions() {
        // Disposes each live subscription, skipping null or already disposed entries, then clears
        // the list so a repeated call does nothing.
        for (Disposable subscription : subscriptions) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
        subscriptions.clear();
    }

}
