/*
 * Pairs a device over its own Wi-Fi hotspot (soft AP): it finds the device's hotspot, connects the
 * phone to it and sends the home Wi-Fi credentials to the device over that hotspot. searchDevices
 * scans Wi-Fi, asks the platform which scanned SSIDs belong to which providers and products, and
 * picks one hotspot. onApLinkReady joins four steps into one RxJava stream: the search (through
 * SearchDeviceFunction), a registration code request, the hotspot connection
 * (connectWifiObservable) and the send (SendPairDataFunction). Steps share state through small
 * arrays and a map that earlier steps fill and later steps read, and each failure is tagged with a
 * StepError code.
 */
package com.garviza.app.ui.adddevice.mvp;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.PatternMatcher;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.garviza.app.platform.api.ble.BleDeviceInfo;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AddDeviceView;
import com.lanlevio.adapter.lemon.ConfigLogRecorder;
import com.lanlevio.adapter.lemon.LocationUtil;
import org.jetbrains.annotations.NotNull;
import com.lanlevio.adapter.lemon.WiFiUtil;
import com.lanlevio.adapter.lemon.WifiUtil;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DipPubSoftapSendPairDataRequest;
import com.velravik.sdk.platform.request.aplink.ApLinkInfo;
import com.velravik.sdk.platform.request.v5.aplink.SSIDPlatformInfo;
import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoWrap;
import com.velravik.sdk.platform.response.v5.aplink.ProductSeriesDisplayName;
import com.velravik.sdk.platform.response.v5.aplink.RegexInfo;
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkRegCodeResult;
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkSSIDInfoResult;
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkSSIDRegexResult;
import com.velravik.sdk.platform.service.v5.AplinkService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The view, context and subscription fields and the StepError, requestRegCode and
 * subscribeAddDevice members used here are inherited, not declared in this class.
 */
public class ApAddDevicePresenter extends BaseAddDevicePresenter {
    /**
     * Log tag shared by the helper classes in this package, which all log under
     * ApAddDevicePresenter.TAG2.
     */
    public static final String TAG2 = "APAddDevicePresenter";

    /**
     * Used only by the legacy connection path and its configuration helpers; the Android 10 and
     * later path goes through ConnectivityManager instead.
     */
    public WifiManager wifiManager;

    /**
     * Hands the caller the ConnectivityManager and the callback that connectWifiApi29 registered.
     * On success the callback stays registered, so this is how the caller later unbinds the
     * process and unregisters it.
     */
    public interface NetworkCallbackSink {
        void store(ConnectivityManager cm, ConnectivityManager.NetworkCallback cb);
    }

    public ApAddDevicePresenter(AddDeviceView addDeviceView, Context context) {
        super(addDeviceView, context);
        // Fetched once per presenter and reused by every legacy call.
        wifiManager = WiFiUtil.getWifiManager(TAG2);
    }

    /**
     * Only the Android 10 and later path uses the sink; the legacy path registers no callback, so
     * the caller's connection slots stay empty and the release routines do nothing.
     */
    private void connectWifiByVersion(String deviceSsid, String deviceBssid, NetworkCallbackSink sink, ObservableEmitter<Boolean> emitter) throws Throwable {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            /**
             * 在android10上需要APP主动介入
             */
            connectWifiApi29(deviceSsid, deviceBssid, emitter, sink);
        } else {
            connectWifiLegacy(deviceSsid, deviceBssid, emitter);
        }
    }

    /**
     * Emits exactly one value and then completes. It emits true when the phone is already on the
     * device SSID, when a saved configuration for it can be enabled, or when a new open
     * configuration can be added and enabled. It emits false when fine-location permission is
     * missing or every attempt fails. All of this runs synchronously on the subscribing thread.
     */
    public final void connectWifiLegacy(String deviceSsid, String deviceBssid, ObservableEmitter<Boolean> emitter) {
        String connectsid = wifiManager.getConnectionInfo().getSSID();
        connectsid = connectsid.trim();
        //需要注意wifi名的"号
        if ((connectsid).equals("\"" + deviceSsid + "\"")) {
            emitter.onNext(true);
            emitter.onComplete();
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG2, "connectToWifi2()," + "no permission");
            emitter.onNext(false);
            emitter.onComplete();
            return;
        }
        // A saved configuration whose enableNetwork call fails does not stop the loop: later
        // matches are tried, then the open-network fallback.
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs != null) {
            Log.d(TAG2, "size=" + existingConfigs.size());
            for (WifiConfiguration existingConfig : existingConfigs) {
                //对于配置保存了的，直接连接
                if (existingConfig.SSID.equals("\"" + deviceSsid + "\"")) {
                    // Passing true asks the system to connect to this network now rather than only
                    // marking it enabled.
                    if (wifiManager.enableNetwork(existingConfig.networkId, true)) {
                        Log.d(TAG2, "连接成功！！");
                        emitter.onNext(true);
                        emitter.onComplete();
                        return;
                    }
                }
            }
        }
        // The fallback disables the current network before adding the device network, whatever the
        // outcome, and first removes any saved entry for the same SSID.
        if (enableSsidNetwork(deviceSsid)) {
            emitter.onNext(true);
            Log.d(TAG2, "连接成功2！！");
            emitter.onComplete();
            return;
        }
        Log.e(TAG2, "连接失败！！");
        emitter.onNext(false);
        emitter.onComplete();
    }

    /**
     * Requests the device hotspot through a WifiNetworkSpecifier, which needs no saved
     * configuration: the SSID only has to start with device_ssid, while the BSSID must match
     * exactly. The method returns right after registering the callback; the result reaches the
     * emitter later, from onAvailable or onUnavailable.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public final void connectWifiApi29(String device_ssid, String device_bssid, ObservableEmitter<Boolean> emitter, NetworkCallbackSink netCallbackStore) {
        Log.d(TAG2, "connectToWifi()");
        // A malformed BSSID makes MacAddress.fromString throw; Observable.create in
        // connectWifiObservable turns that into an error, which onApLinkReady reports as StepError
        // -2.
        final WifiNetworkSpecifier specifier =
                new WifiNetworkSpecifier.Builder()
                        .setSsidPattern(new PatternMatcher(
                                device_ssid, PatternMatcher.PATTERN_PREFIX))
                        .setBssid(MacAddress.fromString(device_bssid))
                        .build();
        //connect without internet
        final NetworkRequest request =
                new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .setNetworkSpecifier(specifier)
                        .build();
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The callback is not unregistered in onAvailable, which keeps the requested network and
        // the process binding in place; it is released only in onUnavailable here or by the caller
        // through the sink.
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull @NotNull Network network) {
                super.onAvailable(network);
                Log.i(TAG2, "onAvailable");
                // Binding sends all of the process's sockets over the device hotspot, so the
                // pairing command reaches the soft AP gateway. The binding stays until
                // onUnavailable, ReleaseNetworkAction or disposal of the chain clears it.
                boolean isBinded = connectivityManager.bindProcessToNetwork(network);
                Log.d(TAG2, "bindProcessToNetwork:" + isBinded);
                // If onAvailable fires again later, the emitter has already completed and RxJava
                // drops the extra values.
                emitter.onNext(true);
                emitter.onComplete();
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                Log.e(TAG2, "onUnavailable");
                try {
                    // Failures while unbinding or unregistering are swallowed so that the false
                    // result is still emitted.
                    connectivityManager.bindProcessToNetwork(null);
                    connectivityManager.unregisterNetworkCallback(this);
                } catch (Exception e) {
                }
                // A false value makes onApLinkReady fail the connection step as StepError -2.
                emitter.onNext(false);
                emitter.onComplete();
            }
        };
        // 需要保存该请求的引用，因为稍后需要用它来提供取消wifi连接的路径。
        connectivityManager.requestNetwork(request, networkCallback);
        // With a null sink, onUnavailable is the only place that unregisters this callback.
        if (netCallbackStore != null) {
            netCallbackStore.store(connectivityManager, networkCallback);
        }
    }

    /**
     * 断开当前wifi，添加并连接指定ssid的开放wifi
     */
    public boolean enableSsidNetwork(String ssid) {
        // getNetworkId is -1 when nothing is connected, and the disable call then has no effect.
        int oldNetId = wifiManager.getConnectionInfo().getNetworkId();
        //将原有的进行断开，确保连接正确的wifi
        wifiManager.disableNetwork(oldNetId);
        WifiConfiguration config = buildWifiConfiguration(ssid);
        // addNetwork returns -1 when the configuration is rejected; enableNetwork then fails and
        // this method returns false.
        int networkId = wifiManager.addNetwork(config);
        return wifiManager.enableNetwork(networkId, true);
    }

    /**
     * Builds an open configuration for the quoted SSID, with only the NONE key management bit set.
     * As a side effect it removes any saved configuration with that SSID, which enableSsidNetwork
     * then replaces through addNetwork.
     */
    public final WifiConfiguration buildWifiConfiguration(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        // WifiConfiguration expects a normal SSID wrapped in double quotes; the same quoting is
        // used when comparing with getConnectionInfo and with saved configurations.
        config.SSID = "\"" + ssid + "\"";
        WifiConfiguration existingConfig = findConfiguredNetwork(ssid);
        if (existingConfig != null) {
            wifiManager.removeNetwork(existingConfig.networkId);
        }
        //开放的WiFi
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        return config;
    }

    /**
     * Returns the saved configuration whose SSID equals the quoted name, or null when
     * fine-location permission is missing or nothing matches; the first match wins.
     */
    public final WifiConfiguration findConfiguredNetwork(String ssid) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (existingConfig.SSID.equals("\"" + ssid + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }


    /**
     * Emits at most one AplinkInfoWrap, the chosen device hotspot, with its BSSID filled in from
     * the scan. Steps: scan Wi-Fi, fetch SSID regexes from the platform, keep scanned SSIDs that
     * fit a regex, ask the platform for their details, filter by product code, pick one hotspot.
     * Failure codes: -804 Wi-Fi off, -805 GPS off, -806 empty scan or no match at either filter,
     * -807 failed platform requests or empty answers, and -800 minus the scan error code.
     */
    public Observable<AplinkInfoWrap> searchDevices(String productCode, String productCodeMix, ArrayList<String> deviceSSid, Boolean realtime) {
        Log.d(TAG2, "searchDev productCode = " + productCode + " productCodeMix = " + productCodeMix + " deviceSSid = " + deviceSSid + " requireRealTime = " + realtime);
        // One-slot arrays let later lambdas reach earlier results: the scan list is needed again
        // after the regex request, whose output replaces it in the stream.
        final List<ScanResult>[] scanResultHolder = new List[1];
        final List<ApLinkInfo>[] apLinkInfoHolder = new List[1];
        boolean isWifiOpen = WifiUtil.isWifiEnabled(context);
        boolean isGPSOn = LocationUtil.isGpsEnabled(context.getApplicationContext());
        // Wi-Fi and GPS are checked when this method is called, not when the returned stream is
        // subscribed, so resubscribing replays the same error.
        if (!isWifiOpen) {
            return Observable.error(new StepError(-804, new RuntimeException("wifi未开启")));
        }
        if (!isGPSOn) {
            return Observable.error(new StepError(-805, new RuntimeException("gps定位未开启")));
        }
        // The value 1 only starts the chain; ScanWifiFunction ignores it, stores its list in
        // scanResultHolder and also emits it.
        return Observable.just(1)
                .flatMap(new ScanWifiFunction(this, scanResultHolder, realtime))
                .doOnNext(new Consumer<List<ScanResult>>() {
                    @Override
                    public void accept(List<ScanResult> scanResults) throws Throwable {
                        Log.d(TAG2, "scan wifi result: 总计" + scanResults.size() + "个");
                        for (ScanResult scanResult : scanResults) {
                            Log.d(TAG2, "scan wifi result: " + scanResult.SSID + " , " + scanResult.BSSID);
                        }
                    }
                })
                .flatMap(new Function<Object, Observable<List<RegexInfo>>>() {
                    @Override
                    public Observable<List<RegexInfo>> apply(final Object o) {
                        return AplinkService.getService().dipv2GetAplinkSSIDRegex()                  //请求ssid的正则表达式
                                .flatMap(new Function<Dipv2GetAplinkSSIDRegexResult,
                                        Observable<List<RegexInfo>>>() {
                                    @Override
                                    public Observable<List<RegexInfo>> apply(Dipv2GetAplinkSSIDRegexResult regexResult) {
                                        // A null or empty regex list is treated as an error, since
                                        // without patterns no scanned SSID could pass the next
                                        // filter.
                                        List<RegexInfo> regexInfoList = regexResult.regex_list;
                                        if (regexInfoList == null || regexInfoList.isEmpty()) {
                                            return Observable.error(new RuntimeException("regex_list is null or empty"));
                                        } else {
                                            return Observable.just(regexInfoList);
                                        }
                                    }
                                }).onErrorResumeNext(new Function<Throwable, Observable<? extends List<RegexInfo>>>() {
                                    @Override
                                    public Observable<? extends List<RegexInfo>> apply(Throwable throwable) throws Throwable {
                                        return Observable.error(new StepError(-807, throwable));
                                    }
                                });
                    }
                })
                .doOnNext(new Consumer<List<RegexInfo>>() {
                    @Override
                    public void accept(List<RegexInfo> regexInfoList) throws Throwable {
                        Log.d(TAG2, "regexInfo: 总计" + regexInfoList.size() + "个");
                        for (RegexInfo regexInfo : regexInfoList) {
                            Log.d(TAG2, "regexInfo:  " + regexInfo);
                        }
                    }
                })
                .flatMap(new Function<List<RegexInfo>, Observable<List<SSIDPlatformInfo>>>() {
                    @Override
                    public Observable<List<SSIDPlatformInfo>> apply(List<RegexInfo> regexInfoList) {
                        List<ScanResult> scanResults = scanResultHolder[0];
                        List<SSIDPlatformInfo> ssidPlatformList = new ArrayList<>();
                        // Scan results with a null SSID are skipped, and the others are matched in
                        // scan order, so the filtered list keeps that order.
                        for (ScanResult scanResult : scanResults) {
                            if (scanResult.SSID == null) {
                                continue;
                            }
                            for (RegexInfo regexInfo : regexInfoList) {
                                // Each regex is compiled again for every scanned SSID. A pattern
                                // that fails to compile throws an error that is not a StepError,
                                // so after the search retries onApLinkReady reports it as -8.
                                Pattern pattern = Pattern.compile(regexInfo.ssid_regex.trim());
                                // matches() needs the whole trimmed SSID to fit the pattern; a
                                // pattern that matches only part of it does not count.
                                Matcher matcher = pattern.matcher(scanResult.SSID.trim());
                                if (matcher.matches()) {
                                    ssidPlatformList.add(new SSIDPlatformInfo(scanResult.SSID.trim(), regexInfo.ssid_provider));
                                    break;//一个ssid只会被正则一次
                                }
                            }
                        }
                        // No scanned SSID fits any regex, so the platform is not asked and the
                        // search fails with -806.
                        if (ssidPlatformList.isEmpty()) {
                            return Observable.error(new StepError(-806,
                                    new RuntimeException("筛选后没有符合正则的ap")));
                        }
                        Log.d(TAG2, "筛选后剩余:" + ssidPlatformList.size() + "个");
                        return Observable.just(ssidPlatformList);
                    }

                })
                .flatMap(new Function<List<SSIDPlatformInfo>, Observable<List<ApLinkInfo>>>() {
                    @Override
                    public Observable<List<ApLinkInfo>> apply(List<SSIDPlatformInfo> ssidPlatformInfoList) throws Throwable {
                        // The trimmed SSIDs and their providers go to the platform; the returned
                        // ApLinkInfo entries carry the SSID and product code that the next steps
                        // use.
                        return AplinkService.getService().GetAplinkSSIDInfo(ssidPlatformInfoList)
                                .flatMap(new Function<Dipv2GetAplinkSSIDInfoResult, Observable<? extends List<ApLinkInfo>>>() {
                                    @Override
                                    public Observable<? extends List<ApLinkInfo>> apply(Dipv2GetAplinkSSIDInfoResult result) throws Throwable {
                                        List<ApLinkInfo> apLinkInfoList = result.getInfoList();
                                        // A null or empty info list fails the step with -807,
                                        // before the product-code filter runs.
                                        if (apLinkInfoList == null || apLinkInfoList.isEmpty()) {
                                            return Observable.error(new StepError(-807,
                                                    new RuntimeException("infoList is null or empty")));
                                        } else {
                                            apLinkInfoHolder[0] = apLinkInfoList;
                                            return Observable.just(apLinkInfoList);
                                        }
                                    }
                                })
                                .doOnNext(new Consumer<List<ApLinkInfo>>() {
                                    @Override
                                    public void accept(List<ApLinkInfo> apLinkInfoList) throws Throwable {
                                        Log.d(TAG2, "GetAplinkSSIDInfo 返回总数：" + apLinkInfoList.size());
                                        for (ApLinkInfo apLinkInfo : apLinkInfoList) {
                                            Log.d(TAG2, "GetAplinkSSIDInfof's apLinkInfo :" + apLinkInfo);
                                        }
                                    }
                                })
                                .onErrorResumeNext(new Function<Throwable, Observable<? extends List<ApLinkInfo>>>() {
                                    @Override
                                    public Observable<? extends List<ApLinkInfo>> apply(Throwable throwable) throws Throwable {
                                        return Observable.error(new StepError(-807, throwable));
                                    }
                                });
                    }
                })
                .map(new Function<List<ApLinkInfo>, List<AplinkInfoWrap>>() {
                    @Override
                    public List<AplinkInfoWrap> apply(List<ApLinkInfo> apLinkInfos) throws Throwable {
                        // A non-empty productCodeMix is a comma-separated list matched exactly:
                        // "AB12,CD34" keeps product code "CD34" but not "B12". Otherwise productCode
                        // must match exactly. If both are empty, nothing is kept and the next step
                        // fails with -806.
                        List<AplinkInfoWrap> apAplinkInfoWraps = new ArrayList<>();
                        for (ApLinkInfo apLinkInfo : apLinkInfos) {
                            if (!TextUtils.isEmpty(productCodeMix)) {
                                for (String mixCode : productCodeMix.split(",")) {
                                    // Each piece is trimmed before the exact comparison, so spaces
                                    // after commas do not matter.
                                    if (TextUtils.equals(mixCode.trim(), apLinkInfo.getProduct_code())) {
                                        apAplinkInfoWraps.add(new AplinkInfoWrap(apLinkInfo));
                                        break;
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(productCode) && TextUtils.equals(apLinkInfo.getProduct_code(), productCode)) {
                                    apAplinkInfoWraps.add(new AplinkInfoWrap(apLinkInfo));
                                }
                            }
                        }
                        return apAplinkInfoWraps;
                    }
                })
                .flatMap(new Function<List<AplinkInfoWrap>, Observable<AplinkInfoWrap>>() {
                    @Override
                    public Observable<AplinkInfoWrap> apply(List<AplinkInfoWrap> apAplinkInfoWraps) throws Throwable {
                        if (apAplinkInfoWraps.size() == 0) {
                            return Observable.error(new StepError(-806,
                                    new RuntimeException("没有扫到对应产品型号的设备")));
                        } else if (apAplinkInfoWraps.size() == 1) {
                            // A single remaining hotspot is used as is, without comparing it with
                            // deviceSSid.
                            return Observable.just(apAplinkInfoWraps.get(0));
                        } else {
                            // 云接口返回了多个，先对名称进行全匹配，匹配上相同名称的就直接返回这个热点，再进行前缀匹配
                            if (deviceSSid != null && deviceSSid.size() > 0) {
                                for (AplinkInfoWrap wrap : apAplinkInfoWraps) {
                                    String scanSSid = wrap.getApLinkInfo().getSsid();
                                    for (String platDeviceSsid : deviceSSid) {
                                        Log.d(TAG2, "全名称匹配 scanSSid = " + scanSSid + " platDeviceSsid = " + platDeviceSsid);
                                        if (!TextUtils.isEmpty(platDeviceSsid) && !TextUtils.isEmpty(scanSSid)) {
                                            //如果相等直接返回这个
                                            if (TextUtils.equals(platDeviceSsid, scanSSid)) {
                                                return Observable.just(wrap);
                                            }
                                        } else {
                                            break;
                                        }
                                    }

                                }
                                for (AplinkInfoWrap wrap : apAplinkInfoWraps) {
                                    String scanSSid = wrap.getApLinkInfo().getSsid();
                                    for (String platDeviceSsid : deviceSSid) {
                                        Log.d(TAG2, "前缀匹配 scanSSid = " + scanSSid + " platDeviceSsid = " + platDeviceSsid);
                                        if (!TextUtils.isEmpty(platDeviceSsid) && !TextUtils.isEmpty(scanSSid)) {
                                            //判断一个为另一个的前缀
                                            if (platDeviceSsid.length() < scanSSid.length() && TextUtils.equals(platDeviceSsid, TextUtils.substring(scanSSid, 0, platDeviceSsid.length()))) {
                                                return Observable.just(wrap);
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }
                            // With no deviceSSid, or with no exact or prefix match, the first
                            // hotspot kept by the product filter is used, in the order the
                            // platform returned.
                            return Observable.just(apAplinkInfoWraps.get(0));
                        }
                    }
                })
                .doOnNext(new Consumer<AplinkInfoWrap>() {
                    @Override
                    public void accept(AplinkInfoWrap aplinkInfoWrap) {
                        // The BSSID comes from the first scan result whose trimmed SSID equals the
                        // chosen trimmed SSID; if there is no such result, the wrap keeps whatever
                        // BSSID it already had.
                        List<ScanResult> scanResults = scanResultHolder[0];
                        String apSSID = aplinkInfoWrap.getApLinkInfo().getSsid().trim();
                        for (ScanResult finResult : scanResults) {
                            if (finResult.SSID != null && TextUtils.equals(apSSID, finResult.SSID.trim())) {
                                // The break keeps the first matching scan result when several
                                // share the SSID.
                                aplinkInfoWrap.setDeviceBssid(finResult.BSSID);
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * 通过softap把配网信息（ssid、密码、pin_code、识别码）发送给设备
     */
    public final Observable<BaseCmdResponse> sendSoftapPairData(final String serviceLogic, final int servicePort,
                                                                String ssid, String pwd, String pinCode, String regCode) {
        //softap ip
        String softapIp = WifiUtil.getWifiGatewayIp(context);
        // The request is addressed to the current Wi-Fi gateway, which is the device's soft AP
        // while the phone is joined to its hotspot, so this must run after connectAp has
        // succeeded.
        DipPubSoftapSendPairDataRequest request = new DipPubSoftapSendPairDataRequest();
        //通道号固定为1
        request.setCh_no(1);
        request.setSoftap_ip(softapIp);
        // The string serviceLogic fills service_ports and the int servicePort fills service_type;
        // SendPairDataFunction passes infoMap's servicePorts and its parsed serviceType in that
        // order.
        request.setService_ports(serviceLogic);
        request.setService_type(servicePort);
        request.setSsid(ssid);
        request.setPasswd(pwd);
        request.setPin_code(pinCode);
        request.setReg_code(regCode);
        Log.d(TAG2, "request = " + request.toString());
        // delay holds back only the response, by 2 s; this operator does not delay errors, so a
        // failed attempt reaches the retry logic at once.
        return SdkManager.get()
                .command()
                .softapSendPairData(new CmdDeviceInfo(), request)
                .delay(2, TimeUnit.SECONDS);
    }

    @Override
    public void onApLinkReady(String houseSsid, String housePwd, String pinCode,
                              final String productCode, final String productCodeMix, final ArrayList<String> deviceSsid,
                              String deviceBssid, String productName, ApLinkInfo apLinkInfo) {
        Log.d(TAG2, "performApConfig houseSsid = " + houseSsid + " housePwd = ***"
                + " pinCode = " + pinCode + " productCode = " + productCode);
        Log.d(TAG2, "device ssid = " + deviceSsid + " bssid = " + deviceBssid + " product_name "
                + productName + " aplinkInfo = " + apLinkInfo);

        // One-slot arrays and infoMap carry values between steps. The info step fills infoMap,
        // likeName and pinCodes, requestRegCode receives regCodes, and the send step reads infoMap
        // and regCodes; the three arrays are also handed to subscribeAddDevice.
        final String[] regCodes = new String[1];
        final String[] likeName = new String[1];
        final String[] pinCodes = new String[1];
        // Filled only on Android 10 and later, by the sink given to connectAp; releaseConnection
        // and ReleaseNetworkAction read it to undo the binding.
        final Object[] connectionRef = new Object[2]; // [0]=ConnectivityManager, [1]=NetworkCallback

        final HashMap<String, String> infoMap = new HashMap<>();

        // Order of steps: find the hotspot, record its details, request the registration code,
        // connect to the hotspot, wait 2 s, send the pairing data. The doOnNext view updates run
        // on the main thread and the network steps on io, and each step tags its failures with its
        // own StepError code.
        subscription =
                subscribeAddDevice(Observable
                        .just(0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Throwable {
                                view.onConnectingDevice();
                            }
                        })
                        .observeOn(Schedulers.io())
                        .flatMap(new SearchDeviceFunction(this,
                                deviceSsid, deviceBssid, productName,
                                apLinkInfo, productCode, productCodeMix))
                        .flatMap(new Function<AplinkInfoWrap, Observable<? extends Boolean>>() {
                            @Override
                            public Observable<Boolean> apply(AplinkInfoWrap aplinkInfoWrap) {
                                // bssid is either the scan BSSID from searchDevices or the
                                // caller's deviceBssid; serviceType is stored as text, which
                                // SendPairDataFunction parses back to an int.
                                if (aplinkInfoWrap != null && aplinkInfoWrap.getApLinkInfo() != null) {
                                    ApLinkInfo aplinkInfo = aplinkInfoWrap.getApLinkInfo();
                                    infoMap.put("ssid", aplinkInfo.getSsid());
                                    infoMap.put("bssid", aplinkInfoWrap.getDeviceBssid());
                                    // The display name comes from ProductSeriesDisplayName using
                                    // the platform product name, and likeName keeps it for
                                    // subscribeAddDevice.
                                    String modeName = ProductSeriesDisplayName
                                            .getProductName(aplinkInfo.getProduct_name(), context);
                                    infoMap.put("productName", (modeName));
                                    likeName[0] = modeName;
                                    pinCodes[0] = pinCode;
                                    infoMap.put("servicePorts", aplinkInfo.getService_ports());
                                    infoMap.put("serviceType", aplinkInfo.getService_type() + "");

                                    return Observable.just(true);
                                } else {
                                    Log.e(TAG2, "aplinkInfoWrap = " + aplinkInfoWrap);
                                    return Observable.error(new StepError(-8,
                                            new RuntimeException("扫描设备热点信息失败")));
                                }
                            }
                        })
                        .onErrorResumeNext(new Function<Throwable, Observable<? extends Boolean>>() {
                            @Override
                            public Observable<? extends Boolean> apply(Throwable throwable) throws Throwable {
                                if (throwable instanceof StepError) {
                                    return Observable.error(throwable);
                                } else {
                                    return Observable.error(new StepError(-8, throwable));
                                }
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                // Every error reaching this point is recorded as a failed hotspot
                                // scan, including the search codes that were kept.
                                ConfigLogRecorder.getInstance().record("扫描设备热点信息失败 throwable=" + throwable);
                            }
                        })
                        .doOnNext(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean search_aplink_result) {
                                Log.d(TAG2, "ap配网开始 "
                                        + "houseSsid=" + houseSsid + " , housePwd=***" + " , pinCode=" + pinCode
                                        + " , ssid=" + infoMap.get("ssid")
                                        + " , bssid=" + infoMap.get("bssid")
                                        + " , like_name=" + infoMap.get("productName")
                                        + " , servicePorts=" + infoMap.get("servicePorts")
                                        + ", serviceType=" + infoMap.get("serviceType"));
                                ConfigLogRecorder.getInstance().record("配网过程开始"
                                        + " houseSsid=" + houseSsid + " , housePwd=***" + " , pinCode=" + pinCode
                                        + " , ssid=" + infoMap.get("ssid")
                                        + " , bssid=" + infoMap.get("bssid")
                                        + " , like_name=" + infoMap.get("productName")
                                        + " , servicePorts=" + infoMap.get("servicePorts")
                                        + ", serviceType=" + infoMap.get("serviceType"));
                            }
                        })
                        .flatMap(new Function<Boolean, Observable<Dipv2GetAplinkRegCodeResult>>() {
                            @Override
                            public Observable<Dipv2GetAplinkRegCodeResult> apply(Boolean s) {
                                // regCodes is handed to requestRegCode; SendPairDataFunction later
                                // reads regCodes[0].
                                return requestRegCode(regCodes);
                            }
                        })

                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<Dipv2GetAplinkRegCodeResult>() {
                            @Override
                            public void accept(Dipv2GetAplinkRegCodeResult dipv2GetAplinkRegCodeResult) throws Throwable {
                                Log.d(TAG2, "获取ap配网识别码 成功");
                                view.advanceProgressTo40();
                            }
                        })
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<Dipv2GetAplinkRegCodeResult, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> apply(Dipv2GetAplinkRegCodeResult dipv2GetAplinkRegCodeResult) {
                                // The sink copies the ConnectivityManager and callback into
                                // connectionRef right after the network request is registered, so
                                // they can be released after the send or on disposal.
                                return connectAp(ApAddDevicePresenter.this,
                                        infoMap.get("ssid"),
                                        infoMap.get("bssid"),
                                        new NetworkCallbackSink() {
                                            @Override
                                            public void store(ConnectivityManager cm,
                                                              ConnectivityManager.NetworkCallback cb) {
                                                connectionRef[0] = cm;
                                                connectionRef[1] = cb;
                                            }
                                        })
                                        .doOnSubscribe(new Consumer<Disposable>() {
                                            @Override
                                            public void accept(Disposable disposable) throws Throwable {
                                                ConfigLogRecorder.getInstance().record("第二步，尝试连接设备热点开始");
                                            }
                                        })
                                        .flatMap(new Function<Boolean, Observable<? extends Boolean>>() {
                                            @Override
                                            public Observable<? extends Boolean> apply(Boolean aBoolean) {
                                                // A false result, from the legacy path or from
                                                // onUnavailable, becomes an error; every failure of
                                                // this step, thrown ones included, is reported as
                                                // StepError -2.
                                                if (aBoolean) {
                                                    return Observable.just(true);
                                                } else {
                                                    return Observable.error(new RuntimeException("连接设备热点失败：" + infoMap.get("ssid") + " , " + infoMap.get("bssid")));
                                                }
                                            }
                                        }).onErrorResumeNext(new Function<Throwable, Observable<? extends Boolean>>() {
                                            @Override
                                            public Observable<? extends Boolean> apply(Throwable throwable) throws Throwable {
                                                return Observable.error(new StepError(-2, throwable));
                                            }
                                        })
                                        .doOnError(new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Throwable {
                                                ConfigLogRecorder.getInstance().record("第二步，尝试连接设备热点失败 throwable=" + throwable);
                                            }
                                        })
                                        .doOnNext(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Throwable {
                                                ConfigLogRecorder.getInstance().record("第二步，尝试连接设备热点成功");
                                            }
                                        });
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean netSuccess) {
                                //配网开始
                                Log.d(TAG2, "连接设备热点成功");
                                view.onConnectingCloud();
                            }
                        })
                        .observeOn(Schedulers.io())
                        .delay(2, TimeUnit.SECONDS)
                        .flatMap(new SendPairDataFunction(this, infoMap, houseSsid, housePwd, pinCode, regCodes, connectionRef))
                        .doOnDispose(new Action() {
                            @Override
                            public void run() {
                                releaseConnection(connectionRef);
                            }
                        })
                        ,
                        regCodes, likeName, pinCodes);
    }

    /**
     * Does nothing unless both slots hold the expected types, which covers the empty slots of the
     * legacy path. Exceptions are swallowed, such as the one from unregistering a callback that
     * ReleaseNetworkAction already released.
     */
    private static void releaseConnection(Object[] connectionRef) {
        if (connectionRef[0] instanceof ConnectivityManager
                && connectionRef[1] instanceof ConnectivityManager.NetworkCallback) {
            ConnectivityManager cm = (ConnectivityManager) connectionRef[0];
            try {
                cm.bindProcessToNetwork(null);
                cm.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) connectionRef[1]);
            } catch (Exception e) {
            }
        }
    }

    public static Observable<Boolean> connectAp(ApAddDevicePresenter presenter, String deviceSsid,
                     String deviceBssid, NetworkCallbackSink sink) {
        // Static entry point used by onApLinkReady; it only forwards to connectWifiObservable.
        return presenter.connectWifiObservable(deviceSsid, deviceBssid, sink);
    }

    // 供SendPairDataFunction调用，发送配网信息给设备
    public static Observable<BaseCmdResponse> sendPairDataFor(ApAddDevicePresenter presenter, String servicePort, int logicAddress, String houseSsid, String housePwd, String pinCode, String regCode) {
        return presenter.sendSoftapPairData(servicePort, logicAddress, houseSsid, housePwd, pinCode, regCode);
    }


    @Override
    public void onBleDeviceFound(String houseSsid, String housePwd, String pinCode, String productCode,
                                 String productCodeMix, String productName, String deviceBssid, BleDeviceInfo bleDeviceInfo) {

    }

    /**
     * Observable.create runs the connection attempt on the subscribing thread when subscribed, and
     * any exception thrown by connectWifiByVersion is delivered as onError.
     */
    public final Observable<Boolean> connectWifiObservable(final String deviceSsid, final String deviceBssid, final NetworkCallbackSink sink) {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            connectWifiByVersion(deviceSsid, deviceBssid, sink, emitter);
        });
    }
}
