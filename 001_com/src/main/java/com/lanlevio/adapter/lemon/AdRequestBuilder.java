/*
 * Builds the JSON payloads an ad adapter sends about its host app and device. buildDeviceInfo
 * produces a flat object of identifiers and their MD5 hashes. buildBidRequest gathers app, device,
 * location, network, disk, memory, boot and slot data into a BidRequestEntity and hands it to
 * toJson, which maps each entity field to a wire key and writes enum values as ordinals. Several
 * entity fields carry data unlike their names, so toJson alone fixes what each value means on the
 * wire. DeviceUtils statics (cachedValues, installedApps, installedAppsLoaded) persist across
 * calls and are read and updated here.
 */
package com.lanlevio.adapter.lemon;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sollalin.entity.BidRequestEntity;
import com.sollalin.log.LogReporter;
import com.sollalin.log.Logger2;
import com.sollalin.util.DeviceUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRequestBuilder {
    /**
     * Stores each identifier raw and next to it an MD5 hex of it, or an empty string in place of
     * the hash when the identifier is null or empty. Any exception stops filling, is logged, and
     * the object built so far is still returned, so callers can get a partial result instead of an
     * error.
     */
    public static JSONObject buildDeviceInfo(Application app, String appId) {
        JSONObject info = new JSONObject();
        try {
            // 开发者的appid
            info.put("appId", appId);
            // 应用包名
            info.put("package", app.getPackageName());
            // IMEI
            info.put("imei", DeviceUtils.getImei(app));
            // TextUtils.isEmpty treats null and "" alike, so md5Hex is only called on a non-empty
            // IMEI.
            if (!TextUtils.isEmpty(DeviceUtils.getImei(app))) {
                info.put("imei_md5", Md5Util.md5Hex(DeviceUtils.getImei(app)));
            } else {
                info.put("imei_md5", "");
            }
            // AndroidId
            info.put("android_id", DeviceUtils.getAndroidId(app));
            // OAID
            info.put("oaid", DeviceUtils.getOaid());
            if (!TextUtils.isEmpty(DeviceUtils.getOaid())) {
                info.put("oaid_md5", Md5Util.md5Hex(DeviceUtils.getOaid()));
            } else {
                info.put("oaid_md5", "");
            }
            // IP
            info.put("ipv4", DeviceUtils.getIpv4());
            // UA
            info.put("ua", DeviceUtils.getUserAgent(app));
            // Model
            info.put("model", Build.MODEL);
        } catch (Exception e) {
            e.printStackTrace();
            LogReporter.logAsync("AdRequest", e);
        }
        return info;
    }

    /**
     * Returns the bid request JSON for one ad slot. width and height are density-independent sizes
     * used only for the feeds scene, and zero or negative values fall back to the screen size.
     * Everything runs synchronously on the calling thread, including PackageManager,
     * ActivityManager and network interface queries.
     */
    public static JSONObject buildBidRequest(Context context, String bidId, String appId, BidRequestEntity.SpaceScene type, int width, int height) {
        BidRequestEntity request = new BidRequestEntity();
        // toJson writes requestId as api_version and bidId as request_id.
        request.requestId = "2";
        request.bidId = bidId;

        BidRequestEntity.App app = new BidRequestEntity.App();
        BidRequestEntity.Endpoint endpoint = new BidRequestEntity.Endpoint();
        // In debug mode the package, version and app name come from configuration keys rather than
        // from the real package info.
        if (AnalyticsConfig.debugEnabled) {
            endpoint.url = DeviceUtils.getConfigValue("app_package");
            endpoint.host = DeviceUtils.getConfigValue("ver");
            endpoint.path = DeviceUtils.getConfigValue("app_name");
        } else {
            String pakname1 = null;
            // A failed lookup only prints the stack trace and leaves the value null; org.json
            // drops a key whose value is null, so the field is then absent from the output.
            try {
                pakname1 = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            endpoint.url = pakname1;
            String version1 = null;
            try {
                version1 = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            endpoint.host = version1;
            endpoint.path = DeviceUtils.getConfigValue("local_app_name");
        }
        BidRequestEntity.AcceptNetworkProtocol protocol;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) {
                // A set FLAG_USES_CLEARTEXT_TRAFFIC means the app allows plain HTTP, so both
                // schemes are advertised; otherwise only HTTPS is.
                boolean supportsHttpCleartext = (info.flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC) != 0;
                protocol = supportsHttpCleartext ?
                        BidRequestEntity.AcceptNetworkProtocol.all :
                        BidRequestEntity.AcceptNetworkProtocol.https;
            } else {
                protocol = BidRequestEntity.AcceptNetworkProtocol.https;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package itself cannot be found the fallback is all, not https.
            protocol = BidRequestEntity.AcceptNetworkProtocol.all; // 默认 HTTP 和 HTTPS
        }

        // 设置协议
        endpoint.protocol = protocol;

        app.endpoint = endpoint;
        request.app = app;
        // The same cached map is consulted again for the geo value further down; a missing appid
        // key leaves appId null, so app_id is left out.
        HashMap hashMap = DeviceUtils.cachedValues;
        app.appId = (String) hashMap.get("appid");
        // appName holds a fixed string that toJson sends as sdk_version.
        app.appName = "1.9.0";

        BidRequestEntity.Device2 device = new BidRequestEntity.Device2();
        int layout = context.getResources().getConfiguration().screenLayout;
        // Size bits of LARGE or XLARGE count as pad; SMALL, NORMAL and UNDEFINED count as mobile.
        boolean isTablet = (layout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
        device.deviceType = isTablet ? BidRequestEntity.DeviceType.pad : BidRequestEntity.DeviceType.mobile;
        device.osType = BidRequestEntity.OsType.android;
        device.osVersion = Build.VERSION.RELEASE;
        // manufacturer gets Build.MODEL and model gets Build.BRAND, sent as model and brand; brand
        // and language carry the HMS and app store versions, sent as hms_version and
        // appStore_version.
        device.manufacturer = Build.MODEL;
        device.model = Build.BRAND;
        device.brand = DeviceUtils.getHmsVersion(context);
        device.language = DeviceUtils.getAppStoreVersion(context);
        device.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        device.screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // IDs
        device.ids = new BidRequestEntity.DeviceIds();
        // Each identifier and its MD5 share a pair of fields: mac with imei, androidId with oaid,
        // idfa with ipv6. The hash stays null when the identifier is empty, and toJson reads these
        // pairs that way.
        device.ids.mac = DeviceUtils.getImei(context);
        if (!TextUtils.isEmpty(DeviceUtils.getImei(context))) {
            device.ids.imei = Md5Util.md5Hex(device.ids.mac);
        }
        device.ids.androidId = DeviceUtils.getAndroidId(context);
        if (!TextUtils.isEmpty(DeviceUtils.getAndroidId(context))) {
            device.ids.oaid = Md5Util.md5Hex(device.ids.androidId);
        }
        device.ids.idfa = DeviceUtils.getOaid();
        if (!TextUtils.isEmpty(DeviceUtils.getOaid())) {
            device.ids.ipv6 = Md5Util.md5Hex(device.ids.idfa);
        }

        // The installed list is loaded only when nothing is cached, no earlier load happened and
        // the app is in the foreground. The flag is set even when the result is empty, so no later
        // call reloads it. In the background nothing loads, the current, possibly empty, list is
        // sent, and a later call can try again.
        if (AnalyticsConfig.encryptionEnabled) {
            if (DeviceUtils.installedApps.isEmpty() &&
                    !DeviceUtils.installedAppsLoaded && SysInfoUtils.isAppInForeground(context)) {
                DeviceUtils.installedApps = SysInfoUtils.getWhitelistedPackages(context.getPackageManager());
                DeviceUtils.installedAppsLoaded = true;
            }
            device.installedApps = DeviceUtils.installedApps;
        }

        // Location is attached only when a device id is available; otherwise device.geo stays null
        // and toJson omits geo.
        if (!TextUtils.isEmpty(DeviceUtils.getDeviceId(context))) {
            BidRequestEntity.Geo geo = null;
            try {
                // 自定义位置优先，否则使用缓存或系统获取的位置
                resolveGeo:
                {
                    // A custom value, taken from DeviceUtils first and then from preferences, is
                    // only considered when networkEnabled is false.
                    if (!AnalyticsConfig.networkEnabled) {
                        String customGeo = DeviceUtils.getCustomValue("custom_geo");
                        if (TextUtils.isEmpty(customGeo)) {
                            customGeo = (String) PreferenceUtils.getValue("custom_geo", "");
                            if (TextUtils.isEmpty(customGeo)) {
                                customGeo = "";
                            }
                        }

                        // Example: "31.23,121.47" splits into latitude 31.23 and longitude 121.47.
                        // A value without a comma is ignored and control falls through to the
                        // cached lookup.
                        if (!TextUtils.isEmpty(customGeo) && customGeo.contains(",")) {
                            String[] parts = customGeo.split(",");
                            geo = new BidRequestEntity.Geo();
                            geo.latitude = Double.parseDouble(parts[0]);
                            geo.longitude = Double.parseDouble(parts[1]);
                            break resolveGeo;
                        }
                    }
                    // On a cache miss the location is fetched from the system, and only a
                    // non-empty result is cached, so an empty fetch is repeated on the next call.
                    String geoData = (String) hashMap.get("geo");
                    if (geoData == null) {
                        String fetchedGeo = SysInfoUtils.getLocationString(context);
                        if (!TextUtils.isEmpty(fetchedGeo)) {
                            DeviceUtils.cacheValue("geo", fetchedGeo);
                            if (fetchedGeo.contains(",")) {
                                String[] parts = fetchedGeo.split(",");
                                geo = new BidRequestEntity.Geo();
                                geo.latitude = Double.parseDouble(parts[0]);
                                geo.longitude = Double.parseDouble(parts[1]);
                            }
                        }
                    } else if (geoData.contains(",")) {
                        String[] parts = geoData.split(",");
                        geo = new BidRequestEntity.Geo();
                        geo.latitude = Double.parseDouble(parts[0]);
                        geo.longitude = Double.parseDouble(parts[1]);
                    }
                }
            } catch (Exception e) {
                // A parse failure, such as a non-numeric part, is logged, and whatever geo holds
                // at that point is still stored below.
                LogReporter.logAsync("DeviceUtils", e);
            }

            device.geo = geo;
        }

        // device.ip receives the user agent and toJson writes it as user_agent.
        device.ip = DeviceUtils.getUserAgent(context);

        BidRequestEntity.VideoSpec videoSpec = new BidRequestEntity.VideoSpec();
        // These spec fields carry network data: bitrate holds the connect type value, duration the
        // carrier code parsed as an int, and mimeType the IPv4 address. toJson sends them under
        // network.
        videoSpec.bitrate = SysInfoUtils.getConnectType(context).value;
        videoSpec.duration = Integer.parseInt(SysInfoUtils.getCarrierType(context));
        videoSpec.mimeType = DeviceUtils.getIpv4();

        // IPv6
        List<String> ipv6Addresses = new ArrayList<>();
        // Walks each interface that is up and not loopback and collects the text form of its IPv6
        // addresses. Socket and other errors are logged and the build continues.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                    List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();
                    for (InterfaceAddress interfaceAddress : interfaceAddresses) {
                        InetAddress address = interfaceAddress.getAddress();
                        if (address instanceof Inet6Address) {
                            ipv6Addresses.add(address.getHostAddress());
                        }
                    }
                }
            }
            if (!ipv6Addresses.isEmpty()) {
                String firstIpv6 = ipv6Addresses.get(0);
            }
        } catch (SocketException e) {
            Logger2.errorWithThrowable("ADVISTA", "Error getting IPv6 addresses", e);
        } catch (Exception e) {
            Logger2.errorWithThrowable("ADVISTA", "Unexpected error getting IPv6 addresses", e);
        }

        device.video = videoSpec;
        // 磁盘总大小(system_disk_size)
        device.connectType = (int) (SysInfoUtils.getTotalDiskSpace() / 1024);
        // 可用空间(system_available_size)
        device.carrierType = (int) (SysInfoUtils.getAvailableDiskSpace() / 1024);
        // 内存大小(system_memory_size)
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // totalMem is in bytes, so 8 GiB, which is 8589934592 bytes, becomes 8388608 KiB. It is
        // stored in dpi and sent as system_memory_size.
        device.dpi = (int) (memoryInfo.totalMem / 1024);

        // 系统启动标志(boot_mark)
        device.userAgent = DeviceUtils.getBootMark();
        // 系统更新标志(update_mark)
        device.timezone = DeviceUtils.getUpdateMark();
        // 系统出生时间(birth_time)
        device.locale = "" + SystemClock.elapsedRealtimeNanos();
        // 系统更新时间(update_time)
        device.appVersion = "" + Build.TIME;
        // 系统启动时间(boot_time)
        device.bundleId = "" + (System.currentTimeMillis() - SystemClock.elapsedRealtime());
        // 语言
        device.sdkVersion = Locale.getDefault().getLanguage();

        request.device = device;

        BidRequestEntity.Impression impression = new BidRequestEntity.Impression();
        // impressionId carries appId and is sent as space_id; tagId is sent as an empty query.
        impression.impressionId = appId;
        impression.scene = type;
        impression.tagId = "";
        impression.bidType = BidRequestEntity.BidType.cpm;
        // The single 0 becomes the offsets array [0]. The lists below give the accepted
        // interaction types and ad styles as enum ordinals.
        impression.creatives = Collections.singletonList(0);

        impression.clickUrls = Arrays.asList(
                BidRequestEntity.InteractionType.deeplink,
                BidRequestEntity.InteractionType.landing_url
        );

        // impressionUrls
        impression.impressionUrls = Arrays.asList(
                BidRequestEntity.AdStyle.any_image,
                BidRequestEntity.AdStyle.any_video
        );
        // Scenes other than feeds use the full screen size in pixels. Feeds converts dp to px and
        // rounds to nearest with +0.5 before int truncation: 121 dp at density 2.625 gives 317.625
        // + 0.5 = 318.125, so 318 px.
        if (type != BidRequestEntity.SpaceScene.feeds) {
            impression.width = device.screenWidth;
            impression.height = device.screenHeight;
        } else {
            if (width > 0) {
                float density = context.getResources().getDisplayMetrics().density;
                impression.width = (int) (width * density + 0.5f);
            } else {
                impression.width = device.screenWidth;
            }

            if (height > 0) {
                float density = context.getResources().getDisplayMetrics().density;
                impression.height = (int) (height * density + 0.5f);
            } else {
                impression.height = device.screenHeight;
            }
        }

        // Each request carries exactly one impression.
        request.impressions = Collections.singletonList(impression);

        return toJson(request);
    }

    /**
     * Needs app.endpoint, its protocol, device, device.ids, device.video and impressions to be
     * set. A null among them throws inside the try, the error is logged, and the caller gets the
     * object filled up to that point. Enum fields go out as ordinals, so reordering an enum
     * changes the values sent.
     */
    public static JSONObject toJson(BidRequestEntity requestEntity) {
        JSONObject jsonObject = new JSONObject();
        try {
            // 对应 api_version
            jsonObject.put("api_version", requestEntity.requestId);
            // 对应 request_id
            jsonObject.put("request_id", requestEntity.bidId);

            // 处理 app 对象
            JSONObject mediaObject = new JSONObject();
            JSONObject appObject = new JSONObject();
            appObject.put("package_name", requestEntity.app.endpoint.url);
            appObject.put("app_version", requestEntity.app.endpoint.host);
            appObject.put("app_name", requestEntity.app.endpoint.path);
            // Uses the ordinal, so the order of AcceptNetworkProtocol is part of the wire format.
            appObject.put("accept_network_protocol", requestEntity.app.endpoint.protocol.ordinal());
            mediaObject.put("app", appObject);
            mediaObject.put("app_id", requestEntity.app.appId);
            mediaObject.put("sdk_version", requestEntity.app.appName);
            jsonObject.put("media", mediaObject);

            // 处理 device 对象
            JSONObject deviceObject = new JSONObject();
            deviceObject.put("device_type", requestEntity.device.deviceType.ordinal());
            deviceObject.put("os_type", requestEntity.device.osType.ordinal());
            deviceObject.put("os_version", requestEntity.device.osVersion);
            deviceObject.put("model", requestEntity.device.manufacturer);
            deviceObject.put("brand", requestEntity.device.model);
            deviceObject.put("hms_version", requestEntity.device.brand);
            deviceObject.put("appStore_version", requestEntity.device.language);
            deviceObject.put("screen_width", requestEntity.device.screenWidth);
            deviceObject.put("screen_height", requestEntity.device.screenHeight);

            // 安装的应用列表
            if (requestEntity.device.installedApps != null) {
                JSONArray installedAppsArray = new JSONArray();
                // installedApps must be an ArrayList at runtime, or the cast throws and
                // serialization stops here.
                for (String app : (ArrayList<String>) requestEntity.device.installedApps) {
                    installedAppsArray.put(app);
                }
                deviceObject.put("installed_packages", installedAppsArray);
            }

            // 处理地理位置
            if (requestEntity.device.geo != null) {
                JSONObject geoObject = new JSONObject();
                geoObject.put("lat", requestEntity.device.geo.latitude);
                geoObject.put("lng", requestEntity.device.geo.longitude);
                deviceObject.put("geo", geoObject);
            }

            deviceObject.put("user_agent", requestEntity.device.ip);

            // 处理 device_ids 对象
            JSONObject deviceIdsObject = new JSONObject();
            // The IMEI pair is written only when the raw IMEI is non-empty. android_id and oaid
            // are always put but vanish when null, and each MD5 is added only when its source is
            // non-empty.
            if (!TextUtils.isEmpty(requestEntity.device.ids.mac)) {
                deviceIdsObject.put("imei", requestEntity.device.ids.mac);
                deviceIdsObject.put("imei_md5", requestEntity.device.ids.imei);
            }
            deviceIdsObject.put("android_id", requestEntity.device.ids.androidId);
            if (TextUtils.isEmpty(requestEntity.device.ids.androidId)) {
            } else {
                deviceIdsObject.put("android_id_md5", requestEntity.device.ids.oaid);
            }
            deviceIdsObject.put("oaid", requestEntity.device.ids.idfa);
            if (TextUtils.isEmpty(requestEntity.device.ids.idfa)) {
            } else {
                deviceIdsObject.put("oaid_md5", requestEntity.device.ids.ipv6);
            }
            deviceObject.put("device_ids", deviceIdsObject);

            // 处理 network 对象
            JSONObject networkObject = new JSONObject();
            // The network values are read from the video spec fields that buildBidRequest filled
            // with connect type, carrier and IPv4.
            networkObject.put("connect_type", requestEntity.device.video.bitrate);
            networkObject.put("carrier", requestEntity.device.video.duration);
            networkObject.put("ipv4", requestEntity.device.video.mimeType);
            deviceObject.put("network", networkObject);

            // 其他设备信息
            // 磁盘总空间
            deviceObject.put("system_disk_size", requestEntity.device.connectType);
            // 可用空间
            deviceObject.put("system_available_size", requestEntity.device.carrierType);
            // 内存大小
            deviceObject.put("system_memory_size", requestEntity.device.dpi);

            deviceObject.put("boot_mark", requestEntity.device.userAgent);
            deviceObject.put("update_mark", requestEntity.device.timezone);
            deviceObject.put("birth_time", requestEntity.device.locale);
            deviceObject.put("update_time", requestEntity.device.appVersion);
            deviceObject.put("boot_time", requestEntity.device.bundleId);
            deviceObject.put("language", requestEntity.device.sdkVersion);


            jsonObject.put("device", deviceObject);

            // 处理 impressions 数组
            JSONArray impressionsArray = new JSONArray();
            for (BidRequestEntity.Impression impression : (List<BidRequestEntity.Impression>) requestEntity.impressions) {
                JSONObject impressionObject = new JSONObject();
                impressionObject.put("space_id", impression.impressionId);
                impressionObject.put("space_scene", impression.scene.ordinal());
                impressionObject.put("query", impression.tagId);
                impressionObject.put("bid_type", impression.bidType.ordinal());
                // Both bid floors are always sent as 0.
                impressionObject.put("cpm_bid_floor", 0);
                impressionObject.put("cpc_bid_floor", 0);

                // 处理 offsets
                JSONArray offsets = new JSONArray();
                for (Integer offset : (List<Integer>) impression.creatives) {
                    offsets.put(offset);
                }
                impressionObject.put("offsets", offsets);

                // 处理 clickUrls
                JSONArray clickUrlsArray = new JSONArray();
                for (BidRequestEntity.InteractionType clickUrl : (List<BidRequestEntity.InteractionType>) impression.clickUrls) {
                    clickUrlsArray.put(clickUrl.ordinal());
                }
                impressionObject.put("support_interaction", clickUrlsArray);

                // 处理 impressionUrls
                JSONArray impressionUrlsArray = new JSONArray();
                for (BidRequestEntity.AdStyle impressionUrl : (List<BidRequestEntity.AdStyle>) impression.impressionUrls) {
                    impressionUrlsArray.put(impressionUrl.ordinal());
                }
                impressionObject.put("support_ad_style", impressionUrlsArray);

                impressionObject.put("w", impression.width);
                impressionObject.put("h", impression.height);

                impressionsArray.put(impressionObject);
            }
            jsonObject.put("impressions", impressionsArray);

        } catch (Exception e) {
            e.printStackTrace();
            LogReporter.logAsync("AdRequest", e);
        }
        return jsonObject;
    }
}
