/*
 * Runs the soft-AP pairing flow that adds a device and reports each stage to an AplinkView.
 * performApConfig builds one RxJava 1 chain with these steps: take the caller's hotspot data or
 * find the hotspot through searchDev, fetch a registration code, join the hotspot, send the home
 * Wi-Fi credentials and codes to the device, wait for the phone to regain network access, then
 * register the device with the platform. Network and device work runs on the io scheduler, and the
 * chain switches to the main thread before each view callback. Failures end as StepError codes,
 * AlreadyBoundException or AppNetRecoverFailed, which failedAction routes to the view. The regCode
 * and likeName fields let continueCheckAndBind resume at the bind step, and releaseApConfig
 * cancels whichever chain apConfigTask currently holds.
 */
package com.velravik.video.aplink.presenter;

import android.Manifest;
import com.velravik.sdk.rxhelper.RxBridge;
import android.annotation.TargetApi;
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
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.blankj.utilcode.util.NetworkUtils;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DipPubSoftapSendPairDataRequest;
import com.velravik.sdk.platform.request.aplink.ApLinkInfo;
import com.velravik.sdk.platform.request.v5.aplink.SSIDPlatformInfo;
import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoWrap;
import com.velravik.sdk.platform.response.v5.aplink.DeviceIsAddedInfo;
import com.velravik.sdk.platform.response.v5.aplink.ProductSeriesDisplayName;
import com.velravik.sdk.platform.response.v5.aplink.RegexInfo;
import com.velravik.sdk.platform.result.v5.aplink.DeviceCheckIsAddedResult;
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkRegCodeResult;
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkSSIDInfoResult;
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkSSIDRegexResult;
import com.velravik.sdk.platform.result.v5.aplink.GetDeviceResult;
import com.velravik.sdk.platform.result.v5.aplink.UserDeviceAddResult;
import com.velravik.sdk.platform.result.v5.aplink.UserDeviceAddV2Result;
import com.velravik.sdk.platform.service.v5.AplinkService;
import com.lanlevio.adapter.lemon.LocationUtil;
import com.velravik.video.adddevice.util.WifiUtil;
import com.velravik.video.aplink.view.AplinkView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One presenter keeps at most one subscription reference in apConfigTask. Each performApConfig or
 * continueCheckAndBind call overwrites that reference, so releaseApConfig acts on the most
 * recently started chain.
 */
public class APAddDevicePresenter {

    private static final String TAG = "APAddDevicePresenter";

    /**
     * Response codes from userDeviceAddV2 that checkAndBindTaskV2 switches on. 300011 becomes
     * StepError -4. 300012 becomes an AlreadyBoundException. 300013 becomes a retried StepError -5
     * and also supplies the device id for later attempts.
     */
    private static final int ADD_DEVICE_ERROR_NOT_FIND_DEVICE_ID = 300011;
    private static final int ADD_DEVICE_ERROR_OTHER_BOUND = 300012;
    private static final int ADD_DEVICE_ERROR_OFFLINE = 300013;

    /**
     * Shared success handler for performApConfig and continueCheckAndBind. The pair holds the
     * platform's device id first and the product display name second, and both go to the view
     * unchanged.
     */
    private Action1<Pair<String, String>> successAction = new Action1<Pair<String, String>>() {
        @Override
        public void call(Pair<String, String> stringStringPair) {
            Log.d(TAG, "apConfig success  = " + stringStringPair.toString());
            SafeLog.getInstance().writeLog("配网成功 deviceId=" + stringStringPair.first);
            mView.stepOnConfigSuccess(stringStringPair.first, stringStringPair.second);
        }
    };

    /**
     * Maps a terminal error to exactly one view callback. AlreadyBoundException carries the
     * existing owner's record. AppNetRecoverFailed carries the registration code and name needed
     * to resume. Every other error reports a numeric code.
     */
    private Action1<Throwable> failedAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            SafeLog.getInstance().writeLog("配网失败 throwable=" + throwable);
            Log.e(TAG, "performApConfig error : ", throwable);
            if (throwable instanceof AlreadyBoundException) {
                mView.stepOnAlreadyBound(((AlreadyBoundException) throwable).deviceIsAddedInfo);
            } else if (throwable instanceof AppNetRecoverFailed) {
                AppNetRecoverFailed appNetRecoverFailed = (AppNetRecoverFailed) throwable;
                mView.stepOnAppNetRecoverFailed(appNetRecoverFailed.regCode, appNetRecoverFailed.like_name);
            } else {
                // Any throwable that is not a StepError reports code 0, so the view can only tell
                // steps apart through StepError codes.
                int code = 0;
                if (throwable instanceof StepError) {
                    code = ((StepError) throwable).code;
                }
                mView.stepOnConfigFailed(code);
            }
        }
    };

    /**
     * Copied from performApConfig only when it reaches the bind step, so the no-argument
     * continueCheckAndBind can retry with the same values. Both fields stay null until a run gets
     * that far.
     */
    private String regCode;
    private String likeName;
    /**
     * Set at the start of every performApConfig and read by the userDeviceAddV2 request.
     * continueCheckAndBind(String, String) therefore uses the pin of the last performApConfig, or
     * null if none ran.
     */
    private String pinCode;

    private AplinkView mView;
    private Context mContext;
    /**
     * Wi-Fi manager taken from the application context. Only the pre-Q connection helpers use it:
     * connectToWifi, connectWifiNoPws, getWifiConfig and isExist.
     */
    private WifiManager mWifiManager;
    /**
     * Subscription of the current pairing or resume chain. Unsubscribing it fires the chain's
     * doOnUnsubscribe hooks, including the step-three release of the device Wi-Fi binding.
     */
    private Subscription apConfigTask;

    /**
     * Stores the application context, so later system-service lookups and permission checks don't
     * depend on the lifetime of the passed context.
     */
    public APAddDevicePresenter(AplinkView view, Context context) {
        mView = view;
        mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 低于Q版本尝试连接设备热点
     *
     * @param ssid
     * @param bssid
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void connectToWifi(String ssid, String bssid, Emitter<Boolean> emitter) {

        //连接当前热点wifi直接返回
        String currentSSid = mWifiManager.getConnectionInfo().getSSID();
        // WifiInfo.getSSID reports the SSID wrapped in double quotes, so the target is quoted
        // before comparing. If the phone is already on the device hotspot, the emitter gets true
        // at once and saved networks are not touched.
        if (currentSSid.trim().equals("\"" + ssid + "\"")) {
            emitter.onNext(true);
            emitter.onCompleted();
            return;
        }

        //判断是否有定位权限
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Without fine location permission the saved network list is not read. The attempt
            // emits false instead of throwing, and performApConfig later turns that false into
            // StepError -2.
            Log.w(TAG, "connectToWifi2(),no permission");
            emitter.onNext(false);
            emitter.onCompleted();
            return;
        }
        // First tries each saved configuration whose SSID field equals the given ssid.
        // enableNetwork with disableOthers true switches to the first one it accepts and ends the
        // attempt with true.
        List<WifiConfiguration> configurationList = mWifiManager.getConfiguredNetworks();
        if (configurationList != null) {
            Log.d(TAG, "size=" + configurationList.size());
            for (WifiConfiguration configuration : configurationList) {
                if (configuration.SSID.equals(ssid)) {
                    if (mWifiManager.enableNetwork(configuration.networkId, true)) {
                        //如果你想把rom顶开,就把第二个参数disableOthers传入true
                        Log.d(TAG, "连接成功！！");
                        emitter.onNext(true);
                        emitter.onCompleted();
                        return;
                    }
                }
            }
        }
        //连接设备热点
        boolean connect = connectWifiNoPws(ssid);
        // Fallback path: any saved entry for this SSID is replaced with a fresh open network,
        // which is then enabled. On every path the emitter receives exactly one Boolean and then
        // completes.
        if (connect) {
            emitter.onNext(true);
            Log.d(TAG, "连接成功2！！");
            emitter.onCompleted();
            return;
        }

        Log.e(TAG, "连接失败！！");
        emitter.onNext(false);
        emitter.onCompleted();
    }

    /**
     * 无密码连接
     */
    public boolean connectWifiNoPws(String ssid) {
        //断开当前wifi，添加并连接无密码热点
        mWifiManager.disableNetwork(mWifiManager.getConnectionInfo().getNetworkId());
        // The current network is disabled first so the phone stops using it, then the open config
        // is added. addNetwork returns the new network id, or -1 on failure, and the boolean from
        // enableNetwork becomes this method's result.
        int netId = mWifiManager.addNetwork(getWifiConfig(ssid));
        return mWifiManager.enableNetwork(netId, true);
    }

    /**
     * Builds an open configuration with no key management and the SSID in the quoted form
     * WifiConfiguration expects. Any saved entry with the same quoted SSID is removed first, so
     * the network added afterwards is the only saved one under that name.
     */
    private WifiConfiguration getWifiConfig(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        // nopass
        config.SSID = "\"" + ssid + "\"";
        WifiConfiguration tempConfig = isExist(ssid);
        if (tempConfig != null) {
            mWifiManager.removeNetwork(tempConfig.networkId);
        }
        // KeyMgmt.NONE marks the network as open, and no pre-shared key is set.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        return config;
    }


    /**
     * Looks up a saved configuration by its quoted SSID. Returns null when fine location
     * permission is missing or no saved entry matches, and in that case getWifiConfig skips the
     * removal.
     */
    private WifiConfiguration isExist(String ssid) {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (existingConfig.SSID.equals("\"" + ssid + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }


    /**
     * Q及以上版本尝试连接设备热点
     *
     * @param ssid
     * @param bssid
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private void connectToWifiTargetQ(String ssid, String bssid, Emitter<Boolean> emitter, ConnectToDevWifiCallback callback) {
        Log.d(TAG, "connectToWifi()");
        // On Q and later, ordinary apps cannot add and enable saved networks, so a
        // WifiNetworkSpecifier request is used instead. The SSID is matched as a prefix and the
        // BSSID exactly, which pins the request to the access point chosen during scanning.
        WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
                .setSsidPattern(new PatternMatcher(ssid, PatternMatcher.PATTERN_PREFIX))
                .setBssid(MacAddress.fromString(bssid))
                .build();
        // Removing NET_CAPABILITY_INTERNET lets a network without internet access, such as the
        // device hotspot, satisfy the request.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build();
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                Log.i(TAG, "onAvailable");
                // Binding the whole process to the hotspot network routes later sockets, including
                // the step-three pair-data command, through the device. The binding stays until
                // step three's doOnUnsubscribe or onUnavailable clears it.
                Log.d(TAG, "bindProcessToNetwork:" + connectivityManager.bindProcessToNetwork(network));
                emitter.onNext(true);
                emitter.onCompleted();
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                Log.e(TAG, "onUnavailable");
                try {
                    // On failure, the process binding and the callback registration are cleared
                    // here, and errors from either call are ignored. False is then emitted, which
                    // the caller turns into StepError -2.
                    connectivityManager.bindProcessToNetwork(null);
                    connectivityManager.unregisterNetworkCallback(this);
                } catch (Exception e) {
                }
                emitter.onNext(false);
                emitter.onCompleted();
            }
        };
        // requestNetwork returns immediately and the callback fires later, so the emitter
        // completes asynchronously. The handles go to the caller right away so the binding can be
        // undone even after a successful join.
        connectivityManager.requestNetwork(request, networkCallback);
        if (callback != null) {
            callback.onHandlerGet(connectivityManager, networkCallback);
        }
    }

    /**
     * Wraps both connection strategies in one cold Observable that emits a single Boolean. Nothing
     * happens until subscription, and each subscription starts a new connection attempt.
     */
    private Observable<Boolean> connectToWifi(final String ssid, final String bSsid, final ConnectToDevWifiCallback callback) {
        return Observable.create(new Action1<Emitter<Boolean>>() {
            @Override
            public void call(Emitter<Boolean> emitter) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    connectToWifiTargetQ(ssid, bSsid, emitter, callback);
                } else {
                    connectToWifi(ssid, bSsid, emitter);
                }
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Starts the full pairing flow and stores its subscription in apConfigTask. ssids, bssid,
     * like_name and apLinkInfo describe an already-found hotspot. productCode and ssids steer
     * searchDev when those are incomplete. houseSsid and housePwd are the home network credentials
     * sent to the device in step three.
     */
    public void performApConfig(
            final String houseSsid,
            final String housePwd,
            final String pinCode,
            final String productCode,
            final ArrayList<String> ssids,
            final String bssid,
            final String like_name,
            final ApLinkInfo apLinkInfo) {
        this.pinCode = pinCode;
        Log.d(TAG, "performApConfig houseSsid = " + houseSsid + " pinCode = " + pinCode + " productCode = " + productCode);
        Log.d(TAG, "device ssid = " + ssids + " bssid = " + bssid + " product_name " + like_name + " aplinkInfo = " + apLinkInfo);
        // Cross-step state lives in final locals captured by the operators, using one-element
        // arrays because captured locals must be effectively final. netReleaseHandle holds the
        // ConnectivityManager (slot 0) and NetworkCallback (slot 1) from the Q path. regCode holds
        // step one's code. deviceInfo holds the hotspot fields read by steps two and three.
        final Object[] netReleaseHandle = new Object[2];
        final String[] regCode = new String[1];
        final Map<String, String> deviceInfo = new HashMap<>();
        // Starts from a single item, so each flatMap below runs once per run. observeOn switches
        // to the main thread before each view callback and back to io for network and device work.
        apConfigTask = Observable.just(0)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.stepOnConfigStart();
                    }
                }).observeOn(Schedulers.io())
                //--------------------判断是否需要搜索设备-------------------------
                .flatMap(new Func1<Integer, Observable<AplinkInfoWrap>>() {
                    // Belongs to this Func1 instance, which is created once per performApConfig
                    // call, so all scan retries of one run share it. Starting at 2, a failure
                    // retries while the count is still 0 or more. That gives three retries two
                    // seconds apart, and the fourth failure passes on.
                    int retryCount = 2;

                    // Scanning is skipped only when all four caller values are present. A single
                    // missing value, such as an empty bssid, discards the others and triggers a
                    // new search.
                    @Override
                    public Observable<AplinkInfoWrap> call(Integer integer) {
                        //入参设备的信息如果齐全不需要再搜索
                        if (ssids != null && ssids.size() > 0 && !TextUtils.isEmpty(bssid)
                                && !TextUtils.isEmpty(like_name) && apLinkInfo != null) {
                            Log.d(TAG, "扫描热点前判断--设备信息齐全");
                            AplinkInfoWrap aplinkInfoWrap = new AplinkInfoWrap(apLinkInfo);
                            aplinkInfoWrap.setDeviceBssid(bssid);
                            return Observable.just(aplinkInfoWrap);
                        }

                        Log.d(TAG, "扫描热点前判断--设备信息不全，重新进行扫描设备");
                        // Passes requireRealTime false to the scan helper. Errors from searchDev
                        // are retried like any other, including the -804 and -805 StepErrors it
                        // returns before scanning.
                        return searchDev(productCode, ssids, false)
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        Log.d(TAG, "search device start ");
                                    }
                                })
                                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Observable<? extends Throwable> observable) {
                                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                                            @Override
                                            public Observable<?> call(Throwable throwable) {
                                                Log.d(TAG, "扫描设备失败11");
                                                // Decrementing before the timer means the log shows
                                                // the retries left after this one: 1, then 0, then
                                                // -1.
                                                if (retryCount >= 0) {
                                                    retryCount--;
                                                    Log.d(TAG, "扫描设备，2s后重试..." + retryCount);
                                                    return Observable.timer(2, TimeUnit.SECONDS);
                                                } else {
                                                    return Observable.error(throwable);
                                                }
                                            }
                                        });
                                    }
                                });

                    }
                })
                //----------------通过热点信息，获取ssid、bssid、productName、servicePorts、serviceType------------
                .flatMap(new Func1<AplinkInfoWrap, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<Boolean> call(AplinkInfoWrap aplinkInfoWrap) {
                        // Copies the fields later steps need into deviceInfo. serviceType is
                        // stored as text and parsed back to int in step three. The product name is
                        // replaced with the display name from ProductSeriesDisplayName, which
                        // becomes the name used when binding.
                        if (aplinkInfoWrap != null && null != aplinkInfoWrap.getApLinkInfo()) {
                            ApLinkInfo apLinkInfo = aplinkInfoWrap.getApLinkInfo();
                            deviceInfo.put("ssid", apLinkInfo.getSsid());
                            deviceInfo.put("bssid", aplinkInfoWrap.getDeviceBssid());
                            deviceInfo.put("productName", ProductSeriesDisplayName.getProductName(apLinkInfo.getProduct_name(), mContext));
                            deviceInfo.put("servicePorts", apLinkInfo.getService_ports());
                            deviceInfo.put("serviceType", apLinkInfo.getService_type() + "");
                        } else {
                            Log.e(TAG, "aplinkInfoWrap = " + aplinkInfoWrap);
                            // A null wrap, or a wrap without ApLinkInfo, ends this stage with code
                            // -8.
                            return Observable.error(new StepError(-8, new RuntimeException("扫描设备热点信息失败")));
                        }
                        return Observable.just(true);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Throwable throwable) {
                        // Keeps codes already set by the search stage, such as -804 for Wi-Fi off
                        // or -806 for no matching hotspot, and turns any other error here into -8.
                        // It sits upstream of step one, so errors from later steps never pass
                        // through it.
                        if (throwable instanceof StepError) {
                            return Observable.error(throwable);
                        }
                        return Observable.error(new StepError(-8, throwable));
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        SafeLog.getInstance().writeLog("扫描设备热点信息失败 throwable=" + throwable);
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        Log.d(TAG, "ap配网开始 houseSsid=" + houseSsid
                                + " , pinCode=" + pinCode
                                + " , ssid=" + deviceInfo.get("ssid") + " , bssid=" + deviceInfo.get("bssid")
                                + " , like_name=" + deviceInfo.get("productName") + " , servicePorts=" + deviceInfo.get("servicePorts")
                                + ", serviceType=" + deviceInfo.get("serviceType")
                        );
                        SafeLog.getInstance().writeLog("配网过程开始 houseSsid=" + houseSsid
                                + " , pinCode=" + pinCode
                                + " , ssid=" + deviceInfo.get("ssid") + " , bssid=" + deviceInfo.get("bssid")
                                + " , like_name=" + deviceInfo.get("productName") + " , servicePorts=" + deviceInfo.get("servicePorts")
                                + ", serviceType=" + deviceInfo.get("serviceType")
                        );
                    }
                })
                //ap配网第一步，获取ap配网识别码
                .flatMap(new Func1<Boolean, Observable<Dipv2GetAplinkRegCodeResult>>() {
                    @Override
                    public Observable<Dipv2GetAplinkRegCodeResult> call(Boolean aBoolean) {
                        // Step one asks the platform for the AP-link registration code and sends
                        // the default locale's country code. The code is saved to regCode[0]
                        // before the logging doOnNext reads it, and any failure becomes StepError
                        // -1.
                        return RxBridge.toV1(AplinkService.getService()
                                .getAplinkRegcode(Locale.getDefault().getCountry()))
                                .doOnNext(new Action1<Dipv2GetAplinkRegCodeResult>() {
                                    @Override
                                    public void call(Dipv2GetAplinkRegCodeResult userDeviceGetAPLinkRegCodeResult) {
                                        regCode[0] = userDeviceGetAPLinkRegCodeResult.reg_code;
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Dipv2GetAplinkRegCodeResult>>() {
                                    @Override
                                    public Observable<? extends Dipv2GetAplinkRegCodeResult> call(Throwable throwable) {
                                        return Observable.error(new StepError(-1, throwable));
                                    }
                                })
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        SafeLog.getInstance().writeLog("第一步，获取ap配网识别码开始");
                                    }
                                })
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        SafeLog.getInstance().writeLog("第一步，获取ap配网识别码失败 throwable=" + throwable);
                                    }
                                })
                                .doOnNext(new Action1<Dipv2GetAplinkRegCodeResult>() {
                                    @Override
                                    public void call(Dipv2GetAplinkRegCodeResult userDeviceGetAPLinkRegCodeResult) {
                                        SafeLog.getInstance().writeLog("第一步，获取ap配网识别码成功 regCode=" + regCode[0]);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Dipv2GetAplinkRegCodeResult>() {
                    @Override
                    public void call(Dipv2GetAplinkRegCodeResult userDeviceGetAPLinkRegCodeResult) {
                        Log.d(TAG, "获取ap配网识别码 成功");
                        // Each stage notice goes to the view on the main thread before the chain
                        // returns to io for the next step.
                        mView.stepOnConnectDeviceStart();
                    }
                })
                //连接设备热点
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Dipv2GetAplinkRegCodeResult, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Dipv2GetAplinkRegCodeResult userDeviceGetAPLinkRegCodeResult) {
                        // Step two joins the hotspot recorded in deviceInfo. Only the Q path
                        // invokes the callback, so on older versions both netReleaseHandle slots
                        // stay null and the step-three release does nothing.
                        return connectToWifi(deviceInfo.get("ssid"), deviceInfo.get("bssid"), new ConnectToDevWifiCallback() {
                            @Override
                            public void onHandlerGet(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
                                netReleaseHandle[0] = connectivityManager;
                                netReleaseHandle[1] = networkCallback;
                            }
                        })
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        SafeLog.getInstance().writeLog("第二步，尝试连接设备热点开始");
                                    }
                                })
                                .flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
                                    @Override
                                    public Observable<? extends Boolean> call(Boolean aBoolean) {
                                        // A false result is turned into an error, so a refused
                                        // join and a thrown error both end as StepError -2 after
                                        // the wrap below.
                                        if (aBoolean) {
                                            return Observable.just(true);
                                        }
                                        return Observable.error(new RuntimeException("连接设备热点失败：" + deviceInfo.get("ssid") + " , " + deviceInfo.get("bssid")));
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                                    @Override
                                    public Observable<? extends Boolean> call(Throwable throwable) {
                                        return Observable.error(new StepError(-2, throwable));
                                    }
                                })
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        SafeLog.getInstance().writeLog("第二步，尝试连接设备热点失败 throwable=" + throwable);
                                    }
                                })
                                .doOnNext(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        SafeLog.getInstance().writeLog("第二步，尝试连接设备热点成功");
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        Log.d(TAG, "连接设备热点成功");
                        mView.stepOnEUCStart();
                    }
                })
                .observeOn(Schedulers.io())
                .delay(2, TimeUnit.SECONDS)
                .flatMap(new Func1<Boolean, Observable<BaseCmdResponse>>() {
                    // Step-three state shared by all sends of this run. A count of five allows up
                    // to six retries, so seven sends in all, two seconds apart.
                    int retrySurplus = 5;

                    // Error reported when retries run out. Any error whose code is not -6 replaces
                    // it. A -6 error is stored only when nothing is stored yet, so a -6 that
                    // follows a -3 leaves -3 as the reported cause.
                    Throwable eucThrowable = null;

                    @Override
                    public Observable<BaseCmdResponse> call(Boolean aBoolean) {
                        // Step three runs two seconds after the join and sends the home network
                        // credentials, the pin and the step-one registration code to the device.
                        // Integer.parseInt reads back the serviceType text stored earlier.
                        return sendPairData(deviceInfo.get("servicePorts"),
                                Integer.parseInt(deviceInfo.get("serviceType")),
                                houseSsid, housePwd, pinCode, regCode[0])
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        SafeLog.getInstance().writeLog("第三步，调用EUC，发送配网信息给设备开始");
                                    }
                                })
                                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Observable<? extends Throwable> observable) {
                                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                                            @Override
                                            public Observable<?> call(Throwable eucThrowable1) {
                                                Log.e(TAG, "调用EUC失败", eucThrowable1);
                                                int euc_error_code = 0;
                                                // Device failures arrive as BaseCmdResponse
                                                // throwables that carry a code. Any other throwable
                                                // counts as code 0, which falls into the branch that
                                                // stores it as the reported error.
                                                if (eucThrowable1 instanceof BaseCmdResponse) {
                                                    euc_error_code = ((BaseCmdResponse) eucThrowable1).code;
                                                }
                                                SafeLog.getInstance().writeLog("第三步，调用EUC，发送配网信息给设备失败 euc_error_code=" + euc_error_code);
                                                //错误码-5不再重试
                                                if (euc_error_code == -5) {
                                                    // A -5 reply ends step three at once, without
                                                    // retrying and without updating eucThrowable.
                                                    return Observable.error(eucThrowable1);
                                                } else if (euc_error_code == -6) {
                                                    if (eucThrowable == null) {
                                                        eucThrowable = eucThrowable1;
                                                    }
                                                } else {
                                                    eucThrowable = eucThrowable1;
                                                }
                                                // Same counting as the scan retries: 5, 4, 3, 2, 1
                                                // and 0 each allow one more send, and the failure
                                                // after the count reaches -1 emits the stored error.
                                                if (retrySurplus >= 0) {
                                                    retrySurplus--;
                                                    Log.d(TAG, "调用EUC失败，2s后重试..." + retrySurplus);
                                                    SafeLog.getInstance().writeLog("第三步，调用EUC，发送配网信息给设备失败，2s后将重试");
                                                    return Observable.timer(2, TimeUnit.SECONDS);
                                                } else {
                                                    return Observable.error(eucThrowable);
                                                }
                                            }
                                        });
                                    }
                                })
                                .doOnUnsubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        // Runs when step three's subscription ends, whether by
                                        // success, error or cancellation. It clears the process
                                        // binding and unregisters the Q network callback so the
                                        // phone can return to its usual network, which step four
                                        // then waits for. The M check matches the API level of
                                        // bindProcessToNetwork.
                                        try {
                                            ConnectivityManager cm = (ConnectivityManager) netReleaseHandle[0];
                                            ConnectivityManager.NetworkCallback networkCallback = (ConnectivityManager.NetworkCallback) netReleaseHandle[1];
                                            if (cm != null && networkCallback != null) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    boolean res = cm.bindProcessToNetwork(null);
                                                    cm.unregisterNetworkCallback(networkCallback);
                                                    SafeLog.getInstance().writeLog("第三步，doOnUnsubscribe 释放与设备wifi的连接");
                                                    Log.d(TAG, "释放与设备wifi的连接 " + res);
                                                }
                                            }
                                        } catch (Exception ignore) {
                                        }
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseCmdResponse>>() {
                                    @Override
                                    public Observable<? extends BaseCmdResponse> call(Throwable throwable) {
                                        // The final step-three code is -300 minus the absolute
                                        // device code. A device code of -6 gives -306, and a
                                        // non-device error gives -300.
                                        int errorCode = 0;
                                        if (throwable instanceof BaseCmdResponse) {
                                            errorCode = Math.abs(((BaseCmdResponse) throwable).code);
                                        }
                                        return Observable.error(new StepError(-300 - errorCode, throwable));
                                    }
                                })
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        SafeLog.getInstance().writeLog("第三步，调用EUC，发送配网信息给设备失败 throwable=" + throwable);
                                    }
                                })
                                .doOnNext(new Action1<BaseCmdResponse>() {
                                    @Override
                                    public void call(BaseCmdResponse baseCmdResponse) {
                                        SafeLog.getInstance().writeLog("第三步，调用EUC，发送配网信息给设备成功");
                                    }
                                });
                    }
                })
                //--------------------监测app联网,等待设备上线,调用平台添加设备接口--------------------
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        Log.d(TAG, "发送配网信息给设备成功：" + baseCmdResponse);
                        // Tells the view that the device accepted the pairing data and that the
                        // wait for the phone's network to return begins.
                        mView.stepOnNetRecoverStart();
                    }
                }).observeOn(Schedulers.io())
                .flatMap(new Func1<Object, Observable<String>>() {
                    @Override
                    public Observable<String> call(Object o) {
                        // Saves the registration code and product name into fields before binding,
                        // so continueCheckAndBind() can resume with them if step four reports
                        // AppNetRecoverFailed.
                        APAddDevicePresenter.this.regCode = regCode[0];
                        APAddDevicePresenter.this.likeName = deviceInfo.get("productName");
                        return checkAndBindTaskV2(regCode[0], APAddDevicePresenter.this.likeName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(s -> Observable.just(Pair.create(s, deviceInfo.get("productName"))))
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        SafeLog.getInstance().writeLog("配网过程主动中断 doOnUnsubscribe");
                        Log.d(TAG, "配网过程主动中断");
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // SafeLog is destroyed only after completion or error. A cancellation
                        // without termination writes only the interruption message from the hook
                        // above.
                        SafeLog.getInstance().writeLog("配网过程结束 doAfterTerminate");
                        SafeLog.getInstance().destroy();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(successAction, failedAction);
    }

    /**
     * Resumes the bind step with the values saved by the last performApConfig that reached it.
     * Both values are null if no run got that far.
     */
    public void continueCheckAndBind() {
        continueCheckAndBind(regCode, likeName);
    }

    /**
     * Reruns only the network wait and the platform add, for example after the view received
     * AppNetRecoverFailed with its regCode and like_name. The new subscription replaces
     * apConfigTask and ends in the same success and failure handlers as a full run.
     */
    public void continueCheckAndBind(String regCode, String like_name) {
        apConfigTask = checkAndBindTaskV2(regCode, like_name)
                .flatMap(s -> Observable.just(Pair.create(s, like_name)))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        SafeLog.getInstance().writeLog("doOnSubscribe 重试配网开始 regCode=" + regCode + " , like_name=" + like_name);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        Log.d(TAG, "doOnUnsubscribe 重试配网过程主动中断");
                        SafeLog.getInstance().writeLog("重试配网过程主动中断 doOnUnsubscribe");
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        SafeLog.getInstance().writeLog("重试配网过程结束 doAfterTerminate");
                        SafeLog.getInstance().destroy();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(successAction, failedAction);
    }

    /**
     * 监测APP网络是否重连
     * 重连成功后调用添加设备接口
     *
     * @param regCode  获取的 regCode
     * @param like_name 产品名称
     */
    private Observable<String> checkAndBindTaskV2(final String regCode, final String like_name) {
        // Step four polls until the phone has network access again. Step five then registers the
        // device under the registration code, polling until the platform reports success or a
        // final error. On success the device id is emitted once.
        return Observable.just(0)
                .flatMap(new Func1<Integer, Observable<Object>>() {
                    // Allows sixteen retries two seconds apart after the first check, about 32
                    // seconds in all. The count belongs to this call's Func1, so every call starts
                    // fresh.
                    int retrySurplus = 15;

                    @Override
                    public Observable<Object> call(Integer integer) {
                        return Observable.just(0)
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        SafeLog.getInstance().writeLog("第四步，检查APP是否恢复网络连接开始");
                                    }
                                })
                                .flatMap(new Func1<Integer, Observable<Object>>() {
                                    @Override
                                    public Observable<Object> call(Integer integer) {
                                        // NetworkUtils.isAvailable is evaluated again on each
                                        // resubscription. A bare RuntimeException serves only to
                                        // trigger retryWhen.
                                        boolean isAvailable = NetworkUtils.isAvailable();
                                        if (isAvailable) {
                                            return Observable.just(true);
                                        } else {
                                            return Observable.error(new RuntimeException());
                                        }
                                    }
                                })
                                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Observable<? extends Throwable> observable) {
                                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                                            @Override
                                            public Observable<?> call(Throwable throwable) {
                                                if (retrySurplus >= 0) {
                                                    retrySurplus--;
                                                    SafeLog.getInstance().writeLog("第四步，检查APP是否恢复网络连接失败,2s后重试 throwable=" + throwable);
                                                    Log.d(TAG, "APP恢复网络连接失败，2s后重试..." + retrySurplus);
                                                    return Observable.timer(2, TimeUnit.SECONDS);
                                                } else {
                                                    return Observable.error(new RuntimeException(throwable));
                                                }
                                            }
                                        });
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Throwable throwable) {
                                        Log.e(TAG, "APP恢复网络连接", throwable);
                                        // Every step-four failure is replaced by
                                        // AppNetRecoverFailed with this call's regCode and
                                        // like_name, which failedAction hands to the view so it
                                        // can offer a resume.
                                        return Observable.error(new AppNetRecoverFailed(regCode, like_name));
                                    }
                                })
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        SafeLog.getInstance().writeLog("第四步，检查APP是否恢复网络连接失败 throwable=" + throwable);
                                    }
                                })
                                .doOnNext(new Action1<Object>() {
                                    @Override
                                    public void call(Object object) {
                                        SafeLog.getInstance().writeLog("第四步，检查APP是否恢复网络连接成功");
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Log.d(TAG, "APP恢复网络连接成功");
                        // Reached only once the network is back, so the view switches from waiting
                        // for the network to checking the device.
                        mView.stepOnCheckDeviceStart();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Object, Observable<String>>() {

                    // Step-five state for this call. A count of 30 allows up to 31 retries three
                    // seconds apart. deviceId starts empty and is filled from an offline reply, so
                    // later attempts send it.
                    int retrySurplus = 30;
                    String deviceId = "";

                    @Override
                    public Observable<String> call(Object o) {
                        // defer rebuilds the request on each subscription, so every retry reads
                        // the current deviceId and the pin field instead of values captured at the
                        // first attempt.
                        return Observable.defer(() -> com.velravik.sdk.rxhelper.RxBridge.toV1(AplinkService.getService().userDeviceAddV2(regCode, like_name, deviceId, pinCode)))
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        SafeLog.getInstance().writeLog("第五步，开始添加设备");
                                        Log.d(TAG, "第五步，开始添加设备");
                                        Log.d(TAG, "第五步  regCode = " + regCode + " like_name "+like_name+" deviceId = " + deviceId);
                                    }
                                })
                                .flatMap(new Func1<UserDeviceAddV2Result, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(UserDeviceAddV2Result userDeviceAddV2Result) {
                                        Log.d(TAG, "userDeviceAddV2Result = "+userDeviceAddV2Result);
                                        if (userDeviceAddV2Result != null) {
                                            int code = userDeviceAddV2Result.getResponseCode();
                                            Log.d(TAG, "userDeviceAddV2Result code = "+code);
                                            // Code 0 with a non-empty device id succeeds. 300011
                                            // fails with -4, and 300013 fails with -5 after saving
                                            // the device id; both are retried. 300012 builds the
                                            // existing owner's record and is never retried. Any
                                            // other code, a 0 without an id, or a null result is a
                                            // plain RuntimeException that is also retried.
                                            switch (code) {
                                                case ADD_DEVICE_ERROR_NOT_FIND_DEVICE_ID:
                                                    return Observable.error(new StepError(-4, new RuntimeException("第五步、给定check_code没有找到对应设备id")));
                                                case ADD_DEVICE_ERROR_OTHER_BOUND:
                                                    DeviceIsAddedInfo deviceIsAddedInfo = new DeviceIsAddedInfo();
                                                    String oriOwnerName = userDeviceAddV2Result.getOriOwnerName();
                                                    String boundDeviceId = userDeviceAddV2Result.getDeviceId();
                                                    deviceIsAddedInfo.setOwner_like_name(oriOwnerName);
                                                    deviceIsAddedInfo.setDevice_id(boundDeviceId);
                                                    return Observable.error(new AlreadyBoundException(deviceIsAddedInfo));
                                                case ADD_DEVICE_ERROR_OFFLINE:
                                                    deviceId = userDeviceAddV2Result.getDeviceId();
                                                    return Observable.error(new StepError(-5, new RuntimeException("第五步、设备没有完全上云，处于离线状态")));
                                                case 0:
                                                    if (!TextUtils.isEmpty(userDeviceAddV2Result.getDeviceId())) {
                                                        return Observable.just(userDeviceAddV2Result.getDeviceId());
                                                    } else {
                                                        return Observable.error(new RuntimeException("平台返回device id 为空"));
                                                    }
                                                default:
                                                    return Observable.error(new RuntimeException("未知错误"));
                                            }
                                        }
                                        return Observable.error(new RuntimeException("未知错误"));
                                    }
                                })
                                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Observable<? extends Throwable> observable) {
                                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                                            @Override
                                            public Observable<?> call(Throwable throwable) {
                                                SafeLog.getInstance().writeLog("第五步，设备添加失败 throwable=" + throwable);
                                                Log.d(TAG, "第五步，设备添加失败 throwable= " + throwable);
                                                // AlreadyBoundException passes straight through.
                                                // Every other error is retried while the count
                                                // lasts.
                                                if (throwable instanceof AlreadyBoundException) {
                                                    return Observable.error(throwable);
                                                }
                                                if (retrySurplus >= 0) {
                                                    retrySurplus--;
                                                    SafeLog.getInstance().writeLog("第五步，设备添加失败，2s后重试 throwable=" + throwable);
                                                    Log.d(TAG, "第五步 设备添加失败，2s后重试..." + retrySurplus);
                                                    return Observable.timer(3, TimeUnit.SECONDS);
                                                } else {
                                                    // On exhaustion the last StepError keeps its code,
                                                    // so a device that stayed offline reports -5. A
                                                    // plain error becomes -6.
                                                    if (throwable instanceof StepError) {
                                                        return Observable.error(throwable);
                                                    } else {
                                                        return Observable.error(new StepError(-6, new RuntimeException("第五步、多次轮询仍添加失败，未知错误")));
                                                    }
                                                }
                                            }
                                        });
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>() {
                                    @Override
                                    public Observable<? extends String> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        SafeLog.getInstance().writeLog("第五步，最终的添加设备失败 throwable=" + throwable);
                                    }
                                })
                                .doOnNext(new Action1<String>() {
                                    @Override
                                    public void call(String deviceId) {
                                        SafeLog.getInstance().writeLog("第五步，最终的添加设备成功");
                                        Log.d(TAG, "设备id = " + deviceId);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 监测APP网络是否重连
     * 重连成功后调用添加设备接口
     *
     * @param regCode  获取的 regCode
     * @param like_name 产品名称
     */
    private Observable<String> checkAndBindTask(final String regCode, String like_name) {
        // Bind sequence built from separate platform calls. After the same network wait as
        // checkAndBindTaskV2, it looks up the device id by registration code, checks that the
        // device is online and not bound elsewhere, then adds it. On success the device id is
        // emitted once.
        return Observable.just(0)
                .flatMap(new Func1<Integer, Observable<Object>>() {
                    int retrySurplus = 15;

                    @Override
                    public Observable<Object> call(Integer integer) {
                        return Observable.just(0)
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        SafeLog.getInstance().writeLog("第四步，检查APP是否恢复网络连接开始");
                                    }
                                })
                                .flatMap(new Func1<Integer, Observable<Object>>() {
                                    @Override
                                    public Observable<Object> call(Integer integer) {
                                        boolean isAvailable = NetworkUtils.isAvailable();
                                        if (isAvailable) {
                                            return Observable.just(true);
                                        } else {
                                            return Observable.error(new RuntimeException());
                                        }
                                    }
                                })
                                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Observable<? extends Throwable> observable) {
                                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                                            @Override
                                            public Observable<?> call(Throwable throwable) {
                                                if (retrySurplus >= 0) {
                                                    retrySurplus--;
                                                    SafeLog.getInstance().writeLog("第四步，检查APP是否恢复网络连接失败,2s后重试 throwable=" + throwable);
                                                    Log.d(TAG, "APP恢复网络连接失败，2s后重试..." + retrySurplus);
                                                    return Observable.timer(2, TimeUnit.SECONDS);
                                                } else {
                                                    return Observable.error(new RuntimeException(throwable));
                                                }
                                            }
                                        });
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Throwable throwable) {
                                        Log.e(TAG, "APP恢复网络连接", throwable);
                                        return Observable.error(new AppNetRecoverFailed(regCode, like_name));
                                    }
                                })
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        SafeLog.getInstance().writeLog("第四步，检查APP是否恢复网络连接失败 throwable=" + throwable);
                                    }
                                })
                                .doOnNext(new Action1<Object>() {
                                    @Override
                                    public void call(Object object) {
                                        SafeLog.getInstance().writeLog("第四步，检查APP是否恢复网络连接成功");
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Log.d(TAG, "APP恢复网络连接成功");
                        mView.stepOnCheckDeviceStart();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Object, Observable<String>>() {
                    int retrySurplus = 30;

                    @Override
                    public Observable<String> call(Object o) {
                        // Step five of this sequence polls the device lookup by registration code.
                        // Each failed lookup, including an empty id list, is retried up to 31
                        // times two seconds apart, and exhaustion becomes StepError -4.
                        return RxBridge.toV1(AplinkService.getService().getDevices(regCode))
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        SafeLog.getInstance().writeLog("第五步，通过注册码查询设备上线开始");
                                    }
                                })
                                .map(new Func1<GetDeviceResult, String>() {
                                    @Override
                                    public String call(GetDeviceResult getDeviceResult) {
                                        // Takes the first id in DeviceIdsInWifi. An empty list
                                        // throws inside map, which turns into an error and
                                        // triggers another lookup.
                                        if (getDeviceResult.getDeviceIdsInWifi().size() == 0) {
                                            throw new IllegalStateException("DeviceIdsInWifi 为空， getDeviceResult=" + getDeviceResult);
                                        }
                                        return getDeviceResult.getDeviceIdsInWifi().get(0);
                                    }
                                })
                                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Observable<? extends Throwable> observable) {
                                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                                            @Override
                                            public Observable<?> call(Throwable throwable) {
                                                if (retrySurplus >= 0) {
                                                    retrySurplus--;
                                                    SafeLog.getInstance().writeLog("第五步，通过注册码查询设备上线失败，2s后将重试 throwable=" + throwable.getMessage());
                                                    Log.d(TAG, "查询设备上云失败，2s后重试..." + retrySurplus);
                                                    return Observable.timer(2, TimeUnit.SECONDS);
                                                } else {
                                                    return Observable.error(throwable);
                                                }
                                            }
                                        });
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>() {
                                    @Override
                                    public Observable<? extends String> call(Throwable throwable) {
                                        return Observable.error(new StepError(-4, throwable));
                                    }
                                })
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        SafeLog.getInstance().writeLog("第五步，通过注册码查询设备上线失败 throwable=" + throwable);
                                    }
                                })
                                .doOnNext(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        SafeLog.getInstance().writeLog("第五步，通过注册码查询设备上线成功");
                                    }
                                });
                    }
                })
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        Log.d(TAG, "查询设备上云成功");
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    int retrySurplus = 30;

                    @Override
                    public Observable<String> call(String device_id) {
                        return AplinkService.getService().deviceCheckIsAdded(Collections.singletonList(device_id))
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        SafeLog.getInstance().writeLog("第六步，判断设备是否已经被添加开始");
                                    }
                                })
                                .flatMap(new Func1<DeviceCheckIsAddedResult, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(DeviceCheckIsAddedResult deviceCheckIsAddedResult) {
                                        // Only the first entry is read because a single id was
                                        // sent.
                                        DeviceIsAddedInfo deviceIsAddedInfo = deviceCheckIsAddedResult.addedInfos.get(0);
                                        int is_added = deviceIsAddedInfo.getIs_added();
                                        // is_added values 0 and 1 continue, and the device must
                                        // then report both is_exist 1 and online 1 before its id
                                        // passes on; otherwise the check is retried. Any other
                                        // is_added value raises AlreadyBoundException, which is
                                        // not retried.
                                        if (is_added == 0 || is_added == 1) {
                                            int is_exist = deviceIsAddedInfo.getIs_exist();
                                            int is_online = deviceIsAddedInfo.getOnline();
                                            if (is_exist == 1 && is_online == 1) {
                                                return Observable.just(device_id);
                                            } else {
                                                Log.d(TAG, "设备没有完全上云：is_exist=" + is_exist + ", is_online=" + is_online);
                                                RuntimeException runtimeException = new RuntimeException("设备没有完全上云：is_exist=" + is_exist + ", is_online=" + is_online);
                                                return Observable.error(runtimeException);
                                            }
                                        } else {
                                            AlreadyBoundException alreadyBoundException = new AlreadyBoundException(deviceIsAddedInfo);
                                            return Observable.error(alreadyBoundException);
                                        }
                                    }
                                })
                                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Observable<? extends Throwable> observable) {
                                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                                            @Override
                                            public Observable<?> call(Throwable throwable) {
                                                SafeLog.getInstance().writeLog("第六步，判断设备是否已经被添加失败 throwable=" + throwable);
                                                if (throwable instanceof AlreadyBoundException) {
                                                    return Observable.error(throwable);
                                                }
                                                if (retrySurplus >= 0) {
                                                    retrySurplus--;
                                                    SafeLog.getInstance().writeLog("第六步，判断设备是否已经被添加失败，2s后重试 throwable=" + throwable);
                                                    Log.d(TAG, "查询设备添加失败，2s后重试..." + retrySurplus);
                                                    return Observable.timer(2, TimeUnit.SECONDS);
                                                } else {
                                                    return Observable.error(throwable);
                                                }
                                            }
                                        });
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>() {
                                    @Override
                                    public Observable<? extends String> call(Throwable throwable) {
                                        // After up to 31 retries a plain error becomes StepError
                                        // -5. AlreadyBoundException keeps its type so failedAction
                                        // can show the owner.
                                        if (throwable instanceof AlreadyBoundException) {
                                            return Observable.error(throwable);
                                        } else {
                                            return Observable.error(new StepError(-5, throwable));
                                        }
                                    }
                                })
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        SafeLog.getInstance().writeLog("第六步，判断设备是否已经被添加失败 throwable=" + throwable);
                                    }
                                })
                                .doOnNext(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        SafeLog.getInstance().writeLog("第六步，判断设备是否已经被添加成功 device_id=" + s);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String deviceId) {
                        Log.d(TAG, "查询设备添加成功");
                        // Tells the view on the main thread that the device is online and free,
                        // right before the final add call.
                        mView.stepOnBindCallStart();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(final String device_id) {
                        // Step seven adds the device under like_name. The response body is ignored
                        // and the already-known device id is emitted. Any failure becomes
                        // StepError -6.
                        return AplinkService.getService().userDeviceAdd(device_id, like_name)
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        SafeLog.getInstance().writeLog("第七步，最终的添加设备开始");
                                    }
                                })
                                .map(new Func1<UserDeviceAddResult, String>() {
                                    @Override
                                    public String call(UserDeviceAddResult userDeviceAddResult) {
                                        return device_id;
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>() {
                                    @Override
                                    public Observable<? extends String> call(Throwable throwable) {
                                        return Observable.error(new StepError(-6, throwable));
                                    }
                                })
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        SafeLog.getInstance().writeLog("第七步，最终的添加设备失败 throwable=" + throwable);
                                    }
                                })
                                .doOnNext(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        SafeLog.getInstance().writeLog("第七步，最终的添加设备成功");
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds the pair-data command for the device. ssid and password are the home network
     * credentials, and ch_no is fixed at 1. An empty CmdDeviceInfo is passed with the request.
     */
    private Observable<BaseCmdResponse> sendPairData(String servicePorts, int serviceType,
                                                     String ssid, String password, String pinCode, String regCode) {
        // Read when sendPairData is called, which happens after step two, so the route address
        // comes from whatever Wi-Fi the phone is on at that moment, normally the device hotspot.
        String routeIpAddress = WifiUtil.getWifiRouteIPAddress(mContext);
        DipPubSoftapSendPairDataRequest request = new DipPubSoftapSendPairDataRequest();
        request.setCh_no(1);
        request.setSoftap_ip(routeIpAddress);
        request.setService_ports(servicePorts);
        request.setService_type(serviceType);
        request.setSsid(ssid);
        request.setPasswd(password);
        request.setPin_code(pinCode);
        request.setReg_code(regCode);
        Log.d(TAG, "request = " + request.toString());
        // The command reply reaches step three two seconds late. An error reply arrives as an
        // error and goes through step three's retry logic.
        return RxBridge.toV1(SdkManager.get().command()
                .softapSendPairData(new CmdDeviceInfo(), request))
                .delay(2, TimeUnit.SECONDS);
    }

    /**
     * Cancels the current chain if it is still running. Unsubscribing fires the chain's
     * doOnUnsubscribe hooks, including the step-three binding release, and the field is cleared
     * either way.
     */
    public void releaseApConfig() {
        Log.d(TAG, "releaseApConfig");
        if (apConfigTask != null) {
            if (!apConfigTask.isUnsubscribed()) {
                apConfigTask.unsubscribe();
            }
        }
        apConfigTask = null;
    }

    /**
     * Hands the caller the ConnectivityManager and NetworkCallback registered on the Q path so the
     * binding can be released after the device exchange.
     */
    private interface ConnectToDevWifiCallback {
        void onHandlerGet(ConnectivityManager cm, ConnectivityManager.NetworkCallback networkCallback);
    }

    /**
     * Tags a failure with the stage that raised it, and failedAction passes the code to the view.
     * -1 to -6 mark the main steps and -8 missing hotspot data. Step three uses -300 minus the
     * device code. Scanning uses -800 minus the scan code, plus -804 through -807.
     */
    private static class StepError extends Exception {
        int code;

        public StepError(int code, Throwable throwable) {
            super(throwable);
            this.code = code;
        }

        @Override
        public String getMessage() {
            // The message starts with the code, followed by the message Exception(Throwable)
            // derives from the cause: the cause's toString, or null when the cause is null, as in
            // scan failures.
            return "StepFailed 's code = " + code + "\n" + super.getMessage();
        }

    }

    /**
     * Carries the registration code and name that continueCheckAndBind needs when the phone did
     * not regain network access in step four.
     */
    private static class AppNetRecoverFailed extends Exception {
        String regCode;
        String like_name;

        public AppNetRecoverFailed(String regCode, String like_name) {
            this.regCode = regCode;
            this.like_name = like_name;
        }
    }

    /**
     * Carries the platform's record of the existing binding (owner name and device id).
     * failedAction hands it to stepOnAlreadyBound.
     */
    private static class AlreadyBoundException extends Exception {
        private DeviceIsAddedInfo deviceIsAddedInfo;

        public AlreadyBoundException(DeviceIsAddedInfo deviceIsAddedInfo) {
            this.deviceIsAddedInfo = deviceIsAddedInfo;
        }
    }


    /**
     * Finds one device hotspot. It scans nearby Wi-Fi and fetches SSID patterns from the platform.
     * Matching SSIDs go back to the platform to learn which devices they belong to, and the
     * results are filtered by productCode. One candidate is chosen and its BSSID is filled from
     * the scan. The result is a single AplinkInfoWrap or a StepError.
     */
    public Observable<AplinkInfoWrap> searchDev(final String productCode, final ArrayList<String> deviceSSids, final Boolean requireRealTime) {
        Log.d(TAG, "searchDev productCode = "+productCode+" deviceSSid = "+deviceSSids+" requireRealTime = "+requireRealTime );
        // Holds the scan results because the regex filter and the BSSID fill need them after the
        // stream has moved on to other item types.
        final List<ScanResult>[] scanResultList = new List[1];
        final List[] apLinkInfoList = new List[1];

        //检查wifi是否开启
        boolean wifiEnabled = WifiUtil.getWifiEnabled(mContext);
        //检查定位是否开启
        boolean gpsEnabled = LocationUtil.isGpsEnabled(mContext.getApplicationContext());

        // Wi-Fi and location are checked when searchDev is called, before the scan chain is built.
        // Disabled Wi-Fi gives -804 and disabled location gives -805.
        if (!wifiEnabled) {
            return Observable.error(new StepError(-804, new RuntimeException("wifi未开启")));
        }
        if (!gpsEnabled) {
            return Observable.error(new StepError(-805, new RuntimeException("gps定位未开启")));
        }

        return Observable.just(1)
                //-------------扫描周围wifi热点------------------
                .flatMap(new Func1<Object, Observable<List<ScanResult>>>() {
                    // The running scan job, kept so an unsubscribe can interrupt it. It is set to
                    // null as soon as the scan reports back, so a finished job is never
                    // interrupted.
                    private WifiUtil.AsyncJob asyncJob;

                    @Override
                    public Observable<List<ScanResult>> call(Object o) {
                        return Observable.create(new Action1<Emitter<List<ScanResult>>>() {
                            @Override
                            public void call(final Emitter<List<ScanResult>> emitter) {
                                WifiUtil.Callback callback = new WifiUtil.Callback() {
                                    @Override
                                    public void onScanSuccess(List<ScanResult> scanResult) {
                                        asyncJob = null;
                                        // An empty scan is treated as a failure with code -806.
                                        if (scanResult.isEmpty()) {
                                            emitter.onError(new StepError(-806, new RuntimeException("wifi scan is empty")));
                                        } else {
                                            scanResultList[0] = scanResult;
                                            emitter.onNext(scanResult);
                                            emitter.onCompleted();
                                        }
                                    }

                                    @Override
                                    public void onScanFail(int s) {
                                        asyncJob = null;
                                        // A scan failure code s becomes -800 minus the absolute
                                        // value of s, so s = 3 gives -803, and the cause is null.
                                        emitter.onError(new StepError(-800 - Math.abs(s), null));
                                    }
                                };
                                // The scan is started with the application object and reports
                                // through the callback above. subscribeOn below runs this start on
                                // the main thread.
                                asyncJob = WifiUtil.scanWifiList(HQApplication.get(), callback, requireRealTime);
                            }
                        }, Emitter.BackpressureMode.BUFFER).doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                //释放扫描热点的异步任务
                                Log.d(TAG, "xqz 扫描热点异步任务释放" + Thread.currentThread());
                                // Called when the subscriber goes away, including after the
                                // emitter terminates. By then the callback has cleared asyncJob,
                                // so only a scan still in progress is interrupted.
                                if (asyncJob != null) {
                                    asyncJob.interrupt();
                                }
                            }
                        })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<ScanResult>>>() {
                                    @Override
                                    public Observable<? extends List<ScanResult>> call(Throwable throwable) {
                                        // Scan errors keep their StepError code, and any other
                                        // error raised here becomes -8.
                                        if (throwable instanceof StepError) {
                                            return Observable.error(throwable);
                                        } else {
                                            return Observable.error(new StepError(-8, throwable));
                                        }
                                    }
                                }).subscribeOn(AndroidSchedulers.mainThread());
                    }
                })
                .doOnNext(new Action1<List<ScanResult>>() {
                    @Override
                    public void call(List<ScanResult> scanResults) {
                        Log.d(TAG, "scan wifi result: 总计" + scanResults.size() + "个");
                        for (ScanResult scanResult : scanResults) {
                            Log.d(TAG, "scan wifi result: " + scanResult.SSID + " , " + scanResult.BSSID);
                        }
                    }
                })
                //------------------通过后台接口获取Aplink SSID配置策略信息------------------
                .flatMap(new Func1<Object, Observable<List<RegexInfo>>>() {
                    @Override
                    public Observable<List<RegexInfo>> call(Object o) {
                        // Asks the platform for the SSID patterns and their providers. A null or
                        // empty list and any request failure both end as StepError -807.
                        return RxBridge.toV1(AplinkService.getService().dipv2GetAplinkSSIDRegex())
                                .flatMap(new Func1<Dipv2GetAplinkSSIDRegexResult, Observable<List<RegexInfo>>>() {
                                    @Override
                                    public Observable<List<RegexInfo>> call(Dipv2GetAplinkSSIDRegexResult dipv2GetAplinkSSIDRegexResult) {
                                        List<RegexInfo> regexInfos = dipv2GetAplinkSSIDRegexResult.regex_list;
                                        if (regexInfos == null || regexInfos.isEmpty()) {
                                            return Observable.error(new RuntimeException("regex_list is null or empty"));
                                        } else {
                                            return Observable.just(regexInfos);
                                        }
                                    }
                                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends List<RegexInfo>>>() {
                                    @Override
                                    public Observable<? extends List<RegexInfo>> call(Throwable throwable) {
                                        return Observable.error(new StepError(-807, throwable));
                                    }
                                });

                    }
                })
                .doOnNext(new Action1<List<RegexInfo>>() {
                    @Override
                    public void call(List<RegexInfo> regexInfos) {
                        Log.d(TAG, "regexInfo: 总计" + regexInfos.size() + "个");
                        for (RegexInfo regexInfo : regexInfos) {
                            Log.d(TAG, "regexInfo:  " + regexInfo);
                        }
                    }
                })
                //-----------------筛选符合aplink标准的热点---------------
                .flatMap(new Func1<List<RegexInfo>, Observable<List<SSIDPlatformInfo>>>() {
                    @Override
                    public Observable<List<SSIDPlatformInfo>> call(List<RegexInfo> regexInfos) {
                        List<SSIDPlatformInfo> ssidPlatformInfos = new ArrayList<>();
                        // Each trimmed scanned SSID must fully match a pattern, as Matcher.matches
                        // requires. The first matching pattern decides which provider is recorded
                        // with it. Null SSIDs are skipped, and a scan result matching no pattern
                        // is dropped.
                        for (ScanResult webWifi : scanResultList[0]) {
                            if (webWifi.SSID == null) {
                                continue;
                            }
                            for (RegexInfo regexInfo : regexInfos) {
                                if (Pattern.compile(regexInfo.ssid_regex.trim()).matcher(webWifi.SSID.trim()).matches()) {
                                    ssidPlatformInfos.add(new SSIDPlatformInfo(webWifi.SSID.trim(), regexInfo.ssid_provider));
                                    break;
                                }
                            }
                        }
                        // When no scanned SSID matches any pattern, the search fails with -806.
                        if (ssidPlatformInfos.isEmpty()) {
                            return Observable.error(new StepError(-806, new RuntimeException("筛选后没有符合正则的ap")));
                        }
                        Log.d(TAG, "筛选后剩余:" + ssidPlatformInfos.size() + "个");
                        return Observable.just(ssidPlatformInfos);
                    }
                })
                //-----------------通过ssid获取aplink设备信息-----------------
                .flatMap(new Func1<List<SSIDPlatformInfo>, Observable<List<ApLinkInfo>>>() {
                    @Override
                    public Observable<List<ApLinkInfo>> call(List<SSIDPlatformInfo> ssidPlatformInfo) {
                        // Sends every matching SSID with its provider and receives device info
                        // back. An empty answer is -807. The outer onErrorResumeNext wraps every
                        // error here, that StepError included, as -807 again, so callers always
                        // see -807 from this stage.
                        return RxBridge.toV1(AplinkService.getService().GetAplinkSSIDInfo(ssidPlatformInfo))
                                .flatMap(new Func1<Dipv2GetAplinkSSIDInfoResult, Observable<? extends List<ApLinkInfo>>>() {
                                    @Override
                                    public Observable<? extends List<ApLinkInfo>> call(Dipv2GetAplinkSSIDInfoResult dipv2GetAplinkSSIDInfoResult) {
                                        List<ApLinkInfo> apLinkInfos = dipv2GetAplinkSSIDInfoResult.getInfoList();
                                        if (apLinkInfos == null || apLinkInfos.isEmpty()) {
                                            return Observable.error(new StepError(-807, new RuntimeException("infoList is null or empty")));
                                        } else {
                                            apLinkInfoList[0] = apLinkInfos;
                                            return Observable.just(apLinkInfos);
                                        }
                                    }
                                })
                                .doOnNext(new Action1<List<ApLinkInfo>>() {
                                    @Override
                                    public void call(List<ApLinkInfo> apLinkInfos) {
                                        Log.d(TAG, "GetAplinkSSIDInfo 返回总数：" + apLinkInfos.size());
                                        for (ApLinkInfo apLinkInfo : apLinkInfos) {
                                            Log.d(TAG, "GetAplinkSSIDInfof's apLinkInfo :" + apLinkInfo);
                                        }
                                    }
                                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends List<ApLinkInfo>>>() {
                                    @Override
                                    public Observable<? extends List<ApLinkInfo>> call(Throwable throwable) {
                                        return Observable.error(new StepError(-807, throwable));
                                    }
                                });
                    }
                })
                //结果筛选
                .map(new Func1<List<ApLinkInfo>, List<AplinkInfoWrap>>() {
                    @Override
                    public List<AplinkInfoWrap> call(List<ApLinkInfo> apLinkInfos) {

                        List<AplinkInfoWrap> aplinkInfoWrapList = new ArrayList<>();

                        //判断产品是否与预置的一致
                        for (ApLinkInfo apLinkInfo : apLinkInfos) {
                            // Keeps only entries whose product code equals productCode. With an
                            // empty productCode nothing is kept, and the next stage fails with
                            // -806.
                            if (!TextUtils.isEmpty(productCode)) {
                                String scanProductCode = apLinkInfo.getProduct_code();
                                if (TextUtils.equals(scanProductCode, productCode)) {
                                    aplinkInfoWrapList.add(new AplinkInfoWrap(apLinkInfo));
                                }
                            }
                        }
                        return aplinkInfoWrapList;
                    }
                })
                //二次筛选
                .flatMap(new Func1<List<AplinkInfoWrap>, Observable<AplinkInfoWrap>>() {
                    // Choosing among candidates: none fails with -806, and a single one is taken
                    // as is. With several, an exact match against deviceSSids wins, then a prefix
                    // match, and otherwise the first candidate.
                    @Override
                    public Observable<AplinkInfoWrap> call(List<AplinkInfoWrap> apLinkInfos) {
                        //判断扫出来的设备有几个
                        if (apLinkInfos.size() == 0) {
                            return Observable.error(new StepError(-806, new RuntimeException("没有扫到对应产品型号的设备")));
                        } else if (apLinkInfos.size() == 1) {
                            return Observable.just(apLinkInfos.get(0));
                        } else {
                            //判断设备ssid 与预置ssid 完全一致
                            if (deviceSSids != null && deviceSSids.size() > 0) {
                                for (AplinkInfoWrap aplinkInfoWrap : apLinkInfos) {
                                    String scanSSid = aplinkInfoWrap.getApLinkInfo().getSsid();
                                    for (String platDeviceSsid : deviceSSids) {
                                        Log.d(TAG, "全名称匹配 scanSSid = " + scanSSid + " platDeviceSsid = " + platDeviceSsid);
                                        // The inner loop stops at the first pair with an empty
                                        // value, so an empty entry in deviceSSids skips the
                                        // entries after it for that candidate.
                                        if (!TextUtils.isEmpty(platDeviceSsid) && !TextUtils.isEmpty(scanSSid)) {
                                            if (TextUtils.equals(platDeviceSsid, scanSSid)) {
                                                return Observable.just(aplinkInfoWrap);
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                }

                                //判断设备ssid 与预置ssid 前缀一致
                                for (AplinkInfoWrap aplinkInfoWrap : apLinkInfos) {
                                    String scanSSid = aplinkInfoWrap.getApLinkInfo().getSsid();
                                    for (String platDeviceSsid : deviceSSids) {
                                        Log.d(TAG, "前缀匹配 scanSSid = " + scanSSid + " platDeviceSsid = " + platDeviceSsid);
                                        if (!TextUtils.isEmpty(platDeviceSsid) && !TextUtils.isEmpty(scanSSid)) {
                                            // The preset must be strictly shorter than the scanned
                                            // SSID and equal its leading characters. Preset "CAM_"
                                            // matches scanned "CAM_01A2", while an equal-length
                                            // preset is handled only by the exact pass.
                                            if (platDeviceSsid.length() < scanSSid.length()) {
                                                String truncationSSID = TextUtils.substring(scanSSid, 0, platDeviceSsid.length());
                                                if (TextUtils.equals(platDeviceSsid, truncationSSID)) {
                                                    return Observable.just(aplinkInfoWrap);
                                                }
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }
                            // Reached when deviceSSids is empty or no rule matched. The first
                            // candidate in platform order is then used.
                            return Observable.just(apLinkInfos.get(0));
                        }
                    }
                })
                //最终结果填充bssid
                .doOnNext(new Action1<AplinkInfoWrap>() {
                    @Override
                    public void call(AplinkInfoWrap aplinkInfoWrap) {
                        // The BSSID comes from the first scan result whose trimmed SSID equals the
                        // chosen trimmed SSID. With no match the BSSID stays as the wrap set it,
                        // and step two on Q later passes it to MacAddress.fromString.
                        List<ScanResult> scanResults = scanResultList[0];
                        String scanSSID = aplinkInfoWrap.getApLinkInfo().getSsid().trim();
                        for (ScanResult scanResult : scanResults) {
                            if (scanResult.SSID != null && TextUtils.equals(scanSSID, scanResult.SSID.trim())) {
                                aplinkInfoWrap.setDeviceBssid(scanResult.BSSID);
                                break;
                            }
                        }
                    }
                });
    }
}
