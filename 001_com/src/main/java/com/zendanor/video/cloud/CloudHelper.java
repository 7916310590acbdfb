/*
 * Fetches each device's cloud service record and open/expiry state, either from the local
 * cloud-info cache or from the cloud service, and builds banner notifications from the result. The
 * public fetch methods pick a source by AchieveType and chain cache and server observables with
 * concat, sometimes keeping only the first acceptable value. Server paths zip a user-cloud-info
 * request with a cloud-state request, merge both into DeviceCloudInfo objects through
 * getCloudDetailState, and write the results back into the shared DeviceCloudCache singleton. The
 * banner builders read the derived state to choose a layout, and a click on the banner opens the
 * order page.
 */
package com.zendanor.video.cloud;

import com.velravik.sdk.rxhelper.RxBridge;
import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.UseType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.cloud.GetUserCloudInfoResult;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.cloud.cache.DeviceCloudCache;
import com.velravik.video.cloud.constant.AchieveType;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.zendanor.video.device.util.ServiceTypeUtil;
import com.zendanor.video.device.util.ViewIdGenerator;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

/**
 * Holds only static helpers and no fields of its own apart from the log tag; the shared state it
 * reads and writes lives in the DeviceCloudCache, DeviceCache and UserCache singletons.
 */
public class CloudHelper {
    private static final String TAG = CloudHelper.class.getSimpleName();

    /**
     * 通过设备实例获取服务信息
     *
     * @param device      设备实例
     * @param achieveType 获取方式
     * @return cloudinfo observable
     */
    public static Observable<DeviceCloudInfo> getCloudInfoByDevice(Device device, AchieveType achieveType) {
        // CACHE_ONLY emits the single value the cache holds for the device id, with no network
        // request.
        if (achieveType == AchieveType.CACHE_ONLY) {
            return getCloudInfoFromCache(device);
        } else if (achieveType == AchieveType.SERVER_ONLY) {
            return getCloudInfoFromServer(device);
        } else if (achieveType == AchieveType.CACHE_FIRST) {
            // takeFirst keeps the first non-null item, so the server result is used only when the
            // cached value is null. getCloudInfoFromServer is still called here while the chain is
            // assembled, so its service methods are invoked even when the cache answers. If
            // neither source yields a non-null value, the stream completes with no item.
            return Observable.concat(getCloudInfoFromCache(device), getCloudInfoFromServer(device)).
                    takeFirst(new Func1<DeviceCloudInfo, Boolean>() {
                        @Override
                        public Boolean call(DeviceCloudInfo deviceCloudInfo) {
                            return deviceCloudInfo != null;
                        }
                    });
        } else if (achieveType == AchieveType.SERVER_FIRST) {
            // The server zip function always builds a new object, so a successful server call
            // always passes the filter. A server error ends the whole concat with that error
            // before the cache is subscribed.
            return Observable.concat(getCloudInfoFromServer(device), getCloudInfoFromCache(device)).
                    takeFirst(new Func1<DeviceCloudInfo, Boolean>() {
                        @Override
                        public Boolean call(DeviceCloudInfo deviceCloudInfo) {
                            return deviceCloudInfo != null;
                        }
                    });
        } else if (achieveType == AchieveType.DEFAULT) {
            // DEFAULT emits up to two items in order: the cached value, which may be null given
            // the filters above, and then the server value. Subscribers must handle both.
            return Observable.concat(getCloudInfoFromCache(device), getCloudInfoFromServer(device));
        } else {
            // Any other value, including a null achieveType, fails every == test and ends up here.
            return Observable.error(new Exception("Not support achievetype"));
        }
    }

    /**
     * 通过设备实例获取服务信息
     *
     * @param device      设备实例
     * @param achieveType 获取方式
     * @return cloudinfo observable
     */
    public static Observable<DeviceCloudInfo> getCloudInfoByDevice(Device device, String deviceId, AchieveType achieveType) {
        // deviceId is used only by SERVER_ONLY, which looks the device up in DeviceCache and
        // always queries the IPCAM service type. Every other branch behaves exactly like the
        // two-argument overload and uses device.
        if (achieveType == AchieveType.CACHE_ONLY) {
            return getCloudInfoFromCache(device);
        } else if (achieveType == AchieveType.SERVER_ONLY) {
            return getCloudInfoFromServer(deviceId);
        } else if (achieveType == AchieveType.CACHE_FIRST) {
            return Observable.concat(getCloudInfoFromCache(device), getCloudInfoFromServer(device)).
                    takeFirst(new Func1<DeviceCloudInfo, Boolean>() {
                        @Override
                        public Boolean call(DeviceCloudInfo deviceCloudInfo) {
                            return deviceCloudInfo != null;
                        }
                    });
        } else if (achieveType == AchieveType.SERVER_FIRST) {
            return Observable.concat(getCloudInfoFromServer(device), getCloudInfoFromCache(device)).
                    takeFirst(new Func1<DeviceCloudInfo, Boolean>() {
                        @Override
                        public Boolean call(DeviceCloudInfo deviceCloudInfo) {
                            return deviceCloudInfo != null;
                        }
                    });
        } else if (achieveType == AchieveType.DEFAULT) {
            return Observable.concat(getCloudInfoFromCache(device), getCloudInfoFromServer(device));
        } else {
            return Observable.error(new Exception("Not support achievetype"));
        }
    }


    /**
     * 通过设备列表实例获取服务信息
     *
     * @param devices     设备列表实例
     * @param achieveType 获取方式
     * @return cloudinfo observable
     */
    public static Observable<List<DeviceCloudInfo>> getCloudInoByDevList(final List<Device> devices, AchieveType achieveType) {
        // Same source strategies as the single-device version, but each item is a list covering
        // the whole device list.
        if (achieveType == AchieveType.CACHE_ONLY) {
            return getCloudInfosFromCache(devices);
        } else if (achieveType == AchieveType.SERVER_ONLY) {
            return getCloudInfosFromServer(devices);
        } else if (achieveType == AchieveType.CACHE_FIRST) {
            // A list passes only if its size equals the input device count. For example, a cache
            // list of 2 entries for 3 devices is rejected and the server list is taken instead.
            // devices must be non-null, since the filter reads devices.size().
            return Observable.concat(getCloudInfosFromCache(devices), getCloudInfosFromServer(devices)).
                    takeFirst(new Func1<List<DeviceCloudInfo>, Boolean>() {
                        @Override
                        public Boolean call(List<DeviceCloudInfo> deviceCloudInfoList) {
                            // The server path merges entries by device id in a HashMap, so
                            // duplicate ids in the input collapse to one entry. Such a list can
                            // never pass this size test.
                            return deviceCloudInfoList != null && deviceCloudInfoList.size() == devices.size();
                        }
                    });
        } else if (achieveType == AchieveType.SERVER_FIRST) {
            // As in the single-device case, a server error terminates the stream before the cache
            // list is tried.
            return Observable.concat(getCloudInfosFromServer(devices), getCloudInfosFromCache((devices))).
                    takeFirst(new Func1<List<DeviceCloudInfo>, Boolean>() {
                        @Override
                        public Boolean call(List<DeviceCloudInfo> deviceCloudInfoList) {
                            return deviceCloudInfoList != null && deviceCloudInfoList.size() == devices.size();
                        }
                    });
        } else if (achieveType == AchieveType.DEFAULT) {
            // Emits the cached list and then the server list, with no size check on either.
            return Observable.concat(getCloudInfosFromCache(devices), getCloudInfosFromServer(devices));
        } else {
            return Observable.error(new Exception("Not support achievetype"));
        }
    }

    /**
     * Groups the devices by the service type derived from their product types and builds one
     * server observable per group, so each request carries a single service type. A null list
     * gives an empty list of observables.
     */
    private static List<Observable<List<DeviceCloudInfo>>> classifyGetCloudInfoByDevList(List<Device> deviceList) {

        Map<ServiceType, List<Device>> classifiedDeviceMap = new HashMap<>();
        List<Observable<List<DeviceCloudInfo>>> resultObservable = new ArrayList<Observable<List<DeviceCloudInfo>>>();
        if (deviceList != null) {
            for (Device device : deviceList) {
                List<Device> classifiedDeviceList = classifiedDeviceMap.get(getServiceType(device));
                if (classifiedDeviceList == null) {
                    classifiedDeviceList = new ArrayList<Device>();
                    classifiedDeviceMap.put(getServiceType(device), classifiedDeviceList);
                }
                classifiedDeviceList.add(device);
            }
        }
        // HashMap key order is unspecified, so the order of the groups, and therefore of the
        // merged result in getCloudInfosFromServer, is not the input order.
        for (ServiceType type : classifiedDeviceMap.keySet()) {
            resultObservable.add(getCloudInfosFromServerByServiceType(classifiedDeviceMap.get(type), type));
        }
        return resultObservable;
    }

    /**
     * zip waits until both service requests have emitted. An error from either request, or an
     * exception thrown inside the combining function, reaches subscribers as onError. The leading
     * 1 passed to both service calls is forwarded unchanged.
     */
    private static Observable<DeviceCloudInfo> getCloudInfoFromServer(final Device device) {
        return Observable.zip(
                Observable.just(device),
                RxBridge.toV1(Velravik.get().getCloudService().getUserCloudInfo(1, getServiceType(device),
                        createDevChannels(Arrays.asList(device)), true)),
                RxBridge.toV1(Velravik.get().getCloudService().getCloudState(1, createDevChannels(Arrays.asList(device)))),
                new Func3<Device, GetUserCloudInfoResult, GetCloudStateResult, DeviceCloudInfo>() {
                    @Override
                    public DeviceCloudInfo call(Device device, GetUserCloudInfoResult getUserCloudInfoResult, GetCloudStateResult getCloudStateResult) {
                        DeviceCloudInfo deviceCloudInfo = new DeviceCloudInfo();
                        // Only the first entry of each result list is read because the request
                        // names exactly one device channel. An empty list makes get(0) throw,
                        // which zip turns into onError.
                        UserCloudInfo cloudInfo = getUserCloudInfoResult.getUserCloudInfoList().get(0);
                        deviceCloudInfo.setDevice(device);
                        // used is true only for UseType.USED. Unlike the deviceId overload, this
                        // path leaves openCloud unset.
                        deviceCloudInfo.setUsed(cloudInfo.getUseType() == UseType.USED);
                        deviceCloudInfo.setCloudState(getCloudDetailState(getCloudStateResult.getCloudStates().get(0).getCloudState(),
                                getUserCloudInfoResult.getUserCloudInfoList().get(0)));
                        deviceCloudInfo.setCloudInfo(cloudInfo);
                        deviceCloudInfo.setDeviceId(device.getDeviceId());
                        LogUtil.d(TAG, "getCloudInfoFromServer : result coming,info =" + deviceCloudInfo.toString());
                        return deviceCloudInfo;
                    }
                }
        ).doOnNext(new Action1<DeviceCloudInfo>() {
                       @Override
                       public void call(DeviceCloudInfo deviceCloudInfo) {
                           LogUtil.d(TAG, "getCloudInfoFromServer : updateCache");
                           DeviceCloudCache.getInstance().updateCache(deviceCloudInfo);
                       }
                   }
        );
    }

    /**
     * The device is read from DeviceCache when this method is called, not when the observable is
     * subscribed. The service type is fixed to IPCAM no matter what the device's product types
     * are.
     */
    private static Observable<DeviceCloudInfo> getCloudInfoFromServer(final String deviceId) {
        return Observable.zip(
                Observable.just(DeviceCache.getInstance().getDevice(deviceId)),
                RxBridge.toV1(Velravik.get().getCloudService().getUserCloudInfo(1, ServiceType.IPCAM,
                        createDevChannels(deviceId), true)),
                RxBridge.toV1(Velravik.get().getCloudService().getCloudState(1, createDevChannels(deviceId))),
                new Func3<Device, GetUserCloudInfoResult, GetCloudStateResult, DeviceCloudInfo>() {
                    @Override
                    public DeviceCloudInfo call(Device device, GetUserCloudInfoResult getUserCloudInfoResult, GetCloudStateResult getCloudStateResult) {
                        DeviceCloudInfo deviceCloudInfo = new DeviceCloudInfo();
                        UserCloudInfo cloudInfo = getUserCloudInfoResult.getUserCloudInfoList().get(0);
                        deviceCloudInfo.setDevice(device);
                        deviceCloudInfo.setUsed(cloudInfo.getUseType() == UseType.USED);
                        // openCloud is true only for CloudState.OPENED. The finer-grained state
                        // comes from getCloudDetailState on the next line.
                        deviceCloudInfo.setOpenCloud(getCloudStateResult.getCloudStates().get(0).getCloudState() == CloudState.OPENED);
                        deviceCloudInfo.setCloudState(getCloudDetailState(getCloudStateResult.getCloudStates().get(0).getCloudState(),
                                getUserCloudInfoResult.getUserCloudInfoList().get(0)));
                        deviceCloudInfo.setCloudInfo(cloudInfo);
                        // The id is taken from the argument rather than from the looked-up device.
                        deviceCloudInfo.setDeviceId(deviceId);
                        LogUtil.d(TAG, "getCloudInfoFromServer : result coming,info =" + deviceCloudInfo.toString());
                        return deviceCloudInfo;
                    }
                }
        ).doOnNext(new Action1<DeviceCloudInfo>() {
                       @Override
                       public void call(DeviceCloudInfo deviceCloudInfo) {
                           LogUtil.d(TAG, "getCloudInfoFromServer : updateCache");
                           DeviceCloudCache.getInstance().updateCache(deviceCloudInfo);
                       }
                   }
        );
    }

    /**
     * Waits for every per-service-type request, then concatenates their lists in group order. The
     * cast is unchecked because FuncN receives plain Objects; each one is the
     * List<DeviceCloudInfo> emitted by getCloudInfosFromServerByServiceType.
     */
    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromServer(final List<Device> devices) {
        return Observable.zip(
                classifyGetCloudInfoByDevList(devices),
                new FuncN<List<DeviceCloudInfo>>() {
                    @Override
                    public List<DeviceCloudInfo> call(Object... parameters) {
                        List<DeviceCloudInfo> result = new ArrayList<DeviceCloudInfo>();
                        for (Object parameter : parameters) {
                            result.addAll((List<DeviceCloudInfo>) parameter);
                        }
                        return result;

                    }
                }
        );
    }

    /**
     * Builds one DeviceCloudInfo per requested device id, then fills in the cloud records and
     * states the server returned for those ids. Records for ids that were not requested are
     * ignored. A device with no returned record keeps a null cloudInfo, and its state is derived
     * with that null.
     */
    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromServerByServiceType(final List<Device> devices, final ServiceType type) {
        return Observable.zip(
                Observable.just(devices),
                RxBridge.toV1(Velravik.get().getCloudService().getUserCloudInfo(1, type, createDevChannels(devices), true)),
                RxBridge.toV1(Velravik.get().getCloudService().getCloudState(1, createDevChannels(devices))),
                new Func3<List<Device>, GetUserCloudInfoResult, GetCloudStateResult, List<DeviceCloudInfo>>() {
                    @Override
                    public List<DeviceCloudInfo> call(List<Device> devices, GetUserCloudInfoResult getUserCloudInfoResult, GetCloudStateResult getCloudStateResult) {
                        Map<String, DeviceCloudInfo> deviceInfoMap = new HashMap<>();
                        if (devices != null) {
                            for (Device device : devices) {
                                // When a device id repeats, the existing entry is reused, so only
                                // the first Device object for that id is kept.
                                DeviceCloudInfo deviceCloudInfo = deviceInfoMap.get(device.getDeviceId());
                                if (deviceCloudInfo == null) {
                                    deviceCloudInfo = new DeviceCloudInfo();
                                    deviceCloudInfo.setDevice(device);
                                    deviceCloudInfo.setDeviceId(device.getDeviceId());
                                }
                                deviceInfoMap.put(device.getDeviceId(), deviceCloudInfo);
                            }
                        }
                        if (getUserCloudInfoResult.getUserCloudInfoList() != null) {
                            for (UserCloudInfo userCloudInfo : getUserCloudInfoResult.getUserCloudInfoList()) {
                                DeviceCloudInfo deviceCloudInfo = deviceInfoMap.get(userCloudInfo.getDeviceId());
                                if (deviceCloudInfo != null) {
                                    deviceCloudInfo.setCloudInfo(userCloudInfo);
                                }
                            }
                        }
                        // This loop must run after the cloud-info loop, because
                        // getCloudDetailState reads the cloudInfo stored there. Run earlier, it
                        // would see null and report OPENED_NORMAL for any opened device.
                        if (getCloudStateResult.getCloudStates() != null) {
                            for (CloudStateInfo cloudStateInfo : getCloudStateResult.getCloudStates()) {
                                DeviceCloudInfo deviceCloudInfo = deviceInfoMap.get(cloudStateInfo.getDeviceId());
                                if (deviceCloudInfo != null) {
                                    deviceCloudInfo.setCloudState(getCloudDetailState(cloudStateInfo.getCloudState(), deviceCloudInfo.getCloudInfo()));
                                }
                            }
                        }
                        LogUtil.d(TAG, "getCloudInfoFromServer : result coming");
                        // Result order follows the HashMap, not the input list;
                        // sortDeviceCloudInfoList can impose an order afterwards.
                        return new ArrayList<>(deviceInfoMap.values());
                    }
                }
        ).doOnNext(new Action1<List<DeviceCloudInfo>>() {
                       @Override
                       public void call(List<DeviceCloudInfo> deviceCloudInfoList) {
                           // The whole merged list is written to the cache in one call before
                           // subscribers receive it.
                           DeviceCloudCache.getInstance().updateCache(deviceCloudInfoList);
                       }
                   }
        );
    }

    private static Observable<DeviceCloudInfo> getCloudInfoFromCache(final Device device) {
        if (device == null) {
            // A null device is reported through onError instead of throwing at call time. Under
            // CACHE_FIRST this error ends the concat before the server is tried.
            return Observable.error(new NullPointerException("call getCloudInfoFromCache with null param"));
        }
        // The cache is read now, when the observable is built, so a value cached between building
        // and subscribing is not seen.
        return Observable.just(DeviceCloudCache.getInstance().getCloudInfoByDeviceId(device.getDeviceId()));


    }

    /**
     * The id mapping and the cache lookup run inside map, so the cache is read at subscription
     * time, unlike the single-device version. A null list becomes an empty id list.
     */
    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromCache(final List<Device> devices) {
        return Observable.just(devices).map(new Func1<List<Device>, List<String>>() {
            @Override
            public List<String> call(List<Device> devices) {
                List<String> deviceIdList = new ArrayList<String>();
                if (devices != null) {
                    for (Device device : devices) {
                        deviceIdList.add(device.getDeviceId());
                    }
                }
                return deviceIdList;
            }
        }).map(new Func1<List<String>, List<DeviceCloudInfo>>() {
                   @Override
                   public List<DeviceCloudInfo> call(List<String> deviceIdList) {
                       return DeviceCloudCache.getInstance().getCloudInfosByDeviceIds(deviceIdList);
                   }
               }
        );
    }

    /**
     * Checks run in a fixed order of precedence: IPC, then DVR or NVR, then doorbell, then garage
     * door. For example, a device listing both IPC and NVR maps to IPCAM. A null device, null
     * product types or no match gives ALL.
     */
    private static ServiceType getServiceType(final Device device) {
        if (device == null || device.getProductTypes() == null) {
            return ServiceType.ALL;
        }
        if (device.getProductTypes().contains(ProductType.IPC)) {
            return ServiceType.IPCAM;
        } else if (device.getProductTypes().contains(ProductType.DVR) || device.getProductTypes().contains(ProductType.NVR)) {
            return ServiceType.DVR_NVR;
        } else if (device.getProductTypes().contains(ProductType.DOORBELL)) {
            return ServiceType.DOORBELL;
        } else if (device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)) {
            return ServiceType.GARAGE_DOOR;
        } else {
            return ServiceType.ALL;
        }
    }

    /**
     * Null devices and a null list are skipped, so the result may be shorter than the input or
     * empty.
     */
    private static List<DeviceChannel> createDevChannels(List<Device> devices) {
        List<DeviceChannel> devChannels = new ArrayList<>();
        if (devices != null) {
            for (Device device : devices) {
                if (device != null) {
                    devChannels.add(new DeviceChannel(device.getDeviceId(), 1)); //每个设备都是1个通道
                }
            }
        }
        return devChannels;
    }

    /**
     * Single-id variant with no null check; the id is passed into the channel as given.
     */
    private static List<DeviceChannel> createDevChannels(String deviceId) {
        List<DeviceChannel> devChannels = new ArrayList<>();
        devChannels.add(new DeviceChannel(deviceId, 1)); //每个设备都是1个通道

        return devChannels;
    }

    /**
     * Sorts the caller's list in place; the ordering is defined by CloudComparator.
     */
    public static void sortDeviceCloudInfoList(List<DeviceCloudInfo> deviceList) {
        Collections.sort(deviceList, new CloudComparator());
    }

    /**
     * Maps the server state plus the user's cloud record to a display state. NOT_SUPPERT and
     * NOT_OPEN are decided without looking at the expiry time. Every other server state is judged
     * by expireTime, which is compared against System.currentTimeMillis and so is taken as epoch
     * milliseconds.
     */
    private static CloudDetailState getCloudDetailState(CloudState cloudState, UserCloudInfo cloudInfo) {
        if (cloudState == CloudState.NOT_SUPPERT) {
            Log.e(TAG, "state" + CloudState.NOT_SUPPERT);
            return CloudDetailState.NOT_SUPPORT;
        } else if (cloudState == CloudState.NOT_OPEN) {
            // A not-open service whose record is marked USED is reported as expired rather than
            // not opened.
            if (cloudInfo != null && cloudInfo.getUseType() == UseType.USED) {
                Log.e(TAG, "state" + CloudState.NOT_OPEN);
                return CloudDetailState.HAS_EXPIRED;
            } else {
                return CloudDetailState.NOT_OPEN;
            }
        }
        // With no record to read an expiry from, a service that is neither unsupported nor not
        // open counts as normal.
        if (cloudInfo == null) {
            Log.e(TAG, "state" + CloudDetailState.OPENED_NORMAL);
            return CloudDetailState.OPENED_NORMAL;
        }
        Log.e(TAG, cloudInfo.getExpireTime() + ",now:" + System.currentTimeMillis());
        if (cloudInfo.getExpireTime() < System.currentTimeMillis()) {
            Log.e(TAG, "state" + CloudDetailState.HAS_EXPIRED);
            return CloudDetailState.HAS_EXPIRED;
        } else if (cloudInfo.getExpireTime() < System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000) { //1周内过期
            Log.e(TAG, "state" + CloudDetailState.NEAR_EXPIRE);
            return CloudDetailState.NEAR_EXPIRE;
        } else {
            Log.e(TAG, "state" + CloudDetailState.OPENED_NORMAL);
            return CloudDetailState.OPENED_NORMAL;
        }


    }

    /**
     * Single-device state query subscribed on the io scheduler. No observeOn is applied, so
     * callers that touch views must switch threads themselves.
     */
    public static Observable<GetCloudStateResult> getCloudState(Device device) {
        return RxBridge.toV1(Velravik.get().getCloudService().getCloudState(1, createDevChannels(Arrays.asList(device))))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns null for every other state, such as OPENED_NORMAL or NOT_SUPPORT, so callers must
     * check for null before showing the banner. deviceCloudInfo must be non-null.
     */
    public static Crouton getAlertCrouton(Activity activity,DeviceCloudInfo deviceCloudInfo,
                                          Device device, int viewGroupID,boolean needShowFreeTrial) {
        if (deviceCloudInfo.getCloudState() == CloudDetailState.NEAR_EXPIRE) {
            return getNearExpireCloud(activity,deviceCloudInfo, device, viewGroupID);
        } else if (deviceCloudInfo.getCloudState() == CloudDetailState.HAS_EXPIRED) {
            return getHasExpiredCloud(activity,deviceCloudInfo, device, viewGroupID);
        } else if (deviceCloudInfo.getCloudState() == CloudDetailState.NOT_OPEN) {
            return getNotOpenCloud(activity,deviceCloudInfo, device, viewGroupID,needShowFreeTrial);
        }
        return null;
    }

    /**
     * getCloudDetailState returns NEAR_EXPIRE only with a non-null cloud record, which is what
     * lets this method read getCloudInfo() without a check.
     */
    private static Crouton getNearExpireCloud(final Activity activity,
                                              final DeviceCloudInfo info, final Device device, int viewGroupID) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setBackgroundResource(R.color.light_orange);
        relativeLayout.setPadding(20, 20, 20, 20);
        TextView expireTv = new TextView(activity);
        // Remaining whole days come from integer division by 86,400,000 ms. For example, 3.5 days
        // left, or 302,400,000 ms, is shown as 3.
        expireTv.setText(activity.getString(R.string.near_expire, (info.getCloudInfo().getExpireTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24)));
        expireTv.setTextColor(activity.getResources().getColor(R.color.white));
        LayoutParams expireTvParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        expireTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        expireTv.setLayoutParams(expireTvParams);
        relativeLayout.addView(expireTv);
        ImageView arrowIv = new ImageView(activity);
        arrowIv.setImageResource(R.drawable.return_white);
        // The icon is rotated 180 degrees so it points the other way.
        arrowIv.setRotation(180);
        // The arrow needs an id so the renew text can be placed LEFT_OF it; without one that rule
        // has no anchor.
        arrowIv.setId(ViewIdGenerator.generateViewId());
        // RelativeLayout.LayoutParams sizes are in pixels, so the icon is 36 by 36 px whatever the
        // screen density.
        LayoutParams params1 = new LayoutParams(36, 36);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowIv.setLayoutParams(params1);
        relativeLayout.addView(arrowIv);
        TextView renewTv = new TextView(activity);
        renewTv.setText(activity.getString(R.string.renew));
        renewTv.setTextColor(activity.getResources().getColor(R.color.white));
        LayoutParams renewTvParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        renewTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        renewTvParams.addRule(RelativeLayout.LEFT_OF, arrowIv.getId());
        renewTv.setLayoutParams(renewTvParams);
        relativeLayout.addView(renewTv);

        // The banner is attached to the view group with the given id inside the activity and stays
        // for 8000 ms unless it is clicked.
        final Crouton notifyCloudView = Crouton.make(activity, relativeLayout, viewGroupID);
        notifyCloudView.setConfiguration(new Configuration.Builder().setDuration(8000).build());
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the renewal page for the existing cloud record, then hides the banner so
                // it does not stay over the new screen.
                OrderDetailWebViewActivity.startActivityForUpdateService(activity, info.getCloudInfo(), device.getAlias(), ClassCodeUtil.convertClassCode(device.getDeviceType()),false, 0);
                notifyCloudView.hide();
            }
        });
        return notifyCloudView;
    }

    /**
     * Same layout as the near-expire banner, but with fixed text. Both routes to HAS_EXPIRED in
     * getCloudDetailState require a non-null cloud record, which the click handler passes on.
     */
    private static Crouton getHasExpiredCloud(Activity context,
                                              final DeviceCloudInfo info, final Device device, int viewGroupID) {
        final Activity activity = context;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundResource(R.color.light_orange);
        relativeLayout.setPadding(20, 20, 20, 20);
        TextView expiredTv = new TextView(context);
        expiredTv.setText(R.string.dev_cloud_has_expired);
        expiredTv.setTextColor(context.getResources().getColor(R.color.white));
        LayoutParams expireTvParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        expireTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        expiredTv.setLayoutParams(expireTvParams);
        relativeLayout.addView(expiredTv);
        ImageView arrowIv = new ImageView(context);
        arrowIv.setImageResource(R.drawable.return_white);
        arrowIv.setRotation(180);
        arrowIv.setId(ViewIdGenerator.generateViewId());
        LayoutParams params1 = new LayoutParams(36, 36);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowIv.setLayoutParams(params1);
        relativeLayout.addView(arrowIv);
        TextView renewTv = new TextView(context);
        renewTv.setText(context.getString(R.string.renew));
        renewTv.setTextColor(context.getResources().getColor(R.color.white));
        LayoutParams renewTvParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        renewTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        renewTvParams.addRule(RelativeLayout.LEFT_OF, arrowIv.getId());
        renewTv.setLayoutParams(renewTvParams);
        relativeLayout.addView(renewTv);

        final Crouton notifyCloudView = Crouton.make(context, relativeLayout, viewGroupID);
        notifyCloudView.setConfiguration(new Configuration.Builder().setDuration(8000).build());
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailWebViewActivity.startActivityForUpdateService(activity, info.getCloudInfo(), device.getAlias(), ClassCodeUtil.convertClassCode(device.getDeviceType()), false,0);
                notifyCloudView.hide();
            }
        });
        return notifyCloudView;
    }

    /**
     * Not-open banner. Its padding and margins differ from the other two, and its action label
     * depends on payment settings. A click starts the add-service flow instead of renewal, since
     * there is no record to renew.
     */
    private static Crouton getNotOpenCloud(Activity context,
                                           final DeviceCloudInfo info, final Device device, int viewGroupID,boolean canFreeTrial) {
        final Activity activity = context;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundResource(R.color.light_orange);
        relativeLayout.setPadding(10, 30, 5, 30);
        TextView expiredTv = new TextView(context);
        expiredTv.setText(R.string.dev_not_yet_open_cloud);
        expiredTv.setTextColor(context.getResources().getColor(R.color.white));
        LayoutParams expireTvParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        expireTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        expireTvParams.leftMargin = 20;
        expiredTv.setLayoutParams(expireTvParams);
        relativeLayout.addView(expiredTv);
        ImageView arrowIv = new ImageView(context);
        arrowIv.setImageResource(R.drawable.return_white);
        arrowIv.setRotation(180);
        arrowIv.setId(ViewIdGenerator.generateViewId());
        LayoutParams params1 = new LayoutParams(36, 36);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.rightMargin = 20;
        arrowIv.setLayoutParams(params1);
        relativeLayout.addView(arrowIv);
        TextView renewTv = new TextView(context);
        // With auto-pay on, the label offers the free trial when canFreeTrial is true and a
        // subscription otherwise. With auto-pay off, it always offers a purchase and canFreeTrial
        // is ignored.
        if (UserCache.getCache().isAutoPay()) {
            if (canFreeTrial) {
                renewTv.setText(context.getString(R.string.free_trial_30_days));
            } else {
                renewTv.setText(context.getString(R.string.subscribe));
            }
        } else {
            renewTv.setText(context.getString(R.string.purchase));
        }
        renewTv.setTextColor(context.getResources().getColor(R.color.white));
        LayoutParams renewTvParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        renewTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        renewTvParams.addRule(RelativeLayout.LEFT_OF, arrowIv.getId());
        renewTv.setLayoutParams(renewTvParams);
        relativeLayout.addView(renewTv);
        final Crouton notifyCloudView = Crouton.make(activity, relativeLayout, viewGroupID);
        notifyCloudView.setConfiguration(new Configuration.Builder().setDuration(8000).build());
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the device stored in info rather than the device argument, so
                // info.getDevice() must be non-null. The service type comes from ServiceTypeUtil,
                // not from this class's getServiceType.
                OrderDetailWebViewActivity.startActivityForAddService(activity, info.getDevice().getDeviceId(), ServiceTypeUtil.getServiceType(info.getDevice()), info.getDevice().getAlias(), ClassCodeUtil.convertClassCode(info.getDevice().getDeviceType()),false, 0);
                notifyCloudView.hide();
            }
        });
        return notifyCloudView;
    }


}
