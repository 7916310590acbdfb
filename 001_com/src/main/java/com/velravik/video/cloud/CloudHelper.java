/*
 * Looks up each device's cloud-storage subscription and builds alert banners from it.
 * Single-device and list lookups choose the cache, the server or both according to AchieveType. A
 * server reply becomes a DeviceCloudInfo whose CloudDetailState comes from the first UserCloudInfo
 * and the current time. Each result is written into the DeviceCloudCache singleton, the only state
 * these static methods share, so later cache reads return it. getAlertCrouton reads the stored
 * state and hands off to one of three banner builders; each lays out a message, an action label
 * and an arrow, and a click opens the order web page for the device and hides the banner.
 */
package com.velravik.video.cloud;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ProductTypeResolver;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.LanDevice;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.cloud.GetCvrsInfoResultApp;
import com.velravik.sdk.platform.result.cloud.GetUserCloudInfoResult;
import com.velravik.video.cloud.activity.AppOrderDetailWebViewActivity;
import com.velravik.video.cloud.cache.DeviceCloudCache;
import com.velravik.video.cloud.constant.AchieveType;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.util.ServiceTypeUtil;
import com.zendanor.video.device.util.ViewIdGenerator;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Only static methods and a log tag, so nothing here needs an instance.
 */
public class CloudHelper {

    private static final String TAG = "CloudHelper";

    /**
     * The cache is read only when the result is subscribed to. Example with CACHE_FIRST: if an
     * entry is cached it is emitted and the server is never asked; if not, the server result is
     * emitted and also cached.
     */
    public static Observable<DeviceCloudInfo> getCloudInfoByDevice(final Device device, AchieveType achieveType) {
        if (achieveType == AchieveType.CACHE_ONLY) {
            return getCloudInfoFromCache(device);
        } else if (achieveType == AchieveType.SERVER_ONLY) {
            return getCloudInfoFromServer(device);
        } else if (achieveType == AchieveType.CACHE_FIRST) {
            // Concat subscribes to the server source only after the cache source completes, and
            // take(1) disposes the chain after the first non-null item.
            return Observable.concat(
                    getCloudInfoFromCache(device),
                    getCloudInfoFromServer(device))
                    .filter(deviceCloudInfo -> deviceCloudInfo != null)
                    .take(1);
        } else if (achieveType == AchieveType.SERVER_FIRST) {
            // A server error ends the stream with that error. The cache is read only when the
            // server source completes without emitting.
            return Observable.concat(
                    getCloudInfoFromServer(device),
                    getCloudInfoFromCache(device))
                    .filter(deviceCloudInfo -> deviceCloudInfo != null)
                    .take(1);
        } else if (achieveType == AchieveType.DEFAULT) {
            // There is no filter or take here, so subscribers may get two items: a cached one if
            // present, then the fresh server one.
            return Observable.concat(getCloudInfoFromCache(device), getCloudInfoFromServer(device));
        }
        // Any other value, null included, yields an Observable that errors on subscription instead
        // of throwing here.
        return Observable.error(
                new Exception("Not support achievetype"));
    }

    /**
     * The cache lookup runs in the callable at subscribe time. A null result makes the Maybe
     * complete empty, so a cache miss emits nothing and just completes.
     */
    private static Observable<DeviceCloudInfo> getCloudInfoFromCache(final Device device) {
        return Maybe.fromCallable(new Callable<DeviceCloudInfo>() {
            @Override
            public DeviceCloudInfo call() throws Exception {
                return DeviceCloudCache.getInstance().getCloudInfoByDeviceId(device.getDeviceId());
            }
        }).toObservable();
    }

    /**
     * Asks the cloud service for this device's subscription records and turns the reply into one
     * DeviceCloudInfo for this device.
     */
    private static Observable<DeviceCloudInfo> getCloudInfoFromServer(final Device device) {
        return Velravik.get().getCloudService().getCvrsInfo(6598, device.getDeviceId())
                .map(new Function<GetCvrsInfoResultApp, DeviceCloudInfo>() {
                    @Override
                    public DeviceCloudInfo apply(GetCvrsInfoResultApp getCvrsInfoResult) {
                        DeviceCloudInfo deviceCloudInfo = new DeviceCloudInfo();
                        List<UserCloudInfo> userCloudInfoList = getCvrsInfoResult.getUserCloudInfoList();
                        UserCloudInfo userCloudInfo = null;
                        // Only the first record is used. A null or empty list leaves userCloudInfo
                        // null, which getCloudDetailState maps to NOT_OPEN.
                        if (userCloudInfoList != null
                                && userCloudInfoList.size() > 0) {
                            userCloudInfo = userCloudInfoList.get(0);
                        }

                        deviceCloudInfo.setDevice(device);
                        // The state is computed once, against the clock at the moment the reply is
                        // mapped, and stored on the object.
                        deviceCloudInfo.setCloudState(getCloudDetailState(userCloudInfo));
                        deviceCloudInfo.setCloudInfo(userCloudInfo);
                        deviceCloudInfo.setDeviceId(device.getDeviceId());

                        // Writing here lets later CACHE_ONLY, CACHE_FIRST and DEFAULT reads for
                        // this device return the fetched result.
                        DeviceCloudCache.getInstance().updateCache(deviceCloudInfo);
                        return deviceCloudInfo;
                    }
                }).doOnNext(new Consumer<DeviceCloudInfo>() {
                    @Override
                    public void accept(DeviceCloudInfo deviceCloudInfo) {
                        DeviceCloudCache.getInstance().updateCache(deviceCloudInfo);
                    }
                });
    }

    public static void sortDeviceCloudInfoList(List<DeviceCloudInfo> deviceCloudInfoList) {
    }

    /**
     * List counterpart of getCloudInfoByDevice, with the same AchieveType handling and the same
     * error for unsupported values.
     */
    public static Observable<List<DeviceCloudInfo>> getCloudInoByDevList(List<Device> devices, AchieveType achieveType) {
        if (achieveType == AchieveType.CACHE_ONLY) {
            return getCloudInfosFromCache(devices);
        } else if (achieveType == AchieveType.SERVER_ONLY) {
            return getCloudInfosFromServer(devices);
        } else if (achieveType == AchieveType.CACHE_FIRST) {
            // Any non-null list from the cache passes the filter, even an empty one, and ends the
            // stream before the server is queried.
            return Observable.concat(
                    getCloudInfosFromCache(devices),
                    getCloudInfosFromServer(devices))
                    .filter(deviceCloudInfos -> deviceCloudInfos != null)
                    .take(1);
        } else if (achieveType == AchieveType.SERVER_FIRST) {
            return Observable.concat(
                    getCloudInfosFromServer(devices),
                    getCloudInfosFromCache(devices))
                    .filter(deviceCloudInfos -> deviceCloudInfos != null)
                    .take(1);
        } else if (achieveType == AchieveType.DEFAULT) {
            return Observable.concat(getCloudInfosFromCache(devices), getCloudInfosFromServer(devices));
        }
        return Observable.error(
                new Exception("Not support achievetype"));
    }

    /**
     * The ids are gathered inside map in device order, so the single bulk cache lookup happens at
     * subscription rather than when this method is called.
     */
    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromCache(List<Device> devices) {
        return Observable.just(devices)
                .map(new Function<List<Device>, List<String>>() {
                    @Override
                    public List<String> apply(List<Device> devices) {
                        List<String> deviceIds = new ArrayList<String>();
                        if (devices != null) {
                            for (Device device : devices) {
                                deviceIds.add(device.getDeviceId());
                            }
                        }

                        return deviceIds;
                    }
                })
                .map(new Function<List<String>, List<DeviceCloudInfo>>() {
                    @Override
                    public List<DeviceCloudInfo> apply(List<String> deviceIds) {
                        return DeviceCloudCache.getInstance().getCloudInfosByDeviceIds(deviceIds);
                    }
                });
    }

    /**
     * Starts one SERVER_ONLY lookup per device and zips them. The list therefore keeps device
     * order and is emitted only after every lookup has emitted, and one failing lookup fails the
     * whole list.
     */
    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromServer(List<Device> devices) {
        List<Observable<DeviceCloudInfo>> observableList = new ArrayList<Observable<DeviceCloudInfo>>();
        // The list is iterated at call time, so a null device list throws here rather than inside
        // the stream.
        for (Device device : devices) {
            observableList.add(getCloudInfoByDevice(device, AchieveType.SERVER_ONLY));
        }

        // zip hands over the items as an Object[] in source order. An empty device list gives no
        // sources, and zip then completes without emitting.
        return Observable.zip(observableList, (Function<Object[], List<DeviceCloudInfo>>) objects -> {
            List<DeviceCloudInfo> deviceCloudInfos = new ArrayList<DeviceCloudInfo>();
            for (Object o : objects) {
                deviceCloudInfos.add((DeviceCloudInfo) o);
            }
            return deviceCloudInfos;
        }).doOnNext(new Consumer<List<DeviceCloudInfo>>() {
            @Override
            public void accept(List<DeviceCloudInfo> deviceCloudInfos) {
                DeviceCloudCache.getInstance().updateCache(deviceCloudInfos);
            }
        });
    }

    /**
     * Fetches subscription records and cloud states for a group of devices in two requests and
     * merges them by device id. zip waits for both replies; if either request fails, no merged
     * list is produced.
     */
    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromServerByServiceType(List<Device> devices, ServiceType serviceType) {
        // Each request gets its own channel list from createDevChannels, with every device on
        // channel 1.
        return Observable.zip(
                Observable.just(devices),
                Velravik.get().getCloudService().getUserCloudInfo(1, serviceType, createDevChannels(devices), true),
                Velravik.get().getCloudService().getCloudState(1, createDevChannels(devices)),
                new Function3<List<Device>, GetUserCloudInfoResult, GetCloudStateResult, List<DeviceCloudInfo>>() {
                    @Override
                    public List<DeviceCloudInfo> apply(List<Device> devices, GetUserCloudInfoResult getUserCloudInfoResult, GetCloudStateResult getCloudStateResult) {
                        // Keyed by device id. A repeated id reuses the first entry, so each id
                        // yields one result that holds the first Device with that id.
                        Map<String, DeviceCloudInfo> deviceCloudInfoMap = new HashMap<String, DeviceCloudInfo>();
                        if (devices != null) {
                            for (Device device : devices) {
                                DeviceCloudInfo deviceCloudInfo = deviceCloudInfoMap.get(device.getDeviceId());
                                if (deviceCloudInfo == null) {
                                    deviceCloudInfo = new DeviceCloudInfo();
                                    deviceCloudInfo.setDevice(device);
                                    deviceCloudInfo.setDeviceId(device.getDeviceId());
                                }
                                deviceCloudInfoMap.put(device.getDeviceId(), deviceCloudInfo);
                            }
                        }

                        // Records whose device id is not in the group are skipped.
                        if (getUserCloudInfoResult.getUserCloudInfoList() != null) {
                            for (UserCloudInfo userCloudInfo : getUserCloudInfoResult.getUserCloudInfoList()) {
                                DeviceCloudInfo deviceCloudInfo = deviceCloudInfoMap.get(userCloudInfo.getDeviceId());
                                if (deviceCloudInfo != null) {
                                    deviceCloudInfo.setCloudInfo(userCloudInfo);
                                }
                            }
                        }

                        // A device gets a state only if the state reply lists it. The value is
                        // derived from the device's matched record through getCloudDetailState,
                        // not from the CloudStateInfo fields; devices missing from the reply have
                        // no state set here.
                        if (getCloudStateResult.getCloudStates() != null) {
                            for (CloudStateInfo states : getCloudStateResult.getCloudStates()) {
                                DeviceCloudInfo deviceCloudInfo = deviceCloudInfoMap.get(states.getDeviceId());
                                if (deviceCloudInfo != null) {
                                    deviceCloudInfo.setCloudState(getCloudDetailState(deviceCloudInfo.getCloudInfo()));
                                }
                            }
                        }
                        Log.d(TAG, "getCloudInfoFromServer : result coming");
                        // The order follows HashMap iteration, not the order of the input devices.
                        return new ArrayList<>(deviceCloudInfoMap.values());
                    }
                })
                .doOnNext(new Consumer<List<DeviceCloudInfo>>() {
                    @Override
                    public void accept(List<DeviceCloudInfo> deviceCloudInfos) {
                        DeviceCloudCache.getInstance().updateCache(deviceCloudInfos);
                    }
                });
    }

    /**
     * Checks product types in a fixed priority: IPC, then DVR or NVR, then DOORBELL, then
     * VISUAL_GARAGE_DOOR. Example: a device listing both DOORBELL and IPC maps to IPCAM. No match,
     * or null product types, gives ALL.
     */
    private static ServiceType getServiceType(Device device) {
        if (device.getProductTypes() != null) {
            if (device.getProductTypes().contains(ProductType.IPC)) {
                return ServiceType.IPCAM;
            } else if (device.getProductTypes().contains(ProductType.DVR)
                    || device.getProductTypes().contains(ProductType.NVR)) {
                return ServiceType.DVR_NVR;
            } else if (device.getProductTypes().contains(ProductType.DOORBELL)) {
                return ServiceType.DOORBELL;
            } else if (device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)) {
                return ServiceType.GARAGE_DOOR;
            } else {
                return ServiceType.ALL;
            }
        } else {
            return ServiceType.ALL;
        }
    }

    /**
     * Groups devices by service type and builds one grouped server lookup per type. The
     * Observables are returned without being subscribed, in HashMap key order, and a null device
     * list gives an empty result.
     */
    private static List<Observable<List<DeviceCloudInfo>>> classifyGetCloudInfoByDevList(List<Device> deviceList) {
        Map<ServiceType, List<Device>> deviceMap = new HashMap<ServiceType, List<Device>>();//find device type
        List<Observable<List<DeviceCloudInfo>>> observableList = new ArrayList<Observable<List<DeviceCloudInfo>>>();

        if (deviceList != null) {
            for (Device device : deviceList) {
                // getServiceType is called again for the put. It returns the same type for the
                // same device, so the new list is stored under the key that was just looked up.
                List<Device> devices = deviceMap.get(getServiceType(device));
                if (devices == null) {
                    devices = new ArrayList<Device>();
                    deviceMap.put(getServiceType(device), devices);
                }
                devices.add(device);
            }
        }

        for (ServiceType serviceType : deviceMap.keySet()) {
            observableList.add(getCloudInfosFromServerByServiceType(deviceMap.get(serviceType), serviceType));
        }
        return observableList;
    }

    /**
     * Requests the state of a single device on channel 1, with subscription moved to the io
     * scheduler.
     */
    public static Observable<GetCloudStateResult> getCloudState(Device device) {
        return Velravik.get().getCloudService().getCloudState(1, createDevChannels(Arrays.asList(device)))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Each device maps to one DeviceChannel on channel 1, and a null list gives an empty list.
     * Elements are read as LanDevice, which compiles because Device is assignable to it.
     */
    private static List<DeviceChannel> createDevChannels(List<Device> deviceList) {
        List<DeviceChannel> deviceChannelsList = new ArrayList<DeviceChannel>();
        if (deviceList != null) {
            for (LanDevice device : deviceList) {
                deviceChannelsList.add(new DeviceChannel(device.getDeviceId(), 1));
            }
        }
        return deviceChannelsList;
    }

    /**
     * Checks run in order. No record gives NOT_OPEN, and never_expires overrides every later
     * check. Next the is_attribute flag gives NOT_OPEN, and after that the expiry time is compared
     * with now. The seven-day window is 7*24*3600*1000 = 604,800,000 ms, which fits in an int.
     * Example: an expiry 3 days ahead is not past but is inside the window, so NEAR_EXPIRE; 10
     * days ahead gives OPENED_NORMAL.
     */
    private static CloudDetailState getCloudDetailState(UserCloudInfo userCloudInfo) {
        if (userCloudInfo == null) {
            return CloudDetailState.NOT_OPEN;
        } else if (userCloudInfo.isNever_expires()) {
            return CloudDetailState.OPENED_NORMAL;
        } else if (userCloudInfo.isIs_attribute()) {
            return CloudDetailState.NOT_OPEN;
        } else if (userCloudInfo.getExpireTime() < System.currentTimeMillis()) {
            return CloudDetailState.HAS_EXPIRED;
        } else if (userCloudInfo.getExpireTime() < System.currentTimeMillis() + 7 * 24 * 3600 * 1000) {
            return CloudDetailState.NEAR_EXPIRE;
        } else {
            return CloudDetailState.OPENED_NORMAL;
        }
    }


    /**
     * Returns null for OPENED_NORMAL, for any other state and for no state, so callers must check
     * before use. The Crouton is only built here; showing it is left to the caller.
     */
    public static Crouton getAlertCrouton(final Activity activity, final DeviceCloudInfo deviceCloudInfo, final Device device, int viewGroup, boolean freeTrial) {
        Crouton crouton = null;
        if (deviceCloudInfo.getCloudState() == CloudDetailState.NEAR_EXPIRE) {
            crouton = getNearExpireCloud(activity, deviceCloudInfo, device, viewGroup);
        } else if (deviceCloudInfo.getCloudState() == CloudDetailState.HAS_EXPIRED) {
            crouton = getHasExpiredCloud(activity, deviceCloudInfo, device, viewGroup);
        } else if (deviceCloudInfo.getCloudState() == CloudDetailState.NOT_OPEN) {
            crouton = getNotOpenCloud(activity, deviceCloudInfo, device, viewGroup, freeTrial);
        }
        return crouton;
    }

    /**
     * Builds the expired banner: the message on the left, a turned-around arrow at the right edge
     * and the renew label just left of the arrow. A click opens the update-service page with the
     * device's current record and hides the banner.
     */
    private static Crouton getHasExpiredCloud(final Activity activity, final DeviceCloudInfo deviceCloudInfo, final Device device, int viewGroup) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setBackgroundResource(com.garviza.video.R.color.light_orange);
        relativeLayout.setPadding(20, 20, 20, 20);
        TextView textView = new TextView(activity);
        textView.setText(com.garviza.common.R.string.dev_cloud_has_expired);
        textView.setTextColor(activity.getResources().getColor(com.kwad.sdk.R.color.white));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        relativeLayout.addView(textView);
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(com.garviza.smarthome.R.drawable.return_white);
        // Rotated 180 degrees, so the back icon faces the opposite way.
        imageView.setRotation(180f);
        // An id is needed so tvAction can be placed LEFT_OF this view, since views built in code
        // have no id by default.
        imageView.setId(ViewIdGenerator.generateViewId());
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setLayoutParams(layoutParams1);
        relativeLayout.addView(imageView);

        TextView tvAction = new TextView(activity);
        tvAction.setText(activity.getString(com.garviza.video.R.string.renew));
        tvAction.setTextColor(activity.getResources().getColor(com.kwad.sdk.R.color.white));
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvParams.addRule(RelativeLayout.LEFT_OF, imageView.getId());
        tvAction.setLayoutParams(tvParams);
        relativeLayout.addView(tvAction);

        // viewGroup is the resource id of the container the banner attaches to when it is shown.
        final Crouton notifyCloudView = Crouton.make(activity, relativeLayout, viewGroup);
        // The banner stays 8000 ms unless the click handler hides it sooner.
        notifyCloudView.setConfiguration(new Configuration.Builder().setDuration(8000).build());
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppOrderDetailWebViewActivity.startActivityForUpdateService(activity, deviceCloudInfo.getCloudInfo(), device.getAlias(), ProductTypeResolver.getProductTypesForDevice(device.getDeviceType()), false, 0);
                notifyCloudView.hide();
            }
        });
        return notifyCloudView;
    }

    /**
     * Same layout and click behavior as the expired banner; only the message differs, showing the
     * days left. It needs a non-null cloud record, which holds when the NEAR_EXPIRE state came
     * from getCloudDetailState.
     */
    private static Crouton getNearExpireCloud(final Activity activity, final DeviceCloudInfo deviceCloudInfo, final Device device, int viewGroup) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setBackgroundResource(com.garviza.video.R.color.light_orange);
        relativeLayout.setPadding(20, 20, 20, 20);
        TextView textView = new TextView(activity);
        // Days left are the remaining milliseconds divided by 86,400,000, e.g. 172,800,000 ms left
        // gives 2.
        textView.setText(activity.getString(com.garviza.video.R.string.near_expire, (deviceCloudInfo.getCloudInfo().getExpireTime() - System.currentTimeMillis()) / (24 * 3600 * 1000)));
        textView.setTextColor(activity.getResources().getColor(com.kwad.sdk.R.color.white));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        relativeLayout.addView(textView);
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(com.garviza.smarthome.R.drawable.return_white);
        imageView.setRotation(180f);
        imageView.setId(ViewIdGenerator.generateViewId());
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setLayoutParams(layoutParams1);
        relativeLayout.addView(imageView);

        TextView tvAction = new TextView(activity);
        tvAction.setText(activity.getString(com.garviza.video.R.string.renew));
        tvAction.setTextColor(activity.getResources().getColor(com.kwad.sdk.R.color.white));
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvParams.addRule(RelativeLayout.LEFT_OF, imageView.getId());
        tvAction.setLayoutParams(tvParams);
        relativeLayout.addView(tvAction);

        final Crouton notifyCloudView = Crouton.make(activity, relativeLayout, viewGroup);
        notifyCloudView.setConfiguration(new Configuration.Builder().setDuration(8000).build());
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppOrderDetailWebViewActivity.startActivityForUpdateService(activity, deviceCloudInfo.getCloudInfo(), device.getAlias(), ProductTypeResolver.getProductTypesForDevice(device.getDeviceType()), false, 0);
                notifyCloudView.hide();
            }
        });
        return notifyCloudView;
    }

    /**
     * Builds the not-subscribed banner. It uses the same arrow and label layout with tighter left
     * and right padding and a label chosen from the user's payment setting. A click opens the
     * add-service page rather than the update page.
     */
    private static Crouton getNotOpenCloud(final Activity activity, final DeviceCloudInfo deviceCloudInfo, final Device device, int viewGroup, boolean freeTrial) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setBackgroundResource(com.garviza.video.R.color.light_orange);
        relativeLayout.setPadding(10, 20, 5, 20);
        TextView textView = new TextView(activity);
        textView.setText(com.garviza.smarthome.R.string.dev_not_yet_open_cloud_us);
        textView.setTextColor(activity.getResources().getColor(com.kwad.sdk.R.color.white));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        relativeLayout.addView(textView);
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(com.garviza.smarthome.R.drawable.return_white);
        imageView.setRotation(180f);
        imageView.setId(ViewIdGenerator.generateViewId());
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setLayoutParams(layoutParams1);
        relativeLayout.addView(imageView);

        TextView tvAction = new TextView(activity);
        // The auto-pay flag is read from UserCache when the banner is built, and freeTrial matters
        // only for auto-pay users. Example: auto-pay on with freeTrial true shows the free-trial
        // label, and auto-pay off always shows purchase.
        if (UserCache.getCache().isAutoPay()) {
            if (freeTrial) {
                tvAction.setText(activity.getString(com.garviza.video.R.string.free_trial_30_days));
            } else {
                tvAction.setText(activity.getString(com.garviza.smarthome.R.string.subscribe_to_cloud));
            }
        } else {
            tvAction.setText(activity.getString(com.garviza.video.R.string.purchase));
        }
        tvAction.setTextColor(activity.getResources().getColor(com.kwad.sdk.R.color.white));
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvParams.addRule(RelativeLayout.LEFT_OF, imageView.getId());
        tvAction.setLayoutParams(tvParams);
        relativeLayout.addView(tvAction);

        final Crouton notifyCloudView = Crouton.make(activity, relativeLayout, viewGroup);
        notifyCloudView.setConfiguration(new Configuration.Builder().setDuration(8000).build());
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the device held in deviceCloudInfo rather than the device argument, with
                // its service type taken from ServiceTypeUtil.
                AppOrderDetailWebViewActivity.startActivityForAddService(activity, deviceCloudInfo.getDevice().getDeviceId(), ServiceTypeUtil.getServiceType(deviceCloudInfo.getDevice()), deviceCloudInfo.getDevice().getAlias(), ProductTypeResolver.getProductTypesForDevice(deviceCloudInfo.getDevice().getDeviceType()), false, 0);
                notifyCloudView.hide();
            }
        });
        return notifyCloudView;
    }


}
