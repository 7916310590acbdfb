/*
 * Turns cloud subscription info and cloud state results from the cloud service into
 * DeviceCloudInfo objects, for one device or for a list, and picks between CloudInfoCache and the
 * server by AchieveType. Each server path zips the device with a getUserCloudInfo request and a
 * getCloudState request, then builds or merges the results. It saves them into CloudInfoCache in
 * doOnNext, so every server read refreshes the cache that the cache paths read. List requests are
 * split into one request pair per ServiceType resolved from product types, and the groups are
 * zipped and flattened. Message security tokens are fetched and handed to
 * SecurityTokenResultMapper to report errors.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.DeviceCloudInfo;
import com.garviza.common.constant.AchieveType;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.UseType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.request.cloud.ReportLocalErrorMsgRequest;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.cloud.GetUserCloudInfoResult;
import com.velravik.sdk.platform.result.cloud.ReportLocalErrorMsgResult;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合并UserCloudInfo和CloudState的工具类，以及缓存读取能力的工具类
 */
public class CloudStateService {

    /**
     * SecurityTokenResultMapper and TokenReportMapper read this through getTag, so their log lines
     * share this tag.
     */
    public static final String LOG_TAG = "j41";

    /**
     * 根据设备的产品类型确定云服务类型
     */
    public static ServiceType resolveServiceType(Device device) {
        // A null device or null product types fall back to ALL. The checks run in order, so a
        // device listing both IPC and DOORBELL resolves to IPCAM.
        if (device == null || device.getProductTypes() == null) return ServiceType.ALL;

        ServiceType serviceType;
        if (device.getProductTypes().contains(ProductType.IPC)) {
            serviceType = ServiceType.IPCAM;
        } else if (device.getProductTypes().contains(ProductType.DVR) || device.getProductTypes().contains(ProductType.NVR)) {
            serviceType = ServiceType.DVR_NVR;
        } else if (device.getProductTypes().contains(ProductType.DOORBELL)) {
            serviceType = ServiceType.DOORBELL;
        } else if (device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)) {
            serviceType = ServiceType.GARAGE_DOOR;
        } else {
            serviceType = ServiceType.ALL;
        }
        return serviceType;
    }

    /**
     * 组装单个DeviceCloudInfo
     */
    public static DeviceCloudInfo buildCloudInfo(Device device, Device cloudDevice, GetUserCloudInfoResult getUserCloudInfoResult, GetCloudStateResult getCloudStateResult) throws Throwable {
        // Only element 0 of the user cloud info list and of the cloud state list is read. An empty
        // list throws from get(0), and because this runs as a zip function the exception reaches
        // subscribers as onError. The Device stored is the zipped cloudDevice, while the id comes
        // from device.
        DeviceCloudInfo deviceCloudInfo = new DeviceCloudInfo();
        UserCloudInfo cloudInfo = getUserCloudInfoResult.getUserCloudInfoList().get(0);
        deviceCloudInfo.setDevice(cloudDevice);
        deviceCloudInfo.setUsed(cloudInfo.getUseType() == UseType.USED);
        deviceCloudInfo.setCloudState(resolveCloudDetailState(getCloudStateResult.getCloudStates().get(0).getCloudState(), getUserCloudInfoResult.getUserCloudInfoList().get(0)));
        deviceCloudInfo.setCloudInfo(cloudInfo);
        deviceCloudInfo.setDeviceId(device.getDeviceId());
        LogUtil.d(LOG_TAG, "getCloudInfoFromServer : " + "result coming,info =" + deviceCloudInfo.toString());
        return deviceCloudInfo;
    }

    public static DeviceCloudInfo buildCloudInfoById(String deviceId, Device device, GetUserCloudInfoResult getUserCloudInfoResult, GetCloudStateResult getCloudStateResult) throws Throwable {
        DeviceCloudInfo deviceCloudInfo = new DeviceCloudInfo();
        UserCloudInfo cloudInfo = getUserCloudInfoResult.getUserCloudInfoList().get(0);
        deviceCloudInfo.setDevice(device);
        deviceCloudInfo.setUsed(cloudInfo.getUseType() == UseType.USED);
        // Unlike buildCloudInfo, this also records whether the first state equals OPENED; for
        // example NOT_OPEN gives false.
        deviceCloudInfo.setOpenCloud(getCloudStateResult.getCloudStates().get(0).getCloudState() == CloudState.OPENED);
        deviceCloudInfo.setCloudState(resolveCloudDetailState(getCloudStateResult.getCloudStates().get(0).getCloudState(), getUserCloudInfoResult.getUserCloudInfoList().get(0)));
        deviceCloudInfo.setCloudInfo(cloudInfo);
        deviceCloudInfo.setDeviceId(deviceId);
        LogUtil.d(LOG_TAG, "getCloudInfoFromServer : " + "result coming,info =" + deviceCloudInfo.toString());
        return deviceCloudInfo;
    }

    /**
     * Serves as the zipper of getCloudInfoListFromServer. Each element of os must be a List, else
     * the cast throws; lists are appended in array order, so [[a, b], [c]] yields [a, b, c].
     */
    public static List flattenLists(Object[] os) throws Throwable {
        List result = new ArrayList();
        for (Object aList : os) {
            result.addAll((List) aList);
        }
        return result;
    }

    /**
     * Both result objects must be non-null because both are dereferenced; a null deviceList gives
     * an empty list.
     */
    public static List<DeviceCloudInfo> mergeCloudInfo(final List<Device> deviceList, final GetUserCloudInfoResult getUserCloudInfoResult, final GetCloudStateResult getCloudStateResult) throws Throwable {
        // Keyed by device id, so a second Device whose id is already present reuses the first
        // entry and keeps the first Device object.
        Map<String, DeviceCloudInfo> deviceCloudInfoMap = new HashMap<>();
        if (deviceList != null) {
            for (Device device : deviceList) {
                DeviceCloudInfo deviceCloudInfo = deviceCloudInfoMap.get(device.getDeviceId());
                if (deviceCloudInfo == null) {
                    deviceCloudInfo = new DeviceCloudInfo();
                    deviceCloudInfo.setDevice(device);
                    deviceCloudInfo.setDeviceId(device.getDeviceId());
                }
                deviceCloudInfoMap.put(device.getDeviceId(), deviceCloudInfo);
            }
        }


        // User cloud info must be attached before states are resolved, because
        // resolveCloudDetailState reads the attached info. Here and below, entries whose device id
        // is not in deviceList are dropped.
        if (getUserCloudInfoResult.getUserCloudInfoList() != null) {
            for (UserCloudInfo cloudInfo : getUserCloudInfoResult.getUserCloudInfoList()) {
                DeviceCloudInfo deviceCloudInfo = deviceCloudInfoMap.get(cloudInfo.getDeviceId());
                if (deviceCloudInfo != null) {
                    deviceCloudInfo.setCloudInfo(cloudInfo);
                }
            }
        }

        if (getCloudStateResult.getCloudStates() != null) {
            for (CloudStateInfo stateInfo : getCloudStateResult.getCloudStates()) {
                DeviceCloudInfo deviceCloudInfo = deviceCloudInfoMap.get(stateInfo.getDeviceId());
                // A device with no matching state gets no cloud state set by this loop.
                if (deviceCloudInfo != null) {
                    deviceCloudInfo.setCloudState(resolveCloudDetailState(stateInfo.getCloudState(), deviceCloudInfo.getCloudInfo()));
                }
            }
        }
        LogUtil.d(LOG_TAG, "getCloudInfoFromServer : " + "result coming");
        // Order follows HashMap iteration, not the order of deviceList.
        return new ArrayList<>(deviceCloudInfoMap.values());
    }

    /**
     * Decision order: NOT_SUPPERT gives NOT_SUPPORT. NOT_OPEN gives HAS_EXPIRED if the user info
     * shows USED, else NOT_OPEN. Any other state, null included, with no user info gives
     * OPENED_NORMAL; otherwise the result depends on expireTime.
     */
    public static CloudDetailState resolveCloudDetailState(CloudState state, UserCloudInfo userCloudInfo) {
        if (state == CloudState.NOT_SUPPERT) {
            Log.e(LOG_TAG, "state" + CloudState.NOT_SUPPERT);

            return CloudDetailState.NOT_SUPPORT;
        }
        if (state == CloudState.NOT_OPEN) {
            if (userCloudInfo != null && userCloudInfo.getUseType() == UseType.USED) {
                Log.e(LOG_TAG, "state" + CloudState.NOT_OPEN);

                return CloudDetailState.HAS_EXPIRED;
            }
            return CloudDetailState.NOT_OPEN;
        }
        if (userCloudInfo == null) {
            Log.e(LOG_TAG, "state" + CloudDetailState.OPENED_NORMAL);

            return CloudDetailState.OPENED_NORMAL;
        }
        Log.e(LOG_TAG, userCloudInfo.getExpireTime() + ",now:" + System.currentTimeMillis());
        // expireTime is compared directly with System.currentTimeMillis(), so it is treated as
        // epoch milliseconds.
        if (userCloudInfo.getExpireTime() < System.currentTimeMillis()) {
            Log.e(LOG_TAG, "state" + CloudDetailState.HAS_EXPIRED);
            return CloudDetailState.HAS_EXPIRED;
        } else if (userCloudInfo.getExpireTime() < System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000) {
            Log.e(LOG_TAG, "state" + CloudDetailState.NEAR_EXPIRE);

            return CloudDetailState.NEAR_EXPIRE;
        } else {
            Log.e(LOG_TAG, "state" + CloudDetailState.OPENED_NORMAL);
            return CloudDetailState.OPENED_NORMAL;
        }

    }

    /**
     * 实现DeviceCloudInfo可选择缓存读取/服务器读取
     */
    public static Observable<DeviceCloudInfo> getCloudInfo(Device device, AchieveType achieveType) {
        // In the FIRST modes, concat subscribes to the second source only after the first
        // completes. take(1) disposes after the first non-null item, so a cache hit in CACHE_FIRST
        // never subscribes to the server stream. An error from the first source ends the chain
        // without trying the second.
        if (achieveType == AchieveType.CACHE_ONLY) {
            return getCloudInfoFromCache(device);
        } else if (achieveType == AchieveType.SERVER_ONLY) {
            return getCloudInfoFromServer(device);
        } else if (achieveType == AchieveType.CACHE_FIRST) {
            return Observable.concat(getCloudInfoFromCache(device), getCloudInfoFromServer(device)).filter(deviceCloudInfo -> deviceCloudInfo != null).take(1);
        } else if (achieveType == AchieveType.SERVER_FIRST) {
            return Observable.concat(getCloudInfoFromServer(device), getCloudInfoFromCache(device)).filter(deviceCloudInfo -> deviceCloudInfo != null).take(1);
        } else if (achieveType == AchieveType.DEFAULT) {
            // Emits the cached value, if any, followed by the server value.
            return Observable.concat(getCloudInfoFromCache(device), getCloudInfoFromServer(device));
        }
        // Any other value, null included, yields an error stream rather than a thrown exception.
        return Observable.error(new Exception("Not support achievetype"));
    }

    /**
     * 实现DeviceCloudInfo可选择缓存读取/服务器读取
     */
    public static Observable<DeviceCloudInfo> getCloudInfoWithId(Device device, String deviceId, AchieveType achieveType) {
        // Only SERVER_ONLY uses deviceId; the other stream-building branches build the same
        // streams from device that getCloudInfo does.
        if (achieveType == AchieveType.CACHE_ONLY) {
            return getCloudInfoFromCache(device);
        } else if (achieveType == AchieveType.SERVER_ONLY) {
            return getCloudInfoFromServerById(deviceId);
        } else if (achieveType == AchieveType.CACHE_FIRST) {
            return Observable.concat(getCloudInfoFromCache(device), getCloudInfoFromServer(device)).filter(deviceCloudInfo -> deviceCloudInfo != null).take(1);
        } else if (achieveType == AchieveType.SERVER_FIRST) {
            return Observable.concat(getCloudInfoFromServer(device), getCloudInfoFromCache(device)).filter(deviceCloudInfo -> deviceCloudInfo != null).take(1);
        } else if (achieveType == AchieveType.DEFAULT) {
            return Observable.concat(getCloudInfoFromCache(device), getCloudInfoFromServer(device));
        }
        return Observable.error(new Exception("Not support achievetype"));
    }

    /**
     * Builds a one-element list holding a DeviceChannel for deviceId with the fixed second
     * argument 1, as toChannelList does per device.
     */
    public static List<DeviceChannel> singleChannelList(String deviceId) {
        List<DeviceChannel> channelList = new ArrayList<>();
        DeviceChannel deviceChannel = new DeviceChannel(deviceId, 1);
        channelList.add(deviceChannel);
        return channelList;
    }

    /**
     * A null list gives an empty list and null devices are skipped, so [A, null, B] yields two
     * channels in input order.
     */
    public static List<DeviceChannel> toChannelList(List<Device> deviceList) {
        List<DeviceChannel> channelList = new ArrayList<>();
        if (deviceList != null) {
            for (Device d : deviceList) {
                if (d != null) {
                    DeviceChannel deviceChannel = new DeviceChannel(d.getDeviceId(), 1);
                    channelList.add(deviceChannel);
                }
            }
        }
        return channelList;
    }

    /**
     * 从缓存拉取CloudInfo
     */
    public static Observable<DeviceCloudInfo> getCloudInfoFromCache(Device device) {
        // A null device produces an error stream instead of throwing at call time.
        if (device == null)
            return Observable.error(new NullPointerException("call getCloudInfoFromCache with null param"));
        // readCache runs only on subscription. A null cache result makes Maybe.fromCallable
        // complete empty, so a miss emits nothing and the FIRST modes move on to the other source.
        return Maybe.fromCallable(() -> readCache(device)).toObservable();
    }

    /**
     * 从服务器拉取CloudInfo
     * NOTE:返回结果后顺便更新一次缓存
     */
    public static Observable<DeviceCloudInfo> getCloudInfoFromServer(Device device) {
        // zip emits once all three sources have emitted, pairing the device with both results.
        // Observable.just rejects null, so a null device throws NullPointerException at the call.
        return Observable.zip(Observable.just(device),
                        Velravik.get().getCloudService().getUserCloudInfo(1, resolveServiceType(device),
                                toChannelList(Arrays.asList(device)), true),
                        Velravik.get().getCloudService().getCloudState(1, toChannelList(Arrays.asList(device))),
                        (Device cloudDevice, GetUserCloudInfoResult getUserCloudInfoResult, GetCloudStateResult getCloudStateResult) -> buildCloudInfo(device, cloudDevice, getUserCloudInfoResult, getCloudStateResult))

                .doOnNext(new Consumer<DeviceCloudInfo>() {
                    @Override
                    public void accept(DeviceCloudInfo deviceCloudInfo) {
                        // The save happens before the item reaches subscribers; an exception
                        // thrown while saving becomes onError.
                        LogUtil.d(LOG_TAG, "getCloudInfoFromServer : " + "updateCache");
                        CloudInfoCache.getInstance().saveCloudInfo(deviceCloudInfo);
                    }
                });
    }

    /**
     * getCloudInfoFromServerById wraps this in fromCallable, so the lookup runs at subscription.
     * If it returns null, fromCallable signals NullPointerException and the zip fails.
     */
    public static Device getDeviceFromCache(String deviceId) throws Exception {
        return DeviceCache.getInstance().getDevice(deviceId);
    }

    public static Observable<DeviceCloudInfo> getCloudInfoFromServerById(String deviceId) {
        // Requests use ServiceType.IPCAM and a single channel for deviceId whatever the cached
        // device's product types are. The result is cached the same way as in
        // getCloudInfoFromServer.
        return Observable.zip(Observable.fromCallable(() -> getDeviceFromCache(deviceId)),
                        Velravik.get().getCloudService().getUserCloudInfo(1, ServiceType.IPCAM, singleChannelList(deviceId), true),
                        Velravik.get().getCloudService().getCloudState(1, singleChannelList(deviceId)),
                        (Device cloudDevice, GetUserCloudInfoResult getUserCloudInfoResult, GetCloudStateResult getCloudStateResult) -> buildCloudInfoById(deviceId, cloudDevice, getUserCloudInfoResult, getCloudStateResult))
                .doOnNext(new Consumer<DeviceCloudInfo>() {
                    @Override
                    public void accept(DeviceCloudInfo deviceCloudInfo) {
                        LogUtil.d(LOG_TAG, "getCloudInfoFromServer : " + "updateCache");
                        CloudInfoCache.getInstance().saveCloudInfo(deviceCloudInfo);
                    }
                });
    }

    /**
     * 从缓存读取DeviceCloudInfo
     */
    public static DeviceCloudInfo readCache(Device device) throws Exception {
        // Lookup is by device id, so a different Device object with the same id reads the same
        // entry.
        return CloudInfoCache.getInstance().getCloudInfo(device.getDeviceId());
    }


    public static Observable<List<DeviceCloudInfo>> getCloudInfoListFromCache(final List<Device> deviceList) {
        // Ids are collected in input order, and a null list gives an empty id list. A null element
        // throws inside map and arrives as onError, and a null list returned by the cache becomes
        // a NullPointerException error.
        return Observable.just(deviceList).map(new Function<List<Device>, List<String>>() {
            @Override
            public List<String> apply(List<Device> deviceList) {
                List<String> deviceIdList = new ArrayList<String>();
                if (deviceList != null) {
                    for (Device device : deviceList) {
                        deviceIdList.add(device.getDeviceId());
                    }
                }
                return deviceIdList;
            }
        }).map(deviceIds -> CloudInfoCache.getInstance().getCloudInfoList(deviceIds));
    }

    public static Observable<List<DeviceCloudInfo>> fetchCloudInfoListByType(List<Device> list, ServiceType serviceType) {
        // Sends one user-info request and one state request for the whole group, merges them by
        // device id, and saves the merged list into CloudInfoCache before emitting it.
        return Observable.zip(Observable.just(list),
                        Velravik.get().getCloudService().getUserCloudInfo(1, serviceType, toChannelList(list), true),
                        Velravik.get().getCloudService().getCloudState(1, toChannelList(list)),
                        (final List<Device> deviceList, final GetUserCloudInfoResult getUserCloudInfoResult, final GetCloudStateResult getCloudStateResult) -> mergeCloudInfo(deviceList, getUserCloudInfoResult, getCloudStateResult))
                .doOnNext(new Consumer<List<DeviceCloudInfo>>() {
                    @Override
                    public void accept(List<DeviceCloudInfo> deviceCloudInfos) {
                        CloudInfoCache.getInstance().saveCloudInfoList(deviceCloudInfos);
                    }
                });
    }

    public static List<Observable<List<DeviceCloudInfo>>> groupByServiceType(List<Device> deviceList) {
        // Devices are grouped by resolved ServiceType, giving one fetchCloudInfoListByType stream
        // per distinct type. For IPC A, NVR B and IPC C this gives IPCAM [A, C] and DVR_NVR [B]:
        // two streams, in HashMap key order.
        HashMap<ServiceType, List<Device>> deviceMap = new HashMap<>();
        List<Observable<List<DeviceCloudInfo>>> deviceGroupList = new ArrayList<>();
        if (deviceList != null) {
            for (Device device : deviceList) {
                List<Device> devices = deviceMap.get(resolveServiceType(device));
                if (devices == null) {
                    devices = new ArrayList<>();
                    deviceMap.put(resolveServiceType(device), devices);
                }
                devices.add(device);
            }
        }
        for (ServiceType serviceType : deviceMap.keySet()) {
            Observable<List<DeviceCloudInfo>> listObservable = fetchCloudInfoListByType(deviceMap.get(serviceType), serviceType);
            deviceGroupList.add(listObservable);
        }
        return deviceGroupList;
    }

    /**
     * 批量请求的数据获取云存储数据的网络请求，在这里根据设备类型做了区分，不同的设备走不同的云存储数据接口
     */
    public static Observable<List<DeviceCloudInfo>> getCloudInfoListFromServer(final List<Device> deviceList) {
        // zip waits for one list from every group and flattens them in group order, and an error
        // in any group fails the whole result. A null or empty deviceList means no groups, and zip
        // over no sources completes without emitting.
        return Observable.zip(groupByServiceType(deviceList), (os) -> flattenLists(os)
        );
    }

    /**
     * 实现DeviceCloudInfoList可选择缓存读取/服务器读取
     */
    public static Observable<List<DeviceCloudInfo>> getCloudInfoList(List<Device> deviceList, AchieveType achieveType) {
        // Uses the same strategies as getCloudInfo, but the cache path always emits a list, even
        // an empty one. CACHE_FIRST therefore never subscribes to the server part while the cache
        // read succeeds.
        if (achieveType == AchieveType.CACHE_ONLY) {
            return getCloudInfoListFromCache(deviceList);
        } else if (achieveType == AchieveType.SERVER_ONLY) {
            return getCloudInfoListFromServer(deviceList);
        } else if (achieveType == AchieveType.CACHE_FIRST) {
            return Observable.concat(getCloudInfoListFromCache(deviceList), getCloudInfoListFromServer(deviceList))
                    .filter(deviceCloudInfos -> deviceCloudInfos != null)
                    .take(1);
        } else if (achieveType == AchieveType.SERVER_FIRST) {
            return Observable.concat(getCloudInfoListFromServer(deviceList), getCloudInfoListFromCache(deviceList))
                    .filter(deviceCloudInfos -> deviceCloudInfos != null)
                    .take(1);
        } else if (achieveType == AchieveType.DEFAULT) {
            return Observable.concat(getCloudInfoListFromCache(deviceList), getCloudInfoListFromServer(deviceList));
        }
        return Observable.error(new Exception("Not support achievetype"));
    }


    // 拉取云状态
    public static Observable<GetCloudStateResult> fetchCloudState(Device device) {
        // Only subscription moves to the io scheduler; no observeOn is applied, so callers choose
        // the delivery thread.
        return Velravik.get().getCloudService().getCloudState(1, toChannelList(Arrays.asList(device)))
                .subscribeOn(Schedulers.io());
    }


    /**
     * 获取云消息的安全令牌，并据此上报错误消息
     *
     * @param pushMsg 云消息对象
     */
    public static Observable<Object> requestMsgSecurityTokens(final String deviceId, final PushMsg pushMsg, final int connType) {
        // The token request is subscribed on io and observed on the Android main thread, so
        // SecurityTokenResultMapper runs there and starts the report requests from there. connType
        // becomes the mapper's channel field.
        return Velravik.get().getCloudService().getMsgSecurityTokensV2(pushMsg.getChannel(), deviceId, pushMsg.getCreateTime(), 2, 0L, pushMsg.getRecordTimeLen(), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(
                        new SecurityTokenResultMapper(pushMsg, deviceId, connType)
                );
    }

    /**
     * 上报本地错误消息
     */
    public static Observable<ReportLocalErrorMsgResult> reportLocalError(String vid, PushMsg pushMsg) {

        // Builds one Msg that holds the single message type and the channel of the push message.
        List<ReportLocalErrorMsgRequest.Msg> msgs = new ArrayList<>();
        List<Integer> msgtype = new ArrayList<>();
        msgtype.add(pushMsg.getMsg_type());
        // The end time is createTime plus timeLen times 1000. The cast to long comes before the
        // multiplication, so large timeLen values cannot overflow int; createTime 1,000,000 with
        // timeLen 30 gives 1,030,000.
        msgs.add(new ReportLocalErrorMsgRequest.Msg(pushMsg.getStartTime(), pushMsg.getCreateTime() + ((long) pushMsg.getTimeLen()) * 1000, msgtype, pushMsg.getChannel()));
        return Velravik.get().getCloudService().reportLocalErrorMsg(1234, vid, msgs, true);
    }

    /**
     * 对DeviceCloudInfo列表排序
     */
    public static void sortCloudInfoList(List<DeviceCloudInfo> list) {
        // Sorts the caller's list in place with DeviceCloudInfoComparator; otherwise the output of
        // mergeCloudInfo follows HashMap order.
        Collections.sort(list, new DeviceCloudInfoComparator());
    }

    public static String getTag() {
        return LOG_TAG;
    }

}
