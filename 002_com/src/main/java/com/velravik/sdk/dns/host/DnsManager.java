/*
 * Resolves the SDK's service host names to IP addresses by posting a query to a configured DNS
 * endpoint, with three alternative URLs as fallback, and keeps the resulting name-to-IP map in a
 * process-wide singleton. parse() rebuilds the endpoints and HTTP client, then execute() runs an
 * RxJava chain on a new thread that tries the main URL and then each alternative in turn with
 * DnsParseTask. Each outcome is logged through DeviceLogReportCache and ends in parseSucceed or
 * parseFailed, which update parseState. A success also stores the map and pushes it to every
 * registered DnsResultCallback, and getDnsResult and the address getters read that map afterwards.
 */
package com.velravik.sdk.dns.host;

import android.util.Log;

import app.DeviceLogReportCache;

import com.velravik.analysis.google.AnalysisCenter;
import com.velravik.libanalytics.http.enums.ActionType;
import com.velravik.libanalytics.http.enums.PeckerAction;
import com.velravik.libanalytics.http.enums.PeckerCategory;
import com.velravik.libanalytics.http.enums.PeckerType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.config.ConfigParseHelper;
import com.velravik.sdk.config.DanaConfigVerifyError;
import com.velravik.sdk.dns.DnsParseResult;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * dns解析总管理类
 **/

public class DnsManager {
    private static final String TAG = "NewDnsManager";
    private static final String API_APPEND = "/query";
    private static final String PROTOCOL_HTTPS = "https://";
    private static final String PROTOCOL_HTTP = "http://";

    private static final String PORT_443 = ":443";
    private static final String PORT_80 = ":80";
    private static final String PORT_8080 = ":8080";

    /**
     * Volatile so the double-checked lock in getInstance never publishes a partly built instance
     * to another thread.
     */
    private static volatile DnsManager manager;

    /**
     * Created lazily by addDnsResultCallback; copy-on-write lets notifyAllDnsResultCallback
     * iterate a snapshot while callbacks are added or removed.
     */
    private CopyOnWriteArrayList<DnsResultCallback> mCallbackList;
    private OkHttpClient okHttpClient;

    // Dns主域名
    private String mainHost ;
    /**
     * Bare main DNS address, recorded in the log cache as the host being tried; mainHost is the
     * full https URL built from it.
     */
    private String maindomain ;
    // Dns备用域名
    private List<String> alertnativeHosts;
    /**
     * Bare address behind all three alternative URLs, recorded in the log cache while they are
     * tried.
     */
    private String alertdomain;
    //线程池
    private ExecutorService executor;

    //域名解析后最终AppIP列表
    private List<String> finalHostIps;
    // 域名到IP的映射
    private Map<String, String> host2Ip;
    private DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();

    private DnsManager() {

    }

    public static DnsManager getInstance() {
        if (manager == null) {
            synchronized (DnsManager.class) {
                if (manager == null) {
                    manager = new DnsManager();
                }
            }
        }
        return manager;
    }

    /**
     * Values of parseState: IDLE until the first parse, PARSING while a chain runs, then SUCCESS
     * or FAILED as set by parseSucceed or parseFailed.
     */
    public final static int DNS_IDLE = 0;
    public final static int DNS_PARSING = 1;
    public final static int DNS_SUCCESS = 2;
    public final static int DNS_FAILED = 3;

    private int parseState = DNS_IDLE;
    /**
     * Counts query attempts in the current chain, one per URL tried; reset to 0 when the chain
     * ends.
     */
    private int parseTime = 0;

    /**
     * Each call rebuilds endpoints and client first; if a chain is already running, execute()
     * returns at once, but init() has still run and cleared host2Ip.
     */
    public void parse() {
        init();
        execute();
    }

    private void init() {

        // Clearing the previous map lets parseSucceed accept this parse's result, since it drops
        // any result once host2Ip is set.
        host2Ip = null;
        initHost();

        // Built anew on every parse; DnsParseTask uses this client for every attempt of the chain.
        OkHttpClient client = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
        okHttpClient = client.newBuilder().addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {

            }
        })).build();

    }

    private void initHost() {
        // If the config throws DanaConfigVerifyError, it is printed and fields not yet assigned
        // keep their previous values, or null on the first parse; a null mainHost makes
        // DnsParseTask return null, so the chain moves on to the alternatives.
        try {
            mainHost = PROTOCOL_HTTPS + ConfigParseHelper.getInstance().getMainDnsAddr(Velravik.get().getBuilder().getContext()) + PORT_443 + API_APPEND;
            maindomain = ConfigParseHelper.getInstance().getMainDnsAddr(Velravik.get().getBuilder().getContext());
            alertnativeHosts = new ArrayList<>();
            alertnativeHosts.add(PROTOCOL_HTTPS + ConfigParseHelper.getInstance().getMainDnsAddrIp(Velravik.get().getBuilder().getContext() , "en") + PORT_443 + API_APPEND);
            alertnativeHosts.add(PROTOCOL_HTTP + ConfigParseHelper.getInstance().getMainDnsAddrIp(Velravik.get().getBuilder().getContext() , "en") + PORT_80 + API_APPEND);
            alertnativeHosts.add(PROTOCOL_HTTP + ConfigParseHelper.getInstance().getMainDnsAddrIp(Velravik.get().getBuilder().getContext() , "en") + PORT_8080 + API_APPEND);
            alertdomain = ConfigParseHelper.getInstance().getMainDnsAddrIp(Velravik.get().getBuilder().getContext() , "en");

        } catch (DanaConfigVerifyError e) {
            e.printStackTrace();
        }
    }


    private void execute() {
        // Guard against overlapping chains; the state is set to PARSING before subscribing and is
        // moved on by parseSucceed or parseFailed.
        if (parseState == DNS_PARSING) return;
        final long startTime = System.currentTimeMillis();


        parseState = DNS_PARSING;

        Observable.just(mainHost).map(new Func1<String, DnsParseResult>() {
            @Override
            public DnsParseResult call(String host) {
                // The domain is recorded before each request so a failure report names the last
                // host tried.
                parseTime++;
                deviceLogReportCache.setDnsParseHost(maindomain);
                return new DnsParseTask(okHttpClient, host).parse();
            }
        }).flatMap(new Func1<DnsParseResult, Observable<String>>() {
            @Override
            public Observable<String> call(DnsParseResult result) {
                // A main success is sent down as a DnsParseSuccessException error, which skips
                // every later step; a null result instead emits the alternative URLs one by one.
                return result == null ? Observable.from(alertnativeHosts) : Observable.<String>error(new DnsParseSuccessException("main dns parse success!",result));
            }
        }).map(new Func1<String, DnsParseResult>() {
            @Override
            public DnsParseResult call(String host) {
                parseTime++;
                deviceLogReportCache.setDnsParseHost(alertdomain);
                return new DnsParseTask(okHttpClient, host).parse();
            }
        }).firstOrDefault(null, new Func1<DnsParseResult, Boolean>() {
            @Override
            public Boolean call(DnsParseResult result) {
                return result != null;
            }
        }).flatMap(new Func1<DnsParseResult, Observable<String>>() {
            @Override
            public Observable<String> call(DnsParseResult dnsResult) {
                // Every path ends as an error: null means all attempts failed, otherwise the
                // result is wrapped like the main one, so the error callback handles both outcomes
                // and onNext receives nothing.
                return dnsResult == null ? Observable.<String>    error(new DnsParseFailedException("Dns Parse Failed!"))  :  Observable.<String>error(new DnsParseSuccessException("alert dns parse success!",dnsResult));
            }
        }).subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        LogUtil.i("dnsParse", "next o = " + o);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.i("dnsParse", "throwable :" + throwable.getMessage());

                        long currentTimeMillis = System.currentTimeMillis();
                        // All attempts failed: the collected request log is pushed as a DNS
                        // resolution event with code -4001 and the elapsed time is reported with
                        // -1001 before the state becomes FAILED.
                        if (throwable instanceof DnsParseFailedException) {
                            String dnsParseHost = deviceLogReportCache.getDnsParseHost();

                            String logCacheToString = deviceLogReportCache.getLogCacheToString(deviceLogReportCache.getDnsParseLogCache());
                            Log.d(TAG, "detail: "+logCacheToString);
                            deviceLogReportCache.onPushEvent(startTime, "null", "null", currentTimeMillis,
                                    PeckerType.EVENT_TYPE_LITTLE, PeckerCategory.EVENT_TYPE_GENERAL, PeckerAction.EVENT_TYPE_DNS_RESOLUTION,
                                    ActionType.NULL, 2, "QueryA", null, -4001, logCacheToString, null, null, dnsParseHost);

                            AnalysisCenter.reportInterfaceTime("dns_parse", -1001, "dnsParse failed", System.currentTimeMillis() - startTime);

                            LogUtil.i("dnsParse", "DnsParseFailedException ");

                            parseFailed("parse failed");

                            LogUtil.i("dnsParse", "DnsParseFailedException end");
                        } else if (throwable instanceof DnsParseSuccessException) {

                            DnsParseSuccessException dnsParseSuccessException = (DnsParseSuccessException) throwable;
                            // A response arrived but carried no name-to-IP map; this is reported
                            // as a failure with code -4002.
                            if(dnsParseSuccessException.getResult().getDnsResult()==null){
                                parseFailed("parse failed");
                                String logCacheToString = deviceLogReportCache.getLogCacheToString(deviceLogReportCache.getDnsParseLogCache());
                                String dnsParseHost = deviceLogReportCache.getDnsParseHost();
                                 deviceLogReportCache.onPushEvent(startTime, "null", "null", currentTimeMillis,
                                        PeckerType.EVENT_TYPE_LITTLE, PeckerCategory.EVENT_TYPE_GENERAL, PeckerAction.EVENT_TYPE_DNS_RESOLUTION,
                                        ActionType.NULL, 2, "QueryA", null, -4002, logCacheToString, null, null,dnsParseHost);
                            }else{
                                String logCacheToString = deviceLogReportCache.getLogCacheToString(deviceLogReportCache.getDnsParseLogCache());
                                String dnsParseHost = deviceLogReportCache.getDnsParseHost();
                                // Success is reported with status 1 and code 0 before parseSucceed
                                // stores the map and notifies callbacks.
                                deviceLogReportCache.onPushEvent(startTime, "null", "null", currentTimeMillis,
                                        PeckerType.EVENT_TYPE_LITTLE, PeckerCategory.EVENT_TYPE_GENERAL, PeckerAction.EVENT_TYPE_DNS_RESOLUTION,
                                        ActionType.NULL, 1, "QueryA", null, 0, logCacheToString, null, null,dnsParseHost);
                                parseSucceed(dnsParseSuccessException.getResult().getDnsResult());
                            }
                        } else {
                            // Any other throwable, such as a runtime error raised inside a step,
                            // only marks the parse failed, without an event.
                            parseFailed("parse failed");
                        }
                        // Reset here because a chain ending in an error does not reach the
                        // completion callback.
                        parseTime = 0;
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        parseTime = 0;
                        Log.d("dnsParse", "complate");
                    }
                });

    }

    /**
     * 解析成功
     */
    public synchronized void parseSucceed(Map<String, String> result) {
        // Synchronized with parseFailed and the callback list methods; once a map is stored, later
        // results are dropped until init() clears it.
        if (host2Ip != null) {
            LogUtil.i(TAG, " DnsParse Successed and give up results ");
            return;
        }
        LogUtil.i(TAG, " DnsParse success, result :" + result);
        // The caller's map object is kept and the aliases below are written into it.
        host2Ip = result;


        try {
            host2Ip.put("app-api-1-slb-env-cmp-test.ictun.com", host2Ip.get(ConfigParseHelper.getInstance().getAppApiAddr(Velravik.get().getBuilder().getContext())));
            host2Ip.put("video-policy.ictun.com", host2Ip.get(ConfigParseHelper.getInstance().getAppPolicyAddr(Velravik.get().getBuilder().getContext())));
            host2Ip.put("app-conn-policy.ictun.com", host2Ip.get(ConfigParseHelper.getInstance().getAppPolicyAddr(Velravik.get().getBuilder().getContext())));
            host2Ip.put("app-blob.ictun.com", host2Ip.get(ConfigParseHelper.getInstance().getAppBlobAddr(Velravik.get().getBuilder().getContext())));
        } catch (DanaConfigVerifyError e) {
            e.printStackTrace();
        }
        Log.d("RemoteControlService", "loading-dingwei DnsParse success ");
        // Set before notifying, so callbacks that read getParseState see SUCCESS.
        parseState = DNS_SUCCESS;
        // Callbacks run on the parse thread while this manager's lock is held.
        notifyAllDnsResultCallback(host2Ip);
    }

    /**
     * 解析失败
     */
    public synchronized void parseFailed(String result) {
        Log.d("NewDnsManager", " loading-dingwei DnsParse failed :" + result);
        // Only the state changes; any map already in host2Ip is left as is.
        parseState = DNS_FAILED;
    }

    /**
     * 获得域名对应IP表
     */
    public Map<String, String> getDnsResult() {
        // Null until the current parse succeeds, since init() clears it.
        return host2Ip;
    }

    public int getParseState() {
        return parseState;
    }

    //bind dns
    public interface DnsResultCallback {
        /**
         * Receives the stored name-to-IP map, aliases included, each time parseSucceed accepts a
         * result.
         */
        void onResult(Map<String, String> result);
    }

    public synchronized void addDnsResultCallback(DnsResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (null == mCallbackList) {
            mCallbackList = new CopyOnWriteArrayList<DnsResultCallback>();
        }
        // Duplicates are not checked, so a callback added twice is notified twice.
        mCallbackList.add(callback);
    }

    public synchronized void removeDnsResultCallback(DnsResultCallback callback) {
        if (callback == null || mCallbackList == null) {
            return;
        }
        // Removes one occurrence of the callback.
        mCallbackList.remove(callback);
    }

    /**
     * Not synchronized; it walks a snapshot of the list and does nothing if no callback was ever
     * added.
     */
    public void notifyAllDnsResultCallback(Map<String, String> result) {
        if (mCallbackList != null) {
            for (DnsResultCallback callback : mCallbackList) {
                callback.onResult(result);
            }
        }
    }


    /**
     * Returns the IP under the API alias key, an empty string before any result, and null if the
     * alias has no value.
     */
    public String getVelravikHostAddr() {
        if (host2Ip != null) {
            return host2Ip.get("app-api-1-slb-env-cmp-test.ictun.com");
        }
        return "";
    }

    /**
     * Same as getVelravikHostAddr, for the blob alias key.
     */
    public String getBlobAddr() {
        if (host2Ip != null) {
            return host2Ip.get("app-blob.ictun.com");
        }
        return "";
    }
}
